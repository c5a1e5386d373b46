/*
 * Holds one square of the game grid: its column and row indexes, its drawing rectangle, its fill
 * and stroke paints, and flags for selection and being an obstacle. GameView.createCell sets the
 * rectangle and paints right after construction, and GameView.initData later marks the obstacle
 * squares.
 */
package com.mirevik.calc.game.hamiltonian;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 单元格信息类
 */
public class Cell {
    /**
     * Column index. GameView stores cells as cellArrays[indexY][indexX], so the row comes first in
     * the array.
     */
    private int indexX;// x轴索引
    private int indexY;// y轴索引

    /**
     * Square in the board's own coordinates, before padding is added; it stays null until setRect,
     * which createCell calls for each cell.
     */
    private RectF rect;// 单元格矩形

    private Paint rectFillPaint; // 矩形填充笔触
    private Paint rectStrokePaint; // 矩形描边笔触

    private boolean select;// 是否选中
    /**
     * Obstacle cells are drawn as a tree, never join the path and are left out of the win count.
     */
    private boolean impassable; // 是否不可通行

    /**
     * constructor
     * @param indexX
     * @param indexY
     * @param impassable 是障碍物
     */
    public Cell(int indexX, int indexY, boolean impassable) {
        this.indexX = indexX;
        this.indexY = indexY;
        this.impassable = impassable;
        select = false;
    }

    public int getIndexX() {
        return indexX;
    }

    public void setIndexX(int indexX) {
        this.indexX = indexX;
    }

    public int getIndexY() {
        return indexY;
    }

    public void setIndexY(int indexY) {
        this.indexY = indexY;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public Paint getRectFillPaint() {
        return rectFillPaint;
    }

    public void setRectFillPaint(Paint fillPaint) {
        this.rectFillPaint = fillPaint;
    }

    public Paint getRectStrokePaint() {
        return rectStrokePaint;
    }

    public void setRectStrokePaint(Paint strokePaint) {
        this.rectStrokePaint = strokePaint;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isImpassable() { return impassable; }

    public void setImpassable(boolean impassable) { this.impassable = impassable; }
}

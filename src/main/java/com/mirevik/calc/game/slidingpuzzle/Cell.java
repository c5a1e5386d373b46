/*
 * Holds one puzzle tile: its label text, whether it is the blank tile, the rectangle it is drawn
 * in and a text baseline, and is Serializable so the tile can be saved as a whole.
 */
package com.mirevik.calc.game.slidingpuzzle;

import android.graphics.RectF;

import java.io.Serializable;

public class Cell implements Serializable {
    private String num;
    private float baseline;
    private boolean empty;
    private RectF rect ;


    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /**
     * Only empty is set here; num stays null and rect stays unset until the setters are called.
     */
    public Cell(){
        empty=false;
    }

    public Cell(String num, boolean empty) {
        this.num = num;
        this.empty = empty;
    }

    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Copies the label, blank flag and baseline but not rect, so a cell keeps its own screen
     * position while taking on another cell's content.
     */
    public void setCell(Cell cell){
        this.setEmpty(cell.isEmpty());
        this.setNum(cell.getNum());
        this.baseline=cell.getBaseline();
    }
}

/*
 * A square-grid path puzzle view where the player drags one continuous path through every open
 * cell and closes it into a loop. init() builds the paints and sizes from the measured view, so it
 * must run after layout and before initData(), which copies those paint references into each Cell.
 * initData() parses the puzzle string into the cell grid and resets the path. Touch events grow,
 * cut back or discard the ordered lineCellList path, and verifyWin() sets isWin. onDraw renders
 * the grid, the path and, once won, a closing segment and an overlay; a tap that starts after the
 * win calls the listener. Drawing and touch do nothing while inited is false.
 */
package com.mirevik.calc.game.hamiltonian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.protocal.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameView extends View {
    private static final String TAG = "GameView";

    /**
     * Side of one square cell in pixels: the width inside the horizontal padding divided by count,
     * so the grid is count * cellLen tall as well.
     */
    private float cellLen;// cell width
    /**
     * Cells per side, taken from the first value of the puzzle string.
     */
    private int count;

    /**
     * 单元格集合
     */
    Cell[][] cellArrays;

    private TextPaint winPaint;
    private Paint outFrameStrokePaint;
    private Paint cellFillPaint;
    private Paint cellImpassableFillPaint;
    private Paint cellStrokePaint;
    private Paint touchCellHightLightFillPaint;
    private Paint nodePaint;
    private Paint nodeFirstPaint;
    private Paint lineConnectedPaint;
    private Paint winMaskPaint;

    /**
     * Outer frame inset by offsetSpace from the view edges; it is drawn before the padding
     * translation, so it ignores padding.
     */
    private RectF frameRect;
    /**
     * Full-view overlay shown after a win, sized from the view at init() time.
     */
    private Rect maskRect;
    private float offsetSpace;
    /**
     * Dot radius, set to width / 40 in init(); for example, 20 px on an 800 px wide view.
     */
    private int nodeRadius;

    private Drawable drawableTree;
    private Drawable nextButtonDrawable;

    /**
     * 当前触摸的单元格
     */
    Cell currentTouchCell;
    /**
     * 连线单元格集合
     */
    List<Cell> lineCellList = new LinkedList<>();

    private float winBaseline;

    private boolean inited = false; // 是否已经初始化
    private boolean isWin = false; // 是否胜利
    /**
     * Lets ACTION_UP tell the winning drag apart from a later tap, so only the later tap triggers
     * the listener.
     */
    private boolean downAfterWin = false; // whether the current gesture began after the win

    /**
     * Callback fired when a gesture that began after a win ends.
     */
    interface IListener {
        void click();
    }
    IListener listener;
    public void setListener(IListener l) {
        listener = l;
    }

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every size here comes from getWidth() and getHeight(), so calling this before layout gives
     * zero-sized text, dots and button.
     */
    public void init() {
        cellStrokePaint = PaintUtils.createStrokeDashPaint(Color.LTGRAY
                , getResources().getDimensionPixelOffset(R.dimen.dp2)
                , new float[]{getResources().getDimensionPixelOffset(R.dimen.dp8), getResources().getDimensionPixelOffset(R.dimen.dp8)}
                , getResources().getDimensionPixelOffset(R.dimen.dp8));
        cellFillPaint = PaintUtils.createFillPaint(Color.WHITE);
        outFrameStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
        cellImpassableFillPaint = PaintUtils.createFillPaint(Color.LTGRAY);
        touchCellHightLightFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.orange));
        lineConnectedPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.orange), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
        nodePaint = PaintUtils.createFillPaint(Color.GRAY);
        nodeFirstPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red));
        drawableTree = ContextCompat.getDrawable(getContext(), R.drawable.ic_tree);
        nodeRadius = getWidth()/40;
        winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red), Paint.Align.CENTER, getWidth()/6.0f);
        PaintUtils.addShadow(winPaint, 16.0f, 16.0f, 16.0f, Color.DKGRAY);
        winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.white_transparent));
        maskRect = new Rect(0, 0, getWidth(), getHeight());
        nextButtonDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_play);
        // Puts the "Good!" baseline above the vertical centre by the font's top-plus-bottom
        // extent, so the text sits above the next button, which starts at height / 2.
        winBaseline = (getHeight() >> 1) - (Math.abs((winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top)) );
        // Square button of side width / 6, centred horizontally, with its top at mid-height; for
        // width 720 and height 1000 it spans (300,500) to (420,620).
        nextButtonDrawable.setBounds( (getWidth() - getWidth()/6) / 2, getHeight()/2, (getWidth() + getWidth()/6)/2, getHeight()/2 + getWidth()/6 );
    }

    /**
     * The format is "count, blocked, blocked, ..." with each blocked value equal to row * count +
     * column; for "5, 7, 13" the grid is 5×5, 7 blocks row 1 column 2, and 13 blocks row 2 column
     * 3. A non-numeric entry throws NumberFormatException, and an out-of-range or negative value
     * throws ArrayIndexOutOfBoundsException. Duplicate values have no extra effect.
     */
    public void initData(String blockInfo) {
        String[] split = blockInfo.split(",");
        int[] values = new int[split.length];
        for (int i=0; i<split.length; i++) {
            values[i] = Integer.parseInt(split[i].trim());
        }
        this.count = values[0];
        cellLen = 1.0f*(this.getWidth() - this.getPaddingStart() - this.getPaddingEnd())/count;
        offsetSpace = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);
        frameRect = new RectF(offsetSpace, offsetSpace, getWidth()-offsetSpace, getHeight()-offsetSpace);
        cellArrays = new Cell[count][count];
        for (int i=0; i<count; i++) {
            for (int j=0; j<count; j++) {
                // The column j becomes indexX and the row i becomes indexY, which matches the
                // [row][column] array layout.
                cellArrays[i][j] = createCell(j, i, cellLen, cellFillPaint, cellStrokePaint, false);
            }
        }
        for (int i=1; i<values.length; i++) {
            // Integer division gives the row and the remainder gives the column.
            cellArrays[values[i]/count][values[i]%count].setImpassable(true);
            cellArrays[values[i]/count][values[i]%count].setRectFillPaint(cellImpassableFillPaint);
        }
        // Starts the new puzzle with no path and not won, so the old state cannot carry over.
        currentTouchCell = null;
        isWin = false;
        inited = true;
        lineCellList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order: grid lines, then dots or trees, then path segments and path nodes over the
        // grey dots, then the closing segment; the win overlay comes last, on top of everything.
        if (inited) {
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(frameRect, outFrameStrokePaint);
            canvas.save();
            // The cell rectangles start at 0,0, so shifting by the padding places the grid inside
            // it. The frame and the win overlay are drawn outside this translation.
            canvas.translate(this.getPaddingStart(), this.getPaddingTop());
            for (int i=0; i<count; i++) {
                for (int j=0; j<count; j++) {
                    canvas.drawRect(cellArrays[i][j].getRect(), cellArrays[i][j].getRectStrokePaint());
                }
            }
            for (int i=0; i<count; i++) {
                for (int j=0; j<count; j++) {
                    if (!cellArrays[i][j].isImpassable()) {
                        canvas.drawCircle(cellArrays[i][j].getRect().centerX(), cellArrays[i][j].getRect().centerY(), nodeRadius, nodePaint);
                    } else {
                        drawableTree.setBounds((int) cellArrays[i][j].getRect().left, (int) cellArrays[i][j].getRect().top,
                                (int) cellArrays[i][j].getRect().right, (int) cellArrays[i][j].getRect().bottom);
                        drawableTree.draw(canvas);
                    }
                }
            }
            // Each node draws the segment to its next node, and the node is then painted over it:
            // red for the start, orange for every other node.
            for (int i=0; i<lineCellList.size(); i++) {
                if (i < lineCellList.size() - 1) {
                    canvas.drawLine(lineCellList.get(i).getRect().centerX(), lineCellList.get(i).getRect().centerY(),
                            lineCellList.get(i+1).getRect().centerX(), lineCellList.get(i+1).getRect().centerY(), lineConnectedPaint);
                }
                if (i == 0) {
                    // 绘制第一个点
                    canvas.drawCircle(lineCellList.get(i).getRect().centerX(), lineCellList.get(i).getRect().centerY(), nodeRadius, nodeFirstPaint);
                } else {
                    // 绘制其他点
                    canvas.drawCircle(lineCellList.get(i).getRect().centerX(), lineCellList.get(i).getRect().centerY(), nodeRadius, touchCellHightLightFillPaint);
                }
            }

            // A won path has adjacent ends, so this segment from the last node back to the first
            // shows the closed loop; the first node is painted again to sit above the segment.
            if (isWin) {
                // 如果赢了，补画一根线
                canvas.drawLine(lineCellList.get(0).getRect().centerX(), lineCellList.get(0).getRect().centerY(),
                        lineCellList.get(lineCellList.size() - 1).getRect().centerX(), lineCellList.get(lineCellList.size() - 1).getRect().centerY(), lineConnectedPaint);
                // 补画第一个点
                canvas.drawCircle(lineCellList.get(0).getRect().centerX(), lineCellList.get(0).getRect().centerY(), nodeRadius, nodeFirstPaint);
            }
            canvas.restore();
            if (isWin) {
                canvas.drawRect(maskRect, winMaskPaint);
                canvas.drawText("Good!", getWidth()/2, winBaseline, winPaint);
                nextButtonDrawable.draw(canvas);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true even before init so the view still receives the rest of the
        // gesture.
        if (!inited) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAfterWin = isWin;
                if (isWin) return true;
                // Touch coordinates have the padding removed to match the cell rectangles. A touch
                // outside the grid gives null, and then no path is started.
                currentTouchCell = getCurrentCell(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                if (currentTouchCell != null && !currentTouchCell.isImpassable()) lineCellList.add(currentTouchCell);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isWin) return true;
                // Unlike DOWN, MOVE clamps to the grid, so dragging past an edge counts as the
                // edge cell. With count 5 and cellLen 100, x = 1200 gives 12, which clamps to 4.
                int indexX = (int) ((event.getX() - getPaddingStart()) / cellLen);
                if (indexX < 0) {
                    indexX = 0;
                } else if (indexX > count - 1) {
                    indexX = count - 1;
                }
                int indexY = (int) ((event.getY() - getPaddingTop()) / cellLen);
                if (indexY < 0) {
                    indexY = 0;
                } else if (indexY > count - 1) {
                    indexY = count - 1;
                }
                // Moves inside the same cell as the previous event change nothing.
                if (currentTouchCell != null && (currentTouchCell.getIndexX() == indexX && currentTouchCell.getIndexY() == indexY)) {
                    return true;
                }
                // The current cell is updated even when it is an obstacle, so further moves inside
                // the tree are skipped by the check above.
                currentTouchCell = cellArrays[indexY][indexX];
                if (currentTouchCell.isImpassable()) {
                    return true;
                }

                // 1.1 点击曾经点过的点
                if (lineCellList.contains(currentTouchCell)) {
                    // Dragging back onto a visited cell cuts the path after it; path A,B,C,D
                    // touching B becomes A,B. subList returns a view backed by the old list, and
                    // that view becomes the path.
                    int index = lineCellList.indexOf(currentTouchCell);
                    lineCellList = lineCellList.subList(0, index + 1);
                } else {
                    // 1.2 没点过，又不是起点
                    if (lineCellList.size() == 0) return true;
                    // 2.相邻单元格，直连
                    if (adjacentCell(currentTouchCell, lineCellList.get(lineCellList.size() - 1))) {
                        lineCellList.add(currentTouchCell);
                    } else {
                        // 3.其它单元格，需要经过中间的点
                        List<Cell> cells = straightLine(currentTouchCell, lineCellList.get(lineCellList.size() - 1));
                        if (cells != null) {
                            lineCellList.addAll(cells);
                        }
                    }
                }
                // Checking during the move freezes the path as soon as the loop closes, because
                // later MOVE events return early.
                if (verifyWin()) {
                    isWin = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting a touch that began after a win reports to the listener; a listener must be
                // set by then, because it is not checked for null.
                if (isWin) {
                    // Only a gesture that started after the win reaches the listener; lifting the
                    // finger at the end of the winning drag does nothing more.
                    if (downAfterWin) listener.click();
                    break;
                }
                // Lifting the finger without a completed loop throws the whole path away, so each
                // attempt must be one continuous drag.
                if (verifyWin()) {
                    isWin = true;
                } else {
                    currentTouchCell = null;
                    lineCellList.clear();
                }
                invalidate();
                performClick();
                break;
        }
        return true;
    }

    /**
     * Linear scan of all cells. RectF.contains includes the left and top edges but not the right
     * and bottom ones, so a point on a shared border belongs to exactly one cell.
     */
    private Cell getCurrentCell(float x, float y) {
        for (int i=0; i<count; i++) {
            for (int j=0; j<count; j++) {
                if (cellArrays[i][j].getRect().contains(x, y)) return cellArrays[i][j];
            }
        }
        return null;
    }

    /**
     * 两个单元格是否上下或左右相邻
     * @param currentTouchCell
     * @param lastCell
     * @return
     */
    private boolean adjacentCell(Cell currentTouchCell, Cell lastCell) {
        return ((lastCell.getIndexX()+1 == currentTouchCell.getIndexX() || lastCell.getIndexX()-1 == currentTouchCell.getIndexX())
                    && lastCell.getIndexY() == currentTouchCell.getIndexY())
                || ((lastCell.getIndexY()+1 == currentTouchCell.getIndexY() || lastCell.getIndexY()-1 == currentTouchCell.getIndexY())
                    && lastCell.getIndexX() == currentTouchCell.getIndexX());
    }

    /**
     * Walks from one step past lastCell up to and including currentTouchCell, in path order. With
     * last at column 2 row 1 and current at column 2 row 4, it returns rows 2, 3 and 4. If any
     * cell on the way is already on the path or blocked, it returns null. If the cells share
     * neither row nor column, it returns an empty list.
     */
    private List<Cell> straightLine(Cell currentTouchCell, Cell lastCell) {// lineCellList.get(size - 1)
        List<Cell> cells = new ArrayList<>();
        if (currentTouchCell.getIndexX() == lastCell.getIndexX()) {
            if (currentTouchCell.getIndexY() > lastCell.getIndexY()) {
                for (int i=lastCell.getIndexY() + 1; i<=currentTouchCell.getIndexY(); i++) {
                    if (lineCellList.contains(cellArrays[i][currentTouchCell.getIndexX()])) {
                        return null;
                    }
                    if(cellArrays[i][currentTouchCell.getIndexX()].isImpassable()) {
                        return null;
                    }
                    cells.add(cellArrays[i][currentTouchCell.getIndexX()]);
                }
            } else {
                for (int i=lastCell.getIndexY() - 1; i>=currentTouchCell.getIndexY(); i--) {
                    if (lineCellList.contains(cellArrays[i][currentTouchCell.getIndexX()])) {
                        return null;
                    }
                    if(cellArrays[i][currentTouchCell.getIndexX()].isImpassable()) {
                        return null;
                    }
                    cells.add(cellArrays[i][currentTouchCell.getIndexX()]);
                }
            }
        } else if (currentTouchCell.getIndexY() == lastCell.getIndexY()) {
            if (currentTouchCell.getIndexX() > lastCell.getIndexX()) {
                for (int i=lastCell.getIndexX() + 1; i<=currentTouchCell.getIndexX(); i++) {
                    if (lineCellList.contains(cellArrays[currentTouchCell.getIndexY()][i])) {
                        return null;
                    }
                    if(cellArrays[currentTouchCell.getIndexY()][i].isImpassable()) {
                        return null;
                    }
                    cells.add(cellArrays[currentTouchCell.getIndexY()][i]);
                }
            } else {
                for (int i=lastCell.getIndexX() - 1; i>=currentTouchCell.getIndexX(); i--) {
                    if (lineCellList.contains(cellArrays[currentTouchCell.getIndexY()][i])) {
                        return null;
                    }
                    if(cellArrays[currentTouchCell.getIndexY()][i].isImpassable()) {
                        return null;
                    }
                    cells.add(cellArrays[currentTouchCell.getIndexY()][i]);
                }
            }
        }
        return cells;
    }

    /**
     * The path never adds a cell it already holds, so a length equal to the open-cell count means
     * every open cell is covered once; adjacent ends then close the loop. With a single open cell,
     * both ends are the same cell, which adjacentCell rejects.
     */
    private boolean verifyWin() {
        Log.d(TAG, "verifyWin()");
        int cnt = 0;
        for (int i=0; i<count; i++) {
            for (int j=0; j<count; j++) {
                if (!cellArrays[i][j].isImpassable()) {
                    cnt++;
                }
            }
        }
        if (cnt == lineCellList.size()) {
            if (adjacentCell(lineCellList.get(0), lineCellList.get(lineCellList.size() - 1))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The rectangle is the cell's slot in the grid; with width 100, indexX 2 and indexY 1 it is
     * (200,100)–(300,200).
     */
    private Cell createCell(int indexX, int indexY, float width, Paint cellFillPaint, Paint cellStrokePaint, boolean impassable) {
        Cell cell = new Cell(indexX, indexY, impassable);
        cell.setRectFillPaint(cellFillPaint);
        cell.setRectStrokePaint(cellStrokePaint);
        cell.setRect(new RectF(indexX * width, indexY * width, (indexX+1)*width, (indexY+1)*width));
        return cell;
    }

    /**
     * After this, drawing and touch are no-ops until initData runs again.
     */
    public void clear() {
        cellArrays = null;
        inited = false;
        invalidate();
    }

    /**
     * Renders only the empty puzzle (frame, grid, dots and trees, with no path or overlay) into an
     * RGB_565 bitmap the size of the view. It needs initData to have run, since it reads frameRect
     * and cellArrays.
     */
    public Bitmap drawPrintBoard(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        canvas.drawRect(frameRect, outFrameStrokePaint);
        canvas.save();
        canvas.translate(this.getPaddingStart(), this.getPaddingTop());
        for (int i=0; i<count; i++) {
            for (int j=0; j<count; j++) {
                canvas.drawRect(cellArrays[i][j].getRect(), cellArrays[i][j].getRectStrokePaint());
            }
        }
        for (int i=0; i<count; i++) {
            for (int j=0; j<count; j++) {
                if (!cellArrays[i][j].isImpassable()) {
                    canvas.drawCircle(cellArrays[i][j].getRect().centerX(), cellArrays[i][j].getRect().centerY(), nodeRadius, nodePaint);
                } else {
                    drawableTree.setBounds((int) cellArrays[i][j].getRect().left, (int) cellArrays[i][j].getRect().top,
                            (int) cellArrays[i][j].getRect().right, (int) cellArrays[i][j].getRect().bottom);
                    drawableTree.draw(canvas);
                }
            }
        }
        canvas.restore();

        return bitmap;
    }
}

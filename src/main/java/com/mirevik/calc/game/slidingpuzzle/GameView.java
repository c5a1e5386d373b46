/*
 * Draws and runs a sliding puzzle on a square grid of cells, painting every frame into an
 * offscreen bitmap that onDraw copies to the screen. initData must run first, once the view has a
 * size: it builds the solved grid, the expected label order and, when a photo loads, one image
 * slice per label. randomGame then animates the tiles into the layout given by GameTools and
 * enables touch. Each tap on a tile next to the empty cell slides it there, swaps the two cells'
 * contents, counts a step and checks for the solved order. Progress goes out through IListener,
 * and getNextStep asks GameTools for a queue of moves.
 */
package com.mirevik.calc.game.slidingpuzzle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class GameView extends View {
    private static final String TAG = "GameView";
    private TextPaint numPaint;
    private Paint cellBGPaint;
    private Paint cellFramePaint;
    private Paint emptyPaint;
    private IListener listener;

    private int cellSpacing = 8;
    private int cellWidth;
    private int cellHeight;
    /**
     * Grid indexed [row][col]; each Cell carries its rect (relative to the padded content area),
     * its label, the text baseline and whether it is the empty slot.
     */
    private Cell[][] cells;

    /**
     * Offscreen buffer the full size of the view; preDraw paints into it through the canvas below,
     * and onDraw only copies it, so both stay null until initData runs.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private int stepCount = 0;//步数

    /**
     * Labels in solved order, "1" to num*num, filled by initData and compared against the grid by
     * isWin.
     */
    private String[] sequence;
    /**
     * One photo slice per label, at index label - 1; null means tiles are drawn as numbers
     * instead.
     */
    private Drawable[] cellDrawables;

    /**
     * Filled by getNextStep on its first call only; later calls see it non-null and leave it as
     * is.
     */
    Queue<Integer> steps;// 下一步的步骤

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDraw();
    }

    public int getStepCount() {
        return stepCount;
    }

    private void initDraw() {
        numPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setColor(Color.BLACK);

        cellBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellBGPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
        cellBGPaint.setStyle(Paint.Style.FILL);

        cellFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellFramePaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
        cellFramePaint.setStyle(Paint.Style.STROKE);
        cellFramePaint.setStrokeWidth(4.f);

        emptyPaint = PaintUtils.createFillPaint(Color.BLUE);
    }

    /**
     * Needs the view to be laid out, since the bitmap and cell sizes come from getWidth and
     * getHeight, and Bitmap.createBitmap rejects a zero size. Example: width 900 with 30 padding
     * each side and num 3 gives content 840 and cellWidth 280; any remainder from the integer
     * division is left unused at the right or bottom.
     */
    protected void initData(int num, Uri photoUri) {
        cellDrawables = null;

        // Touch stays off until randomGame's shuffle animation ends and enables it.
        setEnabled(false);

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        cellWidth = contentWidth / num;
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        cellHeight = contentHeight / num;

        // Text is half a cell tall so a label fits inside its tile.
        numPaint.setTextSize(cellHeight / 2.f);

        cells = new Cell[num][num];

        sequence = new String[num * num];

        Bitmap original = null;
        if (photoUri != null) {
            cellDrawables = new Drawable[num * num];
            // A missing or unreadable photo only logs; original stays null, no slices are made,
            // and the tiles fall back to numbers.
            try (InputStream in = getContext().getContentResolver().openInputStream(photoUri)) {
                original = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (original == null) {
                cellDrawables = null;
            }
        }

        for (int row = 0; row < num; row++) {
            for (int col = 0; col < num; col++) {
                // Labels run row by row from 1; with num 3, row 1 col 2 gets "6", and the
                // bottom-right cell, "9", is the empty slot.
                String cellNum = String.valueOf(row * num + col + 1);
                if (row == num - 1 && col == num - 1) {
                    cells[row][col] = new Cell(cellNum, true);
                } else {
                    cells[row][col] = new Cell(cellNum, false);
                }

                if (original != null) {
                    // Slices use integer division, so with a 1000 px wide photo and num 3 each
                    // slice is 333 px and the last pixel column is dropped. The slice index row *
                    // num + col equals label - 1, which is how preDraw finds it.
                    int width = original.getWidth() / num;
                    int height = original.getHeight() / num;
                    Bitmap bitmap = Bitmap.createBitmap(original, col * width, row * height, width, height);
                    cellDrawables[row * num + col] = new BitmapDrawable(getResources(), bitmap);
                }

                sequence[row * num + col] = cellNum;
                // Rects start at 0,0 without padding, because preDraw translates the canvas by the
                // padding before drawing.
                RectF rectF = new RectF(col * cellWidth,
                        row * cellHeight,
                        (col + 1) * cellWidth,
                        (row + 1) * cellHeight);
                cells[row][col].setRect(rectF);
                cells[row][col].setBaseline(PaintUtils.getBaselineY(cells[row][col].getRect(), numPaint));
            }
        }
        preDraw();
    }

    /**
     * Resets the step count and, instead of swapping Cell contents, builds a fresh grid from
     * GameTools and animates each current tile from its rect to the rect of the same label in the
     * new grid. Listener must already be set, since start is called without a null check when the
     * animation ends.
     */
    protected void randomGame() {
        stepCount = 0;
        numPaint.setTextSize(cellHeight / 2.f);

        GameTools gameTools = new GameTools(cells.length, cells[0].length);
        final int[][] nums = gameTools.randomArrays();
        final Cell[][] newCells = new Cell[cells.length][cells[0].length];

        Map<String, Cell> goals = new HashMap<>();
        for (int row = 0; row < nums.length; row++) {
            for (int col = 0; col < nums[row].length; col++) {
                // The highest value, rows * cols, marks the empty slot, matching the label
                // initData gives the bottom-right cell.
                if (nums[row][col] == cells.length * cells[0].length) {
                    newCells[row][col] = new Cell(String.valueOf(nums[row][col]), true);
                } else {
                    newCells[row][col] = new Cell(String.valueOf(nums[row][col]), false);
                }
                RectF rectF = new RectF(col * cellWidth,
                        row * cellHeight,
                        (col + 1) * cellWidth,
                        (row + 1) * cellHeight);
                newCells[row][col].setRect(rectF);
                // Keyed by label so each old cell can find where its label lands in the new grid.
                goals.put(newCells[row][col].getNum(), newCells[row][col]);
            }
        }

        final float[][] deltaXs = new float[cells.length][cells[0].length];
        final float[][] deltaYs = new float[cells.length][cells[0].length];
        final float[][] sourceXs = new float[cells.length][cells[0].length];
        final float[][] sourceYs = new float[cells.length][cells[0].length];
        for (int row = 0; row < nums.length; row++) {
            for (int col = 0; col < nums[row].length; col++) {
                sourceXs[row][col] = cells[row][col].getRect().left;
                sourceYs[row][col] = cells[row][col].getRect().top;
                // Distance each old tile must travel; example with 280 px cells: label "5" moving
                // from row 1 col 1 to row 0 col 2 gets deltaX 560 - 280 = 280 and deltaY of minus
                // one cell height.
                deltaXs[row][col] = goals.get(cells[row][col].getNum()).getRect().left - cells[row][col].getRect().left;
                deltaYs[row][col] = goals.get(cells[row][col].getNum()).getRect().top - cells[row][col].getRect().top;
            }
        }

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // Moves the old cells along their paths on each frame, then repaints; the new cells are
        // not drawn until the animation ends.
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            for (int i = 0; i < nums.length; i++) {
                for (int j = 0; j < nums[i].length; j++) {
                    float left = sourceXs[i][j] + deltaXs[i][j] * fraction;
                    float top = sourceYs[i][j] + deltaYs[i][j] * fraction;
                    cells[i][j].getRect().offsetTo(left, top);
                    cells[i][j].setBaseline(PaintUtils.getBaselineY(cells[i][j].getRect(), numPaint));
                }
            }
            preDraw();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (int row = 0; row < nums.length; row++) {
                    for (int col = 0; col < nums[row].length; col++) {
                        // The new cells replace the old ones only here, and their baselines are
                        // computed now because they were never set while building them.
                        cells[row][col] = newCells[row][col];
                        cells[row][col].setBaseline(PaintUtils.getBaselineY(cells[row][col].getRect(), numPaint));
                    }
                }

                preDraw();
                setEnabled(true);
                listener.start();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled (during animations, before a shuffle, or after a win) touches are
        // swallowed so no move can start.
        if (!isEnabled()) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touches in the padding only trigger a repaint and are consumed.
        if (x < getPaddingLeft() || x > getWidth() - getPaddingRight()
                || y < getPaddingTop() || y > getHeight() - getPaddingBottom()) {
            preDraw();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Content coordinates divided by cell size give the column and row; the clamps cover
            // the leftover strip past num cells, e.g. offset 840 with 280 px cells gives 3,
            // clamped to 2.
            int indexX = (x - getPaddingLeft()) / cellWidth;
            int indexY = (y - getPaddingTop()) / cellHeight;
            if (indexX >= cells[0].length) {
                indexX = cells[0].length - 1;
            } else if (indexX < 0) {
                indexX = 0;
            }
            if (indexY >= cells.length) {
                indexY = cells.length - 1;
            } else if (indexY < 0) {
                indexY = 0;
            }
            // Only ACTION_DOWN moves a tile; returning true for every event keeps the gesture's
            // later events coming to this view.
            move(indexX, indexY);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before initData there is nothing to show, so only the default View drawing happens.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Repaints the whole grid into the offscreen bitmap: a green background, then each non-empty
     * tile's fill and frame, then either its photo slice or its label; the empty cell is left as
     * background. Calling it before initData fails, since canvas is still null. invalidate then
     * schedules onDraw to show the result.
     */
    private void preDraw() {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.green));

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (!cells[row][col].isEmpty()) {
                    canvas.drawRect(cells[row][col].getRect(), cellBGPaint);
                    canvas.drawRect(cells[row][col].getRect(), cellFramePaint);
                    if (cellDrawables != null) {
                        // The slice follows the label, not the grid position, so a tile shows the
                        // same image wherever it has moved.
                        cellDrawables[Integer.parseInt(cells[row][col].getNum()) - 1]
                                .setBounds((int) cells[row][col].getRect().left,
                                        (int) cells[row][col].getRect().top,
                                        (int) cells[row][col].getRect().right,
                                        (int) cells[row][col].getRect().bottom);
                        cellDrawables[Integer.parseInt(cells[row][col].getNum()) - 1]
                                .draw(canvas);
                    } else {
                        canvas.drawText(String.valueOf(cells[row][col].getNum()),
                                cells[row][col].getRect().centerX(),
                                cells[row][col].getBaseline(),
                                numPaint);
                    }
                }
            }
        }
        canvas.restore();
        invalidate();
    }

    /**
     * indexX is the column and indexY the row. Neighbours are checked left, up, right, then down,
     * and the tile animates toward the first empty one; tapping the empty cell or a tile with no
     * empty neighbour does nothing.
     */
    private void move(int indexX, int indexY) {
        Log.d(TAG, cells[indexY][indexX].getNum() + "");
        if (cells[indexY][indexX].isEmpty()) {
            return;
        }
        if (indexX > 0 && cells[indexY][indexX - 1].isEmpty()) {
            moveAnimation(cells[indexY][indexX], cells[indexY][indexX - 1]);
            return;
        }
        if (indexY > 0 && cells[indexY - 1][indexX].isEmpty()) {
            moveAnimation(cells[indexY][indexX], cells[indexY - 1][indexX]);
            return;
        }
        if (indexX < cells[0].length - 1 && cells[indexY][indexX + 1].isEmpty()) {
            moveAnimation(cells[indexY][indexX], cells[indexY][indexX + 1]);
            return;
        }
        if (indexY < cells.length - 1 && cells[indexY + 1][indexX].isEmpty()) {
            moveAnimation(cells[indexY][indexX], cells[indexY + 1][indexX]);
            return;
        }
    }

    private void printEmptyCell() {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                // Logs one line per empty cell found.
                if (cells[row][col].isEmpty()) {
                    Log.d(TAG, "empty cell");
                }
            }
        }
    }

    /**
     * 移动号码块 动画
     *
     * @param touchCell 原来的位置
     * @param emptyCell 最终要移到的位置
     */
    public void moveAnimation(final Cell touchCell, final Cell emptyCell) {
        // Blocks further taps until the slide finishes.
        setEnabled(false);
        final float sourceX = touchCell.getRect().left;
        final float sourceY = touchCell.getRect().top;
        final float finalX = emptyCell.getRect().left;
        final float finalY = emptyCell.getRect().top;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Only the touched tile's rect moves; the empty cell keeps its rect and, being
                // empty, is not drawn.
                touchCell.getRect().offsetTo(sourceX + (finalX - sourceX) * fraction,
                        sourceY + (finalY - sourceY) * fraction);
                touchCell.setBaseline(PaintUtils.getBaselineY(touchCell.getRect(), numPaint));
                preDraw();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The rect is put back and the two cells swap contents (empty flag, label,
                // baseline) instead of positions, so each Cell object stays at its grid slot with
                // its own rect.
                touchCell.getRect().offsetTo(sourceX, sourceY);
                //交换两个格子的内容
                touchCell.setEmpty(true);
                emptyCell.setEmpty(false);
                String num = touchCell.getNum();
                touchCell.setNum(emptyCell.getNum());
                emptyCell.setNum(num);
                float baseline = touchCell.getBaseline();
                touchCell.setBaseline(emptyCell.getBaseline());
                emptyCell.setBaseline(baseline);

                setEnabled(true);
                // Pre-increment, so the first move reports 1.
                listener.step(++stepCount);

                // Baselines are recomputed from each cell's own rect after the swap, so text lines
                // up with the slot it is now drawn in.
                emptyCell.setBaseline(PaintUtils.getBaselineY(emptyCell.getRect(), numPaint));
                touchCell.setBaseline(PaintUtils.getBaselineY(touchCell.getRect(), numPaint));
                preDraw();
                setEnabled(true);
                // A win disables touch again, so no move follows; the listener receives the final
                // count.
                if (isWin()) {
                    setEnabled(false);
                    Log.d(TAG, "you win!");
                    listener.win(stepCount);
                }
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    private void xchangeCells(Cell touchCell, Cell emptyCell) {
        // touchCell is copied to a temp first because it is overwritten on the next line before
        // emptyCell needs its old contents.
        Cell tempCell = new Cell();
        tempCell.setCell(touchCell);
        touchCell.setCell(emptyCell);
        emptyCell.setCell(tempCell);
    }

    private boolean isWin() {
        // Labels are read row by row; the index uses cells.length as the row width, which matches
        // the column count only for a square grid. The empty cell's label is included, so it must
        // also be bottom-right for a win.
        String[] nums = new String[cells.length * cells[0].length];
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                nums[row * cells.length + col] = cells[row][col].getNum();
            }
        }
        Log.d(TAG, "nums : " + Arrays.toString(nums) + " sequence : " + Arrays.toString(sequence));
        if (Arrays.equals(sequence, nums)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算最佳的下一步
     */
    public void getNextStep() {
        // Treats the grid as n by n using the row count for both sides.
        int n = cells.length;
        if (null == steps) {
            // 目标
            int[][] goalNums = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Goal labels match initData's solved order, 1 to n*n row by row, with n*n as
                    // the empty slot.
                    goalNums[i][j] = i * n + j + 1;
                }
            }

            // 当前
            int[][] currentNums = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    currentNums[i][j] = Integer.parseInt(cells[i][j].getNum());
                }
            }

            GameTools gameTools = new GameTools(goalNums, currentNums);
            // The queue from GameTools is kept in steps and printed to standard output; nothing
            // here consumes it.
            steps = gameTools.go();
            for (int value : steps) {
                System.out.println(value + " ");
            }
        }
    }

    /**
     * Callbacks: start after the shuffle animation ends, step with the new count after each slide,
     * and win with the final count once the labels are back in order.
     */
    public interface IListener {
        void start();

        void step(int i);

        void win(int i);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }
}

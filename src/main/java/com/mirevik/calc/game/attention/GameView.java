/*
 * Draws and runs the grid game: a level-by-level grid holding 1 to level*level in shuffled order,
 * which must be tapped in ascending order. All drawing goes to an off-screen bitmap through
 * preDraw, and onDraw only copies that bitmap to the screen. The caller must call init after
 * layout, then reset for each round; reset shuffles, draws and starts the clock. Taps are checked
 * against currentNum, and tapping the last number disables the view and reports the elapsed time.
 */
package com.mirevik.calc.game.attention;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameView extends View {

    /**
     * Grid side length. A new value from setLevel takes effect at the next init, since cell size
     * and text size are computed there.
     */
    int level = 5;
    /**
     * The number the next correct tap must hit; genData sets it back to 1.
     */
    int currentNum = 1;
    int[][] nums;

    Canvas canvas;
    Paint paintRectLine;
    Paint paintRect;
    Paint paintRectWrong;
    Paint paintRectPressed;
    TextPaint paintNum;

    private int cellWidth;
    private int cellHeight;

    /**
     * Column and row of the last touched cell, shared with preDraw, which colours that cell.
     */
    int indexX;
    int indexY;

    Bitmap bitmap;

    /**
     * Round start time in ms, set by startGame; complete subtracts it from the current time.
     */
    long lastTime;

    private IListener listener;

    public interface IListener {
        void complete(long useTime, int level);

        void currentNum(int num);

        void wrongNum();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {

        // getWidth and getHeight are zero before layout, so this must run once the view is
        // measured. The integer division leaves spare pixels unused; e.g. 1000 px of content at
        // level 5 gives 200 px cells.
        cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / level;
        cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / level;

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(bitmap);


        paintRectLine = new Paint();
        paintRectLine.setStyle(Paint.Style.STROKE);
        paintRectLine.setColor(Color.BLACK);
        paintRectLine.setStrokeWidth(2);

        paintRect = new Paint();
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setColor(Color.WHITE);

        paintRectPressed = new Paint();
        paintRectPressed.setStyle(Paint.Style.FILL);
        paintRectPressed.setColor(ContextCompat.getColor(getContext(), R.color.light_orange));

        paintRectWrong = new Paint();
        paintRectWrong.setStyle(Paint.Style.FILL);
        paintRectWrong.setColor(ContextCompat.getColor(getContext(), R.color.light_red));

        paintNum = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintNum.setTextAlign(Paint.Align.CENTER);
        // Text is 40% of the cell width, e.g. 80 px for 200 px cells.
        paintNum.setTextSize(cellWidth * 0.4f);
        paintNum.setColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    private void genData() {
        List<Integer> p = new ArrayList<Integer>();
        for (int i = 1; i <= level * level; i++) {
            p.add(i);
        }

        Collections.shuffle(p);

        nums = new int[level][level];

        for (int i = 0; i < level * level; i++) {
            // Fills row by row: at level 5, i = 7 goes to nums[1][2].
            nums[i / level][i % level] = p.get(i);
        }

        currentNum = 1;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // After a round completes the view is disabled, so touches are consumed but ignored until
        // startGame enables it again.
        if (!isEnabled()) return true;

        int x = (int) event.getX();
        int y = (int) event.getY();

        if (x >= getPaddingLeft() && x <= getWidth() - getPaddingRight()
                && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pixel to cell index: with 50 px left padding and 200 px cells, x = 450 gives
                    // column 2. The clamps below keep touches on the outer edge inside the array.
                    indexX = (x - getPaddingLeft()) / cellWidth;
                    indexY = (y - getPaddingTop()) / cellHeight;

                    if (indexX >= level) indexX = level - 1;
                    if (indexX < 0) indexX = 0;

                    if (indexY >= level) indexY = level - 1;
                    if (indexY < 0) indexY = 0;

                    // A press only highlights the cell; the number is checked on release.
                    preDraw(true, false);
                    break;
                case MotionEvent.ACTION_UP:
                    indexX = (x - getPaddingLeft()) / cellWidth;
                    indexY = (y - getPaddingTop()) / cellHeight;

                    if (indexX >= level) indexX = level - 1;
                    if (indexX < 0) indexX = 0;

                    if (indexY >= level) indexY = level - 1;
                    if (indexY < 0) indexY = 0;

                    // The check uses the cell under the finger at release, which can differ from
                    // the one pressed.
                    if (nums[indexY][indexX] != currentNum) {
                        preDraw(false, true);
                        if (listener != null)
                            listener.wrongNum();
                    } else {
                        preDraw(false, false);
                        // Inside this branch the second test always holds; reaching level*level
                        // ends the round without incrementing currentNum.
                        if (nums[indexY][indexX] == level * level && nums[indexY][indexX] == currentNum) {
                            complete();
                        } else {
                            currentNum++;
                            if (listener != null)
                                listener.currentNum(currentNum);
                        }
                    }

                    performClick();
                    break;
            }

        }
        return true;
    }

    private void preDraw(boolean pressed, boolean isWrong) {
        // Each call redraws the whole bitmap from white, with the origin shifted by the padding so
        // cell coordinates start at zero.
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 画选定 cell 的背景
        if (pressed) {
            canvas.drawRect(cellWidth * indexX, cellHeight * indexY,
                    cellWidth * (indexX + 1), cellHeight * (indexY + 1), paintRectPressed);
        }

        // 画选定 cell 的背景
        if (isWrong) {
            canvas.drawRect(cellWidth * indexX, cellHeight * indexY,
                    cellWidth * (indexX + 1), cellHeight * (indexY + 1), paintRectWrong);
        }

        // 画数字
        Paint.FontMetrics fontMetrics = paintNum.getFontMetrics();
        // top is negative and bottom positive. Subtracting their sum from the row's top plus
        // bottom edge and halving centres the text vertically. For a 200 px row 0 with top -60 and
        // bottom 16, the baseline is (0 + 200 + 44) / 2 = 122.
        float fontTotalHeight = fontMetrics.bottom + fontMetrics.top;
        for (int y = 0; y < level; y++) {
            for (int x = 0; x < level; x++) {
                canvas.drawText(String.valueOf(nums[y][x]),
                        x * cellWidth + cellWidth / 2,
                        ((y * cellHeight + cellHeight * (y + 1)) - fontTotalHeight) / 2, paintNum);
                canvas.drawRect(cellWidth * x, cellHeight * y,
                        cellWidth * (x + 1), cellHeight * (y + 1), paintRectLine);
            }
        }

        canvas.restore();

        // Schedules onDraw so the freshly drawn bitmap reaches the screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before init has created the bitmap, nothing is drawn.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void startGame() {
        lastTime = System.currentTimeMillis();
        setEnabled(true);
    }

    private void complete() {
        setEnabled(false);

        long useTime = System.currentTimeMillis() - lastTime;

        if (listener != null) {
            listener.complete(useTime, level);
        }
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * genData must run before preDraw, which reads nums; startGame then records the start time and
     * re-enables touch.
     */
    public void reset() {
        genData();
        preDraw(false, false);
        startGame();
    }
}

/*
 * Draws a 13-by-13 multiplication table into an offscreen bitmap: a header row and a header column
 * numbered 0 to 12, plus the products 1×1 through 12×12. onDraw only copies that bitmap to the
 * screen. init must run after layout, because it derives the cell size from the view size, creates
 * the paints, allocates the bitmap and draws the unpressed table. A touch down or move is mapped
 * to a cell, and when the cell changes, preDrawNational redraws the whole bitmap with that cell,
 * its two header cells and the cells leading to them highlighted, then the listener is given the
 * cell indices. The activity reads the bitmap field directly when it prints.
 */
package com.mirevik.calc.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.R;

public class MulTableNationalView extends View {
    TextPaint paintText;
    Paint paintRect;
    Paint paintPressed;
    Paint paintLight;
    Paint paintFixed;
    Paint paintFixed2;
    Bitmap bitmap;
    Canvas canvas;
    /**
     * Cell size in pixels, set by init from the padded content size divided by 13.
     */
    int perWidth, perHeight;
    /**
     * The last highlighted column and row; touches never select index 0, so the first valid touch
     * always redraws.
     */
    int lastIndexX,lastIndexY;
    /**
     * Each axis has count + 1 cells because index 0 is the header row or column.
     */
    private final int count = 12;

    public MulTableNationalView(Context context) {
        this(context, null);
    }

    public MulTableNationalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MulTableNationalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // Integer division leaves any spare pixels blank at the right and bottom; for example,
        // 1045 px of content gives perWidth 80 and 5 spare pixels.
        perWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (count + 1);
        perHeight = (getHeight() - getPaddingBottom() - getPaddingTop()) / (count + 1);

        paintRect = new Paint();
        paintRect.setStyle(Paint.Style.STROKE);
        paintRect.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        paintRect.setColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        paintText.setTextAlign(Paint.Align.CENTER);
        // The text height follows the cell height, at 45 % of it.
        paintText.setTextSize(0.45f*perHeight);
        paintText.setAntiAlias(true);

        paintFixed2 = new Paint();
        paintFixed2.setStyle(Paint.Style.FILL);
        paintFixed2.setColor(ContextCompat.getColor(getContext(),R.color.light_orange));

        paintFixed = new Paint();
        paintFixed.setStyle(Paint.Style.FILL);
        paintFixed.setColor(ContextCompat.getColor(getContext(),R.color.white_orange));

        paintLight = new Paint();
        paintLight.setStyle(Paint.Style.FILL);
        paintLight.setColor(ContextCompat.getColor(getContext(),R.color.white_red));

        paintPressed = new Paint();
        paintPressed.setStyle(Paint.Style.FILL);
        paintPressed.setColor(ContextCompat.getColor(getContext(), R.color.light_red));

        // The bitmap covers the whole view including padding, and drawing is shifted by the
        // padding; RGB_565 has no alpha, so each redraw starts by filling it white.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        preDrawNational(false,0,0);
    }

    private void preDrawNational(boolean pressed, int pressedX,int pressedY) {
        Log.d("",String.format("preDraw: %d %d",pressedX,pressedY));
        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        // Every call repaints from scratch, which erases the previous highlight.
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Background pass: the header row and column get paintFixed and the diagonal of square
        // products gets paintFixed2; the corner cell (0,0) gets both, with the diagonal colour on
        // top.
        for (int i = 0; i < count+1; i++) {
            for (int j = 0; j < count+1; j++) {
                Rect rect = new Rect(j * perWidth, i * perHeight, (j + 1) * perWidth, (i + 1) * perHeight);
                if (i == 0 || j == 0) {
                    canvas.drawRect(rect, paintFixed);
                }
                if (i == j) {
                    canvas.drawRect(rect,paintFixed2);
                }
            }
        }

        // Highlights are drawn after the background fills but before the text and outlines, so
        // numbers and grid lines stay visible.
        if(pressed) {
            Rect pressedRect = new Rect(pressedX * perWidth, pressedY * perHeight, (pressedX+1) * perWidth, (pressedY+1) * perHeight);
            canvas.drawRect(pressedRect, paintPressed);

            // rectLight is the pressed column's header cell in row 0, and rectLight1 is the
            // pressed row's header cell in column 0.
            Rect rectLight = new Rect(pressedX * perWidth, 0, (pressedX+1) * perWidth, perHeight);
            Rect rectLight1 = new Rect(0, pressedY * perHeight, perWidth, (pressedY+1) * perHeight);
            canvas.drawRect(rectLight, paintPressed);
            canvas.drawRect(rectLight1, paintPressed);

            // The cells between each header and the pressed cell get paintLight; for a press at
            // column 3, row 4, that is row 4 at columns 1–2 and column 3 at rows 1–3.
            for(int i = 1; i < pressedX; i++) {
                Rect vRect = new Rect(i * perWidth, pressedY * perHeight, (i+1) * perWidth, (pressedY+1) * perHeight);
                canvas.drawRect(vRect, paintLight);
            }

            for(int i = 1; i < pressedY; i++) {
                Rect vRect = new Rect(pressedX * perWidth, i * perHeight, (pressedX+1) * perWidth, (i+1) * perHeight);
                canvas.drawRect(vRect, paintLight);
            }

        }

        for (int i = 0; i < count+1; i++) {
            for (int j = 0; j < count+1; j++) {
                Rect rect = new Rect(j * perWidth, i * perHeight, (j + 1) * perWidth, (i + 1) * perHeight);
                if (i == 0 || j == 0) {
                    // In a header cell one index is 0, so i + j is the other index: row 0 shows
                    // column numbers, column 0 shows row numbers, and the corner shows 0.
                    String text = String.valueOf((i + j));
                    // Same baseline centering as in the print page: the middle of the rect minus
                    // half of the metrics' top plus bottom.
                    float firstY = (rect.top + rect.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText(text, rect.centerX(), firstY, paintText);
                }
                if (i > 0 && j > 0) {
                    String text = String.valueOf(i * j);
                    float firstY = (rect.top + rect.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText(text, rect.centerX(), firstY, paintText);
                }

                // The outline is drawn last so it sits above every fill.
                canvas.drawRect(rect,paintRect);
            }
        }
        canvas.restore();
        // invalidate makes onDraw copy the updated bitmap to the screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bitmap stays null until init runs, so nothing is drawn before then.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even when disabled or outside the table keeps the gesture, so later move
        // events still come to this view.
        if (!isEnabled())
            return true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The bounds are inclusive, so a touch exactly on the far padding edge counts and is
        // clamped below.
        boolean intersected = x >= getPaddingLeft() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom();
        if (!intersected)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            {
                // Integer division by the cell size gives the cell index, which requires init to
                // have run so that perWidth and perHeight are set; index 0 is a header, and such
                // touches are ignored.
                int indexX = (x - getPaddingLeft()) / perWidth;
                int indexY = (y - getPaddingTop()) / perHeight;
                if(indexX == 0 || indexY == 0)
                    break;
                // A point in the spare pixels can give index 13, which is clamped to 12; with
                // perWidth 80 and 1045 px of content, an offset of 1044 gives 13 and becomes 12.
                indexX = indexX >= count+1 ? count : indexX;
                indexY = indexY >= count+1 ? count : indexY;
                // Moving within one cell causes no redraw and no callback.
                if(indexX != lastIndexX || indexY != lastIndexY) {
                    lastIndexX = indexX;
                    lastIndexY = indexY;
                    preDrawNational(true,lastIndexX,lastIndexY);
                    // A listener must be set with setListener before the first touch that selects
                    // a cell.
                    listener.callback(lastIndexX,lastIndexY);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    private IListener listener;

    /**
     * callback receives the column first and then the row, each from 1 to 12.
     */
    interface IListener
    {
        void callback(int x, int y);
    }

    public void setListener(IListener listener)
    {
        this.listener = listener;
    }
}

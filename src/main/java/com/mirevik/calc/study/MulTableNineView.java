/*
 * Draws a lower-triangular nine-times table into an offscreen bitmap, with each column tinted its
 * own colour; row i holds "i×j=product" for each j up to i. onDraw copies the bitmap to the
 * screen. init must run after layout: it fills the colour array, sizes the cells from the padded
 * view area divided by 9, builds the paints and draws the table with no cell selected. A touch
 * inside the triangle picks a cell, and when the cell changes the whole bitmap is redrawn with
 * that cell filled in the pressed colour. The activity reads the bitmap field when printing.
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

public class MulTableNineView extends View {
    TextPaint paintText;
    Paint paintRect;
    Paint paintPressed;
    Paint paintLight;
    Paint paintFixed;
    Paint paintFixed2;
    Bitmap bitmap;
    Canvas canvas;
    int perWidth, perHeight;
    /**
     * Starting at -1 makes the first touch that selects a cell always differ and redraw, including
     * cell (0,0).
     */
    int lastIndexX = -1, lastIndexY = -1;
    /**
     * One fill colour per column index 0–8, set in init.
     */
    int[] colors = new int[9];

    public MulTableNineView(Context context) {
        this(context, null);
    }

    public MulTableNineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MulTableNineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        colors[0] = Color.parseColor("#FFFFD4");
        colors[1] = Color.parseColor("#E3FFD4");
        colors[2] = Color.parseColor("#D4FFE3");
        colors[3] = Color.parseColor("#D4FFFF");
        colors[4] = Color.parseColor("#D4E3FF");
        colors[5] = Color.parseColor("#E3D4FF");
        colors[6] = Color.parseColor("#FFD4FF");
        colors[7] = Color.parseColor("#FFD4E3");
        colors[8] = Color.parseColor("#FFE3D4");
        // There are 9 cells per axis with no header; integer division leaves any spare pixels
        // blank at the right and bottom.
        perWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 9;
        perHeight = (getHeight() - getPaddingBottom() - getPaddingTop()) / 9;

        paintRect = new Paint();
        paintRect.setStyle(Paint.Style.STROKE);
        paintRect.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        paintRect.setColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        paintText.setTextAlign(Paint.Align.CENTER);
        // The text height is 55 % of the cell height, so a label such as "9×9=81" fits centered in
        // its cell.
        paintText.setTextSize(0.55f*perHeight);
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
        // padding; RGB_565 has no alpha, so each redraw starts white.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        preDrawNational(false,0,0);
    }

    private void preDrawNational(boolean pressed, int pressedX,int pressedY) {
        Log.d("",String.format("preDraw: %d %d",pressedX,pressedY));
        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // j <= i keeps the lower triangle including the diagonal: row 0 has one cell and row 8 has
        // nine, 45 in all.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j <= i; j++) {
                Rect rect = new Rect(j * perWidth, i * perHeight, (j + 1) * perWidth, (i + 1) * perHeight);
                // paintFixed's colour is overwritten for each cell, so its colour from init never
                // shows and it ends up holding colors[8] after the last row is drawn.
                paintFixed.setColor(colors[j]);
                canvas.drawRect(rect, paintFixed);
            }
        }

        // The pressed fill covers the column tint but is drawn before the text and outline, so the
        // label stays readable.
        if(pressed) {
            Rect pressedRect = new Rect(pressedX * perWidth, pressedY * perHeight, (pressedX+1) * perWidth, (pressedY+1) * perHeight);
            canvas.drawRect(pressedRect, paintPressed);
        }

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j <= i; j++) {
                Rect rect = new Rect(j * perWidth, i * perHeight, (j + 1) * perWidth, (i + 1) * perHeight);
                // The row gives the first factor and the column the second: row 2, column 1 shows
                // "3×2=6".
                String text = String.format("%d×%d=%d",(i + 1),(j+1),(i + 1)*(j+1));
                float firstY = (rect.top + rect.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(text, rect.centerX(), firstY, paintText);
                // Each cell's outline is drawn after its text, above the fills.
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
        if (!isEnabled())
            return true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The bounds are inclusive, so a touch on the far padding edge counts and is clamped
        // below.
        boolean intersected = x >= getPaddingLeft() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom();
        if (!intersected)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            {
                // Integer division by the cell size gives the column and row, which requires init
                // to have run so that perWidth and perHeight are set.
                int indexX = (x - getPaddingLeft()) / perWidth;
                int indexY = (y - getPaddingTop()) / perHeight;
                // Cells right of the diagonal are empty, so a touch there, such as column 5 in row
                // 3, selects nothing.
                if(indexX > indexY)
                    break;
                // Touches left of or above the table never select a cell.
                if(indexX < 0 || indexY < 0)
                    break;
                // A point in the spare pixels can give index 9, which is clamped to 8; with 905 px
                // of content, perHeight is 100 and an offset of 904 gives 9, which becomes 8.
                indexX = indexX >= 9 ? 8 : indexX;
                indexY = indexY >= 9 ? 8 : indexY;
                // Only a change of cell triggers a redraw; this view reports no callback.
                if(indexX != lastIndexX || indexY != lastIndexY) {
                    lastIndexX = indexX;
                    lastIndexY = indexY;
                    preDrawNational(true,lastIndexX,lastIndexY);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    private boolean inArea()
    {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j <= i; j++) {

            }
        }

        return false;
    }
}

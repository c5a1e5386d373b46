/*
 * Records each touch, from down to up, as one Path in a list. onDraw replays the whole list over
 * the background colour with one shared blue paint. Every touch event invalidates the view, so a
 * stroke is visible while it grows. The shown code removes strokes only all together.
 */
package com.mirevik.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scratch pad laid over a puzzle: the finger draws free-hand strokes on it, clear() wipes them.
 */
public class SketchView extends View {
    /**
     * Strokes in drawing order, so later ones paint over earlier ones.
     */
    private final List<Path> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = Color.TRANSPARENT;
    /**
     * The stroke being drawn, also held in paths. It is null between touches, so a MOVE without a
     * DOWN draws nothing.
     */
    private Path current;

    public SketchView(Context context) {
        this(context, null);
    }

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLUE);
        // Width given in dp: 3 dp becomes 6 px at density 2.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void clear() {
        paths.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the default TRANSPARENT this paints nothing, so whatever lies beneath the view
        // stays visible.
        canvas.drawColor(bgColor);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so secondary-pointer events land in default and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                // Added at once, so the stroke is drawn while it grows.
                paths.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                // Ends the stroke, which stays in paths until clear().
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

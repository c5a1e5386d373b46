/*
 * Draws an on-screen marker for a two-finger pinch. The marker is a circle whose diameter is the
 * distance between the fingers, a line joining them, and a label such as "X 1.5" written along
 * that path. update rebuilds all of this from a MotionEvent with at least two pointers, and draw
 * paints the result. update must run before draw, since only update sets the label text.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

public class ZoomItem {

    private float radius;
    private Paint paint;
    private PointF center;
    private String text;
    private float hOffset;

    private float x0, y0, x1, y1;

    public ZoomItem() {

        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setAntiAlias(true);
        paint.setTextSize(22);
        path = new Path();
    }

    private Path path;

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
        canvas.drawTextOnPath(text, path, hOffset, 0, paint);
    }

    /**
     * Example: fingers at (100, 100) and (300, 100), with startDist 100 and currentDist 150, give
     * center (200, 100), radius 100, ratio 1.5, the label "X 1.5" and text size 33.
     */
    public void update(MotionEvent event, float startDist, float currentDist) {
        center = midPoint(event);
        radius = (float) spacing(event) / 2;
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        float ratio = currentDist / startDist;
        text = "X " + String.valueOf(ratio);
        paint.setTextSize(22 * ratio);
        // The label starts three radii along the path, a little under half of the circle's
        // circumference of about 6.28 radii.
        hOffset = (radius * 3);
        // A new Path is built on each call, so the previous marker's shapes do not pile up.
        path = new Path();
        path.addCircle(center.x, center.y, radius, Path.Direction.CW);
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
    }

    private double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    private PointF midPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }
}

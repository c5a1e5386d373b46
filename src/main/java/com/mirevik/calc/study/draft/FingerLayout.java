/*
 * Holds the stroke being drawn and its paint so onDraw can show it before it is committed. After
 * end clears both, draw does nothing.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FingerLayout {
    private Paint paint;
    private Path path;

    public void draw(Canvas canvas) {
        if (path == null) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    public void start(Path path, Paint paint) {
        this.paint = paint;
        this.path = path;
    }

    public void end() {
        this.paint = null;
        this.path = null;
    }
}

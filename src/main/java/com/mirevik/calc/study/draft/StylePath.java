/*
 * Holds one drawn shape: a Path together with the stroke Paint and the fill Paint used to draw it.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Paint;
import android.graphics.Path;

public class StylePath {
    private Path path;
    private Paint strokePaint;
    private Paint fillPaint;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    /**
     * Keeps the given objects themselves, so later changes to the Path or either Paint show
     * through this StylePath.
     */
    public StylePath(Path path, Paint strokePaint, Paint fillPaint) {
        this.path = path;
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
    }

    public StylePath() {
    }
}

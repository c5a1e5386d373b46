package com.mirevik.calc.study;

import android.graphics.Paint;
import android.graphics.Path;

/** One shape of an SVG drawing shown by SVGView: its outline and the paint it is drawn with. */
public class SVGPath {
    private final Path path;
    private final Paint paint;

    public SVGPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}

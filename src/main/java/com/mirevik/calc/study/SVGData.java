package com.mirevik.calc.study;

import java.util.List;

/** An SVG drawing for SVGView: its size in drawing units and its shapes in drawing order. */
public class SVGData {
    private final float width;
    private final float height;
    private final List<SVGPath> list;

    public SVGData(float width, float height, List<SVGPath> list) {
        this.width = width;
        this.height = height;
        this.list = list;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<SVGPath> getList() {
        return list;
    }
}

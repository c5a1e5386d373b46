/*
 * One committed stroke in two forms kept in step: a StylePath for drawing and an SVGPathData for
 * saving. Zooming and moving must change both forms together.
 */
package com.mirevik.calc.study.draft;

public class History {
    private StylePath stylePath;

    public StylePath getStylePath() {
        return stylePath;
    }

    public void setStylePath(StylePath stylePath) {
        this.stylePath = stylePath;
    }

    public SVGPathData getSvgPathData() {
        return svgPathData;
    }

    public void setSvgPathData(SVGPathData svgPathData) {
        this.svgPathData = svgPathData;
    }

    private SVGPathData svgPathData;
}

/*
 * Holds the SVG form of one stroke: its M and Q commands, ARGB stroke and fill colours, and a
 * width. It writes all of this as a single SVG path element of the kind SVGUtils reads back.
 */
package com.mirevik.calc.study.draft;

import android.util.Log;

import java.util.ArrayList;

public class SVGPathData {
    /**
     * The list is used directly, not copied, by the constructor, the getter and the setter.
     * DrawPathView appends to it while a stroke is being drawn.
     */
    private ArrayList<SVGPathCommand> svgPathCommands = new ArrayList<>();

    public SVGPathData(ArrayList<SVGPathCommand> svgPathCommands, int stroke, int fill, float strokeWidth) {
        this.svgPathCommands = svgPathCommands;
        this.stroke = stroke;
        this.fill = fill;
        this.strokeWidth = strokeWidth;
    }

    public SVGPathData() {

    }

    public ArrayList<SVGPathCommand> getSvgPathCommands() {
        return svgPathCommands;
    }

    public void setSvgCommands(ArrayList<SVGPathCommand> svgPathCommands) {
        this.svgPathCommands = svgPathCommands;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    private int stroke;

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    private int fill;

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private float strokeWidth;


    public String toSVGString()
    {
        // Commands are concatenated inside d, each ending in a line separator. Colours go out as
        // ARGB hex, so opaque black is "#ff000000", and the width is written in float form such as
        // 5.0.
        StringBuilder sb = new StringBuilder();
        sb.append("<path d=\"");
        for(SVGPathCommand command : svgPathCommands) {
            sb.append(command.toSVGString());
        }
        sb.append("\" ");
        sb.append("fill=\"#");
        // Always eight digits, leading zeros kept, so a faint colour such as 0a336699 reads back
        // as itself; a transparent fill of 0 is written as "#00000000".
        sb.append(String.format("%08x", this.fill));
        sb.append("\" ");
        sb.append("stroke=\"#");
        sb.append(String.format("%08x", this.stroke));
        sb.append("\" ");
        sb.append("stroke-linecap=\"round\" stroke-linejoin=\"round\" ");
        sb.append("stroke-width=\"");
        sb.append(this.strokeWidth);
        sb.append("\"/>");

        Log.d("","strokeWidth " + this.strokeWidth);

        return sb.toString();
    }

}

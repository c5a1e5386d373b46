/*
 * One SVG path command: its letter and a flat coordinate array, with two numbers for M and four
 * for Q.
 */
package com.mirevik.calc.study.draft;

public class SVGPathCommand {
    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Returns the array itself, so Matrix.mapPoints on it changes this command's points in place.
     */
    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }

    private String command;

    // 注意： 在移动和缩放时，需要同时变化 points
    private float[] points;

    public SVGPathCommand(String command, float[] float_pairs) {
        this.command = command;
        this.points = float_pairs;
    }

    /**
     * Writes the letter, then the numbers space-separated in float string form, then a line
     * separator. M with {10, 20} gives "M 10.0 20.0".
     */
    public String toSVGString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.command);
        sb.append(" ");
        for( int i=0;i<points.length;i++)
        {

            if (i>0)
                sb.append(" ");

            sb.append(points[i]);
        }
        sb.append(System.getProperty("line.separator"));

        return sb.toString();
    }
}

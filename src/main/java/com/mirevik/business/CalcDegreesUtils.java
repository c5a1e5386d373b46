package com.mirevik.business;

import java.text.DecimalFormat;

/**
 * 计算夹角角度
 *
 */
public class CalcDegreesUtils {

    /**
     * 根据三角形的三边长计算夹角度数
     * @param a
     * @param b
     * @param c
     */
    public void calcDegreesByLen(int a, int b, int c) {
        DecimalFormat df = new DecimalFormat("#0.00");
        df.format(Math.toDegrees(Math.acos((a*a+b*b-c*c)/(2*(double)a*(double)b))));
    }

    /**
     * 根据三点坐标计算夹角度数
     * @param x0 x0,y0，夹角顶点的坐标
     * @param y0
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public static float calcDegreesByCoordinate(float x0, float y0, float x1, float y1, float x2, float y2) {
        // 由余弦定理可知,∠C=arccos((a^2+b^2-c^2)/2ab)
        double a = Math.sqrt((x1-x0)*(x1-x0)+(y1-y0)*(y1-y0));
        // Sides a and b run from the vertex (x0,y0); c is the side opposite it.
        double b = Math.sqrt((x2-x0)*(x2-x0)+(y2-y0)*(y2-y0));
        double c = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
        // Example: vertex (0,0), points (1,0) and (0,1): a=1, b=1, c=√2, cosine 0, result 90
        // degrees. If a point equals the vertex, a or b is 0 and the result is NaN.
        return (float)Math.toDegrees(Math.acos((a*a + b*b - c*c) / (2*a*b)));
    }
}

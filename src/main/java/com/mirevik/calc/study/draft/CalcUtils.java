package com.mirevik.calc.study.draft;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger geometry for the pinch zoom of DrawPathView.
 */
public class CalcUtils {

    /** Distance between the first two pointers of the event. */
    public static double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /** Sets point to the midpoint of the first two pointers of the event. */
    public static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}

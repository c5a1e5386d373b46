/*
 * Converts a fling on a view into one of four direction codes for an IGestureListener. Buile
 * builds a GestureDetector whose listener measures the drag from the fling's first event to its
 * last. The caller must pass the view's touch events to that detector, or nothing is reported.
 */
package com.mirevik.business;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings into one of four directions (UP, DOWN, LEFT, RIGHT) for a listener; Buile()
 * gives the GestureDetector to feed the touch events to.
 */
public class GestureUtils {
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    public interface IGestureListener {
        void onGesture(int direction);
    }

    private final Context context;
    private final IGestureListener listener;

    public GestureUtils(Context context, IGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public GestureDetector Buile() {
        // This is 30 density-independent pixels in physical pixels; on a density-2.0 screen a
        // fling must cover at least 60 px along its longer axis.
        final float minDistance = 30 * context.getResources().getDisplayMetrics().density;
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector report the down event as handled, so a view
                // that returns that value keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 may be null; with no start point no distance can be measured, so the fling is
                // left unhandled.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.max(Math.abs(dx), Math.abs(dy)) < minDistance) return false;
                // The longer axis decides the direction, and a tie such as dx = dy = 50 falls to
                // the vertical branch. Screen y grows downward, so a positive dy is DOWN.
                if (Math.abs(dx) > Math.abs(dy)) {
                    listener.onGesture(dx > 0 ? RIGHT : LEFT);
                } else {
                    listener.onGesture(dy > 0 ? DOWN : UP);
                }
                return true;
            }
        });
    }
}

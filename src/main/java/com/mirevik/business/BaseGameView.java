/*
 * Abstract view that routes each touch to a subclass hook and paints through drawOut only after
 * initComplete has been called. ACTION_DOWN goes to actionDown, ACTION_MOVE goes to actionMove,
 * and ACTION_UP or ACTION_CANCEL goes to actionUp followed by performClick.
 */
package com.mirevik.business;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseGameView extends View {

    /**
     * Starts false, so onDraw paints nothing from the subclass until initComplete sets it.
     */
    boolean isComplete = false;

    public BaseGameView(Context context) {
        super(context);
    }

    public void initComplete() {
        isComplete = true;
        // Schedules a redraw, so the first drawOut happens right away instead of waiting for
        // another trigger.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isComplete) {
            drawOut(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionUp(event);
                performClick();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动中
                actionMove(event);
                break;
        }
        // Returning true for every action claims the gesture, so later MOVE and UP events keep
        // arriving.
        return true;
    }

    public abstract void init();
    public abstract void drawOut(Canvas canvas);
    public abstract void actionDown(MotionEvent event);
    public abstract void actionMove(MotionEvent event);
    public abstract void actionUp(MotionEvent event);

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

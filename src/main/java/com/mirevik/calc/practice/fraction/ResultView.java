/*
 * Shows the verdict on an answer over the screen that checks it. startLoading begins a turning
 * arc; showResult(true) then draws a green tick, showResult(false) a red cross. After
 * RESULT_SHOW_MS the mark is cleared and the listener hears correctEnd or incorrectEnd, so the
 * screen can move on to its next round. While idle the view draws nothing.
 */
package com.mirevik.calc.practice.fraction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ResultView extends View {
    /**
     * Called once a result has been shown for its full time; which method runs depends on the
     * value last passed to showResult.
     */
    public interface IListener {
        void correctEnd();

        void incorrectEnd();
    }

    /**
     * The state drives both drawing and the runnables: turn reschedules itself only in
     * STATE_LOADING, and onDraw draws nothing in STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_RESULT = 2;
    private static final long RESULT_SHOW_MS = 800;
    /**
     * At 30 degrees per 40 ms frame, the arc turns a full circle in twelve frames, about 480 ms.
     */
    private static final long FRAME_MS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private IListener listener;
    private int state = STATE_IDLE;
    private boolean correct;
    private int angle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_LOADING) {
                // Each frame advances the start angle by 30 and wraps at 360, so 330 becomes 0.
                // The loop stops by itself once state leaves STATE_LOADING, since it then neither
                // redraws nor reposts.
                angle = (angle + 30) % 360;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    /**
     * Resets to idle before calling the listener, so a listener that calls startLoading or
     * showResult straight away is not undone afterwards.
     */
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            state = STATE_IDLE;
            invalidate();
            if (listener != null) {
                if (correct) {
                    listener.correctEnd();
                } else {
                    listener.incorrectEnd();
                }
            }
        }
    };

    public ResultView(Context context) {
        this(context, null);
    }

    public ResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke style with round caps draws the arc, the ring and the mark lines as outlines with
        // rounded ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        // Cancelling both pending runnables first stops a result timer from an earlier round from
        // ending this loading, and keeps two turn loops from running at once.
        removeCallbacks(end);
        removeCallbacks(turn);
        state = STATE_LOADING;
        angle = 0;
        invalidate();
        postDelayed(turn, FRAME_MS);
    }

    public void showResult(boolean correct) {
        // Stops the spinner and any earlier timer before posting a new one, so calling showResult
        // twice shows the last verdict for a full RESULT_SHOW_MS and the listener hears it once.
        removeCallbacks(turn);
        removeCallbacks(end);
        this.correct = correct;
        state = STATE_RESULT;
        invalidate();
        postDelayed(end, RESULT_SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callbacks on detach keeps the runnables, and with them the listener, from
        // firing after the view has left the window.
        removeCallbacks(turn);
        removeCallbacks(end);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_IDLE) {
            return;
        }
        // The mark sits in a circle whose radius is one third of the shorter side, centred in the
        // view; in a 300 by 600 view, size is 100 and the stroke is 12.5 wide.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 8f);
        oval.set(cx - size, cy - size, cx + size, cy + size);
        if (state == STATE_LOADING) {
            paint.setColor(Color.GRAY);
            // A 270-degree arc leaves a quarter gap, which makes the turn visible as angle grows.
            canvas.drawArc(oval, angle, 270, false, paint);
            return;
        }
        // Green for correct, red for wrong, used for both the ring and the mark.
        paint.setColor(correct ? Color.rgb(46, 160, 67) : Color.rgb(215, 58, 73));
        canvas.drawCircle(cx, cy, size, paint);
        float r = size / 2f;
        if (correct) {
            // The tick runs from the left edge down to a low point just left of centre, then up to
            // the upper right; with r = 50 around (150, 300) its points are (100, 300), (137.5,
            // 335) and (200, 270).
            canvas.drawLine(cx - r, cy, cx - r / 4f, cy + r * 0.7f, paint);
            canvas.drawLine(cx - r / 4f, cy + r * 0.7f, cx + r, cy - r * 0.6f, paint);
        } else {
            // The cross is the two diagonals of the square of half-width r around the centre.
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
        }
    }
}

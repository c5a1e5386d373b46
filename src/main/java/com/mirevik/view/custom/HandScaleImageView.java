/*
 * Keeps one Matrix as the image's transform. fit() resets it to a centred fit whenever the
 * drawable or the view size changes. Pinches scale it about the fingers' focus point, and
 * one-finger drags translate it. fitScale, set by fit(), is the base against which the zoom limits
 * are measured.
 */
package com.mirevik.view.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for print previews: the image is fitted to the view, can be zoomed with two
 * fingers (1x to 5x of the fitted size) and moved with one.
 */
public class HandScaleImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale at which the drawable fits the view. It stays 1 until fit() has run with both a
     * drawable and a sized view.
     */
    private float fitScale = 1f;
    /**
     * Previous pointer position, so each move translates by the change since the last event.
     */
    private float lastX, lastY;

    public HandScaleImageView(Context context) {
        this(context, null);
    }

    public HandScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with MATRIX. Other scale types make ImageView compute
        // its own matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] v = new float[9];
                matrix.getValues(v);
                // The matrix is only ever scaled uniformly and translated, so MSCALE_X is the
                // current scale.
                float scale = v[Matrix.MSCALE_X];
                // Clamps the step so the total scale stays between fitScale and 5 × fitScale. With
                // fitScale 0.5 and a current scale of 2.4, the upper bound is 2.5 / 2.4 ≈ 1.04, so
                // a pinch factor of 1.2 is cut to about 1.04.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * 5 / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image starts fitted, dropping any earlier zoom and pan.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the image to fit the view, centred. */
    private void fit() {
        Drawable d = getDrawable();
        // Waits for a drawable and a sized view. Drawables with no intrinsic width, such as plain
        // colours, are left as they are.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        // The smaller ratio fits both sides: a 1000×500 image in a 400×400 view gives min(0.4,
        // 0.8) = 0.4.
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(fitScale, fitScale);
        // Centres the scaled image: in that example it is 400×200, so it moves down by (400 − 200)
        // / 2 = 100 px.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so it can track the second finger.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch or while several fingers are down, so zooming does not
                // also drag the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // Updated on every move, including moves that do not pan, so the next drag
                // measures from the latest position.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        // Consuming ACTION_DOWN is what makes the later move and up events arrive here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

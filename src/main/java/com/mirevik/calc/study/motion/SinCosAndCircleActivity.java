/*
 * Animates a point around a circle and turns its motion into two scrolling traces: a sine trace
 * from the point's height and a cosine trace from its horizontal offset. The activity adds a
 * custom view under the app bar and calls its init only from a posted callback, once layout has
 * given the view a size. init splits the padded area into four cells and starts an endless
 * animator. Each animator frame moves the point, rebuilds the dashed guide path, appends one
 * sample to each trace queue, rebuilds both curve paths and invalidates. onDraw reads these shared
 * fields, and neither onDraw nor touch handling acts until init sets initialized.
 */
package com.mirevik.calc.study.motion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.LimitQueue;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityMovingPointTrajectoryBinding;
import com.mirevik.protocal.R;

/**
 * <pre>
 *     description : 正弦和余弦与单位圆
 * </pre>
 */
public class SinCosAndCircleActivity extends AdActivity {
    ActivityMovingPointTrajectoryBinding binding;
    private static final String TAG = "SinCosAndCircleActivity";

    GameView gameView;
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMovingPointTrajectoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar title comes from the launching intent's "name" extra and falls back to a
        // fixed English title when that extra is absent.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Reciprocating Motion" : name);

        gameView = new GameView(this);
        binding.constraintLayout.addView(gameView);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(R.dimen.dp32);

        // The id must be set before the ConstraintSet refers to gameView.getId(), or getId() would
        // return View.NO_ID.
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // Zero width and height with constraints on all four sides make the view fill the space
        // between the app bar and the parent's bottom edge.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);
        constraintSet.applyTo(binding.constraintLayout);
        
        // Posting defers init until after layout, when getWidth and getHeight are no longer zero;
        // init sizes every rectangle from them.
        gameView.post(() -> {
            gameView.init();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animator is created only in the posted init, so it can still be null if the activity
        // pauses or resumes before that callback runs.
        if (gameView.valueAnimator != null) {
            if (!gameView.valueAnimator.isPaused()) {
                gameView.valueAnimator.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView.valueAnimator != null) {
            // The animator is resumed only when it reports itself running; the null check above
            // covers the same early window as in onPause.
            if (gameView.valueAnimator.isRunning()) {
                gameView.valueAnimator.resume();
            }
        }
    }

    class GameView extends View {
        /**
         * When true, onDraw also outlines the board and its four cells, which makes the layout
         * visible.
         */
        boolean testing = false;
        /**
         * Set at the end of init; onDraw and onTouchEvent check it because the paints, the point
         * and the animator are null before then.
         */
        boolean initialized = false;

        Paint linePaint;
        Paint dashLinePaint;
        Paint circleLinePaint;
        Paint pointFillPaint;

        /**
         * All rectangles are in content coordinates: onDraw translates by the padding, so (0, 0)
         * is the board's top-left corner.
         */
        RectF board = new RectF();
        RectF sinRect = new RectF();
        RectF cosRect = new RectF();
        RectF circleRect = new RectF();
        RectF cosLineRect = new RectF();
        RectF arcRect = new RectF();

        Path arcPath = new Path();
        Path sinPath = new Path();
        Path cosPath = new Path();

        /**
         * Rolling histories of the point's sine and cosine screen y; their limit also fixes the
         * horizontal spacing of the traces.
         */
        LimitQueue<Float> sinYs;
        LimitQueue<Float> cosYs;

        float pointRadius;
        PointF point;
        /**
         * Screen y of the newest samples, written by the animator before the curve paths are
         * rebuilt.
         */
        float sinY;
        float cosY;

        float sinBaseline;
        float cosBaseline;
        TextPaint textPaint;

        private ValueAnimator valueAnimator;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // Point radius in whole pixels, as getDimensionPixelOffset returns them, stored as a
            // float.
            pointRadius = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);

            pointFillPaint = PaintUtils.createFillPaint(Color.BLACK);
            linePaint = PaintUtils.createStrokePaint(getResources().getColor(com.mirevik.calc.practice.R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            dashLinePaint = PaintUtils.createStrokeDashPaint(getResources().getColor(com.mirevik.calc.practice.R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp2),
                    new float[]{getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4)},
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
            circleLinePaint = PaintUtils.createStrokePaint(getResources().getColor(com.mirevik.calc.practice.R.color.light_purple), getResources().getDimensionPixelOffset(R.dimen.dp2));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_gray), Paint.Align.CENTER, getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.sp16));

            float rawWidth = (float) getWidth() - getPaddingStart() - getPaddingEnd();
            float rawHeight = (float) getHeight() - getPaddingTop() - getPaddingBottom();

            // keep a 2:1 board that fits the available space
            float width = rawWidth < rawHeight * 2 ? rawWidth : rawHeight * 2;
            // With 1000 by 400 available, 1000 is not below 800, so the board is 800 by 400; with
            // 600 by 400 it is 600 by 300. The 2:1 ratio makes each right-hand cell, width/4 by
            // height/2, a square, so the circle fits its cell.
            float height = rawWidth >= rawHeight * 2 ? rawHeight : rawWidth / 2;
            board = new RectF(0, 0, width, height);

            // The top-left three quarters hold the cosine trace and the bottom-left the sine
            // trace. The top-right cell holds the arc that turns horizontal offset into height,
            // and the bottom-right holds the circle. On an 800 by 400 board the circle cell is
            // 600..800 by 200..400.
            cosRect = new RectF(0, 0, width * 3 / 4, height / 2);
            sinRect = new RectF(0, height / 2, width * 3 / 4, height);
            cosLineRect = new RectF(width * 3 / 4, 0, width, height / 2);
            circleRect = new RectF(width * 3 / 4, height / 2, width, height);

            // Equal insets keep the circle cell square and give the cosine-line cell the same
            // height as the circle's diameter, which the cosine mapping in the animator relies on.
            cosRect.inset(dp16, dp16);
            sinRect.inset(dp16, dp16);
            cosLineRect.inset(dp16, dp16);
            circleRect.inset(dp16, dp16);

            sinBaseline = PaintUtils.getBaselineY(sinRect, textPaint);
            cosBaseline = PaintUtils.getBaselineY(cosRect, textPaint);
            // The limit of 360 is also the divisor for trace spacing, so each step is the cell
            // width over 360.
            sinYs = new LimitQueue<>(360);
            cosYs = new LimitQueue<>(360);
            // arcRect starts as a copy of the cosine-line cell; each frame keeps its left and
            // bottom edges and moves only its right and top.
            arcRect = new RectF(cosLineRect);
            point = new PointF();

            initialized = true;
            invalidate();

            rotateAnimatorStart();
        }

        private void rotateAnimatorStart() {
            // Integer degrees 0..360 over five seconds, linear and repeating forever, so the point
            // completes one turn every five seconds.
            valueAnimator = ValueAnimator.ofInt(0, 360);
            valueAnimator.addUpdateListener(animation -> {
                int degree = (int) animation.getAnimatedValue();
                // Screen y grows downward, so rising degrees move the point clockwise on screen: 0
                // is the circle's right edge and 90 its bottom.
                point.x = circleRect.centerX() + (float) (circleRect.width() / 2 * Math.cos(Math.toRadians(degree)));
                point.y = circleRect.centerY() + (float) (circleRect.width() / 2 * Math.sin(Math.toRadians(degree)));

                // arcRect becomes a square anchored at the cosine-line cell's bottom-left corner,
                // with side point.x - circleRect.left, since both cells share a left edge. At 180
                // degrees the side is 0, and at 0 degrees it is the full diameter, so its top runs
                // from the cell's bottom to its top.
                arcRect.right = point.x;
                arcRect.top = cosLineRect.bottom - (point.x - circleRect.left);

                // The dashed guide runs up from the point to the arc's right end and follows the
                // quarter arc to its top. It then runs left at that height to the cosine trace's
                // right edge, carrying the horizontal offset over as a height.
                arcPath.reset();
                arcPath.moveTo(point.x, point.y);
                arcPath.lineTo(point.x, arcRect.top + arcRect.height() / 2);
                arcPath.addArc(arcRect, -90, 90);
                arcPath.moveTo(arcRect.left + arcRect.width() / 2, arcRect.top);
                arcPath.lineTo(cosRect.right, cosLineRect.bottom - (point.x - circleRect.left));

                // sinY is the point's own y, which lies in the sine cell's vertical band because
                // both cells are the bottom half inset equally. cosY is the arc top, a linear map
                // of point.x into the top band.
                sinY = point.y;
                cosY = arcRect.top;

                genSinPath2();
                genCosPath2();
                invalidate();
            });
            valueAnimator.setDuration(5 * 1000);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
        }

        /**
         * Appends sinY and rebuilds the whole trace from the queue. The first element iterated
         * sits size × distance left of sinRect.right, and each later one a step further right, the
         * last a step short of the edge. With 360 samples in a 540-pixel cell, distance is 1.5, so
         * x runs from the left edge to right - 1.5.
         */
        private void genSinPath2() {
            sinPath.reset();

            sinYs.offer(sinY);
            float pointX;
            float distance = sinRect.width() / sinYs.getLimit();

            int i = 0;
            for (float y : sinYs) {
                pointX = sinRect.right - distance * (sinYs.size() - i);
                if (i == 0) {
                    sinPath.moveTo(pointX, y);
                } else {
                    sinPath.lineTo(pointX, y);
                }
                i++;
            }
        }

        /**
         * Same construction as the sine trace, using cosRect and the arc-top samples.
         */
        private void genCosPath2() {
            cosPath.reset();

            cosYs.offer(cosY);
            float pointX;
            float distance = cosRect.width() / cosYs.getLimit();

            int i = 0;
            for (float y : cosYs) {
                pointX = cosRect.right - distance * (cosYs.size() - i);
                if (i == 0) {
                    cosPath.moveTo(pointX, y);
                } else {
                    cosPath.lineTo(pointX, y);
                }
                i++;
            }
        }

        private void genSinPath(float offsetAngle) {
            sinPath.reset();

            float y = (float) (sinRect.height() / 2 * Math.sin(Math.toRadians(offsetAngle)) + sinRect.centerY());
            sinPath.moveTo(0, y);
            for (int i=1;i<sinRect.width()/10;i++) {
                y = (float) (sinRect.height() / 2 *
                        Math.sin(i * 10 * Math.PI / 180 + Math.toRadians(offsetAngle)) + sinRect.centerY());
                sinPath.lineTo(i * 10, y);
            }
        }

        private void genCosPath(float offsetAngle) {
            cosPath.reset();

            float y = (float) (cosRect.height() / 2 * Math.cos(Math.toRadians(offsetAngle)) + cosRect.centerY());
            cosPath.moveTo(0, y);
            for (int i=1;i<cosRect.width()/10;i++) {
                y = (float) (cosRect.height() / 2 *
                        Math.cos(i * 10 * Math.PI / 180 + Math.toRadians(offsetAngle)) + cosRect.centerY());
                cosPath.lineTo(i * 10, y);
            }
        }

        /**
         * Overridden so onTouchEvent can call it on each press, as Android expects of views that
         * handle clicks through touch events.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches before init are consumed but ignored, since the animator does not exist yet.
            if (!initialized) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each press toggles between paused and playing; returning true below keeps the
                // rest of the gesture coming to this view.
                if (valueAnimator.isRunning()) {
                    if (!valueAnimator.isPaused()) {
                        valueAnimator.pause();
                    } else {
                        valueAnimator.resume();
                    }
                }

                performClick();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (initialized) {
                canvas.save();
                // Shifts the origin to the padding corner so content coordinates map onto the
                // screen.
                canvas.translate(getPaddingStart(), getPaddingTop());

                if (testing) {
                    canvas.drawRect(board, linePaint);
                    canvas.drawRect(sinRect, linePaint);
                    canvas.drawRect(cosRect, linePaint);
                    canvas.drawRect(cosLineRect, linePaint);
                    canvas.drawRect(circleRect, linePaint);
                }

                canvas.drawLine(circleRect.centerX(), circleRect.centerY(), point.x, point.y, linePaint);
                // Vertical lines at the right edges of the two trace cells mark the edges the
                // traces run up to.
                canvas.drawLine(sinRect.right, sinRect.top, sinRect.right, sinRect.bottom, linePaint);
                canvas.drawLine(cosRect.right, cosRect.top, cosRect.right, cosRect.bottom, linePaint);

                canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, circleLinePaint);
                canvas.drawCircle(point.x, point.y, pointRadius, pointFillPaint);

                // The dashed guides link the point to both traces: the arc path leads to the
                // cosine trace and the horizontal line at point.y to the sine trace.
                canvas.drawPath(arcPath, dashLinePaint);
                canvas.drawLine(sinRect.right, point.y, point.x, point.y, dashLinePaint);

                canvas.drawPath(sinPath, linePaint);
                canvas.drawPath(cosPath, linePaint);

                // Both labels use cosRect.centerX(), which equals sinRect.centerX() because the
                // two cells share the same horizontal extent and inset.
                canvas.drawText("cos(θ)", cosRect.centerX(), cosBaseline, textPaint);
                canvas.drawText("sin(θ)", cosRect.centerX(), sinBaseline, textPaint);
                canvas.restore();
            }
        }
    }
}

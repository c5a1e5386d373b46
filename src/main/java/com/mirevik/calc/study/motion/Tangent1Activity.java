/*
 * Shows the tangent function as a point circles a circle. A line through the center at the current
 * angle meets a vertical line at the circle's right edge, and a precomputed tangent curve slides
 * right so its value at that line tracks the intersection. The activity places a square view under
 * the app bar, wires a play button to pause and resume, and calls init from a posted callback once
 * the view has a size. init lays out rectangles, builds the curve path once and starts an endless
 * animator. Each frame updates the angle, the two opposite points, the ray ends and the curve's
 * shift, then invalidates so onDraw reads them.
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
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.LimitQueue;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTangent1Binding;

/**
 * <pre>
 *     description : 正切曲线
 * </pre>
 */
public class Tangent1Activity extends AdActivity {
    private static final String TAG = "Tangent1Activity";
    ActivityTangent1Binding binding;

    private GameView gameView;
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTangent1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Tangent" : name);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        // Ratio "1" with zero width and height makes the view a square as wide as the parent; with
        // no bottom constraint, its height comes from the ratio.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.applyTo(binding.constraintLayout);

        // Toggles the animator and shows the pause icon while playing and the play icon while
        // paused.
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameView.valueAnimator.isPaused()) {
                    gameView.valueAnimator.resume();
                    binding.btnPlay.setIcon(ContextCompat.getDrawable(Tangent1Activity.this, R.drawable.ic_pause));
                } else {
                    gameView.valueAnimator.pause();
                    binding.btnPlay.setIcon(ContextCompat.getDrawable(Tangent1Activity.this, R.drawable.ic_play_arrow_white_24dp));
                }
            }
        });

        gameView.post(() -> {
            gameView.init();
        });
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and its update listener references the view, so both are
        // stopped here. The null checks cover a destroy before the posted init has run.
        if (gameView != null && gameView.valueAnimator != null) {
            gameView.valueAnimator.removeAllUpdateListeners();
            gameView.valueAnimator.cancel();
        }
        super.onDestroy();
    }

    class GameView extends View {
        private ValueAnimator valueAnimator;
        boolean initialized = false;

        Paint circleLinePaint;
        Paint pointLinePaint;
        Paint angleFillPaint;
        TextPaint degreeTextPaint;

        RectF board;
        RectF circleRect;
        RectF angleRect;
        RectF degreeRect;

        PointF point;
        PointF point2;
        int degree;
        float degreeBaseline;

        PointF pointRay0;
        PointF pointRay1;

        Path tanPath;
        RectF clipTanPathRect;
        LimitQueue<Float> tanQueue;
        float moveX;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            circleLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            angleFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));

            point = new PointF();
            point2 = new PointF();
            pointRay0 = new PointF();
            pointRay1 = new PointF();

            // board is the padded content area in translated coordinates, with (0, 0) at its
            // top-left corner.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // The circle cell is a square a third of the board wide at the left edge, centered
            // vertically, so its centerY equals board.height()/2, the curve's zero line. On a 900
            // by 900 board it spans x 0..300 and y 300..600.
            circleRect = new RectF(0, 0, board.width() / 3, board.width() / 3);
            circleRect.offset(0, (board.height() - circleRect.height()) / 2);
            angleRect = new RectF(circleRect);
            // Insetting by 0.8 of the radius leaves a small square for the angle wedge, 60 pixels
            // wide for a 300-pixel circle.
            angleRect.inset(circleRect.width() / 2 * 0.8f, circleRect.width() / 2 * 0.8f);
            // The degree label sits in a 32dp square centered 32dp right of the circle's center,
            // with text half that square's height.
            degreeRect = createRectFromPoint(circleRect.centerX() + dp32, circleRect.centerY(), dp16);
            degreeTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, degreeRect.height() * 0.5f);
            degreeBaseline = PaintUtils.getBaselineY(degreeRect, degreeTextPaint);

            tanQueue = new LimitQueue<>((int) (board.width() - circleRect.width()));
            tanPath = new Path();
            // The curve is clipped to the strip between the circle cell's right edge and the
            // board's right edge.
            clipTanPathRect = new RectF(circleRect.right, board.top, board.right, board.bottom);
            // The path is built once here; the animation only shifts it through moveX.
            createTanPath3();

            setEnabled(true);
            initialized = true;
            startAnimator();
            invalidate();
        }

        public void play() {
            if (valueAnimator.isPaused()) {
                valueAnimator.resume();
            }
        }

        public void pause() {
            if (valueAnimator.isRunning()) {
                valueAnimator.pause();
            }
        }

        private void startAnimator() {
            valueAnimator = ValueAnimator.ofInt(0, 360);
            valueAnimator.addUpdateListener(animation -> {
                degree = (int) animation.getAnimatedValue();

                // The radius used is circleRect.centerX(), which equals half the circle width
                // because circleRect.left is 0. point2 is the diametrically opposite point at
                // degree + 180.
                point.x = (float) (circleRect.centerX() * Math.cos(Math.toRadians(degree))) + circleRect.centerX();
                point.y = (float) (circleRect.centerX() * Math.sin(Math.toRadians(degree))) + circleRect.centerY();
                point2.x = (float) (circleRect.centerX() * Math.cos(Math.toRadians(degree + 180))) + circleRect.centerX();
                point2.y = (float) (circleRect.centerX() * Math.sin(Math.toRadians(degree + 180))) + circleRect.centerY();

                // clamp the ray end to the board's half height
                pointRay0.x = circleRect.width() / 2;
                // Before clamping, the ray end lies on the vertical line at the circle's right
                // edge, at radius × tan(degree). For a 150 radius, a 900-pixel board and 80
                // degrees, that is about 851, beyond 450. So y becomes 450 and x becomes 450 ×
                // tan(10°), about 79, where the line meets the board edge.
                pointRay0.y = (float) (pointRay0.x * Math.tan(Math.toRadians(degree)));
                if (pointRay0.y > board.height() / 2) {
                    pointRay0.y = board.height() / 2;
                    pointRay0.x = (float) (pointRay0.y * Math.tan(Math.toRadians(90 - degree)));
                } else if (pointRay0.y < -board.height() / 2) {
                    pointRay0.y = -board.height() / 2;
                    pointRay0.x = (float) (pointRay0.y * Math.tan(Math.toRadians(90 - degree)));
                }
                // pointRay1 mirrors the end through the center so the drawn line crosses the whole
                // circle; both ends are then moved from center-relative to board coordinates.
                pointRay1.x = -pointRay0.x;
                pointRay1.y = -pointRay0.y;
                pointRay0.offset(circleRect.centerX(), circleRect.centerY());
                pointRay1.offset(circleRect.centerX(), circleRect.centerY());

                // moveX grows from 0 to one circle width w per turn. At fraction f, the path point
                // that lands on circleRect.right is x = w(1 - f), whose angle -360(1 - f) differs
                // from degree by 360. Its height, radius × tan(degree) + centerY, therefore equals
                // the unclamped ray end there.
                moveX = circleRect.width() * animation.getAnimatedFraction();
                invalidate();
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setDuration(8 * 1000);
            valueAnimator.start();
        }

        private void createTanPath3() {
            tanPath.reset();
            // The path covers 0..board.width so that, shifted right by up to one circle width, it
            // still fills the clipped strip from circleRect.right to the board's right edge.
            for (float rawX = 0; rawX < board.width(); rawX++) {
                // One circle width spans 360°, the angle turned while moveX shifts the curve by
                // that width, so the curve at the circle's edge follows the ray and loops.
                float rawY = (float) (Math.tan(Math.toRadians(-rawX * 360 / circleRect.width())) *
                        (circleRect.width() / 2)) + board.height() / 2;
                // The first point, or any point outside the board's vertical range, starts a new
                // subpath, so the curve is not drawn straight across an asymptote. tan repeats
                // every 180 degrees, so each branch spans half a circle width.
                if (rawX == 0 || rawY > board.bottom || rawY < board.top) {
                    tanPath.moveTo(rawX, rawY);
                } else {
                    tanPath.lineTo(rawX, rawY);
                }
            }
        }

        private void createTanPath2(float degree) {
            tanPath.reset();
            for (float rawX = circleRect.width(); rawX < board.width(); rawX++) {
                float rawY = (float) (Math.tan(Math.toRadians(degree - rawX * Math.PI / 3)) *
                        (circleRect.width() / 2)) + board.height() / 2;
                if (rawX == circleRect.width() || rawY > board.bottom || rawY < board.top) {
                    tanPath.moveTo(rawX, rawY);
                } else {
                    tanPath.lineTo(rawX, rawY);
                }
            }
        }

        private void createTanPath(float rawY) {
            tanPath.reset();
            tanQueue.offer(rawY);

            float rawX;
            int i = 0;
            for (float y : tanQueue) {
                if (i == 0 || y == -10000) {
                    rawX = circleRect.right;
                    tanPath.moveTo(rawX, y);
                } else if (i < tanQueue.size() - 1) {
                    rawX = circleRect.right + (tanQueue.size()-i);
                    tanPath.lineTo(rawX, y);
                    Log.d(TAG, "x y = " + rawX + " " + y);
                }
                i++;
            }
        }

        /**
         * Returns a square of half-side inset centered on (x, y).
         */
        private RectF createRectFromPoint(float x, float y, float inset) {
            return new RectF(x - inset, y - inset, x + inset, y + inset);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The white fill comes before the initialized check, so the view shows plain white
            // while waiting for init.
            canvas.drawColor(Color.rgb(255, 255, 255));

            if (!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, circleLinePaint);
            // The 8dp stroke of pointLinePaint makes each drawPoint a visible dot.
            canvas.drawPoint(point.x, point.y, pointLinePaint);
            canvas.drawPoint(point2.x, point2.y, pointLinePaint);

            // These lines mark the curve's zero line and the circle's top and bottom, the levels
            // the curve reaches at tangent values of ±1, since it is scaled by the radius.
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), circleLinePaint);
            canvas.drawLine(0, circleRect.top, board.right, circleRect.top, circleLinePaint);
            canvas.drawLine(0, circleRect.bottom, board.right, circleRect.bottom, circleLinePaint);
            // The wedge sweeps clockwise from 0 to degree, the same screen direction the point
            // moves.
            canvas.drawArc(angleRect, 0, degree, true, angleFillPaint);
            canvas.drawLine(point.x, point.y, point2.x, point2.y, circleLinePaint);
            canvas.drawLine(pointRay0.x, pointRay0.y, pointRay1.x, pointRay1.y, circleLinePaint);
            // The vertical line at the circle's right edge is where the ray is measured and also
            // the left edge of the curve strip.
            canvas.drawLine(circleRect.right, board.top, circleRect.right, board.bottom, circleLinePaint);

            canvas.drawText(String.valueOf(degree), degreeRect.centerX(), degreeBaseline, degreeTextPaint);

            // The inner save keeps the clip and shift local to the curve; its restore comes before
            // the outer one that undoes the padding translation.
            canvas.save();
            canvas.clipRect(clipTanPathRect);
            canvas.translate(moveX, 0);
            canvas.drawPath(tanPath, circleLinePaint);
            canvas.restore();

            canvas.restore();
        }
    }
}

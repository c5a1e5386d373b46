/*
 * Draws equal circles spaced evenly around the centre of a square board, with a red dot running
 * around each one; two buttons pick the circle count from sizes. init starts an endless animator
 * that moves one shared point around the base circle. onDraw reuses that point for every circle by
 * rotating the canvas: first about the board centre to reach a circle copy, then about that copy's
 * centre to shift the dot's phase.
 */
package com.mirevik.calc.study.motion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMagicEllipseBinding;

public class MagicEllipseActivity extends AdActivity {
    ActivityMagicEllipseBinding binding;

    int dp8, dp16, dp32;
    private GameView gameView;

    int currentSizeIndex = 0;
    /**
     * Every count is even, so onDraw can draw the dots in n/2 opposite pairs.
     */
    int[] sizes = {2, 4, 8, 16, 32, 64};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMagicEllipseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Magic Ellipse" : name);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        constraintSet.applyTo(binding.constraintLayout);

        // Clamped to the last index. No invalidate is needed, because the repeating animator
        // redraws every frame and onDraw reads the current index.
        binding.btnIncrease.setOnClickListener(v -> {
            currentSizeIndex++;
            if (currentSizeIndex >= sizes.length) {
                currentSizeIndex = sizes.length - 1;
            }

            binding.tvNum.setText(String.valueOf(sizes[currentSizeIndex]));
        });

        binding.btnReduce.setOnClickListener(v -> {
            currentSizeIndex--;
            if (currentSizeIndex < 0) {
                currentSizeIndex = 0;
            }

            binding.tvNum.setText(String.valueOf(sizes[currentSizeIndex]));
        });

        binding.tvNum.setText(String.valueOf(sizes[currentSizeIndex]));

        // Posted so that the view has its laid-out size when init builds the board.
        gameView.post(() -> gameView.init());
    }

    class GameView extends View {
        boolean initialized = false;

        RectF board;
        RectF circleRect;
        PointF point;

        Paint circleLinePaint;

        Paint pointLinePaint;

        ValueAnimator valueAnimator;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            circleLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            point = new PointF();
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // The circle rectangle is two thirds of the board with its left edge at 0, so centerX
            // equals its radius; on a 600 px board that is a circle of radius 200 centred at x =
            // 200.
            circleRect = new RectF(0, 0, board.right / 3 * 2, board.bottom / 3 * 2);
            // Centres it vertically, e.g. (600 − 400) / 2 = 100 moves it to span 100..500, giving
            // centre y = 300.
            circleRect.offset(0, (board.height() - circleRect.height()) / 2);

            setEnabled(true);

            initialized = true;

            startAnimator();

            invalidate();
        }

        private void startAnimator() {
            valueAnimator = ValueAnimator.ofInt(0, 360);
            valueAnimator.addUpdateListener(animation -> {
                // The radius used is centerX, matching the radius onDraw uses for the circles, so
                // the point stays on the base circle.
                point.x = (float) (circleRect.centerX() * Math.cos(Math.toRadians((int) animation.getAnimatedValue()))) + circleRect.centerX();
                point.y = (float) (circleRect.centerX() * Math.sin(Math.toRadians((int) animation.getAnimatedValue()))) + circleRect.centerY();
                invalidate();
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            // Restarts forever, giving one lap per 4 seconds at constant speed.
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setDuration(4000);
            valueAnimator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.rgb(210, 210, 210));

            if (!initialized) {
                return;
            }

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Read on every frame, so a button change appears on the next animator frame.
            int currentSize = sizes[currentSizeIndex];
            for (int i = 0; i < currentSize; i++) {
                canvas.save();
                // Circle i is rotated by 360/n·i degrees about the board centre; for n = 8 the
                // copies sit 45° apart.
                canvas.rotate(360f / currentSize * i, board.centerX(), board.centerY());

                canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.centerX(), circleLinePaint);
                canvas.restore();
            }

            // Each pass draws the dots for circle i and for the opposite circle, rotated a further
            // 180°, so n/2 passes give one dot per circle.
            for (int i = 0; i < currentSize / 2; i++) {
                canvas.save();
                canvas.rotate(360f / currentSize * i, board.centerX(), board.centerY());

                canvas.save();
                // Rotates about this copy's centre in the already rotated frame, turning the dot
                // back by twice the circle step; for n = 8 and i = 2 the circle sits at 90° and
                // the dot is rotated by 180°.
                canvas.rotate(360f - 360f / (currentSize / 2f) * i, circleRect.centerX(), circleRect.centerY());
                // draw point
                canvas.drawPoint(point.x, point.y, pointLinePaint);
                canvas.restore();

                canvas.restore();

                canvas.save();
                // The opposite circle gets the same phase offset as circle i.
                canvas.rotate(360f / currentSize * i + 180, board.centerX(), board.centerY());

                canvas.save();
                canvas.rotate(360f - 360f / (currentSize / 2f) * i, circleRect.centerX(), circleRect.centerY());
                // draw point
                canvas.drawPoint(point.x, point.y, pointLinePaint);
                canvas.restore();

                canvas.restore();
            }

            canvas.restore();
        }
    }
}

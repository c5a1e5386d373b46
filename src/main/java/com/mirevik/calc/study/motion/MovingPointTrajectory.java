/*
 * Animates points that each swing back and forth along their own diameter of a circle, above a
 * scrolling sine wave driven by the same angle. The activity places a square GameView under the
 * app bar and wires the add and reduce buttons to change how many diameters it shows. It also
 * defers GameView.init until after layout. init sizes the circle and wave areas from the measured
 * view and starts a looping animator. On each frame the animator's angle rebuilds the wave path
 * and every point's position, then invalidates, so onDraw only paints that stored state.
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
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityMovingPointTrajectoryBinding;
import com.mirevik.protocal.R;

import java.util.ArrayList;
import java.util.List;

public class MovingPointTrajectory extends AdActivity {

    private static final String TAG = "MovingPointTrajectory";
    ActivityMovingPointTrajectoryBinding binding;
    GameView gameView;
    /**
     * Pixel sizes read in onCreate; GameView uses dp32 for the circle's inset on each side, so
     * these must be set before init runs.
     */
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMovingPointTrajectoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Reciprocating Motion" : name);
        gameView = new GameView(this);
        binding.constraintLayout.addView(gameView);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(R.dimen.dp32);
        // The view needs an id because ConstraintSet addresses views by id; without it the
        // connections below could not target it.
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both sides matching constraints, the ratio "1" makes the view square, so its height
        // follows its width.
        set.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);
        set.applyTo(binding.constraintLayout);

        binding.btnAdd.setOnClickListener(v -> {
            gameView.add();
            binding.tvCount.setText(String.valueOf(gameView.getLineCount()));
        });
        binding.btnReduce.setOnClickListener(v -> {
            gameView.reduce();
            binding.tvCount.setText(String.valueOf(gameView.getLineCount()));
        });
        // Queued on the view so init runs after layout, when getWidth and getHeight are real
        // sizes; init reads them once.
        gameView.post(() -> {
            gameView.init();
            binding.tvCount.setText(String.valueOf(gameView.getLineCount()));
        });
    }

    class GameView extends View {
        boolean initialized = false;
        Paint pointFillPaint, linePaint, circleLinePaint;
        RectF circleRect;
        float width, height;
        Paint sinRectFillPaint, sinRectLinePaint;
        RectF sinRect;
        /**
         * Number of diameters, kept within 1..24 by add and reduce.
         */
        int lineCount = 1;
        /**
         * Replaced rather than edited by createMovePoint; the animator and onDraw both read
         * whichever list is current.
         */
        private List<MovePoint> movePointList = new ArrayList<>();
        private Path sinPath;
        private final PointF sinPoint = new PointF();
        private ValueAnimator animator;

        public int getLineCount() {
            return lineCount;
        }

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            pointFillPaint = PaintUtils.createFillPaint(Color.BLACK);
            linePaint = PaintUtils.createStrokePaint(getResources().getColor(com.mirevik.calc.practice.R.color.light_gray), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            circleLinePaint = PaintUtils.createStrokePaint(getResources().getColor(com.mirevik.calc.practice.R.color.light_purple), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
            sinRectFillPaint = PaintUtils.createFillPaint(getResources().getColor(com.mirevik.calc.practice.R.color.white_green));
            sinRectLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 1.0f);
            width = getWidth() - getPaddingStart() - getPaddingEnd();
            height = getHeight() - getPaddingTop() - getPaddingBottom();
            sinPath = new Path();
            // The circle is a square of side width minus 2*dp32; onDraw shifts it right by dp32 so
            // it is centred horizontally.
            circleRect = new RectF(0, 0, width - dp32 - dp32, width - dp32 - dp32);
            // The wave strip starts one top padding below the circle and runs to the content
            // bottom; on this square view with equal padding its height is 2*dp32 minus the top
            // padding.
            sinRect = new RectF(0, circleRect.bottom + getPaddingTop(), width, height);
            createMovePoint();
            initialized = true;
            startAnim();
        }

        private void startAnim() {
            // One cycle sweeps 0 to 360 degrees in 2000 ms, linearly and forever, so the wave and
            // the points share one phase.
            animator = ValueAnimator.ofInt(0, 360);
            animator.addUpdateListener(animation -> {
                genSinPath((Integer) animation.getAnimatedValue());
                for (MovePoint point : movePointList) {
                    // Each point lags the sweep by an offset equal to its diameter's rotation,
                    // which keeps all points on a circle of half the radius. For example, at 90
                    // degrees a point with offset 90 sits at the centre, while one with offset 0
                    // is at the edge.
                    point.setPointX(getPointX((Integer) animation.getAnimatedValue() - point.getOffsetDegree()));
                }
                invalidate();
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }

        private void genSinPath(float currentDegree) {
            sinPath.reset();
            // Amplitude is half the strip height around its centre, so the curve fills the strip;
            // a positive sine plots downward because screen y grows downward.
            float startSinY = (float) Math.sin(Math.toRadians(currentDegree)) * sinRect.height() / 2f + sinRect.centerY();
            sinPath.moveTo(0, startSinY);
            // One pixel stands for one degree: vertices every 10 px at phase i*10 plus the current
            // angle, so a period spans 360 px. The loop stops below the width, so width 1000 ends
            // at x = 990.
            for (int i = 1; i < sinRect.width() / 10f; i++) {
                float sinY = (float) Math.sin(i * 10 * Math.PI / 180 + Math.toRadians(currentDegree)) * sinRect.height() / 2f + sinRect.centerY();
                sinPath.lineTo(i * 10, sinY);
            }
            // The marker uses the same formula at x = centerX, so it rides the curve on the
            // vertical axis; with centerX 180 its offset is minus the sine of the current angle.
            sinPoint.set(sinRect.centerX(), (float) Math.sin(sinRect.centerX() * Math.PI / 180 + Math.toRadians(currentDegree)) * sinRect.height() / 2f + sinRect.centerY());
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the infinite animator so it no longer invalidates a detached view; animator is
            // null if init never ran.
            if (animator != null) {
                animator.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart() + dp32, getPaddingTop());
                canvas.drawCircle(circleRect.width() / 2f, circleRect.height() / 2f, circleRect.width() / 2f, circleLinePaint);
                for (MovePoint point : movePointList) {
                    canvas.save();
                    // Rotating about the centre and then moving the origin to the centre column
                    // turns each diameter into a horizontal line through the centre. pointX is
                    // then a signed distance along that line.
                    canvas.rotate(point.getCanvasRotateDegree(), circleRect.width() / 2f, circleRect.height() / 2f);
                    canvas.translate(circleRect.width() / 2f, 0);
                    canvas.drawLine(-circleRect.width() / 2f, circleRect.height() / 2f, circleRect.width() / 2f, circleRect.height() / 2f, linePaint);
                    canvas.restore();
                }
                // Points are drawn in a second pass so that no diameter line is painted over a
                // point.
                for (MovePoint point : movePointList) {
                    canvas.save();
                    canvas.rotate(point.getCanvasRotateDegree(), circleRect.width() / 2f, circleRect.height() / 2f);
                    canvas.translate(circleRect.width() / 2f, 0);
                    canvas.drawCircle(point.getPointX(), circleRect.height() / 2f, 10f, pointFillPaint);
                    canvas.restore();
                }
                canvas.restore();

                canvas.save();
                // Wave space uses only the padding, matching the coordinates sinRect and sinPath
                // were built in.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawRect(sinRect, sinRectFillPaint);
                drawCoordinate(canvas);
                if (sinPath != null) {
                    canvas.drawPath(sinPath, sinRectLinePaint);
                    canvas.drawCircle(sinPoint.x, sinPoint.y, 10f, pointFillPaint);
                }
                canvas.restore();
            }
        }

        private void drawCoordinate(Canvas canvas) {
            canvas.drawLine(0, sinRect.centerY(), sinRect.right, sinRect.centerY(), linePaint);
            canvas.drawLine(sinRect.centerX(), sinRect.top, sinRect.centerX(), sinRect.bottom, linePaint);
        }

        private void createMovePoint() {
            // A fresh list each time; new points keep pointX 0, the centre, until the next
            // animator frame.
            movePointList = new ArrayList<>();
            for (int i = 0; i < lineCount; i++) {
                // Rotation and offset share an even split of 180 degrees, since a diameter covers
                // both directions; lineCount 4 gives 0, 45, 90 and 135.
                MovePoint movePoint = new MovePoint(movePointList.size(), 180f / lineCount * i, 180f / lineCount * i);
                movePointList.add(movePoint);
            }
        }

        private float getPointX(float degree) {
            // Signed distance from the centre, from minus to plus the radius.
            return (float) Math.sin(Math.toRadians(degree)) * (circleRect.width() / 2f);
        }

        public void add() {
            // At the cap the count is restored and the points are left as they were; otherwise the
            // points are rebuilt with the new spacing.
            lineCount++;
            if (lineCount > 24) {
                lineCount = 24;
                return;
            }
            createMovePoint();
            invalidate();
        }

        public void reduce() {
            // Same pattern, with a floor of one diameter.
            lineCount--;
            if (lineCount < 1) {
                lineCount = 1;
                return;
            }
            createMovePoint();
            invalidate();
        }
    }

    /**
     * One diameter's fixed rotation and phase lag, plus the position the animator writes each
     * frame.
     */
    static class MovePoint {
        float pointX;
        float canvasRotateDegree;
        float offsetDegree;
        int id;

        public MovePoint(int id, float canvasRotateDegree, float offsetDegree) {
            this.id = id;
            this.canvasRotateDegree = canvasRotateDegree;
            this.offsetDegree = offsetDegree;
        }

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getCanvasRotateDegree() {
            return canvasRotateDegree;
        }

        public float getOffsetDegree() {
            return offsetDegree;
        }
    }
}

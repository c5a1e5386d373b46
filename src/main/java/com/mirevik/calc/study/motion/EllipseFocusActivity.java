/*
 * Shows an interactive ellipse with its two foci on a square board. The activity places a GameView
 * under the app bar; once laid out, the view sizes the ellipse from the board and draws the axes,
 * the foci, the vertex labels, a touch-driven point P with its two focal segments and its tangent
 * line, and twelve dots that the play button animates from one focus via the ellipse to the other.
 * Touch sets xyDegree and recomputes the geometry through updateOval. init must run before any
 * drawing or animation, because it creates every paint, point and path. All geometry uses
 * board-centred coordinates with y pointing down.
 */
package com.mirevik.calc.study.motion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityEllipseFocusBinding;

/**
 * 椭圆焦点问题
 *
 */
public class EllipseFocusActivity extends AdActivity {
    ActivityEllipseFocusBinding binding;

    /**
     * Pixel sizes of the shared dimension resources, read in onCreate and used by GameView for
     * label offsets in updateOval and onDraw.
     */
    int dp8, dp16, dp32, dp48;
    private GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEllipseFocusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Ellipse focus" : name);

        gameView = new GameView(this);
        // The id is needed so the ConstraintSet below can reference the view that was added in
        // code.
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Both sizes are MATCH_CONSTRAINT and the ratio is "1", so the view spans the full width
        // and its height equals that width, making the board square.
        constraintSet.constrainHeight(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);

        // Places the controls 16dp below the game view instead of below whatever the layout file
        // anchored them to.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        constraintSet.applyTo(binding.constraintLayout);

        binding.btnPlay.setOnClickListener(v -> gameView.startAnimator());

        // Deferred until after layout so that getWidth and getHeight are non-zero when init builds
        // the board.
        gameView.post(() -> gameView.init());
    }

    class GameView extends View {
        boolean initialized = false;

        RectF board;
        RectF ellipseRect;
        PointF pointFocus0;
        PointF pointFocus1;

        /**
         * Used as the parametric angle of P in degrees; with y pointing down, -60 starts P above
         * and to the right of the centre.
         */
        float xyDegree = -60;
        float semiAxisA;
        float semiAxisB;

        Paint ellipseLinePaint;
        Paint pointPaint;

        Paint coordinateLinePaint;
        TextPaint coordinateTextPaint;
        PointF xyPoint;
        PointF xyTextPoint;

        PointF tangentPoint0;
        PointF tangentPoint1;

        Paint focusLinePaint;

        float spareValue;

        /**
         * With 12 lines, perDegree is 30, so the dots' ellipse points sit at 0, 30, …, 330
         * degrees.
         */
        int countLine = 12;
        int perDegree = 360 / countLine;
        Path[] movePaths = new Path[countLine];
        /**
         * movePoints holds each dot's current x,y; tans is only the tangent buffer that getPosTan
         * requires.
         */
        float[][] movePoints = new float[countLine][2];
        float[][] tans = new float[countLine][2];
        PathMeasure[] pathMeasures;

        public GameView(Context context) {
            super(context);
            pathMeasures = new PathMeasure[countLine];
        }

        public void init() {
            ellipseLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            pointPaint.setStrokeCap(Paint.Cap.ROUND);
            coordinateLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), 1);
            coordinateTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            focusLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_orange), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointFocus0 = new PointF();
            pointFocus1 = new PointF();
            tangentPoint0 = new PointF();
            tangentPoint1 = new PointF();

            // The board sits at the origin in padding-free local coordinates; onDraw translates by
            // the padding to match.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // For a 600 px square board, a = 200 and b = 150, so a > b and the foci lie on the x
            // axis.
            semiAxisA = board.width() / 3;
            semiAxisB = board.height() / 4;

            ellipseRect = new RectF();
            xyPoint = new PointF();
            xyTextPoint = new PointF();
            for (int i = 0; i < countLine; i++) {
                movePaths[i] = new Path();
            }

            setEnabled(true);

            // Set before updateOval so the invalidate it triggers draws the full scene.
            initialized = true;

            updateOval();

            // Must follow updateOval, because the paths start and end at the foci that updateOval
            // computes.
            initMovePath();
        }

        /**
         * Builds each path F1 → P_i → F2, with P_i = (a cos(i·30°), b sin(i·30°)); e.g. i = 3
         * gives (0, 150). Because |PF1| + |PF2| = 2a for every point on the ellipse, all paths
         * have the same length, so at a shared fraction all dots leave F1 together and reach F2
         * together.
         */
        private void initMovePath() {
            for (int i = 0; i < countLine; i++) {
                // Dots start at F1 so they are drawn there before the first animation.
                movePoints[i][0] = pointFocus0.x;
                movePoints[i][1] = pointFocus0.y;

                float x = (float) (semiAxisA * Math.cos(Math.toRadians(i * perDegree)));
                float y = (float) (semiAxisB * Math.sin(Math.toRadians(i * perDegree)));
                movePaths[i].reset();
                movePaths[i].moveTo(pointFocus0.x, pointFocus0.y);
                movePaths[i].lineTo(x, y);
                movePaths[i].lineTo(pointFocus1.x, pointFocus1.y);

                pathMeasures[i] = new PathMeasure();
                // forceClosed is false, so the measured length covers only the two segments, not a
                // closing segment back to F1.
                pathMeasures[i].setPath(movePaths[i], false);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both DOWN and MOVE update, so dragging moves P continuously.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Subtracts the padding and the board centre to match the two translations in
                // onDraw.
                float xTouch = event.getX() - getPaddingStart() - board.centerX();
                float yTouch = event.getY() - getPaddingTop() - board.centerY();
                // The polar angle of the touch is reused as the parametric angle, so P always lies
                // on the ellipse but sits exactly under the finger only when a equals b.
                xyDegree = (float) Math.toDegrees(StrictMath.atan2(yTouch, xTouch));
                updateOval();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }

            // Returning true keeps the view receiving MOVE and UP events for the gesture.
            return true;
        }

        /**
         * Recomputes the ellipse rectangle, the foci, P, its label position and the tangent
         * endpoints from a, b and xyDegree, then requests a redraw.
         */
        private void updateOval() {
            ellipseRect.left = -semiAxisA;
            ellipseRect.right = semiAxisA;
            ellipseRect.top = -semiAxisB;
            ellipseRect.bottom = semiAxisB;

            // The foci lie on the longer axis at distance c = sqrt(a² − b²); for a = 200 and b =
            // 150, c ≈ 132.3. When a equals b the else branch gives c = 0 and both foci sit at the
            // centre.
            if (semiAxisA > semiAxisB) {
                float c = (float) Math.sqrt(semiAxisA * semiAxisA - semiAxisB * semiAxisB);
                pointFocus0.x = -c;
                pointFocus0.y = 0;
                pointFocus1.x = c;
                pointFocus1.y = 0;
            } else {
                float c = (float) Math.sqrt(semiAxisB * semiAxisB - semiAxisA * semiAxisA);
                pointFocus0.x = 0;
                pointFocus0.y = -c;
                pointFocus1.x = 0;
                pointFocus1.y = c;
            }

            // P = (a cos θ, b sin θ); at θ = −60 with a = 200 and b = 150 this gives (100,
            // −129.9).
            xyPoint.x = (float) (Math.cos(Math.toRadians(xyDegree)) * semiAxisA);
            xyPoint.y = (float) (Math.sin(Math.toRadians(xyDegree)) * semiAxisB);

            // The label is pushed 16dp further out along the same angle so it clears the dot.
            xyTextPoint.x = (float) (Math.cos(Math.toRadians(xyDegree)) * (semiAxisA + dp16));
            xyTextPoint.y = (float) (Math.sin(Math.toRadians(xyDegree)) * (semiAxisB + dp16));

            // The tangent runs edge to edge of the board; each y solves x·x0/a² + y·y0/b² = 1,
            // e.g. x = −300 with P = (100, −129.9) gives y = 1.75·22500/−129.9 ≈ −303.1.
            // A tangent steeper than 45° is instead solved for x at the top and bottom edges.
            if (Math.abs(xyPoint.x) * semiAxisB * semiAxisB > Math.abs(xyPoint.y) * semiAxisA * semiAxisA) {
                tangentPoint0.y = -board.height() / 2;
                tangentPoint1.y = board.height() / 2;
                tangentPoint0.x = (1 - (xyPoint.y * tangentPoint0.y) / (semiAxisB * semiAxisB)) * (semiAxisA * semiAxisA) / xyPoint.x;
                tangentPoint1.x = (1 - (xyPoint.y * tangentPoint1.y) / (semiAxisB * semiAxisB)) * (semiAxisA * semiAxisA) / xyPoint.x;
            } else {
                tangentPoint0.x = -board.width() / 2;
                tangentPoint1.x = board.width() / 2;
                tangentPoint0.y = (1 - (xyPoint.x * tangentPoint0.x) / (semiAxisA * semiAxisA)) * (semiAxisB * semiAxisB) / xyPoint.y;
                tangentPoint1.y = (1 - (xyPoint.x * tangentPoint1.x) / (semiAxisA * semiAxisA)) * (semiAxisB * semiAxisB) / xyPoint.y;
            }

            invalidate();
        }

        /**
         * Each tap starts a new 4 s linear animator that maps the fraction 0..1 to a distance
         * along every path and writes the position into movePoints.
         */
        private void startAnimator() {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(animation -> {
                for (int i = 0; i < countLine; i++) {
                    pathMeasures[i].getPosTan(
                            pathMeasures[i].getLength() * (float) animation.getAnimatedValue(),
                            movePoints[i],
                            tans[i]);
                }

                invalidate();
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(4000);
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Painted before the initialized check, so a blank white square shows until init has
            // run.
            canvas.drawColor(Color.rgb(255, 255, 255));

            if (!initialized) {
                return;
            }

            // Two nested saves: the outer one offsets by the padding, the inner one moves the
            // origin to the board centre; the two restores at the end undo them in reverse order.
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // draw coordinate
            canvas.drawLine(board.left, board.centerY(), board.right, board.centerY(), coordinateLinePaint);
            canvas.drawLine(board.centerX(), board.top, board.centerX(), board.bottom, coordinateLinePaint);
            canvas.drawText("x", board.right - dp16, board.centerY() + dp16, coordinateTextPaint);
            canvas.drawText("y", board.centerX() - dp8, board.top + dp16, coordinateTextPaint);
            canvas.drawText("O", board.centerX() - dp8, board.centerY() + dp16, coordinateTextPaint);

            canvas.save();
            canvas.translate(board.centerX(), board.centerY());
            // draw ellipse
            canvas.drawOval(ellipseRect, ellipseLinePaint);
            // draw Focus
            canvas.drawPoint(pointFocus0.x, pointFocus0.y, pointPaint);
            canvas.drawPoint(pointFocus1.x, pointFocus1.y, pointPaint);

            // Label placement depends on which axis carries the foci; when a equals b neither
            // branch runs and no labels are drawn.
            if (semiAxisA > semiAxisB) {
                canvas.drawText("F1", pointFocus0.x, pointFocus0.y + dp16, coordinateTextPaint);
                canvas.drawText("F2", pointFocus1.x, pointFocus1.y + dp16, coordinateTextPaint);

                canvas.drawText("A1", -semiAxisA - dp16, dp16, coordinateTextPaint);
                canvas.drawText("A2", semiAxisA + dp16, dp16, coordinateTextPaint);
                // B1 is placed in the dp16 band just above the top vertex, B2 in the band just
                // below the bottom vertex.
                canvas.drawText("B1", dp16, PaintUtils.getBaselineY(-semiAxisB - dp16, -semiAxisB, coordinateTextPaint), coordinateTextPaint);
                canvas.drawText("B2", dp16, PaintUtils.getBaselineY(semiAxisB, semiAxisB + dp16, coordinateTextPaint), coordinateTextPaint);

            } else if (semiAxisA < semiAxisB) {
                canvas.drawText("F1", pointFocus0.x + dp16, PaintUtils.getBaselineY(pointFocus0.y, pointFocus0.y, coordinateTextPaint), coordinateTextPaint);
                canvas.drawText("F2", pointFocus1.x + dp16, PaintUtils.getBaselineY(pointFocus1.y, pointFocus1.y, coordinateTextPaint), coordinateTextPaint);

                canvas.drawText("A1", pointFocus0.x + dp16, PaintUtils.getBaselineY(-semiAxisB - dp16, -semiAxisB, coordinateTextPaint), coordinateTextPaint);
                canvas.drawText("A2", pointFocus0.x + dp16, PaintUtils.getBaselineY(semiAxisB, semiAxisB + dp16, coordinateTextPaint), coordinateTextPaint);
                canvas.drawText("B1", -semiAxisA - dp16, dp16, coordinateTextPaint);
                canvas.drawText("B2", semiAxisA + dp16, dp16, coordinateTextPaint);
            }

            // draw xy point
            canvas.drawPoint(xyPoint.x, xyPoint.y, pointPaint);
            canvas.drawLine(pointFocus0.x, pointFocus0.y, xyPoint.x, xyPoint.y, focusLinePaint);
            canvas.drawLine(pointFocus1.x, pointFocus1.y, xyPoint.x, xyPoint.y, focusLinePaint);
            canvas.drawText("P", xyTextPoint.x, PaintUtils.getBaselineY(xyTextPoint.y, xyTextPoint.y, coordinateTextPaint), coordinateTextPaint);
            // The tangent line reuses the focal-segment paint.
            canvas.drawLine(tangentPoint0.x, tangentPoint0.y, tangentPoint1.x, tangentPoint1.y, focusLinePaint);

            // draw move point
            for (int i = 0; i < countLine; i++) {
                // Draws each dot at the position last written by the animator, or at F1 before any
                // animation.
                canvas.drawPoint(movePoints[i][0], movePoints[i][1], pointPaint);
            }

            canvas.restore();

            canvas.restore();
        }
    }
}

/*
 * Runs a grid puzzle in which the player draws a line from the board's centre point that must be
 * parallel or perpendicular to a randomly placed line. The activity adds a square GameView under
 * the app bar and wires three buttons: next builds a new puzzle of the current type, check calls
 * vertify, and type switches between the two kinds through a dialog. GameView.init must run after
 * layout because it sizes the board from the view's width and height. It then calls initData to
 * place the points and initBackGroundPicture to record the static drawing. Touches move point3,
 * onDraw paints it over the recorded picture, and a passing check plays a scaling tick animation
 * that blocks input until the next init.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityParallelAndVerticalLineBinding;

import java.text.MessageFormat;
import java.util.Arrays;

public class ParallelAndVerticalLineActivity extends AdActivity {

    private static final String TAG = "ParallelAndVerticalLineActivity";

    /**
     * Pixel sizes read in onCreate before the first init runs; GameView uses dp2 and dp4 for
     * stroke width and dash pattern, and dp8 for its padding.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;

    ActivityParallelAndVerticalLineBinding binding;

    GameView gameView;

    /**
     * Selected puzzle type, used both as the index into levelNames and as Level.type; it starts at
     * 0, the parallel type.
     */
    int currentLevel;

    /**
     * Ordered so index 0 is the parallel label and index 1 the perpendicular label, matching
     * Level.TYPE_PARALLEL and Level.TYPE_PERPENDICULAR.
     */
    String[] levelNames = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParallelAndVerticalLineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        levelNames[0] = getString(R.string.parallel_line);
        levelNames[1] = getString(R.string.perpendicular_line);

        String name = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no name extra.
        setToolbarTitle(name == null ? "Parallel And Perpendicular" : name);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);

        // GameView spans the parent's width below the app bar, and the ratio of 1 makes its height
        // equal its width, so the grid cells come out square.
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        set.connect(binding.btnType.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        // The padding is kept out of the board size in init, and onDraw and onTouchEvent offset by
        // it.
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.applyTo(binding.constraintLayout);

        // Deferred until after layout: init reads getWidth and getHeight, which are still 0 during
        // onCreate, and that would make perLen 0.
        gameView.post(() -> {
            gameView.init(currentLevel);
        });

        // Draws a fresh random puzzle of the same type; init also re-enables the view after a win.
        binding.btnNext.setOnClickListener(view -> {
            gameView.init(currentLevel);
        });

        binding.btnCheck.setOnClickListener(view -> {
            gameView.vertify();
        });

        binding.btnType.setOnClickListener(view -> {
            new AlertDialog.Builder(ParallelAndVerticalLineActivity.this)
                    .setTitle(R.string.type)
                    .setSingleChoiceItems(levelNames, currentLevel, (dialogInterface, i) -> {
                        // Stored before init so that later next presses keep the chosen type.
                        currentLevel = i;
                        gameView.init(i);
                        dialogInterface.dismiss();
                    })
                    .create().show();
        });
    }

    /**
     * Puzzle state in grid units: point0 and point1 give the fixed line, point2 is the start of
     * the player's line and point3 its player-chosen end, where (-1, -1) means no point chosen
     * yet. The setters keep the passed array references, and initData writes straight into the
     * default two-element arrays.
     */
    class Level {
        public static final int TYPE_PARALLEL = 0;
        public static final int TYPE_PERPENDICULAR = 1;

        int[] point0 = new int[2];
        int[] point1 = new int[2];
        int[] point2 = new int[2];
        int[] point3 = new int[2];

        int type = TYPE_PARALLEL;

        public Level() {
        }

        public Level(int[] point0, int[] point1, int[] point2, int[] point3, int type) {
            this.point0 = point0;
            this.point1 = point1;
            this.point2 = point2;
            this.point3 = point3;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int[] getPoint0() {
            return point0;
        }

        public void setPoint0(int[] point0) {
            this.point0 = point0;
        }

        public int[] getPoint1() {
            return point1;
        }

        public void setPoint1(int[] point1) {
            this.point1 = point1;
        }

        public int[] getPoint2() {
            return point2;
        }

        public void setPoint2(int[] point2) {
            this.point2 = point2;
        }

        public int[] getPoint3() {
            return point3;
        }

        public void setPoint3(int[] point3) {
            this.point3 = point3;
        }
    }

    /**
     * Draws a board of pointSize by pointSize cells with grid indices 0 to pointSize on each axis,
     * each index step being perLen pixels; level, the paints and the picture exist only once init
     * has run, which is what initialized guards in onDraw.
     */
    class GameView extends View {
        boolean initialized = false;

        RectF board;
        Level level;

        Paint line0Paint, linePointPaint, pointPaint;
        Paint lineDashPaint;
        Paint line1Paint;

        float perLen;
        Picture backGroundPicture;
        /**
         * Cells per side; the grid has pointSize + 1 dots on each row, 13 here, and index 6 is the
         * centre.
         */
        int pointSize = 12;

        Drawable correctDrawable;
        ValueAnimator winAnimator;

        Rect rect;
        boolean showWin = false;

        public GameView(Context context) {
            super(context);
        }

        private void init(int level) {
            // Content area with the padding removed, starting at the origin; onDraw translates the
            // canvas by the padding to line it up.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            line0Paint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            line1Paint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            pointPaint = PaintUtils.createFillPaint(Color.GRAY);
            linePointPaint = PaintUtils.createFillPaint(Color.BLACK);
            lineDashPaint = PaintUtils.createStrokeDashPaint(Color.DKGRAY, dp2, new float[]{dp4, dp4}, dp4);
            // Pixels per grid step, for example 600 px of content width gives 50.
            perLen = board.width() / pointSize;

            initData(level);

            correctDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);

            // Covers grid indices 4 to 8 on both axes, the middle square of the board; the
            // animator reads its centre and width as the reference for the tick's size.
            rect = new Rect((int) (perLen * 4), (int) (perLen * 4), (int) (perLen * 8), (int) (perLen * 8));
            correctDrawable.setBounds(new Rect((int) (perLen * 4), (int) (perLen * 4), (int) (perLen * 8), (int) (perLen * 8)));
            winAnimator = ValueAnimator.ofFloat(0.2f, 1.4f, 1f);
            winAnimator.addUpdateListener(valueAnimator -> {
                float p = (float) valueAnimator.getAnimatedValue();
                // The drawable's half-size is rect.width() times p around rect's centre: with
                // perLen 50, rect spans 200 to 400, so p = 0.2 gives 260 to 340, p = 1.4 gives 20
                // to 580, and the final p = 1 gives 100 to 500. The width is used for the vertical
                // bounds too, which fits because rect is square.
                correctDrawable.getBounds().left = (int) (rect.centerX() - rect.width() * p);
                correctDrawable.getBounds().top = (int) (rect.centerY() - rect.width() * p);
                correctDrawable.getBounds().right = (int) (rect.centerX() + rect.width() * p);
                correctDrawable.getBounds().bottom = (int) (rect.centerY() + rect.width() * p);
                invalidate();
            });
            winAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    showWin = true;
                    // Disabling the view makes onTouchEvent ignore input, so point3 stays fixed
                    // until the next init enables it again.
                    GameView.this.setEnabled(false);
                }
            });
            winAnimator.setDuration(1200);
            // Reset so a new puzzle doesn't show the previous tick.
            showWin = false;

            initBackGroundPicture();
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        private void initData(int t) {
            level = new Level();
            level.setType(t);
            // Each coordinate of point0 comes from a list that leaves out 6, so point0 never
            // shares a row or column with the centre point2.
            level.getPoint0()[0] = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10, 11}, 1)[0];
            level.getPoint0()[1] = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10, 11}, 1)[0];
            // point1's coordinate is taken on the side of point0 toward the board's middle, and
            // the bounds passed stay within 0 to 12: x0 = 9 gives getRandom(4, 9) and x0 = 2 gives
            // getRandom(2, 8).
            if (level.getPoint0()[0] >= 6) {
                level.getPoint1()[0] = MathUtils.getRandom(level.getPoint0()[0] - 5, level.getPoint0()[0]);
            } else {
                level.getPoint1()[0] = MathUtils.getRandom(level.getPoint0()[0], level.getPoint0()[0] + 6);
            }
            if (level.getPoint0()[1] >= 6) {
                level.getPoint1()[1] = MathUtils.getRandom(level.getPoint0()[1] - 5, level.getPoint0()[1]);
            } else {
                level.getPoint1()[1] = MathUtils.getRandom(level.getPoint0()[1], level.getPoint0()[1] + 6);
            }
            // point1 must not lie on the line through point0 and the centre point (6, 6)
            while ((6 - level.getPoint0()[1]) * (level.getPoint1()[0] - level.getPoint0()[0]) == (6 - level.getPoint0()[0]) * (level.getPoint1()[1] - level.getPoint0()[1])) {
                // The loop condition is a cross product of point1 − point0 with (6, 6) − point0,
                // and it is zero when the three points are collinear or point1 equals point0. For
                // example, point0 (2, 2) and point1 (4, 4) give 4·2 = 4·2 and force a redraw.
                // Keeping the given line off the centre stops the correct parallel answer from
                // lying on the given line itself.
                Log.d(TAG, "retry " + level.getPoint0()[0] + " " + level.getPoint0()[1]);
                if (level.getPoint0()[0] >= 6) {
                    level.getPoint1()[0] = MathUtils.getRandom(level.getPoint0()[0] - 6, level.getPoint0()[0]);
                } else {
                    level.getPoint1()[0] = MathUtils.getRandom(level.getPoint0()[0], level.getPoint0()[0] + 5);
                }
                if (level.getPoint0()[1] >= 6) {
                    level.getPoint1()[1] = MathUtils.getRandom(level.getPoint0()[1] - 6, level.getPoint0()[1]);
                } else {
                    level.getPoint1()[1] = MathUtils.getRandom(level.getPoint0()[1], level.getPoint0()[1] + 5);
                }
            }
            // point2 is always the centre, where the player's line starts, and point3 gets the
            // (-1, -1) marker until the first touch.
            level.getPoint2()[0] = 6;
            level.getPoint2()[1] = 6;
            level.getPoint3()[0] = -1;
            level.getPoint3()[1] = -1;
        }

        private void initBackGroundPicture() {
            backGroundPicture = new Picture();
            // The first four values are used as two endpoints, in grid units, of the dashed line
            // drawn through point0 and point1.
            float[] ps = MathUtils.calcExtendPoints(0, 0, pointSize, pointSize, level.getPoint0()[0], level.getPoint0()[1], level.getPoint1()[0], level.getPoint1()[1]);
            Log.d(TAG, Arrays.toString(ps));
            // Recorded once per init and replayed by onDraw, so the grid and the given line aren't
            // rebuilt on every frame.
            Canvas canvas1 = backGroundPicture.beginRecording((int) board.width(), (int) board.height());
            // Bounds of <= pointSize give 13 dots per row and column, including both edges of the
            // board.
            for (int i = 0; i <= pointSize; i++) {
                for (int j = 0; j <= pointSize; j++) {
                    canvas1.drawCircle(j * perLen, i * perLen, perLen * 0.05f, pointPaint);
                }
            }
            canvas1.drawCircle(level.getPoint0()[0] * perLen, level.getPoint0()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawCircle(level.getPoint0()[0] * perLen, level.getPoint0()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawCircle(level.getPoint1()[0] * perLen, level.getPoint1()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawCircle(level.getPoint1()[0] * perLen, level.getPoint1()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawCircle(level.getPoint2()[0] * perLen, level.getPoint2()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawCircle(level.getPoint2()[0] * perLen, level.getPoint2()[1] * perLen, perLen * 0.15f, pointPaint);
            canvas1.drawLine(ps[0] * perLen, ps[1] * perLen, ps[2] * perLen, ps[3] * perLen, lineDashPaint);
            // Drawn after the dashed line so the solid segment between the two given points shows
            // on top of it.
            canvas1.drawLine(level.getPoint0()[0] * perLen, level.getPoint0()[1] * perLen, level.getPoint1()[0] * perLen, level.getPoint1()[1] * perLen, line0Paint);
            backGroundPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // After this translation, grid coordinates and the drawable's bounds are measured
                // from the content area, inside the padding.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawPicture(backGroundPicture);
                canvas.drawCircle(level.getPoint3()[0] * perLen, level.getPoint3()[1] * perLen, perLen * 0.15f, pointPaint);
                // The player's segment and its dashed extension appear only once point3 has moved
                // off the (-1, -1) marker.
                if ((level.getPoint3()[0] != -1 || level.getPoint3()[1] != -1)) {
                    canvas.drawLine(level.getPoint2()[0] * perLen, level.getPoint2()[1] * perLen, level.getPoint3()[0] * perLen, level.getPoint3()[1] * perLen, line0Paint);
                    float[] points = MathUtils.calcExtendPoints(0, 0, pointSize, pointSize, level.getPoint2()[0], level.getPoint2()[1], level.getPoint3()[0], level.getPoint3()[1]);
                    canvas.drawLine(points[0] * perLen, points[1] * perLen, points[2] * perLen, points[3] * perLen, lineDashPaint);
                }

                if (showWin) {
                    correctDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Still returns true while disabled, so the gesture is consumed and no other handler
            // reacts to it.
            if (!isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // snap the touch position to the nearest grid point
                int cx = (int) ((event.getX() + perLen * 0.5f - getPaddingStart()) / perLen);
                // Adding half a cell before truncating rounds to the nearest index: with perLen 50
                // and padding 8, x = 160 gives (160 + 25 − 8) / 50 = 3.54, so column 3, while x =
                // 185 gives 4.04, so column 4.
                int cy = (int) ((event.getY() + perLen * 0.5f - getPaddingTop()) / perLen);
                level.getPoint3()[0] = cx;
                level.getPoint3()[1] = cy;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Repeating the snap on each move lets point3 follow a drag, and the line is
                // redrawn as it goes.
                int cx = (int) ((event.getX() + perLen * 0.5f - getPaddingStart()) / perLen);
                int cy = (int) ((event.getY() + perLen * 0.5f - getPaddingTop()) / perLen);
                level.getPoint3()[0] = cx;
                level.getPoint3()[1] = cy;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing the touch counts as a click, so listeners and accessibility services
                // that rely on performClick still see it.
                performClick();
            }
            return true;
        }

        private void vertify() {
            // Stops the check when no point is chosen or point3 sits on point2: a zero direction
            // would make both products 0 and pass either check.
            if ((level.point3[0] == -1 && level.point3[1] == -1) || (level.point3[0] == level.point2[0] && level.point3[1] == level.point2[1])) {
                return;
            }
            if (level.getType() == Level.TYPE_PARALLEL) {
                // dx0 * dy1 is compared with dx1 * dy0. For example, point0 (2, 3), point1 (5,
                // 4), point2 (6, 6) and point3 (9, 7) give (−3)(−1) = 3 and (−3)(−1) = 3, so
                // the check passes.
                if ((level.point0[0] - level.point1[0]) * (level.point2[1] - level.point3[1]) == (level.point2[0] - level.point3[0]) * (level.point0[1] - level.point1[1])) {
                    Log.d(TAG, "Win");
                    // The animator's start listener sets showWin and disables the view.
                    winAnimator.start();
                } else {
                    // On a miss only the two absolute products are logged; the view stays enabled,
                    // so the player can move point3 and check again.
                    Log.d(TAG, MessageFormat.format("{0} {1}", Math.abs((level.point0[0] - level.point1[0]) * (level.point2[1] - level.point3[1])), Math.abs((level.point2[0] - level.point3[0]) * (level.point0[1] - level.point1[1]))));
                }
            } else {
                // dx0 * dx1 is compared with −(dy1 * dy0). For example, a given direction of (−3,
                // −1) and a player point3 of (5, 9), giving the direction (1, −3), produce
                // (−3)(1) = −3 and −((−3)(−1)) = −3, so the check passes.
                if ((level.point0[0] - level.point1[0]) * (level.point2[0] - level.point3[0]) == -((level.point2[1] - level.point3[1]) * (level.point0[1] - level.point1[1]))) {
                    // A perpendicular win uses the same animator and so also locks the board until
                    // the next init.
                    Log.d(TAG, "Win");
                    winAnimator.start();
                }
            }
        }
    }

}

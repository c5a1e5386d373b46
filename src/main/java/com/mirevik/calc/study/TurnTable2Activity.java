/*
 * Hosts a square game board on which two concentric numbered discs turn inside a fixed ring, and
 * the ring shows for each sector the sum, product or difference of the inner and outer numbers
 * lined up with it. The activity builds the view and sizes it through a ConstraintSet, and a
 * dialog picks the sector count. init rebuilds all geometry, paints and recorded pictures for that
 * count. Dragging a disc rotates it, and releasing starts a short animation that snaps it to the
 * nearest sector. When that animation ends, the angles become sector offsets and the ring is
 * recomputed, while tapping the centre button cycles the operation.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.CalcDegreesUtils;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTurnTable2Binding;

public class TurnTable2Activity extends AdActivity {

    private static final String TAG = "TurnTable2Activity";

    ActivityTurnTable2Binding binding;
    GameView gameView;

    /**
     * Parallel arrays: the dialog lists levelNames, and the chosen index picks the sector count
     * from levels. current keeps that index so the dialog preselects it; it starts at 0, which is
     * 9 sectors.
     */
    String levelNames[] = new String[]{"9", "12", "19"};
    int[] levels = new int[]{9, 12, 19};
    int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTurnTable2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Turn Table 2" : name);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The dp fields are filled here, after the view exists but before the posted init runs,
        // because init reads dp1 and dp2 for stroke widths.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean match constraints, so the view spans the parent horizontally
        // and the ratio of 1 makes it as tall as it is wide. The equal padding set below keeps the
        // inner board square as well.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.applyTo(binding.constraintLayout);
        binding.btnLevel.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames, current, (dialog, which) -> {
                        current = which;
                        // Switching level rebuilds the whole board, which also resets both discs
                        // to zero rotation.
                        gameView.init(levels[which]);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        });
        // Posting delays init until after layout, so getWidth and getHeight are non-zero when the
        // board is measured.
        gameView.post(() -> {
            gameView.init(levels[current]);
        });
    }

    int dp1, dp2, dp4, dp8, dp16, dp32;

    /**
     * Draws and drives the turntable. Every size is in units of perSize, one sixteenth of the
     * board width, so around the board centre the outer ring has radius 8, the outer disc 6, the
     * inner disc 4.5 and the button 2.
     */
    class GameView extends View {
        RectF board;
        Paint ruler1FillPaint, ruler2FillPaint, ruler3FillPaint, lineStrokePaint, shadowStokePaint, buttonFillPaint, buttonPressFillPaint, buttonStrokePaint;
        TextPaint numberTextPaint, resultTextPaint, numberTextPaint2, buttonTextPaint;
        boolean initialized = false;
        /**
         * Index 0 is the inner disc and index 1 the outer disc, both stored as circular hit
         * regions. currentMoveIndex holds which one is being dragged, or -1 for none.
         */
        Region regions[] = new Region[2];
        int currentMoveIndex = -1;
        float perSize, ox, oy;
        int[] resultsNumber;
        Picture outerPicture, innerPicture;
        Path buttonPath;
        Region buttonRegion;
        /**
         * Sector count shared by both discs and the ring; every angular step is 360 / splitSize
         * degrees.
         */
        int splitSize = 9;
        /**
         * circleDegree is each disc's committed clockwise rotation in degrees. lastDegree is the
         * extra angle the snap animation is currently adding, and it is folded into circleDegree
         * when the animation ends.
         */
        float circleDegree[] = new float[2], lastDegree[] = new float[2];
        float adjustDegree;
        ValueAnimator valueAnimator;
        /**
         * Sector offsets derived from the disc rotations, counting how many sectors each disc has
         * turned clockwise.
         */
        int index0 = 0, index1 = 0;
        boolean buttonPressed = false;
        int type = 0; // 0 加，1 乘，2 减

        public GameView(Context context) {
            super(context);
        }

        public void init(int splitSize) {
            this.splitSize = splitSize;
            // The board is the content area in padding-relative coordinates starting at 0,0, which
            // is why onDraw translates by the padding and the touch handler subtracts it.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perSize = board.width() / 16.0f;
            buttonPath = new Path();
            buttonPath.addCircle(board.centerX(), board.centerY(), perSize * 2, Path.Direction.CCW);
            buttonRegion = new Region();
            // The clip rectangle is the bounding square of the button circle, 8 ± 2 units. This
            // matches only because the board centre lies at 8 units, which follows from a square
            // board 16 units wide.
            buttonRegion.setPath(buttonPath, new Region((int) (perSize * 6), (int) (perSize * 6), (int) (perSize * 10), (int) (perSize * 10)));
            buttonFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
            buttonPressFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_green));
            buttonStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_green), dp2);
            buttonTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_green), Paint.Align.CENTER, perSize * 1.5f);
            Path path = new Path();
            path.addCircle(board.centerX(), board.centerY(), perSize * 4.5f, Path.Direction.CCW);
            regions[0] = new Region();
            regions[0].setPath(path, new Region((int) (perSize * 3.5f), (int) (perSize * 3.5f), (int) (perSize * 12.5f), (int) (perSize * 12.5f)));
            Path path1 = new Path();
            path1.addCircle(board.centerX(), board.centerY(), perSize * 6.0f, Path.Direction.CCW);
            regions[1] = new Region();
            regions[1].setPath(path1, new Region((int) (perSize * 2), (int) (perSize * 2), (int) (perSize * 14), (int) (perSize * 14)));

            lineStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            ruler1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
            ruler2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            ruler3FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            shadowStokePaint = PaintUtils.createStrokePaint(Color.LTGRAY, dp1);
            // Shadow blur and offset scale with perSize so the rims look alike at any board size.
            shadowStokePaint.setShadowLayer(perSize * 0.12f, perSize * 0.08f, perSize * 0.08f, Color.BLACK);
            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perSize * 0.60f);
            numberTextPaint.setFakeBoldText(true);
            resultTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perSize * 0.55f);
            numberTextPaint2 = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perSize * 0.70f);
            numberTextPaint2.setFakeBoldText(true);

            // Both discs start unrotated, so the results are recomputed from offsets 0 before the
            // pictures are recorded. initialized is set last so onDraw never paints half-built
            // state.
            resultsNumber = new int[splitSize];
            circleDegree[0] = 0;
            circleDegree[1] = 0;
            index0 = 0;
            index1 = 0;
            for (int i = 0; i < splitSize; i++) {
                resultsNumber[i] = -1;
            }
            setResultsShow();
            initPicture();
            initAnimator();
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        private void setResultsShow() {
            int innerNumbers[] = new int[splitSize], outerNumbers[] = new int[splitSize];
            for (int i = 0; i < splitSize; i++) {
                // The number under sector i is ((i - offset) mod splitSize) + 1. With 9 sectors
                // and index0 = 2, sector 0 gives -2, wrapped to 7, so number 8, which matches a
                // disc drawn 1..9 and rotated clockwise by two sectors.
                innerNumbers[i] = i - index0;
                if (innerNumbers[i] < 0) {
                    innerNumbers[i] += splitSize;
                }
                innerNumbers[i]++;
            }
            for (int i = 0; i < splitSize; i++) {
                outerNumbers[i] = i - index1;
                if (outerNumbers[i] < 0) {
                    outerNumbers[i] += splitSize;
                }
                outerNumbers[i]++;
            }

            // The ring value for each sector is combined according to type; subtraction can give
            // negative values, which are shown as they are.
            if (type == 0) {
                for (int i = 0; i < splitSize; i++) {
                    resultsNumber[i] = innerNumbers[i] + outerNumbers[i];
                }
            } else if (type == 1) {
                for (int i = 0; i < splitSize; i++) {
                    resultsNumber[i] = innerNumbers[i] * outerNumbers[i];
                }
            } else if (type == 2) {
                for (int i = 0; i < splitSize; i++) {
                    resultsNumber[i] = innerNumbers[i] - outerNumbers[i];
                }
            }
        }

        private void initAnimator() {
            // Created once per init. adjustPosition resets its range before every start, so the
            // adjustDegree used here does not decide the snap. Updates write into lastDegree of
            // the dragged disc, so currentMoveIndex must stay set until the end callback.
            valueAnimator = ValueAnimator.ofFloat(0, adjustDegree);
            valueAnimator.addUpdateListener(animation -> {
                lastDegree[currentMoveIndex] = (float) animation.getAnimatedValue();
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    circleDegree[currentMoveIndex] += lastDegree[currentMoveIndex];
                    lastDegree[currentMoveIndex] = 0;
                    setEnabled(true);
                    // Converts the committed angle to a sector count by rounding. An angle of
                    // exactly 360, for example 350 snapped up by 10 with 40-degree sectors, rounds
                    // to splitSize and is folded to 0 below.
                    index0 = Math.round(circleDegree[0] / (360 / (float) splitSize));
                    index1 = Math.round(circleDegree[1] / (360 / (float) splitSize));
                    if (index0 == splitSize) index0 = 0;
                    if (index1 == splitSize) index1 = 0;
                    setResultsShow();
                    invalidate();
                    // Cleared last because the lines above still index the arrays with it.
                    currentMoveIndex = -1;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Disabling the view makes onTouchEvent ignore every event until the snap
                    // finishes.
                    setEnabled(false);
                    setResultsShow();
                }
            });
            valueAnimator.setDuration(100);
        }

        /**
         * Each disc is recorded once, unrotated and at the view size, with a radial line at every
         * sector boundary. The number i+1 is turned half a sector further so it sits mid-sector,
         * in a band 1.5 units deep at the disc's top edge. onDraw replays the picture under the
         * disc's rotation instead of redrawing text every frame.
         */
        private void initPicture() {
            outerPicture = new Picture();
            Canvas canvas = outerPicture.beginRecording(getWidth(), getHeight());
            canvas.drawPath(regions[1].getBoundaryPath(), ruler2FillPaint);
            for (int i = 0; i < splitSize; i++) {
                canvas.save();
                canvas.rotate(360 / (float) splitSize * i, board.centerX(), board.centerY());
                canvas.drawLine(board.centerX(), board.centerY(), board.centerX(), regions[1].getBounds().top, lineStrokePaint);
                canvas.rotate(360 / (float) splitSize * 0.5f, board.centerX(), board.centerY());
                canvas.drawText(String.valueOf(i + 1), board.centerX(), PaintUtils.getBaselineY(regions[1].getBounds().top, regions[1].getBounds().top + perSize * 1.5f, numberTextPaint), numberTextPaint);
                canvas.restore();
            }
            outerPicture.endRecording();

            innerPicture = new Picture();
            canvas = innerPicture.beginRecording(getWidth(), getHeight());
            canvas.drawPath(regions[0].getBoundaryPath(), ruler1FillPaint);
            for (int i = 0; i < splitSize; i++) {
                canvas.save();
                canvas.rotate(360 / (float) splitSize * i, board.centerX(), board.centerY());
                canvas.drawLine(board.centerX(), board.centerY(), board.centerX(), regions[0].getBounds().top, lineStrokePaint);
                canvas.rotate(360 / (float) splitSize * 0.5f, board.centerX(), board.centerY());
                canvas.drawText(String.valueOf(i + 1), board.centerX(), PaintUtils.getBaselineY(regions[0].getBounds().top, regions[0].getBounds().top + perSize * 1.5f, numberTextPaint), numberTextPaint);
                canvas.restore();
            }
            innerPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Layers are painted back to front: ring, ring values, outer disc, inner disc, then
            // button and label, so each later disc covers the centre of the one before it.
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(),getPaddingTop());
                canvas.drawCircle(board.centerX(), board.centerY(), perSize * 8, shadowStokePaint);
                canvas.drawCircle(board.centerX(), board.centerY(), perSize * 8, ruler3FillPaint);
                for (int i = 0; i < splitSize; i++) {
                    canvas.save();
                    canvas.rotate(360 / (float) splitSize * i, board.centerX(), board.centerY());
                    canvas.drawLine(board.centerX(), board.centerY(), board.centerX(), board.top, lineStrokePaint);
                    canvas.rotate(360 / (float) splitSize * 0.5f, board.centerX(), board.centerY());
                    // Ring values use the same sector plus half-sector rotation as the disc
                    // numbers. When the discs are snapped, each value therefore sits radially
                    // outside the pair it was computed from, in a band two units deep at the
                    // board's top.
                    canvas.drawText(String.valueOf(resultsNumber[i]), board.centerX(), PaintUtils.getBaselineY(0, perSize * 2, numberTextPaint), numberTextPaint);
                    canvas.restore();
                }
                canvas.drawPath(regions[1].getBoundaryPath(), shadowStokePaint);
                canvas.save();
                // The drawn angle is the committed rotation plus any snap offset still animating.
                canvas.rotate(circleDegree[1] + lastDegree[1], board.centerX(), board.centerY());
                canvas.drawPicture(outerPicture);
                canvas.restore();

                canvas.drawPath(regions[0].getBoundaryPath(), shadowStokePaint);
                canvas.save();
                canvas.rotate(circleDegree[0] + lastDegree[0], board.centerX(), board.centerY());
                canvas.drawPicture(innerPicture);
                canvas.restore();
                if (buttonPressed) {
                    canvas.drawPath(buttonPath, shadowStokePaint);
                    canvas.drawPath(buttonPath, ruler2FillPaint);
                } else {
                    canvas.drawPath(buttonPath, shadowStokePaint);
                    canvas.drawPath(buttonPath, ruler3FillPaint);
                }
                if (type == 0)
                    canvas.drawText("a+b", board.centerX(), PaintUtils.getBaselineY(board, buttonTextPaint), buttonTextPaint);
                else if (type == 1)
                    canvas.drawText("a×b", board.centerX(), PaintUtils.getBaselineY(board, buttonTextPaint), buttonTextPaint);
                else if (type == 2)
                    canvas.drawText("a-b", board.centerX(), PaintUtils.getBaselineY(board, buttonTextPaint), buttonTextPaint);
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns true even while disabled, so the gesture is consumed rather than passed on.
            if (!isEnabled()) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ox = event.getX() - getPaddingStart();
                oy = event.getY() - getPaddingTop();
                // The button is tested before the discs because its circle lies inside the inner
                // disc region.
                if (buttonRegion.contains((int) ox, (int) oy)) {
                    buttonPressed = true;
                    invalidate();
                } else {
                    findMovePart(ox, oy);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentMoveIndex == -1) return true;
                float _x = event.getX() - getPaddingStart();
                float _y = event.getY() - getPaddingTop();
                // The angle between the previous and current touch points about the centre is
                // added for clockwise motion and subtracted otherwise. The current point then
                // becomes the reference for the next move.
                float degree = CalcDegreesUtils.calcDegreesByCoordinate(board.centerX(), board.centerY(), ox, oy, _x, _y);
                if (isClockwise(ox, oy, _x, _y, board.centerX(), board.centerY())) {
                    circleDegree[currentMoveIndex] += degree;
                } else {
                    circleDegree[currentMoveIndex] -= degree;
                }
                invalidate();
                ox = _x;
                oy = _y;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // With no disc in hand, a release matters only after a press on the button, and it
                // advances type through 0, 1, 2 and back to 0.
                if (currentMoveIndex == -1) {
                    if (buttonPressed) {
                        type++;
                        if (type > 2) {
                            type = 0;
                        }
                        setResultsShow();
                        buttonPressed = false;
                        invalidate();
                    }
                    return true;
                }
                // Normalises the angle into 0..360 so the remainder in adjustPosition is
                // non-negative: -400 becomes -40 and then 320. Exactly 360 is left as is and
                // handled by the index wrap in the animator.
                if (circleDegree[currentMoveIndex] > 360 || circleDegree[currentMoveIndex] < -360) {
                    circleDegree[currentMoveIndex] = circleDegree[currentMoveIndex] % 360;
                }
                if (circleDegree[currentMoveIndex] < 0) {
                    circleDegree[currentMoveIndex] += 360;
                }
                adjustPosition();
            }

            return true;
        }

        /**
         * 顺时针
         */
        public boolean isClockwise(float lastPointX, float lastPointY, float currentPointX, float currentPointY, float centerX, float centerY) {
            double a = angle(lastPointX, lastPointY, centerX, centerY);
            double b = angle(currentPointX, currentPointY, centerX, centerY);
            // angle() grows clockwise from straight up and lies in -π..π. A move is clockwise when
            // b is ahead of a by less than π, or when a - b exceeds π because the path crossed the
            // bottom, where the value jumps; for a at 170° and b at -170°, a - b is 340°, so it
            // counts as clockwise.
            return a - b > Math.PI || (b > a && b - a < Math.PI);
        }

        /**
         * 计算点相对于坐标系Y轴的角度
         *
         * @param x  坐标点x
         * @param y  坐标点y
         * @param ox 坐标系中心X轴
         * @param oy 坐标系中心Y轴
         */
        public double angle(float x, float y, float ox, float oy) {
            // Passing the horizontal offset first and the upward offset second measures from
            // straight up, with screen y inverted so clockwise turns come out positive.
            return Math.atan2(x - ox, oy - y);
        }

        /**
         * 松手的时候调整位置
         */
        private void adjustPosition() {
            // Snaps to the nearer sector edge. With 9 sectors of 40 degrees, 95 leaves 15, which
            // is under half, so the disc animates back by 15 to 80; 110 leaves 30 and animates
            // forward by 10 to 120.
            float itemAngle = 360f / (float) splitSize;
            float restDegree = circleDegree[currentMoveIndex] % itemAngle;
            adjustDegree = restDegree;
            if (restDegree < itemAngle * 0.5f) {
                adjustDegree = -restDegree;
            } else {
                adjustDegree = itemAngle - restDegree;
            }
            valueAnimator.setFloatValues(0, adjustDegree);
            valueAnimator.start();
        }

        private void findMovePart(float downX, float downY) {
            // The inner disc is checked first because its circle lies wholly inside the outer one.
            // A press outside both leaves no disc selected, so later moves and the snap are
            // skipped.
            if (regions[0].contains((int) downX, (int) downY)) {
                currentMoveIndex = 0;
                return;
            }

            if (regions[1].contains((int) downX, (int) downY)) {
                currentMoveIndex = 1;
                return;
            }
            currentMoveIndex = -1;
        }
    }
}

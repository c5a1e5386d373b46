/*
 * Builds a number-line exercise where the user drags a marker to where a randomly chosen fraction
 * lies and then checks the guess. The fragment inserts a square GameView below the question view,
 * wires the check, next and difficulty buttons, and posts the first question so it runs after
 * layout gives the view a width. createQuestion picks a numerator and denominator by difficulty
 * and hands a Fraction to GameView.init, which sizes the paints and precision + 1 touch cells from
 * the width and computes the answer cell. Touches move the marker cell by cell; check compares
 * that cell with the answer cell, shows the answer below the line and freezes input until the next
 * init.
 */
package com.mirevik.calc.study.fraction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionFindLocationBinding;
import com.mirevik.protocal.R;

import java.text.MessageFormat;
import java.util.Random;

public class FractionToolsFindLocationFragment extends Fragment {
    private static final String TAG = "FractionToolsFindLocationFragment";

    /**
     * Set in onCreateView and used to reach the check, next and difficult buttons.
     */
    private FragmentFractionFindLocationBinding binding;
    /**
     * Pixel sizes read in onViewCreated; dp16 pads the game view and spaces it from its
     * neighbours, dp8 sets its side margins.
     */
    private int dp16;
    private int dp8;
    private int dp4;
    private GameView gameView;
    private int defaultPrecision = 1;
    /**
     * Index of the chosen difficulty: 0 and 1 select the two easier number sets in createQuestion,
     * any other value the hardest; it also preselects the dialog item.
     */
    private int difficult = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentFractionFindLocationBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gameView = new GameView(getContext());

        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);

        ConstraintLayout constraintLayout = view.findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        // The view is created in code, so it needs an id before ConstraintSet can constrain it or
        // anchor the check button to it.
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.question, ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // Width and height both MATCH_CONSTRAINT with ratio "1" make the view a square whose side
        // is the width between the dp8 margins; init divides that width into cells.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // Keeps the check button directly below the inserted game view.
        constraintSet.connect(binding.check.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.applyTo(constraintLayout);

        binding.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score from check, 0 to 3, is only logged here; check itself switches the
                // view to showing the answer and disables touches.
                int p = gameView.check();
                Log.d(TAG, "p " + p);
            }
        });

        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init re-enables touches through createTouchRects and leaves check mode through
                // updateFractions, so a new round starts fresh.
                createQuestion();
            }
        });

        binding.difficult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(requireContext())
                        .setTitle(com.mirevik.calc.practice.R.string.difficulty_dialog_title)
                        .setSingleChoiceItems(com.mirevik.calc.practice.R.array.hexagon_number_difficulty, difficult, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped position in the difficulty array, stored so
                                // reopening the dialog preselects it.
                                difficult = which;
                                createQuestion();
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Posted so it runs after layout; init divides getWidth() into cells, and at width 0 every
        // cell, tick and text size would collapse to zero.
        gameView.post(() -> createQuestion());
    }


    /**
     * Takes a numerator and a denominator for the current difficulty, each the first element
     * returned by MathUtils.randomNumber for a fixed candidate list, and starts a round on a line
     * of 100 cells with 4 intervals.
     */
    private void createQuestion() {

        int []numbers = new int[2];

        // 难度分级

        if(difficult == 0) {
            numbers[0] = MathUtils.randomNumber(new int[]{1,2,4,5,6,8}, 1)[0];
            numbers[1] = MathUtils.randomNumber(new int[]{1,2,4,5}, 1)[0];
            // Avoids a value of exactly 1 at the easiest level: 4/4 with factor 2 becomes 4/8. The
            // largest value here, 8/1 = 8, stays inside the 0 to 10 line.
            if(numbers[0] == numbers[1]) numbers[1] = numbers[1] * MathUtils.randomNumber(new int[]{2,4,5}, 1)[0];
        } else if(difficult == 1) {
            numbers[0] = MathUtils.randomNumber(new int[]{2,3,4,5,6,8,9,10,11,12}, 1)[0];
            numbers[1] = MathUtils.randomNumber(new int[]{4,5,6}, 1)[0];
            // The factor is from 2 to 8, so numerator and denominator never stay equal.
            if(numbers[0] == numbers[1]) numbers[1] = numbers[1] * (new Random().nextInt(7) + 2);

        } else {
            // The two lists share no value, so no equality step is needed; the largest ratio, 34/4
            // = 8.5, still falls within the 0 to 10 line drawn for improper fractions.
            numbers[0] = MathUtils.randomNumber(new int[]{5,9,10,12,14,15,18,19,22,23,25,26,29,31,34}, 1)[0];
            numbers[1] = MathUtils.randomNumber(new int[]{4,6,7,8,11,13,17}, 1)[0];
        }

        Fraction fraction = new Fraction(numbers[0], numbers[1]);

        // 100 is the precision (cells 0 to 100); onDraw's fixed tick indices need at least 91
        // cells.
        gameView.init(fraction, 100, 4);

    }


    /**
     * 放置游戏
     */
    class GameView extends View {
        /**
         * Fraction being placed; whether its numerator exceeds its denominator chooses the 0 to 1
         * or 0 to 10 line in both onDraw and updateFractions.
         */
        private Fraction fraction;
        /**
         * False until init completes, so onDraw skips drawing while touchRects and the paints are
         * still unset.
         */
        boolean initialization = false;
        private Paint linePaint;
        private Paint linePaintBlue;
        private Paint thickLinePaint;
        private Paint thickLinePaintRed;
        private Paint thickLinePaintBlue;
        private Paint fractionFillPaint;
        private Paint linePaintRed;
        /**
         * Drawing unit, one sixteenth of the content width; text size, tick lengths and marker
         * offsets are multiples of it.
         */
        private float perSize;
        float cellLen;   // 每个单元格的长度
        private TextPaint numberPaint;
        private TextPaint numberPaintBlue;
        private TextPaint numberPaintRed;
        /**
         * Two null slots until createTouchRects replaces the array with precision + 1 cells.
         */
        RectF []touchRects = new RectF[2];
        /**
         * Offset from PaintUtils.getBaselineY for a perSize square, added to each label's y
         * position.
         */
        private float textRectBaseline;
        /**
         * perSize square moved to the selected cell's centre on each touch; onDraw positions the
         * marker from touchPosInCells instead.
         */
        private RectF pointRect;
        /**
         * Cell the user last selected, 0 to precision; it starts at 0, so the red marker first
         * sits at the left end.
         */
        private int touchPosInCells;
        private RectF touchRect;
        /**
         * Cell of the true value, set by updateFractions.
         */
        private int answerPosInCells = 0;
        /**
         * True from check until the next updateFractions; turns on the blue answer and the
         * accuracy text.
         */
        private boolean checkMode = false;

        public GameView(Context context) {
            super(context);
        }


        /**
         * 检查正确性
         */
        public int check() {
            // Disabling makes onTouchEvent ignore input until createTouchRects enables the view
            // again in the next init.
            setEnabled(false);
            checkMode = true;
            // p is the miss in cells; answer 75 and touch 70 give p = 5 and result 1. Results are
            // 0 under 3, 1 under 6, 2 under 9, otherwise 3.
            int p = Math.abs(answerPosInCells - touchPosInCells);
            Log.d(TAG, "answerPosInCells " + answerPosInCells + "  touchPosInCells : " + touchPosInCells );
            invalidate();

            if(p < 3) return 0;
            else if( p < 6) return 1;
            else if( p < 9) return 2;

            return 3;
        }



        /**
         * 创建触点矩形
         */
        private void createTouchRects() {
            // Cells use padding-relative coordinates and split the content width into precision +
            // 1 equal parts, so cell i's centre marks step i. With width 1010 and precision 100,
            // cellLen is 10, centres run from 5 to 1005, and perIntervalLen with 4 intervals is
            // 250.
            float len = (getWidth() - getPaddingLeft() - getPaddingRight() ) * 1f;

            cellLen = len / (precision + 1);
            touchRects = new RectF[precision + 1];

            for(int i = 0; i <= precision; i++) {
                // Each cell spans the full content height, so inside the content area only x
                // decides the cell.
                touchRects[i] = new RectF(i * cellLen, 0, (i + 1) * cellLen, getHeight() - getPaddingTop() - getPaddingBottom() );
            }

            // 每等分的长度
            perIntervalLen = (touchRects[precision].centerX() - touchRects[0].centerX()) / intervals;

            setEnabled(true);

        }


        /**
         * Highest cell index; the line has precision + 1 cells.
         */
        int precision;
        int intervals;
        private float perIntervalLen;

        /**
         * Needs a laid-out view because perSize and the cells come from getWidth(); it rebuilds
         * the paints and cells each round.
         */
        public void init(Fraction fraction, int precision, int intervals) {
            this.precision = precision;
            this.intervals = intervals;
            this.fraction = fraction;

            // For example 1010 px of content gives perSize of about 63 px and digits about 50 px
            // high.
            perSize = (getWidth() - getPaddingLeft() - getPaddingRight() ) * 1f / 16;

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),1f);
            linePaintRed = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red),1f);
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            linePaintBlue = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue),1f);
            thickLinePaintRed = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));
            thickLinePaintBlue = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2));

            fractionFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red));
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), Paint.Align.CENTER, perSize * .8f);
            numberPaintBlue = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue), Paint.Align.CENTER, perSize * .8f);
            numberPaintRed = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.red), Paint.Align.CENTER, perSize * .8f);
            numberPaintBlue.setFakeBoldText(true);
            numberPaintRed.setFakeBoldText(true);
            numberPaint.setFakeBoldText(true);

            textRectBaseline = PaintUtils.getBaselineY(new RectF(0,0, perSize, perSize), numberPaint);


            pointRect = new RectF(0,0, perSize, perSize);

            // Cells first, which re-enables touches, then the answer cell, which clears check
            // mode; initialization is set only after both exist.
            createTouchRects();
            updateFractions();
            initialization = true;

            invalidate();
        }


        /**
         * 获取触摸单元格
         */
        private int findTouchCell(float x, float y) {
            // Linear search that records the hit in touchRect and returns -1 for a point outside
            // the content area, such as one in the padding.
            for(int i = 0; i < touchRects.length; i++) {
                if(touchRects[i].contains(x, y)) {
                    touchRect = touchRects[i];
                    return i;
                }
            }
            return -1;
        }



        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(!initialization) return;

            canvas.save();
            // The outer translation moves into the padding so cell coordinates apply directly; the
            // inner one puts y = 0 on the vertical middle where the axis lies. The two restores
            // undo them in reverse order.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.save();
            canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() ) / 2f);
            {
                canvas.drawLine(touchRects[0].centerX(), 0f ,touchRects[precision].centerX(), 0f, thickLinePaint);
                canvas.drawLine(touchRects[0].centerX(), -perSize ,touchRects[0].centerX(), perSize, thickLinePaint);
                canvas.drawLine(touchRects[precision].centerX(), -perSize ,touchRects[precision].centerX(), perSize, thickLinePaint);

                // Minor ticks at cells 10 to 90, a tenth of the line apart; these fixed indices,
                // like 50 below, match precision 100.
                for(int i = 1; i < 10; i++) {
                    canvas.drawLine(touchRects[i*10].centerX(), -perSize /3 ,touchRects[i*10].centerX(), perSize /3, linePaint);
                }

                canvas.drawLine(touchRects[50].centerX(), -perSize /2 ,touchRects[50].centerX(), perSize /2, thickLinePaint);


                // Same test as updateFractions: an improper fraction is placed on a 0 to 10 line
                // with 5 in the middle, otherwise the line is 0 to 1 with 0.5 in the middle.
                if(fraction.getNumerator() > fraction.getDenominator()) {
                    canvas.drawText("0", touchRects[0].centerX(), textRectBaseline + perSize, numberPaint);

                    canvas.drawText("10", touchRects[precision].centerX(), textRectBaseline + perSize, numberPaint);
                    canvas.drawText("5", touchRects[precision/2].centerX(), textRectBaseline + perSize, numberPaint);
                } else {
                    canvas.drawText("0", touchRects[0].centerX(), textRectBaseline + perSize, numberPaint);

                    canvas.drawText("1", touchRects[precision].centerX(), textRectBaseline + perSize, numberPaint);
                    canvas.drawText("0.5", touchRects[precision/2].centerX(), textRectBaseline + perSize, numberPaint);
                }

                // 答案提示信息 在下方
                if(checkMode) {
                    // Blue answer below the axis: a drop line to the stacked numerator and
                    // denominator, with the fraction bar between them at 4.25 perSize.
                    canvas.drawLine(touchRects[answerPosInCells].centerX(), 0f ,touchRects[answerPosInCells].centerX(), perSize * 2, linePaintBlue);
                    canvas.drawText(String.valueOf(fraction.getNumerator()), touchRects[answerPosInCells].centerX(), textRectBaseline + perSize * 3, numberPaintBlue);
                    canvas.drawText(String.valueOf(fraction.getDenominator()), touchRects[answerPosInCells].centerX(), textRectBaseline + perSize * 4.5f, numberPaintBlue);
                    canvas.drawLine(touchRects[answerPosInCells].centerX() - perSize/2, perSize * 4.25f ,touchRects[answerPosInCells].centerX() + perSize/2, perSize * 4.25f, thickLinePaintBlue);

                    // Accuracy is 100 minus the miss in cells, so answer 75 and touch 70 show 95%.
                    canvas.drawText(MessageFormat.format("准确度 {0}%", 100 - Math.abs(answerPosInCells - touchPosInCells)), touchRects[precision/2].centerX(), perSize * 7.5f, numberPaint);
                }

                // 触点提示信息 在上方
                    canvas.drawText(String.valueOf(fraction.getNumerator()), touchRects[touchPosInCells].centerX(), textRectBaseline - perSize * 4, numberPaintRed);
                    // The red marker and its stacked fraction above the axis are drawn on every
                    // frame, check mode or not, at touchPosInCells; the dot sits on the axis and
                    // the stem reaches up perSize.
                    canvas.drawText(String.valueOf(fraction.getDenominator()), touchRects[touchPosInCells].centerX(), textRectBaseline - perSize * 2.5f, numberPaintRed);
                    canvas.drawLine(touchRects[touchPosInCells].centerX() - perSize/2, -perSize * 2.75f ,touchRects[touchPosInCells].centerX() + perSize/2, -perSize * 2.75f, thickLinePaintRed);
                    canvas.drawLine(touchRects[touchPosInCells].centerX(), -perSize ,touchRects[touchPosInCells].centerX(), 0f, linePaintRed);
                    canvas.drawCircle(touchRects[touchPosInCells].centerX(), 0f, perSize/5, fractionFillPaint);
            }
            canvas.restore();

            canvas.restore();
        }

        /**
         * onTouchEvent calls this on ACTION_UP, so the view reports a click when a drag ends.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After check the view still consumes events but leaves the marker where it was.
            if(!isEnabled()) return true;
            if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX() - getPaddingLeft();
                float y = event.getY() - getPaddingTop();

                // A point outside every cell keeps the previous selection rather than resetting
                // it.
                int touchRectsIndex = findTouchCell(x, y);
                if(touchRectsIndex != -1) {
                    touchPosInCells = touchRectsIndex;
                }

                // Clamps touches beyond the axis ends: left of cell 0's centre selects 0 and right
                // of the last centre selects precision, even in the padding where findTouchCell
                // found nothing.
                if(x < touchRects[0].centerX() ) {
                    pointRect.offsetTo(0, 0);
                    touchPosInCells = 0;
                }
                else if(x > touchRects[precision].centerX() ) {
                    pointRect.offsetTo(touchRects[precision].centerX(), 0 );
                    touchPosInCells = precision;
                }

                pointRect.offsetTo(touchRects[touchPosInCells].centerX(), 0 );

            }

            if(event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            invalidate();
            return true;
        }


        /**
         * 分数位置有改变
         */
        public void updateFractions() {
            // A new fraction leaves check mode, hiding the previous answer.
            checkMode = false;
            if(fraction.getNumerator() > fraction.getDenominator()) {
                // Integer arithmetic truncates: on the 0 to 10 line each unit is precision / 10
                // cells, so 7/4 gives 7 * 10 / 4 = 17, drawn at 1.7 rather than 1.75.
                answerPosInCells = fraction.getNumerator() * (precision / 10) / fraction.getDenominator();
            } else {
                // Multiplying before dividing keeps the cell from truncating to 0: 3/4 with
                // precision 100 gives 300 / 4 = 75.
                answerPosInCells = fraction.getNumerator() * precision / fraction.getDenominator();
            }
            Log.d(TAG, MessageFormat.format("{0} {1} {2}", fraction.getNumerator() , fraction.getDenominator() , answerPosInCells));
        }
    }

}

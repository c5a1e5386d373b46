/*
 * Shows an interactive number line from 0 to 2 for fraction practice. The fragment places a square
 * custom view below the simplify switch and forwards its two seek bars and two switches to that
 * view. Each setter stores its value, rebuilds the tick labels, touch strips and shaded boxes
 * through updateFractions, and then redraws. Dragging along the view snaps a point's fraction to
 * multiples of 1/precision and shades two rows of boxes, one row per whole. All sizes derive from
 * perSize, a share of the view's width, so init must run once the width is known; onDraw draws
 * nothing until it has.
 */
package com.mirevik.calc.study.fraction;

import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionNumberLineBinding;
import com.mirevik.protocal.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FractionToolsNumberLineFragment extends Fragment {
    private static final String TAG = "FragmentFractionImproperBinding";

    private FragmentFractionNumberLineBinding binding;

    private GameView gameView;

    private int dp16;
    private int dp8;
    private int dp4;

    /**
     * Added to the precision seek bar's progress, so progress 0 gives precision 1, a grid of whole
     * numbers.
     */
    private int defaultPrecision = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFractionNumberLineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is built in code and added to the layout's ConstraintLayout, so it needs an id
        // before the ConstraintSet can address it.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);
        ConstraintLayout container = view.findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        container.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.switch_simplify, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // A width and height of 0 mean match constraints. With ratio 1 the view is a square as
        // wide as the parent minus the dp8 margins, which the drawing relies on because every
        // vertical position is a multiple of the width-based perSize.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(container);
        binding.skIntervals.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isPressed limits updates to the user's own drags. The + 1 keeps intervals at
                // least 1, and a single interval yields no inner tick labels.
                if (seekBar.isPressed()) {
                    binding.tvIntervals.setText(String.valueOf(seekBar.getProgress() + 1));
                    gameView.setIntervals(seekBar.getProgress() + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.skPrecision.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.isPressed()) {
                    // Same guard as the intervals bar; the label and the view get the same
                    // precision value.
                    binding.tvPrecision.setText(String.valueOf(seekBar.getProgress() + defaultPrecision));
                    gameView.setPrecision(seekBar.getProgress() + defaultPrecision);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.switchSimplify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gameView.setSimplify(isChecked);
            }
        });
        binding.switchMixed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gameView.setMixed(isChecked);
            }
        });

        // The labels start from the bars' current progress, using the same offsets that init
        // receives below.
        binding.tvPrecision.setText(String.valueOf(binding.skPrecision.getProgress() + defaultPrecision));
        binding.tvIntervals.setText(String.valueOf(binding.skIntervals.getProgress() + 1));

        // post defers init to a later message on the UI thread, by which the view has normally
        // been measured; init needs getWidth to compute perSize.
        gameView.post(() -> gameView.init(binding.skPrecision.getProgress() + defaultPrecision, binding.skIntervals.getProgress() + 1));

    }

    /**
     * Draws the ruler, tick labels, a draggable point and two rows of shaded boxes. It keeps the
     * point's fraction, the hit strips and the shading consistent whenever precision, intervals or
     * the touch position change.
     */
    class GameView extends View {
        private Paint tinyPaint;
        private Paint linePaint;
        private Paint fractionFillPaint;

        private TextPaint numberPaint;

        /**
         * Layout unit equal to content width / (step + 1). The ruler spans step units with half a
         * unit of margin on each side, and every vertical offset is a multiple of it.
         */
        private float perSize;

        /**
         * A perSize box whose centre x, perSize/2, lines up with the ruler's start once the canvas
         * is translated by the padding; the baseline centres text vertically in it.
         */
        private RectF axisLeftNumberRect;
        private float axisNumberBaseline;

        /**
         * topRect and bottomRect supply x positions for numerator and denominator text. pointRect
         * is the draggable point's box, and its centre marks the point. touchRect remembers the
         * last hit strip for debug drawing.
         */
        private RectF leftRect, topRect, bottomRect, pointRect, touchRect;

        /**
         * Value of the draggable point: a numerator over a denominator equal to precision after
         * any drag or precision change.
         */
        private Fraction fraction;

        /**
         * -1 means no drag or precision change yet. Otherwise it holds the numerator as a float,
         * so repeated precision changes carry the unrounded value.
         */
        float lastNumerator = -1;


        boolean initialization = false;

        /**
         * Replaced in createTouchRects. touchRects then holds 2·precision+1 full-height strips,
         * one per grid value k/precision from 0 to 2, and showRects holds 2·precision boxes,
         * precision per row.
         */
        RectF[] touchRects = new RectF[2];
        RectF[] showRects = new RectF[2];

        int intervals;

        int precision;

        /**
         * Distance on screen between neighbouring grid values: ruler length / (2·precision).
         */
        float cellLen;
        /**
         * Grid index of the point, 0 to 2·precision, used as the numerator and to look up boxes
         * for shading.
         */
        int indexX = 0;


        /**
         * Red fills for the first and second row of boxes. They start one pixel wide, and only
         * their right edges move to show the shaded amount.
         */
        RectF rectRed1;
        RectF rectRed2;

        /**
         * Ruler length in perSize units. It represents 0 to 2, so one whole spans 10 units.
         */
        private int step = 20;

        /**
         * Labels for the inner ticks, rebuilt by updateFractions.
         */
        private List<Fraction> fractionList = new ArrayList<>();

        private boolean debug = false;// 调试时方便纠错


        public GameView(Context context) {
            super(context);
        }


        /**
         * When set, tick labels are reduced and any n/n label is drawn as a whole number.
         */
        boolean simplify;


        public void setSimplify(boolean simplify) {
            this.simplify = simplify;
            updateFractions();
            invalidate();
        }

        /**
         * When set, tick labels above 1 are drawn as a whole part followed by a fraction.
         */
        boolean mixed;

        public void setPrecision(int precision) {
            this.precision = precision;
            // On the first call the float copy is seeded from the current numerator.
            if (lastNumerator == -1) {
                lastNumerator = fraction.getNumerator();
            }
            // Rescales so the value stays put. For example, 3/4 moved to precision 6 gives 3·6/4 =
            // 4.5, shown as 4/6 after the int cast, while 4.5 is kept for the next change.
            lastNumerator = lastNumerator * precision * 1f / fraction.getDenominator();
            Log.d(TAG, MessageFormat.format("{0} {1} {2} {3}",
                    precision,
                    fraction.getNumerator(),
                    fraction.getDenominator(),
                    lastNumerator));
            fraction.setNumerator((int) lastNumerator);
            fraction.setDenominator(precision);
            // Capped at 2·precision, the last grid index, so later showRects lookups from the
            // touch handler stay in range.
            indexX = Math.min((int) lastNumerator, precision * 2);
            // Rebuilds the strips and boxes for the new precision before redrawing.
            updateFractions();
            invalidate();
        }

        private void createTouchRects() {
            // Ruler length, the same w that onDraw uses.
            float w = getWidth() - getPaddingLeft() - getPaddingRight() - perSize;
            cellLen = w * 1f / (precision * 2);
            float W = cellLen * (precision * 2 + 1);
            touchRects = new RectF[precision * 2 + 1];
            showRects = new RectF[precision * 2];

            // W - w is one cellLen, so the first strip starts half a cell before the ruler start.
            // With precision 2 and a 20·perSize ruler, cellLen is 5·perSize and the strips are
            // centred at 0, 5, 10, 15 and 20·perSize along the ruler.
            float left = getPaddingLeft() + perSize / 2 - (W - w) / 2;
            for (int i = 0; i < precision * 2 + 1; i++) {
                touchRects[i] = new RectF(cellLen * i + left, 0,
                        cellLen * (i + 1) + left, getHeight());
            }
            // i % precision picks the column and i / precision the row. Row one spans y 2 to
            // 4·perSize and row two 5 to 7·perSize, and each row covers the full ruler width, so a
            // box is 1/precision and a row is one whole.
            for (int i = 0; i < precision * 2; i++) {
                showRects[i] = new RectF(cellLen * 2 * (i % precision) + getPaddingLeft() + perSize / 2,
                        perSize * 2 + perSize * 3 * (i / precision),
                        cellLen * 2 * (i % precision + 1) + getPaddingLeft() + perSize / 2,
                        perSize * 4 + perSize * 3 * (i / precision));
            }
            // Recreated at one pixel wide, so earlier shading is dropped until fillRedRects
            // extends them again.
            rectRed1 = new RectF(getPaddingLeft() + perSize / 2,
                    perSize * 2,
                    getPaddingLeft() + perSize / 2 + 1,
                    perSize * 4);
            rectRed2 = new RectF(getPaddingLeft() + perSize / 2,
                    perSize * 5,
                    getPaddingLeft() + perSize / 2 + 1,
                    perSize * 7);

        }

        /**
         * Like the other setters: store the value, rebuild through updateFractions, then redraw.
         */
        public void setIntervals(int intervals) {
            this.intervals = intervals;
            updateFractions();
            invalidate();
        }

        public void setMixed(boolean mixed) {
            this.mixed = mixed;
            updateFractions();
            invalidate();
        }


        /**
         * Builds the paints and label boxes and places the point. Only at the end does it set
         * initialization, which lets onDraw start drawing.
         */
        public void init(int precision, int intervals) {
            this.precision = precision;
            this.intervals = intervals;

            // For example, a 630px content width gives 630/21 = 30px per unit and a 600px ruler.
            perSize = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1f / (step + 1);
            tinyPaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    1);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));

            fractionFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.light_red));

            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    Paint.Align.CENTER,
                    perSize * 0.6f);


            axisLeftNumberRect = new RectF(0, 0, perSize, perSize);
            axisNumberBaseline = PaintUtils.getBaselineY(axisLeftNumberRect, numberPaint);


            leftRect = new RectF(0, 0, perSize, perSize);
            topRect = new RectF(0, 0, perSize, perSize);
            bottomRect = new RectF(0, 0, perSize, perSize);

            // Drawing reads only topRect.left and the centre x of topRect and bottomRect, which is
            // perSize/2 for both.
            leftRect.offsetTo(-perSize, perSize);
            topRect.offsetTo(0, 0);
            bottomRect.offsetTo(0, perSize * 2);

            fraction = new Fraction(20, precision);

            // A zero numerator or denominator puts the point at the ruler start, which also avoids
            // dividing by zero.
            if (fraction.getDenominator() == 0 || fraction.getNumerator() == 0) {
                pointRect = new RectF(0, 0, perSize, perSize);
            } else {
                // Uses 10·perSize per unit of value, since the 20·perSize ruler covers 0 to 2. For
                // example, 1/2 gives a left of 5·perSize, which centres the point a quarter of the
                // way along the ruler.
                pointRect = new RectF(perSize * (fraction.getNumerator() * 10f / fraction.getDenominator()),
                        0,
                        perSize * (fraction.getNumerator() * 10f / fraction.getDenominator()) + perSize,
                        perSize);
            }
            // Builds the tick labels and strips before drawing is enabled.
            updateFractions();
            initialization = true;
            invalidate();
        }

        /**
         * Scans the strips in order and returns the first one containing the touch, storing it in
         * touchRect. Returns -1 when the touch lies outside every strip, beyond the half-cell
         * margins at either end.
         */
        private int findTouchCell(float offsetX, float offsetY) {
            for (int i = 0; i < touchRects.length; i++) {
                if (touchRects[i].contains(offsetX, offsetY)) {
                    touchRect = touchRects[i];
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            float w = getWidth() - getPaddingLeft() - getPaddingRight() - perSize;
            if (!initialization) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // 画尺子

            canvas.save();
            // The ruler sits at y = 10·perSize and starts half a unit in, under the centre of the
            // "0" label.
            canvas.translate(perSize / 2, perSize * 10);

            canvas.drawLine(0, 0, w, 0, linePaint);

            // The end ticks are two units tall and the inner ticks one unit. The loop starts at 0,
            // so its first short tick lies under the start tick, and w/intervals spacing splits
            // the ruler into equal parts.
            canvas.drawLine(0, -perSize, 0, perSize, linePaint);

            canvas.drawLine(w, -perSize, w, perSize, linePaint);
            float perDraw = w / intervals;
            for (int i = 0; i < intervals; i++) {
                canvas.drawLine(i * perDraw, -perSize / 2, i * perDraw, perSize / 2, linePaint);

            }
            canvas.restore();

            canvas.save();
            canvas.translate(0, perSize * 11.5f);
            canvas.drawText("0", axisLeftNumberRect.centerX(), axisNumberBaseline, numberPaint);
            canvas.restore();
            canvas.save();
            // step·perSize plus the box's centre perSize/2 lands on the ruler's end.
            canvas.translate(step * perSize, perSize * 11.5f);
            canvas.drawText("2", axisLeftNumberRect.centerX(), axisNumberBaseline, numberPaint);
            canvas.restore();

            for (int i = 0; i < fractionList.size(); i++) {
                Fraction fraction = fractionList.get(i);
                canvas.save();
                // List entry i labels tick i+1. With intervals 4, the labels 2/4, 4/4 and 6/4 sit
                // at a quarter, a half and three quarters of the ruler.
                canvas.translate(w / intervals * (i + 1), perSize * 11.5f);
                if (mixed) {
                    // For example, with simplify on, 4/4 is reduced to 1/1 and drawn as "1".
                    if (simplify && fraction.getNumerator() == fraction.getDenominator()) {
                        //画分数
                        canvas.drawText(String.valueOf(fraction.getNumerator() / fraction.getDenominator()),
                                topRect.centerX(), axisNumberBaseline, numberPaint);
                    } else {
                        // Tick values stay below 2, so the whole part here is 1. For example, 6/4
                        // is drawn as "1" followed by 2 over 4, shifted right by perSize/3.
                        if (fraction.getNumerator() > fraction.getDenominator()) {
                            canvas.drawText(String.valueOf(fraction.getNumerator() / fraction.getDenominator()),
                                    topRect.left + perSize / 3,
                                    axisNumberBaseline,
                                    numberPaint);
                            canvas.drawText(String.valueOf(fraction.getNumerator() % fraction.getDenominator()),
                                    topRect.centerX() + perSize / 3,
                                    axisNumberBaseline - perSize * 0.6f,
                                    numberPaint);
                            canvas.drawText(String.valueOf(fraction.getDenominator()),
                                    bottomRect.centerX() + perSize / 3,
                                    axisNumberBaseline + perSize * 0.6f, numberPaint);
                            canvas.drawLine(perSize / 3 + perSize * 0.3f,
                                    perSize / 2,
                                    perSize / 3 + perSize * 0.7f,
                                    perSize / 2, linePaint);
                        } else {
                            canvas.drawText(String.valueOf(fraction.getNumerator()), topRect.centerX(), axisNumberBaseline - perSize * 0.6f, numberPaint);
                            canvas.drawText(String.valueOf(fraction.getDenominator()), bottomRect.centerX(), axisNumberBaseline + perSize * 0.6f, numberPaint);

                            canvas.drawLine(perSize * 0.3f,
                                    perSize / 2,
                                    perSize * 0.7f,
                                    perSize / 2, linePaint);

                        }


                    }

                } else {

                    if (simplify && fraction.getNumerator() == fraction.getDenominator()) {
                        //画分数
                        canvas.drawText(String.valueOf(fraction.getNumerator() / fraction.getDenominator()),
                                topRect.centerX(), axisNumberBaseline, numberPaint);
                    } else {
                        canvas.drawText(String.valueOf(fraction.getNumerator()), topRect.centerX(), axisNumberBaseline - perSize * 0.6f, numberPaint);
                        canvas.drawText(String.valueOf(fraction.getDenominator()), bottomRect.centerX(), axisNumberBaseline + perSize * 0.6f, numberPaint);

                        canvas.drawLine(perSize * 0.3f,
                                perSize / 2,
                                perSize * 0.7f,
                                perSize / 2, linePaint);

                    }


                }

                canvas.restore();
            }
            canvas.save();
            // The point's centre lands at 9.5·perSize + perSize/2 = 10·perSize, on the ruler line.
            // Its fraction label is drawn two units above.
            canvas.translate(0, perSize * 9.5f);

            canvas.drawCircle(pointRect.centerX(), pointRect.centerY(), perSize * 0.2f, fractionFillPaint);
            canvas.drawText(String.valueOf(fraction.getNumerator()), pointRect.centerX(), axisNumberBaseline - perSize * 2f - perSize * 0.6f, numberPaint);
            canvas.drawText(String.valueOf(fraction.getDenominator()), pointRect.centerX(), axisNumberBaseline - perSize * 2f + perSize * 0.6f, numberPaint);
            canvas.drawLine(pointRect.left,
                    perSize / 2 - 2f * perSize,
                    pointRect.left + perSize,
                    perSize / 2 - 2f * perSize, linePaint);


            canvas.restore();
            canvas.restore();

            // Drawn after both restores, in plain view coordinates like the boxes built in
            // createTouchRects. The fills go first so the box outlines stay visible on top.
            canvas.drawRect(rectRed1, fractionFillPaint);
            canvas.drawRect(rectRed2, fractionFillPaint);

            for (RectF rectF : showRects) {
                canvas.drawRect(rectF, tinyPaint);
            }

            if (debug) {
                if (touchRect != null) {
                    canvas.drawRect(touchRect, fractionFillPaint);
                }
            }


        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_MOVE moves the point. Returning true for every event, ACTION_DOWN
            // included, keeps the move events coming to this view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    int index = findTouchCell(event.getX(), event.getY());

                    // A touch outside all strips keeps the previous grid index.
                    if (index != -1) {
                        indexX = index;
                    }
                    fraction.setNumerator(indexX);
                    fraction.setDenominator(precision);
                    lastNumerator = indexX;

                    // Beyond the ruler start the point and fraction pin to 0, and beyond the end
                    // to 2·precision. In between, the point follows the finger freely while the
                    // fraction stays snapped to the strip's grid value.
                    if (event.getX() < getPaddingLeft() + perSize / 2) {
                        fraction.setNumerator(0);
                        lastNumerator = 0;
                        pointRect.offsetTo(0, 0);
                        indexX = 0;
                    } else if (event.getX() > getWidth() - getPaddingRight() - perSize / 2) {
                        pointRect.offsetTo(getWidth() - getPaddingRight() - getPaddingLeft() - perSize, 0);
                        fraction.setNumerator(precision * 2);
                        lastNumerator = precision * 2;
                        indexX = precision * 2;
                    } else {
                        pointRect.offsetTo(event.getX() - getPaddingLeft() - perSize / 2, 0);

                    }
                    // Below one whole, the first row is shaded up to box indexX. At one or two
                    // wholes, the rows fill completely. Between them, row one is full and row two
                    // gets indexX - precision boxes. Indices below precision are reused for row
                    // two because only x is read; for example, precision 3 and indexX 5 take
                    // showRects[1].right, shading two of three boxes.
                    if (fraction.getNumerator() < fraction.getDenominator()) {
                        Log.d(TAG, "indeX " + indexX);
                        rectRed1.right = showRects[indexX].left;
                        rectRed2.right = rectRed2.left;
                    } else if (fraction.getNumerator() == fraction.getDenominator()) {
                        rectRed1.right = showRects[indexX - 1].right;
                        rectRed2.right = rectRed2.left;
                    } else if (fraction.getNumerator() == fraction.getDenominator() * 2) {
                        rectRed1.right = showRects[indexX - 1].right;
                        rectRed2.right = showRects[showRects.length - 1].right;
                    } else {
                        Log.d(TAG, "indeX " + indexX);
                        rectRed1.right = showRects[precision - 1].right;
                        rectRed2.right = showRects[indexX - 1 - precision].right;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP routes through performClick so click listeners and accessibility
                    // services see the gesture.
                    performClick();
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Creates intervals - 1 labels i·2/intervals, each at i/intervals of the 0 to 2 span.
         * createTouchRects runs before fillRedRects because it replaces the boxes and red rects
         * that fillRedRects reads.
         */
        public void updateFractions() {
            fractionList.clear();
            for (int i = 1; i < intervals; i++) {
                Fraction fraction = new Fraction(i * 2, intervals);
                if (simplify) {
                    fraction.reduction();
                }
                fractionList.add(fraction);
            }
            createTouchRects();
            fillRedRects();

        }

        /**
         * Reapplies shading from the current numerator after a rebuild. It is skipped before init,
         * before any drag or precision change, and for numerators outside 1 to 2·precision, which
         * leaves both fills one pixel wide.
         */
        private void fillRedRects() {
            if (fraction == null || lastNumerator == -1) {
                return;
            }
            int n = fraction.getNumerator();
            if (n <= 0 || n > precision * 2) {
                return;
            }
            // Numerators below precision shade n boxes of row one; n == precision takes the else
            // branch and fills the row. For example, precision 4 and n = 6 fill row one and reach
            // showRects[1].right, two boxes, in row two.
            if (n < precision) {
                rectRed1.right = showRects[n].left;
            } else {
                rectRed1.right = showRects[precision - 1].right;
                if (n > precision) {
                    rectRed2.right = showRects[n - 1 - precision].right;
                }
            }
        }
    }
}

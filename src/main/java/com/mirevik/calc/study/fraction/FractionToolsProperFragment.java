/*
 * Lets the user pick a proper fraction with two seek bars and draws it four ways in a square
 * custom view: a pie, a segmented bar, a row of circles and a number line with its decimal value.
 * Each seek bar change builds a new Fraction and sets it on a MutableLiveData. The observer copies
 * it to the labels and to GameView.update, which precomputes all geometry that onDraw later reads.
 * GameView.init must run before the first update, because update reads perSize and numberPaint.
 * That is why the first fraction is only set inside the posted task, after init.
 */
package com.mirevik.calc.study.fraction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FractionToolsProperFragment extends Fragment {

    private TextView tvNumerator, tvDenominator, tvCount;
    private SeekBar skNumerator, skDenominator, skCount;
    private SwitchCompat switchDecimalEquivalent;
    private GameView gameView;
    /**
     * Pixel sizes of the dimension resources, used for the drawing view's padding and constraint
     * margins.
     */
    private int dp16, dp8, dp4;

    /**
     * The single path by which a fraction reaches the labels and the drawing. It is set only by
     * the two fraction seek bars and by the posted start-up task.
     */
    MutableLiveData<Fraction> liveDataFraction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fraction_proper, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNumerator = view.findViewById(R.id.tv_numerator);
        tvDenominator = view.findViewById(R.id.tv_denominator);
        skNumerator = view.findViewById(R.id.sk_numerator);
        skDenominator = view.findViewById(R.id.sk_denominator);
        tvCount = view.findViewById(R.id.tv_count);
        skCount = view.findViewById(R.id.sk_count);
        switchDecimalEquivalent = view.findViewById(R.id.switch_decimal_equivalent);

        // The view is built in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);

        ConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        // The view sits below the switch and spans the parent with dp8 margins. With both sizes
        // MATCH_CONSTRAINT and ratio "1", its height follows its width, so it is square.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.switch_decimal_equivalent, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        liveDataFraction = new MutableLiveData<>();
        // Observing with the view lifecycle owner ties this observer to this fragment's view, so
        // it is removed when the view is destroyed.
        liveDataFraction.observe(getViewLifecycleOwner(), fraction -> {
            tvNumerator.setText(String.valueOf(fraction.getNumerator()));
            tvDenominator.setText(String.valueOf(fraction.getDenominator()));
            gameView.update(fraction);
        });
        switchDecimalEquivalent.setOnCheckedChangeListener((v, checked) ->
                gameView.setDecimalEquivalent(checked));

        skNumerator.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the bar being dragged reacts. Calling setProgress on the other bar fires
                // that bar's listener too, but it is not pressed, so it does not emit a second
                // fraction.
                if (seekBar.isPressed()) {
                    // Keeps numerator progress no greater than denominator progress, so the
                    // fraction stays at most 1. For example, dragging the numerator to 5 while the
                    // denominator is at 3 moves the denominator to 5, which gives 6/6.
                    if (seekBar.getProgress() > skDenominator.getProgress()) {
                        skDenominator.setProgress(seekBar.getProgress());
                    }
                    // Progress is zero-based, so adding 1 starts both values at 1 and the
                    // denominator is never zero.
                    liveDataFraction.setValue(new Fraction(skNumerator.getProgress() + 1,
                            skDenominator.getProgress() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skDenominator.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.isPressed()) {
                    // Mirror of the numerator rule: lowering the denominator below the numerator
                    // pulls the numerator down with it.
                    if (seekBar.getProgress() < skNumerator.getProgress()) {
                        skNumerator.setProgress(seekBar.getProgress());
                    }
                    liveDataFraction.setValue(new Fraction(skNumerator.getProgress() + 1,
                            skDenominator.getProgress() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The count is the number of equal parts the number line is divided into. It
                // starts at 1, like the progress-based fraction values.
                gameView.updateCount(seekBar.getProgress() + 1);
                tvCount.setText(MessageFormat.format(getString(R.string.fraction_proper_count), seekBar.getProgress() + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Shows the starting label to match GameView's default count of 1.
        tvCount.setText(MessageFormat.format(getString(R.string.fraction_proper_count), 1));
        // Posting defers the work until the view has been laid out, so getHeight is non-zero when
        // init derives perSize. The first fraction is set only after init has created the paints
        // that update needs.
        gameView.post(() -> {
            gameView.init();
            liveDataFraction.setValue(new Fraction(skNumerator.getProgress() + 1,
                    skDenominator.getProgress() + 1));
        });
    }

    /**
     * Draws in units of perSize, which is one twentieth of the content height. The pie takes units
     * 0–5, the bar runs 6–20 across and 1–4 down, the circle row is at 7, and the number line is
     * at 15, all measured inside the padding.
     */
    class GameView extends View {
        private boolean decimalEquivalent = false;
        private Paint linePaint, pointFillPaint, fractionFillPaint;
        private TextPaint numberPaint;
        private float perSize;
        /**
         * Until init has run, onDraw draws nothing, because the paints, perSize and the
         * precomputed shapes do not exist yet.
         */
        private boolean initialization = false;
        /**
         * One perimeter point per denominator part, used as the outer end of each pie spoke.
         */
        private List<float[]> circlePoints = new ArrayList<>();
        RectF circleRect;
        private Path circlePath;
        private float topNumberBaseline, bottomNumberBaseline, decimalBaseline,
                oneBaseline, twoBaseline;

        private int count = 1;
        /**
         * Decimal text of the current fraction, built in update.
         */
        private String result;
        private RectF rightRect, rightFillRect, topNumberRect, bottomNumberRect, oneRect, twoRect, decimalRect;
        private Fraction fraction;

        public GameView(Context context) {
            super(context);
        }

        public void setDecimalEquivalent(boolean decimalEquivalent) {
            this.decimalEquivalent = decimalEquivalent;
            invalidate();
        }

        public void update(Fraction fraction) {
            this.fraction = fraction;
            // Divides to 4 places with half-up rounding, then strips trailing zeros. For example,
            // 2/3 gives "0.6667", 1/2 gives "0.5" and 3/3 gives "1".
            BigDecimal bigDecimal = new BigDecimal(fraction.denominator);
            result = new BigDecimal(fraction.numerator).divide(bigDecimal, 4, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();

            // 圆形
            circleRect = new RectF(0, 0, perSize * 5, perSize * 5);
            circlePath = new Path();
            // 添加圆形到路径中，顺时针方向添加
            circlePath.addCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, Path.Direction.CW);
            // Cleared so the spokes are rebuilt for the new denominator rather than appended.
            circlePoints.clear();
            PathMeasure pathMeasure = new PathMeasure(circlePath, false);
            float[] points;
            for (int i = 0; i < fraction.getDenominator(); i++) {
                points = new float[2];
                // Samples the circle at i/d of its length. With d = 4, the points lie at 0, 1/4,
                // 1/2 and 3/4 of the perimeter, splitting it into four equal arcs.
                pathMeasure.getPosTan(pathMeasure.getLength() * i / fraction.getDenominator(), points, null);
                circlePoints.add(points);
            }

            // 长条
            rightRect = new RectF(perSize * 6, perSize, perSize * 20, perSize * 4);
            // Fill width is the bar width divided by d, times n. With perSize 10 the bar spans
            // 60–200 (width 140), so 3/4 fills 105 and ends at 165.
            rightFillRect = new RectF(perSize * 6, perSize, perSize * 6 + rightRect.width() / fraction.getDenominator() * fraction.getNumerator(), perSize * 4);

            topNumberRect = new RectF(0, 0, perSize, perSize);
            bottomNumberRect = new RectF(0, 0, perSize, perSize);
            // The fraction's x on the number line is 20·n/d units. Both label boxes are centred on
            // that x: the numerator at −4 and the denominator at −2 units, relative to the line,
            // which onDraw places at 15. The fraction stroke at −2.5 falls between them.
            topNumberRect.offsetTo(perSize * 20 / fraction.getDenominator() * fraction.getNumerator() - perSize / 2, -perSize * 4);
            bottomNumberRect.offsetTo(perSize * 20 / fraction.getDenominator() * fraction.getNumerator() - perSize / 2, -perSize * 2);
            topNumberBaseline = PaintUtils.getBaselineY(topNumberRect, numberPaint);
            bottomNumberBaseline = PaintUtils.getBaselineY(bottomNumberRect, numberPaint);

            decimalRect = new RectF(0, 0, perSize, perSize);
            // Below 0.8 the decimal goes to the right of the labels; otherwise it goes to the
            // left, keeping it near the line's right end at 20. For example, 4/5 is not below 0.8,
            // so it goes left.
            if (((float) fraction.getNumerator() * 1.0f / fraction.getDenominator()) < 0.8) {
                decimalRect.offsetTo(topNumberRect.right + perSize, - perSize * 3);
            } else {
                decimalRect.offsetTo(topNumberRect.right - perSize * 2, - perSize * 3);
            }

            decimalBaseline = PaintUtils.getBaselineY(decimalRect, numberPaint);

            oneRect = new RectF(0, 0, perSize, perSize);
            twoRect = new RectF(0, 0, perSize, perSize);

            // The "0" and "1" labels are centred under the two ends of the number line, one unit
            // below it.
            oneRect.offsetTo(-perSize / 2, perSize);
            twoRect.offsetTo(perSize * 20 - perSize / 2, perSize);

            oneBaseline = PaintUtils.getBaselineY(oneRect, numberPaint);
            twoBaseline = PaintUtils.getBaselineY(twoRect, numberPaint);

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialization) return;

            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            // Resets the alignment, because the decimal text at the end of the previous draw may
            // have left it LEFT or RIGHT.
            numberPaint.setTextAlign(Paint.Align.CENTER);
            // 绘制圆形(饼状图)
            canvas.drawArc(circleRect, 0, (360f / fraction.getDenominator()) * fraction.getNumerator(), true, fractionFillPaint);
            canvas.drawPath(circlePath, linePaint);
            for (float[] point : circlePoints) {
                canvas.drawLine(circleRect.centerX(), circleRect.centerY(), point[0], point[1], linePaint);
            }

            // 绘制长条形
            float oncePerSize = rightRect.width() / fraction.getDenominator();
            canvas.drawRect(rightFillRect, fractionFillPaint);
            canvas.drawRect(rightRect, linePaint);
            // Divider lines start at i = 0, which retraces the left border. The right border comes
            // from the rectangle outline.
            for (int i = 0; i < fraction.getDenominator(); i++) {
                canvas.drawLine(perSize * 6 + oncePerSize * i, perSize, perSize * 6 + oncePerSize * i, perSize * 4, linePaint);
            }

            // 绘制分子、分母
            {
                canvas.save();
                canvas.translate(0, perSize * 7);
                float radius = perSize * 0.8f;
                // Circle centres sit 2 units apart, starting at 1. The first n are filled, and all
                // d get an outline, so filled circles show as outlined parts of the whole.
                for (int i = 0; i < fraction.getNumerator(); i++) {
                    canvas.drawCircle(perSize + perSize * 2 * i, perSize, radius, fractionFillPaint);
                }
                for (int i = 0; i < fraction.getDenominator(); i++) {
                    canvas.drawCircle(perSize + perSize * 2 * i, perSize, radius, linePaint);
                }
                canvas.restore();
            }

            // 绘制数轴
            canvas.save();
            canvas.translate(0, perSize * 15);
            canvas.drawLine(0, 0, perSize * 20, 0, linePaint);
            canvas.drawLine(0, -perSize / 2, 0, perSize / 2, linePaint);
            canvas.drawLine(perSize * 20, -perSize / 2, perSize * 20, perSize / 2, linePaint);

            // Ticks split 0–1 into count equal parts. With count 4, they fall at 0, 5, 10 and 15
            // units, and the end tick at 20 is drawn above.
            for (int i = 0; i < count; i++) {
                canvas.drawLine(perSize * 20 / count * i, -perSize / 2, perSize * 20 / count * i, perSize / 2, linePaint);
            }

            // A filled dot marks the fraction's position, at the same x the labels were centred on
            // in update.
            canvas.drawCircle(perSize * 20 / fraction.getDenominator() * fraction.getNumerator(), 0, perSize * 0.2f, fractionFillPaint);
            canvas.drawText(String.valueOf(fraction.getNumerator()), topNumberRect.centerX(), topNumberBaseline, numberPaint);
            canvas.drawText(String.valueOf(fraction.getDenominator()), bottomNumberRect.centerX(), bottomNumberBaseline, numberPaint);
            canvas.drawLine(perSize * 20 / fraction.getDenominator() * fraction.getNumerator() - perSize / 2, -perSize * 2.5f,
                    perSize * 20 / fraction.getDenominator() * fraction.getNumerator() + perSize / 2, -perSize * 2.5f, linePaint);
            canvas.drawText("0", oneRect.centerX(), oneBaseline, numberPaint);
            canvas.drawText("1", twoRect.centerX(), twoBaseline, numberPaint);
            // With LEFT alignment, "= value" starts at the decimal box centre. With RIGHT
            // alignment, "value =" ends there, matching the side chosen in update.
            if (decimalEquivalent) {
                if (((float) fraction.getNumerator() * 1.0f / fraction.getDenominator()) < 0.8) {
                    numberPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("= " + result, decimalRect.centerX(), decimalBaseline, numberPaint);
                } else {
                    numberPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(result + " =", decimalRect.centerX(), decimalBaseline, numberPaint);
                }
            }


            // Undoes the number-line translation. The next restore undoes the padding translation,
            // so each save is paired.
            canvas.restore();

            canvas.restore();
        }

        public void init() {
            // Content height split into 20 units. Padding is equal on all sides and the view is
            // square, so the 20-unit width used by the bar and number line also fits.
            perSize = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / 20;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));
            fractionFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            // Text is 0.8 units tall, so it fits inside the one-unit label boxes used for
            // baselines.
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perSize * 0.8f);
            initialization = true;
            invalidate();
        }

        public void updateCount(int count) {
            // Only the number-line ticks depend on count, so a redraw is enough and no geometry is
            // recomputed.
            this.count = count;
            invalidate();
        }

    }
}

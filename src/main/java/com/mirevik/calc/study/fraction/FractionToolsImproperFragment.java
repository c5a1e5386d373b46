/*
 * Shows a user-chosen fraction as a number, a decimal and percentage tip, and a drawing, and lets
 * the user switch between circle and bar drawings. The fragment adds a square GameView below the
 * mode switch and keeps the current Fraction in a LiveData. Seek bar drags and the first
 * post-layout callback write to that LiveData. Its observer refreshes the labels and passes the
 * fraction to GameView.update, which rebuilds the geometry that onDraw uses.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionImproperBinding;
import com.mirevik.protocal.R;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FractionToolsImproperFragment extends Fragment {

    private static final String TAG = "FragmentFractionImproperBinding";
    private FragmentFractionImproperBinding binding;
    /**
     * Single source of the displayed fraction; every write goes through setValue on the main
     * thread and reaches the observer set up in onViewCreated.
     */
    MutableLiveData<Fraction> liveDataFraction;
    private GameView gameView;
    private int dp16;
    private int dp8;
    private int dp4;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentFractionImproperBinding.inflate(getLayoutInflater());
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
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        constraintLayout.addView(gameView);
        // The padding insets the drawing, and GameView subtracts it when sizing its blocks.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The top edge hangs 8dp below the mode switch, and both sides attach to the parent with
        // 8dp margins.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.switch_mode, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // A size of 0 means match-constraints, so the width comes from the side constraints and
        // the "1" ratio makes the height equal it, giving a square view.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        liveDataFraction = new MutableLiveData<>();
        // The observer is tied to the fragment view's lifecycle, so it is removed when the view
        // is destroyed.
        liveDataFraction.observe(getViewLifecycleOwner(), fraction -> {
            binding.tvNumerator.setText(String.valueOf(fraction.getNumerator()));
            binding.tvDenominator.setText(String.valueOf(fraction.getDenominator()));
            // Exact BigDecimal division rounded half-up to four places; for 7/3 this gives 2.3333
            // and 233.33, for 4/2 it gives "2" and "200", since stripTrailingZeros plus
            // toPlainString drops the zeros without switching to exponent form.
            BigDecimal numerator = new BigDecimal(fraction.getNumerator());
            BigDecimal denominator = new BigDecimal(fraction.getDenominator());
            String decimalValue = numerator.divide(denominator, 4, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
            String percentValue = ((numerator.divide(denominator, 4, BigDecimal.ROUND_HALF_UP))
                    .multiply(new BigDecimal(100))).stripTrailingZeros().toPlainString();
            binding.tvTip.setText(MessageFormat.format(getString(com.mirevik.calc.practice.R.string.fraction_improper_tip), decimalValue, percentValue + "%"));
            // Runs last so the view redraws with the values just shown in the labels.
            gameView.update(fraction);
        });
        binding.switchMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked selects the bar drawing; unchecked selects circles.
            gameView.setModel(isChecked);
        });
        binding.skNumerator.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isPressed limits updates to changes made while the user is touching this bar.
                if (seekBar.isPressed()) {
                    // Both bars are read on every change, and adding 1 means the smallest value is
                    // 1, so the denominator used by later divisions is never zero.
                    liveDataFraction.setValue(new Fraction(binding.skNumerator.getProgress() + 1,
                            binding.skDenominator.getProgress() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.skDenominator.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.isPressed()) {
                    liveDataFraction.setValue(new Fraction(binding.skNumerator.getProgress() + 1,
                            binding.skDenominator.getProgress() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Posting defers this until after layout, when getWidth is known; init must come before
        // setValue because update divides blockLen, which init computes. Both run in one message,
        // so fraction and the circle arrays exist before the frame queued by init's invalidate
        // draws.
        gameView.post(() -> {
            gameView.init();
            liveDataFraction.setValue(new Fraction(binding.skNumerator.getProgress() + 1,
                    binding.skDenominator.getProgress() + 1));
        });
    }

    /**
     * Draws the fraction in a header band as a whole, mixed or plain fraction, and below it a grid
     * of unit blocks, as pie circles or as bars split into denominator-many cells.
     */
    class GameView extends View {
        /**
         * Blocks per grid row.
         */
        private int step = 5;
        private float textBaseline;
        private float leftBaseline;
        private float topBaseline;
        private float bottomBaseline;
        private float centerBaseline;
        private float space;
        private float perSize;
        private RectF textRect;
        private RectF leftRect;
        private RectF topRect;
        private RectF bottomRect;
        private RectF centerRect;
        private Paint linePaint;
        private Paint pointFillPaint;
        private Paint fractionFillPaint;
        private TextPaint numberPaint;
        private Fraction fraction;
        private int rows;
        private int blockCount;
        private float blockLen;
        private float smallBlockWidth;
        private RectF smallBlockRect;
        Path[] circlePathes;
        RectF[] circleRect;
        /**
         * false draws circles, true draws bars.
         */
        boolean model;
        /**
         * Set by init; onDraw draws nothing until it is true.
         */
        boolean initialization = false;

        public GameView(Context context) {
            super(context);
        }

        // Sizes depend on the measured width, so this must run after layout.
        public void init() {
            // Content width is split into five blocks and four gaps of one fortieth each; for
            // 400px of content, space is 10, blockLen is (400 - 40) / 5 = 72, and perSize is 24.
            space = (getWidth() - getPaddingLeft() - getPaddingRight()) / 40f;
            blockLen = (getWidth() - getPaddingLeft() - getPaddingRight() - 4 * space) * 1.0f / step;
            // The header is three perSize rows tall, one block height in total.
            perSize = blockLen / 3;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            pointFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black));
            fractionFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.light_red));
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), Paint.Align.CENTER, perSize * 0.8f);
            textRect = new RectF(0f, 0f, perSize, perSize);
            leftRect = new RectF(0f, 0f, perSize, perSize);
            topRect = new RectF(0f, 0f, perSize, perSize);
            bottomRect = new RectF(0f, 0f, perSize, perSize);
            centerRect = new RectF(0f, 0f, perSize, perSize);
            // The x offsets are relative to the horizontal centre used in onDraw: the label sits
            // five cells left of centre, the whole part one cell left, and the top, centre and
            // bottom cells stack from x = 0 to the right of it.
            textRect.offsetTo(-5 * perSize, perSize);
            leftRect.offsetTo(-perSize, perSize);
            topRect.offsetTo(0, 0);
            bottomRect.offsetTo(0, 2 * perSize);
            centerRect.offsetTo(0, perSize);
            textBaseline = PaintUtils.getBaselineY(textRect, numberPaint);
            leftBaseline = PaintUtils.getBaselineY(leftRect, numberPaint);
            topBaseline = PaintUtils.getBaselineY(topRect, numberPaint);
            bottomBaseline = PaintUtils.getBaselineY(bottomRect, numberPaint);
            centerBaseline = PaintUtils.getBaselineY(centerRect, numberPaint);
            initialization = true;
            invalidate();
        }

        /**
         * Radius end points on the circles, denominator entries per circle in circle order, so
         * circle i, slice j is at index i * denominator + j.
         */
        List<float[]> pointList = new ArrayList<>();

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialization) return;
            canvas.save();
            // Header coordinates start at the view's horizontal centre and the top padding.
            canvas.translate(getWidth() / 2f, getPaddingTop());
            // Three header forms: an exact multiple shows just the quotient, for example 6/3 shows
            // 2; a numerator above the denominator shows a mixed number, 7/3 as 2 and 1 over 3;
            // otherwise the plain fraction shows.
            if (fraction.getNumerator() % fraction.getDenominator() == 0) {
                canvas.drawText(String.valueOf(fraction.getNumerator() / fraction.getDenominator()), centerRect.centerX(), centerBaseline, numberPaint);
                canvas.drawText(getString(com.mirevik.calc.practice.R.string.fraction_improper_type1), textRect.centerX(), textBaseline, numberPaint);
            } else if (fraction.getNumerator() / fraction.getDenominator() > 0) {
                canvas.drawText(String.valueOf(fraction.getNumerator() / fraction.getDenominator()), leftRect.centerX(), leftBaseline, numberPaint);
                canvas.drawText(getString(com.mirevik.calc.practice.R.string.fraction_improper_type0), textRect.centerX(), textBaseline, numberPaint);

                canvas.drawText(String.valueOf(fraction.getNumerator() % fraction.getDenominator()), topRect.centerX(), topBaseline, numberPaint);
                canvas.drawText(String.valueOf(fraction.getDenominator()), bottomRect.centerX(), bottomBaseline, numberPaint);
                // The bar lies at topRect.bottom + perSize / 2, the middle of the centre cell,
                // between the numerator and the denominator.
                canvas.drawLine(topRect.left, topRect.bottom + perSize / 2f, topRect.right, topRect.bottom + perSize / 2f, linePaint);
            } else {
                canvas.drawText(getString(com.mirevik.calc.practice.R.string.fraction_improper_type1), textRect.centerX(), textBaseline, numberPaint);
                canvas.drawText(String.valueOf(fraction.getNumerator() % fraction.getDenominator()), topRect.centerX(), topBaseline, numberPaint);
                canvas.drawText(String.valueOf(fraction.getDenominator()), bottomRect.centerX(), bottomBaseline, numberPaint);
                canvas.drawLine(topRect.left, topRect.bottom + perSize / 2f, topRect.right, topRect.bottom + perSize / 2f, linePaint);
            }
            canvas.restore();
            canvas.save();
            // The grid starts one block height plus a gap below the top padding, under the
            // three-row header.
            canvas.translate(getPaddingLeft(), getPaddingTop() + blockLen + space);
            if (!model) {
                for (int i = 0; i < fraction.getNumerator(); i++) {
                    // x full circles are filled, then an arc of y / denominator of a turn in the
                    // next circle; for 7/3, two full circles and a 120 degree wedge in the third.
                    int x = fraction.getNumerator() / fraction.getDenominator();
                    int y = fraction.getNumerator() % fraction.getDenominator();
                    for (int j = 0; j < x; ++j) {
                        canvas.drawPath(circlePathes[j], fractionFillPaint);
                    }
                    if (y > 0) {
                        canvas.drawArc(circleRect[x], 0, 360f / fraction.getDenominator() * y, true, fractionFillPaint);
                    }
                }

                // Outlines each circle and its square, then draws denominator radii from the
                // centre to the stored points that split the circle into equal slices.
                for (int i = 0; i < circlePathes.length; i++) {
                    canvas.drawPath(circlePathes[i], linePaint);
                    canvas.drawRect(circleRect[i], linePaint);
                    for (int j = 0; j < fraction.getDenominator(); j++) {
                        float[] pos = pointList.get(i * fraction.getDenominator() + j);
                        canvas.drawLine(circleRect[i].centerX(), circleRect[i].centerY(), pos[0], pos[1], linePaint);
                    }
                }

            } else {
                for (int i = 0; i < fraction.getNumerator(); i++) {
                    // Unit i is in block i / denominator, which wraps every step blocks; x is its
                    // column, y its row, and i % denominator picks the cell inside the block.
                    int x = (i / fraction.getDenominator()) % step;
                    int y = i / (fraction.getDenominator() * step);
                    canvas.save();
                    canvas.translate((i % fraction.getDenominator()) * smallBlockWidth + (blockLen + space) * x, y * (blockLen + space));
                    canvas.drawRect(smallBlockRect, fractionFillPaint);
                    canvas.restore();
                }

                // Cell outlines for every block, including the empty cells of the last partial
                // block.
                for (int i = 0; i < blockCount; i++) {
                    int y = i / step;
                    for (int j = 0; j < fraction.getDenominator(); j++) {
                        canvas.save();
                        canvas.translate(j * smallBlockWidth + (blockLen + space) * (i % step), y * (blockLen + space));
                        canvas.drawRect(smallBlockRect, linePaint);
                        canvas.restore();
                    }
                }
            }
            canvas.restore();
        }

        public void update(Fraction fraction) {
            pointList.clear();
            this.fraction = fraction;
            // rows and blockCount are ceilings; with 7/3, blockCount is 3 and rows is 1, since 15
            // units fit in a row.
            rows = fraction.getNumerator() % (fraction.getDenominator() * step) == 0
                    ? fraction.getNumerator() / (fraction.getDenominator() * step) :
                    fraction.getNumerator() / (fraction.getDenominator() * step) + 1;
            blockCount = fraction.getNumerator() % fraction.getDenominator() == 0 ?
                    fraction.getNumerator() / fraction.getDenominator() :
                    fraction.getNumerator() / fraction.getDenominator() + 1;
            Log.d(TAG, "blockCount: " + blockCount);
            // Bar cells split a block's width evenly by the denominator.
            smallBlockWidth = blockLen / fraction.getDenominator();
            smallBlockRect = new RectF(0, 0, smallBlockWidth, blockLen);
            circlePathes = new Path[blockCount];
            circleRect = new RectF[blockCount];
            for (int i = 0; i < circlePathes.length; i++) {
                // Block i goes in column i % step and row i / step, with space between neighbours,
                // matching the bar layout in onDraw.
                int y= i / step;
                circleRect[i] = new RectF(
                        i%step *(blockLen+space),
                        y*(blockLen+space),
                        i%step * (blockLen+space)+blockLen,
                        y*(blockLen+space) +blockLen
                );
                circlePathes[i] = new Path();
                circlePathes[i].addCircle(
                        blockLen / 2f + i% step * (space + blockLen),
                        blockLen / 2f + y * (space + blockLen),
                        blockLen / 2f, Path.Direction.CW);
                // The perimeter is cut into denominator equal arc lengths, and each cut point is
                // stored in pointList for the radii drawn in onDraw.
                PathMeasure pathMeasure = new PathMeasure(circlePathes[i], false);

                float perLen = pathMeasure.getLength() / fraction.getDenominator();
                for (int j = 0; j < fraction.getDenominator(); j++) {
                    float[] pos = new float[2];
                    pathMeasure.getPosTan(perLen * j, pos, null);
                    pointList.add(pos);
                }
            }
            invalidate();
        }

        /**
         * Only the draw mode changes; the geometry from update serves both modes.
         */
        public void setModel(boolean b) {
            this.model = b;
            invalidate();
        }
    }
}

/*
 * Shows how dividing one fraction by another becomes multiplying by the reciprocal, with four seek
 * bars choosing the two numerators and denominators. Each seek bar change builds a new pair of
 * fractions and pushes it into a LiveData. Its observer writes the values into the text views and
 * hands them to a custom view that draws the working. That view is added to the constraint layout
 * in code as a square below the simplify switch. It can only size its paints after layout, so its
 * init runs in a posted task, and it draws nothing until that has happened.
 */
package com.mirevik.calc.study.fraction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionDivideBinding;
import com.mirevik.protocal.R;

public class FractionToolsDivideFragment extends Fragment {

    private static final String TAG = "FragmentFractionImproperBinding";

    private FragmentFractionDivideBinding binding;
    private GameView gameView;
    private int dp16;
    private int dp8;
    private int dp4;
    // 被除数和除数两个分数
    MutableLiveData<Fraction[]> liveDataFraction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFractionDivideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawing view is built in code rather than inflated, so its placement is set up with
        // the ConstraintSet below.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);
        ConstraintLayout constraintLayout = view.findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        // A view id is needed because ConstraintSet addresses views only by id.
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the constraints the layout already has, so applyTo keeps them and only
        // adds the new view's constraints.
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.switch_simplify,
                ConstraintSet.BOTTOM, dp8);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // Zero width and height mean match-constraint. With the ratio "1" the width runs between
        // the parent edges less the dp8 margins, and the height is made equal to it.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        // 添加响应式基座
        liveDataFraction = new MutableLiveData<Fraction[]>();
        // The fragment's view is the lifecycle owner here. Every setValue refreshes the four labels and
        // then the drawing, and it expects index 0 to be the dividend and index 1 the divisor.
        liveDataFraction.observe(getViewLifecycleOwner(), fractions -> {
            binding.tvNumerator0.setText(String.valueOf(fractions[0].getNumerator()));
            binding.tvDenominator0.setText(String.valueOf(fractions[0].getDenominator()));
            binding.tvNumerator1.setText(String.valueOf(fractions[1].getNumerator()));
            binding.tvDenominator1.setText(String.valueOf(fractions[1].getDenominator()));
            gameView.update(fractions[0], fractions[1]);
        });

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made while the bar is held down are handled. Any change without the
                // pressed state does nothing.
                if (seekBar.isPressed()) {
                    // All four bars are read, not only the one that moved, so the pair always
                    // matches the current positions. Adding 1 maps progress 0 to value 1, which
                    // keeps denominators and the divisor's numerator (the reciprocal's
                    // denominator) from being zero; progress 2 and 4 give 3/5.
                    Fraction fraction0 = new Fraction(binding.skNumerator0.getProgress() + 1,
                            binding.skDenominator0.getProgress() + 1);
                    Fraction fraction1 = new Fraction(binding.skNumerator1.getProgress() + 1,
                            binding.skDenominator1.getProgress() + 1);
                    liveDataFraction.setValue(new Fraction[] {fraction0, fraction1});
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };

        binding.skNumerator0.setOnSeekBarChangeListener(listener);
        binding.skDenominator0.setOnSeekBarChangeListener(listener);
        binding.skNumerator1.setOnSeekBarChangeListener(listener);
        binding.skDenominator1.setOnSeekBarChangeListener(listener);

        // Posting delays this until after layout, so init sees a real width. setValue runs in the
        // same task right after init, so the fractions are set before the invalidated draw
        // happens.
        gameView.post(() -> {
            gameView.init();
            Fraction fraction0 = new Fraction(binding.skNumerator0.getProgress() + 1,
                    binding.skDenominator0.getProgress() + 1);
            Fraction fraction1 = new Fraction(binding.skNumerator1.getProgress() + 1,
                    binding.skDenominator1.getProgress() + 1);
            liveDataFraction.setValue(new Fraction[] {fraction0, fraction1});
        });
    }

    class GameView extends View {

        private int lcm;
        // 分子分母对
        private Fraction fraction0;
        private Fraction fraction1;
        private RectF textRect;
        private float textBaseline;
        boolean model;
        private float space;
        private float perSize;
        private Paint linePaint;
        private Paint multiplyPaint;
        private TextPaint numberPaint;
        private TextPaint numberPaintRed;
        private TextPaint numberPaintPurple;
        private TextPaint numberPaintBlue;
        private Paint thickLinePaint;
        /**
         * The row's content width is split into this many equal cells with gaps between them.
         */
        private int step = 12;

        boolean initialization = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // 间隙是内容宽度的1/40
            space = (float) (getWidth() - (getPaddingLeft() + getPaddingRight())) / 40;
            // The eleven gaps are taken out, then the rest is divided among the cells: (936 -
            // 257.4) / 12 = 56.55. This size also becomes the text size.
            perSize = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (step - 1)) * 1.0f / step;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            multiplyPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.purple));
            numberPaintRed = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_orange),
                    Paint.Align.CENTER, perSize * 1f);
            numberPaintBlue = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue),
                    Paint.Align.CENTER, perSize * 1f);
            numberPaintPurple = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.purple),
                    Paint.Align.CENTER, perSize * 1f);
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    Paint.Align.CENTER, perSize * 1f);
            numberPaint.setFakeBoldText(true);
            numberPaintBlue.setFakeBoldText(true);
            numberPaintRed.setFakeBoldText(true);
            numberPaintPurple.setFakeBoldText(true);
            // Each slot of a formula row is one textRect wide, 1.8 cells, and slot i spans from
            // i*w to (i+1)*w. With w = 101.79, the nine slots 0 to 8 take 916 px, which fits
            // inside the 936 content width.
            textRect = new RectF(0f, 0f, perSize * 1.8f, perSize * 1.8f);
            // This baseline centres text in the band from 0 to the rect height, which is just
            // below the fraction bar at y = 0. Numerators are drawn one height higher. Operators
            // are drawn half a height higher, so they sit centred on the bar.
            textBaseline = PaintUtils.getBaselineY(textRect, numberPaint);
            // Before this flag is set the paints and sizes are unset, so onDraw skips all drawing.
            initialization = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialization) {

                // 第一行：除法转换为乘法
                canvas.save();
                // Row one's fraction bars lie at y = 0 after this shift, perSize below the top
                // padding.
                canvas.translate(getPaddingLeft(), getPaddingTop() + perSize);

                // 绘制初始式子
                drawFraction(canvas, fraction0, 0, numberPaint);
                // Slots 0 to 8 read a/b ÷ c/d = a/b × d/c = ad/bc. For example, 2/3 ÷ 4/5 = 2/3 ×
                // 5/4 = 10/12.
                canvas.drawText("÷", textRect.centerX() + textRect.width() * 1,
                        textBaseline - textRect.height() / 2, numberPaint);
                drawFraction(canvas, fraction1, 2, numberPaintRed);
                canvas.drawText("=", textRect.centerX() + textRect.width() * 3,
                        textBaseline - textRect.height() / 2, numberPaint);
                drawFraction(canvas, fraction0, 4, numberPaint);
                canvas.drawText("×", textRect.centerX() + textRect.width() * 5,
                        textBaseline - textRect.height() / 2, numberPaint);
                // The divisor is passed with numerator and denominator swapped to show its
                // reciprocal. The red paint marks both the divisor and the reciprocal.
                drawFraction(canvas, fraction1.getDenominator(), fraction1.getNumerator(), 6, numberPaintRed);
                canvas.drawText("=", textRect.centerX() + textRect.width() * 7,
                        textBaseline - textRect.height() / 2, numberPaint);
                // The product is shown unreduced here, and any reduction is left to the second
                // row.
                drawFraction(canvas, fraction0.getNumerator() * fraction1.getDenominator(), fraction0.getDenominator() * fraction1.getNumerator(),8, numberPaint);

                canvas.restore();
                canvas.save();
                // Row two's bar is 4 cells lower, at 5 perSize. Row one's denominators end at 2.8
                // perSize and row two's numerators start at 3.2 perSize, so the rows don't
                // overlap.
                canvas.translate(getPaddingLeft(), getPaddingTop() + perSize * 5);

                int newNumerator = fraction0.getNumerator() * fraction1.getDenominator();
                int newDenominator = fraction0.getDenominator() * fraction1.getNumerator();
                int gcd = MathUtils.getGCD(newNumerator, newDenominator);
                // The second row is drawn only when getGCD returns more than 1. A result that is
                // already in lowest terms leaves the row blank; for 10/12 the gcd is 2 and the row
                // shows 10/12 = 5/6.
                if ( gcd > 1) {
                    drawFraction(canvas, newNumerator, newDenominator, 0, numberPaint);
                    canvas.drawText("=", textRect.centerX() + textRect.width() * 1,
                            textBaseline - textRect.height() / 2, numberPaint);
                    // A whole-number result is drawn as one number at operator height, with no
                    // bar. For example, 4/1 ÷ 2/1 gives 4/2 with gcd 2, and it shows 4/2 = 2.
                    if (newNumerator >= newDenominator && newNumerator % newDenominator == 0) {
                        canvas.drawText(String.valueOf(newNumerator / newDenominator),textRect.centerX() + textRect.width() * 2,
                                textBaseline - textRect.height() / 2, numberPaint);
                    } else {
                        // Otherwise both parts are divided by the gcd and drawn as a fraction in
                        // slot 2.
                        canvas.drawText(String.valueOf(newNumerator / gcd),textRect.centerX() + textRect.width() * 2,
                                textBaseline - textRect.height(), numberPaint);
                        canvas.drawText(String.valueOf(newDenominator / gcd),textRect.centerX() + textRect.width() * 2,
                                textBaseline, numberPaint);
                        canvas.drawLine(textRect.width() * 2, 0, textRect.width() * 3, 0, thickLinePaint);
                    }
                }
                canvas.restore();
            }
        }

        /**
         * The numerator sits centred in the band above the slot's bar and the denominator in the
         * band below, both horizontally centred in slot i. The bar spans the whole slot width.
         */
        private void drawFraction(Canvas canvas, Fraction f, int i, TextPaint paint) {
            canvas.drawText(String.valueOf(f.getNumerator()),textRect.centerX() + textRect.width() * i,
                    textBaseline - textRect.height(), paint);
            canvas.drawText(String.valueOf(f.getDenominator()),textRect.centerX() + textRect.width() * i,
                    textBaseline, paint);
            // 分数线每个都要绘制
            canvas.drawLine(textRect.width() * i, 0, textRect.width() * (i + 1), 0, thickLinePaint);
        }

        /**
         * Same layout as the Fraction overload, for values that are computed or swapped and exist
         * only as ints.
         */
        private void drawFraction(Canvas canvas, int numerator, int denominator, int i, TextPaint paint) {
            canvas.drawText(String.valueOf(numerator),textRect.centerX() + textRect.width() * i,
                    textBaseline - textRect.height(), paint);
            canvas.drawText(String.valueOf(denominator),textRect.centerX() + textRect.width() * i,
                    textBaseline, paint);
            // 分数线每个都要绘制
            canvas.drawLine(textRect.width() * i, 0, textRect.width() * (i + 1), 0, thickLinePaint);
        }

        /**
         * Only references are stored, and invalidate schedules a redraw that picks up the new
         * pair. This is called from the LiveData observer on every new pair.
         */
        public void update(Fraction fraction0, Fraction fraction1) {
            this.fraction0 = fraction0;
            this.fraction1 = fraction1;
            this.lcm = MathUtils.getLCM(fraction0.getDenominator(), fraction1.getDenominator());
            invalidate();
        }

    }
}

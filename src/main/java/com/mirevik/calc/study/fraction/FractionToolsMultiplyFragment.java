/*
 * Shows the multiplication of two fractions, which the user picks with four seek bars, as an area
 * model and as a written equation. Each seek bar change builds two Fraction objects and publishes
 * them through a LiveData. Its observer writes the numbers into the text views and hands the pair
 * to GameView.update, which rebuilds the rectangles that onDraw paints. GameView.init depends on
 * the measured width, so it runs in a posted runnable before the first pair is published; update
 * relies on the sizes init computes.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionMultiplyBinding;
import com.mirevik.protocal.R;

public class FractionToolsMultiplyFragment extends Fragment {

    private static final String TAG = "FractionToolsMultiplyFragment";

    private FragmentFractionMultiplyBinding binding;

    private GameView gameView;

    /**
     * Always holds a two-element array, the first and second fraction; every change goes through
     * its single observer registered in onViewCreated.
     */
    MutableLiveData<Fraction[]> liveDataFraction;

    /**
     * Pixel sizes read once from dimension resources; dp16 becomes the drawing view's padding and
     * dp8 its margins.
     */
    private int dp16, dp8, dp4;


    public FractionToolsMultiplyFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFractionMultiplyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The drawing view is built in code, so it gets an id next; ConstraintSet can only address
        // children by id.
        gameView = new GameView(getContext());

        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);

        ConstraintLayout layout = view.findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);

        layout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints the layout already has, so applyTo keeps the other
        // children where they were and only adds the new view's constraints.
        constraintSet.clone(layout);

        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.tv_denominator1, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // A size of 0 means match constraints: the width spans the parent minus the dp8 margins,
        // and ratio "1" makes the height equal to it, giving a square.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        //宽/高比
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(layout);

        liveDataFraction = new MutableLiveData<>();
        liveDataFraction.observe(getViewLifecycleOwner(), fractions -> {
            // Labels and drawing are refreshed from the same array, so the text and the picture
            // always show the same pair.
            binding.tvNumerator0.setText(String.valueOf(fractions[0].getNumerator()));
            binding.tvDenominator0.setText(String.valueOf(fractions[0].getDenominator()));

            binding.tvNumerator1.setText(String.valueOf(fractions[1].getNumerator()));
            binding.tvDenominator1.setText(String.valueOf(fractions[1].getDenominator()));

            gameView.update(fractions[0], fractions[1]);

        });


        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a bar the user is touching reacts. The setProgress calls below fire this
                // listener again for the denominator bar, which is not pressed, so those nested
                // calls do nothing.
                if (seekBar.isPressed()) {
                    //如果分子大于分母，则让分母等于分子
                    if (binding.skNumerator0.getProgress() > binding.skDenominator0.getProgress()) {
                        binding.skDenominator0.setProgress(binding.skNumerator0.getProgress());
                    }

                    if (binding.skNumerator1.getProgress() > binding.skDenominator1.getProgress()) {
                        binding.skDenominator1.setProgress(binding.skNumerator1.getProgress());
                    }

                    // Progress is zero based, so adding 1 maps position 0 to 1 and no denominator
                    // is ever zero; progress 2 and 3 gives 3/4.
                    Fraction fraction0 = new Fraction(binding.skNumerator0.getProgress() + 1, binding.skDenominator0.getProgress() + 1);
                    Fraction fraction1 = new Fraction(binding.skNumerator1.getProgress() + 1, binding.skDenominator1.getProgress() + 1);
                    liveDataFraction.setValue(new Fraction[]{fraction0, fraction1});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        binding.skNumerator0.setOnSeekBarChangeListener(listener);
        binding.skDenominator0.setOnSeekBarChangeListener(listener);

        binding.skNumerator1.setOnSeekBarChangeListener(listener);
        binding.skDenominator1.setOnSeekBarChangeListener(listener);


        //延迟初始化
        gameView.post(() -> {
            //初始化
            gameView.init();

            //初始化分数
            Fraction fraction0 = new Fraction(binding.skNumerator0.getProgress() + 1, binding.skDenominator0.getProgress() + 1);
            // The first pair comes from the bars' starting positions. It is built inside the
            // posted runnable because init needs the width, which is known only after layout.
            Fraction fraction1 = new Fraction(binding.skNumerator1.getProgress() + 1, binding.skDenominator1.getProgress() + 1);
            // Publishing here uses the same observer path as a seek bar move, filling the labels
            // and calling update.
            liveDataFraction.setValue(new Fraction[]{fraction0, fraction1});
        });

    }

    /**
     * Draws three squares in a row: the first split into columns with the first fraction shaded,
     * the second split into rows with the second fraction shaded, and the third overlaying both
     * with the product area in purple. Below them it writes the equation and, where it can be
     * reduced, the reduced result.
     */
    class GameView extends View {
        boolean model;
        /**
         * onDraw paints nothing until init has computed the sizes and created the paints.
         */
        boolean initialization = false;

        private float blockLen;
        private float perSize;

        private float perLen0;
        private float perLen1;
        private float space;
        /**
         * Number of squares across the content width.
         */
        private int step = 3;

        private RectF blockRect, blockRectArea0, blockRectArea1, multiplyRect, textRect;

        private Paint linePaint, thickLinePaint, multiplyPaint;
        private TextPaint numberPaint, numberPaintRed, numberPaintBlue, numberPaintPurple;

        private Fraction fraction0, fraction1;
        private float textBaseline;

        public GameView(Context context) {
            super(context);
        }


        public void init() {
            //块之间的间距，及每个块的边长
            space = (getWidth() - getPaddingLeft() - getPaddingRight()) / 40f;
            blockLen = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (step - 1)) * 1.0f / step;
            // perSize sets the text size and, at 1.8 times, the side of each cell in the equation
            // row.
            perSize = blockLen / 5;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            multiplyPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.purple));

            numberPaintRed = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_orange), Paint.Align.CENTER, perSize * 1f);
            numberPaintBlue = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue), Paint.Align.CENTER, perSize * 1f);
            numberPaintPurple = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.purple), Paint.Align.CENTER, perSize * 1f);
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), Paint.Align.CENTER, perSize * 1f);
            numberPaint.setFakeBoldText(true);
            numberPaintBlue.setFakeBoldText(true);
            numberPaintRed.setFakeBoldText(true);
            numberPaintPurple.setFakeBoldText(true);
            textRect = new RectF(0, 0, perSize * 1.8f, perSize * 1.8f);
            // Baseline that centers digits vertically in textRect; computed once because the text
            // size never changes after init.
            textBaseline = PaintUtils.getBaselineY(textRect, numberPaint);


            initialization = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialization) {
                canvas.save();
                // From here on, block coordinates are relative to the top left corner of the first
                // square.
                canvas.translate(getPaddingLeft(), getPaddingTop());


                // The shaded area uses the same paint as the first fraction's digits, so picture
                // and equation share a color. The grid and the outline come after it so they stay
                // visible on top.
                canvas.drawRect(blockRectArea0, numberPaintBlue);
                // Only interior dividers are drawn; the outline supplies the edges. A denominator
                // of 4 gives lines at 1, 2 and 3 times perLen0.
                for (int i = 1; i < fraction0.getDenominator(); i++) {
                    canvas.drawLine(i * perLen0, 0, i * perLen0, blockLen, linePaint);
                }
                canvas.drawRect(blockRect, thickLinePaint);

                canvas.save();
                // Moves one block plus one gap to the right; this square is divided by horizontal
                // lines instead of vertical ones.
                canvas.translate(blockLen + space, 0);
                canvas.drawRect(blockRectArea1, numberPaintRed);
                for (int i = 1; i < fraction1.getDenominator(); i++) {
                    canvas.drawLine(0, i * perLen1, blockLen, i * perLen1, linePaint);
                }
                canvas.drawRect(blockRect, thickLinePaint);
                canvas.restore();


                canvas.save();
                // The third square repeats both shadings in order, blue, then red, then purple, so
                // the overlap shows the product.
                canvas.translate((blockLen + space) * 2, 0);
                canvas.drawRect(blockRectArea0, numberPaintBlue);
                canvas.drawRect(blockRectArea1, numberPaintRed);
                // multiplyRect spans numerator0 columns by numerator1 rows. For 2/3 × 3/4 that is
                // 2 × 3 = 6 of the 3 × 4 = 12 cells, matching 6/12.
                canvas.drawRect(multiplyRect, multiplyPaint);
                for (int i = 1; i < fraction0.getDenominator(); i++) {
                    canvas.drawLine(i * perLen0, 0, i * perLen0, blockLen, linePaint);
                }

                for (int i = 1; i < fraction1.getDenominator(); i++) {
                    canvas.drawLine(0, i * perLen1, blockLen, i * perLen1, linePaint);
                }
                canvas.drawRect(blockRect, thickLinePaint);
                canvas.drawRect(multiplyRect, thickLinePaint);

                canvas.restore();

                //=============================
                canvas.save();
                // Moves down by 1.5 block steps for the equation row. Here y = 0 is the line of
                // the fraction bars: numerators sit one cell height above the baseline and
                // denominators on it.
                canvas.translate(0, (blockLen + space) * 1.5f);

                // Column counter for the equation cells, each textRect.width wide. The cells are 0
                // first fraction, 1 ×, 2 second fraction, 3 =, 4 product, 5 =, 6 reduced product.
                int index = 0;

                canvas.drawText(String.valueOf(fraction0.getNumerator()), textRect.centerX() + textRect.width() * index, textBaseline - textRect.height(), numberPaintBlue);
                canvas.drawText(String.valueOf(fraction0.getDenominator()), textRect.centerX() + textRect.width() * index, textBaseline, numberPaintBlue);
                canvas.drawLine(textRect.width() * index, 0, textRect.width() * (index + 1), 0, thickLinePaint);


                // Operators are drawn half a cell up, so they line up between numerator and
                // denominator.
                canvas.drawText("×", textRect.centerX() + textRect.width() * (index + 1), textBaseline - textRect.height() / 2f, numberPaint);

                canvas.drawText(String.valueOf(fraction1.getNumerator()), textRect.centerX() + textRect.width() * (index + 2), textBaseline - textRect.height(), numberPaintRed);
                canvas.drawText(String.valueOf(fraction1.getDenominator()), textRect.centerX() + textRect.width() * (index + 2), textBaseline, numberPaintRed);
                canvas.drawLine(textRect.width() * (index + 2), 0, textRect.width() * (index + 3), 0, thickLinePaint);


                canvas.drawText("=", textRect.centerX() + textRect.width() * (index + 3), textBaseline - textRect.height() / 2f, numberPaint);

                //乘完后的算式
                int numerator = fraction0.getNumerator() * fraction1.getNumerator();
                int denominator = fraction0.getDenominator() * fraction1.getDenominator();
                canvas.drawText(String.valueOf(numerator), textRect.centerX() + textRect.width() * (index + 4), textBaseline - textRect.height(), numberPaintPurple);
                canvas.drawText(String.valueOf(denominator), textRect.centerX() + textRect.width() * (index + 4), textBaseline, numberPaintPurple);
                canvas.drawLine(textRect.width() * (index + 4), 0, textRect.width() * (index + 5), 0, thickLinePaint);


                // A reduced form is added only when the divisor is above 1: 6/12 with divisor 6
                // becomes 1/2, while 1/2 × 1/3 = 1/6 stops after the first equals sign.
                int gcd = MathUtils.getGCD(numerator, denominator);
                if (gcd > 1) {
                    canvas.drawText("=", textRect.centerX() + textRect.width() * (index + 5), textBaseline - textRect.height() / 2f, numberPaint);

                    numerator = numerator / gcd;
                    denominator = denominator / gcd;
                    canvas.drawText(String.valueOf(numerator), textRect.centerX() + textRect.width() * (index + 6), textBaseline - textRect.height(), numberPaintPurple);
                    canvas.drawText(String.valueOf(denominator), textRect.centerX() + textRect.width() * (index + 6), textBaseline, numberPaintPurple);
                    canvas.drawLine(textRect.width() * (index + 6), 0, textRect.width() * (index + 7), 0, thickLinePaint);
                }

                canvas.restore();
                canvas.restore();

            }
        }


        /**
         * Rebuilds every rectangle from blockLen, so it is only meaningful after init has set it;
         * with blockLen still 0 all the rectangles would be empty. It stores the fractions for
         * onDraw and then requests a redraw.
         */
        public void update(Fraction fraction0, Fraction fraction1) {

            blockRect = new RectF(0, 0, blockLen, blockLen);

            //每一份的长度
            perLen0 = blockLen / fraction0.getDenominator();
            perLen1 = blockLen / fraction1.getDenominator();


            blockRectArea0 = new RectF(0, 0, perLen0 * fraction0.getNumerator(), blockLen);
            // The second fraction is shaded as rows from the top, crossing the first fraction's
            // columns so that their overlap forms multiplyRect.
            blockRectArea1 = new RectF(0, 0, blockLen, perLen1 * fraction1.getNumerator());
            multiplyRect = new RectF(0, 0, perLen0 * fraction0.getNumerator(), perLen1 * fraction1.getNumerator());

            this.fraction0 = fraction0;
            this.fraction1 = fraction1;
            invalidate();
        }

    }
}

/*
 * Lets the user adjust two fractions with buttons and draws them side by side in a custom view as
 * two bars and a shared number line, for comparison. Each button changes one Fraction object in
 * place and pushes that same object into its LiveData. The observer then refreshes the numerator
 * and denominator text and hands both fractions to GameView.update, which recomputes the scale and
 * repaints. GameView is built in code, placed into the inflated ConstraintLayout as a square, and
 * initialised only after layout so that its size is known.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.databinding.FragmentFractionComparingBinding;
import com.mirevik.protocal.R;

public class FractionToolsComparingFragment extends Fragment {
    FragmentFractionComparingBinding binding;
    Fraction firstFraction;
    Fraction secondFraction;
    /**
     * Each button pushes the same mutated instance through setValue. LiveData still notifies
     * observers every time, so no copy is needed to trigger a redraw.
     */
    MutableLiveData<Fraction> firstFractionData;
    MutableLiveData<Fraction> secondFractionData;
    private GameView gameView;
    /**
     * Resolved in onViewCreated before GameView.init runs, and read by it: dp4 sets the dash
     * pattern of the unit dividers.
     */
    private int dp16;
    private int dp8;
    private int dp4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated on every onCreateView, so both fractions go back to 4/6 and 3/5 whenever the
        // view is rebuilt.
        firstFraction = new Fraction(4,6);
        secondFraction = new Fraction(3,5);
        binding = FragmentFractionComparingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameView = new GameView(getContext());
        // The listeners read firstFractionData and secondFractionData, which are assigned further
        // down. Clicks are only delivered after onViewCreated has returned, so the fields are set
        // by then.
        binding.btnDenominator0LessFive.setOnClickListener(v -> {
            firstFraction.subD(5);
            firstFractionData.setValue(firstFraction);
        });

        binding.btnDenominator0LessOne.setOnClickListener(v -> {
            firstFraction.subD(1);
            firstFractionData.setValue(firstFraction);
        });

        binding.btnDenominator0MoreFive.setOnClickListener(v -> {
            firstFraction.addD(5);
            // Only the upward buttons clamp, capping the denominator at 100. This also bounds
            // blockSize times denominator, the cell count that onDraw checks against 80.
            if(firstFraction.getDenominator() > 100){
                firstFraction.setDenominator(100);
            }
            firstFractionData.setValue(firstFraction);
        });
        binding.btnDenominator0MoreOne.setOnClickListener(v -> {
            firstFraction.addD(1);
            if(firstFraction.getDenominator() > 100){
                firstFraction.setDenominator(100);
            }
            firstFractionData.setValue(firstFraction);
        });
        binding.btnNumerator0LessFive.setOnClickListener(v -> {
            firstFraction.subN(5);
            firstFractionData.setValue(firstFraction);
        });
        binding.btnNumerator0LessOne.setOnClickListener(v -> {
            firstFraction.subN(1);
            firstFractionData.setValue(firstFraction);
        });
        binding.btnNumerator0MoreFive.setOnClickListener(v -> {
            firstFraction.addN(5);
            // Same cap at 100 for the numerator. Because it limits how many whole units a fraction
            // can span, it also limits blockSize.
            if(firstFraction.getNumerator() > 100){
                firstFraction.setNumerator(100);
            }
            firstFractionData.setValue(firstFraction);
        });
        binding.btnNumerator0MoreOne.setOnClickListener(v -> {
            firstFraction.addN(1);
            if(firstFraction.getNumerator() > 100){
                firstFraction.setNumerator(100);
            }
            firstFractionData.setValue(firstFraction);
        });

        // The second set of eight buttons mirrors the first set exactly but works on
        // secondFraction and secondFractionData.
        binding.btnDenominator1LessFive.setOnClickListener(v -> {
            secondFraction.subD(5);
            secondFractionData.setValue(secondFraction);
        });

        binding.btnDenominator1LessOne.setOnClickListener(v -> {
            secondFraction.subD(1);
            secondFractionData.setValue(secondFraction);
        });

        binding.btnDenominator1MoreFive.setOnClickListener(v -> {
            secondFraction.addD(5);
            if(secondFraction.getDenominator() > 100){
                secondFraction.setDenominator(100);
            }
            secondFractionData.setValue(secondFraction);
        });
        binding.btnDenominator1MoreOne.setOnClickListener(v -> {
            secondFraction.addD(1);
            if(secondFraction.getDenominator() > 100){
                secondFraction.setDenominator(100);
            }
            secondFractionData.setValue(secondFraction);
        });
        binding.btnNumerator1LessFive.setOnClickListener(v -> {
            secondFraction.subN(5);
            secondFractionData.setValue(secondFraction);
        });
        binding.btnNumerator1LessOne.setOnClickListener(v -> {
            secondFraction.subN(1);
            secondFractionData.setValue(secondFraction);
        });
        binding.btnNumerator1MoreFive.setOnClickListener(v -> {
            secondFraction.addN(5);
            if(secondFraction.getNumerator() > 100){
                secondFraction.setNumerator(100);
            }
            secondFractionData.setValue(secondFraction);
        });
        binding.btnNumerator1MoreOne.setOnClickListener(v -> {
            secondFraction.addN(1);
            if(secondFraction.getNumerator() > 100){
                secondFraction.setNumerator(100);
            }
            secondFractionData.setValue(secondFraction);
        });

        firstFractionData = new MutableLiveData<>();
        secondFractionData = new MutableLiveData<>();
        // The changed fraction arrives as v, and the other side is taken from its field. Both
        // refer to the same objects that the buttons mutate.
        firstFractionData.observe(getViewLifecycleOwner(),v->{
            binding.tvDenominator0.setText(String.valueOf(v.getDenominator()));
            binding.tvNumerator0.setText(String.valueOf(v.getNumerator()));
            gameView.update(v,secondFraction);
        });
        secondFractionData.observe(getViewLifecycleOwner(),v->{
            binding.tvDenominator1.setText(String.valueOf(v.getDenominator()));
            binding.tvNumerator1.setText(String.valueOf(v.getNumerator()));
            gameView.update(firstFraction,v);
        });


        // The dimensions come from two different R classes. dp16 is the view padding, and dp8 is
        // the constraint margin.
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4);
        ConstraintLayout constraintLayout = view.findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        // The view must be added before set.clone, so that the cloned ConstraintSet includes it
        // and applyTo can constrain it.
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16,dp16,dp16,dp16);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // The view sits below the btn_denominator1_more_one button and stretches between the
        // parent's edges with dp8 margins. With both sizes set to MATCH_CONSTRAINT and ratio "1",
        // its height follows the constrained width, making it square.
        set.connect(gameView.getId(), ConstraintSet.TOP,com.mirevik.calc.practice.R.id.btn_denominator1_more_one, ConstraintSet.BOTTOM,dp8);
        set.connect(gameView.getId(), ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,dp8);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,ConstraintSet.END,dp8);
        set.constrainHeight(gameView.getId(),ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(),ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(),"1");
        set.applyTo(constraintLayout);

        // Size-dependent setup has to wait until the view has been laid out
        gameView.post(()->{
            // init reads getWidth and getHeight, which are still zero before layout. postValue
            // then delivers both fractions to the observers, filling the text views and calling
            // update again with the real size.
            gameView.init(firstFraction,secondFraction);
            firstFractionData.postValue(firstFraction);
            secondFractionData.postValue(secondFraction);
        });
    }

    /**
     * Draws the two fraction bars, one per fraction, and below them a number line on a common
     * scale of blockSize whole units. The whole drawing is sized from blockHeight, an eighth of
     * the padded height.
     */
    class GameView extends View {
        Fraction firstFraction;
        Fraction secondFraction;
        private RectF textRect;
        private float baseline;
        private float space;
        private float smallLine;
        private float blockHeight;
        private float width;
        private TextPaint textPaint;
        private TextPaint smallTextPaint;
        Paint linePaint;
        Paint lineDashPaint;
        Paint frameLinePaint;
        Paint firstFillPaint;
        Paint secondFillPaint;
        /**
         * perBlockWidth is the width of one whole unit. The two cell widths are the widths of one
         * 1/denominator cell for each fraction.
         */
        float perBlockWidth;
        float firstCellWidth;
        float secondCellWidth;

        /**
         * onDraw returns early until init has created the paints and sizes. Any earlier draw would
         * find those fields still null.
         */
        boolean initialization = false;
        private int blockSize = 1;

        public GameView(Context context) {
            super(context);
        }

        public void init(Fraction firstFraction,Fraction secondFraction){
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            lineDashPaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp3),new float[]{dp4,dp4,dp4},dp4);
            frameLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp3));
            firstFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.light_red));
            secondFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.blue));
            // Example: an inner height of 800 gives blockHeight 100, space 40 and smallLine 20.
            // The text box is then 60 by 60, with text sizes 36 and 24. The bars occupy 0 to 100
            // and 140 to 240, and the number line sits at 450.
            width = (float) (getWidth() - getPaddingLeft() - getPaddingRight());
            blockHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom())/8;
            space = blockHeight*0.4f;
            smallLine = blockHeight*0.2f;
            textRect = new RectF(0,0,space*1.5f,space*1.5f);
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),Paint.Align.CENTER,textRect.width()*0.6f);
            smallTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),Paint.Align.CENTER,textRect.width()*0.4f);
            baseline = PaintUtils.getBaselineY(textRect,textPaint);
            // Called before the flag is set, so the scale fields hold real values by the time
            // onDraw is allowed to use them.
            update(firstFraction,secondFraction);
            initialization = true;
            invalidate();
        }

        /**
         * blockSize is the larger of the two fractions rounded up to whole units. For example, 4/6
         * gives 0+1 = 1 and 7/3 gives 2+1 = 3, while 6/3 divides exactly and gives 2. So 4/6
         * against 7/3 draws both on a scale of 3 units.
         */
        public void update(Fraction firstFraction,Fraction secondFraction){
            this.firstFraction = firstFraction;
            int firstUnitCount;
            if (firstFraction.getNumerator() % firstFraction.getDenominator() == 0) {
                firstUnitCount = firstFraction.getNumerator()/firstFraction.getDenominator();
            } else {
                firstUnitCount = firstFraction.getNumerator()/firstFraction.getDenominator() + 1;
            }
            this.secondFraction = secondFraction;
            int secondUnitCount;
            if (secondFraction.getNumerator() % secondFraction.getDenominator() == 0) {
                secondUnitCount = secondFraction.getNumerator()/secondFraction.getDenominator();
            } else {
                secondUnitCount = secondFraction.getNumerator()/secondFraction.getDenominator() + 1;
            }
            blockSize = Math.max(firstUnitCount,secondUnitCount);
            perBlockWidth = width/blockSize;
            // Example: width 600, blockSize 3 and denominator 6 give 18 cells of 33.3 px each,
            // while perBlockWidth is 200.
            firstCellWidth = width/(blockSize*firstFraction.getDenominator());
            secondCellWidth = width/(blockSize*secondFraction.getDenominator());
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(!initialization) return;
            canvas.save();
            canvas.translate(getPaddingLeft(),getPaddingTop());
            // The fill length is the fraction's share of the full scale, width·n/(blockSize·d),
            // computed in float. Example: 4/6 on width 600 with blockSize 1 fills 400 px.
            canvas.drawRect(0,0,(width*firstFraction.getNumerator()/(blockSize*firstFraction.getDenominator())),blockHeight,firstFillPaint);
            canvas.drawRect(0,0,width,blockHeight,frameLinePaint);
            // Cell and block dividers are only drawn while there are few enough cells
            if(blockSize*firstFraction.getDenominator() <= 80){
                // Indices that are multiples of the denominator are skipped. These mark unit
                // boundaries, including the left edge at 0, and get dashed lines from the next
                // loop instead. Example: blockSize 2, d 3 gives solid lines at 1, 2, 4 and 5, and
                // a dashed line at unit 1.
                for (int i = 0; i < blockSize*firstFraction.getDenominator(); i++) {
                    if(i%firstFraction.getDenominator() != 0){
                        canvas.drawLine(i*firstCellWidth,0,i*firstCellWidth,blockHeight,linePaint);
                    }
                }
                for (int j = 1; j < blockSize; j++) {
                    canvas.drawLine(j*perBlockWidth,0,j*perBlockWidth,blockHeight,lineDashPaint);
                }
            }


            // The second bar uses the same layout as the first, shifted down by blockHeight plus
            // space.
            canvas.drawRect(0,blockHeight+space,(width*secondFraction.getNumerator()/(blockSize*secondFraction.getDenominator())),2*blockHeight+space,secondFillPaint);
            canvas.drawRect(0,blockHeight+space,width,2*blockHeight+space,frameLinePaint);
            if(blockSize*secondFraction.getDenominator() <= 80) {
                for (int i = 0; i < blockSize*secondFraction.getDenominator(); i++) {
                    if(i%secondFraction.getDenominator() != 0){
                        canvas.drawLine(i*secondCellWidth,blockHeight+space,i*secondCellWidth,blockHeight*2+space,linePaint);
                    }
                }
                for (int j = 1; j < blockSize; j++) {
                    canvas.drawLine(j * perBlockWidth, blockHeight + space, j * perBlockWidth, blockHeight * 2 + space, lineDashPaint);
                }
            }

            // A second save nests inside the padding translation. Moving the origin to 4.5
            // blockHeight puts the number line at y = 0, so labels above it use negative offsets
            // and labels below use positive ones.
            canvas.save();
            canvas.translate(0,4.5f*blockHeight);
            canvas.drawLine(0,0,width,0,frameLinePaint);
            canvas.drawLine(0,-smallLine,0,smallLine,frameLinePaint);
            canvas.drawLine(width,-smallLine,width,smallLine,frameLinePaint);

            for (int j = 1; j < blockSize; j++) {
                canvas.drawLine(j*perBlockWidth, -smallLine*0.8f, j*perBlockWidth, smallLine*0.8f,linePaint);
            }
            // These use the same formula as the bar fills, so each dot sits exactly under the edge
            // of its bar's fill.
            float firstX = (width*firstFraction.getNumerator()/(blockSize*firstFraction.getDenominator()));
            float secondX = (width*secondFraction.getNumerator()/(blockSize*secondFraction.getDenominator()));
            canvas.drawCircle(firstX,0,smallLine/2,firstFillPaint);
            canvas.drawCircle(secondX,0,smallLine/2,secondFillPaint);
            // step keeps the labels to about ten at most. Example: blockSize 25 gives step 3, and
            // textCount is 9 because 25 % 3 is not 0, so labels 3, 6, …, 24 appear. With blockSize
            // 1 there are no inner labels.
            int step = blockSize/10 + 1;
            int textCount = blockSize%step==0?blockSize/step:blockSize/step+1;
            for(int i=1;i<textCount;i++){
                canvas.drawText(String.valueOf(i*step),i*perBlockWidth*step,baseline+textRect.height()*0.3f,smallTextPaint);
            }

            // The end labels 0 and blockSize are drawn above the line rather than below it with
            // the inner labels.
            canvas.drawText(String.valueOf(0),0,baseline-textRect.height()*1.3f,smallTextPaint);
            canvas.drawText(String.valueOf(blockSize),width,baseline-textRect.height()*1.3f,smallTextPaint);

            // The first fraction is written above the line at its dot, with the numerator, the
            // denominator and a fraction bar at -2 text heights. The second is written below the
            // line, so the two never overlap when their values are close.
            canvas.drawText(String.valueOf(firstFraction.getNumerator()),firstX,baseline-textRect.height()*3f,textPaint);
            canvas.drawText(String.valueOf(firstFraction.getDenominator()),firstX,baseline-textRect.height()*2f,textPaint);
            canvas.drawLine(firstX-textRect.width()/2,-textRect.height()*2f,firstX+textRect.width()/2,-textRect.height()*2f,frameLinePaint);

            canvas.drawText(String.valueOf(secondFraction.getNumerator()),secondX,baseline+textRect.height()*1f,textPaint);
            canvas.drawText(String.valueOf(secondFraction.getDenominator()),secondX,baseline+textRect.height()*2f,textPaint);
            canvas.drawLine(secondX-textRect.width()/2,textRect.height()*2f,secondX+textRect.width()/2,textRect.height()*2f,frameLinePaint);
            // Two restores, matching the padding save and the number-line save.
            canvas.restore();
            canvas.restore();
        }
    }
}

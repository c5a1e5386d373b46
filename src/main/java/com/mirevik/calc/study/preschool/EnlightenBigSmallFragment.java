/*
 * Runs a pick-the-biggest quiz on six buttons and can render a printable worksheet of the same
 * kind. nextQuestion() fills the buttons with six values from 1 to 10 and records the largest one.
 * A NumberClick on each button compares its value with that largest. A correct tap starts a
 * three-step animation: the tapped button pulses, all buttons shrink away, the next question is
 * loaded while they are hidden, and then they grow back. The print menu item draws a fixed-size
 * bitmap with a title, one sample row with the largest and smallest values circled, and blank rows
 * of small and larger numbers. That bitmap is saved through ShareUtils, and its Uri is passed to
 * PrintTemplateActivity.
 */
package com.mirevik.calc.study.preschool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenBigSmallBinding;

import java.text.MessageFormat;

public class EnlightenBigSmallFragment extends Fragment {
    private static final String TAG = "EnlightenBigSmallFragment";

    private FragmentEnlightenBigSmallBinding binding;
    /**
     * Largest value on the buttons for the current question; nextQuestion() recomputes it, and
     * NumberClick compares against it.
     */
    private int biggestNumber;
    private int randomIndex;
    /**
     * Filled in onViewCreated before nextQuestion() first runs; the shrink and grow animators loop
     * over all six entries.
     */
    private final Button[] btns = new Button[6];
    /**
     * Set on each correct tap so the pulse animator scales the button that was tapped. It is null
     * until the first correct tap, which is why the update listener checks it.
     */
    private Button biggestButton;

    /**
     * Built once in onViewCreated and restarted on each correct tap. Its steps take 500 ms each,
     * 1500 ms in total.
     */
    private AnimatorSet animatorSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_single_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_print) {
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentEnlightenBigSmallBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btns[0] = binding.btn1;
        btns[1] = binding.btn2;
        btns[2] = binding.btn3;
        btns[3] = binding.btn4;
        btns[4] = binding.btn5;
        btns[5] = binding.btn6;

        animatorSet = new AnimatorSet();

        // Step one scales only the tapped button from 1 up to 2 and back to 1.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1f, 2f, 1f);
        valueAnimator1.setDuration(500);
        valueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator1.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            if (biggestButton != null) {
                biggestButton.setScaleX(value);
                biggestButton.setScaleY(value);
            }

        });

        // Step two shrinks all six buttons from full size to 0.
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator2.setDuration(500);
        valueAnimator2.setInterpolator(new AccelerateInterpolator());
        valueAnimator2.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            for (Button btn : btns) {
                btn.setScaleX(value);
                btn.setScaleY(value);
            }
        });
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Loading the next question here, at the end of the shrink, means the new numbers
                // and listeners are set while the buttons are invisible.
                nextQuestion();
            }


        });

        // Step three grows all six buttons back from 0 to full size, showing the new question.
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator3.setDuration(500);
        valueAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator3.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            for (Button btn : btns) {
                btn.setScaleX(value);
                btn.setScaleY(value);
            }
        });

        // Sequential play keeps the order pulse, shrink, swap question, grow.
        animatorSet.playSequentially(valueAnimator1, valueAnimator2, valueAnimator3);

        // Loads the first question; later questions come only from the shrink animator's end
        // listener.
        nextQuestion();
    }

    private void showGood() {
        startAnimatorNextSubject();
    }

    private void startAnimatorNextSubject() {
        animatorSet.start();
    }

    private void showTryAgain() {
    }

    private void nextQuestion() {
        // Reset to 0 before the scan; every candidate is at least 1, so the first value always
        // replaces it.
        biggestNumber = 0;

        // Six values are drawn from 1 to 10 and shuffled. The array order then decides which
        // button shows which value.
        int[] questions = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 6);
        MathUtils.shuffle(questions);
        for (int q : questions) {
            if (biggestNumber < q) {
                biggestNumber = q;
            }
        }
        for (int i = 0; i < btns.length; i++) {
            Button btn = btns[i];
            // A new listener replaces the previous one, and each listener holds the value its
            // button shows for this round.
            btn.setOnClickListener(new NumberClick(questions[i]));
            btn.setText(String.valueOf(questions[i]));
        }
    }

    /**
     * A click handler that holds a single button's value. It is an inner class so it reads the
     * fragment's current biggestNumber at click time, not the value from when it was built.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            // A match stores the tapped view for the pulse animator and starts the sequence. Any
            // other value goes to showTryAgain().
            if (number == biggestNumber) {
                biggestButton = (Button) view;
                showGood();
            } else {
                showTryAgain();
            }
        }
    }

    /**
     * Draws a worksheet on an 1800 by 2750 bitmap in sections stacked by canvas translations. The
     * title is at y 200, the sample row at 450, five rows of 1–10 values at 700, seven rows of
     * 19–98 values at 1500, and the footer at 2650. Each section is wrapped in save/restore, so
     * its translation does not move the next section.
     */
    private void genPrintPage() {
        String title = getString(R.string.enlighten_left_right_print);
        int width = 1800;
        int height = 2750;
        Bitmap print = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(print);
        canvas.drawColor(Color.WHITE);

        Paint printVerticalDashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8f, 8f, 8f}, 8f);

        float titleTextSize = 80;

        TextPaint printTitleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, titleTextSize);
        float titleHeight = 150;
        // The rect is 1400 wide and is shifted right by 200 below, so the centered title lands at
        // x 900, the middle of the 1800-wide page.
        RectF titleRectF = new RectF(0, 0, width - 400, titleHeight);
        Paint.FontMetrics fontMetricsInt = printTitleTextPaint.getFontMetrics();
        // Puts the baseline so the text's font box is centered vertically within the 150-high
        // title rect: the rect's center minus half of top plus bottom.
        float titleBaseLineY = (titleRectF.top + titleRectF.bottom - (fontMetricsInt.bottom + fontMetricsInt.top)) / 2.0f;


        canvas.save();
        canvas.translate(200, 200);

        canvas.drawText(title, titleRectF.centerX(), titleBaseLineY, printTitleTextPaint);
        canvas.restore();

        //最上面
        float lineWidth = 50;
        float lineHeight = 50;

        canvas.save();
        // Sample row at (200, 450); text size becomes 50, and each value sits in a 75 by 75 cell
        // centered at 37.5.
        canvas.translate(200, 50 * 9);
        printTitleTextPaint.setTextAlign(Paint.Align.CENTER);
        printTitleTextPaint.setTextSize(lineWidth);
        Paint smallRedBorderPaint = PaintUtils.createStrokePaint(Color.RED, 2f);
        Paint smallBlackBorderPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        printTitleTextPaint.setTextSize(lineWidth);

        RectF smallLineRectF = new RectF(0, 0, lineWidth * 1.5f, lineHeight * 1.5f);
        float baseLineY = PaintUtils.getBaselineY(smallLineRectF, printTitleTextPaint);
        RectF pointRectF = new RectF(0, 0, lineWidth * 1.5f, lineHeight * 1.5f);

        // minPointValue starts at 10 and maxPointValue at 0. Every value lies in 1–10, so the scan
        // below always lands on real values from the array.
        int[] pointArrays = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 6);
        int maxPointValue = 0;
        int minPointValue = 10;
        for (int p : pointArrays) {
            if (maxPointValue < p) {
                maxPointValue = p;
            }
            if (minPointValue > p) {
                minPointValue = p;
            }
        }

        for (int i = 0; i < 6; i++) {
            canvas.save();
            // Cell offsets are 50 × (8.5 + 2i): 425 for i = 0 up to 925 for i = 5, which puts the
            // sample values 100 px apart.
            canvas.translate(50 * (8.5f + 2 * i), 0);
            canvas.drawText(String.valueOf(pointArrays[i]), smallLineRectF.centerX(), baseLineY, printTitleTextPaint);
            // Both the largest and the smallest value get the same red circle, of radius 37.5
            // around the cell center.
            if (pointArrays[i] == maxPointValue) {
                canvas.drawCircle(pointRectF.centerX(), pointRectF.centerY(), pointRectF.width() / 2, smallRedBorderPaint);
            }
            if (pointArrays[i] == minPointValue) {
                canvas.drawCircle(pointRectF.centerX(), pointRectF.centerY(), pointRectF.width() / 2, smallRedBorderPaint);
            }
            canvas.restore();
        }
        canvas.restore();

        //中间部分
        float side = 50;

        canvas.save();
        // Five rows of two groups, with rows 150 apart (side × 3). Each group is offset j × 15 ×
        // 50 = 750, so the right group spans x 950 to 1650 on the page, inside the 1800 width.
        canvas.translate(200, 50 * 14);

        var space = 9;
        var groupCount = 2;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < groupCount; j++) {
                int[] arrays = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 6);
                MathUtils.shuffle(arrays);
                //draw border
                canvas.save();
                // The border is 700 by 75; the six values inside are drawn at offsets 50 × (1 +
                // 2k), which is 50 up to 550 within each group.
                canvas.translate(side * (j * (6 + space)), side * (i * 3));
                canvas.drawRect(new RectF(0, 0, side * 14f, side * 1.5f), smallBlackBorderPaint);
                canvas.restore();

                for (int k = 0; k < 6; k++) {
                    //draw text
                    canvas.save();
                    canvas.translate(side * (j * (6 + space) + (1 + k * 2)), side * (i * 3));
                    canvas.drawText(String.valueOf(arrays[k]), smallLineRectF.centerX(), baseLineY, printTitleTextPaint);
                    canvas.restore();
                }
            }
        }
        canvas.restore();


        //bottom
        canvas.save();
        // Bottom block at y 1500 with seven rows. The last row starts at 1500 + 6 × 150 = 2400 and
        // ends at 2475, above the footer at 2650.
        canvas.translate(200, 50 * 30);

        // The values 19 through 98 give two-digit numbers for the harder rows. Six are drawn for
        // each group, as in the middle block.
        int[] bigNumber = new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
                31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
                41, 42, 43, 44, 45, 46, 47, 48, 49, 50,
                51, 52, 53, 54, 55, 56, 57, 58, 59, 60,
                61, 62, 63, 64, 65, 66, 67, 68, 69, 70,
                71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
                81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
                91, 92, 93, 94, 95, 96, 97, 98};
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < groupCount; j++) {
                int[] arrays = MathUtils.randomNumber(bigNumber, 6);
                MathUtils.shuffle(arrays);

                canvas.save();
                canvas.translate(side * (j * (6 + space)), side * (i * 3));
                canvas.drawRect(new RectF(0, 0, side * 14f, side * 1.5f), smallBlackBorderPaint);
                canvas.restore();

                for (int k = 0; k < 6; k++) {
                    canvas.save();
                    canvas.translate(side * (j * (6 + space) + (1 + k * 2)), side * (i * 3));
                    canvas.drawText(String.valueOf(arrays[k]), smallLineRectF.centerX(), baseLineY, printTitleTextPaint);
                    canvas.restore();
                }
            }
        }
        canvas.restore();

        // Footer: a 100 by 100 logo at (150, 2650), with a dashed line across the full width at
        // its top edge.
        Drawable logoDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.print_logo);
        int logoLeft = 150;
        int logoTop = 2650;
        int logoWidth = 100;
        logoDrawable.setBounds(logoLeft, logoTop, logoLeft + logoWidth, logoTop + logoWidth);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, logoTop, width, logoTop, printVerticalDashLinePaint);

        String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        String copyRightString = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));

        printTitleTextPaint.setTextScaleX(1);
        printTitleTextPaint.setTextSize(lineWidth * 0.5f);
        printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(printIntro, width - 150, (lineWidth / 2.0f) + 2650, printTitleTextPaint);
        printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(copyRightString, width - 150, 2650 + lineWidth * 1.5f, printTitleTextPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The saved image's Uri is the only data handed to the print screen, under the "imageUri"
        // extra.
        Uri uri = shareUtils.saveImage(requireActivity(), print, Bitmap.CompressFormat.PNG, 100);

        Intent printIntent = new Intent(getActivity(), PrintTemplateActivity.class);
        printIntent.putExtra("imageUri", uri);


        startActivity(printIntent);
        // Pairs the activity start with slide-in and slide-out animations.
        getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

}

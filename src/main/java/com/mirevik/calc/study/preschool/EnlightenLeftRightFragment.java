/*
 * Runs a missing-number drill: three consecutive numbers are shown with one blanked in an outlined
 * box, and the child taps one of ten number buttons. A correct tap writes the number into the
 * blank and starts a three-step animator set. First the filled cell pops from double size, then
 * the row slides left by vSpace's width, during which nextQuestion swaps in new numbers, and
 * finally the row slides back in from the right. nextQuestion sets randomIndex and emptyNumber,
 * and the click handler and animators read them. The print action renders four sections of
 * missing-number rows, with growing ranges, onto a page bitmap, saves it and opens
 * PrintTemplateActivity.
 */
package com.mirevik.calc.study.preschool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenLeftRightBinding;

import java.text.MessageFormat;
import java.util.Random;

public class EnlightenLeftRightFragment extends Fragment {

    private FragmentEnlightenLeftRightBinding binding;

    /**
     * btns[i] answers the number i + 1.
     */
    private final Button[] btns = new Button[10];

    private final static String TAG = EnlightenLeftRightFragment.class.getSimpleName();
    /**
     * Holds tv1, tv2 and tv3 in order, indexed by randomIndex.
     */
    private final TextView[] tvs = new TextView[3];
    /**
     * The value hidden in the blank, start + randomIndex, which is 1 to 9, so button 10 never
     * matches.
     */
    private int emptyNumber;
    /**
     * Which of tvs is blank (0 to 2). scaleShow reads it on every frame.
     */
    private int randomIndex;
    private AnimatorSet animatorSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        int id = item.getItemId();
        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEnlightenLeftRightBinding.inflate(getLayoutInflater());
        return binding.getRoot();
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
        btns[6] = binding.btn7;
        btns[7] = binding.btn8;
        btns[8] = binding.btn9;
        btns[9] = binding.btn10;
        tvs[0] = binding.tv1;
        tvs[1] = binding.tv2;
        tvs[2] = binding.tv3;
        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        animatorSet = new AnimatorSet();
        // Pops the answered cell by scaling it from 2 to 1. randomIndex still points at that cell
        // here, because nextQuestion runs only after the slide-out ends.
        ValueAnimator scaleShow = ValueAnimator.ofFloat(2, 1);
        scaleShow.setDuration(500);
        scaleShow.setInterpolator(new AccelerateInterpolator());
        scaleShow.addUpdateListener(valueAnimator -> {
            float value = (float)valueAnimator.getAnimatedValue();
            tvs[randomIndex].setScaleX(value);
            tvs[randomIndex].setScaleY(value);
        });
        // Slide-out: all three cells move from 0 to minus vSpace's width. The width is read per
        // frame, so it reflects the laid-out size.
        ValueAnimator animatorSlideHide = ValueAnimator.ofFloat(0, 1);
        animatorSlideHide.setDuration(500);
        animatorSlideHide.setInterpolator(new AccelerateInterpolator());
        animatorSlideHide.addUpdateListener(valueAnimator -> {
            float value = (float)valueAnimator.getAnimatedValue();
            binding.tv1.setTranslationX(-value * binding.vSpace.getWidth());
            binding.tv2.setTranslationX(-value * binding.vSpace.getWidth());
            binding.tv3.setTranslationX(-value * binding.vSpace.getWidth());
        });
        // The question is replaced while the row is off to the left.
        animatorSlideHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                nextQuestion();
            }
        });
        // Slide-in: the row moves from plus vSpace's width back to 0, ending at its resting
        // position.
        ValueAnimator animatorSlideShow = ValueAnimator.ofFloat(1, 0);
        animatorSlideShow.setDuration(500);
        animatorSlideShow.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSlideShow.addUpdateListener(valueAnimator -> {
            float value = (float)valueAnimator.getAnimatedValue();
            binding.tv1.setTranslationX(value * binding.vSpace.getWidth());
            binding.tv2.setTranslationX(value * binding.vSpace.getWidth());
            binding.tv3.setTranslationX(value * binding.vSpace.getWidth());
        });
        // Order matters: pop, then slide out (which swaps the question at its end), then slide in.
        animatorSet.playSequentially(scaleShow,animatorSlideHide, animatorSlideShow);
        // The first question appears without animation.
        nextQuestion();
    }

    @Override
    public void onDestroyView() {
        // Stops running animators so their listeners no longer touch binding after the view is
        // destroyed.
        animatorSet.cancel();
        super.onDestroyView();
    }

    private void showTryAgain() {

    }

    class NumberClick implements View.OnClickListener {

        private int number;

        public NumberClick(int num) {
            number = num;
        }

        @Override
        public void onClick(View v) {
            if (number == emptyNumber) {
                // Filled before the animation so the pop shows the answer.
                tvs[randomIndex].setText(String.valueOf(number));
                showGood();
            } else {
                showTryAgain();
            }
        }
    }

    private void showGood() {
        startAnimatorNextSubject();
    }

    private void startAnimatorNextSubject() {
        animatorSet.start();
    }

    private void nextQuestion() {
        // For example, randomIndex 1 and start 4 show 4, blank, 6, and emptyNumber becomes 5.
        randomIndex = new Random().nextInt(3);
        int start = new Random().nextInt(7) + 1;
        binding.tv1.setText(String.valueOf(start));
        binding.tv2.setText(String.valueOf(start + 1));
        binding.tv3.setText(String.valueOf(start + 2));
        // Only the blank cell gets the rectangle background and empty text. Clearing the other two
        // backgrounds removes the box left by the previous question.
        switch (randomIndex) {
            case 0:
                binding.tv2.setBackground(null);
                binding.tv3.setBackground(null);
                binding.tv1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.text_rectangle));
                binding.tv1.setText("");
                break;
            case 1:
                binding.tv1.setBackground(null);
                binding.tv3.setBackground(null);
                binding.tv2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.text_rectangle));
                binding.tv2.setText("");
                break;
            case 2:
                binding.tv1.setBackground(null);
                binding.tv2.setBackground(null);
                binding.tv3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.text_rectangle));
                binding.tv3.setText("");
                break;
        }
        emptyNumber = start + randomIndex;
    }

    /**
     * Draws an 1800×2750 worksheet: a centred title, four sections of missing-number rows
     * separated by rules, and a footer. It then saves the page as a PNG and opens the print
     * preview with its Uri.
     */
    private void genPrintPage() {
        String title = getString(R.string.enlighten_left_right);
        int width = 1800;
        int height = 2750;
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paintLogo = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,50 * 1.6f);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Vertically centres the title in the 150 px rect from the font's top and bottom metrics.
        float baseline = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, rectF.centerX(), baseline, textPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(200,450);
        // The grid is laid out in 50 px units. Each cell is a 100 px square, so cells three units
        // apart leave a 50 px gap.
        int cellSpace = 50;
        int size = 100;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(50);
        Paint paintTableLine = PaintUtils.createStrokePaint(Color.BLACK,2);
        textPaint.setTextSize(50);
        Rect rect = new Rect(0,0,size,size);
        // Computed once for the 100 px cell and reused for every printed number.
        float baselineTable = PaintUtils.getBaselineY(rect, textPaint);
        //间隔3
        for (int row = 0; row < 2; row++) {
            // Section one has two rows of three groups, with three cells per group. The local
            // randomIndex and start shadow the fields, so printing leaves the on-screen question
            // untouched.
            for (int col = 0; col < 3; col++) {
                int randomIndex = new Random().nextInt(3);
                // Printed values are start + index + 1, so with start 1 to 7 a group shows numbers
                // from 2 up to 10, one of them blank.
                int start = new Random().nextInt(7) + 1;
                for (int index = 0; index < 3; index++) {
                    canvas.save();
                    // For example, row 1, column 2, index 1 lands at ((20 + 3) × 50, 3 × 50) =
                    // (1150, 150), which is (1350, 600) on the page.
                    canvas.translate((col * 10 + index * 3) * cellSpace, (row * 3) * cellSpace);
                    // The missing cell is drawn as an outlined square instead of a number.
                    if (randomIndex == index) {
                        canvas.drawRect(rect, paintTableLine);
                    } else {
                        canvas.drawText(String.valueOf(start + index + 1), rect.centerX(), baselineTable, textPaint);
                    }
                    canvas.restore();
                }
            }
        }
        // The vertical separators at x 450 and 950 fall in the gaps between section-one groups.
        // Group 0 ends at 400, group 1 spans 500 to 900, and group 2 starts at 1000. They run down
        // to y 250, the bottom of row 1.
        canvas.drawLine(50 * 9, 50 * 0, 50 * 9, 50 * 5, paintTableLine);
        canvas.drawLine(50 * 19, 50 * 0, 50 * 19, 50 * 5, paintTableLine);
        // Horizontal rules at y 350, 950 and 1550 sit between sections. Section one ends at 250,
        // section two spans 450 to 850, section three 1050 to 1450, and section four starts at
        // 1650.
        canvas.drawLine(50 * 0, 50 * 7, 50 * 28, 50 * 7, paintTableLine);
        canvas.drawLine(50 * 0, 50 * 19, 50 * 28, 50 * 19, paintTableLine);
        canvas.drawLine(50 * 0, 50 * 31, 50 * 28, 50 * 31, paintTableLine);
        //间隔3
        for (int row = 3; row < 6; row++) {
            //有2组
            for (int col = 0; col < 2; col++) {
                // Section two uses rows 3 to 5 (y 450, 600, 750) with two groups of four. start 1
                // to 6 gives values 2 to 10, and the extra unit in the x offset shifts each group
                // 50 px right.
                int randomIndex = new Random().nextInt(4);
                int start = new Random().nextInt(6) + 1;
                for (int index = 0; index < 4; index++) {
                    canvas.save();
                    canvas.translate((col * 15 + 1 + index * 3) * cellSpace, (row * 3) * cellSpace);
                    if (randomIndex == index) {
                        canvas.drawRect(rect, paintTableLine);
                    } else {
                        canvas.drawText(String.valueOf(start + index + 1), rect.centerX(), baselineTable, textPaint);
                    }
                    canvas.restore();
                }
            }
        }
        //间隔3
        for (int row = 7; row < 10; row++) {
            //有2组
            for (int col = 0; col < 2; col++) {
                // Section three uses rows 7 to 9. start 5 to 16 gives values 6 to 20.
                int randomIndex = new Random().nextInt(4);
                int start = new Random().nextInt(12) + 5;
                for (int index = 0; index < 4; index++) {
                    canvas.save();
                    // Groups sit 750 px apart. Column 1, index 3 is at x (15 + 9) × 50 = 1200, so
                    // the cell ends at 1500 on the page, within the 1800 width.
                    canvas.translate((col * 15 + index * 3) * cellSpace, (row * 3) * cellSpace);
                    if (randomIndex == index) {
                        canvas.drawRect(rect, paintTableLine);
                    } else {
                        canvas.drawText(String.valueOf(start + index + 1), rect.centerX(), baselineTable, textPaint);
                    }
                    canvas.restore();
                }
            }
        }
        //间隔3
        for (int row = 11; row < 14; row++) {
            //有2组
            for (int col = 0; col < 2; col++) {
                // Section four uses rows 11 to 13. start 25 to 94 gives values 26 to 98. The last
                // row ends at y 2050, which is 2500 on the page, clear of the footer at 2650.
                int randomIndex = new Random().nextInt(4);
                int start = new Random().nextInt(70) + 25;
                for (int index = 0; index < 4; index++) {
                    canvas.save();
                    canvas.translate((col * 15 + index * 3) * cellSpace, (row * 3) * cellSpace);
                    if (randomIndex == index) {
                        canvas.drawRect(rect, paintTableLine);
                    } else {
                        canvas.drawText(String.valueOf(start + index + 1), rect.centerX(), baselineTable, textPaint);
                    }
                    canvas.restore();
                }
            }
        }
        // Back to page coordinates for the footer: a logo in the bottom strip, a dashed rule at y
        // 2650, and two 25 px lines right-aligned at x 1650.
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(requireContext(),R.drawable.print_logo);
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, width, 2650, paintLogo);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)),1650,2650+50/2f,textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)),1650,2650+50 * 1.5f,textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // Saved as a PNG at quality 100. The Uri is passed as the "imageUri" extra.
        Uri uri = shareUtils.saveImage(requireActivity(),
                resultBitmap, Bitmap.CompressFormat.PNG, 100);
        // Hides the wait overlay once the image has been saved.
        binding.viewWait.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

/*
 * Runs a counting drill: a row of one randomly chosen emoji, repeated two to ten times, is shown
 * under a prompt, and the child taps one of ten number buttons. A correct tap starts an animator
 * set that fades and shrinks the question, swaps in a new one through nextSubject at the invisible
 * midpoint, then grows it back. The count field is the state shared between nextSubject, which
 * sets it, and NumberClick, which compares taps against it. The print menu item renders eight
 * random counting exercises onto a page bitmap instead, saves it through ShareUtils and opens
 * PrintTemplateActivity with the image's Uri.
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
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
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
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenCountingUpBinding;

import java.text.MessageFormat;
import java.util.Random;

public class EnlightenCountingUpFragment extends Fragment {

    private final static String TAG = EnlightenCountingUpFragment.class.getSimpleName();

    /**
     * Filled in onViewCreated from btn1 to btn10, and slot i answers the number i + 1.
     */
    private final Button[] btns = new Button[10];
    /**
     * Number of emoji in the current question. After nextSubject it is always 2 to 10, so some
     * button can match it.
     */
    private int count;
    /**
     * Shares its index with names: nextSubject and genPrintPage pick one index for both the emoji
     * and its name, so names needs at least as many entries as this array (12).
     */
    private final String[] emojis = new String[] {
            "🍎","🍋","🍍","🍑","🍐","🍓","🥕","🍄","🥦","🥜","🥚","🍞"
    };
    private FragmentEnlightenCountingUpBinding binding;
    private AnimatorSet animatorSet;
    /**
     * Loaded in onCreate, before any view exists, so nextSubject can already read it from
     * onViewCreated.
     */
    private String[] names;
    private int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the print action never appears.
        setHasOptionsMenu(true);
        names = getResources().getStringArray(R.array.enlighten_items);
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
        binding = FragmentEnlightenCountingUpBinding.inflate(getLayoutInflater());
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
        // Buttons count from 1 for the child: btns[0] answers 1 and btns[9] answers 10.
        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        animatorSet = new AnimatorSet();
        // First half of the transition: alpha and scale fall from 1 to 0 over 800 ms,
        // accelerating, so the old question shrinks out of view.
        ValueAnimator animatorShowNextSubject = ValueAnimator.ofFloat(1, 0);
        animatorShowNextSubject.setDuration(800);
        animatorShowNextSubject.setInterpolator(new AccelerateInterpolator());
        animatorShowNextSubject.addUpdateListener(valueAnimator -> {
            float value = (float)valueAnimator.getAnimatedValue();
            binding.tv.setAlpha(value);
            binding.tvTip.setAlpha(value);
            binding.tvTip.setScaleX(value);
            binding.tv.setScaleX(value);
            binding.tvTip.setScaleY(value);
            binding.tv.setScaleY(value);
        });
        // Swapping the content at the end of the fade-out means the change happens while both text
        // views are invisible.
        animatorShowNextSubject.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                nextSubject();
            }
        });
        // Second half: alpha and scale rise from 0 back to 1 over 500 ms, revealing the new
        // question.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            float value = (float)valueAnimator.getAnimatedValue();
            binding.tv.setAlpha(value);
            binding.tvTip.setAlpha(value);
            binding.tvTip.setScaleX(value);
            binding.tv.setScaleX(value);
            binding.tvTip.setScaleY(value);
            binding.tv.setScaleY(value);
        });
        // Playing the two in sequence ensures nextSubject has run before the fade-in starts.
        animatorSet.playSequentially(animatorShowNextSubject, animator);
        // The first question appears at once, without animation.
        nextSubject();
    }

    @Override
    public void onDestroyView() {
        // Stops any running animator so its update listeners no longer touch binding once the view
        // is gone.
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
            Log.d(TAG, "count : " + count);
            // count is read at tap time, so a tap made after nextSubject has already run
            // mid-transition is judged against the new question.
            if (number == count) {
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

    private void nextSubject() {
        // Two independent draws: the emoji index (0 to 11) and the count, nextInt(9) + 2, giving 2
        // to 10. For example, index 3 with nextInt returning 4 gives count 6 and six copies of
        // emojis[3].
        int index = new Random().nextInt(emojis.length);
        count = new Random().nextInt(9) + 2;
        Log.d(TAG, "nextSubject() count " + count);
        binding.tvTip.setText(MessageFormat.format(getString(R.string.enligten_count_up_q),names[index]));
        // Cleared first because the loop below appends.
        binding.tv.setText("");
        for (int i = 0; i < count; i++) {
            binding.tv.append(emojis[index]);
        }
    }

    /**
     * Draws an 1800×2750 worksheet with a centred title, a 4×2 grid of counting exercises and a
     * footer. It then saves the page as a PNG and hands its Uri to PrintTemplateActivity.
     */
    private void genPrintPage() {
        String title = getString(R.string.enlighten_counting_up);
        int width = 1800;
        int height = 2750;
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paintLogo = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,50 * 1.6f);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in the 150 px tall rect. The baseline is the rect's
        // midpoint minus the midpoint of the font's top and bottom metrics: 75 − (top + bottom) /
        // 2.
        float baseline = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, rectF.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        // The whole grid is offset by (200, 450) until the matching restore.
        canvas.translate(200,450);
        // Emoji rows use 100 px text (650 / 6.5) in a 650 px wide layout, so long rows wrap onto
        // more lines.
        TextPaint textPaintTip = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange),
                Paint.Align.LEFT, 650 / 6.5f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(50);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 2; col++) {
                // Each exercise draws its own item and count, with the same ranges as nextSubject.
                int indexRandom = new Random().nextInt(emojis.length);
                int countRandom = new Random().nextInt(9) + 2;
                StringBuilder answers = new StringBuilder();
                for (int i = 0; i < countRandom; i++) {
                    answers.append(emojis[indexRandom]);
                }
                canvas.save();
                // Prompts sit in columns 800 px apart and rows 550 px apart. For example, row 2,
                // column 1 puts the centred prompt's baseline at (200+300+800, 450+1100+50) =
                // (1300, 1600) on the page.
                canvas.translate(300 + col * 50 * 16, row * 50 * 11);
                canvas.drawText(MessageFormat.format(getString(R.string.enligten_count_up_q),names[indexRandom]),0,50,textPaint);
                canvas.restore();
                StaticLayout staticLayout = null;
                // StaticLayout.Builder exists from API 23. Older devices use the deprecated
                // constructor with the same 650 px width and centre alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(answers.toString(), 0, answers.length(), textPaintTip, 650);
                    builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    staticLayout = builder.build();
                } else {
                    staticLayout = new StaticLayout(answers.toString(), textPaintTip, 650, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
                }
                canvas.save();
                // Each emoji block starts 100 px below its prompt, in columns 750 px apart. Row 3,
                // column 1 therefore starts at (950, 2200) on the page, above the footer at 2650.
                canvas.translate(col * 50 * 15, row * 50 * 11 + 100);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
        // Back to page coordinates for the footer.
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(requireContext(),R.drawable.print_logo);
        // The logo fills the bottom 100 px strip, below the dashed rule drawn at y 2650.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, width, 2650, paintLogo);
        textPaint.setTextScaleX(1);
        // Footer text is 25 px and right-aligned at x 1650, with baselines at 2675 and 2725.
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)),1650,2650+50/2f,textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)),1650,2650+50 * 1.5f,textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // Saved as a PNG at quality 100. The returned Uri becomes the "imageUri" extra for the
        // preview activity.
        Uri uri = shareUtils.saveImage(requireActivity(),
                resultBitmap, Bitmap.CompressFormat.PNG, 100);
        binding.viewWait.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

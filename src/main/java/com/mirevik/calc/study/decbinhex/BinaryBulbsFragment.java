/*
 * Runs a binary-to-decimal drill in which each of up to eight toggle buttons stands for one power
 * of two, and the player must switch on the bulbs whose weights add up to a target number.
 * onViewCreated builds a fixed table of levels, wires the toggle group so every change recomputes
 * the running total, and then calls subject to show the current level. Verify compares that total
 * with the level's number and plays a one-second mark animation, moving to the next level only on
 * a correct answer. The shared state is currentLevelIndex, currentLevel and decimalNumberTotal,
 * which subject resets for each level. The options menu can also render a printable worksheet
 * bitmap of random exercises, or open an intro screen.
 */
package com.mirevik.calc.study.decbinhex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDbhBinaryBulbsBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Expects onViewCreated to fill btns, tvs and levels before any button or menu handler runs, since
 * those handlers read the binding and the arrays.
 */
public class BinaryBulbsFragment extends Fragment {

    private final static String TAG = "BinaryBulbsFragment";

    Markwon markwon;
    /**
     * Sum of the weights of the checked buttons; subject sets it back to 0 when a level is shown.
     */
    int decimalNumberTotal = 0;
    /**
     * Zero-based; 0 to 17 select table entries, and any larger value makes subject create a random
     * level.
     */
    int currentLevelIndex = 0;
    FragmentDbhBinaryBulbsBinding binding;
    Level[] levels;
    Level currentLevel;
    /**
     * Index i holds the button and label for weight 2 to the power i, so index 0 is 1 and index 7
     * is 128; subject relies on this order to show only the low-order bulbs.
     */
    Button[] btns = new Button[8];
    TextView[] tvs = new TextView[8];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, so the print and intro
        // items would not appear.
        setHasOptionsMenu(true);

        // Markdown renderer with LaTeX support; enabling inline math in the JLatexMath plugin
        // relies on the inline parser plugin added before it.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), new JLatexMathPlugin.BuilderConfigure() {
                    @Override
                    public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                        builder.theme().blockHorizontalAlignment(0);
                        builder.theme().padding(JLatexMathTheme.Padding.all(8));
                        builder.inlinesEnabled(true);
                    }
                }))
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are reached only through binding, so it must be set here before onViewCreated uses
        // it.
        binding = FragmentDbhBinaryBulbsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvs[0] = binding.tvN1;
        tvs[1] = binding.tvN2;
        tvs[2] = binding.tvN4;
        tvs[3] = binding.tvN8;
        tvs[4] = binding.tvN16;
        tvs[5] = binding.tvN32;
        tvs[6] = binding.tvN64;
        tvs[7] = binding.tvN128;

        btns[0] = binding.btn1;
        btns[1] = binding.btn2;
        btns[2] = binding.btn4;
        btns[3] = binding.btn8;
        btns[4] = binding.btn16;
        btns[5] = binding.btn32;
        btns[6] = binding.btn64;
        btns[7] = binding.btn128;

        // The number of bulbs grows with the targets: 4 bulbs reach at most 15, 6 reach 63 and 8
        // reach 255, so each target here can be built from the bulbs its level shows.
        levels = new Level[18];
        levels[0] = new Level("1", 10, 4, true);
        levels[1] = new Level("2", 10, 4, true);
        levels[2] = new Level("3", 10, 4, true);
        levels[3] = new Level("4", 10, 4, true);
        levels[4] = new Level("6", 10, 4, true);
        levels[5] = new Level("7", 10, 4, true);
        levels[6] = new Level("10", 10, 4, true);
        levels[7] = new Level("12", 10, 4, true);
        levels[8] = new Level("15", 10, 4, true);

        levels[9] = new Level("16", 10, 6, true);
        levels[10] = new Level("18", 10, 6, true);
        levels[11] = new Level("24", 10, 6, true);
        levels[12] = new Level("32", 10, 6, true);
        levels[13] = new Level("48", 10, 6, true);
        levels[14] = new Level("60", 10, 6, true);

        levels[15] = new Level("88", 10, 8, true);
        levels[16] = new Level("100", 10, 8, true);
        levels[17] = new Level("200", 10, 8, true);

        // Called once for each button whose checked state changes; the clicked button shows 1 or 0
        // as its label.
        binding.toggleButtonGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            MaterialButton btn = group.findViewById(checkedId);
            if (btn != null) {
                btn.setText(isChecked ? "1" : "0");
                btn.setSelected(isChecked);
            }

            // The total is rebuilt from the whole checked set instead of being adjusted by one
            // weight, so it stays right in whatever order buttons change. For example, checked
            // btn1, btn4 and btn16 give 1 + 4 + 16 = 21.
            int decTotal = 0;
            for (int id : group.getCheckedButtonIds()) {
                if (id == R.id.btn1) {
                    decTotal += 1;
                } else if (id == R.id.btn2) {
                    decTotal += 2;
                } else if (id == R.id.btn4) {
                    decTotal += 4;
                } else if (id == R.id.btn8) {
                    decTotal += 8;
                } else if (id == R.id.btn16) {
                    decTotal += 16;
                } else if (id == R.id.btn32) {
                    decTotal += 32;
                } else if (id == R.id.btn64) {
                    decTotal += 64;
                } else if (id == R.id.btn128) {
                    decTotal += 128;
                }
            }
            decimalNumberTotal = decTotal;
            binding.total.setText(String.valueOf(decimalNumberTotal));
        });

        binding.btnVerify.setOnClickListener(v -> {
            // subject() sets a level before the first click, so this does not return
            if (currentLevel == null) return;
            // The level number is stored as text and parsed here; every table entry and every
            // random level holds digits only.
            if (decimalNumberTotal == Integer.parseInt(currentLevel.number)) {
                showGood();
            } else {
                showWrong();
            }
        });

        // previous and next both end in subject, which resets the checks and the total for the
        // level they select.
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        subject();
    }

    /**
     * Shows the level at currentLevelIndex, clearing all earlier input so the check in verify
     * starts from a total of 0.
     */
    private void subject() {
        decimalNumberTotal = 0;

        // Indexes 0 to 17 come from the table, which has every slot filled.
        if (currentLevelIndex < levels.length) {
            currentLevel = levels[currentLevelIndex];
        } else {
            // Beyond the table, the levels use all 8 bulbs and hide the running total, so the
            // player has to add the weights unaided.
            String lsn = String.valueOf(MathUtils.getRandomRange(100, 255));
            int levelShowBulbs = 8;
            boolean showDecimalNumber = false;
            currentLevel = new Level(lsn, 10, levelShowBulbs, showDecimalNumber);
        }

        // Every table slot is filled and past the table a level is always made, so this does not
        // return.
        if (currentLevel == null) return;

        // With showBulbs 4, indexes 0 to 3 (weights 1, 2, 4, 8) are shown and 4 to 7 are set to
        // GONE, which also takes them out of the layout.
        for (int i = 0; i < currentLevel.getShowBulbs(); i++) {
            btns[i].setVisibility(View.VISIBLE);
            tvs[i].setVisibility(View.VISIBLE);
        }
        for (int i = currentLevel.getShowBulbs(); i < 8; i++) {
            btns[i].setVisibility(View.GONE);
            tvs[i].setVisibility(View.GONE);
        }

        // Hides a result mark that may still be visible from an earlier answer.
        binding.ivResultLogo.setVisibility(View.GONE);
        // The counter is shown one-based, so index 0 appears as (1).
        binding.tvSequence.setText(String.format(Locale.getDefault(), "(%d)", currentLevelIndex + 1));
        // Because every button is unchecked here, hidden buttons cannot add their weight to the
        // new level's total.
        binding.toggleButtonGroup.clearChecked();
        binding.total.setText("0");
        binding.tvQuestion.setText(MessageFormat.format(getString(R.string.dbh_binary_bulbs_question), currentLevel.getNumber()));
        // INVISIBLE instead of GONE keeps the total's space in the layout, so the other views do
        // not shift when it is hidden.
        int visibility = currentLevel.isShowDecimal() ? View.VISIBLE : View.INVISIBLE;
        binding.total.setVisibility(visibility);
    }

    private void previous() {
        currentLevelIndex--;
        Log.d(TAG, " " + currentLevelIndex);
        // Clamps at the first level; next has no upper limit because subject makes a level for any
        // index past the table.
        currentLevelIndex = currentLevelIndex < 0 ? 0 : currentLevelIndex;
        subject();
    }

    private void next() {
        currentLevelIndex++;
        Log.d(TAG, " " + currentLevelIndex);
        subject();
    }

    /**
     * Disables input, plays the mark for one second, then moves to the next level from the end
     * listener.
     */
    private void showGood() {
        btnState(false);
        binding.ivResultLogo.setVisibility(View.VISIBLE);
        binding.ivResultLogo.setImageResource(R.drawable.ic_good);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            // The value runs from 0 to 1, so the mark shrinks from scale 8 to 4, fades in from
            // alpha 0 to 1, and moves from translationY 1 up to -199.
            float scale = 8f - ((float) animation.getAnimatedValue()) * 4;
            float alpha = (float) animation.getAnimatedValue();
            float translateY = 1f - ((float) animation.getAnimatedValue()) * 200;
            binding.ivResultLogo.setScaleX(scale);
            binding.ivResultLogo.setScaleY(scale);
            binding.ivResultLogo.setAlpha(alpha);
            binding.ivResultLogo.setTranslationY(translateY);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A player who left the screen during the mark gets no next level.
                if (!isAdded()) return;
                // Re-enabling only after the animation keeps the bulbs and buttons from being used
                // while the result is shown.
                binding.ivResultLogo.setVisibility(View.GONE);
                btnState(true);
                next();
            }
        });
        valueAnimator.start();
    }

    /**
     * Same animation as showGood, but on end it only re-enables input, so the player stays on the
     * level and can change the bulbs and try again.
     */
    private void showWrong() {
        btnState(false);
        binding.ivResultLogo.setVisibility(View.VISIBLE);
        binding.ivResultLogo.setImageResource(R.drawable.ic_wrong);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            float scale = 8f - ((float) animation.getAnimatedValue()) * 4;
            float alpha = (float) animation.getAnimatedValue();
            binding.ivResultLogo.setScaleX(scale);
            binding.ivResultLogo.setScaleY(scale);
            binding.ivResultLogo.setAlpha(alpha);
            float translateY = 1f - ((float) animation.getAnimatedValue()) * 200;
            binding.ivResultLogo.setTranslationY(translateY);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.ivResultLogo.setVisibility(View.GONE);
                btnState(true);
            }
        });
        valueAnimator.start();

    }

    /**
     * The group and the verify and navigation buttons are toggled together, so no tap during the
     * animation can check the answer again or change the level under it.
     */
    private void btnState(boolean enable) {
        binding.toggleButtonGroup.setEnabled(enable);
        binding.btnVerify.setEnabled(enable);
        binding.btnPrevious.setEnabled(enable);
        binding.btnNext.setEnabled(enable);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both branches fall through to the superclass call, so its return value is the one
        // reported for every item.
        if (item.getItemId() == R.id.action_print) {
            genPrintPage();
        } else if (item.getItemId() == R.id.action_intro) {
            Intent intent = new Intent(getContext(), IntroActivity.class);
            // The intro screen receives the raw resource id of this drill's intro text under the
            // extra key introRawId.
            intent.putExtra("introRawId", R.raw.dbh_binary_bulbs);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws a 1800 by 2750 worksheet of 2 columns by 6 rows, 12 exercises in all, saves it as a
     * PNG and opens the print screen with its Uri. Each exercise shows a number, a row of weights
     * 128 down to 1, and an empty bulb under each weight.
     */
    private void genPrintPage() {
        final int w = 1800;
        final int h = 2750;
        final float baseUnit = 50;
        final int xCount = 2;
        final int yCount = 6;
        final float leftRight = baseUnit * 4;

        final String pageTitle = getString(R.string.dbh_binary_bulbs_print_question);
        final float y = 150;
        //draw
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint strokePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint tpTitle = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, baseUnit * 1.2f);
        TextPaint tpText = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, baseUnit);
        TextPaint tpSolo = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, baseUnit * 0.75f);
        tpText.setFakeBoldText(true);

        //draw title
        RectF titleRectF = new RectF(0, 0, 1400, y);
        // Centers the title vertically in its 150 pixel high box by offsetting the baseline with
        // the font ascent and descent; with Align.CENTER, centerX 700 places it in the middle of
        // the 1400 wide box.
        float baseline = (titleRectF.top + titleRectF.bottom - (tpTitle.getFontMetrics().bottom + tpTitle.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(leftRight, y);
        canvas.drawText(pageTitle, titleRectF.centerX(), baseline, tpTitle);
        canvas.restore();

        PaintUtils.createStrokePaint(Color.BLACK, 2);

        // With baseUnit 50, one bulb cell is about 77.8 wide and 54.8 high, and the number box
        // above the bulbs is 8 cells wide (about 622) and two cells high (about 109.5).
        final float soloW = baseUnit * 28 / 18;
        final float soloH = baseUnit * 46 / 42;
        RectF soloRectF = new RectF(0, 0, soloW, soloH);
        baseline = PaintUtils.getBaselineY(soloRectF, tpSolo);

        RectF levelRectFW = new RectF(0, 0, soloW * 8, soloH * 2);
        float baseLineLevel = PaintUtils.getBaselineY(levelRectFW, tpText);

        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_bulb);
        // The bulb is drawn as a square of side soloW, truncated to 77 pixels.
        d.setBounds(0, 0, (int) soloW, (int) soloW);

        // Each nested translate is paired with a restore, so every cell is placed from the same
        // grid origin at (200, 350) and never from the previous cell.
        canvas.save();
        canvas.translate(leftRight, 350);
        for (int y1 = 0; y1 < yCount; y1++) {
            for (int x1 = 0; x1 < xCount; x1++) {
                canvas.save();
                // Columns are 10 cell widths apart (about 778) and rows 7 cell heights apart
                // (about 383), so the sixth row starts near y 350 + 1917 = 2267.
                canvas.translate(x1 * (soloW * 10), y1 * (soloH * 7));
                // The first three rows draw a target from 1 to 15 and the last three from 16 to
                // 255, matching the easy and hard levels on screen.
                canvas.drawText(String.valueOf(y1 < 3 ? MathUtils.getRandom(1, 15) : MathUtils.getRandom(16, 255)), levelRectFW.centerX(), baseLineLevel, tpText);

                canvas.save();
                canvas.translate(0, levelRectFW.height());

                // The weight is halved before each use, so starting at 256 the eight cells, left
                // to right, show 128, 64, 32, 16, 8, 4, 2 and 1.
                int weight = 256;
                for (int i = 0; i < 8; i++) {
                    weight = weight / 2;
                    canvas.save();
                    canvas.translate(i * soloW, 0);
                    canvas.drawText(String.valueOf(weight), soloRectF.centerX(), baseline, tpSolo);
                    canvas.restore();
                    canvas.save();
                    // Each bulb is drawn 1.5 cell heights (about 82) below the top of its weight
                    // label.
                    canvas.translate(i * soloW, soloH * 1.5f);
                    d.draw(canvas);
                    canvas.restore();
                }
                canvas.restore();
                canvas.restore();
            }
        }
        canvas.restore();


        String copyright = getString(R.string.copyright);
        String msg = getString(R.string.sudoku_print_intro);
        String app_name = getString(R.string.app_name);

        // The footer is the bottom 100 pixels: a dashed rule at y 2650, a logo from x 150 to 250,
        // and two right-aligned lines ending at x 1650.
        int bottomH = 100;
        Drawable ld = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
        ld.setBounds(150, h - bottomH, 250, h);
        ld.draw(canvas);

        canvas.drawLine(0, h - bottomH, w, h - bottomH, strokePaint);

        // The title paint is reused for the footer text, resized to 25 pixels and right-aligned.
        tpTitle.setTextScaleX(1.0f);
        tpTitle.setTextSize(baseUnit * 0.5f);
        tpTitle.setTextAlign(Paint.Align.RIGHT);
        // Footer baselines fall at 2650 + 25 = 2675 and 2650 + 75 = 2725, inside the 100 pixel
        // strip.
        canvas.drawText(MessageFormat.format(msg, app_name), 1650, h - bottomH + baseUnit / 2, tpTitle);

        tpTitle.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", copyright, app_name), 1650, h - bottomH + baseUnit * 1.5f, tpTitle);

        ShareUtils su = new ShareUtils();
        // The print screen receives the saved image's Uri under the extra key imageUri.
        Uri uri = su.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * One puzzle: the target number as text, which verify parses and the question shows, how many
     * low-order bulbs subject makes visible, and whether the running decimal total is shown.
     */
    class Level {

        private String number;
        private int dateType;
        private int showBulbs;
        private boolean showDecimal;

        public Level(String number, int dateType, int showBulbs, boolean showDecimal) {
            this.number = number;
            this.dateType = dateType;
            this.showBulbs = showBulbs;
            this.showDecimal = showDecimal;
        }

        public boolean isShowDecimal() {
            return showDecimal;
        }

        public void setShowDecimal(boolean showDecimal) {
            this.showDecimal = showDecimal;
        }

        public int getShowBulbs() {
            return showBulbs;
        }

        public void setShowBulbs(int showBulbs) {
            this.showBulbs = showBulbs;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }
    }
}

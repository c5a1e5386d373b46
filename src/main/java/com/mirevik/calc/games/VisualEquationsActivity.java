/*
 * Runs an emoji equation puzzle: each level is a four-line template in which the first three lines
 * give sums of hidden symbol values and the last line asks for one more sum. generateSubject picks
 * one of three emoji groups, random symbols and random values, fills the template for currentLevel
 * with MessageFormat and stores the expected answer in result. A keypad of up to three digits
 * builds the answer in tvNumber, and Enter writes it over the text after the last "= ", green if
 * it equals result and red otherwise. The previous and next buttons move currentLevel within the
 * template range and regenerate, and the refresh menu item regenerates the current level.
 */
package com.mirevik.calc.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityVisualEquationsBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * binding, result and currentLevel are shared between the click handlers and generateSubject, so
 * each handler works on the state left by the latest generation.
 */
public class VisualEquationsActivity extends AdActivity {
    private static final String TAG = VisualEquationsActivity.class.getSimpleName();
    ActivityVisualEquationsBinding binding;
    private List<String[]> emojiNameList;
    private List<String[]> emojiList;
    /**
     * Expected answer for the shown puzzle, reset and recomputed on each generateSubject call and
     * compared with the typed number on Enter.
     */
    private int result;
    /**
     * One template per level, indexed by currentLevel; levelTemplateParamsCount gives the symbol
     * count per level, three for levels 0 to 5 and six for level 6, and the placeholders after the
     * symbols take the three line sums. Each last line ends with "= ?" so the Enter handler can
     * find the answer slot by the last "= ".
     */
    String[] levelTemplate = new String[]{
            """
                    {0} + {0} + {1} = {3}
                    {0} + {0} + {0} = {4}
                    {1} + {1} + {2} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {0} + {0} = {3}
                    {0} + {0} - {1} = {4}
                    {1} + {1} - {2} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {0} + {1} = {3}
                    {1} + {1} + {2} = {4}
                    {2} + {2} + {0} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {0} + {0} = {3}
                    {1} + {1} + {1} = {4}
                    {2} × {2} - {2} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {0} + {1} = {3}
                    {0} + {1} + {1} = {4}
                    {0} + {0} + {2} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {1} = {3}
                    {1} + {2} = {4}
                    {2} + {0} = {5}
                    {0} + {1} + {2} = ?""",
            """
                    {0} + {1} + {2} = {6}
                    {3} + {4} + {1} = {7}
                    {5} + {3} + {4} = {8}
                    {0} + {5} + {2} = ?"""
    };
    //{0} -> subject[0]
    int[] levelTemplateParamsCount = new int[]{3, 3, 3, 3, 3, 3, 6};
    /**
     * Index into levelTemplate and levelTemplateParamsCount; the navigation buttons keep it
     * between 0 and levelTemplate.length - 1, the range generateSubject indexes with.
     */
    private int currentLevel = 0;
    /**
     * Keypad slots 0 to 9 are the digit buttons with their value as index, 10 is clear and 11 is
     * Enter.
     */
    private Button[] buttons;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVisualEquationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Toolbar title comes from the launching intent's "name" extra, falling back to "puzzle"
        // when it is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "puzzle";
        }
        setToolbarTitle(title);
        binding.sketch.setBgColor(Color.TRANSPARENT);

        // Three word groups of 13, 13 and 10 entries, the same sizes as the three emoji groups
        // built next.
        emojiNameList = new ArrayList<>();
        emojiNameList.add(new String[]{
                "grapes",
                "watermelon",
                "tangerine",
                "pineapple",
                "mango",
                "apple",
                "pear",
                "peach",
                "cherries",
                "strawberry",
                "kiwi",
                "tomato",
                "coconut"
        });

        emojiNameList.add(new String[]{
                "bread",
                "baguette",
                "pancake",
                "waffle",
                "cheese",
                "french flies",
                "hamburger",
                "pizza",
                "hot dog",
                "sandwich",
                "burrito",
                "popcorn",
                "salad"
        });

        emojiNameList.add(new String[]{
                "eggplant",
                "potato",
                "carrot",
                "corn",
                "pepper",
                "cucumber",
                "leafy",
                "broccoli",
                "mushroom",
                "peanuts"
        });

        // generateSubject picks one of these groups at random for each puzzle and draws its
        // symbols from it by index.
        emojiList = new ArrayList<>();
        emojiList.add(new String[]{
                "\uD83C\uDF47",
                "\uD83C\uDF49",
                "\uD83C\uDF4A",
                "\uD83C\uDF4D",
                "\uD83E\uDD6D",
                "\uD83C\uDF4E",
                "\uD83C\uDF50",
                "\uD83C\uDF51",
                "\uD83C\uDF52",
                "\uD83C\uDF53",
                "\uD83E\uDD5D",
                "\uD83C\uDF45",
                "\uD83E\uDD65"
        });

        emojiList.add(new String[]{
                "\uD83C\uDF5E",
                "\uD83E\uDD56",
                "\uD83E\uDD5E",
                "\uD83E\uDDC7",
                "\uD83E\uDDC0",
                "\uD83C\uDF5F",
                "\uD83C\uDF54",
                "\uD83C\uDF55",
                "\uD83C\uDF2D",
                "\uD83E\uDD6A",
                "\uD83C\uDF2F",
                "\uD83C\uDF7F",
                "\uD83E\uDD57"
        });

        emojiList.add(new String[]{
                "\uD83C\uDF46",
                "\uD83E\uDD54",
                "\uD83E\uDD55",
                "\uD83C\uDF3D",
                "\uD83C\uDF36",
                "\uD83E\uDD52",
                "\uD83E\uDD6C",
                "\uD83E\uDD66",
                "\uD83C\uDF44",
                "\uD83E\uDD5C"
        });


        buttons = new Button[12];
        buttons[0] = binding.btn0;
        buttons[1] = binding.btn1;
        buttons[2] = binding.btn2;
        buttons[3] = binding.btn3;
        buttons[4] = binding.btn4;
        buttons[5] = binding.btn5;
        buttons[6] = binding.btn6;
        buttons[7] = binding.btn7;
        buttons[8] = binding.btn8;
        buttons[9] = binding.btn9;
        buttons[10] = binding.btnCls;
        buttons[11] = binding.btnEnter;
        // Only the ten digit buttons get a ButtonNumberClick; clear and Enter get their own
        // listeners below.
        for (int i = 0; i < 10; i++) {
            buttons[i].setOnClickListener(new ButtonNumberClick(i));
        }
        binding.btnCls.setOnClickListener(v -> {
            binding.tvNumber.setText("");
        });
        // Stepping below level 0 clamps and skips regeneration; otherwise the new level is
        // generated at once. Next is re-enabled because stepping back always leaves a later level.
        binding.btnPrevious.setOnClickListener(v -> {
            currentLevel--;
            if (currentLevel < 0) {
                currentLevel = 0;
            } else {
                generateSubject();
            }

            if (currentLevel == 0) {
                binding.btnPrevious.setEnabled(false);
            }

            binding.btnNext.setEnabled(true);

        });
        // Mirror of the previous handler: clamps at the last template index, disables itself on
        // reaching it and re-enables previous.
        binding.btnNext.setOnClickListener(v -> {
            currentLevel++;
            if (currentLevel > levelTemplate.length - 1) {
                currentLevel = levelTemplate.length - 1;
            } else {
                generateSubject();
            }

            if (currentLevel == levelTemplate.length - 1) {
                binding.btnNext.setEnabled(false);
            }

            binding.btnPrevious.setEnabled(true);
        });

        binding.btnEnter.setOnClickListener(v -> {
            // Empty input is ignored; input holds at most three digits, so parseInt cannot
            // overflow.
            if (!TextUtils.isEmpty(binding.tvNumber.getText().toString())) {
                int number = Integer.parseInt(binding.tvNumber.getText().toString());
                // Finds the answer slot after the last "= ". On a fresh puzzle it holds "?", and
                // after an earlier try it holds that number, so each try replaces the last one
                // instead of appending. Example: "... = ?" with input 21 becomes "... = 21".
                int lastStart = binding.tv.getText().toString().lastIndexOf("= ") + 2;
                String str = binding.tv.getText().toString().substring(0, lastStart) + number;
                SpannableString ss = new SpannableString(str);
                // Only the answer digits are colored, since the span runs from lastStart to the
                // end of the new text.
                if (number != result) {
                    ss.setSpan(new ForegroundColorSpan(Color.RED), lastStart, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(Color.GREEN), lastStart, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                binding.tv.setText(ss);
                // Input is cleared after each check so the next try starts empty.
                binding.tvNumber.setText("");
            }
        });

        // Builds the first puzzle at level 0.
        generateSubject();
    }

    /**
     * 生成题目
     */
    private void generateSubject() {
        // Clears the sketch drawing and the old answer before building a new puzzle.
        binding.sketch.clear();
        result = 0;
        String subjectTemplate = levelTemplate[currentLevel];
        Random random = new Random();
        // Category 0, 1 or 2 selects one emoji group, so all symbols of one puzzle come from the
        // same group.
        int category = random.nextInt(3);
        String[] emoji = emojiList.get(category);
        // Draws as many emoji indices as the level has symbols, from 0 up to the group size;
        // subject then holds the chosen emoji in placeholder order.
        int[] randomIndex = MathUtils.randomNumber(0, emoji.length, levelTemplateParamsCount[currentLevel]);
        String[] subject = new String[levelTemplateParamsCount[currentLevel]];
        for (int i = 0; i < randomIndex.length; i++) {
            subject[i] = emoji[randomIndex[i]];
        }

        // Each symbol gets one hidden value from MathUtils.getRandom(5, 12), used everywhere that
        // symbol appears in the template.
        int[] number = new int[levelTemplateParamsCount[currentLevel]];
        for (int i = 0; i < number.length; i++) {
            number[i] = MathUtils.getRandom(5, 12);
        }

        String str = "";
        // Each branch computes the line sums exactly as its template writes them, and result is
        // the sum of the last line's symbols. Example at level 0 with values 5, 7, 9: the lines
        // read 17, 15 and 23, and result is 21.
        if (currentLevel == 0) {
            result = number[0] +
                    number[1] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[0] +
                            number[1],
                    number[0] + number[0] +
                            number[0],
                    number[1] + number[1] +
                            number[2]);
        } else if (currentLevel == 1) {
            // Subtraction lines can go negative: with values 5 and 11 the second line reads 5 + 5
            // - 11 = -1.
            result = number[0] +
                    number[1] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[0] +
                            number[0],
                    number[0] + number[0] -
                            number[1],
                    number[1] + number[1] -
                            number[2]);
        } else if (currentLevel == 2) {
            result = number[0] +
                    number[1] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[0] +
                            number[1],
                    number[1] + number[1] +
                            number[2],
                    number[2] + number[2] +
                            number[0]);
        } else if (currentLevel == 3) {
            result = number[0] +
                    number[1] + number[2];
            // The third line is a product minus the value, matching the × in template 3; with
            // value 9 it reads 9 × 9 - 9 = 72.
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[0] +
                            number[0],
                    number[1] + number[1] +
                            number[1],
                    number[2] * number[2] -
                            number[2]);
        } else if (currentLevel == 4) {
            result = number[0] +
                    number[1] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[0] +
                            number[1],
                    number[0] + number[1] +
                            number[1],
                    number[0] + number[0] +
                            number[2]);
        } else if (currentLevel == 5) {
            result = number[0] +
                    number[1] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2],
                    number[0] + number[1],
                    number[1] + number[2],
                    number[2] + number[0]);
        } else if (currentLevel == 6) {
            // Level 6 has six symbols, and result sums symbols 0, 5 and 2 to match the last
            // template line {0} + {5} + {2}, unlike the other levels.
            result = number[0] +
                    number[5] + number[2];
            str = MessageFormat.format(subjectTemplate, subject[0], subject[1], subject[2], subject[3], subject[4], subject[5],
                    number[0] + number[1] +
                            number[2],
                    number[3] + number[4] +
                            number[1],
                    number[5] + number[3] +
                            number[4]);
        }

        // Debug log of the first three values and the answer; at level 6 the answer includes
        // number[5], which is not among the logged values.
        Log.d(TAG, MessageFormat.format("n n n {0} {1} {2} = {3}", number[0], number[1], number[2], result));
        // Replaces the previous puzzle text, including any colored answer span.
        binding.tv.setText(str);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        // Hides the level and print items of the shared menu resource.
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_print).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // Refresh builds a new puzzle at the same level with fresh symbols and values.
            generateSubject();
            return true;
        } else if (id == R.id.action_print) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws a white 1800 by 2750 page with a centered tip at the top, a dashed line and logo at
     * the bottom, and two right-aligned footer lines, then saves it as PNG through ShareUtils and
     * returns its Uri.
     */
    private Uri getPrintDraw() {
        final int IMAGE_WIDTH = 1800;
        final int IMAGE_HEIGHT = 2750;

        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //画虚线
        final int DASH_LINE_COLOR = Color.BLACK;
        Paint dashPaint = PaintUtils.createStrokeDashPaint(DASH_LINE_COLOR, 2, new float[]{8f, 8f, 8f}, 8f);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.5f);
        RectF top = new RectF(0, 0, 1400, 150);
        // Centers text vertically in the 150-pixel band: the font metric top is negative, so
        // subtracting top and bottom from the band's top plus bottom and halving places the
        // baseline where the glyph box sits in the middle.
        float baseLine = (top.top + top.bottom
                - textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2;
        canvas.save();
        // Translating by 200 centers the 1400-wide band on the 1800-wide page, as 200 + 1400 + 200
        // = 1800.
        canvas.translate(200, 150);
        canvas.drawText(getString(R.string.food_price_tip), top.centerX(), baseLine, textPaint);
        canvas.restore();

        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100-pixel square from x 150 to 250 in the bottom 100 pixels, below
        // the dashed line at 2650.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);

        textPaint.setTextScaleX(1f);
        // Footer text is 25 pixels, a third of the 75-pixel heading size, and both footer lines
        // end at x 1650.
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(printIntro, 1650, 2650 + 25, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1650, 2650 + 50 * 1.5f, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * 数字按钮点击事件
     */
    class ButtonNumberClick implements View.OnClickListener {
        private int number;

        public ButtonNumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            // Blocks a leading zero: pressing 0 on empty input does nothing.
            if (binding.tvNumber.getText().toString().length() == 0) {
                if (number == 0) {
                    return;
                }
            }

            // Caps input at three digits, so answers above 999 cannot be typed.
            if (binding.tvNumber.getText().toString().length() < 3) {
                binding.tvNumber.append(String.valueOf(number));
            }
        }
    }
}

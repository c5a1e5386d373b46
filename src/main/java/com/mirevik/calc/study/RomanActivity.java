/*
 * Runs a Roman numeral drill screen and builds a printable worksheet for it. nextSubject picks a
 * random number from 1 to 3999 and shows it as Arabic or Roman text, depending on the checked
 * radio button. It enables only the keypad that writes the other form. Every NumClick keypress
 * appends a symbol and converts the input back with fromRoman or toRoman to compare it with the
 * shown value. The menu can render a worksheet bitmap and hand it to PrintTemplateActivity, or
 * open the intro lesson.
 */
package com.mirevik.calc.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

import java.util.Random;

public class RomanActivity extends AdActivity {
    /**
     * Indexed by digit value, so btnNums[d] appends the digit d.
     */
    private Button btnNums[] = new Button[10];
    /**
     * Ordered I, V, X, L, C, D, M, matching the symbols given to each NumClick in onCreate.
     */
    private Button btnRomanNums[] = new Button[7];
    private TextView tvNum, tvInput;
    private Button btnNext, btnClear, btnBack, btnAnswer;
    private RadioGroup radioGroup;
    private ResultView resultView;
    /**
     * The "name" extra from the launching intent; it may be null, and genPrintPage falls back to a
     * fixed heading then.
     */
    private String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_roman, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_print:
                genPrintPage();
                return true;
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                // Passes the raw resource id of the Roman numeral lesson for IntroActivity to
                // load.
                intent.putExtra("introRawId", R.raw.lesson_roman_numerals);
                this.startActivity(intent);
                RomanActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roman);

        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }

        btnAnswer = this.findViewById(R.id.btn_answer);
        radioGroup = this.findViewById(R.id.radioGroup);
        btnNext = this.findViewById(R.id.btn_next);
        btnClear = this.findViewById(R.id.btn_clear);
        btnBack = this.findViewById(R.id.btn_back);
        tvNum = this.findViewById(R.id.tv_num);
        tvInput = this.findViewById(R.id.tv_input);
        tvInput.setText("");
        btnNums[0] = this.findViewById(R.id.num0);
        btnNums[1] = this.findViewById(R.id.num1);
        btnNums[2] = this.findViewById(R.id.num2);
        btnNums[3] = this.findViewById(R.id.num3);
        btnNums[4] = this.findViewById(R.id.num4);
        btnNums[5] = this.findViewById(R.id.num5);
        btnNums[6] = this.findViewById(R.id.num6);
        btnNums[7] = this.findViewById(R.id.num7);
        btnNums[8] = this.findViewById(R.id.num8);
        btnNums[9] = this.findViewById(R.id.num9);

        btnRomanNums[0] = this.findViewById(R.id.numI);
        btnRomanNums[1] = this.findViewById(R.id.numV);
        btnRomanNums[2] = this.findViewById(R.id.numX);
        btnRomanNums[3] = this.findViewById(R.id.numL);
        btnRomanNums[4] = this.findViewById(R.id.numC);
        btnRomanNums[5] = this.findViewById(R.id.numD);
        btnRomanNums[6] = this.findViewById(R.id.numM);

        btnNums[0].setOnClickListener(new NumClick("0"));
        btnNums[1].setOnClickListener(new NumClick("1"));
        btnNums[2].setOnClickListener(new NumClick("2"));
        btnNums[3].setOnClickListener(new NumClick("3"));
        btnNums[4].setOnClickListener(new NumClick("4"));
        btnNums[5].setOnClickListener(new NumClick("5"));
        btnNums[6].setOnClickListener(new NumClick("6"));
        btnNums[7].setOnClickListener(new NumClick("7"));
        btnNums[8].setOnClickListener(new NumClick("8"));
        btnNums[9].setOnClickListener(new NumClick("9"));

        btnRomanNums[0].setOnClickListener(new NumClick("I"));
        btnRomanNums[1].setOnClickListener(new NumClick("V"));
        btnRomanNums[2].setOnClickListener(new NumClick("X"));
        btnRomanNums[3].setOnClickListener(new NumClick("L"));
        btnRomanNums[4].setOnClickListener(new NumClick("C"));
        btnRomanNums[5].setOnClickListener(new NumClick("D"));
        btnRomanNums[6].setOnClickListener(new NumClick("M"));

        resultView = this.findViewById(R.id.result_view);
        resultView.setListener(new ResultView.IListener() {
            @Override
            public void correctEnd() {

            }

            @Override
            public void incorrectEnd() {

            }
        });

        // Clears only the typed answer; the shown problem stays.
        btnClear.setOnClickListener(v -> tvInput.setText(""));

        btnNext.setOnClickListener(v -> nextSubject());

        // Reveals the answer for the shown problem, then locks every key and button so nothing can
        // be typed after it; only Next or a radio change unlocks them again through nextSubject.
        btnAnswer.setOnClickListener(v -> {
            String num = tvNum.getText().toString();
            // Guards the conversions below, which need a non-empty value; fromRoman reads the
            // first character unconditionally.
            if (TextUtils.isEmpty(num)) {
                return;
            }
            // In "to Roman" mode tvNum holds Arabic digits to convert. Otherwise it holds a Roman
            // string, and fromRoman turns it into digits.
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_to_roman) {
                tvInput.setText(toRoman(Integer.parseInt(num)));
            } else {
                tvInput.setText(fromRoman(num));
            }
            setBtnNums(false);
            setBtnRomanNums(false);
            btnBack.setEnabled(false);
            btnClear.setEnabled(false);
            btnAnswer.setEnabled(false);
            tvInput.setTextColor(ContextCompat.getColor(RomanActivity.this, R.color.green));
        });

        btnBack.setOnClickListener(v -> {
            String cur = tvInput.getText().toString();
            if (!TextUtils.isEmpty(cur)) {
                // Drops the last typed symbol; with a single symbol left, this produces an empty
                // input.
                cur = cur.substring(0, cur.length() - 1);
                tvInput.setText(cur);
            }
        });

        // The direction of conversion changed, so the shown problem and enabled keypad no longer
        // fit; a fresh problem is drawn.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            nextSubject();
        });

        // Disables the digit keys at start; the rest of the key state is set once nextSubject
        // runs.
        setBtnNums(false);
    }

    private void nextSubject() {
        Random random = new Random();
        // nextInt(3999) yields 0..3998, so num is 1..3999, exactly the range toRoman accepts.
        int num = random.nextInt(3999) + 1;
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_to_roman) {
            tvNum.setText(String.valueOf(num));
            setBtnNums(false);
            setBtnRomanNums(true);
        } else {
            tvNum.setText(toRoman(num));
            setBtnNums(true);
            setBtnRomanNums(false);
        }
        // Resets the input and re-enables the editing buttons that a correct answer or the Answer
        // button disabled.
        tvInput.setText("");
        btnBack.setEnabled(true);
        btnClear.setEnabled(true);
        btnAnswer.setEnabled(true);
    }

    private void setBtnNums(boolean enable) {
        for (Button btn : btnNums) {
            btn.setEnabled(enable);
        }
    }

    private void setBtnRomanNums(boolean enable) {
        for (Button btn : btnRomanNums) {
            btn.setEnabled(enable);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finishes and applies the slide-right exit
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Key listener that appends one fixed symbol and checks the whole input against the shown
     * problem after each press. A match is detected as soon as the input is complete, with no
     * submit step.
     */
    class NumClick implements View.OnClickListener {
        private String num;

        NumClick(String num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            tvInput.append(num);
            String strNum = tvNum.getText().toString();
            String curNum = tvInput.getText().toString();
            String checkNum = "";
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_to_roman) {
                // The user types Roman numerals here, so the input is converted to Arabic text and
                // compared with the Arabic number shown. curNum is non-empty because a symbol was
                // just appended.
                checkNum = fromRoman(curNum);
            } else {
                try {
                    // The user types digits here; they are converted to Roman and compared with
                    // the Roman problem. For example, "14" gives "XIV". An input of "0" gives "Not
                    // Support", which never matches.
                    checkNum = toRoman(Integer.parseInt(curNum));
                } catch (NumberFormatException e) {
                    checkNum = "";
                }
            }
            // On a match, the result animation plays, and the keys and buttons lock the same way
            // the Answer button does.
            if (checkNum.equals(strNum)) {
                resultView.startLoading();
                resultView.showResult(true);
                setBtnNums(false);
                setBtnRomanNums(false);
                btnBack.setEnabled(false);
                btnClear.setEnabled(false);
                btnAnswer.setEnabled(false);
                tvInput.setTextColor(ContextCompat.getColor(RomanActivity.this, R.color.green));
            } else {
                // A partial or wrong input is shown in dark blue, replacing any earlier colour.
                tvInput.setTextColor(ContextCompat.getColor(RomanActivity.this, R.color.dark_blue));
            }
        }
    }

    /**
     * 罗马数字转化为阿拉伯数字
     *
     * @param roman 罗马数字
     * @return 阿拉伯数字字符串
     */
    public String fromRoman(String roman) {
        // 以字符编码为下标，非罗马数字字符的值为0
        int[] romanValues = new int[400];
        romanValues['I'] = 1;
        romanValues['V'] = 5;
        romanValues['X'] = 10;
        romanValues['L'] = 50;
        romanValues['C'] = 100;
        romanValues['D'] = 500;
        romanValues['M'] = 1000;

        int sum = 0;
        char[] romanChars = roman.toCharArray();
        sum += romanValues[romanChars[0]];
        for (int i = 0; i < romanChars.length - 1; i++) {
            if (romanValues[romanChars[i]] >= romanValues[romanChars[i + 1]])
                sum += romanValues[romanChars[i + 1]];
            else
                sum += romanValues[romanChars[i + 1]] - 2 * romanValues[romanChars[i]];
        }
        return String.valueOf(sum);
    }

    /**
     * 转化罗马数字
     *
     * @param num 1到3999之间的数
     * @return 罗马数字
     */
    private String toRoman(int num) {
        // Each table covers one decimal digit, so only 1..3999 can be built; thousands has no
        // entries above MMM.
        if (num < 1 || num > 3999)
            return "Not Support";
        String units[] = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"};
        String tens[] = {"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"};
        String hundreds[] = {"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"};
        String thousands[] = {"", "M", "MM", "MMM", "", "", "", "", "", ""};
        // Picks one entry per digit and joins them. For 1994 the entries are thousands[1] "M",
        // hundreds[9] "CM", tens[9] "XC" and units[4] "IV", giving "MCMXCIV".
        return String.format("%s%s%s%s", thousands[num / 1000 % 10], hundreds[num / 100 % 10], tens[num / 10 % 10], units[num % 10]);
    }

    private void genPrintPage() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = 60;
        textPaint.setTextSize(textSize);

        // 制造一个点绘制虚线
        Paint dPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dPaint.setAntiAlias(true);
        dPaint.setColor(Color.BLACK);
        dPaint.setStrokeWidth(3f);
        dPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 4 pixels on and 4 off, used for the footer separator line.
        dPaint.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setColor(Color.LTGRAY);
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setStrokeWidth(2);

        // Fixed page size; all the coordinates below are absolute pixels on this 1140 x 1620
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.save();
        int padding = 120;
        // Moves the title band down by the padding, so titleRect spans bitmap y 120 to 240 while
        // its own coordinates start at 0.
        canvas.translate(0, padding);
        Rect titleRect = new Rect(0, 0, 1140, padding);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text vertically in titleRect: the mid-point of the rect, shifted by half the
        // sum of the font's top and bottom metrics.
        float baseline = (titleRect.top + titleRect.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2;
        // Uses the title from the launching intent, or a fixed one if no "name" extra was given.
        canvas.drawText(title != null ? title : "Roman numerals", titleRect.centerX(), baseline, textPaint);
        // Two rules 5 pixels apart under the title, inset 120 pixels from each side.
        canvas.drawLine(padding, titleRect.bottom, titleRect.right - 120, titleRect.bottom, paint);
        canvas.drawLine(padding, titleRect.bottom + 5, titleRect.right - 120, titleRect.bottom + 5, paint);
        canvas.restore();

        int viewLeft = 120;

        {
            int lineCount = 10;
            float gap = 1.5f;
            textPaint.setTextSize(textSize * 0.6f);
            canvas.save();
            // The problem grid starts at x = 120 + 30 = 150 and y = 420.
            canvas.translate(viewLeft + textSize * 0.5f, 420);

            // Sets the final size of 30, replacing the 0.6 size set just above. Left alignment
            // lets the x positions be the start of each problem.
            textPaint.setTextSize(0.5f * textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float drawY = -fm.bottom - fm.top;
            for (int i = 0; i < lineCount; i++) {
                for (int j = 0; j < 2; j++) {

                    Random random = new Random();
                    int num = random.nextInt(3999) + 1;
                    if (j == 0) {
                        // Rows are 60 * 1.5 = 90 pixels apart, so row i sits at y = 420 + 90i, and
                        // the last row at 1230. The left column asks for the Arabic value of a
                        // Roman numeral.
                        canvas.drawText(toRoman(num) + " = _________", 0, i * 60 * gap, textPaint);
                    } else {
                        // The right column, at x = 150 + 540 = 690, asks for the Roman form of an
                        // Arabic number.
                        canvas.drawText(num + " = _________________", 540, i * 60 * gap, textPaint);
                    }
                }
            }
            canvas.restore();
        }
        {
            Drawable logoDrawable = ContextCompat.getDrawable(RomanActivity.this, R.drawable.print_logo);
            // The logo is a 120 x 120 square sitting just under the dashed footer line at y =
            // 1440.
            logoDrawable.setBounds(180, 1440, 300, 1560);
            logoDrawable.draw(canvas);
            canvas.drawLine(0, 1440, 1140, 1440, dPaint);
            textPaint.setTextSize(textSize * 0.4f);
            // The text paint is still left-aligned from the grid block, so the app name starts at
            // x = 900.
            canvas.drawText(getString(R.string.app_name), 900, 1470, textPaint);
        }

        ShareUtils shareUtils = new ShareUtils();
        // The image is saved before the bitmap is recycled, since recycling frees its pixels; the
        // returned Uri is what gets passed to the print screen.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        this.startActivity(intent);
        RomanActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

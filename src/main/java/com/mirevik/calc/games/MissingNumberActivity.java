/*
 * Presents a digit-substitution arithmetic puzzle and lets the user solve it. A four-digit number
 * from a precomputed list is added to, or subtracted from, a reordered copy of its own digits, and
 * every operand digit is shown as a letter A–D. nextAdd or nextSub builds the three rows, initView
 * labels the cells and groups the cells that share a letter, NumClick opens a digit popup for a
 * group, and PopupNumClick writes the chosen digit and calls verifyComplete. createData must fill
 * allNumbers before the first next() call, and groups, cell tags and the type field are shared by
 * every click handler and by genPrintPage, which draws the puzzle and its answers onto a printable
 * bitmap.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MissingNumberActivity extends AdActivity {
    private final static String TAG = MissingNumberActivity.class.getSimpleName();

    private String title;

    private String scoreName;
    /**
     * Digit count of each operand; the four-slot operand rows, the four letters in patterns and
     * the four groups are all sized for this value.
     */
    private int bitLen = 4;

    private TextView tvWinTip;
    /**
     * Letter shown for each digit position of the first operand: position i of number1 gets
     * patterns[i], and every equal digit elsewhere shows the same letter.
     */
    private String[] patterns = new String[]{"A","B","C","D"};
    /**
     * Candidate first operands as digit arrays, filled once by createData and only read
     * afterwards, so its entries must not be reordered.
     */
    private List<int[]> allNumbers = new ArrayList<>();

    private CheckBox[] cbNums0 = new CheckBox[4];
    private CheckBox[] cbNums1 = new CheckBox[4];
    /**
     * Result row with index 0 as the leading slot, filled from tv_12 down to tv_8; it has five
     * slots because a sum of two four-digit numbers can carry into a fifth digit.
     */
    private CheckBox[] cbNums2 = new CheckBox[5];
    /**
     * All 13 cells in row order (first operand, second operand, result) for bulk enable, uncheck
     * and lookup; cbNums[10] is also the anchor for the popup position.
     */
    private CheckBox[] cbNums = new CheckBox[13];
    private TextView tvOperator;
    private Button btnNext;
    private Button btnGiveUp;
    private Button btnType;

    private PopupWindow popupWindow;
    private final static int TYPE_ADD = 0;
    private final static int TYPE_SUB = 1;

    private int type = TYPE_ADD;

    /**
     * One group per digit of the first operand, rebuilt by every initView call and reached from a
     * cell through its tag.
     */
    Group[] groups = new Group[4];

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_missing_number, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_missing_number);

        // The caller may pass the title under the "name" extra; without it the built-in English
        // title is used.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Missing Numbers";
        }
        setToolbarTitle(title);

        scoreName = getIntent().getStringExtra("scoreName");

        tvWinTip = findViewById(R.id.win_tip);
        tvWinTip.setVisibility(View.INVISIBLE);

        tvOperator = findViewById(R.id.tv_operator);

        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        btnType = findViewById(R.id.btn_type);
        btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllChecked();
                new AlertDialog.Builder(MissingNumberActivity.this)
                        .setTitle(R.string.missing_number_type_title)
                        .setSingleChoiceItems(R.array.missing_number_type, type, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen list index is stored directly as the type, so the
                                // order of R.array.missing_number_type must match TYPE_ADD = 0 and
                                // TYPE_SUB = 1.
                                type = which;
                                next();
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });

        btnGiveUp = findViewById(R.id.btn_give_up);
        btnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up disables every cell and writes each group's real digit into its cells
                // without showing the win tip; the next puzzle re-enables the cells.
                for (CheckBox cb:cbNums) {
                    cb.setEnabled(false);
                }
                for (Group group:groups) {
                    for (CheckBox cb:group.getChildren()) {
                        cb.setText(String.valueOf(group.getNum()));
                    }
                }
            }
        });

        cbNums0[0] = findViewById(R.id.tv_0);
        cbNums0[1] = findViewById(R.id.tv_1);
        cbNums0[2] = findViewById(R.id.tv_2);
        cbNums0[3] = findViewById(R.id.tv_3);

        cbNums1[0] = findViewById(R.id.tv_4);
        cbNums1[1] = findViewById(R.id.tv_5);
        cbNums1[2] = findViewById(R.id.tv_6);
        cbNums1[3] = findViewById(R.id.tv_7);

        cbNums2[0] = findViewById(R.id.tv_12);
        cbNums2[1] = findViewById(R.id.tv_11);
        cbNums2[2] = findViewById(R.id.tv_10);
        cbNums2[3] = findViewById(R.id.tv_9);
        cbNums2[4] = findViewById(R.id.tv_8);

        // The order here must match cbNums0, cbNums1 and cbNums2 because the print layout and the
        // popup anchor index into these arrays.
        cbNums[0] = cbNums0[0];
        cbNums[1] = cbNums0[1];
        cbNums[2] = cbNums0[2];
        cbNums[3] = cbNums0[3];

        cbNums[4] = cbNums1[0];
        cbNums[5] = cbNums1[1];
        cbNums[6] = cbNums1[2];
        cbNums[7] = cbNums1[3];

        cbNums[8] = cbNums2[0];
        cbNums[9] = cbNums2[1];
        cbNums[10] = cbNums2[2];
        cbNums[11] = cbNums2[3];
        cbNums[12] = cbNums2[4];

        // allNumbers must be filled before next(), since nextAdd and nextSub pick a random index
        // from it and would fail on an empty list.
        createData(bitLen);

        next();
    }

    /**
     * Starts a new puzzle: hides the win tip, unchecks and re-enables every cell (including result
     * digits that initView disabled last time), then builds rows for the current type.
     */
    private void next() {
        tvWinTip.setVisibility(View.INVISIBLE);
        clearAllChecked();
        for (CheckBox cb:cbNums) {
            cb.setEnabled(true);
        }

        switch (type) {
            case TYPE_ADD:
                initView(nextAdd(), "+");
                break;
            case TYPE_SUB:
                initView(nextSub(), "-");
                break;
        }
    }

    private void clearAllChecked() {
        for (CheckBox cb:cbNums) {
            cb.setChecked(false);
        }
    }

    private void initView(List<int[]> numbers, String operator) {
        Map<Integer, String> map = new HashMap<>();
        // Maps each digit of the first operand to its letter; because number2 is a reordering of
        // the same digits, every digit in the second row also has a letter.
        for (int i = 0; i < numbers.get(0).length; i++) {
            map.put(numbers.get(0)[i], patterns[i]);
        }

        for (int i = 0; i < numbers.get(0).length; i++) {
            cbNums0[i].setText(map.get(numbers.get(0)[i]));
            cbNums0[i].setOnClickListener(new NumClick(numbers.get(0)[i]));
        }
        for (int i = 0; i < numbers.get(1).length; i++) {
            cbNums1[i].setText(map.get(numbers.get(1)[i]));
            cbNums1[i].setOnClickListener(new NumClick(numbers.get(1)[i]));
        }

        // Example: 9876 + 6789 = 16665 has five digits, so blankNums is 0 and all five slots are
        // used; 1234 + 3412 = 4646 has four, so blankNums is 1 and the leading slot is hidden with
        // empty text.
        int blankNums = cbNums2.length - numbers.get(2).length;
        int index = 0;
        for (int i = 0; i < cbNums2.length; i++) {
            cbNums2[i].setVisibility(i < blankNums ? View.INVISIBLE : View.VISIBLE);
        }
        for (int i = 0; i < blankNums; i++) {
            cbNums2[i].setText("");
            cbNums2[i].setTag(null);
        }
        for (int i = blankNums; i < cbNums2.length; i++) {
            int n = numbers.get(2)[index++];

            // Result digits that also occur in the operands stay hidden behind their letter and
            // are tappable; any other digit is shown as a fixed clue, is disabled and has no box.
            if (map.containsKey(n)) {
                cbNums2[i].setText(map.get(n));
                cbNums2[i].setBackground(ContextCompat.getDrawable(this, R.drawable.num_edit0));
                cbNums2[i].setOnClickListener(new NumClick(n));
            } else {
                cbNums2[i].setText(String.valueOf(n));
                cbNums2[i].setEnabled(false);
                cbNums2[i].setClickable(false);
                cbNums2[i].setBackground(null);
                cbNums2[i].setTag(null);
            }
        }

        tvOperator.setText(operator);

        // Links every cell whose text is a group's letter to that group through the cell's tag, so
        // one tap can select and fill all cells showing that letter, including result cells.
        index = 0;
        for (int n:numbers.get(0)) {
            String letter = map.get(n);
            groups[index] = new Group();
            groups[index].setNum(n);
            groups[index].setPattern(letter);
            for (CheckBox cb:cbNums) {
                if (cb.getText().toString().equals(letter)) {
                    cb.setTag(groups[index]);
                    groups[index].getChildren().add(cb);
                }
            }
            index++;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Scales by the logical density; with a density of 2,
     * 10 dp becomes 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * bit_start becomes 10^(bit-1); for bit 4 the loop scans 1000 to 9999 and keeps each digit
     * array that MathUtils.allDistinct accepts.
     */
    private void createData(int bit) {
        allNumbers.clear();
        int bit_start = 1; //each bit start number
        for (int i = 0; i < bit - 1; i++) {
            bit_start = bit_start * 10;
        }

        int c = 0;
        for (int i = bit_start; i < bit_start * 10; i++) {
            int[] number = MathUtils.int2Array(i);
            if (MathUtils.allDistinct(number)) {
                allNumbers.add(number);
                c++;
            }
        }
        Log.d(TAG, "count : " + c);
    }

    private List<int[]> nextAdd() {
        Random random = new Random();
        int index = random.nextInt(allNumbers.size());
        int[] number1 = allNumbers.get(index);
        Log.d(TAG, Arrays.toString(number1));
        // The digits are copied so that reordering the second operand leaves the shared allNumbers
        // entry untouched; shuffle2's return value is ignored, so it has to reorder the copy in
        // place.
        int[] number2 = Arrays.copyOf(number1, number1.length);

        MathUtils.shuffle2(number2);
        Log.d(TAG, Arrays.toString(number2));
        // Example: 1234 with the reordered copy 3412 gives 1234 + 3412 = 4646, which becomes the
        // result row.
        int result = MathUtils.array2int(number1) + MathUtils.array2int(number2);
        Log.d(TAG, result + "");

        List<int[]> list = new ArrayList<>();
        list.add(number1);
        list.add(number2);
        list.add(MathUtils.int2Array(result));

        return list;
    }

    private List<int[]> nextSub() {
        System.currentTimeMillis();
        Random random = new Random();
        int index = random.nextInt(allNumbers.size());
        int[] number1 = allNumbers.get(index);
        Log.d(TAG, Arrays.toString(number1));
        int[] number2 = Arrays.copyOf(number1, number1.length);

        MathUtils.shuffle2(number2);
        Log.d(TAG, Arrays.toString(number2));

        int a = MathUtils.array2int(number1);
        int b = MathUtils.array2int(number2);

        List<int[]> list = new ArrayList<>();
        int result;

        // The larger value always goes in the first row so the difference is never negative; for
        // 1234 and 4321 the rows become 4321 and 1234 with the result 3087.
        if (a > b) {
            result = a - b;
            list.add(number1);
            list.add(number2);
        } else {
            result = b - a;
            list.add(number2);
            list.add(number1);
        }
        Log.d(TAG, result + "");

        list.add(MathUtils.int2Array(result));
        return list;
    }

    /**
     * Builds a fresh popup with digit buttons 0–9, each bound to the tapped cell, and replaces the
     * reference in popupWindow, which PopupNumClick and onDestroy use.
     */
    private void showNumPopup(int num, View view) {
        popupWindow = new PopupWindow(this);
        View pop = getLayoutInflater().inflate(R.layout.popup_windows_number, null);
        Button[] btnPopups = new Button[]{pop.findViewById(R.id.btn0),pop.findViewById(R.id.btn1),pop.findViewById(R.id.btn2),pop.findViewById(R.id.btn3),pop.findViewById(R.id.btn4),
                pop.findViewById(R.id.btn5),pop.findViewById(R.id.btn6),pop.findViewById(R.id.btn7),pop.findViewById(R.id.btn8),pop.findViewById(R.id.btn9)};
        for (int i = 0; i < 10; i++) {
            btnPopups[i].setOnClickListener(new PopupNumClick(i, view));
        }
        popupWindow.setContentView(pop);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        // Focusable and touchable outside, so a tap outside the popup dismisses it without
        // choosing a digit.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is centred in the window and shifted down by one and a half heights of a
        // result cell.
        popupWindow.showAtLocation(cbNums[10], Gravity.CENTER, 0, cbNums[10].getHeight() + cbNums[10].getHeight()/2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses only the popup created last, so the window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles one digit button: the chosen digit and the cell that opened the popup are fixed when
     * the popup is built.
     */
    class PopupNumClick implements View.OnClickListener {
        private int selNum;
        private CheckBox cb;
        public PopupNumClick(int number, View view) {
            selNum = number;
            cb = (CheckBox) view;
        }

        @Override
        public void onClick(View v) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Refuses a digit that any visible cell already shows, whether a fixed result clue or
            // a letter that was already filled in; the loop variable shadows the field cb, so the
            // cell that already holds the digit is the one that flashes.
            for (CheckBox cb : cbNums) {
                if (cb.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(cb.getText().toString()) && Character.isDigit(cb.getText().toString().charAt(0))
                    && selNum == Integer.parseInt(cb.getText().toString()))
                {
                    Snackbar.make(btnNext, getString(R.string.missing_number_duplicate), Snackbar.LENGTH_LONG).show();
                    // The text of the clashing cell flashes white and red for one second, and both
                    // end and cancel set it back to white.
                    ValueAnimator anim = ValueAnimator.ofArgb(Color.WHITE, Color.RED, Color.WHITE, Color.RED, Color.WHITE, Color.RED);
                    anim.setDuration(1000);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (cb != null) {
                                cb.setTextColor(Color.WHITE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (cb != null) {
                                cb.setTextColor(Color.WHITE);
                            }
                        }
                    });
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            cb.setTextColor((int) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                    return;
                }
            }
            // The digit is written into every cell of the tapped cell's group, so all occurrences
            // of one letter always change together.
            for (CheckBox checkBox:((Group)cb.getTag()).getChildren()) {
                checkBox.setText(String.valueOf(selNum));
            }
            // Once all three rows are digits and the equation holds, every cell is locked and the
            // win tip is shown until next() hides it.
            if (verifyComplete()) {
                Log.d(TAG, "Congratulations! You complete it!");
                for (CheckBox cb : cbNums) {
                    cb.setEnabled(false);
                }
                tvWinTip.setVisibility(View.VISIBLE);
                clearAllChecked();
            }
        }
    }

    /**
     * Tap handler for a letter cell: unchecks everything, checks all cells of the tapped cell's
     * group to show where the letter occurs, then opens the digit popup for that cell.
     */
    class NumClick implements View.OnClickListener {

        private int num;
        public NumClick(int num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            clearAllChecked();
            // The tag is set in initView; a cell reaches this handler only after initView has
            // given it a group.
            Group group = (Group) v.getTag();

            for (CheckBox cb:group.getChildren()) {
                cb.setChecked(true);
            }

            showNumPopup(num, v);

            Log.d(TAG, num + "");
        }
    }

    /**
     * One letter of the puzzle: its letter, the real digit it stands for, and the cells that
     * display it.
     */
    class Group {
        String pattern;
        int num;
        List<CheckBox> children = new ArrayList<>();

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<CheckBox> getChildren() {
            return children;
        }

        public void setChildren(List<CheckBox> children) {
            this.children = children;
        }
    }

    /**
     * Joins each row's cell texts into a number; the hidden leading result slot has empty text and
     * adds nothing. Any row that fails MathUtils.isNumeric, for example while letters remain,
     * returns false.
     */
    private boolean verifyComplete() {
        StringBuilder num1 = new StringBuilder();
        for (CheckBox cb : cbNums0) {
            num1.append(cb.getText().toString());
        }
        if (!MathUtils.isNumeric(num1.toString())) {
            return false;
        }
        int n1 = Integer.parseInt(num1.toString());
        StringBuilder num2 = new StringBuilder();
        for (CheckBox cb : cbNums1) {
            num2.append(cb.getText().toString());
        }
        if (!MathUtils.isNumeric(num2.toString())) {
            return false;
        }
        int n2 = Integer.parseInt(num2.toString());
        StringBuilder num3 = new StringBuilder();
        for (CheckBox cb : cbNums2) {
            num3.append(cb.getText().toString());
        }
        if (!MathUtils.isNumeric(num3.toString())) {
            return false;
        }
        int n3 = Integer.parseInt(num3.toString());
        // Only the arithmetic is checked, not the hidden digits, so any digit choice that makes
        // the equation true counts as solved. Example: A=1, B=2, C=3, D=4 for 1234 + 3412 gives
        // 4646, which matches.
        if (type == TYPE_SUB) {
            return (n3 == n1 - n2);
        }
        return (n3 == n1 + n2);
    }

    /**
     * Draws the puzzle as it now appears on screen in the top half of a 1050×1480 page and the
     * full solution in the bottom half, adds the cut guides, saves the page as a PNG and opens the
     * print screen with its Uri.
     */
    private void genPrintPage() {
        final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);  //标题
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(40);
        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);   //填充的字体
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
        final Paint linePaint = new Paint();    //边框
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        final Paint guidePaint = new Paint();   //剪切辅助线
        guidePaint.setColor(Color.BLACK);
        guidePaint.setStrokeWidth(2);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        final TextPaint guideTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); //辅助文字
        guideTextPaint.setAntiAlias(true);
        guideTextPaint.setColor(Color.BLACK);
        guideTextPaint.setTextSize(20);

        // RGB_565 has no alpha channel, so the page is first filled white.
        final Bitmap bitmap = Bitmap.createBitmap(1050, 1480, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        // The title is centred at x = 525 - 45 = 480 and drawn at a baseline of 80 + 80 = 160.
        canvas.translate(-45, 80);
        canvas.drawText(title, 1050 / 2, 80, titlePaint);
        canvas.restore();
        canvas.save();
        canvas.translate(100, 240);

        // top is negative, so the sum is the offset of the glyph centre from the baseline; placing
        // the baseline at rect.bottom - offY centres the text vertically in a 98-pixel cell.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom + fontMetrics.top;
        float offY = 98 - (98 - fontTotalHeight) / 2;

        int dx = 0;
        for (int i = 0; i < cbNums0.length; i++) {
            CheckBox cb = cbNums0[i];
            if (cb.getVisibility() == View.VISIBLE) {
                // Cells are 98-pixel squares with a 20-pixel gap: operand cell i starts at
                // (i+2)*98 + 20i, so cell 0 is at x = 196 and cell 1 at x = 314.
                Rect rect = new Rect((i+2)*98 + dx, 0, (i+3)*98 + dx, 98);
                dx += 20;
                canvas.drawRect(rect, linePaint);
                canvas.drawText(cb.getText().toString(), rect.centerX(), rect.bottom - offY, textPaint);
            }
        }
        // The operator is drawn left of the second row, in a box level with that row (y 118 to
        // 216).
        Rect operatorRect = new Rect(0, 120-2, 120-2, 216);
        if (type == TYPE_ADD) {
            canvas.drawText("+", operatorRect.centerX(), operatorRect.bottom - offY, textPaint);
        } else if (type == TYPE_SUB) {
            canvas.drawText("-", operatorRect.centerX(), operatorRect.bottom - offY, textPaint);
        }

        dx = 0;
        for (int i = 0; i < cbNums1.length; i++) {
            CheckBox cb = cbNums1[i];
            if (cb.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect((i+2)*98 + dx, 118, (i+3)*98 + dx, 216);
                dx += 20;
                canvas.drawRect(rect, linePaint);
                canvas.drawText(cb.getText().toString(), rect.centerX(), rect.bottom - offY, textPaint);
            }
        }

        // Line under the two operand rows, from x = 0 to x = 690, at y = 236.
        canvas.drawLine(0, 218+18, 690, 218+18, linePaint);


        dx = 0;
        int visibleV = 0;
        for (int i = 0; i<cbNums2.length; i++) {
            CheckBox  cb = cbNums2[i];
            if (cb.getVisibility() == View.VISIBLE) {
                visibleV++;
            }
        }
        // cbNums2 always has five slots, so slot i starts at (i+1)*98 plus the gap offset. With
        // five visible digits dx starts at -20, so slot 0 sits at x = 78 and slot 1 at x = 196,
        // lined up under the first operand column; a hidden leading slot is skipped.
        dx = visibleV == 5 ? -20 : 0;
        for (int i = 0; i < cbNums2.length; i++) {
            CheckBox cb = cbNums2[i];
            int column = cbNums2.length == 5 ? i+1 : i+2;
            if (cb.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect(column*98 + dx, 256, (column+1)*98 + dx, 354);
                dx += 20;
                // Disabled cells are the fixed result clues, which are drawn as plain digits
                // without a box.
                if (cb.isEnabled()) {
                    canvas.drawRect(rect, linePaint);
                }
                canvas.drawText(cb.getText().toString(), rect.centerX(), rect.bottom - offY, textPaint);
            }
        }

        canvas.restore();

        //answer
        canvas.save();
        // The answer block repeats the same layout 740 pixels lower, below the dashed cut line at
        // y = 740.
        canvas.translate(-45, 800 + 20);
        canvas.drawText(getString(R.string.answers), 1050 / 2, 80, titlePaint);
        canvas.restore();
        canvas.save();
        canvas.translate(100, 980);

        dx = 0;
        for (int i = 0; i < cbNums0.length; i++) {
            CheckBox cb = cbNums0[i];
            if (cb.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect((i+2)*98 + dx, 0, (i+3)*98 + dx, 98);
                dx += 20;
                canvas.drawRect(rect, linePaint);
                // The solution takes the real digit from the cell's group instead of the letter on
                // screen.
                canvas.drawText(String.valueOf(((Group)cb.getTag()).getNum()), rect.centerX(), rect.bottom - offY, textPaint);
            }
        }
        operatorRect = new Rect(0, 120-2, 120-2, 216);
        if (type == TYPE_ADD) {
            canvas.drawText("+", operatorRect.centerX(), operatorRect.bottom - offY, textPaint);
        } else if (type == TYPE_SUB) {
            canvas.drawText("-", operatorRect.centerX(), operatorRect.bottom - offY, textPaint);
        }

        dx = 0;
        for (int i = 0; i < cbNums1.length; i++) {
            CheckBox cb = cbNums1[i];
            if (cb.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect((i+2)*98 + dx, 118, (i+3)*98 + dx, 216);
                dx += 20;
                canvas.drawRect(rect, linePaint);
                canvas.drawText(String.valueOf(((Group)cb.getTag()).getNum()), rect.centerX(), rect.bottom - offY, textPaint);
            }
        }

        canvas.drawLine(0, 218+18, 690, 218+18, linePaint);

        dx = 0;
        visibleV = 0;
        for (int i = 0; i<cbNums2.length; i++) {
            CheckBox  cb = cbNums2[i];
            if (cb.getVisibility() == View.VISIBLE) {
                visibleV++;
            }
        }
        dx = visibleV == 5 ? -20 : 0;
        for (int i = 0; i < cbNums2.length; i++) {
            CheckBox cb = cbNums2[i];
            int column = cbNums2.length == 5 ? i+1 : i+2;
            if (cb.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect(column*98 + dx, 256, (column+1)*98 + dx, 354);
                dx += 20;
                if (cb.isEnabled()) {
                    canvas.drawRect(rect, linePaint);
                    // Result slots that hide a letter print their group's digit; fixed clue slots
                    // print their text as shown.
                    canvas.drawText(String.valueOf(((Group)cb.getTag()).getNum()), rect.centerX(), rect.bottom - offY, textPaint);
                } else {
                    canvas.drawText(cb.getTag() instanceof Group ? String.valueOf(((Group)cb.getTag()).getNum()) : cb.getText().toString(), rect.centerX(), rect.bottom - offY, textPaint);
                }
            }
        }

        canvas.restore();

        //guide line
        canvas.drawLine(0, 720+20, 1050, 720+20, guidePaint);
        // The dashed vertical line at x = 960 separates the right margin strip, which holds the
        // rotated guide text and the logo.
        canvas.drawLine(960, 0, 960, 1480, guidePaint);

        //draw cut icon
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // The bounds centre the icon at (525, 1025); turning the canvas 270 degrees about (525,
        // 740) moves that centre to (810, 740), onto the horizontal cut line.
        drawable.setBounds(500, 1000, 550, 1050);
        canvas.save();
        canvas.rotate(270, 1050/2, 720+20);
        drawable.draw(canvas);
        canvas.restore();

        //draw logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the right strip between the vertical cut line and the page edge, from y =
        // 1280 to 1370.
        logo.setBounds(960, 1280, 1050, 1370);
        logo.draw(canvas);

        canvas.save();
        // Turning 90 degrees about (525, 740) maps the start point (0, 285) to (980, 215) and
        // (140, 285) to (980, 355), so both texts run downward inside the right strip.
        canvas.rotate(90, 1050/2, 720+20);
        guideTextPaint.setTextSize(20);
        canvas.drawText(getString(R.string.print_cut_guide_line), 0, 240+45, guideTextPaint);
        guideTextPaint.setTextSize(26);
        canvas.drawText(getString(R.string.app_name), 140, 240+45, guideTextPaint);
        canvas.restore();


        // The page is stored as a PNG through ShareUtils, and the returned Uri is passed to
        // PrintTemplateActivity under the "imageUri" extra.
        final Uri path = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", path);
        startActivity(intent);
    }
}

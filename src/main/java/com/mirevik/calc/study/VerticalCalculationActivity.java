/*
 * Builds a printable worksheet of 30 column-style addition and subtraction problems, shows it in
 * an image view, and lets the user share or print it. The settings dialog sets the type and range
 * fields. gen then asks the generator methods for lists of distinct Subject problems and passes
 * the combined list to genPrintPage. genPrintPage draws each problem through createSubject onto a
 * 6 by 5 grid on one page bitmap, kept in the bitmap field that the share button and print menu
 * item read. gen first runs in onCreate, so a page exists before either action is used.
 */
package com.mirevik.calc.study;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class VerticalCalculationActivity extends AdActivity {

    /**
     * Type values match the type radio buttons one to one, and gen treats any value other than
     * TYPE_ADD or TYPE_SUB as mixed.
     */
    private static final int TYPE_ADD = 0, TYPE_SUB = 1, TYPE_MIXED = 2;
    /**
     * Range values decide which generators gen calls. A value outside these four leaves the queue
     * empty, and genPrintPage then fails on its first get.
     */
    private static final int RANGE_LESS_20 = 0, RANGE_LESS_50 = 1, RANGE_LESS_100 = 2, RANGE_MIXED = 3;
    /**
     * Holds the latest page. The share button and print item both read it, so each regeneration
     * replaces what they send.
     */
    Bitmap bitmap;
    String title;
    Canvas canvas;
    ImageView iv;
    File imgFile;
    private int type;
    private int range;
    private int total;

    /**
     * These defaults give an under-20 addition sheet on first launch, before the settings dialog
     * is ever opened.
     */
    public VerticalCalculationActivity() {
        type = TYPE_ADD;
        range = RANGE_LESS_20;
        total = 30;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_decimal_print, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_gen:
                gen();
                return true;
            case R.id.action_setting:
                showSettingDialog();
                return true;
            case R.id.action_print:
                ShareUtils utils = new ShareUtils();
                // saveImage writes the page out and returns a Uri that PrintHelper reads. The
                // quality of 100 has no effect for PNG, which is lossless.
                Uri uri = utils.saveImage(VerticalCalculationActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
                PrintHelper printHelper = new PrintHelper(this);
                // SCALE_MODE_FIT shrinks the 1380 by 1920 page to fit on the paper without
                // cropping.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
                try {
                    printHelper.printBitmap("print page", uri);
                } catch (FileNotFoundException e) {
                    // printBitmap opens the Uri itself, so a missing or unreadable saved file
                    // shows up here. The snackbar is anchored to the image view.
                    Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSettingDialog() {
        AlertDialog.Builder builder;

        View setView = LayoutInflater.from(VerticalCalculationActivity.this).inflate(R.layout.dialog_vertical_calculation_print,
                null);

        builder = new AlertDialog.Builder(VerticalCalculationActivity.this)
                .setTitle(getString(R.string.type_dialog_title));
        builder.setView(setView);

        // Both groups come from the inflated dialog view, not the activity layout. They are final
        // so the positive-button listener can read them.
        final RadioGroup rgRange = setView.findViewById(R.id.rg_range);
        final RadioGroup rgType = setView.findViewById(R.id.rg_type);
        // Pre-checks the buttons from the current settings, so the dialog opens showing what the
        // current sheet was built with.
        switch (this.range) {
            case RANGE_LESS_20:
                rgRange.check(R.id.rb_range_20);
                break;
            case RANGE_LESS_50:
                rgRange.check(R.id.rb_range_50);
                break;
            case RANGE_LESS_100:
                rgRange.check(R.id.rb_range_100);
                break;
            case RANGE_MIXED:
                rgRange.check(R.id.rb_range_mixed);
                break;
        }

        switch (this.type) {
            case TYPE_ADD:
                rgType.check(R.id.rb_type_add);
                break;
            case TYPE_SUB:
                rgType.check(R.id.rb_type_sub);
                break;
            case TYPE_MIXED:
                rgType.check(R.id.rb_type_mixed);
                break;
        }

        // Cancel only closes the dialog, and type, range and the current page stay as they were.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // If no button is checked, getCheckedRadioButtonId returns -1, no case matches,
                // and the field keeps its old value.
                switch (rgRange.getCheckedRadioButtonId()) {
                    case R.id.rb_range_20:
                        range = RANGE_LESS_20;
                        break;
                    case R.id.rb_range_50:
                        range = RANGE_LESS_50;
                        break;
                    case R.id.rb_range_100:
                        range = RANGE_LESS_100;
                        break;
                    case R.id.rb_range_mixed:
                        range = RANGE_MIXED;
                        break;
                }
                switch (rgType.getCheckedRadioButtonId()) {
                    case R.id.rb_type_add:
                        type = TYPE_ADD;
                        break;
                    case R.id.rb_type_sub:
                        type = TYPE_SUB;
                        break;
                    case R.id.rb_type_mixed:
                        type = TYPE_MIXED;
                        break;
                }

                // Regenerates at once so the shown and printable page matches the new settings.
                // Both fields are set before this call.
                gen();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_print);

        // The title feeds both the toolbar and the heading drawn on the page, so it must be set
        // before gen runs below.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Vertical Calculation";
        }
        setToolbarTitle(title);

        iv = findViewById(R.id.iv);


        View fab = findViewById(R.id.fab_share);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils utils = new ShareUtils();
                // Shares whichever page bitmap is current, as PNG.
                utils.share(VerticalCalculationActivity.this, bitmap, Bitmap.CompressFormat.PNG);
            }
        });

        // Builds the first page, so bitmap is non-null before share or print can be used.
        gen();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition must follow finish so that this exit uses the slide-right
        // animation pair.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Every branch adds exactly 30 subjects, the number of grid cells genPrintPage fills. That is
     * 30 of one kind, 15 plus 15 for mixed type, 10 from each range for mixed range, or 5 from
     * each of six generators when both are mixed.
     */
    private void gen() {
        List<Subject> queue = new ArrayList<>();

        switch (range) {
            case RANGE_LESS_20:
                if (type == TYPE_ADD) {
                    queue.addAll(genLESS20ADD(30));
                } else if (type == TYPE_SUB) {
                    queue.addAll(genLESS20SUB(30));
                } else {
                    queue.addAll(genLESS20ADD(15));
                    queue.addAll(genLESS20SUB(15));
                    // Without the shuffle, the first 15 cells, the top three rows, would all be
                    // additions and the rest subtractions.
                    Collections.shuffle(queue);
                }
                break;
            case RANGE_LESS_50:
                if (type == TYPE_ADD) {
                    queue.addAll(genLESS50ADD(30));
                } else if (type == TYPE_SUB) {
                    queue.addAll(genLESS50SUB(30));
                } else {
                    queue.addAll(genLESS50ADD(15));
                    queue.addAll(genLESS50SUB(15));
                    Collections.shuffle(queue);
                }
                break;
            case RANGE_LESS_100:
                if (type == TYPE_ADD) {
                    queue.addAll(genLESS100ADD(30));
                } else if (type == TYPE_SUB) {
                    queue.addAll(genLESS100SUB(30));
                } else {
                    queue.addAll(genLESS100ADD(15));
                    queue.addAll(genLESS100SUB(15));
                    Collections.shuffle(queue);
                }
                break;
            case RANGE_MIXED:
                if (type == TYPE_ADD) {
                    queue.addAll(genLESS20ADD(10));
                    queue.addAll(genLESS50ADD(10));
                    queue.addAll(genLESS100ADD(10));
                } else if (type == TYPE_SUB) {
                    queue.addAll(genLESS20SUB(10));
                    queue.addAll(genLESS50SUB(10));
                    queue.addAll(genLESS100SUB(10));
                } else {
                    queue.addAll(genLESS20ADD(5));
                    queue.addAll(genLESS50ADD(5));
                    queue.addAll(genLESS100ADD(5));
                    queue.addAll(genLESS20SUB(5));
                    queue.addAll(genLESS50SUB(5));
                    queue.addAll(genLESS100SUB(5));
                }
                // This single shuffle covers all three mixed-range cases, interleaving ranges as
                // well as operators.
                Collections.shuffle(queue);
                break;
        }


        genPrintPage(queue);
    }

    private List<Subject> genLESS20ADD(int total) {
        List<Subject> queue = new ArrayList<>();
        // Loops until total distinct subjects are collected. A repeated draw is dropped without
        // counting, so total must not exceed the number of distinct pairs the bounds allow, or the
        // loop never ends.
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            // The lower bound 11 - first makes the units add to at least 11, which forces a carry.
            // With first 4, the second term is at least 7, giving 4 + 7 = 11.
            int second = MathUtils.getRandom(11 - first, 9);
            Subject subject = new Subject(first, second, "+");
            // contains uses Subject.equals, so two draws of 4 + 8 count once, while 4 + 8 and 8 +
            // 4 stay distinct.
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    private List<Subject> genLESS20SUB(int total) {
        List<Subject> queue = new ArrayList<>();
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            int second = MathUtils.getRandom(11 - first, 9);
            // The minuend is the sum and the subtrahend is the second addend, so the answer is
            // first and the units must borrow. For example, first 4 and second 8 give 12 - 8 = 4.
            Subject subject = new Subject(first + second, second, "-");
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    /**
     * The first term is firstTens tens plus first units, 12 to 39. The second term is secondTens
     * tens plus secondUnits units. Its units still force a carry, and secondTens stays at or below
     * 4 - firstTens, so the tens of both terms add to at most 4. Example: first 7, firstTens 2,
     * secondTens 1, secondUnits 6 gives 27 + 16 = 43. The largest sum is 40 + 18 = 58.
     */
    private List<Subject> genLESS50ADD(int total) {
        List<Subject> queue = new ArrayList<>();
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            int firstTens = MathUtils.getRandom(1, 3);
            int secondTens = MathUtils.getRandom(0, 4 - firstTens);
            int secondUnits = MathUtils.getRandom(11 - first, 9);
            int second = secondTens * 10 + secondUnits;
            Subject subject = new Subject(first + firstTens * 10, second, "+");
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    /**
     * The minuend is the full sum from the matching addition recipe, and the subtrahend is that
     * addition's second term. The answer is therefore first + firstTens * 10, and the units column
     * always borrows.
     */
    private List<Subject> genLESS50SUB(int total) {
        List<Subject> queue = new ArrayList<>();
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            int firstTens = MathUtils.getRandom(1, 3);
            int secondTens = MathUtils.getRandom(0, 4 - firstTens);
            int secondUnits = MathUtils.getRandom(11 - first, 9);
            int second = secondTens * 10 + secondUnits;
            // Example: first 7, firstTens 2, secondTens 1, secondUnits 6 give second 16 and the
            // problem 43 - 16 = 27.
            Subject subject = new Subject(first + firstTens * 10 + second, second, "-");
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    /**
     * Uses the same carry recipe as the under-50 addition, but with tens up to 7 and secondTens up
     * to 8 - firstTens. The tens of both terms total at most 8, so the largest sum is 80 + 18 = 98.
     * Every operand and result stays at two digits, which createSubject relies on.
     */
    private List<Subject> genLESS100ADD(int total) {
        List<Subject> queue = new ArrayList<>();
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            int firstTens = MathUtils.getRandom(1, 7);
            // Capping secondTens at 8 - firstTens keeps the tens total at 8 or less, so even with
            // a carry the sum stays under 100.
            int secondTens = MathUtils.getRandom(0, 8 - firstTens);
            int secondUnits = MathUtils.getRandom(11 - first, 9);
            int second = secondTens * 10 + secondUnits;
            Subject subject = new Subject(first + firstTens * 10, second, "+");
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    /**
     * This subtraction is built from the under-100 addition, so the minuend is at most 98 and the
     * answer is first + firstTens * 10.
     */
    private List<Subject> genLESS100SUB(int total) {
        List<Subject> queue = new ArrayList<>();
        int count = total;
        while (count > 0) {
            int first = MathUtils.getRandom(2, 9);
            int firstTens = MathUtils.getRandom(1, 7);
            int secondTens = MathUtils.getRandom(0, 8 - firstTens);
            int secondUnits = MathUtils.getRandom(11 - first, 9);
            int second = secondTens * 10 + secondUnits;
            // Example: first 5, firstTens 6, secondTens 2, secondUnits 8 give second 28 and the
            // problem 93 - 28 = 65.
            Subject subject = new Subject(first + firstTens * 10 + second, second, "-");
            if (!queue.contains(subject)) {
                queue.add(subject);
                count--;
            }
        }

        return queue;
    }

    private void genPrintPage(List<Subject> queue) {
        // The page is a fixed 1380 by 1920 pixels. base is the unit for grid spacing, text sizes
        // and the logo box.
        int width = 1380, height = 1920;
        int base = 60;
        // RGB_565 stores no alpha, and drawColor below paints the whole page white to give it a
        // solid paper background.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 4f);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        Paint boxRectPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);

        Paint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 30f);

        canvas.drawColor(Color.WHITE);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, base * 1.2f);
        // The heading is centered at x 690 with its baseline at y 180, in text size 72.
        canvas.drawText(title, width / 2, 180, titlePaint);

        titlePaint.setColor(Color.BLACK);

        int marginLeft = 120, maringTop = 300;
        // save and translate let the grid math start at 0,0 inside the 120 left and 300 top
        // margins. restore returns to page coordinates for the logo, the line and the footer.
        canvas.save();
        canvas.translate(marginLeft, maringTop);
        final int ROW = 6;
        final int COL = 5;
        for (int i = 0; i < ROW; i++) {
            for (int j = 0; j < COL; j++) {

                // Columns step by 4 * base = 240 px and each cell is 180 px wide. Column j = 4
                // spans 960 to 1140, which is 1080 to 1260 on the page, inside the 1380 width.
                int left = base * j + j * 3 * base;
                int top = base * i + i * 3 * base;
                int right = (j + 3) * base + j * 3 * base;
                // Rows also step by 240, but the height uses (int)(base / 0.9f) = 66, so a cell is
                // 198 + 6 * i tall. Row 5 spans 1200 to 1428 and ends at 1728 on the page, above
                // the dashed line at 1800.
                int bottom = (i + 3) * (int) (base / 0.9f) + i * 3 * base;
                // The index is row-major from 0 to 29, so the queue must hold at least 30
                // subjects.
                Subject subject = queue.get(i * COL + j);
                Rect rect = new Rect(left, top, right, bottom);

                // The drawable scales the 360 by 400 subject image to the cell bounds.
                Bitmap subjectBitmap = createSubject(subject.param0, subject.param1, subject.operator);

                Drawable drawable = new BitmapDrawable(getResources(), subjectBitmap);

                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }
        canvas.restore();

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // A 120 px square from 180 to 300 across and 1800 to 1920 down, in the strip below the
        // dashed line.
        drawable.setBounds(base * 3, base * 30, base * 5, base * 32);
        drawable.draw(canvas);

        // The dash pattern is 10 px on and 10 px off across the full width, separating the
        // problems from the footer.
        canvas.drawLine(0, 1800, width, 1800, linePaint);

        titlePaint.setTextScaleX(1f);
        // Reuses the centered title paint at size 24 for the footer, which is centered at x 1140
        // just below the line.
        titlePaint.setTextSize(base * 0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1140, 1830, titlePaint);


        iv.setImageBitmap(bitmap);
        imgFile = new File(getFilesDir(), "print.jpg");
    }

    /**
     * Renders one problem as a 360 by 400 image split into three 120 px columns: the operator in
     * column 0, and tens and units in columns 1 and 2. Row 0 holds the first number and row 1 the
     * second, followed by a rule and two empty answer boxes. Both numbers must have one or two
     * digits, since a third digit would land at x 480, outside the image.
     */
    private Bitmap createSubject(int first, int second, String operator) {
        int[] firstArray = convertArray(first);
        int[] secondArray = convertArray(second);

        int base = 120;
        int width = 360, height = 400;
        Bitmap subjectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        TextPaint textPaintF = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, base *
                0.6f);
        Paint rectPaintF = PaintUtils.createStrokePaint(Color.BLACK, 4f);
        Canvas boxCanvas = new Canvas(subjectBitmap);
        boxCanvas.drawColor(Color.WHITE);
        for (int i = firstArray.length; i > 0; i--) {
            // offset right-aligns the number. Two digits fill columns 1 and 2, while a single
            // digit gets offset 1 so that i = 1 lands in column 2; for 7 the rect spans 240 to
            // 360.
            int offset = firstArray.length == 2 ? 0 : 1;
            Rect textRect = new Rect(base * (i + offset), 0, base * (i + 1 + offset), base);
            float baseY = PaintUtils.getBaselineY(textRect, textPaintF);
            boxCanvas.drawText(String.valueOf(firstArray[i - 1]), textRect.centerX(), baseY, textPaintF);
        }

        for (int i = secondArray.length; i > 0; i--) {
            int offset = secondArray.length == 2 ? 0 : 1;
            // Uses the same right alignment one row down, at y 120 to 240, beside the operator in
            // column 0.
            Rect textRect = new Rect(base * (i + offset), base, base * (i + offset + 1), 2 * base);
            float baseY = PaintUtils.getBaselineY(textRect, textPaintF);
            boxCanvas.drawText(String.valueOf(secondArray[i - 1]), textRect.centerX(), baseY, textPaintF);
        }

        for (int i = 0; i <= 1; i++) {
            Rect rect = new Rect(base * (i + 1), 280, base * (i + 2), 400);
            // Each box is inset 12 px on every side, so box 0 spans 132 to 228 across and 292 to
            // 388 down.
            rect.inset((int) (base * 0.1f), (int) (base * 0.1f));
            boxCanvas.drawRect(rect, rectPaintF);
        }
        Rect signRect = new Rect(0, base, base, 2 * base);
        boxCanvas.drawText(operator, signRect.centerX(), PaintUtils.getBaselineY(signRect, textPaintF), textPaintF);
        // The answer rule spans the full 360 width at y 256, between the second number, which ends
        // at 240, and the boxes, which start at 280.
        boxCanvas.drawLine(0, 256, width, 256, rectPaintF);

        return subjectBitmap;
    }

    /**
     * Splits a number into its decimal digits, most significant first, so 47 gives {4, 7}. It
     * expects a non-negative value, since a minus sign would not parse as a digit.
     */
    private int[] convertArray(int number) {
        String str = String.valueOf(number);
        int[] array = new int[str.length()];
        for (int i = 0; i < str.length(); i++) {
            array[i] = Integer.parseInt(String.valueOf(str.charAt(i)));
        }
        return array;
    }

    /**
     * One problem: param0 is the top number, param1 the bottom one, and operator the sign drawn
     * beside it. As an inner class, each instance holds a reference to the activity.
     */
    class Subject {

        int param0, param1;
        String operator;

        public Subject(int param0, int param1, String operator) {
            this.param0 = param0;
            this.param1 = param1;
            this.operator = operator;
        }

        @SuppressWarnings("RedundantIfStatement")
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Subject subject = (Subject) o;
            if (param0 != subject.param0) return false;
            if (param1 != subject.param1) return false;
            if (!operator.equals(subject.operator)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, keeping the two consistent for
            // hashed collections.
            return Objects.hash(param0, param1, operator);
        }

        public int getParam0() {
            return param0;
        }

        /**
         * Changing a field after the subject is in a queue changes what that queue's contains
         * check sees.
         */
        public void setParam0(int param0) {
            this.param0 = param0;
        }

        public int getParam1() {
            return param1;
        }

        public void setParam1(int param1) {
            this.param1 = param1;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

    }

}

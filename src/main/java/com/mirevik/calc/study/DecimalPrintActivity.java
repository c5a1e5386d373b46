/*
 * Builds a printable worksheet of decimal arithmetic problems as a bitmap and shows it on screen,
 * where it can be printed or shared. gen picks a mix of problem generators by worksheet type,
 * shuffles the strings and passes them to genPrintPage, which redraws the whole page onto the one
 * canvas bound to the shared bitmap and shows it in the ImageView. onCreate must create the bitmap
 * and canvas before the first gen call. The settings dialog and the regenerate menu item both go
 * through gen, and current records the last chosen type.
 */
package com.mirevik.calc.study;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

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
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DecimalPrintActivity extends AdActivity {

    /**
     * One bitmap is reused for every page, so each gen overwrites the previous page in place; the
     * print action and the share button both read it.
     */
    Bitmap bitmap;
    Canvas canvas;
    ImageView iv;
    File imgFile;

    String title = "";

    /**
     * Page size in pixels, a height-to-width ratio of about 1.42, which suits a portrait sheet;
     * the title is centred at x 570, half of width.
     */
    int width = 1140;
    int height = 1620;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_decimal_print, menu);
        return true;
    }

    /**
     * Last worksheet type chosen. It starts at 3 to match the gen(3) call in onCreate, and the
     * regenerate action reuses it.
     */
    int current = 3;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_setting) {
            showSettingDialog();
            return true;
        } else if (id == R.id.action_print) {
            // The current page is saved as a PNG and printed from the returned uri, scaled to fit
            // a portrait page.
            Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

            PrintHelper printHelper = new PrintHelper(this);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);

            try {
                printHelper.printBitmap("print page", uri);
            } catch (FileNotFoundException e) {
                // printBitmap throws FileNotFoundException when the uri does not resolve to a
                // file, so only a short message is shown.
                Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.action_gen) {
            gen(current);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSettingDialog() {
        // Each of the four dialog options regenerates the page at once with its type, stores that
        // type in current for later regenerations, and closes the dialog.
        View contentView = LayoutInflater.from(DecimalPrintActivity.this).inflate(R.layout.dialog_decimal_print, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DecimalPrintActivity.this)
                .setTitle(getString(R.string.type_dialog_title));
        builder.setView(contentView);
        final AlertDialog alertDialog = builder.create();

        contentView.findViewById(R.id.option0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen(0);
                current = 0;
                alertDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.option1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen(1);
                current = 1;
                alertDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.option2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen(2);
                current = 2;
                alertDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.option3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen(3);
                current = 3;
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_decimal_print);

        // The page title comes from the "name" intent extra and falls back to a fixed English
        // title when the extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Decimal Test";
        }

        setToolbarTitle(title);

        iv = findViewById(R.id.iv);
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils().share(DecimalPrintActivity.this, bitmap, Bitmap.CompressFormat.PNG);
            }
        });

        // RGB_565 has no alpha channel, which is enough because genPrintPage fills the page with
        // white before drawing.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        gen(3);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }


    /**
     * Each type yields a fixed count, and genPrintPage picks its layout from that count. Type 0
     * gives 20 additions plus 20 subtractions (40 items). Types 1 and 2 each give 12: six
     * multiplications plus six divisions, or twelve mixed problems. Any other type gives 5 × 4
     * quick items, 6 fixed facts and 14 additions and subtractions (40 items).
     */
    private void gen(int type) {
        List<String> content = new ArrayList<>();
        switch (type) {
            case 0:
                for (int i = 0; i < 20; i++) {
                    content.add(add());
                    content.add(sub());
                }
                break;
            case 1:
                for (int i = 0; i < 6; i++) {
                    content.add(mul());
                    content.add(div());
                }
                break;
            case 2:
                for (int i = 0; i < 12; i++) {
                    content.add(mix());
                }
                break;
            default:
                for (int i = 0; i < 5; i++) {
                    content.add(quick0());
                    content.add(quick1());
                    content.add(quick2());
                    content.add(quick3());
                }
                content.addAll(quick4(6));
                content.addAll(quick5(14));
                break;

        }
        // Shuffling spreads the problem kinds over the page, since each generator's output is
        // added in a block.
        Collections.shuffle(content);
        genPrintPage(content);
    }


    private void genPrintPage(List<String> content) {
        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        Paint borderPaint1 = PaintUtils.createStrokePaint(Color.BLACK, 1);

        Paint textPaint;

        // The text size follows the layout: 40 items use 22 so four columns fit, and 12 items use
        // 30.
        if (content.size() == 40) {
            textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 30);
            textPaint.setTextSize(22);
        } else if (content.size() == 12) {
            textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 30);
            textPaint.setTextSize(30);
        } else {
            textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 30);
        }

        // Clearing to white is needed because the same bitmap still holds the previous page.
        canvas.drawColor(Color.WHITE);

        TextPaint textPaint1 = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60 * 1.2f);
        canvas.drawText(title, 570, 60 * 2.3f, textPaint1);

        textPaint1.setColor(Color.BLACK);

        canvas.save();

        // FontMetrics.top is negative, so this sum is bottom minus the height above the baseline.
        // In text_y below, a 60-pixel cell with a sum of -15 gives a baseline at (0 + 60 + 15) / 2
        // = 37.5.
        float textHeight = textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top;

        if (content.size() == 40) {
            // four columns
            canvas.translate(60 * 2, 60 * 4);
            Rect r = new Rect(0, 0, 180, 60);
            float text_y = 0;
            int y = 0;
            int x = 0;
            // Four columns start at x 0, 240, 480 and 720, and rows are 120 apart. Forty items
            // make 10 rows, so the last row sits at y 1080 + 240 = 1320, above the footer line at
            // 1500.
            for (int i = 0; i < content.size(); i++) {
                if (i % 4 == 0) {
                    x = 0;
                } else {
                    x += 60 * 4;
                }
                r.offsetTo(x, y);

                text_y = (r.top + r.bottom - textHeight) / 2;

                // Removing commas strips any grouping separator that MessageFormat may insert when
                // it formats a numeric argument such as y.intValue().
                canvas.drawText(content.get(i).replaceAll(",", ""), r.left, text_y, textPaint);

                if (((i + 1) % 4) == 0) {
                    y += 60 * 2;
                }
            }

        } else {

            // two columns
            canvas.translate(60 * 2, 60 * 4);
            Rect r = new Rect(0, 0, 300, 60);
            float text_y = 0;
            int y = 0;
            int x = 0;
            // Two columns start at x 0 and 540, and rows are 204 apart. Twelve items make 6 rows,
            // the last at y 1020 + 240 = 1260.
            for (int i = 0; i < content.size(); i++) {
                if (i % 2 == 0) {
                    x = 0;
                } else {
                    x += 60 * 9;
                }
                r.offsetTo(x, y);

                text_y = (r.top + r.bottom - textHeight) / 2;

                canvas.drawText(content.get(i).replaceAll(",", ""), r.left, text_y, textPaint);

                if (((i + 1) % 2) == 0) {
                    // Compound assignment casts the float sum back to int, so each row step is
                    // 204.
                    y += 60 * 3.4f;
                }
            }
        }
        canvas.restore();

        // print logo
        Drawable vector = ContextCompat.getDrawable(DecimalPrintActivity.this, R.drawable.print_logo);
        // The logo fills 180..300 by 1500..1620, the bottom strip of the 1620-pixel page. The
        // dashed line above it spans the full 1140 width.
        vector.setBounds(60 * 3, 60 * 25, 60 * 5, 60 * 27);
        vector.draw(canvas);
        canvas.drawLine(0, 60 * 25, 60 * 19, 60 * 25, borderPaint);
        textPaint1.setTextScaleX(1);
        textPaint1.setTextSize(60 * 0.4f);
        // Footer text is centred at x 900 on a baseline 30 pixels below the dashed line, at size
        // 24.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 60 * 15, 60 * 25 + 30, textPaint1);

        iv.setImageBitmap(bitmap);

        imgFile = new File(getFilesDir(), "print.jpg");
    }

    /**
     * Locale.ROOT fixes '.' as the decimal separator, so new BigDecimal can always parse the
     * formatted text. A locale with a decimal comma would make those constructors throw.
     */
    private static DecimalFormat decimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /**
     * Each operand is, with equal chance, in [1, 100) or [1, 10) and rounded to two decimals.
     * stripTrailingZeros plus toPlainString prints 5.30 as "5.3", and 100.00 (reachable through
     * rounding) as "100" rather than "1E+2".
     */
    private String add() {
        BigDecimal x;
        BigDecimal y;
        if (new Random().nextBoolean()) {
            x = new BigDecimal(decimalFormat("0.00").format(Math.random() * 99 + 1));
        } else {
            x = new BigDecimal(decimalFormat("0.00").format(Math.random() * 9 + 1));
        }
        if (new Random().nextBoolean()) {
            y = new BigDecimal(decimalFormat("0.00").format(Math.random() * 99 + 1));
        } else {
            y = new BigDecimal(decimalFormat("0.00").format(Math.random() * 9 + 1));
        }
        return MessageFormat.format("{0} + {1} =", x.stripTrailingZeros().toPlainString() , y.stripTrailingZeros().toPlainString());
    }

    /**
     * Operands are drawn as in add, then the larger is written first so the difference is never
     * negative. Equal values take the else branch, giving a zero result.
     */
    private String sub() {
        BigDecimal x;
        BigDecimal y;

        if (new Random().nextBoolean()) {
            x = new BigDecimal(decimalFormat("0.00").format(Math.random() * 99 + 1));
        } else {
            x = new BigDecimal(decimalFormat("0.00").format(Math.random() * 9 + 1));
        }

        if (new Random().nextBoolean()) {
            y = new BigDecimal(decimalFormat("0.00").format(Math.random() * 99 + 1));
        } else {
            y = new BigDecimal(decimalFormat("0.00").format(Math.random() * 9 + 1));
        }
        if (x.doubleValue() > y.doubleValue()) {
            return MessageFormat.format("{0} - {1} =", x.stripTrailingZeros().toPlainString() , y.stripTrailingZeros().toPlainString());
        } else {
            return MessageFormat.format("{0} - {1} =", y.stripTrailingZeros().toPlainString() , x.stripTrailingZeros().toPlainString());
        }
    }

    /**
     * x has one decimal in [1, 10], and y is a whole number from 2 to 10 after rounding, e.g. "3.7
     * × 6 =".
     */
    private String mul() {
        BigDecimal x;
        BigDecimal y;

        x = new BigDecimal(decimalFormat("0.0").format(Math.random() * 9 + 1));
        y = new BigDecimal(decimalFormat("0").format(Math.random() * 8 + 2));

        return MessageFormat.format("{0} \u00d7 {1} =", x.stripTrailingZeros().toPlainString() , y.intValue());
    }

    /**
     * z is built as x × y, so dividing z by either factor gives the other exactly. For x = 3.7 and
     * y = 6, z = 22.2, which prints "22.2 ÷ 3.7 =" (answer 6) or "22.2 ÷ 6 =" (answer 3.7).
     * Reformatting z to two decimals leaves its value unchanged, since the product has at most one
     * decimal.
     */
    private String div() {
        BigDecimal x;
        BigDecimal y;
        BigDecimal z;
        x = new BigDecimal(decimalFormat("0.0").format(Math.random() * 9 + 1));
        y = new BigDecimal(decimalFormat("0").format(Math.random() * 8 + 2));
        z = x.multiply(y);
        z = new BigDecimal(decimalFormat("0.00").format(z));
        if (new Random().nextBoolean()) {
            return MessageFormat.format("{0} \u00f7 {1} =", z.stripTrailingZeros().toPlainString(), x.stripTrailingZeros().toPlainString());
        } else {
            return MessageFormat.format("{0} \u00f7 {1} =", z.stripTrailingZeros().toPlainString(), y.intValue());
        }

    }

    private String mix() {
        BigDecimal x;
        BigDecimal y;
        BigDecimal z;
        BigDecimal one;
        x = new BigDecimal(decimalFormat("0.0").format(Math.random() * 9 + 1));
        y = new BigDecimal(decimalFormat("0").format(Math.random() * 8 + 2));
        z = x.multiply(y);
        z = new BigDecimal(decimalFormat("0.00").format(z));
        int random = MathUtils.getRandom(1, 99);
        // one is the random integer divided by ten, kept to one decimal, e.g. 37 becomes 3.7.
        one = new BigDecimal(decimalFormat("0.0").format(random / 10f));
        int n = new Random().nextInt(4);
        // nextInt(4) returns 0 to 3, and each value has a case. Cases 1 and 3 swap the order when
        // the first term is not larger, so the subtraction stays non-negative. Case 3 compares y
        // because z ÷ x equals y.
        switch (n) {
            case 0:
                return MessageFormat.format("{0} \u00d7 {1} + {2} =", x.stripTrailingZeros().toPlainString() , y.intValue() , one.toPlainString());
            case 1:
                if (z.doubleValue() > one.doubleValue()) {
                    return MessageFormat.format("{0} \u00d7 {1} - {2} =", x.stripTrailingZeros().toPlainString(), y.stripTrailingZeros().toPlainString(), one.stripTrailingZeros().toPlainString());
                } else {
                    return MessageFormat.format("{2} - {0} \u00d7 {1} =", x.stripTrailingZeros().toPlainString(), y.stripTrailingZeros().toPlainString(), one.stripTrailingZeros().toPlainString());
                }
            case 2:
                return MessageFormat.format("{0} \u00f7 {1} + {2} =", z.stripTrailingZeros().toPlainString(), x.stripTrailingZeros().toPlainString(), one.toPlainString());
            case 3:
                if (y.doubleValue() > one.doubleValue()) {
                    return MessageFormat.format("{0} \u00f7 {1} - {2} =", z.stripTrailingZeros().toPlainString(), x.stripTrailingZeros().toPlainString(), one.stripTrailingZeros().toPlainString());
                } else {
                    return MessageFormat.format("{2} - {0} \u00f7 {1} =", z.stripTrailingZeros().toPlainString(), x.stripTrailingZeros().toPlainString(), one.stripTrailingZeros().toPlainString());
                }
        }
        return  MessageFormat.format("{0} \u00d7 {1} =", x.stripTrailingZeros().toPlainString() , y.intValue());
    }

    /**
     * x is a whole number or a tenth and y is always a tenth, e.g. "7 × 0.3 =" or "0.4 × 0.8 =".
     */
    private String quick0() {
        double n1;
        if (new Random().nextBoolean()) {
            n1 = MathUtils.getRandom(2, 9);
        } else {
            n1 = MathUtils.getRandom(1, 9) / 10f;
        }

        BigDecimal x = new BigDecimal(decimalFormat("0.0").format(n1));
        BigDecimal y = new BigDecimal(decimalFormat("0.0").format(MathUtils.getRandom(1, 9) / 10f));

        return MessageFormat.format("{0} \u00d7 {1} =", x.stripTrailingZeros().toPlainString() , y.stripTrailingZeros().toPlainString());
    }

    /**
     * The dividend is random2 × y over 10 or 100, and the divisor is y over 1, 10, 100 or 1000, so
     * the quotient is random2 times a power of ten. For random2 = 4 and y = 6, "2.4 ÷ 0.06 =" has
     * the answer 40. Two and three decimal places hold every scale used here.
     */
    private String quick1() {
        int random2 = MathUtils.getRandom(1, 9);
        int y = MathUtils.getRandom(2, 9);
        double r = new Random().nextBoolean() ? random2 * y / 10f : random2 * y / 100f;
        double n;
        if (new Random().nextBoolean()) {
            n = new Random().nextBoolean() ? y : y / 10f;
        } else {
            n = new Random().nextBoolean() ? y / 100f : y / 1000f;
        }

        BigDecimal x = new BigDecimal(decimalFormat("0.00").format(r));
        BigDecimal z = new BigDecimal(decimalFormat("0.000").format(n));
        return MessageFormat.format("{0} \u00f7 {1} =", x.stripTrailingZeros().toPlainString(), z.stripTrailingZeros().toPlainString());
    }

    /**
     * Multiplying or dividing by 10, 100 or 1000 practises moving the decimal point.
     */
    private String quick2() {
        BigDecimal x = new BigDecimal(decimalFormat("0.00").format(Math.random() * 99 + 1));
        int[] ns = new int[]{10, 100, 1000};
        int n = ns[new Random().nextInt(3)];
        if (new Random().nextBoolean()) {
            return MessageFormat.format("{0} \u00f7 {1} =", x.stripTrailingZeros().toPlainString(), String.valueOf(n));
        } else {
            return MessageFormat.format("{0} \u00d7 {1} =", x.stripTrailingZeros().toPlainString(), String.valueOf(n));
        }
    }

    /**
     * x is an integer over 10 or over 100, and y is a whole number. y is formatted with "0.0" and
     * then stripped, so 7.0 prints as "7". z = x × y is exact, and each branch divides by one
     * factor. For example, 2.3 and 7 give "16.1 ÷ 7 =".
     */
    private String quick3() {

        BigDecimal x;
        if (new Random().nextBoolean()) {
            x = new BigDecimal(decimalFormat("0.0").format(MathUtils.getRandom(11, 99) / 10f));
        } else {
            x = new BigDecimal(decimalFormat("0.000").format(MathUtils.getRandom(11, 99) / 100f));
        }
        BigDecimal y = new BigDecimal(decimalFormat("0.0").format(MathUtils.getRandom(2, 9)));
        BigDecimal z = x.multiply(y);
        if (new Random().nextBoolean()) {
            return MessageFormat.format("{0} \u00f7 {1} =", z.stripTrailingZeros().toPlainString(), y.stripTrailingZeros().toPlainString());
        } else {
            return MessageFormat.format("{0} \u00f7 {1} =", z.stripTrailingZeros().toPlainString(), x.stripTrailingZeros().toPlainString());
        }
    }

    private List<String> quick4(int n) {
        // Fixed facts built around 125 × 8 and 25 × 4 at different decimal scales; the 25 entries
        // match the index range 0..24 passed to MathUtils.randomNumber.
        String[] one = new String[]{"125 \u00d7 0.8 =", "12.5 \u00d7 8 =", "12.5 \u00d7 0.8 =",
                "1.25 \u00d7 8 =", "1.25 \u00d7 0.8 =", "0.125 \u00d7 8 =",
                "25 \u00d7 0.4 =", "2.5 \u00d7 4 =", "2.5 \u00d7 0.4 =",
                "0.25 \u00d7 4 =", "0.25 \u00d7 0.4 =", "100 \u00f7 0.8 =",
                "100 \u00f7 125 =", "100 \u00f7 8 =", "10 \u00f7 0.8 =",
                "10 \u00f7 8 =",
                "1 \u00f7 0.8 =", "1 \u00f7 1.25 =",
                "10 \u00f7 0.4 =", "1 \u00f7 0.4 =", "1 \u00f7 2.5 =",
                "10 \u00f7 2.5 =",
                "10 c =", "0.1 \u00f7 0.4 =", "0.1 \u00f7 2.5 ="};
        List<String> list = new ArrayList<>();
        int[] ints = MathUtils.randomNumber(0, 24, n);
        for (int i : ints) {
            list.add(one[i]);
        }

        return list;
    }

    /**
     * n is split with the extra item going to subtraction, so 14 gives 7 and 7, and 5 gives 2
     * additions and 3 subtractions.
     */
    private List<String> quick5(int n) {
        List<String> list = new ArrayList<>();
        int add = n / 2;
        int sub = n - add;
        for (int i = 0; i < add; i++) {
            list.add(add());
        }
        for (int i = 0; i < sub; i++) {
            list.add(sub());
        }
        return list;
    }
}

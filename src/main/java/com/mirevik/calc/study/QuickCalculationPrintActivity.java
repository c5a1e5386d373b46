/*
 * Builds a printable worksheet of randomly generated multiplication problems, draws it onto one
 * fixed-size bitmap, shows it in an image view, and lets the user regenerate, print or share it.
 * onCreate allocates the bitmap and binds a canvas to it before calling gen, which collects
 * problem strings and passes the shuffled list to genPrintPage. genPrintPage repaints the whole
 * shared bitmap on every call. The print menu item and the share button both read that same
 * bitmap, so they output whichever page was drawn last.
 */
package com.mirevik.calc.study;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.support.CalcInteger;
import com.mirevik.calc.support.MulSS10Calc;
import com.mirevik.calc.support.MulSS1Calc;
import com.mirevik.calc.support.MulSS2Calc;
import com.mirevik.calc.support.MulSS3Calc;
import com.mirevik.calc.support.MulSS4Calc;
import com.mirevik.calc.support.MulSS5Calc;
import com.mirevik.calc.support.MulSS6Calc;
import com.mirevik.calc.support.MulSS7Calc;
import com.mirevik.calc.support.MulSS8Calc;
import com.mirevik.calc.support.MulSS9Calc;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickCalculationPrintActivity extends AdActivity {
    String title = "";
    ImageView iv;
    /**
     * Pixel size of the page bitmap allocated in onCreate; genPrintPage draws at absolute
     * coordinates, so changing these values does not rescale the page layout.
     */
    int width = 1800, height = 2750;
    Bitmap bitmap;
    Canvas canvas;
    int current = 0;
    File imgFile;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_quick_calculation_print, menu);
        // The settings item is hidden here, and its case in onOptionsItemSelected consumes the
        // event without acting.
        menu.findItem(R.id.action_setting).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_setting:
                return true;
            // Draws a fresh set of problems into the same bitmap, replacing the previous page.
            case R.id.action_gen: {
                gen(0);
                return true;
            }
            case R.id.action_print: {
                // The current bitmap is saved as a full-quality PNG through ShareUtils, and the
                // returned Uri goes to PrintHelper, which fits it onto a portrait page; a
                // FileNotFoundException while loading that Uri is reported in a Snackbar anchored
                // to the image view.
                Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
                PrintHelper photoPrinter = new PrintHelper(this);
                photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                photoPrinter.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
                try {
                    photoPrinter.printBitmap("print page", uri);
                } catch (FileNotFoundException e) {
                    // Handle the error
                    Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_calculation_print);
        // The "name" extra, or the default when it is absent, becomes both the toolbar title and
        // the heading drawn on the page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Quick Calculation";
        }
        setToolbarTitle(title);
        iv = findViewById(R.id.iv);
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils().share(QuickCalculationPrintActivity.this, bitmap, Bitmap.CompressFormat.PNG);
            }
        });
        // RGB_565 has no alpha channel, and genPrintPage fills it with white before drawing. The
        // canvas is bound once and reused by every redraw, so gen can only run after these lines.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        gen(0);
    }

    /**
     * When current is 0, it takes three problems from each of MulSS1Calc through MulSS10Calc by
     * calling next and reading num0 and num1, formatted as "a × b =". That gives exactly 30
     * strings, which matches the 10 rows by 3 columns that genPrintPage reads. Any other value
     * leaves the list empty, and genPrintPage's list.get would then throw
     * IndexOutOfBoundsException.
     */
    private void gen(int current) {
        List<String> list = new ArrayList<String>();
        if(current==0) {
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS1Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS2Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS3Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS4Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS5Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS6Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS7Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS8Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS9Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
            for (int i = 0; i < 3; i++) {
                CalcInteger c = new MulSS10Calc();
                c.next();
                list.add(c.getNum0() + " \u00D7 " + c.getNum1() + " =");
            }
        }
        // Shuffling mixes the ten groups, so problems from the same source are not placed in
        // consecutive cells.
        Collections.shuffle(list);
        genPrintPage(list);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // The slide-right transition is applied after finish so the closing activity animates out
        // to the right.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Each drawing block is wrapped in save, translate and restore, so its coordinates are
     * relative to its own origin and nothing leaks into the next block.
     */
    private void genPrintPage(List<String> list) {
        canvas.drawColor(Color.WHITE);
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 50 * 1);
        Paint dashlinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint title_paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF line_rect = new RectF(0, 0, 1200 + 200, 150);
        float title_x = line_rect.centerX();
        // Centres the text vertically in the box. Font metrics top is negative and bottom is
        // positive, so subtracting their sum from top plus bottom and halving gives the baseline.
        // For example, a 0..150 box with top -80 and bottom 20 gives (150 + 60) / 2 = 105.
        float title_y = (line_rect.top + line_rect.bottom - (title_paint.getFontMetrics().bottom + title_paint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200,200);
        canvas.drawRoundRect(line_rect, 50 * 0.3f, 50 * 0.3f, linePaint);
        canvas.drawText(title, title_x, title_y, title_paint);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 750);
        // Uses the same centring as the title, inside a 50-pixel cell.
        float print_y =  (50 - (paint.getFontMetrics().top + paint.getFontMetrics().bottom)) / 2 ;
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 3; x++) {
                canvas.save();
                // Column x is offset by x*550 and row y by 100 + y*150, relative to (200, 750).
                // list.get(y*3+x) reads row-major; for example, row 2 column 1 is item 7 at (750,
                // 1150).
                canvas.translate(x * 50 * 11, 100+y * 50 * 3);
                canvas.drawText(list.get(y*3+x), 0, print_y, paint);
                canvas.restore();
            }
        }
        canvas.restore();
        // The grid paint is reused for the subtitle, now centred and 40 pixels high.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(50 * 0.8f);
        String subtitle = getString(R.string.print_page_sub_title);
        canvas.save();
        canvas.translate(0, 500);
        // The subtitle baseline sits at y 500, horizontally centred on the bitmap, between the
        // title box (200 to 350) and the grid.
        canvas.drawText(subtitle, this.width / 2.0f, 0, paint);
        canvas.restore();

        Drawable d = ContextCompat.getDrawable(this,R.drawable.print_logo);
        // The logo occupies (150, 2650) to (250, 2750), and the dashed line runs across the full
        // width at y 2650, just above the footer.
        d.setBounds(50*3, 2900-50*5, 50*5, 2900-50*3);
        d.draw(canvas);
        canvas.drawLine(0, 2900-50*5, this.width , 2900-50*5, dashlinePaint);
        title_paint.setTextScaleX(1);
        title_paint.setTextSize(50 * 0.5f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1000+400, 2900-50*5+50 * 0.5f, title_paint);
        iv.setImageBitmap(bitmap);
        imgFile = new File(getFilesDir(), "print.jpg");
    }

}

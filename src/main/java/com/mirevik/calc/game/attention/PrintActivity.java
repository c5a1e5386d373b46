/*
 * Draws a 1000 x 1450 printable page of several randomly filled number grids, shows it in a
 * zoomable image view, and lets the user print or share it. Choosing a size in the spinner calls
 * genPage, which redraws the page into the shared bitmap field. The print and share buttons both
 * read whatever that field holds at the moment. Per-level layout arrays decide where each grid
 * sits and how many grids fit across and down the page, and onDestroy recycles the last bitmap.
 */
package com.mirevik.calc.game.attention;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.HandScaleImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintActivity extends AdActivity {
    private HandScaleImageView iv;
    private Bitmap bitmap;
    /**
     * The eight-entry layout arrays below are indexed by level - minLevel, so index 0 is 3 x 3 and
     * index 7 is 10 x 10. Their offsets and gaps are in units of pt, which is 50 px.
     */
    private int maxLevel = 10;
    private int minLevel = 3;
    // 起始top，分别对应level，3-10
    private float[] tops = {4f, 4f, 4f, 4f, 3f, 5f, 4f, 4f};
    // 起始left,同上
    private float[] lefts = {2.5f, 2, 3, 2, 2, 1f, 5.5f, 5f};
    // 列水平间距，同上
    private float[] horizontalSpace = {3, 2, 4, 4, 2, 2f, 0f, 0f};
    // 每列垂直间距,同上
    private float[] verticalSpace = {3f, 2f, 3f, 2f, 2f, 4f, 3f, 2f};
    // 横向的空白范围个数
    private int[] horizontalSize = {3, 3, 2, 2, 2, 2, 1, 1};
    // 竖向的空白范围个数
    private int[] verticalSize = {4, 4, 3, 3, 3, 2, 2, 2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_schulter);
        setToolbarTitle(R.string.title_activity_schulter_print);

        iv = findViewById(R.id.iv);
        Spinner spnLevel = findViewById(R.id.spn_level);
        // Eight labels, from "3 x 3" at position 0 to "10 x 10" at position 7, so a spinner
        // position plus minLevel gives the level.
        String[] aryLevel = new String[maxLevel - minLevel + 1];
        for (int i = minLevel; i <= maxLevel; i++) {
            aryLevel[i - minLevel] = i + " x " + i;
        }
        ArrayAdapter<String> spnAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, aryLevel);
        spnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLevel.setAdapter(spnAdapter);
        // Position 2 is the "5 x 5" entry.
        spnLevel.setSelection(2);
        spnLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 4 gives level 7.
                int level = position + minLevel;
                genPage(level);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(R.id.fab_print).setOnClickListener(view -> {
            ShareUtils shareUtils = new ShareUtils();
            // Writes the current bitmap as a PNG at quality 100 and prints it from the returned
            // Uri, scaled to fit on a portrait page.
            Uri uri = shareUtils.saveImage(PrintActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
            PrintHelper printHelper = new PrintHelper(PrintActivity.this);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
            try {
                printHelper.printBitmap("print page", uri);
            } catch (FileNotFoundException ex) {
                // Shown when printBitmap cannot open the saved image at that Uri.
                Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.fab_share)
                .setOnClickListener(view -> new ShareUtils().share(this, bitmap, Bitmap.CompressFormat.PNG));
    }

    // Fills a level x level grid with the numbers 1..level² in random order
    private int[][] genData(int level) {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= level * level; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        int[][] data = new int[level][level];
        // i / level picks the row and i % level the column; for example, with level 4 and i = 6
        // the value goes to data[1][2].
        for (int i = 0; i < level * level; i++) {
            data[i / level][i % level] = list.get(i);
        }
        return data;
    }

    private void genPage(int level) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Fifty px is both the side of every grid cell and the unit that scales all the layout
        // arrays.
        float pt = 50;
        textPaint.setTextSize(pt);

        Paint lineDashed = new Paint(Paint.ANTI_ALIAS_FLAG);        // tear-off line paint
        lineDashed.setAntiAlias(true);
        lineDashed.setColor(Color.BLACK);
        lineDashed.setStrokeWidth(3f);
        lineDashed.setStyle(Paint.Style.STROKE);
        lineDashed.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0));

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);

        Paint lineForRange = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineForRange.setColor(Color.LTGRAY);
        lineForRange.setStyle(Paint.Style.STROKE);
        lineForRange.setStrokeWidth(2f);

        Paint lightP = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        int width = 1000;
        int height = 1450;             //A4 size
        // A fresh bitmap is made on every call and replaces the field that printing, sharing and
        // onDestroy use.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.save();
        // The title band covers y 50 to 150. Its baseline is (0 + 100 - (bottom + top)) / 2 in the
        // shifted space, which centres the text vertically.
        canvas.translate(0, pt);
        Rect toolbar = new Rect(0, 0, width, 2 * (int) pt);
        textPaint.setTextSize(pt * 1.0f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float titleBaseline = (toolbar.top + toolbar.bottom - (fm.bottom + fm.top)) / 2;
        canvas.drawText(getString(R.string.title_activity_attention), toolbar.centerX(), titleBaseline, textPaint);
        canvas.restore();

        textPaint.setTextSize(pt * 0.5f);
        canvas.save();
        // Origin of the first grid; for level 5 this is lefts[2] * 50 = 150 and tops[2] * 50 =
        // 200.
        canvas.translate(pt * lefts[level - minLevel], pt * tops[level - minLevel]);
        // Level 5 uses verticalSize 3 and horizontalSize 2, which gives six grids on the page.
        for (int i = 0; i < verticalSize[level - minLevel]; i++) {
            for (int j = 0; j < horizontalSize[level - minLevel]; j++) {
                canvas.save();
                // A grid's offset is its index times the grid side plus the gap. For level 5 with
                // j = 1, l = 250 + 200 = 450; with i = 1, t = 250 + 150 = 400.
                float l = j * level * pt + j * horizontalSpace[level - minLevel] * pt;
                float t = i * level * pt + i * verticalSpace[level - minLevel] * pt;
                canvas.translate(l, t);
                // Each grid gets its own shuffle, so no two grids on the page are meant to share a
                // layout.
                int[][] data = genData(level);

                // The border sits 8 px outside the cells so the thicker outline does not cover the
                // edge cells.
                RectF edge = new RectF(-8, -8, pt * level + 8, pt * level + 8);
                for (int row = 0; row < level; row++) {
                    for (int col = 0; col < level; col++) {
                        RectF rect = new RectF(col * pt, row * pt, (col + 1) * pt, (row + 1) * pt);
                        float baseline = PaintUtils.getBaselineY(rect, textPaint);
                        canvas.drawText(String.valueOf(data[row][col]), rect.centerX(), baseline, textPaint);
                        canvas.drawRect(rect, linePaint);
                    }
                }
                canvas.drawRect(edge, lightP);
                canvas.restore();
            }
        }
        canvas.restore();

        // For level 7 the third row of grids ends at y = 150 + 900 + 350 = 1400, exactly where the
        // footer text and the tear-off line go.
        if (level != 7) {
            Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
            // The 50 px logo sits below the dashed line, filling the strip from y 1400 to the
            // bottom of the page.
            logo.setBounds(100, 1400, 150, 1450);
            logo.draw(canvas);

            canvas.drawLine(0, 1400, width, 1400, lineDashed);
            textPaint.setTextSize(pt * 0.4f);
            // Still centre-aligned here, so the app name is centred on x = 800 with its baseline
            // 25 px below the line.
            canvas.drawText(getString(R.string.app_name), 800, 1400 + pt / 2f, textPaint);
            canvas.save();
            // The intro text starts at (100, 1350) and wraps at 800 px. Alignment is switched to
            // LEFT so that each wrapped line begins at that x.
            canvas.translate(100, 1350);
            textPaint.setTextAlign(Paint.Align.LEFT);
            String content = getString(R.string.schulte_print_intro);
            // StaticLayout.Builder exists only from API 23, so older devices use the older
            // constructor with the same width and normal alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout sl = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, 800)
                        .build();
                sl.draw(canvas);
            } else {
                StaticLayout sl = new StaticLayout(content, textPaint, 800, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
                sl.draw(canvas);
            }
            canvas.restore();
        }
        iv.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a null bitmap when no page was drawn, and against recycling the same
        // bitmap twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Swaps the default exit animation for a slide to the right.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

/*
 * Renders a printable arithmetic worksheet into an off-screen bitmap, shows it, and lets the user
 * share, print or regenerate it. Settings start from the launching intent's extras and can be
 * replaced from a dialog. onCreate reads them and calls init, which builds the paints, bitmap and
 * canvas. gen then fills the canvas whenever the window attaches or the menu asks. The share
 * button and the print action both read the same bitmap field, so they send whatever gen last
 * drew.
 */
package com.mirevik.calc.study;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.GenerateSubject;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 打印功能
 */
public class PrintPageActivity extends AdActivity {

    /**
     * 画布宽度
     */
    int width = 1050;
    /**
     * Canvas size in pixels; every margin and cell size in gen is carved out of these two values.
     */
    int height = 1480;
    /**
     * 顶边距
     */
    int spaceTop = 100;
    /**
     * 底边距
     */
    int spaceBottom = 80;
    /**
     * 左边距
     */
    int spaceLeft = 75;
    /**
     * 右边距
     */
    int spaceRight = 75;
    /**
     * 手工裁剪区域宽度
     */
    int cutLineRight = 80;
    /**
     * 标题栏高度
     */
    int titleHeight = 87;
    /**
     * 二级标题栏高度
     */
    int subTitleHeight = 80;
    /**
     * 是否显示位置辅助线
     */
    boolean showGuilds = false;
    /**
     * 文字最大大小
     */
    float maxTextSize = 28f;

    /**
     * 生成题目数量
     */
    int count = 40;
    /**
     * 显示列数
     */
    int column = 4;

    /**
     * Shows the generated bitmap; also serves as the anchor view for the print error snackbar.
     */
    ImageView iv;

    /**
     * Paint for the subject lines; gen resizes it on every call to fit the row height.
     */
    TextPaint textPaint;
    TextPaint textPaintTitle;
    TextPaint textPaintSubTitle;
    Paint paintLine;
    /**
     * Draws the vertical cut line with 4-pixel dashes and 4-pixel gaps.
     */
    Paint paintDashLine;
    /**
     * Used for the rotated cut-strip text and, when showGuilds is set, for the layout guide lines.
     */
    TextPaint paintGuides;

    /**
     * Single page image shared by gen, the share button and the print action; gen redraws it in
     * place.
     */
    Bitmap bitmap;
    Canvas canvas;

    File imgFile;

    /**
     * 题目数量
     */
    int addCount;
    /**
     * Per-operation counts, enable flags and operand ranges, passed unchanged to
     * GenerateSubject.gen; the settings dialog overwrites them all at once.
     */
    int subCount;
    int mulCount;
    int divCount;
    boolean isAdd;
    boolean isSub;
    boolean isMul;
    boolean isDiv;
    int addMin;
    int addMax;
    int subMin;
    int subMax;
    /**
     * 乘除题难度级别
     */
    int mulDivLevel;
    /**
     * 加减题难度级别选择器索引
     */
    private int spnAddSubIndex;
    /**
     * 乘除题难度级别选择器索引
     */
    private int spnMulDivIndex;


    /**
     * Menu has settings, regenerate and print entries, handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充菜单; 如果存在, 添加到Action Bar.
        getMenuInflater().inflate(R.menu.activity_print_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 这里处理操作栏点击
        switch (item.getItemId()) {
            case R.id.action_setting:
                // The callback copies every value from the dialog into the fields, then
                // regenerates so the preview reflects the new settings; the current spinner
                // indices also go to the dialog constructor.
                new PrintPageDialogFragment((addCount, subCount, mulCount, divCount, isAdd, isSub, isMul, isDiv,
                                             addMin, addMax, subMin, subMax, mulDivLevel, spnAddSubIndex, spnMulDivIndex) -> {
                    this.addCount = addCount;
                    this.subCount = subCount;
                    this.mulCount = mulCount;
                    this.divCount = divCount;
                    this.isAdd = isAdd;
                    this.isSub = isSub;
                    this.isMul = isMul;
                    this.isDiv = isDiv;
                    this.addMin = addMin;
                    this.addMax = addMax;
                    this.subMin = subMin;
                    this.subMax = subMax;
                    this.mulDivLevel = mulDivLevel;
                    this.spnAddSubIndex = spnAddSubIndex;
                    this.spnMulDivIndex = spnMulDivIndex;

                    gen();

                }, spnAddSubIndex, spnMulDivIndex).show(getSupportFragmentManager(), "stateless");
                return true;
            case R.id.action_gen:
                gen();
                return true;
            case R.id.action_print:
                // Saves the current bitmap as a full-quality PNG and prints it from the returned
                // Uri, scaled to fit a portrait page.
                ShareUtils util = new ShareUtils();
                Uri uri = util.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
                PrintHelper ph = new PrintHelper(this);
                ph.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                ph.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);

                try {
                    ph.printBitmap("print page", uri);
                } catch (FileNotFoundException fne) {
                    Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_page);

        setToolbarTitle(R.string.ysx20);

        // Each extra falls back to a default: 20 addition and 20 subtraction subjects in the range
        // 0 to 20, with multiplication and division off.
        addCount = getIntent().getIntExtra("addCount", 20);
        subCount = getIntent().getIntExtra("subCount", 20);
        mulCount = getIntent().getIntExtra("mulCount", 0);
        divCount = getIntent().getIntExtra("divCount", 0);
        isAdd = getIntent().getBooleanExtra("add", true);
        isSub = getIntent().getBooleanExtra("sub", true);
        isMul = getIntent().getBooleanExtra("mul", false);
        isDiv = getIntent().getBooleanExtra("div", false);
        addMin = getIntent().getIntExtra("addMin", 0);
        subMin = getIntent().getIntExtra("subMin", 0);
        addMax = getIntent().getIntExtra("addMax", 20);
        subMax = getIntent().getIntExtra("subMax", 20);
        mulDivLevel = getIntent().getIntExtra("mulDivLevel", 0);

        count = getIntent().getIntExtra("count", 40);

        iv = findViewById(R.id.iv);
        iv.setOnClickListener(v -> {
        });

        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.share(PrintPageActivity.this, bitmap, Bitmap.CompressFormat.PNG);
            }
        });

        // init must run here so that canvas exists before onAttachedToWindow calls gen.
        init();
    }

    private void init() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(28f);
        textPaint.setColor(Color.BLACK);

        textPaintTitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintTitle.setAntiAlias(true);
        textPaintTitle.setTextSize(titleHeight * .5f);
        textPaintTitle.setTextAlign(Paint.Align.CENTER);

        textPaintTitle.setColor(Color.BLACK);

        textPaintSubTitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintSubTitle.setAntiAlias(true);
        textPaintSubTitle.setTextSize(subTitleHeight * .3f);
        textPaintSubTitle.setTextAlign(Paint.Align.CENTER);
        textPaintSubTitle.setColor(Color.BLACK);

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.BLACK);
        paintLine.setStrokeWidth(2f);
        paintLine.setStyle(Paint.Style.STROKE);

        paintDashLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDashLine.setAntiAlias(true);
        paintDashLine.setColor(Color.BLACK);
        paintDashLine.setStrokeWidth(2f);
        paintDashLine.setStyle(Paint.Style.STROKE);
        paintDashLine.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0f));

        paintGuides = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintGuides.setAntiAlias(true);
        paintGuides.setColor(Color.BLACK);
        paintGuides.setTextSize(20f);

        // RGB_565 has no alpha channel and uses 16 bits per pixel, so the page is opaque and gen
        // paints it white first.
        bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.RGB_565);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        gen();
    }

    private void gen() {
        // Guards against gen running before init has created the canvas.
        if (canvas == null) return;

        ArrayList<String> subs = GenerateSubject.gen(
                addCount, subCount, mulCount, divCount,
                isAdd, isSub, isMul, isDiv,
                addMin, addMax, subMin, subMax, mulDivLevel);
        // Clears the previous worksheet; with an empty subject list the method stops here, leaving
        // a blank page without titles and without calling setImageBitmap.
        canvas.drawColor(Color.WHITE);
        if (subs.size() == 0) return;

        // More subjects get more columns: up to 80 use 4, 81 to 120 use 5, and anything above uses
        // 6.
        if (subs.size() <= 80) {
            column = 4;
        }
        else if (subs.size() <= 120) {
            column = 5;
        }
        else column = 6;

        // Ceiling division, so a partial last row still gets a row: 40 subjects in 4 columns give
        // 10 rows, 41 give 11.
        int row = subs.size() / column + (subs.size() % column != 0 ? 1 : 0);
        // Worked example with 40 subjects: column width is (1050 - 75 - 75 - 80) / 4 = 205 and row
        // height is (1480 - 100 - 80 - 87 - 80) / 10 = 113.
        int coluWidth = (width - spaceLeft - spaceRight - cutLineRight) / column;
        int rowHeight = (height - spaceTop - spaceBottom - titleHeight - subTitleHeight) / row;

        // Text is 40 percent of the row height, capped at maxTextSize: 113 gives 45.2, capped to
        // 28, while 100 subjects (20 rows of 56) give 22.4.
        float textSize = rowHeight * 0.4f > maxTextSize ? maxTextSize : rowHeight * 0.4f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Stops the last row early once the index passes the list end, so a partial row is
                // not read past its end.
                if (column*i+j > subs.size() -1) {
                    break;
                }
                // The y position is the baseline, so the full font height plus a fixed 40
                // pixels keeps the glyphs below the top of their cell.
                canvas.drawText(subs.get(column * i + j), coluWidth * j + spaceLeft + 20, rowHeight * i + spaceTop + titleHeight + subTitleHeight + fontHeight + 40, textPaint);
            }
        }

        // 画标题
        Paint.FontMetrics fontMetrics1 = textPaintTitle.getFontMetrics();
        // Baseline is the band centre plus half the font height minus the bottom metric, which
        // vertically centres the glyphs in the title band; x 485 is the centre of the area left of
        // the cut strip.
        float fh1 = fontMetrics1.bottom - fontMetrics1.top;
        canvas.drawText(
                this.getString(R.string.print_page_title),
                (width - cutLineRight) / 2,
                spaceTop + titleHeight / 2.0f + fh1 / 2 - fontMetrics1.bottom, textPaintTitle);

        // Same centring as the title, applied to the subtitle band that starts right below it.
        Paint.FontMetrics fontMetrics2 = textPaintSubTitle.getFontMetrics();
        float fh2 = fontMetrics2.bottom - fontMetrics2.top;
        canvas.drawText(
                this.getString(R.string.print_page_sub_title),
                (width - cutLineRight) / 2,
                spaceTop + titleHeight + subTitleHeight / 2.0f + fh2 / 2 - fontMetrics2.bottom, textPaintSubTitle);

        // 标题下方分隔线
        canvas.drawLine(spaceLeft, spaceTop + titleHeight+subTitleHeight, width - cutLineRight - spaceRight, spaceTop + titleHeight+subTitleHeight, paintLine);

        // 画logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Logo sits inside the cut strip, from x 970 to 1050 and y 1280 to 1360.
        logo.setBounds(width - cutLineRight, height - 200, width, height - 120);
        logo.draw(canvas);
        // 画裁剪线
        canvas.drawLine(width - cutLineRight, 0, width - cutLineRight, height, paintDashLine);

        // 画裁剪旋转文字
        canvas.save();
        // Rotating 90 degrees about the page centre (525, 740) maps drawing point (0, 285) to
        // bitmap point (980, 215), so the text runs downward inside the cut strip to the right of
        // the line at x 970; the app name at x 140 starts 140 pixels lower.
        canvas.rotate(90f, width / 2, height / 2);
        paintGuides.setTextSize(20f);
        canvas.drawText(this.getString(R.string.print_cut_guide_line), 0, 285, paintGuides);
        paintGuides.setTextSize(26f);
        canvas.drawText(this.getString(R.string.app_name), 140, 285, paintGuides);
        // Restoring drops the rotation so the guide lines below are drawn in normal page
        // coordinates.
        canvas.restore();

        iv.setImageBitmap(bitmap);

        imgFile = new File(getFilesDir(), "print.jpg");

        // Debug overlay outlining the margins and the title and subtitle bands.
        if (showGuilds) {
            canvas.drawLine(0, spaceTop, width - cutLineRight, spaceTop, paintGuides);
            canvas.drawLine(0, height - spaceBottom, width - cutLineRight, height - spaceBottom, paintGuides);
            canvas.drawLine(spaceLeft, 0, spaceLeft, height, paintGuides);
            canvas.drawLine(width - cutLineRight - spaceRight, 0, width - cutLineRight - spaceRight, height, paintGuides);

            // 标题
            canvas.drawLine(0, spaceTop + titleHeight, width - cutLineRight, spaceTop + titleHeight, paintGuides);

            // 二级标题
            canvas.drawLine(0, spaceTop + titleHeight + subTitleHeight, width - cutLineRight, spaceTop + titleHeight + subTitleHeight, paintGuides);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Called after finish so the closing uses the slide-right animations.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

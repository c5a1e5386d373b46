/*
 * Renders a printable puzzle sheet into one fixed-size bitmap: the number grid and the numbers to
 * find in the top half, the same grid with answer lines and struck-through numbers in the bottom
 * half, plus dashed cut lines, a scissors icon, a logo and rotated guide text in a right strip.
 * The puzzle comes from a GameData intent extra or is generated at the current grid size, and the
 * settings dialog or the generate menu draws a new one. initDrawData builds the paints and the
 * shared bitmap once, and each drawPage repaints the whole page over it. The share and print
 * buttons read that same bitmap, so they send whatever was last drawn.
 */
package com.mirevik.calc.game.searchpuzzle;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.File;
import java.io.FileNotFoundException;

public class PrintActivity extends AdActivity {
    /**
     * Page size in pixels; every coordinate in drawPage is an absolute position on this page.
     */
    int width = 1050, height = 1480;
    int cellWidth, cellHeight;
    /**
     * Grid size for generated puzzles; createData updates it so the generate menu and the settings
     * dialog reuse the last choice.
     */
    private int orders = 8;
    TextPaint textPaintNum, textPaint, textPaintTitle, textPaintSubTitle, textPaintSearchNum;
    Paint paintCellLine, paintLinefound;
    Paint paintLine, paintDashLine;
    TextPaint paintGuides;
    Canvas canvas;
    Bitmap bitmap;
    ImageView iv;
    File imgFile;
    /**
     * One listener instance, so both a dialog opened from the menu and one restored by the
     * fragment manager regenerate the page at the chosen size.
     */
    private final PrintSettingsDialogFragment.IListener settingsListener = which -> createData(which);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_print, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_setting:
                PrintSettingsDialogFragment dialog = PrintSettingsDialogFragment.getInstance(orders);
                dialog.setListener(settingsListener);
                dialog.show(getSupportFragmentManager(), "stateless");
                return true;
            case R.id.action_gen:
                createData(orders);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        setToolbarTitle(R.string.activity_search_puzzle);
        iv = findViewById(R.id.iv);
        // Paints, the page bitmap and its canvas must exist before drawPage, which both branches
        // below call.
        initDrawData();
        if (getIntent().hasExtra("gameData")) {
            // A GameData passed in the intent is printed as it is; otherwise a new puzzle of the
            // default size is generated.
            drawPage((GameData) getIntent().getSerializableExtra("gameData"));
        } else {
            createData(orders);
        }

        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.share(PrintActivity.this, bitmap, Bitmap.CompressFormat.PNG);
            }
        });

        findViewById(R.id.fab_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils();
                // The page is saved as PNG at quality 100 and printed from the returned Uri,
                // fitted to a portrait page; if the file cannot be opened a short snackbar is
                // shown instead.
                Uri uri = shareUtils.saveImage(PrintActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
                PrintHelper photoPrinter = new PrintHelper(PrintActivity.this);
                photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                photoPrinter.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
                try {
                    photoPrinter.printBitmap("print page", uri);
                } catch (FileNotFoundException e) {
                    Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // A settings dialog restored after recreation gets its listener back.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrintSettingsDialogFragment) {
                ((PrintSettingsDialogFragment) fragment).setListener(settingsListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        PrintSettingsDialogFragment.release();
        super.onDestroy();
    }

    public void createData(int orders) {
        // The size is stored first so later regenerations use it.
        this.orders = orders;
        GameData gameData = new GameData(orders);
        drawPage(gameData);
    }

    private void initDrawData() {
        textPaintNum = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintNum.setColor(ContextCompat.getColor(this, R.color.black));
        textPaintNum.setTextAlign(Paint.Align.CENTER);
        textPaintSearchNum = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintSearchNum.setColor(ContextCompat.getColor(this, R.color.black));
        textPaintSearchNum.setTextAlign(Paint.Align.LEFT);

        paintCellLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCellLine.setColor(ContextCompat.getColor(this, R.color.black));
        paintCellLine.setStyle(Paint.Style.STROKE);
        paintCellLine.setStrokeWidth(2);
        paintLinefound = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLinefound.setColor(ContextCompat.getColor(this, R.color.black));
        paintLinefound.setStyle(Paint.Style.FILL_AND_STROKE);
        paintLinefound.setStrokeWidth(2);
        paintLinefound.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(28);
        textPaint.setColor(Color.BLACK);
        textPaintTitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintTitle.setAntiAlias(true);
        textPaintTitle.setTextSize(30);
        textPaintTitle.setTextAlign(Paint.Align.LEFT);
        textPaintTitle.setColor(Color.BLACK);
        textPaintSubTitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintSubTitle.setAntiAlias(true);
        textPaintSubTitle.setTextSize(20);
        textPaintSubTitle.setTextAlign(Paint.Align.CENTER);
        textPaintSubTitle.setColor(Color.BLACK);
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.BLACK);
        paintLine.setStrokeWidth(2);
        paintLine.setStyle(Paint.Style.STROKE);
        paintDashLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDashLine.setAntiAlias(true);
        paintDashLine.setColor(Color.BLACK);
        paintDashLine.setStrokeWidth(2);
        paintDashLine.setStyle(Paint.Style.STROKE);
        paintDashLine.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        paintGuides = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintGuides.setAntiAlias(true);
        paintGuides.setColor(Color.BLACK);
        paintGuides.setTextSize(20);
        // One bitmap and canvas serve every redraw; RGB_565 has no alpha, so drawPage starts by
        // filling white.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    private void drawPage(GameData gameData) {
        // Each grid fits in 560 px, e.g. 8 orders give 70 px cells and a 560 px grid, while 9
        // orders give 62 px cells and leave 2 px unused.
        cellHeight = cellWidth = 560 / gameData.getOrders();

        textPaintNum.setTextSize(cellWidth * 0.5f);
        GameUtils.fillPixelInCells(gameData, cellWidth, cellHeight);

        // Answer line ends are computed in grid-local pixels from each line's first and last cell,
        // ready for the answer grid drawn under its own translation.
        for (SearchLineNum line : gameData.getNumSearchList()) {
            line.setDeleteLine(GameUtils.convertCell2Pixel(line.getCells()[0], line.getCells()[line.getCells().length - 1], cellWidth, cellHeight));
        }

        canvas.drawColor(Color.WHITE);
        canvas.drawText(getString(R.string.activity_search_puzzle), 80, 100, textPaintTitle);

        canvas.save();
        // The question grid starts at (80,140) and reaches y 700 at full size, above the cut line
        // at y 740.
        canvas.translate(80, 140);
        //-------------paint Question area-------------
        for (int y = 0; y < gameData.getCells().length; y++) {
            for (int x = 0; x < gameData.getCells().length; x++) {
                Rect outer = new Rect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight);
                canvas.drawRect(outer, paintCellLine);
                Paint.FontMetrics fontMetrics = textPaintNum.getFontMetrics();
                float offset = fontMetrics.bottom + fontMetrics.top;
                canvas.drawText(String.valueOf(gameData.getCells()[y][x].getNum()), outer.centerX(), (y * cellHeight + (y + 1) * cellHeight - offset) / 2, textPaintNum);
            }
        }

        canvas.restore();
        //-------------paint choices area-------------
        canvas.save();
        canvas.translate(720, 140);
        // The 560 px column is split evenly among the numbers to find, so the list must not be
        // empty; e.g. 5 numbers give 112 px rows and 56 px text, and the offset (row height minus
        // bottom+top, halved) centres each number in its row.
        int searchNumHeight = 560 / gameData.getNumSearchList().size();
        textPaintSearchNum.setTextSize(searchNumHeight / 2);
        // Both lists share this paint, so strike-through is switched off here and on again for the
        // answer list.
        textPaintSearchNum.setStrikeThruText(false);
        Paint.FontMetrics fontMetrics = textPaintSearchNum.getFontMetrics();
        float offset = (searchNumHeight - (fontMetrics.bottom + fontMetrics.top)) / 2;
        for (int i = 0; i < gameData.getNumSearchList().size(); i++) {
            SearchLineNum searchLine = gameData.getNumSearchList().get(i);
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < searchLine.getCells().length; c++) {
                sb.append(searchLine.getCells()[c].getNum());
            }
            canvas.drawText(sb.toString(), 0, i * searchNumHeight + offset, textPaintSearchNum);
        }
        canvas.restore();

        canvas.drawText(getString(R.string.title_num_search_puzzle_answer), 80, 800, textPaintTitle);
        //-------------paint answer area-------------
        canvas.save();
        // The answer grid sits 700 px below the question grid with the same cell size, so the
        // grid-local line ends computed above fit it.
        canvas.translate(80, 840);
        for (int y = 0; y < gameData.getCells().length; y++) {
            for (int x = 0; x < gameData.getCells().length; x++) {
                Rect outer = new Rect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight);
                canvas.drawRect(outer, paintCellLine);
                Paint.FontMetrics fontMetrics1 = textPaintNum.getFontMetrics();
                float offset1 = fontMetrics1.bottom + fontMetrics1.top;
                canvas.drawText(String.valueOf(gameData.getCells()[y][x].getNum()), outer.centerX(), (y * cellHeight + (y + 1) * cellHeight - offset1) / 2, textPaintNum);
            }
        }
        //lines
        for (SearchLineNum line : gameData.getNumSearchList()) {
            canvas.drawLine(line.getDeleteLine().getStartPoint().x,
                    line.getDeleteLine().getStartPoint().y,
                    line.getDeleteLine().getEndPoint().x,
                    line.getDeleteLine().getEndPoint().y, paintLinefound);
        }

        canvas.restore();
        //-------------paint choices area-------------
        canvas.save();
        canvas.translate(720, 840);
        int answerLineHeight = 560 / gameData.getNumSearchList().size();
        textPaintSearchNum.setTextSize(answerLineHeight / 2);
        // The answer list is struck through to show each number as found.
        textPaintSearchNum.setStrikeThruText(true);
        Paint.FontMetrics fontMetrics1 = textPaintSearchNum.getFontMetrics();
        float offset1 = (answerLineHeight - (fontMetrics1.bottom + fontMetrics1.top)) / 2;
        for (int i = 0; i < gameData.getNumSearchList().size(); i++) {
            SearchLineNum searchLine = gameData.getNumSearchList().get(i);
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < searchLine.getCells().length; c++) {
                sb.append(searchLine.getCells()[c].getNum());
            }
            canvas.drawText(sb.toString(), 0, i * answerLineHeight + offset1, textPaintSearchNum);
        }
        canvas.restore();

        // draw cut line
        canvas.drawLine(0, 740, 960, 740, paintDashLine);
        canvas.drawLine(960, 0, 960, 1480, paintDashLine);
        Drawable scissors = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        scissors.setBounds(width / 2 - 24, 1000, width / 2 + 24, 1048);
        canvas.save();
        // The scissors rect is centred at (525,1024); rotating 270 degrees about (525,740) moves
        // that centre to (809,740), so the icon sits on the horizontal cut line, turned along it.
        canvas.rotate(270, width / 2, 740);
        scissors.draw(canvas);
        canvas.restore();

        // draw logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the right strip from x 960 to the page edge, between 200 and 110 px above
        // the bottom.
        logo.setBounds(960, height - 200, width, height - 110);
        logo.draw(canvas);
        // draw text
        canvas.save();
        // Rotated 90 degrees about the page centre (525,740), the point (0,285) maps to (980,215)
        // and (140,285) to (980,355), so both texts run down the right strip with the app name
        // after the guide.
        canvas.rotate(90, width / 2, height / 2);
        paintGuides.setTextSize(20);
        canvas.drawText(getString(R.string.print_cut_guide_line), 0, 285, paintGuides);
        paintGuides.setTextSize(26);
        canvas.drawText(getString(R.string.app_name), 140, 285, paintGuides);
        canvas.restore();

        // The preview shows the same bitmap object that share and print use.
        iv.setImageBitmap(bitmap);
        imgFile = new File(getExternalFilesDir("print"), "print.jpg");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the screen and plays the slide-right transition after the default back handling.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

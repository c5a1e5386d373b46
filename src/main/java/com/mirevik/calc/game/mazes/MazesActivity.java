/*
 * Hosts the maze game screen: it picks a grid size from a fixed list, asks the MazeView to
 * generate and show a maze of that size, and answers the view's win callback with a play-again or
 * exit dialog. The chosen size lives in areaIndex and count, which the settings dialog updates and
 * the restart button reuses together with the view's current wall setting. The print menu action
 * reads the view's current cells, draws them onto a fixed-size bitmap with a title header and a
 * footer, saves it as a PNG and opens the print template screen with the saved image's Uri.
 */
package com.mirevik.calc.game.mazes;

import android.content.DialogInterface;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class MazesActivity extends AdActivity {
    private static final String TAG = "MazesActivity";
    String title;
    MazeView mazeView;
    /**
     * Parallel to shows: the spinner position picked in the settings dialog indexes both arrays,
     * so they must keep the same length and order; each value is the grid side passed to genMaze.
     */
    private int[] counts = new int[]{10, 15, 20,25,30,50};
    private String[] shows = new String[]{"10x10", "15x15", "20x20","25x25","30x30","50x50"};
    /**
     * Defaults to index 1, so a fresh screen starts at 15x15; count is derived from it at
     * construction, and both are updated together only by the settings OK button.
     */
    private int areaIndex = 1;
    int count = counts[areaIndex];


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_iknow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mazes);
        // The caller may pass a screen title under the "name" extra; the same text becomes the
        // printed page header.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Mazes";
        }
        setToolbarTitle(title);
        mazeView = findViewById(R.id.v_game);
        mazeView.setListener(new MazeView.IListener() {
            @Override
            public void win() {
                // Play again delegates to the view's restart, while exit closes the screen with
                // the same slide-right transition used for back navigation.
                new AlertDialog.Builder(MazesActivity.this)
                        .setTitle(R.string.complete)
                        .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mazeView.restart();
                            }
                        })
                        .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                            }
                        })
                        .create()
                        .show();
            }
        });
        findViewById(R.id.btn_restart).setOnClickListener((v) -> {
            // Builds a new maze of the current size, keeping whatever wall visibility the view has
            // now.
            mazeView.genMaze(count, mazeView.isShowWall());
        });

        findViewById(R.id.btn_settting).setOnClickListener((v) -> {
            showSettingGame();
        });
        // Posting defers the first generation until the view is attached and its first layout has
        // run, instead of doing it inside onCreate; walls start visible.
        mazeView.post(() -> {
            mazeView.genMaze(count, true);
        });
    }


    private void showSettingGame() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite dialog_maze.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_maze);
        }
        Button btnCancel = window.findViewById(R.id.btn_cancel);
        Button btnOk = window.findViewById(R.id.btn_ok);
        CheckBox cbShowWall = window.findViewById(R.id.cb_show_wall);
        CheckBox cbSwapStartAndEnd = window.findViewById(R.id.cb_swap_start_exit);
        Spinner spnArea = window.findViewById(R.id.spn_area);
        // The spinner lists the labels in shows, so its positions line up with counts.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shows);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnArea.setAdapter(adapter);
        // OK applies all three settings at once and regenerates immediately; the swap flag is set
        // on the view before genMaze is called.
        btnOk.setOnClickListener(v -> {
            areaIndex = spnArea.getSelectedItemPosition();
            count = counts[spnArea.getSelectedItemPosition()];
            mazeView.setSwapStartExit(cbSwapStartAndEnd.isChecked());
            mazeView.genMaze(count, cbShowWall.isChecked());
            dialog.dismiss();
        });
        // Cancel only closes the dialog, leaving size, swap and wall settings unchanged.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // The controls are prefilled from the view's state and the stored size index, so reopening
        // the dialog shows the settings last applied.
        cbSwapStartAndEnd.setChecked(mazeView.isSwapStartExit());
        cbShowWall.setChecked(mazeView.isShowWall());
        spnArea.setSelection(areaIndex);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        // After the default back handling, the screen also plays the slide-right exit transition.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Draws a printable page into a 1140x1620 bitmap: a title header near the top, the maze in a
     * 900-pixel-wide area starting at (120, 360), and a footer below a dashed line at y=1440
     * holding a logo and the app name.
     */
    private void genPrintPage() {

        float textSize = 60;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSize);
        Paint dashPaint = PaintUtils.createStrokePaint(Color.BLACK,3);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        Paint borderLine = PaintUtils.createStrokePaint(Color.LTGRAY, 2);

        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        int headerHeight = 120;
        int marginVertical = 60;
        int marginHorizontal = 120;
        int gameHeight = 1440;
        int printWidth = 1140;

        //标识册头
        canvas.save();
        canvas.translate(0, marginVertical);
        Rect headerRect = new Rect(0, 0, printWidth, headerHeight);

        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the text vertically in the header box: FontMetrics top and bottom are offsets
        // from the baseline, so subtracting their sum from the box's top plus bottom and halving
        // puts the glyphs' middle at the box's middle, y=60 before the 60-pixel translate.
        float baseline = (headerRect.top + headerRect.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2;
        canvas.drawText(title, headerRect.centerX(), baseline, textPaint);

        // Two rules 5 pixels apart under the header, inset by the horizontal margin; with the
        // translate they land at y=180 and y=185 on the page.
        canvas.drawLine(marginHorizontal, headerRect.bottom, printWidth-marginHorizontal, headerRect.bottom, linePaint);
        canvas.drawLine(marginHorizontal, headerRect.bottom + 5, printWidth-marginHorizontal, headerRect.bottom +5, linePaint);
        canvas.restore();

        //游戏区域
        canvas.save();
        // The maze origin is 120 pixels in, matching the header rules, and 360 pixels down.
        canvas.translate(marginHorizontal, 360);

        MazePoint[][] mazePoints = mazeView.getMazePoints();
        // Fits the maze into the 900 pixels between the margins, e.g. 900/15 = 60 per cell and
        // 900/50 = 18; only the first dimension is used, so for a square grid the maze ends at
        // y=1260, above the footer line.
        int blockSize = (int) ((printWidth - marginHorizontal * 2.0f) / mazePoints.length);
        // Walls are a quarter of a cell thick with round caps, so segments meeting at a corner
        // overlap without gaps.
        Paint wallPaint = PaintUtils.createStrokePaint(Color.BLACK, blockSize / 4f);
        wallPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint borderPaint = PaintUtils.createFillPaint(Color.GRAY);
        //画全迷宫
        mazePoints[0][0].destoryLeftWall();
        mazePoints[mazePoints.length-1][mazePoints.length-1].destoryBottomWall();
        // i is the column and j the row: each cell draws only the walls still flagged 1, with x
        // taken from i and y from j.
        for (int i = 0; i < mazePoints.length; i++) {
            for (int j = 0; j < mazePoints[i].length; j++) {
                if (mazePoints[i][j].getTopWall() == 1) {
                    canvas.drawLine(i * blockSize, j * blockSize, (i + 1) * blockSize, j * blockSize, wallPaint);
                }
                if (mazePoints[i][j].getRightWall() == 1) {
                    canvas.drawLine((i + 1) * blockSize, j * blockSize, (i + 1) * blockSize, (j + 1) * blockSize, wallPaint);
                }
                if (mazePoints[i][j].getBottomWall() == 1) {
                    canvas.drawLine(i * blockSize, (j + 1) * blockSize, (i + 1) * blockSize, (j + 1) * blockSize, wallPaint);
                }
                if (mazePoints[i][j].getLeftWall() == 1) {
                    canvas.drawLine(i * blockSize, j * blockSize, i * blockSize, (j + 1) * blockSize, wallPaint);
                }
            }
        }
        canvas.restore();

        //在合适位置插入标识
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // A 120x120 logo placed directly below the dashed footer line, near the left edge.
        logo.setBounds(180, 1440, 300, 1560);
        logo.draw(canvas);

        //标识册脚
        canvas.drawLine(0, gameHeight, printWidth, gameHeight, dashPaint);
        textPaint.setTextSize(0.7f * textSize);
        // The app name is drawn at 42 pixels (0.7 of 60), centered at x=900 with its baseline 30
        // pixels below the footer line.
        canvas.drawText(getString(R.string.app_name), 900, gameHeight + textSize / 2, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The bitmap is written out as PNG, and the returned Uri is handed to the print template
        // screen under the "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

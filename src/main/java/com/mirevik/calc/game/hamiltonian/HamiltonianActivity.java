/*
 * Runs the game screen: it builds a square GameView in code below the tip text and opens the
 * LevelDialog at start. The dialog opens again from the menu and whenever the game view reports a
 * click, and each chosen level string goes to gameView.initData. The other menu action draws the
 * title, tip, current board and a footer onto a fixed 1140×1620 bitmap. It then saves that bitmap
 * as a PNG and passes its Uri to PrintTemplateActivity.
 */
package com.mirevik.calc.game.hamiltonian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;

public class HamiltonianActivity extends AdActivity {

    private static final String TAG = "HamiltonianActivity";
    GameView gameView;
    /**
     * Index of the level last picked in LevelDialog; it stays -1 until the first pick.
     */
    int current = -1;
    /**
     * Toolbar title, also drawn as the heading of the printed page.
     */
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hamiltonian, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            showLevelDialog();
        } else if (id == R.id.action_print) {
            genPrintPage();
        }
        // Both menu actions fall through to the superclass call, so its result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        finish();
        // The slide-right animation has to be set right after finish() so it replaces the default
        // exit transition.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Builds a fresh dialog on each call. It cannot be cancelled by back or an outside touch, so
     * the user leaves it only by picking a level. Picking records the index and loads that level's
     * block string into the game view.
     */
    private void showLevelDialog() {
        LevelDialog dialog = LevelDialog.newInstance();
        dialog.setListener(new LevelDialog.IListener() {
            @Override
            public void selectLevel(String blockInfo, int index) {
                current = index;
                gameView.initData(blockInfo);
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "levelDialog");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hamiltonian);

        // The intent extra "name" sets the title; without it a fixed default is used.
        title = getIntent().getStringExtra("name");
        if (title != null)
            setToolbarTitle(title);
        else {
            title = "Loop Line";
            setToolbarTitle(title);
        }

        //在布局的中部加上gameView

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted at child index 1 of the layout; its position comes only from the ConstraintSet
        // built below.
        constraintLayout.addView(gameView, 1);
        int paddingVertical = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingHorizontal = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // All four sides use the dp8 value.
        gameView.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingHorizontal);
        ConstraintSet constraintSet = new ConstraintSet();
        // Anchored under the tip text and inset from both parent edges by the same dp8 margin.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, paddingHorizontal);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, paddingHorizontal);

        //此处的长宽均使用 0：用以match_constraint
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);

        //以下使用百分比：为了保证高度与宽度相等
        // Ratio "1" with both dimensions at 0 makes the view a square whose side is set by the
        // horizontal constraints.
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(constraintLayout);

        // Clicks reported by the game view reopen the level picker.
        gameView.setListener(new GameView.IListener() {
            @Override
            public void click() {
                showLevelDialog();
            }
        });

        // init is queued on the view's message queue rather than called inline, so it runs after
        // onCreate has returned and the view has been added to the layout.
        gameView.post(() -> gameView.init());

        //输入配置 块的字符串
        showLevelDialog();
    }


    /**
     * Renders a printable page from the current board and opens the print screen with it;
     * gameView.drawPrintBoard supplies the 840×840 board image.
     */
    private void genPrintPage() {

        Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        PathEffect effect = new DashPathEffect(new float[]{4, 4}, 0);
        strokePaint.setPathEffect(effect);

        // Page layout in pixels: x 570 centres text on the 1140-wide page, and the board starts at
        // 2.5 × 60 = 150 and is 840 wide, leaving 150 on each side.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        int defaultSize = 60; //按字号标准输出 为text_size 的 1.5倍
        // The heading is 60 × 1.5 = 90 px. Each text is drawn twice at the same spot, first a
        // yellow fill and then a red hollow outline, so the outline sits on top.
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, defaultSize * 1.5f);
        int borderWidth = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int borderColor = Color.RED;
        TextPaint titleBorderPaint = PaintUtils.createTextHollowPaint(borderColor, borderWidth, Paint.Align.CENTER, defaultSize * 1.5f);

        canvas.drawText(title, 570, 180, titlePaint);
        canvas.drawText(title, 570, 180, titleBorderPaint);

        // The tip text drops to 60 × 0.5 = 30 px for both paints.
        titlePaint.setTextSize(defaultSize * 0.5f);
        titleBorderPaint.setTextSize(defaultSize * 0.5f);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getString(R.string.hamiltonian_tip), 570, 300, titlePaint);
        canvas.drawText(getString(R.string.hamiltonian_tip), 570, 300, titleBorderPaint);

        titlePaint.setColor(Color.BLACK);

        canvas.save();
        canvas.translate(2.5f * defaultSize, 420);
        Drawable pageBackgroundDrawable = new BitmapDrawable(getResources(),
                gameView.drawPrintBoard(840, 840));
        pageBackgroundDrawable.setBounds(new Rect(0, 0, 840, 840));
        pageBackgroundDrawable.draw(canvas);
        canvas.restore();

        Drawable adDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        adDrawable.setBounds(180, 1500, 300, 1620);
        adDrawable.draw(canvas);
        canvas.drawLine(0, 1500, 1140, 1500, strokePaint);
        titlePaint.setTextSize(defaultSize * 0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 900, 1530, titlePaint);

        ShareUtils shareUtils = new ShareUtils();
        // The saved PNG's Uri is the only data passed to the print screen, under the key
        // "imageUri".
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(HamiltonianActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

}

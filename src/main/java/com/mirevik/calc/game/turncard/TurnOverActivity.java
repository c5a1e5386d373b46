/*
 * Runs a card-turning game screen and can render the current cards as a printable sheet. onCreate
 * wires the toolbar, a level label and three buttons, and gives the game view the screen width. It
 * then waits until layout has sized the view before initialising it. The level dialog stores
 * currentLevel and rebuilds the board, while the content dialog changes what the cards show and
 * rebuilds it. The print menu item reads the card strings from the view and the grid size from
 * currentLevel. It draws an 1800x2750 bitmap, saves it and opens PrintTemplateActivity with the
 * saved image's Uri.
 */
package com.mirevik.calc.game.turncard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;

public class TurnOverActivity extends AdActivity {
    GameView gameView;
    TextView tvLevel;

    /**
     * Each entry reads "YxX", where genPrintPage takes the first number as rows and the second as
     * columns. The index picked in the dialog plus 4 equals the first number, for example index 2
     * gives 6 for "6x5".
     */
    String[] levels = {"4x3", "5x4", "6x5", "7x6", "8x7"};

    /**
     * Index into levels. It starts at 0 to match the label text set in onCreate, and only the
     * level dialog changes it, so reset and content changes keep the printed grid size.
     */
    int currentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_turnover);
        setToolbarTitle(R.string.activity_turncard_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            this.finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // 获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        tvLevel = findViewById(R.id.tv_level);
        gameView = findViewById(R.id.gameView);
        gameView.setScreenWidth(screenWidth);
        // post runs after layout, so getWidth and getHeight return the real size; called directly
        // in onCreate they would still be 0.
        gameView.post(() -> gameView.initView(gameView.getWidth(), gameView.getHeight()));

        tvLevel.setText(levels[0]);
        // Rebuilds the board at the current level and re-enables the view.
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            gameView.reset();
            gameView.setEnabled(true);
        });

        findViewById(R.id.btn_level).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setItems(levels, (dialog, which) -> {
                    tvLevel.setText(levels[which]);
                    currentLevel = which;
                    // which + 4 is the first number of the chosen entry, for example 0 gives 4 for
                    // "4x3".
                    gameView.reset(which + 4);
                    gameView.setEnabled(true);
                }).create().show());

        findViewById(R.id.btn_content).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.turncard_content)
                .setItems(R.array.turn_over_names, (dialog, which) -> {
                    // The index is set before reset so the rebuilt board uses the new content.
                    gameView.setContentIndex(which);
                    gameView.reset();
                    gameView.setEnabled(true);
                }).create().show());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event finishes the screen, so holding back does not repeat it, and it
        // uses the same slide animation as the toolbar navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_turn_over, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // After printing, control still falls through to the superclass handler.
        if (itemId == R.id.action_print) {
            genPrintPage();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lays out a title banner, the card grid, scissor marks and a footer on a fixed 1800x2750
     * canvas. Every position is in those pixels, with 200 on the left and right and 50 between
     * cards.
     */
    private void genPrintPage() {
        String[] strs = this.gameView.getStrs();
        // "4x3" gives Y = 4 rows and X = 3 columns.
        String[] size = levels[currentLevel].split("x");
        int Y = Integer.parseInt(size[0]);
        int X = Integer.parseInt(size[1]);

        int wholeWidth = 1800;
        int wholeHeight = 2750;

        // For "4x3", the card width is (1800 - 400 - 2*50) / 3 ≈ 433.3 and the card height is
        // (2750 - 650 - 3*50) / 4 = 487.5.
        float cardWidth = (wholeWidth - 400 /*左右*/ - (X - 1) * 50 /*列间距*/) * 1.0f / X;
        float cardHeight = (wholeHeight - 650 /*上下*/ - (Y - 1) * 50 /*行间距*/) * 1.0f / Y;

        // RGB_565 has no alpha, so the canvas is filled with white before drawing.
        Bitmap bitmap = Bitmap.createBitmap(wholeWidth, wholeHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);


        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paintFrame = PaintUtils.createStrokePaint(Color.BLACK, 4);
        // The text size is half the card width, about 216.7 for three columns, so wider grids get
        // smaller text.
        TextPaint paintText = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.5f * cardWidth);
        Paint paintDashed = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        TextPaint textPaint1 = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * 50);

        RectF cardRectf = new RectF(0, 0, 1400, 150);
        // This baseline puts the text's vertical centre on the banner's centre line: (top +
        // bottom) / 2 minus (fm.bottom + fm.top) / 2.
        float yOffset1 = ((cardRectf.top + cardRectf.bottom) - (textPaint1.getFontMetrics().bottom + textPaint1.getFontMetrics().top)) / 2;

        RectF rectf = new RectF(0, 0, cardWidth, cardHeight);
        int index = 0;
        canvas.save();
        // The 1400-wide banner spans the space between the 200 margins and runs from y 150 to 300.
        canvas.translate(200, 150);
        canvas.drawRoundRect(cardRectf, 0.3f * 50, 0.3f * 50, paint);
        canvas.drawText(getString(R.string.activity_turncard_title), cardRectf.centerX(), yOffset1, textPaint1);
        canvas.restore();
        canvas.save();
        // The grid starts at y 450, below the scissor marks drawn at y 350.
        canvas.translate(200, 450);
        for (int i = 0; i < Y; i++) {
            for (int j = 0; j < X; j++) {
                canvas.save();
                canvas.translate(j * (cardWidth + 50), i * (cardHeight + 50));
                canvas.drawRoundRect(rectf, 50 * 0.5f, 50 * 0.5f, paintFrame);
                float offset = (rectf.top + rectf.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2; // 计算y居中显示的位置
                canvas.drawText(strs[index], rectf.centerX(), offset, paintText);
                canvas.restore();
                // 每两张卡片显示同一内容
                int cardIndex = i * X + j;
                // index advances after every odd card, so cards 0 and 1 show strs[0] and cards 2
                // and 3 show strs[1]. Pairs run in row-major order and can wrap to the next row,
                // so strs must hold at least X*Y/2 entries, for example 6 for "4x3".
                if (cardIndex > 0 && cardIndex % 2 == 1) {
                    index++;
                }
            }
        }
        canvas.restore();

        Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        drawableLeft.setBounds(0, 0, 50, 50);

        canvas.save();
        // Both scissor icons sit at y 350, between the banner and the grid. They are turned by 90
        // and -90 degrees about the icon centre (25, 25) so they point toward each other.
        canvas.translate(250, 350);
        canvas.rotate(90, 25, 25);
        drawableLeft.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(1550, 350);
        canvas.rotate(-90, 25, 25);
        drawableLeft.draw(canvas);
        canvas.restore();

        Drawable drawableBottom = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // A 100x100 logo sits below the dashed line drawn at y 2650.
        drawableBottom.setBounds(150, 2650, 250, 2750);
        drawableBottom.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, paintDashed);

        // textPaint1 is reused for the footer with size 25, so this must come after the banner has
        // been drawn.
        textPaint1.setTextScaleX(1f);
        textPaint1.setTextSize(50 * 0.5f);
        String text = MessageFormat.format("{0}  {1}",
                getString(R.string.copyright), getString(R.string.app_name));
        // The footer is centred on x 1400, with its baseline at 2675.
        canvas.drawText(text, 1400, 2650 + 50 / 2f /*上边距*/, textPaint1);

        // The bitmap is saved as PNG, and the returned Uri is passed to the print screen under
        // "imageUri".
        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

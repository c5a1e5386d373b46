/*
 * Screen for the magic-square game. It wires a ten-digit keypad plus clear and minus keys to the
 * cell selected in GameView, and sends verification to the view. The view's listener reports back
 * the start, a win or a wrong answer, shown as the sum label or dialogs. The activity keeps its
 * own copy of difficulty and order, set from the level dialog, because the print page builds its
 * puzzles from those fields rather than from the view. Printing draws six newly generated puzzles
 * onto one page bitmap, saves it as a PNG and opens the print screen with its Uri.
 */
package com.mirevik.calc.game.magicsquare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;

public class MagicSquareActivity extends AdActivity {
    Button btnVerify;
    GameView gameView;
    TextView tvLevel;
    /**
     * button
     * 10 num, clear, minus
     */
    Button btnClear;
    Button btnMinus;
    Button[] btns;

    /**
     * Mirrors the view's level and is read by createBitmap; it changes only through the level
     * dialog, so both start at easy, order 3.
     */
    int difficult=0;
    int orders=3;
    private final LevelDialogFragment.LevelDialogListener levelListener = new LevelDialogFragment.LevelDialogListener() {
        @Override
        public void setNewLevel(int diff,int ord) {
            MagicSquareActivity.this.difficult=diff;
            MagicSquareActivity.this.orders=ord;
            gameView.setDifficult(diff);
            gameView.setOrders(ord);
            gameView.reset();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_square);
        setToolbarTitle(R.string.activity_num_add_title);
        btnVerify =findViewById(R.id.btn_verify);
        gameView =findViewById(R.id.game_view);
        tvLevel =findViewById(R.id.tv_level);

        btnClear =findViewById(R.id.btn_clear);
        btnMinus =findViewById(R.id.btn_minus);

        // Buttons are found by resource name "btn0" to "btn9", so the layout must define all ten
        // ids or findViewById returns null and setOnClickListener fails.
        btns = new Button[10];
        for (int i = 0; i < btns.length; i++) {
            int btnId=getResources().getIdentifier("btn" + i, "id", getPackageName());
            btns[i] = findViewById(btnId);
            btns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gameView.isEnabled()) {
                        // The digit comes from the button's label, so the label must parse as an
                        // int; input is ignored while the view is disabled.
                        gameView.setCurrentSelectedCellNum(Integer.parseInt(((Button) view).getText().toString()));
                    }
                }
            });
        }

        // 清除
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameView.isEnabled()) {
                    // Clearing writes the same Integer.MIN_VALUE sentinel that marks hidden cells
                    // in a generated square.
                    gameView.setCurrentSelectedCellNum(Integer.MIN_VALUE);
                }
            }
        });

        // 负号
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameView.isEnabled()) {
                    gameView.setMinusFlag();
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.verifyWin();
            }
        });

        gameView.setListener(new GameView.IListener() {
            @Override
            public void win(MagicSquare magicSquare) {
                // Starting a new game from the win dialog resets the view, which regenerates with
                // the view's current level.
                new WinDialogFragment(new WinDialogFragment.WinDialogListener() {
                    @Override
                    public void newGame() {
                        gameView.reset();
                    }
                },magicSquare).show(getSupportFragmentManager(), "missiles");
            }

            @Override
            public void incorrect(MagicSquare magicSquare) {
                new InCorrectDialogFragment(magicSquare).show(getSupportFragmentManager(), "missiles");
            }

            @Override
            public void startGame(MagicSquare magicSquare) {
                // Shows the target sum through the sum_answer pattern whenever the view starts a
                // game.
                tvLevel.setText(MessageFormat.format(getString(R.string.sum_answer), magicSquare.getSum()));
            }
        });

        // Deferred with post so initView runs from the message queue after layout, when the view
        // has its size.
        gameView.post(()-> gameView.initView());

        // A level dialog restored after recreation gets its listener back.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LevelDialogFragment) {
                ((LevelDialogFragment) fragment).setListener(levelListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.magic_square, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_intro:
                intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_magic_square);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_level:
                // The dialog opens with the view's current level; the chosen values are copied to
                // the activity fields as well so printed pages match the game.
                new LevelDialogFragment(levelListener, gameView.getDifficult(), gameView.getOrders()).show(getSupportFragmentManager(), "missiles");
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
            case R.id.action_reset:
                gameView.reset();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 通用部分。生成挖去一些值后所剩的数字
     */
    private Bitmap createBitmap() {
        // Each cell is 100 px, with a 30 px margin on both sides and one extra 100 px band on top
        // for the sum. Order 3 gives 360 by 460.
        int width = 100 * orders + 30 + 30;
        int height = 100 * (orders + 1) + 30 + 30;
        Paint paint1 = PaintUtils.createStrokePaint(Color.BLACK, 4);
        Paint paint2 = PaintUtils.createStrokePaint(Color.BLACK, 2);
        TextPaint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 100 * 0.4f);
        // Each call generates a fresh puzzle, so every printed grid is different from the one on
        // screen.
        MagicSquare magicSquare = (new MagicSquareTools()).generateMagicSquare(difficult, orders);
        Cell[][] cells = new Cell[orders][orders];
        for (int i = 0; i < orders; i++) {
            for (int j = 0; j < orders; j++) {
                // Cell takes column then row, and the last flag is true for cells hidden by the
                // generator.
                cells[i][j] = new Cell(j, i, magicSquare.getMatrix()[i][j], false, magicSquare.getMatrix()[i][j]==Integer.MIN_VALUE);
            }
        }

        Bitmap dstBtm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBtm);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(30, 30);
        // Baseline that centers text vertically in a 100 px band: half of 100 minus the font's
        // top-plus-bottom offset.
        float toBase = (100 - (paint.getFontMetrics().top + paint.getFontMetrics().bottom)) / 2;
        canvas.drawText(MessageFormat.format(getString(R.string.sum_answer), magicSquare.getSum()), 100 * orders / 2f, toBase, paint);
        canvas.drawRect(0, 0, 100 * orders, 100 * (orders + 1), paint1);
        canvas.drawLine(0, 100, 100 * orders, 100, paint1);

        // Moves the origin below the sum band so cell (i, j) sits at 100*j, 100*i.
        canvas.translate(0, 100);
        for (int i = 0; i < orders; i++) {
            for (int j = 0; j < orders; j++) {
                canvas.save();
                canvas.translate(100 * j, 100 * i);
                canvas.drawRect(0, 0, 100, 100, paint2);
                // Hidden cells get only their border and no number.
                if(cells[i][j].getNum()!=Integer.MIN_VALUE) {
                    canvas.drawText(cells[i][j].getNum() + "", 100 / 2f, toBase, paint);
                }
                canvas.restore();
            }
        }
        canvas.restore();
        return dstBtm;
    }

    /**
     * 打印
     */
    private void genPrintPage() {
        // Fixed page size in pixels; the title sits at (200, 200) and the puzzle grid starts at
        // (200, 500).
        Bitmap dstBtm = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBtm);
        canvas.drawColor(Color.WHITE);
        final Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        final Paint labelPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1f);

        Drawable printLogo = ContextCompat.getDrawable(this, com.mirevik.calc.practice.R.drawable.print_logo);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF formTitle = new RectF(0, 0, 1400, 150);
        //文字高低偏移
        float toBase = (formTitle.top + formTitle.bottom - (paint.getFontMetrics().bottom + paint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(formTitle, 50 * 0.3f, 50 * 0.3f, strokePaint);
        canvas.drawText(getString(R.string.activity_num_add_title), formTitle.centerX(), toBase, paint);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 500);
        RectF rectFBmp = new RectF(0, 0, 500, 600);
        Bitmap bitmapTmp;
        // Two columns by three rows: each puzzle is offset by 100 + 700 per column and 700 per
        // row, then scaled to fit a 500 by 600 box.
        for (int j = 0; j < 2; j++) {
            for (int k = 0; k < 3; k++) {
                canvas.save();
                canvas.translate(100 + 700 * j, 700 * k);
                bitmapTmp = createBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapTmp);
                PaintUtils.scaleDrawable(bitmapDrawable, bitmapTmp.getWidth(), bitmapTmp.getHeight(), rectFBmp.width(), rectFBmp.height());
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        printLogo.setBounds(150, 2650, 150 + 100, 2650 + 100);
        printLogo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashLinePaint);
        paint.setTextScaleX(1.f);
        paint.setTextSize(50 * 0.5f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1400, 2650 + 50 / 2f, paint);

        // Stores the page at PNG quality 100 and passes the returned Uri to the print template
        // screen under "imageUri".
        Uri imageUri = new ShareUtils().saveImage(this, dstBtm, Bitmap.CompressFormat.PNG, 100);
        final Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

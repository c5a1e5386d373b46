/*
 * Runs a "Sudoku Kill" screen that hosts a GameViewKill board, created in code and given
 * constraints at runtime, with number, clear, mark and check buttons that forward straight to the
 * board. The options menu picks a difficulty, opens the intro page, resets entries or starts a
 * print job. Printing runs PrintTask, which shows the wait overlay and renders an A-size page off
 * the UI thread through genPrintPage. It then hands the saved image Uri to PrintTemplateActivity.
 * Leaving the screen by back or destroy cancels a running print task and hides the overlay.
 */
package com.mirevik.calc.practice.shudu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Random;

public class ShuduKillSuperActivity extends AdActivity {
    private static final String TAG = "ShuduKillSuperActivity";
    GameViewKill gameView;
    Button[] btns = new Button[9];
    private Button btnClear, btnMark, btnCheck;
    private PrintTask printTask;

    /**
     * Appends each value as decimal text, so the string only maps back through fromPuzzleString
     * when every entry is a single digit 0 to 9.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Each character becomes its offset from '0', so "503" gives {5, 0, 3}; a non-digit character
     * yields a value outside 0 to 9 rather than an error.
     */
    protected static int[] fromPuzzleString(String string) {
        int len = string.length();
        int[] puz = new int[len];
        for (int i = 0; i < len; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Turns the nine number buttons and the clear, mark and check buttons on or off together; it
     * runs after a new game starts so input is accepted again.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button b : btns) {
            b.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Choosing a level starts a fresh board through the dialog listener in
            // showLevelDialog.
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_intro:
                Intent intent = new Intent(ShuduKillSuperActivity.this,
                        com.mirevik.calc.game.IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku_kill);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_reset:
                // Reset asks for confirmation first, because resetCellNumbers wipes the player's
                // entries on the board.
                new AlertDialog.Builder(ShuduKillSuperActivity.this)
                        .setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.resetCellNumbers();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case R.id.action_print:
                // A new task is made for each print because an AsyncTask instance can only be
                // executed once; the field keeps the latest one so back and destroy can cancel it.
                printTask = new PrintTask(ShuduKillSuperActivity.this);
                printTask.execute();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ViewGroup viewWait;
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_kill);

        // The caller may pass a display name; the fallback title is also the heading drawn on the
        // printed page.
        title = getIntent().getStringExtra("name");
        if(title==null){
            title = "Sudoku Kill";
        }
        setToolbarTitle(title);
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);

        // Button i is bound to digit i + 1, so btn1 enters 1 and btn9 enters 9.
        for (int i = 0; i < 9; i++) {
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });


        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The board is built in code and inserted at child index 1, so the constraints below are
        // what size and place it.
        gameView = new GameViewKill(ShuduKillSuperActivity.this);
        gameView.setId(R.id.game_view);
        gameView.setListener(() -> {
            setBtnsEnable(false);
            showWinDialog();
        });
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Height and width of 0 mean "match constraints", so with ratio "1" the board is the
        // largest square that fits between the app bar and the button row.
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Raising the wait overlay above the newly added board lets it cover the screen while
        // printing.
        constraintLayout.bringChildToFront(viewWait);
        // Setup is posted to the view's queue so it runs on the UI thread after onCreate returns,
        // once the view has been attached to the layout.
        gameView.post(() -> {
            gameView.init(9, true);
            gameView.genNewBoardData(0);
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A print job still running when the screen closes is cancelled and its overlay hidden, so
        // onPostExecute does not open the print page for a closed screen.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }
    private void showLevelDialog() {
        String[] difficulties = getResources().getStringArray(R.array.difficulty);
        // The chosen level is applied to the board, a new puzzle starts, and input buttons are
        // re-enabled.
        LevelDialogFragment myDialog = new LevelDialogFragment(difficulties, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int level) {
                gameView.setDifficult(level);
                gameView.startNew();
                setBtnsEnable(true);
            }
        });
        myDialog.show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        setBtnsEnable(true);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLevelDialog();
                dialog.dismiss();
            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * The task holds the activity only through a weak reference so a running job does not keep a
     * closed screen in memory; the overlay is shown before and hidden after or on cancel.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduKillSuperActivity> activityWeakReference;

        PrintTask(ShuduKillSuperActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(),
                    com.mirevik.calc.games.PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on a background thread; the whole page is rendered and saved here and the
            // resulting Uri goes to onPostExecute.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduKillSuperActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders a 1800 by 2750 page with 200 px margins: a rounded title box at y 200, two board
     * images at y 500 and 1600, and a footer below a dashed line at y 2650.
     */
    private Uri genPrintPage() {
        int w = 1800;
        int h = 2750;
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        final Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        final Paint paintDash = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8f, 8f, 8f}, 8);
        TextPaint mTextPaint = PaintUtils.createTextPaint(Color.BLACK,Paint.Align.CENTER, 80);
        // The title box is 1400 wide, matching the 1400 content width between margins, and 150
        // tall.
        RectF rc = new RectF(0, 0, w - 400, 150);
        Paint.FontMetrics mFontMetrics = mTextPaint.getFontMetrics();
        // Centres the text vertically in the box: with top 0 and bottom 150 the baseline is (150 -
        // (bottom + top of the font metrics)) / 2.
        float baseY = (rc.top + rc.bottom - (mFontMetrics.bottom + mFontMetrics.top)) / 2;
        canvas.save();
        final float d = 200;
        final float width = w - d * 2;
        canvas.translate(d, d);
        canvas.drawRoundRect(rc, 15, 15, paint);
        canvas.drawText(title, rc.centerX(), baseY, mTextPaint);
        canvas.restore();


        canvas.save();
        canvas.translate(d, 500);
        final Bitmap bitmap = gameView.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        float w0 = bitmap.getWidth();
        float h0 = bitmap.getHeight();
        // Each board bitmap is fitted into a 1400 by 900 area, so the two boards occupy y 500 to
        // 1400 and 1600 to 2500.
        PaintUtils.scaleDrawable(drawable, w0, h0, width, 900);
        drawable.draw(canvas);

        canvas.restore();


        canvas.save();
        canvas.translate(d, 1600);
        final Bitmap bitmap2 = gameView.getBitmap();
        BitmapDrawable drawable2 = new BitmapDrawable(getResources(), bitmap2);
        w0 = bitmap2.getWidth();
        h0 = bitmap2.getHeight();
        PaintUtils.scaleDrawable(drawable2, w0, h0, width, 900);
        drawable2.draw(canvas);
        canvas.restore();

        Drawable drawableBmp = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo is a 100 px square centred on the left margin line, x 150 to 250, sitting in
        // the last 100 px of the page.
        drawableBmp.setBounds((int) d - 50, h - 100, (int) d + 50, h);
        drawableBmp.draw(canvas);
        canvas.drawLine(0, h - 100, w, h - 100, paintDash);


        mTextPaint.setTextScaleX(1f);
        // Footer text is 25 px, right-aligned at x 1600; the two lines have baselines at 2675 and
        // 2715.
        mTextPaint.setTextSize(50.0f * 0.5f);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        String tipInfo = MessageFormat.format(this.getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(tipInfo, w - d, h - 100 + (50 * 0.5f), mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", this.getString(R.string.copyright), this.getString(R.string.app_name)), w - d, h - 100 + (50 * 0.5f) + (50 * 0.8f), mTextPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The page is saved as PNG through ShareUtils, and the returned Uri is what
        // PrintTemplateActivity receives as "imageUri".
        return shareUtils.saveImage(ShuduKillSuperActivity.this, image, Bitmap.CompressFormat.PNG, 100);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as onDestroy so a pending print does not open after the user has left.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        // The right-slide animation mirrors the left-slide used when pages are opened from this
        // screen.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Copies a 9 by 9 board and then, for each 3 by 3 box, zeroes a random count of cells between
     * min and max inclusive; data must be at least 9 by 9 and max must not be below min.
     */
    private int[][] blank(int[][] data, int min, int max) {
        int[][] result = new int[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                result[i][j] = data[i][j];
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int n = new Random().nextInt(max - min + 1) + min;
                int[] rand = MathUtils.randomNumber(0, result.length, n);
                for (int k : rand) {
                    //0~8
                    int x = k / 3 + j * 3;
                    int y = k % 3 + i * 3;
                    result[x][y] = 0;
                }
            }
        }
        return result;
    }

    /**
     * Flattens row by row, so on a 9 by 9 board cell [2][4] lands at index 2 * 9 + 4 = 22; every
     * row must have board.length entries for the offsets to line up.
     */
    private int[] convert(final int[][] board) {
        int[] result = new int[board.length * board.length];
        for (int i = 0; i < board.length; i++) {
            int[] subBoard = board[i];
            System.arraycopy(subBoard, 0, result, i * subBoard.length, subBoard.length);
        }
        return result;
    }
}

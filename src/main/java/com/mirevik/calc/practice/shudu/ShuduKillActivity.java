/*
 * Runs a Sudoku-kill game screen. A GameViewKill board is built in code and sized as a square
 * between the app bar and the button row. Nine digit buttons and the clear, mark and check buttons
 * all forward to that view, and the view's listener reports a win. The options menu opens a level
 * picker, a reset confirmation or an intro screen, or starts a PrintTask. That task renders a
 * printable page off the main thread and opens a print template screen with the saved image's Uri.
 * A wait overlay covers the screen while the task runs and is hidden when it finishes, is
 * cancelled, or the screen is left.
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
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class ShuduKillActivity extends AdActivity {
    private static final String TAG = ShuduKillActivity.class.getSimpleName();
    /**
     * Index i holds the button that enters digit i + 1. The slots stay null until onCreate fills
     * them, so setBtnsEnable must not run before that.
     */
    Button[] btns = new Button[9];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    GameViewKill gameView;
    /**
     * Holds only the most recent print job, so onDestroy and onBackPressed can cancel it. It stays
     * null until the print menu item is first chosen.
     */
    private PrintTask printTask;

    /**
     * Appends each value's decimal text in order, so {5, 0, 3} becomes "503". This gives one
     * character per cell only while every value is 0 to 9, which is what fromPuzzleString expects
     * to read back.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Reverses toPuzzleString one character at a time by subtracting '0', so "503" gives {5, 0,
     * 3}. An empty string gives an empty array.
     */
    protected static int [] fromPuzzleString(String str) {
        int [] ary = new int[str.length()];

        for (int i = 0; i < ary.length; i++) {
            ary[i] = str.charAt(i) - '0';
        }

        return ary;
    }


    /**
     * Set from the launching intent's "name" extra with a fixed fallback. It is shown in the
     * toolbar and also drawn as the heading of the printed page.
     */
    String title;
    private ViewGroup viewWait;

    /**
     * Locks or unlocks every input button at once: off after a win, back on when a new game starts
     * from either dialog.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns){
            btn.setEnabled(enable);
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                // The board is only cleared through the positive button, using
                // resetCellNumbers. Cancel just closes the dialog.
                new AlertDialog.Builder(ShuduKillActivity.this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.resetCellNumbers();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            case R.id.action_intro:
                // The intro screen receives the raw resource id to show under the "introRawId"
                // key.
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku_kill);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_print:
                // A new task is created on every print request, and the field keeps only the
                // latest one for cancellation.
                printTask = new PrintTask(ShuduKillActivity.this);
                printTask.execute();
                return true;
        }
        // Menu ids not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shudu_kill);


        title = getIntent().getStringExtra("name");
        if (title == null) {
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

        // Passing i + 1 maps btn1 to digit 1 through btn9 to digit 9.
        for (int i = 0; i < 9;i++){
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.setMark();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.checkDuplicates();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The board is created in code, not the layout, so it gets an id here; the ConstraintSet
        // calls below need that id to target it.
        gameView = new GameViewKill(this);
        gameView.setId(R.id.game_view);
        // Buttons are disabled before the win dialog opens, so the finished board takes no more
        // input until a new game starts.
        gameView.setListener(() -> {
            setBtnsEnable( false);
            showWinDialog();
        });
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);


        // Copies the layout's existing constraints and adds the board's. A width and height of 0
        // mean "match constraints", and ratio "1" keeps the board square within the space between
        // the app bar bottom and the top of btnsLayou1.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(),ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(constraintLayout);


        // The wait overlay starts hidden and is brought in front of the newly added board so that,
        // when shown, it covers the board.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);


        // post queues this on the view's message queue, so it runs after onCreate returns and the
        // view is attached. Board setup and the first puzzle generation happen then, not during
        // creation.
        gameView.post(() -> {
            gameView.init(9, false);
            gameView.genNewBoardData(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task still in RUNNING is cancelled, and the overlay is hidden because onCancelled
        // would try to reach the destroyed screen.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a level sets the difficulty, starts a new game and re-enables the buttons. That
     * last step matters because a previous win leaves them disabled.
     */
    private void showLevelDialog() {
        String [] difficulties = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(difficulties, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.setDifficult(difficult);
                gameView.startNew();
                setBtnsEnable(true);
            }

        });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * "Play again" restarts at the current difficulty and re-enables input. "Difficulty" opens the
     * level picker. Cancel leaves the buttons disabled until a new game is started or the
     * board is reset from the menu.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(ShuduKillActivity.this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        setBtnsEnable(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    /**
     * Called from PrintTask.doInBackground, so it runs on a worker thread. It draws on an
     * 1800x2750 white page: a 1400x150 title box at (200, 200), two copies of the current board
     * bitmap in 1400x900 areas at y = 500 and y = 1600, and a footer below a dashed line at y =
     * 2650. The page is then saved as PNG and its Uri returned.
     */
    private Uri genPrintPage() {

        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint outlinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);
        /**
         * 标题
         */
        float fontSize = 50;
        TextPaint titleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * fontSize);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically by taking the box's midpoint and shifting by the average of
        // the font's top and bottom. Example: with top = -74 and bottom = 19, the baseline is (0 +
        // 150 - (-55)) / 2 = 102.5.
        float baseLine = (titleRect.top + titleRect.bottom - (titleTextPaint.getFontMetrics().bottom + titleTextPaint.getFontMetrics().top)) / 2;
        // save and restore wrap each translate, so every section is placed from the page's own
        // origin.
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(titleRect, fontSize * 0.3f, fontSize * 0.3f, outlinePaint);
        canvas.drawText(title, titleRect.centerX(), baseLine, titleTextPaint);
        canvas.restore();
        /**
         * 游戏盘
         */
        canvas.save();
        canvas.translate(200, 500);

        Bitmap bitmapGame1 = gameView.getBitmap();
        BitmapDrawable bitmapDrawable1 = new BitmapDrawable(getResources(), bitmapGame1);
        PaintUtils.scaleDrawable(bitmapDrawable1, bitmapGame1.getWidth(), bitmapGame1.getHeight(), 1400, 900);
        bitmapDrawable1.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 1600);
        // The same board is fetched and drawn a second time, so the page carries two copies of it.
        Bitmap bitmapGame2 = gameView.getBitmap();
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), bitmapGame2);
        PaintUtils.scaleDrawable(bitmapDrawable2, bitmapGame2.getWidth(), bitmapGame2.getHeight(), 1400, 900);
        bitmapDrawable2.draw(canvas);
        canvas.restore();

        // bottom-left logo
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The 100x100 logo sits at the left with its top edge on the y = 2650 separator line.
        logoDrawable.setBounds(150, 2650, 150+ 100, 2650 + 100);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, linePaint);

        // The title paint is reused for the footer at half the base size (25 px) and aligned
        // right, so both footer lines end at x = 1600.
        titleTextPaint.setTextScaleX(1f);
        titleTextPaint.setTextSize(fontSize * 0.5f);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        String s = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(s, 1600, 2650 + fontSize * 0.5f, titleTextPaint);

        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        s = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(s, 1600, 2650 + fontSize * 1.3f, titleTextPaint);


        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any running print job so it cannot open the print screen after leaving, then
        // finishes with the slide-right animation.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Each instance carries one fixed digit, given when the button is wired in onCreate.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int i) {
            number = i;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * A static class holding a WeakReference, so the background job does not keep the activity
     * strongly reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduKillActivity> activityWeakReference;

        PrintTask(ShuduKillActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the overlay is visible for the whole
            // rendering.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Runs on the UI thread with the Uri from genPrintPage. It hides the overlay and opens
            // PrintTemplateActivity with the Uri under "imageUri".
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            // After cancel(true) this runs instead of onPostExecute, so the print screen is not
            // opened and only the overlay is hidden.
            super.onCancelled();
            ShuduKillActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}

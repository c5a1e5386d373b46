/*
 * Runs a 9x9 killer-sudoku screen: a GameViewKillLessGreate is built in code, placed into the
 * layout as a square, and fed digits and clear, mark and check commands from the buttons below it.
 * When the view reports a win, the input buttons are disabled and a dialog offers a new game or a
 * new difficulty, and both choices re-enable the buttons. The print menu item starts a PrintTask,
 * which shows a wait overlay and renders a page image off the UI thread. It then opens
 * PrintTemplateActivity with the saved image's Uri. The activity's title is used both on the
 * toolbar and as the printed page heading.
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
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class ShuduKillSuperLessGreateActivity extends AdActivity {
    private static final String TAG = "ShuduKillSuperLessGreateActivity";

    /**
     * Digit buttons 1 to 9; index i sends digit i + 1 to the game view through NumberClick.
     */
    Button[] btns = new Button[9];
    private Button btnClear, btnMark, btnCheck;
    GameViewKillLessGreate gameView;
    /**
     * Holds only the latest print job, so onDestroy and onBackPressed can cancel it while it is
     * running.
     */
    private PrintTask printTask;
    /**
     * Wait overlay shown while a print page is rendered; onCreate brings it to the front so it
     * covers the game view added later.
     */
    private ViewGroup viewWait;
    String title;

    /**
     * Concatenates each element's decimal text, so {5, 3, 0} gives "530"; the result has one
     * character per cell only while every element is between 0 and 9.
     */
    private static String toPuzzleString(int[] puzzle) {
        StringBuilder buf = new StringBuilder();
        for (int element : puzzle) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Maps each character to its offset from '0', so "530" gives {5, 3, 0}; an empty string gives
     * an empty array, and non-digit characters give values outside 0 to 9.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puzzle = new int[string.length()];
        for (int i = 0; i < puzzle.length; i++) {
            puzzle[i] = string.charAt(i) - '0';
        }
        return puzzle;
    }

    /**
     * Turns the digit buttons and the clear, mark and check buttons on or off together, so no
     * input reaches the board after a win until a new game starts.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            // Asks for confirmation before resetCellNumbers runs; Cancel only closes the dialog.
            case R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                gameView.resetCellNumbers();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            // A new task is created on every press, because an AsyncTask can be executed only
            // once.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_kill);

        // The "name" extra sets the toolbar title and the print heading, with a fixed fallback
        // when the extra is absent.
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

        // Each listener captures its own digit, so the button at index 0 enters 1 and the one at
        // index 8 enters 9.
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
        gameView = new GameViewKillLessGreate(this);
        gameView.setId(R.id.game_view);
        // Win callback: input stays disabled until the player picks Play again, a level or reset;
        // the dialog's Cancel leaves it disabled.
        gameView.setListener(() -> {
            setBtnsEnable(false);
            showWinDialog();
        });
        // Inserted at child index 1, which puts it before the overlay in drawing order until the
        // overlay is brought to front below.
        constraintLayout.addView(gameView, 1);
        int sp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(sp16, sp16, sp16, sp16);

        // The view is stretched between the app bar and the button row and across the full width,
        // and the "1" ratio keeps it square inside that space.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posting defers board setup until onCreate has returned and the view is attached.
        gameView.post(() -> {
            gameView.init(9, true);
            gameView.genNewBoardData(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled; a pending or finished task is left as is, and the
        // overlay is hidden because the activity is going away.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a level sets the difficulty, starts a fresh board and re-enables the input buttons,
     * even if they were disabled after a win.
     */
    private void showLevelDialog() {
        String[] items = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment levelDialogFragment =
                new LevelDialogFragment(items, new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int difficult) {
                        gameView.setDifficult(difficult);
                        gameView.startNew();
                        setBtnsEnable(true);
                    }
                });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        gameView.startNew();
                        setBtnsEnable(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int i) {
            number = i;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Renders onto an 1800 by 2750 white bitmap, which PrintTask calls from its background thread.
     * From top to bottom it holds a title box at y 200, a board image at y 500 scaled into
     * 1400x900, and a second board image at y 1600 of the same size, ending at 2500. The footer,
     * with the logo, a dashed line and two text lines, starts at y 2650. The PNG is saved through
     * ShareUtils, and its Uri is returned.
     */
    private Uri genPrintPage() {
        Bitmap bm = Bitmap.createBitmap(1800, 1800 + 350 + 600, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2.0f);
        Paint dashedPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8, 8, 8,}, 8.0f);

        float fontSize = 50;
        // Title text is 50 * 1.6 = 80 px and centred on rect.centerX(), which is 700 inside the
        // translated frame.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, fontSize * 1.6f);
        RectF rect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically: subtracting the sum of the font-metric top (negative) and
        // bottom from the box height, then halving, gives the baseline that places the glyphs
        // midway in the 150 px box.
        float baseline = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rect, fontSize * 0.3f, fontSize * 0.3f, paint);
        canvas.drawText(title, rect.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 200 + 300);
        Bitmap bitmap = gameView.getBitmap();
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        PaintUtils.scaleDrawable(drawable, bitmap.getWidth(), bitmap.getHeight(), 1400, 900);
        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        // 200 margin + 300 title area + 900 board height + 200 gap puts the second image at y
        // 1600.
        canvas.translate(200, 200 + 300 + 900 + 200);
        Bitmap answerBitmap = gameView.getBitmap();
        Drawable answerDrawable = new BitmapDrawable(getResources(), answerBitmap);
        PaintUtils.scaleDrawable(answerDrawable, answerBitmap.getWidth(), answerBitmap.getHeight(), 1400, 900);
        answerDrawable.draw(canvas);
        canvas.restore();

        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        int left = 150;
        logo.setBounds(left, 2650, left + 100, 2650 + 100);
        logo.draw(canvas);

        int linePos = 2650;
        canvas.drawLine(0, linePos, 1800, linePos, dashedPaint);

        // The footer reuses the title paint at half the base size, 25 px, right-aligned at x 1600.
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(fontSize * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String text = getString(R.string.sudoku_print_intro);
        canvas.drawText(MessageFormat.format(text, getString(R.string.app_name)), 1600, linePos + fontSize * 0.5f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The second footer line sits 1.3 * 50 = 65 px below the dashed line, so it is under the
        // first line at +25.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, linePos + fontSize * 1.3f, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bm, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a running print job so its callbacks do not launch the print screen after
        // leaving.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Static, with only a weak reference to the activity, so a running task does not keep the
     * activity alive. Its callbacks run in AsyncTask order: onPreExecute on the UI thread,
     * doInBackground on a worker, then either onPostExecute or, after cancel, onCancelled, both
     * back on the UI thread.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduKillSuperLessGreateActivity> activityWeakReference;

        PrintTask(ShuduKillSuperLessGreateActivity context) {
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
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // The whole page render and PNG save happen here, off the UI thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduKillSuperLessGreateActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Runs a 4x4 Sudoku screen with 2x2 blocks and can print a sheet of new puzzles. The activity
 * wires four number buttons and clear, mark and check buttons to a GameView that it adds to the
 * layout at runtime. The view keeps the board as a 4x4 grid of Cell objects built from a digit
 * string in which 0 marks an empty, editable cell. A touch selects an editable cell, the buttons
 * change its number or pencil marks, and filling every cell runs a win check that ends in a dialog
 * or duplicate highlighting. GameView.init must run after layout and before any board is built,
 * because cell rectangles and text baselines come from the measured size. Printing runs in a
 * PrintTask that draws six new boards onto one page bitmap off the main thread and then opens the
 * saved image.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shudu4x4Activity extends AdActivity {
    /**
     * Preferences key read by getPuzzle when the difficulty is CONTINUE.
     */
    private static final String PREF_PUZZLE = "puzzle";

    /**
     * Difficulty value that loads a saved puzzle instead of generating one; the other three values
     * line up with the indices of the level dialog.
     */
    private static final int CONTINUE = -1;
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;

    /**
     * The board is CELL_COUNT cells per side, split into blocks of ROW_IN_BLOCK_COUNT rows by
     * COLUMN_IN_BLOCK_COUNT columns, so there are four 2x2 blocks.
     */
    private static final int CELL_COUNT = 4;
    private static final int COLUMN_IN_BLOCK_COUNT = 2;
    private static final int ROW_IN_BLOCK_COUNT = 2;

    private static final String TAG = "Shudu4x4Activity";

    /**
     * Slot i holds the button that enters number i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;

    GameView gameView;
    private PrintTask printTask;
    String title;
    private ViewGroup viewWait;

    /**
     * Joins the cell values into one digit string, the reverse of fromPuzzleString for values 0 to
     * 9; for example {1,0,3,0} becomes "1030".
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Turns each character into its digit by subtracting '0', so "1030" gives {1,0,3,0}. Nothing
     * is checked, and a character that is not a digit gives a value outside 0..9.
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
     * Sends a fixed number to the view's selected cell; what that does depends on whether the cell
     * is in mark mode.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Locks all input after a win and unlocks it in startNew, so the solved board can't be edited
     * while the win dialog is showing.
     */
    private void setBtnsEnable(boolean enabled) {
        for (Button btn : btns) {
            btn.setEnabled(enabled);
            btnClear.setEnabled(enabled);
            btnMark.setEnabled(enabled);
            btnCheck.setEnabled(enabled);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the event stops here; other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_reset:
                // Asks for confirmation before reset, which rebuilds the board from the stored
                // puzzle and drops every entry and pencil mark.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            case R.id.action_print:
                // The task is kept in a field so onDestroy and onBackPressed can cancel it while
                // it is still running.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_l_4);

        // Uses the "name" extra as the toolbar title when the caller sends one.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("Sudoku Puzzle");
        }
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);

        // Button i enters number i + 1, so the four buttons cover 1 to 4.
        for (int i = 0; i < CELL_COUNT; i++) {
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

        ConstraintLayout cl = findViewById(R.id.constraintLayout);
        // The view is built in code, so it gets a resource id here; the ConstraintSet below can
        // only attach constraints to a view that has an id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted at child index 1 so it sits above the first child, while viewWait is brought in
        // front of it later.
        cl.addView(gameView, 1);
        int nPadding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(nPadding, nPadding, nPadding, nPadding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cl);
        // Places the board between the app bar and the button row across the full width.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // MATCH_CONSTRAINT on both sides with ratio "1" keeps the board square, so the cell size
        // init computes from the smaller side fills it exactly.
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(cl);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brings the wait overlay to the front so it covers the board while printing.
        cl.bringChildToFront(viewWait);

        // Postponed until after layout, because init reads getWidth and getHeight, which are 0
        // before the view is measured. init must also come before genNewBoardData, since building
        // cells uses perCellLength and the text paints.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a print still running so that it does not finish after the screen is gone; with
        // cancel, AsyncTask calls onCancelled rather than onPostExecute.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    private void showLevelDialog() {
        String[] choices = this.getResources().getStringArray(R.array.difficulty);

        // The chosen index is used directly as a difficulty, so the order of R.array.difficulty
        // maps to 0 easy, 1 medium and 2 hard, and getPuzzle treats any other index as medium.
        // startNew then builds a board at that level.
        DialogFragment dialogFragment = new LevelDialogFragment(choices, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int selectIndex) {
                gameView.setDifficult(selectIndex);
                gameView.startNew();
            }
        });
        // Tag under which the fragment manager registers the dialog.
        dialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown after a win, when the number buttons are already disabled. Play again and the level
     * dialog both reach startNew, which enables them again, while Cancel leaves them disabled
     * until the board is reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        gameView.startNew();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private Uri genPrintPage() {
        // Page size in pixels, with a 200 px side margin and a 500 px top offset for the grid of
        // boards.
        int pageWidth = 1800;
        int pageHeight = 2750;
        int pageLandScapePadding = 200;
        int pageLandScapePaddingTop = 500;
        // RGB_565 has no alpha channel, so the page is filled with white before anything is drawn.
        Bitmap printBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);

        Canvas printCanvas = new Canvas(printBitmap);
        printCanvas.drawColor(Color.WHITE);

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        PaintUtils.createStrokePaint(Color.BLACK, 4);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80);

        int width = 1400;
        int height = 150;

        RectF mTitleRectF = new RectF(0, 0, width, height);
        // Baseline that centres the title text vertically in its box: (top + bottom - (ascent
        // bottom + top)) / 2 with the font metrics.
        float mTitleTextBaseLine = (mTitleRectF.top + mTitleRectF.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;
        printCanvas.save();
        printCanvas.translate(pageLandScapePadding, pageLandScapePadding);
        printCanvas.drawRoundRect(mTitleRectF, 15, 15, linePaint);
        printCanvas.drawText(getString(R.string.shudu_app_name), mTitleRectF.centerX(), mTitleTextBaseLine, titlePaint);
        printCanvas.restore();

        printCanvas.save();
        printCanvas.translate(pageLandScapePadding, pageLandScapePaddingTop);
        // Lays out 3 rows by 2 columns of boards. Each board is scaled to 600x600 and shifted by
        // j*800 across and i*700 down from (200, 500). The bottom right board therefore spans x
        // 1000 to 1600 and y 1900 to 2500.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                printCanvas.save();
                printCanvas.translate(j * 16 * 50, i * 14 * 50);
                // Every call builds a new puzzle at the current difficulty, so the six boards on
                // the page are separate puzzles rather than copies of the one on screen.
                Bitmap boardBitmap = gameView.getBitmap();
                BitmapDrawable boardDraw = new BitmapDrawable(getResources(), boardBitmap);
                // Scales the view-sized board bitmap, padding included, into a 600 px square.
                boardDraw.setBounds(0, 0, 50 * 12, 50 * 12);
                boardDraw.draw(printCanvas);
                printCanvas.restore();
            }
        }
        printCanvas.restore();

        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Footer: the logo sits in the last 100 px of the page, under the dashed rule at y 2650.
        printLogo.setBounds(150, 2650, 250, 2750);
        printLogo.draw(printCanvas);
        printCanvas.drawLine(0, 2650, pageWidth, 2650, dashLinePaint);

        titlePaint.setTextScaleX(1.0f);
        // Footer text is 25 px and right-aligned to x 1600, which leaves a 200 px right margin.
        titlePaint.setTextSize(50 * 0.5f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        Resources res = getResources();
        String printContent = MessageFormat.format(res.getString(R.string.sudoku_print_intro), res.getString(R.string.app_name));
        printCanvas.drawText(printContent, pageWidth - 200, 2650 + 50 / 2.0f, titlePaint);

        titlePaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", res.getString(R.string.copyright), res.getString(R.string.app_name));
        // Second footer line, 65 px below the rule, under the intro line drawn 25 px below it.
        printCanvas.drawText(copyright, pageWidth - 200, 2650 + 50 * 1.3f, titlePaint);
        ShareUtils shareUtils = new ShareUtils();
        // Saves the page as a PNG and returns its Uri, which onPostExecute passes to the print
        // template screen.
        return shareUtils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cancel-and-hide step as onDestroy, so a back press does not leave a print job open.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Renders the print page in doInBackground and switches screens on the main thread. The
     * activity is held through a WeakReference so that a running task does not keep it alive on
     * its own.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Shudu4x4Activity> activityWeakReference;

        PrintTask(Shudu4x4Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait overlay on the main thread before the background work starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay, then opens the print template screen with the saved image Uri in
            // the "imageUri" extra.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs off the main thread; it draws the whole page and writes the file.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Hides the overlay when the task is cancelled, since onPostExecute will not run.
            Shudu4x4Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One board square. indexX is the column and indexY the row. editor is true only for squares
     * that were empty in the puzzle, and only those can be selected. mark switches the square to
     * pencil-mark mode. rect and the baselines are in content coordinates, with padding removed.
     */
    class Cell {
        private int indexX;
        private int indexY;
        private int number;
        private boolean editor;
        private boolean duplicate;
        private boolean mark = false;
        /**
         * Slot n - 1 holds n while pencil mark n is set and 0 otherwise, so each of 1 to 4 has a
         * fixed slot.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        private RectF rect;
        private float baseline;
        /**
         * Text baselines for the upper and lower row of the 2x2 pencil-mark layout inside the
         * square.
         */
        private float[] markBaselines = new float[2];

        // Toggles a pencil mark: sets it if absent, removes it if already present
        public void updateMarkNumber(int number) {
            // number must be 1 to CELL_COUNT, or the index falls outside the array.
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Clears only the pencil marks and leaves the entered number as it is.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Draws and edits the board. cells holds the live state, puzzle holds the givens used by
     * reset, and selectedCell is the square that button presses act on. onDraw paints nothing
     * until genNewBoardData has set initialled.
     */
    class GameView extends View {
        private Cell[][] cells;
        /**
         * Difficulty index passed to getPuzzle. It is also read by getBitmap and startNew, so a
         * change here affects the next new board and the next print.
         */
        private int difficult;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        RectF rectOutline;
        private Cell selectedCell;
        private float perCellLength;
        private Bitmap completeBitmap;
        private Canvas canvas;
        private boolean initialled = false;
        /**
         * The puzzle as generated, with 0 for empty squares; reset rebuilds cells from it.
         */
        public int[] puzzle;
        /**
         * Rotation in degrees of the snapshot of the finished board, driven from 0 to 90 by
         * completeAnimator.
         */
        private float angle = 0;
        ValueAnimator completeAnimator;
        /**
         * Squares shaded while a finger is down: the selected square's block, filled on
         * ACTION_DOWN and cleared on ACTION_UP.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        private Paint hightlightRelatedCellFillPaint;

        public GameView(Context context) {
            super(context);

        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public void init() {
            // Takes the smaller side minus padding and divides it by 4. For a 1000x1000 view with
            // 48 px padding that gives (1000 - 96) / 4 = 226 px per square.
            if (1.0f * getWidth() / getHeight() >= 1) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }
            float dp8 = getResources().getDimension(R.dimen.dp8);
            // The outline is inset by 8 dp in view coordinates while the padding is 16 dp, so the
            // frame sits outside the grid.
            rectOutline = new RectF(dp8, dp8, getWidth() - dp8, getHeight() - dp8);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Number text is 60% of a square and pencil marks 27%; these sizes feed the baselines
            // in convertToCells, so they must exist before any cells are built.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            // Off-screen bitmap the size of the content area; startNew draws the finished board
            // into it before the board is replaced.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);

            // Drives angle from 0 to 90 over 800 ms. AnticipateInterpolator makes the snapshot
            // swing backward briefly before it falls away, and each update redraws the view.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90;
                postInvalidate();
            });
        }

        protected Bitmap getBitmap() {
            // Builds a new puzzle and draws only its given numbers and grid lines into a
            // view-sized bitmap. The live board is left untouched, which is how the print page
            // gets fresh puzzles.
            Cell[][] newCells = convertToCells(getPuzzle(difficult));

            Bitmap boardBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas boardCanvas = new Canvas(boardBitmap);
            boardCanvas.drawColor(Color.WHITE);
            boardCanvas.drawRect(rectOutline, outLinePaint);

            boardCanvas.save();
            boardCanvas.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (newCells[i][j].number == 0) {
                        continue;
                    }
                    boardCanvas.drawText(String.valueOf(newCells[i][j].number), newCells[i][j].rect.centerX(), newCells[i][j].baseline, cellNumberPaint);
                }
            }

            // Five lines each way. Indices 0, 2 and 4 fall on block edges and use the thick paint;
            // 1 and 3 use the thin one.
            for (int i = 0; i < 5; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    boardCanvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 4, cellBigLinePaint);
                    boardCanvas.drawLine(0, perCellLength * i, perCellLength * 4, perCellLength * i, cellBigLinePaint);
                } else {
                    boardCanvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 4, cellSmallLinePaint);
                    boardCanvas.drawLine(0, perCellLength * i, perCellLength * 4, perCellLength * i, cellSmallLinePaint);
                }
            }
            return boardBitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing until genNewBoardData has built cells, since onDraw can run before the
            // posted init.
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);

            canvas.save();
            // Shifts into content coordinates so that cell rects, which start at (0, 0), line up
            // with the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Fills are painted first, then numbers, then grid lines, so the lines stay visible
            // over the shaded squares.
            for (Cell cellTemp : hightlightRelatedCells) {
                canvas.drawRect(cellTemp.rect, hightlightRelatedCellFillPaint);
            }

            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            // Half of a square: the size of one slot in the 2x2 pencil-mark layout.
            float perCornerCellLength = perCellLength / ROW_IN_BLOCK_COUNT;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // Duplicate shading is drawn over the selection colour, so a duplicated
                    // selected square still shows as a conflict.
                    if (cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }

                    if (cells[i][j].editor) {
                        if (cells[i][j].mark) {
                            // A short diagonal across the top-left corner, a quarter of the square
                            // each way, shows that the square is in mark mode.
                            float diffAngleLength = 1.0f * cells[i][j].rect.width() * 0.25f;
                            canvas.drawLine(cells[i][j].rect.left + diffAngleLength, cells[i][j].rect.top, cells[i][j].rect.left, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f, cellSmallLinePaint);

                            int[] markNumbers = cells[i][j].markNumbers;

                            // Slot ii * 2 + jj puts mark 1 top left, 2 top right, 3 bottom left
                            // and 4 bottom right.
                            for (int ii = 0; ii < 2; ii++) {
                                for (int jj = 0; jj < 2; jj++) {
                                    int number = markNumbers[ii * 2 + jj];
                                    if (number == 0) {
                                        continue;
                                    }

                                    // A mark equal to the square's entered number uses the darker
                                    // paint; the rest use the lighter one.
                                    if (number == cells[i][j].number) {
                                        canvas.drawText(String.valueOf(number), cells[i][j].rect.left + (jj + 0.5f) * perCornerCellLength, cells[i][j].markBaselines[ii], cellCornerNumberPaint);
                                    } else {
                                        canvas.drawText(String.valueOf(number), cells[i][j].rect.left + (jj + 0.5f) * perCornerCellLength, cells[i][j].markBaselines[ii], cellCornerSmallNumberPaint);
                                    }
                                }
                            }
                        } else if (cells[i][j].number != 0) {
                            // Numbers the player entered use the orange paint, which tells them
                            // apart from the black givens below.
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        }
                    } else if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }

            for (int i = 0; i < 5; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }

            // The snapshot of the finished board is drawn only while the animation runs, on top of
            // the new board, so the old board appears to swing away.
            if (completeAnimator.isStarted()) {
                if (completeBitmap != null) {
                    canvas.save();
                    // Pivots at (0, getHeight()) in the translated canvas, so the snapshot turns
                    // clockwise around a point near the lower left.
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
                }
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A touch only changes the selection when it lands on an editable square. A touch on a
            // given square keeps the previous selection, although findToucheCell has already
            // cleared the duplicate shading.
            int x = 0;
            int y = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) (event.getX() - getPaddingStart());
                    y = (int) (event.getY() - getPaddingTop());
                    // Passes false, so only the 2x2 block is shaded, not the row and column.
                    if (findToucheCell(x, y)) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger removes the block shading; the selected square stays.
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        private void getAllRelatedCells(boolean isNumber) {
            hightlightRelatedCells.clear();
            if (isNumber) {//如果不是空元素，要加入同一行、同一列
                // Row and column squares are added outward from the selected square, skipping the
                // square itself; the block loop below adds it.
                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }

                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }

                for (int i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }

                for (int i = selectedCell.indexX + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
            }
            //加入同一宫格
            int blockX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
            // Block origin: the index divided by 2, times 2. For indexX 3 and indexY 1 the block
            // is rows 0 to 1, columns 2 to 3.
            int blockY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    hightlightRelatedCells.add(cells[blockY * ROW_IN_BLOCK_COUNT + i][blockX * COLUMN_IN_BLOCK_COUNT + j]);
                }
            }

        }


        /**
         * Duplicate shading is cleared on every touch, so conflicts stay visible only until the
         * next touch or edit.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // The first editable square whose rect contains the point wins. Givens never
                    // match, so they can't be selected.
                    if (cells[i][j].rect.contains(x, y) && cells[i][j].editor) {
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Replaces the board with a new puzzle at the given level and clears the selection and
         * shading. Setting initialled here lets onDraw paint for the first time.
         */
        public void genNewBoardData(int level) {
            hightlightRelatedCells.clear();

            this.difficult = level;
            puzzle = getPuzzle(level);
            cells = convertToCells(puzzle);

            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds cells from the same puzzle, so entries, marks and duplicate flags are lost,
         * while the givens stay and no new puzzle is generated.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * In mark mode the button toggles a pencil mark. Otherwise it sets the number, and once no
         * square is empty or in mark mode the board is either won or gets its duplicates shaded.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
                    // The win check runs only on a full board, so a partial board never shows the
                    // win dialog.
                    if (isFillInAll()) {
                        if (isWin()) {
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         * In mark mode only the pencil marks are cleared and the number stays; otherwise the
         * number goes back to 0.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A square still in mark mode counts as unfilled even if it holds a number, so the player
         * has to leave mark mode before a win is checked.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        protected boolean isWin() {
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] temp = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    temp[j] = cells[i][j].number;
                }
                // Each row, then each column, then each block is passed to MathUtils.allDistinct,
                // and the first false result rejects the board.
                if (!MathUtils.allDistinct(temp)) {
                    return false;
                }
            }

            for (int i = 0; i < CELL_COUNT; i++) {
                int[] temp = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    temp[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(temp)) {
                    return false;
                }
            }

            // i is the block row and j the block column; within a block, m * 2 + n fills the
            // four-slot array row by row.
            for (int i = 0; i < COLUMN_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < ROW_IN_BLOCK_COUNT; j++) {
                    int[] temp = new int[CELL_COUNT];
                    for (int m = 0; m < ROW_IN_BLOCK_COUNT; m++) {
                        for (int n = 0; n < COLUMN_IN_BLOCK_COUNT; n++) {
                            temp[m * 2 + n] = cells[i * ROW_IN_BLOCK_COUNT + m][j * COLUMN_IN_BLOCK_COUNT + n].number;
                        }
                    }
                    if (!MathUtils.allDistinct(temp)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Square i of the flat puzzle goes to row i / 4 and column i % 4, so i = 6 goes to row 1,
         * column 2. Squares holding 0 become editable. A puzzle shorter than 16 would leave nulls
         * in the grid.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            float perCornerCellLength = perCellLength / 2;
            for (int i = 0; i < puzzle.length; i++) {
                int collum = i % CELL_COUNT;
                int row = i / CELL_COUNT;
                cells[row][collum] = new Cell();
                cells[row][collum].indexX = collum;
                cells[row][collum].indexY = row;
                cells[row][collum].number = puzzle[i];
                cells[row][collum].editor = (puzzle[i] == 0);
                cells[row][collum].mark = false;
                cells[row][collum].clearMarkNumbers();

                // Each square spans perCellLength on both axes from its index, so with 226 px the
                // square at column 2, row 1 covers x 452 to 678 and y 226 to 452.
                cells[row][collum].rect = new RectF(perCellLength * cells[row][collum].indexX,
                        perCellLength * cells[row][collum].indexY,
                        perCellLength * (cells[row][collum].indexX + 1),
                        perCellLength * (cells[row][collum].indexY + 1));
                // Centres the number text vertically in the square using the number paint's font
                // metrics.
                cells[row][collum].baseline = (cells[row][collum].rect.top + cells[row][collum].rect.bottom - (cellNumberPaint.getFontMetrics().bottom + cellNumberPaint.getFontMetrics().top)) / 2;
                cells[row][collum].duplicate = false;
                // Baseline of the upper mark row, centred in the top half of the square. The lower
                // row sits exactly one half-square below it.
                cells[row][collum].markBaselines[0] = (cells[row][collum].rect.top + cells[row][collum].rect.top + perCornerCellLength - (cellCornerSmallNumberPaint.getFontMetrics().bottom + cellCornerSmallNumberPaint.getFontMetrics().top)) / 2;
                cells[row][collum].markBaselines[1] = cells[row][collum].markBaselines[0] + perCornerCellLength;
            }
            return cells;
        }

        /**
         * Turns a difficulty into a digit string from Gen and then into an int array. Any index
         * other than CONTINUE, easy or hard falls through to medium.
         */
        private int[] getPuzzle(int difficulty) {
            String puz;
            switch (difficulty) {
                case CONTINUE:
                    // Loads the saved puzzle from the activity's preferences. Java evaluates the
                    // default first, so a new puzzle is generated even when a saved one exists.
                    puz = getPreferences(Context.MODE_PRIVATE).getString(PREF_PUZZLE, new Gen().gen(2, 1, 3));
                    break;
                case DIFFICULTY_EASY:
                    puz = new Gen().gen(2, 1, 3);
                    break;
                case DIFFICULTY_HARD:
                    puz = new Gen().gen(2, 3, 3);
                    break;
                case DIFFICULTY_MEDIUM:
                default:
                    puz = new Gen().gen(2, 2, 3);
                    break;
            }
            return fromPuzzleString(puz);
        }

        /**
         * Toggles mark mode on the selected square. Its number and pencil marks are both kept, and
         * onDraw shows whichever one the mode selects.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Runs findDuplicates over every row, column and block. It only sets flags, so conflicts
         * found earlier stay shaded until something calls clearDuplicateState.
         */
        public void checkDuplicates() {
            //检查横向是否重复数字
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cellsTmp = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cellsTmp.add(cells[i][j]);
                }
                findDuplicates(cellsTmp);
            }

            //检查纵向是否重复
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cellsTmp = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cellsTmp.add(cells[j][i]);
                }
                findDuplicates(cellsTmp);
            }

            //检查宫格是否重复
            for (int i = 0; i < COLUMN_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < ROW_IN_BLOCK_COUNT; j++) {
                    List<Cell> cellsTmp = new ArrayList<>();
                    for (int m = 0; m < ROW_IN_BLOCK_COUNT; m++) {
                        for (int n = 0; n < COLUMN_IN_BLOCK_COUNT; n++) {
                            cellsTmp.add(cells[i * ROW_IN_BLOCK_COUNT + m][j * COLUMN_IN_BLOCK_COUNT + n]);
                        }
                    }
                    findDuplicates(cellsTmp);
                }
            }
            postInvalidate();
        }

        /**
         * Groups the non-zero squares by number and flags every square in any group larger than
         * one. In a row of 1, 0, 1, 3, both squares holding 1 are flagged; empty squares are never
         * flagged.
         */
        private void findDuplicates(List<Cell> list) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).number != 0) {
                    int number = list.get(i).number;

                    List<Cell> tempList = map.get(number);

                    if (tempList != null) {
                        tempList.add(list.get(i));
                    } else {
                        tempList = new ArrayList<>();
                        tempList.add(list.get(i));
                        map.put(number, tempList);
                    }
                }
            }
            for (Integer number : map.keySet()) {
                List<Cell> tmp = map.get(number);
                if (tmp != null && tmp.size() > 1) {
                    for (Cell cell : tmp) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Snapshots the finished board into completeBitmap before genNewBoardData replaces cells,
         * then starts the animation that swings the snapshot away over the new board. Reversing
         * these steps would snapshot the new puzzle instead. It also enables the buttons again
         * after a win.
         */
        public void startNew() {
            setBtnsEnable(true);
            // Wipes the previous snapshot; the bitmap is reused for every new game.
            canvas.drawColor(Color.WHITE);

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0) {
                        continue;
                    }

                    if (cells[i][j].editor) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                    } else {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }

            // Same grid lines as onDraw, so the snapshot matches the board that was on screen.
            for (int i = 0; i < 5; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            // Builds the new board at the current difficulty, which the level dialog may have just
            // set.
            genNewBoardData(this.difficult);
            // The animator's updates redraw the view; onDraw stops showing the snapshot once the
            // animation has ended.
            completeAnimator.start();
        }

    }
}

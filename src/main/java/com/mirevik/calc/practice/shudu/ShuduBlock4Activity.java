/*
 * Runs a 4×4 sudoku variant whose four blocks are irregular shapes rather than 2×2 squares, plus a
 * printable sheet of such puzzles. The activity wires the digit, clear, mark and check buttons and
 * the menu to an inner GameView that owns the board, draws it and handles touches. A board is
 * built by choosing a block layout string, turning it into block ids, cell lists and outline
 * paths, and asking SudokuBlockGen for a 16-value puzzle in which 0 means an empty cell.
 * GameView.init must run after layout and before any board is built, because cell geometry and
 * text baselines depend on the sizes and paints it sets up. Printing runs in a PrintTask that
 * renders six fresh puzzles onto one page image and opens a print template screen with its Uri.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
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
import java.util.Random;

public class ShuduBlock4Activity extends AdActivity {

    /**
     * Side length of the grid; it is also the number of blocks, the number of digits and the size
     * of every per-row, per-column and per-block array below.
     */
    private static final int CELL_COUNT = 4;
    private static final String TAG = "ShuduBlock4Activity";
    private static final String PREF_PUZZLE = "puzzle";

    /**
     * Difficulty codes passed to getPuzzle; any other value falls through to its default branch.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int CONTINUE = -1;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;

    GameView gameView;
    private ViewGroup viewWait;
    /**
     * Kept so that onBackPressed can cancel a print job that is still running.
     */
    private PrintTask printTask;
    /**
     * Taken from the launching intent in onCreate and also printed as the heading of the print
     * page.
     */
    String title;

    /**
     * Block layouts: each string holds four comma-separated rows of four digits, and each digit is
     * the block id (1 to 4) of that cell. For example, in "1122,1123,4423,4433" the first row puts
     * columns 0 and 1 in block 1 and columns 2 and 3 in block 2. Each id must occur exactly four
     * times, because block checks copy a block into a four-slot array.
     */
    String[] blockStringArray = new String[]{
            "1122,1123,4423,4433",
            "1112,3312,3322,4444",
            "1223,1123,1423,4443",
            "1112,1332,4432,4432",
            "1122,1322,1333,4444",
            "1222,1112,3444,3334",
            "1122,3122,3144,3344",
            "1223,1233,1243,1444",
            "1122,1123,4423,4433",
            "1222,1332,1334,1444",

    };

    /**
     * Digit buttons 1 to CELL_COUNT, looked up by resource name in onCreate.
     */
    Button[] btns = new Button[CELL_COUNT];

    /**
     * Joins the elements as decimal text with no separator, so [1,0,3,4] becomes "1034"; it only
     * round-trips through fromPuzzleString when every element is a single digit from 0 to 9.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Reverses toPuzzleString one character at a time by subtracting '0', so "1034" becomes
     * [1,0,3,4]; a non-digit character produces a value outside 0 to 9 rather than an error.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Sends its fixed digit to the selected cell; GameView.setCellNumber decides whether that
     * digit becomes the cell's value or toggles a pencil mark.
     */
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
     * Disables input once a puzzle is won and re-enables it when startNew builds the next one.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    /**
     * Builds the print page off the UI thread while the wait overlay is visible. It holds the
     * activity only through a weak reference so the pending task does not keep a finished activity
     * alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduBlock4Activity> activityWeakReference;

        PrintTask(ShuduBlock4Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the overlay before work starts; this runs on the UI thread ahead of
            // doInBackground.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay, then hands the saved image Uri to PrintTemplateActivity under the
            // "imageUri" extra.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);

            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);

            intent.putExtra("imageUri", uri);

            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // All page rendering and saving happens here, on the background thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs instead of onPostExecute after cancel, so the overlay is hidden without opening
            // the template screen.
            ShuduBlock4Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    /**
     * Dispatches the toolbar menu: difficulty choice, reset of the current board after
     * confirmation, the rules screen, and printing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                new AlertDialog.Builder(ShuduBlock4Activity.this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Restores the board to its starting digits, discarding the
                                // player's entries and marks.
                                gameView.reset();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                return true;

            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                // The intro screen is told which raw resource to show through the "introRawId"
                // extra.
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_print: {
                // A new task is created for every print request because an AsyncTask can be
                // executed only once.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the layout, binds the buttons, inserts the board view into the constraint layout as
     * a square between the toolbar and the button row, and defers board creation until the view
     * has a size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_b_4);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            // Fallback heading when the launching intent supplies no "name" extra.
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        for (int i = 0; i < CELL_COUNT; i++) {
            // Buttons are found by the ids btn1 to btn4, so the layout must define all four;
            // button i+1 enters digit i+1.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i+1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i+1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);

        // Clear, mark and check all act on the board view, which keeps track of the selected cell
        // itself.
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

        gameView = new GameView(this);
        // The view needs an id so the ConstraintSet below can refer to it.
        gameView.setId(R.id.game_view);

        // Inserted at child index 1 so it sits in the layout's drawing order above the first
        // child.
        cl.addView(gameView,1);

        int padding16 = getResources().getDimensionPixelOffset(R.dimen.dp16);

        gameView.setPadding( padding16, padding16, padding16, padding16);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(cl);

        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        cs.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP);
        // Zero width and height mean "match constraints", and the ratio "1" then forces a square
        // that fits between the toolbar and the button row.
        cs.constrainHeight(gameView.getId(), 0);
        cs.constrainWidth(gameView.getId(), 0);
        cs.setDimensionRatio(gameView.getId(), "1");
        cs.applyTo(cl);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        // Keeps the wait overlay drawn above the board view that was just added.
        cl.bringChildToFront(viewWait);

        // Posted so it runs after the first layout pass; init divides the view's measured width or
        // height, which is still zero while onCreate is running.
        gameView.post(() -> {
            gameView.init();

            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * Lets the player choose a difficulty from the string array, then starts a new board at that
     * level with the page-flip animation.
     */
    private void showLevelDialog() {
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(getResources().getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int difficult) {
                        gameView.setDifficult(difficult);

                        gameView.startNew();
                    }
                });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * One square of the board: its position, block, value, and the drawing data precomputed for
     * it.
     */
    class Cell {
        /**
         * indexX is the column and indexY the row, both 0 to 3; cells are stored as
         * cells[indexY][indexX].
         */
        private int indexX;
        private int indexY;
        /**
         * Block id from 1 to 4, used as a key into GameView.map.
         */
        private int blockIndex;
        private int number;
        private RectF rect;
        /**
         * True when the cell was empty in the generated puzzle; only such cells can be selected or
         * changed, and they are drawn in the entry colour.
         */
        private boolean editor;
        private boolean draw = false;
        /**
         * Y coordinate that centres the cell's large digit vertically in rect.
         */
        private float baseline;

        /**
         * Set by checkDuplicates and cleared by clearDuplicateState; while true the cell is
         * outlined in red.
         */
        private boolean duplicate;
        /**
         * When true the cell is in pencil-mark mode: digit buttons toggle candidates and the main
         * number is not drawn.
         */
        private boolean mark = false;
        /**
         * Slot k holds k+1 when candidate k+1 is marked and 0 otherwise, so marking 3 sets
         * markNumbers[2] to 3.
         */
        private int[] markNumbers = new int[CELL_COUNT]; //1,2,3,4
        /**
         * Baselines for the upper and lower halves of the cell, where candidates 1–2 and 3–4 are
         * drawn.
         */
        private float[] markBaselines = new float[2];

        /**
         * Toggles one candidate: calling it twice with 3 sets markNumbers[2] to 3 and then back to
         * 0. The number must be 1 to 4, or the array index is out of range.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Custom view that holds the board state, draws it, turns touches into a selected cell and
     * checks the filled board for repeats and a win.
     */
    class GameView extends View {
        private Cell[][] cells;

        private float perCellLength;
        /**
         * Always an editable cell or null; stays selected after the finger lifts and is cleared
         * when a new board is built.
         */
        private Cell selectedCell;
        /**
         * Block id of every cell, refilled from the chosen layout string on each getPuzzle call.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];
        /**
         * Outline of each block, indexed by block id minus one; drawn with the thick line paint.
         */
        Path[] blockPath = new Path[CELL_COUNT];
        /**
         * Stays false until the first board is built, so onDraw draws nothing before init and
         * genNewBoardData have run.
         */
        private boolean initialled = false;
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
        private Paint hightlightRelatedCellFillPaint;
        /**
         * Drives the page-flip effect in startNew by updating angle from 0 to 90 degrees.
         */
        ValueAnimator completeAnimator;
        /**
         * Draws into completeBitmap, the snapshot of the old board that flips away when a new game
         * starts.
         */
        private Canvas canvas;
        private Bitmap completeBitmap;
        private float angle = 0;
        /**
         * Block id to the list of cell positions in that block, with x as the column and y as the
         * row.
         */
        Map<Integer, List<Point>> map;
        /**
         * Cells shaded while a finger is down on a cell; filled on ACTION_DOWN and emptied on
         * ACTION_UP.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        /**
         * Frame drawn around the board, inset by 8dp from the view edges so it sits inside the
         * padding.
         */
        RectF rectOutline;
        /**
         * The generated puzzle, kept so reset can rebuild the starting position.
         */
        public int[] puzzle;
        private int difficult;

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Direction codes for findNeighbor; its switch compares against the literal values 0 to 2.
         */
        private static final int LEFT = 0;
        private static final int RIGHT = 1;
        private static final int TOP = 2;
        private static final int BOTTOM = 3;

        /**
         * Sets up every size, paint, bitmap and animator that depends on the view's measured size;
         * it must run before any board is built.
         */
        public void init() {
            // The cell size comes from the shorter side minus its padding so four cells fit both
            // ways; for a 1000×1000 view with 40px padding on each side this gives (1000 − 80) / 4
            // = 230px.
            if (getWidth() * 1.0F / getHeight() >= 1) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0F / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0F / CELL_COUNT;
            }
            float offet = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(offet, offet, getWidth() - offet, getHeight() - offet);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Text sizes are fractions of the cell: 0.6 of it for the main digit and 0.27 for
            // candidate marks, so the board scales with the screen.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Sized to the padded content area only, since it is drawn after onDraw has translated
            // the canvas by the padding.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);

            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            // Each frame turns the animated fraction into an angle of up to 90 degrees and
            // redraws; the anticipate interpolator shapes the motion over the 800 ms.
            completeAnimator.addUpdateListener(valueAnimator -> {
                angle = valueAnimator.getAnimatedFraction() * 90;
                postInvalidate();
            });
        }


        /**
         * Renders a bitmap the size of the view with the fixed digits of a newly generated puzzle,
         * the thin grid and the block outlines, without entries, marks or highlights; the print
         * page calls it once per puzzle.
         */
        protected Bitmap getBitmap() {
            // getPuzzle fills local layout data, so the outlines drawn below match this new
            // puzzle's layout and the board's own blockArray, map and blockPath stay untouched.
            Path[] paths = new Path[CELL_COUNT];
            Cell[][] cells = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), paths));

            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas _canvas = new Canvas(bitmap);

            _canvas.drawColor(Color.WHITE);
            _canvas.drawRect(rectOutline, outLinePaint);

            _canvas.save();
            // Grid coordinates start at the padding corner, the same offset onDraw uses.
            _canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        _canvas.drawText("" + cells[i][j].number, cells[i][j].rect.centerX(),
                                cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                _canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                _canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            for (Path path : paths) {
                _canvas.drawPath(path, cellBigLinePaint);
            }

            return bitmap;
        }

        /**
         * Draws in layers: background and frame, then shading for related and selected cells, then
         * digits, thin grid lines, thick block outlines, red duplicate frames and finally the
         * flipping snapshot, so later layers stay visible on top of the fills.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing to draw until genNewBoardData has created cells.
            if (!initialled) return   ;
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);

            // The save is paired with the final restore, so the padding translation does not
            // persist.
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }

            // Drawn after the related-cell shading, so the selected cell shows its own colour even
            // though it is in its own block.
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // Editable cells show either candidates or the player's digit in the entry
                    // colour; fixed cells use the plain black paint.
                    if (cells[i][j].editor) {
                        if (cells[i][j].mark) {
                            // A short diagonal across the top-left corner shows that the cell is
                            // in mark mode.
                            canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top,
                                    cells[i][j].rect.left, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f,
                                    cellSmallLinePaint);
                            int[] markNumbers = cells[i][j].markNumbers;
                            // Candidates sit in a 2×2 layout: slot m*2+n goes to half-row m and
                            // half-column n, so candidate 3 (slot 2) lands at m = 1, n = 0, in the
                            // lower-left quarter.
                            for (int m = 0; m < 2; m++) {
                                for (int n = 0; n < 2; n++) {
                                    int number = markNumbers[m * 2 + n];
                                    if (number != 0) {
                                        // A candidate equal to the cell's current number uses the
                                        // darker corner paint.
                                        if (number == cells[i][j].number) {
                                            canvas.drawText("" + number, cells[i][j].rect.left + (n + 0.5f) * (perCellLength / 2),
                                                    cells[i][j].markBaselines[m], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText("" + number, cells[i][j].rect.left + (n + 0.5f) * (perCellLength / 2),
                                                    cells[i][j].markBaselines[m], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else if (cells[i][j].number != 0) {
                            // Outside mark mode an entered digit is drawn large and centred, like
                            // a fixed one but in the entry colour.
                            canvas.drawText("" + cells[i][j].number, cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellEditorNumberPaint);
                        }
                    } else {
                        if (cells[i][j].number != 0) {
                            canvas.drawText("" + cells[i][j].number, cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // CELL_COUNT + 1 lines each way, so the grid's outer edges are included.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            // Block borders are drawn after the thin grid so they cover it where they overlap.
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }

            // Red frames go last among the board layers so they stay visible over lines and
            // digits.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }
                }
            }

            // During the page flip the old-board snapshot is drawn rotated about the grid's
            // lower-left area, turning it away to show the new board below.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * A press selects an editable cell and shades its block; lifting the finger removes the
         * shading but keeps the selection.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Padding is subtracted so touch coordinates match the cell rects, which start
                    // at the grid's corner.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    // The release also counts as a click, which keeps accessibility click handling
                    // consistent.
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();

                    break;
            }
            // Consuming every event is required to receive ACTION_UP after ACTION_DOWN.
            return true;
        }

        /**
         * Fills the highlight list from selectedCell, which must not be null. With showRC the
         * cells of its row and column, excluding itself, come first; the cells of its block,
         * including itself, are always added.
         */
        private void getAllRelatedCells(boolean showRC) {
            hightlightRelatedCells.clear();

            if (showRC) {

                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int j = selectedCell.indexX - 1; j >= 0; j--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
                for (int j = selectedCell.indexX + 1; j < CELL_COUNT; j++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
            }

            // Looks up the block's cells by id in map, which the last getPuzzle call built.
            for (Point point : map.get(selectedCell.blockIndex)) {
                hightlightRelatedCells.add(cells[point.y][point.x]);
            }
        }

        /**
         * Selects the first editable cell whose rect contains the point and returns true. Fixed
         * cells and points outside the grid return false and leave the previous selection in
         * place.
         */
        private boolean findToucheCell(int x, int y) {
            // Any touch removes the red duplicate frames from the last check.
            clearDuplicateState();

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(x, y) && cells[i][j].editor) {
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Creates and shows a new board at the given difficulty: it stores the level, generates
         * and keeps the puzzle, rebuilds the cells and drops the old selection and highlights.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);
            cells = convertToCells(puzzle);

            selectedCell = null;
            // From here on onDraw draws the board.
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds the cells from the stored puzzle, which also clears marks and duplicate flags.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * Enters a digit into the selected cell, or toggles it as a candidate when the cell is in
         * mark mode. Whenever a plain entry leaves no empty or marked cell, the board is either
         * won (input disabled, win dialog shown) or its repeats are outlined.
         */
        protected void setCellNumber(int number) {
            // Cleared first so frames from an earlier check never outlive a changed board.
            clearDuplicateState();

            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;

                    // Only a full board without pencil marks is judged, so partial boards never
                    // show red frames on their own.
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
         * In mark mode it clears every candidate of the selected cell; otherwise it empties the
         * cell's number.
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

        /**
         * Clears the red duplicate frames on every cell.
         */
        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * False as soon as any cell is empty or still in mark mode, so a board with marked cells
         * is never treated as complete.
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

        /**
         * Checks every row, then every column, then every block with MathUtils.allDistinct and
         * returns false at the first group that fails it.
         */
        protected boolean isWin() {

            for (int i = 0; i < CELL_COUNT; i++) {
                int[] ints = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    ints[j] = cells[i][j].number;
                }

                if (!MathUtils.allDistinct(ints)) return false;
            }

            for (int j = 0; j < CELL_COUNT; j++) {
                int[] ints = new int[CELL_COUNT];
                for (int i = 0; i < CELL_COUNT; i++) {
                    ints[i] = cells[i][j].number;
                }

                if (!MathUtils.allDistinct(ints)) return false;

            }

            for (int blockIndex : map.keySet()) {
                List<Point> points = map.get(blockIndex);
                // Block cells are copied in map order into a four-slot array, which relies on
                // every block having exactly four cells.
                int[] ints = new int[CELL_COUNT];
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    ints[i] = cells[point.y][point.x].number;
                }

                if (!MathUtils.allDistinct(ints)) return false;

            }

            return true;
        }

        /**
         * Turns a flat 16-value puzzle into a fresh grid of cells, computing each cell's rect,
         * text baselines and block id; init must have set perCellLength and the paints first.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            float halfCellLength = perCellLength / 2;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puzzle.length; i++) {
                // Flat index i maps to row i / 4 and column i % 4; for example i = 6 gives row 1,
                // column 2.
                int line = i % CELL_COUNT;
                int row = i / CELL_COUNT;
                cells[row][line] = new Cell();
                cells[row][line].indexX = line;
                cells[row][line].indexY = row;
                cells[row][line].number = puzzle[i];
                // Empty cells (0) become the editable ones; given digits stay fixed.
                cells[row][line].editor = puzzle[i] == 0;
                cells[row][line].mark = false;
                cells[row][line].clearMarkNumbers();
                cells[row][line].rect = new RectF(perCellLength * cells[row][line].indexX,
                        perCellLength * cells[row][line].indexY,
                        perCellLength * (cells[row][line].indexX + 1),
                        perCellLength * (cells[row][line].indexY + 1));
                // Centres text vertically: the midpoint of the rect minus half of the font's top
                // and bottom offsets. With top 0, bottom 230, font top −60 and font bottom 15 this
                // gives (0 + 230 − 15 + 60) / 2 = 137.5.
                cells[row][line].baseline = (cells[row][line].rect.top + cells[row][line].rect.bottom
                        - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                cells[row][line].duplicate = false;
                // Same centring applied to the upper half of the cell; the lower-half baseline is
                // that value plus half a cell.
                cells[row][line].markBaselines[0] = (cells[row][line].rect.top + cells[row][line].rect.top + halfCellLength
                        - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cells[row][line].markBaselines[1] = cells[row][line].markBaselines[0] + halfCellLength;
                // Requires blockArray to hold the layout of the current puzzle, which getPuzzle
                // fills.
                cells[row][line].blockIndex = blockArray[row][line];
            }
            return cells;
        }

        /**
         * Chooses a random block layout, rebuilds blockArray, map and the block outline paths from
         * it, then asks SudokuBlockGen for a puzzle for those rows at the given difficulty.
         * Because this shared state is replaced, every call changes the outlines and block lookups
         * that the view uses.
         */
        private int[] getPuzzle(int difficult) {
            map = new HashMap<>();
            return getPuzzle(difficult, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int difficult, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath) {
            // Each call uses a new Random, so a layout is picked independently every time and can
            // repeat.
            String strs = ShuduBlock4Activity.this.blockStringArray[new Random().nextInt(ShuduBlock4Activity.this.blockStringArray.length)];
            String[] split = strs.split(",");
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                for (int j = 0; j < CELL_COUNT; j++) {
                    // Each character of a row becomes a block id, so "1123" gives ids 1, 1, 2, 3
                    // across that row.
                    blockArray[i][j] = Integer.parseInt(String.valueOf(string.charAt(j)));
                }
            }

            // Each position is stored as Point(column, row), matching cells[row][column].
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    int index = blockArray[i][j];
                    if (map.get(index) == null) {
                        map.put(index, new ArrayList<Point>());
                    }
                    map.get(index).add(new Point(j, i));
                }
            }

            // Ids must be 1 to 4 because they index blockPath by id minus one.
            for (int blockIndex : map.keySet()) {
                blockPath[blockIndex - 1] = new Path();
                pathAddLine(blockPath[blockIndex - 1], map.get(blockIndex));
            }

            // Each level passes the same rows and size to the generator with different extra
            // arguments; unknown levels use the default arguments.
            switch (difficult) {
                case DIFFICULTY_EASY: {
                    return new SudokuBlockGen().gen(split, 4, 1, 2);
                }
                case DIFFICULTY_MEDIUM: {
                    return new SudokuBlockGen().gen(split, 4, 2, 2);
                }
                case DIFFICULTY_HARD: {
                    return new SudokuBlockGen().gen(split, 4, 3, 3);
                }
                default:
                    return new SudokuBlockGen().gen(split, 4, 1, 3);
            }
        }

        /**
         * Toggles mark mode on the selected cell; its number and candidates are kept, so switching
         * back shows the earlier number again.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) return;
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * mode: LEFT, RIGHT, TOP, otherwise BOTTOM.
         */
        private boolean findNeighbor(Point point, List<Point> points, int mode) {

            // Returns whether the point one step in the given direction is also in the list; 0
            // looks left, 1 right, 2 up and any other value down, with y growing downward.
            int xOffset = 0;
            int yOffset = 0;
            switch (mode) {
                case 0:
                    xOffset = -1;
                    yOffset = 0;
                    break;
                case 1:
                    xOffset = 1;
                    yOffset = 0;
                    break;
                case 2:
                    xOffset = 0;
                    yOffset = -1;
                    break;
                default:
                    xOffset = 0;
                    yOffset = 1;
                    break;
            }

            for (Point neighbor : points) {
                if (neighbor.equals(point.x + xOffset, point.y + yOffset)) return true;
            }

            return false;
        }

        /**
         * Adds to the path every cell edge that has no neighbour of the same block on that side,
         * which traces the block's border. For a block holding (0,0), (1,0), (0,1) and (1,1), the
         * cell (0,0) adds only its left and top edges. Edges between two blocks are added once by
         * each block.
         */
        private void pathAddLine(Path path, List<Point> points) {

            for (Point point : points) {
                if (!findNeighbor(point, points, LEFT)) {
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                }
                if (!findNeighbor(point, points, RIGHT)) {
                    path.moveTo((point.x + 1) * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
                if (!findNeighbor(point, points, TOP)) {
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y) * perCellLength);
                }
                if (!findNeighbor(point, points, BOTTOM)) {
                    path.moveTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
            }

        }

        /**
         * Outlines every cell whose number repeats within its row, column or block. Flags only
         * accumulate here; clearing them is left to clearDuplicateState, which each input calls.
         */
        public void checkDuplicates() {
            List<Cell> tempListCell;
            for (int i = 0; i < CELL_COUNT; i++) {
                tempListCell = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    tempListCell.add(cells[i][j]);
                }

                findDuplicates(tempListCell);
            }

            for (int j = 0; j < CELL_COUNT; j++) {
                tempListCell = new ArrayList<>();
                for (int i = 0; i < CELL_COUNT; i++) {
                    tempListCell.add(cells[i][j]);
                }

                findDuplicates(tempListCell);
            }

            // Block groups come from map, so they follow the layout of the current puzzle.
            for (int blockIndex : map.keySet()) {
                List<Point> points = map.get(blockIndex);
                tempListCell = new ArrayList<>();
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    tempListCell.add(cells[point.y][point.x]);
                }

                findDuplicates(tempListCell);
            }

            postInvalidate();
        }

        /**
         * Groups the cells by number, skipping empty ones, and flags every cell in a group of two
         * or more; a row 1, 0, 1, 3 flags both 1s.
         */
        private void findDuplicates(List<Cell> list) {
            Map<Integer, List<Cell>> tempMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).number != 0) {
                    int number = list.get(i).number;
                    List<Cell> cells = tempMap.get(number);
                    if (cells != null) {
                        cells.add(list.get(i));
                    } else {
                        cells = new ArrayList<Cell>();
                        cells.add(list.get(i));
                        tempMap.put(number, cells);
                    }
                }
            }

            for (Integer number : tempMap.keySet()) {
                List<Cell> cells = tempMap.get(number);
                if (cells != null && cells.size() > 1) {
                    for (Cell cell : cells) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Starts a new game with a page-flip effect: it re-enables input, paints the current
         * board's digits, grid and outlines into the snapshot bitmap, builds the new board, then
         * starts the animation that rotates the snapshot away. The snapshot must be drawn before
         * genNewBoardData replaces the cells.
         */
        public void startNew() {
            setBtnsEnable(true);
            // Clears the previous snapshot so earlier digits don't show through.
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText("" + cells[i][j].number, cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText("" + cells[i][j].number, cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }

            // Reuses the difficulty stored by setDifficult or by the last genNewBoardData call.
            genNewBoardData(difficult);

            // From now until the animator ends, onDraw overlays the rotating snapshot.
            completeAnimator.start();
        }
    }

    /**
     * Offers play again, a change of difficulty, or cancel; cancelling keeps the solved board with
     * input still disabled.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(ShuduBlock4Activity.this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gameView.startNew();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showLevelDialog();
                dialogInterface.dismiss();
            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        Paint cellLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50f * 1.6f);

        // Title box is 1400 wide (50 × 14 × 2) and 150 high, drawn at (200, 200).
        RectF outlineRect = new RectF(0, 0, 50 * 14 * 2, 150);
        // Same vertical centring as the cell baselines, applied to the title box.
        float titleBaseLine = (outlineRect.top + outlineRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(outlineRect, 50 * 0.3f, 50 * 0.3f, cellLinePaint);
        canvas.drawText(title, outlineRect.centerX(), titleBaseLine, titlePaint);

        canvas.restore();
        canvas.save();
        // Puzzle area starts at (200, 500); columns are 800 apart and rows 700 apart, so puzzle
        // tops sit at y 500, 1200 and 1900.
        canvas.translate(200, 500);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(50 * 16 * j, 50 * 14 * i);
                // Each call generates a new random puzzle at the current difficulty, so the six
                // printed puzzles differ.
                Bitmap _bitmap = this.gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), _bitmap);

                // The view-sized bitmap is scaled into a 600×600 square; with j = 1 the right edge
                // falls at 200 + 800 + 600 = 1600.
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();

        // The logo fills the 100×100 square below the dashed footer line at y = 2650.
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);

        // The footer text is right-aligned at x = 1600, with baselines 25 and 65 pixels below the
        // dashed line.
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        titlePaint.setTextScaleX(1);
        titlePaint.setTextSize(50 * 0.5f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(intro, 1600, 2650 + 50 / 2f, titlePaint);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, 2650 + 50 * 1.3f, titlePaint);

        // Saved at quality 100; the resulting Uri goes back to PrintTask.onPostExecute.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Leaves the screen with the right-slide transition, first stopping a running print job and
     * hiding its overlay.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a task still in RUNNING state is cancelled; cancel(true) also interrupts its
        // background thread.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

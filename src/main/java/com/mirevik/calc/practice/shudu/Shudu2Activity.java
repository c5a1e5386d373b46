/*
 * Runs an interactive 9×9 Sudoku board with an on-screen digit keypad, plus a printable sheet of
 * six fresh puzzles. The activity wires the buttons and menu to a custom GameView, which keeps the
 * board as a 9×9 array of Cell objects built from a digit-per-cell puzzle string and redraws it
 * through invalidation. Touches select an editable cell, keypad presses write a digit or toggle a
 * candidate mark, and a full board is checked either for a win or for duplicate digits.
 * GameView.init must run after layout and before any board is generated, because cell geometry,
 * paints and the transition bitmap all depend on the measured size. Printing builds a large bitmap
 * in an AsyncTask and hands the saved image's Uri to another activity.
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

/**
 * Hosts the board view, the nine digit buttons and the clear, mark and check buttons, and routes
 * menu actions to level choice, reset, an intro screen and the printable sheet.
 */
public class Shudu2Activity extends AdActivity {

    private static final String TAG = "Shudu2Activity";
    /**
     * Side length of the grid and also the number of digit buttons; the block loops assume
     * ROW_IN_BLOCK_COUNT times COLUMN_IN_BLOCK_COUNT equals this value (3 × 3 = 9).
     */
    private static final int CELL_COUNT = 9;
    //每宫格子横向数
    private static final int ROW_IN_BLOCK_COUNT = 3;
    //每宫格子纵向数
    private static final int COLUMN_IN_BLOCK_COUNT = 3;
    /**
     * Index i holds the button that enters digit i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    GameView gameView;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    String title;
    private static final String PREF_PUZZLE = "puzzle";
    /**
     * Negative so that it cannot clash with the 0–2 difficulty levels; getPuzzle reads a saved
     * puzzle string for this value instead of generating one.
     */
    private static final int CONTINUE = -1;
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Overlay kept hidden except while a print page is being built; onCreate brings it to the
     * front so it covers the board.
     */
    private ViewGroup viewWait;
    /**
     * Kept in a field so that onDestroy and onBackPressed can cancel a running print.
     */
    private PrintTask printTask;

    /**
     * Concatenates each value's decimal digits, which reverses fromPuzzleString as long as every
     * value lies between 0 and 9.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder string = new StringBuilder();
        for (int element : puz) {
            string.append(element);
        }
        return string.toString();
    }

    /**
     * Turns each character into its digit value by subtracting '0', so "507" becomes {5, 0, 7};
     * convertToCells expects exactly 81 such digits, one per cell in row order, with 0 meaning
     * blank.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Disabled after a win so the finished board can't be edited; startNew and reset turn them
     * back on.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true to consume the event; anything else falls through to the
        // superclass.
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                // Asks for confirmation first, because reset throws away every entry and mark on
                // the current board.
                new AlertDialog.Builder(Shudu2Activity.this).setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case R.id.action_intro:
                // The intro screen receives the raw resource of the Sudoku rules through the
                // "introRawId" extra.
                Intent intent = new Intent(Shudu2Activity.this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
                return true;
            case R.id.action_print:
                // A new task is made on every request because an AsyncTask instance can be
                // executed only once.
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
        // The layout must be set before the findViewById calls below, and the board view is added
        // to its constraint layout by code.
        setContentView(R.layout.activity_shudu2);
        // Falls back to a fixed toolbar title when the launching intent carries no "name" extra.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("Sudoku Puzzle");
        }

        // Order matters: NumberClick below maps array index i to digit i + 1.
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);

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
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The board view is built in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        // Inserted at child index 1 rather than appended, which keeps it out of the last drawing
        // position.
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int offsetX = getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        // Cloning captures the current constraints of every child, so only the board's own
        // constraints change when the set is applied.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        // A size of 0 means match-constraints, so with the ratio "1" the board fills the space
        // between the app bar and the button row as the largest square that fits.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);
        // Deferred with post so that init runs after the layout pass, when getWidth and getHeight
        // are no longer zero; init must come first because genNewBoardData uses the paints and
        // cell size it creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A print task still running when the activity is destroyed is cancelled, and the wait
        // overlay is hidden.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }

    }

    /**
     * One listener per digit button; number is fixed at construction to a value from 1 to 9.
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
     * The chosen level is stored on the board before startNew, because startNew generates the next
     * puzzle at the stored difficulty.
     */
    private void showLevelDialog() {

        String[] levels = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(levels, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.setDifficult(difficult);
                gameView.startNew();
            }
        });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * One square of the board. It holds geometry in grid coordinates (after the padding
     * translation), the current digit, flags for given versus editable, candidate mode and
     * duplicate highlight, and its row (indexY) and column (indexX).
     */
    class Cell {
        private RectF rect;
        private boolean mark = false;
        /**
         * Candidate digits, indexed by digit minus one, each holding either that digit or 0;
         * onDraw lays them out as a 3×3 mini-grid, with 1 at the top-left and 9 at the
         * bottom-right.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        /**
         * Text baselines for the three mini-rows of candidates, filled in by convertToCells.
         */
        private float[] markBaselines = new float[3];
        private float baseline;
        private boolean duplicate;
        private int number;
        private int indexX;
        private int indexY;
        /**
         * True only for cells that were blank (0) in the puzzle; only these can be selected or
         * changed.
         */
        private boolean editor;

        /**
         * Toggles one candidate: pressing 5 once stores 5 at index 4, and pressing it again clears
         * it back to 0. The number must be 1–9, or the array index goes out of range.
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
     * Draws and edits the board. cells is indexed [row][column], and most loops walk it as
     * cells[k][j] with k as the row. State is shared with the activity through setCellNumber,
     * clearCellNumber, setMark, checkDuplicates, reset and startNew.
     */
    class GameView extends View {
        /**
         * Edge length of one cell in pixels, taken from the view's smaller side; every rectangle,
         * font size and grid line scales with it.
         */
        private float perCellLength;
        private Cell[][] cells;
        private Cell selectedCell;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint outLinePaint;
        RectF rectOutline;
        TextPaint duplicateCellPaint;
        /**
         * Stays false until the first board exists, so onDraw skips drawing while cells is still
         * null.
         */
        private boolean initialled = false;
        /**
         * The digits of the current puzzle, kept so that reset can rebuild the untouched board.
         */
        public int[] puzzle;
        /**
         * Snapshot of the previous board that startNew draws into and onDraw rotates away during
         * the new-game animation; canvas draws into it.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        private int difficult;
        ValueAnimator completeAnimator;
        /**
         * Rotation in degrees for that snapshot, updated from the animator on every frame.
         */
        private float angle = 0f;
        private Paint hightlightRelatedCellFillPaint;
        /**
         * Cells tinted while a finger is down; filled by getAllRelatedCells and emptied on
         * ACTION_UP and on new boards.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Must run once after layout; everything below derives from the measured size and padding.
         */
        public void init() {
            // Uses the smaller dimension so nine cells fit both ways. For example, a
            // 1080-pixel-wide portrait view with 48 pixels of padding on each side gives (1080 −
            // 96) / 9 ≈ 109.3 pixels per cell.
            if ((getWidth() * 1f / getHeight()) >= 1) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / (CELL_COUNT * 1f);
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / (CELL_COUNT * 1f);
            }

            float offsetX = getResources().getDimension(R.dimen.dp8);
            // Outer frame inset by 8dp from the view edges, drawn before the padding translation,
            // so it sits around the grid inside the 16dp padding.
            rectOutline = new RectF(offsetX, offsetX, getWidth() - offsetX, getHeight() - offsetX);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Digit sizes are fractions of the cell: 60% for full digits and 27% for candidates,
            // so three candidates fit across a cell.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, perCellLength * 0.6f);
            duplicateCellPaint.setFakeBoldText(true);
            // Sized to the padded content area, the same area the grid is drawn in.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Runs for 800 ms. The interpolated fraction is scaled to degrees, so the snapshot
            // turns to 90 degrees, first dipping slightly backwards because of the anticipate
            // curve; each frame requests a redraw.
            completeAnimator = ValueAnimator.ofFloat(0f, 1f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90f;
                postInvalidate();
            });

        }

        /**
         * Used for printing. It builds cells from a newly generated puzzle at the current
         * difficulty, not from the board on screen, so every call yields a different puzzle, and
         * it draws only the givens and grid lines into a bitmap the size of the view.
         */
        protected Bitmap getBitmap() {
            Cell[][] cellsData = convertToCells(getPuzzle(difficult));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Blank cells (0) are left empty, since the printed sheet shows only the givens.
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    if (cellsData[k][j].number != 0) {
                        canvas.drawText(String.valueOf(cellsData[k][j].number), cellsData[k][j].rect.centerX(), cellsData[k][j].baseline, cellNumberPaint);
                    }
                }
            }
            // Ten lines each way bound nine cells; indices 0, 3, 6 and 9 use the thicker paint to
            // mark block borders.
            for (int i = 0; i < (CELL_COUNT + 1); i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // After this translation, cell rectangles (which start at 0,0) line up with the padded
            // content area; the final restore undoes it.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }
            float lengthInCell = perCellLength / 3f;
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    // A duplicate flag overrides every other style, so a clashing cell shows its
                    // digit in red whether it is given, editable or in candidate mode.
                    if (cells[k][j].duplicate) {
                        canvas.drawText(String.valueOf(cells[k][j].number), cells[k][j].rect.centerX(), cells[k][j].baseline, duplicateCellPaint);
                    } else {
                        if (cells[k][j].editor) {
                            if (cells[k][j].mark) {
                                // A short diagonal across the top-left corner marks a cell in
                                // candidate mode; its candidates are drawn instead of its main
                                // digit.
                                canvas.drawLine(cells[k][j].rect.left + cells[k][j].rect.width() * 0.25f, cells[k][j].rect.top,
                                        cells[k][j].rect.left, cells[k][j].rect.top + cells[k][j].rect.height() * 0.25f, cellSmallLinePaint);
                                int[] numbers = cells[k][j].markNumbers;
                                for (int m = 0; m < 3; m++) {
                                    for (int n = 0; n < 3; n++) {
                                        // Mini-row m and mini-column n map back to digit index
                                        // m*3+n; for example, m=1 and n=2 reads index 5, which
                                        // holds digit 6 when set.
                                        int number = numbers[m * 3 + n];
                                        if (number != 0) {
                                            // A candidate equal to the cell's own digit uses the
                                            // darker corner paint so it stands out from the other
                                            // candidates.
                                            if (number == cells[k][j].number) {
                                                canvas.drawText(String.valueOf(number), cells[k][j].rect.left + (n + 0.5f) * lengthInCell, cells[k][j].markBaselines[m], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(number), cells[k][j].rect.left + (n + 0.5f) * lengthInCell, cells[k][j].markBaselines[m], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (cells[k][j].number != 0) {
                                    canvas.drawText(String.valueOf(cells[k][j].number), cells[k][j].rect.centerX(), cells[k][j].baseline, cellEditorNumberPaint);
                                }
                            }
                        } else {
                            if (cells[k][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[k][j].number), cells[k][j].rect.centerX(), cells[k][j].baseline, cellNumberPaint);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < (CELL_COUNT + 1); i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            // The snapshot is drawn only while the animator runs; once it ends, isStarted turns
            // false and only the new board remains.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                // The pivot is the grid's left edge at the view's full height, so the old board
                // swings away about its lower-left corner.
                canvas.rotate(angle, 0f, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are shifted by the padding into the same frame as the cell
                    // rectangles; the block is highlighted only when an editable cell was hit.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    // Reported as a click on release so that accessibility click handling sees the
                    // tap.
                    performClick();
                    postInvalidate();
                    return true;
            }
            return true;
        }


        /**
         * Always adds the 3×3 block that holds the selected cell, including the cell itself; when
         * showRowColumn is true it first adds the rest of that row and column. Touch calls it with
         * false, so only the block is tinted. A cell may appear twice when both parts are added.
         */
        private void getAllRelatedCells(boolean showRowColumn) {
            hightlightRelatedCells.clear();

            if (showRowColumn) {
                for (int x = selectedCell.indexY - 1; x >= 0; x--) {
                    hightlightRelatedCells.add(cells[x][selectedCell.indexX]);
                }
                for (int x = selectedCell.indexY + 1; x < CELL_COUNT; x++) {
                    hightlightRelatedCells.add(cells[x][selectedCell.indexX]);
                }
                for (int y = selectedCell.indexX - 1; y >= 0; y--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][y]);
                }
                for (int y = selectedCell.indexX + 1; y < CELL_COUNT; y++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][y]);
                }
            }

            // Block coordinates come from integer division: a cell at row 4, column 7 gives blockY
            // 1 and blockX 2, so rows 3–5 and columns 6–8 are added.
            int blockX = selectedCell.indexX / ROW_IN_BLOCK_COUNT;
            int blockY = selectedCell.indexY / COLUMN_IN_BLOCK_COUNT;
            for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
                for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
                    hightlightRelatedCells.add(cells[blockY * COLUMN_IN_BLOCK_COUNT + x][blockX * ROW_IN_BLOCK_COUNT + y]);
                }
            }

        }

        /**
         * Returns true and changes the selection only for an editable cell. Touching a given cell
         * or outside the grid returns false and keeps the previous selection.
         */
        private boolean findToucheCell(int x, int y) {
            // Any touch clears earlier duplicate highlights before a cell is chosen.
            clearDuplicateState();
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    if (cells[k][j].rect.contains(x, y)) {
                        if (cells[k][j].editor) {
                            selectedCell = cells[k][j];
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Builds a fresh board at the given difficulty, drops the selection and highlights, and
         * enables drawing; it relies on init having created the paints that convertToCells reads.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);
            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds every cell from the stored puzzle, which removes all entered digits, marks and
         * duplicate flags.
         */
        private void reset() {
            setBtnsEnable(true);
            selectedCell = null;
            cells = convertToCells(puzzle);
            postInvalidate();
        }

        /**
         * In candidate mode the digit toggles a mark; otherwise it replaces the cell's digit. Only
         * when this completes the board does the board get judged: a win disables the keypad and
         * opens the win dialog, and a full but wrong board gets its clashes flagged.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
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
         * In candidate mode this clears every candidate but leaves the main digit alone; otherwise
         * it empties the main digit.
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
         * Resets every cell's flag; findDuplicates only ever sets flags, so this must run before a
         * fresh check or between edits.
         */
        protected void clearDuplicateState() {
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    cells[k][j].duplicate = false;
                }
            }
        }

        /**
         * A cell still in candidate mode counts as unfilled even if it holds a digit, so the win
         * check is not triggered while any marks remain shown.
         */
        private boolean isFillInAll() {
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    if (cells[k][j].number == 0) {
                        return false;
                    }
                    if (cells[k][j].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * The first pass repeats the fill test so that this method holds on its own; then every
         * row, column and block is collected into a 9-element array, and the board fails if
         * MathUtils.allDistinct returns false for any of them.
         */
        protected boolean isWin() {
            //判断所有单元格均有数字且无标记
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    if (cells[k][j].number == 0) {
                        return false;
                    }
                    if (cells[k][j].mark) {
                        return false;
                    }
                }
            }
            //判断每行均不重复
            for (int m = 0; m < CELL_COUNT; m++) {
                int[] rows = new int[CELL_COUNT];
                for (int n = 0; n < CELL_COUNT; n++) {
                    rows[n] = cells[m][n].number;
                }
                if (!MathUtils.allDistinct(rows)) {
                    return false;
                }
            }
            //判断每列均不重复
            for (int m = 0; m < CELL_COUNT; m++) {
                int[] columns = new int[CELL_COUNT];
                for (int n = 0; n < CELL_COUNT; n++) {
                    columns[n] = cells[n][m].number;
                }
                if (!MathUtils.allDistinct(columns)) {
                    return false;
                }
            }
            //判断每块均不重复
            for (int m = 0; m < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; m++) {
                for (int n = 0; n < CELL_COUNT / ROW_IN_BLOCK_COUNT; n++) {
                    int[] block = new int[CELL_COUNT];
                    for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
                        for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
                            block[x * ROW_IN_BLOCK_COUNT + y] = cells[m * COLUMN_IN_BLOCK_COUNT + x][n * ROW_IN_BLOCK_COUNT + y].number;
                        }
                    }
                    if (!MathUtils.allDistinct(block)) {
                        return false;
                    }
                }
            }


            return true;
        }

        /**
         * Turns a flat row-order digit array into a fresh Cell grid with rectangles and text
         * baselines; it reads perCellLength and two paints, so init must have run first.
         */
        private Cell[][] convertToCells(int[] array) {
            float lengthInCell = perCellLength / 3f;
            Cell[][] cellsData = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < array.length; i++) {
                // Row-major split: index 29 gives column 29 % 9 = 2 and row 29 / 9 = 3.
                int column = i % CELL_COUNT;
                int row = i / CELL_COUNT;
                cellsData[row][column] = new Cell();

                cellsData[row][column].indexX = column;
                cellsData[row][column].indexY = row;
                cellsData[row][column].number = array[i];
                // Blank puzzle cells become the editable ones; cells with a digit are fixed
                // givens.
                cellsData[row][column].editor = array[i] == 0;
                cellsData[row][column].mark = false;
                cellsData[row][column].clearMarkNumbers();

                cellsData[row][column].rect = new RectF(perCellLength * cellsData[row][column].indexX, perCellLength * cellsData[row][column].indexY,
                        perCellLength * (cellsData[row][column].indexX + 1), perCellLength * (cellsData[row][column].indexY + 1));

                // Centres the digit vertically: averaging the rectangle's top and bottom and
                // subtracting half the font's top-plus-bottom metric puts the baseline where the
                // glyph box is centred on the cell.
                cellsData[row][column].baseline = (cellsData[row][column].rect.top + cellsData[row][column].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                cellsData[row][column].duplicate = false;
                // Same centring applied to the top third of the cell; the next two mini-rows are
                // each one third of a cell lower.
                cellsData[row][column].markBaselines[0] = (cellsData[row][column].rect.top + cellsData[row][column].rect.top + lengthInCell - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cellsData[row][column].markBaselines[1] = cellsData[row][column].markBaselines[0] + lengthInCell;
                cellsData[row][column].markBaselines[2] = cellsData[row][column].markBaselines[1] + lengthInCell;
            }

            return cellsData;
        }

        /**
         * Maps a difficulty to the arguments passed to Gen.gen and converts the returned string to
         * digits; CONTINUE reads the string saved under PREF_PUZZLE and generates one only when
         * nothing is saved, and unknown levels take the default branch.
         */
        private int[] getPuzzle(int diff) {
            String puz;
            switch (diff) {
                case CONTINUE:
                    puz = getPreferences(MODE_PRIVATE).getString(PREF_PUZZLE, new Gen().gen(ROW_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT, 7));
                    break;
                case DIFFICULTY_HARD:
                    puz = new Gen().gen(ROW_IN_BLOCK_COUNT, 5, 7);
                    break;
                case DIFFICULTY_MEDIUM:
                    puz = new Gen().gen(ROW_IN_BLOCK_COUNT, 4, 6);
                    break;
                case DIFFICULTY_EASY:
                    puz = new Gen().gen(ROW_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT, 5);
                    break;
                default:
                    puz = new Gen().gen(ROW_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT, 7);
                    break;
            }
            return fromPuzzleString(puz);
        }

        /**
         * Toggles candidate mode on the selected cell; nothing happens when no cell is selected.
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
         * Runs over all 27 units: nine rows, nine columns and nine blocks. Flags build up across
         * units, so a cell that clashes in any of them stays red. It does not clear old flags
         * itself.
         */
        public void checkDuplicates() {
            // 1.check rows.
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cellsRow = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cellsRow.add(cells[i][j]);
                }
                findDuplicates(cellsRow);
            }
            // 2.check columns.
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cellsColumn = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cellsColumn.add(cells[j][i]);
                }
                findDuplicates(cellsColumn);
            }

            // 3.check blocks.
            for (int i = 0; i < COLUMN_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < ROW_IN_BLOCK_COUNT; j++) {
                    List<Cell> cellsBlock = new ArrayList<>();
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                            cellsBlock.add(cells[i * COLUMN_IN_BLOCK_COUNT + k][j * ROW_IN_BLOCK_COUNT + l]);
                        }
                    }
                    findDuplicates(cellsBlock);
                }
            }
            postInvalidate();
        }

        /**
         * Groups the unit's non-zero cells by digit and flags every cell in any group larger than
         * one. For example, a row holding 4 twice flags both cells, while blanks never count.
         */
        private void findDuplicates(List<Cell> cellsList) {
            Map<Integer, List<Cell>> duplicatesMap = new HashMap<>();
            for (int i = 0; i < cellsList.size(); i++) {
                if (cellsList.get(i).number != 0) {
                    int num = cellsList.get(i).number;
                    List<Cell> cells = duplicatesMap.get(num);

                    if (cells != null) {
                        cells.add(cellsList.get(i));

                    } else {
                        cells = new ArrayList<>();
                        cells.add(cellsList.get(i));
                        duplicatesMap.put(num, cells);
                    }
                }
            }
            // Only the flagged cells change; cells in single-member groups keep whatever flag they
            // already had.
            for (Integer key : duplicatesMap.keySet()) {
                List<Cell> cells = duplicatesMap.get(key);
                if (cells != null && cells.size() > 1) {
                    for (Cell duplicateCell : cells) {
                        duplicateCell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Starts a new game with an animated change: the current board is painted into the
         * snapshot bitmap, then replaced, then the snapshot is rotated away.
         */
        public void startNew() {
            setBtnsEnable(true);
            // Wipes the last snapshot so that only this board's digits and lines appear in it.
            canvas.drawColor(Color.WHITE);

            for (int j = 0; j < CELL_COUNT; j++) {
                for (int k = 0; k < CELL_COUNT; k++) {
                    if (cells[k][j].number != 0) {
                        if (cells[k][j].editor) {
                            canvas.drawText(String.valueOf(cells[k][j].number), cells[k][j].rect.centerX(), cells[k][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[k][j].number), cells[k][j].rect.centerX(), cells[k][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            for (int i = 0; i < (CELL_COUNT + 1); i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            // Must come after the snapshot drawing, which reads the old cells, and before the
            // animator starts, so the new board is already underneath the swinging snapshot.
            genNewBoardData(difficult);
            completeAnimator.start();
        }

    }

    /**
     * After a win, "play again" starts a new game at the same difficulty, "difficulty" opens the
     * level picker, and cancel leaves the keypad disabled until a new game starts or the board is
     * reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(Shudu2Activity.this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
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
     * Builds the print page off the UI thread. Holding the activity through a WeakReference keeps
     * the task from holding a strong reference to it. The overlay is shown before the work, and
     * the result is handed to the print template screen afterwards.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Shudu2Activity> activityWeakReference;

        PrintTask(Shudu2Activity context) {
            activityWeakReference = new WeakReference<Shudu2Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the wait overlay is visible for the
            // whole build.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay, then opens the print template with the saved image's Uri under
            // the "imageUri" extra.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Only this step runs in the background; it returns the Uri produced by genPrintPage.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Called in place of onPostExecute after cancel, so the overlay still gets hidden.
            Shudu2Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a fixed 1800×2750 pixel page: a titled rounded box at the top, a 3-row by 2-column
     * grid of freshly generated puzzles, and a footer below a dashed line. It saves the page as a
     * PNG through ShareUtils and returns its Uri.
     */
    private Uri genPrintPage() {

        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);

        Paint dashBorderPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Same centring rule as the cell baselines, which puts the title vertically in the middle
        // of the 150-pixel-high box.
        float baseLine = (rectF.top + rectF.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2.0f;
        canvas.save();
        // The box is drawn at the origin and then moved to (200, 200) by the translation.
        canvas.translate(200, 200);
        canvas.drawRoundRect(rectF, 50 * 0.3f, 50 * 0.3f, borderPaint);
        canvas.drawText(getString(R.string.shudu_app_name), rectF.centerX(), baseLine, titlePaint);

        canvas.restore();


        canvas.save();
        // Puzzles are placed from (200, 500) in steps of 800 pixels across and 700 down, so their
        // top-left corners fall at x = 200 or 1000 and y = 500, 1200 or 1900, each scaled to
        // 600×600.
        canvas.translate(200, 500);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * 50 * 16, i * 50 * 14);
                // Each call generates a new puzzle, so the six printed grids differ from each
                // other and from the board on screen.
                Bitmap gameBitmap = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), gameBitmap);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo sits in the 100-pixel strip below the dashed line at y = 2650, which runs to
        // the bottom edge at 2750.
        printLogo.setBounds(200, 2650, 300, 2750);
        printLogo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashBorderPaint);


        // Footer text is right-aligned at x = 1600; the two lines land 25 and 65 pixels below the
        // dashed line.
        float offY = 2650;
        titlePaint.setTextSize(50 * 0.5f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(text, 1600, offY + 50 / 2.0f, titlePaint);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, offY + 50 * 1.3f, titlePaint);
        // The bitmap is encoded as PNG, so the quality value 100 has no effect on the output.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

    }

    /**
     * Also cancels a running print task and hides its overlay, then closes the activity with the
     * right-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }
}

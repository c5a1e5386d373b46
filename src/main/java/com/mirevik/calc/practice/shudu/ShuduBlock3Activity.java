/*
 * Runs a three-by-three number puzzle whose three irregular blocks are drawn at random from fixed
 * layout strings, and prints sheets of such puzzles. The activity wires the number, clear, mark
 * and check buttons to an inner GameView, which creates the board, holds the selected cell and
 * draws everything on a canvas. GameView.getPuzzle must run before convertToCells, because it
 * refills the shared blockArray, map and blockPath that the cells, the win check and the block
 * outlines all read. Printing runs genPrintPage in a PrintTask, which renders six fresh puzzles
 * onto one page image and passes its Uri to PrintTemplateActivity.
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

/**
 * Hosts the board and its buttons. GameView can only be initialised after layout has given it a
 * size, so onCreate defers init and the first board to a posted runnable.
 */
public class ShuduBlock3Activity extends AdActivity {
    private static final String TAG = "ShuduBlock3Activity";

    private static final String PREF_PUZZLE = "puzzle";
    /**
     * Difficulty codes passed to getPuzzle. Any other value falls through to the same generator
     * arguments as medium.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Side length of the board, which is also the count of allowed values (1 to 3), the count of
     * blocks and the count of cells in each block.
     */
    private static final int CELL_COUNT = 3;
    private static final int CONTINUE = -1;

    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private PrintTask printTask;
    private ViewGroup viewWait;
    String title;

    /**
     * Joins the values with no separator, so only one-digit values survive a round trip through
     * fromPuzzleString.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Converts each character by subtracting '0', so "120" gives {1, 2, 0}. Any character that is
     * not a digit yields a value outside 0 to 9.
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
     * Each entry gives three rows of three digits, and each digit is the block index (0 to 2) of
     * that cell. Every layout must use each index exactly three times, because isWin copies a
     * block into an array of CELL_COUNT slots and blockPath has only CELL_COUNT entries.
     */
    String[] blockStringArray = new String[]{
            "011,021,022",
            "002,022,111",
            "002,102,112",
            "000,122,112",
            "122,112,000",
            "012,012,012",
            "000,111,222",
            "100,102,122",
            "002,012,112",
            "000,112,122",
    };

    /**
     * Turns the three number buttons and the clear, mark and check buttons on or off together. A
     * win turns them off, and only startNew turns them back on.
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
     * Sends a fixed value from 1 to 3 to the board. The value also serves as an index into
     * Cell.markNumbers after subtracting one, so it must stay in that range.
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

    GameView gameView;
    /**
     * Number buttons; index i enters the value i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    /**
     * Handles the level, reset, print and intro menu items. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                // Asks for confirmation before reset, which rebuilds the cells from the stored
                // puzzle and drops all entries and pencil marks while keeping the layout.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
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
            case R.id.action_print:
                // Keeps the task so that onBackPressed can cancel it while it runs.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_intro:
                Intent introIntent = new Intent(this, IntroActivity.class);
                // IntroActivity reads the raw resource id to show from this extra.
                introIntent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(introIntent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the buttons and a code-created GameView, then constrains the view into the space
     * between the app bar and the button row.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_b_3);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        // Button i enters the value i + 1, so the three buttons cover the values 1 to 3.
        for (int i = 0; i < CELL_COUNT; i++) {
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
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted at child index 1 so that its place among the layout's children is fixed before
        // the wait overlay is brought to the front.
        constraintLayout.addView(gameView, 1);
        int padding = this.getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding,
                padding, padding);
        // The constraint set must be cloned after the view is added, or the new id would have no
        // entry to connect.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // A ratio of "1" keeps the board square. getBitmap depends on this, because genPrintPage
        // scales every board image into a 600 by 600 square.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // The wait overlay must draw above the board while a print page is being built.
        constraintLayout.bringChildToFront(viewWait);
        // Runs after the first layout pass, so init sees a non-zero width and height.
        // genNewBoardData must follow init because it needs perCellLength and the paints init
        // creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(0);
        });
    }

    /**
     * Picking a level stores the difficulty and then calls startNew, which animates the old board
     * away and generates a new one.
     */
    private void showLevelDialog() {
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(this.getResources().getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int difficult) {
                        gameView.setDifficult(difficult);
                        gameView.startNew();
                    }
                });
        levelDialogFragment.show(this.getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown once a fully filled board passes isWin. Cancel only closes the dialog, so the buttons
     * that setCellNumber disabled stay off until startNew runs from the play-again button or the
     * level dialog, or the board is reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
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
     * Draws and edits the board. Board coordinates are in pixels relative to the padded content
     * area, and each cell is a perCellLength square. A cell holding 0 is blank and editable; given
     * cells are fixed.
     */
    class GameView extends View {

        /**
         * Side codes used by findNeighbor to choose the offset of the neighbouring cell.
         */
        private static final int LEFT = 0;
        private static final int RIGHT = 1;
        private static final int TOP = 2;
        private static final int BOTTOM = 3;
        /**
         * Generated puzzle in row-major order with 0 for blanks; reset rebuilds the cells from it.
         */
        public int[] puzzle;
        private Cell selectedCell;
        private Cell[][] cells;
        /**
         * Content-sized snapshot of the previous board that startNew draws and onDraw rotates away
         * while completeAnimator runs.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        ValueAnimator completeAnimator;
        private int difficult;
        /**
         * Block index of each cell for the current layout, indexed [row][column] and refilled by
         * every getPuzzle call.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];
        /**
         * Outline path of each block, indexed by block number and rebuilt by getPuzzle.
         */
        Path[] blockPath = new Path[CELL_COUNT];
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        Paint unSelectCellFillPaint;
        Paint selectedCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint duplicateCellFillPaint;
        /**
         * Maps each block index to its cells as Points with x as the column and y as the row.
         * isWin, checkDuplicates and the highlighting all read it.
         */
        Map<Integer, List<Point>> map;
        /**
         * Set by genNewBoardData so that onDraw draws nothing before cells exist.
         */
        private boolean initialled = false;
        /**
         * Side of one cell in pixels, set in init from the smaller padded dimension. It must be
         * set before convertToCells or pathAddLine, whose geometry depends on it.
         */
        private float perCellLength;
        /**
         * Rotation in degrees applied to the snapshot bitmap, driven from 0 to 90 by
         * completeAnimator.
         */
        private float angle = 0;
        private List<Cell> hightlightRelatedCells = new ArrayList<>();

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Creates the sizes, paints, snapshot bitmap and animator. It must run after layout,
         * because every size here comes from getWidth and getHeight.
         */
        public void init() {
            // Uses the smaller side so that three cells fit both ways. For example, a 900 by 1000
            // view with 48 px padding on every side is taller than wide, so the cell size is (900
            // - 96) / 3 = 268 px.
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }
            // The thick outer frame sits inside the view by dp8, in view coordinates rather than
            // in the padded content area.
            float spaceForOutLine = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(spaceForOutLine, spaceForOutLine,
                    getWidth() - spaceForOutLine, getHeight() - spaceForOutLine);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.light_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER,
                    perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER,
                    perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER,
                    perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white));
            //红色边框
            duplicateCellFillPaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.red),
                    this.getResources().getDimensionPixelOffset(R.dimen.dp2));
            // RGB_565 has no alpha channel, so the rotating snapshot fully covers what lies under
            // it.
            completeBitmap = Bitmap.createBitmap(
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom(),
                    Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Each update turns the animated fraction into an angle out of 90 degrees and redraws,
            // so the snapshot swings away over 800 ms.
            completeAnimator = ValueAnimator.ofFloat(0, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener((ValueAnimator animation) -> {
                angle = animation.getAnimatedFraction() * 90;
                postInvalidate();
            });

        }

        /**
         * Renders a fresh puzzle at the current difficulty as a view-sized image for printing,
         * with givens, grid and block outlines but no selection or marks.
         */
        protected Bitmap getBitmap() {
            // getPuzzle fills local layout data, so the on-screen board's blockArray, map and
            // blockPath stay untouched.
            Path[] printPaths = new Path[CELL_COUNT];
            Cell[][] printCells = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), printPaths));
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    if (printCells[rowIndex][colIndex].number != 0) {
                        canvas.drawText(String.valueOf(printCells[rowIndex][colIndex].number), printCells[rowIndex][colIndex].rect.centerX(),
                                printCells[rowIndex][colIndex].baseline, cellNumberPaint);
                    }
                }
            }
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * 3, cellSmallLinePaint);
                canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
            }
            for (Path path : printPaths) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            return bitmap;
        }

        /**
         * Paints in layers: background and frame, highlights, numbers and pencil marks, grid
         * lines, block outlines, duplicate frames, and finally the rotating snapshot.
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before genNewBoardData has run, cells and the paints are not ready.
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // From here on, drawing uses content-area coordinates that match the cell rects.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Fills go first so that numbers and lines stay visible on top of them.
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }
            float step = perCellLength / 2;
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    // Only editable cells can be in mark mode. In mark mode the entered number is
                    // hidden and only the pencil marks show.
                    if (cells[rowIndex][colIndex].editor) {
                        if (cells[rowIndex][colIndex].mark) {
                            // A short diagonal across the top-left corner shows that the cell is
                            // in mark mode.
                            canvas.drawLine(cells[rowIndex][colIndex].rect.left + 0.25f * cells[rowIndex][colIndex].rect.width(),
                                    cells[rowIndex][colIndex].rect.top,
                                    cells[rowIndex][colIndex].rect.left,
                                    cells[rowIndex][colIndex].rect.top + 0.25f * cells[rowIndex][colIndex].rect.height(),
                                    cellSmallLinePaint);
                            int[] numArray = cells[rowIndex][colIndex].markNumbers;
                            // Pencil marks sit in a 2 by 2 grid of half-cell slots. Slot index row
                            // * 2 + col for values 1, 2 and 3 falls in the top-left, top-right and
                            // bottom-left slots, and the fourth slot is skipped.
                            for (int rowIndex1 = 0; rowIndex1 < 2; rowIndex1++) {
                                for (int colIndex1 = 0; colIndex1 < 2; colIndex1++) {
                                    int index = rowIndex1 * 2 + colIndex1;
                                    if (index < CELL_COUNT) {
                                        if (numArray[index] != 0) {
                                            // A mark equal to the cell's hidden number is drawn in
                                            // the darker corner paint, so it stands out from the
                                            // other marks.
                                            if (numArray[index] == cells[rowIndex][colIndex].number) {
                                                canvas.drawText(String.valueOf(numArray[index]),
                                                        cells[rowIndex][colIndex].rect.left + (colIndex1 + 0.5f) * step,
                                                        cells[rowIndex][colIndex].markBaselines[rowIndex1],
                                                        cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(numArray[index]),
                                                        cells[rowIndex][colIndex].rect.left + (colIndex1 + 0.5f) * step,
                                                        cells[rowIndex][colIndex].markBaselines[rowIndex1],
                                                        cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[rowIndex][colIndex].number != 0) {
                                canvas.drawText(String.valueOf(cells[rowIndex][colIndex].number), cells[rowIndex][colIndex].rect.centerX(),
                                        cells[rowIndex][colIndex].baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        if (cells[rowIndex][colIndex].number != 0) {
                            canvas.drawText(String.valueOf(cells[rowIndex][colIndex].number), cells[rowIndex][colIndex].rect.centerX(),
                                    cells[rowIndex][colIndex].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            // Four lines each way, at 0, 1, 2 and 3 cell lengths, form the thin grid, including
            // the content edges.
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * 3, cellSmallLinePaint);
                canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
            }
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            // Drawn after the grid and block lines so that the red frames of flagged cells lie
            // over them.
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    if (cells[rowIndex][colIndex].duplicate) {
                        canvas.drawRect(cells[rowIndex][colIndex].rect, duplicateCellFillPaint);
                    }
                }
            }
            // isStarted turns false when the animator ends, so the snapshot is only drawn during
            // the transition.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                // The pivot is at the left edge at the view's height, so the snapshot swings
                // around its lower-left side.
                canvas.rotate(angle, 0, this.getHeight());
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
         * A press selects the touched editable cell and highlights its block; release clears the
         * highlight. Returning true keeps the view receiving the release after the press.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Subtracting the padding turns touch coordinates into content coordinates, so
                    // touches in the padding match no cell.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // performClick is called on release so that accessibility click handling sees
                    // the gesture.
                    hightlightRelatedCells.clear();
                    this.performClick();
                    postInvalidate();
                    break;
            }

            return true;
        }

        /**
         * With rowAndColumn true it also collects the other cells in the selected cell's row and
         * column. The block loop always adds every cell of the block, the selected cell included.
         * It needs a selected cell.
         */
        private void getAllRelatedCells(boolean rowAndColumn) {
            hightlightRelatedCells.clear();
            if (rowAndColumn) {
                for (int j = (selectedCell.indexY - 1); j >= 0; j--) {
                    hightlightRelatedCells.add(cells[j][selectedCell.indexX]);
                }
                for (int j = selectedCell.indexY + 1; j < CELL_COUNT; j++) {
                    hightlightRelatedCells.add(cells[j][selectedCell.indexX]);
                }
                for (int j = selectedCell.indexX - 1; j >= 0; j--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
                for (int j = selectedCell.indexX + 1; j < CELL_COUNT; j++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
            }
            // The selected cell is drawn after these highlights in onDraw, so its own fill covers
            // its highlight.
            for (Point point : map.get(selectedCell.blockIndex)) {
                hightlightRelatedCells.add(cells[point.y][point.x]);
            }
        }

        /**
         * Every press clears the duplicate flags. A press on a given cell or outside the board
         * returns false and keeps the previous selection.
         */
        private boolean findToucheCell(int touchX, int touchY) {
            clearDuplicateState();
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    // RectF.contains includes the left and top edges but not the right and bottom,
                    // so a touch on a shared edge picks the cell to its right or below.
                    if (cells[rowIndex][colIndex].rect.contains(touchX, touchY)) {
                        if (cells[rowIndex][colIndex].editor) {
                            selectedCell = cells[rowIndex][colIndex];
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Generates a new layout and puzzle, rebuilds the cells and clears the selection and
         * highlights. Only this method sets initialled.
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
         * Rebuilds the cells from the stored puzzle, so every entry, mark and duplicate flag goes
         * back to its starting state and the layout stays.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        //设置选中的cell数字
        protected void setCellNumber(int num) {
            // With mark mode on, the value toggles a pencil mark. Otherwise it becomes the cell's
            // number, and once every cell is filled the board is either won or its clashes are
            // shown. Nothing happens without a selected cell.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(num);
                } else {
                    selectedCell.number = num;
                    // Win and clash checks only run on a full board, so partial boards are never
                    // flagged automatically.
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

        //清楚选中的cell数字
        protected void clearCellNumber() {
            // Clears all pencil marks of a cell in mark mode, or its number otherwise. Given cells
            // can never be selected, so they cannot be cleared.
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
         * Duplicate flags only ever get set elsewhere, so every edit and touch calls this first to
         * drop flags left from an earlier check.
         */
        protected void clearDuplicateState() {
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    cells[rowIndex][colIndex].duplicate = false;
                }
            }
        }

        /**
         * A cell in mark mode counts as unfilled even when it holds a number, because that number
         * is hidden.
         */
        private boolean isFillInAll() {
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    if (cells[rowIndex][colIndex].number == 0 || cells[rowIndex][colIndex].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        //判断是否赢了
        protected boolean isWin() {
            // Returns true only if MathUtils.allDistinct accepts the values of every row, then
            // every column, then every block. It stops at the first group that fails.
            int[] temp;
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                temp = new int[CELL_COUNT];
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    temp[colIndex] = cells[rowIndex][colIndex].number;
                }
                if (!MathUtils.allDistinct(temp)) {
                    return false;
                }
            }
            for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                temp = new int[CELL_COUNT];
                for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                    temp[rowIndex] = cells[rowIndex][colIndex].number;
                }
                if (!MathUtils.allDistinct(temp)) {
                    return false;
                }
            }
            // temp has CELL_COUNT slots, so each block in map must hold exactly three points.
            for (int blockIndex : map.keySet()) {
                List<Point> points = map.get(blockIndex);
                temp = new int[CELL_COUNT];
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    temp[i] = cells[point.y][point.x].number;
                }
                if (!MathUtils.allDistinct(temp)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Builds fresh Cell objects in row-major order, with pixel rects and text baselines
         * computed from perCellLength. It reads blockArray, so getPuzzle must have filled it for
         * this layout first.
         */
        private Cell[][] convertToCells(int[] numbers) {
            float step = perCellLength / 2;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < numbers.length; i++) {
                // Row-major order: index 5 gives column 5 % 3 = 2 and row 5 / 3 = 1.
                int colIndex = i % CELL_COUNT;
                int rowIndex = i / CELL_COUNT;
                cells[rowIndex][colIndex] = new Cell();
                cells[rowIndex][colIndex].indexX = colIndex;
                cells[rowIndex][colIndex].indexY = rowIndex;
                cells[rowIndex][colIndex].number = numbers[i];
                // Only blanks are editable; any value the generator supplies is a fixed given.
                cells[rowIndex][colIndex].editor = (numbers[i] == 0);
                cells[rowIndex][colIndex].mark = false;
                cells[rowIndex][colIndex].clearMarkNumbers();
                cells[rowIndex][colIndex].rect = new RectF(cells[rowIndex][colIndex].indexX * perCellLength,
                        cells[rowIndex][colIndex].indexY * perCellLength,
                        (cells[rowIndex][colIndex].indexX + 1) * perCellLength,
                        (cells[rowIndex][colIndex].indexY + 1) * perCellLength);
                // Adds the top and bottom and removes the font's top and bottom metrics, then
                // halves the result, which centres the text's glyph box vertically in the cell.
                cells[rowIndex][colIndex].baseline = (cells[rowIndex][colIndex].rect.top
                        + cells[rowIndex][colIndex].rect.bottom
                        - cellNumberPaint.getFontMetrics().bottom
                        - cellNumberPaint.getFontMetrics().top) / 2;
                cells[rowIndex][colIndex].duplicate = false;
                // The first row of pencil marks is centred in the top half-cell; the second row
                // sits one half-cell lower.
                cells[rowIndex][colIndex].markBaselines[0] = (cells[rowIndex][colIndex].rect.top
                        + cells[rowIndex][colIndex].rect.top + step
                        - cellCornerSmallNumberPaint.getFontMetrics().bottom
                        - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cells[rowIndex][colIndex].markBaselines[1] = cells[rowIndex][colIndex].markBaselines[0] + step;
                // The index into blockArray is [row][column], matching how getPuzzle fills it.
                cells[rowIndex][colIndex].blockIndex = blockArray[rowIndex][colIndex];
            }
            return cells;
        }

        /**
         * Picks a random layout, refills blockArray, map and blockPath for it, then asks
         * SudokuBlockGen for the cell values. The layout is replaced on every call, so every
         * caller shares the newest one; getBitmap passes its own layout data instead.
         */
        private int[] getPuzzle(int diff) {
            map = new HashMap<>();
            return getPuzzle(diff, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int diff, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath) {
            // A new Random is made on each call, so repeated calls pick layouts independently.
            String[] blockStrings = blockStringArray[new Random().nextInt(blockStringArray.length)].split(",");
            for (int i = 0; i < blockStrings.length; i++) {
                String s = blockStrings[i];
                for (int j = 0; j < CELL_COUNT; j++) {
                    int value = Integer.parseInt(String.valueOf(s.charAt(j)));
                    blockArray[i][j] = value;
                }
            }
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int col = 0; col < CELL_COUNT; col++) {
                    int blockIndex = blockArray[row][col];
                    if (map.get(blockIndex) == null) {
                        map.put(blockIndex, new ArrayList<>());
                    }
                    // Points store the column as x and the row as y, so readers index
                    // cells[point.y][point.x].
                    map.get(blockIndex).add(new Point(col, row));
                }
            }
            // The block indices found in the layout become the blockPath slots, so a digit above 2
            // would fall outside the array.
            for (int blockIndex : map.keySet()) {
                blockPath[blockIndex] = new Path();
                pathAddLine(blockPath[blockIndex], map.get(blockIndex));
            }

            // Only the last two generator arguments change with difficulty: easy passes 1 and 2,
            // medium and unknown codes pass 1 and 3, hard passes 2 and 3.
            switch (diff) {
                case DIFFICULTY_EASY:
                    return new SudokuBlockGen().gen(blockStrings, 3, 1, 2);
                case DIFFICULTY_MEDIUM:
                    return new SudokuBlockGen().gen(blockStrings, 3, 1, 3);
                case DIFFICULTY_HARD:
                    return new SudokuBlockGen().gen(blockStrings, 3, 2, 3);
                default:
                    return new SudokuBlockGen().gen(blockStrings, 3, 1, 3);
            }

        }

        /**
         * Toggles mark mode on the selected cell. Its number is kept but hidden while marks are
         * shown, and the cell counts as unfilled.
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
         * Reports whether the list holds the cell one step away in the given direction. A
         * direction code outside the four leaves both offsets at 0, which matches the point
         * itself.
         */
        private boolean findNeighbor(Point point, List<Point> points, int relatedBorder) {
            int offsetX = 0;
            int offsetY = 0;
            switch (relatedBorder) {
                case LEFT:
                    offsetX = -1;
                    offsetY = 0;
                    break;
                case RIGHT:
                    offsetX = 1;
                    offsetY = 0;
                    break;
                case TOP:
                    offsetX = 0;
                    offsetY = -1;
                    break;
                case BOTTOM:
                    offsetX = 0;
                    offsetY = 1;
                    break;
            }
            for (Point point1 : points) {
                if (point1.equals(point.x + offsetX, point.y + offsetY)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Adds one edge segment for each cell side whose neighbour lies outside the same block, so
         * the path traces the block's border, outer board edges included. In layout "012,012,012",
         * cell (0,0) of block 0 gets its left, top and right edges but no bottom edge, because
         * (0,1) is in the same block.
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
                    path.lineTo((point.x + 1) * perCellLength, point.y * perCellLength);
                }
                if (!findNeighbor(point, points, BOTTOM)) {
                    path.moveTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
            }
        }

        /**
         * Flags clashing numbers in every row, column and block, then redraws. It only sets flags,
         * so any clearing happens before it is called.
         */
        public void checkDuplicates() {
            List<Cell> cellList;
            for (int row = 0; row < CELL_COUNT; row++) {
                cellList = new ArrayList<>();
                for (int col = 0; col < CELL_COUNT; col++) {
                    cellList.add(cells[row][col]);
                }
                findDuplicates(cellList);
            }
            for (int col = 0; col < CELL_COUNT; col++) {
                cellList = new ArrayList<>();
                for (int row = 0; row < CELL_COUNT; row++) {
                    cellList.add(cells[row][col]);
                }
                findDuplicates(cellList);
            }
            for (int blockIndex : map.keySet()) {
                cellList = new ArrayList<>();
                for (Point point : map.get(blockIndex)) {
                    cellList.add(cells[point.y][point.x]);
                }
                findDuplicates(cellList);
            }
            postInvalidate();
        }

        /**
         * Groups the non-blank cells by number and flags every cell whose number occurs more than
         * once. A row of 1, 1, 0 flags both cells holding 1; blanks never clash.
         */
        private void findDuplicates(List<Cell> cellList) {
            // This local map hides the field of the same name, which stays untouched.
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cellList.size(); i++) {
                if (cellList.get(i).number == 0) {
                    continue;
                }
                List<Cell> list = map.get(cellList.get(i).number);
                if (list != null) {
                    list.add(cellList.get(i));
                } else {
                    list = new ArrayList<>();
                    list.add(cellList.get(i));
                    map.put(cellList.get(i).number, list);
                }
            }
            for (int i : map.keySet()) {
                List<Cell> list = map.get(i);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Snapshots the current board into completeBitmap, replaces the board, then starts the
         * animation that rotates the snapshot away over the new board.
         */
        public void startNew() {
            setBtnsEnable(true);
            // The snapshot holds only numbers, grid and block outlines, with no highlights, marks
            // or duplicate frames. It is drawn in content coordinates to match the content-sized
            // bitmap.
            canvas.drawColor(Color.WHITE);
            for (int rowIndex = 0; rowIndex < CELL_COUNT; rowIndex++) {
                for (int colIndex = 0; colIndex < CELL_COUNT; colIndex++) {
                    if (cells[rowIndex][colIndex].number != 0) {
                        if (cells[rowIndex][colIndex].editor) {
                            canvas.drawText(String.valueOf(cells[rowIndex][colIndex].number), cells[rowIndex][colIndex].rect.centerX(),
                                    cells[rowIndex][colIndex].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[rowIndex][colIndex].number), cells[rowIndex][colIndex].rect.centerX(),
                                    cells[rowIndex][colIndex].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * 3, cellSmallLinePaint);
                canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
            }
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            // The new board must come after the snapshot, because genNewBoardData replaces the
            // cells and blockPath that the snapshot draws.
            genNewBoardData(difficult);
            // Started last so that the first animated frame already has the new board under the
            // snapshot.
            completeAnimator.start();

        }
    }

    /**
     * State of one square: value, whether it is editable, mark mode with its pencil marks,
     * duplicate flag, grid position, block index and the precomputed rect and baselines used for
     * drawing.
     */
    class Cell {
        private float baseline;
        private int blockIndex;
        private RectF rect;
        private int number;
        private boolean editor;
        private boolean draw;
        private int indexX;
        private int indexY;
        private boolean mark;

        /**
         * Toggles value num in slot num - 1, so pressing 2 twice sets the slot to 2 and then back
         * to 0. num must be from 1 to CELL_COUNT, or the index is out of range.
         */
        public void updateMarkNumber(int num) {
            if (markNumbers[num - 1] == num) {
                markNumbers[num - 1] = 0;
            } else {
                markNumbers[num - 1] = num;
            }
        }

        /**
         * Empties every pencil-mark slot. The cell's number and its mark mode stay as they are.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }

        private boolean duplicate;
        private int[] markNumbers;
        private float[] markBaselines;

        {
            // Runs before any constructor body, so the arrays already exist when convertToCells
            // calls clearMarkNumbers.
            draw = false;
            mark = false;
            markNumbers = new int[CELL_COUNT];
            // Two baselines, one for each row of the 2 by 2 pencil-mark grid.
            markBaselines = new float[CELL_COUNT - 1];
        }
    }


    /**
     * Builds the print page off the main thread and shows the wait overlay while it runs. On
     * success it opens PrintTemplateActivity with the saved image.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        /**
         * A weak reference, so a running task does not keep the activity from being collected.
         */
        private WeakReference<ShuduBlock3Activity> activityWeakReference;

        PrintTask(ShuduBlock3Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay is shown on the main thread before doInBackground starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * The saved image's Uri goes to the template screen under the "imageUri" key.
         */
        @Override
        protected void onPostExecute(Uri savedUri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent printIntent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            printIntent.putExtra("imageUri", savedUri);
            activityWeakReference.get().startActivity(printIntent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        /**
         * Runs genPrintPage on the background thread and returns the Uri that ShareUtils.saveImage
         * produced.
         */
        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        /**
         * Hides the overlay when the task is cancelled, for example from onBackPressed.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduBlock3Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a 1800 by 2750 page with a framed title, a 3 by 2 grid of freshly generated puzzles
     * and a footer with logo and text, then saves it as PNG.
     */
    private Uri genPrintPage() {
        int margin = 200;
        int width = 1800;
        int height = 2750;
        int rowCount = 3;
        int colCount = 2;
        int unit = 50;
        int footerTop = height - 100;
        Bitmap printPage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printPage);
        canvas.drawColor(Color.WHITE);
        Paint strokeBlackPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);//边框画笔
        Paint strokeBlackDashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2,
                new float[]{8, 8, 8}, 8);//边框画笔
        TextPaint titleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                unit * 1.6f);//文字画笔
        // The title box is 1400 px wide and 150 px tall; the title is centred in it with the same
        // baseline formula as the cells.
        RectF gameNameRect = new RectF(0, 0, 1400, 150);
        float titleBaseline = (gameNameRect.top + gameNameRect.bottom
                - (titleTextPaint.getFontMetrics().bottom + titleTextPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(margin, margin);//将画布平移到标题区域
        canvas.drawRoundRect(gameNameRect, unit * 0.3f, unit * 0.3f, strokeBlackPaint);
        canvas.drawText(title,
                gameNameRect.centerX(), titleBaseline,
                titleTextPaint);

        canvas.restore();

        canvas.save();
        // The puzzle grid starts 200 px from the left and 500 px from the top of the page.
        canvas.translate(margin, 500);//将画布平移到游戏区域
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                canvas.save();
                // Columns are 800 px apart and rows 700 px apart. The last puzzle, at row 2 and
                // column 1, starts at (1000, 1900) and ends 600 px later at y = 2500, above the
                // footer at 2650.
                canvas.translate(col * unit * 16, row * unit * 14);//将画布平移到一个格子位置
                Bitmap cellBitmap = gameView.getBitmap();
                BitmapDrawable cellDrawable = new BitmapDrawable(getResources(), cellBitmap);
                // Every getBitmap call generates another puzzle, so the six boards differ. The
                // square view keeps each one undistorted at 600 by 600.
                cellDrawable.setBounds(0, 0, 600, 600);
                cellDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        // The footer sits 100 px above the bottom: the logo at the left, a dashed rule across the
        // page and two right-aligned text lines ending 200 px from the right edge.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, footerTop, 150 + 100, footerTop + 100);
        drawable.draw(canvas);
        canvas.drawLine(0, footerTop, width, footerTop, strokeBlackDashPaint);
        titleTextPaint.setTextScaleX(1f);
        titleTextPaint.setTextSize(unit * 0.5f);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)),
                width - margin, footerTop + unit / 2.0f, titleTextPaint);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                width - margin, footerTop + unit * 1.3f, titleTextPaint);
        // Quality 100 is passed together with PNG, which is lossless.
        return new ShareUtils().saveImage(this, printPage, Bitmap.CompressFormat.PNG, 100);

    }

    /**
     * Cancels a running print task and hides its overlay before closing the activity with a
     * slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {//只要在运行，无论有没有在做，都取消
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

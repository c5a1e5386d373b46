/*
 * Runs a 5×5 jigsaw-style Sudoku game in which each of five irregular blocks comes from a randomly
 * chosen layout string. GameView holds the board: getPuzzle picks a layout, fills the shared
 * blockArray, map and blockPath fields, and asks SudokuBlockGen for the numbers. convertToCells
 * turns those numbers into Cell objects with pixel rectangles, and onDraw renders them. The
 * number, clear, mark and check buttons act on the selected cell through GameView. The menu opens
 * the intro, difficulty and reset dialogs, and it starts a background PrintTask that draws six
 * fresh puzzles onto one page image. GameView.init must run after layout and before any board is
 * generated, because the cell sizes, paints, bitmap and animator it creates are used by every
 * later call.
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

public class ShuduBlock5Activity extends AdActivity {
    private static final String TAG = "ShuduBlock5Activity";
    private static final int CONTINUE = -1;

    GameView gameView;

    private static final String PREF_PUZZLE = "puzzle";
    private static final int CELL_COUNT = 5;

    private PrintTask printTask;
    private ViewGroup viewWait;

    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    String title;

    private final int COLUMN_IN_BLOCK_COUNT = 3;
    private final int ROW_IN_BLOCK_COUNT = 2;
    /**
     * Block layouts for the 5×5 grid, one per string. Each string has five comma-separated rows of
     * five digits, and a digit names the block that the cell at that row and column belongs to.
     * getPuzzle uses each digit minus one as an index into blockPath, so the digits must be 1 to
     * 5. isWin copies each block into an array of CELL_COUNT slots, so no block may hold more than
     * five cells.
     */
    String[] blockStringArray = {
            "11122,31122,33324,35544,55544",
            "11112,13322,43225,43355,44455",
            "11122,11322,43325,44355,44355",
            "12222,11332,14333,14455,44555",
            "11222,11132,43332,44355,44555",
            "11222,31122,31444,33544,35555",
            "12222,11233,11333,44455,44555",
            "12223,11223,14533,14553,44455",
            "12234,12234,15234,15534,15534",
            "11122,13122,33425,33455,44455",
            "11122,31122,33442,53344,55554"
    };

    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * Number buttons btn1 to btn5, filled in onCreate. Index i sends the number i+1 to the board.
     */
    Button[] btns = new Button[CELL_COUNT];

    /**
     * Joins the digits with no separator, so the result only round-trips through fromPuzzleString
     * while every value is 0 to 9. For example, {1,0,3} becomes "103".
     */
    private static String toPuzzleString(int[] puz){
        StringBuilder buf=new StringBuilder();
        for(int val:puz){
            buf.append(val);
        }
        return buf.toString();
    }

    /**
     * Each character becomes one cell value through its offset from '0'. For example, "103" gives
     * {1,0,3}, and a 25-character string gives a full 5×5 board.
     */
    protected static int[] fromPuzzleString(String sudokuPuzzle){
        int[] puz=new int[sudokuPuzzle.length()];
        for(int i=0;i<puz.length;i++)
        {
            puz[i]=sudokuPuzzle.charAt(i)-'0';
        }
        return puz;
    }

    /**
     * Turns all board input on or off together. It is switched off after a win so the finished
     * grid cannot be edited, and startNew switches it back on.
     */
    private void setBtnsEnable(boolean enabled){
        for(Button button:btns){
            button.setEnabled(enabled);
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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            // Asks for confirmation, then GameView.reset rebuilds the cells from the stored
            // puzzle. This wipes every entry and note the player made but keeps the same puzzle
            // and layout.
            case R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {
                                        gameView.reset();
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
                return true;
            // The task is kept in a field so that onBackPressed can cancel it while it is still
            // running.
            case R.id.action_print:
                printTask=new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_b_5);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        // The buttons are found by building the resource name "btn1" to "btn5", so the layout must
        // define those ids. Each button passes its 1-based number to setCellNumber through
        // NumberClick.
        for(int i=0;i<CELL_COUNT;i++){
            btns[i]=findViewById(getResources().getIdentifier("btn"+(i+1),"id",getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i+1));
        }
        btnClear=findViewById(R.id.btnClear);
        btnMark=findViewById(R.id.btnMark);
        btnCheck=findViewById(R.id.btnCheck);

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

        btnCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gameView.checkDuplicates();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // The view is added at child index 1 and is then constrained in code, because it is
        // created at runtime rather than declared in the layout.
        constraintLayout.addView(gameView, 1);

        int p16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int p8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(p16, p16, p16, p16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The view is pinned between the app bar and the button row and stretched across the
        // parent. With both sizes set to MATCH_CONSTRAINT and a ratio of "1", it stays square.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // The wait overlay starts hidden and is raised above the game view that was just added, so
        // that PrintTask can cover the board while the page is generated.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posting defers setup until after the first layout pass. Until then getWidth and
        // getHeight are zero, which would make perCellLength zero and the bitmap allocation in
        // init fail. init has to come before genNewBoardData, because convertToCells reads
        // perCellLength and the font metrics of the paints init creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * When a level is picked, the difficulty is stored first and startNew then generates the
     * board. That way the swing-away animation and the new puzzle both use the new level.
     */
    private void showLevelDialog() {
        LevelDialogFragment newFragment = new LevelDialogFragment(
                getResources().getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener(){
                    public void setNewLevel(final int difficulty) {
                        gameView.setDifficult(difficulty);
                        gameView.startNew();
                    }
                });
        newFragment.show(getSupportFragmentManager(), "missiles");
    }

    /** Shows the win dialog: play again, choose a difficulty or cancel */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                gameView.startNew();
                                dialogInterface.dismiss();
                            }
                        })
                .setNegativeButton(R.string.difficulty,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                showLevelDialog();
                                dialogInterface.dismiss();
                            }
                        })
                .setNeutralButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialogInterface.dismiss();
                            }
                        }
                ).create().show();
    }

    /**
     * One square of the board. editor is true only for cells that were 0 in the generated puzzle,
     * meaning cells the player fills in. Clue cells keep editor false and can never be selected.
     */
    class Cell{
        private boolean editor;
        private int blockIndex;
        private RectF rect;
        private boolean draw = false;
        private boolean mark = false; // 是否排除数
        /**
         * Note slot n-1 holds either n or 0, so the position of a note is fixed by its value.
         * onDraw lays the five slots out as two rows of three.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        // 每个mark行的baseline
        private float[] markBaselines = new float[2];
        /**
         * Set by findDuplicates and cleared by clearDuplicateState. When it is set, onDraw frames
         * the cell in red.
         */
        private boolean duplicate;
        /**
         * The vertical text position that centres the large number in rect. It is computed once in
         * convertToCells from cellNumberPaint's font metrics.
         */
        private float baseline;
        private int indexY;
        private int indexX;
        private int number;

        /**
         * n must be 1 to 5. Calling it twice with the same value toggles the note on and off: with
         * n=3, slot 2 goes from 0 to 3 and then back to 0.
         */
        public void updateMarkNumber(int n) {
            if (markNumbers[n - 1] == n) {
                markNumbers[n - 1] = 0;
            } else {
                markNumbers[n - 1] = n;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * The board view. cells is indexed [row][column] and is replaced wholesale by genNewBoardData
     * and reset. blockArray, map and blockPath describe the current block layout and are rewritten
     * on every getPuzzle call. canvas draws into completeBitmap, not onto the screen.
     */
    class GameView extends View {
        private static final int LEFT=0;
        private static final int RIGHT = 1;
        private static final int TOP= 2;
        private static final int BOTTOM = 3;

        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        RectF rectOutline;
        Paint outLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint; // 已输入数字
        TextPaint cellCornerNumberPaint; // 小键盘数字
        TextPaint cellCornerSmallNumberPaint; // 笔记数字
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;

        private Paint hightlightRelatedCellFillPaint;

        Paint duplicateCellFillPaint; // 绘制重复位置边框
        /**
         * The cell the number buttons act on. Only editable cells are ever assigned here, and it
         * stays null until the first such cell is touched.
         */
        private Cell selectedCell;

        /**
         * Side length of one cell in pixels. All rectangles, text sizes and block paths are
         * derived from it, so it must be set by init before any cells or paths are built.
         */
        private float perCellLength;
        private int difficult;
        public int[] puzzle;
        private boolean initialled = false;
        private Canvas canvas;
        /**
         * Block digit for each [row][column], filled by getPuzzle. convertToCells copies it into
         * Cell.blockIndex, so it must already hold the current layout when cells are built.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];

        /**
         * A snapshot of the previous board, painted by startNew. While completeAnimator runs,
         * onDraw rotates this snapshot out of view.
         */
        private Bitmap completeBitmap;

        /**
         * Rotation in degrees for the completion snapshot. The animator sets it from 0 to 90.
         */
        private float angle = 0;
        ValueAnimator completeAnimator;

        private List<Cell> hightlightRelatedCells = new ArrayList<>();

        private Cell[][] cells;

        /**
         * One outline path per block, where block digit d is stored at index d-1. Each path traces
         * only the edges between different blocks and the outer edge.
         */
        Path[] blockPath = new Path[CELL_COUNT];

        /**
         * Maps each block digit to the list of grid points in that block, with x as the column and
         * y as the row. Highlighting, isWin and checkDuplicates all use it to find a block's
         * cells.
         */
        Map<Integer, List<Point>> map;

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Sizes everything from the measured view, so it needs a laid-out view. The cell length
         * uses the shorter side minus padding. For example, a 1000×1000 view with 48 px padding
         * gives (1000-96)/5 = 180.8 px per cell. Large numbers use 0.6 of that and notes use 0.27.
         */
        public void init() {
            if (getWidth() * 1.0f / getHeight() >= 1) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }

            // The thick border sits 8 dp inside the view edge, which keeps it within the 16 dp
            // padding around the grid.
            float p8 = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(p8, p8, getWidth() - p8, getHeight() - p8);

            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));

            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.6f * perCellLength);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, 0.6f * perCellLength);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, 0.27f * perCellLength);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, 0.27f * perCellLength);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));

            // The bitmap covers only the padded content area, because startNew draws into it in
            // cell coordinates that start at the grid's top-left corner.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);

            // Runs for 800 ms. Because of the anticipate interpolator, the fraction first dips
            // below 0 and then reaches 1, so the snapshot tilts back slightly before swinging to
            // 90 degrees. At a fraction of 0.5 the angle is 45.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animator -> {
                angle = animator.getAnimatedFraction() * 90;
                postInvalidate();

            });
        }

        /**
         * Builds one printable grid with its own newly generated puzzle, showing clues only.
         * getPuzzle fills local layout data here, so the on-screen blockArray, map and blockPath
         * stay untouched. The outlines drawn below use the paths of the layout just picked for
         * this grid.
         */
        protected Bitmap getBitmap() {
            Path[] printPath = new Path[CELL_COUNT];
            Cell[][] cells = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), printPath));
            // The bitmap is full view size, padding included. The grid is then shifted by the
            // padding so it lines up with the cell rectangles built in convertToCells.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            int i, j;
            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }

            for(i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0,perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i,  cellSmallLinePaint);
            }

            for(Path path:printPath){
                canvas.drawPath(path,cellBigLinePaint);
            }

            return  bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Nothing is drawn until genNewBoardData has created cells, because the loops below
            // read cells without checking for null.
            if(!initialled) {
                return;
            }

            canvas.drawColor(Color.WHITE);

            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Drawing order matters: fills go first, then numbers, then the thin grid, then block
            // outlines, then red duplicate frames. Each layer sits on top of the one before it.
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }

            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            int i, j;
            // A note cell is split into a 3×2 grid of sub-cells, each one third of a cell wide.
            // Notes are centred horizontally in their slot.
            float smallLength = perCellLength / 3;
            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].editor == true) {
                        if (cells[i][j].mark) {
                            // In note mode, a short diagonal across the top-left corner shows that
                            // the cell holds notes rather than an answer.
                            canvas.drawLine(cells[i][j].rect.left + 0.25f * cells[i][j].rect.width(),
                                    cells[i][j].rect.top,
                                    cells[i][j].rect.left,
                                    cells[i][j].rect.top + 0.25f * cells[i][j].rect.height(),
                                    cellSmallLinePaint);
                            int k;
                            int l;
                            final int[] ns = cells[i][j].markNumbers;
                            // Slot index is row×3 plus column. This gives slots 0–2 on the top
                            // half and 3–4 on the bottom, and position 5 stays empty.
                            for (k = 0; k < 2; k++) {
                                for (l = 0; l < 3; l++) {
                                    final int index = k * 3 + l;
                                    if (index < CELL_COUNT) {
                                        final int n = ns[index];
                                        if (n != 0) {
                                            // A note that matches the cell's stored number is
                                            // drawn with the darker paint. The number can still
                                            // hold a value from before note mode was switched on.
                                            if (n == cells[i][j].number) {
                                                canvas.drawText(String.valueOf(n), cells[i][j].rect.left + (l + 0.5f) * smallLength,
                                                        cells[i][j].markBaselines[k], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(n), cells[i][j].rect.left + (l + 0.5f) * smallLength,
                                                        cells[i][j].markBaselines[k], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                            }
                        }
                    }else{
                        if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            for (i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            for(Path path:blockPath){
                canvas.drawPath(path,cellBigLinePaint);
            }

            // Duplicate frames are drawn after the block outlines so that the red stroke is not
            // covered by the black lines.
            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }
                }
            }

            // The snapshot is only shown while the animator is running. It pivots on the
            // bottom-left point (0, getHeight()), so it swings down and out to the side.
            if(completeAnimator.isStarted()&&(completeBitmap!=null)) {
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

        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent) {
            int action=paramMotionEvent.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates have the padding subtracted so they use the same origin as
                    // the cell rectangles. Only an editable cell changes the selection and
                    // highlights its block. A touch on a clue cell keeps the earlier selection.
                    if(findToucheCell((int) (paramMotionEvent.getX() - getPaddingStart()), (int) (paramMotionEvent.getY() - getPaddingTop()))){
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                // Highlighting lasts only while the finger is down. Releasing clears it, and the
                // selected cell's own fill remains.
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Always rebuilds the list from scratch. Row and column cells are added only when allShow
         * is true, and the touch handler passes false. Block cells are always added, and the
         * selected cell is among them.
         */
        private void getAllRelatedCells(boolean allShow) {
            hightlightRelatedCells.clear();
            if(allShow) {
                int i;

                for (i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }

                for (i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }

                for (i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }

                for (i = selectedCell.indexX + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
            }

            for(Point point : map.get(selectedCell.blockIndex)){
                hightlightRelatedCells.add(cells[point.y][point.x]);
            }
        }

        /**
         * Any touch clears the red duplicate frames, even one outside the grid. The method returns
         * true only when an editable cell was found and selected.
         */
        private boolean findToucheCell(int x, int y) {
            int i, j;

            clearDuplicateState();

            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(x, y)) {
                        if (cells[i][j].editor == true) {
                            selectedCell = cells[i][j];
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Generating a board resets selection and highlighting, then sets initialled. After that,
         * onDraw starts rendering.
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
         * Rebuilding from the stored puzzle creates new Cell objects, so all entries, notes and
         * duplicate flags are lost. The clue numbers and the layout stay the same.
         */
        private void reset() {
            hightlightRelatedCells.clear();
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * In note mode the number toggles a note. Otherwise it becomes the cell's answer. The
         * board is checked only once every cell holds an answer: a win disables input and shows
         * the dialog, and a full but wrong board has its duplicates framed.
         */
        protected void setCellNumber(int n) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(n);
                } else {
                    selectedCell.number = n;
                    if (isFillInAll()) {
                        if (isWin()) {
                            setBtnsEnable(false);
                            showWinDialog();
                        }else {
                            checkDuplicates();
                        }
                    }
                }

                postInvalidate();
            }
        }

        /**
         * In note mode this clears every note in the cell but leaves its answer. Otherwise it sets
         * the answer to 0.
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

        protected void clearDuplicateState(){
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A cell still in note mode counts as unfilled even if it has a number, so a win needs
         * every cell out of note mode.
         */
        private boolean isFillInAll() {
            int i, j;
            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if ((cells[i][j].number == 0)||(cells[i][j].mark)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * The board is a win only if MathUtils.allDistinct accepts every row, every column, and
         * every block taken from map.
         */
        protected boolean isWin() {
            int i, j;

            for (i = 0; i < CELL_COUNT; i++) {
                int[] rowNumbers = new int[CELL_COUNT];
                for (j = 0; j < CELL_COUNT; j++) {
                    rowNumbers[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(rowNumbers)) {
                    return false;
                }
            }

            for (i = 0; i < CELL_COUNT; i++) {
                int[] colNumbers = new int[CELL_COUNT];
                for (j = 0; j < CELL_COUNT; j++) {
                    colNumbers[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(colNumbers)) {
                    return false;
                }
            }

            for(int block:map.keySet()){
                List<Point> blockPoints=map.get(block);
                int[] blockNumbers = new int[CELL_COUNT];
                for (i = 0; i < blockPoints.size(); i++) {
                    Point point=blockPoints.get(i);
                    blockNumbers[i] = cells[point.y][point.x].number;
                }
                if (!MathUtils.allDistinct(blockNumbers)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Cell i in the flat puzzle goes to column i % 5 and row i / 5. For example, i = 7 lands
         * at row 1, column 2. The puzzle must hold 25 values, and blockArray must already hold the
         * matching layout.
         */
        private Cell[][] convertToCells(int[] puzzle){
            int i;
            int x;
            int y;
            Cell[][] tcells= new Cell[CELL_COUNT][CELL_COUNT];
            final float perCellLength2 = perCellLength / 2;

            for(i = 0; i < puzzle.length; i++) {
                x = i % CELL_COUNT;
                y = i / CELL_COUNT;
                tcells[y][x] = new Cell();
                tcells[y][x].indexX = x;
                tcells[y][x].indexY = y;
                tcells[y][x].number = puzzle[i];
                // Zeros are the blanks the player fills in. Non-zero values are fixed clues.
                tcells[y][x].editor = (puzzle[i] == 0);
                tcells[y][x].mark = false;
                tcells[y][x].clearMarkNumbers();
                tcells[y][x].rect = new RectF(perCellLength * tcells[y][x].indexX ,
                        perCellLength * tcells[y][x].indexY,
                        perCellLength * (tcells[y][x].indexX + 1),
                        perCellLength * (tcells[y][x].indexY + 1));

                // The baseline centres the text vertically. Subtracting the font's top and bottom
                // metrics from the sum of the rect's top and bottom, then halving, places the
                // glyph box in the middle of the cell.
                tcells[y][x].baseline = (tcells[y][x].rect.top + tcells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;

                tcells[y][x].duplicate = false;
                // The first note row is centred in the top half of the cell. The loop below places
                // each later row half a cell lower.
                tcells[y][x].markBaselines[0] = (tcells[y][x].rect.top + tcells[y][x].rect.top + perCellLength2 - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                tcells[y][x].blockIndex=blockArray[y][x];
                for (int j = 0; j < tcells[y][x].markBaselines.length - 1; j++) {
                    tcells[y][x].markBaselines[j + 1] = tcells[y][x].markBaselines[j] + perCellLength2;
                }
            }

            return tcells;
        }

        /**
         * Chooses one of the layouts at random and rebuilds blockArray, map and blockPath from it
         * before generating numbers. Every caller therefore changes the shared layout, except
         * getBitmap, which passes its own layout data.
         */
        private int[] getPuzzle(int difficulty){
            map=new HashMap<>();
            return getPuzzle(difficulty, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int difficulty, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath){
            //获取随机区块图
            int[] puz;
            Random rand=new Random();
            int index=rand.nextInt(blockStringArray.length);
            String blockString=blockStringArray[index];
            //解析区域字符串到blockArray
            String[] rows=blockString.split(",");
            // Each row character is parsed as a single digit. Row i, column j of the string
            // becomes blockArray[i][j].
            for(int i=0;i<rows.length;i++){
                String row=rows[i];
                for(int j=0;j<CELL_COUNT;j++){
                    blockArray[i][j]=Integer.parseInt(String.valueOf(row.charAt(j)));
                }
            }
            //通过blockArray获得当前盘面的每个区块对应的坐标map
            // Cells are grouped by block digit in row-major order. Each list stores Point(column,
            // row).
            for(int i=0;i<CELL_COUNT;i++){
                for(int j=0;j<CELL_COUNT;j++){
                    int blockIndex=blockArray[i][j];
                    if(map.get(blockIndex)==null){
                        map.put(blockIndex,new ArrayList<Point>());
                    }
                    map.get(blockIndex).add(new Point(j,i));
                }
            }

            // Paths are rebuilt with the current perCellLength, so they always match the cell
            // rectangles made in the same pass.
            for(int blockIndex: map.keySet()){
                blockPath[blockIndex - 1] = new Path();
                pathAddLine(blockPath[blockIndex-1],map.get(blockIndex));
            }

            // The difficulty only selects the two numeric arguments passed to SudokuBlockGen.gen.
            // Any value other than the three known levels falls back to 1 and 3.
            switch(difficulty) {
                case DIFFICULTY_EASY:
                    puz = new SudokuBlockGen().gen(rows, CELL_COUNT, 1, 2);
                    break;
                case DIFFICULTY_MEDIUM:
                    puz = new SudokuBlockGen().gen(rows, CELL_COUNT, 2, 3);
                    break;
                case DIFFICULTY_HARD:
                    puz = new SudokuBlockGen().gen(rows, CELL_COUNT, 3, 4);
                    break;
                default:
                    puz = new SudokuBlockGen().gen(rows, CELL_COUNT, 1, 3);
            }
            return puz;
        }

        /**
         * Toggles note mode for the selected cell. The cell's number and notes are kept, so
         * switching back shows the earlier answer again.
         */
        public void setMark(){
            clearDuplicateState();
            if(selectedCell==null){
                return;
            }

            selectedCell.mark=!selectedCell.mark;
            postInvalidate();
        }

        /**
         * Point.equals(x, y) compares coordinates. The method reports whether the point one step
         * in the given direction belongs to the same block.
         */
        private boolean findNeighbor(Point point,List<Point> points,int neighbor){ // 0左 1右 2上 3下
            int x=0;
            int y=0;
            switch(neighbor){
                case LEFT:
                    x=-1;
                    break;
                case RIGHT:
                    x=1;
                    break;
                case TOP:
                    y=-1;
                    break;
                case BOTTOM:
                    y=1;
                    break;
            }
            for(Point point1:points){
                if(point1.equals(point.x+x,point.y+y)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Adds a cell edge only where the cell on the other side is in a different block or off
         * the grid, so each path outlines its block. For example, if the cells at (0,0) and (1,0)
         * share a block, (0,0) gets its left and top edges but no right edge.
         */
        private void pathAddLine(Path path,List<Point> points){

            for(Point point:points){

                if(!findNeighbor(point,points,LEFT)){
                    path.moveTo(point.x*perCellLength,point.y*perCellLength);
                    path.lineTo(point.x*perCellLength,(point.y+1)*perCellLength);
                }

                if(!findNeighbor(point,points,RIGHT)){
                    path.moveTo((point.x+1)*perCellLength,point.y*perCellLength);
                    path.lineTo((point.x+1)*perCellLength,(point.y+1)*perCellLength);
                }

                if(!findNeighbor(point,points,TOP)){
                    path.moveTo(point.x*perCellLength,point.y*perCellLength);
                    path.lineTo((point.x+1)*perCellLength,point.y*perCellLength);
                }

                if(!findNeighbor(point,points,BOTTOM)){
                    path.moveTo(point.x*perCellLength,(point.y+1)*perCellLength);
                    path.lineTo((point.x+1)*perCellLength,(point.y+1)*perCellLength);
                }
            }
        }

        /**
         * Checks every row, column and block in turn. Flags only get added here and earlier flags
         * are never cleared, so callers that edit the board call clearDuplicateState first.
         */
        public void checkDuplicates(){

            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> duplicateCheckCellList = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) { // 检测行数字重复
                    duplicateCheckCellList.add(cells[i][j]);
                }
                findDuplicates(duplicateCheckCellList);
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> duplicateCheckCellList = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) { // 检测列重复
                    duplicateCheckCellList.add(cells[j][i]);
                }
                findDuplicates(duplicateCheckCellList);
            }

            for(int block:map.keySet()){
                List<Point> blockPoints=map.get(block);
                List<Cell> duplicateCheckCellList = new ArrayList<>();
                for(Point point: blockPoints){
                    duplicateCheckCellList.add(cells[point.y][point.x]);
                }
                findDuplicates(duplicateCheckCellList);
            }

            postInvalidate();

        }

        /**
         * Groups the given cells by their number and flags every cell in any group of two or more.
         * For numbers 2, 0, 2, 5, 0, both cells holding 2 are flagged, and the zeros are ignored.
         */
        private void findDuplicates(List<Cell> duplicateCheckCellList) { // 查找重复数字并提示
            Map<Integer, List<Cell>> duplicateCheckMap = new HashMap<>();

            for (int k = 0; k < duplicateCheckCellList.size(); k++) { // 放入map，准备检测重复
                if (duplicateCheckCellList.get(k).number == 0) { // 空cell不需要检测
                    continue;
                }
                int number = duplicateCheckCellList.get(k).number;
                List<Cell> list = duplicateCheckMap.get(number);
                if (list != null) {
                    list.add(duplicateCheckCellList.get(k));
                } else {
                    list = new ArrayList<>();
                    list.add(duplicateCheckCellList.get(k));
                    duplicateCheckMap.put(number, list);
                }
            }
            for (int integer : duplicateCheckMap.keySet()) { // 检测map中list值是否超过1，超过1即重复
                List<Cell> list = duplicateCheckMap.get(integer);
                if (list != null && list.size() > 1) { // 重复
                    for (Cell cell : list) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Paints the current board's numbers, grid and block outlines into completeBitmap before
         * replacing the board. The animator then swings that snapshot away over the new puzzle. It
         * needs init to have run, because canvas and completeAnimator are created there.
         */
        public void startNew() {
            setBtnsEnable(true);
            // 清理线条
            canvas.drawColor(Color.WHITE);
            // The snapshot uses cells and blockPath from before genNewBoardData, which is the only
            // place they get replaced.
            int i, j;
            for (i = 0; i < CELL_COUNT; i++) {
                for (j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            for(i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0,perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i,  cellSmallLinePaint);
            }

            for(Path path:blockPath){
                canvas.drawPath(path,cellBigLinePaint);
            }

            genNewBoardData(difficult);
            completeAnimator.start();
        }

    }

    /**
     * Sends the button's fixed 1-based number to the board on each tap.
     */
    class NumberClick implements View.OnClickListener {

        private int number;

        public NumberClick(int number) {
            this.number=number;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Builds the print page off the main thread and then opens the print screen with the image
     * Uri. The activity is held weakly so the task does not keep it reachable.
     */
    static class PrintTask extends AsyncTask<Void,Void,Uri> {
        private WeakReference<ShuduBlock5Activity> activityWeakReference;

        PrintTask(ShuduBlock5Activity context){
            activityWeakReference=new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait overlay is shown before the work starts and hidden again in both
            // onPostExecute and onCancelled.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent printintent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            printintent.putExtra("imageUri", imageUri);
            activityWeakReference.get().startActivity(printintent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show,
                    R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduBlock5Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays out a 1800×2750 page with a 50 px unit. The title box starts at (200,200), is 1400 wide
     * and 150 tall. Puzzles sit in a 2-column by 3-row grid, 600 px square each. The page ends
     * with a footer below a dashed line at y = 2650.
     */
    private Uri genPrintPage() {
        int width=1800;
        int height=2750;
        int padding=50;

        Bitmap bitmap = Bitmap.createBitmap(width, height , Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(Color.WHITE);

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        // The size is 1.6 units, which is 80 px. The same paint is resized later for the footer
        // text.
        TextPaint bigTitlePaint=PaintUtils.createTextPaint(Color.BLACK,Paint.Align.CENTER,padding*1.6f);

        // draw title
        int titleHeight=3*padding;
        // The width is 1800 - 100 - 300 = 1400. The title box is shifted 4 units (200 px) in from
        // the left and top, so it ends 200 px from the right edge.
        RectF titleRect=new RectF(0,0,width-2*padding-6*padding,titleHeight);
        float titleBaseline=(titleRect.top+titleRect.bottom-bigTitlePaint.getFontMetrics().bottom-bigTitlePaint.getFontMetrics().top)/2;
        bitmapCanvas.save();
        bitmapCanvas.translate(padding*4,padding*4);
        bitmapCanvas.drawRoundRect(titleRect,padding*0.3f,padding*0.3f,linePaint);
        bitmapCanvas.drawText(title,titleRect.centerX(),titleBaseline,bigTitlePaint);
        bitmapCanvas.restore();

        // draw puzzle
        int puzzleSize = padding * 12;

        // The puzzle area starts 10 units down (500 px), below the title box that ends at y = 350.
        bitmapCanvas.save();
        bitmapCanvas.translate(padding * 4, padding * 10);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bitmapCanvas.save();
                // Columns are 800 px apart and rows 700 px apart, giving tops at 500, 1200 and
                // 1900. The last grid ends at y = 2500, above the footer line.
                bitmapCanvas.translate(j * padding * 16, i * padding * 14);
                // Every call generates a new random puzzle at the current difficulty, so the six
                // grids on the page differ. The full-size view bitmap is scaled into a 600 px
                // square.
                Bitmap puzzlebitmap = gameView.getBitmap();
                BitmapDrawable puzzleDrawable = new BitmapDrawable(getResources(), puzzlebitmap);
                puzzleDrawable.setBounds(0, 0, puzzleSize, puzzleSize);
                puzzleDrawable.draw(bitmapCanvas);
                bitmapCanvas.restore();
            }
        }
        bitmapCanvas.restore();

        // The logo fills a 100×100 box from x = 150 in the bottom footer band, between y = 2650
        // and the page bottom.
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.print_logo);
        drawable.setBounds(3*padding,bitmap.getHeight()-2*padding,5*padding,bitmap.getHeight());
        drawable.draw(bitmapCanvas);

        bitmapCanvas.drawLine(0,bitmap.getHeight()-2*padding, bitmap.getWidth(),bitmap.getHeight()-2*padding,dashLinePaint);

        bigTitlePaint.setTextScaleX(1);
        bigTitlePaint.setTextSize(padding*0.5f);
        bigTitlePaint.setTextAlign(Paint.Align.RIGHT);
        // The footer text is right-aligned at x = 1600. Its two lines sit 25 px and 65 px below
        // the dashed line.
        bitmapCanvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)), bitmap.getWidth()-4*padding, bitmap.getHeight()-2*padding+padding*0.5f, bigTitlePaint);

        bigTitlePaint.setTextAlign(Paint.Align.RIGHT);
        bitmapCanvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)), bitmap.getWidth()-4*padding, bitmap.getHeight()-2*padding+1.3f*padding, bigTitlePaint);

        ShareUtils shareUtils = new ShareUtils();
        // The page is saved as a PNG at quality 100. The Uri returned here is what onPostExecute
        // hands to the print screen.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print task is cancelled and the overlay hidden before the activity finishes,
        // so the print screen does not open after the user has left.
        if((printTask!=null)&&(printTask.getStatus()!=null)){
            if(printTask.getStatus()== AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show,
                R.anim.view_move_right_hide);
    }
}

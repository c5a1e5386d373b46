/*
 * Runs a 6 × 6 sudoku screen with irregular blocks. A custom board view draws the grid and takes
 * touches that select an empty cell, and six number buttons plus clear, mark and check buttons act
 * on that cell. Each new game picks one block-layout template. From it the game fills blockArray,
 * the block-to-cells map and the block outline paths, then asks SudokuBlockGen for a puzzle array
 * that becomes a grid of Cell objects. Filling the last empty cell starts the row, column and
 * block check; a win disables the buttons and opens a dialog. The board view must be laid out
 * before init runs, and init must run before any puzzle is built, since cell sizes and paints come
 * from it.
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

public class ShuduBlock6Activity extends AdActivity {

    private static final String TAG = "ShuduBlock6Activity";
    /**
     * Side length of the board in cells, and also the count of digits and of blocks. The arrays,
     * the loops and the six-character rows of every block template all assume this value.
     */
    private static final int CELL_COUNT = 6;

    // 宫的列数
    private final int COLUMN_IN_BLOCK_COUNT = 3;

    // 宫的行数
    private final int ROW_IN_BLOCK_COUNT = 2;
    private static final String PREF_PUZZLE = "puzzle";
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int CONTINUE = -1;
    /**
     * Holds the most recent print task so onBackPressed can cancel it while it is still running.
     */
    private PrintTask printTask;
    /**
     * Waiting overlay shown while a print page is being built. onCreate hides it and brings it in
     * front of the board.
     */
    private ViewGroup viewWait;

    /**
     * Builds the print page off the main thread, then opens the print template screen with the
     * saved image. The activity is held through a weak reference, so the running task does not by
     * itself keep the screen in memory.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<ShuduBlock6Activity> activityWeakReference;


        PrintTask(ShuduBlock6Activity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        /**
         * Runs on the main thread before the background work and shows the waiting overlay.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * Back on the main thread, hides the overlay and passes the Uri from genPrintPage as the
         * imageUri extra to PrintTemplateActivity, with a left-slide transition.
         */
        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        /**
         * Runs genPrintPage on a worker thread; the Uri it returns goes to onPostExecute.
         */
        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        /**
         * Called instead of onPostExecute when onBackPressed cancels the task, so the overlay is
         * hidden and no print screen opens.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduBlock6Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    // 宫的区域分布模板，每行 6 个数字表示该格所属宫的序号
    String[] blockStringArray = new String[]{
            "112333,112233,411235,444225,466655,466655",
            "112222,113224,133354,163554,663554,666544",
            "111233,141223,144223,544423,555563,566666",
            "111223,411223,441223,445333,455666,555666",
            "111223,111233,442233,442535,445555,666666",
            "111223,122223,114333,544463,554466,555666",
            "111222,113224,513324,553334,556644,566664",
            "112223,142233,144233,144553,146655,666655",
            "112233,114233,114223,554263,554466,554666",
    };

    /**
     * Screen title from the launching intent's name extra; it is also written into the title box
     * of the print page.
     */
    String title;


    /**
     * Concatenates the values in order, so {1,0,5} becomes "105". Each value must be a single
     * digit for fromPuzzleString to read it back.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Reverses toPuzzleString by subtracting the character '0' from each character, so "105" gives
     * {1,0,5}. An empty string gives an empty array.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Digit buttons; btns[i] enters the digit i + 1 through its NumberClick.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * The board view, built in onCreate and added to the layout in code rather than inflated.
     */
    GameView gameView;

    // 可用于设置数字按钮是否可用
    private void setBtnsEnable(boolean enable) {
        // Switches all digit buttons and the clear, mark and check buttons together. A win turns
        // them off and startNew turns them back on.
        for (Button button : btns) {
            button.setEnabled(enable);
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

    /**
     * Level opens the difficulty dialog. Reset asks for confirmation, then restores the current
     * puzzle's clues. Intro opens IntroActivity with the game's raw intro resource, and print
     * starts a new PrintTask. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_level:

                showLevelDialog();
                return true;
            case R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Rebuilds the cells from the stored puzzle, which wipes entries
                                // and marks but keeps the same clues.
                                gameView.reset();
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
                return true;
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the screen in this order: title, button wiring, the board view added to the
     * ConstraintLayout, and finally the first puzzle once the board has been laid out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_b_6);
        title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launcher passed no name.
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        for (int i = 0; i < btns.length; i++) {
            // Looks up the ids btn1 to btn6 by resource name, so the layout must define exactly
            // those ids. Each button sends its 1-based digit.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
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

        // building the puzzle board view
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted as child index 1. viewWait is brought to the front afterwards so the overlay
        // still draws above the board.
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        // Pins the board between the app bar and the button row and stretches it across the full
        // width. Zero width and height let the constraints decide the size, and ratio 1 keeps the
        // view square.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Raises the overlay above the board just added, so it covers the board while a page
        // prints.
        constraintLayout.bringChildToFront(viewWait);

        // Posted so init runs after layout. Before layout, getWidth and getHeight are 0, which
        // would give a zero cell length and make Bitmap.createBitmap in init throw.
        gameView.post(() -> {
            gameView.init();

            // The first game always starts at the easy level.
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * Shows the difficulty names from R.array.difficulty. The chosen index becomes the board's
     * difficulty, and a new puzzle starts at once with the flip animation.
     */
    private void showLevelDialog() {
        String[] levelNames = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(levelNames,
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int level) {
                        gameView.setDifficult(level);
                        gameView.startNew();
                    }
                });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * One board square, holding its position, block number, value and drawing geometry.
     * convertToCells rebuilds every cell for each new or reset puzzle, so marks and duplicate
     * flags never carry over.
     */
    class Cell {
        // 在第几排
        private int indexY;
        // 在第几列
        private int indexX;
        // 宫的索引序号
        private int blockIndex;
        // 填入的数字
        private int number;
        // 是否为编辑格 游戏内的题目不是编辑格
        private boolean editor;
        // 是否绘制数字
        private boolean draw = false;
        // 是否为批注格 批注格填入可能出现的数字
        private boolean mark = false;
        // 批注格的数字信息 0（不显示） - 6
        private int[] markNumbers = new int[CELL_COUNT];
        // 数字的绘制矩形
        private RectF rect;
        // 正常格子内数字的绘制基线
        private float baseline;
        // 批注格的两行数字的绘制基线
        private float[] markBaselines = new float[2];
        // 数字是否重复
        private boolean duplicate;

        /**
         * Toggles a candidate digit from 1 to 6, stored at index digit minus one. Pressing 4 sets
         * markNumbers[3] to 4, and pressing 4 again sets it back to 0. A digit outside 1 to 6
         * would index outside the array.
         */
        public void updateMarkNumber(int mark) {
            if (markNumbers[mark - 1] == mark) {
                markNumbers[mark - 1] = 0;

            } else {
                markNumbers[mark - 1] = mark;
            }
        }

        /**
         * Zeroes all six candidates; a zero candidate is not drawn.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Draws and runs the board. getPuzzle rebuilds the layout data (blockArray, map, blockPath)
     * and convertToCells rebuilds the cell data. Every change ends in postInvalidate, so onDraw
     * repaints from cells.
     */
    class GameView extends View {

        // cell数据
        private Cell[][] cells;
        // 当前选中的格子
        private Cell selectedCell;
        // 用二维数组表示宫的区域分布，值为格子所属宫的序号
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];
        /**
         * Outline of each block, indexed by block number minus one and rebuilt by getPuzzle. All
         * six are drawn with the thick line paint.
         */
        Path[] blockPath = new Path[CELL_COUNT];
        /**
         * Stays false until the first genNewBoardData call. Until then onDraw paints nothing,
         * because cells is still null.
         */
        private boolean initialled = false;
        // 游戏题目
        public int[] puzzle;
        /**
         * Level passed to getPuzzle. setDifficult or genNewBoardData set it, and startNew and
         * getBitmap reuse it.
         */
        private int difficult;
        /**
         * Thick frame around the grid. init sets it to the view bounds inset by dp8, and it is
         * drawn before the padding translation.
         */
        RectF rectOutline;
        // 每个格子的边长
        private float perCellLength;
        // 方阵外框
        Paint outLinePaint;
        // 细格子线
        Paint cellSmallLinePaint;
        // 大格子线
        Paint cellBigLinePaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint cellCornerNumberPaint;
        Paint selectedCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        /**
         * Runs from 0 to 1 over 800 ms after startNew. onDraw overlays completeBitmap only while
         * the animator is started.
         */
        ValueAnimator completeAnimator;
        /**
         * Rotation in degrees for the completeBitmap overlay: the animated fraction times 90.
         */
        private float angle = 0.f;
        /**
         * Cells tinted while a finger is down on an editable cell. The list is cleared on
         * ACTION_UP and whenever a new board is generated.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();


        /**
         * Directions understood by findNeighbor.
         */
        private static final int LEFT = 0;
        private static final int RIGHT = 1;
        private static final int TOP = 2;
        private static final int BOTTOM = 3;

        /**
         * Maps each block number to the grid points of its cells, with x the column and y the row.
         * getPuzzle builds it, and highlighting, the win check and the duplicate check all read
         * it.
         */
        Map<Integer, List<Point>> map;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Only stores the level; the board changes when startNew or genNewBoardData runs.
         */
        public void setDifficult(int level) {
            this.difficult = level;
        }

        /**
         * Sizes everything from the laid-out view, so it must run after layout and before the
         * first genNewBoardData, which needs perCellLength and the paints. The cell side is the
         * shorter side minus its padding, divided by six: a 1080-pixel square with 48-pixel
         * padding gives (1080 - 96) / 6 = 164.
         */
        public void init() {
            if (getWidth() * 1.f / getHeight() >= 1.f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.f / CELL_COUNT;
            }
            float m = getResources().getDimension(R.dimen.dp8);
            // 方阵矩形 盒状轮廓线的绘制矩形
            rectOutline = new RectF(m, m, getWidth() - m, getHeight() - m);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Text sizes scale with the cell: full digits use 0.6 of the side, and candidates use
            // 0.27 so that three fit across one cell.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // This is a stroke paint, so onDraw frames duplicate cells in red instead of filling
            // them.
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Offscreen copy of the board used by the flip animation, sized to the padded grid
            // area. startNew draws into it through canvas.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // With the anticipate interpolator the angle first dips below 0, then rises to 90.
            // Each frame stores the angle and requests a redraw.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(valueAnimator -> {
                angle = valueAnimator.getAnimatedFraction() * 90;
                postInvalidate();
            });
        }

        /**
         * Renders a fresh puzzle at the current difficulty for printing: clues only, with thin
         * grid lines and block outlines on white, at the view's full size. It builds its own Cell
         * grid and its own block layout, so the on-screen cells and blocks are untouched.
         */
        protected Bitmap getBitmap() {
            Path[] blockPath = new Path[CELL_COUNT];
            Cell[][] cells = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), blockPath));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            // The frame is drawn in view coordinates. Everything after the translate uses padded
            // grid coordinates, matching each Cell.rect.
            canvas.drawRect(rectOutline, outLinePaint);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number != 0) {
                        canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);
                    }
                }
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                // 画格子细占位线
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            // 画宫
            for (Path p : blockPath) {
                canvas.drawPath(p, cellBigLinePaint);
            }
            return bitmap;
        }

        /**
         * Paints in layers so later ones stay visible: background and frame, highlight and
         * selection fills, digits, thin grid lines, block outlines, red duplicate frames, then the
         * flip overlay. Nothing is drawn until a board exists.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialled) {
                canvas.drawColor(Color.WHITE);

                canvas.drawRect(rectOutline, outLinePaint);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                // 画格子内填充色
                for (Cell c : hightlightRelatedCells) {
                    canvas.drawRect(c.rect, hightlightRelatedCellFillPaint);
                }

                if (selectedCell != null) {
                    canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
                }

                // Candidate digits sit on a 2 × 3 grid, and each column is a third of the cell
                // wide.
                float m = perCellLength / 3;
                for (int y = 0; y < CELL_COUNT; y++) {
                    for (int x = 0; x < CELL_COUNT; x++) {
                        if (cells[y][x].editor) {
                            if (cells[y][x].mark) {
                                // 画批注线
                                canvas.drawLine(cells[y][x].rect.left + cells[y][x].rect.width() * 0.25f, cells[y][x].rect.top,
                                        cells[y][x].rect.left, cells[y][x].rect.top + cells[y][x].rect.height() * 0.25f, cellSmallLinePaint);
                                // 批注数字两行
                                int row = 2;
                                // Candidate d is stored at index d - 1 and drawn at row (d - 1) /
                                // 3, column (d - 1) % 3. For example, candidate 5 has index 4, so
                                // it goes in row 1, column 1, centred at left + 1.5 × m.
                                int column = row + 1;
                                int[] t = cells[y][x].markNumbers;
                                for (int i = 0; i < row; i++) {
                                    for (int j = 0; j < column; j++) {
                                        if (t[i * column + j] != 0) {
                                            // A candidate equal to the cell's own number gets the
                                            // darker paint. That number is the one kept from
                                            // before mark mode was switched on.
                                            if (t[i * column + j] == cells[y][x].number) {
                                                canvas.drawText(String.valueOf(t[i * column + j]), cells[y][x].rect.left + (j + 0.5f) * m,
                                                        cells[y][x].markBaselines[i], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(t[i * column + j]), cells[y][x].rect.left + (j + 0.5f) * m,
                                                        cells[y][x].markBaselines[i], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Player entries use the orange paint and clue digits below use
                                // black, so the two can be told apart.
                                if (cells[y][x].number != 0) {
                                    canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellEditorNumberPaint);
                                }
                            }
                        } else {
                            if (cells[y][x].number != 0) {
                                canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);
                            }
                        }
                    }
                }

                for (int i = 0; i < CELL_COUNT + 1; i++) {
                    // 画格子细占位线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }

                // 画宫
                for (Path p : blockPath) {
                    canvas.drawPath(p, cellBigLinePaint);
                }
                for (int y = 0; y < CELL_COUNT; y++) {
                    for (int x = 0; x < CELL_COUNT; x++) {
                        if (cells[y][x].duplicate) {
                            canvas.drawRect(cells[y][x].rect, duplicateCellFillPaint);
                        }
                    }
                }


                // While the flip animation runs, the snapshot of the previous board is rotated
                // about the point (0, view height) in grid coordinates and drawn over the new
                // board. Once the animation ends, only the new board shows.
                if (completeAnimator.isStarted() && completeBitmap != null) {
                    canvas.save();
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
                }
                // Matches the save made before the padding translation.
                canvas.restore();
            }
        }

        /**
         * Called on ACTION_UP so click and accessibility handling still see the touch.
         */
        @Override
        public boolean performClick() {

            return super.performClick();
        }

        /**
         * Returns true for every event so that ACTION_UP also arrives here. Touch points are
         * shifted by the padding to match the cell rectangles. Pressing on an editable cell
         * selects it and tints its block; lifting clears the tint but keeps the selection.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        // Passing false highlights only the selected cell's block, not its row and
                        // column.
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
                default:
                    break;
            }

            return true;
        }


        /**
         * 获取选择格子当前的所有关联格
         *
         */
        private void getAllRelatedCells(boolean crossLines) {
            // Needs selectedCell and map to be set. The block list includes the selected cell
            // itself. With crossLines, the other cells of its row and column are added too, so
            // cells that are in both the block and a line appear twice.
            hightlightRelatedCells.clear();
            if (crossLines) {
                // 相同列

                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                // 相同行
                for (int i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
                for (int i = selectedCell.indexX + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
            }
            // 相同宫
            List<Point> temp = map.get(selectedCell.blockIndex);
            for (Point p : temp) {
                hightlightRelatedCells.add(cells[p.y][p.x]);
            }

        }

        /**
         * 判断触点在哪个方格内，若为可编辑格则选中该格
         *
         * @param touchX (x > 0)
         * @param touchY (y > 0)
         * @return 是否选中了可编辑格
         */
        private boolean findToucheCell(int touchX, int touchY) {
            // 每次点击时清除重复数字的状态，重导入一遍
            clearDuplicateState();
            // Scans the 36 rectangles for the touch point. A clue cell returns false and keeps the
            // previous selection, and a point outside the grid also returns false.
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].rect.contains(touchX, touchY)) {
                        if (cells[y][x].editor) {
                            selectedCell = cells[y][x];
                        } else {
                            return false;
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Order matters: getPuzzle rebuilds the block layout that convertToCells then copies into
         * each cell. The selection is dropped because the old Cell objects are no longer in the
         * grid.
         */
        public void genNewBoardData(int level) {
            hightlightRelatedCells.clear();
            this.difficult = level;
            // 获取题目
            puzzle = getPuzzle(level);
            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate(); // 题目改变则重新绘制棋盘
        }

        /**
         * Keeps the current block layout and clue digits. Every empty cell becomes editable again,
         * with no number, marks or duplicate flags.
         */
        private void reset() {
            // 将初始的题目还原至 cells 填入正常格子（非批注格）
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * 给选择的格子填入数字
         *
         * @param number
         */
        protected void setCellNumber(int number) {
            // 重导入重复数字的状态 防止出现重复计数
            clearDuplicateState();
            // In mark mode the digit toggles a candidate and never ends the game. Otherwise it
            // overwrites the number. The win check runs only once every cell is filled and none is
            // in mark mode; a full but invalid board gets its duplicates framed instead.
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
         * 清除数字
         */
        protected void clearCellNumber() {
            // 重导入重复数字的状态 防止出现重复计数
            clearDuplicateState();
            // A mark-mode cell loses all its candidates but keeps its number; a normal cell goes
            // back to 0.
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
         * Runs before every touch, entry, clear and mark toggle, so the red frames from the last
         * check disappear at the next action.
         */
        protected void clearDuplicateState() {
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    cells[y][x].duplicate = false;
                }
            }
        }

        /**
         * 判定是否所有格子都已填入数字且没有批注格
         *
         * @return
         */
        private boolean isFillInAll() {
            // A cell in mark mode counts as unfilled even when it holds a number, so a board is
            // never judged while candidates are showing.
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number == 0 || cells[y][x].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 判定是否有获胜
         *
         * @return
         */
        protected boolean isWin() {
            // 检核横行数字填写合法性
            for (int y = 0; y < CELL_COUNT; y++) {
                // Each row, column and block passes its six numbers to MathUtils.allDistinct. Any
                // false result means the board is not won.
                int[] t = new int[CELL_COUNT];
                for (int x = 0; x < CELL_COUNT; x++) {
                    t[x] = cells[y][x].number;
                }
                if (!MathUtils.allDistinct(t)) {
                    return false;
                }
            }

            // 检核纵列数字填写合法性
            for (int x = 0; x < CELL_COUNT; x++) {
                int[] t = new int[CELL_COUNT];
                for (int y = 0; y < CELL_COUNT; y++) {
                    t[y] = cells[y][x].number;
                }
                if (!MathUtils.allDistinct(t)) {
                    return false;
                }
            }

            // 检核宫内数字填写合法性

            for (int i : map.keySet()) {
                List<Point> l = map.get(i);
                // t has CELL_COUNT slots, so every block in the template must have at most six
                // cells; a smaller block leaves zeros at the end.
                int[] t = new int[CELL_COUNT];
                for (int j = 0; j < l.size(); j++) {
                    Point p = l.get(j);
                    t[j] = cells[p.y][p.x].number;
                }
                if (!MathUtils.allDistinct(t)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 将题目内数据转化成正常格或批注格类型的Cell对象
         *
         * @param puzzle 题目
         * @return Cell对象的全部数组格子
         */
        private Cell[][] convertToCells(int[] puzzle) {
            // Reads the puzzle row by row: index i goes to column i % 6 and row i / 6, so index 14
            // lands at row 2, column 2. Zeros become editable empty cells and non-zeros become
            // fixed clues. It needs perCellLength and the paints from init, and blockArray from
            // the latest getPuzzle.
            float half = perCellLength / 2;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puzzle.length; i++) {
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = puzzle[i];
                cells[y][x].editor = puzzle[i] == 0 ? true : false;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                cells[y][x].rect = new RectF(cells[y][x].indexX * perCellLength, cells[y][x].indexY * perCellLength,
                        (cells[y][x].indexX + 1) * (perCellLength), (cells[y][x].indexY + 1) * (perCellLength));
                // Centres the digit vertically. With a rect from 0 to 100 and font metrics of top
                // -50 and bottom 10, the baseline is (0 + 100 - 10 + 50) / 2 = 70.
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].duplicate = false;
                // Candidate rows: the first baseline centres small text in the top half of the
                // cell, and the loop below places the second half a cell lower.
                cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top + half - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].blockIndex = blockArray[y][x];

                // Runs once, filling markBaselines[1] from markBaselines[0].
                for (int i1 = 0; i1 < 1; i1++) {
                    cells[y][x].markBaselines[i1 + 1] = cells[y][x].markBaselines[i1] + half;
                }
            }
            return cells;
        }

        /**
         * 根据条件难度生成题目
         *
         * @param difficult
         * @return 题目一维数组
         */
        private int[] getPuzzle(int difficult) {
            map = new HashMap<>();
            return getPuzzle(difficult, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int difficult, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath) {
            // 随机选取一种宫的区域分布
            String[] blockTemps = blockStringArray[new Random().nextInt(blockStringArray.length)].split(",");
            // Picks one template at random. Each template has six comma-separated rows of six
            // characters, and character j of row i is the block number, 1 to 6, of the cell at row
            // i, column j.
            for (int i = 0; i < blockTemps.length; i++) {
                String s = blockTemps[i];
                for (int j = 0; j < CELL_COUNT; j++) {
                    blockArray[i][j] = Integer.parseInt(String.valueOf(s.charAt(j)));
                }
            }

            // Groups cell positions by block number in row-major order into the given map.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    int blockIndex = blockArray[i][j];
                    if (map.get(blockIndex) == null) {
                        map.put(blockIndex, new ArrayList<>());
                    }
                    map.get(blockIndex).add(new Point(j, i));
                }
            }

            // Block numbers must run from 1 to 6, since each one indexes blockPath at number minus
            // one.
            for (int i : map.keySet()) {
                blockPath[i - 1] = new Path();
                pathAddLine(blockPath[i - 1], map.get(i));
            }

            // Passes the chosen layout and the board size to SudokuBlockGen, with a pair of
            // numbers per level: 2 and 3 for easy, 3 and 4 for medium, 4 and 5 for hard, and 2 and
            // 4 for any other value.
            switch (difficult) {
                case DIFFICULTY_EASY:
                    return new SudokuBlockGen().gen(blockTemps, CELL_COUNT, ROW_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT);
                case DIFFICULTY_MEDIUM:
                    return new SudokuBlockGen().gen(blockTemps, CELL_COUNT, COLUMN_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT + 1);
                case DIFFICULTY_HARD:
                    return new SudokuBlockGen().gen(blockTemps, CELL_COUNT, COLUMN_IN_BLOCK_COUNT + 1, COLUMN_IN_BLOCK_COUNT + 2);
                default:
                    return new SudokuBlockGen().gen(blockTemps, CELL_COUNT, ROW_IN_BLOCK_COUNT, COLUMN_IN_BLOCK_COUNT + 1);
            }
        }

        /**
         * Toggles mark mode on the selected cell only; with no selection nothing changes. The cell
         * keeps its number and candidates through the toggle.
         */
        public void setMark() {
            // 每次点击时清除重复数字的状态，重导入一遍
            clearDuplicateState();

            if (selectedCell == null) {
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * 判断格子在指定方向上是否有同宫的相邻格
         *
         * @param cp       当前格子
         * @param l        同宫的所有格子
         * @param position 方向
         */
        private boolean findNeighbor(Point cp, List<Point> l, int position) {
            // Checks whether the cell one step in the given direction belongs to the same block by
            // scanning the block's points. An unknown direction leaves the offset at 0, which
            // matches the cell itself and returns true.
            int dx = 0;
            int dy = 0;
            switch (position) {
                case LEFT:
                    dx = -1;
                    break;
                case RIGHT:
                    dx = 1;
                    break;
                case TOP:
                    dy = -1;
                    break;
                case BOTTOM:
                    dy = 1;
                    break;
            }
            for (Point p : l) {
                if (p.equals(cp.x + dx, cp.y + dy)) {
                    return true;
                }
            }
            return false;
        }

        // 宫的边界线存入 Path，没有同宫相邻格的一侧画线
        private void pathAddLine(Path path, List<Point> l) {
            // Adds a cell edge to the path wherever the cell across that edge is not in the block.
            // The path therefore traces the block's boundary, including the board edge, and an
            // edge between two blocks is added to both paths.
            for (Point p : l) {
                if (!findNeighbor(p, l, LEFT)) {
                    path.moveTo(p.x * perCellLength, p.y * perCellLength);
                    path.lineTo(p.x * perCellLength, (p.y + 1) * perCellLength);
                }
                if (!findNeighbor(p, l, RIGHT)) {
                    path.moveTo((p.x + 1) * perCellLength, p.y * perCellLength);
                    path.lineTo((p.x + 1) * perCellLength, (p.y + 1) * perCellLength);
                }
                if (!findNeighbor(p, l, TOP)) {
                    path.moveTo(p.x * perCellLength, p.y * perCellLength);
                    path.lineTo((p.x + 1) * perCellLength, p.y * perCellLength);
                }
                if (!findNeighbor(p, l, BOTTOM)) {
                    path.moveTo(p.x * perCellLength, (p.y + 1) * perCellLength);
                    path.lineTo((p.x + 1) * perCellLength, (p.y + 1) * perCellLength);
                }
            }
        }

        /**
         * Flags every cell whose nonzero number repeats within its row, column or block. Flags are
         * only ever set here; clearDuplicateState removes them at the next action.
         */
        public void checkDuplicates() {
            for (int y = 0; y < CELL_COUNT; y++) {
                List<Cell> l = new ArrayList<>();
                for (int x = 0; x < CELL_COUNT; x++) {
                    l.add(cells[y][x]);
                }
                findDuplicates(l);
            }
            for (int x = 0; x < CELL_COUNT; x++) {
                List<Cell> l = new ArrayList<>();
                for (int y = 0; y < CELL_COUNT; y++) {
                    l.add(cells[y][x]);
                }
                findDuplicates(l);
            }
            for (int i : map.keySet()) {
                List<Cell> l = new ArrayList<>();
                List<Point> lp = map.get(i);
                for (Point p : lp) {
                    l.add(cells[p.y][p.x]);
                }
                findDuplicates(l);
            }

            postInvalidate();
        }

        /**
         * Groups the cells by number, skipping zeros, and flags every cell in a group of two or
         * more. For example, a row of 3, 0, 3, 5, 0, 1 flags both 3s and nothing else. The local
         * map shadows the block map field.
         */
        private void findDuplicates(List<Cell> l) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).number != 0) {
                    int number = l.get(i).number;
                    List<Cell> tl = map.get(number);
                    if (tl != null) {
                        tl.add(l.get(i));
                    } else {
                        tl = new ArrayList<>();
                        tl.add(l.get(i));
                        map.put(number, tl);
                    }
                }
            }
            for (int i : map.keySet()) {
                List<Cell> temp = map.get(i);
                if (temp != null && temp.size() > 1) {
                    for (Cell c : temp) {
                        c.duplicate = true;
                    }
                }
            }
        }


        /**
         * Snapshot of the outgoing board for the flip animation; init sets its size.
         */
        private Bitmap completeBitmap;
        /**
         * Draws into completeBitmap, and is kept as a field so startNew can reuse it.
         */
        private Canvas canvas;

        /**
         * 重新生成新题目来玩
         */
        public void startNew() {
            // Must run after init and after a board exists. It draws the current cells into
            // completeBitmap before genNewBoardData replaces them, then starts the animation that
            // rotates that snapshot away over the new puzzle. Entries are drawn like clues,
            // without marks or highlights.
            setBtnsEnable(true);

            canvas.drawColor(Color.WHITE);
            // 画所有单元格的数字，包括题目格和编辑格
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number != 0) {
                        if (cells[y][x].editor) {
                            canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // 画出大的方阵
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                // 画格子细占位线
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }

            // 画宫
            for (Path p : blockPath) {
                canvas.drawPath(p, cellBigLinePaint);
            }
            // Keeps the current difficulty, which showLevelDialog sets just before calling here.
            genNewBoardData(difficult);
            completeAnimator.start();

        }

    }


    /**
     * Sends its fixed digit, 1 to 6, to the board when its button is pressed.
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
     * Shown after a win, while the buttons are disabled. Play again starts a new puzzle at the
     * same level, and the difficulty button opens the level dialog. Cancel leaves the finished
     * board with the buttons still off until a new game starts or the board is reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gameView.startNew();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showLevelDialog();
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Builds an 1800 × 2750 page: a rounded title box with the screen title, six new puzzles from
     * gameView.getBitmap, and a footer with the logo, a dashed rule and two right-aligned lines.
     * It runs in doInBackground and returns the Uri that ShareUtils.saveImage gives for the PNG.
     */
    private Uri genPrintPage() {
        Bitmap printResult = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(printResult);
        c.drawColor(Color.WHITE);
        Paint lb = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dash = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the title text vertically in the 150-pixel box, using the same formula as
        // convertToCells.
        float baseLine = (titleRect.top + titleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        c.save();
        c.translate(200, 200);
        float m = 50 * 0.3f;
        c.drawRoundRect(titleRect, m, m, lb);
        c.drawText(title, titleRect.centerX(), baseLine, textPaint);
        c.restore();


        c.save();
        c.translate(200, 500);

        // Three rows of two boards, each drawn at 600 × 600 and stepped 800 across and 700 down
        // from the (200, 500) origin. The board at row 2, column 1 covers 1000 to 1600 across and
        // 1900 to 2500 down.
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 2; x++) {
                c.save();
                c.translate(x * 50 * 16, y * 50 * 14);
                // Each call builds a new random puzzle and layout, so the page holds six different
                // boards.
                Bitmap bitmap = gameView.getBitmap();
                BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                bd.setBounds(0, 0, 600, 600);
                bd.draw(c);
                c.restore();
            }
        }
        c.restore();


        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer band is the last 100 pixels, from 2650 down, and the logo fills x 150 to 250
        // of it.
        printLogo.setBounds(150, 2750- 100, 250, 2750);
        printLogo.draw(c);

        c.drawLine(0, 2750- 100, 1800, 2750- 100, dash);
        textPaint.setTextScaleX(1);
        // The title paint is reused at 25 pixels, right-aligned at x 1600, for the two footer
        // lines at 2675 and 2715.
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        c.drawText(intro, 1600, 50 * 0.5f + 2750- 100, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        c.drawText(copyright, 1600, 2750- 100+50 * 1.3f, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, printResult, Bitmap.CompressFormat.PNG, 100);
    }


    /**
     * Cancels a print that is still running, so onPostExecute never opens the print screen after
     * leaving. It then hides the overlay and closes with a right-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

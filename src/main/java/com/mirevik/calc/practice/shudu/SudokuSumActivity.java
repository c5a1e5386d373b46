/*
 * Runs a sum-sudoku game on an 11×11 grid. Its inner 9×9 cells, with indices 1 to 9, hold an
 * ordinary sudoku, while the border row and column show the sum of the three cells nearest that
 * edge and the four corners show diagonal sums. The activity builds its GameView in code, places
 * it as a square between the app bar and the button rows, and forwards the number, clear, mark and
 * check buttons to it. GameView owns all board state (cells, selection, highlights, duplicate
 * flags) and redraws after every change. A board comes from gen as a puzzle string and an answer
 * string; fromPuzzleString turns them into two digit rows, and convertToCells expands these into
 * Cell objects, computing the border sums from the answer before blanking the unsolved cells.
 * GameView.init must run once the view has a size and before any board is built, and printing
 * draws six fresh boards on a background thread before opening a preview on the main thread.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivitySudokuSumBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts the game. The level dialog, the win dialog, the tip toggle and the print task all reach
 * the board only through the gameView field.
 */
public class SudokuSumActivity extends AdActivity {

    ActivitySudokuSumBinding binding;
    /**
     * Two snapshots of the layout taken in onCreate: apply edits applyConstraintSet to move the
     * tip, and reset reapplies resetConstraintSet to put it back.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    GameView gameView;
    /**
     * Used both as the number of number buttons and as the length of one sudoku row, column or
     * block.
     */
    private static final int CELL_COUNT = 9; 
    private static final int COLUMN_IN_BLOCK_COUNT = 3; 
    private static final int ROW_IN_BLOCK_COUNT = 3;
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * btns[i] enters the number i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear, btnMark, btnCheck;
    /**
     * False while the tip is shown; switchTip flips it after each move.
     */
    private boolean hideTip = false;
    private static final String TAG = "Shudu2Activity";
    /**
     * A single thread, so print jobs run one at a time and off the main thread.
     */
    private ExecutorService executorService;
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_level:
                 showLevelDialog();
                return true;
            case R.id.action_intro:
                // 切换说明文字
                switchTip();
                return true;
            case R.id.action_reset:
                // Reset happens only after confirmation; it rebuilds the current puzzle and drops
                // all entries and candidates.
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            gameView.reset();
                            dialog.dismiss();
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
                return true;
            case R.id.action_print:
                // 生成并打印模板
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        genPrintPage();
                    }
                });

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private static final String PREF_PUZZLE = "puzzle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //
        // binding
        //
        super.onCreate(savedInstanceState);
        binding = ActivitySudokuSumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar title comes from the launching intent's "name" extra, with a fixed fallback
        // when it is absent.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("Sudoku Puzzle");
        }

        // executor service
        //
        // 后台线程
        //
        executorService = Executors.newSingleThreadExecutor();

        // Both sets are cloned before the game view is added, so they hold the constraints of the
        // inflated layout.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);
        // Each button gets its own listener that carries its number, 1 to 9.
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

        ConstraintLayout boardLayout = findViewById(R.id.constraintLayout);
        // The board view is created here rather than in the layout, and it is inserted at child
        // index 1.
        gameView = new SudokuSumActivity.GameView(this);

        gameView.setId(R.id.game_view);
        boardLayout.addView(gameView, 1);

        // The 16 dp padding is applied on every side; init subtracts it when sizing cells, and
        // onDraw translates by it before drawing them.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        // 动态创建gamevie并组装布局
        ConstraintSet gameLayoutConstraintSet = new ConstraintSet();
        gameLayoutConstraintSet.clone(boardLayout);

        // layout top
        gameLayoutConstraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        // layout left
        gameLayoutConstraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                0);
        // layout right
        gameLayoutConstraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // layout bottom
        gameLayoutConstraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);

        // With both sides set to MATCH_CONSTRAINT and a ratio of "1", the view is a square that
        // fits between the app bar, btnsLayou1 and the parent's sides.
        gameLayoutConstraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        gameLayoutConstraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        gameLayoutConstraintSet.setDimensionRatio(gameView.getId(), "1");
        gameLayoutConstraintSet.applyTo(boardLayout);

        binding.ivClose.setOnClickListener(view -> {
            switchTip();
        });


        // init reads getWidth and getHeight, which stay zero until layout, so init and the first
        // easy board are posted to run after measurement. init must come first because
        // convertToCells needs its cell size and paints.
        gameView.post(() ->{
            gameView.init();
            // 默认为简单
            gameView.genNewBoardData(0);
        });

    }

    /**
     * When the tip is shown (hideTip false), apply moves it away and the icon becomes a down
     * arrow. When it is hidden, reset restores the original constraints and the close icon.
     */
    private void switchTip() {
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
        }else{
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
        }
        hideTip = !hideTip;
    }

    private void reset() {
        // Calling beginDelayedTransition before applyTo makes the constraint change animate
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    private void apply() {
        Log.d(TAG, "constrainHeight ==> " + ConstraintSet.MATCH_CONSTRAINT);
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // The tip's bottom is aligned with the app bar's bottom and its top constraint is dropped.
        // The edit is made on applyConstraintSet itself, so later calls reapply the same change.
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(),ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }


    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * 将盘面数组拼接为数字字符串
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();

        for (int element : puz) {
            buf.append(element);
        }

        return buf.toString();
    }
 
    /**
     * Row 0 becomes the puzzle, with 0 for blanks, and row 1 becomes the answer; each character is
     * turned into its digit by subtracting '0'. arr needs at least two strings, and arr[1] must be
     * no shorter than arr[0]; any extra strings only become rows of zeros.
     */
    protected static int[][] fromPuzzleString(String[] arr) {

        int[][] puz = new int[arr.length][arr[0].length()];

        for (int i = 0; i < puz[0].length; i++) {
            puz[0][i] = arr[0].charAt(i) - '0';
        }

        for (int i = 0; i < puz[1].length; i++) {
            puz[1][i] = arr[1].charAt(i) - '0';
        }

        return puz;
    }

    /**
     * Turns all nine number buttons on or off together with clear, mark and check. It locks input
     * after a win, and startNew unlocks it again.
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
     * 难度选择
     */
    private void showLevelDialog() {
        // Choosing a level stores it in the game view and starts a new board at once through
        // startNew, which also animates the old board away.
        LevelDialogFragment newFragment = new LevelDialogFragment(getResources().getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int level) {

                        gameView.setDifficult(level);
                        gameView.startNew();

                    }
                });
        newFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * 成功对话框
     */
    private void showWinDialog() {
        // Shown once a full board passes isWin. Input stays disabled until startNew runs, either
        // from here or from the level dialog, or the board is reset.
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.shudu_win)
        .setPositiveButton(R.string.play_again, (dialog, which) -> {
            gameView.startNew();
            dialog.dismiss();
        }).setNegativeButton(R.string.difficulty, (dialog, which) -> {
            showLevelDialog();
            dialog.dismiss();
        }).setNeutralButton(R.string.cancel, ((dialog, which) -> {
            dialog.dismiss();
        })).create().show();
    }

    /**
     * Draws and edits the board. cells is an 11×11 array indexed [row][column]; rows and columns 1
     * to 9 are the playable sudoku, and the rest are fixed sum cells. Every state change ends with
     * postInvalidate so that onDraw repaints.
     */
    class GameView extends View {
        /**
         * Row 0 holds the 81 puzzle digits and row 1 the 81 answer digits, both row-major; reset
         * rebuilds cells from it.
         */
        public int[][] puzzle;
        private int difficult;

        private Cell[][] cells;
        RectF rectOutline;
        /**
         * Side length of one cell in pixels: one eleventh of the smaller padded dimension.
         */
        private float perCellLength;
        Paint outLinePaint, selectedCellFillPaint, cellSmallLinePaint, cellBigLinePaint, unSelectCellFillPaint;
        TextPaint cellNumberPaint, cellEditorNumberPaint, duplicateCellPaint, cellCornerNumberPaint, cellCornerSmallNumberPaint;
        /**
         * Only ever an editable inner cell. The number, clear and mark actions act on it and do
         * nothing while it is null.
         */
        private Cell selectedCell;
        /**
         * Set by genNewBoardData. Before then cells is still null, so onDraw draws nothing.
         */
        private boolean initialled = false;
        /**
         * Snapshot of the previous board, painted by startNew and swung away by completeAnimator;
         * the canvas field draws into it.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        /**
         * Rotation of the snapshot in degrees, updated by completeAnimator on the way toward 90.
         */
        private float angle = 0;
        ValueAnimator completeAnimator;
        private Paint hightlightRelatedCellFillPaint;
        /**
         * Cells shaded on touch-down; the list is cleared on touch-up and on every new board.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();


        public GameView(Context context) {
            super(context);

        }


        /**
         * 格子
         */
        class Cell {
            /**
             * 数字
             */
            private int number;
            /**
             * 列
             */
            private int indexX;

            /**
             * 行
             */
            private int indexY;

            /**
             * Cell bounds in board coordinates, after the padding translation: column ×
             * perCellLength to (column + 1) × perCellLength, and the same for rows.
             */
            private RectF rect;
            /**
             * The y position where the large number is drawn so that it sits vertically centred in
             * rect.
             */
            private float baseline;
            /**
             * 是否可编辑
             */
            private boolean editor;
            /**
             * 是否标记数字，默认数字填入正确格子；如果mark=true，则数字进入备选格子
             */
            private boolean mark = false;
            /**
             * 备选格子
             */
            private int[] markNumbers = new int[CELL_COUNT];
            /**
             * 备选格子的显示基线
             */
            private float[] markBaselines = new float[3];

            /**
             * 是否重复
             */
            private boolean duplicate;

            /**
             * Toggles candidate number in slot number − 1, so number must be 1 to 9. Pressing 4
             * twice leaves slot 3 at 0 again.
             */
            public void updateMarkNumber(int number) {
                if (markNumbers[number - 1] == number) {
                    // 原值
                    // 改为 empty
                    markNumbers[number - 1] = 0;
                } else {
                    markNumbers[number - 1] = number;
                }
            }

            /**
             * Empties all nine candidate slots; the cell's own number is left untouched.
             */
            public void clearMarkNumbers() {
                for (int i = 0; i < markNumbers.length; i++) {
                    markNumbers[i] = 0;
                }
            }

        }

        /**
         * Only stores the level. The board changes the next time startNew or genNewBoardData runs,
         * and print pages also read this value.
         */
        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Computes geometry and paints from the current view size, then builds the snapshot bitmap
         * and the turn animation. Example: a 1080 × 1080 px view with 48 px padding gives (1080 −
         * 96) / 11 ≈ 89.5 px per cell.
         */
        public void init() {
            // 边界值
            // 可用宽度 / 高度
            if (((getWidth() * 1.0f) / getHeight()) >= 1) {
                // 高度作为计算指标
                perCellLength = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f) / 11f;
            } else {
                // 宽度作为计算指标
                perCellLength = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f) / 11f;
            }
            // The outline is inset 8 dp from the view edges, inside the 16 dp padding, and it is
            // drawn before the padding translation.
            float rectPadding = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(rectPadding, rectPadding, getWidth() - rectPadding, getHeight() - rectPadding);

            hightlightRelatedCells.clear();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            // 外框宽度为常数 — dp
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));


            // Number paints are sized to 60 % of a cell. Candidate paints are sized to 27 %, a
            // little under one third, so three fit across a cell.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            // 和cellNumberPaint大小一样
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);

            // 三个格子宽度
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            duplicateCellPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, perCellLength * 0.6f);
            duplicateCellPaint.setFakeBoldText(true);

            // The snapshot covers only the padded area. RGB_565 has no alpha, so the snapshot
            // fully hides whatever lies beneath it while it turns.
            int width = getWidth() - getPaddingStart() - getPaddingEnd();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            completeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            canvas = new Canvas(completeBitmap);

            // Over 800 ms the fraction sets angle = fraction × 90, turning the snapshot a quarter
            // turn about (0, getHeight()) in board coordinates, near the lower left.
            // AnticipateInterpolator first swings it slightly the other way.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());

            completeAnimator.addUpdateListener(animator -> {
                float fraction = animator.getAnimatedFraction();
                angle = fraction * 90;
                postInvalidate();
            });
        }

        /**
         * 不带任何操作，生成Bitmap
         */
        protected Bitmap getBitmap() {
            // Builds a fresh puzzle at the current difficulty into a separate cell array, so the
            // on-screen board is left alone. Only clues, sums and grid lines are drawn onto a
            // white bitmap the size of the view; blank cells hold 0 and are skipped. This runs on
            // the print thread and relies on init having set perCellLength and the paints.
            Cell[][] cs = convertToCells(getPuzzle(difficult));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // 12行线条
            // 先画格子
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {

                    if (cs[i][j].number == 0) {
                        continue;
                    }

                    canvas.drawText(String.valueOf(cs[i][j].number), cs[i][j].rect.centerX(), cs[i][j].baseline, cellNumberPaint);
                }
            }

            // 画分割线
            for (int i = 0; i < 12; i++) {
                // Big lines fall at i = 0, 1, 4, 7, 10 and 11, separating the sum border from the
                // 3×3 blocks. i == 0 is tested on its own because in Java (0 − 1) % 3 is −1, not
                // 2.
                if (((i - 1) % 3) == 0 || i == 0 || i == 11) {
                    // 大线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellBigLinePaint);
                } else {
                    // 小线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellSmallLinePaint);

                }
            }

            return bitmap;
        }

        /**
         * Draws in layers, each on top of the last: background and outline, then (after the
         * padding translation) the highlight and selection fills, numbers and candidates, grid
         * lines, and finally the turning snapshot while the animation runs.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialled) {
                return;
            }


            canvas.drawColor(Color.WHITE);
            // 画外框
            canvas.drawRect(rectOutline, outLinePaint);

            // 画游戏区域
            canvas.save();
            // notice padding order
            canvas.translate(getPaddingStart(), getPaddingTop());
            // 画高亮区域
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);

            }

            // 画选中区域
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            // A candidate slot is one third of a cell. Candidate n sits in column (n − 1) % 3 and
            // row (n − 1) / 3, so 8 goes in the middle of the bottom row.
            float cornerCellWidth = perCellLength / COLUMN_IN_BLOCK_COUNT;
            // 11行线条
            // 先画格子
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    // 如果重复，修改颜色，单独显示
                    if (cells[i][j].duplicate) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, duplicateCellPaint);

                    } else {
                        // 正常的
                        if (cells[i][j].editor) {
                            // In candidate mode, a short diagonal across the top-left corner marks
                            // the cell, and then each non-zero candidate is drawn in its slot.
                            if (cells[i][j].mark) {
                                // 需要显示的是局部数字
                                canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top, cells[i][j].rect.left,
                                        cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f, cellSmallLinePaint);
                                int[] markNumbers = cells[i][j].markNumbers;
                                for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
                                    for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
                                        int markNumber = markNumbers[y * 3 + x];
                                        if (markNumber == 0) {
                                            continue;
                                        }
                                        // A candidate equal to the cell's current number uses the
                                        // darker paint; all other candidates use the lighter one.
                                        if (markNumber == cells[i][j].number) {
                                            // 正确的 用深色显示
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (x + 0.5f) * cornerCellWidth,
                                                    cells[i][j].markBaselines[y], cellCornerNumberPaint);
                                        } else {
                                            // 错误的浅色显示
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (x + 0.5f) * cornerCellWidth,
                                                    cells[i][j].markBaselines[y], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            } else {
                                if(cells[i][j].number != 0) {
                                    // 有选择的数字
                                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                                }
                            }
                        } else {
                            // Given clues and border sums use the black paint, while player
                            // entries above use the orange editor paint.
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                            }

                        }
                    }

                }
            }

            // 画分割线
            for (int i = 0; i < 12; i++) {
                if (((i - 1) % 3) == 0 || i == 0 || i == 11) {
                    // 大线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellBigLinePaint);
                } else {
                    // 小线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellSmallLinePaint);

                }

            }

            // 正确后生成的图片，可能是空白状态
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0f, 0f, null);
                canvas.restore();
            }

            // Matches the save made before the padding translation.
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touch-down selects an editable inner cell and shades its 3×3 block; touch-up removes
            // the shading but keeps the selection. Returning true keeps the rest of the gesture
            // coming to this view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are shifted by the padding so that they match the cell
                    // rects.
                    if(findToucheCell((int)(event.getX() - getPaddingStart()), (int)(event.getY() - getPaddingTop()))) {
                        // 只高亮同块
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
         * Fills hightlightRelatedCells around selectedCell, which must not be null. The only call,
         * in onTouchEvent, passes false, so only the block is shaded.
         */
        private void getAllRelatedCells(boolean isRowColumn) {
            hightlightRelatedCells.clear();
            // add row
            if (isRowColumn) {
                // 上下左右
                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexY + 1; i < 9; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
                for (int i = selectedCell.indexX + 1; i < 9; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
            }


            // 同块
            int blockIndexX = (selectedCell.indexX - 1) / 3;
            int blockIndexY = (selectedCell.indexY - 1) / 3;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    hightlightRelatedCells.add(cells[blockIndexY * 3 + i + 1][blockIndexX * 3 + j + 1]);
                }
            }
        }


        /**
         * Searches only the inner 9×9. A touch on an editable cell selects it and returns true; a
         * touch on a clue, a sum cell or outside the board returns false and keeps the previous
         * selection. Every touch also clears the duplicate marking.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    if (cells[i][j].rect.contains(x, y)) {
                        // 可编辑
                        if (cells[i][j].editor) {
                            selectedCell = cells[i][j];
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
         * 生成新的盘面数据
         *
         * @param difficult 难度
         */
        public void genNewBoardData(int difficult) {
            // Generates a puzzle at the given level, rebuilds cells from it, drops the selection
            // and highlights, and sets initialled so that onDraw starts drawing.
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);

            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            // 重绘
            postInvalidate();
        }

        /**
         * 重置为原始状态
         */
        private void reset() {
            // Rebuilds cells from the stored puzzle, which discards entries, candidates and
            // duplicate flags while keeping the same puzzle.
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * 数字
         *
         * @param number 填入的数字
         */
        protected void setCellNumber(int number) {
            // Clears the duplicate flags, then updates the selected cell. In mark mode it toggles
            // a candidate; otherwise it sets the number and, once every inner cell is filled,
            // either ends the game or flags duplicates.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    // 备选格子的更新
                    selectedCell.updateMarkNumber(number);
                } else {
                    // 直接修改number
                    selectedCell.number = number;

                    if (isFillInAll()) {
                        if (isWin()) {
                            // Input stays locked until startNew or reset enables it again.
                            setBtnsEnable(false);
                            // 成功
                            showWinDialog();
                        } else {
                            // A full but wrong board shows its row, column and block clashes in
                            // red. A full board with no clashes that fails a sum check shows
                            // nothing.
                            checkDuplicates();
                        }
                    }
                }

                // 重绘
                postInvalidate();
            }
        }

        /**
         * 清除
         */
        protected void clearCellNumber() {
            // In mark mode only the candidates are emptied; otherwise the number becomes 0. Given
            // cells can't be changed, because the selection only ever lands on editable ones.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    // 备选格子的更新
                    selectedCell.clearMarkNumbers();
                } else {
                    // 直接修改number
                    selectedCell.number = 0;
                }
                // 重绘
                postInvalidate();
            }
        }

        /**
         * Resets the red flags on the inner cells; border cells are never flagged.
         */
        protected void clearDuplicateState() {
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    cells[i][j].duplicate = false;

                }
            }
        }

        /**
         * 是否已经全部完成
         *
         * @return 全部填完返回true
         */
        private boolean isFillInAll() {
            // A cell still in mark mode counts as unfilled even when it holds a number, so the win
            // check waits until every mark is switched off.
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        // 没有填完 || 没有Mark数字
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * 是否赢了
         *
         * @return 全部正确返回true
         */
        protected boolean isWin() {
            // 全部都不为0
            // 全部都不为Mark
            // 9行都是不同数字
            // 9列都是不同数字
            // 9宫都是不同数字
            // 全部加法都正确，可以单独检查每一个算式

            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }

            // The nine numbers of each row, then each column, then each block are passed to
            // MathUtils.allDistinct, and any false result means there is no win.
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] nums = new int[CELL_COUNT];
                for (int j = 0; j < nums.length; j++) {
                    // 行 一行
                    nums[j] = cells[i + 1][j + 1].number;
                }

                if (!MathUtils.allDistinct(nums)) {
                    return false;
                }
            }

            for (int i = 0; i < CELL_COUNT; i++) {
                int[] nums = new int[CELL_COUNT];
                for (int j = 0; j < nums.length; j++) {
                    // 列 一列
                    nums[j] = cells[j + 1][i + 1].number;
                }

                if (!MathUtils.allDistinct(nums)) {
                    return false;
                }
            }

            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    int[] nums = new int[CELL_COUNT];
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {

                            // Block (i, j) covers rows 3i + 1 to 3i + 3 and columns 3j + 1 to 3j +
                            // 3; nums is filled row by row at index k × 3 + l.
                            nums[k * ROW_IN_BLOCK_COUNT + l] = cells[i * ROW_IN_BLOCK_COUNT + k + 1][j * COLUMN_IN_BLOCK_COUNT + l + 1].number;
                        }
                    }

                    if (!MathUtils.allDistinct(nums)) {
                        return false;
                    }
                }
            }

            // The sums are compared against the border values that convertToCells built from the
            // answer, not against the answer digits themselves. Only the top and left borders are
            // compared, plus the four diagonal corners.
            for (int i = 1; i < 10; i++) {
                if ((cells[1][i].number + cells[2][i].number + cells[3][i].number) != cells[0][i].number) {
                    return false;
                }
            }

            for (int i = 1; i < 10; i++) {
                if ((cells[i][1].number + cells[i][2].number + cells[i][3].number) != cells[i][0].number) {
                    return false;
                }
            }

            // Each corner holds the sum of the three diagonal cells running inward from it, such
            // as (1,1), (2,2) and (3,3) for the top-left corner.
            if ((cells[1][1].number + cells[2][2].number + cells[3][3].number) != cells[0][0].number) {
                return false;
            }

            if ((cells[9][9].number + cells[8][8].number + cells[7][7].number) != cells[10][10].number) {
                return false;
            }

            if ((cells[1][9].number + cells[2][8].number + cells[3][7].number) != cells[0][10].number) {
                return false;
            }

            if ((cells[9][1].number + cells[8][2].number + cells[7][3].number) != cells[10][0].number) {
                return false;
            }

            return true;
        }

        /**
         * Builds a new 11×11 cell array from the puzzle and answer rows. Each cell's indices, rect
         * and baselines come from perCellLength and the paints, so init must already have run.
         */
        private Cell[][] convertToCells(int[][] puzzles) {
            float cornerCellWidth = perCellLength / COLUMN_IN_BLOCK_COUNT;
            Cell[][] cells = new Cell[11][11];
            // Cell
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].indexX = j;
                    cells[i][j].indexY = i;
                    cells[i][j].rect = new RectF(cells[i][j].indexX * perCellLength, cells[i][j].indexY * perCellLength, (cells[i][j].indexX + 1) * perCellLength,
                            (cells[i][j].indexY + 1) * perCellLength);
                    // Centring baseline: the midpoint of top and bottom, minus the midpoint of the
                    // font's top and bottom metrics, which are negative above the baseline and
                    // positive below it.
                    cells[i][j].baseline = (cells[i][j].rect.top + cells[i][j].rect.bottom
                            - (cellNumberPaint.getFontMetrics().bottom + cellNumberPaint.getFontMetrics().top)) / 2;

                    // Candidate baselines centre text in each third of the cell height, one
                    // cornerCellWidth apart.
                    cells[i][j].markBaselines[0] = ((cells[i][j].rect.top + cells[i][j].rect.top + cornerCellWidth
                            - (cellCornerSmallNumberPaint.getFontMetrics().bottom + cellCornerSmallNumberPaint.getFontMetrics().top)) / 2);
                    cells[i][j].markBaselines[1] = cells[i][j].markBaselines[0] + cornerCellWidth;
                    cells[i][j].markBaselines[2] = cells[i][j].markBaselines[1] + cornerCellWidth;
                }
            }

            // 填入答案，用于计算四周的和
            for (int i = 0; i < puzzles[1].length; i++) {
                int x = (i % CELL_COUNT) + 1;
                int y = (i / CELL_COUNT) + 1;
                cells[y][x].number = puzzles[1][i];
            }

            // The left and right borders sum the three cells nearest them. An answer row starting
            // 5, 3, 4 shows 12 at its left end.
            for (int i = 1; i < 10; i++) {
                cells[i][0].number = cells[i][1].number + cells[i][2].number + cells[i][3].number;
                cells[i][0].editor = false;
                cells[i][10].number = cells[i][9].number + cells[i][8].number + cells[i][7].number;
                cells[i][10].editor = false;
            }
            for (int i = 1; i < 10; i++) {
                cells[0][i].number = cells[1][i].number + cells[2][i].number + cells[3][i].number;
                cells[0][i].editor = false;
                cells[10][i].number = cells[9][i].number + cells[8][i].number + cells[7][i].number;
                cells[10][i].editor = false;
            }
            cells[0][0].number = cells[1][1].number + cells[2][2].number + cells[3][3].number;
            cells[0][0].editor = false;
            cells[10][10].number = cells[9][9].number + cells[8][8].number + cells[7][7].number;
            cells[10][10].editor = false;
            cells[10][0].number = cells[9][1].number + cells[8][2].number + cells[7][3].number;
            cells[10][0].editor = false;
            cells[0][10].number = cells[1][9].number + cells[2][8].number + cells[3][7].number;
            cells[0][10].editor = false;

            // 填充题目
            for (int i = 0; i < puzzles[0].length; i++) {
                int x = (i % CELL_COUNT) + 1;
                int y = (i / CELL_COUNT) + 1;
                cells[y][x].number = puzzles[0][i];
                cells[y][x].editor = puzzles[0][i] == 0;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();

                cells[y][x].duplicate = false;
            }

            return cells;
        }

        /*
            生成数独盘面
            一行题目，一行答案
         */
        public String[] gen(int m, int minMissing, int maxMissing) {
            // Fills an NPalace built from m using an ExhaustiveNResolver, then np.shield removes
            // positions using minMissing and maxMissing. It returns the puzzle line first and the
            // answer line second, the order fromPuzzleString expects.
            NPalace np = NPalace.newInstance(m);

            np.fill(new ExhaustiveNResolver(np));

            // 移除若干位置，剩下的是线索
            np.shield(minMissing, maxMissing);

            return new String[] {np.getStringLine(), np.getStringLineFromAnswer() };
        }

        /**
         * 获取数独盘面
         *
         * @param level 难度
         * @return 题目和答案
         */
        private int[][] getPuzzle(int level) {
            // The first line is the puzzle
            // The next line is the solution
            String[] strArr;
            // Harder levels pass larger minimum and maximum values to gen. An unknown level uses
            // the widest range, 3 to 7.
            switch (level) {
                case DIFFICULTY_HARD:
                    strArr = gen(3, 5, 7);
                    break;
                case DIFFICULTY_MEDIUM:
                    strArr = gen(3, 4, 6);
                    break;
                case DIFFICULTY_EASY:
                    strArr = gen(3, 3, 5);
                    break;
                default:
                    strArr = gen(3, 3, 7);
                    break;
            }

            return fromPuzzleString(strArr);
        }

        /**
         * Toggles candidate mode on the selected cell. The cell's number and candidates are both
         * kept; only which of them is shown and edited changes.
         */
        public void setMark() {
            clearDuplicateState();
            if (this.selectedCell == null) {
                // do nothing
                return;
            }
            selectedCell.mark = !selectedCell.mark;

            // 重绘
            postInvalidate();
        }

        /**
         * Flags every inner cell whose non-zero number repeats in its row, column or block. The
         * flags build up over all 27 groups and are not cleared here; clearDuplicateState clears
         * them at the next edit, touch or mark.
         */
        public void checkDuplicates() {
            for (int i = 1; i < 10; i++) {
                List<Cell> list = new ArrayList<>();
                for (int j = 1; j < 10; j++) {
                    list.add(cells[i][j]);
                }

                findDuplicates(list);
            }

            for (int i = 1; i < 10; i++) {
                List<Cell> list = new ArrayList<>();
                for (int j = 1; j < 10; j++) {
                    list.add(cells[j][i]);
                }

                findDuplicates(list);
            }

            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    List<Cell> list = new ArrayList<>();
                    for (int k = 0; k < 3; k++) {
                        for (int l = 0; l < 3; l++) {
                            list.add(cells[i * 3 + k + 1][j * 3 + l + 1]);
                        }
                    }

                    findDuplicates(list);
                }
            }


            postInvalidate();
        }

        /**
         * Groups the non-zero cells in the list by number, and flags every cell in any group
         * larger than one. Both copies of a repeated 7 turn red, and empty cells never count.
         */
        private void findDuplicates(List<Cell> list) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).number == 0) {
                    continue;
                }

                int key = list.get(i).number;
                List<Cell> value = map.get(key);
                if (value != null) {
                    value.add(list.get(i));
                } else {
                    value = new ArrayList<>();
                    value.add(list.get(i));
                    map.put(key, value);
                }
            }

            for (Integer integer : map.keySet()) {
                List<Cell> cells = map.get(integer);
                if (cells != null && cells.size() > 1) {
                    // 修改重复状态
                    for (Cell cell : cells) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Re-enables input, paints the current board into the snapshot bitmap, generates a new
         * board at the stored difficulty, then starts the turn animation so the snapshot swings
         * off over the new board. The snapshot must be painted before genNewBoardData replaces
         * cells.
         */
        public void startNew() {
            setBtnsEnable(true);

            // The snapshot starts white and shows only the inner numbers and grid lines, without
            // sums or candidates.
            canvas.drawColor(Color.WHITE);
            // 画数字

            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // 画线
            for (int i = 0; i < 12; i++) {
                if (((i - 1) % 3) == 0 || i == 0 || i == 11) {
                    // 大线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellBigLinePaint);
                } else {
                    // 小线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 11, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 11, perCellLength * i, cellSmallLinePaint);

                }
            }

            genNewBoardData(difficult);

            // 出动画
            completeAnimator.start();
        }
    }

    /**
     * Carries one fixed number from 1 to 9 and passes it to setCellNumber on every click.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            super();
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            // 修改数字 实际上填到cell格子里的数字
            gameView.setCellNumber(this.number);
        }

    }

    /**
     * 生成数学实践的打印纸模板
     */
    private Uri genPrintPage() {
        int w = 1800;
        int h = 2750;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // 背景
        canvas.drawColor(Color.WHITE);

        Paint cellLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint splitLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint tipTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80f);

        // The title box is 1400 × 150 px and is drawn at (200, 200), so it spans x = 200 to 1600.
        RectF rect = new RectF(0, 0, 1400, 150);
        // text 垂直居中
        float baseline = (rect.top + rect.bottom - (tipTextPaint.getFontMetrics().bottom + tipTextPaint.getFontMetrics().top)) / 2;

        // 顶部提示语
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rect, 15f, 15f, cellLinePaint);
        canvas.drawText(getString(R.string.shudu_app_name), rect.centerX(), baseline, tipTextPaint);
        canvas.restore();

        float fontSize = 50f;

        canvas.save();
        canvas.translate(200, 500);
        for (int m = 0; m < 3; m++) {
            for (int n = 0; n < 2; n++) {
                canvas.save();
                // Grids step 16 × 50 = 800 px across and 14 × 50 = 700 px down from (200, 500).
                // Their tops land at 500, 1200 and 1900, and the last one ends at 2500, above the
                // footer at 2650.
                canvas.translate(n *16 * fontSize, (m *14 *fontSize));

                // 画数学棋盘样式（含四周间隔）
                Bitmap puzzleBitmap;

                // Each call generates its own puzzle, and the view-sized bitmap is scaled down
                // into a 600 × 600 square.
                puzzleBitmap = gameView.getBitmap();

                BitmapDrawable puzzle = new BitmapDrawable(getResources(), puzzleBitmap);

                puzzle.setBounds(0, 0, 600, 600);
                // 画数独盘面
                puzzle.draw(canvas);

                // 画结束
                canvas.restore();
            }
        }
        canvas.restore();

        // 画logo
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills a 100 px square at the bottom-left of the page, below the dashed line at
        // y = 2650.
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);


        // 画分割线
        canvas.drawLine(0, 2650, w, 2650, splitLinePaint);

        tipTextPaint.setTextSize(fontSize / 2);
        tipTextPaint.setTextAlign(Paint.Align.LEFT);

        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 350, 2650 + fontSize / 2, tipTextPaint);

        tipTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                1600, 2650 + fontSize / 2, tipTextPaint);

        // 保存图片

        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

        // 需要在UI线程进行跳转
        Handler handler = new Handler(Looper.getMainLooper());

        // preview the image
        handler.post(() -> {
            // This method runs on the executor thread, so startActivity is posted to the main
            // looper; the saved image's Uri is passed as "imageUri".
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // overridePendingTransition, called after finish, gives the slide-out-to-the-right exit
        // animation.
        overridePendingTransition(R.anim.view_move_right_show , R.anim.view_move_right_hide);
    }

}

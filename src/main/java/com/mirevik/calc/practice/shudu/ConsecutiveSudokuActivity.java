/*
 * Runs a consecutive-sudoku game screen and builds a printable page of generated puzzles. onCreate
 * wires the digit, clear, mark and check buttons, then adds a square GameView and posts init
 * followed by genNewBoardData, so sizes are measured before any geometry is built. A new puzzle
 * flows from getPuzzle, which fills the shared solution grid `board` and returns a flat blanked
 * copy. convertToCells then turns that copy into Cell objects, and genInequalities marks adjacent
 * pairs whose solution values differ by one. Touch selects an editable cell, number buttons go
 * through NumberClick to setCellNumber, and a completely filled board is tested by isWin. Printing
 * runs PrintTask, which calls genPrintPage on a worker thread; that calls getBitmap six times, and
 * each call generates a fresh puzzle and also replaces `board`.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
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

public class ConsecutiveSudokuActivity extends AdActivity {
    private static final String TAG = "ConsecutiveSudokuActivity";
    private static final String PREF_PUZZLE="puzzle";
    private static final int COLUMN_IN_BLOCK_COUNT = 3; // 一宫格内列格子数
    private static final int ROW_IN_BLOCK_COUNT = 3; // 一宫格内行格子数
    /**
     * Side length of the grid and the number of digits; it also sizes each cell's markNumbers
     * array.
     */
    private static final int CELL_COUNT = 9;

    /**
     * Difficulty codes read by getPuzzle to choose how many cells of each 3x3 box are blanked.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    GameView gameView;
    /**
     * btns[i] enters digit i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private ViewGroup viewWait; // 请稍候

    private TextView tvTip;
    String title;


    /** Convert the puzzle to a string of digits */
    private static String toPuzzleString(int[] puz) {
        // Appends each value in decimal, so cells holding 0–9 give one character each: {5, 0, 3}
        // becomes "503".
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /** Convert the external puzzle format to our internal one */
    protected static int[] fromPuzzleString(String string) {
        // Subtracts '0' from each character, so "503" becomes {5, 0, 3} and an empty string gives
        // an empty array; characters other than digits give values outside 0–9 without any check.
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }
    /**
     * Turns input on or off for the nine digit buttons and for clear, mark and check; input is
     * locked after a win and unlocked again by reset and startNew.
     */
    private void setBtnsEnable(boolean enable){
        for (Button button : btns) {
            button.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    /**
     * The menu offers level, print and reset actions, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_honeycomb, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            // The task is kept in a field so that onDestroy and onBackPressed can cancel it while
            // it runs.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            // Asks for confirmation first; reset only empties editable cells, and the givens and
            // consecutive bars stay.
            case R.id.action_reset:
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku_consecutive);

        // The title comes from the "name" extra, with a fixed fallback; genPrintPage also prints
        // it in the page header.
        title = getIntent().getStringExtra("name");
        if(title == null){
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        tvTip = findViewById(R.id.tv_tip);
        // Set up button listeners
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);
        // NumberClick gets i + 1, so the first button enters 1.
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

        // The board view is created in code and inserted as child 1; it gets an id so the
        // ConstraintSet below can refer to it.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        // The 16dp padding matters: GameView translates by its padding before drawing, and touches
        // are shifted by it to reach cell coordinates.
        int padding16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding16, padding16, padding16, padding16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        // The board sits between the tip text and the button row and spans the parent's width.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);

        // Zero width and height mean match-constraints, and with ratio "1" the view becomes the
        // largest square that fits those bounds.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(constraintLayout);

        // The wait overlay starts hidden and is moved to the front so it covers the board when
        // printing shows it.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posted so it runs after layout, because init reads getWidth and getHeight, which are
        // zero before that. genNewBoardData needs the paints and perCellLength that init sets.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }
    private PrintTask printTask;
    /**
     * Holds the activity only through a WeakReference, so a running task does not keep it
     * reachable. onPreExecute shows the overlay, doInBackground builds and saves the page, and
     * onPostExecute hides the overlay and opens PrintTemplateActivity with the returned Uri as the
     * "imageUri" extra.
     */
    static class PrintTask extends AsyncTask<Void, Void,Uri>{
        private WeakReference<ConsecutiveSudokuActivity> activityWeakReference;
        PrintTask(ConsecutiveSudokuActivity context){
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri imagePath) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", imagePath);

            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on a worker thread, so all page drawing in genPrintPage happens off the main
            // thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            // After cancel, this runs in place of onPostExecute; the activity may already have
            // been collected, hence the null check.
            super.onCancelled();
            ConsecutiveSudokuActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a task that is still running; cancel(true) also interrupts the worker, and
        // onPostExecute will not run afterwards.
        if(printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's chosen value is stored with setDifficult, and then startNew generates a puzzle
     * at that level and plays the completion animation.
     */
    private void showLevelDialog() {
        String[] difficultys = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment dialog = new LevelDialogFragment(difficultys, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.setDifficult(difficult);
                gameView.startNew();
            }
        });
        dialog.show(getSupportFragmentManager(), "missiles");
    }
    /**
     * Shown by setCellNumber after a win: play again starts a new puzzle at the same difficulty,
     * the difficulty button opens the level dialog, and cancel leaves the finished board locked.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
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
        })
                .create()
                .show();
    }

    /**
     * Draws the board and handles touches. cells, puzzle, board and consecutives are replaced as a
     * set by each genNewBoardData, and onDraw draws nothing until the first call sets initialled.
     */
    class GameView extends View{
        /**
         * Set true only in genNewBoardData.
         */
        private boolean initialled = false;
        /**
         * Animates from 0 to 1 over 800 ms. Each frame sets angle to 90 times the interpolated
         * fraction, so the anticipate curve first dips slightly below 0 before swinging to 90.
         */
        ValueAnimator completeAnimator;
        private float angle = 0;
        /**
         * startNew paints a snapshot of the old board into this bitmap through `canvas`, and
         * onDraw rotates the snapshot away while the animator runs.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        /**
         * The current level, reused by startNew and by every getBitmap call made for printing.
         */
        private int difficult;

        /**
         * Indexed [row][column], that is [indexY][indexX].
         */
        private Cell cells[][];
        /**
         * Full solution from the latest getPuzzle; convertToCells copies it into each cell's
         * genNumber, so it must belong to the same puzzle.
         */
        private int[][] board;
        /**
         * 81 values in row-major order, where 0 marks a blank cell.
         */
        public int[] puzzle;
        /**
         * Only editable cells are ever assigned here, through findToucheCell; it is null after
         * each new board.
         */
        private Cell selectedCell;
        private List<Cell> hightlightRelatedCells = new ArrayList<>(); // 选中cell的所有相关格子
        /**
         * Adjacent pairs that carry a bar on the board; isWin and checkDuplicates require each
         * pair to differ by exactly 1.
         */
        private List<Consecutive> consecutives = new ArrayList<>();

        /**
         * cell长度
         */
        private float perCellLength;
        /**
         * Built in view coordinates and drawn before the padding translation, so it frames the
         * padded grid.
         */
        RectF rectOutline;   // 外框
        Paint outLinePaint;
        Paint cellSmallLinePaint;  // 小格子线笔
        Paint cellBigLinePaint;   // 大格子线笔
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint; // 角落的小数字Paint
        TextPaint cellCornerSmallNumberPaint; // 角落处matk的部分数字
        Paint selectedCellFillPaint;   // 选中的cell的背景
        Paint unSelectCellFillPaint;   // 没有被选中的cell的背景
        private Paint hightlightRelatedCellFillPaint;
        TextPaint duplicateCellPaint;   // 检查重复的cell 显示样式
        private Paint consecutivePaint;

        public GameView(Context context) {
            super(context);
        }
        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }
        /**
         * Must run after layout. The cell length is the shorter content side divided by 9: a
         * 900x900 view with 48px padding gives (900 - 96) / 9 ≈ 89.3. Number text is 0.6 of that
         * (≈53.6) and mark text 0.27 (≈24.1). Calling it again replaces the paints, the bitmap and
         * the animator.
         */
        public void init() {
            float width = getWidth();
            float height = getHeight();
            // A landscape or square view is limited by its height, and a portrait view by its
            // width.
            if ((width * 1.0f / height) >= 1.0f) {
                perCellLength = (height - getPaddingTop() - getPaddingBottom()) / CELL_COUNT;
            } else {
                perCellLength = (width - getPaddingStart() - getPaddingEnd()) / CELL_COUNT;
            }

            float padding8 = getResources().getDimension(R.dimen.dp8);

            rectOutline = new RectF(padding8, padding8, getWidth() - padding8, getHeight() - padding8);
            hightlightRelatedCells.clear();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            consecutivePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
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

            // Sized to the content area. RGB_565 has no alpha, so the snapshot is opaque.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight()
                    - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);

            completeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            // Each frame updates angle and requests a redraw from any thread.
            completeAnimator.addUpdateListener(animation -> {
                angle = 90 * animation.getAnimatedFraction();
                postInvalidate();
            });
        }

        /**
         * 生成图片用做打印
         *
         * @return 生成的图片
         */
        protected Bitmap getBitmap() {
            // 随机生成数组
            Cell[][] tmpCells;
            // Locks the view, as genNewBoardData does, so puzzle generation and cell conversion on
            // the print thread do not interleave with on-screen generation; getPuzzle still
            // replaces the board field here.
            synchronized (this) {
                int[] puzzle = getPuzzle(difficult);
                tmpCells = convertToCells(puzzle);
            }
            // Works only on the temporary cells, so the on-screen consecutives are untouched.
            List<Consecutive> tmpConsecutives = genInequalities(tmpCells);
            // The image shows only givens, grid lines and bars, with no player entries, marks or
            // selection. It uses the view's own size and padding offset so its layout matches the
            // screen.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas mCanvas = new Canvas(bitmap);

            mCanvas.drawColor(Color.WHITE);
            // 外框
            mCanvas.drawRect(rectOutline, outLinePaint);
            mCanvas.save();
            mCanvas.translate(getPaddingStart(), getPaddingTop());

            // 已知数字
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (tmpCells[i][j].number != 0) {
                        mCanvas.drawText(String.valueOf(tmpCells[i][j].number),
                                tmpCells[i][j].rect.centerX(), tmpCells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            // 格线
            for (int col = 0; col < CELL_COUNT + 1; col++) {
                // col runs 0..9, giving ten vertical and ten horizontal lines; at 0, 3, 6 and 9
                // the thicker box paint is used.
                if (col % ROW_IN_BLOCK_COUNT == 0) {
                    mCanvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellBigLinePaint);
                    mCanvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellBigLinePaint);
                } else {
                    mCanvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    mCanvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellSmallLinePaint);
                }
            }
            // 连续数
            for (Consecutive consecutive : tmpConsecutives) {
                mCanvas.drawRect(consecutive.rect, consecutivePaint);
            }

            return bitmap;
        }

        /**
         * Draw order matters: background, outline, highlights, selection fill, numbers, grid
         * lines, bars, then the completion snapshot. Later layers stay on top, so lines cover
         * fills and bars cover lines.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            // 外框
            canvas.drawRect(rectOutline, outLinePaint);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // The box highlight is drawn before the selection fill, so the selected cell shows its
            // own colour even though it is in the list.
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            // 数字
            float perMarkCellLength = perCellLength / 3;
            // Marks sit in a 3x3 mini-grid of thirds: position p * 3 + q holds digit position + 1,
            // so mark 5 is at index 4, which is row 1, column 1, the centre.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // Duplicate flags take precedence, and their red number is drawn even on given
                    // cells.
                    if (cells[i][j].duplicate) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, duplicateCellPaint);
                    } else if (cells[i][j].editor) {
                        // A cell in mark mode shows a corner tick and its marks, and its main
                        // number is hidden.
                        if (cells[i][j].mark) {
                            // 对角线
                            canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f,
                                    cells[i][j].rect.top, cells[i][j].rect.left,
                                    cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f,
                                    cellSmallLinePaint);
                            int[] markNumbers = cells[i][j].markNumbers;
                            for (int p = 0; p < 3; p++) {
                                for (int q = 0; q < 3; q++) {
                                    int position = p * 3 + q;
                                    if (markNumbers[position] != 0) {
                                        // A mark equal to the cell's stored number is drawn in the
                                        // darker corner paint.
                                        if (markNumbers[position] == cells[i][j].number) {
                                            canvas.drawText(String.valueOf(markNumbers[position]),
                                                    cells[i][j].rect.left + (q + 0.5f) * perMarkCellLength,
                                                    cells[i][j].markBaselines[p],
                                                    cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(markNumbers[position]),
                                                    cells[i][j].rect.left + (q + 0.5f) * perMarkCellLength,
                                                    cells[i][j].markBaselines[p],
                                                    cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        // Given cells use the black bold paint, while player entries use the
                        // orange editor paint above.
                        if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // 格线
            for (int col = 0; col < CELL_COUNT + 1; col++) {
                if (col % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellSmallLinePaint);
                }
            }
            // 连续数
            for (Consecutive consecutive : consecutives) {
                canvas.drawRect(consecutive.rect, consecutivePaint);
            }

            // 完成动画
            if (completeAnimator.isStarted() && completeBitmap != null) {
                // Rotates the snapshot by angle around (0, getHeight()) of the padded space, so
                // the old board swings away over the new one drawn beneath it.
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }
            canvas.restore();
        }
        /**
         * Called from onTouchEvent on ACTION_UP so that touch handling also reports a click to
         * accessibility services.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN selects a cell and highlights its box; ACTION_UP clears the highlight
            // but keeps the selection. Returning true keeps the up event coming.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Touch points are shifted by the padding to match cell rects, which are laid
                    // out from (0,0) of the padded area.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
        /**
         * Touch passes false, so only the 3x3 box is highlighted, including the selected cell
         * itself. For example, indexX 4 and indexY 7 give inBlockY 1 and inBlockX 2, which is rows
         * 6–8 and columns 3–5.
         */
        private void getAllRelatedCells(boolean showRowColumn) {
            hightlightRelatedCells.clear();
            if (showRowColumn) {
                // 向上
                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                // 向下
                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                // 向左
                for (int j = selectedCell.indexX - 1; j >= 0; j--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
                // 向右
                for (int j = selectedCell.indexX + 1; j < CELL_COUNT; j++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
            }
            int inBlockY = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT; // 列  所在的宫
            int inBlockX = selectedCell.indexY / ROW_IN_BLOCK_COUNT; // 行   所在的宫
            for (int startY = 0; startY < ROW_IN_BLOCK_COUNT; startY++) {
                for (int startX = 0; startX < COLUMN_IN_BLOCK_COUNT; startX++) {
                    hightlightRelatedCells.add(cells[inBlockX * ROW_IN_BLOCK_COUNT + startY][inBlockY * COLUMN_IN_BLOCK_COUNT + startX]);
                }
            }
        }
        /**
         * Clears duplicate flags first and then takes the first editable cell whose rect contains
         * the point. Given cells are ignored, and a miss leaves the previous selection in place.
         */
        private boolean findToucheCell(int x, int y){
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
         * Needs init first, because convertToCells reads perCellLength and the paint font metrics.
         * getPuzzle must set board before convertToCells copies it, and genInequalities needs the
         * cells' rects and genNumber.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            consecutives.clear();
            this.difficult = difficult;
            synchronized (this) {
                puzzle = getPuzzle(difficult);
                cells = convertToCells(puzzle);
            }
            consecutives.addAll(genInequalities(cells));
            selectedCell = null;

            initialled = true;
            postInvalidate();
        }
        /**
         * Empties and unmarks every editable cell with a fresh mark array. clearCellNumber then
         * clears duplicate flags, and the buttons are re-enabled in case the board had been won.
         */
        private void reset() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].editor) {
                        cells[i][j].number = 0;
                        cells[i][j].mark = false;
                        cells[i][j].markNumbers = new int[CELL_COUNT];
                    }
                }
            }
            clearCellNumber();
            setBtnsEnable(true);
            postInvalidate();
        }
        /** 设置数字 */
        protected void setCellNumber(int number) {
            // Stale duplicate flags are dropped on every entry. In mark mode the digit toggles a
            // pencil mark; otherwise it is stored, and once every cell is filled the board is
            // either declared won (locking input) or checked so conflicts turn red.
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            if (selectedCell.mark) {
                selectedCell.updateMarkNumber(number);
            } else {
                selectedCell.number = number;
                if (isFillInAll()) {
                    if (isWin()) {
                        setBtnsEnable(false);
                        // 显示完成效果
                        showWinDialog();
                    } else {
                        checkDuplicates();
                    }
                }
            }
            postInvalidate();
        }
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            // In mark mode only the marks are cleared, and a stored number stays.
            if (selectedCell.mark) {
                selectedCell.clearMarkNumbers();
            } else {
                selectedCell.number = 0;
            }
            postInvalidate();
        }
        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }
        /**
         * A cell in mark mode counts as unfilled even if it holds a number.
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
         * The board counts as solved when every row, column and box passes MathUtils.allDistinct
         * and every marked pair differs by exactly 1.
         */
        protected boolean isWin() {
            // Repeats the fill test so isWin gives a correct answer when called on its own.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }
            // 检查每行
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] tmp = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    tmp[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(tmp)) {
                    return false;
                }
            }
            // 检查每列
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] tmp = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    tmp[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(tmp)) {
                    return false;
                }
            }
            // 检查每个宫
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    int[] tmp = new int[CELL_COUNT];
                    for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                        for (int col = 0; col < COLUMN_IN_BLOCK_COUNT; col++) {
                            // row * 3 + col packs each box into indexes 0..8; for example, box i =
                            // 1, j = 2 reads rows 3–5 and columns 6–8.
                            tmp[row * ROW_IN_BLOCK_COUNT + col] = cells[i * ROW_IN_BLOCK_COUNT + row][j * COLUMN_IN_BLOCK_COUNT + col].number;
                        }
                    }
                    if (!MathUtils.allDistinct(tmp)) {
                        return false;
                    }
                }
            }
            // 检查连续数
            for (Consecutive consecutive : consecutives) {
                // Only pairs that carry a bar are checked here, and adjacent cells without a bar
                // are not compared.
                if (Math.abs(consecutive.cell0.number - consecutive.cell1.number) != 1) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Requires puzzle to hold 81 values and board to hold the matching solution. Index i maps
         * to x = i % 9 and y = i / 9, so i = 20 is row 2, column 2, and editor is true exactly for
         * blanks.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            float perMarkCellLength = perCellLength / 3;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puzzle.length; i++) {
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = puzzle[i];
                cells[y][x].genNumber = board[y][x];
                cells[y][x].editor = puzzle[i] == 0;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                // Rects start at (0,0) of the padded area. The number baseline (top + bottom -
                // metrics.bottom - metrics.top) / 2 centres the text vertically, and the three
                // mark baselines centre the top third and then step down by a third each.
                cells[y][x].rect = new RectF(perCellLength * cells[y][x].indexX, perCellLength * cells[y][x].indexY,
                        perCellLength * (cells[y][x].indexX + 1), perCellLength * (cells[y][x].indexY + 1));
                // 数字
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom
                        - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                // 检测重复
                cells[y][x].duplicate = false;
                // matk的部分
                cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top
                        + perMarkCellLength - cellCornerSmallNumberPaint.getFontMetrics().bottom
                        - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].markBaselines[1] = cells[y][x].markBaselines[0] + perMarkCellLength;
                cells[y][x].markBaselines[2] = cells[y][x].markBaselines[1] + perMarkCellLength;
            }
            return cells;
        }

        /**
         * A new SudokuGen supplies the full grid, which is kept in board. It is then blanked box
         * by box according to difficulty and flattened into row-major order.
         */
        private int[] getPuzzle(int difficulty) {
            SudokuGen sudokuGen = new SudokuGen();
            int[][] randomSudoku = sudokuGen.getRandomdoku();
            board = randomSudoku;
            int[][] blankRandomSudoku = null;
            switch (difficulty) {
                case DIFFICULTY_EASY:  // 随机 3个 -- 6个空
                    blankRandomSudoku = blank(randomSudoku, 3, 6);
                    break;
                case DIFFICULTY_MEDIUM:// 随机 5个 -- 7个空
                    blankRandomSudoku = blank(randomSudoku, 5, 7);
                    break;
                case DIFFICULTY_HARD:  // 随机 7个 -- 8个空
                    blankRandomSudoku = blank(randomSudoku, 7, 8);
                    break;
                default:// 随机 3个 -- 7个空
                    blankRandomSudoku = blank(randomSudoku, 3, 7);
                    break;
            }
            return  convert(blankRandomSudoku);
        }
        /**
         * Works on a copy, so the solution passed in stays intact. For each box (i is the box
         * column, j the box row), nextInt(max - min + 1) + min picks a blank count from min to max
         * inclusive, for example 3..6 when easy.
         */
        private int[][] blank(int[][] nums, int min, int max) {
            int[][] newNum = new int[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    newNum[i][j] = nums[i][j];
                }
            }
            Random random = new Random();
            int count;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    count = random.nextInt(max - min + 1) + min;//随机生成每宫预挖几个空
                    int[] locationRandom = MathUtils.randomNumber(0, newNum.length, count);
                    for (int m : locationRandom) {
                        // Position m in the box maps to column m % 3 + i * 3 and row m / 3 + j *
                        // 3; for example, i = 2, j = 0, m = 5 blanks row 1, column 8.
                        int a=m % 3+i*3;
                        int b= m/3+j*3;
                        newNum[b][a] = 0;
                    }
                }
            }
            return newNum;
        }
        /**
         * Flattens row by row with arraycopy and assumes a square input, because nums.length is
         * used for both sides.
         */
        private int[] convert(int[][] nums) {
            int[] newNums = new int[nums.length * nums.length];
            for (int i = 0; i < nums.length; i++) {
                int[] num = nums[i];
                System.arraycopy(num, 0, newNums, num.length * i, num.length);
            }
            return newNums;
        }
        /**
         * Toggles pencil mode for the selected cell. The stored number is kept but hidden, and the
         * fill test fails while the cell is in mark mode.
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
         * Flags every cell that shares a nonzero value with another cell in its row, column or
         * box, and both cells of any filled barred pair that do not differ by 1. Flags only
         * accumulate here; clearDuplicateState resets them on the next touch or entry.
         */
        public void checkDuplicates() {
            // check row
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> tmp = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    tmp.add(cells[i][j]);
                }
                findDuplicates(tmp);
            }
            // check column
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> tmp = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    tmp.add(cells[j][i]);
                }
                findDuplicates(tmp);
            }
            // check all block
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    List<Cell> tmp = new ArrayList<>();
                    for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                        for (int col = 0; col < COLUMN_IN_BLOCK_COUNT; col++) {
                            tmp.add(cells[i * ROW_IN_BLOCK_COUNT + row][j * COLUMN_IN_BLOCK_COUNT + col]);
                        }
                    }
                    findDuplicates(tmp);
                }
            }
            // check consecutive
            for (Consecutive consecutive : consecutives) {
                if (consecutive.isFillInAll()) {
                    if (Math.abs(consecutive.cell0.number - consecutive.cell1.number) != 1) {
                        consecutive.cell0.duplicate = true;
                        consecutive.cell1.duplicate = true;
                    }
                }
            }

            postInvalidate();
        }
        /**
         * Groups cells by value, skipping 0, and flags every member of any group larger than one;
         * a row containing 5, 0, 5 flags both 5s.
         */
        private void findDuplicates(List<Cell> tmp) {
            // 1-9 的flag
            Map<Integer, List<Cell>> flagMap = new HashMap<>();
            for (int i = 0; i < tmp.size(); i++) {
                if (tmp.get(i).number != 0) {
                    int number = tmp.get(i).number;
                    List<Cell> cells = flagMap.get(number);
                    if (cells != null) {
                        cells.add(tmp.get(i));
                    } else {
                        cells = new ArrayList<>();
                        cells.add(tmp.get(i));
                        flagMap.put(number, cells);
                    }
                }
            }
            for (Integer key : flagMap.keySet()) {
                List<Cell> cells = flagMap.get(key);
                if (cells != null && cells.size() > 1) {
                    for (Cell cell : cells) {
                        cell.duplicate = true;
                    }
                }
            }
        }
        /**
         * Needs init first for the snapshot canvas. It paints the current numbers and grid into
         * the snapshot, then generates the new puzzle, then starts the animator so onDraw rotates
         * the snapshot away over the new board.
         */
        public void startNew() {
            setBtnsEnable(true);
            // 清除数字,重头绘制
            canvas.drawColor(Color.WHITE);
            // canvas here is the field that draws into completeBitmap, not a view canvas.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            // 格线
            for (int col = 0; col < CELL_COUNT + 1; col++) {
                if (col % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * col, 0, perCellLength * col, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * col, perCellLength * CELL_COUNT, perCellLength * col, cellSmallLinePaint);
                }
            }
            genNewBoardData(difficult);
            completeAnimator.start();
        }
        /** 生成相邻格子连续数的标记 */
        private List<Consecutive> genInequalities(Cell[][] cells) {
            List<Consecutive> tmp = new ArrayList<>();
            // For each cell, the right and lower neighbours are tested. A pair gets a bar only if
            // at least one of them is blank and their solution values differ by 1, so two given
            // cells never get one. delta is an eighth of a cell: with 80px cells a horizontal pair
            // gets a bar 20 wide and 60 tall straddling their shared edge.
            float delta = perCellLength / 8;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    Cell cell = cells[i][j];
                    Cell newCell;
                    RectF rectF;
                    if (j + 1 < CELL_COUNT) {
                        newCell = cells[i][j + 1];
                        if (cell.number == 0 || newCell.number == 0) {
                            if (Math.abs(cell.genNumber - newCell.genNumber) == 1) {
                                rectF = new RectF(cell.rect.right - delta,
                                        cell.rect.top + delta,
                                        newCell.rect.left + delta,
                                        cell.rect.bottom - delta);
                                Consecutive consecutive = new Consecutive(cell, newCell);
                                consecutive.setRect(rectF);
                                tmp.add(consecutive);
                            }
                        }
                    }
                    // The lower neighbour gets a flat bar from left + delta to right - delta,
                    // centred on the shared bottom edge.
                    if (i + 1 < CELL_COUNT) {
                        newCell = cells[i + 1][j];
                        if (cell.number == 0 || newCell.number == 0) {
                            if (Math.abs(cell.genNumber - newCell.genNumber) == 1) {
                                rectF = new RectF(cell.rect.left + delta,
                                        cell.rect.bottom - delta,
                                        cell.rect.right - delta,
                                        cell.rect.bottom + delta);
                                Consecutive consecutive = new Consecutive(cell, newCell);
                                consecutive.setRect(rectF);
                                tmp.add(consecutive);
                            }
                        }
                    }
                }
            }
            return tmp;
        }
    }

    /**
     * Holds per-cell play state plus the geometry that convertToCells computes once per board.
     */
    class Cell {
        private int indexX;  // cell所在 x index
        private int indexY;  // cell所在 y index
        private RectF rect;  // cell边界
        private boolean mark = false; // 是否是笔记
        private int number;  // 实际数字
        private int genNumber;  // 自动生成的数
        /**
         * Index n - 1 holds n when n is marked and 0 otherwise.
         */
        private int[] markNumbers = new int[CELL_COUNT]; // mark记录的数字 index表示是几

        private float baseline;
        private float[] markBaselines = new float[ROW_IN_BLOCK_COUNT];
        /**
         * True for cells blank in the puzzle; only these can be selected, edited or reset.
         */
        private boolean editor;
        private boolean duplicate; // 填入数字是否存在重复

        public Cell() {

        }
        /**
         * Toggles mark n, which must be 1–9 or the array index fails; for example, 3 flips index 2
         * between 3 and 0.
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
    /** 相邻的连续数 */
    class Consecutive {
        /**
         * The bar area drawn between the two cells, set by genInequalities.
         */
        private RectF rect;
        private int type;
        private Cell cell0;
        private Cell cell1;

        public Consecutive(Cell cell0, Cell cell1) {
            this.cell0 = cell0;
            this.cell1 = cell1;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Cell getCell0() {
            return cell0;
        }

        public void setCell0(Cell cell0) {
            this.cell0 = cell0;
        }

        public Cell getCell1() {
            return cell1;
        }

        public void setCell1(Cell cell1) {
            this.cell1 = cell1;
        }

        /**
         * checkDuplicates compares a pair only once both of its cells hold a number.
         */
        public boolean isFillInAll() {
            return cell0.number != 0 && cell1.number != 0;
        }
    }

    /**
     * One instance per digit button, passing its fixed digit to setCellNumber.
     */
    class NumberClick implements View.OnClickListener {
        // 每个按钮所代表的数字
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
     * Runs on PrintTask's worker thread. It draws a 1800x2750 page with a title box, the wrapped
     * tip, six puzzles in three rows of two and a footer, then saves it as a PNG through
     * ShareUtils and returns that Uri. Each getBitmap call generates its own puzzle at the current
     * difficulty.
     */
    private Uri genPrintPage(){
        final int w = 1800;
        final int h = 2750;
        float delta = 200;
        // 打印页面的基准单位长度
        float perCellLength = 50;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        // Here pagePadding is 1800 - 200 - 200 = 1400, the width between the side margins, and it
        // is used as both the title box width and the tip wrap width.
        float pagePadding = w - delta - delta;

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 线
        Paint cellPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8,8,8},8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 1.6f);
        // 标题
        RectF rectF = new RectF(0, 0, pagePadding,delta * 0.75f);
        // Centres the title text vertically in the title box using the paint's font metrics.
        float textBaseLine = (rectF.top + rectF.bottom
                - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(delta, delta);
        canvas.drawRoundRect(rectF, perCellLength * 0.3f,perCellLength * 0.3f, cellPaint);
        canvas.drawText(title, rectF.centerX(),textBaseLine, textPaint);
        canvas.restore();

        // 提示
        canvas.save();
        canvas.translate(delta, delta * 2);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(perCellLength * 0.8f);
        String tipString = getString(R.string.sudoku_consecutive_tip);
        // StaticLayout.Builder is available from API 23; older devices use the constructor. Both
        // wrap the tip at 1400px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(tipString, 0, tipString.length(), textPaint, (int) pagePadding).build();
            staticLayout.draw(canvas);
        }else{
            StaticLayout staticLayout = new StaticLayout(tipString, textPaint, (int) pagePadding, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            staticLayout.draw(canvas);
        }

        canvas.restore();

        // 表格
        canvas.save();
        // The puzzle grid starts at (200, 200 * 2 + 150) = (200, 550).
        canvas.translate(delta, delta * 2 + perCellLength * 3);
        int xcount = 2;
        int ycount = 3;
        float spaceX = perCellLength * 16;
        float spaceY = perCellLength * 14;
        for(int i = 0; i < ycount; i++){
            for(int j = 0; j < xcount; j++){
                canvas.save();
                canvas.translate(j * spaceX, i * spaceY);
                Bitmap bitmap1 = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap1);
                // Each board is scaled to 600x600 whatever the view size. Columns sit at x offsets
                // 0 and 800 and rows at y offsets 0, 700 and 1400, so the last row ends at y 550 +
                // 1400 + 600 = 2550, above the footer at 2650.
                drawable.setBounds(0, 0, (int) (12 * perCellLength), (int) (12 * perCellLength));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        //logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo occupies (150, 2650) to (250, 2750), below the dashed line drawn across the
        // page at y 2650.
        logo.setBounds(150, h - 50 - 50, 100 + 150, h);
        logo.draw(canvas);

        // line
        canvas.drawLine(0, h - 50 - 50, w, h - 50 - 50, linePaint);
        // 版权  app 名称
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(perCellLength * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String introText = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(introText, 350, h - 50 - 50 + perCellLength * 0.5f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String authorInfo = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(authorInfo, 1600, h - 50 - 50 + perCellLength * 0.5f, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * A still-running print task is cancelled and its overlay hidden, and the screen leaves with a
     * slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

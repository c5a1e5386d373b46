/*
 * Runs a 6×6 Sudoku game whose blocks are two rows by three columns, with GameView drawing the
 * board, tracking the selected cell and checking rows, columns and blocks. onCreate wires six
 * digit buttons plus clear, mark and check buttons to GameView, then posts init and
 * genNewBoardData(0) so sizing runs after layout. A board is an int array of 36 values read row by
 * row, 0 meaning empty, turned into a Cell grid. Starting a new game snapshots the old board into
 * a bitmap that swings away over the new one. Printing renders six newly generated puzzles onto
 * one page in a background task.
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
import android.util.Log;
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
 * Screen for the 6×6 game; the menu reaches the intro, level choice, printing and reset, and the
 * row of buttons below the board drives GameView.
 */
public class Shudu6x6Activity extends AdActivity {

    /**
     * Values that getPuzzle switches on; any other value falls back to the medium generator
     * arguments.
     */
    protected static final int DIFFICULTY_HARD = 2;
    protected static final int DIFFICULTY_MEDIUM = 1;
    protected static final int DIFFICULTY_EASY = 0;

    private static final int CONTINUE = -1;

    private static final String TAG = Shudu6x6Activity.class.getSimpleName();
    private static final String PREF_PUZZLE = "puzzle";
    /**
     * Board is CELL_COUNT cells per side. Each block spans COLUMN_IN_BLOCK_COUNT columns and
     * ROW_IN_BLOCK_COUNT rows, so 6 = 3 × 2 and the board holds three block rows by two block
     * columns.
     */
    private final int CELL_COUNT = 6;
    private final int COLUMN_IN_BLOCK_COUNT = 3;
    private final int ROW_IN_BLOCK_COUNT = 2;
    GameView gameView;
    /**
     * Slot i holds the button that enters digit i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * Kept so onDestroy and onBackPressed can cancel a print that is still running.
     */
    private PrintTask printTask;
    /**
     * Overlay shown while a print page is being built.
     */
    private ViewGroup viewWait;
    String title;

    /**
     * 将puz转化为字符串
     */
    private static String toPuzzleString(int[] puz) {
        // Appends each value in decimal, so the string has one character per cell only while every
        // value is 0 to 9; [0,3,5] becomes 035.
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * 将字符串还原成puz
     */
    protected static int[] fromPuzzleString(String str) {
        // Inverse of toPuzzleString: each character minus '0' gives one cell, so 035 yields
        // [0,3,5].
        int len = str.length();
        int[] puz = new int[len];
        for (int i = 0; i < len; i++) {
            puz[i] = str.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Turns input on or off for the six digit buttons and the clear, mark and check buttons; input
     * is disabled after a win and re-enabled by startNew and reset.
     */
    private void setBtnsEnable(boolean bEnable) {
        for (Button btn : btns) {
            btn.setEnabled(bEnable);
            btnClear.setEnabled(bEnable);
            btnMark.setEnabled(bEnable);
            btnCheck.setEnabled(bEnable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_intro:
                Intent introIntent = new Intent(this, IntroActivity.class);
                // IntroActivity receives the raw resource to show under the extra key introRawId.
                introIntent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(introIntent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_print:
                // A new task is made on each print request; the field keeps only the latest one
                // for cancellation.
                printTask = new PrintTask(Shudu6x6Activity.this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Reset keeps the same puzzle and discards every entry and mark
                                // the player made.
                                gameView.reset();
                                setBtnsEnable(true);
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_l_6);
        // Toolbar title comes from the name extra, with a fixed fallback when the extra is absent.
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
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);


        // Listener i enters digit i + 1, matching the button order above.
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
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        // GameView is created in code, inserted at child index 1 of the layout, and positioned by
        // the constraint set below.
        gameView = new GameView(Shudu6x6Activity.this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);


        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        // Padding insets the board inside the view; onDraw and the touch handler both shift by it.
        gameView.setPadding(padding, padding, padding, padding);
        // Constraints put the view between the app bar and the button row at full width; ratio 1
        // keeps it square within that space.
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(layout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brought to the front so the wait overlay covers the board when shown.
        layout.bringChildToFront(viewWait);

        // Posted so init runs after layout, when getWidth and getHeight are no longer zero. init
        // must precede genNewBoardData because building cells reads perCellLength and the text
        // paints.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A print task still running is cancelled so it does not finish after the activity is
        // gone, and the overlay is hidden.
        if (printTask != null) {
            if (printTask.getStatus() != null) {
                if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示难度设置对话框
     */
    private void showLevelDialog() {
        // The chosen level replaces the difficulty, then startNew plays the flip animation and
        // generates a board at that level.
        new LevelDialogFragment(getResources().getStringArray(R.array.difficulty), new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int newLevel) {
                gameView.setDifficult(newLevel);
                gameView.startNew();
            }
        }).show(getSupportFragmentManager(), "missiles");

    }

    /**
     * Shown once the board is full and passes isWin. Play again keeps the difficulty, the
     * difficulty button opens the level dialog, and cancel leaves the solved board on screen with
     * input still disabled.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win).setPositiveButton(R.string.play_again,
                new DialogInterface.OnClickListener() {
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
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();

    }

    /**
     * Builds an 1800 by 2750 print page with a framed title, six boards in two columns and three
     * rows, and a footer. It then saves the page as PNG and returns the Uri from
     * ShareUtils.saveImage; it is called from PrintTask.doInBackground.
     */
    private Uri genPrintPage() {
        int unit = 50;
        int targetWidth = 1800;
        int targetHeight = 2750;
        int kuangLeft = 200;
        int boardTop = 500;
        int footerTop = 2650;
        int footerRight = 1600;
        int rowCount = 3;
        int columnCount = 2;
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint kuangPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * unit);
        //绘制标题框
        RectF kuangRect = new RectF(0, 0, 1400, 150);
        // Baseline that centres the title vertically in the frame: top plus bottom minus the
        // font's top and bottom metric offsets, halved.
        float titleTextBaseline = (kuangRect.top + kuangRect.bottom - (titleTextPaint.getFontMetrics().bottom + titleTextPaint.getFontMetrics().top)) / 2;
        canvas.save();
        // Title frame is 1400 by 150 with its top-left corner at (200, 200).
        canvas.translate(kuangLeft, kuangLeft);
        canvas.drawRoundRect(kuangRect, 0.3f * unit, 0.3f * unit, kuangPaint);
        canvas.drawText(getString(R.string.shudu_app_name), kuangRect.centerX(), titleTextBaseline, titleTextPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(kuangLeft, boardTop);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                canvas.save();
                // Board origin steps 800 across (16 units) and 700 down (14 units) from (200,
                // 500), so boards start at x 200 or 1000 and y 500, 1200 or 1900. Each is scaled
                // to 600 by 600, so the lowest ends at 2500, above the footer line at 2650.
                canvas.translate(j * unit * 16, i * unit * 14);
                // Each getBitmap call generates a new puzzle at the current difficulty instead of
                // copying the board on screen.
                Bitmap bitmap1 = gameView.getBitmap();
                BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap1);
                bd.setBounds(0, 0, 600, 600);
                bd.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Logo sits in the 100 by 100 strip between the footer line and the bottom of the page.
        drawable.setBounds(150, footerTop, 250, targetHeight);
        drawable.draw(canvas);
        canvas.drawLine(0, footerTop, targetWidth, footerTop, dashLinePaint);
        // The title paint is reused for the smaller, right-aligned footer text.
        titleTextPaint.setTextScaleX(1.0f);
        titleTextPaint.setTextSize(0.5f * unit);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(printIntro, footerRight, unit / 2f + footerTop, titleTextPaint);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), footerRight, footerTop + unit * 1.3f, titleTextPaint);

        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as onDestroy: a running print task is cancelled and the overlay hidden
        // before leaving.
        super.onBackPressed();
        if (printTask != null) {
            if (printTask.getStatus() != null) {
                if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
        finish();
        // Right-slide transition, the reverse of the left-slide used when this screen opens other
        // screens.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * One board square. Number 0 means empty, editor marks squares that were empty in the
     * generated puzzle and so accept input, and rect is in padding-adjusted coordinates set by
     * convertToCells.
     */
    class Cell {

        int indexX, indexY;
        int number;

        /**
         * True for player cells; false for given clues, which keep their number and are drawn in
         * the black paint.
         */
        boolean editor;

        /**
         * Set by findDuplicates and cleared only by clearDuplicateState; onDraw tints flagged
         * cells.
         */
        private boolean duplicate;
        private RectF rect;
        private float baseline;
        /**
         * In mark mode the digit buttons toggle pencil marks instead of setting number.
         */
        private boolean mark = false;
        /**
         * Slot n - 1 holds n when digit n is marked, otherwise 0.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        /**
         * Baselines for the two rows of pencil marks: digits 1 to 3 on the top row and 4 to 6 on
         * the bottom row.
         */
        private float[] markBaselines = new float[ROW_IN_BLOCK_COUNT];

        /**
         * Toggles digit number: the first call with 4 stores 4 in slot 3, and a second call clears
         * it. Expects 1 to 6.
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
     * Custom view that owns the Cell grid, draws it, handles touches, and runs the win and
     * duplicate checks.
     */
    class GameView extends View {


        Paint cellBigLinePaint;
        Paint cellSmallLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        Paint outLinePaint;
        /**
         * Row-major puzzle as generated; reset rebuilds cells from it.
         */
        public int[] puzzle;
        /**
         * Runs the old-board flip; its update listener turns the fraction into angle and redraws.
         */
        ValueAnimator completeAnimator;
        private int difficult;
        private Cell[][] cells;
        private RectF rectOutline;
        private Paint hightlightRelatedCellFillPaint;
        private Cell selectedCell;
        private float perCellLength;
        /**
         * Stays false until genNewBoardData first builds cells, so onDraw draws nothing before
         * then.
         */
        private boolean initialled = false;
        /**
         * Snapshot of the previous board, painted by startNew through the canvas field and shown
         * rotating while completeAnimator runs.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        private float angle = 0f;
        /**
         * Cells tinted while a finger is down on an editable cell; cleared when the finger lifts.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int newLevel) {
            difficult = newLevel;
        }

        public void init() {

            // Cell size comes from the shorter side: a view at least as wide as tall divides its
            // inner height by 6, otherwise its inner width. A 1000 by 1000 view with 48 px padding
            // gives (1000 - 96) / 6 ≈ 150.7.
            if ((1.0f * getWidth()) / getHeight() >= 1) {
                perCellLength = ((1.0f * (getHeight() - getPaddingTop() - getPaddingBottom())) / CELL_COUNT);
            } else {
                perCellLength = ((1.0f * (getWidth() - getPaddingStart() - getPaddingEnd())) / CELL_COUNT);
            }
            float space = getResources().getDimension(R.dimen.dp8);
            // Outline frame is inset 8dp from the view edges, independent of the padding.
            rectOutline = new RectF(space, space, getWidth() - space, getHeight()
                    - space);
            hightlightRelatedCells.clear();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Digit sizes scale with the cell: full digits at 60% of the cell and pencil marks at
            // 27%.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);

            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * .6f);
            cellEditorNumberPaint.setFakeBoldText(true);

            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            // Sized to the padded content area because it is drawn after the padding translate in
            // onDraw.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);

            completeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            // AnticipateInterpolator first pulls the fraction below 0, so the old board tips back
            // slightly before swinging to 90 degrees.
            completeAnimator.addUpdateListener((a) -> {
                angle = a.getAnimatedFraction() * 90.0f;
                postInvalidate();
            });
        }

        /**
         * Renders a newly generated puzzle, not the current board, onto a white bitmap the size of
         * the view with outline, clue digits and grid lines; genPrintPage uses it. It relies on
         * perCellLength, rectOutline and the paints, so init must have run first.
         */
        protected Bitmap getBitmap() {

            // Local grid only; the cells field shown on screen is left untouched.
            Cell[][] cells = convertToCells(getPuzzle(difficult));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            //绘制所有数字
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            //绘制网格线
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                // Horizontal lines at rows 0, 2, 4 and 6 are thick because blocks are two rows
                // tall; vertical lines at 0, 3 and 6 are thick because blocks are three columns
                // wide.
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellSmallLinePaint);
                }
                if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellSmallLinePaint);
                }
            }

            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            // Skips drawing until a board exists, since cells is null before genNewBoardData.
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // From here coordinates match Cell.rect, which starts at the padding corner.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Layer order matters: highlight, then the selected cell, then duplicate tint, then
            // digits, then grid lines, so each later layer sits on top.
            for (Cell c : hightlightRelatedCells) {
                canvas.drawRect(c.rect, hightlightRelatedCellFillPaint);
            }
            //绘制用户选择的格子
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }
            //绘制所有数字

            float cornerNumberLength = perCellLength / COLUMN_IN_BLOCK_COUNT;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }
                    if (cells[i][j].editor) {
                        if (cells[i][j].mark) {
                            // A short diagonal in the top-left corner, from a quarter across the
                            // top edge to a quarter down the left edge, shows that the cell is in
                            // mark mode.
                            float qiex = cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f;
                            float qiey = cells[i][j].rect.top;
                            float zhongx = cells[i][j].rect.left;
                            float zhongy = cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f;
                            canvas.drawLine(qiex, qiey, zhongx, zhongy, cellSmallLinePaint);
                            int[] markNumbers = cells[i][j].markNumbers;

                            for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                                for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                                    // Marks sit in a grid three wide and two tall inside the cell,
                                    // using slot k*3 + l. Digit 5 (slot 4) lands in row 1, column
                                    // 1, centred at left + 1.5 × perCellLength / 3.
                                    int number = markNumbers[k * COLUMN_IN_BLOCK_COUNT + l];
                                    if (number != 0) {
                                        // A mark equal to the cell's current number uses the
                                        // darker corner paint.
                                        if (number == cells[i][j].number) {
                                            canvas.drawText(String.valueOf(number), cells[i][j].rect.left + cornerNumberLength * (l + 0.5f), cells[i][j].markBaselines[k], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(number), cells[i][j].rect.left + cornerNumberLength * (l + 0.5f), cells[i][j].markBaselines[k], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }

                            }

                        } else if (cells[i][j].number != 0) {
                            // Player digits use the orange paint, while clue digits below use
                            // black.
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        }
                    } else if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            //绘制网格线
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellSmallLinePaint);
                }
                if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellSmallLinePaint);
                }
            }

            //旧棋盘翻转动画
            if (completeAnimator.isStarted()) {
                if (completeBitmap != null) {
                    canvas.save();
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

            // Returns true for every event so the view keeps receiving the gesture. Down selects
            // the touched editable cell and highlights its block; up clears the highlight and
            // fires performClick.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Touch coordinates are shifted by the padding to match Cell.rect.
                    boolean haveTouchCell = findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()));
                    if (haveTouchCell) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                default:
                    return true;
            }
            return true;
        }

        /**
         * Fills hightlightRelatedCells with the selected cell's block, plus its row and column
         * when checkRowAndColumn is true. The row and column loops skip the cell itself, while the
         * block loop includes it. Needs selectedCell to be set.
         */
        private void getAllRelatedCells(boolean checkRowAndColumn) {

            hightlightRelatedCells.clear();
            if (checkRowAndColumn) {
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
            //找到所在方块
            int blockX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
            // A cell at indexX 4, indexY 3 gives blockX 4 / 3 = 1 and blockY 3 / 2 = 1, so rows 2
            // to 3 and columns 3 to 5 are added.
            int blockY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    Log.d(TAG, MessageFormat.format("{0} {1}", i, j));
                    hightlightRelatedCells.add(cells[blockY * ROW_IN_BLOCK_COUNT + i][blockX * COLUMN_IN_BLOCK_COUNT + j]);
                }
            }

        }

        /**
         * Clears duplicate tints on every touch, then selects the editable cell containing (x, y).
         * Clue cells and touches outside the grid return false and leave the previous selection in
         * place.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(x, y)) {
                        if (cells[i][j].editor) {
                            selectedCell = cells[i][j];
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Replaces the board with a new puzzle at the given difficulty, drops the selection and
         * highlight, and enables drawing.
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
         * Rebuilds every Cell from the stored puzzle, so entries, marks and duplicate tints are
         * all dropped.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            postInvalidate();
        }

        /**
         * Receives 1 to 6 from NumberClick. In mark mode the digit toggles a pencil mark.
         * Otherwise it replaces the number; once no cell is empty or in mark mode, a win disables
         * input and opens the win dialog, while a full board that does not win gets its duplicates
         * tinted.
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
         * Empties whichever layer is active: all pencil marks in mark mode, otherwise the number.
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
         * False if any cell is empty or still in mark mode, so a marked cell never counts as
         * answered, even if it holds a number.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0) {
                        return false;
                    } else {
                        if (cells[i][j].mark) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Repeats the fill check, then passes each row, each column and each 2 by 3 block as a
         * six-value array to MathUtils.allDistinct; any false result means the board is not won.
         */
        protected boolean isWin() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0) {
                        return false;
                    } else {
                        if (cells[i][j].mark) {
                            return false;
                        }
                    }
                }
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] row = new int[CELL_COUNT];

                for (int j = 0; j < CELL_COUNT; j++) {
                    row[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(row)) {
                    return false;
                }
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] row = new int[CELL_COUNT];

                for (int j = 0; j < CELL_COUNT; j++) {
                    row[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(row)) {
                    return false;
                }
            }

            // i runs over 3 block rows and j over 2 block columns; block (1, 1) reads rows 2 to 3
            // and columns 3 to 5 into row[0..5] in reading order.
            for (int i = 0; i < CELL_COUNT / ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; j++) {
                    int[] row = new int[CELL_COUNT];
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                            row[k * COLUMN_IN_BLOCK_COUNT + l] = cells[i * ROW_IN_BLOCK_COUNT + k][j * COLUMN_IN_BLOCK_COUNT + l].number;
                        }
                    }
                    if (!MathUtils.allDistinct(row)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Maps index i to column i % 6 and row i / 6, so index 14 becomes cells[2][2]; only cells
         * holding 0 are editable. Rects use perCellLength from init, and every cell starts
         * unmarked and untinted.
         */
        private Cell[][] convertToCells(int[] puz) {

            float borderLeft = 0;
            float borderTop = 0;
            float cellNumberLength = perCellLength / 2;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puz.length; i++) {
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = puz[i];
                cells[y][x].editor = puz[i] == 0;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                cells[y][x].rect = new RectF(borderLeft + perCellLength * cells[y][x].indexX, borderTop + perCellLength * cells[y][x].indexY, borderLeft + perCellLength * (cells[y][x].indexX + 1), borderTop + perCellLength * (cells[y][x].indexY + 1));
                // Main baseline centres digits vertically in the cell using the cellNumberPaint
                // metrics.
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - (cellNumberPaint.getFontMetrics().bottom + cellNumberPaint.getFontMetrics().top)) / 2;

                cells[y][x].duplicate = false;
                // First mark row is centred in the top half of the cell, since cellNumberLength is
                // half a cell; the second row sits one half-cell lower.
                cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top + cellNumberLength - (cellCornerSmallNumberPaint.getFontMetrics().bottom + cellCornerSmallNumberPaint.getFontMetrics().top)) / 2;
                for (int j = 0; j < ROW_IN_BLOCK_COUNT - 1; j++) {
                    cells[y][x].markBaselines[j + 1] = (cells[y][x].markBaselines[j]) + cellNumberLength;
                }
            }
            return cells;
        }


        /**
         * Difficulty only picks the last two arguments to SudokuRectGen.gen: easy 1 and 4, medium
         * 2 and 4, hard 3 and 5. Unknown values use the medium pair.
         */
        private int[] getPuzzle(int difficulty) {
            SudokuRectGen generator;
            switch (difficulty) {
                case DIFFICULTY_EASY:
                    generator = new SudokuRectGen();
                    return generator.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 1, 4);
                case DIFFICULTY_MEDIUM:
                    generator = new SudokuRectGen();
                    return generator.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 2, 4);
                case DIFFICULTY_HARD:
                    generator = new SudokuRectGen();
                    return generator.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 3, 5);
                default:
                    generator = new SudokuRectGen();
                    return generator.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 2, 4);
            }
        }

        /**
         * Toggles mark mode on the selected cell; the cell keeps both its number and its marks
         * across toggles.
         */
        public void setMark() {

            clearDuplicateState();
            if (selectedCell == null)
                return;
            selectedCell.mark = !selectedCell.mark;

            postInvalidate();
        }

        /**
         * Tints every cell whose non-zero number repeats in its row, column or block. Flags from
         * the three passes add up and are never removed here; clearDuplicateState, run on each
         * touch, digit, clear or mark, removes them.
         */
        public void checkDuplicates() {
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> rowCells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    rowCells.add(cells[i][j]);
                }
                findDuplicates(rowCells);
            }

            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> rowCells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    rowCells.add(cells[j][i]);
                }
                findDuplicates(rowCells);
            }

            for (int i = 0; i < CELL_COUNT / ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; j++) {
                    List<Cell> blockCells = new ArrayList<>();
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                            blockCells.add(cells[i * ROW_IN_BLOCK_COUNT + k][j * COLUMN_IN_BLOCK_COUNT + l]);
                        }
                    }
                    findDuplicates(blockCells);
                }
            }
            postInvalidate();
        }

        /**
         * Groups non-zero cells by number and flags every cell in a group of two or more. A row of
         * 1,2,1,0,0,3 flags its two 1s, and zeros never count.
         */
        private void findDuplicates(List<Cell> rowCells) {

            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < rowCells.size(); i++) {
                if (rowCells.get(i).number != 0) {
                    List<Cell> list = map.get(rowCells.get(i).number);
                    if (list != null) {
                        list.add(rowCells.get(i));
                    } else {
                        List<Cell> list1 = new ArrayList<>();
                        list1.add(rowCells.get(i));
                        map.put(rowCells.get(i).number, list1);
                    }
                }
            }
            for (Integer i : map.keySet()) {
                List<Cell> list = map.get(i);
                if (list != null) {
                    if (list.size() > 1) {
                        for (Cell l : list) {
                            l.duplicate = true;
                        }
                    }
                }
            }
        }

        /**
         * Order matters: the current board is painted into completeBitmap before genNewBoardData
         * replaces cells, and the animator starts afterwards so onDraw rotates the old snapshot
         * over the new board. Also re-enables input that a win disabled.
         */
        public void startNew() {

            setBtnsEnable(true);
            // Painted white first because completeBitmap is reused from game to game.
            canvas.drawColor(Color.WHITE);
            //绘制所有数字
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
            //绘制网格线
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * (i), perCellLength * (CELL_COUNT), perCellLength * i, cellSmallLinePaint);
                }
                if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * (i), 0, perCellLength * (i), perCellLength * CELL_COUNT, cellSmallLinePaint);
                }
            }

            // Keeps the current difficulty.
            genNewBoardData(difficult);
            completeAnimator.start();
        }
    }

    /**
     * Button listener that forwards a fixed digit to GameView.setCellNumber.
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
     * Builds the print page off the UI thread and then opens PrintTemplateActivity with it. The
     * activity is reached only through a WeakReference, so the task holds no strong reference to
     * it.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<Shudu6x6Activity> activityWeakReference;

        PrintTask(Shudu6x6Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Wait overlay covers the board while the page is built.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            // Uri from genPrintPage is passed under the extra key imageUri.
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on the background thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Hides the overlay when onDestroy or onBackPressed cancels the task; onPostExecute
            // does not run in that case.
            Shudu6x6Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}

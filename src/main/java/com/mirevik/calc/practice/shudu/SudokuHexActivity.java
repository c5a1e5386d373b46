/*
 * Runs a hexagonal Sudoku with the digits 1 to 7. GameView lays out 49 hexagon cells in nine rows
 * and builds 34 groups whose filled digits must all differ: seven 7-cell blocks, nine lines in
 * each of two diagonal directions, and nine rows. onCreate wires seven digit buttons plus clear,
 * mark and check buttons to GameView, then posts GameView.init, which needs the laid-out size to
 * compute the hexagon size and paints before initCells builds the cells, the groups and a random
 * board from one of six stored solutions. A touch selects an editable cell and the buttons write a
 * digit or toggle a pencil mark; a full board is either accepted through the win dialog or has its
 * repeated digits outlined. Printing runs PrintTask off the UI thread, drawing a page around
 * GameView.getBitmap, saving it and opening the print screen; getBitmap and initCells are
 * synchronized on the view so the two threads do not interleave.
 */
package com.mirevik.calc.practice.shudu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import java.util.Set;

/**
 * Screen for the hexagon puzzle; it owns the buttons and the wait overlay and reaches the board
 * through the gameView field, which the button handlers, the dialogs and the print page all go
 * through.
 */
public class SudokuHexActivity extends AdActivity {

    private static final String TAG = SudokuHexActivity.class.getSimpleName();
    /**
     * Difficulty codes passed from the level dialog to GameView.setDifficult; initCells turns them
     * into clue counts of 21, 14, 7 and 0, and any other code into 9.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int DIFFICULTY_EMPTY = 3;
    /**
     * Number of distinct digits, and also the number of digit buttons, pencil-mark slots per cell,
     * block groups and block outlines; the groups list puts the seven blocks first, so loops over
     * the first LEVEL groups visit exactly the blocks.
     */
    private static final int LEVEL = 7;
    private final int COLUMN_IN_BLOCK_COUNT = 3;
    private final int ROW_IN_BLOCK_COUNT = 3;
    String title;
    GameView gameView;
    /**
     * One button per digit, btns[0] for 1 through btns[6] for 7, filled in onCreate.
     */
    Button btns[] = new Button[LEVEL];
    private Button btnClear;
    private Button btnMark;
    /**
     * Kept so onDestroy and onBackPressed can cancel a page render that is still running.
     */
    private PrintTask printTask;
    private Button btnCheck;

    /**
     * Maps each character to its distance from '0', so "207" gives {2, 0, 7}; an empty string
     * gives an empty array, and characters other than digits give values outside 0 to 9 with no
     * check.
     */
    protected static int[] fromPuzzleString(String string) {
        int n = string.length();
        int[] puzzle = new int[n];
        for (int i = 0; i < puzzle.length; i++) {
            puzzle[i] = string.charAt(i) - '0';
        }
        return puzzle;
    }

    private ViewGroup viewWait;

    /**
     * Turns editing on or off as a whole: it is switched off once a board is won so the solved
     * board stays fixed, and switched back on by reset, a new level or play again.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_circle_honeycomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Choosing a level builds a fresh board at once (see showLevelDialog).
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_print:
                // A new task per request; the field is overwritten, so only the latest render can
                // be cancelled.
                printTask = new PrintTask(SudokuHexActivity.this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                // Asks before reset, which empties only player-editable cells and their marks and
                // keeps the clues; buttons are re-enabled because a won board has them disabled.
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A render still running when the screen goes away is cancelled and the overlay hidden;
        // AsyncTask then calls PrintTask.onCancelled instead of onPostExecute, so no print screen
        // opens.
        if (null != printTask && null != printTask.getStatus() && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_hex);

        // The caller's "name" extra labels both the toolbar and the printed page heading; without
        // it a fixed English title is used.
        title = getIntent().getStringExtra("name");
        if (null == title) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        for (int i = 0; i < LEVEL; i++) {
            // Buttons are found by resource name btn1 to btn7, and each listener carries the digit
            // it writes, i + 1.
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
        // GameView is made in code, inserted at child index 1 and then constrained between the tip
        // text and the button row; width and height of 0 let the constraints size it, and the
        // 1.0264 width-to-height ratio is the same value init compares against when it picks the
        // limiting side.
        ConstraintLayout rootLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        rootLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1.0264");
        constraintSet.applyTo(rootLayout);

        // The wait overlay starts hidden and is raised above the game view that was just added, so
        // it covers the board while a print page renders.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        rootLayout.bringChildToFront(viewWait);

        // Posted so init runs after layout; init reads getWidth and getHeight, which are 0 before
        // the view is measured, and every size and paint on the board comes from them.
        gameView.post(() -> gameView.init());
    }

    /**
     * Offers the difficulty names plus an Empty entry at the end; the chosen position goes
     * straight to setDifficult, so with three difficulty names positions 0 to 3 match
     * DIFFICULTY_EASY to DIFFICULTY_EMPTY, and the new board is built at once.
     */
    private void showLevelDialog() {
        String[] stringArray = getResources().getStringArray(R.array.difficulty);
        String[] newLevels = new String[stringArray.length + 1];
        System.arraycopy(stringArray, 0, newLevels, 0, stringArray.length);
        newLevels[newLevels.length - 1] = getResources().getString(R.string.shudu_empty_label);
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(newLevels, (int level) -> {
            gameView.setDifficult(level);
            gameView.initCells();
            setBtnsEnable(true);
        });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown after a winning move, when the buttons are already disabled: play again keeps the
     * difficulty and builds a new board, difficulty opens the level dialog, and cancel leaves the
     * solved board locked until reset or a new board.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (di, i) -> {
                    gameView.initCells();
                    setBtnsEnable(true);
                    di.dismiss();
                }).setNegativeButton(R.string.difficulty, (di, i) -> {
            showLevelDialog();
            di.dismiss();
        }).setNeutralButton(R.string.cancel, (di, i) -> {
            di.dismiss();
        }).create().show();
    }

    /**
     * Runs on PrintTask's worker thread. Draws an 1800 by 2750 page with a 200 px left margin: a
     * framed title 1400 px wide at y 200, the tip text wrapped to 1400 px at y 500, the board
     * picture at y 700, and a footer under a dashed line at y 2650; the page is saved as PNG and
     * its Uri returned.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint pathEffectPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8f, 8f, 8f}, 8f);
        //画顶部大标题
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in titleRect; font metrics top is negative, so with top -80
        // and bottom 20 the baseline is (0 + 150 - (20 - 80)) / 2 = 105.
        float baseline = (titleRect.top + titleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        int padding = 200;//左右边距
        canvas.save();
        canvas.translate(padding, padding);
        canvas.drawRoundRect(titleRect, 50 * 0.3f, 50 * 0.3f, strokePaint);
        canvas.drawText(title, titleRect.centerX(), baseline, textPaint);
        canvas.restore();
        //游戏提示
        canvas.save();
        canvas.translate(padding, 500);//标题下方
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String text = getString(R.string.shudu_hex_tip);

        // StaticLayout.Builder exists from API 23; older devices use the constructor, and both
        // wrap at 1400 px with line spacing multiplier 1 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, 1400)
                    .build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(text, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            staticLayout.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.translate(padding, 700);
        // getBitmap holds only the clues, so the printed board is a blank puzzle, and drawing into
        // fixed bounds stretches it to 1400 by 1450 whatever the view's own size.
        Bitmap bitmapGame = gameView.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmapGame);
        drawable.setBounds(0, 0, 1400, 1450);
        drawable.draw(canvas);
        canvas.restore();
        //绘制 logo
        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer is the bottom 100 px of the page, from the dashed line at 2650 to the page
        // edge at 2750; the logo sits at its left and the two text lines end at x 1600.
        printLogo.setBounds(150, 2650, 250, 2750);
        printLogo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, pathEffectPaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String _Intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(_Intro, 1600, 2650 + 50 / 2f, textPaint);
        //版权
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyRight = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyRight, 1600, 2650 + 50 * 1.3f, textPaint);
        // PNG is lossless, so the quality argument has no effect on the saved image.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Cancels a running render before closing, the same as onDestroy, then finishes with a
     * slide-to-the-right animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != printTask && null != printTask.getStatus() && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show,
                R.anim.view_move_right_hide);
    }

    /**
     * Listener bound to one digit; every press forwards that digit to GameView.setCellNumber,
     * which either writes it or toggles it as a pencil mark.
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
     * 一组数字互不重复的单元格
     */
    class Group {
        /**
         * First cell of the figure list; for the seven blocks that is the middle hexagon, which
         * onDraw fills with the block-centre colour, and for rows and diagonals it is just the
         * first cell.
         */
        Cell centerCell;
        List<Cell> cells = new ArrayList<>();
    }

    /**
     * One hexagon of the board. number is 0 for empty or a digit 1 to 7; editor is false for clue
     * cells, which can't be selected or cleared; duplicate is set only by checkDuplicates and
     * cleared by clearDuplicateState; path and region give the shape for drawing and touch tests;
     * groups holds the cell's four groups in build order, so groups.get(0) is its block.
     */
    class Cell {
        private RectF rect;
        private int index;
        private boolean editor;
        private boolean duplicate;//有重复
        private int number;
        private Path path;
        private Region region;
        private float baseline;
        private int blockIndex;
        //分组
        private List<Group> groups = new ArrayList<>();
        //标记数字
        private boolean mark = false;
        /**
         * Pencil marks indexed by digit minus one: slot d - 1 holds d when d is marked and 0 when
         * not, which lets onDraw print the slot's value directly.
         */
        private int[] markNumbers = new int[LEVEL];
        /**
         * Baselines of the three mark rows, set in initCells and read by onDraw.
         */
        private float[] markBaselines = new float[3];

        /**
         * Toggles the mark for number, which must be 1 to LEVEL; calling it twice with 3 sets slot
         * 2 to 3 and then back to 0.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Clears all pencil marks without touching number or the mark-mode flag.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Draws and runs the board. init sizes everything from the view's measured size; initCells
     * rebuilds the 49 cells, 34 groups and 7 block outlines and picks clues from one of the six
     * 49-digit solutions in numbers, listed cell by cell in row order; the edit methods change
     * selectedCell and the cells' flags, then post a redraw.
     */
    class GameView extends View {

        /**
         * Height of one hexagon, four hexSide units; the text sizes are fractions of it.
         */
        private float perCellLength;
        /**
         * Outer borders of the seven blocks, drawn over the cell borders with a thicker stroke.
         */
        Path[] outLinePathes = new Path[LEVEL];

        /**
         * All 49 cells in row order, so a cell's index equals its position here and in each
         * solution array.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * The 34 groups: seven blocks first, then nine lines in each diagonal direction, then nine
         * rows.
         */
        private List<Group> groups = new ArrayList<>();
        RectF rectOutline;

        /**
         * One of the DIFFICULTY_ codes; read only when initCells chooses the clue count.
         */
        private int difficult;//难度
        public int[] puzzle;

        /**
         * Cover drawn over the padded area until the first board is ready.
         */
        private int coverColor;
        private Rect coverRect;
        private Paint coverPaint;

        /**
         * 选中的单元格
         */
        private Cell selectedCell;
        /**
         * False until initCells has built the board; before that onDraw shows only the cover.
         */
        private boolean initialled = false;
        /**
         * Half the edge of a cell hexagon: genHexagonPath gives each edge a length of 2 * hexSide,
         * so a cell is 4 * hexSide tall and 2√3 * hexSide wide.
         */
        private float hexSide;

        /**
         * 预设的答案
         */
        int[][] numbers = new int[][]{{2, 5, 3, 6, 7, 1, 4, 6, 7, 1, 4, 2, 5, 3, 1, 4, 2, 5, 3, 6, 7,
                5, 3, 6, 7, 1, 4, 2, 7, 1, 4, 2, 5, 3, 6, 4, 2, 5, 3, 6, 7, 1, 3, 6, 7, 1, 4, 2, 5},
                {1, 6, 5, 4, 7, 3, 2, 4, 7, 3, 2, 1, 6, 5, 3, 2, 1, 6, 5, 4, 7,
                        6, 5, 4, 7, 3, 2, 1, 7, 3, 2, 1, 6, 5, 4, 2, 1, 6, 5, 4, 7, 3, 5, 4, 7, 3, 2, 1, 6},
                {3, 4, 6, 2, 7, 5, 1, 2, 7, 5, 1, 3, 4, 6, 5, 1, 3, 4, 6, 2, 7,
                        4, 6, 2, 7, 5, 1, 3, 7, 5, 1, 3, 4, 6, 2, 1, 3, 4, 6, 2, 7, 5, 6, 2, 7, 5, 1, 3, 4},
                {5, 2, 4, 1, 7, 6, 3, 1, 7, 6, 3, 5, 2, 4, 6, 3, 5, 2, 4, 1, 7, 2, 4, 1, 7, 6,
                        3, 5, 7, 6, 3, 5, 2, 4, 1, 3, 5, 2, 4, 1, 7, 6, 4, 1, 7, 6, 3, 5, 2},
                {6, 1, 2, 3, 7, 4, 5, 3, 7, 4, 5, 6, 1, 2, 4, 5, 6, 1, 2, 3, 7, 1, 2, 3, 7, 4,
                        5, 6, 7, 4, 5, 6, 1, 2, 3, 5, 6, 1, 2, 3, 7, 4, 2, 3, 7, 4, 5, 6, 1},
                {4, 3, 1, 5, 7, 2, 6, 5, 7, 2, 6, 4, 3, 1, 2, 6, 4, 3, 1, 5, 7, 3, 1, 5, 7, 2,
                        6, 4, 7, 2, 6, 4, 3, 1, 5, 6, 4, 3, 1, 5, 7, 2, 1, 5, 7, 2, 6, 4, 3}};

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Must run after layout and before initCells, because initCells reads cellNumberPaint and
         * cellCornerSmallNumberPaint to place text baselines.
         */
        public void init() {
            final float whRate = getWidth() * 1.0f / getHeight();
            // 高度方向共 28 个边长单位，宽度方向共 18√3 个边长单位
            if (whRate >= 1.0264) {
                hexSide = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / (4 * 7f);
            } else {
                hexSide = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / ((float) (Math.sqrt(3) * 18));
            }
            perCellLength = hexSide * 4f;
            float margin = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);

            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);

            // Redraws while initialled is still false, so the green cover shows until initCells
            // finishes.
            postInvalidate();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            groupCenterFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));

            outLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.5f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.5f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.22f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.22f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // Stroke paint: duplicate cells get a red outline as wide as the block borders, not a
            // fill.
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp4));

            initCells();
        }

        /**
         * Rebuilds the board from scratch on every call, discarding all numbers, marks and the
         * selection; synchronized with getBitmap so a print render on the worker thread never sees
         * the lists half filled.
         */
        private synchronized void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;
            // halfCellWidth is half a cell's width and rowStep is the vertical step between rows,
            // since neighbouring rows overlap by one hexSide.
            final float halfCellWidth = (float) Math.sqrt(3f) * hexSide;
            // With hexSide 20, row 2 spans y 120 to 200 and row 3 starts at 180.
            final float rowStep = 3 * hexSide;
            final int n = 9;
            // Per row, the x offset of the first cell in half-cell widths and the cell count; the
            // counts add up to 49, and the offsets alternate odd and even so neighbouring rows are
            // staggered by half a cell.
            final int centIndexes[] = new int[]{5, 4, 1, 0, 1, 2, 1, 2, 7};
            final int nItems[] = new int[]{2, 5, 7, 7, 7, 7, 7, 5, 2};
            //一个单元格的标记大小
            final float markWH = 4 * hexSide / 5f;

            // index runs across rows, so row 1 holds cells 2 to 6 and row 8 holds cells 47 and 48.
            int index = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < nItems[i]; j++) {
                    // Cell j of row i starts at (centIndexes[i] + 2j) half widths; with hexSide 20
                    // (half width about 34.64), row 1 cell 2 starts at x = 8 * 34.64 ≈ 277, y =
                    // 60.
                    Path path = genHexagonPath(hexSide, centIndexes[i] * halfCellWidth + j * 2f * halfCellWidth, i * rowStep);

                    RectF rect = new RectF();
                    path.computeBounds(rect, true);

                    Region region = new Region();
                    // The region is the hexagon clipped to its integer bounding box;
                    // findToucheCell tests touches against it, so a tap in a rectangle corner
                    // outside the hexagon does not select this cell.
                    region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

                    Cell cell = new Cell();
                    cell.rect = rect;
                    cell.index = index++;
                    // Every cell starts editable and empty; clue cells are locked further down.
                    cell.editor = true;
                    cell.duplicate = false;
                    cell.number = 0;
                    cell.path = path;
                    cell.region = region;
                    cell.baseline = PaintUtils.getBaselineY(rect, cellNumberPaint);
                    cell.mark = false;
                    // Mark rows are markWH tall, a fifth of the cell height: the first baseline
                    // centres text in a markWH box at the top and moves it down 1.5 boxes, so the
                    // rows centre about 2, 3 and 4 boxes below the top; with hexSide 20, markWH is
                    // 16 and the rows centre near 32, 48 and 64 px.
                    cell.markBaselines[0] = (cell.rect.top + cell.rect.top + markWH - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2 + 1.5f * markWH;
                    for (int k = 0; k < 2; k++) {
                        cell.markBaselines[k + 1] = cell.markBaselines[k] + markWH;
                    }

                    cells.add(cell);
                }
            }

            // Cell indices of each group. Blocks list their middle cell first and together cover
            // all 49 indices once; each diagonal direction and the rows also cover all 49 once, so
            // every cell joins exactly four groups.
            int figures[][] = new int[][]{
                    //七个大六边形区块
                    {3, 0, 1, 4, 10, 9, 2},
                    {12, 5, 6, 13, 20, 19, 11},
                    {33, 26, 27, 34, 41, 40, 32},
                    {45, 38, 39, 46, 48, 47, 44},
                    {36, 28, 29, 37, 43, 42, 35},
                    {15, 7, 8, 16, 22, 21, 14,},
                    {24, 17, 18, 25, 31, 30, 23},
                    //斜线方向
                    {7, 14}, {0, 2, 8, 15, 21}, {1, 3, 9, 16, 22, 28, 35}, {4, 10, 17, 23, 29, 36, 42},
                    {5, 11, 18, 24, 30, 37, 43}, {6, 12, 19, 25, 31, 38, 44}, {13, 20, 26, 32, 39, 45, 47},
                    {27, 33, 40, 46, 48}, {34, 41},
                    //另一斜线方向
                    {6, 13}, {5, 12, 20, 27, 34}, {1, 4, 11, 19, 26, 33, 41}, {0, 3, 10, 18, 25, 32, 40},
                    {2, 9, 17, 24, 31, 39, 46}, {8, 16, 23, 30, 38, 45, 48}, {7, 15, 22, 29, 37, 44, 47},
                    {14, 21, 28, 36, 43}, {35, 42},
                    //横行
                    {0, 1}, {2, 3, 4, 5, 6}, {7, 8, 9, 10, 11, 12, 13}, {14, 15, 16, 17, 18, 19, 20}, {21, 22, 23, 24, 25, 26, 27}, {28, 29, 30, 31, 32, 33, 34}, {35, 36, 37, 38, 39, 40, 41}, {42, 43, 44, 45, 46}, {47, 48},
            };


            // Groups are added in figure order and each cell records them in that order, so a
            // cell's groups.get(0) is its block, which onDraw highlights while the finger is down.
            for (int i = 0; i < figures.length; i++) {
                Group group = new Group();
                group.centerCell = cells.get(figures[i][0]);
                for (int j = 0; j < figures[i].length; j++) {
                    group.cells.add(cells.get(figures[i][j]));
                }

                groups.add(group);

                for (int j = 0; j < group.cells.size(); j++) {
                    group.cells.get(j).groups.add(group);
                }

            }

            // Block outlines offset by whole cell steps: outline 0 starts at x 4√3 * hexSide, so
            // its two top cells begin at 5 and 7 half widths, matching cells 0 and 1 of row 0.
            outLinePathes[0] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 4f, 0 * hexSide);
            outLinePathes[1] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 9f, 3 * hexSide);
            outLinePathes[2] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 0f, 6 * hexSide);
            outLinePathes[3] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 5f, 9 * hexSide);
            outLinePathes[4] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 10f, 12 * hexSide);
            outLinePathes[5] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 1f, 15 * hexSide);
            outLinePathes[6] = genBigHexOutLinePath(hexSide, hexSide * (float) Math.sqrt(3) * 6f, 18 * hexSide);

            // Picks one of the six stored solutions.
            Random random = new Random();
            int[] puzzle = numbers[random.nextInt(numbers.length)];
            //随机选出要显示的题目数字
            int[] indexes = null;
            // Asks MathUtils.randomNumber for 7 indices on hard, 14 on medium, 21 on easy, 0 on
            // empty and 9 for any other value; those indices choose which cells show their digit.
            if (difficult == DIFFICULTY_HARD) {
                indexes = MathUtils.randomNumber(0, puzzle.length, 7);
            } else if (difficult == DIFFICULTY_MEDIUM) {
                indexes = MathUtils.randomNumber(0, puzzle.length, 14);
            } else if (difficult == DIFFICULTY_EASY) {
                indexes = MathUtils.randomNumber(0, puzzle.length, 21);
            } else if (difficult == DIFFICULTY_EMPTY) {
                indexes = MathUtils.randomNumber(0, puzzle.length, 0);
            } else {
                indexes = MathUtils.randomNumber(0, puzzle.length, 9);
            }

            // Each chosen cell gets the solution digit and is locked; every other cell stays
            // editable and empty, and the player's answer is judged only by isWin, not compared
            // with this solution.
            for (int i : indexes) {
                cells.get(i).number = puzzle[i];
                cells.get(i).editor = false;
            }

            // Switches onDraw from the cover to the board.
            initialled = true;
            postInvalidate();
        }


        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        Paint outLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        private Paint hightlightRelatedCellFillPaint;
        private Paint groupCenterFillPaint;
        private boolean showGroupCells = false;

        /**
         * Paints in layers, each over the previous: block centres, the selected cell's block while
         * pressed, the selected cell, cell borders with their digits or marks, block outlines, and
         * red duplicate outlines last so nothing covers them. Everything is shifted by the
         * padding, as touch coordinates are in onTouchEvent.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                // DOC 先画组中心
                for (int i = 0; i < LEVEL; i++) {
                    canvas.drawPath(groups.get(i).centerCell.path, groupCenterFillPaint);
                }

                //第二步画选择的编辑cell
                if (selectedCell != null) {
                    // True only between finger down and up, so the touched cell's block is lit
                    // just while pressing.
                    if (showGroupCells) {
                        for (int i = 0; i < selectedCell.groups.get(0).cells.size(); i++) {
                            canvas.drawPath(selectedCell.groups.get(0).cells.get(i).path, hightlightRelatedCellFillPaint);
                        }
                    }
                    canvas.drawPath(selectedCell.path, selectedCellFillPaint);
                }

                //第三步画网格

                //标记网格
                final float markWidth = 2f * ((float) Math.sqrt(3) * hexSide) / 5f;

                //单元格
                for (int i = 0; i < cells.size(); i++) {
                    canvas.drawPath(cells.get(i).path, cellBigLinePaint);

                    // Editable cells show either marks or the player's digit in orange; clue cells
                    // show their digit in black.
                    if (cells.get(i).editor) {
                        // In mark mode the cell's own number, if any, is hidden and only the marks
                        // are drawn.
                        if (cells.get(i).mark) {
                            //DOC 标记数字
                            Log.d(TAG, "标记");
                            // A thin line across the hexagon, hexSide / 2 below its top point,
                            // shows that the cell is in mark mode.
                            canvas.drawLine(cells.get(i).rect.left, cells.get(i).rect.top + hexSide / 2f, cells.get(i).rect.right, cells.get(i).rect.top + hexSide / 2f, cellSmallLinePaint);
                            int[] markNumbers = cells.get(i).markNumbers;
                            // Marks use a 3 by 3 slot grid of which only the first seven slots
                            // exist: digits 1 to 6 fill two rows of three and 7 is centred alone
                            // in the third row. Column c centres at left + (c + 1.5) * markWidth,
                            // a fifth of the cell width each, so the columns use the middle three
                            // fifths.
                            for (int r = 0; r < 3; r++) {
                                for (int c = 0; c < 3; c++) {
                                    int index = r * 3 + c;
                                    if (index < LEVEL) {
                                        int markNumber = markNumbers[index];
                                        if (markNumber != 0) {
                                            // A mark equal to the cell's number is drawn darker
                                            // than the other marks.
                                            if (markNumber == cells.get(i).number) {
                                                if (markNumber == LEVEL) {
                                                    canvas.drawText(String.valueOf(markNumber), cells.get(i).rect.centerX(), cells.get(i).markBaselines[r], cellCornerNumberPaint);
                                                } else {
                                                    canvas.drawText(String.valueOf(markNumber), cells.get(i).rect.left + (c + 0.5f) * markWidth + markWidth, cells.get(i).markBaselines[r], cellCornerNumberPaint);
                                                }
                                            } else {
                                                if (markNumber == LEVEL) {
                                                    canvas.drawText(String.valueOf(markNumber), cells.get(i).rect.centerX(), cells.get(i).markBaselines[r], cellCornerSmallNumberPaint);
                                                } else {
                                                    canvas.drawText(String.valueOf(markNumber), cells.get(i).rect.left + (c + 0.5f) * markWidth + markWidth, cells.get(i).markBaselines[r], cellCornerSmallNumberPaint);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells.get(i).number != 0) {
                                canvas.drawText(String.valueOf(cells.get(i).number), cells.get(i).rect.centerX(), cells.get(i).baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        if (cells.get(i).number != 0) {
                            canvas.drawText(String.valueOf(cells.get(i).number), cells.get(i).rect.centerX(), cells.get(i).baseline, cellNumberPaint);
                        }
                    }
                }

                //画区块外轮廓
                for (Path path : outLinePathes) {
                    canvas.drawPath(path, outLinePaint);
                }

                //做一些标记
                for (int i = 0; i < cells.size(); i++) {
                    if (cells.get(i).duplicate) {
                        //DOC 有重复数字
                        canvas.drawPath(cells.get(i).path, duplicateCellFillPaint);
                    }
                }

                canvas.restore();
            } else {
                //初始化时绘制容器遮罩
                if (coverRect != null) {
                    // Before the first board exists only the green cover fills the padded area;
                    // coverRect is null until init runs, so nothing is drawn before that.
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
            }
        }

        /**
         * onTouchEvent calls this on finger up so the gesture also counts as a click.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Finger down selects the editable cell under it and lights its block; finger up or cancel
         * removes the light but keeps the selection. A down on a clue or outside the board leaves
         * the earlier selection in place. Always returns true so the up event still arrives.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are moved into the padding-free space the cell paths were built
                    // in.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, selectedCell.index + "");
                        showGroupCells = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showGroupCells = false;
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Clears duplicate outlines on every touch down, hit or not, then takes the first editable
         * cell whose region holds the point; returns false and keeps selectedCell when no editable
         * cell is hit.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            boolean hit = false;
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).region.contains(x, y) && cells.get(i).editor) {
                    selectedCell = cells.get(i);
                    hit = true;
                    break;
                }
            }
            return hit;
        }

        /**
         * Empties editable cells and their marks; clues, the selection and each cell's mark mode
         * stay as they were.
         */
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * With no selection nothing changes apart from clearing duplicate flags. In mark mode the
         * digit toggles a pencil mark; otherwise it replaces the number, and once no cell is empty
         * or in mark mode the board is either won, locking the buttons and showing the win dialog,
         * or has its repeated digits outlined.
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
         * Does not redraw; callers such as reset post the invalidate.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.editor) {
                    cell.number = 0;
                    cell.clearMarkNumbers();
                }
            }
        }

        /**
         * Clears only the layer being edited: in mark mode the marks go and the number stays,
         * otherwise the number goes and the marks stay for when mark mode is turned back on.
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
         * checkDuplicates only sets flags, so every edit and touch calls this first to drop
         * outlines that may be stale.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.duplicate = false;
            }
        }

        /**
         * A cell still in mark mode counts as unfilled even when it holds a number, because that
         * number is hidden.
         */
        private boolean isFillInAll() {
            for (Cell cell : cells) {
                if (cell.number == 0 || cell.mark) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The board wins when every block, row and diagonal passes MathUtils.allDistinct. Empty
         * cells are not checked here, because the caller first ensures the board is full.
         */
        protected boolean isWin() {
            for (Group group : groups) {
                int nums[] = new int[group.cells.size()];
                for (int j = 0; j < group.cells.size(); j++) {
                    nums[j] = group.cells.get(j).number;
                }
                // One repeated digit in any of the 34 groups fails the board.
                if (!MathUtils.allDistinct(nums)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Toggles mark mode for the selected cell only; its number and marks are both kept, and
         * only what is shown and what the digit buttons change switches over.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            if (selectedCell.mark) {
                selectedCell.mark = false;
            } else {
                selectedCell.mark = true;
            }
            postInvalidate();
        }

        /**
         * 判断是否有重复数字
         */
        public void checkDuplicates() {
            // Groups are checked one after another and flags only accumulate, so a cell repeated
            // in any of its four groups ends up outlined.
            for (Group group : groups) {
                findDuplicates(group.cells);
            }
            postInvalidate();
        }

        /**
         * 遍历确实有重复
         *
         * @param cells
         */
        private void findDuplicates(List<Cell> cells) {
            // Buckets the group's filled cells by digit and flags every cell in a bucket of two or
            // more; empty cells are skipped, so numbers {3, 0, 3, 5} flag both 3s and nothing
            // else. The parameter hides the field of the same name.
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).number != 0) {
                    int key = cells.get(i).number;
                    List<Cell> cellList = map.get(key);
                    if (cellList != null) {
                        cellList.add(cells.get(i));
                    } else {
                        cellList = new ArrayList<>();
                        cellList.add(cells.get(i));
                        map.put(key, cellList);
                    }
                }

            }
            Set<Integer> numbers = map.keySet();
            for (Integer key : numbers) {
                List<Cell> cellList = map.get(key);
                if (cellList != null && cellList.size() > 1) {
                    //DOC 两个以上重复
                    for (Cell cell : cellList) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Renders a printable copy at the view's size: block centres, cell borders, clue digits
         * and block outlines, but no selection, player digits, marks or duplicate outlines. Clue
         * cells always hold a solution digit, so no zero check is needed. Synchronized with
         * initCells because the print worker thread calls it.
         */
        public synchronized Bitmap getBitmap() {
            //bitmap为要截取的位图
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // DOC 先画组中心
            for (int i = 0; i < LEVEL; i++) {
                canvas.drawPath(groups.get(i).centerCell.path, groupCenterFillPaint);
            }
            //画网格
            //单元格
            for (int i = 0; i < cells.size(); i++) {
                canvas.drawPath(cells.get(i).path, cellBigLinePaint);
                if (!cells.get(i).editor) {
                    canvas.drawText(String.valueOf(cells.get(i).number), cells.get(i).rect.centerX(), cells.get(i).baseline, cellNumberPaint);
                }
            }
            //画区块外轮廓
            for (Path path : outLinePathes) {
                canvas.drawPath(path, outLinePaint);
            }
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * Renders the print page off the UI thread: onPreExecute shows the wait overlay,
     * doInBackground calls genPrintPage, and onPostExecute hides the overlay and opens
     * PrintTemplateActivity with the saved image's Uri in the "imageUri" extra.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        /**
         * A weak reference, so a pending task does not keep a closed activity reachable.
         */
        private WeakReference<SudokuHexActivity> activityWeakReference;

        PrintTask(SudokuHexActivity context) {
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
            //跳转到打印界面
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show,
                    R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        /**
         * Runs instead of onPostExecute after a cancel; hides the overlay only if the activity is
         * still reachable.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            SudokuHexActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a hexagon with vertical sides and points at top and bottom, then moves it to (starX,
     * startY). The vertices use sideLength as a unit, so each edge is 2 * sideLength long: (0, s)
     * to (√3 s, 0) measures √(3s² + s²) = 2s, and the shape is 4 units tall and 2√3 units wide.
     */
    private Path genHexagonPath(float sideLength, float starX, float startY) {
        Path path = new Path();
        float len_x = (float) Math.sqrt(3) * sideLength;
        path.moveTo(0f, sideLength);
        path.lineTo(len_x, 0f);
        path.lineTo(2 * len_x, sideLength);
        path.lineTo(2 * len_x, 3 * sideLength);
        path.lineTo(len_x, 4 * sideLength);
        path.lineTo(0, 3 * sideLength);

        //DOC 封闭单元格
        path.close();

        path.offset(starX, startY);
        return path;
    }

    /**
     * Traces the outer border of a block of seven cells, two on top, three across the middle and
     * two below. It starts at the left shoulder of the top-left cell and runs clockwise, giving a
     * shape 6√3 units wide and 10 units tall (three rows stepping 3 units plus one 4-unit cell),
     * then moves it to (startX, startY).
     */
    private Path genBigHexOutLinePath(float sideLength, float startX, float startY) {
        Path path = new Path();
        float len_x = (float) Math.sqrt(3) * sideLength;
        path.moveTo(1 * len_x, 1 * sideLength);
        path.lineTo(2 * len_x, 0f * sideLength);
        path.lineTo(3 * len_x, 1 * sideLength);
        path.lineTo(4 * len_x, 0f * sideLength);
        path.lineTo(5 * len_x, 1 * sideLength);
        path.lineTo(5 * len_x, 3 * sideLength);
        path.lineTo(6 * len_x, 4 * sideLength);
        path.lineTo(6 * len_x, 6 * sideLength);
        path.lineTo(5 * len_x, 7 * sideLength);
        path.lineTo(5 * len_x, 9 * sideLength);
        path.lineTo(4 * len_x, 10 * sideLength);
        path.lineTo(3 * len_x, 9 * sideLength);
        path.lineTo(2 * len_x, 10 * sideLength);
        path.lineTo(1 * len_x, 9 * sideLength);
        path.lineTo(1 * len_x, 7 * sideLength);
        path.lineTo(0 * len_x, 6 * sideLength);
        path.lineTo(0 * len_x, 4 * sideLength);
        path.lineTo(1 * len_x, 3 * sideLength);
        path.close();

        path.offset(startX, startY);
        return path;
    }
}

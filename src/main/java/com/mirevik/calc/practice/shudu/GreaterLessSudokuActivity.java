/*
 * Runs a Sudoku game with greater-than and less-than clues. onCreate wires nine digit buttons and
 * the clear, mark and check buttons to a GameView built in code. Once laid out, the view sizes
 * itself, makes a puzzle by blanking cells of a SudokuGen grid, and adds random inequality clues
 * between neighbouring cells where at least one is blank. Touches select an editable cell, and
 * digit buttons either fill it or toggle pencil marks; once every cell is filled with no mark mode
 * left on, the board is judged and either a win dialog opens or conflicts turn red. The menu
 * changes difficulty, resets entries, or starts a PrintTask that renders six new puzzles onto a
 * page image off the main thread and opens a print screen with the saved image's Uri.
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

public class GreaterLessSudokuActivity extends AdActivity {

    private static final String TAG = "GreaterLessSudokuActivity";
    private static final int CELL_COUNT = 9;
    private static final int ROW_IN_BLOCK_COUNT = 3;
    private static final int COLUMN_IN_BLOCK_COUNT = 3;

    /**
     * Digit buttons; after onCreate, btns[k] enters digit k + 1 into the selected cell through a
     * NumberClick.
     */
    Button btns[] = new Button[CELL_COUNT];

    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final String PREF_PUZZLE = "puzzle";
    /**
     * Created in code in onCreate rather than inflated, then placed by a ConstraintSet.
     */
    GameView gameView;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;

    private ViewGroup viewWait;
    /**
     * Kept so onDestroy and onBackPressed can cancel it while it is still running.
     */
    private PrintTask printTask;
    /**
     * Toolbar title read from the "name" intent extra; a fixed title is used when the extra is
     * absent.
     */
    String title;

    /**
     * Appends each value's decimal text in order. For values 0 to 9 that is one character per
     * cell, which is what fromPuzzleString expects, e.g. {5, 0, 3} gives "503".
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Turns each character into a value by subtracting '0', so "503" gives {5, 0, 3}. The result
     * has exactly as many entries as the string has characters.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Turns the digit buttons and the clear, mark and check buttons on or off together. They are
     * turned off after a win, so input stops until startNew or reset turns them back on.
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
        getMenuInflater().inflate(R.menu.activity_shudu_honeycomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_print) {
            // A new task is built on every press because an AsyncTask instance can be executed
            // only once.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        } else if (id == R.id.action_reset) {
            // Asks for confirmation first, because reset wipes every entry and pencil mark the
            // player has made.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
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
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu2);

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
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);
        // The loop has no update clause. btns[i] is evaluated before ++i runs, so btns[0] gets
        // NumberClick(1), and so on up to btns[8] with NumberClick(9).
        for (int i = 0; i < CELL_COUNT; ) {
            btns[i].setOnClickListener(new NumberClick(++i));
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

        // The game view is inserted at child index 1 and constrained between the app bar and the
        // button row. Both dimensions are MATCH_CONSTRAINT with ratio "1", which gives the largest
        // square that fits that space.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        final int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        final int space = getResources().getDimensionPixelOffset(R.dimen.dp8);
        // This 16dp padding is subtracted in init when sizing the cells, and the drawing code
        // translates by it before drawing cells.
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // The wait overlay starts hidden and is brought in front of the game view, so it covers
        // the board while PrintTask shows it.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posting defers setup until after layout, when getWidth and getHeight are no longer zero.
        // init must run before genNewBoardData because convertToCells reads perCellLength and the
        // paints that init creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the overlay is
        // hidden here as well as in the task.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen index is stored with setDifficult before startNew, because startNew generates the
     * next board from that stored value and animates the old board away.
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
     * Shown by setCellNumber after a winning entry, while the number buttons are disabled. "Play
     * again" keeps the current difficulty, and the negative button opens the level choice instead.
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
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Draws a fixed 1800 by 2750 pixel page with a title box, six puzzles and a footer, then saves
     * it. It runs inside PrintTask.doInBackground.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // init paint
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paintDivider = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        float baseLine;
        float fontX = 50;

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * fontX);
        RectF rect = new RectF(0, 0, 1400, 150);
        // The baseline centres the text vertically in the rect. For example, with a rect from 0 to
        // 150, font metrics top -74 and bottom 20, it is (150 - (-54)) / 2 = 102.
        baseLine = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
        canvas.save();
        canvas.translate(200.0f, 200.0f);
        canvas.drawRoundRect(rect, fontX * 0.3f, fontX * 0.3f, paint);
        canvas.drawText(getString(R.string.shudu_app_name), rect.centerX(), baseLine, textPaint);
        canvas.restore();

        canvas.save();
        // The six puzzles sit in two columns and three rows. The offsets are x * 800 and y * 700
        // from (200, 500), so the top-left corners fall at x 200 or 1000 and y 500, 1200 or 1900,
        // each 600 pixels square. The last row ends at 2500, above the footer at 2650.
        canvas.translate(200.0f, 500.0f);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 2; x++) {
                canvas.save();
                canvas.translate(x * fontX * 16, y * fontX * 14);
                // Each getBitmap call generates a fresh puzzle, so the six boards on the page
                // differ from each other and from the one on screen.
                Bitmap map = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), map);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();

        Drawable drawable = ContextCompat.getDrawable(GreaterLessSudokuActivity.this, R.drawable.print_logo);
        // The logo fills a 100 by 100 box in the bottom-left corner below the footer line.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);

        // draw footer
        float footerY = 2650;
        canvas.drawLine(0, footerY, 1800, footerY, paintDivider);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(0.5f * fontX);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String instructions = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(instructions, 350, footerY + fontX / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, footerY + fontX / 2, textPaint);

        // Saved as PNG through ShareUtils; the Uri it returns is what onPostExecute passes to the
        // print screen.
        return new ShareUtils().saveImage(GreaterLessSudokuActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cancellation as in onDestroy, then the activity finishes with a slide-out
        // animation.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * One square of the 9 by 9 board. indexX is its column and indexY its row, matching
     * cells[indexY][indexX] in GameView. A number of 0 means empty.
     */
    class Cell {
        private int indexX;
        private int indexY;
        // The actual cell number.
        private int number;
        // The number used to cal Greater and Less.
        private int genNumber;
        /**
         * Y coordinate that centres the main digit vertically in rect, set by convertToCells.
         */
        private float baseline;
        private RectF rect;
        /**
         * True when the cell was blank in the generated puzzle, which makes it selectable and
         * editable. Given cells are false and are never changed by input.
         */
        private boolean editor;
        /**
         * Set by checkDuplicates for repeated digits or broken clues, and cleared by
         * clearDuplicateState. onDraw paints flagged cells in red.
         */
        private boolean duplicate;
        /**
         * Pencil mode. While true, digit buttons toggle markNumbers instead of setting number, and
         * isFillInAll treats the board as unfinished.
         */
        private boolean mark = false;
        /**
         * Slot v - 1 holds v when v is pencilled in, and 0 otherwise.
         */
        private int markNumbers[] = new int[CELL_COUNT];
        /**
         * Baselines for the three rows of the 3 by 3 pencil grid drawn inside the cell.
         */
        private float markBaselines[] = new float[3];

        /**
         * Toggles the pencil mark for digit i, which must be 1 to 9 or the index goes out of
         * range. For example, calling it twice with 4 sets slot 3 to 4 and then back to 0.
         */
        public void updateMarkNumber(int i) {
            if (markNumbers[i - 1] == i) {
                markNumbers[i - 1] = 0;
            } else {
                markNumbers[i - 1] = i;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * A clue between cell0 and its right or lower neighbour cell1. TYPE_GT means cell0's value
     * must be greater. rect spans the two cell centres and path holds the chevron drawn there.
     */
    class Inequality {
        private RectF rect;
        /**
         * genInequalities sets this to true for side-by-side pairs, whose chevron stands upright,
         * and to false for stacked pairs.
         */
        private boolean vertical;
        private int type;
        private Cell cell0, cell1;
        private Path path;

        public Inequality(Cell cell0, Cell cell1) {
            this.cell0 = cell0;
            this.cell1 = cell1;
        }

        public boolean isVertical() {
            return vertical;
        }

        public void setVertical(boolean vertical) {
            this.vertical = vertical;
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
         * Both cells hold a digit; checkDuplicates only judges a clue once this is true.
         */
        public boolean isFillInAll() {
            return cell0.number != 0 && cell1.number != 0;
        }
    }

    /**
     * Draws the board and handles touches. Button handlers change the shared state (cells,
     * inequalities, selectedCell, duplicate flags) and then call postInvalidate, and onDraw
     * renders only from that state. init must run once the view has a size, before any other
     * member is used.
     */
    class GameView extends View {
        private static final int TYPE_GT = 0;     // >
        private static final int TYPE_LT = 1;     // <

        /**
         * One of the DIFFICULTY_ constants. getBitmap and startNew read it when generating a new
         * puzzle.
         */
        private int difficult;
        private Cell selectedCell;
        /**
         * Side of one cell in pixels, set by init. Every cell rect, line position and font size is
         * derived from it.
         */
        private float perCellLength;
        /**
         * Rotation in degrees of the old-board snapshot during the new-game animation, from 0 to
         * 90.
         */
        private float angle = 0;
        /**
         * Snapshot of the previous board, drawn by startNew and shown rotating away while
         * completeAnimator runs.
         */
        private Bitmap completeBitmap;
        /**
         * The current puzzle flattened row by row into 81 values, with 0 for blanks.
         */
        public int[] puzzle;
        /**
         * Indexed [row][column]; replaced wholesale by genNewBoardData.
         */
        private Cell[][] cells;
        private Paint hightlightRelatedCellFillPaint;
        private Paint inequalityPaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        Paint outLinePaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint duplicateCellPaint;
        ValueAnimator completeAnimator;
        RectF rectOutline;
        /**
         * Draws into completeBitmap; startNew uses it.
         */
        private Canvas canvas;
        /**
         * False until the first genNewBoardData. Before then cells is null, so onDraw draws
         * nothing.
         */
        private boolean initialled = false;
        /**
         * The grid that blank copies before clearing cells. convertToCells copies it into each
         * Cell's genNumber, and genInequalities uses that value to choose clue directions.
         */
        private int[][] board;
        /**
         * Cells tinted while a finger is down; filled on ACTION_DOWN and emptied on ACTION_UP.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        private List<Inequality> inequalities = new ArrayList<>();

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public void init() {
            // decide which size can fill screen
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                // For example, a 1080 by 1080 view with 42 pixels of padding on each side gives
                // (1080 - 84) / 9, about 110.67 pixels per cell.
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / (float) CELL_COUNT;
            }

            float fontSpace = getResources().getDimension(R.dimen.dp8);
            // The outline rect is in view coordinates, inset 8dp from each edge, and is drawn
            // before the padding translation.
            rectOutline = new RectF(fontSpace, fontSpace, getWidth() - fontSpace, getHeight() - fontSpace);

            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            inequalityPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            inequalityPaint.setStrokeCap(Paint.Cap.SQUARE);
            inequalityPaint.setStrokeJoin(Paint.Join.ROUND);
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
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

            // Sized to the padded content area, the same area the cells occupy.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Over 800 ms the fraction maps to an angle up to 90 degrees, and each update requests
            // a redraw. onDraw shows the snapshot only while the animator is started.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = (animation.getAnimatedFraction() * 90);
                postInvalidate();
            });
        }

        /**
         * Builds a separate puzzle and clue set for printing, without touching the on-screen cells
         * or inequalities, and draws the givens, grid lines and clues onto a view-sized bitmap.
         * getPuzzle also stores the new grid in board, and convertToCells reads it next, so the
         * two run together under the same lock as genNewBoardData.
         */
        protected Bitmap getBitmap() {
            Cell[][] cells;
            synchronized (this) {
                cells = convertToCells(getPuzzle(difficult));
            }
            List<Inequality> inequalities = genInequalities(cells);
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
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

            // Lines where i is a multiple of 3 (0, 3, 6, 9) are thick block borders. The other six
            // in each direction are thin.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            for (Inequality inequality : inequalities) {
                canvas.save();
                // Shrinks each chevron to 60% around the centre of its clue rect, which lies on
                // the border between the two cells.
                canvas.scale(0.6f, 0.6f, inequality.rect.centerX(), inequality.rect.centerY());
                canvas.drawPath(inequality.path, inequalityPaint);
                canvas.restore();
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draw order matters: highlights and selection first so digits stay visible on top,
            // then digits, grid lines, clues, and finally the rotating snapshot covering
            // everything.
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            // Width of one column of the 3 by 3 pencil grid inside a cell.
            float w = perCellLength / ROW_IN_BLOCK_COUNT;
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    // The two loops together visit each cell once. The duplicate test comes first,
                    // so both given and entered digits turn red when flagged.
                    if (cells[column][row].duplicate) {
                        canvas.drawText(String.valueOf(cells[column][row].number), cells[column][row].rect.centerX(), cells[column][row].baseline, duplicateCellPaint);
                    } else if (cells[column][row].editor) {
                        // A cell in mark mode shows a short diagonal stroke across its top-left
                        // corner and its pencil marks instead of its main digit.
                        if (cells[column][row].mark) {
                            canvas.drawLine(cells[column][row].rect.left + cells[column][row].rect.width() * 0.25f, cells[column][row].rect.top, cells[column][row].rect.left, cells[column][row].rect.top + cells[column][row].rect.height() * 0.25f, cellSmallLinePaint);
                            int markNumbers[] = cells[column][row].markNumbers;
                            // Slot i * 3 + j is drawn at pencil row i and column j, so digit 5
                            // (slot 4) sits in the centre and 7 (slot 6) at the bottom-left.
                            for (int i = 0; i < 3; i++) {
                                for (int j = 0; j < 3; j++) {
                                    if (markNumbers[i * 3 + j] != 0) {
                                        // A pencil mark equal to the cell's stored number uses the
                                        // darker corner paint; the others use the lighter gray
                                        // one.
                                        if (markNumbers[i * 3 + j] == cells[column][row].number) {
                                            canvas.drawText(String.valueOf(markNumbers[i * 3 + j]), cells[column][row].rect.left + (j + 0.5f) * w, cells[column][row].markBaselines[i], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(markNumbers[i * 3 + j]), cells[column][row].rect.left + (j + 0.5f) * w, cells[column][row].markBaselines[i], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else if (cells[column][row].number != 0) {
                            canvas.drawText(String.valueOf(cells[column][row].number), cells[column][row].rect.centerX(), cells[column][row].baseline, cellEditorNumberPaint);
                        }
                    } else if (cells[column][row].number != 0) {
                        canvas.drawText(String.valueOf(cells[column][row].number), cells[column][row].rect.centerX(), cells[column][row].baseline, cellNumberPaint);
                    }
                }
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            for (Inequality inequality : inequalities) {
                canvas.save();
                canvas.scale(0.6f, 0.6f, inequality.rect.centerX(), inequality.rect.centerY());
                canvas.drawPath(inequality.path, inequalityPaint);
                canvas.restore();
            }
            // The snapshot turns about (0, getHeight()) in content coordinates, so as angle
            // approaches 90 it swings off the board and reveals the new puzzle drawn underneath.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }
            canvas.restore();
        }

        /**
         * Called on ACTION_UP so the touch also counts as a click for accessibility services.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The touch point is shifted by the padding to match the cell rects, which are
                    // in content coordinates. A touch on a given cell or outside the board keeps
                    // the previous selection.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        // Passing false highlights only the 3 by 3 block of the selected cell.
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }
            // Returning true keeps this view receiving the gesture, so ACTION_UP arrives to clear
            // the highlight.
            return true;
        }


        /**
         * Fills hightlightRelatedCells with the selected cell's block, including the cell itself.
         * With showRowColumn, the rest of its row and column are added too. For example, indexX 4
         * and indexY 7 give block rows 6 to 8 and columns 3 to 5. selectedCell must not be null.
         */
        private void getAllRelatedCells(boolean showRowColumn) {
            hightlightRelatedCells.clear();
            if (showRowColumn) {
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
            int column = selectedCell.indexX / 3;
            int row = selectedCell.indexY / 3;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    hightlightRelatedCells.add(cells[row * 3 + i][column * 3 + j]);
                }
            }
        }

        /**
         * Every touch clears the red conflict flags first. The first editable cell whose rect
         * contains the point becomes selectedCell.
         */
        private boolean findToucheCell(int x, int y) {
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
         * Replaces the whole board: the puzzle and cells are rebuilt under the lock shared with
         * getBitmap, then new clues are generated. selectedCell is dropped because it pointed into
         * the discarded cells.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            inequalities.clear();
            this.difficult = difficult;
            synchronized (this) {
                puzzle = getPuzzle(difficult);
                cells = convertToCells(puzzle);
            }
            inequalities.addAll(genInequalities(cells));
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Returns each editable cell to empty with no pencil marks and mark mode off; givens keep
         * their digits. The buttons are re-enabled so play can resume after a win.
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
            // Also clears the duplicate flags; the selected cell is already empty at this point.
            clearCellNumber();
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * Does nothing without a selected cell. In mark mode the digit toggles a pencil mark;
         * otherwise it becomes the cell's number.
         */
        protected void setCellNumber(int value) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(value);
                } else {
                    selectedCell.number = value;
                    // The board is judged only once every cell is filled with no mark mode on. A
                    // full but wrong board gets its conflicts flagged red automatically.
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
         * In mark mode only the pencil marks are erased and the main number stays; otherwise the
         * main number is erased.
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
         * False as soon as any cell is empty or still in mark mode.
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
         * This checks each row, column and block with MathUtils.allDistinct, then every inequality
         * clue against the entered numbers.
         */
        protected boolean isWin() {
            // Repeats the completeness test, so isWin returns false by itself for any unfinished
            // board.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }
            // Full fill in and no mark
            for (int i = 0; i < CELL_COUNT; i++) {
                // Gathers row i.
                int[] elemtns = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    elemtns[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(elemtns)) {
                    return false;
                }
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] elemtns = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    // Gathers column i.
                    elemtns[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(elemtns)) {
                    return false;
                }
            }

            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    int[] elemtns = new int[CELL_COUNT];
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                            // Gathers block (i, j). Cell (k, l) of the block goes to slot k * 3 +
                            // l, giving nine values per block.
                            elemtns[k * ROW_IN_BLOCK_COUNT + l] = cells[i * ROW_IN_BLOCK_COUNT + k][j * COLUMN_IN_BLOCK_COUNT + l].number;
                        }
                    }
                    if (!MathUtils.allDistinct(elemtns)) {
                        return false;
                    }
                }
            }
            // Compares the entered numbers against each clue. Both tests are strict, so equal
            // values fail neither.
            for (Inequality inequality : inequalities) {
                if (inequality.getType() == TYPE_GT) {
                    if (inequality.cell0.number < inequality.cell1.number) {
                        return false;
                    }
                }
                if (inequality.getType() == TYPE_LT) {
                    if (inequality.cell0.number > inequality.cell1.number) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Builds a fresh Cell grid from a flat 81-value puzzle. It requires board to hold the
         * matching grid from getPuzzle, and init to have set perCellLength and the paints. For
         * example, i = 40 gives x 4 and y 4, with a rect from 4 to 5 cell lengths on both axes.
         */
        private Cell[][] convertToCells(int[] puz) {
            final float w = perCellLength / 3f;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puz.length; i++) {
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = puz[i];
                cells[y][x].genNumber = board[y][x];
                cells[y][x].editor = (puz[i] == 0);
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                cells[y][x].rect = new RectF(perCellLength * cells[y][x].indexX,
                        perCellLength * cells[y][x].indexY,
                        perCellLength * (cells[y][x].indexX + 1),
                        perCellLength * (cells[y][x].indexY + 1));
                // Centres the main digit vertically using the cell paint's font metrics.
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2f;
                cells[y][x].duplicate = false;
                // Row 0 of the pencil grid is centred in the top third of the cell; rows 1 and 2
                // are each w lower.
                cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top + w - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2f;
                cells[y][x].markBaselines[1] = cells[y][x].markBaselines[0] + w;
                cells[y][x].markBaselines[2] = cells[y][x].markBaselines[1] + w;
            }
            return cells;
        }

        /**
         * Generates a new grid each call, keeps it in board for convertToCells, and blanks a
         * per-block count of cells chosen by difficulty: easy 3 to 6, medium 5 to 7, hard 7 to 8,
         * and 3 to 7 for any other value.
         */
        private int[] getPuzzle(int difficulty) {
            SudokuGen sudokuGen = new SudokuGen();
            int[][] board = sudokuGen.getRandomdoku();
            this.board = board;
            int[][] puzzle = null;
            switch (difficulty) {
                case DIFFICULTY_EASY:
                    puzzle = blank(board, 3, 6);
                    break;
                case DIFFICULTY_MEDIUM:
                    puzzle = blank(board, 5, 7);
                    break;
                case DIFFICULTY_HARD:
                    puzzle = blank(board, 7, 8);
                    break;
                default:
                    puzzle = blank(board, 3, 7);
                    break;
            }
            return convert(puzzle);
        }

        /**
         * Copies the grid, then blanks cells block by block. Outer i picks the block column and j
         * the block row.
         */
        private int[][] blank(int[][] board, int min, int max) {
            int[][] puzzle = new int[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < board.length; i++) {
                for (int j = 0; j < board[0].length; j++) {
                    puzzle[i][j] = board[i][j];
                }
            }

            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    Random random = new Random();
                    // nextInt(max - min + 1) + min gives min to max inclusive; easy is nextInt(4)
                    // + 3, giving 3 to 6.
                    int blankCount = random.nextInt(max - min + 1) + min;
                    int[] nums = MathUtils.randomNumber(0, puzzle.length, blankCount);
                    for (int num : nums) {
                        // Each value addresses a cell inside the block: row num / 3 and column num
                        // % 3, so 7 is row 2, column 1.
                        int y = num / 3;
                        int x = num % 3;
                        puzzle[j * 3 + y][i * 3 + x] = 0;
                    }
                }
            }
            return puzzle;
        }

        /**
         * Flattens row by row. Row i fills slots i * 9 to i * 9 + 8, the same order convertToCells
         * reads.
         */
        private int[] convert(int[][] puzzle) {
            int[] arrayRet = new int[puzzle.length * puzzle.length];
            for (int i = 0; i < puzzle.length; i++) {
                System.arraycopy(puzzle[i], 0, arrayRet, i * puzzle[i].length, puzzle[i].length);
            }
            return arrayRet;
        }

        /**
         * Toggles pencil mode on the selected cell; nothing happens without a selection.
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
         * Only sets flags; clearDuplicateState removes them. Rows, columns and blocks are scanned
         * for repeated digits, then every fully filled clue is checked. Empty cells are ignored
         * throughout.
         */
        public void checkDuplicates() {
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells.add(this.cells[i][j]);
                }
                findDuplicates(cells);
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> cells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells.add(this.cells[j][i]);
                }
                findDuplicates(cells);
            }
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    List<Cell> cells = new ArrayList<>();
                    for (int k = 0; k < ROW_IN_BLOCK_COUNT; k++) {
                        for (int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++) {
                            cells.add(this.cells[i * ROW_IN_BLOCK_COUNT + k][j * COLUMN_IN_BLOCK_COUNT + l]);
                        }
                    }
                    findDuplicates(cells);
                }
            }
            // A broken clue flags both of its cells, so they show in red like repeated digits.
            // Clues with an empty cell are skipped.
            for (Inequality item : inequalities) {
                if (item.isFillInAll()) {
                    if (item.getType() == TYPE_GT && item.cell0.number < item.cell1.number) {
                        item.cell0.duplicate = true;
                        item.cell1.duplicate = true;
                        continue;
                    }
                    if (item.getType() == TYPE_LT && item.cell0.number > item.cell1.number) {
                        item.cell0.duplicate = true;
                        item.cell1.duplicate = true;
                        continue;
                    }
                }
            }
            postInvalidate();
        }

        /**
         * Groups the non-zero cells by digit and flags every cell whose digit occurs more than
         * once. For example, a row holding 5 in two cells flags both, and a single 5 stays
         * unflagged.
         */
        private void findDuplicates(List<Cell> cells) {
            // k->number, v-> duplicate cells;
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int k = 0; k < cells.size(); k++) {
                if (cells.get(k).number != 0) {
                    int key = cells.get(k).number;
                    List<Cell> listValue = map.get(key);
                    if (listValue != null) {
                        listValue.add(cells.get(k));
                    } else {
                        listValue = new ArrayList<>();
                        listValue.add(cells.get(k));
                        map.put(key, listValue);
                    }
                }
            }
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                List<Cell> listValue = map.get(key);
                if (listValue != null) {
                    if (listValue.size() > 1) {
                        for (Cell item : listValue) {
                            item.duplicate = true;
                        }
                    }
                }
            }
        }

        /**
         * Needs init to have run. It draws the current board into completeBitmap, generates the
         * next board at the stored difficulty, and starts the animation that rotates the snapshot
         * away over the new board.
         */
        public void startNew() {
            setBtnsEnable(true);
            canvas.drawColor(Color.WHITE);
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

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            genNewBoardData(difficult);
            completeAnimator.start();
        }

        /**
         * Adds clues between right and lower neighbours where at least one cell is blank, each
         * with a 1 in 4 chance. FACTOR is a sixth of a cell. With perCellLength 120, FACTOR is 20,
         * and the clue between cells (0, 0) and (0, 1) has a rect from x 60 to 180 centred on the
         * shared border at 120.
         */
        private List<Inequality> genInequalities(Cell[][] cells) {
            final float FACTOR = perCellLength / 6;
            List<Inequality> inequalities = new ArrayList<>();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    Cell cur = cells[i][j];
                    if (j + 1 < CELL_COUNT) {
                        Cell ne = cells[i][j + 1];
                        // A clue is only placed where at least one cell is blank, never between
                        // two givens.
                        if (cur.number == 0 || ne.number == 0) {
                            Random random = new Random();
                            int value = random.nextInt(4);
                            if (value == 1) {
                                Inequality inequality = new Inequality(cur, ne);
                                RectF rect = new RectF(
                                        cur.rect.centerX(),
                                        cur.rect.top,
                                        ne.rect.centerX(),
                                        cur.rect.bottom);
                                // Direction comes from genNumber, the grid values, not from
                                // anything the player entered.
                                if (cur.genNumber > ne.genNumber) {
                                    inequality.setType(TYPE_GT);
                                    inequality.path = new Path();
                                    // The rect is six FACTORs wide, so left + 2 * FACTOR equals
                                    // centreX - FACTOR. With FACTOR 20 and the rect from 60 to
                                    // 180, this gives points (100, 20), (140, 60) and (100, 100),
                                    // a '>' pointing to the right cell.
                                    inequality.path.moveTo(rect.left + 2 * FACTOR, rect.top + FACTOR);
                                    inequality.path.lineTo(rect.centerX() + FACTOR, rect.centerY());
                                    inequality.path.lineTo(rect.left + 2 * FACTOR, rect.bottom - FACTOR);
                                } else {
                                    inequality.setType(TYPE_LT);
                                    inequality.path = new Path();
                                    // Mirrors the '>' shape into a '<' pointing at the left cell,
                                    // which is the larger one.
                                    inequality.path.moveTo(rect.centerX() + FACTOR, rect.top + FACTOR);
                                    inequality.path.lineTo(rect.centerX() - FACTOR, rect.centerY());
                                    inequality.path.lineTo(rect.centerX() + FACTOR, rect.bottom - FACTOR);
                                }
                                inequality.setVertical(true);
                                inequality.setRect(rect);
                                inequalities.add(inequality);
                            }
                        }
                    }
                    if (i + 1 < CELL_COUNT) {
                        Cell ne = cells[i + 1][j];
                        if (cur.number == 0 || ne.number == 0) {
                            Random random = new Random();
                            int value = random.nextInt(4);
                            // The lower-neighbour test is the last step of this j iteration, so
                            // continue only skips adding this clue.
                            if (value != 1) {
                                continue;
                            }
                            RectF rect = new RectF(
                                    cur.rect.left,
                                    cur.rect.centerY(),
                                    cur.rect.right,
                                    ne.rect.centerY());
                            Inequality inequality = new Inequality(cur, ne);
                            // The chevron opens toward the larger cell: wide at the top with its
                            // point down when the upper cell is greater.
                            if (cur.genNumber > ne.genNumber) {
                                inequality.setType(TYPE_GT);
                                inequality.path = new Path();
                                inequality.path.moveTo(rect.centerX() - 2 * FACTOR, rect.centerY() - FACTOR);
                                inequality.path.lineTo(rect.centerX(), rect.centerY() + FACTOR);
                                inequality.path.lineTo(rect.centerX() + 2 * FACTOR, rect.centerY() - FACTOR);
                            } else {
                                inequality.setType(TYPE_LT);
                                inequality.path = new Path();
                                inequality.path.moveTo(rect.centerX() - 2 * FACTOR, rect.centerY() + FACTOR);
                                inequality.path.lineTo(rect.centerX(), rect.centerY() - FACTOR);
                                inequality.path.lineTo(rect.centerX() + 2 * FACTOR, rect.centerY() + FACTOR);
                            }
                            inequality.setVertical(false);
                            inequality.setRect(rect);
                            inequalities.add(inequality);
                        }
                    }
                }
            }
            return inequalities;
        }


    }

    /**
     * Sends its fixed digit, 1 to 9, to setCellNumber.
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
     * Static and holding the activity only through a WeakReference, so the running task does not
     * keep a finished activity strongly reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<GreaterLessSudokuActivity> activityWeakReference;

        PrintTask(GreaterLessSudokuActivity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait overlay on the main thread before the page is drawn.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay, then opens the print screen with the saved image's Uri under the
            // "imageUri" extra.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Draws and saves the whole page off the main thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Hides the overlay if the activity is still reachable.
            GreaterLessSudokuActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}

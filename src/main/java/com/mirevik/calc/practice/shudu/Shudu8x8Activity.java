/*
 * Runs an 8×8 number-placement puzzle whose boxes are two rows by four columns, and also builds a
 * printable sheet of six puzzles. The activity wires eight number buttons and the clear, mark and
 * check buttons to the inner GameView, which holds the Cell grid, the selected cell and the
 * highlight list. GameView must run init before genNewBoardData, because cell geometry depends on
 * the measured size and on the paints. Any entry can end the game: a full, valid grid disables
 * input and shows the win dialog, and startNew snapshots the old board into a bitmap that rotates
 * away over the new one. PrintTask calls genPrintPage off the main thread and hands the saved
 * image to the print screen.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class Shudu8x8Activity extends AdActivity {
    /**
     * Difficulty indexes passed to getPuzzle. They match the positions chosen in the level dialog,
     * and 0 is used for the first board.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;

    private static final String TAG = "Shudu8x8Activity";
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    GameView gameView;
    private static final int CONTINUE = -1;
    private static final String PREF_PUZZLE = "puzzle";
    private ViewGroup viewWait;
    private PrintTask printTask;
    /**
     * Grid size and box shape: boxes of 4 columns and 2 rows give eight cells per box and eight
     * boxes, which the box loops in isWin, checkDuplicates and getAllRelatedCells rely on.
     */
    private final int CELL_COUNT = 8;
    private final int COLUMN_IN_BLOCK_COUNT = 4;
    private final int ROW_IN_BLOCK_COUNT = 2;
    String title;

    public Shudu8x8Activity() {
    }

    /**
     * Appends each value's decimal form, so only single-digit values round-trip through
     * fromPuzzleString; {1,0,2} becomes "102".
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Turns each character into its digit by subtracting '0', one array slot per character; "102"
     * gives {1,0,2}, and non-digit characters yield values outside 0–9.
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
     * Called with false after a win so no more entries land on the finished board, and with true
     * by startNew to re-enable them.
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Asks for confirmation before reset, which rebuilds the grid from the stored puzzle
            // and drops every entry and mark while keeping the given numbers.
            case R.id.action_reset:
                AlertDialog dialog = new AlertDialog.Builder(Shudu8x8Activity.this)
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
                        .create();
                dialog.show();
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_intro:
                Intent intro = new Intent(Shudu8x8Activity.this, IntroActivity.class);
                intro.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intro);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            // The page is built in a background task so the wait overlay can show. The task is
            // kept in a field so onDestroy and onBackPressed can cancel it.
            case R.id.action_print:

                printTask = new PrintTask(this);
                printTask.execute();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Number buttons in order; the button at index i enters i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_l_8);

        Intent intent = getIntent();

        // The caller may pass a title in the "name" extra; without it a fixed title is used.
        title = intent.getStringExtra("name");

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

        // Each listener captures its own digit, so the eight buttons enter 1 through 8.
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

        // GameView is created in code rather than inflated, so it needs an explicit id for the
        // ConstraintSet calls below to address it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int border = getResources().getDimensionPixelOffset(R.dimen.dp8);

        gameView.setPadding(padding, padding, padding, padding);

        // Stretches the view between the app bar and the button row across the full width. The "1"
        // ratio forces it square, so both branches in init give the same cell size.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);

        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);

        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        set.applyTo(constraintLayout);

        // The wait overlay starts hidden and is raised above the newly added game view so it
        // covers the board while printing.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Deferred until after layout, because init reads getWidth and getHeight, which are zero
        // before then. init must also come before genNewBoardData, since convertToCells uses
        // perCellLength and the text paints that init creates.
        gameView.post(()-> {
            gameView.init();
            gameView.genNewBoardData(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a print still in progress when the activity goes away, and hides the overlay that
        // the task's onPreExecute showed.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    private void showLevelDialog() {
        // The listener's position is the chosen entry of the difficulty array. It is stored as the
        // new difficulty before startNew builds a board at that level.
        LevelDialogFragment dialog = new LevelDialogFragment(getResources()
                .getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int position) {
                        gameView.setDifficult(position);
                        gameView.startNew();
                    }
                });
        dialog.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown after setCellNumber has disabled the buttons. Both "play again" and a level choice go
     * through startNew, which re-enables them, while cancel leaves them disabled.
     */
    private void showWinDialog() {
        AlertDialog dialog = new AlertDialog.Builder(Shudu8x8Activity.this)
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
                .create();
        dialog.show();
    }

    /**
     * Listener for one number button; the digit is fixed at construction and forwarded to
     * setCellNumber.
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
     * One grid square. number is 0 when empty. editor is true only for squares that were 0 in the
     * puzzle, so givens can never be selected or changed. mark switches the square to pencil
     * marks, and duplicate asks onDraw to shade it.
     */
    class Cell {
        private int indexX;
        private int indexY;

        private int number;
        private RectF rect;
        private float baseline;
        private boolean editor;
        private boolean mark = false;
        private boolean duplicate;
        /**
         * Pencil marks stored by position: slot n − 1 holds n when marked or 0 when not, and
         * onDraw lays the eight slots out as two rows of four. markBaselines are the text
         * baselines of those two rows.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        private float[] markBaselines = new float[2];

        /**
         * Toggles one pencil mark: pressing 3 twice stores 3 in slot 2 and then clears it. number
         * must be 1–8, or the slot index falls outside the array.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Empties all eight pencil slots; the cell's main number is untouched.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Draws the board and handles input. cells is indexed [row][column]. Every Cell rect uses
     * coordinates that start at the padding corner, so drawing and touch both shift by the padding
     * first.
     */
    class GameView extends View {
        private float perCellLength;
        private RectF rectOutline;
        private Paint outLinePaint;
        private Paint cellBigLinePaint;
        private Paint cellSmallLinePaint;
        private TextPaint cellNumberPaint;
        private TextPaint cellCornerSmallNumberPaint;
        private TextPaint cellEditorNumberPaint;
        private Cell selectedCell;
        private Paint selectedCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        private List<Cell> hightlightRelatedCells;
        private TextPaint cellCornerNumberPaint;
        /**
         * Stays false until the first genNewBoardData, so onDraw paints nothing while cells is
         * still null.
         */
        private boolean initialled = false;
        private Paint duplicateCellFillPaint;
        private int difficult; // 0 easy, 1 medium, 2 hard
        private Paint unSelectCellFillPaint;
        private Cell[][] cells;
        /**
         * Wraps completeBitmap; startNew paints the outgoing board into it for the rotation
         * effect.
         */
        private Canvas canvas;
        private Bitmap completeBitmap;
        private ValueAnimator completeAnimator;
        /**
         * Current rotation of the snapshot in degrees, set by completeAnimator and read by onDraw.
         */
        private float angle = 0;
        /**
         * The generated puzzle of the current game, kept so reset can rebuild the same board; 0
         * marks an open square.
         */
        public int[] puzzle;

        /**
         * Only stores the level; the current board is unchanged until startNew or genNewBoardData
         * builds a new one.
         */
        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public GameView(Context context) {
            super(context);
            hightlightRelatedCells = new ArrayList<>();
        }

        /**
         * Builds all size-dependent state, so it has to run after layout. The cell edge is the
         * smaller padded side divided by 8: a 1080-px square view with 48-px padding gives (1080 −
         * 96) / 8 = 123 px. Text sizes follow the cell edge, 60% for main numbers and 27% for
         * pencil marks.
         */
        public void init() {
            hightlightRelatedCells.clear();
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }

            float border = getResources().getDimension(R.dimen.dp8);

            // The black frame is inset by the border dimension from the view edges and drawn
            // before the padding shift, so it sits in the padding around the grid.
            rectOutline = new RectF(
                    border,
                    border,
                    getWidth() - border,
                    getHeight() - border);

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_yellow));

            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK,
                    (float) getResources().getDimensionPixelOffset(R.dimen.dp4));

            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.light_gray),
                    (float) getResources().getDimensionPixelOffset(R.dimen.dp1));

            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.gray),
                    (float) getResources().getDimensionPixelOffset(R.dimen.dp2));

            cellNumberPaint = PaintUtils.createTextPaint(
                    Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);

            cellEditorNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_orange),
                    Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);

            cellCornerNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_gray),
                    Paint.Align.CENTER, perCellLength * 0.27f);

            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.gray),
                    Paint.Align.CENTER, perCellLength * 0.27f);

            selectedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.light_yellow));

            unSelectCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white));

            duplicateCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.black_transparent));

            // The snapshot bitmap covers exactly the padded area, matching the 8 × perCellLength
            // grid that startNew draws into it.
            completeBitmap = Bitmap.createBitmap(
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom(),
                    Bitmap.Config.RGB_565);

            canvas = new Canvas(completeBitmap);

            // Drives the board-change effect: over 800 ms the snapshot rotates from 0 to 90
            // degrees, and each frame requests a redraw. The anticipate curve first moves slightly
            // backwards before swinging forward.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                angle = fraction * 90;
                postInvalidate();
            });
        }

        /**
         * Renders a newly generated puzzle at the current difficulty, givens and grid lines only,
         * into a bitmap the size of the whole view. It does not touch the playing board, and each
         * call generates a new puzzle. It needs init to have run for the paints, the frame and the
         * cell size.
         */
        protected Bitmap getBitmap(){
            int[] puzzle = getPuzzle(difficult);
            Cell[][] cells = convertToCells(puzzle);

            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);

            Canvas canvas0 = new Canvas(bitmap);
            canvas0.drawColor(Color.WHITE);
            canvas0.drawRect(rectOutline, outLinePaint);
            canvas0.save();

            canvas0.translate(getPaddingStart(), getPaddingTop());
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number != 0) {
                        canvas0.drawText(String.valueOf(cells[y][x].number),
                                cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);
                    }
                }
            }
            // Nine lines each way bound eight cells. Horizontal lines are thick every second row
            // and vertical lines every fourth column, tracing the 2 × 4 boxes: at i = 2 the
            // horizontal line is thick and the vertical one thin, and at i = 4 both are thick.
            for (int i = 0; i < 9; i++) {
                if (i % 2 == 0) {
                    canvas0.drawLine(0, perCellLength * i,
                            perCellLength * 8, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas0.drawLine(0, perCellLength * i,
                            perCellLength * 8, perCellLength * i, cellSmallLinePaint);
                }

                if (i % 4 == 0) {
                    canvas0.drawLine(perCellLength * i, 0,
                            perCellLength * i, perCellLength * 8, cellBigLinePaint);
                } else {
                    canvas0.drawLine(perCellLength * i, 0,
                            perCellLength * i, perCellLength * 8, cellSmallLinePaint);
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Draw order matters: highlights and the selected fill go first, then duplicate
            // shading, then text, then grid lines, then the rotating snapshot on top.
            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.drawRect(rectOutline, outLinePaint);
                canvas.save();

                // From here all drawing is in padded coordinates, the same space as each Cell
                // rect; the matching restore is at the end.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (Cell cell : hightlightRelatedCells) {
                    canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
                }

                if (selectedCell != null) {
                    canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
                }

                // Pencil marks split a cell into four columns. The mark for n sits in row (n − 1)
                // / 4 and column (n − 1) % 4, so 6 lands in the second row, second column, centred
                // at left + 1.5 × step.
                float step = perCellLength / 4;

                for (int i = 0; i < CELL_COUNT; i++) {
                    for (int j = 0; j < CELL_COUNT; j++) {
                        if (cells[i][j].duplicate) {
                            canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                        }
                        // Editable squares in mark mode show a small corner slash and their pencil
                        // marks instead of the number, and a mark equal to the hidden number uses
                        // the darker paint. Otherwise entries use the orange paint and givens the
                        // black one.
                        if (cells[i][j].editor) {
                            if (cells[i][j].mark) {
                                canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top,
                                        cells[i][j].rect.left, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f, cellSmallLinePaint);
                                int[] markNumbers = cells[i][j].markNumbers;
                                for (int k = 0; k < 2; k++) {
                                    for (int m = 0; m < 4; m++) {
                                        int num = markNumbers[k * 4 + m];
                                        if (num != 0) {

                                            if (num == cells[i][j].number) {
                                                canvas.drawText(String.valueOf(num),
                                                        cells[i][j].rect.left - 0 + step * (m + 0.5f),
                                                        cells[i][j].markBaselines[k], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(num),
                                                        cells[i][j].rect.left - 0 + step * (m + 0.5f),
                                                        cells[i][j].markBaselines[k], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            } else if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number),
                                        cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                            }
                        } else if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number),
                                    cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }

                for (int i = 0; i < 9; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(0, perCellLength * i,
                                perCellLength * 8, perCellLength * i, cellBigLinePaint);
                    } else {
                        canvas.drawLine(0, perCellLength * i,
                                perCellLength * 8, perCellLength * i, cellSmallLinePaint);
                    }

                    if (i % 4 == 0) {
                        canvas.drawLine(perCellLength * i, 0,
                                perCellLength * i, perCellLength * 8, cellBigLinePaint);
                    } else {
                        canvas.drawLine(perCellLength * i, 0,
                                perCellLength * i, perCellLength * 8, cellSmallLinePaint);
                    }
                }

                // The snapshot appears only while the animation runs. It turns about the point (0,
                // getHeight()) in padded coordinates, so it falls over to the right and reveals
                // the new puzzle beneath.
                if (completeAnimator.isStarted() && completeBitmap != null) {
                    canvas.save();
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
                }

                canvas.restore();
            }
        }

        /**
         * Overridden so onTouchEvent can report the click for accessibility.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Touch is shifted into padded coordinates. Only an editable cell becomes
                // selected; touching a given or outside the grid keeps the previous selection and
                // skips highlighting.
                case MotionEvent.ACTION_DOWN:
                    boolean succuss = findToucheCell((int) (event.getX() - getPaddingStart()),
                            (int) (event.getY() - getPaddingTop()));
                    if (succuss) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                // Highlights last only while the finger is down; the selection itself stays for
                // the number buttons.
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }

            return true;
        }

        /**
         * Fills the highlight list with the selected cell's box, the selected cell included. Row
         * and column cells, excluding the cell itself, are added only when addRelated is true.
         * Needs a non-null selectedCell.
         */
        private void getAllRelatedCells(boolean addRelated) {
            hightlightRelatedCells.clear();

            if (addRelated) {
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

            // Box position comes from integer division: the cell at column 5, row 3 is in box
            // column 1 and box row 1, which covers rows 2–3 and columns 4–7.
            int blockX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
            int blockY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;

            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++) {
                    Log.d(TAG, MessageFormat.format("{0} {1}", i, j));
                    hightlightRelatedCells.add(cells[blockY * ROW_IN_BLOCK_COUNT + i]
                            [blockX * COLUMN_IN_BLOCK_COUNT + j]);
                }
            }
        }

        /**
         * Also clears duplicate shading, so a new touch removes the marks left by the last check.
         * Returns true only when an editable cell contains the point.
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
         * Generates a puzzle at the given level, replaces the grid and drops the selection.
         * Setting initialled lets onDraw start drawing.
         */
        public void genNewBoardData(int difficult) {
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);

            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds from the stored puzzle, so givens return and entries and marks vanish.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);

            postInvalidate();
        }

        /**
         * In mark mode the digit toggles a pencil mark; otherwise it becomes the cell's number.
         * Once every cell holds a number and none is in mark mode, the grid is either a win, which
         * disables input and shows the dialog, or gets its duplicates shaded.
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
         * Clears only the layer in use: pencil marks in mark mode, the main number otherwise.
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
         * Flags are cleared at the start of every touch and button action, so duplicate shading
         * only lasts until the next input.
         */
        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A cell in mark mode counts as unfilled even when it still holds a number.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark == true) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Fails on any empty or marked cell. It then requires MathUtils.allDistinct to accept each
         * row, each column and each of the eight boxes in turn, and stops at the first group it
         * rejects.
         */
        protected boolean isWin() {
            //检查是否填满所有格子
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark == true) {
                        return false;
                    }
                }
            }

            //检查横方向是否合格
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] array = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    array[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(array)) {
                    return false;
                }
            }

            //检查纵方向是否合格
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] array = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    array[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(array)) {
                    return false;
                }
            }

            //检查每一格是否合格
            for (int i = 0; i < CELL_COUNT / ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; j++) {
                    int[] array = new int[CELL_COUNT];
                    for (int m = 0; m < ROW_IN_BLOCK_COUNT; m++) {
                        for (int n = 0; n < COLUMN_IN_BLOCK_COUNT; n++) {
                            array[m * COLUMN_IN_BLOCK_COUNT + n] =
                                    cells[i * ROW_IN_BLOCK_COUNT + m][j * COLUMN_IN_BLOCK_COUNT + n].number;
                        }
                    }
                    if (!MathUtils.allDistinct(array)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Lays out puzzle values row by row: index i goes to row i / 8 and column i % 8, so index
         * 19 is row 2, column 3. Geometry comes from perCellLength and the paints, so init must
         * have run.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            float radius = perCellLength / 2;

            //将puzzle解释为固定格子和可编辑格子
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puzzle.length; i++) {
                int indexX = i % CELL_COUNT;
                int indexY = i / CELL_COUNT;

                cells[indexY][indexX] = new Cell();
                cells[indexY][indexX].indexX = indexX;
                cells[indexY][indexX].indexY = indexY;
                cells[indexY][indexX].number = puzzle[i];
                cells[indexY][indexX].editor = puzzle[i] == 0;
                cells[indexY][indexX].mark = false;
                cells[indexY][indexX].clearMarkNumbers();

                cells[indexY][indexX].rect = new RectF(
                        perCellLength * cells[indexY][indexX].indexX,
                        perCellLength * cells[indexY][indexX].indexY,
                        perCellLength * (cells[indexY][indexX].indexX + 1),
                        perCellLength * (cells[indexY][indexX].indexY + 1));
                // Centres a line of text vertically in the cell: adding top and bottom,
                // subtracting the font's top and bottom metrics, then halving puts the glyph box
                // midway.
                cells[indexY][indexX].baseline = (cells[indexY][indexX].rect.top + cells[indexY][indexX].rect.bottom -
                        cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;

                cells[indexY][indexX].duplicate = false;

                // The same centring over the upper half of the cell gives the first pencil row;
                // the second row sits half a cell lower.
                cells[indexY][indexX].markBaselines[0] = (cells[indexY][indexX].rect.top +
                        cells[indexY][indexX].rect.top + radius -
                        cellCornerSmallNumberPaint.getFontMetrics().bottom
                        - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                for (int k = 0; k < 1; k++) {
                    cells[indexY][indexX].markBaselines[k + 1] = cells[indexY][indexX].markBaselines[k] + radius;
                }
            }
            return cells;
        }

        /**
         * Each level passes its own last two arguments to SudokuRectGen; any other index uses the
         * medium values.
         */
        private int[] getPuzzle(int difficulty) {
            switch (difficulty) {
                case DIFFICULTY_EASY:
                    return new SudokuRectGen().gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 2, 6);
                case DIFFICULTY_MEDIUM:
                    return new SudokuRectGen().gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 3, 6);
                case DIFFICULTY_HARD:
                    return new SudokuRectGen().gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 4, 7);
                default:
                    return new SudokuRectGen().gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT, 3, 6);
            }

        }

        /**
         * Toggles pencil mode for the selected cell only. Pencil marks and the main number are
         * both kept, and only the layer shown changes.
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
         * Shades every cell whose nonzero number repeats in its row, column or box. It only sets
         * flags and never clears them, so callers that want fresh results clear first.
         */
        public void checkDuplicates() {
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> array = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    array.add(cells[i][j]);
                }
                findDuplicates(array);
            }

            //检查纵方向是否合格
            for (int i = 0; i < CELL_COUNT; i++) {
                ArrayList<Cell> array = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    array.add(cells[j][i]);
                }
                findDuplicates(array);
            }

            //检查每一格是否合格
            for (int i = 0; i < CELL_COUNT / ROW_IN_BLOCK_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; j++) {
                    ArrayList<Cell> array = new ArrayList<>();
                    for (int m = 0; m < ROW_IN_BLOCK_COUNT; m++) {
                        for (int n = 0; n < COLUMN_IN_BLOCK_COUNT; n++) {
                            array.add(cells[i * ROW_IN_BLOCK_COUNT + m][j * COLUMN_IN_BLOCK_COUNT + n]);
                        }
                    }
                    findDuplicates(array);
                }
            }

            postInvalidate();
        }

        /**
         * Groups the cells by number, skipping empties, and flags every member of a group of two
         * or more. A cell in mark mode still joins by its hidden number.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();

            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).number != 0) {
                    int number = cells.get(i).number;
                    List<Cell> list = map.get(number);
                    if (list != null) {
                        list.add(cells.get(i));
                    } else {
                        list = new ArrayList<>();
                        list.add(cells.get(i));
                        map.put(number, list);
                    }
                }
            }

            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                List<Cell> list = map.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Order matters: the outgoing board is drawn into the snapshot first, then genNewBoardData
         * replaces the grid, then the animation rotates the snapshot away. The snapshot holds only
         * numbers and lines, without highlights or pencil marks.
         */
        public void startNew() {
            setBtnsEnable(true);

            canvas.drawColor(Color.WHITE);

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number),
                                    cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number),
                                    cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            for (int i = 0; i < 9; i++) {
                if (i % 2 == 0) {
                    canvas.drawLine(0, perCellLength * i,
                            perCellLength * 8, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * i,
                            perCellLength * 8, perCellLength * i, cellSmallLinePaint);
                }

                if (i % 4 == 0) {
                    canvas.drawLine(perCellLength * i, 0,
                            perCellLength * i, perCellLength * 8, cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0,
                            perCellLength * i, perCellLength * 8, cellSmallLinePaint);
                }
            }

            genNewBoardData(difficult);
            completeAnimator.start();
        }
    }

    /**
     * Holds the activity through a weak reference so the running task does not keep a finished
     * activity alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Shudu8x8Activity> activityWeakReference;

        PrintTask(Shudu8x8Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait overlay on the main thread before the page is built.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Passes the saved image's Uri to the print screen and slides it in.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Builds and saves the page off the main thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Shudu8x8Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Composes an 1800 × 2750 sheet: a 200-px margin, a 1400 × 150 rounded title box, six puzzles,
     * and a footer under a dashed cut line at y = 2650. The page is saved as PNG through
     * ShareUtils and its Uri returned.
     */
    private Uri genPrintPage() {

        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);


        Paint printCutlinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK,
                2, new float[]{8, 8, 8},
                8);

        TextPaint subjectTextPaint = PaintUtils.createTextPaint(Color.BLACK,
                Paint.Align.CENTER, 50 * 1.6f);

        float margin = 200;
        RectF rectF = new RectF(0, 0, (int) (1800 - margin * 2), 150);

        float baseline = (rectF.top + rectF.bottom - subjectTextPaint.getFontMetrics().bottom -
                subjectTextPaint.getFontMetrics().top) / 2;

        canvas.save();

        canvas.translate(margin, margin);
        float radius = 50 * 0.3f;
        canvas.drawRoundRect(rectF, radius, radius, outLinePaint);
        canvas.drawText(getString(R.string.shudu_app_name), rectF.centerX(),
                baseline, subjectTextPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(margin, margin + 300);

        // Three rows of two puzzles, placed 800 px apart across and 700 px apart down from (200,
        // 500) and scaled to 600 × 600. The puzzle at row 2, column 1 covers (1000, 1900) to
        // (1600, 2500). Each one is a new puzzle from getBitmap.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * 50 * 16, i * 50 * 14);

                Bitmap bitmap1 = gameView.getBitmap();
                Drawable drawable = new BitmapDrawable(getResources(), bitmap1);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        // The logo fills the 100 × 100 square at the bottom left, below the cut line.
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable1.setBounds(150, 2650, 250, 2750);
        drawable1.draw(canvas);

        float locY = 2650;

        canvas.drawLine(0, locY, 1800, locY, printCutlinePaint);

        subjectTextPaint.setTextScaleX(1);
        subjectTextPaint.setTextSize(50 * 0.5f);
        subjectTextPaint.setTextAlign(Paint.Align.RIGHT);
        String introduction = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(introduction, 1600, locY + 50 / 2f, subjectTextPaint);

        subjectTextPaint.setTextAlign(Paint.Align.RIGHT);

        String copyRight =
                MessageFormat.format("{0}  {1}",
                        getString(R.string.copyright),
                        getString(R.string.app_name));
        canvas.drawText(copyRight, 1600,
                locY + 50 * 1.3f, subjectTextPaint);

        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Cancels a running print and hides its overlay, then closes with the reverse slide.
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

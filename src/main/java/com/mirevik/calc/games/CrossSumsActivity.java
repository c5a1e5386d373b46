/*
 * Runs a Cross Sums puzzle screen. Ten fixed 10×10 boards are stored as Level objects, one is
 * loaded into a custom GameView, and the player fills white cells with digits through a popup
 * keypad. GameView turns a board array into a grid of Cell objects, draws clue cells with their
 * across and down totals, and tracks the selected cell from touches. On check it walks every run
 * from its clue cell, compares the total and flags repeated digits in red. The view must be laid
 * out before a board loads, because cell size comes from its width, so onCreate posts init
 * followed by initData.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.game.ShowAnswerBeforeDialog;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CrossSumsActivity extends AdActivity {

    private final static String TAG = CrossSumsActivity.class.getSimpleName();

    /**
     * Built in code in onCreate rather than inflated, then inserted into the constraint layout;
     * every button listener and the popup keypad act on this one instance.
     */
    GameView gameView;
    String title;
    /**
     * Filled once by createData; the list order is the order shown in the level dialog, and
     * currentLevel indexes into it.
     */
    List<Level> datas;
    /**
     * Built once by initNumPopupWindow and reused for every tap; its buttons write into whichever
     * cell is currently selected in gameView.
     */
    PopupWindow numPopupWindow;
    /**
     * Index into datas of the board on screen, also passed as the checked item when the level
     * dialog opens; starts at the first board.
     */
    int currentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_sums);
        // Levels must exist before the runnable posted at the end of onCreate reads
        // datas.get(currentLevel), and the popup is built up front so the first tap can show it.
        createData();
        initNumPopupWindow();
        // The title also becomes the heading of the generated print page, so it falls back to a
        // fixed name when the launching intent carries none.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            title = "Cross Sums";
            setToolbarTitle("Cross Sums");
        }

        findViewById(R.id.btn_intro).setOnClickListener((view) -> {
            Intent intent = new Intent(CrossSumsActivity.this, IntroActivity.class);
            // The intro screen is told which raw resource to display through the "introRawId"
            // extra.
            intent.putExtra("introRawId", R.raw.game_cross_sums);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        findViewById(R.id.btn_clear).setOnClickListener((view) -> {
            // Wipes every entry on the current board but keeps the same level and cell layout.
            gameView.clearAllNums();
        });

        findViewById(R.id.btn_difficult).setOnClickListener((view) -> {
            showDifficultDialog();
        });

        findViewById(R.id.btn_print).setOnClickListener((view) -> {
            genPrintPage();
        });

        // Added as the second child of the layout, which fixes its drawing order among the
        // layout's other children.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(CrossSumsActivity.this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);

        // Equal padding on all four sides; the grid is drawn and hit-tested inside it, so touch
        // and draw code both subtract or translate by the padding.
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingTop = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet mConstraintSet = new ConstraintSet();
        // Anchors the view's top to the bottom of the intro button and stretches it between the
        // parent's left and right edges.
        mConstraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_intro, ConstraintSet.BOTTOM, dpToPx(0));
        mConstraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        mConstraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        // Both dimensions are MATCH_CONSTRAINT with a "1" ratio, so height follows width and the
        // view stays square; cellLength is taken from width alone, so a 10×10 board then fits
        // vertically too.
        mConstraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        mConstraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        mConstraintSet.setDimensionRatio(R.id.prime_square_view, "1");

        // Nothing above takes effect until the set is applied to the layout.
        mConstraintSet.applyTo(constraintLayout);

        Button btnAnswer = findViewById(R.id.btn_answer);
        Button btnCheck = findViewById(R.id.btn_check);
        btnAnswer.setOnClickListener((view) -> {
            // The answer is revealed only after the player confirms in this dialog; its listener
            // copies every solution digit into the board.
            ShowAnswerBeforeDialog dialog = ShowAnswerBeforeDialog.newInstance();
            dialog.setListener(() -> {
                gameView.showAnswer();
            });
            dialog.show(getSupportFragmentManager(), "show answer");
        });

        btnCheck.setOnClickListener((view) -> {
            // Zero means every clue total matched and no run held a repeated digit; any other
            // count leaves the red marks that checkAnswer turned on.
            if (gameView.checkAnswer() == 0) {
                showWin();
            }
        });

        // Posting defers the work until after layout, so getWidth is non-zero when initData
        // computes cellLength; init must run first because initData reads the background colors it
        // sets.
        gameView.post(() -> {
            gameView.init();
            gameView.initData(datas.get(currentLevel).getBoardDatas());
        });
    }

    /**
     * Each entry is the list index followed by the level's difficulty, e.g. the fourth board
     * (difficulty 2) shows as "3 Level 2".
     */
    private void showDifficultDialog() {
        String[] items = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            items[i] = i + " Level " + datas.get(i).difficult;
        }
        AlertDialog dialog = new AlertDialog.Builder(CrossSumsActivity.this).
                setSingleChoiceItems(items, currentLevel, (d, level) -> {
                    // Picking an entry rebuilds the whole board, discarding all entries, the
                    // selection and any error marks of the previous one.
                    currentLevel = level;
                    gameView.initData(datas.get(level).getBoardDatas());
                    d.dismiss();
                }).create();
        dialog.show();
    }

    /**
     * Both buttons close the dialog first; "play again" leads to level choice and "exit" goes
     * through the quit confirmation in onBackPressed rather than finishing directly.
     */
    private void showWin() {
        new AlertDialog.Builder(CrossSumsActivity.this)
                .setTitle(R.string.complete)
                .setMessage(R.string.complete_dialog_msg)
                .setPositiveButton(R.string.play_again, (d, w) -> {
                    d.dismiss();
                    showDifficultDialog();
                })
                .setNegativeButton(R.string.exit, (d, w) -> {
                    d.dismiss();
                    onBackPressed();
                }).create().show();
    }

    /**
     * Owns the grid model and its rendering: initData builds cells from a board array,
     * onTouchEvent selects input cells and opens the keypad, setNum and clearNum edit the
     * selection, and checkAnswer marks errors that onDraw paints in red.
     */
    class GameView extends View {

        /**
         * Raw board last passed in, each element being a two-int array as described above
         * createData.
         */
        private int[][][] sumDatas;
        /**
         * Indexed [row][column]; rebuilt from scratch on every initData call.
         */
        private Cell[][] cells;
        /**
         * Number of rows (board length); wCount is the number of columns (length of the first
         * row).
         */
        private int hCount;
        private int wCount;
        private Paint linePaint;
        /**
         * Side of one square cell in pixels, derived from the padded width divided by the column
         * count.
         */
        private float cellLength;
        private TextPaint sumPaint;
        private TextPaint inputPaint;
        private TextPaint errorPaint;
        private TextPaint inputErrorPaint;
        private int sumCellBGColor;
        private int inputCellBGColor;
        /**
         * Only ever set to an input cell; null until the first tap after a board loads.
         */
        private Cell currentCell;
        private Paint cellSelectPaint;
        /**
         * Guards onDraw, which can run before the posted initData has created paints and cells.
         */
        private boolean initCompleted = false;
        /**
         * Red error drawing is shown only while this is true; checkAnswer sets it, and any edit or
         * reset clears it so stale marks vanish.
         */
        private boolean checkMode = false;
        /**
         * Reset and accumulated by checkAnswer together with the two run-scanning helpers, which
         * add one per repeated digit.
         */
        int errorCount;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Stores a keypad digit in the selected cell and hides the red marks from the last check;
         * does nothing when no cell is selected.
         */
        public void setNum(int num) {
            if (currentCell != null) {
                currentCell.num = num;
                currentCell.repeatInputNum = false;
                checkMode = false;
                invalidate();
            }
        }

        /**
         * Empties the selected cell by setting it to zero, the value onDraw treats as blank.
         */
        public void clearNum() {
            if (currentCell != null) {
                currentCell.num = 0;
                checkMode = false;
                currentCell.repeatInputNum = false;
                invalidate();
            }
        }

        /**
         * Empties every cell; clue cells get num zero as well, which is harmless because only
         * input cells draw or sum num.
         */
        public void clearAllNums() {
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    cells[i][j].num = 0;
                    cells[i][j].repeatInputNum = false;
                }
            }
            checkMode = false;
            invalidate();
        }

        /**
         * Copies each cell's stored solution into its entry; clue cells carry the default solution
         * of zero, so they stay zero.
         */
        public void showAnswer() {
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    cells[i][j].num = cells[i][j].inputNum;
                    cells[i][j].repeatInputNum = false;
                }
            }
            checkMode = false;
            invalidate();
        }

        /**
         * Returns the number of problems found: one for each clue whose run total differs, plus
         * one for each repeated digit inside a run.
         */
        public int checkAnswer() {
            errorCount = 0;
            // Repeat flags are cleared first because the helpers only ever set them, so leftovers
            // from an earlier check would otherwise stay red.
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    cells[i][j].repeatInputNum = false;
                }
            }
            // Turned on before scanning so the invalidate at the end draws the new marks.
            checkMode = true;
            int runSum = 0;
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    if (cells[i][j].type == Cell.TYPE_SUM) {
                        // A zero across total means the clue has no across run, so it is neither
                        // checked nor marked.
                        if (cells[i][j].leftSum > 0) {
                            // Worked example from the first board: the clue {13, 0} at row 3,
                            // column 1 sums the cells to its right, 2 + 1 + 3 + 7 = 13, and stops
                            // at the next clue cell, so it matches.
                            runSum = getHorizontalNums(cells[i][j]);
                            if (runSum != cells[i][j].leftSum) {
                                Log.d(TAG, "left not same: index " + j + " " + i);
                                errorCount++;
                                cells[i][j].leftDifferent = true;
                            } else {
                                cells[i][j].leftDifferent = false;
                            }
                        }

                        // Worked example from the first board: the clue {0, 13} at row 1, column 3
                        // sums the cells below it, 2 + 1 + 7 + 3 = 13, stopping at the clue cell
                        // in row 6.
                        if (cells[i][j].bottomSum > 0) {
                            runSum = getVerticalNums(cells[i][j]);
                            if (runSum != cells[i][j].bottomSum) {
                                Log.d(TAG, "bottom not same: index " + j + " " + i);
                                errorCount++;
                                cells[i][j].bottomDifferent = true;
                            } else {
                                cells[i][j].bottomDifferent = false;
                            }
                        }
                    }
                }
            }
            invalidate();
            return errorCount;
        }

        /**
         * Sums the across run that starts just right of the given clue cell and flags any digit
         * already seen in that run.
         */
        private int getHorizontalNums(Cell cell) {
            int nums = 0;
            Set<Integer> numSet = new HashSet<>();
            // The run ends at the first clue cell or at the grid edge, whichever comes first.
            for (int j = cell.indexX + 1; j < cells.length; j++) {
                if (cells[cell.indexY][j].type == Cell.TYPE_INPUT) {
                    nums = nums + cells[cell.indexY][j].num;
                    // Empty cells count as zero and enter the set too, so a second blank cell in
                    // the same run is counted as a repeat and flagged, though onDraw shows nothing
                    // for it.
                    if (numSet.contains(cells[cell.indexY][j].num)) {
                        errorCount++;
                        // This flag is only set here and in getVerticalNums. It is cleared by
                        // checkAnswer before each check, and by setNum, clearNum, clearAllNums and
                        // showAnswer.
                        cells[cell.indexY][j].repeatInputNum = true;
                    } else {
                        numSet.add(cells[cell.indexY][j].num);
                    }
                } else {
                    break;
                }
            }
            return nums;
        }

        /**
         * Same scan as getHorizontalNums but downward from the clue cell, over the column it sits
         * in.
         */
        private int getVerticalNums(Cell cell) {
            int nums = 0;
            Set<Integer> numSet = new HashSet<>();
            // Stops at the first clue cell below or at the bottom edge; the loop variable here is
            // a row index.
            for (int j = cell.indexY + 1; j < cells[0].length; j++) {
                if (cells[j][cell.indexX].type == Cell.TYPE_INPUT) {
                    nums = nums + cells[j][cell.indexX].num;
                    if (numSet.contains(cells[j][cell.indexX].num)) {
                        errorCount++;
                        cells[j][cell.indexX].repeatInputNum = true;
                    } else {
                        numSet.add(cells[j][cell.indexX].num);
                    }
                } else {
                    break;
                }
            }
            return nums;
        }

        /**
         * Only stores the array; cells, sizes and paints are rebuilt solely by initData.
         */
        public void setSumDatas(int[][][] sumDatas) {
            this.sumDatas = sumDatas;
        }

        /**
         * Sets the two background colors and the one-dp black border paint that initData and
         * onDraw rely on.
         */
        private void init() {
            sumCellBGColor = ContextCompat.getColor(getContext(), R.color.light_blue);
            inputCellBGColor = ContextCompat.getColor(getContext(), R.color.white);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dpToPx(1));
        }

        /**
         * Rebuilds the whole grid for a board; it needs the view's final width, so it runs only
         * after layout and can be called again to switch levels.
         */
        private void initData(int[][][] sumDatas) {
            this.sumDatas = sumDatas;
            hCount = sumDatas.length;
            wCount = sumDatas[0].length;
            // Example: a 1080 px wide view with 42 px padding on each side gives (1080 - 84) / 10
            // = 99.6 px per cell.
            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / wCount;
            // Text sizes scale with the cell, 60% of its side for entered digits and 35% for clue
            // totals, so two totals fit in one clue cell.
            inputPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellLength * 0.6f);
            inputErrorPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, cellLength * 0.6f);
            sumPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellLength * 0.35f);
            errorPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, cellLength * 0.35f);
            cellSelectPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dpToPx(2));

            // Selection is dropped so it cannot point into the discarded grid of the previous
            // board.
            cells = new Cell[hCount][wCount];
            currentCell = null;
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    int[] cellData = sumDatas[i][j];
                    cells[i][j] = new Cell();
                    cells[i][j].indexX = j;
                    cells[i][j].indexY = i;
                    // Rectangles are in coordinates relative to the padded origin; onDraw
                    // translates the canvas and onTouchEvent subtracts the padding to match.
                    cells[i][j].rect = new RectF(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength);
                    // A first value of -1 marks an input cell, whose second value is the solution
                    // digit.
                    if (cellData[0] == -1) {
                        cells[i][j].inputNum = cellData[1];
                        cells[i][j].paintBG = PaintUtils.createFillPaint(inputCellBGColor);
                        cells[i][j].type = Cell.TYPE_INPUT;
                    } else {
                        // Any other pair is a clue cell; {0, 0} produces a shaded cell with a
                        // diagonal but no numbers, skipped by checkAnswer.
                        cells[i][j].bottomSum = cellData[1];
                        cells[i][j].leftSum = cellData[0];
                        cells[i][j].paintBG = PaintUtils.createFillPaint(sumCellBGColor);
                        cells[i][j].type = Cell.TYPE_SUM;
                    }
                }
            }
            initCompleted = true;
            invalidate();
        }

        /**
         * Overridden so the click call at the end of a touch goes through the standard click path,
         * keeping accessibility handling intact.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Down, move and up all map the touch point to a cell and select it if it is an input
         * cell; only lifting the finger opens the keypad.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A disabled view still consumes the event but does nothing with it.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX() - getPaddingLeft();
                    float y = event.getY() - getPaddingTop();
                    // Example: with a cellLength of 100, a touch at x = 250 inside the padding
                    // lands in column 2.
                    int indexX = (int) (x / cellLength);
                    int indexY = (int) (y / cellLength);
                    // Touches beyond the last row or column are ignored.
                    if (indexX < 0 || indexX >= wCount || indexY < 0 || indexY >= hCount) {
                        break;
                    }
                    // The grid is redrawn only when the selection actually moves, and clue cells
                    // never become selected, so touching one keeps the earlier selection.
                    if (currentCell == null || indexX != currentCell.indexX || indexY != currentCell.indexY) {
                        if (cells[indexY][indexX].type == Cell.TYPE_INPUT) {
                            currentCell = cells[indexY][indexX];
                            invalidate();
                        }
                    }
                }
                break;
                // Dragging moves the highlight across input cells under the finger before it is
                // lifted.
                case MotionEvent.ACTION_MOVE: {
                    float x = event.getX() - getPaddingLeft();
                    float y = event.getY() - getPaddingTop();
                    int indexX = (int) (x / cellLength);
                    int indexY = (int) (y / cellLength);
                    if (indexX < 0 || indexX >= wCount || indexY < 0 || indexY >= hCount) {
                        break;
                    }
                    if (currentCell == null || indexX != currentCell.indexX || indexY != currentCell.indexY) {
                        if (cells[indexY][indexX].type == Cell.TYPE_INPUT) {
                            currentCell = cells[indexY][indexX];
                            invalidate();
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // Up coordinates are truncated to whole pixels before the padding is
                    // subtracted, unlike the down and move branches.
                    float x = ((int) event.getX()) - getPaddingLeft();
                    float y = ((int) event.getY()) - getPaddingTop();
                    int indexX = (int) (x / cellLength);
                    int indexY = (int) (y / cellLength);
                    if (indexX < 0 || indexX >= wCount || indexY < 0 || indexY >= hCount) {
                        break;
                    }
                    if (currentCell == null || indexX != currentCell.indexX || indexY != currentCell.indexY) {
                        if (cells[indexY][indexX].type == Cell.TYPE_INPUT) {
                            currentCell = cells[indexY][indexX];
                            invalidate();
                        }
                    }
                    // The keypad opens for currentCell, which can be an earlier selection if the
                    // finger is lifted over a clue cell.
                    if (currentCell != null && currentCell.type == Cell.TYPE_INPUT) {
                        // Vertical offset example: row 3 with cellLength 100, view top 200 and a
                        // density of 2 gives 300 + 200 + 160 = 660.
                        showNumDialog(0, (int) (indexY * cellLength + gameView.getTop() + dpToPx(80)));
                    }
                    performClick();
                }
            }
            // Returning true for every action keeps this view receiving the move and up events
            // that follow a down.
            return true;
        }

        /**
         * Shows the shared keypad popup at the given offset from the top of the window containing
         * gameView.
         */
        private void showNumDialog(int x, int y) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int xOff = Math.abs(metrics.widthPixels - numPopupWindow.getWidth()) / 2;
            numPopupWindow.showAtLocation(gameView, Gravity.TOP, x, y);
        }

        /**
         * Paints in layers: each cell's background, its border, then its digit or clue totals, and
         * finally the orange selection outline on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initCompleted) {
                return;
            }
            canvas.save();
            // Shifts the origin to the padded corner so the cell rectangles built in initData line
            // up with the view.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // This sum of font-metric bottom and top is used to center text vertically; e.g. a 100
            // px cell with top -50 and bottom 12 gives a baseline of (0 + 100 + 38) / 2 = 69.
            float inputTextTopBaseLine = (inputPaint.getFontMetrics().bottom + inputPaint.getFontMetrics().top);
            float sumTextTopBaseLine = (sumPaint.getFontMetrics().bottom + sumPaint.getFontMetrics().top);
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    canvas.drawRect(cells[i][j].rect, cells[i][j].paintBG);
                    canvas.drawRect(cells[i][j].rect, linePaint);
                    if (cells[i][j].type == Cell.TYPE_INPUT) {
                        // Zero means empty, so nothing is drawn.
                        if (cells[i][j].num != 0) {
                            float baseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - inputTextTopBaseLine) / 2;
                            // A digit turns red only while the result of the last check is showing
                            // and that cell was flagged as a repeat.
                            if (checkMode && cells[i][j].repeatInputNum) {
                                canvas.drawText(String.valueOf(cells[i][j].num), cells[i][j].rect.centerX(), baseLineY, inputErrorPaint);
                            } else {
                                canvas.drawText(String.valueOf(cells[i][j].num), cells[i][j].rect.centerX(), baseLineY, inputPaint);
                            }
                        }
                    } else {
                        // The diagonal from top-left to bottom-right splits a clue cell into two
                        // triangles for its two totals.
                        canvas.drawLine(cells[i][j].rect.left,
                                cells[i][j].rect.top,
                                cells[i][j].rect.right,
                                cells[i][j].rect.bottom, linePaint);
                        // Totals sit 20% of a cell off the centered baseline: across up and to the
                        // right, down below and to the left, each inside its own triangle.
                        float leftTextBaseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - sumTextTopBaseLine) / 2 - cellLength * 0.2f;
                        float bottomTextBaseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - sumTextTopBaseLine) / 2 + cellLength * 0.2f;
                        // Zero totals are left out, so one-sided clues show a single number.
                        if (cells[i][j].leftSum != 0) {
                            if (checkMode && cells[i][j].leftDifferent) {
                                canvas.drawText(String.valueOf(cells[i][j].leftSum),
                                        cells[i][j].rect.centerX() + cellLength * 0.2f,
                                        leftTextBaseLineY, errorPaint);
                            } else {
                                canvas.drawText(String.valueOf(cells[i][j].leftSum),
                                        cells[i][j].rect.centerX() + cellLength * 0.2f,
                                        leftTextBaseLineY, sumPaint);
                            }
                        }
                        if (cells[i][j].bottomSum != 0) {
                            if (checkMode && cells[i][j].bottomDifferent) {
                                canvas.drawText(String.valueOf(cells[i][j].bottomSum),
                                        cells[i][j].rect.centerX() - cellLength * 0.2f,
                                        bottomTextBaseLineY, errorPaint);
                            } else {
                                canvas.drawText(String.valueOf(cells[i][j].bottomSum),
                                        cells[i][j].rect.centerX() - cellLength * 0.2f,
                                        bottomTextBaseLineY, sumPaint);
                            }
                        }

                    }
                }
            }
            // Drawn last so the thicker outline sits over the cell borders.
            if (currentCell != null) {
                canvas.drawRect(currentCell.rect, cellSelectPaint);
            }
            canvas.restore();
        }

        /**
         * Renders the board off-screen for printing, either blank or with solutions, with no
         * player entries, selection or error colors.
         */
        public Bitmap getBoardBitmap(boolean showAnswer) {
            // The bitmap matches the view's size, padding included; RGB_565 has no alpha channel,
            // so the gray fill covers the padding band.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.GRAY);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            float inputTextTopBaseLine = (inputPaint.getFontMetrics().bottom + inputPaint.getFontMetrics().top);
            float sumTextTopBaseLine = (sumPaint.getFontMetrics().bottom + sumPaint.getFontMetrics().top);
            for (int i = 0; i < hCount; i++) {
                for (int j = 0; j < wCount; j++) {
                    canvas.drawRect(cells[i][j].rect, cells[i][j].paintBG);
                    canvas.drawRect(cells[i][j].rect, linePaint);
                    if (cells[i][j].type == Cell.TYPE_INPUT) {
                        float baseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - inputTextTopBaseLine) / 2;
                        // Uses the stored solution, not the player's entries, so the printed
                        // answer board is correct whatever has been entered.
                        if (showAnswer) {
                            canvas.drawText(String.valueOf(cells[i][j].inputNum), cells[i][j].rect.centerX(), baseLineY, inputPaint);
                        }
                    } else {
                        canvas.drawLine(cells[i][j].rect.left,
                                cells[i][j].rect.top,
                                cells[i][j].rect.right,
                                cells[i][j].rect.bottom, linePaint);
                        float leftTextBaseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - sumTextTopBaseLine) / 2 - cellLength * 0.2f;
                        float bottomTextBaseLineY = (cells[i][j].rect.top + cells[i][j].rect.bottom - sumTextTopBaseLine) / 2 + cellLength * 0.2f;
                        if (cells[i][j].leftSum != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].leftSum),
                                    cells[i][j].rect.centerX() + cellLength * 0.2f,
                                    leftTextBaseLineY, sumPaint);
                        }
                        if (cells[i][j].bottomSum != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].bottomSum),
                                    cells[i][j].rect.centerX() - cellLength * 0.2f,
                                    bottomTextBaseLineY, sumPaint);
                        }

                    }
                }
            }
            canvas.restore();
            return bitmap;
        }

        /**
         * One grid square, either an input cell or a clue cell according to type; which fields
         * matter depends on that type.
         */
        class Cell {
            static final int TYPE_INPUT = 0;
            static final int TYPE_SUM = 1;

            /**
             * Across total for a clue cell; bottomSum is its down total, and both stay zero for
             * input cells.
             */
            int leftSum = 0;
            int bottomSum = 0;
            /**
             * The player's digit, zero when empty; inputNum is the solution loaded from the board
             * array.
             */
            int num = 0;
            int inputNum;
            /**
             * Column index; indexY is the row index, so the cell sits at cells[indexY][indexX].
             */
            int indexX;
            int indexY;
            int type;
            Paint paintBG;
            RectF rect;
            /**
             * Set by checkAnswer when the across or down run total misses its clue; shown in red
             * only while checkMode is on.
             */
            boolean leftDifferent = false;
            boolean bottomDifferent = false;
            boolean repeatInputNum = false;
        }

    }

    // Each cell is {-1, answer} for an input cell, or {across sum, down sum} for a clue cell
    private void createData() {
        // Every board is 10×10 and each Level gets an id, its board and a difficulty from 1 to 3;
        // the list position is what the dialog and currentLevel use.
        datas = new ArrayList<>();
        datas.add(new Level(1,
                new int[][][]{
        /*row 1*/
                        {{0, 0}, {0, 0}, {0, 13}, {0, 4}, {0, 0}, {0, 0}, {0, 0}, {0, 3}, {0, 30}, {0, 0}},
        /*row 2*/
                        {{0, 0}, {3, 11}, {-1, 2}, {-1, 1}, {0, 16}, {0, 0}, {9, 11}, {-1, 2}, {-1, 7}, {0, 13}},
        /*row 3*/
                        {{13, 0}, {-1, 2}, {-1, 1}, {-1, 3}, {-1, 7}, {13, 34}, {-1, 2}, {-1, 1}, {-1, 6}, {-1, 4}},
        /*row 4*/
                        {{16, 0}, {-1, 9}, {-1, 7}, {19, 7}, {-1, 9}, {-1, 7}, {-1, 3}, {17, 19}, {-1, 8}, {-1, 9}},
        /*row 5*/
                        {{0, 0}, {4, 0}, {-1, 3}, {-1, 1}, {29, 10}, {-1, 8}, {-1, 5}, {-1, 7}, {-1, 9}, {0, 0}},
        /*row 6*/
                        {{0, 0}, {0, 0}, {16, 18}, {-1, 4}, {-1, 2}, {-1, 6}, {-1, 1}, {-1, 3}, {0, 29}, {0, 0}},
        /*row 7*/
                        {{0, 0}, {10, 13}, {-1, 1}, {-1, 2}, {-1, 3}, {-1, 4}, {16, 4}, {-1, 9}, {-1, 7}, {0, 0}},
        /*row 8*/
                        {{16, 0}, {-1, 9}, {-1, 7}, {16, 16}, {-1, 4}, {-1, 9}, {-1, 3}, {10, 13}, {-1, 9}, {-1, 1}},
        /*row 9*/
                        {{14, 0}, {-1, 4}, {-1, 2}, {-1, 7}, {-1, 1}, {12, 0}, {-1, 1}, {-1, 4}, {-1, 5}, {-1, 2}},
        /*row 10*/
                        {{0, 0}, {17, 0}, {-1, 8}, {-1, 9}, {0, 0}, {0, 0}, {17, 0}, {-1, 9}, {-1, 8}, {0, 0}},
                }, 1)
        );

        datas.add(new Level(2,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 0},  {0, 0},  {0, 21}, {0, 10}, {0, 0},  {0, 0},  {0, 0},  {0, 10}, {0, 15}},
        /*row 2*/
                        {{0, 0},  {0, 0},  {16, 14},{-1, 9}, {-1, 7}, {0, 9},  {0, 0},  {7, 26}, {-1, 1}, {-1, 6}},
        /*row 3*/
                        {{0, 0},  {14, 6}, {-1, 2}, {-1, 8}, {-1, 3}, {-1, 1}, {19, 21},{-1, 8}, {-1, 2}, {-1, 9}},
        /*row 4*/
                        {{7, 0},  {-1, 2}, {-1, 1}, {-1, 4}, {29, 0}, {-1, 5}, {-1, 8}, {-1, 9}, {-1, 7}, {0, 0}},
        /*row 5*/
                        {{7, 0},  {-1, 4}, {-1, 3}, {0, 12}, {19, 18},{-1, 3}, {-1, 9}, {-1, 7}, {0, 15}, {0, 0}},
        /*row 6*/
                        {{0, 0},  {20, 0}, {-1, 8}, {-1, 3}, {-1, 9}, {7, 22}, {-1, 4}, {-1, 2}, {-1, 1}, {0, 7}},
        /*row 7*/
                        {{0, 0},  {0, 0},  {8, 7},  {-1, 2}, {-1, 1}, {-1, 5}, {0, 0},  {4, 20},  {-1, 3}, {-1, 1}},
        /*row 8*/
                        {{0, 0},  {27, 8}, {-1, 4}, {-1, 6}, {-1, 8}, {-1, 9}, {23, 8}, {-1, 8}, {-1, 9}, {-1, 6}},
        /*row 9*/
                        {{8, 0},  {-1, 5}, {-1, 2}, {-1, 1}, {14, 0}, {-1, 8}, {-1, 1}, {-1, 3}, {-1, 2}, {0, 0}},
        /*row 10*/
                        {{4, 0},  {-1, 3}, {-1, 1}, {0, 0},  {0, 0},  {16, 0}, {-1, 7}, {-1, 9}, {0, 0},  {0, 0}},
                }, 1)
        );

        datas.add(new Level(3,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 22}, {0, 26}, {0, 7},  {0, 0},  {0, 0},  {0, 0},  {0, 11}, {0, 29}, {0, 6}},
        /*row 2*/
                        {{23, 0}, {-1, 9}, {-1, 8}, {-1, 6}, {0, 13}, {0, 0},  {20, 27},{-1, 9}, {-1, 8}, {-1, 3}},
        /*row 3*/
                        {{12, 0}, {-1, 5}, {-1, 2}, {-1, 1}, {-1, 4}, {11, 3}, {-1, 3}, {-1, 2}, {-1, 5}, {-1, 1}},
        /*row 4*/
                        {{15, 0}, {-1, 8}, {-1, 7}, {19, 11},{-1, 9}, {-1, 2}, {-1, 8}, {11, 10}, {-1, 9}, {-1, 2}},
        /*row 5*/
                        {{0, 0},  {16, 0}, {-1, 9}, {-1, 7}, {19, 16},{-1, 1}, {-1, 9}, {-1, 2}, {-1, 7}, {0, 0}},
        /*row 6*/
                        {{0, 0},  {0, 0},  {4, 29}, {-1, 3}, {-1, 1}, {8, 12}, {-1, 7}, {-1, 1}, {0, 26}, {0, 0}},
        /*row 7*/
                        {{0, 0},  {11, 6}, {-1, 5}, {-1, 1}, {-1, 2}, {-1, 3}, {16, 8}, {-1, 7}, {-1, 9}, {0, 18}},
        /*row 8*/
                        {{8, 0},  {-1, 1}, {-1, 7}, {24, 9}, {-1, 8}, {-1, 9}, {-1, 7}, {16, 17},{-1, 7}, {-1, 9}},
        /*row 9*/
                        {{25, 0}, {-1, 3}, {-1, 9}, {-1, 8}, {-1, 5}, {14, 0}, {-1, 1}, {-1, 8}, {-1, 2}, {-1, 3}},
        /*row 10*/
                        {{11, 0}, {-1, 2}, {-1, 8}, {-1, 1}, {0, 0},  {0, 0},  {23, 0}, {-1, 9}, {-1, 8}, {-1, 6}},
                }, 1)
        );

        datas.add(new Level(4,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 0},  {0, 0},  {0, 0},  {0, 13}, {0, 17}, {0, 26}, {0, 0},  {0, 0},  {0, 0}},
        /*row 2*/
                        {{0, 0},  {0, 0},  {0, 0},  {11, 19},{-1, 1}, {-1, 8}, {-1, 2}, {0, 10}, {0, 0},  {0, 0}},
        /*row 3*/
                        {{0, 0},  {0, 0},  {28, 15},{-1, 7}, {-1, 3}, {-1, 9}, {-1, 8}, {-1, 1}, {0, 18}, {0, 0}},
        /*row 4*/
                        {{0, 0},  {7, 22}, {-1, 1}, {-1, 4}, {-1, 2}, {23, 0}, {-1, 9}, {-1, 6}, {-1, 8}, {0, 19}},
        /*row 5*/
                        {{28, 0}, {-1, 9}, {-1, 4}, {-1, 8}, {-1, 7}, {13, 0}, {-1, 7}, {-1, 3}, {-1, 1}, {-1, 2}},
        /*row 6*/
                        {{7, 0},  {-1, 5}, {-1, 2}, {0, 17}, {0, 27}, {0, 0},  {0, 30}, {12, 21},{-1, 3}, {-1, 9}},
        /*row 7*/
                        {{29, 0}, {-1, 8}, {-1, 5}, {-1, 7}, {-1, 9}, {26, 0}, {-1, 7}, {-1, 9}, {-1, 2}, {-1, 8}},
        /*row 8*/
                        {{0, 0},  {20, 0}, {-1, 3}, {-1, 9}, {-1, 8}, {21, 11},{-1, 9}, {-1, 8}, {-1, 4}, {0, 0}},
        /*row 9*/
                        {{0, 0},  {0, 0},  {16, 0}, {-1, 1}, {-1, 3}, {-1, 2}, {-1, 6}, {-1, 4}, {0, 0},  {0, 0}},
        /*row 10*/
                        {{0, 0},  {0, 0},  {0, 0},  {24, 0}, {-1, 7}, {-1, 9}, {-1, 8}, {0, 0},  {0, 0},  {0, 0}},
                }, 2)
        );

        // Rows whose clue is 45 hold all nine digits once, e.g. row 5 here: 3 + 5 + 1 + 6 + 9 + 8
        // + 2 + 4 + 7 = 45.
        datas.add(new Level(5,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 17}, {0, 6},  {0, 13}, {0, 45}, {0, 0},  {0, 45}, {0, 14}, {0, 14}, {0, 10}},
        /*row 2*/
                        {{14, 0}, {-1, 8}, {-1, 1}, {-1, 2}, {-1, 3}, {12, 0}, {-1, 4}, {-1, 1}, {-1, 5}, {-1, 2}},
        /*row 3*/
                        {{29, 0}, {-1, 9}, {-1, 5}, {-1, 7}, {-1, 8}, {27, 0}, {-1, 6}, {-1, 4}, {-1, 9}, {-1, 8}},
        /*row 4*/
                        {{0, 0},  {0, 11}, {12, 21},{-1, 3}, {-1, 9}, {16, 23},{-1, 9}, {-1, 7}, {0, 13}, {0, 19}},
        /*row 5*/
                        {{45, 0}, {-1, 3}, {-1, 5}, {-1, 1}, {-1, 6}, {-1, 9}, {-1, 8}, {-1, 2}, {-1, 4}, {-1, 7}},
        /*row 6*/
                        {{16, 0}, {-1, 7}, {-1, 9}, {10, 27},{-1, 1}, {-1, 6}, {-1, 3}, {16, 30},{-1, 7}, {-1, 9}},
        /*row 7*/
                        {{45, 0}, {-1, 1}, {-1, 7}, {-1, 6}, {-1, 4}, {-1, 8}, {-1, 5}, {-1, 9}, {-1, 2}, {-1, 3}},
        /*row 8*/
                        {{0, 0},  {0, 16}, {16, 8}, {-1, 9}, {-1, 7}, {8, 0},  {-1, 1}, {-1, 7}, {0, 5},  {0, 12}},
        /*row 9*/
                        {{29, 0}, {-1, 9}, {-1, 7}, {-1, 8}, {-1, 5}, {28, 0}, {-1, 7}, {-1, 8}, {-1, 4}, {-1, 9}},
        /*row 10*/
                        {{14, 0}, {-1, 7}, {-1, 1}, {-1, 4}, {-1, 2}, {12, 0}, {-1, 2}, {-1, 6}, {-1, 1}, {-1, 3}},
                }, 2)
        );

        datas.add(new Level(6,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 17}, {0, 7},  {0, 0},  {0, 0},  {0, 0},  {0, 7},  {0, 9},  {0, 33}, {0, 0}},
        /*row 2*/
                        {{11, 0}, {-1, 9}, {-1, 2}, {0, 26}, {0, 0},  {10, 23},{-1, 1}, {-1, 2}, {-1, 7}, {0, 14}},
        /*row 3*/
                        {{21, 0}, {-1, 8}, {-1, 4}, {-1, 9}, {34, 21},{-1, 9}, {-1, 4}, {-1, 7}, {-1, 8}, {-1, 6}},
        /*row 4*/
                        {{0, 0},  {17, 0}, {-1, 1}, {-1, 3}, {-1, 5}, {-1, 6}, {-1, 2}, {16, 16},{-1, 9}, {-1, 7}},
        /*row 5*/
                        {{0, 0},  {0, 0},  {23, 17},{-1, 6}, {-1, 9}, {-1, 8}, {8, 7},  {-1, 4}, {-1, 3}, {-1, 1}},
        /*row 6*/
                        {{0, 0},  {10, 9}, {-1, 2}, {-1, 1}, {-1, 7}, {9, 16}, {-1, 1}, {-1, 2}, {-1, 6}, {0, 0}},
        /*row 7*/
                        {{10, 0}, {-1, 2}, {-1, 1}, {-1, 7}, {6, 20}, {-1, 1}, {-1, 2}, {-1, 3}, {0, 23}, {0, 0}},
        /*row 8*/
                        {{4, 0},  {-1, 1}, {-1, 3}, {34, 6}, {-1, 8}, {-1, 7}, {-1, 4}, {-1, 6}, {-1, 9}, {0, 12}},
        /*row 9*/
                        {{34, 0}, {-1, 6}, {-1, 7}, {-1, 4}, {-1, 9}, {-1, 8}, {10, 0}, {-1, 1}, {-1, 6}, {-1, 3}},
        /*row 10*/
                        {{0, 0},  {9, 0},  {-1, 4}, {-1, 2}, {-1, 3}, {0, 0},  {0, 0},  {17, 0}, {-1, 8}, {-1, 9}},
                }, 2)
        );

        datas.add(new Level(7,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 0},  {0, 0},  {0, 5},  {0, 24}, {0, 0},  {0, 27}, {0, 3},  {0, 0},  {0, 0}},
        /*row 2*/
                        {{0, 0},  {0, 0},  {3, 41}, {-1, 1}, {-1, 2}, {8, 0},  {-1, 7}, {-1, 1}, {0, 42}, {0, 0}},
        /*row 3*/
                        {{0, 0},  {21, 18},{-1, 8}, {-1, 4}, {-1, 9}, {17, 7}, {-1, 8}, {-1, 2}, {-1, 7}, {0, 27}},
        /*row 4*/
                        {{8, 0},  {-1, 3}, {-1, 5}, {9, 0},  {-1, 5}, {-1, 1}, {-1, 3}, {14, 0}, {-1, 6}, {-1, 8}},
        /*row 5*/
                        {{6, 0},  {-1, 2}, {-1, 4}, {23, 0}, {-1, 8}, {-1, 6}, {-1, 9}, {4, 0},  {-1, 3}, {-1, 1}},
        /*row 6*/
                        {{3, 0},  {-1, 1}, {-1, 2}, {0, 0},  {0, 26}, {0, 9},  {0, 11}, {17, 0}, {-1, 8}, {-1, 9}},
        /*row 7*/
                        {{16, 0}, {-1, 7}, {-1, 9}, {10, 0}, {-1, 7}, {-1, 1}, {-1, 2}, {16, 0}, {-1, 9}, {-1, 7}},
        /*row 8*/
                        {{12, 0}, {-1, 5}, {-1, 7}, {22, 14},{-1, 9}, {-1, 8}, {-1, 5}, {6, 11}, {-1, 4}, {-1, 2}},
        /*row 9*/
                        {{0, 0},  {23, 0}, {-1, 6}, {-1, 9}, {-1, 8}, {8, 0},  {-1, 1}, {-1, 2}, {-1, 5}, {0, 0}},
        /*row 10*/
                        {{0, 0},  {0, 0},  {7, 0},  {-1, 5}, {-1, 2}, {12, 0}, {-1, 3}, {-1, 9}, {0, 0},  {0, 0}},
                }, 2)
        );

        datas.add(new Level(8,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 0},  {0, 0},  {0, 23}, {0, 39}, {0, 11}, {0, 4},  {0, 27}, {0, 0},  {0, 0}},
        /*row 2*/
                        {{0, 0},  {0, 0},  {16, 41},{-1, 6}, {-1, 4}, {-1, 2}, {-1, 1}, {-1, 3}, {0, 42}, {0, 0}},
        /*row 3*/
                        {{0, 0},  {42, 16},{-1, 5}, {-1, 8}, {-1, 6}, {-1, 9}, {-1, 3}, {-1, 7}, {-1, 4}, {0, 16}},
        /*row 4*/
                        {{30, 0}, {-1, 6}, {-1, 7}, {-1, 9}, {-1, 8}, {0, 8},  {23, 23},{-1, 9}, {-1, 8}, {-1, 6}},
        /*row 5*/
                        {{13, 0}, {-1, 4}, {-1, 9}, {28, 0}, {-1, 7}, {-1, 1}, {-1, 4}, {-1, 8}, {-1, 6}, {-1, 2}},
        /*row 6*/
                        {{3, 0},  {-1, 1}, {-1, 2}, {22, 29},{-1, 9}, {-1, 5}, {-1, 8}, {4, 0},  {-1, 3}, {-1, 1}},
        /*row 7*/
                        {{22, 0}, {-1, 3}, {-1, 4}, {-1, 7}, {-1, 5}, {-1, 2}, {-1, 1}, {13, 7}, {-1, 9}, {-1, 4}},
        /*row 8*/
                        {{19, 0}, {-1, 2}, {-1, 8}, {-1, 9}, {0, 13}, {11, 4}, {-1, 2}, {-1, 1}, {-1, 5}, {-1, 3}},
        /*row 9*/
                        {{0, 0},  {42, 0}, {-1, 6}, {-1, 8}, {-1, 9}, {-1, 3}, {-1, 5}, {-1, 4}, {-1, 7}, {0, 0}},
        /*row 10*/
                        {{0, 0},  {0, 0},  {15, 0}, {-1, 5}, {-1, 4}, {-1, 1}, {-1, 3}, {-1, 2}, {0, 0},  {0, 0}},
                }, 2)
        );

        datas.add(new Level(9,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 0},  {0, 35}, {0, 21}, {0, 5},  {0, 25}, {0, 0},  {0, 16}, {0, 10}, {0, 22}},
        /*row 2*/
                        {{0, 0},  {28, 10},{-1, 7}, {-1, 8}, {-1, 4}, {-1, 9}, {13, 0}, {-1, 3}, {-1, 2}, {-1, 8}},
        /*row 3*/
                        {{15, 0}, {-1, 2}, {-1, 5}, {-1, 4}, {-1, 1}, {-1, 3}, {8, 20}, {-1, 2}, {-1, 1}, {-1, 5}},
        /*row 4*/
                        {{20, 0}, {-1, 3}, {-1, 8}, {-1, 9}, {34, 0}, {-1, 6}, {-1, 8}, {-1, 4}, {-1, 7}, {-1, 9}},
        /*row 5*/
                        {{13, 0}, {-1, 4}, {-1, 9}, {0, 34}, {22,10}, {-1, 7}, {-1, 9}, {-1, 6}, {0, 35}, {0, 15}},
        /*row 6*/
                        {{17, 0}, {-1, 1}, {-1, 6}, {-1, 8}, {-1, 2}, {11,20}, {-1, 3}, {-1, 1}, {-1, 5}, {-1, 2}},
        /*row 7*/
                        {{0, 0},  {0, 12}, {10, 7}, {-1, 7}, {-1, 1}, {-1, 2}, {0, 0},  {7, 8},  {-1, 6}, {-1, 1}},
        /*row 8*/
                        {{34, 0}, {-1, 8}, {-1, 4}, {-1, 9}, {-1, 7}, {-1, 6}, {11, 4}, {-1, 1}, {-1, 7}, {-1, 3}},
        /*row 9*/
                        {{9, 0},  {-1, 1}, {-1, 2}, {-1, 6}, {32, 0}, {-1, 7}, {-1, 3}, {-1, 5}, {-1, 8}, {-1, 9}},
        /*row 10*/
                        {{8, 0},  {-1, 3}, {-1, 1}, {-1, 4}, {17, 0}, {-1, 5}, {-1, 1}, {-1, 2}, {-1, 9}, {0, 0}},
                }, 3)
        );

        datas.add(new Level(10,
                new int[][][]{
        /*row 1*/
                        {{0, 0},  {0, 26}, {0, 13}, {0, 13}, {0, 16}, {0, 0},  {0, 7},  {0, 16}, {0, 29}, {0, 18}},
        /*row 2*/
                        {{14, 0}, {-1, 7}, {-1, 2}, {-1, 4}, {-1, 1}, {26, 0}, {-1, 2}, {-1, 7}, {-1, 9}, {-1, 8}},
        /*row 3*/
                        {{24, 0}, {-1, 8}, {-1, 3}, {-1, 9}, {-1, 4}, {27, 17},{-1, 4}, {-1, 9}, {-1, 8}, {-1, 6}},
        /*row 4*/
                        {{3, 0},  {-1, 2}, {-1, 1}, {13, 8}, {-1, 3}, {-1, 9}, {-1, 1}, {8, 7},  {-1, 7}, {-1, 1}},
        /*row 5*/
                        {{34, 0}, {-1, 9}, {-1, 7}, {-1, 4}, {-1, 6}, {-1, 8}, {9, 17}, {-1, 1}, {-1, 5}, {-1, 3}},
        /*row 6*/
                        {{0, 0},  {0, 11}, {5, 19}, {-1, 3}, {-1, 2}, {5, 17}, {-1, 3}, {-1, 2}, {0, 27}, {0, 12}},
        /*row 7*/
                        {{7, 0},  {-1, 2}, {-1, 4}, {-1, 1}, {34, 21},{-1, 8}, {-1, 7}, {-1, 4}, {-1, 9}, {-1, 6}},
        /*row 8*/
                        {{4, 0},  {-1, 3}, {-1, 1}, {21, 8}, {-1, 8}, {-1, 9}, {-1, 4}, {4, 13}, {-1, 3}, {-1, 1}},
        /*row 9*/
                        {{13, 0}, {-1, 1}, {-1, 6}, {-1, 2}, {-1, 4}, {14, 0}, {-1, 1}, {-1, 4}, {-1, 7}, {-1, 2}},
        /*row 10*/
                        {{28, 0}, {-1, 5}, {-1, 8}, {-1, 6}, {-1, 9}, {22, 0}, {-1, 2}, {-1, 9}, {-1, 8}, {-1, 3}},
                }, 3)
        );
    }

    /**
     * Builds the keypad popup once: digit buttons 1 to 9 write into the selected cell and close
     * it, while btn_next empties the cell and closes it.
     */
    private void initNumPopupWindow() {
        View root = LayoutInflater.from(this).inflate(R.layout.num_popup_window, null);
        numPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        numPopupWindow.setOutsideTouchable(true);
        numPopupWindow.setFocusable(true);
        // A transparent background lets only the inflated keypad layout show around its buttons.
        numPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        // Sized ten so digits index directly; slot zero stays empty.
        Button[] numButtons = new Button[10];
        for (int i = 1; i < 10; i++) {
            // Copied into a final local so each lambda captures its own digit instead of the loop
            // variable.
            final int num = i;
            // Buttons are found by resource name, so the layout must define ids btn_num1 to
            // btn_num9 or the listener call fails.
            numButtons[i] = root.findViewById(getResources().getIdentifier("btn_num" + i, "id", getPackageName()));
            numButtons[i].setOnClickListener((view) -> {
                gameView.setNum(num);
                numPopupWindow.dismiss();
            });
        }

        View nextButton = root.findViewById(R.id.btn_next);
        nextButton.setOnClickListener((view) -> {
            gameView.clearNum();
            numPopupWindow.dismiss();
        });
    }

    /**
     * Draws a 1140×1620 page with the title, a blank board, a dashed cut line with scissors, the
     * solved board and a footer, then saves it and opens the print screen with its URI.
     */
    private void genPrintPage() {
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        // Dashes of 4 px on and 4 px off make the 3 px black lines dashed.
        paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        Paint dashPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60);
        // An x of 570 is half the page width, so with centered alignment the title sits in the
        // middle.
        canvas.drawText(title, 570, 120, textPaint);

        canvas.save();
        // A 270 px left offset plus the 600 px board leaves 270 px on the right, centering it on
        // the 1140 px page.
        canvas.translate(60 * 4.5f, 180);
        Drawable drawable = new BitmapDrawable(getResources(), gameView.getBoardBitmap(false));
        // The view-sized bitmap is scaled into a 600×600 square whatever the screen size.
        drawable.setBounds(new Rect(0, 0, 600, 600));
        drawable.draw(canvas);
        canvas.restore();

        canvas.drawLine(0, 840, 1140, 840, paint);
        Drawable scissors = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // Bounds are 48 px square centered at (1080, 840), so rotating about that point keeps the
        // icon on the cut line near the right edge.
        scissors.setBounds(1056, 816, 1104, 864);
        canvas.save();
        canvas.rotate(270, 1080, 840);
        scissors.draw(canvas);
        canvas.restore();

        canvas.save();
        // The answer board starts at y 900, sixty pixels under the cut line, and ends at 1500,
        // above the footer line at 1560.
        canvas.translate(60 * 4.5f, 60 * 15);
        drawable = new BitmapDrawable(getResources(), gameView.getBoardBitmap(true));
        drawable.setBounds(new Rect(0, 0, 600, 600));
        drawable.draw(canvas);
        canvas.restore();

        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(120, 1560, 180, 1620);
        drawable.draw(canvas);

        canvas.drawLine(0, 1560, 1140, 1560, paint);

        // Footer text is 24 px, 40% of the title size.
        textPaint.setTextSize(60 * 0.4f);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        String copyRight = MessageFormat.format("{0} {1} {2}", this.getString(R.string.copyright), String.valueOf(calendar.get(Calendar.YEAR)), this.getString(R.string.app_name));
        canvas.drawText(copyRight, 900, 1590, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // Writes the page as a PNG through ShareUtils and hands its URI to the print screen as an
        // extra.
        Uri imageUri = shareUtils.saveImage(CrossSumsActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent imageIntent = new Intent(CrossSumsActivity.this, PrintTemplateActivity.class);
        imageIntent.putExtra("imageUri", imageUri);
        startActivity(imageIntent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * Back asks for confirmation first; the activity finishes, with the right-slide animation,
     * only when the quit dialog reports a choice through its listener.
     */
    @Override
    public void onBackPressed() {
        QuitDialogFragment dialogFragment = QuitDialogFragment.getInstance();
        dialogFragment.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        dialogFragment.show(getSupportFragmentManager(), "quit");
    }

    /**
     * Converts using the logical density.
     * Example: a density of 2 gives 2 px per dp, so 1 dp becomes 2 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest dp, e.g. 5 px at a density of 2 gives 2.5
     * + 0.5 = 3.
     */
    public int pxToDip(float pxValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Pairs one board array with its list id and difficulty; getBoardDatas hands back that stored
     * array, which initData only reads.
     */
    class Level {
        int id;
        int[][][] boardDatas;
        int difficult;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int[][][] getBoardDatas() {
            return boardDatas;
        }

        public void setBoardDatas(int[][][] boardDatas) {
            this.boardDatas = boardDatas;
        }

        public int getDifficult() {
            return difficult;
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * The third argument is the difficulty shown in the level dialog entry.
         */
        public Level(int id, int[][][] boardDatas, int difficult) {
            this.id = id;
            this.boardDatas = boardDatas;
            this.difficult = difficult;
        }
    }
}

/*
 * Runs a window sudoku game: a 9x9 board whose cells belong to row, column and 3x3 box groups,
 * plus four extra shaded 3x3 window groups, and every group must hold distinct digits. The
 * activity creates a GameView in code and, once it is laid out, init sizes the cells and paints
 * and genNewBoardData fills the board. To fill it, execute seeds the top row and backtracks
 * through solveHelper and findNumber to a full solution in genNumber, then blank empties a random
 * number of cells per box according to difficulty. The digit, clear, mark and check buttons act on
 * the selected blank cell, and filling the last cell either runs the win test or highlights
 * conflicts. startNew snapshots the old board into a bitmap that swings away over the new one, and
 * PrintTask renders a page of six fresh puzzles on a worker thread and hands its Uri to
 * PrintTemplateActivity.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WindowSudokuActivity extends AdActivity {
    private static final String TAG = WindowSudokuActivity.class.getSimpleName();
    /**
     * One button per digit: btns[i] enters i + 1 through NumberClick, and setBtnsEnable toggles
     * them together with the clear, mark and check buttons.
     */
    Button[] btns = new Button[CELL_COUNT];
    GameView gameView;
    /**
     * Board side length in cells, used for row-major indexing with index = row * 9 + col, so row 2
     * col 4 is cell 22.
     */
    private static final int CELL_COUNT = 9;
    /**
     * Difficulty codes chosen by the level dialog. genPuzzle maps each to a per-box range of
     * blanked cells: easy 3 to 6, medium 5 to 7, hard 7 to 8.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private ProgressBar progressBar;
    /**
     * Waiting overlay shown while PrintTask renders the print page. onCreate brings it to the
     * front so it covers the board.
     */
    private ViewGroup viewWait;
    /**
     * Latest print job, kept so onPause and onBackPressed can cancel it while it runs;
     * genPrintPage also polls it for cancellation between puzzles.
     */
    private PrintTask printTask;
    /**
     * Toolbar text taken from the launching intent, also drawn as the heading of the printed page.
     */
    String title;
    boolean interuptGeneratePrintPage = false;

    /**
     * Concatenates each value's decimal text, so {3, 0, 5} becomes "305". Only values 0 to 9 keep
     * one character per cell and round-trip through fromPuzzleString.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Each character's offset from '0' becomes one cell, so "305" gives {3, 0, 5}. A non-digit
     * character yields a value outside 0 to 9 rather than an error.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Click listener bound to one digit button. It passes its fixed digit to
     * GameView.setCellNumber, which decides between entering a value and toggling a pencil mark.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int num) {
            number = num;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * One board square, with rect measured from the top-left of the padded content area. genNumber
     * holds the generated solution digit, while number holds what is shown: the given digit, or
     * for a blank cell the player's entry or 0. editor marks a blank the player may select, mark
     * switches the cell to pencil-mark mode, and duplicate is set by findDuplicates so the digit
     * is drawn in red.
     */
    class Cell {
        private RectF rect;
        private float baseline;
        private boolean editor;
        private boolean mark;
        private boolean duplicate;
        private int number;
        private int genNumber;
        private int indexX;
        private int indexY;
        private int index;
        /**
         * Every group this cell belongs to, filled by initCellAndGroup: its row, column and box,
         * plus a window group if the cell lies inside one of the four windows. solveHelper checks
         * all of them before placing a digit.
         */
        private List<Group> groups = new ArrayList<>();
        /**
         * Pencil marks indexed by digit minus one, holding the digit itself when set and 0 when
         * not. onDraw lays index row * 3 + col out as a 3x3 mini grid, so mark 5 sits in the
         * centre.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        /**
         * Baselines of the three mini-grid rows, computed once in initCellAndGroup.
         */
        private float[] markBaselines = new float[3];

        public List<Group> getGroups() {
            return groups;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }

        /**
         * Toggles mark num, so pressing the same digit a second time clears it. num must be 1 to
         * 9, the range the digit buttons supply; any other value falls outside the array.
         */
        public void updateMarkNumber(int num) {
            if (markNumbers[num - 1] == num) {
                markNumbers[num - 1] = 0;
            } else {
                markNumbers[num - 1] = num;
            }
        }

        /**
         * Removes all pencil marks but leaves number and the mark flag as they are.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Nine cells that must hold nine distinct digits. The same Cell objects are shared between
     * this list and each cell's own group list.
     */
    class Group {
        private List<Cell> cells = new ArrayList<>();

        public List<Cell> getCells() {
            return cells;
        }

        public void setCells(List<Cell> cells) {
            this.cells = cells;
        }
    }

    /**
     * Enables or disables every input button at once. setCellNumber disables them on a win and
     * startNew or reset enables them again, so the board cannot be edited between those points.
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
     * Custom view that owns the board: it draws the grid, selects cells by touch and applies
     * button actions to the selected cell. Nothing is drawn until init has sized it and
     * genNewBoardData has set initialled.
     */
    class GameView extends View {
        /**
         * Groups of the board on screen, collected by genNewBoardData from its cells: 31 groups
         * (9 rows, 9 columns, 9 boxes and 4 windows), which isWin and checkDuplicates scan.
         */
        private List<Group> groups = new ArrayList<>();
        private List<Cell> cells = new ArrayList<>();
        /**
         * Gates onDraw until genNewBoardData has produced the first board, because the cells do
         * not exist before that.
         */
        private boolean initialled = false;
        /**
         * Side of one cell in pixels, set by init from the smaller content dimension divided by 9.
         */
        private float perCellLength;
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        private Paint windowsFillPaint;

        TextPaint cellNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint cellEditorNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;

        TextPaint duplicateCellPaint;
        /**
         * Draws into completeBitmap; startNew paints the outgoing board on it before the switch.
         * It is separate from the canvas passed to onDraw.
         */
        private Canvas canvas;
        private Bitmap completeBitmap;
        /**
         * The blank cell the buttons act on, or null. Only editor cells can be chosen, and it goes
         * back to null whenever a new board is made.
         */
        private Cell selectedCell;
        private int difficult;
        /**
         * Shaded outlines of the four windows in content coordinates, built by init in the same
         * order as the windows table.
         */
        private RectF[] windowRectes = new RectF[4];

        /**
         * Drives the 800 ms board change. While it runs, onDraw rotates the completeBitmap
         * snapshot by angle.
         */
        ValueAnimator completeAnimator;
        private float angle = 0f;

        /**
         * Cell indexes of the four window groups. Each is a 3x3 block set one cell in from the
         * edge: the first covers rows and columns 1 to 3 (10 is row 1, col 1), the last rows and
         * columns 5 to 7 (70 is row 7, col 7).
         */
        int[][] windows = new int[][]{{10, 11, 12, 19, 20, 21, 28, 29, 30},
                {14, 15, 16, 23, 24, 25, 32, 33, 34},
                {46, 47, 48, 55, 56, 57, 64, 65, 66},
                {50, 51, 52, 59, 60, 61, 68, 69, 70}};

        public GameView(Context context) {
            super(context);
        }

        /**
         * Stores the level used by startNew, and by getBitmap when printing. It does not
         * regenerate the board by itself.
         */
        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Must run after layout, because it reads getWidth and getHeight, and before the first
         * genNewBoardData, because initCellAndGroup needs perCellLength and cellNumberPaint.
         * onCreate posts it to the view for that reason.
         */
        public void init() {
            // The view is kept square by its constraint ratio, but the shorter side is used
            // anyway. A 1000 px wide view with 48 px of padding on each side gives (1000 - 96) /
            // 9, about 100.4 px per cell.
            if (1f * getWidth() / getHeight() >= 1) {
                this.perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / 9f;
            } else {
                this.perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9f;
            }

            float margin = getResources().getDimension(R.dimen.dp8);
            // Thick border inset by dp8 from the view edges, so it sits inside the dp16 padding
            // that onCreate puts around the grid.
            rectOutline = new RectF(margin, margin,
                    getWidth() - margin, getHeight() - margin);

            // Window i * 2 + j spans cells 1 to 3 or 5 to 7 on each axis. With p = perCellLength,
            // index 0 (i = 0, j = 0) runs from p to 4p, and index 3 runs from 5p to 8p both across
            // and down.
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    windowRectes[i * 2 + j] = new RectF(perCellLength + j * perCellLength * 4f,
                            perCellLength + i * perCellLength * 4f,
                            j * perCellLength * 4f + perCellLength * 4f,
                            i * perCellLength * 4f + perCellLength * 4f);
                }
            }

            windowsFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.white_gray));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK,
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.light_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Digit paints are 60% of the cell side; givens are black, player entries dark orange,
            // conflicts red.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_orange),
                    Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);

            // Pencil-mark paints are 27% of the cell side, a little under the one-third slot each
            // mark gets.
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

            duplicateCellPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red),
                    Paint.Align.CENTER, perCellLength * 0.6f);
            duplicateCellPaint.setFakeBoldText(true);

            // The snapshot matches the content area. RGB_565 has no alpha, so the snapshot fully
            // hides whatever lies under it while it is drawn.
            this.completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom(),
                    Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Animates from 0 to 1 over 800 ms, and each frame maps the interpolated fraction to a
            // rotation of up to 90 degrees and redraws. The anticipate interpolator dips below
            // zero first, so the snapshot tilts back slightly before it swings away.
            completeAnimator = ValueAnimator.ofFloat(0f, 1f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(valueAnimator -> {
                angle = valueAnimator.getAnimatedFraction() * 90f;
                postInvalidate();
            });
        }

        /**
         * Builds one printable puzzle. It generates a fresh board at the current difficulty
         * through genPuzzle, without replacing the cells on screen, and draws that board's given
         * digits, shaded windows and grid lines into a white bitmap the size of the view.
         * genPrintPage calls it once per puzzle on the print worker thread.
         */
        protected Bitmap getBitmap() {
            List<Cell> cells = gameView.genPuzzle(difficult, true);
            Bitmap bitmap = Bitmap.createBitmap(gameView.getWidth(), gameView.getHeight(),
                    Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(gameView.rectOutline, gameView.outLinePaint);
            canvas.save();

            // Shifts into content coordinates, so cell rects starting at 0 line up inside the
            // padding.
            canvas.translate(gameView.getPaddingStart(), gameView.getPaddingTop());
            for (Cell cell : cells) {
                if (cell.number != 0) {
                    canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                            cell.baseline, gameView.cellNumberPaint);
                }
            }
            for (RectF rectF : gameView.windowRectes) {
                canvas.drawRect(rectF, gameView.windowsFillPaint);
                canvas.drawRect(rectF, gameView.cellBigLinePaint);
            }
            // Ten lines in each direction bound nine cells. Every third line (0, 3, 6 and 9) is a
            // thick box edge, and the rest are thin.
            for (int i = 0; i < 10; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * gameView.perCellLength, 0, i * gameView.perCellLength,
                            gameView.perCellLength * 9, gameView.cellBigLinePaint);
                    canvas.drawLine(0, i * gameView.perCellLength,
                            gameView.perCellLength * 9, i * gameView.perCellLength,
                            gameView.cellBigLinePaint);
                } else {
                    canvas.drawLine(i * gameView.perCellLength, 0, i * gameView.perCellLength,
                            gameView.perCellLength * 9, gameView.cellSmallLinePaint);
                    canvas.drawLine(0, i * gameView.perCellLength,
                            gameView.perCellLength * 9, i * gameView.perCellLength,
                            gameView.cellSmallLinePaint);
                }
            }
            return bitmap;
        }

        /**
         * Draw order matters. The window shading goes down first so the selected-cell highlight
         * and the digits stay visible inside windows. Grid lines come after the fills so they are
         * not covered. The snapshot comes last so it hides the new board while it swings away.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }

            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();

            // Balanced by the final restore. Every cell rect below is relative to the padded
            // content area.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (RectF rectF : windowRectes) {
                canvas.drawRect(rectF, windowsFillPaint);
                canvas.drawRect(rectF, cellBigLinePaint);
            }
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }
            // Each pencil mark gets a third of the cell. Mark 7 (index 6, so row 2, col 0) is
            // centred at left + 0.5 * cornerCellLength on the third mark baseline.
            float cornerCellLength = perCellLength / 3f;
            for (Cell cell : cells) {
                // A flagged conflict wins over every other style, including mark mode, so
                // conflicting digits always show in red.
                if (cell.duplicate) {
                    canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                            cell.baseline, duplicateCellPaint);
                } else if (cell.editor) {
                    // Mark mode draws a short diagonal across the top-left corner as an indicator,
                    // then the marks.
                    if (cell.mark) {
                        canvas.drawLine(cell.rect.left + cell.rect.width() * 0.25f,
                                cell.rect.top,
                                cell.rect.left,
                                cell.rect.top + cell.rect.height() * 0.25f, cellSmallLinePaint);
                        int[] cellMarkNumbers = cell.markNumbers;
                        for (int row = 0; row < 3; row++) {
                            for (int col = 0; col < 3; col++) {
                                int currentNum = cellMarkNumbers[row * 3 + col];
                                if (currentNum == 0) {
                                    continue;
                                }
                                // A mark equal to the digit still stored in number uses the darker
                                // dark_gray paint. An entry made before switching to mark mode
                                // stays in number.
                                if (currentNum == cell.number) {
                                    canvas.drawText(String.valueOf(currentNum),
                                            cell.rect.left + (col + 0.5f) * cornerCellLength,
                                            cell.markBaselines[row],
                                            cellCornerNumberPaint);
                                } else {
                                    canvas.drawText(String.valueOf(currentNum),
                                            cell.rect.left + (col + 0.5f) * cornerCellLength,
                                            cell.markBaselines[row],
                                            cellCornerSmallNumberPaint);
                                }
                            }
                        }
                    } else {
                        // Player entries are drawn in orange; 0 means nothing has been entered.
                        if (cell.number != 0) {
                            canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                                    cell.baseline, cellEditorNumberPaint);
                        }
                    }
                } else {
                    // Given digits are drawn in black bold and can never be selected or changed.
                    if (cell.number != 0) {
                        canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                                cell.baseline, cellNumberPaint);
                    }
                }
            }

            for (int i = 0; i < 10; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength,
                            perCellLength * 9, cellBigLinePaint);
                    canvas.drawLine(0, i * perCellLength,
                            perCellLength * 9, i * perCellLength,
                            cellBigLinePaint);
                } else {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength,
                            perCellLength * 9, cellSmallLinePaint);
                    canvas.drawLine(0, i * perCellLength,
                            perCellLength * 9, i * perCellLength,
                            cellSmallLinePaint);
                }
            }

            // Drawn only while the animator runs. isStarted turns false when the animation ends,
            // so the snapshot disappears once it has turned 90 degrees about the point at x 0 and
            // view height in content coordinates.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle,0,getHeight());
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
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every event keeps the gesture coming to this view, so ACTION_UP
            // arrives. The cell is selected on DOWN, and UP reports a click for accessibility.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are shifted by the padding so they match the
                    // content-relative cell rects.
                    findToucheCell((int) (event.getX() - getPaddingStart()),
                            (int) (event.getY() - getPaddingTop()));
                    this.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    this.postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Clears conflict highlighting on any touch, then selects the first blank cell containing
         * the point. Touching a given cell or the padding returns false and keeps the previous
         * selection.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.rect.contains(x, y) && cell.editor) {
                    this.selectedCell = cell;
                    return true;
                }
            }
            return false;
        }

        /**
         * Replaces the board with a new puzzle and drops the selection, which belonged to the old
         * cells. Setting initialled lets onDraw start drawing.
         */
        public void genNewBoardData(int difficult) {
            this.difficult = difficult;
            this.cells = genPuzzle(difficult, true);
            List<Group> boardGroups = new ArrayList<>();
            for (Cell cell : this.cells) {
                for (Group group : cell.getGroups()) {
                    if (!boardGroups.contains(group)) {
                        boardGroups.add(group);
                    }
                }
            }
            this.groups = boardGroups;
            this.selectedCell = null;
            this.initialled = true;
            this.postInvalidate();
        }

        /**
         * Restarts the current puzzle: only blank cells lose their entries, marks and mark mode,
         * and givens keep their digits. clearCellNumber then clears the conflict flags and
         * redraws.
         */
        private void reset() {
            for (Cell entry : cells) {
                if (entry.editor) {
                    entry.number = 0;
                    entry.mark = false;
                    entry.markNumbers = new int[CELL_COUNT];
                }
            }
            clearCellNumber();
            setBtnsEnable(true);
            this.postInvalidate();
        }

        /**
         * Applies a digit button to the selected cell and does nothing without a selection. In
         * mark mode it toggles that pencil mark. Otherwise it stores the digit, and once no cell
         * is empty or in mark mode the board is judged: a win disables the buttons and shows the
         * win dialog, and anything else flags conflicting cells in red.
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
                this.postInvalidate();
            }
        }

        /**
         * Clear button: in mark mode it wipes the selected cell's marks, otherwise its entry, and
         * the other of the two is kept.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                this.postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            for (Cell item : cells) {
                item.duplicate = false;
            }
        }

        /**
         * A cell in mark mode counts as unfilled even if number holds a digit, so the board is
         * judged only once every cell shows a plain digit.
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
         * Passes each group's numbers to MathUtils.allDistinct. If it returns false for any group,
         * the board is not a win.
         */
        protected boolean isWin() {
            for (Group group : groups) {
                int[] numbers = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    numbers[i] = group.cells.get(i).number;
                }
                if (!MathUtils.allDistinct(numbers)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Builds 81 empty cells in row-major order with their geometry, then links them into
         * groups. Each cell ends up in 3 groups, or 4 if it lies in a window, and the new groups
         * are reached through each cell's own group list.
         */
        private List<Cell> initCellAndGroup() {
            List<Cell> cells = new ArrayList<>();
            float cornerCellLength = perCellLength / 3f;
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int col = 0; col < CELL_COUNT; col++) {
                    Cell cell = new Cell();
                    cell.indexX = col;
                    cell.indexY = row;
                    cell.index = row * CELL_COUNT + col;
                    cell.number = 0;
                    cell.genNumber = 0;
                    cell.editor = false;
                    cell.mark = false;
                    cell.clearMarkNumbers();
                    cell.rect = new RectF(cell.indexX * perCellLength,
                            cell.indexY * perCellLength,
                            (cell.indexX + 1) * perCellLength,
                            (cell.indexY + 1) * perCellLength);
                    // Centres the text vertically. For a cell from 0 to 100 with font metrics top
                    // -56 and bottom 14, the baseline is (0 + 100 - 14 + 56) / 2 = 71.
                    cell.baseline = (cell.rect.top + cell.rect.bottom
                            - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2f;
                    cell.duplicate = false;

                    // The same centring applied to the top third of the cell; the next two mark
                    // rows sit one third further down each.
                    cell.markBaselines[0] = (cell.rect.top + cell.rect.top + cornerCellLength
                            - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2f;
                    cell.markBaselines[1] = cell.markBaselines[0] + cornerCellLength;
                    cell.markBaselines[2] = cell.markBaselines[1] + cornerCellLength;

                    cells.add(cell);
                }
            }

            //生成行列小区域
            for (int row = 0; row < CELL_COUNT; row++) {
                // Row groups: group r holds cells r * 9 through r * 9 + 8.
                Group group = new Group();
                for (int col = 0; col < CELL_COUNT; col++) {
                    Cell cell = cells.get(row * CELL_COUNT + col);
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
            }
            for (int col = 0; col < CELL_COUNT; col++) {
                // Column groups: group c holds cells c, c + 9 and so on up to c + 72.
                Group group = new Group();
                for (int row = 0; row < CELL_COUNT; row++) {
                    Cell cell = cells.get(row * CELL_COUNT + col);
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
            }
            //生成九宫格区域
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    // Box groups: box (row, col) takes cell (row * 3 + i) * 9 + col * 3 + j, so
                    // the box at row 1, col 2 starts at cell 33.
                    Group group = new Group();
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            Cell cell = cells.get((row * 3 + i) * 9 + col * 3 + j);
                            cell.getGroups().add(group);
                            group.getCells().add(cell);
                        }
                    }
                }
            }
            //生成四个窗口区域
            for (int i = 0; i < windows.length; i++) {
                // Window groups, taken from the windows table. They add the extra distinct-digit
                // constraint of this variant.
                Group group = new Group();
                for (int j = 0; j < windows[i].length; j++) {
                    Cell cell = cells.get(windows[i][j]);
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
            }
            return cells;
        }

        /**
         * Makes a complete puzzle: fresh cells and groups, a full solution in genNumber from
         * execute, then blanks chosen per difficulty. window selects seeding from the datas table
         * instead of a shuffled list. An unknown difficulty code blanks 3 to 7 cells per box.
         */
        private List<Cell> genPuzzle(int difficult, boolean window) {
            List<Cell> cells = initCellAndGroup();
            execute(cells, window);
            switch (difficult) {
                case DIFFICULTY_MEDIUM:
                    blank(cells, 5, 7);
                    break;
                case DIFFICULTY_HARD:
                    blank(cells, 7, 8);
                    break;
                case DIFFICULTY_EASY:
                    blank(cells, 3, 6);
                    break;
                default:
                    blank(cells, 3, 7);
                    break;
            }
            return cells;
        }

        /**
         * Copies the solution into number. Then, for each of the nine boxes, it picks a count in
         * [min, max] and clears the positions returned by MathUtils.randomNumber, marking those
         * cells editable. A null result blanks nothing in that box.
         */
        private void blank(List<Cell> cells, int min, int max) {
            for (Cell item : cells) {
                item.number = item.genNumber;
            }
            int blankCount;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // nextInt(max - min + 1) + min covers min to max inclusive. For easy,
                    // nextInt(4) + 3 gives 3 to 6.
                    blankCount = new Random().nextInt(max - min + 1) + min;
                    int[] blankIndex = MathUtils.randomNumber(0, 9, blankCount);
                    if (blankIndex == null) {
                        blankIndex = new int[]{};
                    }
                    for (int index : blankIndex) {
                        // Maps a position inside box (i, j) to a board index: i picks the box
                        // column and j the box row, while index % 3 is the column and index / 3
                        // the row within the box. For i = 1, j = 2 and index 5, the column is 3 +
                        // 2 = 5 and the row 6 + 1 = 7, which is cell 68.
                        int currentIndex = (i * 3 + index % 3) + (j * 3 + index / 3) * 9;
                        Cell cell = cells.get(currentIndex);
                        cell.number = 0;
                        cell.editor = true;
                    }
                }
            }
        }

        /**
         * Toggles pencil-mark mode on the selected cell. number and markNumbers are both kept, so
         * switching back restores the previous entry.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            this.postInvalidate();
        }

        /**
         * Used by the check button and after a full board that is not a win: flags every cell
         * whose digit repeats within any group. Flags are not cleared here; the next touch, digit,
         * clear or mark action clears them.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                findDuplicates(group.cells);
            }
            this.postInvalidate();
        }

        /**
         * Buckets the group's nonzero digits and flags every bucket holding more than one cell, so
         * a row with two 5s marks both of them. Empty cells never count.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).number != 0) {
                    int number = cells.get(i).number;
                    List<Cell> items = map.get(number);
                    if (items != null) {
                        items.add(cells.get(i));
                    } else {
                        items = new ArrayList<>();
                        items.add(cells.get(i));
                        map.put(number, items);
                    }
                }

            }

            for (Integer key : map.keySet()) {
                List<Cell> items = map.get(key);
                if (items != null && items.size() > 1) {
                    for (Cell cell : items) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Starts a new board with a transition. It re-enables input and paints the current board's
         * digits and grid lines into completeBitmap. It then builds the new board and starts the
         * animator, so onDraw swings the snapshot away over it. init must have run first, because
         * canvas and completeAnimator are created there.
         */
        public void startNew() {
            setBtnsEnable(true);
            // The white fill erases the previous snapshot and also forms its background, since the
            // bitmap has no alpha.
            canvas.drawColor(Color.WHITE);
            for (Cell cell : cells) {
                if (cell.number == 0) {
                    continue;
                }
                if (cell.editor) {
                    canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                            cell.baseline, cellEditorNumberPaint);
                } else {
                    canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                            cell.baseline, cellNumberPaint);
                }
            }

            for (int i = 0; i < 10; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength,
                            perCellLength * 9, cellBigLinePaint);
                    canvas.drawLine(0, i * perCellLength,
                            perCellLength * 9, i * perCellLength,
                            cellBigLinePaint);
                } else {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength,
                            perCellLength * 9, cellSmallLinePaint);
                    canvas.drawLine(0, i * perCellLength,
                            perCellLength * 9, i * perCellLength,
                            cellSmallLinePaint);
                }
            }
            genNewBoardData(difficult);

            completeAnimator.start();
        }
    }

    /**
     * Renders a fixed 1800 x 2750 px print page: a boxed title, the tip text, six freshly
     * generated puzzles in three rows of two, and a footer with the logo and app lines. It saves
     * the page as a PNG through ShareUtils and returns its Uri. It runs on the PrintTask worker
     * thread and returns null if the task is cancelled between puzzles.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);

        RectF rectF = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in the 150 px box, using the same metric formula as the
        // cell baselines.
        float baseline =
                (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top))
                        / 2f;

        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rectF, 50 * 0.3f, 50 * 0.3f, linePaint);
        canvas.drawText(title, rectF.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 400);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String tip = getString(R.string.sudoku_window_tip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // StaticLayout wraps the tip to 1400 px. The builder exists from API 23, and older
            // devices use the constructor with line spacing 1 and no extra spacing.
            StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, 1400)
                    .build().draw(canvas);
        } else {
            new StaticLayout(tip, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL,
                    1, 0, false).draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 550);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                // Slot (i, j) is offset by j * 800 and i * 700 from (200, 550). With 600 px
                // puzzles this leaves 200 px between columns and 100 px between rows, and the last
                // row (i = 2) ends at y = 550 + 1400 + 600 = 2550, above the footer line at 2650.
                canvas.translate(j * 50 * 9 + j * 50 * 7, i * 50 * 11 + i * 50 * 3);
                // Each call generates a new puzzle, which is the slow step, so cancellation is
                // checked right after it.
                Bitmap cellBitmap = gameView.getBitmap();
                if (printTask.isCancelled() || cellBitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(getResources(), cellBitmap);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Footer layout: the logo fills the 100 px square under the dashed line at y = 2650, and
        // both text lines are right-aligned at x = 1600 with baselines 25 and 65 px below the
        // line.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashLinePaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String text =
                MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(text, 1600, 2650 + 50 / 2f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright),
                getString(R.string.app_name)), 1600, 2650 + 50 * 1.3f, textPaint);
        ShareUtils utils = new ShareUtils();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        return utils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_honeycomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_reset) {
            new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                        gameView.reset();
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                    .create().show();
            return true;
        } else if (itemId == R.id.action_print) {
            // A new task is created each time because an AsyncTask can run only once; the field
            // keeps the latest one for cancellation.
            printTask = new PrintTask(this);
            printTask.execute(gameView.difficult);
            return true;
        } else if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (printTask != null && printTask.getStatus() != null &&
                printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_window);

        // The title comes from the "name" extra and falls back to a fixed English label.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Window Sudoku";
        }
        setToolbarTitle(title);
        progressBar = findViewById(R.id.progressBar);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);
        // Button i enters digit i + 1.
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

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The board view is created in code and inserted at child index 1, then constrained
        // between the tip text and the button row. Its 0 by 0 match-constraint size with ratio "1"
        // makes it square.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // The board view was added after the layout was inflated, so the wait overlay is brought
        // back on top of it.
        constraintLayout.bringChildToFront(viewWait);
        // post runs after the first layout pass, so init sees the real width and height. The first
        // board is always easy.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * Offers the difficulty names from resources. Picking one stores the level and starts a new
     * board with the transition animation.
     */
    private void showLevelDialog() {
        String[] items = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment windowDialog = new LevelDialogFragment(items, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.setDifficult(difficult);
                gameView.startNew();
            }
        });
        windowDialog.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown after a win, with the buttons already disabled. Play again starts a new board at the
     * same level and difficulty opens the level picker. Cancel only closes the dialog, so input
     * stays disabled until a new board is started or the board is reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        gameView.startNew();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        showLevelDialog();
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Builds the print page off the main thread. It holds the activity through a weak reference so
     * a pending task does not keep the activity alive.
     */
    static class PrintTask extends AsyncTask<Integer, Integer, Uri> {
        private WeakReference<WindowSudokuActivity> activityWeakReference;
        int difficult = DIFFICULTY_EASY;

        PrintTask(WindowSudokuActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the overlay and, when a page was saved, opens PrintTemplateActivity with the
         * page's Uri under the "imageUri" extra and a custom transition.
         */
        @Override
        protected void onPostExecute(Uri imageUri) {
            WindowSudokuActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            if (imageUri != null) {
                Intent intent = new Intent(activity, PrintTemplateActivity.class);
                intent.putExtra("imageUri", imageUri);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
            }
        }

        /**
         * Cancelled jobs skip onPostExecute, so the overlay is hidden here instead.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            WindowSudokuActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        /**
         * Runs genPrintPage on the worker thread; a null result means the task was cancelled or
         * nothing was saved.
         */
        @Override
        protected Uri doInBackground(Integer... changeDifficult) {
            return activityWeakReference.get().genPrintPage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null &&
                printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Fills genNumber for every cell: it seeds the nine cells of the top row, then backtracks over
     * the rest with solveHelper. The loop repeats with a new seed until a solve succeeds. When
     * solveHelper throws after exceeding its step limit, all genNumber values and the step counter
     * are reset first.
     */
    private void execute(List<Cell> cells, boolean window) {
        long time = System.currentTimeMillis();

        for (; ; ) {
            List<Integer> numberList = new ArrayList<>();
            // With window set, the top row is copied from a random row of datas; otherwise it
            // comes from a shuffled list.
            if (window) {
                Log.d(TAG, "select seed numbers");
                Random random = new Random();
                int num = random.nextInt(datas.length);
                int[] selectNumbers = datas[num];
                for (int j = 0; j < CELL_COUNT; j++) {
                    numberList.add(selectNumbers[j]);
                }
            } else {
                Log.d(TAG, "random numbers");
                for (int i = 0; i < CELL_COUNT; i++) {
                    numberList.add(i);
                }
                Collections.shuffle(numberList);
            }
            //排列种子的九个数字到前九个格子上
            System.out.println(numberList.toString());
            // Cells 0 to 8 are the top row, and solveHelper skips them because their genNumber is
            // nonzero.
            for (int i = 0; i < CELL_COUNT; i++) {
                cells.get(i).genNumber = numberList.get(i);
            }

            try {
                if (solveHelper(cells, 0, CELL_COUNT)) {
                    break;
                }
            } catch (Exception e) {
                for (Cell currentCell : cells) {
                    currentCell.genNumber = 0;
                }
                count = 0;
            }
            System.out.println("ok");
        }
        Log.d(TAG, "算法耗时：" + (System.currentTimeMillis() - time) + " 毫秒");
    }

    /**
     * Step counter for solveHelper. It is reset only when the limit is exceeded, so it carries
     * over from earlier generations.
     */
    int count = 0;

    /**
     * Fills the board depth-first in index order. Cells that already hold a genNumber are skipped.
     * An empty cell tries 1 to maxNumber and keeps the first digit that findNumber allows and that
     * lets the rest of the board be completed. On a dead end the cell goes back to 0 and returns
     * false, so the caller tries its next digit. More than 200000 calls throw, and execute treats
     * that as a signal to reseed.
     */
    protected boolean solveHelper(List<Cell> cells, int cellIndex, int maxNumber) throws RuntimeException {
        //超出迭代次数，直接重新生成
        if (count++ > 200000) {
            throw new RuntimeException();
        }
        // Past the last cell every cell holds a digit, so the board is complete.
        if (cellIndex == cells.size()) {
            return true;
        }
        if (cells.get(cellIndex).genNumber != 0) {
            return solveHelper(cells, cellIndex + 1, maxNumber);
        }
        for (int i = 0; i < maxNumber; i++) {
            List<Group> groups = cells.get(cellIndex).getGroups();
            // Rejects a digit already used in any of this cell's row, column, box or window
            // groups.
            if (!findNumber(groups, i + 1)) {
                continue;
            }
            cells.get(cellIndex).genNumber = i + 1;
            if (solveHelper(cells, cellIndex + 1, maxNumber)) {
                return true;
            }
        }
        // No digit fits, so this cell is undone and later checks see it as empty.
        cells.get(cellIndex).genNumber = 0;
        return false;
    }

    /**
     * 判断数字唯一性：判断各个集合内是否已经使用过该数字
     *
     * @param groups 集合
     * @param number 要判断的数字
     * @return 是否可用
     */
    private boolean findNumber(List<Group> groups, int number) {
        // The scan includes the cell being filled. At that moment the cell holds 0 or an earlier,
        // smaller candidate, never the digit being tested.
        for (Group group : groups) {
            for (Cell cell : group.getCells()) {
                if (cell.genNumber == number) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Seed rows for window boards: execute copies one row, chosen at random, into the top row in
     * order before solving the rest.
     */
    private static final int[][] datas = new int[][]{
            {4, 9, 2, 1, 5, 3, 6, 8, 7},
            {5, 6, 8, 7, 9, 3, 2, 4, 1},
            {4, 9, 2, 6, 8, 5, 1, 3, 7},
            {4, 5, 2, 8, 7, 6, 1, 3, 9},
            {1, 8, 5, 2, 6, 3, 7, 9, 4},
            {9, 8, 3, 5, 2, 4, 7, 1, 6},
            {5, 1, 9, 7, 8, 6, 2, 3, 4},
            {9, 6, 1, 5, 7, 3, 8, 4, 2},
            {4, 2, 8, 7, 5, 9, 3, 1, 6},
            {8, 7, 5, 4, 6, 9, 1, 2, 3},
            {7, 9, 8, 3, 5, 2, 4, 1, 6},
            {6, 3, 8, 9, 5, 7, 2, 1, 4},
            {9, 6, 1, 5, 8, 3, 7, 2, 4},
            {7, 9, 3, 5, 4, 2, 1, 6, 8},
            {5, 3, 4, 8, 6, 7, 9, 1, 2},
            {8, 9, 6, 3, 5, 2, 7, 1, 4},
            {3, 9, 4, 5, 6, 1, 2, 8, 7},
            {9, 7, 8, 5, 3, 6, 2, 4, 1},
            {7, 2, 4, 6, 9, 3, 8, 1, 5},
            {3, 8, 5, 9, 7, 6, 1, 2, 4},
            {2, 1, 4, 9, 8, 6, 7, 5, 3},
            {8, 9, 3, 5, 4, 7, 6, 2, 1},
            {8, 9, 6, 7, 5, 1, 3, 2, 4},
            {5, 2, 4, 7, 6, 8, 9, 3, 1},
            {1, 8, 3, 4, 5, 2, 7, 6, 9},
            {3, 1, 4, 7, 6, 8, 9, 5, 2},
            {3, 7, 4, 6, 2, 8, 5, 9, 1},
            {3, 9, 1, 4, 6, 5, 7, 8, 2},
            {3, 4, 7, 2, 6, 9, 5, 8, 1},
            {7, 5, 8, 6, 2, 9, 4, 3, 1},
            {3, 2, 9, 6, 7, 8, 1, 4, 5},
            {3, 1, 6, 8, 7, 4, 5, 9, 2},
            {4, 8, 5, 1, 6, 3, 9, 2, 7},
            {2, 7, 5, 4, 6, 9, 1, 8, 3},
            {4, 8, 1, 3, 6, 5, 2, 9, 7},
            {2, 1, 4, 9, 8, 6, 3, 5, 7},
            {3, 8, 2, 6, 7, 9, 1, 4, 5},
            {6, 9, 2, 5, 7, 8, 3, 1, 4},
            {1, 6, 8, 9, 5, 4, 7, 2, 3},
            {8, 9, 3, 2, 5, 4, 6, 7, 1},
            {8, 9, 2, 3, 4, 5, 1, 7, 6},
            {6, 9, 7, 8, 5, 1, 3, 2, 4},
            {6, 3, 4, 7, 5, 9, 8, 1, 2},
            {5, 7, 9, 4, 2, 1, 3, 6, 8},
            {5, 8, 7, 4, 3, 1, 2, 6, 9},
            {7, 9, 8, 5, 2, 6, 1, 3, 4},
            {7, 1, 3, 5, 9, 6, 8, 4, 2},
            {3, 8, 5, 6, 7, 2, 4, 1, 9},
            {5, 3, 2, 9, 8, 4, 6, 1, 7},
            {3, 8, 2, 1, 6, 5, 4, 9, 7},
            {9, 3, 1, 2, 6, 5, 8, 4, 7},
            {4, 5, 2, 9, 7, 8, 3, 6, 1},
            {2, 3, 5, 7, 4, 8, 1, 9, 6},
            {3, 9, 6, 5, 4, 1, 7, 2, 8},
            {7, 9, 8, 1, 5, 3, 2, 4, 6},
            {2, 7, 9, 1, 8, 5, 6, 3, 4},
            {9, 7, 3, 4, 5, 8, 2, 1, 6},
            {8, 6, 9, 1, 7, 4, 2, 5, 3},
            {9, 5, 6, 7, 3, 8, 2, 4, 1},
            {5, 9, 6, 8, 2, 4, 7, 3, 1},
            {8, 7, 9, 1, 3, 6, 2, 5, 4},
            {2, 9, 3, 4, 8, 6, 7, 1, 5},
            {3, 2, 9, 1, 5, 4, 6, 8, 7},
            {6, 9, 8, 3, 1, 2, 5, 4, 7},
            {9, 2, 8, 5, 4, 3, 7, 1, 6},
            {4, 2, 7, 8, 5, 9, 1, 3, 6},
            {1, 8, 4, 6, 3, 5, 9, 2, 7},
            {5, 8, 9, 3, 7, 4, 2, 6, 1},
            {6, 5, 1, 3, 7, 9, 8, 2, 4},
            {5, 6, 8, 7, 2, 9, 3, 1, 4},
            {9, 6, 1, 2, 4, 3, 7, 8, 5},
            {5, 7, 9, 3, 4, 6, 1, 2, 8},
            {8, 9, 3, 2, 4, 5, 7, 1, 6},
            {3, 9, 1, 8, 5, 7, 4, 2, 6},
            {5, 9, 4, 3, 8, 6, 7, 2, 1},
            {7, 1, 3, 6, 5, 8, 9, 4, 2},
            {6, 5, 7, 9, 8, 3, 1, 2, 4},
            {9, 6, 1, 5, 8, 4, 3, 2, 7},
            {8, 9, 3, 4, 5, 2, 6, 7, 1},
            {8, 9, 5, 1, 6, 2, 4, 3, 7},
            {8, 2, 5, 6, 4, 3, 7, 1, 9},
            {7, 8, 2, 1, 9, 5, 6, 3, 4},
            {8, 9, 4, 3, 7, 5, 6, 2, 1},
            {2, 9, 3, 6, 1, 4, 7, 5, 8},
            {8, 6, 7, 1, 4, 2, 9, 3, 5},
            {9, 3, 5, 6, 4, 8, 7, 2, 1},
            {9, 6, 5, 4, 3, 7, 1, 2, 8},
            {1, 6, 4, 9, 8, 5, 7, 3, 2},
            {1, 4, 7, 9, 8, 5, 3, 6, 2},
            {4, 8, 5, 6, 2, 1, 3, 9, 7},
            {3, 2, 9, 8, 5, 7, 1, 4, 6},
            {9, 6, 7, 3, 2, 5, 8, 1, 4},
            {8, 6, 9, 4, 3, 5, 2, 1, 7},
            {9, 8, 4, 5, 7, 3, 2, 1, 6},
            {6, 5, 7, 8, 1, 2, 4, 3, 9},
            {7, 8, 6, 4, 1, 2, 5, 3, 9},
            {5, 9, 7, 4, 1, 2, 3, 8, 6},
            {3, 8, 2, 1, 6, 4, 7, 5, 9},
            {3, 6, 1, 4, 7, 8, 9, 5, 2},
            {4, 8, 6, 5, 1, 2, 3, 9, 7},
            {9, 6, 1, 5, 4, 8, 3, 2, 7},
            {8, 6, 2, 1, 4, 3, 7, 9, 5},
            {4, 5, 6, 1, 7, 9, 8, 2, 3},
            {2, 8, 1, 3, 6, 4, 7, 5, 9},
            {6, 2, 9, 5, 4, 1, 8, 3, 7},
            {8, 6, 9, 1, 5, 3, 4, 2, 7},
            {2, 4, 5, 9, 8, 6, 3, 7, 1},
            {7, 8, 1, 9, 5, 3, 6, 4, 2},
            {3, 8, 1, 5, 9, 7, 2, 4, 6},
            {9, 8, 5, 3, 2, 4, 1, 7, 6},
            {6, 9, 8, 2, 4, 1, 3, 7, 5},
            {9, 7, 4, 5, 8, 3, 2, 6, 1},
            {2, 9, 5, 3, 8, 7, 6, 1, 4},
            {5, 2, 3, 7, 6, 8, 4, 9, 1},
            {5, 9, 4, 3, 8, 6, 2, 1, 7},
            {8, 6, 4, 9, 5, 7, 3, 2, 1},
            {5, 7, 8, 6, 2, 9, 1, 3, 4},
            {3, 4, 8, 9, 6, 5, 1, 7, 2},
            {6, 7, 9, 1, 3, 8, 2, 4, 5},
            {8, 6, 5, 3, 1, 2, 7, 4, 9},
            {4, 8, 1, 5, 2, 6, 7, 3, 9},
            {6, 9, 8, 1, 3, 7, 5, 2, 4},
            {7, 1, 8, 5, 4, 2, 3, 6, 9},
            {2, 4, 8, 9, 6, 5, 7, 3, 1},
            {9, 3, 1, 6, 8, 4, 7, 2, 5},
            {4, 9, 1, 6, 7, 5, 3, 2, 8},
            {7, 6, 8, 9, 2, 4, 5, 3, 1},
            {4, 6, 1, 3, 7, 9, 8, 2, 5},
            {7, 9, 6, 5, 1, 2, 4, 3, 8},
            {6, 5, 7, 8, 1, 2, 4, 3, 9},
            {9, 6, 8, 1, 5, 4, 7, 2, 3},
            {7, 8, 3, 5, 9, 1, 6, 2, 4},
            {5, 8, 7, 9, 1, 4, 2, 6, 3},
            {3, 8, 2, 4, 6, 5, 9, 7, 1},
            {7, 1, 8, 2, 4, 3, 9, 6, 5},
            {9, 8, 3, 4, 2, 5, 7, 6, 1},
            {7, 6, 8, 5, 2, 9, 3, 4, 1},
            {8, 5, 2, 6, 7, 3, 4, 1, 9},
            {1, 8, 4, 2, 6, 5, 3, 9, 7},
            {6, 8, 7, 9, 2, 1, 3, 4, 5},
            {3, 5, 7, 2, 6, 8, 4, 9, 1},
            {3, 9, 5, 1, 7, 6, 4, 2, 8},
            {7, 9, 1, 5, 4, 2, 3, 6, 8},
            {8, 4, 3, 5, 2, 6, 7, 1, 9},
            {2, 8, 5, 7, 9, 6, 4, 3, 1},
            {5, 1, 3, 9, 8, 4, 6, 7, 2},
            {7, 9, 8, 3, 1, 2, 5, 4, 6},
            {9, 6, 5, 8, 7, 3, 2, 1, 4},
            {2, 8, 9, 6, 7, 5, 3, 4, 1},
            {3, 9, 2, 8, 7, 5, 1, 4, 6},
            {7, 8, 9, 5, 2, 3, 4, 1, 6},
            {2, 8, 9, 3, 7, 5, 4, 1, 6},
            {9, 7, 5, 4, 8, 3, 2, 6, 1},
            {8, 7, 2, 4, 5, 3, 6, 9, 1},
            {2, 9, 8, 5, 7, 3, 1, 4, 6},
            {6, 2, 9, 5, 1, 4, 8, 3, 7},
            {1, 3, 7, 8, 9, 5, 4, 6, 2},
            {9, 1, 6, 5, 2, 4, 8, 3, 7},
            {8, 9, 2, 5, 7, 1, 3, 4, 6},
            {9, 5, 2, 3, 6, 4, 8, 7, 1},
            {2, 9, 3, 6, 1, 4, 8, 7, 5},
            {5, 8, 3, 1, 4, 2, 6, 9, 7},
            {2, 8, 9, 3, 7, 5, 4, 6, 1},
            {8, 5, 2, 3, 4, 1, 6, 9, 7},
            {9, 5, 6, 8, 3, 7, 2, 4, 1},
            {9, 8, 1, 4, 5, 3, 2, 6, 7},
            {6, 7, 9, 8, 5, 1, 3, 2, 4},
            {1, 5, 9, 7, 8, 6, 3, 2, 4},
            {9, 7, 2, 3, 8, 5, 6, 1, 4},
            {3, 8, 7, 9, 1, 5, 2, 6, 4},
            {9, 7, 5, 3, 2, 4, 8, 6, 1},
            {7, 9, 2, 1, 8, 5, 3, 6, 4},
            {8, 2, 9, 1, 5, 3, 7, 4, 6},
            {6, 9, 8, 3, 2, 5, 4, 1, 7},
            {8, 3, 9, 5, 7, 2, 6, 1, 4},
            {9, 7, 6, 8, 5, 3, 1, 2, 4},
            {5, 9, 1, 3, 6, 2, 8, 4, 7},
            {2, 5, 6, 4, 9, 8, 7, 1, 3},
            {7, 2, 4, 5, 9, 6, 3, 8, 1},
            {3, 9, 1, 6, 5, 4, 2, 8, 7},
            {5, 8, 9, 3, 2, 6, 7, 4, 1},
            {3, 2, 8, 7, 5, 6, 4, 1, 9},
            {3, 5, 4, 6, 8, 7, 9, 1, 2},
            {9, 7, 1, 2, 5, 3, 6, 4, 8},
            {6, 9, 8, 7, 4, 1, 3, 2, 5},
            {4, 9, 7, 5, 6, 1, 2, 3, 8},
            {3, 4, 8, 7, 2, 9, 5, 1, 6},
            {7, 8, 1, 5, 2, 3, 9, 4, 6},
            {7, 5, 3, 1, 4, 2, 6, 9, 8},
            {3, 4, 8, 9, 2, 7, 5, 1, 6},
            {3, 6, 9, 4, 2, 5, 8, 1, 7},
            {6, 7, 5, 8, 1, 3, 4, 9, 2},
            {5, 8, 1, 4, 6, 3, 9, 2, 7},
            {8, 9, 4, 7, 3, 5, 6, 2, 1},
            {7, 9, 5, 1, 8, 6, 2, 3, 4},
            {9, 7, 8, 1, 3, 5, 2, 4, 6},
            {7, 9, 6, 1, 8, 5, 2, 3, 4},
            {1, 2, 8, 7, 9, 5, 4, 3, 6},
            {6, 7, 9, 1, 5, 2, 8, 4, 3},
            {5, 9, 8, 1, 7, 6, 2, 4, 3}
    };

}

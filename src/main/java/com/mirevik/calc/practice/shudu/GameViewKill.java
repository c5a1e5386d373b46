/*
 * Draws and runs a 9×9 killer-sudoku board as an Android View. A random solved grid is stored in
 * board, blanked per 3×3 block by difficulty, and flattened into puzzle. convertToCells then turns
 * that into Cell objects and, through genGroups, into cages whose clues are computed from the
 * solved grid. init must run after layout and before any board is generated, because it sets the
 * cell size and paints that cell geometry and cage drawing depend on. Touches select an editable
 * cell, edits go through setCellNumber, and isWin reports a finished grid to the listener.
 * startNew snapshots the old board into a bitmap and swings it away over the new board.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Geometry, paints and board state are shared fields. Every drawing method reads perCellLength and
 * the paints set in init, so init must be called once the view has a size and before
 * genNewBoardData, getBitmap or startNew.
 */
public class GameViewKill extends View {

    public static final int DIFFICULTY_EASY = 0;
    public static final int DIFFICULTY_MEDIUM = 1;
    public static final int DIFFICULTY_HARD = 2;
    private static final int COLUMN_IN_BLOCK_COUNT = 3;
    private static final int ROW_IN_BLOCK_COUNT = 3;
    /**
     * Givens of the current board, flattened row by row: index row * 9 + column holds a given
     * digit, and 0 marks a cell the player fills.
     */
    public int[] puzzle;
    /**
     * Fully solved grid from which the puzzle was blanked. genGroups reads it to compute cage
     * clues, so it must be assigned before the cells are built.
     */
    private int[][] board;
    private float perCellLength;
    private Cell[][] cells;
    /**
     * One of the DIFFICULTY_ constants, or any other value, which getPuzzle maps to its default
     * blanking range.
     */
    private int difficult;
    private Cell selectedCell;
    /**
     * Grid size used by genGroups, isFillInAll and getAllRelatedCells for row and column bounds
     * and for decoding cell ids into row and column.
     */
    private int level;
    private boolean mixOperator;
    private List<Group> groupList = new ArrayList<>();
    /**
     * Stays false until genNewBoardData has built cells, so onDraw paints nothing before there is
     * a board.
     */
    private boolean initialled = false;
    /**
     * Draws into completeBitmap; startNew paints the outgoing board through it before the new one
     * is generated.
     */
    private Canvas canvas;
    //动画
    ValueAnimator completeAnimator;
    private Bitmap completeBitmap;
    /**
     * Rotation in degrees applied to completeBitmap while completeAnimator runs, updated from the
     * animator's fraction times 90.
     */
    private float angle = 0;

    public GameViewKill(Context context) {
        super(context);
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    /**
     * Android's Bitmap.createBitmap rejects a zero or negative size, so calling this before the
     * view is laid out fails.
     */
    public void init(int level, boolean mixOperator) {
        this.level = level;
        this.mixOperator = mixOperator;
        // The cell size comes from the shorter side so all nine cells fit both ways. For example,
        // 1080×1500 with 30 px padding on each side gives (1080 − 60) / 9 ≈ 113.3.
        if (getWidth() * 1.0f / getHeight() >= 1.0f) {
            perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / 9.0f;
        } else {
            perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9.0f;
        }
        // Text sizes are fractions of the cell length, so clues, digits and pencil marks scale
        // with the board.
        groupNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.25f);
        int dashIntervalWidth = getResources().getDimensionPixelOffset(R.dimen.dp2);
        groupLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.blue),
                getResources().getDimensionPixelOffset(R.dimen.dp2),
                new float[]{dashIntervalWidth, dashIntervalWidth}, 0);
        groupLineSpace = getResources().getDimensionPixelOffset(R.dimen.dp4);
        float handleLength = getResources().getDimension(R.dimen.dp8);
        // Outer frame inset by handleLength on every side of the whole view. It is drawn before
        // the padding translate, so it is in view coordinates.
        rectOutline = new RectF(handleLength, handleLength, getWidth() - handleLength, getHeight() - handleLength);
        hightlightRelatedCells.clear();
        hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

        outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
        cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray),
                getResources().getDimensionPixelOffset(R.dimen.dp1));
        cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                getResources().getDimensionPixelOffset(R.dimen.dp2));
        cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
        cellNumberPaint.setFakeBoldText(true);
        cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange),
                Paint.Align.CENTER, perCellLength * 0.6f);
        cellEditorNumberPaint.setFakeBoldText(true);
        cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                Paint.Align.CENTER, perCellLength * 0.27f);
        cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray),
                Paint.Align.CENTER, perCellLength * 0.27f);
        selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
        unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        duplicateCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

        // Snapshot buffer covering the padded content area. startNew paints into it through
        // canvas, and onDraw rotates it out while the animation runs.
        completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(),
                getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
        canvas = new Canvas(completeBitmap);

        completeAnimator = ValueAnimator.ofFloat(0, 1.0f);
        completeAnimator.setDuration(800);
        completeAnimator.setInterpolator(new AnticipateInterpolator());
        // Each frame sets angle from the animated fraction and redraws. With the anticipate
        // interpolator the fraction first goes a little negative, so the snapshot tips back before
        // swinging to 90 degrees.
        completeAnimator.addUpdateListener(animator -> {
            angle = animator.getAnimatedFraction() * 90;
            postInvalidate();
        });
    }

    /**
     * Builds a fresh random puzzle, which also replaces board and groupList, and renders it
     * without changing the cells on screen. Both are saved first and put back before it returns.
     */
    protected Bitmap getBitmap() {
        // getPuzzle overwrites board and convertToCells (through genGroups) rebuilds groupList, so
        // both are saved here first. The local cells array shadows the field and never replaces
        // what is on screen.
        int[][] savedBoard = board;
        List<Group> savedGroups = new ArrayList<>(groupList);
        Cell[][] cells = convertToCells(getPuzzle(difficult));

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.drawRect(rectOutline, outLinePaint);
        canvas.save();
        canvas.translate(getPaddingStart(), getPaddingTop());

        // Only the given digits are drawn; the preview shows no player entries, marks or
        // selection.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].number != 0) {
                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                            cells[i][j].baseline, cellNumberPaint);
                }
            }
        }

        // groupList holds the preview puzzle's cages at this point, because genGroups rebuilt it
        // inside convertToCells above.
        for (Group group : groupList) {
            canvas.drawPath(group.path, groupLinePaint);
            canvas.drawText(group.getNumberTip(), group.numberRect.centerX(), group.baseline, groupNumberPaint);
        }
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellBigLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellBigLinePaint);
            } else {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellSmallLinePaint);
            }
        }
        for (Group group : groupList) {
            canvas.drawPath(group.path, groupLinePaint);
        }
        // Restoring the saved state keeps the visible board, its clues and win checking consistent
        // with the cells still on screen.
        board = savedBoard;
        groupList.clear();
        groupList.addAll(savedGroups);
        return bitmap;
    }

    RectF rectOutline;
    private List<Cell> hightlightRelatedCells = new ArrayList<>();
    private Paint hightlightRelatedCellFillPaint;
    private int groupLineSpace;

    TextPaint cellEditorNumberPaint;
    private TextPaint groupNumberPaint;
    TextPaint cellNumberPaint;
    TextPaint cellCornerNumberPaint;
    TextPaint cellCornerSmallNumberPaint;
    private Paint groupLinePaint;
    Paint outLinePaint;
    Paint cellSmallLinePaint;
    Paint cellBigLinePaint;
    Paint selectedCellFillPaint;
    Paint unSelectCellFillPaint;
    Paint duplicateCellFillPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialled) {
            return;
        }
        // Drawing order sets layering: background and frame, then selection and conflict fills,
        // then digits, then grid lines, then cage outlines and clues, with the completion snapshot
        // last on top.
        canvas.drawColor(Color.WHITE);
        canvas.drawRect(rectOutline, outLinePaint);

        canvas.save();
        // From here on, coordinates are relative to the padded content area, which matches the
        // cell rects built in convertToCells.
        canvas.translate(getPaddingStart(), getPaddingTop());
        //绘制画板
        if (selectedCell != null) {
            canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
        }

        //绘制数字
        float cornerLength = perCellLength / 3.0f;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // The conflict fill is translucent, so it is drawn before the digit and the digit
                // stays readable.
                if (cells[i][j].duplicate) {
                    canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                }
                if (cells[i][j].editor) {
                    //目标前填数字
                    if (cells[i][j].mark) {
                        canvas.drawLine(cells[i][j].rect.right - cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top,
                                cells[i][j].rect.right, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f,
                                cellSmallLinePaint);
                        int[] markNumbers = cells[i][j].markNumbers;
                        //标记数字
                        for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                            for (int col = 0; col < COLUMN_IN_BLOCK_COUNT; col++) {
                                // markNumbers slot k sits at row k / 3 and column k % 3 of the
                                // cell's 3×3 mark layout. For example, digit 6 is stored in slot
                                // 5, so it draws at row 1, column 2.
                                int number = markNumbers[row * COLUMN_IN_BLOCK_COUNT + col];
                                if (number != 0) {
                                    // A pencil mark equal to the cell's stored main number is
                                    // drawn in the darker corner paint, so it stands out from the
                                    // other marks.
                                    if (number == cells[i][j].number) {
                                        canvas.drawText(String.valueOf(number),
                                                cells[i][j].rect.left + (0.5f + col) * cornerLength,
                                                cells[i][j].markBaselines[row], cellCornerNumberPaint);
                                    } else {
                                        canvas.drawText(String.valueOf(number),
                                                cells[i][j].rect.left + (0.5f + col) * cornerLength,
                                                cells[i][j].markBaselines[row], cellCornerSmallNumberPaint);
                                    }
                                }
                            }
                        }

                    } else {
                        // Player-entered digits use the orange editor paint, while givens below
                        // use the black bold paint.
                        if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellEditorNumberPaint);
                        }
                    }
                } else {
                    if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                cells[i][j].baseline, cellNumberPaint);
                    }
                }

            }
        }

        //绘制九宫格
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellBigLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellBigLinePaint);
            } else {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellSmallLinePaint);
            }
        }
        for (Group group : groupList) {
            canvas.drawPath(group.path, groupLinePaint);
            canvas.drawText(group.getNumberTip(), group.numberRect.centerX(), group.baseline, groupNumberPaint);
        }

        // The snapshot is drawn only while the animation is running. It rotates about (0,
        // getHeight()) in the translated space, so it swings down around a point at the lower
        // left.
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

    /**
     * Overriding performClick and calling it on ACTION_UP lets accessibility services see the
     * custom touch handling as a click.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch is converted to content-area coordinates to match the cell rects. A
                // touch on a given cell or outside the grid leaves the previous selection as it
                // is.
                if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                    getAllRelatedCells();
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                postInvalidate();
                break;
        }
        // Returning true for every action keeps the gesture with this view, so ACTION_UP arrives
        // after ACTION_DOWN.
        return true;
    }

    /**
     * Collects the selected cell's row, its column and its 3×3 block into hightlightRelatedCells.
     * It reads selectedCell without a null check, so it must only run after a successful
     * findToucheCell.
     */
    private void getAllRelatedCells() {
        hightlightRelatedCells.clear();
        //纵向
        for (int i = selectedCell.indexY - 1; i >= 0; i--) {
            hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
        }
        for (int i = selectedCell.indexY + 1; i < level; i++) {
            hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
        }

        //横向
        for (int i = selectedCell.indexX - 1; i >= 0; i--) {
            hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
        }
        for (int i = selectedCell.indexX + 1; i < level; i++) {
            hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
        }
        //小九宫格
        int blockColIndex = selectedCell.indexX / 3;
        int blockRowIndex = selectedCell.indexY / 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                hightlightRelatedCells.add(cells[blockRowIndex * 3 + i][blockColIndex * 3 + j]);
            }
        }
    }

    /**
     * Any touch first clears conflict highlighting. Only cells with editor set, the ones blank in
     * the puzzle, can become selected.
     */
    private boolean findToucheCell(int x, int y) {
        clearDuplicateState();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].rect.contains(x, y) && cells[i][j].editor) {
                    selectedCell = cells[i][j];
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the whole board: new solved grid, new givens, new cells and new cages. It also
     * drops the selection, so later edits do nothing until the player touches a cell again.
     */
    public void genNewBoardData(int difficult) {
        hightlightRelatedCells.clear();
        this.difficult = difficult;

        // getPuzzle must come first: it sets board, which genGroups inside convertToCells reads to
        // compute the cage clues.
        puzzle = getPuzzle(difficult);
        cells = convertToCells(puzzle);
        selectedCell = null;
        initialled = true;
        postInvalidate();
    }

    /**
     * In mark mode the digit toggles as a pencil mark; otherwise it becomes the main number.
     * Checking only starts once every cell is filled: a win notifies the listener, and a full but
     * wrong grid gets its conflicts highlighted.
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
                        if (listener != null) {
                            listener.win();
                        }
                    } else {
                        checkDuplicates();
                    }

                }
            }
            postInvalidate();
        }
    }

    /**
     * Mirrors setCellNumber. In mark mode it wipes all pencil marks of the selected cell;
     * otherwise it sets the main number to 0.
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
     * Only editable cells are zeroed, so givens stay. Pencil marks stay too, except that
     * clearCellNumber also wipes the marks of the selected cell if it is in mark mode.
     */
    protected void resetCellNumbers() {
        //所有可编辑的格赋值为0
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].editor) {
                    cells[i][j].number = 0;
                }
            }
        }
        clearCellNumber();
        postInvalidate();
    }

    /**
     * Conflict flags are recomputed from scratch by checkDuplicates, so every edit and touch first
     * resets them here.
     */
    protected void clearDuplicateState() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                cells[i][j].duplicate = false;
            }
        }
    }

    /**
     * A cell in mark mode counts as unfilled even if it holds a main number, because its pencil
     * marks are what is shown.
     */
    private boolean isFillInAll() {
        for (int i = 0; i < level; i++) {
            for (int j = 0; j < level; j++) {
                if (cells[i][j].number == 0 || cells[i][j].mark) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The win test runs in order: every cell filled and not in mark mode, then rows, columns and
     * blocks checked with MathUtils.allDistinct, then every cage clue. The first failure returns
     * false.
     */
    protected boolean isWin() {
        //九宫格有空格，遑论赢
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].number == 0 || cells[i][j].mark) {
                    return false;
                }
            }
        }
        //检测横向
        for (int i = 0; i < 9; i++) {
            int[] numbers = new int[9];
            for (int j = 0; j < 9; j++) {
                numbers[j] = cells[i][j].number;
            }
            if (!MathUtils.allDistinct(numbers)) {
                return false;
            }
        }

        //检测纵向
        for (int i = 0; i < 9; i++) {
            int[] numbers = new int[9];
            for (int j = 0; j < 9; j++) {
                numbers[j] = cells[j][i].number;
            }
            if (!MathUtils.allDistinct(numbers)) {
                return false;
            }
        }


        //检测小九宫格
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int[] numbers = new int[9];
                for (int row = 0; row < 3; row++) {
                    for (int col = 0; col < 3; col++) {
                        numbers[row * 3 + col] = cells[i * 3 + row][j * 3 + col].number;
                    }
                }
                if (!MathUtils.allDistinct(numbers)) {
                    return false;
                }
            }
        }
        //检测组合
        for (Group group : groupList) {
            // Operator codes follow Group.operator: 0 sum, 1 difference, 2 product, 3 quotient.
            // Single-cell groups carry −1 and match none of these, so they are not checked.
            if (group.operator == 0) {
                int sum = 0;
                for (Cell cell : group.cellList) {
                    sum += cell.number;
                }
                if (sum != group.number) {
                    return false;
                }
            } else if (group.operator == 1) {
                // Difference and quotient cages are only built for two cells, so only the first
                // two list entries are read.
                if (Math.abs(group.cellList.get(0).number - group.cellList.get(1).number) != group.number) {
                    return false;
                }
            } else if (group.operator == 2) {
                int multiple = 1;
                for (Cell cell : group.cellList) {
                    multiple *= cell.number;
                }
                if (multiple != group.number) {
                    return false;
                }
            } else if (group.operator == 3) {
                // The larger value is divided by the smaller, the same way the clue was built.
                // Every cell is nonzero at this point, so the division is by a positive number.
                int multiple = group.cellList.get(0).number > group.cellList.get(1).number ?
                        (group.cellList.get(0).number / group.cellList.get(1).number) : (group.cellList.get(1).number / group.cellList.get(0).number);
                if (multiple != group.number) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds cells[row][column] from the flat puzzle, then builds cages over the result. For
     * example, index 10 gives x = 1, y = 1, which is the cell at row 1, column 1.
     */
    private Cell[][] convertToCells(int[] puzzle) {
        float cornerLength = perCellLength / 3.0f;
        Cell[][] cells = new Cell[9][9];
        for (int i = 0; i < puzzle.length; i++) {
            int x = i % 9;
            int y = i / 9;
            cells[y][x] = new Cell();
            cells[y][x].indexX = x;
            cells[y][x].indexY = y;
            cells[y][x].number = puzzle[i];
            // Only cells blank in the puzzle are editable; a given keeps its digit and can never
            // be selected.
            cells[y][x].editor = puzzle[i] == 0;
            cells[y][x].mark = false;
            cells[y][x].clearMarkNumbers();
            cells[y][x].rect = new RectF(perCellLength * cells[y][x].indexX, perCellLength * cells[y][x].indexY,
                    perCellLength * (cells[y][x].indexX + 1), perCellLength * (cells[y][x].indexY + 1));
            // Centres text vertically: the baseline is the cell's mid-height minus half of (font
            // bottom + font top). font top is negative, so the glyphs end up centred.
            cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom
                    - cellNumberPaint.getFontMetrics().top) / 2.0f;
            cells[y][x].duplicate = false;

            // The first mark row is centred the same way in the top third of the cell; each later
            // row is one third of the cell lower.
            cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top + cornerLength
                    - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2.0f;
            cells[y][x].markBaselines[1] = cells[y][x].markBaselines[0] + cornerLength;
            cells[y][x].markBaselines[2] = cells[y][x].markBaselines[1] + cornerLength;

            cells[y][x].path = new Path();
            cells[y][x].path.addRect(cells[y][x].rect, Path.Direction.CCW);
        }
        genGroups(cells);
        return cells;
    }

    /**
     * Each case also replaces board with a new solved grid. The two numbers passed to blank are
     * the minimum and maximum count of blanks per 3×3 block: 5–7 for easy, 7–8 for medium, 9 for
     * hard and 6–8 for anything else.
     */
    private int[] getPuzzle(int difficult) {
        int[][] data = null;
        switch (difficult) {
            case DIFFICULTY_EASY:
                board = new SudokuGen().getRandomdoku();
                data = blank(board, 5, 7);
                break;
            case DIFFICULTY_MEDIUM:
                board = new SudokuGen().getRandomdoku();
                data = blank(board, 7, 8);
                break;
            case DIFFICULTY_HARD:
                board = new SudokuGen().getRandomdoku();
                data = blank(board, 9, 9);
                break;
            default:
                board = new SudokuGen().getRandomdoku();
                data = blank(board, 6, 8);
                break;
        }
        return convert(data);
    }

    /**
     * Splits the grid into cages, draws each cage's dashed outline and computes its clue from the
     * solved grid in board. Cell ids from BlockKillGen are decoded as row id / level and column id
     * % level.
     */
    private void genGroups(Cell[][] cells) {
        BlockKillGen generator = new BlockKillGen(9);
        Map<Integer, List<Integer>> groupCellsMap = generator.solution();
        groupList.clear();
        // Lookup of which group owns each cell, so each cell can tell whether its neighbour is in
        // the same cage.
        int[][] operatorCellsId = new int[level][level];
        for (Integer groupId : groupCellsMap.keySet()) {
            for (Integer cellId : groupCellsMap.get(groupId)) {
                operatorCellsId[cellId / level][cellId % level] = groupId;
            }
        }
        for (Integer groupId : groupCellsMap.keySet()) {
            Group group = new Group();
            group.id = groupId;
            group.cellList = new ArrayList<>();

            Path path = new Path();
            List<Integer> ids = groupCellsMap.get(groupId);
            RectF bound = new RectF();
            for (Integer cellId : ids) {
                Cell cell = cells[cellId / level][cellId % level];
                group.cellList.add(cell);
                cell.group = group;
                bound.union(cell.rect);

                // An edge is drawn only where the neighbour is off the grid or in another cage.
                // The four checks trace the cage border inset by groupLineSpace, so neighbouring
                // cages show separate dashed lines.
                if (cell.indexX == 0 || operatorCellsId[cell.indexY][cell.indexX - 1] != operatorCellsId[cell.indexY][cell.indexX]) {
                    Path pathLeft = new Path();
                    pathLeft.moveTo(cell.rect.left + groupLineSpace, cell.rect.bottom - groupLineSpace);
                    pathLeft.lineTo(cell.rect.left + groupLineSpace, cell.rect.top + groupLineSpace);
                    path.addPath(pathLeft);
                }

                if (cell.indexY == 0 || operatorCellsId[cell.indexY - 1][cell.indexX] != operatorCellsId[cell.indexY][cell.indexX]) {
                    Path pathTop = new Path();
                    pathTop.moveTo(cell.rect.left + groupLineSpace, cell.rect.top + groupLineSpace);
                    pathTop.lineTo(cell.rect.right - groupLineSpace, cell.rect.top + groupLineSpace);
                    path.addPath(pathTop);
                }

                if (cell.indexX == level - 1 || operatorCellsId[cell.indexY][cell.indexX + 1] != operatorCellsId[cell.indexY][cell.indexX]) {
                    Path pathRight = new Path();
                    pathRight.moveTo(cell.rect.right - groupLineSpace, cell.rect.top + groupLineSpace);
                    pathRight.lineTo(cell.rect.right - groupLineSpace, cell.rect.bottom - groupLineSpace);
                    path.addPath(pathRight);
                }

                if (cell.indexY == level - 1 || operatorCellsId[cell.indexY + 1][cell.indexX] != operatorCellsId[cell.indexY][cell.indexX]) {
                    Path pathBottom = new Path();
                    pathBottom.moveTo(cell.rect.right - groupLineSpace, cell.rect.bottom - groupLineSpace);
                    pathBottom.lineTo(cell.rect.left + groupLineSpace, cell.rect.bottom - groupLineSpace);
                    path.addPath(pathBottom);
                }
            }

            group.path = path;
            groupList.add(group);

            // The clue box is the top-left quarter of the cage's first cell as returned by the
            // generator, and the clue baseline is raised by a further 4 dp.
            group.numberRect = new RectF(group.cellList.get(0).rect.left, group.cellList.get(0).rect.top,
                    group.cellList.get(0).rect.right - perCellLength / 2.0f, group.cellList.get(0).rect.bottom - perCellLength / 2.0f);
            group.baseline = PaintUtils.getBaselineY(group.numberRect, groupNumberPaint) - getResources().getDimensionPixelSize(R.dimen.dp4);
            if (mixOperator) {
                if (group.cellList.size() == 2) {
                    // Clues use the solution values, not what the player enters. For example, 6
                    // and 3 divide evenly, giving the clue "2/"; 7 and 3 do not, giving "4-".
                    int num1 = board[group.cellList.get(0).indexY][group.cellList.get(0).indexX];
                    int num2 = board[group.cellList.get(1).indexY][group.cellList.get(1).indexX];
                    int max = Math.max(num1, num2);
                    int min = Math.min(num1, num2);
                    if (max % min == 0) {
                        group.number = max / min;
                        group.operator = 3;
                    } else {
                        group.number = max - min;
                        group.operator = 1;
                    }
                } else {
                    if (group.cellList.size() == 3) {
                        // Three-cell cages get a sum or a product at random, each with an equal
                        // chance; for example, 2, 3 and 4 give either "9+" or "24×".
                        boolean plusOrMultiple = new Random().nextBoolean();
                        if (plusOrMultiple) {
                            for (Cell cell : group.cellList) {
                                group.number += board[cell.indexY][cell.indexX];
                            }
                            group.operator = 0;
                        } else {
                            group.number = 1;
                            for (Cell cell : group.cellList) {
                                group.number *= board[cell.indexY][cell.indexX];
                            }
                            group.operator = 2;
                        }
                    } else if (group.cellList.size() > 3) {//超过三项，只支持加法
                        for (Cell cell : group.cellList) {
                            group.number += board[cell.indexY][cell.indexX];
                        }
                        group.operator = 0;
                    } else {//排除单元格
                        // Single-cell cages get operator −1, so getNumberTip returns an empty
                        // string and neither isWin nor checkDuplicates tests them.
                        group.operator = -1;
                    }

                }
            } else {
                //只加数
                for (Cell cell : group.cellList) {
                    group.number += board[cell.indexY][cell.indexX];
                }
                group.operator = 0;
            }
        }
    }

    /**
     * Board position is indexX (column) and indexY (row). number is the main digit, 0 when empty,
     * and it is kept even while mark mode shows pencil marks instead.
     */
    class Cell {
        private int indexX;
        private int indexY;
        private int number;
        private boolean editor;
        private RectF rect;
        private float baseline;
        //标记
        private boolean mark = false;
        private int[] markNumbers = new int[9];
        private float[] markBaselines = new float[3];
        private boolean duplicate;

        private Path path;
        public Group group;

        /**
         * n must be 1 to 9, because it is used as slot n − 1. Calling it twice with the same digit
         * removes the mark again.
         */
        public void updateMarkNumber(int n) {//索引为n - 1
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
     * cellList keeps the generator's order, so the clue is drawn in the first listed cell, and
     * difference and quotient cages read entries 0 and 1.
     */
    class Group {
        int id;
        //操作符号或排除单元格 +号 0， -号 1，X号 2，/号 3， = -1
        int operator;
        int number;
        List<Cell> cellList = new ArrayList<>();
        //group总区
        Path path;

        float baseline;
        //数字框
        RectF numberRect;

        public String getNumberTip() {
            if (operator == 0) {
                // The plus sign only appears in mixed mode, where it tells sums apart from the
                // other operators; in sum-only mode the bare number is shown.
                return mixOperator ? MessageFormat.format("{0}+", number) : MessageFormat.format("{0}", number);
            }
            if (operator == 1) {
                return MessageFormat.format("{0}-", number);
            }
            if (operator == 2) {
                return MessageFormat.format("{0}×", number);
            }
            if (operator == 3) {
                return MessageFormat.format("{0}/", number);
            }
            return "";
        }
    }

    /**
     * Switching mark mode keeps both the main number and the pencil marks; only what is drawn and
     * which one edits change.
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
     * Flags cells that repeat a nonzero digit within a row, column or block, and every cell of a
     * full cage whose clue is not met. setCellNumber calls it only once the grid is full and not a
     * win.
     */
    public void checkDuplicates() {
        // 检查横向
        for (int i = 0; i < 9; i++) {
            List<Cell> rowCells = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                rowCells.add(cells[i][j]);
            }
            findDuplicates(rowCells);
        }

        // 检查纵向
        for (int i = 0; i < 9; i++) {
            List<Cell> colCells = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                colCells.add(cells[j][i]);
            }
            findDuplicates(colCells);
        }

        // 检查九宫格
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                List<Cell> subGridCells = new ArrayList<>();
                for (int k = 0; k < 3; k++) {
                    for (int l = 0; l < 3; l++) {
                        subGridCells.add(cells[i * 3 + k][j * 3 + l]);
                    }
                }
                findDuplicates(subGridCells);
            }
        }

        //检查组合
        for (Group group : groupList) {
            // A cage with any empty cell is skipped, because its sum or product cannot be judged
            // yet, and for quotient cages this also avoids dividing by zero.
            if (hasZero(group)) {//包含0不检测
                continue;
            }
            if (group.operator == 0) {
                int sum = 0;
                for (Cell cell : group.cellList) {
                    sum += cell.number;
                }
                if (sum != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                }
            } else if (group.operator == 1) {
                if (Math.abs(group.cellList.get(0).number - group.cellList.get(1).number) != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                }
            } else if (group.operator == 2) {
                int multiple = 1;
                for (Cell cell : group.cellList) {
                    multiple *= cell.number;
                }
                if (multiple != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                }
            } else if (group.operator == 3) {
                int multiple = group.cellList.get(0).number > group.cellList.get(1).number ?
                        group.cellList.get(0).number / group.cellList.get(1).number : group.cellList.get(1).number / group.cellList.get(0).number;
                if (multiple != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                }
            }
        }


        postInvalidate();
    }

    private boolean hasZero(Group group) {
        for (Cell cell : group.cellList) {
            if (cell.number == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups nonzero cells by digit and flags every cell of each digit that appears more than
     * once. For example, a row holding 5, 0, 5 flags both 5s and ignores the empty cell.
     */
    private void findDuplicates(List<Cell> cellList) {
        Map<Integer, List<Cell>> map = new HashMap<>();

        for (int i = 0; i < cellList.size(); i++) {
            if (cellList.get(i).number != 0) {
                int num = cellList.get(i).number;
                List<Cell> indexes = map.get(num);
                if (indexes != null) {
                    indexes.add(cellList.get(i));
                } else {
                    indexes = new ArrayList<>();
                    indexes.add(cellList.get(i));
                    map.put(num, indexes);
                }
            }

        }

        for (Integer key : map.keySet()) {
            List<Cell> value = map.get(key);
            if (value != null && value.size() > 1) {
                for (Cell cell : value) {
                    cell.duplicate = true;
                }
            }
        }
    }

    /**
     * The outgoing board, with givens and entries but no marks or cage outlines, is painted into
     * completeBitmap before genNewBoardData replaces the cells. The animation then swings that
     * snapshot away over the new board.
     */
    public void startNew() {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].number != 0) {
                    if (cells[i][j].editor) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                cells[i][j].baseline, cellEditorNumberPaint);
                    } else {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
        }
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellBigLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellBigLinePaint);
            } else {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, cellSmallLinePaint);
            }
        }
        genNewBoardData(difficult);
        completeAnimator.start();
    }

    /**
     * data: 数字
     * blankCount 每个小九宫格空格 p = p1 ~ p2
     */
    private int[][] blank(int[][] data, int p1, int p2) {

        int[][] dataTemp = new int[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                dataTemp[i][j] = data[i][j];
            }
        }
        int blankCount = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                blankCount = new Random().nextInt(p2 - p1 + 1) + p1;
                int[] numbers = MathUtils.randomNumber(0, dataTemp.length, blankCount);
                for (int num : numbers) {
                    dataTemp[j * 3 + num / 3][i * 3 + num % 3] = 0;
                }
            }
        }
        return dataTemp;
    }

    /**
     * Flattens row by row with System.arraycopy, so row r, column c lands at index r * 9 + c, the
     * layout convertToCells reads back.
     */
    private int[] convert(int[][] data) {
        int[] puzzle = new int[data.length * data.length];
        for (int i = 0; i < data.length; i++) {
            System.arraycopy(data[i], 0, puzzle, i * (data[i].length), data[i].length);
        }
        return puzzle;
    }

    private IListener listener;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fired from setCellNumber when the last entry completes a valid grid; nothing is
     * called if no listener is set.
     */
    interface IListener {
        void win();
    }
}

/*
 * Runs a 9x9 sudoku variant on an Android view. Dashed cages carry a target sum or, in mixed mode,
 * a difference, product or quotient, and greater-than or less-than signs sit between some
 * neighbouring cells. init must run after layout to size the cells and build the paints, the
 * snapshot bitmap and the animator. genNewBoardData then makes a solution with SudokuGen, blanks
 * cells by difficulty, builds Cell objects and cages from BlockKillGen, and scatters signs.
 * Touches select editable cells that the input methods change; a full board either calls the
 * listener's win or flags conflicts in red. startNew snapshots the board, deals a new one and
 * rotates the snapshot away.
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
 * All game state lives in this view's fields. cells, groupList and inequalities are replaced
 * together when a board is dealt, and Group and Inequality objects hold references to the Cell
 * objects of the board that created them.
 */
public class GameViewKillLessGreate extends View {
    /**
     * Both block sizes are 3, and getAllRelatedCells uses the row constant for column blocks as
     * well, so the two must stay equal.
     */
    private static final int COLUMN_IN_BLOCK_COUNT = 3;//九宫每宫列数
    private static final int ROW_IN_BLOCK_COUNT = 3; //九宫每宫行数
    /**
     * getPuzzle turns these into blanks per 3x3 block: easy 5 to 7, medium 7 to 8, hard 9. Any
     * other value gets 6 to 8.
     */
    public static final int DIFFICULTY_EASY = 0;//简单难度
    public static final int DIFFICULTY_MEDIUM = 1;//正常难度
    public static final int DIFFICULTY_HARD = 2;//困难难度

    /**
     * Stored in Inequality.type, but genInequalities writes the literals 0 and 1, so these
     * constants must keep those values.
     */
    private static final int TYPE_GT = 0;//大于号
    private static final int TYPE_LT = 1;//小于号
    /**
     * Side of one cell in pixels, one ninth of the shorter padded side. Every cell rect, font size
     * and sign size is derived from it.
     */
    private float perCellLength;//每个小方格的边长度
    /**
     * Flat row-major copy of the dealt puzzle with 81 entries, where index row*9+column holds a
     * given digit or 0 for a blank.
     */
    public int[] puzzle;//题目输出数据
    /**
     * Indexed [row][column] and rebuilt on every deal, so any Cell reference kept from an earlier
     * board goes stale.
     */
    private Cell[][] cells;//需要操作的方格集对象
    /**
     * Holds either null or an editable cell, because findToucheCell only selects cells whose
     * editor flag is set.
     */
    private Cell selectedCell;//当前选择的方格
    private int difficult;//盘面难度

    Paint outLinePaint;//数独方格外边框
    Paint cellSmallLinePaint;//小格分割线
    Paint cellBigLinePaint;//大格分割线
    TextPaint cellNumberPaint;//题目数字画笔
    /**
     * onDraw uses the given-digit paint for fixed cells, this paint for player digits, and the
     * duplicate paint for flagged cells regardless of which kind they are.
     */
    TextPaint cellEditorNumberPaint;//答案数字画笔
    TextPaint duplicateCellPaint;//重复格子数字画笔
    TextPaint cellCornerNumberPaint;//方格角落数字
    TextPaint cellCornerSmallNumberPaint;//方格角落数字
    Paint selectedCellFillPaint;//被选择的方格颜色填充
    Paint unSelectCellFillPaint;//未选中方格填充
    private Paint groupLinePaint;//分组色块的边界
    private Paint inequalityPaint;//不等式画笔
    private TextPaint groupNumberPaint;//分组数字画笔
    private Paint hightlightRelatedCellFillPaint;//高亮相关格子填充色
    /**
     * Filled by getAllRelatedCells on each touch that selects a cell. It is cleared at init and on
     * every new deal.
     */
    private List<Cell> hightlightRelatedCells = new ArrayList<>();//高亮相关格子集合
    RectF rectOutline;//外边框
    /**
     * Inset from the cell borders, applied at both ends of every cage edge segment, so the dashed
     * outlines sit just inside the cage.
     */
    private int groupLineSpace;//分组边界描绘距离格线距离
    private boolean mixOperator;//混合操作符
    private List<Group> groupList = new ArrayList<>();//色块集合

    ValueAnimator completeAnimator;//完成动画

    /**
     * onDraw draws nothing until genNewBoardData sets this flag, since cells and groupList are
     * empty or null before then.
     */
    private boolean initialled = false;//初始化完毕

    private Bitmap completeBitmap;
    /**
     * Draws into completeBitmap for startNew. Inside onDraw, the parameter of the same name hides
     * this field.
     */
    private Canvas canvas;//数据完成的图片画板
    private IListener listener;
    /**
     * Rotation in degrees of the snapshot, written on each animator frame and read by onDraw.
     */
    private float angle=0;//旋转角度
    /**
     * Solution grid indexed [row][column], set by getPuzzle. convertToCells copies it into
     * genNumber and genGroups computes cage targets from it, so it must be set before either runs.
     */
    private int[][] board;//生成的数独盘面解
    private List<Inequality> inequalities = new ArrayList<>();//不等式
    /**
     * Side length used by the loops in getAllRelatedCells, isFillInAll, genGroups and
     * genInequalities. Those loops index the fixed 9x9 cell array, so the value must not exceed 9,
     * and a smaller value leaves rows and columns out.
     */
    private int level;//边长

    public GameViewKillLessGreate(Context context) {
        super(context);
    }

    /**
     * Only stores the value; it is read at the next getBitmap or startNew. genNewBoardData
     * overwrites it with its own argument.
     */
    public void setDifficult(int mDifficult) {
        this.difficult = mDifficult;
    }

    /**
     * Needs a laid-out view, because the cell length, outline and bitmap size come from getWidth
     * and getHeight; a zero size makes Bitmap.createBitmap throw. It must also run before
     * genNewBoardData, whose cell layout reads perCellLength and the paints built here.
     */
    public void init(int level, boolean mixOperator) {
        this.level = level;
        this.mixOperator = mixOperator;
        // With a 1080x1200 view and no padding the ratio is 0.9, so the width branch gives 1080/9
        // = 120. A 1200x1080 view takes the height branch and gives the same 120.
        if ((getWidth() * 1.0f / getHeight()) >= 1f) {
            perCellLength = (getHeight() - (getPaddingTop() + getPaddingBottom())) / 9.0f;
        } else {
            perCellLength = (getWidth() - (getPaddingStart() + getPaddingEnd())) / 9.0f;
        }
        // Font sizes scale with the cell: at 120 px the cage tips are 30 px, the digits 72 px and
        // the candidates 32.4 px, so each candidate fits in a 40 px third of the cell.
        groupNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.25f);
        int length = getResources().getDimensionPixelOffset(R.dimen.dp2);
        groupLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2), new float[]{length, length}, 0);
        groupLineSpace = getResources().getDimensionPixelOffset(R.dimen.dp4);
        float outSpace = getResources().getDimension(R.dimen.dp8);
        // The outline is inset by dp8 from the view edges themselves, not from the padding used by
        // the grid.
        rectOutline = new RectF(outSpace, outSpace, getWidth() - outSpace, getHeight() - outSpace);
        hightlightRelatedCells.clear();
        hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
        outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));//数独方格外边框
        cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));//小格分割线
        cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));//大格分割线
        cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);//题目数字画笔
        cellNumberPaint.setFakeBoldText(true);
        cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);//答案数字画笔
        cellEditorNumberPaint.setFakeBoldText(true);
        cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);//方格角落属于正解数字
        cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);//方格角落数字
        selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));//被选择的方格颜色填充
        unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));//未选中方格填充
        duplicateCellPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, perCellLength * 0.6f);//重复格子数字画笔
        duplicateCellPaint.setFakeBoldText(true);
        inequalityPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
        inequalityPaint.setStrokeCap(Paint.Cap.SQUARE);
        inequalityPaint.setStrokeJoin(Paint.Join.ROUND);
        // Sized to the padded grid area. startNew fills it with white before drawing on it.
        completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
        canvas = new Canvas(completeBitmap);
        completeAnimator = ValueAnimator.ofFloat(0, 1);
        completeAnimator.setDuration(800);
        // With the default tension, AnticipateInterpolator maps t to t*t*(3t-2). At t = 4/9 this
        // dips to about -0.13, so the snapshot first swings back about 12 degrees before turning
        // to 90 over 800 ms.
        completeAnimator.setInterpolator(new AnticipateInterpolator());
        completeAnimator.addUpdateListener(animation -> {
            angle = 90.0f * animation.getAnimatedFraction();
            // Requests a redraw on each frame so onDraw picks up the new angle.
            postInvalidate();
        });
    }

    /**
     * Renders a new random puzzle to a bitmap, separate from the cells on screen. getPuzzle
     * overwrites board, and convertToCells rebuilds groupList, so both are saved first and put
     * back before it returns.
     */
    protected Bitmap getBitmap() {
        int[][] savedBoard = board;
        List<Group> savedGroups = new ArrayList<>(groupList);
        // getPuzzle must run first because it sets board, which convertToCells reads. The local
        // cells and inequalities shadow the fields, so the on-screen board is left untouched.
        Cell[][] cells = convertToCells(getPuzzle(difficult));
        List<Inequality> inequalities = genInequalities(cells);
        // Covers the whole view, unlike completeBitmap, which excludes the padding. Only the given
        // digits of the fresh puzzle are drawn: no selection, marks or player digits.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(bitmap);
        localCanvas.drawColor(Color.WHITE);//画背景
        localCanvas.drawRect(rectOutline, outLinePaint);
        localCanvas.save();//保存画布
        localCanvas.translate(getPaddingStart(), getPaddingTop());
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                if (cells[rowIndex][columnIndex].number != 0) {
                    localCanvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, cellNumberPaint);
                }
            }
        }
        for (Group group : groupList) {
            localCanvas.drawPath(group.path, groupLinePaint);
            localCanvas.drawText(group.getNumberTip(), group.numberRect.centerX(), group.baseline, groupNumberPaint);
        }
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                localCanvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellBigLinePaint);
                localCanvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellBigLinePaint);
            } else {
                localCanvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellSmallLinePaint);
                localCanvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellSmallLinePaint);
            }
        }
        for (Inequality inequality : inequalities) {
            localCanvas.save();
            // Scaling by 0.6 about the sign's rect centre shrinks the sign but keeps it centred on
            // the border between its two cells.
            localCanvas.scale(0.6f, 0.6f, inequality.rect.centerX(), inequality.rect.centerY());
            localCanvas.drawPath(inequality.path, inequalityPaint);
            localCanvas.restore();
        }
        // The dashed outlines are drawn again after the grid lines so that they lie on top of
        // them.
        for (Group group : groupList) {
            localCanvas.drawPath(group.path, groupLinePaint);
        }
        // Restores the saved board and cages, because getPuzzle and genGroups replaced them while
        // rendering the preview.
        board = savedBoard;
        groupList.clear();
        groupList.addAll(savedGroups);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a board exists, because cells is null before the first
        // genNewBoardData.
        if (initialled) {
            canvas.drawColor(Color.WHITE);//画背景
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // Cell rects start at 0,0, so shifting by the padding lines them up inside the view.
            // onTouchEvent subtracts the same padding from touch points.
            canvas.translate(getPaddingStart(), getPaddingTop());
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }
            float cornerCellWidth = perCellLength / 3;
            for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
                for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                    // The duplicate flag wins over everything else, so a flagged cell in mark mode
                    // shows its digit in red instead of its candidates.
                    if (cells[rowIndex][columnIndex].duplicate) {
                        canvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, duplicateCellPaint);
                    } else if (cells[rowIndex][columnIndex].editor) {
                        if (cells[rowIndex][columnIndex].mark) {
                            // Mark mode is shown by a short diagonal across the top-right corner.
                            // In a 120 px cell it runs from 30 px left of the right edge at the
                            // top to the right edge 30 px down.
                            canvas.drawLine(cells[rowIndex][columnIndex].rect.right - cells[rowIndex][columnIndex].rect.width() * 0.25f, cells[rowIndex][columnIndex].rect.top, cells[rowIndex][columnIndex].rect.right, cells[rowIndex][columnIndex].rect.top + cells[rowIndex][columnIndex].rect.height() * 0.25f, this.cellSmallLinePaint);
                            for (int markRowIndex = 0; markRowIndex < ROW_IN_BLOCK_COUNT; markRowIndex++) {
                                for (int markColumnIndex = 0; markColumnIndex < COLUMN_IN_BLOCK_COUNT; markColumnIndex++) {
                                    // Candidate n is stored at index n-1, so 5 sits at index 4,
                                    // which is mark row 1 and column 1. In a 120 px cell it is
                                    // drawn at x = left + 1.5*40 = left + 60, the cell centre.
                                    int markNum = cells[rowIndex][columnIndex].markNumbers[markRowIndex * 3 + markColumnIndex];
                                    if (markNum != 0) {
                                        // The candidate that equals the cell's current digit uses
                                        // the darker corner paint. The others use the lighter
                                        // gray.
                                        if (markNum == cells[rowIndex][columnIndex].number) {
                                            canvas.drawText(String.valueOf(markNum), cells[rowIndex][columnIndex].rect.left + (markColumnIndex + 0.5f) * cornerCellWidth, cells[rowIndex][columnIndex].markBaselines[markRowIndex], this.cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(markNum), cells[rowIndex][columnIndex].rect.left + (markColumnIndex + 0.5f) * cornerCellWidth, cells[rowIndex][columnIndex].markBaselines[markRowIndex], this.cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[rowIndex][columnIndex].number != 0) {
                                canvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        if (cells[rowIndex][columnIndex].number != 0) {
                            canvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            for (int i = 0; i < 10; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellBigLinePaint);
                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellSmallLinePaint);
                }
            }
            for (Inequality inequality : inequalities) {
                canvas.save();
                canvas.scale(0.6f, 0.6f, inequality.rect.centerX(), inequality.rect.centerY());
                canvas.drawPath(inequality.path, inequalityPaint);
                canvas.restore();
            }
            for (Group group : groupList) {
                canvas.drawPath(group.path, groupLinePaint);
                canvas.drawText(group.getNumberTip(), group.numberRect.centerX(), group.baseline, groupNumberPaint);
            }
            // The snapshot is drawn last, over the new board, and only while the animator is
            // started. It pivots about x 0 and y equal to the view height in the padding-shifted
            // coordinates, which is the bottom-left corner when there is no padding.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }
            // Matches the save made before the padding translate.
            canvas.restore();
        }
    }

    /**
     * Called from onTouchEvent on ACTION_UP so that registered click listeners and accessibility
     * click handling still run.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts touch points to the same padding-shifted coordinates that the cell rects use in
        // onDraw.
        int x = (int) (event.getX() - getPaddingStart());
        int y = (int) (event.getY() - getPaddingTop());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on a given cell or outside the grid keeps the previous selection. The
                // duplicate flags are cleared either way inside findToucheCell.
                if (findToucheCell(x, y)) {
                    getAllRelatedCells();//获取关联的格子做高亮
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                postInvalidate();
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture, including ACTION_UP.
        return true;
    }

    /**
     * Collects the cells above, below, left and right of the selected cell, then its whole block.
     * The block loop re-adds the selected cell and its row and column neighbours. For row 7,
     * column 4 that is 7+1+4+4+9 = 25 entries, with the block rows 6 to 8 and columns 3 to 5.
     */
    private void getAllRelatedCells() {
        hightlightRelatedCells.clear();
        for (int index = selectedCell.indexY - 1; index >= 0; index--) {//获取上方格子
            hightlightRelatedCells.add(cells[index][selectedCell.indexX]);
        }
        for (int index = selectedCell.indexY + 1; index < level; index++) {//获取下方格子
            hightlightRelatedCells.add(cells[index][selectedCell.indexX]);
        }
        for (int index = selectedCell.indexX - 1; index >= 0; index--) {//获取左方格子
            hightlightRelatedCells.add(cells[selectedCell.indexY][index]);
        }
        for (int index = selectedCell.indexX + 1; index < level; index++) {//获取右方格子
            hightlightRelatedCells.add(cells[selectedCell.indexY][index]);
        }
        int cellBlockIndexX = selectedCell.indexX / ROW_IN_BLOCK_COUNT;
        int cellBlockIndexY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;
        for (int rowIndex = 0; rowIndex < ROW_IN_BLOCK_COUNT; rowIndex++) {//获取相同九宫的方格
            for (int columnIndex = 0; columnIndex < COLUMN_IN_BLOCK_COUNT; columnIndex++) {
                hightlightRelatedCells.add(cells[cellBlockIndexY * ROW_IN_BLOCK_COUNT + rowIndex][cellBlockIndexX * COLUMN_IN_BLOCK_COUNT + columnIndex]);
            }
        }
    }

    /**
     * RectF.contains includes the left and top edges but not the right and bottom ones, so a point
     * on a shared border selects the cell to the right or below.
     */
    private boolean findToucheCell(int x, int y) {
        clearDuplicateState();
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                if (cells[rowIndex][columnIndex].rect.contains(x, y)) {
                    if (cells[rowIndex][columnIndex].editor) {
                        selectedCell = cells[rowIndex][columnIndex];
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The order matters: getPuzzle sets board, convertToCells reads it and rebuilds the cages, and
     * genInequalities needs the finished cells with their numbers and genNumber.
     */
    public void genNewBoardData(int difficult) {
        hightlightRelatedCells.clear();
        this.difficult = difficult;
        puzzle = getPuzzle(difficult);
        cells = convertToCells(puzzle);
        inequalities.clear();
        inequalities.addAll(genInequalities(cells));
        // The old selection points into the discarded cell array, so it is dropped.
        selectedCell = null;
        initialled = true;
        postInvalidate();
    }

    /**
     * 设置方格的数字
     */
    protected void setCellNumber(int number) {
        // Flags are cleared first so that any red shown afterwards reflects only the state after
        // this input.
        clearDuplicateState();
        if (selectedCell != null) {
            if (selectedCell.mark) {
                // In mark mode the digit toggles a candidate and must be 1 to 9, because it is
                // used as index number-1.
                selectedCell.updateMarkNumber(number);
            } else {
                selectedCell.number = number;
                // Checks run only when no cell is blank or in mark mode, so a partly filled board
                // never shows conflicts.
                if (this.isFillInAll()) {
                    if (this.isWin()) {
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
     * Resets the selected cell's number, or its candidates when it is in mark mode. Nothing is
     * cleared when no cell is selected.
     */
    protected void clearCellNumber() {
        // Only one layer is cleared: mark mode empties the candidates and keeps the digit, while
        // number mode zeroes the digit and keeps the candidates.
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
     * Resets every editable cell's number for the reset menu item, then clears the selected cell
     * as clearCellNumber does.
     */
    protected void resetCellNumbers() {
        // Given cells are skipped because their editor flag is false. Mark flags and candidates of
        // cells other than the selected one stay as they were.
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                if (cells[rowIndex][columnIndex].editor) {
                    cells[rowIndex][columnIndex].number = 0;
                }
            }
        }
        clearCellNumber();
        postInvalidate();
    }

    /**
     * checkDuplicates and findDuplicates only ever set flags to true, so every input path clears
     * them here before any new check.
     */
    protected void clearDuplicateState() {
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                cells[rowIndex][columnIndex].duplicate = false;
            }
        }
    }

    /**
     * 是否全填
     */
    private boolean isFillInAll() {
        // A cell in mark mode counts as unfilled even if it holds a digit, so toggling mark off is
        // needed before a board can be complete.
        for (int rowIndex = 0; rowIndex < level; rowIndex++) {
            for (int columnIndex = 0; columnIndex < level; columnIndex++) {
                if (cells[rowIndex][columnIndex].number == 0 || cells[rowIndex][columnIndex].mark) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否完成了游戏
     *
     * @return true 表示完成 false未完成
     */
    protected boolean isWin() {
        // This pass also guarantees that no zero reaches the quotient division further down.
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                if (cells[rowIndex][columnIndex].number == 0 || cells[rowIndex][columnIndex].mark) {
                    return false;
                }
            }
        }
        //检测行列方向
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            int[] rowsValue = new int[9];
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                rowsValue[columnIndex] = cells[rowIndex][columnIndex].number;
            }
            if (!MathUtils.allDistinct(rowsValue)) {
                return false;
            }
        }
        for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
            int[] columnsValue = new int[9];
            for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
                columnsValue[rowIndex] = cells[rowIndex][columnIndex].number;
            }
            if (!MathUtils.allDistinct(columnsValue)) {
                return false;
            }
        }
        for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 3; columnIndex++) {
                int[] blockValues = new int[9];
                for (int submodularRowIndex = 0; submodularRowIndex < 3; submodularRowIndex++) {
                    for (int submodularColumnIndex = 0; submodularColumnIndex < 3; submodularColumnIndex++) {
                        blockValues[submodularRowIndex * 3 + submodularColumnIndex] = cells[rowIndex * 3 + submodularRowIndex][columnIndex * 3 + submodularColumnIndex].number;
                    }
                }
                if (!MathUtils.allDistinct(blockValues)) {
                    return false;
                }
            }
        }
        //检查分组是否符合规范
        for (Group group : groupList) {
            // Operator 0 compares the cage sum with its target, for example 3+5+8 = 16 against 16.
            if (group.operator == 0) {
                int sum = 0;
                for (Cell cell : group.cellList) {
                    sum += cell.number;
                }
                if (sum != group.number) return false;
            } else if (group.operator == 1) {
                // Operator 1 compares the absolute difference of the first two cells, so 7 and 3
                // match a target of 4 in either order.
                if (Math.abs(group.cellList.get(0).number - group.cellList.get(1).number) != group.number) {
                    return false;
                }
            } else if (group.operator == 2) {
                int product = 1;
                for (Cell cell : group.cellList) {
                    product *= cell.number;
                }
                if (product != group.number) {
                    return false;
                }
            } else if (group.operator == 3) {
                // Operator 3 divides the larger digit by the smaller with integer division, so 2
                // and 8 give 8/2 = 4. Equal digits take the else branch and give 1. Single-cell
                // cages in mixed mode have operator -1 and are not checked.
                int quotient;
                if (group.cellList.get(0).number > group.cellList.get(1).number) {
                    quotient = group.cellList.get(0).number / group.cellList.get(1).number;
                } else {
                    quotient = group.cellList.get(1).number / group.cellList.get(0).number;
                }
                if (quotient != group.number) {
                    return false;
                }
            }
        }
        //检测不等号的正确性
        for (Inequality inequality : inequalities) {
            // A sign fails only when its cell0 is strictly on the wrong side. cell0 is the left or
            // upper cell of the pair.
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
     * 将数组转换为cell数组
     */
    private Cell[][] convertToCells(int[] puzzle) {
        //构建所有方格对象
        float cornerCellWidth = perCellLength / 3;
        // Index i maps to row i/9 and column i%9, so i = 20 is row 2, column 2.
        Cell[][] cellsResult = new Cell[9][9];
        for (int i = 0; i < puzzle.length; i++) {
            int xIndex = i % 9;//在九宫格中的列位置
            int yIndex = i / 9; //在九宫格中的行位置
            cellsResult[yIndex][xIndex] = new Cell();
            cellsResult[yIndex][xIndex].indexX = xIndex;
            cellsResult[yIndex][xIndex].indexY = yIndex;
            cellsResult[yIndex][xIndex].number = puzzle[i];
            // genNumber holds the solution digit from board, which is why getPuzzle must have run
            // first. Inequality types are derived from it.
            cellsResult[yIndex][xIndex].genNumber = board[yIndex][xIndex];
            // Exactly the blank cells of the puzzle are editable; given digits stay fixed.
            cellsResult[yIndex][xIndex].editor = puzzle[i] == 0;
            cellsResult[yIndex][xIndex].mark = false;
            cellsResult[yIndex][xIndex].clearMarkNumbers();
            // With 120 px cells, column 2 and row 1 give the rect 240,120 to 360,240.
            cellsResult[yIndex][xIndex].rect = new RectF(perCellLength * cellsResult[yIndex][xIndex].indexX, perCellLength * cellsResult[yIndex][xIndex].indexY, perCellLength * (cellsResult[yIndex][xIndex].indexX + 1), perCellLength * (cellsResult[yIndex][xIndex].indexY + 1));
            // Centres the digit vertically. With top 0, bottom 120 and font metrics top -70 and
            // bottom 18, the baseline is (120-18+70)/2 = 86, which puts the middle of the text box
            // at 60.
            cellsResult[yIndex][xIndex].baseline = (cellsResult[yIndex][xIndex].rect.top + cellsResult[yIndex][xIndex].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
            cellsResult[yIndex][xIndex].duplicate = false;
            // Centres each candidate row within its third of the cell. Rows 1 and 2 are the same
            // baseline shifted down by one third of the cell length each.
            cellsResult[yIndex][xIndex].markBaselines[0] = (cellsResult[yIndex][xIndex].rect.top + cellsResult[yIndex][xIndex].rect.top + cornerCellWidth - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
            cellsResult[yIndex][xIndex].markBaselines[1] = cellsResult[yIndex][xIndex].markBaselines[0] + cornerCellWidth;
            cellsResult[yIndex][xIndex].markBaselines[2] = cellsResult[yIndex][xIndex].markBaselines[1] + cornerCellWidth;
            cellsResult[yIndex][xIndex].path = new Path();
            cellsResult[yIndex][xIndex].path.addRect(cellsResult[yIndex][xIndex].rect, Path.Direction.CCW);
        }
        // Cages are built last because their outline paths and tip positions use the cell rects
        // set above.
        genGroups(cellsResult);
        return cellsResult;
    }

    /**
     * 根据难度获取
     */
    private int[] getPuzzle(int difficult) {
        // Each branch makes a fresh SudokuGen solution and stores it in board before blanking a
        // copy of it, so board always keeps the full solution.
        int[][] puzzle;
        switch (difficult) {
            case DIFFICULTY_EASY: {//简单
                SudokuGen createor = new SudokuGen();
                board = createor.getRandomdoku();
                puzzle = blank(board, 5, 7);
            }
            break;
            case DIFFICULTY_MEDIUM: {//中等
                SudokuGen createor = new SudokuGen();
                board = createor.getRandomdoku();
                puzzle = blank(board, 7, 8);
            }
            break;
            case DIFFICULTY_HARD: {//困难
                SudokuGen createor = new SudokuGen();
                board = createor.getRandomdoku();
                puzzle = blank(board, 9, 9);
            }
            break;
            default: {
                SudokuGen createor = new SudokuGen();
                board = createor.getRandomdoku();
                puzzle = blank(board, 6, 8);
            }
        }
        return convert(puzzle);
    }

    private void genGroups(Cell[][] cells) {
        // The map links each cage id to cell ids numbered row*level+column, so with a level of 9,
        // id 40 is row 4, column 4.
        BlockKillGen generator = new BlockKillGen(9);
        Map<Integer, List<Integer>> groups = generator.solution();
        groupList.clear();
        //生成分组
        int[][] groupIds = new int[level][level];
        for (Integer groupId : groups.keySet()) {
            for (Integer groupNodeId : groups.get(groupId)) {
                groupIds[groupNodeId / level][groupNodeId % level] = groupId;
            }
        }
        for (Integer groupId : groups.keySet()) {
            Group group = new Group();
            group.id = groupId;
            group.cellList = new ArrayList<>();
            Path groupPath = new Path();
            List<Integer> groupNodes = groups.get(groupId);
            RectF groupRect = new RectF();
            for (Integer groupNodeId : groupNodes) {
                Cell cell = cells[groupNodeId / level][groupNodeId % level];
                group.cellList.add(cell);
                cell.group = group;
                groupRect.union(cell.rect);
                // An edge is drawn only where the neighbour lies off the board or in another cage.
                // For two side-by-side cells of one cage, the shared vertical edge is skipped and
                // the outline runs round the pair.
                if (cell.indexX == 0 || groupIds[cell.indexY][cell.indexX - 1] != groupIds[cell.indexY][cell.indexX]) {
                    Path path = new Path();
                    path.moveTo(cell.rect.left + groupLineSpace, cell.rect.bottom - groupLineSpace);
                    path.lineTo(cell.rect.left + groupLineSpace, cell.rect.top + groupLineSpace);
                    groupPath.addPath(path);
                }
                if (cell.indexY == 0 || groupIds[cell.indexY - 1][cell.indexX] != groupIds[cell.indexY][cell.indexX]) {
                    Path path = new Path();
                    path.moveTo(cell.rect.left + groupLineSpace, cell.rect.top + groupLineSpace);
                    path.lineTo(cell.rect.right - groupLineSpace, cell.rect.top + groupLineSpace);
                    groupPath.addPath(path);
                }
                if (cell.indexX == (level - 1) || groupIds[cell.indexY][cell.indexX + 1] != groupIds[cell.indexY][cell.indexX]) {
                    Path path = new Path();
                    path.moveTo(cell.rect.right - groupLineSpace, cell.rect.top + groupLineSpace);
                    path.lineTo(cell.rect.right - groupLineSpace, cell.rect.bottom - groupLineSpace);
                    groupPath.addPath(path);
                }
                if (cell.indexY == (level - 1) || groupIds[cell.indexY + 1][cell.indexX] != groupIds[cell.indexY][cell.indexX]) {
                    Path path = new Path();
                    path.moveTo(cell.rect.right - groupLineSpace, cell.rect.bottom - groupLineSpace);
                    path.lineTo(cell.rect.left + groupLineSpace, cell.rect.bottom - groupLineSpace);
                    groupPath.addPath(path);
                }
            }
            group.path = groupPath;
            groupList.add(group);
            // The tip sits in the top-left quarter of the cage's first listed cell. For the cell
            // 120,0 to 240,120 with 120 px cells, that is 120,0 to 180,60.
            RectF rect = group.cellList.get(0).rect;//显示在格子左上角
            group.numberRect = new RectF(rect.left, rect.top, rect.right - perCellLength / 2, rect.bottom - perCellLength / 2);
            // dp4 is subtracted from the centred baseline to lift the tip slightly upward.
            group.baseline = PaintUtils.getBaselineY(group.numberRect, groupNumberPaint) - getResources().getDimensionPixelSize(R.dimen.dp4);
            if (mixOperator) {
                // Two-cell cages use division when it is exact and subtraction otherwise. Solution
                // digits 8 and 2 give operator 3 with target 4, while 7 and 3 give operator 1 with
                // target 4.
                if (group.cellList.size() == 2) {
                    int bigNumber, smallNumber;
                    bigNumber = Math.max(board[group.cellList.get(0).indexY][group.cellList.get(0).indexX], board[group.cellList.get(1).indexY][group.cellList.get(1).indexX]);
                    smallNumber = Math.min(board[group.cellList.get(0).indexY][group.cellList.get(0).indexX], board[group.cellList.get(1).indexY][group.cellList.get(1).indexX]);
                    if (bigNumber % smallNumber == 0) {
                        group.number = bigNumber / smallNumber;
                        group.operator = 3;
                    } else {
                        group.number = bigNumber - smallNumber;
                        group.operator = 1;
                    }
                } else if (group.cellList.size() == 3) {
                    // Three-cell cages pick a sum or a product at random. For 2, 5 and 9 that is
                    // 16 with operator 0 or 90 with operator 2. number starts at 0, so sums start
                    // clean; the product branch resets it to 1 first.
                    if (new Random().nextBoolean()) {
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
                } else if (group.cellList.size() > 3) {
                    for (Cell cell : group.cellList) {
                        group.number += board[cell.indexY][cell.indexX];
                    }
                    group.operator = 0;
                } else {
                    // Single-cell cages get operator -1, so their tip is empty and isWin and
                    // checkDuplicates skip them.
                    group.operator = -1;
                }
            } else {
                // Without mixed operators, every cage is a plain sum whatever its size.
                for (Cell cell : group.cellList) {
                    group.number += board[cell.indexY][cell.indexX];
                }
                group.operator = 0;
            }
        }
    }

    /**
     * Only toggles the mode; the cell keeps its digit and candidates, but counts as unfilled while
     * marked.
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
     * Runs the row, column and block scans, then cage targets, then signs. Each failure only sets
     * duplicate flags, which onDraw shows in red.
     */
    public void checkDuplicates() {//检查重复的数字
        //检查行重复
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            List<Cell> rowsCell = new ArrayList<>();
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                rowsCell.add(cells[rowIndex][columnIndex]);
            }
            findDuplicates(rowsCell);
        }
        //检查列重复
        for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
            List<Cell> rowsCell = new ArrayList<>();
            for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
                rowsCell.add(cells[rowIndex][columnIndex]);
            }
            findDuplicates(rowsCell);
        }
        //检查九宫重复
        for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 3; columnIndex++) {
                List<Cell> blockCells = new ArrayList<>();
                for (int submodularRowIndex = 0; submodularRowIndex < 3; submodularRowIndex++) {
                    for (int submodularColumnIndex = 0; submodularColumnIndex < 3; submodularColumnIndex++) {
                        blockCells.add(cells[rowIndex * 3 + submodularRowIndex][columnIndex * 3 + submodularColumnIndex]);
                    }
                }
                findDuplicates(blockCells);
            }
        }
        //检查分组是否符合规范
        for (Group group : groupList) {
            // Cages with a blank cell are not judged, which also keeps the operator 3 branch from
            // dividing by zero.
            if (hasZero(group)) {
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
                    continue;
                }
            } else if (group.operator == 1) {
                if (Math.abs(group.cellList.get(0).number - group.cellList.get(1).number) != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                    continue;
                }
            } else if (group.operator == 2) {
                int product = 1;
                for (Cell cell : group.cellList) {
                    product *= cell.number;
                }
                if (product != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                    continue;
                }
            } else if (group.operator == 3) {
                int quotient;
                if (group.cellList.get(0).number > group.cellList.get(1).number) {
                    quotient = group.cellList.get(0).number / group.cellList.get(1).number;
                } else {
                    quotient = group.cellList.get(1).number / group.cellList.get(0).number;
                }
                if (quotient != group.number) {
                    for (Cell cell : group.cellList) {
                        cell.duplicate = true;
                    }
                    continue;
                }
            }
        }
        //检测不等号的正确性
        for (Inequality inequality : inequalities) {
            // A sign is judged only when both of its cells hold digits.
            if (inequality.isFillInAll()) {
                if (inequality.getType() == TYPE_GT) {
                    if (inequality.cell0.number < inequality.cell1.number) {
                        inequality.cell0.duplicate = true;
                        inequality.cell1.duplicate = true;
                        continue;
                    }
                }
                if (inequality.getType() == TYPE_LT) {
                    if (inequality.cell0.number > inequality.cell1.number) {
                        inequality.cell0.duplicate = true;
                        inequality.cell1.duplicate = true;
                        continue;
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
     * Buckets cells by digit, ignoring zeros, and flags every bucket with more than one cell. In a
     * row holding 5, 0 and 5, both fives turn red and the blank is left alone.
     */
    private void findDuplicates(List<Cell> rowsCell) {
        Map<Integer, List<Cell>> duplicateCellsMap = new HashMap<>();
        for (int rowIndex = 0; rowIndex < rowsCell.size(); rowIndex++) {
            if (rowsCell.get(rowIndex).number != 0) {
                List<Cell> blockCells = duplicateCellsMap.get(rowsCell.get(rowIndex).number);
                if (blockCells != null) {
                    blockCells.add(rowsCell.get(rowIndex));
                } else {
                    blockCells = new ArrayList<>();
                    blockCells.add(rowsCell.get(rowIndex));
                    duplicateCellsMap.put(rowsCell.get(rowIndex).number, blockCells);
                }
            }
        }
        for (Integer numberKey : duplicateCellsMap.keySet()) {
            List<Cell> value = duplicateCellsMap.get(numberKey);
            if (value != null && value.size() > 1) {
                for (Cell cell : value) {
                    cell.duplicate = true;
                }
            }
        }
    }

    /**
     * Needs init and a dealt board, because it draws the current cells before replacing them. The
     * snapshot holds only digits and grid lines, with no cages, signs or candidates, and the
     * animator then rotates it away over the new board.
     */
    public void startNew() {
        // The white fill covers whatever the previous snapshot left in the bitmap.
        canvas.drawColor(Color.WHITE);
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                if (cells[rowIndex][columnIndex].number != 0) {
                    if (cells[rowIndex][columnIndex].editor) {
                        canvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, this.cellEditorNumberPaint);
                    } else {
                        canvas.drawText(String.valueOf(cells[rowIndex][columnIndex].number), cells[rowIndex][columnIndex].rect.centerX(), cells[rowIndex][columnIndex].baseline, this.cellNumberPaint);
                    }
                }
            }
        }
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellBigLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellBigLinePaint);
            } else {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * 9, this.cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * 9, perCellLength * i, this.cellSmallLinePaint);
            }
        }
        genNewBoardData(difficult);
        completeAnimator.start();
    }

    /**
     * Copies the solution, then blanks a random number of cells in each 3x3 block. Block column 2
     * and block row 1 with position 7 maps to column 7%3+6 = 7 and row 7/3+3 = 5.
     */
    private int[][] blank(int[][] board, int min, int max) {
        int[][] puzzle = new int[9][9];
        for (int rowIndex = 0; rowIndex < 9; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 9; columnIndex++) {
                puzzle[rowIndex][columnIndex] = board[rowIndex][columnIndex];
            }
        }
        //获取每个九宫中空的个数
        for (int colIndex = 0; colIndex < 3; colIndex++) {
            for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
                // Picks a count in the range min to max. For easy, nextInt(3)+5 gives 5, 6 or 7.
                int blankCount = new Random().nextInt((max - min) + 1) + min;
                int startX = 0;
                // Positions 0 to 8 within the block are requested from MathUtils.randomNumber.
                int[] blankPositions = MathUtils.randomNumber(startX, puzzle.length, blankCount);
                for (int blankNum : blankPositions) {
                    int xIndex = blankNum % 3 + colIndex * 3;//在九宫格中的列位置
                    int yIndex = blankNum / 3 + rowIndex * 3; //在九宫格中的行位置
                    puzzle[yIndex][xIndex] = 0;
                }
            }
        }
        return puzzle;
    }

    //将二维数组转换为一维
    private int[] convert(int[][] puzzle) {
        //要操作的数独
        int[] blocks = new int[puzzle.length * puzzle.length];
        // Row r is copied to offset r*9, so row 3 fills indices 27 to 35.
        for (int rowIndex = 0; rowIndex < puzzle.length; rowIndex++) {
            System.arraycopy(puzzle[rowIndex], 0, blocks, rowIndex * puzzle[rowIndex].length, puzzle[rowIndex].length);
        }
        return blocks;
    }

    //生成大于、小于符号信息
    private List<Inequality> genInequalities(Cell[][] cells) {
        // At 120 px cells, space is 20, which sets the sign size before onDraw scales it down to
        // 60 percent.
        float space = perCellLength / 6;
        List<Inequality> resultList = new ArrayList<>();
        for (int rowIndex = 0; rowIndex < level; rowIndex++) {
            for (int columnIndex = 0; columnIndex < level; columnIndex++) {
                Cell cell0 = cells[rowIndex][columnIndex];
                Cell cell1 = null;
                //判断横向
                if (columnIndex + 1 < level) {
                    cell1 = cells[rowIndex][columnIndex + 1];
                    // Signs are placed only on pairs where at least one cell is blank, and each
                    // such pair gets one with a chance of one in four.
                    if (cell0.number == 0 || cell1.number == 0) {
                        if (new Random().nextInt(4) == 1) {
                            Inequality inequality = new Inequality(cell0, cell1);
                            // The rect spans from cell0's centre to cell1's centre, so its centre
                            // lies on their shared border.
                            RectF rectF = new RectF(cell0.rect.centerX(), cell0.rect.top, cell1.rect.centerX(), cell0.rect.bottom);
                            // The type follows the solution digits. The point of the sign faces
                            // the smaller cell: for cells at 0 and 120 px, the greater sign runs
                            // 100,20 to 140,60 to 100,100, tipping toward the right cell.
                            if (cell0.genNumber > cell1.genNumber) {
                                inequality.setType(0);
                                inequality.path = new Path();
                                inequality.path.moveTo(rectF.left + 2 * space, rectF.top + space);
                                inequality.path.lineTo(rectF.centerX() + space, rectF.centerY());
                                inequality.path.lineTo(rectF.left + 2 * space, rectF.bottom - space);
                            } else {
                                inequality.setType(1);
                                inequality.path = new Path();
                                inequality.path.moveTo(rectF.centerX() + space, rectF.top + space);
                                inequality.path.lineTo(rectF.centerX() - space, rectF.centerY());
                                inequality.path.lineTo(rectF.centerX() + space, rectF.bottom - space);
                            }
                            // Horizontal pairs are stored with setVertical(true), matching the
                            // field's own comment.
                            inequality.setVertical(true);
                            inequality.setRect(rectF);
                            resultList.add(inequality);
                        }
                    }
                }
                //判断纵向
                if (rowIndex + 1 < level) {
                    cell1 = cells[rowIndex + 1][columnIndex];
                    if (cell0.number == 0 || cell1.number == 0) {
                        if (new Random().nextInt(4) == 1) {
                            RectF rectF = new RectF(cell0.rect.left, cell0.rect.centerY(), cell0.rect.right, cell1.rect.centerY());
                            Inequality inequality = new Inequality(cell0, cell1);
                            // For vertical pairs, the greater type draws a V whose point faces
                            // down toward the lower, smaller cell; the less type flips it upward.
                            if (cell0.genNumber > cell1.genNumber) {
                                inequality.setType(0);
                                inequality.path = new Path();
                                inequality.path.moveTo(rectF.centerX() - 2 * space, rectF.centerY() - space);
                                inequality.path.lineTo(rectF.centerX(), rectF.centerY() + space);
                                inequality.path.lineTo(rectF.centerX() + 2 * space, rectF.centerY() - space);
                            } else {
                                inequality.setType(1);
                                inequality.path = new Path();
                                inequality.path.moveTo(rectF.centerX() - 2 * space, rectF.centerY() + space);
                                inequality.path.lineTo(rectF.centerX(), rectF.centerY() - space);
                                inequality.path.lineTo(rectF.centerX() + 2 * space, rectF.centerY() + space);
                            }
                            inequality.setVertical(false);
                            inequality.setRect(rectF);
                            resultList.add(inequality);
                        }
                    }

                }
            }
        }
        return resultList;
    }

    /**
     * A null listener is allowed; setCellNumber then detects the win but notifies no one.
     */
    public void setListener(IListener listener) {
        this.listener = listener;
    }

    class Cell {
        private boolean mark = false;//是否标记
        private Path path;//显示路线
        private RectF rect;//显示范围
        private float baseline;//主要显示的基线
        private int indexX;//列索引，0-8
        private int indexY;//行索引，0-8
        private int number;//格子的最终数字
        private int genNumber;//生成的格子标准值
        private boolean editor;//是否可编辑
        private boolean duplicate;//是否重复
        /**
         * Candidate n is kept at index n-1, and 0 means absent.
         */
        private int[] markNumbers = new int[9];//标记生成的数据
        public Group group;//所属分组
        /**
         * One baseline for each of the three candidate rows, filled by convertToCells.
         */
        private float[] markBaselines = new float[COLUMN_IN_BLOCK_COUNT];//每行的显示平衡线

        /**
         * Toggles a candidate: pressing 4 twice sets index 3 to 4 and then back to 0. no must be 1
         * to 9.
         */
        public void updateMarkNumber(int no) {
            if (markNumbers[no - 1] == no) {
                markNumbers[no - 1] = 0;
            } else {
                markNumbers[no - 1] = no;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }

    }

    /**
     * Called only from setCellNumber, after the board is full and isWin passes.
     */
    interface IListener {
        void win();
    }

    class Group {
        int id;
        /**
         * 0 is sum, 1 difference, 2 product, 3 quotient, and -1 means no clue.
         */
        int operator;//加减乘除
        /**
         * Target computed from the solution board, not from what the player has entered.
         */
        int number;
        RectF numberRect;
        float baseline;
        List<Cell> cellList = new ArrayList<>();
        Path path;

        /**
         * Builds the clue text. A sum of 16 reads "16+" in mixed mode and "16" otherwise, and
         * operator -1 gives an empty string. MessageFormat applies locale number formatting to the
         * target.
         */
        public String getNumberTip() {
            if (operator == 0) {
                if (mixOperator) {
                    return MessageFormat.format("{0}+", number);
                } else {
                    return MessageFormat.format("{0}", number);
                }
            } else if (operator == 1) {
                return MessageFormat.format("{0}-", number);
            } else if (operator == 2) {
                return MessageFormat.format("{0}×", number);
            } else if (operator == 3) {
                return MessageFormat.format("{0}/", number);
            }
            return "";
        }

    }

    /**
     * cell0 is the left or upper cell of the pair. type 0 requires cell0 to be at least cell1, and
     * type 1 requires it to be at most cell1.
     */
    class Inequality {
        private int type;//0为大于，1为小于
        private Path path;//具体路径
        private boolean vertical;//是否是横向的
        /**
         * Spans between the two cell centres. Its centre is the pivot for the 0.6 scale used when
         * drawing.
         */
        private RectF rect;
        private Cell cell0;
        private Cell cell1;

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
         * Lets checkDuplicates judge a sign only once both of its cells hold a digit.
         */
        public boolean isFillInAll() {
            return cell0.number != 0 && cell1.number != 0;
        }
    }
}

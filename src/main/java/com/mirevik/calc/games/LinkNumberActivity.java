/*
 * Runs a number-linking puzzle where the player joins each pair of equal numbers by dragging a
 * path through orthogonally adjacent cells. readLevels parses puzzles from an asset into Game
 * objects and groups them by board side length. GameView.init turns one Game into a grid of Cells.
 * onTouchEvent builds a path in selectCells and commits finished paths to selectLineCells, and
 * onDraw renders both. The options menu switches board size, advances to the next puzzle, or
 * renders a printable page with the puzzle and a small answer board. readLevels must fill gameList
 * before init runs, and init must run after layout because it sizes cells from the view's measured
 * width and height.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LinkNumberActivity extends AdActivity {

    /**
     * A cell at the first or last position of a Line is a head and shows its number. Every cell
     * between them is a line cell and shows nothing until the player links through it.
     */
    private static final int CELL_TYPE_LINE = 2;
    private static final int CELL_TYPE_HEAD = 1;
    private GameView gameView;
    /**
     * Holds the puzzles of the selected board size. It is the same list object stored in gameMap,
     * so the shuffle in showTypeDialog reorders that stored list in place.
     */
    private List<Game> gameList = new ArrayList<>();
    private int currentGameIndex;
    /**
     * Keyed by board side length (for example 5 for a 5 x 5 board), with every parsed puzzle of
     * that size as the value.
     */
    private SparseArray<List<Game>> gameMap = new SparseArray<>();
    private int currentLevel;
    /**
     * levelNames and levels are parallel arrays filled by readLevels in gameMap key order.
     * currentLevel indexes both and is also the checked item in the size dialog.
     */
    private String[] levelNames;
    private int[] levels;
    private String title;
    private static final String TAG = "LinkNumberActivity";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_link_number, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_level:
                showTypeDialog();
                return true;
            // Wraps to the first puzzle after the last: with three puzzles, index 2 becomes 3,
            // which is reset to 0.
            case R.id.action_next:
                currentGameIndex++;
                if (currentGameIndex >= gameList.size()) {
                    currentGameIndex = 0;
                }
                gameView.init(gameList.get(currentGameIndex));
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Choosing a size swaps gameList for that size's list, shuffles it, and shows its first
     * puzzle, so every switch starts from a fresh random order.
     */
    private void showTypeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(LinkNumberActivity.this)
                .setTitle(R.string.levels_dialog_title).setSingleChoiceItems(levelNames, currentLevel, (dialogInterface, which) -> {
                    currentLevel = which;
                    gameList = gameMap.get(levels[currentLevel]);
                    Collections.shuffle(gameList);
                    currentGameIndex = 0;
                    gameView.init(gameList.get(currentGameIndex));
                    dialogInterface.dismiss();
                }).create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_number);
        // The title shown on the toolbar is also printed at the top of the print page by
        // genPrintPage.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Link Number";
        }
        setToolbarTitle(title);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        // Index 1 puts the view just after the layout's first child in drawing and child order.
        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet set = new ConstraintSet();
        // Sits between the tip text and the guideline across the full width. Ratio "1" keeps the
        // view square, which makes cellWidth equal cellHeight because the padding is the same on
        // all sides.
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline58, ConstraintSet.TOP, dpToPx(0));
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        set.applyTo(constraintLayout);

        // gameList must be loaded before the posted init runs. The post defers init until the view
        // has been laid out, so getWidth and getHeight are no longer zero when cells are sized.
        // The first puzzle comes from the smallest board size.
        readLevels();
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init(gameList.get(0));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    class GameView extends View {
        private static final int MAX_LEVEL = 12;
        private Game game;
        /**
         * Indexed [row][column], that is [indexY][indexX], in the same order used by every loop in
         * this class.
         */
        private Cell[][] cells;
        private boolean inited = false;
        float cellWidth;
        float cellHeight;
        private Paint cellBGPaint;
        /**
         * The cell under the finger during the current gesture. Null means no gesture is active or
         * the drag was rejected, and later MOVE events are then ignored.
         */
        private Cell touchCell;
        private Paint touchCellPaint;
        private Paint touchCellFillPaint;
        private Rect boardRect;
        private Paint boardLinePaint;
        private TextPaint numberPaint;
        private Paint cellLinePaint;
        private Paint linePaint;
        int width;
        int height;
        private boolean isWin = false;
        private TextPaint winPaint;
        private Paint winMaskPaint;
        private Rect maskRect;
        /**
         * The path being dragged. Element 0 is the start cell, and its number is the one every
         * later cell and head is checked against.
         */
        private List<Cell> selectCells = new ArrayList<>();
        /**
         * Committed player lines, each kept in path order so onDraw can join consecutive centres.
         * Cells on these lines carry the line's number in inputNumber.
         */
        private List<List<Cell>> selectLineCells = new ArrayList<>();
        private int[] colors = new int[12];

        public GameView(Context context) {
            super(context);
        }

        public Game getGame() {
            return game;
        }

        /**
         * Rebuilds the board from scratch, so the game's lines together must list every flat index
         * from 0 to level*level-1. Any cell left out stays null, and the rect loop below
         * dereferences it. A flat index maps to column index % level and row index / level: on a 5
         * x 5 board, index 7 is column 2, row 1.
         */
        void init(Game game) {
            this.game = game;
            cells = new Cell[game.level][game.level];
            for (Line line : game.lines) {
                for (int i = 0; i < line.lineIndexes.length; i++) {
                    int index = line.lineIndexes[i];
                    int indexX = index % game.level;
                    int indexY = index / game.level;
                    cells[indexY][indexX] = new Cell();
                    cells[indexY][indexX].indexX = indexX;
                    cells[indexY][indexX].indexY = indexY;
                    cells[indexY][indexX].index = index;
                    cells[indexY][indexX].number = line.number;
                    if (i == 0 || i == line.lineIndexes.length - 1) {
                        cells[indexY][indexX].type = CELL_TYPE_HEAD;
                    } else {
                        cells[indexY][indexX].type = CELL_TYPE_LINE;
                    }
                }
            }

            // Cell sizes come from the area inside the padding, and onDraw translates by the
            // padding, so cell rects are in padded-board coordinates.
            width = getWidth() - getPaddingStart() - getPaddingEnd();
            height = getHeight() - getPaddingTop() - getPaddingBottom();
            cellWidth = width * 1.0f / game.level;
            cellHeight = height * 1.0f / game.level;

            boardRect = new Rect(0, 0, width, height);
            numberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellHeight / 2);
            int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
            cellLinePaint = PaintUtils.createStrokeDashPaint(Color.LTGRAY,
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), new float[]{dp4, dp4}, dp4);
            boardLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp5));
            touchCellPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            PaintUtils.addBlurMask(touchCellPaint, getResources().getDimensionPixelOffset(R.dimen.dp5), BlurMaskFilter.Blur.SOLID);
            touchCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            cellBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // The win text scales with the whole view: a 600 px view gives 100 px text.
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, getWidth() / 6.0f);
            PaintUtils.addShadow(winPaint, 16, 16, 16, ContextCompat.getColor(getContext(), R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            maskRect = new Rect(0, 0, getWidth(), getHeight());
            for (int indexY = 0; indexY < game.level; indexY++) {
                for (int indexX = 0; indexX < game.level; indexX++) {
                    cells[indexY][indexX].rect = new RectF(indexX * cellWidth, indexY * cellHeight, (indexX + 1) * cellWidth, (indexY + 1) * cellHeight);
                    // Centres the text vertically. fontMetrics top is negative and bottom
                    // positive, so subtracting their sum from top+bottom and halving puts the
                    // glyphs' middle at the rect's centre.
                    cells[indexY][indexX].baseline = (cells[indexY][indexX].rect.top + cells[indexY][indexX].rect.bottom - (numberPaint.getFontMetrics().bottom + numberPaint.getFontMetrics().top)) / 2;
                }
            }
            // New Cell objects are created on every init, so committed lists from the previous
            // puzzle would point at stale cells and must be dropped.
            selectLineCells.clear();
            inited = true;
            // Touch is disabled after a win, and this turns it back on for the new puzzle.
            setEnabled(true);
            isWin = false;

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!inited) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : selectCells) {
                canvas.drawRect(cell.rect, touchCellFillPaint);
                canvas.drawRect(cell.rect, touchCellPaint);
            }
            for (int indexY = 0; indexY < game.level; indexY++) {
                for (int indexX = 0; indexX < game.level; indexX++) {
                    if (cells[indexY][indexX].type == CELL_TYPE_HEAD) {
                        canvas.drawText(String.valueOf(cells[indexY][indexX].number), cells[indexY][indexX].rect.centerX(), cells[indexY][indexX].baseline, numberPaint);
                    }
                }
            }
            for (List<Cell> cellList : selectLineCells) {
                for (int i = 0; i < cellList.size() - 1; i++) {
                    canvas.drawLine(cellList.get(i).rect.centerX(), cellList.get(i).rect.centerY(), cellList.get(i + 1).rect.centerX(), cellList.get(i + 1).rect.centerY(), linePaint);
                }
            }
            // Runs level+1 times so the outer edges get a line as well. A 5 x 5 board gets 6
            // vertical and 6 horizontal lines.
            for (int i = 0; i <= game.level; i++) {
                canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, cellLinePaint);
                canvas.drawLine(0, i * cellHeight, width, i * cellHeight, cellLinePaint);
            }
            canvas.drawRect(boardRect, boardLinePaint);
            canvas.restore();
            if (isWin) {
                // The sum of fontMetrics bottom and top is negative for typical fonts, and its
                // absolute value plus the view height, halved, centres "Good!" vertically.
                float baseline = (Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top) + getHeight()) / 2;
                canvas.drawRect(maskRect, winMaskPaint);
                canvas.drawText("Good!", getWidth() / 2, baseline, winPaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled after a win, events are still consumed so no parent receives them,
            // but nothing changes.
            if (!isEnabled()) {
                return true;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touches in the padding band are dropped, so paths can only be drawn over the board.
            if (x < getPaddingStart() || x > getWidth() - getPaddingStart() || y < getPaddingTop() || y > getHeight() - getPaddingTop()) {
                return true;
            }

            // Integer division by the cell size gives the cell under the finger. A touch exactly
            // on the far edge yields index level, so both indexes are clamped to the last cell.
            int indexX = (int) ((x - getPaddingStart()) / cellWidth);
            int indexY = (int) ((y - getPaddingTop()) / cellHeight);
            Log.d(TAG, MessageFormat.format("{0} ", indexX));
            if (indexX > game.level - 1) {
                indexX = game.level - 1;
            }
            if (indexY > game.level - 1) {
                indexY = game.level - 1;
            }

            switch (event.getAction()) {
                // Any cell, head or line, can start a selection. A start on a line cell is
                // rejected on the first MOVE below.
                case MotionEvent.ACTION_DOWN:
                    selectCells.clear();
                    touchCell = cells[indexY][indexX];
                    selectCells.add(touchCell);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving within the same cell adds nothing. Because touchCell is null after a
                    // rejection, the rest of that gesture is skipped here.
                    if (touchCell == null || (indexY == touchCell.indexY && indexX == touchCell.indexX)) {
                        break;
                    }
                    touchCell = cells[indexY][indexX];
                    // A line can only start at a head cell and cannot cross a cell that is already linked
                    if ((selectCells.size() > 0 && selectCells.get(0).type == CELL_TYPE_LINE) || touchCell.type == CELL_TYPE_LINE && touchCell.inputNumber > 0) {
                        // Clearing touchCell freezes this gesture until the finger lifts. The
                        // highlighted start cell stays until UP or CANCEL clears selectCells.
                        touchCell = null;
                        invalidate();
                        return true;
                    }
                    // Dragging back onto a cell already in the path trims the path after it. With
                    // path A,B,C,D, returning to B leaves A,B.
                    if (selectCells.contains(touchCell)) {
                        int index = selectCells.indexOf(touchCell);
                        selectCells = selectCells.subList(0, index + 1);
                    } else {
                        // A head with a different number blocks the path. A head with the same
                        // number may be entered, which is how a path ends.
                        if (cells[indexY][indexX].type == CELL_TYPE_HEAD && cells[indexY][indexX].number != selectCells.get(0).number) {
                            return true;
                        }
                        // One-cell steps are appended directly. A jump of several cells in the
                        // same row or column is filled in by straightLine, and a diagonal jump
                        // adds nothing because straightLine returns an empty list for it.
                        if (adjacentCell(touchCell, selectCells.get(selectCells.size() - 1))) {
                            Log.d(TAG, "\u76f8\u90bb");
                            selectCells.add(cells[indexY][indexX]);
                        } else {
                            Log.d(TAG, "\u4e0d\u76f8\u90bb");
                            List<Cell> list = straightLine(touchCell, selectCells.get(selectCells.size() - 1));
                            if (list != null) {
                                selectCells.addAll(list);
                            }
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // A path is committed only if every step is orthogonally adjacent and it ends
                    // on a head with the start's number. A one-cell list, as from tapping a head,
                    // is not committed, and the branch below then removes every line of that
                    // number, so tapping a linked head clears its line.
                    if (selectCells.size() > 1 && adjacentLineCells()) {
                        if (selectCells.get(selectCells.size() - 1).type == CELL_TYPE_HEAD && selectCells.get(0).number == selectCells.get(selectCells.size() - 1).number) {
                            for (Cell cell : selectCells) {
                                cell.inputNumber = selectCells.get(0).number;
                            }
                            selectLineCells.add(new ArrayList<>(selectCells));
                        }
                    }
                    // Tapping a linked cell removes its line
                    if (touchCell != null && selectCells.size() == 1 && touchCell.inputNumber != 0) {
                        Iterator<List<Cell>> iterator = selectLineCells.iterator();
                        while (iterator.hasNext()) {
                            List<Cell> list = iterator.next();
                            if (list.get(0).inputNumber == touchCell.inputNumber) {
                                for (Cell lineCell : list) {
                                    lineCell.inputNumber = 0;
                                }
                                iterator.remove();
                            }
                        }
                        touchCell = null;
                        selectCells.clear();
                        invalidate();
                        return true;
                    }
                    touchCell = null;
                    selectCells.clear();
                    // Reports the completed gesture as a click so accessibility services see it.
                    performClick();
                    invalidate();
                    // After a win, the disabled state locks the board until init loads another
                    // puzzle.
                    if (win()) {
                        setEnabled(false);
                        isWin = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchCell = null;
                    selectCells.clear();
                    invalidate();
                    break;
            }
            return true;
        }

        /**
         * Solved means every head cell has a nonzero inputNumber. Line cells are not checked, so
         * the board counts as solved once each pair of heads is joined, whatever the other cells
         * hold.
         */
        private boolean win() {
            for (int row = 0; row < game.level; row++) {
                for (int column = 0; column < game.level; column++) {
                    if (cells[row][column].type == CELL_TYPE_HEAD) {
                        if (cells[row][column].inputNumber == 0) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Scans every committed line and compares flat indexes, so the cost grows with the total
         * number of linked cells.
         */
        private boolean isUsed(Cell touchCell) {
            for (List<Cell> list : selectLineCells) {
                for (Cell cell : list) {
                    if (cell.index == touchCell.index) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Walks from the cell after second, the current path end, toward touchCell inclusive,
         * along their shared column or row. Example: end at column 2 row 1 and touch at column 2
         * row 4 adds rows 2, 3 and 4. Returns null if any stepped cell lies on a committed line or
         * is a head of another number. Returns an empty list when the two cells share neither row
         * nor column.
         */
        private List<Cell> straightLine(Cell touchCell, Cell second) {
            List<Cell> cellList = new ArrayList<>();
            if (touchCell.indexX == second.indexX) {
                if (touchCell.indexY > second.indexY) {
                    for (int indexY = second.indexY + 1; indexY <= touchCell.indexY; indexY++) {
                        if (isUsed(cells[indexY][touchCell.indexX])) {
                            return null;
                        }
                        // Compares against selectCells.get(0), so this method depends on the path
                        // already holding its start cell.
                        if (cells[indexY][touchCell.indexX].type == CELL_TYPE_HEAD && cells[indexY][touchCell.indexX].number != selectCells.get(0).number) {
                            return null;
                        }
                        cellList.add(cells[indexY][touchCell.indexX]);
                    }
                } else {
                    for (int indexY = second.indexY - 1; indexY >= touchCell.indexY; indexY--) {
                        if (isUsed(cells[indexY][touchCell.indexX])) {
                            return null;
                        }
                        if (cells[indexY][touchCell.indexX].type == CELL_TYPE_HEAD && cells[indexY][touchCell.indexX].number != selectCells.get(0).number) {
                            return null;
                        }
                        cellList.add(cells[indexY][touchCell.indexX]);
                    }
                }
            } else if (touchCell.indexY == second.indexY) {
                if (touchCell.indexX > second.indexX) {
                    for (int indexX = second.indexX + 1; indexX <= touchCell.indexX; indexX++) {
                        if (isUsed(cells[touchCell.indexY][indexX])) {
                            return null;
                        }
                        if (cells[touchCell.indexY][indexX].type == CELL_TYPE_HEAD && cells[touchCell.indexY][indexX].number != selectCells.get(0).number) {
                            return null;
                        }
                        cellList.add(cells[touchCell.indexY][indexX]);
                    }
                } else {
                    for (int indexX = second.indexX - 1; indexX >= touchCell.indexX; indexX--) {
                        if (isUsed(cells[touchCell.indexY][indexX])) {
                            return null;
                        }
                        if (cells[touchCell.indexY][indexX].type == CELL_TYPE_HEAD && cells[touchCell.indexY][indexX].number != selectCells.get(0).number) {
                            return null;
                        }
                        cellList.add(cells[touchCell.indexY][indexX]);
                    }
                }
            }
            return cellList;
        }

        /**
         * True when every consecutive pair in the path is orthogonally adjacent. An empty or
         * one-cell path is trivially true.
         */
        private boolean adjacentLineCells() {
            for (int i = 0; i < selectCells.size() - 1; i++) {
                if (!adjacentCell(selectCells.get(i), selectCells.get(i + 1))) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Adjacent means one step left, right, up or down. The same cell or a diagonal neighbour
         * is not adjacent.
         */
        private boolean adjacentCell(Cell touchCell, Cell lastCell) {
            return (((touchCell.indexX + 1 == lastCell.indexX) || (touchCell.indexX - 1 == lastCell.indexX)) && touchCell.indexY == lastCell.indexY)
                    || (((touchCell.indexY + 1 == lastCell.indexY) || (touchCell.indexY - 1 == lastCell.indexY)) && touchCell.indexX == lastCell.indexX);
        }

        /**
         * Renders the puzzle's built-in solution, not the player's input, into a new white bitmap
         * of the given size with a fixed 9 px margin. Separate printCells are built, so the
         * on-screen cells and their state are untouched. With withAnswer true, each line is drawn
         * through its cells in file order.
         */
        private Bitmap drawPrintBoard(boolean withAnswer, int printWidth, int printHeight) {
            float padding = 9;
            float width = (printWidth - padding - padding) * 1.0f / game.level;
            float height = (printHeight - padding - padding) * 1.0f / game.level;
            RectF pageRect = new RectF(2, 2, printWidth - 2, printHeight - 2);
            Paint mPageBGPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(LinkNumberActivity.this, R.color.black), 3);
            int dashWidth = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            Paint mLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(LinkNumberActivity.this, R.color.gray),
                    1, new float[]{dashWidth, dashWidth}, dashWidth);
            Paint mNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(LinkNumberActivity.this, R.color.black), Paint.Align.CENTER, width / 2);
            Paint mResultLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            // Keyed by line number, so each solution path is drawn exactly once, in the same
            // head-to-head order as lineIndexes.
            SparseArray<List<Cell>> paintLineCellsMap = new SparseArray<>();
            Cell[][] printCells = new Cell[game.level][game.level];
            for (Line line : game.lines) {
                List<Cell> cellList = new ArrayList<>();
                for (int i = 0; i < line.lineIndexes.length; i++) {
                    int index = line.lineIndexes[i];
                    int indexX = index % game.level;
                    int indexY = index / game.level;
                    printCells[indexY][indexX] = new Cell();
                    printCells[indexY][indexX].indexX = indexX;
                    printCells[indexY][indexX].indexY = indexY;
                    printCells[indexY][indexX].index = index;
                    printCells[indexY][indexX].number = line.number;
                    if (i == 0 || i == line.lineIndexes.length - 1) {
                        printCells[indexY][indexX].type = CELL_TYPE_HEAD;
                    } else {
                        printCells[indexY][indexX].type = CELL_TYPE_LINE;
                    }
                    cellList.add(printCells[indexY][indexX]);
                }
                paintLineCellsMap.put(line.number, cellList);
            }
            for (int indexY = 0; indexY < game.level; indexY++) {
                for (int indexX = 0; indexX < game.level; indexX++) {
                    printCells[indexY][indexX].rect = new RectF(indexX * width, indexY * height, (indexX + 1) * width, (indexY + 1) * height);
                    printCells[indexY][indexX].baseline = (printCells[indexY][indexX].rect.top + printCells[indexY][indexX].rect.bottom - (mNumberPaint.getFontMetrics().bottom + mNumberPaint.getFontMetrics().top)) / 2;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(printWidth, printHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(padding, padding);
            for (int indexY = 0; indexY < game.level; indexY++) {
                for (int indexX = 0; indexX < game.level; indexX++) {
                    if (printCells[indexY][indexX].type == CELL_TYPE_HEAD) {
                        canvas.drawText(String.valueOf(printCells[indexY][indexX].number), printCells[indexY][indexX].rect.centerX(), printCells[indexY][indexX].baseline, mNumberPaint);
                    }
                }
            }
            if (withAnswer) {
                for (int i = 0; i < paintLineCellsMap.size(); i++) {
                    List<Cell> cellList = paintLineCellsMap.valueAt(i);
                    for (int j = 0; j < cellList.size() - 1; j++) {
                        canvas.drawLine(cellList.get(j).rect.centerX(), cellList.get(j).rect.centerY(), cellList.get(j + 1).rect.centerX(), cellList.get(j + 1).rect.centerY(), mResultLinePaint);
                    }
                }
            }

            // The grid is drawn after the numbers and answer lines so the dashed lines sit on top,
            // as on screen.
            for (int i = 0; i <= game.level; i++) {
                canvas.drawLine(i * width, 0, i * width, game.level * height, mLinePaint);
                canvas.drawLine(0, i * height, game.level * width, i * height, mLinePaint);
            }
            canvas.restore();
            // The page border is drawn after restore, in untranslated coordinates, inset 2 px from
            // the bitmap edge.
            canvas.drawRect(pageRect, mPageBGPaint);
            return bitmap;
        }
    }

    /**
     * Scales by the logical density: 8 dp at density 2 gives 16 px. onCreate
     * passes 0 everywhere, which always gives 0.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * index equals indexY*level+indexX. number is the solution line the cell belongs to.
     * inputNumber is the number of the player line covering it, or 0 when unlinked. rect is in
     * padded-board coordinates.
     */
    class Cell {
        float baseline;
        int index;
        int indexX;
        int indexY;
        int inputNumber;
        int number;
        int type;
        boolean connect = false;
        RectF rect;
    }

    /**
     * number is the line's 1-based position in its record, and lineIndexes is the solution path of
     * flat indexes from one head to the other.
     */
    class Line {
        int number;
        int[] lineIndexes;
    }


    /**
     * level is the board side length, so the board has level*level cells.
     */
    class Game {
        int level;
        Line[] lines;
    }

    private void readLevels() {
        List<Game> list = new ArrayList<>();
        // Each line: level;`index,index,...;`index,index,...
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("linknumber/levels_a.dat"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                Game game = new Game();
                String[] levels = line.split(";");
                game.level = Integer.parseInt(levels[0]);
                game.lines = new Line[levels.length - 1];
                for (int i = 0; i < levels.length - 1; i++) {
                    String[] nums = levels[i + 1].split("`");
                    game.lines[i] = new Line();
                    game.lines[i].number = i + 1;
                    String[] numStrs = nums[1].split(",");
                    game.lines[i].lineIndexes = new int[numStrs.length];
                    for (int j = 0; j < numStrs.length; j++) {
                        game.lines[i].lineIndexes[j] = Integer.parseInt(numStrs[j]);
                    }
                }
                list.add(game);
            }
            for (Game game : list) {
                List<Game> gameList = gameMap.get(game.level);
                if (gameList == null) {
                    gameList = new ArrayList<>();
                }
                gameList.add(game);
                gameMap.append(game.level, gameList);
            }
            levelNames = new String[gameMap.size()];
            levels = new int[gameMap.size()];
            for (int i = 0; i < gameMap.size(); i++) {
                levels[i] = gameMap.keyAt(i);
                // A side length of 5 is labelled "5 x 5".
                levelNames[i] = MessageFormat.format("{0} x {1}", levels[i], levels[i]);
            }

            gameList = gameMap.valueAt(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void genPrintPage() {
        int paintPageWidth = 1140;
        int paintPageHeight = 1620;
        Paint mPageBGPaint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        mPageBGPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Bitmap bitmap = Bitmap.createBitmap(paintPageWidth, paintPageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The title is drawn twice at the same spot, yellow fill then red outline, so the outline
        // frames the fill.
        TextPaint mTitlePaint = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, 60 * 2);
        TextPaint mTitleHollowPaint = PaintUtils.createTextHollowPaint(Color.RED,
                 getResources().getDimensionPixelOffset(R.dimen.dp1), Paint.Align.CENTER, 60 * 2);
        canvas.drawText(title, paintPageWidth / 2, 90 * 2, mTitlePaint);
        canvas.drawText(title, paintPageWidth / 2, 90 * 2, mTitleHollowPaint);
        mTitlePaint.setTextSize(30 * 2);
        mTitleHollowPaint.setTextSize(30 * 2);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(levelNames[currentLevel], paintPageWidth / 2, 150 * 2, mTitlePaint);
        canvas.drawText(levelNames[currentLevel], paintPageWidth / 2, 150 * 2, mTitleHollowPaint);
        mTitlePaint.setColor(Color.BLACK);
        canvas.save();
        // 3.5*60 = 210 equals (1140-720)/2, which centres the 720 px puzzle horizontally, starting
        // at y 360.
        canvas.translate(3.5f * 60, 180 * 2);
        Drawable drawable = new BitmapDrawable(getResources(), gameView.drawPrintBoard(false, 360 * 2, 360 * 2));
        drawable.setBounds(new Rect(0, 0, 360 * 2, 360 * 2));
        drawable.draw(canvas);
        canvas.restore();
        // The page width 1140 is reused as the y position. The puzzle ends at 360+720 = 1080, so
        // the cut line sits just below it.
        canvas.drawLine(0, paintPageWidth, paintPageWidth, paintPageWidth, mPageBGPaint);
        drawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        drawable.setBounds(498 * 2, 558 * 2, (498 + 24) * 2, (558 + 24) * 2);
        canvas.save();
        // The icon bounds 996..1044 by 1116..1164 are centred on the pivot (1020, 1140), so the
        // icon turns in place on the cut line.
        canvas.rotate(270, 510 * 2, paintPageWidth);
        drawable.draw(canvas);
        canvas.restore();

        // mTitlePaint is black since the earlier setColor, so the answers label and footer print
        // in black.
        mTitlePaint.setTextSize(30);
        canvas.drawText(getString(R.string.answers), paintPageWidth / 2, 600 * 2, mTitlePaint);
        canvas.save();
        // 7.5*60 = 450 equals (1140-240)/2, centring the answer board at y 20.5*60 = 1230, below
        // the 1200 label.
        canvas.translate(7.5f * 60, 20.5f * 60);
        drawable = new BitmapDrawable(getResources(), gameView.drawPrintBoard(true, 120 * 2, 120 * 2));
        drawable.setBounds(new Rect(0, 0, 120 *2, 120 * 2));
        drawable.draw(canvas);
        canvas.restore();

        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(90 * 2, 750 * 2, (90 + 60) * 2, (750 + 60) * 2);
        drawable.draw(canvas);
        canvas.drawLine(0, 750 * 2, paintPageWidth, 750 * 2, mPageBGPaint);
        mTitlePaint.setTextSize(24);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                450 * 2, 765 * 2, mTitlePaint);
        ShareUtils mShareUtils = new ShareUtils();
        // For PNG the quality argument of Bitmap.compress is ignored, since the format is
        // lossless.
        Uri uri = mShareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

/*
 * Runs a number-linking puzzle on a square board. The player drags between orthogonally adjacent
 * cells to join numbered cells, and each drawn path scores the sum of its numbers. The activity
 * builds a fixed list of levels and places a custom view below the app bar. It re-initialises that
 * view on reset or when a level is picked from a dialog. The view's init turns a level's raw rows
 * into a grid of cells, target sums and cached pictures, and it must run after layout because it
 * sizes everything from the view's width. Touch down, move and up build a pending path, commit it
 * as a line on release, recompute the line sums and check them against every target; when all are
 * met the level dialog opens again.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivitySumLinkBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SumLinkActivity extends AdActivity {

    /**
     * Used only for the debug log of the computed grid size.
     */
    private static final String TAG = "StretchSumActivity";

    /**
     * Pixel sizes read from dimension resources in onCreate; the view's paints and padding read
     * them, so they must be set before the view is built.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    GameView gameView;
    ActivitySumLinkBinding binding;
    /**
     * Filled by initData; the view, the reset button and the level dialog all index into it with
     * currentLevelIndex.
     */
    List<Level> levelList = new ArrayList<>();
    /**
     * Index of the level being played; changed only by the level dialog, and read again by the
     * reset button.
     */
    int currentLevelIndex = 0;
    /**
     * Dialog labels "1" to N, one per entry of levelList in the same order, so a dialog choice is
     * also a levelList index.
     */
    String[] levelNames;

    /**
     * Sets up the layout, the level data and the game view, then wires the level and reset
     * buttons. Each button re-runs the view's init, which rebuilds the whole board state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySumLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before the posted init and the button listeners, because they all read
        // levelList.
        initData();

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // An optional "name" extra overrides the default toolbar title.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name==null?"Sum Link":name);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The view is created in code, so its constraints are cloned from the layout, extended and
        // applied back in one step.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "1" with both dimensions as match-constraint makes the view a square as wide as
        // its parent, which the view's square cell grid relies on.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // Moves the controls so they sit 16dp below the board instead of wherever the layout
        // placed them.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        // init and the touch handlers subtract this padding, so cell coordinates start at the
        // padded corner.
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);

        // Posted so it runs after layout; calling init earlier would read a width of zero and make
        // every cell zero-sized.
        gameView.post(() -> {
            gameView.init(levelList.get(currentLevelIndex));
        });

        binding.btnLevel.setOnClickListener(v -> {
            showLevelDialog();
        });

        // Re-initialising the current level clears every drawn line and the pending path.
        binding.btnReset.setOnClickListener(v -> {
            gameView.init(levelList.get(currentLevelIndex));
        });
    }

    /**
     * Lists the levels with the current one checked. Picking one switches to it at once; this
     * dialog also opens when a level is won.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                    // Stored before init so a later reset restarts the chosen level.
                    currentLevelIndex = which;
                    gameView.init(levelList.get(which));
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Custom board view. init must run first and onDraw draws nothing until it has. The touch
     * handlers then share stepList, lines and currentCellClick across one down-move-up gesture.
     */
    class GameView extends View {
        /**
         * Lower bound on the number of cells per side, so small levels still get at least an 8 by
         * 8 board.
         */
        private static final int MIN_SIZE = 8;
        /**
         * Guards onDraw, which can run before the posted init and would otherwise read null cells
         * and pictures.
         */
        boolean initialized = false;
        /**
         * Grid lines and border recorded once per init and replayed each frame.
         */
        Picture boardGridPicture = new Picture();
        RectF board;
        /**
         * Indexed [row][column], i.e. cells[y][x]; each cell also stores its own x and y.
         */
        Cell[][] cells;
        /**
         * Side of one cell in pixels; converts touch positions to cell indices and cell indices to
         * rectangles.
         */
        float perLength;
        Paint boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
        Paint cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_gray), 1f);
        Paint cellTypeSingleNumber = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_blue));
        Paint cellTypeCommonNumber = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_orange));
        Paint resultFillPaint = PaintUtils.createFillPaint(Color.BLACK);
        Paint resultStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
        TextPaint cellTextPaint;
        TextPaint resultTextPaint;
        /**
         * Number of cells per side of the square board.
         */
        int cellSizeInLine;
        Level level;
        Picture resultPicture = new Picture();
        /**
         * Committed paths in the order they were drawn; a line's position here picks its colour.
         */
        List<Line> lines = new ArrayList<>();
        /**
         * Cells of the path being dragged, in drag order. It is empty between gestures.
         */
        List<Cell> stepList = new ArrayList<>();
        /**
         * Ten line colours that share the same alpha prefix, so line fills are translucent; lines
         * beyond the tenth reuse them in turn.
         */
        int[] lineColors = new int[10];
        {
            lineColors[0] = Color.parseColor("#a9ff7400");
            lineColors[1] = Color.parseColor("#a9008eff");
            lineColors[2] = Color.parseColor("#a903a700");
            lineColors[3] = Color.parseColor("#a9ffe400");
            lineColors[4] = Color.parseColor("#a9ff0b00");
            lineColors[5] = Color.parseColor("#a900ffd5");
            lineColors[6] = Color.parseColor("#a99300ff");
            lineColors[7] = Color.parseColor("#a90028ff");
            lineColors[8] = Color.parseColor("#a9ff008a");
            lineColors[9] = Color.parseColor("#a9556b2f");
        }
        Paint currentLinePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
        /**
         * One paint shared by all lines; onDraw recolours it before filling each line.
         */
        Paint lineFillPaint = PaintUtils.createFillPaint(lineColors[0]);
        /**
         * Blank cell where the current gesture went down. It is kept so that releasing on the same
         * cell counts as a tap that removes the line through it.
         */
        Cell currentCellClick;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds all board state for a level: grid size, cells, numbers, target sums, cell
         * types, paints and both cached pictures. It also clears drawn lines and the pending path,
         * so it doubles as reset. It needs a laid-out view.
         */
        public void init(Level level) {
            this.level = level;
            // The scan covers every triple, including those whose number is 0. Those zero triples
            // can therefore still widen the board.
            int x_min = 100, y_min = 100, x_max = 0, y_max = 0;
            for(int[] line : level.infos) {
                for(int i=0; i<(line.length-1)/3; i++) {
                    x_max = Math.max(line[3*i], x_max);
                    y_max = Math.max(line[3*i + 1], y_max);
                    x_min = Math.min(line[3*i], x_min);
                    y_min = Math.min(line[3*i + 1], y_min);
                }
            }
            // Both branches size the board from the largest x. With a largest x of 7 the result is
            // max(8, 7) = 8 cells per side.
            if(x_max > y_max) {
                cellSizeInLine = Math.max(MIN_SIZE, x_max);
            }else {
                cellSizeInLine = Math.max(MIN_SIZE, x_max);
            }
            Log.d(TAG, "cellSizeInLine : " + cellSizeInLine);
            // The content area within the padding, placed at the origin; drawing code translates
            // by the padding before using it.
            board = new RectF(0, 0, getWidth()-getPaddingStart()-getPaddingEnd(), getHeight()-getPaddingTop()-getPaddingBottom());
            // Example: a 640 px content width over 8 cells gives 80 px per cell.
            perLength = board.width()/cellSizeInLine;
            // Fresh Cell objects on every init, so numbers and types from the previous level never
            // carry over.
            cells = new Cell[cellSizeInLine][cellSizeInLine];
            for(int i=0; i<cellSizeInLine; i++) {
                for(int j=0; j<cellSizeInLine; j++) {
                    // Constructor order is number, x, y, so j is the column and i is the row.
                    cells[i][j] = new Cell(0, j, i);
                    cells[i][j].setRect(new RectF(j*perLength, i*perLength, (j+ 1) * perLength, (i+ 1) * perLength));
                }
            }
            // One target sum per level row, in the same order as infos.
            int[] results = new int[level.infos.length];
            // cell index -> 0 if used by one line only, 1 if shared by several lines
            Map<Integer, Integer> typeCount = new HashMap<>();
            for(int i=0; i<level.infos.length; i++) {
                int result = 0;
                for(int j=0; j<(level.infos[i].length-1)/3; j++) {
                    int x = level.infos[i][3*j];
                    int y = level.infos[i][3*j + 1];
                    int number = level.infos[i][3*j + 2];
                    // Only non-zero numbers are placed on the board and summed; zero triples add
                    // nothing here.
                    if(number != 0) {
                        RectF numberRect = new RectF(cells[y][x].getRect());
                        // The coloured number square fills the middle 60% of the cell, 20% in from
                        // each side.
                        numberRect.inset(perLength*0.2f, perLength*0.2f);
                        cells[y][x].setNumberRect(numberRect);
                        cells[y][x].setNumber(number);
                        // For the first level's first row, the numbers 5, 0, 0 and 3 sum to a
                        // target of 8; its second row gives 2 + 0 + 0 + 1 = 3.
                        result += number;
                        // Flattens (x, y) into one map key. With cellSizeInLine 8, (x 3, y 2)
                        // gives 19, and the type loop below recovers row 19/8 = 2 and column
                        // 19%8 = 3.
                        int key = y*cellSizeInLine + x;
                        if(!typeCount.containsKey(key)) {
                            typeCount.put(key, 0);
                        }else {
                            typeCount.put(key, 1);
                        }
                    }
                }
                results[i] = result;
            }
            // Targets are derived here on every init rather than stored with the level data.
            level.setResults(results);
            // Cells not present in the map keep the default single type.
            for(int key : typeCount.keySet()) {
                Integer count = typeCount.get(key);
                cells[key / cellSizeInLine][key % cellSizeInLine].setType(count);
            }
            // Text sizes scale with the cell size, so they must be created after perLength is
            // known.
            cellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white), Paint.Align.CENTER, perLength*0.4f);
            resultTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, perLength*0.35f);
            // Cleared before the result picture is recorded, so every target starts as an unfilled
            // outline.
            level.getLinkResults().clear();
            initResultPicture(level.getResults());
            initBoardGridPicture();
            // Both are cleared after the pictures are rebuilt, and before invalidate, so the first
            // draw shows an empty board.
            stepList.clear();
            lines.clear();
            initialized = true;
            invalidate();
        }

        /**
         * Down starts a path or notes a blank-cell tap, move extends or trims the path, and up
         * commits it and checks for a win. Each branch that changes what is shown invalidates.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown(event);
                invalidate();
            }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                touchMove(event);
            }else if(event.getAction() == MotionEvent.ACTION_UP) {
                touchUp(event);
                invalidate();
                verifyWin();
                performClick();
            }
            // Returning true for every event keeps this view receiving the move and up events of
            // the gesture.
            return true;
        }

        /**
         * Overridden so the call made on release goes through this view, keeping the release
         * reported as a click.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Maps the touch to a cell. A numbered cell starts the pending path; a blank cell is only
         * remembered for a possible tap.
         */
        private void touchDown(MotionEvent event) {
            // Example: with 8 px padding and 80 px cells, a touch at x 200 maps to (200 - 8) / 80
            // = 2.4, giving column 2.
            int x = (int) ((event.getX() - getPaddingStart()) / perLength);
            int y = (int) ((event.getY() - getPaddingTop()) / perLength);
            // Clamping keeps touches on the padding or outside the board on the nearest edge cell
            // instead of indexing outside the array.
            x = Math.min(Math.max(x, 0), cellSizeInLine-1);
            y = Math.min(Math.max(y, 0), cellSizeInLine-1);
            if(cells[y][x].getNumber() != 0) {
                stepList.add(cells[y][x]);
            }else {
                currentCellClick = cells[y][x];
            }
        }

        /**
         * Extends the pending path one orthogonal step at a time. Moving back onto a cell already
         * in the path trims everything after that cell.
         */
        private void touchMove(MotionEvent event) {
            // No path is pending when the gesture began on a blank cell, so moves are ignored.
            if(stepList.size() == 0) {
                return;
            }
            int x = (int) ((event.getX() - getPaddingStart()) / perLength);
            int y = (int) ((event.getY() - getPaddingTop()) / perLength);
            x = Math.min(Math.max(x, 0), cellSizeInLine-1);
            y = Math.min(Math.max(y, 0), cellSizeInLine-1);
            Cell lastCell = stepList.get(stepList.size()-1);
            // Exactly one step horizontally or vertically; diagonal moves, moves that skip cells
            // and moves within the same cell change nothing.
            boolean isAdjacent = (Math.abs(lastCell.getX() - x) == 1 && lastCell.getY() == y) ||
                    (lastCell.getX() == x && Math.abs(lastCell.getY() - y) == 1);
            if(isAdjacent) {
                // Example: with path A, B, C, moving onto B keeps A and B, since indexOf gives 1
                // and the sublist covers indices 0 to 1.
                if(stepList.contains(cells[y][x])) {
                    stepList = stepList.subList(0, stepList.indexOf(cells[y][x]) + 1);
                }else {
                    stepList.add(cells[y][x]);
                }
                // Redrawn only when the path changed, because the pending cells are drawn in grey.
                invalidate();
            }
        }

        /**
         * Commits the pending path if released on a numbered cell, handles a blank-cell tap
         * otherwise, and then recomputes every line sum and the target picture. The path and the
         * tap cell are cleared in every case.
         */
        private void touchUp(MotionEvent event) {
            int x = (int) ((event.getX() - getPaddingStart()) / perLength);
            int y = (int) ((event.getY() - getPaddingTop()) / perLength);
            x = Math.min(Math.max(x, 0), cellSizeInLine-1);
            y = Math.min(Math.max(y, 0), cellSizeInLine-1);
            if(cells[y][x].getNumber() != 0) {
                // A release on a cell already in the path leaves the path as it is.
                if(!stepList.contains(cells[y][x])) {
                    Cell lastCell = stepList.isEmpty() ? null : stepList.get(stepList.size()-1);
                    // When there is no pending path, the released cell is added alone; a single
                    // cell never becomes a line.
                    if(lastCell == null || Math.abs(lastCell.getX() - x) + Math.abs(lastCell.getY() - y) == 1) {
                        stepList.add(cells[y][x]);
                    } else {
                        // A path that does not reach the number it is released on is dropped.
                        stepList.clear();
                    }
                }
                // Each committed path first evicts existing lines through any of its single-type
                // cells, so a cell used by only one line cannot end up in two lines.
                for(Cell cell : stepList) {
                    removeLine(cell);
                }
                // Only paths of at least two cells become lines; a bare tap on a number still
                // evicts its lines above.
                if(stepList.size() > 1) {
                    Line line = new Line();
                    line.getCells().addAll(stepList);
                    lines.add(line);
                }
            }else {
                // A blank-cell tap removes the line through that cell only if the release is on
                // the same cell where the touch went down. A path released on a blank cell is
                // dropped by the clear below.
                if(currentCellClick != null) {
                    if(currentCellClick.getX() == x && currentCellClick.getY() == y) {
                        removeLine(currentCellClick);
                    }
                    currentCellClick = null;
                }
            }
            // Sums are rebuilt from scratch, one per line in lines order, with blank cells adding
            // 0.
            level.getLinkResults().clear();
            for(Line line : lines) {
                int lineResult = 0;
                for(Cell cell : line.getCells()) {
                    lineResult += cell.getNumber();
                }
                level.getLinkResults().add(lineResult);
            }
            // Re-recorded so the targets now matched by some line are drawn filled.
            initResultPicture(level.getResults());
            stepList.clear();
            currentCellClick = null;
        }

        /**
         * The level is won when each target equals the sum of at least one drawn line. One line's
         * sum can therefore meet several equal targets.
         */
        private void verifyWin() {
            for(int i=0; i<level.results.length; i++) {
                if(!inResults(level.results[i])) {
                    return;
                }
            }
            // Winning only reopens the level dialog; the board stays as drawn until a level is
            // chosen or reset.
            showLevelDialog();
        }

        /**
         * Removes every line that contains the cell, but only when the cell has the single type;
         * shared cells may belong to several lines.
         */
        private void removeLine(Cell cell) {
            Iterator<Line> iterator = lines.iterator();
            while (iterator.hasNext()) {
                Line line = iterator.next();
                // Removal goes through the iterator, which is what allows deleting from the list
                // while looping over it.
                if(line.getCells().contains(cell) && cell.getType() == 0) {
                    iterator.remove();
                }
            }
        }

        /**
         * Records one square and number per target along the board's bottom row. Met targets are
         * filled and the rest are outlined.
         */
        private void initResultPicture(int[] results) {
            Canvas canvas = resultPicture.beginRecording((int) perLength*2, getHeight());
            canvas.save();
            // Moves the origin to the top of the bottom row inside the padding.
            canvas.translate(getPaddingStart(), getPaddingTop() + board.bottom - perLength);
            // Spacing is derived from the board width: a 640 px board gives 640 / 7 * 0.3, about
            // 27 px, so each square is 27 px and sits 27 px in from the row's corner.
            int offset = (int) (board.width()/7f * 0.3f);
            Rect rect = new Rect(0, 0, offset, offset);
            rect.offset(offset, offset);
            for(int i=0; i<results.length; i++) {
                canvas.save();
                // Each target is shifted 3.5 squares to the right of the previous one.
                canvas.translate(i * offset * 3.5f, 0);
                if(inResults(results[i])) {
                    canvas.drawRect(rect, resultFillPaint);
                }else {
                    canvas.drawRect(rect, resultStrokePaint);
                }
                // The number is drawn half a square to the right of its square, vertically centred
                // on it.
                canvas.drawText(String.valueOf(results[i]), rect.right + offset * 0.5f,
                        PaintUtils.getBaselineY(rect.top, rect.bottom, resultTextPaint), resultTextPaint);
                canvas.restore();
            }
            canvas.restore();
            resultPicture.endRecording();
        }

        /**
         * Linear scan of the current line sums; the stored Integer is unboxed, so values are
         * compared rather than objects.
         */
        private boolean inResults(int result) {
            for(int i=0; i<level.linkResults.size(); i++) {
                if(level.linkResults.get(i) == result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Layer order matters. The background goes first, then the grey pending path and the
         * translucent lines, then the number squares on top of them. The recorded grid and targets
         * are drawn last so cell borders stay visible over the fills.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing until init has built the cells and pictures.
            if(!initialized) return;
            // Fills the whole view, padding included, with the board colour.
            canvas.drawPaint(boardFillPaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Pending path cells are drawn below committed lines, so a pending cell that is also
            // on a line shows the line's colour over it.
            for(Cell cell : stepList) {
                canvas.drawRect(cell.getRect(), currentLinePaint);
            }
            for(int i=0; i<lines.size(); i++) {
                // Example: the eleventh line, at index 10, reuses the first colour because 10 % 10
                // = 0.
                int colorIndex = i % lineColors.length;
                lineFillPaint.setColor(lineColors[colorIndex]);
                for(Cell cell : lines.get(i).getCells()) {
                    canvas.drawRect(cell.getRect(), lineFillPaint);
                }
            }
            // Only numbered cells get a square and text; blue marks a number used by one level row
            // and orange one shared by several.
            for(int i=0; i<cellSizeInLine; i++) {
                for(int j=0; j<cellSizeInLine; j++) {
                    if(cells[i][j].getNumber() != 0) {
                        if(cells[i][j].getType() == Cell.TYPE_SINGLE) {
                            canvas.drawRect(cells[i][j].getNumberRect(), cellTypeSingleNumber);
                        }else {
                            canvas.drawRect(cells[i][j].getNumberRect(), cellTypeCommonNumber);
                        }
                        canvas.drawText(String.valueOf(cells[i][j].getNumber()), cells[i][j].getRect().centerX(),
                                PaintUtils.getBaselineY(cells[i][j].getRect(), cellTextPaint), cellTextPaint);
                    }
                }
            }
            canvas.restore();
            // Both pictures carry their own padding translation, so they are drawn after the
            // canvas is restored.
            canvas.drawPicture(boardGridPicture);
            canvas.drawPicture(resultPicture);
        }

        /**
         * Records the interior grid lines and the board border once per init; onDraw replays the
         * recording instead of redrawing each line.
         */
        private void initBoardGridPicture() {
            Canvas canvas = boardGridPicture.beginRecording(getWidth(), getHeight());
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Starts at 1 because the outer edges are covered by the border rectangle drawn after
            // the loop.
            for(int i=1; i<cellSizeInLine; i++) {
                canvas.drawLine(0, i * perLength, board.width(), i * perLength, cellStrokePaint);
                canvas.drawLine(i * perLength, 0, i * perLength, board.height(), cellStrokePaint);
            }
            canvas.drawRect(board, boardStrokePaint);
            canvas.restore();
            boardGridPicture.endRecording();
        }
    }

    /**
     * One puzzle level. Its raw rows are fixed, while its targets and current line sums are
     * rewritten by the view's init and touch handling.
     */
    class Level {
        /**
         * Target sums, one per row of infos; null until the view's init has run for this level.
         */
        int[] results;
        /**
         * Current sum of each drawn line, in the same order as the view's lines list.
         */
        List<Integer> linkResults = new ArrayList<>();
        /**
         * Raw rows as built in initData; only the view's init reads them.
         */
        int[][] infos;

        public Level(int[][] infos) {
            this.infos = infos;
        }

        public int[][] getInfos() {
            return infos;
        }

        public void setInfos(int[][] infos) {
            this.infos = infos;
        }

        public int[] getResults() {
            return results;
        }

        public void setResults(int[] results) {
            this.results = results;
        }

        public List<Integer> getLinkResults() {
            return linkResults;
        }

        public void setLinkResults(List<Integer> linkResults) {
            this.linkResults = linkResults;
        }
    }

    /**
     * One board square. Its number is 0 for a blank cell, and its rectangles are in board
     * coordinates inside the padding.
     */
    class Cell {
        public static final int TYPE_SINGLE = 0;
        public static final int TYPE_COMMON = 1;
        RectF rect, numberRect;
        /**
         * Single unless the view's init finds the same numbered position in more than one row;
         * removeLine and onDraw both branch on it.
         */
        int type = TYPE_SINGLE;
        /**
         * x is the column and y the row of the cell within the board.
         */
        int number, x, y;

        public Cell(int number, int x, int y) {
            this.number = number;
            this.x = x;
            this.y = y;
        }

        public RectF getNumberRect() {
            return numberRect;
        }

        public void setNumberRect(RectF numberRect) {
            this.numberRect = numberRect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * A committed path as its cells in drag order; its sum is recomputed from the cells after
     * every release.
     */
    class Line {
        List<Cell> cells = new ArrayList<>();

        public List<Cell> getCells() {
            return cells;
        }

        public void setCells(List<Cell> cells) {
            this.cells = cells;
        }
    }

    /**
     * Builds the fixed level list and the matching dialog labels. The view's init reads only the
     * triples of each row, floor((length - 1) / 3) of them, so the final value of a row is never
     * used by the code shown here.
     */
    private void initData() {
        // Cleared first so a repeated call does not append a second copy of every level.
        levelList.clear();
        // each row is a sequence of (x, y, number) triples followed by one trailing value
        levelList.add(new Level(new int[][]{
                {2, 2, 5, 3, 2, 0, 4, 2, 0, 5, 2, 3, 2},
                {3, 5, 2, 3, 4, 0, 4, 4, 0, 5, 4, 1, 1}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 9, 3, 2, 0, 3, 3, 0, 3, 4, -4, 4},
                {4, 1, 7, 5, 1, 0, 6, 1, 0, 6, 2, 0, 6, 3, -3, 6}
        }));
        levelList.add(new Level(new int[][]{
                {2, 1, 5, 2, 2, 0, 2, 3, 0, 2, 4, 0, 2, 5, 5, 1},
                {4, 2, 9, 4, 3, 0, 4, 4, 0, 5, 4, -2, 2}
        }));
        levelList.add(new Level(new int[][]{
                {1, 2, 4, 1, 1, 0, 2, 1, 0, 3, 1, 0, 4, 1, 0, 5, 1, 0, 6, 1, 5, 2},
                {2, 4, 3, 2, 3, 0, 3, 3, 0, 4, 3, 2, 5, 3, 0, 5, 4, 0, 5, 5, 7, 1}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 3, 2, 3, 0, 2, 4, 0, 3, 4, -1, 4, 4, 0, 5, 4, 0, 5, 3, 7, 1},
                {3, 3, 6, 3, 2, 0, 4, 2, 0, 5, 2, 4, 2}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 9, 3, 2, 0, 4, 2, 0, 4, 3, -3, 4},
                {2, 3, 3, 2, 4, 0, 3, 4, 0, 4, 4, 7, 3},
                {4, 5, 2, 5, 5, 0, 5, 4, 0, 5, 3, 5, 2}
        }));
        levelList.add(new Level(new int[][]{
                {1, 1, 4, 1, 2, 0, 2, 2, 0, 3, 2, 2, 4, 2, 0, 4, 1, 0, 5, 1, 0, 6, 1, 6, 1},
                {1, 4, 5, 2, 4, 0, 3, 4, 0, 3, 5, 2, 2},
                {5, 5, -4, 6, 5, 0, 6, 4, 0, 6, 3, 9, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 1, 5, 2, 2, 0, 3, 2, 0, 3, 1, 0, 4, 1, 0, 4, 2, 0, 5, 2, 0, 5, 1, 5, 2},
                {1, 4, 4, 1, 5, 0, 2, 5, 0, 2, 4, 0, 3, 4, 0, 4, 4, 0, 5, 4, 0, 5, 5, 0, 6, 5, 0, 6, 4, 8, 1}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 9, 3, 2, 0, 3, 3, 6, 2},
                {2, 3, 2, 2, 4, 0, 3, 4, 1, 4, 4, 7, 4},
                {4, 2, 7, 4, 3, 3, 5, 3, 4, 3}
        }));
        levelList.add(new Level(new int[][]{
                {3, 4, 5, 2, 4, 0, 2, 3, 0, 2, 2, 4, 3, 2, 0, 4, 2, 0, 5, 2, 0, 5, 3, 0, 5, 4, 7, 4},
                {3, 3, 9, 4, 3, 0, 4, 4, -3, 1}
        }));
        levelList.add(new Level(new int[][]{
                {1, 2, 5, 2, 2, 0, 3, 2, 0, 4, 2, 9, 4, 3, -3, 1},
                {3, 3, 4, 3, 4, 0, 4, 4, 6, 5, 4, 2, 2},
                {2, 5, 7, 3, 5, 0, 4, 5, 0, 5, 5, 0, 6, 5, 0, 6, 4, 0, 6, 3, 0, 6, 2, 8, 3}
        }));
        levelList.add(new Level(new int[][]{
                {2, 4, 5, 3, 4, 0, 4, 4, 0, 5, 4, 4, 2},
                {5, 2, 3, 5, 3, 0, 5, 4, 4, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 3, 3, 3, 3, 0, 4, 3, 4, 5, 3, 0, 6, 3, 0, 6, 2, 2, 1},
                {5, 5, 8, 4, 5, 0, 4, 4, 0, 4, 3, 4, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 4, 4, 3, 4, 0, 4, 4, 0, 4, 3, 2, 5, 3, 3, 1},
                {3, 1, 2, 4, 1, 0, 4, 2, 0, 4, 3, 2, 5, 3, 3, 2}
        }));
        levelList.add(new Level(new int[][]{
                {3, 4, 1, 4, 4, 0, 5, 4, 4, 4},
                {2, 3, 4, 3, 3, 5, 3, 4, 1, 2},
                {5, 3, 3, 4, 3, 0, 3, 3, 5, 1}
        }));
        levelList.add(new Level(new int[][]{
                {3, 5, 5, 4, 5, 0, 5, 5, 0, 6, 5, 0, 6, 4, 0, 6, 3, 0, 5, 3, 0, 4, 3, 2, 4},
                {2, 3, 2, 2, 2, 0, 2, 1, 0, 3, 1, 0, 4, 1, 3, 2},
                {4, 2, 8, 3, 2, 0, 3, 3, 0, 3, 4, 0, 4, 4, 0, 5, 4, 6, 1}
        }));
        levelList.add(new Level(new int[][]{
                {5, 2, 3, 4, 2, 0, 3, 2, 0, 3, 3, 2, 3, 4, 0, 4, 4, 7, 1},
                {2, 3, 4, 3, 3, 2, 4, 3, 0, 5, 3, 6, 5, 4, 5, 2}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 8, 2, 3, 0, 2, 4, 0, 2, 5, 0, 3, 5, 0, 4, 5, 0, 5, 5, 0, 5, 4, -2, 1},
                {3, 4, 7, 4, 4, 9, 5, 4, -2, 2},
                {3, 2, 4, 4, 2, 8, 5, 2, 0, 5, 3, 0, 5, 4, -2, 3}
        }));
        levelList.add(new Level(new int[][]{
                {4, 3, 2, 5, 3, 0, 6, 3, 0, 6, 4, 7, 1},
                {5, 2, 5, 4, 2, 2, 3, 2, 0, 3, 3, 8, 2},
                {2, 2, 4, 2, 3, 0, 2, 4, -3, 3, 4, 5, 4, 4, 0, 5, 4, 8, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 5, 5, 3, 5, 0, 4, 5, 0, 4, 4, 2, 4, 3, 3, 4, 2, 4, 5, 2, 6, 2},
                {2, 2, 3, 2, 3, 0, 3, 3, 8, 4, 3, 3, 1},
                {6, 4, 7, 6, 3, 0, 5, 3, 0, 4, 3, 3, 4}
        }));
        levelList.add(new Level(new int[][]{
                {3, 1, 4, 3, 2, 0, 3, 3, 3, 3, 4, 0, 2, 4, 2, 1},
                {4, 2, 7, 4, 1, 5, 4, 0, 0, 3, 0, 0, 2, 0, 0, 2, 1, 0, 2, 2, 0, 2, 3, 0, 3, 3, 3, 2},
                {4, 5, 6, 5, 5, 0, 5, 4, 8, 5, 3, 0, 4, 3, 0, 3, 3, 3, 3}
        }));
        levelList.add(new Level(new int[][]{
                {3, 2, 5, 2, 2, 0, 2, 3, 2, 2, 4, 0, 2, 5, 2, 3, 5, 0, 4, 5, 0, 5, 5, 3, 2},
                {2, 1, 7, 3, 1, 0, 4, 1, 0, 4, 2, 4, 4, 3, 3, 4},
                {3, 3, 6, 3, 4, 0, 4, 4, 1, 5, 4, 8, 5, 3, 0, 5, 2, 0, 5, 1, 5, 1}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 8, 2, 3, 0, 2, 4, 1, 3, 4, 0, 3, 5, 0, 3, 6, 0, 4, 6, 0, 5, 6, 0, 5, 5, 0, 5, 4, 5, 2},
                {3, 3, 6, 3, 2, 0, 4, 2, 0, 5, 2, 4, 1},
                {3, 1, 7, 4, 1, 0, 5, 1, 0, 6, 1, 0, 6, 2, 0, 6, 3, 0, 5, 3, 0, 4, 3, 2, 4, 4, 0, 4, 5, 3, 3}
        }));
        levelList.add(new Level(new int[][]{
                {2, 2, 4, 2, 3, 0, 3, 3, 2, 3},
                {1, 4, 2, 2, 4, 0, 3, 4, 7, 3, 3, 2, 1},
                {5, 5, 5, 5, 4, 0, 5, 3, 0, 4, 3, 3, 3, 3, 2, 2},
                {4, 1, 6, 3, 1, 0, 3, 2, 0, 3, 3, 2, 4}
        }));
        levelList.add(new Level(new int[][]{
                {3, 1, 2, 2, 1, 0, 1, 1, 0, 1, 2, 0, 1, 3, 0, 2, 3, 7, 2, 4, 0, 2, 5, 6, 2},
                {2, 2, 3, 3, 2, 0, 4, 2, 4, 5, 2, 2, 1},
                {3, 3, 5, 3, 4, 0, 3, 5, 0, 4, 5, 0, 5, 5, 9, 3},
                {4, 4, 3, 4, 3, 0, 4, 2, 4, 4, 1, 0, 5, 1, 6, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 1, 6, 3, 1, 0, 4, 1, 2, 5, 1, 0, 5, 2, 4, 5, 3, 0, 5, 4, 0, 5, 5, 4, 6},
                {3, 5, 8, 4, 5, 0, 4, 4, 5, 4, 3, 0, 4, 2, 7, 4, 1, 2, 4},
                {2, 5, 7, 2, 4, 0, 3, 4, 0, 3, 3, 2, 1},
                {2, 3, 4, 2, 2, 0, 3, 2, 8, 3, 3, 2, 2}
        }));
        levelList.add(new Level(new int[][]{
                {1, 2, 7, 1, 3, 0, 1, 4, 0, 2, 4, 0, 3, 4, 0, 4, 4, 2, 2},
                {3, 5, 6, 4, 5, 0, 5, 5, 0, 5, 4, 0, 5, 3, 0, 5, 2, 2, 5, 1, 0, 4, 1, 0, 3, 1, 4, 3},
                {2, 3, 5, 3, 3, -3, 3, 2, 0, 4, 2, 9, 1}
        }));
        levelList.add(new Level(new int[][]{
                {4, 1, 6, 4, 2, 5, 4, 3, -3, 4, 4, 4, 4},
                {3, 1, 9, 2, 1, 0, 2, 2, 0, 2, 3, 0, 3, 3, 4, 4, 3, -3, 2},
                {3, 2, 2, 3, 3, 4, 3, 4, 7, 3, 5, 3, 4, 5, 8, 7}
        }));
        levelList.add(new Level(new int[][]{
                {1, 1, 7, 1, 2, 0, 1, 3, 0, 2, 3, 0, 3, 3, 5, 1},
                {2, 1, 4, 3, 1, 0, 4, 1, 0, 4, 2, 6, 4, 3, 7, 2},
                {3, 2, 3, 3, 3, 5, 3, 4, 0, 3, 5, 7, 2, 5, 1, 3},
                {6, 5, 3, 6, 4, 5, 6, 3, 0, 6, 2, 8, 5, 2, 2, 4, 2, 6, 4}
        }));
        levelList.add(new Level(new int[][]{
                {4, 3, 4, 5, 3, 0, 6, 3, 5, 6, 4, 0, 6, 5, 0, 5, 5, 6, 1},
                {5, 4, 1, 4, 4, 0, 3, 4, 2, 2, 4, 7, 4},
                {1, 2, 4, 1, 3, 0, 2, 3, 0, 3, 3, 0, 4, 3, 4, 4, 2, 8, 2},
                {2, 2, 5, 2, 1, 0, 3, 1, 0, 4, 1, 0, 5, 1, 0, 6, 1, 3, 6}
        }));
        levelList.add(new Level(new int[][]{
                {3, 2, 7, 4, 2, 0, 5, 2, 5, 6, 2, 0, 6, 3, 0, 6, 4, 3, 1},
                {2, 2, 2, 2, 3, 0, 3, 3, 3, 3, 4, 6, 2},
                {1, 4, 8, 1, 3, 0, 1, 2, 0, 1, 1, 0, 2, 1, 0, 3, 1, 4, 4, 1, 0, 5, 1, 0, 5, 2, 5, 3},
                {4, 5, 5, 4, 4, 0, 4, 3, 1, 3, 3, 3, 4}
        }));
        levelList.add(new Level(new int[][]{
                {1, 2, 4, 1, 3, 0, 1, 4, 0, 2, 4, 5, 3, 4, 8, 3, 3, -3, 6},
                {5, 3, 7, 5, 2, 0, 4, 2, 5, 3, 2, 8, 2, 2, 0, 2, 3, 6, 4},
                {6, 4, 9, 5, 4, 0, 4, 4, 2, 4, 3, 0, 3, 3, -3, 1},
                {6, 2, 8, 6, 3, 0, 5, 3, 7, 2}
        }));
        levelList.add(new Level(new int[][]{
                {2, 3, 3, 2, 4, 0, 2, 5, 0, 3, 5, 6, 4, 5, 0, 5, 5, 9, 6},
                {3, 3, 7, 3, 4, 3, 4, 4, 5, 4},
                {6, 5, 3, 6, 4, 0, 5, 4, 4, 4, 4, 5, 1},
                {3, 1, 5, 3, 2, 2, 4, 2, 4, 4, 3, 0, 4, 4, 5, 2}
        }));
        levelList.add(new Level(new int[][]{
                {4, 4, 5, 3, 4, 1, 3, 3, 4, 2},
                {6, 2, 4, 5, 2, 0, 4, 2, 0, 3, 2, 8, 3, 3, 4, 1},
                {6, 5, 5, 6, 4, 0, 6, 3, 0, 5, 3, -2, 4, 3, 7, 3, 3, 4, 3},
                {2, 5, 6, 1, 5, 0, 1, 4, 0, 1, 3, 0, 1, 2, 0, 1, 1, 9, 2, 1, 0, 3, 1, 0, 4, 1, 2, 4}
        }));
        levelList.add(new Level(new int[][]{
                {2, 4, 4, 2, 3, 5, 2, 2, 0, 2, 1, 0, 3, 1, 0, 4, 1, 0, 5, 1, 0, 6, 1, 7, 1},
                {1, 2, 9, 1, 3, 0, 2, 3, 5, 3, 3, 0, 4, 3, -2, 3},
                {5, 5, 6, 5, 4, 0, 5, 3, 4, 4, 3, -2, 4},
                {4, 4, 6, 4, 3, -2, 4, 2, 7, 3, 2, 3, 2}
        }));
        levelList.add(new Level(new int[][]{
                {5, 2, 8, 5, 3, 7, 5, 4, 0, 4, 4, -3, 4},
                {2, 2, 6, 2, 3, 9, 2, 4, 0, 3, 4, -2, 4, 4, -3, 2},
                {4, 1, 3, 4, 2, 4, 4, 3, 0, 4, 4, -3, 4, 5, 8, 5, 5, 3, 6},
                {3, 3, 5, 3, 4, -2, 3, 5, 3, 2, 5, 1, 1}
        }));
        levelList.add(new Level(new int[][]{
                {1, 3, 9, 2, 3, 5, 2, 2, 3, 2, 1, 0, 3, 1, 0, 4, 1, 0, 5, 1, 0, 5, 2, 4, 5, 3, 8, 5, 4, 3, 6},
                {1, 2, 2, 2, 2, 3, 3, 2, 0, 4, 2, 0, 5, 2, 4, 2},
                {1, 4, 4, 2, 4, 0, 3, 4, 0, 4, 4, 1, 4, 5, 0, 5, 5, 0, 6, 5, 0, 6, 4, 2, 6, 3, 5, 6, 2, 0, 5, 2, 4, 4}
        }));
        levelList.add(new Level(new int[][]{
                {6, 5, 2, 6, 4, 0, 6, 3, 8, 5, 3, 0, 4, 3, 5, 1},
                {6, 1, 4, 5, 1, 0, 4, 1, 0, 4, 2, 7, 4, 3, 5, 4, 4, 2, 2},
                {1, 5, 5, 2, 5, 0, 3, 5, 0, 3, 4, 6, 3, 3, 1, 3},
                {1, 3, 3, 1, 2, 0, 1, 1, 6, 2, 1, 0, 3, 1, 0, 3, 2, 4, 3, 3, 1, 7}
        }));
        levelList.add(new Level(new int[][]{
                {1, 5, 3, 2, 5, 0, 3, 5, 6, 4, 5, 0, 5, 5, 4, 6, 5, 0, 6, 4, 3, 1},
                {1, 1, 8, 1, 2, 3, 1, 3, 0, 2, 3, 9, 3, 3, 2, 2},
                {6, 3, 2, 6, 2, 0, 6, 1, 4, 5, 1, 0, 4, 1, 0, 3, 1, 0, 2, 1, 0, 1, 1, 8, 4},
                {5, 4, 5, 5, 3, 8, 5, 2, 0, 4, 2, 0, 3, 2, 7, 2, 2, 4, 6}
        }));
        levelList.add(new Level(new int[][]{
                {5, 2, 3, 4, 2, 9, 3, 2, 2, 1},
                {6, 4, 3, 6, 5, 1, 5, 5, 0, 4, 5, 0, 3, 5, 4, 3, 4, 7, 6},
                {6, 1, 8, 5, 1, 0, 4, 1, 0, 3, 1, 0, 2, 1, 4, 2, 2, 0, 2, 3, 0, 3, 3, 5, 3, 4, 7, 2},
                {2, 4, 3, 3, 4, 7, 4, 4, 0, 5, 4, 6, 4}
        }));
        levelList.add(new Level(new int[][]{
                {1, 5, 5, 2, 5, 0, 3, 5, 0, 4, 5, 6, 4, 4, 4, 1},
                {7, 1, 7, 7, 2, 0, 7, 3, 0, 7, 4, 0, 6, 4, 8, 5, 4, 0, 4, 4, 4, 2},
                {6, 1, 5, 5, 1, 0, 5, 2, 3, 5, 3, 2, 3},
                {1, 2, 2, 2, 2, 7, 3, 2, 0, 4, 2, 6, 5, 2, 3, 4},
                {0, 1, 4, 1, 1, 5, 2, 1, 0, 2, 2, 7, 2, 3, 9, 7}
        }));
        levelList.add(new Level(new int[][]{
                {6, 1, 5, 6, 2, -2, 6, 3, 0, 6, 4, 5, 5, 4, 9, 2},
                {5, 1, 6, 5, 2, 0, 5, 3, 3, 5, 4, 9, 5, 5, 0, 6, 5, -2, 4},
                {2, 1, -3, 2, 2, 8, 2, 3, 0, 3, 3, -3, 4, 3, 0, 4, 4, 4, 5, 4, 9, 6},
                {1, 2, 5, 1, 3, 0, 1, 4, 4, 1, 5, 0, 2, 5, 3, 3, 5, 7, 3, 4, 0, 3, 3, -3, 3, 2, 0, 3, 1, 4, 1}
        }));
        levelList.add(new Level(new int[][]{
                {1, 5, 6, 2, 5, 0, 3, 5, 5, 4, 5, 0, 5, 5, 1, 6, 5, 8, 7},
                {2, 4, 6, 3, 4, 4, 4, 4, 0, 5, 4, 4, 4},
                {5, 1, 1, 5, 2, 5, 5, 3, 0, 5, 4, 4, 6, 4, 2, 2},
                {2, 1, 9, 2, 2, 0, 3, 2, 3, 4, 2, 0, 5, 2, 5, 6, 2, 8, 1},
                {1, 2, 2, 1, 3, 7, 2, 3, 0, 3, 3, 0, 3, 2, 3, 3, 1, 4, 3}
        }));
        levelList.add(new Level(new int[][]{
                {1, 5, 6, 2, 5, -1, 3, 5, 0, 3, 4, -3, 3, 3, 5, 3, 2, 0, 2, 2, 2, 2},
                {2, 1, 4, 1, 1, 0, 1, 2, 8, 1, 3, 0, 2, 3, 0, 3, 3, 5, 4, 3, 8, 4},
                {6, 5, 8, 5, 5, 9, 4, 5, 0, 4, 4, 4, 4, 3, 8, 1},
                {5, 1, 1, 4, 1, 0, 4, 2, 0, 4, 3, 8, 4, 4, 4, 6},
                {6, 2, 7, 5, 2, 3, 5, 3, 0, 5, 4, 0, 4, 4, 4, 7}
        }));
        levelList.add(new Level(new int[][]{
                {1, 3, 2, 2, 3, 0, 3, 3, 0, 4, 3, 3, 4, 4, 8, 4, 5, 0, 5, 5, 2, 1},
                {1, 5, 5, 2, 5, 2, 3, 5, 0, 3, 4, 6, 4, 4, 8, 2},
                {0, 3, 4, 0, 2, 0, 1, 2, 0, 2, 2, 0, 3, 2, 7, 3},
                {7, 5, 7, 6, 5, 3, 6, 4, 0, 6, 3, 0, 5, 3, 4, 4, 3, 3, 4},
                {6, 1, 7, 5, 1, 5, 4, 1, 0, 4, 2, 0, 4, 3, 3, 4, 4, 8, 6},
                {1, 1, 8, 2, 1, 3, 3, 1, 0, 3, 2, 7, 7}
        }));
        // Built after the list is filled, so the label count always matches the number of levels.
        levelNames = new String[levelList.size()];
        for(int i=0; i<levelNames.length; i++) {
            levelNames[i] = String.valueOf(i + 1);
        }
    }
}

/*
 * Runs a number-matching puzzle inside a fragment. A custom view deals each value four times onto
 * an inner grid, surrounded by an empty border ring, and the player taps two equal numbers to
 * remove them when a route joins them. Touches flow from onTouchEvent into a two-slot selection,
 * and a matching pair goes to a breadth-first search over empty cells; the route is drawn and,
 * after a short delay, both cells are emptied. The grid, selection and route live in GameView
 * fields shared by drawing, touch handling and search, and the search also writes back-links into
 * the cells themselves. After each removal the board is either declared won or reshuffled until
 * some pair can connect, and menu items and dialogs rebuild the board at a chosen size.
 */
package com.mirevik.calc.study.preschool;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentLineNumberBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

public class LineNumberFragment extends Fragment {
    private static final String TAG = "LineNumberFragment";
    private FragmentLineNumberBinding binding;

    private String title;
    private int dp16;
    private int dp8;
    private int dp4;
    /**
     * Created in onViewCreated; the menu and dialog handlers call it directly, so they rely on the
     * view already existing.
     */
    private GameView gameView;

    /**
     * Columns and rows of numbered cells, not counting the border ring. The level dialog updates
     * them, and restart and "play again" reuse them. The 4×5 default matches levelSelIndex 1 and
     * the first init(4, 5).
     */
    int wSize = 4;
    int hSize = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so the restart and level items
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh_level, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Rebuilds the board at the current size, dealing a new set of numbers.
        if (itemId == R.id.action_again) {
            // restart the game
            gameView.init(wSize, hSize);
            return true;
        } else if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Index of the checked entry in the level list; 1 is "4×5", the starting size.
     */
    int levelSelIndex = 1;
    private void showLevelDialog() {
        // Every option has a cell count divisible by four (16, 20, 24, 40, 48, 64), so init's size
        // check always passes for these choices.
        final String[] levels = {"4×4", "4×5", "4×6", "5×8", "6×8", "8×8"};

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levels, levelSelIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        levelSelIndex = which;
                        // Example: "5×8" splits into "5" and "8", giving 5 columns and 8 rows of
                        // numbers.
                        String[] str = levels[which].split("×");
                        wSize = Integer.parseInt(str[0]);
                        hSize = Integer.parseInt(str[1]);
                        gameView.init(wSize, hSize);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .create().show();
    }

    /**
     * Shown by the delayed removal task once the board is empty. It is not cancelable, so one of
     * the three buttons must close it: replay at the same size, pick a new size, or leave the
     * screen.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.complete_dialog_title)
                .setMessage(R.string.magic_square_win_dlg_tip2)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    gameView.init(wSize, hSize);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    dialog.dismiss();
                    showLevelDialog();
                })
                .setNeutralButton(R.string.exit, (dialog, which) -> {
                    Navigation.findNavController(binding.getRoot()).navigateUp();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Kept in a field because the win dialog's exit button uses the root view to find the
        // navigation controller.
        binding = FragmentLineNumberBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);

        // The game view is built in code and added to the layout; the constraint set below then
        // positions it.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        // Cloning copies the layout's existing constraints, so applying the set keeps the other
        // children in place while adding the game view's constraints.
        ConstraintSet c = new ConstraintSet();
        c.clone(binding.constraintLayout);
        c.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dp8);
        c.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        c.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // With both dimensions set to MATCH_CONSTRAINT and a ratio of "1", the height follows the
        // width, giving a square area below the tip text.
        c.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        c.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        c.setDimensionRatio(gameView.getId(), "1");
        c.applyTo(binding.constraintLayout);

        // init sizes the cells from getWidth() and getHeight(), which stay zero until layout. The
        // call is therefore posted to run later instead of being made here.
        gameView.post(() -> gameView.init(4, 5));
    }

    class GameView extends View {
        private TextPaint numberPaint;
        private Paint cellFillPaint;
        private Paint linePaint;

        private Paint cellStrokePaint;
        private Paint cellRectStrokePaint;
        private Paint cellSelectedFillPaint;
        private Paint cellTouchFillPaint;
        /**
         * Pending pair of taps. Slot 0 fills first, and both slots are cleared after every
         * comparison.
         */
        private Cell[] selectedCells;
        /**
         * Indexed [row][column]. The first and last rows and columns stay type 0, so searches can
         * route around the outside of the numbers.
         */
        private Cell[][] cells;
        /**
         * Until init has built the cells and paints, onDraw draws nothing.
         */
        private boolean initialized = false;

        /**
         * Cell under the finger between press and release, drawn in blue. It is null when the
         * press landed on no numbered cell.
         */
        private Cell currentTouchCell;
        /**
         * Route of the last successful match, drawn as segments. It is replaced by findPath's
         * result on each match.
         */
        private List<Cell> pathList;

        public GameView(Context context) {
            super(context);
            selectedCells = new Cell[2];
            pathList = new ArrayList<>();
        }

        public void init(int wSize, int hSize) {
            // Each value is placed exactly four times, so the cell count must be a multiple of
            // four. Otherwise init returns and the previous board stays.
            int numCount = wSize * hSize;
            if (numCount % 4 != 0) {
                Log.d(TAG, "size must divide 4");
                return;
            }

            int w = getWidth() - getPaddingStart() - getPaddingEnd();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            // The extra two allow for the border ring. Example: a 560 px content width with 4
            // columns gives 560/6 ≈ 93.3 px, and a 560 px height with 5 rows gives 80 px.
            float cellWidth = w / (wSize + 2f);
            float cellHeight = h / (hSize + 2f);

            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            // Text size is 60% of the smaller cell side, so the 93.3 × 80 example gives 48 px
            // numbers.
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellWidth > cellHeight ? 0.6f * cellHeight : 0.6f * cellWidth);
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cellSelectedFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
            cellTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), 1.0f);

            // grid with an empty border ring around the numbered cells
            cells = new Cell[hSize + 2][wSize + 2];
            RectF rect;
            RectF drawRect;
            // Cell(j, i) stores the column as x and the row as y, matching matrix[y][x] in
            // findPath. Every cell starts empty (type 0) and gets its rectangles and text baseline
            // here.
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new Cell(j, i, 0);
                    // The full cell area in content coordinates, used for hit tests, text centring
                    // and route endpoints.
                    rect = new RectF(j * cellWidth, i * cellHeight, (j + 1) * cellWidth, (i + 1) * cellHeight);
                    drawRect = new RectF(j * cellWidth + cellWidth * 0.9f, i * cellHeight + cellHeight * 0.9f,
                            (j + 1) * cellWidth - cellWidth * 0.9f, (i + 1) * cellHeight - cellHeight * 0.9f);
                    cells[i][j].setRect(rect);
                    cells[i][j].setDrawRect(drawRect);
                    cells[i][j].setBaseline(PaintUtils.getBaselineY(rect, numberPaint));
                }
            }

            // Writes the values 1 to numCount/4, each four times in a row: 20 cells give
            // 1,1,1,1,2,…,5,5,5,5. The array then goes to MathUtils.shuffle.
            int[] nums = new int[numCount];
            for (int i = 0; i < numCount / 4; i++) {
                for (int j = 0; j < 4; j++) {
                    nums[i * 4 + j] = i + 1;
                }
            }
            MathUtils.shuffle(nums);
            // Clears the selection, touch and route, so no cell from the previous grid is drawn or
            // compared afterwards.
            selectedCells[0] = null;
            selectedCells[1] = null;
            currentTouchCell = null;
            pathList.clear();
            // Deals row by row into the inner cells only. k runs from 0 to numCount-1, using
            // exactly wSize*hSize values, and the border keeps type 0.
            int k = 0;
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    cells[i][j].setType(nums[k++]);
                }
            }

            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            // Shifts drawing by the padding, so rects defined in content coordinates land inside
            // it; restore undoes the shift.
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingEnd());

            for (Cell[] cellArray : cells) {
                for (Cell cell : cellArray) {
                    // Type 0 cells, meaning the border and removed tiles, are skipped and appear
                    // blank.
                    if (cell.getType() == 0) {
                        continue;
                    }

                    canvas.drawRect(cell.getDrawRect(), cellFillPaint);
                    canvas.drawRect(cell.getDrawRect(), cellStrokePaint);
                    canvas.drawText(String.valueOf(cell.getType()),
                            cell.getRect().centerX(), cell.getBaseline(), numberPaint);
                }
            }

            // The selection overlays are drawn after the base pass so the orange covers the white
            // fill. The touched cell is drawn last, so blue wins when a cell is both selected and
            // pressed.
            if (selectedCells[0] != null) {
                canvas.drawRect(selectedCells[0].getDrawRect(), cellSelectedFillPaint);
                canvas.drawRect(selectedCells[0].getDrawRect(), cellStrokePaint);
                canvas.drawText(String.valueOf(selectedCells[0].getType()),
                        selectedCells[0].getRect().centerX(), selectedCells[0].getBaseline(), numberPaint);
            }

            if (selectedCells[1] != null) {
                canvas.drawRect(selectedCells[1].getDrawRect(), cellSelectedFillPaint);
                canvas.drawRect(selectedCells[1].getDrawRect(), cellStrokePaint);
                canvas.drawText(String.valueOf(selectedCells[1].getType()),
                        selectedCells[1].getRect().centerX(), selectedCells[1].getBaseline(), numberPaint);
            }

            if (currentTouchCell != null) {
                canvas.drawRect(currentTouchCell.getDrawRect(), cellTouchFillPaint);
                canvas.drawRect(currentTouchCell.getDrawRect(), cellStrokePaint);
                canvas.drawText(String.valueOf(currentTouchCell.getType()),
                        currentTouchCell.getRect().centerX(), currentTouchCell.getBaseline(), numberPaint);

            }

            // Consecutive route cells are joined by straight lines between their centres, which
            // needs at least two cells. Because findPath lists the target first, the segments run
            // from target back to start.
            if (pathList.size() > 1) {
                for (int i = 0; i < pathList.size() - 1; i++) {
                    float startX = pathList.get(i).getRect().centerX();
                    float startY = pathList.get(i).getRect().centerY();
                    float endX = pathList.get(i + 1).getRect().centerX();
                    float endY = pathList.get(i + 1).getRect().centerY();
                    canvas.drawLine(startX, startY, endX, endY, linePaint);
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
            // Only the single-pointer action values are handled. MOVE is ignored, so the touched
            // cell is the one where the finger went down.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Padding is subtracted so the coordinates match the content-space rects.
                    currentTouchCell = findToucheCell(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "MotionEvent.ACTION_UP");
                    // Tapping the cell already in slot 0 deselects it; otherwise the touched cell
                    // goes into the first empty slot. A press on no cell changes nothing, since
                    // null is only written into a slot that is already null.
                    if (currentTouchCell == selectedCells[0]) {
                        selectedCells[0] = null;
                    } else if (selectedCells[0] == null) {
                        selectedCells[0] = currentTouchCell;
                    } else if (selectedCells[1] == null) {
                        selectedCells[1] = currentTouchCell;
                    }

                    // Once both slots hold cells, different values or a missing route clear both
                    // slots at once, so the next tap starts a new pair.
                    if (selectedCells[0] != null && selectedCells[1] != null) {
                        if (selectedCells[0].getType() == selectedCells[1].getType()) {
                            // 查找是否有路径
                            pathList = findPath(cells, selectedCells[0], selectedCells[1]);
                            if (pathList != null && pathList.size() > 0) {
                                invalidate();

                                // The matched cells are captured for a task that runs 300 ms later
                                // on this thread's looper. This keeps the route visible for that
                                // time before both numbers are set to 0.
                                final Cell first = selectedCells[0];
                                final Cell second = selectedCells[1];
                                new Handler().postDelayed(() -> {
                                    // 清空数字
                                    first.setType(0);
                                    second.setType(0);
                                    selectedCells[0] = null;
                                    selectedCells[1] = null;

                                    pathList.clear();

                                    // 如果胜利，提示完成
                                    if (verifyWin()) {
                                        Log.d(TAG, "win!!!");
                                        showWinDialog();
                                    } else {
                                        // 否则更新数字顺序
                                        while (!hasSolve()) {
                                            mixNumber();
                                        }
                                    }
                                    invalidate();
                                }, 300);
                            } else {
                                selectedCells[0] = null;
                                selectedCells[1] = null;
                            }
                        } else {
                            selectedCells[0] = null;
                            selectedCells[1] = null;
                        }
                    }

                    // The touch highlight is cleared on every release, and performClick lets
                    // click-based accessibility handling see the tap. Returning true keeps this
                    // view receiving the rest of each gesture.
                    currentTouchCell = null;
                    performClick();

                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "MotionEvent.ACTION_CANCEL");
                    break;
            }

            return true;
        }

        /**
         * Groups the remaining numbered cells by value and reports whether any two cells with the
         * same value can be joined by findPath. An empty board yields false.
         */
        private boolean hasSolve() {
            Map<Integer, List<Cell>> cs = new HashMap<>();
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].type == 0) continue;

                    if (!cs.containsKey(cells[i][j].getType())) {
                        List<Cell> cellList = new ArrayList<>();
                        cellList.add(cells[i][j]);
                        cs.put(cells[i][j].getType(), cellList);
                    } else {
                        cs.get(cells[i][j].getType()).add(cells[i][j]);
                    }
                }
            }

            // Every pair within a group is tried; a group of four gives six pairs. The first
            // reachable pair returns true. Each search also overwrites the cells' parent links.
            Iterator<Integer> it = cs.keySet().iterator();
            while (it.hasNext()) {
                List<Cell> cellList = cs.get(it.next());
                for (int i = 0; i < cellList.size(); i++) {
                    for (int j = i + 1; j < cellList.size(); j++) {
                        Cell c1 = cellList.get(i);
                        Cell c2 = cellList.get(j);
                        List<Cell> path = findPath(cells, c1, c2);
                        if (path != null && path.size() > 0)
                            return true;
                    }
                }
            }

            return false;
        }

        /**
         * Collects the non-empty inner cells and their values, shuffles only the values and writes
         * them back in the same cell order. Empty positions stay empty, and each value keeps its
         * count.
         */
        private void mixNumber() {
            List<Cell> cellList = new ArrayList<>();
            List<Integer> numList = new ArrayList<>();
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].type != 0) {
                        cellList.add(cells[i][j]);
                        numList.add(cells[i][j].getType());
                    }
                }
            }

            Collections.shuffle(numList);
            for (int i = 0; i < cellList.size(); i++) {
                cellList.get(i).setType(numList.get(i));
            }
        }

        /**
         * Won when every inner cell has type 0; the border ring is not checked because it is
         * always empty.
         */
        private boolean verifyWin() {
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].getType() != 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Expects content coordinates. Only numbered inner cells can be hit, and null means the
         * point missed them all.
         */
        private Cell findToucheCell(float x, float y) {
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].getType() == 0) continue;

                    if (cells[i][j].getRect().contains(x, y)) {
                        return cells[i][j];
                    }
                }
            }

            return null;
        }

        /**
         * 寻找最短路径
         */
        private List<Cell> findPath(Cell[][] matrix, Cell start, Cell target) {
            // Breadth-first search from start. Cells enter the queue at most once, tracked by the
            // visited set, so the first time target is dequeued the route has the fewest steps.
            List<Cell> path = new ArrayList<>();
            Set<Cell> set = new HashSet<>();
            Queue<Cell> nodeQueue = new LinkedList<>();

            // A null parent on start ends getNodePath's recursion. Every other cell gets its
            // parent when first discovered, pointing one step closer to start.
            start.setParent(null);
            set.add(start);
            nodeQueue.offer(start);
            // Counts dequeued cells rather than route length, and is only printed.
            int step = 0;
            while (nodeQueue.size() > 0) {
                Cell head = nodeQueue.poll();
                if (head == target) {
                    System.out.println("\nstep : " + step);
                    getNodePath(head, path);
                    return path;
                }

                // Neighbours are tried up, right, down, then left. A neighbour is entered only if
                // it is empty or is the target itself, so numbered cells block routes, and a route
                // may bend any number of times. The bounds checks stop the search at the outer
                // edge of the border ring.
                if (head.getY() > 0) {// UP
                    Cell top = matrix[head.getY() - 1][head.getX()];
                    if (!set.contains(top) && (top.getType() == 0 || top == target)) {
                        top.setParent(head);
                        nodeQueue.offer(top);
                        set.add(top);
                    }
                }

                if (head.getX() < matrix[0].length - 1) {
                    Cell right = matrix[head.getY()][head.getX() + 1];
                    if (!set.contains(right) && (right.getType() == 0 || right == target)) {
                        right.setParent(head);
                        nodeQueue.offer(right);
                        set.add(right);
                    }
                }

                if (head.getY() < matrix.length - 1) {
                    Cell bottom = matrix[head.getY() + 1][head.getX()];
                    if (!set.contains(bottom) && (bottom.getType() == 0 || bottom == target)) {
                        bottom.setParent(head);
                        nodeQueue.offer(bottom);
                        set.add(bottom);
                    }
                }

                if (head.getX() > 0) {
                    Cell left = matrix[head.getY()][head.getX() - 1];
                    if (!set.contains(left) && (left.getType() == 0 || left == target)) {
                        left.setParent(head);
                        nodeQueue.offer(left);
                        set.add(left);
                    }
                }

                step++;
            }

            System.out.println("no solve");
            // No route reaches the target, so an empty list is returned rather than null.
            return path;
        }

        /**
         * Follows parent links from the target back to start, appending each cell. path[0] is the
         * target and the last entry is start, and the recursion depth equals the route length.
         */
        private void getNodePath(Cell node, List<Cell> path) {
            path.add(node);
            if (node.getParent() != null) {
                getNodePath(node.getParent(), path);
            }
        }
    }

    /**
     * One grid square. A type of 0 means empty, and any other value is the number shown. parent is
     * working state written by findPath and read by getNodePath.
     */
    class Cell {
        private Cell parent;
        private RectF rect;
        private RectF drawRect;
        private float baseline;
        private int x;
        private int y;
        private int type;

        public Cell getParent() {
            return parent;
        }

        public void setParent(Cell parent) {
            this.parent = parent;
        }

        public Cell(int x, int y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public RectF getDrawRect() {
            return drawRect;
        }

        public void setDrawRect(RectF drawRect) {
            this.drawRect = drawRect;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Equality and hash use only grid position, so findPath's visited set identifies cells by
         * coordinates, regardless of type or parent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Cell cell = (Cell) o;
            return x == cell.x && y == cell.y;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }
}

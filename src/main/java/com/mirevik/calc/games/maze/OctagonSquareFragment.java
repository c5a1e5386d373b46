/*
 * Shows an eight-way maze of octagon cells whose diagonal edges frame small squares, lets the
 * player pick a size or regenerate it, and renders a printable page of it. onViewCreated adds a
 * GameView that fills the layout and posts initGame, which parses the chosen "rows x columns"
 * level and calls GameView.init. init links every cell to its up to eight neighbours, carves
 * passages by depth-first backtracking from the last cell, opens the entrance above the first cell
 * and the exit below the last, and turns the remaining walls into paths. onDraw paints those paths
 * plus two arrows once the initialized flag is set, and getPrintDraw redraws the same walls at a
 * fixed page size and opens the print screen. Both drawing paths read the shared octagons,
 * startIndex and endIndex, so init must have run first.
 */
package com.mirevik.calc.games.maze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentShapesMazeBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * Holds one GameView and the selected level index, which survives regenerations so refresh
 * rebuilds at the same size.
 */
public class OctagonSquareFragment extends Fragment {
    private static final String TAG = OctagonSquareFragment.class.getSimpleName();
    private static final boolean debug = false;

    FragmentShapesMazeBinding binding;
    private GameView gameView;

    /**
     * Shown in the level dialog; positions must line up with levels because the picked position is
     * used to index levels.
     */
    private final String[] levelNames = new String[]{
            "6x6",
            "8x8",
            "10x8",
            "10x10",
            "12x10",
            "12x12",
            "15x12",
            "15x15",
            "20x16",
            "22x18",
            "30x30",
            "40x30",
            "50x40",
    };
    /**
     * Each entry is rows, then columns: "10x8" builds 10 rows of 8 cells.
     */
    private final String[] levels = new String[]{
            "6x6",
            "8x8",
            "10x8",
            "10x10",
            "12x10",
            "12x12",
            "15x12",
            "15x15",
            "20x16",
            "22x18",
            "30x30",
            "40x30",
            "50x40",
    };

    /**
     * Shared index into levelNames and levels; 2 selects "10x8" until the player picks another.
     */
    private int levelDialogSelectedPosition = 2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned root becomes the fragment's view, and its constraintLayout receives the
        // GameView below.
        binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GameView is an inner class, so it reaches this fragment's getString, startActivity and
        // requireActivity.
        gameView = new GameView(getContext());
        // ConstraintSet keys constraints by view id, so the view needs one before connect is
        // called.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        // The 48dp top padding leaves room for the entrance arrow and for the top edges of row 0,
        // which are drawn above the cell slots.
        gameView.setPadding(dp16, dp48, dp16, dp16);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first copies the constraints of the existing children, so applyTo keeps them.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // With all four sides pinned to the parent, MATCH_CONSTRAINT in both directions makes the
        // view fill the layout.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(binding.constraintLayout);
        // init reads getWidth and getHeight to size cells; before layout both are 0, so the call
        // waits until the view has been laid out.
        gameView.post(() -> {initGame();});
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This menu supplies action_level, action_refresh and action_print, handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showLevelDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
                    levelDialogSelectedPosition = which;
                    // Regenerates at the new size right away; the dialog then closes.
                    initGame();
                    dialog.dismiss();
                }).create().show();

    }

    private void initGame() {
        String lineCountAndLineMaxCount = levels[levelDialogSelectedPosition];
        // "10x8" splits into "10" and "8".
        String[] indexes = lineCountAndLineMaxCount.split("x");
        int lineCount = Integer.parseInt(indexes[0]);
        int lineMaxCount = Integer.parseInt(indexes[1]);
        // Rows first, then columns, as GameView.init expects.
        gameView.init(lineCount, lineMaxCount);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (item.getItemId() == R.id.action_refresh) {
            // init replaces every cell, so refresh yields a freshly carved maze of the same size.
            initGame();
            return true;
        } else if (item.getItemId() == R.id.action_print) {
            // Renders the current maze to an image and opens the print screen.
            gameView.getPrintDraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One maze cell: its grid position, eight walls that all start standing, links to up to eight
     * neighbours, and the visited flag used while carving. Walls between two cells are always
     * cleared in pairs, one on each side.
     */
    class Octagon {
        /**
         * Row-major position: row times columns plus column, so row 2, column 3 in an 8-column
         * grid is 19.
         */
        private int index;

        private int rowId;

        private int indexInRow;

        private boolean visited = false;

        private boolean leftWall = true;

        private boolean leftTopWall = true;

        private boolean rightTopWall = true;

        private boolean rightWall = true;

        private boolean rightBottomWall = true;

        private boolean leftBottomWall = true;

        private boolean topWall = true;

        private boolean bottomWall = true;

        /**
         * init fills this in the order right, left, top, bottom, left-bottom, right-bottom,
         * left-top, right-top; a corner cell gets 3 entries, an interior cell 8.
         */
        private List<Octagon> neighbors = new ArrayList<>();

        private Octagon left;

        private Octagon right;

        /**
         * True for the first column; this blocks left and left-diagonal links, which would
         * otherwise wrap to the previous row.
         */
        private boolean headInLine;

        /**
         * True for the last column; without it, index + 1 would link the row's last cell to the
         * next row's first.
         */
        private boolean tailInLine;

        private Octagon leftTop;

        private Octagon leftBottom;

        private Octagon rightTop;

        private Octagon rightBottom;

        private Octagon top;

        private Octagon bottom;

        public boolean isTopWall() {
            return topWall;
        }

        public void setTopWall(boolean topWall) {
            this.topWall = topWall;
        }

        public boolean isBottomWall() {
            return bottomWall;
        }

        public void setBottomWall(boolean bottomWall) {
            this.bottomWall = bottomWall;
        }

        public Octagon getTop() {
            return top;
        }

        public void setTop(Octagon top) {
            this.top = top;
        }

        public Octagon getBottom() {
            return bottom;
        }

        public void setBottom(Octagon bottom) {
            this.bottom = bottom;
        }

        public boolean isVisited() {
            return visited;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }

        public boolean isLeftWall() {
            return leftWall;
        }

        public void setLeftWall(boolean leftWall) {
            this.leftWall = leftWall;
        }

        public boolean isLeftTopWall() {
            return leftTopWall;
        }

        public void setLeftTopWall(boolean leftTopWall) {
            this.leftTopWall = leftTopWall;
        }

        public boolean isRightTopWall() {
            return rightTopWall;
        }

        public void setRightTopWall(boolean rightTopWall) {
            this.rightTopWall = rightTopWall;
        }

        public boolean isRightWall() {
            return rightWall;
        }

        public void setRightWall(boolean rightWall) {
            this.rightWall = rightWall;
        }

        public boolean isRightBottomWall() {
            return rightBottomWall;
        }

        public void setRightBottomWall(boolean rightBottomWall) {
            this.rightBottomWall = rightBottomWall;
        }

        public boolean isLeftBottomWall() {
            return leftBottomWall;
        }

        public void setLeftBottomWall(boolean leftBottomWall) {
            this.leftBottomWall = leftBottomWall;
        }

        public Octagon getLeftTop() {
            return leftTop;
        }

        public void setLeftTop(Octagon leftTop) {
            this.leftTop = leftTop;
        }

        public Octagon getRightTop() {
            return rightTop;
        }

        public void setRightTop(Octagon rightTop) {
            this.rightTop = rightTop;
        }

        public Octagon getRightBottom() {
            return rightBottom;
        }

        public void setRightBottom(Octagon rightBottom) {
            this.rightBottom = rightBottom;
        }

        public Octagon getLeftBottom() {
            return leftBottom;
        }

        public void setLeftBottom(Octagon leftBottom) {
            this.leftBottom = leftBottom;
        }

        public boolean isHeadInLine() {
            return headInLine;
        }

        public void setHeadInLine(boolean headInLine) {
            this.headInLine = headInLine;
        }

        public boolean isTailInLine() {
            return tailInLine;
        }

        public void setTailInLine(boolean tailInLine) {
            this.tailInLine = tailInLine;
        }

        public Octagon getLeft() {
            return left;
        }

        public void setLeft(Octagon left) {
            this.left = left;
        }

        public Octagon getRight() {
            return right;
        }

        public void setRight(Octagon right) {
            this.right = right;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getIndexInRow() {
            return indexInRow;
        }

        public void setIndexInRow(int columnId) {
            this.indexInRow = columnId;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<Octagon> getNeighbors() {
            return neighbors;
        }

        public void setNeighbors(List<Octagon> neighbors) {
            this.neighbors = neighbors;
        }

        /**
         * Read by the backtracker to decide whether the cell needs to be revisited later.
         */
        public int getNoVisitedNeighborCount() {
            int count = 0;
            for (Octagon cell : neighbors) {
                if (!cell.isVisited()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Picks uniformly at random among the unvisited neighbours; returns null once all of them
         * are visited.
         */
        public Octagon getNoVisitedNeighbor() {
            List<Octagon> noVisitedCells = new ArrayList<>();
            for (Octagon cell : neighbors) {
                if (!cell.isVisited()) {
                    noVisitedCells.add(cell);
                }
            }
            if (noVisitedCells.size() > 0) {
                return noVisitedCells.get(new Random().nextInt(noVisitedCells.size()));
            }
            return null;
        }
    }

    /**
     * Drawable form of one cell: a path holding only its standing walls, the square slot it sits
     * in (used to place arrows), and the matching cell index.
     */
    class OctagonView {
        private Path path;

        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        private RectF rect;

        public OctagonView(Path path) {
            this.path = path;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * Owns the grid, carves it, and draws it on screen or onto a print bitmap.
     */
    class GameView extends View {
        private boolean initialized = false;
        /**
         * Number of rows.
         */
        private int line;
        /**
         * Number of cells per row, i.e. columns.
         */
        private int maxLineCount;
        private Paint linePaint;
        private Paint wallLinePaint;
        private Paint fillPaint;
        private TextPaint textPaint;

        /**
         * Row-major grid, rebuilt by each init.
         */
        private Octagon[] octagons;

        /**
         * Parallel to octagons: entry i draws cell i in view coordinates.
         */
        private OctagonView[] octagonViews;

        /**
         * Side of one square slot in view pixels, set by init.
         */
        private float perLength;

        private float hiveHeight;

        private float triangleHeight;

        private final float SQRT2 = (float) Math.sqrt(2);

        /**
         * Top-left cell, whose top wall becomes the entrance.
         */
        private int startIndex;

        /**
         * Bottom-right cell, where carving starts and whose bottom wall becomes the exit.
         */
        private int endIndex;

        /**
         * Backtracking stack, kept between generations and cleared before each one.
         */
        Stack<Octagon> stack = new Stack<>();

        List<OctagonView> selectViews = new ArrayList<>();

        /**
         * A single arrow marks both entrance and exit on screen.
         */
        private Drawable arrawDrawable;

        private Paint startPaint;
        private Paint exitPaint;

        public GameView(Context context) {
            super(context);
            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            int dimensionPixelSize = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp16);
            // Drawable bounds start empty, so this sets the 16dp square the arrow is drawn into.
            arrawDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }

        public void init(int line, int maxLineCount) {
            this.line = line;
            this.maxLineCount = maxLineCount;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER,
                    getResources().getDimensionPixelSize(R.dimen.sp16));
            startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            int cellIndex = 0;
            // A new array drops all walls and visited flags of the previous maze, so each call
            // starts from a fully walled grid.
            octagons = new Octagon[line * maxLineCount];
            for (int i = 0; i < line; i++) {
                for (int j = 0; j < maxLineCount; j++) {
                    octagons[cellIndex] = new Octagon();
                    octagons[cellIndex].setIndex(cellIndex);
                    octagons[cellIndex].setIndexInRow(j);
                    octagons[cellIndex].setRowId(i);

                    octagons[cellIndex].setHeadInLine(j == 0);
                    octagons[cellIndex].setTailInLine(j == maxLineCount - 1);

                    cellIndex++;
                }
            }
            // Example with 8 columns, cell 9 (row 1, column 1): right 10, left 8, top 1, bottom
            // 17, left-bottom 16, right-bottom 18, left-top 0, right-top 2.
            for (int i = 0; i < octagons.length; i++) {
                if (!octagons[i].isTailInLine()) {
                    octagons[i].setRight(octagons[i + 1]);
                    octagons[i].getNeighbors().add(octagons[i + 1]);
                }
                if (!octagons[i].isHeadInLine()) {
                    octagons[i].setLeft(octagons[i - 1]);
                    octagons[i].getNeighbors().add(octagons[i - 1]);
                }
                if (octagons[i].getRowId() > 0) {
                    octagons[i].setTop(octagons[i - maxLineCount]);
                    octagons[i].getNeighbors().add(octagons[i - maxLineCount]);
                }

                if (octagons[i].getRowId() < line - 1) {
                    octagons[i].setBottom(octagons[i + maxLineCount]);
                    octagons[i].getNeighbors().add(octagons[i + maxLineCount]);
                }
                if (octagons[i].getRowId() < line - 1 && !octagons[i].isHeadInLine()) {
                    octagons[i].setLeftBottom(octagons[i + maxLineCount - 1]);
                    octagons[i].getNeighbors().add(octagons[i + maxLineCount - 1]);
                }

                if (octagons[i].getRowId() < line - 1 && !octagons[i].isTailInLine()) {
                    octagons[i].setRightBottom(octagons[i + maxLineCount + 1]);
                    octagons[i].getNeighbors().add(octagons[i + maxLineCount + 1]);
                }

                if (octagons[i].getRowId() > 0 && !octagons[i].isHeadInLine()) {
                    octagons[i].setLeftTop(octagons[i - maxLineCount - 1]);
                    octagons[i].getNeighbors().add(octagons[i - maxLineCount - 1]);
                }
                if (octagons[i].getRowId() > 0 && !octagons[i].isTailInLine()) {
                    octagons[i].setRightTop(octagons[i - maxLineCount + 1]);
                    octagons[i].getNeighbors().add(octagons[i - maxLineCount + 1]);
                }
            }

            // Each cell is a square of side perLength, chosen so the columns fill the padded
            // width, or the rows fill the padded height when that gives smaller cells. For
            // example, 1000 px across 8 columns gives 125 px per cell.
            perLength = Math.min(1f * (getWidth() - getPaddingStart() - getPaddingEnd()) / maxLineCount,
                    1f * (getHeight() - getPaddingTop() - getPaddingBottom()) / line);
            hiveHeight = line * perLength;
            startIndex = 0;
            endIndex = octagons.length - 1;
            // Carving only clears walls between linked cells, so the outer top wall of the first
            // cell and bottom wall of the last stay until the next two lines open them.
            genRecursiveBacktracker();
            octagons[startIndex].setTopWall(false);
            octagons[endIndex].setBottomWall(false);
            // Paths are built last so both carved passages and the two openings show as gaps.
            octagonViews = genViewSize(perLength);
            // onDraw draws nothing but white until this is set.
            initialized = true;
            invalidate();
        }

        private OctagonView[] genViewSize(float perLength) {
            OctagonView[] views = new OctagonView[octagons.length];
            // v1: length of a diagonal edge's projection, v2: length of a straight edge
            float v1 = perLength / (2 + SQRT2);
            // Together the edges span one slot: v1 + v2 + v1 = perLength. With perLength 100, v1 ≈
            // 29.29 and v2 ≈ 41.42. The octagon runs from cellLeft to cellLeft + perLength across,
            // and from cellTop - v1 to cellTop + perLength - v1 down, so neighbours in a row share
            // a vertical edge, row r's bottom edge lies on row r + 1's top edge, and the four
            // diagonals around each grid corner frame a small square.
            float v2 = v1 * SQRT2;
            for (int i = 0; i < octagons.length; i++) {
                Octagon cell = octagons[i];
                float cellLeft = cell.getIndexInRow() * perLength;
                float cellTop = cell.getRowId() * perLength;

                Path path = new Path();
                // Each edge is its own moveTo and lineTo, so a removed wall leaves a gap instead
                // of joining its neighbours; edges go clockwise from the upper-left diagonal.
                if (cell.isLeftTopWall()) {
                    path.moveTo(cellLeft, cellTop);
                    path.lineTo(cellLeft + v1, cellTop - v1);
                }

                if (cell.isTopWall()) {
                    path.moveTo(cellLeft + v1, cellTop - v1);
                    path.lineTo(cellLeft + v1 + v2, cellTop - v1);
                }
                if (cell.isRightTopWall()) {
                    path.moveTo(cellLeft + v1 + v2, cellTop - v1);
                    path.lineTo(cellLeft + v1 + v2 + v1, cellTop);
                }

                if (cell.isRightWall()) {
                    path.moveTo(cellLeft + v1 + v2 + v1, cellTop);
                    path.lineTo(cellLeft + v1 + v2 + v1, cellTop + v2);
                }
                if (cell.isRightBottomWall()) {
                    path.moveTo(cellLeft + v1 + v2 + v1, cellTop + v2);
                    path.lineTo(cellLeft + v1 + v2, cellTop + v2 + v1);

                }

                if (cell.isBottomWall()) {
                    path.moveTo(cellLeft + v1 + v2, cellTop + v2 + v1);
                    path.lineTo(cellLeft + v1, cellTop + v2 + v1);
                }
                if (cell.isLeftBottomWall()) {
                    path.moveTo(cellLeft + v1, cellTop + v2 + v1);
                    path.lineTo(cellLeft, cellTop + v2);
                }
                if (cell.isLeftWall()) {
                    path.moveTo(cellLeft, cellTop + v2);
                    path.lineTo(cellLeft, cellTop);
                }
                views[i] = new OctagonView(path);
                // The square slot, not the octagon's outline, which sits v1 higher.
                RectF rectF = new RectF(cellLeft, cellTop, cellLeft + perLength, cellTop + perLength);
                views[i].setRect(rectF);
                views[i].setIndex(cell.getIndex());
            }
            return views;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Clears the whole view on every frame, so before init only white shows.
            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                // Paths are laid out from 0,0, so shifting by the padding places the maze inside
                // it.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (OctagonView view : octagonViews) {
                    canvas.drawPath(view.getPath(), linePaint);
                }

                //start
                canvas.save();
                // Centres the arrow across the start slot. rotate(-90) about the translated origin
                // maps drawable point (x, y) to (y, -x), so the arrow lands in the strip above
                // this origin.
                canvas.translate(octagonViews[startIndex].getRect().left + (octagonViews[startIndex].getRect().width() - arrawDrawable.getBounds().width()) / 2f, octagonViews[startIndex].getRect().top - arrawDrawable.getBounds().height());
                canvas.rotate(-90, 0, 0);
                arrawDrawable.draw(canvas);
                canvas.restore();
                //end
                canvas.save();
                // Because the rotated arrow extends upward from its origin, the origin is pushed
                // one arrow height below the end slot to put the arrow under it.
                canvas.translate(octagonViews[endIndex].getRect().left + (octagonViews[endIndex].getRect().width() - arrawDrawable.getBounds().width()) / 2f, octagonViews[endIndex].getRect().bottom + arrawDrawable.getBounds().height());
                canvas.rotate(-90, 0, 0);
                arrawDrawable.draw(canvas);
                canvas.restore();
                // Matches the padding save above.
                canvas.restore();
            }
        }

        private void genRecursiveBacktracker() {
            stack.clear();
            // Carving starts from the exit cell; the grid is connected, so the walk reaches every
            // cell whatever the start.
            startRecursiveBacktracker(octagons[endIndex]);
        }

        /**
         * Depth-first carving. Every step, including each backtrack, is one pass of the loop, so
         * the call stack does not grow with the number of cells; the 50x40 level has 2000 cells.
         */
        private void startRecursiveBacktracker(Octagon current) {
            while (true) {
            current.setVisited(true);
            // One unvisited neighbour is taken right away, so only a cell with more than one left
            // needs to come back; with exactly one, nothing would remain after this step.
            if (current.getNoVisitedNeighborCount() > 1) {
                stack.push(current);
            }
            Octagon neighborOctagon = current.getNoVisitedNeighbor();
            if (neighborOctagon != null) {
                // Marking the neighbour here as well as in the next step keeps it from being
                // chosen twice.
                neighborOctagon.setVisited(true);
                // Only one link can match the chosen neighbour. Each branch clears the facing wall
                // on both cells: moving left-top clears this cell's left-top wall and the
                // neighbour's right-bottom wall, the two diagonal edges across the small square
                // between them.
                if (current.getLeft() != null && current.getLeft() == neighborOctagon) {
                    current.setLeftWall(false);
                    neighborOctagon.setRightWall(false);
                } else if (current.getRight() != null && current.getRight() == neighborOctagon) {
                    current.setRightWall(false);
                    neighborOctagon.setLeftWall(false);
                } else if (current.getLeftTop() != null && current.getLeftTop() == neighborOctagon) {
                    current.setLeftTopWall(false);
                    neighborOctagon.setRightBottomWall(false);
                } else if (current.getRightTop() != null && current.getRightTop() == neighborOctagon) {
                    current.setRightTopWall(false);
                    neighborOctagon.setLeftBottomWall(false);
                } else if (current.getRightBottom() != null && current.getRightBottom() == neighborOctagon) {
                    current.setRightBottomWall(false);
                    neighborOctagon.setLeftTopWall(false);
                } else if (current.getLeftBottom() != null && current.getLeftBottom() == neighborOctagon) {
                    current.setLeftBottomWall(false);
                    neighborOctagon.setRightTopWall(false);
                } else if (current.getTop() != null && current.getTop() == neighborOctagon) {
                    current.setTopWall(false);
                    neighborOctagon.setBottomWall(false);
                } else if (current.getBottom() != null && current.getBottom() == neighborOctagon) {
                    current.setBottomWall(false);
                    neighborOctagon.setTopWall(false);
                }
                current = neighborOctagon;
            } else if (!stack.isEmpty()) {
                // The popped cell is checked again on the next pass; if its neighbours were
                // visited meanwhile, it finds none and the loop pops again.
                current = stack.pop();
            } else {
                // No unvisited neighbour and an empty stack means every cell has been visited.
                return;
            }
            }
        }

        /**
         * Consumes every touch without acting on it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

        /**
         * Expects init to have run, since it reads octagons, startIndex and endIndex; getString,
         * startActivity and requireActivity are the fragment's.
         */
        public void getPrintDraw() {
            String title = getString(R.string.maze_hive);

            // Fixed page of 1800 by 2750 pixels; everything below is placed in those coordinates.
            Bitmap newBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(newBitmap);
            Paint dashedLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
            canvas.drawColor(Color.WHITE);
            float space = 50;
            TextPaint printTitleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    1.2f * space);
            Paint wallPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    1f);


            RectF rect = new RectF(0, 0, 1400, 150);
            // Puts the baseline so the text is centred vertically in the box: for a box 0 to 150
            // with font top -56 and bottom 15, (150 - (-41)) / 2 = 95.5.
            float textY = (rect.top + rect.bottom - (printTitleTextPaint.getFontMetrics().bottom + printTitleTextPaint.getFontMetrics().top)) / 2f;

            Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            arrawDrawable.setBounds(0, 0, 50, 50);
            canvas.save();
            // The 1400-wide box moved right by 200 has its centre at 900, half the page width.
            canvas.translate(200, 150);
            canvas.drawText(title, rect.centerX(), textY, printTitleTextPaint);
            canvas.restore();

            // The maze is always 1500 wide: 8 columns give 187.5 per slot.
            float printPerLength = 1500 * 1f / maxLineCount;
            // Local arrays and the local arrow shadow the fields, so the on-screen views and 16dp
            // arrow are left unchanged.
            OctagonView[] octagonViews = genViewSize(printPerLength);
            canvas.save();
            // Centres the maze vertically, then shifts it down 50: "10x8" is 1875 tall, so top is
            // 437.5 and the maze starts at 487.5. For the listed levels the tallest maze is 1875,
            // which ends above the footer at 2650.
            float top = (2750 - printPerLength * line) / 2f;
            // A 1500-wide maze starting at 150 ends at 1650, leaving 150 on each side.
            canvas.translate(150, top + 50);
            for (OctagonView view : octagonViews) {
                canvas.drawPath(view.getPath(), wallPaint);
            }
            canvas.save();
            // space equals the 50-pixel arrow bounds set above, so it serves as the arrow size
            // here.
            canvas.translate(octagonViews[startIndex].getRect().left + (octagonViews[startIndex].getRect().width() - space) / 2f, octagonViews[startIndex].getRect().top - space);
            canvas.rotate(-90, 0, 0);
            arrawDrawable.draw(canvas);
            canvas.restore();
            //end
            canvas.save();
            // Every slot is printPerLength wide, so the start slot's width is also the end slot's.
            canvas.translate(octagonViews[endIndex].getRect().left + (octagonViews[startIndex].getRect().width() - space) / 2f, octagonViews[endIndex].getRect().bottom + space);
            canvas.rotate(-90, 0, 0);
            arrawDrawable.draw(canvas);
            canvas.restore();
            canvas.restore();

            Drawable printLogo = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            // Bottom-left footer corner, below the dashed line.
            printLogo.setBounds(150, 2650, 250, 2750);
            printLogo.draw(canvas);

            // The dashed line at 2650 separates the maze from the footer.
            canvas.drawLine(0, 2650, 1800, 2650, dashedLinePaint);
            printTitleTextPaint.setTextScaleX(1);
            printTitleTextPaint.setTextSize(0.5f * space);
            // Right alignment at x = 1650 lines the footer text up with the maze's right edge.
            printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);
            String source = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
            canvas.drawText(source, 1650, 2650 + space / 2f, printTitleTextPaint);
            printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format("{0}  {1}",
                            getString(R.string.copyright),
                            getString(R.string.app_name)), 1650, 2650 + space * 1.5f,
                    printTitleTextPaint);

            ShareUtils shareUtils = new ShareUtils();
            // The page is saved as PNG through ShareUtils, and the returned Uri is handed to the
            // print screen.
            Uri uri = shareUtils.saveImage(getContext(), newBitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            // The print screen receives the image under the key "imageUri".
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            // Applies the slide animations to the transition that startActivity just began.
            requireActivity().overridePendingTransition(R.anim.view_move_left_show,
                    R.anim.view_move_left_hide);
        }
    }
}

/*
 * Builds, shows and prints a random maze of octagons laid out in alternating rows of M and M − 1
 * cells, with odd rows shifted half a column so that octagons in adjacent rows share a diagonal
 * side. The fragment parses the chosen level into a row count and M and hands them to
 * GameView.init. init builds the Octagon grid and links each cell to its diagonal neighbours. It
 * then carves passages with a stack-based depth-first walk from the last cell, opens the entry and
 * exit, and turns the wall flags into OctagonView paths for onDraw. Printing lays out the same
 * Octagon state again at a fixed page scale.
 */
package com.mirevik.calc.games.maze;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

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
import android.util.Log;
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
import androidx.constraintlayout.widget.ConstraintLayout;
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
 * Creates the GameView in code rather than from the layout and keeps the selected level; the
 * options menu drives refresh, level choice and print.
 */
public class OctagonSquare2Fragment extends Fragment {

    /**
     * Log tag used by the carving loop.
     */
    private static final String TAG = OctagonSquare2Fragment.class.getSimpleName();
    private static final boolean debug = false;
    /**
     * Labels shown in the level dialog; the chosen index also reads levels, so both arrays must
     * keep the same length and order.
     */
    private final String[] levelNames = {"3x3",
            "11x6",
            "15x8",
            "19x8",
            "19x10",
            "23x10",
            "23x12",
            "29x12",
            "29x15",
            "39x16",
            "43x18",
            "59x30",
            "79x30",
            "99x40"
    };

    /**
     * Each entry is rows x cells: the first number is the row count and the second the cell count
     * of even rows, with odd rows holding one fewer. For "15x8" that is 8 even rows of 8 and 7 odd
     * rows of 7, 113 cells in all.
     */
    private final String[] levels = {"3x3",
            "11x6",
            "15x8",
            "19x8",
            "19x10",
            "23x10",
            "23x12",
            "29x12",
            "29x15",
            "39x16",
            "43x18",
            "59x30",
            "79x30",
            "99x40"
    };
    /**
     * Set in onCreateView; its constraintLayout hosts the game view.
     */
    FragmentShapesMazeBinding binding;
    private GameView gameView;
    /**
     * Index into levels and levelNames; 2 selects "15x8" until the dialog changes it, and Refresh
     * rebuilds whatever it holds.
     */
    private int levelDialogSelectedPosition = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ConstraintSet below addresses the view by id, so it needs one before the constraints
        // are set.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        int paddingStart = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int paddingTopClearSpace = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        // The larger top padding leaves room above the first row, where the entry arrow is drawn
        // above the start cell.
        gameView.setPadding(paddingStart, paddingTopClearSpace, paddingStart, paddingStart);

        // Cloning first keeps the constraints of the layout's other children, which applyTo would
        // otherwise replace; MATCH_CONSTRAINT on both axes makes the view fill the parent.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), TOP, PARENT_ID, TOP, 0);
        set.connect(gameView.getId(), START, PARENT_ID, START, 0);
        set.connect(gameView.getId(), END, PARENT_ID, END, 0);
        set.connect(gameView.getId(), BOTTOM, PARENT_ID, BOTTOM, 0);
        set.constrainHeight(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.applyTo(binding.constraintLayout);

        // init sizes the cells from getWidth() and getHeight(), which are zero until the view is
        // laid out; posting defers the first build instead of running it right after addView.
        gameView.post(() -> initGame());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the refresh, level and print actions whose ids onOptionsItemSelected matches.
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Single-choice dialog that preselects the current level; picking an item stores it, rebuilds
     * the maze at once and closes the dialog.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
                    levelDialogSelectedPosition = which;
                    initGame();
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Parses the selected "rows x cells" string and rebuilds the whole maze; Integer.parseInt
     * throws on an entry not of that form.
     */
    private void initGame() {
        String level = levels[levelDialogSelectedPosition];
        String[] square = level.split("x");
        int lines = Integer.parseInt(square[0]);
        int maxLineCount = Integer.parseInt(square[1]);

        // Each call carves a new random maze, so Refresh and picking the same level again both
        // give a different layout.
        gameView.init(lines, maxLineCount);
    }

    /**
     * 点击菜单监听
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            // 显示选择关卡级别的对话框
            showLevelDialog();
            return true;
        } else if (id == R.id.action_refresh) {
            initGame();
            return true;
        } else if (id == R.id.action_print) {
            // Renders the current maze to a page image and opens the print screen; the on-screen
            // layout is not changed.
            gameView.getPrintDraw();
            return true;
        }

        // Any other id is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawing data for one cell, built by genViewSize from its wall flags: the path of its
     * remaining sides, an optional filled square for the gap to its right, its bounding rect and
     * the index of its Octagon.
     */
    class OctagonView {
        private RectF rect;
        private Path path;
        private Path stonePillarPath;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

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

        public Path getStonePillarPath() {
            return stonePillarPath;
        }

        public void setStonePillarPath(Path stonePillarPath) {
            this.stonePillarPath = stonePillarPath;
        }
    }

    /**
     * Model of one maze cell. All eight walls start closed. Only the four diagonal walls are
     * opened by carving, because only diagonal neighbours are linked; the top and bottom walls are
     * opened only for the entry and exit.
     */
    class Octagon {
        /**
         * Set by the carver on every cell it reaches; fresh cells from init start unvisited.
         */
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
         * rowId % 2: 0 for rows of M cells, 1 for the shifted rows of M − 1 cells.
         */
        private int lineType;
        /**
         * Cell count of this cell's row.
         */
        private int lineCount;
        /**
         * index is the position in the row-major octagons array, indexInRow the column within the
         * row.
         */
        private int index;
        private int indexInRow;
        private int rowId;
        /**
         * headInLine and tailInLine mark the first and last cell of the row; on even rows they
         * mean the cell has no left or right diagonal neighbours respectively.
         */
        private boolean headInLine;
        private boolean tailInLine;
        /**
         * Diagonal links set by init; null where the row above or below has no cell at that side.
         */
        private Octagon leftTop;
        private Octagon rightTop;
        private Octagon rightBottom;
        private Octagon leftBottom;

        /**
         * Holds the non-null diagonal links, added by init in left-bottom, right-bottom, left-top,
         * right-top order; the random choice of the next cell draws from it.
         */
        private List<Octagon> neighbors = new ArrayList<>();

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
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

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getIndexInRow() {
            return indexInRow;
        }

        public void setIndexInRow(int indexInRow) {
            this.indexInRow = indexInRow;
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
         * Counts unvisited neighbours; a count above one tells the carver the cell may still
         * branch later and should be pushed.
         */
        public int getNoVisitedNeighborCount() {
            int count = 0;
            Octagon t;
            for (Octagon octagon : neighbors) {
                t = octagon;
                if (!t.isVisited()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns a uniformly random unvisited neighbour, or null when every neighbour is visited
         * or the list is empty.
         */
        public Octagon getNoVisitedNeighbor() {
            List<Octagon> list = new ArrayList<>();
            for (Octagon octagon : neighbors) {
                if (!octagon.isVisited()) {
                    list.add(octagon);
                }
            }
            if (list.size() > 0) {
                return list.get(new Random().nextInt(list.size()));
            }
            return null;

        }
    }

    /**
     * Holds the maze state and draws it. init must run before onDraw shows anything and before
     * getPrintDraw, since both read octagons and the start and end indices that init sets.
     */
    class GameView extends View {
        private final float SQRT2 = (float) Math.sqrt(2);
        /**
         * Pending branch cells for the carver; genRecursiveBacktracker clears and seeds it and
         * startRecursiveBacktracker pushes and pops.
         */
        Stack<Octagon> stack = new Stack<>();
        List<OctagonView> selectViews = new ArrayList<>();
        /**
         * Arrow for both the entry and exit markers, bounded to 16dp once in the constructor.
         */
        private Drawable arrawDrawable;
        /**
         * 控件初始化完成
         */
        private boolean initialized = false;
        private float hiveHeight;
        //各个图形线条
        private Paint linePaint;
        private Paint wallLinePaint;
        private TextPaint textPaint;
        private Paint startPaint;
        private Paint exitPaint;
        private Paint fillPaint;
        private float triangleHeight;
        /**
         * Cells in row-major order: even rows hold maxLineCount cells and odd rows one fewer, so
         * row starts alternate by M and M − 1.
         */
        private Octagon[] octagons;
        /**
         * Same indexing as octagons; rebuilt by each init from the wall flags.
         */
        private OctagonView[] octagonViews;
        /**
         * startIndex is the first cell of row 0 and endIndex the last cell of the last row.
         */
        private int startIndex;
        private int endIndex;
        /**
         * line is the row count and maxLineCount the cell count of even rows, both taken from the
         * level string.
         */
        private int line;
        private int maxLineCount;

        public GameView(Context context) {
            super(context);

            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            int arrawSize = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp16);
            arrawDrawable.setBounds(0, 0, arrawSize, arrawSize);
        }

        /**
         * Rebuilds everything: new cells with every wall closed, neighbour links, the carved maze,
         * the entry and exit openings, and paths scaled to the current view size. genViewSize
         * reads the wall flags, so it must follow the carving and the two openings, or it would
         * draw closed walls.
         */
        public void init(int line, int maxLineCount) {
            this.line = line;
            this.maxLineCount = maxLineCount;

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
            startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));

            // Counts cells row by row; for 3 rows of 3 that is 3 + 2 + 3 = 8.
            int size = 0;
            for (int i = 0; i < line; i++) {
                if (i % 2 == 0) {
                    size += maxLineCount;
                } else {
                    size += maxLineCount - 1;
                }
            }

            octagons = new Octagon[size];

            {
                int id = 0;
                int lineType = 0;
                int cellsInRow;
                for (int i = 0; i < line; i++) {
                    lineType = i % 2;

                    if (lineType == 1) {
                        cellsInRow = maxLineCount - 1;
                    } else {
                        cellsInRow = maxLineCount;
                    }
                    // Cells get consecutive ids, so each row's cells are contiguous and the
                    // linking below can use plain offsets.
                    for (int j = 0; j < cellsInRow; j++) {
                        octagons[id] = new Octagon();
                        octagons[id].setIndex(id);
                        octagons[id].setIndexInRow(j);
                        octagons[id].setRowId(i);
                        octagons[id].setHeadInLine(j == 0);
                        octagons[id].setTailInLine(j == cellsInRow - 1);
                        octagons[id].setLineCount(cellsInRow);
                        octagons[id].setLineType(lineType);
                        id++;

                    }
                }
            }

            // Linking relies on row-major ids. From an even-row cell at column j, the odd row
            // below starts M ids later, so its columns j − 1 and j are at i + M − 1 and i + M.
            // From an odd-row cell at column j, the even row below starts M − 1 later, giving
            // columns j and j + 1 at the same two offsets. Upward links use i − M and i − (M − 1).
            for (int i = 0; i < octagons.length; i++) {
                //左下
                if (octagons[i].getRowId() < line - 1) {
                    // Even-row head cells have no left diagonal neighbour, since the shifted odd
                    // rows begin to their right; odd-row cells have both diagonal neighbours in
                    // each adjacent row.
                    if ((octagons[i].getLineType() != 0 || !octagons[i].isHeadInLine())) {
                        octagons[i].setLeftBottom(octagons[i + maxLineCount - 1]);
                        octagons[i].getNeighbors().add(octagons[i + maxLineCount - 1]);
                    }
                }
                //右下
                if (octagons[i].getRowId() < line - 1) {
                    // Even-row tail cells have no right diagonal neighbour, since the adjacent odd
                    // row has one column fewer. With M = 3, cell 2 (row 0, column 2) gets none,
                    // while cell 1 links to 1 + 3 = 4, column 1 of row 1.
                    if ((octagons[i].getLineType() != 0 || !octagons[i].isTailInLine())) {
                        octagons[i].setRightBottom(octagons[i + maxLineCount]);
                        octagons[i].getNeighbors().add(octagons[i + maxLineCount]);
                    }

                }
                //左上
                if (octagons[i].getRowId() > 0) {
                    if ((octagons[i].getLineType() != 0 || !octagons[i].isHeadInLine())) {
                        octagons[i].setLeftTop(octagons[i - maxLineCount]);
                        octagons[i].getNeighbors().add(octagons[i - maxLineCount]);
                    }

                }

                //右上
                if (octagons[i].getRowId() > 0) {
                    // With M = 3, cell 6 (row 2, column 1) links up-left to 6 − 3 = 3 and up-right
                    // to 6 − 2 = 4, the two cells of row 1.
                    if ((octagons[i].getLineType() != 0 || !octagons[i].isTailInLine())) {
                        octagons[i].setRightTop(octagons[i - (maxLineCount - 1)]);
                        octagons[i].getNeighbors().add(octagons[i - (maxLineCount - 1)]);
                    }

                }
            }

            // Horizontal units in multiples of triLen: each octagon is 2 + √2 wide, and the M - 1
            // gaps between octagons are √2 each. For M = 8, that is 8·1.414 + 16 + 7·1.414 ≈ 37.2
            // units. triLen is smaller when the rows would not fit the padded height otherwise.
            float viewWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0F;
            float widthRealSize = maxLineCount * SQRT2 + maxLineCount * 2 + (maxLineCount - 1) * SQRT2;
            // In triLen units the height is 1 + line · (√2 + 1): rows step by √2 + 1 and one
            // octagon is 2 + √2 tall. For 15 rows that is 1 + 15 · 2.414 ≈ 37.2, the same as the
            // width of 8 cells, so triLen follows whichever padded side is shorter.
            float triLen = Math.min(viewWidth / widthRealSize,
                    (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0F / (1 + line * (SQRT2 + 1)));

            // Total drawn height of the grid at this scale.
            hiveHeight = triLen + line * triLen * (SQRT2 + 1);


            startIndex = 0;
            endIndex = size - 1;

            // Carving starts from the exit cell.
            genRecursiveBacktracker();

            // Opened after carving, outside the carver's four diagonal cases; they give the entry
            // at the top of the first cell and the exit at the bottom of the last.
            octagons[endIndex].setBottomWall(false);
            octagons[startIndex].setTopWall(false);

            octagonViews = genViewSize(triLen);

            // Set only after octagonViews exists, so onDraw does not read it while it is null.
            initialized = true;

            invalidate();
        }

        /**
         * Converts wall flags into paths at a given scale. Each octagon has corner legs of triLen
         * and sides of √2·triLen; (posX, posY) is the top of its left side, so its top edge lies
         * triLen above posY. Rows step down by (√2 + 1)·triLen, columns by (2√2 + 2)·triLen, and
         * odd rows shift right by half a column, which makes touching diagonal sides coincide.
         */
        private OctagonView[] genViewSize(float triLen) {

            OctagonView[] views = new OctagonView[octagons.length];

            float outSiderLen = SQRT2 * triLen;


            for (int i = 0; i < octagons.length; i++) {
                Octagon octagon = octagons[i];

                // With triLen = 10, column 1 of an odd row starts at 24.1 + 48.3 ≈ 72.4, halfway
                // between the even-row columns at 48.3 and 96.6.
                float posX = octagon.getLineType() * (SQRT2 + 1) * triLen + octagon.getIndexInRow() * (SQRT2 + 2 + SQRT2) * triLen;
                float posY = octagon.getRowId() * (SQRT2 + 1) * triLen;

                // Each side is its own moveTo/lineTo segment, so an opened wall just leaves a gap.
                // A shared side vanishes only when both cells have it open, which is why the
                // carver clears it on both.
                Path path = new Path();

                if (octagon.isLeftTopWall()) {
                    path.moveTo(posX, posY);
                    path.lineTo(posX + triLen, posY - triLen);
                }

                if (octagon.isTopWall()) {
                    path.moveTo(posX + triLen, posY - triLen);
                    path.lineTo(posX + triLen + outSiderLen, posY - triLen);
                }

                if (octagon.isRightTopWall()) {
                    path.moveTo(posX + triLen + outSiderLen, posY - triLen);
                    path.lineTo(posX + triLen + outSiderLen + triLen, posY);
                }

                if (octagon.isRightWall()) {
                    path.moveTo(posX + triLen + outSiderLen + triLen, posY);
                    path.lineTo(posX + triLen + outSiderLen + triLen, posY + outSiderLen);
                }


                if (octagon.isRightBottomWall()) {
                    path.moveTo(posX + triLen + outSiderLen + triLen, posY + outSiderLen);
                    path.lineTo(posX + triLen + outSiderLen, posY + outSiderLen + triLen);
                }

                if (octagon.isBottomWall()) {
                    path.moveTo(posX + triLen + outSiderLen, posY + outSiderLen + triLen);
                    path.lineTo(posX + triLen, posY + outSiderLen + triLen);
                }

                if (octagon.isLeftBottomWall()) {
                    path.moveTo(posX + triLen, posY + outSiderLen + triLen);
                    path.lineTo(posX, posY + outSiderLen);
                }

                if (octagon.isLeftWall()) {
                    path.moveTo(posX, posY + outSiderLen);
                    path.lineTo(posX, posY);
                }
                views[i] = new OctagonView(path);

                // Offsets that centre a triLen-sided square on the middle of the left side's
                // height; the further 2·triLen + √2·triLen below moves it right into the gap
                // between this octagon and the next one in its row.
                float stonePillarPath1PosX = posX + (outSiderLen - triLen) / 2;
                float stonePillarPath1PosY = posY + (outSiderLen - triLen) / 2;

                // Squares are filled only in rows other than the first and last, and not after a
                // row's last cell, where no next octagon follows.
                if (octagon.getRowId() > 0 && octagon.getRowId() < line - 1) {
                    if (!octagon.isTailInLine()) {
                        // 八分面另一半的形成的墙路径
                        Path stonePillarPath1 = new Path();
                        stonePillarPath1.moveTo(stonePillarPath1PosX + triLen * 2 + outSiderLen, stonePillarPath1PosY);
                        stonePillarPath1.lineTo(stonePillarPath1PosX + 3 * triLen + outSiderLen, stonePillarPath1PosY);
                        stonePillarPath1.lineTo(stonePillarPath1PosX + 3 * triLen + outSiderLen, stonePillarPath1PosY + triLen);
                        stonePillarPath1.lineTo(stonePillarPath1PosX + 2 * triLen + outSiderLen, stonePillarPath1PosY + triLen);
                        stonePillarPath1.close();
                        views[i].setStonePillarPath(stonePillarPath1);

                    }

                }

                // Bounding box from the left side to the right side and from the top edge to the
                // bottom edge; the arrows are placed from it on screen and in print.
                RectF rect = new RectF(posX, posY - triLen, posX + 2 * triLen + outSiderLen, posY + 2 * triLen + outSiderLen - triLen);
                views[i].setRect(rect);
                views[i].setIndex(octagon.getIndex());

            }
            return views;
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);

            // The white fill runs even before init, so the view stays blank until the first build.
            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                // Paths are in padding-relative coordinates; row 0's top edge sits at −triLen,
                // inside the top padding.
                canvas.translate(getPaddingStart(), getPaddingTop());
                // Each cell draws its filled square first and then its outline.
                for (OctagonView view : octagonViews) {
                    if (view.getStonePillarPath() != null) {
                        // 填充墙面
                        canvas.drawPath(view.getStonePillarPath(), fillPaint);
                    }

                    // 绘制八分图形
                    canvas.drawPath(view.getPath(), linePaint);
                }

                // 绘制入口箭头
                canvas.save();
                // The entry arrow is centred over the start cell and ends at its top edge; the
                // exit arrow below is centred under the end cell and begins at its bottom edge.
                // Both turn −90° about the drawable's centre.
                canvas.translate(octagonViews[startIndex].rect.centerX() - arrawDrawable.getBounds().width() / 2f, octagonViews[startIndex].rect.top - arrawDrawable.getBounds().height());
                canvas.rotate(-90, arrawDrawable.getBounds().centerX(), arrawDrawable.getBounds().centerY());
                arrawDrawable.draw(canvas);
                canvas.restore();

                // 绘制出口箭头
                canvas.save();
                canvas.translate(octagonViews[endIndex].rect.centerX() - arrawDrawable.getBounds().width() / 2f, octagonViews[endIndex].rect.bottom);
                canvas.rotate(-90, arrawDrawable.getBounds().centerX(), arrawDrawable.getBounds().centerY());
                arrawDrawable.draw(canvas);
                canvas.restore();

                // Pairs with the save made before the padding translate.
                canvas.restore();


            }
        }

        /**
         * 递归回溯
         */
        private void genRecursiveBacktracker() {

            // Clearing drops cells left over from an earlier build; the exit cell is pushed here
            // as well as passed in as the first cell.
            stack.clear();
            stack.push(octagons[endIndex]);
            startRecursiveBacktracker(octagons[endIndex]);
        }

        /**
         * Depth-first carving that loops on every step forward and on every backtrack, using the
         * explicit stack for backtracking. Only cells that still have more than one
         * unvisited neighbour are pushed, so dead-end stretches are skipped when backtracking.
         */
        private void startRecursiveBacktracker(Octagon current) {
            // A popped cell may have had all its neighbours visited since it was pushed; it then
            // finds no next cell and the loop pops again. The walk ends only at a dead end with
            // the stack empty.
            while (true) {
                current.setVisited(true);
                //形成死胡同之前的交汇点
                if (current.getNoVisitedNeighborCount() > 1) {
                    stack.push(current);
                }
                Octagon next = current.getNoVisitedNeighbor();

                if (next != null) {
                    // 找出unvisited邻居
                    Log.d(TAG, "next id " + next.getIndex());

                    // The first link equal to next decides which pair of walls opens; next comes
                    // from neighbors, which init fills only with these four links.
                    if (current.getLeftTop() != null && current.getLeftTop() == next) {
                        current.setLeftTopWall(false);
                        next.setRightBottomWall(false);

                    } else if (current.getRightTop() != null && current.getRightTop() == next) {
                        current.setRightTopWall(false);
                        next.setLeftBottomWall(false);

                    } else if (current.getRightBottom() != null && current.getRightBottom() == next) {
                        current.setRightBottomWall(false);
                        next.setLeftTopWall(false);

                    } else if (current.getLeftBottom() != null && current.getLeftBottom() == next) {
                        current.setLeftBottomWall(false);
                        next.setRightTopWall(false);
                    }
                    current = next;

                } else {
                    // 栈空，退出
                    if (stack.isEmpty()) {
                        return;
                    }
                    // Resumes from the most recent cell that had a spare branch.
                    current = stack.pop();
                    Log.d(TAG, "current id " + current.getIndex());
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true claims every touch sequence without reacting to it.
            return true;
        }

        /**
         * 导出打印
         */
        public void getPrintDraw() {
            // Lays out a fixed 1800 × 2750 px page: a title band near the top, the maze 1500 px
            // wide and centred across the page, and a footer below y = 2650 with a logo and two
            // right-aligned text lines.
            String title = getString(R.string.maze_hive);
            // RGB_565 has no alpha, so the page is filled white before anything else is drawn.
            Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // 虚线
            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0F, new float[]{8, 8, 8}, 8.0F);
            int textSize = 50;
            TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSize * 1.2F);
            Paint wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1F);

            RectF rectF = new RectF(0, 0, 1400, 150);
            // Baseline that centres the text vertically in rectF: the rect's vertical midpoint
            // minus the midpoint of the font's top and bottom metrics.
            float textY = (rectF.top + rectF.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;

            Drawable arrawDrawable;
            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            // A local arrow sized to textSize, 50 px, to suit the page scale.
            arrawDrawable.setBounds(0, 0, textSize, textSize);

            canvas.save();
            // With the 1400-wide rect, the title's centre lands at x = 200 + 700 = 900, the middle
            // of the page, within y 150 to 300.
            canvas.translate(200, 150);

            canvas.drawText(title, rectF.centerX(), textY, titlePaint);


            canvas.restore();
            float viewWidth = 1500.0F;
            float widthRealSize = maxLineCount * SQRT2 + maxLineCount * 2 + (maxLineCount - 1) * SQRT2;
            // Only the width sets the print scale; for 8 cells, triLen = 1500 / 37.2 ≈ 40.3 px.
            float triLen = viewWidth / widthRealSize;

            // For 15 rows at that scale, 40.3 + 15 · 40.3 · 2.414 ≈ 1500 px.
            float hiveHeightPrint = triLen + line * triLen * (SQRT2 + 1);

            // Lays out the current walls again at print scale in a separate array, so the
            // on-screen paths stay as they are.
            OctagonView[] views = genViewSize(triLen);
            canvas.save();
            // x = 150 centres the 1500 px width; y centres the maze height and then moves down by
            // textSize, for the 1500 px example (2750 − 1500) / 2 + 50 = 675.
            canvas.translate(150, (2750 - hiveHeightPrint) / 2 + textSize);

            // Squares use fillPaint from init, walls the local 1 px stroke.
            for (OctagonView view : views) {
                if (view.getStonePillarPath() != null) {
                    canvas.drawPath(view.getStonePillarPath(), fillPaint);
                }
                canvas.drawPath(view.getPath(), wallLinePaint);

            }

            // 绘制入口箭头
            canvas.save();
            canvas.translate(views[startIndex].rect.centerX() - arrawDrawable.getBounds().width() / 2f, views[startIndex].rect.top - arrawDrawable.getBounds().height());
            canvas.rotate(-90, arrawDrawable.getBounds().centerX(), arrawDrawable.getBounds().centerY());
            arrawDrawable.draw(canvas);
            canvas.restore();

            // 绘制出口箭头
            canvas.save();
            canvas.translate(views[endIndex].rect.centerX() - arrawDrawable.getBounds().width() / 2f, views[endIndex].rect.bottom);
            canvas.rotate(-90, arrawDrawable.getBounds().centerX(), arrawDrawable.getBounds().centerY());
            arrawDrawable.draw(canvas);
            canvas.restore();
            canvas.restore();

            // 绘制标识图片
            Drawable imgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            // Logo in the 100 px square at the footer's left, below the dashed line at y = 2650.
            imgDrawable.setBounds(150, 2650, 250, 2750);
            imgDrawable.draw(canvas);

            canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
            titlePaint.setTextScaleX(1F);
            // The title paint is reused at half size and right-aligned, with both lines ending at
            // x = 1650, the right edge of the maze area.
            titlePaint.setTextSize(textSize / 2.0F);
            titlePaint.setTextAlign(Paint.Align.RIGHT);

            String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
            canvas.drawText(printIntro, 1650, 2650 + textSize / 2.0F, titlePaint);

            titlePaint.setTextAlign(Paint.Align.RIGHT);
            String copyRigth = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
            canvas.drawText(copyRigth, 1650, 2650 + textSize * 1.5F, titlePaint);

            // 保存图片
            ShareUtils shareUtils = new ShareUtils();
            // PNG is lossless, so the quality argument of 100 has no effect.
            Uri uri = shareUtils.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);

            // 传递图片的Uri，进入打印页面
            Intent printIntent = new Intent(getContext(), PrintTemplateActivity.class);
            // The page reaches PrintTemplateActivity only as this Uri, under the key imageUri.
            printIntent.putExtra("imageUri", uri);
            startActivity(printIntent);
            // Slide transition for the print screen, set right after startActivity.
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

        }

        /**
         * Appends to triangleWalls each of the triangle's four walls that exists, is not an edge
         * and is not visitedWall, in left, right, top, bottom order; walls already in the list are
         * not checked for and can be added again.
         */
        private void addWallsToList(List<TriangleFragment.Wall> triangleWalls, TriangleFragment.Triangle triangle, TriangleFragment.Wall visitedWall) {
            if (triangle.getLeftWall() != null && !triangle.getLeftWall().isEdge() && triangle.getLeftWall() != visitedWall) {
                triangleWalls.add(triangle.getLeftWall());
            }

            if (triangle.getRightWall() != null && !triangle.getRightWall().isEdge() && triangle.getRightWall() != visitedWall) {
                triangleWalls.add(triangle.getRightWall());
            }

            if (triangle.getTopWall() != null && !triangle.getTopWall().isEdge() && triangle.getTopWall() != visitedWall) {
                triangleWalls.add(triangle.getTopWall());
            }

            if (triangle.getBottomWall() != null && !triangle.getBottomWall().isEdge() && triangle.getBottomWall() != visitedWall) {
                triangleWalls.add(triangle.getBottomWall());
            }

        }
    }

}

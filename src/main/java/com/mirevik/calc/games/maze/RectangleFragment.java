/*
 * Builds and shows a rectangular maze game: the fragment picks a grid size from a level list, and
 * the inner GameView carves a random maze into a grid of Rectangle cells and draws it. initGame
 * parses the chosen level into a column and row count and passes them to GameView.init, which
 * links each cell to its neighbours, runs the backtracking carver from the bottom-right cell,
 * opens an entrance in the top-left cell and an exit in the bottom-right cell, and turns the cells
 * into RectangleView wall paths. onDraw and getPrintDraw both draw from those paths, the latter
 * into a fixed-size bitmap that is saved and handed to a print screen. A level change or refresh
 * simply calls init again, which rebuilds every cell.
 */
package com.mirevik.calc.games.maze;

import android.annotation.SuppressLint;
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

public class RectangleFragment extends Fragment {

    private static final String TAG = "RectangleFragment";

    /**
     * Created in onViewCreated; the menu handlers use it directly, so they rely on the view having
     * been created first.
     */
    private GameView gameView;
    /**
     * Labels shown in the level dialog; the dialog's position indexes the levels array, so both
     * arrays must stay in the same order.
     */
    private final String[] levelNames = new String[]{"8x8", "10x10", "12x12", "12x15", "15x15", "15x20", "20x24", "24x30", "30x30", "30x40", "40x50", "50x60", "60x80", "80x100", "100x140"};
    /**
     * Each entry is "columns x rows"; initGame splits it on "x".
     */
    private final String[] levels = new String[]{"8x8", "10x10", "12x12", "12x15", "15x15", "15x20", "20x24", "24x30", "30x30", "30x40", "40x50", "50x60", "60x80", "80x100", "100x140"};
    /**
     * Default position 8 selects "30x30".
     */
    private int levelDialogSelectedPosition = 8;

    FragmentShapesMazeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is built in code and placed with constraints rather than declared in the
        // layout, so it needs an id for the ConstraintSet calls.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingTopViewHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int topInfoHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        // The 48dp top padding leaves room above the grid for the entrance arrow, which onDraw
        // draws above the top edge of the first cell.
        gameView.setPadding(padding, topInfoHeight, padding, padding);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        //连接
        set.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        //宽高均按约束填充
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        //设置这些属性生效
        set.applyTo(binding.constraintLayout);
        // Deferred until the view has been laid out, because init sizes the cells from getWidth()
        // and getHeight(), which are still 0 before layout.
        gameView.post(() -> {
            initGame();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showLevelDialog() {
        new AlertDialog
                .Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialogInterface, index) -> {
                    // The chosen index is stored before initGame so the new maze uses it and the
                    // dialog reopens on the same entry.
                    levelDialogSelectedPosition = index;
                    initGame();
                    dialogInterface.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Example: position 3 gives "12x15", so init receives 12 columns and 15 rows.
     */
    private void initGame() {
        String level = levels[levelDialogSelectedPosition];
        String[] parts = level.split("x");
        int widthSize = Integer.parseInt(parts[0]);
        int heightSize = Integer.parseInt(parts[1]);

        gameView.init(widthSize, heightSize);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        }

        // Refresh keeps the current level and calls init again, which builds fresh cells and
        // carves a new random maze.
        if (id == R.id.action_refresh) {
            initGame();
            return true;
        }

        if (id == R.id.action_print) {
            gameView.getPrintDraw();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    class GameView extends View {
        /**
         * Compile-time false, so nothing is guarded by it here.
         */
        private static final boolean debug = false;
        /**
         * Stays false until init finishes, so onDraw draws nothing before the first maze exists.
         */
        private boolean initialized = false;
        /**
         * Used for both the entrance and the exit arrow; init sets its bounds before onDraw first
         * uses them.
         */
        private Drawable arrawDrawable;
        /**
         * 起点所在的索引
         */
        private int startIndex;
        /**
         * 终点所在的索引
         */
        private int endIndex;
        private Paint linePaint;
        private Paint wallLinePaint;
        private TextPaint textPaint;
        private Paint fillPaint;
        private Paint startPaint;
        private Paint exitPaint;
        /**
         * Row-major: a cell at column x and row y is at index y * widthSize + x.
         */
        private Rectangle[] rectangles;
        /**
         * Screen-sized paths and rectangles, one per cell at the same index, rebuilt on every
         * init.
         */
        private RectangleView[] rectangleViews;
        /**
         * 每行单元个数
         */
        private int widthSize;
        /**
         * 每列单元个数
         */
        private int heightSize;
        /**
         * 单元宽度
         */
        private float perWidth;
        /**
         * 单元高度
         */
        private float perHeight;
        /**
         * Full grid height in pixels, perHeight times the row count.
         */
        private float rectHeight;

        public GameView(Context context) {
            super(context);

            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
        }

        /**
         * Every call discards the previous cells and carving state, so it may be called any number
         * of times for a new level or a refresh.
         */
        public void init(int widthSize, int heightSize) {
            this.widthSize = widthSize;
            this.heightSize = heightSize;

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));

            int size = widthSize * heightSize;
            startIndex = 0;
            // The entrance is the top-left cell and the exit the bottom-right cell.
            endIndex = size - 1;
            rectangles = new Rectangle[size];
            // Cells are square and sized so the grid fits both the padded width and height;
            // rectHeight records the full grid height.
            perWidth = Math.min((float) (getWidth() - getPaddingStart() - getPaddingEnd()) / widthSize,
                    (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / heightSize);
            // Example: inner width 920 and inner height 1040 on an 8x8 level give min(115, 130) =
            // 115, so cells are 115 pixels square and the grid leaves empty space below.
            perHeight = perWidth;
            rectHeight = perHeight * heightSize;

            int arrawSize = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            arrawDrawable.setBounds(0, 0, arrawSize, arrawSize);

            int i = 0;
            // Row by row, so the running counter i matches y * widthSize + x.
            for (int j = 0; j < heightSize; ++j) {
                for (int k = 0; k < widthSize; ++k) {
                    rectangles[i] = new Rectangle();
                    rectangles[i].setIndex(i);
                    rectangles[i].setIndexY(j);
                    rectangles[i].setIndexX(k);
                    ++i;
                }
            }

            // Edge cells get fewer links: on a 10x10 grid, cell 0 links only to 1 (right) and 10
            // (below), and cell 11 links to all four. Neighbours are added in the order right,
            // left, below, above.
            for (Rectangle rectangle : rectangles) {
                if (rectangle.getIndexX() < widthSize - 1) {
                    rectangle.setRight(rectangles[rectangle.getIndex() + 1]);
                    rectangle.getNeighbors().add(rectangles[rectangle.getIndex() + 1]);
                }
                if (rectangle.getIndexX() > 0) {
                    rectangle.setLeft(rectangles[rectangle.getIndex() - 1]);
                    rectangle.getNeighbors().add(rectangles[rectangle.getIndex() - 1]);
                }
                if (rectangle.getIndexY() < heightSize - 1) {
                    rectangle.setBottom(rectangles[rectangle.getIndex() + widthSize]);
                    rectangle.getNeighbors().add(rectangles[rectangle.getIndex() + widthSize]);
                }
                if (rectangle.getIndexY() > 0) {
                    rectangle.setTop(rectangles[rectangle.getIndex() - widthSize]);
                    rectangle.getNeighbors().add(rectangles[rectangle.getIndex() - widthSize]);
                }
            }

            // Must run after the neighbour links exist, since the carver moves only along them.
            genRecursiveBackTracker();

            // Opening the outer walls here, after carving, makes the entrance and exit gaps the
            // only breaks in the border.
            rectangles[startIndex].setTopWall(false);
            rectangles[endIndex].setBottomWall(false);

            rectangleViews = genViewSize(perWidth);

            initialized = true;
            invalidate();
        }

        /**
         * Builds paths for the current cells at any cell size, so the screen and the print can
         * each choose their own scale. Coordinates start at the grid origin; the caller translates
         * the canvas to place the grid.
         */
        private RectangleView[] genViewSize(float perWidth) {
            int length = rectangles.length;
            RectangleView[] views = new RectangleView[length];
            for (int i = 0; i < length; i++) {
                Rectangle rect = rectangles[i];

                RectF rectF = new RectF(rect.getIndexX() * perWidth,
                        rect.getIndexY() * perWidth,
                        (rect.getIndexX() + 1) * perWidth,
                        (rect.getIndexY() + 1) * perWidth);
                float left = rectF.left;
                float top = rectF.top;

                // Only walls still standing are added. A wall between two cells is stored on both
                // of them, so a shared wall is added to both paths and drawn twice at the same
                // place.
                Path path = new Path();
                if (rect.isLeftWall()) {
                    path.moveTo(left, top);
                    path.lineTo(left, top + perWidth);
                }
                if (rect.isRightWall()) {
                    path.moveTo(left + perWidth, top);
                    path.lineTo(left + perWidth, top + perWidth);
                }
                if (rect.isTopWall()) {
                    path.moveTo(left, top);
                    path.lineTo(left + perWidth, top);
                }
                if (rect.isBottomWall()) {
                    path.moveTo(left, top + perWidth);
                    path.lineTo(left + perWidth, top + perWidth);
                }

                views[i] = new RectangleView();
                views[i].setIndex(rect.getIndex());
                views[i].setPath(path);
                views[i].setRect(rectF);
            }

            return views;
        }

        private void getPrintDraw() {
            String title = getString(R.string.maze_triangle);

            // Fixed output size of 1800 by 2750 pixels regardless of the screen.
            int width = 1800;
            int height = 2750;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
            float textHeight = 50;
            TextPaint cellTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.2f * textHeight);
            PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);


            int pX = 200;
            int pY = 100;

            float titleRectHeight = 150;
            RectF titleRect = new RectF(0, 0, width - pX * 2, titleRectHeight);
            // Baseline that centres the title vertically in titleRect, using the font's top and
            // bottom metrics.
            float textBaseY = (titleRect.top + titleRect.bottom - (cellTextPaint.getFontMetrics().bottom + cellTextPaint.getFontMetrics().top)) / 2;
            canvas.save();
            canvas.translate(pX, pY);
            canvas.drawText(title, titleRect.centerX(), textBaseY, cellTextPaint);
            canvas.restore();

            // The grid is always 1500 pixels wide on the page; a 30-column level gives 50-pixel
            // cells.
            float rectBound = 1500 * 1.0f / widthSize;
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            int arrawSize = 50;
            if (drawable != null) {
                drawable.setBounds(0, 0, arrawSize, arrawSize);
            }

            // The local array shadows the field, so the on-screen paths are left unchanged by
            // printing.
            RectangleView[] rectangleViews = genViewSize(rectBound);

            canvas.save();
            // Shifts the grid 150 pixels right, so it spans 150 to 1650, and centres it vertically
            // with an extra arrow-size offset.
            canvas.translate(titleRectHeight, (height - rectBound * heightSize) / 2 + arrawSize);
            for (RectangleView view : rectangleViews) {
                canvas.drawPath(view.getPath(), linePaint);
            }

            canvas.save();
            // Rotating -90 degrees about the translated origin turns the arrow and places it just
            // above the entrance cell's top edge, centred horizontally.
            canvas.translate(rectangleViews[startIndex].getRect().left + (rectangleViews[startIndex].getRect().width() - arrawSize) / 2, rectangleViews[startIndex].getRect().top);
            canvas.rotate(-90, 0, 0);
            drawable.draw(canvas);
            canvas.restore();

            canvas.save();
            // Translating one arrow size below the bottom edge and rotating -90 degrees puts the
            // arrow just under the exit cell.
            canvas.translate(rectangleViews[endIndex].getRect().left + (rectangleViews[startIndex].getRect().width() - arrawSize) / 2, rectangleViews[endIndex].getRect().bottom + arrawSize);
            canvas.rotate(-90, 0, 0);
            drawable.draw(canvas);
            canvas.restore();

            canvas.restore();

            Drawable logoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            logoDrawable.setBounds(150, height - pY, 250, height);
            logoDrawable.draw(canvas);

            // The footer starts 100 pixels above the bottom, the same height as the bottom of the
            // logo.
            float lineY = height - pY;
            canvas.drawLine(0, lineY, width, lineY, dashLinePaint);

            cellTextPaint.setTextScaleX(1f);
            cellTextPaint.setTextSize(textHeight * 0.5f);
            cellTextPaint.setTextAlign(Paint.Align.RIGHT);

            // 1650 matches the right edge of the grid, so the footer text lines up with it.
            float textRight = 1650;
            String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
            canvas.drawText(intro, textRight, lineY + textHeight / 2, cellTextPaint);
            cellTextPaint.setTextAlign(Paint.Align.RIGHT);
            String intro1 = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
            canvas.drawText(intro1, textRight, lineY + textHeight * 1.5f, cellTextPaint);

            /*-------------生成临时的URI，分享出去------*/
            Uri uri = new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
            // The printable screen receives only the saved image's Uri in the "imageUri" extra.
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) {
                return;
            }

            canvas.save();
            // Paths are in grid coordinates, so the canvas is shifted by the padding before
            // drawing them.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (RectangleView view : rectangleViews) {
                canvas.drawPath(view.getPath(), linePaint);
            }

            canvas.save();
            // The arrow bounds are square and start at 0,0; after the -90 degree rotation the
            // arrow sits above the entrance cell, inside the top padding.
            canvas.translate(rectangleViews[startIndex].getRect().left + (rectangleViews[startIndex].getRect().width() - arrawDrawable.getBounds().width()) / 2, rectangleViews[startIndex].getRect().top);
            canvas.rotate(-90, 0, 0);
            arrawDrawable.draw(canvas);
            canvas.restore();

            canvas.save();
            // Offsetting by one arrow height before rotating puts the arrow directly below the
            // exit cell.
            canvas.translate(rectangleViews[endIndex].getRect().left + (rectangleViews[endIndex].getRect().width() - arrawDrawable.getBounds().width()) / 2, rectangleViews[endIndex].getRect().bottom + arrawDrawable.getBounds().height());
            canvas.rotate(-90, 0, 0);
            arrawDrawable.draw(canvas);
            canvas.restore();
            canvas.restore();
        }

        private void genRecursiveBackTracker() {
            // Clearing first matters because the stack is a field that outlives each maze;
            // leftover cells from a previous init would be popped later.
            stack.clear();
            //从右下角单元开始生成迷宫
            startRecursiveBackTracker(rectangles[endIndex]);
        }

        /**
         * 用递归回溯法打通单元之间的墙壁
         *
         * @param currentRect 当前单元
         */
        private void startRecursiveBackTracker(Rectangle currentRect) {
            // A loop with an explicit stack instead of recursion. On a new maze every cell starts
            // unvisited; the walk ends when no unvisited neighbour is left and the stack is empty,
            // by which point every cell has been reached.
            while (true) {
            currentRect.setVisited(true);
            // A cell is pushed only when it still has a choice of at least two unvisited
            // neighbours, so dead-end branches are never returned to.
            if (currentRect.getNoVisitedNeighborCount() > 1) {
                stack.push(currentRect);
            }

            // Returns null once all neighbours are visited, which sends the loop to backtrack.
            Rectangle tempRect = currentRect.getNoVisitedNeighbor();
            if (tempRect != null) {
                // Marked here as well as on entry to the next step, so the chosen cell cannot be
                // picked again by another branch.
                tempRect.setVisited(true);
                // The neighbour's position relative to the current cell decides which pair of
                // facing walls to remove, for example moving right clears this cell's right wall
                // and the neighbour's left wall.
                if (currentRect.getLeft() != null && currentRect.getLeft() == tempRect) {
                    currentRect.setLeftWall(false);
                    tempRect.setRightWall(false);
                } else if (currentRect.getRight() != null && currentRect.getRight() == tempRect) {
                    currentRect.setRightWall(false);
                    tempRect.setLeftWall(false);
                } else if (currentRect.getTop() != null && currentRect.getTop() == tempRect) {
                    currentRect.setTopWall(false);
                    tempRect.setBottomWall(false);
                } else if (currentRect.getBottom() != null && currentRect.getBottom() == tempRect) {
                    currentRect.setBottomWall(false);
                    tempRect.setTopWall(false);
                }
                // Every step, forward or back, is one pass of the loop, so the call stack does not
                // grow with the number of cells; the largest level has 14,000 cells.
                currentRect = tempRect;
            } else {
                // An empty stack means no earlier cell has unvisited neighbours left, so carving
                // is complete.
                if (stack.isEmpty()) {
                    return;
                }

                // A popped cell may have lost its unvisited neighbours in the meantime; the next
                // pass then finds none and pops again.
                currentRect = stack.pop();
            }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {


            // Always returns true, so the view takes every touch event, but none of them changes
            // the maze.
            return true;
        }


        /**
         * 已选中的路径
         */
        List<RectangleView> selectViews = new ArrayList<>();
        /**
         * 回溯法的栈
         */
        Stack<Rectangle> stack = new Stack<>();
    }

    /**
     * 迷宫中的单元格，记录索引、相邻单元、墙壁和访问状态
     */
    class Rectangle {
        /**
         * 单元索引
         */
        private int index;
        /**
         * 行列索引
         */
        private int indexX;
        private int indexY;
        /**
         * 在本行中的索引
         */
        private int indexInRow;
        /**
         * 是否已访问过
         */
        private boolean visited = false;
        /**
         * Left, right, top and bottom stay null at the grid edge; they are used only to work out
         * which walls to open.
         */
        private Rectangle left;
        private Rectangle right;
        private Rectangle top;
        private Rectangle bottom;
        /**
         * 墙壁
         */
        private boolean leftWall = true;
        /**
         * All four walls start standing, so a new grid is fully closed until the carver opens
         * them.
         */
        private boolean rightWall = true;
        private boolean topWall = true;
        private boolean bottomWall = true;

        /**
         * 邻居单元
         */
        private List<Rectangle> neighbors = new ArrayList<>();

        public int getIndexInRow() {
            return indexInRow;
        }

        public void setIndexInRow(int indexInRow) {
            this.indexInRow = indexInRow;
        }

        public boolean isVisited() {
            return visited;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }

        public Rectangle getTop() {
            return top;
        }

        public void setTop(Rectangle top) {
            this.top = top;
        }

        public Rectangle getBottom() {
            return bottom;
        }

        public void setBottom(Rectangle bottom) {
            this.bottom = bottom;
        }

        public Rectangle getLeft() {
            return left;
        }

        public void setLeft(Rectangle left) {
            this.left = left;
        }

        public Rectangle getRight() {
            return right;
        }

        public void setRight(Rectangle right) {
            this.right = right;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public List<Rectangle> getNeighbors() {
            return neighbors;
        }

        public void setNeighbors(List<Rectangle> neighbors) {
            this.neighbors = neighbors;
        }

        /**
         * Counts only neighbours not yet visited; the carver uses it to decide whether a cell is
         * worth pushing.
         */
        public int getNoVisitedNeighborCount() {
            int count = 0;
            for (Rectangle rectangle : this.neighbors) {
                if (!rectangle.isVisited()) {
                    ++count;
                }
            }
            return count;
        }

        /**
         * Picks one unvisited neighbour at random with equal chance, or returns null when there is
         * none. Example: with neighbours 1 and 10 both unvisited, each is returned half the time.
         */
        public Rectangle getNoVisitedNeighbor() {
            List<Rectangle> noVisitedNeighbors = new ArrayList<>();
            for (Rectangle rectangle : this.neighbors) {
                if (!rectangle.isVisited()) {
                    noVisitedNeighbors.add(rectangle);
                }
            }
            Rectangle r = null;
            if (noVisitedNeighbors.size() > 0) {
                r = noVisitedNeighbors.get(new Random().nextInt(noVisitedNeighbors.size()));
            }
            return r;
        }

        public boolean isLeftWall() {
            return leftWall;
        }

        public void setLeftWall(boolean leftWall) {
            this.leftWall = leftWall;
        }

        public boolean isRightWall() {
            return rightWall;
        }

        public void setRightWall(boolean rightWall) {
            this.rightWall = rightWall;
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
    }

    /**
     * 用于记录矩形变为视图后的样式
     */
    class RectangleView {
        /**
         * The same index as the Rectangle it was built from, so rectangleViews[i] belongs to
         * rectangles[i].
         */
        private int index;
        private Path path;
        /**
         * The cell's square in grid coordinates; onDraw and getPrintDraw place the arrows with it.
         */
        private RectF rect;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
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
}

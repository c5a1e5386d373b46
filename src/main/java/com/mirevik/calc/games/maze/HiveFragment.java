/*
 * Runs a hexagon-shaped maze of hexagonal cells inside a fragment and can export it as a printable
 * page. After layout, the fragment asks GameView to build the maze for the chosen size. GameView
 * builds a flat, row-by-row array of Hive cells and links each cell to its up to six neighbours.
 * It then removes walls by a randomized depth-first walk, opens an entry and an exit, and turns
 * the remaining walls into one HiveView path per cell for drawing. The menu can rebuild the maze
 * at a new size, rebuild it at the same size, or draw the same cells at print scale into a bitmap.
 * That bitmap is saved and handed to PrintTemplateActivity.
 */
package com.mirevik.calc.games.maze;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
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

// 蜂巢迷宫
public class HiveFragment extends Fragment {

    /**
     * When true, the generator logs a message once the carving walk has finished.
     */
    private static final boolean debug = false;
    private static final String TAG = HiveFragment.class.getSimpleName();
    FragmentShapesMazeBinding binding;

    /**
     * levelNames and levels are parallel arrays indexed by levelDialogSelectedPosition. Each value
     * is the number of cells along each side of the big hexagon.
     */
    private String [] levelNames = {"6","8","10","12","15","20","30"};
    private int [] levels = {6,8,10,12,15,20,30};
    /**
     * Index into levels. The default of 2 starts the game with 10 cells per side.
     */
    private int levelDialogSelectedPosition = 2;
    private GameView gameView;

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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is created in code and given R.id.game_view so the ConstraintSet below can
        // refer to it by id.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The content area excludes this padding, and init sizes the cells from the content width
        // only. The top gets 48dp; the sides and bottom get 16dp.
        int padding16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int padding_top = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        gameView.setPadding(padding16, padding_top, padding16 , padding16);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        // Target id 0 is the parent in ConstraintSet. Pinning all four sides and using
        // MATCH_CONSTRAINT makes the view fill the layout.
        constraintSet.connect(gameView.getId(), TOP,0,TOP, 0);
        constraintSet.connect(gameView.getId(), END,0,END, 0);
        constraintSet.connect(gameView.getId(), START,0,START, 0);
        constraintSet.connect(gameView.getId(), BOTTOM,0,BOTTOM, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(binding.constraintLayout);
        // init runs in a post so it happens after layout. init reads getWidth(), and before layout
        // the width is still 0, so every cell would have zero size.
        gameView.post(() -> gameView.init(levels[levelDialogSelectedPosition]));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //填充菜单项
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Picking a size stores the chosen index and rebuilds the maze at once. Refresh and print
     * later reuse that stored index.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title) // 设置对话框标题
                .setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
                    // 用户选择了一个等级，执行相应的逻辑
                    levelDialogSelectedPosition = which;
                    gameView.init(levels[levelDialogSelectedPosition]);
                    // 关闭对话框
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Level opens the size picker. Refresh builds a new random maze at the current size. Print
        // renders the current maze to an image.
        int id = item.getItemId();
        if (id == R.id.action_level) {
            // 更改游戏等级, 弹出等级选择框
            showLevelDialog();
            return true;
        } else if (id == R.id.action_refresh) {
            // 重置游戏,生成新的游戏数据
            gameView.init(levels[levelDialogSelectedPosition]);
            return true;
        } else if (id == R.id.action_print) {
            // 弹出打印界面
            gameView.getPrintDraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 自定义视图类
     */
    class GameView extends View {
        /**
         * Cells along each side of the outer hexagon. The grid has 2*level-1 rows.
         */
        private int level;
        private final float SQRT3 = (float) Math.sqrt(3);
        /**
         * Set only at the end of init. onDraw paints nothing but the background until hiveViews
         * exists.
         */
        private boolean initialized = false;
        private Paint startPaint; // 起点填充
        private Paint exitPaint; // 出口填充
        private Paint linePaint; // 绘制线条
        private Paint wallLinePaint; // 绘制线条
        private Paint fillPaint; // 绘制填充
        private TextPaint textPaint; // 绘制文字

        private Drawable arrawDrawable; // 出入口箭头 图标

        /**
         * Half the side length of a pointed-top hexagon, equal to perLength/√3. Each vertical edge
         * is 2*triangleHeight long, the top and bottom tips stick out by triangleHeight, and rows
         * are 3*triangleHeight apart.
         */
        private float triangleHeight; // 三角形高度
        private float perLength; // 六边形宽度的一半
        private int centerLineSize;  // 中间一行 Hive 的个数
        private int lineSize;  // Hive 的总行数
        /**
         * Full maze height: every row adds 3*triangleHeight and the last row's bottom tip adds one
         * more. For level 10 that is 19*3+1 = 58 triangleHeight.
         */
        private float hiveHeight;  // 边为level的六边型 高度
        /**
         * All cells in row-major order. A cell's array position equals its index, and hiveViews is
         * laid out in the same order.
         */
        private Hive [] hives;
        private HiveView [] hiveViews;
        private int startIndex; // 入口 所在的Hiveview 序号
        private int endIndex; // 出口 所在的Hiveview 序号
        /**
         * Cells that still had more than one unvisited neighbour when the walk left them. It is
         * cleared at the start of each generation.
         */
        Stack<Hive> stack = new Stack<>();

        List<HiveView> selectViews = new ArrayList<>();

        public GameView(Context context) {
            super(context);
            // One arrow icon, 16dp square, is reused for both the entry and exit markers on
            // screen.
            arrawDrawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_arrow_back_black_24dp);
            int padding16 = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp16);
            arrawDrawable.setBounds(0, 0, padding16, padding16); // 设置图标大小
        }

        /**
         * Rebuilds everything from scratch with fresh Hive objects. That is why every wall starts
         * closed and every visited flag starts false, whether this is a refresh or a size change.
         */
        public void init(int level) {
            this.level = level;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
            startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));

            // 算出所有的Hive 的数量
            int hivesCount = 1; // 1 + 6*1 + 6*2 + ... + 6*(level-1)
            // The total is 1 + 3*level*(level-1). For level 6: 1 + 3*6*5 = 91, which matches the
            // row lengths 6,7,8,9,10,11,10,9,8,7,6.
            for (int i = 1; i < level; i++) {
                hivesCount += 6 * i;
            }
            hives = new Hive[hivesCount];
            lineSize = centerLineSize = 2 * level - 1;  // 中间一行的 Hive 个数，同时也是总行数
            int top_half = level - 1;
            int bottom_half = level - 1;
            int[] lineSizes = new int[lineSize];
            // Rows 0..level-1 grow by one cell each, from level cells up to 2*level-1 in the
            // middle row.
            for (int i = 0; i <= top_half; i++) {
                lineSizes[i] = level + i;
            }
            // Lower rows shrink back: length is 3*level-2-row. For level 6, row 6 has 10 cells and
            // row 10 (the last row) has 6.
            for (int i = top_half + 1; i < lineSize; i++) {
                lineSizes[i] = centerLineSize - (i - level) - 1;
            }
            int hiveIndex = 0;
            // Numbers the cells left to right, top to bottom. Each cell records its row, column,
            // row length and whether it ends its row; the neighbour arithmetic below depends on
            // these.
            for (int row = 0; row < lineSize; row++) {
                for (int col = 0 ; col < lineSizes[row]; col ++) {
                    hives[hiveIndex] = new Hive();
                    hives[hiveIndex].setIndex(hiveIndex);
                    hives[hiveIndex].setIndexInRow(col);
                    hives[hiveIndex].setRowId(row);
                    hives[hiveIndex].setHeadInLine(col == 0);
                    hives[hiveIndex].setTailInLine(col == (lineSizes[row] - 1));
                    hives[hiveIndex].setLineCount(lineSizes[row]);
                    hiveIndex++;
                }
            }

            // Neighbours are found by index arithmetic. Above the middle, the next row is one cell
            // longer; from the middle down, it is one shorter. Above and at the middle, the
            // previous row is one shorter; below it, one longer. Each cell adds its neighbours to
            // its list in this order: right, left, leftBottom, rightBottom, leftTop, rightTop.
            for (int i = 0; i < hives.length; i++) {
                if (!hives[i].isTailInLine()) {
                    hives[i].setRight(hives[i+1]);
                    hives[i].getNeighbors().add(hives[i+1]);
                }
                if (!hives[i].isHeadInLine()) {
                    hives[i].setLeft(hives[i-1]);
                    hives[i].getNeighbors().add(hives[i-1]);
                }
                // Below-left exists unless this is the last row, or this is the first cell of a
                // row at or under the middle, whose next row is shorter.
                if (hives[i].getRowId() < lineSize - 1 && (hives[i].getRowId() < bottom_half || !hives[i].isHeadInLine()) ) {
                    if (hives[i].getRowId() < bottom_half) {
                        // The next row is longer, so the same column in it sits down-left.
                        // Example, level 2 (rows 0-1, 2-4, 5-6): cell 0 gets 2 as leftBottom and 3
                        // as rightBottom.
                        hives[i].setLeftBottom(hives[i + hives[i].getLineCount()]);
                        hives[i].getNeighbors().add(hives[i + hives[i].getLineCount()]);
                    } else {
                        // The next row is shorter, so down-left is one column to the left. Level
                        // 2: middle cell 3 gets 5 as leftBottom and 6 as rightBottom.
                        hives[i].setLeftBottom(hives[i + hives[i].getLineCount() - 1]);
                        hives[i].getNeighbors().add(hives[i + hives[i].getLineCount() - 1]);
                    }
                }
                if (hives[i].getRowId() < lineSize - 1 && (hives[i].getRowId() < bottom_half || !hives[i].isTailInLine())) {
                    if (hives[i].getRowId() < bottom_half) {
                        hives[i].setRightBottom(hives[i + hives[i].getLineCount() + 1]);
                        hives[i].getNeighbors().add(hives[i + hives[i].getLineCount() + 1]);
                    } else {
                        hives[i].setRightBottom(hives[i + hives[i].getLineCount()]);
                        hives[i].getNeighbors().add(hives[i + hives[i].getLineCount()]);
                    }
                }
                // Above-left exists unless this is row 0, or this is the first cell of a row at or
                // above the middle, whose previous row is shorter.
                if (hives[i].getRowId() > 0 && (hives[i].getRowId() > bottom_half || !hives[i].isHeadInLine()) ) {
                    if (hives[i].getRowId() <= top_half) {
                        // The previous row is shorter, so up-left is column-1 there, which comes
                        // to index-lineCount. Level 2: cell 3 gets 0 as leftTop and 1 as rightTop.
                        hives[i].setLeftTop(hives[i - hives[i].getLineCount()]);
                        hives[i].getNeighbors().add(hives[i - hives[i].getLineCount()]);
                    } else {
                        // The previous row is longer, so up-left is the same column there. Level
                        // 2: cell 5 (lineCount 2) gets 2 as leftTop and 3 as rightTop.
                        hives[i].setLeftTop(hives[i - hives[i].getLineCount() - 1]);
                        hives[i].getNeighbors().add(hives[i - hives[i].getLineCount() - 1]);
                    }
                }
                if (hives[i].getRowId() > 0 && (hives[i].getRowId() > bottom_half || !hives[i].isTailInLine())) {
                    if (hives[i].getRowId() <= top_half) {
                        hives[i].setRightTop(hives[i - hives[i].getLineCount() + 1]);
                        hives[i].getNeighbors().add(hives[i - hives[i].getLineCount() + 1]);
                    } else {
                        hives[i].setRightTop(hives[i - hives[i].getLineCount()]);
                        hives[i].getNeighbors().add(hives[i - hives[i].getLineCount()]);
                    }
                }
            }
            int contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            // The middle row has centerLineSize hexagons, each 2*perLength wide, so it fills the
            // content width exactly. Example: 1000px wide at level 10 gives 1000/38 ≈ 26.3px.
            perLength = contentWidth * 1.0f / (centerLineSize * 2);
            triangleHeight = perLength / SQRT3;
            hiveHeight = triangleHeight * lineSize * 3 + triangleHeight;

            // The entry is the first cell of the top row and the exit is the last cell of the
            // bottom row.
            startIndex = 0;
            endIndex = hivesCount - 1;
            // Must run after all neighbour links exist and before genViewSize, because the paths
            // only draw walls that are still standing.
            genRecursiveBacktracker(); // 使用递归回溯法生成 迷宫

            // 打开入口和出口的墙壁
            hives[startIndex].setLeftTopWall(false);
            hives[endIndex].setRightBottomWall(false);

            hiveViews = genViewSize(perLength);
            initialized = true;
            invalidate();
        }

        /**
         * Builds the drawing data for each cell at any scale from the current wall flags. Both the
         * screen (perLength) and the print page (printPerLength) use it.
         */
        private HiveView[] genViewSize(float perLength) {
            float triangleHeight = perLength / SQRT3;
            HiveView [] hivepaths = new HiveView[hives.length];
            for (int i = 0 ; i < hives.length; i++) {
                Hive hive = hives[i];
                // Shorter rows are shifted right by half a hexagon for each cell they lack,
                // compared with the middle row, which centres every row. top is the y of the
                // upper vertical edge's top end; the top vertex sits one triangleHeight above it.
                float left = (centerLineSize - hive.getLineCount()) * perLength + hive.getIndexInRow() * 2 * perLength;
                // Example: row 2 has its upper vertical edge starting at 7*triangleHeight, so row
                // 0's top tip lands on y = 0.
                float top = triangleHeight + hive.getRowId() * (3 * triangleHeight);
                // 绘制线条
                Path path = new Path();
                // Each standing wall is its own moveTo/lineTo segment, going clockwise from the
                // upper-left vertex. Carving clears a shared wall on both cells at once, so a
                // shared edge is drawn by both cells on the same coordinates or by neither.
                if (hive.isLeftTopWall()) {
                    path.moveTo(left, top);
                    path.lineTo(left + perLength, top - triangleHeight);
                }
                if (hive.isRightTopWall()) {
                    path.moveTo(left + perLength, top - triangleHeight);
                    path.lineTo(left + 2 * perLength, top);
                }
                if (hive.isRightWall()) {
                    path.moveTo(left + 2 * perLength, top);
                    path.lineTo(left + 2 * perLength, top + 2 * triangleHeight);
                }
                if (hive.isRightBottomWall()) {
                    path.moveTo(left + 2 * perLength, top + 2 * triangleHeight);
                    path.lineTo(left + perLength, top + 3 * triangleHeight);
                }
                if (hive.isLeftBottomWall()) {
                    path.moveTo(left + perLength, top + 3 * triangleHeight);
                    path.lineTo(left , top + 2 * triangleHeight);
                }
                if (hive.isLeftWall()) {
                    path.moveTo(left , top + 2 * triangleHeight);
                    path.lineTo(left , top );
                }
                hivepaths[i] = new HiveView(path);
                // The rectangle spans only the vertical-edge band, without the pointed tips.
                // onDraw and getPrintDraw use its corners to place the arrow icons.
                RectF rectF = new RectF(left, top , left + 2 * perLength, top + 2 * triangleHeight);
                hivepaths[i].setRect(rectF);
                hivepaths[i].setIndex(hive.getIndex());
            }
            return hivepaths;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            //  绘制 迷宫图形
            if (initialized) {
                canvas.save();
                // Paths are in content coordinates, so the padding is applied once here. The outer
                // save/restore undoes this shift after the arrows are drawn.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (HiveView hiveView : hiveViews) {
                    canvas.drawPath(hiveView.getPath(), linePaint);
                }
                // 绘制入口 和出口
                canvas.save();
                // The entry arrow is anchored at the start cell's upper-left vertex, where its
                // opened upper-left wall begins. It is turned -120° around its own top-left
                // corner.
                canvas.translate(hiveViews[startIndex].getRect().left, hiveViews[startIndex].getRect().top);
                canvas.rotate(-120f, 0, 0);
                arrawDrawable.draw(canvas); // 绘制箭头
                canvas.restore();
                canvas.save();
                // The exit arrow is placed relative to the exit cell's lower-right corner.
                // Example: with a 52px-wide cell and a 48px icon, (26-48)/2 = -11, so the anchor
                // sits 11px right of the rectangle and two icon heights below it.
                canvas.translate(hiveViews[endIndex].getRect().right - (hiveViews[endIndex].getRect().width() / 2 - arrawDrawable.getBounds().width())  / 2,  hiveViews[endIndex].getRect().bottom + 2 * arrawDrawable.getBounds().height());
                canvas.rotate(-120f, 0, 0);
                arrawDrawable.draw(canvas); // 绘制箭头
                canvas.restore();
                canvas.restore();
            }
        }

        /**
         * Clearing the stack matters because a previous walk ends only when the stack is empty,
         * and this keeps each generation independent.
         */
        private void genRecursiveBacktracker() {
            stack.clear();
            startRecursiveBacktracker(hives[startIndex]);
        }

        /**
         * An iterative depth-first walk. It moves to a random unvisited neighbour, removes the
         * wall between the two cells, and pops back to an earlier fork at each dead end. Every
         * cell on the connected grid is reached, so the passages form a tree with exactly one
         * route between any two cells.
         */
        private void startRecursiveBacktracker(Hive current) {
            while (true) {
            current.setVisited(true);
            // A cell with exactly one unvisited neighbour is not pushed: after that neighbour is
            // taken, nothing would be left to come back for. A popped cell whose options were used
            // up elsewhere just leads to another pop.
            if (current.getNoVisitedNeighborCount() > 1) {
                stack.push(current);
            }
            Hive neighbor = current.getNoVisitedNeighbor();
            if (neighbor != null) {
                // The chosen neighbour is marked visited before the next step, so the same
                // cell cannot be handed out twice from different branches.
                neighbor.setVisited(true);
                // Walls are cleared in opposite pairs: left↔right, leftTop↔rightBottom,
                // rightTop↔leftBottom. Both cells then agree on the opening.
                if (current.getLeft() != null && current.getLeft() == neighbor) {
                    current.setLeftWall(false);
                    neighbor.setRightWall(false);
                } else if (current.getRight() != null && current.getRight() == neighbor) {
                    current.setRightWall(false);
                    neighbor.setLeftWall(false);
                }else if (current.getLeftTop() != null && current.getLeftTop() == neighbor) {
                    current.setLeftTopWall(false);
                    neighbor.setRightBottomWall(false);
                } else if (current.getRightTop() != null && current.getRightTop() == neighbor) {
                    current.setRightTopWall(false);
                    neighbor.setLeftBottomWall(false);
                } else if (current.getRightBottom() != null && current.getRightBottom() == neighbor) {
                    current.setRightBottomWall(false);
                    neighbor.setLeftTopWall(false);
                } else if (current.getLeftBottom() != null && current.getLeftBottom() == neighbor) {
                    current.setLeftBottomWall(false);
                    neighbor.setRightTopWall(false);
                }
                current = neighbor;
            } else {
                if (stack.isEmpty()) {
                    if (debug) Log.e(TAG, "startRecursiveBacktracker: generation end");
                    return;
                } else {
                    current = stack.pop();
                }
            }
            }

        }


        /**
         * Renders the current maze onto a fixed-size page, saves it as a PNG, and opens the print
         * screen with its Uri. It needs init to have run, because it reads hives, centerLineSize,
         * lineSize and the entry/exit indices.
         */
        public void getPrintDraw() {

            String name = getString(R.string.maze_hive);
            // Page size in pixels. Every later coordinate is an absolute value on this page.
            int width = 1800;
            int height = 2750;
            // RGB_565 has no alpha, which is why the page is first filled with white.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint dashedPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[] {8,8,8}, 8);
            TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.2f * 50);
            Paint paint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1.0f);
            int title_top = 150;
            // The title box is 1400 wide and is shifted right by 200, so its centre lands at x =
            // 900, the middle of the page. The baseline is offset by half the font's top+bottom
            // metrics to centre the text vertically in the box.
            RectF rectF = new RectF(0, 0, 1400, title_top);
            // 计算文本的基线位置
            float baselineY = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
            Drawable arrawDrawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_arrow_back_black_24dp);
            arrawDrawable.setBounds(0, 0, 50, 50); // 设置图标大小

            canvas.save();
            canvas.translate(200, title_top);
            canvas.drawText(name, rectF.centerX() , baselineY, textPaint);
            canvas.restore();
            // 开始绘制 蜂巢迷宫
            float printPerLength = 1500 * 1.0f / (centerLineSize * 2);
            // The cells are redrawn at print scale from the same walls, so the page shows the maze
            // currently on screen. The screen's hiveViews are left unchanged. The maze is 1500
            // wide and is shifted 150 in, leaving 150 on each side.
            HiveView [] hivepaths = genViewSize(printPerLength);
            float printTriangleHeight = printPerLength / SQRT3;
            // Uses the same height formula as hiveHeight.
            float newHeight = lineSize * 3 * printTriangleHeight + printPerLength / SQRT3;
            canvas.save();
            // Centres the maze vertically, then moves it 50 lower. For level 10:
            // printTriangleHeight ≈ 22.79, newHeight ≈ 58*22.79 ≈ 1322, so top_padding ≈ 50 + 714
            // = 764.
            float top_padding = 50 + (height - newHeight) / 2 ;
            canvas.translate(150, top_padding);
            for (HiveView hiveView : hivepaths) {
                canvas.drawPath(hiveView.getPath(), paint);
            }
            canvas.save();
            // The print arrow is 50px and is raised 50 above the start cell's upper-left vertex
            // before being turned like the on-screen one.
            canvas.translate(hivepaths[startIndex].getRect().left, hivepaths[startIndex].getRect().top - 50);
            canvas.rotate(-120f, 0, 0);
            arrawDrawable.draw(canvas); // 绘制箭头
            canvas.restore();
            canvas.save();
            // Every print rectangle is 2*printPerLength wide, so taking the width from the start
            // cell gives the same value as taking it from the exit cell.
            canvas.translate(hivepaths[endIndex].getRect().right - (hivepaths[startIndex].getRect().width() / 2 - 50)  / 2,  hivepaths[endIndex].getRect().bottom + 100);
            canvas.rotate(-120f, 0, 0);
            arrawDrawable.draw(canvas); // 绘制箭头
            canvas.restore();
            canvas.restore();
            // 绘制底部版权信息
            textPaint.setTextScaleX(1f);
            // The footer reuses the title paint at half size, right-aligned so both lines end at x
            // = 1650.
            textPaint.setTextSize(50 * 0.5f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            Drawable logoDrawable = ContextCompat.getDrawable(getContext(),R.drawable.print_logo);
            // The logo fills the 100px strip below the dashed separator at y = 2650.
            logoDrawable.setBounds(150, 2650, 250, 2750); // 设置图标大小
            logoDrawable.draw(canvas); // 绘制 logo
            canvas.drawLine(0, 2650,1800, 2650, dashedPaint);
            String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
            canvas.drawText(intro, 1650, 2650 + 50 / 2 , textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
            canvas.drawText(copyright,1650, 2650 + 50 * 1.5f, textPaint);
            // The saved image's Uri goes to PrintTemplateActivity under the "imageUri" extra,
            // followed by a slide transition.
            Uri imageUri = new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
        }

        /**
         * Returning true claims every touch on the maze view without changing anything, so the
         * drawing has no touch interaction.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * 每个六边形个体 Hive，保存与周围六边形的相邻关系和墙壁状态
     * */
    class Hive {
        /**
         * Same value as this cell's position in the hives array.
         */
        private int index; // 在所有Hives 的索引

        private Hive left; // 六边型  左边的子六边型
        private Hive right; // 六边型 右边的子六边型

        private Hive leftTop; // 六边型  左上的子六边型
        private Hive leftBottom; // 六边型  左下的子六边型

        private Hive rightTop; // 六边型 右上的子六边型
        private Hive rightBottom; // 六边型 右下的子六边型

        private int rowId; // 所在的行 从上 到 下
        private int indexInRow; // 在同一层 对应的 位置 从左 到 右

        private int lineCount; // 第 rowId 层 的 Hive 个数

        private boolean headInLine; // 第一个六边型
        private boolean tailInLine; // 当前的一行 最后一个六边型


        /**
         * Set as the carving walk reaches the cell. A cell already marked visited is never offered
         * as a neighbour again.
         */
        private boolean visited = false; // 顶点 是否已经被 访问
        /**
         * All six walls start closed. Carving and the entry/exit openings only ever set them to
         * false.
         */
        private boolean leftWall = true; // 左侧有墙壁
        private boolean leftTopWall = true; // 左上侧有墙壁
        private boolean rightTopWall = true; // 右上侧有墙壁
        private boolean rightWall = true; // 右侧有墙壁
        private boolean rightBottomWall = true; // 右下侧有墙壁
        private boolean leftBottomWall = true; // 左下侧有墙壁

        /**
         * Holds only the neighbours that exist. Up to six entries are added in a fixed order
         * during init, so edge cells have fewer.
         */
        private List<Hive> neighbors = new ArrayList<>(); // 该顶点 周围的  六边型顶点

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

        public Hive getLeftTop() {
            return leftTop;
        }

        public void setLeftTop(Hive leftTop) {
            this.leftTop = leftTop;
        }

        public Hive getRightTop() {
            return rightTop;
        }

        public void setRightTop(Hive rightTop) {
            this.rightTop = rightTop;
        }

        public Hive getRightBottom() {
            return rightBottom;
        }

        public void setRightBottom(Hive rightBottom) {
            this.rightBottom = rightBottom;
        }

        public Hive getLeftBottom() {
            return leftBottom;
        }

        public void setLeftBottom(Hive leftBottom) {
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

        public Hive getLeft() {
            return left;
        }

        public void setLeft(Hive left) {
            this.left = left;
        }

        public Hive getRight() {
            return right;
        }

        public void setRight(Hive right) {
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

        public void setIndexInRow(int indexInRow) {
            this.indexInRow = indexInRow;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<Hive> getNeighbors() {
            return neighbors;
        }

        public void setNeighbors(List<Hive> neighbors) {
            this.neighbors = neighbors;
        }

        /**
         * 获取邻值 中 未访问的 顶点数
         * @return 未访问的相邻顶点个数
         */
        public int getNoVisitedNeighborCount() {
            // Counts unvisited neighbours at the moment of the call. The walk uses this to decide
            // whether to push the cell for later.
            int result = 0;
            for (Hive edge : neighbors) {
                if (!edge.isVisited()) {
                    result++;
                }
            }
            return result;
        }

        /**
         * Picks uniformly at random among neighbours not yet visited and returns null when none
         * are left. The walk treats null as a dead end.
         */
        public Hive getNoVisitedNeighbor() {
            List<Hive> result = new ArrayList<>();
            for (Hive edge : neighbors) {
                if (!edge.isVisited()) {
                    result.add(edge);
                }
            }
            if (result.size() > 0) {
                // A new Random is created on each call, so mazes are not reproducible from a seed.
                return result.get(new Random().nextInt(result.size()));
            }
            return null;
        }
    }

    /**
     * 六边型的绘制信息
     */
    class HiveView {
        /**
         * Covers the cell's vertical-edge band only, in the same coordinate space as the path.
         */
        private RectF rect; // view 包裹的矩形
        private Path path; // 只存储当前view 的 绘制路径， 不存储 左上角偏移量
        private int index; // 当前view 在 array中 的index

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * The path holds only the wall segments left standing when it was built. It does not
         * follow later wall changes unless genViewSize runs again.
         */
        public HiveView(Path path) {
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
}

/*
 * Shows a circular maze of concentric rings, each split into equal segments, and lets the user
 * pick a size, build a new maze or print it. The fragment parses the chosen "rings x segments"
 * level and passes it to GameView.init. init builds a grid of CircleBlock cells linked to their
 * left, right, inner and outer neighbours, carves passages with a randomized depth-first
 * backtracker, opens one outer arc, and turns each cell's remaining walls into a Path held by a
 * CircleBlockView. onDraw strokes those paths, and the print action rebuilds them at a fixed
 * bitmap scale from the same wall data.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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
 * 圆圈无规则等分迷宫
 */
public class CircleUnevenDivisionFragment extends Fragment {
    private static final String TAG = CircleUnevenDivisionFragment.class.getSimpleName();

    /**
     * View binding for the maze layout; GameView is added into its constraintLayout at runtime.
     */
    FragmentShapesMazeBinding binding;
    private GameView gameView;

    /**
     * Labels shown in the level dialog. The dialog's index is also used to read levels, so both
     * arrays must keep the same length and order.
     */
    private final String[] levelNames = new String[]{
            "6x2", "6x3", "6x8",
            "8x2", "8x3", "8x4", "8x8",
            "10x2", "10x3", "10x5", "10x8",
            "10x2", "10x3", "10x6", "10x10",
            "12x2", "12x3", "12x6", "12x10",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12", "20x16",
            "30x2", "30x3", "30x4", "30x6", "30x8", "30x10", "30x12", "30x16", "30x20", "30x24", "30x30"};//关卡名称
    /**
     * Each entry is "rings x segments" and is parsed by initGame; "8x3" gives 8 rings of 3 cells,
     * 24 blocks in all.
     */
    private final String[] levels = new String[]{
            "6x2", "6x3", "6x8",
            "8x2", "8x3", "8x4", "8x8",
            "10x2", "10x3", "10x5", "10x8",
            "10x2", "10x3", "10x6", "10x10",
            "12x2", "12x3", "12x6", "12x10",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12", "20x16",
            "30x2", "30x3", "30x4", "30x6", "30x8", "30x10", "30x12", "30x16", "30x20", "30x24", "30x30"};//关卡

    /**
     * Shared index into both levels and levelNames. It starts at 0, so the first game is 6x2 and
     * the dialog opens with the current level checked.
     */
    private int levelDialogSelectedPosition = 0;//用户关卡对话框选择

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the level, refresh and print actions would not appear.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 添加游戏View
        gameView = new GameView(getContext());
        // The id lets ConstraintSet address the view, because constraints are keyed by view id.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        int paddingLeft = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int paddingTop = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        // 16dp on the left, right and bottom and 48dp on top; init sizes the maze from the width
        // inside these paddings.
        gameView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingLeft);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT in both directions, with all four edges pinned to the parent, makes the
        // view fill the layout.
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Applying the set sizes the view only at the next layout pass, so initGame below is
        // posted rather than called. init reads getWidth and getHeight, which are 0 before layout,
        // and every radius would then be 0.
        set.applyTo(binding.constraintLayout);

        // 布局完成后初始化游戏
        gameView.post(() -> initGame());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the level, refresh and print items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private void showLevelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.levels_dialog_title);
        // The current index is pre-checked. Picking an entry stores its index, builds a maze of
        // that size at once and closes the dialog with no confirm button.
        builder.setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
            levelDialogSelectedPosition = which;
            initGame();
            dialog.dismiss();
        });
        builder.create().show();
    }


    private void initGame() {
        // Splits the level string at "x": the first number is the ring count and the second the
        // number of segments per ring, so "10x5" gives 10 rings of 5 cells.
        String[] levelXArray = levels[levelDialogSelectedPosition].split("x");
        int circleRingSize = Integer.parseInt(levelXArray[0]);
        int splitSize = Integer.parseInt(levelXArray[1]);
        gameView.init(circleRingSize, splitSize);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (itemId == R.id.action_refresh) {
            // Keeps the current level but yields a new random maze, because init creates fresh
            // blocks and the backtracker picks neighbours at random.
            initGame();
            return true;
        } else if (itemId == R.id.action_print) {
            // Renders the maze now on screen into a printable bitmap and opens the print screen;
            // it relies on init having built a maze.
            gameView.getPrintDraw();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }


    /**
     * 图形迷宫的每个实际数据方格
     */
    class CircleBlock {
        /**
         * Starts false on every new block. The backtracker sets it on arrival and only steps to
         * neighbours where it is still false.
         */
        private boolean visited = false;
        /**
         * Set once in init. inner is the same segment one ring closer to the centre (index -
         * splitSize) and outer is one ring further out (index + splitSize); inner stays null on
         * ring 0 and outer stays null on the last ring.
         */
        private CircleBlock inner;
        private CircleBlock outer;
        /**
         * left is index - 1 and right is index + 1 within the same ring. Both wrap at segment 0
         * and at segment splitSize - 1, so each ring forms a closed loop.
         */
        private CircleBlock left;
        private CircleBlock right;

        /**
         * A block owns only the radial wall toward its left neighbour; the wall toward its right
         * neighbour is that neighbour's left wall. Both flags start true and the backtracker
         * clears them.
         */
        private boolean leftWall;// 是否有左墙
        /**
         * The curved wall is the block's outer arc, which it shares with its outer neighbour; the
         * arc on its inner side belongs to the inner neighbour.
         */
        private boolean curveWall;// 是否有弧形墙

        /**
         * Position in blocks, equal to indexY * splitSize + indexX.
         */
        private int index;// 编号
        private int indexX;// 在每一圈中的序号
        private int indexY;// 第几圈

        /**
         * init fills it in the order left, right, inner, outer, skipping inner on ring 0 and outer
         * on the last ring. With 2 segments, left and right are the same block, so it is listed
         * twice.
         */
        private List<CircleBlock> neighbors = new ArrayList<>();// 相邻格子（左、右、内、外）

        public boolean isVisited() {
            return visited;
        }
        public void setVisited(boolean visited) {
            this.visited = visited;
        }
        public CircleBlock getInner() {
            return inner;
        }
        public void setInner(CircleBlock inner) {
            this.inner = inner;
        }
        public CircleBlock getOuter() {
            return outer;
        }
        public void setOuter(CircleBlock outer) {
            this.outer = outer;
        }
        public CircleBlock getLeft() {
            return left;
        }
        public void setLeft(CircleBlock left) {
            this.left = left;
        }
        public CircleBlock getRight() {
            return right;
        }
        public void setRight(CircleBlock right) {
            this.right = right;
        }
        public boolean isLeftWall() {
            return leftWall;
        }
        public void setLeftWall(boolean leftWall) {
            this.leftWall = leftWall;
        }
        public boolean isCurveWall() {
            return curveWall;
        }
        public void setCurveWall(boolean curveWall) {
            this.curveWall = curveWall;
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
        public List<CircleBlock> getNeighbors() {
            return neighbors;
        }
        public void setNeighbors(List<CircleBlock> neighbors) {
            this.neighbors = neighbors;
        }

        /**
         * Counts list entries, so a block listed twice counts twice. The backtracker pushes a
         * block only when this count is above 1.
         */
        public int getNoVisitedNeighborCount() {
            int count = 0;
            for (CircleBlock neighbor : neighbors) {
                if (!neighbor.isVisited()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Collects the unvisited entries and picks one uniformly by position, so a duplicated
         * neighbour is twice as likely. It returns null when none are left, which ends that branch
         * of the walk.
         */
        public CircleBlock getNoVisitedNeighbor() {
            List<CircleBlock> tempList = new ArrayList<>();
            for (CircleBlock neighbor : neighbors) {
                if (!neighbor.isVisited()) {
                    tempList.add(neighbor);
                }
            }
            if (tempList.size() > 0) {
                return tempList.get(new Random().nextInt(tempList.size()));
            } else {
                return null;
            }
        }
    }


    /**
     * 每个实际数据方格对应的View
     */
    class CircleBlockView {
        /**
         * Outline of the block's drawn walls: its left radial line (outside ring 0) plus a full or
         * shortened outer arc.
         */
        private Path path;
        /**
         * Outer radius of the block's ring, stored with the path.
         */
        private float radius;

        public float getRadius() {
            return radius;
        }
        public void setRadius(float radius) {
            this.radius = radius;
        }
        public Path getPath() {
            return path;
        }
        public void setPath(Path path) {
            this.path = path;
        }
    }


    /**
     * 游戏界面
     */
    class GameView extends View {

        private int circleRingSize;// 圆圈
        private int splitSize;//等分
        /**
         * Set in init to 360 / splitSize, for example 60 for 6 segments.
         */
        private float angle;      //格子中心角度
        /**
         * Guards onDraw, which has no paths until init has built blockViews.
         */
        private boolean initialized = false; // 是否初始化完成
        /**
         * The maze walk starts from block 0, segment 0 of the innermost ring; endIndex is set by
         * init to the last block.
         */
        private int startIndex = 0;  // 起点下标
        private int endIndex = 0;//终点下标

        private TextPaint textPaint;
        private Paint linePaint;// 画边框
        private Paint fillPaint;// 填充
        private Paint wallLinePaint;// 画墙

        /**
         * Rebuilt by every init call in ring-major order: ring j, segment k sits at j * splitSize
         * + k.
         */
        private CircleBlock[] blocks;//图形迷宫的数据
        /**
         * One view per block at the same index; replaced on each init.
         */
        private CircleBlockView[] blockViews;//图形迷宫的View

        /**
         * Holds blocks that still had more than one unvisited neighbour when the walk left them.
         * genRecursiveBackTracker clears it before each run.
         */
        Stack<CircleBlock> stack = new Stack<>();

        private Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);

        public GameView(Context context) {
            super(context);
        }

        /**
         * 初始化数据
         */
        public void init(int circleRingSize, int splitSize) {
            // All sizes come from getWidth and getHeight, so the view must already be laid out.
            // The steps must run in this order: create blocks, link neighbours, carve passages,
            // open the exit, then build paths from the final walls.
            this.circleRingSize = circleRingSize;
            this.splitSize = splitSize;
            blocks = new CircleBlock[circleRingSize * splitSize];
            endIndex = blocks.length - 1;
            // The innermost circle's radius is an eighth of the content width, using int division;
            // 1000 px wide gives 125.
            int innerRingRadius = (getWidth() - getPaddingStart() - getPaddingEnd()) / 8;
            // The rest of the half-width is split evenly across the rings. With 1000 px and 10
            // rings, each ring gets (1000 - 250) / 2 / 10 = 37.5 px.
            float perLength = (getWidth() - getPaddingStart() - getPaddingEnd() - innerRingRadius * 2) / 2.0f / circleRingSize;
            angle = 360f / splitSize;

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));

            int i = 0;

            float mazeWidth = (float) (getWidth() - getPaddingEnd() - getPaddingStart());
            float mazeHeight = (float) (getHeight() - getPaddingBottom() - getPaddingTop());
            // The centre is relative to the padded content area, because onDraw translates the
            // canvas by the start and top padding.
            float midX = mazeWidth / 2.0f;
            float midY = mazeHeight / 2.0f;

            for (int j = 0; j < circleRingSize; j++) {
                for (int segment = 0; segment < splitSize; segment++) {
                    // Every block starts fully walled; carving later removes the walls between the
                    // blocks it joins.
                    blocks[i] = new CircleBlock();
                    blocks[i].setIndex(i);
                    blocks[i].setIndexX(segment);
                    blocks[i].setIndexY(j);
                    blocks[i].setCurveWall(true);
                    blocks[i].setLeftWall(true);
                    i++;
                }
            }


            for (CircleBlock block : blocks) {
                // 头尾相邻
                int nextIndex = block.getIndexX() == 0 ? block.getIndex() + splitSize : block.getIndex();
                block.setLeft(blocks[nextIndex - 1]);
                block.getNeighbors().add(blocks[nextIndex - 1]);
                // 头尾相邻
                nextIndex = block.getIndexX() == splitSize - 1 ? block.getIndex() - splitSize: block.getIndex();
                block.setRight(blocks[nextIndex + 1]);
                block.getNeighbors().add(blocks[nextIndex + 1]);

                // 非第一层
                if (block.getIndexY() > 0) {
                    block.setInner(blocks[block.getIndex() - splitSize]);
                    block.getNeighbors().add(blocks[block.getIndex() - splitSize]);
                }

                // 非最后一层
                if (block.getIndexY() < circleRingSize - 1) {
                    block.setOuter(blocks[block.getIndex() + splitSize]);
                    block.getNeighbors().add(blocks[block.getIndex() + splitSize]);
                }
            }
            // The walk reads neighbour links and clears walls, so it must run after every link
            // exists and before the paths are built.
            genRecursiveBackTracker();
            // Removes the outer arc of one block in the outermost ring, which gives the maze its
            // way out. splitSize / 4 * 3 uses int division: 8 rings of 8 segments give index 64 -
            // 6 - 1 = 57 (ring 7, segment 1), while 2 or 3 segments give the last block.
            blocks[blocks.length - (splitSize / 4 * 3) - 1].setCurveWall(false);
            // 计算View
            blockViews = genMazeView(innerRingRadius, perLength, circleRingSize, splitSize, midX, midY);
            initialized = true;
            // Schedules onDraw to stroke the new paths.
            invalidate();
        }

        /**
         * Builds one Path per block from its wall flags, with ring j's outer arc at
         * firstRingRadius + j * perLength around (midX, midY). It reads blocks without changing
         * them, so init and getPrintDraw can draw the same maze at different scales.
         */
        private CircleBlockView[] genMazeView(float firstRingRadius, float perLength, int circleRingSize, int splitSize, float midX, float midY) {
            CircleBlockView[] blockViews = new CircleBlockView[blocks.length];
            // 单位角度，整圈分为 1+2+…+splitSize 份
            float angle = 360f / ( ( splitSize + 1 ) * splitSize / 2 );
            for (int j = 0; j < circleRingSize; j++) {
                float radius = firstRingRadius + j * perLength;
                // The angle in degrees whose sine is perLength / radius, so it narrows on outer
                // rings. It sets the size of the gap left in an open outer arc.
                float vectorAngle = (float) Math.toDegrees(Math.asin(perLength / radius));
                float rotateAngle = angle - vectorAngle;
                // 内圆的半径
                float innerRadius = firstRingRadius + (j - 1) * perLength;
                if (innerRadius < 0) {
                    innerRadius = 0;
                }
                // 每圈的外切虚拟矩形
                RectF rectF = new RectF(midX - radius, midY - radius, midX + radius, midY + radius);

                for (int k = 0; k < splitSize; k++) {
                    int tempIndex = j * splitSize + k;
                    // The start angle is k * unit * k, so it grows with k squared. With 6
                    // segments, k = 2 starts at 2 * 17.14 * 2 ≈ 68.57 degrees.
                    float unitAngle = k * angle;
                    float totalAngle = unitAngle * k;
                    // (x2, y2) is the start-angle point on this ring's outer circle and (x3, y3)
                    // the same angle on its inner circle. Android angles run clockwise from the
                    // positive x axis because y grows downward.
                    float x2 = (float) (radius * Math.cos(Math.toRadians(totalAngle))) + midX;
                    float y2 = (float) (radius * Math.sin(Math.toRadians(totalAngle))) + midY;
                    float x3 = (float) (innerRadius * Math.cos(Math.toRadians(totalAngle))) + midX;
                    float y3 = (float) (innerRadius * Math.sin(Math.toRadians(totalAngle))) + midY;

                    if (blocks[tempIndex].isCurveWall()) {
                        Log.d(TAG, "false");
                    }
                    Path path = new Path();

                    // 画左墙壁
                    if (blocks[tempIndex].isLeftWall()) {
                        // Ring 0 never draws radial lines, so its segments show no dividers.
                        if (j > 0) {
                            path.moveTo(x3, y3);
                            path.lineTo(x2, y2);
                        }
                    }
                    if (blocks[tempIndex].isCurveWall()) {
                        // A closed outer arc sweeps one unit angle from the start angle.
                        path.addArc(rectF, totalAngle, angle);
                    } else {
                        // An open arc is still drawn but shortened by vectorAngle: even rings
                        // leave the gap at the start of the sweep and odd rings at the end.
                        if (j % 2 == 0) {
                            path.addArc(rectF, totalAngle + vectorAngle, rotateAngle);
                        } else {
                            path.addArc(rectF, totalAngle, rotateAngle);
                        }
                    }

                    CircleBlockView blockView = new CircleBlockView();
                    blockView.setPath(path);
                    blockView.setRadius(radius);

                    blockViews[tempIndex] = blockView;
                }
            }


            return blockViews;
        }


        /**
         * Strokes the block paths from the last index down, so the outer rings go first. Before
         * init there is nothing to draw.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // The paths use coordinates inside the padding, so the canvas is shifted by it and
                // then restored.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int i = blockViews.length - 1; i >= 0; i--) {
                    canvas.drawPath(blockViews[i].getPath(), linePaint);
                }
                canvas.restore();
            }
        }

        /**
         * 生成逐个回溯迷宫数据
         */
        private void genRecursiveBackTracker() {
            // Clearing the stack drops anything left from an earlier maze. Visited flags need no
            // reset because init makes new blocks.
            stack.clear();
            startRecursiveBackTracker(blocks[startIndex]);
        }


        /**
         * Randomized depth-first walk. It marks the block, saves it on the stack if more than one
         * way out remains, and steps to a random unvisited neighbour, removing the wall between
         * them. When stuck, it resumes from the most recently saved block. A block with exactly
         * one unvisited neighbour is not saved, because after that step it has none left. Each
         * step or resume is a nested call, so call depth grows with the block count.
         */
        private void startRecursiveBackTracker(CircleBlock currentBlock) {
            currentBlock.setVisited(true);
            // 如果当前格子的未访问相邻格子大于一个,则将当前格子压入栈中.
            if (currentBlock.getNoVisitedNeighborCount() > 1) {
                stack.push(currentBlock);
            }
            // 得到当前格子的未访问相邻格子中随机一个路线.
            CircleBlock next = currentBlock.getNoVisitedNeighbor();
            // 如果相邻格子存在则递归访问
            if (next != null) {
                next.setVisited(true);
                // The wall removed depends on direction. Moving left clears this block's left
                // wall; moving right clears next's left wall; moving in clears next's outer arc;
                // moving out clears this block's outer arc.
                if (currentBlock.getLeft() == next) {
                    currentBlock.setLeftWall(false);
                } else if (currentBlock.getRight() == next) {
                    next.setLeftWall(false);
                } else if (currentBlock.getInner() != null && currentBlock.getInner() == next) {
                    next.setCurveWall(false);
                } else if (currentBlock.getOuter() != null && currentBlock.getOuter() == next) {
                    currentBlock.setCurveWall(false);
                }
                startRecursiveBackTracker(next);
            } else {
                // 如果栈没有数据则迷宫创建完成,否则出栈并进行递归操作.
                if (stack.isEmpty()) {
                    return;
                } else {
                    startRecursiveBackTracker(stack.pop());
                }
            }
        }

        // 打印
        public void getPrintDraw() {
            // Draws on a fixed 1800 x 2750 white RGB_565 bitmap: the title at the top, the maze in
            // the middle, then a dashed footer with logo and two text lines. The image is saved as
            // PNG and its Uri is passed to PrintTemplateActivity. It uses the ring count, segment
            // count and walls of the maze now shown.
            String levelText = getString(R.string.maze_circle);
            int WIDTH = 1800;
            int HEIGHT = 2750;
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            // 虚线分隔线
            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
            // Base size for print text: the title is 60 px and the footer text 25 px.
            int unit = 50;

            TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unit * 1.2f);
            // 画墙
            Paint wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);


            RectF levelRect = new RectF(0, 0, 1400, 150);
            // Places the baseline so the text is vertically centred in the 150 px title band: half
            // of top + bottom minus the font's top and bottom metrics.
            float textY = (levelRect.top + levelRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            drawable.setBounds(0, 0, 50, 50);
            canvas.save();
            // Shifting by 200 centres the 1400 px band on the page, putting its midpoint at x =
            // 900, half of 1800.
            canvas.translate(200, 150);
            canvas.drawText(levelText, levelRect.centerX(), textY, textPaint);
            canvas.restore();


            // 1800 - 400 = 1400 px is left for the maze. The innermost circle gets a 175 px radius
            // and each ring gets (1400 - 350) / 2 / rings, for example 52.5 px for 10 rings.
            float totalDpX = WIDTH - unit * 8;
            float circleRingCenterLength = totalDpX / 8;
            float perLength = (totalDpX - circleRingCenterLength * 2) / 2 / circleRingSize;


            // 计算View
            CircleBlockView[] blockViews = genMazeView(circleRingCenterLength, perLength, circleRingSize, splitSize, (float) WIDTH / (float) 2, (float) HEIGHT / 2f);

            // The maze is centred on the whole page at (900, 1375) with no translation, so the
            // paths are drawn straight onto the canvas.
            canvas.save();
            for (int i = blockViews.length - 1; i >= 0; i--) {
                canvas.drawPath(blockViews[i].getPath(), wallLinePaint);
            }

            canvas.restore();

            drawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            // The logo fills the bottom 100 px strip, to the left of the footer text and under the
            // dashed line at y = 2650.
            drawable.setBounds(150, 2650, 250, 2750);
            drawable.draw(canvas);

            canvas.drawLine(0, 2650, WIDTH, 2650, dashPaint);
            //文字不拉伸
            textPaint.setTextScaleX(1);
            textPaint.setTextSize(unit * 0.5f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Both footer lines are right-aligned at x = 1650, with baselines at 2675 and 2725.
            canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 1650, 2650 + unit / 2.0f, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1650, 2650 + unit * 1.5f, textPaint);

            ShareUtils shareUtils = new ShareUtils();
            Uri uri = shareUtils.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            // PrintTemplateActivity reads the saved image's Uri from the imageUri extra.
            intent.putExtra("imageUri", uri);
            startActivity(intent);

            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }


    }


}

/*
 * Shows a randomly carved circular maze made of concentric rings cut into equal sectors, and can
 * render it as a printable image. The fragment adds a GameView and posts initGame so that the view
 * already has a size; initGame parses the chosen "rings x sectors" level and calls GameView.init.
 * init builds one CircleBlock per cell, links each to its side, inner and outer neighbours, and
 * carves passages with a junction-stack walk. It then opens an exit in the outer ring and builds
 * one Path per cell, which onDraw strokes. The print action reuses the same blocks and wall flags
 * to draw the maze onto a fixed-size bitmap, saves it and opens the print screen.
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
 * 圆环迷宫
 */
public class CircleFragment extends Fragment {

    private static final String TAG = "CircleFragment";
    private GameView gameView;

    FragmentShapesMazeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, so the level, refresh and print
        // actions would not appear.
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

        // The view is created in code and given a fixed id so that the ConstraintSet below can
        // refer to it.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        int paddingStart = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingEnd = paddingStart;
        // The dp8 bottom value is overwritten two lines later, so the final padding is dp16 on
        // start, end and bottom and dp48 on top.
        int paddingTop = paddingStart, paddingBottom = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8), topPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        paddingTop = topPadding;
        paddingBottom = paddingStart;
        gameView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(binding.constraintLayout);
        // Posting defers generation until after layout; before that getWidth() is 0, and init
        // would compute zero radii and a collapsed maze.
        gameView.post(() -> {
            initGame();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Labels shown in the level dialog, with one entry per level at the same index. Each label
     * reads "rings x sectors", and some labels occur twice.
     */
    private final String[] levelNames = new String[]{"6x2", "6x3", "6x8",
            "8x2", "8x3", "8x4", "8x8",
            "10x2", "10x3", "10x5", "10x8",
            "10x2", "10x3", "10x6", "10x10",
            "12x2", "12x3", "12x6", "12x10",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12", "20x16",
            "30x2", "30x3", "30x4", "30x6", "30x8", "30x10", "30x12", "30x16", "30x20", "30x24", "30x30"};

    /**
     * Values parsed by initGame, indexed by the dialog position; this array is kept item for item
     * identical to levelNames.
     */
    private final String[] levels = new String[]{"6x2", "6x3", "6x8",
            "8x2", "8x3", "8x4", "8x8",
            "10x2", "10x3", "10x5", "10x8",
            "10x2", "10x3", "10x6", "10x10",
            "12x2", "12x3", "12x6", "12x10",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12",
            "20x2", "20x3", "20x4", "20x6", "20x8", "20x10", "20x12", "20x16",
            "30x2", "30x3", "30x4", "30x6", "30x8", "30x10", "30x12", "30x16", "30x20", "30x24", "30x30"};

    /**
     * Index into levels for the current game, starting at the first entry, "6x2". It also marks
     * the checked item when the dialog is reopened.
     */
    private int levelDialogSelectedPosition = 0;

    private void showLevelDialog() {
        AlertDialog levelDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
                    // Picking an item stores the index, rebuilds the maze at once with the new
                    // size and closes the dialog.
                    levelDialogSelectedPosition = which;
                    initGame();
                    dialog.dismiss();
                })
                .create();
        levelDialog.show();
    }

    private void initGame() {
        // For "8x3" the split gives 8 rings and 3 sectors per ring, so the maze has 24 cells.
        String level = levels[levelDialogSelectedPosition];
        String[] split = level.split("x");
        int circleRingSize = Integer.parseInt(split[0]);
        int splitSize = Integer.parseInt(split[1]);
        gameView.init(circleRingSize, splitSize);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh keeps the same level, but init rebuilds every block and the walk picks
            // neighbours at random, so a new maze is produced.
            initGame();
            return true;
        } else if (id == R.id.action_print) {
            // Drawing for print reads blocks and angle, which only init sets, so this action
            // relies on the posted initGame having already run.
            gameView.getPrintDraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the drawable outline of one cell: its start-side radial wall plus its outer arc,
     * together with the outer radius of its ring.
     */
    class CircleBlockView {
        private float radius;
        private Path path;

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
     * One maze cell, addressed by ring (indexY) and sector (indexX). Its flat index is ring *
     * splitSize + sector.
     */
    class CircleBlock {
        //里面
        private CircleBlock inner;
        //外面
        private CircleBlock outer;
        //左边
        private CircleBlock left;
        //右边
        private CircleBlock right;

        /**
         * Radial wall on the cell's start-angle side. It separates the cell from its left
         * neighbour, sector j-1.
         */
        private boolean leftWall;
        /**
         * Arc wall on the cell's outer edge, separating it from its outer neighbour. The inner
         * edge is owned by the inner cell's curveWall.
         */
        private boolean curveWall;

        private int indexX;
        private int indexY;

        private int index;

        /**
         * Every adjacent cell reachable by carving. With 2 sectors the left and right cells are
         * the same block, so that block is listed twice.
         */
        private List<CircleBlock> neighbors;

        public boolean isVisited() {
            return visited;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }

        private boolean visited = false;

        public CircleBlock() {
            neighbors = new ArrayList<>();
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
         * Counts duplicate entries separately, so with 2 sectors a single unvisited side cell
         * counts as 2 and marks the cell as a junction.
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
         * Picks uniformly among the unvisited neighbours, with duplicates weighted twice. It
         * returns null when every neighbour is visited, which tells the walk to backtrack.
         */
        public CircleBlock getNoVisitedNeighbor() {
            List<CircleBlock> circleBlocks = new ArrayList<>();
            for (CircleBlock neighbor : neighbors) {
                if (!neighbor.isVisited()) {
                    circleBlocks.add(neighbor);
                }
            }

            if (circleBlocks.size() > 0) {
                return circleBlocks.get(new Random().nextInt(circleBlocks.size()));
            }
            return null;
        }
    }

    class GameView extends View {
        private boolean initialized = false;

        /**
         * 环数
         */
        private int circleRingSize;
        /**
         * 分块数
         */
        private int splitSize;
        /**
         * Cells stored ring by ring from the centre outward; index 0 is the first sector of the
         * innermost ring and the walk starts there.
         */
        private CircleBlock[] blocks;
        private CircleBlockView[] blockViews;
        /**
         * 起始点
         */
        private int startIndex = 0;
        /**
         * 结束点
         */
        private int endIndex = 0;

        /**
         * Holds cells that had more than one unvisited neighbour when reached; the walk resumes
         * from them once it is stuck.
         */
        Stack<CircleBlock> stack = new Stack<>();

        private Paint linePaint;
        private Paint wallLinePaint;
        private Paint fillPaint;
        private TextPaint textPaint;
        /**
         * Degrees per sector, 360 / splitSize; for example 45 for 8 sectors. The print drawing
         * reuses it as well.
         */
        private float angle;

        private Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);


        public GameView(Context context) {
            super(context);
        }

        public void init(int circleRingSize, int splitSize) {
            this.circleRingSize = circleRingSize;
            this.splitSize = splitSize;
            // Recreating the array discards all earlier visited and wall flags, so each call
            // starts from a solid grid.
            blocks = new CircleBlock[circleRingSize * splitSize];
            endIndex = blocks.length - 1;

            // Integer division on the content width: 1003 px gives 125. The centre disc takes a
            // quarter of the width across.
            float innerRingRadius = (getWidth() - getPaddingStart() - getPaddingEnd()) / 8;
            // Ring thickness: the width left after the centre disc, halved for a radius and split
            // over the rings. For 800 px and 8 rings it gives (800 - 200) / 2 / 8 = 37.5.
            float perLength = (getWidth() - getPaddingStart() - getPaddingEnd() - innerRingRadius * 2) / 2.0f / circleRingSize;

            angle = 360.0f / splitSize;

            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));

            // The centre is measured inside the padding, because onDraw translates the canvas by
            // the start and top padding before drawing.
            float centerX = (getWidth() - getPaddingEnd() - getPaddingStart()) / 2.0f;
            float centerY = (getHeight() - getPaddingBottom() - getPaddingTop()) / 2.0f;
            int k = 0;
            for (int i = 0; i < circleRingSize; i++) {
                for (int j = 0; j < splitSize; j++) {
                    CircleBlock block = new CircleBlock();
                    block.setIndex(k);
                    //横向坐标
                    block.setIndexX(j);
                    //纵向坐标
                    block.setIndexY(i);

                    // Every wall starts closed, and carving only ever opens walls.
                    block.setCurveWall(true);
                    block.setLeftWall(true);
                    blocks[k] = block;
                    k++;
                }
            }

            //遍历，计算领居数据
            for (CircleBlock block : blocks) {
                //横向坐标为0时环绕到同一环的末尾，否则取当前位左侧的索引值
                int leftNeighbor = block.getIndexX() == 0 ? block.getIndex() + splitSize : block.getIndex();
                // For sector 0 the index is shifted by one ring, so index - 1 wraps to the last
                // sector of the same ring. For example, with 3 sectors cell 3 gets cell 5 as its
                // left neighbour.
                block.setLeft(blocks[leftNeighbor - 1]);
                block.getNeighbors().add(blocks[leftNeighbor - 1]);
                // For the last sector the index is shifted back one ring, so index + 1 wraps to
                // sector 0. For example, with 3 sectors cell 5 gets cell 3 as its right neighbour.
                int rightNeighbor = block.getIndexX() == splitSize - 1 ? block.getIndex() - splitSize : block.getIndex();
                block.setRight(blocks[rightNeighbor + 1]);
                block.getNeighbors().add(blocks[rightNeighbor + 1]);
                //索引值减去一排的领居数量得索引上一位的邻居
                if (block.getIndexY() > 0) {
                    // The innermost ring has no inner neighbour, and its inner field stays null.
                    block.setInner(blocks[block.getIndex() - splitSize]);
                    block.getNeighbors().add(blocks[block.getIndex() - splitSize]);
                }
                //同样得索引值加上一排的邻居数量得索引下一位的邻居
                if (block.getIndexY() < circleRingSize - 1) {
                    // The outermost ring gets no outer neighbour, which keeps the edge closed
                    // except for the exit opened after carving.
                    block.setOuter(blocks[block.getIndex() + splitSize]);
                    block.getNeighbors().add(blocks[block.getIndex() + splitSize]);
                }

            }

            genRecursiveBackTracker();

            // Opens the exit arc in the outermost ring, at sector splitSize - 1 - (splitSize / 4 *
            // 3) using integer division. For 8 sectors that is sector 1, the 45°–90° arc; for 6
            // sectors it is sector 2.
            blocks[blocks.length - splitSize / 4 * 3 - 1].setCurveWall(false);

            // Geometry is built only after carving, because each Path encodes the final wall
            // flags.
            blockViews = genMazeView(innerRingRadius, perLength, circleRingSize, splitSize, centerX, centerY);

            initialized = true;
            // Requests a redraw; onDraw skips drawing until initialized is true.
            invalidate();
        }

        private CircleBlockView[] genMazeView(float innerRingRadius, float perLength, int horizontalSize, int verticalSize, float centerX, float centerY) {
            CircleBlockView[] blockViews = new CircleBlockView[blocks.length];
            for (int i = 0; i < horizontalSize; i++) {
                // Outer radius of ring i is the centre radius plus i ring widths. Ring 0's outer
                // arc is therefore the edge of the centre disc, and ring i spans from one width
                // below this radius up to it.
                float sweetOutRadius = i * perLength + innerRingRadius;
                // Angle, in degrees, that one ring width spans at this radius; used to leave a gap
                // in an opened arc. For a width of 37.5 at a radius of 100 it is about 22°. asin
                // needs the width not to exceed the radius; the listed levels all have at least 6
                // rings, which keeps it smaller.
                float offset = (float) Math.toDegrees(Math.asin(perLength / sweetOutRadius));
                float sweepAngle = angle - offset;

                // Clamped at 0 so that the inner end of a radial line never gets a negative
                // radius.
                float innerRadius = (i - 1) * perLength + innerRingRadius < 0 ? 0 : (i - 1) * perLength + innerRingRadius;
                // Bounding square of the outer circle, as Path.addArc expects.
                RectF sweetOutRectF = new RectF(centerX - sweetOutRadius, centerY - sweetOutRadius, centerX + sweetOutRadius, centerY + sweetOutRadius);
                for (int j = 0; j < verticalSize; j++) {
                    //当前块在数组中的索引
                    int index = i * verticalSize + j;

                    // Angles grow clockwise on the y-down canvas, matching addArc, so the radial
                    // line at angle * j meets the start of sector j's arc.
                    float outX = centerX + (float) (sweetOutRadius * Math.cos(Math.toRadians(angle * j)));
                    float outY = centerY + (float) (sweetOutRadius * Math.sin(Math.toRadians(angle * j)));
                    float inX = centerX + (float) (innerRadius * Math.cos(Math.toRadians(angle * j)));
                    float inY = centerY + (float) (innerRadius * Math.sin(Math.toRadians(angle * j)));

                    if (blocks[index].isCurveWall()) {
                        Log.d(TAG, "false");
                    }

                    Path path = new Path();

                    // Ring 0 gets no radial lines, so the centre is always drawn as one open area
                    // whatever its left-wall flags are.
                    if (blocks[index].isLeftWall() && i > 0) {
                        path.moveTo(inX, inY);
                        path.lineTo(outX, outY);
                    }

                    if (blocks[index].isCurveWall()) {
                        // A closed outer wall covers the full sector.
                        path.addArc(sweetOutRectF, angle * j, angle);
                    } else if (i % 2 == 0) {
                        // An opened arc is still drawn but shortened by offset, which leaves a gap
                        // about one ring wide. Even rings put the gap at the start angle and odd
                        // rings put it at the end.
                        path.addArc(sweetOutRectF, angle * j + offset, sweepAngle);
                    } else {
                        path.addArc(sweetOutRectF, angle * j, sweepAngle);
                    }

                    CircleBlockView blockView = new CircleBlockView();
                    blockView.setPath(path);
                    // The radius is stored with each Path, but the drawing code only uses the
                    // Path.
                    blockView.setRadius(sweetOutRadius);
                    blockViews[index] = blockView;
                }
            }
            return blockViews;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                // Strokes every cell Path with the shared line paint; cells do not overlap, so
                // drawing in reverse order gives the same picture.
                for (int i = blockViews.length - 1; i >= 0; i--) {
                    canvas.drawPath(blockViews[i].getPath(), linePaint);
                }
                canvas.restore();
            }
        }

        private void genRecursiveBackTracker() {
            // Clears leftovers from an earlier maze before walking from the start cell.
            stack.clear();
            startRecursiveBackTracker(blocks[startIndex]);
        }

        /**
         * A randomized depth-first carve. It marks the cell, remembers it if it is a junction,
         * opens the wall towards one random unvisited neighbour and recurses. When stuck it
         * continues from the most recent junction. Every call recurses again until the stack is
         * empty and no unvisited neighbour is left, so every cell gets visited.
         */
        private void startRecursiveBackTracker(CircleBlock current) {
            current.setVisited(true);
            //当前方框有多个方向，则说明是路口，是回溯检索的点
            if (current.getNoVisitedNeighborCount() > 1) {
                stack.push(current);
            }
            CircleBlock noVisitedNeighbor = current.getNoVisitedNeighbor();
            //有邻居，说明可以推进
            if (noVisitedNeighbor != null) {
                // Marked visited here as well so that the neighbour count of the junction checked
                // next excludes it.
                noVisitedNeighbor.setVisited(true);
                //按照领居的位置，打通墙壁
                if (current.getLeft() == noVisitedNeighbor) {
                    // The shared radial wall belongs to the cell on the higher-sector side, so the
                    // owner of the wall clears its flag in each case.
                    current.setLeftWall(false);
                } else if (current.getRight() == noVisitedNeighbor) {
                    noVisitedNeighbor.setLeftWall(false);
                } else if (current.getInner() != null && current.getInner() == noVisitedNeighbor) {
                    // Going inward opens the inner cell's outer arc, since each arc is owned by
                    // the cell beneath it.
                    noVisitedNeighbor.setCurveWall(false);
                } else if (current.getOuter() != null && current.getOuter() == noVisitedNeighbor) {
                    current.setCurveWall(false);
                }

                startRecursiveBackTracker(noVisitedNeighbor);
            } else if (!stack.isEmpty()) {
                //当前无邻居位，则说明到头，则返回上一次检索的点
                startRecursiveBackTracker(stack.pop());
            }
        }

        /**
         * 打印绘制
         */
        public void getPrintDraw() {
            String title = getString(R.string.maze_circle);
            // Fixed print canvas of 1800 x 2750 px. Many sizes below are multiples of w / 36 = 50
            // px.
            int w = 1800, h = 2750;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(bitmap);
            cv.drawColor(Color.WHITE);

            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2,
                    new float[]{8f, 8f, 8f}, 8f);
            TextPaint mTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, w / 36f * 1.2f);
            Paint linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);

            // Title box 1400 px wide (w minus 2 * 200) and 150 px tall. The translate below shifts
            // it 200 px right, so its centre lands at x = 900, the page centre.
            RectF titleRectF = new RectF(0, 0, w - w / 9 * 2, w / 36f * 3);

            // Baseline that vertically centres text in the box: the box centre minus half of (top
            // + bottom) of the font metrics.
            float titleLocationY = (-(mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top) + titleRectF.top + titleRectF.bottom) / 2.0f;
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            drawable.setBounds(0, 0, w / 36, w / 36);

            cv.save();
            cv.translate(w / 9, w / 36f * 3f);
            cv.drawText(title, titleRectF.centerX(), titleLocationY, mTextPaint);
            cv.restore();

            float margin = w / 36f * 4;

            // With a 200 px margin on each side, the centre disc radius is 1400 / 8 = 175. Ring
            // width is 525 / rings, which is 52.5 for 10 rings.
            float innerRingRadius = (w  - margin * 2) / 8;
            float perLength = (w - margin * 2 - innerRingRadius * 2) / 2.0f / circleRingSize;

            // Builds new Paths from the current blocks and angle, centred on the page at (900,
            // 1375), so the print shows the same maze as the screen.
            CircleBlockView[] circleBlockViews = genMazeView(innerRingRadius, perLength, circleRingSize, splitSize, w / 2f, h / 2f);
            cv.save();
            for (int i = 0; i < circleBlockViews.length; i++) {
                cv.drawPath(circleBlockViews[circleBlockViews.length - 1 - i].getPath(), linePaint);
            }


            cv.restore();

            //绘制图片logo
            Drawable logoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            // The logo sits in a 100 px square at the bottom left, from x 150 to 250 and below y
            // 2650.
            logoDrawable.setBounds(w / 12, h - w / 36 * 2, w / 12 + w / 18, h);
            logoDrawable.draw(cv);

            //绘制下边框
            cv.drawLine(0, h - w / 36f * 2, w, h - w / 36f * 2, dashPaint);

            //绘制底部文字
            mTextPaint.setTextScaleX(1.0f);
            mTextPaint.setTextSize(w / 36f * 0.5f);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            String desc = MessageFormat.format(
                    getString(R.string.sudoku_print_intro),
                    getString(R.string.app_name));
            // Both footer lines are right-aligned at x = 1650 and drawn at 25 px size, with
            // baselines at y 2675 and 2725.
            cv.drawText(desc, w / 36f * 33f, h - w / 36f * 2 + w / 36f * 0.5f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            cv.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright),
                    getString(R.string.app_name)), w / 36f * 33f, h - w / 36f * 2 + w / 36f * 1.5f, mTextPaint);

            //生成图片
            ShareUtils shareUtils = new ShareUtils();
            // Saves the bitmap as a PNG and passes its Uri to the print screen under the
            // "imageUri" key.
            Uri uri = shareUtils.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
    }
}

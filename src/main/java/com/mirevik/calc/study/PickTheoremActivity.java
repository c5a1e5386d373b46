/*
 * Shows Pick's theorem on an 11 by 11 dot grid: a preset lattice polygon is loaded, the dots on
 * its edges and strictly inside it are found, and the area I + B/2 - 1 is written into the tip
 * text. onCreate builds the layout, adds a GameView below the tip and posts its init, which sizes
 * the grid, builds paints and loads the first shape. The pre and next buttons cycle through the
 * shape table, clear reloads the current shape, and another button toggles an intro panel. Every
 * shape load runs the same chain: grid nodes, corner list, inserted edge dots, drawn outline,
 * inner-dot count, then area text. The print menu item runs a background task that draws a dotted
 * practice sheet, saves it, and opens a print template screen with its Uri.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PickTheoremActivity extends AdActivity {

    private static final String TAG = "PickTheoremActivity";
    /**
     * Kept so that onDestroy and onBackPressed can cancel a print that is still running.
     */
    private PrintTask printTask;
    /**
     * Busy overlay shown while a print page is generated; PrintTask shows and hides it.
     */
    private ViewGroup viewWait;
    /**
     * Toolbar title from the launching intent, also drawn as the heading of the printed page.
     */
    String title;
    GameView gameView;
    /**
     * Receives the area text from GameView.outArea, so it must be found before the first shape
     * loads.
     */
    TextView tvTip;

    /**
     * The inflated menu supplies the print action handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_geometry_line, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_print) {
            // A new task on every tap, because an AsyncTask instance can be executed only once;
            // the field lets the back and destroy handlers cancel it.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One dot of the grid: index, indexX and indexY fix its place, rect is its touch cell, and
     * previousNode and nextNode link it into the outline in pathNodes order.
     */
    class Node {

        /**
         * connectAllPathNodes and getConnectNodes mark every dot they put on the outline as
         * anchor; replaceNode and removeNode set a dropped dot back to default.
         */
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_ANCHOR = 1;
        public static final int TYPE_CONNECT = 2;

        int type = TYPE_DEFAULT; // 点的类型，默认是0，锚点是1；
        int index; // 点的编号，规则：横向行，纵向列；
        int indexX; // 横向列号，0~n；
        int indexY; // 纵向行号，0~n；
        RectF rect; // 点的整个矩形；
        Path pointPath; // 点的小圆形边框；
        Node previousNode = null; // 路径上该点的前一个点；
        Node nextNode = null; // 路径上该点的后一个点；
        /**
         * Centre of the dot in board coordinates, without padding, copied from the cell rect when
         * the grid is built; outlines and previews are drawn through these.
         */
        float x;
        float y;

        public Node(int index, int indexX, int indexY) {
            this.index = index;
            this.indexX = indexX;
            this.indexY = indexY;
        }

        /**
         * Equality is by grid index only, so contains and indexOf on pathNodes match dots by
         * position, even across dots built by different shape loads.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (getClass() != obj.getClass()) {return false;}

            return ((Node) obj).index == this.index;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Path getPointPath() {
            return pointPath;
        }

        public void setPointPath(Path pointPath) {
            this.pointPath = pointPath;
        }

        /**
         * 清空链接点与链接点的指向；
         */
        public void clearConnectNodes() {
            // Besides its own two links, this dot also nulls the previous dot's forward link and
            // the next dot's backward link, so both neighbours drop the connection too.
            if (previousNode != null && previousNode.nextNode != null) {
                previousNode.nextNode = null;
            }
            if (nextNode != null && nextNode.previousNode != null) {
                nextNode.previousNode = null;
            }
            previousNode = null;
            nextNode = null;
        }

        /**
         * 给当前点设置前一点和后一点；
         */
        public void addConnectNodes(Node previousNode, Node nextNode) {
            // Only this dot's own links are set; the neighbours' links are left as they are.
            this.previousNode = previousNode;
            this.nextNode = nextNode;
        }
    }

    /**
     * Custom view that draws the dot grid, the outline and its inner dots, and holds all outline
     * state; nothing but the background is drawn until init has run after layout.
     */
    class GameView extends View {

        /**
         * Pixel sizes read from dimension resources when the view is constructed, used for stroke
         * widths and intro margins.
         */
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        /**
         * Dots per row and per column; a dot's index is row * CELL_COUNT + column, so indexes run
         * from 0 to 120.
         */
        private static final int CELL_COUNT = 11;
        private int drawWidth;
        private int drawHeight;
        private int lastCellX, lastCellY; // 移动前上一个点阵的坐标；
        private float perLength; // 单个网格的宽度或高度;

        private Paint outStrokePaint;
        private Paint linePaint; // 点阵线条画笔；
        private Paint selectLinePaint; // 选中线条画笔；
        private Paint moveLinePaint; // 移动线条画笔；
        private Paint nodeSelectedPaint; // 选中结点画笔；
        private Paint nodeConnectPaint; // 已链接点画笔；
        private Paint cellLinePaint;

        private TextPaint charPaint;
        private TextPaint smallPaint;
        private TextPaint introPaint;
        private Paint introBGPaint;

        private String intro;
        private StaticLayout introLayout;
        private RectF introRect;
        private RectF boardRect;

        /**
         * Guards onDraw; set only at the end of initData, once all nodes and paths exist.
         */
        private boolean initialized = false;

        // 点的坐标点
        private List<Node> boardNodes = new ArrayList<>();
        /**
         * Drawn outline through pathNodes, rebuilt by genPath after each change; also the source
         * of the Region used to find inner dots.
         */
        private Path path;
        private LinkedList<Node> pathNodes = new LinkedList<>(); // 要链接的所有点，按关联顺序插入，相邻重复的点删除；包含锚点和链接点；
        private Node selectNode; // 选中的结点
        private Node moveNode; // 移动中当前对应的结点
        private Path movePath; // 移动路径
        /**
         * Dots strictly inside the outline, refilled by getAllNodeInPathCount and drawn in red.
         */
        private List<Node> innerNodes = new ArrayList<>();
        /**
         * Toggled by the intro button; when true onDraw lays the intro panel over the top of the
         * board.
         */
        private boolean showIntro = false;
        /**
         * True when the last path dot links back to the first; changes how edges are rebuilt,
         * previewed and drawn.
         */
        private boolean pathClosed = false;

        /**
         * Preset polygons, each a list of grid indexes taken as corner dots in drawing order;
         * initData adds the dots that lie on the edges between them.
         */
        private int[][] shapes = {
                {37, 47, 58, 69, 81, 82, 83, 73, 62, 51, 39, 38},
                {38, 69, 70, 71, 72, 73},
                {38, 39, 40, 41, 82, 81, 80, 79},
                {37, 47, 59, 69, 81, 71, 83, 73, 61, 51, 39, 49},
                {26, 27, 28, 40, 51, 62, 85, 95, 94, 93, 92, 91, 79, 58, 47, 36},
                {26, 47, 60, 81, 94, 73, 50, 41, 18},
                {37, 69, 83, 51},
                {36, 59, 38, 61, 40, 51, 62, 73, 71, 72, 70, 69, 47, 58},
                {27, 36, 37, 47, 48, 69, 70, 81, 92, 93, 94, 83, 72, 73, 50, 51, 39, 40},
                {26, 27, 38, 49, 60, 71, 82, 93, 92, 103, 104, 105, 106, 95, 94, 83, 72, 61, 50, 39, 28, 17, 16},
                {36, 37, 27, 28, 40, 50, 60, 70, 80, 91, 102, 103, 104, 105, 106, 107, 96, 95, 94, 93, 92, 82, 72, 62, 52, 41, 30, 18, 17, 16, 15, 25},
                {36, 37, 27, 28, 40, 51, 50, 60, 72, 73, 84, 94, 93, 81, 80, 91, 103, 104, 105, 106, 96, 85, 74, 63, 52, 41, 30, 18, 17, 16, 15, 25},
        };
        /**
         * Position in shapes of the polygon on screen; pre and next wrap it at both ends.
         */
        private int currentIndex = 0;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout, since it reads the view's size. Example: a drawable width of 990
         * px gives perLength 90, dots of radius 15 and a smallPaint text size of 27. It ends by
         * loading the current shape and disabling the view, so onTouchEvent ignores touches until
         * the view is enabled again.
         */
        public void init() {
            drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            drawWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            perLength = drawWidth * 1.0F / CELL_COUNT;

            outStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp1);
            selectLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), dp1);
            moveLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), dp1);
            nodeSelectedPaint = PaintUtils.createFillAndStrokePaint(ContextCompat.getColor(getContext(), R.color.red), dp1);
            nodeConnectPaint = PaintUtils.createFillAndStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), dp1);

            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), 1);

            charPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perLength * 0.5f);
            charPaint.setShadowLayer(dp4, 0, 0, ContextCompat.getColor(getContext(), R.color.white));
            smallPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, perLength * 0.3F);
            smallPaint.setTypeface(Typeface.MONOSPACE);

            introBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            introPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, perLength * 0.65F);
            intro = getString(R.string.pick_theorem_intro);
            if (Build.VERSION.SDK_INT >= 23) {
                // The intro is laid out with smallPaint and wrapped to the board width less dp8 on
                // each side; the builder is used from API 23 and the older constructor below that.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(intro, 0, intro.length(), smallPaint, drawWidth - dp8 * 2);
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                introLayout = builder.build();
            } else {
                introLayout = new StaticLayout(intro, smallPaint, drawWidth - dp8 * 2, Layout.Alignment.ALIGN_NORMAL, 0,0,false);
            }

            // Panel height leaves dp8 * 2 above the text, where onDraw shifts it, and dp8 * 2
            // below it.
            introRect = new RectF(0, 0, drawWidth, introLayout.getHeight() + dp8 * 4);

            // Board border; with the view held square by its constraints and equal padding,
            // drawHeight matches drawWidth and the 11 rows fill it.
            boardRect = new RectF(0, 0, drawWidth, drawHeight);

            initData(shapes[currentIndex]);
            setEnabled(false);
        }

        /**
         * Rebuilds the board for one shape with fresh nodes, so no links or types carry over from
         * the previous polygon; the corners then go into pathNodes and the outline is closed
         * before edge dots are inserted.
         */
        private void initData(int[] nodeIndex) {
            boardNodes.clear();
            path = new Path();
            pathNodes.clear();
            innerNodes.clear();
            selectNode = null;
            moveNode = null;

            pathClosed = false;

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // 按先行后列进行排序，从左到右从上到下排序，便于查找；
                    Node node = new Node(i * CELL_COUNT + j, j, i);
                    // Cell rect for row i and column j, with the dot at its centre. Example: with
                    // perLength 90, row 3 column 4 is index 37, spanning 360..450 across and
                    // 270..360 down, centre (405, 315).
                    RectF rect = new RectF(j * perLength, i * perLength, (j + 1) * perLength, (i + 1) * perLength);
                    Path pointPath = new Path();
                    pointPath.addCircle(rect.centerX(), rect.centerY(), perLength / 6, Path.Direction.CCW);

                    node.setRect(rect);
                    node.x = rect.centerX();
                    node.y = rect.centerY();
                    node.setPointPath(pointPath);
                    boardNodes.add(node);
                }
            }
            Log.d(TAG, Arrays.toString(nodeIndex));
            for (int index : nodeIndex) {
                // boardNodes is filled row by row, so list position equals node index and
                // get(index) returns that dot.
                pathNodes.add(boardNodes.get(index));
            }
            // Closing before connectAllPathNodes makes it also add the dots on the edge from the
            // last corner back to the first.
            pathClosed = true;
            connectAllPathNodes();
            genPath();
            getAllNodeInPathCount();

            initialized = true;
            showIntro = false;
            postInvalidate();

            // Writes the area for the freshly loaded shape, which needs tvTip already set.
            outArea();
        }

        /**
         * Pick's theorem with N dots strictly inside, counted again here, and M dots on the
         * outline, which is every entry of pathNodes once edge dots are filled in. Example: a
         * square two cells wide has 8 outline dots and 1 inside dot, giving 1 + 8/2 - 1 = 4.0.
         */
        private void outArea() {
            int innerPoint = getAllNodeInPathCount();
            int boundaryPoint = pathNodes.size();
            // 皮克定理：S = N + M / 2 - 1
            String area = String.format(Locale.getDefault(), "%.1f", innerPoint + boundaryPoint / 2F - 1);
            tvTip.setText(MessageFormat.format(getString(R.string.pick_theorem_result), innerPoint, boundaryPoint, area));
        }

        /**
         * Renders only the grid lines and board border, without dots or outline, onto a white
         * RGB_565 bitmap the size of the view, shifted by the padding as in onDraw.
         */
        private Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // CELL_COUNT + 1 lines each way, so both outer edges of the grid get a line.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                // 横线
                canvas.drawLine(0, i * perLength, drawWidth, i * perLength, cellLinePaint);
                // 纵线
                canvas.drawLine(i * perLength, 0, i * perLength, drawHeight, cellLinePaint);
            }
            canvas.drawRect(boardRect,outStrokePaint);

            canvas.restore();
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);

            // Before init there are no paints or nodes, so only the white background is drawn.
            if (!initialized) return;

            canvas.save();
            // All node coordinates exclude padding, so the canvas is shifted by it once here.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // 全部小圆点只描线；
            for (Node node : boardNodes) {
                canvas.drawPath(node.pointPath, linePaint);
            }
            // 画主体轨迹
            canvas.drawPath(path, linePaint);
            // 画路径上的结点；
            if (pathNodes != null) {
                for (Node node : pathNodes) {
                    canvas.drawPath(node.pointPath, nodeConnectPaint);
                }
            }

            // 如果移动时，则显示移动的结点，否则显示选中的结点；
            if (moveNode != null) {
                canvas.drawPath(moveNode.pointPath, nodeSelectedPaint);
            } else if (selectNode != null) {
                canvas.drawPath(selectNode.pointPath, nodeSelectedPaint);
            }

            // 画内部结点；
            for (Node node : innerNodes){
                canvas.drawPath(node.pointPath,nodeSelectedPaint);
            }

            // 画移动轨迹
            if (movePath != null) {
                canvas.drawPath(movePath, moveLinePaint);
            }

            canvas.drawRect(boardRect, outStrokePaint);
            if (showIntro){
                canvas.save();
                canvas.translate(0,0);
                canvas.drawRect(introRect,introBGPaint);
                // Text starts dp8 in and dp8 * 2 down inside the panel drawn at the board's
                // top-left corner.
                canvas.translate(dp8,dp8 * 2);
                introLayout.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }

        /**
         * Called from onTouchEvent when a drag ends, so the view reports a click as touch handlers
         * are expected to.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Drag editing of the outline: down picks a dot, move previews the change each time the
         * finger enters a new cell, and up applies it as a first dot, a close, a replacement or an
         * append, then redraws and rewrites the area. Every event returns true so the view keeps
         * receiving the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // init disables the view, so while it stays disabled every touch is consumed without
            // effect.
            if (!isEnabled()) return true;

            // Shifted into board coordinates to match the node rects.
            float x = event.getX() - getPaddingStart();
            float y = event.getY() - getPaddingTop();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The cell under the finger is remembered so that MOVE only acts after a cell
                    // change.
                    lastCellX = (int) (x / perLength);
                    lastCellY = (int) (y / perLength);
                    // Null when the touch lies outside all 121 cells, such as in the padding; the
                    // event is then ignored.
                    Node node = getBoardNode(x, y);
                    if (node == null) {
                        break;
                    }

                    if (pathNodes.contains(node)) {
                        // 选中已关联链点
                        selectNode = node; // 选中的结点
                        moveNode = null;
                    } else if (pathClosed) {
                        selectNode = null; // 选中的结点
                        moveNode = null;
                    } else {
                        // 选中未关联点
                        selectNode = node; // 选中的结点
                        moveNode = null;
                    }

                    genMovePath(moveNode, selectNode);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectNode != null) {
                        int indexCellX = (int) (x / perLength);
                        int indexCellY = (int) (y / perLength);
                        // Small moves inside one cell do nothing; moveNode becomes null when the
                        // finger leaves the grid.
                        if (indexCellX != lastCellX || indexCellY != lastCellY) {
                            moveNode = getBoardNode(x, y);
                            genMovePath(moveNode, selectNode);
                            invalidate();
                            lastCellX = indexCellX;
                            lastCellY = indexCellY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (selectNode != null) {

                        // 移动到自己身上，相当于原点；
                        if (moveNode == null) {
                            // A lift without any cell change, or off the grid, leaves moveNode
                            // null, so the picked dot itself becomes the target.
                            moveNode = selectNode;
                        }
                        // 设置轨迹起点；
                        if (pathNodes.size() <= 0) {
                            // 增加锚点并重连路径；
                            addAnchorNode(moveNode);
                        } else {
                            // Order matters: the close test comes first, so dropping on the first
                            // dot closes the outline instead of counting as a path dot; next a
                            // picked path dot is moved to the target; otherwise a new target is
                            // appended after the last dot. A new dot dropped onto a dot already on
                            // the path changes nothing.
                            if (isStartNode(moveNode)) {
                                // 将已连接的点与结束点直线连接，路径为闭合；
                                pathClosed = true;
                                moveNode.previousNode = pathNodes.getLast();
                                pathNodes.getLast().nextNode = moveNode;
                                connectAllPathNodes();
                            } else if (pathNodes.contains(selectNode)) {
                                // 以选中的点为基准，在路径中替换；
                                replaceNode(selectNode, moveNode);
                            } else if (!pathNodes.contains(moveNode)) {
                                // 连接成功
                                if (pathNodes.size() > 0) {
                                    // Links the new dot after the current last one before it
                                    // becomes an anchor and the edges are recomputed.
                                    pathNodes.getLast().nextNode = moveNode;
                                    moveNode.previousNode = pathNodes.getLast();
                                }
                                addAnchorNode(moveNode);
                            }
                            // Redraws the outline from the updated pathNodes in each of these
                            // branches.
                            genPath();
                        }

                        // Inner dots are recounted only once the outline is closed; outArea below
                        // counts them again for the text.
                        if (pathClosed) {
                            getAllNodeInPathCount();
                        }

                        // The preview and the picked dot are cleared; moveNode keeps the last
                        // target until the next down event.
                        movePath = null;
                        selectNode = null;
                        performClick();
                        invalidate();

                        outArea();
                    }
                    break;
            }
            return true;
        }

        /**
         * Marks a dot as a corner, appends it and recomputes the edges, which may insert dots
         * between it and the dot before it.
         */
        private void addAnchorNode(Node selectNode) {
            selectNode.type = Node.TYPE_ANCHOR; // 设置为锚点状态
            pathNodes.add(selectNode); // 并存入链表；
            connectAllPathNodes(); // 重连路径；
        }

        /**
         * 连接所有的锚点，包括起点和终点；
         * 重新计算锚点之间直线经过的连接点，并重建前后连接关系；
         */
        private void connectAllPathNodes() {
            // Fewer than two dots means no edges, and links are left as they are. For each
            // consecutive pair it keeps the first dot, the grid dots strictly on the segment, then
            // the second dot, skipping any dot already collected. Example: corners at column 2 row
            // 3 and column 6 row 5 gain the dot at column 4 row 4.
            if (pathNodes.size() > 1) {

                LinkedList<Node> nodes = new LinkedList<>();
                for (int i = 1; i < pathNodes.size(); i++) {
                    // 连接所有点；第一个点不用连接；

                    Node preNode = pathNodes.get(i - 1);
                    Node nextNode = pathNodes.get(i);

                    // 清除连接关系；
                    preNode.clearConnectNodes();
                    nextNode.clearConnectNodes();

                    preNode.type = Node.TYPE_ANCHOR;
                    nextNode.type = Node.TYPE_ANCHOR;
                    // Each corner is the second dot of one pair and the first of the next, so the
                    // index-based contains check keeps it once.
                    if (!nodes.contains(preNode)) nodes.add(preNode);

                    LinkedList<Node> connectNodes = getConnectNodes(preNode, nextNode);
                    if (connectNodes.size() > 0) {
                        for (Node connect : connectNodes) {
                            if (!nodes.contains(connect)) nodes.add(connect);
                        }
                    }
                    if (!nodes.contains(nextNode)) nodes.add(nextNode);
                }

                // Dots on the edge from the last dot back to the first go at the end of the list,
                // just before the wrap-around link.
                if (pathClosed) {
                    // 首尾点连接；
                    LinkedList<Node> connectNodes = getConnectNodes(pathNodes.get(pathNodes.size() - 1), pathNodes.get(0));
                    if (connectNodes.size() > 0) {
                        for (Node connect : connectNodes) {
                            if (!nodes.contains(connect)) nodes.add(connect);
                        }
                    }
                }
                pathNodes.clear();
                pathNodes.addAll(nodes);

                // 设置前后点的next和pre连接关系；
                for (int i = 0; i < pathNodes.size() - 1; i++) {
                    pathNodes.get(i).nextNode = pathNodes.get(i + 1);
                    pathNodes.get(i + 1).previousNode = pathNodes.get(i);
                }

                // 检查是否有前后是同一个点的点，有就去掉；
                Iterator<Node> it = pathNodes.iterator();
                while (it.hasNext()) {
                    Node node = it.next();
                    if (node.previousNode == null || node.nextNode == null) continue;
                    if (node.previousNode.getIndex() == node.nextNode.getIndex()) {
                        node.clearConnectNodes();
                        it.remove();
                    }
                }

                // 设置前后点的next和pre连接关系；
                for (int i = 0; i < pathNodes.size() - 1; i++) {
                    pathNodes.get(i).nextNode = pathNodes.get(i + 1);
                    pathNodes.get(i + 1).previousNode = pathNodes.get(i);
                }

                // genMovePath reads both neighbours of a picked dot on a closed outline, which
                // these wrap-around links supply.
                if (pathClosed) {
                    // 首尾点连接；
                    pathNodes.get(0).previousNode = pathNodes.get(pathNodes.size() - 1);
                    pathNodes.get(pathNodes.size() - 1).nextNode = pathNodes.get(0);
                }
            }
        }

        /**
         * 返回两点间直线经过的连接点列表；
         * 1、行差或列差为1的两点之间没有连接点；
         * 2、在两点所围矩形内，满足共线条件（差值交叉乘积的绝对值相等）的点为连接点；
         */
        private LinkedList<Node> getConnectNodes(Node preNode, Node nextNode) {
            // Scans the bounding box of the two dots column by column, so matches come in
            // ascending column, then row, order. Example: from (2,3) to (6,5), only column 4 row 4
            // satisfies |(j-3)*4| == |2*(i-2)| besides the ends, giving index 48. Matches are also
            // marked as anchors.
            LinkedList<Node> connectNodes = new LinkedList<>();
            int xAbs = Math.abs(preNode.indexX - nextNode.indexX);
            int yAbs = Math.abs(preNode.indexY - nextNode.indexY);
            // A step of 1 in either direction leaves no grid dot strictly between the ends; two
            // equal ends also yield an empty list, from the scan.
            if (xAbs == 1 || yAbs == 1) {
                return connectNodes;
            }

            int xMin = Math.min(preNode.indexX, nextNode.indexX);
            int xMax = Math.max(preNode.indexX, nextNode.indexX);
            int yMin = Math.min(preNode.indexY, nextNode.indexY);
            int yMax = Math.max(preNode.indexY, nextNode.indexY);

            for (int i = xMin; i <= xMax; i++) {
                for (int j = yMin; j <= yMax; j++) {
                    // Inside the box, each difference keeps the sign of the segment's own
                    // difference or is zero, so equal absolute products mean the dot lies on the
                    // line.
                    if (Math.abs((j - preNode.indexY) * (nextNode.indexX - preNode.indexX)) == Math.abs((nextNode.indexY - preNode.indexY) * (i - preNode.indexX))) {
                        int nodeIndex = j * CELL_COUNT + i;
                        // Both end dots satisfy the test too and are left out.
                        if (nodeIndex == preNode.index || nodeIndex == nextNode.index) {
                            continue;
                        }
                        boardNodes.get(nodeIndex).type = Node.TYPE_ANCHOR;
                        connectNodes.add(boardNodes.get(nodeIndex));
                    }
                }
            }

            return connectNodes;
        }

        /**
         * 替换已关联的点，即重新链接关系；
         * @param oNode 要换下的点，同一个点时不处理；
         * @param nNode 要替换上的点；
         */
        private void replaceNode(Node oNode, Node nNode) {

            // The same index means the drag ended where it started, and nothing changes. Otherwise
            // the new dot takes over the old one's neighbours and its slot in pathNodes, the old
            // dot goes back to default type, and the edges are recomputed because the two edges at
            // that slot now run elsewhere.
            if (oNode.getIndex() != nNode.getIndex()) {
                // 新点接替原点的前后连接；
                if (oNode.previousNode != null) {
                    oNode.previousNode.nextNode = nNode;
                    nNode.previousNode = oNode.previousNode;
                }
                if (oNode.nextNode != null) {
                    oNode.nextNode.previousNode = nNode;
                    nNode.nextNode = oNode.nextNode;
                }
                oNode.previousNode = null;
                oNode.nextNode = null;

                oNode.type = Node.TYPE_DEFAULT;
                nNode.type = Node.TYPE_ANCHOR;

                // 在路径中替换选中的点；
                int index = pathNodes.indexOf(selectNode);
                // set keeps the slot's place, so the corner order is unchanged apart from this
                // dot.
                pathNodes.set(index, nNode);

                // 需要处理两侧点的连接状态，必须重连一次；
                connectAllPathNodes();
            }
        }

        /**
         * 移除链接点，即取消该点连接状态；
         */
        private void removeNode(Node node) {
            // 移除时，直接连接前后两个点即可；
            if (node.previousNode != null && node.nextNode != null) {
                // A middle dot's neighbours are joined directly; for an end dot only the
                // neighbour's link toward it is dropped.
                node.previousNode.nextNode = node.nextNode;
                node.nextNode.previousNode = node.previousNode;
            } else if (node.nextNode == null && node.previousNode != null) {
                // 移除时，是最后的点，断开前面的点和该点的连接；
                node.previousNode.nextNode = null;
            } else if (node.nextNode != null) {
                // 移除时，是最开始的点，断开后面的点和该点的连接；
                node.nextNode.previousNode = null;
            }
            node.type = Node.TYPE_DEFAULT;

            pathNodes.remove(node);

            // Two dots or fewer cannot enclose an area, so the outline reopens before the edges
            // are recomputed.
            if (pathNodes.size() <= 2) {
                pathClosed = false;
            }
            // 涉及到节点变为锚点，需要重连；
            connectAllPathNodes();
        }

        /**
         * 判断是否路径的起点；
         */
        private boolean isStartNode(Node selectNode) {
            // With a single dot, dropping on it counts as replacing it with itself instead of
            // closing.
            return pathNodes.size() > 1
                    && selectNode.getIndex() == pathNodes.getFirst().getIndex();
        }

        /**
         * 生成移动轨迹；
         * @param node 移动中当前对应的结点
         * @param selectNode 选中的结点
         */
        private void genMovePath(Node node, Node selectNode) {
            // A preview is built only while a dot is picked. Closed outline: a V from the picked
            // dot's previous neighbour through the finger's dot to its next neighbour. Open
            // outline: a path dot gets the same V using whichever neighbours it has; a new dot
            // gets a line to the last dot, from the finger's dot or, before any move, from the
            // picked dot.
            if (selectNode == null) {
                return;
            }
            // A new empty path replaces the old preview even when nothing is added, so an earlier
            // preview disappears.
            movePath = new Path();
            if (pathNodes.size() > 0) {
                if (pathClosed) {
                    // 闭合路径：连接选中点的前后点与移动点；
                    if (node != null) {
                        movePath.moveTo(selectNode.previousNode.x, selectNode.previousNode.y);
                        movePath.lineTo(node.x, node.y);
                        movePath.lineTo(selectNode.nextNode.x, selectNode.nextNode.y);
                    }
                } else {
                    if (node != null) {
                        if (pathNodes.contains(selectNode)) {
                            // 已关联点移动时，连接前后相邻点与移动点；
                            List<Node> previewNodes = new ArrayList<>();
                            if (selectNode.previousNode != null)
                            previewNodes.add(selectNode.previousNode);
                            previewNodes.add(node);
                            if (selectNode.nextNode != null)
                            previewNodes.add(selectNode.nextNode);
                            // A lone path dot with no neighbours leaves only one point, so no line
                            // is drawn.
                            if (previewNodes.size() > 1) {
                                movePath.moveTo(previewNodes.get(0).x, previewNodes.get(0).y);
                                for (int i = 1; i < previewNodes.size(); i++) {
                                    movePath.lineTo(previewNodes.get(i).x, previewNodes.get(i).y);
                                }
                            }
                        } else {
                            // 出发点到结束点直线连；
                            movePath.moveTo(node.x, node.y);
                            movePath.lineTo(pathNodes.get(pathNodes.size() - 1).x, pathNodes.get(pathNodes.size() - 1).y);
                        }
                    } else if (!pathNodes.contains(selectNode)) {
                        // 选中点到结束点直线连；
                        movePath.moveTo(selectNode.x, selectNode.y);
                        movePath.lineTo(pathNodes.get(pathNodes.size() - 1).x, pathNodes.get(pathNodes.size() - 1).y);
                    }
                }
            }
        }

        /**
         * 点刷新轨迹；
         */
        private void genPath() {
            // Straight segments through pathNodes in list order; fewer than two dots give no
            // segments. Closing adds the edge from the last dot back to the first.
            path = new Path();
            if (pathNodes.size() >= 2) {
                path.moveTo(pathNodes.get(0).x, pathNodes.get(0).y);
                for (int i = 1; i < pathNodes.size(); i++) {
                    path.lineTo(pathNodes.get(i).x, pathNodes.get(i).y);
                }
            }
            if (pathClosed){
                path.close();
            }
        }

        /**
         * Linear scan of the cell rects, which tile the board; RectF.contains excludes the right
         * and bottom edges, so a point on a shared edge belongs to one cell only.
         */
        private Node getBoardNode(float x, float y) {
            // 是否点击到结点上，设置为有效结点；
            Node node = null;

            for (Node n: boardNodes){
                if (n.getRect().contains(x, y)) {
                    node = n;
                    break;
                }
            }

            return node;
        }

        public void clear() {
            // Rebuilds paints and reloads the shape at currentIndex, discarding any edits and
            // disabling touch again.
            init();
            postInvalidate();
        }

        /**
         * 切换说明显示
         */
        public void toggleIntro() {
            showIntro = !showIntro;
            invalidate();
        }

        /**
         * 获取闭合路径内部所有结点个数；
         */
        private int getAllNodeInPathCount() {
            // Turns the outline into a Region clipped to its own bounds, then counts dots whose
            // truncated centre lies in it and that are not on the outline, so outline dots never
            // count as inner. It uses the current path, so genPath must run first; an empty path
            // gives zero.
            innerNodes.clear();
            int count = 0;
            if (path != null) {
                Region region = new Region();
                RectF rectF = new RectF();
                path.computeBounds(rectF, true);
                region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                for (Node node : boardNodes) {
                    if (region.contains((int)node.x,(int) node.y) && !pathNodes.contains(node)){
                        count++;
                        innerNodes.add(node);
                    }
                }
            }
            return count;
        }

        /**
         * 上一图形
         */
        public void pre() {
            // Steps back through shapes, wrapping from the first of the 12 to the last, and
            // reloads.
            currentIndex--;
            if (currentIndex < 0){
                currentIndex = shapes.length - 1;
            }
            initData(shapes[currentIndex]);
        }

        /**
         * 下一图形
         */
        public void next() {
            // Steps forward, wrapping from the last shape to the first, and reloads.
            currentIndex++;
            if (currentIndex > shapes.length - 1){
                currentIndex = 0;
            }
            initData(shapes[currentIndex]);
        }

    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts the worker thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute.
        super.onDestroy();
        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels a running print and hides the busy overlay, then finishes with a slide-right
        // transition.
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_theorem);

        // The screen title comes from the intent's name extra, with a fixed fallback.
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Peake Theorem";
        setToolbarTitle(title);

        // tvTip must be set before init runs, because loading a shape writes the area into it.
        tvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.btn_clear).setOnClickListener(v -> gameView.clear());
        // btn_delete toggles the intro panel.
        findViewById(R.id.btn_delete).setOnClickListener(v -> gameView.toggleIntro());
        findViewById(R.id.btn_mode_pre).setOnClickListener(v -> gameView.pre());
        findViewById(R.id.btn_mode_next).setOnClickListener(v -> gameView.next());

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // The game view is created in code and placed by constraints: below the tip, full width,
        // and height equal to width through the ratio 1.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);

        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // Equal padding on all sides keeps the drawable area square as well.
        gameView.setPadding(dp16, dp16, dp16, dp16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // Buttons are anchored under the board with a dp16 gap and their bottom constraints
        // removed, so they follow the board instead of the parent's bottom.
        constraintSet.connect(R.id.btn_clear, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(R.id.btn_delete, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(R.id.btn_mode_pre, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(R.id.btn_mode_next, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        constraintSet.clear(R.id.btn_clear, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.btn_delete, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.btn_mode_pre, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.btn_mode_next, ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        // Brought to the front so the busy overlay covers the board added above.
        constraintLayout.bringChildToFront(viewWait);

        // init needs the view's laid-out size, which is not known yet in onCreate, so it is posted
        // to run later.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Draws a printable practice sheet on an 1800 by 2750 white bitmap: title, instruction line, a
     * 28 by 39 cell dotted grid and a footer with logo, then saves it as PNG and returns the Uri
     * from ShareUtils. Runs on the PrintTask worker thread.
     */
    private Uri genPrintPage(){
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8,8,8},8);
        float cellSize = 50;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6F * cellSize);
        // title
        float contentWidth = 1400;
        float titleHeight = 150;
        RectF titleRect = new RectF(0, 0, contentWidth, titleHeight);
        // Baseline that centres text in the 150-high title box; font metrics top is negative, so
        // subtracting top + bottom moves the baseline down by about half the text height.
        float yPosTitle = (titleRect.top + titleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        float marginLeft = 200;
        canvas.save();
        // The title box sits 150 down and 200 in; its centre x of 700 plus the margin puts the
        // title at x 900, the middle of the 1800-wide page.
        canvas.translate(marginLeft, titleHeight);
        canvas.drawText(title, titleRect.centerX(), yPosTitle, textPaint);
        canvas.restore();

        canvas.save();
        // The instruction line reuses the title baseline offset at a 40 px size, 300 down.
        canvas.translate(marginLeft, 300);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(0.8F * cellSize);
        canvas.drawText(getString(R.string.pick_theorem_print_intro), titleRect.centerX(), yPosTitle, textPaint);
        canvas.restore();

        // 点阵网格
        canvas.save();
        // Grid area of 1400 by 1950, that is 28 by 39 cells of 50, starting 200 in and 550 down,
        // so it is centred across the page.
        canvas.translate(marginLeft, 550);
        Paint gridLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.light_gray), 1);
        Paint nodePaint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.white));
        Paint nodeLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.light_gray), 1F);
        for (int i = 0; i <= 28; i++) {
            // 列
            canvas.drawLine(i * cellSize, 0, i * cellSize, 1950, gridLinePaint);
        }
        for (int i = 0; i <= 39; i++) {
            // 行
            canvas.drawLine(0, i * cellSize, contentWidth, i * cellSize, gridLinePaint);
        }
        // A dot at each of the 29 by 40 crossings; the white fill hides the grid lines under it
        // before the grey ring is drawn.
        for (int i = 0; i <= 28; i++) {
            for (int j = 0; j <= 39; j++) {
                canvas.drawCircle(i * cellSize, j * cellSize, cellSize / 6, nodePaint);
                canvas.drawCircle(i * cellSize, j * cellSize, cellSize / 6, nodeLinePaint);
            }
        }
        canvas.restore();

        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100 by 100 box at the bottom left, between the footer line and the
        // lower page edge.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);

        float footerTop = 2650;
        canvas.drawLine(0, footerTop, 1800, footerTop, linePaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(0.5F * cellSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Footer baseline 25 below the dashed line; the left text starts at 350, after the logo,
        // and the right text ends at 1600, the grid's right edge.
        yPosTitle = footerTop + cellSize / 2;
        canvas.drawText(MessageFormat.format(getString(R.string.app_name), getString(R.string.app_name)),
            350, yPosTitle, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
            1600, yPosTitle, textPaint);

        // 准备保存
        ShareUtils su = new ShareUtils();
        // Quality 100 is passed, though PNG compression is lossless and ignores it.
        return su.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Static with a WeakReference so the task does not keep the activity alive; onPreExecute and
     * onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<PickTheoremActivity> activityWeakReference;

        PrintTask(PickTheoremActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the busy overlay before generation starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            // Hands the saved image Uri to the print template screen under the imageUri extra.
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Page drawing and saving happen off the main thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after a cancel, and hides the overlay only if the
            // activity still exists.
            super.onCancelled();
            PickTheoremActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}

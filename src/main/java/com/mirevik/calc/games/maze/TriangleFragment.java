/*
 * Builds and shows a triangle-shaped maze made of `level` rows of small equilateral triangles.
 * GameView.init lays out the grid, links each up-pointing cell to its neighbours through shared
 * Wall objects, and carves passages by randomized depth-first backtracking from the last cell. It
 * then opens the walls around the apex cell and the bottom-right cell to make an entrance and an
 * exit. onDraw strokes every wall still closed. The options menu changes the row count,
 * regenerates the maze, or renders the current maze into a print page that is saved and handed to
 * PrintTemplateActivity.
 */
package com.mirevik.calc.games.maze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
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
 * Owns the GameView and the selected level, and routes the menu actions to the view.
 */
public class TriangleFragment extends Fragment {

    /**
     * Set in onCreateView; its constraintLayout receives the GameView that is built in code.
     */
    FragmentShapesMazeBinding binding;

    private static final String TAG = TriangleFragment.class.getSimpleName();

    private GameView gameView;

    /**
     * levelNames and levels are parallel arrays: dialog position k shows levelNames[k] and passes
     * levels[k], the row count, to init. For example, level 30 gives 30 rows and 900 cells.
     */
    private String[] levelNames = {"30", "40", "50", "60", "70", "80", "90", "100"};
    private int[] levels = { 30, 40, 50, 60, 70, 80, 90, 100};
    /**
     * Indexes both arrays and survives re-inits, so refresh keeps the chosen level; 0 means 30
     * rows until the user picks another.
     */
    private int levelDialogSelectedPosition = 0;

    /**
     * One maze cell. Links and walls are set only by GameView.init; the visited flag is driven by
     * the backtracker.
     */
    class Triangle {
        /**
         * Fresh for every maze, because init builds new Triangle objects each time rather than
         * resetting old ones.
         */
        private boolean visited = false;
        /**
         * headInLine is true for position 0 of a row and tailInLine for position 2*row; the single
         * cell of row 0 has both. They decide whether a left or right neighbour exists.
         */
        private boolean headInLine;
        private boolean tailInLine;
        /**
         * Up-pointing cells never get a top link and down-pointing cells never get a bottom link.
         */
        private Triangle top;
        private Triangle bottom;
        private Triangle left;
        private Triangle right;
        /**
         * Walls are shared objects: an up cell's leftWall is the very object stored as its left
         * neighbour's rightWall, so opening it from either side removes the one line between them.
         */
        private Wall topWall;
        private Wall bottomWall;
        private Wall leftWall;
        private Wall rightWall;
        /**
         * Text baseline at the visual centre of the triangle, computed in init.
         */
        private float baseline;
        /**
         * Closed outline of the triangle in view coordinates, before the padding translation.
         */
        private Path path;

        public boolean isVisited() {
            return visited;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Wall getTopWall() {
            return topWall;
        }

        public void setTopWall(Wall topWall) {
            this.topWall = topWall;
        }

        public Wall getBottomWall() {
            return bottomWall;
        }

        public void setBottomWall(Wall bottomWall) {
            this.bottomWall = bottomWall;
        }

        public Triangle getTop() {
            return top;
        }

        public void setTop(Triangle top) {
            this.top = top;
        }

        public Triangle getBottom() {
            return bottom;
        }

        public void setBottom(Triangle bottom) {
            this.bottom = bottom;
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

        public Triangle getLeft() {
            return left;
        }

        public void setLeft(Triangle left) {
            this.left = left;
        }

        public Triangle getRight() {
            return right;
        }

        public void setRight(Triangle right) {
            this.right = right;
        }

        public Wall getLeftWall() {
            return leftWall;
        }

        public void setLeftWall(Wall leftWall) {
            this.leftWall = leftWall;
        }

        public Wall getRightWall() {
            return rightWall;
        }

        public void setRightWall(Wall rightWall) {
            this.rightWall = rightWall;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        /**
         * 0: pointing up, 1: pointing down
         */
        private int type;

        /**
         * Bounding box 2*perLength wide and perLength*sqrt(3) high; boxes of side-by-side cells
         * overlap by half their width.
         */
        private RectF rect;

        /**
         * index equals rowId squared plus indexInRow, because rows 0..i-1 hold 1+3+...+(2i-1) =
         * i*i cells; for example, row 2, position 3 is index 7.
         */
        private int rowId;
        private int indexInRow;
        private int index;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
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

        public List<Triangle> getNeighbors() {
            return neighbors;
        }

        public void setNeighbors(List<Triangle> neighbors) {
            this.neighbors = neighbors;
        }

        /**
         * init adds each adjacency to both cells once, so the lists are symmetric and hold at most
         * three entries.
         */
        private List<Triangle> neighbors = new ArrayList<>();

        /**
         * The backtracker uses a count above 1 to decide whether this cell must be revisited
         * later.
         */
        public int getNoVisitedNeighborCount(){
            int c = 0;
            for(Triangle t : neighbors){
                if(!t.isVisited()){
                    c++;
                }
            }
            return c;
        }

        /**
         * Picks uniformly among unvisited neighbours. It returns null when all have been visited,
         * which makes the backtracker pop its stack.
         */
        public Triangle getNoVisitedNeighbor(){
            List<Triangle> list = new ArrayList<>();
            for(Triangle t : neighbors){
                if(!t.isVisited()){
                    list.add(t);
                }
            }
            if(list.size()>0) {
                Random random = new Random();
                return list.get(random.nextInt(list.size()));
            }
            return null;
        }

        /**
         * Opens every wall the cell holds, including outer-boundary edge walls; this is how
         * extendArea cuts the entrance and exit. Because walls are shared, the neighbours across
         * them lose those walls too.
         */
        public void openAllWalls(){
            if(leftWall!=null){
                leftWall.setClose(false);
            }
            if(rightWall!=null){
                rightWall.setClose(false);
            }
            if(topWall!=null){
                topWall.setClose(false);
            }
            if(bottomWall!=null){
                bottomWall.setClose(false);
            }
        }
    }

    /**
     * Segment between two triangle corners. triangle0 is the up cell that created it; triangle1 is
     * the cell across it and stays null while edge is true.
     */
    class Wall{
        Triangle triangle0;
        Triangle triangle1;
        /**
         * close starts true, so every wall is drawn until generation or extendArea opens it. edge
         * starts true and is cleared when init links a neighbour across; addWallsToList skips edge
         * walls.
         */
        private boolean close = true;
        private boolean edge = true;

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public boolean isEdge() {
            return edge;
        }

        public void setEdge(boolean edge) {
            this.edge = edge;
        }

        /**
         * Endpoints in unpadded view coordinates; onDraw translates by the padding.
         */
        private PointF point0;
        private PointF point1;

        public PointF getPoint0() {
            return point0;
        }

        public void setPoint0(PointF point0) {
            this.point0 = point0;
        }

        public PointF getPoint1() {
            return point1;
        }

        public void setPoint1(PointF point1) {
            this.point1 = point1;
        }

        public Triangle getTriangle0() {
            return triangle0;
        }

        public void setTriangle0(Triangle triangle0) {
            this.triangle0 = triangle0;
        }

        public Triangle getTriangle1() {
            return triangle1;
        }

        public void setTriangle1(Triangle triangle1) {
            this.triangle1 = triangle1;
        }
    }

    /**
     * Computes the grid geometry from its own width, generates the maze, and draws it; it also
     * renders the print page.
     */
    class GameView extends View {

        private Paint linePaint;
        private Paint startPaint;
        private Paint exitPaint;
        private Paint wallLinePaint;
        private TextPaint textPaint;
        /**
         * perLength is half a triangle side. triangleHeight is the row height, the height of an
         * equilateral triangle with side 2*perLength.
         */
        private float perLength;
        private float triangleHeight;

        /**
         * Keeps onDraw from touching triangles, which is null before the first init.
         */
        private boolean initialized = false;
        private int level;
        private Triangle[] triangles;
        private final float SQRT3 = (float)Math.sqrt(3);
        /**
         * startIndex 0 is the apex cell; endIndex level*level-1 is the last cell of the bottom
         * row.
         */
        private int startIndex;
        private int endIndex;
        /**
         * Pending cells for backtracking, shared across runs and cleared at the start of each
         * generation.
         */
        Stack<Triangle> stack = new Stack<>();
        /**
         * One drawable is used for both the entrance and exit markers; its bounds are set in init.
         */
        private Drawable arrawDrawable;

        public GameView(Context context) {
            super(context);

            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
        }

        /**
         * Rebuilds the grid, links, walls and maze for the given row count, replacing the previous
         * triangles. It reads getWidth(), so it must run after layout: onViewCreated posts it, and
         * the menu calls it later.
         */
        public void init(int level){

            this.level = level;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
            startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));

            // Row i holds 2i+1 cells, so the rows sum to level*level.
            triangles = new Triangle[level*level];
            startIndex = 0;
            endIndex = level*level -1;

            // The denominator equals 2*level. The bottom row has 2*level-1 triangles, which span
            // 2*level half-sides. For example, a 1000 px content width at level 30 gives perLength
            // about 16.67, side 33.3, row height about 28.87 and maze height about 866.
            perLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / ((level-1)*2+1+1);
            triangleHeight = perLength * SQRT3;
            // The cast applies before the multiply: perLength 16.67 becomes 16, so the bounds are
            // 64 px, not 66.
            arrawDrawable.setBounds(0, 0, (int)perLength*4, (int)perLength*4);

            int index = 0;
            for(int i=0; i<level; i++){
                for(int j=0; j<i * 2 + 1;j++){
                    triangles[index] = new Triangle();
                    triangles[index].setIndex(index);
                    triangles[index].setRowId(i);
                    triangles[index].setIndexInRow(j);
                    // Every row starts and ends with an up cell, so even positions point up and
                    // odd positions point down.
                    triangles[index].setType(j%2);

                    // The (level-i-1)*perLength shift centres each row. At level 30, row 0 spans
                    // 29*perLength to 31*perLength, centred at 30*perLength, which is half the
                    // width.
                    RectF rectF = new RectF(perLength * j + (level - i - 1) * perLength, i * triangleHeight,
                            perLength * j + perLength * 2 + (level - i - 1) * perLength, i * triangleHeight + triangleHeight);
                    Path path = new Path();

                    triangles[index].setRect(rectF);
                    if(triangles[index].getType()==0) {
                        // An up triangle's centroid sits two thirds of the way down, h/6 below the
                        // box centre, and perLength*SQRT3/3/2 equals h/6. A down triangle shifts
                        // up by the same amount.
                        triangles[index].setBaseline(PaintUtils.getBaselineY(rectF, textPaint) + perLength * SQRT3 / 3 / 2);
                        path.moveTo(triangles[index].getRect().centerX(), triangles[index].getRect().top);
                        path.lineTo(triangles[index].getRect().left, triangles[index].getRect().bottom);
                        path.lineTo(triangles[index].getRect().right, triangles[index].getRect().bottom);
                        path.close();
                    } else {
                        triangles[index].setBaseline(PaintUtils.getBaselineY(rectF, textPaint) - perLength * SQRT3 / 3 / 2);
                        // Down-pointing outline: the apex is at the bottom centre and the base
                        // runs along the top edge.
                        path.moveTo(triangles[index].getRect().centerX(), triangles[index].getRect().bottom);
                        path.lineTo(triangles[index].getRect().left, triangles[index].getRect().top);
                        path.lineTo(triangles[index].getRect().right, triangles[index].getRect().top);
                        path.close();
                    }

                    triangles[index].setPath(path);

                    triangles[index].setHeadInLine(j==0);
                    triangles[index].setTailInLine(j == i * 2);
                    index++;
                }
            }

            int count = level * (level-1) / 2;

            // Only up cells create walls and links. Every adjacent pair contains exactly one up
            // cell, so this loop creates each wall and neighbour pair once.
            for(Triangle triangle : triangles){

                if(triangle.getType()==0){
                    Wall leftWall = new Wall();
                    leftWall.setPoint0(new PointF(triangle.getRect().centerX(), triangle.getRect().top));
                    leftWall.setPoint1(new PointF(triangle.getRect().left, triangle.getRect().bottom));
                    leftWall.setTriangle0(triangle);
                    triangle.setLeftWall(leftWall);

                    Wall rightWall = new Wall();
                    rightWall.setPoint0(new PointF(triangle.getRect().centerX(), triangle.getRect().top));
                    rightWall.setPoint1(new PointF(triangle.getRect().right, triangle.getRect().bottom));
                    rightWall.setTriangle0(triangle);
                    triangle.setRightWall(rightWall);

                    Wall bottomWall = new Wall();
                    bottomWall.setPoint0(new PointF(triangle.getRect().left, triangle.getRect().bottom));
                    bottomWall.setPoint1(new PointF(triangle.getRect().right, triangle.getRect().bottom));
                    bottomWall.setTriangle0(triangle);
                    triangle.setBottomWall(bottomWall);

                    // The cell at index-1 is a down cell; this wall becomes its rightWall.
                    if(!triangle.isHeadInLine()) {
                        Triangle t = triangles[triangle.getIndex() - 1];
                        triangle.setLeft(t);
                        t.setRight(triangle);

                        leftWall.setTriangle1(t);
                        t.setRightWall(leftWall);
                        triangle.getNeighbors().add(t);
                        t.getNeighbors().add(triangle);
                        leftWall.setEdge(false);
                    }
                    // The cell at index+1 is a down cell; this wall becomes its leftWall.
                    if(!triangle.isTailInLine()) {
                        Triangle t = triangles[triangle.getIndex() + 1];
                        triangle.setRight(t);
                        t.setLeft(triangle);

                        rightWall.setTriangle1(t);
                        t.setLeftWall(rightWall);
                        triangle.getNeighbors().add(t);
                        t.getNeighbors().add(triangle);
                        rightWall.setEdge(false);
                    }

                    // Below the up cell at row i, position j lies the down cell at row i+1,
                    // position j+1. Its index is (i+1)^2+j+1, which is index+2(i+1). For example,
                    // index 1 (row 1, position 0) maps to 5 (row 2, position 1).
                    if(triangle.getRowId()<level-1) {
                        Triangle t = triangles[triangle.getIndex() + (triangle.getRowId()+1) * 2];
                        triangle.setBottom(t);
                        t.setTop(triangle);
                        bottomWall.setTriangle1(t);
                        t.setTopWall(bottomWall);
                        triangle.getNeighbors().add(t);
                        t.getNeighbors().add(triangle);
                        bottomWall.setEdge(false);
                    }
                }
            }
            //gen maze

            startIndex = 0;
            endIndex = level*level-1;

            // The backtracker opens only interior walls and joins every cell into one tree of
            // passages; extendArea then opens the areas around the two ends, including their outer
            // edges.
            genRecursiveBacktracker();//open walls

            // Cell 0 is an up cell that is both head and tail, so its two slanted edge walls and
            // its bottom wall open. Down cell 2 below it is opened too, which also removes its
            // walls shared with cells 1 and 3.
            extendArea(startIndex);

            // The last cell is an up cell at the tail of the bottom row. Its right and bottom
            // edges open, along with cell index-1; there is no row below, so that branch is
            // skipped.
            extendArea(endIndex);

            // Set only after the grid is complete, so onDraw never sees a partial maze; invalidate
            // then schedules the redraw.
            initialized = true;
            invalidate();
        }

        /**
         * Renders the current maze onto a fixed 1800x2750 page, saves it, and opens the print
         * screen. It reads triangles and level, so init must have run first.
         */
        private void getPrintDraw() {
            String title = getString(R.string.maze_triangle);
            Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            c.drawColor(Color.WHITE);

            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8,8,8}, 8);

            TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.2f*50);
            Paint wallLinePrint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1.0f);

            RectF titleRect = new RectF(0, 0, 1400, 150);
            // Centres the text vertically: the box centre minus half of the font's top+bottom
            // metrics.
            float baseline = (titleRect.top + titleRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;

            c.save();
            c.translate(200, 150);
            c.drawText(title, titleRect.centerX(), baseline, titlePaint);
            c.restore();

            c.save();
            // The maze block starts at (200, 700) and is 1400 wide, so perLength is
            // 1400/(2*level). Its height is 1400*sqrt(3)/2, about 1212, ending near y 1912.
            c.translate(200, 700);

            float perLength = 1400 * 1.0f / ((level-1)*2+1+1);
            float triangleHeight = perLength * SQRT3;
            Drawable arrawDrawable;
            arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            if(arrawDrawable!=null) {
                arrawDrawable.setBounds(0, 0, 50, 50);
            }

            // A geometry-only copy in the same index order, so triangleList[i] corresponds to
            // triangles[i]; no neighbour links are made.
            Triangle[] triangleList = new Triangle[triangles.length];

            int index = 0;
            for(int i=0; i<level; i++){
                for(int j=0; j<i * 2 + 1;j++){

                    RectF rectF = new RectF(perLength * j + (level - i - 1) * perLength, i * triangleHeight,
                            perLength * j + perLength * 2 + (level - i - 1) * perLength, i * triangleHeight + triangleHeight);

                    triangleList[index] = new Triangle();

                    triangleList[index].setRect(rectF);
                    triangleList[index].setIndex(index);
                    triangleList[index].setRowId(i);
                    triangleList[index].setIndexInRow(j);
                    triangleList[index].setType(j%2);
                    index++;
                }
            }

            for(int i=0; i< triangles.length; i++){

                // Only up cells are given walls here, since they own every wall. Each new wall
                // copies the open or closed state of the same on-screen wall.
                if(triangleList[i].getType()==0){
                    Wall leftWall = new Wall();
                    Wall rightWall = new Wall();
                    Wall bottomWall = new Wall();

                    triangleList[i].setLeftWall(leftWall);
                    triangleList[i].setRightWall(rightWall);
                    triangleList[i].setBottomWall(bottomWall);

                    if(triangles[i].getLeftWall()!=null){
                        leftWall.setClose(triangles[i].getLeftWall().isClose());
                    }
                    if(triangles[i].getRightWall()!=null){
                        rightWall.setClose(triangles[i].getRightWall().isClose());
                    }
                    if(triangles[i].getBottomWall()!=null){
                        bottomWall.setClose(triangles[i].getBottomWall().isClose());
                    }

                    triangleList[i].getLeftWall().setPoint0(new PointF(triangleList[i].getRect().centerX(), triangleList[i].getRect().top));
                    triangleList[i].getLeftWall().setPoint1(new PointF(triangleList[i].getRect().left, triangleList[i].getRect().bottom));
                    triangleList[i].getRightWall().setPoint0(new PointF(triangleList[i].getRect().centerX(), triangleList[i].getRect().top));
                    triangleList[i].getRightWall().setPoint1(new PointF(triangleList[i].getRect().right, triangleList[i].getRect().bottom));
                    triangleList[i].getBottomWall().setPoint0(new PointF(triangleList[i].getRect().left, triangleList[i].getRect().bottom));
                    triangleList[i].getBottomWall().setPoint1(new PointF(triangleList[i].getRect().right, triangleList[i].getRect().bottom));
                }
            }

            // Each closed wall is drawn once, for the same reason as in onDraw.
            for(Triangle t : triangleList) {

                if(t.getType()==0) {
                    if(t.getLeftWall()!=null&&t.getLeftWall().isClose()) {
                        c.drawLine(t.getLeftWall().point0.x, t.getLeftWall().point0.y, t.getLeftWall().point1.x, t.getLeftWall().point1.y, wallLinePrint);
                    }
                    if(t.getRightWall()!=null&&t.getRightWall().isClose()) {
                        c.drawLine(t.getRightWall().point0.x, t.getRightWall().point0.y, t.getRightWall().point1.x, t.getRightWall().point1.y, wallLinePrint);
                    }
                    if(t.getBottomWall()!=null&&t.getBottomWall().isClose()) {
                        c.drawLine(t.getBottomWall().point0.x, t.getBottomWall().point0.y, t.getBottomWall().point1.x, t.getBottomWall().point1.y, wallLinePrint);
                    }
                }
            }
            c.restore();

            //draw entrance/exit arrow
            c.save();
            // 17.5*50 is 875. After the -90 rotation the 50 px drawable covers x 875..925 and y
            // 600..650, centred over the apex at x 900, just above the maze top at 700.
            c.translate(17.5f*50, 650);
            c.rotate(-90, 0f, 0f);
            arrawDrawable.draw(c);
            c.restore();

            c.save();
            // Covers x 1550..1600 and y 1950..2000, just below the bottom-right corner near (1600,
            // 1912).
            c.translate(1550, 2000);
            c.rotate(-90, 0f, 0f);
            arrawDrawable.draw(c);
            c.restore();

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            // The logo sits in the footer band below the dashed rule at y 2650.
            drawable.setBounds(150, 2650, 250, 2750);
            drawable.draw(c);

            c.drawLine(0, 2650f, 1800, 2650f, dashPaint);

            titlePaint.setTextScaleX(1.0f);
            titlePaint.setTextSize(50*0.5f);
            titlePaint.setTextAlign(Paint.Align.RIGHT);
            // Footer lines are right-aligned at x 1650, with baselines at 2675 and 2725.
            String appInfo = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
            c.drawText(appInfo, 1650, 2650f + 50 / 2.0f, titlePaint);
            titlePaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1650f, 2650f+50*1.5f, titlePaint);

            // Written as a PNG at quality 100; the returned Uri travels in the "imageUri" extra.
            Uri uri = new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        /**
         * Draws nothing until init has finished. The translation by start/top padding matches
         * init, which builds coordinates from 0.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (Triangle t : triangles) {

                    // Only up cells are checked because every wall belongs to exactly one of them.
                    if (t.getType() == 0) {

                        if(t.getLeftWall()!=null&&t.getLeftWall().isClose()) {
                            canvas.drawLine(t.getLeftWall().point0.x, t.getLeftWall().point0.y, t.getLeftWall().point1.x, t.getLeftWall().point1.y, wallLinePaint);
                        }
                        if(t.getRightWall()!=null&&t.getRightWall().isClose()) {
                            canvas.drawLine(t.getRightWall().point0.x, t.getRightWall().point0.y, t.getRightWall().point1.x, t.getRightWall().point1.y, wallLinePaint);
                        }
                        if(t.getBottomWall()!=null&&t.getBottomWall().isClose()) {
                            canvas.drawLine(t.getBottomWall().point0.x, t.getBottomWall().point0.y, t.getBottomWall().point1.x, t.getBottomWall().point1.y, wallLinePaint);
                        }
                    }
                }
                canvas.save();
                // After the rotation the drawable spans about centreX-2*perLength to
                // centreX+2*perLength, and from 4*perLength above the apex cell's centre down to
                // that centre, reaching into the top padding.
                canvas.translate(triangles[0].getRect().centerX()-perLength*2, triangles[0].getRect().centerY());
                canvas.rotate(-90, 0f, 0f);
                arrawDrawable.draw(canvas);
                canvas.restore();
                canvas.save();
                // Starts 5*perLength below the last cell's centre; after rotation it extends about
                // 4*perLength upward, ending roughly perLength below that centre.
                canvas.translate(triangles[triangles.length-1].getRect().centerX()-perLength*2, triangles[triangles.length-1].getRect().centerY() + perLength * 5);
                canvas.rotate(-90, 0f, 0f);//逆时针
                arrawDrawable.draw(canvas);
                canvas.restore();

                canvas.restore();
            }
        }

        /**
         * Carving starts at the exit cell. The stack is cleared first so entries from an earlier
         * run are not popped.
         */
        private void genRecursiveBacktracker(){
            stack.clear();
            startRecursiveBacktracker(triangles[endIndex]);
        }

        /**
         * Iteration is done by a loop. Each move or backtrack takes one pass, so the pass count grows with
         * the number of cells. A cell is pushed only when it still has at least two unvisited
         * neighbours, because the one about to be taken consumes one.
         */
        private void startRecursiveBacktracker(Triangle center){
            while (true) {
            center.setVisited(true);
            if(center.getNoVisitedNeighborCount()>1){
                stack.push(center);
            }
            Triangle t = center.getNoVisitedNeighbor();
            if(t!=null) {

                t.setVisited(true);

                // Exactly one branch matches, since t came from center's neighbour list. center's
                // wall and t's matching wall are the same object, so opening it erases the line
                // between the two cells.
                if (center.getLeft() != null && center.getLeft() == t) {
                    if(center.getLeftWall()!=null) {
                        center.getLeftWall().setClose(false);
                    }
                    if(t.getRightWall()!=null) {
                        t.getRightWall().setClose(false);
                    }
                } else if (center.getRight() != null && center.getRight() == t) {
                    if(center.getRightWall()!=null) {
                        center.getRightWall().setClose(false);
                    }
                    if(t.getLeftWall()!=null) {
                        t.getLeftWall().setClose(false);
                    }
                } else if (center.getTop() != null && center.getTop() == t) {
                    if(center.getTopWall()!=null) {
                        center.getTopWall().setClose(false);
                    }
                    if(t.getBottomWall()!=null) {
                        t.getBottomWall().setClose(false);
                    }
                } else if (center.getBottom() != null && center.getBottom() == t) {
                    if(center.getBottomWall()!=null) {
                        center.getBottomWall().setClose(false);
                    }
                    if(t.getTopWall()!=null) {
                        t.getTopWall().setClose(false);
                    }
                }
                // Moves forward, so the path grows depth-first from the newest cell.
                center = t;
            }
            else{
                // An empty stack means every reachable cell is visited. The grid is connected, so
                // each cell joins one tree and any two cells have exactly one route between them.
                if(stack.isEmpty()){
                    return;
                }
                // A popped cell may have no unvisited neighbours left by now. The loop then
                // simply pops again.
                center = stack.pop();
            }
            }
        }

        /**
         * Collects a cell's interior walls except skipWall. Edge walls are left out, so every
         * collected wall has both triangle0 and triangle1 set.
         */
        private void addWallsToList(List<Wall> list, Triangle center, Wall skipWall){
            if(center.getLeftWall()!=null&&!center.getLeftWall().isEdge()&&center.getLeftWall()!=skipWall) {
                list.add(center.getLeftWall());
            }
            if(center.getRightWall()!=null&&!center.getRightWall().isEdge()&&center.getRightWall()!=skipWall) {
                list.add(center.getRightWall());
            }
            if(center.getTopWall()!=null&&!center.getTopWall().isEdge()&&center.getTopWall()!=skipWall) {
                list.add(center.getTopWall());
            }
            if(center.getBottomWall()!=null&&!center.getBottomWall().isEdge()&&center.getBottomWall()!=skipWall) {
                list.add(center.getBottomWall());
            }
        }

        /**
         * Randomized Prim carving from startIndex. A random frontier wall is taken; if exactly one
         * side is in the visited list, the wall opens and the other side's walls join the
         * frontier. This repeats until the frontier is empty.
         */
        private void genPrim(){
            List<Wall> wallList = new ArrayList<>();
            List<Triangle> visited = new ArrayList<>();

            Triangle t = triangles[startIndex];
            visited.add(t);
            addWallsToList(wallList, t, null);

            while(wallList.size()>0){
                Random r = new Random();
                Wall w = wallList.get(r.nextInt(wallList.size()));
                Triangle t0 = w.getTriangle0();
                Triangle t1 = w.getTriangle1();
                // Opening a wall between two visited cells would create a loop, so such a wall is
                // dropped and stays closed.
                if(visited.contains(t0) && visited.contains(t1)){
                    wallList.remove(w);
                    continue;
                }
                if(visited.contains(t0)){
                    if(!visited.contains(t1)){
                        visited.add(t1);
                        w.setClose(false);
                        wallList.remove(w);
                        addWallsToList(wallList, t1, w);
                        continue;
                    }
                }

                if(visited.contains(t1)){
                    visited.add(t0);
                    w.setClose(false);
                    wallList.remove(w);
                    addWallsToList(wallList, t0, w);
                    continue;
                }
            }
        }

        /**
         * Returns the index of the first cell in index order whose bounding box holds the point
         * (width/2, width/2*sqrt(3) - width/4), or -1. Boxes overlap, so the lowest index wins;
         * the point is in unpadded coordinates.
         */
        private int calcCenter(){
            float width = getWidth() - getPaddingStart() - getPaddingEnd();
            float x = width / 2;
            float y = width / 2 * SQRT3 - width / 2 / 2;

            for(Triangle t : triangles){
                if(t.getRect().contains(x,y)) {
                    Log.d(TAG, "" + t.getIndex());
                    return t.getIndex();
                }
            }
            return -1;
        }

        /**
         * Opens all walls of the given cell and of each neighbour that exists, making an open area
         * around it.
         */
        private void extendArea(int index){
            if(triangles[index].getType()==0){
                triangles[index].openAllWalls();
                if(!triangles[index].isHeadInLine()){
                    triangles[index-1].openAllWalls();
                }
                if(!triangles[index].isTailInLine()){
                    triangles[index+1].openAllWalls();
                }
                if(triangles[index].getRowId()<level-1){
                    triangles[index+(triangles[index].getRowId()+1)*2].openAllWalls();
                }
            }
            else{
                // A down cell always has left, right and top neighbours, so index-1, index+1 and
                // the up cell above are used without checks.
                triangles[index].openAllWalls();
                triangles[index].openAllWalls();
                triangles[index-1].openAllWalls();
                triangles[index+1].openAllWalls();
                // The up cell above row i, position j is at row i-1, position j-1, which is
                // index-2i; for example, index 2 maps to 0.
                triangles[index-triangles[index].getRowId()*2].openAllWalls();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built in code so it gets this fragment's context and can be constrained below.
        gameView = new GameView(getContext());
        // ConstraintSet stores constraints by view id, so the view needs one before the set is
        // built.
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int topMargin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        // init subtracts start and end padding from the width, and onDraw translates by start and
        // top. The 48dp top leaves room for the entrance arrow drawn above the apex.
        gameView.setPadding(padding, topMargin, padding, padding);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        // The 0 argument is ConstraintSet.PARENT_ID. Pinning all four sides with MATCH_CONSTRAINT
        // makes the view fill the layout.
        set.connect(gameView.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 0);
        set.connect(gameView.getId(), ConstraintSet.START, 0, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, 0, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(binding.constraintLayout);
        // Deferred until after layout so getWidth() is nonzero; run directly here, width 0 would
        // give perLength 0.
        gameView.post(() -> {
            gameView.init(levels[levelDialogSelectedPosition]);
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh_level_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showLevelDialog(){
        // Preselects the current position; a choice stores the new position and rebuilds the maze
        // at once.
        new AlertDialog.Builder(getContext()).setTitle(R.string.levels_dialog_title).setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
            levelDialogSelectedPosition = which;
            gameView.init(levels[which]);
            dialog.dismiss();
        }).create().show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (itemId == R.id.action_refresh) {
            // Same row count, but a new random maze, because init rebuilds everything.
            gameView.init(levels[levelDialogSelectedPosition]);
            return true;
        } else if (itemId == R.id.action_print) {
            // Prints the maze currently on screen, with its current open and closed walls.
            gameView.getPrintDraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

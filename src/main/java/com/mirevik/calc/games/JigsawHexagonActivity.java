/*
 * Runs a jigsaw puzzle on a hexagon-shaped board made of triangles, and can print it as a page.
 * After layout, GameView sizes a 24-cell board and twelve two-triangle pieces from the view width.
 * The user drags, rotates and mirrors pieces, and the view shows the free cells a piece would fill
 * as a shadow. On release, a piece that fits snaps into those cells, and the game is won once
 * every cell is occupied. Board cells record which piece sits on them through pieceId, and the
 * order of the pieces list is both the drawing order and the hit-test order. The print menu starts
 * PrintTask, which calls genPrintPage on a background thread to draw a fresh board and set of
 * pieces into a bitmap, save it, and open the print template screen.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼图-六边形
 */
public class JigsawHexagonActivity extends AdActivity {
    /**
     * Log tag used by the drag, rotate and flip debug output.
     */
    private static final String TAG = "JigsawHexagonActivity";

    /**
     * Title shown in the toolbar and drawn at the top of the printed page; it is "Jigsaw Puzzle"
     * when the launching intent carries no "name" extra.
     */
    private String title;
    private GameView gameView;
    /**
     * Board cells the dragged piece would occupy, set during a drag and on release. onDraw paints
     * them under the grid, and the field is null when no fit is being previewed.
     */
    private List<BoardTriangle> shadowTriangles;
    /**
     * Progress overlay shown while PrintTask renders and saves the page.
     */
    private ViewGroup viewWait;
    /**
     * Most recently started print task, kept so that back navigation and onDestroy can cancel it
     * while it runs.
     */
    private PrintTask printTask;
    /**
     * When true, onDraw and Piece.draw also mark each triangle's center with a small circle.
     */
    private boolean debug = false;
    /**
     * Rotate and mirror buttons act on the selected piece, so they are only made visible while a
     * piece is picked up.
     */
    private ExtendedFloatingActionButton btnRotate,btnFlip;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Printing runs on a background task; its result is handled in
            // PrintTask.onPostExecute.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            // Reset rebuilds the board and all pieces and clears the selection, so the buttons
            // that need a selection are hidden.
            case R.id.action_reset:
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 生成可打印的页面
     *
     * @return 保存后图片的Uri
     */
    private Uri genPrintPage() {
        // Dashed black stroke with 10 px dashes and 10 px gaps (spaceSize / 8), used for the curve
        // and for the footer rule.
        Paint paintLine = PaintUtils.createStrokePaint(Color.BLACK, 4);
        float spaceSize = 80;
        paintLine.setPathEffect(new DashPathEffect(new float[]{spaceSize / 8, spaceSize / 8}, 0));

        // The printed board uses a fixed cell size of 200 px rather than the view width. initBoard
        // and initPieces build new objects, so the game on screen is left untouched while this
        // runs in the background.
        float boardCellSize = spaceSize * 2.5f;
        // hOffset 0 puts the board at the local origin; the canvas translate further down places
        // it on the page.
        Board board = gameView.initBoard(boardCellSize, 0f);
        List<Piece> pieces = gameView.initPieces(boardCellSize);
        Paint cellPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));

        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(1520, 2160, Bitmap.Config.RGB_565);
        // The page is a fixed 1520 × 2160 RGB_565 bitmap with no alpha, so it is filled white
        // first. Every position below is an absolute pixel on this page.
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, spaceSize * 0.8f);
        // The title starts at x = 320 (four spaceSize units) with its baseline at y = 160.
        canvas.save();
        canvas.translate(spaceSize * 4, 0);
        canvas.drawText(title, 0, spaceSize * 2, textPaint);
        canvas.restore();
        textPaint.setColor(Color.BLACK);

        // 虚线曲线
        {
            Path line = new Path();
            // The curve runs from (80, 240) through the control point (720, 320) to (1440, 160).
            line.moveTo(spaceSize, spaceSize * 3);
            line.quadTo(spaceSize * 9, spaceSize * 4, spaceSize * 18, spaceSize * 2);
            canvas.drawPath(line, paintLine);
        }

        canvas.save();
        // Moves the board origin to (440, 640), then draws the thin cell lines followed by the
        // thick outline over them.
        canvas.translate(spaceSize *5.5f, spaceSize * 8);
        for (Triangle t : board.cellList) {
            canvas.drawPath(t.path,cellPaint);
        }
        canvas.drawPath(board.getPath(), boardOutLine);
        canvas.restore();

        // Holds (x, y) pairs in spaceSize units, one pair per piece index. For example, piece 0
        // goes to (2, 4), which is (160, 320) px, and piece 1 goes to (480, 320) px.
        float[] xPoints = new float[]{2,4, 6, 4, 10, 3.5f, 14, 3.5f, 2, 8, 2, 12, 2,16,5,17,11,20,15,19,2,20,5,21,8,18,11,19,2,22,14,22.5f};
        for (int i = 0; i < pieces.size(); i++) {
            canvas.save();
            // The canvas is translated rather than the piece, so each piece keeps its coordinates
            // at the origin.
            canvas.translate(spaceSize * xPoints[i * 2], spaceSize *xPoints[i * 2 + 1]);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // 底部
        {
            float bottomHeight = 2080;
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.print_logo);
            icon.setBounds((int) spaceSize * 2, (int) bottomHeight, (int) spaceSize * 3, 2160);
            icon.draw(canvas);
            canvas.drawLine(0f, bottomHeight, 1520, bottomHeight, paintLine);
            textPaint.setTextScaleX(1);
            textPaint.setTextSize(spaceSize * 0.4f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 12 * spaceSize, bottomHeight + spaceSize / 2f, textPaint);
        }

        // Saves the bitmap as a PNG through ShareUtils and returns its Uri, which PrintTask passes
        // on to the template screen.
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_diamond);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);

        // Both buttons start hidden; onTouchEvent shows them when a piece is picked up.
        btnRotate = (ExtendedFloatingActionButton) findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
        btnRotate.setVisibility(View.GONE);

        btnFlip = (ExtendedFloatingActionButton) findViewById(R.id.btn_flip);
        btnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.flip();
            }
        });
        btnFlip.setVisibility(View.GONE);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // game view
        gameView = new GameView(this);
        // ConstraintSet needs the id to address the view. Adding at index 1 makes it the second
        // child, which sets where it draws among its siblings.
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        getResources().getDimensionPixelOffset(R.dimen.dp80);
        int space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(space, space, space, space);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        // With all four sides connected and a size of 0 (match constraints), the view fills the
        // area from the app bar bottom to the parent bottom.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.applyTo(constraintLayout);

        // progress
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Raised above gameView, which was added after inflation, so the overlay draws over the
        // board.
        constraintLayout.bringChildToFront(viewWait);


        // 等待控件大小初始化完毕后再初始化gameView内的内容
        gameView.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays init until the view has been laid out. init divides getWidth(),
                // so running it earlier would build everything at zero size.
                gameView.init();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a running task is cancelled. The overlay is hidden here directly, and the task's
        // onCancelled hides it as well.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        // Plays a slide-right animation in place of the default close transition.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a print render that is still running when the activity is destroyed.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    /**
     * dp转像素
     *
     * @param dp
     * @return
     */
    public int dpToPx(int dp) {
        // Scales by the logical density, so density 2 gives 2 px per dp.
        // Every caller here passes 0, which yields 0.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * 返回当前放在板上的所在格子
     *
     * @param board 版图
     * @param p     当前拖子
     * @return 如果所有格子都可以与板重合，返回这些格子；否则返回null
     */
    private List<BoardTriangle> findEmptyTriangleInBoard(Board board, Piece p) {
        // Collects each free board cell (pieceId -1) that contains a piece triangle's center and
        // points the same way. The list is returned only when its size equals the piece's triangle
        // count, so a two-triangle piece needs exactly two matches; otherwise null means the piece
        // can't be placed where it is.
        List<BoardTriangle> result = new ArrayList<>();
        for (BoardTriangle bt : board.getCellList()) {
            for (PieceTriangle pt : p.getCellList()) {
                if (bt.getPieceId() == -1 && bt.in(pt)) {
                    result.add(bt);
                }
            }
        }
        if (result.size() == p.getCellList().size()) {
            return result;
        }
        return null;
    }

    /**
     * 检查给定的X，Y 坐标是否落在某个图形的范围内
     *
     * @param allPiece
     * @param x
     * @param y
     * @return
     */
    public Piece findPiece(List<Piece> allPiece, int x, int y) {
        // Returns the first piece in list order whose outline contains the point. Index 0 is the
        // frontmost piece (see toFront and onDraw), so where pieces overlap the topmost one wins;
        // null means no piece was hit.
        for (Piece p : allPiece) {
            if (inPathArea(p.outPath, x, y)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Turns the path into a Region clipped to its int-truncated bounds and tests one integer
     * pixel, so a point outside those bounds is never contained.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(x, y);
    }

    /**
     * Draws and handles touch for the game. Board and piece coordinates are relative to the padded
     * content area, so drawing translates by the padding and touch handling subtracts it.
     */
    class GameView extends View {
        /**
         * 标识是否已经初始化
         */
        private boolean initialized = false;

        /**
         * 标识是否已赢
         */
        private boolean win = false;
        private List<Piece> pieces;
        private Paint boardCellLine, boardOutLine, centerPaint;
        private Paint selectPieceOutLine;
        private Paint fillShadowPaint;
        Piece currentPiece;
        private Board board;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;

        /**
         * 每一步的间隔
         */
        private float stepX, stepY;
        /**
         * Grid cell (touch position divided by stepX and stepY) at which the shadow was last
         * recomputed.
         */
        private int moveIndexX, moveIndexY;
        /**
         * Last touch position in content coordinates, used to turn each move event into a delta.
         */
        float lastX, lastY;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Derives all geometry from the content width. side is used as the triangle height and is
         * a sixth of the width; height is the edge length 2·side/√3; hOffset centers a board four
         * sides wide and always equals side, since (6s − 4s)/2 = s. For example, a 1000 px width
         * with 16 px padding gives content 968, side ≈ 161.3, height ≈ 186.3 and hOffset ≈ 161.3.
         */
        public void init() {
            // 三角形的高
            float side = (getWidth() - getPaddingLeft() - getPaddingRight()) / 6f;
            // 三角形的边长
            float height = (float) (side * 2 / Math.sqrt(3));
            // 水平偏移
            float hOffset = (getWidth() - getPaddingLeft() - getPaddingRight() - side * 4) / 2f;

            // Grid step for throttling the shadow search, side/10, which is about 16 px in that
            // example.
            stepX = stepY = side / 10;

            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);
            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            // The win banner spans the full width from 40% to 60% of the view height, so a 1000 px
            // tall view gets y 400 to 600.
            winRectMask = new Rect(0, (int) (getHeight() * 0.8f / 2f), getWidth(), (int) (getHeight() * 0.8f / 2f + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));


            // Clears the selection; the board and pieces are replaced, so any earlier placement is
            // discarded.
            currentPiece = null;
            board = initBoard(side, hOffset);

            pieces = new ArrayList<>();
            // pieces里面列出了所有图形
            pieces.addAll(initPieces(side));

            // 在屏幕最下方排成一排以便选择
            float pieceHStep = (getWidth() - getPaddingRight() - getPaddingLeft() - side) / 12f;
            // Places pieces (content − side)/12 apart and moves them down by 5·height. With 968 px
            // of content that is about 67.2 px apart at y ≈ 931.6, below the board, which ends at
            // 8·side/√3 ≈ 745. Each piece is side wide, so neighbours overlap and list order
            // decides which one shows. The loop count of 12 matches initPieces.
            for (int i = 0; i < 12; i++) {
                Piece p = pieces.get(i);
                p.translate(i * pieceHStep, 5 * height);
            }

            // initialized gates onDraw. Re-enabling the view undoes the setEnabled(false) applied
            // on a win.
            initialized = true;
            win = false;
            setEnabled(true);
            invalidate();
        }

        /**
         * Builds the board in 7 rows of 2, 4, 4, 4, 4, 4 and 2 cells, 24 in all, matching twelve
         * two-triangle pieces. With u = side/√3 (half an edge), row r covers the band from r·u to
         * (r+2)·u, so neighbouring rows interlock and the board is 8u tall. rowOffset shifts the
         * first and last rows right by one side, and evenRow0 reverses the direction pattern for
         * rows 2 and 4.
         */
        private Board initBoard(float side, float hOffset) {
            // 创建board
            Board board = new Board();
            // 每一行的基本三角形的个数
            int[] boardCellCount = {2, 4, 4, 4, 4, 4, 2};
            // 该行首个三角形是否反方向
            int[] evenRow0 = {0, 0, 1, 0, 1, 0, 0};
            // 每一行开始处的水平偏移格数
            int[] rowOffset = {1, 0, 0, 0, 0, 0, 1};
            for (int row = 0; row < 7; row++) {
                int evenRow = evenRow0[row];
                int offsetY = rowOffset[row];
                for (int col = 0; col < boardCellCount[row]; col++) {
                    BoardTriangle t = new BoardTriangle();
                    t.setHeight(side);
                    // 由高求出边长
                    t.setSide((float) (side * 2 / Math.sqrt(3)));
                    // 初始化3个顶点
                    for (int i = 0; i < t.getPoints().length; i++) {
                        t.getPoints()[i] = new PointF();
                    }
                    // When evenRow is 0, even columns point left (apex on the left, vertical edge
                    // one side to the right) and odd columns point right; evenRow 1 swaps this. A
                    // left cell at column 0 and a right cell at column 1 share the vertical edge
                    // at x = offset + side.
                    if (evenRow == 0) {
                        // 正常行
                        // 确定顶点及方向
                        if (col % 2 == 0) {
                            // 正方向
                            t.getPoints()[0].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row + 1));
                            t.getPoints()[1].set(hOffset + offsetY * side + side * col + side, (float) (side / Math.sqrt(3)) * (row));
                            t.getPoints()[2].set(hOffset + offsetY * side + side * col + side, (float) (side / Math.sqrt(3)) * (row + 2));
                            t.setDirection(Triangle.DIRECTION_LEFT);
                        } else {
                            //  反方向
                            t.getPoints()[0].set(hOffset + offsetY * side + side * (col + 1), (float) (side / Math.sqrt(3)) * (row + 1));
                            t.getPoints()[1].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row));
                            t.getPoints()[2].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row + 2));
                            t.setDirection(Triangle.DIRECTION_RIGHT);
                        }
                    } else {
                        // 偶尔行
                        if (col % 2 == 0) {
                            // 反方向
                            t.getPoints()[0].set(hOffset + offsetY * side + side * (col + 1), (float) (side / Math.sqrt(3)) * (row + 1));
                            t.getPoints()[1].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row));
                            t.getPoints()[2].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row + 2));
                            t.setDirection(Triangle.DIRECTION_RIGHT);
                        } else {
                            // 正方向
                            t.getPoints()[0].set(hOffset + offsetY * side + side * col, (float) (side / Math.sqrt(3)) * (row + 1));
                            t.getPoints()[1].set(hOffset + offsetY * side + side * col + side, (float) (side / Math.sqrt(3)) * (row));
                            t.getPoints()[2].set(hOffset + offsetY * side + side * col + side, (float) (side / Math.sqrt(3)) * (row + 2));
                            t.setDirection(Triangle.DIRECTION_LEFT);
                        }
                    }

                    // 计算中心点
                    t.setCenterX((t.getPoints()[0].x + t.getPoints()[1].x + t.getPoints()[2].x) / 3f);
                    t.setCenterY((t.getPoints()[0].y + t.getPoints()[1].y + t.getPoints()[2].y) / 3f);

                    // 创建Triangle图形
                    Path trianglePath = new Path();
                    trianglePath.moveTo(t.getPoints()[0].x, t.getPoints()[0].y);
                    trianglePath.lineTo(t.getPoints()[1].x, t.getPoints()[1].y);
                    trianglePath.lineTo(t.getPoints()[2].x, t.getPoints()[2].y);
                    trianglePath.close();
                    t.setPath(trianglePath);

                    // 重置PieceId
                    t.setPieceId(-1);
                    // 生成Region
                    RectF rect = new RectF();
                    trianglePath.computeBounds(rect, true);
                    // Region of this cell clipped to its bounds, used for the integer point tests
                    // in BoardTriangle.in and putInBoard.
                    Region r = new Region();
                    r.setPath(trianglePath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                    t.setRegion(r);
                    board.getCellList().add(t);
                }
            }
            // 整版生成出来后，这些三角形已经拼成了一个整体，我们把它们合并成一个图形
            Path boardPath = new Path();
            // The union of all cells gives the outline drawn in thick black and the region
            // onTouchEvent uses to decide whether a piece center is over the board.
            for (Triangle t : board.cellList) {
                boardPath.op(t.getPath(), Path.Op.UNION);
            }
            board.setPath(boardPath);
            board.region = new Region();
            RectF boardRect = new RectF();
            boardPath.computeBounds(boardRect, true);
            board.region.setPath(boardPath, new Region((int) boardRect.left, (int) boardRect.top, (int) boardRect.right, (int) boardRect.bottom));
            return board;
        }

        /**
         * Creates twelve pieces with ids 1 to 12 and the same shape; only the color differs.
         * {1,0,0, 0,0,1} reads as a right-pointing triangle at offset (0, 0) plus a left-pointing
         * one at (0, side/√3). Together they form a rhombus side wide and 3·side/√3 tall at the
         * origin. Ids must be distinct and not -1, because board cells store them.
         */
        private List<Piece> initPieces(float side) {
            List<Piece> pieces = new ArrayList<>();
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 1, side, Color.parseColor("#FFD000")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 2, side, Color.parseColor("#FFAE00")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 3, side, Color.parseColor("#FF6E00")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 4, side, Color.parseColor("#FF3E00")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 5, side, Color.parseColor("#ED005F")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 6, side, Color.parseColor("#EE00C7")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 7, side, Color.parseColor("#7F3C36")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 8, side, Color.parseColor("#001DAA")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 9, side, Color.parseColor("#008FDD")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 10, side, Color.parseColor("#00D4F0")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 11, side, Color.parseColor("#37C700")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1}, 12, side, Color.parseColor("#85C700")));
            return pieces;
        }

        /**
         * 创建形状
         *
         * @param directions 每三个数一组：方向、水平偏移格数、垂直偏移格数
         * @param id         图形ID
         * @param side       大小
         * @param color      颜色
         * @return
         */
        private Piece createPiece(int[] directions, int id, float side, int color) {
            // Each triple (direction, horizontal offset in sides, vertical offset in units of
            // side/√3) adds one triangle; integer division ignores any trailing values that don't
            // complete a triple.
            Piece p = new Piece();
            p.setId(id);
            for (int i = 0; i < directions.length / 3; i++) {
                float offsetX = side * directions[i * 3 + 1];
                float offsetY = (float) (side * directions[i * 3 + 2] / Math.sqrt(3));
                p.getCellList().add(createTriangle(id, directions[i * 3], side, offsetX, offsetY));
            }

            // The union of the triangles is the outline used for filling, hit testing and the
            // piece center.
            Path pieceOutPath = new Path();
            for (Triangle t : p.cellList) {
                pieceOutPath.op(t.getPath(), Path.Op.UNION);
            }
            p.setOutPath(pieceOutPath);

            // 生成填充颜色
            p.setFillPaint(PaintUtils.createFillPaint(color));
            return p;
        }

        /**
         * 创建子三角形
         *
         * @param id        图形ID
         * @param direction 方向，0是向左，1是向右
         * @param side      大小
         * @param offsetX   三角形相对于初始形的水平偏移量
         * @param offsetY   三角形相对于初始形的垂直偏移量
         * @return
         */
        private PieceTriangle createTriangle(int id, int direction, float side, float offsetX, float offsetY) {
            // Builds a triangle in local coordinates. A left-pointing triangle has its apex at
            // (offsetX, offsetY + side/√3) and its vertical edge at offsetX + side; a
            // right-pointing one mirrors that. Centers are truncated to int. For example, with
            // side 90 a left triangle at offset 0 has its apex at (0, 51.96) and its center at
            // (60, 51).
            PieceTriangle t = new PieceTriangle();
            t.setHeight(side);
            t.setSide((float) (side * 2 / Math.sqrt(3)));
            t.setDirection(direction);
            t.setPieceId(id);

            PointF[] points = new PointF[3];
            for (int i = 0; i < 3; i++) {
                points[i] = new PointF();
            }

            if (direction == Triangle.DIRECTION_LEFT) {
                points[0].set(offsetX, offsetY + (float) (side / Math.sqrt(3)));
                points[1].set(offsetX + side, offsetY);
                points[2].set(offsetX + side, offsetY + (float) (side * 2 / Math.sqrt(3)));
                t.setCenterX((int) (points[0].x + side / 3f * 2));
                t.setCenterY((int) points[0].y);
            } else {
                points[0].set(offsetX + side, offsetY + (float) (side / Math.sqrt(3)));
                points[1].set(offsetX, offsetY);
                points[2].set(offsetX, offsetY + (float) (side * 2 / Math.sqrt(3)));
                t.setCenterX((int) (points[1].x + side / 3f));
                t.setCenterY((int) points[0].y);
            }

            // Piece.translate, rotate and flip move these PointFs together with the path, so the
            // centers stay in step with the drawn shape.
            t.setPoints(points);

            // 创建Triangle图形
            Path trianglePath = new Path();
            trianglePath.moveTo(t.getPoints()[0].x, t.getPoints()[0].y);
            trianglePath.lineTo(t.getPoints()[1].x, t.getPoints()[1].y);
            trianglePath.lineTo(t.getPoints()[2].x, t.getPoints()[2].y);
            trianglePath.close();
            t.setPath(trianglePath);


            // 不新增Region，使用每个三角形合并之后的图形来反向检测是否落在某块版图内

            return t;
        }

        /**
         * Drawing order: shadow, grid, board outline, unselected pieces from back to front, the
         * selected piece, then the win banner on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until init has run after layout.
            if (initialized) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                // 最底层为影子
                if (shadowTriangles != null) {
                    for (BoardTriangle t : shadowTriangles) {
                        canvas.drawPath(t.getPath(), fillShadowPaint);
                    }
                }
                for (Triangle t : board.cellList) {
                    canvas.drawPath(t.path, boardCellLine);
                    if (debug) {
                        canvas.drawCircle(t.centerX, t.centerY, 4, centerPaint);
                    }
                }

                // 画图版边框
                canvas.drawPath(board.getPath(), boardOutLine);
                // 渲染底层图形
                for (int i = pieces.size() - 1; i >= 0; i--) {
                    // Draws from the end of the list to index 0, so index 0 ends up on top,
                    // matching findPiece and toFront.
                    pieces.get(i).draw(canvas);
                }
                // 渲染正在拖动的图形
                if (currentPiece != null) {
                    // The selected piece is already at index 0. It is drawn again after its wider
                    // stroke so the fill covers the stroke's inner half and leaves a visible
                    // border.
                    canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                    currentPiece.draw(canvas);
                }
                // Restores the canvas before the banner so the banner uses view coordinates and
                // spans the full width.
                canvas.restore();
                // 渲染胜利皮肤
                if (win) {
                    canvas.drawRect(winRectMask, winMaskFillPaint);
                    // PaintUtils computes the baseline from the banner rect and text paint, and
                    // the text is centered horizontally on the rect.
                    float baseline = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                    canvas.drawText("Good", winRectMask.centerX(), baseline, winTextPaint);
                }
            }
        }

        /**
         * Called on ACTION_UP so click listeners and accessibility click events fire for this
         * view, which handles its own touches.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * 处理拖动、放入版图及输赢检测
         *
         * @param event
         * @return
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Once the view is disabled after a win, touches are consumed but ignored.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converts the touch to content coordinates to match the padding translation
                    // in onDraw.
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    // Records the starting grid cell so the first move does not recompute the
                    // shadow needlessly.
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);
                    if (currentPiece != null) {
                        // The piece is brought to the front so drawing and later hit tests see it
                        // on top. pickUp then frees its cells so it can be placed again, including
                        // back onto the same cells.
                        toFront(currentPiece);
                        // 在版图里去掉这个物体
                        currentPiece.pickUp(board);
                        int fillColor = currentPiece.getFillPaint().getColor();
                        // The shadow uses the piece's color at alpha 100 out of 255.
                        int fillAlpha = Color.argb(100, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
                        fillShadowPaint.setColor(fillAlpha);
                        btnRotate.setVisibility(View.VISIBLE);
                        btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null) {
                        // Moves the piece by the delta since the previous event, so it keeps the
                        // offset at which it was grabbed.
                        currentPiece.translate(event.getX() - lastX - getPaddingLeft(), event.getY() - lastY - getPaddingTop());
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();
                        int indexX = (int) (lastX / stepX);
                        int indexY = (int) (lastY / stepY);
                        // The shadow is recomputed only when the touch crosses into another
                        // side/10 grid cell, and only while the piece's bounding-box center is
                        // over the board; when the center is off the board the shadow is cleared.
                        if (indexX != moveIndexX || indexY != moveIndexY) {
                            moveIndexX = indexX;
                            moveIndexY = indexY;
                            PointF cp = currentPiece.getCenter();
                            if (board.region.contains((int) cp.x, (int) cp.y)) {
                                Log.d(TAG, "find triangle " + moveIndexX + " " + moveIndexY);
                                shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                                Log.d(TAG, "shadowTriangles == null " + (shadowTriangles == null));
                            } else {
                                shadowTriangles = null;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    // 尝试放入版图
                    if (currentPiece != null) {

                        PointF cp = currentPiece.getCenter();
                        // On release, the piece is placed only if its center is over the board and
                        // every triangle finds a matching free cell; success ends the selection
                        // and hides the buttons. If it doesn't fit, the piece stays where it was
                        // dropped, still selected, and the shadow becomes null.
                        if (board.region.contains((int) cp.x, (int) cp.y)) {
                            shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                            if (shadowTriangles != null) {
                                currentPiece.putInBoard(shadowTriangles);
                                currentPiece = null;
                                shadowTriangles = null;
                                btnRotate.setVisibility(View.GONE);
                                btnFlip.setVisibility(View.GONE);
                            }
                        } else {
                            // A center off the board clears the shadow; the piece stays selected.
                            shadowTriangles = null;
                        }
                    }
                    // 检测输赢
                    if (verifyWin()) {
                        setEnabled(false);
                        win = true;
                        showWinDialog();
                    }
                    break;
            }
            // Redraws after every event. Returning true consumes the whole gesture so that move
            // and up events keep arriving.
            invalidate();
            return true;
        }

        /**
         * Moving the piece to index 0 makes it frontmost for drawing and first for findPiece.
         */
        private void toFront(Piece p) {
            pieces.remove(p);
            pieces.add(0, p);
        }

        /**
         * Returns true only when no cell is free; this is why the board must have as many cells as
         * all pieces' triangles combined.
         */
        private boolean verifyWin() {
            for (BoardTriangle bt : board.getCellList()) {
                if (bt.getPieceId() == -1) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Acts only on the selected piece. Placement clears the selection, so a placed piece must
         * be picked up again before it can be turned.
         */
        public void rotate() {
            if (currentPiece != null) {
                currentPiece.rotate();
                invalidate();
            }
        }

        public void flip() {
            if (currentPiece != null) {
                currentPiece.flip();
                invalidate();
            }
        }
    }

    /**
     * 胜利弹窗显示
     */
    private void showWinDialog() {
    }

    /**
     * 三角类
     */
    abstract class Triangle {
        /**
         * 三角方向-左（和右相反）
         */
        public static final int DIRECTION_LEFT = 0;

        /**
         * 三角方向-右（和左相反）
         */
        public static final int DIRECTION_RIGHT = 1;

        /**
         * 边
         */
        private float side;

        /**
         * 高
         */
        private float height;

        /**
         * 三顶点坐标
         */
        private PointF points[] = new PointF[3];

        /**
         * 中心
         */
        private float centerX,centerY;

        /**
         * 标识方向
         * 0 -左
         * 1 -右
         */
        private int direction = DIRECTION_LEFT;

        /**
         * 三角形的路径
         */
        private Path path;
        /**
         * 标识该三角形所属的图形ID，-1表示未定
         */
        private int pieceId = -1;

        /**
         * Direction is DIRECTION_LEFT (0) or DIRECTION_RIGHT (1). rotate and flip toggle it with 1
         * − direction, and BoardTriangle.in requires the two directions to be equal.
         */
        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public float getSide() {
            return side;
        }

        public void setSide(float side) {
            this.side = side;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        /**
         * Returns the live array; callers fill or move its PointFs in place.
         */
        public PointF[] getPoints() {
            return points;
        }

        public void setPoints(PointF[] points) {
            this.points = points;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        /**
         * The center is the centroid. createTriangle and Piece.translate store it truncated to
         * int, while Piece.rotate and flip store it unrounded.
         */
        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        /**
         * On a board cell, this is the id of the occupying piece, or -1 when the cell is free; on
         * a piece triangle, it is the owning piece's id.
         */
        public int getPieceId() {
            return pieceId;
        }

        public void setPieceId(int pieceId) {
            this.pieceId = pieceId;
        }
    }

    /**
     * 版图
     */
    class Board {
        /**
         * Union of all cell paths, drawn as the board outline.
         */
        private Path path;
        /**
         * Region of that union; onTouchEvent tests the piece center against it.
         */
        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        /**
         * Cells in row order, as initBoard creates them.
         */
        private List<BoardTriangle> cellList = new ArrayList<>();

        public List<BoardTriangle> getCellList() {
            return cellList;
        }

        public void setCellList(List<BoardTriangle> cellList) {
            this.cellList = cellList;
        }

        /**
         * 判断某个图形能否放入版图
         *
         * @param piece
         * @return
         */
        public boolean enten(Piece piece) {
            for (Triangle t : cellList) {

            }
            return false;
        }
    }

    /**
     * 版图上的单元格
     */
    class BoardTriangle extends Triangle {
        /**
         * Region of this cell clipped to its bounds, set by initBoard.
         */
        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        /**
         * True when the other triangle's center, truncated to int, lies in this cell and both
         * point the same way. The direction check rejects a triangle whose center falls inside a
         * cell pointing the other way.
         */
        public boolean in(Triangle t) {
            return region.contains((int) t.centerX, (int) t.centerY) && getDirection() == t.getDirection();
        }
    }

    /**
     * 图形单元格
     */
    class PieceTriangle extends Triangle {
    }

    /**
     * 形状类，凸多边形
     */
    class Piece {
        /**
         * Written into board cells by putInBoard and matched by pickUp.
         */
        private int id;
        /**
         * Outline in current content coordinates; every transform moves it together with the
         * triangles.
         */
        private Path outPath;

        /**
         * Bounding-box center of the outline, recomputed on each call. It is used as the rotation
         * pivot, by flip, and for the over-the-board test; for the initial rhombus it is (side/2,
         * 1.5·side/√3).
         */
        public PointF getCenter() {
            RectF orectF = new RectF();
            outPath.computeBounds(orectF, true);
            return new PointF(orectF.centerX(), orectF.centerY());
        }

        private Paint fillPaint;

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * Marks the cells with this id, then snaps. It finds the piece triangle whose center lies
         * in the first shadow cell and translates the whole piece by the difference of the two
         * centers. For example, a cell center of (250.4, 300.2) and a triangle center of (243,
         * 296) move the piece by (7.4, 4.2). If no triangle matches, the cells are still marked
         * but the piece does not move.
         */
        public void putInBoard(List<BoardTriangle> shadowTriangles) {
            for (BoardTriangle t : shadowTriangles) {
                t.setPieceId(id);
            }
            // 现在中心对中
            BoardTriangle bt = shadowTriangles.get(0);

            PieceTriangle p = null;
            for (PieceTriangle t : cellList) {
                if (bt.getRegion().contains((int) t.getCenterX(), (int) t.getCenterY())) {
                    p = t;
                    break;
                }
            }
            if (p != null) {
                translate(bt.getCenterX() - p.getCenterX(), bt.getCenterY() - p.getCenterY());
            }
        }

        /**
         * Used only in debug mode for the center circles.
         */
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);


        /**
         * Frees every cell holding this id; it has no effect when the piece is not on the board.
         */
        public void pickUp(Board board) {
            for (BoardTriangle bt : board.getCellList()) {
                if (bt.getPieceId() == id) {
                    bt.setPieceId(-1);
                }
            }

        }


        public Path getOutPath() {
            return outPath;
        }

        public void setOutPath(Path outPath) {
            this.outPath = outPath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<PieceTriangle> getCellList() {
            return cellList;
        }

        public void setCellList(List<PieceTriangle> cellList) {
            this.cellList = cellList;
        }

        /**
         * 单元格
         */
        private List<PieceTriangle> cellList = new ArrayList<>();

        /**
         * One matrix is shared by translate, rotate and flip. Each resets it with setTranslate,
         * setRotate or setValues before use, so no earlier transform carries over.
         */
        Matrix matrix = new Matrix();

        /**
         * 移动
         *
         * @param offsetX
         * @param offsetY
         */
        public void translate(float offsetX, float offsetY) {
            // Paths, points and outline all move by the same offset, so drawing, hit tests and
            // region tests agree. Centers are recomputed from the moved points and truncated to
            // int.
            matrix.setTranslate(offsetX, offsetY);

            for (Triangle t : cellList) {
                t.getPath().transform(matrix);
                for (PointF p : t.points) {
                    p.offset(offsetX, offsetY);
                }
                t.centerX = (int) ((t.points[0].x + t.points[1].x + t.points[2].x) / 3f);
                t.centerY =(int) ((t.points[0].y + t.points[1].y + t.points[2].y) / 3f);

            }
            outPath.transform(matrix);
        }

        /**
         * Fills the outline, optionally marks the centers, then strokes a 1 px black border.
         */
        public void draw(Canvas canvas) {
            canvas.drawPath(outPath, fillPaint);
            if (debug) {
                // 画吸中心点
                for (Triangle t : cellList) {
                    canvas.drawCircle(t.centerX, t.centerY, 4, centerPaint);
                }
            }
            canvas.drawPath(outPath, strokePaint);

        }

        /**
         * 旋转
         */
        public void rotate() {
            // Rotates by 60° around the bounding-box center. Turning an equilateral triangle with
            // a vertical edge by 60° swaps left- and right-pointing, so each direction is toggled.
            // The points are mapped through the same matrix so the centers follow the shape.
            PointF center = getCenter();
            matrix.setRotate(60f, center.x, center.y);

            for (Triangle t : cellList) {
                t.getPath().transform(matrix);
                t.setDirection(1 - t.getDirection());
                float[] pts = new float[t.points.length * 2];
                for (int i = 0; i < t.points.length; i++) {
                    pts[i * 2] = t.points[i].x;
                    pts[i * 2 + 1] = t.points[i].y;
                }
                Log.d(TAG, Arrays.toString(pts));
                matrix.mapPoints(pts);
                Log.d(TAG, Arrays.toString(pts));
                for (int i = 0; i < t.points.length; i++) {
                    t.points[i].set(pts[i * 2], pts[i * 2 + 1]);
                }
                t.centerX = (t.points[0].x + t.points[1].x + t.points[2].x) / 3f;
                t.centerY = (t.points[0].y + t.points[1].y + t.points[2].y) / 3f;
            }
            outPath.transform(matrix);

        }

        /**
         * 翻转，以垂直Y轴（中心）进行镜像翻转
         */
        public void flip() {
            // The matrix scales x by −1, which mirrors about x = 0 rather than about the piece.
            // Mirroring also swaps each triangle's left or right direction.
            float[] values = new float[]{-1, 0, 0,
                    0, 1, 0,
                    0, 0, 1};
            matrix.setValues(values);
            for (Triangle t : cellList) {
                t.getPath().transform(matrix);
                t.setDirection(1 - t.getDirection());
                float[] pts = new float[t.points.length * 2];
                for (int i = 0; i < t.points.length; i++) {
                    pts[i * 2] = t.points[i].x;
                    pts[i * 2 + 1] = t.points[i].y;
                }
                Log.d(TAG, Arrays.toString(pts));
                matrix.mapPoints(pts);
                Log.d(TAG, Arrays.toString(pts));
                for (int i = 0; i < t.points.length; i++) {
                    t.points[i].set(pts[i * 2], pts[i * 2 + 1]);
                }
                t.centerX = (t.points[0].x + t.points[1].x + t.points[2].x) / 3f;
                t.centerY = (t.points[0].y + t.points[1].y + t.points[2].y) / 3f;
            }
            // After mirroring, a center at x = c lies at −c; translate(−getCenter().x·2) then
            // moves it by 2c back to c. For example, 300 becomes −300, and a shift of 600 returns
            // it to 300.
            outPath.transform(matrix);
            // 镜像后移回原来的水平位置
            translate(- getCenter().x * 2, 0);
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so a pending task keeps no
     * strong reference to the activity.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<JigsawHexagonActivity> activityWeakReference;

        PrintTask(JigsawHexagonActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        /**
         * Runs on the main thread before the work and shows the overlay.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            JigsawHexagonActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * On cancellation AsyncTask calls this instead of onPostExecute, so the overlay is hidden
         * here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            JigsawHexagonActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }

        }

        /**
         * Hides the overlay and opens PrintTemplateActivity with the saved image Uri under
         * "imageUri", using a slide-left animation.
         */
        @Override
        protected void onPostExecute(Uri uri) {
            JigsawHexagonActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);

            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        /**
         * genPrintPage runs on the background thread; it reads gameView only to build a new board
         * and new pieces.
         */
        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }
}

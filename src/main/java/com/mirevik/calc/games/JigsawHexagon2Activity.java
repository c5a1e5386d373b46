/*
 * Runs a triangle-grid jigsaw: a custom view builds a board of 54 equilateral triangle cells and
 * twelve coloured pieces that together hold 54 triangles, and lets the user drag, rotate by 60
 * degrees and mirror the selected piece. Board cells and piece triangles share one coordinate
 * space, the view's area inside its padding. A piece snaps in when each of its triangle centres
 * lies in a free board cell of the same direction, and snapped cells store the piece id. The
 * puzzle is won when no cell holds -1. A menu action redraws a fresh board and pieces onto a
 * bitmap in a background task, saves it, and opens a print preview with the resulting Uri.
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

public class JigsawHexagon2Activity extends AdActivity {
    /**
     * Shared geometry for board cells and piece triangles. Point 0 is the apex and points 1 and 2
     * are the ends of the vertical base, as filled in by initBoard and createTriangle, so "height"
     * is the horizontal apex-to-base distance.
     */
    abstract class Triangle {
        /**
         * Centroid of the three points. BoardTriangle.in truncates it to int before testing region
         * membership, so fractional parts never matter for snapping.
         */
        private float centerX;
        private float centerY;
        private Path path;
        private float height;
        private float side;
        private PointF[] points = new PointF[3];
        /**
         * 0 : 正方向 <
         * 1 : 反方向 >
         */
        private int direction = 0;

        /**
         * -1 marks a board cell that no piece occupies; verifyWin and findEmptyTriangleInBoard
         * rely on that value. Piece triangles carry their piece's id instead.
         */
        private int pieceId = -1;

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

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public PointF[] getPoints() {
            return points;
        }

        public void setPoints(PointF[] points) {
            this.points = points;
        }


        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getPieceId() {
            return pieceId;
        }

        public void setPieceId(int pieceId) {
            this.pieceId = pieceId;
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
    }

    /**
     * A fixed board cell. Its region is built once from its path so that centre points can be
     * hit-tested in integer coordinates.
     */
    class BoardTriangle extends Triangle {
        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        /**
         * A piece triangle fits this cell only when its truncated centroid lies in the cell and it
         * points the same way. Because neighbouring cells alternate direction, this rejects a
         * triangle whose centre falls on the wrong-facing neighbour.
         */
        public boolean in(Triangle triangle) {
            return region.contains((int) triangle.centerX, (int) triangle.centerY) && getDirection() == triangle.getDirection();
        }
    }

    class PieceTriangle extends Triangle {
    }

    /**
     * The whole board: every cell in build order, the union outline used for drawing, and a region
     * used to test whether a dragged piece's centre is over the board at all.
     */
    class Board {
        private List<BoardTriangle> cellList = new ArrayList<>();
        private Path path;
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

        public List<BoardTriangle> getCellList() {
            return cellList;
        }

        public void setCellList(List<BoardTriangle> cellList) {
            this.cellList = cellList;
        }

        public boolean enten(Piece piece) {
            for (Triangle pieceTriangle : cellList) {

            }
            return false;
        }
    }

    /**
     * A movable piece. Its triangles and the union outline outPath must always move together, so
     * every transform below applies the same matrix to both, and the stored points are updated
     * alongside the paths.
     */
    class Piece {
        private List<PieceTriangle> cellList = new ArrayList<>();
        private Path outPath;
        private int id;
        private Paint fillPaint;
        /**
         * One matrix is reused by translate, rotate and flip. Each of them resets it with a set
         * call before use, so no transform leaks into the next.
         */
        Matrix matrix = new Matrix();
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);

        /**
         * Centre of outPath's bounding box, not of the triangles' centroids. It is the pivot for
         * rotate and the point tested against the board region during drag and drop.
         */
        public PointF getCenter() {
            RectF bound = new RectF();
            outPath.computeBounds(bound, true);
            return new PointF(bound.centerX(), bound.centerY());
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * Marks every given cell as owned by this piece, then shifts the piece so that the
         * triangle lying in the first cell sits exactly on that cell's centroid. The caller passes
         * a list whose size equals the piece's triangle count, so the list is never empty here.
         */
        public void putInBoard(List<BoardTriangle> boardTriangleList) {
            for (BoardTriangle boardTriangle : boardTriangleList) {
                boardTriangle.setPieceId(id);
            }
            BoardTriangle boardTriangle = boardTriangleList.get(0);
            PieceTriangle pieceTriangle = null;
            for (PieceTriangle pieceTriangle1 : cellList) {
                if (boardTriangle.getRegion().contains((int) pieceTriangle1.getCenterX(), (int) pieceTriangle1.getCenterY())) {
                    pieceTriangle = pieceTriangle1;
                    break;
                }
            }

            // If no triangle centre falls in the first cell, the cells stay marked but the piece
            // is not moved.
            if (pieceTriangle != null) {
                translate(boardTriangle.getCenterX() - pieceTriangle.getCenterX(),
                        boardTriangle.getCenterY() - pieceTriangle.getCenterY());
            }
        }

        /**
         * Frees every cell owned by this piece. It runs on touch-down so the piece's own old cells
         * count as empty when a new target is searched.
         */
        public void pickUp(Board board) {
            for (BoardTriangle boardTriangle : board.getCellList()) {
                if (boardTriangle.getPieceId() == id) {
                    boardTriangle.setPieceId(-1);
                }
            }
        }

        /**
         * Applies the same offset to each triangle path, its points and the outline. For example,
         * dx 10 and dy -5 moves a vertex at (100, 50) to (110, 45).
         */
        public void translate(float dx, float dy) {
            matrix.setTranslate(dx, dy);
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(matrix);
                for (PointF pointF : triangle.points) {
                    pointF.offset(dx, dy);
                }
                // The recomputed centroid is truncated to an int here, unlike rotate and flip,
                // which keep the fraction.
                triangle.centerX = (int) ((triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3.f);
                triangle.centerY = (int) ((triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3.f);
            }
            outPath.transform(matrix);
        }

        /**
         * The fill is drawn first and the stroke last, so the outline stays visible over the fill
         * and over the debug centre dots.
         */
        public void draw(Canvas canvas) {
            canvas.drawPath(outPath, fillPaint);
            if (debug) {
                for (Triangle triangle : cellList) {
                    canvas.drawCircle(triangle.centerX, triangle.centerY, 4, centerPaint);
                }
            }
            canvas.drawPath(outPath, strokePaint);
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
         * Turns the piece 60 degrees about its bounding-box centre. The paths are transformed by
         * the matrix, and the points are mapped separately through a flat x,y buffer because
         * PointF has no matrix method.
         */
        public void rotate() {
            PointF center = getCenter();
            matrix.setRotate(60, center.x, center.y);
            for (Triangle pieceTriangle : cellList) {
                pieceTriangle.getPath().transform(matrix);
                // A 60 degree turn makes a left-pointing triangle point right and the reverse, so
                // the direction toggles between 0 and 1 on every rotation, keeping
                // BoardTriangle.in consistent.
                pieceTriangle.setDirection(1 - pieceTriangle.getDirection());

                float[] buffer = new float[pieceTriangle.points.length * 2];
                for (int i = 0; i < pieceTriangle.points.length; i++) {
                    PointF pointF = pieceTriangle.points[i];
                    buffer[2 * i] = pointF.x;
                    buffer[2 * i + 1] = pointF.y;
                }
                Log.d(TAG, Arrays.toString(buffer));
                matrix.mapPoints(buffer);
                Log.d(TAG, Arrays.toString(buffer));
                for (int i = 0; i < pieceTriangle.points.length; i++) {
                    PointF pointF = pieceTriangle.points[i];
                    pointF.set(buffer[2 * i], buffer[2 * i + 1]);
                }
                pieceTriangle.centerX = (pieceTriangle.points[0].x + pieceTriangle.points[1].x + pieceTriangle.points[2].x) / 3.f;
                pieceTriangle.centerY = (pieceTriangle.points[0].y + pieceTriangle.points[1].y + pieceTriangle.points[2].y) / 3.f;
            }
            outPath.transform(matrix);
        }

        /**
         * Mirrors the piece left to right in place. The matrix first negates every x, which
         * reflects across x = 0 and toggles each triangle's direction, and the final translate
         * moves the piece back.
         */
        public void flip() {
            matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
            for (Triangle pieceTriangle : cellList) {
                pieceTriangle.getPath().transform(matrix);
                pieceTriangle.setDirection(1 - pieceTriangle.getDirection());

                float[] buffer = new float[pieceTriangle.points.length * 2];
                for (int i = 0; i < pieceTriangle.points.length; i++) {
                    PointF pointF = pieceTriangle.points[i];
                    buffer[2 * i] = pointF.x;
                    buffer[2 * i + 1] = pointF.y;
                }
                Log.d(TAG, Arrays.toString(buffer));
                matrix.mapPoints(buffer);
                Log.d(TAG, Arrays.toString(buffer));
                for (int i = 0; i < pieceTriangle.points.length; i++) {
                    PointF pointF = pieceTriangle.points[i];
                    pointF.set(buffer[2 * i], buffer[2 * i + 1]);
                }
                pieceTriangle.centerX = (pieceTriangle.points[0].x + pieceTriangle.points[1].x + pieceTriangle.points[2].x) / 3.f;
                pieceTriangle.centerY = (pieceTriangle.points[0].y + pieceTriangle.points[1].y + pieceTriangle.points[2].y) / 3.f;
            }
            outPath.transform(matrix);
            PointF center = getCenter();
            // After mirroring, the centre's x is the negative of the old one, so shifting by minus
            // twice it restores the old centre. A centre at x 300 becomes -300, then moves by +600
            // back to 300.
            translate(-center.x * 2, 0);
        }
    }

    private static final String TAG = "JigsawHexagon2Activity";
    private String title;
    private PrintTask printTask;
    private ExtendedFloatingActionButton btnRotate;
    private ExtendedFloatingActionButton btnFlip;
    private ViewGroup viewWait;
    private GameView gameView;
    /**
     * Free cells the dragged piece would occupy if dropped now, drawn as a translucent shadow;
     * null means no full fit or the piece is off the board.
     */
    private List<BoardTriangle> shadowTriangles;
    /**
     * Only when true are the triangle centroids drawn as small circles, in the view and in the
     * printed page.
     */
    private boolean debug = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            // Renders the printable page off the main thread; the task shows and hides the wait
            // overlay itself.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                // Rebuilds the board and pieces from scratch. The buttons are hidden because init
                // clears the current piece.
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private Uri genPrintPage() {
        Paint dashPaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        int cellSize = 80;
        // offsetX, 1.5 times 80 = 120, is passed as the triangle height to both initBoard and
        // initPieces; the board's own x offset is 0.
        int offsetX = (int) (1.5f * cellSize);
        Board board = gameView.initBoard(offsetX, 0);
        List<Piece> pieces = gameView.initPieces(offsetX);

        Paint paint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint outLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
        Bitmap bitmap = Bitmap.createBitmap(1520, 2160, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, cellSize * 0.8f);
        canvas.save();
        canvas.translate(320, 0);
        canvas.drawText(title, 0, cellSize * 2, textPaint);
        canvas.restore();
        textPaint.setColor(Color.BLACK);
        Path path = new Path();
        path.moveTo(cellSize, 240);
        path.quadTo(720, 320, 1440, 160);
        canvas.drawPath(path, dashPaint);

        canvas.save();
        // The board is shifted to (440, 640). With height 120 it is 720 wide and 6 sides, about
        // 831, tall, so it ends near y 1471.
        canvas.translate(cellSize * 5.5f, 640);
        for (Triangle triangle : board.cellList) {
            canvas.drawPath(triangle.path, paint);
        }
        canvas.drawPath(board.getPath(), outLinePaint);
        canvas.restore();

        // Pairs of x and y in units of cellSize. Piece i reads pair i, so the first piece is drawn
        // at (160, 320) and the second at (560, 320).
        float[] position = new float[]{
                2, 4, 7, 4, 10, 3.5f, 14, 3.5f,
                2, 8, 15, 9,
                2, 11, 15, 12,
                2, 14, 3, 18, 9, 20, 15, 17,
                2, 20, 5, 21, 8, 18, 11, 19,
                2, 22, 14, 22.5f,
        };

        for (int i = 0; i < pieces.size(); i++) {
            canvas.save();
            canvas.translate(position[2 * i] * cellSize, position[2 * i + 1] * cellSize);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills an 80 by 80 square in the bottom strip, below the dashed cut line drawn
        // at y 2080.
        drawable.setBounds(160, 2080, 240, 2160);
        drawable.draw(canvas);
        canvas.drawLine(0, 2080, 1520, 2080, dashPaint);

        textPaint.setTextScaleX(1);
        textPaint.setTextSize(cellSize * 0.4f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned, so the text ends at x 960, with its baseline 40 pixels below the cut
        // line.
        canvas.drawText(MessageFormat.format("{0}  {1}",
                getString(R.string.copyright),
                getString(R.string.app_name)), 960, 2080 + cellSize / 2.f, textPaint);
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_diamond);

        // The title comes from the "name" extra; it labels the toolbar and is printed at the top
        // of the sheet.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);

        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
        // Rotate and flip stay hidden until a piece is selected on touch-down.
        btnRotate.setVisibility(View.GONE);

        btnFlip = findViewById(R.id.btn_flip);
        btnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.flip();
            }
        });
        btnFlip.setVisibility(View.GONE);

        ConstraintLayout parentView = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // The game view is inserted at child index 1 and then constrained to fill the space from
        // the bottom of the app bar to the parent's edges.
        parentView.addView(gameView, 1);
        getResources().getDimensionPixelOffset(R.dimen.dp80);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parentView);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(parentView);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // The wait overlay is raised above the newly added game view so that it covers it while a
        // print page is being rendered.
        parentView.bringChildToFront(viewWait);
        // init is posted rather than called here because it sizes everything from getWidth and
        // getHeight, which are 0 until the view has been laid out.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A render still running is cancelled so it does not open the preview after this screen
        // closes; the wait view is hidden as well.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here matches onBackPressed, so a finished activity does not receive the
        // task's result.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This uses the logical density. With 0
        // dp, as used here, the result is always 0.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * For each board cell, checks every triangle of the piece and collects the free cells that
     * some triangle fits. The list is returned only when its size equals the piece's triangle
     * count, so a piece that overhangs the board or overlaps another piece gets null.
     */
    private List<BoardTriangle> findEmptyTriangleInBoard(Board board, Piece currentPiece) {
        List<BoardTriangle> boardTriangleList = new ArrayList<>();
        for (BoardTriangle boardTriangle : board.getCellList()) {
            for (PieceTriangle pieceTriangle : currentPiece.getCellList()) {
                if (boardTriangle.getPieceId() == -1 && boardTriangle.in(pieceTriangle)) {
                    boardTriangleList.add(boardTriangle);
                }
            }
        }
        // For example, a three-triangle piece with two triangles over free cells and one over an
        // occupied cell yields 2 of 3 and returns null.
        if (boardTriangleList.size() == currentPiece.getCellList().size()) {
            return boardTriangleList;
        }
        return null;
    }

    /**
     * The interactive board. init must run once the view has a size, onTouchEvent moves and snaps
     * the current piece, and onDraw paints board, pieces and shadow in padded coordinates.
     */
    class GameView extends View {
        private Board board;
        private List<Piece> pieces;
        private Paint fillShadowPaint;
        private Paint boardCellLine;
        private Paint boardOutLine;
        private Paint selectPieceOutLine;
        private Paint centerPaint;
        private boolean initialized = false;
        private boolean win = false;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;

        /**
         * Touch grid in pixels, a tenth of a triangle height. The snap search runs only when the
         * finger crosses into a new grid square.
         */
        private float stepX;
        private float stepY;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Derives every size from the view's width inside its padding, then builds the board,
         * builds the pieces and spreads them in a row below the board.
         */
        public void init() {
            // Eight triangle heights span the width. For a content width of 800, height is 100,
            // side about 115.5, and stepX and stepY are 10.
            float triangleHeight = (getWidth() - getPaddingLeft() - getPaddingRight()) / 8.f;
            float side = (float) (triangleHeight * 2 / Math.sqrt(3));
            // The widest rows are six heights wide, so this centres the board. With width 800 and
            // height 100 the margin is (800 - 600) / 2 = 100.
            float marginLeft = (getWidth() - getPaddingLeft() - getPaddingRight() - 6 * triangleHeight) / 2.f;
            stepX = stepY = triangleHeight/10.f;
            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);
            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            // A band from 40% to 60% of the view height, across its full width, used for the win
            // banner.
            winRectMask = new Rect(0, (int) (getHeight() * 0.8f / 2), getWidth(), (int) (getHeight() * 0.8f / 2 + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            currentPiece = null;
            board = initBoard(triangleHeight, marginLeft);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(triangleHeight));
            // This local spacing places the pieces; the field stepX used for touch is not changed.
            // With width 800 and height 100 it is (800 - 200) / 12 = 50.
            float stepX = (getWidth() - getPaddingRight() - getPaddingLeft() - 2 * triangleHeight) / pieces.size();
            for (int i = 0; i < pieces.size(); i++) {
                // The board's last row ends at 6 sides, so a y offset of 6 * side puts every piece
                // just below the board.
                pieces.get(i).translate(i * stepX, 6 * side);
            }
            initialized = true;
            win = false;
            setEnabled(true);
            invalidate();
        }


        /**
         * Builds the cells row by row. Each row index moves y down by half a side (height / sqrt
         * 3), and each triangle spans two such steps, so adjacent rows interlock.
         */
        private Board initBoard(float height, float offsetX) {
            Board board = new Board();
            // grid is the cell count per row, margin the leading indent in triangle heights, and
            // direction whether the row starts with a left-pointing (0) or right-pointing (1)
            // cell; the counts add up to 54 cells.
            int[] grid = new int[]{2, 4, 6, 6, 6, 6, 6, 6, 6, 4, 2};
            int[] direction = new int[]{0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 0};
            int[] margin = new int[]{2, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2};
            for (int row = 0; row < grid.length; row++) {
                int rowType = direction[row];
                int offset = margin[row];
                for (int column = 0; column < grid[row]; column++) {
                    BoardTriangle boardTriangle = new BoardTriangle();
                    boardTriangle.setHeight(height);
                    boardTriangle.setSide((float) (2 * height / Math.sqrt(3)));
                    for (int i = 0; i < boardTriangle.getPoints().length; i++) {
                        boardTriangle.getPoints()[i] = new PointF();
                    }

                    // Within a row the direction alternates by column parity, starting from the
                    // row's type. A direction 0 cell has its apex on the left edge of its column,
                    // and a direction 1 cell has its apex on the right edge.
                    if (rowType == 0) {
                        if (column % 2 == 0) {
                            // With height 100, no offsets, row 0 and column 0, the vertices are
                            // (0, 57.7), (100, 0) and (100, 115.5).
                            boardTriangle.getPoints()[0].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * (row + 1));
                            boardTriangle.getPoints()[1].set(offsetX + offset * height + height + height * column, (float) (height / Math.sqrt(3)) * row);
                            boardTriangle.getPoints()[2].set(offsetX + offset * height + height + height * column, (float) (height / Math.sqrt(3)) * (row + 2));
                            boardTriangle.setDirection(0);
                        } else {
                            boardTriangle.getPoints()[0].set(offsetX + offset * height + height * (column + 1), (float) (height / Math.sqrt(3)) * (row + 1));
                            boardTriangle.getPoints()[1].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * row);
                            boardTriangle.getPoints()[2].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * (row + 2));
                            boardTriangle.setDirection(1);
                        }
                    } else {
                        if (column % 2 == 0) {
                            boardTriangle.getPoints()[0].set(offsetX + offset * height + height * (column + 1), (float) (height / Math.sqrt(3)) * (row + 1));
                            boardTriangle.getPoints()[1].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * row);
                            boardTriangle.getPoints()[2].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * (row + 2));
                            boardTriangle.setDirection(1);
                        } else {
                            boardTriangle.getPoints()[0].set(offsetX + offset * height + height * column, (float) (height / Math.sqrt(3)) * (row + 1));
                            boardTriangle.getPoints()[1].set(offsetX + offset * height + height + height * column, (float) (height / Math.sqrt(3)) * row);
                            boardTriangle.getPoints()[2].set(offsetX + offset * height + height + height * column, (float) (height / Math.sqrt(3)) * (row + 2));
                            boardTriangle.setDirection(0);
                        }
                    }
                    boardTriangle.setCenterX((boardTriangle.getPoints()[0].x + boardTriangle.getPoints()[1].x + boardTriangle.getPoints()[2].x) / 3.f);
                    boardTriangle.setCenterY((boardTriangle.getPoints()[0].y + boardTriangle.getPoints()[1].y + boardTriangle.getPoints()[2].y) / 3.f);
                    Path path = new Path();
                    path.moveTo(boardTriangle.getPoints()[0].x, boardTriangle.getPoints()[0].y);
                    path.lineTo(boardTriangle.getPoints()[1].x, boardTriangle.getPoints()[1].y);
                    path.lineTo(boardTriangle.getPoints()[2].x, boardTriangle.getPoints()[2].y);
                    path.close();
                    boardTriangle.setPath(path);
                    // Each cell starts free.
                    boardTriangle.setPieceId(-1);
                    RectF bound = new RectF();
                    path.computeBounds(bound, true);
                    boardTriangle.setRegion(new Region());
                    // The region is clipped to the path's integer bounds, turning the triangle
                    // into a pixel area for contains checks.
                    boardTriangle.getRegion().setPath(path, new Region((int)bound.left, (int)bound.top, (int)bound.right, (int)bound.bottom));
                    board.getCellList().add(boardTriangle);
                }
            }
            // The union of all cells gives one outline for drawing and one region for the "is the
            // piece over the board" test.
            Path path = new Path();
            for (Triangle triangle : board.cellList) {
                path.op(triangle.getPath(), Path.Op.UNION);
            }
            board.setPath(path);
            board.setRegion(new Region());
            RectF bound = new RectF();
            path.computeBounds(bound, true);
            board.getRegion().setPath(path, new Region((int)bound.left, (int)bound.top, (int)bound.right, (int)bound.bottom));
            return board;
        }


        /**
         * Describes each of the twelve pieces as triples of (direction, column, row) on the same
         * half-side grid as the board. Ids 1 to 12 are what board cells store once a piece is
         * placed.
         */
        private List<Piece> initPieces(float height) {
            List<Piece> pieceList = new ArrayList<>();
            // 类型 列 行
            pieceList.add(createPiece(new int[]{
                    0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 2, 1, 0, 2, 2, 1, 2, 3
            }, 1, height, Color.parseColor("#FFF300")));

            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 2, height, Color.parseColor("#FFAE00")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 3, height, Color.parseColor("#FF8C00")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1, 0, 1, 2, 1, 1, 3, 0, 1, 4
            }, 4, height, Color.parseColor("#FF3E00")));

            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 5, height, Color.parseColor("#FF0000")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 6, height, Color.parseColor("#EE00C7")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 7, height, Color.parseColor("#8F00D2")));

            pieceList.add(createPiece(new int[]{
                    0, 1, 0, 1, 1, 1, 1, 0, 2, 0, 1, 2, 0, 0, 3, 1, 1, 3,
            }, 8, height, Color.parseColor("#001DAA")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 1, 1
            }, 9, height, Color.parseColor("#0057C4")));
            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 0, 2, 0, 0, 3, 1, 1, 3, 1, 0, 4,
            }, 10, height, Color.parseColor("#00D4F0")));

            pieceList.add(createPiece(new int[]{
                    0, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1, 1, 0, 0, 2, 1, 1, 2,
            }, 11, height, Color.parseColor("#00DA45")));

            pieceList.add(createPiece(new int[]{
                    1, 0, 0, 0, 0, 1, 1, 0, 2, 0, 0, 3, 1, 0, 4, 0, 0, 5,
            }, 12, height, Color.parseColor("#85C700")));
            return pieceList;
        }

        /**
         * Reads description three values at a time, builds one triangle per triple at column *
         * height and row * height / sqrt 3, and unions them into the outline. A length that is not
         * a multiple of three leaves the trailing values unused.
         */
        private Piece createPiece(int[] description, int pieceId, float height, int color) {
            Piece piece = new Piece();
            piece.setId(pieceId);
            for (int i = 0; i < description.length / 3; i++) {
                float x = height * description[3 * i + 1];
                float y = (float) (height * description[3 * i + 2] / Math.sqrt(3));
                piece.getCellList().add(createTriangle(pieceId, description[3 * i], height, x, y));
            }

            Path path = new Path();
            for (Triangle triangle : piece.cellList) {
                path.op(triangle.getPath(), Path.Op.UNION);
            }
            piece.setOutPath(path);
            piece.setFillPaint(PaintUtils.createFillPaint(color));

            return piece;
        }

        /**
         * Builds one piece triangle with its apex at point 0, matching the board layout, so a
         * piece triangle placed on a cell has the same vertex order and centroid.
         */
        private PieceTriangle createTriangle(int pieceId, int direction, float height, float startX, float startY) {
            PieceTriangle triangle = new PieceTriangle();
            triangle.setHeight(height);
            triangle.setSide((float) (2 * height / Math.sqrt(3)));
            triangle.setDirection(direction);
            triangle.setPieceId(pieceId);
            PointF[] points = new PointF[3];
            for (int i = 0; i < 3; i++) {
                points[i] = new PointF();
            }
            if (direction == 0) {
                points[0].set(startX, (float) (height / Math.sqrt(3)) + startY);
                points[1].set(startX + height, startY);
                points[2].set(startX + height, startY + (float) (2 * height / Math.sqrt(3)));
                // Centroid without averaging: for a left-pointing triangle it lies two thirds of
                // the height from the apex, and at the apex's y. With startX 0 and height 100 that
                // gives x 66.
                triangle.setCenterX((int) (points[0].x + height / 3.f * 2));
                triangle.setCenterY((int) (points[0].y));
            } else {
                points[0].set(startX + height, (float) (height / Math.sqrt(3)) + startY);
                points[1].set(startX, startY);
                points[2].set(startX, startY + (float) (2 * height / Math.sqrt(3)));
                triangle.setCenterX((int) (points[1].x + height / 3.f));
                triangle.setCenterY((int) (points[0].y));
            }
            triangle.setPoints(points);
            Path path = new Path();
            path.moveTo(triangle.getPoints()[0].x, triangle.getPoints()[0].y);
            path.lineTo(triangle.getPoints()[1].x, triangle.getPoints()[1].y);
            path.lineTo(triangle.getPoints()[2].x, triangle.getPoints()[2].y);
            path.close();
            triangle.setPath(path);
            return triangle;
        }

        /**
         * Paints, in order, the shadow, the cell lines, the board outline, every piece, and the
         * selected piece again on top with a thicker outline. The win banner is drawn after
         * restore, so it uses unpadded coordinates.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (shadowTriangles != null) {
                for (BoardTriangle triangle : shadowTriangles) {
                    canvas.drawPath(triangle.getPath(), fillShadowPaint);
                }
            }
            for (Triangle triangle : board.cellList) {
                canvas.drawPath(triangle.path, boardCellLine);
                if (debug) {
                    canvas.drawCircle(triangle.centerX, triangle.centerY, 4, centerPaint);
                }
            }
            canvas.drawPath(board.getPath(), boardOutLine);

            // Pieces are drawn from the end of the list back to index 0, so index 0 ends up on
            // top, matching findPiece, which tests from index 0.
            for (int i = pieces.size() - 1; i >= 0; i--) {
                Piece piece = pieces.get(i);
                piece.draw(canvas);
            }
            if (currentPiece != null) {
                canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                currentPiece.draw(canvas);
            }
            canvas.restore();

            if (win) {
                canvas.drawRect(winRectMask, winMaskFillPaint);
                float y = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                canvas.drawText("Good", winRectMask.centerX(), y, winTextPaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        Piece currentPiece;
        float lastX;
        float lastY;

        private int moveIndexX;
        private int moveIndexY;
        /**
         * Once a win disables the view, every touch is consumed and ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch points are shifted by the padding, because onDraw translates by the
                    // same padding before drawing.
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    // Picks the topmost piece under the finger, or null, which also deselects any
                    // previous piece.
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);
                    if (currentPiece != null) {
                        toFront(currentPiece);
                        // The piece is moved to the top and its cells are freed, so the board
                        // shows those cells as empty while it is dragged.
                        currentPiece.pickUp(board);
                        int color = currentPiece.getFillPaint().getColor();
                        // The shadow is the piece's colour at alpha 100 out of 255.
                        int shadowColor = Color.argb(100,
                                Color.red(color),
                                Color.green(color),
                                Color.blue(color));
                        fillShadowPaint.setColor(shadowColor);
                        btnRotate.setVisibility(View.VISIBLE);
                        btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null) {
                        // The offset is measured from the previous event, so the piece follows the
                        // finger without jumping to it.
                        float offsetX = event.getX() - lastX - getPaddingLeft();
                        float offsetY = event.getY() - lastY - getPaddingTop();
                        currentPiece.translate(offsetX, offsetY);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();

                        int newMoveIndexX = (int) (lastX / stepX);
                        int newMoveIndexY = (int) (lastY / stepY);
                        // For example, with stepX 10, moving from x 43 to x 49 stays in index 4
                        // and skips the search, while moving to x 51 enters index 5 and runs it.
                        if (newMoveIndexX != moveIndexX || newMoveIndexY != moveIndexY) {
                            moveIndexX = newMoveIndexX;
                            moveIndexY = newMoveIndexY;
                            PointF pointF = currentPiece.getCenter();
                            // Targets are looked for only while the centre of the piece's bounds
                            // is inside the board. Outside it, the shadow is cleared.
                            if (board.getRegion().contains((int) pointF.x, (int) pointF.y)) {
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
                    if (currentPiece != null) {
                        PointF pointF = currentPiece.getCenter();
                        // On release, the piece snaps only if its centre is over the board and
                        // every triangle finds a free matching cell. Otherwise it stays selected
                        // where it was dropped.
                        if (board.getRegion().contains((int) pointF.x, (int) pointF.y)) {
                            shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                            if (shadowTriangles != null) {
                                // After placing, the piece is deselected and the buttons are
                                // hidden, so rotate and flip only act on the piece currently held.
                                currentPiece.putInBoard(shadowTriangles);
                                currentPiece = null;
                                shadowTriangles = null;
                                btnRotate.setVisibility(View.GONE);
                                btnFlip.setVisibility(View.GONE);
                            }
                        } else {
                            shadowTriangles = null;
                        }
                    }

                    // Checked after every release, so placing the last piece shows the banner and
                    // disables further touches.
                    if (verifyWin()) {
                        setEnabled(false);
                        win = true;
                        showWinDialog();
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Index 0 is both drawn last and tested first, so moving the piece there makes it the
         * topmost for drawing and picking.
         */
        private void toFront(Piece piece) {
            pieces.remove(piece);
            pieces.add(0, piece);
        }

        /**
         * Complete when every cell holds a piece id. With the 54 triangles of the pieces matching
         * the 54 cells, that means every piece is placed.
         */
        private boolean verifyWin() {
            for (BoardTriangle boardTriangle : board.getCellList()) {
                if (boardTriangle.getPieceId() == -1) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Rotation only acts on the selected piece; the path changes are shown by the invalidate.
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
     * Returns the first piece in list order whose outline contains the point; since index 0 is
     * drawn on top, this is the piece the user sees under the finger.
     */
    public Piece findPiece(List<Piece> pieces, int x, int y) {
        for (Piece piece : pieces) {
            if (inPathArea(piece.outPath, x, y)) {
                return piece;
            }
        }
        return null;
    }

    /**
     * Builds a region from the path clipped to its integer bounds on every call, then tests the
     * point, so points in the bounding box but outside the shape miss.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
        return region.contains(x, y);
    }

    private void showWinDialog() {

    }

    /**
     * Holds the activity only weakly, so a slow render does not keep a finished activity alive.
     * get() is null-checked only in onCancelled.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<JigsawHexagon2Activity> activityWeakReference;

        PrintTask(JigsawHexagon2Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait overlay on the main thread before rendering begins.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            JigsawHexagon2Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay and opens the print template screen, passing the saved image's Uri
            // as the "imageUri" extra.
            final JigsawHexagon2Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Renders the whole page on a background thread through the activity's genPrintPage.
            return activityWeakReference.get().genPrintPage();
        }
    }
}

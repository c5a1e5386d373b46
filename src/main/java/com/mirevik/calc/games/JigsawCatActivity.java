/*
 * Runs a triangle-grid jigsaw puzzle with a board of 27 equilateral-triangle cells and nine
 * coloured pieces of three triangles each, which the player drags, turns by 60 degrees or mirrors.
 * GameView builds the geometry once its size is known. onTouchEvent then moves the selected Piece,
 * previews its target cells through the activity's shadowTriangles list, and on release snaps it
 * onto free cells by writing the piece id into each BoardTriangle. The puzzle counts as solved
 * when no board cell still holds -1. The print menu item renders a page of the same board and
 * pieces on a background PrintTask and hands the saved image to PrintTemplateActivity.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
 * Activity holding the game view, the rotate and flip buttons and the print task; the inner
 * classes read its debug flag, shadowTriangles list and buttons directly.
 */
public class JigsawCatActivity extends AdActivity {

    private static final String TAG = "JigsawCatActivity";

    /**
     * Shared geometry of one equilateral triangle with one vertical edge: its three corners,
     * centroid, outline path and the id of the piece linked to it. Corners, centre and path are
     * separate copies of the same shape, so every transform has to update all three together.
     */
    abstract class Triangle {
        /**
         * 0 means apex on the left and vertical edge on the right; 1 is the reverse. A cell and a
         * piece triangle can only match when these agree.
         */
        private int direction = 0;//0 正 1 反
        private float side;
        private float height;
        /**
         * As both builders fill them, corner 0 is the apex, and corners 1 and 2 are the top and
         * bottom of the vertical edge.
         */
        private PointF[] points = new PointF[3];
        private float centerX;
        private float centerY;
        private Path path;
        /**
         * -1 marks a board cell as empty; piece triangles carry their owner's id from
         * createTriangle.
         */
        private int pieceId = -1;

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

        public int getPieceId() {
            return pieceId;
        }

        public void setPieceId(int pieceId) {
            this.pieceId = pieceId;
        }

    }


    class BoardTriangle extends Triangle {
        /**
         * Integer region of the cell's path, clipped to its bounding box; used to hit-test
         * piece-triangle centres.
         */
        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        //方向 & 中心点在三角形内
        public boolean in(Triangle p) {
            // Both tests are needed: while a piece is dragged, a triangle's centre can sit inside
            // a cell that points the other way, and only the direction check rejects that.
            return this.region.contains((int) p.centerX, (int) p.centerY)
                    && this.getDirection() == p.getDirection();
        }
    }

    class PieceTriangle extends Triangle {
    }

    /**
     * Holds the 27 cells in the order initBoard creates them, plus their union outline and its
     * region, which decides whether a piece's centre is over the board at all.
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
            for (Triangle triangle : cellList) {

            }
            return false;
        }
    }

    /**
     * A movable group of triangles (three, as initPieces builds them). Its outline is the union of
     * the cell paths, and each transform method applies one matrix to every cell's path, corners
     * and centre and then to that outline, so they stay aligned.
     */
    class Piece {
        private List<PieceTriangle> cellList = new ArrayList<>();
        private int id;
        /**
         * Scratch matrix shared by translate, rotate and flip; each overwrites it with a set call,
         * so nothing accumulates between calls.
         */
        Matrix matrix = new Matrix();

        private Paint fillPaint;
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);

        private Path outPath;

        public Piece() {
        }

        /**
         * Centre of the outline's bounding box, not the area centroid; rotate turns about it and
         * the touch code tests it against the board region.
         */
        public PointF getCenter() {
            RectF r = new RectF();
            outPath.computeBounds(r, true);
            return new PointF(r.centerX(), r.centerY());
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * Claims the given cells by writing this piece's id into them, then snaps the piece so one
         * of its triangle centres lands exactly on a cell centre. Example: a first cell centred at
         * (300, 200) holding a piece triangle centred at (296, 203) moves the piece by (4, -3).
         * The list must be non-empty, as findEmptyTriangleInBoard returns it.
         */
        public void putInBoard(List<BoardTriangle> shadowTriangles) {
            for (BoardTriangle triangle : shadowTriangles) {
                triangle.setPieceId(id);
            }

            BoardTriangle boardTriangle = shadowTriangles.get(0);
            PieceTriangle pieceTriangle = null;
            for (PieceTriangle triangle : cellList) {
                // One offset moves the whole piece, so a single matched pair of centres is enough
                // to place it.
                if (boardTriangle.getRegion().contains((int) triangle.getCenterX(), (int) triangle.getCenterY())) {
                    pieceTriangle = triangle;
                    break;
                }
            }
            // If no piece triangle lies in that cell, the piece stays where it was, although the
            // cells were already claimed above.
            if (pieceTriangle != null) {
                translate(boardTriangle.getCenterX() - pieceTriangle.getCenterX(), boardTriangle.getCenterY() - pieceTriangle.getCenterY());
            }

        }

        /**
         * Frees every board cell this piece claimed. It is called before any drag, turn or mirror,
         * so the piece's old cells count as empty for the next fit test.
         */
        public void pickUp(Board board) {
            for (BoardTriangle triangle : board.getCellList()) {
                if (triangle.getPieceId() == id) {
                    triangle.setPieceId(-1);
                }
            }
        }

        /**
         * Moves cell paths, corners, centres and outline by the same offset. Each centre is
         * rebuilt from the moved corners rather than shifted, and cast to int, so it lands on a
         * whole pixel.
         */
        public void translate(float dx, float dy) {
            matrix.setTranslate(dx, dy);
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(matrix);

                for (PointF p : triangle.points) {
                    p.offset(dx, dy);
                }
                triangle.centerX = (int) ((triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3);
                triangle.centerY = (int) ((triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3);
            }
            outPath.transform(matrix);
        }

        /**
         * Fill first, then a 1px black stroke on top; in debug mode, dots mark each triangle's
         * centre between the two.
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
         * Turns the piece 60 degrees about the centre of its bounding box. For an equilateral
         * triangle a 60-degree turn gives the same shape as a half turn, so each vertical edge
         * stays vertical and the apex swaps sides, which is why the direction toggles.
         */
        public void rotate() {
            PointF center = getCenter();
            matrix.setRotate(60, center.x, center.y);
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(matrix);

                triangle.setDirection(1 - triangle.getDirection());

                // Corners are packed into x,y pairs because Matrix.mapPoints works on a flat float
                // array; this keeps the corners in step with the transformed path.
                float[] pin = new float[triangle.points.length * 2];
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF p = triangle.points[i];
                    pin[i * 2] = p.x;
                    pin[i * 2 + 1] = p.y;
                }
                Log.d(TAG, Arrays.toString(pin));
                matrix.mapPoints(pin);
                Log.d(TAG, Arrays.toString(pin));
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF p = triangle.points[i];
                    p.set(pin[i * 2], pin[i * 2 + 1]);
                }
                // Unlike translate, these centres keep their fractional part.
                triangle.centerX = (triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3;
                triangle.centerY = (triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3;
            }
            outPath.transform(matrix);
        }

        /**
         * Mirrors the piece left to right and toggles each triangle's direction, because the apex
         * moves to the other side of its vertical edge.
         */
        public void flip() {
            // Scales x by -1, which mirrors across the view's x = 0 line rather than the piece's
            // own centre; the translate below moves the piece back.
            matrix.setValues(new float[]{
                    -1, 0, 0,
                    0, 1, 0,
                    0, 0, 1});
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(matrix);

                triangle.setDirection(1 - triangle.getDirection());

                float[] pin = new float[triangle.points.length * 2];
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF p = triangle.points[i];
                    pin[i * 2] = p.x;
                    pin[i * 2 + 1] = p.y;
                }
                Log.d(TAG, Arrays.toString(pin));
                matrix.mapPoints(pin);
                Log.d(TAG, Arrays.toString(pin));
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF p = triangle.points[i];
                    p.set(pin[i * 2], pin[i * 2 + 1]);
                }
                triangle.centerX = (triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3;
                triangle.centerY = (triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3;
            }
            outPath.transform(matrix);
            // The centre is read after mirroring, so it is negative. Example: a piece centred at x
            // = 150 mirrors to x = -150, and translate(300, 0) returns it to 150.
            translate(-getCenter().x * 2, 0);
        }
    }

    /**
     * View that owns the board, the pieces and the selection, draws them, and turns touch events
     * into drags. All geometry is in content coordinates: touches have the padding subtracted, and
     * onDraw adds it back with a canvas translate.
     */
    class GameView extends View {

        private Board board;
        /**
         * Ordered top first: index 0 is drawn last and hit-tested first.
         */
        private List<Piece> pieces;
        private Paint boardCellLine;
        private Paint boardOutLine;
        private Paint centerPaint;
        private Paint selectPieceOutLine;

        /**
         * The piece under the last ACTION_DOWN, or null. It keeps this role until the next press,
         * so the rotate and flip buttons act on it.
         */
        Piece currentPiece;

        private boolean initialized = false;
        private Paint fillShadowPaint;
        /**
         * Pointer position on a grid of stepX by stepY; the board fit is recomputed only when the
         * pointer reaches another grid cell.
         */
        private int moveIndexX;
        private int moveIndexY;
        private float stepX;
        private float stepY;
        private boolean win = false;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Builds everything from the current size, so it must run after layout. onCreate posts it
         * and the reset menu item calls it again, which also clears the selection and any win and
         * re-enables touch.
         */
        public void init() {
            // The cell height w is one eighth of the content width; the board is six of these
            // wide.
            float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / 8f;
            // Side length from height: side = 2 * height / sqrt(3). Example: w = 90 gives h ≈
            // 103.9.
            float h = (float) (w * 2 / Math.sqrt(3f));
            // Centres the six-column board horizontally; (8w - 6w) / 2 leaves one column w on each
            // side.
            float left = (getWidth() - getPaddingLeft() - getPaddingRight() - w * 6) / 2;

            // A step is a tenth of a column, so with w = 90 the fit test runs about every 9 pixels
            // of pointer travel.
            stepX = w / 10;
            stepY = w / 10;
            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);

            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            // Banner across the middle of the view, starting at 40% of the height and 20% tall.
            winRectMask = new Rect(0, (int) (getHeight() * 0.8f / 2), getWidth(), (int) (getHeight() * 0.8f / 2 + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            currentPiece = null;
            board = initBoard(w, left);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(w));

            // Pieces are built at the origin, so this sets their start: nine slots of one ninth of
            // the content width, at y = 6h. That is the board's lowest corner, because the bottom
            // row ends 12 units of w/sqrt(3) down, and 12 * w/sqrt(3) = 6 * 2w/sqrt(3).
            float slotWidth = (getWidth() - getPaddingRight() - getPaddingLeft()) / 9f;
            for (int i = 0; i < 9; i++) {
                pieces.get(i).translate(slotWidth * i, h * 6);
            }

            initialized = true;
            win = false;
            setEnabled(true);

            invalidate();
        }

        /**
         * h is the triangle height, which is also the column width. Each board row unit is h/√3,
         * half a side, and a row r triangle spans units r to r+2.
         */
        private Board initBoard(float h, float left) {
            Board board = new Board();
            // rows, cols, types and counts are parallel. Entry i lays counts[i] adjacent triangles
            // starting at row unit rows[i] and column cols[i], alternating direction; type 0
            // starts with direction 0 and type 1 with direction 1. The counts add up to 27 cells.
            int[] rows = {0, 1, 2, 3, 4,
                    6, 6,
                    7, 7,
                    8, 8,
                    9, 9,
                    10, 10};
            int[] cols = {5, 4, 3, 4, 5,
                    0, 5,
                    0, 4,
                    0, 3,
                    0, 4,
                    0, 5};
            int[] types = {0, 0, 0, 0, 0,
                    1, 0,
                    0, 0,
                    1, 0,
                    0, 0,
                    1, 0};
            int[] counts = {1, 2, 3, 2, 1,
                    1, 1,
                    2, 2,
                    3, 3,
                    2, 2,
                    1, 1};
            for (int i = 0; i < cols.length; i++) {
                int type = types[i];
                int col = cols[i];
                int row = rows[i];
                int count = counts[i];
                for (int j = 0; j < count; j++) {
                    BoardTriangle triangle = new BoardTriangle();
                    triangle.setHeight(h);
                    triangle.setSide((float) (h * 2 / Math.sqrt(3f)));
                    for (int k = 0; k < triangle.getPoints().length; k++) {
                        triangle.getPoints()[k] = new PointF();
                    }

                    // Example, entry 0 (row 0, col 5, type 0, one cell) with u = h/sqrt(3):
                    // corners (left + 5h, u), (left + 6h, 0) and (left + 6h, 2u), so the apex
                    // points left and the centre is (left + 5h + 2h/3, u).
                    if (type == 0) {
                        // Even j keeps the run's first direction and odd j takes the other;
                        // triangles j = 0 and j = 1 share their vertical edge at left + (col + 1)
                        // * h.
                        if (j % 2 == 0) {
                            triangle.getPoints()[0].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * (row + 1));
                            triangle.getPoints()[1].set(left + col * h + h + j * h, (float) (h / Math.sqrt(3f)) * row);
                            triangle.getPoints()[2].set(left + col * h + h + j * h, (float) (h / Math.sqrt(3f)) * (row + 2));
                            triangle.setDirection(0);
                        } else {
                            triangle.getPoints()[0].set(left + col * h + (j + 1) * h, (float) (h / Math.sqrt(3f)) * (row + 1));
                            triangle.getPoints()[1].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * row);
                            triangle.getPoints()[2].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * (row + 2));
                            triangle.setDirection(1);
                        }
                    } else {
                        if (j % 2 == 0) {
                            triangle.getPoints()[0].set(left + col * h + (j + 1) * h, (float) (h / Math.sqrt(3f)) * (row + 1));
                            triangle.getPoints()[1].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * row);
                            triangle.getPoints()[2].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * (row + 2));
                            triangle.setDirection(1);
                        } else {
                            triangle.getPoints()[0].set(left + col * h + j * h, (float) (h / Math.sqrt(3f)) * (row + 1));
                            triangle.getPoints()[1].set(left + col * h + h + j * h, (float) (h / Math.sqrt(3f)) * row);
                            triangle.getPoints()[2].set(left + col * h + h + j * h, (float) (h / Math.sqrt(3f)) * (row + 2));
                            triangle.setDirection(0);
                        }
                    }
                    triangle.setCenterX((triangle.getPoints()[0].x + triangle.getPoints()[1].x + triangle.getPoints()[2].x) / 3);
                    triangle.setCenterY((triangle.getPoints()[0].y + triangle.getPoints()[1].y + triangle.getPoints()[2].y) / 3);

                    Path path = new Path();
                    path.moveTo(triangle.getPoints()[0].x, triangle.getPoints()[0].y);
                    path.lineTo(triangle.getPoints()[1].x, triangle.getPoints()[1].y);
                    path.lineTo(triangle.getPoints()[2].x, triangle.getPoints()[2].y);
                    path.close();
                    triangle.setPath(path);
                    triangle.setPieceId(-1);

                    // The clip only bounds the path; setPath keeps the part of that box covered by
                    // the triangle.
                    RectF r = new RectF();
                    path.computeBounds(r, true);
                    triangle.region = new Region();
                    triangle.region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));

                    board.getCellList().add(triangle);
                }
            }

            // The board outline is the union of all cell paths. It is drawn as the thick border
            // and becomes the region that tells whether a piece centre is over the board.
            Path path = new Path();
            for (Triangle triangle : board.cellList) {
                path.op(triangle.getPath(), Path.Op.UNION);
            }
            board.setPath(path);
            board.region = new Region();
            RectF r = new RectF();
            path.computeBounds(r, true);
            board.region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));


            return board;
        }

        /**
         * All nine pieces share one shape and differ only in id and colour; the ids are the odd
         * numbers 1 to 17.
         */
        private List<Piece> initPieces(float h) {
            List<Piece> pieces = new ArrayList<>();
            // Triples of (direction, column in h, row in units of h/sqrt(3)), all in column 0:
            // apex-left triangles at rows 0 and 2 and an apex-right triangle at row 3.
            int[] idx0 = {
                    0, 0, 0,
                    0, 0, 2,
                    1, 0, 3};
            pieces.add(createPiece(idx0, 1, h, Color.parseColor("#FFD000")));
            pieces.add(createPiece(idx0, 3, h, Color.parseColor("#FF8C00")));
            pieces.add(createPiece(idx0, 5, h, Color.parseColor("#FF3E00")));
            pieces.add(createPiece(idx0, 7, h, Color.parseColor("#ED005F")));
            pieces.add(createPiece(idx0, 9, h, Color.parseColor("#8F00D2")));
            pieces.add(createPiece(idx0, 11, h, Color.parseColor("#001DAA")));
            pieces.add(createPiece(idx0, 13, h, Color.parseColor("#008FDD")));
            pieces.add(createPiece(idx0, 15, h, Color.parseColor("#00DA45")));
            pieces.add(createPiece(idx0, 17, h, Color.parseColor("#85C700")));
            return pieces;
        }

        /**
         * Creates the cell triangles from the triples, then unites their paths into the outline
         * used for drawing and hit tests.
         */
        private Piece createPiece(int[] idx0, int id, float h, int color) {
            Piece piece = new Piece();
            piece.setId(id);
            for (int i = 0; i < idx0.length / 3; i++) {
                // Example with h = 90: the triple (1, 0, 3) gives px = 0 and py = 3 * 90 / sqrt(3)
                // ≈ 155.9.
                float px = h * idx0[3 * i + 1];
                float py = (float) (h * idx0[3 * i + 2] / Math.sqrt(3f));
                int direction = idx0[3 * i];
                PieceTriangle cellTriangle = createTriangle(id, direction, h, px, py);
                piece.getCellList().add(cellTriangle);

            }
            Path outPath = new Path();
            for (Triangle triangle : piece.cellList) {
                outPath.op(triangle.getPath(), Path.Op.UNION);
            }
            piece.setOutPath(outPath);

            Paint paint = PaintUtils.createFillPaint(color);
            piece.setFillPaint(paint);
            return piece;
        }

        /**
         * Builds one triangle whose bounding box has its top left at (px, py), h wide and one side
         * length tall. The corner order matches initBoard, so cells and piece triangles have the
         * same shape for each direction.
         */
        private PieceTriangle createTriangle(int id, int direction, float h, float px, float py) {
            PieceTriangle triangle = new PieceTriangle();
            triangle.setHeight(h);
            triangle.setSide((float) (h * 2 / Math.sqrt(3f)));
            triangle.setDirection(direction);
            triangle.setPieceId(id);

            PointF[] pointFS = new PointF[3];
            for (int i = 0; i < 3; i++) {
                pointFS[i] = new PointF();
            }
            if (direction == 0) {
                pointFS[0].set(px, (float) (h / Math.sqrt(3f)) + py);
                pointFS[1].set(px + h, py);
                pointFS[2].set(px + h, py + (float) (h * 2 / Math.sqrt(3f)));
                // Centroid shortcut: the mean x of the corners is the apex x plus 2h/3, and the
                // mean y equals the apex y; both are cast to int. Example: px = 0 and h = 90 give
                // centre x 60.
                triangle.setCenterX((int) (pointFS[0].x + h / 3 * 2));
                triangle.setCenterY((int) (pointFS[0].y));
            } else {
                pointFS[0].set(px + h, (float) (h / Math.sqrt(3f)) + py);
                pointFS[1].set(px, py);
                pointFS[2].set(px, py + (float) (h * 2 / Math.sqrt(3f)));
                // For an apex on the right, the mean x is the vertical edge's x plus h/3.
                triangle.setCenterX((int) (pointFS[1].x + h / 3));
                triangle.setCenterY((int) (pointFS[0].y));
            }
            triangle.setPoints(pointFS);

            Path path = new Path();
            path.moveTo(triangle.getPoints()[0].x, triangle.getPoints()[0].y);
            path.lineTo(triangle.getPoints()[1].x, triangle.getPoints()[1].y);
            path.lineTo(triangle.getPoints()[2].x, triangle.getPoints()[2].y);
            path.close();
            triangle.setPath(path);

            return triangle;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Nothing exists before init has run, so drawing is skipped until then.
            if (!initialized) {
                return;
            }

            canvas.drawColor(Color.WHITE);

            canvas.save();
            // Shifts by the padding so that geometry built from 0 lines up with touch points,
            // which have the padding subtracted.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Preview of the target cells in the selected piece's colour at reduced alpha, drawn
            // under the grid lines.
            if (shadowTriangles != null) {
                for (BoardTriangle shadowTriangle : shadowTriangles) {
                    canvas.drawPath(shadowTriangle.getPath(), fillShadowPaint);
                }
            }

            for (Triangle triangle : board.cellList) {
                canvas.drawPath(triangle.path, boardCellLine);
                if (debug) {
                    canvas.drawCircle(triangle.centerX, triangle.centerY, 4, centerPaint);
                }
            }
            canvas.drawPath(board.getPath(), boardOutLine);
            // Back to front, so index 0 ends on top, matching findPiece's search order.
            for (int i = pieces.size() - 1; i >= 0; i--) {
                Piece piece = pieces.get(i);
                piece.draw(canvas);
            }
            // The selected piece is painted a second time, over everything else: first its thick
            // outline, then the fill, which hides the inner half of that outline.
            if (currentPiece != null) {
                canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                currentPiece.draw(canvas);
            }
            canvas.restore();
            // Drawn after restore, so the banner uses view coordinates and ignores padding.
            if (win) {
                canvas.drawRect(winRectMask, winMaskFillPaint);
                float baseline = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                canvas.drawText("Good", winRectMask.centerX(), baseline, winTextPaint);
            }


        }

        /**
         * Last pointer position in content coordinates; ACTION_MOVE moves the piece by the change
         * since then.
         */
        float lastX;
        float lastY;

        /**
         * Called on ACTION_UP so the view still reports clicks while it handles touches itself.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Once the puzzle is solved, the view is disabled and swallows every event until init
            // enables it again.
            if (!isEnabled())
                return true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();

                    // Picks the topmost piece under the finger, or null when the press misses
                    // every piece.
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);

                    // The picked piece goes to the top and its cells are freed at once, so they
                    // count as empty while it moves. The shadow colour copies the piece's RGB with
                    // alpha 100 of 255.
                    if (currentPiece != null) {
                        toFront(currentPiece);
                        currentPiece.pickUp(board);
                        int color = currentPiece.getFillPaint().getColor();
                        int shadowColor = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color));
                        fillShadowPaint.setColor(shadowColor);
                        btnRotate.setVisibility(View.VISIBLE);
                        btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    // Released inside the board, the piece snaps only when all its triangles find
                    // empty matching cells; otherwise it stays where it was dropped. Either way
                    // the preview ends up cleared.
                    if(currentPiece!=null){
                        PointF p = currentPiece.getCenter();
                        if(board.region.contains((int) p.x,(int) p.y)){
                            shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                            if(shadowTriangles!=null){
                                currentPiece.putInBoard(shadowTriangles);
                                shadowTriangles = null;
                            }
                        }else{
                            shadowTriangles = null;
                        }
                    }
                    // Checked on every release; it succeeds only after all 27 cells hold a piece
                    // id.
                    if (verifyWin()) {
                        setEnabled(false);
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                        win = true;
                        showWinDialog();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null) {
                        // The offset is the change in content coordinates since the last event, so
                        // the piece keeps its grip point under the finger.
                        float dx = event.getX() - lastX - getPaddingLeft();
                        float dy = event.getY() - lastY - getPaddingTop();
                        currentPiece.translate(dx, dy);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();

                        int ix = (int) (lastX / stepX);
                        int iy = (int) (lastY / stepY);
                        // The fit search walks every board cell against every piece triangle, so
                        // it runs only when the pointer crosses into another step cell.
                        if (ix != moveIndexX || iy != moveIndexY) {
                            moveIndexX = ix;
                            moveIndexY = iy;

                            PointF p = currentPiece.getCenter();
                            // The preview appears only while the centre of the piece's bounding
                            // box is over the board outline.
                            if (board.region.contains((int) p.x, (int) p.y)) {
                                Log.d(TAG,"find triangle "+moveIndexX + " " + moveIndexY);
                                shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                                Log.d(TAG,"shadowTriangles == null "+(shadowTriangles==null));
                            } else {
                                shadowTriangles = null;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Moving the piece to index 0 puts it on top for both drawing and hit tests.
         */
        private void toFront(Piece piece) {
            pieces.remove(piece);
            pieces.add(0, piece);
        }

        /**
         * True only when no board cell is empty, that is, every cell holds some piece's id.
         */
        private boolean verifyWin() {
            for (BoardTriangle triangle : board.getCellList()) {
                if (triangle.getPieceId() == -1)
                    return false;
            }
            return true;
        }

        /**
         * Frees the piece's cells before turning, since its triangles no longer match them; the
         * piece stays off the board until the next drop.
         */
        public void rotate() {
            if (currentPiece != null) {
                currentPiece.pickUp(board);
                currentPiece.rotate();
                invalidate();
            }
        }

        /**
         * Same as rotate: the cells are released first, and the mirrored piece is placed only by
         * the next drop.
         */
        public void flip() {
            if (currentPiece != null) {
                currentPiece.pickUp(board);
                currentPiece.flip();
                invalidate();
            }
        }
    }


    private GameView gameView;
    private String title;
    private ExtendedFloatingActionButton btnRotate;
    private ViewGroup viewWait;
    private PrintTask printTask;
    /**
     * Cells the selected piece would fill if released now, or null. GameView's touch handling
     * writes it and its onDraw reads it.
     */
    private List<BoardTriangle> shadowTriangles;

    /**
     * When true, triangle centres are drawn as small circles on the board and on the pieces.
     */
    private boolean debug = false;
    private ExtendedFloatingActionButton btnFlip;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Printing runs on a PrintTask; the reference is kept so back navigation and onDestroy
            // can cancel it.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            // Reset rebuilds the board and pieces; the buttons are hidden because init clears the
            // selection.
            case R.id.action_reset:
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws a printable page into a fixed 1520 x 2160 bitmap, using a separate board and set of
     * pieces at a fixed size rather than the ones on screen, and returns the saved image's Uri. It
     * runs on PrintTask's worker thread and uses gameView only to call its two builder methods.
     */
    private Uri genPrintPage() {
        Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 4f);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0));

        // s is the page's layout unit. h = 120 is the cell height handed to the builders, so one
        // board column is 120 pixels and the board is 720 wide.
        float s = 80f;
        float h = 1.5f * s;
        Board board = gameView.initBoard(h, 0);
        List<Piece> pieces = gameView.initPieces(h);

        Paint boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));

        // 19 * s = 1520 and 27 * s = 2160, so the layout below is measured in units of s.
        Bitmap bitmap = Bitmap.createBitmap(1520, 2160, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Example: 48 * 80 / 60 gives 64-pixel title text.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 48f * s / 60);

        canvas.save();
        // The title starts 320 pixels in, with its baseline at 2s = 160.
        canvas.translate(320, 0);
        canvas.drawText(title, 0, s * 2, textPaint);
        canvas.restore();

        textPaint.setColor(Color.BLACK);
        Path path = new Path();
        // Dashed curve from (80, 240) with control point (720, 320) to (1440, 160).
        path.moveTo(s, 3 * s);
        path.quadTo(9 * s, 4 * s, 18 * s, 2 * s);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // With left passed as 0, the board starts at x 0 in its own coordinates; this moves it to
        // x = 5.5s = 440 and y = 640.
        canvas.translate(5.5f * s, 640);

        for (Triangle triangle : board.cellList) {
            canvas.drawPath(triangle.path, boardCellLine);

        }
        canvas.drawPath(board.getPath(), boardOutLine);
        canvas.restore();

        // Offsets in units of s for each piece's origin; the loop reads one pair per piece.
        float[] xy0 = new float[]{
                2f, 4f,
                4f, 4f,
                6f, 4f,
                10f, 3.5f,
                12f, 3.5f,
                14f, 3.5f,
                2f, 8f,
                15f, 8f,
                2f, 12f,
                15f, 12f,
                2f, 16f,
                5f, 17f,
                13f, 18f,
                15f, 17f,
                2f, 20f,
                5f, 21f,
                8f, 18f,
                11f, 19f,
                2f, 22f,
                14f, 22.5f
        };

        for (int i = 0; i < pieces.size(); i++) {
            Piece piece = pieces.get(i);

            canvas.save();
            // The pieces were built at the origin, so translating the canvas positions them
            // without changing their paths.
            canvas.translate(xy0[i * 2] * s, xy0[i * 2 + 1] * s);
            piece.draw(canvas);
            canvas.restore();
        }

        //logo
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Logo in an 80-pixel square at the bottom, between y 2080 and the page's lower edge at
        // 2160.
        drawable.setBounds(160, 2080, 240, 2160);
        drawable.draw(canvas);

        // Dashed rule across the full width at y = 26s = 2080.
        canvas.drawLine(0, 26 * s, 19 * s, 26 * s, strokePaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(s * 0.4f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right aligned, so the text ends at x = 12s = 960, with baseline 2120 and size 0.4s = 32.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 12 * s, 26 * s + s / 2, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_diamond);

        // Taken from the launching intent's name extra, with a fallback when absent; the same text
        // heads the printed page.
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Jigsaw Puzzle";
        setToolbarTitle(title);

        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
        // Both buttons stay hidden until a piece is picked.
        btnRotate.setVisibility(View.GONE);

        btnFlip = findViewById(R.id.btn_flip);
        btnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.flip();
            }
        });
        btnFlip.setVisibility(View.GONE);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Added as child 1 of the layout, then constrained below to fill the space under the app
        // bar.
        constraintLayout.addView(gameView, 1);

        int fabMargin = getResources().getDimensionPixelOffset(R.dimen.dp80);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        // Cloning after addView lets the set include the new view before its constraints are
        // added.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        cs.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        cs.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        cs.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Places the rotate button 16dp after the flip button and drops its end constraint, so
        // only the start constraint positions it.
        cs.connect(R.id.btn_rotate, ConstraintSet.START, R.id.btn_flip, ConstraintSet.END, dpToPx(16));
        cs.clear(R.id.btn_rotate, ConstraintSet.END);

        cs.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        // Keeps the wait overlay above the game view, which was added after inflation.
        constraintLayout.bringChildToFront(viewWait);

        // post runs after layout, when getWidth returns the real size that init needs.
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
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    /**
     * Renders the print page off the main thread: it shows the wait overlay, runs genPrintPage,
     * then opens PrintTemplateActivity with the image Uri under the imageUri extra.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        /**
         * Held weakly so a pending task does not keep a finished activity in memory; onCancelled
         * checks for null before touching views.
         */
        private WeakReference<JigsawCatActivity> activityWeakReference;

        PrintTask(JigsawCatActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            JigsawCatActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            JigsawCatActivity context = activityWeakReference.get();
            context.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(context, PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }

    /**
     * Used with 0 and 16 in onCreate for constraint margins.
     */
    public int dpToPx(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by the logical density. Example: a density of 2 turns 16 into 32.
        return Math.round(dp * metrics.density);
    }

    /**
     * Collects every empty board cell that holds a piece triangle's centre with the same
     * direction, and accepts the fit only if the count equals the number of piece triangles.
     * Results follow board order, which decides the cell putInBoard aligns to. Example: a
     * three-triangle piece hanging half off a free area finds two cells and gets null.
     */
    private List<BoardTriangle> findEmptyTriangleInBoard(Board board, Piece piece) {
        List<BoardTriangle> shot = new ArrayList<>();
        for (BoardTriangle bt : board.getCellList()) {
            for (PieceTriangle pt : piece.getCellList()) {
                // Occupied cells are skipped, so a piece cannot fit over another; its own old
                // cells count as free because pickUp cleared them.
                if (bt.getPieceId() == -1 && bt.in(pt)) {
                    shot.add(bt);
                }
            }
        }
        if (shot.size() == piece.getCellList().size()) {
            return shot;
        }
        return null;
    }

    /**
     * Returns the first piece in list order whose outline contains the point; since index 0 is on
     * top, that is the visible one.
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
     * Builds a fresh region from the path on every call, clipped to the path's bounds, so a point
     * outside those bounds is never contained.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        Region region = new Region();
        region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        return region.contains(x, y);
    }

    private void showWinDialog() {
    }
}

/*
 * Runs an on-screen puzzle in which sixteen three-cell L pieces are dragged, turned and mirrored
 * to fill a stepped 48-cell board, and can also draw the same board and pieces onto a printable
 * PNG. The activity adds a custom view and builds the game only after layout, once the view's size
 * is known. The view's touch handler moves the selected piece, previews free cells through the
 * activity's shared shadow list, and snaps the piece into place on release. Board cells record the
 * id of the piece holding them, with -1 meaning empty, and the game is won once no cell is empty.
 * Printing runs on a background task that draws and saves the page, then opens a print preview
 * screen.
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
import java.util.List;

public class Jigsaw3LActivity extends AdActivity {
    private static final String TAG = "Jigsaw3LActivity";
    /**
     * Free board cells under the dragged piece. The view's touch handler writes this list and
     * onDraw paints it as a tinted preview; null means no preview is shown.
     */
    private List<BoardSquare> shadowSquares;
    private String title;
    private ExtendedFloatingActionButton btnRotate;
    private ExtendedFloatingActionButton btnFlip;
    private GameView gameView;
    private ViewGroup viewWait;
    private boolean debug = false;
    /**
     * Kept so that back navigation and onDestroy can cancel a print that is still running.
     */
    private PrintTask printTask;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_print:
                // The task shows the wait overlay, draws and saves the page off the main thread,
                // then opens the print preview with the saved image.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                // Reset rebuilds the board and pieces and clears the selection. Rotate and flip
                // act only on a selected piece, so their buttons are hidden.
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private Uri genPrintPage() {
        Paint pathPaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        pathPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // Page unit of 80 px. The board and pieces are built at 1.5 times this, so each cell is
        // 120 px and the page is 19 x 80 = 1520 px wide and 27 x 80 = 2160 px tall.
        int gridWidth = 80;
        // These calls build a new board and new pieces, so the game on screen is left as it is.
        // The pieces take their fill colour from the array that init fills, so the view must have
        // been initialised first.
        Board board = gameView.initBoard(gridWidth * 1.5f);
        List<Piece> pieces = gameView.initPieces(gridWidth * 1.5f);
        Paint cellPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
        Bitmap bitmap = Bitmap.createBitmap(19 * gridWidth, 3 * 9 * gridWidth, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //draw title

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 0.8f * gridWidth);

        canvas.save();
        canvas.translate(gridWidth * 4, 0);
        // Baseline at y 160, starting 320 px from the left edge.
        canvas.drawText(this.title, 0, 2 * gridWidth, titlePaint);
        canvas.restore();

        //draw dash line
        titlePaint.setColor(Color.BLACK);
        Path path = new Path();
        path.moveTo(1 * gridWidth, 3 * gridWidth);
        // Dashed curve under the title: it starts at (80, 240), bends toward the control point
        // (720, 320) and ends at (1440, 160).
        path.quadTo(9 * gridWidth, 4 * gridWidth, 18 * gridWidth, 2 * gridWidth);
        canvas.drawPath(path, pathPaint);

        //draw board
        canvas.save();
        // Board origin at (160, 320). With 120 px cells, the narrow 4-cell top half spans x 160 to
        // 640, and the 8-cell lower half spans y 800 to 1280 and reaches x 1120.
        canvas.translate(2 * gridWidth, 4 * gridWidth);
        for (BoardSquare cell : board.getCellList()) {
            canvas.drawRect(cell.getRect(), cellPaint);
        }
        canvas.drawPath(board.getPath(), boardPaint);
        canvas.restore();

        //draw pieces
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // A piece is two 120 px cells (240 px) wide, so each copy is moved 3 grid widths (240 px)
            // along from the one before and they sit edge to edge. The base x of 2 + 7.5 cells places
            // the first row to the right of the 4-cell-wide top of the board.
            canvas.translate(3 * i * gridWidth + 2 * gridWidth + gridWidth * 1.5f * 5, 5 * gridWidth);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // One more piece at (1200, 1120), placed to the right of the board's wide lower half,
        // which ends at x 1120.
        for (int i = 0; i < 1; i++) {
            canvas.save();
            canvas.translate(1.5f * gridWidth + 9 * 1.5f * gridWidth, 5 * gridWidth + 4 * 1.5f * gridWidth + 2 * i * gridWidth);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // Six pieces take 1440 px of the 1520 px page, so these rows start half a cell in.
        for (int i = 0; i < 6; i++) {
            canvas.save();
            canvas.translate(3 * i * gridWidth + 0.5f * gridWidth, 5 * gridWidth + 8 * gridWidth * 1.5f);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // This row sits 360 px below the one above it: one piece height of 240 px plus a gap.
        // Across all rows the page shows 3 + 1 + 6 + 6 = 16 pieces, the same count the game uses.
        // All pieces are identical L shapes at their origin, so reusing indices 0 to 5 draws the
        // same shape.
        for (int i = 0; i < 6; i++) {
            canvas.save();
            canvas.translate(3 * i * gridWidth + 0.5f * gridWidth, 5 * gridWidth + 11 * gridWidth * 1.5f);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 80 px square at (160, 2080), just below the footer line.
        logoDrawable.setBounds(gridWidth * 2, 26 * gridWidth, 3 * gridWidth, 27 * gridWidth);
        logoDrawable.draw(canvas);

        float footLineY = 26 * gridWidth;
        canvas.drawLine(0, footLineY, 19 * gridWidth, footLineY, pathPaint);
        titlePaint.setTextScaleX(1);
        titlePaint.setTextSize(gridWidth * 0.4f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // The text is right-aligned, so it ends at x 960, with its baseline 40 px below the footer
        // line.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 12 * gridWidth, footLineY + gridWidth / 2.0f, titlePaint);
        ShareUtils util = new ShareUtils();
        // The image is saved as a PNG, and the returned Uri is what the print task hands to the
        // preview screen.
        return util.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jigsaw_diamond);
        // The title is shown in the toolbar and also printed at the top of the page.
        this.title = getIntent().getStringExtra("name");

        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(this.title);
        btnFlip = findViewById(R.id.btn_flip);
        btnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.flip();
            }
        });
        btnFlip.setVisibility(View.GONE);
        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
        btnRotate.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted as the second child, so the layout's later children draw over it.
        constraintLayout.addView(gameView, 1);
        int boardLeftMargin = getResources().getDimensionPixelOffset(R.dimen.dp80);
        // Drawing and touch handling both subtract the left and top padding, so all game geometry
        // lives in content coordinates.
        int boardPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(boardPadding, boardPadding, boardPadding, boardPadding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The game view fills the space from below the tip text down to the parent's bottom edge,
        // and from side to side.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Flip is placed 16 dp before rotate, and its own start constraint is cleared so only this
        // link positions it.
        constraintSet.connect(R.id.btn_flip, ConstraintSet.END, R.id.btn_rotate, ConstraintSet.START, dpToPx(16));
        constraintSet.clear(R.id.btn_flip, ConstraintSet.START);
        constraintSet.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // The wait overlay stays hidden until a print starts, and it is kept above the game view.
        constraintLayout.bringChildToFront(viewWait);
        // init reads the view's width and height, which are only known after layout, so the call
        // is posted rather than made here.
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
        // Cancelling means onCancelled runs instead of onPostExecute, so a late result does not
        // start the preview from a destroyed activity.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This conversion uses the logical density, as the usual dp value does.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Pairs piece cells with free board cells: a board cell is taken when it is empty and holds
     * the centre of one of the piece's cells. The matched cells come back in board order only when
     * the count equals the piece's cell count; otherwise the result is null. Example: an L with
     * cell centres (150,150), (150,250) and (250,250) on a 100 px grid matches three cells, but if
     * one of those is occupied only two match, so null is returned.
     */
    private List<BoardSquare> findEmptySquaresInBoard(Board board, Piece currentPiece) {
        List<BoardSquare> shadowSquares = new ArrayList<>();
        for (BoardSquare boardSquare : board.getCellList()) {
            for (PieceSquare sq : currentPiece.getCellList()) {
                if (boardSquare.getPieceId() == -1 && boardSquare.in(sq)) {
                    shadowSquares.add(boardSquare);
                }
            }
        }
        if (shadowSquares.size() == currentPiece.getCellList().size()) {
            return shadowSquares;
        }
        return null;
    }

    private void showWinDialog() {

    }

    /**
     * Holds the cells in row-major order, the union outline used for drawing, and a region of that
     * outline used to test whether a point lies on the board.
     */
    class Board {
        private Path path;
        private Region region;
        private List<BoardSquare> cellList = new ArrayList<>();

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

        public List<BoardSquare> getCellList() {
            return cellList;
        }

        public void setCellList(List<BoardSquare> cellList) {
            this.cellList = cellList;
        }
    }

    /**
     * The rect is in the view's content coordinates. On a board cell, pieceId is -1 while empty
     * and otherwise the holder's id; on a piece cell, it is the owning piece's id.
     */
    abstract class Square {
        private RectF rect;
        private int pieceId = -1;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getPieceId() {
            return pieceId;
        }

        public void setPieceId(int pieceId) {
            this.pieceId = pieceId;
        }
    }

    class PieceSquare extends Square {

    }

    class BoardSquare extends Square {

        /**
         * A square counts as inside when its centre, truncated to whole pixels, falls within this
         * cell.
         */
        public boolean in(Square square) {
            return getRect().contains((int) square.getRect().centerX(), (int) square.getRect().centerY());
        }
    }

    /**
     * A piece's cell rects and its union outline must always move together; translate, rotate and
     * flip each update both. The matrix is scratch space that each of these calls overwrites.
     */
    class Piece {
        private int id;
        private List<PieceSquare> cellList = new ArrayList<>();
        Matrix matrix = new Matrix();
        private int degree = 0;
        private int flip = 0;
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        private Path outPath;
        private Paint fillPaint;

        /**
         * Centre of the outline's bounding box. It serves as the pivot for turning and mirroring
         * and as the point tested against the board. For the 2x2 L this is the corner its cells
         * share, so a quarter turn keeps the cells on the grid.
         */
        public PointF getCenter() {
            RectF rectF = new RectF();
            outPath.computeBounds(rectF, true);
            return new PointF(rectF.centerX(), rectF.centerY());
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * First claims the given cells. Then it takes the first one, the topmost-leftmost in board
         * order, finds the piece cell whose centre lies in it, and shifts the whole piece by the
         * gap between the two centres. Example: board centre (150,150) and piece centre (162,141)
         * give a shift of (-12, 9), which also lines up the other cells.
         */
        public void putInBoard(List<BoardSquare> cellList) {
            for (BoardSquare cell : cellList) {
                cell.setPieceId(this.id);
            }
            BoardSquare currentSquare = cellList.get(0);
            PieceSquare centerSquare = null;
            for (PieceSquare sq : this.cellList) {
                if (currentSquare.getRect().contains(sq.getRect().centerX(), (int) sq.getRect().centerY())) {
                    centerSquare = sq;
                    break;
                }
            }

            // If no piece centre falls in that cell, the cells stay claimed but the piece is not
            // moved.
            if (centerSquare != null) {
                translate(currentSquare.getRect().centerX() - centerSquare.getRect().centerX(), currentSquare.getRect().centerY() - centerSquare.getRect().centerY());
            }
        }

        /**
         * Frees every board cell that holds this piece's id; a piece that is not on the board
         * frees nothing.
         */
        public void pickUp(Board board) {
            for (BoardSquare sq : board.getCellList()) {
                if (sq.getPieceId() == this.id) {
                    sq.setPieceId(-1);
                }
            }

        }

        /**
         * Offsets the cell rects in place and moves the outline by the same amount.
         */
        public void translate(float x, float y) {
            matrix.setTranslate(x, y);
            for (Square sq : this.cellList) {
                sq.getRect().offset(x, y);
            }
            outPath.transform(matrix);
        }

        public void draw(Canvas canvas) {
            canvas.drawPath(outPath, fillPaint);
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

        public List<PieceSquare> getCellList() {
            return cellList;
        }

        public void setCellList(List<PieceSquare> cellList) {
            this.cellList = cellList;
        }


        /**
         * Quarter turn, clockwise on screen, about the outline's centre. Each rect is mapped as
         * two corner points, so after a turn its left value can exceed its right; later code only
         * reads these rects' centres, offsets them, or adds them to a path. Example: for an L
         * spanning 0 to 200 with its centre at (100,100), the cell (0,0,100,100) maps to corners
         * (200,0) and (100,100), giving a centre of (150,50).
         */
        public void rotate() {
            degree += 90;
            PointF center = getCenter();
            matrix.setRotate(90, center.x, center.y);
            // Room for exactly three cells at four values each; the write-back loop below also
            // fixes the count at three.
            float[] floats = new float[12];
            for (int i = 0; i < cellList.size(); i++) {
                PieceSquare square = cellList.get(i);
                RectF rectF = square.getRect();
                floats[i * 4] = rectF.left;
                floats[i * 4 + 1] = rectF.top;
                floats[i * 4 + 2] = rectF.right;
                floats[i * 4 + 3] = rectF.bottom;
            }

            matrix.mapPoints(floats);

            for (int i = 0; i < 3; i++) {
                PieceSquare square = cellList.get(i);
                square.setRect(new RectF(floats[i * 4], floats[i * 4 + 1], floats[i * 4 + 2], floats[i * 4 + 3]));
            }
            // The outline is rebuilt from the turned cells because the old outline still has the
            // old orientation.
            outPath = new Path();
            Path pa = null;
            for (Square square : cellList) {
                pa = new Path();
                pa.addRect(square.getRect(), Path.Direction.CW);
                outPath.op(pa, Path.Op.UNION);
            }
        }

        /**
         * Mirrors the piece left to right in place. It scales x by -1 about x = 0, rebuilds the
         * outline, then shifts right by twice the distance of the mirrored centre. Example: cells
         * spanning x 100 to 300 (centre 200) mirror to -300 to -100 (centre -200), and a shift of
         * 400 brings them back to 100 to 300.
         */
        public void flip() {
            flip = 1 - flip;
            float[] values = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
            matrix.setValues(values);

            float[] floats = new float[12];
            for (int i = 0; i < cellList.size(); i++) {
                PieceSquare square = cellList.get(i);
                RectF rectF = square.getRect();
                floats[i * 4] = rectF.left;
                floats[i * 4 + 1] = rectF.top;
                floats[i * 4 + 2] = rectF.right;
                floats[i * 4 + 3] = rectF.bottom;
            }

            matrix.mapPoints(floats);

            for (int i = 0; i < 3; i++) {
                PieceSquare square = cellList.get(i);
                square.setRect(new RectF(floats[i * 4], floats[i * 4 + 1], floats[i * 4 + 2], floats[i * 4 + 3]));
            }
            outPath = new Path();
            Path pa = null;
            for (Square square : cellList) {
                pa = new Path();
                pa.addRect(square.getRect(), Path.Direction.CW);
                outPath.op(pa, Path.Op.UNION);
            }
            translate(-getCenter().x * 2, 0);
        }
    }

    /**
     * Draws and runs the game in content coordinates. The order of the pieces list is the stacking
     * order: index 0 is drawn last, so it appears on top, and findPiece hits it first.
     */
    class GameView extends View {
        /**
         * Four colours are set by init, but every piece uses the first one.
         */
        private int[] colors = new int[4];
        private Paint fillShadowPaint;
        private Paint boardCellLine;
        private Paint boardOutLine;
        private Paint centerPaint;
        private Board board;
        private List<Piece> pieces;
        /**
         * The piece being dragged or last touched. Touching empty space sets it to null, and then
         * rotate and flip do nothing.
         */
        Piece currentPiece;
        /**
         * Finger position counted in steps of a tenth of a cell, so the free-cell preview is
         * recomputed at most once per tenth of a cell moved.
         */
        private int moveIndexX;
        private int moveIndexY;
        private float stepX;
        private float stepY;
        private Paint selectPieceOutLine;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;
        /**
         * onDraw does nothing until init has built the board and pieces.
         */
        private boolean initialized = false;
        /**
         * Set once every cell is filled. The view is then disabled, and touches are consumed
         * without effect until the next init.
         */
        private boolean win = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            colors[0] = Color.parseColor("#FFCB00");
            colors[1] = Color.parseColor("#D3EC00");
            colors[2] = Color.parseColor("#A0E7FF");
            colors[3] = Color.parseColor("#FF9999");
            // The cell size fits eight board columns across the content width. Example: a 1080 px
            // view with 48 px padding gives (1080 - 96) / 8 = 123 px cells and 12.3 px steps.
            float gridWidth = (getWidth() - getPaddingLeft() - getPaddingLeft()) / 8.0f;
            stepY = stepX = gridWidth / 10.0f;
            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);
            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            // Win band across the full width, from 40% to 60% of the height; for a height of 1000
            // it spans y 400 to 600.
            winRectMask = new Rect(0, (int) ((getHeight() * 0.8f) / 2.0f), getWidth(), (int) ((getHeight() * 0.8f) / 2.0f + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.black_transparent));
            currentPiece = null;
            // Everything is rebuilt on each call, so init also serves as reset and drops all
            // placements and the selection.
            board = initBoard(gridWidth);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(gridWidth));
            // All 16 pieces start at the same spot, nine cells down, leaving one empty row below
            // the eight-row board. They lie stacked, so dragging away the top one uncovers the
            // next.
            for (int i = 0; i < 16; i++) {
                pieces.get(i).translate(0 * gridWidth, 9 * gridWidth);
            }

            initialized = true;
            win = false;
            GameView.this.setEnabled(true);
            invalidate();
        }

        /**
         * Row i gets count[i] cells starting at column offset[i]. That gives four rows of four
         * above four rows of eight: 48 cells, exactly what sixteen three-cell pieces cover. The
         * region is built from the outline clipped to its own bounds.
         */
        private Board initBoard(float gridWidth) {
            Board board = new Board();
            int[] count = new int[]{4, 4, 4, 4, 8, 8, 8, 8};
            int[] offset = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

            for (int i = 0; i < count.length; i++) {
                int ofs = offset[i];
                for (int j = 0; j < count[i]; j++) {
                    BoardSquare cell = new BoardSquare();
                    cell.setPieceId(-1);
                    RectF rectF = new RectF((ofs + j) * gridWidth, i * gridWidth, (ofs + j + 1) * gridWidth, (i + 1) * gridWidth);
                    cell.setRect(rectF);
                    board.getCellList().add(cell);
                }
            }

            Path pat = new Path();
            Path p = null;
            for (Square square : board.cellList) {
                p = new Path();
                p.addRect(square.getRect(), Path.Direction.CW);
                pat.op(p, Path.Op.UNION);
            }
            board.setPath(pat);

            board.region = new Region();
            RectF rectF = new RectF();
            pat.computeBounds(rectF, true);
            board.region.setPath(pat, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            return board;
        }

        /**
         * Builds sixteen identical L trominoes at the origin, with ids 1 to 16 so that none equals
         * the -1 empty marker. The pairs are column,row: a column of two cells with one more cell
         * to the right of the bottom one.
         */
        private List<Piece> initPieces(float gridWidth) {
            List<Piece> pieces = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                int cells[] = new int[]{
                        0, 0,
                        0, 1,
                        1, 1,
                };
                pieces.add(createPiece(cells, i + 1, gridWidth, colors[0]));
            }

            return pieces;
        }

        /**
         * Cells are read as column,row pairs scaled by gridWidth, and the outline is the union of
         * the cell rects.
         */
        private Piece createPiece(int[] cells, int id, float gridWidth, int color) {
            Piece full = new Piece();
            full.setId(id);
            for (int i = 0; i < cells.length / 2; i++) {
                float gridX = cells[i * 2] * gridWidth;
                float gridY = cells[i * 2 + 1] * gridWidth;
                full.getCellList().add(createSquare(id, gridWidth, gridX, gridY));
            }
            Path pat = new Path();
            Path p = null;
            for (Square square : full.cellList) {
                p = new Path();
                p.addRect(square.getRect(), Path.Direction.CW);
                pat.op(p, Path.Op.UNION);
            }
            full.setOutPath(pat);
            full.setFillPaint(PaintUtils.createFillPaint(color));
            return full;
        }

        private PieceSquare createSquare(int id, float gridWidth, float gridX, float gridY) {
            PieceSquare cell = new PieceSquare();
            cell.setPieceId(id);
            cell.setRect(new RectF(gridX, gridY, gridX + gridWidth, gridY + gridWidth));
            return cell;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (Jigsaw3LActivity.this.shadowSquares != null) {
                for (BoardSquare shadowSquare : Jigsaw3LActivity.this.shadowSquares) {
                    canvas.drawRect(shadowSquare.getRect(), fillShadowPaint);
                }
            }

            for (Square square : board.getCellList()) {
                canvas.drawRect(square.getRect(), boardCellLine);
            }

            canvas.drawPath(board.getPath(), boardOutLine);
            // Reverse order, so index 0 is painted last and ends up on top.
            for (int i = pieces.size() - 1; i >= 0; i--) {
                pieces.get(i).draw(canvas);
            }
            if (currentPiece != null) {
                canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                currentPiece.draw(canvas);
            }
            canvas.restore();
            if (win) {
                canvas.drawRect(winRectMask, winMaskFillPaint);
                float baseLine = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                canvas.drawText("Good", winRectMask.centerX(), baseLine, winTextPaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        float lastX;
        float lastY;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After a win the view is disabled; events are still consumed here but change nothing.
            if (!GameView.this.isEnabled()) {
                return true;
            }
            boolean in;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converted to content coordinates, the same space the pieces live in.
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    // The topmost piece under the finger, or null.
                    Piece current = findPiece(pieces, (int) lastX, (int) lastY);
                    currentPiece = current;

                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);
                    if (current != null) {
                        toFront(current);
                        // Picking up frees the piece's cells at once. This lets the preview reuse
                        // its old cells, and a piece dropped off the grid then holds none.
                        currentPiece.pickUp(board);
                        int pieceColor = currentPiece.getFillPaint().getColor();
                        // The shadow uses the piece's colour at alpha 100 out of 255.
                        fillShadowPaint.setColor(Color.argb(100, Color.red(pieceColor), Color.green(pieceColor), Color.blue(pieceColor)));
                        Jigsaw3LActivity.this.btnRotate.setVisibility(View.VISIBLE);
                        Jigsaw3LActivity.this.btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        Jigsaw3LActivity.this.btnRotate.setVisibility(View.GONE);
                        Jigsaw3LActivity.this.btnFlip.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null) {
                        // The piece moves by the finger's change since the last event, so the
                        // point that was grabbed stays under the finger.
                        float dx = event.getX() - lastX - getPaddingLeft();
                        float dy = event.getY() - lastY - getPaddingTop();
                        currentPiece.translate(dx, dy);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();

                        // only look for free board cells when the finger crossed into another step cell
                        if (moveIndexX != (int) ((lastX) / stepX) || moveIndexY != (int) ((lastY) / stepY)) {
                            moveIndexX = (int) (lastX / stepX);
                            moveIndexY = (int) (lastY / stepY);
                            // The board test uses the piece's bounding centre, not the finger
                            // position.
                            PointF center = currentPiece.getCenter();
                            in = board.region.contains((int) center.x, (int) center.y);

                            if (in) {
                                Log.d(TAG, "find triangle " + moveIndexX + " " + moveIndexY);
                                shadowSquares = findEmptySquaresInBoard(board, currentPiece);
                                Log.d(TAG, "shadowSquares == null " + (shadowSquares == null));
                            } else {
                                shadowSquares = null;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Reports the click so accessibility services see it.
                    performClick();
                    if (currentPiece != null) {
                        PointF center = currentPiece.getCenter();
                        in = board.region.contains((int) center.x, (int) center.y);
                        // A piece snaps in only when its centre is on the board and every one of
                        // its cells finds a free board cell. Otherwise it stays where it was
                        // dropped and holds no cells.
                        if (!in) {
                            shadowSquares = null;
                        } else {
                            shadowSquares = findEmptySquaresInBoard(board, currentPiece);
                            if (shadowSquares != null) {
                                currentPiece.putInBoard(shadowSquares);
                                shadowSquares = null;
                            }
                        }
                    }

                    // Checked on every release, even when no piece was touched.
                    boolean win = verifyWin();
                    if (win) {
                        showWinDialog();
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                        this.win = win;
                        setEnabled(false);
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Moving the piece to index 0 puts it on top for both drawing and hit testing.
         */
        private void toFront(Piece current) {
            pieces.remove(current);
            pieces.add(0, current);
        }

        private boolean verifyWin() {
            for (BoardSquare cell : board.getCellList()) {
                if (cell.getPieceId() == -1) {
                    return false;
                }
            }
            return true;
        }

        /**
         * A placed piece is freed, turned, and snapped back in if the turned shape's cells are all
         * free. If they are not, it stays turned where it is but off the board, holding no cells.
         */
        public void rotate() {
            if (currentPiece != null) {
                boolean placed = isPlaced(currentPiece);
                currentPiece.pickUp(board);
                currentPiece.rotate();
                replace(placed);
                invalidate();
            }
        }

        /**
         * A piece is placed when any board cell holds its id.
         */
        private boolean isPlaced(Piece piece) {
            for (BoardSquare cell : board.getCellList()) {
                if (cell.getPieceId() == piece.getId()) {
                    return true;
                }
            }
            return false;
        }

        private void replace(boolean placed) {
            if (placed) {
                List<BoardSquare> cells = findEmptySquaresInBoard(board, currentPiece);
                if (cells != null) {
                    currentPiece.putInBoard(cells);
                }
            }
        }

        public void flip() {
            if (currentPiece != null) {
                boolean placed = isPlaced(currentPiece);
                currentPiece.pickUp(board);
                currentPiece.flip();
                replace(placed);
                invalidate();
            }
        }
    }

    /**
     * Returns the first hit in list order, which is the topmost piece.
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
     * The region uses integer coordinates, so fractional path edges are rounded to whole pixels.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(x, y);
    }

    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        /**
         * A weak reference, so a pending task does not keep a finished activity alive.
         */
        private WeakReference<Jigsaw3LActivity> activityWeakReference;

        PrintTask(Jigsaw3LActivity context) {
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
            Jigsaw3LActivity context = activityWeakReference.get();
            if (context != null) {
                context.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Jigsaw3LActivity context = activityWeakReference.get();
            context.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(context, PrintTemplateActivity.class);
            // The preview screen reads the saved image through the "imageUri" extra.
            intent.putExtra("imageUri", uri);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // All drawing and saving of the page happen here, off the main thread.
            return activityWeakReference.get().genPrintPage();
        }
    }
}

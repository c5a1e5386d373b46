/*
 * Runs a drag-and-drop tiling puzzle in which 36 identical nine-cell pieces are placed on a
 * stepped 324-cell board, and can also render the same layout to a printable image. The inner
 * GameView builds the board and pieces from the view width. On each touch it picks the topmost
 * piece under the finger, frees that piece's board cells, moves it, and previews the empty cells
 * it would fill as translucent shadow squares. On release or rotation the piece snaps into those
 * cells if every one is free, and the game is won once no board cell still holds piece id -1. The
 * print menu item runs PrintTask, which draws the page on a background thread and then opens a
 * preview screen with the saved image.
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

/**
 * Hosts the puzzle view, its rotate button, the wait overlay shown during printing, and the print
 * task.
 */
public class JigsawMonumentActivity extends AdActivity {
    private static final String TAG = "JigsawMonumentActivity";
    private boolean debug = false;

    private GameView gameView;
    /**
     * Board cells the dragged piece would occupy if dropped now, drawn as a translucent fill. It
     * is null when the piece's center is off the board or the piece does not fit. The touch
     * handler sets it and onDraw reads it.
     */
    private List<BoardSquare> shadowSquares;//影子/阴影
    private ViewGroup viewWait;
    /**
     * Kept so back navigation and onDestroy can cancel a print that is still running.
     */
    private PrintTask printTask;
    private String title;
    private ExtendedFloatingActionButton btnRotate;
    int[] fixedIndexes;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    /**
     * Print starts a new background render each time it is chosen. Reset rebuilds the board and
     * all pieces from scratch, and hides the rotate button because init clears the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private Uri genPrintPage() {
        Paint dashLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{10,10},0));
        // At 40 px per cell the board is 30 cells, or 1200 px, wide and 18 rows, or 720 px, tall.
        Board printBoard = gameView.initBoard(40);
        List<Piece> printPieces = gameView.initPieces(40);
        Paint fillPaint = PaintUtils.createFillPaint(Color.BLACK);
        Paint cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this,
                R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this, R.color.black),
                getResources().getDimensionPixelOffset(R.dimen.dp3));
        Paint selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this, R.color.black),
                getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);

        int screenWidth = 1520;
        int screenHeight = 2160;
        // Every position below is a multiple of this 80 px unit.
        int margin = 80;

        // RGB_565 stores no alpha, so the page is first filled with opaque white.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);


        float textWidthRatio = 0.8f;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, margin*textWidthRatio);

        canvas.save();
        // The title starts 320 px from the left, with its baseline at 160 px.
        canvas.translate(margin*4,0);
        canvas.drawText(title, 0,margin*2, textPaint);
        canvas.restore();

        textPaint.setColor(Color.BLACK);
        Path linePath = new Path();
        // Dashed curve from (80,240) through the control point (720,320) to (1440,160), drawn
        // below the title.
        linePath.moveTo(margin,240);
        linePath.quadTo(720,320,1440,160);
        canvas.drawPath(linePath, dashLinePaint);

        canvas.save();
        // Places the board at (160,1280), so it spans x 160..1360 and y 1280..2000 on the page.
        canvas.translate(2*margin,1280);
        for (Square cell : printBoard.cellList){
            canvas.drawRect(cell.getRect(), cellLinePaint);
        }
        canvas.drawPath(printBoard.getPath(), boardOutLine);
        canvas.restore();
        // The pieces are never translated, so each one draws at its own origin inside the
        // translated canvas. At this cell size each piece is 200 by 120 px.
        for (int i = 0; i < printPieces.size(); i++){
            // Piece 32 gets its own slot at (1232,1440) instead of its grid position.
            if (i == 32){
                canvas.save();
                canvas.translate(margin+4*3.6f*margin,margin*18);
                printPieces.get(i).draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                // Five columns 288 px apart and rows 160 px apart, starting at (80,320). For i = 7
                // that is column 2, row 1, so the piece goes to (656,480).
                canvas.translate(margin+(i%5)*3.6f*margin,margin*4+2*(i/5)*margin);
                printPieces.get(i).draw(canvas);
                canvas.restore();
            }
        }
        Drawable copyrightLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 80 px square from (160,2080) to (240,2160).
        copyrightLogo.setBounds(2*margin,26*margin,3*margin,27*margin);
        copyrightLogo.draw(canvas);
        // Cut line across the page at y 2080, with the footer text right-aligned at x 960 and its
        // baseline at y 2120.
        canvas.drawLine(0,2080,1520,2080,dashLinePaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(margin*0.4f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright), getString(R.string.app_name))
                ,12*margin,2080+margin/2f, textPaint);

        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_diamond);

        // The title comes from the "name" extra, with a fixed English fallback. It is also drawn
        // on the printed page.
        title = getIntent().getStringExtra("name");
        if (title == null){
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);

        // Only rotation is offered; the flip button from the shared layout is hidden.
        findViewById(R.id.btn_flip).setVisibility(View.GONE);
        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
        // Stays hidden until a piece is picked up.
        btnRotate.setVisibility(View.GONE);

        ConstraintLayout rootLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // The game view is created in code and inserted at child index 1. It is then constrained
        // below the app bar and to the parent's left, right and bottom edges. MATCH_CONSTRAINT in
        // both directions makes it fill that area.
        rootLayout.addView(gameView, 1);

        int margin = getResources().getDimensionPixelOffset(R.dimen.dp80);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        // GameView subtracts this padding from touch coordinates and adds it as a canvas
        // translation when drawing.
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(rootLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brought to the front so the wait overlay covers the game view while printing.
        rootLayout.bringChildToFront(viewWait);

        // init sizes the board and text from getWidth and getHeight, which are still zero during
        // onCreate. It is therefore queued on the view rather than called directly.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }

    /**
     * Cancelling a running print means onPostExecute will not open the preview screen. The overlay
     * is hidden, and the activity finishes with a slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);//cancel
            viewWait.setVisibility(View.GONE);
        }
        finish();

        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Also cancels a print still running when the activity is destroyed some other way.
     * onCancelled then hides the overlay if the activity is still reachable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
        }
    }

    /**
     * Rounds dp times screen density; 16 dp at density 2.625 gives 42 px.
     */
    public int dpToPx(int dp){
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void showWinDialog(){
    }


    /**
     * Draws and runs the puzzle. The pieces list is kept front-first: index 0 is the most recently
     * picked piece, which is hit-tested first and drawn last.
     */
    class GameView extends View {
        private boolean initialized = false;
        private boolean win = false;
        private List<Piece> pieces;
        /**
         * The piece found under the finger at the last ACTION_DOWN, or null. rotate acts on it and
         * onDraw outlines it.
         */
        Piece currentPiece;
        /**
         * Last touch position in content coordinates, that is with the padding removed. Moves are
         * applied as deltas from it.
         */
        float lastX;
        float lastY;
        private Board board;
        /**
         * Size of the coarse movement grid. Shadow squares are recomputed only when the finger
         * crosses into a new grid cell.
         */
        private float stepX;
        private float stepY;
        /**
         * Grid cell of the last touch, compared against on each move.
         */
        private int moveIndexX;
        private int moveIndexY;
        private Paint fillShadowPaint;
        private Paint boardCellLine;
        private Paint boardOutLine;
        private Paint centerPaint;
        private Paint selectPieceOutLine;
        private TextPaint numPaint;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;
        /**
         * Fill colors by orientation: index 0 for the starting orientation, and 1 to 3 after one
         * to three quarter turns.
         */
        private int[] colors = new int[4];

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds everything from the current size, so it serves both the first layout and reset.
         * A cell is one thirtieth of the computed width because the widest board row has 30 cells,
         * and the movement step is a fifth of a cell. For a computed width of 900 px a cell is 30
         * px, the step 6 px and the piece numbers 22.5 px.
         */
        public void init() {
            colors[0] = Color.parseColor("#FFCB00");
            colors[1] = Color.parseColor("#D3EC00");
            colors[2] = Color.parseColor("#A0E7FF");
            colors[3] = Color.parseColor("#FF9999");
            float width = (getWidth() - getPaddingLeft() - getPaddingLeft());

            float sideLen = width/30;
            stepX = sideLen/5;
            stepY = stepX;

            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);
            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(JigsawMonumentActivity.this, R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            // The win banner band spans the full width from 40% to 60% of the view height; for a
            // height of 1000 px that is y 400..600.
            winRectMask = new Rect(0,(int)(getHeight()*0.8f/2),getWidth(),
                    (int)(getHeight()*0.8f/2 + getHeight()*0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, 0.75f*sideLen);

            // Clears the selection so a stale piece from before a reset is not drawn or rotated.
            currentPiece = null;
            board = initBoard(sideLen);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(sideLen));
            // Moves all 36 pieces to the same spot, 12 cells in and 24 rows down, below the
            // board's 18 rows, so they start as one stack off the board. This requires initPieces
            // to return at least 36 pieces.
            for (int i = 0; i < 36; i++){
                pieces.get(i).translate(12*sideLen, 24*sideLen);
            }

            initialized = true;
            // Re-enables touch, which a previous win turned off.
            win = false;
            setEnabled(true);
            invalidate();
        }

        /**
         * Builds 18 rows in three bands of six: 6 cells wide from column 12, 18 wide from column
         * 6, and 30 wide from column 0. That gives 36 + 108 + 180 = 324 cells, each band centered
         * on the 30-column width. Cells are added row by row, left to right, and
         * findEmptySquaresInBoard returns them in this order.
         */
        private Board initBoard(float sideLen) {
            Board board = new Board();
            int[] widths = {6,6,6,6,6,6,18,18,18,18,18,18,30,30,30,30,30,30};
            int[] offsetX = {12,12,12,12,12,12,6,6,6,6,6,6,0,0,0,0,0,0};
            for (int i = 0; i < 18; i++){
                int oX = offsetX[i];
                for (int c = 0; c < widths[i]; c++){
                    BoardSquare cell = new BoardSquare();
                    // -1 marks an empty cell; verifyWin and findEmptySquaresInBoard both rely on
                    // this value.
                    cell.setPieceId(-1);
                    cell.setRect(new RectF((oX+c)*sideLen,
                            i*sideLen,
                            (oX+c+1)*sideLen,
                            (i+1)*sideLen));
                    board.getCellList().add(cell);
                }
            }

            // The outline is the union of all cell rectangles, so only the stepped outer border is
            // left to stroke.
            Path outPath = new Path();
            for (Square square : board.cellList){
                Path cellPath = new Path();
                cellPath.addRect(square.getRect(), Path.Direction.CW);
                outPath.op(cellPath, Path.Op.UNION);
            }

            board.setPath(outPath);
            board.region = new Region();
            RectF bounds = new RectF();
            outPath.computeBounds(bounds, true);
            // The region is the outline clipped to its own bounds. It is used to test whether a
            // piece's center lies over the board.
            board.region.setPath(outPath, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));

            return board;
        }

        /**
         * Yields 36 pieces, with ids 1 to 36, all from the one shape and in the first color. The
         * shape's nine (column,row) pairs form rows of one, three and five cells centered on
         * column 2 inside a 5 by 3 box. Thirty-six nine-cell pieces match the board's 324 cells.
         */
        private List<Piece> initPieces(float sideLen) {
            int[][] pieceMatrixes = {
                    {2,0,1,1,2,1,3,1,0,2,1,2,2,2,3,2,4,2},
                    };
            List<Piece> pieces = new ArrayList<>();
            int pieceId = 0;
            for (int j = 0; j < 36; j++){
                for (int[] pieceMatrix : pieceMatrixes){
                    // Ids start at 1, so none equals -1, the empty-cell marker.
                    pieceId++;
                    Piece piece = createPiece(pieceMatrix, pieceId, sideLen, colors[0]);
                    pieces.add(piece);
                }
            }

            return pieces;
        }

        /**
         * Each (column,row) pair in cells is scaled by cellWidth into a square relative to the
         * piece's origin. With 30 px cells, the pair (3,1) gives a square from (90,30) to
         * (120,60). The piece outline is the union of these squares.
         */
        private Piece createPiece(int[] cells, int pieceId, float cellWidth, int fillColor){
            Piece piece = new Piece();
            piece.setId(pieceId);
            for (int i = 0; i < cells.length/2; i++){
                int indexX = i*2;
                int indexY = indexX+1;
                float offsetX = cells[indexX]*cellWidth;
                float offsetY = cells[indexY]*cellWidth;
                PieceSquare cell = createSquare(pieceId, cellWidth, offsetX, offsetY);
                piece.getCellList().add(cell);
            }
            Path outPath = new Path();
            for (Square square : piece.cellList){
                Path cellPath = new Path();
                cellPath.addRect(square.getRect(), Path.Direction.CW);
                outPath.op(cellPath, Path.Op.UNION);
            }
            piece.setOutPath(outPath);
            piece.setFillPaint(PaintUtils.createFillPaint(fillColor));
            // Shares the view's numPaint, which must already be set; translate and rotate use it
            // to place the id label.
            piece.setNumPaint(numPaint);
            return piece;
        }

        private PieceSquare createSquare(int pieceId, float width, float offsetX, float offsetY) {
            PieceSquare square = new PieceSquare();
            square.setPieceId(pieceId);
            square.setRect(new RectF(
                    offsetX,
                    offsetY,
                    offsetX + width,
                    offsetY + width));
            return square;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Skipped until init has run, because board and pieces are still null before then.
            if (!initialized){
                return;
            }

            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (shadowSquares != null){
                for (BoardSquare square : shadowSquares){
                    canvas.drawRect(square.getRect(), fillShadowPaint);
                }
            }

            for (Square cell : board.cellList){
                canvas.drawRect(cell.getRect(), boardCellLine);
            }

            canvas.drawPath(board.getPath(), boardOutLine);

            // Iterating from the end draws index 0, the most recently picked piece, last and
            // therefore on top.
            for (int i = pieces.size()-1; i >=0; i--){
                pieces.get(i).draw(canvas);
                canvas.drawText(String.valueOf(pieces.get(i).id),pieces.get(i).centerX, pieces.get(i).baseline, numPaint);
            }
            if (currentPiece != null){
                canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                currentPiece.draw(canvas);
                canvas.drawText(String.valueOf(currentPiece.id),currentPiece.centerX, currentPiece.baseline, numPaint);
            }

            canvas.restore();

            // The banner text is centered horizontally in the band, with its baseline from
            // PaintUtils.getBaselineY.
            if (win){
                canvas.drawRect(winRectMask, winMaskFillPaint);
                float baseline = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                canvas.drawText("Good", winRectMask.centerX(), baseline, winTextPaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()){
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX()-getPaddingLeft();
                    lastY = event.getY()-getPaddingTop();
                    // findPiece scans the list front to back, so the topmost piece under the
                    // finger is selected.
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX/stepX);
                    moveIndexY = (int) (lastY/stepY);
                    if (currentPiece != null){
                        toFront(currentPiece);
                        // Frees the board cells the piece held, so it no longer counts as placed
                        // while it moves and its own old cells count as empty for the next fit
                        // check.
                        currentPiece.pickUp(board);
                        int mainColor = currentPiece.getFillPaint().getColor();
                        // The shadow uses the piece's current fill color at alpha 100 out of 255.
                        int shadowColor = Color.argb(100, Color.red(mainColor), Color.green(mainColor),
                                Color.blue(mainColor));
                        fillShadowPaint.setColor(shadowColor);
                        btnRotate.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null){
                        // Moves the piece by the difference from the previous position, both in
                        // content coordinates.
                        float offsetX = event.getX()-lastX-getPaddingLeft();
                        float offsetY = event.getY()-lastY-getPaddingTop();
                        currentPiece.translate(offsetX,offsetY);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();
                        int indexX = (int) (lastX/stepX);
                        int indexY = (int) (lastY/stepY);

                        // The fit is not recomputed while the finger stays in the same step cell.
                        // With 6 px steps, a move from x 97 to 101 stays in step 16 and is
                        // skipped.
                        if (indexX != moveIndexX || indexY != moveIndexY){
                            moveIndexX = indexX;
                            moveIndexY = indexY;
                            PointF center = currentPiece.getCenter();
                            // Only the piece's bounding-box center decides whether a fit is
                            // attempted. If the center is off the board, the shadow is cleared.
                            if (board.region.contains((int) center.x,(int) center.y)){
                                Log.d(TAG, "find triangle "+moveIndexX+" "+moveIndexY);
                                shadowSquares = findEmptySquaresInBoard(board, currentPiece);
                                Log.d(TAG,"shadowSquares == null "+(shadowSquares == null));
                            } else {
                                shadowSquares = null;
                            }
                        }

                    }
                    break;

                case MotionEvent.ACTION_UP:
                    performClick();

                    if (currentPiece != null){
                        PointF center = currentPiece.getCenter();
                        // Snaps only when every piece cell lands on a free board cell. Otherwise
                        // the piece stays where it was dropped and holds no board cells, since
                        // ACTION_DOWN freed them.
                        if (board.region.contains((int) center.x,(int) center.y)){
                            shadowSquares = findEmptySquaresInBoard(board, currentPiece);
                            if (shadowSquares != null){
                                // putInBoard marks the cells and aligns the piece to their grid;
                                // the preview is then cleared.
                                currentPiece.putInBoard(shadowSquares);
                                shadowSquares = null;
                            }
                        } else {
                            shadowSquares = null;
                        }
                    }

                    // Checked on every release, even when no piece was picked up.
                    if (verifyWin()){
                        showWinDialog();
                        btnRotate.setVisibility(View.GONE);
                        win = true;
                        setEnabled(false);
                    }
                    break;
            }

            invalidate();//重新绘制
            return true;
        }

        /**
         * Moves the piece to index 0 so it is drawn last and hit-tested first.
         */
        private void toFront(Piece currentPiece) {
            pieces.remove(currentPiece);
            pieces.add(0,currentPiece);
        }

        /**
         * Won when no board cell still holds -1.
         */
        private boolean verifyWin() {
            for (BoardSquare cell : board.getCellList()){
                if (cell.getPieceId() == -1){
                    return false;
                }
            }
            return true;
        }

        /**
         * Turns the selected piece a quarter turn about its own center, freeing its old cells
         * first. It then tries to place the piece at the new orientation; if it no longer fits, it
         * stays unplaced. Runs the same win check as a release.
         */
        public void rotate() {
            if (currentPiece != null){
                currentPiece.pickUp(board);
                currentPiece.rotate();
                PointF center = currentPiece.getCenter();
                if (board.region.contains((int) center.x,(int) center.y)){
                    List<BoardSquare> cells = findEmptySquaresInBoard(board, currentPiece);
                    if (cells != null){
                        currentPiece.putInBoard(cells);
                    }
                }
                if (verifyWin()){
                    showWinDialog();
                    btnRotate.setVisibility(View.GONE);
                    win = true;
                    setEnabled(false);
                }
                invalidate();
            }
        }
    }

    /**
     * Square:Rect[left,top,right,bottom]
     */
    abstract class Square {
        private RectF rect;
        /**
         * -1 means no piece occupies or owns this square.
         */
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

    class BoardSquare extends Square{

        /**
         * True when the given square's center, truncated to whole pixels, lies in this cell.
         * RectF.contains includes the left and top edges but not the right and bottom ones, so a
         * center on a shared edge belongs to the cell to its right or below.
         */
        public boolean in(Square square){
            return getRect().contains((int)square.getRect().centerX(), (int)square.getRect().centerY());
        }
    }

    class PieceSquare extends Square{

    }

    /**
     * Board: board cells with their outline path and region
     */
    class Board {
        private Path path;
        /**
         * Hit area for piece centers, built by initBoard.
         */
        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        private List<BoardSquare> cellList = new ArrayList<>();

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
     * A movable shape whose cell rectangles and outline path are kept in the same view
     * coordinates. Its id links it to the board cells it occupies.
     */
    class Piece {
        private int id;
        private List<PieceSquare> cellList = new ArrayList<>();
        private Path outPath;
        private Paint fillPaint;
        private Paint strokePaint;
        private Paint centerPaint;
        private TextPaint numPaint;
        /**
         * Where the id label is drawn, refreshed from the outline bounds after each translate or
         * rotate.
         */
        private float centerX;
        private float baseline;
        /**
         * Reused for both translation and rotation; each call replaces the previous transform.
         */
        Matrix matrix = new Matrix();
        /**
         * Quarter turns so far, in degrees; only its value modulo 360 affects the color.
         */
        private int degree = 0;

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public Piece(){
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        }

        public TextPaint getNumPaint() {
            return numPaint;
        }

        public void setNumPaint(TextPaint numPaint) {
            this.numPaint = numPaint;
        }

        /**
         * Center of the outline's bounding box, not of the filled cells. For the 5 by 3 shape with
         * 30 px cells at the origin, that is (75,45).
         */
        public PointF getCenter(){
            RectF bounds = new RectF();
            outPath.computeBounds(bounds, true);
            return new PointF(bounds.centerX(), bounds.centerY());
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * Marks the given cells as owned by this piece, then snaps the piece to them. The first
         * cell in board order is matched to the piece cell whose center lies inside it, and the
         * whole piece moves by the gap between the two centers. Expects a non-empty list, such as
         * one from findEmptySquaresInBoard.
         */
        public void putInBoard(List<BoardSquare> shadowSquares) {
            for (BoardSquare cell : shadowSquares){
                cell.setPieceId(id);
            }

            BoardSquare boardBaseCell = shadowSquares.get(0);
            PieceSquare pieceBaseCell = null;
            for (PieceSquare cell : cellList){
                if (boardBaseCell.getRect().contains(cell.getRect().centerX(), (int) cell.getRect().centerY())){
                    pieceBaseCell = cell;
                    break;
                }
            }
            // If no piece cell center lies in that board cell, the piece is left unmoved but still
            // owns the cells.
            if (pieceBaseCell != null){
                float offsetX = boardBaseCell.getRect().centerX() - pieceBaseCell.getRect().centerX();
                float offsetY = boardBaseCell.getRect().centerY() - pieceBaseCell.getRect().centerY();

                translate(offsetX,offsetY);
            }
        }

        /**
         * Frees every board cell marked with this piece's id.
         */
        public void pickUp(Board board) {
            for (BoardSquare cell : board.getCellList()){
                if (cell.getPieceId() == id){
                    cell.setPieceId(-1);
                }
            }
        }

        /**
         * The cell rectangles are moved in place and the outline through the matrix, so the two
         * stay aligned. The label position is then recomputed from the new bounds.
         */
        public void translate(float offsetX, float offsetY) {
            matrix.setTranslate(offsetX,offsetY);
            for (Square cell : cellList){
                cell.getRect().offset(offsetX, offsetY);
            }
            outPath.transform(matrix);

            RectF bounds = new RectF();
            outPath.computeBounds(bounds, true);
            baseline = PaintUtils.getBaselineY(bounds, numPaint);
            centerX = bounds.centerX();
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
         * Colors encode orientation: after one, two and three turns the piece uses colors 1, 2 and
         * 3, and after four it returns to color 0. This changes only this piece's own fill paint,
         * which createPiece makes per piece.
         */
        public void rotate() {
            degree += 90;
            int mod = degree/90 % 4;
            if (mod == 1){
                fillPaint.setColor(gameView.colors[1]);
            } else if (mod == 0){
                fillPaint.setColor(gameView.colors[0]);
            } else if (mod == 2){
                fillPaint.setColor(gameView.colors[2]);
            } else {
                fillPaint.setColor(gameView.colors[3]);
            }

            PointF center = getCenter();
            // Quarter turn about the bounding-box center, taken before any cell moves.
            matrix.setRotate(90,center.x, center.y);
            // Maps two corners of each cell, (left,top) and (right,bottom). The array and the
            // rebuild loop are sized for nine cells, the number every piece from initPieces has.
            float[] rectPoints = new float[4*9];
            for (int i = 0; i < cellList.size(); i++){
                RectF rect = cellList.get(i).getRect();
                rectPoints[4*i] = rect.left;
                rectPoints[4*i+1] = rect.top;
                rectPoints[4*i+2] = rect.right;
                rectPoints[4*i+3] = rect.bottom;
            }
            // New rectangles are built directly from the mapped corners, and the outline is
            // rebuilt as their union.
            matrix.mapPoints(rectPoints);
            for (int i = 0; i < 9; i++){
                cellList.get(i).setRect(new RectF(rectPoints[4*i],
                        rectPoints[4*i+1],
                        rectPoints[4*i+2],
                        rectPoints[4*i+3]));
            }

            outPath = new Path();
            for (Square square : cellList){
                Path cellPath = new Path();
                cellPath.addRect(square.getRect(), Path.Direction.CW);
                outPath.op(cellPath, Path.Op.UNION);
            }

            RectF bounds = new RectF();
            outPath.computeBounds(bounds, true);
            baseline = PaintUtils.getBaselineY(bounds, numPaint);
            centerX = bounds.centerX();
        }
    }

    /**
     * Returns the first piece in list order whose outline contains the point, or null. With the
     * front-first list, this is the topmost piece.
     */
    public Piece findPiece(List<Piece> pieces, int pointX, int pointY){
        for (Piece piece : pieces){
            if (inPathArea(piece.outPath, pointX, pointY)){
                return piece;
            }
        }
        return null;
    }

    /**
     * Point-in-shape test at whole-pixel precision: the path is turned into a region clipped to
     * its own bounds.
     */
    public boolean inPathArea(Path path, int pointX, int pointY) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains(pointX, pointY);
    }

    /**
     * Adds each free board cell that contains the center of any cell of the piece. Returns the
     * list only when its size equals the piece's cell count, so a piece partly off the board or
     * over a placed piece gets null. Cells come back in board order, top row first.
     */
    private List<BoardSquare> findEmptySquaresInBoard(Board board, Piece currentPiece) {
        List<BoardSquare> cellsInBoard = new ArrayList<>();
        for (BoardSquare boardCell : board.getCellList()){
            for (PieceSquare pieceCell : currentPiece.getCellList()){
                // Cells owned by any piece are never returned, including this piece's own cells
                // unless pickUp freed them.
                if (boardCell.getPieceId() == -1){
                    if (boardCell.in(pieceCell)){
                        cellsInBoard.add(boardCell);
                    }
                }
            }
        }

        if (cellsInBoard.size() == currentPiece.getCellList().size()){
            return cellsInBoard;
        } else {
            return null;
        }
    }

    /**
     * Renders the print page off the main thread while the wait overlay is shown. It holds the
     * activity weakly, so a pending task does not keep the activity alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<JigsawMonumentActivity> activityWeakReference;

        PrintTask(JigsawMonumentActivity context){
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            JigsawMonumentActivity activity = activityWeakReference.get();
            // Runs on the main thread before doInBackground.
            activity.viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            // After cancellation onPostExecute is not called, so the overlay is hidden here
            // instead.
            super.onCancelled();
            JigsawMonumentActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            JigsawMonumentActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            // Opens the print preview screen, passing the saved image's Uri under the "imageUri"
            // key.
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // All drawing and saving of the page happens here on the worker thread.
            return activityWeakReference.get().genPrintPage();
        }
    }
}

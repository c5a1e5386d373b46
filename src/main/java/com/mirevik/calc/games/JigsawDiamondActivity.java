/*
 * Runs a triangle-tiling puzzle: nineteen coloured pieces of six triangles each are dragged onto a
 * board of 114 triangles laid out in fifteen interlocking rows. GameView owns the board and the
 * pieces. A touch picks the topmost piece under the finger and lifts it off the board. Moving it
 * previews a translucent shadow of the free cells it would cover, and releasing it snaps it onto
 * those cells when all six fit. Board cells record their covering piece in pieceId, where -1 means
 * empty, and a full board ends the game. A menu item renders a fresh board and piece set to a
 * bitmap in a background task and opens PrintTemplateActivity with the saved image's Uri.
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
import java.util.Random;

/**
 * Hosts the GameView and its rotate and flip buttons. shadowTriangles lives on the activity, but
 * only GameView's touch handling writes it and only its onDraw reads it.
 */
public class JigsawDiamondActivity extends AdActivity {
    private static final String TAG = JigsawDiamondActivity.class.getSimpleName();

    private GameView gameView;
    private boolean debug = false;
    private String title;
    private ExtendedFloatingActionButton btnRotate;
    private ExtendedFloatingActionButton btnFlip;
    /**
     * Free board cells the dragged piece would cover if released now. It is null when the piece
     * cannot be placed or is off the board, and then onDraw draws no shadow.
     */
    private List<BoardTriangle> shadowTriangles;
    /**
     * Last started print task, kept so that back navigation and onDestroy can cancel it while it
     * is still running.
     */
    private PrintTask printTask;
    /**
     * Waiting overlay, shown from PrintTask.onPreExecute until the page is ready or the task is
     * cancelled.
     */
    private ViewGroup viewWait;
    int[] fixedIndexes;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_diamond, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_reset) {
            // Reset rebuilds the board and every piece at the current view size, so all cells
            // become empty and the pieces go back below the board. The buttons are hidden because
            // init clears the selection.
            gameView.init();
            btnRotate.setVisibility(View.GONE);
            btnFlip.setVisibility(View.GONE);
            return true;
        } else if (id == R.id.action_print) {
            // A new task is created for each request, since an AsyncTask instance can only be
            // executed once.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws a printable 1520 by 2160 pixel sheet at a fixed scale where a triangle's height is 80
     * px, independent of the screen size. The sheet holds the title, a dashed curve, the empty
     * board, every piece laid out around it and a footer. It then saves the sheet as PNG and
     * returns the Uri from ShareUtils. Board and pieces are built afresh, so the sheet shows the
     * starting shapes, not the player's current arrangement. Runs on PrintTask's background
     * thread.
     */
    private Uri genPrintPage() {
        // The title's text size is 80% of this, that is 64 px.
        int titleHeight = 80;

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 4f);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));


        //三角形的高
        float length = 80;
        // 获取棋盘
        Board board = gameView.initBoard(length);
        // 获取各块
        List<Piece> pieces = gameView.initPieces(length);

        Paint fillBlackPaint = PaintUtils.createFillPaint(Color.BLACK);
        Paint boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray),
                getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black),
                getResources().getDimensionPixelOffset(R.dimen.dp3));
        Paint selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black),
                getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
        // RGB_565 has no alpha channel. The canvas is painted white first so that every area left
        // undrawn prints white.
        Bitmap printPage = Bitmap.createBitmap(1520, 2160, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printPage);
        canvas.drawColor(Color.WHITE);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, titleHeight * 0.8f);
        canvas.save();
        // The title is drawn with its left edge at x 320 and its baseline at y 160, two triangle
        // heights down.
        canvas.translate(320, 0);
        canvas.drawText(title, 0, length * 2, textPaint);
        canvas.restore();
        textPaint.setColor(Color.BLACK);
        Path path = new Path();
        // Dashed curve from (80, 240), bending toward (720, 320) and ending at (1440, 160). It
        // uses the 10 on, 10 off dash pattern set above.
        path.moveTo(length, 240);
        path.quadTo(720, 320, 1440, 160);
        canvas.drawPath(path, linePaint);

        //画题目组装区域棋盘背景
        canvas.save();
        // The board is ten heights wide, 800 px. An x offset of 4.5 × 80 = 360 centres it on the
        // 1520 px page, since (1520 − 800) / 2 = 360. Its height is 16 × 80 / √3 ≈ 739 px, so it
        // spans y 560 to about 1299.
        canvas.translate(4.5f * length, 560);
        for (Triangle cell : board.getCellList()) {
            canvas.drawPath(cell.getPath(), boardCellLine);
        }
        canvas.drawPath(board.getPath(), boardOutLine);
        canvas.restore();


        // Offsets for the pieces in units of triangle height, one x,y pair per piece in list
        // order, 19 pairs in all. Each piece is built at its own local origin, so the pair places
        // the whole shape. For example, piece 0 is shifted by (2 × 80, 4 × 80) = (160, 320).
        float[] xyAreas = new float[]{2, 4,
                5, 4,
                10, 3.5f,
                14, 3,
                2, 7,
                14, 6,
                2, 13,
                15, 13,
                2, 16,
                6, 18,
                10, 18,
                14, 17,
                2, 19.5f,
                15.5f, 9,
                6, 21,
                10, 22,
                14, 20.3f,
                2, 22,
                14, 22.5f
        };

        // Pair i sits at indexes i * 2 and i * 2 + 1, so this loop relies on there being no more
        // pieces than the 19 pairs in xyAreas.
        for (int i = 0; i < pieces.size(); i++) {
            canvas.save();
            canvas.translate(xyAreas[i * 2] * length, xyAreas[i * 2 + 1] * length);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }


        Drawable printLogoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo occupies the box from (160, 2080) to (240, 2160), inside the 80 px footer strip
        // under the dashed divider drawn next.
        printLogoDrawable.setBounds(4 * 40, 2080, 15 * 16, 2160);
        printLogoDrawable.draw(canvas);
        canvas.drawLine(0, 2080, 1520, 2080, linePaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(length * 0.4f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The footer text is 32 px (0.4 × 80) and right-aligned, so it ends at x 960. Its baseline
        // sits at y 2120, halfway down the footer strip.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 960, 2080 + length / 2, textPaint);


        // PNG is lossless, so the quality argument of 100 does not change the output.
        ShareUtils util = new ShareUtils();
        return util.saveImage(this, printPage, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen. It sets the title, wires the two piece buttons, adds GameView to the
        // constraint layout below the app bar and defers the first init.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jigsaw_diamond);

        title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no "name" extra.
        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);


        // Both buttons act on GameView.currentPiece and start hidden. Touch handling shows them
        // only while a piece is selected.
        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.rotate();
            }
        });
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
        // Index 1 puts the game view just above the layout's first child. viewWait is brought to
        // the front below, so the overlay still draws over the game.
        constraintLayout.addView(gameView, 1);

        getResources().getDimensionPixelOffset(R.dimen.dp80);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // All four edges are pinned with zero margins and the size is set to 0 (match
        // constraints). Together these make the view fill the space between the app bar and the
        // bottom of the parent.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);
        // init reads getWidth and getHeight, which are still 0 during onCreate. Posting queues the
        // call to run later, once the view is attached, instead of sizing everything from a zero
        // width.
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

        // The running print task is cancelled so that it cannot open the print screen after this
        // screen closes. The overlay is hidden here as well.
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
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no activity is
        // started for a destroyed screen.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses the density scale. Every call here passes 0, so
        // the result is 0.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Custom view holding the live puzzle state: the board, the pieces in stacking order, the
     * selected piece and the win flag. Board and piece coordinates are relative to the padded
     * content area, and both onDraw and onTouchEvent shift by the left and top padding.
     */
    class GameView extends View {
        private List<Piece> pieces;
        Piece currentPiece;
        private Board board;
        /**
         * Pointer position counted in grid steps of stepX by stepY. The shadow search runs only
         * when the pointer enters a new step, not on every move event.
         */
        private int moveIndexX;
        private int moveIndexY;
        /**
         * One tenth of a triangle height, for example 10 px when the height is 100 px.
         */
        private float stepX;
        private float stepY;
        private Paint fillShadowPaint;
        /**
         * Last pointer position in content coordinates, with padding removed; each move event
         * turns it into a delta.
         */
        float lastX;
        float lastY;
        private Paint boardCellLine;
        private Paint boardOutLine;
        private Paint selectPieceOutLine;
        /**
         * Keeps onDraw from using the board and pieces before the posted init has created them.
         */
        private boolean initialized = false;
        private Paint centerPaint;
        private Rect winRectMask;
        private TextPaint winTextPaint;
        private Paint winMaskFillPaint;
        /**
         * Set when the board is full; onDraw then paints the banner.
         */
        private boolean win = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // One triangle height is a tenth of the width minus twice the left padding, because
            // the widest board rows hold ten triangles with no offset. With 1000 px of content
            // width, the height is 100, stepX and stepY are 10, and pieces start at y = 16 × 100 /
            // √3 ≈ 923, just under the board. init also clears the selection and the win flag and
            // re-enables touch.
            float length = (getWidth() - getPaddingLeft() - getPaddingLeft()) / 10f;
            stepX = length / 10;
            stepY = length / 10;
            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);
            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            // A full-width band from 40% to 60% of the view height; with a height of 1000 px it
            // runs from 400 to 600.
            winRectMask = new Rect(0, (int) (getHeight() * 0.8f / 2), getWidth(), (int) (getHeight() * 0.8f / 2 + getHeight() * 0.2f));
            // The banner text size is 15% of the view width.
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            currentPiece = null;
            // 获取棋盘
            board = initBoard(length);

            // 获取各块
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(length));
            // 初始位置随机确定
            for (int i = 0; i < 19; i++) {
                // Each piece moves down by sixteen row steps, the board's full height, and right
                // by a random whole number of heights from 0 to 7. With a height of 100 that is x
                // 0, 100, … 700, and pieces may overlap. The count 19 equals the number of pieces
                // initPieces builds.
                pieces.get(i).translate((int) (new Random().nextInt(8) * length),
                        (int) (length / Math.sqrt(3) * 16));
            }

            initialized = true;
            win = false;
            setEnabled(true);
            invalidate();
        }

        private Board initBoard(float heightCell) {
            // Builds the 114 board cells. Row i is a strip of triangles spanning y from i to i + 2
            // row steps, where a row step is h/√3, half a side. Neighbouring rows therefore
            // overlap by one step and interlock. Along a row the pointing direction alternates,
            // starting from directs[i], and deviationIndexX shifts the row right by whole heights
            // so the rows narrow toward the top and bottom.
            Board board = new Board();

            // 每一行的三角形数量
            int[] grid = new int[]{
                    6,
                    6,
                    6,
                    8,
                    8,
                    8,
                    10,
                    10,
                    10,
                    8,
                    8,
                    8,
                    6,
                    6,
                    6,
            };
            // 用来表示grid里对应数字的三角形的方向（正为0，倒为1）
            int[] directs = new int[]{
                    0,
                    1,
                    0,
                    0,
                    1,
                    0,
                    0,
                    1,
                    0,
                    0,
                    1,
                    0,
                    0,
                    1,
                    0,
            };
            // 表示grid里对应数字的三角形需要向右偏移的单位（左下角的三角形为基准0）
            int[] deviationIndexX = new int[]{
                    2,
                    2,
                    2,
                    1,
                    1,
                    1,
                    0,
                    0,
                    0,
                    1,
                    1,
                    1,
                    2,
                    2,
                    2,
            };

            for (int i = 0; i < grid.length; i++) {
                int direct = directs[i];
                int deviationX = deviationIndexX[i];
                for (int j = 0; j < grid[i]; j++) {
                    BoardTriangle cell = new BoardTriangle();
                    cell.setHeight(heightCell);
                    cell.setSide((float) (2 * heightCell / Math.sqrt(3)));
                    for (int k = 0; k < cell.getPoints().length; k++) {
                        cell.getPoints()[k] = new PointF();
                    }

                    // Direction 0 puts vertex 0, the apex, at the left and vertices 1 and 2 one
                    // height to the right, so the triangle points left. Direction 1 mirrors this
                    // and points right.
                    if (direct == 0) {
                        if (j % 2 == 0) {
                            // With heightCell 80 the row step is about 46.19. Row 0, j 0 and
                            // offset 2 then give the apex (160, 46.19) and base ends (240, 0) and
                            // (240, 92.38), with the centroid at (213.33, 46.19).
                            cell.getPoints()[0].set(deviationX * heightCell + j * heightCell, (i + 1) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[1].set(deviationX * heightCell + j * heightCell + heightCell, (i) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[2].set(deviationX * heightCell + j * heightCell + heightCell, (i + 2) * (float) (heightCell / Math.sqrt(3)));
                            cell.setDirection(0);
                        } else {
                            cell.getPoints()[0].set(deviationX * heightCell + j * heightCell + heightCell, (i + 1) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[1].set(deviationX * heightCell + j * heightCell, (i) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[2].set(deviationX * heightCell + j * heightCell, (i + 2) * (float) (heightCell / Math.sqrt(3)));
                            cell.setDirection(1);
                        }
                    } else {
                        // Rows marked 1 begin with a right-pointing triangle, so their alternation
                        // is shifted by one compared with rows marked 0.
                        if (j % 2 == 0) {
                            cell.getPoints()[0].set(deviationX * heightCell + j * heightCell + heightCell, (i + 1) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[1].set(deviationX * heightCell + j * heightCell, (i) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[2].set(deviationX * heightCell + j * heightCell, (i + 2) * (float) (heightCell / Math.sqrt(3)));
                            cell.setDirection(1);
                        } else {
                            cell.getPoints()[0].set(deviationX * heightCell + j * heightCell, (i + 1) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[1].set(deviationX * heightCell + j * heightCell + heightCell, (i) * (float) (heightCell / Math.sqrt(3)));
                            cell.getPoints()[2].set(deviationX * heightCell + j * heightCell + heightCell, (i + 2) * (float) (heightCell / Math.sqrt(3)));
                            cell.setDirection(0);
                        }
                    }
                    // The centre is the exact centroid kept as float. Cell regions are what piece
                    // centres are tested against, and putInBoard aligns piece centres to this one.
                    cell.setCenterX((cell.getPoints()[0].x + cell.getPoints()[1].x + cell.getPoints()[2].x) / 3);
                    cell.setCenterY((cell.getPoints()[0].y + cell.getPoints()[1].y + cell.getPoints()[2].y) / 3);
                    //构建 Path
                    Path path = new Path();
                    path.moveTo(cell.getPoints()[0].x, cell.getPoints()[0].y);
                    path.lineTo(cell.getPoints()[1].x, cell.getPoints()[1].y);
                    path.lineTo(cell.getPoints()[2].x, cell.getPoints()[2].y);
                    path.close();
                    cell.setPath(path);
                    // -1 marks a free cell; verifyWin needs every cell set to a piece id.
                    cell.setPieceId(-1);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    cell.region = new Region();
                    // The clip region is the path's bounds truncated to ints, so setPath keeps
                    // only the triangle's interior. in() and putInBoard use it for point tests.
                    cell.region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    board.getCellList().add(cell);
                }
            }

            // The board outline is the union of all cells. The touch code tests its region against
            // a piece's centre to decide whether the piece is over the board.
            Path path = new Path();
            for (Triangle cell : board.cellList) {
                path.op(cell.getPath(), Path.Op.UNION);
            }
            board.setPath(path);
            board.region = new Region();
            RectF rectF = new RectF();
            path.computeBounds(rectF, true);
            board.region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

            return board;
        }

        /**
         * direct 0为正三角，1为倒三角
         */
        private List<Piece> initPieces(float edgeLength) {
            // Builds 19 pieces with ids 0 to 18 in list order. Each is six (cellX, cellY, direct)
            // triples in the piece's local grid: cellX counts heights to the right and cellY
            // counts row steps down. Six triangles per piece across 19 pieces makes 114, the same
            // total as the board's rows of 6, 6, 6, 8, 8, 8, 10, 10, 10, 8, 8, 8, 6, 6, 6.
            List<Piece> pieces = new ArrayList<>();
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            1, 0, 1,
                            0, 1, 1,
                            1, 1, 0,
                            0, 2, 0,
                            1, 2, 1,
                    },
                    0, edgeLength, Color.parseColor("#FFF300")));
            pieces.add(createPiece(new int[]{
                            1, 0, 0,
                            2, 0, 1,
                            0, 1, 0,
                            1, 1, 1,
                            2, 1, 0,
                            3, 1, 1,
                    },
                    1, edgeLength, Color.parseColor("#FFD000")));
            pieces.add(createPiece(new int[]{
                            1, 0, 1,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                            1, 3, 0,
                    },
                    2, edgeLength, Color.parseColor("#FFAE00")));
            pieces.add(createPiece(new int[]{
                            1, 0, 0,
                            2, 0, 1,
                            0, 1, 0,
                            1, 1, 1,
                            0, 2, 1,
                            1, 2, 0,
                    },
                    3, edgeLength, Color.parseColor("#FF8C00")));
            pieces.add(createPiece(new int[]{
                            1, 0, 1,
                            0, 1, 1,
                            1, 1, 0,
                            0, 2, 0,
                            1, 2, 1,
                            1, 3, 0,
                    },
                    4, edgeLength, Color.parseColor("#FF6E00")));
            pieces.add(createPiece(new int[]{
                            1, 0, 0,
                            2, 0, 1,
                            0, 1, 0,
                            1, 1, 1,
                            0, 2, 1,
                            0, 3, 0,
                    },
                    5, edgeLength, Color.parseColor("#FF3E00")));
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            1, 0, 1,
                            1, 1, 0,
                            2, 1, 1,
                            2, 2, 0,
                            2, 3, 1,
                    },
                    6, edgeLength, Color.parseColor("#FF0000")));
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            0, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                            0, 3, 1,
                            1, 3, 0,
                    },
                    7, edgeLength, Color.parseColor("#ED005F")));
            pieces.add(createPiece(new int[]{
                            1, 0, 1,
                            1, 1, 0,
                            0, 2, 0,
                            1, 2, 1,
                            1, 3, 0,
                            2, 3, 1,
                    },
                    8, edgeLength, Color.parseColor("#EE00C7")));
            pieces.add(createPiece(new int[]{
                            2, 0, 0,
                            3, 0, 1,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                    },
                    9, edgeLength, Color.parseColor("#8F00D2")));
            pieces.add(createPiece(new int[]{
                            2, 0, 0,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                            0, 3, 1,
                    },
                    10, edgeLength, Color.parseColor("#7F3C36")));
            pieces.add(createPiece(new int[]{
                            1, 0, 0,
                            0, 1, 0,
                            1, 1, 1,
                            0, 2, 1,
                            1, 2, 0,
                            0, 3, 0,
                    },
                    11, edgeLength, Color.parseColor("#001DAA")));
            pieces.add(createPiece(new int[]{
                            1, 0, 1,
                            0, 1, 1,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                    },
                    12, edgeLength, Color.parseColor("#0057C4")));
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            1, 0, 1,
                            0, 1, 1,
                            1, 1, 0,
                            0, 2, 0,
                            0, 3, 1,
                    },
                    13, edgeLength, Color.parseColor("#008FDD")));
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            1, 0, 1,
                            0, 1, 1,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                    },
                    14, edgeLength, Color.parseColor("#00D4F0")));
            pieces.add(createPiece(new int[]{
                            0, 0, 0,
                            1, 0, 1,
                            2, 0, 0,
                            0, 1, 1,
                            1, 1, 0,
                            2, 1, 1,
                    },
                    15, edgeLength, Color.parseColor("#00DA45")));
            pieces.add(createPiece(new int[]{
                            0, 0, 1,
                            1, 0, 0,
                            2, 0, 1,
                            0, 1, 0,
                            1, 1, 1,
                            2, 1, 0,
                    },
                    16, edgeLength, Color.parseColor("#37C700")));
            pieces.add(createPiece(new int[]{
                            2, 0, 0,
                            1, 1, 0,
                            2, 1, 1,
                            0, 2, 0,
                            1, 2, 1,
                            1, 3, 0,
                    },
                    17, edgeLength, Color.parseColor("#85C700")));
            pieces.add(createPiece(new int[]{
                            0, 0, 1,
                            1, 0, 0,
                            2, 0, 1,
                            0, 1, 0,
                            1, 1, 1,
                            0, 2, 1,
                    },
                    18, edgeLength, Color.parseColor("#D0EE00")));

            return pieces;
        }

        /**
         * Turns the triples into PieceTriangles offset by cellX heights and cellY row steps. For
         * example, the triple 2, 3, 1 with edgeLength 80 gives a right-pointing triangle offset by
         * (160, 138.56). The outline is the union of the triangle paths and is used for drawing,
         * hit tests and getCenter, while the triangles serve the placement checks. Values left
         * over after the last full triple are dropped by the integer division.
         */
        private Piece createPiece(int[] direction, int id, float edgeLength, int fillColor) {
            Piece piece = new Piece();
            piece.setId(id);
            for (int i = 0; i < direction.length / 3; i++) {
                int cellX = direction[i * 3];
                int cellY = direction[i * 3 + 1];
                int direct = direction[i * 3 + 2];
                PieceTriangle cell = createTriangle(id, direct,
                        edgeLength,
                        cellX * edgeLength,
                        (float) (cellY * edgeLength / Math.sqrt(3)));
                piece.getCellList().add(cell);
            }

            // Region 或者 Path 为轮廓
            Path path = new Path();
            for (Triangle cell : piece.getCellList()) {
                path.op(cell.getPath(), Path.Op.UNION);
            }
            piece.setOutPath(path);
            piece.setFillPaint(PaintUtils.createFillPaint(fillColor));

            return piece;
        }

        private PieceTriangle createTriangle(int id, int direct, float edgeLength, float offsetX, float offsetY) {
            PieceTriangle cell = new PieceTriangle();
            // Uses the same vertex layout as the board cells, so a piece triangle and a board cell
            // built at the same offset coincide.
            cell.setHeight(edgeLength);
            cell.setSide((float) (2 * edgeLength / Math.sqrt(3)));
            cell.setDirection(direct);
            cell.setPieceId(id);
            // One row step, h/sqrt(3).
            float rowStep = (float) (edgeLength / Math.sqrt(3));
            // 获取各个顶点
            PointF[] points = new PointF[3];
            for (int a = 0; a < 3; a++) {
                points[a] = new PointF();
            }
            if (direct == 0) {
                points[0].set(offsetX, rowStep + offsetY);
                points[1].set(offsetX + edgeLength, 0 + offsetY);
                points[2].set(offsetX + edgeLength, (float) (edgeLength * 2 / Math.sqrt(3)) + offsetY);
                // This equals the centroid, but the cast truncates it. For example, direction 1 at
                // offset 0 with edgeLength 80 gives x = 80 / 3 = 26.67, which is stored as 26.
                cell.setCenterX((int) (points[0].x + edgeLength / 3.0f * 2.0f));
                cell.setCenterY((int) (points[0].y));
            } else {
                points[0].set(offsetX + edgeLength, rowStep + offsetY);
                points[1].set(offsetX, 0 + offsetY);
                points[2].set(offsetX, (float) (edgeLength * 2 / Math.sqrt(3)) + offsetY);
                cell.setCenterX((int) (points[1].x + edgeLength / 3.0f));
                cell.setCenterY((int) (points[0].y));
            }
            cell.setPoints(points);

            Path path = new Path();
            path.moveTo(cell.getPoints()[0].x, cell.getPoints()[0].y);
            path.lineTo(cell.getPoints()[1].x, cell.getPoints()[1].y);
            path.lineTo(cell.getPoints()[2].x, cell.getPoints()[2].y);
            path.close();
            cell.setPath(path);

            return cell;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {

                canvas.drawColor(Color.WHITE);

                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());

                //显示组装区可选区域
                if (shadowTriangles != null) {
                    for (BoardTriangle triangle : shadowTriangles) {
                        canvas.drawPath(triangle.getPath(), fillShadowPaint);
                    }
                }

                //画题目组装区域棋盘背景
                for (Triangle cell : board.cellList) {
                    canvas.drawPath(cell.getPath(), boardCellLine);
                    if (debug) {
                        canvas.drawCircle(cell.getCenterX(), cell.getCenterY(), 4, centerPaint);
                    }
                }
                canvas.drawPath(board.getPath(), boardOutLine);

                //绘制组块
                for (int i = pieces.size() - 1; i >= 0; i--) {
                    pieces.get(i).draw(canvas);
                }

                //画选中块的边框
                if (currentPiece != null) {
                    // The thick outline is drawn before the piece, so the piece's fill covers the
                    // stroke's inner half and only a rim shows around it.
                    canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                    currentPiece.draw(canvas);
                }
                canvas.restore();

                if (win) {
                    canvas.drawRect(winRectMask, winMaskFillPaint);
                    float baseline = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                    canvas.drawText("Good", winRectMask.centerX(), baseline, winTextPaint);
                }
            }
        }

        @Override
        public boolean performClick() {
            // Called from ACTION_UP so the view reports a click the way accessibility services
            // expect from views that handle touches.
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event returns true so the view keeps receiving the rest of the gesture. After
            // a win the view is disabled, and touches are consumed without acting.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The hit test uses the piece outline. findPiece starts at index 0, the
                    // topmost piece, so where pieces overlap the one drawn on top is picked.
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);
                    if (currentPiece != null) {
                        // A piece already on the board is lifted off as soon as it is touched. Its
                        // cells count as free again for the shadow search, which lets it fit back
                        // into its own place.
                        toFront(currentPiece);
                        currentPiece.pickUp(board);
                        int selectColor = currentPiece.getFillPaint().getColor();
                        // The shadow uses the piece's colour at alpha 100 out of 255.
                        selectColor = Color.argb(
                                100,
                                Color.red(selectColor),
                                Color.green(selectColor),
                                Color.blue(selectColor));
                        fillShadowPaint.setColor(selectColor);
                        btnRotate.setVisibility(View.VISIBLE);
                        btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPiece != null) {
                        // lastX is already in content coordinates, so this is the pointer's
                        // content x minus lastX. For example, pointer x 250, padding 16 and lastX
                        // 220 give dx 14.
                        float dx = (event.getX() - lastX) - getPaddingLeft();
                        float dy = (event.getY() - lastY) - getPaddingTop();
                        currentPiece.translate(dx, dy);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();
                        int indexX = (int) (lastX / stepX);
                        int indexY = (int) (lastY / stepY);
                        // With stepX 10, a move from x 123 to 128 stays in step 12 and skips the
                        // search, while 128 to 131 enters step 13 and triggers it. The steps
                        // follow the pointer, not the piece.
                        if (indexX != moveIndexX || indexY != moveIndexY) {
                            moveIndexX = indexX;
                            moveIndexY = indexY;
                            PointF center = currentPiece.getCenter();
                            // The shadow is refreshed only while the piece's center is over the
                            // board. When the center leaves, the shadow is cleared.
                            if (board.region.contains((int) center.x, (int) center.y)) {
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
                    this.performClick();
                    // A release with the piece's centre over the board and a full fit snaps the
                    // piece onto the matched cells and records its id in them. Otherwise the piece
                    // stays where it was dropped and owns no cells.
                    if (currentPiece != null) {
                        PointF center = currentPiece.getCenter();
                        if (board.region.contains((int) center.x, (int) center.y)) {
                            shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                            if (shadowTriangles != null) {
                                currentPiece.putInBoard(shadowTriangles);
                                shadowTriangles = null;
                            }
                        } else {
                            shadowTriangles = null;
                        }
                    }
                    // The win check runs on every release, even with no piece selected. Once the
                    // board is full, the view is disabled so no piece can be lifted again.
                    if (verifyWin()) {
                        showWinDialog();
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                        win = true;
                        setEnabled(false);
                    }
                    break;
            }

            invalidate();

            return true;
        }

        private void toFront(Piece piece) {
            // Index 0 is the top of the stack: findPiece checks it first and onDraw paints it
            // last.
            pieces.remove(piece);
            pieces.add(0, piece);
        }

        private boolean verifyWin() {
            // Complete only when no board cell still holds -1.
            for (BoardTriangle cell : board.getCellList()) {
                if (cell.getPieceId() == -1) {
                    return false;
                }
            }
            return true;
        }

        public void rotate() {
            // Lifts the piece off the board before turning it. It is placed again only by a later
            // release over the board, so its former cells stay free meanwhile.
            if (currentPiece != null) {
                currentPiece.pickUp(board);
                currentPiece.rotate();
                invalidate();
            }
        }

        public void flip() {
            // Lifts the piece off the board before mirroring it; as with rotate, only a later
            // release places it again.
            if (currentPiece != null) {
                currentPiece.pickUp(board);
                currentPiece.flip();
                invalidate();
            }
        }
    }

    private void showWinDialog() {
    }


    public Piece findPiece(List<Piece> pieces, int x, int y) {
        // Returns the first piece in list order whose outline contains the point, or null. Callers
        // pass content coordinates.
        for (Piece p : pieces) {
            if (inPathArea(p.outPath, x, y)) {
                return p;
            }
        }
        return null;
    }

    public boolean inPathArea(Path source, int x, int y) {
        // Builds a Region from the path, clipped to its bounds truncated to ints, and tests the
        // integer point against it. A new Region is built on every call.
        RectF bounds = new RectF();
        source.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(source, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains(x, y);
    }

    private List<BoardTriangle> findEmptyTriangleInBoard(Board board, Piece currentPiece) {
        // Collects each free board cell that holds the centre of a piece triangle pointing the
        // same way. The placement counts only when the total equals the piece's triangle count, 6
        // here. A triangle over an occupied cell, off the board or on a cell of the other
        // direction leaves the count short, and null is returned. The list follows board order,
        // and putInBoard uses its first cell as the anchor.
        List<BoardTriangle> shadowTriangles = new ArrayList<>();

        for (BoardTriangle boardCell : board.getCellList()) {
            for (PieceTriangle pieceCell : currentPiece.getCellList()) {
                if (boardCell.getPieceId() == -1 && boardCell.in(pieceCell)) {
                    shadowTriangles.add(boardCell);
                }
            }
        }

        if (shadowTriangles.size() == currentPiece.getCellList().size()) {
            return shadowTriangles;
        } else {
            return null;
        }
    }

    /**
     * Holds the activity weakly so a slow render does not keep it alive. get() is null-checked
     * only in onCancelled.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<JigsawDiamondActivity> activityWeakReference;

        PrintTask(JigsawDiamondActivity context) {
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
            JigsawDiamondActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri result) {
            JigsawDiamondActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", result);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }


    /**
     * Holds the board cells and their combined outline. The touch code reads region directly to
     * decide whether a piece's centre is over the board.
     */
    class Board {
        //包含所有三角形的正六边形
        private Region region;
        //包含所有三角形的正六边形
        private Path path;
        //正六边形中所有三角形
        private List<BoardTriangle> cellList = new ArrayList<>();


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
            for (Triangle cell : cellList) {

            }


            return false;
        }
    }


    /**
     * A draggable piece: an outline path plus six PieceTriangles, whose points, paths and centres
     * move with the outline. The outline and the triangles must always get the same transform, or
     * the placement checks would no longer match what is drawn.
     */
    class Piece {
        private Path outPath;
        private int id;
        private List<PieceTriangle> cellList = new ArrayList<>();
        private Paint fillPaint;
        /**
         * Each transform resets it with setTranslate, setRotate or setValues, so nothing carries
         * over from one call to the next.
         */
        Matrix matrix = new Matrix();
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);

        public Piece() {
        }

        /**
         * Centre of the outline's bounding box, not the centroid of the triangles. It is used to
         * test whether the piece is over the board and as the pivot for rotate and flip.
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
         * Claims the given cells with this piece's id and then snaps the piece. It finds the
         * triangle whose centre lies in the first matched cell and shifts the whole piece by the
         * difference of the two centres. For example, a cell centre of (213.33, 46.19) and a
         * triangle centre of (210, 44) give a shift of (3.33, 2.19). If no triangle centre lies in
         * that cell, the cells stay claimed and the piece does not move.
         */
        public void putInBoard(List<BoardTriangle> triangles) {
            for (BoardTriangle cell : triangles) {
                cell.setPieceId(id);
            }

            //以退入进点的那个三角形为基准，寻找该块中的对应三角形，两中心点差值求出位移
            BoardTriangle moveToCell = triangles.get(0);
            PieceTriangle moveFromCell = null;

            for (PieceTriangle pieceCell : cellList) {
                if (moveToCell.getRegion().contains((int) pieceCell.getCenterX(), (int) pieceCell.getCenterY())) {
                    moveFromCell = pieceCell;
                    break;
                }
            }
            if (moveFromCell != null) {
                translate(moveToCell.getCenterX() - moveFromCell.getCenterX(),
                        moveToCell.getCenterY() - moveFromCell.getCenterY());
            }
        }

        public void pickUp(Board board) {
            // Frees every board cell that carries this piece's id; cells of other pieces are left
            // as they are.
            for (BoardTriangle cell : board.getCellList()) {
                if (cell.getPieceId() == id) {
                    cell.setPieceId(-1);
                }
            }
        }

        /**
         * Moves the triangle paths, their points and the outline by the same offset. Triangle
         * centres are recomputed from the moved points and truncated to whole pixels, so a
         * centroid x of 213.33 becomes 213.
         */
        public void translate(float dx, float dy) {
            matrix.setTranslate(dx, dy);
            for (Triangle cell : cellList) {
                cell.getPath().transform(matrix);
                for (PointF point : cell.points) {
                    point.offset(dx, dy);
                }

                cell.centerX = (int) ((cell.points[0].x + cell.points[1].x + cell.points[2].x) / 3);
                cell.centerY = (int) ((cell.points[0].y + cell.points[1].y + cell.points[2].y) / 3);
            }
            outPath.transform(matrix);
        }

        public void draw(Canvas canvas) {
            // Fills the outline, then strokes it with a thin black line. In debug mode it also
            // marks the triangle centres.
            canvas.drawPath(outPath, fillPaint);
            if (debug) {
                for (Triangle cell : cellList) {
                    canvas.drawCircle(cell.centerX, cell.centerY, 4, centerPaint);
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
         * Turns the piece 60° about the outline's bounding-box centre. A 60° turn makes a
         * left-pointing triangle point right and the reverse, so each direction is toggled. Points
         * go through the same matrix as the paths, and here centres are recomputed without
         * truncation.
         */
        public void rotate() {
            PointF pivot = getCenter();
            matrix.setRotate(60, pivot.x, pivot.y);
            for (Triangle cell : cellList) {
                cell.getPath().transform(matrix);
                cell.setDirection(1 - cell.getDirection());
                // The points are copied into a flat x,y array because Matrix.mapPoints works on
                // float arrays.
                float[] point = new float[cell.points.length * 2];
                for (int i = 0; i < cell.points.length; i++) {
                    point[i * 2] = cell.points[i].x;
                    point[i * 2 + 1] = cell.points[i].y;
                }
                Log.d(TAG, Arrays.toString(point));
                matrix.mapPoints(point);
                Log.d(TAG, Arrays.toString(point));
                for (int i = 0; i < cell.points.length; i++) {
                    cell.points[i].set(point[i * 2], point[i * 2 + 1]);
                }
                cell.centerX = (cell.points[0].x + cell.points[1].x + cell.points[2].x) / 3;
                cell.centerY = (cell.points[0].y + cell.points[1].y + cell.points[2].y) / 3;
            }
            outPath.transform(matrix);
        }

        /**
         * Mirrors the piece in place. The matrix negates every x, mirroring about x = 0, which
         * also swaps left- and right-pointing triangles. The outline's centre x then equals minus
         * its old value, so shifting by −2 × that value moves it back. For example, 300 becomes
         * −300, and translate(600, 0) returns the centre to 300.
         */
        public void flip() {
            matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
            for (Triangle cell : cellList) {
                cell.getPath().transform(matrix);
                cell.setDirection(1 - cell.getDirection());
                float[] point = new float[cell.points.length * 2];
                for (int i = 0; i < cell.points.length; i++) {
                    point[i * 2] = cell.points[i].x;
                    point[i * 2 + 1] = cell.points[i].y;
                }
                Log.d(TAG, Arrays.toString(point));
                matrix.mapPoints(point);
                Log.d(TAG, Arrays.toString(point));
                for (int i = 0; i < cell.points.length; i++) {
                    cell.points[i].set(point[i * 2], point[i * 2 + 1]);
                }
                cell.centerX = (cell.points[0].x + cell.points[1].x + cell.points[2].x) / 3;
                cell.centerY = (cell.points[0].y + cell.points[1].y + cell.points[2].y) / 3;
            }
            outPath.transform(matrix);
            PointF pivot = getCenter();
            translate(-pivot.x * 2, 0);
        }
    }


    /**
     * Shape data shared by board cells and piece triangles: vertices, path, centroid, owning piece
     * id and direction. Direction is 0 when vertex 0 is a left-pointing apex and 1 when it points
     * right.
     */
    abstract class Triangle {
        private int direction = 0;
        //边长 x
        private float side;
        //高 y
        private float height;
        // 各个顶点作标
        private PointF[] points = new PointF[3];
        //图形
        private Path path;
        //中心点
        private float centerX;
        private float centerY;
        //所属组件号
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

    /**
     * Adds no state of its own; the subtype keeps piece triangles and board cells apart in the
     * typed lists.
     */
    class PieceTriangle extends Triangle {

    }

    /**
     * board中的三角形
     */
    class BoardTriangle extends Triangle {
        /**
         * 用于判断组块中心点是否落于此区域
         */
        private Region region;


        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        /**
         * True when this cell's region contains the other triangle's centre, truncated to ints,
         * and both triangles point the same way. A centre just across a shared edge, or a triangle
         * of the other direction, fails.
         */
        public boolean in(Triangle other) {
            return region.contains((int) other.centerX, (int) other.centerY)
                    && this.getDirection() == other.getDirection();
        }
    }
}

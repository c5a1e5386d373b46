/*
 * Runs a tiling puzzle in which 24 four-cell pieces of five shapes are dragged onto an 8-column,
 * 12-row grid until all 96 cells are filled. GameView owns the board and pieces and handles touch.
 * On down, findPiece picks the topmost piece and pickUp frees its board cells. On move, the piece
 * is translated and findEmptySquaresInBoard refreshes the shared shadowSquares preview. On up,
 * putInBoard snaps the piece and verifyWin checks the grid. The print action runs PrintTask, which
 * draws a fresh board and piece set into a bitmap through genPrintPage and then opens
 * PrintTemplateActivity with the saved image's URI.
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
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the game view, the rotate and flip buttons and the wait overlay; the buttons are visible
 * only while a piece is selected and not yet placed.
 */
public class JigsawTetrisActivity extends AdActivity {
    private static final String TAG = JigsawTetrisActivity.class.getSimpleName();
    private boolean debug = false;
    private String title;
    private GameView gameView;
    private ExtendedFloatingActionButton btnFlip, btnRotate;
    /**
     * Board cells previewed under the dragged piece; null unless every piece cell lies over a
     * distinct empty board cell. GameView writes it during drags and drops, and onDraw paints it
     * first.
     */
    private List<BoardSquare> shadowSquares;
    private ViewGroup viewWait;
    /**
     * Kept so onBackPressed and onDestroy can cancel a print that is still running.
     */
    private PrintTask printTask;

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
            case R.id.action_reset:
                // init rebuilds the board and all pieces and clears the selection, so the buttons
                // tied to a selection are hidden as well.
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;

            case R.id.action_print:
                // An AsyncTask instance can execute only once, so each print request creates a new
                // task.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds the activity only weakly, so a running print does not keep the activity reachable.
     * Work is split into three steps: show the wait overlay, render and save the page off the UI
     * thread, then hide the overlay and open the print template.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<JigsawTetrisActivity> activityWeakReference;

        PrintTask(JigsawTetrisActivity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            JigsawTetrisActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            JigsawTetrisActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);

            // The saved image's URI is passed under the extra key "imageUri".
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show,
                R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Rendering and saving happen on the background thread; the returned URI is delivered
            // to onPostExecute.
            return activityWeakReference.get().genPrintPage();
        }
    }

    /**
     * Draws a printable page of 19 by 27 units, where one unit is 80 px, giving 1520 by 2160
     * pixels. It uses a new board and new pieces, so the player's current arrangement has no
     * effect; only the title comes from the activity. The board's 8 by 12 cells cover x 80 to 720
     * and y 320 to 1280. The pieces are laid out in groups to the right of the board and below it,
     * each at the position where its local grid origin is translated.
     */
    private Uri genPrintPage() {
        Paint fillEdgePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        fillEdgePaint.setPathEffect(new DashPathEffect(new float[] {10, 10}, 0));

        float cellWidth = 80;
        // The margin is zero because canvas.translate places the board on the page.
        Board board = gameView.initBoard(cellWidth, 0);
        List<Piece> pieces = gameView.initPieces(cellWidth);

        Paint cellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray),
            getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black),
            getResources().getDimensionPixelOffset(R.dimen.dp3));

        // RGB_565 has no alpha channel, so the canvas is first filled with white to give a plain
        // page background.
        Bitmap bitmap = Bitmap.createBitmap(19 * 80, 27 * 80, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK,
            Paint.Align.LEFT, cellWidth * 0.8f);
        canvas.save();
        canvas.translate(4 * 80, 0);
        canvas.drawText(title, 0, cellWidth * 2, titlePaint);
        canvas.restore();
        titlePaint.setColor(Color.BLACK);

        Path cutPath = new Path();
        // Dashed quadratic curve from (80, 240) through control point (720, 320) to (1440, 160),
        // drawn between the title and the board.
        cutPath.moveTo(cellWidth, 3 * 80);
        cutPath.quadTo(9 * 80, 4 * 80, 18 * 80, 2 * 80);
        canvas.drawPath(cutPath, fillEdgePaint);

        canvas.save();
        canvas.translate(cellWidth, 4 * 80);
        for (Square cell : board.getCellList()) {
            canvas.drawRect(cell.getRect(), cellLine);
        }
        canvas.drawPath(board.getPath(), boardOutLine);
        canvas.restore();

        // Indexes 0 to 3 are the straight pieces, one cell wide and four tall. They stand side by
        // side at x 800, 880, 960 and 1040 and fill rows 4 to 7.
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.translate(10 * 80 + i * 80, 4 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // Indexes 4 to 7 are three cells wide and two tall. They are stacked at x 1200 every two
        // rows from row 4, so the last one ends at row 12.
        for (int i = 4; i < 8; i++) {
            canvas.save();
            canvas.translate(15 * 80, 4 * 80 + (i - 4) * 2 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // Indexes 8 and 9 are the first two of the five pieces sharing the shape
        // {0,0,1,0,1,1,2,1}. They are placed at x 800 in rows 9 and 11.
        for (int i = 8; i < 10; i++) {
            canvas.save();
            canvas.translate(10 * 80, 9 * 80 + (i - 8) * 2 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // These pieces are three cells wide but only two units apart, which still works because
        // this shape's cells interlock. For example, the cell (2,1) of one piece and the cell
        // (2,0) of the next never coincide.
        for (int i = 10; i < 13; i++) {
            canvas.save();
            canvas.translate(10 * 80 + (i - 10) * 2 * 80, 14 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // Indexes 13 to 19 are the seven pieces that are two cells wide and three tall. They sit
        // in a row at y 1360, every two units starting from x 80.
        for (int i = 13; i < 20; i++) {
            canvas.save();
            canvas.translate(1 * 80 + (i - 13) * 2 * 80, 17 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // The four 2 by 2 squares sit at y 1680, at x 80, 320, 560 and 800.
        for (int i = 20; i < 24; i++) {
            canvas.save();
            canvas.translate(1 * 80 + (i - 20) * 3 * 80, 21 * 80);
            pieces.get(i).draw(canvas);
            canvas.restore();
        }

        // Footer: the logo occupies the single unit from x 160 to 240 in the last row, and the
        // dashed line runs across the full width at y 2080.
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logoDrawable.setBounds(2 * 80, 26 * 80, 3 * 80, 27 * 80);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 26 * 80, 19 * 80, 26 * 80, fillEdgePaint);
        titlePaint.setTextScaleX(1f);
        titlePaint.setTextSize(0.4f * cellWidth);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // The right-aligned text ends at x 960, and its baseline is half a cell below the dashed
        // line, at y 2120.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
            12 * 80, 26 * 80 + 0.5f * cellWidth, titlePaint);

        ShareUtils shareUtils = new ShareUtils();
        // The bitmap is saved as PNG at quality 100, and the resulting URI becomes the task's
        // result.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_diamond);
        title = getIntent().getStringExtra("name");
        // Used as both the toolbar title and the printed page heading.
        if (title == null) title = "Jigsaw Puzzle";
        setToolbarTitle(title);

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
        // Added as child index 1; viewWait is brought to the front afterwards, so the wait overlay
        // always covers the game.
        constraintLayout.addView(gameView, 1);
        int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.dp80);
        defaultPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);

        // Touch and drawing both subtract this padding, so pieces and the board are handled in
        // content coordinates.
        gameView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        // Pins the game view below the app bar and to the parent's other three edges. A size of 0
        // means match-constraints, so the view fills the space between them.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posting defers init until after layout. Every size in init is derived from getWidth and
        // getHeight, which are still zero during onCreate.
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
        // Cancelling before finishing means onCancelled runs instead of onPostExecute, so the
        // print screen is not opened over a finished activity.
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
     * Draws the board and pieces in padded content coordinates and turns touches into piece moves.
     * Nothing is drawn and all state stays unset until init has run.
     */
    class GameView extends View {
        private Board board;
        private List<Piece> pieces;
        private Paint fillShadowPaint, boardCellLine, boardOutLine, selectPieceOutLine, centerPaint, winMaskFillPaint;
        private TextPaint winTextPaint;
        private Rect winRectMask;
        /**
         * Both equal one fifth of a cell. moveIndexX and moveIndexY record which step the finger
         * is in, so the shadow is recomputed only when the finger crosses a step boundary rather
         * than on every move event.
         */
        private float stepX, stepY;
        private int moveIndexX, moveIndexY;
        private boolean initialized = false;
        private boolean win = false;
        /**
         * One fill colour for each of the five piece shapes, indexed in the order initPieces uses
         * them.
         */
        private int colors[] = new int[5];

        public GameView(Context context) {
            super(context);
        }

        /**
         * Derives every size from the current width, so it must run after layout. This happens
         * through the post in onCreate and again on reset.
         */
        public void init() {
            colors[0] = Color.parseColor("#FF6061");
            colors[1] = Color.parseColor("#FFA460");
            colors[2] = Color.parseColor("#AFDC53");
            colors[3] = Color.parseColor("#52CBDA");
            colors[4] = Color.parseColor("#FFF760");

            // Twelve cells across the content width. For example, a width of 1080 with padding 48
            // gives 984 / 12 = 82 px per cell.
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingLeft()) / 12f;
            stepX = cellWidth / 5f;
            stepY = cellWidth / 5f;
            // Centres the 8-column board horizontally. With the numbers above, (984 - 8 * 82) / 2
            // = 164, so the board spans x 164 to 820.
            float boardMargin = (getWidth() - getPaddingLeft() - getPaddingLeft() - 8 * cellWidth) / 2f;

            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);

            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            // A full-width band from 40% to 60% of the view height. It is in raw view coordinates
            // because onDraw draws it after restoring the padding translation.
            winRectMask = new Rect(0, (int)(getHeight() * 0.8f / 2f),
                getWidth(), (int)(getHeight() * 0.8f / 2f + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange),
                Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            // Clears any selection left from the previous game before the pieces are replaced.
            currentPiece = null;
            board = initBoard(cellWidth, boardMargin);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(cellWidth));

            // Every piece is created at the grid origin. These loops move them into five piles
            // below the board's 12 rows, starting at columns 0, 1, 4, 7 and 9, with each piece
            // offset a quarter cell down and right from the one before. For example, index 2 goes
            // to (0.5c, 12.5c).
            for (int i = 0; i < 4; i++) {
                Piece piece = pieces.get(i);
                piece.translate(i * cellWidth / 4f + 0 * cellWidth, i * cellWidth / 4f + 12 * cellWidth);
            }

            for (int i = 4; i < 8; i++) {
                Piece piece = pieces.get(i);
                piece.translate((i - 4) * cellWidth / 4f + 1 * cellWidth, (i - 4) * cellWidth / 4f + 12 * cellWidth);
            }

            for (int i = 8; i < 13; i++) {
                Piece piece = pieces.get(i);
                piece.translate((i - 8) * cellWidth / 4f + 4 * cellWidth, (i - 8) * cellWidth / 4f + 12 * cellWidth);
            }

            for (int i = 13; i < 20; i++) {
                Piece piece = pieces.get(i);
                piece.translate((i - 13) * cellWidth / 4f + 7 * cellWidth, (i - 13) * cellWidth / 4f + 12 * cellWidth);
            }

            for (int i = 20; i < 24; i++) {
                Piece piece = pieces.get(i);
                piece.translate((i - 20) * cellWidth / 4f + 9 * cellWidth, (i - 20) * cellWidth / 4f + 12 * cellWidth);
            }

            // Setting initialized unlocks onDraw. Clearing win and re-enabling the view undoes the
            // lock applied by a previous win.
            initialized = true;
            win = false;
            setEnabled(true);
            invalidate();
        }

        /**
         * Builds row after row from the two arrays; every row here has 8 cells and zero offset, so
         * the board is a plain rectangle. The cell at (row, col) spans x col*c + margin to
         * (col+1)*c + margin and y row*c to (row+1)*c. All cells start empty with piece id -1.
         */
        private Board initBoard(float cellWidth, float boardMargin) {
            Board board = new Board();
            int[] initRowCount = {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
            int[] initRowSpacing = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            for (int row = 0; row < initRowCount.length; row++) {// 逐行
                int startSpacing = initRowSpacing[row];
                for (int col = 0; col < initRowCount[row]; col++) {
                    BoardSquare cell = new BoardSquare();
                    cell.setPieceId(-1);
                    cell.setRect(new RectF((startSpacing + col) * cellWidth + boardMargin, row * cellWidth,
                        (startSpacing + col + 1) * cellWidth + boardMargin, (row + 1) * cellWidth));
                    board.getCellList().add(cell);
                }
            }

            // The outline is the union of all cell rectangles. It is drawn as the thick border,
            // and it also backs the region that touch handling tests piece centres against.
            Path outPath = new Path();
            for (Square cell : board.cellList) {
                Path tmp = new Path();
                tmp.addRect(cell.getRect(), Path.Direction.CW);
                outPath.op(tmp, Path.Op.UNION);
            }

            board.setPath(outPath);
            board.region = new Region();
            RectF outPathRect = new RectF();
            outPath.computeBounds(outPathRect, true);
            // Region.setPath needs a clip region, so the path's bounds, truncated to ints, are
            // used to keep the whole shape.
            board.region.setPath(outPath, new Region((int) outPathRect.left,
                (int) outPathRect.top, (int) outPathRect.right, (int) outPathRect.bottom));
            return board;
        }

        /**
         * Returns the 24 pieces in the order the layout loops expect: 4 straight, 4 T, 5 of the
         * skewed shape, 7 L and 4 square. Their 96 cells equal the board's 96. Ids run from 1 to
         * 24, so none can equal the empty marker -1.
         */
        private List<Piece> initPieces(float cellWidth) {
            List<Piece> pieces = new ArrayList<>();
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,0,3}, 1, cellWidth, colors[0]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,0,3}, 2, cellWidth, colors[0]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,0,3}, 3, cellWidth, colors[0]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,0,3}, 4, cellWidth, colors[0]));

            pieces.add(createPiece(new int[] {1,0,0,1,1,1,2,1}, 5, cellWidth, colors[1]));
            pieces.add(createPiece(new int[] {1,0,0,1,1,1,2,1}, 6, cellWidth, colors[1]));
            pieces.add(createPiece(new int[] {1,0,0,1,1,1,2,1}, 7, cellWidth, colors[1]));
            pieces.add(createPiece(new int[] {1,0,0,1,1,1,2,1}, 8, cellWidth, colors[1]));

            pieces.add(createPiece(new int[] {0,0,1,0,1,1,2,1}, 9, cellWidth, colors[2]));
            pieces.add(createPiece(new int[] {0,0,1,0,1,1,2,1}, 10, cellWidth, colors[2]));
            pieces.add(createPiece(new int[] {0,0,1,0,1,1,2,1}, 11, cellWidth, colors[2]));
            pieces.add(createPiece(new int[] {0,0,1,0,1,1,2,1}, 12, cellWidth, colors[2]));
            pieces.add(createPiece(new int[] {0,0,1,0,1,1,2,1}, 13, cellWidth, colors[2]));

            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 14, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 15, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 16, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 17, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 18, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 19, cellWidth, colors[3]));
            pieces.add(createPiece(new int[] {0,0,0,1,0,2,1,2}, 20, cellWidth, colors[3]));

            pieces.add(createPiece(new int[] {0,0,0,1,1,0,1,1}, 21, cellWidth, colors[4]));
            pieces.add(createPiece(new int[] {0,0,0,1,1,0,1,1}, 22, cellWidth, colors[4]));
            pieces.add(createPiece(new int[] {0,0,0,1,1,0,1,1}, 23, cellWidth, colors[4]));
            pieces.add(createPiece(new int[] {0,0,0,1,1,0,1,1}, 24, cellWidth, colors[4]));
            return pieces;
        }

        /**
         * Reads gridPoints as (column, row) pairs and makes one cell at (column * c, row * c) for
         * each pair. For example, {1,0,0,1,1,1,2,1} with c = 80 gives cells at (80,0), (0,80),
         * (80,80) and (160,80), a T pointing up. The outline is the union of those cells.
         */
        private Piece createPiece(int[] gridPoints, int id,
                                             float cellWidth, int color) {
            Piece piece = new Piece();
            piece.setId(id);

            for (int i = 0; i < gridPoints.length / 2; i++) {
                float left = gridPoints[i * 2] * cellWidth;
                float top = gridPoints[i * 2 + 1] * cellWidth;
                piece.getCellList().add(createSquare(id, cellWidth, left, top));
            }

            Path outPath = new Path();
            for (Square cell : piece.cellList) {
                Path tmp = new Path();
                tmp.addRect(cell.getRect(), Path.Direction.CW);
                outPath.op(tmp, Path.Op.UNION);
            }
            piece.setOutPath(outPath);
            piece.setFillPaint(PaintUtils.createFillPaint(color));
            return piece;
        }

        private PieceSquare createSquare(int pieceId, float cellWidth, float left, float top) {
            PieceSquare square = new PieceSquare();
            square.setPieceId(pieceId);
            square.setRect(new RectF(left, top, left + cellWidth, top + cellWidth));
            return square;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;

            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (shadowSquares != null) {
                for (Square cell : shadowSquares) {
                    canvas.drawRect(cell.getRect(), fillShadowPaint);
                }
            }

            for (Square cell : board.cellList) {
                canvas.drawRect(cell.getRect(), boardCellLine);
            }
            canvas.drawPath(board.getPath(), boardOutLine);

            // toFront puts the touched piece at the end of the list, so it is painted last, over
            // the others. The selected piece is drawn again below with its outline.
            for (int i = 0; i < pieces.size(); i++) {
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

        float lastX, lastY;
        Piece currentPiece;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) return true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);

                    if (currentPiece != null) {
                        // pickUp frees the cells this piece held on the board. Those cells can
                        // then appear in its shadow again, and verifyWin stops counting them.
                        toFront(currentPiece);
                        currentPiece.pickUp(board);
                        int color = currentPiece.getFillPaint().getColor();
                        // The shadow uses the piece's own colour at alpha 100 out of 255.
                        int shadowColor = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color));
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
                        // The movement since the last event is the new content-space position
                        // minus the stored one. lastX and lastY are updated right after, so each
                        // event moves the piece only by its own change.
                        float dx = event.getX() - lastX - getPaddingLeft();
                        float dy = event.getY() - lastY - getPaddingTop();
                        currentPiece.translate(dx, dy);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();
                        // For example, with a step of 16.4 px, x = 100 falls in step 6; the shadow
                        // is refreshed only when this index or the y index changes.
                        int newMoveStepX = (int) (lastX / stepX);
                        int newMoveStepY = (int) (lastY / stepY);

                        if (newMoveStepX != moveIndexX || newMoveStepY != moveIndexY) {
                            moveIndexX = newMoveStepX;
                            moveIndexY = newMoveStepY;

                            PointF piaceCenter = currentPiece.getCenter();
                            // The shadow is recomputed only while the piece's bounding-box centre
                            // is over the board. Off the board the shadow is cleared.
                            if (board.region.contains((int) piaceCenter.x, (int) piaceCenter.y)) {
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
                    performClick();
                    // The piece snaps only if its centre is over the board and all its cells fit
                    // empty board cells. Otherwise it stays where it was dropped, remains selected
                    // with its buttons shown, and holds no board cells.
                    if (currentPiece != null) {
                        PointF center = currentPiece.getCenter();
                        if (board.region.contains((int) center.x, (int) center.y)) {
                            shadowSquares = findEmptySquaresInBoard(board, currentPiece);
                            if (shadowSquares != null) {
                                currentPiece.putInBoard(shadowSquares);
                                currentPiece = null;
                                shadowSquares = null;
                                btnRotate.setVisibility(View.GONE);
                                btnFlip.setVisibility(View.GONE);
                            }
                        } else {
                            shadowSquares = null;
                        }
                    }

                    // Checked on every release, even when no piece was carried.
                    boolean isWin = verifyWin();
                    if (isWin) {
                        showWinDialog();
                        win = true;
                        setEnabled(false);
                    }
                    break;
            }
            invalidate();
            return true;
        }

        private void toFront(Piece piece) {
            // Moving the piece to the end makes findPiece, which scans from the back, pick it
            // first on the next touch.
            pieces.remove(piece);
            pieces.add(piece);
        }

        private boolean verifyWin() {
            // The board is complete only when no cell still holds the empty id -1.
            for (BoardSquare square : board.getCellList()) {
                if (square.getPieceId() == -1) return false;
            }
            return true;
        }

        public void rotate() {
            // The selected piece never holds board cells: ACTION_DOWN freed them, and a successful
            // drop clears the selection. So only the piece's own geometry changes here.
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
     * The board cells, plus the union outline used for drawing and the region used to test whether
     * a point lies over the board.
     */
    class Board {
        private List<BoardSquare> cellList = new ArrayList<>();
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

        public List<BoardSquare> getCellList() {
            return cellList;
        }

        public void setCellList(List<BoardSquare> cellList) {
            this.cellList = cellList;
        }
    }

    /**
     * A piece's cells and outPath always have to describe the same position. Every transform
     * updates both, and the shared matrix is reused as scratch space.
     */
    class Piece {
        private List<PieceSquare> cellList = new ArrayList<>();
        private int id;
        private Path outPath;
        private Paint fillPaint;
        Matrix matrix = new Matrix();
        private int degree = 0, flip = 0;
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        private Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);

        public Piece() {}

        /**
         * Returns the centre of the outline's bounding box, which need not be the centre of any
         * cell. For a T with c = 80 at the origin, the bounds 0..240 by 0..160 give (120, 80).
         */
        public PointF getCenter() {
            RectF outRectF = new RectF();
            outPath.computeBounds(outRectF, true);
            return new PointF(outRectF.centerX(), outRectF.centerY());
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        /**
         * After tagging the board cells, it looks for the piece cell whose centre lies in the
         * first shadow cell and shifts the piece so the two centres coincide. This snaps the whole
         * piece onto the grid. For example, a board centre of (205, 41) and a piece centre of
         * (198, 50) give translate(7, -9).
         */
        public void putInBoard(List<BoardSquare> shadowCells) {
            // 颜色到棋盘
            for (BoardSquare square : shadowCells) {
                square.setPieceId(id);
            }

            BoardSquare firstDestCell = shadowCells.get(0);
            PieceSquare centerCell = null;
            for (Square square : cellList) {
                if (firstDestCell.getRect().contains(square.getRect().centerX(), (int)square.getRect().centerY())) {
                    centerCell = (PieceSquare) square;
                    break;
                }
            }
            if (centerCell != null) {
                translate(firstDestCell.getRect().centerX() - centerCell.getRect().centerX(),
                        firstDestCell.getRect().centerY() - centerCell.getRect().centerY());
            }

        }

        /**
         * Clears every board cell tagged with this piece's id, so a placed piece can be moved
         * again.
         */
        public void pickUp(Board board) {
            for (BoardSquare square: board.getCellList()) {
                if (square.getPieceId() == id) {
                    square.setPieceId(-1);
                }
            }
        }

        /**
         * setTranslate replaces any earlier matrix contents. The cell rectangles are offset in
         * place, and the outline is moved by the same delta.
         */
        public void translate(float dx, float dy) {
            matrix.setTranslate(dx, dy);
            for (Square square : cellList) {
                RectF rectF = square.getRect();
                rectF.offset(dx, dy);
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
         * Rotates 90 degrees about the bounding-box centre; positive angles turn clockwise on a
         * y-down screen. Each cell's left-top and right-bottom corners are mapped and stored as
         * its new rectangle, then the outline is rebuilt from the cells. For the T example, the
         * cell centred at (120, 40) moves to (160, 80).
         */
        public void rotate() {
            degree = degree + 90;

            PointF center = getCenter();
            matrix.setRotate(90, center.x, center.y);
            // Four floats per cell, sized for four cells, which matches every shape initPieces
            // creates.
            float[] lrtbs = new float[4 * 4];
            for (int i = 0; i < cellList.size(); i++) {
                RectF rectF = cellList.get(i).getRect();
                lrtbs[i * 4] = rectF.left;
                lrtbs[i * 4 + 1] = rectF.top;
                lrtbs[i * 4 + 2] = rectF.right;
                lrtbs[i * 4 + 3] = rectF.bottom;
            }
            matrix.mapPoints(lrtbs);
            for (int i = 0; i < 4; i++) {
                RectF rectF = new RectF(lrtbs[i * 4], lrtbs[i * 4 + 1], lrtbs[i * 4 + 2], lrtbs[i * 4 + 3]);
                cellList.get(i).setRect(rectF);
            }

            outPath = new Path();
            for (Square cell : cellList) {
                Path tmp = new Path();
                tmp.addRect(cell.getRect(), Path.Direction.CW);
                outPath.op(tmp, Path.Op.UNION);
            }
        }

        /**
         * Mirrors every x to -x, which moves the piece to the far side of the y axis, and rebuilds
         * the outline. The final translate brings it back so its centre is where it started. For
         * example, bounds 100..340 become -340..-100, with centre -220, and shifting by +440
         * restores 100..340.
         */
        public void flip() {
            flip = 1 - flip;
            matrix.setValues(new float[] {-1, 0, 0
                                        , 0, 1, 0
                                        , 0, 0, 1});

            float[] lrtbs = new float[4 * 4];
            for (int i = 0; i < cellList.size(); i++) {
                RectF rectF = cellList.get(i).getRect();
                lrtbs[i * 4] = rectF.left;
                lrtbs[i * 4 + 1] = rectF.top;
                lrtbs[i * 4 + 2] = rectF.right;
                lrtbs[i * 4 + 3] = rectF.bottom;
            }
            matrix.mapPoints(lrtbs);
            for (int i = 0; i < 4; i++) {
                RectF rectF = new RectF(lrtbs[i * 4], lrtbs[i * 4 + 1], lrtbs[i * 4 + 2], lrtbs[i * 4 + 3]);
                cellList.get(i).setRect(rectF);
            }

            outPath = new Path();
            for (Square cell : cellList) {
                Path tmp = new Path();
                tmp.addRect(cell.getRect(), Path.Direction.CW);
                outPath.op(tmp, Path.Op.UNION);
            }
            translate(-2 * getCenter().x, 0);
        }
    }

    /**
     * A square cell with its owning piece's id. Board cells use -1 while empty; piece cells always
     * carry their piece's id.
     */
    abstract class Square {
        private RectF rect;
        private int pieceId = -1; // -1 is empty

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

        PieceSquare() {
        }
    }

    class BoardSquare extends Square {

        BoardSquare() {
        }

        /**
         * True when the other square's centre, truncated to int, lies inside this cell.
         * RectF.contains excludes the right and bottom edges, so a point can fall in at most one
         * board cell.
         */
        public boolean in(Square square) {
            return this.getRect().contains((int)square.getRect().centerX(), (int)square.getRect().centerY());
        }

    }

    /**
     * Collects each empty board cell that holds the centre of one of the piece's cells. Cell
     * centres are a full cell apart, so no two land in the same board cell. The list is returned
     * only when all the piece's cells found a place. For example, if one cell lies over an
     * occupied cell or off the board, three are found and the result is null.
     */
    private List<BoardSquare> findEmptySquaresInBoard(Board board, Piece currentPiece) {
        List<BoardSquare> shadows = new ArrayList<>();
        for (BoardSquare cellInBoard : board.getCellList()) {
            for (PieceSquare cellInPiece : currentPiece.getCellList()) {
                if (cellInBoard.getPieceId() == -1 && cellInBoard.in(cellInPiece)) {
                    shadows.add(cellInBoard);
                }
            }
        }
        if (shadows.size() == currentPiece.getCellList().size()) {
            return shadows;
        } else {
            return null;
        }
    }

    /**
     * Returns the topmost painted piece, the last in list order, whose filled outline contains the
     * point, or null if there is none.
     */
    public Piece findPiece(List<Piece> pieces, int x, int y) {
        Piece piece = null;
        for (int i = pieces.size() - 1; i >= 0; i--) {
            Piece pieceTmp = pieces.get(i);
            if (inPathArea(pieceTmp.outPath, x, y)) {
                piece = pieceTmp;
                break;
            }
        }
        return piece;
    }

    /**
     * Rebuilds a Region from the path on every call, clipped to the path's bounds truncated to
     * ints, then tests the point against it.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF outRectF = new RectF();
        path.computeBounds(outRectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int)outRectF.left, (int)outRectF.top, (int)outRectF.right, (int)outRectF.bottom));
        return region.contains(x, y);
    }

    private void showWinDialog() {

    }

    public int dpToPx(int dp) {
        // This uses the density scale. It is only ever called with 0 here.
        return Math.round(dp*getResources().getDisplayMetrics().density);
    }

    int[] fixedIndexes;
}

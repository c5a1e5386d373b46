/*
 * Runs a jigsaw game in which nine coloured pieces, each made of six equilateral triangles, are
 * dragged onto a hexagonal board of 54 triangular cells; it can also export a printable page of
 * the same board and pieces. GameView builds the board and pieces from its own width. It handles
 * touch to pick up, drag, preview and snap pieces, and redraws after each event. Board cells
 * record which piece occupies them through pieceId, with -1 meaning empty, and the game is won
 * once no cell is -1. The shared shadowTriangles list holds the cells a dragged piece would fill;
 * onDraw tints them and ACTION_UP commits them.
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
 * Hosts the game view, the rotate and flip buttons that act on the selected piece, and a wait
 * overlay shown while a print page is rendered on a background task.
 */
public class JigsawHexagon3Activity extends AdActivity {

	private static final String TAG = "JigsawHexagon3Activity";
	
	/**
	 * When true, onDraw and Piece.draw also mark each triangle's stored center with a small
	 * circle, which shows the points used for hit tests.
	 */
	private boolean debug = false;
	
    /**
     * Overlay that covers the game while PrintTask runs; onCreate brings it to the front so it
     * sits above the game view.
     */
    private ViewGroup viewWait;
    /**
     * Shown only while a piece is selected, since rotate and flip do nothing without one.
     */
    private ExtendedFloatingActionButton btnRotate,btnFlip;
    private GameView gameView;

    /**
     * Kept so that back navigation and onDestroy can cancel a render that is still running.
     */
    private PrintTask printTask;

    /**
     * Used as the toolbar title and drawn at the top of the print page.
     */
    private String title;

    /**
     * Reuses the diamond-jigsaw menu, which supplies the reset and print actions handled below.
     */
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
            // Rebuilds board and pieces from scratch, which also clears the selection, so the
            // piece buttons are hidden to match.
            case R.id.action_reset: {
                gameView.init();
                btnRotate.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                return true;
            }
            // Each request creates a new task, and the field then refers to the latest one.
            case R.id.action_print: {
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the print page off the UI thread. onPreExecute shows the wait overlay, and
     * doInBackground calls genPrintPage. onPostExecute hides the overlay and opens
     * PrintTemplateActivity with the saved image Uri under the extra key imageUri. The activity is
     * held through a WeakReference, so the pending task does not keep it strongly reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<JigsawHexagon3Activity> activityWeakReference;

        PrintTask(JigsawHexagon3Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * After cancel, AsyncTask runs this instead of onPostExecute, so the overlay is hidden
         * here and no print screen is opened.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            JigsawHexagon3Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            JigsawHexagon3Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }

    private Uri genPrintPage() {
        // Dashed black stroke, reused for the curve and for the footer line.
        Paint outFillPaint = PaintUtils.createStrokePaint(Color.BLACK, 4.0f);
        outFillPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // Triangle height of 1.5 units, 120 pixels; a board built with it spans 6 × 120 = 720
        // pixels wide and 12 × 120/√3 ≈ 831 pixels tall.
        float initialX = 80 * 1.5f;
        float initialY = 0;
        // initialY is passed as the horizontal gutter, so the board starts at x 0 and the canvas
        // translate below positions it.
        Board board = gameView.initBoard(initialX, initialY);
        List<Piece> pieces = gameView.initPieces(initialX);

        Paint boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
        Paint boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));

        // 19 units wide. RGB_565 has no alpha channel, so the white fill below becomes the page
        // background.
        int width = 19 * 80;
        int height = 2160;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 80 * 0.8f);
        c.save();
        // The title starts 4 units (320 px) from the left edge, with its baseline at 2 units (160
        // px).
        c.translate(4 * 80, 0);
        c.drawText(title, 0, 80 * 2, titlePaint);
        c.restore();
        titlePaint.setColor(Color.BLACK);


        Path path = new Path();
        path.moveTo(80, 240);
        path.quadTo(720, 320, 1440, 160);
        c.drawPath(path, outFillPaint);
        {
            c.save();
            // Shifts the board so it covers roughly x 440 to 1160 and y 640 to 1471 on the page.
            c.translate(5.5f * 80, 640);
            for (Triangle triangle : board.cellList) {
                c.drawPath(triangle.path, boardCellLine);
            }
            c.drawPath(board.getPath(), boardOutLine);

            c.restore();
        }
        {
            // x, y offsets (in units of 80px) for each piece on the print page
            float[] ps = new float[]{
                    2, 4, 6, 4, 16, 3.5f, 12, 3.5f,
                    1, 8, 15, 15, 1, 14, 10, 20,
                    2, 20, 12, 20, 1, 20, 5, 21,
                    8, 18, 11, 19, 1, 22, 14, 22.5f,
            };
            // Each piece is built at its own origin, so pair i of ps places piece i, and only as
            // many pairs are read as there are pieces. Example: piece 0 is drawn at (2 × 80, 4 ×
            // 80) = (160, 320).
            for (int i = 0; i < pieces.size(); i++) {
                c.save();
                c.translate(ps[i * 2] * 80, ps[i * 2 + 1] * 80);
                pieces.get(i).draw(c);
                c.restore();
            }
        }
        {
            Drawable appLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
            // The logo fills the 80-pixel square below the footer line, from x 160 to 240.
            appLogo.setBounds(80 * 2, 2080, 80 * 3, 2160);
            appLogo.draw(c);
            //draw logo
        }

        int lineY = 2080;
        c.drawLine(0, lineY, 80 * 19, lineY, outFillPaint);


        titlePaint.setTextScaleX(1.0f);
        titlePaint.setTextSize(0.4f * 80);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x 960, with its baseline half a unit below the footer line, at y 2120.
        c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 80 * 12, lineY + 80 / 2.0f, titlePaint);

        return new ShareUtils().saveImage(this, b, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Takes the toolbar title from the name extra and wires the piece buttons. It then inserts
     * GameView into the layout below the app bar and schedules the first init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of the diamond jigsaw screen; the game view is added in code below.
        setContentView(R.layout.activity_jigsaw_diamond);

        title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no name.
        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);

        btnRotate = findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.rotate();
            }
        });
        btnRotate.setVisibility(View.GONE);
        btnFlip = findViewById(R.id.btn_flip);
        btnFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.flip();
            }
        });
        btnFlip.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted at child index 1, below views added later in the stack; the wait overlay is
        // moved in front of it further down.
        constraintLayout.addView(gameView, 1);

        int xPadding = getResources().getDimensionPixelOffset(R.dimen.dp80);
        int yPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        // The 16dp dimension is used on all four sides. Touch and drawing code subtract the left
        // and top padding to work in content coordinates.
        gameView.setPadding(yPadding, yPadding, yPadding, yPadding);

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        // MATCH_CONSTRAINT with both edges connected makes the view fill the space between the app
        // bar and the bottom of the parent.
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Deferred with post because init derives every size from getWidth and getHeight, which
        // are still 0 while onCreate runs.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }

    /**
     * Cancels a running print render and hides its overlay before finishing with a right-slide
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a task that is currently running is cancelled; a finished or never-started task is
        // left alone.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Cancelling here means onCancelled, not onPostExecute, receives the end of a render that
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }


    /**
     * Converts dp to pixels using the logical density, rounded. For example, 16 dp at density 2
     * gives 32 px. Every call in this screen passes
     * 0, which gives 0.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Game surface that owns the board, the pieces list and the selected piece, all in content
     * coordinates with the padding removed. init creates the paints, board and pieces, and onDraw
     * draws nothing until it has run.
     */
    class GameView extends View {
        private boolean initialized = false;
        /**
         * Set when every board cell is occupied. It shows the overlay band, and the view is
         * disabled so later touches are ignored.
         */
        private boolean win = false;
        /**
         * Band from 40% to 60% of the view height, drawn in view coordinates after the padding
         * translate is undone.
         */
        private Rect winRectMask;
        private Paint winMaskFillPaint;
        private TextPaint winTextPaint;
        private Paint fillShadowPaint;
        private Paint boardCellLine;
        private Paint centerPaint;
        private Paint boardOutLine;
        private Board board;
        /**
         * Ordered front to back: index 0 is drawn last and hit-tested first.
         */
        private List<Piece> pieces;
        private Paint selectPieceOutLine;

        /**
         * Grid spacing of one tenth of the triangle height, used to limit how often the fit search
         * runs during a drag.
         */
        private float stepX, stepY;
        /**
         * Grid cell of the last touch position; the fit search reruns only when the finger enters
         * a new cell.
         */
        private int moveIndexX, moveIndexY;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Derives all sizes from the content width. initialX, the triangle height, is one eighth
         * of that width, so the six-column board plus a one-unit gutter on each side fills it.
         * Example with 800 px of content: initialX 100, side initialY ≈ 115.5, gutterX 100, step
         * 10. The pieces are then laid out in a row just below the board.
         */
        public void init() {
            float initialX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 8f;
            float initialY = (float) (2 * initialX / Math.sqrt(3));
            // (8 − 6) / 2 = 1 unit, so gutterX always equals initialX here.
            float gutterX = (getWidth() - getPaddingLeft() - getPaddingRight() - initialX * 6f) / 2.0f;

            stepX = initialX / 10f;
            stepY = stepX;

            fillShadowPaint = PaintUtils.createFillPaint(Color.BLACK);

            boardCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));

            selectPieceOutLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1 * 1.0f);

            winRectMask = new Rect(0, (int) (getHeight() * 0.8f / 2.0f), getWidth(), (int) (getHeight() * 0.8f / 2.0f + getHeight() * 0.2f));
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, getWidth() * 0.15f);
            winMaskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            // Drops any selection from a previous game, because the pieces are rebuilt below.
            currentPiece = null;

            board = initBoard(initialX, gutterX);
            pieces = new ArrayList<>();
            pieces.addAll(initPieces(initialX));

            // The horizontal spacing of the pieces: the width minus two units, divided among
            // them, e.g. 600 / 9 ≈ 66.7 px with 800 px of content. The vertical offset
            // initialY × 6 equals the board height 12 × initialX/√3, so the pieces start right
            // below the board.
            float pieceSpacing = (getWidth() - getPaddingRight() - getPaddingLeft() - 2f * initialX) / pieces.size();
            for (int i = 0; i < pieces.size(); i++) {
                pieces.get(i).translate(i * pieceSpacing, initialY * 6);
            }

            // Re-enables touch in case a previous win disabled it.
            initialized = true;
            win = false;
            setEnabled(true);
            invalidate();
        }


        /**
         * Builds the hexagonal board as 11 overlapping rows of triangles whose vertical edges sit
         * on column lines initialX apart. Row y spans from y·h to (y+2)·h with h = initialX/√3, so
         * neighbouring rows interleave. Each cell gets its points, centroid, path, a Region for
         * hit tests and pieceId −1. The cells are unioned into the board outline and its Region,
         * which tells whether a dragged piece is over the board.
         */
        private Board initBoard(float initialX, float gutterX) {
            Board board = new Board();

            // Cells per row: 2 + 4 + 6 × 7 + 4 + 2 = 54 in total, matching nine pieces of six
            // triangles each.
            int[] lines/*line*/ = new int[]{2, 4, 6, 6, 6, 6, 6, 6, 6, 4, 2};
            // left(up) < right(up)
            int[] dirLs /*DirL[line]*/ = new int[]{0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 0};
            // Column where each row starts; rows 0 and 10 start two units in, which forms the
            // hexagon's slanted sides.
            int[] leftCells/*leftCell[line]*/ = new int[]{2, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2};
            for (int y = 0; y < 11; y++) {
                int dirL = dirLs[y];
                int leftCell = leftCells[y];
                for (int x = 0; x < lines[y]; x++) {
                    final BoardTriangle triangle = new BoardTriangle();
                    triangle.setHeight(initialX);
                    triangle.setSide((float) (2 * initialX / Math.sqrt(3)));
                    for (int i = 0; i < triangle.getPoints().length; i++)
                        triangle.getPoints()[i] = new PointF();
                    // left(up) < right(up)
                    if (dirL == 0) {
                        // Direction 0 has its apex on the left at mid-height and its vertical edge
                        // on the right. Example for row 0, x 0 with initialX 100 and gutterX 100:
                        // points (300, 57.7), (400, 0) and (400, 115.5).
                        if (x % 2 == 0) {
                            triangle.getPoints()[0].set(gutterX + leftCell * initialX + x * initialX, (y + 1) * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[1].set(gutterX + leftCell * initialX + x * initialX + initialX, y * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[2].set(gutterX + leftCell * initialX + x * initialX + initialX, (y + 2) * (float) (initialX / Math.sqrt(3)));
                            triangle.setDirection(0);
                        } else {
                            // Direction 1 is the mirror image: apex on the right column line,
                            // vertical edge on the left.
                            triangle.getPoints()[0].set(gutterX + leftCell * initialX + (x + 1) * initialX, (y + 1) * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[1].set(gutterX + leftCell * initialX + (x) * initialX, y * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[2].set(gutterX + leftCell * initialX + (x) * initialX, (y + 2) * (float) (initialX / Math.sqrt(3)));
                            triangle.setDirection(1);
                        }
                    } else {
                        // Rows with dirL 1 start with a right-pointing cell, so the even/odd
                        // alternation is reversed.
                        if (x % 2 == 0) {
                            triangle.getPoints()[0].set(gutterX + leftCell * initialX + (x + 1) * initialX, (y + 1) * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[1].set(gutterX + leftCell * initialX + (x) * initialX, y * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[2].set(gutterX + leftCell * initialX + (x) * initialX, (y + 2) * (float) (initialX / Math.sqrt(3)));
                            triangle.setDirection(1);
                        } else {
                            triangle.getPoints()[0].set(gutterX + leftCell * initialX + x * initialX, (y + 1) * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[1].set(gutterX + leftCell * initialX + x * initialX + initialX, y * (float) (initialX / Math.sqrt(3)));
                            triangle.getPoints()[2].set(gutterX + leftCell * initialX + x * initialX + initialX, (y + 2) * (float) (initialX / Math.sqrt(3)));
                            triangle.setDirection(0);
                        }
                    }
                    // Float centroid of the cell; putInBoard snaps pieces by moving a piece
                    // triangle's center onto it.
                    triangle.setCenterX((triangle.getPoints()[0].x + triangle.getPoints()[1].x + triangle.getPoints()[2].x) / 3f);
                    triangle.setCenterY((triangle.getPoints()[0].y + triangle.getPoints()[1].y + triangle.getPoints()[2].y) / 3f);

                    Path path = new Path();
                    path.moveTo(triangle.getPoints()[0].x, triangle.getPoints()[0].y);
                    path.lineTo(triangle.getPoints()[1].x, triangle.getPoints()[1].y);
                    path.lineTo(triangle.getPoints()[2].x, triangle.getPoints()[2].y);
                    path.close();
                    triangle.setPath(path);
                    triangle.setPieceId(-1);

                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    triangle.region = new Region();
                    // A Region needs a clip, so the path's bounds, truncated to ints, serve as the
                    // clip and the resulting region covers the triangle.
                    triangle.region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

                    board.getCellList().add(triangle);
                }
            }

            Path boardPath = new Path();
            for (Triangle c : board.cellList) {
                // The union of all cells gives the outer hexagon outline, which is drawn with the
                // thicker stroke.
                boardPath.op(c.getPath(), Path.Op.UNION);
            }
            board.setPath(boardPath);
            board.region = new Region();
            RectF rect = new RectF();
            boardPath.computeBounds(rect, true);
            board.region.setPath(boardPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
            return board;
        }

        /**
         * Defines the nine pieces with ids 1 to 9 and a fill colour each. createPiece reads each
         * int array as triplets of direction, column and half-row, six triplets per piece. The
         * parameter is the triangle height, so the same definitions scale to both screen and
         * print.
         */
        private List<Piece> initPieces(float side) {
            List<Piece> pieces = new ArrayList<>();
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1, 1, 0, 2, 0, 1, 0, 1, 1, 1, 0, 1, 2}, 1, side, Color.parseColor("#FFAE00")));
            pieces.add(createPiece(new int[]{0, 0, 0, 1, 0, 1, 0, 0, 2, 1, 1, 0, 0, 1, 1, 1, 1, 2}, 2, side, Color.parseColor("#FFF300")));
            pieces.add(createPiece(new int[]{0, 0, 0, 1, 0, 1, 0, 0, 2, 1, 0, 3, 0, 0, 4, 1, 0, 5}, 3, side, Color.parseColor("#FF8C00")));
            pieces.add(createPiece(new int[]{0, 0, 0, 1, 1, 0, 1, 0, 1, 0, 0, 2, 1, 0, 3, 0, 0, 4}, 4, side, Color.parseColor("#FF3E00")));
            pieces.add(createPiece(new int[]{0, 1, 0, 0, 0, 1, 1, 1, 1, 0, 1, 2, 0, 0, 3, 1, 1, 3}, 5, side, Color.parseColor("#FF0000")));
            pieces.add(createPiece(new int[]{0, 1, 0, 1, 1, 1, 0, 1, 2, 0, 0, 3, 1, 1, 3, 1, 0, 4}, 6, side, Color.parseColor("#EE00C7")));
            pieces.add(createPiece(new int[]{0, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 2, 1, 1, 2, 1, 0, 3}, 7, side, Color.parseColor("#8F00D2")));
            pieces.add(createPiece(new int[]{0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 2, 0, 1, 3, 1, 2, 3}, 8, side, Color.parseColor("#001DAA")));
            pieces.add(createPiece(new int[]{1, 0, 0, 0, 0, 1, 1, 0, 2, 1, 1, 1, 0, 1, 0, 1, 2, 0}, 9, side, Color.parseColor("#0057C4")));
            return pieces;
        }

        /**
         * Places each triangle at column × side horizontally and half-row × side/√3 vertically,
         * the same lattice as the board. It then unions the triangle paths into the outline used
         * for filling, stroking and hit tests. Example: triplet (1, 0, 2) with side 100 gives a
         * right-pointing triangle whose corner is at x 0, y ≈ 115.5.
         */
        private Piece createPiece(int[] p, int id, float side, int fillColor) {
            Piece piece = new Piece();
            piece.setId(id);
            for (int i = 0; i < p.length / 3; i++) {
                int direction = p[i * 3 + 0];
                float x = p[i * 3 + 1] * side;
                float y = (float) (p[i * 3 + 2] * side / Math.sqrt(3));
                PieceTriangle triangle = createTriangle(id, direction, side, x, y);
                piece.getCellList().add(triangle);
            }
            Path path = new Path();
            for (Triangle c : piece.cellList) {
                path.op(c.getPath(), Path.Op.UNION);
            }
            piece.setOutPath(path);
            piece.setFillPaint(PaintUtils.createFillPaint(fillColor));
            return piece;
        }

        /**
         * Builds one piece triangle with its lattice corner at (x, y), pointing in the given
         * direction. The centers set here are the centroid truncated to int: x + 2·side/3 for
         * direction 0, x + side/3 for direction 1, and mid-height vertically.
         */
        private PieceTriangle createTriangle(int id, int direction, float side, float x, float y) {
            PieceTriangle triangle = new PieceTriangle();
            triangle.setHeight(side);
            triangle.setSide((float) (side * 2.0f / Math.sqrt(3)));

            triangle.setDirection(direction);
            triangle.setPieceId(id);

            PointF[] points = new PointF[3];
            for (int i = 0; i < 3; i++) {
                points[i] = new PointF();
            }
            if (direction == 0) {
                points[0].set(x, y + (float) (side / Math.sqrt(3)));
                points[1].set(x + side, y);
                points[2].set(x + side, y + (float) (side * 2.0f / Math.sqrt(3)));
                triangle.setCenterX((int) (points[0].x + side / 3f * 2));
                triangle.setCenterY((int) (points[0].y));
            } else {
                points[0].set(x + side, y + (float) (side / Math.sqrt(3)));
                points[1].set(x, y);
                points[2].set(x, y + (float) (side * 2.0f / Math.sqrt(3)));
                triangle.setCenterX((int) (points[1].x + side / 3f));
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
         * The selected piece, which is also index 0 of pieces while selected; null when nothing is
         * selected.
         */
        Piece currentPiece;

        /**
         * The draw order decides what covers what: fit preview first, then the board grid and
         * outline, then the pieces from back to front, and finally the selected piece again with
         * its highlight on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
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
                        canvas.drawCircle(triangle.centerX, triangle.centerY, 2 * 2.0f, centerPaint);
                    }
                }

                canvas.drawPath(board.getPath(), boardOutLine);
                // Drawn in reverse so index 0, the most recently touched piece, is painted last
                // and appears on top.
                for (int i = pieces.size() - 1; i >= 0; i--) {
                    pieces.get(i).draw(canvas);
                }
                if (currentPiece != null) {
                    // The stroke is drawn before the fill, so the fill covers its inner half and
                    // the highlight shows as a border outside the piece.
                    canvas.drawPath(currentPiece.getOutPath(), selectPieceOutLine);
                    currentPiece.draw(canvas);
                }
                canvas.restore();
                // Drawn after restore, so the band is in view coordinates and spans the full width
                // including padding.
                if (win) {
                    canvas.drawRect(winRectMask, winMaskFillPaint);
                    float y = PaintUtils.getBaselineY(winRectMask, winTextPaint);
                    canvas.drawText("Good", winRectMask.centerX(), y, winTextPaint);
                }
            }
        }

        /**
         * Last touch position in content coordinates; MOVE shifts the selected piece by the
         * difference from it.
         */
        float lastX, lastY;

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Drives the drag cycle. DOWN selects the topmost piece under the finger and frees its
         * board cells. MOVE drags it and refreshes the fit preview. UP either snaps it into the
         * previewed cells or leaves it where it was released, then checks for a win. Every event
         * ends in a redraw and is consumed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The view is disabled after a win, so the finished board can no longer change; the
            // event is still consumed.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = event.getX() - getPaddingLeft();
                    lastY = event.getY() - getPaddingTop();
                    // findPiece searches in list order, front first, so overlapping pieces resolve
                    // to the one drawn on top.
                    currentPiece = findPiece(pieces, (int) lastX, (int) lastY);
                    moveIndexX = (int) (lastX / stepX);
                    moveIndexY = (int) (lastY / stepY);
                    if (currentPiece != null) {
                        toFront(currentPiece);
                        // Clears the board cells held by this piece so it can be dropped back on
                        // the same spot; they stay empty if the piece ends up elsewhere.
                        currentPiece.pickUp(board);
                        int pc = currentPiece.getFillPaint().getColor();
                        // The preview tint is the piece colour at alpha 100 of 255.
                        int argbColor = Color.argb(100, Color.red(pc), Color.green(pc), Color.blue(pc));
                        fillShadowPaint.setColor(argbColor);
                        btnRotate.setVisibility(View.VISIBLE);
                        btnFlip.setVisibility(View.VISIBLE);
                    } else {
                        btnRotate.setVisibility(View.GONE);
                        btnFlip.setVisibility(View.GONE);
                    }
                }
                break;

                case MotionEvent.ACTION_UP: {
                    performClick();
                    if (currentPiece != null) {
                        PointF center = currentPiece.getCenter();
                        // Uses the center of the piece's bounding box, so a piece counts as over
                        // the board even when some of its triangles hang off; the fit search then
                        // decides.
                        if (board.region.contains((int) center.x, (int) center.y)) {
                            shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);
                            // When there is no fit, shadowTriangles is now null and the piece
                            // stays selected where it was released.
                            if (shadowTriangles != null) {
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

                    // Checked after every release, so the drop that fills the last empty cell ends
                    // the game.
                    if (verifyWin()) {
                        setEnabled(false);
                        win = true;
                        showWinDialog();
                    }
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    if (currentPiece != null) {
                        // Delta from the previous position, with both positions in content
                        // coordinates.
                        float dx = event.getX() - lastX - getPaddingLeft();
                        float dy = event.getY() - lastY - getPaddingTop();
                        currentPiece.translate(dx, dy);
                        lastX = event.getX() - getPaddingLeft();
                        lastY = event.getY() - getPaddingTop();

                        int ix = (int) (lastX / stepX);
                        int iy = (int) (lastY / stepY);
                        // Searches again only when the finger crosses a step boundary, at most
                        // once every initialX/10 pixels, instead of on every move event.
                        if (ix != moveIndexX || iy != moveIndexY) {
                            moveIndexX = ix;
                            moveIndexY = iy;
                            PointF center = currentPiece.getCenter();
                            if (board.region.contains((int) center.x, (int) center.y)) {
                                Log.d(TAG, "find triangle " + moveIndexX + " " + moveIndexY);
                                shadowTriangles = findEmptyTriangleInBoard(board, currentPiece);

                                Log.d(TAG, "shadowTriangles == null " + (shadowTriangles == null));
                            } else {
                                shadowTriangles = null;
                            }
                        }
                    }
                }
                break;
            }
            invalidate();
            return true;
        }

        /**
         * Moves the piece to index 0 so it is drawn on top and found first by findPiece.
         */
        private void toFront(Piece currentPiece) {
            pieces.remove(currentPiece);
            pieces.add(0, currentPiece);
        }

        /**
         * Won when no board cell still has pieceId −1.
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
         * Turns the selected piece by 60° in place; it is aligned to the lattice only when dropped
         * into a fit.
         */
        public void rotate() {
            if (currentPiece != null) {
                currentPiece.rotate();
                invalidate();
            }
        }

        /**
         * Mirrors the selected piece horizontally about its own center.
         */
        public void flip() {
            if (currentPiece != null) {
                currentPiece.flip();
                invalidate();
            }
        }
    }

    /**
     * Cells the dragged piece would occupy, shared by onTouchEvent and onDraw; null when there is
     * no preview.
     */
    private List<BoardTriangle> shadowTriangles;

    /**
     * Collects every empty board cell whose region holds a piece triangle's center and whose
     * direction matches that triangle. Returns the list only when its size equals the piece's
     * triangle count, otherwise null. Example: a six-triangle piece with one triangle over an
     * occupied cell or off the board yields 5 matches and returns null.
     */
    private List<BoardTriangle> findEmptyTriangleInBoard(Board board, Piece currentPiece) {
        List<BoardTriangle> triangles = new ArrayList<>();
        for (BoardTriangle bt : board.getCellList()) {
            for (PieceTriangle pt : currentPiece.getCellList()) {
                if (bt.getPieceId() == -1 && bt.in(pt)) {
                    triangles.add(bt);
                }
            }
        }
        //应保证每个块都能放进去
        if (triangles.size() == currentPiece.getCellList().size())
            return triangles;
        return null;
    }

    /**
     * Returns the first piece whose outline contains the point, or null; with pieces ordered front
     * to back, that is the topmost piece.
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
     * Builds a Region from the path clipped to its integer bounds and tests the point, so the test
     * follows the outline's shape rather than its bounding box.
     */
    public boolean inPathArea(Path path, int x, int y) {
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        return region.contains(x, y);
    }

    /**
     * Base for board cells and piece triangles. It holds three points, the closed path through
     * them, a center used for hit tests, and a direction (0 apex left, 1 apex right, as set by
     * initBoard and createTriangle). It also holds the id of the piece it belongs to or holds, −1
     * for none.
     */
    abstract class Triangle {
        private int direction;
        private float side;
        private float height;
        private PointF[] points;
        private Path path;
        private float centerX, centerY;
        private int pieceId;

        public Triangle() {
            direction = 0;
            points = new PointF[3];
            pieceId = -1;
        }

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

    class PieceTriangle extends Triangle {
    }

    /**
     * Board cell that adds a Region for point-in-triangle tests.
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
         * True when the other triangle's center, truncated to ints, lies inside this cell and both
         * triangles point the same way. The direction check stops an opposite-facing triangle
         * whose center falls in the cell from matching.
         */
        public boolean in(Triangle triangle) {
            return region.contains((int) triangle.centerX, (int) triangle.centerY) && this.getDirection() == triangle.getDirection();
        }
    }

    /**
     * Keeps its geometry in two forms that must stay in step: each triangle's points, path and
     * center, and the unioned outPath used for drawing and hit tests. Every transform applies the
     * same matrix to both forms. The shared Matrix m is overwritten by each operation.
     */
    class Piece {
        private List<PieceTriangle> cellList = new ArrayList<>();
        private Paint fillPaint;
        private Paint strokePaint;
        private int id;
        private Path outPath;
        Matrix m = new Matrix();
        private Paint centerPaint = PaintUtils.createStrokePaint(Color.BLACK, 1.0f);

        public Piece() {
            strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1.0f);
        }

        /**
         * Center of the outline's bounding box, not the centroid of its triangles; used for the
         * over-board test and as the pivot for rotation and flip.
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
         * Marks the given cells with this piece's id, then snaps the piece onto the grid. It finds
         * the piece triangle whose center lies in the first cell and translates the piece by the
         * difference between the two centers. Example: a cell center (350, 57.7) and a triangle
         * center (342, 60) shift the piece by (8, −2.3). Callers pass the non-null list from
         * findEmptyTriangleInBoard.
         */
        public void putInBoard(List<BoardTriangle> shadowTriangles) {
            for (BoardTriangle triangle : shadowTriangles) {
                triangle.setPieceId(id);
            }

            //拿第一个对齐即可
            BoardTriangle boardTriangle = shadowTriangles.get(0);
            PieceTriangle pieceTriangle = null;
            for (PieceTriangle pt : cellList) {
                if (boardTriangle.getRegion().contains((int) pt.getCenterX(), (int) pt.getCenterY())) {
                    pieceTriangle = pt;
                    break;
                }
            }
            if (pieceTriangle != null) {
                translate(boardTriangle.getCenterX() - pieceTriangle.getCenterX(), boardTriangle.getCenterY() - pieceTriangle.getCenterY());
            }
        }

        /**
         * Frees every board cell holding this piece's id, so the piece's old cells do not block
         * its new fit.
         */
        public void pickUp(Board board) {
            for (BoardTriangle triangle : board.getCellList()) {
                if (triangle.getPieceId() == this.id) {
                    triangle.setPieceId(-1);
                }
            }
        }

        /**
         * Moves all of the piece's geometry by (x, y); centers are recomputed from the moved
         * points and truncated to ints.
         */
        public void translate(float x, float y) {
            m.setTranslate(x, y);
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(m);
                for (PointF point : triangle.points) {
                    point.offset(x, y);
                }
                triangle.centerX = (int) ((triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3);
                triangle.centerY = (int) ((triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3);
            }
            outPath.transform(m);
        }

        /**
         * Fills and strokes only the outline, so the edges between the piece's own triangles are
         * not drawn.
         */
        public void draw(Canvas canvas) {
            canvas.drawPath(outPath, fillPaint);
            if (debug) {
                for (Triangle triangle : cellList) {
                    canvas.drawCircle(triangle.centerX, triangle.centerY, 4.0f, centerPaint);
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
         * Rotates by 60° about the bounding-box center. A 60° turn reverses which way an
         * equilateral triangle points, so each direction is toggled; otherwise BoardTriangle.in
         * would fail the direction check after an odd number of turns. Points are mapped through
         * the same matrix as the paths, and centers are recomputed as floats.
         */
        public void rotate() {
            PointF center = getCenter();
            m.setRotate(60, center.x, center.y);
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(m);
                triangle.setDirection(1 - triangle.getDirection());
                float[] values = new float[triangle.points.length * 2];
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF point = triangle.points[i];
                    values[i * 2] = point.x;
                    values[i * 2 + 1] = point.y;
                }
                Log.d(TAG, Arrays.toString(values));
                m.mapPoints(values);
                Log.d(TAG, Arrays.toString(values));

                for (int i = 0; i < triangle.points.length; i++) {
                    PointF point = triangle.points[i];
                    point.set(values[i * 2], values[i * 2 + 1]);
                }
                triangle.centerX = (triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3;
                triangle.centerY = (triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3;
            }
            outPath.transform(m);
        }

        /**
         * Mirrors about x = 0 with a −1 x scale, which also reverses each triangle's pointing
         * direction. That leaves the piece at negative x, so it is moved back by twice its new
         * center. Example: a piece centered at x 300 lands at −300 and is then shifted by 600 back
         * to 300.
         */
        public void flip() {
            m.setValues(new float[]{
                    -1, 0, 0,
                    0, 1, 0,
                    0, 0, 1,
            });
            for (Triangle triangle : cellList) {
                triangle.getPath().transform(m);
                triangle.setDirection(1 - triangle.getDirection());
                float[] values = new float[triangle.points.length * 2];
                for (int i = 0; i < triangle.points.length; i++) {
                    PointF point = triangle.points[i];
                    values[i * 2] = point.x;
                    values[i * 2 + 1] = point.y;
                }
                Log.d(TAG, Arrays.toString(values));
                m.mapPoints(values);
                Log.d(TAG, Arrays.toString(values));

                for (int i = 0; i < triangle.points.length; i++) {
                    PointF point = triangle.points[i];
                    point.set(values[i * 2], values[i * 2 + 1]);
                }
                triangle.centerX = (triangle.points[0].x + triangle.points[1].x + triangle.points[2].x) / 3;
                triangle.centerY = (triangle.points[0].y + triangle.points[1].y + triangle.points[2].y) / 3;
            }
            outPath.transform(m);
            PointF center = getCenter();
            translate(-center.x * 2, 0);
        }
    }

    /**
     * Holds the board's cells, their unioned outline for drawing, and a Region of that outline for
     * the over-board test; initBoard builds it.
     */
    class Board {
        private List<BoardTriangle> cellList;
        private Path path;
        private Region region;

        public Board() {
            cellList = new ArrayList<>();
        }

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

    private void showWinDialog() {

    }


}

/*
 * An Android screen for a grid-tiling puzzle. The player drags twelve five-cell pieces from a tray
 * onto a board, rotating and flipping them, until every open board cell is covered. The activity
 * keeps the chosen level's column count, row count and blocked-cell indices, and the inner
 * GameView reads them each time init rebuilds the board and tray. Touch handling moves the
 * selected piece, previews the board cells it would cover, snaps it onto them on release and marks
 * both piece and cells as held. A separate menu action draws a fixed printable sheet of piece
 * outlines onto a bitmap, saves it and opens a print preview screen.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.game.magicsquare.MatrixUtils;
import com.mirevik.calc.practice.BaseActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the puzzle view, the level menu and the print-page generator. Level state lives in fields
 * here so both the menu callback and the posted startup task can set it before calling
 * GameView.init.
 */
public class JigsawPuzzle5PActivity extends BaseActivity {

    private static final String TAG = JigsawPuzzle5PActivity.class.getSimpleName();

    /**
     * Labels shown in the level dialog. The chosen position is also used to index levels and
     * fixeds, so all three arrays must keep the same length and order.
     */
    private static final String[] levelNames = new String[]{
            "9x6",
            "9x9",
            "15x3",
            "12x6",
            "12x6",
            "9x6",
            "9x9",
            "9x9",
            "9x9",
            "9x9",
            "9x9",
            "12x6"
    };

    /**
     * Each entry is columns x rows: "9x6" splits into ws = 9 and hs = 6, which init uses as countX
     * = 9 and countY = 6.
     */
    private static final String[] levels = new String[]{
            "9x6",
            "9x9",
            "15x3",
            "12x6",
            "12x6",
            "9x6",
            "9x9",
            "9x9",
            "9x9",
            "9x9",
            "9x9",
            "12x6"
    };

    /**
     * Comma-separated blocked board cells per level, numbered row-major as y * columns + x. For
     * the first level, 9 columns wide, 33 is row 3 column 6 and 53 is row 5 column 8, so its nine
     * entries form a 3 by 3 block in the lower-right corner. An empty entry means no blocked
     * cells.
     */
    private static final String[] fixeds = {
            "33,34,35,42,43,44,51,52,53",
            "0,1,2,9,10,11,18,19,20,6,7,8,15,16,17,24,25,26,54,55,56,57,58,59,63,64,65,66,67,68,72,73,74,75,76,77",
            "",
            "9,10,11,21,22,23,33,34,35,36,37,38,39,40,41,48,49,50,51,52,53,60,61,62,63,64,65",
            "0,1,2,12,13,14,24,25,26,6,7,8,9,10,11,18,19,20,21,22,23,30,31,32,33,34,35",
            "3,4,5,12,13,14,21,22,23",
            "0,1,2,3,4,5,9,10,11,12,13,14,18,19,20,21,22,23,57,58,59,60,61,62,66,67,68,69,70,71,75,76,77,78,79,80",
            "3,4,5,6,7,8,12,13,14,15,16,17,21,22,23,24,25,26,30,31,32,33,34,35,39,40,41,42,43,44,48,49,50,51,52,53",
            "0,1,2,9,10,11,18,19,20,27,28,29,36,37,38,45,46,47,6,7,8,15,16,17,24,25,26,33,34,35,42,43,44,51,52,53",
            "0,1,2,9,10,11,18,19,20,6,7,8,15,16,17,24,25,26,54,55,56,63,64,65,72,73,74,60,61,62,69,70,71,78,79,80",
            "0,1,2,9,10,11,18,19,20,33,34,35,42,43,44,51,52,53,60,61,62,69,70,71,78,79,80,57,58,59,66,67,68,75,76,77",
            "36,37,38,39,40,41,42,43,44,48,49,50,51,52,53,54,55,56,60,61,62,63,64,65,66,67,68"};

    /**
     * Parsed form of the current fixeds entry, or null when that entry is empty; init reads it
     * through inArrays.
     */
    int[] fixedIndexes;

    /**
     * Column and row counts for the current level; these start values are replaced by the level 0
     * dimensions before the first init runs.
     */
    private int ws = 6;
    private int hs = 9;

    /**
     * Index into levelNames, levels and fixeds; it also preselects the current choice in the level
     * dialog.
     */
    private int currentLevel = 0;

    private GameView gameView;

    private String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_jigsaw_puzzle_5, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Level menu: a single-choice dialog preselected on the current level.
        if (id == R.id.action_level) {
            new AlertDialog.Builder(JigsawPuzzle5PActivity.this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames,
                            currentLevel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {

                                    // Dimensions and blocked cells are updated before
                                    // gameView.init, which reads ws, hs and fixedIndexes.
                                    // Reversing the order would rebuild the board with the
                                    // previous level's layout.
                                    currentLevel = which;
                                    String[] wh = levels[which].split("x");
                                    ws = Integer.parseInt(wh[0]);
                                    hs = Integer.parseInt(wh[1]);

                                    String fixedIndex = fixeds[which];
                                    // An empty entry (level 2, "15x3") leaves fixedIndexes null so
                                    // every board cell is playable.
                                    if (TextUtils.isEmpty(fixedIndex)) {
                                        fixedIndexes = null;
                                    } else {
                                        fixedIndexes = convert(fixedIndex.split(","));
                                    }

                                    gameView.init();

                                    dialog.dismiss();
                                }
                            }
                    ).create().show();
            return true;
        } else if (id == R.id.action_print) {
            genPrintPage();
            return true;
        } else if (id == R.id.action_next) {
            // Restarts the current level: init rebuilds every board cell, dropping held states,
            // and puts every piece back in the tray.
            gameView.init();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Parses each token as a decimal int, in order. A token with spaces or an empty item between
     * two commas throws NumberFormatException, so the fixeds strings must be plain digits and
     * commas.
     */
    private int[] convert(String[] split) {
        int[] ret = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            ret[i] = Integer.parseInt(split[i]);
        }

        return ret;
    }

    /**
     * Draws a fixed 1140 by 1620 pixel sheet with the title, a dashed decorative curve, twelve
     * numbered piece outlines on a 60-pixel grid, two images and a footer. It then saves the sheet
     * as PNG and opens it in the print preview screen. Apart from the title, nothing drawn depends
     * on the current level or piece positions.
     */
    private void genPrintPage() {
        float LINE_WIDTH = 3.0f;

        final Paint rectPaint = PaintUtils.createStrokePaint(Color.BLACK, 4.0f);
        rectPaint.setPathEffect(new DashPathEffect(new float[] { 10, 10}, 0));
        final Paint shadowPaint = PaintUtils.createStrokePaint(Color.LTGRAY, 1.0f);
        final Paint shapePaint = PaintUtils.createStrokePaint(Color.BLACK, LINE_WIDTH);
        final Paint holderPaint = PaintUtils.createFillPaint(Color.WHITE);

        // RGB_565 has no alpha channel, so the sheet is opaque; drawColor below fills it white.
        final Bitmap WHITE_PIC   = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(WHITE_PIC);

        // Base unit in pixels: the grid square size. The title baseline sits at 2 units (120) and
        // the title text size is 0.8 units (48).
        final float MAGIC = 60f;

        canvas.drawColor(Color.WHITE);

        TextPaint wordPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, MAGIC * 4 / 5);
        float xOffset = 240;
        canvas.save();
        // The title starts 240 pixels from the left edge; save and restore keep the shift confined
        // to this text.
        canvas.translate(xOffset, 0);
        canvas.drawText(title, 0, MAGIC * 2, wordPaint);
        canvas.restore();
        wordPaint.setColor(Color.BLACK);

        final Path path = new Path();
        // Quadratic curve from (60, 180) with control point (540, 240) to (1080, 120), drawn with
        // the dashed 10-on, 10-off rect paint.
        path.moveTo(MAGIC, 180);
        path.quadTo(540, 240, 1080, 120);
        canvas.drawPath(path, rectPaint);

        gameView.createData(0, 0);
        // Each row is one piece outline as x, y vertex pairs in grid units, traced with straight
        // lines and closed. The first row starts at (0, 0) and runs to (6, 0), (6, 4) and so on.
        // All vertices lie within 12 by 20 units, which at 60 pixels is 720 by 1200.
        int[][] points = {
                {0, 0, 6, 0, 6, 4, 4, 4, 4, 2, 2, 2, 2, 4, 0, 4},
                {6, 0, 12, 0, 12, 6, 10, 6, 10, 2, 6, 2},
                {0, 4, 2, 4, 2, 2, 4, 2, 4, 4, 6, 4, 6, 6, 4, 6, 4, 8, 2, 8, 2, 6, 0, 6},
                {6, 2, 10, 2, 10, 4, 8, 4, 8, 8, 4, 8, 4, 6, 6, 6},
                {8, 4, 10, 4, 10, 6, 12, 6, 12, 8, 10, 8, 10, 10, 6, 10, 6, 8, 8, 8},
                {0, 6, 2, 6, 2, 16, 0, 16},
                {2, 8, 6, 8, 6, 10, 4, 10, 4, 16, 2, 16},
                {10, 8, 12, 8, 12, 14, 10, 14, 10, 12, 6, 12, 6, 10, 10, 10},
                {4, 10, 6, 10, 6, 14, 8, 14, 8, 18, 6, 18, 6, 16, 4, 16},
                {6, 12, 10, 12, 10, 14, 12, 14, 12, 18, 10, 18, 10, 16, 8, 16, 8, 14, 6, 14},
                {0, 16, 6, 16, 6, 18, 4, 18, 4, 20, 0, 20},
                {8, 16, 10, 16, 10, 18, 12, 18, 12, 20, 4, 20, 4, 18, 8, 18},
        };
        // Four numbers per piece (left, top, right, bottom in grid units) give the box whose
        // centre receives that piece's number, so 12 boxes need 48 values. The first box, (2, 0)
        // to (4, 2), puts label 1 at grid point (3, 1).
        int[] boards = new int[]{
          2,0, 4,2, 10,0, 12,2,
          2,4, 4,6, 6,4, 8,6,
                8,6,10,8,
          0,10, 2,12,
                2,10,4,12,
                10,10,12,12,
          4,14,6,16,8,14,10,16,
          2,16,4,18,8,18,10,20
        };
        float gridWidth = MAGIC;
        // The drawing sits 210 pixels (3.5 units) from the left and 300 from the top. The 720 by
        // 1200 outline therefore spans x 210 to 930 and y 300 to 1500, above the footer line at
        // 1560.
        float boardOffsetX = MAGIC * 7 / 2;
        float boardOffsetY = 300;

        RectF[] boardRects = new RectF[12];

        canvas.save();
        canvas.translate(boardOffsetX, boardOffsetY);
        for (int i = 0; i < 12; i++) {
            int[] array = points[i];
            final Path path1 = new Path();
            // Vertices are scaled from grid units to pixels; the first pair starts the contour and
            // each later pair adds a straight edge.
            path1.moveTo(array[0] * gridWidth, array[1] * gridWidth);

            for (int j =2; j < array.length; j+= 2) {
                path1.lineTo(array[j] * gridWidth, array[j +1] * gridWidth);
            }

            path1.close();
            canvas.drawPath(path1, shapePaint);
        }
        for (int i = 0; i < 12; i++) {

            // Offset of piece i's box in boards; piece i is labelled i + 1.
            int idx = i * 4;
            RectF matrixRect = new RectF(boards[idx] * gridWidth, boards[idx + 1] * gridWidth, boards[idx + 2] * gridWidth, boards[idx + 3] * gridWidth);
            wordPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline comes from the helper for this box, and centre alignment places the
            // number at the box's horizontal centre.
            float baseline = PaintUtils.getBaselineY(matrixRect, wordPaint);
            boardRects[i] = matrixRect;
            canvas.drawText(String.valueOf(i + 1), matrixRect.centerX(), baseline, wordPaint);
        }

        // Ends the board translation so the images and footer below use sheet coordinates.
        canvas.restore();

        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.img_palette);
        // A 120-pixel square image near the upper right, beside the end of the curve.
        drawable1.setBounds(900, 180, 1020, 300);
        drawable1.draw(canvas);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // A 60-pixel logo at the left of the footer strip, between y 1560 and 1620.
        drawable2.setBounds(120, 1560, 180, 1620);
        drawable2.draw(canvas);

        // A dashed divider across the full width marks the top of the footer strip.
        canvas.drawLine(0, 1560.0f, 1140.0f, 1560.0f, rectPaint);

        wordPaint.setTextScaleX(1.0f);
        // Footer text is 24 pixels (0.4 units), right-aligned so it ends at x 720, with its
        // baseline 30 pixels below the divider.
        wordPaint.setTextSize(0.40f * MAGIC);
        wordPaint.setTextAlign(Paint.Align.RIGHT);
        final String string = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(string, 720, 1560 + MAGIC / 2.0f, wordPaint);

        ShareUtils shareUtils = new ShareUtils();
        // Saves through the share helper and passes the returned Uri to the print screen as the
        // "imageUri" extra; the screen opens with a slide-left transition.
        Uri uri = shareUtils.saveImage(this, WHITE_PIC, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jigsaw_puzzle8x8);

        Intent intent = getIntent();
        // The title comes from the "name" extra, with a fixed English label as fallback. It is
        // also printed at the top of the print sheet.
        title = intent.getStringExtra("name");
        if (title == null) {
            title = "Jigsaw Puzzle";
        }

        setToolbarTitle(title);

        ((TextView)findViewById(R.id.tv_tip)).setText(R.string.jigsaw_puzzle_5p_tip);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // The view is created in code and inserted at child index 1. Its id is required for the
        // ConstraintSet calls that follow.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        int menuHeight = getResources().getDimensionPixelOffset(R.dimen.dp80);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        // init subtracts these paddings when sizing cells, so the board keeps a 16 dp margin on
        // each side.
        gameView.setPadding(padding, padding, padding, padding);

        // The current layout constraints are cloned first so only the game view's constraints are
        // added. With MATCH_CONSTRAINT, the four connections size the view to fill the space below
        // the tip text.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        // Deferred with post because init sizes everything from getWidth and getHeight, which are
        // still zero during onCreate. Level 0 is loaded here the same way the level dialog loads a
        // choice.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                currentLevel = 0;
                String[] wh = levels[currentLevel].split("x");
                ws = Integer.parseInt(wh[0]);
                hs = Integer.parseInt(wh[1]);
                String fixedIndex = fixeds[currentLevel];
                if (TextUtils.isEmpty(fixedIndex)) {
                    fixedIndexes = null;
                } else {
                    fixedIndexes = convert(fixedIndex.split(","));
                }
                gameView.init();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-right pair, the reverse direction of the slide-left transition
        // used when opening the print screen.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Uses the logical density. For example, density 2 gives
     * 16 dp -> 16 * 2 = 32 px. dp 0 is always 0.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    private Path createPath(int xCount, int yCount, int... positions) {
        return new Path();
    }

    /**
     * Custom view holding the whole game state: board cells, the piece list, the selected piece
     * and the preview cells. The order of blockList matters: index 0 is the topmost piece, drawn
     * last and hit-tested first.
     */
    class GameView extends View {

        /**
         * Piece colours indexed by id - 1. createBlock looks them up, so piece ids must stay
         * between 1 and 13.
         */
        private final int[] blockColors = new int[13];

        private Board board;

        /**
         * Holds both tray pieces and placed pieces; toFront and toEnd reorder it to change drawing
         * and hit-test priority.
         */
        private List<Block> blockList = new ArrayList<>();

        private float drawWidth;
        private float drawHeight;
        /**
         * False until the first init. onDraw draws nothing before then, because init creates the
         * paints and the board.
         */
        boolean inited = false;
        /**
         * Side length of one cell in pixels, set by init and used for every piece and board
         * rectangle.
         */
        private float perLength;
        private TextPaint winPaint;
        private Paint winMaskPaint;
        private Rect maskRect;
        /**
         * Set on touch release when every free cell is held. It turns on the overlay, and the view
         * stays disabled until init clears it.
         */
        private boolean isWin = false;
        /**
         * Id of the selected piece, or -1 when none. ACTION_MOVE acts only while this is above 0,
         * and piece ids start at 1.
         */
        private int currentBlockId;
        private Block currentBlock;
        /**
         * Last touch position. Each move event shifts the piece by the difference from this point
         * and then replaces it.
         */
        private float x0;
        private float y0;
        private Paint paintBoardLine;
        /**
         * Board cells the dragged piece would cover if released now, in the same order as the
         * piece's cells. The list is empty when the piece is off the board or any target cell is
         * blocked or already held.
         */
        private List<Cell> boardShadowCells = new ArrayList<>();
        private Paint paintBlockLine;
        private Paint paintCellBGShadow;
        private Paint paintBoardShadowCell;
        private ControlView controlView;
        private Paint paintCellBG;
        private Paint paintCellLine;
        /**
         * True when a drag should move the selected piece; false when the gesture began on a
         * control button or the strip under the piece.
         */
        private boolean moveMode = true;
        private float smallLineY;
        private float boardOffsetX;
        private float boardOffsetY;
        private Paint holdCellPaint;
        private Paint holdCellFixFillPaint;
        /**
         * Column and row counts copied from the activity in init, which replaces these start
         * values.
         */
        private int countX = 4;
        private int countY = 5;
        private Paint holdBlockLinePaint;

        public GameView(Context context) {
            super(context);

            blockColors[0] = Color.rgb(170, 0, 255);
            blockColors[1] = Color.rgb( 0,  85,  255);
            blockColors[2] = Color.rgb(255, 255,  0  );
            blockColors[3] = Color.rgb(255, 153,  0  );
            blockColors[4] = Color.rgb(0, 153, 0  );
            blockColors[5] = Color.rgb(0, 255,   0  );
            blockColors[6] = Color.rgb(255, 0, 0);

            blockColors[7] = Color.rgb(0, 204, 255);
            blockColors[8] = Color.rgb(255, 153, 194);
            blockColors[9] = Color.rgb(173, 153, 255);
            blockColors[10] = Color.rgb(153, 102, 51);
            blockColors[11] = Color.rgb(102, 102, 102);
            blockColors[12] = Color.rgb(172, 102, 102);
        }

        /**
         * Builds the twelve pieces with their cells at one shared offset, so they overlap, and
         * leaves blockList untouched. The same shapes and ids appear in init.
         */
        private List<Block> createData(float offsetX, float offsetY) {
            List<Block> list = new ArrayList<>();
            list.add(createBlock(offsetX, offsetY, 1, 5,1, 0, 1, 2, 3, 4));
            list.add(createBlock(offsetX, offsetY, 2, 4, 2, 0, 2, 4, 6, 7));
            list.add(createBlock(offsetX, offsetY, 2, 4, 3, 0, 2, 3, 4, 6));
            list.add(createBlock(offsetX, offsetY, 2, 4, 4, 1, 2, 3, 4, 6));
            list.add(createBlock(offsetX, offsetY, 2, 3, 5, 0, 1, 2, 3, 4));
            list.add(createBlock(offsetX, offsetY, 2, 3, 6, 0, 1, 2, 4, 5));
            list.add(createBlock(offsetX, offsetY, 3, 3, 7, 0, 1, 2, 4, 7));
            list.add(createBlock(offsetX, offsetY, 3, 3, 8, 0, 1, 4, 5, 7));
            list.add(createBlock(offsetX, offsetY, 3, 3, 9, 0, 1, 4, 7, 8));
            list.add(createBlock(offsetX, offsetY, 3, 3, 10, 1, 3, 4, 5, 7));
            list.add(createBlock(offsetX, offsetY, 3, 3, 11, 0, 1, 2, 3, 6));
            list.add(createBlock(offsetX, offsetY, 3, 3, 12, 1, 2, 3, 4, 6));

            return list;
        }

        /**
         * Must run after layout, since sizes come from the view's width and height. It recomputes
         * cell size, board position and paints, then recreates every tray piece and board cell,
         * which discards held state from the previous game.
         */
        void init() {

            countY = JigsawPuzzle5PActivity.this.hs;
            countX = JigsawPuzzle5PActivity.this.ws;

            // Compares the available area's aspect ratio with the board's. A wider area is limited
            // by height, otherwise by width, and the divisor is at least 12 so a small board still
            // uses cells sized for twelve. Example: 1000 by 1500 pixels available for a 9 by 6
            // board gives 0.67, which is not above 1.5, so perLength = 1000 / 12 = 83.3.
            if (1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / (getHeight() - getPaddingTop() - getPaddingBottom())
                    > 1.0f * countX / countY
            ) {
                perLength = 1.0f * (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(countY, 12);
            } else {
                perLength = 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / Math.max(countX, 12);
            }
            // With perLength 83.3, a 9 by 6 board is 750 by 500 pixels.
            drawWidth = countX * perLength;
            drawHeight = countY * perLength;
            smallLineY = getPaddingTop() +  drawHeight + getPaddingBottom();
            // Centres the board within at least 12 columns. With 9 columns and perLength 83.3, the
            // offset is padding + 1.5 * 83.3 = padding + 125.
            boardOffsetX = getPaddingStart() + (Math.max(countX, 12) - countX) / 2.0f * perLength;
            // The board sits flush with the top padding.
            boardOffsetY = getPaddingTop() + 0 * perLength;

            board = new Board();
            board.rect = new RectF(
                    boardOffsetX,
                    boardOffsetY,
                    boardOffsetX + drawWidth,
                    boardOffsetY + drawHeight
            );

            // drawRect is the board rectangle grown by a 3 dp border on every side.
            int borderWidth = getResources().getDimensionPixelOffset(R.dimen.dp3);
            board.drawRect = new RectF(
                    boardOffsetX - borderWidth,
                    boardOffsetY - borderWidth,
                    boardOffsetX + drawWidth + borderWidth,
                    boardOffsetY + drawHeight + borderWidth
            );

            paintCellBGShadow = PaintUtils.createFillPaint(blockColors[0]);
            paintCellBG = PaintUtils.createFillPaint(blockColors[0]);
            paintCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            paintBlockLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            PaintUtils.addBlurMask(paintBlockLine, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), BlurMaskFilter.Blur.SOLID);
            paintBoardLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            paintBoardShadowCell = PaintUtils.createFillPaint(Color.BLUE);
            holdCellPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
            holdCellFixFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            holdBlockLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            // A new ControlView gets fresh button drawables here, which brings back the buttons
            // that isWin clears.
            controlView = new ControlView();
            controlView.rotateButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_rotate_90_degrees_ccw_black_24dp);
            controlView.flipButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_black_24dp);

            // Win text size is one sixth of the view width; the mask covers the whole view.
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, getWidth() / 6f);
            PaintUtils.addShadow(winPaint, 16, 16, 16, ContextCompat.getColor(getContext(), R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            maskRect = new Rect(0, 0, getWidth(), getHeight());

            // Tray layout: pieces are spaced 1.5 cells apart horizontally in two rows, the tall
            // ones starting 7 cells below the top padding and the 3 by 3 ones at 10. The x
            // positions do not include the left padding.
            blockList.clear();
            blockList.add(createBlock(0 * perLength, getPaddingTop() + 7 * perLength, 1, 5,1, 0, 1, 2, 3, 4));
            blockList.add(createBlock(1.5f * perLength, getPaddingTop() + 7 * perLength, 2, 4, 2, 0, 2, 4, 6, 7));
            blockList.add(createBlock(3 * perLength, getPaddingTop() + 7 * perLength, 2, 4, 3, 0, 2, 3, 4, 6));
            blockList.add(createBlock(4.5f * perLength, getPaddingTop() + 7 * perLength, 2, 4, 4, 1, 2, 3, 4, 6));
            blockList.add(createBlock(6 * perLength, getPaddingTop() + 7 * perLength, 2, 3, 5, 0, 1, 2, 3, 4));
            blockList.add(createBlock(7.5f * perLength, getPaddingTop() + 7 * perLength, 2, 3, 6, 0, 1, 2, 4, 5));
            blockList.add(createBlock(0 * perLength, getPaddingTop() + 10 * perLength, 3, 3, 7, 0, 1, 2, 4, 7));
            blockList.add(createBlock(1.5f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 8, 0, 1, 4, 5, 7));
            blockList.add(createBlock(3 * perLength, getPaddingTop() + 10 * perLength, 3, 3, 9, 0, 1, 4, 7, 8));
            blockList.add(createBlock(4.5f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 10, 1, 3, 4, 5, 7));
            blockList.add(createBlock(6 * perLength, getPaddingTop() + 10 * perLength, 3, 3, 11, 0, 1, 2, 3, 6));
            blockList.add(createBlock(7.5f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 12, 1, 2, 3, 4, 6));

            // The outline path becomes the union of every free cell's square, so blocked cells
            // appear as gaps in the outline.
            board.path = new Path();
            // board init
            board.cells = new ArrayList<>(countY * countX);
            // Cells are added row by row, so a cell's list position equals y * countX + x, the
            // same numbering the fixeds strings use.
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    BoardCell cell = new BoardCell();
                    cell.indexX = x;
                    cell.indexY = y;
                    cell.rect = new RectF(
                            x * perLength + boardOffsetX,
                            y * perLength + boardOffsetY,
                            (x + 1) * perLength + boardOffsetX,
                            (y + 1) * perLength + boardOffsetY
                    );
                    if (inArrays(y * countX + x, fixedIndexes)) {
                        cell.fixed = true;
                    } else {
                        cell.fixed = false;
                        Path path0 = new Path();
                        path0.addRect(cell.rect, Path.Direction.CCW);
                        board.path.op(path0, Path.Op.UNION);
                    }
                    board.cells.add(cell);
                }
            }

            // Re-enables touch, which a win turned off, and clears the win flag before redrawing.
            inited = true;
            setEnabled(true);
            isWin = false;
            invalidate();
        }

        /**
         * Linear membership test. A null array means no blocked cells and returns false.
         */
        private boolean inArrays(int i, int[] fixedIndexes) {
            if (fixedIndexes == null) {
                return false;
            }

            for (int fixedIndex : fixedIndexes) {
                if (i == fixedIndex) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Draw order sets the layering: preview cells, free board cells, the board outline, placed
         * pieces as outlines, loose pieces filled, the control buttons, and the win overlay on
         * top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (inited) {
                canvas.save();

                canvas.translate(boardOffsetX, boardOffsetY);

                {
                    canvas.restore();

                    // The preview uses the selected piece's colour at alpha 0x64, about 39 percent
                    // opacity.
                    if (currentBlock != null && boardShadowCells.size() > 0) {
                        int color = currentBlock.color;
                        color = Color.argb(0x64, Color.red(color), Color.green(color), Color.blue(color));
                        paintBoardShadowCell.setColor(color);
                        for (Cell cell : boardShadowCells) {
                            canvas.drawRect(cell.rect, paintBoardShadowCell);
                        }
                    }
                    canvas.save();
                    for (BoardCell cell : board.cells) {
                        // Blocked cells are skipped entirely, leaving them blank inside the board.
                        if (cell.fixed) {
                            continue;
                        }
                        // Cells under a placed piece are filled light grey; the others get only a
                        // thin outline.
                        if (cell.hold) {
                            canvas.drawRect(cell.rect, holdCellPaint);
                        } else {
                            canvas.drawRect(cell.rect, paintCellLine);
                        }
                    }
                    canvas.drawPath(board.path, paintBoardLine);

                    // Placed pieces are drawn as outlines only, over their grey cells.
                    for (Block block : blockList) {
                        if (block.hold) {
                            canvas.drawPath(block.path, paintBlockLine);
                        }
                    }

                    // Walks the list backwards so index 0, the piece most recently brought to the
                    // front, is painted last and ends up on top. The selected piece also gets a
                    // bold outline.
                    for (int i = blockList.size() - 1; i >= 0; i--) {
                        Block block = blockList.get(i);
                        if (!block.hold) {
                            paintCellBGShadow.setColor(block.color);
                            canvas.drawPath(block.path, paintCellBGShadow);
                            if (block.id == currentBlockId) {
                                canvas.drawPath(block.path, paintBlockLine);
                            }
                        }
                    }

                    // Buttons appear only while a piece is selected. isWin nulls both drawables,
                    // so they disappear after a win.
                    if (currentBlock != null && controlView.rotateButton != null && controlView.flipButton != null) {
                        controlView.rotateButton.draw(canvas);
                        controlView.flipButton.draw(canvas);
                    }

                    canvas.restore();

                    if (isWin) {
                        // Equals mid-height minus half of (top + bottom) from the font metrics,
                        // which are negative above the baseline and positive below, when top
                        // outweighs bottom. This places the text's vertical middle at the view's
                        // middle.
                        float winTextBaseline = (getHeight() + Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top))/ 2f;
                        canvas.drawRect(maskRect, winMaskPaint);
                        canvas.drawText("Good!", getWidth() / 2f, winTextBaseline, winPaint);
                    }
                }
            }
        }

        /**
         * Overridden so onTouchEvent can report a tap that missed the control buttons as a click
         * for accessibility services.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Three phases share x0, y0, moveMode and the selection. Down picks a piece or a button,
         * move drags the piece and updates the preview, and up handles button taps, snaps the
         * piece and checks for a win. Every event is consumed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After a win the view is disabled, but events are still consumed so nothing
            // underneath reacts.
            if (!isEnabled()) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x0 = event.getX();
                    y0 = event.getY();
                    moveMode = true;

                    // A press on a button of the selected piece keeps the selection and turns off
                    // dragging, so the tap is handled on release instead of moving the piece.
                    if (currentBlock != null && controlView.touch((int) x0, (int) y0)) {
                        moveMode = false;
                    } else if (getCurrentBlock()) {
                        showControlView();
                        moveMode = true;
                    }

                    if (currentBlock != null) {
                        // Picking up a placed piece frees its board cells first. This must happen
                        // before the piece moves, because the cells are found from the piece's
                        // current position.
                        if (currentBlock.hold) {
                            setBoardCellHoldState(false);
                            currentBlock.hold = false;
                        }

                        // region is the exact piece shape, not its bounding box, so presses in the
                        // gaps of an L or T shape fall through to the next checks.
                        if (currentBlock.region.contains((int) x0, (int) y0)) {
                            moveMode = true;
                            if (blockEnterBoard()) {
                                findShadowCells();
                            }

                        } else if (currentBlock.controlViewRect.contains((int) x0, (int) y0)) {
                            moveMode = false;

                        } else {

                            // A press outside the selected piece may select another one; otherwise
                            // the selection is cleared.
                            if (getCurrentBlock()) {
                                showControlView();
                                if (blockEnterBoard()) {
                                    findShadowCells();
                                }
                            } else {
                                currentBlockId = -1;
                                currentBlock = null;
                            }
                        }
                    }

                    invalidate();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // The move is incremental: each event shifts the piece by the distance since
                    // the previous event, then stores the new position as the reference.
                    if (currentBlockId > 0) {
                        if (moveMode) {
                            float x = event.getX();
                            float y = event.getY();
                            currentBlock.move(x - x0, y - y0, (int)perLength);
                            x0 = x;
                            y0 = y;
                        }

                        // The preview is refreshed only while every cell centre is on the board;
                        // otherwise it is emptied so release does not snap.
                        if (blockEnterBoard()) {
                            findShadowCells();
                            if (currentBlock != null && currentBlock.hold) {
                                setBoardCellHoldState(false);
                                currentBlock.hold = false;
                            }
                        } else {
                            boardShadowCells.clear();
                        }
                    }

                    showControlView();
                    invalidate();
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    x0 = event.getX();
                    y0 = event.getY();
                    // controlView.click runs rotate or flip and returns true when the release
                    // lands on a button; any other release counts as a plain click.
                    if (currentBlock != null && !controlView.click((int) x0, (int) y0)) {
                        performClick();
                    }

                    // align to shadow cell
                    if (currentBlock != null && moveMode) {
                        if (boardShadowCells.size() > 0) {
                            float dx = boardShadowCells.get(0).rect.centerX() - currentBlock.cells.get(0).rect.centerX();
                            float dy = boardShadowCells.get(0).rect.centerY() - currentBlock.cells.get(0).rect.centerY();
                            currentBlock.move(dx, dy, (int)perLength);
                        }
                        align(currentBlock);
                        showControlView();
                    }

                    // The preview is cleared on every release, so the next drag must build a new
                    // one.
                    boardShadowCells.clear();

                    // The win check runs after each release; a win disables the view until init
                    // runs again.
                    isWin = isWin();
                    if (isWin) {
                        setEnabled(false);
                        Log.d(TAG, "win!");
                    }
                    invalidate();
                    return true;
            }

            return true;
        }

        /**
         * Hit-tests pieces from index 0, so the topmost piece under the press wins even when
         * pieces overlap. The hit piece moves to index 0, which is why blockList.get(0) returns
         * it. With no hit, both selection fields are cleared and false is returned.
         */
        private boolean getCurrentBlock() {
            for (Block block : blockList) {
                if (block.region.contains((int) x0, (int) y0)) {
                    toFront(block);
                    currentBlockId = block.id;
                    Log.d(TAG, "" + currentBlockId);
                    currentBlock = blockList.get(0);
                    return true;
                }
            }
            currentBlock = null;
            currentBlockId = -1;
            return false;
        }

        /**
         * Shared by piece and board cells: the grid position inside the piece box or board, and
         * the cell's square in view pixels.
         */
        abstract class Cell {
            int indexX;
            int indexY;
            RectF rect;
        }

        /**
         * One piece. numberArray is yCount rows by xCount columns, holding the id in filled
         * positions and 0 elsewhere. cells, path and region describe the same shape in view pixels
         * and must be moved together. hold means the piece sits on the board and its cells are
         * marked held.
         */
        class Block {
            private int id;
            private int xCount;
            private int yCount;

            private List<BlockCell> cells;
            private int[][] numberArray;
            private Path path;
            private RectF controlViewRect;
            private Region region;

            private boolean hold = false;

            int color;

            /**
             * Translates the outline, each cell rectangle and the button strip by the same offset.
             * It then rebuilds region from the moved outline, clipped to the outline's bounds
             * truncated to whole pixels.
             */
            public void move(float dx, float dy, int perLength) {
                Matrix matrix = new Matrix();
                matrix.postTranslate(dx, dy);
                path.transform(matrix);
                for (Cell cell : cells) {
                    cell.rect.offset(dx, dy);
                }
                RectF rectF = new RectF();
                path.computeBounds(rectF, true);
                region = new Region();
                region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                controlViewRect.offset(dx, dy);
            }
        }

        /**
         * cells are row-major, rect is the play area used for on-board tests, drawRect adds a
         * border, and path outlines the free cells.
         */
        class Board {
            private List<BoardCell> cells;
            private RectF rect;
            private RectF drawRect;
            private Path path;
        }

        class BlockCell extends Cell {
        }


        /**
         * fixed cells stay blocked for the whole level. hold marks a cell covered by a placed
         * piece; align sets it, and it is cleared when that piece is picked up.
         */
        class BoardCell extends Cell {
            private boolean hold = false;
            private boolean fixed = false;
        }

        /**
         * The two buttons for the selected piece, positioned by showControlView. touch only tests
         * a point, while click also performs the action, and both expect the drawables to be set.
         */
        class ControlView {
            Drawable rotateButton;
            Drawable flipButton;

            public boolean touch(int x, int y) {
                return rotateButton.getBounds().contains(x, y) || flipButton.getBounds().contains(x, y);
            }

            public boolean click(int x, int y) {
                if (rotateButton.getBounds().contains(x, y)) {
                    Log.d(TAG, "rotateButton Click");
                    rotateCCW90();
                    return true;
                } else if (flipButton.getBounds().contains(x, y)) {
                    Log.d(TAG, "flipButton Click");
                    flipLeftRightBlock();
                    return true;
                }

                return false;
            }
        }

        /**
         * Turns row-major indices within an xCount by yCount box into a piece, with index i at
         * column i % xCount and row i / xCount. For id 4 in a 2 by 4 box, indices 1, 2, 3, 4 and 6
         * give cells (1,0), (0,1), (1,1), (0,2) and (0,3). Each cell square is unioned into the
         * outline path. An index of xCount * yCount or more throws ArrayIndexOutOfBoundsException.
         */
        public Block createBlock(float offsetX0, float offsetY0, int xCount, int yCount, int id, int... filled) {
            Block block = new Block();
            block.id = id;
            block.xCount = xCount;
            block.yCount = yCount;
            block.cells = new ArrayList<>();
            block.path = new Path();
            int[][] numberArray = new int[yCount][xCount];
            for (int i : filled) {
                int x = i % xCount;
                int y = i / xCount;
                numberArray[y][x] = id;
                BlockCell cell = new BlockCell();
                cell.indexX = x;
                cell.indexY = y;
                cell.rect = new RectF(
                        x * perLength + offsetX0,
                        y * perLength + offsetY0,
                        (x + 1) * perLength + offsetX0,
                        (y + 1) * perLength + offsetY0
                );
                block.cells.add(cell);
                Path path2 = new Path();
                path2.addRect(cell.rect, Path.Direction.CCW);
                block.path.op(path2, Path.Op.UNION);
            }
            block.numberArray = numberArray;
            // The colour comes from id - 1, so id must be between 1 and 13.
            block.color = blockColors[id - 1];

            RectF rectF = new RectF();
            block.path.computeBounds(rectF, true);
            block.region=new Region();
            // region mirrors the path for hit-testing; its clip is the path's bounds truncated to
            // whole pixels.
            block.region.setPath(block.path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            // The button strip is two cells wide and one tall, directly under the box at its left
            // edge.
            block.controlViewRect = new RectF(offsetX0, offsetY0 + yCount * perLength, offsetX0 + 2 * perLength, offsetY0 + (yCount + 1) * perLength);

            return block;
        }

        /**
         * Index 0 is drawn last and hit-tested first, so this raises the piece to the top.
         */
        private void toFront(Block block) {
            blockList.remove(block);
            blockList.add(0, block);
        }

        /**
         * Sends a placed piece to the bottom of the stack and makes it the selection, so loose
         * pieces above it are hit first.
         */
        private void toEnd(Block block) {
            blockList.remove(block);
            blockList.add(block);
            currentBlock = block;
            currentBlockId = block.id;
        }

        /**
         * True when every cell centre of the selected piece lies inside the board rectangle.
         * Blocked cells count as inside; findShadowCells rejects them later.
         */
        private boolean blockEnterBoard() {
            for (Cell cell : currentBlock.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Same test for any given piece, used by align.
         */
        private boolean blockEnterBoard(Block block) {
            for (Cell cell : block.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Maps each piece cell to the board cell containing its centre, in piece-cell order. One
         * blocked or held target empties the list and stops, so a partial preview is never shown.
         * RectF.contains includes the left and top edges but not the right and bottom, so a centre
         * on a shared edge matches one cell.
         */
        private void findShadowCells() {
            boardShadowCells.clear();
            for (Cell cell3 : currentBlock.cells) {
                for (BoardCell cell : board.cells) {
                    if (cell.rect.contains(cell3.rect.centerX(), cell3.rect.centerY())) {
                        if (cell.fixed || cell.hold) {
                            boardShadowCells.clear();
                            return;
                        } else {
                            boardShadowCells.add(cell);
                        }
                    }
                }
            }
        }

        /**
         * Sets hold on the board cells under the selected piece's cell centres. When called with
         * false, the piece must still be where it was placed.
         */
        private void setBoardCellHoldState(boolean hold) {
            for (Cell cell3 : currentBlock.cells) {
                for (BoardCell cell : board.cells) {
                    if (cell.rect.contains(cell3.rect.centerX(), cell3.rect.centerY())) {
                        cell.hold = hold;
                    }
                }
            }
        }

        /**
         * Places the two 0.75-cell buttons under the selection's bounding box: rotate at its left
         * edge, flip one cell further right. With perLength 80, left 200 and bottom 600, rotate
         * spans x 200 to 260 and flip x 280 to 340, both from y 600 to 660.
         */
        private void showControlView() {
            if (currentBlock != null) {
                Rect bound = currentBlock.region.getBounds();
                controlView.rotateButton.setBounds(
                        bound.left,
                        bound.bottom,
                        (int) (bound.left + perLength * 0.75f),
                        (int) (bound.bottom + perLength * 0.75f)
                );
                controlView.flipButton.setBounds(
                        (int) (bound.left + perLength),
                        bound.bottom,
                        (int) (bound.left + perLength + perLength * 0.75f),
                        (int) (bound.bottom + perLength * 0.75f)
                );
            }
        }

        /**
         * Writes the mirrored grid into a same-sized array, lists the filled positions row-major,
         * builds a new piece from them at the origin and moves it to the old bounding box's
         * top-left corner. The new piece keeps the id, and with it the colour, and starts
         * unplaced. It replaces index 0, where toFront has just put the selected piece.
         */
        private void flipLeftRightBlock() {
            toFront(currentBlock);
            int rows = currentBlock.yCount;
            int columns = currentBlock.xCount;
            int[][] data = new int[rows][columns];
            MatrixUtils.horizontalMirror(currentBlock.numberArray, data);
            currentBlock.numberArray = data;

            List<Integer> cells = new ArrayList<>();
            for (int y = 0; y < data.length; y++) {
                for (int x = 0; x < data[y].length; x++) {
                    if (data[y][x] > 0) {
                        cells.add(y * data[y].length + x);
                    }
                }
            }
            int[] cellI = new int[cells.size()];
            for (int y = 0; y < cells.size(); y++) {
                cellI[y] = cells.get(y);
            }
            int xCount = currentBlock.xCount;
            int yCount = currentBlock.yCount;
            float left = currentBlock.region.getBounds().left;
            float top = currentBlock.region.getBounds().top;
            Log.d(TAG, MessageFormat.format("offsetX : {0}", left));
            Block block2 = createBlock(0, 0, xCount, yCount, currentBlock.id, cellI);
            block2.move(left, top, (int)perLength);
            blockList.set(0, block2);
            currentBlock = blockList.get(0);

            showControlView();

        }

        /**
         * Works like the flip, but the rotated grid has its dimensions swapped, so a 2 by 4 box
         * becomes 4 by 2. Keeping the bounding box's top-left corner fixed makes the piece turn
         * about that corner: a 1 by 5 bar at (x, y) becomes a 5 by 1 bar starting at the same
         * point.
         */
        private void rotateCCW90() {
            toFront(currentBlock);
            int rows = currentBlock.xCount;
            int columns = currentBlock.yCount;
            int[][] data = new int[rows][columns];
            MatrixUtils.rotateClockwise90(currentBlock.numberArray, data);
            currentBlock.numberArray = data;

            List<Integer> cells = new ArrayList<>();
            for (int y = 0; y < data.length; y++) {
                for (int x = 0; x < data[y].length; x++) {
                    if (data[y][x] > 0) {
                        cells.add(y * data[y].length + x);
                    }
                }
            }
            int[] cellI = new int[cells.size()];
            for (int y = 0; y < cells.size(); y++) {
                cellI[y] = cells.get(y);
            }
            int xCount = currentBlock.yCount;
            int yCount = currentBlock.xCount;
            float left = currentBlock.region.getBounds().left;
            float top = currentBlock.region.getBounds().top;
            Block block2 = createBlock(0, 0, xCount, yCount, currentBlock.id, cellI);
            block2.move(left, top, (int)perLength);
            blockList.set(0, block2);
            currentBlock = blockList.get(0);

            showControlView();
        }

        private void alignAll() {
            for (Block block : blockList) {
                align(block);
            }
        }

        /**
         * Places a piece only when all its cell centres are on the board and no board cell beneath
         * is blocked or held; otherwise it changes nothing. It does not move the piece, so the
         * release handler snaps first.
         */
        private void align(Block block) {
            if (blockEnterBoard(block)) {
                List<BoardCell> allShadowCells = new ArrayList<>();
                for (Cell cell3 : block.cells) {
                    for (BoardCell cell : board.cells) {
                        if (cell.rect.contains(cell3.rect.centerX(), cell3.rect.centerY())) {
                            allShadowCells.add(cell);
                        }
                    }
                }

                // align only if every covered cell is free
                for (BoardCell shadowCell : allShadowCells) {
                    if (shadowCell.fixed || shadowCell.hold) {
                        return;
                    }
                }

                for (BoardCell shadowCell : allShadowCells) {
                    shadowCell.hold = true;
                }

                // Marking the piece placed also moves it to the bottom of the stack and selects
                // it.
                block.hold = true;
                toEnd(block);

            }
        }

        /**
         * Reports a win when no free cell is left unheld, so a level with no free cells counts as
         * won at once. Clearing the button drawables hides them on the win screen.
         */
        private boolean isWin() {
            for (BoardCell cell : board.cells) {
                if (!cell.fixed && !cell.hold) {
                    return false;
                }
            }
            controlView.rotateButton = null;
            controlView.flipButton = null;
            return true;
        }
    }
}

/*
 * Runs a jigsaw game on Android in which twelve five-cell blocks, each built from a small
 * occupancy mask, are dragged from a tray onto a rectangular board. The size of that board and its
 * blocked cells come from the chosen level. The activity keeps the level state in ws, hs and
 * fixedIndexes, and GameView.init reads these fields to rebuild the board and the tray, so every
 * change of level has to be followed by init. Touches flow through GameView.onTouchEvent: a press
 * picks and raises a block, a move drags it and previews its target board cells, and a release
 * snaps it onto those cells, marks them held and checks whether every non-fixed cell is covered. A
 * menu action can also render a printable sheet as a bitmap and pass the saved image's URI to
 * PrintTemplateActivity.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public class JigsawPuzzle5Activity extends BaseActivity {
    private static final String TAG = JigsawPuzzle5Activity.class.getSimpleName();
    /**
     * These labels are shown in the level dialog, and entry i lines up with levels[i] and
     * fixeds[i], so the three arrays must keep the same length and order.
     */
    private static final String[] levelNames = {
            "5x4",
            "5x5",
            "6x5",
            "8x5",
            "10x6",
            "8x8-4(1)",
            "8x8-4(2)",
            "8x8-4(3)",
            "8x8-4(4)",
            "8x8-4(5)",
            "8x8-4(6)",
    };
    /**
     * Holds the board size for each level as width, then "x", then height; the dialog splits on
     * "x", so "10x6" gives ws 10 and hs 6.
     */
    private static final String[] levels = {
            "5x4",
            "5x5",
            "6x5",
            "8x5",
            "10x6",
            "8x8",
            "8x8",
            "8x8",
            "8x8",
            "8x8",
            "8x8",
    };
    /**
     * Lists the board cells that start out blocked, as comma-separated indexes read as row * width
     * + column; on an 8x8 board, 27 is row 3, column 3. An empty string means the level has no
     * fixed cells.
     */
    private static final String[] fixeds = {
            "",
            "",
            "",
            "",
            "",
            "27,36,45,54",
            "7,14,49,56",
            "24,31,32,39",
            "8,9,19,23",
            "12,13,20,21",
            "26,27,28,29",
    };
    /**
     * Holds the parsed fixeds entry for the current level, or null when that level has none;
     * GameView.init marks the matching board cells as fixed.
     */
    int[] fixedIndexes;
    private String title;
    /**
     * Board width and height in cells, starting at the first level's 5x4; init copies them into
     * countX and countY.
     */
    private int ws = 5;
    private int hs = 4;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_jigsaw_puzzle_5, menu);
        return true;
    }

    /**
     * Index shared by levels, levelNames and fixeds; it also preselects the checked item when the
     * dialog opens again.
     */
    private int currentLevel = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Rebuilds the current level from scratch, which returns every block to the tray and
            // frees every board cell.
            case R.id.action_next:
                gameView.init();
                return true;
            case R.id.action_level:
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.levels_dialog_title)
                        .setSingleChoiceItems(levelNames, currentLevel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All level state is set before init is called, because init reads
                                // ws, hs and fixedIndexes directly.
                                currentLevel = which;
                                String[] split = levels[which].split("x");
                                ws = Integer.parseInt(split[0]);
                                hs = Integer.parseInt(split[1]);
                                String s = JigsawPuzzle5Activity.fixeds[which];
                                if (TextUtils.isEmpty(s)) {
                                    fixedIndexes = null;
                                } else {
                                    fixedIndexes = convert(s.split(","));
                                }
                                gameView.init();
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Parses each piece with Integer.parseInt, so the result has the same length and order as the
     * input, and a non-numeric piece throws NumberFormatException.
     */
    private int[] convert(String[] split) {
        int[] is = new int[split.length];

        for (int i = 0; i < split.length; i++) {
            is[i] = Integer.parseInt(split[i]);
        }
        return is;
    }


    private void genPrintPage() {
        Paint pthBlackLine = PaintUtils.createStrokePaint(Color.BLACK, 4);
        pthBlackLine.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));
        Paint pthGrayLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1);
        Paint blackLine = PaintUtils.createStrokePaint(Color.BLACK, 3);
        Paint grayFill = PaintUtils.createFillPaint(Color.WHITE);


        // RGB_565 has no alpha channel, so the white fill drawn next forms the background behind
        // every shape.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 60f * 0.8f);
        canvas.save();
        canvas.translate(240, 0);
        canvas.drawText(title, 0, 120, textPaint);
        canvas.restore();
        textPaint.setColor(Color.BLACK);

        Path path = new Path();
        path.moveTo(60, 180);
        path.quadTo(540, 240, 1080, 120);
        canvas.drawPath(path, pthBlackLine);
        gameView.createData(120, 0, 0);

        // Each row is one block outline, given as x,y vertex pairs in grid units and multiplied by
        // 60 when drawn; the first row starts (0,0),(6,0),(6,4), so its first edge is 360 px long.
        int[][] xys = new int[][]{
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
                {8, 16, 10, 16, 10, 18, 12, 18, 12, 20, 4, 20, 4, 18, 8, 18}
        };
        // Holds four numbers per block (left, top, right and bottom in grid units) giving the
        // square in which that block's number is centred; block 1 uses 2,0,4,2, which is 120 to
        // 240 px across and 0 to 120 px down before the translate.
        int[] xyi = new int[]{
                2, 0, 4, 2,
                10, 0, 12, 2,
                2, 4, 4, 6,
                6, 4, 8, 6,
                8, 6, 10, 8,
                0, 10, 2, 12,
                2, 10, 4, 12,
                10, 10, 12, 12,
                4, 14, 6, 16,
                8, 14, 10, 16,
                2, 16, 4, 18,
                8, 18, 10, 20
        };


        RectF[] rectArr = new RectF[12];
        canvas.save();
        // Shifts the layout 210 px right and 300 px down; the grid is 12 units, or 720 px, wide,
        // so (1140 - 720) / 2 = 210 centres it, and its 20 units, or 1200 px, of height end at
        // 1500, above the footer line at 1560.
        canvas.translate(60 * 3.5f, 300);
        int c;
        float y;
        for (int i = 0; i < 12; i++) {
            int[] xy = xys[i];
            Path pth = new Path();
            pth.moveTo(xy[0] * 60, xy[1] * 60);
            for (int j = 2; j < xy.length; j += 2) {
                pth.lineTo(xy[j] * 60, xy[j + 1] * 60);
            }
            pth.close();
            canvas.drawPath(pth, blackLine);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 12; i++) {
            // c is the offset of block i's four label numbers in xyi, so block 3 reads xyi[8] to
            // xyi[11].
            c = i * 4;
            rectArr[i] = new RectF(xyi[c] * 60, xyi[c + 1] * 60, xyi[c + 2] * 60, xyi[c + 3] * 60);
            y = PaintUtils.getBaselineY(rectArr[i], textPaint);
            canvas.drawText(i + 1 + "", rectArr[i].centerX(), y, textPaint);
        }
        // The translation is undone before the icon and the footer, so those are placed in plain
        // sheet coordinates.
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.img_palette);
        drawable.setBounds(900, 180, 1020, 300);
        drawable.draw(canvas);

        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(120, 1560, 180, 1620);
        drawable.draw(canvas);
        // The dashed line at y 1560 marks off the footer strip, and the 60-pixel logo above it
        // sits in that strip.
        canvas.drawLine(0, 1560, 1140, 1560, pthBlackLine);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(60f * 0.4f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 720, 1590, textPaint);

        // The URI returned by saveImage is passed on unchanged as the "imageUri" extra.
        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }


    /**
     * Creates the GameView in code and constrains it to fill the layout below the tip text. init
     * is posted so that it runs after layout, when getWidth and getHeight are non-zero and
     * perLength can be derived from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_puzzle8x8);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Jigsaw Puzzle";
        }
        setToolbarTitle(title);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(R.string.jigsaw_puzzle_5_tip);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        Resources resources = getResources();
        int padding = resources.getDimensionPixelOffset(R.dimen.dp80);
        padding = resources.getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Scales by the screen's logical density, so a density of 2 turns 8 dp
     * into 16 px; the calls here all pass 0, which yields 0.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private Path createPath(int xCount, int yCount, int... positions) {
        return new Path();
    }

    private GameView gameView;



    /**
     * A grid square holding its column and row index and its rectangle in view pixels.
     */
    abstract class Cell {
        int indexX, indexY;
        RectF rect;

    }

    /**
     * hold marks a board cell covered by a snapped block, and fixed marks a cell blocked by the
     * level; either one makes findShadowCells and align reject the cell.
     */
    class BoardCell extends Cell {
        private boolean hold = false;
        private boolean fixed = false;
    }

    class BlockCell extends Cell {
    }



    /**
     * rect is the exact cell area used for hit tests, while drawRect is that area grown by dp3 on
     * each side so the thick border stroke surrounds the cells.
     */
    class Board {

        private List<BoardCell> cells;
        private RectF rect;
        private RectF drawRect;
    }

    /**
     * A draggable piece made of its cells' rectangles, the union of those cells as a path, and a
     * Region of that path used for touch hit tests. numberArray is the occupancy mask from which
     * rotate and flip rebuild the piece, and hold is true while the piece is snapped onto board
     * cells.
     */
    class Block {
        private int id;

        private RectF controlViewRect;
        private List<BlockCell> cells;
        private int[][] numberArray;//0 占位；正整数,赋值；
        private int xCount;
        private int yCount;
        private int color;
        private Path path;
        private Region region;
        private boolean hold = false;

        /**
         * Shifts the path, every cell rectangle and controlViewRect by the same offset, then
         * rebuilds region from the moved path, because a Region does not follow transforms applied
         * to its source path.
         */
        public void move(float offsetX, float offsetY, int perLength) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(offsetX, offsetY);
            path.transform(matrix);
            for (Cell cell : cells) {
                cell.rect.offset(offsetX, offsetY);
            }
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            region = new Region();
            // The clip is the path's own bounding box, so the region covers exactly the filled
            // area of the path.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            controlViewRect.offset(offsetX, offsetY);
        }
    }

    /**
     * Holds the rotate and flip buttons drawn under the current block; showControlView sets their
     * bounds.
     */
    class ControlView {
        Drawable rotateButton;
        Drawable flipButton;

        /**
         * Only tests for a hit; on a press this decides whether the gesture is a button press
         * rather than a drag.
         */
        public boolean touch(int x, int y) {
            return rotateButton.getBounds().contains(x, y) || flipButton.getBounds().contains(x, y);
        }

        /**
         * Runs the action of the button under the point on the current block. It returns false
         * when the point hits neither button, so the caller treats the release as an ordinary
         * click.
         */
        public boolean click(int x, int y) {
            if (rotateButton.getBounds().contains(x, y)) {
                Log.d(TAG, "rotateButton Click");
                gameView.rotateCCW90();
                return true;
            }
            if (flipButton.getBounds().contains(x, y)) {
                Log.d(TAG, "flipButton Click");
                gameView.flipLeftRightBlock();
                return true;
            }
            return false;
        }
    }

    /**
     * Draws the board and the tray in one view and handles all touches. blockList is kept in
     * z-order, with index 0 being the topmost and most recently grabbed block; onDraw walks it
     * backwards so that block is painted last.
     */
    class GameView extends View {
        private int countX = 4;
        private int countY = 5;
        boolean inited = false;
        private Paint paintCellLine;
        private Paint paintBoardShadowCell;
        private Paint paintCellBG;
        private Paint paintCellBGShadow;
        private Paint paintBoardLine;
        private Paint holdCellPaint;
        private Paint holdCellFixFillPaint;
        private Paint paintBlockLine;
        private Paint holdBlockLinePaint;
        private Paint linePaint;
        private TextPaint winPaint;
        private Paint winMaskPaint;
        /**
         * Holds one colour per block id, indexed by id - 1; the twelve blocks use entries 0 to 11.
         */
        private int[] blockColors = new int[13];
        private List<Block> blockList = new ArrayList<>();
        private Board board;
        /**
         * Pixel position of board cell (0,0) inside the view, set by init.
         */
        private float boardOffsetX;
        private float boardOffsetY;
        /**
         * Holds the last touch position; a drag moves the block by the change from this point and
         * then updates it, so each move applies only the new delta.
         */
        private float x0;
        private float y0;
        /**
         * Id of the grabbed block, or -1 when there is none; ids start at 1, so ACTION_MOVE drags
         * only while this is positive.
         */
        private int currentBlockId;
        private Block currentBlock;
        /**
         * Side length of one cell in pixels, chosen in init so that ten cells span the available
         * view width or height.
         */
        private float perLength;
        private boolean isWin = false;
        /**
         * Board cells the current block would occupy if released now; the list is empty when the
         * block is not fully over the board or when any target cell is fixed or held.
         */
        private List<Cell> boardShadowCells = new ArrayList<>();
        private float smallLineY;
        private float drawWidth;
        private float drawHeight;
        private ControlView controlView;
        /**
         * True when the gesture drags the block, and false when it began on a control button.
         */
        private boolean moveMode = true;
        private Rect maskRect;

        public GameView(Context context) {
            super(context);
            blockColors[0] = Color.rgb(0xAA, 0x00, 0xFF);// 紫
            blockColors[1] = Color.rgb(0x00, 0x55, 0xFF);// 深蓝
            blockColors[2] = Color.rgb(0xFF, 0xFF, 0x00);// 黄
            blockColors[3] = Color.rgb(0xFF, 0x99, 0x00);// 橙
            blockColors[4] = Color.rgb(0x00, 0x99, 0x00);// 深绿
            blockColors[5] = Color.rgb(0x00, 0xFF, 0x00);// 浅绿
            blockColors[6] = Color.rgb(0xFF, 0x00, 0x00);// 深红
            blockColors[7] = Color.rgb(0x00, 0xCC, 0xFF);// 浅蓝
            blockColors[8] = Color.rgb(0xFF, 0x99, 0xC2);// 粉
            blockColors[9] = Color.rgb(0xAD, 0x99, 0xFF);// 淡紫
            blockColors[10] = Color.rgb(0x99, 0x66, 0x33);// 棕
            blockColors[11] = Color.rgb(0x66, 0x66, 0x66);// 灰
            blockColors[12] = Color.rgb(0xAC, 0x66, 0x66);// 灰玫瑰
        }

        /**
         * Builds all twelve block shapes at one common offset, using the same mask arguments that
         * init uses for the tray.
         */
        private List<Block> createData(float perLength, float offsetX, float offsetY) {
            List<Block> blockList = new ArrayList<>();
            blockList.add(createBlock(perLength, offsetX, offsetY, 1, 5, 1, 0, 1, 2, 3, 4));

            blockList.add(createBlock(perLength, offsetX, offsetY, 2, 4, 2, 0, 2, 4, 6, 7));
            blockList.add(createBlock(perLength, offsetX, offsetY, 2, 4, 3, 0, 2, 3, 4, 6));
            blockList.add(createBlock(perLength, offsetX, offsetY, 2, 4, 4, 1, 2, 3, 4, 6));

            blockList.add(createBlock(perLength, offsetX, offsetY, 2, 3, 5, 0, 1, 2, 3, 4));
            blockList.add(createBlock(perLength, offsetX, offsetY, 2, 3, 6, 0, 1, 2, 4, 5));

            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 7, 0, 1, 2, 4, 7));
            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 8, 0, 1, 4, 5, 7));
            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 9, 0, 1, 4, 7, 8));
            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 10, 1, 3, 4, 5, 7));
            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 11, 0, 1, 2, 3, 6));
            blockList.add(createBlock(perLength, offsetX, offsetY, 3, 3, 12, 1, 2, 3, 4, 6));
            return blockList;
        }

        /**
         * Recomputes every piece of geometry from ws, hs and the current view size, recreates the
         * paints, buttons, tray blocks and board cells, and clears the win state. It must run
         * after layout, because it divides by the view's size.
         */
        void init() {
            countY = hs;
            countX = ws;
            float viewRatio = 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / (getHeight() - getPaddingTop() - getPaddingBottom());
            float boardRatio = 1.0f * countX / countY;
            // Both branches divide by ten cells. For a 1000x1600 content area and a 5x4 board,
            // viewRatio 0.625 is below boardRatio 1.25, so perLength = 1000 / 10 = 100.
            if (viewRatio > boardRatio) {
                perLength = 1.0f * (getHeight() - getPaddingTop() - getPaddingBottom()) / 10;
            } else {
                perLength = 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / 10;
            }
            drawWidth = perLength * countX;
            drawHeight = perLength * countY;
            smallLineY = getPaddingBottom() + getPaddingTop() + drawHeight;

            // Centres the board horizontally within a ten-cell-wide strip: a board 5 cells wide
            // starts 2.5 cells in, and one 10 cells wide starts at the left padding.
            boardOffsetX = getPaddingStart() + (10 - countX) / 2f * perLength;
            boardOffsetY = getPaddingTop() + 0 * perLength;
            board = new Board();
            board.rect = new RectF(boardOffsetX, boardOffsetY, boardOffsetX + drawWidth, boardOffsetY + drawHeight);

            int borderPadding = getResources().getDimensionPixelOffset(R.dimen.dp3);
            board.drawRect = new RectF(boardOffsetX - borderPadding, boardOffsetY - borderPadding, boardOffsetX + drawWidth + borderPadding, boardOffsetY + drawHeight + borderPadding);
            paintCellBGShadow = PaintUtils.createFillPaint(blockColors[0]);
            paintCellBG = PaintUtils.createFillPaint(blockColors[0]);
            paintCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            paintBlockLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            PaintUtils.addBlurMask(paintBlockLine, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), BlurMaskFilter.Blur.SOLID);
            paintBoardLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            paintBoardShadowCell = PaintUtils.createFillPaint(Color.BLUE);
            holdCellPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
            holdCellFixFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            holdBlockLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            controlView = new ControlView();
            controlView.rotateButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_rotate_90_degrees_ccw_black_24dp);
            controlView.flipButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_black_24dp);
            int fillColor = ContextCompat.getColor(getContext(), R.color.red);
            winPaint = PaintUtils.createTextPaint(fillColor, Paint.Align.CENTER, getWidth() / 6f);
            PaintUtils.addShadow(winPaint, 16f, 16f, 16f, ContextCompat.getColor(getContext(), R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            maskRect = new Rect(0, 0, getWidth(), getHeight());

            blockList.clear();
            // Lays out the tray in two rows of six, 7 and 10 cells below the top padding and 1.5
            // cells apart. After the position come the mask width and height in cells, the block
            // id and the occupied mask indexes; block 1 is a 1x5 column filling indexes 0 to 4.
            blockList.add(createBlock(perLength, 0 * perLength, getPaddingTop() + 7 * perLength, 1, 5, 1, 0, 1, 2, 3, 4));
            blockList.add(createBlock(perLength, 1.5f * perLength, getPaddingTop() + 7 * perLength, 2, 4, 2, 0, 2, 4, 6, 7));
            blockList.add(createBlock(perLength, 3f * perLength, getPaddingTop() + 7 * perLength, 2, 4, 3, 0, 2, 3, 4, 6));
            blockList.add(createBlock(perLength, 4.5f * perLength, getPaddingTop() + 7 * perLength, 2, 4, 4, 1, 2, 3, 4, 6));
            blockList.add(createBlock(perLength, 6f * perLength, getPaddingTop() + 7 * perLength, 2, 3, 5, 0, 1, 2, 3, 4));
            blockList.add(createBlock(perLength, 7.5f * perLength, 7 * perLength + getPaddingTop(), 2, 3, 6, 0, 1, 2, 4, 5));
            blockList.add(createBlock(perLength, 0 * perLength, getPaddingTop() + 10 * perLength, 3, 3, 7, 0, 1, 2, 4, 7));
            blockList.add(createBlock(perLength, 1.5f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 8, 0, 1, 4, 5, 7));
            blockList.add(createBlock(perLength, 3f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 9, 0, 1, 4, 7, 8));
            blockList.add(createBlock(perLength, 4.5f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 10, 1, 3, 4, 5, 7));
            blockList.add(createBlock(perLength, 6f * perLength, getPaddingTop() + 10 * perLength, 3, 3, 11, 0, 1, 2, 3, 6));
            blockList.add(createBlock(perLength, 7.5f * perLength, 10 * perLength + getPaddingTop(), 3, 3, 12, 1, 2, 3, 4, 6));


            // Cells are added in row-major order, so the index of a cell in board.cells equals j *
            // countX + i, the same numbering used by the fixeds strings.
            board.cells = new ArrayList<>();
            for (int j = 0; j < countY; j++) {
                for (int i = 0; i < countX; i++) {
                    BoardCell cell = new BoardCell();
                    cell.indexX = i;
                    cell.indexY = j;
                    // On an 8x8 level with fixed "27,36,45,54", the cell at j 3, i 3 has index 27
                    // and is marked fixed.
                    if (inArrays(j * countX + i, fixedIndexes)) {
                        cell.fixed =true;
                    } else {
                        cell.fixed = false;

                    }
                    cell.rect = new RectF(i * perLength + boardOffsetX, j * perLength + boardOffsetY, (i + 1) * perLength + boardOffsetX, (j + 1) * perLength + boardOffsetY);
                    board.cells.add(cell);
                }
            }
            // inited gates onDraw, which would otherwise read a null board before the first posted
            // init has run.
            inited = true;
            // Re-enables touch, because a win disables the view.
            setEnabled(true);
            isWin = false;
            invalidate();
        }

        /**
         * A linear membership test; a null array means the level has no fixed cells, so nothing
         * matches.
         */
        private boolean inArrays(int i, int[] fixedIndexes) {
            if (fixedIndexes == null) {
                return false;
            }
            for (int j : fixedIndexes) {
                if (i == j) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Paints in this order: the border and grid lines, the preview of the target cells, fixed
         * and held board cells, outlines of snapped blocks, the free blocks from back to front,
         * the buttons, and last the win overlay.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (inited) {
                canvas.drawRect(board.drawRect, paintBoardLine);
                canvas.save();
                canvas.translate(boardOffsetX, boardOffsetY);
                for (int i = 0; i <= countX; i++) {
                    canvas.drawLine(i * perLength, 0, i * perLength, countY * perLength, paintCellLine);
                }
                for (int i = 0; i <= countY; i++) {
                    canvas.drawLine(0, i * perLength, countX * perLength, i * perLength, paintCellLine);
                }
                canvas.restore();
                if (currentBlock != null) {
                    if (boardShadowCells.size() > 0) {
                        // The preview uses the current block's colour at alpha 100 of 255, so the
                        // grid lines stay visible through it.
                        int color = Color.argb(100, Color.red(currentBlock.color), Color.green(currentBlock.color), Color.blue(currentBlock.color));
                        paintBoardShadowCell.setColor(color);
                        for (Cell cellBg : boardShadowCells) {
                            canvas.drawRect(cellBg.rect, paintBoardShadowCell);
                        }
                    }
                }
                canvas.save();
                for (BoardCell cell : board.cells) {
                    if (cell.fixed) {
                        canvas.drawRect(cell.rect, holdCellFixFillPaint);
                    } else {
                        if (cell.hold) {
                            canvas.drawRect(cell.rect, holdCellPaint);
                        }
                    }
                }
                // A snapped block is drawn as an outline only, over the held-cell fill painted
                // just before.
                for (Block block : blockList) {
                    if (block.hold) {
                        canvas.drawPath(block.path, paintBlockLine);
                    }
                }
                // Walks from the end so that index 0, the most recently grabbed block, is painted
                // on top of the others.
                for (int i = blockList.size() - 1; i >= 0; i--) {
                    Block block = blockList.get(i);
                    for (Cell cell : block.cells) {

                        canvas.drawRect(cell.rect, linePaint);
                    }
                    if (!block.hold) {
                        paintCellBGShadow.setColor(block.color);
                        canvas.drawPath(block.path, paintCellBGShadow);
                        if (block.id == currentBlockId) {
                            canvas.drawPath(block.path, paintBlockLine);
                        }
                    }
                }
                // isWin sets both buttons to null, so this check also hides them once the game is
                // won.
                if (currentBlock != null && controlView.rotateButton != null && controlView.flipButton != null) {
                    controlView.rotateButton.draw(canvas);
                    controlView.flipButton.draw(canvas);
                }
                canvas.restore();
                if (isWin) {
                    // Font top is negative and bottom is positive, so their summed magnitude
                    // offsets the baseline to centre the text; with top -60 and bottom 15 this
                    // gives 45, and the baseline is (height + 45) / 2.
                    float f = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                    float baseline = (getHeight() + f) / 2f;
                    canvas.drawRect(maskRect, winMaskPaint);
                    canvas.drawText("Good!", getWidth() / 2f, baseline, winPaint);

                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * After a win the view is disabled, and touches are consumed but ignored until init runs
         * again.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    x0 = event.getX();
                    y0 = event.getY();
                    moveMode = true;
                    // A press on a button keeps the current block and turns dragging off;
                    // otherwise the blocks are hit-tested from the top down.
                    if (currentBlock != null && controlView.touch((int) x0, (int) y0)) {
                        moveMode = false;
                    } else {
                        if (getCurrentBlock()) {
                            showControlView();
                            moveMode = true;
                        }
                    }
                    if (currentBlock != null) {
                        // Lifting a snapped block frees the board cells under it, so it can be
                        // placed again, including back on the same cells.
                        if (currentBlock.hold) {
                            setBoardCellHoldState(false);
                            currentBlock.hold = false;
                        }
                        // A press inside the selected block restarts its preview at once when it
                        // is fully over the board.
                        if (currentBlock.region.contains((int) x0, (int) y0)) {
                            moveMode = true;
                            if (blockEnterBoard()) {
                                findShadowCells();
                            }
                        } else if (currentBlock.controlViewRect.contains((int) x0, (int) y0)) {
                            moveMode = false;
                        } else {
                            if (getCurrentBlock()) {
                                showControlView();
                                if (blockEnterBoard()) {
                                    findShadowCells();

                                }
                            } else {
                                currentBlock = null;
                                currentBlockId = -1;
                            }
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentBlockId > 0) {
                        if (moveMode) {
                            float x = event.getX();
                            float y = event.getY();
                            currentBlock.move(x - x0, y - y0, (int) perLength);
                            x0 = x;
                            y0 = y;
                        }
                        // While the block stays fully over the board, the preview follows it; once
                        // any cell centre leaves the board, the preview is cleared, so a release
                        // there does not snap.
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
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    x0 = event.getX();
                    y0 = event.getY();
                    if (currentBlock != null) {
                        // Button actions run on release rather than on press; any other release on
                        // a selected block goes through performClick for accessibility.
                        if (!controlView.click((int) x0, (int) y0)) {
                            performClick();
                        }
                    }
                    // Snaps the block by moving its first cell's centre onto the first preview
                    // cell; findShadowCells adds board cells in the block's cell order, so index 0
                    // of both lists match. For example, centres at x 130 and x 100 give dx = -30.
                    if (currentBlock != null && moveMode) {
                        if (boardShadowCells.size() > 0) {
                            float dx = boardShadowCells.get(0).rect.centerX() - currentBlock.cells.get(0).rect.centerX();
                            float dy = boardShadowCells.get(0).rect.centerY() - currentBlock.cells.get(0).rect.centerY();
                            currentBlock.move(dx, dy, (int) perLength);
                        }
                        // align then marks the covered cells as held, or leaves the block loose if
                        // any of them is fixed or already held.
                        align(currentBlock);
                        showControlView();
                    }
                    boardShadowCells.clear();
                    // The win check runs after every release, so the final placement ends the game
                    // straight away.
                    isWin = isWin();
                    if (isWin) {
                        setEnabled(false);
                        Log.d(TAG, "win!");
                    }
                    invalidate();
                    break;
            }

            return true;
        }

        /**
         * Walks blockList from index 0, the top of the drawing order, so the topmost block under
         * the touch wins; that block moves to index 0 and becomes current. When no block contains
         * the point, it clears the selection and returns false.
         */
        private boolean getCurrentBlock() {
            for (Block block : blockList) {
                if (block.region.contains((int) x0, (int) y0)) {
                    toFront(block);
                    currentBlockId = block.id;
                    Log.d(TAG, currentBlockId + "");
                    currentBlock = blockList.get(0);
                    return true;
                }
            }
            currentBlock = null;
            currentBlockId = -1;
            return false;
        }

        /**
         * Places mask index k at column k % xCount and row k / xCount; for a mask 2 cells wide,
         * index 7 is column 1, row 3. The outline is the union of the cell squares, the colour
         * comes from id - 1, and controlViewRect is a strip two cells wide directly below the
         * mask.
         */
        public Block createBlock(float perLength, float offsetX, float offsetY, int xCount, int yCount, int number, int... xys) {
            Block block = new Block();
            block.id = number;
            block.xCount = xCount;
            block.yCount = yCount;
            block.cells = new ArrayList<>();
            block.path = new Path();
            int[][] numberArray = new int[yCount][xCount];
            for (int xy : xys) {
                int i = xy % xCount;
                int j = xy / xCount;
                numberArray[j][i] = number;
                BlockCell cell = new BlockCell();
                cell.indexX = i;
                cell.indexY = j;
                cell.rect = new RectF(i * perLength + offsetX, j * perLength + offsetY, (i + 1) * perLength + offsetX, (j + 1) * perLength + offsetY);
                block.cells.add(cell);
                Path cellPath = new Path();
                cellPath.addRect(cell.rect, Path.Direction.CCW);
                block.path.op(cellPath, Path.Op.UNION);
            }
            block.numberArray = numberArray;
            // The number must lie between 1 and 13 to index blockColors.
            block.color = blockColors[number - 1];
            RectF bounds = new RectF();
            block.path.computeBounds(bounds, true);
            block.region = new Region();
            block.region.setPath(block.path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            block.controlViewRect = new RectF(offsetX, yCount * perLength + offsetY, offsetX + 2 * perLength, offsetY + (yCount + 1) * perLength);
            return block;
        }


        /**
         * Moving a block to index 0 puts it on top of the drawing order and in the slot that flip
         * and rotate replace.
         */
        private void toFront(Block block) {
            blockList.remove(block);
            blockList.add(0, block);
        }

        /**
         * Sends a snapped block to the bottom of the drawing order but keeps it current, so its
         * buttons stay in reach.
         */
        private void toEnd(Block block) {
            blockList.remove(block);
            blockList.add(block);
            currentBlock = block;
            currentBlockId = block.id;
        }

        /**
         * Returns true only when every cell centre lies inside board.rect, so a block hanging over
         * the edge gets neither a preview nor a snap.
         */
        private boolean blockEnterBoard() {
            for (Cell cell : currentBlock.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) {
                    return false;
                }
            }
            return true;
        }

        private boolean blockEnterBoard(Block block) {
            for (Cell cell : block.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Works all or nothing: one fixed or held target cell empties the list, so there is never
         * a partial preview or snap.
         */
        private void findShadowCells() {
            boardShadowCells.clear();
            for (BlockCell blockCell : currentBlock.cells) {
                for (BoardCell boardCell : board.cells) {
                    if (boardCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        if (boardCell.fixed || boardCell.hold) {
                            boardShadowCells.clear();
                            return;
                        } else {
                            boardShadowCells.add(boardCell);
                        }
                    }
                }
            }
        }

        /**
         * Sets hold on the board cells under the current block's cell centres; it is called with
         * false when a snapped block is lifted.
         */
        private void setBoardCellHoldState(boolean state) {
            for (BlockCell blockCell : currentBlock.cells) {
                for (BoardCell boardCell : board.cells) {
                    if (boardCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        boardCell.hold = state;
                    }
                }
            }
        }

        /**
         * Places the rotate button, 0.75 cells square, at the bottom-left of the block's bounds,
         * and the flip button one cell to its right.
         */
        private void showControlView() {
            if (currentBlock != null) {
                Rect bounds = currentBlock.region.getBounds();
                controlView.rotateButton.setBounds(bounds.left, bounds.bottom, (int) (bounds.left + perLength * 0.75f), (int) (bounds.bottom + perLength * 0.75f));
                controlView.flipButton.setBounds((int) (bounds.left + perLength), bounds.bottom, (int) (bounds.left + perLength + perLength * 0.75f), (int) (bounds.bottom + perLength * 0.75f));
            }
        }


        /**
         * Mirrors the mask, derives the occupied indexes again, and builds a new block at the
         * origin. It then moves that block to the old top-left corner of the bounds and puts it
         * into slot 0, which toFront made the current block's slot.
         */
        private void flipLeftRightBlock() {
            toFront(currentBlock);
            int[][] mirroredNumberArray = new int[currentBlock.yCount][currentBlock.xCount];
            MatrixUtils.horizontalMirror(currentBlock.numberArray, mirroredNumberArray);
            currentBlock.numberArray = mirroredNumberArray;
            List<Integer> xyList = new ArrayList<>();
            for (int j = 0; j < mirroredNumberArray.length; j++) {
                for (int i = 0; i < mirroredNumberArray[j].length; i++) {
                    if (mirroredNumberArray[j][i] > 0) {
                        xyList.add(j * mirroredNumberArray[j].length + i);
                    }
                }
            }
            int[] xys = new int[xyList.size()];
            for (int i = 0; i < xyList.size(); i++) {
                xys[i] = xyList.get(i);
            }
            int xCount = currentBlock.xCount;
            int yCount = currentBlock.yCount;
            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;
            Log.d(TAG, MessageFormat.format("offsetX : {0}", offsetX));
            Block block = createBlock(perLength, 0, 0, xCount, yCount, currentBlock.id, xys);
            block.move(offsetX, offsetY, (int) perLength);
            blockList.set(0, block);
            currentBlock = blockList.get(0);
            showControlView();
        }

        /**
         * Turns the mask with MatrixUtils.rotateClockwise90 into an array whose row count is the
         * old width, so a block 2 wide and 4 tall becomes 4 wide and 2 tall. The new block keeps
         * the old top-left corner of the bounds.
         */
        private void rotateCCW90() {
            toFront(currentBlock);

            int[][] mirroredNumberArray = new int[currentBlock.xCount][currentBlock.yCount];
            MatrixUtils.rotateClockwise90(currentBlock.numberArray, mirroredNumberArray);
            currentBlock.numberArray = mirroredNumberArray;
            List<Integer> xyList = new ArrayList<>();
            for (int j = 0; j < mirroredNumberArray.length; j++) {
                for (int i = 0; i < mirroredNumberArray[j].length; i++) {
                    if (mirroredNumberArray[j][i] > 0) {
                        // Each index uses the width of the rotated mask, which is the column count
                        // of the new array.
                        xyList.add(j * mirroredNumberArray[j].length + i);
                    }
                }
            }
            int[] xys = new int[xyList.size()];
            for (int i = 0; i < xyList.size(); i++) {
                xys[i] = xyList.get(i);
            }
            int xCount = currentBlock.yCount;
            int yCount = currentBlock.xCount;
            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;
            Block block = createBlock(perLength, 0, 0, xCount, yCount, currentBlock.id, xys);
            block.move(offsetX, offsetY, (int) perLength);
            blockList.set(0, block);
            currentBlock = blockList.get(0);
            showControlView();
        }

        /**
         * Applies align to every block, snapping each one that lies fully over free board cells.
         */
        private void alignAll() {
            for (Block block : blockList) {
                align(block);
            }
        }

        /**
         * Snaps only when the block is fully over the board and none of its target cells is fixed
         * or held; otherwise it returns without changing anything. On success it marks the cells
         * and the block as held and sends the block to the end of the list.
         */
        private void align(Block block) {
            if (!blockEnterBoard(block)) {
                return;
            }
            List<BoardCell> cs = new ArrayList<>();
            for (BlockCell blockCell : block.cells) {
                for (BoardCell boardCell : board.cells) {
                    if (boardCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        cs.add(boardCell);
                    }
                }
            }
            for (BoardCell boardCell : cs) {
                if (boardCell.fixed || boardCell.hold) {
                    return;
                }
            }
            for (BoardCell boardCell : cs) {
                boardCell.hold = true;
            }
            block.hold = true;
            toEnd(block);
        }

        /**
         * The game is won when every non-fixed cell is held. As a side effect it sets both buttons
         * to null, and they stay hidden until init creates them again.
         */
        private boolean isWin() {
            for (BoardCell boardCell : board.cells) {
                if (!boardCell.fixed && !boardCell.hold) {
                    return false;
                }
            }
            controlView.rotateButton = null;
            controlView.flipButton = null;

            return true;

        }
    }
}

/*
 * Runs an 8-by-8 polyomino jigsaw in which thirteen pieces start stacked below the board and are
 * dragged, rotated and flipped until every board cell is covered. The activity hosts a GameView
 * whose init must run after layout, because it sizes the grid from the view's width and height;
 * the next menu item calls init again to start over. GameView keeps the pieces in z-order with the
 * selected piece at index 0. Touch events move that piece, shade the cells where it would land,
 * snap it and mark it placed on release, and then test for a win. The print menu item draws the
 * empty grid and the piece outlines onto a bitmap and opens a print screen with it.
 */
package com.mirevik.calc.games;

import android.content.Context;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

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

public class JigsawPuzzle8x8Activity extends BaseActivity {
    private static final String TAG = "JigsawPuzzle8x8Activity";
    /**
     * Created in onCreate and reached from the menu handlers and from ControlView.click, which
     * calls back into its rotate and flip methods.
     */
    private GameView gameView;
    /**
     * Taken from the "name" intent extra, with a fixed fallback; shown in the toolbar and drawn as
     * the printed heading.
     */
    private String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jigsaw_puzzle_8x8, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_next rebuilds the board and every piece through init, which starts a fresh game;
        // action_print renders a printable sheet instead.
        switch (id) {
            case R.id.action_next:
                gameView.init();
                break;
            case R.id.action_print:
                genPrintPage();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds a 1140-by-1620 sheet holding a slanted title, the empty grid on the left, a dashed
     * curve, every piece outline laid out to the right and below, and a footer, then saves it as
     * PNG and opens PrintTemplateActivity with its Uri. Piece outlines come from createData, so
     * their size depends on the on-screen perLength that init sets.
     */
    private void genPrintPage() {

        //设计纸张1140*1620 （充满长边，手机打印）
        //设计分辨率 A4 300dpi
        Paint paintLine = PaintUtils.createStrokePaint(Color.BLACK, 4);
        paintLine.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        Paint printBoardLine = PaintUtils.createStrokePaint(Color.BLACK, 1);

        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // One print cell is 0.2 inch at 300 dpi, i.e. 60 px, so the 8-cell grid is 480 px square.
        float cellSize = 0.2f * 300;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, cellSize * 1.2f);
        textPaint.setTextScaleX(1.5f);
        TextPaint textPaintHollow = PaintUtils.createTextHollowPaint(Color.RED, getResources().getDimensionPixelOffset(R.dimen.dp1), Paint.Align.CENTER, cellSize * 1.2f);
        textPaintHollow.setTextScaleX(1.5f);
        // A yellow fill and a red hollow stroke of the same text give an outlined heading. The
        // skew slants it, and restore removes the skew before later drawing. x 570 is half the
        // 1140-px width, so the centred text sits mid-sheet.
        canvas.save();
        canvas.skew(-0.5f, 0);
        canvas.drawText(title, 570, cellSize * 2.3f, textPaint);
        canvas.drawText(title, 570, cellSize * 2.3f, textPaintHollow);
        canvas.restore();

        Drawable palette = ContextCompat.getDrawable(this, R.drawable.img_palette);
        palette.setBounds(840, 1320, 1020, 1500);
        palette.draw(canvas);

        textPaint.setColor(Color.BLACK);

        canvas.save();
        // The grid origin sits at (120, 180). The frame rectangle reaches 6 px beyond the 480-px
        // grid on every side and is drawn with a 3-px stroke after the grid lines.
        canvas.translate(120, 180);
        Rect rect = new Rect(-6, -6, 486, 486);
        for (int i = 0; i <= GameView.count; i++) {
            canvas.drawLine(i * cellSize, 0, i * cellSize, GameView.count * cellSize, printBoardLine);
            canvas.drawLine(0, i * cellSize, GameView.count * cellSize, i * cellSize, printBoardLine);
        }
        printBoardLine.setStrokeWidth(3);
        canvas.drawRect(rect, printBoardLine);
        canvas.restore();

        // A decorative dashed curve made of two quadratic segments, ending near the top-right
        // corner.
        Path path = new Path();
        path.moveTo(cellSize, 780);
        float ex = 900;
        float ey = 2.2f * 300;
        path.quadTo(ex, ex, ey, 420);
        path.quadTo(ey, 180, 1080, 120);
        canvas.drawPath(path, paintLine);

        Paint paint = printBoardLine;
        // Pieces from createData are sized in on-screen cells of perLength pixels; this factor
        // rescales them to 60-px print cells.
        float scale = cellSize / gameView.perLength;
        // startX and startY count print cells. Pieces begin at cell column 12, to the right of the
        // grid, which ends at x 600.
        int startX = 12;
        int startY = 5;

        List<Block> blockList = gameView.createData(0);
        // an extra row gap is added only on the first wrap to the left column
        boolean firstLeftWrap = true;
        for (Block block : blockList) {
            // A piece that would pass column 18 starts a new band four cells lower. Bands stay in
            // the right column while startY is below 13, then move to column 1 under the grid.
            // With widths 4, 3, 3: the first piece goes at (12,5); the second would end at 20, so
            // it goes to (12,9); the third would end at 19, so startY becomes 13, gains the extra
            // row, and the piece lands at (1,14).
            if (startX + block.xCount > 1 * 6 + 12) {
                startY += 4;
                if (startY < 13) {
                    startX = 12;
                } else {
                    if (firstLeftWrap) startY += 1;
                    startX = 1;
                    firstLeftWrap = false;
                }
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Path newPath = new Path();
            block.path.transform(matrix, newPath);
            canvas.save();
            // Converts cell counts to pixels with a half-cell indent: startX 12 gives x 12·60+30 =
            // 750, and startY 5 gives y 300.
            canvas.translate(startX * (int) cellSize + cellSize * 0.5f, startY * (int) cellSize);
            canvas.drawPath(newPath, paint);
            canvas.restore();
            // Leaves a one-cell gap between neighbouring pieces.
            startX += (block.xCount + 1);
        }

        Drawable print_logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        print_logo.setBounds(180, 1500, 300, 1620);
        print_logo.draw(canvas);

        //打印线
        canvas.drawLine(0, 1500, 1140, 1500, paintLine);
        // The footer reuses the black text paint at normal width and 0.4 of a cell in height.
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(cellSize * 0.4f);
        String text = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(text, 900, 1530, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The saved image is handed to the print screen as the "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_puzzle8x8);
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Jigsaw Puzzle";

        setToolbarTitle(title);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The game view is built in code and inserted at child index 1. It is then constrained
        // below tv_tip and to the parent's other edges with MATCH_CONSTRAINT, so it fills the
        // remaining space.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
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

        // init reads getWidth and getHeight, which are still zero right after addView; posting
        // defers the call until after the view has been laid out.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }

    /**
     * Finishes with a right-slide transition, the mirror of the left slide used when opening the
     * print screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * This scales by density. Every call here passes 0, so it returns 0.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private Path createPath(int countX, int countY, int... positions) {
        return new Path();
    }

    /**
     * indexX and indexY are the grid column and row. rect is the cell's current pixel rectangle in
     * view coordinates, and for block cells it moves with the piece.
     */
    abstract class Cell {
        int indexX;
        int indexY;
        RectF rect;
    }

    /**
     * hold marks a board cell covered by a placed piece; align sets it and
     * setBoardCellHoldState(false) clears it.
     */
    class BoardCell extends Cell {
        private boolean hold = false;
    }

    class BlockCell extends Cell {
    }

    /**
     * A piece. path is the union of its cell squares and is what gets drawn, while region is
     * rebuilt from path for hit tests. xCount and yCount are the width and height of its grid box.
     * numberArray has yCount rows of xCount entries, holding id where a cell exists and 0
     * elsewhere. hold means the piece is placed on the board.
     */
    class Block {
        private List<BlockCell> cells;
        private Path path;
        private Region region;
        private int xCount;
        private int yCount;
        private int id;
        private int color;
        private boolean hold = false;
        private int[][] numberArray;
        /**
         * A strip two cells wide and one cell tall directly under the piece's grid box, beside
         * where showControlView puts the buttons. A touch inside it selects transform mode instead
         * of dragging.
         */
        private RectF controlViewRect;

        /**
         * Shifts the path, every cell rectangle and controlViewRect by the same offset so all
         * three stay in step. The region is rebuilt rather than offset, clipped to the moved
         * path's bounds, because Region.setPath needs a clip region.
         */
        public void move(float offsetX, float offsetY, int perLength) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(offsetX, offsetY);
            path.transform(matrix);

            for (Cell cell : cells) {
                cell.rect.offset(offsetX, offsetY);
            }

            RectF rectF = new RectF();
            path.computeBounds(rectF, true);
            region = new Region();
            region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            controlViewRect.offset(offsetX, offsetY);
        }

    }

    /**
     * rect is the exact 8-by-8 pixel area used for containment tests. drawRect is dp3 larger on
     * every side and is used only for the frame. cells holds the 64 board cells in row-major
     * order.
     */
    class Board {
        private RectF rect;
        private RectF drawRect;
        private List<BoardCell> cells;
    }

    /**
     * Rotate and flip buttons for the selected piece, with bounds set in showControlView. touch
     * only hit-tests, while click also runs the action through gameView on blockList index 0.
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
     * Draws the board and pieces and handles touch input; init resets the state held in its
     * fields.
     */
    class GameView extends View {
        private static final int EMPTY = 0;
        /**
         * Board side in cells. The 64 board cells match the 64 cells of the thirteen pieces built
         * in createData.
         */
        private static final int count = 8;
        boolean inited = false;
        private Block currentBlock;
        /**
         * Id of the selected piece, or -1 when nothing is selected. Ids start at 1, which is why
         * ACTION_MOVE tests for > 0.
         */
        private int currentBlockId;
        private Board board;
        /**
         * Indexed by id − 1, so piece ids 1 to 13 each get their own colour.
         */
        private int[] blockColors = new int[13];
        /**
         * Z-order list: index 0 is drawn on top and hit-tested first, and selecting a piece moves
         * it to index 0.
         */
        private List<Block> blockList = new ArrayList<>();
        /**
         * Side of one cell in pixels, set by init.
         */
        private float perLength;
        private float boardOffsetX;
        private float boardOffsetY;
        private Paint paintBoardLine;
        private Paint paintBlockLine;
        private Paint paintCellLine;
        private Paint paintBoardShadowCell;
        private Paint paintCellBG;
        private Paint paintCellBGShadow;
        private float drawWidth;
        private float drawHeight;
        private TextPaint winPaint;
        private Paint winMaskPaint;
        private Rect maskRect;
        private Paint holdCellPaint;
        private Paint holdBlockLinePaint;
        private ControlView controlView;
        /**
         * Last touch position. ACTION_MOVE moves the piece by the difference and then updates
         * these, so a drag is applied in increments.
         */
        private float x0;
        private float y0;
        private boolean isWin = false;
        /**
         * Board cells the selected piece would fill if released now, in the same order as the
         * piece's cells. The list is empty when the piece is off the board or overlaps a placed
         * piece.
         */
        private List<Cell> boardShadowCells = new ArrayList<>();
        //移动模式 true:平移  false:变形（旋转、翻转）
        private boolean moveMode = true;

        public GameView(Context context) {
            super(context);
            blockColors[0] = Color.rgb(0xAA, 0x00, 0xFF);
            blockColors[1] = Color.rgb(0x00, 0x55, 0xFF);
            blockColors[2] = Color.rgb(0xFF, 0xFF, 0x00);

            blockColors[3] = Color.rgb(0xFF, 0x99, 0x00);
            blockColors[4] = Color.rgb(0x00, 0x99, 0x00);
            blockColors[5] = Color.rgb(0x00, 0xFF, 0x00);


            blockColors[6] = Color.rgb(0xFF, 0x00, 0x00);
            blockColors[7] = Color.rgb(0x00, 0xCC, 0xFF);

            blockColors[8] = Color.rgb(0xFF, 0x99, 0xC2);
            blockColors[9] = Color.rgb(0xAD, 0x99, 0xFF);
            blockColors[10]= Color.rgb(0x99, 0x66, 0x33);
            blockColors[11]= Color.rgb(0x66, 0x66, 0x66);
            blockColors[12]= Color.rgb(0xAC, 0x66, 0x66);

        }

        /**
         * Each createBlock call lists a piece's cells as row-major indexes into its xCount-wide
         * box. For id 1 (4 by 2, indexes 0, 4, 5, 6, 7), index 0 is column 0 of row 0 and indexes
         * 4 to 7 fill row 1, which gives an L shape. Twelve pieces have five cells and id 7 is a
         * 2-by-2 square, 64 cells in all. marginTop sets the top of every piece, and all pieces
         * start at x 0.
         */
        private List<Block> createData(float marginTop) {
            List<Block> blocks = new ArrayList<>();
            blocks.add(createBlock(marginTop, 4, 2, 1, 0, 4, 5, 6, 7));
            blocks.add(createBlock(marginTop, 3, 3, 2, 0, 1, 4, 5, 8));
            blocks.add(createBlock(marginTop, 3, 3, 3, 0, 1, 4, 7, 8));

            blocks.add(createBlock(marginTop, 4, 2, 4, 0, 1, 5, 6, 7));

            blocks.add(createBlock(marginTop, 3, 3, 5, 0, 1, 4, 5, 7));
            blocks.add(createBlock(marginTop, 3, 3, 6, 0, 1, 2, 5, 8));


            blocks.add(createBlock(marginTop, 2, 2, 7, 0, 1, 2, 3));

            blocks.add(createBlock(marginTop, 3, 3, 8, 1, 4, 6, 7, 8));
            blocks.add(createBlock(marginTop, 3, 3, 9, 1, 3, 4, 5, 7));
            blocks.add(createBlock(marginTop, 5, 1, 10, 0, 1, 2, 3, 4));

            blocks.add(createBlock(marginTop, 3, 2, 11, 0, 2, 3, 4, 5));


            blocks.add(createBlock(marginTop, 4, 2, 12, 2, 4, 5, 6, 7));

            blocks.add(createBlock(marginTop, 3, 2, 13, 0, 1, 2, 3, 4));
            return blocks;
        }


        /**
         * Sets up a new game: sizes the cells, builds the board, paints and buttons, recreates
         * every piece and clears the win state. It uses the view's height when the view is at
         * least as wide as it is tall, and its width otherwise. On a 1080-by-1500 view with 42-px
         * padding the width is used, so perLength = (1080 − 84) / 8 = 124.5.
         */
        void init() {
            float scale = 1f * getWidth() / getHeight();
            if (scale >= 1) {
                perLength = 1f * (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
            } else {
                perLength = 1f * (getWidth() - getPaddingStart() - getPaddingEnd()) / count;
            }

            drawWidth = perLength * count;
            drawHeight = perLength * count;

            // The board's top-left corner is the padding corner; board cell rectangles, shadows
            // and snapping all use this offset.
            boardOffsetX = getPaddingStart();
            boardOffsetY = getPaddingTop() + perLength * 0;

            board = new Board();
            board.rect = new RectF(boardOffsetX, boardOffsetY, drawWidth + boardOffsetX, drawHeight + boardOffsetY);
            // drawRect widens the frame by dp3 so the thick border line sits outside the cells.
            int margin = getResources().getDimensionPixelOffset(R.dimen.dp3);
            board.drawRect = new RectF(boardOffsetX - margin, boardOffsetY - margin, drawWidth + boardOffsetX + margin, drawHeight + boardOffsetY + margin);

            paintCellBGShadow = PaintUtils.createFillPaint(blockColors[0]);
            paintCellBG = PaintUtils.createFillPaint(blockColors[0]);
            paintCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));

            paintBlockLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            PaintUtils.addBlurMask(paintBlockLine, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), BlurMaskFilter.Blur.SOLID);

            paintBoardLine = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            paintBoardShadowCell = PaintUtils.createFillPaint(Color.BLUE);

            holdCellPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
            holdBlockLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            controlView = new ControlView();
            controlView.rotateButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_rotate_90_degrees_ccw_black_24dp);
            controlView.flipButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_black_24dp);

            float textSize = getWidth() / 9f;
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, textSize);
            PaintUtils.addShadow(winPaint, 16, 16, 16, ContextCompat.getColor(getContext(), R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));

            // Covers the whole view for the translucent win overlay.
            maskRect = new Rect(0, 0, getWidth(), getHeight());

            // Every piece starts at x 0, stacked on the others, with its top three cell rows above
            // the bottom edge, so even three-row pieces fit on screen.
            blockList = createData(getHeight() - perLength * 3);

            board.cells = new ArrayList<>();
            //初始化board中的cell 起止坐标
            for (int y = 0; y < count; y++) {
                for (int x = 0; x < count; x++) {
                    BoardCell cell = new BoardCell();
                    cell.indexX = x;
                    cell.indexY = y;
                    cell.rect = new RectF(x * perLength + boardOffsetX, y * perLength + boardOffsetY, (x + 1) * perLength + boardOffsetX, (y + 1) * perLength + boardOffsetY);
                    board.cells.add(cell);
                }
            }
            // Re-enabling undoes the setEnabled(false) applied on a win, so a new game accepts
            // touches again.
            inited = true;
            setEnabled(true);
            isWin = false;
            invalidate();
        }

        /**
         * Draws in layers from bottom to top: the frame and grid lines, then the translucent
         * shadow where the selected piece would land, gray fill on held board cells and outlines
         * of placed pieces. Free pieces are then filled from the end of blockList down to index 0,
         * so index 0 ends up on top and the selected one is outlined. The buttons come next, and
         * the win overlay last.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!inited) return;
            //draw board frame
            canvas.drawRect(board.drawRect, paintBoardLine);

            //draw board
            canvas.save();
            canvas.translate(boardOffsetX, boardOffsetY);

            for (int i = 0; i <= GameView.count; i++) {
                canvas.drawLine(i * perLength, 0, i * perLength, GameView.count * perLength, paintCellLine);
                canvas.drawLine(0, i * perLength, GameView.count * perLength, i * perLength, paintCellLine);
            }
            canvas.restore();

            if (currentBlock != null && boardShadowCells.size() > 0) {
                // The shadow uses the piece colour at alpha 100 out of 255.
                int shadowColor = Color.argb(100, Color.red(currentBlock.color), Color.green(currentBlock.color), Color.blue(currentBlock.color));
                paintBoardShadowCell.setColor(shadowColor);
                for (Cell cell : boardShadowCells) {
                    canvas.drawRect(cell.rect, paintBoardShadowCell);
                }
            }

            canvas.save();

            for (BoardCell baseCell : board.cells) {
                if (baseCell.hold) {
                    canvas.drawRect(baseCell.rect, holdCellPaint);
                }
            }

            //draw hold block
            for (Block block : blockList) {
                if (block.hold) {
                    canvas.drawPath(block.path, paintBlockLine);
                }
            }

            //draw free block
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

            if (currentBlock != null) {
                controlView.rotateButton.draw(canvas);
                controlView.flipButton.draw(canvas);
            }
            canvas.restore();
            if (isWin) {
                // Adding |top + bottom| of the font metrics before halving pushes the baseline
                // down, so the glyphs sit near the vertical middle.
                float offset = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                float baseLineY = (getHeight() + offset) / 2;
                canvas.drawRect(maskRect, winMaskPaint);
                canvas.drawText("Good!", getWidth() / 2, baseLineY, winPaint);
            }
        }

        @Override
        public boolean performClick() {
            // Calls the super implementation, which generates an AccessibilityEvent
            // and calls the onClick() listener on the view, if any
            return super.performClick();
        }

        /**
         * After a win the view is disabled, so touches are consumed and ignored until init runs
         * again.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!this.isEnabled())
                return true;
            switch (event.getAction()) {
                // Chooses between dragging (moveMode true) and a button tap (false). A touch on
                // the selected piece's buttons keeps the selection; otherwise the piece under the
                // finger, if there is one, is selected and moved to the front.
                case MotionEvent.ACTION_DOWN:
                    x0 = event.getX();
                    y0 = event.getY();
                    moveMode = true;
                    if (currentBlock != null && controlView.touch((int) x0, (int) y0)) {
                        moveMode = false;
                    } else if (getCurrentBlock()) {
                        showControlView();
                        moveMode = true;
                    }
                    if (currentBlock != null) {
                        // Touching a placed piece or its buttons lifts it. Its board cells are
                        // freed while the piece still sits over them, and only then is hold
                        // cleared.
                        if (currentBlock.hold) {
                            setBoardCellHoldState(false);
                            currentBlock.hold = false;
                        }
                        // When the touch is on the piece and the piece is fully on the board, its
                        // shadow shows at once.
                        if (currentBlock.region.contains((int) x0, (int) y0)) {
                            moveMode = true;
                            if (blockEnterBoard()) {
                                findShadowCells();
                            }
                        } else if (currentBlock.controlViewRect.contains((int) x0, (int) y0)) {
                            moveMode = false;
                        } else {
                            // A touch outside the piece and its button strip selects again from
                            // the touch point; touching empty space clears the selection.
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
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Runs only with a selection, since -1 means none.
                    if (currentBlockId > 0) {
                        if (moveMode) {
                            float x = event.getX();
                            float y = event.getY();

                            // Moves by the change since the previous event; going from (300, 800)
                            // to (320, 790) moves the piece by (20, −10).
                            currentBlock.move(x - x0, y - y0, (int) perLength);

                            x0 = x;
                            y0 = y;
                        }
                        // While the piece is fully over the board the shadow follows it; crossing
                        // the edge clears the shadow.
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

                    // Keeps the buttons under the piece as it moves.
                    showControlView();
                    invalidate();
                    return true;
                // Cancel is handled as a release. A release over a button runs rotate or flip; any
                // other release goes to performClick for accessibility.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    x0 = event.getX();
                    y0 = event.getY();
                    if (currentBlock != null) {
                        if (!controlView.click((int) x0, (int) y0)) {
                            performClick();
                        }
                    }
                    if (currentBlock != null) {
                        // Only drags snap and place the piece. After a rotate or flip tap the
                        // piece stays unplaced until the next drag ends.
                        if (moveMode) {
                            if (boardShadowCells.size() > 0) {
                                // Snaps by lining up the first piece cell with the first shadow
                                // cell; both lists follow the piece's cell order, so the other
                                // cells line up too. A cell centred at (310, 205) over a board
                                // cell centred at (290, 190) moves the piece by (−20, −15).
                                float offsetX = boardShadowCells.get(0).rect.centerX() - currentBlock.cells.get(0).rect.centerX();
                                float offsetY = boardShadowCells.get(0).rect.centerY() - currentBlock.cells.get(0).rect.centerY();
                                currentBlock.move(offsetX, offsetY, (int) perLength);
                            }
                            // align places the piece only if it is fully on the board and covers
                            // no held cell; a piece dropped off the board or onto another piece
                            // stays free.
                            align(currentBlock);
                            showControlView();
                        }
                    }
                    boardShadowCells.clear();
                    // A win disables the view, which blocks further touches.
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
         * Hit-tests x0, y0 against the pieces in list order, so the topmost piece wins. toFront
         * runs first, which makes blockList.get(0) the piece that was hit.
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
         * Each index i maps to column i % xCount and row i / xCount; in a 3-wide box, index 5 is
         * column 2 of row 1. Every cell becomes a perLength square shifted down by marginTop, and
         * the path is their union. Ids must lie between 1 and 13 because the colour is read from
         * blockColors[id − 1]. The button strip starts one row below the box.
         */
        public Block createBlock(float marginTop, int xCount, int yCount, int id, int... index) {
            Block block = new Block();
            block.id = id;
            block.xCount = xCount;
            block.yCount = yCount;
            block.cells = new ArrayList<>();
            block.path = new Path();
            int[][] numbers = new int[yCount][xCount];
            for (int i : index) {
                int x = i % xCount;
                int y = i / xCount;
                numbers[y][x] = id;

                BlockCell blockCell = new BlockCell();
                blockCell.indexX = x;
                blockCell.indexY = y;
                blockCell.rect = new RectF(x * perLength, y * perLength + marginTop, (x + 1) * perLength, (y + 1) * perLength + marginTop);
                block.cells.add(blockCell);
                Path path = new Path();
                path.addRect(blockCell.rect, Path.Direction.CCW);
                block.path.op(path, Path.Op.UNION);
            }

            block.numberArray = numbers;
            block.color = blockColors[id - 1];
            RectF rect = new RectF();
            block.path.computeBounds(rect, true);
            block.region = new Region();
            block.region.setPath(block.path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
            block.controlViewRect = new RectF(0, yCount * perLength + marginTop, 2 * perLength, (yCount + 1) * perLength + marginTop);
            return block;
        }

        /**
         * Index 0 is drawn on top in onDraw and found first in hit tests; rotate and flip rely on
         * this by replacing index 0.
         */
        private void toFront(Block block) {
            blockList.remove(block);
            blockList.add(0, block);
        }

        private void toEnd(Block block) {
            blockList.remove(block);
            blockList.add(block);
        }


        /**
         * True only when every cell centre lies in board.rect. RectF.contains counts the left and
         * top edges but not the right and bottom ones, so a centre exactly on the right or bottom
         * edge counts as outside.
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
         * The same test for any piece, used by align.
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
         * For each piece cell, adds the board cell that holds its centre. The half-open cell
         * rectangles tile the board, so each centre matches at most one cell and the list keeps
         * piece-cell order. If any matched cell is held, the list is emptied and no shadow shows.
         * Callers check blockEnterBoard first, so a full list has one entry per piece cell.
         */
        private void findShadowCells() {
            boardShadowCells.clear();
            for (BlockCell blockCell : currentBlock.cells) {
                for (BoardCell baseCell : board.cells) {
                    if (baseCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        if (baseCell.hold) {
                            boardShadowCells.clear();
                            return;
                        } else {
                            boardShadowCells.add(baseCell);
                        }
                    }
                }
            }
        }

        /**
         * Finds the board cells by the piece's current position, so freeing has to happen before
         * the piece moves; otherwise different cells would be changed.
         */
        private void setBoardCellHoldState(boolean state) {
            for (BlockCell blockCell : currentBlock.cells) {
                for (BoardCell baseCell : board.cells) {
                    if (baseCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        baseCell.hold = state;
                    }
                }
            }
        }

        /**
         * Puts rotate at the bottom-left of the piece's bounds and flip one cell to its right,
         * each a square 0.75 of a cell wide. With perLength 100 and bounds left 40, bottom 540,
         * rotate spans (40, 540)–(115, 615) and flip spans (140, 540)–(215, 615).
         */
        private void showControlView() {
            if (currentBlock != null) {
                Rect rect = currentBlock.region.getBounds();
                controlView.rotateButton.setBounds(rect.left, rect.bottom, (int) (rect.left + perLength * 0.75f), (int) (rect.bottom + perLength * 0.75f));
                controlView.flipButton.setBounds((int) (rect.left + perLength), rect.bottom, (int) (rect.left + perLength + perLength * 0.75f), (int) (rect.bottom + perLength * 0.75f));
            }
        }

        /**
         * Rebuilds the selected piece from an array filled by MatrixUtils.horizontalMirror. newX
         * and newY are swapped and swapped back, so the array keeps yCount rows of xCount entries
         * and the piece keeps its size. Nonzero entries become row-major indexes with row length
         * xCount, the same width createBlock decodes with. The new piece is built at the origin,
         * moved to the old bounds' top-left and put at index 0, and it starts with hold false.
         */
        private void flipLeftRightBlock() {
            int newX = currentBlock.yCount;
            int newY = currentBlock.xCount;

            int[][] newNumberArray = new int[newX][newY];
            MatrixUtils.horizontalMirror(currentBlock.numberArray, newNumberArray);
            currentBlock.numberArray = newNumberArray;

            List<Integer> blockInner = new ArrayList<Integer>();
            for (int i = 0; i < newNumberArray.length; i++) {
                for (int j = 0; j < newNumberArray[i].length; j++) {
                    if (newNumberArray[i][j] > 0) {
                        blockInner.add(i * newNumberArray[i].length + j);
                    }
                }
            }

            int[] positions = new int[blockInner.size()];
            for (int i = 0; i < blockInner.size(); i++) {
                positions[i] = blockInner.get(i);
            }

            newX = currentBlock.xCount;
            newY = currentBlock.yCount;

            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;

            Log.d(TAG, MessageFormat.format("offsetX : {0}", offsetX));
            Block newBlock = createBlock(0, newX, newY, currentBlock.id, positions);
            newBlock.move(offsetX, offsetY, (int) perLength);

            blockList.set(0, newBlock);
            currentBlock = blockList.get(0);
            showControlView();
        }

        /**
         * Fills an array of xCount rows and yCount columns from MatrixUtils.rotateClockwise90, so
         * width and height swap and the new xCount is the old yCount. For the 5-by-1 bar (id 10)
         * the array is five rows of one entry, giving a piece one cell wide and five tall. Indexes
         * use the old yCount as row length, which matches the width createBlock decodes with. As
         * in flip, the rebuilt piece moves to the old top-left and replaces index 0.
         */
        private void rotateCCW90() {
            int newX = currentBlock.xCount;
            int newY = currentBlock.yCount;

            int[][] newNumberArray = new int[newX][newY];
            MatrixUtils.rotateClockwise90(currentBlock.numberArray, newNumberArray);
            currentBlock.numberArray = newNumberArray;

            List<Integer> blockInner = new ArrayList<Integer>();
            for (int i = 0; i < newNumberArray.length; i++) {
                for (int j = 0; j < newNumberArray[i].length; j++) {
                    if (newNumberArray[i][j] > 0) {
                        blockInner.add(i * newNumberArray[i].length + j);
                    }
                }
            }
            int[] positions = new int[blockInner.size()];
            for (int i = 0; i < blockInner.size(); i++) {
                positions[i] = blockInner.get(i);
            }

            newX = currentBlock.yCount;
            newY = currentBlock.xCount;
            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;


            Block newBlock = createBlock(0, newX, newY, currentBlock.id, positions);
            newBlock.move(offsetX, offsetY, (int) perLength);

            blockList.set(0, newBlock);
            currentBlock = blockList.get(0);
            showControlView();
        }

        private void alignAll() {
            for (Block block : blockList) {
                align(block);
            }
        }

        /**
         * Marks the piece and the board cells it covers as held, or changes nothing if any covered
         * cell is already held; the check runs before any write, so cells are never half marked.
         * It does not move the piece, since snapping is done by the caller.
         */
        private void align(Block block) {
            if (!blockEnterBoard(block)) return;
            List<BoardCell> updateCells = new ArrayList<>();
            for (BlockCell blockCell : block.cells) {
                for (BoardCell baseCell : board.cells) {
                    if (baseCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY())) {
                        updateCells.add(baseCell);
                    }
                }
            }
            //检查是否有占用格子
            for (BoardCell baseCell : updateCells) {
                if (baseCell.hold)
                    return;
            }

            //设定占用状态
            for (BoardCell baseCell : updateCells) {
                baseCell.hold = true;
            }

            block.hold = true;
        }

        /**
         * Needs every board cell held and every piece placed.
         */
        private boolean isWin() {
            boolean win = true;
            for (BoardCell baseCell : board.cells) {
                if (!baseCell.hold) {
                    win = false;
                    break;
                }
            }
            if (!win) return false;
            for (Block block : blockList) {
                if (!block.hold) {
                    win = false;
                    break;
                }
            }
            return win;
        }
    }
}

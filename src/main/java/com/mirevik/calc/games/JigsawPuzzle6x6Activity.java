/*
 * Runs a 6x6 board game in which eight polyomino pieces of 1 to 8 cells (36 cells in all) are
 * dragged, rotated and mirrored until they tile the grid, and also renders a printable worksheet
 * of the same pieces. The activity builds a GameView in onCreate and posts its init so that
 * measured sizes are available; init lays out the board cells and creates the pieces from
 * createData. Touch events in GameView select the topmost piece and move it. While a piece is
 * dragged, a translucent shadow shows the board cells it would cover. On release the piece snaps
 * into place and the covered cells are marked as held. A win is declared when every board cell and
 * every piece is held, and the view then ignores touches until init runs again.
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

public class JigsawPuzzle6x6Activity extends BaseActivity {

    /**
     * Log tag for the selection and button-click traces.
     */
    private static final String TAG = JigsawPuzzle6x6Activity.class.getSimpleName();
    private GameView gameView;
    /**
     * Heading taken from the launching intent; it is shown in the toolbar and drawn at the top of
     * the printed page.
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

        // Print renders the worksheet bitmap. Next calls init, which rebuilds the board, returns
        // every piece to its start position and clears any win state.
        switch (id) {
            case R.id.action_print: {
                genPrintPage();
                return true;
            }
            case R.id.action_next: {
                gameView.init();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void genPrintPage() {

        int xSize = 6;
        int ySize = 6;

        //region 初始化画笔
        Paint pathPaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        // Dash pattern of 10 px on and 10 px off, used for the decorative curve and the footer
        // line.
        pathPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0));

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        //endregion

        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);

        float cellSize = 60;

        TextPaint fillTextPaint = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, cellSize * 1.2f);
        fillTextPaint.setTextScaleX(1.5f);

        // Drawn over the fill paint at the same spot, this hollow paint gives the yellow title a
        // red outline.
        TextPaint strokeTextPaint = PaintUtils.createTextHollowPaint(Color.RED, getResources().getDimensionPixelOffset(R.dimen.dp1), Paint.Align.CENTER, cellSize * 1.2f);
        strokeTextPaint.setTextScaleX(1.5f);


        //region title
        c.save();
        // A negative horizontal skew slants the title, and save/restore keeps the skew off
        // everything drawn later. x 570 is half the 1140 width, so the center-aligned paints
        // center the text on the page.
        c.skew(-.5f, 0);

        c.drawText(title, 570f, cellSize * 2.3f, fillTextPaint);
        c.drawText(title, 570f, cellSize * 2.3f, strokeTextPaint);

        c.restore();
        //endregion title

        fillTextPaint.setColor(Color.BLACK);

        c.save();
        // The grid origin is at (120, 180); with 60 px cells the 6x6 grid spans 360 px, ending at
        // (480, 540).
        c.translate(120f, 180f);
        // The frame sits 6 px outside the grid on every side and is stroked after the width is
        // raised to 3.
        Rect rect = new Rect(-6, -6, xSize * 60 + 6, ySize * 60 + 6);
        for (int k = 0; k <= xSize; k++) {
            c.drawLine(60 * k, 0, 60 * k, xSize * 60, linePaint);
            c.drawLine(0, 60 * k, xSize * 60, 60 * k, linePaint);
        }

        linePaint.setStrokeWidth(3);
        c.drawRect(rect, linePaint);
        c.restore();


        Path p = new Path();
        p.moveTo(cellSize, cellSize * 13);
        p.quadTo(cellSize * 15, cellSize * 15, cellSize * 11, cellSize * 7);
        p.quadTo(cellSize * 11, cellSize * 3, cellSize * 18, cellSize * 2);
        c.drawPath(p, pathPaint);

        Matrix matrix;
        Path path;
        //draw block
        int addYCount = 1;
        // Converts on-screen piece paths, whose cells are perLength wide, to 60 px cells.
        // perLength is set by GameView.init, so printing requires init to have run.
        float scale = cellSize / gameView.perLength;
        // Piece layout is counted in cell units; pieces start at column 12, row 5, to the right of
        // the printed grid.
        int currentYIndex = 5;
        int currentXIndex = 12;
        // createData(0) builds fresh pieces whose paths start at the origin; it does not use the
        // pieces on screen.
        for (Block block : gameView.createData(0)) {
            // When the next piece would pass column 18, the cursor drops 4 rows. Rows 5 and 9
            // restart at column 12, and reaching row 13 moves to column 1 with one extra row added
            // once, giving row 14. Any later wrap also restarts at column 1.
            if (currentXIndex + block.xCount > 18) {
                currentYIndex += 4;
                if (currentYIndex < 13) {
                    currentXIndex = 12;
                } else {
                    currentYIndex += addYCount;
                    addYCount = 0;
                    currentXIndex = 1;

                }
            }

            matrix = new Matrix();
            matrix.setScale(scale, scale);
            path = new Path();
            block.path.transform(matrix, path);
            c.save();
            // Adds half a cell of horizontal inset; the row index gives the top edge of the piece.
            c.translate(cellSize * currentXIndex + cellSize * 0.5f, cellSize * (currentYIndex));
            c.drawPath(path, linePaint);
            c.restore();
            // One empty column separates neighbouring pieces.
            currentXIndex += block.xCount + 1;
        }


        Drawable iconPalette = ContextCompat.getDrawable(this, R.drawable.img_palette);
        iconPalette.setBounds(240, 1140, 480, 1380);
        iconPalette.draw(c);

        Drawable iconLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        iconLogo.setBounds(180, 1500, 180 + 120, 1500 + 120);
        iconLogo.draw(c);

        c.drawLine(0, 1500, 1140, 1500, pathPaint);

        fillTextPaint.setTextScaleX(1);
        fillTextPaint.setTextSize(0.4f * cellSize);
        c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 900, 1530, fillTextPaint);

        // Saved at quality 100; the resulting Uri is passed to the print template screen under the
        // imageUri extra.
        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);

        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_puzzle8x8);

        // A missing name extra falls back to the fixed English title.
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Jigsaw Puzzle";
        setToolbarTitle(title);

        ConstraintLayout viewGroup = findViewById(R.id.constraintLayout);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserted at child index 1 of the layout; the id is set first because the ConstraintSet
        // connections below refer to it.
        viewGroup.addView(gameView, 1);

        int p = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(p, p, p, p);

        ConstraintSet c = new ConstraintSet();
        c.clone(viewGroup);

        // Pinned below the tip text and to the parent's left, right and bottom edges, all with
        // zero margins.
        c.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dpToPx(0));
        c.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        c.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        c.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(0));

        // A size of 0 means match constraints, so the view fills the space between those anchors.
        c.constrainHeight(gameView.getId(), 0);
        c.constrainWidth(gameView.getId(), 0);
        c.applyTo(viewGroup);
        // init reads getWidth and getHeight, which are zero until the view has been laid out, so
        // the call is posted to run after layout.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the right-slide transition, the reverse of the left-slide used
        // when opening the print page.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        // This uses the logical density, as the usual dp value does.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private Path createPath(int xCount, int yCount, int... positions) {
        return new Path();
    }

    /**
     * Shared cell shape: indexX is the column, indexY is the row within its piece or board, and
     * rect is the cell's square in view pixels.
     */
    abstract class Cell {
        int indexX;
        int indexY;
        RectF rect;
    }

    class BlockCell extends Cell {

    }

    /**
     * Holds the rotate and flip buttons drawn under the selected piece. Their bounds are set by
     * showControlView, and both methods test touch points against those bounds in view pixels.
     */
    class ControlView {
        Drawable rotateButton;
        Drawable flipButton;

        /**
         * Hit test only; ACTION_DOWN uses it so that pressing a button does not drag the piece.
         */
        public boolean touch(int x, int y) {
            return rotateButton.getBounds().contains(x, y) || flipButton.getBounds().contains(x, y);
        }

        /**
         * Acts on the selected piece at index 0 of blockList, and returns false when neither
         * button was hit so the caller can report a plain click instead.
         */
        public boolean click(int x, int y) {
            if (rotateButton.getBounds().contains(x, y)) {
                Log.d(TAG, "rotateButton Click");
                gameView.rotateCCW90();
                return true;
            } else if (flipButton.getBounds().contains(x, y)) {
                Log.d(TAG, "flipButton Click");
                gameView.flipLeftRightBlock();
                return true;
            }
            return false;
        }
    }

    class BoardCell extends Cell {

        /**
         * True while a placed piece covers this cell; such cells are painted gray and reject both
         * shadows and further placements.
         */
        private boolean hold = false;
    }

    /**
     * rect is the exact 6x6 grid used for containment tests; drawRect extends it by 3 dp on each
     * side for the outer frame.
     */
    class Board {
        private List<BoardCell> cells;
        private RectF rect;
        private RectF drawRect;
    }

    /**
     * A piece. cells and path are in view pixels, and region repeats path for hit testing.
     * numberArray is a yCount-row by xCount-column grid holding id in occupied cells and 0
     * elsewhere. hold is true while the piece is snapped onto the board.
     */
    class Block {
        private int id;
        private int color;
        private Path path;
        private RectF controlViewRect;
        private List<BlockCell> cells;
        private int[][] numberArray;
        private int yCount;
        private int xCount;
        private Region region;
        private boolean hold = false;

        /**
         * Translates the outline, every cell rect and the button strip rect by the same offset, so
         * they stay aligned.
         */
        public void move(float offsetX, float offsetY, int perLength) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(offsetX, offsetY);
            path.transform(matrix);

            for (Cell cell : cells) {
                cell.rect.offset(offsetX, offsetY);
            }

            // A Region does not follow its path, so it is rebuilt from the moved path and clipped
            // to the path's bounds.
            RectF rectF = new RectF();
            path.computeBounds(rectF, true);
            region = new Region();
            region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

            controlViewRect.offset(offsetX, offsetY);
        }
    }

    /**
     * Game surface: init lays out the board, onDraw draws it, and onTouchEvent runs the drag, snap
     * and win logic.
     */
    class GameView extends View {
        /**
         * The board is count by count cells.
         */
        private static final int count = 6;
        /**
         * Value of empty entries in a piece's numberArray; occupied entries hold the piece id,
         * which is at least 1.
         */
        private static final int EMPTY = 0;
        /**
         * The selected piece; getCurrentBlock, flip and rotate keep it at index 0 of blockList.
         */
        private Block currentBlock;
        private Paint paintCellBG;
        private Paint paintCellBGShadow;
        private Paint paintCellLine;
        private Paint paintBlockLine;
        private Paint paintBoardLine;
        private Paint paintBoardShadowCell;
        private Paint holdCellPaint;
        private Paint holdBlockLinePaint;
        private Rect maskRect;
        private Paint winMaskPaint;
        private TextPaint winPaint;
        private ControlView controlView;
        private float boardOffsetY;
        private float boardOffsetX;
        private float drawWidth;
        private float drawHeight;
        /**
         * Last touch position; ACTION_MOVE moves the piece by the difference from it and then
         * updates it.
         */
        private float x0;
        private float y0;
        /**
         * Id of the selected piece. It starts at 0 and is set to -1 after a touch misses every
         * piece, so ACTION_MOVE's test for a value above 0 covers both cases.
         */
        private int currentBlockId;
        boolean inited = false;
        /**
         * Side of one cell in pixels, computed in init.
         */
        private float perLength;
        private Board board;
        /**
         * Indexed by piece id minus 1, so ids from 1 to 13 have a colour.
         */
        private int[] blockColors = new int[13];
        /**
         * Ordered front to back: index 0 is checked first in hit tests and drawn last.
         */
        private List<Block> blockList = new ArrayList<>();
        private boolean isWin = false;
        /**
         * Board cells the selected piece would snap onto; the list holds either one entry per
         * piece cell or none.
         */
        private List<Cell> boardShadowCells = new ArrayList<>();
        /**
         * False when a touch starts on a button or on the strip below the piece; moves then do not
         * drag the piece, and release does not snap it.
         */
        private boolean moveMode = true;

        public GameView(Context context) {
            super(context);

            blockColors[0] = Color.rgb(0xff, 0xff, 0x00);
            blockColors[1] = Color.rgb(0xff, 0x99, 0x00);
            blockColors[2] = Color.rgb(0xff, 0x2d, 0x52);
            blockColors[3] = Color.rgb(0xd2, 0xd9, 0x00);
            blockColors[4] = Color.rgb(0x1d, 0x7f, 0x00);
            blockColors[5] = Color.rgb(0x60, 0xca, 0xff);
            blockColors[6] = Color.rgb(0x5d, 0x3a, 0xfa);
            blockColors[7] = Color.rgb(0xff, 0x99, 0xc2);
            blockColors[8] = Color.rgb(0xff, 0x99, 0xc2);
            blockColors[9] = Color.rgb(0xad, 0x99, 0xff);
            blockColors[10] = Color.rgb(0x99, 0x66, 0x33);
            blockColors[11] = Color.rgb(0x66, 0x66, 0x66);
            blockColors[12] = Color.rgb(0xac, 0x66, 0x66);

        }

        /**
         * Defines eight pieces with ids 1 to 8 and 1 to 8 cells, 36 in total, which exactly fills
         * the 36 board cells. The arguments are column count, row count, id, then row-major cell
         * indexes. For example, id 5 in a 3x3 box uses 0, 1, 2, 3, 6: the top row plus the left
         * column.
         */
        private List<Block> createData(float offsetY) {
            List<Block> list = new ArrayList<>();
            Block b = createBlock(offsetY, 1, 1, 1,
                    0);
            list.add(b);
            b = createBlock(offsetY, 1, 2, 2,
                    0, 1);
            list.add(b);
            b = createBlock(offsetY, 2, 2, 3,
                    0, 1, 2);
            list.add(b);
            b = createBlock(offsetY, 4, 1, 4,
                    0, 1, 2, 3);
            list.add(b);
            b = createBlock(offsetY, 3, 3, 5,
                    0, 1, 2,
                    3, 6);
            list.add(b);
            b = createBlock(offsetY, 5, 2, 6,
                    0, 5, 6, 7, 8, 9);
            list.add(b);
            b = createBlock(offsetY, 3, 5, 7,
                    0, 1, 2, 5, 8, 11, 14);
            list.add(b);

            b = createBlock(offsetY, 3, 6, 8,
                    0, 1, 2, 3, 6, 9, 12, 15);
            list.add(b);


            return list;
        }

        /**
         * Computes sizes from the measured view, so it must run after layout. It resets the board,
         * the pieces and the win state, and can be called again for a new round. Pieces are
         * created with their tops three cells above the view's bottom edge.
         */
        void init() {

            // Uses the height when the view is at least as wide as it is tall, otherwise the
            // width; padding is subtracted and the rest is divided by 6. For example, 1080x1500
            // with 48 px padding gives (1080 - 96) / 6 = 164 px per cell.
            if (getWidth() * 1f / getHeight() >= 1) {
                perLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / count;
            } else {
                perLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / count;
            }
            drawWidth = perLength * count;
            drawHeight = perLength * count;
            // Centres the board horizontally: (1080 - 984) / 2 = 48 in that example. Vertically
            // the board starts at the top padding.
            boardOffsetX = (getWidth() - perLength * count) / 2f;
            boardOffsetY = getPaddingTop() + perLength * 0f;

            board = new Board();
            board.rect = new RectF(boardOffsetX, boardOffsetY, boardOffsetX + drawWidth, boardOffsetY + drawWidth);
            int offset3 = getResources().getDimensionPixelOffset(R.dimen.dp3);
            board.drawRect = new RectF(boardOffsetX - offset3, boardOffsetY - offset3, boardOffsetX + drawWidth + offset3, boardOffsetY + drawWidth + offset3);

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

            // The win text size is a sixth of the view width.
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, getWidth() / 6f);
            PaintUtils.addShadow(winPaint, 16, 16, 16, ContextCompat.getColor(getContext(), R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            // Covers the whole view for the translucent win overlay.
            maskRect = new Rect(0, 0, getWidth(), getHeight());

            //create blocks
            blockList = createData(getHeight() - 3 * perLength);

            //create board;
            board.cells = new ArrayList<>();
            // Board cells are stored in row-major order at index i * 6 + j, with indexX as the
            // column and indexY as the row.
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    BoardCell cell = new BoardCell();
                    cell.indexX = j;
                    cell.indexY = i;
                    cell.rect = new RectF(j * perLength + boardOffsetX, i * perLength + boardOffsetY, (j + 1) * perLength + boardOffsetX, (i + 1) * perLength + boardOffsetY);
                    board.cells.add(cell);
                }
            }

            // Re-enables touch after a win has disabled it.
            inited = true;
            setEnabled(true);
            isWin = false;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);

            // Nothing is drawn until init has created the board and the paints.
            if (!inited) return;

            //draw board
            c.drawRect(board.drawRect, paintBoardLine);
            c.save();
            c.translate(boardOffsetX, boardOffsetY);
            for (int i = 0; i <= count; i++) {
                c.drawLine(i * perLength, 0, i * perLength, count * perLength, paintCellLine);
                c.drawLine(0, i * perLength, count * perLength, i * perLength, paintCellLine);
            }
            c.restore();

            //region draw Board Shadow when hold block
            if (currentBlock != null && boardShadowCells.size() > 0) {
                // The shadow uses the selected piece's colour at alpha 100 of 255.
                int color = Color.argb(100, Color.red(currentBlock.color), Color.green(currentBlock.color), Color.blue(currentBlock.color));
                paintBoardShadowCell.setColor(color);
                for (Cell cell : boardShadowCells) {
                    c.drawRect(cell.rect, paintBoardShadowCell);
                }
            }
            //endregion

            //draw blocks
            c.save();

            //draw hold noBlock cells
            for (BoardCell cell : board.cells) {
                // Held board cells are painted gray first, and held pieces are then outlined only,
                // so a placed piece shows as gray cells inside a border.
                if (cell.hold)
                    c.drawRect(cell.rect, holdCellPaint);
            }

            //draw hold blocks
            for (Block block : blockList) {
                if (block.hold) {
                    c.drawPath(block.path, paintBlockLine);
                }
            }

            //draw noBlock noHold blocks
            for (int i = blockList.size() - 1; i >= 0; i--) {
                // Iterates from the back of blockList, so index 0, the selected piece, is painted
                // last and appears on top.
                Block block = blockList.get(i);
                if (!block.hold) {
                    paintCellBGShadow.setColor(block.color);
                    c.drawPath(block.path, paintCellBGShadow);
                    // Only the selected piece gets a border.
                    if (block.id == currentBlockId) {
                        c.drawPath(block.path, paintBlockLine);
                    }
                }
            }


            // Buttons are drawn only while a piece is selected; showControlView keeps their bounds
            // under that piece.
            if (currentBlock != null) {
                controlView.rotateButton.draw(c);
                controlView.flipButton.draw(c);
            }
            c.restore();
            //endregion draw blocks


            //region draw is win
            if (isWin) {
                // Setting the baseline at (height + |top + bottom|) / 2 centres the font box
                // vertically, because top is negative.
                float fontHeight = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                float textY = (getHeight() + fontHeight) / 2f;
                c.drawRect(maskRect, winMaskPaint);
                c.drawText("Good!", getWidth() / 2, textY, winPaint);
            }
            //endregion is win
        }

        /**
         * Called on release when the touch did not hit a button.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After a win the view is disabled, and touches are consumed without effect.
            if (!isEnabled()) return true;
            switch (event.getAction()) {
                // On press, touching a button of the selected piece freezes movement. Otherwise
                // the topmost piece under the finger is selected and moved to index 0.
                case MotionEvent.ACTION_DOWN: {
                    x0 = event.getX();
                    y0 = event.getY();

                    moveMode = true;
                    if (currentBlock != null && controlView.touch((int) x0, (int) y0)) {
                        moveMode = false;
                    } else if (getCurrentBlock()) {
                        showControlView();
                        moveMode = true;
                    }

                    // Picking up a placed piece first clears its board cells and its held flag, so
                    // it can be moved and placed again.
                    if (currentBlock != null) {
                        if (currentBlock.hold) {
                            setBoardCellHoldState(false);
                            currentBlock.hold = false;
                        }

                        // A touch inside the piece drags it, and shows the shadow at once if the
                        // piece is already on the board. A touch on the strip below the piece
                        // (controlViewRect) does not drag it. A touch anywhere else selects
                        // whatever piece lies under it, or clears the selection.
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
                }
                case MotionEvent.ACTION_MOVE: {
                    // Runs only while a piece is selected. It moves the piece by the delta since
                    // the last event, then refreshes the shadow, which is cleared once any cell
                    // centre leaves the board.
                    if (currentBlockId > 0) {
                        if (moveMode) {
                            float x0 = event.getX();
                            float y0 = event.getY();

                            currentBlock.move(x0 - this.x0, y0 - this.y0, (int) perLength);

                            this.x0 = x0;
                            this.y0 = y0;
                        }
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
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // The release point decides whether a button was clicked; a hit runs rotate or
                    // flip on the selected piece.
                    x0 = event.getX();
                    y0 = event.getY();
                    if (currentBlock != null) {
                        if (!controlView.click((int) x0, (int) y0)) {
                            performClick();
                        }
                    }

                    // Snapping: shadow cell 0 belongs to piece cell 0 because findShadowCells adds
                    // board cells in piece-cell order. Moving by the gap between their centres
                    // lines every cell up with its board cell; for example, centres at (130, 90)
                    // and (116, 82) give an offset of (14, 8).
                    if (currentBlock != null && moveMode) {
                        if (boardShadowCells.size() > 0) {
                            float offsetX = boardShadowCells.get(0).rect.centerX() - currentBlock.cells.get(0).rect.centerX();
                            float offsetY = boardShadowCells.get(0).rect.centerY() - currentBlock.cells.get(0).rect.centerY();

                            currentBlock.move(offsetX, offsetY, (int) perLength);
                        }

                        // Marks the piece and its cells as held if the piece lies on the board
                        // over free cells; otherwise it stays loose where it was dropped.
                        align(currentBlock);
                        showControlView();
                    }
                    boardShadowCells.clear();

                    // Checked on every release; a win disables further input.
                    isWin = isWin();
                    if (isWin) {
                        setEnabled(false);
                        Log.d(TAG, "win!");
                    }
                    invalidate();
                    break;
                }
            }

            return true;
        }

        /**
         * Scans front to back so the topmost piece containing (x0, y0) wins, moves it to index 0
         * and reads it back from there. Returns false and clears the selection when no piece is
         * hit.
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
         * Builds a piece at x 0 and y offsetY from row-major cell indexes in a columnCount-wide
         * box; for example, index 5 with 3 columns is x 2, y 1. numberArray gets blockTag at each
         * used cell, and the path is the union of the cell squares, so shared edges disappear from
         * the outline.
         */
        public Block createBlock(float offsetY, int columnCount, int rowCount, int blockTag, int... cellIndex) {
            Block block = new Block();
            block.id = blockTag;
            block.xCount = columnCount;
            block.yCount = rowCount;
            block.cells = new ArrayList<>();
            block.path = new Path();
            int[][] numberArray = new int[rowCount][columnCount];
            for (int index : cellIndex) {
                int x = index % columnCount;
                int y = index / columnCount;
                numberArray[y][x] = blockTag;

                BlockCell cell = new BlockCell();
                cell.indexX = x;
                cell.indexY = y;
                cell.rect = new RectF(x * perLength, y * perLength + offsetY, (x + 1) * perLength, (y + 1) * perLength + offsetY);
                block.cells.add(cell);

                //hole Block rect
                Path subPath = new Path();
                subPath.addRect(cell.rect, Path.Direction.CCW);
                block.path.op(subPath, Path.Op.UNION);
            }
            block.numberArray = numberArray;
            // blockTag selects colour blockTag - 1, so tags start at 1.
            block.color = blockColors[blockTag - 1];
            RectF rectF = new RectF();
            block.path.computeBounds(rectF, true);
            //hole region
            block.region = new Region();
            // The region is clipped to the path's bounds so that hit tests follow the exact shape
            // rather than the bounding box.
            block.region.setPath(block.path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

            //controlView
            block.controlViewRect = new RectF(0 * perLength, rowCount * perLength + offsetY, (0 + 2) * perLength, (rowCount + 1) * perLength + offsetY);

            return block;
        }

        /**
         * Index 0 is the front of the list; drawing order and selection both rely on it.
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
         * True only when every cell centre lies inside the board rectangle; partial overlap does
         * not count. RectF.contains excludes the right and bottom edges.
         */
        private boolean blockEnterBoard() {

            for (Cell cell : currentBlock.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) return false;
            }
            return true;
        }

        /**
         * The same test as above for any given piece; align uses it.
         */
        private boolean blockEnterBoard(Block block) {

            for (Cell cell : block.cells) {
                if (!board.rect.contains(cell.rect.centerX(), cell.rect.centerY())) return false;
            }
            return true;
        }


        /**
         * Collects the board cell under each piece cell centre, in piece-cell order. If any of
         * those cells is already held, the list is emptied, so the shadow is either complete or
         * absent. Called only after blockEnterBoard has put every centre on the board.
         */
        private void findShadowCells() {
            boardShadowCells.clear();
            for (BlockCell cell : currentBlock.cells) {
                for (BoardCell boardCell : board.cells) {
                    if (boardCell.rect.contains(cell.rect.centerX(), cell.rect.centerY())) {
                        if (boardCell.hold) {
                            boardShadowCells.clear();
                            return;
                        }
                        boardShadowCells.add(boardCell);
                    }
                }
            }
        }

        /**
         * Sets or clears hold on the board cells under the selected piece's cell centres; called
         * with false to free them when the piece is picked up.
         */
        private void setBoardCellHoldState(boolean hold) {
            for (BlockCell cell : currentBlock.cells) {
                for (BoardCell boardCell : board.cells) {
                    if (boardCell.rect.contains(cell.rect.centerX(), cell.rect.centerY()))
                        boardCell.hold = hold;
                }
            }
        }

        /**
         * show current block control view
         */
        private void showControlView() {
            // Places the 0.75-cell rotate button under the left of the piece's bounds and the flip
            // button one cell further right. For example, with 164 px cells they span x from left
            // to left + 123 and from left + 164 to left + 287.
            if (currentBlock != null) {
                Rect rect = currentBlock.region.getBounds();
                controlView.rotateButton.setBounds(rect.left, rect.bottom, (int) (rect.left + perLength * .75f), (int) (rect.bottom + perLength * .75f));
                controlView.flipButton.setBounds((int) (rect.left + perLength), rect.bottom, (int) (rect.left + perLength + perLength * .75f), (int) (rect.bottom + perLength * .75f));
            }
        }

        /**
         * Mirrors numberArray left to right and rebuilds a piece with the same id and box size
         * from the occupied indexes. The new piece is moved by the old bounding box's top-left
         * corner, in whole pixels from the region bounds, and stored at index 0, where the
         * selected piece lives.
         */
        private void flipLeftRightBlock() {
            int[][] newNumberArray = new int[currentBlock.yCount][currentBlock.xCount];
            MatrixUtils.horizontalMirror(currentBlock.numberArray, newNumberArray);
            currentBlock.numberArray = newNumberArray;

            List<Integer> cellI = new ArrayList<>();
            for (int i = 0; i < newNumberArray.length; i++) {
                for (int j = 0; j < newNumberArray[i].length; j++) {
                    if (newNumberArray[i][j] > EMPTY) {
                        // Row-major index with row width xCount, matching the decoding in
                        // createBlock.
                        cellI.add(i * newNumberArray[i].length + j);
                    }
                }
            }
            int[] cellIndex = new int[cellI.size()];
            for (int i = 0; i < cellI.size(); i++) {
                cellIndex[i] = cellI.get(i);
            }
            int xCount = currentBlock.xCount;
            int ycount = currentBlock.yCount;

            //GET CURRENT BLOCK POSITION
            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;
            Log.d(TAG, MessageFormat.format("offsetX : {0}", offsetX));

            Block block = createBlock(0, xCount, ycount, currentBlock.id, cellIndex);
            block.move(offsetX, offsetY, (int) perLength);
            blockList.set(0, block);
            currentBlock = blockList.get(0);
            showControlView();
        }

        private void rotateCCW90() {

            int oldXCount = currentBlock.xCount;
            int oldYCount = currentBlock.yCount;
            // The rotated grid has the old column count as rows and the old row count as columns;
            // for example, a 4x1 bar becomes 1 column by 4 rows.
            int[][] newNumberArray = new int[oldXCount][oldYCount];
            MatrixUtils.rotateClockwise90(currentBlock.numberArray, newNumberArray);
            currentBlock.numberArray = newNumberArray;

            List<Integer> cellI = new ArrayList<>();
            for (int i = 0; i < newNumberArray.length; i++) {
                for (int j = 0; j < newNumberArray[i].length; j++) {
                    if (newNumberArray[i][j] > EMPTY) {
                        // The row width here is the old yCount, which becomes the new piece's
                        // column count.
                        cellI.add(i * newNumberArray[i].length + j);
                    }
                }
            }
            int[] cellIndex = new int[cellI.size()];
            for (int i = 0; i < cellI.size(); i++) {
                cellIndex[i] = cellI.get(i);
            }
            // Column and row counts swap for the rebuilt piece.
            int xCount = currentBlock.yCount;
            int ycount = currentBlock.xCount;

            //GET CURRENT BLOCK POSITION
            float offsetX = currentBlock.region.getBounds().left;
            float offsetY = currentBlock.region.getBounds().top;

            // Rebuilt at the origin, moved to the old top-left corner and swapped in at index 0.
            Block block = createBlock(0, xCount, ycount, currentBlock.id, cellIndex);
            block.move(offsetX, offsetY, (int) perLength);
            blockList.set(0, block);
            currentBlock = blockList.get(0);
            showControlView();
        }

        private void alignAll() {
            for (Block block : blockList) {
                align(block);
            }
        }

        /**
         * Places a piece only if all its cell centres are on the board and none of the covered
         * board cells is held; those cells and the piece are then marked held. Nothing changes
         * otherwise.
         */
        private void align(Block blockT) {
            if (blockEnterBoard(blockT)) {
                List<BoardCell> shadowList = new ArrayList<>();
                for (BlockCell blockCell : blockT.cells) {
                    for (BoardCell boardCell : board.cells) {
                        if (boardCell.rect.contains(blockCell.rect.centerX(), blockCell.rect.centerY()))
                            shadowList.add(boardCell);

                    }
                }

                //检测
                for (BoardCell cell : shadowList) {
                    if (cell.hold) return;
                }

                //修改hold状态
                for (BoardCell cell : shadowList) {
                    cell.hold = true;
                }
                blockT.hold = true;
            }
        }

        /**
         * A win needs all 36 board cells held and every piece held; because the pieces total 36
         * cells, they must then tile the board exactly.
         */
        private boolean isWin() {
            for (BoardCell cell : board.cells) {
                if (!cell.hold) return false;
            }

            for (Block b : blockList) {
                if (!b.hold) {
                    return false;
                }
            }

            return true;
        }

    }

}

/*
 * Runs a Fillomino puzzle screen. It generates a random board by covering empty cells with
 * polyomino templates of sizes 1 to 6, lets the player enter region sizes by touch, checks for a
 * win, and renders a printable puzzle and answer sheet. The static helpers work on int grids:
 * createBlock builds a template, offsetBlock shifts it so a chosen cell lands on a board position,
 * canFillin and hasSameSuroundCell test a placement, and fillInBoard writes it. GameView owns the
 * Cell grid, the template map and all paints. init must run after layout and before initData,
 * because it computes the cell sizes and paints that initData and onDraw read.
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
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class FillominoActivity extends AdActivity {
    private static final String TAG = "FillominoActivity";
    /**
     * Cell types. A stone cell belongs to no generated region and is drawn as gray rock. An input
     * cell takes the player's number, and a fixed cell shows its generated number as a hint. Every
     * cell starts as stone, and addBlockToBlockCellList changes the cells of each placed region.
     */
    private static final int TYPE_CELL_STONE = 0;
    private static final int TYPE_CELL_INPUT = 1;
    private static final int TYPE_CELL_FIXED = 2;

    GameView gameView;

    /**
     * Number written into a tapped blank input cell. The toggle group sets it to 2 through 6, and
     * it starts at 3.
     */
    int currentNumber = 3;

    String title;

    /**
     * Index into levelNames and levels. The value 1 matches GameView's default count of 8, so the
     * dialog's preselected item agrees with the first board.
     */
    int currentLevelIndex = 1;
    /**
     * levelNames and levels are parallel arrays: the dialog shows levelNames[which] and copies
     * levels[which] into GameView.count as the board's side length.
     */
    String[] levelNames = {"6 x 6", "8 x 8", "10 x 10"};
    int[] levels = {6, 8, 10};

    /**
     * Builds a yCount by xCount grid where the listed cells hold number and the rest hold 0. Each
     * position is a row-major index: row p / xCount, column p % xCount. For example,
     * createBlock(3, 2, 4, 0, 3, 4, 5) sets (row 0, col 0), (1, 0), (1, 1) and (1, 2), an L of
     * four cells. A position of yCount * xCount or more throws ArrayIndexOutOfBoundsException.
     */
    public static int[][] createBlock(int xCount, int yCount, int number, int... positions) {
        int[][] block = new int[yCount][xCount];
        for (int p : positions) {
            block[p / xCount][p % xCount] = number;
        }
        return block;
    }

    /**
     * Pads the block with y empty rows on top and x empty columns on the left. Only cells equal to
     * number are copied, and every other cell becomes 0.
     */
    public static int[][] offsetBlock(int x, int y, int[][] block, int number) {
        int rows = block.length + y;
        // The width is read from row 0, so the block must be nonempty and rectangular.
        int columns = block[0].length + x;
        int[][] newBlock = new int[rows][columns];
        for (int i = 0; i < block.length; i++) {
            for (int j = 0; j < block[0].length; j++) {
                if (block[i][j] == number) {
                    newBlock[i + y][j + x] = number;
                }
            }
        }
        return newBlock;
    }

    /**
     * Returns the column and row of the nth cell equal to number, scanning row by row. It
     * returns null when fewer than nth + 1 such cells exist, so nth must stay below the
     * count of that number in the block.
     */
    public static Point getBlockXY(int[][] block, int nth, int number) {
        // index counts the matches seen so far, so the nth match is found in one row-by-row pass;
        // with nth 0 it is the first matching cell of the first row that has one.
        int index = 0;
        for (int i = 0; i < block.length; i++)
            for (int j = 0; j < block[i].length; j++) {
                if (block[i][j] == number) {
                    if (index == nth)
                        return new Point(j, i);
                    index++;
                }
            }
        return null;
    }

    /**
     * Moves the block so that its nth cell holding number (counted row by row) lands on (x,
     * y) of the board. For example, with the 2x2 block from positions 1, 2, 3, nth 0 and target
     * (4, 2), the anchor is (1, 0), so the shift is 3 columns and 2 rows and the result is 4 rows
     * by 5 columns. The result is null when the anchor would have to move left or up past the
     * board origin.
     */
    public static int[][] offsetBlock(int x, int y, int[][] block, int nth, int number) {
        // p 为 block 中第 nth 个 number 值的X,Y坐标
        Point p = getBlockXY(block, nth, number);
        // px and py are the shift that moves anchor p onto (x, y). The new grid is the block size
        // plus that shift, so its indexes are board coordinates, which canFillin, fillInBoard and
        // fillInCell rely on.
        int px = x - p.x;
        int py = y - p.y;
        // A negative shift means part of the block would fall left of or above the board. The
        // caller then gets null and skips this anchor.
        if (px < 0 || py < 0)
            return null;
        int rows = block.length + py;
        int columns = block[0].length + px;
        int[][] newBlock = new int[rows][columns];
        for (int i = 0; i < block.length; i++)
            for (int j = 0; j < block[0].length; j++)
                if (block[i][j] == number)
                    newBlock[i + py][j + px] = number;
        return newBlock;
    }

    /**
     * Tests whether a block already shifted into board coordinates can be placed: it must fit
     * inside the board, cover no occupied cell, and touch no board cell holding its own number.
     * The block grid starts at the board origin, so comparing row and column counts checks the
     * bottom and right edges; offsetBlock has already handled the left and top edges.
     */
    public static boolean canFillin(int[][] board, int[][] block) {
        if (block.length > board.length || block[0].length > board[0].length)
            return false;
        for (int i = 0; i < block.length; i++)
            for (int j = 0; j < block[i].length; j++) {
                // A nonzero board cell means another region already owns it.
                if (block[i][j] != 0 && board[i][j] != 0)
                    return false;
                // This runs only after the size check above, so hasSameSuroundCell can index board
                // with block coordinates without going out of range.
                if (hasSameSuroundCell(board, block))
                    return false;

            }
        return true;
    }

    /**
     * Returns true when any nonzero block cell has an edge neighbor on board holding the same
     * number. This keeps two regions of equal size from sharing an edge. If they did, the correct
     * entries would form one connected group larger than its number, and win's flood fill would
     * reject it. Diagonal contact is not checked, since it does not connect regions.
     */
    public static boolean hasSameSuroundCell(int[][] board, int[][] block) {
        for (int i = 0; i < block.length; i++)
            for (int j = 0; j < block[i].length; j++) {
                int num = block[i][j];
                if (num <= 0)
                    continue;
                // The left, up, right and down neighbors are each bounds-checked against the board
                // before the board is read.
                if ((j - 1 >= 0 && board[i][j - 1] > 0) && board[i][j - 1] == num)
                    return true;
                if ((i - 1 >= 0 && board[i - 1][j] > 0) && board[i - 1][j] == num)
                    return true;
                if ((j + 1 < board[0].length && board[i][j + 1] > 0) && board[i][j + 1] == num)
                    return true;
                if ((i + 1 < board.length && board[i + 1][j] > 0) && board[i + 1][j] == num)
                    return true;
            }
        return false;
    }


    /**
     * Writes num into every board cell the block covers. Block and board share coordinates because
     * offsetBlock already shifted the block. In gen this changes only the local snapshot;
     * fillInCell updates the real cells.
     */
    public static void fillInBoard(int[][] board, int num, int[][] block) {
        for (int i = 0; i < block.length; i++)
            for (int j = 0; j < block[i].length; j++)
                if (block[i][j] != 0)
                    board[i][j] = num;
    }

    /**
     * Prints the grid to standard output for debugging, one row per line with the digits run
     * together. A 2 x 2 block of 3s from positions 0, 1 and 2 prints 33 then 30.
     */
    public static void printBlock(int[][] block) {
        for (int i = 0; i < block.length; i++) {
            for (int j = 0; j < block[0].length; j++)
                System.out.print(block[i][j]);
            System.out.println("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_fillomino, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The print item renders the current board into a sheet and opens the print template
        // screen. Other items fall through to AdActivity.
        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the title, the number toggles, and the intro, regenerate and difficulty buttons. It
     * then creates GameView in code and constrains it to a square. The board itself is built later
     * in a posted task, once the view has a size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillomino);
        // The title comes from the launching intent's "name" extra and falls back to Fillomino.
        // genPrintPage draws it, so it has to be non-null.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            title = "Fillomino";
            setToolbarTitle("Fillomino");
        }

        MaterialButtonToggleGroup toggleButton = findViewById(R.id.toggle_group);
        toggleButton.addOnButtonCheckedListener((toggle, checkedId, isChecked) -> {
            Log.d(TAG, checkedId + " " + isChecked);
            // Only the checked event changes currentNumber; the unchecked event for the previous
            // button is ignored. An id with no case leaves currentNumber as it was.
            if (isChecked) {
                switch (checkedId) {
                    case R.id.cb_2:
                        currentNumber = 2;
                        break;
                    case R.id.cb_3:
                        currentNumber = 3;
                        break;
                    case R.id.cb_4:
                        currentNumber = 4;
                        break;
                    case R.id.cb_5:
                        currentNumber = 5;
                        break;
                    case R.id.cb_6:
                        currentNumber = 6;
                        break;
                }
            }

        });

        // 查看介绍
        findViewById(R.id.btn_intro).setOnClickListener(view -> {
            Intent introIntent = new Intent(this, IntroActivity.class);
            introIntent.putExtra("introRawId", R.raw.game_fillomino);
            startActivity(introIntent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
        // 重新生成
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            // Regenerates a board of the same size. init is not needed here because count and the
            // cell sizes are unchanged.
            gameView.initData();
        });

        // 难度选择
        findViewById(R.id.btn_difficult).setOnClickListener((view) -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames, currentLevelIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order matters. count must change before init recomputes cell
                            // sizes and paints from it, and init must finish before initData
                            // builds rects from cellWidth and cellHeight.
                            currentLevelIndex = which;
                            gameView.count = levels[which];
                            gameView.init();
                            gameView.initData();
                            dialog.dismiss();
                        }
                    }).create().show();
        });

        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        // GameView is an inner class, so it reads currentNumber and the activity's resources
        // directly.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Index 1 makes the view the second child of the layout, which fixes its drawing order
        // among the other children.
        layout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int margin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.toggle_group, ConstraintSet.BOTTOM, margin);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT, padding);
        // The view is bounded above by the toggle group and below by a guideline. The
        // match-constraint sizes and the "1" ratio below resolve to a square inside those bounds.
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline55, ConstraintSet.TOP, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(layout);

        // Posting defers init until after layout. Called directly here, getWidth and getHeight
        // would still be 0, giving zero cell sizes.
        gameView.post(() -> {
            gameView.init();
            gameView.initData();
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-right transition, the reverse of the slide-left used when opening
        // the intro and print screens.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * dp转换成px
     *
     * @param dp dp
     * @return px
     */
    public int dpToPx(int dp) {
        // The scale is the logical density. For example, at density 2, 8
        // dp becomes 16 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void genPrintPage() {
        // 虚线路径间隔
        int gap = 4;
        // The dash pattern is 4 on, 4 off, starting at phase 0. This paint draws both horizontal
        // cut lines.
        Paint lineDashPaint = PaintUtils.createStrokePaint(
                Color.BLACK,
                3f);
        lineDashPaint.setPathEffect(
                new DashPathEffect(
                        new float[]{gap, gap},
                        0
                )
        );
        // RGB_565 has no alpha channel, so the sheet is opaque; drawColor fills it white first.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        float marginH = 120;
        float marginV = 120;
        float marginBottomV = 60;
        TextPaint yellowText = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, 120f);
        TextPaint redHollowText = PaintUtils.createTextHollowPaint(
                Color.RED, getResources().getDimensionPixelOffset(R.dimen.dp1),
                Paint.Align.CENTER, 120f);

        // 打印标题
        canvas.drawText(title, marginH + 450, marginV + 60, yellowText);
        canvas.drawText(title, marginH + 450, marginV + 60, redHollowText);

        // 打印难度
        yellowText.setTextSize(60f);
        redHollowText.setTextSize(60f);
        yellowText.setTextAlign(Paint.Align.CENTER);
        String levelName = levelNames[currentLevelIndex];
        canvas.drawText(levelName, marginH + 450, marginV + 180, yellowText);
        canvas.drawText(levelName, marginH + 450, marginV + 180, redHollowText);
        yellowText.setColor(Color.BLACK);

        // 打印题目
        canvas.save();
        // Translates to (210, 360), that is 3.5 and 6 units of 60 px. With a 720 px board, 210 +
        // 720 + 210 = 1140, so the puzzle is centered horizontally.
        canvas.translate((3f + 0.5f) * 60, 6f * 60);
        // false draws only the fixed hint numbers; the later call with true draws the full
        // solution.
        Bitmap contentBoard = gameView.drawPrintBoard(false, 720, 720);
        Drawable content = new BitmapDrawable(getResources(), contentBoard);
        content.setBounds(new Rect(0, 0, 720, 720));
        content.draw(canvas);
        canvas.restore();

        // 绘制标准剪切线
        int xLine = 1140;
        // The first cut line runs across the full width at y = 1140 and separates the puzzle from
        // the answers.
        canvas.drawLine(0, xLine, xLine, xLine, lineDashPaint);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // The icon's 48 px square spans x 996 to 1044 and is centered vertically on the line. Its
        // center (1020, 1140) is the pivot given to rotate below, so the quarter turn keeps it in
        // place.
        drawable.setBounds(996, xLine - 24, 996 + 48, xLine + 24);
        canvas.save();
        canvas.rotate(270, 60 * 17, xLine);
        drawable.draw(canvas);
        canvas.restore();

        // 打印答案标题
        yellowText.setTextSize(marginBottomV * 0.5f);
        // The text size is 30, half of 60. The title is centered at x = 570, 60 px below the cut
        // line.
        canvas.drawText(getString(R.string.answers0), 450f + marginH, xLine + 60f, yellowText);

        // 打印答案
        canvas.save();
        // Moves to (450, 1230), that is 7.5 and 20.5 units of 60. With a 240 px board, 450 + 240 +
        // 450 = 1140, so the answer is centered horizontally.
        canvas.translate(marginBottomV * 7.5f, 20.5f * marginBottomV);
        Bitmap answerBoard = gameView.drawPrintBoard(true, 240, 240);
        Drawable answer = new BitmapDrawable(getResources(), answerBoard);
        answer.setBounds(new Rect(0, 0, 240, 240));
        answer.draw(canvas);
        canvas.restore();

        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the bottom 120 px band, below the second cut line at y = 25 * 60 = 1500.
        drawable.setBounds(180, 1500, 300, 1620);
        drawable.draw(canvas);
        canvas.drawLine(0, 25 * 60, 1140, 25 * 60, lineDashPaint);
        yellowText.setTextSize(marginBottomV * 0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}",
                getString(R.string.copyright),
                getString(R.string.app_name)), 900f, 1530f, yellowText);
        // ShareUtils stores the sheet as PNG with quality argument 100 and returns its URI.
        // PrintTemplateActivity receives that URI as the imageUri extra.
        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent printTmp = new Intent(this, PrintTemplateActivity.class);
        printTmp.putExtra("imageUri", uri);
        startActivity(printTmp);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * One square of the board. x is the column and y the row. number is the generated region size,
     * 0 while unfilled and for cells left as stone. inputNumber is the player's entry, with 0
     * meaning blank. rect and baseline are the on-screen cell and its text baseline, set in
     * initData.
     */
    class Cell {
        int x, y;
        int number;
        int type = TYPE_CELL_STONE;
        RectF rect;
        float baseline;

        int inputNumber;

        public Cell(int x, int y, int number) {
            this.x = x;
            this.y = y;
            this.number = number;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Equality uses only position, so two Cell objects at the same column and row match.
         * getLineCells relies on this in List.contains to avoid visiting a cell twice.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Cell cell = (Cell) obj;
            return x == cell.x && y == cell.y;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal cells get equal hashes.
            return Objects.hash(x, y);
        }
    }

    /**
     * Custom view that holds the puzzle state and draws it. init sizes the board from the laid-out
     * view, creates the paints and loads the templates. initData then builds cells and fills them
     * with random regions. onTouchEvent edits the inputNumber of input cells and calls win after
     * each release, and onDraw renders the current state.
     */
    class GameView extends View {
        /**
         * Stays false until the first initData. Before then onDraw draws nothing, because cells
         * and the paints are still null.
         */
        boolean inited = false;

        /**
         * Side length of the board in cells. The difficulty dialog sets it to 6, 8 or 10 before
         * calling init.
         */
        int count = 8;
        int width, height;
        Rect boardLineRect;
        Rect boardRect;
        float cellWidth, cellHeight;
        Paint boardLinePaint, boardBGPaint;
        Paint cellLinePaint;
        /**
         * Maps region size to the list of template grids of that size. gen walks it from
         * templateMap.size() down to 1, which relies on the keys being exactly 1 through that
         * size.
         */
        SparseArray<List<int[][]>> templateMap = new SparseArray<>();

        /**
         * Indexed [row][column]; initData rebuilds it for the current count.
         */
        Cell[][] cells;
        /**
         * Each generated region as its list of cells, in the order gen placed them. step and the
         * generation view in onDraw read it.
         */
        List<List<Cell>> blockCells = new ArrayList<>();
        Paint cellGroupLinePaint;
        /**
         * Indexed by region size 1 to 6, with 0 used for empty cells. Seven entries cover every
         * template size.
         */
        int[] blockColors = new int[7];
        int[] blockFrameColors = new int[7];

        /**
         * Number of regions shown in the generation view. step raises it from 0 up to
         * blockCells.size() and then back to 0.
         */
        int currentStep = 0;

        public GameView(Context context) {
            super(context);
        }

        void step() {
            currentStep++;
            // It wraps only after passing the region count. One call therefore shows all regions,
            // and the next call clears them.
            if (currentStep > blockCells.size())
                currentStep = 0;
            invalidate();
        }

        /**
         * Draws the board into a new bitmap of the given size for printing, separately from the
         * on-screen view. A 9 px gap on each side leaves room for the outer frame. In answer mode
         * it shows the generated number of every region cell, with red lines on region borders;
         * otherwise it shows only the fixed hints. For 720 px and count 8, each cell is (720 - 18)
         * / 8 = 87.75 px.
         */
        private Bitmap drawPrintBoard(boolean showAnswer, int width, int height) {
            float inset = 2;
            float boardGap = 9f;
            float w = (width - boardGap - boardGap) * 1f / count;
            float h = (height - boardGap - boardGap) * 1f / count;
            RectF frontRect = new RectF(inset, inset, width - 2, height - 2);
            Paint outLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.black),
                    3f);
            int gap = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            Paint cellLinePaint = PaintUtils.createStrokeDashPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.gray),
                    1f, new float[]{gap, gap}, gap);
            Paint answerLine = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.red),
                    2f);
            Paint numberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.black),
                    Paint.Align.CENTER, w / 2);
            // tmpCells copies the numbers and types but gets rects sized for the print bitmap, so
            // the screen cells' rects are left as they were.
            Cell[][] tmpCells = new Cell[count][count];
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    tmpCells[i][j] = new Cell(j, i, cells[i][j].number);
                    tmpCells[i][j].inputNumber = cells[i][j].inputNumber;
                    tmpCells[i][j].type = cells[i][j].type;
                    tmpCells[i][j].rect = new RectF(j * h, i * w,
                            (j + 1) * h, (i + 1) * w);
                    // Centers the text vertically: the baseline is the rect's middle minus half
                    // the sum of the font's bottom and top. For a rect from 0 to 100 with font top
                    // -30 and bottom 8, the baseline is (100 - (-22)) / 2 = 61.
                    tmpCells[i][j].baseline = (tmpCells[i][j].rect.top +
                            tmpCells[i][j].rect.bottom - (
                            numberPaint.getFontMetrics().bottom + numberPaint.getFontMetrics().top
                    )) / 2;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(frontRect, outLinePaint);
            canvas.save();
            // Everything after this is drawn in board coordinates that start at the 9 px gap;
            // restore at the end undoes the shift.
            canvas.translate(boardGap, boardGap);
            cellLinePaint.setStrokeWidth(1f);
            // count + 1 lines in each direction draw the outer edges as well as the inner grid.
            for (int i = 0; i <= count; i++) {
                canvas.drawLine(i * w, 0, i * w, height - boardGap - boardGap, cellLinePaint);
                canvas.drawLine(0, i * h, width - boardGap - boardGap, i * h, cellLinePaint);
            }

            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (showAnswer) {
                        if (cells[i][j].type == TYPE_CELL_FIXED ||
                                cells[i][j].type == TYPE_CELL_INPUT) {
                            canvas.drawText(String.valueOf(tmpCells[i][j].number),
                                    tmpCells[i][j].rect.centerX(),
                                    tmpCells[i][j].baseline, numberPaint);
                            // A red edge is drawn where the neighbor across it has a different
                            // generated number, or at the board edge, so each region gets an
                            // outline. Edges toward stone cells, whose number is 0, are outlined
                            // as well.
                            if (j == 0 || cells[i][j].number != cells[i][j - 1].number)
                                canvas.drawLine(j * w, i * h, j * w, (i + 1) * h, answerLine);
                            if (j == count - 1 || cells[i][j].number != cells[i][j + 1].number)
                                canvas.drawLine((j + 1) * w, i * h, (j + 1) * w, (i + 1) * h, answerLine);
                            if (i == 0 || cells[i][j].number != cells[i - 1][j].number)
                                canvas.drawLine(j * w, i * h, (j + 1) * w, i * h, answerLine);
                            if (i == count - 1 || cells[i][j].number != cells[i + 1][j].number)
                                canvas.drawLine(j * w, (i + 1) * h, (j + 1) * w, (i + 1) * h, answerLine);
                        }
                    } else if (cells[i][j].type == TYPE_CELL_FIXED) {
                        canvas.drawText(String.valueOf(tmpCells[i][j].number),
                                tmpCells[i][j].rect.centerX(),
                                tmpCells[i][j].baseline, numberPaint);
                    }
                }
            }
            canvas.restore();
            return bitmap;
        }

        /**
         * Draws in padded coordinates. The order is the thick board frame, then the generation
         * view or the play view, then the dashed grid, the orange borders between differing
         * entries and the touched-cell highlight. After a win it adds a translucent mask and a
         * message in unpadded view coordinates.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!inited)
                return;
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(boardLineRect, boardLinePaint);
            // With showGenMode, regions are painted in placement order up to currentStep, each
            // colored by its size, to show how gen filled the board. The field starts false.
            if (showGenMode) {
                for (int k = 0; k < currentStep; k++) {
                    List<Cell> block = blockCells.get(k);
                    cellBGPaint.setColor(blockColors[block.size()]);
                    cellFramePaint.setColor(blockFrameColors[block.size()]);
                    for (Cell block_cell : block) {
                        canvas.drawRect(block_cell.rect, cellBGPaint);
                        canvas.drawRect(block_cell.rect, cellFramePaint);
                    }
                }
            } else {
                // Play view. Cells with number 0 first get the size-0 color, and the per-type pass
                // below then paints every cell by its type.
                cellBGPaint.setColor(blockColors[0]);
                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < count; j++) {
                        if (cells[i][j].number == 0) {
                            canvas.drawRect(cells[i][j].rect, cellBGPaint);
                        }
                    }
                }

                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < count; j++) {
                        if (cells[i][j].type == TYPE_CELL_FIXED) {
                            // Fixed hints use the stronger frame shade for their size. This sets
                            // them apart from player-filled cells, which are painted with
                            // blockColors below.
                            cellBGPaint.setColor(blockFrameColors[cells[i][j].number]);
                            canvas.drawRect(cells[i][j].rect, cellBGPaint);
                            canvas.drawText(String.valueOf(cells[i][j].number),
                                    cells[i][j].rect.centerX(), cells[i][j].baseline, numTextPaint);
                        } else if (cells[i][j].type == TYPE_CELL_INPUT) {
                            // An input cell starts white and takes the color of its entered number
                            // once that is nonzero, so matching entries look alike.
                            canvas.drawRect(cells[i][j].rect, inputBGPaint);
                            if (cells[i][j].inputNumber > 0) {
                                cellBGPaint.setColor(blockColors[cells[i][j].inputNumber]);
                                canvas.drawRect(cells[i][j].rect, cellBGPaint);

                                canvas.drawText(String.valueOf(cells[i][j].inputNumber),
                                        cells[i][j].rect.centerX(), cells[i][j].baseline, numTextPaint);
                            }
                        } else {
                            // Any cell that is neither fixed nor input is a stone cell, shown as
                            // filled gray rock.
                            canvas.drawRect(cells[i][j].rect, rockBGPaint);
                        }
                    }
                }
            }


            // The grid lines are drawn over the fills so cell edges stay visible everywhere.
            for (int i = 0; i <= count; i++) {
                canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, cellLinePaint);
                canvas.drawLine(0, i * cellHeight, width, i * cellHeight, cellLinePaint);
            }

            // These borders follow the player's entries, not the solution. An orange edge is drawn
            // where the neighbor's inputNumber differs or at the board edge, outlining each group
            // of equal entries as the player builds it. Blank cells are skipped, and stone cells
            // draw nothing since they are neither fixed nor input.
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (cells[i][j].inputNumber == 0)
                        continue;
                    if (cells[i][j].type == TYPE_CELL_FIXED
                            || cells[i][j].type == TYPE_CELL_INPUT) {
                        if (j == 0 || cells[i][j].inputNumber != cells[i][j - 1].inputNumber)
                            canvas.drawLine((j) * cellWidth, i * cellHeight,
                                    (j) * cellWidth, (i + 1) * cellHeight, cellGroupLinePaint);
                        if (j == count - 1 || cells[i][j].inputNumber != cells[i][j + 1].inputNumber)
                            canvas.drawLine((j + 1) * cellWidth, i * cellHeight,
                                    (j + 1) * cellWidth, (i + 1) * cellHeight, cellGroupLinePaint);
                        if (i == 0 || cells[i][j].inputNumber != cells[i - 1][j].inputNumber)
                            canvas.drawLine(j * cellWidth, i * cellHeight,
                                    (j + 1) * cellWidth, (i) * cellHeight, cellGroupLinePaint);
                        if (i == count - 1 || cells[i][j].inputNumber != cells[i + 1][j].inputNumber)
                            canvas.drawLine(j * cellWidth, (i + 1) * cellHeight,
                                    (j + 1) * cellWidth, (i + 1) * cellHeight, cellGroupLinePaint);
                    }
                }
            }
            // The pressed cell gets a blurred blue outline, and its number is drawn again on top
            // of it.
            if (touchCell != null) {
                canvas.drawRect(touchCell.rect, touchCellBGPaint);
                if (touchCell.inputNumber > 0) {
                    canvas.drawText(String.valueOf(touchCell.inputNumber),
                            touchCell.rect.centerX(),
                            touchCell.baseline, numTextPaint);
                }
            }
            canvas.restore();
            // h is the font's bottom plus top, normally negative, and the baseline is (view height
            // + |h|) / 2, which centers the text line. With height 900, top -40 and bottom 10, h
            // is -30 and the baseline is 465.
            if (isWin) {
                float h = winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                float baseline = (getHeight() + Math.abs(h)) / 2;
                canvas.drawRect(maskRect, winMaskPaint);
                canvas.drawText("Congratulations!",
                        getWidth() / 2,
                        baseline, winPaint);
            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * The input cell under the finger between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. It
         * is null otherwise and for presses on fixed or stone cells.
         */
        Cell touchCell;
        Paint touchCellBGPaint;
        TextPaint numTextPaint;
        Paint rockBGPaint, cellBGPaint, inputBGPaint, cellFramePaint;
        private Paint winMaskPaint;
        private Rect maskRect;

        /**
         * Down selects an input cell, up toggles its number between 0 and currentNumber and checks
         * for a win, and cancel drops the selection. Returning true keeps the view receiving the
         * rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // After a win the view is disabled, so new presses select nothing.
                    if (!isEnabled())
                        return true;
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // Both sides of the board area are tested with the start and top padding;
                    // onCreate sets all four paddings equal.
                    if (touchX >= getPaddingStart() && touchX <= getWidth() - getPaddingStart() &&
                            touchY >= getPaddingTop() && touchY <= getHeight() - getPaddingTop()) {
                        // Cell indexes are the offset inside the padding divided by the cell size,
                        // truncated. A touch exactly on the far edge gives count, so the clamps
                        // below pull it back to count - 1.
                        int xIndex = (int) ((touchX - getPaddingStart()) / cellWidth);
                        int yIndex = (int) ((touchY - getPaddingTop()) / cellHeight);
                        Log.d(TAG, MessageFormat.format("{0} ", xIndex));
                        if (xIndex > count - 1)
                            xIndex = count - 1;
                        if (yIndex > count - 1)
                            yIndex = count - 1;
                        // Only input cells can be selected; fixed hints and stone cells cannot be
                        // edited.
                        if (cells[yIndex][xIndex].type == TYPE_CELL_INPUT) {
                            touchCell = cells[yIndex][xIndex];
                        }
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchCell = null;
                    invalidate();
                    break;
                // A tap on a blank cell fills it with the selected number; a tap on a filled cell
                // clears it, whatever number it holds.
                case MotionEvent.ACTION_UP:
                    if (touchCell != null) {
                        if (touchCell.inputNumber == 0) {
                            touchCell.inputNumber = currentNumber;
                        } else {
                            touchCell.inputNumber = 0;
                        }
                        touchCell = null;
                    }
                    performClick();
                    invalidate();
                    // win runs on every release, including releases that changed nothing.
                    win();
                    break;
            }

            return true;
        }

        /**
         * Derives the board and cell sizes from the laid-out view minus padding and builds every
         * paint, with the number text at half a cell. It must run after layout and again whenever
         * count changes. It also reloads the templates; SparseArray.put replaces each size's list,
         * so repeated calls do not add to it.
         */
        void init() {
            width = getWidth() - getPaddingStart() - getPaddingEnd();
            height = getHeight() - getPaddingTop() - getPaddingBottom();
            // For a 600 px inner width and count 8, each cell is 75 px.
            cellWidth = width * 1.0f / count;
            cellHeight = height * 1.0f / count;
            boardLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            boardBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.white_red));
            int gap = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            cellLinePaint = PaintUtils.createStrokeDashPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.gray),
                    1f, new float[]{gap, gap}, gap);
            cellGroupLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));
            cellBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.white_red));
            cellFramePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.light_red),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            rockBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.light_gray));
            inputBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.white));
            touchCellBGPaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.blue),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            PaintUtils.addBlurMask(touchCellBGPaint,
                    getResources().getDimensionPixelOffset(R.dimen.dp5),
                    BlurMaskFilter.Blur.SOLID);
            numTextPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.black),
                    Paint.Align.CENTER, cellWidth / 2);
            winMaskPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.white_transparent));
            // The win mask covers the whole view, padding included, since it is drawn after the
            // padding translation is restored.
            maskRect = new Rect(0, 0, getWidth(), getHeight());
            winPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(FillominoActivity.this, R.color.red),
                    Paint.Align.CENTER, (float) getWidth() / 9);
            PaintUtils.addShadow(winPaint, 16f, 16f, 16f,
                    ContextCompat.getColor(FillominoActivity.this, R.color.dark_gray));
            // blockColors holds the light fill for each region size and blockFrameColors a
            // stronger shade; index 0 is for empty cells.
            blockColors[0] = ContextCompat.getColor(FillominoActivity.this, R.color.white_gray);
            blockColors[1] = ContextCompat.getColor(FillominoActivity.this, R.color.white_red);
            blockColors[2] = ContextCompat.getColor(FillominoActivity.this, R.color.white_green);
            blockColors[3] = ContextCompat.getColor(FillominoActivity.this, R.color.white_blue);
            blockColors[4] = ContextCompat.getColor(FillominoActivity.this, R.color.white_purple);
            blockColors[5] = ContextCompat.getColor(FillominoActivity.this, R.color.white_orange);
            blockColors[6] = ContextCompat.getColor(FillominoActivity.this, R.color.white_yellow);
            blockFrameColors[0] = ContextCompat.getColor(FillominoActivity.this, R.color.light_gray);
            blockFrameColors[1] = ContextCompat.getColor(FillominoActivity.this, R.color.white_red);
            blockFrameColors[2] = ContextCompat.getColor(FillominoActivity.this, R.color.light_green);
            blockFrameColors[3] = ContextCompat.getColor(FillominoActivity.this, R.color.light_blue);
            blockFrameColors[4] = ContextCompat.getColor(FillominoActivity.this, R.color.light_purple);
            blockFrameColors[5] = ContextCompat.getColor(FillominoActivity.this, R.color.light_orange);
            blockFrameColors[6] = ContextCompat.getColor(FillominoActivity.this, R.color.light_yellow);

            // boardLineRect extends past the board by the dp4 dimension on each side, so the thick
            // frame sits outside the cells.
            int offset = getResources().getDimensionPixelOffset(R.dimen.dp4);
            boardLineRect = new Rect(-offset, -offset, width + offset, height + offset);
            boardRect = new Rect(0, 0, width, height);

            initTemplate();
        }

        /**
         * Builds a new puzzle for the current count. It resets every cell to empty stone, then
         * repeatedly picks a random empty cell and lets gen place a region covering it. The loop
         * ends when no empty cell is left or after more than count failures in a row, and cells
         * still empty then stay stone. Finally it re-enables touch, clears the win flag and
         * redraws.
         */
        void initData() {
            blockCells.clear();
            touchCell = null;
            currentStep = 0;
            cells = new Cell[count][count];
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    cells[i][j] = new Cell(j, i, 0);
                    cells[i][j].rect = new RectF(j * cellHeight, i * cellWidth,
                            (j + 1) * cellHeight, (i + 1) * cellWidth);
                    // Uses the same baseline centering as drawPrintBoard, with the on-screen text
                    // paint that init created.
                    cells[i][j].baseline = (cells[i][j].rect.top + cells[i][j].rect.bottom - (
                            numTextPaint.getFontMetrics().bottom + numTextPaint.getFontMetrics().top
                    )) / 2;
                }
            }

            // failNum counts consecutive failed placements and resets on any success. On an 8 x 8
            // board, nine failures in a row end generation.
            int failNum = 0;
            long t1 = SystemClock.elapsedRealtime();
            while (true) {
                Cell cell = getEmptyFromBoard();
                if (cell == null) {
                    break;
                }
                // gen fails only when every size fails. The single-cell template fits any empty
                // cell unless a neighbor already holds 1, so a failure needs an adjacent region of
                // size 1.
                if (gen(cell, 0)) {
                    failNum = 0;
                } else {
                    failNum++;
                }
                if (failNum > count)
                    break;
            }
            Log.d(TAG, MessageFormat.format("{0}", SystemClock.elapsedRealtime() - t1));
            // Re-enables the input that win disabled at the end of the previous game.
            setEnabled(true);
            inited = true;
            isWin = false;
            invalidate();
        }

        // 更新格子数字
        private boolean gen(Cell currentCell, int step) {
            // k 为方块的格子数
            for (int k = templateMap.size(); k > 0; k--) {
                // Sizes are tried from largest to smallest, so large regions are preferred and
                // single cells are the last resort. For each size a fresh board snapshot is taken,
                // the templates are shuffled, and each cell of each template is tried as the
                // anchor on currentCell. The first placement canFillin accepts is written to the
                // snapshot, to cells and to blockCells.
                int[][] board = getBoard();
                List<int[][]> list = templateMap.get(k);
                // shuffle reorders the stored list in place, so the new order carries over to
                // later calls.
                Collections.shuffle(list);
                for (int[][] block : list) {
                    // Trying each of the k cells as the anchor lets a template cover currentCell
                    // with any of its cells, not only the first one.
                    for (int num = 0; num < k; num++) {
                        int[][] newBlock = offsetBlock(currentCell.x, currentCell.y, block, num, k);
                        if (newBlock == null || !canFillin(board, newBlock))
                            continue;
                        // 填数
                        fillInBoard(board, k, newBlock);
                        fillInCell(newBlock, cells);
                        // Records the region and picks its hint cell, which also turns the placed
                        // cells from stone into input cells.
                        addBlockToBlockCellList(newBlock);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Turns the cells of a placed region into input cells and picks one at random as the fixed
         * hint. The hint's inputNumber is preset to the region size, so it shows on screen and
         * counts in win. The list is then stored in blockCells. Every template has at least one
         * cell, so nextInt gets a positive bound.
         */
        private void addBlockToBlockCellList(int[][] newBlock) {
            List<Cell> block = new ArrayList<>();
            for (int y = 0; y < newBlock.length; y++) {
                for (int x = 0; x < newBlock[y].length; x++) {
                    if (newBlock[y][x] > 0) {
                        cells[y][x].type = TYPE_CELL_INPUT;
                        block.add(cells[y][x]);
                    }
                }
            }
            int index = new Random().nextInt(block.size());
            block.get(index).type = TYPE_CELL_FIXED;
            block.get(index).inputNumber = block.get(index).number;
            blockCells.add(block);
        }

        /**
         * Collects all cells with number 0 and returns one chosen via MathUtils.getRandom with
         * bounds 0 and size - 1. It returns null when the board is full, which ends initData's
         * loop.
         */
        private Cell getEmptyFromBoard() {
            List<Cell> cellList = new ArrayList<>();
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].number == 0) {
                        cellList.add(cells[i][j]);
                    }
                }
            }
            Log.d(TAG, cellList.size() + "");
            if (cellList.size() == 0)
                return null;
            return cellList.get(MathUtils.getRandom(0, cellList.size() - 1));
        }

        /**
         * Snapshot of the generated numbers as an int grid, with 0 for empty cells. gen runs its
         * placement tests and trial writes on it instead of on cells.
         */
        private int[][] getBoard() {
            int[][] newBoard = new int[count][count];
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (cells[i][j].number > 0)
                        newBoard[i][j] = cells[i][j].number;
                }
            }
            return newBoard;
        }


        /**
         * 将block的数字赋给cells
         */
        private void fillInCell(int[][] block, Cell[][] cells) {
            // After offsetBlock, block coordinates equal board coordinates, so cells is indexed
            // directly; zero entries leave cells unchanged.
            for (int i = 0; i < block.length; i++) {
                for (int j = 0; j < block[i].length; j++) {
                    int number = block[i][j];
                    if (number > 0)
                        cells[i][j].number = number;
                }
            }
        }

        /**
         * Checks for a win in two stages. First every input cell must hold a number. Then, for
         * every fixed or input cell, the connected cells sharing its inputNumber must number
         * exactly that value.
         */
        private void win() {
            // Any blank input cell means the board is incomplete, so the method returns before
            // running any flood fill.
            for (int i = 0; i < cells.length; i++)
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].type == TYPE_CELL_INPUT) {
                        if (cells[i][j].inputNumber == 0)
                            return;
                    }
                }
            // Stone cells are left out. Their inputNumber is 0, which never matches a filled cell,
            // so the flood fills do not spread into them either.
            List<Cell> block = new ArrayList<>();
            for (int i = 0; i < cells.length; i++)
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].type == TYPE_CELL_FIXED
                            || cells[i][j].type == TYPE_CELL_INPUT) {
                        block.add(cells[i][j]);
                    }
                }
            // For each cell, the connected group of equal entries must contain exactly inputNumber
            // cells: a group of three 3s passes, four touching 3s fail. Entries are compared with
            // each other, not with the generated numbers, so any layout that keeps this rule wins.
            // Every cell starts its own fill, so a group of n cells is filled n times.
            for (Cell cell : block) {
                List<Cell> cells = new ArrayList<>();
                getLineCells(cell, cells);
                if (cells.size() != cell.inputNumber)
                    return;
            }
            // Disabling the view blocks further input until initData re-enables it; onDraw then
            // shows the mask.
            setEnabled(false);
            isWin = true;
            invalidate();
        }


        /**
         * 找到与cell相连且输入数字相同的单元格
         */
        private void getLineCells(Cell cell, List<Cell> cellList) {
            // Recursive depth-first fill that relies on Cell.equals by position for its visited
            // check. Neighbors are visited only when their inputNumber matches, so every cell
            // added shares the start cell's number. The recursion depth is bounded by the group
            // size, at most count * count.
            if (cellList.contains(cell)) {
                return;
            }
            if (cellList.size() > 0) {
                if (cellList.get(0).inputNumber == cell.inputNumber)
                    cellList.add(cell);
            } else {
                cellList.add(cell);
            }

            if (cell.x - 1 >= 0
                    && cells[cell.y][cell.x - 1].inputNumber
                    == cell.inputNumber) {
                getLineCells(cells[cell.y][cell.x - 1], cellList);
            }
            if (cell.x + 1 < count
                    && cells[cell.y][cell.x + 1].inputNumber
                    == cell.inputNumber)
                getLineCells(cells[cell.y][cell.x + 1], cellList);
            if (cell.y - 1 >= 0
                    && cells[cell.y - 1][cell.x].inputNumber
                    == cell.inputNumber)
                getLineCells(cells[cell.y - 1][cell.x], cellList);
            if (cell.y + 1 < count
                    && cells[cell.y + 1][cell.x].inputNumber
                    == cell.inputNumber)
                getLineCells(cells[cell.y + 1][cell.x], cellList);
        }

        /**
         * Set by win and cleared by initData. While it is true, onDraw overlays the congratulation
         * text.
         */
        boolean isWin = false;
        TextPaint winPaint;
        boolean showGenMode = false;

        /**
         * Fills templateMap with the grids for sizes 1 to 6. Each grid is built by createBlock
         * with the size as the cell value, so fillInBoard and canFillin work with the region size
         * directly. Positions are row-major in the given width, as in createBlock.
         */
        private void initTemplate() {
            {
                List<int[][]> list1 = new ArrayList<>();
                list1.add(createBlock(1, 1, 1, 0));
                templateMap.put(1, list1);
            }
            {
                List<int[][]> list2 = new ArrayList<>();
                // Size 2: a horizontal and a vertical domino.
                list2.add(createBlock(2, 1, 2, 0, 1));
                list2.add(createBlock(1, 2, 2, 0, 1));
                templateMap.put(2, list2);
            }
            {
                List<int[][]> list3 = new ArrayList<>();
                // Size 3: the straight piece in both orientations, plus four L shapes in a 2 x 2
                // box, each leaving out one corner.
                list3.add(createBlock(3, 1, 3, 0, 1, 2));
                list3.add(createBlock(1, 3, 3, 0, 1, 2));
                list3.add(createBlock(2, 2, 3, 0, 1, 2));
                list3.add(createBlock(2, 2, 3, 0, 1, 3));
                list3.add(createBlock(2, 2, 3, 1, 2, 3));
                list3.add(createBlock(2, 2, 3, 0, 2, 3));
                templateMap.put(3, list3);
            }
            {
                List<int[][]> list4 = new ArrayList<>();
                // Size 4: straight pieces, the square, and rotated and mirrored L, S and T shapes
                // in 3 x 2 and 2 x 3 boxes.
                list4.add(createBlock(4, 1, 4, 0, 1, 2, 3));
                list4.add(createBlock(1, 4, 4, 0, 1, 2, 3));
                list4.add(createBlock(2, 2, 4, 0, 1, 2, 3));
                list4.add(createBlock(3, 2, 4, 0, 3, 4, 5));
                list4.add(createBlock(2, 3, 4, 0, 1, 2, 4));
                list4.add(createBlock(3, 2, 4, 0, 1, 2, 5));
                list4.add(createBlock(2, 3, 4, 1, 3, 4, 5));
                list4.add(createBlock(3, 2, 4, 2, 3, 4, 5));
                list4.add(createBlock(2, 3, 4, 0, 2, 4, 5));
                list4.add(createBlock(3, 2, 4, 0, 1, 2, 3));
                list4.add(createBlock(2, 3, 4, 0, 1, 3, 5));
                list4.add(createBlock(3, 2, 4, 1, 3, 4, 5));
                list4.add(createBlock(2, 3, 4, 0, 2, 3, 4));
                list4.add(createBlock(3, 2, 4, 0, 1, 2, 4));
                list4.add(createBlock(2, 3, 4, 1, 2, 3, 5));
                list4.add(createBlock(3, 2, 4, 0, 1, 4, 5));
                list4.add(createBlock(2, 3, 4, 1, 2, 3, 4));
                list4.add(createBlock(3, 2, 4, 1, 2, 3, 4));
                list4.add(createBlock(2, 3, 4, 0, 2, 3, 5));
                templateMap.put(4, list4);
            }
            {
                List<int[][]> list5 = new ArrayList<>();
                // Size 5: pieces in 5 x 1, 1 x 5, 2 x 3, 3 x 2, 3 x 3, 4 x 2 and 2 x 4 boxes.
                list5.add(createBlock(5, 1, 5, 0, 1, 2, 3, 4));
                list5.add(createBlock(1, 5, 5, 0, 1, 2, 3, 4));
                list5.add(createBlock(2, 3, 5, 0, 2, 3, 4, 5));
                list5.add(createBlock(3, 2, 5, 0, 1, 2, 3, 4));
                list5.add(createBlock(2, 3, 5, 0, 1, 2, 3, 5));
                list5.add(createBlock(3, 2, 5, 1, 2, 3, 4, 5));
                list5.add(createBlock(2, 3, 5, 1, 2, 3, 4, 5));
                list5.add(createBlock(3, 2, 5, 0, 1, 3, 4, 5));
                list5.add(createBlock(2, 3, 5, 0, 1, 2, 3, 4));
                list5.add(createBlock(3, 2, 5, 0, 1, 2, 4, 5));
                list5.add(createBlock(3, 3, 5, 1, 3, 4, 5, 7));
                list5.add(createBlock(3, 2, 5, 0, 2, 3, 4, 5));
                list5.add(createBlock(2, 3, 5, 0, 1, 2, 4, 5));
                list5.add(createBlock(3, 2, 5, 0, 1, 2, 3, 5));
                list5.add(createBlock(2, 3, 5, 0, 1, 3, 4, 5));
                list5.add(createBlock(3, 3, 5, 0, 3, 4, 5, 8));
                list5.add(createBlock(3, 3, 5, 2, 3, 4, 5, 6));
                list5.add(createBlock(3, 3, 5, 0, 1, 4, 7, 8));
                list5.add(createBlock(3, 3, 5, 1, 2, 4, 6, 7));
                list5.add(createBlock(3, 3, 5, 0, 3, 6, 7, 8));
                list5.add(createBlock(3, 3, 5, 2, 5, 6, 7, 8));
                list5.add(createBlock(3, 3, 5, 0, 1, 2, 3, 6));
                list5.add(createBlock(3, 3, 5, 0, 1, 2, 5, 8));
                list5.add(createBlock(3, 3, 5, 0, 1, 2, 4, 7));
                list5.add(createBlock(3, 3, 5, 2, 3, 4, 5, 8));
                list5.add(createBlock(3, 3, 5, 0, 3, 4, 5, 6));
                list5.add(createBlock(3, 3, 5, 1, 4, 6, 7, 8));
                list5.add(createBlock(3, 3, 5, 1, 2, 3, 4, 7));
                list5.add(createBlock(3, 3, 5, 0, 1, 4, 5, 7));
                list5.add(createBlock(3, 3, 5, 1, 3, 4, 5, 6));
                list5.add(createBlock(3, 3, 5, 1, 3, 4, 5, 8));
                list5.add(createBlock(3, 3, 5, 0, 3, 4, 5, 7));
                list5.add(createBlock(3, 3, 5, 2, 3, 4, 5, 7));
                list5.add(createBlock(3, 3, 5, 1, 4, 5, 6, 7));
                list5.add(createBlock(3, 3, 5, 1, 3, 4, 7, 8));
                list5.add(createBlock(4, 2, 5, 3, 4, 5, 6, 7));
                list5.add(createBlock(4, 2, 5, 0, 4, 5, 6, 7));
                list5.add(createBlock(4, 2, 5, 1, 4, 5, 6, 7));
                list5.add(createBlock(4, 2, 5, 2, 4, 5, 6, 7));
                list5.add(createBlock(4, 2, 5, 0, 1, 2, 3, 4));
                list5.add(createBlock(4, 2, 5, 0, 1, 2, 3, 7));
                list5.add(createBlock(4, 2, 5, 0, 1, 2, 3, 6));
                list5.add(createBlock(4, 2, 5, 0, 1, 2, 3, 7));
                list5.add(createBlock(2, 4, 5, 0, 1, 2, 4, 6));
                list5.add(createBlock(2, 4, 5, 0, 2, 3, 4, 6));
                list5.add(createBlock(2, 4, 5, 0, 2, 4, 5, 6));
                list5.add(createBlock(2, 4, 5, 0, 2, 4, 6, 7));
                list5.add(createBlock(2, 4, 5, 1, 3, 5, 6, 7));
                list5.add(createBlock(2, 4, 5, 1, 3, 4, 5, 7));
                list5.add(createBlock(2, 4, 5, 1, 2, 3, 5, 7));
                list5.add(createBlock(2, 4, 5, 0, 1, 3, 5, 7));
                templateMap.put(5, list5);
            }
            {
                List<int[][]> list6 = new ArrayList<>();
                // Size 6: pieces in boxes from 6 x 1 up to 3 x 4, 4 x 3, 5 x 2 and 2 x 5, grouped
                // by box shape.
                list6.add(createBlock(6, 1, 6, 0, 1, 2, 3, 4, 5));
                list6.add(createBlock(1, 6, 6, 0, 1, 2, 3, 4, 5));
                list6.add(createBlock(2, 3, 6, 0, 1, 2, 3, 4, 5));
                list6.add(createBlock(3, 2, 6, 0, 1, 2, 3, 4, 5));

                list6.add(createBlock(3, 3, 6, 0, 1, 2, 3, 4, 6));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 4, 5, 8));
                list6.add(createBlock(3, 3, 6, 2, 4, 5, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 0, 3, 4, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 0, 3, 4, 5, 6, 7));
                list6.add(createBlock(3, 3, 6, 2, 3, 4, 5, 7, 8));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 3, 4, 7));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 4, 5, 7));
                list6.add(createBlock(3, 3, 6, 1, 2, 3, 4, 5, 8));
                list6.add(createBlock(3, 3, 6, 0, 1, 3, 4, 5, 6));
                list6.add(createBlock(3, 3, 6, 1, 4, 5, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 1, 3, 4, 6, 7, 8));

                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 5, 6));
                list6.add(createBlock(4, 2, 6, 1, 2, 4, 5, 6, 7));
                list6.add(createBlock(2, 4, 6, 1, 2, 3, 4, 5, 7));
                list6.add(createBlock(2, 4, 6, 0, 2, 3, 4, 5, 6));

                list6.add(createBlock(4, 2, 6, 0, 1, 2, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 1, 2, 3, 4, 5, 6));
                list6.add(createBlock(2, 4, 6, 0, 2, 3, 4, 5, 7));
                list6.add(createBlock(2, 4, 6, 1, 2, 3, 4, 5, 6));
                list6.add(createBlock(2, 4, 6, 0, 1, 2, 3, 4, 6));
                list6.add(createBlock(2, 4, 6, 0, 1, 2, 3, 5, 7));
                list6.add(createBlock(2, 4, 6, 0, 2, 4, 5, 6, 7));
                list6.add(createBlock(2, 4, 6, 1, 3, 4, 5, 6, 7));

                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 6, 7));
                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 4, 5));
                list6.add(createBlock(4, 2, 6, 0, 1, 4, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 2, 3, 4, 5, 6, 7));
                list6.add(createBlock(3, 4, 6, 0, 1, 2, 4, 7, 10));
                list6.add(createBlock(3, 4, 6, 1, 4, 7, 9, 10, 11));
                list6.add(createBlock(4, 3, 6, 0, 4, 5, 6, 7, 8));
                list6.add(createBlock(4, 3, 6, 3, 4, 5, 6, 7, 11));
                list6.add(createBlock(3, 4, 6, 0, 1, 2, 3, 6, 9));
                list6.add(createBlock(3, 4, 6, 0, 1, 2, 5, 8, 11));
                list6.add(createBlock(3, 4, 6, 0, 3, 6, 9, 10, 11));
                list6.add(createBlock(3, 4, 6, 2, 5, 8, 9, 10, 11));
                list6.add(createBlock(4, 3, 6, 0, 4, 8, 9, 10, 11));
                list6.add(createBlock(4, 3, 6, 3, 7, 8, 9, 10, 11));

                list6.add(createBlock(4, 3, 6, 0, 1, 2, 3, 4, 8));
                list6.add(createBlock(4, 3, 6, 0, 1, 2, 3, 7, 11));
                list6.add(createBlock(4, 3, 6, 0, 1, 2, 3, 5, 9));
                list6.add(createBlock(4, 3, 6, 0, 1, 2, 3, 6, 10));
                list6.add(createBlock(4, 3, 6, 1, 5, 8, 9, 10, 11));
                list6.add(createBlock(4, 3, 6, 2, 6, 8, 9, 10, 11));
                list6.add(createBlock(3, 4, 6, 0, 3, 4, 5, 6, 9));
                list6.add(createBlock(3, 4, 6, 2, 3, 4, 5, 8, 11));
                list6.add(createBlock(3, 4, 6, 0, 3, 6, 7, 8, 9));
                list6.add(createBlock(3, 4, 6, 2, 5, 6, 7, 8, 11));
                list6.add(createBlock(4, 3, 6, 1, 4, 5, 6, 7, 9));
                list6.add(createBlock(4, 3, 6, 2, 4, 5, 6, 7, 10));
                list6.add(createBlock(3, 4, 6, 1, 4, 6, 7, 8, 10));
                list6.add(createBlock(3, 4, 6, 1, 3, 4, 5, 7, 10));
                list6.add(createBlock(4, 3, 6, 1, 4, 5, 6, 7, 10));
                list6.add(createBlock(4, 3, 6, 2, 4, 5, 6, 7, 9));
                list6.add(createBlock(4, 3, 6, 0, 4, 5, 6, 7, 11));
                list6.add(createBlock(4, 3, 6, 3, 4, 5, 6, 7, 8));
                list6.add(createBlock(3, 4, 6, 1, 3, 4, 7, 8, 10));
                list6.add(createBlock(3, 4, 6, 1, 4, 5, 6, 7, 10));
                list6.add(createBlock(3, 4, 6, 0, 1, 4, 7, 10, 11));
                list6.add(createBlock(3, 4, 6, 1, 2, 4, 7, 9, 10));
                list6.add(createBlock(3, 4, 6, 1, 2, 3, 4, 7, 10));
                list6.add(createBlock(3, 4, 6, 0, 1, 4, 5, 7, 10));
                list6.add(createBlock(4, 3, 6, 0, 4, 5, 6, 7, 9));
                list6.add(createBlock(4, 3, 6, 3, 4, 5, 6, 7, 10));
                list6.add(createBlock(3, 4, 6, 1, 4, 7, 8, 9, 10));
                list6.add(createBlock(3, 4, 6, 1, 4, 6, 7, 10, 11));
                list6.add(createBlock(4, 3, 6, 1, 4, 5, 6, 7, 8));
                list6.add(createBlock(4, 3, 6, 2, 4, 5, 6, 7, 11));

                list6.add(createBlock(2, 4, 6, 0, 1, 2, 4, 6, 7));
                list6.add(createBlock(2, 4, 6, 0, 1, 3, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 0, 3, 4, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 4, 7));

                list6.add(createBlock(2, 4, 6, 0, 1, 2, 4, 5, 6));
                list6.add(createBlock(2, 4, 6, 0, 1, 3, 4, 5, 7));
                list6.add(createBlock(2, 4, 6, 0, 2, 3, 4, 6, 7));
                list6.add(createBlock(2, 4, 6, 1, 2, 3, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 4, 6));
                list6.add(createBlock(4, 2, 6, 0, 1, 2, 3, 5, 7));
                list6.add(createBlock(4, 2, 6, 0, 2, 4, 5, 6, 7));
                list6.add(createBlock(4, 2, 6, 1, 3, 4, 5, 6, 7));

                list6.add(createBlock(5, 2, 6, 4, 5, 6, 7, 8, 9));
                list6.add(createBlock(5, 2, 6, 0, 5, 6, 7, 8, 9));
                list6.add(createBlock(2, 5, 6, 0, 1, 3, 5, 7, 9));
                list6.add(createBlock(2, 5, 6, 0, 1, 2, 4, 6, 8));
                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 9));
                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 5));
                list6.add(createBlock(2, 5, 6, 0, 2, 4, 6, 8, 9));
                list6.add(createBlock(2, 5, 6, 1, 3, 5, 7, 8, 9));
                list6.add(createBlock(5, 2, 6, 3, 5, 6, 7, 8, 9));
                list6.add(createBlock(5, 2, 6, 1, 5, 6, 7, 8, 9));
                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 8));
                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 6));
                list6.add(createBlock(5, 2, 6, 2, 5, 6, 7, 8, 9));
                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 7));

                list6.add(createBlock(5, 2, 6, 0, 1, 2, 3, 4, 7));
                list6.add(createBlock(5, 2, 6, 2, 5, 6, 7, 8, 9));
                list6.add(createBlock(2, 5, 6, 0, 2, 4, 5, 6, 8));
                list6.add(createBlock(2, 5, 6, 1, 3, 4, 5, 7, 9));
                list6.add(createBlock(2, 5, 6, 0, 2, 3, 4, 6, 8));
                list6.add(createBlock(2, 5, 6, 1, 2, 3, 5, 7, 9));
                list6.add(createBlock(2, 5, 6, 0, 2, 4, 6, 7, 8));
                list6.add(createBlock(2, 5, 6, 1, 3, 5, 6, 7, 9));

                list6.add(createBlock(3, 3, 6, 0, 1, 2, 3, 6, 7));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 5, 7, 8));
                list6.add(createBlock(3, 3, 6, 0, 1, 3, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 1, 2, 5, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 3, 5, 6));
                list6.add(createBlock(3, 3, 6, 0, 1, 2, 3, 5, 8));
                list6.add(createBlock(3, 3, 6, 0, 3, 5, 6, 7, 8));
                list6.add(createBlock(3, 3, 6, 2, 3, 5, 6, 7, 8));

                templateMap.put(6, list6);
            }


        }


    }
}

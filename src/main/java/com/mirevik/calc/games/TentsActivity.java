/*
 * Runs a Trees and Tents puzzle: an activity hosts a square custom view and offers restart, an
 * intro page, a grid-size choice and a printable sheet. The view's init builds a (size+1)-square
 * grid whose last row and column hold tent counts. genBoardWithTentAndTree then places tents and
 * trees, copies the full solution into answerCells and clears the tents from cells for play. Taps
 * toggle tents in cells, and after each toggle win checks the rules and freezes the view on
 * success. genPrintPage renders answerCells through drawBoard, so it relies on init having already
 * run.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class TentsActivity extends AdActivity {

    private static final String TAG = "TentsActivity";

    private GameView gameView;
    private String title;
    /**
     * levelNames and levels are matched by index, so both arrays must keep the same length and
     * order.
     */
    private String[] levelNames = {
            "6 x 6", "8 x 8", "10 x 10"
    };

    private int[] levels = {
            6, 8, 10
    };

    /**
     * Starts at 0 to match GameView's default size of 6. The dialog reads it as the checked item,
     * and genPrintPage reads it for the printed subtitle.
     */
    private int currentLevel = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the print item is handled here; every other id falls through to the superclass.
        if (id == R.id.action_print){
            genPrintPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tents);
        // The title comes from the "name" extra or the fallback, and is also printed as the page
        // heading by genPrintPage.
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Trees & Tents";
        setToolbarTitle(title);

        // Restart calls init, which rebuilds a new random puzzle rather than just clearing the
        // placed tents.
        findViewById(R.id.btn_restart).setOnClickListener(view -> gameView.init());

        findViewById(R.id.btn_intro).setOnClickListener(view -> {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.game_tents);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        findViewById(R.id.btn_level).setOnClickListener(view -> {
            new AlertDialog.Builder(TentsActivity.this).setTitle(R.string.difficulty_dialog_title)
                    .setSingleChoiceItems(levelNames, currentLevel, (di, currentLevel) -> {
                        // The lambda parameter shadows the field, so this.currentLevel is needed.
                        // size must be set before init, because init derives boardSize and the
                        // whole grid from it.
                        this.currentLevel = currentLevel;
                        gameView.size = levels[currentLevel];
                        gameView.init();
                        di.dismiss();
                    }).create().show();
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        // The view is created in code and inserted at child index 1 of the layout.
        constraintLayout.addView(gameView, 1);
        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_restart, ConstraintSet.BOTTOM, dp16);
        // 0 is ConstraintSet.PARENT_ID, so start and end are pinned to the parent with a dp16
        // margin.
        set.connect(gameView.getId(), ConstraintSet.START, 0, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, 0, ConstraintSet.END, dp16);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both dimensions MATCH_CONSTRAINT and ratio "1", the view stays square. init uses
        // one cellLength for both axes and relies on this.
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);
        // Posted so init runs after layout. Before that getWidth is 0, and every cell rect and
        // text size would be computed as zero.
        gameView.post(() -> gameView.init());
    }

    @Override
    public void onBackPressed() {
        finish();
        // Uses the slide-right animation as the reverse of the slide-left used when opening the
        // intro and print screens.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Puzzle view that owns the grid state. Nothing is drawn or generated until init has run,
     * which also needs the view's measured size.
     */
    class GameView extends View {

        private static final int CELL_EMPTY = 0;//格子空
        private static final int CELL_TENT = 1;//格子是三角帐篷
        private static final int CELL_TREE = 2;//格子是树
        private static final int CELL_NUMBER = 3;//格子是数字

        /**
         * Stays false until the first init, so onDraw skips drawing while cells is still null.
         */
        private boolean inited = false;

        private Drawable drawableTree;
        private Drawable drawableTent;
        private TextPaint paintNum;
        private TextPaint winPaint;
        private Paint winMaskPaint;
        private Paint paintGrass;
        private Paint paintBoardLine;
        private Paint paintCellLine;
        private Rect maskRect;
        private Rect boardRect;

        /**
         * Playable cells per side; boardSize adds one extra row and column for the clue numbers.
         */
        private int size = 6;
        private int boardSize;
        private boolean isWin = false;

        /**
         * cells is the grid the player edits; answerCells is the solved copy with tents kept, used
         * only for printing.
         */
        Cell[][] cells;
        Cell[][] answerCells;

        private void init() {
            isWin = false;
            // For example, size 6 gives boardSize 7: rows and columns 0 to 5 are playable and
            // index 6 holds counts.
            boardSize = size + 1;
            drawableTree = ContextCompat.getDrawable(TentsActivity.this, com.mirevik.protocal.R.drawable.ic_tree);
            drawableTent = ContextCompat.getDrawable(TentsActivity.this, R.drawable.ic_tent);
            // Example: an inner width of 700 px with boardSize 7 gives cells of 100 px, and any
            // remainder is left unused at the right and bottom.
            int cellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / boardSize;
            paintGrass = PaintUtils.createFillPaint(ContextCompat.getColor(TentsActivity.this, R.color.white_green));
            paintBoardLine = PaintUtils.createStrokePaint(ContextCompat.getColor(TentsActivity.this, R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            paintCellLine = PaintUtils.createStrokePaint(ContextCompat.getColor(TentsActivity.this, R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            paintNum = PaintUtils.createTextPaint(ContextCompat.getColor(TentsActivity.this, R.color.black),
                    Paint.Align.CENTER, cellLength / 2);

            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(TentsActivity.this, R.color.red),
                    Paint.Align.CENTER, getWidth() / 9F);
            PaintUtils.addShadow(winPaint, 16f, 16f, 16f, ContextCompat.getColor(TentsActivity.this, R.color.dark_gray));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(TentsActivity.this, R.color.white_transparent));
            // Outline of the whole board in padded coordinates. It is drawn after translating by
            // the padding.
            boardRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight()
                    - getPaddingTop() - getPaddingBottom());
            cells = new Cell[boardSize][boardSize];
            maskRect = new Rect(0, 0, getWidth(), getHeight());
            // top is negative and bottom positive, so the sum is minus the offset that centres the
            // glyphs on the baseline.
            float paintBaseLineHeight = paintNum.getFontMetrics().bottom + paintNum.getFontMetrics().top;
            for (int row = 0; row < boardSize; row++)
                for (int col = 0; col < boardSize; col++) {
                    // The corner cell at [boardSize-1][boardSize-1] is also a number cell. Its num
                    // stays 0 because the count loops stop at size.
                    if (col == boardSize - 1 || row == boardSize - 1)
                        cells[row][col] = new Cell(CELL_NUMBER, col, row);
                    else
                        cells[row][col] = new Cell(CELL_EMPTY, col, row);
                    // Rects are relative to the padded origin: drawing translates by the padding,
                    // and touches subtract it.
                    cells[row][col].rect = new Rect(col * cellLength, row * cellLength, (col + 1) * cellLength, (row + 1) * cellLength);
                    // Example: cellLength 100, top -40, bottom 10 gives a sum of -30 and a
                    // baseline of (100+30)/2 = 65 below the cell top.
                    cells[row][col].baseLine = (cellLength - paintBaseLineHeight) / 2 + cells[row][col].rect.top;
                }

            // Must run after every cell exists. setEnabled(true) re-enables touch after an earlier
            // win disabled the view.
            genBoardWithTentAndTree();
            inited = true;
            setEnabled(true);
            invalidate();
        }

        private void genBoardWithTentAndTree() {
            // Candidates are only the playable size×size cells; subList(0, size) drops each row's
            // clue cell.
            List<Cell> allCells = new ArrayList<>();
            for (int row = 0; row < size; row++) {
                allCells.addAll(Arrays.asList(cells[row]).subList(0, size));
            }

            // Pick tent cells; the eight neighbours of each pick are removed so no two tents touch
            List<Cell> tentCells = new ArrayList<>();
            // Up to size+2 tents, e.g. 8 on a 6×6 grid. There are fewer if every candidate has
            // been removed first.
            for (int i = 0; i < size + 2; i++) {
                if (allCells.size() == 0) break;
                int pos = MathUtils.getRandom(0, allCells.size() - 1);
                tentCells.add(allCells.get(pos));
                // remove works with the fresh coordinate-only Cells from surroundingPositions
                // because Cell.equals compares just x and y.
                for (Cell cell : surroundingPositions(allCells.get(pos))) {
                    allCells.remove(cell);
                }
                allCells.remove(tentCells.get(tentCells.size() - 1));
            }

            // Tents are marked on the real grid before trees are placed, so each tent's neighbours
            // are known.
            for (Cell cell : tentCells) {
                cells[cell.y][cell.x].type = CELL_TENT;
            }

            for (Cell cell : tentCells) {
                // Trees go on orthogonal neighbours only, matching the adjacency that win later
                // checks with orthogonalCells.
                List<Cell> around = orthogonalPositions(cell);
                Cell treeCell = around.get(new Random().nextInt(around.size()));
                cells[treeCell.y][treeCell.x].type = CELL_TREE;
            }

            // Row tent counts go into the last column; the columns are counted the same way into
            // the last row below.
            for (int row = 0; row < size; row++) {
                int count = 0;
                for (int col = 0; col < size; col++) {
                    if (cells[row][col].type == CELL_TENT)
                        count++;
                }
                cells[row][boardSize - 1].num = count;
            }
            for (int col = 0; col < size; col++) {
                int count = 0;
                for (int row = 0; row < size; row++) {
                    if (cells[row][col].type == CELL_TENT)
                        count++;
                }
                cells[boardSize - 1][col].num = count;
            }

            // The snapshot must come after the counts and before the tents are cleared. Its cells
            // share the same Rect objects as cells.
            answerCells = new Cell[boardSize][boardSize];
            for (int row = 0; row < boardSize; row++)
                for (int col = 0; col < boardSize; col++) {
                    answerCells[row][col] = new Cell(cells[row][col].type, cells[row][col].x, cells[row][col].y);
                    answerCells[row][col].baseLine = cells[row][col].baseLine;
                    answerCells[row][col].rect = cells[row][col].rect;
                    answerCells[row][col].num = cells[row][col].num;

                    // Clearing the tents leaves the player with only trees and clue numbers.
                    if (cells[row][col].type == CELL_TENT)
                        cells[row][col].type = CELL_EMPTY;
                }

        }

        /**
         * Returns the up to four orthogonal neighbours as new Cells carrying only coordinates
         * (type 0). Bounds use size, so clue cells are never included.
         */
        private List<Cell> orthogonalPositions(Cell cell) {
            List<Cell> cells = new ArrayList<>();
            if (cell.x > 0)
                cells.add(new Cell(cell.x - 1, cell.y));
            if (cell.y > 0)
                cells.add(new Cell(cell.x, cell.y - 1));
            if (cell.x < size - 1)
                cells.add(new Cell(cell.x + 1, cell.y));
            if (cell.y < size - 1)
                cells.add(new Cell(cell.x, cell.y + 1));
            return cells;
        }

        /**
         * Returns the up to eight surrounding positions as new coordinate-only Cells. They are
         * meant for equality-based removal, not for reading types.
         */
        private List<Cell> surroundingPositions(Cell cell) {
            List<Cell> cells = new ArrayList<>();
            if (cell.x > 0)
                cells.add(new Cell(cell.x - 1, cell.y));
            if (cell.x > 0 && cell.y > 0)
                cells.add(new Cell(cell.x - 1, cell.y - 1));
            if (cell.y > 0)
                cells.add(new Cell(cell.x, cell.y - 1));
            if (cell.x < size - 1 && cell.y > 0)
                cells.add(new Cell(cell.x + 1, cell.y - 1));
            if (cell.x < size - 1)
                cells.add(new Cell(cell.x + 1, cell.y));
            if (cell.x < size - 1 && cell.y < size - 1)
                cells.add(new Cell(cell.x + 1, cell.y + 1));
            if (cell.y < size - 1)
                cells.add(new Cell(cell.x, cell.y + 1));
            if (cell.x > 0 && cell.y < size - 1)
                cells.add(new Cell(cell.x - 1, cell.y + 1));
            return cells;
        }

        /**
         * Same eight neighbours as surroundingPositions, but returns the live grid cells so their
         * current type can be read.
         */
        private List<Cell> surroundingCells(Cell cell) {
            List<Cell> cells = new ArrayList<>();
            if (cell.x > 0)
                cells.add(this.cells[cell.y][cell.x - 1]);
            if (cell.x > 0 && cell.y > 0)
                cells.add(this.cells[cell.y - 1][cell.x - 1]);
            if (cell.y > 0)
                cells.add(this.cells[cell.y - 1][cell.x]);
            if (cell.x < size - 1 && cell.y > 0)
                cells.add(this.cells[cell.y - 1][cell.x + 1]);
            if (cell.x < size - 1)
                cells.add(this.cells[cell.y][cell.x + 1]);
            if (cell.x < size - 1 && cell.y < size - 1)
                cells.add(this.cells[cell.y + 1][cell.x + 1]);
            if (cell.y < size - 1)
                cells.add(this.cells[cell.y + 1][cell.x]);
            if (cell.x > 0 && cell.y < size - 1)
                cells.add(this.cells[cell.y + 1][cell.x - 1]);
            return cells;
        }

        /**
         * Orthogonal counterpart of surroundingCells, returning live grid cells for the tree check
         * in win.
         */
        private List<Cell> orthogonalCells(Cell cell) {
            List<Cell> cells = new ArrayList<>();
            if (cell.x > 0)
                cells.add(this.cells[cell.y][cell.x - 1]);
            if (cell.y > 0)
                cells.add(this.cells[cell.y - 1][cell.x]);
            if (cell.x < size - 1)
                cells.add(this.cells[cell.y][cell.x + 1]);
            if (cell.y < size - 1)
                cells.add(this.cells[cell.y + 1][cell.x]);
            return cells;
        }

        /**
         * Renders answerCells into an offscreen bitmap the size of the view. false gives the blank
         * puzzle with trees and numbers only; true adds the tents. There is no grass fill, so the
         * sheet stays white.
         */
        private Bitmap drawBoard(boolean showAnswer) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            // Same padding translation as onDraw, because the cell rects are in padded
            // coordinates.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int row = 0; row < boardSize; row++) {
                for (int col = 0; col < boardSize; col++) {
                    canvas.drawRect(answerCells[row][col].rect, paintCellLine);
                    if (answerCells[row][col].type == CELL_NUMBER)
                        canvas.drawText(String.valueOf(answerCells[row][col].num), answerCells[row][col].rect.centerX(),
                                answerCells[row][col].baseLine, paintNum);
                    if (answerCells[row][col].type == CELL_TREE) {
                        drawableTree.setBounds(answerCells[row][col].rect);
                        drawableTree.draw(canvas);
                    }
                    if (showAnswer && answerCells[row][col].type == CELL_TENT) {
                        drawableTent.setBounds(answerCells[row][col].rect);
                        drawableTent.draw(canvas);
                    }
                }
            }

            // The thick outline is drawn last so it sits over the thinner cell lines.
            canvas.drawRect(boardRect, paintBoardLine);
            canvas.restore();
            return bitmap;
        }

        /**
         * None of the constructors calls init; the activity triggers it after layout.
         */
        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public GameView(Context context) {
            super(context);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing until init has built cells and the paints.
            if (!inited) return;
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int row = 0; row < boardSize; row++) {
                for (int col = 0; col < boardSize; col++) {
                    // Number cells show only their count; every other cell gets the grass fill
                    // before its content.
                    if (cells[row][col].type == CELL_NUMBER)
                        canvas.drawText(String.valueOf(cells[row][col].num), cells[row][col].rect.centerX(),
                                cells[row][col].baseLine, paintNum);
                    else
                        canvas.drawRect(cells[row][col].rect, paintGrass);

                    // The grid line is drawn after the fill so the fill does not hide it.
                    canvas.drawRect(cells[row][col].rect, paintCellLine);

                    if (cells[row][col].type == CELL_TREE) {
                        drawableTree.setBounds(cells[row][col].rect);
                        drawableTree.draw(canvas);
                    }
                    if (cells[row][col].type == CELL_TENT) {
                        drawableTent.setBounds(cells[row][col].rect);
                        drawableTent.draw(canvas);
                    }
                }
            }

            canvas.drawRect(boardRect, paintBoardLine);
            canvas.restore();
            // The overlay is drawn after restore, in unpadded view coordinates, so the mask covers
            // the padding too.
            if (isWin) {
                float fontHeight = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                // Centres the text vertically, e.g. height 900 with |bottom+top| 40 gives a
                // baseline of 470.
                float baseLine = (getHeight() + fontHeight) / 2;
                canvas.drawRect(maskRect, winMaskPaint);
                canvas.drawText("Congratulations!", getWidth() / 2, baseLine, winPaint);
            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After a win the view is disabled; events are still consumed but change nothing.
            if (!isEnabled()) return true;
            // Converts to the padded coordinate space used by the cell rects.
            int x = (int) (event.getX() - getPaddingStart());
            int y = (int) (event.getY() - getPaddingTop());
            Cell cell;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press only reports the click and redraws; the toggle happens on release.
                    performClick();
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL shares the UP path, so a cancelled gesture still toggles the cell under
                // its last position.
                case MotionEvent.ACTION_UP:
                    cell = findCell(x, y);
                    if (cell != null) {
                        // Only empty and tent cells toggle, so trees cannot be changed. findCell
                        // returns null for clue cells and padding.
                        if (cell.type == CELL_EMPTY)
                            cell.type = CELL_TENT;
                        else if (cell.type == CELL_TENT)
                            cell.type = CELL_EMPTY;
                        invalidate();
                        // The rules are rechecked after every toggle.
                        win();
                    }

                    break;
            }

            return true;
        }

        /**
         * Linear scan of the playable area only, so clue cells are never returned. It gives null
         * when the point lies outside every rect.
         */
        private Cell findCell(int x, int y) {
            for (int row = 0; row < size; row++)
                for (int col = 0; col < size; col++) {
                    if (cells[row][col].rect.contains(x, y)) {
                        return cells[row][col];
                    }
                }
            return null;
        }

        /**
         * Win is judged by the rules and clue numbers, not by comparing with answerCells. Any tent
         * layout that meets them counts.
         */
        private void win() {
            // Every tent must touch no other tent and have a tree beside it
            for (int row = 0; row < size; row++) {
                for (int col = 0; col < size; col++) {
                    if (cells[row][col].type == CELL_TENT) {
                        // Any tent among the eight neighbours ends the check as not won.
                        for (Cell cell : surroundingCells(cells[row][col])) {
                            if (cell.type == CELL_TENT)
                                return;
                        }

                        boolean hit = false;
                        // At least one tree must be directly above, below, left or right of the
                        // tent.
                        for (Cell cell : orthogonalCells(cells[row][col])) {
                            hit |= (cell.type == CELL_TREE);
                        }
                        if (!hit) return;
                    }
                }
            }

            // Each row's tent total must equal its clue in the last column; columns are checked
            // against the last row next.
            for (int row = 0; row < size; row++) {
                int number = 0;
                for (int col = 0; col < size; col++) {
                    if (cells[row][col].type == CELL_TENT)
                        number++;
                }
                if (cells[row][boardSize - 1].num != number)
                    return;
            }

            for (int col = 0; col < size; col++) {
                int number = 0;
                for (int row = 0; row < size; row++) {
                    if (cells[row][col].type == CELL_TENT)
                        number++;
                }
                if (cells[boardSize - 1][col].num != number)
                    return;
            }

            // Reaching here means all checks passed. Disabling blocks further edits, and the
            // redraw shows the overlay.
            isWin = true;
            setEnabled(false);
            invalidate();
        }
    }

    /**
     * Grid square: x is the column and y the row. num is only meaningful for number cells, and
     * rect and baseLine are set by init.
     */
    class Cell {
        int type;
        int x, y;
        int num;
        Rect rect;
        float baseLine;

        public Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public Cell(int type, int x, int y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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


        /**
         * Equality ignores type and everything but position, which lets coordinate-only Cells
         * match grid cells in list removal.
         */
        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            Cell cell = (Cell) object;
            return x == cell.x && y == cell.y;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the density value, e.g. density 2 turns 16
        // dp into 32 px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Composes a 1140×1620 sheet with the title, puzzle, a dashed cut line, a small answer key and
     * a footer. It saves the sheet as PNG and opens PrintTemplateActivity with its Uri.
     */
    private void genPrintPage() {
        int pageWidth = 1140;
        int pageHeight = 1620;
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        linePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.YELLOW, Paint.Align.CENTER, 120);
        // The yellow fill and the red hollow stroke are drawn at the same spot, giving outlined
        // lettering.
        TextPaint hollowTextPaint = PaintUtils.createTextHollowPaint(Color.RED,
                getResources().getDimensionPixelOffset(R.dimen.dp1), Paint.Align.CENTER, 120);

        canvas.drawText(title, pageWidth / 2, 180, textPaint);
        canvas.drawText(title, pageWidth / 2, 180, hollowTextPaint);
        textPaint.setTextSize(60);
        hollowTextPaint.setTextSize(60);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(levelNames[currentLevel], pageWidth / 2, 300, textPaint);
        canvas.drawText(levelNames[currentLevel], pageWidth / 2, 300, hollowTextPaint);
        textPaint.setColor(Color.BLACK);
        canvas.save();
        // 210 + 720 + 210 = 1140, so the 720 px puzzle is centred horizontally and starts below
        // the subtitle at 300.
        canvas.translate(60 * 3.5F, 360);
        // The view-sized bitmap is scaled into a 720×720 square; drawBoard(false) leaves the tents
        // out.
        Drawable drawable = new BitmapDrawable(getResources(), gameView.drawBoard(false));
        drawable.setBounds(new Rect(0, 0, 720, 720));
        drawable.draw(canvas);
        canvas.restore();

        // The dashed cut line sits at y 1140, reusing the width value as the vertical position.
        canvas.drawLine(0f, pageWidth, pageWidth, pageWidth, linePaint);
        Drawable scissors = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // A 48 px icon centred on (1020, 1140), then rotated 270 degrees about that centre so it
        // lies on the cut line.
        scissors.setBounds(996, 1116, 996 + 48, 1116 + 48);
        canvas.save();
        canvas.rotate(270F, 1020, pageWidth);
        scissors.draw(canvas);
        canvas.restore();
        textPaint.setTextSize(60 * 0.5F);
        canvas.drawText(getString(R.string.answers), pageWidth / 2, 1200, textPaint);
        canvas.save();
        // 450 + 240 + 450 = 1140 centres the 240 px answer board, which starts at y 1230 below the
        // "answers" label at 1200.
        canvas.translate(60 * 7.5F, 60 * 20.5F);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard(true));
        drawable.setBounds(new Rect(0, 0, 240, 240));
        drawable.draw(canvas);

        canvas.restore();

        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the bottom 120 px band between x 180 and 300.
        drawable.setBounds(180, pageHeight - 120, 180 + 120, pageHeight);
        drawable.draw(canvas);

        // A second dashed line at y 1500 separates the footer band.
        canvas.drawLine(0f, pageHeight - 120, pageWidth, pageHeight - 120, linePaint);
        textPaint.setTextSize(60 * 0.4f);
        // The footer text is centred at x 900 with its baseline at 1530.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright),
                getString(R.string.app_name)), 900, pageHeight - 90, textPaint);

        // Saved as PNG at quality 100; the resulting Uri is the only data passed to the print
        // screen.
        Uri imageUri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }


}

/*
 * Runs a Minesweeper screen. The activity places a square board view under a dig/flag toggle, and
 * a difficulty dialog sets the board size and mine count before rebuilding the board. The board
 * view owns a grid of cells. init sizes the cells and paints from the measured view, and initData
 * must follow it to place mines, count each cell's neighbouring mines and reset play. onTouchEvent
 * opens, chords or flags the pressed cell, then refreshes the remaining-mine label and checks for
 * a win. Digging a mine ends the game and disables the view. onDraw renders each cell by its
 * state, then a result banner.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the board view and its labels. The restart menu item, the difficulty dialog and the first
 * layout pass all end by writing the board's mine count into tvMines.
 */
public class MinesweeperActivity extends AdActivity {


    private static final String TAG = MinesweeperActivity.class.getSimpleName();
    /**
     * Checked means flag mode and unchecked means dig mode; the listener in onCreate copies this
     * into the board's touchMode.
     */
    ToggleButton tbState;
    TextView tvState;
    /**
     * Shows mines left to find: the mine count at each reset, then the mine count minus the flags
     * placed.
     */
    TextView tvMines;
    GameView gameView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_mine_sweeper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Restart keeps the current size and mine count. It rebuilds only the data, because cell
        // size and paints from init are still valid.
        if (id == R.id.action_restart) {
            gameView.initData();
            tvMines.setText(String.valueOf(gameView.mines));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesweeper);

        // The caller may pass the screen title as the "name" extra; without it the default title
        // is used.
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Mine Sweeper";
        }

        setToolbarTitle(title);
        tvMines = findViewById(R.id.tv_mines);
        tvMines.setTypeface(Typeface.createFromAsset(getAssets(), "font/QuartzRegular.ttf"), Typeface.BOLD);

        tvState = findViewById(R.id.tv_state);
        tbState = findViewById(R.id.tb_state);
        // Changes only the mode for later taps; a press already in progress reads touchMode again
        // on release.
        tbState.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvState.setText(R.string.mines_sign);
                gameView.touchMode = GameView.TOUCH_MODE_SIGN;
            } else {
                tvState.setText(R.string.mines_dig);
                gameView.touchMode = GameView.TOUCH_MODE_DIG;
            }
        });
        findViewById(R.id.btn_difficult).setOnClickListener(v -> {
            showDifficultDialog();
        });

        // The board is built in code and inserted at child index 1 under a fixed id, so the
        // ConstraintSet below can pin it by that id.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(MinesweeperActivity.this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);

        int gamePadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int gameTopMargin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(gamePadding, gamePadding, gamePadding, gamePadding);
        ConstraintSet constraintSet = new ConstraintSet();

        // The board sits below the toggle, spans the parent's width and ends above the ad view.
        // Parent id 0 is ConstraintSet.PARENT_ID.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tb_state, ConstraintSet.BOTTOM, gameTopMargin);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.adView, ConstraintSet.TOP, dpToPx(8));

        // Both sizes match the constraints with a 1:1 ratio, so the board is the largest square
        // that fits. A bias of 0 keeps it at the top when height is left over.
        constraintSet.setVerticalBias(gameView.getId(), 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // Deferred until after layout, because init divides the measured width or height by the
        // cell count. Before layout those sizes are zero.
        gameView.post(() -> {
            // 初始化数据
            gameView.init();
            gameView.initData();
            tvMines.setText(String.valueOf(gameView.mines));

        });


    }

    private void showDifficultDialog() {
        // Board side length for the easy, medium and hard choices; each choice is used for both
        // rows and columns.
        int cells[] = new int[]{8, 10, 15};
        // Row k gives the three mine counts offered for size cells[k]; for example, medium offers
        // 8, 12 or 15 mines on a 10 by 10 board.
        int mines[][] = new int[][]{new int[]{5, 10, 15}, new int[]{8, 12, 15}, new int[]{10, 15, 20}};
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because showing it is what
        // creates its default content; content set earlier would be overwritten.
        mAlertDialog.show();
        Window dialogWindow = mAlertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(R.layout.dialog_mines_difficulty);

        }
        RadioGroup rg_level = dialogWindow.findViewById(R.id.rg_area);
        RadioGroup rg_mines = dialogWindow.findViewById(R.id.rg_mines_size);
        RadioButton rb4 = dialogWindow.findViewById(R.id.rb4);
        RadioButton rb5 = dialogWindow.findViewById(R.id.rb5);
        RadioButton rb6 = dialogWindow.findViewById(R.id.rb6);

        Button btn_cancel = dialogWindow.findViewById(R.id.btn_cancel);
        Button btn_ok = dialogWindow.findViewById(R.id.btn_ok);
        // Preselects the middle mine count, so OK without touching the mine choices uses the
        // middle label of the chosen size.
        rb5.setChecked(true);


        // Relabels the three mine-count buttons whenever the size changes. OK parses these labels,
        // so the text is the only place the chosen count is stored.
        rg_level.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButton) {
                rb4.setText(String.valueOf(mines[0][0]));
                rb5.setText(String.valueOf(mines[0][1]));
                rb6.setText(String.valueOf(mines[0][2]));
            } else if (checkedId == R.id.radioButton2) {
                rb4.setText(String.valueOf(mines[1][0]));
                rb5.setText(String.valueOf(mines[1][1]));
                rb6.setText(String.valueOf(mines[1][2]));
            } else {
                rb4.setText(String.valueOf(mines[2][0]));
                rb5.setText(String.valueOf(mines[2][1]));
                rb6.setText(String.valueOf(mines[2][2]));

            }
        });
        btn_cancel.setOnClickListener(v -> mAlertDialog.dismiss());
        // Reads the size and the checked button's label, then rebuilds. For example, hard with the
        // third button gives a 15 by 15 board with 20 mines.
        btn_ok.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            // 确定
            if (rg_level.getCheckedRadioButtonId() == R.id.radioButton) {
                // 最简单
                gameView.cellHorizontalCount = gameView.cellVerticalCount = cells[0];


            } else if (rg_level.getCheckedRadioButtonId() == R.id.radioButton2) {
                // 中等
                gameView.cellHorizontalCount = gameView.cellVerticalCount = cells[1];
            } else {
                // 最难
                gameView.cellHorizontalCount = gameView.cellVerticalCount = cells[2];

            }
            if (rg_mines.getCheckedRadioButtonId() == R.id.rb4) {
                gameView.mines = Integer.parseInt(rb4.getText().toString());
            } else if (rg_mines.getCheckedRadioButtonId() == R.id.rb5) {
                gameView.mines = Integer.parseInt(rb5.getText().toString());
            } else {
                gameView.mines = Integer.parseInt(rb6.getText().toString());
            }


            // init must run again before initData, since cell size and the number text size depend
            // on the new cell count.
            gameView.init();
            gameView.initData();
            tvMines.setText(String.valueOf(gameView.mines));
        });
        // Starts the mine labels on the first row, the size whose button the layout checks, so a
        // later OK uses that size with these labels.
        rb4.setText(String.valueOf(mines[0][0]));
        rb5.setText(String.valueOf(mines[0][1]));
        rb6.setText(String.valueOf(mines[0][2]));


    }

    @Override
    public void onBackPressed() {
        // The activity closes, with a slide-right animation, only when the quit dialog confirms.
        QuitDialogFragment instance = QuitDialogFragment.getInstance();
        instance.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        instance.show(getSupportFragmentManager(), "quit");
    }

    /**
     * Square grid view. The cells array is indexed [row][column], while each Cell stores its
     * column as indexX and its row as indexY.
     */
    class GameView extends View {
        /**
         * Read only on release: dig opens or chords the cell, sign toggles its flag.
         */
        private static final int TOUCH_MODE_DIG = 0;
        private static final int TOUCH_MODE_SIGN = 1;
        /**
         * Win and fail freeze the board by disabling the view, and onDraw adds a banner; initData
         * returns to gaming.
         */
        private static final int GAME_STATE_GAMING = 0;
        private static final int GAME_STATE_WIN = 1;
        private static final int GAME_STATE_FAIL = 2;


        int touchMode = TOUCH_MODE_DIG;
        int[] colors;
        int cellVerticalCount = 8;
        int cellHorizontalCount = 8;
        int mines = 10;
        /**
         * Stays false until the first initData, so onDraw skips drawing before the cells array
         * exists.
         */
        boolean initCompleted = false;
        int gameState = GAME_STATE_GAMING;
        /**
         * Side of one cell in pixels, set by init and used by initData for cell rects and by
         * onTouchEvent to turn touch coordinates into indexes.
         */
        float perCellPixel;
        Paint cellStrokePaint;
        Paint cellFillPaint;
        TextPaint numPaint;
        Paint cellhighLight;
        Drawable flagDrawable;
        Drawable bombDrawable;
        Drawable normalDrawable;
        Drawable bombWinDrawable;
        TextPaint winPaint;


        /**
         * Cell under the finger from press to release; null when no press is active or the finger
         * moved to another cell.
         */
        Cell currentCell;
        Cell[] neightbours;
        Cell cells[][];

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

        }

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }


        /**
         * Needs a laid-out view. The cell side comes from the shorter side minus padding, divided
         * by the row count, which matches the columns because both counts are always set equal.
         * For example, 800 pixels with 40 padding per side and 8 rows gives 90 per cell.
         */
        public void init() {
            if (getWidth() * 1.0F / getHeight() >= 1) {
                perCellPixel = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0F / cellVerticalCount);
            } else {
                perCellPixel = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0F / cellVerticalCount);
            }

            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(MinesweeperActivity.this, R.color.gray)
                    , 1);
            cellFillPaint = PaintUtils.createFillPaint(Color.parseColor("#DCDDDD"));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(MinesweeperActivity.this, R.color.black)
                    , Paint.Align.CENTER, perCellPixel * 0.6F);
            numPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/QuartzRegular.ttf"));
            numPaint.setFakeBoldText(true);
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(MinesweeperActivity.this, R.color.orange)
                    , Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(MinesweeperActivity.this, R.color.dark_gray));
            cellhighLight = PaintUtils.createStrokePaint(ContextCompat.getColor(MinesweeperActivity.this, R.color.orange)
                    , getResources().getDimensionPixelOffset(R.dimen.dp4));
            // Number colours for counts 1 to 8; onDraw picks colors[count - 1], so these eight
            // entries cover every possible count.
            colors = new int[]{Color.parseColor("#1196db"), Color.parseColor("#0e932e"),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.dark_orange),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.light_red),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.dark_purple),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.dark_red),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.dark_gray),
                    ContextCompat.getColor(MinesweeperActivity.this, R.color.black)};

            flagDrawable = ContextCompat.getDrawable(MinesweeperActivity.this, R.drawable.ic_mines_flag);
            normalDrawable = ContextCompat.getDrawable(MinesweeperActivity.this, R.drawable.ic_mines_normal);
            bombDrawable = ContextCompat.getDrawable(MinesweeperActivity.this, R.drawable.ic_mines_bomb);
            bombWinDrawable = ContextCompat.getDrawable(MinesweeperActivity.this, R.drawable.ic_mines_win);
        }

        /**
         * Needs init first, for numPaint and perCellPixel. Each call builds a fresh grid of closed
         * cells, so restart discards flags and opened cells.
         */
        public void initData() {
            // 随机生成雷的位置
            int[] mineIndexes = MathUtils.randomNumber(0, cellVerticalCount * cellHorizontalCount - 1, mines);
            Log.d(TAG, Arrays.toString(mineIndexes));

            // 计算单个cell的rect以及单个cell的基线
            Paint.FontMetrics fontMetrics = numPaint.getFontMetrics();
            // fontMetrics.top is negative and bottom positive. Subtracting their sum centres the
            // text: for a cell spanning 0 to 60 with top -20 and bottom 5, the baseline is (60 +
            // 15) / 2 = 37.5, so the text runs from 17.5 to 42.5 around 30.
            float dimension = fontMetrics.bottom + fontMetrics.top;
            cells = new Cell[cellVerticalCount][cellHorizontalCount];

            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {

                    cells[i][j] = new Cell(j, i);
                    // Rects are in grid coordinates without padding; onDraw shifts the canvas by
                    // the padding before drawing them.
                    Rect rect = new Rect((int) (j * perCellPixel), (int) (i * perCellPixel), (int) ((j + 1) * perCellPixel), (int) ((i + 1) * perCellPixel));
                    this.cells[i][j].setRect(rect);
                    float y = (cells[i][j].getRect().top + cells[i][j].getRect().bottom - dimension) / 2F;
                    this.cells[i][j].setBaseLine(y);

                }
            }
            // 标记雷
            for (int i : mineIndexes) {
                // Turns a flat index into row and column. With equal counts, index 19 on an 8 by 8
                // board gives row 2, column 3.
                cells[i / cellVerticalCount][i % cellHorizontalCount].setMines(true);
            }
            // 计算每个格子周围有几个雷
            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {
                    cells[i][j].setMinesCount(calcAroundMines(cells[i][j]));
                }
            }

            // Clears any press left from the previous game and re-enables the touches that a win
            // or loss had disabled.
            currentCell = null;
            neightbours = null;
            initCompleted = true;
            gameState = GAME_STATE_GAMING;
            setEnabled(true);
            invalidate();
        }


        /**
         * Returns up to eight adjacent cells in order: left, up, right, down, then the four
         * diagonals. Cells off the grid are skipped, so a corner gives 3, an edge 5 and an inner
         * cell 8.
         */
        private List<Cell> getNeigthbours(Cell cell) {
            List<Cell> cells = new ArrayList<>();
            if (inArea(cell.getIndexX() - 1, cell.getIndexY())) {
                cells.add(this.cells[cell.getIndexY()][cell.getIndexX() - 1]);
            }
            if (inArea(cell.getIndexX(), cell.getIndexY() - 1)) {
                cells.add(this.cells[cell.getIndexY() - 1][cell.getIndexX()]);
            }
            if (inArea(cell.getIndexX() + 1, cell.getIndexY())) {
                cells.add(this.cells[cell.getIndexY()][cell.getIndexX() + 1]);
            }
            if (inArea(cell.getIndexX(), cell.getIndexY() + 1)) {
                cells.add(this.cells[cell.getIndexY() + 1][cell.getIndexX()]);
            }
            if (inArea(cell.getIndexX() - 1, cell.getIndexY() - 1)) {
                cells.add(this.cells[cell.getIndexY() - 1][cell.getIndexX() - 1]);
            }
            if (inArea(cell.getIndexX() - 1, cell.getIndexY() + 1)) {
                cells.add(this.cells[cell.getIndexY() + 1][cell.getIndexX() - 1]);
            }
            if (inArea(cell.getIndexX() + 1, cell.getIndexY() - 1)) {
                cells.add(this.cells[cell.getIndexY() - 1][cell.getIndexX() + 1]);
            }
            if (inArea(cell.getIndexX() + 1, cell.getIndexY() + 1)) {
                cells.add(this.cells[cell.getIndexY() + 1][cell.getIndexX() + 1]);
            }
            return cells;
        }

        /**
         * 计算周边雷的数量
         */
        private int calcAroundMines(Cell cell) {
            // Run once per cell in initData, after all mines are placed; counts from earlier would
            // miss mines set later.
            int aroundMines = 0;
            List<Cell> neigthbours = getNeigthbours(cell);
            for (Cell cell1 : neigthbours) {
                if (isMines(cell1.getIndexX(), cell1.getIndexY())) {
                    aroundMines++;
                }
            }
            return aroundMines;
        }

        /**
         * Checks the bounds before reading the array, so an off-grid position counts as no mine
         * instead of failing.
         */
        private boolean isMines(int x, int y) {
            return x >= 0 && y >= 0 && x <= cellHorizontalCount - 1 && y <= cellVerticalCount - 1 && cells[y][x].isMines();
        }

        private boolean inArea(int x, int y) {
            return x >= 0 && y >= 0 && x <= cellHorizontalCount - 1 && y <= cellVerticalCount - 1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initCompleted) {
                return;
            }
            // The whole grid, including the press highlight, is drawn in grid coordinates shifted
            // by the padding. The result banner is drawn after the restore, in view coordinates.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {
                    Cell cell = cells[i][j];

                    // Outline first, then the state image or the filled open cell on top.
                    canvas.drawRect(cell.getRect(), cellStrokePaint);

                    if (cell.getState() == Cell.STATE_NORMAL) {
                        // 闭合状态
                        normalDrawable.setBounds(cell.rect);
                        normalDrawable.draw(canvas);
                    } else if (cell.getState() == Cell.STATE_BOMB) {
                        if (gameState == GAME_STATE_WIN) {
                            // 胜利时绘制win状态的炸弹
                            bombWinDrawable.setBounds(cell.getRect());
                            bombWinDrawable.draw(canvas);
                        } else {
                            bombDrawable.setBounds(cell.getRect());
                            bombDrawable.draw(canvas);
                        }

                    } else if (cell.getState() == Cell.STATE_SIGN) {
                        flagDrawable.setBounds(cell.getRect());
                        flagDrawable.draw(canvas);

                    } else {
                        canvas.drawRect(cell.getRect(), cellFillPaint);
                        canvas.drawRect(cell.getRect(), cellStrokePaint);
                        if (cell.getMinesCount() > 0) {
                            // An open cell with zero neighbouring mines shows only its fill.
                            numPaint.setColor(colors[cell.getMinesCount() - 1]);
                            canvas.drawText(String.valueOf(cell.getMinesCount()), cell.getRect().centerX(), cell.baseLine, numPaint);
                        }
                    }

                }
            }


            // While a dig press rests on an open number, its closed neighbours are outlined to
            // show which cells a chord would open; flagged ones are left out.
            if (currentCell != null && touchMode == TOUCH_MODE_DIG && currentCell.getState() == Cell.STATE_SHOW) {
                for (Cell cell : getNeigthbours(currentCell)) {
                    if (cell.getState() == Cell.STATE_NORMAL) {
                        canvas.drawRect(cell.getRect(), cellhighLight);
                    }
                }
            }
            canvas.restore();

            if (gameState == GAME_STATE_WIN) {
                // Centres the banner vertically with the same ascent and descent sum as the cell
                // baselines. This works in view coordinates, so padding is ignored.
                float dimension1 = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                float y = (getHeight() + dimension1) / 2F;
                canvas.drawText("GOOD!", getWidth() / 2, y, winPaint);
            } else if (gameState == GAME_STATE_FAIL) {
                float dimension1 = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                float y = (getHeight() + dimension1) / 2F;
                canvas.drawText("Failure!", getWidth() / 2, y, winPaint);
            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Always returns true, so every gesture is consumed; a disabled view, after a win or loss,
         * ignores all touches.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            int x;
            int y;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getX();
                    y = (int) event.getY();

                    // The bounds check subtracts the left and top padding from the far edges. That
                    // only matches the grid because all four paddings are set equal. A touch
                    // exactly on the far edge is kept to the last cell.
                    if (x >= getPaddingLeft() && x <= getWidth() - getPaddingLeft() && y >= getPaddingTop() && y <= getHeight() - getPaddingTop()) {
                        // Turns the touch into indexes and clamps them to the last cell. For
                        // example, perCellPixel 90 with padding 40 maps x 225 to (225 - 40) / 90 =
                        // 2.05, so column 2.
                        int xIndex = Math.min((int) ((x - getPaddingLeft()) / perCellPixel), cellHorizontalCount - 1);
                        int yIndex = Math.min((int) ((y - getPaddingTop()) / perCellPixel), cellVerticalCount - 1);
                        currentCell = cells[yIndex][xIndex];
                        invalidate();
                    }
                    break;
                // Sliding onto another cell cancels the press. Sliding outside the grid keeps it,
                // so lifting back over the same cell still counts.
                case MotionEvent.ACTION_MOVE:
                    if (currentCell == null) {
                        return true;
                    }
                    x = (int) event.getX();
                    y = (int) event.getY();

                    if (x >= getPaddingLeft() && x <= getWidth() - getPaddingLeft() && y >= getPaddingTop() && y <= getHeight() - getPaddingTop()) {
                        int xIndex1 = Math.min((int) ((x - getPaddingLeft()) / perCellPixel), cellHorizontalCount - 1);
                        int yIndex1 = Math.min((int) ((y - getPaddingTop()) / perCellPixel), cellVerticalCount - 1);
                        // Still on the pressed cell, so the press stays and no redraw is needed.
                        if (currentCell.getIndexX() == xIndex1 && currentCell.getIndexY() == yIndex1) {
                            return true;
                        }
                        currentCell = null;
                        neightbours = null;
                        invalidate();
                    }
                    break;

                // Only a release over the same cell as the press acts; a release elsewhere in the
                // grid cancels, and a release outside the grid leaves the press untouched.
                case MotionEvent.ACTION_UP:
                    if (currentCell == null) {
                        return true;
                    }
                    x = (int) event.getX();
                    y = (int) event.getY();

                    if (x >= getPaddingLeft() && x <= getWidth() - getPaddingLeft() && y >= getPaddingTop() && y <= getHeight() - getPaddingTop()) {
                        int xIndex2 = Math.min((int) ((x - getPaddingLeft()) / perCellPixel), cellHorizontalCount - 1);
                        int yIndex2 = Math.min((int) ((y - getPaddingTop()) / perCellPixel), cellVerticalCount - 1);
                        if (currentCell.getIndexX() == xIndex2 && currentCell.getIndexY() == yIndex2) {
                            if (touchMode == TOUCH_MODE_DIG) {

                                // A flagged cell cannot be dug. Otherwise a mine ends the game, a
                                // closed safe cell opens, and an open cell opens its unflagged
                                // neighbours.
                                if (currentCell.getState() != Cell.STATE_SIGN) {
                                    // 打开闭合的格子
                                    if (currentCell.isMines()) {
                                        // 爆开
                                        bomb(cells[yIndex2][xIndex2]);
                                    } else if (currentCell.getState() == Cell.STATE_NORMAL) {
                                        //查找周边极其指定格子
                                        showRelativeCell(xIndex2, yIndex2);
                                    } else if (currentCell.getState() == Cell.STATE_SHOW) {
                                        // 自动翻开周边所有未标记的格子
                                        roundCellShow(currentCell);
                                    }
                                }
                            } else {
                                // 标记/取消标记
                                if (currentCell.getState() == Cell.STATE_NORMAL) {
                                    currentCell.setState(Cell.STATE_SIGN);
                                } else if (currentCell.getState() == Cell.STATE_SIGN) {
                                    currentCell.setState(Cell.STATE_NORMAL);
                                }

                            }
                            // After any action the remaining-mine label is recounted from the
                            // flags. The win check runs only while still playing, so a dig that
                            // hit a mine is not turned into a win.
                            currentCell = null;
                            neightbours = null;
                            signMines();
                            if (gameState == GAME_STATE_GAMING) {
                                win();
                            }
                            // Reports the completed tap as a click for accessibility and for any
                            // click listener.
                            performClick();
                            invalidate();
                            return true;

                        } else {
                            // 抬起的cell 与 按下的cell 不是同一个cell
                            currentCell = null;
                            neightbours = null;
                            invalidate();
                        }


                    }
                default:
                    break;
            }
            return true;
        }

        /**
         * Counts flags over the whole grid; both correct and wrong flags lower the label.
         */
        private void signMines() {
            int count = 0;
            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {
                    if (cells[i][j].getState() == Cell.STATE_SIGN) {
                        count++;
                    }
                }
            }
            // The label never goes below zero: 10 mines with 12 flags shows 0, not -2.
            if (mines - count < 0) {
                tvMines.setText(String.valueOf(0));
            } else {
                tvMines.setText(String.valueOf(mines - count));
            }
        }

        /**
         * 自动翻开周边所有未标记的格子，遇到未标记的雷则爆开
         */
        private void roundCellShow(Cell cell) {
            // Runs only on a numbered open cell. It does not compare the flag count with the
            // number, so every unflagged neighbour opens, and one that holds a mine ends the game.
            if (cell.getMinesCount() > 0) {
                for (Cell cell1 : getNeigthbours(cell)) {
                    if (cell1.getState() == Cell.STATE_SIGN) {
                        continue;

                    }
                    if (cell1.isMines()) {
                        // 有未标记出来的雷
                        bomb(cell1);
                    } else {
                        // A zero neighbour floods outward first; the state is then set to shown,
                        // which has no further effect on it.
                        if (cell1.getMinesCount() == 0) {

                            showRelativeCell(cell1.getIndexX(), cell1.getIndexY());


                        }

                        cell1.setState(Cell.STATE_SHOW);
                    }

                }


            }

        }

        /**
         * Takes the column first, then the row, the reverse of the array order. Any cell reached
         * is opened, and only closed cells with zero count spread to their neighbours.
         */
        private void showRelativeCell(int i, int j) {
            if (!inArea(i, j)) {
                return;
            }

            // The cell is marked shown before recursing, so a cell shown once is never expanded
            // again and the flood ends. Recursion depth is at most the cell count, 225 on the
            // largest board.
            if (cells[j][i].getMinesCount() == 0 && cells[j][i].getState() == Cell.STATE_NORMAL) {
                cells[j][i].setState(Cell.STATE_SHOW);
                for (Cell cell : getNeigthbours(cells[j][i])) {
                    showRelativeCell(cell.getIndexX(), cell.getIndexY());
                }
            } else {
                // Reached for numbered cells and cells already open. A zero cell has no mine
                // neighbours, so the flood never opens a mine.
                cells[j][i].setState(Cell.STATE_SHOW);
            }


        }


        /**
         * The game is won when no safe cell is still closed and no flag sits on a safe cell. Flags
         * on mines are not needed: on 8 by 8 with 10 mines, opening the 54 safe cells wins.
         */
        public void win() {

            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {
                    if (cells[i][j].getState() == Cell.STATE_NORMAL && !cells[i][j].isMines()) {
                        return;
                    }
                    if (cells[i][j].getState() == Cell.STATE_SIGN && !cells[i][j].isMines()) {
                        return;

                    }
                }
            }
            // Reveals the board and disables touch, so the won position cannot change.
            showAll();
            Log.d(TAG, "win()");
            gameState = GAME_STATE_WIN;
            setEnabled(false);

        }

        /**
         * Sets the state before revealing, so the next draw uses the loss images and the failure
         * banner.
         */
        public void bomb(Cell cell) {
            gameState = GAME_STATE_FAIL;
            Log.d(TAG, "bomb()");
            showAll();
            cell.setState(Cell.STATE_BOMB);
            setEnabled(false);
        }

        /**
         * Opens every cell and drops every flag: mines become bomb cells and the rest shown.
         */
        private void showAll() {
            for (int i = 0; i < cellVerticalCount; i++) {
                for (int j = 0; j < cellHorizontalCount; j++) {
                    if (cells[i][j].isMines()) {
                        cells[i][j].setState(Cell.STATE_BOMB);
                    } else {
                        cells[i][j].setState(Cell.STATE_SHOW);
                    }

                }
            }
        }
    }

    /**
     * One grid square. Its state decides how it is drawn and how taps treat it; mine and count are
     * fixed by initData.
     */
    class Cell {
        /**
         * Closed cell that can still be dug or flagged.
         */
        static final int STATE_NORMAL = 100;
        //正常显示
        static final int STATE_SHOW = 101;
        //标记  旗
        static final int STATE_SIGN = 102;
        static final int STATE_BOMB = 103;

        /**
         * Number of mines among the up to eight adjacent cells, 0 to 8.
         */
        private int minesCount = 0;
        private boolean mines;

        /**
         * Text baseline from initData that centres the count vertically in rect.
         */
        private float baseLine;
        private Rect rect;
        private int indexX, indexY;
        /**
         * Starts closed; only touches, the flood fill, the chord and the end-of-game reveal change
         * it.
         */
        private int state = STATE_NORMAL;

        Cell(int indexX, int indexY) {
            this.indexX = indexX;
            this.indexY = indexY;
        }


        public Cell(int indexX, int indexY, boolean mines, int state) {
            this.indexX = indexX;
            this.indexY = indexY;
            this.mines = mines;
            this.state = state;
        }

        public float getBaseLine() {
            return baseLine;
        }

        void setBaseLine(float baseLine) {
            this.baseLine = baseLine;
        }

        int getMinesCount() {
            return minesCount;
        }

        void setMinesCount(int minesCount) {
            this.minesCount = minesCount;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        boolean isMines() {
            return mines;
        }

        void setMines(boolean mines) {
            this.mines = mines;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This uses density, so the result follows the density bucket. Zero
        // dp always gives 0.
        return Math.round(dp * displayMetrics.density);
    }

}

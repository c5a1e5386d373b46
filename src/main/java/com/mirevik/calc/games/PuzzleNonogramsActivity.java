/*
 * Runs a nonogram puzzle screen: the activity builds the layout and buttons, and an inner View
 * draws the board and handles touches. GameView.init picks a random solution, derives the row and
 * column run clues, and lays them out with the play grid in one square grid of cells, kept in the
 * shared cells array. A recorded background Picture holds the grid lines and clue numbers. Each
 * draw replays it and paints the player's filled cells over it. Checking the board rescans what
 * the player filled and compares it with the clues, so the background is re-recorded to show wrong
 * clues in red, or a win dialog opens.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPuzzleNonogramsBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the level choice and the grid that GameView reads and writes; currentLevelIndex indexes
 * levelNames and level in parallel, so the two arrays must keep the same length and order.
 */
public class PuzzleNonogramsActivity extends AdActivity {
    private static final String TAG = "PuzzleNonogramsActivity";
    ActivityPuzzleNonogramsBinding binding;
    private ExecutorService executorService;
    int currentLevelIndex = 0;
    /**
     * Pixel sizes read from dimension resources in onCreate; dp2 and dp4 set line widths and dp8
     * sets the board padding.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    GameView gameView;
    String title;

    /**
     * Labels shown in the level dialog, one per entry of level at the same index.
     */
    String[] levelNames = new String[]{"5x5", "6x6", "7x7", "8x8", "9x9",
            "10x10", "11x11", "12x12"};
    /**
     * Side length of the play grid for each level, passed to GameView.init.
     */
    int[] level = new int[]{5, 6, 7, 8, 9,
            10, 11, 12};

    //填涂格子
    class Cell {
        //没有图
        public static final int DRAW_TYPE_EMPTY = 0;
        //填色
        public static final int DRAW_TYPE_COLOR = 1;
        //表示一定没填色
        public static final int DRAW_TYPE_COLORLESS = 2;
        //可触摸填充的格子
        public static final int TYPE_TOUCHABLE = 1;
        //不可填充 仅显示黑格子数量的格子
        public static final int TYPE_UNTOUCHABLE = 0;

        //格子矩形区域
        RectF rect;
        //格子待填充的区域 小于等于格子大小
        RectF fillRect;
        //格子类型
        int type;
        //格子待填充的色彩
        int fillColor;
        //绘图类型
        int drawType = DRAW_TYPE_EMPTY;
        //原始绘图类型
        int originalDrawType = DRAW_TYPE_EMPTY;
        //填定的数字 用于表示左侧或上侧的线段长度
        int number = 0;
        //检查是否填对了
        boolean correct = true;

        /**
         * Only clue cells use this flag: verifyWin sets it and initBackGroundPicture draws the
         * number red when it is false; clear sets it back to true.
         */
        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public RectF getFillRect() {
            return fillRect;
        }

        public void setFillRect(RectF fillRect) {
            this.fillRect = fillRect;
        }

        public int getOriginalDrawType() {
            return originalDrawType;
        }

        /**
         * originalDrawType holds the hidden answer, while drawType holds what the player has
         * filled, so verifyWin and clear can work on one without touching the other.
         */
        public void setOriginalDrawType(int originalDrawType) {
            this.originalDrawType = originalDrawType;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDrawType() {
            return drawType;
        }

        public void setDrawType(int drawType) {
            this.drawType = drawType;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }
    }

    /**
     * Full grid of clue and play cells, indexed [row][column]; it is replaced on every
     * GameView.init, so earlier references to it go stale.
     */
    Cell[][] cells;

    /**
     * Adds the GameView in code and constrains it below the app bar as a square, then wires the
     * buttons; the first puzzle is built only after layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPuzzleNonogramsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        executorService = Executors.newSingleThreadExecutor();
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Puzzle Nonograms";
        }
        setToolbarTitle(title);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // The view needs an id before ConstraintSet can connect it, so setId must come before the
        // constraints below.
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP,
                binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both sizes set to MATCH_CONSTRAINT, a ratio of "1" makes the height follow the full
        // width, so the board is square and cellLen fits both axes.
        set.setDimensionRatio(gameView.getId(), "1");
        set.connect(binding.btnClear.getId(), ConstraintSet.TOP, gameView.getId(),
                ConstraintSet.BOTTOM, 0);
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.applyTo(binding.constraintLayout);
        // Reset calls init, which builds a new random puzzle at the current level; clear, below,
        // keeps the same puzzle and only empties the player's marks.
        binding.btnReset.setOnClickListener(v -> gameView.init(level[currentLevelIndex]));
        binding.btnCheck.setOnClickListener(v -> {
            gameView.verifyWin();
        });
        binding.btnClear.setOnClickListener(v -> {
            gameView.clear();
        });
        binding.btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PuzzleNonogramsActivity.this)
                        .setTitle(R.string.intro)
                        .setMessage(R.string.puzzle_nonograms)
                        .setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
        binding.btnLevel.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames, currentLevelIndex, (di, currentLevelIndex) -> {
                        di.dismiss();
                        this.currentLevelIndex = currentLevelIndex;
                        gameView.init(level[currentLevelIndex]);
                    })
                    .create()
                    .show();
        });
        // Posting delays init until the view has been laid out, because init reads getWidth and
        // getHeight to size the board and cells.
        gameView.post(() -> {
            gameView.init(level[currentLevelIndex]);
        });
    }

    /**
     * Draws the puzzle and takes input; every field below is set by init, and onDraw skips all
     * drawing until initialized is true.
     */
    class GameView extends View {
        //游戏局面尺寸
        int size;
        //游戏局面总长度 包括了局面及左侧顶部的标称
        int arrayLength;
        //格子长度
        float cellLen;
        //画布
        RectF board;
        //边框线笔刷
        Paint boardLinePaint;
        //边框填色笔刷 白色
        Paint boardFillPaint;
        //细线笔刷
        Paint thinLinePaint;
        //粗线笔刷
        Paint thickLinePaint;
        //待填充笔刷
        Paint cellFillPaint;
        //不可填色格子的填充笔刷
        Paint unTouchableCellFillPaint;
        //横向线段集合
        List<Integer>[] horizontalLines;
        //纵向线段集合
        List<Integer>[] verticalLines;
        //横纵线段集合哪个长度大 我们要此长度值
        int maxLen;
        //数字笔刷
        TextPaint numberTextPaint;
        //背景图层
        Picture backGroundPicture;
        //是否已初始化
        boolean initialized = false;

        /**
         * Sets up nothing; the paints and grid are only created once init runs with a real size.
         */
        public GameView(Context context) {
            super(context);

        }

        //初始化
        public void init(int size) {
            this.size = size;
            // The board starts at 0,0 inside the padding; the recorded Picture and onDraw both
            // translate by the padding, so cell rects use these inner coordinates.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // Paints are rebuilt on each init, so a new level starts with fresh colours and stroke
            // widths.
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            unTouchableCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
            boardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    dp4);
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    dp4);
            thinLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    dp2);
            //生成实际待检测格子
            generateRandom();
            // Must follow generateRandom, which sets cellLen; the clue text is 60% of a cell, for
            // example 60 px on 100 px cells.
            numberTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, 0.6f * cellLen);
            numberTextPaint.setFakeBoldText(true);
            // Recording needs the cells, clue lists and numberTextPaint, so it comes last, before
            // the view is marked ready and redrawn.
            initBackGroundPicture();
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        //生成谜语题
        private void generateRandom() {
            //生成原始数据与填涂数据
            Cell[][] answerCells = new Cell[size][size];
            // Builds the answer row by row on a size by size grid of fresh cells, all touchable
            // and empty at first.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    answerCells[i][j] = new Cell();
                    answerCells[i][j].setType(Cell.TYPE_TOUCHABLE);
                }
                // The number of filled cells in this row comes from MathUtils.getRandom(1, size -
                // 1), and the column indices to fill come from MathUtils.randomNumber; sorting
                // only orders the logged list.
                int filledCount = MathUtils.getRandom(1, size - 1);
                int[] filledColumns = MathUtils.randomNumber(0, size, filledCount);
                Arrays.sort(filledColumns);
                Log.d(TAG, Arrays.toString(filledColumns));
                for (int v : filledColumns) {
                    answerCells[i][v].setOriginalDrawType(Cell.DRAW_TYPE_COLOR);
                }
            }
            //扫描原始线段长度
            //扫描每一行
            horizontalLines = new List[size];
            // maxLen ends up as the longest clue list over all rows and columns, which sets how
            // many clue cells sit left of and above the play grid.
            maxLen = 0;
            for (int i = 0; i < size; i++) {
                horizontalLines[i] = scanOriginalCellSize(answerCells[i]);
                if (maxLen < horizontalLines[i].size()) {
                    maxLen = horizontalLines[i].size();
                }
            }
            //扫描每一列
            verticalLines = new List[size];
            // Columns are copied into a temporary array so the same run scanner can read them top
            // to bottom.
            for (int i = 0; i < size; i++) {
                Cell[] array = new Cell[size];
                for (int j = 0; j < size; j++) {
                    array[j] = answerCells[j][i];
                }
                verticalLines[i] = scanOriginalCellSize(array);
                if (maxLen < verticalLines[i].size()) {
                    maxLen = verticalLines[i].size();
                }
            }
            // Example: size 5 with a longest clue list of 3 gives an 8 by 8 grid, and on an 800 px
            // board each cell is 100 px.
            arrayLength = maxLen + size;
            cellLen = board.width() / arrayLength; //格子宽度
            // Every cell starts as an untouchable clue cell with no number; the bottom-right size
            // by size block is turned into play cells below.
            cells = new Cell[arrayLength][arrayLength];
            for (int i = 0; i < arrayLength; i++) {
                for (int j = 0; j < arrayLength; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setType(Cell.TYPE_UNTOUCHABLE);
                    cells[i][j].setNumber(0);
                    cells[i][j].setRect(new RectF(j * cellLen, i * cellLen, (j + 1) * cellLen, (i + 1) * cellLen));
                    RectF fillRect = new RectF(cells[i][j].getRect());
                    // Filled squares are drawn 10% in from each cell edge, so the grid lines stay
                    // visible around them.
                    fillRect.inset(0.1f * cellLen, cellLen * 0.1f);
                    cells[i][j].setFillRect(fillRect);
                }
            }
            //将实际可填充格子与格子谜底值拷贝到cells上
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // Play cells are offset by maxLen in both directions and get the answer from
                    // answerCells; their drawType stays empty, so each puzzle starts blank.
                    cells[i + maxLen][j + maxLen].setType(Cell.TYPE_TOUCHABLE);
                    cells[i + maxLen][j + maxLen].setOriginalDrawType(
                            answerCells[i][j].getOriginalDrawType());
                    cells[i + maxLen][j + maxLen].setFillColor(Color.DKGRAY);
                }
            }
            //开始填充答案格子上的数字横向填充
            for (int i = 0; i < horizontalLines.length; i++) {
                // Clues are right-aligned against the play grid. With maxLen 3 and clues [2,1], j
                // runs 2 then 1, reading index 1 then 0, so 1 sits next to the grid and 2 to its
                // left.
                List<Integer> line = horizontalLines[i];
                int len = line.size();
                for (int j = maxLen - 1; j > (maxLen - 1) - len; j--) {
                    cells[i + maxLen][j].setNumber(
                            horizontalLines[i].get(len - (maxLen - j))
                    );
                }
            }
            //填充设置纵向填充
            for (int i = 0; i < verticalLines.length; i++) {
                List<Integer> line = verticalLines[i];
                int len = line.size();
                // Same layout as for rows, but the clues are stacked upward in the rows above
                // column i + maxLen.
                for (int j = maxLen - 1; j > (maxLen - 1) - len; j--) {
                    cells[j][i + maxLen].setNumber(
                            verticalLines[i].get(len - (maxLen - j))
                    );
                }
            }
        }

        //格式化横纵谜底并标注至谜面
        private void initBackGroundPicture() {
            // Records the static layer once so onDraw can replay it; it must be recorded again
            // whenever a clue's correct flag changes.
            backGroundPicture = new Picture();
            // The recording covers the whole view, padding included, so it is replayed at the
            // origin in onDraw without its own translate.
            Canvas canvas = backGroundPicture.beginRecording(getWidth(), getHeight());
            canvas.save();
            // Moves drawing into the padded area so board and cell coordinates line up with the
            // touch maths in onTouchEvent.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(board, boardFillPaint);
            for (int i = 0; i < arrayLength; i++) {
                canvas.drawLine(0, i * cellLen, board.width(), i * cellLen, thinLinePaint);
                canvas.drawLine(i * cellLen, 0, i * cellLen, board.height(), thinLinePaint);
            }
            //画数字
            // Only untouchable cells with a number above zero get text; the colour is set per
            // cell, because the paint is shared and keeps its last colour.
            for (Cell[] rows : cells) {
                for (Cell cell : rows) {
                    if (cell.getType() == Cell.TYPE_UNTOUCHABLE) {
                        if (cell.getNumber() > 0) {
                            if (!cell.isCorrect()) {
                                numberTextPaint.setColor(Color.RED);
                            } else {
                                numberTextPaint.setColor(Color.DKGRAY);
                            }
                            canvas.drawText(String.valueOf(cell.getNumber()),
                                    cell.getRect().centerX(),
                                    PaintUtils.getBaselineY(cell.getRect(), numberTextPaint),
                                    numberTextPaint);
                        }
                    }
                }
            }
            // Draws a thick line at the start of the play grid and every five cells after it;
            // count is the ceiling of size / 5, so size 12 gives 3 lines at offsets 0, 5 and 10.
            int remainder = size % 5;
            int count = size / 5;
            if (remainder != 0) count++;
            for (int z = 0; z < count; z++) {
                canvas.drawLine(0, (maxLen + z * 5) * cellLen, board.width(),
                        (maxLen + z * 5) * cellLen, thickLinePaint);
                canvas.drawLine((maxLen + z * 5) * cellLen, 0, (maxLen + z * 5) * cellLen,
                        board.height(), thickLinePaint);
            }
            // The outer frame is drawn last so it lies over the ends of the grid lines.
            canvas.drawRect(board, boardLinePaint);
            canvas.restore();
        }

        //扫描长度
        private List<Integer> scanOriginalCellSize(Cell[] cells) {
            // Counts runs of filled cells in the answer. For filled, filled, empty, filled, empty
            // it returns [2,1]; an empty line gives an empty list.
            List<Integer> result = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < cells.length; i++) {
                // DRAW_TYPE_COLORLESS neither adds to a run nor ends it; only DRAW_TYPE_EMPTY
                // closes a run.
                if (cells[i].getOriginalDrawType() == Cell.DRAW_TYPE_COLOR) {
                    count++;
                } else if (cells[i].getOriginalDrawType() == Cell.DRAW_TYPE_EMPTY) {
                    if (count > 0) {
                        result.add(count);
                        count = 0;
                    }
                }
                // A run that reaches the last cell has no empty cell after it to close it, so it
                // is added here.
                if (i == cells.length - 1 && count > 0) {
                    result.add(count);
                }
            }
            return result;
        }

        /**
         * Same run counting as scanOriginalCellSize, but it reads the player's drawType, so its
         * result can be compared with the clue lists.
         */
        private List<Integer> scanCellSize(Cell[] cells) {
            List<Integer> result = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].getDrawType() == Cell.DRAW_TYPE_COLOR) {
                    count++;
                } else if (cells[i].getDrawType() == Cell.DRAW_TYPE_EMPTY) {
                    if (count > 0) {
                        result.add(count);
                        count = 0;
                    }
                }
                if (i == cells.length - 1 && count > 0) {
                    result.add(count);
                }
            }
            return result;
        }

        /**
         * Compares the player's runs with the clues row by row and column by column, updating each
         * clue's correct flag as it goes.
         */
        private void verifyWin() {
            //对盘面从新扫描
            Cell[][] playCells = new Cell[size][size];
            // arraycopy copies references, so playCells holds the live play cells from the shared
            // grid and not copies.
            for (int i = 0; i < size; i++) {
                System.arraycopy(PuzzleNonogramsActivity.this.cells[i + maxLen], maxLen,
                        playCells[i], 0, size);
            }
            List<Integer>[] rowRuns = new List[size];
            for (int i = 0; i < size; i++) {
                rowRuns[i] = scanCellSize(playCells[i]);
            }
            // Column runs are gathered from a temporary top-to-bottom array, as in generateRandom.
            List<Integer>[] columnRuns = new List[size];
            for (int i = 0; i < size; i++) {
                Cell[] cellArray = new Cell[size];
                for (int j = 0; j < size; j++) {
                    cellArray[j] = playCells[j][i];
                }
                columnRuns[i] = scanCellSize(cellArray);
            }
            // True once at least one mismatch was found; false after both passes means every row
            // and column matches.
            boolean hasMismatch = false;
            //检查横轴填涂是否有错误
            for (int i = 0; i < horizontalLines.length; i++) {
                List<Integer> line = horizontalLines[i];
                int len = line.size();
                //线段数量不一致
                if (rowRuns[i].size() != len) {
                    hasMismatch = true;
                }
                // Walks the clue cells of row i with the same index mapping used to place them, so
                // each flag lands on the clue it checks.
                for (int j = maxLen - 1; j > (maxLen - 1) - len; j--) {
                    Log.d(TAG, MessageFormat.format("{0} {1}",
                            len - (maxLen - j) /*横向*/,
                            rowRuns[i].size() - 1 /*填格子横向*/
                    ));
                    // A clue with no matching run is wrong. Clues [2,1] against runs [3] mark the
                    // 1 wrong here and the 2 wrong at the next step, since 2 is not 3.
                    if (len - (maxLen - j) > rowRuns[i].size() - 1) {
                        //已填涂的线段数少于题面线段数
                        cells[i + maxLen][j].setCorrect(false);
                        hasMismatch = true;
                    } else {
                        // intValue compares the numbers; comparing the Integer objects with ==
                        // could fail for equal values.
                        if (horizontalLines[i].get(len - (maxLen - j)).intValue() ==
                                rowRuns[i].get(len - (maxLen - j)).intValue()) {
                            //未出错
                            cells[i + maxLen][j].setCorrect(true);
                        } else {
                            //线段长度不一致
                            cells[i + maxLen][j].setCorrect(false);
                            hasMismatch = true;
                        }
                    }
                }
            }

            //检查纵轴方向填涂是否有错误
            for (int i = 0; i < verticalLines.length; i++) {
                List<Integer> line = verticalLines[i];
                int len = line.size();
                //线段数量不一致
                if (columnRuns[i].size() != len) {
                    hasMismatch = true;
                }
                // Repeats the row check for columns; wrong flags go on the clue cells above the
                // column.
                for (int j = maxLen - 1; j > (maxLen - 1) - len; j--) {
                    if (len - (maxLen - j) > columnRuns[i].size() - 1) {
                        //已填涂的线段数少于题面线段数
                        cells[j][i + maxLen].setCorrect(false);
                        hasMismatch = true;
                    } else {
                        if (verticalLines[i].get(len - (maxLen - j)).intValue() ==
                                columnRuns[i].get(len - (maxLen - j)).intValue()) {
                            //未出错
                            cells[j][i + maxLen].setCorrect(true);
                        } else {
                            //线段长度不一致
                            cells[j][i + maxLen].setCorrect(false);
                            hasMismatch = true;
                        }
                    }
                }
            }
            //重新绘制背景图层，对于出错区域的数字做高亮处理
            if (hasMismatch) {
                // Re-records the background so wrong clues show in red and corrected ones go back
                // to dark gray.
                initBackGroundPicture();
                invalidate();
            } else {
                Log.d(TAG, "WIN  !!!!");
                // Disabling the view makes onTouchEvent ignore input until Play again calls init,
                // which enables it again.
                setEnabled(false);
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.txt_win)
                        .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                init(level[currentLevelIndex]);
                            }
                        })
                        .create()
                        .show();
            }
        }

        /**
         * Replays the background, then paints a square for every play cell the player has filled.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing until init has run, because before that backGroundPicture and cells
            // are null.
            if (initialized) {
                //绘制背景图层
                canvas.drawPicture(backGroundPicture);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                // Loops start at maxLen, so only the play block is scanned for fills; clue cells
                // never hold a filled drawType.
                for (int i = maxLen; i < cells.length; i++) {
                    for (int j = maxLen; j < cells[i].length; j++) {
                        if (cells[i][j].getDrawType() == Cell.DRAW_TYPE_COLOR) {
                            canvas.drawRect(cells[i][j].getFillRect(), cellFillPaint);
                        }
                    }
                }
                canvas.restore();
            }
        }

        /**
         * Called on ACTION_UP so click listeners and accessibility click handling run for touches
         * on the view.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Toggles a play cell between filled and empty on touch down; every event is consumed,
         * even when the view is disabled.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                int indexX, indexY;
                // Converts the touch point into grid indices and passes them through
                // MathUtils.constrain with the grid bounds; with 100 px cells, x 350 gives
                // column 3.
                indexX = MathUtils.constrain((int) (x / cellLen), 0, arrayLength);
                indexY = MathUtils.constrain((int) (y / cellLen), 0, arrayLength);
                if (indexX >= maxLen && indexY >= maxLen && indexX < arrayLength && indexY < arrayLength) {
                    // Only filled and empty are switched; a cell in any other draw state stays as
                    // it is.
                    if (cells[indexY][indexX].getDrawType() == Cell.DRAW_TYPE_COLOR) {
                        cells[indexY][indexX].setDrawType(Cell.DRAW_TYPE_EMPTY);
                    } else if (cells[indexY][indexX].getDrawType() == Cell.DRAW_TYPE_EMPTY) {
                        cells[indexY][indexX].setDrawType(Cell.DRAW_TYPE_COLOR);
                    }
                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }

        /**
         * Empties every play cell and resets every clue's flag, keeping originalDrawType so the
         * same puzzle can be tried again.
         */
        public void clear() {
            for (int i = 0; i < arrayLength; i++) {
                for (int j = 0; j < arrayLength; j++) {
                    if (cells[i][j].getType() == Cell.TYPE_UNTOUCHABLE) {
                        cells[i][j].setCorrect(true);
                    } else {
                        cells[i][j].setDrawType(Cell.DRAW_TYPE_EMPTY);
                    }
                }
            }
            // The background is recorded again because red clue numbers live in the Picture and
            // would stay red otherwise.
            initBackGroundPicture();
            invalidate();
        }
    }
}

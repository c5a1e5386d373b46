/*
 * Runs a tic-tac-toe game on a 3x3 grid, either between two people on one device or against a
 * computer opponent, and can also build a printable page of empty boards. The activity adds the
 * inner board view, constrains it to a square, and after layout prepares its paints and shows a
 * mode dialog. The dialog's start button calls newGame, which resets the grid and gives the first
 * move to player one. Every placed piece, from a touch or from the computer's delayed move, goes
 * through nextPlyer: it asks the view for the result, stops play on a win or draw, and otherwise
 * swaps the current player and the two player images. The players, the current turn, the result
 * and the mode live on the activity, and the view reads them directly when it draws and when it
 * picks moves.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.Objects;

public class TicTacToeActivity extends AdActivity {
    private static final String TAG = TicTacToeActivity.class.getSimpleName();
    private TextView tvMul;
    private GameView gameView;
    private ImageView ivPlayer0, ivPlayer1;
    /**
     * currentPlayer is the side to move and is compared by reference with playerOne when drawing
     * and when swapping turns. The computer only ever places playerTwo, so in computer mode
     * playerOne is the human.
     */
    private Player currentPlayer, playerOne, playerTwo;
    private boolean withAI;
    private String title;
    /**
     * These four codes are what win() returns and what gameState holds. They are only compared
     * with each other, so they just need to be distinct. gameState is overwritten on every call to
     * nextPlyer.
     */
    private static final int PlayerOneWin = 16;
    private static final int PlayerTwoWin = 17;
    private static final int NoPlayerWin = 18;
    private static final int GamePlaying = 19;
    private int gameState = GamePlaying;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tic_tac_toe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Restart reopens the mode dialog instead of clearing the board. The board is only reset
        // when the dialog's start button runs newGame.
        switch (id) {
            case R.id.action_restart:
                showStartDialog();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 记录游戏玩家数据
     */
    class Player {
        /**
         * getBoard maps playerOne to 1 and any other owner to 2, which matches the ids set in
         * onCreate. win() compares ids to decide whether three cells share an owner.
         */
        private int id;
        private String name;
        /**
         * This is the fill paint for the disc drawn in each cell the player owns.
         */
        private Paint bgPaint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tic_tac_toe);
        // The title also becomes the heading of the page built by genPrintPage, so it falls back
        // to a fixed text when the intent has no "name" extra.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Tic Tac Toe";
        }
        setToolbarTitle(title);
        ivPlayer0 = findViewById(R.id.iv_player0);
        ivPlayer1 = findViewById(R.id.iv_player1);
        // Player one moves first, so only its image starts visible. nextPlyer and newGame toggle
        // the two images.
        ivPlayer1.setVisibility(View.INVISIBLE);
        tvMul = findViewById(R.id.mul);
        Paint playerOneBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.light_red));
        Paint playerTwoBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.blue));
        playerOne = new Player();
        playerOne.id = 1;
        playerOne.name = "Bob";
        playerOne.bgPaint = playerOneBGPaint;
        playerTwo = new Player();
        playerTwo.id = 2;
        playerTwo.name = "Jack";
        playerTwo.bgPaint = playerTwoBGPaint;

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The view is created in code and inserted at child index 1. It is given an id so the
        // ConstraintSet below can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);
        int paddingPixelSize = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding8PixelSize = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(paddingPixelSize, paddingPixelSize, paddingPixelSize, paddingPixelSize);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The view sits under tvMul, spans the parent's sides and ends at the guideline. Width and
        // height of 0 mean "match constraints", and the ratio "1" makes it square. The board
        // therefore takes the smaller of the space available across and down.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, tvMul.getId(), ConstraintSet.BOTTOM, paddingPixelSize);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, paddingPixelSize);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, paddingPixelSize);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline53, ConstraintSet.TOP, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);
        // init() reads getWidth(), which is 0 before layout, so both calls are posted to run after
        // the view is measured. Opening the dialog only then means newGame never builds cells from
        // a zero cell length.
        gameView.post(() -> {
            gameView.init();
            showStartDialog();
        });
    }

    /**
     * 单元格数据
     */
    class Cell {
        /**
         * indexX is the column and indexY the row: initData stores cells[row][col] with indexX = j
         * and indexY = i.
         */
        private int indexX;
        private int indexY;
        /**
         * The rect is in content coordinates, relative to the padded area. onDraw translates by
         * the padding and onTouchEvent subtracts it, so both line up with this rect.
         */
        private RectF rect;
        /**
         * A null player marks an empty cell. Every scan and hit test relies on that.
         */
        private Player player;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Cell cell = (Cell) o;
            // Equality and hash use only the grid position and ignore the rect and the owner.
            return indexX == cell.indexX && indexY == cell.indexY;
        }

        @Override
        public int hashCode() {
            return Objects.hash(indexX, indexY);
        }

        @NonNull
        @Override
        public String toString() {
            return "Cell{" +
                    "indexX=" + indexX +
                    ", indexY=" + indexY +
                    '}';
        }
    }

    /**
     * 游戏主界面视图
     */
    class GameView extends View {
        /**
         * The paints stay null until init() runs after layout, and cells stays null until initData
         * runs from newGame.
         */
        Paint boardLinePaint;
        Paint cellLinePaint;
        TextPaint numPaint;
        Paint currentSelCellLinePaint;
        Paint cellBGPaint;
        /**
         * 单元格相关
         */
        Cell[][] cells;
        /**
         * 当前触摸的单元格
         */
        Cell currentTouchCell;
        /**
         * 网格大小，多少乘多少的格子
         */
        int cellSize = 3;
        /**
         * 单元格边长
         */
        float cellLength;
        /**
         * This flag is set by initData, not by init. Until the first game starts, onDraw only
         * clears to white and never reads the null cells array.
         */
        boolean initCompleted = false;
        /**
         * nextPlyer sets this when win() reports a finished game. It blocks further touches and
         * makes onDraw add the result overlay. initData clears it for the next game.
         */
        boolean showEnd = false;
        TextPaint winTextPaint0;
        TextPaint winTextPaint1;
        Paint winMaskPaint;
        Rect boardRect;
        /**
         * The handler is bound to the main looper, so the computer's move runs on the UI thread
         * and may change cells and views directly.
         */
        Handler handler = new Handler(Looper.getMainLooper());
        /**
         * This holds the last scheduled computer move so pauseAi can cancel it.
         */
        Runnable runnable;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The cell length is the padded content width split into cellSize parts, e.g. 1080 px wide
         * with 48 px padding each side gives (1080 - 96) / 3 = 328 px. The text sizes below are a
         * quarter and a half of that.
         */
        public void init() {
            //计算单元格大小
            cellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / cellSize;
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cellBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_green));
            boardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellLength / 4f);
            currentSelCellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.yellow),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            winMaskPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            winTextPaint0 = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.light_red),
                    Paint.Align.CENTER, cellLength / 2f);
            winTextPaint1 = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.blue),
                    Paint.Align.CENTER, cellLength / 2f);
        }

        public void initData() {
            //初始化单元格数据
            cells = new Cell[cellSize][cellSize];
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].indexX = j;
                    cells[i][j].indexY = i;
                    cells[i][j].player = null;
                    // For example, row 1, column 2 with cellLength 100 gives the rect (200, 100,
                    // 300, 200).
                    cells[i][j].rect = new RectF(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength);
                }
            }
            // The view is square with equal padding, so this outline is the same size as the 3x3
            // block of cell rects.
            boardRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            initCompleted = true;
            showEnd = false;
            invalidate();
        }

        /**
         * Disabling the view makes onTouchEvent ignore touches while the computer waits. The
         * runnable enables it again after moving.
         */
        void ai() {
            setEnabled(false);
            runnable = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "ai turn");
                    //电脑对弈步骤1:根据当前棋盘布局寻找电脑有2子且剩余1落子位置的一行
                    Cell cell = scanOwnTwoLinesEmptyCell();
                    //电脑对弈步骤2:根据当前棋盘布局寻找玩家有2子且剩余1落子位置的一行
                    if (cell == null) {
                        cell = scanTwoLinesEmptyCell();
                    }
                    //电脑对弈步骤3:根据对弈游戏算法推导最小值落子
                    if (cell == null) {
                        cell = calcMin();
                    }
                    // calcMin only returns null when no cell is empty. ai() is only scheduled
                    // after win() reported GamePlaying, which means at least one empty cell
                    // remains.
                    if (cell != null) {
                        cell.player = playerTwo;
                    }
                    // This goes through the same result check and turn swap as a human move, which
                    // hands the turn back to playerOne.
                    nextPlyer();
                    setEnabled(true);
                }
            };
            // The computer's move is delayed by 800 ms instead of happening at once.
            handler.postDelayed(runnable, 800);
        }

        /**
         * 暂停ai布棋
         */
        void pauseAi() {
            // newGame calls this before resetting, so a move still pending from the old game is
            // not placed on the new board.
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }

        /**
         * Only the empty grid lines and the outline are drawn, with no pieces, at the rects' own
         * content coordinates and without padding. genPrintPage uses it for its blank boards.
         */
        private Bitmap drawBoard() {
            int pX = getWidth() - getPaddingLeft() - getPaddingLeft();
            Bitmap bitmap = Bitmap.createBitmap(pX, pX, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    canvas.drawRect(cells[i][j].rect, cellLinePaint);
                }
            }
            canvas.drawRect(boardRect, boardLinePaint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (initCompleted) {
                canvas.save();
                // The cell rects and boardRect are in content coordinates, so the canvas is
                // shifted by the padding. restore() at the end undoes the shift.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int i = 0; i < cellSize; i++) {
                    for (int j = 0; j < cellSize; j++) {
                        canvas.drawRect(cells[i][j].rect, cellLinePaint);
                        if (cells[i][j].player != null) {
                            if (cells[i][j].player == playerOne) {
                                // The radius is 0.35 of a cell, so the disc covers 70% of the
                                // cell's width.
                                canvas.drawCircle(cells[i][j].rect.centerX(), cells[i][j].rect.centerY(),
                                        cellLength * 0.35F, playerOne.bgPaint);
                            } else {
                                canvas.drawCircle(cells[i][j].rect.centerX(), cells[i][j].rect.centerY(),
                                        cellLength * 0.35F, playerTwo.bgPaint);
                            }
                        }
                    }
                }
                canvas.drawRect(boardRect, boardLinePaint);
                //画当前触碰的单元格
                if (currentTouchCell != null) {
                    // The highlight is drawn after the board outline so it sits on top of the grid
                    // lines.
                    canvas.drawRect(currentTouchCell.rect, currentSelCellLinePaint);
                }
                if (showEnd) {
                    // The translucent mask covers the board before the result text is drawn on it.
                    canvas.drawRect(boardRect, winMaskPaint);
                    // This baseline centres the text vertically, since the font's top is negative
                    // and its bottom positive. For example, a board height of 900 with top -40 and
                    // bottom 10 gives (900 - (-30)) / 2 = 465. The glyphs then span 425 to 475,
                    // which centres them on 450.
                    float t = (boardRect.height() - (winTextPaint0.getFontMetrics().bottom +
                            winTextPaint0.getFontMetrics().top)) / 2;
                    // nextPlyer returns before swapping turns when the game ends, so currentPlayer
                    // is the side that made the last move. That is how the winner's text is
                    // chosen. In computer mode playerOne is the human, so it reads as the player's
                    // win.
                    if (withAI) {
                        if (gameState == TicTacToeActivity.NoPlayerWin) {
                            canvas.drawText(getString(R.string.result_draw), boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        } else if (currentPlayer == playerOne) {
                            canvas.drawText("YOU WIN!", boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        } else {
                            canvas.drawText("AI WIN!", boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        }
                    } else {
                        if (gameState == TicTacToeActivity.NoPlayerWin) {
                            canvas.drawText(getString(R.string.result_draw), boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        } else if (currentPlayer == playerOne) {
                            canvas.drawText("RED WIN!", boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        } else {
                            canvas.drawText("BLUE WIN!", boardRect.centerX(), t,
                                    currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                        }
                    }
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            // The view consumes raw touches, so it calls performClick on ACTION_UP. This keeps
            // accessibility click events working for it.
            return super.performClick();
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are ignored while the view is disabled during the computer's turn, and after
            // the game ends. They are still consumed, because the method returns true.
            if (isEnabled() && !showEnd) {
                // These convert to content coordinates so the values can be tested against the
                // cell rects.
                float eX = event.getX() - getPaddingStart();
                float eY = event.getY() - getPaddingTop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        for (int i = 0; i < cellSize; i++) {
                            for (int j = 0; j < cellSize; j++) {
                                // Down and move highlight the empty cell under the finger. An
                                // occupied cell leaves any earlier highlight in place.
                                if (cells[i][j].rect.contains(eX, eY)) {
                                    if (cells[i][j].player == null) {//判断当前单元格是否已被选中
                                        currentTouchCell = cells[i][j];
                                    }
                                }
                            }
                        }
                        break;
                    // A cancelled gesture places nothing, so it only clears the highlight.
                    case MotionEvent.ACTION_CANCEL:
                        currentTouchCell = null;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A piece is placed only when the finger lifts over an empty cell. Placing
                        // clears the highlight, and nextPlyer then checks the result and switches
                        // turns, which may schedule the computer's move.
                        for (int i = 0; i < cellSize; i++) {
                            for (int j = 0; j < cellSize; j++) {
                                if (cells[i][j].rect.contains(eX, eY)) {
                                    if (cells[i][j].player == null) {//判断当前单元格是否已被选中
                                        currentTouchCell = null;
                                        cells[i][j].player = currentPlayer;
                                        nextPlyer();
                                    }
                                }
                            }
                        }
                        performClick();
                        break;
                }
                // The view redraws after every handled event, so the highlight follows the finger.
                invalidate();
            }
            return true;
        }

        /**
         * 判断是否胜利
         */
        private int win() {
            //横向填满
            for (int i = 0; i < cellSize; i++) {
                // All three cells of a row must be filled before their ids are compared. The
                // checks run in order (rows, columns, then the two diagonals), and the first
                // complete line decides the winner. The fixed indexes 0 to 2 tie this check to a
                // 3x3 grid.
                if (cells[i][0].player != null && cells[i][1].player != null && cells[i][2].player != null) {
                    if (cells[i][0].player.id == cells[i][1].player.id && cells[i][1].player.id == cells[i][2].player.id) {
                        if (cells[i][0].player == playerOne) {
                            return PlayerOneWin;
                        } else {
                            return PlayerTwoWin;
                        }
                    }
                }
            }
            //纵向填满
            for (int j = 0; j < cellSize; j++) {
                if (cells[0][j].player != null && cells[1][j].player != null && cells[2][j].player != null) {
                    if (cells[0][j].player.id == cells[1][j].player.id && cells[1][j].player.id == cells[2][j].player.id) {
                        if (cells[0][j].player == playerOne) {
                            return PlayerOneWin;
                        } else {
                            return PlayerTwoWin;
                        }
                    }
                }
            }
            //左{0,0}右{1,1}右{2,2}
            if (cells[0][0].player != null && cells[1][1].player != null && cells[2][2].player != null) {
                if (cells[0][0].player.id == cells[1][1].player.id && cells[1][1].player.id == cells[2][2].player.id) {
                    if (cells[0][0].player == playerOne) {
                        return PlayerOneWin;
                    } else {
                        return PlayerTwoWin;
                    }
                }
            }
            //左{0，2}右{1,1}左{2,0}
            if (cells[0][2].player != null && cells[1][1].player != null && cells[2][0].player != null) {
                if (cells[0][2].player.id == cells[1][1].player.id && cells[1][1].player.id == cells[2][0].player.id) {
                    if (cells[0][2].player == playerOne) {
                        return PlayerOneWin;
                    } else {
                        return PlayerTwoWin;
                    }
                }
            }
            // A draw is only reported after every line check fails. A last move that both fills
            // the board and completes a line therefore counts as a win.
            if (isFull()) {
                return NoPlayerWin;
            } else {
                return GamePlaying;
            }
        }

        /**
         * 判断格子是占满
         */
        private boolean isFull() {
            // This returns false at the first empty cell it finds in row-major order.
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    if (cells[i][j].player == null) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 电脑对弈步骤1:根据当前棋盘布局寻找电脑有2子且剩余1落子位置的一行
         * 我方已布置2子，此时寻找空余下的1个单元格，直接落子。
         */
        private Cell scanOwnTwoLinesEmptyCell() {
            // In the board, 0 is empty, 1 is player one and 2 is the computer. If a row has two 2s
            // and an empty cell, that cell wins the game, e.g. row [2,0,2] returns its middle. If
            // the third cell is a 1, no cell is returned and the scan moves on to the next row.
            int[][] board = getBoard();
            for (int i = 0; i < cellSize; i++) {
                int currentLineEqCount = 0;
                for (int j = 0; j < cellSize; j++) {
                    if (board[i][j] == 2) {
                        currentLineEqCount++;
                    }
                }
                if (currentLineEqCount == 2) {
                    for (int j = 0; j < cellSize; j++) {
                        if (board[i][j] == 0) {
                            return cells[i][j];
                        }
                    }
                }
            }
            // The index board[j][i] walks down column i, so this loop repeats the row scan for
            // columns.
            for (int i = 0; i < cellSize; i++) {
                int currentLineEqCount = 0;
                for (int j = 0; j < cellSize; j++) {
                    if (board[j][i] == 2) {
                        currentLineEqCount++;
                    }
                }
                if (currentLineEqCount == 2) {
                    for (int j = 0; j < cellSize; j++) {
                        if (board[j][i] == 0) {
                            return cells[j][i];
                        }
                    }
                }
            }
            // With cell values 0, 1 and 2, a diagonal sum of 4 is either {2,2,0} or {2,1,1}. Only
            // the first has an empty cell, so the {2,1,1} case falls through to the next check.
            if ((board[0][0] + board[1][1] + board[2][2]) == 4) {
                if (board[0][0] == 0) {
                    return cells[0][0];
                } else if (board[1][1] == 0) {
                    return cells[1][1];
                } else if (board[2][2] == 0) {
                    return cells[2][2];
                }
            }
            // This is the same sum test on the other diagonal, e.g. [0][2]=2, [1][1]=0, [2][0]=2
            // returns the centre.
            if ((board[0][2] + board[1][1] + board[2][0]) == 4) {
                if (board[0][2] == 0) {
                    return cells[0][2];
                } else if (board[1][1] == 0) {
                    return cells[1][1];
                } else if (board[2][0] == 0) {
                    return cells[2][0];
                }
            }
            return null;
        }

        /**
         * 电脑对弈步骤2:根据当前棋盘布局寻找玩家有2子且剩余1落子位置的一行
         * 对方已布置2子，此时寻找空余下的1个单元格，直接落子。
         */
        private Cell scanTwoLinesEmptyCell() {
            // This mirrors the previous scan but counts 1s. It finds a cell the opponent needs to
            // complete a line, so the computer's piece there blocks it.
            int[][] board = getBoard();
            for (int i = 0; i < cellSize; i++) {
                int currentLineEqCount = 0;
                for (int j = 0; j < cellSize; j++) {
                    if (board[i][j] == 1) {
                        currentLineEqCount++;
                    }
                }
                if (currentLineEqCount == 2) {
                    for (int j = 0; j < cellSize; j++) {
                        if (board[i][j] == 0) {
                            return cells[i][j];
                        }
                    }
                }
            }
            for (int i = 0; i < cellSize; i++) {
                int currentLineEqCount = 0;
                for (int j = 0; j < cellSize; j++) {
                    if (board[j][i] == 1) {
                        currentLineEqCount++;
                    }
                }
                if (currentLineEqCount == 2) {
                    for (int j = 0; j < cellSize; j++) {
                        if (board[j][i] == 0) {
                            return cells[j][i];
                        }
                    }
                }
            }
            //和为2时需排除电脑1子加2个空格的情况
            if ((board[0][0] + board[1][1] + board[2][2]) == 2
                    && board[0][0] != 2 && board[1][1] != 2 && board[2][2] != 2) {
                // After the 2 exclusions, a sum of 2 leaves only two 1s and an empty cell, e.g.
                // [1,0,1] along the diagonal returns cells[1][1].
                if (board[0][0] == 0) {
                    return cells[0][0];
                } else if (board[1][1] == 0) {
                    return cells[1][1];
                } else if (board[2][2] == 0) {
                    return cells[2][2];
                }
            }
            if ((board[0][2] + board[1][1] + board[2][0]) == 2
                    && board[0][2] != 2 && board[1][1] != 2 && board[2][0] != 2) {
                if (board[0][2] == 0) {
                    return cells[0][2];
                } else if (board[1][1] == 0) {
                    return cells[1][1];
                } else if (board[2][0] == 0) {
                    return cells[2][0];
                }
            }
            return null;
        }

        /**
         * 电脑对弈步骤3:根据对弈游戏算法推导最小值落子
         */
        private Cell calcMin() {
            // min starts at Integer.MAX_VALUE and a count is at most 8, so the first empty cell is
            // always taken. Later cells replace it only with a strictly smaller count, so ties
            // keep the earliest cell in row-major order.
            int min = Integer.MAX_VALUE;
            Cell minCell = null;
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    // A new snapshot is taken for each cell because the trial move and the fill
                    // below change the array. This keeps one trial from leaking into the next.
                    int[][] board = getBoard();
                    if (board[i][j] == 0) {
                        board[i][j] = 2;
                        board = fillPlayOneBoard(board);
                        // For an empty board this scores 4 for the centre, 5 for a corner and 6
                        // for an edge. An edge trial, for example, leaves two rows, two columns
                        // and both diagonals all 1, so the centre would be chosen.
                        int s = playOneLines(board);
                        if (s < min) {
                            minCell = cells[i][j];
                            min = s;
                        }
                    }
                }

            }
            return minCell;
        }

        /**
         * 电脑对弈行为计算:在假设所有空余格子均是电脑落子，计算这种情况下最终棋盘与电脑获胜棋盘路子相同数量
         */
        private int playTwoLines(int[][] board) {
            int s = 0;
            //横向填满
            for (int i = 0; i < cellSize; i++) {
                if (board[i][0] == 2 && board[i][1] == 2 && board[i][2] == 2) {
                    s++;
                }
            }
            //纵向填满
            for (int i = 0; i < cellSize; i++) {
                if (board[0][i] == 2 && board[1][i] == 2 && board[2][i] == 2) {
                    s++;
                }
            }
            //左{0,0}右{1,1}右{2,2}
            if (board[0][0] == 2 && board[1][1] == 2 && board[2][2] == 2) {
                s++;
            }
            //左{0，2}右{1,1}左{2,0}
            if (board[0][2] == 2 && board[1][1] == 2 && board[2][0] == 2) {
                s++;
            }
            return s;
        }

        /**
         * 对方行为计算:在假设所有空余格子均是玩家落子，计算这种情况下最终棋盘与玩家获胜棋盘路子相同数量
         */
        private int playOneLines(int[][] board) {
            // This counts the lines made entirely of 1s. On a board with no empty cells that is
            // how many lines player one could still complete, from 0 to 8.
            int s = 0;
            //横向填满
            for (int i = 0; i < cellSize; i++) {
                if (board[i][0] == 1 && board[i][1] == 1 && board[i][2] == 1) {
                    s++;
                }
            }
            //纵向填满
            for (int j = 0; j < cellSize; j++) {
                if (board[0][j] == 1 && board[1][j] == 1 && board[2][j] == 1) {
                    s++;
                }
            }
            //左{0,0}右{1,1}右{2,2}
            if (board[0][0] == 1 && board[1][1] == 1 && board[2][2] == 1) {
                s++;
            }
            //左{0，2}右{1,1}左{2,0}
            if (board[0][2] == 1 && board[1][1] == 1 && board[2][0] == 1) {
                s++;
            }
            return s;
        }

        /**
         * 假设所有空余格子均由电脑落子，填充棋盘
         */
        private int[][] fillPlayTwoBoard(int[][] board) {
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    if (board[i][j] == 0) {
                        board[i][j] = 2;
                    }
                }
            }
            return board;
        }

        /**
         * 假设所有空余格子均由玩家落子，填充棋盘
         */
        private int[][] fillPlayOneBoard(int[][] board) {
            // The passed array is changed in place and also returned. calcMin passes its own fresh
            // snapshot.
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    if (board[i][j] == 0) {
                        board[i][j] = 1;
                    }
                }
            }
            return board;
        }

        /**
         * 获取当前模拟棋盘
         */
        private int[][] getBoard() {
            // The grid is copied into a new int array, so scans and trial moves never touch the
            // real cells.
            int[][] board = new int[cellSize][cellSize];
            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    if (cells[i][j].player != null) {
                        if (cells[i][j].player.id == playerOne.id) {
                            board[i][j] = 1;
                        } else {
                            board[i][j] = 2;
                        }
                    } else {
                        board[i][j] = 0;
                    }
                }
            }
            return board;
        }
    }

    private void nextPlyer() {
        // Every placed piece ends up here, whether from a touch or the computer. It updates the
        // shared result before anything else.
        gameState = gameView.win();
        switch (gameState) {
            case NoPlayerWin:
            case PlayerOneWin:
            case PlayerTwoWin:
                // This returns without swapping, which keeps the last mover as currentPlayer for
                // the result text. The view's touch path redraws after this call.
                gameView.showEnd = true;
                return;
        }
        if (currentPlayer == playerOne) {
            currentPlayer = playerTwo;
            ivPlayer0.setVisibility(View.INVISIBLE);
            ivPlayer1.setVisibility(View.VISIBLE);
            // The computer is only scheduled after the turn passes to playerTwo, so it plays
            // second and always as playerTwo.
            if (withAI) {
                gameView.ai();
            }
        } else {
            currentPlayer = playerOne;
            ivPlayer0.setVisibility(View.VISIBLE);
            ivPlayer1.setVisibility(View.INVISIBLE);
        }
    }

    private void showStartDialog() {
        Log.d(TAG, "complete!");
        // The dialog is shown first, and its window content is then replaced with the custom
        // layout. The mode controls are looked up in that window, not in the activity.
        AlertDialog dialog = new AlertDialog.Builder(TicTacToeActivity.this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Cancelling with back leaves the activity, because no game can start without a chosen
        // mode. Outside touches are turned off just above, so only back can cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_multiple_line);
        }
        RadioGroup rgPlayerType = window.findViewById(R.id.rg_player_type);
        RadioButton rbHumanPlayer = window.findViewById(R.id.rb_human);
        RadioButton rbAIPlayer = window.findViewById(R.id.rb_ai);
        rbAIPlayer.setText(MessageFormat.format("{0} vs AI", getString(R.string.human)));
        rbHumanPlayer.setText(MessageFormat.format("{0} vs {0}", getString(R.string.human)));
        Button btnYes = window.findViewById(R.id.btn_start);

        btnYes.setOnClickListener(v -> {
            // Any selection other than rb_ai, including no selection, starts a game between two
            // people.
            boolean withAi = rgPlayerType.getCheckedRadioButtonId() == R.id.rb_ai;
            newGame(withAi);
            dialog.dismiss();
        });

    }

    /**
     * 初始化游戏数据
     */
    private void newGame(boolean withAi) {
        // The order matters. Any pending computer move is cancelled and the view enabled again,
        // since ai() may have left it disabled. Then the cells are rebuilt and player one gets the
        // first move.
        gameView.pauseAi();
        gameView.setEnabled(true);
        gameView.initData();
        currentPlayer = playerOne;
        ivPlayer0.setVisibility(View.VISIBLE);
        ivPlayer1.setVisibility(View.INVISIBLE);
        this.withAI = withAi;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity with the same slide animation as cancelling the start dialog.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This scales by the logical density. dp 0 always gives 0.
        return Math.round(dp * displayMetrics.density);
    }

    private void genPrintPage() {
        // The dashed black stroke is for the footer divider.
        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        // The dash array means 4 px drawn, then 4 px skipped.
        float[] strokeWith = new float[]{4, 4};
        DashPathEffect effect = new DashPathEffect(strokeWith, 0);
        borderPaint.setPathEffect(effect);
        Paint logoFrameBorderPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.dark_gray),
                getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        // The page is 1140 by 1620 px. The title's x of 570 is half the width, which centres it.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60f);
        //画标题
        canvas.drawText(title, 570, 180, titlePaint);
        // The title paint is reused for the tip and the footer by changing its size and alignment.
        titlePaint.setTextSize(30f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        String tip = getString(R.string.tic_tac_toe_tip);
        StaticLayout staticLayout;//提示文字
        // StaticLayout.Builder needs API 23, so older versions use the constructor. Both wrap the
        // tip at 900 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)     //6.0
        {
            staticLayout = StaticLayout.Builder.obtain(tip,
                            0, tip.length(), titlePaint, 900)
                    .build();
        } else {
            staticLayout = new StaticLayout(tip, titlePaint,
                    900, Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
                    false);//最后一个参数includepad是是否在头部添加空白
        }
        canvas.save();
        canvas.translate(120, 240);
        staticLayout.draw(canvas);
        canvas.restore();//别忘了restore
        // The boards sit at x 180 and 660 and y 360, 720 and 1080, each 300 px square. That leaves
        // 180 px margins on both sides (960 + 180 = 1140) and ends the last row at 1380, above the
        // divider at 1500.
        int boardSize = 300;
        int gap = 60;
        canvas.save();
        canvas.translate(gap * 3, 360);
        // Each board is a new bitmap of the live view's empty grid, scaled to 300 by 300 through
        // setBounds. The pieces of the current game are not printed.
        Drawable drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(gap * 11, 360);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(gap * 3, 720);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(gap * 11, 720);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(gap * 3, 1080);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(gap * 11, 1080);
        drawable = new BitmapDrawable(getResources(), gameView.drawBoard());
        drawable.setBounds(new Rect(0, 0, boardSize, boardSize));
        drawable.draw(canvas);
        canvas.restore();
        //画logo
        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo is a 120 px square in the footer band between the divider at y 1500 and the
        // page bottom.
        drawable.setBounds(180, 1500, 300, 1620);
        drawable.draw(canvas);
        //画分割线
        canvas.drawLine(0, 1500, 1140, 1500, borderPaint);
        titlePaint.setTextSize(24);
        // The left-aligned footer text starts at x 780 with its baseline at 1530, just under the
        // divider.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                780, 1530, titlePaint);
        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality value 100 has no effect. The returned uri is what the
        // print screen receives.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        // The uri is passed as a Parcelable extra under "imageUri".
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

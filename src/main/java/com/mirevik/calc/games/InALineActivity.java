/*
 * Runs a two-player connect-N game: tokens are dropped into columns of a grid that the view draws
 * and animates itself. The activity builds the board view in code, places it under the app bar
 * with a fixed aspect ratio, and wires a reset button, a level dialog and a collapsible tip to it.
 * A tap on a column's top slot computes the landing row, disables input and plays a bounce
 * animation. When the animation ends the token is stored in the grid, the board is checked for a
 * winning run or a full board, and the turn passes to the other player.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityInAlineBinding;

import java.util.Arrays;

public class InALineActivity extends AdActivity {

    ActivityInAlineBinding binding;

    private GameView gameView;

    /**
     * Parallel to levels: the dialog shows levelNames[i] and applies levels[i], both indexed by
     * currentLevelIndex.
     */
    String[] levelNames = {
            "4",
            "5"
    };
    int[] levels = {
            4,
            5
    };
    /**
     * Index of the selected entry, used to pre-check that item when the level dialog reopens.
     */
    int currentLevelIndex = 0;

    private static final String TAG = "InALineActivity";

    /**
     * Both sets are snapshots of the layout taken in onCreate after the board constraints are
     * applied. apply() edits one to collapse the tip, and reset() restores the other unchanged.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    int dp1, dp2, dp4, dp8, dp16, dp32;

    /**
     * Owns all board state and does all drawing. Everything that depends on size is built in
     * init(), which needs the view's measured width and height, so nothing is drawn until init()
     * has run at least once.
     */
    class GameView extends View {

        Drawable leftArrowDrawable, rightArrowDrawable;
        Drawable bgDrawable;
        Paint fillPaint, linePaint, winBallLineStrokePaint;
        Paint endRectFillPaint;
        Paint holeFillPaint;
        Paint ball0FillPaint, ball1FillPaint;

        final int PLAYER_HUMAN = 0, PLAYER_AI = 1;

        /**
         * Besides the run length needed to win, this picks the grid size in init() and the number
         * of marker circles drawn above the board.
         */
        int level = 4; // 连线数

        boolean initialized = false;

        float offsetTop; // 棋盘位于底部，其顶部距离view顶部的距离
        int verticalCount, horizontalCount; // 垂直和水平方向棋子个数
        float perSize; // 格子边长
        RectF boardRect; // 棋盘区域
        RectF[] putBallRects; // 上方的落子区域
        RectF[][] holeRects; // 方块区域
        Path[][] holePaths; // 镂空空洞路径（圆形
        /**
         * Player token swatches in the header strip above the board, at one fifth and four fifths
         * of the width.
         */
        RectF ballPlayer0Rect, ballPlayer1Rect;
        TextPaint largeTextPaint, numTextPaint;
        /**
         * Top margin and radius of the vertical stack of level markers, both derived from
         * offsetTop in init().
         */
        private float rectLineCountSignTop;
        private float rectLineCountSignRadius;
        RectF leftArrowRect, rightArrowRect;

        /**
         * Set on ACTION_DOWN and read again when the drop animation ends. It cannot change in
         * between because the view is disabled while the ball is falling.
         */
        int touchBallColumn = -1; // 当前点击的落子列

        // 落子动画
        boolean ballAnimatorPlaying = false;
        float[] ballTargetXY = new float[2]; // 方块区域目标位置
        float[] ballStartXY = new float[2]; // 顶部初始位置
        float[] ballCurrentXY = new float[2]; // 动画效果当前位置
        /**
         * Kept so reset() can cancel a drop that is still playing.
         */
        ValueAnimator valueAnimator;

        /**
         * Spans the slot row and all hole rows, below the header, so the draw overlay covers the
         * whole playing area.
         */
        RectF endRect; // 平局遮罩区域
        boolean showStalemate = false;

        /**
         * Indexed [row][column] with row 0 at the top. A value of 0 means empty, otherwise the
         * value of player0 or player1. Tokens only ever stack from the bottom row upward.
         */
        private int[][] holeStates;

        /**
         * The values 1 and 2 keep 0 free for "empty" and let 3 - currentPlayer swap turns.
         */
        private int player0 = 1;
        private int player1 = 2;
        private int currentPlayer = player0;

        private boolean showWinBalls = false;
        /**
         * Each entry encodes a cell as row * horizontalCount + column. The array is sized to level
         * in reset().
         */
        int[] winBallLineIndex; // 赢的那几个子索引

        /**
         * Only paints and the background are created here, because sizes are unknown until layout.
         * The geometry is left to init().
         */
        public GameView(Context context) {
            super(context);

            fillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_transparent)
            );
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp3));
            holeFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white)
            );
            ball0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            ball1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            endRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black_transparent));
            bgDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.bg1);
            winBallLineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_yellow), getResources().getDimensionPixelOffset(R.dimen.dp4));

        }

        /**
         * init() rebuilds the grid for the new level and clears the game through reset().
         */
        public void setLevel(int level) {
            this.level = level;
            this.init();
        }

        /**
         * Rebuilds all geometry from the current size and level, then starts a fresh game. Calling
         * it before layout would produce zero-sized rectangles, which is why onCreate posts the
         * first call.
         */
        public void init() {
            boardRect = new RectF(
                    0,
                    0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom()
            );

            largeTextPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.light_yellow),
                    Paint.Align.CENTER,
                    boardRect.height() * 0.1f
            );

            // Only levels 4 and 5 have branches, matching the levels array. Level 4 gives a 7 by 7
            // grid and level 5 gives 9 rows by 10 columns. The top row is the tap slot row, so
            // holes get one row fewer.
            if (level == 4) {
                verticalCount = level + 3; // 四子连线，则棋盘为 4+3=7 行
                horizontalCount = level + 3;
            } else if (level == 5) {
                verticalCount = level + 4;
                horizontalCount = level + 5;
            }

            bgDrawable.setBounds(
                    (int) boardRect.left,
                    (int) boardRect.top,
                    (int) boardRect.right,
                    (int) boardRect.bottom
            );

            putBallRects = new RectF[horizontalCount]; // 上面放棋子的区域
            holeRects = new RectF[verticalCount - 1][horizontalCount]; // 中间表示方块的区域
            holePaths = new Path[verticalCount - 1][horizontalCount];
            // Cells are square and fill the full width. The height of the stacked rows therefore
            // decides how much space is left above the board.
            perSize = boardRect.width() / horizontalCount;
            // Pushes the board to the bottom of the view. With a 1000-pixel-wide view and the 0.8
            // ratio from onCreate, the height is 1250. Level 4 gives perSize ≈ 142.9 and 7 rows ≈
            // 1000, so offsetTop = 250. Level 5 gives perSize = 100 and 9 rows = 900, so offsetTop
            // = 350.
            offsetTop = (boardRect.height() - verticalCount * perSize);

            endRect = new RectF(0, offsetTop, boardRect.right, boardRect.bottom);

            // The markers fill the middle 60% of the header height. With offsetTop = 250 and level
            // 4, the top margin is 50 and the radius is (250 - 100) / 4 / 2 = 18.75. That makes
            // four touching circles stacked from y = 50 to y = 200.
            rectLineCountSignTop = (offsetTop - boardRect.top) * 0.2f;
            rectLineCountSignRadius = (offsetTop - boardRect.top - rectLineCountSignTop - rectLineCountSignTop) / level / 2f;

            // One tap slot per column, occupying the first board row directly under the header.
            for (int i = 0; i < putBallRects.length; i++) {
                putBallRects[i] = new RectF(
                        i * perSize,
                        offsetTop,
                        (i + 1) * perSize,
                        offsetTop + perSize
                );
            }

            // Hole row i sits one row below the slot row, so hole row 0 starts at offsetTop +
            // perSize.
            for (int i = 0; i < holeRects.length; i++) {
                for (int j = 0; j < holeRects[i].length; j++) {
                    holeRects[i][j] = new RectF(
                            j * perSize,
                            offsetTop + (i + 1) * perSize,
                            (j + 1) * perSize,
                            offsetTop + (i + 2) * perSize
                    );
                    // The circle radius is 0.35 of the cell width. Tokens are drawn with radius
                    // 0.5, so only their middle shows through the cut-out.
                    holePaths[i][j] = new Path();
                    holePaths[i][j].addCircle(
                            holeRects[i][j].centerX(),
                            holeRects[i][j].centerY(),
                            holeRects[i][j].width() * 0.35f,
                            Path.Direction.CW
                    );
                }
            }

            numTextPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.blue),
                    Paint.Align.CENTER,
                    perSize * 0.4f
            );

            // The header is split into fifths: player 0 token, left arrow, right arrow, player 1
            // token at 1/5, 2/5, 3/5 and 4/5 of the width. Each item is a perSize square centred
            // vertically in the header.
            float fifthWidth = boardRect.width() / 5f;
            ballPlayer0Rect = new RectF(
                    fifthWidth - perSize / 2f,
                    offsetTop / 2f - perSize / 2f,
                    fifthWidth + perSize / 2f,
                    offsetTop / 2f + perSize / 2f
            );
            leftArrowRect = new RectF(
                    2 * fifthWidth - perSize / 2f,
                    offsetTop / 2f - perSize / 2f,
                    2 * fifthWidth + perSize / 2f,
                    offsetTop / 2f + perSize / 2f
            );
            rightArrowRect = new RectF(
                    3 * fifthWidth - perSize / 2f,
                    offsetTop / 2f - perSize / 2f,
                    3 * fifthWidth + perSize / 2f,
                    offsetTop / 2f + perSize / 2f
            );
            ballPlayer1Rect = new RectF(
                    4 * fifthWidth - perSize / 2f,
                    offsetTop / 2f - perSize / 2f,
                    4 * fifthWidth + perSize / 2f,
                    offsetTop / 2f + perSize / 2f
            );

            // The drawables are reloaded on each init, and the tints are set so the left arrow,
            // the one next to player 0's token, is brighter. Player 0 always moves first after a
            // reset.
            leftArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            rightArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_forward_black_24dp);
            leftArrowDrawable.setTint(Color.rgb(255, 255, 255));
            rightArrowDrawable.setTint(Color.rgb(210, 210, 210));
            leftArrowDrawable.setBounds(
                    (int) leftArrowRect.left,
                    (int) leftArrowRect.top,
                    (int) leftArrowRect.right,
                    (int) leftArrowRect.bottom
            );
            rightArrowDrawable.setBounds(
                    (int) rightArrowRect.left,
                    (int) rightArrowRect.top,
                    (int) rightArrowRect.right,
                    (int) rightArrowRect.bottom
            );

            // Inside GameView this resolves to GameView.reset(), not the activity's layout
            // reset().
            reset();

        }

        /**
         * Clears the game without touching geometry, so it relies on init() having sized
         * verticalCount, horizontalCount and the rects.
         */
        public void reset() {
            currentPlayer = player0;

            winBallLineIndex = new int[level];
            showWinBalls = false;
            showStalemate = false;

            // The listeners are removed before cancelling. Otherwise cancel would still fire
            // onAnimationEnd, which would place the pending token and run the win check on the
            // freshly cleared grid.
            if (null != valueAnimator && valueAnimator.isRunning()) {
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();
            }
            // A new all-zero array means every hole is empty.
            holeStates = new int[verticalCount - 1][horizontalCount];

            ballAnimatorPlaying = false;
            // Lets onDraw start painting. Until the first init() the arrays it reads are still
            // null.
            initialized = true;
            setEnabled(true);

            invalidate();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Every event is consumed, even while disabled, so taps during an animation or after the
         * game ends are swallowed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!this.isEnabled()) return true;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // The first touch on the board collapses the activity's tip banner, if it is still
                // showing.
                hideInfo(); // 游戏进行中就隐藏提示信息

                // The rects are laid out from the padding origin, since onDraw translates by the
                // padding, so touch coordinates are shifted the same way.
                touchBallColumn = touchColumn(
                        event.getX() - getPaddingStart(),
                        event.getY() - getPaddingTop()
                );

                if (touchBallColumn != -1) {
                    int ballCount = columnCount(touchBallColumn);
                    // A column holding verticalCount - 1 tokens is full, and a tap on it does
                    // nothing.
                    if (ballCount < verticalCount - 1) {

                        // The landing row is counted from the bottom: (rows - 1) - ballCount. At
                        // level 4 there are 6 hole rows. An empty column lands on row 5, and a
                        // column with 5 tokens lands on row 0.
                        ballTargetXY[0] = holeRects[verticalCount - 1 - ballCount - 1][touchBallColumn].centerX();
                        ballTargetXY[1] = holeRects[verticalCount - 1 - ballCount - 1][touchBallColumn].centerY();
                        ballStartXY[0] = putBallRects[touchBallColumn].centerX();
                        ballStartXY[1] = putBallRects[touchBallColumn].centerY();
                        ballCurrentXY[0] = putBallRects[touchBallColumn].centerX();
                        ballCurrentXY[1] = putBallRects[touchBallColumn].centerY();

                        // Input is blocked until the animation ends or is cancelled, which stops
                        // two drops from overlapping.
                        this.setEnabled(false);
                        ballRollDownAnimator(ballCount);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Reports the tap as a click, so click handling and accessibility still see it.
                performClick();
            }

            return true;
        }

        /**
         * Only the top slot row accepts taps. Touches on the header or on the holes return -1.
         */
        private int touchColumn(float x, float y) {
            for (int i = 0; i < putBallRects.length; i++) {
                if (putBallRects[i].contains(x, y)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Counts the non-empty cells in the column. Because tokens stack from the bottom, this
         * equals the stack height.
         */
        private int columnCount(int column) {
            int ballCount = 0;
            for (int i = 0; i < holeRects.length; i++) {
                if (holeStates[i][column] != 0) {
                    ballCount++;
                }
            }
            return ballCount;
        }

        /**
         * Uses the same bottom-up row formula as the target position in onTouchEvent, so the token
         * lands exactly where the animation stopped.
         */
        private void putBallInColumn(int column, int ballCount) {
            holeStates[verticalCount - 1 - ballCount - 1][column] = currentPlayer;
        }

        /**
         * 棋子落下动画
         */
        private void ballRollDownAnimator(int ballCount) {
            // Drives a 0 to 1 fraction and maps it linearly from the slot centre to the target
            // hole centre.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(value -> {
                float fractionF = (float) value.getAnimatedValue();
                // Only Y moves, because the ball falls straight down its column and X stays at the
                // column centre set on touch.
                ballCurrentXY[1] = fractionF * (ballTargetXY[1] - ballStartXY[1]) + ballStartXY[1];
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Input is re-enabled first. The win and draw branches below then disable it
                    // again to freeze a finished game.
                    ballAnimatorPlaying = false;
                    setEnabled(true);

                    // Uses the ballCount captured when the drop started. No other drop can change
                    // the column in between, because input was disabled.
                    putBallInColumn(touchBallColumn, ballCount);

                    invalidate();

                    // Only the player who just moved is checked, because a new token can only
                    // complete a run for its owner.
                    if (isWin(currentPlayer)) {
                        setEnabled(false);
                        showWinBalls = true;
                        invalidate();
                    } else {
                        if (!isFull()) {
                            // 切换玩家（1 <-> 2）
                            currentPlayer = 3 - currentPlayer;
                            if (currentPlayer == player0) {
                                leftArrowDrawable.setTint(Color.rgb(255, 255, 255));
                                rightArrowDrawable.setTint(Color.rgb(210, 210, 210));
                            } else {
                                leftArrowDrawable.setTint(Color.rgb(210, 210, 210));
                                rightArrowDrawable.setTint(Color.rgb(255, 255, 255));
                            }
                        } else {
                            // Reached only when the last move filled the board without completing
                            // a run.
                            showStalemate = true;
                            setEnabled(false);
                            invalidate();
                        }
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    ballAnimatorPlaying = false;
                    setEnabled(true);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);

                    ballAnimatorPlaying = false;
                    setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // From here onDraw paints the moving ball in the current player's colour.
                    ballAnimatorPlaying = true;
                }
            });
            // The bounce interpolator makes the ball appear to hit the bottom and rebound before
            // settling, over 800 ms.
            valueAnimator.setInterpolator(new BounceInterpolator());
            valueAnimator.setDuration(800);
            valueAnimator.start();
        }

        /**
         * 棋盘是否已经下满
         *
         * @return true - 满了
         *
         */
        private boolean isFull() {
            // Stops at the first empty cell. Any zero means at least one more move is possible.
            for (int i = 0; i < holeStates.length; i++) {
                for (int j = 0; j < holeStates[i].length; j++) {
                    if (holeStates[i][j] == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 该玩家是否赢了
         *
         * @param player 玩家
         *
         * @return true - 赢了
         *
         */
        private boolean isWin(int player) {
            // 横向
            for (int i = 0; i < holeStates.length; i++) {
                // Each row is scanned left to right with a run counter that resets on any other
                // value. The first run reaching level wins.
                int count = 0;
                for (int j = 0; j < holeStates[i].length; j++) {
                    if (holeStates[i][j] == player) {
                        // The cell is written at the current run position. A broken run restarts
                        // at index 0 and overwrites the old entries, so on return the array holds
                        // exactly the winning run.
                        winBallLineIndex[count] = i * horizontalCount + j;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }

            // 纵向
            for (int j = 0; j < holeStates[0].length; j++) {
                // Same run counting down each column, top to bottom.
                int count = 0;
                for (int i = 0; i < holeStates.length; i++) {
                    if (holeStates[i][j] == player) {
                        winBallLineIndex[count] = i * horizontalCount + j;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }

            // 对角线 /
            for (int j = 0; j < holeStates[0].length; j++) {
                // Anti-diagonals starting on the top row: each start column steps down-left until
                // it leaves the left edge or the bottom.
                int i = 0;
                for (int x = j, y = i, count = 0; x >= 0 && y + 1 <= holeStates.length; x--, y++) {
                    if (holeStates[y][x] == player) {
                        winBallLineIndex[count] = y * horizontalCount + x;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }

            // 对角线 /
            for (int i = 0; i < holeStates.length; i++) {
                // Anti-diagonals starting on the rightmost column, one per row. Together with the
                // top-row pass, every down-left diagonal is covered.
                int j = holeStates[0].length - 1;
                for (int x = j, y = i, count = 0; x >= 0 && y + 1 <= holeStates.length; x--, y++) {
                    if (holeStates[y][x] == player) {
                        winBallLineIndex[count] = y * horizontalCount + x;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }
            System.out.println("-----");

            // 对角线 \
            for (int i = 0; i < holeStates[0].length; i++) {
                // Main diagonals starting on the top row, stepping down-right until either the
                // right edge or the bottom is passed.
                int j = 0;
                for (int x = i, y = j, count = 0; x + 1 <= holeStates[0].length && y + 1 <= holeStates.length; x++, y++) {
                    if (holeStates[y][x] == player) {
                        winBallLineIndex[count] = y * horizontalCount + x;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }

            // 对角线 \
            for (int i = 0; i < holeStates.length; i++) {
                // Main diagonals starting on the leftmost column, one per row, completing the
                // down-right coverage.
                int j = 0;
                for (int x = j, y = i, count = 0; x + 1 <= holeStates[0].length && y + 1 <= holeStates.length; x++, y++) {
                    if (holeStates[y][x] == player) {
                        winBallLineIndex[count] = y * horizontalCount + x;
                        count++;
                        if (count >= level) return true;
                    } else {
                        count = 0;
                    }
                }
            }

            // No run of level tokens in any direction for this player.
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Skips drawing until init() has built the geometry and grid.
            if (!initialized) return;

            // The background bounds start at 0,0, so it is drawn before the padding translate.
            bgDrawable.draw(canvas);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            leftArrowDrawable.draw(canvas);
            rightArrowDrawable.draw(canvas);

            canvas.drawCircle(ballPlayer0Rect.centerX(), ballPlayer0Rect.centerY(), perSize * 0.5f, ball0FillPaint);
            canvas.drawCircle(ballPlayer1Rect.centerX(), ballPlayer1Rect.centerY(), perSize * 0.5f, ball1FillPaint);


            // One marker circle per token needed to win, stacked vertically at the board's centre
            // line.
            for (int i = 0; i < level; i++) {
                canvas.drawCircle(boardRect.centerX(),
                        rectLineCountSignTop + rectLineCountSignRadius + 2 * rectLineCountSignRadius * i,
                        rectLineCountSignRadius,
                        endRectFillPaint);
            }

            // 动画播放时候的球
            if (ballAnimatorPlaying) {
                // The falling ball is drawn before the grid cells, so the board face covers it and
                // it shows only through the holes as it passes.
                if (currentPlayer == player0) {
                    canvas.drawCircle(
                            ballCurrentXY[0],
                            ballCurrentXY[1],
                            perSize * 0.5f,
                            ball0FillPaint
                    );
                } else if (currentPlayer == player1) {
                    canvas.drawCircle(
                            ballCurrentXY[0],
                            ballCurrentXY[1],
                            perSize * 0.5f,
                            ball1FillPaint
                    );
                }
            }
            // Placed tokens are drawn at full cell size. The cell faces drawn next cover them
            // except inside the round hole.
            for (int i = 0; i < holeStates.length; i++) {
                for (int j = 0; j < holeStates[i].length; j++) {
                    if (holeStates[i][j] == player0) {
                        canvas.drawCircle(
                                holeRects[i][j].centerX(),
                                holeRects[i][j].centerY(),
                                holeRects[i][j].width() * 0.5f,
                                ball0FillPaint
                        );
                    } else if (holeStates[i][j] == player1) {
                        canvas.drawCircle(
                                holeRects[i][j].centerX(),
                                holeRects[i][j].centerY(),
                                holeRects[i][j].width() * 0.5f,
                                ball1FillPaint
                        );
                    }
                }
            }

            // 格子
            for (int i = 0; i < holeRects.length; i++) {
                for (int j = 0; j < holeRects[i].length; j++) {
                    // Clipping with DIFFERENCE paints each translucent cell everywhere except its
                    // circular hole. Save and restore stop the clip from carrying over to the next
                    // cell.
                    canvas.save();
                    canvas.clipPath(holePaths[i][j], Region.Op.DIFFERENCE);
                    canvas.drawRect(holeRects[i][j], fillPaint);
                    canvas.restore();
                }
            }

            // 上方点击区域分隔线
            for (int i = 0; i < putBallRects.length; i++) {
                // Stroke outlines mark each tappable column slot.
                canvas.drawRect(
                        putBallRects[i],
                        linePaint
                );
            }

            // Rings are drawn over the winning run using the cells recorded by isWin.
            if (showWinBalls) {
                Log.d(TAG, Arrays.toString(winBallLineIndex));
                for (int i : winBallLineIndex) {
                    // Decodes row = index / horizontalCount and column = index % horizontalCount.
                    // At level 4 (7 columns), index 38 is row 5, column 3.
                    float cx = holeRects[i / horizontalCount][i % horizontalCount].centerX();
                    float cy = holeRects[i / horizontalCount][i % horizontalCount].centerY();
                    // The radius is 1.1 times half a cell, so each ring sits just outside the
                    // token's edge.
                    float radius = perSize / 2f * 1.1f;
                    canvas.drawCircle(
                            cx,
                            cy,
                            radius,
                            winBallLineStrokePaint
                    );
                }
            }

            // The dark overlay and centred draw text cover the playing area, leaving the header
            // visible.
            if (showStalemate) {
                canvas.drawRect(endRect, endRectFillPaint);
                canvas.drawText(
                        getString(R.string.result_draw),
                        endRect.centerX(),
                        PaintUtils.getBaselineY(endRect, largeTextPaint),
                        largeTextPaint
                );
            }
            // Undoes the padding translate saved at the top of onDraw.
            canvas.restore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInAlineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Uses the launcher's "name" extra as the title, falling back to a fixed string.
        String title = getIntent().getStringExtra("name");
        setToolbarTitle(null == title ? "In A Line" : title);

        // The board is added in code, so it needs an id before ConstraintSet can constrain it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean match-constraints. Width spans the parent, and height is
        // derived from the 0.8 width-to-height ratio, so the view is 1.25 times as tall as wide.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "0.8");

        // Keeps the controls 16dp below the board, whatever height the ratio gives it.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        constraintSet.applyTo(binding.constraintLayout);

        // Snapshots taken after applying the board constraints, so switching the tip back and
        // forth never drops them.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        // The close icon toggles the tip banner between shown and collapsed.
        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });

        // Deferred until after layout, so init() sees the real width and height.
        gameView.post(() -> {
            gameView.init();
        });

        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs init() instead of only clearing the grid, which also restores the arrow
                // tints to player 0.
                gameView.init();
            }
        });

        binding.btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(InALineActivity.this)
                        .setTitle(R.string.levels_dialog_title)
                        .setSingleChoiceItems(levelNames, currentLevelIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentLevelIndex = which;
                                // setLevel already calls init(), and the extra init() rebuilds the
                                // same board once more.
                                gameView.setLevel(levels[which]);
                                gameView.init();
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }

    /**
     * True while the tip banner is collapsed. switchTip and hideInfo keep it in step with the
     * icon.
     */
    private boolean hideTip = false;

    /**
     * Shows the close icon while the tip is visible and a down arrow while it is collapsed.
     */
    private void switchTip() {
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
        } else {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
        }
        hideTip = !hideTip;
    }

    /**
     * One-way version of switchTip: it only collapses, so repeated touches on the board do nothing
     * once the tip is hidden.
     */
    private void hideInfo() {
        if (!hideTip) {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
            hideTip = !hideTip;
        }
    }

    /**
     * Re-anchors the tip's bottom to the app bar's bottom and drops its top constraint, so it
     * slides up behind the bar. The delayed transition animates the change.
     */
    private void apply() {
        Log.d(TAG, "constrainHeight ==> 0");

        TransitionManager.beginDelayedTransition(binding.constraintLayout);

        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Restores the untouched snapshot, animating the tip back to its layout position.
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }
}

/*
 * Hosts a peg-solitaire board: a square custom view sits below the app bar, and a hint panel can
 * be collapsed or restored with animated constraint changes. On each reset the board view copies a
 * 7×7 template into its cells grid. In that grid, 0 is off-board, 1 holds a marble and 2 is a
 * hole. One tap selects a marble, and a tap on a hole two cells away in a straight line jumps over
 * the marble between and removes it. After each tap on a hole the count is redone and the board is
 * scanned for any legal jump; when none is left, touches are disabled and a dialog rates the
 * result.
 */
package com.mirevik.calc.games;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMarblesRemoveBinding;

import java.text.MessageFormat;

/**
 * <li><strong>目标</strong>: 最后只剩一颗珠子</li>
 * <li><strong>规则</strong>: 跳过一颗球，使其落入空洞</li>
 */
public class MarblesRemoveActivity extends AdActivity {

    private static final String TAG = "MarblesRemoveActivity";

    int dp1;
    int dp2;
    int dp4;

    /**
     * Only dp32 is read below, as the top margin of the game view and of the controls.
     */
    int dp8;
    int dp16;
    int dp32;

    ActivityMarblesRemoveBinding binding;
    GameView gameView;

    /**
     * Both sets are snapshots of the finished layout from onCreate: applyConstraintSet is later
     * changed to hide the tip, while resetConstraintSet is never changed, so applying it brings
     * the tip back.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMarblesRemoveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Marbles Remove" : name);

        // The view is built in code, so it is given an id here because ConstraintSet refers to
        // views only by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp32);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A size of 0 means match-constraints, so the width spans between the parent edges, and
        // ratio "1" then makes the height equal to it, giving a square board.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // Moves the controls to sit 32dp below the board instead of wherever the layout file
        // placed them.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp32);

        constraintSet.applyTo(binding.constraintLayout);

        // Cloned only after applyTo, so both snapshots already carry the game view constraints set
        // above.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        // Restart calls init rather than reset, so paints and board size are rebuilt as well as
        // the cells.
        binding.btnRestart.setOnClickListener(v -> {
            gameView.init();
        });
        binding.btnHint.setOnClickListener(v -> {
            switchTip();
        });
        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });

        // Posted so init runs after the first layout pass; before that getWidth returns 0, and
        // boardLength, cellLength and every radius would be 0.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * False while the tip is visible; switchTip flips it after each call, so the two buttons
     * toggle between the states.
     */
    private boolean hideTip = false;

    /**
     * The first call hides the tip and shows a down-arrow icon; the next call restores the tip and
     * the close icon, and the two alternate from then on.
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

    private void apply() {
        Log.d(TAG, "tip ==> GONE");
        // Started before the constraints change so the tip disappearing is animated rather than
        // instant.
        TransitionManager.beginDelayedTransition(binding.constraintLayout);

        // Visibility is set on the constraint set, so it takes effect when the set is applied on
        // the next line.
        applyConstraintSet.setVisibility(binding.tvTip.getId(), View.GONE);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    static class GameView extends View {

        /**
         * Baseline that centres the counter text vertically in the top-left 2×2 cell area, which
         * is off-board in the template.
         */
        float baseline;
        float boardLength;
        float cellLength;
        /**
         * Derived from cellLength in reset: a marble is 0.4 of a cell, a hole and a selected
         * marble 0.35.
         */
        float marbleRadius;
        float marbleSelectRadius;
        float holeRadius;

        RectF boardRect;

        // 0: 非棋盘格
        // 1: cells == 1: 有球格
        // 2: cells == 2: 空洞格
        int[][] cells;

        Paint boardBackgroupPaint;
        Paint cellHolePaint;
        Paint cellFillPaint;
        Paint cellStrokePaint;
        Paint marbleFillPaint;
        Paint marbleSelectStrokePaint;

        TextPaint textSmallPaint;
        TextPaint cornerTextPaint;

        /**
         * The starting board: a cross of 33 playable cells with the centre hole empty. It is
         * copied, never played on.
         */
        final int[][] status = {
                {0, 0, 1, 1, 1, 0, 0},
                {0, 0, 1, 1, 1, 0, 0},
                {1, 1, 1, 1, 1, 1, 1},
                {1, 1, 1, 2, 1, 1, 1},
                {1, 1, 1, 1, 1, 1, 1},
                {0, 0, 1, 1, 1, 0, 0},
                {0, 0, 1, 1, 1, 0, 0},
        };
        int cellSize = 7;

        /**
         * Selected marble as {column, row}; -1 in both means nothing is selected. reset clears it
         * before the first draw.
         */
        int[] selectCell = new int[2];

        /**
         * count is the number of playable cells; remain is the number of marbles still on the
         * board, shown as "remain / count".
         */
        int count = 33;
        int remain = 32;

        private boolean initialized = false;


        public GameView(Context context) {
            super(context);
        }


        private void removeSelectMarble() {
            selectCell[0] = -1;
            selectCell[1] = -1;
        }

        private boolean isCellSelected() {
            // Both entries are always set or cleared together, so checking both is the same as
            // checking either.
            return selectCell[0] != -1 && selectCell[1] != -1;
        }

        public void init() {
            boardBackgroupPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
            cellHolePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            marbleFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp1));
            marbleSelectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp1));
            textSmallPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp12));

            // Side of the square board in pixels; the view is square, so the width alone fixes it.
            boardLength = getWidth() - getPaddingStart() - getPaddingEnd();
            boardRect = new RectF(0, 0, boardLength, boardLength);

            reset();
        }

        public void reset() {
            cellSize = status.length;
            removeSelectMarble();
            // Each of the four corners holds 2×2 off-board cells, so 7 × 7 − 16 = 33 playable
            // cells, and with one hole remain starts at 32.
            count = cellSize * cellSize - 16;
            remain = count - 1;

            cellLength = boardLength / cellSize;
            marbleRadius = cellLength * 0.4f;
            holeRadius = cellLength * 0.35f;
            marbleSelectRadius = cellLength * 0.35f;

            // The area of the top-left 2×2 cells, used only to work out the counter baseline.
            RectF rectF = new RectF(0, 0, cellLength * 2, cellLength * 2);
            cornerTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp20));
            baseline = PaintUtils.getBaselineY(rectF, cornerTextPaint);

            // A fresh array each time, so play never changes the template and every reset starts
            // from the same layout.
            cells = new int[cellSize][cellSize];
            for (int i = 0; i < cellSize; i++) {
                System.arraycopy(status[i], 0, cells[i], 0, cellSize);
            }

            // Re-enables touch, which the game-over path turned off, and lets onDraw run from here
            // on.
            initialized = true;
            setEnabled(true);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Paints and sizes are null or 0 until init has run, so nothing is drawn before then.
            if (!initialized) {
                return;
            }

            canvas.drawRect(boardRect, boardBackgroupPaint);

            for (int i = 0; i < cellSize; i++) {
                for (int j = 0; j < cellSize; j++) {
                    // cells is indexed [row][column], so i gives the y position and j the x
                    // position; the same order is used in selectCell checks.
                    int flag = cells[i][j];
                    if (flag == 1) {
                        // fill cell
                        canvas.drawRect(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength, cellFillPaint);

                        // stroke cell
                        canvas.drawRect(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength, cellStrokePaint);

                        // draw marble
                        if (i == selectCell[1] && j == selectCell[0]) {
                            // Selected marble: a smaller filled disc with a white ring at the full
                            // marble radius around it.
                            canvas.drawCircle(j * cellLength + cellLength / 2, i * cellLength + cellLength / 2, marbleSelectRadius, marbleFillPaint);
                            canvas.drawCircle(j * cellLength + cellLength / 2, i * cellLength + cellLength / 2, marbleRadius, marbleSelectStrokePaint);
                        } else {
                            canvas.drawCircle(j * cellLength + cellLength / 2, i * cellLength + cellLength / 2, marbleRadius, marbleFillPaint);
                        }
                    } else if (flag == 2) {
                        // fill cell
                        canvas.drawRect(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength, cellFillPaint);

                        // draw hole
                        canvas.drawCircle(j * cellLength + cellLength / 2, i * cellLength + cellLength / 2, holeRadius, cellHolePaint);

                        // stroke cell
                        canvas.drawRect(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength, cellStrokePaint);
                    }
                }
            }

            // Centred at x = cellLength, the middle of the top-left corner area; after two jumps
            // it reads "30 / 33".
            canvas.drawText(MessageFormat.format("{0} / {1}", remain, count), cellLength, baseline, cornerTextPaint);
        }

        private void updateRemain() {
            // Counts every cell equal to 1, so the fresh board gives 32 and each successful jump
            // lowers it by one.
            remain = 0;
            for (int[] row: cells) {
                for (int cell: row) {
                    remain += cell == 1 ? 1 : 0;
                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After game over the view is disabled: touches are still consumed but ignored until
            // reset.
            if (!isEnabled()) {
                return true;
            }

            int action = event.getAction();
            // Only ACTION_DOWN drives the game; ACTION_UP calls performClick so click handling and
            // accessibility see the tap.
            if (action == MotionEvent.ACTION_DOWN) {
                // Positions are shifted by the padding so that 0 is the board's top-left corner.
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();

                if (x > 0 && x < boardLength && y > 0 && y < boardLength) {
                    // Cell index from the position: with cellLength 100, a tap at x = 250 gives
                    // column 2.
                    int indexX = (int)(x / cellLength) > cellSize ? (cellSize - 1) : (int)(x / cellLength);
                    int indexY = (int)(y / cellLength) > cellSize ? (cellSize - 1) : (int)(y / cellLength);
                    Log.d(TAG, MessageFormat.format("{0}, {1}", indexX, indexY));

                    if (isCellSelected()) {
                        if (indexX == selectCell[0] && indexY == selectCell[1]) {
                            removeSelectMarble();
                        } else {
                            // Tapping a hole attempts a jump; the count and the end check run
                            // afterwards whether or not anything moved.
                            if (cells[indexY][indexX] == 2) {
                                JumpHole(indexX, indexY);
                                updateRemain();
                                if (gameOver()) {
                                    setEnabled(false);
                                    showGameOverDialog();
                                }
                            } else if (cells[indexY][indexX] == 1) {
                                selectCell[0] = indexX;
                                selectCell[1] = indexY;
                            }
                        }
                    } else {
                        // With nothing selected, only a marble can be picked; taps on holes or
                        // off-board cells are ignored.
                        if (cells[indexY][indexX] == 1) {
                            selectCell[0] = indexX;
                            selectCell[1] = indexY;
                            Log.d(TAG, "select new ball");
                        }
                    }

                    invalidate();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Returning true for every action keeps the rest of the gesture coming to this view.
            return true;
        }

        /**
         * Moves only when the hole is exactly two cells away in the same row or column and the
         * cell between holds a marble; otherwise nothing changes.
         */
        private void JumpHole(int indexX, int indexY) {
            // Horizontal case: a marble at column 1, row 3 and the hole at column 3, row 3 give
            // the middle cell column 2.
            if (Math.abs(selectCell[0] - indexX) == 2 && selectCell[1] == indexY) {
                int x = Math.abs((selectCell[0] + indexX) / 2);
                int y = indexY;
                if (cells[y][x] == 1) {
                    cells[y][x] = 2; // 空洞
                    cells[y][indexX] = 1; // 有球
                    cells[selectCell[1]][selectCell[0]] = 2; // 空洞
                    // Selection is cleared only after a successful jump; an illegal target leaves
                    // the marble selected.
                    removeSelectMarble();
                }
            } else if (Math.abs(selectCell[1] - indexY) == 2 && selectCell[0] == indexX) {
                int x = indexX;
                int y = Math.abs((selectCell[1] + indexY) / 2);
                if (cells[y][x] == 1) {
                    cells[y][x] = 2; // 空洞
                    cells[indexY][x] = 1; // 有球
                    cells[selectCell[1]][selectCell[0]] = 2; // 空洞
                    removeSelectMarble();
                }
            }
        }

        private boolean gameOver() {
            // Offsets {dx, dy} to a cell two steps away in each of the four straight directions.
            int[][] delta = {
                    {-2, 0},
                    {0, -2},
                    {2, 0},
                    {0, 2},
            };
            boolean gameOver = true;

            // The label lets the first legal jump found exit all three loops at once.
            out:
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    // 有球
                    if (cells[i][j] == 1) {
                        for (int k = 0; k < 4; k++) {
                            int x = delta[k][0] + j;
                            int y = delta[k][1] + i;
                            // Keeps the target inside the grid before it is read; off-board cells
                            // hold 0 and so never match a hole.
                            if (x >= 0 && y >= 0 && x<cellSize && y<cellSize) {
                                // 存在空洞
                                if (cells[y][x] == 2) {
                                    // Midpoint between marble and hole: a marble at (4, 3) with a
                                    // hole at (2, 3) gives (3, 3).
                                    int xx = Math.abs((x + j) / 2);
                                    int yy = Math.abs((y + i) / 2);
                                    if (cells[yy][xx] == 1) {
                                        gameOver = false;
                                        break out;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return gameOver;
        }

        private void showGameOverDialog() {
            // Index 0 is used when one marble is left; 2 and 3 marbles pick entries 1 and 2, and
            // four or more pick entry 3.
            String[] gameOverResult = getResources().getStringArray(R.array.game_over_result);
            String result = gameOverResult[0];
            if (remain == 2) {
                result = gameOverResult[1];
            } else if (remain == 3) {
                result = gameOverResult[2];
            } else if (remain >= 4) {
                result = gameOverResult[3];
            }

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.game_over)
                    .setMessage(result)
                    .setPositiveButton(R.string.try_again, (dialog1, which) -> {
                        dialog1.dismiss();
                        reset();
                    })
                    .create();

            dialog.show();
        }
    }
}

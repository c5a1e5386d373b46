/*
 * Hosts a two-player counting game on a grid of numbered balls, where players take turns claiming
 * the next one to `step` balls in order and whoever claims the last ball wins. Either side can be
 * the computer. The toolbar buttons open dialogs that change the ball count (21 to 100), the
 * maximum move (2 to 7), the opponent type and who moves first, and each change restarts the board
 * through `GameView.init`. `GameView` shares the activity's `ai`, `aiFirst` and size fields. Its
 * touch handler and a delayed AI move both advance `lastNumber`, call `checkGameOver`, then hand
 * over the turn. A tip panel slides between two saved `ConstraintSet` layouts, and it hides itself
 * on the first tap on the board.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityChooseNumbersBinding;

import java.util.Random;

public class ChooseNumbersActivity extends AdActivity {
    private static final String TAG = "ChooseNumbersActivity";
    ActivityChooseNumbersBinding binding;

    private String title;
    /**
     * Both sets are cloned from the finished layout in `onCreate`. `apply()` edits one of them to
     * tuck the tip away, and the other keeps the original layout so `reset()` can restore it.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * `ai` selects a computer opponent. `aiFirst` decides which player the computer is: Player1
     * when true, Player2 when false.
     */
    public boolean ai = true;
    public boolean aiFirst = false;
    private boolean hideTip = false;

    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    /**
     * Filled in `onCreate` with 21 through 100, so index 0 means a 21-ball game.
     */
    int[] numbers = new int[80];
    int[] steps = new int[]{2, 3, 4, 5, 6, 7};
    String[] numbersStr;
    String[] stepsStr;
    /**
     * These indices into `numbers` and `steps` are the current dialog selections. Every restart
     * reads them.
     */
    int currentNubmersIndex = 0;
    int currentStepsIndex = 0;

    /**
     * Ball states double as player ids. Because Player1 is 1 and Player2 is 2, `3 - currentPlayer`
     * flips between them.
     */
    public static final int Empty = 0;
    public static final int Player1 = 1;
    public static final int Player2 = 2;

    GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseNumbersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Choose Numbers";
        }
        setToolbarTitle(title);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);

        gameView = new GameView(ChooseNumbersActivity.this);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        cs.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The ratio ties the board's height to its width. It matches the 3:4 column-to-row
        // proportion of the grids that `GameView.init` chooses.
        cs.setDimensionRatio(gameView.getId(), "0.75");

        cs.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);

        // Padding is excluded from `boardRect`. Drawing and touch handling both offset by the
        // start and top padding.
        gameView.setPadding(dp8, dp16, dp16, dp8);

        cs.applyTo(binding.constraintLayout);

        // The sets are cloned only after `applyTo`, so both include the game view's constraints
        // and `reset()` keeps the board in place.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });

        // Deferred with `post` so it runs on the main thread after `onCreate` returns. By then
        // `numbers` is filled and the view has a size for `boardRect`.
        gameView.post(() -> gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]));

        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]);
            }
        });

        numbersStr = new String[numbers.length];

        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = i + 21;
            numbersStr[i] = String.valueOf(numbers[i]);
        }

        stepsStr = new String[steps.length];
        for (int i = 0; i < steps.length; i++) {
            stepsStr[i] = String.valueOf(steps[i]);
        }

        binding.btnPlayerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is "AI", which is why the preselected item is `ai ? 1 : 0`.
                String[] types = new String[]{getString(R.string.human), "AI"};
                new AlertDialog.Builder(ChooseNumbersActivity.this)
                        .setTitle(R.string.type_dialog_title)
                        .setSingleChoiceItems(types, ai ? 1 : 0, (dlg, which) -> {
                            ai = which != 0;
                            dlg.dismiss();
                            // Every settings change starts a fresh game, and that also cancels any
                            // pending AI move.
                            gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]);
                        }).create().show();

            }
        });


        binding.btnNumbers.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_number_numbers_dlg_title)
                    .setSingleChoiceItems(numbersStr, currentNubmersIndex, (dlg, index) -> {
                        currentNubmersIndex = index;
                        binding.btnNumbers.setText(numbersStr[currentNubmersIndex]);
                        dlg.dismiss();
                        gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]);
                    }).create().show();
        });


        binding.btnSteps.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_number_step_dlg_title)
                    .setSingleChoiceItems(stepsStr, currentStepsIndex, (dlg, index) -> {
                        currentStepsIndex = index;
                        binding.btnSteps.setText(stepsStr[currentStepsIndex]);
                        dlg.dismiss();
                        gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]);
                    }).create().show();
        });

        binding.btnAiOrder.setOnClickListener(v -> {
            // This local label array shadows the `ai` field. Choosing index 0 sets `aiFirst` to
            // false, which means the human moves first.
            String[] ai = getResources().getStringArray(R.array.ai);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_number_order_dlg_title)
                    .setSingleChoiceItems(ai, aiFirst ? 1 : 0, (dlg, which) -> {
                        aiFirst = which != 0;
                        dlg.dismiss();
                        gameView.init(numbers[currentNubmersIndex], steps[currentStepsIndex]);
                    }).create().show();
        });

        binding.btnNumbers.setText(numbersStr[currentNubmersIndex]);

        binding.btnNumbers.setText(numbersStr[currentNubmersIndex]);
    }


    /**
     * Toggles the tip panel. `hideTip` records whether it is currently collapsed, and the icon
     * shows which action the next click will take.
     */
    private void switchTip() {
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(ChooseNumbersActivity.this, R.drawable.ic_baseline_close_24));
        } else {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(ChooseNumbersActivity.this, R.drawable.ic_arrow_downward_black_24dp));
        }

        hideTip = !hideTip;
    }

    /**
     * Pins the tip's bottom edge to the app bar's bottom and drops its top constraint. This slides
     * the tip up out of view with an animated transition.
     */
    private void apply() {
        Log.d(TAG, "constrainHeight ==> 0");
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * One-way version of `switchTip`, used when the board is touched. It only collapses the tip
     * and does nothing if it is already hidden.
     */
    private void hideInfo() {
        if (!hideTip) {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(ChooseNumbersActivity.this, R.drawable.ic_arrow_downward_black_24dp));

            hideTip = !hideTip;
        }

    }

    /**
     * Restores the layout captured in `onCreate`, animating the tip back into view.
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Targets the smallest total above `lastNumber` that has the same remainder as `number` modulo
     * `step + 1`, so the result lies between lastNumber+1 and lastNumber+step+1. Example with
     * number=31, step=2: from 0, (3 - (3 - 1) % 3) gives 1. From 3, (6 - (6 - 1) % 3) gives 4.
     * With number=30, the value from 0 is 3, which is more than `step`, so the move is a random 1
     * or 2.
     */
    private int getNextNumber(int number, int lastNumber, int step) {
        int cycle = step + 1;
        // Next number congruent to the total modulo (step + 1); unreachable means a losing position, so move randomly
        int r = (lastNumber + cycle) - ((lastNumber + cycle) - number % cycle) % cycle;
        if (r - lastNumber > step) {
            return lastNumber + new Random().nextInt(step) + 1;
        }
        return r;
    }

    private int getNextNumber2(int number, int priviousNumber, int step) {
        int next = number - step - 1;
        if (next > priviousNumber) {
            return getNextNumber2(next, priviousNumber, step);
        } else if (next == priviousNumber) {
            return priviousNumber + 1;
        }
        return number;
    }

    /**
     * Draws the ball grid and runs the turns. Ball rectangles are in board coordinates, meaning
     * the view's coordinates minus its start and top padding.
     */
    class GameView extends View {

        TextPaint ballNumberTextPaint;
        TextPaint gameOverTextPaint;
        RectF boardRect;
        Paint ballFillPaint;
        Paint ballStrokePaint;
        Paint player1ChosenFillPaint;
        Paint player2ChosenFillPaint;
        Paint gameOverFillPaint;
        /**
         * Ball at index i carries number i+1, so `balls[lastNumber..r-1]` are exactly the balls
         * numbered lastNumber+1 through r.
         */
        Ball[] balls;
        float perSize;
        float offsetTop;
        int horizontalCount;
        int verticalCount;
        int number = 30;
        int step = 2;
        /**
         * Count of balls claimed so far. It is also the highest claimed number, since claims are
         * always contiguous from 1.
         */
        int lastNumber = 0;
        private boolean initialized = false;
        private int currentPlayer = Player1;
        private boolean gameOver = false;
        /**
         * Runs the delayed AI move on the main thread, so that move touches the view state on the
         * same thread as touch events.
         */
        private final Handler aiHandler = new Handler(Looper.getMainLooper());

        public GameView(Context context) {
            super(context);
        }

        public void init(int number, int step) {
            // Drops any AI move still pending from the previous game, so it cannot claim balls on
            // the new board.
            aiHandler.removeCallbacksAndMessages(null);
            ballFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            ballStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            player1ChosenFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            player2ChosenFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            gameOverFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_transparent));
            boardRect = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            this.number = number;
            this.step = step;

            balls = new Ball[number];

            // The column count grows with the ball count. For example, 21 balls use 6 columns and
            // 100 balls use 9.
            if (number <= 12) {
                horizontalCount = 3;
                verticalCount = 4;
            } else if (number <= 48) {
                horizontalCount = 6;
                verticalCount = 8;
            } else {
                horizontalCount = 9;
                verticalCount = 12;
            }

            perSize = boardRect.width() / horizontalCount;
            // Rows are rounded up: 21 balls over 6 columns give 3 full rows plus 3 left over, so 4
            // rows.
            int ballVerticalCount = number % horizontalCount == 0 ? number / horizontalCount : number / horizontalCount + 1;

            float heightDiff = boardRect.height() - perSize * ballVerticalCount;
            // Centres the grid vertically in the board. The value goes negative if the rows are
            // taller than the board.
            offsetTop = heightDiff / 2;

            // Row-major placement: with 6 columns, index 7 lands in column 1 of row 1, as a square
            // `perSize` wide.
            for (int index = 0; index < number; index++) {
                    balls[index] = new Ball(
                            new RectF(
                                    (index % horizontalCount) * perSize,
                                    (index / horizontalCount) * perSize + offsetTop,
                                    (index % horizontalCount + 1) * perSize,
                                    (index / horizontalCount + 1) * perSize + offsetTop),
                            index + 1);
            }

            lastNumber = 0;
            gameOver = false;

            ballNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perSize * 0.45f);
            gameOverTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, boardRect.width() * 0.1f);

            currentPlayer = Player1;
            setEnabled(true);
            initialized = true;

            invalidate();

            // When the computer is Player1 it makes the opening move at once, and that move is
            // delayed like every AI move.
            if (ai && aiFirst) {
                aiTurn();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;

            canvas.save();
            // Shifts the canvas by the padding so the board-relative ball and board rectangles are
            // drawn inside it.
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (Ball ball : balls) {
                if (ball.state == Empty) {
                    canvas.drawCircle(ball.getRect().centerX(), ball.getRect().centerY(), perSize * 0.4f, ballFillPaint);
                } else if (ball.state == Player1) {
                    canvas.drawCircle(ball.getRect().centerX(), ball.getRect().centerY(), perSize * 0.4f, player1ChosenFillPaint);
                } else if (ball.state == Player2) {
                    canvas.drawCircle(ball.getRect().centerX(), ball.getRect().centerY(), perSize * 0.4f, player2ChosenFillPaint);
                }

                canvas.drawCircle(ball.getRect().centerX(), ball.getRect().centerY(), perSize * 0.4f, ballStrokePaint);
                canvas.drawText(String.valueOf(ball.getNumber()), ball.getRect().centerX(), PaintUtils.getBaselineY(ball.getRect(), ballNumberTextPaint), ballNumberTextPaint);
            }

            // `currentPlayer` is not switched after the final claim, so it still names the player
            // who took the last ball, the winner.
            if (gameOver) {
                canvas.drawRect(boardRect, gameOverFillPaint);
                String msg = "";
                // Against the computer, Player1 is the AI only when `aiFirst` is set, so the same
                // winner id maps to opposite messages.
                if (ai) {
                    if (currentPlayer == Player1) {
                        msg = aiFirst ? "AI wins!" : "You win!";
                    } else if (currentPlayer == Player2) {
                        msg = aiFirst ? "You win!" : "AI wins!";
                    }
                } else {
                    if (currentPlayer == Player1) {
                        msg = "Player 1 wins!";
                    } else if (currentPlayer == Player2) {
                        msg = "Player 2 wins!";
                    }
                }
                canvas.drawText(msg, boardRect.centerX(), PaintUtils.getBaselineY(boardRect, gameOverTextPaint), gameOverTextPaint);
            }

            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The view is disabled while an AI move is pending and after the game ends. Touches
            // are still consumed there, but they are ignored.
            if (!isEnabled()) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideInfo();
                // Converts view coordinates to board coordinates to match the ball rectangles.
                // Only ACTION_DOWN claims balls.
                if (chooseBall(event.getX() - getPaddingStart(), event.getY() - getPaddingTop()) != null) {
                    // checkGameOver must run before switchPlayer so the winner stays in currentPlayer
                    // and no AI move is queued after the game ends.
                    checkGameOver();
                    invalidate();
                    if (!gameOver) {
                        switchPlayer();
                    }
                }
            }

            return true;
        }

        private void switchPlayer() {
            setEnabled(true);
            // Re-enables input before possibly handing the turn to the computer, which disables it
            // again.
            currentPlayer = 3 - currentPlayer;
            // The computer plays as Player1 when it moves first and as Player2 otherwise. It only
            // moves when `ai` is set.
            if (aiFirst) {
                if (currentPlayer == Player1 && ai) {
                    aiTurn();
                }
            } else {
                if (currentPlayer == Player2 && ai) {
                    aiTurn();
                }
            }
        }

        private void aiTurn() {
            // Blocks taps during the 800 ms delay so the human cannot move out of turn.
            setEnabled(false);

            aiHandler.postDelayed(() -> {
                int r = getNextNumber(number, lastNumber, step);

                // Claims every ball from lastNumber+1 up to r for the computer.
                for (int i = lastNumber; i < r; i++) {
                    balls[i].setState(currentPlayer);
                }
                lastNumber = r;
                checkGameOver();
                if (!gameOver) {
                    switchPlayer();
                }
                invalidate();
            }, 800);
        }

        private Ball chooseBall(float x, float y) {
            for (Ball ball : balls) {
                // Only one of the next `step` balls counts. With lastNumber=4 and step=3, tapping
                // 7 claims 5, 6 and 7, while a tap on 8 or on an already claimed ball returns
                // null.
                if (ball.rect.contains(x, y) && ball.state == Empty && ball.getNumber() > lastNumber && ball.getNumber() - lastNumber <= step) {
                    for (int i = lastNumber; i < ball.getNumber(); i++) {
                        balls[i].setState(currentPlayer);
                    }
                    lastNumber = ball.getNumber();
                    return ball;
                }
            }

            return null;
        }

        private void checkGameOver() {
            Log.d(TAG, "lastNumber = " + lastNumber);

            // The game ends once every ball is claimed. Disabling the view stops further touches
            // until `init` runs again.
            if (lastNumber == balls.length) {
                gameOver = true;
                setEnabled(false);
            }
        }
    }

    /**
     * One grid cell: its 1-based number, its square in board coordinates, and which player owns
     * it.
     */
    class Ball {
        /**
         * Starts as Empty and is set to Player1 or Player2 when the ball is claimed.
         */
        int state = Empty;
        RectF rect;
        int number;

        public Ball(RectF rect, int number) {
            this.rect = rect;
            this.number = number;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

/*
 * A "spot the different colour" game draws a 6×6 grid of rounded cards. Every card has one colour
 * except a single randomly placed card, whose colour differs by differentStep on one channel.
 * Pressing a card outlines it red or green, and releasing on the odd card calls nextColor, which
 * narrows the difference by 2 and grows the progress bar. When the step falls below 2, a win
 * dialog disables the view. The reset button, the colour-type dialog and the post-layout callback
 * all call GameView.init, which rebuilds geometry from the measured size and restarts at
 * defaultStep.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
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
import com.mirevik.calc.practice.databinding.ActivityColorDifferentBinding;

import java.text.MessageFormat;

public class ColorDifferentActivity extends AdActivity {
    private static final String TAG = "ColorOverlapActivity";
    ActivityColorDifferentBinding binding;
    GameView gameView;
    String title;
    int dp1;
    int dp2;
    int dp16;
    int dp32;
    int dp4;
    int dp8;
    /**
     * 0 selects random RGB colours and 1 selects gray. The value is also the checked index in the
     * type dialog, so it must stay in the same order as colorNames.
     */
    int colorType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorDifferentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("name");
        if (title == null) title = "Color Different";
        setToolbarTitle(title);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);


        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        // The view fills the width between 16dp margins. With ratio "0.92" (width:height), the
        // height comes out slightly larger than the width, which leaves room under the square grid
        // for the progress bar.
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "0.92");
        // Anchors the reset button below the game view so it follows the view's computed height.
        set.connect(binding.btnReset.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        gameView.setPadding(dp16, dp16, dp16, dp16);

        set.applyTo(binding.constraintLayout);

        binding.btnReset.setOnClickListener((view) -> gameView.init());
        String[] colorNames = new String[]{"Color", "Gray"};
        binding.btnColorType.setOnClickListener((view) -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(colorNames, colorType, (dialog, which) -> {
                        colorType = which;
                        gameView.init();
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        });

        // Deferred until after layout, because init reads getWidth and getHeight, which are still
        // zero during onCreate.
        gameView.post(() -> gameView.init());

    }

    class GameView extends View {
        Paint fillPaint;
        Paint strokePaint;
        Paint strokeRightPaint;
        Paint strokeWrongPaint;

        /**
         * The starting channel offset, and also the number of slots the progress bar is divided
         * into.
         */
        final int defaultStep = 50;

        /**
         * Shrinks by 2 after each round, so later rounds are harder to tell apart.
         */
        int differentStep;
        /**
         * Row-major cell index: the row is differentIndex / size and the column is differentIndex
         * % size.
         */
        int differentIndex;

        RectF board;
        boolean initialized = false;
        int size = 6;
        RectF[][] cards;
        int color;
        int differentColor;

        float len;

        /**
         * Column and row of the currently pressed card, or -1 when no card is pressed.
         */
        int touchX, touchY;

        /**
         * Selects the red outline when true and the green outline when false.
         */
        boolean wrong = true;

        RectF progressRect;
        RectF progressIndicatorRect;
        float progressStepWidth;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            fillPaint = PaintUtils.createFillPaint(Color.WHITE);
            strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp4);
            strokeRightPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_green), dp4);
            strokeWrongPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), dp4);


            // The board uses content coordinates with padding removed. onDraw and onTouchEvent
            // both shift by the padding to match.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            cards = new RectF[size][size];
            // Cells are sized from the width only, so the grid is a square of side size·len. For
            // example, a width of 600 gives len 100, and card [0][1] spans 100..200, inset to
            // 110..190.
            len = board.width() / size;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    cards[i][j] = new RectF(j * len, i * len, (j + 1) * len, (i + 1) * len);
                    cards[i][j].inset(len * 0.1f, len * 0.1f);
                }
            }

            // The bar is 5% of the board height tall. Its inset matches the cards' outer edge.
            progressRect = new RectF(len * 0.1f, 0, board.right - len * 0.1f, board.height() * 0.05f);
            // Moves the bar below the grid: the grid height equals board.width(), plus a 0.4·len
            // gap.
            progressRect.offset(0, board.width() + len * 0.4f);


            differentStep = defaultStep;
            // Called after differentStep is reset, so the first round uses the full offset of 50.
            nextColor();
            // Re-enables touches that the win branch of nextColor switched off.
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        private void nextColor() {

            // Rounds use steps 50, 48, … 2, which is 25 rounds. After the round at 2 the step is
            // 0, so the next correct tap ends here with the win dialog, leaving the last grid on
            // screen.
            if (differentStep < 2) {
                setEnabled(false);
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.txt_win)
                        .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                init();
                            }
                        })
                        .create()
                        .show();
                return;
            }

            int r, g, b;
            int[] colors = new int[3];
            // Gray mode: all three channels share one value and all shift together.
            if (colorType == 1) {
                r = MathUtils.getRandom(100, 200);
                g = r;
                b = r;
                colors[0] = colors[1] = colors[2] = r;
                color = Color.rgb(r, g, b);
                // The shift moves away from the middle. For example, r=180 with step 50 gives 130,
                // and r=110 gives 160.
                if (r > 128) {
                    colors[0] = colors[1] = colors[2] = r - differentStep;
                } else {
                    colors[0] = colors[1] = colors[2] = r + differentStep;
                }
            } else {
                r = MathUtils.getRandom(100, 255);
                g = MathUtils.getRandom(100, 255);
                b = MathUtils.getRandom(100, 255);
                colors[0] = r;
                colors[1] = g;
                colors[2] = b;
                color = Color.rgb(r, g, b);
                // Only one of the three channels is shifted. The base colour keeps the unshifted
                // values.
                int index = MathUtils.getRandom(0, 2);
                if (colors[index] > 128) {
                    colors[index] -= differentStep;
                } else {
                    colors[index] += differentStep;
                }
            }

            differentColor = Color.rgb(colors[0], colors[1], colors[2]);
            // Decremented after use, so the current round keeps the offset just applied.
            differentStep -= 2;
            differentIndex = MathUtils.getRandom(0, size * size - 1);
            Log.d(TAG, MessageFormat.format("{0} {1}", differentIndex / size, differentIndex % size));


            progressStepWidth = progressRect.width() / (float) defaultStep;
            // The indicator starts at the same left edge as progressRect and spans the bar's full
            // height.
            progressIndicatorRect = new RectF(len * 0.1f, progressRect.top, len * 0.1f, progressRect.bottom);
            // Width equals the steps consumed so far. differentStep is already decremented, so
            // after the first round 50−48=2 slots are filled. For example, with a 500px bar that
            // is 2×10 = 20px.
            progressIndicatorRect.right = progressIndicatorRect.left + progressStepWidth * (defaultStep - differentStep);

            // Clears any outline left from the previous round.
            touchX = -1;
            touchY = -1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();

                // Shifts into board coordinates so the card rectangles, which are computed without
                // padding, land inside the padding.
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        if (differentIndex / size == i && differentIndex % size == j) {
                            fillPaint.setColor(differentColor);
                        } else {
                            fillPaint.setColor(color);
                        }
                        canvas.drawRoundRect(cards[i][j], len * 0.1f, len * 0.1f, fillPaint);
                    }
                }

                if (touchX != -1 && touchY != -1) {
                    // touchY is the row and touchX the column, so cards is indexed [row][column].
                    canvas.drawRoundRect(cards[touchY][touchX], len * 0.1f, len * 0.1f, wrong ? strokeWrongPaint : strokeRightPaint);
                }

                // Fills with whatever colour the grid loop last set, which is the colour of the
                // bottom-right card.
                canvas.drawRect(progressIndicatorRect, fillPaint);
                canvas.drawRect(progressRect, strokePaint);

                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                // Consumes touches while disabled after a win, so nothing can be pressed behind
                // the dialog.
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Converts to the same padding-free coordinates used to build the cards.
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                findCard(x, y);
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The release is checked against the card found on ACTION_DOWN, not against the
                // release point. A wrong card only clears the outline and carries no penalty.
                performClick();
                if (touchX != -1 && touchY != -1) {
                    if (differentIndex / size == touchY && differentIndex % size == touchX) {
                        nextColor();
                    }

                    touchX = -1;
                    touchY = -1;
                }
                invalidate();
            }
            return true;
        }

        /**
         * 找到点击的方格
         *
         * @param x 点击坐标x
         * @param y 点击坐标y
         */
        private void findCard(float x, float y) {
            // A press in the inset gaps between cards matches no rectangle and falls through to
            // the -1 reset below.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (cards[i][j].contains(x, y)) {
                        touchX = j;
                        touchY = i;
                        wrong = !(differentIndex / size == i && differentIndex % size == j);
                        return;
                    }
                }
            }

            touchX = -1;
            touchY = -1;
        }
    }
}

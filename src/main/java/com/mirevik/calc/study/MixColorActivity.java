/*
 * Runs a colour-mixing puzzle. The activity picks a random target colour built from a number of
 * pink, yellow and cyan squeezes. A square custom view lets the player add or remove squeezes
 * until the mixed swatch matches. The activity's next() builds the target and hands it, with the
 * level and the secret counts, to GameView.next(), which resets the board. Touches on the view's
 * plus/minus buttons change the per-colour counts and recompute the mix with the same channel
 * formula. The Check button calls verify(), which on an exact match disables input and plays an
 * animation whose end schedules the next puzzle.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMixColorBinding;

import java.text.MessageFormat;
import java.util.Random;

public class MixColorActivity extends AdActivity {
    private static final String TAG = "MixColorActivity";

    ActivityMixColorBinding binding;
    GameView gameView;
    /**
     * Each entry is a level's maximum squeezes per colour and also the divisor of 256 that sets
     * the channel step; the level dialog selects an index into this array.
     */
    int[] levelsSteps = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Dialog labels, filled in onCreate with "1" to "16" so they line up with levelsSteps.
     */
    String[] levels = new String[levelsSteps.length];
    /**
     * Pixel sizes resolved in onCreate; GameView.init reads dp2 and dp4, and init is posted to run
     * after onCreate has set them.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    /**
     * Index into levelsSteps, not the level value: the starting 1 selects level 2 and also marks
     * the checked item in the level dialog.
     */
    int currentLevelIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMixColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Mix Color";
        }
        setToolbarTitle(title);
        for (int i = 0; i < levelsSteps.length; i++) {
            levels[i] = String.valueOf(i + 1);
        }
        // The view is built in code and given an id so the ConstraintSet below can attach
        // constraints to it.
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
        // Pins the view under the app bar and stretches it across the parent; with both dimensions
        // MATCH_CONSTRAINT and ratio "1" the height follows the width, so the board is square.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);

        // The controls row is attached below the square, so it moves with the square's height.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(v -> {
            AlertDialog levelDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levels, currentLevelIndex, (dialog, which) -> {
                        // Picking a level starts a fresh puzzle at once and closes the dialog, so
                        // the checked item always matches the running level.
                        currentLevelIndex = which;
                        next();
                        dialog.dismiss();
                    }).create();
            levelDialog.show();
        });
        // Reset draws a new random target at the current level and clears the player's counts.
        binding.btnReset.setOnClickListener(v -> next());
        binding.btnAnswer.setOnClickListener(v -> gameView.showAnswer());
        binding.btnCheck.setOnClickListener(v -> gameView.verify());
        // Deferred until after layout so getWidth and getHeight are non-zero when init builds the
        // geometry; next() must follow init because it uses paints created there.
        gameView.post(() -> {
            gameView.init();
            next();
        });
    }

    /**
     * Builds a random target: each colour gets 0..level squeezes, and every squeeze lowers one RGB
     * channel by 256/level (pink lowers green, yellow blue, cyan red).
     */
    private void next() {
        int level = levelsSteps[currentLevelIndex];
        // Integer step per squeeze, e.g. level 2 gives 128 and level 3 gives 85; because spec *
        // level never exceeds 256, a channel never goes below zero.
        int spec = 256 / level;
        Random random = new Random();
        int pink = random.nextInt(level + 1);
        int yellow = new Random().nextInt(level + 1);
        int cyan = new Random().nextInt(level + 1);
        // With all counts zero the target would be white, the same as the empty palette, so the
        // puzzle would start solved; forcing yellow into 1..level prevents that.
        if (pink == 0 && yellow == 0 && cyan == 0) {
            yellow = new Random().nextInt(level) + 1;
        }
        // Example at level 2 with cyan 2, pink 1, yellow 0: r = 0, g = 128, b = 256, which the
        // clamp turns into 255, giving rgb(0, 128, 255).
        int r = 256 - cyan * spec;
        // Only a zero count yields 256, which is out of range for Color.rgb, so it is capped at
        // 255.
        if (r == 256) {
            r = 255;
        }
        int g = 256 - pink * spec;
        if (g == 256) {
            g = 255;
        }
        int b = 256 - yellow * spec;
        if (b == 256) {
            b = 255;
        }
        // The level is passed as squeezeColorStep, so the view caps its counts at the same maximum
        // and uses the same step.
        gameView.next(Color.rgb(r, g, b), level, pink, yellow, cyan);
    }

    class GameView extends View {
        /**
         * Cap on each colour count; replaced by the level on every next().
         */
        int squeezeColorStep = 8;
        Paint boardFillPaint, boardStrokePaint, frameLinePaint, colorPaletteFillPaint, colorDestinationFillPaint
                , buttonFillPaint, buttonPressFillPaint, colorPasteFillPaint;
        TextPaint numberTextPaint, winTextPaint, winShadowTextPaint;
        RectF colorDestinationRect, colorPaletteRect, board;
        RectF[] colorPastesRect = new RectF[3];
        Drawable[] colorPastesDrawable = new Drawable[3];
        /**
         * Six buttons: index / 2 selects the colour column (0 pink, 1 yellow, 2 cyan), even
         * indices add and odd indices remove; the touch rects are enlarged hit areas of the same
         * buttons.
         */
        RectF[] buttonsRect = new RectF[6], buttonsTouchRect = new RectF[6], numbersRect = new RectF[3];
        /**
         * Order pink, yellow, cyan matches colorsCount, the paste drawables and the button
         * columns.
         */
        int[] colors = new int[3];
        int[] colorsCount = new int[3];
        /**
         * -1 means no button is held; onDraw uses it to highlight the pressed button.
         */
        int touchButtonIndex = -1;
        boolean initialized = false;
        boolean isShowAnswer = false;
        float numberBaseline = 0;
        /**
         * pink, yellow and cyan hold the target counts, drawn only in answer mode.
         */
        int destinationColor, currentColor, pink, yellow, cyan;
        ValueAnimator winAnimator;
        Handler winHandler = new Handler(Looper.getMainLooper());
        float winTextDegree;
        float[] shadowPositions = new float[2];
        /**
         * Static frames, pastes and buttons recorded once and replayed on every draw.
         */
        Picture layoutPicture;
        boolean win = false;

        public GameView(Context context) {
            super(context);
            // The value falls from 3 to 1 and serves as both text scale and shadow-offset factor
            // in the listener set up by init.
            winAnimator = ValueAnimator.ofFloat(3, 1);
        }

        public void init() {
            colors[0] = Color.parseColor("#ff00ff");
            colors[1] = Color.parseColor("#ffff00");
            colors[2] = Color.parseColor("#00ffff");
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            boardStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            colorPaletteFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            colorDestinationFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            frameLinePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            buttonPressFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            buttonFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            colorPasteFillPaint = PaintUtils.createFillPaint(colors[0]);
            // Board rects are in content coordinates starting at 0,0; onDraw translates by the
            // padding.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // The board is a 15-unit grid; e.g. a 900 px wide board gives 60 px units.
            float boardUnit = board.width() / 15;
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.yellow), Paint.Align.CENTER, boardUnit * 2.f);
            winTextPaint.setFakeBoldText(true);
            winShadowTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black_transparent), Paint.Align.CENTER, boardUnit * 2.f);
            winShadowTextPaint.setFakeBoldText(true);

            // Target swatch covers units 2..13 across and 1..3 down; the palette swatch is the
            // same width at 4..6.
            colorDestinationRect = new RectF(boardUnit * 2, boardUnit, boardUnit * 13, boardUnit * 3);
            colorPaletteRect = new RectF(colorDestinationRect);
            colorPaletteRect.offset(0, boardUnit * 3);
            // Count labels sit 1 unit square at columns 3, 7 and 11, rows 7..8, centred over the
            // paste columns.
            numbersRect[0] = new RectF(boardUnit * 3, boardUnit * 7, boardUnit * 4, boardUnit * 8);
            numbersRect[1] = new RectF(numbersRect[0]);
            numbersRect[2] = new RectF(numbersRect[0]);
            numbersRect[1].offset(boardUnit * 4, 0);
            numbersRect[2].offset(boardUnit * 8, 0);
            numberTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, numbersRect[0].height() * 0.75f);
            numberBaseline = PaintUtils.getBaselineY(numbersRect[0], numberTextPaint);

            // Paste tubes are 3 by 5 units starting at x = 2, 6 and 10.
            colorPastesRect[0] = new RectF(boardUnit * 2, boardUnit * 9, boardUnit * 5, boardUnit * 14);
            colorPastesRect[1] = new RectF(colorPastesRect[0]);
            colorPastesRect[2] = new RectF(colorPastesRect[0]);
            colorPastesRect[1].offset(boardUnit * 4, 0);
            colorPastesRect[2].offset(boardUnit * 8, 0);
            colorPastesDrawable[0] = ContextCompat.getDrawable(getContext(), R.drawable.ic_color_paste_pink);
            colorPastesDrawable[1] = ContextCompat.getDrawable(getContext(), R.drawable.ic_color_paste_yellow);
            colorPastesDrawable[2] = ContextCompat.getDrawable(getContext(), R.drawable.ic_color_paste_cyan);
            for (int i = 0; i < colorPastesDrawable.length; i++) {
                colorPastesDrawable[i].setBounds((int) colorPastesRect[i].left, (int) colorPastesRect[i].top, (int) colorPastesRect[i].right, (int) colorPastesRect[i].bottom);
            }

            // Plus buttons sit at rows 10..11 and minus buttons at 12..13 in columns 3, 7 and 11,
            // which keeps the even/odd index rule.
            buttonsRect[0] = new RectF(boardUnit * 3, boardUnit * 10, boardUnit * 4, boardUnit * 11);
            buttonsRect[1] = new RectF(buttonsRect[0]);
            buttonsRect[2] = new RectF(buttonsRect[0]);
            buttonsRect[3] = new RectF(buttonsRect[0]);
            buttonsRect[4] = new RectF(buttonsRect[0]);
            buttonsRect[5] = new RectF(buttonsRect[0]);
            buttonsRect[1].offset(0, boardUnit * 2);
            buttonsRect[2].offset(boardUnit * 4, 0);
            buttonsRect[3].offset(boardUnit * 4, boardUnit * 2);
            buttonsRect[4].offset(boardUnit * 8, 0);
            buttonsRect[5].offset(boardUnit * 8, boardUnit * 2);
            for (int i = 0; i < buttonsTouchRect.length; i++) {
                buttonsTouchRect[i] = new RectF(buttonsRect[i]);
                // Growing by one unit sideways and half a unit vertically gives 3 by 2 unit
                // targets; button 0 covers y 9.5..11.5 and button 1 covers 11.5..13.5, and they do
                // not overlap because RectF.contains excludes the bottom edge.
                buttonsTouchRect[i].inset(-boardUnit, -boardUnit / 2);
            }

            winAnimator.setDuration(1500);
            winAnimator.addUpdateListener(animation -> {
                // Scale equals offset, so the text shrinks from 6 to 2 units; the angle goes from
                // 340 to -20 degrees, one full turn; the shadow shift starts at a board width plus
                // dp4 and settles at dp4.
                float offset = (float) animation.getAnimatedValue();
                float scale = 1 + (offset - 1);
                winTextPaint.setTextSize(boardUnit * 2f * scale);
                winTextDegree = -200 + 180 * scale;
                shadowPositions[0] = dp4 + board.width() / 2 * (offset - 1);
                shadowPositions[1] = dp4 + board.width() / 2 * (offset - 1);
                invalidate();
            });
            winAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GameView.next removes this pending call, so a reset or level change during
                    // the pause cancels the auto-advance.
                    winHandler.postDelayed(() -> MixColorActivity.this.next(), 1500);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            winAnimator.setInterpolator(new AccelerateInterpolator());
            // Recorded last because it needs every rect, drawable bound and paint set above.
            initLayoutPicture();
            initialized = true;
        }

        private void next(int targetColor, int squeezeColorStep, int pink, int yellow, int cyan) {
            // Cancelling stops a running animation from repainting the win text over the new
            // puzzle, and removing callbacks drops a queued auto-advance.
            winAnimator.cancel();
            winHandler.removeCallbacksAndMessages(null);
            this.squeezeColorStep = squeezeColorStep;
            destinationColor = targetColor;
            this.pink = pink;
            this.yellow = yellow;
            this.cyan = cyan;
            // Reverses the activity's formula to recover counts, e.g. at level 4 (step 64) green
            // 192 gives 64 / 64 = 1 pink squeeze, while a 255 channel gives 1 / 64 = 0; the counts
            // are only written to the debug log.
            int r = Color.red(targetColor);
            int g = Color.green(targetColor);
            int b = Color.blue(targetColor);
            r = r == 255 ? 256 : r;
            g = g > 255 ? 256 : g;
            b = b > 255 ? 256 : b;
            g = 256 - g;
            b = 256 - b;
            r = 256 - r;
            int spec = 256 / this.squeezeColorStep;
            int pinkCount = g / spec;
            int yellowCount = b / spec;
            int cyanCount = r / spec;
            Log.d(TAG, MessageFormat.format("pink {0} yellow {1} cyan {2}", pinkCount, yellowCount, cyanCount));
            colorDestinationFillPaint.setColor(destinationColor);
            // Clears the pressed button, counts, palette colour, answer mode and win flag so
            // nothing carries over from the previous puzzle.
            touchButtonIndex = -1;
            colorsCount[0] = colorsCount[1] = colorsCount[2] = 0;
            currentColor = Color.rgb(255, 255, 255);
            colorPaletteFillPaint.setColor(currentColor);
            isShowAnswer = false;
            win = false;
            // Re-enables touch, which verify turned off after a win.
            setEnabled(true);
            invalidate();
        }

        private void initLayoutPicture() {
            layoutPicture = new Picture();
            Canvas c = layoutPicture.beginRecording((int) board.width(), (int) board.height());
            c.drawRect(colorDestinationRect, frameLinePaint);
            c.drawRect(colorPaletteRect, frameLinePaint);
            colorPasteFillPaint.setColor(colors[0]);
            colorPastesDrawable[0].draw(c);
            colorPasteFillPaint.setColor(colors[1]);
            colorPastesDrawable[1].draw(c);
            colorPasteFillPaint.setColor(colors[2]);
            colorPastesDrawable[2].draw(c);
            for (RectF rectF : buttonsRect) {
                c.drawRect(rectF, buttonFillPaint);
                c.drawRect(rectF, frameLinePaint);
            }
            // Bold only for the plus/minus glyphs; reset afterwards so counts and hex text draw at
            // normal weight.
            numberTextPaint.setFakeBoldText(true);
            c.drawText("+", buttonsRect[0].centerX(), PaintUtils.getBaselineY(buttonsRect[0], numberTextPaint), numberTextPaint);
            c.drawText("-", buttonsRect[1].centerX(), PaintUtils.getBaselineY(buttonsRect[1], numberTextPaint), numberTextPaint);
            c.drawText("+", buttonsRect[2].centerX(), PaintUtils.getBaselineY(buttonsRect[2], numberTextPaint), numberTextPaint);
            c.drawText("-", buttonsRect[3].centerX(), PaintUtils.getBaselineY(buttonsRect[3], numberTextPaint), numberTextPaint);
            c.drawText("+", buttonsRect[4].centerX(), PaintUtils.getBaselineY(buttonsRect[4], numberTextPaint), numberTextPaint);
            c.drawText("-", buttonsRect[5].centerX(), PaintUtils.getBaselineY(buttonsRect[5], numberTextPaint), numberTextPaint);
            numberTextPaint.setFakeBoldText(false);
            layoutPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // onDraw can run before the posted init has created the paints and rects.
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(board, boardFillPaint);
            canvas.drawRect(colorDestinationRect, colorDestinationFillPaint);
            canvas.drawRect(colorPaletteRect, colorPaletteFillPaint);
            // The recorded frames are drawn after the swatch fills so the outlines stay on top.
            canvas.drawPicture(layoutPicture);
            // Answer mode shows each count as current/target and prints both swatches as hex.
            if (isShowAnswer) {
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[0], pink), numbersRect[0].centerX(), PaintUtils.getBaselineY(numbersRect[0], numberTextPaint), numberTextPaint);
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[1], yellow), numbersRect[1].centerX(), PaintUtils.getBaselineY(numbersRect[1], numberTextPaint), numberTextPaint);
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[2], cyan), numbersRect[2].centerX(), PaintUtils.getBaselineY(numbersRect[2], numberTextPaint), numberTextPaint);
                canvas.drawText(colorToHex(destinationColor), colorDestinationRect.centerX(), PaintUtils.getBaselineY(colorDestinationRect, numberTextPaint), numberTextPaint);
                canvas.drawText(colorToHex(currentColor), colorPaletteRect.centerX(), PaintUtils.getBaselineY(colorPaletteRect, numberTextPaint), numberTextPaint);
            } else {
                canvas.drawText(String.valueOf(colorsCount[0]), numbersRect[0].centerX(), PaintUtils.getBaselineY(numbersRect[0], numberTextPaint), numberTextPaint);
                canvas.drawText(String.valueOf(colorsCount[1]), numbersRect[1].centerX(), PaintUtils.getBaselineY(numbersRect[1], numberTextPaint), numberTextPaint);
                canvas.drawText(String.valueOf(colorsCount[2]), numbersRect[2].centerX(), PaintUtils.getBaselineY(numbersRect[2], numberTextPaint), numberTextPaint);
            }
            // The highlight fill covers the glyph from the picture, so the glyph is redrawn on
            // top.
            if (touchButtonIndex != -1) {
                canvas.drawRect(buttonsRect[touchButtonIndex], buttonPressFillPaint);
                if (touchButtonIndex % 2 == 0) {
                    canvas.drawText("+", buttonsRect[touchButtonIndex].centerX(), PaintUtils.getBaselineY(buttonsRect[touchButtonIndex], numberTextPaint), numberTextPaint);
                } else {
                    canvas.drawText("-", buttonsRect[touchButtonIndex].centerX(), PaintUtils.getBaselineY(buttonsRect[touchButtonIndex], numberTextPaint), numberTextPaint);
                }
            }
            // The shadow is drawn first and rotated about its own shifted centre so the main text
            // lies over it.
            if (win) {
                canvas.save();
                canvas.rotate(winTextDegree, board.centerX() + shadowPositions[0], board.centerY() + shadowPositions[1]);
                canvas.drawText("Good", board.centerX() + shadowPositions[0], PaintUtils.getBaselineY(board, winShadowTextPaint) + shadowPositions[1], winShadowTextPaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(winTextDegree, board.centerX(), board.centerY());
                canvas.drawText("Good", board.centerX(), PaintUtils.getBaselineY(board, winTextPaint), winTextPaint);
                canvas.restore();
            }
            // Border drawn last so nothing covers it.
            canvas.drawRect(board, boardStrokePaint);
            canvas.restore();
        }


        /**
         * Called on ACTION_UP so accessibility services see a click for each touch.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Disabled after a win; events are still consumed so nothing changes during the
            // animation.
            if (!isEnabled()) {
                return true;
            }
            // Counts change on press, one step per ACTION_DOWN, not on release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                buttonTouch(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                if (touchButtonIndex != -1) {
                    int r;
                    int g;
                    int b;
                    if (touchButtonIndex % 2 == 0) {
                        // Plus stops at squeezeColorStep and minus stops at 0, so counts stay in
                        // the same range the target was drawn from.
                        if (colorsCount[touchButtonIndex / 2] < squeezeColorStep) {
                            colorsCount[touchButtonIndex / 2] += 1;
                        }
                    } else {
                        if (colorsCount[touchButtonIndex / 2] > 0) {
                            colorsCount[touchButtonIndex / 2] -= 1;
                        }
                    }
                    // Same formula as the activity's next(), so equal counts give identical colour
                    // ints; e.g. at level 4 one cyan squeeze gives r = 192.
                    int spec = 256 / squeezeColorStep;
                    r = 256 - colorsCount[2] * spec == 256 ? 255 : 256 - colorsCount[2] * spec;
                    g = 256 - colorsCount[0] * spec == 256 ? 255 : 256 - colorsCount[0] * spec;
                    b = 256 - colorsCount[1] * spec == 256 ? 255 : 256 - colorsCount[1] * spec;
                    currentColor = Color.rgb(r, g, b);
                    colorPaletteFillPaint.setColor(currentColor);
                }
                // Redrawn even on a miss so any highlight state is refreshed.
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchButtonIndex = -1;
                invalidate();
                performClick();
            }
            // Returning true for the down event keeps the following ACTION_UP coming here, where
            // the highlight is cleared.
            return true;
        }

        /**
         * First enlarged rect containing the point wins; a point outside all six sets -1.
         */
        private void buttonTouch(float x, float y) {
            for (int i = 0; i < buttonsTouchRect.length; i++) {
                if (buttonsTouchRect[i].contains(x, y)) {
                    Log.d(TAG, "buttonTouch " + i);
                    touchButtonIndex = i;
                    return;
                }
            }
            touchButtonIndex = -1;
        }

        public void showAnswer() {
            isShowAnswer = !isShowAnswer;
            invalidate();
        }

        /**
         * Each channel maps a count to a distinct value (0 gives 255, c gives 256 - c * spec), so
         * an exact colour match means all three counts equal the targets.
         */
        public boolean isWin() {
            return currentColor == destinationColor;
        }

        /**
         * Only a match locks the board and animates; a miss just clears the win flag and leaves
         * input enabled.
         */
        public void verify() {
            if (isWin()) {
                win = true;
                setEnabled(false);
                winAnimator.start();
            } else {
                win = false;
            }
        }
    }

    /**
     * Formats the RGB channels as #RRGGBB in upper case, padding single digits and dropping alpha;
     * e.g. rgb(0, 128, 255) gives "#0080FF".
     */
    public String colorToHex(int color) {
        StringBuilder sb = new StringBuilder();
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        sb.append("#");
        sb.append(r.toUpperCase());
        sb.append(g.toUpperCase());
        sb.append(b.toUpperCase());
        return sb.toString();
    }
}

/*
 * Runs a light-mixing puzzle. A random target color is built from whole steps of red, green and
 * blue, and the player adds or removes steps per channel with on-canvas + and - buttons until the
 * mixed color matches. The activity picks the difficulty, builds the target in next() and hands it
 * to the inner GameView, which turns it back into per-channel step counts, draws the board and
 * handles touches. GameView.init must run once the view has a size, before any puzzle is shown, so
 * the activity posts it ahead of the first next(). Both sides quantize channels with the same
 * 256/steps formula, so matching counts give exactly the target's int color.
 */
package com.mirevik.calc.study;

import static com.mirevik.business.PaintUtils.createFillPaint;
import static com.mirevik.business.PaintUtils.createStrokePaint;
import static com.mirevik.business.PaintUtils.createTextPaint;
import static com.mirevik.business.PaintUtils.getBaselineY;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMixColorBinding;

import java.text.MessageFormat;
import java.util.Random;

public class LightMixColorActivity extends AdActivity {

    /**
     * Log tag used when reporting which button a touch landed on.
     */
    private static final String TAG = LightMixColorActivity.class.getSimpleName();

    ActivityMixColorBinding binding;

    GameView gameView;

    /**
     * Steps per channel for each level: the chosen entry is both the highest count a channel can
     * reach and the divisor of 256 that sets the step size.
     */
    int[] squeezeColorSteps = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };

    /**
     * Dialog labels, filled in onCreate with "1" to "16" so each label is its index plus one.
     */
    String[] levels = new String[squeezeColorSteps.length];

    /**
     * Index into squeezeColorSteps; starting at 1 means the first puzzle allows 2 steps per
     * channel, so each channel is 0, 128 or 255.
     */
    int currentSqueezeColorIndex = 1;

    /**
     * Pixel sizes read from dimension resources in onCreate; GameView uses them for padding,
     * stroke widths and the win shadow offset.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMixColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final Intent intent = getIntent();
        // The title comes from the launching intent's "name" extra, with a fixed fallback when it
        // is absent.
        String name = intent.getStringExtra("name");
        setToolbarTitle(name == null ? "Light Mix Color" : name);

        for(int i = 0; i < squeezeColorSteps.length; i++) {
            levels[i] = String.valueOf(i + 1);
        }

        // The view is built in code and needs an id so the ConstraintSet below can attach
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
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // MATCH_CONSTRAINT on both axes plus a ratio of "1" makes the view a square as wide as the
        // parent under the app bar; GameView lays out rows in units of its width, and the square
        // shape keeps them inside its height.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);

        // The controls row sits below the square board.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(it -> {
            // The dialog preselects the current level; picking one changes the level and starts a
            // new puzzle at that difficulty at once.
            new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title).setSingleChoiceItems(levels, currentSqueezeColorIndex, (dialogInterface, i) -> {
                currentSqueezeColorIndex = i;
                next();
                dialogInterface.dismiss();
            }).create().show();
        });

        // Reset draws a fresh target at the same level.
        binding.btnReset.setOnClickListener(it -> { next(); });
        binding.btnAnswer.setOnClickListener(it -> { gameView.showAnswer(); });
        binding.btnCheck.setOnClickListener(it -> { gameView.verify(); });

        // Posting defers init until after the first layout pass, because init sizes everything
        // from getWidth() and getHeight(), which are zero before layout; next() has to follow init
        // because GameView.next writes into paints that init creates.
        gameView.post(() -> {
            gameView.init();
            next();
        });
    }

    private void next() {
        int squeezeColor = squeezeColorSteps[currentSqueezeColorIndex];

        // Integer division, so 3 steps give a size of 85 and 6 steps give 42.
        int colorRange = 256/squeezeColor;
        // Each channel independently gets 0 to squeezeColor steps inclusive; nextInt's bound is
        // exclusive, hence the + 1.
        int redStep = new Random().nextInt(squeezeColor + 1);
        int greenStep = new Random().nextInt(squeezeColor + 1);
        int blueStep = new Random().nextInt(squeezeColor + 1);

        // Example with squeezeColor 2: the range is 128, so steps 0, 1 or 2 give 0, 128 or 256.
        int red = redStep * colorRange;
        int green = greenStep * colorRange;
        int blue = blueStep * colorRange;

        //256 超出颜色范围，取 255
        if (red == 256) red = 255;
        if (green == 256) green = 255;
        if (blue == 256) blue = 255;

        // Color.rgb gives an opaque color, the same form onTouchEvent builds, so the win check
        // sees no alpha difference.
        int color = Color.rgb(red, green, blue);

        gameView.next(color, squeezeColor);
    }

    /**
     * Formats only the RGB part as "#RRGGBB", uppercase and zero-padded per channel; red 10, green
     * 255, blue 0 gives "#0AFF00".
     */
    public String colorToHex(int color) {
        StringBuilder hex = new StringBuilder();
        String rs = Integer.toHexString(Color.red(color));
        String rg = Integer.toHexString(Color.green(color));
        String rb = Integer.toHexString(Color.blue(color));
        rs = rs.length() == 1 ? "0" + rs : rs;
        rg = rg.length() == 1 ? "0" + rg : rg;
        rb = rb.length() == 1 ? "0" + rb : rb;
        return hex.append("#").append(rs.toUpperCase()).append(rg.toUpperCase()).
                append(rb.toUpperCase()).toString();
    }

    /**
     * Square board drawn in units of one fifteenth of its width. It holds the target color,
     * per-channel counts and win state: next() resets them for a new puzzle, onTouchEvent changes
     * the counts, and verify() compares the mixed color with the target.
     */
    class GameView extends View {

        public GameView(Context context) {
            super(context);
        }

        /**
         * Static parts of the board (frames, flashlight drawables, the six buttons and their
         * labels), recorded once in initLayoutPicture and replayed on each frame.
         */
        Picture layoutPicture;

        /**
         * Target color from the activity; currentColor is what the player's counts produce, and it
         * is black at the start of each puzzle.
         */
        int destinationColor;
        int currentColor;

        /*********** 背景 ***********/
        RectF board;
        Paint boardFillPaint;
        Paint boardStrokePaint;
        Paint colorPaletteFillPaint;
        Paint colorDestinationFillPaint;

        /*********** 颜色面板区域 ***********/
        RectF colorPaletteRect;//颜色面板外框 ，显示调色后的颜色

        /*********** 目标颜色框 ***********/
        RectF colorDestinationRect;//目标颜色框

        /*********** 数字区域 ***********/
        RectF[] numbersRect;//数字框

        /**
         * Steps the player has added for red, green and blue, each kept between 0 and
         * squeezeColorStep.
         */
        int[] colorsCount = new int[3];

        /*********** 控制区域 ***********/
        RectF[] colorPastesRect;//调色区域, 3个

        Drawable[] colorPastesDrawable;//调色区域, 3个

        RectF[] buttonsRect;//按钮区域, 6个

        /**
         * Enlarged copies of buttonsRect used for hit testing; init sets how far they reach.
         */
        RectF[] buttonsTouchRect;//按钮点击区域, 6个

        /*********** 奖励区域 ***********/
        TextPaint winTextPaint;
        TextPaint winShadowTextPaint;
        /**
         * Rotation of the win text in degrees, set by the win animator.
         */
        float winTextDegree;

        Paint frameLinePaint;
        TextPaint numberTextPaint;
        Paint buttonFillPaint;
        Paint buttonPressFillPaint;
        /**
         * Set at the end of init; onDraw draws nothing until then.
         */
        boolean initialized = false;
        /**
         * Steps allowed per channel; next() replaces it before play.
         */
        int squeezeColorStep = 8;

        float numberBaseline;

        Paint colorPasteFillPaint;
        int[] colors;
        /**
         * Builds paints, rectangles and the win animation from the laid-out size; must be called
         * once after layout and before next(), since next() and onDraw use what it creates.
         */
        public void init() {
            colors = new int[3];
            colors[0] = Color.parseColor("#ff0000");
            colors[1] = Color.parseColor("#00ff00");
            colors[2] = Color.parseColor("#0000ff");

            boardFillPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            boardStrokePaint = createStrokePaint(Color.DKGRAY, dp2);
            colorPaletteFillPaint = createFillPaint(Color.WHITE);
            colorDestinationFillPaint = createFillPaint(Color.WHITE);
            frameLinePaint = createStrokePaint(Color.DKGRAY, dp2);
            buttonPressFillPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            buttonFillPaint = createFillPaint(Color.WHITE);
            colorPasteFillPaint = createFillPaint(colors[0]);

            // The board uses padding-free coordinates; onDraw translates by the padding and
            // onTouchEvent subtracts it, so every rectangle shares this origin.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // Layout unit: with a 600 px board the unit is 40 px, the target frame spans x 80 to
            // 520 and y 40 to 120, and the palette frame sits 3 units lower.
            final float unit = board.width() / 15;
            winTextPaint = createTextPaint(ContextCompat.getColor(getContext(), R.color.yellow), Paint.Align.CENTER, 2 * unit);
            winTextPaint.setFakeBoldText(true);
            winShadowTextPaint = createTextPaint(ContextCompat.getColor(getContext(), R.color.black_transparent), Paint.Align.CENTER, 2 * unit);
            winShadowTextPaint.setFakeBoldText(true);

            colorDestinationRect = new RectF(2*unit, 1*unit, 13*unit, 3*unit);//目标颜色框外框

            colorPaletteRect = new RectF(colorDestinationRect);//颜色面板外框 ，显示调色后的颜色
            colorPaletteRect.offset(0, 3*unit);

            // Three count labels at x 3, 7 and 11 units on row 7 to 8, one above each flashlight
            // column.
            numbersRect = new RectF[3];//数字框
            numbersRect[0] = new RectF(3*unit, 7*unit, 4*unit, 8*unit);
            numbersRect[1] = new RectF(numbersRect[0]);
            numbersRect[2] = new RectF(numbersRect[0]);
            numbersRect[1].offset(4*unit, 0);
            numbersRect[2].offset(8*unit, 0);
            numberTextPaint = createTextPaint(Color.DKGRAY, Paint.Align.CENTER, numbersRect[0].height() * 0.75f);
            numberBaseline = getBaselineY(numbersRect[0], numberTextPaint);

            colorPastesRect = new RectF[3];
            // Flashlight columns are 3 units wide and 5 high, starting at x 2, 6 and 10 units;
            // each drawable gets its rect as integer bounds below.
            colorPastesRect[0] = new RectF(2*unit, 9*unit, 5*unit, 14*unit);
            colorPastesRect[1] = new RectF(colorPastesRect[0]);
            colorPastesRect[2] = new RectF(colorPastesRect[0]);
            colorPastesRect[1].offset(4*unit, 0);
            colorPastesRect[2].offset(8*unit, 0);

            colorPastesDrawable = new Drawable[3];
            colorPastesDrawable[0] = ContextCompat.getDrawable(getContext(), R.drawable.ic_flashlight_red);
            colorPastesDrawable[1] = ContextCompat.getDrawable(getContext(), R.drawable.ic_flashlight_green);
            colorPastesDrawable[2] = ContextCompat.getDrawable(getContext(), R.drawable.ic_flashlight_blue);

            for(int i = 0; i < colorPastesDrawable.length; i++) {
                colorPastesDrawable[i].setBounds((int)colorPastesRect[i].left, (int)colorPastesRect[i].top, (int)colorPastesRect[i].right, (int)colorPastesRect[i].bottom);
            }

            buttonsRect = new RectF[6];//按钮区域, 6个
            // Buttons go +, - per column: indices 0 and 1 are red, 2 and 3 green, 4 and 5 blue, so
            // index/2 picks the channel and an even index means +.
            buttonsRect[0] = new RectF(3*unit, 10.5f*unit, 4*unit, 11.5f*unit);
            buttonsRect[1] = new RectF(buttonsRect[0]);
            buttonsRect[2] = new RectF(buttonsRect[0]);
            buttonsRect[3] = new RectF(buttonsRect[0]);
            buttonsRect[4] = new RectF(buttonsRect[0]);
            buttonsRect[5] = new RectF(buttonsRect[0]);
            buttonsRect[1].offset(0, 1.5f*unit);
            buttonsRect[2].offset(4*unit, 0);
            buttonsRect[3].offset(4*unit, 1.5f*unit);
            buttonsRect[4].offset(8*unit, 0);
            buttonsRect[5].offset(8*unit, 1.5f*unit);

            buttonsTouchRect = new RectF[6];
            for(int i = 0; i < buttonsTouchRect.length; i++) {
                buttonsTouchRect[i] = new RectF(buttonsRect[i]);
                // The negative inset grows each hit box by one unit left and right and 0.35 unit
                // up and down, so a 1-unit button takes touches over 3 by 1.7 units. A column's +
                // and - boxes overlap by 0.2 unit, and buttonTouch, scanning in index order, gives
                // that strip to +.
                buttonsTouchRect[i].inset(-unit, -.35f*unit);
            }

            // The animator runs its value from 3 down to 1 over 1.5 s.
            winAnimator.setDuration(1500);
            winAnimator.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                // The text shrinks from 6 units at the start to 2 units at the end.
                winTextPaint.setTextSize(2*unit*animatedValue);
                // The angle runs from 340 degrees at value 3 to -20 at value 1.
                winTextDegree = 360* animatedValue*.5f - 200;

                // The shadow offset slides from the board width plus dp4 down to just dp4, so the
                // shadow settles slightly below and right of the text.
                shadowPositions[0] = (board.width()/2)*(animatedValue - 1) + dp4;
                shadowPositions[1] = (board.width()/2)*(animatedValue - 1) + dp4;

                invalidate();
            });

            winAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the animation ends, this waits another 1.5 s and then asks the
                    // activity for a new puzzle; the pending call sits on winHandler so next() can
                    // drop it.
                    winHandler.postDelayed(() -> {
                        LightMixColorActivity.this.next();
                    }, 1500);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            // Accelerating interpolation makes the shrink and spin speed up toward the end.
            winAnimator.setInterpolator(new AccelerateInterpolator());
            // The picture needs the rectangles, drawables and paints built above, so it is
            // recorded last.
            initLayoutPicture();

            initialized = true;
        }

        /**
         * Loads a target: stores it, derives the step count per channel, and clears the player's
         * counts, the answer view, the pressed button and the win state.
         */
        private void next(int destinationColor, int squeezeColorStep) {
            // Cancelling a running animator also calls onAnimationEnd, which posts a delayed
            // next(); clearing winHandler afterwards removes that post, along with any from an
            // earlier finished win, so no stale puzzle change fires later.
            winAnimator.cancel();
            winHandler.removeCallbacksAndMessages(null);
            this.squeezeColorStep = squeezeColorStep;
            this.destinationColor = destinationColor;
            int red = Color.red(destinationColor);
            int green = Color.green(destinationColor);
            int blue = Color.blue(destinationColor);

            int colorRange = 256;

            // 255 当作 256 计算，与生成颜色时的取值对应
            if(red == 255){
                red = colorRange;
            }
            if(green == 255){
                green = colorRange;
            }
            if(blue == 255){
                blue = colorRange;
            }

            // Example with 3 steps: stepSize is 85, so a channel of 170 gives count 2 and 255,
            // read as 256, gives 3; with 2 steps, 128 gives 1 and 255 gives 2.
            int stepSize = colorRange/squeezeColorStep;

            // These counts match the steps the activity chose, because it built each channel as
            // steps times the same step size.
            redCount = red/stepSize;
            greenCount = green/stepSize;
            blueCount = blue/stepSize;

            colorDestinationFillPaint.setColor(this.destinationColor);
            touchButtonIndex = -1;
            colorsCount[0] = colorsCount[1] = colorsCount[2] = 0;
            currentColor = Color.rgb(0, 0, 0);
            colorPaletteFillPaint.setColor(currentColor);
            isShowAnswer = false;
            win = false;
            // Re-enables the touches that verify() turned off after a win.
            setEnabled(true);
            invalidate();
        }

        /**
         * Records the parts that never change between puzzles, so onDraw can replay them in one
         * call.
         */
        private void initLayoutPicture() {
            layoutPicture = new Picture();

            // Recorded at board size in board coordinates; onDraw replays it after translating by
            // the padding.
            Canvas recordingCanvas = layoutPicture.beginRecording((int) board.width(), (int) board.height());
            recordingCanvas.drawRect(colorDestinationRect, frameLinePaint);
            recordingCanvas.drawRect(colorPaletteRect, frameLinePaint);

            colorPasteFillPaint.setColor(colors[0]);
            colorPastesDrawable[0].draw(recordingCanvas);
            colorPasteFillPaint.setColor(colors[1]);
            colorPastesDrawable[1].draw(recordingCanvas);
            colorPasteFillPaint.setColor(colors[2]);
            colorPastesDrawable[2].draw(recordingCanvas);

            for(RectF rectF : buttonsRect) {
                recordingCanvas.drawRect(rectF, buttonFillPaint);
                recordingCanvas.drawRect(rectF, frameLinePaint);
            }

            // Labels are drawn bold in black; bold is turned off again because the same paint
            // draws the counts in onDraw.
            numberTextPaint.setColor(Color.BLACK);
            numberTextPaint.setFakeBoldText(true);
            recordingCanvas.drawText("+", buttonsRect[0].centerX(), getBaselineY(buttonsRect[0], numberTextPaint), numberTextPaint);
            recordingCanvas.drawText("-", buttonsRect[1].centerX(), getBaselineY(buttonsRect[1], numberTextPaint), numberTextPaint);
            recordingCanvas.drawText("+", buttonsRect[2].centerX(), getBaselineY(buttonsRect[2], numberTextPaint), numberTextPaint);
            recordingCanvas.drawText("-", buttonsRect[3].centerX(), getBaselineY(buttonsRect[3], numberTextPaint), numberTextPaint);
            recordingCanvas.drawText("+", buttonsRect[4].centerX(), getBaselineY(buttonsRect[4], numberTextPaint), numberTextPaint);
            recordingCanvas.drawText("-", buttonsRect[5].centerX(), getBaselineY(buttonsRect[5], numberTextPaint), numberTextPaint);
            numberTextPaint.setFakeBoldText(false);

            layoutPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Guards against frames drawn before init has created the paints and rectangles.
            if(!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            /*********** 背景 ***********/
            canvas.drawRect(board, boardFillPaint);
            canvas.drawRect(colorDestinationRect, colorDestinationFillPaint);
            canvas.drawRect(colorPaletteRect, colorPaletteFillPaint);
            canvas.drawPicture(layoutPicture);

            // Answer mode shows each count as current/target, plus both colors as hex text in each
            // fill's inverse color so the text stays readable; for a target of #FF8000 the text is
            // drawn in #007FFF.
            if(isShowAnswer) {
                //显示答案
                numberTextPaint.setColor(Color.BLACK);
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[0], redCount), numbersRect[0].centerX(), getBaselineY(numbersRect[0], numberTextPaint), numberTextPaint);
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[1], greenCount), numbersRect[1].centerX(), getBaselineY(numbersRect[1], numberTextPaint), numberTextPaint);
                canvas.drawText(MessageFormat.format("{0}/{1}", colorsCount[2], blueCount), numbersRect[2].centerX(), getBaselineY(numbersRect[2], numberTextPaint), numberTextPaint);
                numberTextPaint.setColor(Color.rgb(255 - Color.red(destinationColor), 255 - Color.green(destinationColor), 255 - Color.blue(destinationColor)));
                canvas.drawText(colorToHex(destinationColor), colorDestinationRect.centerX(),  getBaselineY(colorDestinationRect, numberTextPaint), numberTextPaint);

                numberTextPaint.setColor(Color.rgb(255 - Color.red(currentColor), 255 - Color.green(currentColor), 255 - Color.blue(currentColor)));
                canvas.drawText(colorToHex(currentColor), colorPaletteRect.centerX(), getBaselineY(colorPaletteRect, numberTextPaint), numberTextPaint);
            } else {
                //显示已调配的数量
                numberTextPaint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(colorsCount[0]), numbersRect[0].centerX(), getBaselineY(numbersRect[0], numberTextPaint), numberTextPaint);
                canvas.drawText(String.valueOf(colorsCount[1]), numbersRect[1].centerX(), getBaselineY(numbersRect[1], numberTextPaint), numberTextPaint);
                canvas.drawText(String.valueOf(colorsCount[2]), numbersRect[2].centerX(), getBaselineY(numbersRect[2], numberTextPaint), numberTextPaint);
            }

            if(touchButtonIndex != -1) {
                //点击加减的信息
                canvas.drawRect(buttonsRect[touchButtonIndex], buttonPressFillPaint);
                // Even indices are + buttons and odd indices are - buttons.
                if(touchButtonIndex % 2 == 0) {
                    canvas.drawText("+", buttonsRect[touchButtonIndex].centerX(), getBaselineY(buttonsRect[touchButtonIndex], numberTextPaint), numberTextPaint);
                } else  {
                    canvas.drawText("-", buttonsRect[touchButtonIndex].centerX(), getBaselineY(buttonsRect[touchButtonIndex], numberTextPaint), numberTextPaint);
                }
            }

            // The win text is drawn twice: first a shadow copy moved by shadowPositions, then the
            // animated text. Both turn by the same angle, each about its own anchor.
            if(win) {
                //獎勵
                canvas.save();
                canvas.rotate(winTextDegree, board.centerX() + shadowPositions[0], board.centerY() + shadowPositions[1]);
                canvas.drawText("Good", board.centerX() + shadowPositions[0], getBaselineY(board, winShadowTextPaint) + shadowPositions[1], winShadowTextPaint);
                canvas.restore();

                canvas.save();
                canvas.rotate(winTextDegree, board.centerX(), board.centerY());
                canvas.drawText("Good", board.centerX(), getBaselineY(board, winTextPaint), winTextPaint);
                canvas.restore();
            }

            canvas.drawRect(board, boardStrokePaint);
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(!isEnabled()) return true;

            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                //点击 + - 按钮, 实时混色
                final float x = event.getX() - getPaddingStart();
                final float y = event.getY() - getPaddingTop();
                buttonTouch(x, y);
                if(touchButtonIndex != -1) {
                    int n = touchButtonIndex/2;
                    if(touchButtonIndex % 2 == 0) {
                        // Counts stay between 0 and squeezeColorStep; a press at a limit only
                        // redraws.
                        if(colorsCount[n] < squeezeColorStep) colorsCount[n]++;
                    } else {
                        if(colorsCount[n] > 0) colorsCount[n]--;
                    }

                    // Same quantization as the activity, so matching counts give the target's int
                    // color exactly: with 2 steps, counts 2, 1 and 0 give 256 (stored as 255), 128
                    // and 0.
                    int colorRange = 256/squeezeColorStep;
                    int red = colorsCount[0] * colorRange == 256 ? 255 : colorsCount[0] * colorRange;
                    int green = colorsCount[1] * colorRange == 256 ? 255 : colorsCount[1] * colorRange;
                    int blue = colorsCount[2] * colorRange == 256 ? 255 : colorsCount[2] * colorRange;
                    currentColor = Color.rgb(red, green, blue);
                    colorPaletteFillPaint.setColor(currentColor);
                }
                invalidate();
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                touchButtonIndex = -1;
                invalidate();
                performClick();
            }

            return true;
        }

        //当前按下的 + - 按钮序号, -1 表示没有
        int touchButtonIndex = -1;

        /**
         * Sets touchButtonIndex to the first hit box that contains the point, or -1 when none
         * does; where boxes overlap, the first match wins.
         */
        private void buttonTouch(float x, float y) {
            for(int i = 0; i < buttonsTouchRect.length; i++) {
                if(buttonsTouchRect[i].contains(x, y)) {
                    Log.d(TAG, "buttonTouch " + i);
                    touchButtonIndex = i;
                    return;
                }
            }

            touchButtonIndex = -1;
        }

        boolean isShowAnswer = false;
        /**
         * Toggles the answer view; a new puzzle turns it off again.
         */
        public void showAnswer() {
            isShowAnswer = !isShowAnswer;
            invalidate();
        }

        /**
         * An exact int comparison works because both colors are opaque and built by the same
         * formula from step counts.
         */
        public boolean isWin() {
            return currentColor == destinationColor;
        }

        boolean win = false;
        /**
         * Stores the result in win for onDraw; on a match, touches stop and the win animation
         * starts, which leads on to the next puzzle.
         */
        public void verify() {
            if((win = isWin())) {
                //赢了，显示效果
                setEnabled(false);
                winAnimator.start();
            }
        }

        /**
         * The animated value runs from 3 to 1; init sets how it drives the text.
         */
        ValueAnimator winAnimator = ValueAnimator.ofFloat(3, 1);
        /**
         * Main-thread handler that holds the delayed move to the next puzzle.
         */
        Handler winHandler = new Handler(Looper.getMainLooper());
        /**
         * Shadow offset in x and y from the board center, in pixels.
         */
        float[] shadowPositions = new float[2];
        /**
         * Target steps per channel derived by next(); shown only in answer mode.
         */
        int redCount = 0, greenCount = 0, blueCount = 0;
    }
}

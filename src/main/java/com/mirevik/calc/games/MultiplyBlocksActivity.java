/*
 * Runs a multiplication drill in which a custom view draws a rows-by-columns grid of squares,
 * shows the row and column counts beside it, and asks the player to tap the button holding their
 * product. The activity adds the view below the app bar with a fixed aspect ratio. Once the view
 * has been laid out, the activity calls init to size the board and then setLevel to start play.
 * Each round runs through newGame, which picks the factors, lays out blocks and buttons, restores
 * faded paints and flies the blocks in. Lifting a finger from a button grades it: a match fades
 * the blocks and starts the next round, while a miss shakes them and counts an error.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMultiplyBlocksBinding;

import java.util.Random;

public class MultiplyBlocksActivity extends AdActivity {
    private static final String TAG = "MultiplyBlocksActivity";
    ActivityMultiplyBlocksBinding binding;
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    private GameView gameView;
    /**
     * Labels for the level dialog. Index 0 maps to LEVEL_EASY and any other index maps to
     * LEVEL_HARD in showLevelDialog.
     */
    String[] levelNames = new String[]{
            "5x5", "9x9",
    };
    /**
     * Index into levelNames that the dialog preselects. Only the dialog changes it, so it starts
     * at 0 to match the LEVEL_EASY level set at startup.
     */
    int currentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultiplyBlocksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title comes from the launching intent's "name" extra, with a fixed fallback when the
        // extra is absent.
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "Multiply Blocks";
        }
        setToolbarTitle(name);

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

        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // Zero (match-constraints) width and height let the start/end constraints and the
        // dimension ratio below set the view's size, so its height follows its width.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "0.736842105"); // 14:19 size of board
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        // init and onTouchEvent subtract this padding, and onDraw translates by it, so all board
        // geometry is kept relative to the padded corner.
        gameView.setPadding(dp16, dp16, dp16,dp16);

        constraintSet.applyTo(binding.constraintLayout);

        // init after gameView has layout
        gameView.post(()-> {
            // init must run first, because setLevel leads to genBlocks and genButtons, which read
            // the rectangles and areaSpace that init computes from the measured size.
            gameView.init();
            // setLevel also zeroes both scores and starts the first round.
            gameView.setLevel(GameView.LEVEL_EASY);
        });
        binding.btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog();
            }
        });
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new round with the same factor range and keeps both scores, unlike
                // setLevel.
                gameView.newGame();
            }
        });
    }

    /**
     * Picking an item saves its index, closes the dialog and restarts through setLevel, which also
     * zeroes the scores, even when the same level is picked again.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title).setSingleChoiceItems(levelNames, currentLevel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentLevel = which;
                dialog.dismiss();
                gameView.setLevel(currentLevel == 0?GameView.LEVEL_EASY:GameView.LEVEL_HARD);
            }
        }).create().show();
    }

    class GameView extends View {
        /**
         * Level codes compared by equality in newGame. genButtons treats any value other than
         * LEVEL_EASY as the six-column layout.
         */
        public static final int LEVEL_EASY = 4096;
        public static final int LEVEL_HARD = 4097;
        /**
         * onDraw draws nothing until reset sets this, because before init and the first newGame
         * the rectangles and paints are still null.
         */
        boolean initialized = false;
        RectF boardRect;
        RectF blockAreaRect;
        /**
         * Current on-screen block positions, moved by the animators. blockTargetRects holds each
         * block's resting place at the same row-major index.
         */
        RectF[] blockRects;
        RectF[] digitButtonRects = new RectF[12];
        /**
         * Layout unit, equal to one fourteenth of the board width. Margins, score icons and text
         * sizes are all multiples of it.
         */
        float areaSpace;
        float[] blockBaseline;
        float[] digitButtonBaseline;
        int level = LEVEL_EASY;
        RectF[] blockTargetRects;
        RectF buttonRect;
        RectF blockVerticalSizeNumberRect;
        RectF blockHorizontalSizeNumberRect;
        /**
         * Columns of answer buttons. genButtons sets it to 3 on the easy level and 6 otherwise,
         * always with buttonVerticalSize rows.
         */
        int buttonHorizontalSize = 6;
        int buttonVerticalSize = 2;
        TextPaint digitButtonTextPaint;
        /**
         * Index of the touched answer button in digitButtonRects and buttonDigits, or -1 when
         * nothing is selected.
         */
        int currentButtonSelIndex = -1;
        TextPaint blocksSizeTextPaint;
        int[] buttonDigits = new int[12];
        /**
         * The two factors: digitV is the number of block rows and digitH is the number of columns.
         * Their product is the correct answer.
         */
        int digitV;
        int digitH;
        /**
         * When true, onDraw numbers the blocks 1..n in row-major order. isCorrect sets it and
         * reset clears it.
         */
        private boolean showNumbers = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Changing level zeroes both scores before starting a round, whereas newGame alone keeps
         * them.
         */
        public void setLevel(int level) {
            this.level = level;
            correctScore = 0;
            incorrectScore = 0;
            newGame();
        }

        public void init() {
            // Board in padding-relative coordinates. Every padding is dp16, so subtracting the end
            // padding from the height gives the same result as subtracting the bottom padding.
            boardRect = new RectF(0,0,getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingEnd());
            areaSpace = boardRect.width() / 14;
            // Square play area whose bottom is derived from the width. With a board 14 units wide
            // it spans units 1 to 13 on both axes, leaving the rest of the height for the buttons.
            blockAreaRect = new RectF(areaSpace, areaSpace, boardRect.width() - areaSpace, boardRect.width() - areaSpace);

            // Both score rects start as one-unit squares at (1,1). The incorrect one is then moved
            // to x = 12 units, so it sits in the block area's top-right corner.
            correctScoreRect = new Rect((int)areaSpace, (int)areaSpace, (int)areaSpace*2, (int)areaSpace*2);
            incorrectScoreRect = new Rect((int)areaSpace, (int)areaSpace, (int)areaSpace*2, (int)areaSpace*2);
            incorrectScoreRect.offsetTo((int)blockAreaRect.right - (int)areaSpace, incorrectScoreRect.top);

            correctTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.green), Paint.Align.LEFT, areaSpace*0.8f);
            incorrectTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.RIGHT, areaSpace*0.8f);
            correctScoreBaseline = PaintUtils.getBaselineY(correctScoreRect, correctTextPaint);
            incorrectScoreBaseline = PaintUtils.getBaselineY(incorrectScoreRect, incorrectTextPaint);

            correctDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            incorrectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_wrong);
            // The drawables receive copies of the rects, so the shifts below move only the score
            // text and not the icons.
            correctDrawable.setBounds(new Rect(correctScoreRect));
            incorrectDrawable.setBounds(new Rect(incorrectScoreRect));

            // The correct score moves to the 2..3 unit column, just right of its icon, and the
            // incorrect score moves to 11..12, just left of its icon. The baselines stay valid
            // because only x changes.
            correctScoreRect.offsetTo((int)blockAreaRect.left + (int)areaSpace, correctScoreRect.top);
            incorrectScoreRect.offsetTo((int)blockAreaRect.right - (int)areaSpace*2, incorrectScoreRect.top);
        }
        /**
         * Returns true only when a button is selected and its number equals digitH * digitV. It
         * also turns on the block numbering so the player sees the count.
         */
        private boolean isCorrect() {
            if(currentButtonSelIndex != -1) {
                if(buttonDigits[currentButtonSelIndex] == digitH * digitV) {
                    showNumbers = true;
                    invalidate();
                    return true;
                }
            }
            return false;
        }

        public void newGame() {
            // Touch stays off until the fly-in animation ends and enables the view again. onDraw
            // also hides the factor labels while the view is disabled.
            setEnabled(false);
            if(level == GameView.LEVEL_EASY) {
                digitV = MathUtils.getRandom(1, 5);
                digitH = MathUtils.getRandom(1, 5);
            } else if(level == GameView.LEVEL_HARD) {
                digitV = MathUtils.getRandom(2, 9);
                digitH = MathUtils.getRandom(2, 9);
            }
            // genBlocks must run before reset, because it creates blocksSizeTextPaint and
            // blockTextPaint, whose alpha reset sets.
            genBlocks(digitH, digitV);
            genButtons();
            reset();
            newGameAnimator();
        }

        /**
         * Lays out the answer buttons and fills them with consecutive numbers that include the
         * product. This reads digitH and digitV, so it must run after the factors are picked.
         */
        private void genButtons() {
            if(level == GameView.LEVEL_EASY) {
                buttonHorizontalSize = 3;
            }else {
                buttonHorizontalSize = 6;
            }
            float buttonSize;
            float left ;
            float top;
            // Strip below the block area with a one-unit gap above and below. For a 14-by-19-unit
            // board it spans units 14 to 18, making it 12 units wide and 4 units high.
            buttonRect = new RectF(blockAreaRect.left, blockAreaRect.bottom + areaSpace, blockAreaRect.right, boardRect.bottom - areaSpace);
            // This tests whether the strip is wider, relative to its height, than the button grid.
            // Example with 12-by-4 units and 3 columns: 24 > 12, so the size is 4/2 = 2 units and
            // the left edge is 1 + (12 - 6)/2 = 4 units, which centers the buttons. With 6
            // columns, 24 is not greater than 24, so the else branch gives 12/6 = 2 units starting
            // at the strip's left edge.
            if(buttonRect.width() * buttonVerticalSize > buttonRect.height() * buttonHorizontalSize) {
                buttonSize = (boardRect.height() - areaSpace * 3 - blockAreaRect.height()) / buttonVerticalSize;
                left = areaSpace + (buttonRect.width() - buttonSize * 3) / 2;
                top = buttonRect.top;
            } else {
                buttonSize = blockAreaRect.width() / 6;
                left = buttonRect.left;
                top = buttonRect.top + (buttonRect.height() - buttonSize * buttonVerticalSize) / 2;
            }
            // The arrays are sized to the current column count, so every loop over them must use
            // their length rather than a fixed 12.
            digitButtonRects = new RectF[buttonHorizontalSize * buttonVerticalSize];
            digitButtonBaseline = new float[digitButtonRects.length];
            digitButtonTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, buttonSize * 0.4f);
            for (int y = 0; y < buttonVerticalSize; y++) {
                for (int x = 0; x < buttonHorizontalSize; x++) {
                    digitButtonRects[y * buttonHorizontalSize + x] = new RectF(left + x * buttonSize,
                            top + y * buttonSize,
                            left + (x + 1) * buttonSize,
                            top + (y + 1) * buttonSize);
                    digitButtonBaseline[y * buttonHorizontalSize + x] = PaintUtils.getBaselineY(digitButtonRects[y * buttonHorizontalSize + x], digitButtonTextPaint);
                }
            }

            // start is drawn between 1 and square, or between square - count + 1 and square.
            // Either way the run start..start+count-1 reaches square. Example with 6 buttons and
            // square 20: start falls in 15..20, so a run such as 17..22 contains 20.
            int square = digitH * digitV;
            int start;
            if(square <= buttonHorizontalSize*buttonVerticalSize) {
                start = MathUtils.getRandom(1, square);
            } else {
                start = MathUtils.getRandom(square - buttonHorizontalSize*buttonVerticalSize + 1, square);
            }

            buttonDigits = new int[buttonHorizontalSize*buttonVerticalSize];
            for (int i = 0; i < buttonHorizontalSize*buttonVerticalSize; i++) {
                buttonDigits[i] = start + i;
            }
        }
        /**
         * Builds the resting rectangles for a grid of col by row equal squares centered in the
         * block area. It also builds the two label strips and the animated copies, all in
         * row-major order.
         */
        private void genBlocks(int col, int row) {
            float blockSize;
            // The divisors leave exactly one block of margin around the largest grid. For example,
            // 5 columns at width/7 fill 5 of 7 slots, and 9 columns at width/11 fill 9 of 11, so
            // the factor labels always fit beside the grid.
            if(col <= 5 && row <=5) {
                blockSize = blockAreaRect.width() / 7;
            } else {
                blockSize = blockAreaRect.width() / 11;
            }
            blocksSizeTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, blockSize * 0.6f);
            blockTextPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER,
                    blockSize * 0.4f);
            // centered position
            float left = areaSpace + (blockAreaRect.width() - col * blockSize) / 2;
            // left and top center the grid inside the block area, which itself starts one unit in.
            // For example, 9 columns of 12/11 units give left = 1 + 12/11 units.
            float top = areaSpace + (blockAreaRect.height() - row * blockSize) / 2;
            blockTargetRects = new RectF[col * row];
            blockBaseline = new float[blockTargetRects.length];
            for (int y = 0; y < row; y++) {
                for (int x = 0; x < col; x++) {
                    blockTargetRects[y * col + x] = new RectF(left + x * blockSize,
                            top + y * blockSize,
                            left + (x + 1) * blockSize,
                            top + (y + 1) * blockSize);
                    blockBaseline[y*col + x] = PaintUtils.getBaselineY(blockTargetRects[y*col + x], blockTextPaint);
                }
            }

            // init blockSizeNumberRects of left and top
            blockVerticalSizeNumberRect = new RectF(0, 0, blockSize, blockAreaRect.height());
            blockHorizontalSizeNumberRect = new RectF(0, 0, blockAreaRect.width(), blockSize);
            // This strip is one block wide, sits just left of the first column and spans the block
            // area's height, so digitV is drawn vertically centered beside the rows.
            blockVerticalSizeNumberRect.offsetTo(blockTargetRects[0].left - blockSize, blockVerticalSizeNumberRect.top + areaSpace);
            // This strip is one block tall, sits just above the first row and spans the block
            // area's width, so digitH is drawn horizontally centered above the columns.
            blockHorizontalSizeNumberRect.offsetTo(blockHorizontalSizeNumberRect.left + areaSpace, blockTargetRects[0].top - blockSize);
            // init blockRects for animator
            blockRects = new RectF[blockTargetRects.length];
            for (int y = 0; y < row; y++) {
                for (int x = 0; x < col; x++) {
                    // Every block starts at the same spot. Only the width and height matter,
                    // because offsetTo keeps the size and the animator then sets each block's
                    // position.
                    blockRects[y * col + x] = new RectF(blockAreaRect.left + blockSize,
                            blockAreaRect.top + blockSize,
                            blockAreaRect.left + blockSize + blockSize,
                            blockAreaRect.top + blockSize + blockSize);
                }
            }
        }


        /**
         * Over 800 ms, each block's position is its target scaled by a value running from -1 to 1.
         * Blocks therefore start mirrored above and left of the origin, pass through (0,0) at the
         * midpoint and land on their targets.
         */
        private void newGameAnimator() {
            ValueAnimator animator = ValueAnimator.ofFloat(-1, 1);
            animator.addUpdateListener((valueAnimator -> {
                float v = (float) valueAnimator.getAnimatedValue();
                for (int i = 0; i < blockRects.length; i++) {
                    blockRects[i].offsetTo(blockTargetRects[i].left * v, blockTargetRects[i].top * v);
                }
                invalidate();
            }));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Input is re-enabled only here, so taps during the fly-in are ignored by
                    // onTouchEvent.
                    setEnabled(true);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(800);
            animator.start();
        }


        /**
         * Field initializers run after super(context), so getContext() and getResources() are
         * already usable here.
         */
        Paint boardAreaStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
        Paint blockAreaStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint blockAreaFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint digitButtonStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint digitButtonFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint digitButtonStrokeSelPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_orange), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint digitButtonFillTouchPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
        Paint boxStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Paint boxFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
        TextPaint blockTextPaint;
        TextPaint correctTextPaint;
        TextPaint incorrectTextPaint;
        Rect correctScoreRect;
        Rect incorrectScoreRect;
        float correctScoreBaseline;
        float incorrectScoreBaseline;
        int correctScore = 0;
        int incorrectScore = 0;
        Drawable correctDrawable;
        Drawable incorrectDrawable;
        float boardCornerRadius = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        /**
         * Restores the alphas that showCorrectAnimator fades to zero, clears the numbering and
         * selection, and marks the view ready to draw.
         */
        public void reset() {
            blocksSizeTextPaint.setAlpha(255);
            boxFillPaint.setAlpha(255);
            boxStrokePaint.setAlpha(255);
            blockTextPaint.setAlpha(255);
            showNumbers = false;
            currentButtonSelIndex = -1;
            initialized = true;
            invalidate();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are consumed but ignored while an animation has the view disabled.
            if(!isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Converts the touch to board coordinates to match the padding translation in
                // onDraw.
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                if (buttonRect.contains(x, y)) {
                    // Returns -1 for touches that land inside the strip but outside every button,
                    // such as the side margins in the three-column layout.
                    currentButtonSelIndex = touchButtons(x, y);
                } else {
                    currentButtonSelIndex = -1;
                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                invalidate();
                if(isCorrect()) {
                    setEnabled(false);
                    correctScore++;
                    showCorrectAnimator();
                }else {
                    // A release with nothing selected counts neither way. After a wrong answer the
                    // selection stays highlighted until the next press.
                    if(currentButtonSelIndex != -1) {
                        showInCorrectAnimator();
                        incorrectScore++;
                    }

                }
                performClick();
            }
            return true;
        }

        /**
         * Linear hit test that returns the first button containing the point, or -1 if none does.
         */
        private int touchButtons(float x, float y) {
            for (int i = 0; i < digitButtonRects.length; i++) {
                if (digitButtonRects[i].contains(x, y)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before reset has run, because the rectangles and paints are null
            // until then.
            if (!initialized) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawRoundRect(boardRect, boardCornerRadius, boardCornerRadius, boardFillPaint);
            canvas.drawRoundRect(boardRect, boardCornerRadius, boardCornerRadius, boardAreaStrokePaint);
            canvas.drawRoundRect(blockAreaRect, boardCornerRadius, boardCornerRadius, blockAreaFillPaint);
            canvas.drawRoundRect(blockAreaRect, boardCornerRadius, boardCornerRadius, blockAreaStrokePaint);

            correctDrawable.draw(canvas);
            incorrectDrawable.draw(canvas);

            canvas.drawText(String.valueOf(correctScore), correctScoreRect.centerX(), correctScoreBaseline, correctTextPaint);
            canvas.drawText(String.valueOf(incorrectScore), incorrectScoreRect.centerX(), incorrectScoreBaseline, incorrectTextPaint);

            // Blocks use the shared box paints, so fading their alpha fades every block at once.
            for (int i = 0; i < blockRects.length; i++) {
                canvas.drawRect(blockRects[i], boxFillPaint);
                canvas.drawRect(blockRects[i], boxStrokePaint);
                if (showNumbers) {
                    canvas.drawText(String.valueOf(i + 1), blockRects[i].centerX(),
                            blockBaseline[i], blockTextPaint);
                }
            }
            // Unselected buttons are drawn first and the selected one last, so its highlight
            // stroke sits on top of the borders it shares with its neighbours.
            for(int i=0;i<digitButtonRects.length;i++) {
                if(currentButtonSelIndex != i) {
                    canvas.drawRect(digitButtonRects[i], digitButtonFillPaint);
                    canvas.drawRect(digitButtonRects[i], digitButtonStrokePaint);
                    canvas.drawText(String.valueOf(buttonDigits[i]), digitButtonRects[i].centerX(), digitButtonBaseline[i], digitButtonTextPaint);
                }
            }
            if(currentButtonSelIndex != -1) {
                canvas.drawRect(digitButtonRects[currentButtonSelIndex], digitButtonFillTouchPaint);
                canvas.drawRect(digitButtonRects[currentButtonSelIndex], digitButtonStrokeSelPaint);
                canvas.drawText(String.valueOf(buttonDigits[currentButtonSelIndex]), digitButtonRects[currentButtonSelIndex].centerX(), digitButtonBaseline[currentButtonSelIndex], digitButtonTextPaint);
            }
            // The factor labels are shown only while input is enabled, which hides them during the
            // fly-in and the correct-answer fade but not during the shake.
            if(isEnabled()) {
                canvas.drawText(String.valueOf(digitV), blockVerticalSizeNumberRect.centerX(), PaintUtils.getBaselineY(blockVerticalSizeNumberRect, blocksSizeTextPaint), blocksSizeTextPaint);
                canvas.drawText(String.valueOf(digitH), blockHorizontalSizeNumberRect.centerX(), PaintUtils.getBaselineY(blockHorizontalSizeNumberRect, blocksSizeTextPaint), blocksSizeTextPaint);
            }
            canvas.restore();
        }

        /**
         * Fades the blocks, their numbers and the factor labels from 255 to 0 over 800 ms. newGame
         * then regenerates the round, and reset restores full alpha.
         */
        private void showCorrectAnimator() {
            ValueAnimator animator = ValueAnimator.ofInt(255, 0);
            animator.addUpdateListener((valueAnimator)-> {
                blocksSizeTextPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                boxFillPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                boxStrokePaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                blockTextPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    newGame();
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(800);
            animator.start();
        }
        /**
         * The animated 0..10 value is unused and serves only as a 400 ms timer. Each frame gets
         * fresh random offsets.
         */
        private void showInCorrectAnimator() {
            ValueAnimator animator = ValueAnimator.ofInt(0, 10);
            Random random = new Random();
            animator.addUpdateListener((valueAnimator)-> {
                for (int i = 0; i < blockRects.length; i++) {
                    // nextInt(20) gives 0..19, so v is -20..-1 pixels. Each block shifts up and
                    // left by the same amount on both axes.
                    int v = random.nextInt(20) - 20;
                    blockRects[i].offsetTo(blockTargetRects[i].left + v, blockTargetRects[i].top + v);
                }
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Snaps every block back to its resting position once the shake ends.
                    for (int i = 0; i < blockRects.length; i++) {
                        blockRects[i].offsetTo(blockTargetRects[i].left, blockTargetRects[i].top);
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(400);
            animator.start();
        }
    }
}

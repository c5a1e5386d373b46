/*
 * Runs an addition triangle puzzle: three boxed sums sit between three empty circles, and the
 * player types circle values so that each box equals the sum of the two circles it links. The
 * activity builds the layout and wires the digit keypad, level dialog, tip toggle and print menu
 * to the inner GameView, which owns the puzzle state, hit-testing, drawing and win check. A level
 * change or reset calls back into GameView to make new numbers. Printing draws six fresh blank
 * boards from the same view geometry on a background thread, then opens a print preview screen.
 */
package com.mirevik.calc.games;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAdditionArithmagonBinding;

import java.text.MessageFormat;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdditionArithmeticActivity extends AdActivity {
    private static final String TAG = AdditionArithmeticActivity.class.getSimpleName();

    ActivityAdditionArithmagonBinding binding;
    /**
     * Index into levelNames, from 0 to 3 and 0 by default; GameView reads it for both number
     * ranges and text sizes, so it must be set before gameView.init() runs.
     */
    int currentLevel;
    /**
     * Pixel offsets read from dimension resources in onCreate; GameView uses them for padding and
     * stroke widths, so they must be loaded before init().
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    GameView gameView;

    /**
     * Cloned after the game view constraints are applied, so hiding the tip changes only the tip's
     * position and keeps the board's placement.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    /**
     * Snapshot of the layout with the tip visible; reset() reapplies it unchanged to undo apply().
     */
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    private boolean hideTip = false;
    String[] levelNames;
    String title;
    /**
     * A single thread, so print jobs run one after another off the main thread; it is shut down in
     * onDestroy.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAdditionArithmagonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        levelNames = new String[]{
                "0 ~ 10",
                "0 ~ 20",
                "0 ~ 50",
                "0 ~ 100"
        };

        executorService = Executors.newSingleThreadExecutor();
        // The caller may pass a display name; without it a fixed title is used for both the
        // toolbar and the printed page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Addition Arithmetic";
        }

        setToolbarTitle(title);

        // The board view is created in code and needs an id so ConstraintSet can reference it.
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
        constraintSet.connect(gameView.getId(), TOP, binding.appBar.getId(), BOTTOM, dp16);
        constraintSet.connect(gameView.getId(), START, PARENT_ID, START, dp16);
        constraintSet.connect(gameView.getId(), END, PARENT_ID, END, dp16);
        constraintSet.constrainHeight(gameView.getId(), MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), MATCH_CONSTRAINT);
        // Width and height are both MATCH_CONSTRAINT, so the ratio 1.2 (width to height) fixes the
        // height from the available width, e.g. 1000 px wide gives about 833 px high.
        constraintSet.setDimensionRatio(gameView.getId(), "1.2");
        // Anchors the keypad group below the board so the two never overlap.
        constraintSet.connect(binding.groupInput.getId(), TOP, gameView.getId(), BOTTOM, dp16);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        constraintSet.applyTo(binding.constraintLayout);
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);
        binding.btnLevel.setOnClickListener(v -> showLevelDialog());
        binding.btn0.setOnClickListener(new NumberClick(0));
        binding.btn1.setOnClickListener(new NumberClick(1));
        binding.btn2.setOnClickListener(new NumberClick(2));
        binding.btn3.setOnClickListener(new NumberClick(3));
        binding.btn4.setOnClickListener(new NumberClick(4));
        binding.btn5.setOnClickListener(new NumberClick(5));
        binding.btn6.setOnClickListener(new NumberClick(6));
        binding.btn7.setOnClickListener(new NumberClick(7));
        binding.btn8.setOnClickListener(new NumberClick(8));
        binding.btn9.setOnClickListener(new NumberClick(9));
        binding.btnClear.setOnClickListener(v -> gameView.clear());
        binding.btnReset.setOnClickListener(v -> gameView.newGame());
        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });
        // Posted so init() runs after the first layout pass; before that getWidth() and
        // getHeight() are 0 and every cell would have zero size.
        gameView.post(() -> {
            gameView.init();
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the print thread from taking new jobs once the screen is gone.
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * One listener per keypad digit; it forwards its fixed digit to the selected circle.
     */
    class NumberClick implements View.OnClickListener {
        int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.input(number);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        // The level and refresh menu items are hidden because the level button and reset button on
        // screen already cover them; only print is handled below.
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            // Drawing and saving a large bitmap is kept off the UI thread.
            executorService.submit(this::print);
        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50f * 1.6f);
        int width = 1400;
        RectF rectF = new RectF(0f, 0f, width, 150);
        // Centers text vertically in the 150 px band: the band's midpoint minus half the sum of
        // the font's top and bottom metrics puts the glyphs' middle on the band's middle.
        float baselineY = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 100);
        canvas.drawText(title, rectF.centerX(), baselineY, textPaint);
        canvas.restore();

        textPaint.setTextSize(50f * 0.75f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(200, 300);
        // StaticLayout wraps the instruction text to the same 1400 px width as the title band.
        StaticLayout staticLayout = new StaticLayout(getString(R.string.addition_arithmagon_info),
                textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false);
        staticLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 500);
        int w = 600, h = 600;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                // Column step is 600*4/3 = 800 and row step is 600*7/6 = 700, so each 600 px board
                // gets a 200 px gap across and about 100 px of space below.
                canvas.translate(w * 4 / 3 * j, h * 7 / 6 * i);
                // Each call makes a new bitmap with new random sums, so the six printed boards
                // differ from each other and from the puzzle on screen.
                Bitmap bitmap1 = gameView.getBoardBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap1);
                // Height is scaled to keep the view's aspect ratio at 600 px wide.
                bitmapDrawable.setBounds(0, 0, w, bitmap1.getHeight() * w / bitmap1.getWidth());
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        // Dashed separator at y 2650 marks the footer strip, which runs to the bottom edge at
        // 2750.
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50f * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro),
                getString(R.string.app_name));
        // Puts the footer text baseline 25 px below the separator line.
        int _y = 2650 + 50 / 2;
        canvas.drawText(intro, 350, _y, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, 1600, _y, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The saved image is passed on as a Uri because the bitmap itself is too large to put in
        // an Intent.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        // Starting an activity must happen on the main thread, so the result is posted back to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    /**
     * Toggles the tip between shown and hidden, animating the change and switching the close icon;
     * hideTip is flipped only after the layout change is applied.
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
        Log.d(TAG, "constrainHeight ==> 0");
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Pins the tip's bottom to the app bar's bottom and drops its top link, so it slides up
        // behind the app bar.
        applyConstraintSet.connect(binding.tvTip.getId(), BOTTOM, binding.appBar.getId(), BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        // beginDelayedTransition must come before applyTo so the constraint change is animated
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }


    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving the chosen level before init() matters, because init() rebuilds
                        // text paints and starts a new game for that level.
                        currentLevel = which;
                        gameView.init();
                        dialog.dismiss();
                    }
                }).create().show();
    }



    /**
     * Draws the puzzle on a 5x5 grid of cells over the padded area and keeps the player's entries;
     * -1 in inputNumbers means an empty circle.
     */
    class GameView extends View {
        Paint linePaint,
                thickLinePaint,
                fillPaint,
                selectInputFillPaint,
                selectInputStrokePaint;
        TextPaint numberPaint,
                inputPaint;
        RectF board;
        /**
         * Circle cells for the player's three answers: index 0 top middle, 1 bottom left, 2 bottom
         * right.
         */
        RectF[] inputRect = new RectF[3];
        /**
         * Boxes for the three given sums, each placed midway between two circles: 0 links circles
         * 0 and 1, 1 links 0 and 2, 2 links 1 and 2.
         */
        RectF[] solidRect = new RectF[3];
        /**
         * Text baselines: indexes 0 to 2 for the boxes, 3 to 5 for the circles, in the same order
         * as the rect arrays.
         */
        float[] baselines = new float[6];
        /**
         * Index of the circle that keypad input goes to, or -1 when none is selected.
         */
        int currentSelected = -1;
        int[] inputNumbers = new int[3];
        int[] solidNumbers = new int[3];
        /**
         * Stays false until newGame() has filled the arrays; onDraw draws only the background
         * before then.
         */
        private boolean initialized = false;
        Drawable drawableGood;
        boolean showGood = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout, since every size comes from the view's measured size minus
         * padding; it rebuilds paints, cell rects and baselines, then starts a new game.
         */
        public void init() {
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp4);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            selectInputFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            selectInputStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dp4);
            float totalWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            float totalHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            board = new RectF(0, 0, totalWidth, totalHeight);
            // From here the two variables hold one cell's size, a fifth of the board each way;
            // e.g. a 1000x800 board gives 200x160 cells.
            totalWidth = board.width() / 5;
            totalHeight = board.height() / 5;
            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            RectF initRect = new RectF(0, 0, totalWidth, totalHeight);
            solidRect[0] = new RectF(initRect);
            solidRect[1] = new RectF(initRect);
            solidRect[2] = new RectF(initRect);
            inputRect[0] = new RectF(initRect);
            inputRect[1] = new RectF(initRect);
            inputRect[2] = new RectF(initRect);
            inputRect[0].offsetTo(2 * totalWidth, 0);
            inputRect[1].offsetTo(0 * totalWidth, 4 * totalHeight);
            inputRect[2].offsetTo(4 * totalWidth, 4 * totalHeight);
            // Box positions are the grid midpoints of their two circles, e.g. box 0 at column 1,
            // row 2 lies halfway between circle 0 at (2, 0) and circle 1 at (0, 4).
            solidRect[0].offsetTo(1 * totalWidth, 2 * totalHeight);
            solidRect[1].offsetTo(3 * totalWidth, 2 * totalHeight);
            solidRect[2].offsetTo(2 * totalWidth, 4 * totalHeight);

            // Sum text gets smaller as the level's range grows, so sums with more digits still fit
            // in a box; circle text below stays at half a cell width.
            if (currentLevel == 0) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(getContext(), R.color.black),
                        Paint.Align.CENTER, totalWidth * 0.5f);
            } else if (currentLevel == 1) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(getContext(), R.color.black),
                        Paint.Align.CENTER, totalWidth * 0.4f);
            } else if (currentLevel == 2) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(getContext(), R.color.black),
                        Paint.Align.CENTER, totalWidth * 0.3f);
            } else if (currentLevel == 3) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(getContext(), R.color.black),
                        Paint.Align.CENTER, totalWidth * 0.3f);
            }

            inputPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, totalWidth * 0.5f);
            // Baselines are computed once here and reused on every draw; they have to be
            // recomputed whenever the cell size or paints change.
            baselines[0] = PaintUtils.getBaselineY(solidRect[0], numberPaint);
            baselines[1] = PaintUtils.getBaselineY(solidRect[1], numberPaint);
            baselines[2] = PaintUtils.getBaselineY(solidRect[2], numberPaint);
            baselines[3] = PaintUtils.getBaselineY(inputRect[0], inputPaint);
            baselines[4] = PaintUtils.getBaselineY(inputRect[1], inputPaint);
            baselines[5] = PaintUtils.getBaselineY(inputRect[2], inputPaint);
            newGame();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }
            // All board coordinates start at the padded origin, so drawing is shifted by the
            // padding, just as touches are shifted back in onTouchEvent.
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // The connecting lines are drawn first so the boxes and circles drawn after them cover
            // the line ends.
            canvas.drawLine(inputRect[0].centerX(), inputRect[0].centerY(), inputRect[1].centerX(), inputRect[1].centerY(), linePaint);
            canvas.drawLine(inputRect[1].centerX(), inputRect[1].centerY(), inputRect[2].centerX(), inputRect[2].centerY(), linePaint);
            canvas.drawLine(inputRect[2].centerX(), inputRect[2].centerY(), inputRect[0].centerX(), inputRect[0].centerY(), linePaint);
            for (int i = 0; i < solidRect.length; i++) {
                // The stroke is drawn before the fill, so the fill covers the stroke's inner half
                // and only the outer border shows.
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(solidNumbers[i]), solidRect[i].centerX(), baselines[i], numberPaint);
            }
            for (int i = 0; i < inputRect.length; i++) {
                // The selected circle gets an orange outline and a pale yellow fill in place of
                // the black and white ones.
                if (currentSelected == i) {
                    canvas.drawCircle(inputRect[i].centerX(),
                            inputRect[i].centerY(),
                            inputRect[i].width() / 2,
                            selectInputStrokePaint);
                    canvas.drawCircle(inputRect[i].centerX(),
                            inputRect[i].centerY(),
                            inputRect[i].width() / 2,
                            selectInputFillPaint);
                } else {
                    canvas.drawCircle(inputRect[i].centerX(),
                            inputRect[i].centerY(),
                            inputRect[i].width() / 2,
                            thickLinePaint);
                    canvas.drawCircle(inputRect[i].centerX(),
                            inputRect[i].centerY(),
                            inputRect[i].width() / 2,
                            fillPaint);
                }
                if (inputNumbers[i] != -1) {
                    canvas.drawText(
                            String.valueOf(inputNumbers[i]),
                            inputRect[i].centerX(),
                            baselines[i + 3],
                            inputPaint);
                }
            }
            // The bounds of drawableGood are set each frame by the win animation; it is drawn only
            // while that animation is running.
            if (showGood) {
                drawableGood.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch outside every circle sets the selection to -1, so tapping empty space
                // deselects and stops keypad input.
                currentSelected = findRect(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                invalidate();
            }
            // Returning true keeps the view getting the rest of the gesture, including ACTION_UP.
            return true;
        }

        /**
         * Tests only the circles' square bounds, in board coordinates with padding already
         * removed; the first hit wins and -1 means none.
         */
        private int findRect(float x, float y) {
            for (int i = 0; i < inputRect.length; i++) {
                if (inputRect[i].contains(x, y)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Appends digit n to the selected circle's value; values reach at most two digits, because
         * one more press on a value of 10 or more empties the circle.
         */
        public void input(int n) {
            if (currentSelected == -1) {
                return;
            }
            // e.g. empty -1 then 4 gives 0*10+4 = 4; then 7 gives 47; a third press on 47 resets
            // it to -1.
            if (inputNumbers[currentSelected] < 10) {
                if (inputNumbers[currentSelected] == -1) {
                    inputNumbers[currentSelected] = 0;
                } else if (inputNumbers[currentSelected] == 0 && n == 0) {
                    return;
                }
                inputNumbers[currentSelected] = inputNumbers[currentSelected] * 10 + n;
                // The win is checked only after a digit is added, not when a circle is cleared.
                if (isWin()) {
                    showWinDialog();
                }
            } else {
                inputNumbers[currentSelected] = -1;
            }
            invalidate();
        }

        public void clear() {
            if (currentSelected == -1) {
                return;
            }
            inputNumbers[currentSelected] = -1;
            invalidate();
        }

        /**
         * Makes a new puzzle and empties all circles. Setting initialized here is what turns on
         * full drawing after the first init().
         */
        public void newGame() {
            inputNumbers = new int[]{-1, -1, -1};
            solidNumbers = genData();
            showGood = false;
            setEnabled(true);
            initialized = true;
            currentSelected = -1;
            invalidate();
        }

        /**
         * Passes when the circles solve every box, e.g. sums {7, 5, 6} need circles 3, 4 and 2,
         * since 3+4=7, 3+2=5 and 4+2=6.
         */
        private boolean isWin() {
            if (inputNumbers[0] + inputNumbers[1] != solidNumbers[0]) {
                return false;
            }
            if (inputNumbers[0] + inputNumbers[2] != solidNumbers[1]) {
                return false;
            }
            if (inputNumbers[1] + inputNumbers[2] != solidNumbers[2]) {
                return false;
            }
            return true;
        }

        /**
         * Each level sets a starting range for b and an upper bound max. c and d are then drawn
         * through MathUtils with bounds that shrink by the values already chosen, and any
         * exception starts the draw again.
         */
        private int[] genData() {
            try {
                // 随机生成三个未知数，打乱顺序后返回它们两两之和作为已知数
                int a, b, c, d;
                int max = 10;
                if (currentLevel == 0) {
                    b = new Random().nextInt(5) + 1;
                    max = 10;
                } else if (currentLevel == 1) {
                    b = new Random().nextInt(10) + 1;
                    max = 20;
                } else if (currentLevel == 2) {
                    b = new Random().nextInt(25) + 1;
                    max = 50;
                } else if (currentLevel == 3) {
                    b = new Random().nextInt(50) + 1;
                    max = 100;
                } else {
                    b = new Random().nextInt(0) + 1;
                }
                c = MathUtils.randomNumber(1, max - b, 1)[0];
                d = MathUtils.randomNumber(
                        MathUtils.genNubmers(1, max - Math.max(b, c), new int[]{b, c}),
                        1)[0];
                int[] sets = {b, c, d};
                // Shuffling changes which hidden value lands in which circle, so the largest value
                // is not always in the same place.
                MathUtils.shuffle(sets);
                a = sets[0];
                b = sets[1];
                c = sets[2];
                // e.g. shuffled sets {3, 4, 2} give sums {7, 5, 6}, matching the box order that
                // isWin checks.
                return new int[]{a + b, a + c, b + c};
            } catch (Exception e) {
                return genData();
            }
        }

        /**
         * Renders a blank board with new random sums and no entries, at the view's current size;
         * it uses the rects and paints from init(), so it is valid only after init() has run.
         */
        public Bitmap getBoardBitmap() {
            int[] numbers = genData();
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(inputRect[0].centerX(), inputRect[0].centerY(), inputRect[1].centerX(), inputRect[1].centerY(), linePaint);
            canvas.drawLine(inputRect[1].centerX(), inputRect[1].centerY(), inputRect[2].centerX(), inputRect[2].centerY(), linePaint);
            canvas.drawLine(inputRect[2].centerX(), inputRect[2].centerY(), inputRect[0].centerX(), inputRect[0].centerY(), linePaint);
            for (int i = 0; i < solidRect.length; i++) {
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(numbers[i]), solidRect[i].centerX(), baselines[i], numberPaint);
            }
            for (RectF r :
                    inputRect) {
                canvas.drawCircle(r.centerX(),
                        r.centerY(),
                        r.width() / 2,
                        thickLinePaint);
                canvas.drawCircle(r.centerX(),
                        r.centerY(),
                        r.width() / 2,
                        fillPaint);
            }
            canvas.restore();
            return bitmap;
        }

        private void showWinDialog() {
            // Scales the check mark from 0.4 up to 1.4 and back to 1.2 of a cell width over one
            // second.
            ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1.4f, 1.2f);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                // s is half the icon's side, so the icon is 2s wide, centered on the board and
                // moved down one cell height.
                int s = (int) (value * solidRect[0].width());
                drawableGood.getBounds().set(
                        (int) board.centerX() - s,
                        (int) board.centerY() - s + (int) solidRect[0].height(),
                        (int) board.centerX() + s,
                        (int) board.centerY() + s + (int) solidRect[0].height());
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Starts the next puzzle only after the animation ends, so the check mark
                    // stays on screen for the full second.
                    newGame();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set on start so the first updated frame already shows the icon.
                    showGood = true;
                }
            });
            animator.start();
        }


    }
}

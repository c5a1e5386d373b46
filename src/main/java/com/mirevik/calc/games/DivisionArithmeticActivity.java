/*
 * Runs a division arithmagon puzzle: circles sit at the three corners of a triangle and a square
 * sits on each edge, and the player must fill the circles so that each square equals the quotient
 * of its two neighbouring circles. The activity inflates the layout, places a custom GameView
 * below the app bar with constraints, and routes the keypad, clear, reset and level buttons to
 * that view. The view sizes a 5×5 grid once it has been laid out, generates a puzzle, lets a touch
 * select a circle, builds that circle's number one digit at a time, and checks for a win after
 * each digit, playing an animation and then starting a new puzzle. The print action runs on a
 * worker thread, draws six freshly generated boards onto one page bitmap, saves it, and opens a
 * preview screen on the main thread. The currentLevel field is shared state: the view reads it for
 * the number range, the digit limit and the text size.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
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
import com.mirevik.calc.practice.databinding.ActivityMultiplicationArithmagonBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DivisionArithmeticActivity extends AdActivity {

    private static final String TAG = DivisionArithmeticActivity.class.getSimpleName();
    ActivityMultiplicationArithmagonBinding binding;
    GameView gameView;

    String[] levelNames;
    /**
     * Index into levelNames, 0 by default. GameView reads it live in input and genData, but it
     * reads it for text size only in init, so a level change takes full effect once init runs
     * again, as the level dialog does.
     */
    int currentLevel;

    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    String title;
    /**
     * Single worker thread for print, so building and saving the large page bitmap happens off the
     * main thread and queued print requests run one after another.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMultiplicationArithmagonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Labels for level indexes 0 and 1, which genData maps to the ranges 10..100 and
        // 100..1000.
        levelNames = new String[]{"10 ~ 100", "100 ~ 1000",};
        executorService = Executors.newSingleThreadExecutor();

        title = getIntent().getStringExtra("name");
        // The title is also printed as the page heading, so it needs a value even when no "name"
        // extra is passed.
        if (title == null) title = "Division Arithmetic";
        setToolbarTitle(title);

        gameView = new GameView(this);
        // ConstraintSet works with view ids, so the view built in code must have an id before the
        // constraints below can refer to it.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraint = new ConstraintSet();
        constraint.clone(binding.constraintLayout);
        constraint.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        constraint.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        constraint.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        // Width and height are both match-constraint, so the ratio "1.2" sets the height from the
        // available width (width / height = 1.2).
        constraint.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraint.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraint.setDimensionRatio(gameView.getId(), "1.2");

        constraint.connect(binding.groupInput.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        // The padding is removed from the board size in init and added back as a canvas
        // translation when drawing and as an offset when touching, which keeps the grid inset.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        constraint.applyTo(binding.constraintLayout);
        // Both snapshots are taken after applyTo, so they already include the game view's
        // placement, and reset can restore the layout without losing it. The two sets are created
        // as field initialisers, so they exist before onCreate runs.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(v -> showLevelDialog());
        // Each button carries its own digit, and GameView.input adds that digit to the circle that
        // is currently selected.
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
        binding.tvTip.setText(R.string.division_arithmagon_info);
        // Clear empties only the selected circle, while reset drops every entry and generates a
        // new puzzle at the current level.
        binding.btnClear.setOnClickListener(v -> gameView.clear());
        binding.btnReset.setOnClickListener(v -> gameView.newGame());

        binding.ivClose.setOnClickListener(v -> switchTip());

        // Posting defers init until after layout. Before layout getWidth and getHeight are 0, and
        // init derives every rect from them.
        gameView.post(() -> gameView.init());

    }

    @Override
    protected void onDestroy() {
        // shutdown lets a print that is already running or queued finish, but it refuses any new
        // submission.
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        // Only the print item is handled in onOptionsItemSelected, and the level is picked through
        // btnLevel.
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            // Returns at once, because the page is rendered and saved on the worker thread.
            executorService.submit(this::print);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Draws a fixed 1800×2750 pixel page with absolute coordinates: a heading, the tip text, a 2×3
     * grid of new puzzles and a footer. RGB_565 has no alpha, so white is painted first to give a
     * blank page.
     */
    private void print() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80f);
        RectF headRect = new RectF(0, 0, 1400, 150);
        // This centres the text vertically in the 150px strip. For example, font metrics with top
        // -80 and bottom 20 give (0 + 150 - (-60)) / 2 = 105.
        float baseline = (headRect.top + headRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
        canvas.save();
        // The 1400px strip shifted 200px right leaves a 200px margin on both sides of the 1800px
        // page.
        canvas.translate(200, 100);
        canvas.drawText(title, headRect.centerX(), baseline, textPaint);
        canvas.restore();

        // One TextPaint is reused for every section, so each section must set its size and
        // alignment before it draws.
        textPaint.setTextSize(37.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(200, 300);

        // StaticLayout wraps the tip text to the 1400px column width, and it draws at the
        // translated origin.
        StaticLayout staticLayout = new StaticLayout(getString(R.string.division_arithmagon_info), textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        staticLayout.draw(canvas);

        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);

        // The boards form 3 rows and 2 columns starting at (200, 500), spaced 800px across and
        // 700px down. Each is 600px wide, so the columns span 200..800 and 1000..1600.
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 2; x++) {
                canvas.save();
                canvas.translate(x * 800, y * 700);
                // Each call generates a different puzzle, so the six boards differ from one
                // another. The call reuses the view's size and rects, so it only works after init
                // has run.
                Bitmap board = gameView.getBoardBitmap();
                Drawable drawable = new BitmapDrawable(getResources(), board);
                // The height keeps the board's aspect ratio, and multiplying before dividing keeps
                // integer precision. For example, a 900×750 board gives 750*600/900 = 500, so the
                // last row ends near 2400, above the footer line at 2650.
                drawable.setBounds(0, 0, 600, board.getHeight() * 600 / board.getWidth());
                drawable.draw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();

        //draw print logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The 100×100 logo fills the strip below the dashed line, down to the page bottom at 2750.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(25f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // MessageFormat puts the app name into the placeholder in the intro string.
        String format = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(format, 350, 2675, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, 2675, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality value of 100 has no effect on the saved image.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        // print runs on the worker thread, so the activity start and its transition are posted to
        // the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    /**
     * false while the tip is shown. switchTip flips it after each change.
     */
    private boolean hideTip = false;
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    /**
     * The icon shows what the next tap will do: a close icon while the tip is visible, and a down
     * arrow once it is hidden.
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
        // Tying the tip's bottom to the app bar's bottom and dropping its top constraint slides
        // the tip up into the app bar area. Repeating the connect on later taps gives the same
        // result.
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Reapplies the snapshot taken in onCreate, which undoes every change made by apply.
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    private void showLevelDialog() {
        // The list opens with the current level checked. Choosing a level reruns init, which
        // rebuilds the text paints for that level and starts a new puzzle.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevel, (d, which) -> {
                    currentLevel = which;
                    gameView.init();
                    d.dismiss();
                })
                .create();
        dialog.show();
    }


    /**
     * Key listener that sends one fixed digit to the game view.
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

    /**
     * Custom view that draws the puzzle on a 5×5 cell grid inside its padding, and holds the
     * entries, the selection, the answers and the win animation.
     */
    class GameView extends View {

        public GameView(Context context) {
            super(context);
        }

        TextPaint numberPaint;
        TextPaint inputPaint;
        RectF board;
        Paint thickLinePaint;
        Paint linePaint;
        Paint fillPaint;
        Paint selectInputFillPaint;
        Paint selectInputStrokePaint;

        /**
         * Circle cells: 0 is top centre, 1 is bottom left and 2 is bottom right. Square cells: 0
         * is the left edge (circles 0 and 1), 1 is the right edge (circles 0 and 2) and 2 is the
         * bottom edge (circles 1 and 2), which matches the pairs that isWin checks.
         */
        RectF[] inputRect = new RectF[3];
        RectF[] solidRect = new RectF[3];
        /**
         * Slots 0..2 are square baselines measured with inputPaint, and slots 3..5 are circle
         * baselines measured with numberPaint, so circle i uses baselines[i + 3].
         */
        float[] baselines = new float[6];
        /**
         * -1 means no circle is selected, and while it is, input and clear do nothing.
         */
        int currentSelected = -1;
        /**
         * -1 marks an empty circle, and onDraw leaves an empty circle blank.
         */
        int[] inputNumbers = new int[3];
        int[] solidNumbers = new int[3];

        Drawable drawableGood;
        boolean showGood = false;

        /**
         * Correct circle values filled in by genData. They are drawn in place of the entries while
         * showAnswer is set.
         */
        int[] multiplications = new int[3];
        boolean showAnswer = false;

        public void init() {
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp4);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            selectInputFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            selectInputStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dp4);
            // The board lives in padded content space with its origin at 0,0, and drawing
            // translates by the padding so that the rects line up.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // One cell is a fifth of each side. For a 500×400 board the cells are 100×80, circle 0
            // sits at (200,0), circle 1 at (0,320) and circle 2 at (400,320).
            float width = board.width() / 5f;
            float height = board.height() / 5f;
            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);

            RectF baseRect = new RectF(0, 0, width, height);
            solidRect[0] = new RectF(baseRect);
            solidRect[1] = new RectF(baseRect);
            solidRect[2] = new RectF(baseRect);
            inputRect[0] = new RectF(baseRect);
            inputRect[1] = new RectF(baseRect);
            inputRect[2] = new RectF(baseRect);
            inputRect[0].offsetTo(2 * width, 0);
            inputRect[1].offsetTo(0, 4 * height);
            inputRect[2].offsetTo(4 * width, 4 * height);
            // Each square is centred on the middle of a triangle edge. For example, square 0's
            // centre (1.5w, 2.5h) lies halfway between circle 0's centre (2.5w, 0.5h) and circle
            // 1's centre (0.5w, 4.5h).
            solidRect[0].offsetTo(width, 2 * height);
            solidRect[1].offsetTo(3 * width, 2 * height);
            solidRect[2].offsetTo(2 * width, 4 * height);
            // Circle text shrinks as answers get longer: half a cell width at level 0 for two
            // digits, and 0.4 at level 1 for three digits.
            if (currentLevel == 0) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * 0.5f);
            } else if (currentLevel == 1) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * .4f);
            } else if (currentLevel == 2) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * .3f);
            } else if (currentLevel == 3) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * .3f);
            } else if (currentLevel == 4) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * .3f);
            }
            inputPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, width * 0.5f);

            baselines[0] = PaintUtils.getBaselineY(solidRect[0], inputPaint);
            baselines[1] = PaintUtils.getBaselineY(solidRect[1], inputPaint);
            baselines[2] = PaintUtils.getBaselineY(solidRect[2], inputPaint);
            baselines[3] = PaintUtils.getBaselineY(inputRect[0], numberPaint);
            baselines[4] = PaintUtils.getBaselineY(inputRect[1], numberPaint);
            baselines[5] = PaintUtils.getBaselineY(inputRect[2], numberPaint);

            // newGame runs last so that every paint and rect exists before it marks the view
            // initialized and asks for a redraw.
            newGame();
        }

        /**
         * Stays false until the first newGame, and until then onDraw paints only the background,
         * because the rects are still null.
         */
        private boolean initialized = false;

        /**
         * Lines are drawn first so that the square and circle fills paint over the parts of the
         * lines inside them. Each shape is stroked and then filled, so the fill also covers the
         * inner half of its border.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(inputRect[0].centerX(), inputRect[0].centerY(), inputRect[1].centerX(), inputRect[1].centerY(), linePaint);
            canvas.drawLine(inputRect[1].centerX(), inputRect[1].centerY(), inputRect[2].centerX(), inputRect[2].centerY(), linePaint);
            canvas.drawLine(inputRect[2].centerX(), inputRect[2].centerY(), inputRect[0].centerX(), inputRect[0].centerY(), linePaint);
            for (int i = 0; i < solidRect.length; i++) {
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(solidNumbers[i]), solidRect[i].centerX(), baselines[i], inputPaint);
            }
            for (int i = 0; i < inputRect.length; i++) {
                // The selected circle gets an orange border and a pale fill.
                if (currentSelected == i) {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, selectInputStrokePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, selectInputFillPaint);
                } else {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, thickLinePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, fillPaint);
                }
                // showAnswer takes priority over the player's entries.
                if (showAnswer) {
                    canvas.drawText(String.valueOf(multiplications[i]), inputRect[i].centerX(), baselines[i + 3], numberPaint);
                } else if (inputNumbers[i] != -1) {
                    canvas.drawText(String.valueOf(inputNumbers[i]), inputRect[i].centerX(), baselines[i + 3], numberPaint);
                }
            }
            if (showGood) {
                // The bounds come from the win animator and are in board space, which matches the
                // current translation.
                drawableGood.draw(canvas);
            }
            canvas.restore();
        }

        /**
         * Overridden so that the ACTION_UP in onTouchEvent reports a click for accessibility.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Touch points are moved into board space. A touch that misses every circle
                // returns -1 and clears the selection.
                currentSelected = findRect(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                invalidate();
            }
            // Returning true for every event keeps the ACTION_UP coming after the ACTION_DOWN.
            return true;
        }

        /**
         * Tests the circle's square bounding rect, so a touch in a corner just outside the drawn
         * circle still selects it.
         */
        private int findRect(float x, float y) {
            for (int i = 0; i < inputRect.length; i++) {
                if (inputRect[i].contains(x, y)) return i;
            }
            return -1;
        }

        /**
         * Appends digits in decimal, so entering 4 and then 7 gives 4*10 + 7 = 47.
         */
        public void input(int number) {
            int maxLen = 1;
            // The limit matches the answer size: every answer is at most j*(i*j), so level 0
            // answers stay below 100 and level 1 answers below 1000.
            if (currentLevel == 0) maxLen = 2;
            else if (currentLevel == 1) maxLen = 3;
            if (currentSelected != -1) {
                if (MathUtils.getNumLength(inputNumbers[currentSelected]) < maxLen) {
                    if (inputNumbers[currentSelected] == -1) {
                        // A leading 0 is dropped, which leaves an empty circle at -1.
                        if (number == 0) return;
                        inputNumbers[currentSelected] = 0;
                    }
                    inputNumbers[currentSelected] *= 10;
                    inputNumbers[currentSelected] += number;
                    // The win check runs after every digit, so the digit that completes a correct
                    // set starts the animation.
                    if (isWin()) {
                        showWinDialog();
                    }
                } else {
                    // Once a circle holds the maximum number of digits, one more key empties it
                    // instead of appending.
                    inputNumbers[currentSelected] = -1;
                }
                invalidate();
            }
        }

        public void clear() {
            if (currentSelected == -1) return;
            inputNumbers[currentSelected] = -1;
            invalidate();
        }

        public void newGame() {
            // Fresh arrays with -1 in each slot mark all three circles as empty.
            this.inputNumbers = new int[]{-1, -1, -1};
            // genData writes the answers into multiplications and returns the square values.
            this.solidNumbers = genData(multiplications);
            showGood = false;
            showAnswer = false;
            // Also clears the answer and win display, drops the selection and enables drawing
            // beyond the background.
            setEnabled(true);
            initialized = true;
            currentSelected = -1;
            invalidate();
        }

        /**
         * A win means each square equals the larger of its two adjacent circles divided by the
         * smaller, with no remainder. An untouched circle holds -1, which gives a negative or
         * mismatched quotient and so blocks a win. A circle left at 0 is impossible because input
         * never lets 0 be the first digit, so the divisor can never be 0.
         */
        private boolean isWin() {
            if (!isQuotient(inputNumbers[0], inputNumbers[1], solidNumbers[0])) return false;
            if (!isQuotient(inputNumbers[0], inputNumbers[2], solidNumbers[1])) return false;
            if (!isQuotient(inputNumbers[1], inputNumbers[2], solidNumbers[2])) return false;
            return true;
        }

        /** The larger circle divided by the smaller gives the square, with no remainder. */
        private boolean isQuotient(int a, int b, int square) {
            // The argument order doesn't matter. For example, a=5 and b=50 give 50 % 5 = 0 and 50
            // / 5 = 10.
            int max = Math.max(a, b);
            int min = Math.min(a, b);
            return max % min == 0 && max / min == square;
        }

        /**
         * Builds the puzzle by picking a triple {i, j, i*j} with 1 <= i <= j <= 9 whose product
         * j*(i*j) lies strictly between min and max. For example, i=2 and j=5 give {2, 5, 10}, and
         * 5*10 = 50 fits level 0 (10..100). The three values are shuffled and returned as the
         * divisors shown in the squares. Circle answers whose pairwise quotients match the squares
         * are stored in the given array, so the answer set and the shown divisors always come from
         * the same triple.
         */
        private int[] genData(int[] multiplications) {
            List<int[]> list = new ArrayList<>();
            int min, max, start;
            // Any level other than 0 or 1 falls back to the range 1..10.
            if (currentLevel == 0) {
                min = 10;
                max = 100;
                start = 1;
            } else if (currentLevel == 1) {
                min = 100;
                max = 1000;
                // Starting i at 3 leaves out triples with small factors at level 1.
                start = 3;
            } else {
                min = 1;
                max = 10;
                start = 1;
            }
            for (int i = start; i < 10; i++) {
                for (int j = i; j < 10; j++) {
                    int ij = i * j;
                    // ij2 equals i*j*j, the largest circle value the triple can produce. With i <=
                    // j it is at least i*i*j, so bounding ij2 bounds every answer whichever order
                    // the squares end up in.
                    int ij2 = j * ij;
                    if (ij2 < max && ij2 > min)
                        list.add(new int[]{i, j, ij});
                }
            }

            // nextInt throws on an empty list, but each of the three ranges yields at least one
            // triple. At level 1, for example, i=3 and j=6 give 6*18 = 108.
            int[] ints = list.get(new Random().nextInt(list.size()));
            MathUtils.shuffle(ints);
            // Circle k sits between the two squares that touch its edges. Circle 0 (top) meets
            // squares 0 and 1, circle 1 (bottom left) meets squares 0 and 2, and circle 2 (bottom
            // right) meets squares 1 and 2. The circle away from the largest square gets the product
            // of its two squares; the other two circles divide or multiply it by the square between
            // them and it, so every square equals the quotient of its two neighbouring circles.
            int m = ints[0] >= ints[1] && ints[0] >= ints[2] ? 0 : ints[1] >= ints[2] ? 1 : 2;
            int c = 2 - m;
            int e1 = c == 0 ? 1 : 0;
            int e2 = c == 2 ? 1 : 2;
            // For example, ints {10, 2, 5} give m=0, c=2, e1=0 and e2=1. Then circle 2 = 2*5 = 10,
            // circle 0 = 10/2 = 5 and circle 1 = 10*5 = 50, and the quotients 50/5 = 10, 10/5 = 2
            // and 50/10 = 5 match squares 0, 1 and 2.
            multiplications[c] = ints[e1 + c - 1] * ints[e2 + c - 1];
            multiplications[e1] = multiplications[c] / ints[e1 + c - 1];
            multiplications[e2] = multiplications[c] * ints[e2 + c - 1];
            return ints;
        }

        /**
         * This generates a fresh puzzle for each printed board and does not disturb what is shown
         * on screen, as its answers go to an array of their own.
         */
        public Bitmap getBoardBitmap() {
            // The answers land in a throwaway array, so the on-screen multiplications stay
            // unchanged.
            int[] ints = genData(new int[3]);
            // The bitmap is the size of the view, so the same rect coordinates and padding apply.
            // The circles are drawn empty and unselected, with no entries in them.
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
                canvas.drawText(String.valueOf(ints[i]), solidRect[i].centerX(), baselines[i], inputPaint);
            }
            for (RectF rectF : inputRect) {
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2f, thickLinePaint);
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2f, fillPaint);
            }
            canvas.restore();
            return bitmap;
        }

        /**
         * Each call flips between showing the stored answers and showing the player's entries.
         */
        public void showAnswers() {
            showAnswer = !showAnswer;
            invalidate();
        }

        private void showWinDialog() {
            // The scale keyframes are in cell widths: the mark grows from 0.4 to 1.4 and settles
            // at 1.2 over one second.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.4f, 1.2f);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                // length is the half-side of the mark. For example, a 100px cell at 1.2 gives 120,
                // a 240px square centred one cell height below the board centre.
                int length = (int) ((float) animation.getAnimatedValue() * solidRect[0].width());
                // The drawable's own bounds rect is changed in place, and onDraw reads that rect
                // when it draws the mark.
                drawableGood.getBounds().set((int) board.centerX() - length, (int) board.centerY() - length + (int) solidRect[0].height(),
                        (int) board.centerX() + length, (int) board.centerY() + length + (int) solidRect[0].height());
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set at start so that the first update frame is already drawn.
                    showGood = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the animation ends the solved puzzle is replaced and the mark is hidden
                    // again.
                    newGame();
                }
            });
            valueAnimator.start();
        }
    }
}

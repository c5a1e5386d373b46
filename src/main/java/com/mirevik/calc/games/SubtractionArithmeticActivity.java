/*
 * Runs a subtraction arithmagon puzzle. Three hidden numbers sit at the corners of a triangle, and
 * each edge box shows the absolute difference of the two corners it joins. The player fills the
 * corners by tapping a circle and pressing the digit buttons. The activity owns the layout,
 * buttons, level dialog, tip panel and print job, and passes each button press to the inner
 * GameView, which holds the puzzle state, draws it and checks for a win after every digit.
 * GameView.init sizes everything from the view's measured size, so it must run after layout:
 * onCreate posts it, and choosing a level calls it again. Printing runs on a single background
 * thread, draws six boards onto a page bitmap, saves it, and then returns to the main thread to
 * open the print preview.
 */
package com.mirevik.calc.games;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SubtractionArithmeticActivity extends AdActivity {

    private static final String TAG = "SubtractionArithmeticActivity";

    /**
     * Comes from the "name" intent extra, with a fixed label as fallback; it is used both as the
     * toolbar title and as the printed page heading.
     */
    String title;
    GameView gameView;
    /**
     * apply() edits this snapshot to move the tip up; it is cloned only after the game view's
     * constraints are in place.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    /**
     * An unedited snapshot of the same layout, which reset() reapplies to bring the tip back.
     */
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * True while the tip is collapsed; switchTip picks which constraint set to apply from this
     * flag and then flips it.
     */
    private boolean hideTip = false;
    /**
     * Pixel sizes resolved in onCreate; GameView.init reads dp2 and dp4 for stroke widths, so
     * these must be set before it runs.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    /**
     * The index matches currentLevel, and genData maps levels 0..3 to upper bounds 10, 20, 50 and
     * 100.
     */
    String[] levelNames;
    /**
     * Starts at 0; it drives the number range in genData, the text size in init and the digit
     * limit in input.
     */
    int currentLevel;
    /**
     * A single worker thread, so print jobs run one at a time and off the main thread.
     */
    private ExecutorService executorService;

    ActivityAdditionArithmagonBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdditionArithmagonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        levelNames = new String[]{"0 ~ 10", "0 ~ 20", "0 ~ 50", "0 ~ 100"};

        executorService = Executors.newSingleThreadExecutor();
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Subtraction Arithmetic";
        setToolbarTitle(title);

        // The view is built in code and given a resource id so the ConstraintSet below can refer
        // to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Pins the game view under the app bar with 16dp side margins, lets its width follow the
        // parent and derives its height from the 1.2 width-to-height ratio, then hangs the input
        // group beneath it.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.setDimensionRatio(gameView.getId(), "1.2");
        cs.connect(binding.groupInput.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        cs.applyTo(binding.constraintLayout);

        gameView.setPadding(dp16, dp16, dp16, dp16);

        // Both snapshots are taken after the game view's constraints are applied, so reset()
        // restores this layout and not the inflated one.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(v -> {
            showLevelDialog();
        });

        binding.tvTip.setText(R.string.subtraction_arithmagon_info);

        binding.btnAnswer.setVisibility(View.VISIBLE);
        binding.btnAnswer.setOnClickListener(v -> gameView.showAnswers());

        // Each listener carries its own digit; GameView.input ignores the press while no circle is
        // selected.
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
        // Deals a new puzzle at the same level and keeps the paints and rects that init built.
        binding.btnReset.setOnClickListener(v -> gameView.newGame());
        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });

        // post defers init until the view has been laid out, so getWidth and getHeight are no
        // longer zero.
        gameView.post(() -> gameView.init());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops a queued print job and interrupts one that is running once the screen
        // is gone.
        executorService.shutdownNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_print) {
            // Rendering and saving the page is heavy work, so it goes to the worker thread instead
            // of blocking the UI.
            executorService.submit(this::print);
        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        // The page is 1800x2750 px and everything below is laid out in units of 50 px, so the page
        // is 36 units wide and 55 units tall; each board is drawn 2 grids (600 px) wide.
        Bitmap printBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        int unit = 50, grid = 300;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unit);

        // 画标题区域
        textPaint.setTextSize(1.6f * unit);
        // The rect is 28 units (1400 px) wide and is shifted 4 units right, so it covers x
        // 200..1600 and centres the title on the 900 px midline. The baseline puts the middle of
        // the font's top..bottom range at the rect's vertical centre, 75 px down.
        RectF rect = new RectF(0, 0, 28 * unit, grid / 2);
        float baselineY = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
        canvas.save();
        canvas.translate(4 * unit, 2 * unit);
        canvas.drawText(title, rect.centerX(), baselineY, textPaint);
        canvas.restore();

        // Game Tip 介绍
        textPaint.setTextSize(.75f * unit);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(4 * unit, 6 * unit);
        // The tip text wraps within the same 28-unit column, starting 6 units (300 px) from the
        // top.
        StaticLayout tipLayout = new StaticLayout(getString(R.string.subtraction_arithmagon_info), textPaint, 28 * unit, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        tipLayout.draw(canvas);
        canvas.restore();

        // 画 2*3 的 题目
        canvas.save();
        canvas.translate(4 * unit, 10 * unit);
        for (int line = 0; line < 3; line++) {
            for (int col = 0; col < 2; col++) {
                canvas.save();
                // Columns step 2*grid + 4 units = 800 px, so the two boards cover x 200..800 and
                // 1000..1600. Rows step 14 units = 700 px, so after the 500 px offset the rows
                // start at y 500, 1200 and 1900.
                canvas.translate(col * (2 * grid + 4 * unit), line * (14 * unit));
                Bitmap b = gameView.getBoardBitmap();
                BitmapDrawable bd = new BitmapDrawable(getResources(), b);
                // The width is fixed at 600 px and the height keeps the bitmap's aspect ratio; for
                // a view 1.2 times as wide as it is tall, that gives 600/1.2 = 500 px, leaving 200
                // px between rows.
                bd.setBounds(0, 0, grid * 2, b.getHeight() * 2 * grid / b.getWidth());
                bd.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        // 画页脚
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer sits at 53 units (2650 px): a 100 px logo starting at x 150, a dashed rule
        // across the full 1800 px width, left-aligned text from 350 px, and right-aligned text
        // ending at 1600 px, all on baseline 2675 px.
        logo.setBounds(3 * unit, 53 * unit, 5 * unit, 55 * unit);
        logo.draw(canvas);
        canvas.drawLine(0, 53 * unit, 36 * unit, 53 * unit, paint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(0.5f * unit);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(text, 7 * unit, 53 * unit + unit / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 32 * unit, 53 * unit + unit / 2f, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The quality argument has no effect for PNG, which is lossless.
        Uri uri = shareUtils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);
        // Starting the preview activity and setting its transition belong on the main thread, so
        // the saved URI is passed back through a main-looper Handler.
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    /**
     * Collapses or restores the tip with an animated constraint change, and swaps the icon so it
     * shows the action the next tap will take.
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
        // Anchoring the tip's bottom to the app bar's bottom and dropping its top constraint moves
        // it up into line with the bar; beginDelayedTransition animates the move.
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    private void showLevelDialog() {
        // The current level is preselected. Picking one calls init rather than just newGame,
        // because the text size depends on the level and has to be rebuilt.
        new AlertDialog.Builder(this).setTitle(R.string.difficulty_dialog_title).setSingleChoiceItems(levelNames, currentLevel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentLevel = which;
                gameView.init();
                dialog.dismiss();
            }
        }).create().show();
    }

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
     * Draws one puzzle on a 5x5 grid of cells over the padded area and holds all its state: hidden
     * corner values in pickNumbers, edge differences in solidNumbers, and player entries in
     * inputNumbers, where -1 means empty.
     */
    class GameView extends View {

        Paint thickLinePaint;
        Paint linePaint;
        Paint fillPaint;
        Paint selectInputFillPaint;
        Paint selectInputStrokePaint;
        TextPaint inputPaint, numberPaint, sumPaint;

        /**
         * Indexes 0..2 hold the edge box baselines and indexes 3..5 the corner circle baselines,
         * in the same order as the rect arrays.
         */
        float[] baselines = new float[6];
        /**
         * Corner circles in order: top, bottom-left, bottom-right.
         */
        RectF[] inputRect = new RectF[3];
        RectF[] solidRect = new RectF[3];
        RectF board;
        /**
         * Set to -1 when no circle is selected; touch sets it, and input and clear read it.
         */
        int currentSelected = -1;
        int[] inputNumbers = new int[3];
        int[] solidNumbers = new int[3];
        /**
         * Stays false until the first newGame, so onDraw paints only white before init has built
         * the paints and rects.
         */
        private boolean initialized = false;
        Drawable drawableGood;
        boolean showGood = false;
        /**
         * The hidden answer; genData fills it in place through its picks argument.
         */
        int[] pickNumbers = new int[3];
        /**
         * When true, onDraw shows the hidden values in the circles instead of the player's
         * entries.
         */
        boolean showAnswer = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            Context context = getContext();

            thickLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(context, R.color.black), dp4);
            linePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(context, R.color.black), dp2);
            fillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(context, R.color.white));
            selectInputFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(context, R.color.white_yellow));
            selectInputStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(context, R.color.orange), dp4);

            // Board coordinates exclude the padding; onDraw and findRect shift by the padding to
            // match.
            float borderRectWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            float borderRectHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            board = new RectF(0, 0, borderRectWidth, borderRectHeight);

            // Each circle and each box takes exactly one cell.
            float gridWidth = board.width() / 5f;
            float gridHeight = board.height() / 5f;

            drawableGood = ContextCompat.getDrawable(context, R.drawable.ic_correct);


            RectF rect = new RectF(0, 0, gridWidth, gridHeight);
            solidRect[0] = new RectF(rect);
            solidRect[1] = new RectF(rect);
            solidRect[2] = new RectF(rect);
            inputRect[0] = new RectF(rect);
            inputRect[1] = new RectF(rect);
            inputRect[2] = new RectF(rect);
            // Corners sit at cells (2,0), (0,4) and (4,4). Each box sits at the midpoint of its
            // edge: (1,2) for top to bottom-left, (3,2) for top to bottom-right and (2,4) for the
            // bottom edge, which matches the pair order genData uses.
            inputRect[0].offsetTo(gridWidth * 2f, 0);
            inputRect[1].offsetTo(0, gridHeight * 4f);
            inputRect[2].offsetTo(gridWidth * 4f, gridHeight * 4f);
            solidRect[0].offsetTo(gridWidth * 1f, gridHeight * 2f);
            solidRect[1].offsetTo(gridWidth * 3f, gridHeight * 2f);
            solidRect[2].offsetTo(gridWidth * 2f, gridHeight * 4f);


            // Level 0 values have at most two digits, so they get half a cell; higher levels drop
            // to 0.4 of a cell so three digits fit.
            if (currentLevel == 0) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.5f);
            } else if (currentLevel == 1) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.4f);
            } else if (currentLevel == 2) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.4f);
            } else if (currentLevel == 3) {
                numberPaint = PaintUtils.createTextPaint(
                        ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.4f);
            }
            inputPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.5f);

            // 3个solid和3个输入数字
            baselines[0] = PaintUtils.getBaselineY(solidRect[0], numberPaint);
            baselines[1] = PaintUtils.getBaselineY(solidRect[1], numberPaint);
            baselines[2] = PaintUtils.getBaselineY(solidRect[2], numberPaint);
            baselines[3] = PaintUtils.getBaselineY(inputRect[0], numberPaint);
            baselines[4] = PaintUtils.getBaselineY(inputRect[1], numberPaint);
            baselines[5] = PaintUtils.getBaselineY(inputRect[2], numberPaint);

            sumPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(context, R.color.black), Paint.Align.CENTER, gridWidth * 0.4f);

            // Ending with newGame means a single init call both lays out the board and starts a
            // puzzle.
            newGame();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The white fill comes before the initialized check, so a view that has not been set
            // up still shows a blank board.
            canvas.drawColor(Color.WHITE);
            if (!initialized) return;
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // The triangle lines are drawn first so the circles and boxes cover their ends and
            // midpoints.
            canvas.drawLine(inputRect[0].centerX(), inputRect[0].centerY(), inputRect[1].centerX(), inputRect[1].centerY(), linePaint);
            canvas.drawLine(inputRect[1].centerX(), inputRect[1].centerY(), inputRect[2].centerX(), inputRect[2].centerY(), linePaint);
            canvas.drawLine(inputRect[2].centerX(), inputRect[2].centerY(), inputRect[0].centerX(), inputRect[0].centerY(), linePaint);
            for (int i = 0; i < solidRect.length; i++) {
                // Stroke first, then fill on the same rect: the fill hides the inner half of the
                // border and the triangle line running through the box.
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(solidNumbers[i]), solidRect[i].centerX(), baselines[i], numberPaint);
            }
            for (int i = 0; i < inputRect.length; i++) {
                if (currentSelected == i) {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2, selectInputStrokePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2, selectInputFillPaint);
                } else {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2, thickLinePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2, fillPaint);
                }
                // Answer mode shows the hidden values without changing inputNumbers, so entries
                // come back when it is toggled off.
                if (showAnswer) {
                    canvas.drawText(String.valueOf(pickNumbers[i]), inputRect[i].centerX(), baselines[i + 3], numberPaint);
                } else if (inputNumbers[i] != -1) {
                    canvas.drawText(String.valueOf(inputNumbers[i]), inputRect[i].centerX(), baselines[i + 3], numberPaint);
                }
            }
            // The sum of the hidden values is always shown as a clue. It is centred on x = one
            // cell width, on the top circle's baseline, left of the top corner.
            canvas.drawText("Σ = " + (pickNumbers[0] + pickNumbers[1] + pickNumbers[2]), inputRect[0].width(), baselines[3], sumPaint);
            if (showGood) {
                // The tick's bounds are set only by the win animator's update listener.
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
            // Down selects the circle under the finger, or deselects with -1 when the touch lands
            // elsewhere. Up reports a click for accessibility. Returning true keeps the rest of
            // the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentSelected = findRect(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                invalidate();
            }
            return true;
        }

        /**
         * Expects padded-board coordinates and returns the first circle whose square cell contains
         * the point.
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
         * Appends a digit to the selected entry. Level 0 allows two digits and levels 1 to 3 allow
         * three. For example, pressing 1 then 2 turns -1 into 1 and then 12.
         */
        public void input(int number) {
            int maxINputNumberLength = 1;
            if (currentLevel == 0) {
                maxINputNumberLength = 2;
            } else if (currentLevel == 1 || currentLevel == 2 || currentLevel == 3) {
                maxINputNumberLength = 3;
            }
            if (currentSelected != -1) {
                // Compares the entry's digit count, as reported by MathUtils.getNumLength, against
                // the level's limit.
                final boolean couldInput = MathUtils.getNumLength(inputNumbers[currentSelected]) < maxINputNumberLength;
                if (couldInput) {
                    // An empty entry accepts only a non-zero first digit, so no entry ever starts
                    // with 0; it is then seeded to 0 so the append below works.
                    if (inputNumbers[currentSelected] == -1) {
                        if (number == 0) {
                            // 第一个数字不能为0
                            return;
                        }
                        inputNumbers[currentSelected] = 0;
                    }
                    inputNumbers[currentSelected] = inputNumbers[currentSelected] * 10 + number;
                    if (isWin()) {
                        showWinDialog();
                    }
                } else {
                    // A digit pressed on a full entry empties it, so the next press starts a new
                    // number.
                    inputNumbers[currentSelected] = -1;
                }
                invalidate();
            }
        }

        /**
         * Empties only the selected entry; it does nothing when no circle is selected.
         */
        public void clear() {
            if (currentSelected != -1) {
                inputNumbers[currentSelected] = -1;
                invalidate();
            }
        }

        /**
         * Deals a new puzzle at the current level, empties the entries, hides the answers and the
         * tick, re-enables the view and marks it ready to draw.
         */
        public void newGame() {
            inputNumbers = new int[]{-1, -1, -1};
            solidNumbers = genData(pickNumbers);
            showGood = false;
            showAnswer = false;
            setEnabled(true);
            initialized = true;
            currentSelected = -1;
            invalidate();
        }

        /**
         * Differences alone allow any shift of all three values. With picks 7, 3, 9, the entries
         * 8, 4, 10 give the same differences 4, 2, 6 but sum to 22 instead of 19, so the sum check
         * rejects them. Empty entries hold -1 and take part in the arithmetic.
         */
        private boolean isWin() {
            // 检查答案，成功时返回true
            if (Math.max(inputNumbers[0], inputNumbers[1]) - Math.min(inputNumbers[0], inputNumbers[1]) != solidNumbers[0]) {
                return false;
            }
            if (Math.max(inputNumbers[0], inputNumbers[2]) - Math.min(inputNumbers[0], inputNumbers[2]) != solidNumbers[1]) {
                return false;
            }
            if (pickNumbers[0] + pickNumbers[1] + pickNumbers[2] != inputNumbers[0] + inputNumbers[1] + inputNumbers[2]) {
                return false;
            }
            if (Math.max(inputNumbers[1], inputNumbers[2]) - Math.min(inputNumbers[1], inputNumbers[2]) != solidNumbers[2]) {
                return false;
            }
            return true;
        }

        /**
         * Takes three numbers from MathUtils.randomNumber bounded by the level's max, shuffles
         * them and copies them into picks. It returns the absolute differences in edge order:
         * corners 0–1, then 0–2, then 1–2. For example, picks 7, 3, 9 give 4, 2, 6.
         */
        private int[] genData(int[] picks) {
            int max = 10;
            if (currentLevel == 0) {
                max = 10;
            } else if (currentLevel == 1) {
                max = 20;
            } else if (currentLevel == 2) {
                max = 50;
            } else if (currentLevel == 3) {
                max = 100;
            }
            // This local array hides the field of the same name; results reach the caller only
            // through picks and the return value.
            int[] pickNumbers = MathUtils.randomNumber(1, max, 3);

            MathUtils.shuffle(pickNumbers);
            System.arraycopy(pickNumbers, 0, picks, 0, 3);
            int[] result = new int[3];
            result[0] = Math.max(pickNumbers[0], pickNumbers[1]) - Math.min(pickNumbers[0], pickNumbers[1]);
            result[1] = Math.max(pickNumbers[0], pickNumbers[2]) - Math.min(pickNumbers[0], pickNumbers[2]);
            result[2] = Math.max(pickNumbers[1], pickNumbers[2]) - Math.min(pickNumbers[1], pickNumbers[2]);
            return result;
        }

        public Bitmap getBoardBitmap() {
            // generate a printable board without touching the current game's answers
            // Each call deals a new random puzzle, so the six boards on a printed page differ from
            // each other and from the live game.
            int[] shares = genData(new int[3]);
            // The bitmap is the same size as the view, so the shared rects, paints and baselines
            // map one-to-one; init must have run before this is called.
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
                canvas.drawText(String.valueOf(shares[i]), solidRect[i].centerX(), baselines[i], numberPaint);
            }
            // Circles are left empty on the printed sheet for the solver to fill in.
            for (RectF rectF : inputRect) {
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, thickLinePaint);
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, fillPaint);
            }
            canvas.restore();
            return bitmap;
        }

        private void showWinDialog() {
            // The scale goes 0.4 → 1.4 → 1.2 over one second. Because size is a half-width, the
            // tick grows to 2.8 cells wide, settles at 2.4, and is centred one cell below the
            // board's centre.
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.4f, 1.4f, 1.2f);
            scaleAnimator.setDuration(1000);
            scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimator.addUpdateListener(animation -> {
                int size = (int) (solidRect[0].width() * ((float) animation.getAnimatedValue()));
                drawableGood.getBounds().set((int) board.centerX() - size, (int) board.centerY() - size + (int) solidRect[0].height(), (int) board.centerX() + size, (int) board.centerY() + size + (int) solidRect[0].height());
                invalidate();
            });
            scaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The tick becomes visible only once the animation starts, after the update
                    // listener has sized its bounds.
                    showGood = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the tick finishes, a new puzzle is dealt, which also sets showGood back
                    // to false.
                    newGame();
                }
            });
            scaleAnimator.start();
        }

        /**
         * A toggle, so the same button both shows and hides the answers.
         */
        public void showAnswers() {
            showAnswer = !showAnswer;
            invalidate();
        }
    }


}

/*
 * Runs a multiplication triangle puzzle: three circles are joined by lines, and a square on each
 * line shows the product of the two circles it joins, while the player types the hidden circle
 * values on a digit keypad. The activity lays out a custom GameView with constraints and wires up
 * the keypad, the level dialog, the tip toggle and the print menu. GameView holds the puzzle
 * state, draws it, handles touch selection and checks for a win. GameView.init must run after
 * layout, because it sizes the board from the view's width and height; it then calls newGame,
 * which draws new products for currentLevel. Printing runs on a background thread, renders six
 * fresh boards onto a page bitmap, saves it and opens a preview activity on the main thread.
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
import com.mirevik.calc.practice.databinding.ActivityMultiplicationArithmagonBinding;

import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiplicationArithmeticActivity extends AdActivity {
    ActivityMultiplicationArithmagonBinding binding;
    private static final String TAG = MultiplicationArithmeticActivity.class.getSimpleName();
    GameView gameView;
    String title;
    /**
     * Both sets are cloned in onCreate after the game view constraints are applied;
     * applyConstraintSet is edited to pull the tip up, while resetConstraintSet keeps the starting
     * layout that reset restores.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * False while the tip is shown; switchTip flips it after choosing which set to apply.
     */
    private boolean hideTip = false;
    /**
     * Index into levelNames, 0 to 4; it picks the number range in genData and the product text
     * size in init, and starts at 0, the 9 x 9 level.
     */
    int currentLevel;
    int dp1, dp2, dp4, dp8, dp16, dp32;
    String[] levelNames;
    /**
     * Single worker thread for print, so page renders run one at a time off the main thread; it is
     * shut down in onDestroy.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultiplicationArithmagonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Position i here is the level index i that genData and init test, so the order must match
        // those branches.
        levelNames = new String[]{ "9 x 9", "19 x 19", "N0 x N", getString(R.string.prime), "99 x 99" };
        executorService = Executors.newSingleThreadExecutor();
        title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent has no name extra; the same title
        // is drawn on the printed page.
        title = null != title ? title : "Multiplication Arithmetic";
        setToolbarTitle(title);
        gameView = new GameView(this);
        // ConstraintSet addresses views by id, so the view needs one before the constraints below
        // can target it.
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
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With width and height both match-constraint, the ratio 1.2 makes the board 1.2 times as
        // wide as it is tall, for example 960 px wide gives 800 px tall.
        set.setDimensionRatio(gameView.getId(), "1.2");
        // Moves the keypad group so it sits below the board.
        set.connect(binding.groupInput.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        set.applyTo(binding.constraintLayout);

        // Cloned only after set.applyTo, so both sets already hold the game view's constraints.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog();
            }
        });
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
        binding.ivClose.setOnClickListener(v -> { switchTip(); });
        // Deferred with post so init runs after the first layout pass; before that, getWidth and
        // getHeight are zero and every cell rectangle would be empty.
        gameView.post(() -> gameView.init());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from accepting new print tasks; a print already submitted still runs
        // to the end.
        executorService.shutdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        // The level and refresh items are hidden; the level is chosen through btnLevel and a new
        // puzzle is started through btnReset.
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_print) {
            // Rendering and saving the large page bitmap happens on the executor instead of the
            // main thread.
            executorService.submit(this::print);
        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        // Fixed 1800 by 2750 page; every position below is in these pixels, with a 200 px left
        // margin and a 1400 px content width.
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // 1. Draw Title
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
        TextPaint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF src = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in src: the font top is negative and the bottom positive, so
        // subtracting their sum from top plus bottom and halving places the glyphs midway in the
        // 150 px band.
        float baseline = (src.top + src.bottom - (paint.getFontMetrics().bottom + paint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 100);
        canvas.drawText(title, src.centerX(), baseline, paint);
        canvas.restore();

        // draw intro
        paint.setTextSize(50 * 0.75f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(200, 300);
        // Wraps the intro text to the 1400 px content width, starting 300 px down the page.
        StaticLayout staticLayout = new StaticLayout(getString(R.string.multiplication_arithmagon_info), paint, 1400, Layout.Alignment.ALIGN_NORMAL,
                1f, 1f, false);
        staticLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 500);
        // Three rows by two columns of boards: after both translations, the columns start at x 200
        // and 1000 and the rows at y 500, 1200 and 1900.
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 2; j ++) {
                canvas.save();
                canvas.translate(j * 800, i * 700);
                // Each call generates a new random puzzle, so the six printed boards differ from
                // one another, and the puzzle on screen is left unchanged.
                Bitmap bitmapBoard = gameView.getBoardBitmap();
                BitmapDrawable boardDrawable = new BitmapDrawable(getResources(), bitmapBoard);
                // Keeps the view's aspect ratio at 600 px wide; with the 1.2 ratio a board is
                // about 500 px tall, which leaves roughly 200 px before the next row.
                boardDrawable.setBounds(0, 0, 600, 600 * bitmapBoard.getHeight() / bitmapBoard.getWidth());
                boardDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        // draw logo
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Footer band: the logo fills a 100 px square just below the dashed line at y 2650.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        paint.setTextScaleX(1.0f);
        paint.setTextSize(50 * 0.5f);
        paint.setTextAlign(Paint.Align.LEFT);
        String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // The baseline sits half of the nominal 50 px text size below the dashed line.
        canvas.drawText(text, 350, 2650 + (50 / 2f) , paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        text = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(text, 1600, 2650 + (50 / 2f) , paint);
        // The page is saved as a PNG, and the returned Uri is passed to the preview screen.
        Uri uri = new ShareUtils().saveImage(this,bitmap, Bitmap.CompressFormat.PNG, 100);
        // Starting the activity and its transition is posted back to the main looper, because this
        // method runs on the executor thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(MultiplicationArithmeticActivity.this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    private void switchTip() {
        // When the tip is hidden, restore the starting layout and show the close icon; when it is
        // shown, slide it away and show the down arrow.
        if(hideTip) {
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
        // Anchors the tip's bottom to the app bar's bottom and drops its top constraint, so the
        // tip moves up to end at the app bar's bottom edge; beginDelayedTransition animates the
        // move.
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // init is rerun, not just newGame, because the product text size depends
                        // on the level.
                        currentLevel = which;
                        gameView.init();
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }

    /**
     * Each keypad button holds its own digit and passes it to GameView.input.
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

    class GameView extends View {

        /**
         * Three answer circles in board coordinates, with (0,0) at the top left inside the
         * padding: 0 is top middle, 1 bottom left and 2 bottom right.
         */
        RectF[] inputRect = new RectF[3];
        /**
         * Product squares, each centred midway between two circles: 0 between circles 0 and 1, 1
         * between circles 0 and 2, and 2 between circles 1 and 2, matching the products that
         * genData and isWin use.
         */
        RectF[] solidRect = new RectF[3];
        /**
         * Text baselines: entries 0 to 2 are for the squares and 3 to 5 for circles 0 to 2.
         */
        float[] baselines = new float[6];
        Paint linePaint, thickLinePaint, fillPaint, selectInputStrokePaint, selectInputFillPaint;
        /**
         * Index of the circle being edited, or -1 when none is selected.
         */
        int currentSelected = -1;
        TextPaint inputPaint, numberPaint;
        /**
         * Typed value for each circle, where -1 means empty.
         */
        int[] inputNumbers = new int[3];
        /**
         * The three products shown in the squares.
         */
        int[] solidNumbers = new int[3];
        /**
         * Stays false until newGame runs, so before init onDraw paints only the white background.
         */
        private boolean initialized = false;
        RectF board;
        Drawable drawableGood;
        /**
         * Set while the win animation runs; newGame clears it.
         */
        boolean showGood = false;
        public GameView(Context context) {
            super(context);
        }

        public void init() {
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp4);;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white)) ;
            selectInputFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow)) ;
            selectInputStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dp4);;
            // The board covers the content area; for example, a 960 by 800 view with padding of 40
            // gives an 880 by 720 board.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // The board is split into a 5 by 5 grid, and each shape takes one cell.
            float cellWidth = board.width() / 5f;
            float cellHeight = board.height() / 5f;

            drawableGood =  ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            RectF cellRect = new RectF(0,0, cellWidth, cellHeight);
            solidRect[0] = new RectF(cellRect);
            solidRect[1] = new RectF(cellRect);
            solidRect[2] = new RectF(cellRect);
            inputRect[0] = new RectF(cellRect);
            inputRect[1] = new RectF(cellRect);
            inputRect[2] = new RectF(cellRect);
            // With 100 px cells, circle 0 spans x 200 to 300 on the top row, circle 1 takes the
            // bottom-left cell and circle 2 the bottom-right cell.
            inputRect[0].offsetTo(2 * cellWidth, 0);
            inputRect[1].offsetTo(0, 4 *cellHeight);
            inputRect[2].offsetTo(4 * cellWidth, 4 * cellHeight);

            // Square 0 is centred at (1.5, 2.5) cells, the midpoint of circle 0 at (2.5, 0.5) and
            // circle 1 at (0.5, 4.5); the other two squares follow the same rule.
            solidRect[0].offsetTo(1 * cellWidth, 2 * cellHeight);
            solidRect[1].offsetTo(3 * cellWidth, 2 * cellHeight);
            solidRect[2].offsetTo(2 * cellWidth, 4 * cellHeight);

            // Product text shrinks as the levels allow longer products: half the cell width at
            // level 0, 0.4 at level 1 and 0.3 at levels 2 to 4.
            if(currentLevel == 0) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
            } else if(currentLevel == 1) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.4f);
            } else if(currentLevel == 2) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.3f);
            } else if(currentLevel == 3) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.3f);
            } else if(currentLevel == 4) {
                numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.3f);
            }
            inputPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
            baselines[0] = PaintUtils.getBaselineY(solidRect[0], numberPaint);
            baselines[1] = PaintUtils.getBaselineY(solidRect[1], numberPaint);
            baselines[2] = PaintUtils.getBaselineY(solidRect[2], numberPaint);
            // The input baselines use inputPaint, the paint the input digits are drawn with,
            // which is larger than numberPaint at every level but 0.
            baselines[3] = PaintUtils.getBaselineY(inputRect[0], inputPaint);
            baselines[4] = PaintUtils.getBaselineY(inputRect[1], inputPaint);
            baselines[5] = PaintUtils.getBaselineY(inputRect[2], inputPaint);
            // Starts a puzzle once every rectangle, paint and baseline is ready.
            newGame();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The background is painted before the initialized check, so the view stays blank
            // white until init has run.
            canvas.drawColor(Color.WHITE);
            if(!initialized) return;
            canvas.save();
            // Shapes are stored without padding, so the canvas is shifted by the padding first.
            canvas.translate(getPaddingStart(), getPaddingTop());
            // The triangle of lines is drawn first, so the shapes painted afterwards are drawn
            // over it.
            canvas.drawLine(inputRect[0].centerX(), inputRect[0].centerY(), inputRect[1].centerX(), inputRect[1].centerY(), linePaint);
            canvas.drawLine(inputRect[1].centerX(), inputRect[1].centerY(), inputRect[2].centerX(), inputRect[2].centerY(), linePaint);
            canvas.drawLine(inputRect[2].centerX(), inputRect[2].centerY(), inputRect[0].centerX(), inputRect[0].centerY(), linePaint);
            for(int i = 0; i < solidRect.length; i++){
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(solidNumbers[i]), solidRect[i].centerX(), baselines[i], numberPaint);
            }
            for(int i = 0; i < inputRect.length; i++) {
                // The selected circle uses the highlight stroke and fill; the others use the thick
                // black stroke and the white fill.
                if(currentSelected == i) {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, selectInputStrokePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, selectInputFillPaint);
                } else {
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, thickLinePaint);
                    canvas.drawCircle(inputRect[i].centerX(), inputRect[i].centerY(), inputRect[i].width() / 2f, fillPaint);
                }
                int number = inputNumbers[i];
                // Empty circles, with value -1, show no text.
                if(number != -1) {
                    canvas.drawText(String.valueOf(number), inputRect[i].centerX(), baselines[i + 3], inputPaint);
                }
            }
            if(showGood) {
                // The bounds come from the win animator, and the drawable is drawn in the same
                // padded coordinates as the board.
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
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Touch coordinates include the padding, so it is removed to match the board-space
                // rectangles; a touch outside every circle gives -1, which clears the selection.
                currentSelected = findRect(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                invalidate();
            }
            // Returning true for every event keeps the ACTION_UP arriving after the ACTION_DOWN.
            return true;
        }

        private int findRect(float x, float y){
            for(int i = 0; i < inputRect.length; i++) {
                if(inputRect[i].contains(x, y)) return i;
            }
            return -1;
        }

        /**
         * Builds a value of at most two digits. From empty, 0 is ignored, then 1 gives 1 and 2
         * gives 12; another press on a value of 10 or more empties the circle and discards that
         * digit. Nothing happens when no circle is selected.
         */
        public void input(int number) {
            if(currentSelected != -1) {
                if(inputNumbers[currentSelected] >= 10) {
                    inputNumbers[currentSelected] = -1;
                } else {
                    if(inputNumbers[currentSelected] == -1) {
                        if(number == 0) return;
                        inputNumbers[currentSelected] = 0;
                    }
                    inputNumbers[currentSelected] = inputNumbers[currentSelected] * 10 + number;
                    // The win check runs after every accepted digit.
                    if(isWin()) {
                        showWinDialog();
                    }
                }
                invalidate();
            }
        }

        public void clear() {
            // Clears only the selected circle; with no selection, nothing changes.
            if(currentSelected != -1) {
                inputNumbers[currentSelected] = -1;
                invalidate();
            }
        }

        public void newGame() {
            // Fresh arrays are used so every circle starts empty.
            inputNumbers = new int[]{-1, -1, -1};
            solidNumbers = genData();
            showGood = false;
            setEnabled(true);
            initialized = true;
            currentSelected = -1;
            invalidate();
        }

        /**
         * Each square must equal the product of the two circles on its line: circles 0 and 1 for
         * square 0, circles 0 and 2 for square 1, and circles 1 and 2 for square 2.
         */
        private boolean isWin() {
            if(inputNumbers[0] * inputNumbers[1] != solidNumbers[0]) return false;
            if(inputNumbers[0] * inputNumbers[2] != solidNumbers[1]) return false;
            return inputNumbers[1] * inputNumbers[2] == solidNumbers[2];
        }

        /**
         * Picks three values from the level's range with MathUtils.randomNumber and returns their
         * pairwise products; for example, 3, 4 and 5 give 12, 15 and 20, so typing 3, 4 and 5 into
         * circles 0, 1 and 2 wins.
         */
        private int[] genData() {

            // base range
            int[] data = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            if(currentLevel == 0) {
                data = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            } else if(currentLevel == 1) {
                data = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
            } else if(currentLevel == 2) {
                // Level 2 uses 1 to 10 and the tens up to 90.
                data = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60, 70, 80, 90 };
            } else if(currentLevel == 3) {
                data = MathUtils.getAllPrime(0, 99);
            } else if(currentLevel == 4) {
                // Level 4 fills in the values 1 to 98.
                data = new int[98];
                for(int i = 0; i < data.length; i ++) {
                    data[i] = i + 1;
                }
            }

            int[] numbers = MathUtils.randomNumber(data,  3);
            return new int[] {numbers[0] * numbers[1],  numbers[0] * numbers[2], numbers[1] * numbers[2]};
        }

        /**
         * Draws a board with new products, empty circles and no selection highlight at the view's
         * current size; it reads the rectangles and paints set by init and leaves the on-screen
         * puzzle state untouched.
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
            for(int i = 0; i < solidRect.length; i++){
                canvas.drawRect(solidRect[i], thickLinePaint);
                canvas.drawRect(solidRect[i], fillPaint);
                canvas.drawText(String.valueOf(numbers[i]), solidRect[i].centerX(), baselines[i], numberPaint);

            }
            for(RectF rect : inputRect) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, thickLinePaint);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, fillPaint);
            }
            canvas.restore();
            return bitmap;
        }

        private void showWinDialog() {
            // The scale runs from 0.4 up to 1.4 and settles at 1.2 over one second.
            ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1.4f,1.2f);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Half the icon size is the animated scale times one cell width; with 100 px
                    // cells it grows from 40 to 140 and ends at 120, so the final icon is 240 px
                    // across.
                    int halfSize = (int) ((float) animation.getAnimatedValue() * solidRect[0].width());
                    // The icon is centred on the board horizontally and placed one cell height
                    // below the board's centre.
                    drawableGood.getBounds().set((int) board.centerX() - halfSize, (int) board.centerY() - halfSize + (int) solidRect[0].height(),
                            (int) board.centerX() + halfSize, (int) board.centerY() + halfSize + (int) solidRect[0].height());
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The icon becomes visible when the animation starts.
                    showGood = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the animation, the next puzzle starts, which also hides the icon and
                    // clears the typed values.
                    newGame();
                }
            });
            animator.start();
        }
    }

}

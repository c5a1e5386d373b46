/*
 * Runs an adding puzzle: a square grid of random digits 1 to 9 is framed by a border that holds
 * each row's and each column's sum, and some digits are hidden as holes that the player fills by
 * tapping. The activity lays out a square GameView and collects the board size and hole count from
 * an option dialog into shared fields (currentOption, hideSize), which GameView reads on every
 * newGame. It also toggles a tip panel with animated constraint changes. GameView builds the Cell
 * grid (genNumbers, then createData), draws it, hit-tests touches against holes and runs isWin
 * after each entry. Printing renders six freshly generated puzzles into a page bitmap on a
 * background thread, saves it and opens PrintTemplateActivity on the main thread.
 */
package com.mirevik.calc.games;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAddPuzzleBinding;
import com.mirevik.calc.practice.databinding.ActivityAddPuzzleOptionDialogBinding;

import java.text.MessageFormat;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddPuzzleActivity extends AdActivity {

    private static final String TAG = "AddPuzzleActivity";
    ActivityAddPuzzleBinding binding;
    GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onCreate; GameView uses dp2 to grow the board
     * outline and dp4 as a margin in printed board bitmaps.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * Labels for the level spinner; each position matches the same index in levels, so both arrays
     * must keep the same length and order.
     */
    String[] optionLevelNames = new String[]{"2x2", "3x3", "4x4", "5x5", "6x6", "7x7"};
    int[] levels = new int[]{2, 3, 4, 5, 6, 7};
    /**
     * Index into levels, not the grid size itself; the default 2 selects a 4x4 interior, which
     * becomes a 6x6 grid once the sum border is added.
     */
    int currentOption = 2;

    /**
     * Number of interior cells turned into holes by createData; only the option dialog's OK button
     * changes it, so the default applies to the starting 4x4 board, which has 16 interior cells.
     */
    int hideSize = 7;

    /**
     * Text choices for the hide-count spinner, rebuilt each time a level is picked in the option
     * dialog; OK parses the selected entry back into hideSize.
     */
    String[] hideOptions;

    /**
     * True while the tip panel is moved away; switchTip chooses its branch from the old value and
     * flips it afterwards.
     */
    private boolean hideTip = false;
    /**
     * Range of hole counts offered for the picked level: from the side length up to three quarters
     * of the interior cell count, truncated.
     */
    int minHideSize = 0;
    int maxHideSize = 0;

    /**
     * Single background thread used only by print, so page rendering and image saving stay off the
     * UI thread and repeated print requests run one after another.
     */
    private ExecutorService executorService;
    /**
     * Shown in the toolbar and as the printed page heading; it comes from the launching intent's
     * name extra, with a fixed fallback.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddPuzzleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        executorService = Executors.newSingleThreadExecutor();

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Adding Puzzle";
        }

        setToolbarTitle(title);

        // GameView is created in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Starts from the inflated layout's constraints and adds the game view below the app bar,
        // stretched between the parent's start and end with dp16 margins; the ratio of 1 keeps it
        // square, so its height follows its width.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);

        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // Pins the controls under the board so they move with it.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP,
                gameView.getId(), ConstraintSet.BOTTOM, dp16);

        // GameView subtracts this padding in createView, onDraw and onTouchEvent, so every cell
        // rect is in content coordinates.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.applyTo(binding.constraintLayout);

        // Both snapshots are taken after the game view constraints have been applied; reset
        // replays resetConstraintSet, so a snapshot taken earlier would drop the board's
        // placement.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(v -> showOptionDialog());
        // Reset starts a new random board with the current level and hide count.
        binding.btnReset.setOnClickListener(v -> gameView.newGame());

        binding.ivClose.setOnClickListener(v -> {
            switchTip();
        });

        // init is posted so that it runs after the view has been measured; createView divides
        // getWidth and getHeight by the grid size, and before layout those sizes are zero.
        gameView.post(() -> gameView.init());
    }

    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);

        // Level and refresh are hidden, so level choice and new boards go only through btnLevel
        // and btnReset.
        MenuItem option = menu.findItem(R.id.action_level);
        option.setVisible(false);

        MenuItem refresh = menu.findItem(R.id.action_refresh);
        refresh.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Print goes to the executor because it draws a large bitmap and writes it out through
        // ShareUtils; the event still falls through to the superclass.
        if (id == R.id.action_print) {

            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    print();
                }
            });

        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{
                8f, 8f, 8f
        }, 8f);

        float dashTextHeight = 50;
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, dashTextHeight * 1.6f);

        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in titleRect by placing the baseline at the rect's middle,
        // shifted by half the sum of the font's top (negative) and bottom metrics. The rect is
        // 1400 wide and translated to x 200, so the title is centred at x 900, the middle of the
        // page.
        float titleTextY = (titleRect.top + titleRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 100);
        canvas.drawText(title, titleRect.centerX(), titleTextY, titlePaint);
        canvas.restore();

        titlePaint.setTextSize(dashTextHeight * 0.75f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(200, 300);
        // StaticLayout wraps the tip to the same 1400 pixel width, starting at x 200, y 300.
        final StaticLayout mTextLayout = new StaticLayout(getString(R.string.adding_puzzle_tip), titlePaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        mTextLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        // Columns step 800 pixels and rows step 700 (a 600 pixel board plus a 100 gap). With the
        // outer offset, boards start at x 200 and 1000 and at y 500, 1200 and 1900, and the last
        // one ends at y 2500, above the footer line at 2650.
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j< 2; j++) {
                canvas.save();
                canvas.translate(800 * j, (600 + 100) * i);
                // Each call generates a new random puzzle through createData instead of copying
                // the on-screen one; the drawable bounds scale the bitmap to 600 by 600.
                Bitmap bmp = gameView.getBoardBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo takes the bottom 100 pixels from x 150 to 250, below the dashed footer line.
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);
        float dashLineY = 2650;
        canvas.drawLine(0, dashLineY, 1800, dashLineY, dashPaint);

        titlePaint.setTextScaleX(1f);
        titlePaint.setTextSize(dashTextHeight * 0.5f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        String tip = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        float textY = dashLineY + dashTextHeight / 2;
        canvas.drawText(tip, 350, textY, titlePaint);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, textY, titlePaint);

        ShareUtils shareUtils = new ShareUtils();

        // saveImage runs here on the executor thread, and the Uri it returns is passed to the
        // preview screen.
        Uri uri = shareUtils.saveImage(AddPuzzleActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Starting an activity and setting its transition are done on the main thread, hence the
        // post to the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddPuzzleActivity.this, PrintTemplateActivity.class);
                intent.putExtra("imageUri", uri);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

    }

    /**
     * When the panel is showing, apply moves it away and the icon becomes a down arrow to bring it
     * back; when it is hidden, the saved layout is restored and the close icon returns.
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

    /**
     * Pins tvTip's bottom to the app bar's bottom edge and drops its top constraint, so the panel
     * slides up to the app bar. beginDelayedTransition must come before applyTo, otherwise the
     * change jumps instead of animating. Repeating connect and clear on later calls gives the same
     * result.
     */
    private void apply() {
        Log.d(TAG, "constrainHeight ==> " + ConstraintSet.MATCH_CONSTRAINT);
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Replays the snapshot taken in onCreate, which puts tvTip back where the layout placed it;
     * the transition animates the move.
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * The game settings currentOption and hideSize change only on OK, which also starts a new
     * game; picking a level only rebuilds the hide-count choices.
     */
    public void showOptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.option);
        // This local binding shadows the activity's binding field, so inside the dialog code it
        // means the dialog layout.
        ActivityAddPuzzleOptionDialogBinding binding = ActivityAddPuzzleOptionDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        AlertDialog alertDialog = builder.create();

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionLevelNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spnLevel.setAdapter(adapter1);

        binding.spnLevel.setSelection(0);
        binding.spnLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes levels directly because its labels come from
                // optionLevelNames in the same order.
                int level = levels[position];
                minHideSize = level;
                // Example: level 5 gives a minimum of 5 and a maximum of (int) 18.75 = 18, so 14
                // choices from 5 to 18; level 2 gives only 2 and 3.
                maxHideSize = (int) (level * level * 0.75f);
                hideOptions = new String[maxHideSize - minHideSize + 1];
                for (int i = 0; i < hideOptions.length; i++) {
                    hideOptions[i] = String.valueOf(minHideSize + i);
                }
                ArrayAdapter adapter = new ArrayAdapter<>(AddPuzzleActivity.this, android.R.layout.simple_spinner_item, hideOptions);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spnHideSize.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.btnOk.setOnClickListener(v -> {
            alertDialog.dismiss();
            synchronized (gameView) {
            currentOption = binding.spnLevel.getSelectedItemPosition();
            // hideOptions holds the list for the level last picked in the spinner, so the selected
            // position maps straight to a count, which is parsed back to an int.
            hideSize = Integer.parseInt(hideOptions[binding.spnHideSize.getSelectedItemPosition()]);
            // Both fields are set before newGame because createData reads levels[currentOption]
            // and hideSize.
            gameView.newGame();
            }
        });

        // Preselects the current level; the listener is already registered, so the hide-count list
        // is filled for this level when the spinner reports its selection.
        binding.spnLevel.setSelection(currentOption);

        alertDialog.show();
    }

    /**
     * Try again starts a new board, which also re-enables touch on GameView; exit closes the
     * activity.
     */
    public void showWinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.complete).setMessage(R.string.txt_win);

        builder.setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameView.newGame();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.exit, (dialog, which) -> {
            dialog.dismiss();
            finish();
        }).create().show();
    }

    /**
     * Owns the Cell grid and all paints. init creates the fixed paints once and starts the first
     * game. newGame must call createView before createData, because createData places cells using
     * cellWidth and cellHeight and takes text baselines from the text paints that createView
     * makes.
     */
    class GameView extends View {

        /**
         * Grid of (level + 2) by (level + 2) cells: the corners are empty, the outer ring holds
         * sums, and the interior holds digits or holes.
         */
        private Cell[][] cells;


        Paint boardFillPaint;
        Paint boradStrokePaint;

        Paint cellEmptyPaint;
        Paint cellAroundSumFillPaint;
        Paint cellSolidNumberFillPaint;

        Paint cellHoleFillPaint;
        Paint cellStrokePaint;

        TextPaint cellAroundSumTextPaint;
        TextPaint cellAroundSumCorrectTextPaint;
        TextPaint cellAroundSumIncorrectTextPaint;
        TextPaint cellSolidTextPaint;

        Paint cardFillPaint;
        Paint cardStrokePaint;
        TextPaint cardTextTextPaint;

        /**
         * Outline rect in content coordinates, grown by dp2 on every side around the cell area.
         */
        private RectF board;
        private float cellWidth;
        private float cellHeight;


        /**
         * Hole hit by the last ACTION_DOWN; the digit dialog writes into it.
         */
        Cell selectCell;

        /**
         * Stays false until the first newGame, so before then onDraw paints only the white
         * background.
         */
        private boolean initialized = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Creates the colour paints, which do not depend on size, then starts a game; onCreate
         * posts this call so the view already has its size.
         */
        public void init() {
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            boradStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            cellEmptyPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cellAroundSumFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            cellHoleFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            cellSolidNumberFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));

            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_purple));
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));


            newGame();
        }

        /**
         * Sizes the board from the content area (view size minus padding) and splits it into level
         * + 2 columns and rows; for example, a 4x4 level on 600 content pixels gives 6 cells of
         * 100 pixels each. The text paints are rebuilt at half a cell's width so the digits scale
         * with the board.
         */
        public void createView() {
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom()
            );
            // A negative inset grows the rect by dp2 on each side, so the outline stroke sits just
            // outside the cells.
            board.inset(-dp2, -dp2);
            cellWidth = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f) / (levels[currentOption] + 2);
            cellHeight = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f) / (levels[currentOption] + 2);

            cardTextTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white), Paint.Align.CENTER, cellWidth * 0.5f);
            cardTextTextPaint.setFakeBoldText(true);

            cellSolidTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
            cellAroundSumIncorrectTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, cellWidth * 0.5f);
            cellAroundSumCorrectTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.green), Paint.Align.CENTER, cellWidth * 0.5f);
            cellAroundSumTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
        }

        /**
         * Builds a fresh grid from genNumbers. Each cell's rect is its slot shrunk by 10 percent
         * of a cell on every side, and its state follows its position. Interior cells are
         * collected as flat indices, and MathUtils.randomNumber chooses from them the cells that
         * become holes, using hideSize.
         */
        public Cell[][] createData() {
            int[][] allNumbers = genNumbers();
            Cell[][] data = new Cell[levels[currentOption] + 2][levels[currentOption] + 2];
            int[] solidIndex = new int[levels[currentOption] * levels[currentOption]];
            int solidIndexValue = 0;
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[i].length; j++) {
                    data[i][j] = new Cell();

                    // With 100 pixel cells, cell (1, 2) spans x 200 to 300 and y 100 to 200, which
                    // the inset narrows to 210 to 290 and 110 to 190.
                    RectF rectF = new RectF(cellWidth * j, cellHeight * i, cellWidth * (j + 1), cellHeight * (i + 1));
                    rectF.inset(cellWidth * 0.1f, cellHeight * 0.1f);
                    data[i][j].setRect(rectF);
                    data[i][j].setNumber(allNumbers[i][j]);

                    // The four corners have no row or column to sum, so they stay empty and are
                    // never drawn.
                    if ((i == 0 && j == 0) ||
                            (j == data[i].length - 1 && i == data.length - 1) ||
                            (j == data[i].length - 1 && i == 0) ||
                            (j == 0 && i == data.length - 1)) {
                        data[i][j].setState(Cell.STATE_EMPTY);
                    } else if (j == 0 || j == data[i].length - 1 || i == 0 || i == data.length - 1) {
                        data[i][j].setState(Cell.STATE_AROUND_SUM);
                        data[i][j].setBaseline(PaintUtils.getBaselineY(rectF, cellAroundSumTextPaint));
                    } else {
                        data[i][j].setState(Cell.STATE_SOLID_NUMBER);
                        // The flat index counts the full row length including the border: in a
                        // 6-wide grid, cell (1, 1) is 7 and cell (2, 3) is 15.
                        solidIndex[solidIndexValue] = data[i].length * i + j;
                        data[i][j].setBaseline(PaintUtils.getBaselineY(rectF, cellSolidTextPaint));
                        solidIndexValue++;
                    }
                }
            }

            // Each returned index is decoded by division and remainder by the row length. A hole
            // keeps its generated number, but isWin reads the player's input for holes, and its
            // baseline is recomputed for cardTextTextPaint, which draws hole digits.
            int[] hide = MathUtils.randomNumber(solidIndex, hideSize);
            for (int index : hide) {
                data[index / data[0].length][index % data[0].length].setState(Cell.STATE_HOLE);
                data[index / data[0].length][index % data[0].length].setBaseline(PaintUtils.getBaselineY(data[index / data[0].length][index % data[0].length].getRect(), cardTextTextPaint));
            }
            return data;
        }

        /**
         * Rebuilds sizes, data and selection for the current settings and re-enables touch, which
         * a win had disabled; invalidate triggers the redraw.
         */
        public synchronized void newGame() {
            createView();
            this.cells = createData();
            this.selectCell = null;
            initialized = true;
            setEnabled(true);
            invalidate();
        }

        /**
         * Fills a level-by-level array with random digits 1 to 9, then works on the array returned
         * by MathUtils.inset, which the loops treat as one cell larger on every side, with the
         * digits at indices 1 to level. A null result is returned unchanged.
         */
        private int[][] genNumbers() {
            int[][] result = new int[levels[currentOption]][levels[currentOption]];

            // One flat loop over all cells: division gives the first subscript and the remainder
            // gives the second.
            for (int i = 0; i < result.length * result[0].length; i++) {
                int row = i / result[0].length;
                int column = i % result[0].length;
                // nextInt(9) + 1 yields a digit from 1 to 9, using a new Random for every cell.
                result[row][column] = new Random().nextInt(9) + 1;
            }

            int[][] inset = MathUtils.inset(result, 1, 1);
            if (inset != null) {
                // For interior index i, the inner loop adds column i into top cell [0][i] and row
                // i into left cell [i][0], on top of whatever those cells held. The column sum is
                // then copied to the bottom row, while the row sum is added to the right column.
                // Example with a zero border and digits 3 5 / 4 1: the top row gets 7 and 6, the
                // left column 8 and 5, and the bottom and right edges repeat those values.
                for (int i = 1; i < levels[currentOption] + 1; i++) {
                    for (int j = 1; j < levels[currentOption] + 1; j++) {
                        inset[0][i] += inset[j][i];
                        inset[i][0] += inset[i][j];
                    }
                    inset[levels[currentOption] + 1][i] = inset[0][i];
                    inset[i][levels[currentOption] + 1] += inset[i][0];
                }
            }
            return inset;
        }

        /**
         * Cells are drawn after translating by the padding, because their rects are in content
         * coordinates. Holes are gray circles showing any entered digit, sum cells are yellow
         * boxes, and solid cells are white boxes with their digit.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawRect(board, boardFillPaint);
            canvas.drawRect(board, boradStrokePaint);

            for (Cell[] row : cells) {
                for (Cell cell : row) {
                    if (cell.getState() == Cell.STATE_HOLE) {
                        canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cell.getRect().width() * 0.5f, cellHoleFillPaint);
                        canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cell.getRect().width() * 0.5f, cellStrokePaint);
                        // Zero means no digit has been entered yet; the dialog stores only 1 to 9.
                        if (cell.getInput() != 0) {
                            canvas.drawText(String.valueOf(cell.getInput()), cell.getRect().centerX(), cell.getBaseline(), cardTextTextPaint);
                        }
                    } else if (cell.getState() == Cell.STATE_AROUND_SUM) {
                        canvas.drawRect(cell.getRect(), cellAroundSumFillPaint);
                        canvas.drawRect(cell.getRect(), cellStrokePaint);
                        canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellAroundSumTextPaint);
                    } else if (cell.getState() == Cell.STATE_SOLID_NUMBER) {
                        canvas.drawRect(cell.getRect(), cellSolidNumberFillPaint);
                        canvas.drawRect(cell.getRect(), cellStrokePaint);
                        canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellSolidTextPaint);
                    }
                }
            }

            canvas.restore();
        }

        /**
         * onTouchEvent calls this on ACTION_UP, so click listeners and accessibility services see
         * the tap.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Always returns true, so the view keeps receiving the rest of each gesture, and after a
         * win, when the view is disabled, every touch is swallowed. On ACTION_DOWN the point is
         * shifted into content coordinates, and if it falls inside a hole's rect the digit dialog
         * opens for that hole.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                selectCell = touchHole(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                if (selectCell != null) {
                    showInputDigitsDialog();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }

            return true;
        }

        /**
         * Stores the picked digit in selectCell, redraws and runs isWin; on a win, touch stays
         * disabled until newGame runs.
         */
        private void showInputDigitsDialog() {
            String[] digits = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
            new AlertDialog.Builder(getContext()).setItems(digits, (dialog, which) -> {
                selectCell.setInput(Integer.parseInt(digits[which]));
                dialog.dismiss();
                invalidate();
                if (isWin()) {
                    showWinDialog();
                    setEnabled(false);
                }
            }).create().show();
        }

        /**
         * Returns the first hole whose inset rect contains the point, or null if the point lands
         * on a number, in a gap between cells or off the board; the caller must already have
         * removed the padding.
         */
        private Cell touchHole(float x, float y) {
            for (Cell[] row : cells) {
                for (Cell cell : row) {
                    if (cell.getState() == Cell.STATE_HOLE && cell.getRect().contains(x, y)) {
                        return cell;
                    }
                }
            }
            return null;
        }

        /**
         * Checks interior row i and column i together. sumX adds row i, using input for holes and
         * number otherwise, and must equal the left sum [i][0]; sumY does the same down column i
         * against the top sum [0][i]. Any hole still at 0 returns false at once. For example, a
         * row holding 3 and a hole, with a left sum of 8, passes once 5 is entered.
         */
        public boolean isWin() {
            for (int i = 1; i < cells.length - 1; i++) {

                int sumX = 0;
                int sumY = 0;
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].state == Cell.STATE_HOLE) {
                        if (cells[i][j].getInput() == 0) {
                            return false;
                        } else {
                            sumX += cells[i][j].getInput();
                        }
                    } else {
                        sumX += cells[i][j].getNumber();
                    }

                    if (cells[j][i].state == Cell.STATE_HOLE) {
                        if (cells[j][i].getInput() == 0) {
                            return false;
                        } else {
                            sumY += cells[j][i].getInput();
                        }
                    } else {
                        sumY += cells[j][i].getNumber();
                    }
                }

                if (sumX != cells[i][0].getNumber()) {
                    return false;
                }

                if (sumY != cells[0][i].getNumber()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Draws a newly generated puzzle, not the on-screen cells, in outline only: the board
         * border, empty hole circles, sum boxes with their numbers, and solid digits without
         * boxes. The bitmap is the board size plus dp4, and the dp4 translate keeps the outline,
         * which starts at minus dp2, inside it. It reads board, cell sizes and paints, so
         * createView must already have run.
         */
        public synchronized Bitmap getBoardBitmap() {
            Cell[][] drawCells = createData();
            Bitmap bitmap = Bitmap.createBitmap((int) board.width() + dp4, (int) board.height() + dp4, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.translate(dp4, dp4);
            canvas.drawRect(board, boradStrokePaint);
            for (Cell[] row : drawCells) {
                for (Cell cell : row) {
                    if (cell.getState() == Cell.STATE_HOLE) {
                        canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cell.getRect().width() * 0.5f, cellStrokePaint);
                    } else if (cell.getState() == Cell.STATE_AROUND_SUM) {
                        canvas.drawRect(cell.getRect(), cellStrokePaint);
                        canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellAroundSumTextPaint);
                    } else if (cell.getState() == Cell.STATE_SOLID_NUMBER) {
                        canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellSolidTextPaint);
                    }
                }
            }
            return bitmap;
        }
    }

    /**
     * One grid slot: state decides how it is drawn and whether it takes input; number is the
     * generated digit or sum; input is the player's digit for a hole, 0 until set; baseline is the
     * text y for its paint; rect is its inset area in content coordinates.
     */
    class Cell {

        /**
         * STATE_EMPTY equals an int field's default, so a new Cell starts empty until createData
         * sets its state.
         */
        public static final int STATE_EMPTY = 0;
        public static final int STATE_SOLID_NUMBER = 1;

        public static final int STATE_AROUND_SUM = 2;


        public static final int STATE_HOLE = 3;

        private RectF rect;
        private int state;
        float baseline;

        private int number;
        private int input;

        public int getInput() {
            return input;
        }

        public void setInput(int input) {
            this.input = input;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rectF) {
            this.rect = rectF;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}

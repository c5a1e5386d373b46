/*
 * Runs a six-digit number-placement puzzle drawn as an isometric figure of rhombus cells. GameView
 * builds 48 cells and 24 six-cell groups, draws them, and turns touches and button presses into
 * selection, entry, duplicate highlighting and win detection. A difficulty change goes through the
 * view model's difficulty value, whose observer starts a DataTask; that task writes answers from a
 * seed and reveals a difficulty-dependent number of givens off the main thread while drawing is
 * paused. A PrintTask renders the title, tip and a snapshot of the board into a page image, then
 * opens a print template screen with that image's Uri.
 */
package com.mirevik.calc.practice.shudu.cube;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.LevelDialogFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeSuper1Activity extends AdActivity {

    private static final String TAG = CubeSuper1Activity.class.getSimpleName();
    GameView gameView;
    /**
     * Digit buttons looked up by resource name btn1..btn9; setBtnsEnable never enables more than
     * the first six.
     */
    Button[] btns = new Button[9];
    /**
     * Number of distinct digits in a solution; the solver tries 1..LEVEL, which matches the six
     * buttons setBtnsEnable can enable.
     */
    private static final int LEVEL = 6;
    private Button btnClear, btnMark, btnCheck;
    SudokuViewModel sudokuViewModel;
    private ViewGroup viewWait;
    /**
     * genRandomData maps EASY to 28 givens, MEDIUM to 16 and any other value (HARD) to 6.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private TextView tvTip;

    /**
     * Most recent generation task, kept so back press and onDestroy can cancel it while it is
     * RUNNING.
     */
    private DataTask dataTask;

    /**
     * Two areas per cube face; createArea appends each new cell to its Area and reads the Area's
     * lattice offset through getOffsetX and getOffsetY.
     */
    private Area[] topAreas = new Area[2];
    private Area[] leftAreas = new Area[2];
    private Area[] rightAreas = new Area[2];
    /**
     * Board height in cellSize units; the box outline spans y 0..18. widthA is 12 steps of
     * √3·cellSize, so the ratio is about 20.78/18 ≈ 1.155, used for the layout ratio, for fitting
     * cellSize and for scaling the printed board.
     */
    float heightA = 18;
    private float sqrt3 = (float) Math.sqrt(3);
    float widthA = 12 * sqrt3;
    /**
     * Toolbar title from the "name" extra, also drawn at the top of the printed page.
     */
    String title;
    private PrintTask printTask;

    /**
     * Applies enable to all nine buttons first, then forces 7, 8 and 9 off; reversing the order
     * would switch those three back on. btnMark is left alone.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button button : btns) {
            button.setEnabled(enable);
        }

        btns[8].setEnabled(false);
        btns[7].setEnabled(false);
        btns[6].setEnabled(false);
        btnClear.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The confirm action clears only player-entered numbers; buttons are re-enabled
            // because a win disables them.
            case R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            // The page is rendered on a worker thread; PrintTask.onPostExecute opens the print
            // screen.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Super Cube";
        }
        setToolbarTitle(title);

        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Stores the difficulty and regenerates. The early return is needed because cells only
        // exist after the posted init below; generating on an empty list would index cells that
        // don't exist.
        Observer<Integer> difficultObserver = integer -> {
            gameView.difficult = integer;
            if (gameView.cells.isEmpty()) {
                return;
            }
            gameView.genData();
        };
        sudokuViewModel.getDifficultData().observe(this, difficultObserver);
        tvTip = findViewById(R.id.tv_tip);

        tvTip.setText(R.string.sudoku_cube_super1_tip);
        // Each button gets a NumberClick carrying its digit, i+1, so btn3 enters 3.
        for (int i = 0; i < 9; i++) {
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // Hidden, so the mark listener below can't be reached by a tap and cells stay out of mark
        // mode.
        btnMark.setVisibility(View.INVISIBLE);
        btnCheck = findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });

        // GameView is added at child index 1 and constrained between the tip text and the
        // guideline. It has zero width and height (match constraints) plus the widthA/heightA
        // ratio, so the layout keeps the board's proportions.
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        set.applyTo(layout);

        // The wait overlay starts hidden and is raised above GameView, which was added after
        // inflation and would otherwise sit on top of it.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        layout.bringChildToFront(viewWait);

        // wait for onMeasure to complete;
        gameView.post(() -> {
            gameView.init();
            gameView.initCells();
            Integer difficult = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(difficult == null ? DIFFICULTY_EASY : difficult);
        });
    }

    /**
     * The chosen index is stored on the view and pushed into the difficulty value; the observer
     * then regenerates the puzzle.
     */
    private void showLevelDialog() {
        String[] list = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment dialogFragment = new LevelDialogFragment(list, difficult -> {
            gameView.difficult = difficult;
            sudokuViewModel.getDifficultData().setValue(difficult);
        });

        dialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * "Play again" sets the same difficulty value again, relying on the observer to generate a new
     * puzzle; the other button opens the level picker instead.
     */
    private void showWinDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (di, i) -> {
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    di.dismiss();
                }).setNegativeButton(R.string.difficulty, (di, i) -> {
                    showLevelDialog();
                    di.dismiss();
                }).setNeutralButton(R.string.cancel, (di, i) -> di.dismiss())
                .create();
        dialog.show();
    }

    /**
     * Runs on PrintTask's worker thread. It draws a fixed 1800×2750 page: the title band at y 200,
     * the wrapped tip at y 450, the board at y 700 and a 100 px footer band at the bottom. The
     * result is saved as a PNG.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas printCanvas = new Canvas(bitmap);
        printCanvas.drawColor(Color.WHITE);

        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF mainTitleRect = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in the 150 px band. Font metrics top is negative and bottom
        // positive; with top −84 and bottom 20 the baseline is (0 + 150 − (20 − 84)) / 2 = 107.
        float baseline = (mainTitleRect.top + mainTitleRect.bottom
                - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        printCanvas.save();
        printCanvas.translate(200, 200);
        printCanvas.drawText(title, mainTitleRect.centerX(), baseline, textPaint);
        printCanvas.restore();

        printCanvas.save();
        printCanvas.translate(200, 450);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String tip = getString(R.string.sudoku_cube_super1_tip);
        // Wraps the tip at 1400 px, the same width as the title band. The builder API is used from
        // API 23 and the older constructor below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, 1400).build();
            staticLayout.draw(printCanvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(tip, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            staticLayout.draw(printCanvas);
        }
        printCanvas.restore();

        printCanvas.save();
        printCanvas.translate(200, 700);
        // The board snapshot is stretched to 1400 px wide and 1400·18/(12√3) ≈ 1212 px high, which
        // keeps the board's aspect ratio. The snapshot includes the view's padding.
        Bitmap gameBitmap = gameView.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), gameBitmap);
        drawable.setBounds(0, 0, 1400, (int) (1400 * heightA / widthA));
        drawable.draw(printCanvas);
        printCanvas.restore();

        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills a 100×100 square at the left of the footer band, y 2650..2750.
        drawable1.setBounds(150, 2750 - 100, 250, 2750);
        drawable1.draw(printCanvas);

        printCanvas.drawLine(0, 2750 - 100, bitmap.getWidth(), 2750 - 100, dashLinePaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        printCanvas.drawText(printIntro, 350, 2750 - 100 + 50 / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        printCanvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1800 - 200, 2750 - 100 + 50 / 2f, textPaint);
        // The returned Uri comes from ShareUtils and is passed to PrintTemplateActivity as the
        // "imageUri" extra.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Cancels any task still RUNNING and hides the overlay those tasks showed, then finishes with
     * a slide-right animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        if (dataTask != null && dataTask.getStatus() != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Holds the activity weakly. genData clears initialled before execute, so onDraw and touch
     * selection ignore the shared cell list while this task rewrites it on the worker thread.
     */
    private static class DataTask extends AsyncTask<List<Cell>, Void, Void> {
        private WeakReference<CubeSuper1Activity> activityWeakReference;

        DataTask(CubeSuper1Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the overlay and disables input so no number can be entered during generation.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
            activityWeakReference.get().setBtnsEnable(false);
        }

        @Override
        protected Void doInBackground(List<Cell>... lists) {
            activityWeakReference.get().genRandomData(lists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CubeSuper1Activity activity = activityWeakReference.get();
            // Drawing and touch selection resume only once answers and givens are complete.
            activity.gameView.initialled = true;
            activity.setBtnsEnable(true);
            activity.viewWait.setVisibility(View.GONE);
            activity.gameView.postInvalidate();
        }

    }

    /**
     * Clears every cell's answer, entry, duplicate flag and editable state, loads answers from the
     * seed, then reveals givens. On MEDIUM, 16 indices come from randomNumber(0, 48, 16); each of
     * those cells shows its answer and becomes non-editable, so findToucheCell can't select it and
     * clearAllCellNumbers skips it.
     */
    private void genRandomData(List<Cell> cells) {
        for (Cell cell : cells) {
            cell.setGenNumber(0);
            cell.setNumber(0);
            cell.setDuplicate(false);
            cell.setEditor(true);
        }

        randomSeed(cells);
        int selectCount = 6;
        if (gameView.difficult == DIFFICULTY_EASY) {
            selectCount = 28;
        } else if (gameView.difficult == DIFFICULTY_MEDIUM) {
            selectCount = 16;
        }
        // The range 0..48 matches the 48 cells left after initCells removes six, so each value is
        // a list position.
        int[] rand = MathUtils.randomNumber(0, 48, selectCount);
        for (int i : rand) {
            cells.get(i).setNumber(cells.get(i).getGenNumber());
            cells.get(i).setEditor(false);
        }
    }

    /**
     * Copies seed values into answers by list position. Any cell past the seed's length keeps the
     * 0 set by genRandomData.
     */
    private void randomSeed(List<Cell> cells) {
        Data data = new Data();
        int[] seed = data.getRandomSeedNumbers1();
        for (int i = 0; i < seed.length; i++) {
            cells.get(i).setGenNumber(seed[i]);
        }
    }

    /**
     * Call counter for solveHelper, shared across recursion levels; execute resets it only when
     * the cutoff is hit.
     */
    int count = 0;

    /**
     * Fills the first LEVEL cells with a shuffle of 1..6, then backtracks the rest. When
     * solveHelper passes its cutoff it throws; all answers and the counter are wiped and a new
     * shuffle is tried. The loop exits only on a full solution, then prints the call count,
     * elapsed time and starting order.
     */
    private void execute(List<Cell> cells) {
        long time = System.currentTimeMillis();
        List<Integer> numbers = new ArrayList<>();
        do {
            numbers.clear();
            for (int i = 0; i < LEVEL; i++) {
                numbers.add(i + 1);
            }
            Collections.shuffle(numbers);
            for (int i = 0; i < LEVEL; i++) {
                cells.get(i).setGenNumber(numbers.get(i));
            }
            try {
                if (solveHelper(cells, 0, LEVEL)) {
                    break;
                }
            } catch (Exception e) {
                System.out.println("more than 5000，熔断，重排列");
                for (Cell cell : cells) {
                    cell.setGenNumber(0);
                }
                count = 0;
            }
        } while (true);

        System.out.println("\n算法递归次数：" + count);
        System.out.println("算法耗时：" + (System.currentTimeMillis() - time) + " 毫秒");
        System.out.println(numbers.toString());
    }

    /**
     * Depth-first fill in list order. Each empty cell tries 1..level, taking a digit only when
     * findNumber reports it is absent from every group the cell belongs to, then recurses to
     * index+1. With the post-increment, the call that finds count at 5001 throws, so at most 5001
     * calls run per attempt.
     */
    protected boolean solveHelper(List<Cell> cells, int index, int level) {
        if (count++ > 5000) {
            throw new RuntimeException();
        }
        if (index == cells.size()) {
            return true;
        }
        // Cells with a preset answer are skipped, so they are never overwritten or reset on
        // backtrack.
        if (cells.get(index).getGenNumber() != 0) {
            return solveHelper(cells, index + 1, level);
        } else {
            for (int i = 0; i < level; i++) {
                List<Group> possibleGroups = cells.get(index).getGroups();
                if (!findNumber(possibleGroups, i + 1)) {
                    continue;
                }
                cells.get(index).setGenNumber(i + 1);
                if (solveHelper(cells, index + 1, level)) {
                    return true;
                }
            }
        }
        // Resetting to 0 on failure matters: otherwise findNumber would still see this cell's last
        // digit when the caller tries its next digit.
        cells.get(index).setGenNumber(0);
        return false;
    }

    /**
     * Returns true when num is absent from every cell of every listed group, meaning num may be
     * placed. If the groups hold 1 and 3, num 2 gives true and num 3 gives false.
     */
    private boolean findNumber(List<Group> groups, int num) {
        for (Group group : groups) {
            for (Cell cell : group.cells) {
                if (cell.getGenNumber() == num) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the overlay before work, renders the page in the background, then hides the overlay
     * and opens PrintTemplateActivity with the Uri. onCancelled hides the overlay only while the
     * activity is still reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<CubeSuper1Activity> activityWeakReference;

        PrintTask(CubeSuper1Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            CubeSuper1Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            CubeSuper1Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }

    /**
     * Cancels tasks still RUNNING so they stop working for an activity that is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
        if (dataTask != null && dataTask.getStatus() != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
    }

    /**
     * All geometry uses lattice units of √3·cellSize horizontally and cellSize vertically. Drawing
     * is translated by the padding, and touch coordinates have the padding subtracted, so both
     * work in the same unpadded space.
     */
    class GameView extends View {

        /**
         * Pixel length of one vertical lattice unit, set in init; every path and text size is
         * derived from it.
         */
        float cellSize;
        Paint leftFillPaint;
        Paint rightFillPaint;
        Paint topFillPaint;
        Paint rockFillPaint;
        Paint cellSmallLinePaint;
        private int smallSpacing;
        Paint cellBigLinePaint;
        /**
         * Time of the last ACTION_DOWN, used on release to detect a hold longer than 8 seconds.
         */
        long touchTime;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint relationFillPaint;
        private Cell selectedCell;
        Paint selectedCellStrokePaint;
        int difficult = DIFFICULTY_EASY;
        /**
         * 48 cells after initCells; each cell's index equals its list position. DataTask rewrites
         * this same list.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * The 24 six-cell groups from initCells; win and duplicate checks walk this list.
         */
        private List<Group> groups = new ArrayList<>();
        /**
         * False while generation runs; gates onDraw and touch selection.
         */
        private boolean initialled = false;
        /**
         * True only between a touch-down on an editable cell and the following release; while
         * true, onDraw highlights related cells.
         */
        private boolean showRelation = false;
        private Path[] boxLines = new Path[2];
        private Path[] regionPaths = new Path[12];
        private Paint regionPathPaint;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Fits the 12√3 × 18 board inside the padding. When the view is relatively wider than the
         * board, height limits cellSize; otherwise width does. With 1000 px of usable width in a
         * narrower view, cellSize ≈ 1000 / 20.78 ≈ 48.1 px.
         */
        public void init() {
            if (getWidth() * 1f / getHeight() >= widthA / heightA) {
                cellSize = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / heightA);
            } else {
                cellSize = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / widthA);
            }

            // Used as dash, gap and phase length of the dashed region outlines.
            int spacing = getResources().getDimensionPixelOffset(R.dimen.dp4);

            smallSpacing = getResources().getDimensionPixelOffset(R.dimen.dp2);
            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));

            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);

            selectedCellStrokePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));

            selectedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.orange));

            unSelectCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white));

            relationFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_yellow));
            regionPathPaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.green), getResources().getDimensionPixelOffset(R.dimen.dp1),
                    new float[]{spacing, spacing, spacing}, spacing);
            regionPathPaint.setStrokeJoin(Paint.Join.ROUND);
            regionPathPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Rebuilds everything from cellSize: resets lists and selection, creates 54 cells across
         * six areas, removes six, renumbers, links groups, then builds outlines. It must run after
         * init.
         */
        private void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;
            float x;
            float y;
            // One lattice step in pixels; createArea multiplies row offsets by x and row numbers
            // by y.
            x = cellSize * (float) Math.sqrt(3);
            y = cellSize;

            topAreas[0] = new Area(0, 6);
            topAreas[1] = new Area(6, 6);
            leftAreas[0] = new Area(3, 0);
            leftAreas[1] = new Area(6, 9);
            rightAreas[0] = new Area(6, 0);
            rightAreas[1] = new Area(3, 9);

            //top
            int[] lineOffsetX = {2, 1, 0, 1, 2};
            int[] linePerSize = {1, 2, 3, 2, 1};
            //left
            int[] leftXo = {0, 1, 0, 1, 0, 1, 2};
            int[] leftNum = {1, 1, 2, 1, 2, 1, 1};
            //right
            int[] rightXo = {2, 1, 0, 1, 0, 1, 0};
            int[] rightNum = {1, 1, 2, 1, 2, 1, 1};

            // Top-face text size is divided by √3 and stretched √3 times horizontally; the skew in
            // onDraw then slants it onto the diamond.
            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellSize * 0.8f / (float) Math.sqrt(3));
            textPaint.setTextScaleX((float) Math.sqrt(3));
            TextPaint numberEditorPaint = new TextPaint(textPaint);
            numberEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            TextPaint duplicatePaint = new TextPaint(textPaint);
            duplicatePaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint leftTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellSize * 0.8f);
            TextPaint leftEditorPaint = new TextPaint(leftTextPaint);
            leftEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            TextPaint leftDuplicatePaint = new TextPaint(leftEditorPaint);
            leftDuplicatePaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint rightTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellSize * 0.8f);
            TextPaint rightEditorPaint = new TextPaint(rightTextPaint);
            rightEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            TextPaint rightDuplicatePaint = new TextPaint(rightEditorPaint);
            rightDuplicatePaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            // Each face gets its own fill shade, stored on each cell through setFillPathPaint.
            topFillPaint = PaintUtils.createFillPaint(Color.parseColor("#F7F7F7"));
            leftFillPaint = PaintUtils.createFillPaint(Color.parseColor("#E7E7E7"));
            rightFillPaint = PaintUtils.createFillPaint(Color.parseColor("#C7C7C7"));
            rockFillPaint = PaintUtils.createFillPaint(Color.parseColor("#000000"));

            // top
            int areaIndex = 0;
            for (int i = 0; i < topAreas.length; i++) {
                areaIndex = createArea(topAreas[i], 0, 5, linePerSize, lineOffsetX, x, y, areaIndex, textPaint, numberEditorPaint, duplicatePaint, topFillPaint);
            }

            // left
            for (Area leftArea : leftAreas) {
                areaIndex = createArea(leftArea, 1, 7, leftNum, leftXo, x, y, areaIndex, leftTextPaint, leftEditorPaint, leftDuplicatePaint, leftFillPaint);
            }

            // right
            for (Area rightArea : rightAreas) {
                areaIndex = createArea(rightArea, 2, 7, rightNum, rightXo, x, y, areaIndex, rightTextPaint, rightEditorPaint, rightDuplicatePaint, rightFillPaint);
            }

            // Removes the six cells whose original index is listed, leaving 48, then renumbers by
            // position. After removal, original cell 13 becomes 11 because 5 and 12 precede it.
            // groupIndices and genRandomData index by these new positions.
            int[] indices = {5, 26, 44, 12, 27, 45};
            for (int i = 0; i < 6; i++) {
                int index = indices[i];
                for (Cell cell : cells) {
                    if (cell.getIndex() == index) {
                        // Removing inside the for-each is immediately followed by break, so
                        // iteration never continues over the changed list.
                        cells.remove(cell);
                        break;
                    }
                }
            }

            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).setIndex(i);
            }

            //diff group from cells
            int[][] groupIndices = {
                    {16, 18, 21, 0, 1, 3},
                    {17, 20, 23, 2, 4, 5},
                    {16, 17, 19, 34, 33, 32},
                    {18, 20, 22, 37, 36, 35},
                    {32, 35, 38, 8, 10, 12},
                    {33, 36, 39, 9, 11, 14},
                    {10, 11, 13, 24, 27, 30},
                    {12, 14, 15, 26, 29, 31},
                    {44, 43, 42, 25, 27, 29},
                    {47, 46, 45, 28, 30, 31},
                    {1, 4, 6, 40, 43, 46},
                    {3, 5, 7, 41, 44, 47},
                    {0, 2, 1, 4, 3, 5},
                    {1, 4, 6, 3, 5, 7},
                    {16, 17, 18, 20, 21, 23},
                    {16, 17, 19, 18, 20, 22},
                    {34, 33, 32, 37, 36, 35},
                    {33, 32, 36, 35, 39, 38},
                    {8, 9, 10, 11, 12, 14},
                    {10, 12, 11, 14, 13, 15},
                    {24, 26, 27, 29, 30, 31},
                    {25, 27, 29, 28, 30, 31},
                    {41, 40, 44, 43, 47, 46},
                    {44, 43, 42, 47, 46, 45}
            };

            // Each row becomes one group. Every cell adds the group to its own list, so a cell in
            // several rows belongs to several groups.
            for (int[] index : groupIndices) {
                addDiffGroup(index);
            }

            createBoxLines();
            createRegionPaths();
        }

        /**
         * Twelve quadrilaterals given as four corners in lattice units and shrunk to 94% about the
         * midpoint of corners 1 and 3. For regionPaths[0], corners (0,9), (3,6), (5,8), (2,11)
         * shrink toward (2.5, 8.5).
         */
        private void createRegionPaths() {
            regionPaths[0] = createRegionPath(0, 9, 3, 6, 5, 8, 2, 11, 0.94f);
            regionPaths[1] = createRegionPath(0, 9, 2, 7, 5, 10, 3, 12, 0.94f);

            regionPaths[2] = createRegionPath(3, 6, 3, 0, 5, 2, 5, 8, 0.94f);
            regionPaths[3] = createRegionPath(3, 4, 3, 0, 6, 3, 6, 7, 0.94f);

            regionPaths[4] = createRegionPath(6, 3, 9, 0, 9, 4, 6, 7, 0.94f);
            regionPaths[5] = createRegionPath(7, 2, 9, 0, 9, 6, 7, 8, 0.94f);

            regionPaths[6] = createRegionPath(7, 8, 9, 6, 12, 9, 10, 11, 0.94f);
            regionPaths[7] = createRegionPath(7, 10, 10, 7, 12, 9, 9, 12, 0.94f);

            regionPaths[8] = createRegionPath(7, 10, 9, 12, 9, 18, 7, 16, 0.94f);
            regionPaths[9] = createRegionPath(6, 11, 9, 14, 9, 18, 6, 15, 0.94f);

            regionPaths[10] = createRegionPath(3, 14, 6, 11, 6, 15, 3, 18, 0.94f);
            regionPaths[11] = createRegionPath(3, 12, 5, 10, 5, 16, 3, 18, 0.94f);
        }

        private Path createRegionPath(int px1, int py1, int px2, int py2, int px3, int py3, int px4, int py4, float scale) {
            Path path = new Path();
            path.moveTo(cellSize * sqrt3 * px1, cellSize * py1);
            path.lineTo(cellSize * sqrt3 * px2, cellSize * py2);
            path.lineTo(cellSize * sqrt3 * px3, cellSize * py3);
            path.lineTo(cellSize * sqrt3 * px4, cellSize * py4);
            path.close();

            // The midpoint of the first and third corners, which lie across a diagonal, is the
            // centre of the scaling.
            float centerX = (cellSize * sqrt3 * px1 + cellSize * sqrt3 * px3) / 2;
            float centerY = (cellSize * py1 + cellSize * py3) / 2;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, centerX, centerY);
            path.transform(matrix);
            return path;
        }

        /**
         * Two closed 12-corner outlines in lattice units: the figure's outer border, and an inner
         * star around (6, 9). Both are stroked thick in onDraw and getBitmap.
         */
        private void createBoxLines() {
            boxLines[0] = new Path();
            boxLines[0].moveTo(cellSize * sqrt3 * 3, cellSize * 0);
            boxLines[0].lineTo(cellSize * sqrt3 * 6, cellSize * 3);
            boxLines[0].lineTo(cellSize * sqrt3 * 9, cellSize * 0);
            boxLines[0].lineTo(cellSize * sqrt3 * 9, cellSize * 6);
            boxLines[0].lineTo(cellSize * sqrt3 * 12, cellSize * 9);
            boxLines[0].lineTo(cellSize * sqrt3 * 9, cellSize * 12);
            boxLines[0].lineTo(cellSize * sqrt3 * 9, cellSize * 18);
            boxLines[0].lineTo(cellSize * sqrt3 * 6, cellSize * 15);
            boxLines[0].lineTo(cellSize * sqrt3 * 3, cellSize * 18);
            boxLines[0].lineTo(cellSize * sqrt3 * 3, cellSize * 12);
            boxLines[0].lineTo(cellSize * sqrt3 * 0, cellSize * 9);
            boxLines[0].lineTo(cellSize * sqrt3 * 3, cellSize * 6);
            boxLines[0].close();

            boxLines[1] = new Path();
            boxLines[1].moveTo(cellSize * sqrt3 * 4, cellSize * 9);
            boxLines[1].lineTo(cellSize * sqrt3 * 5, cellSize * 8);
            boxLines[1].lineTo(cellSize * sqrt3 * 5, cellSize * 6);
            boxLines[1].lineTo(cellSize * sqrt3 * 6, cellSize * 7);
            boxLines[1].lineTo(cellSize * sqrt3 * 7, cellSize * 6);
            boxLines[1].lineTo(cellSize * sqrt3 * 7, cellSize * 8);
            boxLines[1].lineTo(cellSize * sqrt3 * 8, cellSize * 9);
            boxLines[1].lineTo(cellSize * sqrt3 * 7, cellSize * 10);
            boxLines[1].lineTo(cellSize * sqrt3 * 7, cellSize * 12);
            boxLines[1].lineTo(cellSize * sqrt3 * 6, cellSize * 11);
            boxLines[1].lineTo(cellSize * sqrt3 * 5, cellSize * 12);
            boxLines[1].lineTo(cellSize * sqrt3 * 5, cellSize * 10);
            boxLines[1].close();
        }

        /**
         * Lays out one area row by row and returns the next free index. A cell's top-left is at
         * ((rowOffset + 2·column + offsetX)·√3·cellSize, (row + offsetY)·cellSize). For a top
         * area, row 2, column 1: x = (0 + 2 + offsetX) units, y = (2 + offsetY) units.
         */
        private int createArea(Area area,
                               int tag,
                               int rowCount,
                               int[] rowSize,
                               int[] rowOffsetXSign,
                               float lineOffsetX,
                               float lineOffsetY,
                               int areaIndex,
                               TextPaint textPaint,
                               TextPaint numberEditorPaint,
                               TextPaint duplicatePaint,
                               Paint fillPathPaint) {
            for (int ixs = 0; ixs < rowCount; ixs++) {
                for (int ns = 0; ns < rowSize[ixs]; ns++) {
                    float px = (rowOffsetXSign[ixs] * lineOffsetX) + (sqrt3 * 2 * ns * cellSize) + area.getOffsetX() * sqrt3 * cellSize;
                    float py = (ixs * lineOffsetY) + area.getOffsetY() * cellSize;
                    Path path;
                    if (tag == 0) {
                        path = genDiamondPath(cellSize, px, py);
                    } else if (tag == 1) {
                        path = genLeftPath(cellSize, px, py);
                    } else {
                        path = genRightPath(cellSize, px, py);
                    }

                    // The hit-test Region is the path clipped to its own bounding box, so
                    // Region.contains follows the cell's slanted edges.
                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                    Cell cell = new Cell();
                    cell.setRect(bounds);

                    // The selection outline is the cell path shrunk around its centre, to 85% for
                    // diamonds and 90% for side cells, so the orange stroke sits inside the cell.
                    Matrix matrix = new Matrix();
                    float scale = 0.9f;
                    if (tag == 0) {
                        scale = 0.85f;
                    }
                    matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                    Path p = new Path(path);
                    path.transform(matrix, p);
                    cell.setSelectPath(p);

                    // The index keeps counting across calls through the returned value; initCells
                    // later replaces it with the list position.
                    cell.setIndex(areaIndex++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setFillPathPaint(fillPathPaint);
                    cell.setBaseline(PaintUtils.getBaselineY(bounds, textPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(textPaint);
                    cell.setNumberEditorPaint(numberEditorPaint);
                    cell.setDuplicateCellTextPaint(duplicatePaint);
                    cell.setType(tag);

                    area.getCells().add(cell);
                    cells.add(cell);
                }
            }

            return areaIndex;
        }

        /**
         * Clears initialled before starting the task so the view stops drawing and selecting until
         * DataTask finishes.
         */
        private void genData() {
            initialled = false;
            dataTask = new DataTask(CubeSuper1Activity.this);
            dataTask.execute(cells);
        }

        /**
         * Makes one group from all of an area's cells, linking each cell to it, and appends it to
         * groups.
         */
        private void scanArea(Area area) {
            Group group = new Group();
            for (Cell cell : area.getCells()) {
                group.getCells().add(cell);
                cell.getGroups().add(group);
            }
            groups.add(group);
        }

        /**
         * Indices are list positions after renumbering, so this must run after the removal in
         * initCells.
         */
        private void addDiffGroup(int... indices) {
            Group diffGroup = new Group();
            for (int index : indices) {
                Cell cell = cells.get(index);
                cell.getGroups().add(diffGroup);
                diffGroup.getCells().add(cell);
            }
            groups.add(diffGroup);
        }

        /**
         * Layers, bottom to top: face fills, related-cell highlight, selection outline, thin cell
         * edges, dashed regions, numbers, then thick outlines. Nothing is drawn until generation
         * finishes.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cell.getFillPathPaint());
            }

            if (selectedCell != null) {
                // Highlights every cell of every group containing the selected cell, including the
                // selection itself.
                if (showRelation) {
                    for (Group group : selectedCell.getGroups()) {
                        for (Cell cell : group.getCells()) {
                            canvas.drawPath(cell.getPath(), relationFillPaint);
                        }
                    }
                }
                canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
            }

            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
            }

            for (Path path : regionPaths) {
                canvas.drawPath(path, regionPathPaint);
            }

            // The canvas is moved to the cell centre and skewed so digits slant with the face:
            // side cells shear y by tan(±30°) ≈ ±0.577; diamonds shear x by tan(−60°) ≈ −1.732 and
            // y by +0.577.
            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());

                if (cell.getType() == 1) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }
                // Flagged duplicates are red, player entries blue (nothing when 0), and givens
                // black.
                if (cell.isDuplicate()) {
                    // The stored baseline is in view coordinates, so the cell centre is subtracted
                    // to match the translated origin.
                    canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else if (cell.isEditor()) {
                    if (cell.getNumber() != 0) {
                        canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                    }
                } else {
                    canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }

            canvas.drawPath(boxLines[0], cellBigLinePaint);
            canvas.drawPath(boxLines[1], cellBigLinePaint);
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Touch-down selects the editable cell under the finger and shows its related cells.
         * Release clears the highlight; a hold longer than 8000 ms first reveals every answer.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchTime = SystemClock.elapsedRealtime();
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();
                    if (initialled && findToucheCell((int) x, (int) y)) {
                        Log.d(TAG, selectedCell.getIndex() + "");
                        showRelation = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (SystemClock.elapsedRealtime() - touchTime > 8000) {
                        fillAnswers();
                    }
                    performClick();
                    showRelation = false;
                    postInvalidate();
                    break;
            }
            // Always true, so the view keeps receiving the release after a down.
            return true;
        }

        /**
         * Clears duplicate flags on every touch, even a miss. Only editable cells can be selected,
         * and a miss keeps the previous selection.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.getRegion().contains(x, y) && cell.isEditor()) {
                    selectedCell = cell;
                    return true;
                }
            }
            return false;
        }

        private void reset() {
            clearAllCellNumbers();
            this.postInvalidate();
        }

        /**
         * In mark mode the digit goes to updateMarkNumber instead of the cell value. Once every
         * cell holds a non-zero, non-mark value, the board is either won (buttons disabled, dialog
         * shown) or checked for duplicates automatically.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.setNumber(number);
                    if (isFillInAll()) {
                        if (isWin()) {
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {
                            checkDuplicates();
                        }
                    }
                }
                this.postInvalidate();
            }
        }

        /**
         * Given cells are not editable and keep their numbers; only entries are cleared.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.isEditor()) {
                    cell.setNumber(0);
                }
            }
        }

        /**
         * The selection can only be an editable cell, so givens can't be cleared here.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                this.postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * False while any cell is 0 or in mark mode, so marks block the win check.
         */
        private boolean isFillInAll() {
            for (Cell cell : cells) {
                if (cell.getNumber() == 0 || cell.isMark()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Every group must pass. Groups whose isSame is true need all six values equal; the rest
         * need six distinct values, so {1,2,3,4,5,6} passes and {1,2,3,4,5,5} fails.
         */
        protected boolean isWin() {
            for (Group group : groups) {
                int[] a = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    a[i] = group.cells.get(i).getNumber();
                }
                if (group.isSame()) {
                    if (!MathUtils.isSame(a)) {
                        return false;
                    }
                } else {
                    if (!MathUtils.allDistinct(a)) {
                        return false;
                    }
                }
            }
            return true;
        }

        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.setMark();
            this.postInvalidate();
        }

        /**
         * Sets duplicate flags; flags already set are kept, and callers clear them beforehand.
         * isSame groups are judged only when full; other groups flag any repeated non-zero value.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                if (group.isSame()) {
                    int[] a = new int[group.cells.size()];
                    for (int i = 0; i < group.cells.size(); i++) {
                        a[i] = group.cells.get(i).getNumber();
                    }

                    // An incomplete isSame group is skipped; a complete one that isn't uniform
                    // flags all its cells.
                    if (!ignoreCheck(a)) {
                        if (!MathUtils.isSame(a)) {
                            for (Cell cell : group.getCells()) {
                                if (cell.getNumber() != 0) {
                                    cell.setDuplicate(true);
                                }
                            }
                        }
                    }
                } else {
                    findDuplicates(group.cells);
                }
            }
            this.postInvalidate();
        }

        /**
         * True when at least one value is 0: {1,0,1,1,1,1} has 5 non-zero of 6, so the group is
         * skipped.
         */
        private boolean ignoreCheck(int[] a) {
            int count = 0;
            for (int i : a) {
                if (i != 0) {
                    count++;
                }
            }

            return count < a.length;
        }

        /**
         * Groups cells by non-zero value and flags every cell of a value that occurs more than
         * once. For {2,0,2,5,1,3}, both cells holding 2 are flagged and the blank is ignored.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> cellMap = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() != 0) {
                    int number = cells.get(i).getNumber();
                    List<Cell> cellList = cellMap.get(number);
                    if (cellList != null) {
                        cellList.add(cells.get(i));
                    } else {
                        cellList = new ArrayList<>();
                        cellList.add(cells.get(i));
                        cellMap.put(number, cellList);
                    }
                }
            }
            for (Integer num : cellMap.keySet()) {
                List<Cell> cellList = cellMap.get(num);
                if (cellList != null && cellList.size() > 1) {
                    for (Cell cell : cellList) {
                        cell.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * A view-sized snapshot for printing with fills, edges, givens, regions and outlines.
         * Player entries and the selection are left out, giving a blank puzzle.
         */
        protected Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas printCanvas = new Canvas(bitmap);
            printCanvas.drawColor(Color.WHITE);
            printCanvas.save();
            printCanvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cells) {
                printCanvas.drawPath(cell.getPath(), cell.getFillPathPaint());
            }

            for (Cell cell : cells) {
                printCanvas.drawPath(cell.getPath(), cellSmallLinePaint);
                printCanvas.save();
                printCanvas.translate(cell.getRect().centerX(), cell.getRect().centerY());

                if (cell.getType() == 1) {
                    printCanvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    printCanvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    printCanvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }

                if (!cell.isEditor()) {
                    printCanvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                printCanvas.restore();
            }

            for (Path path : regionPaths) {
                printCanvas.drawPath(path, regionPathPaint);
            }
            printCanvas.drawPath(boxLines[0], cellBigLinePaint);
            printCanvas.drawPath(boxLines[1], cellBigLinePaint);
            return bitmap;
        }

        /**
         * Copies every cell's answer into its value, givens included; triggered by the long hold
         * in onTouchEvent.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }

        /**
         * A diamond 2√3·cellSize wide and 2·cellSize high with its left corner at (0, cellSize),
         * moved to (px, py).
         */
        private Path genDiamondPath(float cellSize, float px, float py) {
            Path diamondPath = new Path();
            diamondPath.moveTo(0, cellSize);
            diamondPath.lineTo(sqrt3 * cellSize, 0);
            diamondPath.lineTo(sqrt3 * cellSize * 2, cellSize);
            diamondPath.lineTo(sqrt3 * cellSize, cellSize * 2);
            diamondPath.close();
            diamondPath.offset(px, py);
            return diamondPath;
        }

        /**
         * A parallelogram √3·cellSize wide and 3·cellSize high whose right edge sits one unit
         * lower than its left.
         */
        private Path genLeftPath(float cellSize, float px, float py) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * cellSize, cellSize);
            path.lineTo(sqrt3 * cellSize, cellSize * 3);
            path.lineTo(0, cellSize * 2);
            path.close();
            path.offset(px, py);
            return path;
        }

        /**
         * Mirror of genLeftPath: the left edge sits one unit lower than the right.
         */
        private Path genRightPath(float cellSize, float px, float py) {
            Path path = new Path();
            path.moveTo(0, cellSize);
            path.lineTo(sqrt3 * cellSize, 0);
            path.lineTo(sqrt3 * cellSize, cellSize * 2);
            path.lineTo(0, cellSize * 3);
            path.close();
            path.offset(px, py);
            return path;
        }
    }

    /**
     * Sends its fixed digit to GameView.setCellNumber; onCreate creates one per button with digits
     * 1..9.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }
}

/*
 * Runs a number-placement puzzle drawn as an isometric cube picture of 90 cells: diamond cells on
 * top faces and slanted parallelograms on left and right faces, each cell belonging to several
 * nine-cell groups. onCreate builds the layout and posts GameView setup, which sizes the cells and
 * builds the cells and groups. It then sets the difficulty LiveData, whose observer starts a
 * DataTask that fills answers and fixed cells off the UI thread. Touches select editable cells,
 * digit buttons write entries, and a full board triggers the win check or conflict highlighting.
 * PrintTask renders a printable page from GameView's bitmap and hands its Uri to a print screen.
 */
package com.mirevik.calc.practice.shudu.cube;

import android.annotation.SuppressLint;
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

/**
 * Activity hosting the puzzle; the inner GameView holds the board model, drawing and input, while
 * the activity owns the buttons, dialogs, background tasks and the difficulty LiveData that drives
 * regeneration.
 */
@SuppressLint("NonConstantResourceId")
public class CubeSuper0Activity extends AdActivity {
    private static final String TAG = "CubeSuper0Activity";

    /**
     * Difficulty codes kept in the view model and in GameView.difficult; genRandomData maps them
     * to 60, 30 and 10 revealed cells, and any other value falls into the 10-cell case.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Number of digit buttons and of values 1 to LEVEL; also the count of cells shuffled at the
     * start of execute.
     */
    private static final int LEVEL = 9;
    /**
     * Latest started tasks, kept so onBackPressed and onDestroy can cancel whichever is still
     * running.
     */
    private PrintTask printTask;
    private DataTask dataTask;
    private TextView tvTip;
    Button[] btns = new Button[LEVEL];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private ViewGroup viewWait;
    /**
     * Board size in cell units: 24 cellSize tall and 12√3 (about 20.78) cellSize wide;
     * widthA/heightA, about 0.866, sets the view's aspect ratio and the printed board height.
     */
    float heightA = 24;
    float widthA = 12 * (float) Math.sqrt(3);
    SudokuViewModel sudokuViewModel;
    /**
     * Toggles the digit, clear and check buttons together; the mark button is not touched. Buttons
     * are disabled while DataTask runs and after a win, and re-enabled when DataTask ends or the
     * reset dialog is confirmed.
     */
    private void setBtnsEnable(boolean status) {
        for (Button btn : btns) {
            btn.setEnabled(status);
        }
        btnClear.setEnabled(status);
        btnCheck.setEnabled(status);
    }

    GameView gameView;
    String title;

    /**
     * Regenerates the puzzle on a background thread, holding the activity only weakly so the task
     * does not keep it alive.
     */
    private static class DataTask extends AsyncTask<List<Cell>, Void, Void> {
        private WeakReference<CubeSuper0Activity> activityWeakReference;

        DataTask(CubeSuper0Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With initialled false, onDraw paints nothing and onTouchEvent swallows input while
            // the worker rewrites the cells.
            activityWeakReference.get().gameView.initialled = false;
            activityWeakReference.get().setBtnsEnable(false);
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<Cell>... data) {
            // data[0] is GameView's own cell list passed by genData, so genRandomData writes
            // straight into the Cell objects the view draws.
            activityWeakReference.get().genRandomData(data[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            CubeSuper0Activity context = activityWeakReference.get();
            // Board becomes drawable and touchable again, and postInvalidate repaints it with the
            // new numbers.
            context.gameView.initialled = true;
            context.setBtnsEnable(true);
            context.viewWait.setVisibility(View.GONE);
            context.gameView.postInvalidate();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    /**
     * Level opens the difficulty picker, reset asks for confirmation before clearing entries, and
     * print starts a PrintTask; other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_level: {
                showLevelDialog();
                return true;
            }
            case R.id.action_reset: {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int which) {
                                // Buttons are re-enabled here because a win leaves them disabled;
                                // reset clears only editable cells, keeping fixed cells and
                                // answers.
                                gameView.reset();
                                setBtnsEnable(true);
                                dlg.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int which) {
                                dlg.dismiss();
                            }
                        }).create().show();
                return true;
            }
            case R.id.action_print: {
                // A new task is created each time because an AsyncTask can be executed only once.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube_super0);
        // Title shows in the toolbar and as the heading of the printed page; a fixed fallback is
        // used when the intent has no "name" extra.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Super Cube";
        }
        setToolbarTitle(title);

        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Every setValue on the difficulty starts a new puzzle, even when the value is unchanged,
        // since LiveData dispatches each setValue to active observers; the play-again button
        // relies on this.
        sudokuViewModel.getDifficultData().observe(this, difficult -> {
            // Cells stay empty until the posted setup below runs; if the observer fires earlier,
            // for example when the view model kept a value across recreation, this guard skips
            // generation and the posted setValue triggers it later.
            if (gameView.cells.isEmpty()) {
                return;
            }
            gameView.difficult = difficult;
            gameView.genData();
        });

        tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(R.string.sudoku_cube_same_edge_tip);
        for (int i = 0; i < LEVEL; i++) {
            // Finds btn1 to btn9 by resource name; each gets a NumberClick carrying its digit i +
            // 1.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // Mark button is hidden, though its listener is still attached.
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
        // GameView is created in code, inserted at child index 1, and constrained between the tip
        // text and the guideline with zero width and height (match constraints) so the ratio below
        // decides its shape.
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);
        int widthPadding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(widthPadding, widthPadding, widthPadding, widthPadding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);

        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        // String.valueOf yields the decimal width-to-height ratio, about "0.8660254".
        constraintSet.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));

        constraintSet.applyTo(layout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brought to front so the waiting overlay covers GameView, which was added after the
        // layout inflated.
        layout.bringChildToFront(viewWait);

        // Posted so it runs after layout, when getWidth and getHeight are known. The order
        // matters: init sets cellSize, initCells needs cellSize, and the setValue needs cells so
        // the observer can generate; a missing value falls back to easy.
        gameView.post(() -> {
            gameView.init();
            gameView.initCells();
            Integer difficult = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(difficult == null ? DIFFICULTY_EASY : difficult);
        });
    }

    private void showLevelDialog() {
        String[] difficulties = getResources().getStringArray(R.array.difficulty);
        // Choosing a level stores it in GameView and in the LiveData; the LiveData change makes
        // the observer generate a new puzzle.
        LevelDialogFragment dialogFragment = new LevelDialogFragment(difficulties, level -> {
            gameView.difficult = level;
            sudokuViewModel.getDifficultData().setValue(level);
        });
        dialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    // Re-posting the current difficulty triggers the observer and so a fresh
                    // puzzle at the same level.
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Draws a 1800×2750 page: title, wrapped tip text, the board showing only fixed digits, and a
     * footer with logo, dashed rule and two text lines, then saves it as PNG and returns its Uri.
     * Called from PrintTask.doInBackground.
     */
    private Uri genPrintPage() {
        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2,
                new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                50 * 1.6f);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in the 150-pixel box: font-metrics top is negative and
        // bottom positive, so with top −80 and bottom 20 the baseline is (0 + 150 − (20 − 80)) / 2
        // = 105.
        float y = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, rectF.centerX(), y, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 450);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String msg = getString(R.string.sudoku_cube_super0_tip);
        // StaticLayout.Builder exists from API 23; older devices use the constructor. Both wrap
        // the tip to 1400 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(msg, 0, msg.length(), textPaint, 1400);
            StaticLayout staticLayout = builder.build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(msg, textPaint, 1400,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            staticLayout.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 700);
        Bitmap gameBitmap = gameView.getBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), gameBitmap);
        // Scaled to 1400 wide and 1400·24/(12√3), about 1616, high, so the board spans y 700 to
        // about 2316, above the footer rule at 2650.
        bitmapDrawable.setBounds(0, 0, 1400, (int) (1400 * heightA / widthA));
        bitmapDrawable.draw(canvas);
        canvas.restore();

        // Footer: the logo fills a 100-pixel square below the dashed rule at y 2650, and both
        // footer texts use baseline 2675.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, 2650,250,2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, linePaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),
                getString(R.string.app_name)), 350, 2650 + 50f / 2, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",
                getString(R.string.copyright), getString(R.string.app_name)), 1600,
                2650 + 50f / 2, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Running tasks are cancelled and the overlay hidden before the activity finishes with a
        // slide animation.
        if (printTask != null && printTask.getStatus() != null &&
                printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        if (dataTask != null && dataTask.getStatus() != null &&
                dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Shows the overlay, builds and saves the page in the background, then opens
     * PrintTemplateActivity with the Uri under "imageUri"; when cancelled it only hides the
     * overlay.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<CubeSuper0Activity> activityWeakReference;
        PrintTask(CubeSuper0Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected Uri doInBackground(Void... params) {
            CubeSuper0Activity shuduCubeActivity = activityWeakReference.get();
            return shuduCubeActivity.genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            CubeSuper0Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            CubeSuper0Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
    }

    /**
     * Runs on the DataTask worker thread. Resets every cell (answer, entry, duplicate flag,
     * editable), loads answers through randomSeed, then takes the indices MathUtils.randomNumber
     * returns for 0 to 90; each picked cell shows its answer and becomes fixed. Easy reveals 60
     * cells, medium 30, hard 10.
     */
    private void genRandomData(List<Cell> cellList) {
        for (Cell cell : cellList) {
            cell.setGenNumber(0);
            cell.setNumber(0);
            cell.setDuplicate(false);
            cell.setEditor(true);
        }
        randomSeed(cellList);

        int emptySize;
        switch (gameView.difficult) {
            case DIFFICULTY_EASY:
                emptySize = 60;
                break;
            case DIFFICULTY_MEDIUM:
                emptySize = 30;
                break;
            case DIFFICULTY_HARD:
            default:
                emptySize = 10;
        }

        int[] emptys = MathUtils.randomNumber(0, 90, emptySize);
        for (int i : emptys) {
            cellList.get(i).setNumber(cellList.get(i).getGenNumber());
            cellList.get(i).setEditor(false);
        }
    }

    /**
     * Copies Data.getRandomSeedNumbers0 into the answers of cells in index order from index 0;
     * cells past the array's end keep the 0 set by genRandomData.
     */
    private void randomSeed(List<Cell> cellList) {
        Data data = new Data();
        int[] random = data.getRandomSeedNumbers0();
        for (int i = 0; i < random.length; i++) {
            cellList.get(i).setGenNumber(random[i]);
        }
    }

    /**
     * Recursion counter shared by solveHelper calls; it is reset only when a run passes the limit.
     */
    int count = 0;
    /**
     * Repeatedly shuffles 1 to 9 into the first nine cells' answers and runs solveHelper from
     * index 0. A run that passes the call limit throws; the catch clears every answer and the
     * counter and the loop retries with a new shuffle. The loop ends at the first complete fill.
     */
    private void execute(List<Cell> cellList) {
        long timeStart = System.currentTimeMillis();
        List<Integer> numbers = new ArrayList<>();
        while (true) {
            numbers.clear();
            for (int i = 0; i < LEVEL; i++) {
                numbers.add(i + 1);
            }
            Collections.shuffle(numbers);
            for (int i = 0; i < LEVEL; i++) {
                cellList.get(i).setGenNumber(numbers.get(i));
            }
            try {
                if (solveHelper(cellList, 0, LEVEL)) break;
            } catch (Exception ignored) {
                System.out.println("more than 5000，熔断，重排列");
                for (Cell cell : cellList) {
                    cell.setGenNumber(0);
                }
                count = 0;
            }
        }
        System.out.println("\n算法递归次数：" + count);
        System.out.println("算法耗时：" + (System.currentTimeMillis() - timeStart) + " 毫秒");
        System.out.println(numbers.toString());
    }

    /**
     * Depth-first fill in list order: cells with an answer are skipped; an empty cell tries 1 to
     * level, keeping a value only when findNumber reports it absent from all of the cell's groups.
     * A dead end resets the cell to 0 and returns false so the caller tries its next value; index
     * == size means every cell is filled. Every group is treated as needing distinct values.
     */
    protected boolean solveHelper(List<Cell> cellList, int index, int level) {
        // Post-increment: the first 20001 calls since the last reset pass, and the next one throws
        // to abort the search.
        if (count++ > 20000) {
            throw new RuntimeException();
        }
        if (index == cellList.size()) {
            return true;
        }
        if (cellList.get(index).getGenNumber() != 0) {
            return solveHelper(cellList, index + 1, level);
        }
        for (int i = 0; i < level; i++) {
            List<Group> groups = cellList.get(index).getGroups();
            if (!findNumber(groups, i + 1)) {
                continue;
            }
            cellList.get(index).setGenNumber(i + 1);

            if (solveHelper(cellList, index + 1, level)) {
                return true;
            }
        }
        cellList.get(index).setGenNumber(0);
        return false;
    }

    /**
     * Returns true when no cell in any of the given groups has this answer, meaning the value is
     * free; returns false at the first match.
     */
    private boolean findNumber(List<Group> groups, int number) {
        for (Group group : groups) {
            List<Cell> cells = group.cells;
            for (Cell cell : cells) {
                if (cell.getGenNumber() == number) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null &&
                printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
        if (dataTask != null && dataTask.getStatus() != null &&
                dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
    }

    /**
     * Board view: holds 90 cells and 28 groups, draws them, maps touches to cells, and applies
     * entries, clearing and checks.
     */
    class GameView extends View {
        Paint relationFillPaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        Paint selectedCellStrokePaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint topFillPaint;
        Paint leftFillPaint;
        Paint rightFillPaint;
        /**
         * Length unit for all geometry: a top diamond is 2√3·cellSize wide and 2·cellSize tall.
         */
        float cellSize;
        /**
         * Press time kept from ACTION_DOWN for the long-hold check on release.
         */
        long startTouchTimeMill;
        int difficult = DIFFICULTY_EASY;
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        /**
         * False until DataTask finishes; gates both drawing and touch handling.
         */
        private boolean initialled = false;
        /**
         * Only editable cells are ever assigned; initCells resets it to null.
         */
        private Cell selectedCell;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // Picks cellSize so the whole board fits inside the padding. Views at least as wide as
            // the board's 0.866 aspect are limited by height. Example: 1000×1200 with no padding
            // gives 0.833 < 0.866, so cellSize = 1000/20.78 ≈ 48.1 and the board is 24 × 48.1 ≈
            // 1155 tall, which fits.
            if (1.0F * getWidth() / getHeight() >= widthA / heightA) {
                cellSize = 1.0F * (getHeight() - getPaddingTop() - getPaddingBottom()) / heightA;
            } else {
                cellSize = 1.0F * (getWidth() - getPaddingStart() - getPaddingEnd()) / widthA;
            }
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
        }

        private float sqrt3 = (float) Math.sqrt(3);

        /**
         * Four top-face, four left-face and two right-face areas, each producing nine cells.
         */
        private Area[] topAreas = new Area[4];
        private Area[] leftAreas = new Area[4];
        private Area[] rightAreas = new Area[2];

        /**
         * Builds 90 cells in the order top areas, left areas, right areas, so indices 0–35 are top
         * cells, 36–71 left and 72–89 right; the index tables below depend on this order. Then
         * adds one group per area (10) and 18 groups from the tables, 28 groups of nine in all,
         * and builds the bold lines.
         */
        private void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;
            // 坐标系 x轴向右  y轴向下
            float width = cellSize * sqrt3;
            float height = cellSize;
            topAreas[0] = new Area(3, 0);
            topAreas[1] = new Area(0, 9);
            topAreas[2] = new Area(6, 9);
            topAreas[3] = new Area(3, 18);

            leftAreas[0] = new Area(0, 0);
            leftAreas[1] = new Area(3, 3);
            leftAreas[2] = new Area(6, 12);
            leftAreas[3] = new Area(9, 15);

            rightAreas[0] = new Area(6, 3);
            rightAreas[1] = new Area(3, 12);

            // Per-row cell counts and offsets in √3·cellSize units. Top rows hold 1, 2, 3, 2, 1
            // cells; row 0's single diamond at offset 2 sits over the middle of row 2's three
            // diamonds at offset 0. Side rows hold 1, 1, 2, 1, 2, 1, 1. Each area totals 9.
            int[] topArea = new int[]{1, 2, 3, 2, 1};
            int[] topAreaOffset = new int[]{2, 1, 0, 1, 2};
            int[] leftArea = new int[]{1, 1, 2, 1, 2, 1, 1};
            int[] leftAreaOffset = new int[]{0, 1, 0, 1, 0, 1, 2};
            int[] rightAreaOffset = new int[]{2, 1, 0, 1, 0, 1, 0};
            int[] rightArea = new int[]{1, 1, 2, 1, 2, 1, 1};
            int indexFrom = 0;

            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f / sqrt3);
            textPaint.setTextScaleX(sqrt3);
            TextPaint textBluePaint = new TextPaint(textPaint);
            textBluePaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));

            TextPaint textRedPaint = new TextPaint(textPaint);
            textRedPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint leftTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f);
            TextPaint leftBlueTextPaint = new TextPaint(leftTextPaint);
            leftBlueTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            TextPaint leftRedTextPaint = new TextPaint(leftBlueTextPaint);
            leftRedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint rightTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f);
            TextPaint rightBlueTextPaint = new TextPaint(rightTextPaint);
            rightBlueTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            TextPaint rightRedTextPaint = new TextPaint(rightBlueTextPaint);
            rightRedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            // One fill shade per face type, so top, left and right faces stay distinguishable.
            topFillPaint = PaintUtils.createFillPaint(Color.parseColor("#F7F7F7"));
            leftFillPaint = PaintUtils.createFillPaint(Color.parseColor("#E7E7E7"));
            rightFillPaint = PaintUtils.createFillPaint(Color.parseColor("#C7C7C7"));
            for (Area topArea1 : topAreas) {
                indexFrom = createArea(topArea1, 0, topArea.length, topArea, topAreaOffset,
                        width, height, indexFrom, textPaint, textBluePaint, textRedPaint, topFillPaint);
            }
            for (Area leftArea1 : leftAreas) {
                indexFrom = createArea(leftArea1, 1, leftArea.length, leftArea, leftAreaOffset,
                        width, height, indexFrom, leftTextPaint, leftBlueTextPaint, leftRedTextPaint, leftFillPaint);
            }
            for (Area rightArea1 : rightAreas) {
                indexFrom = createArea(rightArea1, 2, rightArea.length, rightArea, rightAreaOffset,
                        width, height, indexFrom, rightTextPaint, rightBlueTextPaint, rightRedTextPaint, rightFillPaint);
            }

            for (Area topArea1 : topAreas) {
                scanArea(topArea1);
            }
            for (Area leftArea1 : leftAreas) {
                scanArea(leftArea1);
            }
            for (Area rightArea1 : rightAreas) {
                scanArea(rightArea1);
            }
            // Each row joins three cells from each of three areas into one nine-cell group; the
            // first takes 0, 1, 3 from top area 0 (cells 0–8), 45, 47, 50 from left area 1 (45–53)
            // and 9, 10, 12 from top area 1 (9–17).
            int[][] diff = new int[][]{
                    {0, 1, 3, 45, 47, 50, 9, 10, 12},
                    {2, 4, 6, 46, 49, 52, 11, 13, 15},
                    {5, 7, 8, 48, 51, 53, 14, 16, 17},
                    {18, 19, 21, 54, 56, 59, 27, 28, 30},
                    {20, 22, 24, 55, 58, 61, 29, 31, 33},
                    {23, 25, 26, 57, 60, 62, 32, 34, 35}
            };
            for (int[] i : diff) {
                addDiffGroup(i);
            }
            int[][] diff2 = new int[][]{
                    {0, 2, 5, 72, 75, 78, 18, 20, 23},
                    {1, 4, 7, 73, 76, 79, 19, 22, 25},
                    {3, 6, 8, 74, 77, 80, 21, 24, 26},
                    {9, 11, 14, 81, 84, 87, 27, 29, 32},
                    {10, 13, 16, 82, 85, 88, 28, 31, 34},
                    {12, 15, 17, 83, 86, 89, 30, 33, 35}
            };
            for (int[] i : diff2) {
                addDiffGroup(i);
            }

            // Across the three tables each top cell and each cell 45–62 and 72–89 joins two
            // groups, while cells 36–44 and 63–71 join only one here, so with its area group a
            // cell sits in three or two groups.
            int[][] diff3 = new int[][]{
                    {36, 37, 39, 45, 46, 48, 74, 73, 72},
                    {38, 40, 42, 47, 49, 51, 77, 76, 75},
                    {41, 43, 44, 50, 52, 53, 80, 79, 78},
                    {83, 82, 81, 54, 55, 57, 63, 64, 66},
                    {86, 85, 84, 56, 58, 60, 65, 67, 69},
                    {89, 88, 87, 59, 61, 62, 68, 70, 71},
            };
            for (int[] i : diff3) {
                addDiffGroup(i);
            }
            createBoxLines();
        }

        Path[] boxLines = new Path[2];

        /**
         * boxLines[0] is the board's closed outer outline through 16 points. boxLines[1] is a
         * three-segment path from the board centre (6√3·cellSize, 12·cellSize); onDraw repeats it
         * six times rotated by 60° around that centre to draw the inner bold lines.
         */
        private void createBoxLines() {
            boxLines[0] = new Path();
            boxLines[0].moveTo(sqrt3 * cellSize * 0, cellSize * 0);
            boxLines[0].lineTo(sqrt3 * cellSize * 3, cellSize * 3);
            boxLines[0].lineTo(sqrt3 * cellSize * 6, cellSize * 0);
            boxLines[0].lineTo(sqrt3 * cellSize * 9, cellSize * 3);
            boxLines[0].lineTo(sqrt3 * cellSize * 9, cellSize * 9);
            boxLines[0].lineTo(sqrt3 * cellSize * 12, cellSize * 12);
            boxLines[0].lineTo(sqrt3 * cellSize * 9, cellSize * 15);
            boxLines[0].lineTo(sqrt3 * cellSize * 12, cellSize * 18);
            boxLines[0].lineTo(sqrt3 * cellSize * 12, cellSize * 24);
            boxLines[0].lineTo(sqrt3 * cellSize * 9, cellSize * 21);
            boxLines[0].lineTo(sqrt3 * cellSize * 6, cellSize * 24);
            boxLines[0].lineTo(sqrt3 * cellSize * 3, cellSize * 21);
            boxLines[0].lineTo(sqrt3 * cellSize * 3, cellSize * 15);
            boxLines[0].lineTo(sqrt3 * cellSize * 0, cellSize * 12);
            boxLines[0].lineTo(sqrt3 * cellSize * 3, cellSize * 9);
            boxLines[0].lineTo(sqrt3 * cellSize * 0, cellSize * 6);
            boxLines[0].close();
            boxLines[1] = new Path();
            boxLines[1].moveTo(sqrt3 * cellSize * 6, cellSize * 12);
            boxLines[1].lineTo(sqrt3 * cellSize * 3, cellSize * 9);
            boxLines[1].lineTo(sqrt3 * cellSize * 3, cellSize * 3);
            boxLines[1].lineTo(sqrt3 * cellSize * 6, cellSize * 6);
        }

        /**
         * For row i, places area2[i] cells at x = 2√3·cellSize·j + areaOffset[i]·√3·cellSize +
         * getOffsetX()·√3·cellSize and y = getOffsetY()·cellSize + i·cellSize. Rows step one
         * cellSize though shapes are two or three tall, so neighbouring rows interlock. Example:
         * top row 1, j = 1, offsetX 3 gives x = 2√3 + √3 + 3√3 = 6√3 cellSize. Returns the next
         * free cell index.
         */
        private int createArea(Area area, int type, int len, int[] area2, int[] areaOffset, float width,
                               float height, int indexFrom, TextPaint textPaint, TextPaint textBluePaint,
                               TextPaint textRedPaint, Paint paint) {
            int indexTo = indexFrom;
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < area2[i]; j++) {
                    float x = sqrt3 * cellSize * 2 * j + areaOffset[i] * width +
                            area.getOffsetX() * sqrt3 * cellSize;
                    float y = cellSize * area.getOffsetY() + i * height;
                    Path path;
                    if (type == 0) {
                        path = genDiamondPath(cellSize, x, y);
                    } else if (type == 1) {
                        path = genLeftPath(cellSize, x, y);
                    } else {
                        path = genRightPath(cellSize, x, y);
                    }
                    RectF rectF = new RectF();
                    // Bounds serve as the text centre and as the clip for the Region, which
                    // findToucheCell uses for hit testing.
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                            (int) rectF.right, (int) rectF.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    Matrix matrix = new Matrix();
                    // Selection outline is a copy shrunk about the bounds centre, to 85% for
                    // diamonds and 90% for side cells, so the highlight sits inside the cell
                    // edges.
                    float scale = 0.9f;
                    if (type == 0) {
                        scale = 0.85F;
                    }
                    matrix.postScale(scale, scale,
                            rectF.centerX(), rectF.centerY());
                    Path selectPath = new Path(path);
                    // transform writes the scaled result into selectPath and leaves path
                    // unchanged.
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(indexTo++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setFillPathPaint(paint);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, textPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(textPaint);
                    cell.setNumberEditorPaint(textBluePaint);
                    cell.setDuplicateCellTextPaint(textRedPaint);
                    cell.setType(type);
                    area.getCells().add(cell);
                    cells.add(cell);
                }
            }
            return indexTo;
        }

        /**
         * Starts a new DataTask over the cell list and replaces the stored task reference.
         */
        private void genData() {
            dataTask = new DataTask(CubeSuper0Activity.this);
            dataTask.execute(cells);
        }

        /**
         * Makes one group from an area's cells and links each cell back to it.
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
         * Indices refer to cells' list order, so this must run after every createArea call.
         */
        private void addDiffGroup(int... indexArr) {
            Group group = new Group();
            for (int i : indexArr) {
                Cell cell = cells.get(i);
                cell.getGroups().add(group);
                group.getCells().add(cell);
            }
            groups.add(group);
        }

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
                if (showRelation) {
                    List<Group> groups = selectedCell.getGroups();
                    for (Group group : groups) {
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
            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                canvas.save();
                // Moves the origin to the cell centre and shears the text onto the face: left-face
                // edges rise one unit per √3, the slope of 30°, so a vertical shear of tan 30°
                // lays the baseline along them; right faces use the opposite slope, and top cells
                // a combined shear. Baseline minus centreY is used because the origin is now the
                // centre.
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                if (cell.getType() == 1) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }
                // Colour precedence: duplicate-flagged cells are red even when fixed; editable
                // cells are blue and hidden while 0; fixed cells are black.
                if (cell.isDuplicate()) {
                    canvas.drawText(String.valueOf(cell.getNumber()), 0,
                            cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else if (cell.isEditor()) {
                    if (cell.getNumber() != 0) {
                        canvas.drawText(String.valueOf(cell.getNumber()), 0,
                                cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                    }
                } else {
                    canvas.drawText(String.valueOf(cell.getNumber()), 0,
                            cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }
            canvas.drawPath(boxLines[0], cellBigLinePaint);
            for (int i = 0; i < 6; i++) {
                canvas.save();
                // Each copy is rotated about the board centre, where boxLines[1] starts.
                canvas.rotate(i * 60, 6 * sqrt3 * cellSize, 12 * cellSize);
                canvas.drawPath(boxLines[1], cellBigLinePaint);
                canvas.restore();
            }
            canvas.restore();
        }

        /**
         * Rhombus 2√3·cellSize wide and 2·cellSize tall, its bounds starting at (translateX,
         * translateY).
         */
        private Path genDiamondPath(float cellSize, float translateX, float translateY) {
            Path path = new Path();
            path.moveTo(0, cellSize);
            path.lineTo(sqrt3 * cellSize, 0);
            path.lineTo(2 * sqrt3 * cellSize, cellSize);
            path.lineTo(sqrt3 * cellSize, 2 * cellSize);
            path.close();
            path.offset(translateX, translateY);
            return path;
        }

        /**
         * Parallelogram √3·cellSize wide and 3·cellSize tall with vertical sides, its top edge
         * sloping down to the right.
         */
        private Path genLeftPath(float cellSize, float translateX, float translateY) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * cellSize, cellSize);
            path.lineTo(sqrt3 * cellSize, 3 * cellSize);
            path.lineTo(0, 2 * cellSize);
            path.close();
            path.offset(translateX, translateY);
            return path;
        }

        /**
         * Mirror of the left shape: vertical sides, top edge sloping up to the right.
         */
        private Path genRightPath(float cellSize, float translateX, float translateY) {
            Path path = new Path();
            path.moveTo(0, cellSize);
            path.lineTo(sqrt3 * cellSize, 0);
            path.lineTo(sqrt3 * cellSize, 2 * cellSize);
            path.lineTo(0, 3 * cellSize);
            path.close();
            path.offset(translateX, translateY);
            return path;
        }

        /**
         * True only while a finger that hit an editable cell is down; drives the group tint in
         * onDraw.
         */
        private boolean showRelation = false;

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Events are consumed and ignored while no board is ready.
            if (!initialled) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startTouchTimeMill = SystemClock.elapsedRealtime();
                    // Padding is subtracted so the point matches the padding-shifted coordinates
                    // in which regions were built and drawn.
                    int x = (int) (event.getX() - getPaddingStart());
                    int y = (int) (event.getY() - getPaddingTop());
                    if (findToucheCell(x, y)) {
                        Log.d(TAG, "" + selectedCell.getIndex());
                        showRelation = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long endTouchTimeMill = SystemClock.elapsedRealtime();
                    // Holding longer than 8000 ms before release or cancel fills every cell with
                    // its answer.
                    if (endTouchTimeMill - startTouchTimeMill > 8000) {
                        fillAnswers();
                    }
                    performClick();
                    showRelation = false;
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Clears duplicate flags first. The first editable cell whose region contains the point
         * becomes the selection; hitting a fixed cell or a gap returns false and keeps the
         * previous selection.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.getRegion().contains(x, y)) {
                    if (cell.isEditor()) {
                        selectedCell = cell;
                        return true;
                    }
                }
            }
            return false;
        }

        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * 根据某个数字来修改当前选中格子的数字
         *
         * @param number 0 - 当前位置填入空值；
         */
        protected void setCellNumber(int number) {
            // A marked cell routes the digit to updateMarkNumber. Otherwise the entry is stored,
            // and once every cell holds a nonzero unmarked value the board is checked: a win
            // disables the buttons and shows the dialog, and a loss flags conflicts.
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
                postInvalidate();
            }
        }

        /**
         * Fixed cells keep their numbers; no repaint here, reset does that.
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
         * The selection is always an editable cell, so fixed numbers cannot be cleared this way.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        /**
         * Flags are set only by checkDuplicates and cleared here before each edit, selection or
         * mark.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * Fixed cells count as filled; any zero or marked cell means the board is not complete.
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
         * Every group must pass. Groups that report isSame() must hold matching numbers, and the
         * others go through allDistinct.
         */
        protected boolean isWin() {
            // Copies each group's numbers into an array and returns false at the first group that
            // fails.
            for (Group group : groups) {
                int[] groupData = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    int number = group.cells.get(i).getNumber();
                    groupData[i] = number;
                }
                if (group.isSame()) {
                    if (!MathUtils.isSame(groupData)) {
                        return false;
                    }
                } else {
                    if (!MathUtils.allDistinct(groupData)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Hands the mark change to Cell.setMark for the selected cell; nothing happens without a
         * selection.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.setMark();
            postInvalidate();
        }

        /**
         * isSame groups are judged only when all their cells are filled, and then every nonzero
         * cell is flagged if MathUtils.isSame rejects the values. Other groups flag each repeated
         * value. Flags stay until the next clearDuplicateState.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                if (group.isSame()) {
                    int[] groupData = new int[group.cells.size()];
                    for (int i = 0; i < group.cells.size(); i++) {
                        int number = group.cells.get(i).getNumber();
                        groupData[i] = number;
                    }
                    if (ignoreCheck(groupData)) {
                        continue;
                    }
                    if (!MathUtils.isSame(groupData)) {
                        for (Cell cell : group.getCells()) {
                            if (cell.getNumber() != 0) {
                                cell.setDuplicate(true);
                            }
                        }
                    }
                } else {
                    findDuplicates(group.cells);
                }
            }
            postInvalidate();
        }

        /**
         * True while any entry is 0; with 8 of 9 filled, 8 < 9 gives true and the group is
         * skipped.
         */
        private boolean ignoreCheck(int[] nums) {
            int filledCount = 0;
            for (int i : nums) {
                if (i != 0) {
                    filledCount++;
                }
            }
            return filledCount < nums.length;
        }

        /**
         * Buckets nonzero values by number and flags every bucket with more than one cell; for 3,
         * 0, 3, 5 both 3s are flagged, the 5 is not, and the 0 is ignored.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() != 0) {
                    int number = cells.get(i).getNumber();
                    List<Cell> cellsList = map.get(number);
                    if (cellsList != null) {
                        cellsList.add(cells.get(i));
                    } else {
                        cellsList = new ArrayList<>();
                        cellsList.add(cells.get(i));
                        map.put(number, cellsList);
                    }
                }
            }
            for (Integer number : map.keySet()) {
                List<Cell> cellsList = map.get(number);
                if (cellsList != null && cellsList.size() > 1) {
                    for (Cell c : cellsList) {
                        c.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Same geometry as onDraw but without selection, tint or entries: only fixed digits,
         * giving a blank puzzle for printing in a view-sized RGB_565 bitmap.
         */
        protected Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cell.getFillPathPaint());
            }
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
                if (!cell.isEditor()) {
                    canvas.drawText(String.valueOf(cell.getNumber()), 0,
                            cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }
            canvas.drawPath(boxLines[0], cellBigLinePaint);
            for (int i = 0; i < 6; i++) {
                canvas.save();
                canvas.rotate(i * 60, 6 * sqrt3 * cellSize, 12 * cellSize);
                canvas.drawPath(boxLines[1], cellBigLinePaint);
                canvas.restore();
            }
            return bitmap;
        }

        /**
         * Overwrites every cell's number, editable or not, with its answer; no win check follows.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }
    }

    /**
     * Button listener carrying one digit from 1 to 9 to setCellNumber.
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

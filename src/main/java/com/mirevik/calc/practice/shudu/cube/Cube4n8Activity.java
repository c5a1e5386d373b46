/*
 * Runs an Android puzzle with 48 cells laid out as the three visible faces of an isometric cube,
 * to be filled with 1 to 8 so that no number repeats within any of 18 eight-cell groups. The
 * activity connects nine number buttons, clear and check buttons and a menu to the inner GameView,
 * which builds the cell geometry once its size is known, draws the board and handles touches.
 * Puzzle generation runs in DataTask: execute seeds eight cells with a shuffled 1–8 and fills the
 * rest by backtracking in solveHelper, then genRandomData turns a difficulty-dependent set of
 * cells into fixed clues. A SudokuViewModel LiveData holds the difficulty, and each value it
 * delivers after the cells exist starts a new generation. PrintTask renders six newly generated
 * puzzles onto one page image off the main thread and opens the print preview with it.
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
import java.util.Set;

public class Cube4n8Activity extends AdActivity {

    private final static String TAG = Cube4n8Activity.class.getSimpleName();

    /**
     * Formatted into the tip text as LEVEL * 2 = 8, the largest number the generator places.
     */
    private static final int LEVEL = 4;

    /**
     * Difficulty codes kept in SudokuViewModel and GameView.difficult. They choose how many clue
     * indices are requested: 28 for easy, 8 for medium, and 4 for any other value.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;

    private ViewGroup viewWait;
    private TextView tvTip;
    GameView gameView;
    /**
     * Buttons btn1..btn9 are looked up by resource name, and button i sends number i + 1. Only 1–8
     * are used, so setBtnsEnable keeps index 8 disabled.
     */
    Button[] btns = new Button[9];
    private Button btnClear, btnMark, btnCheck;
    String title;


    SudokuViewModel sudokuViewModel;

    /**
     * Cube size in units of GameView.unit: the three faces span 16 units high and 8√3 (about
     * 13.86) units wide. The ratio sets the view's aspect, and both values are used to fit unit to
     * the view.
     */
    float heightA = 16, widthA = 8 * (float) Math.sqrt(3);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        menu.findItem(R.id.action_level).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_print) {
            // A new PrintTask is made for each request. The field keeps the latest one so
            // onBackPressed and onDestroy can cancel it while it is running.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        } else if (id == R.id.action_reset) {

            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Reset clears only the numbers the player entered, and clues
                                    // stay. The buttons are re-enabled because a win disables
                                    // them.
                                    gameView.reset();
                                    setBtnsEnable(true);
                                    dialogInterface.dismiss();

                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                    .create().show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Enables or disables every input button except number 9, which stays disabled either way
     * because numbers only go up to 8. The mark button is left unchanged.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
        }
        for (int i = 8; i < 9; i++) {
            btns[i].setEnabled(false);
        }
        btnClear.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    /**
     * The latest tasks, kept so they can be cancelled when the screen is left.
     */
    private PrintTask printTask;
    private DataTask dataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Each difficulty value regenerates the board. The empty-cells guard covers a value that
        // is delivered before the posted initCells has run, for example when a retained ViewModel
        // already holds a value as the new activity starts observing. The posted block below then
        // sets the value again.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (gameView.cells.isEmpty()) return;
                gameView.difficult = integer;
                gameView.genData();
                setBtnsEnable(true);
            }
        });

        tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(MessageFormat.format(this.getString(R.string.sudoku_cube_tip), LEVEL * 2));

        for (int i = 0; i < btns.length; i++) {
            // Ids are resolved by name, so the layout must define btn1 through btn9. Otherwise
            // findViewById returns null and setting the listener fails.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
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

        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        // GameView is created in code, given a fixed id so ConstraintSet can reference it, and
        // inserted at child index 1.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);

        //留边
        int space = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(space, space, space, space);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        // Zero width and height mean match-constraints, so the dimension ratio widthA / heightA
        // (about 0.866, width over height) decides the final size inside the area between the tip
        // and the guideline.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        set.applyTo(layout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // The wait overlay is brought in front of the newly added GameView so it covers the board
        // while tasks run.
        layout.bringChildToFront(viewWait);

        // Posted so it runs after layout: init reads getWidth and getHeight, which are zero before
        // layout. Setting the LiveData afterwards, to the stored value or to easy if none is
        // stored, triggers the observer and so the first generation.
        gameView.post(() -> {
            gameView.init();
            gameView.initCells();
            Integer difficult = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(difficult == null ? DIFFICULTY_EASY : difficult);
        });



    }

    private void showLevelDialog() {
        String[] list = getResources().getStringArray(R.array.difficulty);
        new LevelDialogFragment(list, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.difficult = difficult;
                sudokuViewModel.getDifficultData().setValue(difficult);
            }
        }).show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again,
                        (dialogInterface, i) -> {
                            // Setting the same difficulty again still notifies the observer, which
                            // generates a new board.
                            sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                            dialogInterface.dismiss();
                        })
                .setNeutralButton(R.string.cancel,
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .create().show();

    }

    /**
     * Builds an 1800 × 2750 px page with a title, the tip text, a 3 × 2 grid of puzzles and a
     * footer. It saves the page as a PNG through ShareUtils and returns the Uri. Coordinates are
     * written in tens of pixels (20 * 10 = 200 px left margin), and axisUnit is 50 px. Runs on
     * PrintTask's background thread.
     */
    private Uri genPrintPage() {
        int width = 180 * 10;
        int height = 275 * 10;
        int axisUnit = 5 * 10;

        Bitmap printImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printImage);
        canvas.drawColor(Color.WHITE);

        float[] intervals = {8f, 8f, 8f};
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, intervals, 8f);

        // Title text size is 16 * 50 / 10 = 80 px.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 16 * axisUnit / 10f);

        RectF rect = new RectF(0, 0, 140 * 10, 15 * 10);
        // Centers the text vertically in the 150 px band by taking the rect's midpoint minus the
        // midpoint of the font's top and bottom metrics. Example: with top = -74 and bottom = 20,
        // the baseline is (150 - (-54)) / 2 = 102.
        float baselineY = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(20 * 10, 15 * 10);

        canvas.drawText(title, rect.centerX(), baselineY, textPaint);
        canvas.restore();

        // 提示部分
        canvas.save();
        canvas.translate(20 * 10, 35 * 10);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Tip text is 8 * 50 / 10 = 40 px and wraps at the rect's 1400 px width.
        // StaticLayout.Builder exists only from API 23, so older devices use the constructor.
        textPaint.setTextSize(8 * axisUnit / 10f);
        String tip = MessageFormat.format(this.getString(R.string.sudoku_cube_tip), LEVEL * 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, (int) rect.width())
                    .build().draw(canvas);
        } else {
            new StaticLayout(tip, textPaint, (int) rect.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false).draw(canvas);
        }
        canvas.restore();


        // 画谜题
        canvas.save();
        canvas.translate(20 * 10, 50 * 10);
        // Six slots of 600 × 650 px, placed 16 axis units (800 px) across and 14 (700 px) down,
        // starting at (200, 500). Each getBitmap call generates a puzzle of its own, so every slot
        // is generated separately.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(axisUnit * j * 16, axisUnit * i * 14);
                Bitmap bitmap = this.gameView.getBitmap();
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, 60 * 10, 65 * 10);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logoDrawable.setBounds(15 * 10, 265 * 10, 25 * 10, 275 * 10);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 265 * 10, width, 265 * 10, dashPaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(5 * axisUnit / 10f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(MessageFormat.format(this.getString(R.string.sudoku_print_intro), this.getString(R.string.app_name)),
                35 * 10, 265 * 10 + axisUnit / 2f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",
                this.getString(R.string.copyright), this.getString(R.string.app_name)),
                width - 20 * 10, 265 * 10 + axisUnit / 2f, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The quality value 100 is ignored for PNG, which is lossless.
        return shareUtils.saveImage(this, printImage, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        // A running task is cancelled with interruption and the overlay is hidden before
        // finishing. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no print
        // preview is opened.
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

    @Override
    protected void onDestroy() {
        // Same cancellation as on back, for any other way the activity is destroyed.
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        if (dataTask != null && dataTask.getStatus() != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * Produces the print page in the background. It holds the activity weakly so the task does not
     * keep it alive. onPreExecute shows the wait overlay, and onPostExecute hides it and opens
     * PrintTemplateActivity with the image Uri under the "imageUri" extra.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<Cube4n8Activity> activityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        PrintTask(Cube4n8Activity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            Cube4n8Activity activity = activityWeakReference.get();
            // genPrintPage reads gameView's size, paints and cells, so it relies on init and
            // initCells having already run.
            return activity.genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Cube4n8Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            Cube4n8Activity activity = activityWeakReference.get();

            //隐藏等待对话框
            activity.viewWait.setVisibility(View.GONE);

            //跳转打印预览界面
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
    }


    /**
     * Solves the whole board into each cell's genNumber, then creates the clues. For each index
     * returned by MathUtils.randomNumber(0, 48, k), the solution is copied into number and the
     * cell becomes non-editable. k is 28 on easy, 8 on medium and 4 otherwise, so harder levels
     * leave more of the 48 cells to the player. Runs on DataTask's thread while initialled is
     * false.
     */
    private void genRandomData(List<Cell> cells) {
        execute(cells);
        int[] randNums;

        int difficult = gameView.difficult;
        if (difficult == DIFFICULTY_EASY) {
            randNums = MathUtils.randomNumber(0, 48, 28);
        } else if (difficult == DIFFICULTY_MEDIUM) {
            randNums = MathUtils.randomNumber(0, 48, 8);
        } else {
            randNums = MathUtils.randomNumber(0, 48, 4);
        }

        for (int k : randNums) {
            cells.get(k).setNumber(cells.get(k).getGenNumber());
            cells.get(k).setEditor(false);
        }
    }


    /**
     * Fills every cell's genNumber with a valid solution. Each attempt seeds cells 0–7 with a
     * shuffled 1–8, and since those values are all distinct they never clash with each other. An
     * attempt that returns false loops to a new shuffle. One that goes past solveHelper's call
     * budget throws, is caught, clears every genNumber and the counter, and also loops. The loop
     * ends only on success.
     */
    private void execute(List<Cell> cells) {
        List<Integer> integerList = new ArrayList<>();
        while (true) {
            /*-------生成随机数组，填入cell数据----------*/
            integerList.clear();
            for (int i = 0; i < 8; i++) {
                integerList.add(i + 1);
            }
            Collections.shuffle(integerList);//洗牌算法。
            for (int k = 0; k < 8; k++) {//随机数组填入到cell数据
                cells.get(k).setGenNumber(integerList.get(k));
            }
            /*------------------------------------------*/

            try {
                // Starts at cell 0. The seeded cells are skipped because their genNumber is
                // non-zero, and 8 is the largest number tried.
                boolean success = solveHelper(cells, 0, 8);
                if (success) {
                    break;
                }
            } catch (Exception e) {
                for (Cell c : cells) {
                    c.setGenNumber(0);
                }
                count = 0;
            }
        }
    }

    /**
     * Calls made to solveHelper, checked against a 5000-call budget. It is reset only in execute's
     * catch block, and a successful run leaves it at its last value.
     */
    int count = 0;

    /**
     * Depth-first backtracking over the cells in list order from n. Filled cells are skipped. An
     * empty cell tries 1 to number in ascending order, keeps the first value that no cell in any
     * of its groups holds, and recurses. If no value leads to a full board, the cell goes back to
     * 0 and false is returned so the caller tries its next value. n reaching the list size means
     * every cell is filled.
     */
    protected boolean solveHelper(List<Cell> cells, int n, int number) {
        // count is tested before it is incremented, so starting from 0 the 5002nd call throws.
        // Recursion depth is at most the 48 cells.
        if (count++ > 5000) throw new RuntimeException();
        if (n == cells.size()) {
            return true;// Base case.
        }
        if (cells.get(n).getGenNumber() != 0) {//如果当前位置有初始值。
            return solveHelper(cells, n + 1, number); //试试下一个方格。
        } else {
            for (int i = 0; i < number; i++) {
                // While i + 1 is being tried, the cell itself still holds the previous failed
                // value (or 0), which never equals i + 1, so the cell cannot block its own choice.
                List<Group> groups = cells.get(n).getGroups();
                if (findNumber(groups, i + 1)) {//如果没有重复
                    cells.get(n).setGenNumber(i + 1);
                    if (solveHelper(cells, n + 1, number)) { //试试下一个方格
                        return true;
                    }
                }
            }
            cells.get(n).setGenNumber(0);
            return false;// 当前方格合法的数都试过了，也无解，回溯到上一步。
        }
    }

    /**
     * Returns true when no cell in any of the given groups has number as its genNumber. Returns
     * false as soon as one does.
     */
    private boolean findNumber(List<Group> groups, int number) {
        for (Group g : groups) {
            for (Cell c : g.cells) {
                if (c.getGenNumber() == number) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs genRandomData in the background on the list passed to execute, which is the live cell
     * list. onPostExecute sets initialled and redraws, which turns on drawing and touch handling.
     * On cancellation only a log line is written and initialled stays false.
     */
    private static class DataTask extends AsyncTask<List<Cell>, Void, Void> {

        private WeakReference<Cube4n8Activity> activityWeakReference;

        DataTask(Cube4n8Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<Cell>... lists) {
            Cube4n8Activity activity = activityWeakReference.get();
            activity.genRandomData(lists[0]);
            return null;
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "DataTask onCancelled()");
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d(TAG, "DataTask onPostExecute()");
            Cube4n8Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            // initialled = true turns on drawing, touches, reset and duplicate checks, and
            // postInvalidate shows the new clues.
            activity.gameView.initialled = true;
            activity.gameView.postInvalidate();
        }
    }

    /**
     * Converts each character to its digit by subtracting '0', so "3058" gives [3, 0, 5, 8].
     * Characters other than 0–9 give values outside 0–9.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Draws the cube board and holds its state: the 48 cells, the 18 groups linking them, the
     * selection, and the initialled flag. That flag blocks drawing, touches, reset and duplicate
     * checks until DataTask has filled the cells.
     */
    class GameView extends View {

        /**
         * Read by genRandomData and getBitmap to choose how many clues to create.
         */
        int difficult = DIFFICULTY_EASY;
        private boolean initialled = false;
        private boolean showRelation = false;
        /**
         * Thick lines drawn over the cells. Indices 0–2 outline the top, left and right faces, and
         * 3–5 are single segments that split each face in two.
         */
        Path[] outPaths = new Path[6];
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        private Cell selectedCell;

        /**
         * Length in pixels of one cube unit, set by init so the 8√3 × 16 unit cube fits the padded
         * content area.
         */
        float unit;

        Paint selectedCellStrokePaint, selectedCellFillPaint, unSelectCellFillPaint, cellSmallLinePaint, cellBigLinePaint, relationFillPaint;

        public int[] puzzle;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Takes the unit from whichever dimension limits the cube: if the view is relatively wider
         * than 8√3 : 16, height decides. Example: a wider view with a padded height of 640 px
         * gives unit = 640 / 16 = 40, so the cube is about 554 px wide. The ratio test uses the
         * full size, while the division uses the padded size. Must run before initCells, which
         * uses unit and these paints.
         */
        public void init() {
            if ((getWidth() * 1f / getHeight()) >= (widthA / heightA)) {
                unit = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / heightA;
            } else {
                unit = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / widthA;
            }

            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);

            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), getResources().getDimensionPixelOffset(R.dimen.dp5));
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
        }

        /**
         * Builds the 48 cells in a fixed order: 0–15 are the top face (diamonds, type 0), 16–31
         * the left face (type 1) and 32–47 the right face (type 2). createGroups depends on these
         * indices. Each cell gets its outline path, its bounds, a Region for hit testing, a copy
         * scaled to 90% for the selection outline, and its face's paints and baseline.
         */
        private void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;

            float cellSide = (float) Math.sqrt(3) * unit;
            // Top-face rows: diamond3Cs gives the cells per row (1+2+3+4+3+2+1 = 16), and
            // diamond3Xs gives each row's starting x in steps of √3·unit, which is half a
            // diamond's width.
            int[] diamond3Xs = new int[]{3, 2, 1, 0, 1, 2, 3};
            int[] diamond3Cs = new int[]{1, 2, 3, 4, 3, 2, 1};
            // Each side face has 10 rows holding 1, 1, six rows of 2, then 1, 1 cells, 16 in all.
            // Rows are one unit apart, while each parallelogram's bounds are 3 units tall.
            int[] leftXs = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 2, 3};
            int[] leftCs = new int[]{1, 1, 2, 2, 2, 2, 2, 2, 1, 1};
            int[] rightXs = new int[]{3, 2, 1, 0, 1, 0, 1, 0, 1, 0};
            int[] rightCs = new int[]{1, 1, 2, 2, 2, 2, 2, 2, 1, 1};

            // Top-face text is set √3 times smaller and stretched √3 times horizontally, to suit
            // the flattened diamond once onDraw skews it.
            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unit * 1.2f / (float) Math.sqrt(3));
            textPaint.setFakeBoldText(true);
            textPaint.setTextScaleX((float) Math.sqrt(3));
            TextPaint numberEditorPaint = new TextPaint(textPaint);
            numberEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint duplicateCellTextPaint = new TextPaint(textPaint);
            duplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint leftPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unit * 1.2f);
            leftPaint.setFakeBoldText(true);
            TextPaint leftEditorPaint = new TextPaint(leftPaint);
            leftEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint leftDuplicateCellTextPaint = new TextPaint(leftEditorPaint);
            leftDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint rightPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unit * 1.2f);
            rightPaint.setFakeBoldText(true);
            TextPaint rightEditorPaint = new TextPaint(rightPaint);
            rightEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint rightDuplicateCellTextPaint = new TextPaint(rightEditorPaint);
            rightDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));


            int index = 0;
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < diamond3Cs[i]; j++) {
                    // x is the row start plus j diamond widths (2√3·unit), and y is one unit per
                    // row, so diamonds in adjacent rows overlap by half of their 2-unit height.
                    // Row 0 starts at x = 3√3·unit, which puts its top corner at 4√3·unit, the
                    // cube's top vertex.
                    Path path = genDiamondPath(unit, diamond3Xs[i] * cellSide + 2 * (float) Math.sqrt(3) * j * unit, i * unit);

                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    Region region = new Region();
                    // The clip region is the path's bounds truncated to integers. setPath keeps
                    // only the part of the path inside it, which gives an integer-precision hit
                    // area.
                    region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

                    Cell cell = new Cell();
                    cell.setRect(rect);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rect.centerX(), rect.centerY());
                    Path selectPath = new Path(path);
                    // transform writes the scaled outline into selectPath and leaves path
                    // unchanged, replacing the copy made just above.
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rect, textPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(textPaint);
                    cell.setNumberEditorPaint(numberEditorPaint);
                    cell.setDuplicateCellTextPaint(duplicateCellTextPaint);
                    cell.setType(0);
                    cells.add(cell);
                }
            }

            for (int i = 0; i < leftXs.length; i++) {
                for (int j = 0; j < leftCs[i]; j++) {
                    // The left face starts 4 units down, at the top face's left corner (0,
                    // 4·unit).
                    Path path = genLeftPath(unit, leftXs[i] * cellSide + 2 * (float) Math.sqrt(3) * j * unit, i * unit + unit * 4);
                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rect);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rect.centerX(), rect.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rect, leftPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(leftPaint);
                    cell.setNumberEditorPaint(leftEditorPaint);
                    cell.setDuplicateCellTextPaint(leftDuplicateCellTextPaint);
                    cell.setType(1);
                    cells.add(cell);
                }
            }

            for (int i = 0; i < rightXs.length; i++) {
                for (int j = 0; j < rightCs[i]; j++) {
                    // The right face is shifted 4√3·unit to the right, which starts it at the top
                    // face's bottom corner.
                    Path path = genRightPath(unit, rightXs[i] * cellSide + 2 * (float) Math.sqrt(3) * j * unit + 4 * (float) Math.sqrt(3) * unit, i * unit + unit * 4);
                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rect);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rect.centerX(), rect.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);

                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rect, rightPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(rightPaint);
                    cell.setNumberEditorPaint(rightEditorPaint);
                    cell.setDuplicateCellTextPaint(rightDuplicateCellTextPaint);
                    cell.setType(2);
                    cells.add(cell);
                }
            }


            outPaths[0] = new Path();
            outPaths[0].moveTo(4 * (float) Math.sqrt(3) * unit, 0);
            outPaths[0].lineTo(8 * (float) Math.sqrt(3) * unit, 4 * unit);
            outPaths[0].lineTo(4 * (float) Math.sqrt(3) * unit, 8 * unit);
            outPaths[0].lineTo(0, 4 * unit);
            outPaths[0].close();

            outPaths[1] = new Path();
            outPaths[1].moveTo(0, 4 * unit);
            outPaths[1].lineTo(4 * (float) Math.sqrt(3) * unit, 8 * unit);
            outPaths[1].lineTo(4 * (float) Math.sqrt(3) * unit, 16 * unit);
            outPaths[1].lineTo(0, 12 * unit);
            outPaths[1].close();

            outPaths[2] = new Path();
            outPaths[2].moveTo(4 * (float) Math.sqrt(3) * unit, 8 * unit);
            outPaths[2].lineTo(8 * (float) Math.sqrt(3) * unit, 4 * unit);
            outPaths[2].lineTo(8 * (float) Math.sqrt(3) * unit, 12 * unit);
            outPaths[2].lineTo(4 * (float) Math.sqrt(3) * unit, 16 * unit);
            outPaths[2].close();

            outPaths[3] = new Path();
            outPaths[3].moveTo((float) Math.sqrt(3) * 2 * unit, 6 * unit);
            outPaths[3].lineTo((float) Math.sqrt(3) * 6 * unit, 2 * unit);

            outPaths[4] = new Path();
            outPaths[4].moveTo(0, 8 * unit);
            outPaths[4].lineTo(4 * (float) Math.sqrt(3) * unit, 12 * unit);

            outPaths[5] = new Path();
            outPaths[5].moveTo((float) Math.sqrt(3) * 6 * unit, 6 * unit);
            outPaths[5].lineTo((float) Math.sqrt(3) * 6 * unit, 14 * unit);

            // Links cells and groups. The cells' group lists are what solveHelper, findNumber and
            // the touch highlight read.
            groups.addAll(createGroups(cells));

        }

        /**
         * Returns every cell to an empty, editable state and hides the board (initialled = false)
         * before handing the same list to a new DataTask. The selection is dropped because the old
         * cell may become a clue.
         */
        private void genData() {
            initialled = false;
            selectedCell = null;
            for (Cell c : cells) {
                c.setGenNumber(0);
                c.setNumber(0);
                c.setEditor(true);
                c.setDuplicate(false);
                c.setMark(false);
            }
            dataTask = new DataTask(Cube4n8Activity.this);
            dataTask.execute(cells);
        }


        /**
         * Builds the 18 eight-cell groups from fixed index lists and links them both ways: each
         * group lists its cells, and each cell gets the group added to its own list. Groups 0–3
         * combine 4 top and 4 right cells, 4–7 left and right, 8–11 top and left, and 12–17 each
         * cover half of one face. Checked against the lists, every cell ends up in exactly three
         * groups.
         */
        private List<Group> createGroups(List<Cell> cells) {
            List<Group> groups = new ArrayList<>();

            int[][] group_idxs = new int[18][8];

            group_idxs[0] = new int[]{0, 2, 5, 9, 32, 35, 39, 43};
            group_idxs[1] = new int[]{1, 4, 8, 12, 33, 37, 41, 45};
            group_idxs[2] = new int[]{3, 7, 11, 14, 34, 38, 42, 46};
            group_idxs[3] = new int[]{6, 10, 13, 15, 36, 40, 44, 47};

            group_idxs[4] = new int[]{16, 17, 19, 21, 36, 34, 33, 32};
            group_idxs[5] = new int[]{18, 20, 23, 25, 40, 38, 37, 35};
            group_idxs[6] = new int[]{22, 24, 27, 29, 44, 42, 41, 39};
            group_idxs[7] = new int[]{26, 28, 30, 31, 47, 46, 45, 43};

            group_idxs[8] = new int[]{0, 1, 3, 6, 16, 18, 22, 26};
            group_idxs[9] = new int[]{2, 4, 7, 10, 17, 20, 24, 28};
            group_idxs[10] = new int[]{5, 8, 11, 13, 19, 23, 27, 30};
            group_idxs[11] = new int[]{9, 12, 14, 15, 21, 25, 29, 31};


            group_idxs[12] = new int[]{0, 2, 1, 4, 3, 7, 6, 10};
            group_idxs[13] = new int[]{5, 9, 8, 12, 11, 14, 13, 15};

            group_idxs[14] = new int[]{16, 17, 19, 21, 18, 20, 23, 25};
            group_idxs[15] = new int[]{22, 24, 27, 29, 26, 28, 30, 31};

            group_idxs[16] = new int[]{36, 34, 40, 38, 44, 42, 47, 46};
            group_idxs[17] = new int[]{33, 32, 37, 35, 41, 39, 45, 43};

            for (int[] group_idx : group_idxs) {
                Group group = new Group();
                for (int idx : group_idx) {
                    Cell cell = cells.get(idx);
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
                groups.add(group);
            }
            return groups;
        }


        /**
         * Draws nothing until initialled. Order matters: the related-cell fill and the orange
         * selection outline come first so cell lines and numbers paint over them, and the thick
         * face lines come last. Each number is drawn on a canvas moved to its cell's center and
         * skewed to the face's slant, so the baseline is given relative to that center.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                if (selectedCell != null) {
                    if (showRelation) {
                        for (Group g : selectedCell.getGroups()) {
                            for (Cell c : g.getCells()) {
                                canvas.drawPath(c.getPath(), relationFillPaint);
                            }
                        }
                    }
                    canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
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
                        // Top face: a horizontal skew of tan(-60°) ≈ -1.73 and a vertical skew of
                        // tan(30°) ≈ 0.577, together with the paint's √3 horizontal scale, lay the
                        // text onto the diamond.
                        canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                    }
                    // Priority: a duplicate is drawn in red even when it is a clue. An editable
                    // cell shows its number in orange unless it is 0, and a clue always shows its
                    // number in black.
                    if (cell.isDuplicate()) {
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
                for (Path p : outPaths) {
                    canvas.drawPath(p, cellBigLinePaint);
                }
                canvas.restore();

            }


        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Coordinates are shifted by the padding to match the cell paths. A press on an editable
         * cell selects it and highlights every cell sharing a group with it until the finger
         * lifts. Up or cancel always calls performClick and clears the highlight. Returning true
         * keeps the rest of the gesture coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (initialled && findToucheCell((int) (event.getX() - getPaddingStart()),
                            (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, "" + selectedCell.getIndex());
                        showRelation = true;
                        postInvalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    performClick();
                    showRelation = false;
                    postInvalidate();

                    break;
                }
                default:
                    break;
            }
            return true;
        }

        /**
         * Any press first clears duplicate marks. Returns true only for an editable cell, and a
         * press on a clue or outside the cube leaves the previous selection in place.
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
            if (!initialled) {
                return;
            }
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * In mark mode the number goes to updateMarkNumber and no win check runs. Otherwise it is
         * stored. Once every cell is non-zero and none is in mark mode, a valid board disables the
         * buttons and shows the win dialog, while an invalid one is checked so the clashing
         * numbers turn red.
         */
        protected void setCellNumber(int num) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.updateMarkNumber(num);
                } else {
                    selectedCell.setNumber(num);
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
         * Only editable cells are cleared, and clues keep their numbers.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.isEditor()) {
                    cell.setNumber(0);
                }
            }
        }

        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * A cell in mark mode counts as empty even when it holds a number.
         */
        private boolean isFillInAll() {
            boolean fillInAll = true;
            for (Cell c : cells) {
                if (c.getNumber() == 0 || c.isMark()) {
                    fillInAll = false;
                    break;
                }
            }

            return fillInAll;
        }

        /**
         * True only when every group passes MathUtils.allDistinct on its 8 numbers. Called only
         * once all cells are non-zero.
         */
        protected boolean isWin() {
            boolean win = true;
            for (Group g : groups) {
                int[] arr = new int[g.cells.size()];
                for (int i = 0; i < g.cells.size(); i++) {
                    arr[i] = g.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(arr)) {
                    win = false;
                    break;
                }
            }
            return win;
        }

        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.setMark();
            postInvalidate();
        }

        /**
         * Flags every cell whose number appears more than once in any of its groups. The flags
         * stay until the next clearDuplicateState, which runs on each touch or input.
         */
        public void checkDuplicates() {
            if (!initialled) {
                return;
            }
            for (Group g : groups) {
                findDuplicates(g.cells);
            }
            postInvalidate();
        }


        /**
         * Buckets the non-zero numbers by value. For 3, 5, 3, 0, 7, 1, 2, 4, the bucket for 3
         * holds two cells, so both are flagged, and zeros never count. Flags are only set here, so
         * a cell flagged through one group stays flagged even when another of its groups is clean.
         */
        private void findDuplicates(List<Cell> cells) {
            // 按数字归类单元格
            Map<Integer, List<Cell>> countBucket = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() == 0) {
                    continue;
                }
                int number = cells.get(i).getNumber();
                List<Cell> list = countBucket.get(number);
                if (list != null) {
                    list.add(cells.get(i));
                } else {
                    list = new ArrayList<>();
                    list.add(cells.get(i));
                    countBucket.put(number, list);
                }

            }

            //遍历出现2次以上的下标地址
            Set<Integer> set = countBucket.keySet();

            for (Integer i : set) {
                List<Cell> list = countBucket.get(i);
                if (list != null && list.size() > 1) {
                    for (Cell d : list) {
                        d.setDuplicate(true);
                    }
                }
            }

        }

        /**
         * Generates and renders a new puzzle without changing the on-screen board. New Cell
         * objects reuse the live cells' paths, regions and paints but get their own numbers and
         * groups. execute and the same clue selection as genRandomData fill them, and only the
         * clues are drawn with the face outlines into a bitmap of the view's size. Uses the
         * current difficult and runs on PrintTask's thread.
         */
        protected Bitmap getBitmap() {
            List<Cell> list = new ArrayList<>();
            for (Cell cell : this.cells) {
                Cell c = new Cell();
                c.setDuplicateCellTextPaint(cell.getDuplicateCellTextPaint());
                c.setDuplicate(false);
                c.setNumberEditorPaint(cell.getNumberEditorPaint());
                c.setType(cell.getType());
                c.setNumberPaint(cell.getNumberPaint());
                c.setSelectPath(cell.getSelectPath());
                c.setBaseline(cell.getBaseline());
                c.setRegion(cell.getRegion());
                c.setPath(cell.getPath());
                c.setEditor(true);
                c.setIndex(cell.getIndex());
                c.setRect(cell.getRect());
                c.setGenNumber(0);
                c.setNumber(0);
                list.add(c);
            }
            // The returned list is not kept. What matters is that the new cells are linked to new
            // groups, which execute's solver reads.
            createGroups(list);

            List<Integer> integerList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                integerList.add(i + 1);
            }
            Collections.shuffle(integerList);
            for (int k = 0; k < integerList.size(); k++) {
                list.get(k).setGenNumber(integerList.get(k));
            }

            Cube4n8Activity.this.execute(list);
            int[] randNums;
            if (difficult == DIFFICULTY_EASY) {
                randNums = MathUtils.randomNumber(0, 48, 28);
            } else if (difficult == DIFFICULTY_MEDIUM) {
                randNums = MathUtils.randomNumber(0, 48, 8);
            } else {
                randNums = MathUtils.randomNumber(0, 48, 4);
            }
            for (int k : randNums) {
                list.get(k).setNumber(list.get(k).getGenNumber());
                list.get(k).setEditor(false);
            }

            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : list) {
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
                    canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }


            for (Path p : outPaths) {
                canvas.drawPath(p, cellBigLinePaint);
            }

            return bitmap;
        }

        /**
         * Reveals the solution by copying genNumber into number for every cell, clues included.
         */
        private void fillAnswers() {
            for (Cell c : cells) {
                c.setNumber(c.getGenNumber());
            }
            postInvalidate();
        }


        /**
         * A diamond 2√3·unit wide and 2·unit tall, with left, top, right and bottom corners, moved
         * by (x, y) so its bounds start at (x, y).
         */
        private Path genDiamondPath(float unit, float x, float y) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo((float) Math.sqrt(3) * unit, 0f);
            path.lineTo((float) Math.sqrt(3) * unit * 2, unit);
            path.lineTo((float) Math.sqrt(3) * unit, unit * 2);
            path.close();
            path.offset(x, y);
            return path;
        }

        /**
         * A parallelogram √3·unit wide with 2-unit vertical edges and top and bottom edges falling
         * one unit to the right, matching the left face's slant. Its bounds are 3·unit tall.
         */
        private Path genLeftPath(float unit, float x, float y) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo((float) Math.sqrt(3) * unit, unit);
            path.lineTo((float) Math.sqrt(3) * unit, 3 * unit);
            path.lineTo(0, 2 * unit);
            path.close();
            path.offset(x, y);
            return path;
        }

        /**
         * The mirror of genLeftPath: the top and bottom edges rise one unit to the right, matching
         * the right face.
         */
        private Path genRightPath(float unit, float x, float y) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo((float) Math.sqrt(3) * unit, 0);
            path.lineTo((float) Math.sqrt(3) * unit, 2 * unit);
            path.lineTo(0, 3 * unit);
            path.close();
            path.offset(x, y);
            return path;
        }
    }

    /**
     * Sends its fixed number to the selected cell. Button i in btns carries i + 1.
     */
    class NumberClick implements View.OnClickListener {

        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }


}

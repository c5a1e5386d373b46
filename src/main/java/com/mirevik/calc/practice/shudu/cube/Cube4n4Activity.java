/*
 * Runs a four-number sudoku drawn on the three visible faces of an isometric cube, with 48 cells
 * in all. GameView builds the cells and their rule groups, fills a full answer grid and reveals
 * some of it. It then takes touches and number buttons and checks the board once every cell is
 * filled. The activity owns the buttons and the options menu, and holds the difficulty in a view
 * model whose changes rebuild the board. A background task prints six freshly generated puzzles
 * onto one page image and passes it to a print screen.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Cube4n4Activity extends AdActivity {

    private static final String TAG = Cube4n4Activity.class.getSimpleName();
    /**
     * Four is both the largest number a player can enter and the size of every rule group; it also
     * fills the placeholder in the on-screen and printed tip.
     */
    private static final int LEVEL = 4;
    String title;
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;

    /**
     * Nine number buttons come from the layout, but setBtnsEnable leaves only the first four
     * usable, matching LEVEL.
     */
    Button[] btns = new Button[9];

    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * The whole cube is 8·√3 cell units wide and 16 tall (heightA and widthA); outPaths spans
     * exactly this box, and onCreate fixes the view's aspect ratio from these two values.
     */
    float heightA = 16;
    private float sqrt3 = (float) Math.sqrt(3);
    float widthA = sqrt3 * 8;
    GameView gameView;

    private TextView tvTip;
    /**
     * Holds the difficulty; every value set on its LiveData, even a repeated one, makes the
     * observer in onCreate rebuild the board.
     */
    SudokuViewModel sudokuViewModel;

    /**
     * Converts a string of digits into the matching numbers.
     */
    protected static int[] fromPuzzleString(String puzzle) {
        int length = puzzle.length();
        int[] numbers = new int[length];
        for (int i = 0; i < length; i++) {
            // Subtracting the character '0' maps each digit to its value, so "305" gives {3, 0,
            // 5}; other characters produce values outside 0–9.
            numbers[i] = puzzle.charAt(i) - '0';
        }
        return numbers;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    /**
     * Enables or disables the number, clear and check buttons together, used to lock input after a
     * win and unlock it on a new game or reset.
     */
    private void setBtnsEnable(boolean serious) {
        for (Button btn : btns) {
            btn.setEnabled(serious);
        }
        // Buttons 5–9 (indices 4–8) stay disabled even when serious is true, because no cell may
        // hold a number above LEVEL.
        for (int i = 4; i < btns.length; i++) {
            btns[i].setEnabled(false);
        }
        // The mark button is not touched here; onCreate hides it.
        btnClear.setEnabled(serious);
        btnCheck.setEnabled(serious);
    }


    /**
     * Kept so onBackPressed and onDestroy can cancel a print still running.
     */
    private PrintTask printTask;

    /**
     * Builds the print page off the main thread and then opens the print screen with the saved
     * image's Uri; the activity is held only through a weak reference.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<Cube4n4Activity> activityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the waiting overlay before genPrintPage starts drawing.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        PrintTask(Cube4n4Activity context) {
            this.activityWeakReference = new WeakReference<>(context);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Cube4n4Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Cube4n4Activity context = activityWeakReference.get();
            context.viewWait.setVisibility(View.GONE);
            // The Uri from genPrintPage goes to the print screen under the "imageUri" extra.
            final Intent intent = new Intent(context, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // genPrintPage runs on the worker thread and calls gameView.getBitmap six times,
            // drawing into new bitmaps only.
            return activityWeakReference.get().genPrintPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Reset keeps the given cells and the hidden answers; only numbers
                                // entered in editable cells are cleared.
                                gameView.reset();
                                setBtnsEnable(true);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;
            case R.id.action_print:
                // A new task object is made for every print request, since an AsyncTask can be
                // executed only once.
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
        // The title read here is drawn at the top of the printed page, with a fixed English
        // fallback when no name extra is given.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Each difficulty value reloads paint and scale from the view's current size, applies the
        // difficulty, builds a new puzzle and unlocks the buttons; init must run before initCells
        // because initCells reads cellScale.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                gameView.init();
                gameView.difficult = integer;
                gameView.initCells();
                setBtnsEnable(true);
            }
        });
        tvTip = findViewById(R.id.tv_tip);
        // The tip names LEVEL as the size the rules are stated for.
        tvTip.setText(MessageFormat.format(getString(R.string.sudoku_cube_same_edge_tip), LEVEL));
        for (int i = 0; i < btns.length; i++) {
            // Buttons are looked up by their resource names btn1 to btn9, and button i+1 enters
            // the number i+1.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // Marking is hidden in this activity, so btnMark's listener can only run if the button is
        // shown again.
        btnMark.setVisibility(View.INVISIBLE);
        btnCheck = findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.setMark();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.checkDuplicates();
            }
        });
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        // Index 1 places the board in the layout's child order; viewWait is raised to the front
        // later so the overlay covers the board.
        constraintLayout.addView(gameView, 1);

        int paddingH = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(paddingH, paddingH, paddingH, paddingH);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        // Zero width and height under ConstraintSet mean the size comes from the constraints and
        // the ratio below, not from the view's own measurement.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        // The ratio is widthA / heightA = 8·√3 / 16, about 0.866, so the board is slightly taller
        // than it is wide.
        set.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        set.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // The first difficulty is pushed from a posted runnable instead of directly, because init
        // divides by the view's width and height; a missing value starts the easy level.
        gameView.post(() -> {
            Integer current = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(current == null ? 0 : current);
        });
    }

    private void showLevelDialog() {
        String[] difficulties = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment dialogFragment = new LevelDialogFragment(difficulties, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int which) {
                // The value is set on the view as well as on the LiveData; the observer sets it
                // again before it rebuilds the board.
                gameView.difficult = which;
                sudokuViewModel.getDifficultData().setValue(which);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Binds one number button to the number it enters into the selected cell.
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


    /**
     * Draws the cube board and holds all game state: cells, rule groups, the selected cell and the
     * hidden answers. Cells are indexed 0–15 on the top face, 16–31 on the left face and 32–47 on
     * the right face, and group tables refer to them by these indices.
     */
    class GameView extends View {
        /**
         * One of the DIFFICULTY_ constants; it picks how many answers are revealed in initCells
         * and getBitmap.
         */
        int difficult = DIFFICULTY_EASY;
        Paint cellSmallLinePaint;
        float cellScale;

        /**
         * Indices 0–2 hold the closed outlines of the three faces and 3–8 hold open segments;
         * initCells fills all nine.
         */
        Path[] outPaths = new Path[9];
        Paint cellBigLinePaint;
        Paint selectedCellStrokePaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint relationFillPaint;
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        private Cell selectedCell;
        public int[] puzzle;
        /**
         * onDraw draws nothing until initCells has built at least one board.
         */
        private boolean initialled;
        /**
         * True only while a finger is down on an editable cell, which makes onDraw shade every
         * cell that shares a group with it.
         */
        private boolean showRelation;

        public GameView(Context context) {
            super(context);
            initialled = false;
            showRelation = false;
        }

        /**
         * Computes the pixel size of one cell unit from whichever side limits the board.
         */
        public void init() {
            float ratio = widthA / heightA;
            float r = getWidth() * 1.0f / getHeight();
            // When the view is relatively wider than the cube, height limits the board; for a
            // 1000×1000 view with no padding, r = 1 ≥ 0.866, so cellScale = 1000 / 16 = 62.5 and
            // the board is about 866 px wide.
            if (r >= ratio) {
                cellScale = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / heightA;
            } else {
                cellScale = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / widthA;
            }
            // Paints are rebuilt here and not in the constructor, so they follow the resources
            // each time the board is re-initialised.
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp5));
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

        }

        /**
         * Rebuilds every cell, group and outline from cellScale, generates a solution and reveals
         * part of it. It is synchronized with getBitmap, which reads the same paints and paths
         * from the print thread.
         */
        private synchronized void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;

            // unit is √3·cellScale, half the width of one diamond cell; neighbouring cells in a
            // row sit 2·unit apart.
            float unit = sqrt3 * cellScale;
            // Per row of the top face, xs gives the starting offset in units of unit and ys the
            // number of diamonds; the counts 1,2,3,4,3,2,1 add up to the 16 cells with indices
            // 0–15.
            int[] xs = new int[]{3, 2, 1, 0, 1, 2, 3};
            int[] ys = new int[]{1, 2, 3, 4, 3, 2, 1};

            // Left-face rows: lss gives the start offset and lys the cell count; the counts add up
            // to 16, giving indices 16–31.
            int[] lss = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 2, 3};
            int[] lys = new int[]{1, 1, 2, 2, 2, 2, 2, 2, 1, 1};

            // Right-face rows are laid out the same way but shifted 4·√3·cellScale to the right,
            // giving indices 32–47.
            int[] rss = new int[]{3, 2, 1, 0, 1, 0, 1, 0, 1, 0};
            int[] rys = new int[]{1, 1, 2, 2, 2, 2, 2, 2, 1, 1};

            // Top-face digits are drawn narrower by √3 and then stretched back by
            // setTextScaleX(√3), so they keep their width after onDraw skews the canvas for type-0
            // cells.
            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellScale * 1.2f / sqrt3);
            textPaint.setFakeBoldText(true);
            textPaint.setTextScaleX(sqrt3);
            TextPaint selectedTextPaint = new TextPaint(textPaint);
            selectedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint duplicateTextPaint = new TextPaint(textPaint);
            duplicateTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint lTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellScale * 1.2f);
            lTextPaint.setFakeBoldText(true);
            TextPaint lSelectedTextPaint = new TextPaint(lTextPaint);
            lSelectedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            // The left and right duplicate paints copy the selected paints and then take the dark
            // red colour, so only the colour differs from the selected digits.
            TextPaint lDuplicateTextPaint = new TextPaint(lSelectedTextPaint);
            lDuplicateTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint rTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellScale * 1.2f);
            rTextPaint.setFakeBoldText(true);
            TextPaint rSelectedTextPaint = new TextPaint(rTextPaint);
            rSelectedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint rDuplicateTextPaint = new TextPaint(rSelectedTextPaint);
            rDuplicateTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            int idx = 0;
            float x, y;
            for (int i = 0; i < ys.length; i++) {
                for (int j = 0; j < ys[i]; j++) {
                    // Row i of the top face sits i·cellScale lower than row 0; for i = 3 the four
                    // diamonds start at x = 0, 2√3, 4√3 and 6√3 times cellScale.
                    x = xs[i] * unit + sqrt3 * 2 * j * cellScale;
                    y = i * cellScale;
                    Path path = genDiamondPath(cellScale, x, y);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    // The region, clipped to the path's bounds truncated to whole pixels, is what
                    // findToucheCell hit-tests; touches are matched against it and not against the
                    // path.
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    //选择状态图形
                    Matrix matrix = new Matrix();
                    // The selection outline is the cell shape shrunk to 90 % about its centre, so
                    // the orange stroke sits inside the cell's border.
                    float scale = 0.9f;
                    matrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
                    Path selectedPath = new Path(path);
                    path.transform(matrix, selectedPath);
                    cell.setSelectPath(selectedPath);
                    cell.setIndex(idx++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    // The baseline is computed against the rectangle in board coordinates; onDraw
                    // subtracts centerY because it draws after translating to the cell centre.
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, textPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(textPaint);
                    cell.setNumberEditorPaint(selectedTextPaint);
                    cell.setDuplicateCellTextPaint(duplicateTextPaint);
                    // Type 0 marks a top-face cell; onDraw uses the type to choose the skew
                    // applied to its digit.
                    cell.setType(0);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < lys.length; i++) {
                for (int j = 0; j < lys[i]; j++) {
                    x = lss[i] * unit + sqrt3 * 2 * j * cellScale;
                    // Left-face rows begin four cell units down, where the top face's lower-left
                    // edge starts.
                    y = i * cellScale + cellScale * 4;
                    Path path = genLeftPath(cellScale, x, y);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    //选择状态图形
                    Matrix matrix = new Matrix();
                    float scale = 0.9f;
                    matrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
                    Path selectedPath = new Path(path);
                    path.transform(matrix, selectedPath);
                    cell.setSelectPath(selectedPath);
                    cell.setIndex(idx++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, lTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(lTextPaint);
                    cell.setNumberEditorPaint(lSelectedTextPaint);
                    cell.setDuplicateCellTextPaint(lDuplicateTextPaint);
                    cell.setType(1);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < rys.length; i++) {
                for (int j = 0; j < rys[i]; j++) {
                    // The extra 4·√3·cellScale moves the right face to start at the cube's
                    // vertical middle line.
                    x = rss[i] * unit + sqrt3 * 2 * j * cellScale + 4 * sqrt3 * cellScale;
                    y = i * cellScale + cellScale * 4;
                    Path path = genRightPath(cellScale, x, y);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    //选择状态图形
                    Matrix matrix = new Matrix();
                    float scale = 0.9f;
                    matrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
                    Path selectedPath = new Path(path);
                    path.transform(matrix, selectedPath);
                    cell.setSelectPath(selectedPath);
                    cell.setIndex(idx++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, rTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(rTextPaint);
                    cell.setNumberEditorPaint(rSelectedTextPaint);
                    cell.setDuplicateCellTextPaint(rDuplicateTextPaint);
                    cell.setType(2);
                    cells.add(cell);
                }
            }

            // The outline paths use the same coordinates as heightA and widthA: the top rhombus
            // spans x 0 to 8√3 and y 0 to 8, and the side faces reach down to y 16, all times
            // cellScale.
            outPaths[0] = new Path();
            outPaths[0].moveTo(sqrt3 * 4 * cellScale, 0);
            outPaths[0].lineTo(sqrt3 * 8 * cellScale, 4 * cellScale);
            outPaths[0].lineTo(sqrt3 * 4 * cellScale, 8 * cellScale);
            outPaths[0].lineTo(0, 4 * cellScale);
            outPaths[0].close();

            outPaths[1] = new Path();
            outPaths[1].moveTo(0, 4 * cellScale);
            outPaths[1].lineTo(sqrt3 * 4 * cellScale, 8 * cellScale);
            outPaths[1].lineTo(sqrt3 * 4 * cellScale, 16 * cellScale);
            outPaths[1].lineTo(0, 12 * cellScale);
            outPaths[1].close();

            outPaths[2] = new Path();
            outPaths[2].moveTo(sqrt3 * 4 * cellScale, 8 * cellScale);
            outPaths[2].lineTo(sqrt3 * 8 * cellScale, 4 * cellScale);
            outPaths[2].lineTo(sqrt3 * 8 * cellScale, 12 * cellScale);
            outPaths[2].lineTo(sqrt3 * 4 * cellScale, 16 * cellScale);
            outPaths[2].close();

            // Each open segment joins the midpoints of two opposite edges of one face; for example
            // 3 and 6 cross the top face, so the heavy lines split every face into quarters of
            // four cells.
            outPaths[3] = new Path();
            outPaths[3].moveTo(sqrt3 * 2 * cellScale, 6 * cellScale);
            outPaths[3].lineTo(sqrt3 * 6 * cellScale, 2 * cellScale);

            outPaths[4] = new Path();
            outPaths[4].moveTo(0, 8 * cellScale);
            outPaths[4].lineTo(sqrt3 * 4 * cellScale, 12 * cellScale);

            outPaths[5] = new Path();
            outPaths[5].moveTo(sqrt3 * 6 * cellScale, 6 * cellScale);
            outPaths[5].lineTo(sqrt3 * 6 * cellScale, 14 * cellScale);

            outPaths[6] = new Path();
            outPaths[6].moveTo(sqrt3 * 2 * cellScale, 2 * cellScale);
            outPaths[6].lineTo(sqrt3 * 6 * cellScale, 6 * cellScale);

            outPaths[7] = new Path();
            outPaths[7].moveTo(sqrt3 * 2 * cellScale, 6 * cellScale);
            outPaths[7].lineTo(sqrt3 * 2 * cellScale, 14 * cellScale);

            outPaths[8] = new Path();
            outPaths[8].moveTo(sqrt3 * 4 * cellScale, 12 * cellScale);
            outPaths[8].lineTo(sqrt3 * 8 * cellScale, 8 * cellScale);

            // The groups added here set each cell's group list too; onDraw's relation shading and
            // the solver both work from those per-cell lists.
            groups.addAll(createGroups(cells));

            // The first four cells are seeded with 1–4 in random order before solving, which gives
            // each new board a different solution.
            List<Integer> levels = new ArrayList<Integer>();
            for (int i = 0; i < LEVEL; i++) {
                levels.add(i + 1);
            }
            Collections.shuffle(levels);
            for (int i = 0; i < levels.size(); i++) {
                cells.get(i).setGenNumber(levels.get(i));
            }
            // After solving, each cell's genNumber is read as its answer; entered numbers are
            // stored separately in number.
            new Gen2().solveHelper(cells, 0, LEVEL);
            // Hard reveals 4 answers, medium 8 and easy 28, chosen among indices 0–48 by
            // MathUtils.randomNumber.
            int givenCellsCount = 4;
            if (difficult == DIFFICULTY_EASY) {
                givenCellsCount = 28;
            } else if (difficult == DIFFICULTY_MEDIUM) {
                givenCellsCount = 8;
            }

            // reveal the solution in randomly chosen cells
            int[] indices = MathUtils.randomNumber(0, 48, givenCellsCount);
            // Revealed cells stop being editable, so touches cannot select them and onDraw draws
            // them in the plain paint.
            for (int idx1 : indices) {
                cells.get(idx1).setNumber(cells.get(idx1).getGenNumber());
                cells.get(idx1).setEditor(false);
            }
            // Drawing is requested through postInvalidate because this runs from a LiveData
            // observer, not from a draw pass.
            initialled = true;
            postInvalidate();
        }


        /**
         * Builds the rule groups for a given cell list and adds back-references from each cell to
         * its groups; getBitmap calls it on copied cells.
         */
        private List<Group> createGroups(List<Cell> cells) {
            List<Group> groups = new ArrayList<>();
            // Each row lists four cell indices whose numbers must all differ; the 36 rows cover
            // groups inside each face and groups that run across faces, such as {36, 34, 40, 38}
            // on the right face.
            int[][] orientations = new int[][]{
                    {0, 2, 5, 9},
                    {1, 4, 8, 12},
                    {3, 7, 11, 14},
                    {6, 10, 13, 15},
                    {16, 17, 19, 21},
                    {18, 20, 23, 25},
                    {22, 24, 27, 29},
                    {26, 28, 30, 31},

                    {0, 1, 3, 6},
                    {2, 4, 7, 10},
                    {5, 8, 11, 13},
                    {9, 12, 14, 15},

                    {0, 2, 1, 4},
                    {5, 9, 8, 12},
                    {16, 17, 18, 20},
                    {22, 24, 26, 28},
                    {36, 34, 40, 38},
                    {33, 32, 37, 35},

                    {3, 7, 6, 10},
                    {11, 14, 13, 15},
                    {19, 21, 23, 25},
                    {27, 29, 30, 31},
                    {44, 42, 47, 46},
                    {41, 39, 45, 43},

                    {32, 35, 39, 43},
                    {33, 37, 41, 45},
                    {34, 38, 42, 46},
                    {36, 40, 44, 47},
                    {36, 34, 33, 32},
                    {40, 38, 37, 35},
                    {44, 42, 41, 39},
                    {47, 46, 45, 43},

                    {16, 18, 22, 26},
                    {17, 20, 24, 28},
                    {19, 23, 27, 30},
                    {21, 25, 29, 31}

            };

            // A cell can belong to several groups; the same Group object is held both in the
            // returned list and in each member cell's list.
            for (int[] orientation : orientations) {
                Group group = new Group();
                Cell cell;
                for (int i : orientation) {
                    cell = cells.get(i);
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
                groups.add(group);
            }

            // cells sharing an edge are added to the groups built here
            setSameGroup(cells, groups, 6, 16);
            setSameGroup(cells, groups, 10, 17);
            setSameGroup(cells, groups, 13, 19);
            // This link joins three cells instead of two, one from each face.
            setSameGroup(cells, groups, 15, 21, 36);
            setSameGroup(cells, groups, 25, 40);
            setSameGroup(cells, groups, 29, 44);
            setSameGroup(cells, groups, 31, 47);
            setSameGroup(cells, groups, 9, 32);
            setSameGroup(cells, groups, 12, 33);
            setSameGroup(cells, groups, 14, 34);
            return groups;
        }

        /**
         * Creates a group flagged as same, whose members are checked by MathUtils.isSame instead
         * of allDistinct in isWin and checkDuplicates.
         */
        private void setSameGroup(List<Cell> cells, List<Group> groups, int... idx) {
            Group sameGroup = new Group();
            sameGroup.setSame(true);
            Cell cell;
            for (int i : idx) {
                cell = cells.get(i);
                cell.getGroups().add(sameGroup);
                sameGroup.getCells().add(cell);
            }
            groups.add(sameGroup);
        }

        /**
         * Draw order matters: relation shading first, then the selection stroke, cell borders and
         * digits, and the heavy face lines last so they cover the thin borders.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Translating by the padding means every path uses padding-free board coordinates;
            // onTouchEvent removes the same offsets from touch points.
            canvas.translate(getPaddingStart(), getPaddingTop());
            if (selectedCell != null) {
                if (showRelation) {
                    // Shading covers every cell in every group of the selected cell, including the
                    // same-groups that reach onto other faces.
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
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());

                // The skew bends each digit onto its face: left cells shear by tan 30°, right by
                // tan −30°, and top cells shear on both axes.
                if (cell.getType() == 1) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }
                // Duplicate marking wins over everything else; editable cells show only non-zero
                // numbers in the selected paint, and given cells always show their number in the
                // plain paint.
                if (cell.isDuplicate()) {
                    canvas.drawText(String.valueOf(cell.getNumber()),
                            0, cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else if (cell.isEditor()) {
                    if (cell.getNumber() != 0) {
                        canvas.drawText(String.valueOf(cell.getNumber()),
                                0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                    }
                } else {
                    canvas.drawText(String.valueOf(cell.getNumber()),
                            0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }


            for (Path path : outPaths) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            canvas.restore();

        }


        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Returning true for every event keeps this view receiving the rest of the gesture after
         * ACTION_DOWN.
         */
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch outside every editable cell leaves the previous selection in place.
                    if (findToucheCell((int) (motionEvent.getX() - getPaddingStart()), (int) (motionEvent.getY() - getPaddingTop()))) {
                        Log.d(TAG, "" + selectedCell.getIndex());
                        showRelation = true;
                        postInvalidate();
                    }
                    break;
                // The click is reported on release so accessibility services see it, and relation
                // shading lasts only while the finger is down.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    performClick();
                    showRelation = false;
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Returns true and updates selectedCell only for an editable cell; given cells are skipped
         * even when touched.
         */
        private boolean findToucheCell(int touchX, int touchY) {
            // Any touch, hit or miss, clears the red duplicate marks from the last check.
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.getRegion().contains(touchX, touchY)) {
                    if (cell.isEditor()) {
                        selectedCell = cell;
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Clears entered numbers but keeps the given cells and the current selection.
         */
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * 在选中的Cells中填入数字
         *
         * @param number the Number will be fill into selected Cells
         */
        protected void setCellNumber(int number) {
            // Old duplicate marks are cleared first so each entry starts from a clean board; a new
            // check runs only once the board is full.
            clearDuplicateState();
            if (selectedCell != null) {
                // A marked cell takes the number as a note through updateMarkNumber and never
                // triggers the full-board check.
                if (selectedCell.isMark()) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.setNumber(number);
                    // When every cell holds an unmarked number, a passing isWin locks input and
                    // shows the win dialog, and a failing one marks the clashing cells in red.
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
         * Only editable cells are reset to 0, so givens survive; the caller redraws.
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
         * Sets the selected cell to 0 even if it is a given cell that stayed selected, though
         * findToucheCell only selects editable cells.
         */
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
         * A zero or a marked cell counts as unfilled, so a board full of notes is not checked.
         */
        private boolean isFillInAll() {
            for (Cell cell : cells) {
                if ((cell.getNumber() == 0) || cell.isMark()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Checks every group, same-groups with MathUtils.isSame and the others with
         * MathUtils.allDistinct, and stops at the first one that fails.
         */
        protected boolean isWin() {
            for (Group group : groups) {
                int[] ns = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    ns[i] = group.cells.get(i).getNumber();
                }
                if (group.isSame()) {
                    if (!MathUtils.isSame(ns)) {
                        return false;
                    }
                } else {
                    if (!MathUtils.allDistinct(ns)) {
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
            postInvalidate();
        }

        /**
         * Marks cells red but never declares a win; duplicate flags stay until the next touch,
         * entry, clear or mark clears them.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                if (group.isSame()) {
                    int[] ns = new int[group.cells.size()];
                    for (int i = 0; i < group.cells.size(); i++) {
                        ns[i] = group.cells.get(i).getNumber();
                    }
                    // A same-group is judged only when all its cells hold numbers; with values 3
                    // and 0 it is skipped, and with 3 and 2 both cells are marked.
                    if (!ignoreCheck(ns)) {
                        if (!MathUtils.isSame(ns)) {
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
            postInvalidate();
        }

        /**
         * Returns true when any entry is 0, meaning the group is not complete enough to judge.
         */
        private boolean ignoreCheck(int[] ns) {
            int valid = 0;
            for (int n : ns) {
                if (n != 0) {
                    valid++;
                }
            }
            return valid < ns.length;
        }

        /**
         * Buckets non-zero numbers by value and flags every bucket with more than one cell; for
         * {2, 0, 2, 4} the two 2s are flagged and the 0 is ignored.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> maps = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() == 0) {
                    continue;
                }
                int number = cells.get(i).getNumber();
                List<Cell> list = maps.get(number);
                if (list != null) {
                    list.add(cells.get(i));
                } else {
                    List<Cell> newList = new ArrayList<>();
                    newList.add(cells.get(i));
                    maps.put(number, newList);
                }
            }
            Iterator<Integer> it = maps.keySet().iterator();
            while (it.hasNext()) {
                List<Cell> list = maps.get(it.next());
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Generates and draws a separate puzzle with the current difficulty, without touching the
         * on-screen board; it is synchronized with initCells because it runs on the print thread.
         */
        protected synchronized Bitmap getBitmap() {
            List<Cell> genCells = new ArrayList<>();
            // The copies share paths, regions, rects and paints with the live cells but start with
            // no numbers, no groups, no answers and all editable.
            for (Cell cell : cells) {
                Cell newCell = new Cell();
                newCell.setDuplicateCellTextPaint(cell.getDuplicateCellTextPaint());
                newCell.setDuplicate(false);
                newCell.setNumberEditorPaint(cell.getNumberEditorPaint());
                newCell.setType(cell.getType());
                newCell.setNumberPaint(cell.getNumberPaint());
                newCell.setSelectPath(cell.getSelectPath());
                newCell.setBaseline(cell.getBaseline());
                newCell.setRegion(cell.getRegion());
                newCell.setPath(cell.getPath());
                newCell.setEditor(true);
                newCell.setIndex(cell.getIndex());
                newCell.setRect(cell.getRect());
                newCell.setGenNumber(0);
                newCell.setNumber(0);
                genCells.add(newCell);
            }

            // The returned list is dropped; only the group references added to each copied cell
            // are kept.
            createGroups(genCells);

            List<Integer> levels = new ArrayList<Integer>();
            for (int i = 0; i < LEVEL; i++) {
                levels.add(i + 1);
            }
            Collections.shuffle(levels);
            for (int i = 0; i < levels.size(); i++) {
                genCells.get(i).setGenNumber(levels.get(i));
            }
            new Gen2().solveHelper(genCells, 0, LEVEL);

            int givenCellsCount = 4;
            if (difficult == DIFFICULTY_EASY) {
                givenCellsCount = 28;
            } else if (difficult == DIFFICULTY_MEDIUM) {
                givenCellsCount = 8;
            }
            int[] indices = MathUtils.randomNumber(0, 48, givenCellsCount);
            for (int idx : indices) {
                genCells.get(idx).setNumber(genCells.get(idx).getGenNumber());
                genCells.get(idx).setEditor(false);
            }
            // The bitmap has the view's own size, so this must run after layout; genPrintPage
            // scales it down to its slot.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas printCanvas = new Canvas(bitmap);
            printCanvas.drawColor(Color.WHITE);
            printCanvas.save();
            printCanvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : genCells) {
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
                if (cell.isDuplicate()) {
                    printCanvas.drawText(String.valueOf(cell.getNumber()),
                            0, cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else if (cell.isEditor()) {
                    if (cell.getNumber() != 0) {
                        printCanvas.drawText(String.valueOf(cell.getNumber()),
                                0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                    }
                } else {
                    printCanvas.drawText(String.valueOf(cell.getNumber()),
                            0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                printCanvas.restore();
            }

            for (Path path : outPaths) {
                printCanvas.drawPath(path, cellBigLinePaint);
            }
            return bitmap;

        }

        /**
         * Copies every cell's answer into its entered number, givens included, and redraws.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }

        /**
         * Builds one diamond 2·√3·unit wide and 2·unit tall, then offsets it to (oX, oY).
         */
        private Path genDiamondPath(float unit, float oX, float oY) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo(sqrt3 * unit, 0);
            path.lineTo(sqrt3 * unit * 2, unit);
            path.lineTo(sqrt3 * unit, unit * 2);
            path.close();
            path.offset(oX, oY);
            return path;
        }

        /**
         * Builds a left-face parallelogram √3·unit wide with vertical sides 2·unit long, falling
         * to the right.
         */
        private Path genLeftPath(float unit, float oX, float oY) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * unit, unit);
            path.lineTo(sqrt3 * unit, 3 * unit);
            path.lineTo(0, 2 * unit);
            path.close();
            path.offset(oX, oY);
            return path;
        }

        /**
         * Mirror image of the left-face cell, rising to the right.
         */
        private Path genRightPath(float unit, float oX, float oY) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo(sqrt3 * unit, 0);
            path.lineTo(sqrt3 * unit, 2 * unit);
            path.lineTo(0, 3 * unit);
            path.close();
            path.offset(oX, oY);
            return path;
        }
    }

    /**
     * Full-screen waiting overlay shown while a print page is built.
     */
    private ViewGroup viewWait;

    /**
     * Play again re-sets the same difficulty, which makes the observer build a new board; the
     * difficulty button opens the level picker instead.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * Draws a 1800×2750 page with the title, the rules tip, six separately generated puzzles and a
     * footer, then saves it as a PNG and returns its Uri.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        final int margin = 50;
        final int pageMargin = 200;

        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * margin);
        RectF titleRectF = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in its 150 px band: baseline = (top + bottom − (ascent line
        // + descent line)) / 2, using the font metrics.
        float baseline = titleRectF.top + titleRectF.bottom -
                (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top);
        baseline = baseline / 2f;
        c.save();
        c.translate(pageMargin, titleRectF.bottom);
        c.drawText(title, titleRectF.centerX(), baseline, titlePaint);
        c.restore();

        final int textHeight = 350;
        c.save();
        c.translate(pageMargin, textHeight);

        // textPaint is the same object as titlePaint, so the title must already be drawn before
        // its size and alignment change here.
        TextPaint textPaint = titlePaint;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(0.8f * margin);
        String puzzleTip = MessageFormat.format(getString(R.string.sudoku_cube_same_edge_tip), LEVEL);
        // StaticLayout.Builder exists only from API 23; older devices use the constructor, and
        // both wrap the tip at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final StaticLayout staticLayout = StaticLayout.Builder.obtain(puzzleTip, 0, puzzleTip.length(), textPaint, 2 * 700).build();
            staticLayout.draw(c);
        } else {
            final StaticLayout staticLayout = new StaticLayout(puzzleTip, textPaint, 2 * 700, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            staticLayout.draw(c);
        }
        c.restore();

        c.save();
        // The puzzles form three rows of two: each slot is 600×650 and starts 800 px apart across
        // and 700 px apart down, from (200, 500).
        c.translate(pageMargin, 500);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                c.save();
                c.translate(j * margin * 16, i * margin * 14);
                // Each call builds a new random puzzle, so the six printed puzzles differ from
                // each other and from the one on screen.
                final Bitmap puzzleBitmap = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), puzzleBitmap);
                drawable.setBounds(0, 0, 600, 650);
                drawable.draw(c);
                c.restore();
            }
        }
        c.restore();

        // The footer band begins at y 2650 with a dashed line, and the logo fills the 100 px
        // square below it.
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(c);
        c.drawLine(0, 2650, 1800, 2650, dashPaint);


        textPaint.setTextScaleX(1);
        textPaint.setTextSize(margin * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        c.drawText(text, textHeight, 2650 + margin * 0.5f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        text = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        c.drawText(text, 1800 - 200, 2650 + margin * 0.5f, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The page is saved losslessly as PNG and the returned Uri goes to onPostExecute.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print is cancelled and the overlay hidden before the activity finishes with
        // the right-slide animation.
        if (printTask != null) {
            if (printTask.getStatus() != null) {
                if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Cancels a print still running when the activity is destroyed, so its result is not delivered
     * to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null) {
            if (printTask.getStatus() != null) {
                if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
    }
}

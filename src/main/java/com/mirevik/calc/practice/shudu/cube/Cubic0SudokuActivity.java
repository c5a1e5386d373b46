/*
 * Runs a cube-shaped sudoku: 48 cells, drawn as the top, left and right faces of an isometric
 * cube, take the numbers 1 to 8. Each cell belongs to one of six face groups and to twelve further
 * groups of eight. GameView builds the cell geometry and groups once its size is known. A change
 * of the difficulty LiveData then starts a background DataTask, which fills the cells and blanks
 * some of them; its completion turns drawing on. Touches select editable cells, number buttons
 * write into them, and a full board triggers either the win dialog or duplicate highlighting.
 * PrintTask renders a printable page from the givens and opens the print template screen with the
 * saved image.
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
import java.util.Random;

/**
 * Owns the puzzle view, the number and tool buttons, and the two background tasks. The inner
 * GameView reads the activity's sqrt3, widthA and heightA, and the print page reuses title and
 * gameView.
 */
public class Cubic0SudokuActivity extends AdActivity {
    private static final String TAG = "Cubic0SudokuActivity";
    private static final int LEVEL = 8;
    // 简单
    private static final int DIFFICULTY_EASY = 0;
    // 中等
    private static final int DIFFICULTY_MEDIUM = 1;
    // 困难
    private static final int DIFFICULTY_HARD = 2;

    /**
     * btns[i] writes the number i + 1, so btns[8] is the "9" button, which setBtnsEnable always
     * disables because puzzles only use 1 to 8.
     */
    private Button[] btns = new Button[9];
    private Button btnClear, btnMark, btnCheck;
    /**
     * Overlay shown while DataTask or PrintTask runs; onCreate hides it first and later brings it
     * in front of the game view.
     */
    private ViewGroup viewWait;
    /**
     * Its difficulty LiveData drives every new puzzle: each setValue, even of the current level,
     * reaches the observer in onCreate and regenerates the board.
     */
    private SudokuViewModel sudokuViewModel;

    GameView gameView;
    TextView tvTip;
    /**
     * Toolbar title from the intent's "name" extra; genPrintPage draws it again as the page
     * heading.
     */
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        }
        else if (itemId == R.id.action_print) {
            // A fresh task is created for every print request; it is kept in a field so
            // onBackPressed and onDestroy can cancel it while it runs.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }
        else if (itemId == R.id.action_reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // reset clears only player-entered numbers, so the givens stay; the
                            // buttons are re-enabled because a win leaves them disabled.
                            gameView.reset();
                            setBtnsEnable(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube);
        title = getIntent().getStringExtra("name");
        // Falls back to a fixed English title when the launching intent carries no name.
        if (title == null)
            title = "Cubic Sudoku";
        setToolbarTitle(title);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Every difficulty value stores the level and starts asynchronous generation; the board
        // stays blank and the buttons off until DataTask finishes and sets initialled.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (gameView.cells.isEmpty()) return;
                gameView.difficult = integer;
                gameView.genData();
            }
        });
        tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(R.string.sudoku_cubic_tip);
        for(int i=0; i<9; i++){
            // Button ids are looked up by name, so the layout must define btn1 through btn9, or
            // findViewById returns null and setOnClickListener fails.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // The mark button is hidden but still wired to setMark, so mark mode cannot be reached
        // from this screen.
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
        ConstraintLayout mainLayout = findViewById(R.id.constraintLayout);

        // The game view is built in code and inserted at child index 1 of the layout, which is why
        // viewWait must be brought to the front afterwards.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        mainLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet gameViewConstraintSet = new ConstraintSet();
        gameViewConstraintSet.clone(mainLayout);

        // The view is stretched between the tip text and the guideline and across the full width,
        // then kept at the ratio widthA / heightA = 8√3 / 16 ≈ 0.866, the shape of the cube's
        // outline.
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        gameViewConstraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        gameViewConstraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        gameViewConstraintSet.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        gameViewConstraintSet.applyTo(mainLayout);
        mainLayout.bringChildToFront(viewWait);

        // Deferred until the view has been laid out: init needs getWidth and getHeight, initCells
        // needs the cellSize from init, and setValue must come last so generation sees the finished
        // cells and groups.
        gameView.post(() -> {
            gameView.init();
            gameView.initCells();
            Integer difficult = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(difficult == null ? 0 : difficult);
        });
    }

    /**
     * The cube outline measures 8√3 by 16 cell units. widthA must stay below sqrt3 because
     * instance fields are initialised in textual order.
     */
    float heightA = 16;
    private float sqrt3 = (float) Math.sqrt(3.0f);
    float widthA = sqrt3 * 8;

    /**
     * Draws the cube board and handles selection, input, checking and the print bitmap. All
     * geometry is in content coordinates, relative to the padding corner.
     */
    class GameView extends View{
        public GameView(Context context) {
            super(context);
        }

        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        float cellSize;
        /**
         * Read by genRandomData on the DataTask background thread to choose how many cells to
         * blank.
         */
        int difficult = DIFFICULTY_EASY;
        /**
         * Built by initCells. cells.get(n) is the cell created with index n because createCell
         * appends in creation order. In groups, the six face groups come first (positions 0 to 5),
         * which blank relies on, followed by the twelve cross groups.
         */
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        /**
         * False while a DataTask runs; until it completes onDraw paints nothing and touches are
         * ignored, so half-generated numbers never show.
         */
        private boolean initialled = false;
        /**
         * True only while a finger is down on an editable cell; onDraw then tints every cell
         * sharing a group with the selection.
         */
        private boolean showRelation = false;
        Paint selectedCellStrokePaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint relationFillPaint;
        /**
         * Only ever an editable cell. Tapping a given or empty space leaves the previous selection
         * in place.
         */
        private Cell selectedCell;
        TextPaint textTopPaint, textLeftPaint, textRightPaint;
        TextPaint topEditorPaint, leftEditorPaint, rightEditorPaint;
        TextPaint topDuplicateCellTextPaint, leftDuplicateCellTextPaint, rightDuplicateCellTextPaint;
        Paint topFillPaint, leftFillPaint, rightFillPaint;
        /**
         * framePath is the cube's outer hexagon; outPath is one inner edge line that onDraw
         * rotates six times about the centre.
         */
        Path framePath;
        Path outPath;

        /**
         * Chooses cellSize so the 8√3 × 16 outline fits the content area. For example, a content
         * height of 800 px on a view wider than the 0.866 ratio gives cellSize = 800 / 16 = 50; a
         * narrower view divides the content width by 8√3 instead.
         */
        public void init(){
            float r = getWidth() * 1.0f / getHeight();
            float a = widthA / heightA;
            if(r >= a){
                cellSize = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / heightA;
            }
            else {
                cellSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / widthA;
            }

            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Round joins and caps keep the thick outline lines from showing gaps or spikes where
            // segments meet.
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_yellow));
        }

        /**
         * Builds one cell at grid position (startIndexX, startIndexY), where one X step is
         * √3·cellSize and one Y step is cellSize. With cellSize 50, createCell(3, 0, 0, 0) gives a
         * diamond offset by x ≈ 259.8, y = 0; its top vertex sits at x ≈ 346.4, matching the
         * frame's top corner at 4√3·cellSize. Type 0 is a top diamond, 1 a left face and 2 a right
         * face.
         */
        private Cell createCell(int startIndexX, int startIndexY, int type, int index){
            float x = sqrt3 * cellSize * startIndexX;
            float y = cellSize * startIndexY;
            Cell cell = new Cell();
            if(type == 0) {
                cell.setPath(genDiamondPath(cellSize, x, y));
                cell.setType(0);
            }
            else if(type == 1) {
                cell.setPath(genLeftPath(cellSize, x, y));
                cell.setType(1);
            }
            else {
                cell.setPath(genRightPath(cellSize, x, y));
                cell.setType(2);
            }
            // The Region, clipped to the path's integer bounds, lets findToucheCell hit-test the
            // slanted shape with contains() instead of the bounding rectangle.
            RectF rectF = new RectF();
            cell.getPath().computeBounds(rectF, true);
            Region region = new Region();
            region.setPath(cell.getPath(), new Region((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom));
            cell.setRect(rectF);
            // The selection outline is the cell shape shrunk to 85% about its centre, so the thick
            // orange stroke stays inside the cell's borders.
            Matrix matrix = new Matrix();
            matrix.postScale(0.85f, 0.85f, rectF.centerX(), rectF.centerY());
            Path selectPath = new Path(cell.getPath());
            cell.getPath().transform(matrix, selectPath);
            cell.setSelectPath(selectPath);
            cell.setIndex(index);
            cell.setEditor(false);
            cell.setDuplicate(false);
            cell.setNumber(0);
            cell.setRegion(region);
            cell.setMark(false);
            // The face type picks matching text and fill paints. The baseline is computed from the
            // cell bounds, and onDraw later uses it as an offset from the cell centre.
            if(type == 0) {
                cell.setBaseline(PaintUtils.getBaselineY(rectF, textTopPaint));
                cell.setNumberPaint(textTopPaint);
                cell.setNumberEditorPaint(topEditorPaint);
                cell.setFillPathPaint(topFillPaint);
                cell.setDuplicateCellTextPaint(topDuplicateCellTextPaint);
            }
            else if(type == 1) {
                cell.setBaseline(PaintUtils.getBaselineY(rectF, textLeftPaint));
                cell.setNumberPaint(textLeftPaint);
                cell.setNumberEditorPaint(leftEditorPaint);
                cell.setFillPathPaint(leftFillPaint);
                cell.setDuplicateCellTextPaint(leftDuplicateCellTextPaint);
            }
            else {
                cell.setBaseline(PaintUtils.getBaselineY(rectF, textRightPaint));
                cell.setNumberPaint(textRightPaint);
                cell.setNumberEditorPaint(rightEditorPaint);
                cell.setFillPathPaint(rightFillPaint);
                cell.setDuplicateCellTextPaint(rightDuplicateCellTextPaint);
            }

            cells.add(cell);
            return cell;
        }

        /**
         * Must run after init because every size derives from cellSize. It discards any previous
         * cells, groups and selection, recreates the paints and rebuilds the whole board.
         */
        private void initCells(){
            groups.clear();
            cells.clear();
            selectedCell = null;
            // The top-face text is made √3 times smaller and then stretched √3 times horizontally,
            // so that after onDraw's shear the digit fits the flatter diamond.
            textTopPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f / sqrt3);
            textTopPaint.setTextScaleX(sqrt3);
            topEditorPaint = new TextPaint(textTopPaint);
            topEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            topDuplicateCellTextPaint = new TextPaint(textTopPaint);
            topDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));
            textLeftPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f);
            leftEditorPaint = new TextPaint(textLeftPaint);
            leftEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            // The duplicate paints are copies of the editor paints recoloured dark red, so they
            // keep the same size and alignment.
            leftDuplicateCellTextPaint = new TextPaint(leftEditorPaint);
            leftDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));
            textRightPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 1.2f);
            rightEditorPaint = new TextPaint(textRightPaint);
            rightEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            rightDuplicateCellTextPaint = new TextPaint(rightEditorPaint);
            rightDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));
            // Three grey shades make the top, left and right faces look differently lit.
            topFillPaint = PaintUtils.createFillPaint(Color.parseColor("#F7F7F7"));
            leftFillPaint = PaintUtils.createFillPaint(Color.parseColor("#E7E7E7"));
            rightFillPaint = PaintUtils.createFillPaint(Color.parseColor("#C7C7C7"));

            // First face group: the eight cells created with indices 0 to 7. The group is built
            // with isSame false, so its numbers must all differ.
            List<Cell> cell1 = new ArrayList<>();
            cell1.add(createCell(3, 0, 0, 0));
            cell1.add(createCell(2, 1, 0, 1));
            cell1.add(createCell(4, 1, 0, 2));
            cell1.add(createCell(2, 2, 1, 3));
            cell1.add(createCell(3, 2, 0, 4));
            cell1.add(createCell(3, 3, 1, 5));
            cell1.add(createCell(4, 3, 2, 6));
            cell1.add(createCell(3, 5, 1, 7));
            groups.add(createGroup(cell1, false));

            List<Cell> cell2 = new ArrayList<>();
            cell2.add(createCell(5, 2, 2, 8));
            cell2.add(createCell(6, 2, 1, 9));
            cell2.add(createCell(7, 3, 1, 10));
            cell2.add(createCell(5, 6, 0, 11));
            cell2.add(createCell(4, 5, 2, 12));
            cell2.add(createCell(6, 4, 1, 13));
            cell2.add(createCell(5, 4, 2, 14));
            cell2.add(createCell(7, 5, 1, 15));
            groups.add(createGroup(cell2, false));

            List<Cell> cell3 = new ArrayList<>();
            cell3.add(createCell(4, 7, 0, 16));
            cell3.add(createCell(6, 7, 0, 17));
            cell3.add(createCell(5, 8, 0, 18));
            cell3.add(createCell(5, 9, 1, 19));
            cell3.add(createCell(6, 9, 2, 20));
            cell3.add(createCell(7, 8, 2, 21));
            cell3.add(createCell(6, 11, 2, 22));
            cell3.add(createCell(7, 10, 2, 23));
            groups.add(createGroup(cell3, false));

            List<Cell> cell4 = new ArrayList<>();
            cell4.add(createCell(4, 8, 1, 24));
            cell4.add(createCell(3, 12, 0, 25));
            cell4.add(createCell(4, 10, 1, 26));
            cell4.add(createCell(3, 10, 2, 27));
            cell4.add(createCell(5, 11, 1, 28));
            cell4.add(createCell(2, 13, 0, 29));
            cell4.add(createCell(3, 14, 0, 30));
            cell4.add(createCell(4, 13, 0, 31));
            groups.add(createGroup(cell4, false));

            List<Cell> cell5 = new ArrayList<>();
            cell5.add(createCell(1, 8, 0, 32));
            cell5.add(createCell(0, 8, 1, 33));
            cell5.add(createCell(1, 9, 1, 34));
            cell5.add(createCell(2, 9, 2, 35));
            cell5.add(createCell(3, 8, 2, 36));
            cell5.add(createCell(0, 10, 1, 37));
            cell5.add(createCell(1, 11, 1, 38));
            cell5.add(createCell(2, 11, 2, 39));
            groups.add(createGroup(cell5, false));

            List<Cell> cell6 = new ArrayList<>();
            cell6.add(createCell(1, 2, 2, 40));
            cell6.add(createCell(0, 3, 2, 41));
            cell6.add(createCell(1, 6, 0, 42));
            cell6.add(createCell(0, 5, 2, 43));
            cell6.add(createCell(2, 4, 1, 44));
            cell6.add(createCell(1, 4, 2, 45));
            cell6.add(createCell(0, 7, 0, 46));
            cell6.add(createCell(2, 7, 0, 47));
            groups.add(createGroup(cell6, false));

            cells.addAll(cell1);
            cells.addAll(cell2);
            cells.addAll(cell3);
            cells.addAll(cell4);
            cells.addAll(cell5);
            cells.addAll(cell6);

            // Twelve cross groups of eight cells each, given by creation index. Each one is linked
            // both ways, like the face groups, so it counts in isWin, checkDuplicates and the
            // relation highlight.
            int[][] differentCellIndexes = {{0, 1, 3, 42, 44, 46, 33, 37}, {2, 4, 5, 7, 47, 32, 34, 38},
                    {9, 11, 13, 16, 24, 25, 26, 29}, {10, 15, 17, 18, 19, 28, 31, 30},
                    {0, 2, 8, 11, 14, 17, 21, 23}, {1, 4, 6, 12, 16, 18, 20, 22},
                    {40, 42, 45, 47, 36, 25, 27, 31}, {41, 43, 46, 32, 35, 39, 29, 30},
                    {41, 40, 3, 5, 6, 8, 9, 10}, {43, 44, 45, 7, 12, 13, 14, 15},
                    {33, 34, 35, 36, 24, 19, 20, 21}, {37, 38, 39, 26, 27, 28, 22, 23}};
            for (int i = 0; i < 12; i++) {
                Group group = new Group();
                group.setSame(false);
                for (int j = 0; j < differentCellIndexes[i].length; j++) {
                    Cell diffCell = cells.get(differentCellIndexes[i][j]);
                    diffCell.getGroups().add(group);
                    group.getCells().add(diffCell);
                }
                groups.add(group);
            }

            // Polyline from (2√3, 2) to (4√3, 8) in cell units; (4√3, 8) is the centre of the
            // outline.
            outPath = new Path();
            outPath.moveTo(sqrt3 * 2 * cellSize, cellSize * 2);
            outPath.lineTo(sqrt3 * 2 * cellSize, cellSize * 4);
            outPath.lineTo(sqrt3 * 3 * cellSize, cellSize * 5);
            outPath.lineTo(sqrt3 * 3 * cellSize, cellSize * 7);
            outPath.lineTo(sqrt3 * 4 * cellSize, cellSize * 8);

            // Hexagon through (4√3, 0), (8√3, 4), (8√3, 12), (4√3, 16), (0, 12) and (0, 4), the
            // silhouette of the cube.
            framePath = new Path();
            framePath.moveTo(sqrt3 * 4 * cellSize, cellSize * 0);
            framePath.lineTo(sqrt3 * 8 * cellSize, cellSize * 4);
            framePath.lineTo(sqrt3 * 8 * cellSize, cellSize * 12);
            framePath.lineTo(sqrt3 * 4 * cellSize, cellSize * 16);
            framePath.lineTo(sqrt3 * 0 * cellSize, cellSize * 12);
            framePath.lineTo(sqrt3 * 0 * cellSize, cellSize * 4);
            framePath.close();
        }

        /**
         * Time of the last ACTION_DOWN, used to detect a long hold.
         */
        private long touchTime;

        /**
         * Runs generation off the main thread. The task replaces the activity's dataTask field so
         * onDestroy can cancel the latest run.
         */
        private void genData(){
            dataTask = new DataTask(Cubic0SudokuActivity.this);
            dataTask.execute(cells);
        }

        /**
         * Links the group into each cell's group list and each cell into the group, so a cell can
         * reach all its constraint groups and a group all its cells.
         */
        private Group createGroup(List<Cell> cellArray, boolean isSame){
            Group group = new Group();
            group.setSame(isSame);
            for (Cell c : cellArray) {
                c.getGroups().add(group);
                group.getCells().add(c);
            }
            return group;
        }

        /**
         * Same two-way linking as createGroup, leaving the group's same flag at the Group default,
         * and the group is added to groups directly.
         */
        private void addDiffGroup(int... indexes){
            Group group = new Group();
            for (int index : indexes) {
                Cell cell = cells.get(index);
                cell.getGroups().add(group);
                group.getCells().add(cell);
            }
            groups.add(group);
        }

        /**
         * Like addDiffGroup, but the group is flagged same, so isWin and checkDuplicates require
         * all of its numbers to be equal.
         */
        private void setSameGroup(int ... indexes){
            Group group = new Group();
            group.setSame(true);
            for (int index : indexes) {
                Cell cell = cells.get(index);
                cell.getGroups().add(group);
                group.getCells().add(cell);
            }
            groups.add(group);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (Cell cell : cells){
                    canvas.drawPath(cell.getPath(), cell.getFillPathPaint());
                }

                if(selectedCell != null) {
                    Log.d(TAG, showRelation + "");
                    if(showRelation){
                        // While the finger is down, every cell of every group the selected cell
                        // belongs to is tinted, so the player sees all cells that constrain it.
                        for(Group g : selectedCell.getGroups()){
                            for (Cell cell : g.getCells()){
                                canvas.drawPath(cell.getPath(), relationFillPaint);
                            }
                        }
                    }
                    canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
                }

                for (Cell cell : cells){
                    canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                }

                for (Cell cell : cells){
                    canvas.save();
                    // Each number is drawn at the cell centre in a sheared canvas, so the digit
                    // follows the slope of its face: +30° vertical shear for left faces, −30° for
                    // right faces, and a combined shear for top diamonds.
                    canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                    if(cell.getType() == 1){
                        canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                    }
                    else if(cell.getType() == 2){
                        canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                    }
                    else {
                        canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                    }
                    // Duplicate cells show their number in red. Editable cells show blue digits
                    // and nothing while they are 0. Givens show black digits.
                    if(cell.isDuplicate()) {
                        canvas.drawText(String.valueOf(cell.getNumber()), 0,
                                cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                    }
                    else {
                        if(cell.isEditor()) {
                            if(cell.getNumber() != 0)
                                canvas.drawText(String.valueOf(cell.getNumber()), 0,
                                    cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                        }
                        else {
                            canvas.drawText(String.valueOf(cell.getNumber()), 0,
                                    cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                        }
                    }
                    canvas.restore();
                }

                canvas.drawPath(framePath, cellBigLinePaint);
                // The rotations add up on the canvas because there is no save per turn, so outPath
                // is drawn at 60°, 120° and so on up to 360°, giving six edge lines; the outer
                // restore undoes them.
                for(int i=0; i<6; i++){
                    canvas.rotate(60.0f, sqrt3 * 4 * cellSize, 8 * cellSize);
                    canvas.drawPath(outPath, cellBigLinePaint);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!initialled) {
                return true;
            }
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchTime = SystemClock.elapsedRealtime();
                    // Touch points are moved into content coordinates by subtracting the padding,
                    // because the regions were built without it.
                    if(findToucheCell((int)(event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))){
                        Log.d(TAG, selectedCell.getIndex() + "");
                        showRelation = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Holding for more than 8000 ms before lifting fills every cell with its
                    // generated answer.
                    if(SystemClock.elapsedRealtime() - touchTime > 8000){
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
         * Any touch clears the duplicate marks first. Only editable cells can be selected, and the
         * first region containing the point wins. Returns false for givens and empty space,
         * leaving selectedCell unchanged.
         */
        private boolean findToucheCell(int x, int y){
            clearDuplicateState();
            for (Cell cell : cells){
                if(cell.getRegion().contains(x, y)){
                    if(cell.isEditor()){
                        selectedCell = cell;
                        return true;
                    }
                }
            }
            return false;
        }

        private void reset(){
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * In mark mode the number goes to the cell's marks. Otherwise it becomes the cell's value,
         * and once no cell is empty or marked, the board is either a win, which locks the buttons
         * and shows the dialog, or gets its conflicts highlighted.
         */
        protected void setCellNumber(int number){
            clearDuplicateState();
            if(selectedCell != null){
                if(selectedCell.isMark()){
                    selectedCell.updateMarkNumber(number);
                }
                else {
                    selectedCell.setNumber(number);
                    if(isFillInAll()){
                        if(isWin()){
                            setBtnsEnable(false);
                            showWinDialog();
                        }
                        else{
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         * Only editable cells are cleared, so the givens survive a reset.
         */
        protected void clearAllCellNumbers(){
            clearDuplicateState();
            for(Cell cell : cells){
                if(cell.isEditor()) {
                    cell.setNumber(0);
                }
            }
        }

        /**
         * Clears whichever cell is selected; since selection is limited to editable cells, givens
         * are never cleared here.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        protected void clearDuplicateState(){
            for (Cell cell : cells){
                cell.setDuplicate(false);
            }
        }

        /**
         * A cell still in mark mode counts as unfilled, so a full board needs real values
         * everywhere before the win check runs.
         */
        private boolean isFillInAll(){
            for (Cell cell : cells){
                if(cell.getNumber() == 0 || cell.isMark()){
                    return false;
                }
            }
            return true;
        }

        /**
         * A board wins only if every group passes: same groups must satisfy MathUtils.isSame and
         * the others MathUtils.allDistinct. The first failing group ends the scan.
         */
        protected boolean isWin(){
            for (Group group : groups){
                int[] cellNumbers = new int[group.cells.size()];
                for(int i=0; i<group.cells.size(); i++){
                    cellNumbers[i] = group.cells.get(i).getNumber();
                }
                if(group.isSame()){
                    if(!MathUtils.isSame(cellNumbers)){
                        return false;
                    }
                }
                else {
                    if(!MathUtils.allDistinct(cellNumbers)){
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Switches the selected cell's mark state through Cell.setMark; it does nothing without a
         * selection.
         */
        public void setMark() {
            clearDuplicateState();
            if(selectedCell == null){
                return;
            }
            selectedCell.setMark();
            postInvalidate();
        }

        /**
         * Sets the duplicate flags that onDraw paints red. Same groups are checked only once all
         * their cells are filled, and then all their non-empty cells are flagged if the numbers
         * differ. Other groups flag every pair of cells sharing a non-zero number.
         */
        public void checkDuplicates() {
            for(Group group : groups){
                if(group.isSame()){
                    int[] cellNumbers = new int[group.cells.size()];
                    for(int i=0; i<group.cells.size(); i++){
                        cellNumbers[i] = group.cells.get(i).getNumber();
                    }
                    if(!ignoreCheck(cellNumbers)) {
                        if (!MathUtils.isSame(cellNumbers)) {
                            for (Cell cell : group.getCells()){
                                if (cell.getNumber() != 0) {
                                    cell.setDuplicate(true);
                                }
                            }
                        }
                    }
                }
                else {
                    findDuplicates(group.cells);
                }
            }
            postInvalidate();
        }

        /**
         * Returns true when any entry is 0: for {1, 0, 1} the count is 2 < 3, so the check is
         * skipped. An empty array gives 0 < 0, which is not skipped.
         */
        private boolean ignoreCheck(int[] cells){
            int count = 0;
            for(int c : cells){
                if(c != 0)
                    count ++;
            }
            if(count < cells.length)
                return true;
            return false;
        }

        /**
         * Buckets the non-zero cells by number and flags every bucket with more than one cell. For
         * numbers {3, 0, 3, 5}, the map is {3: [first, third], 5: [fourth]}, so only the two 3s
         * are flagged. Empty cells are never flagged.
         */
        private void findDuplicates(List<Cell> array) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < array.size(); i++) {
                if(array.get(i).getNumber() == 0)
                    continue;
                int num = array.get(i).getNumber();
                List<Cell> ids = map.get(num);
                if (ids != null) {
                    ids.add(array.get(i));
                } else {
                    List<Cell> idList = new ArrayList<>();
                    idList.add(array.get(i));
                    map.put(num, idList);
                }
            }

            for (Integer key : map.keySet()) {
                List<Cell> value = map.get(key);
                if (value != null && value.size() > 1) {
                    for(Cell cell : value){
                        cell.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Renders the puzzle for printing at the view's own size, padding included, with only the
         * givens (their generated numbers) and no selection or player entries.
         */
        protected Bitmap getBitmap(){
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cells){
                canvas.drawPath(cell.getPath(), cell.getFillPathPaint());
            }
            for (Cell cell : cells){
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
            }

            for (Cell cell : cells){
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                if(cell.getType() == 1){
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                }
                else if(cell.getType() == 2){
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                }
                else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }
                if(!cell.isEditor()) {
                    canvas.drawText(String.valueOf(cell.getGenNumber()), 0,
                            cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                }
                canvas.restore();
            }

            canvas.drawPath(framePath, cellBigLinePaint);
            for(int i=0; i<6; i++){
                canvas.rotate(60.0f, sqrt3 * 4 * cellSize, 8 * cellSize);
                canvas.drawPath(outPath, cellBigLinePaint);
            }
            return bitmap;
        }

        /**
         * Copies every cell's generated answer into its value, overwriting player entries.
         */
        private void fillAnswers(){
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }

        /**
         * A rhombus with vertices (0, s), (√3s, 0), (2√3s, s) and (√3s, 2s): 2√3s wide and 2s
         * tall, a cube's top face in isometric view.
         */
        private Path genDiamondPath(float side, float offsetX, float offsetY){
            Path path = new Path();
            path.moveTo(0, side);
            path.lineTo(sqrt3 * side, 0);
            path.lineTo(sqrt3 * side * 2, side);
            path.lineTo(sqrt3 * side, side * 2);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        /**
         * Parallelogram √3s wide whose vertical edges are 2s long and drop by s from left to
         * right: a left-facing cube side.
         */
        private Path genLeftPath(float side, float offsetX, float offsetY){
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * side, side);
            path.lineTo(sqrt3 * side, side * 3);
            path.lineTo(0, side * 2);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        /**
         * Mirror of genLeftPath: the edges rise by s from left to right, giving a right-facing
         * side.
         */
        private Path genRightPath(float side, float offsetX, float offsetY){
            Path path = new Path();
            path.moveTo(0, side);
            path.lineTo(sqrt3 * side, 0);
            path.lineTo(sqrt3 * side, side * 2);
            path.lineTo(0, side * 3);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

    }

    /**
     * A chosen level is stored on the view and pushed into the LiveData, whose observer generates
     * a new puzzle.
     */
    private void showLevelDialog(){
        String[] items = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment dialog = new LevelDialogFragment(items, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int level) {
                gameView.difficult = level;
                sudokuViewModel.getDifficultData().setValue(level);
            }
        });
        dialog.show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    // Re-sending the current difficulty regenerates the puzzle at the same level,
                    // because LiveData notifies observers even when the value is unchanged.
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    DataTask dataTask;
    /**
     * Shows the wait overlay, generates the puzzle off the main thread, then sets initialled,
     * hides the overlay and redraws. A weak reference keeps the task from holding the activity
     * alive.
     */
    private static class DataTask extends AsyncTask<List<Cell>, Void, Void> {
        private WeakReference<Cubic0SudokuActivity> activityWeakReference;

        DataTask(Cubic0SudokuActivity context){
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().gameView.initialled = false;
            activityWeakReference.get().setBtnsEnable(false);
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<Cell> ... cells) {
            activityWeakReference.get().genRandomData(cells[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Cubic0SudokuActivity activity = activityWeakReference.get();
            activity.gameView.initialled = true;
            activity.setBtnsEnable(true);
            activity.viewWait.setVisibility(View.GONE);
            activity.gameView.postInvalidate();
        }
    }

    PrintTask printTask;
    /**
     * Shows the wait overlay, renders and saves the print page in the background, then opens
     * PrintTemplateActivity with the saved image's Uri in the "imageUri" extra. Cancellation only
     * hides the overlay.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Cubic0SudokuActivity> activityWeakReference;

        PrintTask(Cubic0SudokuActivity context){
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri aVoid) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", aVoid);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Cubic0SudokuActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a 1800 × 2750 page with 200 px side margins, so content is 1400 px wide. The title is
     * centred in a 150 px band at y = 200, the wrapped tip starts at y = 450, and the puzzle
     * starts at y = 700. The page footer starts at y = 2650. The page is saved as PNG and the
     * resulting Uri returned.
     */
    private Uri genPrintPage(){
        int width = 1800, height = 2750, rPadding = 50, hPadding = 200;
        int contentWidth = width - hPadding * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint separatorPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2,
                new float[]{8, 8, 8}, 8);

        int unitSize = 50;
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unitSize * 1.6f);
        RectF r = new RectF(0, 0, contentWidth, unitSize * 3);
        // Puts the text's vertical centre on the band's centre by subtracting the font's top and
        // bottom extents from the band's top and bottom.
        float rTitleBaseline = (r.top + r.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(hPadding, hPadding);
        canvas.drawText(title, r.centerX(), rTitleBaseline, titlePaint);
        canvas.restore();

        canvas.save();
        int top = unitSize * 9;
        String tip = getString(R.string.sudoku_cubic_tip);
        canvas.translate(hPadding, top);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(unitSize * 0.8f);
        // StaticLayout.Builder exists from API 23; older devices use the deprecated constructor
        // with the same width and normal alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(tip, 0, tip.length(), titlePaint, contentWidth).build().draw(canvas);
        }
        else {
            StaticLayout layout = new StaticLayout(tip, titlePaint, contentWidth, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false);
            layout.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(hPadding, unitSize * 14);

        Bitmap nBitmap = gameView.getBitmap();
        Drawable gameDrawable = new BitmapDrawable(getResources(), nBitmap);
        // The puzzle bitmap is scaled to 1400 px wide and 1400 × 16 / (8√3) ≈ 1616 px tall, so it
        // ends near y = 2316, above the footer at 2650.
        gameDrawable.setBounds(0, 0, contentWidth, (int)(contentWidth * heightA / widthA));
        gameDrawable.draw(canvas);
        canvas.restore();

        // 绘制logo
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer starts at 53 × 50 = 2650. The 100 × 100 logo sits from x = 150 to 250, and a
        // dashed separator runs across the full width at the same height.
        int top1 = unitSize * 53;
        logoDrawable.setBounds(rPadding * 3, top1, rPadding * 5, top1 + unitSize * 2);
        logoDrawable.draw(canvas);

        canvas.drawLine(0, top1, width, top1, separatorPaint);

        titlePaint.setTextScaleX(1.0f);
        titlePaint.setTextSize(unitSize * 0.5f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        String ad = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(ad, rPadding * 7, top1 + unitSize / 2.0f, titlePaint);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        String author = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(author, width - hPadding, top1 + unitSize / 2.0f, titlePaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print task is cancelled and the overlay hidden, so leaving the screen does not
        // open the print screen later.
        if(printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Handles one number button; the constructor fixes the number it writes into the selected
     * cell.
     */
    class NumberClick implements View.OnClickListener {
        private int number;
        NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Runs on the DataTask thread. Every cell is reset, the numbers 1 to 8 are shuffled into the
     * generated numbers of the first eight cells (the first face group), and Gen.solveHelper works
     * from that seed. blank then turns the generated numbers into givens and holes for the current
     * difficulty.
     */
    private List<Cell> genRandomData(List<Cell> cells){
        for (Cell cell : cells){
            cell.setGenNumber(0);
            cell.setNumber(0);
            cell.setDuplicate(false);
            cell.setEditor(false);
        }
        List<Integer> originArray = new ArrayList<>();
        for (int i=0; i<LEVEL; i++){
            originArray.add(i + 1);
        }
        Collections.shuffle(originArray);
        for (int i=0; i<LEVEL; i++){
            cells.get(i).setGenNumber(originArray.get(i));
        }
        Gen gen = new Gen();
        gen.solveHelper(cells, 0, LEVEL);

        // The blanks per face group are 3–5 for easy, 4–6 for medium, 6–7 for hard, and 3–7 for
        // any other level.
        if(gameView.difficult == DIFFICULTY_EASY){
            blank(cells, 3, 5);
        }
        else if(gameView.difficult == DIFFICULTY_MEDIUM){
            blank(cells, 4, 6);
        }
        else if(gameView.difficult == DIFFICULTY_HARD) {
            blank(cells, 6, 7);
        }
        else {
            blank(cells, 3, 7);
        }
        return cells;
    }

    /**
     * First copies every generated number into the visible value. Then, for each of the six face
     * groups, it draws a count in [least, most] and blanks that many positions chosen by
     * MathUtils.randomNumber(0, 8, count), making them editable. For easy, nextInt(3) + 3 gives 3,
     * 4 or 5. A null result blanks nothing.
     */
    private void blank(List<Cell> cells, int least, int most){
        for(Cell cell : cells){
            cell.setNumber(cell.getGenNumber());
        }
        for(int i=0; i<6; i++){
            Group group = gameView.groups.get(i);
            int number = new Random().nextInt(most - least + 1) + least; // 空的个数
            List<Cell> groupCells = group.getCells();
            int[] blankGroupCell = MathUtils.randomNumber(0, 8, number);
            if(blankGroupCell == null)
                blankGroupCell = new int[0];
            for (int index : blankGroupCell){
                Cell cell = groupCells.get(index);
                cell.setNumber(0);
                cell.setEditor(true);
            }
        }
    }

    /**
     * Turns each character into its digit by subtracting 48, the code of '0', so "507" gives {5,
     * 0, 7}. Characters that are not digits give values outside 0 to 9.
     */
    protected static int[] fromPuzzleString(String string){
        int n = string.length();
        int nums[] = new int[n];
        for(int i=0; i<n; i++)
            nums[i]=string.charAt(i)-48; //转换成整型
        return nums;
    }

    /**
     * Linear search that returns the position of index in areaIndexes, or -1 when it is absent.
     */
    private int getIndexInArea(int index, int[] areaIndexes){
        for(int i=0; i<areaIndexes.length; i++){
            if(areaIndexes[i] == index)
                return i;
        }
        return -1;
    }

    /**
     * Also disables Clear and Check with the digits. btns[8] is switched off after the loop so the
     * "9" button stays disabled whatever is passed in.
     */
    private void setBtnsEnable(boolean enable){
        for(Button b : btns){
            b.setEnabled(enable);
        }
        btns[8].setEnabled(false);
        btnClear.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever task is still running, so its completion callbacks do not act on a
        // destroyed activity.
        if(printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
        if(dataTask != null && dataTask.getStatus() != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
    }
}

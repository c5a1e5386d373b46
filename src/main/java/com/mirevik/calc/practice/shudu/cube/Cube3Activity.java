/*
 * Runs a number-placement puzzle drawn as an isometric cube: 27 cells on three visible faces, a
 * top face of diamonds and two side faces of slanted parallelograms, where the player enters 1 to
 * 9 so that no group of cells repeats a number. The activity owns the buttons, the menu and a
 * SudokuViewModel whose difficulty LiveData drives the board: each value it delivers makes
 * GameView size itself, rebuild cells and groups, generate a solution and reveal some cells as
 * givens. GameView handles touch selection, number entry, duplicate highlighting and the win
 * check, and redraws everything from its cell list. Printing runs genPrintPage on a PrintTask
 * worker thread, which asks GameView for six freshly generated puzzle bitmaps, composes one page
 * image, saves it and opens PrintTemplateActivity with its Uri.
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

public class Cube3Activity extends AdActivity {
    /**
     * Used only as the tag for the debug log of the touched cell's index.
     */
    private static final String TAG = Cube3Activity.class.getSimpleName();
    /**
     * Difficulty codes kept in the view model's LiveData and copied into GameView.difficult;
     * initCells and getBitmap turn them into the number of revealed cells: 15 for easy, 6 for
     * medium, and 3 for hard or any other code.
     */
    private static final int DIFFICULTY_EASY=0;
    private static final int DIFFICULTY_MEDIUM=1;
    private static final int DIFFICULTY_HARD=2;
    /**
     * Sets the counts used across the file: LEVEL*LEVEL = 9 number buttons and cells per face, and
     * LEVEL*LEVEL*LEVEL = 27 cells in all. The per-row counts in initCells and the index tables in
     * createGroups are written for exactly 27 cells, so changing this value alone does not resize
     * the board.
     */
    private static final int LEVEL = 3;
    /**
     * Holds the difficulty LiveData; its observer in onCreate is the one path that builds a new
     * board.
     */
    SudokuViewModel sudokuViewModel;
    GameView gameView;
    String title;

    private Button btnClear, btnCheck,btnMark;
    private TextView tvTip;
    private ViewGroup viewWait;

    /**
     * Number buttons btn1 to btn9, looked up by resource name in onCreate; the button at index i
     * enters the number i+1.
     */
    Button[] btns = new Button[LEVEL * LEVEL];

    //board width/height ratio
    float heightA=12,widthA=6* (float)(Math.sqrt(3));

    private int rowInCell=3;
    private int columnInCell=3;
    /**
     * A board unit is cellScale pixels tall and sqrt3 units wide per horizontal step, so every x
     * coordinate in GameView is a multiple of sqrt3 * cellScale.
     */
    private float sqrt3 = (float) (Math.sqrt(3));

    /**
     * Turns each character into a digit by subtracting '0', so "103" becomes {1, 0, 3}; the array
     * has one entry per character, an empty string gives an empty array, and characters that are
     * not digits give values outside 0 to 9 rather than an error.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    //根据当前游戏状态控制按钮启用
    private void setBtnsEnable(boolean enable) {
        // Covers the nine number buttons plus clear and check; the mark button is left as it is.
        // Called with false after a win so the solved board can't be changed, and with true
        // whenever a board is rebuilt or reset.
        for (Button btn : btns) {
            btn.setEnabled(enable);
        }
        btnClear.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    /**
     * Level opens the difficulty picker, print starts a background PrintTask, and reset asks for
     * confirmation first; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_level)
        {
            showLevelDialog();
            return true;
        }
        else if (id == R.id.action_print)//打印
        {
            // A new task per request; the field keeps the latest one so onBackPressed and
            // onDestroy can cancel it while it runs.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }
        else if (id == R.id.action_reset)
        {
            // Reset clears only player-entered numbers (clearAllCellNumbers keeps givens) and
            // re-enables the buttons, because a win leaves them disabled.
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            gameView.reset();
                            setBtnsEnable(true);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube);
        // The title comes from the "name" extra, with a fallback; genPrintPage also prints it as
        // the page heading.
        title = getIntent().getStringExtra("name");
        if(title==null)title="Sudoku Puzzle";
        setToolbarTitle(title);

        // Scoped to this activity, so the view model and its difficulty value outlive
        // configuration changes.
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);

        // Every value delivered here, including the same value posted again by "play again",
        // rebuilds the board: init recomputes cellScale and paints from the view's current size,
        // difficult is set next because initCells reads it to choose how many givens to reveal,
        // and buttons are re-enabled.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer difficult) {

                gameView.init();
                gameView.difficult=difficult;
                gameView.initCells();
                Cube3Activity.this.setBtnsEnable(true);
            }
        });

        tvTip=findViewById(R.id.tv_tip);
        // The tip string is formatted with 9, the count of numbers each face takes.
        tvTip.setText(MessageFormat.format(getString(R.string.sudoku_cube_tip), LEVEL * LEVEL));

        //初始化按钮
        for (int i = 0; i < LEVEL * LEVEL; i++)
        {
            // getIdentifier resolves "btn1" to "btn9"; if the layout lacks one of these ids it
            // returns 0, findViewById returns null and setting the listener throws.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new Cube3Activity.NumberClick(i + 1));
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
                // Flags repeated numbers in every group; the red state lasts until the next touch,
                // number entry, clear or mark resets it.
                gameView.checkDuplicates();
            }
        });
        //棋盘区域,根据屏幕宽高比例以及留空，计算区域大小、位置
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // GameView is created in code and inserted as child 1 of the constraint layout, then given
        // an id so the ConstraintSet below can attach it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        // The same padding is subtracted in init when computing cellScale and added back as a
        // translation in onDraw, getBitmap and touch handling.
        int padding= getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(padding,padding,padding,padding);
        // The view sits below the tip text and above the guideline at full width; both sides are
        // MATCH_CONSTRAINT with ratio widthA / heightA, about 10.392 / 12 = 0.866, so the view
        // keeps the board's proportions.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        constraintSet.applyTo(constraintLayout);

        // The wait overlay stays hidden until a print job starts; bringing it to the front lets it
        // cover GameView when shown.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posted to the view so the first difficulty value is emitted once the view has been laid
        // out, because init divides by getHeight() and reads getWidth(), which are 0 before
        // layout. A value already held by the view model is reused, otherwise easy is used.
        gameView.post(()-> {
            Integer current = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(current != null ? current : DIFFICULTY_EASY);
        });
    }

    //自定义棋盘视图
    class GameView extends View
    {
        /**
         * Pixel length of one board unit; the board measures 6√3 by 12 units, a diamond is 2√3 by
         * 2 units and a side cell √3 by 3 units.
         */
        float cellScale;
        Paint cellSmallLinePaint, cellBigLinePaint;

        /**
         * relationFillPaint tints cells related to the selection while a finger is down;
         * selectedCellStrokePaint outlines the selected cell.
         */
        Paint selectedCellStrokePaint, selectedCellFillPaint,unSelectCellFillPaint, relationFillPaint;

        /**
         * Cells in creation order: indices 0 to 8 are the top face, 9 to 17 the left face and 18
         * to 26 the right face. createGroups and the givens selection index into this list by
         * these positions, and getBitmap reads it from the print worker thread under the view's
         * lock.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * The twelve groups whose numbers must all differ for a win.
         */
        private List<Group> groups = new ArrayList<>();
        /**
         * Stays false until the first initCells finishes; onDraw draws nothing before that because
         * paths and paints are not yet built.
         */
        private boolean initialled = false;

        public int[] puzzle;//原始游戏状态
        /**
         * Set by the difficulty observer and the level dialog; read by initCells and getBitmap and
         * re-posted by "play again".
         */
        int difficult = DIFFICULTY_EASY;
        /**
         * One thick outline per face, drawn over all cell borders.
         */
        Path[] outPaths = new Path[3];

        /**
         * Only ever an editable cell, because findToucheCell skips givens; null after each rebuild
         * until the first hit, and while null the number, clear and mark actions do nothing.
         */
        private Cell selectedCell;
        /**
         * True only between a touch-down that hit a cell and the following up or cancel.
         */
        private boolean showRelation = false;

        public GameView(Context context)
        {
            super(context);
        }

        //计算格子尺寸并初始化画笔
        public void init() {
            // Compares the view's aspect ratio with the board's and lets the tighter side set the
            // scale. Example: a 1000 × 1200 px view with 48 px padding has ratio 0.833, below
            // 0.866, so width limits: (1000 - 96) / 10.392 ≈ 87 px per unit, giving a board about
            // 904 × 1044 px.
            if (getWidth() * 1.0f / getHeight() >= widthA / heightA) {

                cellScale = (getHeight() - (getPaddingTop() + getPaddingBottom())) * 1.0f / heightA;
            } else {
                cellScale = (getWidth() - (getPaddingStart() + getPaddingEnd())) * 1.0f / widthA;
            }

            // Thin gray borders for each cell and thick black outlines with round joins and caps,
            // so corners where face outlines meet look joined.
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
         * Rebuilds the whole board: clears cells, groups and selection, builds 9 diamonds, 9 left
         * cells and 9 right cells, then outlines and groups, then generates numbers and reveals
         * givens. cellScale must already be set by init. The method is synchronized on the view,
         * the same lock getBitmap takes while copying cells, so a print job never copies a
         * half-built list.
         */
        private synchronized void initCells()
        {
            groups.clear();
            cells.clear();
            selectedCell = null;

            // Horizontal step of √3 units and vertical step of one unit between neighbouring cell
            // origins.
            float boxWidth = sqrt3 * cellScale, boxHeight = cellScale;

            // Per-row tables: Xn is the row's starting column in boxWidth steps and Yn the number
            // of cells in that row, placed 2*boxWidth apart. The top rows hold 1, 2, 3, 2, 1
            // diamonds; each side sums 1+1+2+1+2+1+1 = 9, staggered because side cells are 3 units
            // tall but rows step one unit down. Example: top row 2 has Xn 0 and three diamonds at
            // x = 0, 2√3 and 4√3 units, spanning the full width.
            int[] diamondXn = new int[]{2, 1, 0, 1, 2};
            int[] diamondYn = new int[]{1, 2, 3, 2, 1};
            int[] leftXn = new int[]{0, 1, 0, 1, 0, 1, 2};
            int[] leftYn = new int[]{1, 1, 2, 1, 2, 1, 1};
            int[] rightXn = new int[]{2, 1, 0, 1, 0, 1, 0};
            int[] rightYn = new int[]{1, 1, 2, 1, 2, 1, 1};

            // Top-face text is sized 1.2/√3 units and stretched sideways by √3, so after the skew
            // in onDraw it matches the side faces' 1.2-unit text. Each face gets black (given),
            // orange (entered) and dark-red (duplicate) versions.
            TextPaint textStrockPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellScale * 1.2f / sqrt3);
            textStrockPaint.setFakeBoldText(true);
            textStrockPaint.setTextScaleX(sqrt3);
            TextPaint textEditorPaint = new TextPaint(textStrockPaint);
            textEditorPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint textDuplicatePaint = new TextPaint(textStrockPaint);
            textDuplicatePaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint textStrockPaintLeft = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellScale * 1.2f);
            textStrockPaintLeft.setFakeBoldText(true);
            TextPaint textEditorPaintLeft = new TextPaint(textStrockPaintLeft);
            textEditorPaintLeft.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint textDuplicatePaintLeft = new TextPaint(textEditorPaintLeft);
            textDuplicatePaintLeft.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint textStrockPaintRight = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellScale * 1.2f);
            textStrockPaintRight.setFakeBoldText(true);
            TextPaint textEditorPaintRight = new TextPaint(textStrockPaintRight);
            textEditorPaintRight.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint textDuplicatePaintRight = new TextPaint(textEditorPaintRight);
            textDuplicatePaintRight.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            // One counter runs through all three loops, giving the 0–8, 9–17, 18–26 numbering that
            // the tables in createGroups assume.
            int index = 0;
            //顶面菱形格
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < diamondYn[i]; j++) {
                    // Diamond origin: x = Xn * √3 + j * 2√3 units, y = row index in units.
                    Path path = genDiamondPath(cellScale,
                            diamondXn[i] * boxWidth + sqrt3 * 2 * j * cellScale,
                            i * boxHeight);

                    // The hit-test region is the cell outline clipped to its bounds, with the
                    // bounds truncated to whole pixels.
                    RectF boundRect = new RectF();
                    path.computeBounds(boundRect, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) boundRect.left, (int) boundRect.top,
                            (int) boundRect.right, (int) boundRect.bottom));

                    Cell cell = new Cell();
                    cell.setRect(boundRect);

                    // The selection outline is the cell outline scaled to 90% around its bounds
                    // centre, so the orange stroke sits inside the gray border; transform writes
                    // the scaled copy into selectPath and leaves path unchanged.
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, boundRect.centerX(), boundRect.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    // Every cell starts editable, empty and unmarked; the givens step below turns
                    // some of them fixed.
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    // The text baseline comes from the bounds and this face's paint; onDraw
                    // subtracts centerY to draw it relative to the cell centre.
                    cell.setBaseline(PaintUtils.getBaselineY(boundRect, textStrockPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(textStrockPaint);
                    cell.setNumberEditorPaint(textEditorPaint);
                    cell.setDuplicateCellTextPaint(textDuplicatePaint);
                    // Type 0 is the top face, 1 the left and 2 the right; onDraw picks the text
                    // skew from it.
                    cell.setType(0);
                    cells.add(cell);

                }

            }
            //三阴
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < leftYn[i]; j++) {
                    // Left cells start at y = 3 units, the top face's left corner, and step one
                    // unit per row. Row 0 at (0, 3) gives the outline (0,3), (√3,4), (√3,6),
                    // (0,5).
                    Path path = genLeftPath(cellScale,
                            leftXn[i] * boxWidth + sqrt3 * 2 * j * cellScale,
                            i * boxHeight + 3 * boxHeight);
                    RectF boundRect = new RectF();
                    path.computeBounds(boundRect, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) boundRect.left, (int) boundRect.top,
                            (int) boundRect.right, (int) boundRect.bottom));

                    Cell cell = new Cell();
                    cell.setRect(boundRect);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, boundRect.centerX(), boundRect.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(boundRect, textStrockPaintLeft));
                    cell.setMark(false);
                    cell.setNumberPaint(textStrockPaintLeft);
                    cell.setNumberEditorPaint(textEditorPaintLeft);
                    cell.setDuplicateCellTextPaint(textDuplicatePaintLeft);
                    cell.setType(1);
                    cells.add(cell);
                }
            }
            //三阳
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < rightYn[i]; j++) {
                    // Right cells add 3√3 units, the board's vertical centre line, to the same x
                    // scheme.
                    Path path = genRightPath(cellScale,
                            rightXn[i] * boxWidth + sqrt3 * 2 * j * cellScale + 3 * sqrt3 * cellScale,
                            i * boxHeight + 3 * boxHeight);
                    RectF boundRect = new RectF();
                    path.computeBounds(boundRect, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) boundRect.left, (int) boundRect.top,
                            (int) boundRect.right, (int) boundRect.bottom));

                    Cell cell = new Cell();
                    cell.setRect(boundRect);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, boundRect.centerX(), boundRect.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(boundRect, textStrockPaintRight));
                    cell.setMark(false);
                    cell.setNumberPaint(textStrockPaintRight);
                    cell.setNumberEditorPaint(textEditorPaintRight);
                    cell.setDuplicateCellTextPaint(textDuplicatePaintRight);
                    cell.setType(2);
                    cells.add(cell);
                }
            }

            // Face outlines in units: top rhombus (3√3,0), (6√3,3), (3√3,6), (0,3); the left face
            // runs from there down to (3√3,12) and (0,9); the right face mirrors it across x =
            // 3√3.
            outPaths[0] = new Path();
            outPaths[0].moveTo(3 * sqrt3 * cellScale, 0);
            outPaths[0].lineTo(6 * sqrt3 * cellScale, 3 * cellScale);
            outPaths[0].lineTo(3 * sqrt3 * cellScale, 6 * cellScale);
            outPaths[0].lineTo(0, 3 * cellScale);
            outPaths[0].close();
            outPaths[1] = new Path();
            outPaths[1].moveTo(0, 3 * cellScale);
            outPaths[1].lineTo(3 * sqrt3 * cellScale, 6 * cellScale);
            outPaths[1].lineTo(3 * sqrt3 * cellScale, 12 * cellScale);
            outPaths[1].lineTo(0, 9 * cellScale);
            outPaths[1].close();
            outPaths[2] = new Path();
            outPaths[2].moveTo(3 * sqrt3 * cellScale, 6 * cellScale);
            outPaths[2].lineTo(6 * sqrt3 * cellScale, 3 * cellScale);
            outPaths[2].lineTo(6 * sqrt3 * cellScale, 9 * cellScale);
            outPaths[2].lineTo(3 * sqrt3 * cellScale, 12 * cellScale);
            outPaths[2].close();

            // Groups are built after all 27 cells exist, since createGroups fetches cells by
            // index.
            groups.addAll(createGroups(cells));

            // The values 1 to LEVEL (1, 2, 3) are shuffled and stored as the solution number of
            // cells 0, 1 and 2 before Gen.solveHelper receives the list, a start of 0 and 9. The
            // code then treats each cell's genNumber as its answer: givens reveal it and
            // fillAnswers copies it.
            List<Integer> numbers = new ArrayList<>();
            for (int i = 0; i < LEVEL; i++) {
                numbers.add(i + 1);
            }
            Collections.shuffle(numbers);

            for (int i = 0; i < numbers.size(); i++) {
                cells.get(i).setGenNumber(numbers.get(i));
            }

            Gen gen = new Gen();
            gen.solveHelper(cells, 0, LEVEL * LEVEL);

            // 15 givens for easy, 6 for medium, and the default of 3 for any other code.
            int items = 3;
            if(difficult==DIFFICULTY_EASY){
                items=LEVEL * 5;
            }else if(difficult==DIFFICULTY_MEDIUM){
                items=LEVEL * 2;
            }

            // MathUtils.randomNumber draws items indices from the range 0 to 27; each chosen cell
            // shows its genNumber and becomes non-editable, so findToucheCell never selects it and
            // clearing keeps it.
            int[] indeies = MathUtils.randomNumber(0, LEVEL * LEVEL * LEVEL, items);
            for (int idx : indeies) {
                cells.get(idx).setNumber(cells.get(idx).getGenNumber());
                cells.get(idx).setEditor(false);
            }

            // Set before requesting a redraw so the next onDraw shows the new board;
            // postInvalidate also works from a thread other than the UI thread.
            initialled = true;
            postInvalidate();
        }

        /**
         * Builds twelve groups from fixed index tables and links them both ways, through
         * cell.getGroups() and group.getCells(). The first nine pair three cells of one face with
         * three of another, forming strips that cross the edge between two faces; the last three
         * are whole faces of nine. Every cell ends up in exactly three groups, e.g. cell 0 in
         * groups 0, 6 and 9.
         */
        private List<Group> createGroups(List<Cell> cells) {

            List<Group> groups = new ArrayList<>();
            // The 12 × 6 allocation fits the six-cell strips; the three face rows are replaced by
            // nine-entry arrays, so row lengths differ.
            int[][] groupIDs = new int[4 * LEVEL][LEVEL * 2];
            //顶面与三阳
            groupIDs[0] = new int[]{0, 2, 5, 18, 21, 24};
            groupIDs[1] = new int[]{1, 4, 7, 19, 22, 25};
            groupIDs[2] = new int[]{3, 6, 8, 20, 23, 26};
            //三阴与三阳
            groupIDs[3] = new int[]{9, 10, 12, 20, 19, 18};
            groupIDs[4] = new int[]{11, 13, 15, 23, 22, 21};
            groupIDs[5] = new int[]{14, 16, 17, 26, 25, 24};
            //顶面与三阴
            groupIDs[6] = new int[]{0, 1, 3, 9, 11, 14};
            groupIDs[7] = new int[]{2, 4, 6, 10, 13, 16};
            groupIDs[8] = new int[]{5, 7, 8, 12, 15, 17};
            //每个面
            groupIDs[9] = new int[]{0, 2, 5, 1, 4, 7, 3, 6, 8};
            groupIDs[10] = new int[]{9, 10, 12, 11, 13, 15, 14, 16, 17};
            groupIDs[11] = new int[]{20, 19, 18, 23, 22, 21, 26, 25, 24};

            for (int[] ids : groupIDs) {
                Group group = new Group();
                for (int id : ids) {
                    Cell cell = (cells.get(id));
                    cell.getGroups().add(group);
                    group.getCells().add(cell);
                }
                groups.add(group);
            }

            return groups;
        }

        /**
         * Draw order: white background, related-cell tint, selection outline, then each cell's
         * thin border and number, and the thick face outlines last so they cover the thin borders.
         * Everything is shifted by the padding, matching the offset removed from touch
         * coordinates.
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

            // While the finger is down, every cell sharing any group with the selected cell is
            // tinted, the selected cell included.
            if (selectedCell != null) {
                if (showRelation)//关联宫格
                {
                    for (Group group : selectedCell.getGroups()) {
                        for (Cell cell : group.getCells()) {
                            canvas.drawPath(cell.getPath(), relationFillPaint);
                        }
                    }
                }
                canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
            }

            //绘制数字
            for (Cell cell : cells) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                // Per-cell save and restore: the canvas is moved to the cell centre and skewed so
                // the number lies in the face's plane. Side faces shear vertically by ±tan 30° ≈
                // ±0.577, matching the slope of their edges; the top face shears along both axes.
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());

                //根据宫格类型调整绘制方式，保证数字看起来一切都是均匀的
                if (cell.getType() == 1) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }

                // The duplicate flag wins and draws dark red even on a given; otherwise an
                // editable cell shows its number in orange only when it is not 0, and a given
                // shows black.
                if (cell.isDuplicate()) {//重复数字
                    canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else {
                    if (cell.isEditor()) {//填写数字
                        if (cell.getNumber() != 0) {
                            canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                        }
                    } else {//初始数字
                        canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                    }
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
         * Always returns true so the view keeps receiving the gesture after the down event. Down
         * selects a cell; up or cancel removes the related-cell tint; move events are ignored, so
         * only the touch-down point decides the selection.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    //判断坐标找到当前点选命中的格子
                    if(findToucheCell((int) (event.getX()-getPaddingStart()),(int) (event.getY()-getPaddingTop()))){
                        Log.d(TAG, "" + selectedCell.getIndex());
                        showRelation=true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    performClick();
                    showRelation=false;
                    postInvalidate();
                    break;

            }
            return true;
        }

        /**
         * Duplicate flags are cleared first, even when nothing is hit. The first editable cell
         * whose region contains the point becomes the selection; a tap on a given or outside the
         * board returns false and keeps the previous selection.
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


        /**
         * Zeroes every editable cell and keeps givens, then repaints.
         */
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        //填入游戏数字
        protected void setCellNumber(int num) {
            // Marked cells send the number to updateMarkNumber and skip the win check; otherwise
            // the number is stored and, once the board is full, either the win path or duplicate
            // highlighting runs.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.updateMarkNumber(num);
                } else {
                    selectedCell.setNumber(num);
                    // isWin runs only when every cell is non-zero and none is marked. Example:
                    // with 26 cells filled, entering the 27th triggers it; on failure the clashing
                    // numbers turn red instead.
                    if(isFillInAll()){
                        if(isWin()){
                            // Disabling input freezes the solved board until a reset, "play again"
                            // or a level change re-enables the buttons.
                            setBtnsEnable(false);
                            showWinDialog();
                        }else {
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        //清楚所有游戏数字
        protected void clearAllCellNumbers() {
            // Does not repaint; reset follows it with postInvalidate.
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.isEditor()) {
                    cell.setNumber(0);
                }
            }
        }
        //清楚选中宫格数字
        protected void clearCellNumber() {
            // Works on the selected cell only; because selection is limited to editable cells,
            // givens are never cleared here.
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        //清楚重复数字的状态
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        //是否填完所有数字
        private boolean isFillInAll(){
            // A cell counts as unfilled when its number is 0 or it is marked.
            boolean flag=true;
            for (Cell cell : cells) {
                if ((cell.getNumber() == 0)||cell.isMark()) {
                    flag=false;
                    break;
                }
            }

            return flag;
        }
        //是否胜利
        protected boolean isWin(){
            // Each of the twelve groups must pass MathUtils.allDistinct on its numbers; the loop
            // stops at the first group that fails.
            boolean flag=true;
            for (Group group : groups) {
                int[] ns = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    ns[i] = group.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(ns)) {
                    flag=false;
                    break;
                }
            }
            return flag;
        }

        /**
         * Delegates to the selected cell's setMark() and repaints; does nothing without a
         * selection.
         */
        public void setMark() {
            clearDuplicateState();
            if(selectedCell==null) return;
            selectedCell.setMark();
            postInvalidate();
        }

        /**
         * Earlier flags are not cleared here, so a cell repeated in any group ends up red.
         */
        public void checkDuplicates() {
            for (Group g : groups) {
                findDuplicates(g.cells);
            }
            postInvalidate();
        }

        /**
         * Buckets the group's non-zero numbers in a map from number to cells; any bucket holding
         * more than one cell flags all of them. Example: a group holding 4, 0, 7, 4, 1, 9 flags
         * both 4s; empty cells are never flagged.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int idx = 0; idx < cells.size(); idx++) {
                if (cells.get(idx).getNumber() != 0) {
                    int key = cells.get(idx).getNumber();
                    List<Cell> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(cells.get(idx));
                        map.put(key, list);
                    } else {
                        list.add(cells.get(idx));
                    }
                }
            }

            Iterator<Integer> iter = map.keySet().iterator();
            while (iter.hasNext()) {
                int key = iter.next();
                List<Cell> list = map.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Builds a separate random puzzle for printing without touching the live board: copies
         * each cell's geometry and paints under the same lock initCells uses, resets each copy to
         * editable and empty, regenerates with the same steps and difficulty as initCells, then
         * draws onto a bitmap the size of the view. It runs on the print worker thread through
         * genPrintPage.
         */
        protected Bitmap getBitmap() {
            //生成题目，设置成编辑状态
            List<Cell> cellsPrint=new ArrayList<>();
            synchronized (this) {
            for(Cell cell:cells)
            {
                Cell cellNew=new Cell();
                cellNew.setDuplicateCellTextPaint(cell.getDuplicateCellTextPaint());
                cellNew.setDuplicate(false);
                cellNew.setNumberEditorPaint(cell.getNumberEditorPaint());
                cellNew.setType(cell.getType());
                cellNew.setNumberPaint(cell.getNumberPaint());
                cellNew.setSelectPath(cell.getSelectPath());
                cellNew.setBaseline(cell.getBaseline());
                cellNew.setRegion(cell.getRegion());
                cellNew.setPath(cell.getPath());
                cellNew.setEditor(true);
                cellNew.setIndex(cell.getIndex());
                cellNew.setRect(cell.getRect());
                cellNew.setGenNumber(0);
                cellNew.setNumber(0);
                cellsPrint.add(cellNew);
            }
            }

            // Links the copies into their own twelve groups, so they carry the same group layout
            // as the live board before generation.
            createGroups(cellsPrint);


            List<Integer> numbers = new ArrayList<>();
            for (int i = 0; i < LEVEL; i++) {
                numbers.add(i + 1);
            }
            Collections.shuffle(numbers);

            for (int i = 0; i < numbers.size(); i++) {
                cellsPrint.get(i).setGenNumber(numbers.get(i));
            }

            Gen gen = new Gen();
            gen.solveHelper(cellsPrint, 0, LEVEL * LEVEL);

            int items = 3;
            if(difficult==DIFFICULTY_EASY){
                items=LEVEL * 5;
            }else if(difficult==DIFFICULTY_MEDIUM){
                items=LEVEL * 2;
            }

            int[] indeies = MathUtils.randomNumber(0, LEVEL * LEVEL * LEVEL, items);
            for (int idx : indeies) {
                cellsPrint.get(idx).setNumber(cellsPrint.get(idx).getGenNumber());
                cellsPrint.get(idx).setEditor(false);
            }

            // View-sized RGB_565 bitmap on white; the padding translation keeps the board where it
            // sits on screen. No selection or tint is drawn, so givens show in black and empty
            // cells stay blank.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight() , Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            //绘制数字
            for (Cell cell : cellsPrint) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());

                //根据宫格类型调整绘制方式，保证数字看起来一切都是均匀的
                if (cell.getType() == 1) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }

                if (cell.isDuplicate()) {//重复数字
                    canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
                } else {
                    if (cell.isEditor()) {//填写数字
                        if (cell.getNumber() != 0) {
                            canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberEditorPaint());
                        }
                    } else {//初始数字
                        canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline() - cell.getRect().centerY(), cell.getNumberPaint());
                    }
                }

                canvas.restore();
            }

            for (Path path : outPaths) {
                canvas.drawPath(path, cellBigLinePaint);
            }

           return bitmap;
        }
        //自动填入正确答案
        private void fillAnswers(){
            // Copies every cell's genNumber into its number, givens included, and repaints.
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }


        //生成菱形格
        private Path genDiamondPath(float length, float offsetX, float offsetY) {
            // Rhombus 2√3 by 2 units with corners left (0,1), top (√3,0), right (2√3,1) and bottom
            // (√3,2), then moved to its offset; length is the unit size in pixels.
            Path path = new Path();
            path.moveTo(0, length);
            path.lineTo(sqrt3 * length, 0);
            path.lineTo(sqrt3 * length * 2, length);
            path.lineTo(sqrt3 * length, 2 * length);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        //生成左阴格
        private Path genLeftPath(float length, float offsetX, float offsetY) {
            // Parallelogram with vertical edges 2 units long at x = 0 and x = √3 and a top edge
            // falling to the right, from (0,0) to (√3,1); bounds √3 by 3 units.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * length, length);
            path.lineTo(sqrt3 * length, 3 * length);
            path.lineTo(0, 2 * length);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        //生成右阳格
        private Path genRightPath(float length, float offsetX, float offsetY) {
            // Mirror of the left shape: vertical edges at x = 0 and x = √3, with a top edge rising
            // to the right from (0,1) to (√3,0).
            Path path = new Path();
            path.moveTo(0, length);
            path.lineTo(sqrt3 * length, 0);
            path.lineTo(sqrt3 * length, 2 * length);
            path.lineTo(0, 3 * length);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

    }

    /**
     * Runs on the PrintTask worker thread. It draws an 1800 × 2750 px white page: the title
     * centred in a 1300 px band at (200, 150), the wrapped tip text at (200, 350), a 2 × 3 grid of
     * new puzzles from (200, 500), and a footer below a dashed line at y = 2650.
     */
    private Uri genPrintPage() {

        Bitmap bitmap = Bitmap.createBitmap(300*6, 125*22, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint cellSmallLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint cellBigLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);

        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF targetTitleRect = new RectF(0, 0, 300*4+100, 150);
        // Centres the text vertically in the band: (top + bottom - (metrics.bottom + metrics.top))
        // / 2; for example, with metrics top -80 and bottom 20 the baseline is (150 - (-60)) / 2 =
        // 105.
        float baseLineTitle = (targetTitleRect.top + targetTitleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 150);
        canvas.drawText(title, targetTitleRect.centerX(), baseLineTitle, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 350);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String content = MessageFormat.format(getString(R.string.sudoku_cube_tip), 3 * 3);

        // StaticLayout.Builder needs API 23; older versions use the constructor with the same 1300
        // px width, normal alignment, spacing multiplier 1 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout textLayout = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, 300*4+100).build();
            textLayout.draw(canvas);
        } else {
            StaticLayout textLayout = new StaticLayout(content, textPaint, 300*4+100,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            textLayout.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        // Tile origins step 800 px across and 700 px down, so from (200, 500) the tiles start at x
        // 200 or 1000 and y 500, 1200 or 1900. Each is drawn scaled into 600 × 650 px, so the last
        // row ends at 2550, above the footer line.
        canvas.translate(200, 125*4);
        for (int y=0;y<3;y++)
        {
            for (int x=0;x<2;x++)
            {
                canvas.save();
                canvas.translate(x*50*16,y*50*14);
                // Each call generates a new random puzzle, so the page holds six different puzzles
                // at the current difficulty.
                Bitmap bit = gameView.getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bit);
                bitmapDrawable.setBounds(0, 0, 6 * 100, (int)(6.5 * 100));
                bitmapDrawable.draw(canvas);
                canvas.restore();

            }
        }
        canvas.restore();

        Drawable drawable_logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable_logo.setBounds(150, 2650, 250, 2750);
        drawable_logo.draw(canvas);
        canvas.drawLine(0, 2650, 300*6, 2650, dashLinePaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String printIntro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(printIntro, 350, 2650 + 50 / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, 300*6-200, 2650 + 50 / 2f, textPaint);

        // Saved as PNG at quality 100 through ShareUtils.saveImage; the returned Uri goes to
        // onPostExecute.
        return new ShareUtils().saveImage(
                Cube3Activity.this,
                bitmap,
                Bitmap.CompressFormat.PNG, 100);
    }

    private PrintTask printTask;
    /**
     * Holds the activity only through a weak reference so a running job does not keep it alive.
     * Calls run in the order onPreExecute (UI thread, show overlay), doInBackground (worker, build
     * page), then onPostExecute (UI thread, open template) or onCancelled when the task was
     * cancelled.
     */
    static class PrintTask extends android.os.AsyncTask<Void, Void, Uri> {
        private WeakReference<Cube3Activity> activityWeakReference;

        PrintTask(Cube3Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait overlay on the UI thread before the worker starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity may already be collected, so the overlay is hidden only when it still
            // exists.
            Cube3Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Cube3Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent printTemplateActivityIntent = new Intent(activity, PrintTemplateActivity.class);
            // The saved page's Uri is handed over as the "imageUri" extra.
            printTemplateActivityIntent.putExtra("imageUri", uri);
            activity.startActivity(printTemplateActivityIntent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Builds the whole page off the UI thread, including the six getBitmap calls.
            return activityWeakReference.get().genPrintPage();
        }

    }
    /**
     * Labels come from R.array.difficulty, and the chosen index is used directly as the difficulty
     * code, so the array order must follow easy 0, medium 1, hard 2. Setting the LiveData value
     * triggers the observer that rebuilds the board.
     */
    private void showLevelDialog()
    {
        String[] difficulty = getResources().getStringArray(R.array.difficulty);

        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(difficulty, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.difficult=difficult;
                sudokuViewModel.getDifficultData().setValue(difficult);
            }
        });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }
    /**
     * Offers three choices after a win: "play again" re-posts the current difficulty, which
     * rebuilds because LiveData setValue notifies observers even for an unchanged value;
     * "difficulty" opens the level picker; cancel leaves the solved board with input disabled.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(Cube3Activity.this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    dialog.dismiss();
                    }).setNegativeButton(R.string.difficulty, (dialog, which) -> {
                        showLevelDialog();
                        dialog.dismiss();
                    }).setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();


    }
   /**
    * Each number button owns one listener fixed to its value, 1 to 9, which goes to
    * GameView.setCellNumber.
    */
   class NumberClick implements View.OnClickListener
    {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }
    /**
     * A print job still running is cancelled with interruption and the overlay hidden before the
     * activity finishes with the slide-right animation.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if(printTask!=null)
        {
            if (printTask.getStatus() != null) {
                if (printTask.getStatus() == android.os.AsyncTask.Status.RUNNING) {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);

    }

    /**
     * Cancelling a running job here means AsyncTask calls onCancelled instead of onPostExecute, so
     * the template screen is not opened for a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (printTask != null)
        {

            if (printTask.getStatus()!=null)
            {
                if(printTask.getStatus()== android.os.AsyncTask.Status.RUNNING)
                {
                    printTask.cancel(true);
                    viewWait.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Runs a cube-shaped sudoku: three 9×9 grids, drawn as the top, left and right faces of an
 * isometric cube. Each grid needs 1–9 once per row, column and 3×3 box, and cells along each
 * shared edge must hold equal numbers. The activity adds a custom GameView whose cells and groups
 * are built once the view has a size. A difficulty value in SudokuViewModel then starts DataTask,
 * which solves all faces on a background thread and reveals a difficulty-dependent share as
 * givens. Digit buttons write into the touched cell, and a full board either wins or marks
 * conflicts; PrintTask renders the unsolved board to a page image.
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

/**
 * All game state lives in the inner GameView and the shared index tables below; both AsyncTasks
 * reach the activity only through weak references.
 */
public class Cube9n9Activity extends AdActivity {

    /**
     * Side length of each face grid: it sizes the button array, the 9×9 work arrays and the group
     * scans, and fills the tip text. The cell counts and index tables are written out for 9 and do
     * not follow it.
     */
    private static final int LEVEL = 9;
    private static final String TAG = "Cube9n9Activity";
    /**
     * Digit buttons btn1 to btn9, with index i holding digit i + 1.
     */
    Button[] btns = new Button[LEVEL];
    private Button btnClear, btnMark, btnCheck;

    SudokuViewModel sudokuViewModel;
    /**
     * Difficulty codes kept in the view model; genRandomData turns them into how many cells are
     * revealed: 153 for easy, 81 for medium and 36 for any other value.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Progress overlay shown during generation and printing; onCreate raises it above the board.
     */
    private ViewGroup viewWait;
    /**
     * Latest generation task, kept so onDestroy can cancel it while it runs.
     */
    private DataTask dataTask;
    private TextView tvTip;


    public Cube9n9Activity() {
    }

    /**
     * Enables or disables the nine digit buttons plus Clear and Check together, but not Mark. A
     * win turns them off; a reset or a finished generation turns them back on.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button button : btns) {
            button.setEnabled(enable);
        }
        btnClear.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    /**
     * Puzzle name from the launching intent, shown in the toolbar and printed as the page heading.
     */
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true so the superclass is not consulted; any other id falls
        // through to the default handling.
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_print:
                // A new PrintTask per request; this field is what onBackPressed and onDestroy
                // check to cancel a running print.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_reset:
                // Asks before wiping the player's entries; givens, the non-editable cells, are
                // kept.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Skipped while a generation runs, when initialled is false and
                                // the cells are being rewritten. Buttons are re-enabled because a
                                // win leaves them disabled.
                                if (gameView.initialled) {
                                    gameView.reset();
                                    setBtnsEnable(true);
                                }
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

        // A missing extra falls back to a fixed English title.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";

        }

        setToolbarTitle(title);


        // The view model outlives configuration changes, so the chosen difficulty survives a
        // rotation and is reused by the post at the end of onCreate.
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Every new difficulty value, including the same value again, starts a fresh generation on
        // a background task once the cells exist; the input buttons are re-enabled when it ends.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer difficult) {
                // A value delivered before the posted initialization below has built the cells is
                // ignored; that post sets the value again once the cells exist.
                if (gameView.cells.isEmpty()) return;
                gameView.difficult = difficult;
                gameView.genData();

            }
        });

        tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(MessageFormat.format(getString(R.string.sudoku_cube_same_edge_tip), LEVEL));


        for (int i = 0; i < LEVEL; i++) {
            int num = i + 1;
            // Buttons are looked up by resource name, so the layout must declare ids btn1 to btn9
            // in this package.
            btns[i] = findViewById(getResources().getIdentifier("btn" + num, "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(num));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // The mark handler exists but its button is hidden, so the player cannot switch mark mode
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

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The board is created in code and inserted at child index 1. It needs an id because
        // ConstraintSet addresses views by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        // dp16 padding on every side; init subtracts it when fitting the board, and onDraw, hit
        // testing and getBitmap all shift by it.
        int gamePadding = getResources().getDimensionPixelOffset(R.dimen.dp16);

        gameView.setPadding(gamePadding, gamePadding, gamePadding, gamePadding);


        ConstraintSet constraintSet = new ConstraintSet();

        constraintSet.clone(constraintLayout);


        // Vertically the board fills the space between the tip text and the guideline;
        // horizontally it spans the parent.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);

        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        // Both sizes are MATCH_CONSTRAINT so the ratio below can fix one of them from the other.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // Ratio widthA / heightA = 18√3 / 36 ≈ 0.866, passed as a number string that
        // ConstraintLayout reads as width over height, so the view takes the board's shape.
        // Padding then skews the content ratio slightly, which init handles.
        constraintSet.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));


        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        // The overlay starts hidden and is brought in front of the board added above, so it covers
        // the board when shown.
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);


        // Posted so it runs after the first layout, when getWidth and getHeight are known; init
        // needs them for unitScale, and initCells needs unitScale for every path. Setting the
        // difficulty afterwards, 0 when the view model has none, fires the observer and so the
        // first generation.
        gameView.post(() -> {
            gameView.init();
            gameView.initCells();

            Integer difficult = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(difficult == null ? 0 : difficult);
        });

    }

    @SuppressWarnings("UnusedDeclaration")
    protected static int[] fromPuzzleString(String puzzle) {
        int[] ints = new int[puzzle.length()];
        for (int i = 0; i < puzzle.length(); i++) {
            ints[i] = puzzle.charAt(i) - '0';
        }
        return ints;
    }

    /**
     * The chosen index is stored on the view and pushed into the view model, whose observer
     * regenerates the board.
     */
    private void showLevelDialog() {
        final String[] sudokuDifficult = getResources().getStringArray(R.array.difficulty);

        new LevelDialogFragment(
                sudokuDifficult,
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int difficult) {

                        gameView.difficult = difficult;

                        sudokuViewModel.getDifficultData().setValue(difficult);
                    }
                }).show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Shown once every cell is filled and isWin passes; the digit buttons have already been
     * disabled.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (di, which) -> {

                    // Posting the same difficulty again still notifies the observer, which starts
                    // a new generation.
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);

                    di.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (di, which) -> {
                    showLevelDialog();
                    di.dismiss();
                })
                .setNeutralButton(R.string.cancel, (di, which) -> {
                    // Cancel leaves the solved board with its buttons off until a reset or a new
                    // game.
                    di.dismiss();
                })
                .create().show();
    }

    /**
     * Click handler bound to one digit; each of the nine buttons gets its own instance.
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

    /**
     * Draws a printable page on a fixed 1800×2750 canvas: title, rules tip, the board with givens
     * only, then a footer strip below a dashed cut line. It saves the page as a PNG and returns
     * its Uri. It runs inside PrintTask.doInBackground, off the UI thread.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the page is painted white before anything else.
        canvas.drawColor(Color.WHITE);

        Paint cutLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);


        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF titleArea = new RectF(0, 0, 1400, 150);
        // Centres the title vertically in its 150 px band. With font metrics top -60 and bottom
        // 15, the baseline is (0 + 150 - (15 - 60)) / 2 = 97.5.
        float baseLineTitle = (titleArea.top + titleArea.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        // The content column is 1400 px wide and starts 200 px in, leaving 200 px margins on the
        // 1800 px page.
        canvas.translate(200, 200);
        canvas.drawText(title, titleArea.centerX(), baseLineTitle, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 450);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);

        // The printed page passes LEVEL to the tip format, the same as the screen tip.
        String sudokuTip = MessageFormat.format(getString(R.string.sudoku_cube_same_edge_tip), LEVEL);

        // StaticLayout.Builder exists only from API 23; older devices use the deprecated
        // constructor with the same 1400 px width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(sudokuTip, 0, sudokuTip.length(), textPaint, 1400).build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(sudokuTip, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            staticLayout.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 700);
        Bitmap gameBitmap = gameView.getBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), gameBitmap);

        // Height keeps the board's proportion: 1400 × 36 / (18√3) ≈ 1616.6, cast to 1616. The
        // board therefore spans y 700 to 2316, above the cut line at 2650.
        bitmapDrawable.setBounds(0, 0, 1400,
                (int) (1400 * heightA / widthA));

        bitmapDrawable.draw(canvas);
        canvas.restore();

        Drawable printBitmap = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills a 100 px square in the footer strip below the cut line, at x 150 to 250.
        printBitmap.setBounds(150, 2650, 250, 2750);
        printBitmap.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, cutLinePaint);

        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // Footer baselines sit 25 px under the cut line; 50 / 2 is integer arithmetic.
        canvas.drawText(intro, 350, 2650 + 50 / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, 1800 - 200, 2650 + 50 / 2, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // A full-quality PNG written by ShareUtils; PrintTask hands its Uri to the print screen.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Created in onCreate; every handler and both tasks reach the board through this field.
     */
    GameView gameView;

    /**
     * Board size in abstract units: 36 tall and 18√3 wide, the bounding box of three faces built
     * from cells with 2-unit edges. init multiplies by unitScale to get pixels. widthA must stay
     * declared after sqrt3 because field initializers run in textual order.
     */
    float heightA = 36f;
    private float sqrt3 = (float) Math.sqrt(3);
    float widthA = 18 * sqrt3;

    /**
     * Maps a top-face sudoku position row*9+col to its index in cells. Row 0 takes the last cell
     * of each of the first nine diamond rows (0, 2, 5, 9…) and column 0 takes the first (0, 1, 3,
     * 6…). So index 0 is the top vertex and 80 the bottom one.
     */
    int[] topNums = {
            0, 2, 5, 9, 14, 20, 27, 35, 44,
            1, 4, 8, 13, 19, 26, 34, 43, 52,
            3, 7, 12, 18, 25, 33, 42, 51, 59,
            6, 11, 17, 24, 32, 41, 50, 58, 65,
            10, 16, 23, 31, 40, 49, 57, 64, 70,
            15, 22, 30, 39, 48, 56, 63, 69, 74,
            21, 29, 38, 47, 55, 62, 68, 73, 77,
            28, 37, 46, 54, 61, 67, 72, 76, 79,
            36, 45, 53, 60, 66, 71, 75, 78, 80
    };
    /**
     * Same mapping for the left face, cells 81–161. Row 0 (81, 82, 84 … 105) lies along the edge
     * shared with top row 8, and column 8 (105, 114, 123 …) along the edge shared with the right
     * face.
     */
    int[] leftNums = {81, 82, 84, 86, 89, 92, 96, 100, 105,
            83, 85, 88, 91, 95, 99, 104, 109, 114,
            87, 90, 94, 98, 103, 108, 113, 118, 123,
            93, 97, 102, 107, 112, 117, 122, 127, 132,
            101, 106, 111, 116, 121, 126, 131, 136, 141,
            110, 115, 120, 125, 130, 135, 140, 145, 149,
            119, 124, 129, 134, 139, 144, 148, 152, 155,
            128, 133, 138, 143, 147, 151, 154, 157, 159,
            137, 142, 146, 150, 153, 156, 158, 160, 161};
    /**
     * Mapping for the right face, cells 162–242. Row 0 runs from 182 to 162 and meets top column
     * 8; column 0 (182, 191, 200 …) meets left column 8.
     */
    int[] rightNums = {182, 178, 174, 171, 168, 166, 164, 163, 162,
            191, 187, 183, 179, 175, 172, 169, 167, 165,
            200, 196, 192, 188, 184, 180, 176, 173, 170,
            209, 205, 201, 197, 193, 189, 185, 181, 177,
            218, 214, 210, 206, 202, 198, 194, 190, 186,
            227, 223, 219, 215, 211, 207, 203, 199, 195,
            234, 231, 228, 224, 220, 216, 212, 208, 204,
            239, 237, 235, 232, 229, 225, 221, 217, 213,
            242, 241, 240, 238, 236, 233, 230, 226, 222};

    /**
     * Index pairs whose cells must hold the same number, filled by createGroups. genRandomData
     * copies generated numbers from the first cell of each pair to the second. corner holds the
     * one cell per face where all three faces meet.
     */
    int[][] leftTopEdges = new int[8][2];
    int[][] rightTopEdges = new int[8][2];
    int[][] leftRightEdges = new int[8][2];
    int[] corner = new int[3];

    /**
     * Draws the cube board and handles touches. It owns the 243 cells in list order top, left,
     * right, and the groups from createGroups: 27 row, column and box groups per face plus 25
     * equal-edge groups.
     */
    class GameView extends View {
        /**
         * Last chosen difficulty code, re-posted by play again; generation itself reads the view
         * model's value, not this field.
         */
        int difficult = DIFFICULTY_EASY;
        /**
         * Pixels per board unit, set by init; every path, text size and outline is scaled by it.
         */
        float unitScale;
        Paint cellSmallLinePaint, cellBigLinePaint;
        Paint selectedCellStrokePaint;
        Paint selectedCellFillPaint, unSelectCellFillPaint;

        /**
         * Cell the digit buttons act on. Touch selects only editable cells, and a touch that
         * misses them all keeps the previous choice.
         */
        private Cell selectedCell;

        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        /**
         * False while no board is ready or DataTask is rewriting cells. onDraw then draws nothing,
         * touches are swallowed and reset is skipped.
         */
        private boolean initialled = false;
        public int[] puzzle;
        /**
         * Heavy lines drawn last: three face outlines and twelve 3×3 box dividers, four per face.
         */
        Path[] outPaths;
        Paint topFillPaint, leftFillPaint, rightFillPaint;
        Paint relationFillPaint;


        public GameView(Context context) {
            super(context);

        }

        public void init() {

            // Fits the 18√3 × 36 unit board inside the padded area: a view relatively wider than
            // the board is limited by height, otherwise by width. For a 344×392 view with 16 px
            // padding, 344/392 ≈ 0.878 ≥ 0.866. So unitScale = (392 - 32) / 36 = 10, and the board
            // needs 311.8 of the 312 px width.
            if (this.getWidth() * 1.0f / this.getHeight() >= widthA / heightA) {
                unitScale = (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) * 1.0f / heightA;
            } else {
                unitScale = (this.getWidth() - this.getPaddingStart() - this.getPaddingEnd()) * 1.0f / widthA;
            }

            // Thin gray cell borders, thick black face and box lines with rounded joins, and an
            // orange outline for the selected cell; widths come from dp resources.
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));

            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.white));
            // Light fill for every cell sharing a group with the selection, shown while a finger
            // is down.
            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.white_yellow));

        }

        /**
         * Rebuilds all cells and groups from the current unitScale, so init must have run first.
         * Cells are numbered 0–80 on top, 81–161 on the left and 162–242 on the right, in the
         * order they are added. The index tables and edge pairs rely on that order.
         */
        private void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;

            // Half the width of a top diamond; a diamond is 2√3 units wide and 2 units tall.
            float diamondWidthUnit = sqrt3 * unitScale;

            // The top face is drawn as 17 diamond rows, each one unit below the last, holding 1, 2
            // … 9 … 2, 1 cells, 81 in all. topAreaLeft shifts each row in by that many half-widths
            // so the rows form a rhombus.
            int[] topAreaNumberCount = {1, 2, 3, 4, 5, 6, 7, 8, 9, 8, 7, 6, 5, 4, 3, 2, 1};
            int[] topAreaLeft = {8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8};


            // The left face has 25 rows of parallelograms, 81 cells in all, each √3 units wide.
            // Cells in a row sit two columns apart, so alternating offsets 0 and 1 put even
            // columns on one row and odd columns on the next. The tail 2…8 moves rows right as the
            // face's lower edge slopes down.
            int[] leftAreaNumberCount = {1, 1, 2, 2, 3, 3, 4, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 4, 3, 3, 2, 2, 1, 1};
            int[] leftAreaLeft = {0, 1, 0 ,1, 0, 1, 0 ,1, 0, 1, 0 ,1, 0, 1, 0 ,1, 0, 1, 2, 3, 4, 5, 6, 7, 8};


            // The right face mirrors the left: offsets start at 8 and fall, so its upper rows fill
            // from the right.
            int[] rightAreaNumberCount = {1, 1, 2, 2, 3, 3, 4, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 4, 3, 3, 2, 2, 1, 1};
            int[] rightAreaLeft = {8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 0 ,1, 0, 1, 0 ,1, 0, 1, 0, 1, 0 ,1, 0, 1, 0};

            // Top-face digits use size unitScale·1.2/√3 stretched horizontally by √3 and are drawn
            // under the top face's skew in onDraw.
            TextPaint topNumTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.black),
                    Paint.Align.CENTER, this.unitScale * 1.2f / sqrt3);
            topNumTextPaint.setTextScaleX(sqrt3);

            // Variants copy the base paint's settings: the dark blue one draws player entries and
            // the dark red one draws conflicts.
            TextPaint topNumTextPaintSelect = new TextPaint(topNumTextPaint);
            topNumTextPaintSelect.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_blue));
            TextPaint topNumTextPaintErr = new TextPaint(topNumTextPaint);
            topNumTextPaintErr.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_red));

            TextPaint leftNumTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.black),
                    Paint.Align.CENTER, this.unitScale * 1.2f);

            TextPaint leftNumTextPaintSelect = new TextPaint(leftNumTextPaint);
            leftNumTextPaintSelect.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_blue));
            TextPaint leftNumTextPaintErr = new TextPaint(leftNumTextPaintSelect);
            leftNumTextPaintErr.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_red));

            TextPaint rightNumTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.black),
                    Paint.Align.CENTER, this.unitScale * 1.2f);
            TextPaint rightNumTextPaintSelect = new TextPaint(rightNumTextPaint);
            rightNumTextPaintSelect.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_blue));
            TextPaint rightNumTextPaintErr = new TextPaint(rightNumTextPaintSelect);
            rightNumTextPaintErr.setColor(ContextCompat.getColor(this.getContext(), R.color.dark_red));


            // One flat fill per face, lightest on top and darkest on the right.
            topFillPaint = PaintUtils.createFillPaint(Color.parseColor("#F7F7F7"));
            leftFillPaint = PaintUtils.createFillPaint(Color.parseColor("#E7E7E7"));
            rightFillPaint = PaintUtils.createFillPaint(Color.parseColor("#C7C7C7"));
            int cellNumber = 0;
            for (int i = 0; i <17; i++) {
                //top

                for (int j = 0; j < topAreaNumberCount[i]; j++) {
                    // Row i starts i units down; cell j in it steps two half-widths to the right.
                    Path path = genDiamondPath(
                            this.unitScale,
                            diamondWidthUnit * topAreaLeft[i] + 2 * sqrt3 * j * unitScale,
                            i * unitScale);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    // The region, clipped to the path's integer bounds, is what findToucheCell
                    // tests touches against.
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

                    Cell cell = new Cell();
                    cell.setRect(rectF);

                    Matrix matrix = new Matrix();
                    // selectPath is the outline shrunk to 85% about the cell centre (90% on the
                    // side faces), so the orange selection stroke sits inside the cell. transform
                    // writes into selectPath and leaves path unchanged.
                    matrix.postScale(0.85f, 0.85f, rectF.centerX(), rectF.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    // The index equals the cell's position in the list; genRandomData and
                    // getIndexInArea rely on that.
                    cell.setIndex(cellNumber++);
                    // Every cell starts editable and empty; genRandomData later turns the revealed
                    // ones into fixed givens.
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setFillPathPaint(topFillPaint);
                    // The baseline is computed once from the bounds; onDraw draws relative to the
                    // cell centre, so it subtracts centerY.
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, topNumTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(topNumTextPaint);
                    cell.setNumberEditorPaint(topNumTextPaintSelect);
                    cell.setDuplicateCellTextPaint(topNumTextPaintErr);
                    // Type picks the text skew in onDraw and getBitmap: 0 top, 1 left, 2 right.
                    cell.setType(0);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < 25; i++) {
                //left
                for (int j = 0; j < leftAreaNumberCount[i]; j++) {
                    // Left rows start at y = 9 units, where the top face's left vertex sits, and
                    // step one unit down per row.
                    Path path = genLeftPath(
                            this.unitScale,
                            diamondWidthUnit * leftAreaLeft[i] + 2 * sqrt3 * j * unitScale,
                            9 * unitScale + i * unitScale);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

                    Cell cell = new Cell();
                    cell.setRect(rectF);

                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rectF.centerX(), rectF.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(cellNumber++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setFillPathPaint(leftFillPaint);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, leftNumTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(leftNumTextPaint);
                    cell.setNumberEditorPaint(leftNumTextPaintSelect);
                    cell.setDuplicateCellTextPaint(leftNumTextPaintErr);
                    cell.setType(1);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < 25; i++) {
                //right
                for (int j = 0; j < rightAreaNumberCount[i]; j++) {
                    // The added nine half-widths start the right face at x = 9√3 units, the cube's
                    // vertical centre line.
                    Path path = genRightPath(
                            this.unitScale,
                            diamondWidthUnit * rightAreaLeft[i] + 2 * sqrt3 * j * unitScale + diamondWidthUnit * 9,
                            9 * unitScale + i * unitScale);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

                    Cell cell = new Cell();
                    cell.setRect(rectF);

                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rectF.centerX(), rectF.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(cellNumber++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setFillPathPaint(rightFillPaint);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, rightNumTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(rightNumTextPaint);
                    cell.setNumberEditorPaint(rightNumTextPaintSelect);
                    cell.setDuplicateCellTextPaint(rightNumTextPaintErr);
                    cell.setType(2);
                    cells.add(cell);
                }
            }


            // Outlines 0, 1 and 2 are the top rhombus, the left face and the right face, meeting
            // at (9√3, 18) units. Paths 3, 4, 6 and 7 cut the top into 3×3 boxes, 5, 8, 9 and 10
            // the left face, and 11 to 14 the right face.
            outPaths = new Path[15];
            outPaths[0] = new Path();
            outPaths[0].moveTo(9 * sqrt3 * unitScale, 0);
            outPaths[0].lineTo(18 * sqrt3 * unitScale, 9 * unitScale);
            outPaths[0].lineTo(9 * sqrt3 * unitScale, 18 * unitScale);
            outPaths[0].lineTo(0, 9 * unitScale);
            outPaths[0].close();

            outPaths[1] = new Path();
            outPaths[1].moveTo(0, 9 * unitScale);
            outPaths[1].lineTo(9 * sqrt3 * unitScale, 18 * unitScale);
            outPaths[1].lineTo(9 * sqrt3 * unitScale, 36 * unitScale);
            outPaths[1].lineTo(0, 27 * unitScale);
            outPaths[1].close();

            outPaths[2] = new Path();
            outPaths[2].moveTo(9 * sqrt3 * unitScale, 18 * unitScale);
            outPaths[2].lineTo(18 * sqrt3 * unitScale, 9 * unitScale);
            outPaths[2].lineTo(18 * sqrt3 * unitScale, 27 * unitScale);
            outPaths[2].lineTo(9 * sqrt3 * unitScale, 36 * unitScale);
            outPaths[2].close();

            // Top dividers 3 and 4 run parallel to the face's upper-right edge; 6 and 7 run
            // parallel to its upper-left edge.
            outPaths[3] = new Path();
            outPaths[3].moveTo(6 * sqrt3 * unitScale, 3 * unitScale);
            outPaths[3].lineTo(15 * sqrt3 * unitScale, 12 * unitScale);

            outPaths[4] = new Path();
            outPaths[4].moveTo(3 * sqrt3 * unitScale, 6 * unitScale);
            outPaths[4].lineTo(12 * sqrt3 * unitScale, 15 * unitScale);
            outPaths[6] = new Path();
            outPaths[6].moveTo(12 * sqrt3 * unitScale, 3 * unitScale);
            outPaths[6].lineTo(3 * sqrt3 * unitScale, 12 * unitScale);

            outPaths[7] = new Path();
            outPaths[7].moveTo(15 * sqrt3 * unitScale, 6 * unitScale);
            outPaths[7].lineTo(6 * sqrt3 * unitScale, 15 * unitScale);

            outPaths[5] = new Path();
            // Left dividers 5 and 8 are vertical at x = 3√3 and 6√3 units; 9 and 10 run parallel
            // to the face's top edge, 6 and 12 units below it.
            outPaths[5].moveTo(3 * sqrt3 * unitScale, 12 * unitScale);
            outPaths[5].lineTo(3 * sqrt3 * unitScale, 30 * unitScale);


            outPaths[8] = new Path();
            outPaths[8].moveTo(6 * sqrt3 * unitScale, 15 * unitScale);
            outPaths[8].lineTo(6 * sqrt3 * unitScale, 33 * unitScale);


            outPaths[9] = new Path();
            outPaths[9].moveTo(0, 15f * unitScale);
            outPaths[9].lineTo(9 * sqrt3 * unitScale, 24 * unitScale);

            outPaths[10] = new Path();
            outPaths[10].moveTo(0, 21f * unitScale);
            outPaths[10].lineTo(9 * sqrt3 * unitScale, 30 * unitScale);


            // Right dividers mirror the left: 11 and 12 lie 6 and 12 units below the face's top
            // edge, and 13 and 14 are vertical at 12√3 and 15√3 units.
            outPaths[11] = new Path();
            outPaths[11].moveTo(9 * sqrt3 * unitScale, 24f * unitScale);
            outPaths[11].lineTo(18 * sqrt3 * unitScale, 15 * unitScale);


            outPaths[12] = new Path();
            outPaths[12].moveTo(9 * sqrt3 * unitScale, 30f * unitScale);
            outPaths[12].lineTo(18 * sqrt3 * unitScale, 21 * unitScale);

            outPaths[13] = new Path();
            outPaths[13].moveTo(12 * sqrt3 * unitScale, 15f * unitScale);
            outPaths[13].lineTo(12 * sqrt3 * unitScale, 33 * unitScale);

            outPaths[14] = new Path();
            outPaths[14].moveTo(15 * sqrt3 * unitScale, 12f * unitScale);
            outPaths[14].lineTo(15 * sqrt3 * unitScale, 30 * unitScale);


            //multiple area
            groups.addAll(createGroups(cells));


        }

        /**
         * Starts a fresh DataTask on the live cell list; the task turns drawing and the buttons
         * off until it ends.
         */
        private void genData() {
            dataTask = new DataTask(Cube9n9Activity.this);
            dataTask.execute(cells);
        }

        /**
         * Builds the 27 distinct-value groups of one face. areas[row*9+col] is a cell index, so sn
         * holds the rows and xTable the transposed columns.
         */
        private void scanArea(int[] areas) {
            int[][] sn = new int[LEVEL][LEVEL];


            for (int i = 0; i < LEVEL * LEVEL; i++) {
                sn[i / LEVEL][i % LEVEL] = areas[i];
            }

            //横
            for (int i = 0; i < LEVEL; i++) {
                addDiffGroup(sn[i]);
            }

            //竖
            int[][] xTable = new int[LEVEL][LEVEL];

            for (int i = 0; i < LEVEL * LEVEL; i++) {
                xTable[i % LEVEL][i / LEVEL] = areas[i];
            }

            for (int i = 0; i < LEVEL; i++) {
                addDiffGroup(xTable[i]);
            }

            //大宫
            int[] children;
            // Box (i, j) collects rows 3i to 3i+2 and columns 3j to 3j+2. For i = 1, j = 2, m = 0,
            // n = 0 it takes areas[3*9 + 6] = areas[33].
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    children = new int[LEVEL];
                    for (int m = 0; m < 3; m++) {
                        for (int n = 0; n < 3; n++) {
                            children[m * 3 + n] = areas[(i * 3 + m) * LEVEL + j * 3 + n];

                        }
                    }
                    addDiffGroup(children);
                }
            }
        }

        /**
         * Creates 81 distinct groups (three faces × 27) followed by 25 same-value groups, filling
         * the shared groups list and the edge tables as side effects.
         */
        private List<Group> createGroups(List<Cell> cells) {

            scanArea(topNums);
            scanArea(leftNums);
            scanArea(rightNums);

            // Top row 8 column 8, left row 0 column 8 and right row 0 column 0: the cube's front
            // corner as seen on each face.
            corner = new int[]{80, 105, 182};

            // Top row 8, columns 0–7, paired with left row 0 at the same columns; column 8 belongs
            // to corner.
            leftTopEdges[0] = new int[]{36, 81};
            leftTopEdges[1] = new int[]{45, 82};
            leftTopEdges[2] = new int[]{53, 84};
            leftTopEdges[3] = new int[]{60, 86};
            leftTopEdges[4] = new int[]{66, 89};
            leftTopEdges[5] = new int[]{71, 92};
            leftTopEdges[6] = new int[]{75, 96};
            leftTopEdges[7] = new int[]{78, 100};


            // Top column 8, rows 7 up to 0, paired with right row 0, columns 1 to 8.
            rightTopEdges[0] = new int[]{79, 178};
            rightTopEdges[1] = new int[]{77, 174};
            rightTopEdges[2] = new int[]{74, 171};
            rightTopEdges[3] = new int[]{70, 168};
            rightTopEdges[4] = new int[]{65, 166};
            rightTopEdges[5] = new int[]{59, 164};
            rightTopEdges[6] = new int[]{52, 163};
            rightTopEdges[7] = new int[]{44, 162};

            // Left column 8, rows 1–8, paired with right column 0 at the same rows.
            leftRightEdges[0] = new int[]{114, 191};
            leftRightEdges[1] = new int[]{123, 200};
            leftRightEdges[2] = new int[]{132, 209};
            leftRightEdges[3] = new int[]{141, 218};
            leftRightEdges[4] = new int[]{149, 227};
            leftRightEdges[5] = new int[]{155, 234};
            leftRightEdges[6] = new int[]{159, 239};
            leftRightEdges[7] = new int[]{161, 242};

            //相同区域，3个
            setSameGroup(corner);
            //相同区边，8个
            for (int[] edge : leftTopEdges) setSameGroup(edge);
            for (int[] edge : rightTopEdges) setSameGroup(edge);
            for (int[] edge : leftRightEdges) setSameGroup(edge);
            return groups;

        }

        /**
         * Registers a group whose cells must all differ; idx values are positions in cells. Each
         * cell also records the group so the relation highlight can find its neighbours.
         */
        private void addDiffGroup(int... idx) {
            // Create a new group and add cells with the id.
            Group g = new Group();
            for (int index : idx) {
                Cell cell = cells.get(index);
                cell.getGroups().add(g);
                g.getCells().add(cell);
            }
            // Add ready group to list.
            groups.add(g);
        }

        /**
         * Like addDiffGroup, but the group is flagged same: all of its cells must hold one number.
         */
        private void setSameGroup(int... idx) {
            // Create a new group and add cells with the id.
            Group g = new Group();
            g.setSame(true);
            for (int index : idx) {
                Cell cell = cells.get(index);
                cell.getGroups().add(g);
                g.getCells().add(cell);
            }

            // Add ready group to list.
            groups.add(g);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until a generation finishes, so a half-written board never appears.
            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                // Cell paths are in content coordinates, so padding is applied once here.
                canvas.translate(getPaddingStart(), getPaddingTop());


                for (Cell cell : cells) {
                    canvas.drawPath(cell.getPath(), cell.getFillPathPaint());


                }
                // Fills every cell that shares a row, column, box or edge group with the
                // selection, itself included. It draws over the face fill and under the borders,
                // only while a finger is down.
                if (selectedCell != null) {
                    if (showRelation) {
                        for (Group group : selectedCell.getGroups()) {
                            for (Cell cell : group.getCells()) {
                                canvas.drawPath(cell.getPath(), relationFillPaint);
                            }
                        }
                    }

                    canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
                }


                // Borders come after the fills so the highlight does not hide them.
                for (Cell cell : cells) {
                    canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                }

                for (Cell cell : cells) {
                    canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                    canvas.save();
                    // Digits are drawn at the cell centre after a shear matching the face, so they
                    // appear to lie on it. tan 30° shears the left and right faces vertically, and
                    // the top face gets both shears.
                    canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                    if (cell.getType() == 1)
                        canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                    else if (cell.getType() == 2)
                        canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                    else
                        canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                    // A duplicate flag takes priority over the other cases; checkDuplicates only
                    // sets it on non-zero cells.
                    if (cell.isDuplicate()) {

                        canvas.drawText(String.valueOf(cell.getNumber()),
                                0,
                                cell.getBaseline() - cell.getRect().centerY(),
                                cell.getDuplicateCellTextPaint());

                    } else {
                        // Player cells show nothing while empty; givens always show their number.
                        if (cell.isEditor()) {
                            if (cell.getNumber() != 0)
                                canvas.drawText(String.valueOf(cell.getNumber()),
                                        0,
                                        cell.getBaseline() - cell.getRect().centerY(),
                                        cell.getNumberEditorPaint());

                        } else {


                            canvas.drawText(String.valueOf(cell.getNumber()),
                                    0,
                                    cell.getBaseline() - cell.getRect().centerY(),
                                    cell.getNumberPaint());
                        }
                    }
                    canvas.restore();

                }

                // Face and box outlines go last so they stay on top of borders and text.
                for (Path path : outPaths) {
                    canvas.drawPath(path, cellBigLinePaint);
                }
                canvas.restore();


            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Time of the last ACTION_DOWN, compared on release to detect the long press.
         */
        long touchTime;
        private boolean showRelation = false;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are consumed but ignored while no board is ready.
            if (!initialled) return true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchTime = SystemClock.elapsedRealtime();


                    // Regions were built in content coordinates, so padding is removed before hit
                    // testing; the cast drops the fraction.
                    int x = (int) (event.getX() - getPaddingStart());
                    int y = (int) (event.getY() - getPaddingTop());
                    // Also clears all conflict marks, even when nothing is hit.
                    boolean cellFound = findToucheCell(x, y);
                    if (cellFound) {
                        Log.d(TAG, selectedCell.getIndex() + "");
                        showRelation = true;
                        postInvalidate();
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // A press held longer than 8 seconds fills in the answers.
                    if ((SystemClock.elapsedRealtime() - touchTime) > 8000L) {
                        fillAnswers();
                    }
                    // Calling performClick keeps the view's standard click handling, such as
                    // accessibility events, working under this custom touch code.
                    this.performClick();
                    showRelation = false;
                    postInvalidate();

                    break;
            }


            //false: upper events will be processed, true: consumed
            return true;
        }

        /**
         * Returns true for the first editable cell whose region holds the point. Fixed givens
         * cannot be selected, and a miss leaves selectedCell unchanged.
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
            // Reset all non-predefined cells.
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * In mark mode the digit goes to updateMarkNumber; otherwise it replaces the number. Once
         * no cell is empty or marked, the board is either won (buttons off, dialog) or checked for
         * conflicts. Without a selection nothing happens.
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
                postInvalidate();
            }
        }

        /**
         * Clear all puzzle cell numbers. They are the ones with editor==true.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell c : cells) {
                if (c.isEditor()) {
                    c.setNumber(0);
                }
            }
        }

        /**
         * Clear only selected cell. Predefined cells cannot be cleared.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        /**
         * Every edit, selection and clear calls this first, so conflict marks only reflect the
         * latest check.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);

            }
        }

        /**
         * False while any cell is empty or in mark mode, so a marked cell's number never counts as
         * an answer.
         */
        private boolean isFillInAll() {
            for (Cell c : cells) {
                if (c.getNumber() == 0 || c.isMark()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Same-value groups need identical numbers and all other groups need distinct ones, tested
         * through MathUtils. It is only called after isFillInAll, so no zeros are present.
         */
        protected boolean isWin() {
            for (Group g : groups) {
                int[] nums = new int[g.cells.size()];
                for (int i = 0; i < g.cells.size(); i++) {
                    nums[i] = g.cells.get(i).getNumber();
                }
                if (g.isSame()) {
                    if (!MathUtils.isSame(nums)) return false;
                } else {
                    if (!MathUtils.allDistinct(nums)) return false;
                }
            }
            return true;
        }

        /**
         * Passes the mark request to the selected cell; without a selection nothing happens.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) return;
            selectedCell.setMark();
            postInvalidate();
        }

        public void checkDuplicates() {
            // Check same groups and diff groups.
            for (Group g : groups) {
                if (g.isSame()) {
                    int[] nums = new int[g.cells.size()];
                    for (int i = 0; i < g.cells.size(); i++) {
                        nums[i] = g.cells.get(i).getNumber();
                    }
                    // An equal-edge group with an empty cell is skipped; a full one holding
                    // differing numbers flags every cell in it.
                    if (!ignoreCheck(nums) && !MathUtils.isSame(nums)) {
                        for (Cell cell : g.getCells()) {
                            if (cell.getNumber() != 0) {
                                cell.setDuplicate(true);
                            }
                        }
                    }
                } else {
                    findDuplicates(g.cells);
                }
            }
            postInvalidate();
        }

        /**
         * True when any entry is 0: for {4, 0} the count is 1 < 2. An empty array gives 0 < 0,
         * false.
         */
        private boolean ignoreCheck(int[] nums) {
            int count = 0;
            for (int num : nums) {
                if (num != 0) {
                    count++;
                }
            }

            return count < nums.length;
        }

        /**
         * Buckets non-zero cells by value and flags every cell of a value seen more than once. In
         * {3, 5, 3, 0} both 3s are flagged and the 0 is ignored.
         */
        private void findDuplicates(List<Cell> cells) {
            // Collect all cell numbers with same value.
            Map<Integer, List<Cell>> valuesMap = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() != 0) {
                    final int cellNumber = cells.get(i).getNumber();
                    List<Cell> duplicates = valuesMap.get(cellNumber);
                    if (duplicates != null) {
                        duplicates.add(cells.get(i));
                    } else {
                        duplicates = new ArrayList<>();
                        duplicates.add(cells.get(i));
                        valuesMap.put(cellNumber, duplicates);
                    }
                }
            }
            // Find duplicates -> same value found more than once.
            for (Integer key : valuesMap.keySet()) {
                List<Cell> duplicates = valuesMap.get(key);
                if (duplicates != null && duplicates.size() > 1) {
                    for (Cell c : duplicates) {
                        c.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Renders the board as a blank puzzle for printing. It uses the same shapes and outlines
         * as onDraw but no selection or highlight, and only the givens' numbers, so player entries
         * are left out. The bitmap matches the view size, padding included.
         */
        protected Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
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
                if (cell.getType() == 1)
                    canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                else if (cell.getType() == 2)
                    canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                else
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                if (!cell.isEditor()) {
                    canvas.drawText(String.valueOf(cell.getNumber()),
                            0,
                            cell.getBaseline() - cell.getRect().centerY(),
                            cell.getNumberPaint());

                }

                canvas.restore();

            }

            for (Path path : outPaths) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            return bitmap;
        }

        /**
         * Copies the generated solution into every cell, givens included, when the long press
         * ends.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }

        /**
         * Top cell: a rhombus 2√3 units wide and 2 tall with its left point at (0, 1 unit), moved
         * to the start position.
         */
        private Path genDiamondPath(float unitScale, float startX, float startY) {
            Path diamond = new Path();
            diamond.moveTo(0, unitScale);
            diamond.lineTo(sqrt3 * unitScale, 0);
            diamond.lineTo(sqrt3 * unitScale * 2, unitScale);
            diamond.lineTo(sqrt3 * unitScale, unitScale * 2);
            diamond.close();
            diamond.offset(startX, startY);
            return diamond;
        }

        /**
         * Left-face cell: a parallelogram √3 wide with 2-unit vertical sides, its right side one
         * unit lower than its left.
         */
        private Path genLeftPath(float unitScale, float startX, float startY) {
            Path diamond = new Path();
            diamond.moveTo(0, 0);
            diamond.lineTo(sqrt3 * unitScale, unitScale);
            diamond.lineTo(sqrt3 * unitScale, unitScale * 3);
            diamond.lineTo(0, 2 * unitScale);
            diamond.close();
            diamond.offset(startX, startY);
            return diamond;
        }

        /**
         * Right-face cell: the mirror image, with its right side one unit higher than its left.
         */
        private Path genRightPath(float unitScale, float startX, float startY) {
            Path diamond = new Path();
            diamond.moveTo(0, unitScale);
            diamond.lineTo(sqrt3 * unitScale, 0);
            diamond.lineTo(sqrt3 * unitScale, 2 * unitScale);
            diamond.lineTo(0, unitScale * 3);
            diamond.close();
            diamond.offset(startX, startY);
            return diamond;
        }
    }


    /**
     * Builds the print page on a worker thread while the wait overlay shows, then opens
     * PrintTemplateActivity with the image Uri. The weak reference keeps the task from holding the
     * activity alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Cube9n9Activity> activityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        PrintTask(Cube9n9Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the overlay is hidden here if the
            // activity still exists.
            super.onCancelled();
            Cube9n9Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Cube9n9Activity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            // The page's Uri goes to the print screen under the imageUri key.
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // gameView.getBitmap is called from this worker thread and reads the cells there.
            return activityWeakReference.get().genPrintPage();
        }
    }

    private PrintTask printTask;

    @Override
    public void onBackPressed() {
        // Cancelling a running print keeps it from opening the print screen after the user has
        // left; the screen then closes with a slide-right animation.
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);

        }
        finish();
        //右划出去
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Builds a full solution for all three faces and reveals part of it. The top face is solved
     * from a shuffled first row; its edges seed the left face, and the top and left edges together
     * seed the right. Each face is solved by SudokuGen, so equal-edge cells match as long as each
     * solve keeps its preset values. It runs on DataTask's worker thread and writes straight into
     * the cells.
     */
    private List<Cell> genRandomData(List<Cell> cells) {

        for (Cell c : cells) {
            c.setGenNumber(0);
            c.setNumber(0);
            c.setDuplicate(false);
            c.setEditor(true);
        }
        // Puzzle is random. Create a list of random numbers 1-LEVEL for the first diff group.
        List<Integer> nums = new ArrayList<>();
        for (int i = 0; i < LEVEL; i++) {
            nums.add(i + 1);
        }
        // Shuffling 1..9 gives a random first row; every other entry of gen stays 0 for the
        // solver.
        Collections.shuffle(nums);

        int gen[][] = new int[LEVEL][LEVEL];
        for (int j = 0; j < nums.size(); j++) {
            gen[j / LEVEL][j % LEVEL] = nums.get(j);
        }

        // The code reads the filled grid straight back from gen after solveSudoku returns.
        SudokuGen sodokuSolver = new SudokuGen();


        sodokuSolver.solveSudoku(gen);

        for (int row = 0; row < LEVEL; row++)
            for (int col = 0; col < LEVEL; col++) {
                // topNums turns grid position (row, col) into the cell index.
                cells.get(topNums[row * LEVEL + col]).setGenNumber(gen[row][col]);

            }

        int[][] leftSn = new int[LEVEL][LEVEL];
        // Copies top row 8, columns 0–7, onto left row 0 and records each value in leftSn at its
        // left-face position. idx comes from searching leftNums, so it would be -1 for a cell not
        // on the left face.
        for (int[] edge : leftTopEdges) {
            Cell destCell = cells.get(edge[1]);
            destCell.setGenNumber(cells.get(edge[0]).getGenNumber());

            int idx = getIndexInArea(destCell.getIndex(), leftNums);

            leftSn[idx / LEVEL][idx % LEVEL] = destCell.getGenNumber();
        }


        Log.d(TAG, MessageFormat.format("excelude numbers : {0} {1} {2}",
                cells.get(80).getGenNumber(),
                cells.get(79).getGenNumber(),
                cells.get(77).getGenNumber()));


        // Candidates for left cells 114 and 123 (column 8, rows 1 and 2) exclude the corner 80,
        // top cells 79 and 77, and top cells 75 and 78. Cells 79 and 77 are copied into right row
        // 0 beside the corner, where 114's and 123's copies share a box with them. Cells 75 and 78
        // sit in left row 0, columns 6 and 7. With five values excluded, at least four remain, so
        // indices 0 and 1 exist.
        List<Integer> nums2 = new ArrayList<>();
        for (int i = 0; i < LEVEL; i++) {
            int num = i + 1;
            if (num != cells.get(80).getGenNumber() &&
                    num != cells.get(79).getGenNumber() &&
                    num != cells.get(77).getGenNumber() &&
                    num != cells.get(75).getGenNumber() &&
                    num != cells.get(78).getGenNumber())
                nums2.add(num);
        }
        Collections.shuffle(nums2);
        cells.get(114).setGenNumber(nums2.get(0));
        cells.get(123).setGenNumber(nums2.get(1));

        // Preset at left rows 1 and 2, column 8, before the solve.
        leftSn[1][8] = nums2.get(0);
        leftSn[2][8] = nums2.get(1);


        cells.get(114).setGenNumber(cells.get(80).getGenNumber());
        // leftSn[0][8] is the corner cell 105, which must equal top corner 80; every left cell is
        // rewritten from leftSn after the solve.
        leftSn[0][8] = cells.get(80).getGenNumber();


        // The solved grid is read back from leftSn and copied to the left cells through leftNums.
        new SudokuGen().solveSudoku(leftSn);

        for (int row = 0; row < LEVEL; row++)
            for (int col = 0; col < LEVEL; col++) {
                cells.get(leftNums[row * LEVEL + col]).setGenNumber(leftSn[row][col]);

            }

        int[][] rightSn = new int[LEVEL][LEVEL];
        // Right row 0, columns 1–8, takes top column 8.
        for (int[] edge : rightTopEdges) {
            Cell destCell = cells.get(edge[1]);
            destCell.setGenNumber(cells.get(edge[0]).getGenNumber());

            int idx = getIndexInArea(destCell.getIndex(), rightNums);

            rightSn[idx / LEVEL][idx % LEVEL] = destCell.getGenNumber();
        }
        // Right column 0, rows 1–8, takes left column 8, including the two values picked from
        // nums2.
        for (int[] edge : leftRightEdges) {
            Cell destCell = cells.get(edge[1]);
            destCell.setGenNumber(cells.get(edge[0]).getGenNumber());

            int idx = getIndexInArea(destCell.getIndex(), rightNums);

            rightSn[idx / LEVEL][idx % LEVEL] = destCell.getGenNumber();
        }

        // Right row 0, column 0 (cell 182) takes the corner value from top cell 80.
        Cell destCell = cells.get(corner[2]);
        destCell.setGenNumber(cells.get(corner[0]).getGenNumber());

        int idx = getIndexInArea(destCell.getIndex(), rightNums);

        rightSn[idx / LEVEL][idx % LEVEL] = destCell.getGenNumber();

        new SudokuGen().solveSudoku(rightSn);

        for (int row = 0; row < LEVEL; row++)
            for (int col = 0; col < LEVEL; col++) {
                cells.get(rightNums[row * LEVEL + col]).setGenNumber(rightSn[row][col]);

            }

        // Reveals the cells MathUtils.randomNumber picks for the range 0 to 243, asking for 153 on
        // easy, 81 on medium and 36 otherwise. Each becomes a fixed given showing its solution.
        // The view model's value must be non-null here, which holds because generation only starts
        // from the observer after a value is set.
        int[] prepareArea = MathUtils.randomNumber(0, 243, sudokuViewModel.difficultData.getValue() == DIFFICULTY_EASY ? 153
                : (DIFFICULTY_MEDIUM == (sudokuViewModel.difficultData.getValue())) ? 81
                : 36);
        for (int i : prepareArea) {
            cells.get(i).setNumber(cells.get(i).getGenNumber());
            cells.get(i).setEditor(false);

        }

        return cells;
    }

    /**
     * Linear search of a face table for a cell index. It returns the row*9+col position, or -1
     * when absent; for 105 in leftNums it returns 8 (row 0, column 8).
     */
    private int getIndexInArea(int idx, int[] aArea) {
        for (int i = 0; i < aArea.length; i++) {
            if (aArea[i] == idx) return i;
        }
        return -1;
    }

    /**
     * Runs genRandomData on a worker thread for the list passed to execute. Before and after, on
     * the UI thread, it blocks and then restores drawing, the buttons and the overlay.
     */
    private static class DataTask extends AsyncTask<List<Cell>, Void, Void> {
        private WeakReference<Cube9n9Activity> activityWeakReference;

        DataTask(Cube9n9Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing initialled first stops onDraw and touch handling from using the cells while
            // they are rewritten.
            activityWeakReference.get().gameView.initialled = false;
            activityWeakReference.get().setBtnsEnable(false);
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<Cell>... cells) {
            Cube9n9Activity activity = activityWeakReference.get();

            // Only the first argument is used; genData passes the view's own cell list, so cells
            // change in place.
            activity.genRandomData(cells[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Cube9n9Activity activity = activityWeakReference.get();
            // Drawing stays blank while a generation is running. This flag is cleared in
            // onPreExecute and set here, both on the UI thread.
            activity.gameView.initialled = true;
            activity.setBtnsEnable(true);
            activity.viewWait.setVisibility(View.GONE);
            activity.gameView.postInvalidate();

        }


    }

    @Override
    protected void onDestroy() {
        // Cancels whichever task is still running, so its onPostExecute does not run against a
        // destroyed screen.
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
        if (dataTask != null && dataTask.getStatus() != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);

        }
    }
}

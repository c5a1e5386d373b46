/*
 * Runs a triangular number-placement puzzle. An activity hosts GameView, a custom view that lays
 * out n rows of circular cells, with row i holding i+1 cells, and links them into row groups and
 * two diagonal directions. It also shows the sums of n randomly chosen cell triangles as clues.
 * The level kept in SudokuViewModel's levelData drives the board: each value it receives runs init
 * (sizes and paints), then initCells (cells, groups, solver call and clues), and re-enables number
 * buttons 1 to level. Button taps route into GameView, which edits the selected cell, flags
 * conflicts in red and checks for a win once every cell holds a number; printing runs PrintTask,
 * which builds a page from GameView.getBitmap off the main thread and opens PrintTemplateActivity
 * with the saved image.
 */
package com.mirevik.calc.practice.shudu.triangular;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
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

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SudokuTriangularPlusActivity extends AdActivity {

    String title;
    private static final String TAG = SudokuTriangularPlusActivity.class.getSimpleName();
    /**
     * Buttons for numbers 1 to 9, indexed by number minus one; setBtnsEnable keeps those above
     * level disabled.
     */
    Button[] btns = new Button[9];
    private Button btnClear, btnMark, btnCheck;
    private ViewGroup viewWait;
    private TextView tvTip;
    /**
     * Board size n and also the largest number a player can enter; the level dialog limits it to
     * 5..9, and 5 is used until the view model holds a value.
     */
    private int level = 5;
    /**
     * Marks are laid out as a 3×3 grid inside a cell, giving nine slots to match the nine-entry
     * mark array; onDraw shows only the first level slots.
     */
    private int rowInCell = 3, columnInCell = 3;
    /**
     * Kept so onBackPressed and onDestroy can cancel a print that is still running.
     */
    private PrintTask printTask;

    GameView gameView;
    SudokuViewModel sudokuViewModel;

    /**
     * Binds one number button to the number it enters; onClick hands it to GameView.setCellNumber,
     * which acts on whichever cell is selected at that moment.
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
     * Turns each character into a digit by subtracting '0', so "305" becomes {3, 0, 5}, with one
     * entry per character; a character that is not a digit gives a value outside 0..9 rather than
     * an error.
     */
    protected static int[] fromPuzzleString(String input) {
        int[] puzzle = new int[input.length()];
        for (int i = 0; i < puzzle.length; i++) {
            puzzle[i] = input.charAt(i) - '0';
        }
        return puzzle;
    }

    /**
     * Switches the number, clear, mark and check buttons together; with enable true and level 6,
     * buttons 1 to 6 end up enabled and 7 to 9 disabled.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
        }

        // This loop must follow the first one, or the buttons above level would stay enabled along
        // with the rest.
        for (int i = level; i < 9; i++) {
            btns[i].setEnabled(false);
        }
        btnClear.setEnabled(enable);
        btnMark.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_triangular, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_reset:
                // A confirmed reset also re-enables the buttons, because a win leaves them
                // disabled.
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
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
                break;
            case R.id.action_level:
                showLevelDialog();
                break;
            // The page bitmap and the file save happen inside PrintTask rather than on the main
            // thread; the field keeps the task so it can be cancelled.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_triangular);

        // The caller's "name" extra becomes both the toolbar title and the printed page heading,
        // with a fixed fallback when the extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        tvTip = findViewById(R.id.tv_tip);
        // The view model outlives configuration changes, so a level chosen earlier is restored
        // here instead of falling back to 5.
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        if (sudokuViewModel.levelData.getValue() != null) {
            level = sudokuViewModel.levelData.getValue();
        }
        // Every value set on levelData, including a repeat of the current level, rebuilds the
        // board. init must run before initCells, because initCells uses the side length, sqrt3 and
        // paints that init sets; the tip text is then filled in with the level.
        sudokuViewModel.levelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                gameView.init(integer);
                gameView.initCells(integer);
                setBtnsEnable(true);
                tvTip.setText(MessageFormat.format(getString(R.string.shudu_triangular_plus_tip), integer));
            }
        });

        // Number buttons are looked up by the resource names btn1 to btn9, so the layout must
        // define all nine for the listener loop below.
        for (int i = 0; i < 9; ++i)
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));

        for (int i = 0; i < 9; i++) {
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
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

        // GameView is created in code and inserted at child index 1, then constrained between the
        // tip text and the button bar, with MATCH_CONSTRAINT on both axes so it fills that space.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        int dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);

        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);

        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The ratio 1.0825 matches the board's width-to-height for n = 5: 2·√3·5 / (3·5 + 1) =
        // 17.32 / 16 ≈ 1.0825. Other levels keep this box, and init scales the board to fit inside
        // it.
        constraintSet.setDimensionRatio(gameView.getId(), "1.0825");
        constraintSet.applyTo(constraintLayout);


        // The wait overlay starts hidden and is raised above GameView, which was added after
        // inflation, so it can cover the board while a print runs.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);
        // Setting the level is posted to the view's queue so it runs after layout; init then reads
        // the view's real width and height, and the observer builds the first board.
        gameView.post(() -> sudokuViewModel.levelData.setValue(level));

    }

    /**
     * The list position maps to a level by adding 5, so the third entry gives level 7; setting
     * levelData then builds a new board of that size.
     */
    private void showLevelDialog() {
        String[] items = new String[]{"5", "6", "7", "8", "9"};
        new AlertDialog.Builder(SudokuTriangularPlusActivity.this).setTitle(R.string.levels_dialog_title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                level = which + 5;
                sudokuViewModel.levelData.setValue(level);
            }
        }).create().show();
    }

    /**
     * Shown after a win. Play again resends the same level, which still triggers the observer and
     * so builds a fresh puzzle; difficulty opens the level dialog.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(SudokuTriangularPlusActivity.this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    sudokuViewModel.levelData.setValue(level);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Draws and edits the board. Cell shapes are kept in content coordinates: onDraw applies the
     * padding as a canvas translation, and touch positions have it subtracted. The cells list is
     * in row order, so row i starts at index i·(i+1)/2, and groups and clue triangles hold the
     * same Cell objects, so a number entered once is seen by every check.
     */
    class GameView extends View {
        /**
         * sideLength is a base unit s. Each hexagonal cell area is 2·√3·s wide and 4s tall,
         * circles have radius 1.2s, and perCellLength is that 4s height.
         */
        private float sideLength, perCellLength, circleRadius;
        RectF rectOutline;
        Paint outLinePaint, cellSmallLinePaint, cellBigLinePaint, selectedCellFillPaint, unSelectCellFillPaint;
        TextPaint cellNumberPaint, cellEditorNumberPaint, cellCornerNumberPaint, cellCornerSmallNumberPaint, duplicateCellTextPaint;
        TextPaint triCellTextPaint;
        /**
         * The cell that the number, clear and mark buttons act on; it is null after each rebuild
         * until a touch selects a cell.
         */
        private Cell selectedCell;
        private List<Cell> cells = new ArrayList<>();

        /**
         * Rows and diagonals; in a winning board each one holds distinct numbers.
         */
        private List<Group> groups = new ArrayList<>();
        private int coverColor;
        private Rect coverRect;
        private Paint coverPaint, hightlightRelatedCellFillPaint;
        private Paint markPaint;
        /**
         * Candidate sum triangles; only those flagged as constraints are drawn and checked.
         */
        private List<TriCell> triCells = new ArrayList<>();
        /**
         * False until initCells has built a board; until then onDraw paints only the green cover.
         */
        private boolean initialled = false;
        private boolean showGroupCells = false;
        /**
         * √3, set in init and used by initCells for cell spacing.
         */
        float sqrt3;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Picks sideLength so the whole board fits. A board is 2·√3·n·s wide and (3n+1)·s tall,
         * because rows step down by 3s and each hexagon is 4s tall. When the content area is
         * relatively wider than the board, the height is the limit; otherwise the width is.
         */
        public void init(int n) {
            sqrt3 = (float) Math.sqrt(3);
            // For n = 5 the board ratio is 17.32 / 16 ≈ 1.0825. A 1000 × 900 content area has
            // ratio 1.11, which is larger, so s = 900 / 16 = 56.25 and the board comes out about
            // 974 px wide.
            if ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / (getHeight() - getPaddingTop() - getPaddingBottom()) >= n * 2 * sqrt3 / (n * 3 + 1)) {
                sideLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / (n * 3 + 1);
            } else {
                sideLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / (float) (n * 2 * Math.sqrt(3));
            }

            circleRadius = sideLength * 1.2f;


            perCellLength = sideLength * 4f;


            float dp8 = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(dp8, dp8, getWidth() - dp8, getHeight() - dp8);

            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            // Until init runs, coverRect is null, so onDraw draws nothing at all before the first
            // init.
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);
            this.postInvalidate();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            markPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2));
            outLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Text sizes scale with s: entered numbers are 1.2s, the same as the circle radius,
            // mark digits are 0.15·4s = 0.6s, and clue sums are s.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, circleRadius);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.5f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.15f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.15f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, circleRadius);
            duplicateCellTextPaint.setFakeBoldText(true);
            triCellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, sideLength);
        }

        /**
         * Rebuilds the whole board for size n, discarding the cells, groups, selection and clues.
         * It places n·(n+1)/2 cells row by row, seeds the bottom row, links cells into 3·(n−1)
         * groups, calls the solver and picks n clue triangles. It is synchronized with getBitmap,
         * so the print thread never reads half-built lists.
         */
        private synchronized void initCells(int n) {

            groups.clear();
            cells.clear();
            selectedCell = null;

            // Cells in a row are 2·√3·s apart and rows are 3s apart, so each 4s-tall hexagon
            // overlaps the pointed tips of the row below and the cells tile without gaps.
            float widthPerCell = sqrt3 * sideLength;
            float heightPerCell = 3 * sideLength;

            // 0 1 2 3 4
            // 4 3 2 1 0
            int[] cellOffsetInRow = new int[n];
            for (int i = 0; i < n; i++) {
                cellOffsetInRow[i] = n - i - 1;
            }
            // 1 2 3 4 5
            int[] cellsInRow = new int[n];
            for (int i = 0; i < n; i++) {
                cellsInRow[i] = i + 1;
            }

            int no = 0;

            // Mark rows split the 4s height into rowInCell + 4 bands, so with three rows each band
            // is 4s / 7.
            float perMarkCell = sideLength * 4f / (rowInCell + 4);
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < cellsInRow[i]; j++) {
                    // Cell j of row i starts at x = (n − i − 1)·√3·s + j·2·√3·s and y = 3s·i. For
                    // n = 5, row 0 starts at 4·√3·s, and its centre at 5·√3·s is half the bottom
                    // row's 10·√3·s width, so every row is centred.
                    Path path = genHexagonPath(sideLength, cellOffsetInRow[i] * widthPerCell + 2 * sqrt3 * j * sideLength, i * heightPerCell);
                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    Region region = new Region();
                    // The Region, clipped to the hexagon's bounds, is what findToucheCell tests,
                    // so a tap anywhere in the hexagon selects the cell even though only a smaller
                    // circle is drawn.
                    region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

                    // Every cell starts editable, empty, unmarked and unflagged.
                    Cell cell = new Cell();
                    cell.setRect(rect);
                    cell.setIndex(no++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rect, cellNumberPaint));

                    // 标记数字
                    cell.setMarkNumbers(new int[9]);
                    cell.setMark(false);
                    cell.setMarkBaselines(new float[rowInCell]);
                    // The first mark baseline centres text in a band of height perMarkCell at the
                    // top of the cell, then drops two bands, so the three mark rows fall in bands
                    // 2 to 4 of 7, the middle of the hexagon.
                    cell.getMarkBaselines()[0] = (cell.getRect().top + cell.getRect().top + perMarkCell - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2 + perMarkCell * 2;
                    for (int k = 0; k < rowInCell - 1; k++) {
                        cell.getMarkBaselines()[k + 1] = cell.getMarkBaselines()[k] + perMarkCell;
                    }
                    cells.add(cell);
                }
            }

            // 底行填写打乱的数字
            List<Integer> countNumbers = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                countNumbers.add(j + 1);
            }

            Collections.shuffle(countNumbers);

            // Writes from the last cell backwards: for n = 5 with the shuffle 3, 1, 5, 2, 4, cell
            // 14 gets 3 and cell 10 gets 4. Only the bottom row is seeded before the solver runs.
            for (int j = 0; j < n; j++) {
                cells.get(cells.size() - j - 1).setGenNumber(countNumbers.get(j));
            }

            // 横行的数字
            int start = 1;
            // Row 0 has a single cell and gets no group. For n = 5, start moves through 1, 3, 6
            // and 10, giving {1,2}, {3,4,5}, {6..9} and {10..14}.
            for (int i = 1; i < n; i++) {
                Group group = new Group();
                for (int j = 0; j < i + 1; j++) {
                    Cell cell = cells.get(start++);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                }
                groups.add(group);
            }

            // 左斜的数字
            int begin = 0;
            // Each group holds the cells at one position from the left, starting in row i, where
            // that position first exists; adding j moves from row j−1 to the same position in row
            // j. For n = 5: {0,1,3,6,10}, {2,4,7,11}, {5,8,12}, {9,13}.
            for (int i = 0; i < n - 1; i++) {
                begin += i;
                Group group = new Group();
                int index = begin;
                for (int j = i; j < n; j++) {
                    index = index + j;
                    Cell cell = cells.get(index);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                }
                groups.add(group);
            }

            // 右斜的数字
            begin = 0;
            // The same scheme counted from the right edge: begin is the first cell of row i, and a
            // step of j + i + 1 moves down one row and right one position. For n = 5:
            // {0,2,5,9,14}, {1,4,8,13}, {3,7,12}, {6,11}.
            for (int i = 0; i < n - 1; i++) {
                begin = begin + i;
                Group group = new Group();
                int index = begin;
                for (int j = 0; j < n - i; j++) {
                    if (j == 0) {
                        index = begin;
                    } else {
                        index += j + i + 1;
                    }

                    Cell cell = cells.get(index);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                }

                groups.add(group);
            }

            // The solver receives the cells with only the bottom row seeded, plus n as the size;
            // fillAnswers later reads genNumber back as each cell's answer.
            new Gen().solveSudokuHelper(cells, 0, n);

            // 随机抽取三角形位置总和
            triCells = new Gen().findAllTriangleCells(cells, n, circleRadius, triCellTextPaint);
            int count = n;
            // 随机抽取n个作为约束
            int[] randomInvisiableArr = MathUtils.randomNumber(0, triCells.size() - 1, count);
            for (int i : randomInvisiableArr) {
                triCells.get(i).setConstraint(true);
            }
            initialled = true;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Before the first board exists, only the green cover fills the content area.
            if (initialled) {
                canvas.drawColor(Color.WHITE);
                // Drawing order matters. The orange selection disc (radius 1.7s) goes first, so
                // the white cell circle (1.2s) covers its centre and leaves an orange ring; group
                // lines come next, so the cell circles hide the parts between centres.
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                if (selectedCell != null) {
                    canvas.drawCircle(selectedCell.getRect().centerX(), selectedCell.getRect().centerY(), sideLength * 1.7f, selectedCellFillPaint);
                }

                /**
                 * draw big line
                 */
                for (Group group : groups) {
                    // Each group lies on a straight line, so one segment from its first to its
                    // last cell passes through all of its cells.
                    canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(),
                            group.cells.get(group.cells.size() - 1).getRect().centerX(), group.cells.get(group.cells.size() - 1).getRect().centerY(),
                            cellBigLinePaint);
                }

                // Mark columns split the 2·√3·s cell width into columnInCell + 4 slots, and the
                // extra two-slot offset below puts the three columns in slots 2 to 4 of 7.
                float perColumn = (float) Math.sqrt(3) * sideLength * 2f / (columnInCell + 4);
                for (Cell cell : cells) {
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), circleRadius, unSelectCellFillPaint);
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), circleRadius, cellBigLinePaint);


                    if (cell.isEditor()) {
                        if (cell.isMark()) {
                            canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), circleRadius, markPaint);
                            int[] markNumber = cell.getMarkNumbers();
                            for (int i = 0; i < rowInCell; i++) {
                                for (int j = 0; j < columnInCell; j++) {
                                    // Slot k = 3·i + j is drawn only while k < level, so at level
                                    // 5 the top row and the first two slots of the middle row can
                                    // appear.
                                    if (columnInCell * i + j < level) {
                                        int number = markNumber[columnInCell * i + j];
                                        if (number != 0) {
                                            // A mark that equals the cell's entered number uses
                                            // the darker corner paint.
                                            if (number == cell.getNumber()) {
                                                canvas.drawText(String.valueOf(number), cell.getRect().left + (j + 0.5F) * perColumn + perColumn * 2, cell.getMarkBaselines()[i], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(number), cell.getRect().left + (j + 0.5F) * perColumn + perColumn * 2, cell.getMarkBaselines()[i], cellCornerSmallNumberPaint);
                                            }

                                        }
                                    }

                                }
                            }
                        } else {
                            if (cell.getNumber() != 0) {
                                // The red paint follows the duplicate flag, which checkDuplicates
                                // sets for repeated numbers and for wrong clue sums.
                                if (cell.isDuplicate()) {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                                } else {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                                }
                            }
                        }
                    } else {
                        if (cell.getNumber() != 0) {
                            if (cell.isDuplicate()) {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                            } else {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                            }
                        }

                    }

                }

                // Only clue triangles are labelled, at the rect and baseline each TriCell carries.
                for (TriCell cell : triCells) {
                    if (cell.isConstraint()) {
                        canvas.drawText(String.valueOf(cell.getTotal()), cell.getRect().centerX(), cell.getBaseline(), triCellTextPaint);
                    }
                }

                canvas.restore();

            } else {
                if (coverRect != null) {
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
            }

        }

        /**
         * Called on ACTION_UP so the view's standard click handling also runs for touches this
         * view handles itself.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch points are moved into content space by removing the padding, matching
                    // the translated canvas and the cells' regions.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, "" + selectedCell.getIndex());
                        showGroupCells = true;
                        postInvalidate();
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showGroupCells = false;
                    performClick();
                    postInvalidate();
                    break;
            }
            // Returning true for every action keeps this view receiving the UP and CANCEL events
            // that follow a DOWN.
            return true;
        }

        /**
         * Every touch first clears all red flags, even one that hits no cell. The first editable
         * cell whose region contains the point becomes selected, and a miss keeps the previous
         * selection.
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
         * Keeps the cells, groups and clues, so the same puzzle can be replayed; only entries and
         * marks are removed.
         */
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * In mark mode the number goes to the cell's marks. Otherwise it is entered, and once no
         * cell is empty or in mark mode the board either wins (buttons locked, dialog shown) or
         * has its conflicts flagged automatically. With no selection nothing changes.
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
         * Only editable cells are cleared, losing both their entered number and their marks.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.isEditor()) {
                    cell.setNumber(0);
                    cell.clearMarkNumbers();
                }

            }

        }

        /**
         * Clears either the marks or the entered number of the selected cell, depending on its
         * mode, and leaves the other as it is.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.setNumber(0);
                }
                postInvalidate();
            }

        }

        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * A cell still in mark mode counts as unfilled, so the win check waits until every cell
         * shows an entered number.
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
         * The board wins when every group passes MathUtils.allDistinct and every shown triangle
         * adds up to its total. Hidden triangles are ignored.
         */
        protected boolean isWin() {
            // With n = 5 there are 12 groups, and a repeated number in any one of them fails; the
            // only caller reaches this after isFillInAll, so no cell is empty here.
            for (Group group : groups) {
                int[] nums = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    nums[i] = group.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(nums)) return false;
            }

            // A clue passes only when its cells' entered numbers add up to its total; cells
            // holding 2, 5 and 1 pass against a total of 8.
            for (TriCell cell : triCells) {
                if (cell.isConstraint()) {
                    int total = 0;
                    for (Cell cell1 : cell.getCells()) {
                        total += cell1.getNumber();
                    }
                    if (total != cell.getTotal()) return false;
                }
            }

            return true;
        }

        /**
         * Changes the selected cell's mark state through Cell.setMark; with no selection it only
         * clears the red flags.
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
         * Flags are only added here. Each edit, touch or mark change calls clearDuplicateState
         * first, so the red marks reflect the latest check.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                findDuplicates(group.cells);
            }

            for (TriCell cell : triCells) {
                if (cell.isConstraint()) {
                    checkTotal(cell);
                }
            }

            postInvalidate();
        }

        /**
         * A triangle with any empty cell is skipped, so an incomplete clue never turns red. A full
         * triangle whose sum differs from its total flags all of its cells, reusing the duplicate
         * flag to get red text.
         */
        private void checkTotal(TriCell triCell) {

            int total = 0;
            for (Cell cell : triCell.getCells()) {
                if (cell.getNumber() == 0) {
                    return;
                }
                total += cell.getNumber();
            }

            if (total != triCell.getTotal()) {
                for (Cell cell : triCell.getCells()) {
                    cell.setDuplicate(true);
                }
            }
        }

        /**
         * Groups the non-zero cells by number and flags every cell of any number held two or more
         * times. For entries 2, 0, 2, 3, both 2s turn red, while the empty cell and the 3 stay as
         * they are.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> countArr = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getNumber() != 0) {
                    int number = cells.get(i).getNumber();
                    List<Cell> list = countArr.get(number);
                    if (list != null) {
                        list.add(cells.get(i));
                    } else {
                        list = new ArrayList<>();
                        list.add(cells.get(i));
                        countArr.put(number, list);
                    }
                }
            }
            for (Integer key : countArr.keySet()) {
                List<Cell> list = countArr.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.setDuplicate(true);
                    }

                }
            }
        }

        /**
         * Renders a blank copy of the puzzle for printing: group lines, empty circles and clue
         * totals, with no entered numbers, marks or selection. It is called from PrintTask's
         * background thread and shares the view's lock with initCells. RGB_565 has no alpha, so
         * the white fill sets the background.
         */
        public synchronized Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            /**
             * draw big line
             */
            for (Group group : groups) {
                canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(),
                        group.cells.get(group.cells.size() - 1).getRect().centerX(), group.cells.get(group.cells.size() - 1).getRect().centerY(),
                        cellBigLinePaint);
            }

            /**
             * draw body cell
             */
            for (Cell cell : cells) {
                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), circleRadius, cellBigLinePaint);
                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), circleRadius, unSelectCellFillPaint);
            }

            for (TriCell cell : triCells) {
                if (cell.isConstraint()) {
                    canvas.drawText(String.valueOf(cell.getTotal()), cell.getRect().centerX(), cell.getBaseline(), triCellTextPaint);
                }
            }

            canvas.restore();
            return bitmap;
        }

        /**
         * Copies each cell's genNumber into its entered number and redraws, showing the generated
         * solution.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }
    }

    /**
     * Holds the activity through a weak reference, so a pending task does not keep a finished
     * activity in memory. onPreExecute and onPostExecute run on the main thread, before and after
     * doInBackground builds and saves the page.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<SudokuTriangularPlusActivity> activityWeakReference;

        PrintTask(SudokuTriangularPlusActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait overlay covers the board from here until onPostExecute or onCancelled hides
            // it.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri imageUri) {

            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            // The saved image's Uri goes to PrintTemplateActivity as the "imageUri" extra.
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // genPrintPage runs here, off the main thread, and reads the board only through the
            // synchronized getBitmap.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            SudokuTriangularPlusActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Lays out an 1800 × 2750 page: a framed title at y 200, the level tip wrapped to 1400 px at y
     * 500, the board in a 1400 × 1300 box at y 700, and a footer under a dashed line at y 2650.
     * The page is saved as a PNG at quality 100 through ShareUtils, and its Uri is returned.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint paint2 = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80f);
        RectF rect = new RectF(0, 0, 1400, 150);
        // baseline = (rectF.top + rectF.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2
        float baseline = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rect, 15f, 15f, paint);
        canvas.drawText(title, rect.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(40f);
        String desc = MessageFormat.format(getString(R.string.shudu_triangular_plus_tip), level);
        // StaticLayout.Builder exists from API 23; older devices use the constructor with normal
        // alignment and no extra line spacing. Both wrap the tip at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(desc, 0, desc.length(), textPaint, 1400)
                    .build()
                    .draw(canvas);
        } else {
            new StaticLayout(desc, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false)
                    .draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 700);

        Bitmap boardBitmap = gameView.getBitmap();
        BitmapDrawable bd = new BitmapDrawable(getResources(), boardBitmap);
        // The board bitmap has the view's size and is scaled to fill the 1400 × 1300 bounds, 200
        // px from the left edge.
        bd.setBounds(0, 0, 1400, 1300);
        bd.draw(canvas);
        canvas.restore();


        /**
         * logo
         */
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo sits in a 100 px square under the dashed line, left of the footer text, which
        // starts at x 350.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        /**
         * bottom line
         */
        canvas.drawLine(0, 2650, 1800, 2650, paint2);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(25f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String msg = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(msg, 350, 2650 + 25, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1800 - 200, 2650 + 25, textPaint);

        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * A print still running is cancelled and its overlay hidden before the activity closes with
     * the right-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);

    }

    /**
     * Builds a pointy-top regular hexagon with side 2·size and vertices (0, size), (√3·size, 0),
     * (2√3·size, size), (2√3·size, 3·size), (√3·size, 4·size) and (0, 3·size). The path is drawn
     * at the origin, then offset to (start_x, start_y); for size 10 it is about 34.6 wide and 40
     * tall.
     */
    private Path genHexagonPath(float size, float start_x, float start_y) {
        Path hexagonPath = new Path();
        float h = (float) Math.sqrt(3);
        hexagonPath.moveTo(0, size);
        hexagonPath.lineTo(h * size, 0);
        hexagonPath.lineTo(2 * h * size, size);
        hexagonPath.lineTo(2 * h * size, 3 * size);
        hexagonPath.lineTo(h * size, 4 * size);
        hexagonPath.lineTo(0, 3 * size);
        hexagonPath.close();
        hexagonPath.offset(start_x, start_y);
        return hexagonPath;
    }

    /**
     * Same cancellation as in onBackPressed, covering exits that do not go through the back
     * button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }
}

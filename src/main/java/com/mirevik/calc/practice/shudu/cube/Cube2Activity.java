/*
 * Runs a small number-placement puzzle drawn as an isometric cube. Twelve cells, four on each
 * visible face, are linked into nine groups of four, and the player fills the blanks so that no
 * group repeats a digit; setBtnsEnable keeps digits 5–9 disabled. The activity wires the keypad
 * and the clear and check buttons to an inner GameView, which builds the geometry, seeds two
 * cells, calls Gen.solveHelper, reveals givens according to difficulty, and handles touch and
 * drawing. The difficulty lives in SudokuViewModel's LiveData, and every setValue makes the
 * observer rebuild the board. The print item starts PrintTask, which renders a page of six new
 * boards off the main thread.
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

public class Cube2Activity extends AdActivity {
    private final static String TAG = Cube2Activity.class.getSimpleName();
    private static final int DIFFICULTY_EASY = 0;   // 6 of 12 given, 50%
    private static final int DIFFICULTY_MEDIUM = 1; // 4 of 12 given, 33%
    private static final int DIFFICULTY_HARD = 2;   // 2 of 12 given, 17%
    /**
     * Starting value of GameView.difficult before the ViewModel supplies one; it has the same
     * numeric value as DIFFICULTY_HARD.
     */
    private static final int LEVEL = 2;
    /**
     * Index i holds the button with id btn(i + 1) and enters digit i + 1.
     */
    Button btns[] = new Button[9];//数字键
    private Button btnClear, btnMark, btnCheck;
    GameView gameView;
    SudokuViewModel sudokuViewModel;
    /**
     * The cube outline is 8 units tall and 4·√3 units wide, so widthA / heightA ≈ 0.866; that
     * ratio shapes the view in onCreate and picks unitSize in GameView.init.
     */
    float heightA = 8;
    private float sqrt3 = (float) Math.sqrt(3);
    float widthA = 4 * sqrt3;
    private int rowInCell = 3;
    private int columnInCell = 3;
    /**
     * Overlay shown while PrintTask runs; onCreate brings it to the front so it covers the board.
     */
    private ViewGroup viewWait;
    /**
     * Taken from the "name" extra and shown both in the toolbar and as the heading of the printed
     * page.
     */
    String title;
    private TextView tvTip;
    /**
     * Last started print job, kept so onBackPressed and onDestroy can cancel it while it is still
     * running.
     */
    private PrintTask printTask;

    /**
     * Converts each character to its offset from '0', so "1203" becomes {1, 2, 0, 3}. Characters
     * outside '0'–'9' give values outside 0–9, and an empty string gives an empty array.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puzzle = new int[string.length()];
        for (int i = 0; i < puzzle.length; i++) {
            puzzle[i] = string.charAt(i) - '0';
        }
        return puzzle;
    }

    /**
     * Enables or disables the keypad, then always disables indices 4–8 (digits 5–9) because each
     * group has four cells. The second loop must run after the first, or the first would re-enable
     * those digits.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button button : btns) {
            button.setEnabled(enable);
        }
        for (int i = 4; i < 9; i++) {
            btns[i].setEnabled(false);
        }
        btnClear.setEnabled(enable);
        btnMark.setEnabled(enable);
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
        int id = item.getItemId();
        // A confirmed reset clears only the player's entries; givens stay. It also re-enables the
        // keypad, which a win disables.
        if (id == R.id.action_reset) {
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
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return true;
        } else if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_print) {
            // Printing runs on an AsyncTask because it generates six boards and draws and saves a
            // full-page bitmap.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        // The ViewModel belongs to this activity's ViewModelStore, so the difficulty value
        // survives recreation and the posted runnable below reuses it.
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Fires on every setValue, even a repeat of the same level, so each call starts a fresh
        // puzzle. init must come first: initCells sizes paths and text from unitSize, and onDraw
        // uses the paints init creates. difficult must be set before initCells, which reads it to
        // choose how many givens to reveal.
        sudokuViewModel.getDifficultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer d) {
                gameView.init();
                gameView.difficult = d;
                gameView.initCells();
                setBtnsEnable(true);
            }
        });
        tvTip = findViewById(R.id.tv_tip);
        // Fills the tip's placeholder with 4, the same number passed to solveHelper in initCells.
        tvTip.setText(MessageFormat.format(getString(R.string.sudoku_cube_tip), 4));

        for (int i = 0; i < 9; i++) {
            // Ids are resolved by name at runtime, so the layout must define btn1 to btn9 or
            // findViewById returns null here.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        // The mark button is made invisible, so it receives no clicks and setMark is not reachable
        // from the screen.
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
        // GameView is built in code and inserted at child index 1 of the ConstraintLayout; it
        // needs an id before a ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        // Places the board between the tip text and the guideline at full parent width.
        // MATCH_CONSTRAINT together with the widthA / heightA dimension ratio keeps the view the
        // same shape as the cube.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraintSet.setDimensionRatio(gameView.getId(), String.valueOf(widthA / heightA));
        constraintSet.applyTo(layout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Raises the wait overlay above the board that was just inserted, so it covers the board
        // while printing.
        layout.bringChildToFront(viewWait);

        // Posted so the first difficulty value is set after the view has been laid out, because
        // init derives unitSize from getWidth and getHeight. A value kept by the ViewModel is
        // reused; otherwise EASY is used.
        gameView.post(() -> {
            Integer retained = sudokuViewModel.getDifficultData().getValue();
            sudokuViewModel.getDifficultData().setValue(retained != null ? retained : DIFFICULTY_EASY);
        });

    }


    private void showLevelDialog() {
        String[] levelNames = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment newFragment = new LevelDialogFragment(levelNames, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int level) {
                // Sets the field directly as well as through the LiveData, so the view holds the
                // new level even before the observer runs.
                gameView.difficult = level;
                sudokuViewModel.getDifficultData().setValue(level);
            }
        });
        newFragment.show(getSupportFragmentManager(), "missiles");

    }

    private void showWinDialog() {
        // Shown after a completed, fully distinct board, with the keypad already disabled. Play
        // again re-posts the current level, which the observer treats as a rebuild with a new
        // puzzle.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (di, i) -> {
                    sudokuViewModel.getDifficultData().setValue(gameView.difficult);
                    di.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (di, i) -> {
                    this.showLevelDialog();
                    di.dismiss();
                })
                .setNeutralButton(R.string.cancel, (di, i) -> {
                    di.dismiss();
                })
                .create().show();
    }

    /**
     * Builds an 1800×2750 page: the title centred in a 1400 px band at (200, 150), the wrapped tip
     * at (200, 350), a 3×2 grid of boards from (200, 500), and a footer from y = 2650. The page is
     * saved as PNG through ShareUtils and its Uri is returned. It runs on PrintTask's worker
     * thread.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint strokePaint2 = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80f);
        /**
         * 1800*2750
         * 200*150
         * 50
         */
        RectF recF = new RectF(0, 0, 1400, 150);
        // Baseline that centres the text vertically in the box. For a box spanning 0..150 with
        // font metrics top = -74 and bottom = 20, y = (150 - (20 - 74)) / 2 = 102.
        float y = (recF.top + recF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 150);
        canvas.drawText(title, recF.centerX(), y, textPaint);
        canvas.restore();

        int unitSize = 50;
        canvas.save();
        canvas.translate(200, 350);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(unitSize * 0.8f);
        String tip = MessageFormat.format(getString(R.string.sudoku_cube_tip), 4);

        StaticLayout sl;
        // Both branches wrap the tip at 1400 px. The Builder needs API 23, so older devices use
        // the constructor with normal alignment and no extra line spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, 1400);
            sl = builder.build();
        } else {
            sl = new StaticLayout(tip, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        }
        sl.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 500);

        // Board (i, j) is offset by j·800 and i·700 (unitSize 50 × 16 and × 14). The six 600×650
        // boards therefore start at x 200 or 1000 and y 500, 1200 or 1900, and the last one ends
        // at 2550, above the footer line.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * unitSize * 16, i * unitSize * 14);
                // Each call generates a new, independent puzzle rather than copying the board on
                // screen. The view-sized bitmap is scaled into the 600×650 bounds.
                Bitmap bc = gameView.getBitmap();
                BitmapDrawable bcDrawable = new BitmapDrawable(getResources(), bc);
                bcDrawable.setBounds(0, 0, 600, 650);
                bcDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        //底部说明，分割线，logo，版权
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100×100 square under the footer line, at the page's bottom edge.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, strokePaint2);

        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(unitSize * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 350, 2650 + unitSize / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1800 - 200, 2650 + unitSize / 2f, textPaint);


        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print job is cancelled before leaving, so AsyncTask calls onCancelled instead
        // of onPostExecute and the preview is not opened.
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

    @Override
    protected void onDestroy() {
        // Repeats the cancellation for exits that do not pass through onBackPressed.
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

    /**
     * Owns the board state (cells, groups, selection) and its geometry. All paths use an origin at
     * the top-left of the padded area, so drawing translates by the padding and touch input
     * subtracts it.
     */
    class GameView extends View {
        int difficult = LEVEL;
        /**
         * Pixel length of one unit; the cube spans 4√3 units across and 8 down.
         */
        float unitSize;
        Paint cellSmallLinePaint, cellBigLinePaint;
        public int[] puzzle;
        Paint selectedCellFillPaint, unSelectCellFillPaint;
        Paint selectedCellStrokePaint;
        Paint relationFillPaint;
        /**
         * Only editable cells are ever selected. It is set to null on each rebuild until the
         * player touches a cell.
         */
        private Cell selectedCell;
        /**
         * Order fixed by initCells: 0–3 are top-face diamonds (top, left, right, bottom); 4–7 are
         * the left face (4 top-left, 5 top-right, 6 bottom-left, 7 bottom-right); 8–11 are the
         * right face (8 top-right, 9 top-left, 10 bottom-right, 11 bottom-left). createGroups
         * depends on these indices.
         */
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        /**
         * onDraw draws nothing until the first initCells has finished.
         */
        private boolean initialled = false;
        /**
         * Thick outlines of the top, left and right faces, drawn over the cells.
         */
        Path [] outPaths=new Path[3];

        public GameView(Context context) {
            super(context);
        }

        /**
         * Fits the cube to the padded area. If the whole view is at least as wide relative to its
         * height as 0.866, height is the limit and unitSize = padded height / 8; otherwise
         * unitSize = padded width / (4√3). Example: a 1000×1000 view with 40 px padding has ratio
         * 1, so unitSize = 920 / 8 = 115 and the cube is about 797 px wide.
         */
        public void init() {
            if (getWidth() * 1.f / getHeight() >= (widthA / heightA)) {
                unitSize = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.f / heightA;
            } else {
                unitSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.f / widthA;
            }

            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            // Round joins and caps let the thick face outlines meet cleanly at the cube's corners.
            cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
            selectedCellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), getResources().getDimensionPixelOffset(R.dimen.dp5));
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            relationFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

        }

        /**
         * Rebuilds a whole game: cell shapes with hit regions, inset selection outlines and
         * per-face text paints, then the face outlines and groups. It seeds cells 0 and 1, calls
         * Gen.solveHelper, and turns a random set of cells into fixed givens. It is synchronized
         * with getBitmap, which the print thread calls while this may run on the main thread.
         */
        private synchronized void initCells() {
            groups.clear();
            cells.clear();

            selectedCell = null;
            float sqrt3 = (float) Math.sqrt(3);
            // Half a diamond's width, which is the horizontal step between the staggered rows.
            float offset = sqrt3 * unitSize;

            // Top-face rows: row i starts dStartX[i] half-diamonds from the left and holds
            // dColumns[i] diamonds. This gives one, two and one diamonds at y = 0, u and 2u.
            int[] dStartX = new int[]{
                    1, 0, 1
            };
            //列数
            int[] dColumns = new int[]{
                    1, 2, 1
            };

            // Left face: four one-cell rows alternating between x = 0 and x = √3u, each one unit
            // lower, starting at y = 2u. They stack into a sheared 2×2 grid.
            int[] leftStartX = new int[]{
                    0, 1, 0, 1
            };
            int[] leftColumns = new int[]{
                    1, 1, 1, 1
            };

            // Right face: the same stepping mirrored, with 2√3u added to x so the face starts at
            // the cube's centre line.
            int[] rightStartX = new int[]{
                    1, 0, 1, 0
            };
            int[] rightColumns = new int[]{
                    1, 1, 1, 1
            };

            int cellIndex = 0;
            // Top-face digits use size 1.2u/√3 and a √3 horizontal scale, and are paired with the
            // two-axis skew applied in onDraw.
            TextPaint dTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unitSize * 1.2f / sqrt3);
            dTextPaint.setFakeBoldText(true);
            dTextPaint.setTextScaleX(sqrt3);
            TextPaint dEditorCellTextPaint = new TextPaint(dTextPaint);
            dEditorCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint dDuplicateCellTextPaint = new TextPaint(dTextPaint);
            dDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint leftTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unitSize * 1.2f);
            leftTextPaint.setFakeBoldText(true);
            TextPaint leftEditorCellTextPaint = new TextPaint(leftTextPaint);
            leftEditorCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint leftDuplicateCellTextPaint = new TextPaint(leftEditorCellTextPaint);
            leftDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));

            TextPaint rightTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, unitSize * 1.2f);
            rightTextPaint.setFakeBoldText(true);
            TextPaint rightEditorCellTextPaint = new TextPaint(rightTextPaint);
            rightEditorCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
            TextPaint rightDuplicateCellTextPaint = new TextPaint(rightEditorCellTextPaint);
            rightDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_red));


            for (int i = 0; i < dStartX.length; i++) {
                for (int j = 0; j < dColumns[i]; j++) {
                    // Row i, column j sits at x = dStartX[i]·√3u + j·2√3u, y = i·u. For example,
                    // row 1, column 1 lands at (2√3u, u), which is the right diamond, index 2.
                    Path path = genDiamondPath(unitSize, dStartX[i] * offset + j * 2 * sqrt3 * unitSize, i * unitSize);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    // The hit-test region is the path clipped to its bounds truncated to whole
                    // pixels; findToucheCell tests touches against it.
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    // A copy scaled to 90% about the cell centre, so the selection stroke is drawn
                    // inside the cell's own border.
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.9f, 0.9f, rectF.centerX(), rectF.centerY());
                    Path selectPath = new Path(path);
                    path.transform(matrix, selectPath);
                    cell.setSelectPath(selectPath);
                    cell.setIndex(cellIndex++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    // The baseline is stored in absolute coordinates; onDraw subtracts centerY
                    // because it draws after translating to the centre.
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, dTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(dTextPaint);
                    cell.setNumberEditorPaint(dEditorCellTextPaint);
                    cell.setDuplicateCellTextPaint(dDuplicateCellTextPaint);
                    // Type 0, 1 or 2 chooses the skew onDraw applies to the digit.
                    cell.setType(0);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < leftStartX.length; i++) {
                for (int j = 0; j < leftColumns[i]; j++) {
                    // Left cell i sits at x = leftStartX[i]·√3u and y = (i + 2)·u, so cell 5
                    // starts at (√3u, 3u).
                    Path path = genLeftPath(unitSize, leftStartX[i] * offset + j * sqrt3 * unitSize, i * unitSize + unitSize * 2);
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
                    cell.setIndex(cellIndex++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, leftTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(leftTextPaint);
                    cell.setNumberEditorPaint(leftEditorCellTextPaint);
                    cell.setDuplicateCellTextPaint(leftDuplicateCellTextPaint);
                    cell.setType(1);
                    cells.add(cell);
                }
            }
            for (int i = 0; i < rightStartX.length; i++) {
                for (int j = 0; j < rightColumns[i]; j++) {
                    // j is always 0, so (j + 2)·√3u adds 2√3u. Cell 8 starts at (3√3u, 2u) and
                    // cell 9 at (2√3u, 3u).
                    Path path = genRightPath(unitSize, rightStartX[i] * offset + (j + 2) * sqrt3 * unitSize, i * unitSize + unitSize * 2);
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
                    cell.setIndex(cellIndex++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, rightTextPaint));
                    cell.setMark(false);
                    cell.setNumberPaint(rightTextPaint);
                    cell.setNumberEditorPaint(rightEditorCellTextPaint);
                    cell.setDuplicateCellTextPaint(rightDuplicateCellTextPaint);
                    cell.setType(2);
                    cells.add(cell);
                }
            }

            // The top rhombus (2√3u, 0), (4√3u, 2u), (2√3u, 4u), (0, 2u) encloses the four
            // diamonds.
            outPaths[0]=new Path();
            outPaths[0].moveTo(sqrt3*unitSize*2,0);
            outPaths[0].lineTo(sqrt3*unitSize*4,unitSize*2);
            outPaths[0].lineTo(sqrt3*unitSize*2,unitSize*4);
            outPaths[0].lineTo(0,unitSize*2);
            outPaths[0].close();
            // Left face, from the cube's left edge to the centre line, down to y = 8u.
            outPaths[1]=new Path();
            outPaths[1].moveTo(0,unitSize*2);
            outPaths[1].lineTo(sqrt3*unitSize*2,unitSize*4);
            outPaths[1].lineTo(sqrt3*unitSize*2,unitSize*8);
            outPaths[1].lineTo(0,unitSize*6);
            outPaths[1].close();
            // Right face, mirroring the left one across x = 2√3u.
            outPaths[2]=new Path();
            outPaths[2].moveTo(sqrt3*unitSize*2,unitSize*4);
            outPaths[2].lineTo(sqrt3*unitSize*4,unitSize*2);
            outPaths[2].lineTo(sqrt3*unitSize*4,unitSize*6);
            outPaths[2].lineTo(sqrt3*unitSize*2,unitSize*8);
            outPaths[2].close();

            groups.addAll(createGroups(cells));
            // Gives the first two cells (top and left diamonds, which share groups 4 and 6) the
            // generated numbers 1 and 2 in random order before solveHelper is called with 0 and 4.
            List<Integer> ls = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ls.add(i + 1);
            }
            Collections.shuffle(ls);
            for (int i = 0; i < ls.size(); i++) {
                cells.get(i).setGenNumber(ls.get(i));
            }
            new Gen().solveHelper(cells, 0, 4);

            // Count of givens: 6, 4 or 2 of the 12 cells; any value other than EASY or MEDIUM
            // falls to 2.
            int layout;
            if (difficult == DIFFICULTY_EASY) {
                layout = 6;
            } else if (difficult == DIFFICULTY_MEDIUM) {
                layout = 4;
            } else {
                layout = 2;
            }
            // The indices come from MathUtils.randomNumber(0, 12, layout). Each one shows its
            // generated number and becomes non-editable, so it cannot be selected and is drawn in
            // the plain number paint.
            int[] index = MathUtils.randomNumber(0, 12, layout);
            for (int i : index) {
                cells.get(i).setNumber(cells.get(i).getGenNumber());
                cells.get(i).setEditor(false);
            }

            initialled = true;
            postInvalidate();
        }

        /**
         * Links cells into nine groups of four by index. Groups 6–8 are whole faces, and groups
         * 0–5 are bands across two faces; for example {0, 2, 8, 10} joins the top and right
         * diamonds with the right face's outer column. Each cell ends up in exactly three groups,
         * and each link is stored on both the cell and the group.
         */
        private List<Group> createGroups(List<Cell> cs) {
            List<Group> list = new ArrayList<>();
            int[][] groupCells = new int[9][4];
            groupCells[0] = new int[]{0, 2, 8, 10};
            groupCells[1] = new int[]{1, 3, 9, 11};
            // The top rows of the left face (4, 5) and right face (9, 8); the next group pairs the
            // bottom rows in the same way.
            groupCells[2] = new int[]{4, 5, 9, 8};
            groupCells[3] = new int[]{6, 7, 11, 10};
            // The top and left diamonds with the left face's outer column; the next group pairs
            // the right and bottom diamonds with its inner column.
            groupCells[4] = new int[]{0, 1, 4, 6};
            groupCells[5] = new int[]{2, 3, 5, 7};
            groupCells[6] = new int[]{0, 1, 2, 3};
            groupCells[7] = new int[]{4, 5, 6, 7};
            groupCells[8] = new int[]{8, 9, 10, 11};
            for (int[] group : groupCells) {
                Group g = new Group();
                for (int element : group) {
                    Cell cell = cs.get(element);
                    cell.getGroups().add(g);
                    g.getCells().add(cell);
                }
                list.add(g);
            }
            return list;
        }

        /**
         * Draw order matters. The selection outline goes first so borders and digits paint over
         * it, then each cell, then the thick outlines on top. Duplicate colour takes precedence
         * over the editable or given colour, and empty editable cells draw no digit.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialled) {
                canvas.drawColor(Color.WHITE);

                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                if (selectedCell != null) {
                    canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
                }

                for (Cell cell : cells) {
                    canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                    canvas.save();
                    // Translating to the cell centre makes the skew shear the digit about that
                    // point, so the baseline must be made relative to the centre.
                    canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                    // Left-face digits are sheared by tan 30° vertically and right-face digits by
                    // tan −30°. Top-face digits are sheared on both axes to lie along the diamond.
                    if (cell.getType() == 1) {
                        canvas.skew(0f, (float) Math.tan(Math.toRadians(30)));
                    } else if (cell.getType() == 2) {
                        canvas.skew(0f, (float) Math.tan(Math.toRadians(-30)));
                    } else {
                        canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                    }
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

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Subtracts the padding to reach the paths' coordinate space and truncates to
                    // whole pixels for the Region test.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, selectedCell.getIndex() + "");
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // performClick is called on release for accessibility click handling.
                    // Returning true keeps the rest of the gesture's events coming to this view.
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Clears duplicate highlights on every press, then selects the first editable cell whose
         * region contains the point. A press on a given cell or outside the cube returns false and
         * keeps the previous selection; the redraw then comes from ACTION_UP.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (Cell c : cells) {
                if (c.getRegion().contains(x, y)) {
                    if (c.isEditor()) {
                        selectedCell = c;
                        return true;
                    }
                }
            }
            return false;
        }

        //重新开始本局
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * Applies a keypad digit to the selected cell and does nothing without a selection. A cell
         * in mark mode takes the digit through updateMarkNumber and skips the check. Once every
         * cell holds a number and none is marked, a board with all nine groups distinct disables
         * the keypad and shows the win dialog; otherwise the conflicting cells are highlighted.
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
         * Givens are skipped, which is what lets reset keep the puzzle.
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
         * The selection is always editable, so this cannot erase a given.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                selectedCell.setNumber(0);
                postInvalidate();
            }
        }

        /**
         * Drops every highlight; each new touch, digit, clear or mark starts from an unflagged
         * board.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * Givens are never zero, so only empty editable cells can block; any cell in mark mode
         * also counts as not filled.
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
         * Passes each group's four numbers to MathUtils.allDistinct. It is only called after
         * isFillInAll, so no zeros are present.
         */
        protected boolean isWin() {
            for (Group g : groups) {
                int[] nums = new int[g.cells.size()];
                for (int i = 0; i < g.cells.size(); i++) {
                    nums[i] = g.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(nums)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Calls the selected cell's setMark and redraws; with no selection it only clears the
         * highlights.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) return;
            selectedCell.setMark();
            postInvalidate();
        }

        //查重
        public void checkDuplicates() {
            for (Group g : groups) {
                findDuplicates(g.cells);
            }
            postInvalidate();
        }

        /**
         * Buckets the non-zero numbers of one group and flags each bucket holding more than one
         * cell. For numbers 2, 0, 2, 3 the map is {2: [first, third], 3: [fourth]}, so the first
         * and third cells are flagged and the 0 is ignored.
         */
        private void findDuplicates(List<Cell> c) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < c.size(); i++) {
                if (c.get(i).getNumber() != 0) {
                    int number = c.get(i).getNumber();
                    List<Cell> list = map.get(number);
                    if (list != null) {
                        list.add(c.get(i));
                    } else {
                        list = new ArrayList<>();
                        list.add(c.get(i));
                        map.put(number, list);
                    }
                }
            }
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                List<Cell> list = map.get(key);
                if (list != null) {
                    if (list.size() > 1) {//重复
                        for (Cell cell : list) {
                            cell.setDuplicate(true);
                        }
                    }
                }
            }
        }


        /**
         * Renders a brand-new puzzle of the current difficulty at view size for printing. It
         * leaves the live board untouched and is synchronized with initCells because PrintTask
         * calls it off the main thread.
         */
        protected synchronized Bitmap getBitmap() {
            List<Cell> cs1 = new ArrayList<>();
            for (Cell cell : cells) {
                // The copies share paths, regions, rects and paints with the live cells but start
                // editable, empty and unflagged.
                Cell cell1 = new Cell();
                cell1.setDuplicateCellTextPaint(cell.getDuplicateCellTextPaint());
                cell1.setDuplicate(false);
                cell1.setNumberEditorPaint(cell.getNumberEditorPaint());
                cell1.setType(cell.getType());
                cell1.setNumberPaint(cell.getNumberPaint());
                cell1.setSelectPath(cell.getSelectPath());
                cell1.setBaseline(cell.getBaseline());
                cell1.setRegion(cell.getRegion());
                cell1.setPath(cell.getPath());
                cell1.setEditor(true);
                cell1.setIndex(cell.getIndex());
                cell1.setRect(cell.getRect());
                cell1.setGenNumber(0);
                cell1.setNumber(0);
                cs1.add(cell1);
            }
            // The returned list is discarded; the group links stored on the copied cells are what
            // remain.
            createGroups(cs1);
            List<Integer> ls = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ls.add(i + 1);
            }
            Collections.shuffle(ls);
            for (int i = 0; i < ls.size(); i++) {
                cs1.get(i).setGenNumber(ls.get(i));
            }
            // Same seeding and solveHelper call as initCells, applied to the copies.
            new Gen().solveHelper(cs1, 0, 4);

            int layout;
            if (difficult == DIFFICULTY_EASY) {
                layout = 6;
            } else if (difficult == DIFFICULTY_MEDIUM) {
                layout = 4;
            } else {
                layout = 2;
            }
            int[] index = MathUtils.randomNumber(0, 12, layout);
            for (int i : index) {
                cs1.get(i).setNumber(cs1.get(i).getGenNumber());
                cs1.get(i).setEditor(false);
            }

            // Drawn like onDraw but without a selection outline or highlights. Non-given cells
            // stay blank on the printed sheet.
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cs1) {
                canvas.drawPath(cell.getPath(), cellSmallLinePaint);
                canvas.save();
                canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
                if (cell.getType() == 1) {
                    canvas.skew(0f, (float) Math.tan(Math.toRadians(30)));
                } else if (cell.getType() == 2) {
                    canvas.skew(0f, (float) Math.tan(Math.toRadians(-30)));
                } else {
                    canvas.skew((float) Math.tan(Math.toRadians(-60)), (float) Math.tan(Math.toRadians(30)));
                }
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
            return bitmap;
        }

        /**
         * Copies every cell's generated number into its displayed number, which shows the full
         * solution.
         */
        private void fillAnswers() {
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }

        /**
         * Diamond with vertices (0, u), (√3u, 0), (2√3u, u) and (√3u, 2u), shifted by the offsets;
         * u = 100 gives a shape about 346 px wide and 200 px tall.
         */
        private Path genDiamondPath(float unit, float offsetX, float offsetY) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo(sqrt3 * unit, 0);
            path.lineTo(sqrt3 * unit * 2, unit);
            path.lineTo(sqrt3 * unit, unit * 2);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        /**
         * Parallelogram √3u wide with vertical sides 2u long whose top edge falls one unit to the
         * right, so it spans 3u in height.
         */
        private Path genLeftPath(float unit, float offsetX, float offsetY) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(sqrt3 * unit, unit);
            path.lineTo(sqrt3 * unit, unit * 3);
            path.lineTo(0, unit * 2);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

        /**
         * Mirror of the left shape: its top edge rises one unit to the right.
         */
        private Path genRightPath(float unit, float offsetX, float offsetY) {
            Path path = new Path();
            path.moveTo(0, unit);
            path.lineTo(sqrt3 * unit, 0);
            path.lineTo(sqrt3 * unit, unit * 2);
            path.lineTo(0, unit * 3);
            path.close();
            path.offset(offsetX, offsetY);
            return path;
        }

    }

    /**
     * Each keypad button carries its own 1-based digit and forwards it to GameView.setCellNumber.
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
     * Holds the activity through a WeakReference, which does not keep it from being
     * garbage-collected. It shows the wait overlay, builds the page in doInBackground, then hides
     * the overlay and opens PrintTemplateActivity.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<Cube2Activity> activityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the overlay appears before page
            // generation starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        PrintTask(Cube2Activity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onCancelled() {
            // Called instead of onPostExecute after cancel; it hides the overlay only if the
            // activity still exists.
            super.onCancelled();
            Cube2Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            Cube2Activity thisActivity = activityWeakReference.get();
            thisActivity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(thisActivity, PrintTemplateActivity.class);
            // The saved page's Uri is passed under the "imageUri" key for PrintTemplateActivity to
            // load.
            intent.putExtra("imageUri", uri);
            thisActivity.startActivity(intent);
            thisActivity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Page generation runs here on the AsyncTask worker thread, including the six
            // getBitmap calls.
            return activityWeakReference.get().genPrintPage();
        }
    }
}

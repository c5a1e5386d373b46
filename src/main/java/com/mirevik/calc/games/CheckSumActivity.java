/*
 * Runs a number puzzle on an 8 by 8 checkerboard whose light cells hold two interleaved 4 by 4
 * Latin grids with 2 by 2 boxes and whose dark cells show the sum of their up to four orthogonal
 * neighbours. GameView.genData solves both small grids with solveSudoku, writes them into
 * alternate light cells, derives every dark sum, then blanks light cells by difficulty; startNew
 * copies that into the Cell objects the view draws and edits. Touches pick a cell, and the digit,
 * clear and undo buttons change it and record a Step; each change reruns checkErrors before isWin
 * can open the win dialog. The print action builds a page of freshly generated puzzles on a
 * background task, saves it, and opens PrintTemplateActivity with the result.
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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.LevelDialogFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CheckSumActivity extends AdActivity {
    private static final String TAG = "CheckSumActivity";

    /**
     * Values for GameView.difficult, matched in genData's switch; the level dialog's chosen index
     * is stored as is, so any other index falls to that switch's default case.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;

    /**
     * Cell types of the checkerboard: a cell is light when row plus column is even and dark when
     * it is odd, so every orthogonal neighbour of a dark cell is light.
     */
    private static final int TYPE_LIGHT = 0;

    private static final int TYPE_DARK = 1;
    /**
     * Side of each small Latin grid; the board is level*2 cells wide, and the button array, cell
     * array and solver all size themselves from it. Much of the index arithmetic divides by a
     * literal 8, which equals level*2 only while level is 4.
     */
    private static int level = 4;

    private String title;
    /**
     * One button per digit, sized from level when the instance is created; onCreate binds button i
     * to digit i+1.
     */
    Button[] btns = new Button[CheckSumActivity.level];

    private Button btnClear;
    private Button btnUndo;
    private Button btnCheck;

    /**
     * Overlay shown while PrintTask runs; onCreate pins its top and bottom to the board and brings
     * it to the front.
     */
    private ViewGroup waitView;

    Typeface mFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_sum);

        // The title also heads the printed page in genPrintPage; a launch without the "name" extra
        // falls back to a fixed string.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Check Sum";
        }
        setToolbarTitle(title);

        //设置字体
        mFace = Typeface.createFromAsset(getAssets(),
                "font/QuartzRegular.ttf");

        waitView = findViewById(R.id.view_wait);
        waitView.setVisibility(View.GONE);

        // Buttons are found by the resource names btn1 to btn4 rather than by R ids, so the layout
        // must define one such id for each digit up to level.
        for (int i = 0; i < CheckSumActivity.level; i++) {
            String resName = "btn" + (i + 1);
            btns[i] = findViewById(getResources().getIdentifier(resName, "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnUndo = findViewById(R.id.btn_undo);
        btnCheck = findViewById(R.id.btnCheck);

        // These lambdas read the gameView field at click time, so it only has to be assigned
        // before the first click, which happens further down.
        btnClear.setOnClickListener(view -> {
            gameView.clearCellNumber();
        });
        btnUndo.setOnClickListener(view -> {
            gameView.undo();
        });
        btnCheck.setOnClickListener(view -> {
            gameView.checkErrors();
        });

        // The board view is built in code and given a fixed id so the ConstraintSet below can
        // refer to it; it is inserted at child index 1 of the layout.
        gameView = new GameView(this);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        // Constrains the board between the tip text and the first button row across the full
        // width; ratio "1" makes it square and a vertical bias of 0 keeps it at the top of that
        // gap. Square bounds matter because init sizes cells from the smaller side.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, padding);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.setVerticalBias(gameView.getId(), 0.0f);

        // Aligns the wait overlay vertically with the board so it covers it while the page is
        // built.
        constraintSet.connect(waitView.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(waitView.getId(), ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, 0);

        constraintSet.applyTo(constraintLayout);

        constraintLayout.bringChildToFront(waitView);

        // Deferred with post because init derives the cell size from getWidth and getHeight, which
        // are zero until the view has been laid out.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Opened by setNumber; "play again" calls reset, which clears the player's entries but keeps
     * the same puzzle, while the other two buttons only close the dialog.
     */
    private void showWinDialog() {
        new AlertDialog
                .Builder(this)
                .setTitle(R.string.complete)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (di, i) -> {
                    gameView.reset();
                    di.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (di, i) -> {
                    di.dismiss();
                })
                .setNeutralButton(R.string.cancel, (di, i) -> {
                    di.dismiss();
                })
                .create()
                .show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_check_sum, menu);
        return true;
    }

    private PrintTask printTask;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Reset is confirmed first; it empties editable cells and history without generating a new
        // puzzle.
        if (itemId == R.id.action_reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gameView.reset();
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
        } else if (itemId == R.id.action_print) {
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        } else if (itemId == R.id.action_level) {
            showLevelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chosen index becomes GameView.difficult and a new puzzle is generated; genData decides
     * how many light cells each index hides.
     */
    private void showLevelDialog() {
        LevelDialogFragment dialogFragment = new LevelDialogFragment(getResources().getStringArray(R.array.difficulty), (index) -> {
            gameView.setDifficult(index);
            gameView.startNew();
        });
        dialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * A running print task is cancelled and the overlay hidden before the screen closes with a
     * slide-out animation; a finished task is left alone.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                waitView.setVisibility(View.GONE);
            }
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Cancels a print task still running when the activity goes away; a cancelled AsyncTask gets
     * onCancelled instead of onPostExecute, so the template screen is not opened afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
            }
        }
    }

    /**
     * Builds the print page in doInBackground and opens PrintTemplateActivity with the saved
     * image's Uri; the activity is held only weakly so the task does not keep a closed screen
     * reachable. onPreExecute and onPostExecute run on the main thread and toggle waitView around
     * the work.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<CheckSumActivity> activityWeakReference;

        PrintTask(CheckSumActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().waitView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hands the Uri returned by genPrintPage to the template screen under the "imageUri"
            // extra.
            activityWeakReference.get().waitView.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        /**
         * Runs instead of onPostExecute after cancel; the activity may already be collected, hence
         * the null check.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            CheckSumActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.waitView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a fixed 1800 by 2750 pixel page: a centred title, the rules text, six generated
     * puzzles in three rows of two, and a footer, then saves it as PNG through ShareUtils and
     * returns the resulting Uri. Runs on PrintTask's background thread.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        //虚线
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        // Unit for sizes and offsets on the page: title text is 1.6 blocks (80 px), rules text 0.8
        // (40 px), footer text 0.5 (25 px).
        final int block = 50;

        //标题
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * block);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Baseline that centres the text vertically in titleRect: the font metrics' top is
        // negative and bottom positive, so subtracting their sum from top plus bottom and halving
        // puts the glyph middle at y 75.
        float baseLine = (titleRect.top + titleRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2.0f;
        canvas.save();
        // Shifted 200 right, the 1400 wide rect's centre lands at x 900, the middle of the 1800 px
        // page.
        canvas.translate(200, 150);
        canvas.drawText(title, titleRect.centerX(), baseLine, titlePaint);
        canvas.restore();

        //说明
        canvas.save();
        // The same paint is reused for the rules, left aligned and smaller; the 1400 px wrap width
        // leaves 200 px margins on both sides.
        canvas.translate(200, 350);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(0.8f * block);

        String tip = getString(R.string.check_sum_tip);
        StaticLayout staticLayout;
        // StaticLayout.Builder exists from API 23; older versions use the constructor with normal
        // alignment and single line spacing.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(tip, 0, tip.length(), titlePaint, 1400);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(tip, titlePaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        }
        staticLayout.draw(canvas);

        canvas.restore();

        canvas.save();
        // Puzzle area origin. Each slot of the 3 by 2 layout is offset 800 px across and 700 px
        // down, and each puzzle is scaled into 600 by 600, so they sit at x 200 and 1000 and y
        // 550, 1250 and 1950, the last ending at 2550 above the footer line at 2650.
        canvas.translate(200, 550);
        //数独图
        int row = 3, col = 2;

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                canvas.save();
                canvas.translate(j * block * 16, i * block * 14);

                // Called six times, so the page holds six separately generated puzzles at the
                // current difficulty; the view-sized bitmap is scaled into the 600 px square slot.
                Bitmap bmp = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                drawable.setBounds(0, 0, 600, 600);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        // The logo fills the 100 px square at the left of the footer band, between y 2650 and the
        // page bottom at 2750.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);

        final int footDy = 2650;
        final int margin = 200;
        canvas.drawLine(0, footDy, 1800, footDy, dashPaint);

        titlePaint.setTextScaleX(1.0f);
        titlePaint.setTextSize(0.5f * block);
        titlePaint.setTextAlign(Paint.Align.LEFT);

        // The app name is passed to MessageFormat as argument 0 of the intro string.
        final String info = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(info, 350, footDy + block / 2.0f, titlePaint);

        titlePaint.setTextAlign(Paint.Align.RIGHT);
        final String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, 1800 - margin, footDy + block / 2.0f, titlePaint);

        // Full quality PNG; the Uri from ShareUtils is what onPostExecute forwards.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * 数独
     */
    class GameView extends View {
        //Cell前景色
        Paint cellFillLight;
        /**
         * These paints stay null until init creates them, so onDraw draws nothing before startNew
         * sets initialized.
         */
        Paint cellFillDark;
        //Cell边框色
        Paint cellStrokePaint;
        /**
         * Selection outline, drawn dp4 wide on selectedCell.strokeRect after the digits so it sits
         * on top of them.
         */
        Paint cellSelectStrokePaint;
        Paint boardFillPaint;
        Paint boardStrokePaint;
        /**
         * Outline for cells flagged by checkErrors, drawn last so it covers the selection outline.
         */
        Paint cellConflictStrokePaint;

        //边框空白
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        /**
         * Pixel sizes read once at construction for stroke widths and the board and cell insets.
         */
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        //字体
        TextPaint numPaint;
        /**
         * Orange digits for light cells the player fills; numLightNotEditorPaint draws given light
         * digits in black at the same 0.6 cell size, and numPaint draws dark sums at 0.4.
         */
        TextPaint numEditorPaint;

        TextPaint numLightNotEditorPaint;
        //邻居色
        private Paint neighborHighPaint;

        /**
         * The editable light cell that digit, clear and undo act on; it stays selected after the
         * finger lifts and changes only when another editable cell is touched, undo runs, or a
         * puzzle is started or reset.
         */
        private Cell selectedCell;
        /**
         * Neighbours of a pressed dark cell, highlighted only between ACTION_DOWN and ACTION_UP.
         */
        List<Cell> neighborCells = new ArrayList<>();

        /**
         * Undo history; each Step holds a cell position and the number it had before a change.
         */
        Stack<Step> steps = new Stack<>();
        /**
         * Difficulty index read by genData; 0 until setDifficult is called, so the first puzzle is
         * easy.
         */
        int difficult;

        /**
         * Board background in view coordinates, inset dp4 from the view edges and drawn before the
         * padding translation.
         */
        RectF boardRect;
        /**
         * Board state indexed [row][column], level*2 cells each way; Cell.index is row*8+column.
         * Built once by init and reused for every puzzle: startNew only rewrites numbers and
         * editability, never types or geometry.
         */
        private Cell[][] cells = new Cell[CheckSumActivity.level * 2][CheckSumActivity.level * 2];
        private boolean initialized = false;
        /**
         * Side of one square cell in pixels.
         */
        float perCellLength;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout. The cell side is the smaller content dimension divided by
         * level*2: an 800 px square view with 40 px padding gives (800 - 80) / 8 = 90 px per cell.
         * Cell rects start at 0,0 in content coordinates, and drawing and touch handling shift by
         * the padding to match. It then creates the paints, builds the cells and starts the first
         * puzzle.
         */
        public void init() {
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / (CheckSumActivity.level * 2.0f);
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / (CheckSumActivity.level * 2.0f);
            }

            cellFillLight = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            cellFillDark = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp1);
            cellSelectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dp4);
            cellConflictStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_red), dp2);

            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_green));
            boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp4);


            // Text sizes scale with the cell: with 90 px cells, sums draw at 36 px and light
            // digits at 54 px.
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perCellLength * 0.4f);

            neighborHighPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));

            numEditorPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.orange), Paint.Align.CENTER, perCellLength * 0.6f);

            numLightNotEditorPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perCellLength * 0.6f);


            boardRect = new RectF(dp4, dp4, getWidth() - dp4, getHeight() - dp4);

            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    cells[i][j] = new Cell();
                    // Flat index row*(level*2)+column, e.g. row 2, column 3 gives 19; setNumber
                    // and clearCellNumber decode it back into a Step.
                    cells[i][j].index = i * (CheckSumActivity.level * 2) + j;
                    cells[i][j].rect = new RectF(j * perCellLength, i * perCellLength, (j + 1) * perCellLength, (i + 1) * perCellLength);
                    cells[i][j].strokeRect = new RectF(cells[i][j].rect);
                    // Inset by dp1; selection and error outlines are drawn on this rect rather
                    // than on rect.
                    cells[i][j].strokeRect.inset(dp1, dp1);

                    // Checkerboard pattern: even rows start light and odd rows start dark, so cell
                    // (0,0) is light and (0,1) dark.
                    if (i % 2 == 0) {
                        if (j % 2 == 0) {
                            cells[i][j].type = TYPE_LIGHT;
                        } else {
                            cells[i][j].type = TYPE_DARK;
                        }
                    } else {
                        if (j % 2 == 1) {
                            cells[i][j].type = TYPE_LIGHT;
                        } else {
                            cells[i][j].type = TYPE_DARK;
                        }
                    }

                    // The baseline is fixed per type because light cells use the larger 0.6 text
                    // and dark cells the 0.4 text; numLightNotEditorPaint has the same size as
                    // numEditorPaint, so given light digits share this baseline.
                    if (cells[i][j].type == TYPE_LIGHT) {
                        cells[i][j].baseline = PaintUtils.getBaselineY(cells[i][j].rect, numEditorPaint);
                    } else {
                        cells[i][j].baseline = PaintUtils.getBaselineY(cells[i][j].rect, numPaint);
                    }
                }
            }
            startNew();
        }

        /**
         * Returns a level*2 square grid in [row][column] order: light entries hold givens or 0
         * where hidden, dark entries hold neighbour sums. It reads only the cells' types and
         * indexes plus difficult, so getBitmap can call it without touching the game in progress;
         * each call draws new random seeds.
         */
        private int[][] genData() {
            int[][] data = new int[CheckSumActivity.level * 2][CheckSumActivity.level * 2];
            // The first row of the first small grid is seeded from MathUtils.getRandomNumbers
            // shifted up by one, and solveSudoku fills the rest.
            List<Integer> numbers1 = MathUtils.getRandomNumbers(CheckSumActivity.level);
            int[][] nums1 = new int[CheckSumActivity.level][CheckSumActivity.level];

            for (int i = 0; i < numbers1.size(); i++) {
                nums1[0][i] = numbers1.get(i) + 1;
            }

            solveSudoku(nums1);

            List<Integer> numbers2 = MathUtils.getRandomNumbers(CheckSumActivity.level);

            int[][] nums2 = new int[CheckSumActivity.level][CheckSumActivity.level];

            // Starting at 1 leaves nums2[0][0] at zero, so the solver chooses that value as well.
            for (int i = 1; i < numbers2.size(); i++) {
                nums2[0][i] = numbers2.get(i) + 1;
            }

            solveSudoku(nums2);

            // The first grid goes to even rows and even columns: i*16 + j*2 gives 0, 2, 4, 6 for
            // i=0 (board row 0) and 16, 18, 20, 22 for i=1, which / 8 and % 8 map to board row 2,
            // columns 0 to 6.
            for (int i = 0; i < CheckSumActivity.level; i++) {
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    int index = i * (CheckSumActivity.level * 4) + j * 2;
                    data[index / 8][index % 8] = nums1[i][j];
                }
            }

            // The second grid starts at flat position 9 (row 1, column 1), steps 2 along a row and
            // jumps 10 between rows: 9, 11, 13, 15, then 25, 27, 29, 31, so it fills odd rows and
            // odd columns. Together the two grids cover each of the 32 light cells once.
            int first = CheckSumActivity.level * 2 + 1;
            for (int i = 0; i < CheckSumActivity.level; i++) {
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    // Prints the flat positions to standard output, one line per small-grid row.
                    System.out.print((first) + "\t");
                    data[first / 8][first % 8] = nums2[i][j];
                    if (j < CheckSumActivity.level - 1) {
                        first += 2;
                    }

                }
                if (i < CheckSumActivity.level - 1) {
                    first += 2 * CheckSumActivity.level + 2;
                }
                System.out.println();
            }

            // Sums are computed after both grids are placed; since every neighbour of a dark cell
            // is light, overwriting dark entries in any order leaves the other sums unaffected.
            // calcTotal takes the column before the row.
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].type == TYPE_DARK) {
                        calcTotal(data, j, i);
                    }
                }
            }


            // Light cells in row-major order, 32 entries when level is 4; the random indexes from
            // the switch below address this list.
            List<Cell> cellMap = new ArrayList<>();
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].type == TYPE_LIGHT) {
                        cellMap.add(cells[i][j]);
                    }
                }
            }

            // Easy draws 20 positions to blank, medium 29, and any unknown index level*level-1 =
            // 15, all from MathUtils.randomNumber over 0 to level*level*2; hard leaves
            // hiddenIndexes null, so every light cell is blanked and only the sums remain.
            int[] hiddenIndexes = null;
            switch (difficult) {
                case DIFFICULTY_EASY:
                    hiddenIndexes = MathUtils.randomNumber(0, CheckSumActivity.level * CheckSumActivity.level * 2, 20);
                    break;
                case DIFFICULTY_MEDIUM:
                    hiddenIndexes = MathUtils.randomNumber(0, CheckSumActivity.level * CheckSumActivity.level * 2, 29);
                    break;
                case DIFFICULTY_HARD:
                    break;
                default:
                    hiddenIndexes = MathUtils.randomNumber(0, CheckSumActivity.level * CheckSumActivity.level * 2, CheckSumActivity.level * CheckSumActivity.level - 1);
                    break;

            }

            if (hiddenIndexes != null) {
                for (int index : hiddenIndexes) {
                    // Maps a list position to the cell's flat index and then to a grid slot, e.g.
                    // flat index 18 gives row 2, column 2.
                    int i = cellMap.get(index).index;
                    data[i / 8][i % 8] = 0;
                }
            } else {
                for (Cell cell : cellMap) {
                    data[cell.index / 8][cell.index % 8] = 0;
                }
            }

            return data;
        }

        /**
         * Loads a fresh puzzle into the cells; selection, highlights, history and error marks are
         * dropped so nothing refers to the old puzzle. Dark cells become fixed sums, and light
         * cells are editable exactly where genData hid them, otherwise fixed givens.
         */
        private void startNew() {
            int[][] data = genData();
            selectedCell = null;
            neighborCells.clear();
            steps.clear();
            clearErrors();
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    // Cleared first so hidden light cells start empty.
                    cells[i][j].number = 0;
                    if (cells[i][j].type == TYPE_DARK) {
                        cells[i][j].number = data[i][j];
                        cells[i][j].editable = false;
                    } else {
                        if (data[i][j] == 0) {
                            cells[i][j].editable = true;
                        } else {
                            cells[i][j].number = data[i][j];
                            cells[i][j].editable = false;
                        }
                    }
                }
            }
            // Enables onDraw on the first call and requests a redraw.
            initialized = true;
            postInvalidate();
        }

        /**
         * Writes into nums[y][x] the sum of the orthogonal neighbours that exist, x being the
         * column and y the row. A corner cell has two neighbours and an edge cell three: dark cell
         * (row 0, column 1) with 3 on its left, 4 on its right and 2 below totals 9.
         */
        public void calcTotal(int[][] nums, int x, int y) {
            int total = 0;
            if (x > 0) {
                total += nums[y][x - 1];
            }
            if (y > 0) {
                total += nums[y - 1][x];
            }
            if (x < CheckSumActivity.level * 2 - 1) {
                total += nums[y][x + 1];
            }

            if (y < CheckSumActivity.level * 2 - 1) {
                total += nums[y + 1][x];
            }

            nums[y][x] = total;
        }


        /**
         * Restarts the same puzzle: only editable cells are emptied, and selection, history and
         * error marks are cleared.
         */
        public void reset() {
            selectedCell = null;
            steps.clear();
            clearErrors();
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].editable) {
                        cells[i][j].number = 0;
                    }
                }
            }

            postInvalidate();
        }

        /**
         * Paints in layers so later ones cover earlier: board, cell fills, neighbour highlight,
         * digits, selection outline, error outlines. Only the board uses view coordinates; the
         * rest is shifted by the padding into content coordinates.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawRect(boardRect, boardFillPaint);

                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                    for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                        if (cells[i][j].type == TYPE_DARK) {
                            canvas.drawRect(cells[i][j].rect, cellFillDark);
                        } else {
                            canvas.drawRect(cells[i][j].rect, cellFillLight);
                        }
                    }
                }

                if (neighborCells != null) {
                    for (Cell cell : neighborCells) {
                        canvas.drawRect(cell.rect, neighborHighPaint);
                    }
                }

                for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                    for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                        if (cells[i][j].number != 0) {
                            if (cells[i][j].type == TYPE_LIGHT) {//打印光格
                                if (cells[i][j].editable) {
                                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, numEditorPaint);
                                } else {
                                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, numLightNotEditorPaint);
                                }
                            } else {//打印暗格
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, numPaint);
                            }
                        }
                    }
                }

                //打印当前选中格
                if (selectedCell != null) {
                    canvas.drawRect(selectedCell.strokeRect, cellSelectStrokePaint);
                }

                for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                    for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                        if (cells[i][j].error) {
                            canvas.drawRect(cells[i][j].strokeRect, cellConflictStrokePaint);
                        }
                    }
                }
                canvas.restore();
            }
        }

        /**
         * Called from onTouchEvent on every ACTION_UP; it only delegates to View.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Returning true for every event keeps the view receiving the rest of the gesture,
         * including the ACTION_UP that clears the neighbour highlight. Touch coordinates are
         * shifted by the padding to match the cell rects.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    neighborCells.clear();
                    postInvalidate();
                    performClick();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Finds the cell under content point x,y. An editable light cell becomes selected, a fixed
         * light cell changes nothing, and a dark cell fills neighborCells with its up to four
         * neighbours. Returns true when any cell was hit so onTouchEvent redraws; a touch in the
         * padding hits nothing and keeps the old selection.
         */
        private boolean findToucheCell(int x, int y) {
            neighborCells.clear();
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].rect.contains(x, y)) {
                        if (cells[i][j].type == TYPE_LIGHT) {
                            if (cells[i][j].editable) {
                                selectedCell = cells[i][j];
                            }
                        } else {
                            if (j > 0) {
                                neighborCells.add(cells[i][j - 1]);
                            }
                            if (i > 0) {
                                neighborCells.add(cells[i - 1][j]);
                            }
                            if (j < CheckSumActivity.level * 2 - 1) {
                                neighborCells.add(cells[i][j + 1]);
                            }
                            if (i < CheckSumActivity.level * 2 - 1) {
                                neighborCells.add(cells[i + 1][j]);
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Draws a newly generated puzzle, not the one being played, for printing. Light numbers
         * are shown wherever the new puzzle keeps them. Player entries and error
         * marks are never drawn.
         */
        public Bitmap getBitmap() {
            // Generated with the current difficulty, so the printed puzzles blank as many light
            // cells as the game does.
            int[][] data = genData();
            // Same size as the view, so board and padding match the screen layout; genPrintPage
            // scales it to its 600 px slots.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRect(boardRect, boardFillPaint);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].type == TYPE_DARK) {
                        canvas.drawRect(cells[i][j].rect, cellFillDark);
                    } else {
                        canvas.drawRect(cells[i][j].rect, cellFillLight);
                    }

                    if (data[i][j] != 0) {
                        if (cells[i][j].type == TYPE_LIGHT) {
                            canvas.drawText(String.valueOf(data[i][j]), cells[i][j].rect.centerX(), cells[i][j].baseline, numLightNotEditorPaint);
                        } else {
                            canvas.drawText(String.valueOf(data[i][j]), cells[i][j].rect.centerX(), cells[i][j].baseline, numPaint);
                        }
                    }
                }
            }

            canvas.restore();
            return bitmap;
        }

        /**
         * True only when every cell holds a number and none carries an error flag. It relies on
         * the flags being current, so callers run checkErrors first, as setNumber does.
         */
        private boolean isWin() {
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].number == 0) {
                        return false;
                    }
                    if (cells[i][j].error) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Recomputes every error flag from scratch. Each dark cell is checked against its
         * neighbours: when all are filled the sum must match exactly, and while some are empty the
         * partial sum must not exceed it. For a clue of 7 with neighbours 4 and 5 and two empty,
         * the partial 9 already exceeds 7 and the cell is flagged; neighbours 3 and 2 with two
         * empty give 5 and pass.
         */
        private void checkErrors() {
            clearErrors();

            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    if (cells[i][j].type == TYPE_DARK) {
                        int sum = 0;
                        boolean calced = true;
                        if (j > 0) {
                            sum += cells[i][j - 1].number;

                            if (cells[i][j - 1].number == 0) {
                                calced = false;
                            }
                        }

                        if (i > 0) {
                            sum += cells[i - 1][j].number;
                            if (cells[i - 1][j].number == 0) {
                                calced = false;
                            }
                        }

                        if (j < CheckSumActivity.level * 2 - 1) {
                            sum += cells[i][j + 1].number;
                            if (cells[i][j + 1].number == 0) {
                                calced = false;
                            }
                        }

                        if (i < CheckSumActivity.level * 2 - 1) {
                            sum += cells[i + 1][j].number;
                            if (cells[i + 1][j].number == 0) {
                                calced = false;
                            }
                        }

                        if (calced) {
                            if (sum != cells[i][j].number) {
                                cells[i][j].error = true;
                            }
                        } else {
                            if (sum > cells[i][j].number) {
                                cells[i][j].error = true;
                            }
                        }
                    }
                }
            }

            // Then repeated digits are flagged along the rows and columns of both small grids.
            // Rows of the first grid: i*16 + j*2 walks board row 2i across columns 0, 2, 4, 6.
            for (int i = 0; i < CheckSumActivity.level; i++) {
                List<Cell> list1 = new ArrayList<>();
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    int pos = i * (CheckSumActivity.level * 4) + j * 2;
                    list1.add(cells[pos / 8][pos % 8]);
                }
                findDuplicates(list1);
            }

            // Columns of the first grid: i*2 + j*16 walks board column 2i down rows 0, 2, 4, 6.
            for (int i = 0; i < CheckSumActivity.level; i++) {
                List<Cell> list1 = new ArrayList<>();
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    int pos = i * 2 + j * (4 * CheckSumActivity.level);
                    list1.add(cells[pos / 8][pos % 8]);
                }
                findDuplicates(list1);
            }

            // Rows of the second grid, offset by 9 to start at row 1, column 1: board row 2i+1,
            // columns 1, 3, 5, 7.
            for (int i = 0; i < CheckSumActivity.level; i++) {
                List<Cell> list1 = new ArrayList<>();
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    int pos = i * (CheckSumActivity.level * 4) + j * 2 + CheckSumActivity.level * 2 + 1;
                    list1.add(cells[pos / 8][pos % 8]);
                }
                findDuplicates(list1);
            }

            // Columns of the second grid: board column 2i+1, rows 1, 3, 5, 7.
            for (int i = 0; i < CheckSumActivity.level; i++) {
                List<Cell> list1 = new ArrayList<>();
                for (int j = 0; j < CheckSumActivity.level; j++) {
                    int pos = i * 2 + j * (4 * CheckSumActivity.level) + CheckSumActivity.level * 2 + 1;
                    list1.add(cells[pos / 8][pos % 8]);
                }
                findDuplicates(list1);
            }
        }

        /**
         * Groups the non-empty cells by number and flags every cell of a group with more than one
         * member, so both copies of a repeated digit are marked; empty cells never count. It only
         * sets flags, so earlier flags stay in place.
         */
        private void findDuplicates(List<Cell> cellList) {
            Map<Integer, List<Cell>> numberMap = new HashMap<>();

            for (int i = 0; i < cellList.size(); i++) {
                if (cellList.get(i).number != 0) {
                    int key = cellList.get(i).number;
                    List<Cell> list = numberMap.get(key);
                    if (list != null) {
                        list.add(cellList.get(i));
                    } else {
                        list = new ArrayList<>();
                        list.add(cellList.get(i));
                        numberMap.put(key, list);
                    }
                }
            }

            for (Integer key : numberMap.keySet()) {
                List<Cell> list = numberMap.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.error = true;
                    }
                }
            }
        }

        private void clearErrors() {
            for (int i = 0; i < CheckSumActivity.level * 2; i++) {
                for (int j = 0; j < CheckSumActivity.level * 2; j++) {
                    cells[i][j].error = false;
                }
            }
        }

        /**
         * Pops the latest Step, reselects its cell and puts back the number it held before that
         * change, then rechecks errors; an empty history does nothing.
         */
        public void undo() {
            if (steps.size() > 0) {
                Step step = steps.pop();
                selectedCell = cells[step.y][step.x];
                selectedCell.number = step.number;
                checkErrors();
                postInvalidate();
            }
        }

        /**
         * Empties the selected cell if it holds a number, recording the old value so undo can
         * restore it; an empty or missing selection records nothing.
         */
        public void clearCellNumber() {
            if (selectedCell != null && selectedCell.number != 0) {
                steps.push(new Step(selectedCell.index / (CheckSumActivity.level * 2), selectedCell.index % (CheckSumActivity.level * 2), selectedCell.number));
                selectedCell.number = 0;
                checkErrors();
                postInvalidate();
            }
        }

        /**
         * Places a digit in the selected cell and records its previous value, even when the digit
         * is unchanged, so each press is one undo step. Without a selection only the error and win
         * checks run. The win dialog opens once no flag is set and no cell is empty.
         */
        public void setNumber(int number) {
            if (selectedCell != null) {
                steps.push(new Step(selectedCell.index / (CheckSumActivity.level * 2), selectedCell.index % (CheckSumActivity.level * 2), selectedCell.number));
                selectedCell.number = number;
            }
            checkErrors();

            if (isWin()) {
                showWinDialog();
            }
            postInvalidate();
        }

        /**
         * Stores the index and immediately generates a new puzzle with it.
         */
        public void setDifficult(int id) {
            difficult = id;
            startNew();
        }
    }

    /**
     * One undo entry: the cell's row y, column x and the number before the change. The constructor
     * takes the row first, matching index / (level*2) and index % (level*2) at the call sites.
     */
    class Step {
        private int x;
        private int y;
        private int number;

        public Step(int y, int x, int number) {
            this.x = x;
            this.y = y;
            this.number = number;
        }
    }

    /**
     * Mutable state of one board square. number 0 means empty, rect is in content coordinates, and
     * editable is true only for light cells genData hid; only those are selected or changed by the
     * player.
     */
    class Cell {
        private int index;
        private int type;
        private int number;
        private RectF rect;
        private RectF strokeRect;
        private float baseline;
        private boolean error = false;
        private boolean editable = true;
    }

    private GameView gameView;

    /**
     * Click handler bound to one digit button; passes its fixed digit, 1 to level, to
     * GameView.setNumber.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            gameView.setNumber(number);
        }
    }

    /**
     * Fills the zeros of a level by level grid in place so each row, column and box holds each
     * value 1 to level once; with level 4 the boxes are 2 by 2. Null or wrong-sized input is
     * ignored. The flag arrays record used values per row, column and box, indexed by value minus
     * one, and are seeded from the givens before the search.
     */
    private void solveSudoku(int[][] nums) {

        if (nums == null || nums.length != CheckSumActivity.level || nums[0].length != CheckSumActivity.level) return;

        boolean[][] row = new boolean[CheckSumActivity.level][CheckSumActivity.level];
        boolean[][] col = new boolean[CheckSumActivity.level][CheckSumActivity.level];
        boolean[][] block = new boolean[CheckSumActivity.level][CheckSumActivity.level];

        for (int i = 0; i < CheckSumActivity.level; i++) {
            for (int j = 0; j < CheckSumActivity.level; j++) {
                if (nums[i][j] == 0) continue;
                int k = nums[i][j] - 1;
                // Boxes are numbered row by row: with 2 by 2 boxes, cell (3, 1) gives 3/2*2 + 1/2
                // = 2, the lower left box.
                int boxId = i / (CheckSumActivity.level / 2) * (CheckSumActivity.level / 2) + j / (CheckSumActivity.level / 2);

                row[i][k] = true;
                col[j][k] = true;
                block[boxId][k] = true;
            }
        }
        solveSudokuHelper(nums, 0, row, col, block);
    }

    /**
     * Depth-first backtracking over cells in row-major order, index running from 0 to level
     * squared. Given cells are skipped; an empty cell tries values from smallest to largest that
     * are unused in its row, column and box, recursing after each, and takes back the value and
     * its flags if the rest cannot be completed. Returns true once index passes the last cell.
     */
    private boolean solveSudokuHelper(int[][] nums, int index, boolean[][] row, boolean[][] col, boolean[][] block) {

        if (index == CheckSumActivity.level * CheckSumActivity.level) return true;
        int i = index / CheckSumActivity.level, j = index % CheckSumActivity.level;

        if (nums[i][j] != 0) return solveSudokuHelper(nums, index + 1, row, col, block);
        int boxId = i / (CheckSumActivity.level / 2) * (CheckSumActivity.level / 2) + j / (CheckSumActivity.level / 2);
        for (int k = 0; k < CheckSumActivity.level; ++k) {
            if (row[i][k] || col[j][k] || block[boxId][k]) continue;
            nums[i][j] = k + 1;
            block[boxId][k] = col[j][k] = row[i][k] = true;
            if (solveSudokuHelper(nums, index + 1, row, col, block)) return true;
            block[boxId][k] = col[j][k] = row[i][k] = false;
        }
        // Resetting to 0 on failure leaves the cell empty for the caller's next candidate, so a
        // grid with no completion comes back as given.
        nums[i][j] = 0;
        return false;
    }
}

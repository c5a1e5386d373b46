/*
 * Runs an 8×8 sudoku variant whose eight irregular blocks come from a randomly chosen layout
 * string, with a custom GameView drawing the board and handling taps, and number buttons feeding
 * values into the selected cell. onCreate adds the view and, once it is laid out, calls init and
 * then genNewBoardData, because cell sizes, paints and block paths all depend on the measured
 * width. GenTask builds a puzzle through getPuzzle off the UI thread, then turns it into cells and
 * reveals it by rotating a cover bitmap away. Entries are checked for repeats per row, column and
 * block, and a full valid board disables input and shows the win dialog. PrintTask renders six
 * freshly generated puzzles onto one page image and hands its Uri to PrintTemplateActivity.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShuduBlock8Activity extends AdActivity {
    private static final String TAG = "ShuduBlock8Activity";
    private static final String PREF_PUZZLE = "puzzle";
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Board side length, which is also the digit range 1..8, the number of blocks and the number
     * of pencil-mark slots per cell.
     */
    private static final int CELL_COUNT = 8;
    private static final int CONTINUE = -1;
    /**
     * The pencil marks of a cell are laid out as a grid of 4 columns by 2 rows, one slot per
     * digit, so COLUMN_IN_BLOCK_COUNT times ROW_IN_BLOCK_COUNT must equal CELL_COUNT.
     */
    private final int COLUMN_IN_BLOCK_COUNT = 4;
    private final int ROW_IN_BLOCK_COUNT = 2;

    /**
     * Writes each value as its decimal digits with no separator, so only values 0..9 survive a
     * round trip through fromPuzzleString.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Maps each character to a value by subtracting '0', one cell per character; a non-digit
     * character yields a value outside 0..9 rather than an error.
     */
    protected static int[] fromPuzzleString(String string) {
        int len = string.length();
        int[] puz = new int[len];
        for (int i = 0; i < len; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    String title;
    // Block layouts: 8 comma-separated rows, each digit is the block index of that cell
    String[] blockStringArray = new String[]{
            "11222333,11122334,12223344,11553644,55566644,75668848,75566888,77777788",
            "11222223,11122333,41112333,44445553,44455655,77666658,77688668,77778888",
            "11222223,11112333,11442233,44445336,74745566,77755566,77556668,78888888",
            "11222233,11124233,11124433,55524433,55564477,55666477,66688877,68888877",
            "11111223,11422233,14452223,44455533,44655733,66665777,68665777,88888887",
            "11122233,11122433,15524433,15224433,55564447,58566667,88666777,88888777",
            "11112233,11442333,51422233,51442636,54442666,55577666,55777777,88888888",
            "11122333,14122233,14422233,14455536,14445566,77755566,77888666,77788888",
            "11122233,11422223,11442533,14466553,44665553,74665853,77668888,77777888"
    };
    /**
     * Digit buttons in order; index k holds the button whose NumberClick enters k + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    GameView gameView;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private ViewGroup viewWait;
    /**
     * Kept so onBackPressed can cancel a page render that is still running.
     */
    private PrintTask printTask;


    /**
     * Turns the digit, clear, mark and check buttons on or off together; used to lock input after
     * a win and to unlock it again in startNew.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the game introduction, passing the raw resource id under the key introRawId.
        if (id == R.id.action_intro) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.game_sudoku);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            return true;
        }
        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        }
        // Page rendering runs in PrintTask so the UI thread is not blocked while six boards are
        // drawn and the image is saved.
        if (id == R.id.action_print) {
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }
        // Reset asks for confirmation first, because gameView.reset discards every entry and
        // pencil mark on the current puzzle.
        if (id == R.id.action_reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gameView.reset();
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
        setContentView(R.layout.activity_shudu_b_8);


        // The title comes from the launching intent's name extra, with a fixed fallback; it is
        // also printed in the title box of the print page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        int btnIndex;
        for (btnIndex = 0; btnIndex < CELL_COUNT; btnIndex++) {
            // Buttons are looked up by the resource names btn1..btn8, so the layout must define
            // all eight ids.
            btns[btnIndex] = findViewById(getResources().getIdentifier("btn" + (btnIndex + 1), "id", getPackageName()));
            btns[btnIndex].setOnClickListener(new NumberClick(btnIndex + 1));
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


        ConstraintLayout cl = findViewById(R.id.constraintLayout);
        // GameView is created in code and inserted at child index 1; the wait overlay is brought
        // to the front later so it still covers the board.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        cl.addView(gameView, 1);

        // gap becomes the view padding, and every touch and drawing coordinate inside GameView is
        // shifted by this padding.
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp16);

        gameView.setPadding(gap, gap, gap, gap);

        // Constraints pin the view between the app bar and the button row at full width, with a
        // 1:1 ratio so the board stays square and init's shorter-side cell size fills it.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(cl);

        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.setDimensionRatio(gameView.getId(), "1");
        cs.applyTo(cl);


        // The wait overlay starts hidden and is raised above the game view so PrintTask can show
        // it over the board.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        cl.bringChildToFront(viewWait);




        // Posting defers setup until after layout, when getWidth and getHeight are non-zero; init
        // must run before genNewBoardData because convertToCells and the block paths use
        // perCellLength and the paints it creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });






    }

    /**
     * The chosen list position becomes the difficulty; 0, 1 and 2 match the DIFFICULTY constants
     * and any other position falls to the default case in getPuzzle.
     */
    private void showLevelDialog() {
        new LevelDialogFragment(getResources().getStringArray(R.array.difficulty),
                new LevelDialogFragment.LevelDialogListener() {
                    @Override
                    public void setNewLevel(int position) {
                        gameView.setDifficult(position);
                        gameView.startNew();
                    }
                }).show(getSupportFragmentManager(), "missiles");
    }


    /**
     * Shown after the last cell is filled correctly, while the buttons are disabled; Play again
     * calls startNew, which re-enables them, and Difficulty opens the level dialog whose choice
     * also calls startNew.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Binds one digit button to its value 1..8; a click either sets the selected cell's number or
     * toggles that pencil mark, depending on the cell's mark mode.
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
     * Draws an 1800 by 2750 pixel page with a rounded title box, a grid of 3 rows by 2 columns of
     * boards and a footer with logo and credits, then saves it as PNG and returns the Uri from
     * ShareUtils.saveImage.
     */
    private Uri genPrintPage() {

        // length is the layout unit in pixels; with 50, the strokes are 2 px and 4 px wide and the
        // title text is 80 px high.
        float length = 50f;
        int pageTotalWidth = 1800;
        int pageTotalHeight = 2750;

        Bitmap bgBitmap = Bitmap.createBitmap(pageTotalWidth, pageTotalHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bgBitmap);
        c.drawColor(Color.WHITE);

        Paint p2 = PaintUtils.createStrokePaint(Color.BLACK, length * 1 / 25);
        Paint dash = PaintUtils.createStrokeDashPaint(Color.BLACK, length * 1 / 25, new float[]{length * 4 / 25, length * 4 / 25, length * 4 / 25}, length * 4 / 25f);
        Paint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, length * 1.6f);

        // The title box is 1400 by 150 pixels and is drawn after translating to (200, 200).
        RectF titleRect = new RectF(0, 0, 7 * length * 4, length * 3);

        // Subtracting the midpoint of the font metrics' top and bottom from the box's midpoint
        // centres the glyphs vertically; the metrics midpoint is negative, so the baseline lands
        // below the box's centre line at 75.
        float titleBaseline = (titleRect.top + titleRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2f;


        c.save();
        c.translate(length * 4, length * 4);

        c.drawRoundRect(titleRect, length * 12 / 40, length * 12 / 40, p2);
        c.drawText(title, titleRect.centerX(), titleBaseline, titlePaint);
        c.restore();
        c.save();
        // The board grid starts at (200, 500), below the title box that ends at y = 350.
        c.translate(length * 4, length * 10);


        for (int i = 0; i < 3; i++) {

            for (int j = 0; j < 2; j++) {
                c.save();

                // Columns are 800 px apart and rows 700 px apart, and each board is scaled to 600
                // by 600, leaving 200 and 100 px gaps; for i = 2, j = 1 the board sits at (1000,
                // 1900) in page pixels and ends at y = 2500.
                float x = (j) * 8 * 2 * length;
                float y = (i) * 14 * length;
                c.translate(x, y);

                // Each call generates a new puzzle, so every printed board is separately generated
                // rather than the one on screen.
                Bitmap bitmap = gameView.getBitmap();

                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, 8 * 75, 8 * 75);
                drawable.draw(c);
                c.restore();
            }
        }


        c.restore();


        // The footer takes the bottom 100 px: the logo spans x 150..250, a dashed separator runs
        // at y = 2650 and two right-aligned text lines end at x = 1600.
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds((int) (length * 3), pageTotalHeight - 100, (int) (5 * length), pageTotalHeight);
        logo.draw(c);


        c.drawLine(0, pageTotalHeight - 100, pageTotalWidth, pageTotalHeight - 100, dash);
        // titlePaint is reused for the footer text at 25 px, right-aligned.
        titlePaint.setTextScaleX(1.0f);
        titlePaint.setTextSize(length * 0.5f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        String strIntro = MessageFormat.format(getString(R.string.sudoku_print_intro),
                getString(R.string.app_name));
        c.drawText(strIntro, pageTotalWidth - length * 4f, pageTotalHeight - 100 + length * 0.5f, titlePaint);

        titlePaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), pageTotalWidth - length * 4f, pageTotalHeight - 100 + length * 1.3f, titlePaint);
        ShareUtils shareHelper = new ShareUtils();
        return shareHelper.saveImage(this, bgBitmap, Bitmap.CompressFormat.PNG, 100);

    }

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
     * Renders the print page on a background thread while the wait overlay is shown, then opens
     * PrintTemplateActivity with the image Uri. It holds the activity only through a
     * WeakReference, so a task outliving the screen does not keep the activity reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduBlock8Activity> activityWeakReference;

        PrintTask(ShuduBlock8Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {

            // The page Uri is passed under the extra key imageUri.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent2 = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent2.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent2);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduBlock8Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * State of one board square: its pixel rect in padded coordinates, its digit (0 for empty),
     * whether the player may edit it, its pencil-mark mode and marks, the duplicate flag and the
     * block it belongs to.
     */
    class Cell {
        private RectF rect;
        private int number;
        private float baseline;
        /**
         * True only for squares that were 0 in the generated puzzle; givens are never selectable.
         */
        private boolean editor;
        /**
         * When true, digit buttons toggle pencil marks instead of setting number, and the cell
         * counts as unfilled in isFillInAll.
         */
        private boolean mark = false;
        /**
         * Toggles a pencil mark: slot number - 1 holds either number or 0, so pressing the same
         * digit twice removes it; number must be 1..8 or the array index throws.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
        /**
         * Column and row of the cell; the cells array is indexed [indexY][indexX].
         */
        private int indexX;
        private int indexY;
        private int[] markNumbers = new int[CELL_COUNT];
        /**
         * Baselines of the two rows of pencil marks, filled in convertToCells.
         */
        private float[] markBaselines = new float[2];
        private boolean duplicate;
        private boolean draw = false;
        /**
         * Block id 1..8 copied from blockArray; it is the key into GameView.map.
         */
        private int blockIndex;


    }


    /**
     * Custom view that owns the board: it lays out cells from its measured size, draws givens,
     * entries, marks, block borders and duplicate outlines, maps touches to editable cells and
     * runs the reveal animation after each new puzzle.
     */
    class GameView extends View {

        private Cell selectedCell;

        /**
         * Side of one square in pixels, set by init; every rect, path and font size derives from
         * it.
         */
        private float perCellLength;
        /**
         * Block id of each square as [row][column], rewritten by every getPuzzle call.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];
        /**
         * The outline of block id k is stored at index k - 1.
         */
        Path[] blockPath = new Path[CELL_COUNT];
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        private Rect coverRect;
        private Paint coverPaint;
        private int coverColor;
        /**
         * False while a puzzle is being generated; onDraw then paints only the green cover.
         */
        private boolean initialled = false;
        /**
         * Board state as [row][column]; null until the first GenTask finishes.
         */
        private Cell[][] cells;
        private int difficult;
        /**
         * Draws onto completeBitmap, the image rotated away during the reveal animation.
         */
        private Canvas canvas;
        /**
         * Rotation in degrees, the animator's fraction scaled by 90.
         */
        private float angle = 0;
        ValueAnimator completeAnimator;
        private Bitmap completeBitmap;
        /**
         * Block id to the points of its squares, with Point.x as column and Point.y as row.
         */
        Map<Integer, List<Point>> map;
        private Paint hightlightRelatedCellFillPaint;
        /**
         * Squares tinted while a finger is down on an editable cell; cleared on ACTION_UP.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();


        public GameView(Context context) {
            super(context);

        }
        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }
        /**
         * Last generated puzzle as 64 values in row-major order, 0 for blanks; reset rebuilds the
         * cells from it.
         */
        public int[] puzzle;

        /**
         * Sizes everything from the laid-out view, so it must run after layout and before any
         * puzzle is built. The square side is the shorter content side divided by 8: a 1000 by
         * 1000 view with 40 px padding gives 920 / 8 = 115 px, digits at 69 px and pencil marks at
         * about 31 px.
         */
        public void init() {
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }
            float factor = getResources().getDimension(R.dimen.dp8);
            // The outer frame is inset by 8dp from the view edges, inside the 16dp padding that
            // holds the grid.
            rectOutline = new RectF(
                    factor, factor, getWidth() - factor, getHeight() - factor);
            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);

            this.postInvalidate();
            hightlightRelatedCells.clear();



            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // The cover image is sized to the padded content area and first filled with the same
            // green as the loading cover, so the first reveal rotates that green away.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            canvas.drawColor(coverColor);

            // The reveal runs from 0 to 1 over 800 ms; each frame sets angle to fraction times 90
            // and redraws, and onDraw rotates the cover only while the animator is started.
            completeAnimator = ValueAnimator.ofFloat(0f, 1f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90;
                postInvalidate();
            });
        }

        /**
         * Renders a fresh puzzle, not the current board, as a bitmap of the view's size for
         * printing: givens only, grid lines and block outlines. The new puzzle's layout is built
         * into local copies, so the live blockArray, map and blockPath are left as they are.
         */
        protected Bitmap getBitmap() {
            Path[] blockPath = new Path[CELL_COUNT];
            Cell[][] puzzle = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], blockPath, new HashMap<>()));
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            c.drawColor(Color.WHITE);
            c.drawRect(rectOutline, outLinePaint);
            c.save();
            c.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (puzzle[i][j].number != 0) {
                        c.drawText(String.valueOf(puzzle[i][j].number), puzzle[i][j].rect.centerX(), puzzle[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                c.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                c.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }
            for (Path p : blockPath) {
                c.drawPath(p, cellBigLinePaint);
            }
            return b;

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.drawRect(rectOutline, outLinePaint);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (Cell cell : hightlightRelatedCells) {
                    canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
                }

                if (selectedCell != null) {
                    canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
                }

                // Each pencil-mark slot is a quarter of the square wide, matching the 4 columns of
                // marks.
                float markcellLen = perCellLength / 4f;


                for (int i = 0; i < CELL_COUNT; i++) {
                    for (int j = 0; j < CELL_COUNT; j++) {

                        if (cells[i][j].editor) {
                            if (cells[i][j].mark) {
                                // Mark mode is shown by a short diagonal across the top-left
                                // corner, from a quarter along the top edge to a quarter down the
                                // left edge.
                                float startX = cells[i][j].rect.left + (cells[i][j].rect.width() * 0.25f);
                                float startY = cells[i][j].rect.top;
                                float stopX = cells[i][j].rect.left;
                                float stopY = cells[i][j].rect.top + (cells[i][j].rect.height() * 0.25f);
                                canvas.drawLine(startX, startY, stopX, stopY, cellSmallLinePaint);

                                int[] markNumbers = cells[i][j].markNumbers;
                                for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                                    for (int col = 0; col < COLUMN_IN_BLOCK_COUNT; col++) {
                                        // The slot offset row × 4 + col equals digit - 1, so digit
                                        // 6 sits in row 1, column 1, centred 1.5 quarter widths
                                        // from the left edge.
                                        int offset = row * COLUMN_IN_BLOCK_COUNT + col;
                                        if (markNumbers[offset] != 0) {
                                            // A mark equal to the number the cell held before
                                            // entering mark mode is drawn in the darker paint.
                                            if (markNumbers[offset] == cells[i][j].number) {
                                                canvas.drawText(String.valueOf(markNumbers[offset]), cells[i][j].rect.left + ((col + 0.5f) * markcellLen), cells[i][j].markBaselines[row], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(markNumbers[offset]), cells[i][j].rect.left + ((col + 0.5f) * markcellLen), cells[i][j].markBaselines[row], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (cells[i][j].number != 0) {
                                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                            }
                        }

                    }
                }
                for (int i = 0; i < CELL_COUNT + 1; i++) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
                for (Path p : blockPath) {
                    canvas.drawPath(p, cellBigLinePaint);
                }
                for (int i = 0; i < CELL_COUNT; i++) {
                    for (int j = 0; j < CELL_COUNT; j++) {
                        if (cells[i][j].duplicate) {
                            canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                        }
                    }
                }
                if (completeAnimator.isStarted() && completeBitmap != null) {
                    canvas.save();
                    // Rotating about the bottom-left corner swings the cover down and out of view
                    // as angle goes from 0 to 90.
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0f, 0f, null);
                    canvas.restore();
                }

                canvas.restore();
            } else {
                // coverRect is null until init has run, so nothing is drawn before the first
                // layout.
                if (coverRect != null) {
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();

        }
        /**
         * Directions passed to findNeighbor when tracing block borders.
         */
        private static final int LEFT = 0;
        private static final int RIGHT = 1;
        private static final int TOP = 2;
        private static final int BOTTOM = 3;
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Touch points are shifted by the padding so they match cell rects, which
                    // start at the content origin.
                    int x = (int) (event.getX() - getPaddingStart());
                    int y = (int) (event.getY() - getPaddingTop());
                    boolean res = findToucheCell(x, y);
                    if (res) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;


                case MotionEvent.ACTION_UP:

                    hightlightRelatedCells.clear();
                    // Calling performClick on release lets accessibility services and click
                    // listeners see the tap.
                    performClick();

                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Fills the highlight list with the selected cell's block, including the cell itself; with
         * showRowColumn true it first adds the rest of its row and column. selectedCell must be
         * non-null.
         */
        private void getAllRelatedCells(boolean showRowColumn) {
            hightlightRelatedCells.clear();
            if (showRowColumn) {
                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
                for (int i = selectedCell.indexX + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);
                }
            }
            for (Point p : map.get(selectedCell.blockIndex)) {
                hightlightRelatedCells.add(cells[p.y][p.x]);
            }
        }

        /**
         * Selects the editable square under the point and returns true; a touch on a given or
         * outside the grid leaves the previous selection unchanged and returns false. Any touch
         * clears the duplicate outlines first.
         */
        private boolean findToucheCell(int x, int y) {
            if (cells == null) return false;
            clearDuplicateState();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(x, y) && cells[i][j].editor) {

                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }

            return false;
        }


        /**
         * Builds a new board off the UI thread: the view shows the cover while working, and the
         * result is stored for reset and revealed by starting the cover animation.
         */
        class GenTask extends AsyncTask<Integer, Void, int[]> {

            @Override
            protected void onPreExecute() {

                initialled = false;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(int[] result) {

                // Stored so reset can rebuild the same givens later.
                puzzle = result;
                cells = convertToCells(result);
                selectedCell = null;
                initialled = true;
                completeAnimator.start();
                postInvalidate();
            }

            @Override
            protected int[] doInBackground(Integer... params) {
                int difficulty = params[0];
                return getPuzzle(difficulty);

            }
        }

        public void genNewBoardData(int difficulty) {
            new GenTask().execute(difficulty);
        }

        /**
         * Rebuilds every cell from the stored puzzle, discarding entries, marks and duplicate
         * flags while the block layout is left as it is.
         */
        private void reset() {

            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }


        /**
         * With no selection nothing happens. In mark mode the digit toggles a pencil mark;
         * otherwise it becomes the cell's number, and once no cell is blank or in mark mode the
         * board is judged: a win locks the buttons and shows the dialog, anything else outlines
         * the repeats.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {

                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;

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
         * In mark mode only the pencil marks are wiped and the number is kept; otherwise the
         * number goes to 0 and the marks are kept.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }

        }


        /**
         * findDuplicates only ever sets flags, so every action that changes the board calls this
         * first to remove stale outlines.
         */
        protected void clearDuplicateState() {
            if (cells == null) return;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A cell in mark mode counts as unfilled even when it still holds a number.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Collects the eight numbers of each row, then each column, then each block from map, and
         * returns false at the first group that MathUtils.allDistinct rejects. Each block list must
         * have at most 8 points to fit the numbers array.
         */
        protected boolean isWin() {

            for (int i = 0; i < CELL_COUNT; i++) {
                int[] numbers = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    numbers[j] = cells[i][j].number;
                }
                boolean res = MathUtils.allDistinct(numbers);
                if (!res) {
                    return false;
                }
            }
            for (int j = 0; j < CELL_COUNT; j++) {
                int[] numbers = new int[CELL_COUNT];
                for (int i = 0; i < CELL_COUNT; i++) {
                    numbers[i] = cells[i][j].number;
                }
                boolean res = MathUtils.allDistinct(numbers);
                if (!res) {
                    return false;
                }
            }

            for (int index : map.keySet()) {
                List<Point> pointList = map.get(index);
                int len = pointList.size();
                int[] numbers = new int[CELL_COUNT];
                for (int i = 0; i < len; i++) {
                    Point point = pointList.get(i);
                    numbers[i] = cells[point.y][point.x].number;
                }
                if (!MathUtils.allDistinct(numbers)) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Turns 64 row-major values into cells: index i becomes column i % 8 and row i / 8, so i =
         * 19 is row 2, column 3. Non-zero values become fixed givens and zeros editable blanks.
         * Rects, baselines and block ids depend on perCellLength, the paints and blockArray, so
         * init and the layout part of getPuzzle must already have run.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            Cell[][] tempCells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puzzle.length; i++) {
                int indexX = i % CELL_COUNT;
                int indexY = i / CELL_COUNT;
                tempCells[indexY][indexX] = new Cell();

                tempCells[indexY][indexX].indexX = indexX;
                tempCells[indexY][indexX].indexY = indexY;


                tempCells[indexY][indexX].number = puzzle[i];

                tempCells[indexY][indexX].editor = puzzle[i] == 0;
                tempCells[indexY][indexX].mark = false;
                tempCells[indexY][indexX].clearMarkNumbers();


                tempCells[indexY][indexX].rect = new RectF(perCellLength * tempCells[indexY][indexX].indexX,
                        perCellLength * tempCells[indexY][indexX].indexY,
                        perCellLength * (tempCells[indexY][indexX].indexX + 1),
                        perCellLength * (tempCells[indexY][indexX].indexY + 1)
                );

                // Centres the digit vertically: for a square from 0 to 115 with font metrics top
                // -70 and bottom 20, the baseline is (0 + 115 - (20 - 70)) / 2 = 82.5.
                tempCells[indexY][indexX].baseline = (
                        tempCells[indexY][indexX].rect.top + tempCells[indexY][indexX].rect.bottom - (cellNumberPaint.getFontMetrics().bottom + cellNumberPaint.getFontMetrics().top)
                ) / 2;
                tempCells[indexY][indexX].duplicate = false;
                float distance = perCellLength / 2;
                // The first pencil-mark row is centred in the top half of the square, using the
                // same centring formula over rect.top to rect.top + distance.
                tempCells[indexY][indexX].markBaselines[0] = (tempCells[indexY][indexX].rect.top + tempCells[indexY][indexX].rect.top + distance - (cellCornerSmallNumberPaint.getFontMetrics().bottom + cellCornerSmallNumberPaint.getFontMetrics().top)
                ) / 2;


                tempCells[indexY][indexX].blockIndex = blockArray[indexY][indexX];

                // The second mark row is one half-square below the first.
                for (int m = 0; m < 1; m++) {
                    tempCells[indexY][indexX].markBaselines[m + 1] = tempCells[indexY][indexX].markBaselines[m] + distance;
                }

            }
            return tempCells;
        }

        /**
         * Picks one of the block layouts at random, loads it into blockArray, map and blockPath,
         * then asks SudokuBlockGen for the values. The difficulty selects the last two arguments
         * passed: easy 2 and 4, medium 4 and 5, hard 5 and 7, any other value 2 and 5.
         */
        private int[] getPuzzle(int difficult) {
            map = new HashMap<>();
            return getPuzzle(difficult, blockArray, blockPath, map);
        }

        private int[] getPuzzle(int difficult, int[][] blockArray, Path[] blockPath, Map<Integer, List<Point>> map) {
            Random random = new Random();
            int index = random.nextInt(blockStringArray.length);
            String blockString = blockStringArray[index];
            String[] rowBlockStringArray = blockString.split(",");
            char[][] charBlocks = new char[CELL_COUNT][CELL_COUNT];

            for (int i = 0; i < rowBlockStringArray.length; i++) {

                String str = rowBlockStringArray[i];
                for (int j = 0; j < CELL_COUNT; j++) {
                    charBlocks[i][j] = str.charAt(j);
                    // Each layout character is one block id; ids must be 1..8 because blockPath is
                    // indexed by id - 1.
                    blockArray[i][j] = Integer.parseInt(String.valueOf(charBlocks[i][j]));
                }
            }
            // map arrives empty and gets the points of each block grouped in row-major order.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    int k = blockArray[i][j];
                    if (map.get(k) == null) {
                        map.put(k, new ArrayList<>());
                    }
                    map.get(k).add(new Point(j, i));
                }
            }

            for (int key : map.keySet()) {

                blockPath[key - 1] = new Path();
                pathAddLine(blockPath[key - 1], map.get(key));

            }


            int[] puzzle;
            switch (difficult) {
                case DIFFICULTY_EASY:
                    puzzle = new SudokuBlockGen().gen(rowBlockStringArray, CELL_COUNT, 2, 4);
                    break;
                case DIFFICULTY_MEDIUM:
                    puzzle = new SudokuBlockGen().gen(rowBlockStringArray, CELL_COUNT, DIFFICULTY_MEDIUM + 3, DIFFICULTY_MEDIUM + 4);
                    break;
                case DIFFICULTY_HARD:
                    puzzle = new SudokuBlockGen().gen(rowBlockStringArray, CELL_COUNT, DIFFICULTY_MEDIUM + 4, DIFFICULTY_HARD + 5);
                    break;
                default:
                    puzzle = new SudokuBlockGen().gen(rowBlockStringArray, CELL_COUNT, 2, 5);
            }
            return puzzle;
        }


        /**
         * Toggles the selected cell between normal entry and pencil-mark mode; its number and
         * marks are kept across the switch.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) return;
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Returns whether points contains the square one step from point2 in the given direction,
         * by a linear search. An unknown direction leaves the offset at 0 and so matches point2
         * itself.
         */
        private boolean findNeighbor(Point point2, List<Point> points, int position) {
            int x = 0;
            int y = 0;
            switch (position) {
                case LEFT:
                    x = -1;
                    y = 0;
                    break;
                case RIGHT:
                    x = 1;
                    y = 0;
                    break;
                case TOP:
                    x = 0;
                    y = -1;
                    break;
                case BOTTOM:
                    x = 0;
                    y = 1;
                    break;

            }
            for (Point p : points) {
                if (p.equals(point2.x + x, point2.y + y)) {
                    return true;
                }
            }
            return false;

        }

        // Outline a block: draw each cell side that has no neighbour from the same block
        private void pathAddLine(Path p, List<Point> points) {
            // For a square at column 2, row 0 whose left neighbour belongs to another block, the
            // left test adds the segment x = 2 × perCellLength from y = 0 to y = perCellLength. A
            // border shared by two blocks is added by both their paths and drawn twice on the same
            // line.
            for (Point point : points) {
                if (!findNeighbor(point, points, LEFT)) {
                    p.moveTo(point.x * perCellLength, point.y * perCellLength);
                    p.lineTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                }

                if (!findNeighbor(point, points, RIGHT)) {
                    p.moveTo((point.x + 1) * perCellLength, point.y * perCellLength);
                    p.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
                if (!findNeighbor(point, points, TOP)) {
                    p.moveTo(point.x * perCellLength, point.y * perCellLength);
                    p.lineTo((point.x + 1) * perCellLength, point.y * perCellLength);
                }
                if (!findNeighbor(point, points, BOTTOM)) {
                    p.moveTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                    p.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
            }
        }

        /**
         * Flags every filled cell whose number repeats within its row, its column or its block,
         * then redraws; empty cells are ignored. Flags add up across the three passes, so a cell
         * repeated only in its column is still outlined.
         */
        public void checkDuplicates() {
            if (cells == null) return;
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> rows = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    rows.add(cells[i][j]);
                }
                findDuplicates(rows);
            }
            for (int j = 0; j < CELL_COUNT; j++) {
                List<Cell> columns = new ArrayList<>();
                for (int i = 0; i < CELL_COUNT; i++) {
                    columns.add(cells[i][j]);
                }
                findDuplicates(columns);
            }
            for (int index : map.keySet()) {
                List<Point> pointList = map.get(index);
                List<Cell> lst = new ArrayList<>();
                for (Point point : pointList) {
                    lst.add(cells[point.y][point.x]);
                }

                findDuplicates(lst);

            }

            postInvalidate();
        }

        /**
         * Groups the non-zero cells of one group by number and flags every member of a group with
         * more than one cell, so both copies of a repeat are outlined: in a row holding 3, 0, 3, 5
         * both 3s are flagged. The local map and the cells parameter hide the fields of the same
         * names.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                int number;
                if (cells.get(i).number != 0) {
                    number = cells.get(i).number;
                    List<Cell> cellList = map.get(number);
                    if (cellList != null) {
                        cellList.add(cells.get(i));
                    } else {
                        List<Cell> list = new ArrayList<>();
                        list.add(cells.get(i));
                        map.put(number, list);
                    }
                }
            }

            for (int key : map.keySet()) {
                List<Cell> list = map.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.duplicate = true;
                    }
                }
            }

        }

        /**
         * Re-enables input, paints the current board onto the cover bitmap, then generates the
         * next puzzle, so the reveal animation swings the old board away to uncover the new one.
         * It reads the current cells, so a board must already exist.
         */
        public void startNew() {
            setBtnsEnable(true);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
            }
            for (Path p : blockPath) {
                canvas.drawPath(p, cellBigLinePaint);
            }
            genNewBoardData(difficult);

        }
    }


}

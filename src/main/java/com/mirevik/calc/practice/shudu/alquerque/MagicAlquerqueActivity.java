/*
 * Runs an alquerque-style number puzzle: a square board of level × level circles joined by row,
 * column and diagonal lines, where the player fills each open circle with a digit so no line
 * repeats one. The view model's levelData drives everything: each value it receives rebuilds
 * GameView through init and then initCells, and re-enables the digit buttons. The digit, Clear,
 * Mark and Check buttons act on GameView's selected cell, and a full, distinct board disables the
 * buttons and shows the win dialog. Printing runs PrintTask, which draws a page bitmap off the
 * main thread, saves it and opens the print template screen with its Uri.
 */
package com.mirevik.calc.practice.shudu.alquerque;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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

public class MagicAlquerqueActivity extends AdActivity {
    /**
     * Nine digit buttons; index i enters digit i + 1. setBtnsEnable keeps every button at index
     * level or above disabled, so only digits up to the board size can be entered.
     */
    Button[] btns = new Button[9];
    private static final String TAG = MagicAlquerqueActivity.class.getSimpleName();
    GameView gameView;
    SudokuViewModel sudokuViewModel;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * Current board size. The initial 9 is replaced by the level observer before the first board
     * is built, and the level dialog writes this field before pushing the same value to levelData.
     */
    private int level = 9;
    /**
     * rowInCell and columnInCell give the 3 × 3 grid of pencil-mark slots inside a cell: initCells
     * sizes the mark baselines by rowInCell, and onDraw walks both to place mark digits.
     */
    private int rowInCell = 3;
    private int columnInCell = 3;
    /**
     * Kept so onDestroy and onBackPressed can cancel a print that is still running.
     */
    private PrintTask printTask;
    /**
     * Progress overlay, shown only while a print page is being built.
     */
    private ViewGroup viewWait;
    private TextView tvTip;

    /**
     * Used both as the toolbar title and as the heading of the printed page.
     */
    String title;

    /**
     * Converts a string of digits into an array of numbers.
     */
    protected static int[] fromPuzzleString(String string) {
        // Each character becomes its offset from '0', so "507" gives {5, 0, 7}. Characters other
        // than digits give values outside 0..9; for example '.' gives -2.
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Applies the flag to all nine buttons, then forces off indices level..8. For level 5 that
     * leaves digits 6 to 9 disabled even when enabling; for level 9 the second loop does nothing.
     * A win disables everything, and reset or a level change enables it again.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
        }

        for (int i = level; i < 9; i++) {
            btns[i].setEnabled(false);
        }

        btnClear.setEnabled(enable);
        btnMark.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_magic_alquerque, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // meun id to deal with your menu
        switch (item.getItemId()) {
            // Reset clears only the player's entries and marks through gameView.reset, so given
            // numbers stay. It also re-enables the buttons, which a win may have disabled.
            case R.id.action_reset:

                // Create alertdialog builder
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle(R.string.sudoku_reset_dlg_title);
                adb.setMessage(R.string.sudoku_reset_dlg_message);

                adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gameView.reset();
                        setBtnsEnable(true);
                        dialogInterface.dismiss();
                    }
                });
                adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = adb.create();
                alertDialog.show();

                return true;

            // Picking a level in the dialog rebuilds the board through the levelData observer.
            case R.id.action_level:
                showLevelDialog();

                return true;

            case R.id.action_print:
                // A new task is made each time because an AsyncTask instance can be executed only
                // once.
                printTask = new PrintTask(this);
                printTask.execute();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running print is cancelled with interruption, so onCancelled runs instead of
        // onPostExecute and the print screen is not opened for a destroyed activity.
        if (printTask != null && printTask.getStatus() != null)
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_magic_alquerque);

        // The "name" intent extra is optional; without it a fixed English title is used.
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Sudoku Puzzle";
        setToolbarTitle(title);

        tvTip = findViewById(R.id.tv_tip);

        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Runs for every value set on levelData, including a repeat of the current one, and each
        // time rebuilds a fresh board. init must run before initCells, because initCells reads
        // perCellLength and the text paints that init creates in order to place cells and
        // baselines.
        sudokuViewModel.levelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer level) {
                MagicAlquerqueActivity.this.level = level;
                gameView.init(level);
                gameView.initCells(level);
                setBtnsEnable(true);
            }
        });

        for (int i = 0; i < btns.length; i++) {
            int id = i + 1;

            // Button ids are looked up by name, btn1 to btn9, so the layout must define all nine.
            // A missing one makes findViewById return null and the next line throw.
            btns[i] = findViewById(getResources().getIdentifier("btn" + id, "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(id));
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
        // Check only adds duplicate flags. They are cleared by the next touch, digit, Clear or
        // Mark.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // The board view is created in code and inserted at child index 1. It is then constrained
        // between the tip text and the button row with matched-constraint width and height and a
        // ratio of "1", so it becomes the largest square that fits.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);

        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);

        set.connect(gameView.getId(),
                ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(),
                ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(),
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        // The wait overlay is moved above the board added earlier, so it covers the board while a
        // page prints.
        constraintLayout.bringChildToFront(viewWait);

        // Posted so it runs after layout. init derives cell size from getWidth and getHeight,
        // which are still 0 during onCreate. The board starts at level 5, or at the level the view
        // model kept when the activity is recreated.
        Integer keptLevel = sudokuViewModel.levelData.getValue();
        gameView.post(() -> sudokuViewModel.levelData.setValue(keptLevel != null ? keptLevel : 5));
    }

    private void showLevelDialog() {
        // Only these three sizes are offered, and only level 5 gets given numbers from initCells;
        // levels 7 and 9 start fully blank.
        final String[] levels = new String[]{"5", "7", "9"};

        // Create alertdialog builder
        AlertDialog.Builder adb = new AlertDialog.Builder(MagicAlquerqueActivity.this);
        adb.setTitle(R.string.levels_dialog_title);


        adb.setItems(levels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is written before the LiveData value, whose observer then rebuilds the
                // board for this size.
                MagicAlquerqueActivity.this.level = Integer.parseInt(levels[which]);
                sudokuViewModel.levelData.setValue(level);
            }
        });

        AlertDialog alertDialog = adb.create();
        alertDialog.show();
    }

    /**
     * Shown by setCellNumber after a win, once the buttons are disabled. "Play again" sets the
     * current level again; LiveData notifies on every setValue, so the observer builds a new board
     * (a new shuffle and new givens at level 5) and re-enables the buttons.
     */
    private void showWinDialog() {
        // Create alertdialog builder
        AlertDialog.Builder adb = new AlertDialog.Builder(MagicAlquerqueActivity.this);
        adb.setTitle(R.string.sudoku_reset_dlg_title);
        adb.setMessage(R.string.shudu_win);

        adb.setPositiveButton(R.string.play_again, (dialogInterface, i) -> {
            sudokuViewModel.levelData.setValue(level);

            dialogInterface.dismiss();
        });
        adb.setNegativeButton(R.string.difficulty, (dialog, which) -> {
            showLevelDialog();
            dialog.dismiss();
        });
        adb.setNeutralButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = adb.create();
        alertDialog.show();

    }

    private Uri genPrintPage() {
        // The page is a fixed 1800 × 2750 px bitmap, independent of screen size. The title box,
        // the tip text and the board all share the 1400 px width between the 200 px side margins.
        int w = 1800;
        int h = 2750;
        int xPadding = 200;
        int yPadding = 500;
        // 1800 - 2 × 200 = 1400 px, used for the title box width, the tip wrap width and the
        // board's square size.
        int grideWidth = w - xPadding * 2;
        int footHeight = 100;
        int black = Color.BLACK;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint borderPaint = PaintUtils.createStrokePaint(black, 2f);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(black, 2f, new float[]{8, 8, 8}, 8f);

        TextPaint titlePaint = PaintUtils.createTextPaint(black, Paint.Align.CENTER, 50 * 1.6f);
        RectF rect = new RectF(0, 0, w - xPadding * 2, 150);
        // Centers the text vertically in the 150 px box. FontMetrics top is negative and bottom is
        // positive, so (0 + 150 - (bottom + top)) / 2 puts the middle of the glyph box at y = 75.
        float baseLineY = (rect.top + rect.bottom
                - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2f;
        // top area
        canvas.save();
        // Translating by xPadding on both axes puts the title box at (200, 200) to (1600, 350).
        canvas.translate(xPadding, xPadding);
        canvas.drawRoundRect(rect, 0.3f * 50, 0.3f * 50, borderPaint);
        canvas.drawText(title, rect.centerX(), baseLineY, titlePaint);
        canvas.restore();
        // tips
        canvas.save();
        canvas.translate(xPadding, yPadding);
        // textPaint is the same object as titlePaint, so every change below alters the title
        // paint. The title must already be drawn when this runs.
        TextPaint textPaint = titlePaint;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * 0.8f);
        String tip = getString(R.string.magic_alquerque_tip);

        StaticLayout staticLayout = null;
        // StaticLayout.Builder is used on API 23 and later and the older constructor below that.
        // Both wrap the tip at 1400 px, drawn from (200, 500).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, grideWidth);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(tip, textPaint, grideWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
        }
        staticLayout.draw(canvas);
        canvas.restore();
        // game area
        canvas.save();
        // 500 + 200 places the board at y = 700. Scaled to 1400 × 1400, it spans y 700 to 2100
        // whatever its on-screen size.
        canvas.translate(xPadding, 500 + 200);
        // get game area bitmap.
        Bitmap gameBitmap = gameView.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), gameBitmap);
        drawable.setBounds(0, 0, grideWidth, grideWidth);
        drawable.draw(canvas);
        canvas.restore();

        // foot
        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Footer band of 100 px: the logo fills x 150 to 250 and y 2650 to 2750, under a dashed
        // line at y 2650.
        printLogo.setBounds(150, h - footHeight, 2 * footHeight + 50, h);
        printLogo.draw(canvas);
        canvas.drawLine(0, h - footHeight, w, h - footHeight, dashPaint);

        textPaint.setTextScaleX(1);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String printIntro = MessageFormat.format(
                getString(R.string.sudoku_print_intro),
                getString(R.string.app_name));
        canvas.drawText(printIntro, 350, h - footHeight + 50 / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format(
                "{0}  {1}",
                getString(R.string.copyright),
                getString(R.string.app_name));
        canvas.drawText(copyright, w - 200, h - footHeight + 50 / 2f, textPaint);
        ShareUtils shareUtil = new ShareUtils();
        // Saved as a PNG at quality 100 through ShareUtils. PrintTask passes the returned Uri to
        // the print template screen.
        return shareUtil.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        // A print still running is cancelled before leaving, then the activity finishes with a
        // slide-to-the-right transition.
        super.onBackPressed();

        if (printTask != null && printTask.getStatus() != null)
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Holds the activity only weakly, so a pending task does not keep a finished activity in
     * memory. onPreExecute shows the overlay on the main thread, doInBackground builds and saves
     * the page on a worker thread, and onPostExecute hides the overlay and opens the print screen.
     * After cancel, onCancelled runs instead of onPostExecute.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<MagicAlquerqueActivity> activityWeakReference;

        PrintTask(MagicAlquerqueActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri imageUri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);

            // The print screen receives the saved page's Uri under the "imageUri" extra and opens
            // with a slide-to-the-left transition.
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Page drawing and saving happen off the main thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity may already be collected, so the overlay is hidden only when it still
            // exists.
            MagicAlquerqueActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders and edits the board. init derives sizes and paints from the view's current size, and
     * initCells builds cells and groups from them. Until the first initCells completes, onDraw
     * shows only a green cover, and all cell geometry is relative to the padded content origin.
     */
    class GameView extends View {
        /**
         * Circle radius, 0.4 of a cell's side, so neighbouring circles leave a gap for the
         * connecting lines.
         */
        float radius;
        Paint outLinePaint;
        RectF rectOutline;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        TextPaint duplicateCellTextPaint;
        public int[] puzzle;
        private TextPaint cellCornerSmallNumberPaint;
        private TextPaint cellCornerNumberPaint;

        /**
         * Side of the square slot that holds one circle, derived from the smaller content
         * dimension divided by level.
         */
        private float perCellLength;
        private Paint hightlightRelatedCellFillPaint;

        private Paint markPaint;

        /**
         * Green block over the content area, drawn until the first board is built.
         */
        private Rect coverRect;
        private Paint coverPaint;
        private int coverColor;

        /**
         * cells are stored row-major, with index row × level + col. groups hold rows, then
         * columns, then diagonals, and each cell also keeps references to every group it belongs
         * to.
         */
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();

        private boolean initialled = false;

        /**
         * Only ever an editable cell; initCells resets it to null.
         */
        private Cell selectedCell;
        private boolean showGroupCells = false;

        /**
         * init CellView with level
         *
         * @param level cols
         */
        public void init(int level) {
            // Uses the smaller side. For example, a 1000 × 1000 view with 40 px padding at level 5
            // gives (1000 - 80) / 5 = 184 px per cell and a radius of 73.6 px.
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / level;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / level;
            }

            radius = perCellLength * 0.4f;

            float lineW = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(lineW, lineW, getWidth() - lineW, getHeight() - lineW);
            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            // The cover matches the content area, that is, the view size minus padding.
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);

            postInvalidate();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

            markPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2));

            outLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Main digits are 0.4 of a cell's side (73.6 px at 184 px cells), and mark digits are
            // 0.15 (27.6 px).
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.4f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.4f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.15f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.15f);

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            duplicateCellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, perCellLength * 0.4f);
            duplicateCellTextPaint.setFakeBoldText(true);

        }

        public GameView(Context context) {
            super(context);
        }

        /**
         * Synchronized with getBitmap, so the print task never sees the lists half cleared or half
         * rebuilt.
         */
        private synchronized void initCells(int level) {
            groups.clear();
            cells.clear();
            selectedCell = null;

            // Vertical spacing of the three mark rows, a fifth of the cell; 36.8 px for 184 px
            // cells.
            float markHalf = perCellLength / 5f;

            int index = 0;


            for (int row = 0; row < level; row++) {
                for (int col = 0; col < level; col++) {
                    Cell cell = new Cell();
                    cell.setIndexX(col);
                    cell.setIndexY(row);
                    // Rects start at (0, 0) of the content area: onDraw translates by the padding,
                    // and onTouchEvent subtracts it.
                    cell.setRect(new RectF(perCellLength * col, perCellLength * row, perCellLength * (col + 1), perCellLength * (row + 1)));
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0);
                    // The baseline is computed from cellNumberPaint, which init creates; this is
                    // one reason init must come first.
                    cell.setBaseline(PaintUtils.getBaselineY(cell.getRect(), cellNumberPaint));

                    cell.setMarkNumbers(new int[9]);
                    cell.setMark(false);
                    cell.setMarkBaselines(new float[rowInCell]);
                    // The first mark row is centered in a band of height markHalf at the top of
                    // the cell and then shifted down by markHalf; the following rows each add
                    // markHalf.
                    cell.getMarkBaselines()[0] = (cell.getRect().top + cell.getRect().top + markHalf
                            - cellCornerSmallNumberPaint.getFontMetrics().bottom
                            - cellCornerSmallNumberPaint.getFontMetrics().top) / 2f + markHalf;
                    for (int i = 0; i < rowInCell - 1; i++) {
                        cell.getMarkBaselines()[i + 1] = cell.getMarkBaselines()[i] + markHalf;
                    }

                    cells.add(cell);
                }
            }


            // check generate number or not
            if (level == 5) {
                List<Integer> numberList = new ArrayList<>();
                for (int i = 0; i < level; i++) {
                    numberList.add(i + 1);
                }
                Collections.shuffle(numberList);
                for (int i = 0; i < numberList.size(); i++) {
                    cells.get(i).setGenNumber(numberList.get(i));
                }
            }

            // horizontal
            for (int row = 0; row < level; row++) {
                Group group = new Group();
                for (int col = 0; col < level; col++) {
                    Cell cell = cells.get(row * level + col);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                }
                groups.add(group);
            }

            // vertical
            for (int col = 0; col < level; col++) {
                Group group = new Group();
                for (int row = 0; row < level; row++) {
                    Cell cell = cells.get(row * level + col);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                }
                groups.add(group);
            }

            // diagonal
            for (int x = 2; x < level; x += 2) {
                Group group = new Group();
                for (int xStart = x, yStart = 0; xStart >= 0; ) {
                    Cell cell = cells.get(yStart * level + xStart);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                    xStart--;
                    yStart++;
                }
                groups.add(group);
            }
            // Down-left diagonals starting on the right edge at (level - 1, x) for even x. At
            // level 5 this is only (4,2), (3,3), (2,4).
            for (int x = 2; x < level - 1; x += 2) {
                Group group = new Group();
                for (int xStart = level - 1, yStart = x; yStart <= level - 1; ) {
                    Cell cell = cells.get(yStart * level + xStart);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                    xStart--;
                    yStart++;
                }
                groups.add(group);
            }
            // Down-right diagonals starting at (y, 0) for even y. At level 5, y = 0 is the main
            // diagonal and y = 2 gives (2,0), (3,1), (4,2).
            for (int y = 0; y < level - 1; y += 2) {
                Group group = new Group();
                for (int xStart = y, yStart = 0; xStart < level; ) {
                    Cell cell = cells.get(yStart * level + xStart);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                    xStart++;
                    yStart++;
                }
                groups.add(group);
            }
            // Down-right diagonals starting on the left edge at (0, y). At level 5, y = 2 gives
            // (0,2), (1,3), (2,4). Every diagonal group holds only cells whose col + row is even,
            // so level 5 has 5 + 5 + 6 = 16 groups, with diagonals of 3 or 5 cells.
            for (int y = 2; y < level - 1; y += 2) {
                Group group = new Group();
                for (int xStart = 0, yStart = y; yStart <= level - 1; ) {
                    Cell cell = cells.get(yStart * level + xStart);
                    cell.getGroups().add(group);
                    group.cells.add(cell);
                    xStart++;
                    yStart++;
                }
                groups.add(group);
            }

            // Gen.solveHelper is run over the cells from index 0. Then level indices in 0..24,
            // drawn by MathUtils.randomNumber, get their genNumber shown and are locked as given
            // cells. Levels 7 and 9 skip this block.
            if (level == 5) {
                Gen gen = new Gen();
                gen.solveHelper(cells, 0, level);

                int[] index_unshowedNumber = MathUtils.randomNumber(0, level * level - 1, level);


                for (int id : index_unshowedNumber) {
                    cells.get(id).setNumber(cells.get(id).getGenNumber());
                    cells.get(id).setEditor(false);
                }

            }

            // Set only after both lists are complete, so onDraw stops showing the cover only once
            // a full board exists.
            initialled = true;

            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialled) {
                canvas.drawColor(Color.WHITE);

                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                // The orange circle of 1.2 × radius is drawn before the white cell circle of
                // radius r, which leaves an orange ring 0.2 × radius wide around the selected
                // cell.
                if (selectedCell != null) {
                    canvas.drawCircle(selectedCell.getRect().centerX(), selectedCell.getRect().centerY(), 1.2F * radius, selectedCellFillPaint);
                }

                // The cells of a group are collinear, so one segment from the first cell's center
                // to the last draws the whole line. The white cell circles drawn afterwards hide
                // it inside each circle.
                for (Group group :
                        groups) {
                    canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(),
                            group.cells.get(group.cells.size() - 1).getRect().centerX(), group.cells.get(group.cells.size() - 1).getRect().centerY(), cellBigLinePaint);
                }

                // Mark columns are offset by two slot widths of perCellLength / 7, so slot centers
                // fall at 2.5/7, 3.5/7 and 4.5/7 of the cell width; for 184 px cells that is about
                // 65.7, 92 and 118.3 px from its left edge.
                float markIndexW = perCellLength / 7f;
                for (Cell cell : cells) {

                    // draw unselect cell circle.
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), radius, unSelectCellFillPaint);

                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), radius, cellBigLinePaint);


                    // draw cell number.
                    if (cell.isEditor()) {
                        if (cell.isMark()) {
                            // draw circle.
                            canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), radius, markPaint);

                            // draw mark number
                            int[] markNumbers = cell.getMarkNumbers();
                            for (int i = 0; i < rowInCell; i++) {
                                for (int j = 0; j < columnInCell; j++) {
                                    // Slots numbered level or higher are skipped, so at level 5
                                    // slots 0 to 4 show: the first row of three and two in the
                                    // second.
                                    if (i * columnInCell + j >= level) {
                                        continue;
                                    }
                                    int num = markNumbers[i * columnInCell + j];
                                    if (num != 0) {
                                        // A mark equal to the cell's current number is drawn in
                                        // the darker paint; the others are drawn in gray.
                                        if (num == cell.getNumber()) {
                                            canvas.drawText(String.valueOf(num), cell.getRect().left + (j + 0.5f) * markIndexW + 2 * markIndexW, cell.getMarkBaselines()[i], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(num), cell.getRect().left + (j + 0.5f) * markIndexW + 2 * markIndexW, cell.getMarkBaselines()[i], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else {

                            // 0 means empty. Player digits are orange, or red while flagged as
                            // duplicate.
                            if (cell.getNumber() != 0) {
                                if (cell.isDuplicate()) {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                                } else {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellEditorNumberPaint);
                                }
                            }
                        }
                    } else {
                        // Given cells use bold black, or red while flagged as duplicate.
                        if (cell.getNumber() != 0) {
                            if (cell.isDuplicate()) {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                            } else {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                            }
                        }
                    }
                }

                canvas.restore();
            } else {
                // coverRect is null until init has run, so nothing is drawn at all before the
                // first layout.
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

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The padding is subtracted so the touch point is in the same coordinates as
                    // the cell rects.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, selectedCell.getIndex() + "");
                        showGroupCells = true;
                        postInvalidate();
                    }
                    // Consuming ACTION_DOWN keeps the gesture, so the later ACTION_UP or
                    // ACTION_CANCEL reaches this view.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showGroupCells = false;

                    // Calling performClick on release gives touch input the same click handling as
                    // an accessibility click.
                    performClick();

                    postInvalidate();
                    break;
                default:
                    break;
            }

            return true;
        }

        private boolean findToucheCell(int x, int y) {
            // Duplicate flags are cleared on every touch, whether or not a cell is hit.
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.getRect().contains(x, y)) {
                    // Given cells cannot be selected. Touching one, or touching outside every
                    // circle slot, leaves the previous selection in place and returns false.
                    if (!cell.isEditor()) {
                        continue;
                    }
                    selectedCell = cell;
                    return true;
                }
            }
            return false;
        }

        private void reset() {
            // Only editable cells are cleared; the given numbers and the group layout stay as they
            // are.
            clearAllCellNumbers();

            postInvalidate();
        }

        /**
         * Clears duplicate states, then sets the number (or mark number) of the selected editor cell.
         * Once all cells are filled in, shows the win dialog on a win, otherwise highlights duplicate cells.
         *
         * @param number New number for selected editor cell
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();

            if (selectedCell != null) {
                // In mark mode the digit goes to the cell's pencil marks, and the win check is
                // skipped.
                if (selectedCell.isMark()) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.setNumber(number);

                    // The win or duplicate check runs only once every cell holds a number and none
                    // is in mark mode.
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

        protected void clearAllCellNumbers() {
            // Given cells are skipped, so their numbers survive a reset.
            clearDuplicateState();

            for (Cell cell : cells) {
                if (!cell.isEditor()) {
                    continue;
                }
                cell.setNumber(0);
                cell.clearMarkNumbers();
            }
        }

        /**
         * 1.Clear duplicate numbers states, including colors.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            // Without a selection nothing is cleared. In mark mode only the pencil marks are
            // cleared and the cell's number stays; otherwise the number is set to 0.
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.setNumber(0);
                }
                postInvalidate();
            }
        }

        /**
         * Reset the state of each cell where duplicate numbers occurred.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * If current GridCells has empty cell, then won't win game.
         */
        private boolean isFillInAll() {
            // A cell in mark mode counts as unfinished even when it holds a number, so a win needs
            // every mark mode turned off.
            for (Cell cell : cells) {
                if (cell.getNumber() == 0) {
                    return false;
                }
                if (cell.isMark()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Check the numbers of every group for win.
         *
         * @return true is all number is right, else false.
         */
        protected boolean isWin() {
            // Every group, of any length, must pass MathUtils.allDistinct before the board counts
            // as a win.
            for (Group group : groups) {
                // Zeros are collected as well; this is only reached after isFillInAll, so at that
                // point every number is non-zero.
                int[] num_unshowedNumber = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    num_unshowedNumber[i] = group.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(num_unshowedNumber)) {
                    return false;
                }
            }
            return true;
        }

        public void setMark() {
            // Duplicate flags are cleared first; without a selection nothing else happens and the
            // view is not redrawn.
            clearDuplicateState();

            if (selectedCell == null) return;

            // The mark state is decided by the cell's no-argument setMark.
            selectedCell.setMark();

            postInvalidate();
        }

        public void checkDuplicates() {
            // A cell sits in several groups and is flagged when any of them repeats its number.
            // Earlier flags are not cleared here, so callers that want fresh results clear them
            // first.
            for (Group group : groups) {
                findDuplicates(group.cells);
            }
            postInvalidate();
        }

        private void findDuplicates(List<Cell> cellData) {
            // Groups the cells by number, ignoring 0, and flags every cell in a bucket of two or
            // more. For example, numbers 3, 0, 3, 1 flag the first and third cells only.
            Map<Integer, List<Cell>> map = new HashMap<>();

            // Initialize Map
            for (int i = 0; i < cellData.size(); i++) {
                if (cellData.get(i).getNumber() != 0) {
                    int key = cellData.get(i).getNumber();
                    List<Cell> value = map.get(key);
                    if (value != null) {
                        value.add(cellData.get(i));
                    } else {
                        value = new ArrayList<>();
                        value.add(cellData.get(i));
                        map.put(key, value);
                    }
                }

            }

            // Check Map's value
            for (Integer key :
                    map.keySet()) {
                List<Cell> value = map.get(key);
                // only one cell with this number, don't need to check.
                if (value == null || value.size() <= 1) {
                    continue;
                }
                for (Cell cell :
                        value) {
                    cell.setDuplicate(true);
                }
            }
        }

        /**
         * Draws the board with the given numbers only, for printing.
         */
        protected synchronized Bitmap getBitmap() {
            // Same pixel size and padding offset as the view. It draws the lines and circles but
            // no selection, marks or player entries, and given cells show their genNumber.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (Group group :
                    groups) {
                canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(),
                        group.cells.get(group.cells.size() - 1).getRect().centerX(), group.cells.get(group.cells.size() - 1).getRect().centerY(), cellBigLinePaint);
            }

            for (Cell cell : cells) {
                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), radius, cellBigLinePaint);

                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), radius, unSelectCellFillPaint);

                // draw cell number.
                if (!cell.isEditor()) {
                    canvas.drawText(String.valueOf(cell.getGenNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                }
            }
            return bitmap;
        }

        private void fillAnswers() {
            // Sets every cell's number to its genNumber, editable cells included, then redraws.
            for (Cell cell : cells) {
                cell.setNumber(cell.getGenNumber());
            }
            postInvalidate();
        }
    }

    /**
     * Click handler for one digit button, holding the digit 1 to 9 taken from the button's
     * position.
     */
    class NumberClick implements View.OnClickListener {

        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            // The digit goes to the selected cell, or to its marks in mark mode, through
            // setCellNumber.
            gameView.setCellNumber(number);
        }
    }
}

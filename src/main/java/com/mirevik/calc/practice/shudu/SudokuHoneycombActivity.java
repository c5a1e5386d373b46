/*
 * Runs a hexagonal Sudoku variant on 61 honeycomb cells, with rows of 5, 6, 7, 8, 9, 8, 7, 6 and 5
 * cells. It can also render a printable puzzle page. The activity wires the digit, clear, mark and
 * check buttons to the inner GameView. GameView builds Cell shapes and 27 line Groups once the
 * view has a size, then handles touch selection, pencil marks, duplicate flagging and the win
 * test. For printing, PrintTask calls genPrintPage off the UI thread. That method asks GameView
 * for a bitmap of the blank puzzle, composes it onto a page and hands the saved image Uri to
 * PrintTemplateActivity.
 */
package com.mirevik.calc.practice.shudu;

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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SudokuHoneycombActivity extends AdActivity {

    /**
     * Tag for the debug logs written when a cell is selected and when marks are drawn.
     */
    private static final String TAG = "SudokuHexActivity";
    GameView gameView;
    String title;

    /**
     * Value 3 matches the index of the extra "empty" label that showLevelDialog appends after the
     * difficulty names, so the dialog index can be passed straight to setDifficult.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int DIFFICULTY_EMPTY = 3;

    /**
     * Sizes Cell.markNumbers, one pencil-mark slot per digit 1 to 9.
     */
    private static final int LEVEL = 9;//数独的级别 行 列 块 都是有多少个

    private final int COLUMN_IN_BLOCK_COUNT = 3;//一个块横向有3个格子
    /**
     * Sizes Cell.markBaselines, so pencil marks are laid out in three text rows.
     */
    private final int ROW_IN_BLOCK_COUNT = 3;//一个块纵向向有3个格子

    /**
     * Slot i holds the button for digit i + 1; onCreate finds them by the resource names btn1 to
     * btn9.
     */
    Button[] btns = new Button[LEVEL];
    private Button btnClear, btnMark, btnCheck;
    /**
     * Kept so onDestroy and onBackPressed can cancel a page render that is still running.
     */
    private PrintTask printTask;
    private ViewGroup viewWait;

    /**
     * Turns each character into its digit by subtracting the code of '0' (48), so "305" gives {3,
     * 0, 5}; any non-digit character yields a value outside 0 to 9.
     */
    protected static int[] fromPuzzleString(String puzzleString) {
        int length = puzzleString.length();
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = puzzleString.charAt(i) - 48;//将字符数字转换为int
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_shudu_honeycomb, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running render would otherwise finish after the activity is gone, so it is cancelled
        // and the wait overlay hidden.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // reset only empties the player's entries and marks, and keeps the
                            // given cells; buttons are re-enabled because a win disables them.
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
                    }).create().show();
            return true;
        } else if (id == R.id.action_print){
            // A new task is created on each press, and the field then refers to the latest one
            // only.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_honeycomb);

        // The title is also drawn in the header of the printed page, so it needs a non-null
        // fallback.
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Sudoku Puzzle";
        setToolbarTitle(title);
        for (int i = 0; i < LEVEL; i++) {
            // Ids are resolved by name at runtime, so the layout must define btn1 to btn9 or
            // findViewById returns null and setOnClickListener throws.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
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

        ConstraintLayout mainLayout = findViewById(R.id.constraintLayout);

        // GameView is created in code and inserted at child index 1, so ConstraintSet must then
        // place it, since it has no layout constraints of its own.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        mainLayout.addView(gameView, 1);

        int space = getResources().getDimensionPixelOffset(R.dimen.dp16);

        gameView.setPadding(space, space, space, space);

        //把游戏视图替换到布局的正确位置
        ConstraintSet set = new ConstraintSet();
        set.clone(mainLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1.1135");
        set.applyTo(mainLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // viewWait must be drawn above the board that was inserted later, or the board would hide
        // the print progress overlay.
        mainLayout.bringChildToFront(viewWait);

        //等视图完成布局、有了宽高之后再初始化
        gameView.post(() -> gameView.init());
    }

    /**
     * Greys out all digit and tool buttons after a win, so the solved board cannot be edited until
     * a new game or reset re-enables them.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    /**
     * The difficulty names come from resources, and one more "empty" entry is added at the end, so
     * the list indices run from 0 to 3.
     */
    private void showLevelDialog() {
        String[] levels = getResources().getStringArray(R.array.difficulty);
        String[] newEasy = new String[levels.length + 1];
        System.arraycopy(levels, 0, newEasy, 0, levels.length);
        newEasy[newEasy.length - 1] = getResources().getString(R.string.shudu_empty_label);

        // The chosen index becomes the difficulty, and the board is rebuilt with a fresh random
        // set of given cells.
        new LevelDialogFragment(newEasy, difficulty -> {
            gameView.setDifficult(difficulty);
            gameView.initCells();
            setBtnsEnable(true);
        }).show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Offers another round at the same difficulty, a choice of difficulty, or closing the dialog
     * with the solved board still locked.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    gameView.initCells();
                    setBtnsEnable(true);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                }).create().show();
    }


    /**
     * Renders the print page on a background thread, and shows a wait overlay in the meantime. A
     * weak reference is used so the task does not keep the activity alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<SudokuHoneycombActivity> activityWeakReference;

        PrintTask(SudokuHoneycombActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the overlay is visible while the
            // bitmap is built.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Back on the UI thread: the overlay is hidden, and the saved image Uri is passed to
            // PrintTemplateActivity under the key "imageUri".
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // genPrintPage only draws into its own bitmaps and reads cell state, so it can run off
            // the UI thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Called instead of onPostExecute after cancel(true), so the overlay is still removed.
            SudokuHoneycombActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Composes a 1800 × 2750 page from top to bottom. It draws the title in a rounded box at y
     * 200, wrapped rules text at y 500 and the blank board at y 700. A dashed cut line at y 2650
     * separates a footer with the logo and credits. The result is saved as a PNG, and the Uri is
     * returned for PrintTemplateActivity.
     */
    private Uri genPrintPage() {
        Bitmap oBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(oBitmap);
        canvas.drawColor(Color.WHITE);//全部填充白色
        Paint paintBorder = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paintDash = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint paintText = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80);
        RectF rect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in the 150-high box. The font's top is negative and its
        // bottom positive, so subtracting their sum from top + bottom and halving puts the glyphs'
        // middle at the box centre.
        float baseLineY = (rect.top + rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 200);
        // Corner radius is 50 × 0.3 = 15 px.
        canvas.drawRoundRect(rect, 50 * 0.3f, 50 * 0.3f, paintBorder);
        canvas.drawText(title, rect.centerX(), baseLineY, paintText);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setTextSize(50 * 0.8f);
        String tip = getString(R.string.shudu_honeycomb_tip);
        // StaticLayout.Builder exists only from API 23, and older devices use the constructor.
        // Both wrap the tip at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout layout = StaticLayout.Builder.obtain(tip, 0, tip.length(), paintText, 1400).build();
            layout.draw(canvas);
        } else {
            StaticLayout layout = new StaticLayout(tip, paintText, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
            layout.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 700);
        Bitmap bitmap = gameView.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // A 1400 × 1250 box has a ratio of about 1.12, close to the board's 1.1135, so the view
        // bitmap is scaled with almost no distortion.
        drawable.setBounds(0, 0, 1400, 1250);
        drawable.draw(canvas);
        canvas.restore();

        Drawable drawableLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo sits in the 100 px band below the cut line, from y 2650 to 2750.
        drawableLogo.setBounds(150, 2650, 250, 2750);
        drawableLogo.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, paintDash);

        paintText.setTextScaleX(1);
        paintText.setTextSize(50 * 0.5f);
        paintText.setTextAlign(Paint.Align.RIGHT);
        String s = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // Footer lines are right-aligned at x 1600, matching the right edge of the 1400 px content
        // that starts at x 200.
        canvas.drawText(s, 1600, 2650 + 25, paintText);

        paintText.setTextAlign(Paint.Align.RIGHT);
        s = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(s, 1600, 2650 + 65, paintText);

        return new ShareUtils().saveImage(this, oBitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as onDestroy, run before finish so the overlay is not left visible during
        // the exit animation.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Builds a pointy-top hexagon whose side is 2·len, with width 2·√3·len and height 4·len, and
     * then shifts it to (left, top). With len 20 the cell is about 69.3 wide and 80 high, and its
     * vertices sit at y 0, 20, 60 and 80.
     */
    private Path genHexagonPath(float len, float left, float top) {
        Path path = new Path();
        float sqrt = (float) Math.sqrt(3);
        path.moveTo(0, len);
        path.lineTo(len * sqrt, 0);
        path.lineTo(2f * sqrt * len, len);
        path.lineTo(2f * sqrt * len, 3 * len);
        path.lineTo(len * sqrt, 4 * len);
        path.lineTo(0, 3 * len);
        path.close();
        path.offset(left, top);
        return path;
    }


    /**
     * One listener per digit button, holding the digit 1 to 9 that it enters or toggles as a mark.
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

    class GameView extends View {
        /**
         * Each row is a full solution of 61 values, ordered by cell index; initCells picks one row
         * at random and reveals some of its values.
         */
        int[][] numbers = {
                {5, 4, 3, 6, 7, 3, 6, 5, 7, 2, 4, 6, 5, 4, 3, 9, 7, 8, 4, 7, 1, 2, 6, 8, 3, 5, 7,
                 3, 2, 8, 1, 9, 5, 4, 6, 8, 7, 1, 4, 3, 2, 6, 5, 6, 5, 3, 2, 7, 8, 4, 4, 8, 5, 6,
                 9, 7, 5, 6, 4, 7, 8}
        };
        public int[] puzzle;
        /**
         * Cells in row order, with the top row first, so a cell's list position equals its index.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * The 27 lines: 9 rows followed by 9 lines in each of the two diagonal directions.
         */
        private List<Group> groups = new ArrayList<>();
        RectF rectOutline;
        Paint outLinePaint, cellSmallLinePaint, cellBigLinePaint, unSelectCellFillPaint;
        Paint selectedCellFillPaint, duplicateCellFillPaint;
        TextPaint cellNumberPaint, cellEditorNumberPaint, cellCornerNumberPaint, cellCornerSmallNumberPaint;
        /**
         * Only an editable cell can become selected; digit, clear and mark actions apply to it.
         */
        private Cell selectedCell;
        private int difficult;
        /**
         * Stays false until initCells has built the cells, so onDraw paints only the cover colour
         * before that.
         */
        private boolean initialled = false;
        private float edgeLength;
        private float perCellLength;
        private int coverColor;
        private Paint coverPaint;
        private Rect coverRect;
        private Paint hightlightRelatedCellFillPaint;
        private Paint groupCenterFillPaint;
        /**
         * True only while a finger is down, so the cells sharing a line with the selection are
         * highlighted just during the press.
         */
        private boolean showGroupCells = false;

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        /**
         * Needs the laid-out size, so it runs from the post in onCreate. Its order matters:
         * edgeLength and perCellLength must be set before the paints, because text sizes derive
         * from them. The paints must exist before initCells, which uses them for baselines.
         */
        public void init() {
            // The board is 28·edgeLength high and 18·√3·edgeLength wide. A view wider than 1.1135
            // is limited by height, otherwise by width. For example, a content height of 560 gives
            // edgeLength 560 / 28 = 20.
            if (getWidth() * 1f / getHeight() >= 1.1135) {
                edgeLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / (6 * 5 - 2);
            } else {
                edgeLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / (float) (Math.sqrt(3) * 18);
            }
            // Cell height is 4·edgeLength, and text sizes are fractions of it: 0.5 for digits,
            // 0.22 for pencil marks.
            perCellLength = edgeLength * 4;
            float offset = getResources().getDimension(R.dimen.dp8);
            rectOutline = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);
            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            // Padding-free area that onDraw fills with the cover colour until the cells exist.
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                                 getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);
            postInvalidate();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_yellow));
            groupCenterFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_blue));
            outLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK,
                    Paint.Align.CENTER, perCellLength * 0.5f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_orange),
                    Paint.Align.CENTER, perCellLength * 0.5f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.dark_gray),
                    Paint.Align.CENTER, perCellLength * 0.22f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.gray),
                    Paint.Align.CENTER, perCellLength * 0.22f);
            selectedCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.red),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            initCells();
        }

        /**
         * Rebuilds the board from scratch. It computes each hexagon's path, hit region and text
         * baselines, links cells to their 27 lines, and then reveals random givens from a
         * solution. Selection is cleared, because the old Cell objects are discarded.
         */
        private synchronized void initCells() {
            groups.clear();
            cells.clear();
            selectedCell = null;

            float sqrt3 = (float) Math.sqrt(3);
            float hexLength = sqrt3 * edgeLength;
            float spanLength = 3 * edgeLength;
            // Per row: how many half-cell widths of indent, and how many cells. Their sum stays 9
            // cells of full width, so the hexagon outline is symmetric.
            int leftNumberCount[] = {4, 3, 2, 1, 0, 1, 2, 3, 4};
            int inLineNumberCount[] = {5, 6, 7, 8, 9, 8, 7, 6, 5};
            // Pencil-mark rows are a fifth of the cell height apart; the three marks occupy the
            // 2nd, 3rd and 4th fifths.
            float perMarkNumberLinePixels = perCellLength / 5;
            int index = 0;
            // colIndex counts rows here, from top to bottom; rowIndex is the position within the
            // row.
            for (int colIndex = 0; colIndex < LEVEL; colIndex++) {
                for (int rowIndex = 0; rowIndex < inLineNumberCount[colIndex]; rowIndex++) {
                    // The indent is half a cell width per missing cell, plus a full width of
                    // 2·√3·edgeLength per step. With edgeLength 20, the first cell of row 0 starts
                    // at 4 × 34.64 ≈ 138.6.
                    float left = leftNumberCount[colIndex] * hexLength  + sqrt3 * 2 * rowIndex * edgeLength;
                    // Rows step by 3·edgeLength while cells are 4·edgeLength high, so each row
                    // nests into the pointed tops of the row above.
                    float top = colIndex * spanLength;
                    Path path = genHexagonPath(edgeLength, left, top);
                    RectF cellBounds = new RectF();
                    path.computeBounds(cellBounds, true);
                    Region region = new Region();
                    // The region clips the path to its own bounds, so the touch test in
                    // findToucheCell hits only inside the hexagon, not its bounding box.
                    region.setPath(path, new Region((int) cellBounds.left, (int) cellBounds.top, (int) cellBounds.right, (int) cellBounds.bottom));
                    Cell cell = new Cell();
                    cell.rect = cellBounds;
                    cell.index = index++;
                    cell.editor = true;
                    cell.duplicate = false;
                    cell.number = 0;
                    cell.path = path;
                    cell.region = region;
                    cell.baseline = PaintUtils.getBaselineY(cellBounds, cellNumberPaint);

                    cell.mark = false;//自动标识为false
                    // The first term centres a line of marks in a band one fifth high at the
                    // cell's top, and adding 1.5 fifths moves it to the second fifth. With a
                    // height of 80 and fifths of 16, the mark rows centre near 32, 48 and 64.
                    cell.markBaselines[0] =
                            (cellBounds.top + cellBounds.top + perMarkNumberLinePixels
                            - cellCornerSmallNumberPaint.getFontMetrics().bottom -
                            cellCornerSmallNumberPaint.getFontMetrics().top) / 2 + 1.5f * perMarkNumberLinePixels;
                    for (int i = 0; i < 2; i++) {
                        cell.markBaselines[i + 1] = cell.markBaselines[i] + perMarkNumberLinePixels;
                    }
                    cells.add(cell);

                }
            }

            //Group构造
            int[][] indexInGroups = {
                    {0, 1, 2, 3, 4},
                    {5, 6, 7, 8, 9, 10},
                    {11, 12, 13, 14, 15, 16, 17},
                    {18, 19, 20, 21, 22, 23, 24, 25},
                    {26, 27, 28, 29, 30, 31, 32, 33, 34},
                    {35, 36, 37, 38, 39, 40, 41, 42},
                    {43, 44, 45, 46, 47, 48, 49},
                    {50, 51, 52, 53, 54, 55},
                    {56, 57, 58, 59, 60},//9行
                    {4, 10, 17, 25, 34},
                    {3, 9, 16, 24, 33, 42},
                    {2, 8, 15, 23, 32, 41, 49},
                    {1, 7, 14, 22, 31, 40, 48, 55},
                    {0, 6, 13, 21, 30, 39, 47, 54, 60},
                    {5, 12, 20, 29, 38, 46, 53, 59},
                    {11, 19, 28, 37, 45, 52, 58},
                    {18, 27, 36, 44, 51, 57},
                    {26, 35, 43, 50, 56},
                    {0, 5, 11, 18, 26},
                    {1, 6, 12, 19, 27, 35},
                    {2, 7, 13, 20, 28, 36, 43},
                    {3, 8, 14, 21, 29, 37, 44, 50},
                    {4, 9, 15, 22, 30, 38, 45, 51, 56},
                    {10, 16, 23, 31, 39, 46, 52, 57},
                    {17, 24, 32, 40, 47, 53, 58},
                    {25, 33, 41, 48, 54, 59},
                    {34, 42, 49, 55, 60}//27条线
            };
            // Each cell index appears once among the nine rows and once in each diagonal family,
            // so every cell ends up with three groups. Those groups drive the highlight, the
            // duplicate check and the win test.
            for (int i = 0; i < 27; i++) {
                Group group = new Group();
                group.centerCell = cells.get(indexInGroups[i][0]);
                for (int j = 0; j < indexInGroups[i].length; j++) {
                    group.cells.add(cells.get(indexInGroups[i][j]));
                }
                groups.add(group);
                for (int k = 0; k < group.cells.size(); k++) {
                    group.cells.get(k).groups.add(group);
                }
            }

            // Only one solution row exists, so this index is always 0.
            int num = new Random().nextInt(numbers.length);
            int[] puzzle = numbers[num];
            int givenIndexes[];
            // The returned values are used as cell indices that become fixed givens. The count
            // passed is 5 for hard, 9 for medium, 18 for easy and 0 for the empty board; unknown
            // values fall back to 9.
            if (difficult == DIFFICULTY_HARD) {
                givenIndexes = MathUtils.randomNumber(0, puzzle.length, 5);
            } else if (difficult == DIFFICULTY_MEDIUM) {
                givenIndexes = MathUtils.randomNumber(0, puzzle.length, 9);
            } else if (difficult == DIFFICULTY_EASY) {
                givenIndexes = MathUtils.randomNumber(0, puzzle.length, 18);
            } else if (difficult == DIFFICULTY_EMPTY) {
                givenIndexes = MathUtils.randomNumber(0, puzzle.length, 0);
            } else {
                givenIndexes = MathUtils.randomNumber(0, puzzle.length, 9);
            }

            // Each returned index gets its solution value and is locked; every other cell stays
            // editable and blank.
            for (int i : givenIndexes) {
                cells.get(i).number = puzzle[i];
                cells.get(i).editor = false;
            }
            initialled = true;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Before initCells runs, only the cover colour is painted, offset by the padding like
            // the board.
            if (!initialled) {
                if (coverRect != null) {
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
                return;
            }
            // Drawing order matters: fills first, then outlines, digits and marks over them, and
            // duplicate outlines last so they sit on top.
            canvas.drawColor(Color.WHITE);

            //先绘制选中的背景色 再绘制格子边线 再绘制格内数字
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());


            // The related-line fill is drawn before the selected fill, so the selected cell keeps
            // its own colour while the press shows its lines.
            if (selectedCell != null) {
                if (showGroupCells) {
                    for (Group group : selectedCell.groups) {
                        for (Cell cell : group.cells) {
                            canvas.drawPath(cell.path, hightlightRelatedCellFillPaint);
                        }
                    }
                }
                canvas.drawPath(selectedCell.path, selectedCellFillPaint);
            }

            // A fifth of the cell width; mark columns are centred at 1.5, 2.5 and 3.5 fifths, so
            // they stay inside the narrower middle of the hexagon.
            float markNumberLength = (float) Math.sqrt(3) * edgeLength * 2 / 5;

            for (Cell cell : cells){//绘制格子边线
                canvas.drawPath(cell.path, cellBigLinePaint);
                if (cell.editor) {
                    // A cell in mark mode shows its pencil marks instead of its digit, with a rule
                    // drawn half an edgeLength below the top as a visual cue.
                    if (cell.mark) {
                        Log.d(TAG, "标记");
                        canvas.drawLine(cell.rect.left, cell.rect.top + edgeLength  / 2, cell.rect.right, cell.rect.top + edgeLength / 2, cellSmallLinePaint);
                        int[] markNumbers = cell.markNumbers;
                        for (int i = 0; i < 3; i++) {
                            for (int j = 0; j < 3; j++) {
                                if (markNumbers[i * 3 + j] != 0) {
                                    int value = markNumbers[i * 3 + j];
                                    // A mark that equals the cell's entered digit uses the darker
                                    // paint, so it stands out from the grey ones.
                                    if (value == cell.number) {
                                        canvas.drawText(String.valueOf(value), cell.rect.left + (j + 0.5f) * markNumberLength + markNumberLength,
                                                cell.markBaselines[i], cellCornerNumberPaint);
                                    } else {
                                        canvas.drawText(String.valueOf(value), cell.rect.left + (j + 0.5f) * markNumberLength + markNumberLength,
                                                cell.markBaselines[i], cellCornerSmallNumberPaint);
                                    }
                                }
                            }
                        }
                    } else {
                        if (cell.number != 0) {
                            canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                                    cell.baseline, cellEditorNumberPaint);
                        }
                    }
                }else {//不可编辑的题目格
                    // Given cells use the black digit paint, while player digits above use the
                    // orange editor paint.
                    if (cell.number != 0) {
                        canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(),
                                cell.baseline, cellNumberPaint);
                    }
                }
            }

            // duplicateCellFillPaint is a red stroke, so duplicates get a red outline drawn after
            // the normal borders.
            for (Cell cell : cells) {
                if (cell.duplicate) {
                    canvas.drawPath(cell.path, duplicateCellFillPaint);
                }
            }



            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cell paths are built without padding, so the touch point is shifted into the
                    // same coordinates.
                    int x = (int) (event.getX() - getPaddingStart());
                    int y = (int) (event.getY() - getPaddingTop());
                    // findToucheCell clears duplicate flags on every press, even when no editable
                    // cell is hit and the selection stays as it was.
                    if (findToucheCell(x, y)) {
                        Log.d(TAG, "" + selectedCell.index);
                        showGroupCells = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is handled like lift, so the related-line highlight never stays on after
                // an interrupted gesture.
                case MotionEvent.ACTION_CANCEL://突发情况
                    showGroupCells = false;
                    performClick();
                    postInvalidate();
                    break;
            }
            // Returning true for every action keeps the gesture, so ACTION_UP arrives after
            // ACTION_DOWN.
            return true;
        }

        /**
         * Returns true only for an editable cell under the point; a press on a given cell or
         * outside the board leaves selectedCell unchanged.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.region.contains(x, y)) {
                    if (cell.editor) {
                        selectedCell = cell;
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Clears every player entry and mark, but keeps givens and the current selection.
         */
        private void reset() {
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         * In mark mode the digit toggles a pencil mark. Otherwise it becomes the cell's value;
         * once no cell is empty or in mark mode, the board is tested for a win, and if that fails
         * the duplicates are shown.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
                    if (isFillInAll()) {
                        //判断是否是正当的数独
                        if (isWin()) {
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {//没有赢,再次检查重复
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         * Givens are never cleared, since only editable cells are touched.
         */
        protected void clearAllCellNumbers() {
            clearDuplicateState();
            for (Cell cell : cells) {
                if (cell.editor) {
                    cell.number = 0;
                    cell.clearMarkNumbers();
                }
            }
        }

        /**
         * Clears either the marks or the digit, depending on the selected cell's mode; the other
         * stays as it was.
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
         * Duplicate outlines last only until the next touch, digit entry, clear or mark toggle,
         * all of which call this first.
         */
        protected void clearDuplicateState() {
            for (Cell cell : cells) {
                cell.duplicate = false;
            }
        }

        /**
         * A cell in mark mode counts as unfilled even if it still holds a digit from before.
         */
        private boolean isFillInAll() {
            for (Cell cell : cells) {
                if (cell.number == 0 || cell.mark) return false;
            }
            return true;
        }

        /**
         * Each line must hold consecutive values with no repeats, not a fixed set. Sorted {3, 5,
         * 4, 7, 6} gives 3 4 5 6 7 and passes; {1, 2, 2, 3, 4} fails on the 2-2 step.
         */
        protected boolean isWin() {
            for (Group group : groups) {
                int[] checks = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    checks[i] = group.cells.get(i).number;
                }
                Arrays.sort(checks);
                for (int i = 0; i < checks.length - 1; i++) {
                    if (Math.abs(checks[i] - checks[i + 1]) != 1) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Toggling mode keeps both the digit and the marks, so switching back shows what was there
         * before.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) return;
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Flags are only added here, never cleared; the other actions call clearDuplicateState
         * first.
         */
        public void checkDuplicates() {
            for (Group group : groups) {
                findDuplicates(group.cells);
            }
            postInvalidate();
        }

        /**
         * Buckets the line's non-empty cells by digit; any bucket with more than one cell has all
         * its cells flagged, so both copies of a repeat are outlined.
         */
        private void findDuplicates(List<Cell> list) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).number != 0) {//空格不做校验
                    int key = list.get(i).number;
                    List<Cell> value = map.get(key);
                    if (value != null) {
                        value.add(list.get(i));
                    } else {
                        value = new ArrayList<>();
                        value.add(list.get(i));
                        map.put(key, value);
                    }
                }
            }
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                List<Cell> value = map.get(key);
                if(value != null && value.size() > 1){
                    for (Cell cell : value) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Draws only the outlines and the given digits, so the print shows the blank puzzle
         * without the player's entries or marks; the size matches the view, including its padding.
         */
        public synchronized Bitmap getBitmap () {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (Cell cell : cells) {
                canvas.drawPath(cell.path, cellBigLinePaint);
                if(!cell.editor) {
                    canvas.drawText(String.valueOf(cell.number), cell.rect.centerX(), cell.baseline, cellNumberPaint);
                }
            }
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * One line of the board; its cells list this group back in Cell.groups, and centerCell is set
     * to the first cell listed.
     */
    class Group {
        Cell centerCell;
        List<Cell> cells = new ArrayList<>();
    }


    /**
     * One hexagon, holding its geometry for drawing and hit-testing, its game state and the lines
     * it belongs to.
     */
    class Cell {
        private RectF rect;
        /**
         * Position in row order, with row 0 holding 0 to 4; this is the numbering that
         * indexInGroups and the solution rows use.
         */
        private int index;

        /**
         * False for givens, which cannot be selected, cleared or reset.
         */
        private boolean editor;//是否可编辑
        /**
         * Set by findDuplicates and read by onDraw for the red outline.
         */
        private boolean duplicate;
        private int number;//当前数字 0为空
        private int blockIndex;//块索引

        private Path path;
        private Region region;
        private float baseline;
        /**
         * When true, digit buttons toggle pencil marks, and onDraw shows the marks instead of the
         * digit.
         */
        private boolean mark = false;//false笔模式是普通模式
        /**
         * Slot d − 1 holds d when digit d is marked, or 0 when it is not, so the 3 × 3 mark grid
         * keeps each digit in a fixed place.
         */
        private int markNumbers[] = new int[LEVEL];
        /**
         * Baselines of the three mark rows, computed in initCells.
         */
        private float[] markBaselines = new float[ROW_IN_BLOCK_COUNT];

        /**
         * Filled in initCells, three per cell: its row and its two diagonals.
         */
        private List<Group> groups = new ArrayList<>();

        /**
         * Toggles digit number in its own slot: pressing 4 twice sets slot 3 to 4 and then back to
         * 0; number must be 1 to 9.
         */
        public void updateMarkNumber(int number) {
            if(markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            }else {
                markNumbers[number - 1] = number;
            }
        }

        /*
         * 清空标记的数字
         */
       public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }
}

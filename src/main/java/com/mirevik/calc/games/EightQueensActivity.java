/*
 * Runs an Android Eight Queens puzzle: the activity lays out a square board view under a label
 * showing how many of the 8 queens are left to place, and it owns the menu, the dialogs and a
 * print job. The inner board view splits its padded area into 8x8 cells and links each cell to its
 * row, its column and the diagonal groups built in init. Each tap toggles a queen, updates the
 * shared remainder counter, re-marks every queen that shares a line with another, and shows the
 * win dialog once the eighth queen is placed with no conflict. Printing renders a page bitmap on a
 * background task and passes its saved Uri to the print template screen.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 八皇后问题游戏界面
 */
public class EightQueensActivity extends AdActivity {

    private static final String TAG = "EightQueensActivity";

    private String title;

    private GameView gameView;
    private TextView tvQueenCount;

    /**
     * Queens still to place, from 8 down to 0; the board view reads and changes it directly on
     * each tap, and every reset path sets it back to 8 and refreshes tvQueenCount.
     */
    private int remainder = 8;

    /**
     * Loaded from the app assets in onCreate and applied only to the queen counter label.
     */
    Typeface mFace;
    /**
     * Kept so onBackPressed and onDestroy can cancel a print job that is still running.
     */
    private PrintTask printTask;
    private ViewGroup waitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_queens);
        // The screen title comes from the launching intent's "name" extra, falls back to a fixed
        // English title, and is also drawn at the top of the printed page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Eight Queens";
        }
        setToolbarTitle(title);
        mFace = Typeface.createFromAsset(getAssets(), "font/QuartzRegular.ttf");

        waitView = findViewById(R.id.view_wait);
        waitView.setVisibility(View.GONE);
        tvQueenCount = findViewById(R.id.tv_queen_count);
        tvQueenCount.setText(String.valueOf(remainder));
        tvQueenCount.setTypeface(mFace);
        // setCompoundDrawables does not size the drawable itself, so the bounds must be set first
        // or the icon would not show.
        Drawable queenDrawable = getDrawable(R.drawable.ic_queen);
        queenDrawable.setBounds(0, 0, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48));
        tvQueenCount.setCompoundDrawables(queenDrawable, null, null, null);

        // The board view is an inner class created in code and inserted at child index 1; its id
        // must be set before the ConstraintSet below can refer to it.
        gameView = new GameView(this);
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding1 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // The board's cell rectangles are measured from inside this padding, so changing it
        // shrinks or grows every cell.
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        // gameView顶部
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_queen_count, ConstraintSet.BOTTOM, padding);
        // gameView左边
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        // gameView右边
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // gameView底部
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        // Both sizes are left to the constraints and then tied by a 1:1 ratio, so the board is a
        // square that fits between the counter label and the guideline; a vertical bias of 0 pins
        // it to the top of that space.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.setVerticalBias(gameView.getId(), 0.f);

        // Pins the waiting overlay to the board's top and bottom so it covers the board while a
        // print is being prepared.
        constraintSet.connect(waitView.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(waitView.getId(), ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, 0);

        constraintSet.applyTo(layout);
        // Moves the overlay above the board view that was added after it in the layout, so it
        // draws on top.
        layout.bringChildToFront(waitView);

        // Posted so init runs after layout, when getWidth and getHeight are no longer zero; before
        // that the board draws nothing.
        gameView.post(() -> gameView.init());
    }

    /**
     * Only the play-again button clears the board and the counter; the other two buttons just
     * close the dialog and leave the solved board as it is.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.complete)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    gameView.reset();
                    remainder = 8;
                    tvQueenCount.setText(String.valueOf(remainder));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_eight_queens, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            // 简介
            Intent intent = new Intent(this, EightQueensIntroduceActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            return true;
        } else if (id == R.id.action_reset) { // 重置
            // Asks for confirmation before the reset, which clears all queens and the conflict
            // marks and sets the counter back to 8.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gameView.reset();
                            remainder = 8;
                            tvQueenCount.setText(String.valueOf(remainder));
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
        } else
        if (id == R.id.action_print) {
            // A new task is made on each press, because an AsyncTask can only be executed once.
            printTask = new PrintTask(EightQueensActivity.this);
            printTask.execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 静态类，避免内存泄露
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {


        /**
         * Held weakly, so a running task does not keep a finished activity in memory.
         */
        private WeakReference<EightQueensActivity> activityWeakReference;

        PrintTask(EightQueensActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the waiting overlay on the main thread before the page is built.
            activityWeakReference.get().waitView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().waitView.setVisibility(View.GONE);
            // 启动打印模板
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            // The saved image Uri is handed to the template screen under the "imageUri" key; the
            // Uri is whatever saveImage returned.
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Builds and saves the whole print page off the main thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Here the activity may already be gone, so it is checked before hiding the overlay.
            EightQueensActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.waitView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A print job still running when the user leaves is cancelled, which routes its end
        // through onCancelled instead of opening the template screen.
        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                waitView.setVisibility(View.GONE);
            }
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onDestroy() {
        // Cancels a print job still running when the activity is destroyed, so its result does not
        // launch a new screen.
        super.onDestroy();
        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
            }
        }
    }

    /**
     * 生成打印图片
     */
    private Uri genPrintPage() {

        // The page is a fixed 1800x2750 bitmap; content sits in a 1400-pixel-wide column from
        // x=200 to x=1600, which leaves 200-pixel margins on both sides.
        Bitmap printBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        //
        // 画板生成
        //
        Canvas canvas = new Canvas(printBitmap);
        // 填充背景
        canvas.drawColor(Color.WHITE);

        // 画笔
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8f, 8f, 8f}, 8.0f);
        TextPaint titleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in titleRect: the font metrics top is negative and bottom
        // positive, so subtracting their sum moves the baseline to balance them; with rect 0..150
        // the baseline is 75 minus half of (top + bottom).
        float titleBaselineY = (titleRect.top + titleRect.bottom - (titleTextPaint.getFontMetrics().bottom + titleTextPaint.getFontMetrics().top)) / 2;
        // 画标题文字
        canvas.save();
        // With the 200 offset and the rect centre at 700, the centred title lands at x=900, the
        // middle of the 1800-pixel page.
        canvas.translate(200, 200);
        canvas.drawText(title, titleRect.centerX(), titleBaselineY, titleTextPaint);
        canvas.restore();

        // 画简介
        canvas.save();
        canvas.translate(200, 450);
        // 正文画笔
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        // The title paint is reused for the body text at a smaller size with left alignment; the
        // body wraps inside the same 1400-pixel column.
        titleTextPaint.setTextSize(50 * 0.8f);
        String text = getString(R.string.sudoku_cubic_tip);
        // StaticLayout.Builder exists only from API 23, so older devices use the deprecated
        // constructor with the same width and normal alignment.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder.obtain(text, 0, text.length(), titleTextPaint, 1400).build().draw(canvas);
        } else {
            StaticLayout layout = new StaticLayout(text, titleTextPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            layout.draw(canvas);
        }
        canvas.restore();

        // 画棋盘
        canvas.save();
        canvas.translate(200, 700);
        // The board bitmap is the size of the view on screen and is scaled to a 1400x1400 square
        // at y=700, so it ends at y=2100, above the footer.
        Bitmap boardBitmap = gameView.getBitmap();
        BitmapDrawable boardDrawable = new BitmapDrawable(getResources(), boardBitmap);
        boardDrawable.setBounds(0, 0, 1400, 1400);
        boardDrawable.draw(canvas);
        canvas.restore();

        // 画底部Logo和分割线
        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer band starts at y=2650: the logo fills 150..250 across and the last 100 pixels
        // of the page down.
        printLogo.setBounds(150, 2650, 250, 2750);
        printLogo.draw(canvas);
        // The dashed rule runs across the full page width at the top of the footer band.
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);

        // 画底部文字
        titleTextPaint.setTextScaleX(1.0f);
        titleTextPaint.setTextSize(50 * 0.5f);
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        String promote = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(promote, 350, 2650 + 50 / 2f, titleTextPaint);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, 1600, 2650 + 50 / 2f, titleTextPaint);

        // 保存图片
        ShareUtils utils = new ShareUtils();
        // Saves the page as a PNG at quality 100 and returns the Uri it gets back, which the task
        // passes on to onPostExecute.
        Uri uri = utils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);
        return uri;

    }

    /**
     * 八皇后棋盘视图
     */
    class GameView extends View {

        /**
         * Stroke widths and insets read from dimension resources when the view is built.
         */
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        /** 界面初始化 */
        private boolean initialized = false;
        /** 界面每个正方形的边长 */
        float perCellLength;

        /** 正方形边框画笔 */
        Paint cellStrokePaint;
        Paint cellSelectStrokePaint;
        Paint cellConflictStrokePaint;
        /** 正方形填充画笔 */
        Paint cellFillPaint0;
        Paint cellFillPaint1;
        Paint boardFillPaint;
        Paint boardStrokePaint;

        Drawable queenDrawable;
        // 区域
        /** 8x8个正方形 */
        private Cell[][] cells = new Cell[8][8];
        /** 棋盘外边框 */
        RectF boardRect;

        /** 所有对角线小组 */
        private List<Group> groups = new ArrayList<>();

        /**
         * Set on touch-down to the cell under the finger and cleared on touch-up, so it only lives
         * for one tap.
         */
        private Cell selectedCell;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Sizes cells from the shorter side after padding; the board is kept square by its
         * constraints, so with an 800-pixel view and 32-pixel padding each cell is (800 - 64) / 8
         * = 92 pixels.
         */
        public void init() {
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / 8.0f;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 8.0f;
            }
            // 创建画笔
            cellFillPaint0 = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            cellFillPaint1 = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_red));
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp1);
            cellSelectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), dp2);
            cellConflictStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_red), dp2);
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_green));
            boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp4);
            // The board background uses the full view size inset by dp4 and is drawn before the
            // padding translation, so it frames the padded cell grid.
            boardRect = new RectF(dp4, dp4, getWidth() - dp4, getHeight() - dp4);
            queenDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_queen);
            if (queenDrawable != null) {
                // These starting bounds are replaced before each draw in onDraw, where the
                // drawable is set to the rect of the cell being drawn.
                queenDrawable.setBounds(0, 0, (int) perCellLength, (int) perCellLength);
            }
            // 初始化所有的正方形
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // Cells are stored row first: cells[i][j] is row i, column j, and index is i *
                    // 8 + j, so cells[2][3] has index 19.
                    cells[i][j] = new Cell();
                    cells[i][j].empty = true;
                    cells[i][j].index = i * 8 + j;
                    // 核心计算
                    cells[i][j].rect = new RectF(j * perCellLength, i * perCellLength, (j + 1) * perCellLength, (i + 1) * perCellLength);
                    // The stroke rect is inset by dp1 so the selection and conflict outlines stay
                    // inside the cell's own area.
                    cells[i][j].strokeRect = new RectF(cells[i][j].rect);
                    cells[i][j].strokeRect.inset(dp1, dp1);
                }
            }

            // Each array lists the cell indexes on one diagonal: the first 13 are anti-diagonals
            // with row plus column from 1 to 13, the next 13 are diagonals with column minus row
            // from 6 down to -6. The four corners of the two one-cell diagonals are left out,
            // since a single cell cannot hold two queens.
            int[][] diagonals = new int[][]{
                    // 第一列的13个对角线
                    {1,8}, {2,9,16}, {3,10,17,24}, {4,11,18,25,32}, {5,12,19,26,33,40}, {6,13,20,27,34,41,48}, {7,14,21,28,35,42,49,56},
                    {15,22,29,36,43,50,57}, {23,30,37,44,51,58}, {31, 38,45,52,59}, {39,46,53,60}, {47,54,61}, {55,62},
                    // 第8列的13个对角线
                    {6,15}, {5,14,23}, {4,13,22,31}, {3, 12,21,30,39}, {2,11,20,29,38,47}, {1,10,19,28,37,46,55}, {0,9,18,27,36,45,54,63},
                    {8,17,26,35,44,53,62}, {16,25,34,43,52,61}, {24,33,42,51,60}, {32,41,50,59}, {40,49,58}, {48, 57},
            };
            for (int[] index : diagonals) {
                Group group = new Group();
                for (int i : index) {
                    // Decodes an index back to a cell: 19 gives column 19 % 8 = 3 and row 19 / 8 =
                    // 2. Every cell ends up in one group if it is a corner and in two otherwise.
                    int j = i % 8;
                    int k = i / 8;
                    cells[k][j].groups.add(group);
                    group.cells.add(cells[k][j]);
                }
                groups.add(group);
            }

            // Set only after all cells and groups exist, so onDraw never reaches cells that are
            // still null.
            initialized = true;
            postInvalidate();
        }

        /**
         * Clears queens, the selection and conflict marks but not the remainder count; callers
         * must set that back to 8 themselves.
         */
        public void reset() {
            selectedCell = null;
            clearConflictsColor();
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    cells[i][j].empty = true;
                }
            }
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Until the posted init has run, there are no paints or cells yet, so nothing is
            // drawn.
            if (initialized == false) {
                return;
            }
            // 绘制棋盘背景
            canvas.drawRect(boardRect, boardFillPaint);
            canvas.save();
            // Cell rects are relative to the padded origin, so drawing shifts by the padding;
            // touch coordinates are shifted back the same way in onTouchEvent.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // A cell whose row and column have the same parity gets the first colour and
                    // any other cell the second, so (0,0) is light yellow, while (0,1) and (1,0)
                    // use the second colour.
                    if (i % 2 == 0) {
                        if (j % 2 == 0) {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint0);
                        } else {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint1);
                        }
                    } else {
                        if (j % 2 == 1) {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint0);
                        } else {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint1);
                        }
                    }
                    if (cells[i][j].empty != true) {
                        // The single queen drawable is moved onto each occupied cell before it is
                        // drawn.
                        queenDrawable.setBounds((int) cells[i][j].rect.left, (int) cells[i][j].rect.top, (int) cells[i][j].rect.right, (int) cells[i][j].rect.bottom);
                        queenDrawable.draw(canvas);
                    }
                }
            }
            // The selection outline exists only between touch-down and touch-up.
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.strokeRect, cellSelectStrokePaint);
            }
            // 绘制冲突
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // Conflict outlines are drawn last, so they sit above the queens and the
                    // selection outline.
                    if (cells[i][j].conflict) {
                        canvas.drawRect(cells[i][j].strokeRect, cellConflictStrokePaint);
                    }
                }
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            // Called from ACTION_UP so the view reports a normal click to the framework, including
            // accessibility.
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Down only selects a cell; the queen is toggled on up. Other actions, such as move
            // and cancel, are consumed without effect.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converts view coordinates into the padded cell grid; a touch on the padding
                    // or outside the grid leaves selectedCell unchanged.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Records whether this tap added a queen, so removing one never triggers the
                    // win check.
                    boolean placed = false;
                    if (selectedCell != null) {
                        if (selectedCell.empty) {
                            // With no queens left, a tap on an empty cell places nothing but still
                            // clears the selection.
                            if (remainder > 0) {
                                selectedCell.empty = false;
                                placed = true;
                                remainder--;
                                tvQueenCount.setText(String.valueOf(remainder));
                            }
                        } else {
                            // Removing a queen returns it to the counter, so the count always
                            // equals 8 minus the queens on the board.
                            selectedCell.empty = true;
                            remainder++;
                            tvQueenCount.setText(String.valueOf(remainder));
                        }
                        // Cleared on every up, so the next tap starts with no selection.
                        selectedCell = null;
                    }
                    // 判断冲突
                    checkConflict();
                    // The win check runs only when the eighth queen has just been placed; isWin
                    // then needs no queen to be marked in conflict.
                    if (remainder == 0 && placed) {
                        if (isWin()) {
                            // 显示成功弹窗
                            showWinDialog();
                        }
                    }
                    postInvalidate();
                    performClick();
                    break;
            }
            // Returns true for every event so later move and up events of the same gesture are
            // delivered to this view.
            return true;
        }

        /**
         * 查找被触摸的单元格
         */
        private boolean findToucheCell(int x, int y) {
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // RectF.contains includes the left and top edges but not the right and bottom,
                    // so a point on a shared border belongs to the lower or right cell.
                    if (cells[i][j].rect.contains(x, y)) {
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 根据当前棋盘信息，生成Bitmap
         */
        public Bitmap getBitmap() {
            // Repaints the board background and the two-colour cell pattern into a new RGB_565
            // bitmap the size of the view, using the same padding offset as onDraw.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // 绘制棋盘背景
            canvas.drawRect(boardRect, boardFillPaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    if (i % 2 == 0) {
                        if (j % 2 == 0) {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint0);
                        } else {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint1);
                        }
                    } else {
                        if (j % 2 == 1) {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint0);
                        } else {
                            canvas.drawRect(cells[i][j].rect, cellFillPaint1);
                        }
                    }
                }
            }
            canvas.restore();
            return bitmap;
        }

        /**
         * 判断是否完成
         */
        private boolean isWin() {
            // Relies on checkConflict having just run: it succeeds when no occupied cell carries a
            // conflict mark, and an empty board also passes.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    if (!cells[i][j].empty) {
                        if (cells[i][j].conflict) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * 检查冲突
         */
        private void checkConflict() {
            // 先清空所有颜色
            clearConflictsColor();

            // 检查横排
            for (int i = 0; i < 8; i++) {
                // Any row holding two or more queens marks every one of them; a row with one or
                // none is left as it is.
                List<Cell> cellList = new ArrayList<>();
                for (int j = 0; j < 8; j++) {
                    if(!cells[i][j].empty){
                        cellList.add(cells[i][j]);
                    }
                }
                if (cellList.size() > 1) {
                    for (Cell cell : cellList) {
                        cell.conflict = true;
                    }
                }
            }
            // 检查竖排
            for (int j = 0; j < 8 ; j++) {
                List<Cell> cellList = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    if (!cells[i][j].empty){
                        cellList.add(cells[i][j]);
                    }
                }
                if (cellList.size() > 1) {
                    for (Cell cell : cellList) {
                        cell.conflict = true;
                    }
                }
            }
            // 检查小组
            for (Group group : groups) {
                // Same rule per diagonal group: queens at (0,0) and (3,3) share the group with
                // indexes 0, 9, 18, 27 and so on, so both are marked, while (0,0) and (1,2) share
                // no line and stay unmarked.
                List<Cell> cellList = new ArrayList<>();
                for (Cell cell : group.cells) {
                    if (!cell.empty){
                        cellList.add(cell);
                    }
                }
                if (cellList.size() > 1) {
                    for (Cell cell : cellList) {
                        cell.conflict = true;
                    }
                }
            }
        }

        /**
         * 去除所有的颜色冲突标识
         */
        private void clearConflictsColor() {
            // Runs before each new check, so marks left from a removed queen do not stay on the
            // board.
            for(int i = 0; i < 8; i++){
                for(int j = 0; j < 8; j++){
                    cells[i][j].conflict = false;
                }
            }
        }
    }


    /**
     * 一个组为棋盘上的一条对角线
     */
    class Group{

        /**
         * Filled in init with the cells of one diagonal, in the order of the index table.
         */
        List<Cell> cells = new ArrayList<>();
    }

    /**
     * 单元格，可放置一个皇后
     */
    class Cell {

        /**
         * Row-major index, row * 8 + column, set in init.
         */
        private int index;

        /** 正方形占据的有效区 */
        private RectF rect;
        /** 正方形本身的边框区域 */
        private RectF strokeRect;

        /**
         * True when no queen stands on the cell; touch-up toggles it and reset sets it back.
         */
        private boolean empty = true;

        /** 冲突（该标识，参与任一组中校验即为错误） */
        private boolean conflict = false;

        /** 所属的所有对角线组 */
        private List<Group> groups = new ArrayList<>();
    }

}

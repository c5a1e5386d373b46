/*
 * Runs a 7×7 sudoku variant in which the board is split into seven irregular blocks, and each row,
 * column and block must hold the digits 1 to 7. The activity wires seven digit buttons and clear,
 * mark and check buttons to an inner GameView, which owns all board state. The view is built in
 * code, kept square by constraints, and initialised only after layout through post. GameView picks
 * a random block layout, gets a puzzle from SudokuBlockGen, turns it into Cell objects and redraws
 * after every change; filling the last cell starts the win check. A background PrintTask draws six
 * new puzzles onto one page bitmap and passes its saved Uri to a print screen.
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
import android.view.View.OnClickListener;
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

public class ShuduBlock7Activity extends AdActivity {

    private static final String PREF_PUZZLE = "puzzle";
    private static final int CELL_COUNT = 7;
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int CONTINUE = -1;
    private static final String TAG = "ShuduBlock7Activity";
    private final int COLUMN_IN_BLOCK_COUNT = 4;
    private final int ROW_IN_BLOCK_COUNT = 2;
    String title;
    /**
     * Each entry is one block layout: seven comma-separated rows of seven digits, and each digit
     * is the block number (1 to 7) of that cell. For example, the first row "1112233" puts columns
     * 0 to 2 in block 1, columns 3 and 4 in block 2, and columns 5 and 6 in block 3. getPuzzle
     * parses one entry at random, so every entry must keep exactly 7 rows of 7 digits.
     */
    String[] blockStringArray = new String[]{
            "1112233,1142233,1142233,5444263,5554466,7755566,7777766",
            "1112333,1112233,1422253,4442553,4645577,4665577,6666777",
            "1111122,3141422,3344425,6334225,6334755,6777755,6666775",
            "1112233,1111223,4555223,4555233,4445637,4466677,6667777",
            "1122223,1114223,5114233,5544633,5444663,5556666,7777777",
            "1112222,1132242,1133344,5336644,5536674,5566674,5577777",
            "1112233,1122223,1144233,5444336,5544766,5777766,5557766",
            "1111222,1131422,5333426,5553426,5553446,7773466,7777466",
            "1111122,1331222,3334422,5364447,5364477,5566667,5556777",
            "1111223,4112223,4144223,4445333,5555563,7756666,7777766",
            "1112223,1412333,1412335,4462235,4465555,4666775,6677777",
            "1122233,1122333,1122443,1554463,5557466,7557446,7777666"
    };
    /**
     * Indexed by digit minus one. onCreate fills it from the layout ids btn1 to btn7, so btns[0]
     * enters 1 and btns[6] enters 7.
     */
    Button[] btns = new Button[CELL_COUNT];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    /**
     * Only the most recent print task is kept. onBackPressed uses it to cancel a running job.
     */
    private PrintTask printTask;
    private ViewGroup viewWait;
    GameView gameView;

    /**
     * Appends each value with no separator, so [0, 3, 5] becomes "035". Only single-digit values
     * survive a round trip through fromPuzzleString.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Turns each character into its digit by subtracting '0', so "035" gives [0, 3, 5]. An empty
     * string gives an empty array, and a non-digit character gives a value outside 0 to 9.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Called with false after a win, so no further digits, marks or checks reach the finished
     * board. startNew calls it with true to unlock input for the next game.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button button : btns) {
            button.setEnabled(enable);
        }
        btnClear.setEnabled(enable);
        btnMark.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event. Unknown ids fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                // Asks for confirmation first, because gameView.reset discards every entry and
                // mark while keeping the same puzzle.
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case R.id.action_print:
                // A new AsyncTask is made on every print request, because an AsyncTask instance
                // can run execute only once.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain app_bar, btnsLayou1, view_wait and constraintLayout, because the
        // code below looks them up by id.
        setContentView(R.layout.activity_shudu_b_7);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        for (int i = 0; i < CELL_COUNT; i++) {
            // Looks up the ids by name, "btn1" to "btn7", through getIdentifier. Each button's
            // NumberClick carries its one-based digit.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });
        btnCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        //创建GameView
        gameView = new GameView(this);
        // The id is needed so the ConstraintSet below can address the view. The view goes in at
        // child index 1 of the layout.
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        // Cell rectangles are measured in content coordinates. Drawing and touch code therefore
        // shift by this padding: the canvas translates by it, and onTouchEvent subtracts it.
        gameView.setPadding(padding, padding, padding, padding);
        //以编程方式设置约束
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        // A size of 0 means match constraints, and the "1" ratio then makes the view square
        // between the app bar and the button row. init relies on this square when it sizes cells.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Keeps the wait overlay above the GameView that was just added, so it covers the board
        // while a print runs.
        constraintLayout.bringChildToFront(viewWait);
        //初始化GameView内常量，并执行显示
        gameView.post(() -> {
            // Deferred with post because init reads getWidth and getHeight, which are zero until
            // layout has run. Every other GameView method needs the paints, bitmap and cells that
            // init and genNewBoardData create, and the first board is always easy.
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    private void showLevelDialog() {
        // The chosen level is stored before startNew runs, so the new board uses that difficulty.
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(getResources().getStringArray(R.array.difficulty), new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int level) {
                gameView.setDifficult(level);
                gameView.startNew();
            }
        });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");
    }

    private void showWinDialog() {
        // Offers three exits: play again at the same difficulty, choose a level (which then starts
        // a new game), or cancel, which leaves the input buttons disabled.
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title).setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        gameView.startNew();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                showLevelDialog();
                dialog.dismiss();
            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private Uri genPrintPage() {
        // Builds a fixed 1800×2750 page in RGB_565, a format with no alpha channel. That is why
        // the page is first filled with white.
        Bitmap printBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printBitmap);

        canvas.drawColor(Color.WHITE);

        Paint rectPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in the 150-high title box. The baseline is set so the
        // midpoint between the font's top and bottom metrics lands on the box centre at 75.
        float baseLine = (rectF.top + rectF.bottom - titleTextPaint.getFontMetrics().bottom - titleTextPaint.getFontMetrics().top) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rectF, 50 * 0.3f, 50 * 0.3f, rectPaint);
        canvas.drawText(title, rectF.centerX(), baseLine, titleTextPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        // Lays out three rows of two puzzle images, each 600×600, with steps of 800 across and 700
        // down after the (200, 500) offset. The last copy (i=2, j=1) starts at (1000, 1900) and
        // ends at y=2500, above the footer line at 2650.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * 16 * 50, i * 14 * 50);
                // Each call generates a separate random puzzle and layout, so the six copies
                // differ. The bitmap has the on-screen view's size and is scaled to 600×600 by the
                // bounds below.
                Bitmap puzzleBitmap = gameView.getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), puzzleBitmap);
                bitmapDrawable.setBounds(0, 0, 600, 600);
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);
        // The footer holds a dashed separator at y=2650, a logo below it on the left, and two
        // right-aligned text lines ending at x=1600. The smaller title paint is reused for these
        // lines.
        canvas.drawLine(0f, 2650, 1800, 2650, dashLinePaint);
        titleTextPaint.setTextScaleX(1.0f);
        titleTextPaint.setTextSize(50 * 0.5f);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);
        String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(text, 1600, 2650 + 50f / 2, titleTextPaint);
        titleTextPaint.setTextAlign(Paint.Align.RIGHT);

        text = getString(R.string.copyright);
        text = MessageFormat.format("{0}  {1}", text, getString(R.string.app_name));
        canvas.drawText(text, 1600F, 2650 + 50f * 1.3f, titleTextPaint);

        ShareUtils shareUtils = new ShareUtils();
        // Saves the page as PNG at quality 100 and returns the Uri that PrintTask passes to
        // PrintTemplateActivity.
        return shareUtils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops a running print job and hides the wait overlay, so no result is delivered after
        // leaving the screen.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Runs genPrintPage off the UI thread. The wait overlay stays visible from onPreExecute until
     * onPostExecute or onCancelled. The activity is held through a WeakReference, so the task
     * alone does not keep it reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduBlock7Activity> activityWeakReference;

        PrintTask(ShuduBlock7Activity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts and hidden again in both onPostExecute and
            // onCancelled.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Hides the overlay, then opens the print template screen with the saved image Uri
            // under the "imageUri" extra.
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on the worker thread. This is where the whole page is drawn and written to
            // storage.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduBlock7Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cell数据对象
     */
    class Cell {
        /**
         * Bounds of the cell in content coordinates, from convertToCells. Used for drawing, hit
         * testing and highlight fills.
         */
        private RectF rect;
        private int indexX;//列序号（0~6）
        private int indexY;//行序号（0~6）
        private int number;//内容
        /**
         * In practice this is true when the puzzle value was 0, meaning the player may fill the
         * cell. Cells holding a puzzle clue are false: they cannot be selected and are drawn in
         * the plain number paint.
         */
        private boolean editor;//有内容的为start模式
        private float baseline;
        /**
         * Two text baselines for the two rows of pencil marks. convertToCells fills the top-half
         * row first, then sets the second row half a cell lower.
         */
        private float[] markBaselines;
        /**
         * Slot number-1 holds number when that pencil mark is on, and 0 otherwise. Seven slots
         * match the seven digits.
         */
        private int[] markNumbers;
        private boolean draw = false;
        /**
         * When true, digit presses toggle pencil marks instead of setting number, and onDraw shows
         * the marks instead of the number.
         */
        private boolean mark = false;
        /**
         * The block number (1 to 7) taken from blockArray. It is the key into GameView.map when
         * finding the cell's block-mates.
         */
        private int blockIndex;
        /**
         * Set by checkDuplicates and cleared by clearDuplicateState. Every input and every touch
         * clears it, so red borders last only until the next action.
         */
        private boolean duplicate;//是否有重复

        public Cell() {
            markNumbers = new int[CELL_COUNT];
            markBaselines = new float[2];
        }

        /**
         * Toggles one pencil mark. Pressing 3 sets slot 2 to 3, and pressing 3 again sets it back
         * to 0. number must be 1 to 7, or the array index goes out of range.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Turns off every pencil mark. It does not touch number or the mark flag.
         */
        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * 软键盘按键事件
     *
     */
    class NumberClick implements OnClickListener {
        /**
         * The one-based digit this button enters, from 1 to 7.
         */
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
     * 游戏视窗
     *
     */
    class GameView extends View {
        /**
         * Direction codes for findNeighbor. Any value other than LEFT, RIGHT or TOP is treated as
         * BOTTOM.
         */
        private static final int LEFT = 0;
        private static final int RIGHT = 1;
        private static final int TOP = 2;
        private static final int BOTTOM = 3;
        private Paint selectedCellFillPaint;
        private Paint unSelectCellFillPaint;
        private Paint duplicateCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        private Paint cellSmallLinePaint;
        private Paint cellBigLinePaint;
        private Paint outLinePaint;
        private TextPaint cellNumberPaint;
        private TextPaint cellCornerSmallNumberPaint;
        private TextPaint cellCornerNumberPaint;
        private TextPaint cellEditorNumberPaint;
        /**
         * Indexed [row][column] and holding the block number 1 to 7 of each cell. getPuzzle
         * overwrites it each time a puzzle is generated.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];//7个方块的排列顺序
        /**
         * Maps block number to the cells of that block as Points, with x as column and y as row.
         * getPuzzle rebuilds it, and isWin, checkDuplicates and the touch highlight read it.
         */
        Map<Integer, List<Point>> map;//分块集合
        /**
         * Outline path of each block at index blockNumber-1, in content coordinates. getPuzzle
         * rebuilds the paths together with map.
         */
        Path[] blockPath = new Path[7];//分块边线

        RectF rectOutline;
        private Cell[][] cells;
        /**
         * Side of one square cell in pixels, fixed by init from the padded content size. All
         * rects, text sizes and block paths scale from it.
         */
        private float perCellLength;
        /**
         * Stays false until the first genNewBoardData, so onDraw draws nothing before a board
         * exists.
         */
        private boolean initialled = false;
        /**
         * The editable cell that digit, clear and mark buttons act on. It is null after a new
         * board or a reset, so those buttons do nothing until a cell is touched.
         */
        private Cell selectedCell;
        private int difficult;
        public int[] puzzle;
        /**
         * Rotation in degrees for the completion overlay, driven from 0 toward 90 by
         * completeAnimator.
         */
        private float angle = 0;
        /**
         * Draws into completeBitmap only. startNew paints the outgoing board here before the board
         * is replaced.
         */
        private Canvas canvas;
        private Bitmap completeBitmap;
        private ValueAnimator completeAnimator;
        //触摸后，需要高亮显示的Cell
        private List<Cell> hightlightRelatedCells = new ArrayList<>();

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public void init() {
            // Uses the shorter side less its padding. For a 760×760 view with 16 pixels of padding
            // on each side, each cell is (760 - 32) / 7 = 104 pixels. The view is kept square, so
            // both branches normally agree.
            if (1.0f * getWidth() / getHeight() >= 1.0f) {
                perCellLength = 1.0f * (getHeight() - getPaddingTop() - getPaddingBottom()) / CELL_COUNT;
            } else {
                perCellLength = 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / CELL_COUNT;
            }
            float padding = getResources().getDimension(R.dimen.dp8);
            // Sits in view coordinates, inset by 8dp from the view edges, and is drawn before the
            // padding translate. With 16dp padding, it lies halfway between the view edge and the
            // grid.
            rectOutline = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
            hightlightRelatedCells.clear();//初始化，清空高亮数组
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));//高亮相关单元格背景画笔
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));//边框线画笔
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));//划线的画笔，即每一格的分界线
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));//加粗的划线的画笔，即每块的分界线
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);//书写数字的画笔
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);//书写编辑数字的画笔
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);//书写边角数字画笔
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);//书写边角数字画笔
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));//高亮单元格背景画笔
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));//普通单元格背景画笔
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));//重复单元格边框画笔

            // Sized to the padded content area, the same area the grid occupies. It is allocated
            // once, so it is not resized if the view changes size later.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Runs for 800 ms and maps the fraction to angle. The anticipate interpolator dips the
            // fraction below zero first, so the old-board snapshot swings back slightly before
            // turning toward 90 degrees. Each update calls postInvalidate.
            completeAnimator = ValueAnimator.ofFloat(0, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                angle = 90 * fraction;
                postInvalidate();
            });
        }

        protected Bitmap getBitmap() {
            // Generates a fresh puzzle at the current difficulty and draws only its clues, cell
            // lines and block outlines into a new bitmap the view's size. The layout, grouping
            // and outlines are kept local, so the live board's blockArray, map and blockPath,
            // which its drawing, highlighting and checks read, are left as they are.
            Path[] paths = new Path[7];
            Cell[][] cells = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), paths));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            // The outline is drawn in view coordinates before the translate, matching onDraw.
            canvas.drawRect(rectOutline, outLinePaint);//画边线
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            //绘制所有cell的数字
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number != 0) {
                        canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);//绘制数字
                    }
                }
            }
            //绘制cell间的分割线
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);//绘制垂直线
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);//绘制水平线
            }
            //绘制块间的分割线
            for (Path path : paths) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Layers are drawn in this order: highlight fills, the selected cell fill, numbers or
            // pencil marks, thin cell lines, thick block outlines, red duplicate borders, and
            // finally the completion snapshot. Each layer paints over the ones before it.
            if (initialled) {
                canvas.drawColor(Color.WHITE);

                canvas.drawRect(rectOutline, outLinePaint);//画边线
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                //给相关cell绘制背景
                for (Cell cell : hightlightRelatedCells) {
                    canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
                }

                if (selectedCell != null) {
                    canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
                }

                // A cell is split into four columns for pencil marks. Digit d sits in row (d-1)/4
                // and column (d-1)%4, so 1 to 4 fill the top row and 5 to 7 the bottom row.
                float unitLength = perCellLength / 4;
                //绘制所有cell的内容
                for (int y = 0; y < CELL_COUNT; y++) {
                    for (int x = 0; x < CELL_COUNT; x++) {
                        // Editable cells show either pencil marks or the player's number in the
                        // orange editor paint. Clue cells always use the plain number paint.
                        if (cells[y][x].editor) {
                            if (cells[y][x].mark) {
                                // A short diagonal across the top-left corner marks a cell that is
                                // in pencil-mark mode.
                                canvas.drawLine(cells[y][x].rect.left + cells[y][x].rect.width() * 0.25f, cells[y][x].rect.top, cells[y][x].rect.left, cells[y][x].rect.top + cells[y][x].rect.height() * 0.25f, cellSmallLinePaint);
                                int[] markNumber = cells[y][x].markNumbers;
                                for (int i = 0; i < 2; i++) {
                                    for (int j = 0; j < 4; j++) {
                                        // Two rows of four slots give eight positions, but there
                                        // are only seven digits. This guard skips index 7.
                                        if (i * 4 + j < CELL_COUNT) {
                                            if (markNumber[i * 4 + j] != 0) {
                                                // A pencil mark equal to the cell's stored number
                                                // uses the darker corner paint. The stored number
                                                // can remain from before the cell was switched to
                                                // mark mode.
                                                if (markNumber[i * 4 + j] == cells[y][x].number) {
                                                    canvas.drawText(String.valueOf(markNumber[i * 4 + j]), cells[y][x].rect.left + unitLength * (j + 0.5F), cells[y][x].markBaselines[i], cellCornerNumberPaint);//绘制与填写数字相同的草稿数字
                                                } else {
                                                    canvas.drawText(String.valueOf(markNumber[i * 4 + j]), cells[y][x].rect.left + unitLength * (j + 0.5F), cells[y][x].markBaselines[i], cellCornerSmallNumberPaint);//绘制其他草稿数字
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (cells[y][x].number != 0) {
                                    canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellEditorNumberPaint);//绘制数字
                                }
                            }
                        } else {
                            if (cells[y][x].number != 0) {
                                canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);//绘制数字
                            }
                        }
                    }
                }
                //绘制cell间的分割线
                for (int i = 0; i < CELL_COUNT + 1; i++) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);//绘制垂直线
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);//绘制水平线
                }
                //绘制块间的分割线
                for (Path path : blockPath) {
                    canvas.drawPath(path, cellBigLinePaint);
                }
                //绘制重复填写的数字
                for (int y = 0; y < CELL_COUNT; y++) {
                    for (int x = 0; x < CELL_COUNT; x++) {
                        // Red borders are drawn after the grid lines so the lines do not hide
                        // them.
                        if (cells[y][x].duplicate) {
                            canvas.drawRect(cells[y][x].rect, duplicateCellFillPaint);//绘制重复单元格的边框
                        }
                    }
                }
                //绘制通关效果
                if (completeAnimator.isStarted() && completeBitmap != null) {
                    canvas.save();
                    // Rotates about x 0 and y equal to the view height, in the padded coordinates.
                    // The snapshot swings away about its lower-left side as angle grows to 90.
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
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
            int x, y;
            // Converts to the padded content coordinates that the cell rects use, matching the
            // canvas translate in onDraw.
            x = (int) (event.getX() - getPaddingStart());
            y = (int) (event.getY() - getPaddingTop());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching a clue cell or outside the grid leaves the previous selection in
                    // place. Only a hit on an editable cell changes the selection and lights its
                    // block.
                    if (findToucheCell(x, y)) {
                        getAllRelatedCells(false);//获取相关单元格
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Block highlighting is shown only while the finger is down. The selected-cell
                    // fill stays after release.
                    hightlightRelatedCells.clear();//清空复位
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Rebuilds the highlight list for selectedCell, which must be non-null. With containAll,
         * the same row and column are added, skipping the cell itself. The block's cells are
         * always added, including the selected cell, and a cell can appear twice.
         */
        private void getAllRelatedCells(boolean containAll) {
            hightlightRelatedCells.clear();//清空复位
            //获取相关单元格,寻找和选中的单元格相关的单元格
            if (containAll) {
                for (int i = selectedCell.indexY - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);//就上的单元格
                }
                for (int i = selectedCell.indexY + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);//就下的单元格
                }
                for (int i = selectedCell.indexX - 1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);//就左的单元格
                }
                for (int i = selectedCell.indexX + 1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][i]);//就右的单元格
                }
            }
            // Relies on map having been built for the current layout. A block number missing from
            // map would make get return null here.
            for (Point point : map.get(selectedCell.blockIndex)) {
                hightlightRelatedCells.add(cells[point.y][point.x]);//同块的单元格
            }
        }

        /**
         * Scans rows then columns and stops at the first editable cell whose rect contains the
         * point. It returns false for clue cells and for points outside the grid.
         */
        private boolean findToucheCell(int x, int y) {
            // Any touch removes earlier duplicate borders.
            clearDuplicateState();
            boolean contain = false;
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    if (cells[j][i].rect.contains(x, y) && cells[j][i].editor) {
                        selectedCell = cells[j][i];
                        contain = true;
                        return contain;
                    }
                }
            }
            return contain;
        }

        //基于难度生成一个表格
        public void genNewBoardData(int difficult) {
            // Replaces the whole board. It stores the difficulty for later startNew and print
            // calls, builds new cells, clears the selection, and sets initialled so onDraw starts
            // drawing.
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);
            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds the cells from the same puzzle array, which wipes entries, pencil marks and
         * duplicate flags. The block layout is kept.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * In mark mode the digit toggles a pencil mark. Otherwise it replaces the cell's number,
         * and once no cell is empty or in mark mode, the board is either declared won or checked
         * for duplicates so the errors show in red.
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
         * In mark mode only the pencil marks are cleared, and the number stays. Otherwise the
         * number is set to 0, which marks the cell empty for isFillInAll.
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
         * Runs before every input so red borders reflect only the latest check.
         */
        protected void clearDuplicateState() {
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    cells[j][i].duplicate = false;
                }
            }
        }

        /**
         * Returns false as soon as a cell is empty (0) or in mark mode. A marked cell counts as
         * unfinished even when it holds a number.
         */
        private boolean isFillInAll() {
            for (int j = 0; j < CELL_COUNT; j++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    if (cells[j][i].number == 0 || cells[j][i].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Tests every row, then every column, then every block with MathUtils.allDistinct, and
         * returns false at the first group that fails. It is reached only from setCellNumber,
         * after isFillInAll succeeds.
         */
        protected boolean isWin() {
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] puz = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    puz[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(puz)) {
                    return false;
                }
            }
            for (int j = 0; j < CELL_COUNT; j++) {
                int[] puz1 = new int[CELL_COUNT];
                for (int i = 0; i < CELL_COUNT; i++) {
                    puz1[i] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(puz1)) {
                    return false;
                }
            }
            // Each block's numbers are copied into a seven-slot array. Slots past the block's size
            // stay 0.
            for (int key : map.keySet()) {
                List<Point> list = map.get(key);
                int[] puz2 = new int[CELL_COUNT];
                for (int i = 0; i < list.size(); i++) {
                    Point point = list.get(i);
                    puz2[i] = cells[point.y][point.x].number;
                }
                if (!MathUtils.allDistinct(puz2)) {
                    return false;
                }
            }
            return true;
        }

        //将一个puzzle表格转换为cells对象表格
        private Cell[][] convertToCells(int[] puz) {
            // Builds a 7×7 Cell grid from a 49-value row-major array. Index 10, for example,
            // becomes column 3 and row 1. Zero values become empty editable cells. It needs
            // perCellLength, the paints from init, and blockArray for the current layout.
            float halfUnitLength = perCellLength / 2;
            Cell[][] cell = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puz.length; i++) {
                int indexX = i % CELL_COUNT;//列序号（0~6）
                int indexY = i / CELL_COUNT;//行序号（0~6）
                cell[indexY][indexX] = new Cell();
                cell[indexY][indexX].indexX = indexX;
                cell[indexY][indexX].indexY = indexY;
                cell[indexY][indexX].number = puz[i];
                cell[indexY][indexX].editor = puz[i] == 0;//puz里原本为0的是editor
                cell[indexY][indexX].mark = false;
                cell[indexY][indexX].clearMarkNumbers();

                // Cell (3, 1) with 104-pixel cells spans x 312 to 416 and y 104 to 208.
                cell[indexY][indexX].rect = new RectF(perCellLength * cell[indexY][indexX].indexX, perCellLength * cell[indexY][indexX].indexY, perCellLength * (cell[indexY][indexX].indexX + 1), perCellLength * (cell[indexY][indexX].indexY + 1));
                // The same centring formula as the print title: the number's font box is centred
                // on the cell's vertical midpoint.
                cell[indexY][indexX].baseline = (cell[indexY][indexX].rect.top + cell[indexY][indexX].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                cell[indexY][indexX].duplicate = false;
                // Centres the first pencil-mark row in the band from the cell top down half a
                // cell. The loop below places the second row half a cell lower, in the bottom
                // half.
                cell[indexY][indexX].markBaselines[0] = (cell[indexY][indexX].rect.top + cell[indexY][indexX].rect.top + halfUnitLength - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cell[indexY][indexX].blockIndex = blockArray[indexY][indexX];
                for (int j = 0; j < 1; j++) {
                    cell[indexY][indexX].markBaselines[j + 1] = cell[indexY][indexX].markBaselines[j] + halfUnitLength;
                }
            }
            return cell;
        }

        //根据blockString，生成puzzle表格
        private int[] getPuzzle(int level) {
            map = new HashMap<>();
            return getPuzzle(level, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int level, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath) {
            // Picks a random layout, parses it into blockArray, groups the cells into map by
            // block, rebuilds each block's outline path, then asks SudokuBlockGen for puzzle
            // values. The one-argument form passes the shared layout state, so it changes that
            // state, not just the returned array; getBitmap passes its own.
            Random rnd = new Random();
            int i = rnd.nextInt(blockStringArray.length);
            String blockString = blockStringArray[i];
            // The raw row strings are passed on to SudokuBlockGen unchanged, so the generator and
            // this view share the same layout.
            String[] blockArray1 = blockString.split(",");
            for (int j = 0; j < blockArray1.length; j++) {
                String str = blockArray1[j];
                for (int k = 0; k < CELL_COUNT; k++) {
                    blockArray[j][k] = Integer.parseInt(String.valueOf(str.charAt(k)));
                }
            }
            // The Points store column as x and row as y, matching cells[point.y][point.x]
            // everywhere else.
            for (int m = 0; m < CELL_COUNT; m++) {
                for (int n = 0; n < CELL_COUNT; n++) {
                    int key = blockArray[m][n];
                    if (map.get(key) == null) {
                        map.put(key, new ArrayList<Point>());
                    }
                    map.get(key).add(new Point(n, m));
                }
            }
            //生成分堆边线
            for (int key : map.keySet()) {
                // Block numbers 1 to 7 map to path slots 0 to 6. A digit outside that range would
                // index past blockPath.
                blockPath[key - 1] = new Path();
                List<Point> list = map.get(key);
                pathAddLine(blockPath[key - 1], list);
            }

            // Each difficulty passes its own fixed pair of numbers to the generator. Any other
            // level value uses the pair 2 and 5.
            switch (level) {
                case DIFFICULTY_EASY:
                    return new SudokuBlockGen().gen(blockArray1, 7, 2, 3);
                case DIFFICULTY_MEDIUM:
                    return new SudokuBlockGen().gen(blockArray1, 7, 3, 5);
                case DIFFICULTY_HARD:
                    return new SudokuBlockGen().gen(blockArray1, 7, 5, 6);
            }
            return new SudokuBlockGen().gen(blockArray1, 7, 2, 5);
        }

        /**
         * Toggles pencil-mark mode on the selected cell only. The stored number and marks are
         * kept, so switching back restores the previous view.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        //查找此单元格周边是否还有单元格
        private boolean findNeighbor(Point currentPoint, List<Point> list, int direction) {
            // Returns true if list contains the cell one step away in the given direction.
            // Point.equals compares the coordinates with the offset applied.
            int iOffset = 0, jOffset = 0;
            switch (direction) {
                case LEFT:
                    iOffset = -1;
                    break;
                case RIGHT:
                    iOffset = 1;
                    break;
                case TOP:
                    jOffset = -1;
                    break;
                case BOTTOM:
                default:
                    jOffset = 1;
                    break;
            }
            for (Point point : list) {
                if (point.equals(currentPoint.x + iOffset, currentPoint.y + jOffset)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Adds a separate segment for each cell edge whose neighbour in that direction is outside
         * the block, which traces the block's border. For example, a cell with a same-block cell
         * to its right gets no right edge. An edge shared by two blocks is added once from each
         * side.
         */
        private void pathAddLine(Path path, List<Point> list) {
            for (Point point : list) {
                if (!findNeighbor(point, list, LEFT)) {//左边没有图形，画直线
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                }
                if (!findNeighbor(point, list, RIGHT)) {//右边没有图形，画直线
                    path.moveTo((point.x + 1) * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
                if (!findNeighbor(point, list, TOP)) {//上边没有图形，画直线
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, point.y * perCellLength);
                }
                if (!findNeighbor(point, list, BOTTOM)) {//下边没有图形，画直线
                    path.moveTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
            }
        }

        /**
         * Checks every row, then every column, then every block, flagging each cell whose non-zero
         * number repeats within any group. Flags from all three passes add up until the next
         * clearDuplicateState.
         */
        public void checkDuplicates() {
            //查找横排中的重复数字
            for (int j = 0; j < CELL_COUNT; j++) {
                List<Cell> nums = new ArrayList<>();
                for (int i = 0; i < CELL_COUNT; i++) {
                    nums.add(cells[j][i]);
                }
                findDuplicates(nums);
            }
            //查找纵排中的重复数字
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> nums = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    nums.add(cells[j][i]);
                }
                findDuplicates(nums);
            }
            //查找同块中的重复数字
            for (int key : map.keySet()) {
                List<Point> keyList = map.get(key);
                List<Cell> nums = new ArrayList<>();
                for (Point point : keyList) {
                    nums.add(cells[point.y][point.x]);
                }
                findDuplicates(nums);
            }
            postInvalidate();
        }

        //通过map计数法查找数字的重复
        private void findDuplicates(List<Cell> nums) {
            // Groups the cells by number and ignores empty cells. Any number held by two or more
            // cells in the group marks all of those cells as duplicates.
            Map<Integer, List<Cell>> map1 = new HashMap<>();
            for (int j = 0; j < nums.size(); j++) {
                if (nums.get(j).number != 0) {
                    int key = nums.get(j).number;
                    List<Cell> list = map1.get(key);
                    if (list != null) {
                        list.add(nums.get(j));
                    } else {
                        list = new ArrayList<>();
                        list.add(nums.get(j));
                        map1.put(key, list);
                    }
                }
            }
            for (Integer key : map1.keySet()) {
                List<Cell> list = map1.get(key);
                if (list != null && list.size() > 1) {
                    for (Cell cell : list) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Re-enables input, paints the outgoing board into completeBitmap, replaces the board at
         * the stored difficulty, then starts the swing-away animation over the new board. It needs
         * init to have run, because canvas and completeAnimator are created there.
         */
        public void startNew() {
            setBtnsEnable(true);
            // Clears the snapshot left from the previous game before the current board is drawn
            // into it.
            canvas.drawColor(Color.WHITE);

            //将当前盘面绘制到通关效果位图
            for (int y = 0; y < CELL_COUNT; y++) {
                for (int x = 0; x < CELL_COUNT; x++) {
                    if (cells[y][x].number != 0) {
                        if (cells[y][x].editor) {
                            canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellEditorNumberPaint);//绘制数字
                        } else {
                            canvas.drawText(String.valueOf(cells[y][x].number), cells[y][x].rect.centerX(), cells[y][x].baseline, cellNumberPaint);//绘制数字
                        }
                    }
                }
            }
            //绘制cell间的分割线
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);//绘制垂直线
                canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);//绘制水平线
            }
            //绘制块间的分割线
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }
            // The snapshot must be drawn before this call, because genNewBoardData replaces cells
            // and the block paths are rebuilt inside getPuzzle.
            genNewBoardData(difficult);
            completeAnimator.start();
        }
    }
}

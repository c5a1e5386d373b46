/*
 * Runs a long-division puzzle: some digits of a dividend, divisor and two-digit quotient are
 * hidden, and the player drags digit cards into the empty cells. GameView loads the chosen type's
 * comma-separated digit rows, builds a random puzzle in refresh(), draws it, drags cards on touch
 * and animates a dropped card into a free cell. After each landing, win() checks the arithmetic,
 * and a dialog offers the next puzzle, another type or exit. A background task draws six more
 * random puzzles onto a printable page. GameView.init() must run after layout, because the cell
 * size comes from the view width, and before initData().
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Activity holding the selected puzzle type, the game view and the print task; the nested classes
 * read its fields, such as the dp sizes, directly.
 */
public class FillDigitsDivisionActivity extends AdActivity {

    private static final String TAG = "FillDigitsDivisionActivity";
    /**
     * Pixel sizes of the dp32, dp4, dp8 and dp16 dimension resources, read in onCreate; the game
     * view spaces cells and gaps with them, so they must be set before gameView.init() runs.
     */
    private int dp32;
    private int dp4;
    private int dp8;
    private int dp16;
    private GameView gameView;
    /**
     * Puzzle type last chosen; showLevelDialog reads its id to preselect a radio button and
     * overwrites it when OK is pressed.
     */
    private DivDataType divDataType;
    /**
     * The four types built in initBaseData; each entry's id equals its list index, which
     * showLevelDialog relies on when it calls divDataTypes.get(divDataType.getId()).
     */
    private List<DivDataType> divDataTypes = new ArrayList<>();
    private String title;
    /**
     * Kept so onDestroy can cancel a print page that is still being rendered.
     */
    private PrintTask printTask;
    /**
     * 容易练习
     */
    private static final int TYPE_EASY = 0;
    /**
     * 较难练习
     */
    private static final int TYPE_HARD = 1;
    /**
     * Waiting overlay, shown while the print page is rendered and hidden when the task finishes or
     * is cancelled.
     */
    private ViewGroup viewWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_digits);
        // The toolbar title and the printed page title come from the "name" extra, with a fixed
        // fallback when the launching intent has none.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Fill Digits";
        }
        setToolbarTitle(title);
        initBaseData();
        TextView tvTip = findViewById(R.id.tv_tip);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The game view is created in code and inserted at child index 1 of the constraint layout,
        // then given an id so the ConstraintSet below can address it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        // The same dp32 padding on every side; onDraw and getBitmap translate by the start and top
        // padding and touch handling subtracts the left and top padding, so every cell and card
        // rectangle lives in content coordinates.
        gameView.setPadding(dp32, dp32, dp32, dp32);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Stretch the view from the tip text down to the guideline and across the parent;
        // MATCH_CONSTRAINT on both axes lets these constraints set its size.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brought to the front so the overlay covers the game view that was inserted above.
        constraintLayout.bringChildToFront(viewWait);
        // Posted so it runs after the first layout pass: init() derives the cell size from the
        // measured width, which is not yet known during onCreate.
        gameView.post(() -> {
            // TYPE_EASY is 0 and is used here as a list index, so play starts with the first entry
            // and four hidden cells.
            divDataType = divDataTypes.get(TYPE_EASY);
            gameView.init();
            gameView.initData(divDataType, 4);
        });
    }

    /**
     * Registers the four puzzle types. The arguments are id, data file, difficulty, digit counts
     * of dividend, divisor and quotient, number count, and total cells. Total cells is the sum of
     * the three digit counts, for example 3 + 2 + 2 = 7, and equals the number of digits in each
     * data row.
     */
    private void initBaseData() {
        divDataTypes.add(new DivDataType(0, "div_322_0_9", TYPE_EASY, 3, 2, 2, 10, 7));
        divDataTypes.add(new DivDataType(1, "div_422_0_9", TYPE_EASY, 4, 2, 2, 10, 8));
        divDataTypes.add(new DivDataType(2, "div_432_0_9", TYPE_HARD, 4, 3, 2, 10, 9));
        divDataTypes.add(new DivDataType(3, "div_532_0_9", TYPE_HARD, 5, 3, 2, 10, 10));
        divDataType = divDataTypes.get(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    /**
     * Menu actions: choose a level, put every card back in the tray, or render a printable page in
     * the background.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                gameView.reset();
                return true;
            // A new task for each request; the field keeps the latest one so onDestroy can cancel
            // it.
            case R.id.action_print:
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
        // Only a task that is still running is cancelled, with interruption allowed, and the
        // overlay is hidden; finished or pending tasks are left alone.
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the print page on the print task's worker thread: an 1800 × 2750 white RGB_565
     * bitmap with a centred title, the wrapped tip text, six freshly generated puzzles and a
     * footer. It then saves the bitmap as PNG through ShareUtils and returns the resulting Uri.
     */
    private Uri genPrintPage() {
        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 页脚分隔线画笔
        Paint pagePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0F, new float[]{8.0F, 8.0F, 8.0F}, 8.0F);
        // 标题
        float textSize = 50;
        // Title drawn at 1.6 times the 50 px base size, i.e. 80 px, centred horizontally in a 1400
        // px band.
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSize * 1.6F);
        RectF textRect = new RectF(0, 0, 1400, 150);
        // Baseline that centres the text vertically in the band. Font metrics top and bottom are
        // measured from the baseline, so (0 + 150 - (bottom + top)) / 2 puts the middle of the
        // glyph box at the band's middle height of 75.
        float baseline = (textRect.top + textRect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;
        canvas.save();
        // The 1400 px band is shifted 200 px right, which leaves 200 px margins on the 1800 px
        // page, and 150 px down.
        canvas.translate(200, 150);
        canvas.drawText(title, textRect.centerX(), baseline, titlePaint);
        canvas.restore();
        // 步骤
        canvas.save();
        canvas.translate(200, 300);
        // Reuses the title paint for the tip at 40 px (0.8 × 50). It is left aligned because
        // StaticLayout does its own centring within the 1400 px width.
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(textSize * 0.8F);
        String text = getString(R.string.fill_digits_tip);
        // StaticLayout.Builder exists from API 23; older devices use the constructor with spacing
        // multiplier 1 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), titlePaint, 1400).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(text, titlePaint, 1400, Layout.Alignment.ALIGN_CENTER, 1.0F, 0, false);
            staticLayout.draw(canvas);
        }
        canvas.restore();
        // 将6个图像绘制到页面
        canvas.save();
        // Six puzzles in three rows of two, starting at (200, 400). Each tile is offset 800 px
        // across (16 × 50) and 750 px down (15 × 50), so tiles start at x 200 and 1000 and at y
        // 400, 1150 and 1900, and the lowest ends at 2600, above the footer line at 2650.
        canvas.translate(200, 400);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * (textSize * 16), i * (textSize * 15));
                // Each call builds a new random puzzle of the current type and hide count without
                // touching the on-screen game, so the six tiles are drawn independently.
                Bitmap calcBitmap = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), calcBitmap);
                // The tile is scaled into a 600 × 700 box whatever size the view's own bitmap has.
                drawable.setBounds(0, 0, 600, 700);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
        // 页脚
        // logo图标
        Drawable footLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Logo in the 100 px square at the bottom left, below the dashed line at y 2650.
        footLogo.setBounds(150, 2650, 250, 2750);
        footLogo.draw(canvas);
        // 水平线
        canvas.drawLine(0, 2650, width, 2650, pagePaint);
        // 应用介绍
        titlePaint.setTextScaleX(1);
        titlePaint.setTextSize(textSize * 0.5F);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // Intro line at y 2675, half the base size below the footer line.
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), width - 200, 2650 + textSize / 2, titlePaint);
        // 版权信息
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                width - 200, 2650 + textSize + (textSize * 0.3F), titlePaint);
        // 保存图像
        ShareUtils shareUtils = new ShareUtils();
        // Saved as PNG at quality 100; the Uri is passed on to onPostExecute.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Describes one puzzle type: the digit counts of dividend, divisor and quotient, the data file
     * of digit rows and, once loadData has run, the parsed rows themselves. Row digits are ordered
     * dividend, divisor, quotient, matching the cell order built in refresh().
     */
    class DivDataType {
        private int id;
        // 数据文件名
        private String dataFileName;
        private int[] divCenterLinesCount;
        // 难度类别
        private int type;
        // 数据集
        private int[][] dataSet;
        // 被除数位数
        private int divLine0Count;
        // 除数位数
        private int divLine1Count;
        // 结果位数
        private int divResultCount;
        private int numberCount;
        // 单元格总数
        private int blankTotalCount;

        DivDataType(int id, String dataFileName, int type, int divLine0Count, int divLine1Count, int divResultCount, int numberCount, int blankTotalCount) {
            this.id = id;
            this.dataFileName = dataFileName;
            this.type = type;
            this.divLine0Count = divLine0Count;
            this.divLine1Count = divLine1Count;
            this.divResultCount = divResultCount;
            this.numberCount = numberCount;
            this.blankTotalCount = blankTotalCount;
        }

        public String getDataFileName() {
            return dataFileName;
        }

        public void setDataFileName(String dataFileName) {
            this.dataFileName = dataFileName;
        }

        public int[] getDivCenterLinesCount() {
            return divCenterLinesCount;
        }

        public void setDivCenterLinesCount(int[] divCenterLinesCount) {
            this.divCenterLinesCount = divCenterLinesCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBlankTotalCount() {
            return blankTotalCount;
        }

        public void setBlankTotalCount(int blankTotalCount) {
            this.blankTotalCount = blankTotalCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int[][] getDataSet() {
            return dataSet;
        }

        public void setDataSet(int[][] dataSet) {
            this.dataSet = dataSet;
        }

        public int getDivLine0Count() {
            return divLine0Count;
        }

        public void setDivLine0Count(int divLine0Count) {
            this.divLine0Count = divLine0Count;
        }

        public int getDivLine1Count() {
            return divLine1Count;
        }

        public void setDivLine1Count(int divLine1Count) {
            this.divLine1Count = divLine1Count;
        }

        public int getDivResultCount() {
            return divResultCount;
        }

        public void setDivResultCount(int divResultCount) {
            this.divResultCount = divResultCount;
        }

        public int getNumberCount() {
            return numberCount;
        }

        public void setNumberCount(int numberCount) {
            this.numberCount = numberCount;
        }
    }

    /**
     * Custom view that owns one live puzzle: the fixed and empty digit cells, the worked-step
     * cells, the division bracket, two rule lines and the draggable cards. Rectangles are stored
     * in content coordinates, without padding. The view is disabled while a card animates and
     * after a win, so touch input is ignored then.
     */
    class GameView extends View {
        /**
         * Digit cells in data-row order: dividend digits, then divisor digits, then quotient
         * digits; win() and the fixed-cell step index them by that position.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * Cells of the worked long division under the dividend; one digit per product row shows
         * its number, the rest are drawn as dots, and win() does not check them.
         */
        private List<ExtraCell> extraCells = new ArrayList<>();
        // 分隔线矩形填充画笔
        private Paint lineRectFillPaint;
        // 分隔线矩形边框画笔
        private Paint lineRectStrokePaint;
        private Paint cellLinePaint;
        private Paint cardStrokePaint;
        private Paint cardFillPaint;
        /**
         * Width of one grid column in pixels, a ninth of the content width; every rectangle is a
         * multiple of it plus dp gaps.
         */
        private float cellSize;
        /**
         * Columns across the content width; init() divides the content width by this count to get
         * cellSize.
         */
        private int horizontalCount = 9;
        /**
         * Cards in drawing order: later entries are drawn on top and are hit first by touch, which
         * is why toFront reorders this array.
         */
        private Card[] cards;
        /**
         * Card being dragged; set on ACTION_DOWN and cleared on ACTION_UP.
         */
        private Card selectedCard;
        /**
         * Distance from the card's top-left corner to the finger at ACTION_DOWN, kept so the card
         * does not jump while it is dragged.
         */
        private float cardOffsetX;
        private float cardOffsetY;
        /**
         * Digit row of the current puzzle, chosen at random from the loaded data set.
         */
        private int[] numbers;
        /**
         * False until the first refresh(); onDraw draws nothing before then because the paths and
         * cards do not exist yet.
         */
        private boolean initialized = false;
        /**
         * Rule lines under the first and last product rows, rebuilt by refresh().
         */
        private Path line0;
        private Path line1;
        private int lineHeight;
        /**
         * Type of the live puzzle, set by initData(); refresh() and win() read its digit counts.
         */
        private DivDataType divDataType;
        /**
         * Number of digit cells to hide, which is also the number of cards dealt.
         */
        private int hideSize;
        private int corner;
        private TextPaint numberPaint;
        private Path divSymbol;
        /**
         * Dot drawn in place of a hidden worked-step digit. It is mutated before tinting so the
         * colour filter stays off other users of the same resource, and each extra cell gets its
         * own copy from its constant state so each copy can hold different bounds.
         */
        private Drawable centerCellDrawable;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Creates the paints and sizes from the current width, so it must run after layout and
         * before initData(); number text is half a cell high, and corner radius and rule height
         * are dp8.
         */
        public void init() {
            // 初始化单元格尺寸
            cellSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0F / horizontalCount;
            lineHeight = dp8;
            corner = dp8;
            lineRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            lineRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, cellSize * 0.5F);
            //中间单元格画笔
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cellLinePaint.setStrokeCap(Paint.Cap.ROUND);
            cellLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            centerCellDrawable = Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_brightness_1_black_24dp)).mutate();
            centerCellDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
        }

        /**
         * Reads the type's data file from the class path under org/vv/data/, one puzzle per line,
         * and stores it as an int matrix with blankTotalCount columns. A line with fewer fields
         * leaves the remaining entries at zero, and a line with more fields throws
         * ArrayIndexOutOfBoundsException. After an IOException the rows read so far are kept.
         */
        private void loadData(DivDataType divDataType) {
            int[][] narr = null;
            // 加载数据
            List<String> datas = new ArrayList<>();
            // 从类路径资源中读取数据文件
            try (BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("org/vv/data/" + divDataType.getDataFileName()), StandardCharsets.UTF_8))) {
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    datas.add(strLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If no line was read, the matrix has zero rows, and refresh() then fails when it asks
            // Random.nextInt for an index in an empty range.
            narr = new int[datas.size()][divDataType.getBlankTotalCount()];
            for (int i = 0; i < datas.size(); i++) {
                // Fields are split on commas only, so Integer.parseInt throws
                // NumberFormatException on surrounding spaces or an empty field.
                String[] sar = datas.get(i).split(",");
                for (int j = 0; j < sar.length; j++) {
                    narr[i][j] = Integer.parseInt(sar[j]);
                }
            }
            // Stored on the type, so refresh() and getBitmap() deal rows from the same data.
            divDataType.setDataSet(narr);

        }

        /**
         * @param divDataType 除法题型
         * @param hideSize    隐藏的格子数量
         */
        public void initData(DivDataType divDataType, int hideSize) {
            //数据初始化
            loadData(divDataType);
            // The data file is read again on every call, even when the same type is chosen again.
            // hideSize and divDataType must be set before refresh(), which reads both to deal a
            // new puzzle.
            this.hideSize = hideSize;
            this.divDataType = divDataType;
            refresh();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // Shift to content coordinates so the stored rectangles can be drawn as they are.
            canvas.translate(getPaddingStart(), getPaddingTop());
            //绘制单元格
            for (int i = 0; i < cells.size(); i++) {
                // Each digit cell is an outlined rounded box; an empty one stays blank, and a card
                // placed on it is drawn over it later.
                Cell cell = cells.get(i);
                // 绘制单元格
                canvas.drawRoundRect(cell.showRect, corner, corner, cellLinePaint);
                // 固定的单元格
                if (cell.fixed) {
                    // 显示数据
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                }
            }
            // 除法符号、水平线和填充单元格
            for (int i = 0; i < extraCells.size(); i++) {
                ExtraCell cell = extraCells.get(i);
                // Worked-step cells show either their digit or the grey dot.
                if (cell.isShowNumber()) {
                    // 显示数据
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                } else {
                    cell.drawable.draw(canvas);
                }
            }
            // Bracket and rule lines are drawn after the cells, and cards come last so they sit on
            // top of everything.
            canvas.drawPath(divSymbol, lineRectStrokePaint);
            canvas.drawPath(line0, lineRectStrokePaint);
            canvas.drawPath(line1, lineRectStrokePaint);
            // 绘制卡牌
            for (Card card : cards) {
                // 文字基线
                float distance_y = PaintUtils.getBaselineY(card.getRect(), gameView.numberPaint);
                // 绘制底层矩形
                canvas.drawRoundRect(card.rect, corner, corner, cardFillPaint);
                // 绘制边框
                canvas.drawRoundRect(card.rect, corner, corner, cardStrokePaint);
                // 绘制文字
                canvas.drawText(String.valueOf(card.number), card.rect.centerX(), distance_y, numberPaint);
            }
            canvas.restore();
        }

        /**
         * Builds a fresh random puzzle of the current type and hide count into local lists, with
         * the same layout as refresh(). It draws the puzzle, with its cards in the tray, onto a
         * white bitmap as wide as the view and 1.2 times as high. The view's own cells, cards and
         * numbers are left unchanged, so printing does not disturb the game on screen.
         */
        protected Bitmap getBitmap() {
            List<Cell> cellList = new ArrayList<>();
            List<ExtraCell> extraCellList = new ArrayList<>();
            // Any row may be picked, and repeated calls can pick the same row.
            int[] numbers = divDataType.getDataSet()[new Random().nextInt(divDataType.getDataSet().length)];
            // Positions to hide come from MathUtils.randomNumber and are sorted next, because
            // Arrays.binarySearch below needs sorted input.
            int[] blankPositions = MathUtils.randomNumber(0, divDataType.blankTotalCount, hideSize);
            //排序
            Arrays.sort(blankPositions);
            //非空位置集合
            int[] notBlankPositions = new int[divDataType.blankTotalCount - blankPositions.length];
            // Collects every index from 0 to blankTotalCount - 1 that is not hidden, in ascending
            // order; for 7 cells with 2, 3, 5 and 6 hidden this gives 0, 1 and 4.
            for (int i = 0, j = 0; i < divDataType.blankTotalCount; i++) {
                if (Arrays.binarySearch(blankPositions, i) < 0) {
                    notBlankPositions[j] = i;
                    j++;
                }
            }
            //排序
            Arrays.sort(notBlankPositions);
            // Cell, bracket, step-row and rule-line positions follow the same formulas as in
            // refresh(), where each one is explained.
            float card_y = cellSize + dp16;
            float card_x = cellSize * 4;
            //被除数
            for (int i = 0; i < divDataType.getDivLine0Count(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, card_y, card_x + (i + 1) * cellSize, card_y + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cellList.add(cell);
            }
            //除数
            card_y = cellSize + dp16;
            card_x = cellSize * (3 - divDataType.getDivLine1Count());
            for (int i = 0; i < divDataType.getDivLine1Count(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, card_y, card_x + (i + 1) * cellSize, card_y + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cellList.add(cell);
            }
            //第一行结果行
            card_x = cellSize * (divDataType.getDivLine0Count() + 4 - divDataType.getDivResultCount());
            for (int i = 0; i < divDataType.getDivResultCount(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, 0, card_x + (i + 1) * cellSize, 0 + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cellList.add(cell);
            }
            //除法符号、填充单元格和水平线
            float line_y = cellSize + dp8;
            Path divSymbol = new Path();
            divSymbol.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line_y);
            divSymbol.lineTo(cellSize * 3.7F, line_y);
            divSymbol.lineTo(cellSize * 3.3F, line_y + cellSize + dp8);
            String temp_number = "";
            for (int i = 0; i < divDataType.getDivLine1Count(); i++) {
                temp_number = temp_number + numbers[divDataType.getDivLine0Count() + i];
            }
            int div = Integer.parseInt(temp_number);
            int[] facNumbers = new int[divDataType.getDivResultCount()];
            for (int i = 0; i < divDataType.getDivResultCount(); i++) {
                facNumbers[i] = numbers[(divDataType.getBlankTotalCount() + i) - divDataType.getDivResultCount()];
            }
            float extraCell_y = cellSize + dp16 + cellSize;
            int[] extraNumbers;
            for (int j = 0; j < facNumbers.length; j++) {
                extraNumbers = convertToArray(facNumbers[j] * div);
                Log.d(TAG, "(horizontalCount - extraNumbers.length + (1 - i))" + (horizontalCount - extraNumbers.length + (1 - j)));
                float line4_x = cellSize * (divDataType.getDivLine0Count() + 4 - extraNumbers.length - (1 - j));
                int viewPosition = MathUtils.getRandom(0, extraNumbers.length - 1);
                for (int i = 0; i < extraNumbers.length; i++) {
                    ExtraCell extraCell = new ExtraCell();
                    extraCell.rect = new RectF(line4_x + i * cellSize, extraCell_y + j * cellSize, line4_x + (i + 1) * cellSize, extraCell_y + (j + 1) * cellSize);
                    extraCell.showRect = new RectF(extraCell.rect);
                    extraCell.showRect.inset(dp4, dp4);
                    extraCell.number = extraNumbers[i];
                    extraCell.baseline = PaintUtils.getBaselineY(extraCell.showRect, numberPaint);
                    //填充单元格
                    extraCell.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
                    extraCell.drawable.setBounds((int) extraCell.showRect.left, (int) extraCell.showRect.top, (int) extraCell.showRect.right, (int) extraCell.showRect.bottom);
                    extraCellList.add(extraCell);
                    if (i == viewPosition) {
                        extraCell.setShowNumber(true);
                    }
                    // 最后一个结果
                    if (j == facNumbers.length - 1) {
                        float extra_line1_y = extraCell_y + cellSize;
                        ExtraCell extraResultCell = new ExtraCell();
                        extraResultCell.rect = new RectF(line4_x + i * cellSize, extra_line1_y + j * cellSize, line4_x + (i + 1) * cellSize, extra_line1_y + (j + 1) * cellSize);
                        extraResultCell.showRect = new RectF(extraResultCell.rect);
                        extraResultCell.showRect.inset(dp4, dp4);
                        extraResultCell.number = extraNumbers[i];
                        extraResultCell.baseline = PaintUtils.getBaselineY(extraResultCell.showRect, numberPaint);
                        //填充单元格
                        extraResultCell.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
                        extraResultCell.drawable.setBounds((int) extraResultCell.showRect.left, (int) extraResultCell.showRect.top, (int) extraResultCell.showRect.right, (int) extraResultCell.showRect.bottom);
                        extraCellList.add(extraResultCell);
                        if (i == viewPosition) {
                            extraResultCell.setShowNumber(true);
                        }
                    }
                }
                if (j == 0) {
                    // 填充水平线位置
                    extraCell_y += dp16;
                }

            }
            extraCell_y += dp32 + cellSize * 2;
            // 填充矩形位置
            extraCell_y += dp16;
            float extra_line1_x = cellSize * (divDataType.getDivLine0Count() + 4 - 1);
            ExtraCell extraCell1 = new ExtraCell();
            extraCell1.rect = new RectF(extra_line1_x, extraCell_y, extra_line1_x + cellSize, extraCell_y + cellSize);
            extraCell1.showRect = new RectF(extraCell1.rect);
            extraCell1.showRect.inset(dp4, dp4);
            extraCell1.number = 0;
            extraCell1.baseline = PaintUtils.getBaselineY(extraCell1.showRect, numberPaint);
            //填充单元格
            extraCell1.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
            extraCell1.drawable.setBounds((int) extraCell1.showRect.left, (int) extraCell1.showRect.top, (int) extraCell1.showRect.right, (int) extraCell1.showRect.bottom);
            extraCell1.setShowNumber(true);
            extraCellList.add(extraCell1);
            float line0_y = cellSize * 3 + lineHeight + dp16;
            // 水平线
            Path line0 = new Path();
            Path line1 = new Path();
            line0.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line0_y);
            line0.lineTo(cellSize * 4, line0_y);
            float line1_y = line0_y + (cellSize * 2) + dp16;
            line1.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line1_y);
            line1.lineTo(cellSize * 4, line1_y);
            //确定固定单元格（不可移动的）
            for (int i = 0; i < cellList.size(); i++) {
                Cell temp_cell = cellList.get(i);
                if (Arrays.binarySearch(notBlankPositions, i) >= 0) {
                    temp_cell.fixed = true;
                    temp_cell.number = numbers[i];
                } else {
                    temp_cell.fixed = false;
                }
            }
            //卡牌初始化
            Card[] cards = new Card[divDataType.blankTotalCount - notBlankPositions.length];
            int[] cardsNumber = new int[blankPositions.length];
            for (int i = 0; i < blankPositions.length; i++) {
                cardsNumber[i] = numbers[blankPositions[i]];
            }
            Arrays.sort(cardsNumber);
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Card();
                cards[i].number = cardsNumber[i];
                cards[i].cell = null;
                float temp_top = cellSize * 7;
                if (i < 6) {
                    cards[i].rect = new RectF(i * cellSize, temp_top, (i + 1) * cellSize, temp_top + cellSize);
                } else {
                    cards[i].rect = new RectF((i - 6) * cellSize, temp_top + cellSize, (i + 1 - 6) * cellSize, temp_top + cellSize * 2);
                }
                cards[i].rect.inset(dp4, dp4);
            }

            // The card tray's second row ends 9 cells, the whole content width, below the top
            // padding, so a height of 1.2 × width holds the whole puzzle.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), (int) (getWidth() * 1.2F), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Same drawing steps as onDraw, but it draws from the local lists and paths.
            canvas.translate(getPaddingStart(), getPaddingTop());
            //绘制单元格
            for (int i = 0; i < cellList.size(); i++) {
                Cell cell = cellList.get(i);
                // 绘制单元格
                canvas.drawRoundRect(cell.showRect, corner, corner, cellLinePaint);
                // 固定的单元格
                if (cell.fixed) {
                    // 显示数据
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                }
            }
            // 除法符号、水平线和填充单元格
            for (int i = 0; i < extraCellList.size(); i++) {
                ExtraCell cell = extraCellList.get(i);
                if (cell.isShowNumber()) {
                    // 显示数据
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                } else {
                    cell.drawable.draw(canvas);
                }
            }
            canvas.drawPath(divSymbol, lineRectStrokePaint);
            canvas.drawPath(line0, lineRectStrokePaint);
            canvas.drawPath(line1, lineRectStrokePaint);
            // 绘制卡牌
            for (Card card : cards) {
                // 文字基线
                float distance_y = PaintUtils.getBaselineY(card.getRect(), gameView.numberPaint);
                // 绘制底层矩形
                canvas.drawRoundRect(card.rect, corner, corner, cardFillPaint);
                // 绘制边框
                canvas.drawRoundRect(card.rect, corner, corner, cardStrokePaint);
                // 绘制文字
                canvas.drawText(String.valueOf(card.number), card.rect.centerX(), distance_y, numberPaint);
            }
            canvas.restore();
            return bitmap;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Moves the card at position to the end of the array by swapping it past each later card,
         * so the others keep their relative order; for [A, B, C, D] and position 1 the result is
         * [A, C, D, B].
         */
        private void toFront(Card[] cards, int position) {
            for (int i = position; i < cards.length - 1; i++) {
                Card temp = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = temp;
            }
        }

        /**
         * Touch drives the drag. DOWN picks the top-most card under the finger, MOVE drags it
         * within the content area, and UP tries to drop it into a free cell. A disabled view, as
         * during the snap animation or after a win, consumes events without acting on them.
         * refresh() must have built the cards first.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Event coordinates minus padding, to compare against the content-space card
                    // rectangles.
                    int x_down = (int) event.getX() - getPaddingLeft();
                    int y_down = (int) event.getY() - getPaddingTop();
                    // Searched from the end because the last card is drawn on top, so when cards
                    // overlap the visible one is picked.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x_down, y_down)) {
                            selectedCard = cards[i];
                            cardOffsetX = x_down - selectedCard.getRect().left;
                            cardOffsetY = y_down - selectedCard.getRect().top;
                            // 调整卡牌次序,实现绘制顺序
                            toFront(cards, i);
                            // Picking up a placed card frees its cell, so that cell can take a
                            // card again.
                            if (selectedCard.getCell() != null) {
                                selectedCard.getCell().setCard(null);
                                selectedCard.setCell(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.number);
                            break;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // The padding is folded into the grab offset, so move() maps raw event
                        // coordinates straight to content coordinates; the limits are the content
                        // width and height.
                        selectedCard.move(event, getPaddingLeft() + cardOffsetX, getPaddingRight() + cardOffsetY,
                                getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                        postInvalidate();
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (selectedCard != null) {
                        // Drops the card: it snaps only if its centre lands in an empty, non-fixed
                        // cell, otherwise it stays where it was released.
                        selectedCard.touchCell(cells);
                        selectedCard = null;
                        invalidate();
                    }
                    // Calls performClick on every release, as Android expects of views that handle
                    // touch themselves.
                    performClick();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * 重置
         */
        public void reset() {
            // Puts every card back in the tray and empties every non-fixed cell, keeping the same
            // puzzle. Cards are laid out in their current array order, which toFront may have
            // changed, so the tray can differ from the sorted order refresh() dealt. Touch is
            // re-enabled, also after a win.
            for (int i = 0; i < cards.length; i++) {
                cards[i].cell = null;
                float temp_top = cellSize * 7;
                if (i < 6) {
                    cards[i].rect = new RectF(i * cellSize, temp_top, (i + 1) * cellSize, temp_top + cellSize);
                } else {
                    cards[i].rect = new RectF((i - 6) * cellSize, temp_top + cellSize, (i + 1 - 6) * cellSize, temp_top + cellSize * 2);
                }
                cards[i].rect.inset(dp4, dp4);
            }
            for (Cell cell : cells) {
                if (!cell.isFixed()) {
                    cell.setCard(null);
                }
            }
            setEnabled(true);
            postInvalidate();
        }

        /**
         * Reads the digit of every cell, fixed or covered by a card, rebuilds dividend, divisor
         * and quotient as decimal numbers, and accepts only an exact division with that quotient.
         * Any arrangement that satisfies the arithmetic wins, not just the original row. With
         * cells 1 6 8, 1 2 and 1 4, 168 / 12 = 14 and 168 % 12 = 0, so it returns true.
         */
        public boolean win() {
            int[] cellNumbers = new int[divDataType.getBlankTotalCount()];
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                if (cell.isFixed()) {
                    cellNumbers[i] = cell.getNumber();
                } else {
                    // An empty blank means the puzzle is not finished yet.
                    if (cell.getCard() == null) {
                        return false;
                    } else {
                        cellNumbers[i] = cell.getCard().getNumber();
                    }
                }
            }
            int multi_number = 0;
            for (int i = 0; i < divDataType.getDivLine0Count(); i++) {
                // Weights digits by powers of ten from the left; for 1, 6, 8 this gives 100 + 60 +
                // 8 = 168.
                multi_number += ((int) Math.pow(10, divDataType.getDivLine0Count() - i - 1)) * cellNumbers[i];
            }
            int div_number = 0;
            for (int i = 0; i < divDataType.getDivLine1Count(); i++) {
                div_number += ((int) Math.pow(10, divDataType.getDivLine1Count() - i - 1)) * cellNumbers[divDataType.getDivLine0Count() + i];
            }
            int result_number = 0;
            for (int i = 0; i < divDataType.getDivResultCount(); i++) {
                // Quotient digits start after the dividend and divisor digits in cell order.
                result_number += ((int) Math.pow(10, divDataType.getDivResultCount() - i - 1)) * cellNumbers[divDataType.getDivLine1Count() + i + divDataType.getDivLine0Count()];
            }
            // A zero divisor is rejected before dividing. Integer division alone would accept 170
            // / 12 = 14, so the remainder must also be zero.
            if (div_number == 0 || multi_number / div_number != result_number) {
                return false;
            } else return (multi_number % div_number) == 0;
        }

        /**
         * 刷新功能
         */
        public void refresh() {
            // Deals a new puzzle from the loaded data: picks a random row, chooses hideSize
            // positions to hide, and rebuilds cells, worked-step cells, bracket, rule lines and
            // cards from scratch. The layout assumes a two-digit quotient, as every type in
            // initBaseData has, and at most five dividend digits, so the dividend's right end
            // (count + 4 columns) stays within the nine columns.
            cells.clear();
            extraCells.clear();
            // The row holds dividend, divisor and quotient digits in that order, blankTotalCount
            // digits in all; for 168 / 12 = 14 it is 1, 6, 8, 1, 2, 1, 4.
            numbers = divDataType.getDataSet()[new Random().nextInt(divDataType.getDataSet().length)];
            // Sorted right afterwards because Arrays.binarySearch below works only on sorted
            // arrays.
            int[] blankPositions = MathUtils.randomNumber(0, divDataType.blankTotalCount, hideSize);
            //排序
            Arrays.sort(blankPositions);
            //非空位置集合
            int[] nonBlankPositions = new int[divDataType.blankTotalCount - blankPositions.length];
            // Every index that is not hidden becomes a fixed, visible digit; for 8 cells with 1,
            // 3, 4 and 7 hidden this yields 0, 2, 5 and 6.
            for (int i = 0, j = 0; i < divDataType.blankTotalCount; i++) {
                if (Arrays.binarySearch(blankPositions, i) < 0) {
                    nonBlankPositions[j] = i;
                    j++;
                }
            }
            //排序
            Arrays.sort(nonBlankPositions);
            // Dividend row, one cell plus dp16 below the top, starting at column 4; three digits
            // fill columns 4 to 6 and end at x = 7 cells.
            float card_y = cellSize + dp16;
            float card_x = cellSize * 4;
            //被除数
            for (int i = 0; i < divDataType.getDivLine0Count(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, card_y, card_x + (i + 1) * cellSize, card_y + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cells.add(cell);
            }
            //除数
            card_y = cellSize + dp16;
            // Divisor sits left of the bracket and ends at x = 3 cells; two digits occupy columns
            // 1 and 2.
            card_x = cellSize * (3 - divDataType.getDivLine1Count());
            for (int i = 0; i < divDataType.getDivLine1Count(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, card_y, card_x + (i + 1) * cellSize, card_y + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cells.add(cell);
            }

            // 结果行
            card_x = cellSize * (divDataType.getDivLine0Count() + 4 - divDataType.getDivResultCount());
            // Quotient row at the very top, ending at the dividend's right end, x = (dividend
            // count + 4) cells; with three dividend digits, two quotient digits cover columns 5
            // and 6.
            for (int i = 0; i < divDataType.getDivResultCount(); i++) {
                Cell cell = new Cell();
                cell.rect = new RectF(card_x + i * cellSize, 0, card_x + (i + 1) * cellSize, 0 + cellSize);
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp4, dp4);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                cells.add(cell);
            }
            //除法符号、填充单元格和水平线
            float line_y = cellSize + dp8;
            // Division bracket: a line over the dividend from its right end back to 3.7 cells,
            // then a slant down to 3.3 cells, one cell plus dp8 lower.
            divSymbol = new Path();
            divSymbol.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line_y);
            divSymbol.lineTo(cellSize * 3.7F, line_y);
            divSymbol.lineTo(cellSize * 3.3F, line_y + cellSize + dp8);
            // Divisor value built from its digits as text; digits 1 and 2 give 12.
            String temp_number = "";
            for (int i = 0; i < divDataType.getDivLine1Count(); i++) {
                temp_number = temp_number + numbers[divDataType.getDivLine0Count() + i];
            }
            int div = Integer.parseInt(temp_number);
            // Quotient digits are the last divResultCount entries of the row.
            int[] facNumbers = new int[divDataType.getDivResultCount()];
            for (int i = 0; i < divDataType.getDivResultCount(); i++) {
                facNumbers[i] = numbers[(divDataType.getBlankTotalCount() + i) - divDataType.getDivResultCount()];
            }
            // Top of the first worked-step row, directly under the dividend row.
            float extraCell_y = cellSize + dp16 + cellSize;
            int[] extraNumbers;
            for (int j = 0; j < facNumbers.length; j++) {
                // Each quotient digit times the divisor gives one product row; with divisor 12 and
                // quotient 14 the products are 12 and 48.
                extraNumbers = convertToArray(facNumbers[j] * div);
                Log.d(TAG, "(horizontalCount - extraNumbers.length + (1 - i))" + (horizontalCount - extraNumbers.length + (1 - j)));
                // The (1 - j) term puts the first product one column left of the dividend's right
                // end and the second at it. With dividend end 7: 12 ends at 7 - 2 - 1 = 4, so it
                // covers columns 4 and 5, while 48 starts at 5 and covers columns 5 and 6, as in
                // written long division.
                float line4_x = cellSize * (divDataType.getDivLine0Count() + 4 - extraNumbers.length - (1 - j));
                // One randomly chosen digit of each product row shows its value as a hint; the
                // others are drawn as dots.
                int viewPosition = MathUtils.getRandom(0, extraNumbers.length - 1);
                for (int i = 0; i < extraNumbers.length; i++) {
                    ExtraCell extraCell = new ExtraCell();
                    extraCell.rect = new RectF(line4_x + i * cellSize, extraCell_y + j * cellSize, line4_x + (i + 1) * cellSize, extraCell_y + (j + 1) * cellSize);
                    extraCell.showRect = new RectF(extraCell.rect);
                    extraCell.showRect.inset(dp4, dp4);
                    extraCell.number = extraNumbers[i];
                    extraCell.baseline = PaintUtils.getBaselineY(extraCell.showRect, numberPaint);
                    //填充单元格
                    extraCell.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
                    extraCell.drawable.setBounds((int) extraCell.showRect.left, (int) extraCell.showRect.top, (int) extraCell.showRect.right, (int) extraCell.showRect.bottom);
                    extraCells.add(extraCell);
                    if (i == viewPosition) {
                        extraCell.setShowNumber(true);
                    }
                    // 最后一个结果
                    if (j == facNumbers.length - 1) {
                        // For the last quotient digit a second row with the same digits and the
                        // same hint position is placed one cell lower. The row under the first
                        // rule line then holds the remainder and the row below it the product.
                        // Both read 48 in the 168 / 12 example because the division leaves nothing
                        // over, as win() requires.
                        float extra_line1_y = extraCell_y + cellSize;
                        ExtraCell extraResultCell = new ExtraCell();
                        extraResultCell.rect = new RectF(line4_x + i * cellSize, extra_line1_y + j * cellSize, line4_x + (i + 1) * cellSize, extra_line1_y + (j + 1) * cellSize);
                        extraResultCell.showRect = new RectF(extraResultCell.rect);
                        extraResultCell.showRect.inset(dp4, dp4);
                        extraResultCell.number = extraNumbers[i];
                        extraResultCell.baseline = PaintUtils.getBaselineY(extraResultCell.showRect, numberPaint);
                        //填充单元格
                        extraResultCell.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
                        extraResultCell.drawable.setBounds((int) extraResultCell.showRect.left, (int) extraResultCell.showRect.top, (int) extraResultCell.showRect.right, (int) extraResultCell.showRect.bottom);
                        extraCells.add(extraResultCell);
                        if (i == viewPosition) {
                            extraResultCell.setShowNumber(true);
                        }
                    }
                }
                // After the first product row the rows below shift down by dp16 to make room for
                // the first rule line.
                if (j == 0) {
                    // 填充水平线位置
                    extraCell_y += dp16;
                }

            }
            // Moves down to the final remainder cell: past the two rows of the last step, the
            // second rule line and the dp32 and dp16 gaps.
            extraCell_y += dp32 + cellSize * 2;
            // 填充矩形位置
            extraCell_y += dp16;
            // The final remainder is a visible 0 in the dividend's rightmost column (dividend
            // count + 3), e.g. column 6 for three digits.
            float extra_line1_x = cellSize * (divDataType.getDivLine0Count() + 4 - 1);
            ExtraCell extraCell1 = new ExtraCell();
            extraCell1.rect = new RectF(extra_line1_x, extraCell_y, extra_line1_x + cellSize, extraCell_y + cellSize);
            extraCell1.showRect = new RectF(extraCell1.rect);
            extraCell1.showRect.inset(dp4, dp4);
            extraCell1.number = 0;
            extraCell1.baseline = PaintUtils.getBaselineY(extraCell1.showRect, numberPaint);
            //填充单元格
            extraCell1.drawable = Objects.requireNonNull(centerCellDrawable.getConstantState()).newDrawable();
            extraCell1.drawable.setBounds((int) extraCell1.showRect.left, (int) extraCell1.showRect.top, (int) extraCell1.showRect.right, (int) extraCell1.showRect.bottom);
            extraCell1.setShowNumber(true);
            extraCells.add(extraCell1);

            // 水平线位置
            float line0_y = cellSize * 3 + lineHeight + dp16;
            // 水平线
            line0 = new Path();
            line1 = new Path();
            // First rule line spans the dividend from x = 4 cells to its right end, dp8 below the
            // bottom of the first product row (3 cells + dp16).
            line0.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line0_y);
            line0.lineTo(cellSize * 4, line0_y);
            // Second rule line sits dp8 below the bottom of the last product row (5 cells + 2 ×
            // dp16).
            float line1_y = line0_y + (cellSize * 2) + dp16;
            line1.moveTo(cellSize * (divDataType.getDivLine0Count() + 4), line1_y);
            line1.lineTo(cellSize * 4, line1_y);

            //确定固定单元格
            for (int i = 0; i < cells.size(); i++) {
                Cell temp_cell = cells.get(i);
                // A cell whose index is not hidden becomes fixed and shows its digit from the row;
                // the rest wait for cards.
                if (Arrays.binarySearch(nonBlankPositions, i) >= 0) {
                    temp_cell.fixed = true;
                    temp_cell.number = numbers[i];
                } else {
                    temp_cell.fixed = false;
                }
            }
            //卡牌初始化
            cards = new Card[divDataType.blankTotalCount - nonBlankPositions.length];
            // One card per hidden position, carrying the hidden digits sorted ascending, so the
            // tray order gives no hint of where each card belongs; hidden digits 8, 1, 4, 6 become
            // cards 1, 4, 6, 8.
            int[] cardsNumber = new int[blankPositions.length];
            for (int i = 0; i < blankPositions.length; i++) {
                cardsNumber[i] = numbers[blankPositions[i]];
            }
            Arrays.sort(cardsNumber);
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Card();
                cards[i].number = cardsNumber[i];
                cards[i].cell = null;
                // The tray starts at row 7: the first six cards fill columns 0 to 5 and any
                // further cards continue from column 0 of row 8, each inset by dp4.
                float temp_top = cellSize * 7;
                if (i < 6) {
                    cards[i].rect = new RectF(i * cellSize, temp_top, (i + 1) * cellSize, temp_top + cellSize);
                } else {
                    cards[i].rect = new RectF((i - 6) * cellSize, temp_top + cellSize, (i + 1 - 6) * cellSize, temp_top + cellSize * 2);
                }
                cards[i].rect.inset(dp4, dp4);
            }
            // Re-enables touch, which a previous win disabled, and lets onDraw start drawing.
            setEnabled(true);
            initialized = true;
            postInvalidate();
        }

        /**
         * Splits a non-negative number into its decimal digits, most significant first: 168 gives
         * [1, 6, 8] and 0 gives [0].
         */
        private int[] convertToArray(int fac) {
            String temp_number = String.valueOf(fac);
            int[] narr = new int[temp_number.length()];
            for (int i = 0; i < temp_number.length(); i++) {
                narr[i] = Integer.parseInt(Character.valueOf(temp_number.charAt(i)).toString());
            }
            return narr;
        }
    }

    /**
     * A draggable digit tile. Its rectangle moves freely in content coordinates, and while it sits
     * in a cell the card and the cell point to each other.
     */
    class Card {
        private Cell cell;
        private RectF rect;
        private int number;
        private TextPaint textPaint;

        public TextPaint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Cell getCell() {
            return cell;
        }

        public void setCell(Cell cell) {
            this.cell = cell;
        }

        /**
         * Moves the card so the grab point follows the finger, then pulls it back inside the
         * display bounds. Corner overshoots are handled first, then single edges. With a width of
         * 800, an 80 px card dragged to left 790 would reach right 870, so it is placed at left
         * 720.
         */
        public void move(MotionEvent event, float cardOffsetX, float cardOffsetY, int displayWidth, int displayHeight) {
            float px = event.getX();
            float py = event.getY();
            getRect().offsetTo(px - cardOffsetX, py - cardOffsetY);
            // Corner cases first, so a card pushed past two edges lands exactly in that corner.
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > displayWidth && getRect().top < 0) {
                getRect().offsetTo(displayWidth - getRect().width(), 0);
            } else if (getRect().bottom > displayHeight && getRect().left < 0) {
                getRect().offsetTo(0, displayHeight - getRect().height());
            } else if (getRect().right > displayWidth && getRect().bottom > displayHeight) {
                getRect().offsetTo(displayWidth - getRect().width(), displayHeight - getRect().height());
            } else {
                // Single-edge overshoots: the offending axis is clamped while the other axis keeps
                // following the finger.
                if (getRect().left < 0) {
                    getRect().offsetTo(0, py - cardOffsetY);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(px - cardOffsetX, 0);
                }
                if (getRect().right > displayWidth) {
                    getRect().offsetTo(displayWidth - getRect().width(), py - cardOffsetY);
                }
                if (getRect().bottom > displayHeight) {
                    getRect().offsetTo(px - cardOffsetX, displayHeight - getRect().height());
                }
            }
        }

        /**
         * Finds the first free, non-fixed cell whose full rectangle contains the card's centre, so
         * dropping roughly over a cell is enough. Fixed and occupied cells are skipped, and at
         * most one cell is taken.
         */
        public void touchCell(List<Cell> cells) {
            for (Cell cell : cells) {
                if (cell.fixed) {
                    continue;
                }
                if (cell.getCard() != null) {
                    continue;
                }
                if (cell.rect.contains(rect.centerX(), rect.centerY())) {
                    // The animation starts from the card's current rectangle, read before rect is
                    // replaced on the next line. Card and cell are linked at once, and the
                    // animation then moves rect to the cell's inset box.
                    startAnimator(this, cell);
                    rect = new RectF(cell.getShowRect());
                    cell.setCard(Card.this);
                    setCell(cell);
                    break;
                }
            }

        }

        /**
         * Runs when the snap animation ends or is cancelled. It sets the card on the cell's inset
         * box, confirms the link, re-enables touch and checks for a win; a win shows the dialog
         * and locks the board until refresh() or reset().
         */
        private void animatorComplete(Card card, Cell cell) {
            rect = new RectF(cell.getShowRect());
            cell.setCard(card);
            card.setCell(cell);
            gameView.setEnabled(true);
            if (gameView.win()) {
                showWinDialog();
                gameView.setEnabled(false);
            }
            gameView.postInvalidate();
        }

        private void startAnimator(Card card, Cell cell) {
            // Touch is off while the card slides, so it cannot be grabbed in the middle of the
            // animation.
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            // End and cancel both finish the snap the same way, so a cancelled animation still
            // leaves the card in its cell.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animatorComplete(card, cell);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorComplete(card, cell);
                }
            });
            // Animates the card's "rect" property, which ObjectAnimator sets through setRect, from
            // the drop position to the cell over 200 ms; RectFEvaluator supplies the rectangle for
            // each frame.
            ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, "rect", new RectFEvaluator(), card.getRect(), cell.getShowRect());
            objectAnimator.setDuration(200L);
            // Each frame redraws the view so the sliding card stays visible.
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.postInvalidate();
                }
            });
            animatorSet.play(objectAnimator);
            animatorSet.start();
        }
    }

    /**
     * One digit slot of the dividend, divisor or quotient. rect is the drop target, showRect is
     * the dp4-inset box that is drawn and that a placed card takes, and baseline is the text
     * baseline inside it.
     */
    class Cell {
        private RectF rect;
        private RectF showRect;
        private float baseline;
        /**
         * Digit shown when the cell is fixed; win() reads it only for fixed cells.
         */
        private int number;
        private boolean fixed;
        /**
         * Card currently placed here, or null; touchCell skips fixed cells, so only empty slots
         * receive a card.
         */
        private Card card;
        private boolean visible;

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public RectF getShowRect() {
            return showRect;
        }

        public void setShowRect(RectF showRect) {
            this.showRect = showRect;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * One digit of the worked long division. It shows either its number or a dot drawable bounded
     * to its inset box, and it never takes a card.
     */
    class ExtraCell {
        // 显示数值
        private int number;
        //       矩形区域
        private RectF rect;
        //        显示矩形
        private RectF showRect;
        //        显示的绘图资源
        private Drawable drawable;
        //        显示基线
        private float baseline;
        //        是否显示数字
        private boolean showNumber = false;


        public boolean isShowNumber() {
            return showNumber;
        }

        public void setShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
        }

        public RectF getShowRect() {
            return showRect;
        }

        public void setShowRect(RectF showRect) {
            this.showRect = showRect;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Interpolates each edge linearly between two rectangles; at fraction 0.5, a left edge going
     * from 0 to 100 gives 50. A new RectF is returned per frame, so the card does not share the
     * start or end rectangle.
     */
    class RectFEvaluator implements TypeEvaluator<RectF> {
        @Override
        public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
            Log.d(TAG, MessageFormat.format("{0} {1}", startValue.width(), endValue.width()));
            RectF rectF = new RectF();
            rectF.bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
            rectF.top = startValue.top + (endValue.top - startValue.top) * fraction;
            rectF.left = startValue.left + (endValue.left - startValue.left) * fraction;
            rectF.right = startValue.right + (endValue.right - startValue.right) * fraction;
            return rectF;
        }
    }

    /**
     * Modal win dialog. Next deals a new puzzle with the same type and hide count, the type button
     * reopens the level dialog, and exit finishes the activity with a slide-out transition. Back
     * and outside taps cannot dismiss it.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.complete_dialog_title)
                .setMessage(R.string.magic_square_win_dlg_tip2)
                .setPositiveButton(R.string.next, (dialog, which) -> {
                    gameView.refresh();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.type, (dialog, which) -> {
                    dialog.dismiss();
                    showLevelDialog();
                })
                .setNeutralButton(R.string.exit, (dialog, which) -> {
                    dialog.dismiss();
                    this.finish();
                    overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Applies the slide-out transition after the default back handling; finish() is called
     * explicitly as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Lets the player choose a puzzle type with radio buttons and the number of cells to hide with
     * a spinner. OK reloads the game with that choice, and cancel leaves the game unchanged.
     */
    private void showLevelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View content_view = LayoutInflater.from(this).inflate(R.layout.dialog_fill_digits_div_level, null, false);
        builder.setView(content_view);
        RadioGroup rg_type = content_view.findViewById(R.id.rg_type);
        Spinner spinner = content_view.findViewById(R.id.spinner);
        // Changing the type refills the spinner with hide counts from 3 to one less than that
        // type's cell count, so 7 cells offer 3, 4, 5 and 6. An unknown button falls back to 5
        // cells, which offers 3 and 4.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> {
            int blankTotalCount;
            switch (checkedId) {
                case R.id.rb_type_0:
                    blankTotalCount = divDataTypes.get(0).getBlankTotalCount();
                    break;
                case R.id.rb_type_1:
                    blankTotalCount = divDataTypes.get(1).getBlankTotalCount();
                    break;
                case R.id.rb_type_2:
                    blankTotalCount = divDataTypes.get(2).getBlankTotalCount();
                    break;
                case R.id.rb_type_3:
                    blankTotalCount = divDataTypes.get(3).getBlankTotalCount();
                    break;
                default:
                    blankTotalCount = 5;
                    break;
            }
            String[] arr = new String[blankTotalCount - 3];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = String.valueOf(3 + i);
            }
            Log.d(TAG, Arrays.toString(arr));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        });
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Spinner entries start at 3, so the hide count is 3 plus the selected position.
            int number = 3 + spinner.getSelectedItemPosition();
            // Falls back to the first type when no known radio button is checked; the choice is
            // kept in the activity field for later dialogs.
            divDataType = divDataTypes.get(0);
            switch (rg_type.getCheckedRadioButtonId()) {
                case R.id.rb_type_0:
                    divDataType = divDataTypes.get(0);
                    break;
                case R.id.rb_type_1:
                    divDataType = divDataTypes.get(1);
                    break;
                case R.id.rb_type_2:
                    divDataType = divDataTypes.get(2);
                    break;
                case R.id.rb_type_3:
                    divDataType = divDataTypes.get(3);
                    break;
            }
            gameView.initData(divDataType, number);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // 选中当前难度
        switch (divDataType.getId()) {
            // Preselects the current type's button; check() fires the listener above, which fills
            // the spinner.
            case 0:
                rg_type.check(R.id.rb_type_0);
                break;
            case 1:
                rg_type.check(R.id.rb_type_1);
                break;
            case 2:
                rg_type.check(R.id.rb_type_2);
                break;
            case 3:
                rg_type.check(R.id.rb_type_3);
                break;
        }
        // Fills the spinner for the current type directly, which relies on each type's id matching
        // its index in divDataTypes. The selection starts at a hide count of 3, not at the one now
        // in play.
        String[] arr = new String[divDataTypes.get(divDataType.getId()).getBlankTotalCount() - 3];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = String.valueOf(3 + i);
        }
        Log.d(TAG, Arrays.toString(arr));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        builder.create().show();
    }

    /**
     * Renders the print page off the main thread behind the waiting overlay, then opens
     * PrintTemplateActivity with the saved image's Uri. The activity is held through a
     * WeakReference, so the task does not keep a destroyed activity in memory.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<FillDigitsDivisionActivity> activityWeakReference;

        PrintTask(FillDigitsDivisionActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the overlay on the main thread before the background work starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity may already be gone when a cancelled task reports back, hence the null
            // check.
            FillDigitsDivisionActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            FillDigitsDivisionActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            // The page's Uri travels in the "imageUri" extra.
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs genPrintPage on the worker thread; its Uri becomes the argument of
            // onPostExecute.
            return activityWeakReference.get().genPrintPage();
        }
    }
}

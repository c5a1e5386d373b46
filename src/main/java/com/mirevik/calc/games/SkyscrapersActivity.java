/*
 * Runs a 5×5 Skyscrapers puzzle. It builds a random Latin square by backtracking, works out how
 * many buildings are visible from each side of every row and column, and lets the player drag
 * numbered cards onto the board until those border counts are met. genNumbers fills
 * numberHistories, genCanSeeBuilderCount copies that solution into the centre of nums and writes
 * the four clue borders, and GameView.init turns both into Hole, Card and Cell objects with screen
 * rectangles. The static board is painted once into an off-screen bitmap, and onDraw layers the
 * live cards on top. A drop snaps a card into a free hole through an animation whose end calls
 * win(), and genPrintPage reuses the same drawing to compose a printable page with cut-out cards
 * and an answer key.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SkyscrapersActivity extends AdActivity {
    private static final String TAG = SkyscrapersActivity.class.getSimpleName();
    /**
     * Board side length; the solution and clue arrays below are sized from it when the instance is
     * built, so changing it afterwards would not resize them.
     */
    private int count = 5;
    /**
     * Solution grid indexed [row][column]; each entry keeps the chosen number and every value
     * already tried at that cell, so backtracking never repeats a choice there.
     */
    private NumberHistory[][] numberHistories = new NumberHistory[count][count];
    GameView gameView;
    /**
     * Solution surrounded by a one-cell ring of clues: row 0 and the last row hold the top and
     * bottom counts, column 0 and the last column hold the left and right counts, and the four
     * corners stay 0.
     */
    int[][] nums = new int[count + 2][count + 2];
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skyscrapers);


        // Shown in the toolbar and printed as the page heading; a fixed name is used when the
        // launching intent has no name extra.
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Skyscraper";
        setToolbarTitle(title);


        // Restart builds a brand-new puzzle and discards every placed card.
        findViewById(R.id.btn_restart).setOnClickListener(v -> {
            gameView.init();
        });
        findViewById(R.id.btn_print).setOnClickListener(v -> {
            genPrintPage();
        });
        findViewById(R.id.btn_intro).setOnClickListener(v -> {
            Intent intent = new Intent(SkyscrapersActivity.this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.game_skyscrapers);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        // The game view is created in code and pinned below the restart button and above the
        // guideline, filling the width with a 4:5 width-to-height ratio; the square board takes
        // the top part and the extra height holds the card tray.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_restart, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline43, ConstraintSet.TOP, dpToPx(0));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "4:5");
        constraintSet.applyTo(constraintLayout);
        // init reads getWidth() to size every cell, so it is posted to run after the first layout;
        // called directly here, the width would still be 0.
        gameView.post(() -> gameView.init());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Scales by the logical density, e.g. a density of 2
     * turns 8 dp into 16 px; every call shown passes 0, so all those margins are 0.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Per-cell record for the generator: num is the current value and historyNum holds every value
     * tried at that cell, including the current one.
     */
    class NumberHistory {
        int num;
        List<Integer> historyNum = new ArrayList<>();

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<Integer> getHistoryNum() {
            return historyNum;
        }

        public void setHistoryNum(List<Integer> historyNum) {
            this.historyNum = historyNum;
        }
    }


    /**
     * Fills the grid row by row so that no number repeats in a row or column. When getRandomNumber
     * finds no candidate, x is moved back one cell and that cell is retried; because its old value
     * is already in its history, a different value is chosen. The elapsed milliseconds are printed
     * at the end.
     */
    private void genNumbers() {
        long s = System.currentTimeMillis();
        int number;
        for (int y = 0; y < count; y++) {
            for (int x = 0; x < count; x++) {
                // Arriving at a cell from the left always starts with an empty history, so a cell
                // that was abandoned earlier may pick any value again once its neighbours have
                // changed.
                NumberHistory history = new NumberHistory();
                numberHistories[y][x] = history;
                // no number fits here: step back and retry the previous cell
                do {
                    number = getRandomNumber(x, y);
                    if (number == 0) {
                        x--;
                    }
                } while (number == 0);
                // After a step back, x points at the earlier cell, so the value is stored and
                // recorded as tried at the cell actually filled.
                numberHistories[y][x].setNum(number);
                numberHistories[y][x].getHistoryNum().add(number);
            }
        }
        long e = System.currentTimeMillis();
        System.out.println(e - s);
    }

    private void printArrays() {
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                System.out.print(numberHistories[i][j].num + " ");
            }
            System.out.println();
        }
        System.out.println();
    }

    private void printArrays(int[][] arrays) {
        for (int[] array : arrays) {
            for (int i : array) {
                System.out.print(i + " ");
            }
            System.out.println();
        }
        System.out.println();
    }

    private void print(int[] a) {
        System.out.println(Arrays.toString(a));
    }

    /**
     * Returns a random value from 1..count that is not above this cell in its column, not to its
     * left in its row, and not already tried here, or 0 when no such value is left. Example: with
     * count 5, {3} above, {1, 4} to the left and history {2}, only 5 remains and is returned.
     */
    private int getRandomNumber(int x, int y) {
        int[] top = getTopNums(x, y);
        int[] left = getLeftNums(x, y);
        List<Integer> integerList = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            integerList.add(i);
        }
        for (int t : top) {
            if (integerList.contains(t)) {
                // The cast makes remove drop the value itself rather than the element at that
                // index.
                integerList.remove((Integer) t);
            }
        }
        for (int t : left) {
            if (integerList.contains(t)) {
                integerList.remove((Integer) t);
            }
        }

        // On a fresh cell the history is empty; on a cell being retried after a step back, it
        // holds everything tried there so far.
        NumberHistory history = numberHistories[y][x];
        if (history != null) {
            for (int t : history.getHistoryNum()) {
                if (integerList.contains(t)) {
                    integerList.remove((Integer) t);
                }
            }
        }
        if (integerList.size() == 0) {
            return 0;
        }
        return integerList.get(new Random().nextInt(integerList.size()));
    }

    /**
     * x 坐标x前面数据
     */
    private int[] getLeftNums(int x, int y) {
        // Copies the values already placed in row y at columns 0..x-1; for x equal to 0 the array
        // is empty.
        int[] left = new int[x];
        if (x > 0) {
            for (int i = 0; i < x; i++) {
                left[i] = numberHistories[y][i].num;
            }
        }
        return left;
    }

    /**
     * y坐标前面数据
     */
    private int[] getTopNums(int x, int y) {
        // Copies the values already placed in column x at rows 0..y-1; for y equal to 0 the array
        // is empty.
        int[] top = new int[y];
        if (y > 0) {
            for (int i = 0; i < y; i++) {
                top[i] = numberHistories[i][x].num;
            }
        }
        return top;
    }


    /**
     * 生成你看到建筑数量的座标
     */
    public void genCanSeeBuilderCount() {
        // Snapshot of the generated solution; every numberHistories entry is read, so genNumbers
        // must have filled the whole grid first.
        int[][] numbers = new int[count][count];
        for (int i = 0; i < numberHistories.length; i++) {
            for (int j = 0; j < numberHistories[i].length; j++) {
                numbers[i][j] = numberHistories[i][j].num;
            }
        }
        for (int i = 0; i < numbers.length; i++) {
            // Each solution row is shifted one row down and one column right inside nums, leaving
            // room for the clue ring.
            System.arraycopy(numbers[i], 0, nums[i + 1], 1, numbers[i].length);
        }
        for (int i = 0; i < numbers.length; i++) {
            // Worked example for row 2 5 1 3 4: read from the left, 2 and then 5 are new maxima,
            // so the left clue is 2; read from the right, 4 and then 5 are, so the right clue is
            // also 2.
            nums[i + 1][0] = calcLeftNum(numbers[i]);
            nums[i + 1][nums.length - 1] = calcRightNum(numbers[i]);
        }
        for (int i = 0; i < numbers.length; i++) {
            // Builds column i so that the same scans give the top and bottom clues.
            int[] temp = new int[numbers.length];
            for (int j = 0; j < numbers.length; j++) {
                temp[j] = numbers[j][i];
            }
            nums[0][i + 1] = calcTopNum(temp);
            nums[nums.length - 1][i + 1] = calcBottomNum(temp);
        }
    }

    /**
     * Counts how many entries are taller than everything before them when read from the start,
     * which is the number of buildings visible from that end. max starts at 0, so the first
     * positive entry always counts; calcLeftNum performs the identical scan for rows.
     */
    private int calcTopNum(int[] array) {
        int total = 0;
        int max = 0;
        for (int item : array) {
            if (max < item) {
                total++;
                max = item;
            }
        }
        return total;
    }

    /**
     * Same count read from the end of the array, giving the clue seen from the bottom;
     * calcRightNum does the same for rows. Example: 1 2 3 4 5 gives 1 from this end and 5 from the
     * start.
     */
    private int calcBottomNum(int[] array) {
        int total = 0;
        int max = 0;
        for (int i = array.length - 1; i >= 0; i--) {
            if (max < array[i]) {
                total++;
                max = array[i];
            }
        }
        return total;
    }

    private int calcLeftNum(int[] array) {
        int total = 0;
        int max = 0;
        for (int item : array) {
            if (max < item) {
                total++;
                max = item;
            }
        }
        return total;
    }

    private int calcRightNum(int[] array) {
        int total = 0;
        int max = 0;
        for (int i = array.length - 1; i >= 0; i--) {
            if (max < array[i]) {
                total++;
                max = array[i];
            }
        }
        return total;
    }

    /**
     * Draws the board and handles card dragging. The rectangles of holes, cells and cards are all
     * relative to the padded content area, which onDraw accounts for by translating and
     * onTouchEvent by subtracting the padding.
     */
    class GameView extends View {
        private Paint cardBGPaint;
        private Paint cardLinePaint;
        /**
         * Draw order: the last card is drawn on top and is hit-tested first, and toFront reorders
         * this array to keep it that way.
         */
        private Card[] cards;
        /**
         * One drop target per solution cell at index row * count + column, each holding the
         * solution value and at most one card.
         */
        private Hole[] holes;
        private Paint holeBGPaint;
        private Paint holeLinePaint;
        /**
         * Must equal the activity's count, because init walks the activity's solution arrays while
         * sizing holes and cards with this value.
         */
        private int count = 5;
        private int cellCount = count + 2;
        /**
         * Side of one grid square: the content width divided by count + 2, so a 5-wide board uses
         * 7 squares across, including the clue ring.
         */
        private float cellLength;
        /**
         * Card being dragged between ACTION_DOWN and ACTION_UP, otherwise null.
         */
        private Card selectedCard;
        /**
         * Distance from the touch point to the card's top-left corner, kept so the card does not
         * jump under the finger while dragging.
         */
        private int cardOffsetX;
        private int cardOffsetY;
        private Paint numPaint;
        private Cell[][] cells;
        /**
         * onDraw draws nothing until init has built the bitmap and arrays.
         */
        private boolean initCompleted = false;
        private TextPaint winPaint;
        /**
         * Set by win, which also disables the view so further touches are ignored until the next
         * init.
         */
        private boolean showWin;
        private boolean showAnswer = false;
        private Drawable builderDrawable;
        /**
         * Off-screen canvas over bitmap; drawBoard paints the static board here, so onDraw only
         * has to copy it and draw the cards.
         */
        private Canvas canvas;
        private Bitmap bitmap;
        private int errorColor;


        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Rebuilds everything for a new puzzle: it measures from the current width, creates the
         * paints, generates a solution and its clues, and lays out holes, cards and clue cells. It
         * needs a laid-out view, since a width of 0 would give zero-sized cells and no valid
         * bitmap.
         */
        public void init() {
            initCompleted = false;
            showWin = false;
            cellLength = (getWidth() - getPaddingLeft() - getPaddingLeft()) * 1.0f / cellCount;
            // The bitmap is square and as wide as the content area, so it covers exactly the 7×7
            // grid; the card tray below it is drawn directly in onDraw.
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            holeLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            holeBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.white));
            cardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.yellow));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.black), Paint.Align.CENTER, cellLength / 2.0f);
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.dark_orange), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16.0f, 16f, 16f, ContextCompat.getColor(SkyscrapersActivity.this, R.color.dark_gray));
            errorColor = ContextCompat.getColor(SkyscrapersActivity.this, R.color.red);
            builderDrawable = ContextCompat.getDrawable(SkyscrapersActivity.this, R.drawable.ic_builder);
            // Order matters: the clues are computed from the freshly generated solution, and both
            // must exist before the holes and cells below are filled.
            genNumbers();
            genCanSeeBuilderCount();
            cells = new Cell[cellCount][cellCount];
            holes = new Hole[count * count];
            cards = new Card[count * count];
            for (int i = 0; i < numberHistories.length; i++) {
                for (int j = 0; j < numberHistories[i].length; j++) {
                    int number = numberHistories[i][j].num;
                    holes[i * count + j] = new Hole();
                    holes[i * count + j].setCard(null);
                    holes[i * count + j].setId(i * count + j);
                    holes[i * count + j].setNum(number);
                    // Holes start one cellLength in from each side, leaving the outer ring of
                    // squares for clues. Example: with cellLength 100, hole (0,0) spans 100..200
                    // on both axes.
                    Rect rect = new Rect((int) (j * cellLength + cellLength), (int) (i * cellLength + cellLength), (int) ((j + 1) * cellLength + cellLength), (int) ((i + 1) * cellLength + cellLength));
                    holes[i * count + j].setRect(rect);
                    Path path = new Path();
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CCW);
                    holes[i * count + j].setPath(path);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    // The region, clipped to the rectangle's bounds, gives touchHole a
                    // point-in-shape test for the card centre.
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    holes[i * count + j].setRegion(region);
                }
            }

            // Horizontal pitch between the stacks of cards for each number in the tray.
            int spacing = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;

            //初始化卡片
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    cards[i * count + j] = new Card();
                    cards[i * count + j].setHole(null);
                    // Loop row i holds the count copies of number i + 1, so every value 1..count
                    // appears exactly count times, as in a full Latin square.
                    cards[i * count + j].setNum(i + 1);
                    int stackX = spacing * i;
                    int trayY = getWidth();
                    // Copies of one number are fanned out diagonally: each next copy sits 10 px
                    // further right and 10 px higher than the previous one, starting at a y equal
                    // to the view width, below the square board.
                    int left = stackX + j * 10;
                    int top = trayY - j * 10;
                    TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.black), Paint.Align.CENTER, this.cellLength / 2.0f);
                    cards[i * count + j].setTextPaint(textPaint);
                    Rect rect = new Rect(left, top, (int) (left + cellLength), (int) (top + cellLength));
                    cards[i * count + j].setRect(rect);
                }
            }
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new Cell();
                    // Cells mirror nums, so the ring cells carry clue values and the inner ones
                    // solution values; drawBoard prints only the ring.
                    cells[i][j].setNum(nums[i][j]);
                    // Each cell has its own TextPaint because win colours individual clues red.
                    TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SkyscrapersActivity.this, R.color.black), Paint.Align.CENTER, this.cellLength / 2.0f);
                    cells[i][j].setTextPaint(textPaint);
                    Rect rect = new Rect((int) (j * cellLength), (int) (i * cellLength), (int) ((j + 1) * cellLength), (int) ((i + 1) * cellLength));
                    cells[i][j].setRect(rect);
                }
            }
            // Re-enabling undoes the lock set by an earlier win.
            setEnabled(true);
            initCompleted = true;
            drawBoard(true);
        }

        /**
         * Repaints the static layer into the off-screen bitmap: hole squares with their outlines,
         * the building icon over every hole when makerHole is true, optional solution digits, and
         * the non-zero clues. invalidate then makes onDraw show this layer together with the
         * cards.
         */
        private void drawBoard(boolean makerHole) {
            // Sum of the font's top (negative) and bottom metrics; subtracting it from a box's top
            // + bottom and halving gives a baseline that centres the digits vertically.
            float textY = cells[0][0].getTextPaint().getFontMetrics().bottom + cells[0][0].getTextPaint().getFontMetrics().top;
            canvas.drawColor(Color.WHITE);
            for (Hole hole : holes) {
                canvas.drawPath(hole.getPath(), holeBGPaint);
                canvas.drawPath(hole.getPath(), holeLinePaint);
                if (makerHole) {
                    builderDrawable.setBounds(hole.getRect().left, hole.getRect().top, hole.getRect().right, hole.getRect().bottom);
                    builderDrawable.draw(canvas);
                }
                if (showAnswer) {
                    float numberTextY = (hole.getRect().top + hole.getRect().bottom - textY) / 2.0f;
                    canvas.drawText(String.valueOf(hole.getNum()), hole.getRect().centerX(), numberTextY, numPaint);
                }
            }

            // only the border cells carry the visible building counts
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (i == 0 || j == 0 || i == cellCount - 1 || j == cellCount - 1) {
                        // Corner squares hold 0 and are left blank.
                        if (cells[i][j].getNum() == 0) continue;
                        float y = (cellLength - textY) / 2.0f + cells[i][j].getRect().top;
                        canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].getRect().centerX(), y, cells[i][j].getTextPaint());
                    }
                }
            }
            invalidate();
        }

        /**
         * Draws a separate answer-key image with the same holes and clues, but with every solution
         * digit printed and no building icons. Clues use numPaint, so red error marking on screen
         * never reaches the printout.
         */
        private Bitmap drawBoardWithAnswer() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            float textY = cells[0][0].getTextPaint().getFontMetrics().bottom + cells[0][0].getTextPaint().getFontMetrics().top;
            canvas.drawColor(Color.WHITE);
            for (Hole hole : holes) {
                canvas.drawPath(hole.getPath(), holeBGPaint);
                canvas.drawPath(hole.getPath(), holeLinePaint);
                float numberTextY = (hole.getRect().top + hole.getRect().bottom - textY) / 2.0f;
                canvas.drawText(String.valueOf(hole.getNum()), hole.getRect().centerX(), numberTextY, numPaint);
            }
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (i == 0 || j == 0 || i == cellCount - 1 || j == cellCount - 1) {
                        if (cells[i][j].getNum() == 0) continue;
                        float y = (cellLength - textY) / 2.0f + cells[i][j].getRect().top;
                        canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].getRect().centerX(), y, numPaint);
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Copies the board bitmap, then draws each card as a filled, outlined circle with its
            // number, in array order so the last card ends up on top. The shift by the padding
            // matches the content coordinates of the rectangles; the win text is drawn after
            // restore and centred on the whole view.
            if (!initCompleted) return;
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, 0, 0, null);
            float textY = numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top;
            for (Card card : cards) {
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardBGPaint);
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardLinePaint);
                float numTextY = (card.getRect().top + card.getRect().bottom - textY) / 2.0f;

                canvas.drawText(String.valueOf(card.getNum()), card.getRect().centerX(), numTextY, card.getTextPaint());
            }
            canvas.restore();

            if (showWin) {
                float winY = winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                winY = ((getHeight() - winY) / 2.0f);
                canvas.drawText("Good!", getWidth() / 2, winY, winPaint);
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Moves the card at index to the end by successive swaps and keeps the others in order.
         * Example: A B C D with index 1 becomes A C D B.
         */
        private void toFront(Card[] cards, int index) {
            for (; index < cards.length - 1; index++) {
                Card temp = cards[index];
                cards[index] = cards[index + 1];
                cards[index + 1] = temp;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch positions are converted to content coordinates to match the card
                    // rectangles.
                    int x = (int) event.getX() - getPaddingLeft();
                    int y = (int) event.getY() - getPaddingTop();
                    Log.d(TAG, "ACTION_DOWN : " + x + "  " + y);
                    Log.d(TAG, "cards[0]:" + cards[0].getRect().toString());
                    // Scanning from the end picks the topmost card when several overlap.
                    for (int i = cards.length - 1; i >= 0; i--) {

                        if (cards[i].getRect().contains(x, y)) {
                            this.selectedCard = cards[i];
                            cardOffsetX = x - selectedCard.getRect().left;
                            cardOffsetY = y - selectedCard.getRect().top;
                            // After this shift cards[i] is another card, which is why the
                            // selection was stored first and the loop breaks right after.
                            toFront(cards, i);
                            // Picking up a placed card frees its hole so another card can be
                            // dropped there.
                            if (this.selectedCard.getHole() != null) {
                                this.selectedCard.getHole().setCard(null);
                                this.selectedCard.setHole(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.num);
                            break;
                        }
                    }
                    drawBoard(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.selectedCard != null) {
                        // move subtracts these offsets from the raw touch position and keeps the
                        // card within the content width and height.
                        this.selectedCard.move(event, getPaddingLeft() + cardOffsetX, getPaddingRight() + cardOffsetY, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                        drawBoard(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    if (this.selectedCard != null) {
                        // A drop outside every free hole leaves the card where it was released.
                        this.selectedCard.touchHole(holes);
                        this.selectedCard = null;
                        drawBoard(true);
                    }
                    performClick();
                    break;
            }
            return true;
        }


        /**
         * Checks the placed cards. Clue colours are first reset to black so earlier red marks
         * clear, and the check stops unless every hole has a card. An exact match with the
         * generated solution wins at once; otherwise the visibility counts are recomputed from the
         * placed numbers, each clue that disagrees turns red, and the game is won only when none
         * disagree.
         */
        public void win() {
            for (Cell[] array : cells) {
                for (Cell cell : array) {
                    if (cell.getNum() == 0) continue;
                    cell.getTextPaint().setColor(Color.BLACK);
                }
            }
            for (Hole hole : holes) {
                if (hole.getCard() == null) return;
            }
            boolean matchesSolution = true;
            for (Hole hole : holes) {
                if (hole.getCard().getNum() == hole.getNum()) continue;
                matchesSolution = false;
                break;
            }
            if (matchesSolution) {
                showWin = true;
                setEnabled(false);
                return;
            }

            int[][] numbers = new int[count][count];
            for (int i = 0; i < holes.length; i++) {
                // Hole index i maps back to row i / count and column i % count, e.g. hole 7 on a
                // 5-wide board is row 1, column 2.
                int y = i / count, x = i % count;
                numbers[y][x] = holes[i].getCard().getNum();
            }
            boolean win = true;
            for (int i = 0; i < numbers.length; i++) {
                int[] temp = new int[count];
                for (int j = 0; j < numbers[i].length; j++) {
                    temp[j] = numbers[i][j];
                }
                int left = calcLeftNum(temp);
                Log.d(TAG, "total left: " + left);
                // Clue cells sit in the ring one row down, so row i's left clue is cells[i +
                // 1][0].
                if (left != cells[i + 1][0].num) {
                    cells[i + 1][0].getTextPaint().setColor(errorColor);
                    win = false;
                }
                int right = calcRightNum(temp);
                Log.d(TAG, "total right: " + right);
                if (right != cells[i + 1][cells.length - 1].num) {
                    cells[i + 1][cells.length - 1].getTextPaint().setColor(errorColor);
                    win = false;
                }

                // temp is reused for column i; both row clues were already computed from its
                // previous contents.
                for (int j = 0; j < numbers[i].length; j++) {
                    temp[j] = numbers[j][i];
                }
                int top = calcTopNum(temp);
                Log.d(TAG, "total top: " + top);
                if (top != cells[0][i + 1].num) {
                    cells[0][i + 1].getTextPaint().setColor(errorColor);
                    win = false;
                }
                int bottom = calcBottomNum(temp);
                Log.d(TAG, "total bottom: " + bottom);
                if (bottom != cells[cells.length - 1][i + 1].num) {
                    cells[cells.length - 1][i + 1].getTextPaint().setColor(errorColor);
                    win = false;
                }
            }
            if (win) {
                showWin = true;
                setEnabled(false);
            }
            invalidate();
        }
    }

    /**
     * A square of the 7×7 grid with its own value, rectangle and text paint; as the base of Hole
     * it also supplies the solution number and rectangle.
     */
    class Cell {
        private int num;
        private Rect rect;
        private TextPaint textPaint;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public TextPaint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }
    }

    /**
     * Board cell that accepts a dropped card; card here and hole in Card form a two-way link that
     * touch handling always sets and clears together.
     */
    class Hole extends Cell {
        private int id;
        private Card card;
        private Path path;
        private Region region;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }
    }

    /**
     * Draggable number token; its rect is in content coordinates and is replaced, not only moved,
     * when the card snaps into a hole.
     */
    class Card {
        private Hole hole;
        private int num;
        private Rect rect;
        private TextPaint textPaint;

        public TextPaint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
        }

        /**
         * Places the rectangle's top-left corner at the touch point minus the offsets, then clamps
         * it into 0..maxWidth by 0..maxHeight. Corners are handled first so both axes are clamped
         * together; otherwise each edge is clamped on its own. Example: with maxWidth 800, a card
         * 100 wide, newX 750 and newY 300, the card ends at left 700, top 300.
         */
        public void move(MotionEvent event, int offsetX, int offsetY, int maxWidth, int maxHeight) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = getRect();
            int newX = x - offsetX;
            int newY = y - offsetY;
            rect.offsetTo(newX, newY);
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > maxWidth && getRect().top < 0) {
                getRect().offsetTo(maxWidth - getRect().width(), 0);
            } else if (getRect().bottom > maxHeight && getRect().left < 0) {
                getRect().offsetTo(0, maxHeight - getRect().height());
            } else if (getRect().right > maxWidth && getRect().bottom > maxHeight) {
                getRect().offsetTo(maxWidth - getRect().width(), maxHeight - getRect().height());
            } else {
                if (getRect().left < 0) {
                    getRect().offsetTo(0, newY);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(newX, 0);
                }
                if (getRect().right > maxWidth) {
                    getRect().offsetTo(maxWidth - getRect().width(), newY);
                }
                if (getRect().bottom > maxHeight) {
                    getRect().offsetTo(newX, maxHeight - getRect().height());
                }
            }
        }

        /**
         * Snaps the card into the first empty hole whose region contains the card's centre. The
         * animation starts from the card's current rectangle before rect is replaced with a copy
         * of the hole's, and both links are set at once so the hole counts as taken immediately.
         */
        public void touchHole(Hole[] holes) {
            for (Hole hole : holes) {
                if (hole.getCard() != null) continue;
                if (hole.getRegion().contains(rect.centerX(), rect.centerY())) {
                    startAnimator(this, hole);
                    this.rect = new Rect(hole.getRect());
                    hole.setCard(this);
                    setHole(hole);
                    break;
                }
            }
        }

        /**
         * Animates the card to the hole over 200 ms through the rect property, redrawing on every
         * frame. The view is disabled meanwhile so touches are ignored; on end or cancel the final
         * rectangle and links are set, input is re-enabled and win is checked.
         */
        private void startAnimator(Card card, Hole finalHole) {
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Card.this.rect = new Rect(finalHole.getRect());
                    finalHole.setCard(card);
                    card.setHole(finalHole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.drawBoard(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Card.this.rect = new Rect(finalHole.getRect());
                    finalHole.setCard(card);
                    card.setHole(finalHole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.drawBoard(true);
                }
            });
            // ObjectAnimator writes the property through setRect, and RectEvaluator interpolates
            // each edge between the start and end rectangles.
            ValueAnimator valueAnimator = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(), card.getRect(), finalHole.getRect());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.drawBoard(true);
                }
            });
            animatorSet.play(valueAnimator);
            animatorSet.start();
        }

    }

    private void genPrintPage() {
        Paint scissorPaint = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        scissorPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Paint cardPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

        final float A4_WIDTH = 114f;
        final float A4_HEIGHT = 162f;
        // base unit of the page layout, also the title text size
        final float UNIT = 60f;
        // Ten pixels per unit of the page constants, giving a 1140 by 1620 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) (A4_WIDTH * 10), (int) (A4_HEIGHT * 10), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, UNIT);
        // Title centred horizontally at x 570, two units down.
        canvas.drawText(title, A4_WIDTH * 5f, UNIT * 2, textPaint);
        textPaint.setTextSize(UNIT * 0.4f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String line = getString(R.string.skyscrapers_intro);
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Rules text is wrapped at 900 px; the Builder exists from API 23, and older devices
            // use the deprecated constructor.
            layout = StaticLayout.Builder.obtain(line, 0, line.length(), textPaint, 900).build();
        } else {
            layout = new StaticLayout(line, textPaint, 900, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
        canvas.save();
        canvas.translate(UNIT * 2, UNIT * 3);
        layout.draw(canvas);
        canvas.restore();

        // The on-screen board bitmap, building icons and clues included, is scaled to 600 px
        // square at (270, 360), ending above the first cut line at y 1020.
        int edge = (int) (UNIT * 10);
        canvas.save();
        canvas.translate(UNIT * 4.5f, UNIT * 6);
        Drawable gameDrawable = new BitmapDrawable(getResources(), gameView.bitmap);
        gameDrawable.setBounds(new Rect(0, 0, edge, edge));
        gameDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(UNIT * 8, UNIT * 17.5f);
        textPaint.setTextSize(UNIT * 0.6f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        float textY = textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top;
        // Cut-out circles sit on a 90 px pitch (a 60 px box plus a 30 px gap) with a radius equal
        // to the 36 px text size; starting at (480, 1050), five columns reach x 900. The label j +
        // 1 numbers each column 1..count, so each value appears count times, as in the on-screen
        // tray.
        int boxSize = (int) UNIT;
        int gapSize = (int) (UNIT * 0.5f);
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                Rect rect = new Rect(j * boxSize + j * gapSize, i * boxSize + i * gapSize, (j + 1) * boxSize + j * gapSize, (i + 1) * boxSize + i * gapSize);
                canvas.drawCircle(rect.centerX(), rect.centerY(), textPaint.getTextSize(), cardPaint);
                float numTextY = (rect.top + rect.bottom - textY) / 2.0f;
                canvas.drawText(String.valueOf(j + 1), rect.centerX(), numTextY, textPaint);
            }
        }
        canvas.restore();

        // A dashed line across the page at y 1020 and a vertical one at x 420 down to y 1500
        // separate the card sheet from the answer key.
        canvas.drawLine(0, UNIT * 17, bitmap.getWidth(), UNIT * 17, scissorPaint);
        canvas.drawLine(UNIT * 7, UNIT * 17, UNIT * 7, UNIT * 25, scissorPaint);
        Drawable scissor = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        int scissorSize = 48;
        int scissorX = (int) (UNIT * 18);
        int scissorY = (int) (UNIT * 17);
        // A 48 px scissor icon centred on the horizontal cut line at x 1080, rotated 270 degrees
        // about its own centre.
        scissor.setBounds(scissorX - scissorSize / 2, scissorY - scissorSize / 2, scissorX + scissorSize / 2, scissorY + scissorSize / 2);
        canvas.save();
        canvas.rotate(270f, scissor.getBounds().centerX(), UNIT * 17);
        scissor.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(UNIT * 2, UNIT * 19);
        // Answer key from drawBoardWithAnswer, reduced to 240 px at (120, 1140), left of the
        // vertical cut line.
        Drawable boardDrawable = new BitmapDrawable(getResources(), gameView.drawBoardWithAnswer());
        boardDrawable.setBounds(new Rect(0, 0, (int) (UNIT * 4), (int) (UNIT * 4)));
        boardDrawable.draw(canvas);
        canvas.restore();


        Drawable printLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        printLogo.setBounds((int) (UNIT * 3), (int) (UNIT * 25), (int) (UNIT * 5), (int) (UNIT * 27));
        printLogo.draw(canvas);

        canvas.drawLine(0, UNIT * 25, bitmap.getWidth(), UNIT * 25, scissorPaint);
        textPaint.setTextSize(UNIT * 0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), UNIT * 15, UNIT * 25.5f, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The quality argument is ignored for PNG, which the encoder always writes lossless.
        Uri imageUri = shareUtils.saveImage(SkyscrapersActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(SkyscrapersActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}

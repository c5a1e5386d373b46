/*
 * Runs a Futoshiki puzzle screen. It builds a random Latin square by row-wise backtracking and
 * hides it behind empty holes, revealing one number and a random subset of inequality signs, and
 * the player drags numbered cards into the holes. The activity owns the grid size (count) and the
 * generated solution (numberHistories), and the inner GameView reads both in init, so count must
 * be set before each init call. GameView keeps the static board in an offscreen bitmap that
 * drawBoard repaints, paints the movable cards over it in onDraw, and runs win after each card
 * snaps into a hole to check rows, columns and shown signs. A print action composes the board,
 * cut-out discs and an answer grid into one page image and passes its Uri to
 * PrintTemplateActivity.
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
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FutoshikiActivity extends AdActivity {
    private static final String TAG = "FutoshikiActivity";
    /**
     * Sign types. TYPE_MORE means the left or upper number of a pair is larger than its neighbour,
     * and TYPE_LESS means it is smaller; init derives each type from the generated solution.
     */
    private static final int TYPE_MORE = 0;
    private static final int TYPE_LESS = 1;
    /**
     * Solution grid indexed [row][column] and filled by genNumbers. Each entry's num is the answer
     * for that hole, and its history lists the values already tried at that position during
     * generation.
     */
    private NumberHistory[][] numberHistories;
    /**
     * Grid side length, 4 or 5. It is read by GameView.init, genNumbers and genPrintPage, so it
     * must be updated before any of them runs for a new size.
     */
    int count = 4;
    /**
     * Checked item in the difficulty dialog; count always equals countIndex + 4.
     */
    int countIndex = 0;
    /**
     * Taken from the "name" intent extra and used for both the toolbar and the printed page
     * heading, with "Futoshiki" as the fallback in both places.
     */
    String title;
    GameView gameView;

    /**
     * Wires the four buttons, creates the GameView in code, constrains it below the restart button
     * and above guideline42, and defers the first puzzle until the view has been measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futoshiki);
        title = getIntent().getStringExtra("name");
        if (title != null)
            setToolbarTitle(title);
        else
            setToolbarTitle("Futoshiki");
        findViewById(R.id.btn_difficult).setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.difficulty_dialog_title)
                    .setSingleChoiceItems(new String[]{"4x4", "5x5"}, countIndex, (dialog1, which) -> {
                        // count changes before init because init and genNumbers read the field;
                        // choosing item 1 gives count 5 and a 5x5 board.
                        count = which + 4;
                        countIndex= which;
                        // nextInt(5) + 5 yields 5 to 9 visible signs, whatever the grid size.
                        int showOperatorCount = new Random().nextInt(5) + 5;
                        gameView.init(showOperatorCount);
                        dialog1.dismiss();
                    }).create().show();
        });
        findViewById(R.id.btn_restart).setOnClickListener(v -> {
            // Builds a new puzzle at the current size, with a fresh solution and a fresh choice of
            // visible signs.
            int showOperatorCount = new Random().nextInt(5) + 5;
            gameView.init(showOperatorCount);
        });
        findViewById(R.id.btn_print).setOnClickListener(v -> {
            // The page uses the current board bitmap and holes, so it reflects the puzzle
            // currently on screen.
            genPrintPage(count);
        });
        findViewById(R.id.btn_intro).setOnClickListener(v -> {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.game_futoshiki);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // GameView is an inner class that reads the activity's count and numberHistories, so it is
        // created here rather than inflated from the layout.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);
        int padding16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // Padding is the same on every side, so the code can treat left, right and top padding
        // interchangeably when it measures the square board.
        gameView.setPadding(padding16, padding16, padding16, padding16);
        ConstraintSet set = new ConstraintSet();
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_restart, ConstraintSet.BOTTOM, padding16);
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding16);
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding16);
        // dpToPx(0) is 0, so the view's bottom edge sits directly on the guideline.
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline42, ConstraintSet.TOP, dpToPx(0));
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Width to height is 4:5, so the view is taller than wide; the extra height below the
        // square board holds the card piles.
        set.setDimensionRatio(gameView.getId(), "4:5");
        set.applyTo(constraintLayout);
        // Posting defers init until after layout. init sizes everything from getWidth(), which is
        // 0 before measurement, and creating a 0-wide bitmap would throw.
        gameView.post(() -> {
            int showOperatorCount = new Random().nextInt(5) + 5;
            gameView.init(showOperatorCount);
        });
    }

    /**
     * Closes the screen and plays the right-slide transition, mirroring the left slide used when
     * opening child screens.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 16 dp gives 44 px, and 0 dp always gives 0.
     */
    public int dpToPx(int dp) {
        // Converts dp using the logical density.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Fills numberHistories with a Latin square of side count, row by row and left to right. Each
     * cell gets a random value absent from the cells above it in its column and to its left in its
     * row. When no value fits, it steps back one cell in the same row and redraws that cell,
     * excluding every value tried there before; cells after it are regenerated as the loop moves
     * forward again.
     */
    private void genNumbers(int count) {
        numberHistories = new NumberHistory[count][count];
        long startTime = System.currentTimeMillis();
        for (int y = 0; y < count; y++) {
            for (int i = 0; i < count; i++) {
                // A fresh NumberHistory clears the tried values for this position. The retry loop
                // below does not recreate the cell it steps back to, so only that cell keeps its
                // history.
                numberHistories[y][i] = new NumberHistory();
                int rand = getRandomNumber(i, y, count);
                // no candidate left: step back and retry the previous cell
                while (rand == 0) {
                    // Decrementing i reuses the outer loop index, so once a retry succeeds the for
                    // loop's i++ moves forward and rebuilds the following cells. Example with row
                    // 0 = 1 2 3 4 and row 1 begun 2 3 1: column 3 loses 4 from above and 2, 3, 1
                    // from the left and has nothing left. Stepping back, column 2 excludes 3
                    // above, 2 and 3 left and its tried 1, leaving 4. Column 3 then gets 1, giving
                    // 2 3 4 1.
                    i--;
                    rand = getRandomNumber(i, y, count);
                }
                // Adding the value to history means a later step back to this cell will not pick
                // it again.
                numberHistories[y][i].setNum(rand);
                numberHistories[y][i].historyNum.add(rand);
            }
        }
        // Generation time in milliseconds, printed to standard output.
        long time = System.currentTimeMillis() - startTime;
        System.out.println(time);
    }

    /**
     * Debug helper that prints each row's values separated by spaces, followed by an empty line.
     */
    private void printArrays(int[][] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int[] temp = array[i];
            for (int j = 0; j < temp.length; j++) {
                System.out.print(temp[j] + " ");
            }
            System.out.println();
        }
        System.out.println();
    }

    private void print(int[] num) {
        System.out.println(Arrays.toString(num));
    }

    /**
     * Returns a random value from 1..count that is not used above (column x), not used to the left
     * (row y) and not yet tried at this cell. It returns 0 when none remains; genNumbers treats 0
     * as the signal to step back, which works because valid values start at 1. Example: count 4,
     * above {3}, left {1,4} and no history leave only {2}, so 2 is returned.
     */
    private int getRandomNumber(int x, int y, int count) {
        int[] topNums = getTopNums(x, y);
        int[] leftNums = getLeftNums(x, y);
        List<Integer> lists = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            lists.add(i);
        }
        for (int num : topNums) {
            // remove(Integer.valueOf(num)) removes by value; passing the int directly would call
            // remove(int) and remove by index instead.
            if (lists.contains(num))
                lists.remove(Integer.valueOf(num));
        }
        for (int num : leftNums) {
            if (lists.contains(num))
                lists.remove(Integer.valueOf(num));
        }
        // The cell's own history removes values already tried at this position, which is what lets
        // a step back in genNumbers try something different.
        NumberHistory history = numberHistories[y][x];
        if (history != null) {
            for (int i : history.getHistoryNum()) {
                if (lists.contains(i))
                    lists.remove(Integer.valueOf(i));
            }
        }
        if (lists.size() == 0) return 0;
        // A uniform pick among the remaining candidates, using a new Random on each call.
        return lists.get(new Random().nextInt(lists.size()));
    }

    /**
     * Collects the values already placed in row y at columns 0..x-1; for x = 0 it returns an empty
     * array.
     */
    private int[] getLeftNums(int x, int y) {
        int[] leftNums = new int[x];
        if (x > 0) {
            for (int i = 0; i < x; i++) {
                leftNums[i] = numberHistories[y][i].num;
            }
        }
        return leftNums;
    }

    /**
     * Collects the values already placed in column x at rows 0..y-1; for y = 0 it returns an empty
     * array.
     */
    private int[] getTopNums(int x, int y) {
        int[] topNums = new int[y];
        if (y > 0) {
            for (int i = 0; i < y; i++) {
                topNums[i] = numberHistories[i][x].num;
            }
        }
        return topNums;
    }

    /**
     * 生成打印页
     */
    private void genPrintPage(int count) {
        // Composes a 1140 x 1620 px page from top to bottom: title, wrapped rules text, the
        // current puzzle board, a grid of number discs to cut out, and a small answer grid behind
        // a dashed cut line. It then saves the page as a PNG and opens PrintTemplateActivity with
        // the image's Uri.
        Paint dashStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        dashStrokePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Paint blankPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.dark_gray),
                getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        // RGB_565 has no alpha channel, so the page is filled white before anything is drawn on
        // it.
        Bitmap mBitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint mTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60);
        // x = 570 is half the page width, so the centre-aligned title is horizontally centred.
        canvas.drawText(title != null ? title : "Futoshiki", 570, 120, mTextPaint);
        mTextPaint.setTextSize(60 * 0.4f);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        String str = getString(R.string.futoshiki_intro);
        StaticLayout staticLayout;
        // StaticLayout.Builder is used on API 23 and later, and the older constructor before that;
        // both wrap the rules text at 900 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(str, 0,
                            str.length(),
                            mTextPaint,
                            900)
                    .build();
        } else {
            staticLayout = new StaticLayout(str,
                    mTextPaint,
                    900,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0,
                    false);
        }
        canvas.save();
        // A 120 px left margin plus 900 px of text plus 120 px equals the 1140 px page, giving
        // equal side margins.
        canvas.translate(120, 180);
        staticLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        // 60 * 4.5 = 270; 270 + 600 + 270 = 1140, so the board is centred horizontally.
        canvas.translate(60 * 4.5f, 360);
        // gameView.bitmap is the layer drawBoard produced: holes, the single revealed number and
        // the shown signs. The cards are not part of it, because onDraw paints them separately.
        Drawable boardDrawable = new BitmapDrawable(getResources(), gameView.bitmap);
        boardDrawable.setBounds(new Rect(0, 0, 600, 600));
        boardDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        // The disc grid starts at (480, 1050), inside the right-hand part of the area split by the
        // cut lines drawn below.
        canvas.translate(480, 60 * 17.5f);
        mTextPaint.setTextSize(60 * 0.6f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Baseline centring: with font metrics top -30 and bottom 8, fontSum is -22, so a 0..60
        // slot gets baseline (60 + 22) / 2 = 41 and the glyphs sit vertically centred.
        float fontSum = mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top;
        // Slots are 60 px with a 30 px gap, giving a 90 px pitch; a 4x4 grid spans 330 px, from x
        // 480 to 810.
        int cellWidth = (int) (60 * 0.5f);
        for (int row = 0; row < count; row++) {
            for (int column = 0; column < count; column++) {
                // Example, column 2: left = 120 + 60 = 180 and right = 180 + 60 = 240.
                Rect rect = new Rect(column * 60 + column * cellWidth, row * 60 + row * cellWidth, (column + 1) * 60 + column * cellWidth, (row + 1) * 60 + row * cellWidth);
                // A radius of 36 makes each disc 72 px wide, wider than its 60 px slot, but the 30
                // px gap still leaves 18 px between neighbouring discs.
                canvas.drawCircle(rect.centerX(), rect.centerY(), 60 * 0.6f, blankPaint);
                float baseline = (rect.top + rect.bottom - fontSum) / 2;
                // Every row reads 1..count, so the sheet holds count copies of each number,
                // matching the on-screen card piles.
                canvas.drawText(String.valueOf(column + 1), rect.centerX(), baseline, mTextPaint);
            }
        }
        canvas.restore();
        // The horizontal cut line at y 1020 and the vertical one at x 420 separate the answer grid
        // on the left from the discs on the right.
        canvas.drawLine(0, 1020, 1140, 1020, dashStrokePaint);
        canvas.drawLine(420, 1020, 420, 1500, dashStrokePaint);
        Drawable scissors = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // A 48 px icon centred on (1080, 1020), where the horizontal cut line runs; the rotation
        // below turns it about that same point.
        scissors.setBounds(1056, 996, 1104, 1044);
        canvas.save();
        canvas.rotate(270, 1080, 1020);
        scissors.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(120, 1140);
        // The answer grid from drawBoardWithAnswer is scaled to 240 px at x 120, so it ends at
        // 360, left of the vertical cut line at 420.
        Drawable playboard = new BitmapDrawable(getResources(), gameView.drawBoardWithAnswer());
        playboard.setBounds(new Rect(0, 0, 240, 240));
        playboard.draw(canvas);
        canvas.restore();
        Drawable appLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        appLogo.setBounds(180, 1500, 300, 1620);
        appLogo.draw(canvas);
        canvas.drawLine(0, 1500, 1140, 1500, dashStrokePaint);
        mTextPaint.setTextSize(60 * 0.4f);
        // The text paint is still centre-aligned from the disc grid step, so this line is centred
        // at x 900.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 900, 1530, mTextPaint);
        ShareUtils shareUtils = new ShareUtils();
        Uri imgUri = shareUtils.saveImage(this, mBitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        // The Uri returned by ShareUtils.saveImage is handed over as the "imageUri" extra.
        intent.putExtra("imageUri", imgUri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * Per-cell generation record. num is the value currently placed, and historyNum holds every
     * value placed at this position since its NumberHistory was created, including num.
     */
    class NumberHistory {
        int num;
        List<Integer> historyNum = new ArrayList<>();

        public NumberHistory() {
        }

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
     * Base for board slots: a number, its bounds in content coordinates and a text paint; Hole
     * extends it.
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
     * A sign between two adjacent holes. show decides both whether drawBoard paints it and whether
     * win checks it.
     */
    class OperatorCell {
        private int type;
        private Rect rect;
        private boolean show = false;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * A draggable numbered disc. Its rect is in content coordinates (view padding excluded), and
     * hole is set only while the disc is seated in a hole.
     */
    class Card {
        private int num;
        private Rect rect;
        private Hole hole;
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
         * Places the card so the finger keeps its original grab point, then clamps it inside
         * 0..viewW by 0..viewH. paddingX and paddingY are the grab offset plus view padding, which
         * turns raw event coordinates into content coordinates. Corners are tested first so both
         * axes clamp together; otherwise each edge test repositions using the latest rect.
         * Example: viewW 990 with a 180 px card whose left would land at 900 gives right 1080 >
         * 990, so left becomes 810.
         */
        public void move(MotionEvent event, int paddingX, int paddingY, int viewW, int viewH) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // offsetTo moves this Rect object in place rather than replacing it.
            getRect().offsetTo(x - paddingX, y - paddingY);
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > viewW && getRect().top < 0) {
                getRect().offsetTo(viewW - getRect().width(), 0);
            } else if (getRect().bottom > viewH && getRect().left < 0) {
                getRect().offsetTo(0, viewH - getRect().height());
            } else if (getRect().right > viewW && getRect().bottom > viewH) {
                getRect().offsetTo(viewW - getRect().width(), viewH - getRect().height());
            } else {
                if (getRect().left < 0)
                    getRect().offsetTo(0, y - paddingY);
                if (getRect().top < 0)
                    getRect().offsetTo(x - paddingX, 0);
                if (getRect().right > viewW)
                    getRect().offsetTo(viewW - getRect().width(), y - paddingY);
                if (getRect().bottom > viewH)
                    getRect().offsetTo(x - paddingX, viewH - getRect().height());
            }
        }

        /**
         * Seats the card in the first empty hole, in array order, whose region contains the card's
         * centre; occupied holes are skipped. If none matches, the card stays where it was dropped
         * and has no hole.
         */
        public void touchHole(Hole[] holes) {
            for (Hole hole : holes) {
                if (hole.getCard() != null) continue;
                if (hole.getRegion().contains(rect.centerX(), rect.centerY())) {
                    // The animator is started before rect is replaced, so its start value is the
                    // drop position.
                    startAnimator(this, hole);
                    // A copy of the hole's Rect is used because move() shifts the card's rect in
                    // place; sharing the hole's Rect would drag the hole's bounds along with the
                    // card.
                    rect = new Rect(hole.getRect());
                    hole.setCard(this);
                    setHole(hole);
                    break;
                }
            }
        }

        /**
         * Animates the card's rect from its drop position to the hole over 200 ms, with the view
         * disabled so onTouchEvent ignores input meanwhile. Whether the animation ends or is
         * cancelled, the listener re-links card and hole, re-enables the view, runs the win check
         * and redraws.
         */
        private void startAnimator(Card card, Hole hole) {
            gameView.setEnabled(false);
            AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    // The view is re-enabled before win runs, so a win's setEnabled(false) is the
                    // state that remains.
                    gameView.win();
                    gameView.drawBoard();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.drawBoard();
                }
            });
            // The animator writes the "rect" property through Card.setRect each frame.
            // RectEvaluator without a reuse Rect returns a new Rect per frame, so the hole's own
            // Rect is never altered.
            ObjectAnimator animator = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(),
                    card.getRect(), hole.getRect());
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame repaints the board layer and invalidates, so the disc is redrawn
                    // along its path.
                    gameView.drawBoard();
                }
            });
            set.play(animator);
            set.start();
        }
    }

    /**
     * A board slot. num is the solution value, id is row * count + column, card is the disc
     * occupying it, and region is built from path for the drop hit test.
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
     * Draws the puzzle and handles dragging. Holes and sign cells live in a square of content
     * coordinates whose side equals the content width, and cards start below that square.
     * drawBoard renders the static parts into bitmap and invalidates; onDraw copies the bitmap and
     * paints the cards on top.
     */
    class GameView extends View {
        private Hole[] holes;
        private Canvas canvas;
        private Bitmap bitmap;
        private Paint holeLinePaint, holeBGPaint, cardLinePaint, cardBGPaint, numPaint, winPaint;
        private Card[] cards;
        private Card selectedCard;
        /**
         * The one hole whose solution number is displayed as a hint.
         */
        private int showNumberHoleIndex;
        private OperatorCell[][] verticalOperatorCells;    //垂直操作符
        private OperatorCell[][] horizontalOperatorCells;  //水平操作符
        private Drawable moreDrawable, lessDrawable;
        /**
         * Where inside the selected card the finger went down, so dragging does not make the card
         * jump.
         */
        private int cardOffsetX, cardOffsetY;
        /**
         * initCompleted keeps onDraw idle until the first init has built everything; showWin turns
         * on the "Good!" overlay.
         */
        private boolean initCompleted = false, showWin;

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Builds a new puzzle for the current count with showOperatorCount visible signs. It must
         * run after layout because every size comes from getWidth(). It regenerates the solution,
         * lays out holes, sign cells and cards, picks the revealed hole, resets the win state and
         * redraws.
         */
        public void init(int showOperatorCount) {
            initCompleted = false;
            showWin = false;
            // Each row spans count boxes of 2 units and count - 1 gaps of 1 unit, so total = 3 *
            // count - 1, which is 11 for 4x4. With a 990 px content width, width is 90 px and
            // boxWidth is 180 px.
            int total = count * 3 - 1;
            float width = (getWidth() - getPaddingLeft() - getPaddingLeft()) * 1.0f / total;
            float boxWidth = 2 * width;
            horizontalOperatorCells = new OperatorCell[count][count - 1];
            verticalOperatorCells = new OperatorCell[count - 1][count];
            // The board bitmap is a square as wide as the content area.
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            holeLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FutoshikiActivity.this, R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            holeBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FutoshikiActivity.this, R.color.white));
            cardLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FutoshikiActivity.this, R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardBGPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(FutoshikiActivity.this, R.color.yellow));
            numPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(FutoshikiActivity.this, R.color.black), Paint.Align.CENTER, boxWidth / 2);
            lessDrawable = ContextCompat.getDrawable(FutoshikiActivity.this, R.drawable.ic_less);
            moreDrawable = ContextCompat.getDrawable(FutoshikiActivity.this, R.drawable.ic_op_more);
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(FutoshikiActivity.this, R.color.dark_orange), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(FutoshikiActivity.this, R.color.dark_gray));
            // The solution must exist before the hole loop reads numberHistories.
            genNumbers(count);
            holes = new Hole[count * count];
            cards = new Card[count * count];
            for (int row = 0; row < count; row++) {
                for (int column = 0; column < count; column++) {
                    int num = numberHistories[row][column].num;
                    holes[row * count + column] = new Hole();
                    holes[row * count + column].setCard(null);
                    holes[row * count + column].setId(row * count + column);
                    holes[row * count + column].setNum(num);
                    // Example with width 90 and boxWidth 180, column 1: left 90 + 180 = 270 and
                    // right 360 + 90 = 450, a 180 px box after a 90 px gap.
                    Rect rect = new Rect((int) (column * width + column * boxWidth), (int) (row * width + row * boxWidth), (int) ((column + 1) * boxWidth + column * width), (int) ((row + 1) * boxWidth + row * width));
                    holes[row * count + column].setRect(rect);
                    Path path = new Path();
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CCW);
                    holes[row * count + column].setPath(path);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    // The region is the rectangle path clipped to its own bounds; touchHole tests
                    // card centres against it.
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    holes[row * count + column].setRegion(region);
                }
            }
            List<OperatorCell> spareOperatorCells = new ArrayList<>();
            for (int row = 0; row < count; row++) {
                for (int column = 0; column < count - 1; column++) {
                    horizontalOperatorCells[row][column] = new OperatorCell();
                    // The cell fills the 90 px gap between columns (x 180 to 270 for column 0 in
                    // the example) and is inset a quarter box from the top and bottom of the row.
                    horizontalOperatorCells[row][column].setRect(new Rect(
                            (int) ((column + 1) * boxWidth + column * width),
                            (int) (row * boxWidth + row * width + boxWidth / 4),
                            (int) ((column + 1) * width + (column + 1) * boxWidth),
                            (int) ((row + 1) * boxWidth + row * width - boxWidth / 4)
                    ));
                    // Neighbours in a row of a Latin square always differ, so reaching the else
                    // branch means left < right.
                    if (numberHistories[row][column].num > numberHistories[row][column + 1].num) {
                        horizontalOperatorCells[row][column].setType(TYPE_MORE);
                    } else {
                        horizontalOperatorCells[row][column].setType(TYPE_LESS);
                    }
                    spareOperatorCells.add(horizontalOperatorCells[row][column]);
                }
            }
            for (int row = 0; row < count - 1; row++) {
                for (int column = 0; column < count; column++) {
                    verticalOperatorCells[row][column] = new OperatorCell();
                    verticalOperatorCells[row][column].setRect(new Rect(
                            (int) (column * boxWidth + column * width + boxWidth / 4),
                            (int) ((row + 1) * boxWidth + row * width),
                            (int) ((column + 1) * boxWidth + column * width - boxWidth / 4),
                            (int) ((row + 1) * width + (row + 1) * boxWidth)
                    ));
                    if (numberHistories[row][column].num > numberHistories[row + 1][column].num) {
                        verticalOperatorCells[row][column].setType(TYPE_MORE);
                    } else {
                        verticalOperatorCells[row][column].setType(TYPE_LESS);
                    }
                    spareOperatorCells.add(verticalOperatorCells[row][column]);
                }
            }
            // spareOperatorCells lists the horizontal cells first, then the vertical ones: 24 in
            // total for 4x4 and 40 for 5x5. The indices returned by MathUtils.randomNumber mark
            // which of them are drawn and checked.
            int[] showIndexs = MathUtils.randomNumber(0, spareOperatorCells.size() - 1, showOperatorCount);
            for (int showIndex : showIndexs) {
                spareOperatorCells.get(showIndex).setShow(true);
            }
            // Any of the count * count holes can be the revealed hint.
            showNumberHoleIndex = new Random().nextInt(count * count);
            // With a 990 px content width and count 4, each pile gets 247 px.
            int cardWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
            int padding = 10;
            for (int row = 0; row < count; row++) {
                for (int column = 0; column < count; column++) {
                    cards[row * count + column] = new Card();
                    cards[row * count + column].setHole(null);
                    // num = row + 1, so there are count cards for each number 1..count, one pile
                    // per number.
                    cards[row * count + column].setNum(row + 1);
                    // row sets the pile's x, and column fans the copies 10 px right and 10 px up.
                    // y starts at getWidth(), below the square board. Example with a 1078 px wide
                    // view and cardWidth 247: row 1, column 2 sits at left 267, top 1058.
                    Rect rect = new Rect(row * cardWidth + padding * column, getWidth() - padding * column, (int) ((row * cardWidth + padding * column) + boxWidth), (int) ((getWidth() - padding * column) + boxWidth));
                    cards[row * count + column].setRect(rect);
                    TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(FutoshikiActivity.this, R.color.black), Paint.Align.CENTER, boxWidth / 2);
                    cards[row * count + column].setTextPaint(textPaint);
                }
            }
            // Re-enables touch, which a previous win had turned off.
            setEnabled(true);
            // Set only after holes, cards and sign cells all exist, so onDraw never sees a
            // half-built puzzle.
            initCompleted = true;
            drawBoard();
        }

        /**
         * Repaints the static layer into bitmap (holes, the revealed number, then the shown signs)
         * and invalidates so onDraw copies it. It is called after every state change.
         */
        private void drawBoard() {
            // Same centring formula as the print page: baseline = (top + bottom - fontSum) / 2.
            float fontSum = numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top;
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < holes.length; i++) {
                canvas.drawPath(holes[i].getPath(), holeBGPaint);
                // The fill is drawn before the stroke so the outline stays visible on top.
                canvas.drawPath(holes[i].getPath(), holeLinePaint);
                if (i == showNumberHoleIndex) {
                    float baseline = (holes[i].getRect().top + holes[i].getRect().bottom - fontSum) / 2;
                    canvas.drawText(String.valueOf(holes[i].getNum()), holes[i].getRect().centerX(), baseline, numPaint);
                }
            }
            for (int row = 0; row < count; row++) {
                for (int column = 0; column < count - 1; column++) {
                    if (horizontalOperatorCells[row][column].isShow()) {
                        if (horizontalOperatorCells[row][column].getType() == TYPE_MORE) {
                            moreDrawable.setBounds(horizontalOperatorCells[row][column].getRect());
                            moreDrawable.draw(canvas);
                        } else {
                            lessDrawable.setBounds(horizontalOperatorCells[row][column].getRect());
                            lessDrawable.draw(canvas);
                        }
                    }
                }
            }
            for (int row = 0; row < count - 1; row++) {
                for (int column = 0; column < count; column++) {
                    if (verticalOperatorCells[row][column].isShow()) {
                        if (verticalOperatorCells[row][column].getType() == TYPE_MORE) {
                            moreDrawable.setBounds(verticalOperatorCells[row][column].getRect());
                            canvas.save();
                            // Vertical signs reuse the horizontal drawables, rotated 90 degrees
                            // about the cell centre.
                            canvas.rotate(90, verticalOperatorCells[row][column].getRect().centerX(), verticalOperatorCells[row][column].getRect().centerY());
                            moreDrawable.draw(canvas);
                            canvas.restore();
                        } else {
                            lessDrawable.setBounds(verticalOperatorCells[row][column].getRect());
                            canvas.save();
                            canvas.rotate(90, verticalOperatorCells[row][column].getRect().centerX(), verticalOperatorCells[row][column].getRect().centerY());
                            lessDrawable.draw(canvas);
                            canvas.restore();
                        }
                    }
                }
            }
            invalidate();
        }

        /**
         * Draws a separate bitmap showing every hole's solution number, with no signs or cards. It
         * uses its own local canvas, so the game's bitmap is left unchanged.
         */
        private Bitmap drawBoardWithAnswer() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            float fontSum = numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top;
            canvas.drawColor(Color.WHITE);
            for (Hole hole : holes) {
                canvas.drawPath(hole.getPath(), holeBGPaint);
                canvas.drawPath(hole.getPath(), holeLinePaint);
                float baseline = (hole.getRect().top + hole.getRect().bottom - fontSum) / 2;
                canvas.drawText(String.valueOf(hole.getNum()), hole.getRect().centerX(), baseline, numPaint);
            }
            return bitmap;
        }

        /**
         * Translates by padding because the bitmap and card rects are in content coordinates.
         * Cards are painted in array order, so the last one appears on top. "Good!" is drawn after
         * restore, so it is centred on the whole view.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (!initCompleted) return;
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, 0, 0, null);
            float fontSum = numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top;
            for (Card card : cards) {
                // A radius of width / 2.2 keeps the disc slightly inside its box; a 180 px card
                // gets a radius of about 81.8.
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardBGPaint);
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardLinePaint);
                float baseline = (card.getRect().top + card.getRect().bottom - fontSum) / 2;
                canvas.drawText(String.valueOf(card.getNum()), card.getRect().centerX(), baseline, card.getTextPaint());
            }
            canvas.restore();
            if (showWin) {
                float fontSum1 = winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                float baseline1 = (getHeight() - fontSum1) / 2;
                canvas.drawText("Good!", getWidth() / 2, baseline1, winPaint);
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Moves array[index] to the last slot by adjacent swaps and keeps the others in order;
         * [A,B,C,D] with index 1 becomes [A,C,D,B]. The last card is painted on top and hit-tested
         * first.
         */
        private void toFront(Card[] array, int index) {   // 移到最上层
            //将cards[i..N-1]逐个向前移动一个位置
            for (int j = index; j < array.length - 1; j++) {
                Card t = array[j];
                array[j] = array[j + 1];
                array[j + 1] = t;
            }
        }

        /**
         * Consumes every event. While the view is disabled (during a snap animation or after a
         * win), it does nothing else.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converts to content coordinates so the result compares directly with card
                    // rects.
                    int x = (int) event.getX() - getPaddingLeft();
                    int y = (int) event.getY() - getPaddingTop();
                    Log.d(TAG, "ACTION_DOWN : " + x + "  " + y);
                    Log.d(TAG, "cards[0]:" + cards[0].getRect().toString());
                    // Scanning from the end finds the topmost card under the finger first.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            selectedCard = cards[i];
                            cardOffsetX = x - selectedCard.getRect().left;
                            cardOffsetY = y - selectedCard.getRect().top;
                            toFront(cards, i);
                            //选中后，设置该卡牌当前位置下的洞内的卡牌无效
                            if (selectedCard.getHole() != null) {
                                selectedCard.getHole().setCard(null);
                                selectedCard.setHole(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.num);
                            break;
                        }
                    }
                    // Redraws even when no card was hit.
                    drawBoard();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // move subtracts these offsets from raw event coordinates, so the padding
                        // is added back onto the grab offset.
                        selectedCard.move(event,
                                cardOffsetX + getPaddingLeft(),
                                cardOffsetY + getPaddingRight(),
                                getWidth() - getPaddingLeft() - getPaddingRight(),
                                getHeight() - getPaddingTop() - getPaddingBottom());
                        drawBoard();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (selectedCard != null) {
                        // Snapping, and through the animation listener the win check, happen only
                        // on release.
                        selectedCard.touchHole(holes);
                        selectedCard = null;
                        drawBoard();
                    }
                    // Reports the gesture as a click for accessibility services.
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Declares a win only when every hole holds a card, each row and each column holds
         * distinct numbers, and every shown sign holds. It checks the placed cards, not the
         * generated solution, so any arrangement meeting these rules counts.
         */
        public void win() {
            for (Hole hole : holes) {
                if (hole.getCard() == null) {
                    return;
                }
            }
            for (int row = 0; row < count; row++) {
                int[] tempX = new int[count];
                for (int column = 0; column < count; column++) {
                    tempX[column] = holes[row * count + column].card.num;
                }
                if (!MathUtils.allDistinct(tempX)) {
                    Log.d(TAG, "一行数字相同");
                    return;
                }
            }
            for (int column = 0; column < count; column++) {
                int[] tempY = new int[count];
                for (int row = 0; row < count; row++) {
                    tempY[row] = holes[row * count + column].card.num;
                }
                if (!MathUtils.allDistinct(tempY)) {
                    Log.d(TAG, "一列数字相同");
                    return;
                }
            }
            for (int row = 0; row < verticalOperatorCells.length; row++) {
                for (int column = 0; column < verticalOperatorCells[row].length; column++) {
                    if (verticalOperatorCells[row][column].isShow()) {
                        int type = verticalOperatorCells[row][column].type;
                        int upper = holes[row * count + column].card.num;
                        int lower = holes[(row + 1) * count + column].card.num;
                        // Columns are already known to be distinct here, so upper == lower cannot
                        // happen. Example: TYPE_MORE with 3 above 1 passes, and with 1 above 3
                        // returns.
                        if (type == TYPE_MORE && upper < lower || type == TYPE_LESS && upper > lower) {
                            Log.d(TAG, "上下对比 不等号");
                            return;
                        }
                    }
                }
            }
            for (int row = 0; row < horizontalOperatorCells.length; row++) {
                for (int column = 0; column < horizontalOperatorCells[row].length; column++) {
                    if (horizontalOperatorCells[row][column].isShow()) {
                        int type = horizontalOperatorCells[row][column].type;
                        int left = holes[row * count + column].card.num;
                        int right = holes[row * count + column + 1].card.num;
                        if (type == TYPE_MORE && left < right || type == TYPE_LESS && left > right) {
                            Log.d(TAG, "左右对比 不等号");
                            return;
                        }
                    }
                }
            }
            // Only the overlay changes, so invalidate alone is enough; disabling the view stops
            // further dragging until the next init.
            showWin = true;
            setEnabled(false);
            invalidate();
        }
    }
}

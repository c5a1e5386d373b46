/*
 * Runs a number-square puzzle: nine distinct numbers are hidden in a 3x3 grid, and the player
 * drags numbered discs into the holes until every row, column and diagonal matches the target sums
 * shown around the border. The activity builds a custom GameView in code, sizes it with
 * ConstraintSet and calls GameView.init once layout has given it a width. GameView draws the
 * static board into an offscreen bitmap (drawBoard) and draws the discs on top in onDraw. Touches
 * move the selected Card, and on release Card.touchHole snaps it into a free Hole with a short
 * animation. calc recomputes the current sums after each change, and win checks them after each
 * snap. genPrintPage renders a printable worksheet from the same state.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity hosting the puzzle view; it also handles the restart-with-difficulty menu, the
 * printable page and the back transition.
 */
public class NumberSquarePuzzleActivity extends AdActivity {
    private static final String TAG = NumberSquarePuzzleActivity.class.getSimpleName();
    private GameView gameView;

    /**
     * Parallel to maxes: the dialog's choice index picks both the label and the largest number
     * that can appear in the puzzle.
     */
    String[] options = {"1 to 9", "1 to 12", "1 to 20", "1 to 34", "1 to 64"};
    int[] maxes = {9, 12, 20, 34, 64};
    /**
     * Index into options/maxes, used as the preselected item when the difficulty dialog reopens.
     */
    int difficult = 0;
    /**
     * Shown in the toolbar and printed as the worksheet heading.
     */
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_number_square_puzzle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Builds a worksheet image from the current board and opens the print template screen.
            case R.id.action_print:
                genPrintPage();
                return true;
            case R.id.action_restart:
                // Picking a difficulty starts a new puzzle straight away; dismissing the dialog
                // without a choice keeps the current game.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.difficulty_dialog_title)
                        .setSingleChoiceItems(options, difficult, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                difficult = which;
                                // maxNum must be set before init, because init calls
                                // generateNumbers, which draws the puzzle's numbers from
                                // 1..maxNum.
                                gameView.maxNum = maxes[difficult];
                                dialog.dismiss();
                                gameView.init();
                            }
                        })
                        .create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_square_puzzle);

        title = getIntent().getStringExtra("name");
        // Falls back to a fixed heading when the launching intent carries no "name" extra.
        if (title == null) {
            title = "Square Puzzle";
        }
        setToolbarTitle(title);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        // Inserted at child index 1 so the view takes a fixed place in the layout's drawing order,
        // and it is constrained to existing views by id below.
        constraintLayout.addView(gameView, 1);
        int horizontalPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int verticalPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.cardView_tip, ConstraintSet.BOTTOM, dpToPx(0));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, horizontalPadding);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, horizontalPadding);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline46, ConstraintSet.TOP, dpToPx(0));
        // A size of 0 means "match constraints", so the view fills the space between the tip card
        // and the guideline, limited by the 5:6 ratio. The extra height below the square board is
        // where the undealt discs sit.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "5:6");
        constraintSet.applyTo(constraintLayout);
        // Deferred until after layout, because init sizes every cell from getWidth(), which is
        // still 0 inside onCreate.
        gameView.post(() -> gameView.init());
    }

    /**
     * Scales by the screen's logical density, as the usual dp value does; an input of 0 always
     * gives 0.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Custom view holding all game state: a 5x5 grid of Cells whose border shows target and
     * current sums, nine Holes over the inner 3x3, and nine draggable Cards.
     */
    class GameView extends View {
        /**
         * onDraw draws nothing until this is set, because the bitmap and the arrays exist only
         * after init.
         */
        boolean initCompleted = false;
        /**
         * Side length of the playable inner grid; the hole, card and list indexing all assume it
         * is 3.
         */
        private int count = 3;
        private int maxNum = 9;
        /**
         * Full grid size including the one-cell border of sums, so widthCount = count + 2.
         */
        private int widthCount = 5;
        private int heightCount = 5;
        private Paint holeBGPaint;
        private Paint holeLinePaint;
        private Paint cardBGPaint;
        private Paint cardLinePaint;
        private Paint numPaint;
        private int errorColor;
        private Hole[] holes;
        /**
         * Array order is the drawing order and the reverse of the hit-test order: the last card is
         * drawn on top and is picked first.
         */
        private Card[] cards;
        private Cell[][] cells;
        private float cellLength;
        /**
         * Offscreen image of holes and border sums, redrawn by drawBoard. Cards are never drawn
         * into it, only over it in onDraw.
         */
        private Bitmap bitmap;
        private Canvas canvas;
        private TextPaint winPaint;
        /**
         * Solution grid: inner cells hold the hidden numbers, border cells hold the sums of their
         * row, column or diagonal.
         */
        private int[][] nums;
        /**
         * The card being dragged, with the touch point's offset from its top-left corner so the
         * card does not jump under the finger.
         */
        private Card selectedCard;
        private int cardOffsetX;
        private int cardOffsetY;
        /**
         * Set by win; onDraw then overlays the success text.
         */
        private boolean showWin;
        private boolean showAnswer = false;
        /**
         * The nine puzzle numbers; init shuffles it to deal the cards, and genPrintPage prints it
         * in that dealt order.
         */
        private List<Integer> list;

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Rebuilds everything for a new game: paints, numbers, holes, cells and dealt cards, then
         * runs calc to draw the first frame. It must run after layout and can be called again to
         * restart.
         */
        private void init() {
            showWin = false;
            initCompleted = true;
            // Content width over five columns. Using paddingLeft twice gives the content width
            // only because onCreate gives both sides the same padding. For example, width 1080
            // with padding 42 gives 996 / 5 = 199.2 px per cell.
            cellLength = (getWidth() - getPaddingLeft() - getPaddingLeft()) * 1f / widthCount;

            // Square bitmap the size of the content width, covering only the 5x5 board and not the
            // card area below it.
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);

            holeLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            holeBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.white));

            cardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.yellow));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.black), Paint.Align.CENTER, cellLength / 2f);
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.dark_orange), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.dark_gray));

            errorColor = ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.red);
            // Must run before the holes and cells are built, since both copy values out of nums.
            generateNumbers();

            holes = new Hole[count * count];
            cards = new Card[count * count];

            cells = new Cell[heightCount][widthCount];
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    holes[i * count + j] = new Hole();
                    holes[i * count + j].setCard(null);
                    holes[i * count + j].setId(i * count + j);
                    holes[i * count + j].setNum(nums[i + 1][j + 1]);
                    // Shifted one cell right and down so hole (i, j) covers grid cell (i+1, j+1).
                    // With cellLength 199.2, hole (0,0) spans (199,199)-(398,398).
                    Rect rect = new Rect((int) (cellLength + j * cellLength), (int) (cellLength + i * cellLength),
                            (int) ((j + 1) * cellLength + cellLength), (int) ((i + 1) * cellLength + cellLength));
                    holes[i * count + j].setRect(rect);
                    Path path = new Path();
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CCW);
                    holes[i * count + j].setPath(path);
                    RectF rectF = new RectF();
                    // The Region is clipped to the path's own bounds so that Region.contains can
                    // hit-test a drop point against the hole's square.
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    holes[i * count + j].setRegion(region);
                }
            }
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setNum(nums[i][j]);
                    TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.black), Paint.Align.CENTER, cellLength / 3f);
                    cells[i][j].setTextPaint(textPaint);
                    TextPaint textWrongPaint = PaintUtils.createTextPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.red), Paint.Align.CENTER, cellLength / 3f);
                    cells[i][j].setTextWrongPaint(textWrongPaint);
                    // Each cell keeps its full square plus two quarters: rectLeft is the top-left
                    // quarter, where the current sum is drawn, and rectRight is the bottom-right
                    // quarter, where the target sum is drawn.
                    Rect rect = new Rect((int) (j * cellLength), (int) (i * cellLength),
                            (int) ((j + 1) * cellLength), (int) ((i + 1) * cellLength));
                    cells[i][j].setRect(rect);
                    cells[i][j].rectLeft = new Rect((int) (j * cellLength), (int) (i * cellLength), rect.centerX(), rect.centerY());
                    cells[i][j].rectRight = new Rect(rect.centerX(), rect.centerY(), (int) ((j + 1) * cellLength), (int) ((i + 1) * cellLength));
                }
            }

            // Width of each of the three discard piles; this line subtracts both paddings, unlike
            // cellLength.
            int unitWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;

            // Shuffles the dealing order so the pile layout does not reveal the solution order
            // produced by generateNumbers.
            Collections.shuffle(list);
            for (int i = 0; i < count; i++) {
                int deltaX = i * unitWidth;
                for (int j = 0; j < count; j++) {
                    cards[i * count + j] = new Card();
                    cards[i * count + j].setHole(null);
                    TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(NumberSquarePuzzleActivity.this, R.color.black), Paint.Align.CENTER, cellLength / 2f);
                    cards[i * count + j].setTextPaint(textPaint);
                    cards[i * count + j].setNum(list.get(i * 3 + j));
                    // The numbers are distinct, so exactly one card matches the centre answer.
                    // That card starts locked in holes[4], the centre hole, as the given clue.
                    if (cards[i * count + j].num == cells[2][2].num) {
                        cards[i * count + j]
                                .setRect(new Rect(
                                        holes[4].getRect().left,
                                        holes[4].getRect().top,
                                        holes[4].getRect().right,
                                        holes[4].getRect().bottom));
                        cards[i * count + j].setHole(holes[4]);
                        holes[4].setCard(cards[i * count + j]);
                    } else {
                        // The other cards go into three piles below the board, one pile per i.
                        // Each next card in a pile is shifted 10 px right and 10 px up, so the
                        // piles fan out while staying overlapped.
                        Rect rect = new Rect(
                                deltaX + j * 10, getWidth() - j * 10 - (int) (cellLength / 2),
                                (int) (deltaX + j * 10 + cellLength), (int) (getWidth() - j * 10 + cellLength - (int) (cellLength / 2)));
                        cards[i * count + j].setRect(rect);
                    }
                }
            }
            setEnabled(true);
            initCompleted = true;
            // Fills the current sums (only the centre card counts at this point) and draws the
            // board bitmap.
            calc();
        }

        // Fills the inner 3x3 with shuffled numbers; the border holds the row, column and diagonal sums.
        private void generateNumbers() {
            // With an inner grid of 1..9 row by row, the row sums become 6, 15, 24, the column
            // sums 12, 15, 18, and both diagonal sums 15 (1+5+9 and 3+5+7).
            nums = new int[heightCount][widthCount];
            List<Integer> list = new ArrayList<>();
            // Needs maxNum >= 9 so that nine distinct values can be taken; every entry in maxes
            // meets this.
            for (int i = 1; i <= maxNum; i++) {
                list.add(i);
            }
            Collections.shuffle(list);
            this.list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    // Only the first nine shuffled values are used, so larger maxNum values give a
                    // wider range of numbers, not more holes.
                    nums[i + 1][j + 1] = list.get(i * 3 + j);
                    this.list.add(nums[i + 1][j + 1]);
                }
            }

            for (int i = 1; i < heightCount - 1; i++) {
                int sum = 0;
                for (int j = 1; j < widthCount - 1; j++) {
                    sum += nums[i][j];
                }
                nums[i][0] = sum;
                // Each row sum is written to both ends of the row, so the target shows on both
                // sides of the board.
                nums[i][widthCount - 1] = sum;
            }
            for (int j = 1; j < widthCount - 1; j++) {
                int sum = 0;
                for (int i = 1; i < heightCount - 1; i++) {
                    sum += nums[i][j];
                }
                nums[0][j] = sum;
                nums[heightCount - 1][j] = sum;
            }
            int sum = 0;
            for (int i = 1; i < heightCount - 1; i++) {
                sum += nums[i][i];
            }
            nums[0][0] = sum;
            // The main diagonal sum goes in the top-left and bottom-right corners.
            nums[heightCount - 1][widthCount - 1] = sum;
            sum = 0;
            for (int i = 1; i < heightCount - 1; i++) {
                // heightCount - i - 1 walks the anti-diagonal, (1,3), (2,2), (3,1), and its sum
                // goes in the other two corners.
                sum += nums[i][heightCount - i - 1];
            }
            nums[0][widthCount - 1] = sum;
            nums[heightCount - 1][0] = sum;
        }

        /**
         * Redraws the offscreen bitmap from the current hole and cell state, then invalidates so
         * onDraw shows it with the cards on top.
         */
        private void drawBoard() {
            // Sum of the font's top and bottom metrics, used to centre text vertically: with top
            // -40 and bottom 10, fy is -30, and a rect from 200 to 400 gives baseline (600+30)/2 =
            // 315, centring the glyphs on 300.
            float fy = (numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top);
            canvas.drawColor(Color.WHITE);
            for (Hole hole : holes) {
                canvas.drawPath(hole.getPath(), holeBGPaint);
                canvas.drawPath(hole.getPath(), holeLinePaint);
                if (showAnswer) {
                    float y = (hole.getRect().top + hole.getRect().bottom - fy) / 2;
                    canvas.drawText(String.valueOf(hole.getNum()), hole.getRect().centerX(), y, numPaint);
                }
            }
            // The centre clue is drawn into the bitmap under where its card rests, so it stays
            // visible when that card is dragged away and in the printed board, which has no cards.
            float y = (holes[4].getRect().top + holes[4].getRect().bottom - fy) / 2;
            canvas.drawText(String.valueOf(cells[2][2].getNum()), cells[2][2].getRect().centerX(), y, numPaint);

            float f = (cells[0][0].getTextPaint().getFontMetrics().bottom
                    + cells[0][0].getTextPaint().getFontMetrics().top);

            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    // Only border cells are drawn here; the inner cells are covered by holes.
                    if (i == 0 || j == 0 || i == heightCount - 1 || j == widthCount - 1) {
                        if (cells[i][j].getNum() == 0) {
                            continue;
                        }

                        // Diagonal stroke from lower-left to upper-right, inset by a quarter cell,
                        // separating the current sum (upper-left) from the target (lower-right).
                        int lineLength = cells[i][j].rect.width() / 4;
                        canvas.drawLine(cells[i][j].rect.left + lineLength,
                                cells[i][j].rect.bottom - lineLength,
                                cells[i][j].rect.right - lineLength,
                                cells[i][j].rect.top + lineLength, cardLinePaint);

                        // Centres each number in its half-cell quarter using the same metric trick
                        // as fy.
                        float fy1 = (cellLength / 2 - f) / 2 + cells[i][j].rectLeft.top;
                        float fy2 = (cellLength / 2 - f) / 2 + cells[i][j].rectRight.top;
                        canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].rectRight.centerX(), fy2, cells[i][j].getTextPaint());
                        // A current sum that differs from its target is drawn in red, so the
                        // player sees which lines are still wrong.
                        if (cells[i][j].getNum() == cells[i][j].getCurrentNum()) {
                            Log.d(TAG, "same");
                            canvas.drawText(String.valueOf(cells[i][j].getCurrentNum()), cells[i][j].rectLeft.centerX(), fy1, cells[i][j].getTextPaint());
                        } else {
                            Log.d(TAG, "not same");
                            canvas.drawText(String.valueOf(cells[i][j].getCurrentNum()), cells[i][j].rectLeft.centerX(), fy1, cells[i][j].getTextWrongPaint());
                        }
                    }
                }
            }

            invalidate();
        }

        /**
         * Builds a separate answer-key image with the nine solution numbers in outlined squares at
         * their inner-grid positions. The border stays blank, and the live board bitmap is left
         * untouched.
         */
        private Bitmap drawBoardWithAnswer() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingLeft(), getWidth() - getPaddingLeft() - getPaddingLeft(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            float f = (cells[0][0].getTextPaint().getFontMetrics().bottom
                    + cells[0][0].getTextPaint().getFontMetrics().top);
            canvas.drawColor(Color.WHITE);
            for (int i = 1; i < cells.length - 1; i++) {
                for (int j = 1; j < cells[i].length - 1; j++) {
                    if (cells[i][j].getNum() == 0) {
                        continue;
                    }
                    float fy1 = (cellLength - f) / 2 + cells[i][j].getRect().top;
                    canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].getRect().centerX(), fy1, numPaint);
                    canvas.drawRect(cells[i][j].rect, holeLinePaint);
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!initCompleted) {
                return;
            }
            canvas.save();
            // Bitmap and card rects are in content coordinates, so both are drawn after shifting
            // by the padding.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, 0, 0, null);
            float fy = (numPaint.getFontMetrics().bottom + numPaint.getFontMetrics().top);
            // Cards are drawn as circles in array order, so a card moved to the end by toFront
            // appears on top.
            for (Card card : cards) {
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardBGPaint);
                canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() / 2.2f, cardLinePaint);
                float y = (card.getRect().top + card.getRect().bottom - fy) / 2;
                canvas.drawText(String.valueOf(card.getNum()), card.getRect().centerX(), y, card.getTextPaint());
            }
            canvas.restore();
            // Drawn after restore, so the text is centred on the whole view rather than the padded
            // content.
            if (showWin) {
                float f = (winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                float y = (getHeight() - f) / 2;
                canvas.drawText("Good!", getWidth() / 2, y, winPaint);
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Bubbles the card at index to the end while keeping the others in order: [A,B,C,D] with
         * index 1 becomes [A,C,D,B].
         */
        private void toFront(Card[] cards, int index) {
            if (index == cards.length - 1) {
                return;
            }
            for (int i = index; i < cards.length - 1; i++) {
                Card temp = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = temp;
            }
        }

        /**
         * Always consumes the event; while disabled (during a snap animation or after winning)
         * touches are ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // Passes the offset plus padding because move receives raw view
                        // coordinates; the limits are the content size, so the card stays inside
                        // the padded area.
                        selectedCard.move(event, cardOffsetX + getPaddingLeft(), cardOffsetY + getPaddingTop(),
                                getWidth() - getPaddingLeft() - getPaddingRight()
                                , getHeight() - getPaddingTop() - getPaddingBottom());
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Converted to content coordinates to match the card rects.
                    int x = (int) event.getX() - getPaddingLeft();
                    int y = (int) event.getY() - getPaddingTop();
                    Log.d(TAG, "ACTION_DOWN : " + x + "  " + y);
                    Log.d(TAG, "cards[0]:" + cards[0].getRect().toString());
                    // Searches from the top-most card down, so overlapping cards resolve to the
                    // one drawn last.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            selectedCard = cards[i];
                            cardOffsetX = x - selectedCard.getRect().left;
                            cardOffsetY = y - selectedCard.getRect().top;
                            // Must run after cardOffsetX/Y are taken from selectedCard; it moves
                            // the picked card to the top of the drawing order.
                            toFront(cards, i);
                            // Lifting a card frees its hole at once, so calc on release no longer
                            // counts it.
                            if (selectedCard.getHole() != null) {
                                selectedCard.getHole().setCard(null);
                                selectedCard.setHole(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.num);
                            break;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (selectedCard != null) {
                        // Snaps into a free hole under the card's centre, or leaves the card where
                        // it was dropped.
                        selectedCard.touchHole(holes);
                        selectedCard = null;
                    }
                    // Runs on every release, even when no card was picked, to refresh the sums and
                    // redraw.
                    calc();
                    break;
            }


            return true;
        }

        /**
         * Recomputes each border cell's current sum from the cards now sitting in holes; empty
         * holes add nothing. It writes the same mirrored positions that generateNumbers filled
         * with targets.
         */
        public void calc() {
            for (int i = 0; i < count; i++) {
                int sum = 0;
                for (int j = 0; j < count; j++) {
                    if (holes[i * count + j].getCard() != null) {
                        sum += holes[i * count + j].getCard().num;
                    }
                }
                cells[i + 1][0].currentNum = sum;
                cells[i + 1][widthCount - 1].currentNum = sum;
            }
            for (int j = 0; j < count; j++) {
                int sum = 0;
                for (int i = 0; i < count; i++) {
                    if (holes[i * count + j].getCard() != null) {
                        sum += holes[i * count + j].getCard().num;
                    }
                }
                cells[0][j + 1].currentNum = sum;
                cells[heightCount - 1][j + 1].currentNum = sum;
            }
            // Holes 0, 4 and 8 form the main diagonal.
            int sum = 0;
            for (int i = 0; i < count; i++) {
                if (holes[i * count + i].getCard() != null) {
                    sum += holes[i * count + i].getCard().num;
                }
            }
            cells[0][0].currentNum = sum;
            cells[heightCount - 1][widthCount - 1].currentNum = sum;
            // i * count + count - i - 1 visits holes 2, 4 and 6, the anti-diagonal.
            sum = 0;
            for (int i = 0; i < count; i++) {
                if (holes[i * count + count - i - 1].getCard() != null) {
                    sum += holes[i * count + count - i - 1].getCard().num;
                }
            }
            cells[0][widthCount - 1].currentNum = sum;
            cells[heightCount - 1][0].currentNum = sum;
            drawBoard();
        }

        /**
         * The game is won when every border cell's current sum equals its target. Called only
         * after a snap finishes.
         */
        public void win() {
            boolean win = true;
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (i == 0 || j == 0 || i == heightCount - 1 || j == widthCount - 1) {
                        if (cells[i][j].getNum() == 0) {
                            continue;
                        }
                        if (cells[i][j].getNum() != cells[i][j].getCurrentNum()) {
                            Log.d(TAG, "not same");
                            win = false;
                        }
                    }
                }
            }
            if (win) {
                showWin = true;
                // Disabling the view blocks further touches, freezing the solved board.
                setEnabled(false);
            }
        }

    }

    /**
     * A draggable numbered disc. rect is its position in content coordinates, and hole links back
     * to the Hole it occupies, if any.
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
         * Moves the rect to follow the finger, then clamps it into 0..width and 0..height. The
         * four corner cases are checked first; otherwise each overflowing edge is clamped on its
         * own axis.
         */
        public void move(MotionEvent event, int cardOffsetX, int cardOffsetY, int width, int height) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            this.getRect().offsetTo(x - cardOffsetX, y - cardOffsetY);
            if (getRect().left < 0 && this.getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > width && this.getRect().top < 0) {
                getRect().offsetTo(width - getRect().width(), 0);
            } else if (getRect().bottom > height && this.getRect().left < 0) {
                getRect().offsetTo(0, height - getRect().height());
            } else if (getRect().right > width && this.getRect().bottom > height) {
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
            } else {
                if (getRect().left < 0) {
                    // Re-offsets from the raw touch position on the other axis, so a later check
                    // in this block can still clamp that axis.
                    getRect().offsetTo(0, y - cardOffsetY);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(x - cardOffsetX, 0);
                }
                if (getRect().right > width) {
                    getRect().offsetTo(width - getRect().width(), y - cardOffsetY);
                }
                if (getRect().bottom > height) {
                    getRect().offsetTo(x - cardOffsetX, height - getRect().height());
                }
            }
        }

        /**
         * Takes the first empty hole whose square contains this card's centre; if none does, the
         * card keeps its dropped position and stays unlinked.
         */
        public void touchHole(Hole[] holes) {
            for (Hole hole : holes) {
                if (hole.getCard() == null && hole.getRegion().contains(this.rect.centerX(), this.rect.centerY())) {
                    // Called before rect is replaced, so the animation starts from the drop
                    // position.
                    startAnimator(this, hole);
                    this.rect = new Rect(hole.getRect());
                    hole.setCard(this);
                    this.setHole(hole);
                    break;
                }
            }
        }

        /**
         * Animates the card's rect to the hole's over 200 ms through setRect, found by the "rect"
         * property name. The view stays disabled until the animation ends or is cancelled.
         */
        private void startAnimator(Card card, Hole hole) {
            // Disabling first keeps a second drag from starting while this card is still moving.
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Sets the final rect and the hole links again in case an animation frame
                    // overwrote them.
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.drawBoard();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    // Re-enabling must come before win, so that a win can disable the view again
                    // and keep it disabled.
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.drawBoard();
                }
            });
            ObjectAnimator anim = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(),
                    card.rect, hole.getRect());
            anim.setDuration(200);
            // Each frame redraws and invalidates, so onDraw paints the card at the interpolated
            // rect.
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    gameView.drawBoard();
                }
            });
            animatorSet.play(anim);
            animatorSet.start();
        }

    }

    /**
     * Inner-grid square a card can occupy. It inherits num and rect from Cell and adds the
     * occupying card, an outline path and a hit-test region.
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
     * One square of the 5x5 grid: num is the target, and currentNum is the live sum on border
     * cells.
     */
    class Cell {
        private int num;
        /**
         * Written only by calc.
         */
        private int currentNum;
        private Rect rect;
        private Rect rectLeft;
        private Rect rectRight;
        private TextPaint textPaint;
        private TextPaint textWrongPaint;

        public int getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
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

        public TextPaint getTextPaint() {
            return textPaint;
        }
        public TextPaint getTextWrongPaint() {
            return textWrongPaint;
        }
        public void setTextWrongPaint(TextPaint textWrongPaint) {
            this.textWrongPaint = textWrongPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

    }

    /**
     * Renders a fixed-size worksheet bitmap with the title, tip, current board, the nine numbers
     * to cut out, the answer key and a footer. It saves the bitmap as a PNG and opens the print
     * template with its Uri.
     */
    private void genPrintPage() {
        // Page is 1140 x 1620 px, and all later coordinates are absolute pixels on this page.
        float pageWidth = 190 * 6;
        float pageHeight = 270 * 6;
        float unit = 60;
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        // 4 px dashes with 4 px gaps mark where to cut.
        linePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Paint printCardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Bitmap bitmap = Bitmap.createBitmap((int) pageWidth, (int) pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //draw title
        TextPaint titlePaint = PaintUtils.createTextPaint(0xff000000, Paint.Align.CENTER, unit);
        // Heading centred horizontally with its baseline at 2 units (120 px).
        canvas.drawText(title, pageWidth / 2, unit * 2, titlePaint);

        //draw tip
        titlePaint.setTextSize(unit * 0.5f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        String tip = getString(R.string.number_square_puzzle_tip);
        StaticLayout tipStaticLayout;
        // Wraps the tip text to 900 px, using the builder API where available and the older
        // constructor otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tipStaticLayout = StaticLayout.Builder.obtain(tip, 0, tip.length(),
                    titlePaint, 900).build();
        } else {
            tipStaticLayout = new StaticLayout(tip, titlePaint,
                    900, Layout.Alignment.ALIGN_NORMAL, 1,
                    0, false);
        }
        canvas.save();
        canvas.translate(unit * 2, unit * 3);
        tipStaticLayout.draw(canvas);
        canvas.restore();

        //draw question
        canvas.save();
        canvas.translate(unit * 4.5f, unit * 6);
        // Uses the live board bitmap, so the print shows the current sums and the centre clue but
        // no placed cards, which exist only in onDraw.
        Drawable drawable = new BitmapDrawable(getResources(), gameView.bitmap);
        drawable.setBounds(new Rect(0, 0, 600, 600));
        drawable.draw(canvas);
        canvas.restore();

        //draw sub grid
        canvas.save();
        // Cut-out discs: 60 px squares with 30 px gaps put centres 90 px apart, and circles of
        // radius 36 leave 18 px between neighbours.
        canvas.translate(600, 1140);
        titlePaint.setTextSize(unit * 0.6f);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        float titleFy = (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top);
        int gap = (int) (unit * 0.5f);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Rect rect = new Rect(j * 60 + j * gap,
                        i * 60 + i * gap, (j + 1) * 60 + j * gap,
                        (i + 1) * 60 + i * gap);
                canvas.drawCircle(rect.centerX(), rect.centerY(), unit * 0.6f, printCardLinePaint);
                float y = (rect.top + rect.bottom - titleFy) / 2;
                // Numbers follow the list's dealt order.
                canvas.drawText(String.valueOf(gameView.list.get(i * 3 + j)), rect.centerX(), y, titlePaint);
            }
        }
        canvas.restore();

        //draw cut line

        canvas.drawLine(0, 1020, pageWidth, 1020, linePaint);
        // A full-width cut line at y=1020 (drawn just above) and a vertical one at x=420 separate
        // the answer key from the cut-out discs.
        canvas.drawLine(420, 1020, 420, 1500, linePaint);
        Drawable scissors = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // 48 px icon centred on (1080, 1020) and rotated about that point, so it sits on the
        // horizontal cut line.
        scissors.setBounds(1056, 996, 1104, 1044);
        canvas.save();
        canvas.rotate(270, 1080, 1020);
        scissors.draw(canvas);
        canvas.restore();

        //draw answer
        canvas.save();
        canvas.translate(unit * 2, 1140);
        Drawable drawable1 = new BitmapDrawable(getResources(), gameView.drawBoardWithAnswer());
        // The answer key is scaled to 240 px square ((int) 240.35).
        drawable1.setBounds(new Rect(0, 0, (int) (190 * 1.265), (int) (190 * 1.265)));
        drawable1.draw(canvas);
        canvas.restore();

        //draw logo
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logoDrawable.setBounds(180, 1500, 300, 1620);
        logoDrawable.draw(canvas);

        canvas.drawLine(0, 1500, pageWidth, 1500, linePaint);
        titlePaint.setTextSize(unit * 0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 900, 1530, titlePaint);

        // save pic
        ShareUtils shareUtils = new ShareUtils();
        // Quality 100 is the top of the compress range; the returned Uri is handed to the template
        // screen.
        Uri saved = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);


        // go to template show
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", saved);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * Closes the game and plays the slide-out transition matching the one used when opening the
     * print page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

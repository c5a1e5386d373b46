/*
 * Runs a drag-and-drop number puzzle: cards numbered 1 to level squared must fill a level-by-level
 * grid so that every row sum and every column sum is prime. onCreate adds a square GameView under
 * the tip text and posts its init. init sizes the grid from the view width, scatters the cards
 * along the top and left margins and renders each card once into a bitmap. Touch events pick the
 * topmost card, drag it, and on release snap it into the grid cell under its centre, after which
 * getAnswer recomputes the sums shown in the right column and bottom row. When isComplete holds,
 * the view disables itself, draws a message and ignores touches until init runs again from the
 * menu or the level dialog.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Random;

/**
 * Hosts the game view; the level menu and the restart action both end in GameView.init, which
 * rebuilds the whole board.
 */
public class PrimeSquareActivity extends AdActivity {
    private final static String TAG = PrimeSquareActivity.class.getSimpleName();
    /**
     * Toolbar title, taken from the launching intent's "name" extra, with a fixed caption when
     * that extra is absent.
     */
    String title;
    private GameView gameView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_prime_square, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            // Opens the single-choice level list; picking an entry rebuilds the board at the new
            // size.
            case R.id.action_level:
                showLevelDialog();
                return true;
            // Restart keeps the current level but calls init, which empties every cell and
            // scatters freshly rendered cards at new random positions.
            case R.id.action_restart:
                gameView.init();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prime_square);

        title = getIntent().getStringExtra("name");
        if (title == null) title = "PRIME SQUARE";

        setToolbarTitle(title);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // The game view is built in code rather than inflated, so it gets its id here; the
        // ConstraintSet below refers to the view only by that id.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);

        // Inserted at child index 1 of the constraint layout.
        constraintLayout.addView(gameView, 1);

        int pd = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int pdg = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        gameView.setPadding(pd, pd, pd, pd);


        // Places the view under tv_tip and above guideline47, with pd margins at top, left and
        // right. Both sizes are MATCH_CONSTRAINT and the ratio "1" makes the view square, so the
        // level + 2 cells that init sizes from the width alone also fit vertically.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, pd);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, pd);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, pd);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline47, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);


        // init divides getWidth() by level + 2, so it is posted to run once the view has been laid
        // out instead of during onCreate, when the width is still zero.
        gameView.post(() -> gameView.init());
    }

    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.prime_square, gameView.level - 3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 maps to level 3, so choosing the third entry gives level 5: a
                        // 5 by 5 grid with 25 cards.
                        gameView.level = which + 3;
                        gameView.init();
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the exit uses the slide-right
        // animation pair, the same pair the complete dialog's back button uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * This scales by the logical density.
     * For example, 16 dp on a screen of density 2 gives 32 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }


    /**
     * The dialog cannot be cancelled; play again rebuilds the board through init, and back closes
     * the activity with the slide-right animation.
     */
    private void showCompleteDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.complete)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.init();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Owns all board state, and init replaces every array and paint. onTouchEvent reads cards and
     * cells directly, so init has to have run before any touch; onDraw instead skips the board
     * while they are null.
     */
    class GameView extends View {
        /**
         * Side length of the square grid; the level dialog sets it to the chosen list position
         * plus 3.
         */
        private int level = 3;
        /**
         * Index into cards of the card being dragged, or -1 when none. While dragging it is always
         * the last slot, because the picked card is moved there.
         */
        private int selectedCardIndex = -1;

        private Rect frameRect;
        private Card[] cards;
        private Cell[][] cells;
        private Cell[] bottomAnswers;
        private Cell[] rightAnswers;
        private TextPaint textPaint;
        private Paint framePaint;
        private Paint cellLinePaint;
        private Paint cellBackgroundPaint;
        private Paint cellSelectedPaint;
        private Paint cardLinePaint;
        private Paint cardBackgroundPaint;
        /**
         * Pixel side of one grid cell, one answer cell and one card, fixed by init.
         */
        private int cellLength;
        /**
         * Finger position inside the dragged card at ACTION_DOWN, so the card keeps that grab
         * point instead of jumping its corner under the finger.
         */
        private int cardOffsetX;
        private int cardOffsetY;
        private TextPaint primePaint;
        private TextPaint notPrimePaint;


        /**
         * Column (X) and row (Y) of the grid cell that the dragged card's centre last entered, or
         * -1; ACTION_UP drops the card into this cell.
         */
        private int cellEnterIndexX = -1;
        private int cellEnterIndexY = -1;

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Also called for restart and level changes, so it rebuilds everything from scratch;
         * setEnabled(true) undoes the disabling done on completion.
         */
        private void init() {
            setEnabled(true);
            // The width holds level + 2 cells: an empty margin column on the left where cards
            // start, level grid columns, and the answer column. With 500 px between the paddings
            // at level 3, cellLength is 500 / 5 = 100, and integer division drops any remainder.
            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / (level + 2);

            cells = new Cell[level][level];
            cards = new Card[level * level];

            bottomAnswers = new Cell[level];
            rightAnswers = new Cell[level];

            // The grid begins one cell in from the top-left padding, leaving that margin row and
            // column for the loose cards.
            int startX = getPaddingLeft() + cellLength;
            int startY = getPaddingTop() + cellLength;

            // cells[i][j] is row i, column j, so indexX holds the column and indexY the row.
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setCard(null);
                    cells[i][j].setIndexX(j);
                    cells[i][j].setIndexY(i);
                    cells[i][j].setSelected(false);
                    cells[i][j].setRect(new Rect(startX + cellLength * j, startY + cellLength * i, startX + cellLength * (j + 1), startY + cellLength * (i + 1)));
                }
            }

            // The answer column sits just right of the grid, one cell per row.
            for (int i = 0; i < level; i++) {
                rightAnswers[i] = new Cell();
                rightAnswers[i].setRect(new Rect(startX + cellLength * level, startY + cellLength * i, startX + cellLength * (level + 1), startY + cellLength * (i + 1)));
            }

            // The answer row sits just under the grid, one cell per column.
            for (int i = 0; i < level; i++) {
                bottomAnswers[i] = new Cell();
                bottomAnswers[i].setRect(new Rect(startX + cellLength * i, startY + cellLength * level, startX + cellLength * (i + 1), startY + cellLength * (level + 1)));
            }


            framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.BLACK);
            framePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp4));

            cellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellLinePaint.setStyle(Paint.Style.STROKE);
            cellLinePaint.setColor(Color.BLACK);
            cellLinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            cellBackgroundPaint = new Paint();
            cellBackgroundPaint.setStyle(Paint.Style.FILL);
            cellBackgroundPaint.setColor(Color.WHITE);

            cellSelectedPaint = new Paint();
            cellSelectedPaint.setStyle(Paint.Style.FILL);
            cellSelectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_green));

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
            // All three text paints use half a cell as text size. textPaint draws the completion
            // message and supplies the font metrics; primePaint draws card numbers and prime sums;
            // notPrimePaint draws sums that are not prime.
            textPaint.setTextSize(0.5f * cellLength);

            primePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            primePaint.setTextAlign(Paint.Align.CENTER);
            primePaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
            primePaint.setTextSize(0.5f * cellLength);

            notPrimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            notPrimePaint.setTextAlign(Paint.Align.CENTER);
            notPrimePaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
            notPrimePaint.setTextSize(0.5f * cellLength);


            cardBackgroundPaint = new Paint();
            cardBackgroundPaint.setStyle(Paint.Style.FILL);
            cardBackgroundPaint.setColor(Color.YELLOW);

            cardLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cardLinePaint.setStyle(Paint.Style.STROKE);
            cardLinePaint.setColor(Color.BLACK);
            cardLinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp4));

            // top is negative and bottom positive, so (cellLength - (top + bottom)) / 2 is the
            // baseline that centres the glyph box in a cell: with top -30, bottom 8 and cellLength
            // 100 it is (100 + 22) / 2 = 61.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontMetricsSum = fontMetrics.bottom + fontMetrics.top;
            float offsetY = (cellLength - fontMetricsSum) / 2;

            // Each card starts either along the top margin at a random x or along the left margin
            // at a random y, within 0 to cellLength * (level + 1). Its far edge stays short of the
            // grid's first row or column, so no card starts inside the grid, although cards may
            // overlap one another.
            for (int i = 0; i < level * level; i++) {
                int x, y;
                if (new Random().nextBoolean()) {
                    x = new Random().nextInt(cellLength * (level + 1));
                    y = getPaddingTop() / 2;
                } else {
                    x = getPaddingLeft() / 2;
                    y = new Random().nextInt(cellLength * (level + 1));
                }

                Rect cardRect = new Rect(x, y, x + cellLength, y + cellLength);
                cards[i] = new Card();
                // Numbers run from 1 to level squared and are unique, which ACTION_UP relies on
                // when it matches a card to its cell by number.
                cards[i].setNum(i + 1);
                cards[i].setRect(cardRect);

                // Each card is rendered once into its own bitmap, so onDraw only copies it. The
                // outline circle is drawn before the filled one, and the number uses the centred
                // baseline computed above.
                Bitmap bitmap = Bitmap.createBitmap(cellLength, cellLength, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawCircle(cellLength / 2, cellLength / 2, cellLength * 0.9f / 2, cardLinePaint);
                canvas.drawCircle(cellLength / 2, cellLength / 2, cellLength * 0.9f / 2, cardBackgroundPaint);

                canvas.drawText(String.valueOf(cards[i].getNum()), cellLength / 2, offsetY, primePaint);

                cards[i].setBitmap(bitmap);
            }

            // Insets the frame by the dp2 offset, so the outer part of the centred stroke falls
            // inside the view.
            int offset = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            frameRect = new Rect(offset, offset, getWidth() - offset, getHeight() - offset);

            // On a fresh board every cell is empty, so every sum starts at 0 and is drawn as not
            // prime.
            getAnswer();
            invalidate();
        }

        /**
         * Recomputes the cached sums: rightAnswers[i] is the sum of row i and bottomAnswers[i] the
         * sum of column i, with empty cells counting 0. With row 0 holding 2, 4 and an empty cell,
         * its right answer is 6. onDraw and isComplete read only these cached values, so this must
         * run after every change in card placement.
         */
        private void getAnswer() {
            for (int i = 0; i < level; i++) {
                int sum = 0;
                for (int j = 0; j < level; j++) {
                    sum = sum + (cells[i][j].getCard() == null ? 0 : cells[i][j].getCard().getNum());
                }
                rightAnswers[i].setAnswer(sum);
            }

            for (int i = 0; i < level; i++) {
                int sum = 0;
                for (int j = 0; j < level; j++) {
                    sum = sum + (cells[j][i].getCard() == null ? 0 : cells[j][i].getCard().getNum());
                }
                bottomAnswers[i].setAnswer(sum);
            }
        }


        /**
         * Skips the board until init has built cells and the frame; cells that hold a card, and
         * the cell under a dragged card, are filled with the selected colour.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (frameRect != null && cells != null) {
                canvas.drawRect(frameRect, framePaint);
                for (int i = 0; i < level; i++) {
                    for (int j = 0; j < level; j++) {
                        if (cells[i][j] != null) {
                            if (cells[i][j].getCard() != null || cells[i][j].isSelected()) {
                                canvas.drawRect(cells[i][j].getRect(), cellSelectedPaint);
                            } else
                                canvas.drawRect(cells[i][j].getRect(), cellBackgroundPaint);
                            canvas.drawRect(cells[i][j].getRect(), cellLinePaint);
                        }
                    }
                }

                // Answers use the same baseline formula as the cards, shifted by each answer
                // cell's top; prime sums are drawn with primePaint, the others with notPrimePaint.
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float fontMetricsSum = fontMetrics.bottom + fontMetrics.top;
                for (int i = 0; i < level; i++) {
                    float offsetY;
                    if (rightAnswers[i] != null && rightAnswers[i].getRect() != null) {
                        offsetY = (cellLength - fontMetricsSum) / 2 + rightAnswers[i].getRect().top;
                        if (isPrime(rightAnswers[i].getAnswer())) {
                            canvas.drawText("" + rightAnswers[i].getAnswer(), rightAnswers[i].getRect().centerX(), offsetY, primePaint);
                        } else {
                            canvas.drawText("" + rightAnswers[i].getAnswer(), rightAnswers[i].getRect().centerX(), offsetY, notPrimePaint);
                        }
                    }
                    if (bottomAnswers[i] != null && bottomAnswers[i].getRect() != null) {
                        offsetY = (cellLength - fontMetricsSum) / 2 + bottomAnswers[i].getRect().top;
                        if (isPrime(bottomAnswers[i].getAnswer())) {
                            canvas.drawText("" + bottomAnswers[i].getAnswer(), bottomAnswers[i].getRect().centerX(), offsetY, primePaint);
                        } else {
                            canvas.drawText("" + bottomAnswers[i].getAnswer(), bottomAnswers[i].getRect().centerX(), offsetY, notPrimePaint);
                        }
                    }
                }

                // Cards are drawn in array order, so later cards cover earlier ones; toFront
                // relies on this to show the dragged card on top.
                for (int i = 0; i < cards.length; i++) {
                    if (cards[i] != null) {
                        canvas.drawBitmap(cards[i].getBitmap(), cards[i].getRect().left, cards[i].getRect().top, null);
                    }
                }

            }

            // After completion the message is drawn centred horizontally, with its baseline at 0.8
            // of a cell height from the top.
            if (!isEnabled()) {
                canvas.drawText("Good!", getWidth() / 2, 0.8f * cellLength, textPaint);
            }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event returns true, so the view keeps receiving the rest of the gesture; once
            // disabled after completion it swallows touches without acting on them.
            if (!isEnabled()) return true;
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing the entered cell first means a touch that misses every card leaves
                    // nothing for ACTION_UP to place.
                    cellEnterIndexX = -1;
                    cellEnterIndexY = -1;
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Touches in the padding band are ignored; the right and bottom edges reuse
                    // the left and top padding.
                    if (x < getPaddingLeft() || x > getWidth() - getPaddingLeft() || y < getPaddingTop() || y > getHeight() - getPaddingTop()) {
                        return true;
                    }

                    // Scans from the end because the last card is drawn on top, so the card
                    // visible under the finger is the one picked.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            selectedCardIndex = i;
                            cardOffsetX = x - cards[i].getRect().left;
                            cardOffsetY = y - cards[selectedCardIndex].getRect().top;
                            // the picked card is drawn last, so it moves to the end of the array
                            toFront(cards, selectedCardIndex);
                            selectedCardIndex = cards.length - 1;
                            // Maps the touch to a grid cell, subtracting 1 for the margin column
                            // and row. With left padding 50 and cellLength 100, x = 260 gives 210
                            // / 100 - 1 = 1, column 1, while a touch in the margin column gives
                            // -1.
                            int indexX = (x - getPaddingLeft()) / cellLength - 1;
                            int indexY = (y - getPaddingTop()) / cellLength - 1;
                            // Picking up a card that sits in the grid records its cell, so
                            // releasing it without moving puts it back there.
                            if (indexX >= 0 && indexX < level && indexY >= 0 && indexY < level) {
                                Log.d(TAG, String.format("indexX : %d indexY : %d ", indexX, indexY));
                                cellEnterIndexX = indexX;
                                cellEnterIndexY = indexY;
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the card, then finds the cell that contains its centre, clearing every
                    // highlight first so that only one cell is selected. If the centre leaves the
                    // grid, the last entered cell stays recorded and highlighted.
                    if (selectedCardIndex != -1) {
                        cards[selectedCardIndex].move(event, cardOffsetX, cardOffsetY);
                        int centerX = cards[selectedCardIndex].getRect().centerX();
                        int centerY = cards[selectedCardIndex].getRect().centerY();
                        for (int i = 0; i < level; i++) {
                            for (int j = 0; j < level; j++) {
                                cells[i][j].setSelected(false);
                                if (cells[i][j].getRect().contains(centerX, centerY)) {
                                    cellEnterIndexX = j;
                                    cellEnterIndexY = i;
                                }
                            }
                        }
                        if (cellEnterIndexX != -1 && cellEnterIndexY != -1) {
                            Cell enteredCell = cells[cellEnterIndexY][cellEnterIndexX];
                            if (enteredCell != null)
                                enteredCell.setSelected(true);
                        }
                    }
                    break;
                // Cancel is handled the same way as a release.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The dragged card is first removed from whatever cell held it, found by its
                    // unique number, so moving a placed card frees its old cell.
                    if (selectedCardIndex != -1) {
                        for (int i = 0; i < level; i++) {
                            for (int j = 0; j < level; j++) {
                                cells[i][j].setSelected(false);
                                if (cells[i][j].getCard() != null && cells[i][j].getCard().getNum() == cards[selectedCardIndex].getNum()) {
                                    cells[i][j].setCard(null);
                                }
                            }
                        }
                    }
                    x = (int) event.getX();
                    y = (int) event.getY();
                    // Placement needs the finger inside the grid, but the target is the cell last
                    // entered by the card's centre. A drop onto an occupied cell leaves the card
                    // where it was released, outside any cell.
                    int col = (x - getPaddingLeft()) / cellLength - 1;
                    int row = (y - getPaddingTop()) / cellLength - 1;
                    if (col >= 0 && col < level && row >= 0 && row < level) {
                        if (cellEnterIndexX != -1 && cellEnterIndexY != -1) {
                            if (cells[cellEnterIndexY][cellEnterIndexX].getCard() == null) {
                                // Snaps the card to the cell's top-left corner so that it covers
                                // the cell exactly.
                                cards[selectedCardIndex].getRect().offsetTo(cells[cellEnterIndexY][cellEnterIndexX].getRect().left, cells[cellEnterIndexY][cellEnterIndexX].getRect().top);
                                cells[cellEnterIndexY][cellEnterIndexX].setCard(cards[selectedCardIndex]);
                            }
                        }
                    } else {
                        // A release outside the grid leaves the card loose where it lies.
                        cellEnterIndexX = -1;
                        cellEnterIndexY = -1;
                    }
                    selectedCardIndex = -1;
                    // Sums are refreshed before the completion check, which reads them.
                    getAnswer();
                    if (isComplete()) {
                        // Disabling blocks further touches and makes onDraw show the completion
                        // message until init enables the view again.
                        setEnabled(false);
                    }
                    break;
            }

            invalidate();
            return true;
        }

        /**
         * Bubbles the card at index to the end by adjacent swaps, keeping the others in order: [A,
         * B, C, D] with index 1 becomes [A, C, D, B].
         */
        private void toFront(Card[] cards, int index) {
            for (int i = index; i < cards.length - 1; i++) {
                Card e = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = e;
            }
        }

        /**
         * Uses trial division. Numbers below 2 and even numbers above 2 are rejected, then every
         * odd divisor from 3 up to n - 1 is tried: for 15, 3 divides it and the result is false;
         * for 13 none does.
         */
        public boolean isPrime(int n) {
            if (n < 2) return false;
            if (n == 2) return true;
            if (n % 2 == 0) return false;
            for (int i = 3; i < n; i += 2) {
                if (n % i == 0) return false;
            }
            return true;
        }

        /**
         * True only when every cell holds a card and every row and column sum is prime; it reads
         * the cached answers, so getAnswer must run first.
         */
        public boolean isComplete() {

            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (cells[i][j].getCard() == null) {
                        return false;
                    }
                }
            }

            for (int i = 0; i < level; i++) {
                if (!isPrime(rightAnswers[i].getAnswer())) {
                    return false;
                }
                if (!isPrime(bottomAnswers[i].getAnswer())) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Serves both as a grid cell, which uses card, selected and the indices, and as an answer
     * cell, which uses only answer and rect.
     */
    class Cell {
        private int indexX;
        private int indexY;
        private int answer;
        private boolean selected = false;
        /**
         * Card currently placed here, or null when the cell is empty; onDraw and getAnswer treat
         * null as an empty cell worth 0.
         */
        private Card card;
        private Rect rect;

        public int getAnswer() {
            return answer;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * A draggable number token: rect is its current position in view coordinates and bitmap its
     * prerendered image, both one cell in size.
     */
    class Card {
        private int num;
        private Rect rect;
        private Bitmap bitmap;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        // follows the finger while keeping the card inside the game view
        public void move(MotionEvent event, int offsetX, int offsetY) {
            // The rect is first placed at the finger minus the grab offset; the four corner cases
            // clamp both axes, and otherwise each edge clamps one axis. With a 600 px wide view, a
            // 100 px card, finger x 580 and offset 20, left becomes 560 and right 660, so the card
            // is pushed back to left 500.
            int x = (int) event.getX();
            int y = (int) event.getY();
            rect.offsetTo(x - offsetX, y - offsetY);
            if (rect.left < 0 && rect.top < 0) {
                rect.offsetTo(0, 0);
            } else if (rect.right > gameView.getWidth() && rect.top < 0) {
                rect.offsetTo(gameView.getWidth() - rect.width(), 0);
            } else if (rect.bottom > gameView.getHeight() && rect.left < 0) {
                rect.offsetTo(0, gameView.getHeight() - rect.height());
            } else if (rect.right > gameView.getWidth() && rect.bottom > gameView.getHeight()) {
                rect.offsetTo(gameView.getWidth() - rect.width(), gameView.getHeight() - rect.height());
            } else {
                // Each edge fix also resets the other axis to the unclamped finger position; the
                // corner cases above cover a card that is past two adjacent edges.
                if (rect.left < 0) {
                    rect.offsetTo(0, y - offsetY);
                }
                if (rect.top < 0) rect.offsetTo(x - offsetX, 0);
                if (rect.right > gameView.getWidth()) {
                    rect.offsetTo(gameView.getWidth() - rect.width(), y - offsetY);
                }
                if (rect.bottom > gameView.getHeight()) {
                    rect.offsetTo(x - offsetX, gameView.getHeight() - rect.height());
                }
            }
        }
    }

}

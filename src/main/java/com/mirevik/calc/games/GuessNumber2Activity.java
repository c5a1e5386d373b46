/*
 * Runs a number puzzle: a hidden number of 3 to 7 digits is generated, text hints about its digits
 * are shown, and the player drags digit cards into a row of holes. onCreate adds a GameView, sizes
 * it as a square below the app bar, and posts init and reset so the view already has its measured
 * size. genDigits stores the hidden value in the shared field number and writes the hints into
 * tvCondition; GameView.check compares the holes against that field after each drop, and a match
 * opens the win dialog. The restart button, the level dialog and the win dialog's next button all
 * start a new round through genDigits and GameView.reset, using currentLevelIndex to pick the
 * length.
 */
package com.mirevik.calc.games;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityGuessNumber2Binding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GuessNumber2Activity extends AdActivity {
    private static final String TAG = GuessNumber2Activity.class.getSimpleName();
    ActivityGuessNumber2Binding binding;
    GameView gameView;
    /**
     * Level choices shown in the dialog; each entry is parsed as the digit count, so
     * currentLevelIndex indexes this array.
     */
    String[] digitLengthStr = new String[]{"3", "4", "5", "6", "7"};
    /**
     * Hidden answer for the current round, written by genDigits and read by GameView.check.
     */
    int number;
    int currentLevelIndex = 0;
    String[] tips = new String[7];
    /**
     * units is indexed by digit position counted from the right (0 is the last digit); tips holds
     * the format patterns used by genTips. Both are replaced from resources in onCreate.
     */
    String[] units = new String[10];

    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuessNumber2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) title = "Marbles Remove";
        setToolbarTitle(title);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        units = getResources().getStringArray(R.array.guess_number_unit);
        tips = getResources().getStringArray(R.array.guess_number_condition);
        // The game view is pinned under the app bar and across the parent width, with a 1:1 ratio
        // so its height equals its width; the controls sit dp32 below it, and tvCondition is
        // aligned to its bottom edge and brought to front so the hints draw over it.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp32);
        constraintSet.connect(binding.tvCondition.getId(), ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);
        binding.tvCondition.bringToFront();
        binding.btnRestart.setOnClickListener(v -> {
            int digitLength = Integer.parseInt(digitLengthStr[currentLevelIndex]);
            gameView.reset(genDigits(digitLength));
        });
        binding.btnHint.setOnClickListener((v) -> {
            AlertDialog dialog = new AlertDialog.Builder(GuessNumber2Activity.this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(digitLengthStr, currentLevelIndex, (d, which) -> {
                        currentLevelIndex = which;
                        int digitLength = Integer.parseInt(digitLengthStr[which]);
                        // The length must be set before reset, because reset sizes the hole and
                        // card arrays from digitLength.
                        gameView.setDigitLength(digitLength);
                        gameView.reset(genDigits(digitLength));
                        d.dismiss();
                    })
                    .create();
            dialog.show();
        });

        // Posted so it runs after layout: reset reads getWidth and getHeight to build the board,
        // which would be zero here in onCreate. init must come first because onDraw uses the
        // paints it creates.
        gameView.post(() -> {
            int digitLength = Integer.parseInt(digitLengthStr[currentLevelIndex]);
            gameView.init(digitLength);
            gameView.reset(genDigits(digitLength));
        });
    }

    /**
     * Builds exactly ints.length hint lines. An optional zero-last-digit hint and an optional
     * max/min hint are added first, then the list is topped up from shuffled pairwise hints. Pairs
     * give n(n-1)/2 difference hints, which is at least n for the level range of 3 to 7, so the
     * top-up loop never runs past conditions1.
     */
    private List<String> genTips(int ints[]) {
        List<String> conditions = new ArrayList<>();

        //生成个位为0的条件
        if (ints[ints.length - 1] == 0) {
            conditions.add(tips[6]);
        }

        //生成各位最大和最小的条件
        List<String> conditions1 = new ArrayList<>();
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        // Positions are stored counted from the right, ints.length - i - 1, to index units. For
        // {4,7,0}, max 7 is at i=1, giving units[1], and min 0 is at i=2, giving units[0]. With
        // strict comparisons, the leftmost of equal values wins.
        int iOfMax = 0, iOfMin = 0;
        for (int i = 0; i < ints.length; i++) {
            int j = ints[i];
            if (j > max) {
                max = j;
                iOfMax = ints.length - i - 1;
            }
            if (j < min) {
                min = j;
                iOfMin = ints.length - i - 1;
            }
        }
        String maxDesc = MessageFormat.format(tips[0], units[iOfMax]);
        String minDesc = MessageFormat.format(tips[1], units[iOfMin]);

        conditions1.add(maxDesc);
        conditions1.add(minDesc);
        // One chance in three of adding one of the two max/min hints, picked at random.
        if (new Random().nextInt(3) == 1) {
            conditions.add(conditions1.get(new Random().nextInt(2)));
        }


        //生成两位数字间的关系的条件
        conditions1.clear();
        for (int i = 0; i < ints.length; i++) {
            for (int j = i + 1; j < ints.length; j++) {
                // Each pair (i left of j) gets one difference hint: tips[2] when the left digit is
                // larger, and tips[3] with the absolute difference otherwise. For {4,7,0}, pair
                // (4,7) gives diff -3, so tips[3] with units[2], 3, units[1].
                int diff = ints[i] - ints[j];
                if (diff > 0) {
                    conditions1.add(MessageFormat.format(tips[2], units[ints.length - 1 - i], diff, units[ints.length - 1 - j]));
                } else {
                    conditions1.add(MessageFormat.format(tips[3], units[ints.length - 1 - i], -diff, units[ints.length - 1 - j]));
                }

                // A coin flip picks which direction to test for an exact multiple; zeros are
                // excluded so neither the modulo nor the division divides by zero. Example {2,6}:
                // the else branch sees 6 % 2 == 0 and multiply = 3. The tips[4] and tips[5]
                // patterns receive the same arguments, and a second flip chooses between them.
                if (new Random().nextBoolean()) {
                    if (ints[j] != 0 && ints[i] != 0 && ints[i] % ints[j] == 0) {
                        int multiply = ints[i] / ints[j];
                        if (new Random().nextBoolean()) {
                            conditions1.add(MessageFormat.format(tips[4], units[ints.length - 1 - j], multiply, units[ints.length - 1 - i]));
                        } else {
                            conditions1.add(MessageFormat.format(tips[5], units[ints.length - 1 - j], multiply, units[ints.length - 1 - i]));
                        }
                    }
                } else {
                    if (ints[i] != 0 && ints[j] != 0 && ints[j] % ints[i] == 0) {
                        int multiply = ints[j] / ints[i];
                        if (new Random().nextBoolean()) {
                            conditions1.add(MessageFormat.format(tips[5], units[ints.length - 1 - i], multiply, units[ints.length - 1 - j]));
                        } else {
                            conditions1.add(MessageFormat.format(tips[4], units[ints.length - 1 - i], multiply, units[ints.length - 1 - j]));
                        }
                    }
                }
            }
        }

        Log.d(TAG, "conditions1.size() " + conditions1.size());

        Collections.shuffle(conditions1);
        int size = conditions.size();
        // Only ints.length - size extra hints are taken, so the zero and max/min hints count
        // toward the total of one hint per digit.
        for (int i = 0; i < ints.length - size; i++) {
            conditions.add(conditions1.get(i));
        }

        Collections.shuffle(conditions);
        return conditions;
    }

    /**
     * Draws digitLength values from 1 to 9 through MathUtils.randomNumber, then one time in five
     * forces the last digit to 0, which also makes genTips add the tips[6] hint.
     */
    private int[] genDigits(final int digitLength) {
        int ints[] = MathUtils.randomNumber(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, digitLength);
        if (new Random().nextInt(5) == 1) {
            ints[digitLength - 1] = 0;
        }

        number = 0;
        for (int i = 0; i < ints.length; i++) {
            // Math.pow gives a double, and the compound += narrows it back to int. For {4,7,0}:
            // 400 + 70 + 0 = 470.
            number += ints[i] * Math.pow(10, ints.length - 1 - i);
        }

        List<String> conditions = genTips(ints);
        binding.tvCondition.setText("");
        for (String condition : conditions) {
            binding.tvCondition.append(condition);
            binding.tvCondition.append("\n");
        }


        // number and the hints are computed before this call, so they describe the order before
        // MathUtils.shuffle; the array returned becomes the card row.
        MathUtils.shuffle(ints);
        Log.d(TAG, "number = " + number);
        return ints;
    }


    /**
     * A draggable digit card. id stays fixed while the cards array is reordered, so toFront uses
     * it to find the card; baseliine is the text baseline in board coordinates and moves with the
     * card.
     */
    class Card {
        int id;
        /**
         * Set while the card sits in a hole. It is kept in step with Hole.card: both links are set
         * on a snap in onTouchEvent and cleared together in findTouchCard.
         */
        Hole hole;
        RectF rect;
        int digit;
        float baseliine;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getDigit() {
            return digit;
        }

        public void setDigit(int digit) {
            this.digit = digit;
        }

        public float getBaseliine() {
            return baseliine;
        }

        public void setBaseliine(float baseliine) {
            this.baseliine = baseliine;
        }
    }

    /**
     * A target slot in the top row; card is null while empty, and findNearestHole and check rely
     * on that.
     */
    class Hole {
        RectF rect;
        Card card;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }
    }

    /**
     * Draws the board and handles dragging. All geometry is in board coordinates, with padding
     * removed: onDraw translates by the padding and onTouchEvent subtracts it.
     */
    class GameView extends View {
        Paint holeStrokePaint;
        TextPaint cardDigitTextPaint;
        RectF boardRect;

        Paint boardFillPaint;
        Paint holeFillPaint;
        Paint cardFillPaint;
        Paint cardShadowFillPaint;

        float cellVerticalSpace;
        float cellHorizontalSpace;
        float cardWidth;
        float cardHeight;
        float cellStartEndSpace;
        /**
         * The card width is always computed for nine columns, so cards keep the same size at every
         * level and fewer digits are centred instead of stretched.
         */
        int columnViewSize = 9;
        Hole holes[];
        Card cards[];
        float lastX, lastY;
        Card movedCard;
        /**
         * A card snaps only to a hole whose centre is closer than this; reset sets it to one card
         * width.
         */
        float absorbDistance;
        int digits[];
        int digitLength = 3;

        public GameView(Context context) {
            super(context);
        }

        public void setDigitLength(int length) {
            digitLength = length;
        }

        private boolean initialized = false;

        /**
         * Only creates paints; reset must still be called to build the board before anything is
         * drawn.
         */
        public void init(int digitLength) {
            this.digitLength = digitLength;
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            holeFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            cardShadowFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            holeStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        }

        /**
         * Rebuilds the whole layout from the current view size and digitLength. Example: width
         * 1000 and spacing 20 give cardWidth (1000 - 200) / 9, about 88.9; for 3 digits,
         * cellStartEndSpace = (1000 - 266.7 - 80) / 2, about 326.7, which centres the row. Card
         * height is a quarter of the board height less 1.5 vertical spacings, so the hole row and
         * the card row fit in the upper half.
         */
        public void reset(int[] digits) {
            this.digits = digits;
            movedCard = null;
            boardRect = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            cellHorizontalSpace = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            cellVerticalSpace = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            cardWidth = (boardRect.width() - (columnViewSize + 1) * cellHorizontalSpace) / columnViewSize;
            cardHeight = ((boardRect.height() / 2) - (cellVerticalSpace * 3)) / 2;
            cellStartEndSpace = (boardRect.width() - digitLength * cardWidth - (digitLength + 1) * cellHorizontalSpace) / 2;

            holes = new Hole[digitLength];
            cards = new Card[digitLength];
            absorbDistance = cardWidth;
            cardDigitTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.purple), Paint.Align.CENTER, cardWidth * 0.75f);
            cardDigitTextPaint.setFakeBoldText(true);
            // Every card starts in the same lower row, so one baseline, centred between that row's
            // top and bottom, serves all of them.
            float baseliine = PaintUtils.getBaselineY(cellVerticalSpace * 2 + cardHeight, (cellVerticalSpace + cardHeight) * 2, cardDigitTextPaint);

            for (int i = 0; i < digitLength; i++) {
                holes[i] = new Hole();
                holes[i].setCard(null);
                holes[i].setRect(new RectF(
                        cellStartEndSpace + i * cardWidth + (i + 1) * cellHorizontalSpace,
                        cellVerticalSpace,
                        cellStartEndSpace + (i + 1) * cardWidth + (i + 1) * cellHorizontalSpace,
                        cellVerticalSpace + cardHeight));

                cards[i] = new Card();
                cards[i].setId(i);
                // Card i takes digits[i], so the initial left-to-right order of the cards is the
                // shuffled array.
                cards[i].setDigit(digits[i]);
                cards[i].setRect(new RectF(
                        cellStartEndSpace + i * cardWidth + (i + 1) * cellHorizontalSpace,
                        cellVerticalSpace * 2 + cardHeight,
                        cellStartEndSpace + (i + 1) * cardWidth + (i + 1) * cellHorizontalSpace,
                        (cellVerticalSpace + cardHeight) * 2));
                cards[i].setBaseliine(baseliine);
            }


            // initialized lets onDraw skip frames that come before the first reset, when the rects
            // and paints are still null.
            setEnabled(true);
            initialized = true;
            invalidate();

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawRect(boardRect, boardFillPaint);
            // Holes are filled first and then outlined, so the stroke stays visible on top of the
            // white fill.
            for (int i = 0; i < digitLength; i++) {
                canvas.drawRect(holes[i].getRect(), holeFillPaint);
                canvas.drawRect(holes[i].getRect(), holeStrokePaint);
            }
            for (int i = 0; i < digitLength; i++) {
                canvas.save();
                // The shadow is the card rect drawn dp2 right and down, before the card fill;
                // cards later in the array draw over earlier ones.
                canvas.translate(dp2, dp2);
                canvas.drawRect(cards[i].getRect(), cardShadowFillPaint);
                canvas.restore();

                canvas.drawRect(cards[i].getRect(), cardFillPaint);
                canvas.drawText(String.valueOf(cards[i].getDigit()), cards[i].getRect().centerX(), cards[i].getBaseliine(), cardDigitTextPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled, events are still consumed so nothing underneath reacts.
            if (!isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX() - getPaddingStart();
                lastY = event.getY() - getPaddingTop();

                findTouchCard(lastX, lastY);
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (movedCard != null) {
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();
                    // The drag moves the rect by the delta since the last event and shifts the
                    // baseline by the same vertical delta, so the digit stays inside the card.
                    movedCard.getRect().offset(x - lastX, y - lastY);
                    movedCard.baseliine += y - lastY;
                    lastX = x;
                    lastY = y;
                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                if (movedCard != null) {
                    //寻找距离最近的空洞
                    Hole hole = findNearestHole(movedCard);
                    if (hole != null) {
                        movedCard.getRect().offsetTo(hole.getRect().left, hole.getRect().top);
                        movedCard.baseliine = PaintUtils.getBaselineY(movedCard.getRect(), cardDigitTextPaint);
                        hole.setCard(movedCard);
                        movedCard.setHole(hole);
                        // Checked only after a successful snap, since a win needs every hole
                        // filled.
                        if (check()) {
                            showWinDialog();
                        }
                    }
                    adjustBounds(movedCard);
                    movedCard = null;
                }
                invalidate();
                performClick();
            }
            return true;
        }

        /**
         * Clamps the card rect into the board. The baseline is recomputed only after the vertical
         * clamps, because a horizontal move does not change it.
         */
        private void adjustBounds(Card card) {
            if (card.getRect().top < 0) {
                card.getRect().offsetTo(card.getRect().left, 0);
                card.setBaseliine(PaintUtils.getBaselineY(movedCard.getRect(), cardDigitTextPaint));
            }
            if (card.getRect().left < 0) {
                card.getRect().offsetTo(0, card.getRect().top);
            }
            if (card.getRect().bottom > boardRect.bottom) {
                card.getRect().offsetTo(card.getRect().left, boardRect.bottom - card.getRect().height());
                card.setBaseliine(PaintUtils.getBaselineY(movedCard.getRect(), cardDigitTextPaint));
            }
            if (card.getRect().right > boardRect.right) {
                card.getRect().offsetTo(boardRect.right - card.getRect().width(), card.getRect().top);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Picks the topmost card under the point, moves it to the end of the array so it draws
         * last, and frees any hole it occupied so that hole can take a card again.
         */
        private void findTouchCard(float x, float y) {
            //后面的card在上面，所以从后往前寻找
            for (int i = cards.length - 1; i >= 0; i--) {
                if (cards[i].getRect().contains(x, y)) {
                    movedCard = cards[i];
                    toFront(movedCard);
                    if (movedCard.getHole() != null) {
                        movedCard.getHole().setCard(null);
                        movedCard.setHole(null);
                    }
                    break;
                }
            }
        }

        /**
         * Returns the closest empty hole whose centre lies within absorbDistance of the card
         * centre, or null if none does.
         */
        private Hole findNearestHole(Card card) {
            double minDistance = Integer.MAX_VALUE;
            Hole minDistanceHole = null;
            for (Hole h : holes) {
                if (h.getCard() != null) {
                    continue;
                }

                double distance = calcDistance(h.getRect().centerX(), h.getRect().centerY(), card.getRect().centerX(), card.getRect().centerY());
                if (distance < minDistance && distance < absorbDistance) {
                    minDistance = distance;
                    minDistanceHole = h;
                }
            }
            return minDistanceHole;
        }

        private double calcDistance(float x0, float y0, float x1, float y1) {
            float a = x1 - x0;
            float b = y1 - y0;
            return Math.sqrt(a * a + b * b);
        }

        /**
         * Bubbles the card to the last index and keeps the order of the others. Example: [A,B,C]
         * with A touched becomes [B,C,A].
         */
        private void toFront(Card card) {
            int movedIndex = 0;
            //将触摸的card移动到数组的最后
            for (int i = 0; i < cards.length; i++) {
                if (cards[i].getId() == card.getId()) {
                    movedIndex = i;
                    break;
                }
            }

            for (int i = movedIndex; i < cards.length - 1; i++) {
                Card temp = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = temp;
            }
        }

        /**
         * Returns false while any hole is empty; otherwise it reads the holes left to right as a
         * number, so holes holding 4, 7 and 0 give 470, and compares it with the hidden answer.
         */
        private boolean check() {
            for (Hole h : holes) {
                if (h.getCard() == null) {
                    return false;
                }
            }

            int number = 0;
            for (int i = 0; i < holes.length; i++) {
                number += (holes[i].getCard().getDigit()) * Math.pow(10, holes.length - 1 - i);
            }

            return number == GuessNumber2Activity.this.number;
        }
    }

    private void showWinDialog() {
        // The next button starts a new round at the level currently selected in the level dialog.
        AlertDialog dialog = new AlertDialog.Builder(GuessNumber2Activity.this).setTitle(R.string.txt_win)
                .setMessage("")
                .setPositiveButton(R.string.next, (d, w) -> {
                    int digitLength = Integer.parseInt(digitLengthStr[currentLevelIndex]);
                    gameView.reset(genDigits(digitLength));
                })
                .create();
        dialog.show();
    }


}

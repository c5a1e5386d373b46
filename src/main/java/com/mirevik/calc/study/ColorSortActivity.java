/*
 * Runs a colour-sorting puzzle. A square custom view deals shuffled cards, each a shade along one
 * RGB channel, below a row of empty holes. The player drags cards into the holes until the channel
 * rises from left to right. The activity sizes and places the view, then posts init so the view's
 * measured size exists before the board is built. GameView owns the card list, the hole array and
 * the card being dragged. Touch events move cards, link a card and a hole to each other on drop,
 * and check for a win, whose dialog restarts the game by calling init again.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityColorSortBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 颜色排序游戏
 */
public class ColorSortActivity extends AdActivity {

    private static final String TAG = "ColorOverlapActivity";
    ActivityColorSortBinding binding;
    String title;

    GameView gameView;

    /**
     * Pixel sizes read from dimension resources here in onCreate; GameView uses them for stroke
     * widths, dash lengths and corner radii, and init only runs after they are set because it is
     * posted below.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorSortBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Color Sort";
        }
        this.setToolbarTitle(title);

        // The view is created in code and gets an id before it is added, because ConstraintSet
        // addresses views only by id.
        gameView = new GameView(ColorSortActivity.this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Clones the layout's constraints and adds the game view's: just below the app bar, 16dp
        // in from each side, width and height both set by constraints, and a ratio of 1 so the
        // board is square.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        // Padding is subtracted from the board size in init and added back as a canvas translation
        // in onDraw and a touch offset in onTouchEvent, so every card and hole rectangle is in
        // padding-free board coordinates.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        set.applyTo(binding.constraintLayout);

        // Posting defers init until after layout; called directly, it would read a width and
        // height of 0 and build an empty board.
        gameView.post(() -> gameView.init());
    }

    class GameView extends View {

        /**
         * Distance from the grabbed card's top-left corner to the finger at ACTION_DOWN, kept so
         * the card does not jump under the finger while dragged.
         */
        float offsetX;
        float offsetY;

        /**
         * Sets the number of holes and cards and the slot width; the colour formula 20 * i + 50
         * stays within 0..255 only while this is at most 11.
         */
        int colorSize = 10; // 颜色数量

        List<Card> cards; // 卡片
        Hole[] holes;
        /**
         * The card hit by the last ACTION_DOWN, or null when that press missed every card.
         */
        Card currentCard;

        float cardWidth;

        /**
         * Guards onDraw, which can run before the posted init has created the paints, holes and
         * cards.
         */
        boolean initialized = false;
        RectF board; // 主版

        TextPaint textPaint;
        Paint holeFillPaint; //  颜色填充笔
        Paint holeStrokePaint; // 颜色边框笔
        Paint cardStrokePaint; // 纸牌边框笔
        Paint cardFillPaint; // 纸牌颜色笔

        public GameView(Context context) {
            super(context);
        }

        /**
         * Builds a fresh round: paints, board size, holes, shuffled cards and the two end cards
         * placed in advance. It is also the restart path from the win dialog, so it recreates
         * everything rather than resetting it.
         */
        public void init() {
            holeFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            holeStrokePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2, new float[]{
                    dp4, dp4, dp4}, dp4);
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            cardFillPaint = PaintUtils.createFillPaint(Color.WHITE);

            // The board's origin is 0,0, so board.centerY() is half the content height.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            holes = new Hole[colorSize];
            cards = new ArrayList<>();

            // Holes fill the strip from 0 to 37.5% of the board height. The card row is a copy
            // shifted down by 55% of the height, so it spans 55% to 92.5%; with a 400px-high
            // board, holes cover 0..150 and cards 220..370.
            RectF rect = new RectF(board.left, board.top, board.right, board.centerY() * 0.75f);
            RectF rect2 = new RectF(rect);
            rect2.offset(0, board.centerY() * 1.1f);

            // Splits the width into colorSize slots of tw and colorSize + 1 gaps of dw: 10 * 0.8w
            // + 11 * 0.2w = 10.2w, the full width. With a 408px board, w = 40, cards are 32 wide
            // and gaps 8, so slot i starts at 32i + 8(i + 1), the last one ending at 400.
            float w = rect2.width() / (colorSize + 0.2f);
            float tw = w * .8f;
            float dw = w * .2f;
            float minTw = tw * .8f;
            textPaint = PaintUtils.createTextPaint(Color.WHITE, Paint.Align.CENTER, minTw);
            // Chooses which RGB channel varies across cards; the other two channels are fixed
            // random values for the whole round.
            int type = MathUtils.getRandom(0, 2);
            int[] cardColors = new int[colorSize];
            if (type == 0) {
                int rand = MathUtils.getRandom(0, 50);
                int randB = MathUtils.getRandom(50, 200);
                for (int i = 0; i < colorSize; i++) {
                    // Card i gets 20 * i + 50 in the varying channel, so ten cards run 50, 70, ...
                    // 230, and ascending id means ascending channel value.
                    cardColors[i] = Color.rgb(20 * i + 50, rand, randB);
                }
            } else if (type == 1) {
                int rand = MathUtils.getRandom(0, 50);
                int randB = MathUtils.getRandom(50, 200);
                for (int i = 0; i < colorSize; i++) {
                    cardColors[i] = Color.rgb(rand, 20 * i + 50, randB);
                }
            } else if (type == 2) {
                int rand = MathUtils.getRandom(50, 200);
                int randB = MathUtils.getRandom(0, 50);
                for (int i = 0; i < colorSize; i++) {
                    cardColors[i] = Color.rgb(rand, randB, 20 * i + 50);
                }
            }

            // Hole i and card i share the id i, and a hole's id is the position its matching card
            // must end in; verifyWin compares these ids.
            for (int i = 0; i < colorSize; i++) {

                holes[i] = new Hole();
                holes[i].setId(i);
                holes[i].setRect(new RectF(i * tw + (i + 1) * dw, rect.top, (i + 1) * tw + (i + 1) * dw, rect.bottom));

                Card card = new Card();
                card.setId(i);
                card.setColor(cardColors[i]);
                cards.add(card);
            }
            // Shuffling before placement separates a card's starting slot from its id, while the
            // hole row stays in id order.
            Collections.shuffle(cards);

            for (int i = 0; i < colorSize; i++) {
                // Each card gets its own RectF because drags move it in place. Cards are the same
                // size as holes, so offsetTo on a hole's corner covers that hole exactly.
                cards.get(i).setRect(new RectF(i * tw + (i + 1) * dw, rect2.top, (i + 1) * tw + (i + 1) * dw, rect2.bottom));
            }

            // 首尾两张卡固定放入首尾的洞
            fixedStartAndEnd();

            currentCard = null;
            setEnabled(true);

            initialized = true;
            invalidate();
        }

        /**
         * 把第一张和最后一张卡固定到首尾的洞里
         */
        private void fixedStartAndEnd() {
            // 固定值
            for (Card card : cards) {
                // Links the lowest-id and highest-id cards both ways with the first and last holes
                // and moves them over those holes, so both ends of the gradient start in place;
                // nothing stops the player lifting them out like any other card.
                if (card.getId() == 0) {
                    card.setHole(holes[0]);
                    holes[0].setCard(card);
                    card.getRect().offsetTo(holes[0].getRect().left, holes[0].getRect().top);
                }
                if (card.getId() == (colorSize - 1)) {
                    card.setHole(holes[(colorSize - 1)]);
                    holes[(colorSize - 1)].setCard(card);
                    card.getRect().offsetTo(holes[(colorSize - 1)].getRect().left, holes[(colorSize - 1)].getRect().top);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // draw board
            if (initialized) {
                // Translates by the padding so rectangles stored in board coordinates draw inside
                // the padded area; restore undoes it.
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                // Holes are drawn before cards so cards cover them. Cards are drawn in list order,
                // so the last card in the list is on top; findCard and cardToFront rely on this
                // order.
                for (int i = 0; i < holes.length; i++) {
                    canvas.drawRoundRect(holes[i].getRect(), dp4, dp4, holeFillPaint);
                    canvas.drawRoundRect(holes[i].getRect(), dp4, dp4, holeStrokePaint);
                }
                for (int i = 0; i < cards.size(); i++) {
                    // One fill paint is shared by all cards, so its colour is reset before each
                    // one.
                    cardFillPaint.setColor(cards.get(i).getColor());
                    canvas.drawRoundRect(cards.get(i).getRect(), dp4, dp4, cardFillPaint);
                    canvas.drawRoundRect(cards.get(i).getRect(), dp4, dp4, cardStrokePaint);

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
            // While disabled, touches are still consumed, so views beneath do not receive them.
            if (!isEnabled()) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 查看点到哪个卡
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();

                // findCard sets currentCard and moves it to the end of the list, so the grabbed
                // card draws above the others while it is dragged.
                findCard(x, y);

                if (null != currentCard) {
                    offsetX = x - currentCard.getRect().left;
                    offsetY = y - currentCard.getRect().top;

                    // 选中了有placeholder的卡，清除 placeholder
                    if (null != currentCard.getHole()) {
                        // Unlinking on press frees the hole at once, so touchHole can take the
                        // card back into that same hole on drop.
                        currentCard.getHole().setCard(null);
                        currentCard.setHole(null);
                    }

                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (null != currentCard) {
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();

                    // offsetTo keeps the card's size and places its corner so the grab point stays
                    // under the finger.
                    currentCard.getRect().offsetTo(x - offsetX, y - offsetY);
                    invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null != currentCard) {
                    // If no empty hole contains the card's centre, the card stays where it was
                    // dropped, linked to no hole.
                    Hole touchHole = touchHole(currentCard);

                    if (null != touchHole) {
                        touchHole.setCard(currentCard);
                        currentCard.setHole(touchHole);
                        currentCard.getRect().offsetTo(touchHole.getRect().left, touchHole.getRect().top);
                        // 检查是否赢了
                        verifyWin();
                    }
                    invalidate();
                }
                // Release goes through performClick, the path accessibility services expect for a
                // click.
                performClick();
            }
            return true;
        }

        /**
         * Returns the first empty hole, in id order, whose rectangle contains the card's centre.
         * Since card and hole are the same size, the card must cover at least half the hole's
         * width and height, and an occupied hole never accepts a second card.
         */
        private Hole touchHole(Card currentCard) {
            for (Hole hole : holes) {
                if (hole.getCard() == null && hole.getRect().contains(currentCard.getRect().centerX(), currentCard.getRect().centerY())) {
                    return hole;
                }
            }
            return null;
        }

        void findCard(float x, float y) {
            // Searches from the top of the drawing order, so when cards overlap it picks the
            // visible top one.
            for (int i = cards.size() - 1; i >= 0; i--) {
                Card card = cards.get(i);
                if (card.getRect().contains(x, y)) {
                    // A hit makes the card current and moves it to the end of the list; returning
                    // at once stops the loop from walking the reordered list.
                    currentCard = card;
                    cardToFront();
                    return;
                }
            }
            // A press on empty space clears currentCard, so the MOVE and UP events that follow
            // leave every card alone.
            currentCard = null;
        }

        /**
         * Removing and re-adding moves currentCard to the list's end, where it is both the last
         * drawn and the first searched.
         */
        void cardToFront() {
            if (null != currentCard) {
                cards.remove(currentCard);
                cards.add(currentCard);
            }
        }

        /**
         * A win needs every hole filled and each hole's card id equal to the hole's id. Given how
         * colours were assigned, this means the varying channel rises from left to right.
         */
        void verifyWin() {
            for (Hole hole : holes) {
                if (hole.getCard() == null) {
                    return;
                }
            }
            // 检查顺序
            for (int i = 0; i < holes.length; i++) {
                if (holes[i].getId() != holes[i].getCard().getId()) {
                    return;
                }
            }
            Log.d(TAG, "WIN  !!!!");
            // The dialog's button restarts through init, which reshuffles and replaces every card
            // and hole.
            new AlertDialog.Builder(getContext()).setTitle(R.string.txt_win)
                    .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gameView.init();
                        }
                    }).create().show();
        }
    }

    /**
     * Holds one card's id, which is also its target hole's id, its colour, its rectangle in board
     * coordinates, and the hole it sits in, or null while loose. GameView sets and clears this
     * link together with Hole.card.
     */
    class Card {
        int id;
        RectF rect;
        int color;
        Hole hole;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
        }
    }

    /**
     * Holds one slot's id, rectangle and the card placed in it, or null when empty; touchHole
     * accepts only holes whose card is null.
     */
    class Hole {
        int id;
        RectF rect;
        Card card; // 这个洞里的card

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

}

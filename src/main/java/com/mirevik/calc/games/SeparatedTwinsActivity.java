/*
 * Runs a drag-and-drop puzzle with numbered discs, two of each value, that start in a row at the
 * bottom. They must be dropped into a row of round holes at the top so that the two discs of value
 * n have exactly n holes between them. The activity builds the levels and hint text, adds
 * `GameView` in code and, after layout, calls `setDesc` then `init`; the level dialog repeats that
 * pair. `GameView` picks and drags the topmost card, and `Card.touchHole` snaps it into a free
 * hole with an animation that ends by calling `win`. A seated card and its hole reference each
 * other until the card is picked up again.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SeparatedTwinsActivity extends AdActivity {

    private static final String TAG = "SeparatedTwinsActivity";
    String title;

    /**
     * Each entry is one level's card values in starting order. The length must stay within
     * `MAX_COUNT`, because cells are sized for 14.
     */
    private List<int[]> numList = new ArrayList<>();
    private GameView gameView;
    private String[] optionNames;
    private String[] optionDescs;
    private int currentOption = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separated_twins);

        numList.add(new int[]{1, 1, 2, 2, 3, 3});
        numList.add(new int[]{1, 1, 2, 2, 3, 3, 4, 4});
        numList.add(new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7});
        optionDescs = new String[numList.size()];
        optionNames = new String[numList.size()];
        for (int i = 0; i < numList.size(); i++) {
            optionNames[i] = "Level " + (i + 1);

            StringBuilder sb = new StringBuilder();
            // One hint line per pair value. For example, level 1 has 6 cards, so it gets three
            // lines formatted with 1, 2 and 3.
            for (int j = 0; j < numList.get(i).length / 2; j++) {
                if (j > 0) {
                    sb.append("\n");
                }
                sb.append(MessageFormat.format(getString(R.string.separated_twins_desc), j + 1));
            }
            optionDescs[i] = sb.toString();
        }

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Separated Twins";
        }
        setToolbarTitle(title);

        findViewById(R.id.btn_levels).setOnClickListener(v -> {
            showLevelDialog();
        });

        // The view goes in at child index 1. Zero width and height under these constraints make it
        // fill the space below `tv_tip` down to the parent bottom, edge to edge.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);
        int viewPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
        ConstraintSet set = new ConstraintSet();
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip,
                ConstraintSet.BOTTOM, viewPadding);
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, dpToPx(0));
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.applyTo(constraintLayout);

        // `init` reads `getWidth` and `getHeight`, which are only set after layout, so the call is
        // posted. Run earlier, the cell size would come out 0.
        gameView.post(() -> {
            gameView.setDesc(optionDescs[currentOption]);
            gameView.init(numList.get(currentOption));
        });
    }

    private void showLevelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(optionNames, currentOption, (di, which) -> {
                    currentOption = which;
                    gameView.setDesc(optionDescs[currentOption]);
                    gameView.init(numList.get(currentOption));
                    di.dismiss();
                })
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the logical `density`. The calls here pass 0, so they return 0.
        return Math.round(dp * displayMetrics.density);
    }

    class GameView extends View {
        /**
         * Cells are always a fourteenth of the width, so cards are the same size on every level.
         * For example, a 1080 px view with 48 px padding on each side gives (1080-96)/14 = 70 px
         * cells.
         */
        private static final int MAX_COUNT = 14;
        private int count;
        private Card[] cards;
        private Hole[] holes;
        private int cellLength;
        private int leftOffset;
        private int cardTopOffset;
        private Paint holeLinePaint;
        private Paint holeBGPaint;
        private Paint cardLinePaint;
        private Paint cardBGPaint;
        private Paint cardNumPaint;
        /**
         * Where the finger grabbed the selected card, relative to its corner. Keeping it stops the
         * card jumping so its corner sits under the finger.
         */
        private int cardOffsetX;
        private int cardOffsetY;
        private Card selectedCard;
        private float fontHeight;
        private TextPaint descTextPaint;
        private String desc;
        private StaticLayout staticLayout;
        private TextPaint winPaint;
        private boolean showWin;
        /**
         * Keeps `onDraw` from touching arrays and layout objects that `init` has not built yet.
         */
        private boolean initCompleted = false;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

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
         * Rebuilds the board for one level while the view is disabled. All rects are in padded
         * content coordinates: holes occupy y 0..cellLength, and cards sit in the last
         * `cellLength` of the content height.
         */
        public void init(int[] num) {
            initCompleted = false;
            showWin = false;
            this.setEnabled(false);
            count = num.length;
            cellLength = (getWidth() - getPaddingLeft() - getPaddingLeft()) / MAX_COUNT;
            holeLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            holeBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.white));
            cardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.yellow));
            cardNumPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.black),
                    Paint.Align.CENTER, cellLength / 2);
            descTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.gray),
                    Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp14));
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(SeparatedTwinsActivity.this, R.color.dark_orange),
                    Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            // Centres the row. With 70 px cells and 6 cards, (984-420)/2 = 282 px are left on each
            // side.
            leftOffset = (getWidth() - getPaddingLeft() - getPaddingRight() - cellLength * count) / 2;
            cardTopOffset = getHeight() - getPaddingBottom() - getPaddingTop() - cellLength;
            staticLayout = new StaticLayout(desc, descTextPaint, getWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            holes = new Hole[count];
            cards = new Card[count];
            for (int i = 0; i < count; i++) {
                holes[i] = new Hole();
                holes[i].setCard(null);
                holes[i].setId(i);
                Rect rect = new Rect(leftOffset + i * cellLength, 0, (i + 1) * cellLength + leftOffset, cellLength);
                holes[i].setRect(rect);
                Path path = new Path();
                // A radius of cellLength/2.2 (about 31.8 px for 70 px cells) is a little under
                // half a cell, which leaves a gap between neighbouring holes.
                path.addCircle(rect.centerX(), rect.centerY(), cellLength / 2.2f, Path.Direction.CCW);
                holes[i].setPath(path);

                RectF rectF = new RectF();
                path.computeBounds(rectF, true);
                Region region = new Region();
                // The region is clipped to the circle's bounds, so a drop is tested against the
                // round hole rather than its square cell.
                region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                holes[i].setRegion(region);

                cards[i] = new Card();
                // Card i starts with `num[i]`, so each pair begins side by side in the bottom row.
                cards[i].setNum(num[i]);
                Rect cardRect = new Rect(leftOffset + i * cellLength, cardTopOffset, (i + 1) * cellLength + leftOffset, cardTopOffset + cellLength);
                cards[i].setRect(cardRect);
            }
            Paint.FontMetrics fontMetrics = cardNumPaint.getFontMetrics();
            // `top` is negative and `bottom` positive, and the sum is used to centre the digit in
            // its cell. For example, -40 and 10 give -30, so the baseline is the card's top +
            // (70+30)/2 = top + 50.
            fontHeight = fontMetrics.bottom + fontMetrics.top;
            this.setEnabled(true);
            initCompleted = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initCompleted) {
                return;
            }
            canvas.save();
            canvas.translate(getWidth() / 2, (getHeight() - staticLayout.getHeight()) / 2);
            staticLayout.draw(canvas);
            canvas.restore();

            canvas.save();
            // Translating by the padding once lets every hole and card rect, stored in content
            // coordinates, be drawn as is.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < count; i++) {
                canvas.drawPath(holes[i].getPath(), holeBGPaint);
                canvas.drawPath(holes[i].getPath(), holeLinePaint);
            }
            // Cards are painted in array order, so the last one ends up on top; `toFront` and the
            // reverse hit test in `onTouchEvent` rely on this.
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(cards[i].getRect().centerX(), cards[i].getRect().centerY(),
                        cellLength / 2.2f, cardBGPaint);
                canvas.drawCircle(cards[i].getRect().centerX(), cards[i].getRect().centerY(),
                        cellLength / 2.2f, cardLinePaint);
                float baseline = cards[i].getRect().top + (cellLength - fontHeight) / 2;
                canvas.drawText(String.valueOf(cards[i].getNum()), cards[i].getRect().centerX(),
                        baseline, cardNumPaint);
            }
            canvas.restore();
            if (showWin) {
                float winFontHeight = winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                float baseline = (getHeight() - winFontHeight) / 2;
                canvas.drawText("YOU WIN!", getWidth() / 2, baseline, winPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled (during `init`, a snap animation, or after a win), touches are
            // swallowed and ignored.
            if (!isEnabled()) {
                return true;
            }

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Converts to content coordinates so the point can be compared with the card
                    // rects.
                    int curX = (int) event.getX() - getPaddingLeft();
                    int curY = (int) event.getY() - getPaddingTop();
                    // Scanning from the end picks the card drawn on top when cards overlap.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(curX, curY)) {
                            selectedCard = cards[i];
                            cardOffsetX = curX - selectedCard.getRect().left;
                            cardOffsetY = curY - selectedCard.getRect().top;
                            toFront(cards, i);
                            // Picking up a seated card clears the link on both sides. That lets
                            // another card drop into the hole and makes `win` see it as empty.
                            if (selectedCard.getHole() != null) {
                                selectedCard.getHole().setCard(null);
                                selectedCard.setHole(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.getNum());
                            break;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // Padding is added to the grab offsets because `move` works from raw view
                        // coordinates while the rect lives in content space. The bounds passed are
                        // the content width and height.
                        selectedCard.move(event, cardOffsetX + getPaddingLeft(), cardOffsetY + getPaddingRight(),
                                getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a release: the card snaps into a hole or stays where it
                // is, and the selection is cleared.
                case MotionEvent.ACTION_UP:
                    if (selectedCard != null) {
                        selectedCard.touchHole(holes);
                        selectedCard = null;
                        invalidate();
                    }
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Bubbles the card at `index` to the end by adjacent swaps, keeping the others in order.
         * For example, [A,B,C,D] with index 1 becomes [A,C,D,B].
         */
        private void toFront(Card[] cards, int index) {
            for (int i = index; i < cards.length - 1; i++) {
                Card card = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = card;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        // Won when every hole is filled and each pair of number n has exactly n holes between its two cards.
        public void win() {
            for (Hole hole : holes) {
                if (hole.getCard() == null) {
                    return;
                }
            }

            // Scanning left to right, the first card met for each value is the left one of its
            // pair, so its twin must be num+1 holes later. For example, a 2 in hole 1 needs the
            // other 2 in hole 4. The right-hand twin is skipped through `foundList`, and any
            // mismatch or index past the end returns without a win.
            List<Integer> foundList = new ArrayList<>();
            for (Hole hole : holes) {
                int num = hole.getCard().getNum();
                if (!foundList.contains(num)) {
                    int twinIndex = hole.getId() + num + 1;
                    if (twinIndex >= count) {
                        return;
                    }
                    if (holes[twinIndex].getCard().getNum() != num) {
                        return;
                    }
                    foundList.add(num);
                }
            }
            // Disabling the view freezes the board until `init` runs again.
            showWin = true;
            setEnabled(false);
        }
    }

    /**
     * A fixed slot in the top row. `id` is its index, which `win` uses for distances; `rect` is
     * its cell; `region` is the round hit area; and `card` is the occupant or null.
     */
    class Hole {
        private int id;
        private Card card;
        private Path path;
        private Region region;
        private Rect rect;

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

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }
    }

    /**
     * A draggable disc. `rect` is its current position and is shifted in place while dragging, and
     * `hole` is set while the card is seated.
     */
    class Card {
        private int num;
        private Rect rect;
        private Hole hole;

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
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

        /**
         * Places the rect so the finger keeps the same grip, then clamps it into 0..viewWidth by
         * 0..viewHeight. Corners are checked first so both axes are clamped together. Otherwise
         * each edge is clamped on its own while the other axis follows the finger; for example,
         * dragging far left pins left at 0 while top still tracks.
         */
        public void move(MotionEvent event, int cardOffsetX, int cardOffsetY, int viewWidth, int viewHeight) {
            int curX = (int) event.getX();
            int curY = (int) event.getY();
            getRect().offsetTo(curX - cardOffsetX, curY - cardOffsetY);
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > viewWidth && getRect().top < 0) {
                getRect().offsetTo(viewWidth - getRect().width(), 0);
            } else if (getRect().bottom > viewHeight && getRect().left < 0) {
                getRect().offsetTo(0, viewHeight - getRect().height());
            } else if (getRect().right > viewWidth && getRect().bottom > viewHeight) {
                getRect().offsetTo(viewWidth - getRect().width(), viewHeight - getRect().height());
            } else {
                if (getRect().left < 0) {
                    getRect().offsetTo(0, curY - cardOffsetY);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(curX - cardOffsetX, 0);
                }
                if (getRect().right > viewWidth) {
                    getRect().offsetTo(viewWidth - getRect().width(), curY - cardOffsetY);
                }
                if (getRect().bottom > viewHeight) {
                    getRect().offsetTo(curX - cardOffsetX, viewHeight - getRect().height());
                }
            }
        }

        /**
         * Only an empty hole whose circle contains the card's centre accepts it, and the first
         * match wins. With no match, the card stays where it was dropped.
         */
        public void touchHole(Hole[] holes) {
            for (Hole hole : holes) {
                if (hole.getCard() == null && hole.getRegion().contains(rect.centerX(), rect.centerY())) {
                    // The animator takes the current rect object as its start value before `rect`
                    // is replaced. Copying the hole's rect means later drags shift the card's own
                    // Rect, never the hole's.
                    startAnimator(this, hole);
                    rect = new Rect(hole.getRect());
                    hole.setCard(this);
                    setHole(hole);
                    break;
                }
            }
        }

        private void startAnimator(Card card, Hole hole) {
            // The view is disabled while the card snaps so no new drag can start. Both the end and
            // cancel paths redo the links, re-enable the view and check for a win, so state
            // settles either way.
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    // The win is checked only after the snap finishes, so the last drop counts.
                    gameView.win();
                    gameView.invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.invalidate();
                }
            });

            // Animates the "rect" property through setRect/getRect.
            ObjectAnimator holesAnim = ObjectAnimator.ofObject(Card.this, "rect",
                    new RectEvaluator(), card.getRect(), hole.getRect());
            // 200 ms snap. Each frame invalidates the view so the card is redrawn at the
            // interpolated rect.
            holesAnim.setDuration(200);
            holesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.invalidate();
                }
            });

            animatorSet.play(holesAnim);
            animatorSet.start();
        }
    }
}

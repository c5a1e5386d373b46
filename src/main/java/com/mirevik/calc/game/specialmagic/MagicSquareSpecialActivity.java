/*
 * Runs a number-placement puzzle. Each level comes from a raw XML resource and names an SVG asset,
 * a target total and a list of numbers. GameView turns the SVG into drawn outlines and filled
 * circles that act as holes, scales them to the view width, and deals one draggable round card per
 * number along the top. Releasing a card with its centre over an empty hole snaps it in with a
 * short animation; once every hole is filled, the cards in the holes along each outline must add
 * up to the total. Levels are read and the first one built inside a posted callback, after layout
 * has given the view its size. The print button builds a page bitmap of the puzzle, the tip and
 * cut-out cards, and passes its saved URI to a print screen.
 */
package com.mirevik.calc.game.specialmagic;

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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the level list and the index shared by the navigation buttons, the level dialog, the tip
 * text and the print page. The game view reads the same index back through
 * levels.get(currentLevelIndex) when it checks totals.
 */
public class MagicSquareSpecialActivity extends AdActivity {
    private static final String TAG = MagicSquareSpecialActivity.class.getSimpleName();

    private GameView gameView;
    private Button btnPrevious, btnPrint;
    /**
     * Index into levels. The buttons keep it between 0 and levels.size() - 1, and the level dialog
     * sets it from a chosen level's id, which readLevels makes equal to that level's list
     * position.
     */
    private int currentLevelIndex = 0;
    /**
     * Filled only by readLevels, inside the callback posted to the game view at the end of
     * onCreate.
     */
    private List<Level> levels;
    private MySelectLevelDialog mySelectLevelDialog;
    private TextView tvTip;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_square_special);
        // The same title is reused as the heading of the printed page.
        title = getIntent().getStringExtra("name");
        setToolbarTitle(title);

        // The game view is created in code and attached with constraints. It spans the full width,
        // from below the tip text to above the next button, and MATCH_CONSTRAINT on both axes lets
        // those anchors set its size.
        gameView = new GameView(this);
        gameView.setId(R.id.svg_view);
        // Drawing, touch mapping, SVG scaling and card placement all subtract this padding, so it
        // marks the edge of the content area in which cards and shapes live.
        gameView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        constraintLayout.addView(gameView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btn_next, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        tvTip = findViewById(R.id.tv_tip);
        btnPrint = findViewById(R.id.btn_print);
        btnPrint.setOnClickListener(v -> {
            printAndShare();
        });
        btnPrevious = findViewById(R.id.btn_previous);
        // Steps back one level. At index 0 or below it clamps to 0 and disables itself, so
        // pressing it on the first level reloads that level instead of going negative.
        btnPrevious.setOnClickListener(v -> {
            currentLevelIndex--;
            if (currentLevelIndex <= 0) {
                btnPrevious.setEnabled(false);
                currentLevelIndex = 0;
            }

            gameView.createData(levels.get(currentLevelIndex));
            showTip(levels.get(currentLevelIndex));
        });
        // Moves forward one level and wraps to the first after the last. For example, with 5
        // levels at index 4 it goes to 0 and disables Previous.
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            if (currentLevelIndex >= levels.size() - 1) {
                currentLevelIndex = 0;
                btnPrevious.setEnabled(false);
            } else {
                currentLevelIndex++;
                btnPrevious.setEnabled(true);
            }

            gameView.createData(levels.get(currentLevelIndex));
            showTip(levels.get(currentLevelIndex));
        });
        // Shows the level picker. The null check covers a tap before the dialog field has been
        // assigned just below.
        findViewById(R.id.btn_level).setOnClickListener(v -> {
            if (mySelectLevelDialog != null) {
                mySelectLevelDialog.show(getSupportFragmentManager(), "level_dialog");
            }
        });
        mySelectLevelDialog = MySelectLevelDialog.newInstance();
        // Loads the picked level directly. The level's id is used as the list index, which matches
        // because readLevels numbers levels by position, and Previous is enabled for every level
        // except the first.
        mySelectLevelDialog.setListener(level -> {
            gameView.createData(level);
            currentLevelIndex = level.getId();
            showTip(levels.get(currentLevelIndex));
            if (level.getId() == 0) {
                btnPrevious.setEnabled(false);
            } else {
                btnPrevious.setEnabled(true);
            }
        });

        // Runs after layout, so getWidth and getHeight are valid. readFromSVG scales by the view
        // width and genCards picks random x positions inside it. init must run before createData,
        // because genCards copies cardFillPaint and cardStrokePaint, and onDraw uses those paints.
        gameView.post(() -> {
            readLevels();
            gameView.init();
            gameView.createData(levels.get(currentLevelIndex));
            showTip(levels.get(currentLevelIndex));
        });
    }

    /**
     * Converts with the logical density, as the usual dp value does. For example, 16dp at
     * density 2 gives 32px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        // Finishes and swaps the default back transition for the right-slide animation pair.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * A draggable number token. rect is its position in content coordinates, with the origin at
     * the top-left inside the padding. hole is the hole it sits in; touchHole, the animator
     * handlers and touch-down keep it in step with Hole.card.
     */
    class Card {
        Rect rect;
        Paint fillPaint;
        Paint strokePaint;
        /**
         * num is summed in the win check; showNum is the text drawn on the card.
         */
        int num;
        String showNum;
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

        public String getShowNum() {
            return showNum;
        }

        public void setShowNum(String showNum) {
            this.showNum = showNum;
        }

        public Rect getRect() {
            return rect;
        }

        /**
         * Also called by the ObjectAnimator in startAnimator, which finds it through the property
         * name "rect" and calls it on every frame.
         */
        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        /**
         * Places the card so the touch point keeps the offset at which the card was grabbed, then
         * clamps it inside width by height. The corner cases come first and pin both axes at once.
         * In the else branch at most one edge can be out of range, because each pair of a
         * horizontal and a vertical overflow is handled as a corner. For example, with width 300,
         * a 60-wide card and x - offsetX = 270, right would be 330, so left becomes 240 and y
         * stays unchanged.
         */
        public void move(MotionEvent e, int cardOffsetX, int cardOffsetY, int width, int height) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            getRect().offsetTo(x - cardOffsetX, y - cardOffsetY);
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > width && getRect().top < 0) {
                getRect().offsetTo(width - getRect().width(), 0);
            } else if (getRect().bottom > height && getRect().left < 0) {
                getRect().offsetTo(0, height - getRect().height());
            } else if (getRect().right > width && getRect().bottom > height) {
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
            } else {
                if (getRect().left < 0) {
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
         * Docks the card into the first empty hole whose region contains the card's centre.
         * Occupied holes are skipped, so two cards never share a hole. If no hole matches, the
         * card stays where it was dropped and is linked to no hole.
         */
        public void touchHole(Hole[] holes) {
            for (Hole hole : holes) {
                if (hole.getCard() != null) continue;
                if (hole.getRegion().contains(rect.centerX(), rect.centerY())) {
                    // The animator reads the current rect as its start value, so it has to start
                    // before rect is replaced with the hole's bounds below.
                    startAnimator(this, hole);
                    rect = new Rect(hole.rect);
                    hole.setCard(this);
                    setHole(hole);
                    break;
                }

            }
        }

        /**
         * Slides the card from where it was dropped to the hole's bounds over 200 ms. The game
         * view is disabled for that time, so onTouchEvent ignores touches. Both the end and cancel
         * handlers snap the card to the hole, relink both sides, re-enable the view and run the
         * win check, so a cancelled animation leaves the same state as a finished one.
         */
        private void startAnimator(Card card, Hole hole) {
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    card.rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    card.rect = new Rect(hole.getRect());
                    hole.setCard(card);
                    card.setHole(hole);
                    gameView.setEnabled(true);
                    gameView.win();
                    gameView.invalidate();
                }
            });
            // Animates the "rect" property of this card through setRect, with RectEvaluator
            // interpolating each edge. Every update invalidates the view, so the card is redrawn
            // at its new position.
            ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(), card.getRect(), hole.getRect());
            objectAnimator.setDuration(200);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    gameView.invalidate();
                }
            });
            animatorSet.play(objectAnimator);
            animatorSet.start();
        }
    }

    /**
     * A filled SVG circle that can hold one card. path is the scaled circle used for drawing,
     * region is the same shape as pixels for hit tests, and rect is its integer bounds, which a
     * docked card copies. card is the occupant, or null.
     */
    class Hole {
        Rect rect;
        Card card;
        Paint fillPaint;
        Paint strokePaint;
        Region region;
        Path path;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }

    /**
     * A drawn outline from the SVG. paint strokes it, and fillPaint, when not null, fills it
     * first. genLogic also samples each outline's path to find the holes it passes through.
     */
    class Line {
        Paint paint;
        Path path;
        Paint fillPaint;

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }

    /**
     * Draws the board and the cards and handles dragging. createData rebuilds it for each level
     * and keeps initCompleted false until lines, holes, cards and groups are all replaced, so
     * onDraw draws nothing in between.
     */
    class GameView extends View {
        /**
         * Highlighted in onDraw when set; releasing a touch clears it.
         */
        Hole currentHole;
        /**
         * One array of holes for each outline that passes through at least one hole. To win, the
         * card numbers in each array must add up to the level total.
         */
        List<Hole[]> groups;
        private TextPaint winPaint;
        private TextPaint failurePaint;
        TextPaint tipTextPaint;
        private boolean initCompleted = false;
        /**
         * Array order is drawing order: later cards are drawn on top, touch-down searches from the
         * end, and toFront moves a grabbed card to the end.
         */
        private Card[] cards;
        /**
         * 占位图形
         */
        private Hole[] holes;
        private int bgColor;
        Paint holeSelectPaint;
        /**
         * 卡片
         */
        Paint cardFillPaint;
        Paint cardStrokePaint;

        /**
         * 图形路径
         */
        private List<Line> lines;
        /**
         * Set by readFromSVG and applied to every shape through its matrix.
         */
        private float scale;

        /**
         * 比赛结束吧
         */
        private boolean showWin = false;
        /**
         * showWin and showFailure choose which message onDraw adds. createData clears both, and
         * lifting a card out of a hole clears showFailure.
         */
        private boolean showFailure = false;
        /**
         * 卡片数字
         */
        TextPaint cardTextPaint;
        /**
         * 点击后选中的卡片
         */
        private Card selectedCard;

        /**
         * Distance from the grabbed card's top-left corner to the touch point, in content
         * coordinates, so the card does not jump to put its corner under the finger.
         */
        private int cardOffsetX;
        private int cardOffsetY;
        /**
         * The level last passed to createData; genCards reads its numbers from here.
         */
        private Level level;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Creates the paints once, using the activity's colors and dimensions. Both message paints
         * get the same 16px offset shadow, and every later level reuses these paints.
         */
        public void init() {
            holeSelectPaint = PaintUtils.createFillPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.yellow));
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.yellow));
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.orange), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.dark_gray));

            failurePaint = PaintUtils.createTextPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.dark_red), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            failurePaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.dark_gray));

            tipTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.black), Paint.Align.LEFT, 20);
            bgColor = ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.white);
        }

        /**
         * Renders the outlines and holes, without cards or padding, into a bitmap for the printed
         * page. The bitmap is getWidth() on both sides, and RGB_565 has no alpha, so the
         * background colour is painted first.
         */
        public Bitmap draw2Bitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(bgColor);
            for (MagicSquareSpecialActivity.Line line : lines) {
                if (line.fillPaint != null) {
                    canvas.drawPath(line.path, line.fillPaint);
                }
                canvas.drawPath(line.path, line.paint);
            }

            for (MagicSquareSpecialActivity.Hole hole : holes) {

                canvas.drawPath(hole.path, hole.fillPaint);
                canvas.drawPath(hole.path, hole.strokePaint);

            }

            return bitmap;
        }

        /**
         * Paints from back to front: background, outlines, holes, the highlighted hole, then the
         * cards. All of these are shifted by the padding, so content coordinates match the touch
         * handling and the card rects. The result messages are drawn after restore, in view
         * coordinates near the bottom.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initCompleted) {
                canvas.drawColor(bgColor);
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                for (MagicSquareSpecialActivity.Line line : lines) {
                    if (line.fillPaint != null) {
                        canvas.drawPath(line.path, line.fillPaint);
                    }
                    canvas.drawPath(line.path, line.paint);
                }

                for (MagicSquareSpecialActivity.Hole hole : holes) {

                    canvas.drawPath(hole.path, hole.fillPaint);
                    canvas.drawPath(hole.path, hole.strokePaint);

                }

                if (currentHole != null) {
                    canvas.drawPath(currentHole.path, holeSelectPaint);
                }

                Paint.FontMetrics fontMetrics = cardTextPaint.getFontMetrics();
                // In font metrics top is negative and bottom positive, so their sum is descent
                // minus ascent. Subtracting it centres the text vertically: with top -30 and
                // bottom 8 the sum is -22, and a 60-tall card gets its baseline (60 + 22) / 2 = 41
                // below its top.
                float height = (fontMetrics.bottom + fontMetrics.top);
                for (MagicSquareSpecialActivity.Card card : cards) {
                    // Each card is a circle inscribed in its rect. The outline uses the view's
                    // cardStrokePaint rather than the card's own field.
                    canvas.drawCircle(card.rect.centerX(), card.rect.centerY(), card.rect.width() / 2F, card.fillPaint);
                    canvas.drawCircle(card.rect.centerX(), card.rect.centerY(), card.rect.width() / 2F, cardStrokePaint);

                    float y = (card.getRect().height() - height) / 2;
                    y = card.getRect().top + y;
                    canvas.drawText(card.getShowNum(), card.rect.centerX(), y, cardTextPaint);
                }

                canvas.restore();
                if (showWin) {
                    // The baseline sits fontHeight above a line twice the bottom padding up from
                    // the bottom edge. With a 680px-tall view, 32px padding and fontHeight 60, it
                    // lands at 680 - 64 - 60 = 556.
                    float fontHeight = Math.abs(winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top);
                    Log.d(TAG, "fontHeight : " + fontHeight);
                    float y = getHeight() - getPaddingBottom() * 2 - fontHeight;
                    canvas.drawText("GOOD!", getWidth() / 2F, y, winPaint);
                }
                if (showFailure) {
                    float fontHeight = Math.abs(failurePaint.getFontMetrics().bottom + failurePaint.getFontMetrics().top);
                    Log.d(TAG, "fontHeight : " + fontHeight);
                    float y = getHeight() - getPaddingBottom() * 2 - fontHeight;
                    canvas.drawText("Oh, no!", getWidth() / 2F, y, failurePaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled, during createData, during a docking animation or after a win,
            // touches are consumed but ignored, so no card can be grabbed then.
            if (! isEnabled()) {
                Log.d(TAG, "disabled");
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Removes the padding to get content coordinates, matching the translate in
                    // onDraw.
                    final int x = (int) event.getX() - getPaddingLeft();
                    final int y = (int) event.getY() - getPaddingTop();

                    // Searches from the last card, which is drawn on top, so where cards overlap
                    // the visible one is picked.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            selectedCard = cards[i];
                            cardOffsetX = x - selectedCard.getRect().left;
                            cardOffsetY = y - selectedCard.getRect().top;
                            // After toFront the grabbed card is the last element and is drawn
                            // above the others while it is dragged. selectedCard already holds the
                            // reference, so the shifted indices do not matter.
                            toFront(cards, i);

                            // Lifting a card out of its hole frees the hole and clears the failure
                            // message, since the board is no longer full.
                            if (selectedCard.getHole() != null) {
                                selectedCard.getHole().setCard(null);
                                selectedCard.setHole(null);
                                showFailure = false;
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.num);
                            break;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                // Releasing or cancelling docks the card if its centre is over an empty hole.
                // Clearing selectedCard makes later move events do nothing until another card is
                // grabbed.
                case MotionEvent.ACTION_CANCEL:
                    currentHole = null;
                    if (selectedCard != null) {
                        selectedCard.touchHole(holes);
                        selectedCard = null;
                        invalidate();
                    }

                    // Calling performClick keeps click listeners and accessibility click events
                    // working for a view that handles touches itself.
                    performClick();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // The padding is folded into the offsets because move reads raw event
                        // coordinates, so the result lands in content coordinates. The width and
                        // height limits are the content size.
                        selectedCard.move(event,
                                cardOffsetX + getPaddingLeft(),
                                cardOffsetY + getPaddingRight(),
                                getWidth() - getPaddingLeft() - getPaddingRight(),
                                getHeight() - getPaddingTop() - getPaddingBottom());
                        invalidate();
                    }

                    break;
            }

            return true;
        }

        private void getTouchHole(Point point) {
            for (MagicSquareSpecialActivity.Hole hole : holes) {
                if (hole.region.contains(point.x, point.y)) {
                    System.out.println("hole select");
                    currentHole = hole;
                }
            }
        }

        /**
         * Moves the element at fromIndex to the end by adjacent swaps and keeps the others in
         * their order. For example, [A, B, C, D] with fromIndex 1 becomes [A, C, D, B].
         */
        private void toFront(MagicSquareSpecialActivity.Card[] cards, int fromIndex) {
            for (int i = fromIndex; i < cards.length - 1; i++) {
                MagicSquareSpecialActivity.Card c = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = c;
            }
        }

        /**
         * Parses an SVG asset into lines and holes, scaling every shape from SVG units to content
         * pixels with one uniform matrix about the origin. Element types are read in a fixed order
         * (line, rect, polygon, path, circle), and that becomes the drawing order in onDraw.
         * Filled circles become holes; every other shape, unfilled circles included, becomes a
         * Line. Parser and I/O exceptions are only printed.
         */
        private void readFromSVG(String fileName) {
            lines = new ArrayList<>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document document;
                try (InputStream svgStream = getResources().getAssets().open("special_magic_svg/" + fileName)) {
                    document = db.parse(svgStream);
                }
                Element root = document.getDocumentElement();
                // width and height must be integers, optionally ending in px; any other text makes
                // parseInt throw.
                int svgWidth = Integer.parseInt(root.getAttribute("width").replace("px", ""));
                int svgHeight = Integer.parseInt(root.getAttribute("height").replace("px", ""));
                // Only the width sets the scale. For example, a content width of 900 and an SVG
                // width of 300 give 3.0, so the SVG point (50, 100) maps to (150, 300).
                scale = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0F / (float) svgWidth;
                Log.d(TAG, "scale : " + scale);

                final int cx = svgWidth / 2;
                final int cy = svgHeight / 2;
                int width = getWidth();
                final int left = getPaddingLeft();
                final int right = getPaddingRight();
                int height = getHeight();
                final int top = getPaddingTop();
                final int bottom = getPaddingBottom();
                Matrix matrix = new Matrix();
                matrix.reset();
                // Scaling about (0, 0) with no translation keeps the SVG origin at the content's
                // top-left corner.
                matrix.setScale(scale, scale, 0, 0);

                NodeList lineNodes = document.getDocumentElement().getElementsByTagName("line");
                for (int i = 0; i < lineNodes.getLength(); i++) {
                    Element line = (Element) lineNodes.item(i);
                    // Every shape needs a stroke colour and an integer stroke-width. The width is
                    // used as screen pixels as given, because only the path is transformed by the
                    // matrix.
                    Paint paint = PaintUtils.createStrokePaint(Color.parseColor(line.getAttribute("stroke")), Integer.parseInt(line.getAttribute("stroke-width")));
                    Path path = new Path();
                    path.moveTo(Float.parseFloat(line.getAttribute("x1")), Float.parseFloat(line.getAttribute("y1")));
                    path.lineTo(Float.parseFloat(line.getAttribute("x2")), Float.parseFloat(line.getAttribute("y2")));
                    Line myLine = new Line();
                    myLine.paint = paint;
                    path.transform(matrix);
                    myLine.path = path;
                    lines.add(myLine);
                }

                NodeList rectNodes = document.getDocumentElement().getElementsByTagName("rect");
                for (int i = 0; i < rectNodes.getLength(); i++) {
                    Element rectElement = (Element) rectNodes.item(i);
                    Paint paint = PaintUtils.createStrokePaint(Color.parseColor(rectElement.getAttribute("stroke")), Integer.parseInt(rectElement.getAttribute("stroke-width")));
                    float rectLeft = Float.parseFloat(rectElement.getAttribute("x"));
                    float rectTop = Float.parseFloat(rectElement.getAttribute("y"));
                    float rectRight = Float.parseFloat(rectElement.getAttribute("width")) + rectLeft;
                    float rectBottom = Float.parseFloat(rectElement.getAttribute("height")) + rectTop;
                    Path path = new Path();
                    path.addRect(rectLeft, rectTop, rectRight, rectBottom, Path.Direction.CCW);
                    MagicSquareSpecialActivity.Line myLine = new MagicSquareSpecialActivity.Line();
                    myLine.paint = paint;
                    path.transform(matrix);
                    myLine.path = path;
                    lines.add(myLine);
                }


                NodeList polygonNodes = document.getDocumentElement().getElementsByTagName("polygon");
                for (int i = 0; i < polygonNodes.getLength(); i++) {
                    MagicSquareSpecialActivity.Line myLine = new MagicSquareSpecialActivity.Line();
                    Element element = (Element) polygonNodes.item(i);
                    Paint paint = PaintUtils.createStrokePaint(Color.parseColor(element.getAttribute("stroke")), Integer.parseInt(element.getAttribute("stroke-width")));
                    // A polygon gets a fill paint, drawn before its stroke, unless its fill is the
                    // literal none.
                    if (! element.getAttribute("fill").equals("none")) {
                        Paint fillPaint = PaintUtils.createFillPaint(Color.parseColor(element.getAttribute("fill")));
                        myLine.fillPaint = fillPaint;
                    }
                    String startPoint = element.getAttribute("points");

                    // points is split on single spaces into x,y pairs. The first pair starts the
                    // path, the rest add straight segments, and close() joins back to the start.
                    // For example, "0,0 10,0 10,10" makes a closed triangle.
                    String[] points = startPoint.split(" ");
                    Path path = new Path();
                    for (int j = 0; j < points.length; j++) {
                        String[] xy = points[j].split(",");

                        if (j == 0) {
                            path.moveTo(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                        } else {
                            path.lineTo(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                        }

                    }
                    path.close();
                    myLine.paint = paint;

                    path.transform(matrix);
                    myLine.path = path;
                    lines.add(myLine);
                }

                NodeList pathNodes = document.getDocumentElement().getElementsByTagName("path");
                for (int i = 0; i < pathNodes.getLength(); i++) {
                    Element pathElement = (Element) pathNodes.item(i);
                    Paint paint = PaintUtils.createStrokePaint(Color.parseColor(pathElement.getAttribute("stroke")), Integer.parseInt(pathElement.getAttribute("stroke-width")));
                    String d = pathElement.getAttribute("d");
                    // PathParser turns the d string of SVG path commands into an Android Path.
                    Path path = PathParser.createPathFromPathData(d);

                    MagicSquareSpecialActivity.Line myLine = new Line();
                    myLine.paint = paint;
                    path.transform(matrix);
                    myLine.path = path;
                    lines.add(myLine);
                }

                NodeList circleNodes = document.getDocumentElement().getElementsByTagName("circle");
                List<MagicSquareSpecialActivity.Hole> holes = new ArrayList<>();

                for (int i = 0; i < circleNodes.getLength(); i++) {
                    Element circle = (Element) circleNodes.item(i);
                    // An unfilled circle only joins the outlines; a circle with any other fill
                    // value becomes a hole.
                    if (circle.getAttribute("fill").equals("none")) {
                        Paint paint = PaintUtils.createStrokePaint(Color.parseColor(circle.getAttribute("stroke")), Integer.parseInt(circle.getAttribute("stroke-width")));
                        Path path = new Path();
                        path.addCircle(Float.parseFloat(circle.getAttribute("cx")),
                                Float.parseFloat(circle.getAttribute("cy")),
                                Float.parseFloat(circle.getAttribute("r")),
                                Path.Direction.CCW);
                        MagicSquareSpecialActivity.Line myLine = new MagicSquareSpecialActivity.Line();
                        myLine.paint = paint;
                        path.transform(matrix);
                        myLine.path = path;
                        lines.add(myLine);
                    } else {
                        Paint paint = PaintUtils.createStrokePaint(Color.parseColor(circle.getAttribute("stroke")), Integer.parseInt(circle.getAttribute("stroke-width")));
                        Paint fillPaint = PaintUtils.createFillPaint(Color.parseColor(circle.getAttribute("fill")));
                        Path path = new Path();
                        path.addCircle(Float.parseFloat(circle.getAttribute("cx")),
                                Float.parseFloat(circle.getAttribute("cy")),
                                Float.parseFloat(circle.getAttribute("r")),
                                Path.Direction.CCW);
                        path.transform(matrix);

                        MagicSquareSpecialActivity.Hole hole = new MagicSquareSpecialActivity.Hole();
                        hole.fillPaint = fillPaint;
                        hole.path = path;
                        hole.strokePaint = paint;
                        RectF rectF = new RectF();
                        // Bounds are computed after scaling, so the region and rect are in content
                        // pixels, like the card rects.
                        path.computeBounds(rectF, true);
                        Region region = new Region();
                        // setPath needs a clip region. Clipping to the circle's own bounds gives a
                        // pixel mask of the circle for the contains tests.
                        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        hole.region = region;
                        // A docked card copies this rect, so its inscribed circle matches the
                        // hole's size.
                        hole.rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);

                        holes.add(hole);

                    }


                    // The array is rebuilt from the list after each circle, so after the loop it
                    // holds every filled circle in document order. If the SVG has no circle
                    // elements at all, the field is not reassigned.
                    this.holes = new MagicSquareSpecialActivity.Hole[holes.size()];
                    for (int j = 0; j < holes.size(); j++) {
                        this.holes[j] = holes.get(j);
                    }


                }


            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
            }
        }


        /**
         * Loads a level. It turns off input and drawing, rebuilds the outlines and holes from the
         * level's SVG, deals new cards, groups the holes by outline, then turns input and drawing
         * back on. Old cards and hole links are dropped, so each level starts with an empty board.
         */
        public void createData(Level level) {
            this.level = level;
            initCompleted = false;
            showWin = false;
            showFailure = false;
            setEnabled(false);

            readFromSVG(level.getFileName());


            // Cards start sized like the first hole and take each hole's own bounds when docked.
            // An offsetHeight of 0 puts their tops at the content's top edge.
            genCards(holes[0].rect.width(), holes[0].rect.height(), 0);
            genLogic();
            printLineHoles();
            initCompleted = true;
            setEnabled(true);
            invalidate();
        }

        /**
         * Creates one card per level number, in the level's order. Each card gets a random left
         * position, and all cards share one row at offsetHeight, so they may overlap. The number's
         * text size is half the card height.
         */
        private void genCards(int cardWidth, int cardHeight, int offsetHeight) {
            cards = new Card[level.getNums().length];
            cardTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(MagicSquareSpecialActivity.this, R.color.black), Paint.Align.CENTER, cardHeight * 0.5F);
            for (int i = 0; i < level.getNums().length; i++) {
                cards[i] = new Card();
                // nextInt needs a positive bound, so the content must be wider than one card. The
                // left padding is added to the random value.
                int left = new Random().nextInt(getWidth() - getPaddingRight() - getPaddingLeft() - cardWidth) + getPaddingLeft();
                Rect r = new Rect(left, offsetHeight, left + cardWidth, offsetHeight + cardHeight);
                cards[i].fillPaint = cardFillPaint;
                cards[i].strokePaint = cardStrokePaint;
                cards[i].rect = r;
                cards[i].num = level.getNums()[i];
                cards[i].showNum = String.valueOf(level.getNums()[i]);
            }

        }

        /**
         * Builds groups by testing each outline against the holes; an outline that crosses no hole
         * adds no group. Groups follow the order of lines, so the win check visits them in SVG
         * drawing order.
         */
        private void genLogic() {
            groups = new ArrayList<>();
            for (Line line : lines) {
                Hole[] lineHoles = getLineHoles(line);
                if (lineHoles != null) {
                    groups.add(lineHoles);
                }
            }
        }

        /**
         * Samples points along the path every quarter of the first hole's width. It records each
         * hole whose region contains a sample, once, in the order the path first reaches it. For
         * example, a 400px line with 80px holes gives 400 / 20 = 20 samples at distances 0, 20,
         * ..., 380; the path's end point itself is not sampled.
         */
        private Hole[] getLineHoles(Line line) {
            List<Hole> lineHoles = new ArrayList<>();
            PathMeasure pathMeasure = new PathMeasure(line.path, false);
            // width / 4 is integer division, and the float quotient is truncated to a whole count.
            // A path shorter than one spacing gives zero samples and so no holes.
            int times = (int) (pathMeasure.getLength() / (holes[0].rect.width() / 4));
            float step = 1F / times;
            for (int i = 0; i < times; i++) {
                float[] pos = new float[2];
                float[] tan = new float[2];
                pathMeasure.getPosTan(pathMeasure.getLength() * step * i, pos, tan);

                for (Hole hole : holes) {
                    if (hole.region.contains((int) pos[0], (int) pos[1])) {
                        if (! lineHoles.contains(hole)) {
                            lineHoles.add(hole);
                        }
                    }
                }
            }

            // Returns null rather than an empty array, so genLogic can skip outlines that touch no
            // hole.
            if (lineHoles.size() > 0) {
                Hole[] result = new Hole[lineHoles.size()];
                for (int i = 0; i < lineHoles.size(); i++) {
                    result[i] = lineHoles.get(i);
                }
                return result;
            }

            return null;
        }

        /**
         * Writes each group's hole count, run together as digits, to standard output. Groups of 3,
         * 3 and 2 print as 332.
         */
        private void printLineHoles() {
            StringBuilder sb = new StringBuilder();
            for (Hole[] holes : groups) {
                sb.append(holes.length);
            }

            System.out.println("line holes : " + sb.toString());


        }


        /**
         * Called when a docking animation ends. It returns without a message while any hole is
         * empty. With a full board it checks every group against the current level's total and
         * stops at the first mismatch to show the failure message. If all groups match it shows
         * GOOD! and disables the view, so the cards can no longer be moved.
         */
        public void win() {
            for (Hole hole : holes) {
                if (hole.getCard() == null) {
                    return;
                }
            }

            // For example, with total 15, a group holding 4, 5 and 6 passes, while 4, 5 and 7
            // shows Oh, no!.
            for (Hole[] group : groups) {
                int sum = 0;
                for (Hole hole : group) {
                    sum += hole.getCard().num;
                }
                if (sum != levels.get(currentLevelIndex).getTotal()) {
                    showFailure = true;
                    invalidate();
                    return;
                }
            }

            showWin = true;
            setEnabled(false);
            invalidate();
        }
    }

    /**
     * Builds a 1200x1800 page. The title goes at the top and the tip text, wrapped to 960px,
     * starts at (120, 300). The board bitmap is scaled into a 600px box, followed by a dashed cut
     * line at y 1020 with scissors, the number cards in rows below it, and a footer with the logo
     * and app name under another dashed line at y 1620. The page is saved as a PNG and its URI is
     * sent to PrintTemplateActivity.
     */
    private void printAndShare() {
        Bitmap svg = gameView.draw2Bitmap();
        int svgWidth = svg.getWidth();
        int pageWidth = 1200;
        int pageHeight = 1800;
        Bitmap target = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.WHITE);
        TextPaint paint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, 60);
        // drawText places the baseline, so the title's baseline is at y 180, centred across the
        // page.
        canvas.drawText(title, pageWidth / 2F, 180, paint);

        canvas.save();

        // StaticLayout draws from the canvas origin, so this translate places the tip block at
        // (120, 300); restore undoes it before the board is drawn.
        canvas.translate(120, 300);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(30);
        Level level = levels.get(currentLevelIndex);
        String text = "";
        // Same choice as showTip: the level's own info pattern if present, otherwise the default
        // string, with the total as the pattern's first argument.
        if (TextUtils.isEmpty(level.getInfo())) {
            text = MessageFormat.format(getString(R.string.magic_square_special_tip), levels.get(currentLevelIndex).getTotal());
        } else {
            text = MessageFormat.format(level.getInfo(), levels.get(currentLevelIndex).getTotal());
        }
        // StaticLayout.Builder exists from API 23. Older versions use the constructor with the
        // same 960px width, normal alignment and single line spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, 960).build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(text, paint, 960, Layout.Alignment.ALIGN_NORMAL, 1F, 0, false);
            staticLayout.draw(canvas);
        }

        canvas.restore();
        // The board is scaled into the box from x 300 to 900 and y 420 to 1020. That centres it on
        // the 1200px page with its bottom on the cut line.
        canvas.drawBitmap(svg, new Rect(0, 0, svg.getWidth(), svg.getHeight()), new Rect(300, 420, 900, 1020), null);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(this, R.color.dark_gray), 2, new float[]{6, 6}, 6);
        canvas.drawLine(120, 1020, 1080, 1020, dashPaint);
        paint.setTextAlign(Paint.Align.CENTER);
        int[] nums = levels.get(currentLevelIndex).getNums();
        Paint cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.yellow));
        Paint cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        // The card text size is 0.4 of the printed card width.
        paint.setTextSize(80 * 0.4F);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // As in onDraw, subtracting bottom + top from the card height centres the number
        // vertically in its circle.
        float height = fm.bottom + fm.top;
        int top = 1020 + 120;
        int Xoffset = 0;
        // Cards are 80px circles laid out in rows, 140px apart
        for (int i = 0; i < nums.length; i++) {
            // A card whose right edge would pass 1080 (the page width minus the 120 margin) starts
            // a new row 120px lower. Columns start at x 120, 260, ..., 960, so a row holds seven
            // cards; the eighth would end at 1180 and wraps.
            int right = 120 + Xoffset * 140 + 80;
            if (right > pageWidth - 120) {
                top += 120;
                Xoffset = 0;
                right = 120 + Xoffset * 140 + 80;
            }
            Rect rect = new Rect(120 + Xoffset * 140, top, right, top + 80);
            float y = (rect.height() - height) / 2;
            y = rect.top + y;
            Xoffset++;

            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2F, cardFillPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2F, cardStrokePaint);
            canvas.drawText(String.valueOf(nums[i]), rect.centerX(), y, paint);
        }
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills x and y from 120 to 240, just below the footer line at y 1620.
        logo.setBounds(120, 1620, 240, 1740);
        logo.draw(canvas);
        canvas.drawLine(0, 1620, pageWidth, 1620, dashPaint);
        paint.setTextSize(60 * 0.4F);
        // The app name is centred at x 960, with its baseline 30px below the footer line.
        canvas.drawText(getString(R.string.app_name), 120 * 8, 1650, paint);
        Drawable scissorsDrawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // The 48px scissors icon is centred on (1080, 1020), the right end of the cut line.
        // Rotating by 270 degrees about that point turns it in place without moving it.
        scissorsDrawable.setBounds(1056, 996, 1104, 1044);
        canvas.save();
        canvas.rotate(270, 1080, 1020);
        scissorsDrawable.draw(canvas);
        canvas.restore();
        ShareUtils shareUtils = new ShareUtils();
        // Saved at full PNG quality; only the resulting URI is handed to the print screen.
        Uri uri = shareUtils.saveImage(this, target, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
    }

    /**
     * Sets the tip to the level's own pattern when it has one, otherwise to the default string,
     * with the total filled in by MessageFormat. The total is read through currentLevelIndex, so
     * every caller updates the index first.
     */
    private void showTip(Level level) {
        if (TextUtils.isEmpty(level.getInfo())) {
            tvTip.setText(MessageFormat.format(getString(R.string.magic_square_special_tip), levels.get(currentLevelIndex).getTotal()));
        } else {
            tvTip.setText(MessageFormat.format(level.getInfo(), levels.get(currentLevelIndex).getTotal()));
        }
    }

    private void test() {
        Path path1 = new Path();
        path1.moveTo(100, 100);
        path1.lineTo(300, 300);
        Path path2 = new Path();
        path2.addCircle(400, 400, 50, Path.Direction.CCW);
        RectF rectF = new RectF();
        path2.computeBounds(rectF, true);
        Region region1 = new Region();

        region1.setPath(path2, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));


        PathMeasure pathMeasure = new PathMeasure(path1, false);
        for (int i = 0; i < 10; i++) {
            float[] pos = new float[2];
            float[] tan = new float[2];
            pathMeasure.getPosTan(pathMeasure.getLength() * 0.1F * i, pos, tan);

            Math.atan2(tan[1], tan[0]);
            Log.d(TAG, String.format("%d %d", (int) pos[0], (int) pos[1]));
            if (region1.contains((int) pos[0], (int) pos[1])) {
                Log.d(TAG, "true");
            } else {
                Log.d(TAG, "false");
            }
        }

    }

    /**
     * Parses the raw level XML into levels, in document order. Each level element needs total, svg
     * and nums attributes, and may carry i as a tip pattern. The id given to Level is the
     * element's position, which the rest of the activity uses as the list index.
     */
    private void readLevels() {
        this.levels = new ArrayList<>();
        Document document = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            try (InputStream levelStream = getResources().openRawResource(R.raw.special_magic_level)) {
                document = dBuilder.parse(levelStream);
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        NodeList levelNodes = document.getDocumentElement().getElementsByTagName("level");
        for (int i = 0; i < levelNodes.getLength(); i++) {
            Element levelElement = (Element) levelNodes.item(i);
            int total = Integer.parseInt(levelElement.getAttribute("total"));
            String svg = levelElement.getAttribute("svg");
            String numsText = levelElement.getAttribute("nums");
            // nums is comma-separated with no spaces, because parseInt rejects surrounding
            // whitespace. For example, "2,7,6" becomes [2, 7, 6], and those three cards are dealt
            // in that order.
            String[] texts = numsText.split(",");
            int[] nums = new int[texts.length];
            for (int j = 0; j < texts.length; j++) {
                nums[j] = Integer.parseInt(texts[j]);
            }
            String info = null;
            if (levelElement.hasAttribute("i")) {
                info = levelElement.getAttribute("i");
            }

            Level level = new Level(i, svg, total, nums, info);
            levels.add(level);
        }
    }
}

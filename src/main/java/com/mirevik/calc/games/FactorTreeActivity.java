/*
 * Runs a two-stage prime-factor exercise in one activity. On the first board the player splits two
 * random numbers into prime factors by typing values into tree boxes. On the second board the same
 * primes are dragged as cards into two overlapping ovals, then the GCF and LCM are typed in.
 * TreeView.init creates number0, number1, primes0 and primes1 in activity fields that
 * SecondView.init later reads, so TreeView must be initialised first. Both boards share one square
 * area with one visible at a time, and the shared digit, clear and check buttons act on whichever
 * is visible.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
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
import com.mirevik.calc.practice.databinding.ActivityFactorTreeBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Hosts both boards and the keypad wiring. Its fields below are the state both inner views read
 * and write.
 */
public class FactorTreeActivity extends AdActivity {
    private static final String TAG = FactorTreeActivity.class.getSimpleName();
    /**
     * Besides the layout, TreeView.init uses it to reset the check button's label.
     */
    ActivityFactorTreeBinding binding;
    private TreeView treeView;
    private SecondView secondView;

    /**
     * Pixel sizes read from dimension resources in onCreate. Strokes and padding use them, so they
     * are zero until onCreate has filled them.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    /**
     * Prime factors of the two puzzle numbers, written by TreeView.initData. SecondView.init
     * builds one card per entry, so these lengths decide how many cards appear.
     */
    int[] primes0;
    int[] primes1;
    /**
     * Products of primes0 and primes1, always set together with those arrays in initData.
     */
    int number0;
    int number1;

    /**
     * One line per finished factorisation, set by TreeView.end and cleared at each new round. Both
     * views draw them, so the results stay visible on the card board.
     */
    String prime0Tip = null;
    String prime1Tip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFactorTreeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no "name" extra.
        if (title == null) title = "Factor Tree";
        setToolbarTitle(title);
        // The boards are built in code, so each needs an id before ConstraintSet can attach
        // constraints to it.
        treeView = new TreeView(this);
        treeView.setId(R.id.game_view);
        binding.constraintLayout.addView(treeView);

        secondView = new SecondView(this);
        secondView.setId(R.id.game_view2);
        binding.constraintLayout.addView(secondView);


        this.dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        this.dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        this.dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        this.dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        this.dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        this.dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        // Both boards get identical constraints: below the app bar, full width, and ratio "1" for
        // a square. They therefore overlap exactly, and visibility alone decides which one is
        // seen.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(treeView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(treeView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(treeView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(treeView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(treeView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(treeView.getId(), "1");
        treeView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.connect(secondView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(secondView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(secondView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(secondView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(secondView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(secondView.getId(), "1");
        secondView.setPadding(dp8, dp8, dp8, dp8);
        // The card board stays hidden until the tree for both numbers is finished.
        secondView.setVisibility(View.INVISIBLE);


        // The keypad hangs below the tree board. Because the card board has the same bounds, the
        // keypad also sits below it.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, treeView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.applyTo(binding.constraintLayout);

        // init reads getWidth(), which is still zero during onCreate, so both setups are posted to
        // run later on the UI thread. They run in posting order, and that order matters:
        // SecondView.init dereferences primes0 and primes1, which only TreeView.init creates.
        treeView.post(() -> treeView.init());
        treeView.post(() -> {
            secondView.init();
            // Puts the tree board back in front after both boards have been built.
            treeView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.INVISIBLE);
        });

        // The check button validates whichever board is visible, judged by the tree board's
        // visibility.
        binding.btn.setOnClickListener(v -> {
            if (treeView.getVisibility() == View.VISIBLE) {
                treeView.check();
            } else {
                secondView.check();
            }
        });

        // Each digit button gets its own listener that carries its digit.
        binding.btn0.setOnClickListener(new NumberClick(0));
        binding.btn1.setOnClickListener(new NumberClick(1));
        binding.btn2.setOnClickListener(new NumberClick(2));
        binding.btn3.setOnClickListener(new NumberClick(3));
        binding.btn4.setOnClickListener(new NumberClick(4));
        binding.btn5.setOnClickListener(new NumberClick(5));
        binding.btn6.setOnClickListener(new NumberClick(6));
        binding.btn7.setOnClickListener(new NumberClick(7));
        binding.btn8.setOnClickListener(new NumberClick(8));
        binding.btn9.setOnClickListener(new NumberClick(9));
        binding.btnClear.setOnClickListener(v -> {
            if (treeView.getVisibility() == View.VISIBLE) {
                treeView.clearNumber();
            } else {
                secondView.clearNumber();
            }
        });

    }

    /**
     * Sends one fixed digit to the visible board. Each board applies its own limit on how large
     * the typed value may grow.
     */
    class NumberClick implements View.OnClickListener {
        int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            if (treeView.getVisibility() == View.VISIBLE) {
                treeView.setNumber(number);
            } else {
                secondView.setNumber(number);
            }
        }
    }

    /**
     * OK starts a new round: treeView.init draws new numbers and resets the tree. The card board
     * is not rebuilt here, because showSencondView calls its init again when the next round
     * reaches it.
     */
    private void showCompleteDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.complete)
                .setMessage(getString(R.string.factor_tree_tip0))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    treeView.init();
                    secondView.setVisibility(View.INVISIBLE);
                    treeView.setVisibility(View.VISIBLE);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Cancel closes the activity.
                    finish();
                })
                .create().show();
    }

    /**
     * Draggable prime card on the card board. equals and hashCode use only id, so List.contains
     * matches cards by the index SecondView.init assigns, not by number or position. Two cards
     * with the same prime therefore stay distinct.
     */
    class Card {
        /**
         * New cards start draggable and drawn. Verification later disables them all or hides
         * duplicates.
         */
        boolean enable = true;
        boolean visible = true;
        int id;
        /**
         * The same Rect object stored in prime0Rect or prime1Rect. Dragging the card moves that
         * array entry too.
         */
        Rect rect;
        Region region;

        /**
         * id is left at 0 here. SecondView.init assigns the real ids after every card has been
         * added.
         */
        public Card(Rect rect, int number) {
            this.rect = rect;
            this.number = number;
        }

        /**
         * The prime printed on the card and multiplied during verification.
         */
        int number;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Card card = (Card) o;
            return id == card.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }


    /**
     * Card board laid out on a 13-by-13 grid of perSize cells. step moves from 0 (place the cards)
     * to 1 (type the GCF) to 2 (type the LCM). Touch handlers drag cards, and check() validates
     * the current step.
     */
    class SecondView extends View {

        /**
         * Guards onDraw until init has created the paints and layouts it uses.
         */
        boolean initialized = false;
        RectF board;
        /**
         * Side of one grid cell, one thirteenth of the content width. For example, 650 px of
         * content gives 50 px cells.
         */
        float perSize = 0;
        Paint strokePaint;
        RectF topTitleRect;
        RectF inputRect;
        TextPaint topTitleTextPaint;
        StaticLayout titleLayout;
        RectF number0Rect;//第一个数字
        RectF number1Rect;//第二个数字
        RectF oval0Rect;//第一个圆形
        RectF oval1Rect;//第二个圆形
        RectF ovalCenterRect;//公因数圆形
        /**
         * Arrays parallel to primes0 and primes1. Each entry is also the rect of the matching
         * card.
         */
        Rect[] prime0Rect;//第一个数质因数卡片
        Rect[] prime1Rect;//第二个数质因数卡片

        boolean[] prime0CardShow;//第一个可视
        boolean[] prime1CardShow;//第二可视

        /**
         * primes0 cards come first, then primes1 cards, and each card's id equals its index in
         * this list.
         */
        List<Card> cards = new ArrayList<>();
        Path oval0Path;
        Path oval1Path;
        Region oval0Region;
        Region oval1Region;
        /**
         * Distance from the card's top-left corner to the touch point at grab time, so the card
         * does not jump under the finger.
         */
        float cardOffsetX;
        float cardOffsetY;
        Paint cardFillPaint;
        Paint cardDisableFillPaint;
        Paint cardStrokePaint;
        TextPaint numberTextPaint;
        /**
         * Message line under the cards, used for instructions, hints and errors alike.
         */
        String errorTip;
        Card currentCard;
        RectF tipRect;
        RectF number0FactorRect;
        RectF number1FactorRect;
        /**
         * Draws the input box with the orange stroke once the player is expected to type.
         */
        boolean inputRectHighlight = false;
        Paint rectSelectedStrokePaint;
        int step = 0;
        /**
         * Number built from keypad digits. 0 means empty and is not drawn.
         */
        int inputNumber = 0;

        /**
         * Both stay 0 until verifyCardArea succeeds, so a typed answer cannot match before the
         * cards are placed correctly.
         */
        int gcf = 0; //最大公因数
        int lcm = 0;//最小公倍数

        /**
         * Product strings such as 2×3, shown in the hint after a wrong GCF or LCM.
         */
        String multiplyLCM;
        String multiplyGCF;

        public SecondView(Context context) {
            super(context);
        }


        /**
         * Rebuilds the card board from the current number0, number1 and prime arrays. It must run
         * after layout and after TreeView.initData. Every call discards card positions and resets
         * step, input and highlight.
         */
        public void init() {
            // Only the width sets perSize. The square constraint with equal padding keeps the
            // 13-cell grid inside the height as well.
            double width = getWidth() - getPaddingStart() - getPaddingEnd();
            double height = getHeight() - getPaddingTop() - getPaddingBottom();
            this.board = new RectF(0, 0, (float) width, (float) height);
            perSize = this.board.width() / 13f;
            cards.clear();

            rectSelectedStrokePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.orange), dp4);

            numberTextPaint = PaintUtils.createTextPaint(
                    Color.BLACK, Paint.Align.CENTER,
                    perSize * 0.5f);

            topTitleTextPaint = PaintUtils.createTextPaint(
                    Color.BLACK, Paint.Align.LEFT,
                    perSize * 0.5f);
            strokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            cardDisableFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));

            cardStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);

            // The title takes columns 0 to 10 of the top row, and the input box takes columns 10
            // to 13.
            topTitleRect = new RectF(0, 0, perSize * 10, perSize);
            String topTip = MessageFormat.format(getString(R.string.factor_tree_tip5), number0, number1);
            // StaticLayout wraps the prompt to the title width, so a long prompt flows onto more
            // lines.
            titleLayout = new StaticLayout(topTip, topTitleTextPaint, (int) topTitleRect.width(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1f, false);

            inputRect = new RectF(perSize * 10, 0, perSize * 13, perSize);

            // The number labels sit at the left and right edges in row 2. The two ovals are 7
            // cells wide and overlap in columns 5 to 8, and that overlap is the shared area for
            // common factors.
            number0Rect = new RectF(perSize * 0, perSize * 2, perSize * 2, perSize * 3);
            number1Rect = new RectF(perSize * 11, perSize * 2, perSize * 13, perSize * 3);
            oval0Rect = new RectF(perSize * 1, perSize * 2, perSize * 8, perSize * 8);
            oval1Rect = new RectF(perSize * 5, perSize * 2, perSize * 12, perSize * 8);
            ovalCenterRect = new RectF(perSize * 5, perSize * 4, perSize * 8, perSize * 6);
            prime0Rect = new Rect[primes0.length];
            prime1Rect = new Rect[primes1.length];

            prime0CardShow = new boolean[primes0.length];
            prime1CardShow = new boolean[primes1.length];

            // number0's cards fill row 9 from column 1 rightwards, and number1's cards fill it
            // from column 11 leftwards. With three cards each they use columns 1 to 4 and 9 to 12,
            // so the two groups never overlap.
            for (int i = 0; i < prime0Rect.length; i++) {
                prime0Rect[i] = new Rect(
                        (int) (perSize * (i + 1)),
                        (int) (perSize * 9),
                        (int) (perSize * (i + 2)),
                        (int) (perSize * 10));
                prime0CardShow[i] = true;
                cards.add(new Card(prime0Rect[i], primes0[i]));
            }

            for (int i = 0; i < prime1Rect.length; i++) {
                prime1Rect[i] = new Rect(
                        (int) (perSize * (11 - i)),
                        (int) (perSize * 9),
                        (int) (perSize * (12 - i)),
                        (int) (perSize * 10));
                prime1CardShow[i] = true;
                cards.add(new Card(prime1Rect[i], primes1[i]));
            }

            // Ids are assigned only after both loops, so they equal list positions.
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).setId(i);
            }

            // Three text rows below the cards: the message, then the two factorisation lines.
            tipRect = new RectF(perSize * 1, perSize * 10, perSize * 12, perSize * 11);
            number0FactorRect = new RectF(perSize * 1, perSize * 11, perSize * 12, perSize * 12);
            number1FactorRect = new RectF(perSize * 1, perSize * 12, perSize * 12, perSize * 13);

            // The ovals are turned into Regions so a card centre can be tested with
            // Region.contains. The clip is the whole view size, which covers the smaller board
            // coordinates.
            oval0Path = new Path();
            oval0Path.addOval(oval0Rect, Path.Direction.CCW);
            oval1Path = new Path();
            oval1Path.addOval(oval1Rect, Path.Direction.CCW);
            oval0Region = new Region();
            oval0Region.setPath(oval0Path, new Region(0, 0, getWidth(), getHeight()));
            oval1Region = new Region();
            oval1Region.setPath(oval1Path, new Region(0, 0, getWidth(), getHeight()));
            // Starts with the placement instruction, which is shown until the first check.
            errorTip = getString(R.string.factor_tree_tip6);
            step = 0;
            inputNumber = 0;
            inputRectHighlight = false;
            currentCard = null;
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The view can be asked to draw before the posted init runs, and the paints are still
            // null then.
            if (!initialized) return;
            canvas.save();
            // Board coordinates start inside the padding. The touch handler subtracts the same
            // padding, so rects and touches agree.
            canvas.translate(getPaddingStart(), getPaddingTop());
            titleLayout.draw(canvas);
            if (inputRectHighlight) {
                canvas.drawRect(inputRect, rectSelectedStrokePaint);
            } else {
                canvas.drawRect(inputRect, strokePaint);
            }

            // The ovals are drawn from the Region outlines, the same shapes used for containment.
            Path oval0Path = oval0Region.getBoundaryPath();
            Path oval1Path = oval1Region.getBoundaryPath();

            canvas.drawPath(oval0Path, strokePaint);
            canvas.drawPath(oval1Path, strokePaint);

            // Hidden cards (duplicate shared cards set aside by verification) are skipped.
            // Disabled cards get the grey fill.
            for (Card card : cards) {
                if (card.isVisible()) {
                    if (card.isEnable()) {
                        // Radius perSize/2 fits the circle inside the card's one-cell rect.
                        canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), perSize / 2, cardFillPaint);
                    } else {
                        canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), perSize / 2, cardDisableFillPaint);
                    }
                    canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), perSize / 2, cardStrokePaint);
                    canvas.drawText(String.valueOf(card.getNumber()), card.getRect().centerX(),
                            PaintUtils.getBaselineY(card.getRect(), numberTextPaint), numberTextPaint);

                }

            }
            canvas.drawText(String.valueOf(number0), number0Rect.centerX(),
                    PaintUtils.getBaselineY(number0Rect, numberTextPaint), numberTextPaint);

            canvas.drawText(String.valueOf(number1), number1Rect.centerX(),
                    PaintUtils.getBaselineY(number1Rect, numberTextPaint), numberTextPaint);
            if (errorTip != null) {
                canvas.drawText(errorTip, tipRect.centerX(), PaintUtils.getBaselineY(tipRect, numberTextPaint), numberTextPaint);
            }
            if (prime0Tip != null) {
                canvas.drawText(prime0Tip, number0FactorRect.centerX(), PaintUtils.getBaselineY(number0FactorRect, numberTextPaint), numberTextPaint);
            }
            if (prime1Tip != null) {
                canvas.drawText(prime1Tip, number1FactorRect.centerX(), PaintUtils.getBaselineY(number1FactorRect, numberTextPaint), numberTextPaint);
            }
            // An empty input (0) leaves the box blank.
            if (inputNumber != 0) {
                canvas.drawText(String.valueOf(inputNumber), inputRect.centerX(), PaintUtils.getBaselineY(inputRect, numberTextPaint), numberTextPaint);
            }
            canvas.restore();
        }

        /**
         * onTouchEvent calls this on ACTION_UP, so click listeners and accessibility click events
         * still fire for the drag view.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * DOWN picks a card, MOVE drags it, and UP releases it. Returning true for every event
         * keeps the later MOVE and UP events coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Converted to board coordinates, the space in which card rects are stored.
                findCard((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentCard != null) {
                    moveCard(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                    invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (currentCard != null) {
                    currentCard = null;
                }
                invalidate();
                performClick();
            }
            return true;
        }

        /**
         * 检查
         */
        private void check() {
            // Step 0 validates card placement and computes gcf and lcm. Step 1 compares the typed
            // number with gcf. Step 2 compares it with lcm and ends the round through the dialog.
            // A wrong answer keeps the step and shows the expected product as a hint.
            if (step == 0) {
                // 验证卡片所在区间
                if (verifyCardArea()) {
                    step++;
                    errorTip = getString(R.string.factor_tree_tip7);
                    // Highlighting the input box signals that the keypad is now in use.
                    inputRectHighlight = true;
                }
            } else if (step == 1) {
                // 验证最大公因数
                if (inputNumber == gcf) {
                    errorTip = getString(R.string.factor_tree_tip8);
                    // Clears the input so the LCM is typed from empty.
                    inputNumber = 0;
                    // The title switches to the second prompt, which uses the same two numbers.
                    String topTip = MessageFormat.format(getString(R.string.factor_tree_tip9), number0, number1);
                    titleLayout = new StaticLayout(topTip, topTitleTextPaint, (int) topTitleRect.width(),
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 1f, false);
                    step++;
                } else {
                    errorTip = MessageFormat.format(getString(R.string.factor_tree_tip10), multiplyGCF);
                }
            } else if (step == 2) {
                // 验证最小公倍数
                if (inputNumber == lcm) {
                    showCompleteDialog();
                } else {
                    errorTip = MessageFormat.format(getString(R.string.factor_tree_tip10), multiplyLCM);
                }
            }
            invalidate();
        }


        /**
         * Every card centre must lie in at least one oval, and cards in both ovals count as
         * shared. After duplicates are paired, cards in oval0 plus the shared ones must multiply
         * to number0, and cards in oval1 plus the shared ones to number1. Example: primes0 2,2,3
         * (12) and primes1 2,3,3 (18). Put one 2 and one 3 from each side in the overlap: commons
         * is 2,3,2,3 and pairing keeps 2,3. Oval0 holds the other 2, giving 2×2×3 = 12. Oval1
         * holds the other 3, giving 2×3×3 = 18.
         */
        private boolean verifyCardArea() {//两个椭圆之间，属于公因数卡片
            List<Card> commons = new ArrayList<>();
            List<Card> underCards = new ArrayList<>();
            List<Card> overCards = new ArrayList<>();
            // Containment is tested at the card's integer centre, so a card overlapping an oval
            // edge counts by its centre alone.
            for (Card card : cards) {

                //如果不在任何一个椭圆内，说明不在正确区域
                if (!oval0Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())
                        && !oval1Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())) {
                    // This early return happens before any card is hidden, so no visibility needs
                    // restoring here.
                    return false;
                }
                //分别对下面，上面，交集，各种元素归类
                if (oval0Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())
                        && oval1Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())) {
                    commons.add(card);
                } else {
                    if (oval0Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())) {
                        underCards.add(card);
                    } else if (oval1Region.contains((int) card.getRect().centerX(), (int) card.getRect().centerY())) {
                        overCards.add(card);
                    }
                }
            }

            //如果交集没有或者是奇数，则不满足交集条件
            if (commons.size() == 0 || commons.size() % 2 == 1) {
                return false;
            }

            //移除相同因数
            hideSameCommonCard(commons);

            //把交集元素，加入到上面卡片和下面卡片中，然后各自相乘
            underCards.addAll(commons);
            // Each surviving shared card counts toward both numbers, so it goes into both product
            // lists.
            overCards.addAll(commons);

            int mul0 = 1;
            for (Card card : underCards) {
                mul0 *= card.getNumber();
            }
            int mul1 = 1;
            for (Card card : overCards) {
                mul1 *= card.getNumber();
            }
            //如果相乘的值等于两个数字则合法
            if (mul0 == number0 && mul1 == number1) {
                lcm = 1;
                gcf = 1;
                // 禁止所有操作
                for (Card card : cards) {
                    card.setEnable(false);
                }

                // Builds the union of factors without repeats: underCards already holds the shared
                // cards, so the commons loop adds nothing. The last loop appends only cards from
                // oval1 alone. In the 12 and 18 example this gives 2,2,3,3, so lcm = 36 and the
                // hint reads 2×2×3×3.
                List<Card> tmp = new ArrayList<>();
                tmp.addAll(underCards);
                for (Card card : commons) {
                    if (!tmp.contains(card)) {
                        tmp.add(card);
                    }
                }
                for (Card card : overCards) {
                    if (!tmp.contains(card)) {
                        tmp.add(card);
                    }
                }

                StringBuilder lcmBuilder = new StringBuilder();
                for (int i = 0; i < tmp.size(); i++) {
                    lcm *= tmp.get(i).getNumber();
                    lcmBuilder.append(tmp.get(i).getNumber());
                    if (i < tmp.size() - 1) {
                        lcmBuilder.append("×");
                    }
                }
                multiplyLCM = lcmBuilder.toString();

                StringBuilder gcfBuilder = new StringBuilder();
                // The gcf is the product of one card from each shared pair, for example 2×3 = 6 for
                // 12 and 18, and 2×2×3 = 12 for 12 and 36.
                for (int i = 0; i < commons.size(); i++) {
                    // gcf starts at 1 just above, so the loop yields the product of the surviving
                    // shared cards.
                    gcf *= commons.get(i).getNumber();
                    gcfBuilder.append(commons.get(i).getNumber());
                    if (i < commons.size() - 1) {
                        gcfBuilder.append("×");
                    }
                }
                multiplyGCF = gcfBuilder.toString();
                return true;
            }
            // Placement failed after pairing, so the duplicates hidden by hideSameCommonCard are
            // shown again and can be moved. They remain where they were dropped.
            for (Card card : cards) {
                card.setVisible(true);
            }
            return false;
        }

        //将相同的公因数卡片移除
        private void hideSameCommonCard(List<Card> commons) {
            // Walks the shared cards in list order, keeping the first card of each number. The
            // next card with that number is hidden and removed, and the number is forgotten so a
            // third copy starts a new pair. Example: 2,3,2,3,2 leaves 2,3,2, with the second 2 and
            // second 3 hidden.
            List<Integer> gcfList = new ArrayList<>();
            for (Iterator<Card> it = commons.iterator(); it.hasNext(); ) {
                Card card = it.next();
                if (gcfList.contains(card.getNumber())) {
                    //不可见，且移除
                    card.setVisible(false);
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the same list.
                    it.remove();
                    // Integer.valueOf selects remove(Object), which removes the value. A plain int
                    // would select remove(int) and remove by index.
                    gcfList.remove(Integer.valueOf(card.getNumber()));
                } else {
                    gcfList.add(card.getNumber());
                }
            }

        }


        /**
         * offsetTo places the top-left corner so the grab point stays under the finger.
         */
        private void moveCard(float x, float y) {
            currentCard.getRect().offsetTo((int) (x - cardOffsetX), (int) (y - cardOffsetY));
        }

        /**
         * Takes the first enabled card in list order whose rect contains the point. Disabled cards
         * under the point are passed over.
         */
        private void findCard(int x, int y) {
            for (Card card : cards) {
                if (card.getRect().contains(x, y)) {
                    if (card.isEnable()) {
                        currentCard = card;
                        cardOffsetX = x - card.getRect().left;
                        cardOffsetY = y - card.getRect().top;
                        return;
                    }
                }

            }
            // A touch on empty space clears the selection, so the following MOVE events drag
            // nothing.
            currentCard = null;
        }

        /**
         * Appends the digit while the result stays at most 99999. For example, 1234 then 5 gives
         * 12345, and a further 6 (123456) is refused, leaving 12345.
         */
        public void setNumber(int number) {
            if (inputNumber * 10 + number <= 99999) {
                inputNumber = inputNumber * 10 + number;
            }
            invalidate();
        }

        public void clearNumber() {
            inputNumber = 0;
            invalidate();
        }
    }


    /**
     * Factor-tree board. The current number sits in the top box, and 11 fixed slots hold the
     * branches. Slots 0 and 1 split the number, 2 and 3 split slot 0, and 4 and 5 split slot 1.
     * The bottom row shares slots between neighbours, so slot 7 serves under both 2 and 3. step
     * records which split the check button validates, and the board is reused for number1 once
     * number0 is done.
     */
    class TreeView extends View {
        boolean initialized = false;
        RectF board;

        float perSize = 0;

        /**
         * Slot rectangles filled in by init from perSize.
         */
        RectF[] factorsRect = new RectF[11];
        /**
         * Value typed into each slot. 0 means empty.
         */
        int[] inputs = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        /**
         * show draws a slot, and enable lets a tap select it. A validated split stays shown but is
         * disabled.
         */
        boolean[] factorsRectShow = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};
        boolean[] factorsRectEnable = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};
        RectF numberRect;
        RectF numberTipRect;
        Paint rectNormalStrokePaint;
        TextPaint numberTextPaint;
        /**
         * Slot that receives keypad digits, moved by taps and by check when a new split opens.
         */
        int currentSelRectIndex;
        RectF tipRect;
        RectF number0FactorRect;
        RectF number1FactorRect;
        String errorTip;
        Paint rectSelectedStrokePaint;
        Paint pointLinePaint;
        int step = 0;
        Paint boardFillPaint;

        /**
         * Number being factored: number0, then number1, then -1 once both are done. At -1,
         * setNumber refuses every digit, since every typed value is at least 0.
         */
        int currentNumber;
        /**
         * Static parts of the board, recorded once per init and replayed in onDraw.
         */
        Picture backGroundPicture;
        /**
         * Set by end after number1 is finished. check reads it to switch to the card board.
         */
        private boolean secondViewShow;


        public TreeView(Context context) {
            super(context);
            this.boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        }


        /**
         * Picks one shared prime and writes it over the last factor of both lists, so the two
         * numbers always share at least that prime. The pool repeats 2 four times, so 2 is picked
         * more often than 7. Example: shared prime 3, primes0 2,2,3 gives 12, and primes1 3,3
         * gives 9.
         */
        private void initData() {
            final int[] primeNumbers = {2, 2, 2, 2, 3, 3, 3, 5, 5, 5, 7, 7};
            int commonGcf = primeNumbers[new Random().nextInt(primeNumbers.length)];

            // Requests 2 or 3 factors for each number.
            int prime0Length = 2 + new Random().nextInt(2);
            int prime1Length = 2 + new Random().nextInt(2);
            primes0 = MathUtils.randomNumber(primeNumbers, prime0Length);
            primes0[primes0.length - 1] = commonGcf;

            number0 = 1;
            for (int i : primes0) {
                number0 *= i;
            }

            number1 = number0;
            // Redraws number1's factors until its product differs from number0.
            while (number1 == number0) {
                primes1 = MathUtils.randomNumber(primeNumbers, prime1Length);
                primes1[primes1.length - 1] = commonGcf;

                number1 = 1;
                for (int i : primes1) {
                    number1 *= i;
                }
            }

            currentNumber = number0;

            // Clears the tree and both tips for the new round.
            inputs = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            factorsRectShow = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};
            factorsRectEnable = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};
            prime0Tip = null;
            prime1Tip = null;
        }

        /**
         * Validates the split at the current step against its parent value. Step 0 checks slot 0 ×
         * slot 1 = currentNumber. If both are prime, the number is done. If only the left one is
         * prime, the right split (4,5) opens and step jumps to 2. Otherwise the left split (2,3)
         * opens. Example for 12 entered as 2 and 6: slot 0 is prime, so slots 4 and 5 open under 6
         * with step 2.
         */
        public void check() {
            if (step == 0) {
                if (inputs[0] * inputs[1] == currentNumber) {
                    errorTip = null;
                    step++;
                    factorsRectEnable[0] = false;
                    factorsRectEnable[1] = false;
                    if (MathUtils.isPrime(inputs[0]) && MathUtils.isPrime(inputs[1])) {
                        // For number0, end resets step to 0, which overrides the step++ above.
                        // secondViewShow becomes true only after number1.
                        end();
                        if (secondViewShow) {
                            showSencondView();
                        }
                        return;
                    } else if (MathUtils.isPrime(inputs[0])) {
                        factorsRectEnable[4] = true;
                        factorsRectEnable[5] = true;

                        factorsRectShow[4] = true;
                        factorsRectShow[5] = true;
                        currentSelRectIndex = 4;
                        step++;
                    } else {
                        factorsRectEnable[2] = true;
                        factorsRectEnable[3] = true;

                        factorsRectShow[2] = true;
                        factorsRectShow[3] = true;
                        currentSelRectIndex = 2;
                    }
                } else {
                    // The hint names the value the two boxes must multiply to.
                    errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), currentNumber);
                }

            } else if (step == 1) {
                if (MathUtils.isPrime(inputs[0]) && MathUtils.isPrime(inputs[1])) {
                    end();
                    if (secondViewShow) {
                        showSencondView();
                    }
                    return;
                }


                // Validates the left split: slot 2 × slot 3 must equal slot 0. Example for 18 as 6
                // and 3: 6 entered as 2 and 3, both prime, so the tree is complete.
                if (inputs[2] * inputs[3] == inputs[0]) {
                    errorTip = null;
                    step++;

                    factorsRectEnable[2] = false;
                    factorsRectEnable[3] = false;

                    if (MathUtils.isPrime(inputs[2])) {
                        if (MathUtils.isPrime(inputs[3])) {
                            end();
                            if (secondViewShow) {
                                showSencondView();
                            }
                        } else {
                            // A composite right child opens slots 7 and 8 beneath slot 3, and step
                            // reaches 3, where the bottom row is validated.
                            factorsRectEnable[7] = true;
                            factorsRectEnable[8] = true;

                            factorsRectShow[7] = true;
                            factorsRectShow[8] = true;
                            currentSelRectIndex = 7;
                            step++;
                        }
                    } else {

                        if (MathUtils.isPrime(inputs[2])) {
                            end();
                        } else {
                            factorsRectEnable[6] = true;
                            factorsRectEnable[7] = true;

                            factorsRectShow[6] = true;
                            factorsRectShow[7] = true;
                            currentSelRectIndex = 6;
                        }
                    }

                } else {
                    errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[0]);
                }
            } else if (step == 2) {

                if (MathUtils.isPrime(inputs[0]) && MathUtils.isPrime(inputs[1])) {
                    end();
                    if (secondViewShow) {
                        showSencondView();
                    }
                    return;
                }
                // Validates the right split: slot 4 × slot 5 must equal slot 1.
                if (inputs[4] * inputs[5] == inputs[1]) {
                    errorTip = null;
                    step++;

                    factorsRectEnable[4] = false;
                    factorsRectEnable[5] = false;

                    if (MathUtils.isPrime(inputs[4])) {
                        if (MathUtils.isPrime(inputs[5])) {
                            // For number0, end resets step to 0. For number1, step stays 3 and
                            // this branch does not switch boards, so the next press enters the
                            // step >= 3 branch, which does.
                            end();
                        } else {
                            factorsRectEnable[9] = true;
                            factorsRectEnable[10] = true;

                            factorsRectShow[9] = true;
                            factorsRectShow[10] = true;
                            currentSelRectIndex = 9;
                            step++;
                        }
                    } else {
                        if (MathUtils.isPrime(inputs[4])) {
                            end();
                        } else {
                            factorsRectEnable[8] = true;
                            factorsRectEnable[9] = true;

                            factorsRectShow[8] = true;
                            factorsRectShow[9] = true;
                            currentSelRectIndex = 8;
                        }
                    }

                } else {
                    errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[1]);
                }
            } else if (step >= 3) {
                // First switches to the card board once both numbers are finished. Then it
                // validates whichever bottom-row pair is showing against its parent slot, testing
                // 6-7, 7-8, 8-9 and 9-10 in that order.
                if (secondViewShow) {
                    showSencondView();
                }
                if (factorsRectShow[6] && factorsRectShow[7]) {
                    if (inputs[6] * inputs[7] == inputs[2]) {
                        errorTip = null;

                        factorsRectEnable[6] = false;
                        factorsRectEnable[7] = false;
                        end();
                    } else {
                        errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[2]);
                    }
                } else if (factorsRectShow[7] && factorsRectShow[8]) {
                    if (inputs[7] * inputs[8] == inputs[3]) {
                        errorTip = null;
                        factorsRectEnable[7] = false;
                        factorsRectEnable[8] = false;
                        end();
                    } else {
                        errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[3]);
                    }
                } else if (factorsRectShow[8] && factorsRectShow[9]) {
                    if (inputs[8] * inputs[9] == inputs[4]) {
                        errorTip = null;
                        factorsRectEnable[8] = false;
                        factorsRectEnable[9] = false;
                        end();
                    } else {
                        errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[4]);
                    }
                } else if (factorsRectShow[9] && factorsRectShow[10]) {
                    if (inputs[9] * inputs[10] == inputs[5]) {
                        errorTip = null;
                        factorsRectEnable[9] = false;
                        factorsRectEnable[10] = false;
                        end();
                    } else {
                        errorTip = MessageFormat.format(getString(R.string.factor_tree_tip1), inputs[5]);
                    }

                }

            }

            Log.d(TAG, "step : " + step);
            invalidate();

        }

        /**
         * Hides the tree, shows the card board and rebuilds it from the current numbers and
         * primes.
         */
        private void showSencondView() {
            treeView.setVisibility(INVISIBLE);
            secondView.setVisibility(VISIBLE);
            secondView.init();
        }

        /**
         * After number0 it records prime0Tip, clears the tree and moves to number1 with step 0.
         * After number1 it records prime1Tip, sets secondViewShow and sets currentNumber to -1, so
         * a later call takes neither branch. The tip lists primes0 or primes1 as generated, such
         * as 2×2×3, not the values typed.
         */
        private void end() {
            if (currentNumber == number0) {
                currentSelRectIndex = 0;
                Arrays.fill(inputs, 0);
                factorsRectShow = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};

                factorsRectEnable = new boolean[]{true, true, false, false, false, false, false, false, false, false, false};
                step = 0;
                currentNumber = number1;

                // Joins the generated primes with × for the tip text.
                StringBuilder mulBuilder = new StringBuilder();
                for (int i = 0; i < primes0.length; i++) {
                    mulBuilder.append(primes0[i]);
                    if (i < primes0.length - 1) {
                        mulBuilder.append("×");
                    }
                }
                prime0Tip = MessageFormat.format(getString(R.string.factor_tree_tip4), number0, mulBuilder.toString());
            } else if (currentNumber == number1) {
                StringBuilder mulBuilder = new StringBuilder();
                for (int i = 0; i < primes1.length; i++) {
                    mulBuilder.append(primes1[i]);
                    if (i < primes1.length - 1) {
                        mulBuilder.append("×");
                    }
                }

                prime1Tip = MessageFormat.format(getString(R.string.factor_tree_tip4), number1, mulBuilder.toString());
                secondViewShow = true;
                currentNumber = -1;
            }
            invalidate();
        }


        /**
         * Computes the grid from the laid-out width, creates the paints and slot rectangles, draws
         * fresh numbers through initData, and resets both boards and all tips. The completion
         * dialog also calls it to restart.
         */
        public void init() {
            double width = getWidth() - getPaddingStart() - getPaddingEnd();
            double height = getHeight() - getPaddingTop() - getPaddingBottom();
            this.board = new RectF(0, 0, (float) width, (float) height);
            perSize = this.board.width() / 13f;
            this.pointLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black), dp2);
            this.rectNormalStrokePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black), dp2);
            this.rectSelectedStrokePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.orange), dp4);
            // The row with both numbers spans 0.5 to 1.5, the number box spans rows 2 to 3, and
            // the slots sit in rows 4, 6 and 8, one cell each.
            this.numberTipRect = new RectF(perSize * 4, perSize * 0.5f, perSize * 9, perSize * 1.5f);
            this.numberRect = new RectF(perSize * 5.5f, perSize * 2, perSize * 7.5f, perSize * 3);
            this.factorsRect[0] = new RectF(perSize * 4, perSize * 4, perSize * 5, perSize * 5);
            this.factorsRect[1] = new RectF(perSize * 8, perSize * 4, perSize * 9, perSize * 5);
            factorsRect[2] = new RectF(perSize * 3, perSize * 6, perSize * 4, perSize * 7);
            factorsRect[3] = new RectF(perSize * 5, perSize * 6, perSize * 6, perSize * 7);
            factorsRect[4] = new RectF(perSize * 7, perSize * 6, perSize * 8, perSize * 7);
            factorsRect[5] = new RectF(perSize * 9, perSize * 6, perSize * 10, perSize * 7);

            factorsRect[6] = new RectF(perSize * 2, perSize * 8, perSize * 3, perSize * 9);
            factorsRect[7] = new RectF(perSize * 4, perSize * 8, perSize * 5, perSize * 9);
            factorsRect[8] = new RectF(perSize * 6, perSize * 8, perSize * 7, perSize * 9);
            factorsRect[9] = new RectF(perSize * 8, perSize * 8, perSize * 9, perSize * 9);
            factorsRect[10] = new RectF(perSize * 10, perSize * 8, perSize * 11, perSize * 9);

            this.tipRect = new RectF(perSize * 1, perSize * 10, perSize * 12, perSize * 11);
            number0FactorRect = new RectF(perSize * 1, perSize * 11, perSize * 12, perSize * 12);
            number1FactorRect = new RectF(perSize * 1, perSize * 12, perSize * 12, perSize * 13);
            initData();
            // Restores the check button's label at the start of each round.
            binding.btn.setText(R.string.next_step);
            treeView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.INVISIBLE);
            errorTip = null;
            prime0Tip = null;
            prime1Tip = null;
            secondViewShow = false;
            this.numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perSize * 0.5f);
            currentSelRectIndex = 0;
            step = 0;
            // Must follow initData and the paint setup, because the recording draws number0 and
            // number1 with these paints.
            initBackGroundPicture();
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Records the white board, the number box, the slots shown at this moment (0 and 1 after
         * initData), the line with both numbers and the two root branches. Deeper slots change
         * during play, so onDraw draws them live.
         */
        private void initBackGroundPicture() {
            this.backGroundPicture = new Picture();
            Canvas recordingCanvas = this.backGroundPicture.beginRecording(getWidth(), getHeight());
            recordingCanvas.drawRect(board, boardFillPaint);

            recordingCanvas.drawRect(numberRect, rectNormalStrokePaint);

            for (int i = 0; i < factorsRect.length; i++) {

                if (factorsRectShow[i]) {
                    recordingCanvas.drawRect(factorsRect[i], rectNormalStrokePaint);
                }
            }
            recordingCanvas.drawText(
                    number0 + "        " + number1,
                    numberTipRect.centerX(),
                    PaintUtils.getBaselineY(numberTipRect, numberTextPaint), numberTextPaint);

            recordingCanvas.drawLine(numberRect.centerX(), numberRect.bottom, factorsRect[0].centerX(), factorsRect[0].top, pointLinePaint);
            recordingCanvas.drawLine(numberRect.centerX(), numberRect.bottom, factorsRect[1].centerX(), factorsRect[1].top, pointLinePaint);
            this.backGroundPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Fills white before the initialized guard, so the board looks blank rather than
            // transparent until init runs.
            canvas.drawColor(Color.WHITE);
            if (!initialized) return;
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawPicture(this.backGroundPicture);

            // For each open pair, branch lines run from the bottom centre of the parent box to the
            // top centre of each child box.
            if (factorsRectShow[2] && factorsRectShow[3]) {
                canvas.drawLine(factorsRect[0].centerX(), factorsRect[0].bottom, factorsRect[2].centerX(), factorsRect[2].top, pointLinePaint);
                canvas.drawLine(factorsRect[0].centerX(), factorsRect[0].bottom, factorsRect[3].centerX(), factorsRect[3].top, pointLinePaint);
                canvas.drawRect(factorsRect[2], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[3], rectNormalStrokePaint);
            }

            if (factorsRectShow[4] && factorsRectShow[5]) {
                canvas.drawLine(factorsRect[1].centerX(), factorsRect[1].bottom, factorsRect[4].centerX(), factorsRect[4].top, pointLinePaint);
                canvas.drawLine(factorsRect[1].centerX(), factorsRect[1].bottom, factorsRect[5].centerX(), factorsRect[5].top, pointLinePaint);
                canvas.drawRect(factorsRect[4], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[5], rectNormalStrokePaint);
            }

            if (factorsRectShow[6] && factorsRectShow[7]) {
                canvas.drawLine(factorsRect[2].centerX(), factorsRect[2].bottom, factorsRect[6].centerX(), factorsRect[6].top, pointLinePaint);
                canvas.drawLine(factorsRect[2].centerX(), factorsRect[2].bottom, factorsRect[7].centerX(), factorsRect[7].top, pointLinePaint);
                canvas.drawRect(factorsRect[6], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[7], rectNormalStrokePaint);
            }
            if (factorsRectShow[7] && factorsRectShow[8]) {
                canvas.drawLine(factorsRect[3].centerX(), factorsRect[3].bottom, factorsRect[7].centerX(), factorsRect[7].top, pointLinePaint);
                canvas.drawLine(factorsRect[3].centerX(), factorsRect[3].bottom, factorsRect[8].centerX(), factorsRect[8].top, pointLinePaint);
                canvas.drawRect(factorsRect[7], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[8], rectNormalStrokePaint);
            }

            if (factorsRectShow[8] && factorsRectShow[9]) {
                canvas.drawLine(factorsRect[4].centerX(), factorsRect[4].bottom, factorsRect[8].centerX(), factorsRect[8].top, pointLinePaint);
                canvas.drawLine(factorsRect[4].centerX(), factorsRect[4].bottom, factorsRect[9].centerX(), factorsRect[9].top, pointLinePaint);
                canvas.drawRect(factorsRect[8], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[9], rectNormalStrokePaint);
            }

            if (factorsRectShow[9] && factorsRectShow[10]) {
                canvas.drawLine(factorsRect[5].centerX(), factorsRect[5].bottom, factorsRect[9].centerX(), factorsRect[9].top, pointLinePaint);
                canvas.drawLine(factorsRect[5].centerX(), factorsRect[5].bottom, factorsRect[10].centerX(), factorsRect[10].top, pointLinePaint);
                canvas.drawRect(factorsRect[9], rectNormalStrokePaint);
                canvas.drawRect(factorsRect[10], rectNormalStrokePaint);
            }

            // Outlines the selected slot in orange.
            if (currentSelRectIndex != -1) {
                canvas.drawRect(factorsRect[currentSelRectIndex], rectSelectedStrokePaint);
            }

            // Once currentNumber moves past number0, including the final -1, the top box shows
            // number1.
            if (currentNumber == number0) {
                canvas.drawText(String.valueOf(number0), numberRect.centerX(), PaintUtils.getBaselineY(numberRect, numberTextPaint), numberTextPaint);
            } else {
                canvas.drawText(String.valueOf(number1), numberRect.centerX(), PaintUtils.getBaselineY(numberRect, numberTextPaint), numberTextPaint);
            }


            for (int i = 0; i < factorsRect.length; i++) {
                // Only positive values are drawn, so empty slots stay blank.
                if (inputs[i] > 0) {
                    canvas.drawText(String.valueOf(inputs[i]), factorsRect[i].centerX(), PaintUtils.getBaselineY(factorsRect[i], numberTextPaint), numberTextPaint);
                }
            }
            if (errorTip != null) {
                canvas.drawText(errorTip, tipRect.centerX(), PaintUtils.getBaselineY(tipRect, numberTextPaint), numberTextPaint);
            }

            if (prime0Tip != null) {
                canvas.drawText(prime0Tip, number0FactorRect.centerX(), PaintUtils.getBaselineY(number0FactorRect, numberTextPaint), numberTextPaint);
            }
            if (prime1Tip != null) {
                canvas.drawText(prime1Tip, number1FactorRect.centerX(), PaintUtils.getBaselineY(number1FactorRect, numberTextPaint), numberTextPaint);
            }

            canvas.restore();
        }

        /**
         * DOWN selects a slot and UP reports a click. Returning true keeps the UP event coming to
         * this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                findTouchRect(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }

            return true;
        }

        @Override
        public boolean performClick() {

            return super.performClick();
        }

        /**
         * A tap outside any shown and enabled slot leaves the current selection unchanged.
         */
        private void findTouchRect(float x, float y) {
            for (int i = 0; i < factorsRect.length; i++) {
                if (factorsRect[i].contains(x, y)) {
                    if (factorsRectShow[i] && factorsRectEnable[i]) {
                        currentSelRectIndex = i;
                        return;
                    }
                }
            }

        }

        /**
         * Appends the digit by string concatenation and parsing, so 1 then 8 gives 18, and an
         * empty slot (0) followed by 5 parses "05" as 5. The value is stored only if it does not
         * exceed currentNumber, so with 18 a further 0 (180) is refused. Stored values stay that
         * small, so parseInt cannot overflow.
         */
        public void setNumber(int number) {
            int value = Integer.parseInt(String.valueOf(inputs[currentSelRectIndex]) + number);
            if (value <= currentNumber) {
                inputs[currentSelRectIndex] = value;
            }
            invalidate();
        }

        public void clearNumber() {
            // Clears only the selected slot. Other slots keep their values.
            inputs[currentSelRectIndex] = 0;
            invalidate();
        }
    }
}

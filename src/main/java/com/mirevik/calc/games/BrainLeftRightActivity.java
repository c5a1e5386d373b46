/*
 * Runs a 60-second colour-word judgement game. A custom view shows a column of five circular
 * cards, and the player presses one of two buttons to say whether the large card's word is drawn
 * in its own colour. The start button resets score and timer, fills the view with fresh cards and
 * starts the chronometer. The chronometer's tick handler counts down and ends the round by hiding
 * the answer buttons and showing the result panel. Each answer adds or subtracts 100, then
 * GameView drops its oldest card, appends a new one and animates every card into the next slot
 * through CardEvaluator. GameView.init must run after layout and before initData, because slot
 * geometry comes from the view's measured size.
 */
package com.mirevik.calc.games;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.GameScoreData;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.data.AppDatabase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BrainLeftRightActivity extends AdActivity {
    private static final String TAG = "BrainLeftRightActivity";
    /**
     * Round length in seconds; it seeds the countdown shown, sets the stop threshold in the tick
     * handler and is the use time saved with a score.
     */
    private static final int TIME_TOTAL = 60;

    private Chronometer chronometer;

    /**
     * Running total, changed in steps of 100 by the answer buttons and reset to 0 on start; wrong
     * answers can make it negative.
     */
    int score;
    /**
     * Seconds left as shown by the chronometer; each tick displays it and then decrements it.
     */
    int time = TIME_TOTAL;
    String scoreName;

    Button btnRight, btnWrong, btnStart, btnShare;
    private GameView gameView;
    private MaterialCardView groupBegin;
    private TextView tvScore, tvTip;

    /**
     * One circle on the board: its word, paints for fill, outline and text, the bounds the circle
     * is inscribed in, and the text baseline. CardEvaluator rewrites only rect, baseline, text
     * size and stroke width, so a card's word and text colour stay fixed for its whole life.
     */
    class Card {
        String word;
        Paint paintBG;
        RectF rect;
        TextPaint textPaint;
        Paint paintStroke;
        boolean same;//是否颜色正确
        /**
         * Y coordinate at which the word is drawn, in the same frame as rect.
         */
        float baseline;

        void Card() {
            this.textPaint = new TextPaint();
            this.paintStroke = new Paint();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_left_right);
        scoreName = getIntent().getStringExtra("scoreName");

        //添加自定义View,设置PADDING
        ConstraintLayout layoutParent = findViewById(R.id.constraintLayout);
        // The game view is built in code and inserted at index 1 of the layout; its id lets the
        // ConstraintSet below place it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layoutParent.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        groupBegin = findViewById(R.id.group_begin);
        tvTip = findViewById(R.id.tv_tip);
        chronometer = findViewById(R.id.tv_clock);
        // The display comes from time rather than from the chronometer's own clock. Ticks at 0, 1
        // … 59 s show 60 down to 1, so the check against (60 - 1) * 1000 = 59000 ms ends the round
        // on the tick that shows 1.
        chronometer.setOnChronometerTickListener(c -> {
            time = Math.max(1, TIME_TOTAL - (int) ((SystemClock.elapsedRealtime() - c.getBase()) / 1000));
            if (SystemClock.elapsedRealtime() - c.getBase() >= (TIME_TOTAL - 1) * 1000) {
                c.stop();
                saveScore();
                groupBegin.setVisibility(View.VISIBLE);
                tvTip.setText(MessageFormat.format(getString(R.string.brain_left_right_result), score));
                btnRight.setVisibility(View.INVISIBLE);
                btnWrong.setVisibility(View.INVISIBLE);
            }
            c.setText(String.valueOf(time));
            time--;
        });

        btnRight = findViewById(R.id.btn_right);
        btnWrong = findViewById(R.id.btn_wrong);
        btnStart = findViewById(R.id.btn_start);
        btnShare = findViewById(R.id.btn_share);

        btnStart.setOnClickListener(v -> {
            time = TIME_TOTAL;
            chronometer.setText(String.valueOf(time));
            score = 0;
            tvScore.setText("0");
            gameView.initData();

            groupBegin.setVisibility(View.GONE);
            // The base is set to now so that elapsed time counts from this click.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();

            btnRight.setVisibility(View.VISIBLE);
            btnWrong.setVisibility(View.VISIBLE);
        });

        // tvScore is assigned here, after the start listener that uses it; this works because
        // listeners run only on later clicks.
        tvScore = findViewById(R.id.tv_score);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/QuartzRegular.ttf");
        tvScore.setTypeface(typeFace);

        // "Matches" answer: +100 if the card at index 1 keeps its own colour, else -100; for
        // example, three right and one wrong give 200. next() advances the board only after
        // scoring, so the card judged is always the one shown when the button was pressed.
        btnRight.setOnClickListener(v -> {
            if (gameView.isCorrect()) {
                score += 100;
            } else {
                score -= 100;
            }
            tvScore.setText(String.valueOf(score));
            gameView.next();
        });

        // Mirror of the other button: +100 when the large card's colour differs from its word's
        // own colour.
        btnWrong.setOnClickListener(v -> {
            if (!gameView.isCorrect()) {
                score += 100;
            } else {
                score -= 100;
            }
            tvScore.setText(String.valueOf(score));
            gameView.next();
        });

        //更新View位置
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.guideline55, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btn_right, ConstraintSet.TOP, padding);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);//0
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);//0
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(layoutParent);

        // The answer buttons stay hidden until start, so no card can be judged before initData
        // fills the board.
        btnRight.setVisibility(View.INVISIBLE);
        btnWrong.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.GONE);

        tvScore.setText("0");

        // Posting defers init until after layout, when getWidth and getHeight hold real sizes.
        gameView.post(() -> gameView.init());
    }

    /**
     * Stores one row for the round: the current time, level 0, the fixed 60-second use time and
     * the score as text, under scoreName.
     */
    private void saveScore() {
        GameScoreData scoreData = new GameScoreData();
        scoreData.setDate(new Date());
        scoreData.setLevel(0);
        scoreData.setScoreName(scoreName);
        scoreData.setUseTime((long) TIME_TOTAL);
        scoreData.setScore(String.valueOf(score));
        AppDatabase.getInstance(this).gameScoreDao().insertAll(scoreData);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Converts dp to px using the logical density; for example, density 2
     * turns 10 dp into 20 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Linearly interpolates a card's bounds, baseline, text size and stroke width between two
     * cards. It writes the result into the card it was built with instead of creating a new
     * object, so the animated card is changed in place and onDraw sees it on the next invalidate.
     * Words, colours and shaders are not interpolated.
     */
    class CardEvaluator implements TypeEvaluator<Card> {
        private Card mCard;

        public CardEvaluator(Card card) {
            this.mCard = card;
        }

        @Override
        public Card evaluate(float fraction, Card startValue, Card endValue) {
            // With fraction 0.5, lefts of 0 and 100 give 50; every field uses the same formula.
            float left = startValue.rect.left + (endValue.rect.left - startValue.rect.left) * fraction;
            float top = startValue.rect.top + (endValue.rect.top - startValue.rect.top) * fraction;
            float right = startValue.rect.right + (endValue.rect.right - startValue.rect.right) * fraction;
            float bottom = startValue.rect.bottom + (endValue.rect.bottom - startValue.rect.bottom) * fraction;

            float baseline = startValue.baseline + (endValue.baseline - startValue.baseline) * fraction;

            float textSize = startValue.textPaint.getTextSize() + (endValue.textPaint.getTextSize() - startValue.textPaint.getTextSize()) * fraction;
            float strokeWidth = startValue.paintStroke.getStrokeWidth() + (endValue.paintStroke.getStrokeWidth() - startValue.paintStroke.getStrokeWidth()) * fraction;

            mCard.rect.set(left, top, right, bottom);

            mCard.baseline = baseline;

            mCard.paintStroke.setStrokeWidth(strokeWidth);
            mCard.textPaint.setTextSize(textSize);

            return mCard;
        }
    }

    /**
     * Draws five stacked circles, whose slots are fixed fractions of the content height, plus two
     * arrows aimed at the current card. cardList holds the live cards in slot order, and
     * targetCards holds the end state for each slot.
     */
    class GameView extends View {
        List<Card> cardList = new ArrayList<>();
        List<Card> targetCards;
        /**
         * Slot tops and heights in eighteenths of the content height, indexed by slot: slot 4
         * spans 0..1, slot 3 spans 1..3, slot 2 spans 3..7 and slot 1 (the judged card) spans
         * 7..15. Slot 0 is a zero-height line at 17, where a leaving card shrinks away.
         */
        int[] topLine = {17, 7, 3, 1, 0};
        float[] heightLine = {0, 8, 4, 2, 1};
        String[] words;//卡中词汇
        int[] colors;//词汇颜色

        float perHeight;

        int animatorMoveLen;

        Drawable arrowLeft, arrowRight;
        Rect rectArrowLeft, rectArrowRight;

        Rect frameRect;
        Paint framePaint;

        /**
         * Stays false until initData builds the cards; before that, onDraw draws nothing, because
         * targetCards is still null.
         */
        boolean inited = false;

        public GameView(Context context) {
            super(context);
        }

        void init() {
            // Each entry must hold a word and a colour separated by a comma, and the colour must
            // be one Color.parseColor accepts, or init throws.
            String[] strings = getResources().getStringArray(R.array.brain_left_right);
            words = new String[strings.length];
            colors = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                String[] s = strings[i].split(",");
                words[i] = s[0];
                colors[i] = Color.parseColor(s[1]);
            }

            perHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 18f;

            // (7 + 8 + 7) / 2 = 11 units, the vertical centre of slot 1 (7..15); with perHeight 40
            // it lands at 440. The value is relative to the padded top, because onDraw translates
            // by the top padding before drawing the arrows.
            int midLine = (int) (topLine[1] * perHeight + heightLine[1] * perHeight + topLine[1] * perHeight) / 2;

            int arrowSize = getResources().getDimensionPixelOffset(R.dimen.dp60);
            int arrowMargin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
            // Arrow boxes are dp60 square, inset dp24 from each side and centred on midLine.
            rectArrowLeft = new Rect(arrowMargin, midLine - arrowSize / 2, arrowMargin + arrowSize, midLine + arrowSize / 2);
            arrowMargin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
            rectArrowRight = new Rect(getWidth() - arrowMargin - arrowSize, midLine - arrowSize / 2, getWidth() - arrowMargin, midLine + arrowSize / 2);

            arrowLeft = ContextCompat.getDrawable(BrainLeftRightActivity.this, R.drawable.ic_arrow_forward_black_24dp);
            arrowRight = ContextCompat.getDrawable(BrainLeftRightActivity.this, R.drawable.ic_arrow_back_black_24dp);
            arrowLeft.setBounds(rectArrowLeft);
            arrowRight.setBounds(rectArrowRight);

            animatorMoveLen = getResources().getDimensionPixelOffset(R.dimen.dp20);

            frameRect = new Rect(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom());

            framePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp3));
        }

        /**
         * Replaces the whole board with five fresh cards, each starting as a thin strip at the
         * top, and five targets for slots 0..4, then animates every card into its slot. It runs on
         * each start, so a new round never inherits old cards.
         */
        void initData() {
            cardList.clear();
            cardList.add(createCard());
            cardList.add(createCard());
            cardList.add(createCard());
            cardList.add(createCard());
            cardList.add(createCard());

            targetCards = new ArrayList<>();
            targetCards.add(createCardNextState(0));
            targetCards.add(createCardNextState(1));
            targetCards.add(createCardNextState(2));
            targetCards.add(createCardNextState(3));
            targetCards.add(createCardNextState(4));

            inited = true;
            startAnimator();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (inited) {
                canvas.save();
                canvas.translate(0, getPaddingTop());

                // Cards are drawn from the last index down, so lower-index, larger cards paint
                // over the ones above. The card at index 1 is turned white and given slot 1's
                // gradient stroke; these changes are not undone, so the card keeps them as it
                // moves on to slot 0.
                for (int i = cardList.size() - 1; i >= 0; i--) {
                    Card card = cardList.get(i);
                    if (i == 1) {
                        card.paintBG.setColor(Color.WHITE);
                        card.paintStroke.setShader(targetCards.get(1).paintStroke.getShader());
                    }
                    // The diameter is the rect's height and the centre is the rect's centre;
                    // because every rect spans the full view width, every circle is centred
                    // horizontally, and a card reaching slot 0 ends at radius 0.
                    canvas.drawCircle(card.rect.centerX(), card.rect.centerY(), card.rect.height() / 2, card.paintBG);
                    canvas.drawCircle(card.rect.centerX(), card.rect.centerY(), card.rect.height() / 2, card.paintStroke);
                    canvas.drawText(card.word, card.rect.centerX(), card.baseline, card.textPaint);
                }

                arrowRight.draw(canvas);
                arrowLeft.draw(canvas);

                canvas.restore();
            }
        }

        /**
         * The judged card is always index 1, the large slot; its same flag was set when the card
         * was created.
         */
        private boolean isCorrect() {
            return cardList.get(1).same;
        }

        /**
         * Drops the card at index 0, which shifts the others down one index, and appends a new
         * card at index 4. startAnimator then moves each card to the target for its new index, so
         * the old slot-1 card shrinks into slot 0 and the old slot-2 card becomes the one judged.
         */
        private void next() {
            cardList.remove(0);
            cardList.add(createCard());
            startAnimator();
        }

        /**
         * Animates every card from its current state to the target at the same index, all in
         * parallel over 500 ms; each update invalidates, so onDraw repaints the in-between states.
         * cardList and targetCards must have the same size, five here, or get(i) fails.
         */
        private void startAnimator() {
            AnimatorSet animatorSet = new AnimatorSet();
            int i = 0;
            for (Card card : cardList) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, "card", new CardEvaluator(card), card, targetCards.get(i++));
                objectAnimator.addUpdateListener(a -> invalidate());
                animatorSet.playTogether(objectAnimator);
            }
            animatorSet.setDuration(500);
            animatorSet.start();
        }

        /**
         * Builds a new card as a 2-pixel-high strip at the top, which the animation grows into
         * slot 4. same is chosen at random: if true, the word uses its own colour; otherwise the
         * text colour is picked at random from all colours.
         */
        private Card createCard() {
            Card card = new Card();
            int wordIndex = new Random().nextInt(words.length);
            card.word = words[wordIndex];
            card.paintBG = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            card.rect = new RectF(0, 0, getWidth(), 2);
            card.same = new Random().nextBoolean();
            if (card.same) {
                // These text sizes come from the 2 px height, so they start tiny; the animation
                // moves them to the target slot's size.
                card.textPaint = PaintUtils.createTextPaint(colors[wordIndex], Paint.Align.CENTER, card.rect.height() / card.word.length() / 2);
            } else {
                int color = colors[new Random().nextInt(colors.length)];
                card.same = color == colors[wordIndex];
                card.textPaint = PaintUtils.createTextPaint(color, Paint.Align.CENTER, card.rect.height() / 2);
            }
            card.paintStroke = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_blue), 2);
            // Centres the text vertically: the rect's middle minus half the sum of the font
            // metrics' top and bottom. For example, top 0, bottom 2, metrics top -10 and bottom 3
            // give (0 + 2 - (-7)) / 2 = 4.5.
            card.baseline = (card.rect.top + card.rect.bottom - (card.textPaint.getFontMetrics().bottom + card.textPaint.getFontMetrics().top)) / 2;
            return card;
        }

        /**
         * Builds the end state for a slot. Only its rect, baseline, text size, stroke width and,
         * for slot 1, its stroke shader are read by CardEvaluator and onDraw, so its word and
         * colour are never shown.
         */
        private Card createCardNextState(int index) {
            Card card = new Card();
            int wordIndex = new Random().nextInt(words.length);
            card.word = words[wordIndex];
            card.paintBG = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            float top = topLine[index] * perHeight;
            float bottom = top + heightLine[index] * perHeight;
            card.rect = new RectF(0, top, getWidth(), bottom);
            card.same = new Random().nextBoolean();
            if (card.same) {
                card.textPaint = PaintUtils.createTextPaint(colors[wordIndex], Paint.Align.CENTER, card.rect.height() / 2);
            } else {
                card.textPaint = PaintUtils.createTextPaint(colors[new Random().nextInt(colors.length)], Paint.Align.CENTER, card.rect.height() / 2);
            }

            // The stroke scales with slot height as dp8 × heightLine / 6, truncated to int; with
            // dp8 = 24 px this gives 32 px for slot 1, 16 for slot 2, 8 for slot 3, 4 for slot 4
            // and 0 for slot 0.
            int strokeWidth = (int) (getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8) * (heightLine[index] / 6));
            card.paintStroke = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_blue), strokeWidth);
            if (index == 1) {
                // Slot 1's outline gets a red-to-yellow radial gradient centred on the slot and
                // reaching its radius; onDraw copies this shader to whichever card is at index 1.
                Shader mShader = new RadialGradient(card.rect.centerX(), card.rect.centerY(), card.rect.height() / 2, new int[]{Color.RED, Color.YELLOW}, null, Shader.TileMode.CLAMP);
                card.paintStroke.setShader(mShader);
            }
            card.baseline = (card.rect.top + card.rect.bottom - (card.textPaint.getFontMetrics().bottom + card.textPaint.getFontMetrics().top)) / 2;
            return card;
        }
    }
}

/*
 * Runs a matching game in which six random arithmetic equations are shown in a two-column grid and
 * their six results, shuffled, sit in a row of tiles at the bottom. The inner GameView builds the
 * round in init, draws it in onDraw, and lets the player drag a tile with onTouchEvent. A tile
 * released over the question with the same result locks that question and hides the tile.
 * Otherwise an animator slides the tile back to its home slot. When every tile is hidden, a badge
 * grows and shrinks, and its end listener calls init again for a fresh round.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.DrawableUtils;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityDragNumberBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragNumberActivity extends AdActivity {
    private static final String TAG = "DragNumberActivity";

    ActivityDragNumberBinding binding;
    GameView gameView;
    int dp16, dp8, dp1, dp2, dp4, dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pixel sizes read below are used by GameView for insets, corner radii, stroke width
        // and the gap above the answer row, so they must be set before init runs.
        super.onCreate(savedInstanceState);
        binding = ActivityDragNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        String name = getIntent().getStringExtra("name");
        if (name == null)
            name = "Drag Number";
        setToolbarTitle(name);

        // The view is built in code and given an id so the ConstraintSet below can pin it under
        // the app bar and stretch it across the parent.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // The ratio "1" makes the view square, which init relies on when it sizes both the grid
        // rows and the answer row from the board width alone.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);

        // Posting defers init until after layout, so getWidth and getHeight hold real sizes when
        // the board rect is computed.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Custom view holding all game state; coordinates for questions, answers and the badge are
     * board coordinates, offset from the view by its padding.
     */
    class GameView extends View {
        /**
         * Slot k is row k/2, column k%2, matching the row * 2 + column index used in init.
         */
        Question[] questions = new Question[6];
        /**
         * answers[i] is filled from the shuffled results list, so its index bears no relation to the
         * question index; matching is done by value in touchQuestions.
         */
        Answer[] answers = new Answer[6];
        /**
         * Stays false until the first init completes, so onDraw draws nothing before the board and
         * paints exist.
         */
        boolean initialized = false;
        RectF board;
        TextPaint answerTextPaint;
        TextPaint questionTextPaint;
        Paint questionStrokePaint, questionFillPaint, questionDisableFillPaint;

        /**
         * Tile currently being dragged, or null when the last touch-down hit no visible tile.
         */
        Answer movedAnswer;
        /**
         * Distance from the tile's top-left corner to the finger, so the tile keeps the same grab
         * point while it follows the finger.
         */
        float offsetX, offsetY;        //triggered offset
        /**
         * ox and oy hold the tile's drop position, and the two distances are the vector back to
         * its home slot; the wrong-drop animator reads all four.
         */
        float ox, oy, wrongMoveDistanceX, wrongMoveDistanceY;

        /**
         * qs and results are filled in step by initData, so index k of each belongs to the same
         * equation until results is shuffled in init.
         */
        List<String> qs = new ArrayList<>();
        List<Integer> results = new ArrayList<>();   //结果
        ValueAnimator winAnimator, wrongAnimator;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Appends one equation and its result per pass, so qs and results end with six entries at
         * matching indices.
         */
        private void initData() {
            qs.clear();
            results.clear();
            for (int i = 0; i < 6; i++) {
                int operation = MathUtils.getRandom(0, 3);//add\sub\mul\div
                switch (operation) {
                    case 0:
                        add();
                        break;
                    case 1:
                        sub();
                        break;
                    case 2:
                        mul();
                        break;
                    case 3:
                        div();
                        break;
                }
            }
        }

        private void add() {
            int first = MathUtils.getRandom(1, 99);
            // The second operand is bounded by 100 - first, keeping the sum within the range
            // handed to getRandom. For example, first 37 limits the second to 63.
            int firstSecond = MathUtils.getRandom(1, 100 - first);
            qs.add(MessageFormat.format("{0} + {1}", first, firstSecond));
            results.add(first + firstSecond);
        }

        private void sub() {
            int first = MathUtils.getRandom(1, 99);
            int firstSecond = MathUtils.getRandom(1, 100 - first);
            // Shows the sum minus the first operand, so the answer is the second operand. For
            // example, 37 and 20 give "57 - 37" with result 20.
            qs.add(MessageFormat.format("{0} - {1}", first + firstSecond, first));
            results.add(firstSecond);
        }

        private void mul() {
            int first = MathUtils.getRandom(1, 10);
            int firstSecond = MathUtils.getRandom(1, 10);
            qs.add(MessageFormat.format("{0} × {1}", first, firstSecond));
            results.add(first * firstSecond);
        }

        private void div() {
            int first = MathUtils.getRandom(1, 10);
            int firstSecond = MathUtils.getRandom(1, 10);
            // The dividend is built as a product, so the division is always exact. For example, 6
            // and 4 give "24 ÷ 4" with result 6.
            qs.add(MessageFormat.format("{0} ÷ {1}", first * firstSecond, firstSecond));
            results.add(first);
        }

        /**
         * Resets the whole round; it runs at startup and again after each win, so every field it
         * sets must be rebuilt here and not elsewhere.
         */
        private void init() {
            initData();

            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // Each grid cell is half the board wide and 0.4 of that tall. For a 600 px board that
            // gives cells 300 by 120 and a grid 360 px high. The answer row's top sits one tile
            // height plus dp16 above the board bottom.
            float qLeft = board.width() / 2;
            float qTop = qLeft * 0.4f;
            float aTop = board.bottom - board.width() / 6 - dp16;

            // Badge bounds start centred on the board at 30% of its width and height; the win
            // animator later recomputes them from the same formula.
            winRect = new Rect((int) (board.centerX() - board.width() * 0.15f),
                    (int) (board.centerY() - board.height() * 0.15f),
                    (int) (board.centerX() + board.width() * 0.15f),
                    (int) (board.centerY() + board.height() * 0.15f));
            winDrawable = new DrawableUtils().createDrawable(getContext(), R.drawable.ic_good, winRect);

            //题目的边框画笔
            questionStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            //未被使用的题目的画笔
            questionFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            //已经被使用的题目的画笔
            questionDisableFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));

            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 2; column++) {
                    // Cells touch before the dp8 inset, so after it they are disjoint, and a point
                    // lies in at most one question.
                    RectF rect = new RectF(column * qLeft, row * qTop,
                            (column + 1) * qLeft, (row + 1) * qTop);
                    rect.inset(dp8, dp8);
                    questions[row * 2 + column] = new Question();
                    questions[row * 2 + column].setRect(rect);
                    questions[row * 2 + column].setEquation(qs.get(row * 2 + column));
                    questions[row * 2 + column].setResult(results.get(row * 2 + column));
                }
            }

            float answerSize = board.width() / 6;

            //得到打乱的答案
            Collections.shuffle(results);
            // Questions have already copied their results in order, so shuffling now only changes
            // which tile slot each value lands in.
            for (int i = 0; i < 6; i++) {
                RectF rect = new RectF(i * answerSize, aTop,
                        (i + 1) * answerSize, aTop + answerSize);
                answers[i] = new Answer();
                answers[i].setRect(rect);
                // The copy keeps the home slot fixed while rect moves during a drag.
                answers[i].setoRect(new RectF(rect));
                answers[i].setNumber(results.get(i));
            }

            // Text sizes scale with the cell height and tile size, so the game scales with the
            // screen.
            questionTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.3f * qTop);
            answerTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.5f * answerSize);

            initWrongAnimator();
            initWinAnimator();

            // A new round starts enabled, with the badge hidden, undoing the state left by win.
            setEnabled(true);
            showWinLogo = false;
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (initialized) {
                canvas.save();
                // Drawing is shifted by the padding, matching the padding subtraction in
                // onTouchEvent, so touch and drawing share board coordinates.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int i = 0; i < 6; i++) {
                    // Answered questions get the second fill colour; the outline and text are
                    // drawn over either fill.
                    if (questions[i].isEnable()) {
                        canvas.drawRoundRect(questions[i].getRect(), dp8, dp8, questionFillPaint);
                    } else {
                        canvas.drawRoundRect(questions[i].getRect(), dp8, dp8, questionDisableFillPaint);
                    }
                    canvas.drawRoundRect(questions[i].getRect(), dp8, dp8, questionStrokePaint);
                    canvas.drawText(questions[i].getEquation(), questions[i].getRect().centerX(), PaintUtils.getBaselineY(questions[i].getRect(), questionTextPaint), questionTextPaint);
                }

                for (int i = 0; i < 6; i++) {
                    // Matched tiles are hidden, so they are not drawn here and findTouchAnswer
                    // skips them.
                    if (answers[i].isShow()) {
                        canvas.drawRect(answers[i].getRect(), questionStrokePaint);
                        canvas.drawText(String.valueOf(answers[i].getNumber()), answers[i].getRect().centerX(), PaintUtils.getBaselineY(answers[i].getRect(), answerTextPaint), answerTextPaint);
                    }
                }

                if (showWinLogo) {
                    // The badge bounds are in board coordinates, so it must be drawn before
                    // restore, while the padding shift still applies.
                    winDrawable.draw(canvas);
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
            // The view is disabled while the wrong or win animator runs, so touches in that time
            // are consumed and ignored.
            if (!isEnabled())
                return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX() - getPaddingLeft();
                float y = event.getY() - getPaddingTop();
                findTouchAnswer(x, y);
                if (movedAnswer != null) {
                    // When the touch misses every tile, movedAnswer stays null, and the move and
                    // up branches then do nothing besides redraw and performClick.
                    offsetX = x - movedAnswer.getRect().left;
                    offsetY = y - movedAnswer.getRect().top;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (movedAnswer != null) {
                    float offsetLeft = event.getX() - getPaddingLeft() - offsetX;
                    float offsetTop = event.getY() - getPaddingTop() - offsetY;
                    // The bounds passed are 0 and the board edge minus the home-slot size, chosen
                    // so the whole tile would stay on the board.
                    moveAnswer(MathUtils.constrain(offsetLeft, 0, board.right - movedAnswer.getoRect().width()),
                            MathUtils.constrain(offsetTop, 0, board.bottom - movedAnswer.getoRect().height()));
                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (movedAnswer != null) {
                    // A correct drop hides the tile at once; win then decides whether the round is
                    // over.
                    if (touchQuestions()) {
                        win();
                    } else {
                        ox = movedAnswer.rect.left;
                        oy = movedAnswer.rect.top;
                        // Vector from the drop point back to the home slot. For example, dropped
                        // at (250, 90) with home (100, 480), it is (-150, 390).
                        wrongMoveDistanceX = movedAnswer.oRect.left - movedAnswer.rect.left;
                        wrongMoveDistanceY = movedAnswer.oRect.top - movedAnswer.rect.top;
                        wrongAnimator.start();
                    }
                    invalidate();
                }
                // Called on release so the view keeps the usual Android click path for each
                // completed touch.
                performClick();
            }
            return true;
        }

        /**
         * Hidden answers are skipped here, although their rects stay where they were dropped.
         */
        private void findTouchAnswer(float x, float y) {
            movedAnswer = null;
            for (int i = 0; i < answers.length; i++) {
                if (answers[i].isShow() && answers[i].getRect().contains(x, y)) {
                    movedAnswer = answers[i];
                    break;
                }
            }
        }

        private void moveAnswer(float left, float top) {
            movedAnswer.getRect().offsetTo(left, top);
        }

        /**
         * Succeeds only when the tile's centre lies in a question whose result equals the tile's
         * number and which is still enabled. Because matching is by value, a tile may fill any
         * open question with an equal result.
         */
        private boolean touchQuestions() {
            for (int i = 0; i < questions.length; i++) {
                if (questions[i].getRect().contains(movedAnswer.getRect().centerX(), movedAnswer.getRect().centerY())
                        && questions[i].getResult() == movedAnswer.getNumber()) {
                    if (questions[i].isEnable()) {
                        movedAnswer.setShow(false);
                        questions[i].setEnable(false);
                        // Writes the answer into the label, so "12 + 30" becomes "12 + 30 = 42".
                        questions[i].setEquation(questions[i].getEquation() + " = " + movedAnswer.getNumber());
                        return true;
                    }
                }
            }
            return false;
        }

        private void initWrongAnimator() {
            wrongAnimator = ValueAnimator.ofFloat(0, 1);
            wrongAnimator.addUpdateListener(animation -> {
                // Moves linearly from the drop point toward home. At fraction 0.5 with the vector
                // above, the tile is at (175, 285).
                float l = ox + animation.getAnimatedFraction() * wrongMoveDistanceX;
                float t = oy + animation.getAnimatedFraction() * wrongMoveDistanceY;
                movedAnswer.getRect().offsetTo(l, t);
                invalidate();
            });
            wrongAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Re-enabling and clearing the dragged tile only at the end keeps new drags
                    // from starting while the tile is still sliding home.
                    setEnabled(true);
                    movedAnswer = null;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setEnabled(false);
                }
            });
            wrongAnimator.setDuration(500);
            wrongAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        private void initWinAnimator() {
            // The value rises from 0 to 0.1 and back, so the badge grows and then returns to its
            // starting size over the 1200 ms run.
            winAnimator = ValueAnimator.ofFloat(0, 0.1f, 0);
            winAnimator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                // Each side moves outward by the value times the board width. At 0.1 on a 600 px
                // board, each edge moves 60 px, and the badge grows from 180 to 300 px.
                winDrawable.getBounds().left = (int) ((board.centerX() - board.width() * 0.15f) - fraction * board.width());
                winDrawable.getBounds().top = (int) ((board.centerY() - board.height() * 0.15f) - fraction * board.width());
                winDrawable.getBounds().right = (int) ((board.centerX() + board.width() * 0.15f) + fraction * board.width());
                winDrawable.getBounds().bottom = (int) ((board.centerY() + board.height() * 0.15f) + fraction * board.width());
                invalidate();
            });
            winAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Starting the next round from here leaves the badge visible for the full
                    // animation. init also rebuilds both animators and re-enables the view.
                    init();
                }
            });
            winAnimator.setDuration(1200);
        }

        private boolean showWinLogo = false;
        Drawable winDrawable;
        Rect winRect;

        /**
         * Returns early while any tile is still visible, so a correct drop only finishes the round
         * when it was the last tile.
         */
        private void win() {
            for (int i = 0; i < answers.length; i++) {
                if (answers[i].isShow()) {
                    return;
                }
            }
            // Disabling blocks touches during the badge animation; init re-enables the view when
            // the animation ends.
            setEnabled(false);
            showWinLogo = true;
            winAnimator.start();
        }
    }

    class Question {
        String equation;
        int result;
        RectF rect;
        /**
         * Starts true; touchQuestions sets it false once the question is answered.
         */
        boolean enable = true;//题目是否使用。答案使用以后就不能再使用了

        public Question() {
        }

        /**
         * GameView.init uses the no-argument constructor and the setters instead.
         */
        public Question(String equation, int result, RectF rect) {
            this.equation = equation;
            this.result = result;
            this.rect = rect;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getEquation() {
            return equation;
        }

        public void setEquation(String equation) {
            this.equation = equation;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    class Answer {
        int number;
        RectF rect;
        /**
         * Home slot copied from rect in init; the wrong-drop animation returns rect to this
         * position.
         */
        RectF oRect;
        /**
         * Set false by touchQuestions on a correct drop, after which the tile is neither drawn nor
         * draggable.
         */
        boolean show = true;

        public RectF getoRect() {
            return oRect;
        }

        public void setoRect(RectF oRect) {
            this.oRect = oRect;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }
}

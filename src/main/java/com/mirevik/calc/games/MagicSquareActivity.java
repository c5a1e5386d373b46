/*
 * Runs a magic-square puzzle in which numbered cards 1 to level² are dragged onto a level×level
 * grid until every row, column and both diagonals add up to the same target. The activity builds a
 * square GameView at runtime and starts it with init() once the view has a measured width. Touch
 * events move the topmost card under the finger, snap it into an empty cell on release and then
 * call getAnswer() to refresh the row, column and diagonal sums drawn around the grid. When
 * isComplete() holds, the view disables itself and the result view is shown. The options menu can
 * restart the board or change the level.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

import java.text.MessageFormat;
import java.util.Random;

public class MagicSquareActivity extends AdActivity {
    private static final String TAG = MagicSquareActivity.class.getSimpleName();

    private GameView gameView;
    private String title;//标题
    private ResultView resultView;
    private TextView tvSumAnswer;

    /**
     * Draggable numbered token whose rect holds its current on-screen position in GameView
     * coordinates and whose bitmap is prerendered once in init().
     */
    class Card {
        private int num;
        private Bitmap bitmap;
        private Rect rect;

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

        /**
         * Moves the card so the finger keeps the same grip point, then clamps it inside gameView.
         * Corner overshoots are handled first, then single edges. Example: view width 500, card
         * width 100, finger x=20 and offsetX=50 gives left=-30, and the left-edge branch pulls it
         * back to 0 while keeping the dragged y.
         */
        public void move(MotionEvent event, int offsetX, int offsetY) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The offsets come from ACTION_DOWN, so the card keeps the grip point instead of
            // jumping its corner to the finger.
            rect.offsetTo(x - offsetX, y - offsetY);
            //拖出边界时限制在视图内
            if (rect.left < 0 && rect.top < 0) {
                rect.offsetTo(0, 0);
            } else if (rect.right > gameView.getWidth() && rect.top < 0) {
                rect.offsetTo(gameView.getWidth() - rect.width(), 0);
            } else if (rect.bottom > gameView.getHeight() && rect.left < 0) {
                rect.offsetTo(0, gameView.getHeight() - rect.height());
            } else if (rect.right > gameView.getWidth() && rect.bottom > gameView.getHeight()) {
                rect.offsetTo(gameView.getWidth() - rect.width(), gameView.getHeight() - rect.height());
            } else {

                // Each single-edge fix recomputes the other axis from the raw finger position, so
                // it only holds when that other axis is inside the view.
                if (rect.left < 0) {
                    rect.offsetTo(0, y - offsetY);
                }
                if (rect.top < 0) {
                    rect.offsetTo(x - offsetX, 0);
                }
                if (rect.right > gameView.getWidth()) {
                    rect.offsetTo(gameView.getWidth() - rect.width(), y - offsetY);
                }
                if (rect.bottom > gameView.getHeight()) {
                    rect.offsetTo(x - offsetX, gameView.getHeight() - rect.height());
                }
            }
        }
    }

    /**
     * One square on the board: grid cells use card and the index fields, while the answer cells
     * around the grid use only rect and answer.
     */
    class Cell {
        /**
         * Sum shown in an answer cell, refreshed by getAnswer().
         */
        private int answer;
        /**
         * Card placed in a grid cell, or null when empty. A card is cleared from its old cell when
         * a drag ends.
         */
        private Card card;
        private int indexX;
        private int indexY;
        private boolean selected = false;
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
     * Draws the board, the sums and the cards, and handles dragging. All geometry depends on the
     * measured width, so nothing is usable until init() has run.
     */
    class GameView extends View {
        private Rect frameRect;
        private Paint framePaint;
        /**
         * Index into cards of the card being dragged, or -1 when none. While a drag is active it
         * is always the last index, because the picked card is moved to the end.
         */
        private int selectedCardIndex = -1;
        private Paint cellLinePaint;
        private Paint cellSelectedPaint;
        private Paint cellBackgroundPaint;

        private int cellLength;
        /**
         * Array order is drawing order, so the last card is painted on top and is the first one
         * hit-tested.
         */
        private Card[] cards;
        /**
         * Distance from the card's top-left corner to the touch point, kept for the whole drag.
         */
        private int offsetX;
        private int offsetY;
        private TextPaint correctPaint;//正确颜色
        private TextPaint wrongPaint;//错误颜色

        private TextPaint textPaint;//完成时的提示字体样式
        private Paint cardBackgroundPaint;//卡牌背景样式
        private Paint cardLinePaint;//卡牌边框样式

        /**
         * Grid size. The level dialog sets it to 3 plus the chosen item index.
         */
        private int level = 3;//第几阶 矩阵数
        /**
         * Magic constant n(n²+1)/2: 15 for level 3, 34 for level 4, 65 for level 5.
         */
        private int sumAnswer;//行行、列列、交叉交叉之和
        private Cell[][] cells;
        /**
         * Grid cell, as column and row, that the dragged card's center last entered, or -1 when
         * none.
         */
        private int cellEnterIndexX = -1;
        private int cellEnterIndexY = -1;
        /**
         * Column sums shown in the row below the grid; rightAnswers holds the row sums shown in
         * the column to its right.
         */
        private Cell[] bottomAnswers;
        private Cell[] rightAnswers;
        /**
         * Anti-diagonal sum shown outside the bottom-left corner; rightTopAnswer shows the same
         * value outside the top-right corner.
         */
        private Cell leftBottomAnswer;
        private Cell rightBottomAnswer;
        private Cell rightTopAnswer;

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
         * Rebuilds the whole game for the current level: grid, answer cells, paints and freshly
         * scattered cards. It reads getWidth(), so it must run after layout, and it is reused for
         * restart and level change.
         */
        private void init() {
            // Example: level 3 gives 3 * (9 + 1) / 2 = 15.
            sumAnswer = level * (level * level + 1) / 2;
            cells = new Cell[level][level];
            cards = new Card[level * level];
            bottomAnswers = new Cell[level];
            rightAnswers = new Cell[level];
            //画单元格
            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / (level + 2);
            // The grid starts one cell in from the padding, so column 0 of the grid is board
            // column 1.
            int left = getPaddingLeft() + cellLength;
            int top = getPaddingTop() + cellLength;
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setCard(null);
                    cells[i][j].setIndexX(j);
                    cells[i][j].setIndexY(i);
                    cells[i][j].setSelected(false);
                    cells[i][j].setRect(new Rect(
                            j * cellLength + left,
                            i * cellLength + top,
                            (j + 1) * cellLength + left,
                            (i + 1) * cellLength + top));
                }
            }

            //rightAnswer
            for (int i = 0; i < level; i++) {
                rightAnswers[i] = new Cell();
                rightAnswers[i].setRect(new Rect(
                        level * cellLength + left,
                        i * cellLength + top,
                        (level + 1) * cellLength + left,
                        (i + 1) * cellLength + top));
            }
            //bottomAnswer
            for (int i = 0; i < level; i++) {
                bottomAnswers[i] = new Cell();
                bottomAnswers[i].setRect(new Rect(
                        i * cellLength + left,
                        level * cellLength + top,
                        (i + 1) * cellLength + left,
                        (level + 1) * cellLength + top));
            }
            leftBottomAnswer = new Cell();
            rightBottomAnswer = new Cell();
            rightTopAnswer = new Cell();
            // Sits one cell to the left of the bottom answer row, next to where the anti-diagonal
            // ends.
            leftBottomAnswer.setRect(new Rect(-cellLength + left,
                    level * cellLength + top,
                    left,
                    (level + 1) * cellLength + top));
            rightBottomAnswer.setRect(new Rect(
                    level * cellLength + left,
                    level * cellLength + top,
                    (level + 1) * cellLength + left,
                    (level + 1) * cellLength + top
            ));
            // Sits one cell above the right answer column, next to where the anti-diagonal starts.
            rightTopAnswer.setRect(new Rect(level * cellLength + left,
                    -cellLength + top,
                    (level + 1) * cellLength + left,
                    top));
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
            textPaint.setTextSize(cellLength * 0.5f);

            correctPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            correctPaint.setTextAlign(Paint.Align.CENTER);
            correctPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
            correctPaint.setTextSize(cellLength * 0.5f);

            wrongPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            wrongPaint.setTextAlign(Paint.Align.CENTER);
            wrongPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
            wrongPaint.setTextSize(cellLength * 0.5f);

            cardBackgroundPaint = new Paint();
            cardBackgroundPaint.setStyle(Paint.Style.FILL);
            cardBackgroundPaint.setColor(Color.YELLOW);

            cardLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cardLinePaint.setStyle(Paint.Style.STROKE);
            cardLinePaint.setColor(Color.BLACK);
            cardLinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp4));
            // Cards are numbered 1 to level² and are scattered so they start away from the grid.
            for (int i = 0; i < level * level; i++) {
                int rand_left;
                int rand_top;
                // Each card is placed randomly either along the top margin, with a random x, or
                // along the left margin, with a random y. The random range of (level+1)*cellLength
                // keeps it mostly within the board width.
                if (new Random().nextBoolean()) {
                    rand_left = new Random().nextInt((level + 1) * cellLength);
                    rand_top = getPaddingTop() / 2;
                } else {
                    rand_left = getPaddingLeft() / 2;
                    rand_top = new Random().nextInt((level + 1) * cellLength);
                }
                Rect cardRect = new Rect(
                        rand_left,
                        rand_top,
                        rand_left + cellLength,
                        rand_top + cellLength
                );
                cards[i] = new Card();
                cards[i].setNum(i + 1);
                cards[i].setRect(cardRect);
                // Each card is prerendered once at cell size so onDraw only blits bitmaps.
                Bitmap bitmap = Bitmap.createBitmap(cellLength, cellLength, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawCircle(cellLength / 2, cellLength / 2, 0.9f * cellLength / 2f, cardLinePaint);
                canvas.drawCircle(cellLength / 2, cellLength / 2, 0.9f * cellLength / 2f, cardBackgroundPaint);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Vertically centers the number: with fontMetrics top=-50, bottom=10 and
                // cellLength 100, the baseline is (100-10+50)/2 = 70. textPaint and correctPaint
                // share the same text size, so the metrics match.
                float y = (cellLength - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(String.valueOf(cards[i].getNum()), cellLength / 2, y, correctPaint);
                cards[i].setBitmap(bitmap);
            }
            int frameDw = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            // Outer border inset by the stroke step so the frame line stays fully inside the view.
            frameRect = new Rect(frameDw, frameDw, getWidth() - frameDw, getHeight() - frameDw);
            // With every cell empty, all sums start at 0 and are drawn in the wrong-answer color.
            getAnswer();
            // Re-enables touch, which isComplete() handling turns off when a game is won.
            setEnabled(true);
            invalidate();
        }

        /**
         * Recomputes every sum from the cards currently in the grid, counting empty cells as 0.
         * Row i goes to rightAnswers[i] and column i to bottomAnswers[i].
         */
        private void getAnswer() {
            //计算总计
            for (int i = 0; i < level; i++) {
                //right
                int rightSum = 0;
                for (int j = 0; j < level; j++) {
                    rightSum += cells[i][j].getCard() == null ? 0 : cells[i][j].getCard().getNum();
                }
                rightAnswers[i].setAnswer(rightSum);
                //bottom
                int bottomSum = 0;
                for (int j = 0; j < level; j++) {
                    bottomSum += cells[j][i].getCard() == null ? 0 : cells[j][i].getCard().getNum();
                }
                bottomAnswers[i].setAnswer(bottomSum);
            }
            //leftBottom
            int leftBottomSum = 0;
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    // Anti-diagonal: for level 3 that is (0,2), (1,1), (2,0).
                    if (i + j == level - 1) {
                        leftBottomSum += cells[i][j].getCard() == null ? 0 : cells[i][j].getCard().getNum();
                    }
                }
            }
            // Both corner answer cells show this one anti-diagonal sum, so they always match.
            leftBottomAnswer.setAnswer(leftBottomSum);
            rightTopAnswer.setAnswer(leftBottomSum);
            //rightBottom
            int rightBottomSum = 0;
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    // Main diagonal from top-left to bottom-right, shown in the bottom-right
                    // corner cell.
                    if (i == j) {
                        rightBottomSum += cells[i][j].getCard() == null ? 0 : cells[i][j].getCard().getNum();
                    }
                }
            }
            rightBottomAnswer.setAnswer(rightBottomSum);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // onDraw can run before the posted init(), while geometry is still null.
            if (frameRect == null || cells == null) {
                return;
            }
            canvas.drawRect(frameRect, framePaint);
            //画背景
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (cells[i][j] == null) {
                        continue;
                    }
                    // Occupied cells are filled light green and empty ones white; the selected
                    // flag set during drags does not affect this.
                    if (cells[i][j].getCard() != null) {
                        canvas.drawRect(cells[i][j].getRect(), cellSelectedPaint);
                    } else {
                        canvas.drawRect(cells[i][j].getRect(), cellBackgroundPaint);
                    }
                    canvas.drawRect(cells[i][j].getRect(), cellLinePaint);
                }
            }

            //画答案
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Shared baseline term, so each answer's text is vertically centered in its cell the
            // same way as on the card bitmaps.
            float fontMetricsSum = fontMetrics.bottom + fontMetrics.top;
            for (int i = 0; i < level; i++) {
                if (rightAnswers[i] == null || rightAnswers[i].getRect() == null) {
                    continue;
                }
                float textBaseline = (cellLength - fontMetricsSum) / 2 + rightAnswers[i].getRect().top;
                // Sums equal to the magic constant are drawn with correctPaint, and all others with
                // the red wrongPaint.
                if (rightAnswers[i].getAnswer() == sumAnswer) {
                    canvas.drawText("" + rightAnswers[i].getAnswer(),
                            rightAnswers[i].getRect().centerX(),
                            textBaseline,
                            correctPaint);
                } else {
                    canvas.drawText("" + rightAnswers[i].getAnswer(),
                            rightAnswers[i].getRect().centerX(),
                            textBaseline,
                            wrongPaint);
                }
            }
            for (int i = 0; i < level; i++) {
                if (bottomAnswers[i] == null || bottomAnswers[i].getRect() == null) {
                    continue;
                }
                float textBaseline = (cellLength - fontMetricsSum) / 2 + bottomAnswers[i].getRect().top;
                if (bottomAnswers[i].getAnswer() == sumAnswer) {
                    canvas.drawText("" + bottomAnswers[i].getAnswer(),
                            bottomAnswers[i].getRect().centerX(),
                            textBaseline,
                            correctPaint);
                } else {
                    canvas.drawText("" + bottomAnswers[i].getAnswer(),
                            bottomAnswers[i].getRect().centerX(),
                            textBaseline,
                            wrongPaint);
                }
            }
            float leftBottomTextBaseline = (cellLength - fontMetricsSum) / 2 + leftBottomAnswer.getRect().top;
            if (leftBottomAnswer.getAnswer() == sumAnswer) {
                canvas.drawText("" + leftBottomAnswer.getAnswer(),
                        leftBottomAnswer.getRect().centerX(),
                        leftBottomTextBaseline,
                        correctPaint);
            } else {
                canvas.drawText("" + leftBottomAnswer.getAnswer(),
                        leftBottomAnswer.getRect().centerX(),
                        leftBottomTextBaseline,
                        wrongPaint);
            }
            float rightTopTextBaseline = (cellLength - fontMetricsSum) / 2 + rightTopAnswer.getRect().top;
            if (rightTopAnswer.getAnswer() == sumAnswer) {
                canvas.drawText("" + rightTopAnswer.getAnswer(),
                        rightTopAnswer.getRect().centerX(),
                        rightTopTextBaseline,
                        correctPaint);
            } else {
                canvas.drawText("" + rightTopAnswer.getAnswer(),
                        rightTopAnswer.getRect().centerX(),
                        rightTopTextBaseline,
                        wrongPaint);
            }
            float rightBottomTextBaseline = (cellLength - fontMetricsSum) / 2 + rightBottomAnswer.getRect().top;
            if (rightBottomAnswer.getAnswer() == sumAnswer) {
                canvas.drawText("" + rightBottomAnswer.getAnswer(),
                        rightBottomAnswer.getRect().centerX(),
                        rightBottomTextBaseline,
                        correctPaint);
            } else {
                canvas.drawText("" + rightBottomAnswer.getAnswer(),
                        rightBottomAnswer.getRect().centerX(),
                        rightBottomTextBaseline,
                        wrongPaint);
            }

            //画卡片
            for (int i = 0; i < cards.length; i++) {
                // Painted in array order, so the card moved to the end by toFront appears above
                // the rest.
                if (cards[i] != null) {
                    canvas.drawBitmap(cards[i].getBitmap(), cards[i].getRect().left, cards[i].getRect().top, null);
                }
            }

            // Disabled only after a win, so the message appears exactly while the board is locked.
            if (!this.isEnabled()) {
                canvas.drawText("Good!", getWidth() / 2, cellLength * 0.8f, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After a win, touches are consumed and ignored until init() re-enables the view.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clears state from any earlier gesture, so a tap on empty space starts no
                    // drag.
                    cellEnterIndexX = -1;
                    cellEnterIndexY = -1;
                    selectedCardIndex = -1;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The right and bottom limits reuse the left and top padding, which matches
                    // because onCreate sets all four paddings to the same value.
                    if (x < getPaddingLeft() || x > getWidth() - getPaddingLeft() ||
                            y < getPaddingTop() || y > getHeight() - getPaddingTop()) {
                        return true;
                    }
                    // Searches from the end of the array, which holds the topmost card, so
                    // overlapping cards pick the visible one.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            selectedCardIndex = i;
                            offsetX = x - cards[i].getRect().left;
                            offsetY = y - cards[selectedCardIndex].getRect().top;
                            // Moves the hit card to the end of the array so it draws above the
                            // others during the drag.
                            toFront(cards, selectedCardIndex);
                            // After toFront, the picked card is at the last index.
                            selectedCardIndex = cards.length - 1;
                            // Converts the touch point to grid coordinates by removing the padding
                            // and the one-cell margin. Example: padding 16, cellLength 100 and
                            // x=250 gives 234/100 - 1 = 1.
                            int indexX = (x - getPaddingLeft()) / cellLength - 1;
                            int indexY = (y - getPaddingTop()) / cellLength - 1;
                            // Touches on a card outside the grid leave the entered cell at -1.
                            if (indexX < 0 || indexX >= level || indexY < 0 || indexY >= level) {
                                break;
                            }
                            Log.d(TAG, String.format("indexX : %d indexY : %d ", indexX, indexY));
                            cellEnterIndexX = indexX;
                            cellEnterIndexY = indexY;
                            break;
                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Move events with no card picked only trigger a redraw.
                    if (selectedCardIndex != -1) {
                        cards[selectedCardIndex].move(event, offsetX, offsetY);
                        int centerX = cards[selectedCardIndex].getRect().centerX();
                        int centerY = cards[selectedCardIndex].getRect().centerY();

                        // Uses the card's center, not the finger, to choose the target cell. If
                        // the center is over no cell, the last entered indices are kept.
                        for (int i = 0; i < level; i++) {
                            for (int j = 0; j < level; j++) {
                                cells[i][j].setSelected(false);
                                if (cells[i][j].getRect().contains(centerX, centerY)) {
                                    cellEnterIndexX = j;
                                    cellEnterIndexY = i;
                                }
                            }
                        }
                        // Marks only the most recently entered cell as selected.
                        if (cellEnterIndexX != -1 && cellEnterIndexY != -1) {
                            Cell cell = cells[cellEnterIndexY][cellEnterIndexX];
                            if (cell != null) {
                                cell.setSelected(true);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Detaches the dragged card from whichever cell held it, matched by number, so
                    // a card is never in two cells. A card dropped outside the grid stays loose.
                    if (selectedCardIndex != -1) {
                        for (int i = 0; i < level; i++) {
                            for (int j = 0; j < level; j++) {
                                if (cells[i][j].getCard() != null) {
                                    if (cells[i][j].getCard().getNum() == cards[selectedCardIndex].getNum()) {
                                        cells[i][j].setCard(null);
                                    }
                                }
                            }
                        }
                    }
                    int x2 = (int) event.getX();
                    int y2 = (int) event.getY();
                    // Release position is tested with the finger point, while the target cell was
                    // chosen from the card center during the move.
                    int indexX = (x2 - getPaddingLeft()) / cellLength - 1;
                    int indexY = (y2 - getPaddingTop()) / cellLength - 1;
                    // Dropping over a cell that already holds a card leaves the dragged card where
                    // it was released, unplaced.
                    if (indexX >= 0 && indexX < level && indexY >= 0 && indexY < level) {
                        if (cellEnterIndexX != -1 && cellEnterIndexY != -1) {
                            // Snaps the card to the cell's top-left corner so it aligns exactly
                            // with the grid.
                            if (cells[cellEnterIndexY][cellEnterIndexX].getCard() == null) {
                                cards[selectedCardIndex].getRect().offsetTo(cells[cellEnterIndexY][cellEnterIndexX].getRect().left,
                                        cells[cellEnterIndexY][cellEnterIndexX].getRect().top);
                                cells[cellEnterIndexY][cellEnterIndexX].setCard(cards[selectedCardIndex]);
                            }
                        }
                    } else {
                        cellEnterIndexX = -1;
                        cellEnterIndexY = -1;
                    }
                    // Ends the drag. Any later ACTION_UP sees no dragged card and so skips
                    // placement.
                    selectedCardIndex = -1;
                    // Sums must be refreshed before isComplete(), which compares them to
                    // sumAnswer.
                    getAnswer();
                    // On a win, touch is locked and the result animation in resultView is played.
                    if (isComplete()) {
                        setEnabled(false);
                        resultView.startLoading();
                        resultView.showResult(true);
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Bubbles the chosen card to the end by adjacent swaps, keeping the relative order of all
         * other cards.
         */
        private void toFront(Card[] cards, int selectedCardIndex) {
            for (int i = selectedCardIndex; i < cards.length - 1; i++) {
                Card temp = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = temp;
            }
        }

        /**
         * Requires a full grid first; with distinct cards 1 to level², a full grid with all sums
         * equal to sumAnswer is a magic square.
         */
        public boolean isComplete() {
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (cells[i][j].getCard() == null) {
                        return false;
                    }
                }
            }
            // Every row sum and column sum must equal the magic constant, and then both diagonals
            // are checked.
            for (int i = 0; i < level; i++) {
                if (rightAnswers[i].getAnswer() != sumAnswer || bottomAnswers[i].getAnswer() != sumAnswer) {
                    return false;
                }
            }
            return leftBottomAnswer.getAnswer() == sumAnswer && rightTopAnswer.getAnswer() == sumAnswer && rightBottomAnswer.getAnswer() == sumAnswer;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items handled below: restart, which rebuilds the board, and level, which opens the
        // difficulty dialog.
        getMenuInflater().inflate(R.menu.activity_games_magic_square, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_restart: {
                // Restart scatters new cards at the same level and clears the grid and the win
                // lock.
                gameView.init();
                return true;
            }
            case R.id.action_level: {
                showLevelDialog();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_magic_square);
        // The toolbar uses the launcher's "name" extra, falling back to a fixed title.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("MAGIC SQUARE");
        }
        tvSumAnswer = findViewById(R.id.tv_sum_answer);
        resultView = findViewById(R.id.result_view);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // GameView is an inner class, so it is built in code rather than inflated from the layout.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        // Inserted at child index 1 in the constraint layout.
        constraintLayout.addView(gameView, 1);
        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // Equal padding on all sides, which the touch bounds check in onTouchEvent depends on.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_sum_answer, ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline48, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        // A ratio of "1" keeps the board square between the sum label and the guideline.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);
        // Uses the default level of 3, giving 15, because init() has not run yet and sumAnswer is
        // still 0.
        int sum = gameView.level * (gameView.level * gameView.level + 1) / 2;
        tvSumAnswer.setText(MessageFormat.format(getString(R.string.sum_answer), sum));
        // Posted so that init() runs after layout, when getWidth() returns the real size instead
        // of 0.
        gameView.post(() -> gameView.init());
    }

    private void showLevelDialog() {
        // Not cancelable, so the dialog closes only when a level is picked.
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.magic_square, gameView.level - 3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Item index 0 maps to level 3, matching the checked item gameView.level -
                        // 3.
                        gameView.level = i + 3;
                        gameView.init();
                        // Reads sumAnswer after init(), which has just recomputed it for the new
                        // level.
                        tvSumAnswer.setText(MessageFormat.format(getString(R.string.sum_answer), gameView.sumAnswer));
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly and applies the right-slide transition on leaving.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        // 按屏幕逻辑密度换算
        float scale = getResources().getDisplayMetrics().density;
        // Example: dp 10 on a screen with density 2 gives scale 2 and returns 20 px.
        return Math.round(dp * scale);
    }

    private void showCompleteDialog() {
        // Offers a choice after a win: play again with a fresh board, or leave with the same
        // transition used for back.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.complete)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.init();
                        dialog.dismiss();
                    }
                }).setNeutralButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                dialog.dismiss();
            }
        }).create().show();
    }

}

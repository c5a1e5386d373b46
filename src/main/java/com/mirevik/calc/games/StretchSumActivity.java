/*
 * Runs a grid puzzle in which the player drags a counting-down path out of a positive numbered
 * card and drops it on another card to change that card's number, aiming to hide every card. The
 * activity builds a fixed list of Level records, reads pixel sizes, then adds a square GameView
 * below the app bar and, once it has been laid out, hands it the current level through init.
 * GameView turns a level's flat info array into Card objects on a centred grid, tracks the dragged
 * path as a list of StepCell objects across touch events, and on release applies the path's
 * remaining value to the card under the finger. When every card is hidden the level dialog opens
 * so the player can pick a level, and the reset button re-runs init on the same level.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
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
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityStretchSumBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StretchSumActivity extends AdActivity {
    private static final String TAG = StretchSumActivity.class.getSimpleName();
    ActivityStretchSumBinding binding;
    GameView gameView;

    /**
     * Filled once by initData and indexed by currentLevelIndex, which the level dialog changes.
     */
    List<Level> levelList = new ArrayList<>();
    /**
     * Labels for the level dialog, built from list positions 1..n rather than from each Level's
     * name.
     */
    String[] levelNames;
    int currentLevelIndex = 0;

    /**
     * Pixel sizes read in onCreate; they must be set before GameView is constructed, because its
     * constructor uses dp1 and dp2 as stroke widths.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    /**
     * A board piece at grid cell (x, y) of the view's full grid, that is after the level's
     * centring offset is added. Positive cards are the only ones a drag can start from, numbered
     * cards have a drop's value added to them, and a minus card turns into a negative card when
     * something is dropped on it.
     */
    class Card {
        public static final int TYPE_POSITIVE = 0;
        public static final int TYPE_NEGATIVE = 1;
        public static final int TYPE_MINUS = 2;

        int type;
        int x;
        int y;
        int number;
        /**
         * Cleared when a card is spent as the dragged card or reaches zero; hidden cards are not
         * drawn and count as done for the win check.
         */
        boolean visible = true;

        /**
         * Pixel bounds of the card's cell, relative to the padded area; set by GameView.init.
         */
        RectF rect;

        public Card(int x, int y, int number, int type) {
            this.x = x;
            this.y = y;
            this.number = number;
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * One cell of the path dragged out of a card. Its number is the card's number minus the cell's
     * position in the path, so values count down by one per cell.
     */
    class StepCell {
        int x;
        int y;
        RectF rect;
        int number;

        public StepCell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Equality uses only the grid position, so contains and indexOf in moveStep find an
         * earlier visit to the same cell whatever number it carries; hashCode uses the same two
         * fields to stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StepCell stepCell = (StepCell) o;
            return x == stepCell.x && y == stepCell.y;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }

    /**
     * Static description of a puzzle. infos holds four ints per card in the order x, y, type,
     * number, with x and y relative to an areaW by areaH region; cards is rebuilt from infos on
     * every GameView.init, so replaying a level restores its starting numbers.
     */
    class Level {
        String name;
        Card[] cards;
        int[] infos;
        int[][] movePaths;
        int areaW;
        int areaH;

        public Level(String name, int areaW, int areaH, int[] infos, int[][] movePaths) {
            this.name = name;
            this.areaW = areaW;
            this.areaH = areaH;
            this.infos = infos;
            this.movePaths = movePaths;
        }

        public String getName() {
            return name;
        }

        public int getAreaW() {
            return areaW;
        }

        public int getAreaH() {
            return areaH;
        }

        public int[] getInfos() {
            return infos;
        }

        public int[][] getMovePaths() {
            return movePaths;
        }

        public Card[] getCards() {
            return cards;
        }

        public void setCards(Card[] cards) {
            this.cards = cards;
        }
    }

    /**
     * Draws one level and handles the drag gesture. Nothing is drawn until init has run with a
     * measured size, which the initialized flag guards.
     */
    class GameView extends View {
        /**
         * Smallest grid side. The side is also at least the larger area dimension plus four, which
         * leaves two spare cells on each side of the area for paths to use.
         */
        private static final int MIN_SIZE = 9;
        Level level;
        RectF board;
        boolean initialized = false;

        TextPaint cellTextPaint;
        Picture boardGridPicture;

        /**
         * Number of cells along one side of the square grid; perLength is the pixel side of one
         * cell.
         */
        int cellSizeInLine;
        float perLength;

        /**
         * The positive card a drag began on, or null when no drag is active; stepList holds the
         * path cells in order, the first being the card's own cell.
         */
        Card moveCard;
        List<StepCell> stepList = new ArrayList<>();

        Paint boardFillPaint;
        Paint boardStrokePaint;
        Paint cellStrokePaint;
        Paint cellTypePositiveNumberPaint;
        Paint cellTypeNegativeNumberPaint;
        Paint cellTypeMinusPaint;

        /**
         * Only builds the fixed paints; the text paint and grid picture depend on the cell size
         * and are made in init.
         */
        public GameView(Context context) {
            super(context);

            Context context1 = getContext();
            boardGridPicture = new Picture();
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(context1, R.color.white));
            // dp1 and dp2 belong to the enclosing activity, so they must already hold their pixel
            // values when this constructor runs.
            boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(context1, R.color.dark_gray), dp2);
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(context1, R.color.light_gray), dp1);
            cellTypePositiveNumberPaint = PaintUtils.createFillPaint(ContextCompat.getColor(context1, R.color.light_orange));
            cellTypeNegativeNumberPaint = PaintUtils.createFillPaint(ContextCompat.getColor(context1, R.color.light_red));
            cellTypeMinusPaint = PaintUtils.createFillPaint(ContextCompat.getColor(context1, R.color.light_blue));
        }

        /**
         * Draws, in order, the background, the path numbers, the visible cards over them, and last
         * the cached grid lines. Path and card rects are in padded-area coordinates, so those
         * draws sit inside a translate by the padding; the grid picture recorded its own translate
         * and is therefore replayed after restore.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;

            canvas.drawPaint(boardFillPaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (StepCell stepCell : stepList) {
                canvas.drawText(String.valueOf(stepCell.getNumber()), stepCell.getRect().centerX(), PaintUtils.getBaselineY(stepCell.getRect(), cellTextPaint), cellTextPaint);
            }

            // Positive cards are circles, negative cards rounded squares with their number, and
            // minus cards rounded squares showing only a minus sign.
            for (Card card : level.getCards()) {
                if (card.getType() == Card.TYPE_POSITIVE && card.isVisible()) {
                    canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(), card.getRect().width() * 0.5f, cellTypePositiveNumberPaint);
                    canvas.drawText(String.valueOf(card.getNumber()), card.getRect().centerX(), PaintUtils.getBaselineY(card.getRect(), cellTextPaint), cellTextPaint);

                } else if (card.getType() == Card.TYPE_NEGATIVE && card.isVisible()) {
                    canvas.drawRoundRect(card.getRect(), card.getRect().width() * 0.2f, card.getRect().width() * 0.2f, cellTypeNegativeNumberPaint);
                    canvas.drawText(String.valueOf(card.getNumber()), card.getRect().centerX(), PaintUtils.getBaselineY(card.getRect(), cellTextPaint), cellTextPaint);

                } else if (card.getType() == Card.TYPE_MINUS && card.isVisible()) {
                    canvas.drawRoundRect(card.getRect(), card.getRect().width() * 0.2f, card.getRect().width() * 0.2f, cellTypeMinusPaint);
                    canvas.drawText("-", card.getRect().centerX(), PaintUtils.getBaselineY(card.getRect(), cellTextPaint), cellTextPaint);
                }
            }

            canvas.restore();
            canvas.drawPicture(boardGridPicture);
        }

        /**
         * Overridden so onTouchEvent can report a completed gesture as a click for accessibility
         * services.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * A press on a positive card starts a path, moves extend or trim it, and release applies
         * it. Always returns true so the view keeps receiving the move and up events of the
         * gesture even when the press missed every card.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moveCard = findCard(event, true);
                if (moveCard != null && !moveCard.isVisible()) moveCard = null;
                if (moveCard != null) {
                    // Convert the touch point to a grid cell and clamp it into the grid, so a
                    // touch in the padding maps to the nearest edge cell.
                    int i = (int) ((event.getX() - getPaddingStart()) / perLength);
                    int j = (int) ((event.getY() - getPaddingTop()) / perLength);

                    i = Math.min(Math.max(i, 0), cellSizeInLine - 1);
                    j = Math.min(Math.max(j, 0), cellSizeInLine - 1);

                    StepCell s = new StepCell(i, j);
                    // After a completed gesture stepList is empty here, so the first cell carries
                    // the card's own number.
                    s.setNumber(moveCard.getNumber() - stepList.size());
                    s.setRect(new RectF(i * perLength, j * perLength, (i + 1) * perLength, (j + 1) * perLength));
                    stepList.add(s);
                }

                invalidate();

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveStep(event);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUp(event);

                invalidate();
                performClick();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                moveCard = null;
                stepList.clear();
                invalidate();
            }

            return true;
        }

        /**
         * Extends the path only when the finger enters a cell sharing an edge with the last path
         * cell; moves within the same cell or jumps to a farther cell are ignored, so a fast swipe
         * can skip cells without adding them.
         */
        private void moveStep(MotionEvent event) {
            if (moveCard == null || stepList.size() == 0) return;

            int i = (int) ((event.getX() - getPaddingStart()) / perLength);
            int j = (int) ((event.getY() - getPaddingTop()) / perLength);

            i = Math.min(Math.max(i, 0), cellSizeInLine - 1);
            j = Math.min(Math.max(j, 0), cellSizeInLine - 1);

            StepCell lastStepCell = stepList.get(stepList.size() - 1);
            if (Math.abs(lastStepCell.getX() - i) == 1 && lastStepCell.getY() == j
                || lastStepCell.getX() == i && Math.abs(lastStepCell.getY() - j) == 1) {
                // A visible card blocks the path and entering its cell adds nothing. If it is the
                // card the drag started from, the path is cut back to its first cell, so returning
                // to the card restarts the path.
                Card card = findCard(event);
                if (card != null && card.isVisible()) {
                    if (stepList.get(0).getX() == card.getX() && stepList.get(0).getY() == card.getY()) {
                        stepList = stepList.subList(0, 1);
                        invalidate();
                    }
                    return;
                }

                // Numbers count down with path length; a card of 8 gives cells 8, 7, 6, 5 as the
                // path grows.
                StepCell s = new StepCell(i, j);
                s.setNumber(moveCard.getNumber() - stepList.size());
                s.setRect(new RectF(i * perLength, j * perLength, (i + 1) * perLength, (j + 1) * perLength));
                // Revisiting a cell already on the path drops everything after it, so dragging
                // backwards undoes steps.
                if (stepList.contains(s)) {
                    stepList = stepList.subList(0, stepList.indexOf(s) + 1);
                } else {
                    // At most number cells fit in the path, the last carrying 1; e.g. a card of 3
                    // allows cells 3, 2, 1.
                    if (stepList.size() < moveCard.number) {
                        stepList.add(s);
                    }
                }

                Log.d(TAG, "" + stepList.size());
                invalidate();
            }
        }

        /**
         * Applies the finished path to the card under the release point when that card sits one
         * step past the last path cell. The value passed on is the last cell's number minus one,
         * for that step; in level 1 the path 8, 7, 6, 5 ends beside the -4 card, and releasing on
         * it adds 5 - 1 = 4, reaching 0.
         */
        private void touchUp(MotionEvent event) {
            if (moveCard == null) return;

            Card card = findCard(event);
            int stepValue = stepList.get(stepList.size() - 1).getNumber();

            // The do-while(false) only gives break a block to leave; its body runs once.
            do {
                // Nothing happens when the release is off every visible card or the last path cell
                // carries 1, leaving no value to pass.
                if (card != null && card.isVisible() && stepValue - 1 > 0) {
                    // Releasing on the last path cell itself, as when lifting on the starting card
                    // without dragging, changes nothing.
                    if (card.getX() == stepList.get(stepList.size() - 1).getX() && card.getY() == stepList.get(stepList.size() - 1).getY()) {
                        break;
                    } else if (Math.abs(card.getX() - stepList.get(stepList.size() - 1).getX()) + Math.abs(card.getY() - stepList.get(stepList.size() - 1).getY()) != 1) {
                        // Nor does releasing on a card that is not one step past the path's end.
                        break;
                    } else if (card.getType() == Card.TYPE_NEGATIVE || card.getType() == Card.TYPE_POSITIVE) {
                        // Numbered cards add the value, so a negative card reaches zero only on an
                        // exact match and otherwise stays on the board with its new number.
                        card.setNumber(card.getNumber() + stepValue - 1);
                    } else if (card.getType() == Card.TYPE_MINUS) {
                        // A minus card takes the negated value and becomes an ordinary negative
                        // card, which a later drop must then bring to zero.
                        card.setNumber(-(stepValue - 1));
                        card.setType(Card.TYPE_NEGATIVE);
                    }

                    // The dragged card is spent by any drop that gets this far, even one that
                    // leaves the target nonzero.
                    moveCard.setVisible(false);
                    // Only a card landing on exactly zero can finish the level, so the win check
                    // runs just then.
                    if (card.getNumber() == 0) {
                        card.setVisible(false);
                        verifyWin();
                    }
                }
            } while (false);

            // The drag always ends here, so the next press starts a fresh path.
            moveCard = null;
            stepList.clear();
        }

        /**
         * Returns the first card, hidden or not, whose cell contains the touch point in
         * padded-area coordinates, or null.
         */
        private Card findCard(MotionEvent event) {
            float x = event.getX() - getPaddingStart();
            float y = event.getY() - getPaddingTop();
            for (Card card : level.getCards()) {
                if (card.getRect().contains(x, y)) {
                    return card;
                }
            }
            return null;
        }

        /**
         * Like findCard(event), but the first card under the point must be of the wanted kind:
         * positive when positive is true, any other type otherwise; a mismatch gives null instead
         * of continuing the search.
         */
        private Card findCard(MotionEvent event, boolean positive) {
            float x = event.getX() - getPaddingStart();
            float y = event.getY() - getPaddingTop();
            for (Card card : level.getCards()) {
                if (card.getRect().contains(x, y)) {
                    if (positive) {
                        if (card.getType() == Card.TYPE_POSITIVE) {
                            return card;
                        } else {
                            return null;
                        }
                    } else {
                        if (card.getType() != Card.TYPE_POSITIVE) {
                            return card;
                        } else {
                            return null;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The level is won only when every card, spent dragged cards included, is hidden; the
         * level dialog then lets the player choose what to play next.
         */
        private void verifyWin() {
            for (Card c : level.getCards()) {
                if (c.isVisible()) return;
            }

            Log.d(TAG, "win()");
            showLevelDialog();
        }

        /**
         * Records the inner grid lines and the board outline into a Picture once per init, so
         * onDraw replays them instead of drawing each line. The loop runs from 1 to cellSizeInLine
         * - 1 because the outer edges are drawn by the board rectangle.
         */
        private void initBoardGridPicture() {
            Canvas canvas = boardGridPicture.beginRecording(getWidth(), getHeight());
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int n = 1; n < cellSizeInLine; n++) {
                canvas.drawLine(0, n * perLength, board.width(), n * perLength, cellStrokePaint);
                canvas.drawLine(n * perLength, 0, n * perLength, board.height(), cellStrokePaint);
            }
            canvas.drawRect(board, boardStrokePaint);
            canvas.restore();
            boardGridPicture.endRecording();
        }

        /**
         * Lays out a level for the current view size and resets all card state from its infos. It
         * needs a nonzero width and height, which is why the activity first calls it through a
         * post on the view.
         */
        public void init(Level level) {
            this.level = level;
            board = new RectF(0, 0,
                getWidth() - getPaddingStart() - getPaddingEnd(),
                getHeight() - getPaddingTop() - getPaddingBottom()
            );
            // The grid side is the larger area side plus four, never below MIN_SIZE; level 2 (7 by
            // 1) gives max(11, 9) = 11 cells and level 1 (5 by 1) gives max(9, 9) = 9.
            if (level.areaW > level.areaH) {
                cellSizeInLine = Math.max(level.areaW + 4, MIN_SIZE);
            } else {
                cellSizeInLine = Math.max(level.areaH + 4, MIN_SIZE);
            }
            // Cell size comes from the width alone, relying on the layout's 1:1 ratio and equal
            // padding to make the board square.
            perLength = board.width() / cellSizeInLine;

            // Centre the level area in the grid; for level 1 on 9 cells the offsets are (9 - 5) /
            // 2 = 2 and (9 - 1) / 2 = 4, so its card at (0, 0) lands on cell (2, 4).
            int offsetX = (cellSizeInLine - level.areaW) / 2;
            int offsetY = (cellSizeInLine - level.areaH) / 2;

            // Each card takes four ints. infos stores type before number while the Card
            // constructor takes number before type, hence indices 3 and 2 are passed in that
            // order.
            Card[] cards = new Card[level.infos.length / 4];
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Card(
                        level.infos[i * 4] + offsetX,
                        level.infos[i * 4 + 1] + offsetY,
                        level.infos[i * 4 + 3],
                        level.infos[i * 4 + 2]
                );
                cards[i].setRect(new RectF(cards[i].getX() * perLength, cards[i].getY() * perLength, (cards[i].getX() + 1) * perLength, (cards[i].getY() + 1) * perLength));
            }
            // Fresh Card objects replace those of any earlier play, which is how reset and a level
            // change restore starting numbers and visibility.
            level.setCards(cards);

            // Text height is half a cell, so numbers scale with the grid.
            cellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perLength * 0.5f);
            initBoardGridPicture();
            initialized = true;
            invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStretchSumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Levels must exist before the posted init runs, since it indexes levelList.
        initData();

        Resources resources = getResources();
        // Read before the GameView is created, because its constructor uses dp1 and dp2.
        dp1 = resources.getDimensionPixelOffset(R.dimen.dp1);
        dp2 = resources.getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = resources.getDimensionPixelOffset(R.dimen.dp4);
        dp8 = resources.getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = resources.getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = resources.getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // The toolbar title comes from the launching intent's name extra, with a fixed fallback.
        String title = getIntent().getStringExtra("name");
        if (title == null) title = "stretch sum";
        setToolbarTitle(title);

        // The game view is added in code and given an id so the ConstraintSet can place it and the
        // controls against it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean match-constraints, and with ratio 1 the view becomes a square
        // as wide as the parent, placed below the app bar.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");

        // The controls are moved to sit dp16 below the board.
        set.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        gameView.setPadding(dp8, dp8, dp8, dp8);

        set.applyTo(binding.constraintLayout);
        // Deferred with post so init runs after layout, once the view has a size.
        gameView.post(() -> gameView.init(levelList.get(currentLevelIndex)));

        binding.btnLevel.setOnClickListener(v -> {
            showLevelDialog();
        });
        // Reset rebuilds the current level from its infos, discarding any drops made so far.
        binding.btnReset.setOnClickListener(v -> {
            gameView.init(levelList.get(currentLevelIndex));
        });

    }

    /**
     * Lists all levels with the current one checked; choosing one sets currentLevelIndex and lays
     * that level out at once. verifyWin also opens it after a win.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                    currentLevelIndex = which;
                    gameView.init(levelList.get(currentLevelIndex));
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Builds the fixed level list. In each infos array every four ints are x, y, type, number of
     * one card inside an areaW by areaH region; level 1, for instance, holds a positive 8 at (0,
     * 0) and a negative -4 at (4, 0).
     */
    private void initData() {
        // Cleared first so a repeat call does not append duplicate levels.
        levelList.clear();
        levelList.add(new Level("1", 5, 1, new int[]{0, 0, 0, 8, 4, 0, 1, -4}, new int[][]{{0, 0, 1, 0, 2, 0, 3, 0, 4, 0}}));
        levelList.add(new Level("2", 7, 1, new int[]{0, 0, 0, 4, 3, 0, 1, -2, 6, 0, 0, 4}, new int[][]{{0, 0, 1, 0, 2, 0, 3, 0}, {6, 0, 5, 0, 4, 0, 3, 0}}));
        levelList.add(new Level("3", 4, 4, new int[]{2, 3, 1, -1, 0, 2, 0, 4, 3, 2, 1, -1, 1, 0, 0, 5}, new int[][]{{1, 0, 1, 1, 1, 2, 1, 3, 2, 3}, {0, 2, 1, 2, 2, 2, 3, 2}}));
        levelList.add(new Level("4", 5, 4, new int[]{2, 2, 1, -4, 0, 1, 0, 4, 2, 0, 0, 3, 2, 3, 0, 2, 4, 1, 0, 4}, new int[][]{{0, 1, 0, 2, 1, 2, 2, 2}, {4, 1, 4, 2, 3, 2, 2, 2}, {2, 3, 2, 2}, {2, 0, 2, 1, 2, 2}}));
        levelList.add(new Level("5", 3, 3, new int[]{0, 0, 0, 9, 2, 0, 0, 8, 0, 2, 1, -4, 2, 2, 1, -5}, new int[][]{{0, 0, 1, 0, 1, 1, 1, 2, 2, 2}, {2, 0, 1, 0, 1, 1, 1, 2, 0, 2}}));
        levelList.add(new Level("6", 3, 1, new int[]{0, 0, 0, 9, 2, 0, 1, -1}, new int[][]{{0, 0, 0, -1, 1, -1, 2, -1, 3, -1, 3, 0, 3, 1, 2, 1, 2, 0}}));
        levelList.add(new Level("7", 4, 4, new int[]{0, 1, 1, -3, 3, 2, 0, 7, 1, 3, 1, -4, 2, 0, 0, 10}, new int[][]{{3, 2, 2, 2, 1, 2, 0, 2, 0, 1}, {2, 0, 2, 1, 2, 2, 2, 3, 2, 4, 1, 4, 1, 3}}));
        levelList.add(new Level("8", 7, 3, new int[]{0, 2, 0, 7, 3, 1, 0, 3, 6, 0, 1, -2}, new int[][]{{0, 2, 1, 2, 2, 2, 3, 2, 3, 1}, {3, 1, 3, 0, 4, 0, 5, 0, 6, 0}}));
        levelList.add(new Level("9", 3, 3, new int[]{2, 1, 0, 5, 0, 2, 0, 4, 1, 0, 1, -3}, new int[][]{{2, 1, 1, 1, 0, 1, 0, 2}, {0, 2, 1, 2, 1, 1, 1, 0}}));
        levelList.add(new Level("10", 7, 1, new int[]{0, 0, 0, 7, 1, 0, 1, -2, 2, 0, 0, 5, 4, 0, 1, -3, 5, 0, 0, 6, 6, 0, 1, -1}, new int[][]{{2, 0, 3, 0, 4, 0}, {5, 0, 4, 0, 3, 0, 2, 0, 1, 0}, {0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0}}));
        levelList.add(new Level("11", 6, 3, new int[]{0, 1, 0, 6, 1, 0, 0, 3, 1, 2, 0, 4, 4, 1, 1, -1, 5, 1, 1, -1}, new int[][]{{1, 0, 1, 1, 1, 2}, {1, 2, 2, 2, 3, 2, 4, 2, 4, 1}, {0, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1}}));
        levelList.add(new Level("12", 3, 5, new int[]{0, 2, 0, 8, 1, 2, 0, 7, 2, 2, 0, 3, 1, 0, 1, -3, 1, 4, 1, -4}, new int[][]{{0, 2, 0, 1, 1, 1, 2, 1, 2, 2}, {2, 2, 2, 3, 2, 4, 1, 4}, {1, 2, 1, 1, 2, 1, 2, 0, 1, 0}}));
        levelList.add(new Level("13", 7, 1, new int[]{3, 0, 2, 1, 0, 0, 0, 7, 6, 0, 0, 7}, new int[][]{{0, 0, 1, 0, 2, 0, 3, 0}, {6, 0, 5, 0, 4, 0, 3, 0}}));
        levelList.add(new Level("14", 1, 3, new int[]{0, 2, 0, 2, 0, 1, 2, 1, 0, 0, 0, 4}, new int[][]{{0, 2, 0, 1}, {0, 0, -1, 0, -1, 1, 0, 1}}));
        levelList.add(new Level("15", 3, 4, new int[]{1, 0, 0, 5, 0, 2, 0, 3, 1, 3, 2, 1, 2, 2, 0, 3}, new int[][]{{0, 2, 1, 2, 2, 2}, {2, 2, 2, 3, 1, 3}, {1, 0, 1, 1, 1, 2, 1, 3}}));
        levelList.add(new Level("16", 3, 5, new int[]{1, 2, 2, 1, 1, 4, 0, 3, 2, 1, 0, 4, 0, 0, 0, 3}, new int[][]{{2, 1, 1, 1, 0, 1, 0, 0}, {0, 0, 1, 0, 1, 1, 1, 2}, {1, 4, 1, 3, 1, 2}}));
        levelList.add(new Level("17", 5, 3, new int[]{2, 0, 0, 5, 1, 2, 0, 6, 3, 1, 2, 1, 4, 1, 1, -1, 0, 1, 0, 5}, new int[][]{{2, 0, 2, 1, 3, 1}, {1, 2, 2, 2, 3, 2, 3, 1}, {0, 1, 1, 1, 2, 1, 3, 1, 4, 1}}));
        levelList.add(new Level("18", 5, 5, new int[]{2, 2, 2, 1, 0, 3, 0, 6, 3, 0, 0, 5, 4, 4, 0, 7, 3, 3, 1, -2}, new int[][]{{3, 0, 3, 1, 3, 2, 3, 3}, {0, 3, 0, 2, 1, 2, 2, 2}, {4, 4, 4, 3, 4, 2, 3, 2, 2, 2}}));
        levelList.add(new Level("19", 6, 1, new int[]{3, 0, 0, 6, 1, 0, 1, -2, 2, 0, 2, 1, 0, 0, 0, 5, 5, 0, 0, 6}, new int[][]{{3, 0, 3, -1, 2, -1, 1, -1, 1, 0}, {0, 0, 1, 0, 2, 0}, {5, 0, 4, 0, 3, 0, 2, 0}}));
        levelList.add(new Level("20", 5, 3, new int[]{2, 0, 0, 3, 0, 2, 0, 6, 4, 2, 0, 3, 3, 1, 1, -2, 1, 1, 1, -3, 2, 2, 0, 3}, new int[][]{{2, 0, 2, 1, 2, 2}, {4, 2, 3, 2, 2, 2}, {2, 2, 1, 2, 1, 1}, {0, 2, 1, 2, 2, 2, 3, 2, 3, 1}}));
        levelList.add(new Level("21", 4, 3, new int[]{0, 1, 2, 1, 3, 1, 1, -2, 1, 0, 0, 5, 2, 0, 0, 4, 1, 2, 0, 3}, new int[][]{{1, 2, 0, 2, 0, 1}, {2, 0, 2, 1, 1, 1, 0, 1}, {1, 0, 1, 1, 2, 1, 3, 1}}));
        levelList.add(new Level("22", 5, 2, new int[]{3, 0, 0, 3, 4, 1, 0, 5, 2, 1, 0, 3, 0, 1, 0, 4, 4, 0, 1, -2, 0, 0, 1, -3}, new int[][]{{4, 1, 3, 1, 3, 0}, {3, 0, 2, 0, 1, 0, 0, 0}, {0, 1, 1, 1, 2, 1}, {2, 1, 3, 1, 4, 1, 4, 0}}));
        levelList.add(new Level("23", 4, 4, new int[]{0, 1, 0, 4, 2, 0, 2, 1, 0, 3, 0, 3, 2, 2, 0, 3, 3, 3, 0, 3}, new int[][]{{0, 3, 0, 2, 0, 1}, {0, 1, 0, 0, 1, 0, 2, 0}, {3, 3, 2, 3, 2, 2}, {2, 2, 2, 1, 2, 0}}));
        levelList.add(new Level("24", 5, 3, new int[]{1, 0, 0, 5, 1, 2, 0, 7, 3, 2, 0, 6, 3, 0, 0, 5, 0, 1, 2, 1, 4, 1, 2, 1, 2, 1, 0, 3}, new int[][]{{2, 1, 3, 1, 4, 1}, {1, 0, 1, 1, 2, 1, 3, 1, 4, 1}, {3, 0, 3, 1, 3, 2}, {1, 2, 0, 2, 0, 1}, {3, 2, 2, 2, 1, 2, 0, 2, 0, 1}}));
        levelList.add(new Level("25", 5, 3, new int[]{0, 1, 0, 7, 4, 1, 0, 6, 3, 2, 1, -3, 1, 2, 1, -2, 0, 2, 0, 7, 4, 2, 0, 5, 2, 0, 2, 0}, new int[][]{{0, 1, 1, 1, 2, 1, 3, 1, 3, 2}, {4, 2, 3, 2, 2, 2, 1, 2}, {4, 1, 3, 1, 2, 1, 2, 0}, {0, 2, 1, 2, 2, 2, 2, 1, 2, 0}}));
        levelList.add(new Level("26", 3, 3, new int[]{0, 0, 0, 5, 0, 1, 1, -2, 0, 2, 0, 2, 2, 0, 0, 4, 2, 1, 2, 1, 2, 2, 0, 3}, new int[][]{{2, 0, 1, 0, 1, 1, 0, 1}, {0, 2, 0, 1}, {0, 0, 0, 1, 1, 1, 2, 1}, {2, 2, 2, 1}}));
        levelList.add(new Level("27", 3, 4, new int[]{0, 1, 0, 4, 0, 2, 0, 3, 2, 1, 0, 5, 2, 2, 0, 4, 1, 0, 2, 1, 1, 3, 1, -5, 1, 2, 0, 3}, new int[][]{{2, 1, 1, 1, 1, 2}, {1, 2, 1, 3}, {2, 2, 1, 2, 0, 2}, {0, 1, 0, 0, 1, 0}, {0, 2, 1, 2, 1, 1, 1, 0}}));
        levelList.add(new Level("28", 5, 3, new int[]{2, 0, 0, 3, 2, 1, 0, 2, 2, 2, 1, -2, 4, 1, 2, 1, 0, 2, 0, 4, 0, 0, 0, 6, 4, 2, 0, 3}, new int[][]{{0, 2, 0, 1, 1, 1, 2, 1}, {2, 1, 3, 1, 4, 1}, {0, 0, 0, 1, 1, 1, 2, 1, 3, 1, 4, 1}, {2, 0, 2, 1, 2, 2}, {4, 2, 3, 2, 2, 2}}));
        levelList.add(new Level("29", 4, 4, new int[]{3, 1, 0, 4, 1, 3, 0, 6, 2, 3, 0, 6, 2, 0, 2, 1, 3, 0, 0, 5, 0, 1, 1, -3}, new int[][]{{3, 1, 2, 1, 2, 0}, {1, 3, 1, 2, 2, 2, 2, 1, 2, 0}, {3, 0, 3, 1, 2, 1, 1, 1, 0, 1}, {2, 3, 2, 2, 2, 1, 1, 1, 0, 1}}));
        levelList.add(new Level("30", 4, 3, new int[]{3, 1, 0, 4, 2, 2, 0, 3, 1, 0, 0, 4, 0, 1, 0, 8, 2, 1, 1, -4, 1, 1, 2, 1}, new int[][]{{1, 0, 1, 1}, {0, 1, 0, 0, 1, 0, 2, 0, 2, 1}, {3, 1, 2, 1, 1, 1}, {2, 2, 1, 2, 1, 1}}));
        levelList.add(new Level("31", 3, 4, new int[]{1, 1, 1, -1, 0, 2, 0, 5, 1, 2, 1, -3, 2, 2, 0, 2, 0, 0, 0, 3, 2, 0, 0, 5, 1, 3, 0, 3, 1, 0, 2, 1}, new int[][]{{2, 2, 1, 2}, {2, 0, 2, 1, 2, 2, 1, 2}, {1, 3, 1, 2, 1, 1}, {0, 2, 1, 2, 1, 1, 1, 0}, {0, 0, 1, 0}}));
        levelList.add(new Level("32", 3, 3, new int[]{0, 1, 0, 4, 0, 0, 0, 3, 0, 2, 0, 5, 1, 2, 1, -6, 2, 2, 0, 7, 2, 1, 0, 3, 2, 0, 0, 4, 1, 0, 2, 1}, new int[][]{{2, 1, 1, 1, 1, 2}, {2, 2, 2, 1, 1, 1, 1, 0}, {2, 0, 2, 1, 2, 2, 1, 2}, {0, 1, 1, 1, 1, 0}, {0, 0, 1, 0}, {0, 2, 1, 2}}));
        levelList.add(new Level("33", 4, 4, new int[]{3, 3, 0, 3, 0, 0, 0, 5, 0, 3, 0, 1, 3, 0, 0, 4, 2, 1, 0, 3, 1, 1, 2, 1, 1, 2, 0, 2, 2, 2, 2, 1}, new int[][]{{0, 0, 0, 1, 0, 2, 0, 3}, {0, 3, 1, 3, 1, 2}, {1, 2, 1, 1}, {2, 1, 1, 1}, {3, 3, 3, 2, 2, 2}, {3, 0, 2, 0, 2, 1, 2, 2}}));
        levelList.add(new Level("34", 3, 5, new int[]{1, 2, 2, 1, 2, 2, 0, 2, 0, 3, 0, 5, 1, 3, 1, -3, 0, 1, 0, 3, 2, 0, 0, 7, 2, 4, 0, 4}, new int[][]{{0, 3, 0, 2, 1, 2}, {2, 2, 1, 2}, {0, 1, 0, 2, 1, 2}, {2, 4, 2, 3, 2, 2, 1, 2}, {2, 0, 2, 1, 2, 2, 2, 3, 1, 3}}));
        levelList.add(new Level("35", 3, 3, new int[]{0, 0, 0, 4, 2, 0, 2, 1, 0, 1, 0, 7, 2, 2, 0, 6, 1, 2, 0, 3, 0, 2, 1, -3}, new int[][]{{2, 2, 2, 1, 2, 0}, {0, 1, 1, 1, 2, 1, 2, 0}, {0, 0, 1, 0, 1, 1, 1, 2}, {1, 2, 0, 2}}));
        levelList.add(new Level("36", 5, 4, new int[]{2, 1, 1, -2, 2, 2, 1, -4, 4, 1, 1, -3, 4, 2, 0, 3, 0, 1, 0, 2, 0, 2, 0, 3, 2, 0, 0, 6, 2, 3, 0, 4}, new int[][]{{0, 2, 0, 1}, {0, 1, 1, 1, 2, 1}, {2, 0, 2, 1, 2, 2}, {2, 3, 2, 2, 3, 2, 4, 2}, {4, 2, 4, 1}}));
        levelList.add(new Level("37", 2, 5, new int[]{0, 0, 0, 3, 1, 0, 0, 7, 0, 1, 2, 1, 1, 1, 0, 7, 0, 3, 0, 5, 1, 3, 2, 1, 0, 4, 0, 3, 1, 4, 0, 4}, new int[][]{{1, 1, 1, 2, 1, 3}, {1, 0, 1, 1, 0, 1}, {0, 4, 1, 4}, {1, 4, 1, 3}, {0, 0, 0, 1}, {0, 3, 0, 2, 0, 1}}));
        levelList.add(new Level("38", 5, 4, new int[]{0, 2, 0, 3, 4, 2, 0, 3, 3, 1, 2, 1, 2, 3, 0, 6, 2, 0, 0, 6, 4, 1, 0, 5, 1, 1, 1, -3}, new int[][]{{2, 3, 3, 3, 4, 3, 4, 2}, {4, 2, 3, 2, 3, 1}, {2, 0, 2, 1, 3, 1}, {4, 1, 3, 1, 2, 1, 1, 1}, {0, 2, 1, 2, 1, 1}}));
        levelList.add(new Level("39", 4, 4, new int[]{1, 2, 2, 1, 1, 3, 0, 3, 3, 2, 0, 5, 3, 1, 1, -7, 3, 0, 0, 5, 1, 0, 0, 4, 0, 1, 0, 8}, new int[][]{{1, 0, 0, 0, 0, 1}, {0, 1, 1, 1, 2, 1, 3, 1}, {3, 2, 2, 2, 1, 2}, {1, 3, 1, 2}, {3, 0, 2, 0, 1, 0, 1, 1, 1, 2}}));
        levelList.add(new Level("40", 3, 5, new int[]{1, 2, 1, -5, 1, 0, 0, 6, 0, 0, 0, 4, 2, 0, 0, 5, 0, 4, 0, 6, 1, 3, 2, 1, 2, 4, 0, 8}, new int[][]{{0, 4, 0, 3, 0, 2, 1, 2}, {2, 0, 2, 1, 2, 2, 1, 2}, {2, 4, 2, 3, 1, 3}, {0, 0, 1, 0}, {1, 0, 1, 1, 1, 2, 1, 3}}));
        levelList.add(new Level("41", 4, 4, new int[]{1, 2, 1, -8, 3, 2, 0, 7, 2, 3, 0, 2, 0, 3, 0, 4, 2, 1, 0, 5, 3, 0, 0, 6, 2, 2, 2, 1}, new int[][]{{2, 1, 3, 1, 3, 2}, {3, 0, 2, 0, 2, 1, 2, 2}, {0, 3, 1, 3, 2, 3}, {2, 3, 2, 2}, {3, 2, 2, 2, 1, 2}}));
        levelList.add(new Level("42", 3, 4, new int[]{0, 2, 2, 1, 1, 2, 1, -3, 0, 3, 0, 2, 1, 0, 0, 5, 1, 1, 1, -2, 2, 2, 0, 4, 0, 0, 0, 6, 0, 1, 1, -1, 2, 3, 0, 2, 1, 3, 0, 3}, new int[][]{{1, 0, 2, 0, 2, 1, 1, 1}, {0, 0, 1, 0, 1, 1, 1, 2}, {2, 2, 2, 1, 1, 1, 0, 1}, {0, 3, 0, 2}, {1, 3, 2, 3}, {2, 3, 2, 2, 1, 2, 0, 2}}));
        levelList.add(new Level("43", 4, 5, new int[]{2, 2, 1, -2, 0, 3, 0, 2, 0, 1, 0, 4, 0, 2, 0, 6, 3, 2, 0, 3, 1, 4, 0, 4, 2, 4, 0, 6, 1, 2, 1, -4, 0, 0, 1, -5}, new int[][]{{0, 1, 1, 1, 2, 1, 2, 2}, {1, 4, 1, 3, 2, 3, 2, 2}, {2, 4, 2, 3, 1, 3, 1, 2}, {3, 2, 2, 2, 1, 2}, {0, 3, 0, 2}, {0, 2, 0, 1, 0, 0}}));
        levelList.add(new Level("44", 4, 4, new int[]{1, 2, 1, -4, 2, 3, 0, 7, 0, 3, 0, 4, 0, 0, 0, 5, 2, 1, 1, -2, 2, 0, 0, 7, 3, 2, 0, 5, 0, 2, 1, -6}, new int[][]{{0, 3, 1, 3, 1, 2}, {2, 3, 1, 3, 0, 3, 0, 2}, {0, 0, 0, 1, 1, 1, 1, 2}, {3, 2, 2, 2, 1, 2, 0, 2}, {2, 0, 1, 0, 1, 1, 1, 2, 2, 2, 2, 1}}));
        levelList.add(new Level("45", 5, 5, new int[]{1, 0, 0, 5, 3, 0, 0, 6, 1, 2, 1, -6, 2, 2, 2, 1, 3, 2, 1, -3, 4, 2, 0, 8, 0, 3, 0, 5, 1, 4, 0, 3, 2, 4, 0, 5, 4, 4, 0, 6}, new int[][]{{1, 4, 1, 3, 1, 2}, {0, 3, 0, 4, 1, 4, 2, 4}, {2, 4, 2, 3, 2, 2}, {4, 4, 3, 4, 3, 3, 3, 2}, {3, 0, 2, 0, 2, 1, 2, 2}, {1, 0, 2, 0, 2, 1, 2, 2}, {4, 2, 3, 2, 2, 2, 1, 2}}));
        levelList.add(new Level("46", 4, 4, new int[]{3, 3, 0, 6, 2, 3, 0, 5, 0, 2, 0, 3, 2, 1, 1, -5, 3, 1, 0, 4, 3, 0, 0, 3, 2, 0, 0, 4, 2, 2, 2, 1, 1, 2, 0, 4, 1, 3, 1, -6}, new int[][]{{2, 3, 2, 2}, {1, 2, 0, 2}, {0, 2, 1, 2, 2, 2}, {3, 1, 3, 2, 3, 3}, {3, 3, 2, 3, 1, 3}, {3, 0, 2, 0}, {2, 0, 2, 1}}));
        levelList.add(new Level("47", 5, 3, new int[]{1, 0, 1, -4, 1, 1, 2, 8, 2, 2, 0, 4, 4, 1, 1, -5, 4, 0, 0, 5, 2, 1, 0, 7, 4, 2, 0, 5, 2, 0, 0, 4, 1, 2, 0, 5, 3, 1, 0, 4, 0, 2, 1, -1}, new int[][]{{3, 1, 3, 0, 4, 0}, {2, 1, 3, 1, 4, 1}, {1, 2, 1, 1}, {2, 0, 2, 1, 1, 1}, {2, 2, 2, 1, 1, 1}, {4, 0, 3, 0, 2, 0, 1, 0}, {4, 2, 3, 2, 2, 2, 1, 2, 0, 2}}));
        levelList.add(new Level("48", 4, 4, new int[]{0, 3, 1, -7, 3, 2, 0, 3, 2, 2, 1, -4, 2, 3, 0, 4, 0, 1, 0, 3, 2, 1, 1, -4, 2, 0, 0, 3, 3, 1, 0, 4, 0, 2, 0, 4, 3, 3, 0, 5, 0, 0, 0, 3}, new int[][]{{0, 2, 1, 2, 2, 2}, {3, 2, 2, 2}, {2, 3, 2, 2, 2, 1}, {2, 0, 2, 1}, {0, 0, 0, 1}, {0, 1, 0, 2, 0, 3}, {3, 1, 3, 2, 3, 3}, {3, 3, 2, 3, 1, 3, 0, 3}}));
        levelList.add(new Level("49", 5, 3, new int[]{1, 1, 1, -6, 4, 2, 0, 4, 3, 0, 0, 4, 2, 2, 2, 1, 3, 2, 0, 6, 4, 0, 0, 4, 3, 1, 1, -3, 1, 2, 0, 3, 1, 0, 0, 5, 0, 2, 0, 4, 0, 0, 0, 3}, new int[][]{{0, 0, 1, 0}, {1, 0, 2, 0, 2, 1, 2, 2}, {4, 0, 3, 0}, {3, 0, 2, 0, 2, 1, 2, 2}, {0, 2, 1, 2}, {1, 2, 2, 2, 2, 1, 3, 1}, {4, 2, 3, 2}, {3, 2, 3, 1, 2, 1, 1, 1}}));
        levelList.add(new Level("50", 4, 4, new int[]{1, 0, 0, 5, 1, 1, 1, -5, 1, 2, 1, -6, 2, 2, 1, -8, 3, 2, 0, 3, 3, 1, 0, 2, 2, 1, 1, -4, 3, 0, 0, 6, 1, 3, 0, 2, 3, 3, 0, 7, 2, 0, 0, 4, 2, 3, 0, 3, 0, 0, 0, 4, 0, 1, 1, -8, 0, 2, 0, 4, 0, 3, 0, 5}, new int[][]{{3, 3, 3, 2}, {3, 2, 2, 2}, {2, 3, 2, 2, 2, 1}, {2, 0, 2, 1}, {3, 0, 3, 1}, {3, 1, 2, 1, 1, 1}, {0, 0, 1, 0}, {1, 0, 1, 1, 1, 2}, {1, 3, 0, 3}, {0, 3, 0, 2}, {0, 2, 0, 1}}));
        // Dialog labels are the 1-based positions, matching the list order and the index the
        // dialog returns.
        levelNames = new String[levelList.size()];
        for (int i = 0; i < levelNames.length; i++) {
            levelNames[i] = String.valueOf(i+1);
        }
    }
}

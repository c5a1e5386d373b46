/*
 * Runs the number game "15" as a hidden tic-tac-toe: nine cards numbered 1 to 9 sit in a strip,
 * players take turns dragging one into their own column of cells, and a player wins by holding
 * three numbers that sum to 15. The start dialog builds two Player objects and passes them to
 * GameView.init, which lays out every rectangle from the view size and resets the game. Each
 * placed card is also written into a 3x3 grid at its position in the magic square 2 9 4 / 7 5 3 /
 * 6 1 8, where three numbers summing to 15 always form a row, column or diagonal. Touch events
 * drive human moves; after each move verifyWin runs, and if play goes on, nextPlayer passes the
 * turn, and the computer, when it is next, picks its card by alpha-beta search over that grid.
 */
package com.mirevik.calc.games;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTicTacToeCalc15Binding;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Hosts the game screen: the options menu and the start dialog begin or restart play, and
 * GameView, added in code, holds all game state.
 */
public class TicTacToeCalc15Activity extends AdActivity {
    private static final String TAG = "TicTacToeCalc15Activity";

    /**
     * Created once in onCreate and kept across games; each restart only calls init on it again.
     */
    private GameView gameView;

    private String title;

    private ActivityTicTacToeCalc15Binding binding;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tic_tac_toe_calc15, menu);
        return true;
    }

    /**
     * Only the restart item is handled here; it reopens the start dialog, whose button calls
     * GameView.init with new players, so the cards return home and the grid is cleared.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_restart) {
            showStartDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the player-choice dialog; outside touches are ignored, so only a cancel such as the
     * back key dismisses it without starting, and that closes the whole activity.
     */
    private void showStartDialog() {
        Log.d(TAG, "complete!");
        // The dialog is built empty and shown first, then its window content is replaced with the
        // custom layout below.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog1 -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_multiple_line);
        }
        RadioGroup rg = window.findViewById(R.id.rg_player_type);
        RadioButton rbHuman = window.findViewById(R.id.rb_human);
        RadioButton rbAI = window.findViewById(R.id.rb_ai);
        rbAI.setText(MessageFormat.format("{0} vs AI", getString(R.string.human)));
        rbHuman.setText(MessageFormat.format("{0} vs {0}", getString(R.string.human)));
        Button btnStart = window.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(v -> {
            // Only the second player can be the computer; the first player is always human and
            // always moves first.
            boolean isVsComputer = rg.getCheckedRadioButtonId() == R.id.rb_ai;
            Player player1 = new Player();
            Player player2 = new Player();
            player1.setType(Player.TYPE_HUMAN);
            player1.setName("Player 1");
            // Ids 0 and 1 are the marks these players leave in the chess grid; computerGo writes 1
            // for its own moves, so the computer has to be the player with id 1.
            player1.setId(0);
            player2.setId(1);
            // Player.win starts as true, so both must be reset here, or onDraw would show a result
            // under a player straight away.
            player1.setWin(false);
            player2.setWin(false);
            if (isVsComputer) {
                player2.setType(Player.TYPE_AI);
                player2.setName("Computer");
            } else {
                player2.setType(Player.TYPE_HUMAN);
                player2.setName("Player 2");
            }
            // The player with myTurn gets the arrow, and only that player's board accepts a drop.
            player1.setMyTurn(true);
            player2.setMyTurn(false);
            // init reads the view's width and height, so it has to run after layout; here it runs
            // only from this button.
            gameView.init(player1, player2);
            dialog.dismiss();
        });
    }

    /**
     * Converts using the logical density, for example 16 dp at a density of 2
     * gives 32 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTicTacToeCalc15Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // An intent extra named name sets the toolbar title; without it a fixed English title is
        // used.
        title = getIntent().getStringExtra("name");
        if (null == title) {
            title = "Tic Tac Toe";
        }
        setToolbarTitle(title);

        binding.tvTip.setText(R.string.tic_tac_toe_calc_15_tip);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The game view is created in code and inserted at child index 1; it needs an id before
        // ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(this.gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // The view is pinned below the tip text and across the parent's width; with both sizes
        // MATCH_CONSTRAINT and ratio 1, it becomes a square as wide as the layout.
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.tvTip.getId(), ConstraintSet.BOTTOM, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(0));
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(0));
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        // The game starts only once the dialog's button calls init; until then initialized is
        // false, so onDraw draws nothing.
        showStartDialog();
    }

    @Override
    public void onBackPressed() {
        // The superclass handler and finish both run, followed by the same slide-out transition
        // the dialog's cancel path uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * A numbered card: id indexes both cards and cardsRect, number is id + 1, and rect is its live
     * position, moved by drags and animations. A non-null cell marks it as placed, which stops it
     * from being picked up again.
     */
    class Card {
        private int id;
        private int number;
        private RectF rect;
        private Player player;
        private boolean touch;
        private Cell cell;
        /**
         * Text baseline for the number, recomputed whenever rect moves so the number follows the
         * circle.
         */
        private float baseline;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public Player getPlayer() {
            return player;
        }

        public void setPlayer(Player player) {
            this.player = player;
        }

        public boolean isTouch() {
            return touch;
        }

        public void setTouch(boolean touch) {
            this.touch = touch;
        }

        public Cell getCell() {
            return cell;
        }

        public void setCell(Cell cell) {
            this.cell = cell;
        }
    }

    /**
     * One side of the game: id is the mark it leaves in the chess grid, rect is the strip under
     * the cards where its name is drawn, and myTurn decides both the arrow and which board accepts
     * a drop.
     */
    class Player {
        /**
         * TYPE_AI equals 1, the same value computerGo writes into the grid for the computer's
         * moves.
         */
        private static final int TYPE_HUMAN = 0;
        private static final int TYPE_AI = 1;
        private int id;
        private Board board;
        private int type;
        private String name;
        private RectF rect;
        private float baseline;
        private boolean myTurn;
        private Drawable arrowDrawable;
        /**
         * Starts true; showStartDialog sets it to false for each new player, and verifyWin sets it
         * again when this player completes a line.
         */
        private boolean win = true;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Board getBoard() {
            return board;
        }

        public void setBoard(Board board) {
            this.board = board;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public boolean isMyTurn() {
            return myTurn;
        }

        public void setMyTurn(boolean myTurn) {
            this.myTurn = myTurn;
        }

        public Drawable getArrowDrawable() {
            return arrowDrawable;
        }

        public void setArrowDrawable(Drawable arrowDrawable) {
            this.arrowDrawable = arrowDrawable;
        }

        public boolean isWin() {
            return win;
        }

        public void setWin(boolean win) {
            this.win = win;
        }
    }

    /**
     * One slot of a board; card stays null until a card is dropped there or placed by the
     * computer.
     */
    class Cell {
        private RectF rect;
        private Card card;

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
     * A player's column of cells; the touch handler accepts a drop into it only from its owner and
     * only on the owner's turn.
     */
    class Board {
        private RectF rect;
        private Cell[] cells;
        private Player player;

        public Player getPlayer() {
            return player;
        }

        public void setPlayer(Player player) {
            this.player = player;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Cell[] getCells() {
            return cells;
        }

        public void setCells(Cell[] cells) {
            this.cells = cells;
        }

        /**
         * Fills cells top to bottom by returning the first one without a card; returns null once
         * all are filled, which the touch handler treats as a rejected drop.
         */
        public Cell getNextEmptyCell() {
            for (Cell cell : cells) {
                if (null == cell.getCard()) {
                    return cell;
                }
            }
            return null;
        }
    }

    /**
     * Draws and plays one game at a time; init has to run before anything is drawn, and it
     * rebuilds every card, board and the grid for each new game.
     */
    class GameView extends View {

        private Paint linePaint;
        private Paint thinLinePaint;
        private Paint thickLinePaint;
        private Paint cardFillPaint;
        private Paint cardTouchedFillPaint;
        private Paint listFillPaint;
        private Paint ListEmptyFillPaint;
        private Paint listWinFillPaint;
        private TextPaint cardNumberTextPaint;
        private TextPaint infoTextPaint;
        private TextPaint infoTitleTextPaint;

        // 坐标容纳矩形
        private RectF frameRect;
        private RectF cardRect;
        /**
         * Live cards indexed by id; cardsRect holds copies of their starting rectangles, used as
         * home slots to draw and to animate back to after a rejected drop.
         */
        private Card[] cards;
        private RectF[] cardsRect;
        private RectF rectInfoTitle;
        private RectF bottomInfoRect;
        private float rectInfoBaseline;
        private String winInfo;
        private float bottomInfoBaseline;

        Player player0;
        Player player1;
        private Board board0;
        private Board board1;

        /**
         * 3x3 grid in magic-square order: -1 marks an empty position; any other value is the id of
         * the player whose card sits there.
         */
        int[][] chess;
        /**
         * Result code as documented on verifyWin; onDraw reads only the draw value 2, because wins
         * are shown through Player.isWin.
         */
        int gameState = -1;

        int[] identityIndexes = {0, 1, 2, 3, 4, 5, 6, 7, 8};

        /**
         * 2  9  4
         * 7  5  3
         * 6  1  8
         */
        int[] magicSquareValues = {2, 9, 4, 7, 5, 3, 6, 1, 8};

        // Position (row * 3 + column) in the magic square of card number id + 1
        int[] cellIndexes = {7, 0, 5, 2, 4, 6, 3, 8, 1};

        /**
         * Number of cards; the card strip is split into count equal squares, and each board gets
         * (count + 1) / 2 = 5 cells, enough for the most cards the first player can hold.
         */
        private int count = 9;

        /**
         * Offset from the touch point to the grabbed card's top-left, kept so the card does not
         * jump under the finger while dragging.
         */
        float touchOffsetX;
        float touchOffsetY;

        /**
         * Set at the end of init; onDraw draws nothing before it.
         */
        private boolean initialized = false;
        /**
         * The card being dragged, or briefly the computer's card inside nextPlayer; cleared after
         * every release.
         */
        private Card selectCard = null;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Lays out the board from the current view size and resets all game state for the given
         * players. Every rectangle is in content coordinates, that is, after subtracting the view
         * padding, the same space onDraw and onTouchEvent use.
         */
        public void init(Player firstPlayer, Player secondPlayer) {
            player0 = firstPlayer;
            TicTacToeCalc15Activity.GameView.this.player1 = secondPlayer;
            int padding = dpToPx(16);
            // pLen is the content width minus a further 16 dp margin on each side. Example: width
            // 1080 px at density 3 with 48 px view padding gives 1080 - 96 - 96 = 888 px, so
            // cardLen is 888 / 9 ≈ 98.7 px.
            int pLen = getWidth() - getPaddingStart() - getPaddingEnd() - padding - padding;

            float cardLen = pLen * 1f / count;

            this.linePaint =
                    PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                            getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            this.thinLinePaint =
                    PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                            getResources().getDimensionPixelOffset(R.dimen.dp1));
            this.thickLinePaint =
                    PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                            getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            this.cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.yellow));
            this.cardTouchedFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.orange));
            this.listFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.white_gray));
            this.ListEmptyFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.white));
            this.listWinFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),
                    R.color.light_green));
            // Text sizes scale with the card side: numbers at 60% of cardLen, all other text at
            // 40%.
            this.cardNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),
                    R.color.black), Paint.Align.CENTER, cardLen * 0.6f);
            this.infoTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),
                            R.color.black), Paint.Align.CENTER,
                    cardLen * 0.4f);
            this.infoTitleTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),
                            R.color.black), Paint.Align.CENTER,
                    cardLen * 0.4f);

            // frameRect starts at its own origin and covers the whole content area, because onDraw
            // translates the canvas by the padding first.
            frameRect =
                    new RectF(0f, 0f, getWidth() - getPaddingStart() - getPaddingEnd(),
                            getHeight() - getPaddingBottom() - getPaddingTop());
            this.cardRect = new RectF(padding, padding, padding + pLen,
                    padding + cardLen);
            cards = new Card[count];
            cardsRect = new RectF[count];
            for (int i = 0; i < count; i++) {
                cards[i] = new Card();
                cards[i].setId(i);
                cards[i].setNumber(i + 1);
                // Cards sit side by side in one row of squares of side cardLen, starting at the
                // inner margin.
                RectF cardRect = new RectF(padding + cardLen * i, padding, padding + cardLen * (i +
                        1), padding + cardLen);
                cards[i].setRect(cardRect);
                cards[i].setBaseline(PaintUtils.getBaselineY(cardRect, this.cardNumberTextPaint));
                // A separate copy keeps the home position fixed while the card's own rect moves.
                cardsRect[i] = new RectF(cardRect);
            }

            // Row for the player names: one card height directly below the card strip.
            this.rectInfoTitle =
                    new RectF(padding, this.cardRect.bottom, this.cardRect.right,
                            this.cardRect.bottom + cardLen);
            this.rectInfoBaseline = PaintUtils.getBaselineY(this.rectInfoTitle,
                    this.infoTitleTextPaint);

            // Row for the result text: one card height at the bottom of the frame.
            this.bottomInfoRect = new RectF(padding, frameRect.bottom - cardLen, this.cardRect.right, frameRect.bottom);
            this.bottomInfoBaseline = PaintUtils.getBaselineY(this.bottomInfoRect, this.infoTextPaint);

            board0 = new Board();
            board1 = new Board();
            player0.setBoard(board0);
            player1.setBoard(board1);

            // The two boards split the width at the strip's centre, with a gap of padding between
            // them, and fill the height between the name row and the result row.
            board0.setRect(new RectF(padding, this.rectInfoTitle.bottom, this.cardRect.centerX() - padding / 2f,
                    this.bottomInfoRect.top));
            board1.setRect(new RectF(this.cardRect.centerX() + padding / 2f,
                    this.rectInfoTitle.bottom, this.cardRect.right, this.bottomInfoRect.top));

            board0.setPlayer(player0);
            board1.setPlayer(player1);

            // (9 + 1) / 2 = 5 cells per board, stacked vertically with equal heights.
            int chessBoardCount = (count + 1) / 2;
            float boardH = board0.getRect().height() / chessBoardCount;
            Cell[] cells0 = new Cell[chessBoardCount];
            Cell[] cells1 = new Cell[chessBoardCount];
            for (int i = 0; i < chessBoardCount; i++) {
                cells0[i] = new Cell();
                cells0[i].setRect(new RectF(board0.getRect().left, board0.getRect().top + i * boardH,
                        board0.getRect().right, board0.getRect().top + (i + 1) * boardH));
                cells0[i].setCard(null);
            }
            board0.setCells(cells0);
            for (int i = 0; i < chessBoardCount; i++) {
                cells1[i] = new Cell();
                cells1[i].setRect(new RectF(board1.getRect().left, board1.getRect().top + i * boardH,
                        board1.getRect().right, board1.getRect().top + (i + 1) * boardH));
                cells1[i].setCard(null);
            }
            board1.setCells(cells1);

            // Each player's name area sits above its own board and has the same width.
            player0.setRect(new RectF(padding, this.cardRect.bottom, this.cardRect.centerX() - padding / 2f,
                    this.rectInfoTitle.bottom));
            player1.setRect(new RectF(this.cardRect.centerX() + padding / 2f, this.cardRect.bottom,
                    this.cardRect.right, this.rectInfoTitle.bottom));
            player0.setBaseline(PaintUtils.getBaselineY(player0.getRect(), this.infoTitleTextPaint));
            // player0's rect is used for both baselines; the two rects share the same top and
            // bottom, so the value is the same.
            player1.setBaseline(PaintUtils.getBaselineY(player0.getRect(), this.infoTitleTextPaint));

            Drawable arrowDrawable0 =
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            // player0's turn arrow fills the last cardLen-wide square at the right end of its name
            // area, shrunk by 8 dp on each side.
            Rect rectArrow0 =
                    new Rect((int) (player0.getRect().right - cardLen),
                            (int) player0.getRect().top, (int) (player0.getRect().right),
                            (int) (player0.getRect().bottom));
            rectArrow0.inset(dpToPx(8), dpToPx(8));
            arrowDrawable0.setBounds(rectArrow0);

            Drawable arrowDrawable1 =
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            Rect rectArrow1 = new Rect(rectArrow0);
            // Shifting by padding + cardLen moves the square across the gap between the halves,
            // onto the left end of player1's name area.
            rectArrow1.offset((int) (padding + cardLen), 0);
            arrowDrawable1.setBounds(rectArrow1);

            player0.setArrowDrawable(arrowDrawable0);
            player1.setArrowDrawable(arrowDrawable1);

            // A finished game disables the view, so a restart resets these to start from an empty
            // grid with touches enabled.
            this.gameState = -1;
            this.winInfo = "";
            initChess();
            this.selectCard = null;
            setEnabled(true);
            this.initialized = true;
            invalidate();
        }

        /**
         * Draws in content coordinates after translating by the padding; cards are drawn last, so
         * a dragged or animating card appears over boards and slots.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (this.initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                canvas.drawRect(this.frameRect, this.thickLinePaint);
                canvas.drawRect(this.cardRect, this.linePaint);
                canvas.drawText(player0.getName(), player0.getRect().centerX(), player0.getBaseline(),
                        this.infoTitleTextPaint);
                canvas.drawText(player1.getName(), player1.getRect().centerX(), player1.getBaseline(),
                        this.infoTitleTextPaint);
                // Only the player whose turn it is gets an arrow; player1's arrow is rotated 180
                // degrees about its own centre, so the two mirror each other.
                if (player0.isMyTurn()) {
                    player0.getArrowDrawable().draw(canvas);
                }
                if (player1.isMyTurn()) {
                    canvas.save();
                    canvas.rotate(180, player1.getArrowDrawable().getBounds().centerX(),
                            player1.getArrowDrawable().getBounds().centerY());
                    player1.getArrowDrawable().draw(canvas);
                    canvas.restore();
                }

                canvas.drawRect(board0.getRect(), linePaint);
                canvas.drawRect(board1.getRect(), linePaint);
                for (int i = 0; i < board0.getCells().length; i++) {
                    canvas.drawRect(board0.getCells()[i].getRect(), this.thinLinePaint);
                    canvas.drawRect(board1.getCells()[i].getRect(), this.thinLinePaint);
                }
                // A win puts the line's sum text under the winner's name column; a draw centres
                // the tie message.
                if (player0.isWin()) {
                    canvas.drawText(winInfo, player0.getRect().centerX(), this.bottomInfoBaseline, this.infoTextPaint);
                } else if (player1.isWin()) {
                    canvas.drawText(winInfo, player1.getRect().centerX(), this.bottomInfoBaseline, this.infoTextPaint);
                } else if (gameState == 2) {
                    canvas.drawText(winInfo, this.bottomInfoRect.centerX(), this.bottomInfoBaseline, this.infoTextPaint);
                }

                // Outlines of the home slots stay visible after a card leaves them.
                for (RectF rectF : cardsRect) {
                    canvas.drawRect(rectF, this.thinLinePaint);
                }

                for (Card card : cards) {
                    // Each card is a filled circle with radius 0.4 of its width, an outline, and
                    // its number on top.
                    canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(),
                            card.getRect().width() * 0.4f, this.cardFillPaint);
                    canvas.drawCircle(card.getRect().centerX(), card.getRect().centerY(),
                            card.getRect().width() * 0.4f, this.thinLinePaint);
                    canvas.drawText(String.valueOf(card.getNumber()),
                            card.getRect().centerX(), card.getBaseline(), this.cardNumberTextPaint);
                }
                canvas.restore();
            }
        }

        /**
         * Handles human moves: a press picks a free card, a move drags it, and a release either
         * places it on the current player's board or animates it home. Returning true keeps the
         * rest of the gesture coming here; while disabled, as after a win or draw, touches are
         * consumed without acting.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touches are shifted into the same content coordinates as the layout.
                    float touchX =
                            event.getX() - getPaddingStart();
                    float touchY =
                            event.getY() - getPaddingTop();
                    setTouchCard(touchX, touchY);
                    if (null != this.selectCard) {
                        this.touchOffsetX = touchX - selectCard.getRect().left;
                        this.touchOffsetY = touchY - selectCard.getRect().top;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A drop counts only if the whole card rect lies inside a board whose owner
                    // has the turn, so a drop on the opponent's board or across a board edge sends
                    // the card back.
                    if (null != selectCard) {
                        Board board = isMoveIntoBoard(selectCard);
                        if (null != board) {
                            Cell emptyCell = board.getNextEmptyCell();
                            if (null != emptyCell) {
                                // The card's links and the grid update at once; the animation only
                                // moves the card on screen to the cell centre.
                                moveCardToPositionWithAnimator(selectCard, emptyCell.getRect().centerX(),
                                        emptyCell.getRect().centerY());
                                emptyCell.setCard(selectCard);
                                selectCard.setCell(emptyCell);
                                selectCard.setPlayer(board.getPlayer());
                                playerGoInChess(selectCard);

                                // The turn passes only while the game is still running; a win or
                                // draw leaves the turns unchanged and disables the view.
                                if (verifyWin() == -1) {
                                    nextPlayer();
                                }
                            } else {
                                moveCardToPositionWithAnimator(selectCard, cardsRect[selectCard.getId()].centerX(),
                                        cardsRect[selectCard.getId()].centerY());
                            }
                        } else {
                            moveCardToPositionWithAnimator(selectCard, cardsRect[selectCard.getId()].centerX(),
                                    cardsRect[selectCard.getId()].centerY());
                        }
                        // Runs after nextPlayer, which may have pointed selectCard at the
                        // computer's card, so both paths end with no selection.
                        clearTouchState();
                        invalidate();
                    }
                    // Each release also reports a click through performClick, which runs any click
                    // listener and accessibility handling.
                    performClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (null != this.selectCard) {
                        // The card's top-left follows the finger minus the grab offset; offsetTo
                        // keeps the card's size.
                        float x = event.getX() - getPaddingStart() - this.touchOffsetX;
                        float y = event.getY() - getPaddingTop() - this.touchOffsetY;
                        this.selectCard.getRect().offsetTo(x, y);
                        this.selectCard.setBaseline(PaintUtils.getBaselineY(this.selectCard.getRect(),
                                this.cardNumberTextPaint));
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Clears the touch flag on every card and drops the selection.
         */
        private void clearTouchState() {
            for (Card card : cards) {
                card.setTouch(false);
            }
            selectCard = null;
        }

        /**
         * Only cards without a cell can be picked; if several rects contain the point, the last
         * one in the array is taken.
         */
        private void setTouchCard(float x, float y) {
            for (Card card : cards) {
                if (null == card.getCell() && card.getRect().contains(x, y)) {
                    selectCard = card;
                    card.setTouch(true);
                }
            }
        }

        /**
         * Checks board0 first; since init gives exactly one player myTurn and each switch flips
         * both, at most one board can pass the turn test.
         */
        private Board isMoveIntoBoard(Card card) {
            if (board0.getRect().contains(card.getRect()) && board0.getPlayer().isMyTurn()) {
                return board0;
            }
            if (board1.getRect().contains(card.getRect()) && board1.getPlayer().isMyTurn()) {
                return board1;
            }
            return null;
        }

        /**
         * Animates the card so its centre ends at (x, y): the top-left moves from (x0, y0) to (x -
         * w/2, y - h/2) over 500 ms, scaled by the eased fraction. Example: w = 98, start left 100
         * and target x 300 give a final left of 251, and at fraction 0.5 the left is 100 + 0.5 *
         * 151 = 175.5.
         */
        private void moveCardToPositionWithAnimator(Card card, float x, float y) {
            float x0 = card.getRect().left;
            float y0 = card.getRect().top;
            ValueAnimator xAni = ValueAnimator.ofFloat(0, 1);
            xAni.setDuration(500);
            xAni.setInterpolator(new AccelerateDecelerateInterpolator());
            xAni.addUpdateListener(animation -> {
                float offsetX =
                        (float) animation.getAnimatedValue() * (x - card.getRect().width() / 2f - x0);
                float offsetY =
                        (float) animation.getAnimatedValue() * (y - card.getRect().height() / 2f - y0);
                card.getRect().offsetTo(x0 + offsetX, y0 + offsetY);
                card.setBaseline(PaintUtils.getBaselineY(card.getRect(), cardNumberTextPaint));
                invalidate();
            });
            xAni.start();
        }

        /**
         * Writes the card owner's id at the card's magic-square position; for example, card number
         * 1, id 0, maps to index 7, which is chess[2][1].
         */
        private void playerGoInChess(Card card) {
            int cellIndex = cellIndexes[card.getId()];
            chess[cellIndex / 3][cellIndex % 3] = card.getPlayer().getId();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * 判断输赢
         *
         * @return -1 进行中，0 player0 赢，1 player1 赢，2 平局
         */
        private int verifyWin() {
            gameState = -1;
            // Only the player holding the turn is checked, which is the one who has just moved,
            // because turns switch only after this returns -1.
            if (player0.isMyTurn()) {
                if (win(player0.getId())) {
                    Log.d(TAG, "player 0 win");
                    player0.setWin(true);
                    setEnabled(false);
                    gameState = 0;
                }
            } else {
                if (win(player1.getId())) {
                    Log.d(TAG, "player 1 win");
                    player1.setWin(true);
                    setEnabled(false);
                    gameState = 1;
                }
            }
            // A full grid with no winner is a draw; a win on the final move takes precedence
            // because gameState is then no longer -1.
            if (gameState == -1 && isFull()) {
                Log.d(TAG, "平局");
                this.winInfo = TicTacToeCalc15Activity.this.getString(R.string.tied_game);
                setEnabled(false);
                gameState = 2;
            }
            return gameState;
        }

        /**
         * Flips myTurn on both players. When the new player is the computer, it moves at once and,
         * unless that ends the game, flips the turn straight back, so control returns to the human
         * within the same release event.
         */
        private void nextPlayer() {
            Player currentPlayer = null;
            if (player0.isMyTurn()) {
                currentPlayer = player1;
            } else {
                currentPlayer = player0;
            }
            player0.setMyTurn(!player0.isMyTurn());
            player1.setMyTurn(!player1.isMyTurn());
            if (currentPlayer.getType() == Player.TYPE_AI) {
                // computerGo already writes the computer's mark into the grid, so playerGoInChess
                // is not called for this card.
                int cellIndex = computerGo();
                // computerGo returns a grid position; magicSquareValues gives the number shown
                // there, and that minus 1 is its card id. The position was empty, so that card is
                // still unplaced. Example: position 4 gives number 5, which is cards[4].
                selectCard = cards[magicSquareValues[cellIndex] - 1];

                Board board = currentPlayer.getBoard();
                Cell emptyCell = board.getNextEmptyCell();
                emptyCell.setCard(selectCard);
                selectCard.setCell(emptyCell);
                selectCard.setPlayer(board.getPlayer());
                moveCardToPositionWithAnimator(selectCard, emptyCell.getRect().centerX(),
                        emptyCell.getRect().centerY());

                // The computer now holds the turn, so verifyWin checks player1's lines.
                if (verifyWin() == -1) {
                    player0.setMyTurn(!player0.isMyTurn());
                    player1.setMyTurn(!player1.isMyTurn());
                }
            }
        }

        /**
         * True only when no grid position holds -1; the search also uses it to stop at a full
         * board.
         */
        public boolean isFull() {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (chess[i][j] == -1) return false;
                }
            }
            return true;
        }

        /**
         * Tries each empty position with the computer's mark 1, scores it with bestInput with the
         * human to move, and keeps the best. Ties go to the later position in row-major order
         * because of >=. Every score lies between -1 and 1, so the first empty position always
         * beats the -1000 start. nextPlayer calls this only after verifyWin returned -1, so an
         * empty position exists, and the chosen mark stays in the grid.
         */
        public int computerGo() {
            int best = -1000;
            int index = 0;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (chess[i][j] == -1) {
                        chess[i][j] = Player.TYPE_AI;
                        int value = bestInput(0, 1, -1000, 1000);
                        if (value >= best) {
                            best = value;
                            index = i * 3 + j;
                        }
                        chess[i][j] = -1;
                    }
                }
            }
            Log.d(TAG, "computer best : " + index);
            chess[index / 3][index % 3] = 1;
            return index;
        }

        /**
         * Alpha-beta minimax: type is the side to move (1 for the computer, otherwise the human's
         * mark 0), and nextType is the side that just moved. A win by nextType scores 1 if that
         * was the computer and -1 otherwise, and a full grid scores 0. Otherwise each empty
         * position is tried with the mover's mark and undone after the recursive call with the
         * roles swapped. Computer levels raise bestA, human levels lower bestB.
         */
        private int bestInput(int type, int nextType, int bestA, int bestB) {
            int t1 = type == 1 ? 1 : 0;
            // Only the side that just moved can have completed a line, so only it is checked. win
            // also sets winInfo during the search, but that text is drawn only after a result is
            // recorded, and the call that records it sets winInfo last.
            if (win(nextType)) {
                return (nextType == 1 ? 1 : -1);
            } else if (isFull()) {
                return 0;
            } else {
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        if (chess[i][j] == -1) {
                            chess[i][j] = t1;
                            int v = bestInput(nextType, type, bestA, bestB);
                            chess[i][j] = -1;
                            if (type == 1) {
                                bestA = Math.max(v, bestA);
                                // Cut-off at a computer level: once bestA exceeds bestB, the human
                                // level above will not allow this branch, so bestB is returned.
                                if (bestA > bestB) return bestB;
                            } else {
                                bestB = Math.min(v, bestB);
                                // Cut-off at a human level: once bestB is at or below bestA, the
                                // computer level above already has an option at least as good.
                                if (bestB <= bestA) return bestA;
                            }
                        }
                    }
                }
            }
            // Without a cut-off, the level returns its running max or min; since the grid is not
            // full here, at least one child has set it.
            return (type == 1 ? bestA : bestB);
        }

        /**
         * Every position starts as -1, the empty marker that isFull, computerGo and bestInput test
         * for.
         */
        private void initChess() {
            chess = new int[3][3];
            for (int[] ints : chess) {
                Arrays.fill(ints, -1);
            }
        }

        /**
         * Checks the eight lines of the grid for three marks equal to code and, on a hit, stores
         * the matching sum text in winInfo; the numbers in each text are the magicSquareValues at
         * those positions, for example 2, 9 and 4 in the top row.
         */
        public Boolean win(int code) {
            //0 横向第一行，1 横向第二行，2 横向第三行
            // 3 纵向第一列，4 纵向第二列，5 纵向第三列
            // 6 \方向，7 /方向
            if (chess[0][0] == code && chess[0][1] == code && chess[0][2] == code) {
                winInfo = "2+9+4=15";
                return true;
            }
            if (chess[1][0] == code && chess[1][1] == code && chess[1][2] == code) {
                winInfo = "7+5+3=15";
                return true;
            }
            if (chess[2][0] == code && chess[2][1] == code && chess[2][2] == code) {
                winInfo = "6+1+8=15";
                return true;
            }
            if (chess[0][0] == code && chess[1][0] == code && chess[2][0] == code) {
                winInfo = "2+7+6=15";
                return true;
            }
            if (chess[0][1] == code && chess[1][1] == code && chess[2][1] == code) {
                winInfo = "9+5+1=15";
                return true;
            }
            if (chess[0][2] == code && chess[1][2] == code && chess[2][2] == code) {
                winInfo = "4+3+8=15";
                return true;
            }
            if (chess[0][0] == code && chess[1][1] == code && chess[2][2] == code) {
                winInfo = "2+5+8=15";
                return true;
            }
            if (chess[0][2] == code && chess[1][1] == code && chess[2][0] == code) {
                winInfo = "4+5+6=15";
                return true;
            }
            return false;
        }
    }
}

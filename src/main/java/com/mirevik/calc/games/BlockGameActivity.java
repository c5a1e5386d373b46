/*
 * Runs a turn-based hexagon territory game on a custom view: a setup dialog picks 2, 3 or 4 human
 * or AI players and one of two board sizes, then each turn deals the current player a numbered
 * card to place on an empty hex cell. GameView holds all board state (cells, players, per-player
 * number sequences, turn and card counters) and drives the loop. nextPlayer deals a card and
 * either waits for a touch or schedules an AI move on its Handler; both paths end in occupyCell,
 * which scores, captures, advances the turn and calls nextPlayer again. Placing a number raises
 * adjacent own cells by one and takes adjacent enemy cells with a lower score, and when no cell is
 * empty a dialog lists each player's summed cell scores. init must run after layout and before
 * initPlayerUI, and initPlayerUI before any card is dealt, because each step reads what the
 * previous one computed.
 */
package com.mirevik.calc.games;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Hosts the game view between the tip text and the ad banner, and owns the dialogs that start,
 * finish and restart a game.
 */
public class BlockGameActivity extends AdActivity {

    private static final String TAG = "BlockGameActivity";
    private GameView gameView;
    String title;

    /**
     * Board-size selector passed to GameView.init: mapSmall builds an 8 by 8 grid, and any other
     * value builds a 10 column by 12 row grid.
     */
    private static final int mapSmall = 0;
    private static final int mapLarge = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_game);
        // The toolbar title comes from the launching intent's "name" extra, with a fixed fallback
        // when the extra is absent.
        title = getIntent().getStringExtra("name");
        if (title!=null){
            setToolbarTitle(title);
        }else{
            setToolbarTitle("Block Game");
        }
        ConstraintLayout layout = findViewById(R.id.constraintLayout);

        // The view is built in code and inserted at child index 1 so that its constraints can
        // reference the tip text above it and the ad view below it by id.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        layout.addView(gameView, 1);
        int margin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // This padding shifts the board inward; every draw and touch calculation in GameView
        // translates by it or subtracts it.
        gameView.setPadding(margin,margin,margin,margin);

        // Both dimensions use MATCH_CONSTRAINT, so the view fills the space between its four
        // anchors, and that width is what the hexagon size is derived from.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, margin);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, margin);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, margin);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.adView, ConstraintSet.TOP, margin);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(layout);

        // Posted so it runs after the first layout pass: init divides getWidth() by the column
        // count, and before layout the width is 0, which would make every cell zero-sized. This
        // seeds a default human-versus-AI small board behind the setup dialog. Only genRandomCard
        // is called, not nextPlayer, so no AI move is scheduled and seat 0, the human, holds the
        // first card.
        gameView.post(() -> {
            gameView.init(mapSmall);
            gameView.initPlayerUI(Player.HUMAN, Player.AI);
            gameView.genRandomCard();
        });
        // Opens the setup dialog at once; confirming it rebuilds the board from the chosen
        // options.
        showNewGame();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_block_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The refresh action reopens the setup dialog; any other item falls through to the default
        // handling.
        switch (id) {
            case R.id.action_refresh:
                showNewGame();
                return true;
            default:

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects 2, 3 or 4 players and fills that many label and score rows in seat order, blanking
     * the rest; any other size leaves the layout's texts as they are. Labels show each player's
     * type string, not the name. Restart dismisses this dialog and opens the setup dialog.
     */
    private void showCompleteDialog(List<Player> players) {

        Log.d(TAG, "complete!");

        // The dialog is shown first and its window content is then replaced by the custom layout,
        // so every view lookup below must come after setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_block_game_complete);
        }

        TextView tvPlay0Score = window.findViewById(R.id.tv_play0_score);
        TextView tvPlay1Score = window.findViewById(R.id.tv_play1_score);
        TextView tvPlay2Score = window.findViewById(R.id.tv_play2_score);
        TextView tvPlay3Score = window.findViewById(R.id.tv_play3_score);

        TextView tvPlayer0 = window.findViewById(R.id.tv_player0);
        TextView tvPlayer1 = window.findViewById(R.id.tv_player1);
        TextView tvPlayer2 = window.findViewById(R.id.tv_player2);
        TextView tvPlayer3 = window.findViewById(R.id.tv_player3);

        // Totals were written into each Player by knowScore after the last placement, so they are
        // read here directly from the fields.
        if (players.size() == 2) {
            tvPlay0Score.setText(String.valueOf(players.get(0).totalScore));
            tvPlay1Score.setText(String.valueOf(players.get(1).totalScore));
            tvPlay2Score.setText("");
            tvPlay3Score.setText("");

            tvPlayer0.setText(players.get(0).type);
            tvPlayer1.setText(players.get(1).type);

            tvPlayer2.setText("");
            tvPlayer3.setText("");

        } else if (players.size() == 3) {
            tvPlay0Score.setText(String.valueOf(players.get(0).totalScore));
            tvPlay1Score.setText(String.valueOf(players.get(1).totalScore));
            tvPlay2Score.setText(String.valueOf(players.get(2).totalScore));
            tvPlay3Score.setText("");

            tvPlayer0.setText(players.get(0).type);
            tvPlayer1.setText(players.get(1).type);
            tvPlayer2.setText(players.get(2).type);

            tvPlayer3.setText("");

        } else if (players.size() == 4) {
            tvPlay0Score.setText(String.valueOf(players.get(0).totalScore));
            tvPlay1Score.setText(String.valueOf(players.get(1).totalScore));
            tvPlay2Score.setText(String.valueOf(players.get(2).totalScore));
            tvPlay3Score.setText(String.valueOf(players.get(3).totalScore));

            tvPlayer0.setText(players.get(0).type);
            tvPlayer1.setText(players.get(1).type);
            tvPlayer2.setText(players.get(2).type);
            tvPlayer3.setText(players.get(3).type);

        }

        Button btnRestart = window.findViewById(R.id.btn_restart);
        btnRestart.setOnClickListener(v -> {
            dialog.dismiss();
            showNewGame();
        });
    }

    /**
     * Setup dialog. It maps the radio choices to a player count, a HUMAN or AI type per seat and a
     * board size, then restarts the view in the order it needs: init, initPlayerUI, nextPlayer.
     */
    private void showNewGame() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_block_game_player);
        }
        Button btnCancel = window.findViewById(R.id.btn_cancel);
        Button btnOK = window.findViewById(R.id.btn_ok);

        RadioGroup rgPlayers = window.findViewById(R.id.rg_players);
        RadioGroup rgArea = window.findViewById(R.id.rg_area);

        // Per-seat type selectors indexed by seat number, so the OK handler can loop over the
        // first pCount of them.
        RadioGroup[] radioGroups = new RadioGroup[4];

        RadioGroup rgPlay0 = window.findViewById(R.id.rg_player0);
        RadioGroup rgPlay1 = window.findViewById(R.id.rg_player1);
        RadioGroup rgPlay2 = window.findViewById(R.id.rg_player2);
        RadioGroup rgPlay3 = window.findViewById(R.id.rg_player3);

        radioGroups[0] = rgPlay0;
        radioGroups[1] = rgPlay1;
        radioGroups[2] = rgPlay2;
        radioGroups[3] = rgPlay3;

        // Keeps the seat selectors in step with the chosen count: rb0 leaves only seats 0 and 1
        // usable, rb1 adds seat 2, and any other choice enables all four. Seats 0 and 1 are never
        // disabled here.
        rgPlayers.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb0) {
                for (int i = 0; i < rgPlay2.getChildCount(); i++) {
                    rgPlay2.getChildAt(i).setEnabled(false);
                }
                for (int i = 0; i < rgPlay3.getChildCount(); i++) {
                    rgPlay3.getChildAt(i).setEnabled(false);
                }
            } else if (checkedId == R.id.rb1) {
                for (int i = 0; i < rgPlay2.getChildCount(); i++) {
                    rgPlay2.getChildAt(i).setEnabled(true);
                }
                for (int i = 0; i < rgPlay3.getChildCount(); i++) {
                    rgPlay3.getChildAt(i).setEnabled(false);
                }
            } else {
                for (int i = 0; i < rgPlay2.getChildCount(); i++) {
                    rgPlay2.getChildAt(i).setEnabled(true);
                }
                for (int i = 0; i < rgPlay3.getChildCount(); i++) {
                    rgPlay3.getChildAt(i).setEnabled(true);
                }
            }
        });
        // Seats 2 and 3 start disabled, the same state the listener sets for rb0, because the
        // listener only fires on a later change.
        for (int i = 0; i < rgPlay2.getChildCount(); i++) {
            rgPlay2.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < rgPlay3.getChildCount(); i++) {
            rgPlay3.getChildAt(i).setEnabled(false);
        }
        btnOK.setOnClickListener(v -> {
            // rb1 means 3 players and rb2 means 4; anything else, including no selection, means 2.
            int pCount;
            if (rgPlayers.getCheckedRadioButtonId() == R.id.rb1) {
                pCount = 3;
            } else if (rgPlayers.getCheckedRadioButtonId() == R.id.rb2) {
                pCount = 4;
            } else {
                pCount = 2;
            }
            String[] types = new String[pCount];
            // In each seat, the button whose id ends in _0 means HUMAN, and any other checked
            // button, or none, gives AI. For example, seat 1 with rb_player_1_0 unchecked becomes
            // an AI player.
            for (int i = 0; i < pCount; i++) {
                if (i == 0) {
                    if (radioGroups[i].getCheckedRadioButtonId() == R.id.rb_player_0_0) {
                        types[i] = Player.HUMAN;
                    } else {
                        types[i] = Player.AI;
                    }
                } else if (i == 1) {
                    if (radioGroups[i].getCheckedRadioButtonId() == R.id.rb_player_1_0) {
                        types[i] = Player.HUMAN;
                    } else {
                        types[i] = Player.AI;
                    }
                } else if (i == 2) {
                    if (radioGroups[i].getCheckedRadioButtonId() == R.id.rb_player_2_0) {
                        types[i] = Player.HUMAN;
                    } else {
                        types[i] = Player.AI;
                    }
                } else {
                    if (radioGroups[i].getCheckedRadioButtonId() == R.id.rb_player_3_0) {
                        types[i] = Player.HUMAN;
                    } else {
                        types[i] = Player.AI;
                    }
                }
            }
            int map;
            if (rgArea.getCheckedRadioButtonId() == R.id.rb_area_0) {
                map = mapSmall;
            } else {
                map = mapLarge;
            }
            // init resets the counters and computes sizes and paints, initPlayerUI reads those
            // values, and nextPlayer deals the first card and, if seat 0 is AI, schedules its
            // move.
            gameView.init(map);
            gameView.initPlayerUI(types);
            gameView.nextPlayer();

            dialog.dismiss();
        });
        // Cancel leaves whatever game is already on the board running.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation; the activity finishes only from the fragment's listener,
        // with a slide-right transition.
        QuitDialogFragment fragment = QuitDialogFragment.getInstance();
        fragment.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        fragment.show(getSupportFragmentManager(), "quit");
    }

    @Override
    protected void onDestroy() {
        // Drops pending AI moves and the delayed completion dialog so that none of them run after
        // the activity is gone.
        if (gameView != null) {
            gameView.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Draws the hex board, the current card and the score bar, and runs the turn loop. All state
     * lives in its fields and is rebuilt by init and initPlayerUI.
     */
    class GameView extends View {

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private int backgroundColor;
        private Paint cellBackgroundPaint;
        private Paint cellLinePaint;
        private Paint cellLineSelectedPaint;
        private Paint[] playerCellBackgroundPaints;

        private TextPaint numPaint;
        private TextPaint scorePaint;
        private TextPaint cardNumPaint;

        /**
         * cellWidth is the flat-side-to-flat-side width of one hexagon, lineLength is its side
         * length, and cellHeight is its point-to-point height; init derives all three from the
         * view width.
         */
        private float cellWidth;
        private float cellHeight;
        float lineLength;
        /**
         * These defaults are replaced by init before any use.
         */
        private int wCount = 8;
        private int hCount = 5;
        private float totalHeight;
        /**
         * Indexed [row][column]; odd rows are drawn shifted half a cell to the right.
         */
        Cell[][] cells;
        /**
         * The card the current player must place; a new card replaces it on every deal.
         */
        Card card;
        /**
         * Sum of the font metrics top, which is negative, and bottom; it turns a box's vertical
         * centre into a text baseline.
         */
        private float fontHeight;
        private Paint scoreBGPaint;
        /**
         * The cell under the finger during a press, outlined in yellow; it is cleared on release.
         */
        private Cell currentSelectedCell;
        /**
         * One list of card numbers per player; a player's k-th card is entry k of that player's
         * list.
         */
        ArrayList[] numSequences;
        /**
         * Score boxes, one per player, laid out in a row to the right of the card.
         */
        private Rect[] scoreRectes;
        List<Player> players;

        /**
         * Seat whose turn it is; it wraps back to 0 after the last player.
         */
        int currentPlayerIndex = 0;
        /**
         * Number of cards dealt since init, counted across all players.
         */
        int cardIndex = 0;
        private int mapSize = mapLarge;
        /**
         * Runs the delayed AI moves and the completion dialog; init and onDestroy clear it.
         */
        private final Handler handler = new Handler();

        private void init(int mapSize) {

            if (mapSize == mapSmall) {
                wCount = 8;
                hCount = 8;
            } else {
                wCount = 10;
                hCount = 12;
            }
            // Pending AI moves from a previous game are removed so they cannot act on the new
            // board.
            handler.removeCallbacksAndMessages(null);
            currentPlayerIndex = 0;
            cardIndex = 0;
            card = null;
            backgroundColor = ContextCompat.getColor(BlockGameActivity.this, R.color.light_purple);
            cellBackgroundPaint = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.white));
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(BlockGameActivity.this, R.color.purple), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cellLineSelectedPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(BlockGameActivity.this, R.color.yellow), getResources().getDimensionPixelOffset(R.dimen.dp4));
            scoreBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.light_yellow));

            // One fill colour per seat, so paints exist for at most four players.
            playerCellBackgroundPaints = new Paint[4];
            playerCellBackgroundPaints[0] = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.blue));
            playerCellBackgroundPaints[1] = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.orange));
            playerCellBackgroundPaints[2] = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.red));
            playerCellBackgroundPaints[3] = PaintUtils.createFillPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.gray));

            // Odd rows are offset by half a cell, so the widest row spans wCount + 0.5 cell
            // widths. Example: 880 px of usable width on the small map gives 880 / 8.5 ≈ 103.5 px
            // per cell.
            cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / ((float) this.wCount + 0.5f);
            // For a pointy-top hexagon of width w, the side is w/√3 and the height is twice the
            // side, 2w/√3. Example: w = 100 gives a side of about 57.7 and a height of about
            // 115.5. Rows then sit 0.75 × height ≈ 86.6 apart, which is one and a half sides, so
            // neighbouring rows interlock.
            cellHeight = (float) ((cellWidth / 2.0f) / Math.sqrt(3) * 4);
            lineLength = (float) (cellWidth / Math.sqrt(3));

            totalHeight = cellHeight * 0.75f * 9.0f + cellHeight + cellHeight + getPaddingTop() + getPaddingBottom();

            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
            scorePaint = PaintUtils.createTextPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.black), Paint.Align.CENTER, cellWidth * 0.5f);
            cardNumPaint = PaintUtils.createTextPaint(ContextCompat.getColor(BlockGameActivity.this, R.color.black), Paint.Align.CENTER, cellWidth * 0.4f);

            Paint.FontMetrics fontMetrics = numPaint.getFontMetrics();
            fontHeight = fontMetrics.top + fontMetrics.bottom;

            cells = new Cell[hCount][wCount];

            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    cells[h][w] = new Cell();
                    cells[h][w].setPaintBG(cellBackgroundPaint);
                    cells[h][w].setPaintLine(cellLinePaint);
                    cells[h][w].setIndexX(w);
                    cells[h][w].setIndexY(h);
                    // An offset Y of cellHeight/4 equals half a side, and genHexagonPath starts at
                    // the upper-left vertex, so each row's top point lands at row × 0.75 ×
                    // cellHeight, and row 0's tip touches y = 0 in the padded area.
                    if (h % 2 == 0) {
                        cells[h][w].setPath(genHexagonPath(cellWidth, lineLength, w * cellWidth
                                , h * (0.75f * cellHeight) + cellHeight/4f));
                    } else {
                        cells[h][w].setPath(genHexagonPath(cellWidth, lineLength, w * cellWidth + cellWidth * 0.5f
                                , h * (0.75f * cellHeight)+ cellHeight/4f));
                    }

                    // The region clips the hexagon path to its integer-truncated bounds, so
                    // getTouchCell tests points against the hexagon's shape rather than its
                    // bounding box.
                    RectF rectF = new RectF();
                    cells[h][w].getPath().computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(cells[h][w].getPath(), new Region(
                            (int) rectF.left,
                            (int) rectF.top,
                            (int) rectF.right,
                            (int) rectF.bottom));
                    cells[h][w].setRect(rectF);
                    cells[h][w].setRegion(region);
                    cells[h][w].setPlayer(null);
                    cells[h][w].setScore(0);
                }
            }

            // Set before the neighbour pass; onDraw ignores frames until then. onDraw also reads
            // the card, the players and the score boxes, which initPlayerUI and the first deal
            // set.
            initCompleted = true;
            // Links each cell to up to six neighbours in this offset layout. Even rows sit half a
            // cell left of odd rows, so an even-row cell's diagonal neighbours are at w−1 in the
            // rows above and below, and an odd-row cell's are at w+1. Example: cell (row 2, col 3)
            // links to (2,2), (2,4), (1,3), (3,3), (1,2) and (3,2).
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (h % 2 == 0) {
                        if (w - 1 >= 0) {
                            cells[h][w].getNeighborCells().add(cells[h][w - 1]);
                        }
                        if (w + 1 < wCount) {
                            cells[h][w].getNeighborCells().add(cells[h][w + 1]);
                        }

                        if (h - 1 >= 0) {
                            cells[h][w].getNeighborCells().add(cells[h - 1][w]);
                        }
                        if (h + 1 < hCount) {
                            cells[h][w].getNeighborCells().add(cells[h + 1][w]);
                        }
                        if (h - 1 >= 0 && w - 1 >= 0) {
                            cells[h][w].getNeighborCells().add(cells[h - 1][w - 1]);
                        }
                        if (h + 1 < hCount && w - 1 >= 0) {
                            cells[h][w].getNeighborCells().add(cells[h + 1][w - 1]);
                        }

                    } else {
                        if (w - 1 >= 0) {
                            cells[h][w].getNeighborCells().add(cells[h][w - 1]);
                        }
                        if (w + 1 < wCount) {
                            cells[h][w].getNeighborCells().add(cells[h][w + 1]);
                        }

                        // Odd rows start at row 1, so the row above always exists and needs no
                        // bounds check.
                        cells[h][w].getNeighborCells().add(cells[h - 1][w]);
                        if (h + 1 < hCount) {
                            cells[h][w].getNeighborCells().add(cells[h + 1][w]);
                        }

                        if (w + 1 < wCount) {
                            cells[h][w].getNeighborCells().add(cells[h - 1][w + 1]);
                        }
                        if (h + 1 < hCount && w + 1 < wCount) {
                            cells[h][w].getNeighborCells().add(cells[h + 1][w + 1]);
                        }
                    }
                }
            }

            // Requests a redraw of the fresh, empty board.
            invalidate();

        }

        /**
         * Creates one Player per type in seat order, with the seat index as id and that seat's
         * fill paint, then lays out the score boxes and gives each player a number sequence. It
         * needs init to have run first for the paints, the cell size and the grid size, and it
         * takes at most four types, matching the four names and paints.
         */
        public void initPlayerUI(String... types) {
            String[] names = new String[]{"Tom", "Jack", "Kitty", "Alice"};
            players = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                Player player = new Player();
                player.setId(i);
                player.setName(names[i]);
                player.setPaint(playerCellBackgroundPaints[i]);
                player.setType(types[i]);

                players.add(player);
            }
            scoreRectes = new Rect[players.size()];
            // The score boxes share the width left after two cell widths are reserved for the card
            // on the left; each box starts 20 px into its slot to leave a gap.
            int width = (int) (getWidth() - getPaddingLeft() - getPaddingRight() - cellWidth*2)/players.size();
            int offset = (int) (getPaddingLeft() + cellWidth*2);
            int height = (int)cellHeight;
            // The last row's top point is at 0.75 × cellHeight × (hCount − 1) and its bottom point
            // one cellHeight lower; another half cellHeight leaves a gap below the board. onDraw
            // uses the same offset for the card.
            int top = (int)(getPaddingTop() + 0.75f * cellHeight*(hCount-1) + cellHeight + cellHeight/2);

            for (int i = 0; i < players.size(); i++) {
                scoreRectes[i] = new Rect(width*i+offset+20,top,(i+1)*width+offset,top+height);
            }

            // One entry for every card a player can need: a full board takes wCount × hCount
            // placements shared round-robin, and the integer division plus 1 covers any remainder.
            // Example: 8 × 8 with 3 players gives 64 / 3 + 1 = 22 entries, and the last card uses
            // index 63 / 3 = 21.
            final int seqCount = wCount * hCount / players.size() + 1;
            List<Integer> seq = new ArrayList<>();
            Random random = new Random();
            // Values run from 1 to 20 inclusive.
            for (int i = 0; i < seqCount; i++) {
                seq.add(random.nextInt(20) + 1);
            }

            // Every player gets the same multiset of numbers, shuffled separately, so all players
            // draw the same values in different orders; the shared list is reshuffled before each
            // copy is made.
            numSequences = new ArrayList[players.size()];
            for (int i = 0; i < players.size(); i++) {
                numSequences[i] = new ArrayList();
                Collections.shuffle(seq);
                for (int j = 0; j < seqCount; j++) {
                    numSequences[i].add(seq.get(j));
                }
            }
        }

        /**
         * Ends the game when no cell is empty and shows the results after 600 ms; otherwise it
         * deals the next card. An AI turn disables touch and plays after 1000 ms. Because aiAttack
         * ends in occupyCell, which calls back here, AI-only games chain through the Handler
         * without any input. A human turn re-enables touch.
         */
        private void nextPlayer() {
            if (isComplete()) {
                handler.postDelayed(() -> showCompleteDialog(players), 600);
            } else {
                genRandomCard();
                if (card.getPlayer().getType().equals(Player.AI)) {
                    setEnabled(false);
                    handler.postDelayed(() -> aiAttack(card.number, card.getPlayer()), 1000);
                } else {
                    setEnabled(true);
                }
            }
        }

        private void genRandomCard() {
            Player player = players.get(currentPlayerIndex);
            card = new Card();
            // cardIndex advances once per deal across all players, so dividing it by the player
            // count gives each player's own draw number. Example with 2 players: deals 0 and 1
            // read entry 0 for seats 0 and 1, and deals 2 and 3 read entry 1.
            int num = (int) numSequences[currentPlayerIndex].get(cardIndex++ / players.size());

            // Numbers above 2 are shown as a sum of two positive parts: a runs from 1 to num − 2,
            // and b = num − a is at least 2. Example: num 7 with a = 3 shows "3+4". Numbers 1 and
            // 2 are shown as they are.
            if (num > 2) {
                int a = new Random().nextInt(num - 2) + 1;
                int b = num - a;
                card.setEquation(String.format(Locale.getDefault(), "%d+%d", a, b));
            } else {
                card.setEquation(String.valueOf(num));
            }
            card.setNumber(num);
            card.setPlayer(player);
            // The card's hexagon is built at the origin; onDraw translates it to a spot below the
            // board.
            card.setPath(genHexagonPath(cellWidth, lineLength, 0, cellHeight/4));
            RectF rectF = new RectF();
            card.getPath().computeBounds(rectF, true);
            card.setRect(rectF);
            invalidate();
        }

        /**
         * True only when every cell has an owner; the break leaves only the current row, which
         * does not change the result.
         */
        private boolean isComplete() {
            boolean isComplete = true;
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (cells[h][w].getPlayer() == null) {
                        isComplete = false;
                        break;
                    }
                }
            }
            return isComplete;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // While the view is disabled, during an AI turn or just after a placement, touches are
            // still consumed so no gesture reaches the board.
            if (!isEnabled()) {
                Log.d(TAG, "disabled");
                return true;
            }

            switch (event.getAction()) {
                // Down and move only highlight the hexagon under the finger, with the point
                // converted into the padded coordinate space that the cell regions use.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    currentSelectedCell = getTouchCell(new Point((int) event.getX() - getPaddingLeft(), (int) event.getY() - getPaddingTop()));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    Point point = new Point((int) event.getX() - getPaddingLeft(), (int) event.getY() - getPaddingTop());
                    Cell cell = getTouchCell(point);
                    // Only an empty cell accepts the card. Touch is disabled first so that a
                    // second release cannot place twice before nextPlayer decides whether the next
                    // player is human.
                    if (cell != null && cell.getPlayer() == null) {
                        setEnabled(false);
                        occupyCell(cell, card.getNumber(), players.get(currentPlayerIndex));
                    }
                    currentSelectedCell = null;
                    invalidate();
                    // Reported as a click for accessibility, since onTouchEvent handles the
                    // gesture itself.
                    performClick();
                    break;
                default:
            }
            return true;
        }

        /**
         * Guards onDraw until init has built the cell grid.
         */
        private boolean initCompleted = false;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initCompleted) {
                return;
            }

            canvas.drawColor(backgroundColor);
            canvas.save();
            // Cells use coordinates relative to the padded area, so the canvas is shifted by the
            // padding before they are drawn.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    // Empty cells are drawn white and owned cells in their owner's seat colour.
                    // The outline is drawn on top either way, and the score only when it is above
                    // 0, so empty cells show no number.
                    if (cells[h][w].getPlayer() == null) {
                        canvas.drawPath(cells[h][w].getPath(), cells[h][w].getPaintBG());
                    } else {
                        canvas.drawPath(cells[h][w].getPath(), cells[h][w].getPlayer().getPaint());
                    }
                    canvas.drawPath(cells[h][w].getPath(), cells[h][w].getPaintLine());
                    if (cells[h][w].getScore() > 0) {
                        // Centres the text vertically in the cell bounds. Example: bounds from 0
                        // to 115 with a fontHeight of −10 give a baseline at 62.5.
                        float textY = (cells[h][w].getRect().top + cells[h][w].getRect().bottom - fontHeight) / 2f;
                        canvas.drawText(String.valueOf(cells[h][w].getScore()), cells[h][w].getRect().centerX(), textY, numPaint);
                    }
                }
            }

            // The selection outline is drawn after all cells so that the neighbours' outlines do
            // not cover it.
            if (currentSelectedCell != null) {
                canvas.drawPath(currentSelectedCell.getPath(), cellLineSelectedPaint);
            }

            canvas.restore();
            canvas.save();
            // Moves to the area below the grid, at the same offset initPlayerUI used for the score
            // boxes, so the card sits at the left of the score row.
            canvas.translate(getPaddingLeft(), getPaddingTop()+ 0.75f * cellHeight*(hCount-1) + cellHeight*1.5f );
            canvas.drawPath(card.getPath(), card.getPlayer().getPaint());
            float textY = (card.getRect().top + card.getRect().bottom - fontHeight) / 2f;
            canvas.drawText(card.getEquation(), card.getRect().centerX(), textY, cardNumPaint);
            canvas.restore();

            // All score boxes share one top and bottom, so the baseline taken from the first box
            // serves every box. The shared background paint is recoloured to each player's seat
            // colour before that player's box is drawn.
            float scoreTextY = (scoreRectes[0].top + scoreRectes[0].bottom - fontHeight) / 2f;
            for (int i = 0; i < players.size(); i++) {
                scoreBGPaint.setColor(players.get(i).getPaint().getColor());
                canvas.drawRect(scoreRectes[i], scoreBGPaint);
                canvas.drawText(String.valueOf(players.get(i).getTotalScore()), scoreRectes[i].centerX(), scoreTextY, scorePaint);
            }
        }

        /**
         * Recomputes every player's total from scratch as the sum of the scores of the cells that
         * player owns, matching owners by id.
         */
        private void knowScore() {
            int[] totalScores = new int[players.size()];
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (cells[h][w].getPlayer() != null) {
                        for (int i = 0; i < players.size(); i++) {
                            Player player = players.get(i);
                            if (cells[h][w].getPlayer().getId() == player.getId()) {
                                totalScores[i] = totalScores[i] + cells[h][w].getScore();
                                break;
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < players.size(); i++) {
                players.get(i).setTotalScore(totalScores[i]);
                Log.d(TAG, "totalScores: " + players.get(i).getTotalScore());
            }
        }

        /**
         * Applies one placement. The new cell takes the card number as its score. Each adjacent
         * cell of the same player gains one point, and each adjacent enemy cell with a strictly
         * lower score changes owner but keeps its score. Example: placing 7 next to an own 3, an
         * enemy 5 and an enemy 7 turns the 3 into 4, captures the 5 and leaves the enemy 7. Then
         * the totals are recounted, the turn passes to the next seat and the next turn begins.
         */
        private void occupyCell(Cell cell, int number, Player player) {
            cell.setPlayer(player);
            cell.setScore(number);
            for (Cell c : cell.getNeighborCells()) {
                if (c.getPlayer() != null) {
                    if (c.getPlayer().id == player.id) {
                        c.updateScore();
                    } else {
                        if (c.score < cell.score) {
                            c.setPlayer(player);
                        }
                    }
                }
            }
            knowScore();
            // Wraps back to seat 0 after the last player.
            currentPlayerIndex++;
            if (currentPlayerIndex > players.size() - 1) {
                currentPlayerIndex = 0;
            }
            nextPlayer();
        }

        /**
         * Plays the cell that captures the most if any capture is possible, otherwise a random
         * empty cell; if neither exists, nothing is placed.
         */
        private void aiAttack(int number, Player player) {
            Cell maxSumScoreCellAI = getMaxSumScoreCellAI(number, player);
            if (maxSumScoreCellAI != null) {
                occupyCell(maxSumScoreCellAI, number, player);
            } else {
                Cell empty = getEmptyCell();
                if (empty != null) {
                    occupyCell(empty, number, player);
                }
            }
            invalidate();
        }

        /**
         * Scans the empty cells row by row and keeps the one whose adjacent enemy cells scoring
         * below the card number add up to the most, which is the score that placing there would
         * capture. On a tie, the first cell found is kept. Returns null when no cell captures
         * anything, since maxScore must exceed 0. Points gained on own neighbours are not counted.
         */
        private Cell getMaxSumScoreCellAI(int number, Player myself) {
            int maxX = -1;
            int maxY = -1;
            int maxScore = 0;
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (cells[h][w].player == null) {
                        int neighborsEnemyScore = getNeighborsEnemySumScore(getNeighborWidthOccupyCellsCells(cells[h][w]), number, myself);
                        if (maxScore < neighborsEnemyScore) {
                            maxX = w;
                            maxY = h;
                            maxScore = neighborsEnemyScore;
                        }
                    }
                }
            }
            if (maxScore > 0) {
                return cells[maxY][maxX];
            } else {
                return null;
            }
        }

        /**
         * Returns the first cell whose hexagon region contains the point, or null for a point
         * between or outside the cells; the point must already be relative to the padded area.
         */
        private Cell getTouchCell(Point point) {
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (cells[h][w].getRegion().contains(point.x, point.y)) {
                        return cells[h][w];
                    }
                }
            }
            return null;
        }

        /**
         * Picks uniformly among all empty cells, or returns null when the board is full.
         */
        private Cell getEmptyCell() {
            List<Cell> cells = new ArrayList<>();
            for (int h = 0; h < hCount; h++) {
                for (int w = 0; w < wCount; w++) {
                    if (this.cells[h][w].getPlayer() == null) {
                        cells.add(this.cells[h][w]);
                    }
                }
            }
            if (cells.size() > 0) {
                return cells.get(new Random().nextInt(cells.size()));
            } else {
                return null;
            }
        }

        /**
         * Collects the occupied neighbours of a cell, whoever owns them.
         */
        private List<Cell> getNeighborWidthOccupyCellsCells(Cell emptyCell) {
            List<Cell> cells = new ArrayList<>();
            for (Cell cell : emptyCell.getNeighborCells()) {
                if (cell.getPlayer() != null) {
                    cells.add(cell);
                }
            }
            return cells;
        }

        /**
         * Sums the scores that occupyCell would capture: only enemy cells with a score strictly
         * below number count. Example: with number 6, enemy neighbours scoring 4 and 6 and an own
         * neighbour scoring 2 give 4.
         */
        private int getNeighborsEnemySumScore(List<Cell> cells, int number, Player myself) {
            int sum = 0;
            for (Cell cell : cells) {
                if (cell.getPlayer().id != myself.id) {
                    if (cell.score < number) {
                        sum += cell.score;
                    }
                }
            }
            return sum;
        }

        /**
         * Builds a pointy-top hexagon starting at its upper-left vertex (offsetX, offsetY): down
         * the left side, through the bottom point, up the right side and back over the top point,
         * which lies half a side above offsetY. The shape is cellWidth wide and 2 × lineLength
         * tall.
         */
        private Path genHexagonPath(float cellWidth, float lineLength, float offsetX, float offsetY) {
            Path path = new Path();
            float x = offsetX;
            float y = offsetY;
            path.moveTo(x, y);
            y += lineLength;
            path.lineTo(x, y);
            x += cellWidth / 2.0f;
            y += lineLength / 2.0f;
            path.lineTo(x, y);
            x += cellWidth / 2.0f;
            y -= lineLength / 2.0f;
            path.lineTo(x, y);
            y -= lineLength;
            path.lineTo(x, y);
            x -= cellWidth / 2.0f;
            y -= lineLength / 2.0f;
            path.lineTo(x, y);
            path.close();
            return path;
        }
    }

    /**
     * A seat in the game. Its type decides whether nextPlayer waits for a touch or schedules an AI
     * move, its id equals the seat index and is matched against cell owners, its paint is the seat
     * colour, and knowScore writes its totalScore.
     */
    class Player {
        public static final String HUMAN = "HUMAN";
        public static final String AI = "AI";

        /**
         * Defaults to HUMAN; nextPlayer treats only the exact AI string as a computer player.
         */
        private String type = HUMAN;
        private int id;
        private String name;
        private Paint paint;
        private int totalScore;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }
    }

    /**
     * The number dealt to the current player, together with the sum text shown for it and the
     * hexagon drawn below the board in the player's colour.
     */
    class Card {
        private String equation;
        private Player player;
        private RectF rect;
        private Path path;
        private int number;

        public String getEquation() {
            return equation;
        }

        public void setEquation(String equation) {
            this.equation = equation;
        }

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

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * One hexagon of the board: its path and region for drawing and hit testing, its owner (null
     * while empty), its score and its adjacent cells, which init links once.
     */
    class Cell {

        private int indexX;
        private int indexY;
        private Paint paintBG;
        private Paint paintLine;
        private Path path;
        private RectF rect;
        private Region region;
        private Player player;
        private int score;
        private List<Cell> neighborCells;

        public Cell() {
            this.neighborCells = new ArrayList<>();
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public Paint getPaintLine() {
            return paintLine;
        }

        public void setPaintLine(Paint paintLine) {
            this.paintLine = paintLine;
        }

        public Paint getPaintBG() {
            return paintBG;
        }

        public void setPaintBG(Paint paintBG) {
            this.paintBG = paintBG;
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

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Player getPlayer() {
            return player;
        }

        public void setPlayer(Player player) {
            this.player = player;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Adds the one-point bonus that occupyCell gives when a same-owner neighbour is placed.
         */
        public void updateScore() {
            score++;
        }

        public List<Cell> getNeighborCells() {
            return neighborCells;
        }

        public void setNeighborCells(List<Cell> neighborCells) {
            this.neighborCells = neighborCells;
        }
    }

    // dp转像素
    public int dpToPx(int dp) {
        // Example: 16 dp at density 2.75 is 44 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}

/*
 * Runs an 8x8 Reversi game in which a custom board view holds the whole game state, draws the
 * board, takes touches and plays a computer side with a shallow search. The activity places the
 * view in its constraint layout as a square below the score text. Every new game calls init to
 * reset the state and the square weights, then newGame to place the four centre pieces, then
 * initDraw to size the cells once the view has a size. A human move goes from onTouchEvent through
 * humanTurn and makeRealMove to endTurn. endTurn recounts pieces, picks the next player or ends
 * the game, and then either re-enables touch or schedules aiTurn on the main-thread handler. The
 * board array keeps the real position on level 0 and uses higher levels as scratch copies for the
 * search.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Locale;
import java.util.Stack;

/**
 * Owns the score text, the two turn indicators and the board colour choice. The GameView inner
 * class writes these views directly, so its game methods run on the main thread, which is also
 * where its handler posts computer moves.
 */
public class ReversiActivity extends AdActivity {
    private static final String TAG = "ReversiActivity";
    private GameView gameView;
    private ImageView ivWhite;
    private ImageView ivBlack;
    private TextView tvScore;
    private String title;
    /**
     * Index into boardColors. It starts at 3 and the palette menu item advances it modulo the
     * array length. initDraw reads it, so a new game keeps the chosen colour.
     */
    private int currentColor = 3;
    private int[] boardColors;

    /**
     * One side of the game. color is compared with Color.BLACK to choose which turn indicator
     * shows, pieces is recounted from the board after every move, and score counts games won.
     */
    class Player {
        String name;
        int color;
        int score;
        int pieces;
        /**
         * When true, touches are ignored on this player's turn and endTurn schedules a computer
         * move instead.
         */
        boolean ai;

        public Player(String name, int color, boolean ai, int score, int pieces) {
            this.name = name;
            this.color = color;
            this.ai = ai;
            this.score = score;
            this.pieces = pieces;
        }
    }

    /**
     * Result of a computer move: i and j are the column and row passed to makeRealMove, and n is
     * how many pieces it flipped, with 0 meaning no move was made.
     */
    class Step {
        int i, j, n;

        public Step(int i, int j, int n) {
            this.i = i;
            this.j = j;
            this.n = n;
        }

        @Override
        public String toString() {
            return "Step{" +
                    "i=" + i +
                    ", j=" + j +
                    ", n=" + n +
                    '}';
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_reversi, menu);
        return true;
    }

    /**
     * Restart opens the setup dialog rather than resetting at once; the palette item only
     * recolours the board and leaves the position untouched.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_restart:
                showStartDialog();
                return true;
            case R.id.action_palette:
                // From the start value 3, presses give 4, then 5, then wrap to 0 because
                // boardColors has six entries.
                currentColor = (++currentColor) % boardColors.length;
                Log.d(TAG, "currentColor : " + currentColor);
                gameView.setBoardColor(boardColors[currentColor]);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversi);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Reversi";
        }
        setToolbarTitle(title);
        ivWhite = findViewById(R.id.iv_white);
        // White's indicator starts hidden; newGame and endTurn then keep exactly one of the two
        // indicators visible, for the side to move.
        ivWhite.setVisibility(View.INVISIBLE);

        ivBlack = findViewById(R.id.iv_black);

        tvScore = findViewById(R.id.tv_score);
        gameView = new GameView(this);
        boardColors = new int[]{
                ContextCompat.getColor(this, R.color.light_red),
                ContextCompat.getColor(this, R.color.dark_orange),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.green),
                ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.light_gray)
        };

        ConstraintLayout clRoot = findViewById(R.id.constraintLayout);
        // The board view is added in code at child index 1 and given a layout id so the
        // ConstraintSet below can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        clRoot.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int margin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        // Pins the view between the score text and the guideline with side margins. Both sizes are
        // MATCH_CONSTRAINT and the ratio is "1", so the board is laid out square.
        ConstraintSet set = new ConstraintSet();
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_score, ConstraintSet.BOTTOM, padding);
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, padding);

        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(clRoot);
        // Deferring with post lets initDraw read the view's width and height after layout instead
        // of the zero size it has during onCreate.
        gameView.post(() -> newGame());
    }

    /**
     * Starts a default game: Black human, White computer and difficulty 1, all from init. init
     * must come first because it replaces fld with a zeroed array, and a 0 there reads as a Black
     * piece until newGame marks every square empty with -1. initDraw then builds the cells and
     * re-enables touch.
     */
    private void newGame() {
        tvScore.setText("2 VS 2");
        gameView.init();
        gameView.newGame(1);
        gameView.initDraw();
    }

    private void showStartDialog() {
        Log.d(TAG, "complete!");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        if (window != null) {
            // The custom layout is set after show() because the dialog builds its own content when
            // it is first shown, which would replace an earlier setContentView.
            window.setContentView(R.layout.dialog_reversi_setting);
        }
        Spinner spnDifficulty = window.findViewById(R.id.spn_difficulty);
        Spinner spnBlack = window.findViewById(R.id.spn_black);
        Spinner spnWhite = window.findViewById(R.id.spn_white);

        String[] items = new String[]{getString(R.string.easy), getString(R.string.normal), getString(R.string.hard)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDifficulty.setAdapter(adapter);
        // Both player spinners use the same list. Position 1 is read as a computer player below,
        // and White starts on position 1.
        items = getResources().getStringArray(R.array.ai);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnBlack.setAdapter(adapter);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnWhite.setAdapter(adapter);
        spnWhite.setSelection(1);


        Button btnCancel = window.findViewById(R.id.btn_cancel);
        Button btnStart = window.findViewById(R.id.btn_start);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same reset order as the activity's newGame. The chosen difficulty
                // and player types are applied after init because init recreates the players with
                // their defaults.
                tvScore.setText("2 VS 2");
                gameView.init();
                // Spinner positions 0, 1 and 2 become difficulty 1, 2 and 3, which makeBestMove
                // turns into a search depth.
                gameView.difficulty = spnDifficulty.getSelectedItemPosition() + 1;
                gameView.players[0].ai = spnBlack.getSelectedItemPosition() == 1;
                gameView.players[1].ai = spnWhite.getSelectedItemPosition() == 1;
                // The argument to newGame decides whose pieces sit on the (3,3)-(4,4) diagonal. A
                // human Black against a computer White passes 0, which puts Black there; every
                // other combination passes 1, which puts White there.
                if (gameView.players[0].ai) {
                    if (gameView.players[1].ai) {
                        gameView.newGame(1);
                    } else {
                        gameView.newGame(1);
                    }
                } else {
                    if (gameView.players[1].ai) {
                        gameView.newGame(0);
                    } else {
                        gameView.newGame(1);
                    }
                }
                gameView.initDraw();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back only asks for confirmation; the dialog's listener is what finishes the activity,
        // with a slide-out animation.
        QuitDialogFragment dialogFragment = QuitDialogFragment.getInstance();
        dialogFragment.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        dialogFragment.show(getSupportFragmentManager(), "quit");
    }

    /**
     * Scales by the logical density: with a density of 2, 16 dp gives round(16 * 2) =
     * 32 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }
    /**
     * Shown by tie and win at the end of a game. Play again opens the setup dialog rather than
     * restarting directly, and Exit only closes the dialog, leaving the final board on screen.
     */
    private void showWinDialog(String text) {
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.complete_dialog_title)
                .setMessage(text)
        .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showStartDialog();
            }
        })
        .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dlg.show();
    }


    /**
     * Keeps the board, the square weights and the search's scratch values in fields shared by all
     * its methods. The search therefore works by side effects on fld, val, best_i and best_j, not
     * only through return values.
     */
    class GameView extends View {
        private int cellLength;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable;
        /**
         * Board width and height. Several loops and updatePiecesCount use a literal 8 instead, so
         * both values must stay 8.
         */
        int x = 8, y = 8;
        private Paint cellPaint, cellSelectedPaint;
        private Paint framePaint, pieceBlackPaint, pieceWhitePaint;
        private Rect[][] cells;
        private Path[][] piecePathes;
        private Rect frameRect;
        Stack<int[][][]> allFlds = new Stack<>();
        private Player[] players;
        private boolean initComplete = false;
        /**
         * Column and row of the highlighted cell, with -1 meaning none. A valid touch-down or the
         * last computer move sets them.
         */
        private int currentX = -1, currentY = -1;
        private int difficulty = 1;
        /**
         * mynx_2 and myny_2 are the centre indices, 4 on this board. best_i and best_j receive the
         * top-level choice from GetBestMove, and val is scratch output of MakeVirtualMove.
         * moveCount counts real moves, and currentPlayer is 0 for Black and 1 for White.
         */
        int mynx_2 = x / 2, myny_2 = y / 2, best_i = 0, best_j = 0, moveCount = 0,
                maxMoveCount = 0, val = 0, currentPlayer = 0;

        private int bgColor;
        /**
         * One row per possible move number, holding the player, column and row of the move made at
         * that number.
         */
        int[][] history = new int[x * y][3];
        /**
         * Positional weight of each square, built in init and added into every candidate score
         * during the search.
         */
        int fVal[][] = new int[x][y];

        /**
         * Indexed as fld[col][row][level], holding -1 for empty, 0 for Black and 1 for White.
         * Level 0 is the real board. Levels 1 to 3 are copies that MakeVirtualMove overwrites at
         * each search depth.
         */
        int fld[][][] = new int[x][y][4];    //field array x*y,levels

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until initDraw has built the cell rectangles and paints.
            if(!initComplete || cells == null) {
                return;
            }
            canvas.drawColor(bgColor);
            // The frame is drawn in view coordinates before the translate, so it surrounds the
            // padding. The cell rectangles start at 0,0 and need the padding offset.
            canvas.drawRect(frameRect, framePaint);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int nn = 0; nn < 8; nn++) {
                for (int mm = 0; mm < 8; mm++) {
                    canvas.drawRect(cells[nn][mm],cellPaint);
                    // fld is indexed column first, while cells and piecePathes are row first. That
                    // is why the piece for column nn and row mm is piecePathes[mm][nn].
                    if (fld[nn][mm][0] == 1) {
                        canvas.drawPath(piecePathes[mm][nn], pieceWhitePaint);
                    } else if (fld[nn][mm][0] == 0) {
                        canvas.drawPath(piecePathes[mm][nn], pieceBlackPaint);
                    }
                }
                System.out.println();
            }
            if (currentY >= 0 && currentX >= 0) {
                // The highlight is drawn last so its yellow stroke sits over the black cell lines.
                canvas.drawRect(cells[currentY][currentX], cellSelectedPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Touches do nothing while the view is disabled, from a played move until the next
            // human turn, or while a computer player is to move. Returning true still consumes
            // them.
            if (!isEnabled() || players[currentPlayer].ai) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The right and bottom checks reuse the left and top padding, which holds
                    // because the activity sets all four paddings equal.
                    if (x < getPaddingLeft() || x > getWidth() - getPaddingLeft()) {
                        return true;
                    }
                    if (y < getPaddingTop() || y > getHeight() - getPaddingTop()) {
                        return true;
                    }
                    // Subtracts the padding and divides by cellLength. For example, with padding
                    // 32 and cellLength 117, x = 300 gives (300 - 32) / 117 = 2.
                    int indexX = (x - getPaddingLeft()) / cellLength;
                    int indexY = (y - getPaddingTop()) / cellLength;
                    // Clamping keeps the index in 0 to 7. cellLength is rounded down, so the touch
                    // area can be a few pixels wider than eight cells, and the division can then
                    // reach 8.
                    if (indexX < 0) {
                        indexX = 0;
                    }
                    if (indexX > cells.length - 1) {
                        indexX = cells.length - 1;
                    }
                    if (indexY < 0) {
                        indexY = 0;
                    }
                    if (indexY > cells.length - 1) {
                        indexY = cells.length - 1;
                    }
                    Log.d(TAG, String.format(Locale.getDefault(), "indexX : %d , indexY: %d ", indexX, indexY));
                    // Pressing only previews a move: a legal square is highlighted, and any other
                    // square clears the highlight.
                    if (isValidMove(indexX, indexY)) {
                        currentX = indexX;
                        currentY = indexY;
                    } else {
                        currentX = -1;
                        currentY = -1;
                    }
                    invalidate();
                    performClick();
                    break;
                case MotionEvent.ACTION_UP:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    if (x < getPaddingLeft() || x > getWidth() - getPaddingLeft()) {
                        return true;
                    }
                    if (y < getPaddingTop() || y > getHeight() - getPaddingTop()) {
                        return true;
                    }
                    indexX = (x - getPaddingLeft()) / cellLength;
                    indexY = (y - getPaddingTop()) / cellLength;
                    if (indexX < 0) {
                        indexX = 0;
                    }
                    if (indexX > cells.length - 1) {
                        indexX = cells.length - 1;
                    }
                    if (indexY < 0) {
                        indexY = 0;
                    }
                    if (indexY > cells.length - 1) {
                        indexY = cells.length - 1;
                    }
                    // Releasing plays the move if the square under the finger is legal. The view
                    // is disabled first so no other touch can start a move before endTurn decides
                    // who plays next.
                    if (isValidMove(indexX, indexY)) {
                        setEnabled(false);
                        Log.d(TAG, "true");
                        humanTurn(indexX, indexY);
                    }
                    invalidate();
                    performClick();
                    break;
                default:
                    // Other actions, such as finger movement, are reported as not handled.
                    return false;
            }
            return true;
        }

        /**
         * Schedules one computer move 800 ms later on the main thread. The runnable is kept so
         * pauseAi can cancel it, and it re-enables the view afterwards; touches still stay ignored
         * while a computer player is to move, because onTouchEvent checks the ai flag.
         */
        private void ai() {
            runnable = new Runnable() {
                @Override
                public void run() {
                    aiTurn();
                    invalidate();
                    setEnabled(true);
                }
            };
            handler.postDelayed(runnable, 800);
        }


        /**
         * Cancels only the most recently scheduled computer move. init calls it so a pending move
         * is not played onto a fresh board.
         */
        private void pauseAi() {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }

        /**
         * Needs the view's real size, so it runs after layout and after newGame. cellLength comes
         * from the shorter side minus padding: a 1000 x 1000 view with 32 px padding gives (1000 -
         * 64) / 8 = 117.
         */
        public void initDraw() {
            currentX = currentY = -1;
            if (1.0f * getWidth() / getHeight() >= 1.0f) {
                cellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / x;
            } else {
                cellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / x;
            }

            cells = new Rect[y][x];
            piecePathes = new Path[y][x];
            for (int i = 0; i < y; i++) {
                for (int j = 0; j < y; j++) {
                    // Row i and column j. Each rectangle starts from the origin, and each piece is
                    // a circle of radius 0.4 * cellLength at the cell centre, about 46.8 px for
                    // 117 px cells.
                    cells[i][j] = new Rect(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength);
                    piecePathes[i][j] = new Path();
                    piecePathes[i][j].addCircle(cells[i][j].centerX(), cells[i][j].centerY(),0.4f * cellLength, Path.Direction.CCW);
                    piecePathes[i][j].close();
                }
            }
            int frameHalfOffset = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            // The frame is inset by dp2, half of the dp4 stroke width, so the whole stroke stays
            // inside the view.
            frameRect = new Rect(frameHalfOffset, frameHalfOffset, getWidth() - frameHalfOffset, getHeight() - frameHalfOffset);
            framePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(ReversiActivity.this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(ReversiActivity.this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellSelectedPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(ReversiActivity.this, R.color.yellow), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pieceBlackPaint = PaintUtils.createFillPaint(ContextCompat.getColor(ReversiActivity.this, R.color.black));
            pieceWhitePaint = PaintUtils.createFillPaint(ContextCompat.getColor(ReversiActivity.this, R.color.white));
            // The background is reset from currentColor, so a colour chosen with the palette
            // survives a new game.
            bgColor = boardColors[currentColor];
            initComplete = true;
            invalidate();
            // Touch is enabled only after the cells exist, because onTouchEvent divides by
            // cellLength and indexes cells.
            setEnabled(true);
        }

        /**
         * Resets everything a new game needs except the pieces. It cancels a pending computer
         * move, sets Black to move, clears the history, and creates fresh arrays and default
         * players (Black human, White computer). The new fld is all zeros, which reads as Black
         * pieces, so newGame must run before the board is drawn or searched.
         */
        private void init() {
            pauseAi();

            allFlds.clear();
            currentPlayer = 0;
            for (int nn = 0; nn < x * y; nn++) {
                history[nn][0] = 0;
                history[nn][1] = 0;
                history[nn][2] = 0;
            }
            fVal = new int[x][y];
            fld = new int[x][y][4];
            players = new Player[2];
            players[0] = new Player("Black", Color.BLACK, false, 0, 0);
            players[1] = new Player("White", Color.WHITE, true, 0, 0);

            // Builds the square weights. Every square starts at 5, and the three outer rings add
            // 20, -15 and 10, once for the row and once for the column, so squares near a corner
            // get a ring value twice. For example, (0,3) = 5 + 20 = 25, (2,2) = 5 + 10 + 10 = 25,
            // and the corner (0,0) reaches 45 before its bonus.
            for (int nn = 0; nn < x; nn++) {
                for (int mm = 0; mm < y; mm++) {
                    fVal[nn][mm] = 5;
                }
            }
            int[] factor = new int[]{20, -15, 10};
            for (int ll = 0; ll < 3; ll++) {
                int tempFactor = factor[ll];
                for (int nn = 0; nn < x; nn++) {
                    fVal[nn][ll] += tempFactor;
                    fVal[nn][y - 1 - ll] += tempFactor;
                }
                for (int mm = 0; mm < y; mm++) {
                    fVal[ll][mm] += tempFactor;
                    fVal[x - 1 - ll][mm] += tempFactor;
                }
            }

            // Corners get +80, for 125 in total. The diagonal neighbours of the corners get -40,
            // so (1,1) = 5 - 15 - 15 - 40 = -65.
            fVal[0][0] += 80;
            fVal[x - 1][0] += 80;
            fVal[0][y - 1] += 80;
            fVal[x - 1][y - 1] += 80;

            fVal[1][1] -= 40;
            fVal[x - 2][1] -= 40;
            fVal[1][y - 2] -= 40;
            fVal[x - 2][y - 2] -= 40;

        }

        /**
         * Empties level 0, places the four centre pieces, and schedules a computer move if the
         * side to move is a computer; after init that side is always Black. startPlayer's pieces
         * go on (4,4) and (3,3), and the other side's go on (3,4) and (4,3). moveCount restarts at
         * 0, so history is overwritten from its first row.
         */
        public void newGame(int startPlayer) {
            moveCount = 0;
            maxMoveCount = 0;
            for (int nn = 0; nn < x; nn++) {
                for (int mm = 0; mm < y; mm++) {
                    fld[nn][mm][0] = -1;
                }
            }
            int other = 1 - startPlayer;
            fld[mynx_2][myny_2][0] = startPlayer;
            fld[mynx_2 - 1][myny_2 - 1][0] = startPlayer;
            fld[mynx_2 - 1][myny_2][0] = other;
            fld[mynx_2][myny_2 - 1][0] = other;
            if (ReversiActivity.this.gameView.players[ReversiActivity.this.gameView.currentPlayer].ai) {
                ReversiActivity.this.gameView.ai();
            }
            if(players[currentPlayer].color == Color.BLACK) {
                ivBlack.setVisibility(View.VISIBLE);
                ivWhite.setVisibility(View.INVISIBLE);
            } else {
                ivWhite.setVisibility(View.VISIBLE);
                ivBlack.setVisibility(View.INVISIBLE);
            }
            // Writes the starting position to standard output.
            print();
        }


        /**
         * Plays a square already checked by isValidMove; endTurn runs only if pieces were flipped.
         */
        public void humanTurn(int indexX, int indexY) {
            int n = makeRealMove(indexX, indexY, currentPlayer);
            if(n > 0)  {
                endTurn();
            }
        }

        /**
         * Searches for and plays the computer's move. Its square is then stored in currentX and
         * currentY, so the last computer move stays highlighted after the redraw.
         */
        public void aiTurn() {
            Step step = makeBestMove(difficulty, currentPlayer);
            System.out.println(step.toString());
            currentX = step.i;
            currentY = step.j;
            if(step.n > 0)  {
                endTurn();
            }
        }

        /**
         * Once moveCount exceeds x * y - 10, which is 54 on this board, difficulty is raised by
         * one before being capped at 2. Difficulty 1 therefore searches only the computer's move
         * until then, while two levels cover the computer's move and the opponent's best reply.
         * The square GetBestMove leaves in best_i and best_j is then played on level 0.
         */
        private Step makeBestMove(int difficulty, int plnr) {
            int n, l;
            if (moveCount > x * y - 10) {
                difficulty++;
            }
            l = Math.min(difficulty, 2);
            GetBestMove(0, l, plnr);
            n = makeRealMove(best_i, best_j, plnr);
            return new Step(best_i, best_j, n);
        }

        /**
         * Depth-limited search that returns plnr's best score at depth rr + 1, subtracting the
         * opponent's best reply while the depth is below ll. Each candidate is tried with
         * MakeVirtualMove on level rr, which first copies level rr - 1, so every candidate starts
         * from the parent position.
         */
        private int GetBestMove(int rr, int ll, int plnr) {
            int n_val, n1, n_max, moves, pl, tempVal;
            n_max = -10000;
            rr++;
            // Late-game bias: after 40 moves each candidate's score grows with the move number, so
            // at moveCount 50, n1 = 10. Before that, n1 is 1.
            if (moveCount > 40) {
                n1 = moveCount - 40;
            } else {
                n1 = 1;
            }

            moves = 0;
            for (int nn = 0; nn < x; nn++) {
                for (int mm = 0; mm < y; mm++) {
                    if (MakeVirtualMove(nn, mm, rr, plnr) > 0) {
                        moves++;
                        // val must be read right after MakeVirtualMove, because the recursive call
                        // below plays further virtual moves that overwrite it. Example at depth 1
                        // before move 40: placing on (2,2), weight 25, and flipping one centre
                        // piece of weight 5 gives val 6 and n_val = 6 * (6 + 25 + 1) = 192.
                        n_val = (rr + 5) * (val + fVal[nn][mm] + n1);
                        if (rr < ll) {
                            pl = 1 - plnr;
                            // The recursive call works on level rr + 1, so this level stays intact
                            // for the next candidate in the loop.
                            n_val -= GetBestMove(rr, ll, pl);
                            pl = 1 - pl;
                        }

                        if (rr == 1) {
                            // At the top level only, a value from 0 to 7 is added, so moves with
                            // equal scores are chosen differently between games.
                            tempVal = (int) Math.round(Math.random() * 1000);   // add random
                            n_val += tempVal % y;
                        }

                        if (n_max < n_val) {
                            // Only the top level records the square; deeper levels only return
                            // scores.
                            if (rr == 1) {
                                best_i = nn;
                                best_j = mm;
                            }
                            n_max = n_val;
                        }

                    }
                }
            }
            // Adds 10 per legal move as a mobility bonus. A side with no legal move scores 0, so
            // the parent subtracts nothing when the opponent must pass.
            if (moves > 0) {
                tempVal = 10 * moves;
                n_max += tempVal;
                return n_max;
            }
            return 0;
        }

        /**
         * Plays plnr at (nn, mm) on level rr and returns the number of pieces flipped, or 0 if the
         * square is occupied or flips nothing. When rr > 0 it also sets the shared field val to
         * the sum of weight + 1 over the flipped squares.
         */
        private int MakeVirtualMove(int nn, int mm, int rr, int plnr) {
            int n, mynx, myny, step;
            n = 0;
            val = 0;
            // Copying the parent level first discards whatever an earlier candidate at this depth
            // left on level rr.
            if (rr > 0) {
                for (mynx = 0; mynx < x; mynx++) {
                    for (myny = 0; myny < y; myny++) {
                        fld[mynx][myny][rr] = fld[mynx][myny][rr - 1];
                    }
                }
            }

            if (fld[nn][mm][rr] <= -1) {
                // Walks all eight directions. The (0,0) direction looks at the empty target square
                // itself, so it never matches an opponent piece. A direction counts only if a run
                // of opponent pieces ends on plnr's own piece, and getFld's -1 outside the board
                // stops each run at the edge.
                for (mynx = -1; mynx <= 1; mynx++) {
                    for (myny = -1; myny <= 1; myny++) {
                        if (getFld(nn + mynx, mm + myny, rr) == 1 - plnr) {
                            step = 1;
                            do {
                                step++;
                            } while (getFld(step * mynx + nn, step * myny + mm, rr) == 1 - plnr);

                            if (getFld(step * mynx + nn, step * myny + mm, rr) == plnr) {
                                // Steps back from the anchoring piece and flips each opponent
                                // piece, ending at distance 1. For two opponent pieces followed by
                                // an own piece, step reaches 3 and the squares at distances 2 and
                                // 1 are flipped.
                                do {
                                    step--;
                                    fld[step * mynx + nn][step * myny + mm][rr] = plnr;

                                    if (rr > 0) {
                                        val += fVal[step * mynx + nn][step * myny + mm] + 1;
                                    }
                                    n++;
                                } while (step > 1);
                            }
                        }
                    }
                }

                // The placed piece is set only when something flipped, so an illegal square leaves
                // level rr equal to its parent.
                if (n > 0) {
                    fld[nn][mm][rr] = plnr;
                }
            }
            return n;
        }

        /**
         * Returns -1, the same as an empty square, for any coordinate off the board, so the
         * direction walks need no bounds checks of their own.
         */
        private int getFld(int nn, int mm, int ll) {
            if (nn < 0) {
                return -1;
            }
            if (nn >= x) {
                return -1;
            }
            if (mm < 0) {
                return -1;
            }
            if (mm >= y) {
                return -1;
            }
            return fld[nn][mm][ll];
        }

        /**
         * Uses the same flipping rule as MakeVirtualMove but on level 0 and without weights. On
         * success it records the move in history and advances moveCount. x_r keeps, for each of
         * the nine directions, the distance to the anchoring piece or 0.
         */
        private int makeRealMove(int nn, int mm, int plnr) {
            int n, mynx, myny, i, step;
            int x_r[] = new int[9];

            if (fld[nn][mm][0] <= -1) {
                n = 0;
                i = -1;
                for (mynx = -1; mynx <= 1; mynx++) {
                    for (myny = -1; myny <= 1; myny++) {
                        i++;
                        x_r[i] = 0;
                        if (getFld(nn + mynx, mm + myny, 0) == 1 - plnr) {
                            step = 1;
                            do {
                                step++;
                            } while (getFld(step * mynx + nn, step * myny + mm, 0) == 1 - plnr);

                            if (getFld(step * mynx + nn, step * myny + mm, 0) == plnr) {
                                x_r[i] = step;

                                do {
                                    step--;
                                    fld[step * mynx + nn][step * myny + mm][0] = plnr;
                                    n++;
                                } while (step > 1);
                            }
                        }
                    }
                }

                // Nothing flipped means an illegal move: the board, history and counters are left
                // unchanged and 0 is returned.
                if (n == 0) {
                    return 0;
                }

                fld[nn][mm][0] = plnr;
                history[moveCount][0] = plnr;

                // When the square differs from what history already holds for this move number,
                // maxMoveCount is cut back to just past this move. Below, it is then kept at least
                // equal to moveCount.
                if (history[moveCount][1] != nn) {
                    history[moveCount][1] = nn;
                    maxMoveCount = moveCount + 1;
                }

                if (history[moveCount][2] != mm) {
                    history[moveCount][2] = mm;
                    maxMoveCount = moveCount + 1;
                }


                moveCount++;
                if (maxMoveCount < moveCount) {
                    maxMoveCount = moveCount;
                }
                return n;
            } else {
                return 0;
            }
        }

        /**
         * Checks the real board for the side to move. Both coordinates must be 0 to 7, because fld
         * is indexed directly before any getFld call.
         */
        public boolean isValidMove(int nn, int mm) {
            return isValidMove(nn, mm, 0, currentPlayer);
        }

        /**
         * Uses the same direction walk as the move methods, but returns at the first direction
         * that brackets opponent pieces and changes nothing.
         */
        private boolean isValidMove(int nn, int mm, int ll, int plnr) {
            int step;
            boolean n = false;
            if (fld[nn][mm][ll] <= -1) {
                for (int mynx = -1; mynx <= 1; mynx++) {
                    for (int myny = -1; myny <= 1; myny++) {
                        if (getFld(nn + mynx, mm + myny, ll) == 1 - plnr) {
                            step = 1;
                            do {
                                step++;
                            } while (getFld(step * mynx + nn, step * myny + mm, ll) == 1 - plnr);

                            if (getFld(step * mynx + nn, step * myny + mm, ll) == plnr) {
                                return true;
                            }
                        }
                    }
                }
            }
            return n;
        }

        /**
         * Scans all 64 squares of the real board; false means plnr has to pass.
         */
        public boolean able2Move(int plnr) {
            int nn, mm;
            for (nn = 0; nn < x; nn++) {
                for (mm = 0; mm < y; mm++) {
                    if (isValidMove(nn, mm, 0, plnr)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Runs after every real move. It recounts pieces and hands the turn to the other side; if
         * that side has no legal move, the same side moves again. The game ends when neither side
         * can move. Finally it shows the indicator for the side to move and either schedules the
         * computer or re-enables touch.
         */
        public void endTurn() {
            updatePiecesCount();
            currentPlayer = currentPlayer == 0 ? 1 : 0;
            if (!able2Move(currentPlayer)) {
                currentPlayer = currentPlayer == 0 ? 1 : 0;
            }

            // With neither side able to move, the piece counts just computed decide the result.
            if (!able2Move(0) && !able2Move(1)) {
                if (players[0].pieces == players[1].pieces) {
                    tie();
                } else {
                    int winner = players[0].pieces > players[1].pieces ? 0 : 1;
                    win(winner);
                }
            }
            if(players[currentPlayer].color == Color.BLACK) {
                ivBlack.setVisibility(View.VISIBLE);
                ivWhite.setVisibility(View.INVISIBLE);
            } else {
                ivWhite.setVisibility(View.VISIBLE);
                ivBlack.setVisibility(View.INVISIBLE);
            }
            if (players[currentPlayer].ai) {
                ai();
            } else {
                setEnabled(true);
            }
        }

        /**
         * Counts the pieces on level 0 by owner index, skipping empty -1 squares, and shows the
         * totals as "black VS white".
         */
        private void updatePiecesCount() {
            int n = 8;
            players[0].pieces = 0;
            players[1].pieces = 0;
            for (int nn = 0; nn < n; nn++) {
                for (int mm = 0; mm < n; mm++) {
                    int plnr = fld[nn][mm][0];
                    if (plnr >= 0) {
                        players[plnr].pieces += 1;
                    }
                }
            }
            pieceCountShow();
        }

        private void pieceCountShow() {
            tvScore.setText(String.format(Locale.getDefault(), "%d VS %d", players[0].pieces, players[1].pieces));
        }

        /**
         * Splits the board evenly for the final display: with 30 pieces each and 4 empty squares,
         * both become 32.
         */
        private void tie() {
            int n = x * y / 2;
            players[0].pieces = n;
            players[1].pieces = n;
            pieceCountShow();
            showWinDialog(String.format(Locale.getDefault(), "%d VS %d", players[0].pieces, players[1].pieces) + ", " +  getResources().getString(R.string.tied_game));
        }

        /**
         * Example: a 40 to 20 result with 4 empty squares becomes 44 to 20. The winner's game
         * count rises by one before the dialog shows.
         */
        private void win(int winner) {
            // the winner also gets the empty squares
            int diff = x * y - (players[0].pieces + players[1].pieces);
            players[winner].pieces += diff;
            pieceCountShow();
            players[winner].score += 1;
            showWinDialog(String.format(Locale.getDefault(), "%d VS %d", players[0].pieces, players[1].pieces) + ", " + players[winner].name + " Wins!");
        }

        /**
         * Writes level 0 to standard output as b, w or -, with one line per column index nn.
         */
        private void print() {
            for (int nn = 0; nn < 8; nn++) {
                for (int mm = 0; mm < 8; mm++) {
                    if (fld[nn][mm][0] == 1) {
                        System.out.print(" w");
                    } else if (fld[nn][mm][0] == 0) {
                        System.out.print(" b");
                    } else {
                        System.out.print(" -");
                    }
                }
                System.out.println();

            }
        }

        /**
         * Changes only the background colour. initDraw later resets bgColor from currentColor,
         * which the palette item keeps in step.
         */
        public void setBoardColor(int color) {
            bgColor = color;
            invalidate();
        }
    }
}

/*
 * Runs a Gomoku game: the activity hosts a custom board view, a start dialog, and a background
 * task that computes the computer's moves. Confirming the start dialog calls init(), which builds
 * a fresh ChessBoardUtils and the 15x15 drawing geometry, and then newGame(). A touch highlights a
 * cell on press and plays it on release through playerTurn(); if that does not end the game,
 * AITask runs aiTurn() off the UI thread and then highlights the returned move. The view and task
 * share gameView.chessBoardUtils and the currentX/currentY highlight, so init() must run before
 * either uses them.
 */
package com.mirevik.calc.game.gomoku;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Locale;

public class GomokuActivity extends AdActivity {
    private static final String TAG = "GomokuActivity";

    private GameView gameView;
    /**
     * Index into boardColors used for the board background; 3 selects the green entry.
     */
    private int currentColor = 3;
    /**
     * Filled in onCreate and read by GameView.init(), so it is always set before any board is
     * drawn.
     */
    private int[] boardColors;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gomoku);
        title = getIntent().getStringExtra("name");
        if(title!=null) {
            setToolbarTitle(title);
        }
        else {
            setToolbarTitle("Gomoku");
        }

        findViewById(R.id.iv_restart).setOnClickListener( view -> {
            showStartDialog();
        });
        gameView = new GameView(this);
        // Background colour choices; only the entry at currentColor is used by init().
        boardColors = new int[] {
                ContextCompat.getColor(this,R.color.light_red),
                ContextCompat.getColor(this,R.color.dark_orange),
                ContextCompat.getColor(this,R.color.blue),
                ContextCompat.getColor(this,R.color.green),
                ContextCompat.getColor(this,R.color.purple),
                ContextCompat.getColor(this,R.color.light_gray)
        };

        ConstraintLayout mConstraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        // The view gets an id before being added so the ConstraintSet below can refer to it; it
        // sits below tv_score with 16dp margins left and right.
        mConstraintLayout.addView(gameView, 1);
        gameView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        // Touches wait for Start in the dialog below, which builds the board; Cancel leaves none.
        gameView.setEnabled(false);
        // Set the constraints for the view
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP,
                R.id.tv_score, ConstraintSet.BOTTOM, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(16));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Width and height are both MATCH_CONSTRAINT with ratio "1", so the board is square and as
        // wide as the margins allow.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(mConstraintLayout);
        // Shown straight away; init() only runs when OK is pressed, by which time the view has
        // been laid out and getWidth() is valid.
        showStartDialog();
        //첫 플레이어 선택
    }

    private void showStartDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom settings layout
        // takes the place of the built-in alert layout.
        dlg.show();
        Window window = dlg.getWindow();
        if (window!=null) {
            window.setContentView(R.layout.dialog_gomoku_setting);
        }
        Spinner spnPlayer = window.findViewById(R.id.spn_black);
        // The spinner's entries come from the R.array.ai string array; only the chosen position is
        // read later.
        String names[] = getResources().getStringArray(R.array.ai);

        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPlayer.setAdapter(aa);
        Button btnCancel = window.findViewById(R.id.btn_cancel);
        Button btnOk = window.findViewById(R.id.btn_start);

        btnCancel.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves any game in progress untouched.
                dlg.dismiss();
            }
        });
        btnOk.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init() discards the previous ChessBoardUtils, so the board starts empty before
                // newGame() is called.
                gameView.init();
                // Position 0 passes 2 and any other position passes 1, the same codes onDraw uses
                // for player stones (2) and computer stones (1).
                if(spnPlayer.getSelectedItemPosition()==0) {
                    gameView.chessBoardUtils.newGame(2);
                    gameView.setEnabled(true);
                } else {
                    gameView.chessBoardUtils.newGame(1);
                    gameView.setEnabled(true);
                }

                dlg.dismiss();
            }
        });
    }

    private void showWinDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.complete_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        showStartDialog();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        QuitDialogFragment dialog = QuitDialogFragment.getInstance();
        dialog.setListener(  () -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        dialog.show(getSupportFragmentManager(), "quit");
    }

    /**
     * Uses the logical density; for example, with density 2.0,
     * 16dp becomes round(16 * 2.0) = 32 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Board view: cells and piecePathes are indexed [column][row] in 15x15 playing squares, and
     * boardRect holds the 14x14 grid squares drawn between their centres.
     */
    class GameView extends View {
        /**
         * Side of one square in pixels, the padded content width divided by 15 and truncated; for
         * example, (1080 - 2*42) / 15 = 66.
         */
        private int cellLength;
        private Rect[][] cells;
        private Rect[][] boardRect;
        private Rect frameRect;
        private Path[][] piecePathes;
        /**
         * Coordinates of the highlighted cell; -1 in either means no highlight.
         */
        private int currentX = -1, currentY = -1;
        private ChessBoardUtils chessBoardUtils;
        /**
         * Stays false until init() has built the rectangles and paints, so onDraw draws nothing
         * earlier.
         */
        private boolean initComplete = false;
        private Paint cellPaint, cellSelectedPaint, pieceBlackPaint,pieceWhitePaint, framePaint;
        private int bgColor;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, final AttributeSet attrs) {
            super(context, attrs);
        }
        public GameView(Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
        }

        public void setBoardColor(int color) {
            bgColor = color;
            invalidate();
        }

        /**
         * Needs a measured view, since every size is derived from getWidth(); it also clears the
         * highlight and replaces the game state.
         */
        private void init() {

            chessBoardUtils = new ChessBoardUtils();
            currentX = -1;
            currentY = -1;

            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / ChessBoardUtils.SIZE;
            cells = new Rect[ChessBoardUtils.SIZE][ChessBoardUtils.SIZE];
            boardRect = new Rect[14][14];
            piecePathes = new Path[ChessBoardUtils.SIZE][ChessBoardUtils.SIZE];

            for(int i = 0; i <ChessBoardUtils.SIZE; i++) {
                for(int j = 0; j < ChessBoardUtils.SIZE; j++) {
                    // Cell rectangles start at 0,0 because onDraw translates the canvas by the
                    // padding before drawing them.
                    cells[i][j] = new Rect(cellLength *i,cellLength *j,cellLength*(i+1),cellLength*(j+1));
                    piecePathes[i][j] = new Path();
                    // Stones are circles of radius 0.4 of a cell centred in the cell, e.g. 26.4 px
                    // for a 66 px cell.
                    piecePathes[i][j].addCircle(cells[i][j].centerX(),cells[i][j].centerY(),cellLength*0.4f, Path.Direction.CCW);
                    piecePathes[i][j].close();
                }
            }

            for(int i = 0; i < 14; i++) {
                for(int j = 0; j < 14; j++) {
                    // Each grid square is shifted by half a cell, so grid lines run through cell
                    // centres and stones sit on the intersections.
                    boardRect[i][j] = new Rect(cellLength *i+cellLength/2,cellLength *j+cellLength/2,cellLength*(i+1)+cellLength/2,cellLength*(j+1)+cellLength/2);
                }
            }

            int frameOffset = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            // The frame is inset by dp2 from the view's own edges and is drawn before the padding
            // translation, so it surrounds the padded board.
            frameRect = new Rect(frameOffset,frameOffset,getWidth()-frameOffset,getHeight()-frameOffset);
            framePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(GomokuActivity.this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(GomokuActivity.this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellSelectedPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(GomokuActivity.this, R.color.yellow),getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pieceBlackPaint = PaintUtils.createFillPaint(ContextCompat.getColor(GomokuActivity.this, R.color.black));
            pieceWhitePaint = PaintUtils.createFillPaint(ContextCompat.getColor(GomokuActivity.this, R.color.white));
            // Resets the background to the currentColor entry on every new game.
            bgColor = boardColors[currentColor];
            initComplete = true;
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            int x, y, indexX, indexY;
            // Touches are still consumed while disabled, so nothing below receives them before
            // a game starts or after it ends.
            if(!isEnabled())
                return true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    if (x >= getPaddingLeft() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
                        // Touch coordinates are shifted by the padding and divided by cellLength
                        // to get a column and row; e.g. x = 250 with 42 px padding and 66 px cells
                        // gives column 3.
                        indexX = (x - getPaddingLeft()) / cellLength;
                        indexY = (y - getPaddingTop()) / cellLength;
                        Log.d(TAG,String.format(Locale.getDefault(), "indexX : %d , indexY: %d ", indexX, indexY));
                        // The press only previews: an empty cell gets the highlight, an occupied
                        // one clears it.
                        if(chessBoardUtils.isEmpty(indexX,indexY)) {
                            currentX = indexX;
                            currentY = indexY;
                        } else {
                            currentX = -1;
                            currentY = -1;
                        }
                        invalidate();
                        performClick();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    // Release repeats the bounds and index calculation, so the move is made at the
                    // cell under the finger when it is lifted, not where it went down.
                    if (x >= getPaddingLeft() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
                        indexX = (x - getPaddingLeft()) / cellLength;
                        indexY = (y - getPaddingTop()) / cellLength;
                        if(chessBoardUtils.isEmpty(indexX,indexY)) {
                            currentX = indexX;
                            currentY = indexY;
                        } else {
                            currentX = -1;
                            currentY = -1;
                        }
                        // A true result from playerTurn locks the board; otherwise the board is
                        // locked while the computer replies through AITask.
                        if(chessBoardUtils.playerTurn(indexX,indexY)) { //플레이어가 이겼을 때
                            setEnabled(false); //더 해줄 수 없도록
                            showWinDialog(getString(chessBoardUtils.isFive(indexX, indexY, 2) ? R.string.txt_win : R.string.tied_game));
                        } else {
                            setEnabled(false);
                            new AITask().execute();
                        }
                        performClick();
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(initComplete && cells!=null) {
                canvas.drawColor(bgColor);
                canvas.drawRect(frameRect,framePaint);
                canvas.save();
                canvas.translate(getPaddingLeft(),getPaddingTop());
                for(int i = 0; i < 14; i++) {
                    for(int j = 0; j < 14; j++) {
                        // Indexing as [j][i] with i as the row matches the [column][row] layout
                        // built in init().
                        canvas.drawRect(boardRect[j][i],cellPaint);
                    }
                }
                for(int i = 0; i <ChessBoardUtils.SIZE; i++) {
                    for(int j = 0; j < ChessBoardUtils.SIZE; j++) {
                        // Cell code 2 is drawn in playerColor and code 1 in aiColor, where a
                        // colour of 0 means black and anything else white.
                        if(chessBoardUtils.board[j][i] == 2) {
                            if(chessBoardUtils.playerColor == 0)
                            canvas.drawPath(piecePathes[j][i], pieceBlackPaint);
                            else {
                                canvas.drawPath(piecePathes[j][i], pieceWhitePaint);
                            }
                        } else if(chessBoardUtils.board[j][i] == 1) {
                            if(chessBoardUtils.aiColor == 0)
                                canvas.drawPath(piecePathes[j][i], pieceBlackPaint);
                            else {
                                canvas.drawPath(piecePathes[j][i], pieceWhitePaint);
                            }
                        }

                    }
                    System.out.println();
                }
                // The highlight is drawn last so it appears on top of the stones.
                if(currentY>=0 && currentX >= 0) {
                    canvas.drawRect(cells[currentX][currentY], cellSelectedPaint);
                }
                canvas.restore();
            }
        }
    }

    /**
     * Computes the computer's move on a background thread and applies the result on the UI thread.
     */
    class AITask extends AsyncTask<Void, Void, Node> {
        /** The game this move is for; a restart in the meantime replaces gameView's. */
        private final ChessBoardUtils utils = gameView.chessBoardUtils;

        @Override
        protected Node doInBackground(Void... pars) {
            // Runs off the UI thread, so it must not touch the view; it only reads and updates the
            // ChessBoardUtils of its own game.
            return utils.aiTurn();
        }

        @Override
        protected void onPostExecute(Node node) {
            // A game started meanwhile keeps its own board state and highlight.
            if(utils != gameView.chessBoardUtils)
                return;
            // Points the highlight at the computer's move so the player can see where it played.
            gameView.currentX = node.x;
            gameView.currentY = node.y;
            // The check uses code 1, the computer's stones; a result of 1 locks the board, and
            // anything else re-enables input for the player's next move.
            if(gameView.chessBoardUtils.isEnd(node.x,node.y,1) == 1) {
                gameView.setEnabled(false);
                showWinDialog(getString(gameView.chessBoardUtils.isFive(node.x, node.y, 1) ? R.string.gomoku_computer_wins : R.string.tied_game));
            }
            else
                gameView.setEnabled(true);
            gameView.invalidate();
            super.onPostExecute(node);
        }
    }
}

/*
 * Tests the Gomoku engine directly, on new ChessBoardUtils objects whose board cells are edited to
 * set up a position. It then tests the screen through Robolectric: the start dialog, taps on the
 * board view and the result dialog. Per the assertions, cell values 1 and 2 are stones, isEnd
 * returns 1 for a finished line, and playerTurn returns true for a winning move. Private board
 * state (chessBoardUtils, currentX) is reached by reflection.
 */
package com.mirevik.calc.game.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** Gomoku rules: five in a row wins, a taken point is refused, the computer blocks a four; the screen names the winner. */
@RunWith(RobolectricTestRunner.class)
public class ChessBoardUtilsTest {

    /**
     * A down/up pair at one point, which the board takes as a tap.
     */
    private static void tap(View board, float x, float y) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void fiveInARowWinsAndTakenPointIsRefused() {
        ChessBoardUtils utils = new ChessBoardUtils();
        utils.newGame(2);
        assertEquals(0, utils.playerColor);
        // Four stones of value 2 in row 10, columns 3 to 6. The board is indexed [x][y].
        for (int x = 3; x < 7; x++) utils.board[x][10] = 2;
        // Four in a row is not yet an end.
        assertEquals(0, utils.isEnd(6, 10, 2));
        // The stone at (7, 10) makes five, columns 3 to 7, so playerTurn returns true and isEnd
        // now gives 1.
        assertTrue(utils.playerTurn(7, 10));
        assertEquals(1, utils.isEnd(7, 10, 2));

        ChessBoardUtils other = new ChessBoardUtils();
        other.newGame(2);
        // An opening move at the centre does not end the game.
        assertFalse(other.playerTurn(7, 7));
        Node reply = other.aiTurn();
        // A move on the computer's point is refused, and the computer's stone of value 1 stays.
        assertFalse(other.playerTurn(reply.x, reply.y));
        assertEquals(1, other.board[reply.x][reply.y]);
        // the computer does not move twice when the player's move was refused
        Node again = other.aiTurn();
        assertEquals(reply.x, again.x);
        assertEquals(reply.y, again.y);
    }

    @Test
    public void computerMovingFirstTakesTheCentreAndBlocksFour() {
        ChessBoardUtils utils = new ChessBoardUtils();
        // With newGame(1), the computer moves first and puts value 1 at (7, 7), the centre of the
        // 15-line board.
        utils.newGame(1);
        assertEquals(1, utils.board[7][7]);
        assertEquals(0, utils.aiColor);
        // Four player stones down column 0, rows 0 to 3. The only open end is (0, 4), since row −1
        // is off the board.
        for (int y = 0; y < 4; y++) utils.board[0][y] = 2;
        // A distant move, so the computer's reply is decided by the threat in column 0.
        assertFalse(utils.playerTurn(5, 5));
        Node block = utils.aiTurn();
        assertEquals(0, block.x);
        assertEquals(4, block.y);
    }

    @Test
    public void theScreenNamesThePlayerWhoMakesFive() throws Exception {
        GomokuActivity activity = Robolectric.buildActivity(GomokuActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        View board = activity.findViewById(R.id.prime_square_view);
        // The engine is a private field of the board view, read by reflection to set up the
        // position.
        Field field = board.getClass().getDeclaredField("chessBoardUtils");
        field.setAccessible(true);
        for (int x = 3; x < 7; x++) ((ChessBoardUtils) field.get(board)).board[x][10] = 2;
        // The int arithmetic divides by 15 before the result becomes a float, so the cell side is
        // truncated: 1000 px gives 66. The 7.5 and 10.5 offsets then aim at the centre of point
        // (7, 10).
        float cell = (board.getWidth() - board.getPaddingLeft() - board.getPaddingRight()) / 15;
        float x = board.getPaddingLeft() + 7.5f * cell, y = board.getPaddingTop() + 10.5f * cell;
        // This tap completes five in row 10, after which the latest dialog should show the win
        // text.
        tap(board, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.txt_win), message.getText().toString());
    }

    @Test
    public void theBoardWaitsForTheComputerAndARestartMeanwhileStartsClean() throws Exception {
        // AsyncTask background work runs directly on the test thread, leaving only its posted
        // results for the paused main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GomokuActivity activity = Robolectric.buildActivity(GomokuActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        View board = activity.findViewById(R.id.prime_square_view);
        // A centre tap plays a move, and the board stays disabled until the computer's reply has
        // been handled.
        tap(board, board.getWidth() / 2f, board.getHeight() / 2f);
        // the computer's reply is not shown yet
        assertFalse(board.isEnabled());
        // The restart comes while that reply is still pending. After idling, currentX is back to
        // −1 and the board takes taps again.
        activity.findViewById(R.id.iv_restart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, (int) ReflectionHelpers.getField(board, "currentX"));
        assertTrue(board.isEnabled());
    }

    @Test
    public void aTouchAfterTheStartDialogIsCancelledPlaysNothing() {
        GomokuActivity activity = Robolectric.buildActivity(GomokuActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel closes the start dialog without starting a game.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        View board = activity.findViewById(R.id.prime_square_view);
        tap(board, board.getWidth() / 2f, board.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // the board waits for Start
        assertFalse(board.isEnabled());
    }
}

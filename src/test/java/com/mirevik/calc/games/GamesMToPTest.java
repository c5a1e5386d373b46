/*
 * Robolectric checks for the game screens from magic shapes to loop puzzles. Each listed screen is
 * first opened and drawn through GamesScreens. The other tests then work one screen directly: they
 * click its buttons, send touch events at computed pixel positions, or overwrite a level's fields,
 * and then read the view state back. Touches are plain down, move and up events at cell centres,
 * built from each board's padding and cell size.
 */
package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Games: magic shapes, marbles, minesweeper, number puzzles, operators, print template. */
@RunWith(RobolectricTestRunner.class)
public class GamesMToPTest {

    @Test
    public void eachScreenOpensWithItsBoard() throws Exception {
        // Screens whose names match the pattern in GamesScreens.assertShown are opened and drawn
        // without the board-view check.
        GamesScreens.openAll("MagicHexagonActivity", "MagicSquareActivity", "MarblesRemoveActivity", "MinesweeperActivity",
                "MissingNumberActivity", "MultipleLineActivity", "MultiplicationArithmeticActivity", "MultiplyBlocksActivity",
                "NumGuessActivity", "NumberOverlapActivity", "NumberSquarePuzzleActivity", "OperatorActivity",
                "ParallelAndVerticalLineActivity", "PrimeSquareActivity", "PrintTemplateActivity", "PuzzleJigsawActivity",
                "PuzzleLoopActivity");
    }

    /** A guess with a repeated digit is refused with a message; the hidden number itself wins with 4A0B. */
    @Test
    public void numGuessRefusesRepeatedDigitsAndFindsTheWin() throws Exception {
        NumGuessActivity a = (NumGuessActivity) GamesScreens.open("com.mirevik.calc.games.NumGuessActivity");
        EditText et = a.findViewById(R.id.et_num);
        Button input = a.findViewById(R.id.btn_input);
        // "1123" repeats the digit 1, so the guess must be refused with tip0 and nothing may be
        // written to tv_num.
        et.setText("1123");
        input.performClick();
        assertEquals(a.getString(R.string.activity_num_guess_tip0), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());

        // The test expects the guess submitted after btn_answer to be the hidden number itself,
        // which scores four digits in place (4A) and none misplaced (0B).
        a.findViewById(R.id.btn_answer).performClick();
        input.performClick();
        // This runs work posted to the main looper before the result text is read.
        GamesScreens.idle();
        assertTrue(((TextView) a.findViewById(R.id.tv_accuracy)).getText().toString().startsWith("4A0B"));
        // A won game no longer takes guesses.
        assertFalse(input.isEnabled());
    }

    /** The operator game shows a question with its result and takes an operator. */
    @Test
    public void operatorShowsAQuestion() throws Exception {
        OperatorActivity a = (OperatorActivity) GamesScreens.open("com.mirevik.calc.games.OperatorActivity");
        assertFalse(((TextView) a.findViewById(R.id.tv_result)).getText().toString().isEmpty());
        assertFalse(((TextView) a.findViewById(R.id.tv_num_0)).getText().toString().isEmpty());
    }

    /** A tap on the far right and bottom edge of the minefield opens the corner cell. */
    @Test
    public void minesweeperTapOnTheFarEdgeOpensTheCornerCell() throws Exception {
        MinesweeperActivity a = (MinesweeperActivity) GamesScreens.open("com.mirevik.calc.games.MinesweeperActivity");
        MinesweeperActivity.GameView board = a.findViewById(R.id.prime_square_view);
        // x and y lie exactly on the far edge of the grid. With 10 columns of 50 px and no
        // padding, x is 500, and 500 / 50 gives index 10, one past the last column; the tap must
        // still open cell [rows-1][columns-1].
        float x = board.getPaddingLeft() + board.cellHorizontalCount * board.perCellPixel;
        float y = board.getPaddingTop() + board.cellVerticalCount * board.perCellPixel;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as one tap.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The cells are indexed row first, then column.
        MinesweeperActivity.Cell corner = board.cells[board.cellVerticalCount - 1][board.cellHorizontalCount - 1];
        assertTrue(corner.getState() != MinesweeperActivity.Cell.STATE_NORMAL);
    }

    /** On a right-angle level a line with the given line's steps swapped is refused; a right angle wins. */
    @Test
    public void perpendicularLevelRefusesASwappedLine() throws Exception {
        ParallelAndVerticalLineActivity a = (ParallelAndVerticalLineActivity) GamesScreens.open("com.mirevik.calc.games.ParallelAndVerticalLineActivity");
        ParallelAndVerticalLineActivity.Level level = a.gameView.level;
        // The level is forced to the right-angle type and given fixed points, so the result does
        // not depend on the level that opened. From point1 (6,6) to point0 (9,7) the steps are
        // (3,1).
        level.setType(ParallelAndVerticalLineActivity.Level.TYPE_PERPENDICULAR);
        level.point0 = new int[]{9, 7};
        level.point1 = new int[]{6, 6};
        // From (6,6), (7,9) gives steps (1,3): the given steps swapped with no sign change, dot
        // product 3·1 + 1·3 = 6, not a right angle.
        level.point3 = new int[]{7, 9};
        a.findViewById(R.id.btn_check).performClick();
        assertFalse(a.gameView.showWin);

        // From (6,6), (7,3) gives steps (1,-3), dot product 3·1 + 1·(-3) = 0, a right angle.
        level.point3 = new int[]{7, 3};
        a.findViewById(R.id.btn_check).performClick();
        assertTrue(a.gameView.showWin);
    }

    /** Level 11's L block, whose first cell is not its top one, dragged to the top row stays on the board. */
    @Test
    public void numberOverlapBlockDraggedToTheTopStaysOnTheBoard() throws Exception {
        NumberOverlapActivity a = (NumberOverlapActivity) GamesScreens.open("com.mirevik.calc.games.NumberOverlapActivity");
        NumberOverlapActivity.GameView board = a.gameView;
        // The level list is zero-based, so index 10 is level 11.
        board.init(a.levelList.get(10));
        // Cells start dp8 inside the padding, so each cell coordinate adds that offset.
        float left = board.getPaddingLeft() + a.dp8;
        float top = board.getPaddingTop() + a.dp8;
        // 10.5 and 6.5 cell lengths are the centres of column 10 and row 6; the move then ends on
        // the centre of row 0 in the same column.
        float x = left + 10.5f * board.cellLen;
        drag(board, MotionEvent.ACTION_DOWN, x, top + 6.5f * board.cellLen);
        drag(board, MotionEvent.ACTION_MOVE, x, top + 0.5f * board.cellLen);
        drag(board, MotionEvent.ACTION_UP, x, top + 0.5f * board.cellLen);
        // Every cell of every block must keep a y of 0 or more, so no part of the dragged block
        // may be placed above the top row.
        for (NumberOverlapActivity.Block block : board.blocks) {
            for (NumberOverlapActivity.BlockCell cell : block.getList()) {
                assertTrue(cell.getY() >= 0);
            }
        }
    }

    /**
     * The event is recycled after dispatch, so the view must not keep it.
     */
    private static void drag(android.view.View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

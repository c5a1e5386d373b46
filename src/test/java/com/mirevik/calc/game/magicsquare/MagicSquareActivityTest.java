/*
 * Exercises the magic-square screen through its verify button and checks which dialog fragments
 * the fragment manager holds. solveFromClues reaches into GameView's private cells and magicSquare
 * fields by reflection. It reads the target sum and writes the missing numbers straight into the
 * cells, so renaming those fields breaks these tests. The second test recreates the activity while
 * each dialog is up, checks that neither dialog comes back, and then plays the new grid.
 */
package com.mirevik.calc.game.magicsquare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The magic square: an unfinished grid is told incorrect, the grid solved from its own clues wins. */
@RunWith(RobolectricTestRunner.class)
public class MagicSquareActivityTest {

    private static boolean shows(MagicSquareActivity activity, Class<? extends Fragment> type) {
        // A dialog counts as shown while its fragment is attached, whatever its window state.
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    @Test
    public void unfinishedGridIsIncorrectSolvedGridWins() throws Exception {
        MagicSquareActivity activity = Robolectric.buildActivity(MagicSquareActivity.class).setup().get();
        // Runs posted setup work before any button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GameView game = activity.findViewById(R.id.game_view);

        // The grid as dealt still has empty cells, so verifying it must bring up the incorrect
        // dialog.
        activity.findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, InCorrectDialogFragment.class));
        assertFalse(shows(activity, WinDialogFragment.class));

        solveFromClues(game);
        activity.findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, WinDialogFragment.class));
        // A won grid disables the view.
        assertFalse(game.isEnabled());
    }

    @Test
    public void incorrectAndWinDialogsShownWhenTheScreenIsRecreatedCloseAndTheNewGridPlays() throws Exception {
        ActivityController<MagicSquareActivity> controller = Robolectric.buildActivity(MagicSquareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(controller.get(), InCorrectDialogFragment.class));
        // After recreate the incorrect dialog fragment is not restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(controller.get(), InCorrectDialogFragment.class));

        solveFromClues(controller.get().findViewById(R.id.game_view));
        controller.get().findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(controller.get(), WinDialogFragment.class));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() now returns the new instance, and references taken before recreate
        // point at the old one.
        MagicSquareActivity activity = controller.get();
        assertFalse(shows(activity, WinDialogFragment.class));
        // the new grid is open and its check shows the incorrect dialog, which Continue closes
        activity.findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InCorrectDialogFragment incorrect = (InCorrectDialogFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof InCorrectDialogFragment).findFirst().get();
        // Continue is looked up inside the dialog's own view, not the activity's.
        incorrect.getDialog().findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(activity, InCorrectDialogFragment.class));
    }

    /** Fills each line that lacks a single number with what its sum leaves, until the grid is full. */
    private static void solveFromClues(GameView game) throws Exception {
        // Field names are looked up by reflection, so renaming cells or magicSquare in GameView
        // breaks this helper.
        Field cellsField = GameView.class.getDeclaredField("cells");
        cellsField.setAccessible(true);
        Cell[][] cells = (Cell[][]) cellsField.get(game);
        Field squareField = GameView.class.getDeclaredField("magicSquare");
        squareField.setAccessible(true);
        int sum = ((MagicSquare) squareField.get(game)).getSum();
        // The grid is n by n.
        int n = cells.length;
        // There are 2n + 2 lines: n rows, n columns and two diagonals; for n = 3 that is 8 lines
        // of 3 cells each.
        int[][][] lines = new int[2 * n + 2][n][];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                lines[i][j] = new int[]{i, j};
                // Column i holds the cells (j, i).
                lines[n + i][j] = new int[]{j, i};
            }
            lines[2 * n][i] = new int[]{i, i};
            // The anti-diagonal is (i, n-1-i); for n = 3 that is (0,2), (1,1), (2,0).
            lines[2 * n + 1][i] = new int[]{i, n - 1 - i};
        }
        // Passes repeat while any cell was filled, because one filled cell can leave another line
        // with a single gap. The loop also ends when every remaining line has two or more gaps,
        // which leaves those cells empty.
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int[][] line : lines) {
                int missing = 0, total = 0;
                int[] hole = null;
                for (int[] at : line) {
                    int num = cells[at[0]][at[1]].getNum();
                    // Integer.MIN_VALUE marks an empty cell.
                    if (num == Integer.MIN_VALUE) {
                        missing++;
                        hole = at;
                    } else {
                        total += num;
                    }
                }
                if (missing == 1) {
                    // The gap takes what the sum leaves; for example, a sum of 15 with 8 and 1
                    // already in the line gives 6.
                    cells[hole[0]][hole[1]].setNum(sum - total);
                    changed = true;
                }
            }
        }
    }
}

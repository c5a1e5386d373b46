/*
 * Robolectric tests of the 8×8 and irregular-block sudoku screens, driven through the
 * SudokuScreens helpers and reflective reads of the board view's fields ("cells", "blockArray",
 * "blockIndex", "editor", "initialled"), so renaming those fields breaks these tests. The win test
 * solves the 6×6 board with solve, which takes each cell's block from its "blockIndex" field,
 * writes every player cell but one directly, and then enters the last digit through the keypad so
 * the screen's own win check runs.
 */
package com.mirevik.calc.practice.shudu;

import static com.mirevik.calc.practice.shudu.SudokuScreens.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** Sudoku variants: the 8×8 board and the irregular-block boards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlockSudokuTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        // Each call pairs a screen with the digit to enter into its first blank cell.
        SudokuScreens.assertEntersDigit(Shudu8x8Activity.class, 8);
        SudokuScreens.assertEntersDigit(ShuduBlock3Activity.class, 3);
        SudokuScreens.assertEntersDigit(ShuduBlock4Activity.class, 4);
        SudokuScreens.assertEntersDigit(ShuduBlock5Activity.class, 5);
        SudokuScreens.assertEntersDigit(ShuduBlock6Activity.class, 6);
        SudokuScreens.assertEntersDigit(ShuduBlock7Activity.class, 7);
        SudokuScreens.assertEntersDigit(ShuduBlock8Activity.class, 1);
        SudokuScreens.assertEntersDigit(ShuduBlock9Activity.class, 9);
    }

    @Test
    public void repeatedDigitIsMarkedAfterCheck() {
        SudokuScreens.assertRowRepeatMarked(Shudu8x8Activity.class);
        SudokuScreens.assertRowRepeatMarked(ShuduBlock7Activity.class);
    }

    @Test
    public void printedPuzzleLeavesTheBoardsBlocksAlone() throws Exception {
        Class<?>[] screens = {ShuduBlock3Activity.class, ShuduBlock4Activity.class, ShuduBlock5Activity.class,
                ShuduBlock6Activity.class, ShuduBlock7Activity.class, ShuduBlock8Activity.class,
                ShuduBlock9Activity.class};
        for (Class<?> screen : screens) {
            View board = SudokuScreens.open(screen.asSubclass(Activity.class)).findViewById(R.id.game_view);
            int[][] blocks = (int[][]) read(board, "blockArray");
            // Each row is cloned, since cloning only the outer array would share rows with the
            // live board and hide any change.
            int[][] before = new int[blocks.length][];
            for (int i = 0; i < blocks.length; i++) {
                before[i] = blocks[i].clone();
            }
            // what the print task runs for each puzzle on the page
            Method getBitmap = board.getClass().getDeclaredMethod("getBitmap");
            getBitmap.setAccessible(true);
            getBitmap.invoke(board);
            // assertArrayEquals compares the nested rows element by element, and the screen's
            // simple name names the failure.
            assertArrayEquals(screen.getSimpleName(), before, (int[][]) read(board, "blockArray"));
        }
    }

    @Test
    public void resetAfterAWinGivesBackTheButtons() throws Exception {
        Activity activity = SudokuScreens.open(ShuduBlock6Activity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) read(board, "cells");
        int[][] grid = new int[6][6];
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                // numberOf gives 0 for a blank cell, the value solve treats as empty.
                grid[r][c] = SudokuScreens.numberOf(cells[r][c]);
            }
        }
        // solve fills grid in place and must succeed on the screen's puzzle.
        assertTrue(solve(cells, grid, 0));
        // One blank cell is kept back; every other editable cell is set by reflection, and the
        // last is entered through the keypad so the win logic runs.
        int[] last = SudokuScreens.firstBlank(cells);
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                // Only cells whose "editor" is true are player cells; given cells keep their
                // values.
                if ((r != last[0] || c != last[1]) && (Boolean) read(cells[r][c], "editor")) {
                    SquareSudokuTest.write(cells[r][c], "number", grid[r][c]);
                }
            }
        }
        SudokuScreens.select(board, cells[last[0]][last[1]]);
        SudokuScreens.press(activity, "btn" + grid[last[0]][last[1]]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A win disables the keypad; after the confirmed reset btn1 must be enabled again.
        assertTrue(activity.findViewById(R.id.btn1).isEnabled());
    }

    @Test
    public void inputBeforeTheFirstBoardIsBuiltDoesNotCrash() throws Exception {
        // These two screens build their first board later, which the "initialled" wait below
        // shows; key presses and a touch before then must not throw.
        for (Class<? extends Activity> screen : List.of(ShuduBlock8Activity.class, ShuduBlock9Activity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", "board");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
            View board = activity.findViewById(R.id.game_view);
            for (String id : new String[]{"btn1", "btnClear", "btnMark", "btnCheck"}) {
                // Button ids are looked up by name so the same loop works on both screens.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
            }
            SudokuScreens.touch(board, board.getWidth() / 2f, board.getHeight() / 2f);
            // the board still comes up afterwards
            for (int i = 0; i < 3000 && !Boolean.TRUE.equals(read(board, "initialled")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(read(board, "cells"));
        }
    }

    /** Backtracking over the blank cells with distinct digits in each row, column and block. */
    private static boolean solve(Object[][] cells, int[][] g, int i) {
        // Cells are visited in row order by linear index, so for n = 6 and i = 13, r = 2 and c =
        // 1; reaching n*n means every cell is filled.
        int n = g.length;
        if (i == n * n) {
            return true;
        }
        int r = i / n, c = i % n;
        if (g[r][c] != 0) {
            return solve(cells, g, i + 1);
        }
        for (int v = 1; v <= n; v++) {
            boolean fits = true;
            // The scan includes the cell itself, which is still 0 at this point and so never
            // clashes.
            for (int k = 0; k < n * n && fits; k++) {
                int kr = k / n, kc = k % n;
                boolean related = kr == r || kc == c
                        || read(cells[kr][kc], "blockIndex").equals(read(cells[r][c], "blockIndex"));
                fits = !(related && g[kr][kc] == v);
            }
            if (fits) {
                g[r][c] = v;
                if (solve(cells, g, i + 1)) {
                    return true;
                }
            }
        }
        // Resetting to 0 on failure leaves the cell empty for earlier cells' next tries.
        g[r][c] = 0;
        return false;
    }
}

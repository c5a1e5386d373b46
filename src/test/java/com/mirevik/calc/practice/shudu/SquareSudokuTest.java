/*
 * Robolectric tests of the square-grid sudoku screens, the 9×9 puzzle generator and the 9×9
 * screen's win, reset and level flows. Static helpers are shared with the block tests: write sets
 * an int field by reflection, and solve checks that the givens do not clash and then completes the
 * grid by backtracking through fill and fits. The level test recreates the screen while the level
 * dialog is open and checks that the dialog is not restored and that a later level choice still
 * reaches the board.
 */
package com.mirevik.calc.practice.shudu;

import static com.mirevik.calc.practice.shudu.SudokuScreens.firstBlank;
import static com.mirevik.calc.practice.shudu.SudokuScreens.press;
import static com.mirevik.calc.practice.shudu.SudokuScreens.read;
import static com.mirevik.calc.practice.shudu.SudokuScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Sudoku variants on square grids: each screen takes a digit; the 9×9 rules on Shudu2Activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareSudokuTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        // Each call pairs a screen with the digit to enter into its first blank cell.
        SudokuScreens.assertEntersDigit(Shudu2Activity.class, 5);
        SudokuScreens.assertEntersDigit(Shudu4x4Activity.class, 3);
        SudokuScreens.assertEntersDigit(Shudu6x6Activity.class, 6);
        SudokuScreens.assertEntersDigit(Shudu10x10Activity.class, 10);
        SudokuScreens.assertEntersDigit(Shudu12x12Activity.class, 12);
        SudokuScreens.assertEntersDigit(ConsecutiveSudokuActivity.class, 2);
        SudokuScreens.assertEntersDigit(GreaterLessSudokuActivity.class, 7);
    }

    @Test
    public void generatedPuzzleKeepsEveryUnitFreeOfRepeats() {
        String puzzle = new Gen().gen(3, 3, 5);
        // The generated puzzle is 81 characters, read row by row, with char minus '0' as the
        // digit.
        assertEquals(81, puzzle.length());
        int[][] grid = new int[9][9];
        for (int i = 0; i < 81; i++) {
            grid[i / 9][i % 9] = puzzle.charAt(i) - '0';
        }
        // solve fails when givens clash, so success shows the puzzle is free of repeats and can be
        // completed.
        assertTrue(solve(grid));
    }

    @Test
    public void repeatedDigitIsMarkedAfterCheck() {
        SudokuScreens.assertRowRepeatMarked(Shudu2Activity.class);
    }

    @Test
    public void solvedBoardIsRecognised() throws Exception {
        Activity activity = SudokuScreens.open(Shudu2Activity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) read(board, "cells");
        int[][] grid = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                grid[r][c] = (Integer) read(cells[r][c], "number");
            }
        }
        // The first blank is kept back so the win is reached through the keypad; the other
        // editable cells are set directly.
        int[] last = firstBlank(cells);
        assertTrue(solve(grid));
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if ((r != last[0] || c != last[1]) && (Boolean) read(cells[r][c], "editor")) {
                    write(cells[r][c], "number", grid[r][c]);
                }
            }
        }
        select(board, cells[last[0]][last[1]]);
        press(activity, "btn" + grid[last[0]][last[1]]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A win disables the keypad while the dialog is showing.
        assertFalse(activity.findViewById(R.id.btn1).isEnabled());

        // after Cancel on the win dialog, a confirmed reset gives a playable board with no stale selection
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // clickMenuItem sends the reset through the activity's menu handling rather than calling
        // onOptionsItemSelected directly.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn1).isEnabled());
        // The reset must leave no cell selected.
        assertNull(read(board, "selectedCell"));
    }

    @Test
    public void levelDialogShownWhenTheScreenIsRecreatedClosesAndTheLevelStillChanges() {
        ActivityController<Shudu4x4Activity> controller = Robolectric.buildActivity(Shudu4x4Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Shudu4x4Activity.class).putExtra("name", "4x4"))
                .setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clickMenuItem(R.id.action_level);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // recreate destroys and rebuilds the activity; a LevelDialogFragment must not come back
        // with it.
        Shudu4x4Activity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LevelDialogFragment));

        shadowOf(activity).clickMenuItem(R.id.action_level);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(2, read(activity.findViewById(R.id.game_view), "difficult"));
    }

    static void write(Object target, String name, int value) throws Exception {
        // getDeclaredField finds only fields declared by the target's own class, not inherited
        // ones, and setInt needs an int field.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }

    /** Plain backtracking over rows, columns and 3×3 boxes; false when the givens clash. */
    static boolean solve(int[][] g) {
        // Each given is checked against the others by briefly clearing its own cell, so fits does
        // not find the value in its own place; it is then restored.
        for (int i = 0; i < 81; i++) {
            int r = i / 9, c = i % 9;
            if (g[r][c] != 0) {
                int v = g[r][c];
                g[r][c] = 0;
                boolean ok = fits(g, r, c, v);
                g[r][c] = v;
                if (!ok) {
                    return false;
                }
            }
        }
        // Reached only when no two givens clash.
        return fill(g, 0);
    }

    private static boolean fill(int[][] g, int i) {
        // Index 81 means every cell is filled.
        if (i == 81) {
            return true;
        }
        int r = i / 9, c = i % 9;
        if (g[r][c] != 0) {
            return fill(g, i + 1);
        }
        for (int v = 1; v <= 9; v++) {
            if (fits(g, r, c, v)) {
                g[r][c] = v;
                if (fill(g, i + 1)) {
                    return true;
                }
            }
        }
        // Clearing on failure leaves the cell empty for the earlier cells' next tries.
        g[r][c] = 0;
        return false;
    }

    private static boolean fits(int[][] g, int r, int c, int v) {
        for (int k = 0; k < 9; k++) {
            // k runs along the row, down the column and across the 3×3 box; for r = 4, c = 7 and k
            // = 5 the box cell is row 3 + 1 = 4, column 6 + 2 = 8.
            if (g[r][k] == v || g[k][c] == v || g[r / 3 * 3 + k / 3][c / 3 * 3 + k % 3] == v) {
                return false;
            }
        }
        return true;
    }
}

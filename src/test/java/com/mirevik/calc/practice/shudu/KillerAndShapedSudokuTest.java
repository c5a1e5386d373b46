/*
 * Robolectric tests of the killer, X, VX, window, hexagon, honeycomb and sum sudoku screens,
 * driven through SudokuScreens helpers and reflective reads of board fields. Most screens keep
 * their cells in an Object[][], but the window screen keeps a List, so fillWindowSolution walks
 * that list and takes each cell's answer from "genNumber". The super killer screen keeps its
 * solution in "board", letting a test fill every blank and reach the win dialog. The last test
 * checks the X-sudoku generator directly, without a screen.
 */
package com.mirevik.calc.practice.shudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Sudoku variants: killer, X, VX, window, hexagon, honeycomb and sum boards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KillerAndShapedSudokuTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        // Each call pairs a screen with the digit to enter into its first blank cell.
        SudokuScreens.assertEntersDigit(ShuduKillActivity.class, 4);
        SudokuScreens.assertEntersDigit(ShuduKillLessGreateActivity.class, 5);
        SudokuScreens.assertEntersDigit(ShuduKillSuperActivity.class, 6);
        SudokuScreens.assertEntersDigit(ShuduKillSuperLessGreateActivity.class, 7);
        SudokuScreens.assertEntersDigit(ShuduXActivity.class, 8);
        SudokuScreens.assertEntersDigit(VXSudokuActivity.class, 9);
        SudokuScreens.assertEntersDigit(WindowSudokuActivity.class, 1);
        SudokuScreens.assertEntersDigit(SudokuHexActivity.class, 7);
        SudokuScreens.assertEntersDigit(SudokuHoneycombActivity.class, 2);
        SudokuScreens.assertEntersDigit(SudokuSumActivity.class, 3);
    }

    @Test
    public void repeatedDigitIsMarkedAfterCheck() {
        SudokuScreens.assertRowRepeatMarked(ShuduKillActivity.class);
        SudokuScreens.assertRowRepeatMarked(ShuduXActivity.class);
    }

    @Test
    public void clearEmptiesOnlyTheSelectedCell() {
        Activity activity = SudokuScreens.open(ShuduKillLessGreateActivity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) SudokuScreens.read(board, "cells");
        int[] blank = SudokuScreens.firstBlank(cells);
        Object first = cells[blank[0]][blank[1]];
        SudokuScreens.select(board, first);
        SudokuScreens.press(activity, "btn1");
        // With the first cell now holding 1, firstBlank returns a different cell for the second
        // entry.
        blank = SudokuScreens.firstBlank(cells);
        Object second = cells[blank[0]][blank[1]];
        SudokuScreens.select(board, second);
        SudokuScreens.press(activity, "btn2");
        SudokuScreens.press(activity, "btnClear");
        // Clear empties only the selected second cell; the first cell's 1 must stay.
        assertEquals(0, SudokuScreens.numberOf(second));
        assertEquals(1, SudokuScreens.numberOf(first));
    }

    @Test
    public void confirmedResetEmptiesEveryEnteredCell() {
        Activity activity = SudokuScreens.open(ShuduKillLessGreateActivity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) SudokuScreens.read(board, "cells");
        int[] blank = SudokuScreens.firstBlank(cells);
        SudokuScreens.select(board, cells[blank[0]][blank[1]]);
        SudokuScreens.press(activity, "btn1");
        // another blank cell is selected when the player resets
        SudokuScreens.select(board, cells[SudokuScreens.firstBlank(cells)[0]][SudokuScreens.firstBlank(cells)[1]]);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SudokuScreens.numberOf(cells[blank[0]][blank[1]]));
    }

    @Test
    public void solvedSuperKillerBoardShowsTheWinDialog() {
        Activity activity = SudokuScreens.open(ShuduKillSuperActivity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) SudokuScreens.read(board, "cells");
        // "board" holds the full solution, so each blank gets its answer and the last entry
        // completes the grid.
        int[][] solution = (int[][]) SudokuScreens.read(board, "board");
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (SudokuScreens.numberOf(cells[r][c]) == 0) {
                    SudokuScreens.select(board, cells[r][c]);
                    SudokuScreens.press(activity, "btn" + solution[r][c]);
                }
            }
        }
        // The win dialog's text is read through the platform message view and compared with the
        // shudu_win string.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.shudu_win), message.getText().toString());
    }

    @Test
    public void windowSudokuNewLevelCanBeWonAndIsPlayableAfterAReset() {
        Activity activity = SudokuScreens.open(WindowSudokuActivity.class);
        View board = activity.findViewById(R.id.game_view);
        View digit = activity.findViewById(R.id.btn1);
        // a new board replaces the unfinished first one
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_level));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        fillWindowSolution(activity, board);
        // a win disables the input and shows the win dialog
        assertFalse(digit.isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirmed reset the keypad must be usable again.
        assertTrue(digit.isEnabled());
    }

    private static void fillWindowSolution(Activity activity, View board) {
        // Blank cells are filled in list order with their "genNumber" values, each through a
        // select and a key press.
        for (Object cell : (List<?>) SudokuScreens.read(board, "cells")) {
            if (SudokuScreens.numberOf(cell) == 0) {
                SudokuScreens.select(board, cell);
                SudokuScreens.press(activity, "btn" + SudokuScreens.read(cell, "genNumber"));
            }
        }
    }

    @Test
    public void xSudokuGridHoldsNineDigitsOnBothDiagonals() {
        int[][] grid = new int[9][9];
        // solveSudoku fills the empty grid in place.
        new SudokuXGen().solveSudoku(grid);
        Set<Integer> main = new HashSet<>();
        Set<Integer> anti = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            Set<Integer> row = new HashSet<>();
            for (int j = 0; j < 9; j++) {
                row.add(grid[i][j]);
            }
            // Nine distinct values in each row proves rows hold no repeats.
            assertEquals(9, row.size());
            main.add(grid[i][i]);
            // The anti-diagonal column is 8 - i, so row 0 pairs with column 8 and row 8 with
            // column 0.
            anti.add(grid[i][8 - i]);
        }
        assertEquals(9, main.size());
        assertEquals(9, anti.size());
        // Nine distinct values could still be 0 to 8; requiring 9 shows the digits run 1 to 9.
        assertTrue(main.contains(9));
    }
}

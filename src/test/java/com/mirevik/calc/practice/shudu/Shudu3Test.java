package com.mirevik.calc.practice.shudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Sudoku variants, last third: killer, X, VX, window, hexagon, honeycomb and sum boards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shudu3Test {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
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
    public void solvedSuperKillerBoardShowsTheWinDialog() {
        Activity activity = SudokuScreens.open(ShuduKillSuperActivity.class);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) SudokuScreens.read(board, "cells");
        int[][] solution = (int[][]) SudokuScreens.read(board, "board");
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (SudokuScreens.numberOf(cells[r][c]) == 0) {
                    SudokuScreens.select(board, cells[r][c]);
                    SudokuScreens.press(activity, "btn" + solution[r][c]);
                }
            }
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.shudu_win), message.getText().toString());
    }

    @Test
    public void xSudokuGridHoldsNineDigitsOnBothDiagonals() {
        int[][] grid = new int[9][9];
        new SudokuXGen().solveSudoku(grid);
        Set<Integer> main = new HashSet<>();
        Set<Integer> anti = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            Set<Integer> row = new HashSet<>();
            for (int j = 0; j < 9; j++) {
                row.add(grid[i][j]);
            }
            assertEquals(9, row.size());
            main.add(grid[i][i]);
            anti.add(grid[i][8 - i]);
        }
        assertEquals(9, main.size());
        assertEquals(9, anti.size());
        assertTrue(main.contains(9));
    }
}

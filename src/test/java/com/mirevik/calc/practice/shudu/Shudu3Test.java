package com.mirevik.calc.practice.shudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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

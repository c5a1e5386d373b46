/*
 * Tests the triangular sudoku screens and the alquerque screen through SudokuScreens and
 * reflective reads of board fields. One test enters a digit on each screen. Another reads the
 * generated alquerque groups and checks that every cell has a positive solution digit and that no
 * digit repeats within a group. The last writes 1 into the first two cells of the first triangular
 * group and expects Check to mark the second as a duplicate. The alquerque Group and Cell are
 * written with full names because this package has classes of the same simple names.
 */
package com.mirevik.calc.practice.shudu.triangular;

import static com.mirevik.calc.practice.shudu.SudokuScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.SudokuScreens;
import com.mirevik.calc.practice.shudu.alquerque.MagicAlquerqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Triangular and alquerque sudoku: each screen takes a digit; its lines hold no repeats. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangularAlquerqueTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        SudokuScreens.assertEntersDigit(SudokuTriangularActivity.class, 5);
        SudokuScreens.assertEntersDigit(SudokuTriangularPlusActivity.class, 4);
        SudokuScreens.assertEntersDigit(MagicAlquerqueActivity.class, 3);
    }

    @Test
    public void generatedAlquerqueSolutionHoldsEachDigitOncePerLine() {
        View board = SudokuScreens.open(MagicAlquerqueActivity.class).findViewById(R.id.game_view);
        @SuppressWarnings("unchecked")
        List<com.mirevik.calc.practice.shudu.alquerque.Group> groups =
                (List<com.mirevik.calc.practice.shudu.alquerque.Group>) read(board, "groups");
        assertFalse(groups.isEmpty());
        // Groups are iterated as Object because their cells are read reflectively through the
        // field named cells.
        for (Object group : groups) {
            @SuppressWarnings("unchecked")
            List<com.mirevik.calc.practice.shudu.alquerque.Cell> cells =
                    (List<com.mirevik.calc.practice.shudu.alquerque.Cell>) read(group, "cells");
            Set<Integer> digits = new HashSet<>();
            for (com.mirevik.calc.practice.shudu.alquerque.Cell cell : cells) {
                // A set that ends up as large as the cell list proves each digit occurs once in
                // that group.
                assertTrue(cell.getGenNumber() > 0);
                digits.add(cell.getGenNumber());
            }
            assertEquals(cells.size(), digits.size());
        }
    }

    @Test
    public void digitRepeatedInALineIsMarkedAfterCheck() {
        Activity activity = SudokuScreens.open(SudokuTriangularActivity.class);
        View board = activity.findViewById(R.id.game_view);
        @SuppressWarnings("unchecked")
        Group line = ((List<Group>) read(board, "groups")).get(0);
        // select fails the test unless the touch makes this cell the board's selected cell, so
        // both writes land where expected.
        for (Cell cell : line.cells.subList(0, 2)) {
            SudokuScreens.select(board, cell);
            SudokuScreens.press(activity, "btn1");
        }
        activity.findViewById(R.id.btnCheck).performClick();
        // Both cells now hold 1, so after Check the second cell of the line must carry the
        // duplicate mark.
        assertTrue(line.cells.get(1).isDuplicate());
    }
}

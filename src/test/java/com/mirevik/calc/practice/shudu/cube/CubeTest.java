package com.mirevik.calc.practice.shudu.cube;

import static com.mirevik.calc.practice.shudu.SudokuScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.SudokuScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Cube sudoku: each screen takes a digit; the super cube boards from Data obey their groups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        SudokuScreens.assertEntersDigit(Cube2Activity.class, 2);
        SudokuScreens.assertEntersDigit(Cube3Activity.class, 9);
        SudokuScreens.assertEntersDigit(Cube4n4Activity.class, 4);
        SudokuScreens.assertEntersDigit(Cube4n8Activity.class, 8);
        SudokuScreens.assertEntersDigit(Cube9n9Activity.class, 9);
        SudokuScreens.assertEntersDigit(CubeSuper0Activity.class, 5);
        SudokuScreens.assertEntersDigit(CubeSuper1Activity.class, 6);
        SudokuScreens.assertEntersDigit(Cubic0SudokuActivity.class, 8);
        SudokuScreens.assertEntersDigit(Cubic1SudokuActivity.class, 1);
    }

    @Test
    public void superCubeSolutionsHoldEachDigitOncePerGroup() {
        assertGroupsSolved(SudokuScreens.open(CubeSuper0Activity.class), 90, 28);
        assertGroupsSolved(SudokuScreens.open(CubeSuper1Activity.class), 48, 24);
    }

    @Test
    public void digitRepeatedInAGroupIsMarkedAfterCheck() {
        Activity activity = SudokuScreens.open(CubeSuper0Activity.class);
        View board = activity.findViewById(R.id.game_view);
        assertTrue(SudokuScreens.selectBlankCell(board));
        Cell cell = (Cell) read(board, "selectedCell");
        int given = 0;
        for (Group group : cell.getGroups()) {
            for (Cell other : group.getCells()) {
                given = Math.max(given, other.getNumber());
            }
        }
        SudokuScreens.press(activity, "btn" + given);
        activity.findViewById(R.id.btnCheck).performClick();
        assertTrue(cell.isDuplicate());
    }

    @SuppressWarnings("unchecked")
    private static void assertGroupsSolved(Activity activity, int cellCount, int groupCount) {
        View board = activity.findViewById(R.id.game_view);
        assertEquals(cellCount, ((List<Cell>) read(board, "cells")).size());
        List<Group> groups = (List<Group>) read(board, "groups");
        assertTrue(groups.size() >= groupCount);
        for (Group group : groups) {
            Set<Integer> digits = new HashSet<>();
            for (Cell cell : group.getCells()) {
                assertTrue(cell.getGenNumber() > 0);
                digits.add(cell.getGenNumber());
            }
            assertEquals(group.getCells().size(), digits.size());
        }
    }
}

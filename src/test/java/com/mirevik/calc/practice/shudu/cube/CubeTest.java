/*
 * Exercises the cube sudoku screens through the shared SudokuScreens helpers and through fields
 * read by reflection from the board view. Each test opens a screen with Robolectric and waits
 * until board generation has finished. It then enters a digit, checks the generated solution group
 * by group, or changes the level through the menu dialog. pickLevel clicks a dialog entry and then
 * relies on awaitBoard, which polls the main looper until the board's initialled flag is true and
 * the wait overlay is gone. The recreation test installs a default uncaught-exception handler so
 * that uncaught exceptions on other threads are collected and then asserted to be absent.
 */
package com.mirevik.calc.practice.shudu.cube;

import static com.mirevik.calc.practice.shudu.SudokuScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.SudokuScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Cube sudoku: each screen takes a digit; the super cube boards from Data obey their groups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeTest {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        // Each call opens a fresh activity, so the screens share no board state; assertEntersDigit
        // also fails if the chosen digit's button is disabled on that screen.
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
        // The cell count must match exactly and the group count is a lower bound: 90 cells with at
        // least 28 groups, then 48 cells with at least 24 groups.
        assertGroupsSolved(SudokuScreens.open(CubeSuper0Activity.class), 90, 28);
        assertGroupsSolved(SudokuScreens.open(CubeSuper1Activity.class), 48, 24);
    }

    @Test
    public void digitRepeatedInAGroupIsMarkedAfterCheck() {
        Activity activity = SudokuScreens.open(CubeSuper0Activity.class);
        View board = activity.findViewById(R.id.game_view);
        assertTrue(SudokuScreens.selectBlankCell(board));
        Cell cell = (Cell) read(board, "selectedCell");
        // The selected cell is blank (number 0), so it never wins the maximum itself; the result
        // is a digit already present in one of its groups, and writing it into this cell puts a
        // repeat in that group.
        int given = 0;
        for (Group group : cell.getGroups()) {
            for (Cell other : group.getCells()) {
                given = Math.max(given, other.getNumber());
            }
        }
        // press idles the main looper after the click, so the digit is in the cell before Check
        // runs.
        SudokuScreens.press(activity, "btn" + given);
        activity.findViewById(R.id.btnCheck).performClick();
        assertTrue(cell.isDuplicate());
    }

    @Test
    public void cube4n8DealsAValidPuzzleAfterALevelChange() {
        Activity activity = SudokuScreens.open(Cube4n8Activity.class);
        // Position 1 is the second entry of the level list; the new board must have exactly 48
        // cells and at least 18 groups, each holding distinct digits.
        pickLevel(activity, 1);
        assertGroupsSolved(activity, 48, 18);
    }

    @Test
    public void recreatedScreensKeepTheirLevelWithoutCrashing() {
        // generation runs on AsyncTask threads, whose crashes would otherwise go unseen
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is kept so the finally block can put it back; without that, later
        // tests would keep sending their uncaught exceptions into this list.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (Class<? extends Activity> type : Arrays.asList(Cube2Activity.class, Cube3Activity.class,
                    Cube4n4Activity.class, Cube4n8Activity.class, Cube9n9Activity.class, CubeSuper0Activity.class,
                    CubeSuper1Activity.class, Cubic0SudokuActivity.class, Cubic1SudokuActivity.class)) {
                // The screen is built directly with the name "cube", not through
                // SudokuScreens.open, which asserts that the title equals the class name; the
                // controller is also kept so the activity can be recreated.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                        new Intent(RuntimeEnvironment.getApplication(), type).putExtra("name", "cube")).setup().visible();
                awaitBoard(controller.get());
                pickLevel(controller.get(), 2);
                // After recreate, controller.get() returns the new activity, so the board is
                // awaited again and the level is read from the new board's difficult field, which
                // must still be 2.
                controller.recreate();
                awaitBoard(controller.get());
                assertEquals(type.getSimpleName(), 2, read(controller.get().findViewById(R.id.game_view), "difficult"));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing the list's text with "[]" puts every collected throwable into the failure
        // message.
        assertEquals("[]", crashes.toString());
    }

    /** Picks a level from the menu's level dialog as a player does, then waits for the new board. */
    private static void pickLevel(Activity activity, int level) {
        // onOptionsItemSelected is called directly with a fake item, and idling lets the level
        // dialog appear before ShadowDialog.getLatestDialog reads it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_level));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, level, level);
        awaitBoard(activity);
    }

    /** Waits until the board is built and no generation shows the wait overlay. */
    private static void awaitBoard(Activity activity) {
        View board = activity.findViewById(R.id.game_view);
        View wait = activity.findViewById(R.id.view_wait);
        // At most 3000 passes with a 10 ms sleep each, so about 30 seconds of waiting plus idle
        // time before the test fails.
        for (int i = 0; i < 3000; i++) {
            // Idling first delivers results that background generation posted to the main looper
            // before the flags are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Both conditions must hold in the same pass: the board is built and the wait overlay
            // is GONE.
            if (Boolean.TRUE.equals(read(board, "initialled")) && wait.getVisibility() == View.GONE) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("board not built");
    }

    @SuppressWarnings("unchecked")
    private static void assertGroupsSolved(Activity activity, int cellCount, int groupCount) {
        View board = activity.findViewById(R.id.game_view);
        // On these boards cells is a List rather than the row-by-column array that
        // SudokuScreens.assertRowRepeatMarked expects.
        assertEquals(cellCount, ((List<Cell>) read(board, "cells")).size());
        List<Group> groups = (List<Group>) read(board, "groups");
        assertTrue(groups.size() >= groupCount);
        for (Group group : groups) {
            Set<Integer> digits = new HashSet<>();
            for (Cell cell : group.getCells()) {
                // getGenNumber is the generated solution digit; every cell must have one above
                // zero, and a set as large as the group means no repeats, e.g. a group of 8 cells
                // must yield 8 distinct digits.
                assertTrue(cell.getGenNumber() > 0);
                digits.add(cell.getGenNumber());
            }
            assertEquals(group.getCells().size(), digits.size());
        }
    }
}

package com.mirevik.calc.practice.shudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevik.calc.practice.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Drives a sudoku screen the way a player does: opens it as its menu entry does (with the entry's
 * name), waits until the board is built, touches the board until a blank cell is selected and
 * presses a digit button. The board's state is read from the view's own fields.
 */
public final class SudokuScreens {
    private SudokuScreens() {
    }

    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("name", type.getSimpleName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        View board = activity.findViewById(R.id.game_view);
        assertNotNull("board view", board);
        for (int i = 0; i < 3000 && !Boolean.TRUE.equals(read(board, "initialled")); i++) {
            // boards built by an AsyncTask come back through the main looper
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Object initialled = read(board, "initialled");
        assertTrue("board built", initialled == null || (Boolean) initialled);
        assertEquals(type.getSimpleName(), ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        return activity;
    }

    /**
     * Opens the screen, selects a blank cell by touch, presses the digit button and checks that
     * the selected cell now holds that digit.
     */
    public static Activity assertEntersDigit(Class<? extends Activity> type, int digit) {
        Activity activity = open(type);
        View board = activity.findViewById(R.id.game_view);
        assertTrue("a blank cell can be selected", selectBlankCell(board));
        Button button = activity.findViewById(activity.getResources()
                .getIdentifier("btn" + digit, "id", activity.getPackageName()));
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(digit, numberOf(read(board, "selectedCell")));
        return activity;
    }

    /**
     * On a square board held as cells[row][column]: writes into a blank cell a digit that its row
     * already holds, presses Check and expects that cell to be marked as a duplicate.
     */
    public static void assertRowRepeatMarked(Class<? extends Activity> type) {
        Activity activity = open(type);
        View board = activity.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) read(board, "cells");
        // A blank cell in a row that holds a given digit (killer boards have rows with none).
        int[] blank = null;
        int given = 0;
        for (int r = 0; r < cells.length && (blank == null || given == 0); r++) {
            blank = null;
            given = 0;
            for (int c = 0; c < cells[r].length; c++) {
                if (numberOf(cells[r][c]) == 0) blank = new int[]{r, c};
                given = Math.max(given, numberOf(cells[r][c]));
            }
        }
        select(board, cells[blank[0]][blank[1]]);
        press(activity, "btn" + given);
        activity.findViewById(R.id.btnCheck).performClick();
        assertTrue((Boolean) read(cells[blank[0]][blank[1]], "duplicate"));
    }

    public static int[] firstBlank(Object[][] cells) {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (numberOf(cells[r][c]) == 0) {
                    return new int[]{r, c};
                }
            }
        }
        throw new AssertionError("no blank cell");
    }

    public static void select(View board, Object cell) {
        RectF rect = (RectF) read(cell, "rect");
        touch(board, rect.centerX() + board.getPaddingStart(), rect.centerY() + board.getPaddingTop());
        assertEquals(cell, read(board, "selectedCell"));
    }

    public static void press(Activity activity, String buttonId) {
        Button button = activity.findViewById(activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName()));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean selectBlankCell(View board) {
        int step = Math.max(4, board.getWidth() / 60);
        for (int y = step / 2; y < board.getHeight(); y += step) {
            for (int x = step / 2; x < board.getWidth(); x += step) {
                touch(board, x, y);
                Object cell = read(board, "selectedCell");
                if (cell != null && numberOf(cell) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int numberOf(Object cell) {
        return (Integer) read(cell, "number");
    }

    /** Reads a field of the object or of its superclasses; null when there is none. */
    public static Object read(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}

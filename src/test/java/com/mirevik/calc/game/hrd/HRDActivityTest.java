/*
 * Drives the sliding-block screen with synthetic touch gestures and checks where pieces end up.
 * The drag helper turns a board cell into pixels by assuming four columns of square cells inside
 * the view's padding. It moves the finger 0.6 of a cell, which is more than half a cell but less
 * than a whole one. The test checks the level list read by MapLoader first, then launches the
 * screen, replays a fixed move list and idles the looper so the finishing dialog is posted.
 */
package com.mirevik.calc.game.hrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The sliding-block puzzle: the levels load from the map, a blocked drag does nothing, the shortest solution of the first level wins. */
@RunWith(RobolectricTestRunner.class)
public class HRDActivityTest {

    /** Drags the piece whose top-left cell is (col, row) one cell by (dx, dy). */
    private static void drag(GameView view, int col, int row, int dx, int dy) {
        // The content width is split over four columns, and rows reuse the same size; for example,
        // a width of 440 with padding of 20 on each side gives 100 px cells.
        float cell = (view.getWidth() - view.getPaddingStart() - view.getPaddingEnd()) / 4f;
        // Adding 0.5 aims at the cell's centre; column 1 with 100 px cells and padding 20 gives x
        // = 170.
        float x = view.getPaddingStart() + (col + 0.5f) * cell;
        float y = view.getPaddingTop() + (row + 0.5f) * cell;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and the up event both end 0.6 cell away along (dx, dy), which is 60 px in the
        // example above; all three events share the time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * cell * 0.6f, y + dy * cell * 0.6f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx * cell * 0.6f, y + dy * cell * 0.6f, 0));
    }

    @Test
    public void shortestSolutionOfFirstLevelWins() {
        assertEquals(8, MapLoader.read().size());
        // Seventeen steps for the first level, matching the seventeen moves replayed below.
        assertEquals(17, MapLoader.read().get(0).getSetpCount());

        HRDActivity activity = Robolectric.buildActivity(HRDActivity.class,
                new Intent().putExtra("name", "Klotski")).setup().get();
        // Runs work posted up to 600 ms ahead before drag reads the view's width and padding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GameView game = activity.findViewById(R.id.v_game);
        // Piece 0 of level 0 is tracked; areaX and areaY hold its top-left cell.
        Piece big = activity.games.get(0).getPieces()[0];

        // the big block cannot move down onto the block below it
        drag(game, 1, 0, 0, 1);
        assertEquals(0, big.areaY);

        // Each row is {col, row, dx, dy}, and each row only works after all the rows before it,
        // since it starts from a cell those moves have emptied.
        int[][] moves = {{1, 3, -1, 0}, {0, 3, 0, -1}, {2, 3, 0, 1}, {1, 2, 0, 1}, {1, 0, 0, 1}, {1, 3, -1, 0},
                {0, 3, 0, 1}, {1, 1, 0, 1}, {0, 0, 1, 0}, {1, 2, 1, 0}, {0, 4, 0, -1}, {0, 2, 0, -1},
                {0, 3, 0, -1}, {2, 4, -1, 0}, {2, 2, 0, 1}, {1, 4, -1, 0}, {2, 3, -1, 0}};
        for (int[] m : moves) drag(game, m[0], m[1], m[2], m[3]);
        // Flushes the main looper so anything posted after the last move, such as the dialog, is
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, big.areaX);
        assertEquals(3, big.areaY);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertTrue(done.isShowing());
    }
}

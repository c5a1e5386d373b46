/*
 * Reads the maze model out of MazeView after the screen builds it and walks it breadth first. The
 * walk only steps to a neighbour where the current cell's wall flag on that side is 0. Counting
 * reached cells and open sides checks that the maze is connected and has no loops. The other two
 * tests drive the restart button and raw taps on the view, with the ball's position set directly
 * through its fields.
 */
package com.mirevik.calc.game.mazes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;

/** The maze screen builds a 15x15 maze in which every cell is reached from the start by one open path. */
@RunWith(RobolectricTestRunner.class)
public class MazesActivityTest {

    @Test
    public void everyCellIsReachableThroughTheWalls() {
        MazesActivity activity = Robolectric.buildActivity(MazesActivity.class,
                new Intent().putExtra("name", "Mazes")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MazeView view = activity.findViewById(R.id.v_game);
        MazePoint[][] points = view.getMazePoints();
        int n = points.length;
        assertEquals(15, n);

        boolean[][] seen = new boolean[n][n];
        int reached = 0, passages = 0;
        ArrayDeque<MazePoint> queue = new ArrayDeque<>();
        queue.add(points[0][0]);
        seen[0][0] = true;
        while (!queue.isEmpty()) {
            MazePoint p = queue.poll();
            reached++;
            int x = p.getX(), y = p.getY();
            // Each step is {x, y, wall} for a neighbour, and a wall of 0 means open; points is
            // indexed by x first, then y.
            int[][] steps = {{x + 1, y, p.getRightWall()}, {x - 1, y, p.getLeftWall()},
                    {x, y + 1, p.getBottomWall()}, {x, y - 1, p.getTopWall()}};
            for (int[] s : steps) {
                // The bounds check skips an open side that faces out of the grid.
                if (s[2] == 0 && s[0] >= 0 && s[0] < n && s[1] >= 0 && s[1] < n) {
                    // This counts before the seen check, so each passage is counted once from each
                    // of its two cells.
                    passages++;
                    if (!seen[s[0]][s[1]]) {
                        seen[s[0]][s[1]] = true;
                        queue.add(points[s[0]][s[1]]);
                    }
                }
            }
        }
        assertEquals(n * n, reached);
        // a perfect maze: each open passage counted from both sides, one fewer than the cells
        assertEquals(2 * (n * n - 1), passages);
    }

    @Test
    public void restartKeepsTheWallsHidden() {
        MazesActivity activity = Robolectric.buildActivity(MazesActivity.class,
                new Intent().putExtra("name", "Mazes")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MazeView view = activity.findViewById(R.id.v_game);
        view.genMaze(15, false);

        activity.findViewById(R.id.btn_restart).performClick();
        assertFalse(view.isShowWall());
    }

    @Test
    public void tapsAfterAWinDoNotWinAgain() {
        MazesActivity activity = Robolectric.buildActivity(MazesActivity.class,
                new Intent().putExtra("name", "Mazes")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MazeView view = activity.findViewById(R.id.v_game);
        int[] wins = {0};
        view.setListener(() -> wins[0]++);
        // the ball has reached the exit in the bottom-right corner
        view.currentIndexX = 14;
        view.currentIndexY = 14;
        // Three down/up taps at (50, 50) must make the listener fire once.
        for (int tap = 0; tap < 3; tap++) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(1, wins[0]);
    }
}

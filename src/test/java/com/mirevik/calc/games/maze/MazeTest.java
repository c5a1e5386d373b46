/*
 * A Robolectric check of the maze menu. It clicks each maze button in turn, reads the destination
 * now on screen from the navigation host, and goes back to the menu before the next button. Two
 * parallel arrays pair each button with the fragment class it must show.
 */
package com.mirevik.calc.games.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;
import android.os.Looper;

/** The maze menu opens each maze kind through the navigation graph; back returns. */
@RunWith(RobolectricTestRunner.class)
public class MazeTest {

    /**
     * The primary navigation fragment of the host's child manager is the destination on screen
     * now.
     */
    private static Fragment current(MazeActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.dbh_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void eachMazeOpensFromTheMenuAndBackReturns() {
        MazeActivity a = Robolectric.buildActivity(MazeActivity.class, new Intent().putExtra("name", "Mazes")).setup().get();
        // buttons[i] must open kinds[i], so the two arrays must keep the same order and length.
        int[] buttons = {R.id.btn_rectangle, R.id.btn_triangle, R.id.btn_circle, R.id.btn_polygon, R.id.btn_hive,
                R.id.btn_hive_square, R.id.btn_octagon_square, R.id.btn_octagon_square2};
        Class<?>[] kinds = {RectangleFragment.class, TriangleFragment.class, CircleFragment.class, PolygonFragment.class,
                HiveFragment.class, HiveSquareFragment.class, OctagonSquareFragment.class, OctagonSquare2Fragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Back must have returned to the menu before each button is clicked.
            assertTrue(current(a) instanceof MazeFragment);
            a.findViewById(buttons[i]).performClick();
            // Idling lets the navigation transaction commit before the current fragment is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(kinds[i], current(a).getClass());
            a.onBackPressed();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(current(a) instanceof MazeFragment);
    }
}

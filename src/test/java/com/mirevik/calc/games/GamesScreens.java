/*
 * Shared helpers for the game-screen tests. open builds an activity by class name with the "name"
 * extra and runs the main looper once. assertShown then checks that the screen is still open,
 * draws it and looks for a board view under one of three ids. openAll runs both steps for each
 * short class name given.
 */
package com.mirevik.calc.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mirevik.calc.practice.R;

import org.robolectric.Robolectric;

/** Opens a games screen the way its menu entry does (class name plus the "name" extra). */
final class GamesScreens {
    private GamesScreens() {
    }

    /**
     * The cast is unchecked: a name that is not an Activity passes here and fails only where the
     * class is used. setup() carries the activity through create, start and resume.
     */
    static Activity open(String className) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(c, new Intent().putExtra("name", "Test")).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs only the tasks due now on the paused main looper; delayed ones wait.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen is up, holds its board (when the code adds one) and draws without failing. */
    static void assertShown(Activity activity) {
        assertFalse(activity.getClass().getSimpleName(), activity.isFinishing());
        View root = activity.getWindow().getDecorView();
        View board = root.findViewById(R.id.game_view);
        // The three board ids are tried in turn and the first one found is used.
        if (board == null) board = root.findViewById(R.id.prime_square_view);
        if (board == null) board = root.findViewById(R.id.latin_square_view);
        // Any exception thrown while drawing into this 480 by 800 bitmap fails the test.
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Screens whose names match these prefixes are still drawn but need no board view.
        if (!activity.getClass().getSimpleName().matches("NumGuess.*|Operator.*|MissingNumber.*|ReactionSpeed.*|PrintTemplate.*|VisualEquations.*|Maze.*")) {
            assertNotNull(activity.getClass().getSimpleName() + " board", board);
        }
    }

    static void openAll(String... classNames) throws ClassNotFoundException {
        for (String name : classNames) {
            assertShown(open("com.mirevik.calc.games." + name));
        }
    }
}

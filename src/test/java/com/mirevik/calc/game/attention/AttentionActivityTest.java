/*
 * Robolectric tests that drive the attention screen as a user would. They press buttons inside the
 * ready dialog fragment, move the paused main looper past the countdown, and send taps to GameView
 * cells. They read the grid state (level, nums, currentNum) to find each number. They then check
 * which dialog fragments the fragment manager holds, including after the activity is recreated.
 */
package com.mirevik.calc.game.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The Schulte grid: the ready countdown deals a grid, taps in order finish it, a wrong tap does not count. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    /**
     * Sends a down/up pair at a cell's centre, assuming square cells whose side is the inner width
     * divided by the level. With 500 px inner width and level 5, each cell is 100 px, so column 2,
     * row 0 is tapped at left padding + 250, top padding + 50.
     */
    private static void tap(GameView view, int col, int row) {
        float cell = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) view.getLevel();
        float x = view.getPaddingLeft() + (col + 0.5f) * cell;
        float y = view.getPaddingTop() + (row + 0.5f) * cell;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void countdownDealsGridAndTappingInOrderWins() {
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class,
                new Intent().putExtra("scoreName", "attention")).setup().get();
        // Runs posted work, so the ready dialog fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The default level is 5x5, which is why the loops below run to 25.
        assertEquals("5x5", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());

        DialogGameReady ready = (DialogGameReady) activity.getSupportFragmentManager().findFragmentByTag("stateless");
        ready.getView().findViewById(R.id.start_game).performClick();
        // Moves the paused clock far enough for the countdown to finish and deal the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        GameView game = activity.findViewById(R.id.game_view);
        // currentNum is the next number to tap, so 1 marks a fresh round.
        assertEquals(1, game.currentNum);

        // a wrong number is refused: the next number to find stays 1
        int[] two = find(game, 2);
        // Tapping 2 before 1 checks that an out-of-order tap is refused.
        tap(game, two[0], two[1]);
        assertEquals(1, game.currentNum);

        for (int n = 1; n <= 25; n++) {
            int[] at = find(game, n);
            tap(game, at[0], at[1]);
        }
        // Lets any work posted by the last tap run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The finished grid no longer takes input.
        assertFalse(game.isEnabled());
        assertTrue(shows(activity, WinDialogFragment.class));
    }

    @Test
    public void readyDialogRestoredAfterRecreationStillStartsTheRound() {
        ActivityController<AttentionActivity> controller = Robolectric.buildActivity(AttentionActivity.class,
                new Intent().putExtra("scoreName", "attention")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity as a configuration change would, and the fragment
        // manager restores the fragments it held.
        AttentionActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the first ready dialog is the copy the framework restored
        DialogGameReady ready = readyDialogs(activity)[0];
        ready.getView().findViewById(R.id.start_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The round starts on the new activity's GameView, so the restored dialog is connected to
        // the new screen.
        assertEquals(1, ((GameView) activity.findViewById(R.id.game_view)).currentNum);
    }

    @Test
    public void winAndLevelDialogsShownWhenTheScreenIsRecreatedCloseAndTheReadyDialogStartsTheRound() {
        ActivityController<AttentionActivity> controller = Robolectric.buildActivity(AttentionActivity.class,
                new Intent().putExtra("scoreName", "attention")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        readyDialogs(controller.get())[0].getView().findViewById(R.id.start_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        GameView game = controller.get().findViewById(R.id.game_view);
        for (int n = 1; n <= 25; n++) {
            int[] at = find(game, n);
            tap(game, at[0], at[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(controller.get(), WinDialogFragment.class));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The win dialog does not come back after recreation.
        assertFalse(shows(controller.get(), WinDialogFragment.class));

        // the level dialog, opened from the ready dialog's Level button
        readyDialogs(controller.get())[0].getView().findViewById(R.id.level).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(controller.get(), LevelDialogFragment.class));
        AttentionActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The level dialog is gone after recreation too, yet the ready dialog can still start a
        // round.
        assertFalse(shows(activity, LevelDialogFragment.class));
        readyDialogs(activity)[0].getView().findViewById(R.id.start_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, ((GameView) activity.findViewById(R.id.game_view)).currentNum);
    }

    private static boolean shows(AttentionActivity activity, Class<?> type) {
        // Looks only at the fragments the manager holds at the moment of the call.
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /**
     * Keeps the manager's order, and the tests take index 0.
     */
    private static DialogGameReady[] readyDialogs(AttentionActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogGameReady).toArray(DialogGameReady[]::new);
    }

    /**
     * Returns {col, row} in tap's argument order, while nums is indexed [row][col].
     */
    private static int[] find(GameView game, int n) {
        for (int row = 0; row < game.level; row++) {
            for (int col = 0; col < game.level; col++) {
                if (game.nums[row][col] == n) return new int[]{col, row};
            }
        }
        // Fails the test outright rather than tapping a wrong cell.
        throw new AssertionError(n + " not on the grid");
    }
}

package com.mirevik.calc.game.turncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Flip cards and Flip sums: while the board is busy with a new deal (cards closing, the opening show of
 * all cards) a tap turns no card; once it is over the same tap does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipCardsTest {

    /** Picks the menu item, then the dialog's second entry, and taps the top left card at once and again later. */
    private static void tapWhileANewDealIsMadeAndAfter(Class<? extends Activity> screen, int menuItem, int columns, int rows) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("name", "Test")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View board = activity.findViewById(R.id.game_view);
        TextView flips = activity.findViewById(R.id.tv_flip_count);
        shadowOf(activity).clickMenuItem(menuItem);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, 1, 1);
        tapFirstCard(board, columns, rows);
        assertEquals("Flips: 0", flips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tapFirstCard(board, columns, rows);
        assertEquals("Flips: 1", flips.getText().toString());
    }

    /** Taps the top left card of a board of columns x rows. */
    private static void tapFirstCard(View board, int columns, int rows) {
        float x = board.getPaddingLeft() + (board.getWidth() - board.getPaddingLeft() - board.getPaddingRight()) / (2f * columns);
        float y = board.getPaddingTop() + (board.getHeight() - board.getPaddingTop() - board.getPaddingBottom()) / (2f * rows);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** Level 4x5 chosen: the cards close and a new board is shown. */
    @Test
    public void flipCardsTurnsNoCardWhileTheBoardChangesLevel() {
        tapWhileANewDealIsMadeAndAfter(FlipCardsActivity.class, R.id.action_level, 4, 5);
    }

    /** Subtraction within 10 chosen: the new cards are dealt and shown at once. */
    @Test
    public void flipSumsTurnsNoCardWhileTheNewCardsAreShown() {
        tapWhileANewDealIsMadeAndAfter(FlipCards2Activity.class, R.id.action_reset, 2, 10);
    }

    /** A board won (as the last match does) and a tap to deal again: the won board's bouncing banner stops, on both screens. */
    @Test
    public void aNewDealAfterAWinStopsTheOldWinBounce() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(FlipCardsActivity.class, FlipCards2Activity.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("name", "Test")).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View board = activity.findViewById(R.id.game_view);
            ReflectionHelpers.callInstanceMethod(board, "showWinInfo");
            Animator wonBounce = ReflectionHelpers.getField(board, "winMoveAnimator");
            tapFirstCard(board, 1, 1);
            assertFalse(wonBounce.isRunning());
        }
    }

    /** One pair found, 8x9 chosen and Print picked before the found cards have closed: the page of the board shown is made. */
    @Test
    public void flipCardsPrintsWhileTheBoardClosesForALargerLevel() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(FlipCardsActivity.class, new Intent().putExtra("name", "Test")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View board = activity.findViewById(R.id.game_view);
        for (Object card : ((List<?>) ReflectionHelpers.getField(board, "cards")).subList(0, 2)) {
            ReflectionHelpers.setField(card, "found", true);
        }
        shadowOf(activity).clickMenuItem(R.id.action_level);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 6, 6);
        shadowOf(activity).clickMenuItem(R.id.action_print);
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps this test's data folder as its root in a static map, which the next test would share
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        assertEquals(PrintTemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

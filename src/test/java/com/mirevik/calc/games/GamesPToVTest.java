/*
 * Robolectric checks for the game screens from nonograms to visual equations. Most tests open one
 * screen, drive it through clicks, touch events or delays on the paused main looper, and read the
 * dialogs and views that result. Two tests reach private members by reflection: one calls the
 * board's showNext method and one reads its drawable fields.
 */
package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/** Games: nonograms, reaction test, reversi, ship battle, skyscrapers, tents, tic-tac-toe, sums. */
@RunWith(RobolectricTestRunner.class)
public class GamesPToVTest {

    @Test
    public void eachScreenOpensWithItsBoard() throws Exception {
        // As in the other game checks, screens whose names match the pattern in
        // GamesScreens.assertShown skip only the board-view check.
        GamesScreens.openAll("PuzzleNonogramsActivity", "ReactionSpeedTestActivity", "ReflectAndRotateActivity",
                "ReversiActivity", "SeparatedTwinsActivity", "ShipBattleActivity", "SkyscrapersActivity",
                "StrangeElevatorActivity", "StretchSumActivity", "SubtractionArithmeticActivity", "SumBlocksActivity",
                "SumLinkActivity", "TentsActivity", "TicTacToeActivity", "TicTacToeCalc15Activity", "VisualEquationsActivity");
    }

    /** Tapping before the circle shows is refused with a message. */
    @Test
    public void reactionTestRefusesAnEarlyTap() throws Exception {
        ReactionSpeedTestActivity a = (ReactionSpeedTestActivity) GamesScreens.open("com.mirevik.calc.games.ReactionSpeedTestActivity");
        // The tap on the image comes straight after start, with no looper time allowed to pass, so
        // the circle cannot have shown yet.
        a.findViewById(R.id.tv_start).performClick();
        a.findViewById(R.id.iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // android.R.id.message is the platform's message view inside an alert dialog.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.reaction_speed_test_tip2), message.getText().toString());
    }

    /** After five rounds a tap on the image neither counts again nor opens the early-tap dialog. */
    @Test
    public void reactionTestIgnoresATapAfterTheLastRound() throws Exception {
        ReactionSpeedTestActivity a = (ReactionSpeedTestActivity) GamesScreens.open("com.mirevik.calc.games.ReactionSpeedTestActivity");
        a.findViewById(R.id.tv_start).performClick();
        for (int i = 0; i < 5; i++) {
            // Each five seconds on the paused main looper runs every task that falls due in that
            // time, and only then is the image tapped, once per round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            a.findViewById(R.id.iv).performClick();
        }
        // This sixth tap comes after the fifth round; neither a dialog nor a sixth score line may
        // appear.
        a.findViewById(R.id.iv).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The list holds one line per round, so five rounds split on newlines give five pieces.
        assertEquals(5, ((TextView) a.findViewById(R.id.tv_score_list)).getText().toString().split("\n").length);
    }

    /** The end dialog of the last level can be left with back, and reset then replays that level. */
    @Test
    public void sumBlocksResetAfterTheLastLevelReplaysIt() throws Exception {
        SumBlocksActivity a = (SumBlocksActivity) GamesScreens.open("com.mirevik.calc.games.SumBlocksActivity");
        int last = a.levelNames.length - 1;
        // The board is set straight to the last level, so the test does not have to play through
        // the earlier ones.
        a.currentLevelIndex = last;
        Object board = a.findViewById(R.id.game_view);
        // showNext is private to the board's class, so it is looked up by reflection and opened
        // with setAccessible before it is called.
        Method showNext = board.getClass().getDeclaredMethod("showNext");
        showNext.setAccessible(true);
        showNext.invoke(board);
        // cancel acts like back on the end dialog; the test then expects reset to stay on the last
        // index, neither moving past it nor wrapping round.
        ShadowDialog.getLatestDialog().cancel();
        GamesScreens.idle();
        a.findViewById(R.id.btn_reset).performClick();
        GamesScreens.idle();
        assertEquals(last, a.currentLevelIndex);
    }

    /** In level 2 a path from the left 4 ends beside the -2; a release on the right 4 beyond it changes nothing. */
    @Test
    public void stretchSumIgnoresAReleaseOnACardPastThePathEnd() throws Exception {
        StretchSumActivity a = (StretchSumActivity) GamesScreens.open("com.mirevik.calc.games.StretchSumActivity");
        StretchSumActivity.GameView board = a.gameView;
        // Index 1 is level 2; init reloads that level's board.
        board.init(a.levelList.get(1));
        // Columns 2 to 8 along row 5: the down event goes to column 2, moves to columns 3 to 7 and
        // the up event to column 8, each at a cell centre ((i + 0.5) lengths in).
        for (int i = 2; i <= 8; i++) {
            int action = i == 2 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, board.getPaddingStart() + (i + 0.5f) * board.perLength,
                    board.getPaddingTop() + 5.5f * board.perLength, 0));
        }
        // Card 2, where the path starts, must still hold 4, so the release past the path end
        // changed no card.
        assertEquals(4, a.levelList.get(1).getCards()[2].getNumber());
    }

    /** The elevator screen names its first trip and labels its buttons with the steps. */
    @Test
    public void elevatorShowsItsTrip() throws Exception {
        StrangeElevatorActivity a = (StrangeElevatorActivity) GamesScreens.open("com.mirevik.calc.games.StrangeElevatorActivity");
        // The expected texts are the trip counter and the default-language subtitle of the first
        // trip.
        assertEquals("1 - 1", ((TextView) a.findViewById(R.id.tv_navigate)).getText().toString());
        assertEquals("From floor 1 to floor 8", ((TextView) a.findViewById(R.id.tv_sub_title)).getText().toString());
    }

    /** The Tents board draws a tent with other art than a tree. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tentsTellATentFromATree() throws Exception {
        // NATIVE graphics mode makes the bitmaps hold real pixels, so sameAs compares actual
        // images.
        TentsActivity a = (TentsActivity) GamesScreens.open("com.mirevik.calc.games.TentsActivity");
        Object board = a.findViewById(R.id.prime_square_view);
        assertFalse(picture(board, "drawableTent").sameAs(picture(board, "drawableTree")));
    }

    /**
     * getDeclaredField finds only fields declared in the board's own class, not in its
     * superclasses; a field holding anything but a BitmapDrawable throws ClassCastException.
     */
    private static Bitmap picture(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return ((BitmapDrawable) f.get(owner)).getBitmap();
    }
}

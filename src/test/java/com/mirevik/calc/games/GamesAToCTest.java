package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.game.GameScoreDao;
import com.mirevik.calc.game.GameScoreData;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Games from Add to Cube: every screen opens from its menu entry, and the rules of the puzzles hold.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesAToCTest {

    static final String[] SCREENS = {"AddGameActivity", "AddPuzzleActivity", "AddVanishActivity",
            "AdditionArithmeticActivity", "BlockGameActivity", "Calc09Activity",
            "Calc3Activity", "Calc51Activity", "CheckSumActivity", "ChooseNumbersActivity",
            "CoordinateFunction1Activity", "CoordinateFunction2Activity", "CoordinateFunction3Activity",
            "CoordinateFunction4Activity", "CrossSumsActivity", "CubeProjectionActivity"};

    /** The menu entries (res/raw/unit.xml) that start a class of com.mirevik.calc.games. */
    static List<Element> entries() throws Exception {
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.unit))
                .getElementsByTagName("item");
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            if (e.getAttribute("intentClassName").startsWith("com.mirevik.calc.games.")) {
                result.add(e);
            }
        }
        return result;
    }

    /** Starts the entry's screen as the home screen does: its class, with the name extra. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Element entry) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(entry.getAttribute("intentClassName"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("name", entry.getAttribute("name"))
                .putExtra("scoreName", entry.getAttribute("scoreName"));
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    static Element entry(String simpleName) throws Exception {
        for (Element e : entries()) {
            if (e.getAttribute("intentClassName").endsWith("." + simpleName)) {
                return e;
            }
        }
        throw new AssertionError("no menu entry for " + simpleName);
    }

    @Test
    public void everyScreenOpensFromItsMenuEntry() throws Exception {
        for (String name : SCREENS) {
            Activity activity = open(entry(name));
            assertFalse(name, activity.isFinishing());
            assertNotNull(name, activity.findViewById(R.id.toolbar));
        }
    }

    /** Types a number into the selected circle with the screen's digit keys. */
    private static void type(AdditionArithmeticActivity activity, int circle, int value) {
        activity.gameView.currentSelected = circle;
        for (char c : String.valueOf(value).toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("btn" + c, "id",
                    activity.getPackageName())).performClick();
        }
    }

    @Test
    public void arithmagonIsSolvedOnlyByTheRightCircles() throws Exception {
        AdditionArithmeticActivity activity = open(entry("AdditionArithmeticActivity"));
        int[] sums = activity.gameView.solidNumbers;
        // box 0 = circle 0 + circle 1, box 1 = circle 0 + circle 2, box 2 = circle 1 + circle 2
        int c0 = (sums[0] + sums[1] - sums[2]) / 2;
        type(activity, 0, c0 + 1);
        type(activity, 1, sums[0] - c0 - 1);
        type(activity, 2, sums[1] - c0 - 1);
        // each box but the last adds up: not a win, the round stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(sums, activity.gameView.solidNumbers);
        assertEquals(c0 + 1, activity.gameView.inputNumbers[0]);

        for (int circle = 0; circle < 3; circle++) {
            activity.gameView.currentSelected = circle;
            activity.binding.btnClear.performClick();
        }
        type(activity, 2, sums[1] - c0);
        type(activity, 1, sums[0] - c0);
        type(activity, 0, c0);
        // the win is shown, then a new round starts with empty circles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotSame(sums, activity.gameView.solidNumbers);
        assertEquals(-1, activity.gameView.inputNumbers[0]);
    }

    /** Close slides the tip up behind the app bar and stays below the bar, so its second tap brings the tip back. */
    @Test
    public void theTipsCloseStaysOnScreenToBringTheTipBack() throws Exception {
        AdditionArithmeticActivity activity = open(entry("AdditionArithmeticActivity"));
        int barBottom = activity.binding.appBar.getBottom();
        activity.binding.ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(barBottom, activity.binding.tvTip.getBottom());
        assertTrue(activity.binding.ivClose.getTop() >= barBottom);
        activity.binding.ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(barBottom, activity.binding.tvTip.getTop());
    }

    /** A finger on Close, dispatched through the window where the board lies below it, closes the tip and brings it back. */
    @Test
    public void takeTheLastBallsCloseBringsTheTipBack() throws Exception {
        ChooseNumbersActivity activity = open(entry("ChooseNumbersActivity"));
        View close = activity.binding.ivClose;
        int barBottom = activity.binding.appBar.getBottom();
        for (boolean closes : new boolean[]{true, false}) {
            touch(activity.getWindow().getDecorView(), close, close.getWidth() / 2f, close.getHeight() / 2f);
            assertEquals(barBottom, closes ? activity.binding.tvTip.getBottom() : activity.binding.tvTip.getTop());
        }
    }

    /** A finger at the view's own x, y, dispatched through root (the window's or the screen's root layout). */
    private static void touch(View root, View view, float x, float y) {
        int[] at = new int[2], rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - rootAt[0] + x, at[1] - rootAt[1] + y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * After two moves, a finger at New's centre starts a new game. It goes through the root layout:
     * the test's 470 px window ends above the button row.
     */
    @Test
    public void takeTheLastBallsNewStartsANewGame() throws Exception {
        ChooseNumbersActivity activity = open(entry("ChooseNumbersActivity"));
        View root = activity.binding.getRoot();
        ChooseNumbersActivity.GameView board = activity.gameView;
        RectF ball = board.balls[0].getRect();
        touch(root, board, board.getPaddingStart() + ball.centerX(), board.getPaddingTop() + ball.centerY());
        // you took ball 1 and the AI balls 2 and 3
        assertEquals(3, board.lastNumber);
        View reset = activity.binding.btnReset;
        touch(root, reset, reset.getWidth() / 2f, reset.getHeight() / 2f);
        assertEquals(0, board.lastNumber);
        assertEquals(ChooseNumbersActivity.Empty, board.balls[0].getState());
    }

    /** 1-2÷3+4+5+6×7 makes 51⅓, not 51: "=" marks it wrong and the level stays. */
    @Test
    public void fiftyOneRefusesAFractionAboveFiftyOne() throws Exception {
        Calc51Activity game = open(entry("Calc51Activity"));
        Calc51Activity.GameView board = game.gameView;
        String[] ops = {"-", "÷", "+", "+", "+", "×"};
        for (int i = 0; i < ops.length; i++) {
            board.cells[i * 2 + 1].setNumber(ops[i]);
        }
        RectF equals = board.buttons[board.buttons.length - 1].getRect();
        // the button row is drawn two cell heights below its rects
        touch(board, board, equals.centerX() + board.getPaddingStart(), equals.centerY() + board.perLen * 2 + board.getPaddingTop());
        assertEquals("≠", board.cells[13].getNumber());
        assertFalse(board.isWin);
    }

    /** A round of Colour Words that runs out keeps its score under the entry's score name (its clock ticks with native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourWordsStoresTheRoundsScoreWhenTheTimeIsUp() throws Exception {
        BrainLeftRightActivity game = open(entry("BrainLeftRightActivity"));
        GameScoreDao scores = AppDatabase.getInstance(game).gameScoreDao();
        int before = scores.getAllByScoreName("brain_left_right").size();
        game.btnStart.performClick();
        game.btnRight.performClick();
        String shown = ((TextView) game.findViewById(R.id.tv_score)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, game.findViewById(R.id.group_begin).getVisibility());
        List<GameScoreData> rows = scores.getAllByScoreName("brain_left_right");
        assertEquals(before + 1, rows.size());
        assertEquals(shown, rows.get(0).getScore());
    }

    @Test
    public void zeroToNineShowsItsFirstTargetAtOnce() throws Exception {
        Activity game = open(entry("Calc09Activity"));
        assertEquals("0", ((TextView) game.findViewById(R.id.tv_result)).getText().toString());
    }
}

package com.mirevik.calc.games;

import static com.mirevik.calc.games.GamesAToCTest.entry;
import static com.mirevik.calc.games.GamesAToCTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Stack;

/**
 * Games from Find the difference to the jigsaws: every screen opens from its menu entry and draws; then one main action per screen
 * and the rules the games rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesFToJTest {

    static final String[] SCREENS = {"FindDifferenceActivity", "FindNumberActivity", "FindSquareActivity",
            "FoodPriceActivity", "FutoshikiActivity", "GuessNumber2Activity", "GuessNumberActivity",
            "HanoiTowerActivity", "HexagonChessActivity", "HopscotchActivity", "HourGlassActivity",
            "IKnowActivity", "InALineActivity", "Jigsaw3LActivity", "JigsawCatActivity",
            "JigsawDiamondActivity", "JigsawHexagon2Activity"};

    @Test
    public void everyScreenOpensFromItsMenuEntryAndDraws() throws Exception {
        for (String name : SCREENS) {
            Activity activity = open(entry(name));
            assertFalse(name, activity.isFinishing());
            View root = activity.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Taps the tower with the given index (0..2) on the Hanoi board and lets the animation end. */
    private static void tapTower(View board, int tower) {
        touchTower(board, tower);
        idle(1000);
    }

    /** Taps the tower with the given index (0..2) on the Hanoi board; its animation goes on. */
    private static void touchTower(View board, int tower) {
        float towerWidth = (board.getWidth() - board.getPaddingLeft() - board.getPaddingRight()) / 3f;
        float x = board.getPaddingLeft() + towerWidth * (tower + 0.5f);
        float y = board.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void hanoiIsSolvedInSevenMovesAndRefusesABigDiskOnASmallOne() throws Exception {
        HanoiTowerActivity activity = open(entry("HanoiTowerActivity"));
        View board = activity.findViewById(R.id.hanoi_tower_view);
        TextView steps = activity.findViewById(R.id.tv_current_step);
        // 3 disks on tower 0: the smallest goes to tower 2
        tapTower(board, 0);
        tapTower(board, 2);
        // the middle disk may not go onto the smallest: the drop is refused and the disk stays held
        tapTower(board, 0);
        tapTower(board, 2);
        assertEquals(activity.getString(R.string.current_step, 2), steps.getText().toString());
        // the next tap drops it on the empty tower 1 (a drop, not a new pick-up: still 2 steps)
        tapTower(board, 1);
        assertEquals(activity.getString(R.string.current_step, 2), steps.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        int[][] rest = {{2, 1}, {0, 2}, {1, 0}, {1, 2}, {0, 2}};
        for (int[] move : rest) {
            tapTower(board, move[0]);
            tapTower(board, move[1]);
        }
        assertEquals(activity.getString(R.string.current_step, 7), steps.getText().toString());
        Dialog win = ShadowDialog.getLatestDialog();
        assertNotNull(win);
        assertTrue(win.isShowing());
    }

    /** A tap on a tower while the last disk is still going down onto tower 2 shows the win dialog once. */
    @Test
    public void hanoiTapDuringTheWinningDropShowsOneWinDialog() throws Exception {
        HanoiTowerActivity activity = open(entry("HanoiTowerActivity"));
        View board = activity.findViewById(R.id.hanoi_tower_view);
        int[][] moves = {{0, 2}, {0, 1}, {2, 1}, {0, 2}, {1, 0}, {1, 2}};
        for (int[] move : moves) {
            tapTower(board, move[0]);
            tapTower(board, move[1]);
        }
        tapTower(board, 0);
        touchTower(board, 2);
        touchTower(board, 1);
        idle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * A tap on the move count moves the top disk of tower 0 onto tower 1, as a tap on each does; it
     * keeps a held disk held, and with tower 0 empty it does nothing.
     */
    @Test
    public void hanoiMoveCountTapMovesTheFirstTowersTopDiskAndKeepsAHeldOne() throws Exception {
        HanoiTowerActivity activity = open(entry("HanoiTowerActivity"));
        View board = activity.findViewById(R.id.hanoi_tower_view);
        TextView steps = activity.findViewById(R.id.tv_current_step);
        List<Stack<HanoiTowerActivity.GameView.Block>> towers = (List<Stack<HanoiTowerActivity.GameView.Block>>) field(board, "stackTowers");
        // the smallest disk goes to tower 1; a tap on it at once picks it up again
        steps.performClick();
        touchTower(board, 1);
        idle(1000);
        assertEquals(1, ((HanoiTowerActivity.GameView.Block) field(board, "currentBlock")).getId());
        tapTower(board, 2);
        // the middle disk is held: the tap leaves it held and the big one on tower 0
        tapTower(board, 0);
        steps.performClick();
        idle(1000);
        assertEquals(2, ((HanoiTowerActivity.GameView.Block) field(board, "currentBlock")).getId());
        assertEquals(1, towers.get(0).size());
        assertEquals(0, towers.get(1).size());
        tapTower(board, 1);
        int[][] moves = {{2, 1}, {0, 2}};
        for (int[] move : moves) {
            tapTower(board, move[0]);
            tapTower(board, move[1]);
        }
        // tower 0 is empty
        steps.performClick();
        idle(1000);
        assertEquals(activity.getString(R.string.current_step, 5), steps.getText().toString());
        assertEquals(2, towers.get(1).size());
        assertNull(field(board, "currentBlock"));
    }

    /** A moved disk is drawn on the peg it was put on, resting on the base (native graphics, as the start command runs). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hanoiMovedDiskIsDrawnOnTheTargetPeg() throws Exception {
        HanoiTowerActivity activity = open(entry("HanoiTowerActivity"));
        HanoiTowerActivity.GameView board = activity.findViewById(R.id.hanoi_tower_view);
        tapTower(board, 0);
        tapTower(board, 2);
        RectF disk = ((Stack<HanoiTowerActivity.GameView.Block>) ((List<?>) field(board, "stackTowers")).get(2)).peek().getRectF();
        assertEquals(board.towerRects[2].centerX(), disk.centerX(), 1f);
        assertEquals(((RectF) field(board, "bottomRect")).top, disk.bottom, 1f);
    }

    /** Hanoi's Level, Intro and Restart controls each show their own picture (a word each). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hanoiControlsShowDifferentPictures() throws Exception {
        HanoiTowerActivity activity = open(entry("HanoiTowerActivity"));
        Bitmap level = picture(activity, R.id.iv_level), intro = picture(activity, R.id.iv_intro);
        Bitmap restart = picture(activity, R.id.iv_restart);
        assertFalse(level.sameAs(intro));
        assertFalse(level.sameAs(restart));
        assertFalse(intro.sameAs(restart));
    }

    /**
     * The printed page shows all 16 pieces apart: their fill covers the area of 16 pieces of three
     * 120 px cells, less no more than a 2 px border of each cell (native graphics, as the start
     * command runs).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jigsaw3LPrintedPiecesDoNotOverlap() throws Exception {
        Jigsaw3LActivity activity = open(entry("Jigsaw3LActivity"));
        ReflectionHelpers.callInstanceMethod(activity, "genPrintPage");
        Bitmap page = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "shareImage.png").getPath());
        // FileProvider keeps this test's data folder as its root in a static map, which the next test would share
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        int fill = Color.parseColor("#FFCB00"), covered = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                int c = page.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(fill)) < 16
                        && Math.abs(Color.green(c) - Color.green(fill)) < 16
                        && Color.blue(c) < 16) {
                    covered++;
                }
            }
        }
        assertTrue("fill " + covered, covered >= 16 * 3 * 116 * 116);
    }

    private static Bitmap picture(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void hopscotchReachesTheFlagAndItsLevelsNeedTheirFewestJumps() throws Exception {
        HopscotchActivity activity = open(entry("HopscotchActivity"));
        // every level's fewest-jumps figure agrees with the rule
        for (HopscotchActivity.Step step : activity.steps) {
            assertEquals("target " + step.getNumber(), step.getMinStep(), activity.getReachMinSteps(step.getNumber()));
        }
        // the level dialog is up first: level 1 is "reach 3 in 2 jumps"
        AlertDialog levels = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(levels.getListView()).performItemClick(0);
        idle(100);
        activity.btnAdd.performClick();          // 0 -> 1
        assertTrue(activity.btnAdd.isEnabled());
        activity.btnAdd.performClick();          // 1 -> 3: the flag
        assertFalse(activity.btnAdd.isEnabled());
        assertFalse(activity.btnSub.isEnabled());
        assertEquals(java.text.MessageFormat.format(activity.getString(R.string.hopscotch_state), 3, 2, 2),
                ((TextView) activity.findViewById(R.id.tv_target)).getText().toString());
        idle(600);
        assertEquals(activity.getString(R.string.hopscotch_dlg_win_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void iKnowReadsTheThoughtNumberFromTheCards() throws Exception {
        IKnowActivity activity = open(entry("IKnowActivity"));
        int thought = 37;
        activity.btnStart.performClick();
        for (int card = 0; card < 6; card++) {
            boolean onCard = (" " + activity.tvNums.getText().toString().replace('\n', ' ') + " ")
                    .contains(" " + thought + " ");
            (onCard ? activity.btnYes : activity.btnNo).performClick();
        }
        assertEquals(activity.getString(R.string.iknow_result) + "\n" + thought, activity.tvNums.getText().toString());
        assertEquals(View.VISIBLE, activity.btnRestart.getVisibility());
        assertEquals(View.INVISIBLE, activity.btnYes.getVisibility());
    }

    private static void typeAndSubmit(Activity activity, int number) {
        for (char c : String.valueOf(number).toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("btn" + c, "id",
                    activity.getPackageName())).performClick();
        }
        activity.findViewById(R.id.btn_submit).performClick();
        idle(100);
    }

    @Test
    public void guessNumberKeepsPlayingOnAWrongGuessAndEndsOnTheRightOne() throws Exception {
        GuessNumberActivity activity = open(entry("GuessNumberActivity"));
        AlertDialog levels = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(levels.getListView()).performItemClick(0);
        idle(100);
        Object table = field(activity, "tableView");
        int answer = (Integer) field(table, "answerNum");
        Button submit = activity.findViewById(R.id.btn_submit);
        TextView input = activity.findViewById(R.id.et_num);
        typeAndSubmit(activity, answer == 9 ? 1 : answer + 1);
        assertEquals(activity.getString(R.string.submit), submit.getText().toString());
        assertTrue(input.isEnabled());
        typeAndSubmit(activity, answer);
        assertEquals(activity.getString(R.string.activity_num_guess_new), submit.getText().toString());
        assertFalse(input.isEnabled());
    }

    /** A number typed past the int range is dropped on submit; the game goes on. */
    @Test
    public void guessNumberDropsANumberTooLongForTheField() throws Exception {
        GuessNumberActivity activity = open(entry("GuessNumberActivity"));
        AlertDialog levels = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(levels.getListView()).performItemClick(0);
        idle(100);
        for (int i = 0; i < 11; i++) {
            activity.findViewById(R.id.btn9).performClick();
        }
        activity.findViewById(R.id.btn_submit).performClick();
        idle(100);
        TextView input = activity.findViewById(R.id.et_num);
        assertEquals("", input.getText().toString());
        assertTrue(input.isEnabled());
    }

    /** In AI mode, a reset pressed while the AI's reply is pending leaves the new board empty and the player's turn. */
    @Test
    public void findSquareResetDropsThePendingAiMove() throws Exception {
        FindSquareActivity activity = open(entry("FindSquareActivity"));
        Field ai = FindSquareActivity.class.getDeclaredField("ai");
        ai.setAccessible(true);
        ai.set(activity, true);
        FindSquareActivity.GameView board = activity.findViewById(R.id.game_view);
        RectF cell = board.rectFS[0][0];
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
        activity.findViewById(R.id.btn_reset).performClick();
        idle(1000);
        for (int[] row : board.points) {
            for (int p : row) {
                assertEquals(0, p);
            }
        }
        assertTrue(board.isEnabled());
    }
}

/*
 * Tests 2048 in two ways: through the activity, and through a K2GameView built on the application
 * context whose board is swapped in with setBoxes before each hand call. Each hand(direction)
 * applies one move to those same Box objects, so the test reads results straight from the array it
 * passed in. The listener keeps every state sent and the last total score. One view is reused
 * across cases, and the test sets totalScore back to zero once between them.
 */
package com.mirevik.calc.game.k2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mirevik.business.GestureUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.vo.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 2048: the screen deals a board; equal tiles merge once per move, a move that changes nothing is refused, 2048 wins and a stuck board loses. */
@RunWith(RobolectricTestRunner.class)
public class K2GameViewTest {

    /**
     * nums is read row by row, so nums[y][x] is row y, column x; 0 is an empty cell and each Box
     * is given (x, y, num).
     */
    private static Box[][] board(int[][] nums) {
        Box[][] boxes = new Box[4][4];
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) boxes[y][x] = new Box(x, y, nums[y][x]);
        }
        return boxes;
    }

    @Test
    public void screenDealsTwoTilesAndShowsTheScore() {
        K2Activity activity = Robolectric.buildActivity(K2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        K2GameView view = activity.findViewById(R.id.iv_num);
        // A freshly set-up screen starts with a total of 0, shown as "0".
        assertEquals(0, view.totalScore);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        activity.findViewById(R.id.btn_new_game).performClick();
        // The new game button opens a dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mergesRefusesWinsAndLoses() {
        K2GameView view = new K2GameView(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        int[] scores = new int[1];
        view.setGameListener(new K2GameView.IGameListener() {
            @Override public void sendState(int state) { states.add(state); }
            // Only the total is kept, in a one-element array so the anonymous listener can write
            // to it.
            @Override public void sendScore(int step, int totalScore, int score) { scores[0] = totalScore; }
            @Override public void resume() { }
            @Override public void pause(int step, int totalScore, int score, String custom, Box[][] boxes) { }
        });

        Box[][] boxes = board(new int[][]{{2, 2, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        view.setBoxes(boxes);
        // 2,2,2,2 moved left gives 4,4 in the first two cells, not 8, because a tile merges only
        // once per move; the score is 4 + 4 = 8.
        view.hand(GestureUtils.LEFT);
        assertEquals(4, boxes[0][0].getNum());
        assertEquals(4, boxes[0][1].getNum());
        assertEquals(8, view.score);
        assertEquals(8, scores[0]);

        // nothing can move up: no tile is added and the score stays
        boxes = board(new int[][]{{2, 4, 2, 4}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        view.setBoxes(boxes);
        // Clears the 8 from the previous case so it does not carry into this board.
        view.totalScore = 0;
        view.hand(GestureUtils.UP);
        int tiles = 0;
        // Still four tiles means a move that changes nothing adds no new tile.
        for (Box[] row : boxes) for (Box b : row) if (b.getNum() != 0) tiles++;
        assertEquals(4, tiles);

        view.setBoxes(board(new int[][]{{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}));
        // 1024 + 1024 merged to the right makes 2048, which step then reports.
        view.hand(GestureUtils.RIGHT);
        assertEquals(2048, view.step);
        assertEquals(Integer.valueOf(K2GameView.STATE_WIN), states.get(states.size() - 1));

        // Moving left only shifts the bottom row, leaving the bottom-right corner as the single
        // free cell, and no two neighbouring tiles here are equal, so the last state sent must be
        // lose.
        view.setBoxes(board(new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {8, 16, 8, 16}, {0, 32, 64, 128}}));
        view.hand(GestureUtils.LEFT);
        assertEquals(Integer.valueOf(K2GameView.STATE_LOSE), states.get(states.size() - 1));
    }

    @Test
    public void backOnTheStyleEditorAsksBeforeLeaving() {
        K2CustomEditActivity edit = Robolectric.buildActivity(K2CustomEditActivity.class,
                new Intent().putExtra("type", "Create")).setup().get();
        // Back is sent as a down and up pair, as a real key press would be.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The editor stays open and a dialog is shown instead.
        assertFalse(edit.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}

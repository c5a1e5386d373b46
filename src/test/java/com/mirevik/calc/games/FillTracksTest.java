package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Fill Tracks: the map editor opens from its entry, and its Test button plays the map it made. */
@RunWith(RobolectricTestRunner.class)
public class FillTracksTest {

    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void editorMakesAMapAndTestPlaysIt() throws Exception {
        FillTracksMapEditorActivity editor = GamesAToCTest.open(GamesAToCTest.entry("FillTracksMapEditorActivity"));
        FillTracksMapEditorActivity.GameView grid = editor.gameView;
        float cell = grid.perLength;
        // start on column 4, row 5 of the 13 by 13 grid; a bomb on column 5, row 5
        editor.findViewById(R.id.btnStartPoint).performClick();
        touch(grid, grid.getPaddingStart() + 4.5f * cell, grid.getPaddingTop() + 5.5f * cell);
        editor.findViewById(R.id.btnBomb).performClick();
        touch(grid, grid.getPaddingStart() + 5.5f * cell, grid.getPaddingTop() + 5.5f * cell);
        editor.findViewById(R.id.btnTest).performClick();

        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FillTracksActivity.class.getName(), intent.getComponent().getClassName());
        int[] infos = intent.getIntArrayExtra("infos");
        assertEquals(49 * 4, infos.length); // the open 7 by 7 centre, bricks left out
        String map = Arrays.toString(infos);
        assertTrue(map, map.contains("4, 5, 1, 0") && map.contains("5, 5, 2, 0"));

        FillTracksActivity game = Robolectric.buildActivity(FillTracksActivity.class, intent).setup().get();
        GamesScreens.idle();
        FillTracksActivity.GameView board = game.gameView;
        // the map is cropped to columns and rows 3 to 9, so the start is at (1, 2)
        assertEquals(Arrays.asList(new Point(1, 2)), game.track);
        touch(board, board.left + 2.5f * board.perLength, board.top + 2.5f * board.perLength);
        assertEquals(1, game.track.size()); // the bomb is refused
        touch(board, board.left + 1.5f * board.perLength, board.top + 3.5f * board.perLength);
        assertEquals(Arrays.asList(new Point(1, 2), new Point(1, 3)), game.track);
        assertEquals(game.getString(R.string.fill_tracks_tip), ((TextView) game.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void trackTakesAllowedStepsRefusesBricksBombsAndWrongArrowsAndWinsWhenFull() {
        // S P P E      S start, P passageway, E empty (may stay free), D arrow down,
        // P D P #      X bomb, # brick (left out of the data)
        // P P X #
        int[] infos = {0, 0, 1, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 3, 0,
                0, 1, 0, 0, 1, 1, 4, 6, 2, 1, 0, 0,
                0, 2, 0, 0, 1, 2, 0, 0, 2, 2, 2, 0};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillTracksActivity.class).putExtra("infos", infos);
        FillTracksActivity game = Robolectric.buildActivity(FillTracksActivity.class, intent).setup().get();
        GamesScreens.idle();

        assertFalse(game.step(2, 0)); // not next to the track's end
        assertTrue(game.step(1, 0) && game.step(2, 0) && game.step(2, 1));
        assertFalse(game.step(3, 1)); // brick
        assertFalse(game.step(2, 2)); // bomb
        assertTrue(game.step(1, 1));
        assertFalse(game.step(0, 1)); // the arrow points down
        assertTrue(game.step(1, 2) && game.step(0, 2));
        assertFalse(game.isDone());
        FillTracksActivity.GameView board = game.gameView;
        touch(board, board.left + 0.5f * board.perLength, board.top + 1.5f * board.perLength);
        assertTrue(game.isDone());
        assertEquals(game.getString(R.string.fill_tracks_done), ((TextView) game.findViewById(R.id.tv_tip)).getText().toString());
    }
}

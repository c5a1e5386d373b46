package com.mirevik.calc.game.hexagon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The hexagon pyramid: the keypad fills the cells, submit tells a wrong pyramid from a right one. */
@RunWith(RobolectricTestRunner.class)
public class HexagonNumberActivityTest {

    @SuppressWarnings("unchecked")
    @Test
    public void keypadFillsThePyramidAndSubmitJudgesIt() throws Exception {
        HexagonNumberActivity activity = Robolectric.buildActivity(HexagonNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GameView game = activity.findViewById(R.id.game_view);
        Field field = GameView.class.getDeclaredField("hexagonCells");
        field.setAccessible(true);
        List<HexagonCell> cells = (List<HexagonCell>) field.get(game);
        assertEquals(10, cells.size());
        Field wrong = GameView.class.getDeclaredField("showWrongCell");
        wrong.setAccessible(true);

        // easy level: the bottom row is given, every cell above is empty; a wrong sum is refused
        for (int i = 0; i < 6; i++) {
            assertTrue(game.getEmptyCell());
            activity.findViewById(R.id.btn0).performClick();
        }
        assertFalse(game.isCompletely2());
        assertTrue(wrong.getBoolean(game));

        // right sums, filled from the second row up
        for (int i = 5; i >= 0; i--) {
            HexagonCell cell = cells.get(i);
            int sum = Integer.parseInt(cells.get(cell.getFloor() + i + 1).getUserInputNumber())
                    + Integer.parseInt(cells.get(cell.getFloor() + i + 2).getUserInputNumber());
            cell.setUserInputNumber(String.valueOf(sum));
        }
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(game.isEnabled());
        // the fixed pyramid loses the red wrong-cell mark
        assertFalse(wrong.getBoolean(game));
    }
}

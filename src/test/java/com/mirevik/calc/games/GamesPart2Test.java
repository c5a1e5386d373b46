package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Part games-2: every screen opens from its menu entry, and the puzzle data hold their sums.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesPart2Test {

    static final String[] PART = {"DigitalMatchActivity", "DivisionArithmeticActivity", "DragNumberActivity",
            "EightQueensActivity", "EqualActivity", "EquivalentCardActivity", "FactorTreeActivity",
            "FenjieActivity", "FillDigitsActivity", "FillDigitsDivisionActivity", "FillDigitsMixActivity",
            "FillominoActivity", "FindBattleShipActivity"};

    @Test
    public void everyScreenOpensFromItsMenuEntry() throws Exception {
        for (String name : PART) {
            Activity activity = GamesPart1Test.open(GamesPart1Test.entry(name));
            assertFalse(name, activity.isFinishing());
            assertNotNull(name, activity.findViewById(R.id.toolbar));
        }
    }

    private static int number(int[] digits, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n = n * 10 + digits[i];
        }
        return n;
    }

    private static void assertDigitsOnce(int[] row, int from) {
        boolean[] seen = new boolean[10];
        for (int d : row) {
            assertTrue(d >= from && !seen[d]);
            seen[d] = true;
        }
        assertEquals(10 - from, row.length);
    }

    @Test
    public void fillDigitsPuzzlesAreTrueSumsUsingEachDigitOnce() {
        assertTrue(FillDigitsData.add9Datas.length > 0 && FillDigitsData.add10Datas.length > 0
                && FillDigitsData.sub9Datas.length > 0 && FillDigitsData.sub10Datas.length > 0);
        for (int[] r : FillDigitsData.add9Datas) {
            assertDigitsOnce(r, 1);
            assertEquals(number(r, 6, 9), number(r, 0, 3) + number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.add10Datas) {
            assertDigitsOnce(r, 0);
            assertEquals(number(r, 6, 10), number(r, 0, 3) + number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.sub9Datas) {
            assertDigitsOnce(r, 1);
            assertEquals(number(r, 6, 9), number(r, 0, 3) - number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.sub10Datas) {
            assertDigitsOnce(r, 0);
            // the 10-digit subtraction reads abcd - efg = hij, as FillDigitsActivity checks it
            assertEquals(number(r, 7, 10), number(r, 0, 4) - number(r, 4, 7));
            assertTrue(r[0] != 0 && r[4] != 0 && r[7] != 0);
        }
    }

    @Test
    public void numberBondsMovesOnAfterARightAnswer() throws Exception {
        FenjieActivity game = GamesPart1Test.open(GamesPart1Test.entry("FenjieActivity"));
        int answer = game.emptyBoxIndex == 0 ? game.num0 : game.emptyBoxIndex == 1 ? game.num1 : game.num2;
        for (char digit : String.valueOf(answer).toCharArray()) {
            game.findViewById(game.getResources().getIdentifier("button" + digit, "id", game.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/20", ((TextView) game.findViewById(R.id.tv_total)).getText().toString());
    }
}

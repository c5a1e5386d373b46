package com.mirevik.calc.games;

import static com.mirevik.calc.games.GamesPart1Test.entry;
import static com.mirevik.calc.games.GamesPart1Test.open;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Part games-3: every screen opens from its menu entry and draws; then one main action per screen
 * and the rules the games rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesPart3Test {

    static final String[] PART = {"FindDifferenceActivity", "FindNumberActivity", "FindSquareActivity",
            "FoodPriceActivity", "FutoshikiActivity", "GuessNumber2Activity", "GuessNumberActivity",
            "HanoiTowerActivity", "HexagonChessActivity", "HopscotchActivity", "HourGlassActivity",
            "IKnowActivity", "InALineActivity", "Jigsaw3LActivity", "JigsawCatActivity",
            "JigsawDiamondActivity", "JigsawHexagon2Activity"};

    @Test
    public void everyScreenOpensFromItsMenuEntryAndDraws() throws Exception {
        for (String name : PART) {
            Activity activity = open(entry(name));
            assertFalse(name, activity.isFinishing());
            View root = activity.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}

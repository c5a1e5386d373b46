package com.mirevik.calc.games.crossriver;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Part games-maze: both river crossings open with their board. */
@RunWith(RobolectricTestRunner.class)
public class CrossingTheRiverTest {
    @Test
    public void bothCrossingsOpen() {
        for (Class<? extends Activity> c : new Class[]{CrossingTheRiverActivity.class, CrossingTheRiver2Activity.class}) {
            Activity a = Robolectric.buildActivity(c, new Intent().putExtra("name", "River")).setup().get();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(a.isFinishing());
            a.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }
}

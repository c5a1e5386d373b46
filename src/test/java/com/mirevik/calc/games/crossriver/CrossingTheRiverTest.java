/*
 * Robolectric checks for the two river-crossing screens. The first test opens each screen and
 * draws it. The second taps the farmer, the sheep and the boat at the centres of their drawable
 * bounds, lets the crossing animation run on the paused main looper, taps the sheep again, and
 * compares one drawn pixel before and after.
 */
package com.mirevik.calc.games.crossriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Both river crossings open with their board, and a crossing moves the pieces. */
@RunWith(RobolectricTestRunner.class)
public class CrossingTheRiverTest {
    @Test
    public void bothCrossingsOpen() {
        // A raw Class array is used, so the element type is not checked by the compiler.
        for (Class<? extends Activity> c : new Class[]{CrossingTheRiverActivity.class, CrossingTheRiver2Activity.class}) {
            Activity a = Robolectric.buildActivity(c, new Intent().putExtra("name", "River")).setup().get();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(a.isFinishing());
            // Drawing the whole window catches exceptions thrown while drawing.
            a.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The farmer takes the sheep across and lands it: the sheep is drawn on the far bank. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCrossingDrawsTheSheepOnTheFarBank() {
        CrossingTheRiverActivity a = Robolectric.buildActivity(CrossingTheRiverActivity.class, new Intent().putExtra("name", "River")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CrossingTheRiverActivity.GameView view = a.gameView;
        // This is the colour at the centre of the sheep's left-bank spot, read before anything
        // moves.
        int sheep = pixel(view, view.sheep.leftRect);
        // Farmer, then sheep, then boat: the pieces board and the boat sets off; 1500 ms of looper
        // time lets the crossing finish before the sheep is tapped to land.
        tap(view, view.farmer.drawable.getBounds());
        tap(view, view.sheep.drawable.getBounds());
        tap(view, view.boat.drawable.getBounds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap(view, view.sheep.drawable.getBounds());
        // The far-bank spot must now show the same centre pixel the sheep showed on the near bank;
        // only that one pixel is compared.
        assertEquals(sheep, pixel(view, view.sheep.rightRect));
    }

    /**
     * The rect centre has the padding added, so the rects are taken as positions inside the view's
     * content area.
     */
    private static void tap(View view, Rect r) {
        long t = SystemClock.uptimeMillis();
        float x = view.getPaddingStart() + r.centerX(), y = view.getPaddingTop() + r.centerY();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The view is drawn into a fresh bitmap of its own size; a point outside it makes getPixel
     * throw.
     */
    private static int pixel(View view, Rect r) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(view.getPaddingStart() + r.centerX(), view.getPaddingTop() + r.centerY());
    }
}

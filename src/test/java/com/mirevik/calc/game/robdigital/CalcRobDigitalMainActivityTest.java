/*
 * Clicks through the menu and reads the Intent the activity asked to start, which Robolectric
 * records without launching the game. btn_game1 leads on to the level buttons, and btn_level2
 * starts the game. The expected extras are size 4 and the hard level, and the rotation test checks
 * that the chosen size survives recreate.
 */
package com.mirevik.calc.game.robdigital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rob the digits: the menu leads through size and level to the game with both chosen. */
@RunWith(RobolectricTestRunner.class)
public class CalcRobDigitalMainActivityTest {

    @Test
    public void menuStartsTheGameWithSizeAndLevel() {
        CalcRobDigitalMainActivity activity = Robolectric.buildActivity(CalcRobDigitalMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_game1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_level2).performClick();
        // Returns the Intent recorded by the shadow; the game activity itself is not created.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalcRobDigitalGameActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(4, started.getIntExtra("size", 0));
        assertEquals(StarUtils.DIFFICULT_HARD, started.getIntExtra("level", 0));
    }

    @Test
    public void levelMenuSurvivesRotation() {
        ActivityController<CalcRobDigitalMainActivity> controller = Robolectric.buildActivity(CalcRobDigitalMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_game1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CalcRobDigitalMainActivity activity = controller.get();
        // Both menu steps are still on the back stack after recreate, and the size picked before
        // rotation still reaches the game below.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.findViewById(R.id.btn_level2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("size", 0));
    }
}

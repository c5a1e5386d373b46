package com.mirevik.calc.game.twentyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 24: the screen deals four numbers; the solver's answers evaluate to 24, and hands without an answer get none. */
@RunWith(RobolectricTestRunner.class)
public class TwentyFourTest {

    @Test
    public void screenDealsFourNumbers() {
        TwentyFourActivity activity = Robolectric.buildActivity(TwentyFourActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.num0, R.id.num1, R.id.num2, R.id.num3}) {
            String text = ((TextView) activity.findViewById(id)).getText().toString();
            assertTrue(text, text.matches("\\d+"));
        }
    }

    @Test
    public void solverAnswersEvaluateTo24() {
        Calc24Fast solver = new Calc24Fast();
        solver.return24(1, 2, 3, 4);
        assertTrue(solver.ct > 0);
        for (String expr : solver.results) {
            assertEquals(expr, 24.0, new Calculator().calculate(expr), 1e-6);
        }
        solver.return24(1, 1, 1, 1);
        assertEquals(0, solver.ct);
    }
}

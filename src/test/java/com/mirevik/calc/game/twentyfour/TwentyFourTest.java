/*
 * Checks the screen's four dealt numbers, then calls the solvers directly. Calc24Fast leaves a
 * count in ct and expression strings in results after each return24 call, and Calculator evaluates
 * each string as an independent check. One solver is reused across hands, so the ct of 0 for
 * 1,1,1,1 after a solvable hand only holds if each call starts its count again.
 */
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
            // Each number must be digits only; the message shows the text that failed.
            assertTrue(text, text.matches("\\d+"));
        }
    }

    @Test
    public void solverAnswersEvaluateTo24() {
        Calc24Fast solver = new Calc24Fast();
        solver.return24(1, 2, 3, 4);
        assertTrue(solver.ct > 0);
        for (String expr : solver.results) {
            // The 1e-6 tolerance allows for fractions such as 8/3 that doubles cannot hold
            // exactly.
            assertEquals(expr, 24.0, new Calculator().calculate(expr), 1e-6);
        }
        solver.return24(1, 1, 1, 1);
        assertEquals(0, solver.ct);
    }

    @Test
    public void solverFindsPairOfPairsAndFractionAnswers() {
        Calc24Fast solver = new Calc24Fast();
        // (1+2)*(1+7) merges two separate pairs; 8/(3-8/3) needs a fraction on the way.
        for (int[] hand : new int[][]{{1, 1, 2, 7}, {3, 3, 8, 8}}) {
            solver.return24(hand[0], hand[1], hand[2], hand[3]);
            assertTrue(java.util.Arrays.toString(hand), solver.ct > 0);
            // Only the first answer of each hand is evaluated.
            assertEquals(24.0, new Calculator().calculate(solver.results.get(0)), 1e-6);
        }
    }

    @Test
    public void fullSolverFindsRightNestedAnswer() {
        Calc24 solver = new Calc24();
        solver.calculate(3, 3, 8, 8);
        // The expression must be present and non-empty before it is evaluated.
        assertTrue(String.valueOf(solver.getExpr()), solver.getExpr() != null && !solver.getExpr().isEmpty());
        assertEquals(24.0, new Calculator().calculate(solver.getExpr()), 1e-6);
    }
}

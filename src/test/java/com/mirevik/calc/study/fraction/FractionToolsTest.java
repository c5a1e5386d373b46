/*
 * Opens the fraction and sequence tools under Robolectric, taps menu buttons to reach one tool,
 * fills its fields and checks the labels it writes. The number-line case mixes slider changes with
 * hand-built ACTION_MOVE events sent to the graph view, then compares the view's public
 * rectangles. The sequence cases go through the same button-then-calc path, once with fixed
 * numbers and once with a lone minus sign on three screens. The last case calls Fraction directly,
 * with no activity.
 */
package com.mirevik.calc.study.fraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.sequence.SequenceToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fractions and sequences: the tools open from their menus, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FractionToolsTest {

    /**
     * Runs every task waiting on the main looper; called after setup and after each menu tap that
     * opens a tool.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fractionMenuOpensTheComparingTool() {
        FractionToolsActivity activity = Robolectric.buildActivity(FractionToolsActivity.class,
                new Intent().putExtra("name", "Fractions")).setup().get();
        idle();
        // Opens the comparing tool from the fractions menu; the idle after it lets the tool's
        // views appear before they are looked up.
        activity.findViewById(R.id.btn_compare).performClick();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.label_fraction_compare), toolbar.getTitle().toString());
        activity.findViewById(R.id.btn_numerator0_more_one).performClick();
        // The test expects one tap on the "more one" button to leave the first numerator at 5.
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_numerator0)).getText().toString());
    }

    private static void moveFinger(View view, float x, float y) {
        // The arguments are down time, event time, action, x, y and meta state; a MOVE sent alone,
        // with no DOWN before it, is enough for this view.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
        // dispatchTouchEvent sends the event through the view's normal touch handling rather than
        // calling its handler directly.
        view.dispatchTouchEvent(event);
        // Hands the event back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void numberLineMarkerAtTwoStaysThereWhenTheFingerLeavesTheLineAfterFewerSteps() {
        FractionToolsActivity activity = Robolectric.buildActivity(FractionToolsActivity.class,
                new Intent().putExtra("name", "Fractions")).setup().get();
        idle();
        activity.findViewById(R.id.btn_number_line).performClick();
        idle();
        FractionToolsNumberLineFragment.GameView line = activity.findViewById(R.id.game_view);
        SeekBar precision = activity.findViewById(R.id.sk_precision);
        // Ten steps a unit, the marker dragged to 2; then one step a unit, and the finger moves
        // on below the view.
        precision.setPressed(true);
        precision.setProgress(9);
        // The finger at the right edge, halfway down, puts the marker at 2 while there are ten
        // steps a unit.
        moveFinger(line, line.getWidth() - 1, line.getHeight() / 2f);
        precision.setProgress(0);
        // This move lands 10 px below the view's bottom edge, after the step count has dropped to
        // one a unit.
        moveFinger(line, line.getWidth() / 2f, line.getHeight() + 10);
        // The marker's right edge must sit exactly on the right edge of showRects[1], so the drop
        // in steps and the finger leaving do not move it off 2.
        assertEquals(line.showRects[1].right, line.rectRed2.right, 0f);
    }

    @Test
    public void arithmeticSequenceGivesTheNthTermAndTheSum() {
        SequenceToolsActivity activity = Robolectric.buildActivity(SequenceToolsActivity.class,
                new Intent().putExtra("name", "Sequences")).setup().get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.label_sequence_title), toolbar.getTitle().toString());
        activity.findViewById(R.id.btn_arithmetic_seq_calc_0).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_a1)).setText("2");
        ((EditText) activity.findViewById(R.id.et_d)).setText("3");
        ((EditText) activity.findViewById(R.id.et_n)).setText("10");
        activity.findViewById(R.id.btn_calc).performClick();
        // With a1 = 2, d = 3 and n = 10 the tenth term is 2 + (10 - 1) * 3 = 29.
        assertEquals("29", ((TextView) activity.findViewById(R.id.et_n_term)).getText().toString());
        // The sum of the ten terms is 10 * (2 + 29) / 2 = 155.
        assertEquals("155", ((TextView) activity.findViewById(R.id.et_sum)).getText().toString());
    }

    @Test
    public void arithmeticSequenceStepsWriteNMinusOneFromTheTermNumber() {
        SequenceToolsActivity activity = Robolectric.buildActivity(SequenceToolsActivity.class,
                new Intent().putExtra("name", "Sequences")).setup().get();
        idle();
        // The second arithmetic screen takes two term numbers with their values; et_an holds the
        // term number 5, whose value goes in et_an_rt.
        activity.findViewById(R.id.btn_arithmetic_seq_calc_1).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_an)).setText("5");
        ((EditText) activity.findViewById(R.id.et_an_rt)).setText("7");
        ((EditText) activity.findViewById(R.id.et_sum)).setText("4");
        ((EditText) activity.findViewById(R.id.et_sum_rt)).setText("3");
        activity.findViewById(R.id.btn_calc).performClick();
        String steps = ((TextView) activity.findViewById(R.id.tv_analysis)).getText().toString();
        // The worked steps must name the term number typed, written as a_5=a_1+(5-1)d; the full
        // text is the failure message.
        assertTrue(steps, steps.contains("a_5=a_1+(5-1)d"));
    }

    @Test
    public void sequenceCalculatorsRefuseALoneMinusSign() {
        // Each row gives the button that opens a screen, then the input fields on that screen in
        // order.
        int[][] screens = {{R.id.btn_arithmetic_seq_calc_0, R.id.et_a1, R.id.et_d, R.id.et_n},
                {R.id.btn_geometric_seq_calc_0, R.id.et_a1, R.id.et_r, R.id.et_n},
                {R.id.btn_arithmetic_seq_calc_1, R.id.et_an, R.id.et_an_rt, R.id.et_sum, R.id.et_sum_rt}};
        for (int[] screen : screens) {
            SequenceToolsActivity activity = Robolectric.buildActivity(SequenceToolsActivity.class,
                    new Intent().putExtra("name", "Sequences")).setup().get();
            idle();
            activity.findViewById(screen[0]).performClick();
            idle();
            for (int i = 1; i < screen.length; i++) {
                ((EditText) activity.findViewById(screen[i])).setText(i == 2 ? "-" : "3");
            }
            activity.findViewById(R.id.btn_calc).performClick();
            idle();
            // An empty analysis shows the calculator refused to work with the minus sign instead
            // of writing steps or failing.
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_analysis)).getText().toString());
        }
    }

    @Test
    public void stepsKeepTheFractionPositiveAndReductionGivesLowestTerms() {
        Fraction fraction = new Fraction(3, 4);
        fraction.subN(5);
        // Lowering 3/4 by 5 in both parts would give -2/-1; the test expects each part to stop at
        // 1, so the fraction stays positive.
        fraction.subD(5);
        assertEquals(1, fraction.getNumerator());
        assertEquals(1, fraction.getDenominator());

        Fraction ratio = new Fraction(6, 54);
        // 6 and 54 share the factor 6, so reduction must give 1/9.
        ratio.reduction();
        assertEquals(1, ratio.getNumerator());
        assertEquals(9, ratio.getDenominator());
    }
}

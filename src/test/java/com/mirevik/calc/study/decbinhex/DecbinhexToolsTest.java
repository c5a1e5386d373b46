/*
 * Opens the number-base tools screen and picks a tool by its button. It drives the tool with digit
 * keys, spinners and the verify, next and play buttons, then checks the result text or visibility.
 * openTool builds each screen fresh and idles the main looper around the tool click, so every test
 * starts from the tool's first state. Spinner changes are followed by an idle, so the selection
 * reaches the tool before digits are keyed.
 */
package com.mirevik.calc.study.decbinhex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The number-base tools: the converters write a typed number in another base; Binary bulbs goes on
 * past its fixed levels; Play starts the counter.
 */
@RunWith(RobolectricTestRunner.class)
public class DecbinhexToolsTest {

    /** Opens the tools screen and the tool behind its button. */
    private static DecbinhexToolsActivity openTool(int buttonId) {
        // The screen starts with the name extra set; idling before and after the click lets the
        // start and the tool's opening settle.
        DecbinhexToolsActivity activity = Robolectric.buildActivity(DecbinhexToolsActivity.class,
                new Intent().putExtra("name", "Bases")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void converterTurnsBinaryIntoDecimal() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_converter);
        ((Spinner) activity.findViewById(R.id.spinner_from)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_to)).setSelection(2);
        // Entry 0 acts as binary and entry 2 as decimal here, since keyed 101 must come out as 5.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn1).performClick();
        activity.findViewById(R.id.btn0).performClick();
        activity.findViewById(R.id.btn1).performClick();
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void pointConverterWritesDecimalAsHex() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_converter_point);
        ((Spinner) activity.findViewById(R.id.spinner_from)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinner_to)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Keys 255.5: 255 is FF and .5 is 8/16, so the hex result is FF.8.
        for (int id : new int[]{R.id.btn2, R.id.btn5, R.id.btn5, R.id.btnPoint, R.id.btn5}) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals("FF.8", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void baseConverterWritesThirteenWithTheDigitsOfEachBase() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_base_converter);
        activity.findViewById(R.id.btn1).performClick();
        activity.findViewById(R.id.btn3).performClick();
        activity.findViewById(R.id.btn_calc).performClick();
        // 13 = 8 + 4 + 1 is 1101 in the default base; entry 14 must give D.
        assertEquals("1101", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(14);
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals("D", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void binaryBulbsNextGoesFromTheLastFixedLevelToANewOne() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_binary_bulbs);
        // Eighteen taps past the start must reach level 19 and hide the total.
        for (int i = 0; i < 18; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals("(19)", ((TextView) activity.findViewById(R.id.tv_sequence)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.total).getVisibility());
    }

    @Test
    public void counterPlayStartsTheCounter() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_counter);
        MaterialButton play = activity.findViewById(R.id.btn_play);
        play.performClick();
        // Play checks the button and changes its label to pause.
        assertTrue(play.isChecked());
        assertEquals(activity.getString(R.string.pause), play.getText().toString());
        play.performClick(); // stops the counter's timer, whose ticks would otherwise run into the next test
    }

    @Test
    public void binaryBulbsRightAnswerGoesOnOneLevelEvenIfTappedAgainAndLeavingDuringItsMarkIsSafe() {
        DecbinhexToolsActivity activity = openTool(R.id.btn_binary_bulbs);
        // The second verify is skipped if the first disabled it, so a right answer moves on
        // exactly one level, to 2.
        for (int id : new int[]{R.id.btn1, R.id.btn_verify, R.id.btn_verify, R.id.btn_next}) {
            View button = activity.findViewById(id);
            if (button.isEnabled()) button.performClick(); // as a finger's tap, which a disabled button ignores
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.tv_sequence)).getText().toString());
        activity.findViewById(R.id.btn2).performClick();
        activity.findViewById(R.id.btn_verify).performClick();
        // Back is pressed while the second answer's mark is still pending; the test passes if the
        // late mark runs without throwing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle(); // the mark ends after the screen has gone
    }
}

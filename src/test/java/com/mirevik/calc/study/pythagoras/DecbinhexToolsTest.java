package com.mirevik.calc.study.pythagoras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.decbinhex.DecbinhexToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The number-base tools: the converter turns a binary number typed on its keys into decimal. */
@RunWith(RobolectricTestRunner.class)
public class DecbinhexToolsTest {

    @Test
    public void converterTurnsBinaryIntoDecimal() {
        DecbinhexToolsActivity activity = Robolectric.buildActivity(DecbinhexToolsActivity.class,
                new Intent().putExtra("name", "Bases")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_converter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spinner_from)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_to)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn1).performClick();
        activity.findViewById(R.id.btn0).performClick();
        activity.findViewById(R.id.btn1).performClick();
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }
}

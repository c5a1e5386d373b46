/*
 * Opens the time tools through StudyEntry, taps a menu button and checks the views that screen
 * shows. One case fills a start date and a day count, presses calc and reads the result text; the
 * other toggles the "Add time" check box and watches four time views appear and hide.
 */
package com.mirevik.calc.study.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.StudyEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date tools: adding days to a date, and the time rows that "Add time" shows. */
@RunWith(RobolectricTestRunner.class)
public class DateCalcTest {

    @Test
    public void addingTenDaysGivesTheLaterDate() throws Exception {
        TimeActivity activity = StudyEntry.open(TimeActivity.class);
        activity.findViewById(R.id.btn_date_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2026/12/18");
        ((TextView) activity.findViewById(R.id.et_day)).setText("10");
        activity.findViewById(R.id.btn_calc).performClick();
        String result = ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
        // 18 December plus 10 days is 28 December in the same year; the full result text is the
        // failure message.
        assertTrue(result, result.contains("2026-12-28"));
    }

    @Test
    public void addTimeShowsTheTimeRowsAndHidesThemAgain() throws Exception {
        TimeActivity activity = StudyEntry.open(TimeActivity.class);
        activity.findViewById(R.id.btn_date_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] timeViews = {R.id.tv_start_time, R.id.btn_start_time_dawn, R.id.tv_end_time, R.id.btn_end_time_dusk};
        View addTime = activity.findViewById(R.id.cb_add_time);
        // isShown is true only when the view and all its parents are visible, so these start
        // hidden.
        for (int id : timeViews) {
            assertFalse(activity.findViewById(id).isShown());
        }
        // Each click flips the check box, so the first shows the four time views and the second
        // hides them again.
        addTime.performClick();
        for (int id : timeViews) {
            assertTrue(activity.findViewById(id).isShown());
        }
        addTime.performClick();
        for (int id : timeViews) {
            assertFalse(activity.findViewById(id).isShown());
        }
    }
}

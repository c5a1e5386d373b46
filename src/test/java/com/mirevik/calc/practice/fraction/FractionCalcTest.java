/*
 * Robolectric tests of the fraction practice screen and its printable worksheet, run with native
 * graphics so drawing produces real bitmaps. open launches the screen with a "name" extra and
 * makes it visible, tap clicks a view and then lets five seconds of main-looper time pass so
 * delayed feedback and the next question appear, and text reads a TextView. The comparison test
 * judges the expected sign itself in rightSign by cross-multiplying the two shown fractions.
 */
package com.mirevik.calc.practice.fraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Fraction practice: an answer is judged by cross-multiplying, and the worksheet is drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FractionCalcTest {

    private FractionCalcActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FractionCalcActivity.class)
                .putExtra("name", "Fractions");
        // visible attaches the window so views have a size and isShown can be true.
        return Robolectric.buildActivity(FractionCalcActivity.class, intent).setup().visible().get();
    }

    private static void tap(FractionCalcActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Five seconds of looper time flushes the delayed work that follows a judged answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String text(FractionCalcActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswerBringsANewQuestion() {
        FractionCalcActivity activity = open();
        // The test depends on the first question being fixed, with 1 in tv_num0; the digit key
        // fills the blank in tv_num2.
        assertEquals("1", text(activity, R.id.tv_num0));
        tap(activity, R.id.btn2);
        assertEquals("2", text(activity, R.id.tv_num2));
        tap(activity, R.id.btn_submit);
        int blanks = 0;
        for (int id : new int[]{R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3}) {
            blanks += text(activity, id).isEmpty() ? 1 : 0;
        }
        // A new question again has exactly one empty field; four filled fields would mean the
        // answer was left standing.
        assertEquals(1, blanks);
    }

    @Test
    public void wrongAnswerIsClearedForAnotherTry() {
        FractionCalcActivity activity = open();
        tap(activity, R.id.btn3);
        tap(activity, R.id.btn_submit);
        // A wrong digit is cleared from the answer field while the given tv_num3 value of 4 stays.
        assertEquals("", text(activity, R.id.tv_num2));
        assertEquals("4", text(activity, R.id.tv_num3));
    }

    @Test
    public void comparisonIsJudgedByTheChosenSign() {
        FractionCalcActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 5 of the settings list switches to the comparison kind, which shows the less,
        // greater and equal buttons.
        list.performItemClick(list.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_less).isShown());
        String question = question(activity);
        // The wrong sign is tapped on purpose, so the same question must remain.
        tap(activity, rightSign(activity) == R.id.btn_less ? R.id.btn_great : R.id.btn_less);
        assertEquals(question, question(activity));
        // Up to five correct answers are tried; the bound keeps a screen that never advances from
        // looping forever.
        for (int i = 0; i < 5 && question.equals(question(activity)); i++) {
            tap(activity, rightSign(activity));
        }
        assertNotEquals(question, question(activity));
    }

    private static String question(FractionCalcActivity activity) {
        return text(activity, R.id.tv_num0) + "/" + text(activity, R.id.tv_num1) + " "
                + text(activity, R.id.tv_num2) + "/" + text(activity, R.id.tv_num3);
    }

    private static int rightSign(FractionCalcActivity activity) {
        // a/b against c/d is decided by a·d against b·c, exact for positive denominators; for 1/2
        // against 2/3, 1×3 = 3 is less than 2×2 = 4, so less. Longs keep the products from
        // overflowing.
        long left = Long.parseLong(text(activity, R.id.tv_num0)) * Long.parseLong(text(activity, R.id.tv_num3));
        long right = Long.parseLong(text(activity, R.id.tv_num1)) * Long.parseLong(text(activity, R.id.tv_num2));
        return left < right ? R.id.btn_less : left > right ? R.id.btn_great : R.id.btn_equal;
    }

    @Test
    public void worksheetIsDrawnForTheChosenKind() {
        // The worksheet is drawn into the ImageView; a non-null drawable after idling shows
        // drawing finished.
        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv)).getDrawable());
    }
}

/*
 * Opens the preschool tools through StudyEntry and plays the left-and-right and counting-up
 * screens by tapping their numbered buttons. The first case finds the blank in a row of three
 * numbers, works out the answer from the numbers around it, taps that button and waits for the
 * next question. The second taps every button from 1 to 10, going back at once, and checks the app
 * returns to its menu.
 */
package com.mirevik.calc.study.preschool;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

/** Preschool: Left and right shows three numbers in a row with one blank, answered by ten buttons. */
@RunWith(RobolectricTestRunner.class)
public class EnlightenToolsTest {

    @Test
    public void leftAndRightTakesTheMissingNumberFromButtonsOnScreen() throws Exception {
        EnlightenToolsActivity activity = StudyEntry.open(EnlightenToolsActivity.class);
        activity.findViewById(R.id.btn_left_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View lastButton = activity.findViewById(R.id.btn10);
        int[] at = new int[2];
        lastButton.getLocationInWindow(at);
        // The last button's top in window coordinates plus its height must not pass the decor
        // view's height, so all ten buttons are on screen.
        assertTrue(at[1] + lastButton.getHeight() <= activity.getWindow().getDecorView().getHeight());

        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3};
        int blank = -1;
        int start = 0;
        for (int i = 0; i < 3; i++) {
            String text = ((TextView) activity.findViewById(ids[i])).getText().toString();
            if (text.isEmpty()) {
                blank = i;
            } else {
                // The numbers go up by one across the row, so each filled cell at index i gives
                // the first value as its number minus i; for "4", "", "6" both filled cells give
                // 4.
                start = Integer.parseInt(text) - i;
            }
        }
        // The blank's index added to the first value gives its number: 4 + 1 = 5 in that example.
        int answer = start + blank;
        // The answer button is found by its resource name "btn" plus the number, and its own label
        // must show the same number.
        View button = activity.findViewById(activity.getResources().getIdentifier("btn" + answer, "id",
                activity.getPackageName()));
        assertEquals(String.valueOf(answer), ((TextView) button).getText().toString());
        button.performClick();
        // The tapped number fills the blank at once, before any delay.
        assertEquals(String.valueOf(answer), ((TextView) activity.findViewById(ids[blank])).getText().toString());
        // Two seconds of looper time let the delayed move to the next question run, which must
        // bring a new blank.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        boolean anyBlank = false;
        for (int id : ids) {
            anyBlank |= ((TextView) activity.findViewById(id)).getText().length() == 0;
        }
        assertTrue(anyBlank);
    }

    @Test
    public void goingBackRightAfterACorrectAnswerKeepsTheAppRunning() throws Exception {
        EnlightenToolsActivity activity = StudyEntry.open(EnlightenToolsActivity.class);
        for (int screen : new int[]{R.id.btn_left_right, R.id.btn_counting_up}) {
            activity.findViewById(screen).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the right number starts the animation to the next question.
            for (int n = 1; n <= 10; n++) {
                activity.findViewById(activity.getResources().getIdentifier("btn" + n, "id",
                        activity.getPackageName())).performClick();
            }
            // Back is pressed straight away, while the delay after the correct answer may still be
            // waiting.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After the wait, the button that opened the screen is shown again and nothing has
            // crashed.
            assertTrue(activity.findViewById(screen).isShown());
        }
    }
}

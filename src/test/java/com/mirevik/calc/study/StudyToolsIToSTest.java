/*
 * Drives the study screens from the prime board to the sketch pad through clicks, typed text, menu
 * items, raw touches and lifecycle calls, and checks what each shows or keeps. Screens are opened
 * with StudyEntry.open. Robolectric.buildActivity is used instead where a test needs the
 * controller to recreate the screen, or must start it with a particular Intent. StudyEntry.idle
 * drains the main looper after fragment transactions and dialog clicks, so dialogs and fields are
 * current before the checks. The Pythagoras test replaces the AsyncTask executor with a paused
 * one, so background rendering runs only when the test releases it.
 */
package com.mirevik.calc.study;

import static com.mirevik.calc.study.StudyToolsAToFTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.draft.DrawPathView;
import com.mirevik.calc.study.draft.History;
import com.mirevik.calc.study.draft.SketchActivity;
import com.mirevik.calc.study.pythagoras.PythagorasToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Stack;

/** Study tools from Image show to Sketch pad: each screen opened from its catalog entry and used once. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolsIToSTest {

    /**
     * Reads a view's text; the id must name a TextView or a subclass such as EditText.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's whole text, which lets the ratio and sector tests clear or overwrite
     * values typed earlier.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void everyScreenOpensFromItsEntry() throws Exception {
        // Each screen must still be running after opening; one that finishes itself during start
        // fails with its class name as the message.
        Class<?>[] screens = {PixelDrawingActivity.class, PrimeActivity.class, PythagorasActivity.class,
                QuickCalculationPrintActivity.class, RulerActivity.class, RulerAdd10Activity.class};
        for (Class<?> screen : screens) {
            Activity activity = StudyEntry.open(screen.asSubclass(Activity.class));
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void primeBoardPagesForwardAgainAfterResetFromTheLastPage() throws Exception {
        PrimeActivity prime = StudyEntry.open(PrimeActivity.class);
        View next = prime.findViewById(R.id.btn_next);
        // Pages forward until the last page disables btn_next; the loop ends only because that
        // happens.
        while (next.isEnabled()) {
            next.performClick();
        }
        // Reset pressed on the last page must enable paging forward again.
        prime.findViewById(R.id.btn_reset).performClick();
        assertTrue(next.isEnabled());
    }

    @Test
    public void factorTreeScreenListsTheFactorPairsOfTheKeyedNumber() throws Exception {
        PrimeFactorizationCalculatorActivity calc = StudyEntry.open(PrimeFactorizationCalculatorActivity.class);
        // Keys 1 then 2 build the number 12 digit by digit.
        calc.findViewById(R.id.btn1).performClick();
        calc.findViewById(R.id.btn2).performClick();
        assertEquals("12", text(calc, R.id.tv_input));
        calc.findViewById(R.id.rb1).performClick();
        calc.findViewById(R.id.btn_calc).performClick();
        // For 12 the pairs other than 1 × 12 are listed with the larger small factor first: 3 × 4,
        // then 2 × 6, each line ending in a newline.
        assertEquals("[3 × 4]\n[2 × 6]\n", text(calc, R.id.tv_result));
        calc.findViewById(R.id.rb2).performClick();
        calc.findViewById(R.id.btn_calc).performClick();
        // The second mode shows its result as the image in iv.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void romanNumeralTypedForTheNumberIsAccepted() throws Exception {
        RomanActivity roman = StudyEntry.open(RomanActivity.class);
        roman.findViewById(R.id.btn_next).performClick();
        // The number comes from the screen after btn_next, and the expected numeral is built with
        // the greedy subtractive table; for example, 1994 takes M, CM, XC and IV to give MCMXCIV.
        int number = Integer.parseInt(text(roman, R.id.tv_num));
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            for (; number >= values[i]; number -= values[i]) {
                expected.append(numerals[i]);
            }
        }
        assertTrue(roman.findViewById(R.id.btn_answer).isEnabled());
        for (char c : expected.toString().toCharArray()) {
            // Each numeral letter is tapped through a view id named num plus that letter, such as
            // numM or numC, so the layout must define one per letter.
            int id = roman.getResources().getIdentifier("num" + c, "id", roman.getPackageName());
            roman.findViewById(id).performClick();
        }
        assertEquals(expected.toString(), text(roman, R.id.tv_input));
        // Once the right numeral is entered, the answer button is disabled.
        assertFalse(roman.findViewById(R.id.btn_answer).isEnabled());
        roman.findViewById(R.id.rb_from_roman).performClick();
        // In the from-Roman direction ten nines are keyed; 9999999999 exceeds Integer.MAX_VALUE,
        // yet the input keeps all ten digits and the answer button stays enabled.
        for (int i = 0; i < 10; i++) {
            roman.findViewById(R.id.num9).performClick();
        }
        assertEquals("9999999999", text(roman, R.id.tv_input));
        assertTrue(roman.findViewById(R.id.btn_answer).isEnabled());
    }

    @Test
    public void ratioScalesASizeToANewWidth() throws Exception {
        RatioToolsActivity ratio = StudyEntry.open(RatioToolsActivity.class);
        type(ratio, R.id.et_w, "1920");
        type(ratio, R.id.et_h, "1080");
        type(ratio, R.id.et_new_w, "1280");
        ratio.findViewById(R.id.btn_calc_ratio).performClick();
        // 1280 × 1080 / 1920 = 720, shown as a double.
        assertEquals("720.0", text(ratio, R.id.et_new_h));
        type(ratio, R.id.et_new_w, "");
        type(ratio, R.id.et_new_h, "");
        // With both new fields empty, the screen fills in the reduced ratio: 1920:1080 divided by
        // 120 is 16:9.
        ratio.findViewById(R.id.btn_calc_ratio).performClick();
        assertEquals("16.0", text(ratio, R.id.et_new_w));
        assertEquals("9.0", text(ratio, R.id.et_new_h));
        type(ratio, R.id.et_new_w, "0");
        type(ratio, R.id.et_new_h, "9");
        // With a new width of 0 and a height of 9, calculating the size must leave the original
        // height at 1080.
        ratio.findViewById(R.id.btn_calc_wh).performClick();
        assertEquals("1080", text(ratio, R.id.et_h));
    }

    @Test
    public void sectorRollsIntoAConeAndAnArcLongerThanTheCircleIsRefused() throws Exception {
        SectorAndConeActivity sector = StudyEntry.open(SectorAndConeActivity.class);
        type(sector, R.id.et_sector_r, "5");
        // An arc of 6π on radius 5 rolls into a base circle of circumference 6π, so the base
        // radius is 3 and the height is √(5² − 3²) = 4.
        type(sector, R.id.et_sector_l, String.valueOf(6 * Math.PI));
        sector.findViewById(R.id.btn_calc_0).performClick();
        assertEquals("3", text(sector, R.id.et_cone_cr));
        assertEquals("4", text(sector, R.id.et_cone_h));
        // An arc of 40 is longer than the full circle, 2π × 5 ≈ 31.4, so it is refused and the
        // earlier cone radius 3 stays.
        type(sector, R.id.et_sector_l, "40");
        sector.findViewById(R.id.btn_calc_0).performClick();
        assertEquals("3", text(sector, R.id.et_cone_cr));
        type(sector, R.id.et_sector_r, "5000");
        // Scaled by 1000, the cone has radius 3000 and height 4000. After btn_calc_1 the sector
        // radius must read 5000, which is √(3000² + 4000²).
        type(sector, R.id.et_sector_l, String.valueOf(6000 * Math.PI));
        sector.findViewById(R.id.btn_calc_0).performClick();
        sector.findViewById(R.id.btn_calc_1).performClick();
        assertEquals("5000", text(sector, R.id.et_sector_r));
    }

    @Test
    public void arithmeticSheetTakesItsSettingsAndRefusesAnEmptySheet() throws Exception {
        PrintPageActivity sheet = StudyEntry.open(PrintPageActivity.class);
        // The settings dialog is shown through a fragment transaction, which commits on the main
        // looper, so idle runs before the dialog is looked up by its tag.
        shadowOf(sheet).clickMenuItem(R.id.action_setting);
        StudyEntry.idle();
        PrintPageDialogFragment settings =
                (PrintPageDialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("stateless");
        // The dialog's views are reached through the root view of its submit button.
        View dialog = settings.getDialog().findViewById(R.id.tv_submit).getRootView();
        ((android.widget.CheckBox) dialog.findViewById(R.id.cb_add)).setChecked(false);
        ((android.widget.CheckBox) dialog.findViewById(R.id.cb_sub)).setChecked(false);
        // With both addition and subtraction unchecked the question count drops to 0, and
        // submitting shows the error tip instead of closing.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_incorrect_tip).getVisibility());
        ((android.widget.CheckBox) dialog.findViewById(R.id.cb_sub)).setChecked(true);
        ((android.widget.Spinner) dialog.findViewById(R.id.spinnerAddSub)).setSelection(3);
        // Subtraction alone with spinner entry 3 must set isAdd false, isSub true and subMax 100
        // on the activity once submitted.
        dialog.findViewById(R.id.tv_submit).performClick();
        StudyEntry.idle();
        assertEquals(false, field(sheet, "isAdd"));
        assertEquals(true, field(sheet, "isSub"));
        assertEquals(100, field(sheet, "subMax"));
    }

    @Test
    public void sheetSettingsShownWhenTheScreenIsRecreatedCloseAndOpenAgain() {
        // The controller is kept so the same screen can be recreated, as on a configuration
        // change.
        ActivityController<PrintPageActivity> controller = Robolectric.buildActivity(PrintPageActivity.class).setup().visible();
        StudyEntry.idle();
        shadowOf(controller.get()).clickMenuItem(R.id.action_setting);
        StudyEntry.idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("stateless"));
        PrintPageActivity sheet = controller.recreate().get();
        StudyEntry.idle();
        // After recreation the settings dialog must not come back by itself.
        assertNull(sheet.getSupportFragmentManager().findFragmentByTag("stateless"));

        shadowOf(sheet).clickMenuItem(R.id.action_setting);
        StudyEntry.idle();
        PrintPageDialogFragment settings =
                (PrintPageDialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("stateless");
        // Submitting the freshly opened dialog must close it, so its tag no longer finds a
        // fragment.
        settings.getDialog().findViewById(R.id.tv_submit).performClick();
        StudyEntry.idle();
        assertNull(sheet.getSupportFragmentManager().findFragmentByTag("stateless"));
    }

    @Test
    public void rulerAndCompassRowOpensItsConstruction() throws Exception {
        RulerCompassActivity list = StudyEntry.open(RulerCompassActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // RecyclerView binds rows during layout, so the list is measured and laid out at 1080 ×
        // 1920 to make the holder for position 1 exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Row 1 opens the second construction, passed as a drawable id under the imgId extra.
        assertEquals(R.drawable.ruler_compass_2, next.getIntExtra("imgId", 0));
        // The started Intent is replayed into ImageShowActivity to check that the image really
        // loads.
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, next).setup().get();
        assertTrue(((android.widget.ImageView) show.findViewById(R.id.iv)).getDrawable() != null);
    }

    @Test
    public void sketchPadKeepsAFaintStrokeWhenItIsLeftAndOpenedAgain() throws Exception {
        SketchActivity sketch = StudyEntry.open(SketchActivity.class);
        DrawPathView pad = sketch.findViewById(R.id.path_view);
        // An alpha of 0x0a, 10 of 255, makes the stroke nearly transparent; the test checks that
        // this exact colour survives saving.
        pad.getStrokePaint().setColor(0x0a336699);
        long now = SystemClock.uptimeMillis();
        // Down, move and up in sequence make a single stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        // onPause saves the drawing to a file and onResume reads it back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(sketch);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sketch);
        Stack<?> strokes = (Stack<?>) field(pad, "historyStack");
        // Exactly one stroke must come back, with a colour that still includes the low alpha.
        assertEquals(1, strokes.size());
        assertEquals(0x0a336699, ((History) strokes.get(0)).getSvgPathData().getStroke());
    }

    @Test
    public void specialTrianglesPrintTappedTwiceThenLeftOpensNothing() throws Exception {
        // AsyncTask work is queued on this executor and runs only at runAll, so print rendering is
        // still pending when the screen is left.
        PausedExecutorService rendering = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(rendering);
        PythagorasToolsActivity pythagoras = StudyEntry.open(PythagorasToolsActivity.class);
        pythagoras.findViewById(R.id.btn_intro4).performClick();
        StudyEntry.idle();
        // Print is tapped twice before any rendering runs, and then back leaves the screen.
        shadowOf(pythagoras).clickMenuItem(R.id.action_print);
        shadowOf(pythagoras).clickMenuItem(R.id.action_print);
        pythagoras.onBackPressed();
        // Releasing the held rendering and idling lets any completion callback run after the
        // screen has gone; no print activity may be started.
        rendering.runAll();
        StudyEntry.idle();
        assertNull(shadowOf(pythagoras).getNextStartedActivity());
    }
}

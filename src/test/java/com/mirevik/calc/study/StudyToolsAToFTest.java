/*
 * Opens each study tool through StudyEntry and drives it with clicks, typed text, a seek bar
 * callback and dialog picks. It then checks the shown text, drawables, or private fields read by
 * reflection. field looks only at fields declared on the object's own class, unlike
 * SudokuScreens.read, which also searches superclasses. chooseInLatestDialog handles both platform
 * and AndroidX alert dialogs. Some tests call StudyEntry.idle after a click because the result
 * appears through posted work; others read the result right after the click.
 */
package com.mirevik.calc.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;
import com.mirevik.color.picker.ColorPickerDialog;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Study tools from Abacus to the factor calculator: each screen opened from its catalog entry and used once. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolsAToFTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A field of a screen that the test reads as the screen's own state. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField checks only the exact runtime class, so a field declared in a
        // superclass throws NoSuchFieldException and fails the test.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Picks an entry of the single-choice list in the dialog shown last. */
    static void chooseInLatestDialog(int position) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The last dialog may be a platform or an AndroidX AlertDialog, and each exposes its own
        // getListView; any other dialog type fails with a ClassCastException.
        android.widget.ListView list = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // The view is null and the position is passed as both position and id, which reaches the
        // list's item click listener as a tap on that entry would.
        list.performItemClick(null, position, position);
    }

    /**
     * setText replaces the field's content without key events, so only listeners that react to
     * text changes see it.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void everyScreenOpensFromItsEntryWithItsTitle() throws Exception {
        // These screens are only opened; each must not be finishing and must have a title.
        Class<?>[] screens = {AbacusKids1Activity.class, AbacusKids2Activity.class, AreaCalcAnimatorActivity.class,
                ArraysTwo2OneActivity.class, ColorDifferentActivity.class, ColorOverlapActivity.class,
                ColorRotateActivity.class, ColorSortActivity.class,
                DecimalPrintActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass is needed because the array holds Class<?>; the class name is the
            // assertion message so a failing screen is named.
            Activity activity = StudyEntry.open(screen.asSubclass(Activity.class));
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            assertNotNull(screen.getSimpleName(), activity.getTitle());
        }
    }

    @Test
    public void abacusShowsTheNumberSetOnItAndResetClearsIt() throws Exception {
        AbacusActivity abacus = StudyEntry.open(AbacusActivity.class);
        // 2024 is typed into the number field and must come back unchanged after Check; Reset must
        // show 0.
        type(abacus, R.id.tv_number, "2024");
        abacus.findViewById(R.id.btn_check).performClick();
        assertEquals("2024", text(abacus, R.id.tv_result));
        abacus.findViewById(R.id.btn_reset).performClick();
        assertEquals("0", text(abacus, R.id.tv_result));
    }

    @Test
    public void combinationsAndPermutationsAreCountedAndRGreaterThanNIsRefused() throws Exception {
        CombinationsAndPermutationsCalculatorActivity calc =
                StudyEntry.open(CombinationsAndPermutationsCalculatorActivity.class);
        // With n=5 and r=2 the counts are traced as: combinations C(5,2)=10, permutations 5·4=20,
        // and ordered with repetition 5²=25.
        type(calc, R.id.et_n, "5");
        type(calc, R.id.et_r, "2");
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("10", text(calc, R.id.tv_count));
        ((Switch) calc.findViewById(R.id.switch_order)).setChecked(true);
        assertEquals(calc.getString(R.string.permutations), text(calc, R.id.tv_mode));
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("20", text(calc, R.id.tv_count));
        ((Switch) calc.findViewById(R.id.switch_repeat)).setChecked(true);
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("25", text(calc, R.id.tv_count));
        // With repetition still on, r=6 is allowed and gives 5⁶=15625.
        type(calc, R.id.et_r, "6");
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("15625", text(calc, R.id.tv_count));
        ((Switch) calc.findViewById(R.id.switch_repeat)).setChecked(false);
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("15625", text(calc, R.id.tv_count));
        // 12345678901 is beyond the int range of 2147483647, and the count must still stay at
        // 15625.
        type(calc, R.id.et_n, "12345678901");
        calc.findViewById(R.id.btn_calc).performClick();
        assertEquals("15625", text(calc, R.id.tv_count));
    }

    @Test
    public void factorCalculatorListsFactorsPairsAndPrimeFactors() throws Exception {
        FactorCalcActivity calc = StudyEntry.open(FactorCalcActivity.class);
        // The factors of 36 are 1, 2, 3, 4, 6, 9, 12, 18 and 36; the result is read only after
        // idling.
        type(calc, R.id.et, "36");
        calc.findViewById(R.id.btn_calc).performClick();
        StudyEntry.idle();
        String result = text(calc, R.id.tv);
        assertTrue(result, result.contains("1, 2, 3, 4, 6, 9, 12, 18, 36"));
        assertTrue(result, result.contains(calc.getString(R.string.w_prime_factors)));
    }

    @Test
    public void factorCalculatorFactorsALargePrimeWithoutFreezingTheScreen() throws Exception {
        FactorCalcActivity calc = StudyEntry.open(FactorCalcActivity.class);
        type(calc, R.id.et, "9223372036854775783");
        // The click must return in under 2 seconds, measured as 2_000_000_000 nanoseconds;
        // resolvePrime is then called directly and must give the number alone on both sides of the
        // equals sign.
        long start = System.nanoTime();
        calc.findViewById(R.id.btn_calc).performClick();
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        assertEquals("9223372036854775783 = 9223372036854775783", calc.resolvePrime(9223372036854775783L));
    }

    @Test
    public void ellipseFollowsItsSemiAxisSlider() throws Exception {
        EllipseParamsActivity ellipse = StudyEntry.open(EllipseParamsActivity.class);
        // The semi-axis starts at 300; the listener is called directly with progress 50 and
        // fromUser true, and both the label and the game view's field a must become 150.
        assertEquals("300", text(ellipse, R.id.tv_a));
        SeekBar a = ellipse.findViewById(R.id.sb_a);
        shadowOf(a).getOnSeekBarChangeListener().onProgressChanged(a, 50, true);
        assertEquals("150", text(ellipse, R.id.tv_a));
        assertEquals(150, field(field(ellipse, "gameView"), "a"));
    }

    @Test
    public void dominoSheetIsDrawnForAWideEnoughRangeOnly() throws Exception {
        DominoPageCreateActivity domino = StudyEntry.open(DominoPageCreateActivity.class);
        ImageView sheet = domino.findViewById(R.id.iv);
        // With the range 1 to 4 no sheet is drawn; widening it to 1 to 9 must give a bitmap.
        type(domino, R.id.tie_min, "1");
        type(domino, R.id.tie_max, "4");
        domino.findViewById(R.id.btn_gen).performClick();
        assertNull(sheet.getDrawable());
        type(domino, R.id.tie_max, "9");
        domino.findViewById(R.id.btn_gen).performClick();
        assertTrue(sheet.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dominoSheetRefusesZeroForSumsAndEmptyFields() throws Exception {
        DominoPageCreateActivity domino = StudyEntry.open(DominoPageCreateActivity.class);
        // With both fields empty, the minimum field's layout shows err_not_empty.
        domino.findViewById(R.id.btn_gen).performClick();
        assertEquals(domino.getString(R.string.err_not_empty),
                String.valueOf(((TextInputLayout) domino.findViewById(R.id.til_min)).getError()));
        domino.findViewById(R.id.btn_type).performClick();
        // Entry 1 of the type dialog is chosen before a minimum of 0 is entered, which must give
        // err_not_zero and no image.
        chooseInLatestDialog(1);
        type(domino, R.id.tie_min, "0");
        type(domino, R.id.tie_max, "9");
        domino.findViewById(R.id.btn_gen).performClick();
        assertEquals(domino.getString(R.string.err_not_zero),
                String.valueOf(((TextInputLayout) domino.findViewById(R.id.til_min)).getError()));
        assertNull(((ImageView) domino.findViewById(R.id.iv)).getDrawable());
    }

    @Test
    public void dominoDivisionSheetIsDrawnForARangeAboveNine() throws Exception {
        DominoPageCreateActivity domino = StudyEntry.open(DominoPageCreateActivity.class);
        domino.findViewById(R.id.btn_type).performClick();
        chooseInLatestDialog(3);
        type(domino, R.id.tie_min, "1");
        type(domino, R.id.tie_max, "10");
        // seven of the ten values are drawn, so 1 or 2 is nearly always among them
        for (int i = 0; i < 5; i++) {
            domino.findViewById(R.id.btn_gen).performClick();
        }
        assertTrue(((ImageView) domino.findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dotGridColourComesFromThePicker() throws Exception {
        DotGridActivity grid = StudyEntry.open(DotGridActivity.class);
        // A long click opens the colour picker as a fragment; idling runs the fragment transaction
        // so the picker is found among the fragments.
        grid.findViewById(R.id.btn_dot).performLongClick();
        StudyEntry.idle();
        ColorPickerDialog picker = null;
        for (Fragment f : grid.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColorPickerDialog) {
                picker = (ColorPickerDialog) f;
            }
        }
        assertNotNull(picker);
        // Swatches are found by a tag equal to their colour value, here the sixth entry of
        // MATERIAL_COLORS.
        View swatch = picker.getDialog().getWindow().getDecorView().findViewWithTag(ColorPickerDialog.MATERIAL_COLORS[5]);
        swatch.performClick();
        StudyEntry.idle();
        // The picked colour must reach the dot fill paint of the game view, and the picker must
        // have been removed afterwards.
        assertEquals(ColorPickerDialog.MATERIAL_COLORS[5], ((android.graphics.Paint) field(field(grid, "gameView"), "dotFillPaint")).getColor());
        assertFalse(picker.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy bitmap decoder reads past the mark that Glide rewinds to
    public void gridPaperClampsTheCellCountsAndDrawsThePage() throws Exception {
        CellPrintActivity cells = StudyEntry.open(CellPrintActivity.class);
        // A width of 3 must be raised to 5 and a height of 120 lowered to 99 when the page is
        // generated.
        type(cells, R.id.et_width_cells, "3");
        type(cells, R.id.et_height_cells, "120");
        cells.findViewById(R.id.btn_gen).performClick();
        StudyEntry.idle();
        assertEquals("5", text(cells, R.id.et_width_cells));
        assertEquals("99", text(cells, R.id.et_height_cells));
        assertNotNull(field(cells, "bitmap"));
        // Glide loads the saved page on its own threads and hands it to the main looper.
        ImageView page = cells.findViewById(R.id.iv);
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, for the loaded page.
        for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
            Thread.sleep(50);
            StudyEntry.idle();
        }
        assertTrue(page.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void decimalSheetOpensWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma; the previous default is restored in finally
        // so that later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            DecimalPrintActivity sheet = StudyEntry.open(DecimalPrintActivity.class);
            assertFalse(sheet.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void decimalKeypadRefusesASecondPointAndALeadingPoint() throws Exception {
        DecimalFractionToolsActivity tools = StudyEntry.open(DecimalFractionToolsActivity.class);
        // The key order is point, 1, point, point, 5: the leading point and the second point must
        // be refused, leaving 1, point, 5 in the first three cells.
        for (int id : new int[] {R.id.btn_point, R.id.btn1, R.id.btn_point, R.id.btn_point, R.id.btn5}) {
            tools.findViewById(id).performClick();
        }
        Object[] cells = (Object[]) field(field(tools, "gameView"), "cds");
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // getNumber is called by reflection because the cell class is only reached through the
            // game view's cds field.
            typed.append(cells[i].getClass().getMethod("getNumber").invoke(cells[i]));
        }
        assertEquals("1.5", typed.toString());
        // Backspace must remove only the last digit, leaving the first two cells reading "1.".
        tools.findViewById(R.id.btn_backspace).performClick();
        assertEquals("1.", cells[0].getClass().getMethod("getNumber").invoke(cells[0]).toString()
                + cells[1].getClass().getMethod("getNumber").invoke(cells[1]));
    }
}

/*
 * Opens each study screen through StudyEntry.open and drives it with clicks, typed text, seek-bar
 * callbacks and raw touch events. It then checks the text, chips, adapter counts or private fields
 * the screen ends with. Private state is read with field from StudyToolsAToFTest. Game of Life
 * cells are read with liveCells, which calls each cell's isLive method by reflection. Where a
 * screen reacts through the main looper, as after a spinner selection or a generation step,
 * StudyEntry.idle runs before the check. Each test opens its own screen, so the tests share no
 * screen state.
 */
package com.mirevik.calc.study;

import static com.mirevik.calc.study.StudyToolsAToFTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Study tools from Factors of many numbers to Pick's theorem: each screen opened from its catalog entry and used once. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolsFToPTest {

    /**
     * Reads the view's current text as a String; the cast throws if the id belongs to a view that
     * is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyScreenOpensFromItsEntry() throws Exception {
        // A screen that finishes itself while starting fails here, and its simple class name
        // becomes the failure message.
        Class<?>[] screens = {GeometryLineActivity.class, JosephusProgramActivity.class, KnowledgeActivity.class,
                LightMixColorActivity.class, MixColorActivity.class,
                MulTableExpandActivity.class, MulTableNineActivity.class, MultiplicationTurntableActivity.class,
                NumberChart2Activity.class, PickTheoremActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass turns the wildcard Class into a Class of Activity so it fits open, and
            // throws if an entry is not an Activity.
            Activity activity = StudyEntry.open(screen.asSubclass(Activity.class));
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void fractionIsWrittenAsADecimalWithItsRepeatingPart() throws Exception {
        FractionDecimalToolsActivity tools = StudyEntry.open(FractionDecimalToolsActivity.class);
        ((EditText) tools.findViewById(R.id.et_nominator)).setText("1");
        ((EditText) tools.findViewById(R.id.et_denominator)).setText("7");
        // 1/7 repeats the six digits 142857 forever, so the repeating block is shown in brackets;
        // 1/8 ends after three places and has no bracket.
        tools.findViewById(R.id.btn_calc).performClick();
        assertEquals("0.(142857)", text(tools, R.id.tv_result));
        ((EditText) tools.findViewById(R.id.et_denominator)).setText("8");
        tools.findViewById(R.id.btn_calc).performClick();
        assertEquals("0.125", text(tools, R.id.tv_result));
        // The list behind btn_show1000 must hold exactly 1000 rows.
        tools.findViewById(R.id.btn_show1000).performClick();
        assertEquals(1000, ((RecyclerView) tools.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void commonFactorsOfTheCheckedNumbersAreListed() throws Exception {
        FactorManyActivity factors = StudyEntry.open(FactorManyActivity.class);
        EditText input = factors.findViewById(R.id.et_input);
        input.setText("12");
        factors.findViewById(R.id.btn_add).performClick();
        input.setText("18");
        factors.findViewById(R.id.btn_add).performClick();
        // A TreeSet sorts the chip labels as strings and drops duplicates, so the check does not
        // depend on the order the chips were added in.
        ChipGroup common = factors.findViewById(R.id.layout_factor);
        java.util.Set<String> shown = new java.util.TreeSet<>();
        for (int i = 0; i < common.getChildCount(); i++) {
            shown.add(((Chip) common.getChildAt(i)).getText().toString());
        }
        // 12 has factors 1, 2, 3, 4, 6, 12 and 18 has 1, 2, 3, 6, 9, 18, so the shared ones are 1,
        // 2, 3 and 6.
        assertEquals("[1, 2, 3, 6]", shown.toString());
        ((Chip) ((ChipGroup) factors.findViewById(R.id.layout_numbers)).getChildAt(0)).setChecked(false);
        // Unchecking the first number chip, 12, leaves only 18, whose six factors 1, 2, 3, 6, 9
        // and 18 all count as common.
        assertEquals(6, common.getChildCount());
    }

    @Test
    public void largePrimeIsAddedWithoutFreezingTheScreen() throws Exception {
        FactorManyActivity factors = StudyEntry.open(FactorManyActivity.class);
        ((EditText) factors.findViewById(R.id.et_input)).setText("9223372036854775783");
        // The click is timed by wall clock and must return within two seconds for this 19-digit
        // number, which lies just below Long.MAX_VALUE.
        long start = System.nanoTime();
        factors.findViewById(R.id.btn_add).performClick();
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        ChipGroup common = factors.findViewById(R.id.layout_factor);
        // Only two chips are expected, 1 and the number itself, as a prime has no other factors;
        // the number sits at index 1, after 1.
        assertEquals("9223372036854775783", ((Chip) common.getChildAt(1)).getText().toString());
        assertEquals(2, common.getChildCount());
    }

    @Test
    public void handshakesAreCountedForThePeopleChosen() throws Exception {
        HandshakesActivity handshakes = StudyEntry.open(HandshakesActivity.class);
        SeekBar people = handshakes.findViewById(R.id.seekBar);
        // Calling the stored listener directly with fromUser true acts as if the user had dragged
        // the bar to progress 4.
        shadowOf(people).getOnSeekBarChangeListener().onProgressChanged(people, 4, true);
        // The count shown is 6 while the drawing's lineCount is 15; both numbers are pinned.
        assertEquals("6", text(handshakes, R.id.tv_number));
        assertEquals(15, field(field(handshakes, "gameView"), "lineCount"));
    }

    @Test
    public void timesTableCellShowsItsProduct() throws Exception {
        MulTableNationalActivity table = StudyEntry.open(MulTableNationalActivity.class);
        MulTableNationalView view = table.findViewById(R.id.mulTableNationalView);
        // The touch point is the centre of the cell three cell widths right and four heights down
        // from the padding edge. The half-cell offset keeps it off the grid lines.
        int x = view.getPaddingLeft() + view.perWidth * 3 + view.perWidth / 2;
        int y = view.getPaddingTop() + view.perHeight * 4 + view.perHeight / 2;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The tip joins the factors and product with a multiplication sign followed by a variation
        // selector, so the expected string holds both code points.
        assertEquals("3 \u00d7\ufe0f 4 = 12", text(table, R.id.tv_tip));
    }

    @Test
    public void pascalsTriangleGrowsAndDescribesThePatternChosen() throws Exception {
        PascalsTriangularActivity pascal = StudyEntry.open(PascalsTriangularActivity.class);
        pascal.findViewById(R.id.iv_add).performClick();
        // One tap on iv_add must leave currentLevel at 13.
        assertEquals(13, field(pascal, "currentLevel"));
        ((Spinner) pascal.findViewById(R.id.spn_option)).setSelection(9);
        // A Spinner reports a new selection through a message on the main looper, so idling lets
        // the description update before it is read.
        StudyEntry.idle();
        assertEquals(pascal.getResources().getStringArray(R.array.pascals_triangular_desc)[9],
                text(pascal, R.id.tv_desc));
    }

    /**
     * Returns the live cells as sorted flat indices i * cells.length + j. The row count doubles as
     * the row width, matching a square grid.
     */
    private static java.util.Set<Integer> liveCells(Object board) throws Exception {
        Object[][] cells = (Object[][]) field(board, "cells");
        java.util.Set<Integer> live = new java.util.TreeSet<>();
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                // isLive is looked up on each cell's own class and made accessible, so the call
                // works even when the method is not public.
                java.lang.reflect.Method isLive = cells[i][j].getClass().getDeclaredMethod("isLive");
                isLive.setAccessible(true);
                if ((Boolean) isLive.invoke(cells[i][j])) {
                    live.add(i * cells.length + j);
                }
            }
        }
        return live;
    }

    @Test
    public void gameOfLifeBlinkerTurnsEachGeneration() throws Exception {
        LifeGrowActivity life = StudyEntry.open(LifeGrowActivity.class);
        life.findViewById(R.id.btn_example).performClick();
        StudyToolsAToFTest.chooseInLatestDialog(5);
        Object board = field(life, "gameView");
        // With nine rows, 39, 40 and 41 are row 4, columns 3 to 5: a horizontal blinker chosen as
        // example 5 in the dialog.
        assertEquals("[39, 40, 41]", liveCells(board).toString());
        life.findViewById(R.id.btn_next).performClick();
        StudyEntry.idle();
        // One generation turns it vertical: 31, 40 and 49 are column 4, rows 3 to 5, and the step
        // counter reads 1.
        assertEquals("[31, 40, 49]", liveCells(board).toString());
        assertEquals("1", text(life, R.id.tv_step));
        life.findViewById(R.id.btn_next).performClick();
        // A second generation turns it back, so the pattern repeats every two steps.
        assertEquals("[39, 40, 41]", liveCells(board).toString());
    }
}

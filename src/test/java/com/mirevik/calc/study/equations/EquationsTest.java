/*
 * Drives the equations screen under Robolectric: each case builds the activity, lays out its list
 * of 31 curves and taps one row through openRow, then reads the views of the graph that opens.
 * Slider moves go straight to each SeekBar's listener through its shadow, so labels and the
 * graph's point list change without any touch events. The main looper is idled after setup and
 * after each tap, so work posted by them has run before views are looked up. One case saves the
 * state, sends it through a Parcel and builds a new activity from it.
 */
package com.mirevik.calc.study.equations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equation graphs: the list of curves, a curve whose slider changes its equation, the polar rose's sliders and its return from parceled state, the two-point line's first label, the power curve's zero and even denominators. */
@RunWith(RobolectricTestRunner.class)
public class EquationsTest {

    /** Opens the list of curves and taps the row at position. */
    private static EquationsActivity openRow(int position) {
        // The "name" extra is the one every test in this document passes when it builds a study
        // screen; setup() takes the activity through create, start and resume.
        EquationsActivity activity = Robolectric.buildActivity(EquationsActivity.class,
                new Intent().putExtra("name", "Equations")).setup().get();
        // Runs the work that setup posted to the main thread, so the list has its adapter and
        // items before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the list measures without a size
        // limit; the explicit layout that follows then fixes its bounds.
        list.measure(0, 0);
        // A tall 4000 px layout, so that rows far down the list, such as position 19, get view
        // holders: findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.layout(0, 0, 1080, 4000);
        // Pins the row count, so a curve added or removed shows up here before the fixed positions
        // used by the tests point at the wrong curve.
        assertEquals(31, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's posted work, which opens the graph, finish before the caller reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rowOpensItsGraphAndTheSliderChangesTheEquation() {
        EquationsActivity activity = openRow(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title confirms that row 0 is the linear curve before its slider is checked.
        assertEquals(activity.getString(R.string.equations_linear), toolbar.getTitle().toString());

        TextView slope = activity.findViewById(R.id.tv_digital_a);
        SeekBar seekA = activity.findViewById(R.id.sk_a);
        assertNotNull(slope);
        // The listener is called directly with fromUser true, as when a finger drags the bar; the
        // test expects progress 130 to show a slope label of "3".
        shadowOf(seekA).getOnSeekBarChangeListener().onProgressChanged(seekA, 130, true);
        assertEquals("3", slope.getText().toString());
    }

    @Test
    public void polarRoseSlidersEachHaveAFingerWideTrackWithinTheWidth() {
        EquationsActivity activity = openRow(19);
        ViewGroup controls = activity.findViewById(R.id.controls_layout);
        // The polar rose at row 19 builds three slider rows into controls_layout; the loop below
        // checks each one.
        assertEquals(3, controls.getChildCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup bar = (ViewGroup) controls.getChildAt(i);
            SeekBar seekBar = bar.findViewById(R.id.seekBar);
            // A track of 48 dp at least (a finger's width), and the whole slider on the screen.
            assertTrue(seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight() >= 48 * activity.getResources().getDisplayMetrics().density);
            // The bar's left edge in the controls plus the SeekBar's right edge inside the bar
            // gives the slider's right end in the controls' coordinates, which must not pass their
            // width.
            assertTrue(bar.getLeft() + seekBar.getRight() <= controls.getWidth());
        }
    }

    @Test
    public void polarCurveOpensAgainFromStateThatWasParceled() {
        EquationsActivity activity = openRow(19);
        Bundle state = new Bundle();
        // Saves the state as the system would before it stops the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        // As after the process was killed: the saved state comes back through a parcel.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The unparceled Bundle needs the app's class loader to rebuild any of the app's own
        // Parcelable values it holds.
        restored.setClassLoader(EquationsActivity.class.getClassLoader());
        EquationsActivity again = Robolectric.buildActivity(EquationsActivity.class,
                new Intent().putExtra("name", "Equations")).setup(restored).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) again.findViewById(R.id.controls_layout)).getChildCount());
    }

    @Test
    public void twoPointLineLabelMatchesTheDrawnLineAtOnce() {
        EquationsActivity activity = openRow(1);
        // Checked right after the row opens, with no slider moved, so the label must already match
        // the line drawn at first.
        assertEquals("y = x", ((TextView) activity.findViewById(R.id.tv_equation_rt)).getText().toString());
    }

    @Test
    public void powerCurveIsNotDrawnForAZeroDenominator() {
        EquationsActivity activity = openRow(9);
        SeekBar seekB = activity.findViewById(R.id.sk_b);
        // The test takes progress 10 on the second slider as the power curve's zero denominator;
        // after it the graph's point list must be empty.
        shadowOf(seekB).getOnSeekBarChangeListener().onProgressChanged(seekB, 10, true);
        assertTrue(((EquationsPowerFunctionFragment.GameView) activity.findViewById(R.id.game_view)).points.isEmpty());
    }

    @Test
    public void squareRootCurveHasNoNegativeBranch() {
        EquationsActivity activity = openRow(9);
        SeekBar seekA = activity.findViewById(R.id.sk_a);
        SeekBar seekB = activity.findViewById(R.id.sk_b);
        // The pair of progress values 11 and 12 is what this test treats as the square-root
        // setting of the power curve.
        shadowOf(seekA).getOnSeekBarChangeListener().onProgressChanged(seekA, 11, true);
        shadowOf(seekB).getOnSeekBarChangeListener().onProgressChanged(seekB, 12, true);
        for (PointF point : ((EquationsPowerFunctionFragment.GameView) activity.findViewById(R.id.game_view)).points) {
            // Any point with a negative y would be a branch below the axis, which a square root
            // does not have.
            assertFalse(point.y < 0);
        }
    }
}

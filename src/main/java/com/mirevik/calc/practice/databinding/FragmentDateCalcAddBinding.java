/*
 * Binds one inflated fragment_date_calc_add layout to typed references for its named views, so
 * callers reach each widget through a final field instead of looking it up by id. Both inflate
 * overloads end in bind. bind searches the hierarchy for each required id in a fixed order and
 * builds the binding only once all of them are found; the first absent one stops it with an
 * exception that names its resource. The private constructor just stores what bind found, and
 * getRoot hands back the top ScrollView. A binding never changes after construction and holds
 * references into the single hierarchy it was bound from.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.mirevik.calc.practice.R;

/**
 * Implements ViewBinding, whose getRoot contract is met by the stored root; instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentDateCalcAddBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy; bind casts the view it was given to ScrollView, so this field
     * and getRoot are typed to that class. It is kept private and read through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The fields below are public and final: each is set once in the constructor to a non-null
     * view that bind found under rootView, so reading one never needs a null check or a fresh
     * lookup.
     */
    @NonNull
    public final MaterialButton btnCalc;

    /**
     * The end-time and start-time shortcut fields are declared as TextView, not as a button class,
     * so only TextView and View methods are available on them without a cast.
     */
    @NonNull
    public final TextView btnEndTimeDawn;

    @NonNull
    public final TextView btnEndTimeDusk;

    @NonNull
    public final TextView btnEndTimeMidnight;

    @NonNull
    public final TextView btnEndTimeNoon;

    @NonNull
    public final TextView btnEndTimeNow;

    @NonNull
    public final TextView btnStartTimeDawn;

    @NonNull
    public final TextView btnStartTimeDusk;

    @NonNull
    public final TextView btnStartTimeMidnight;

    @NonNull
    public final TextView btnStartTimeNoon;

    @NonNull
    public final TextView btnStartTimeNow;

    /**
     * The check boxes are MaterialCheckBox instances; their checked state is read and set through
     * the CompoundButton methods they inherit.
     */
    @NonNull
    public final MaterialCheckBox cbAddTime;

    @NonNull
    public final MaterialCheckBox cbRepeat;

    /**
     * The binding does no parsing or validation on these fields, so an empty or non-numeric entry
     * reaches the caller exactly as typed.
     */
    @NonNull
    public final EditText etDay;

    @NonNull
    public final EditText etMonth;

    @NonNull
    public final EditText etRepeat;

    @NonNull
    public final EditText etWeek;

    @NonNull
    public final EditText etYear;

    /**
     * Container layouts are bound like every other view, so a layout that drops any of these ids
     * makes bind throw even if no caller ever touches the field.
     */
    @NonNull
    public final LinearLayout ll0;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout llControls0;

    @NonNull
    public final LinearLayout llControls1;

    /**
     * rbAdd and rbSubtract are bound separately from rgOperator, so callers can test either
     * button's checked state directly or ask the group for its checked id.
     */
    @NonNull
    public final MaterialRadioButton rbAdd;

    @NonNull
    public final MaterialRadioButton rbSubtract;

    @NonNull
    public final RadioGroup rgOperator;

    @NonNull
    public final TextView tvDayTip;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvMonthTip;

    /**
     * The binding sets no text on these views itself, so their content stays as the layout defines
     * it until a caller changes it.
     */
    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvStartDateTip;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvStartTimeTip;

    @NonNull
    public final TextView tvTimeTip;

    @NonNull
    public final TextView tvTimesTip;

    @NonNull
    public final TextView tvWeekTip;

    @NonNull
    public final TextView tvYearTip;

    /**
     * Takes the root plus one view per field, in the same order bind looks them up. Many
     * parameters share the TextView type, so a swap here would still compile; reordering them
     * requires the call in bind to be changed to match.
     */
    private FragmentDateCalcAddBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnCalc,
            @NonNull TextView btnEndTimeDawn, @NonNull TextView btnEndTimeDusk,
            @NonNull TextView btnEndTimeMidnight, @NonNull TextView btnEndTimeNoon,
            @NonNull TextView btnEndTimeNow, @NonNull TextView btnStartTimeDawn,
            @NonNull TextView btnStartTimeDusk, @NonNull TextView btnStartTimeMidnight,
            @NonNull TextView btnStartTimeNoon, @NonNull TextView btnStartTimeNow,
            @NonNull MaterialCheckBox cbAddTime, @NonNull MaterialCheckBox cbRepeat,
            @NonNull EditText etDay, @NonNull EditText etMonth, @NonNull EditText etRepeat,
            @NonNull EditText etWeek, @NonNull EditText etYear, @NonNull LinearLayout ll0,
            @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
            @NonNull LinearLayout ll4, @NonNull LinearLayout llControls0,
            @NonNull LinearLayout llControls1, @NonNull MaterialRadioButton rbAdd,
            @NonNull MaterialRadioButton rbSubtract, @NonNull RadioGroup rgOperator,
            @NonNull TextView tvDayTip, @NonNull TextView tvEndTime, @NonNull TextView tvMonthTip,
            @NonNull TextView tvResult, @NonNull TextView tvStartDate,
            @NonNull TextView tvStartDateTip, @NonNull TextView tvStartTime,
            @NonNull TextView tvStartTimeTip, @NonNull TextView tvTimeTip,
            @NonNull TextView tvTimesTip, @NonNull TextView tvWeekTip, @NonNull TextView tvYearTip) {
        // Plain assignments with no checks; the non-null guarantee comes from bind having rejected
        // any missing view before this runs.
        this.rootView = rootView;
        this.btnCalc = btnCalc;
        this.btnEndTimeDawn = btnEndTimeDawn;
        this.btnEndTimeDusk = btnEndTimeDusk;
        this.btnEndTimeMidnight = btnEndTimeMidnight;
        this.btnEndTimeNoon = btnEndTimeNoon;
        this.btnEndTimeNow = btnEndTimeNow;
        this.btnStartTimeDawn = btnStartTimeDawn;
        this.btnStartTimeDusk = btnStartTimeDusk;
        this.btnStartTimeMidnight = btnStartTimeMidnight;
        this.btnStartTimeNoon = btnStartTimeNoon;
        this.btnStartTimeNow = btnStartTimeNow;
        this.cbAddTime = cbAddTime;
        this.cbRepeat = cbRepeat;
        this.etDay = etDay;
        this.etMonth = etMonth;
        this.etRepeat = etRepeat;
        this.etWeek = etWeek;
        this.etYear = etYear;
        this.ll0 = ll0;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.llControls0 = llControls0;
        this.llControls1 = llControls1;
        this.rbAdd = rbAdd;
        this.rbSubtract = rbSubtract;
        this.rgOperator = rgOperator;
        this.tvDayTip = tvDayTip;
        this.tvEndTime = tvEndTime;
        this.tvMonthTip = tvMonthTip;
        this.tvResult = tvResult;
        this.tvStartDate = tvStartDate;
        this.tvStartDateTip = tvStartDateTip;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeTip = tvStartTimeTip;
        this.tvTimeTip = tvTimeTip;
        this.tvTimesTip = tvTimesTip;
        this.tvWeekTip = tvWeekTip;
        this.tvYearTip = tvYearTip;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView and returns the same instance on every
     * call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container and must be added to one by the caller if needed.
     */
    @NonNull
    public static FragmentDateCalcAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
     * because it is dereferenced to add the root.
     */
    @NonNull
    public static FragmentDateCalcAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets LayoutInflater build layout parameters
        // suited to that parent while still returning the layout's own root, which is what bind
        // casts to ScrollView. Passing true here would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_date_calc_add, parent, false);
        // Attaching is done by hand after inflation, so the root handed to bind is the inflated
        // ScrollView whether or not it was added.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the exception comes after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated hierarchy. rootView must be a ScrollView or the
     * cast at the end throws ClassCastException, and each required id must resolve somewhere under
     * it.
     */
    @NonNull
    public static FragmentDateCalcAddBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        // Labeled block: a successful pass returns from inside it, so control reaches the code
        // after the block only through a break, with id still holding the view that was not found.
        missingId: {
            // Example: if the layout lacks et_week but has every id checked before it, id is
            // R.id.et_week when the break runs, and the message names that resource even if later
            // views are missing too.
            id = R.id.btn_calc;
            // ViewBindings.findChildViewById looks among rootView's descendants and returns null
            // when nothing has the id. Assigning to the declared local type casts the result, so a
            // view of a different class under this id fails with ClassCastException rather than
            // the missing-view error.
            MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
            if (btnCalc == null) {
                // break leaves the whole labeled block, skipping every later lookup and the
                // constructor call.
                break missingId;
            }
            id = R.id.btn_end_time_dawn;
            TextView btnEndTimeDawn = ViewBindings.findChildViewById(rootView, id);
            if (btnEndTimeDawn == null) {
                break missingId;
            }
            id = R.id.btn_end_time_dusk;
            TextView btnEndTimeDusk = ViewBindings.findChildViewById(rootView, id);
            if (btnEndTimeDusk == null) {
                break missingId;
            }
            id = R.id.btn_end_time_midnight;
            TextView btnEndTimeMidnight = ViewBindings.findChildViewById(rootView, id);
            if (btnEndTimeMidnight == null) {
                break missingId;
            }
            id = R.id.btn_end_time_noon;
            TextView btnEndTimeNoon = ViewBindings.findChildViewById(rootView, id);
            if (btnEndTimeNoon == null) {
                break missingId;
            }
            id = R.id.btn_end_time_now;
            TextView btnEndTimeNow = ViewBindings.findChildViewById(rootView, id);
            if (btnEndTimeNow == null) {
                break missingId;
            }
            id = R.id.btn_start_time_dawn;
            TextView btnStartTimeDawn = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTimeDawn == null) {
                break missingId;
            }
            id = R.id.btn_start_time_dusk;
            TextView btnStartTimeDusk = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTimeDusk == null) {
                break missingId;
            }
            id = R.id.btn_start_time_midnight;
            TextView btnStartTimeMidnight = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTimeMidnight == null) {
                break missingId;
            }
            id = R.id.btn_start_time_noon;
            TextView btnStartTimeNoon = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTimeNoon == null) {
                break missingId;
            }
            id = R.id.btn_start_time_now;
            TextView btnStartTimeNow = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTimeNow == null) {
                break missingId;
            }
            id = R.id.cb_add_time;
            MaterialCheckBox cbAddTime = ViewBindings.findChildViewById(rootView, id);
            if (cbAddTime == null) {
                break missingId;
            }
            id = R.id.cb_repeat;
            MaterialCheckBox cbRepeat = ViewBindings.findChildViewById(rootView, id);
            if (cbRepeat == null) {
                break missingId;
            }
            id = R.id.et_day;
            EditText etDay = ViewBindings.findChildViewById(rootView, id);
            if (etDay == null) {
                break missingId;
            }
            id = R.id.et_month;
            EditText etMonth = ViewBindings.findChildViewById(rootView, id);
            if (etMonth == null) {
                break missingId;
            }
            id = R.id.et_repeat;
            EditText etRepeat = ViewBindings.findChildViewById(rootView, id);
            if (etRepeat == null) {
                break missingId;
            }
            id = R.id.et_week;
            EditText etWeek = ViewBindings.findChildViewById(rootView, id);
            if (etWeek == null) {
                break missingId;
            }
            id = R.id.et_year;
            EditText etYear = ViewBindings.findChildViewById(rootView, id);
            if (etYear == null) {
                break missingId;
            }
            id = R.id.ll0;
            LinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
            if (ll0 == null) {
                break missingId;
            }
            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }
            id = R.id.ll2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }
            id = R.id.ll3;
            LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }
            id = R.id.ll4;
            LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
            if (ll4 == null) {
                break missingId;
            }
            id = R.id.ll_controls0;
            LinearLayout llControls0 = ViewBindings.findChildViewById(rootView, id);
            if (llControls0 == null) {
                break missingId;
            }
            id = R.id.ll_controls1;
            LinearLayout llControls1 = ViewBindings.findChildViewById(rootView, id);
            if (llControls1 == null) {
                break missingId;
            }
            id = R.id.rb_add;
            MaterialRadioButton rbAdd = ViewBindings.findChildViewById(rootView, id);
            if (rbAdd == null) {
                break missingId;
            }
            id = R.id.rb_subtract;
            MaterialRadioButton rbSubtract = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtract == null) {
                break missingId;
            }
            id = R.id.rg_operator;
            RadioGroup rgOperator = ViewBindings.findChildViewById(rootView, id);
            if (rgOperator == null) {
                break missingId;
            }
            id = R.id.tv_day_tip;
            TextView tvDayTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDayTip == null) {
                break missingId;
            }
            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }
            id = R.id.tv_month_tip;
            TextView tvMonthTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthTip == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.tv_start_date;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }
            id = R.id.tv_start_date_tip;
            TextView tvStartDateTip = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateTip == null) {
                break missingId;
            }
            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }
            id = R.id.tv_start_time_tip;
            TextView tvStartTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTimeTip == null) {
                break missingId;
            }
            id = R.id.tv_time_tip;
            TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTip == null) {
                break missingId;
            }
            id = R.id.tv_times_tip;
            TextView tvTimesTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTimesTip == null) {
                break missingId;
            }
            id = R.id.tv_week_tip;
            TextView tvWeekTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekTip == null) {
                break missingId;
            }
            id = R.id.tv_year_tip;
            TextView tvYearTip = ViewBindings.findChildViewById(rootView, id);
            if (tvYearTip == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the cast requires the layout's root
            // element to be a ScrollView.
            return new FragmentDateCalcAddBinding((ScrollView) rootView, btnCalc, btnEndTimeDawn,
                    btnEndTimeDusk, btnEndTimeMidnight, btnEndTimeNoon, btnEndTimeNow,
                    btnStartTimeDawn, btnStartTimeDusk, btnStartTimeMidnight, btnStartTimeNoon,
                    btnStartTimeNow, cbAddTime, cbRepeat, etDay, etMonth, etRepeat, etWeek, etYear,
                    ll0, ll1, ll2, ll3, ll4, llControls0, llControls1, rbAdd, rbSubtract, rgOperator,
                    tvDayTip, tvEndTime, tvMonthTip, tvResult, tvStartDate, tvStartDateTip,
                    tvStartTime, tvStartTimeTip, tvTimeTip, tvTimesTip, tvWeekTip, tvYearTip);
        }
        // Turns the numeric id into its full resource name in package:type/entry form, so the
        // message is readable. It uses rootView's Resources, the same resources the layout was
        // inflated from.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a missing view as NullPointerException instead of returning null, so callers
        // receive either a complete binding or an exception, never a partially filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

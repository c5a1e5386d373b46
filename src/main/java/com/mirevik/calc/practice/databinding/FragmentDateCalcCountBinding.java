/*
 * Wraps the views of the date-count layout in typed fields. An inflate overload turns the layout
 * resource into a view tree, or a caller passes in an existing tree, and bind then finds each
 * required child by id and hands them all to the private constructor. The root is a ScrollView.
 * The other 28 fields are one MaterialButton, ten TextViews named for start and end times, two
 * checkboxes, six LinearLayouts and nine TextViews for dates, times, tips and the result. An
 * instance only exists once every lookup has succeeded, so holders can read any field without a
 * null check.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mirevik.calc.practice.R;

/**
 * Holds one final reference per required view, fixed at construction. Nothing here attaches
 * listeners or sets text, so all behaviour is added by the code that holds the binding.
 */
public final class FragmentDateCalcCountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap out the root.
   */
  private final ScrollView rootView;

  public final MaterialButton btnCalc;

  /**
   * The ten btn*Time* fields are typed as TextView, not as a button class, so only TextView and
   * View methods are available on them without a cast.
   */
  public final TextView btnEndTimeDawn;

  public final TextView btnEndTimeDusk;

  public final TextView btnEndTimeMidnight;

  public final TextView btnEndTimeNoon;

  public final TextView btnEndTimeNow;

  public final TextView btnStartTimeDawn;

  public final TextView btnStartTimeDusk;

  public final TextView btnStartTimeMidnight;

  public final TextView btnStartTimeNoon;

  public final TextView btnStartTimeNow;

  /**
   * Both checkboxes are handed over in whatever checked state the layout gives them; the binding
   * never reads or changes that state.
   */
  public final MaterialCheckBox cbAddTime;

  public final MaterialCheckBox cbIncludeEndDay;

  /**
   * Four container layouts plus the two llControls containers below; like every other field, each
   * must exist for bind to succeed.
   */
  public final LinearLayout ll0;

  public final LinearLayout ll1;

  public final LinearLayout ll2;

  public final LinearLayout ll3;

  public final LinearLayout llControls0;

  public final LinearLayout llControls1;

  public final TextView tvEndDate;

  public final TextView tvEndDateTip;

  public final TextView tvEndTime;

  public final TextView tvEndTimeTip;

  public final TextView tvResult;

  public final TextView tvStartDate;

  public final TextView tvStartDateTip;

  public final TextView tvStartTime;

  public final TextView tvStartTimeTip;

  /**
   * Only bind calls this. Most parameters share the type TextView, so swapping two adjacent
   * arguments in the call would still compile but would leave fields pointing at the wrong views;
   * keep the argument order in step with the parameter list.
   */
  private FragmentDateCalcCountBinding(ScrollView rootView, MaterialButton btnCalc,
      TextView btnEndTimeDawn, TextView btnEndTimeDusk, TextView btnEndTimeMidnight,
      TextView btnEndTimeNoon, TextView btnEndTimeNow, TextView btnStartTimeDawn,
      TextView btnStartTimeDusk, TextView btnStartTimeMidnight, TextView btnStartTimeNoon,
      TextView btnStartTimeNow, MaterialCheckBox cbAddTime, MaterialCheckBox cbIncludeEndDay,
      LinearLayout ll0, LinearLayout ll1, LinearLayout ll2, LinearLayout ll3,
      LinearLayout llControls0, LinearLayout llControls1, TextView tvEndDate, TextView tvEndDateTip,
      TextView tvEndTime, TextView tvEndTimeTip, TextView tvResult, TextView tvStartDate,
      TextView tvStartDateTip, TextView tvStartTime, TextView tvStartTimeTip) {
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
    this.cbIncludeEndDay = cbIncludeEndDay;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llControls0 = llControls0;
    this.llControls1 = llControls1;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTip = tvEndDateTip;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTip = tvEndTimeTip;
    this.tvResult = tvResult;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTip = tvStartDateTip;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTip = tvStartTimeTip;
  }

  /**
   * Returns the ScrollView type rather than plain View, so callers can use scrolling methods on
   * the root without a cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build LayoutParams for the root's layout_*
   * attributes, so the root has none until it is added to a container.
   */
  public static FragmentDateCalcCountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDateCalcCountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent.
    // The parent, when given, still supplies the LayoutParams, and bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_date_calc_count, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: the ids are searched for below it, and it is cast to
   * ScrollView at the end. Passing the same tree twice returns two bindings that share the same
   * view objects.
   */
  public static FragmentDateCalcCountBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. For example, if btn_calc is
      // found but btn_end_time_dawn is not, the block is left with id set to
      // R.id.btn_end_time_dawn, and no later id is checked, so only one missing view is ever
      // reported.
      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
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

      id = R.id.cb_include_end_day;
      MaterialCheckBox cbIncludeEndDay = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludeEndDay == null) {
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

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_end_date_tip;
      TextView tvEndDateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTip == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_tip;
      TextView tvEndTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTip == null) {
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

      // The cast is reached only after all 28 lookups succeed; a root of any other type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentDateCalcCountBinding((ScrollView) rootView, btnCalc, btnEndTimeDawn,
          btnEndTimeDusk, btnEndTimeMidnight, btnEndTimeNoon, btnEndTimeNow, btnStartTimeDawn,
          btnStartTimeDusk, btnStartTimeMidnight, btnStartTimeNoon, btnStartTimeNow, cbAddTime,
          cbIncludeEndDay, ll0, ll1, ll2, ll3, llControls0, llControls1, tvEndDate, tvEndDateTip,
          tvEndTime, tvEndTimeTip, tvResult, tvStartDate, tvStartDateTip, tvStartTime,
          tvStartTimeTip);
    }
    // getResourceName yields the full package:type/entry form, so a missing tv_result yields a
    // message that ends in com.mirevik.calc.practice:id/tv_result, assuming that is the resource
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the calendar layout's views: a ScrollView root, three year buttons, two LinearLayouts and
 * a year TextView. It follows the same inflate, then bind, then private constructor path, and
 * every view must exist or bind throws.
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
import com.mirevik.calc.practice.R;

public final class FragmentDateCalendarBinding implements ViewBinding {
  private final ScrollView rootView;

  public final MaterialButton btnCurrentYear;

  public final MaterialButton btnNextYear;

  public final MaterialButton btnPreviousYear;

  /**
   * controls and llRoot are both children found by id; llRoot is not the binding root, which is
   * the ScrollView returned by getRoot.
   */
  public final LinearLayout controls;

  public final LinearLayout llRoot;

  public final TextView tvYear;

  private FragmentDateCalendarBinding(ScrollView rootView, MaterialButton btnCurrentYear,
      MaterialButton btnNextYear, MaterialButton btnPreviousYear, LinearLayout controls,
      LinearLayout llRoot, TextView tvYear) {
    this.rootView = rootView;
    this.btnCurrentYear = btnCurrentYear;
    this.btnNextYear = btnNextYear;
    this.btnPreviousYear = btnPreviousYear;
    this.controls = controls;
    this.llRoot = llRoot;
    this.tvYear = tvYear;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentDateCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDateCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind; attaching is
    // done by hand just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_date_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDateCalendarBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // The three buttons are checked first, so a layout missing both btn_next_year and tv_year
      // reports only btn_next_year.
      id = R.id.btn_current_year;
      MaterialButton btnCurrentYear = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentYear == null) {
        break missingId;
      }

      id = R.id.btn_next_year;
      MaterialButton btnNextYear = ViewBindings.findChildViewById(rootView, id);
      if (btnNextYear == null) {
        break missingId;
      }

      id = R.id.btn_previous_year;
      MaterialButton btnPreviousYear = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousYear == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView, even when every
      // child id was found.
      return new FragmentDateCalendarBinding((ScrollView) rootView, btnCurrentYear, btnNextYear,
          btnPreviousYear, controls, llRoot, tvYear);
    }
    // The message names the first id that was not found, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

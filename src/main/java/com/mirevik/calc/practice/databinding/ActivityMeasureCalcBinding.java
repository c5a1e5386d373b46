/*
 * Inflates or wraps the measure-calculator layout and exposes its app bar, tab strip and pager as
 * typed fields. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirevik.calc.practice.R;

public final class ActivityMeasureCalcBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded.
   */
  private ActivityMeasureCalcBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent only supplies layout params,
    // so passing true for attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_measure_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureCalcBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below; id still holds the id that failed.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The stored field is the ToolbarBinding built from the found view, not the raw view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout's root element must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new ActivityMeasureCalcBinding((CoordinatorLayout) rootView, binding_appBar, tabs,
          viewPager);
    }
    // If both tabs and view_pager are absent, only tabs is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

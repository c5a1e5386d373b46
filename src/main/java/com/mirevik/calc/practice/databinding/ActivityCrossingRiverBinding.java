/*
 * Exposes the views of activity_crossing_river as typed fields: the included app_bar as a nested
 * ToolbarBinding, the tv_tip text and the root ConstraintLayout. inflate builds the tree, and bind
 * requires both children. If either is missing, bind throws with that ID's name.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Holds the views of activity_crossing_river.
 */
public final class ActivityCrossingRiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  /**
   * Same object as rootView; no separate child is looked up for it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  private ActivityCrossingRiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrossingRiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrossingRiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since otherwise addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_crossing_river, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrossingRiverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);
      // Casting here means a root that is not a ConstraintLayout fails with ClassCastException
      // before tv_tip is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      return new ActivityCrossingRiverBinding((ConstraintLayout) rootView, binding_appBar, constraintLayout, tvTip);
    }
    // id holds app_bar or tv_tip, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

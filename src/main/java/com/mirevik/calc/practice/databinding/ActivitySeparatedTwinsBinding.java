/*
 * Binds the activity_separated_twins layout. inflate creates it and bind looks up the button and
 * the tip text by id, and the result exposes them as final fields beside the root.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class ActivitySeparatedTwinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLevels;

  /**
   * Same object as rootView, filled by casting the root in bind and not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  private ActivitySeparatedTwinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLevels, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnLevels = btnLevels;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeparatedTwinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. The root is added to it afterwards
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivitySeparatedTwinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_separated_twins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports btn_levels before tv_tip when both are missing, since the lookups run in that order
   * and the first null breaks out of the block with its id kept.
   */
  @NonNull
  public static ActivitySeparatedTwinsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_levels;
      Button btnLevels = ViewBindings.findChildViewById(rootView, id);
      if (btnLevels == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivitySeparatedTwinsBinding((ConstraintLayout) rootView, btnLevels,
          constraintLayout, tvTip);
    }
    // Reached only through a break; converts the failed id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_calc_rob_digital_main layout, a LinearLayout root that must contain an ad
 * view with id adView and a FrameLayout with id layout. The inflate overloads funnel into bind,
 * which checks adView and then layout, and throws naming the first one missing.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityCalcRobDigitalMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * The FrameLayout found under id layout.
   */
  @NonNull
  public final FrameLayout layout;

  private ActivityCalcRobDigitalMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.adView = adView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcRobDigitalMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcRobDigitalMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the returned view is this layout's root, which bind requires;
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_calc_rob_digital_main, parent, false);
    // A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcRobDigitalMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both children are already known to be non-null.
      return new ActivityCalcRobDigitalMainBinding((LinearLayout) rootView, adView, layout);
    }
    // id is the last one assigned before the break. If adView is absent, the message names adView
    // and layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

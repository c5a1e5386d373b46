/*
 * Binds the activity_pascals_triangular layout, with a spinner, two image views, a text view and
 * an ad view, to typed fields. inflate produces the tree, and bind resolves each child by id
 * before the private constructor stores them. The root must be a ConstraintLayout. It is held as
 * rootView for getRoot and again as the public constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityPascalsTriangularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Refers to the root itself, not a child. bind fills it by casting, so no id lookup can fail for
   * it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final Spinner spnOption;

  @NonNull
  public final TextView tvDesc;

  private ActivityPascalsTriangularBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivAdd, @NonNull ImageView ivSub, @NonNull Spinner spnOption,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.spnOption = spnOption;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPascalsTriangularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and returns the root unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPascalsTriangularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the inflated root as the return value. The parent only
    // shapes its layout params, and the manual addView below attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pascals_triangular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPascalsTriangularBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so the first missing view leaves id pointing at it and
    // skips the rest. Example: with iv_sub absent, adView and iv_add resolve, id becomes
    // R.id.iv_sub, and that is the name thrown.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before iv_add is
      // looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.spn_option;
      Spinner spnOption = ViewBindings.findChildViewById(rootView, id);
      if (spnOption == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ActivityPascalsTriangularBinding((ConstraintLayout) rootView, adView,
          constraintLayout, ivAdd, ivSub, spnOption, tvDesc);
    }
    // Only a break reaches this line. getResourceName gives the id's readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

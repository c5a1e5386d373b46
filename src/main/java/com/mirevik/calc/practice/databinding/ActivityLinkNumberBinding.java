/*
 * Binds the activity_link_number layout: an ad banner, a guideline, a nested toolbar binding held
 * under include6, and a tip text. inflate creates the tree and calls bind. bind resolves each id
 * once and either returns a complete instance or throws for the first missing view.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityLinkNumberBinding implements ViewBinding {
  /**
   * getRoot returns this. constraintLayout refers to the same view, since bind casts the root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A Guideline found by id, held so callers can reach it directly.
   */
  @NonNull
  public final Guideline guideline58;

  /**
   * A nested binding created from the view with id include6. In this layout the toolbar is found
   * under that id instead of app_bar.
   */
  @NonNull
  public final ToolbarBinding include6;

  @NonNull
  public final TextView tvTip;

  private ActivityLinkNumberBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline58,
      @NonNull ToolbarBinding include6, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.guideline58 = guideline58;
    this.include6 = include6;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed on, so the inflater returns the layout
    // root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_link_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress, so a break names the first missing view in this
    // order: adView, guideline58, include6, tv_tip.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Cast right after the ad lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, so none of the remaining three views is checked or reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline58;
      Guideline guideline58 = ViewBindings.findChildViewById(rootView, id);
      if (guideline58 == null) {
        break missingId;
      }

      id = R.id.include6;
      View include6 = ViewBindings.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      // The included view gets its own binding before tv_tip is looked up.
      ToolbarBinding binding_include6 = ToolbarBinding.bind(include6);

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityLinkNumberBinding((ConstraintLayout) rootView, adView, constraintLayout,
          guideline58, binding_include6, tvTip);
    }
    // Gives a full name such as com.mirevik.calc.practice:id/include6 for the id left in id, so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

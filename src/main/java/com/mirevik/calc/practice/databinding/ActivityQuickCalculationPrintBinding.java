/*
 * Gives typed access to the views of the activity_quick_calculation_print layout. Both inflate
 * overloads inflate that layout and hand its root to bind, which also accepts a root inflated
 * elsewhere. bind looks up the ad view, share button, included toolbar and image view by id, wraps
 * the toolbar view in a ToolbarBinding, and returns one binding holding them all. If any lookup
 * fails, binding stops and a NullPointerException naming that id is thrown, so a caller never
 * receives a half-filled binding.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.HandScaleImageView;

public final class ActivityQuickCalculationPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FloatingActionButton fabShare;

  /**
   * Holds a nested binding built from the view with id include, not that view itself.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final HandScaleImageView iv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityQuickCalculationPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull FloatingActionButton fabShare,
      @NonNull ToolbarBinding include, @NonNull HandScaleImageView iv) {
    this.rootView = rootView;
    this.adView = adView;
    this.fabShare = fabShare;
    this.include = include;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickCalculationPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickCalculationPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets the inflater take layout params
    // from parent, and the root is then added by hand. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_quick_calculation_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickCalculationPrintBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches only below rootView, among its children and their descendants.
      // A root that is not a ViewGroup finds nothing, so the first id here would be reported
      // missing.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      id = R.id.iv;
      HandScaleImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityQuickCalculationPrintBinding((ConstraintLayout) rootView, adView,
          fabShare, binding_include, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

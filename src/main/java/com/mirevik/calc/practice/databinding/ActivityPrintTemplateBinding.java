/*
 * Binds the views of the activity_print_template layout to final typed fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. If
 * every lookup succeeds, it builds the object through the private constructor, keeping the nested
 * app_bar as a ToolbarBinding of its own.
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

public final class ActivityPrintTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final HandScaleImageView iv;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ActivityPrintTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull FloatingActionButton fabPrint,
      @NonNull FloatingActionButton fabShare, @NonNull HandScaleImageView iv) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.fabPrint = fabPrint;
    this.fabShare = fabShare;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root itself afterwards; a non-null parent still
    // supplies layout parameters for the inflated root.
    View root = inflater.inflate(R.layout.activity_print_template, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this call throws a NullPointerException, so a
      // caller asking to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The field keeps the binding built from this view rather than the raw view; any check on
      // the toolbar's own children belongs to ToolbarBinding.bind.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.fab_print;
      FloatingActionButton fabPrint = ViewBindings.findChildViewById(rootView, id);
      if (fabPrint == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.iv;
      HandScaleImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new ActivityPrintTemplateBinding((ConstraintLayout) rootView, adView,
          binding_appBar, fabPrint, fabShare, iv);
    }
    // If adView and app_bar are found but fab_print is absent, the block breaks with id equal to
    // R.id.fab_print, and the message ends with a resource name of the form package:id/fab_print.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

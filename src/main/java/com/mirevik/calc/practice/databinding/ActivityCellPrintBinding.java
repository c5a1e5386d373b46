/*
 * Binds the activity_cell_print layout, a ConstraintLayout root holding an ad view, an included
 * toolbar, two floating action buttons and a HandScaleImageView. The included toolbar is wrapped
 * in its own ToolbarBinding rather than kept as a raw view. The contentView field is the root
 * itself, so it and getRoot return the same object. bind checks the children in order and throws
 * naming the first id it cannot find.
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

public final class ActivityCellPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding built from the view with id app_bar, so the toolbar's own views are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding appBar;

  /**
   * Same object as rootView under a public name, not a separately found child.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final HandScaleImageView iv;

  private ActivityCellPrintBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull ConstraintLayout contentView,
      @NonNull FloatingActionButton fabPrint, @NonNull FloatingActionButton fabShare,
      @NonNull HandScaleImageView iv) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.contentView = contentView;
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
  public static ActivityCellPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is this layout's root, which bind searches.
    View root = inflater.inflate(R.layout.activity_cell_print, parent, false);
    // A true flag with a null parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellPrintBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Looked up as a plain View, because only its id is checked here; the typed access comes
      // from the nested binding built next.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure raised inside ToolbarBinding.bind
      // surfaces before fab_print is checked.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      // Taken from the root rather than searched among its children, so it needs no null check and
      // id is left unchanged.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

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

      // The root is cast again for the root field; contentView is the same object.
      return new ActivityCellPrintBinding((ConstraintLayout) rootView, adView, binding_appBar,
          contentView, fabPrint, fabShare, iv);
    }
    // id names the first missing view in the order adView, app_bar, fab_print, fab_share, iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

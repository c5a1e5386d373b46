/*
 * Binds the activity_domino28 layout to typed fields: eight views found by ID plus the root, which
 * is exposed both through getRoot and as constraintLayout. Both inflate overloads end in bind.
 * bind checks each ID in a fixed order and builds an instance only when all are present, so every
 * public field of a returned binding is non-null. A missing view becomes a NullPointerException
 * that names its resource, and a root that is not a ConstraintLayout fails the cast.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityDomino28Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind once all eight lookups have succeeded; the two MaterialButton arguments
   * are matched by position alone, so swapping them in the return statement would silently swap
   * btnReset and btnRestart.
   */
  private ActivityDomino28Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnRestart, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout controls, @NonNull ImageView ivClose, @NonNull Toolbar toolbar,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnReset = btnReset;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.ivClose = ivClose;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomino28Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call so that bind receives the inflated root, not
   * the parent; attaching is then done by addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityDomino28Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_domino28, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in declaration order, adView first and tv_tip last; if both btn_reset and
   * toolbar were absent, the exception would name btn_reset, because the block is left at the
   * first null.
   */
  @NonNull
  public static ActivityDomino28Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // No ID is checked here, so this step cannot take the missing-view exit; the cast throws
      // ClassCastException if the layout's root has another type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      // This controls view is a separate ConstraintLayout found by ID, distinct from the root.
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and constraintLayout end
      // up as the same object.
      return new ActivityDomino28Binding((ConstraintLayout) rootView, adView, appBar, btnReset,
          btnRestart, constraintLayout, controls, ivClose, toolbar, tvTip);
    }
    // Because id is reassigned before each lookup, it holds the ID whose lookup returned null;
    // getResourceName turns it into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

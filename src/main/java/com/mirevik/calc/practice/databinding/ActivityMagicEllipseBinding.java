/*
 * Binds the views of activity_magic_ellipse, including a Google Mobile Ads AdView, to typed
 * fields. inflate expands the layout and passes its root to bind. bind checks adView first, then
 * the app bar, the increase and reduce buttons, controls and tv_num. Any missing id stops the
 * search with a NullPointerException naming it. The root doubles as constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import com.mirevik.calc.practice.R;

/**
 * Binding for activity_magic_ellipse.
 */
public final class ActivityMagicEllipseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first id bind checks, so a layout lacking it is reported before any other missing view.
   */
  @NonNull
  public final AdView adView;

  /**
   * Wraps the app_bar view through ToolbarBinding.bind instead of holding it directly.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView tvNum;

  /**
   * Private, so objects exist only after bind has found every view.
   */
  private ActivityMagicEllipseBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnIncrease, @NonNull MaterialButton btnReduce, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnIncrease = btnIncrease;
    this.btnReduce = btnReduce;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagicEllipseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so its result is the layout root for bind. attachToParent
   * then adds it with addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMagicEllipseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_magic_ellipse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicEllipseBinding bind(@NonNull View rootView) {
    // Updated before each search so that, after a break, it identifies the view whose lookup
    // returned null.
    int id;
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
      // Built only after the null check, so ToolbarBinding.bind always receives a view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_increase;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MaterialButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before controls and
      // tv_num are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Every lookup returned a view. The root is passed both as the private root and as
      // constraintLayout.
      return new ActivityMagicEllipseBinding((ConstraintLayout) rootView, adView, binding_appBar, btnIncrease, btnReduce, constraintLayout, controls, tvNum);
    }
    // Only a break reaches this point. getResourceName turns id into its package:type/name form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

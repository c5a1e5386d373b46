/*
 * Binds the activity_triangle_points layout to its ConstraintLayout root and its children: an ad
 * view, a nested toolbar binding, two buttons, an image view and a spinner. inflate builds the
 * tree and defers to bind. bind looks children up in field order, builds the app bar's binding
 * through ToolbarBinding.bind, and throws naming the first id not found.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTrianglePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnAni;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AppCompatSpinner spinner;

  private ActivityTrianglePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnAni,
      @NonNull MaterialButton btnIntro, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView iv, @NonNull AppCompatSpinner spinner) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAni = btnAni;
    this.btnIntro = btnIntro;
    this.constraintLayout = constraintLayout;
    this.iv = iv;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTrianglePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout parameters here, since attachToRoot is false; addView runs on it
   * only when attachToParent is true.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTrianglePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_triangle_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrianglePointsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds exactly the id that failed.
    int id;
    // Lookups run in this order: adView, app_bar, btn_ani, btn_intro, iv, spinner. For example, if
    // btn_ani and spinner were both absent, only btn_ani would be reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // app_bar is fetched as a plain View and passed to ToolbarBinding.bind; the result, not the
      // raw view, is stored in appBar.
      id = R.id.app_bar;
      View app_bar = ViewBindings.findChildViewById(rootView, id);
      if (app_bar == null) {
        break missingId;
      }
      ToolbarBinding appBar = ToolbarBinding.bind(app_bar);

      id = R.id.btn_ani;
      MaterialButton btnAni = ViewBindings.findChildViewById(rootView, id);
      if (btnAni == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      // The root, cast rather than looked up, also serves as constraintLayout; a different root
      // type throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ActivityTrianglePointsBinding((ConstraintLayout) rootView, adView, appBar, btnAni,
          btnIntro, constraintLayout, iv, spinner);
    }
    // getResourceName gives the full name of the stored id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_light_out2 layout to typed fields: an ad banner, a nested toolbar binding,
 * three buttons, a close image, a tip text and a controls container. inflate creates the view tree
 * and passes it to bind. bind looks each view up once and fails fast with the first missing id, so
 * a returned instance is always complete. All fields are final and assigned only in the private
 * constructor.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityLightOut2Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as constraintLayout, because bind casts the root
   * for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding wrapped around the view with id app_bar.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnHint;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout child found by the id controls. It is separate from the root that
   * constraintLayout refers to.
   */
  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTip;

  private ActivityLightOut2Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnHint,
      @NonNull MaterialButton btnLevel, @NonNull MaterialButton btnRestart,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout controls,
      @NonNull ImageView ivClose, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnHint = btnHint;
    this.btnLevel = btnLevel;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.ivClose = ivClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightOut2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightOut2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout root that
    // bind expects. Attaching is done by hand below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_light_out2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightOut2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and id always holds the one being tried. For example, if
    // btn_level and tv_tip are both missing, the break happens at btn_level, and only that id
    // reaches the message.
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
      // Wrapped immediately, so the nested binding exists before any later lookup can break out.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_hint;
      MaterialButton btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // The root is taken directly, without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before controls, iv_close and tv_tip are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Only reached when every lookup found its view.
      return new ActivityLightOut2Binding((ConstraintLayout) rootView, adView, binding_appBar,
          btnHint, btnLevel, btnRestart, constraintLayout, controls, ivClose, tvTip);
    }
    // Produces a full resource name of the form package:id/entry for the id left in id, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the moving-point trajectory layout: an ad view, an app bar wrapped as ToolbarBinding, add
 * and reduce buttons, a count label and a LinearLayout of controls. bind resolves six child ids in
 * order, wraps the app bar view, and takes the root ConstraintLayout by cast. The first missing id
 * aborts the sequence with an exception naming it.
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

public final class ActivityMovingPointTrajectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Under the controls id this layout holds a LinearLayout, while the color-mixing binding reads a
   * ConstraintLayout under the same id name, so each layout must declare the matching class.
   */
  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so instances come only from bind with every view already resolved.
   */
  private ActivityMovingPointTrajectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnAdd,
      @NonNull MaterialButton btnReduce, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout controls, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.btnReduce = btnReduce;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovingPointTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovingPointTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. With attachToParent true the root is added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_moving_point_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovingPointTrajectoryBinding bind(@NonNull View rootView) {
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
      // The ToolbarBinding built from the found view is what gets stored, not the raw app bar
      // view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MaterialButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      // The root supplies constraintLayout directly, because lookups search only below it. The
      // cast requires a ConstraintLayout root.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ActivityMovingPointTrajectoryBinding((ConstraintLayout) rootView, adView,
          binding_appBar, btnAdd, btnReduce, constraintLayout, controls, tvCount);
    }
    // For example, if btn_reduce is missing, adView, app_bar and btn_add have passed, id holds
    // btn_reduce, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

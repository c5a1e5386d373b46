/*
 * Holds typed references to the views of activity_area_calc_animator under a ConstraintLayout
 * root: a nested ToolbarBinding for the app_bar child, three buttons and an image. inflate creates
 * the tree, and bind resolves each child in order. If one cannot be found, bind raises an
 * exception that names the first missing ID.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_area_calc_animator layout. */
public final class ActivityAreaCalcAnimatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but a binding over the included app_bar view, built by ToolbarBinding.bind inside
   * this class's bind.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnOthers;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final ImageView iv;

  private ActivityAreaCalcAnimatorBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnOthers, @NonNull MaterialButton btnPlay, @NonNull MaterialButton btnReset, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnOthers = btnOthers;
    this.btnPlay = btnPlay;
    this.btnReset = btnReset;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaCalcAnimatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaCalcAnimatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters and is touched by addView only when attachToParent is
    // true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.activity_area_calc_animator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaCalcAnimatorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Looked up as a plain View because it is passed to ToolbarBinding.bind. Anything that call
      // throws propagates before the remaining lookups here run.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_others;
      MaterialButton btnOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      id = R.id.btn_play;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.iv;
      // This is the last lookup. A root that is not a ConstraintLayout is only detected after it,
      // by the cast in the constructor call.
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new ActivityAreaCalcAnimatorBinding((ConstraintLayout) rootView, binding_appBar, btnOthers, btnPlay, btnReset, iv);
    }
    // getResourceName gives the package-qualified name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

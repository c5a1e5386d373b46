/*
 * Binds the activity_multiplication_turntable layout: a ConstraintLayout root, an included app bar
 * exposed through ToolbarBinding, and the increase and reduce buttons. inflate always ends in
 * bind. bind resolves app_bar, btn_increase and btn_reduce in that order and throws on the first
 * one absent. constraintLayout is the root itself, not a looked-up child.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_multiplication_turntable layout. */
public final class ActivityMultiplicationTurntableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private ActivityMultiplicationTurntableBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnIncrease, @NonNull MaterialButton btnReduce, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnIncrease = btnIncrease;
    this.btnReduce = btnReduce;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiplicationTurntableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiplicationTurntableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when asked, the root is added with addView, which needs a
    // non-null parent. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_multiplication_turntable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiplicationTurntableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw. For example, if only btn_reduce is missing,
    // id is R.id.btn_reduce there, and that name goes into the message.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found app_bar view is wrapped at once, so appBar exposes the included layout's binding
      // rather than the raw view.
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

      // No lookup happens here: the root is reused. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ActivityMultiplicationTurntableBinding((ConstraintLayout) rootView, binding_appBar, btnIncrease, btnReduce, constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

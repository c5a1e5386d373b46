/*
 * Gives typed access to the views of one inflated screen. The inflate methods inflate the layout,
 * attach it to a parent only on request, and hand the root to bind. bind looks up each required
 * child by ID and wraps the included app bar in its own ToolbarBinding. It stores the root itself
 * as both rootView and constraintLayout. Once every view is found, bind builds the binding; if any
 * view is absent, it throws instead of returning a partial binding.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_abacus layout. */
public final class ActivityAbacusBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText tvNumber;

  @NonNull
  public final TextView tvResult;

  private ActivityAbacusBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnCheck, @NonNull MaterialButton btnReset, @NonNull ConstraintLayout constraintLayout, @NonNull EditText tvNumber, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCheck = btnCheck;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.tvNumber = tvNumber;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbacusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbacusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so its layout params still come from parent;
    // attaching is done by hand below, and a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_abacus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbacusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every break leaves this block and falls through to the throw after it, so the only way out
    // with a result is the return at its end.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_check;
      MaterialButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_number;
      EditText tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new ActivityAbacusBinding((ConstraintLayout) rootView, binding_appBar, btnCheck, btnReset, constraintLayout, tvNumber, tvResult);
    }
    // id still holds the ID that failed: if tv_number is absent, the lookups stop there and the
    // message names tv_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

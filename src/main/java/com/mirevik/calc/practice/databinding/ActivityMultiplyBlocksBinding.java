/*
 * Binds the activity_multiply_blocks layout: an included app bar wrapped in ToolbarBinding, the
 * level and reset buttons, and a nested ConstraintLayout for the controls. Both inflate overloads
 * feed bind. bind checks app_bar, btn_level, btn_reset and controls in that order and throws
 * naming the first missing ID. The root ConstraintLayout is exposed both through getRoot and as
 * constraintLayout.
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

/**
 * Holds the views of activity_multiply_blocks.
 */
public final class ActivityMultiplyBlocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * This is the root view itself, assigned in bind without an ID lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A nested ConstraintLayout found by its own ID, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout controls;

  private ActivityMultiplyBlocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnReset, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout controls) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLevel = btnLevel;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiplyBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiplyBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, it is added via addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_multiply_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiplyBlocksBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks here and skips the return. id then still holds the last ID tried, so
    // a missing controls view is reported as id/controls.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);
      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }
      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }
      // Reuses the root rather than looking it up. The cast throws ClassCastException if the root
      // is another type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      return new ActivityMultiplyBlocksBinding((ConstraintLayout) rootView, binding_appBar,
          btnLevel, btnReset, constraintLayout, controls);
    }
    // getResourceName converts the int ID into a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

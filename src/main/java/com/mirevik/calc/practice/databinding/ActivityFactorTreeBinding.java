/*
 * Wraps the activity_factor_tree view tree in a typed holder. bind looks up the included app bar,
 * twelve MaterialButtons (btn, btn0 to btn9, and btnClear) and the controls LinearLayout, then
 * passes them with the root to the private constructor. The root is a ConstraintLayout and also
 * serves as constraintLayout. Lookups run in field order, so when several views are missing only
 * the first is reported.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Binding for the factor tree layout; the tree and second views are added under appBar at run time,
     and controls is pinned under them.
 */
public final class ActivityFactorTreeBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, since both come from the one view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  /**
   * btn has its own ID, separate from the digit-named buttons and btnClear; the binding sets no
   * listeners on any of the twelve buttons.
   */
  @NonNull
  public final MaterialButton btn;

  /**
   * btn0 to btn9 map one-to-one to IDs btn0 to btn9; nothing collects them into an array, so code
   * that treats them as a set must list each field.
   */
  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Found by lookup, unlike constraintLayout, so it is a LinearLayout under the root and not the
   * root itself.
   */
  @NonNull
  public final LinearLayout controls;

  /**
   * Takes sixteen references in bind's lookup order; it is private, so an instance exists only
   * after every check has passed.
   */
  private ActivityFactorTreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btn, @NonNull MaterialButton btn0,
      @NonNull MaterialButton btn1, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3,
      @NonNull MaterialButton btn4, @NonNull MaterialButton btn5, @NonNull MaterialButton btn6,
      @NonNull MaterialButton btn7, @NonNull MaterialButton btn8, @NonNull MaterialButton btn9,
      @NonNull MaterialButton btnClear, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout controls) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btn = btn;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClear = btnClear;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactorTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; a parent passed
   * with false only supplies layout params.
   */
  @NonNull
  public static ActivityFactorTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_factor_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactorTreeBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Kept as a View and passed to ToolbarBinding.bind; exceptions from that nested bind
      // propagate uncaught.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The digit buttons are checked in order btn0 to btn9; if btn3 and btn7 are both absent, the
      // message names btn3.
      id = R.id.btn0;
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the twelve
      // button checks but before controls is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      return new ActivityFactorTreeBinding((ConstraintLayout) rootView, binding_appBar, btn, btn0,
          btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnClear, constraintLayout,
          controls);
    }
    // For example com.mirevik.calc.practice:id/btn_clear when only the clear button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of activity_decimal_fraction_tools under a ConstraintLayout
 * root that doubles as the constraintLayout field. These are an AppBarLayout and Toolbar, ten
 * buttons with IDs btn0 to btn9, backspace, intro and point buttons, a controls row and an image.
 * inflate builds the tree and hands it to bind, which resolves the children one by one in a fixed
 * order. The holder is constructed only when all seventeen lookups succeed. The first missing
 * child stops the process with a NullPointerException naming that ID.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_decimal_fraction_tools layout. */
public final class ActivityDecimalFractionToolsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is stored in constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken as a plain AppBarLayout rather than wrapped in a nested binding, and the toolbar child
   * is looked up separately.
   */
  @NonNull
  public final AppBarLayout appBar;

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
  public final MaterialButton btnBackspace;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnPoint;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The same parameter type repeats many times, so the argument order in bind must follow this
   * list exactly. A swap would still compile.
   */
  private ActivityDecimalFractionToolsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btn0, @NonNull MaterialButton btn1, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3, @NonNull MaterialButton btn4, @NonNull MaterialButton btn5, @NonNull MaterialButton btn6, @NonNull MaterialButton btn7, @NonNull MaterialButton btn8, @NonNull MaterialButton btn9, @NonNull MaterialButton btnBackspace, @NonNull MaterialButton btnIntro, @NonNull MaterialButton btnPoint, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls, @NonNull ImageView iv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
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
    this.btnBackspace = btnBackspace;
    this.btnIntro = btnIntro;
    this.btnPoint = btnPoint;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.iv = iv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecimalFractionToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecimalFractionToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root, so parent only contributes layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_decimal_fraction_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecimalFractionToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches below the root, not the root itself, and casts to the declared
      // type. A child with the right ID but the wrong class gives ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.btn_backspace;
      MaterialButton btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_point;
      MaterialButton btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      // A cast, not a lookup. It runs after the first fourteen lookups, so a wrong root class
      // surfaces only once those pass.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All seventeen lookups succeeded; the root is cast again for the rootView field.
      return new ActivityDecimalFractionToolsBinding((ConstraintLayout) rootView, appBar, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnBackspace, btnIntro, btnPoint, constraintLayout, controls, iv, toolbar);
    }
    // The search halts at the first null. For example, missing btn_point and iv reports btn_point,
    // the fourteenth lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

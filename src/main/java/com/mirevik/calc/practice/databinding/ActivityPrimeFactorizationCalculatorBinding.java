/*
 * Binds the activity_prime_factorization_calculator layout, whose root is a LinearLayout. It holds
 * an included app bar through ToolbarBinding, a ten-digit pad, calc and delete buttons, two
 * input/result text views, and the views iv, iv2, rg and sv. inflate always ends in bind, which
 * looks up every view in a fixed order and either builds the holder or throws with the first
 * missing ID. Unlike the ConstraintLayout bindings, no field aliases the root here.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_prime_factorization_calculator layout. */
public final class ActivityPrimeFactorizationCalculatorBinding implements ViewBinding {
  /**
   * A LinearLayout, so bind casts the root to that type rather than ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included app bar's own binding, built from the view found under app_bar.
   */
  @NonNull
  public final ToolbarBinding appBar;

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
  public final MaterialButton btnCalc;

  @NonNull
  public final MaterialButton btnDel;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so the only way in is bind, which passes a non-null view for every parameter.
   */
  private ActivityPrimeFactorizationCalculatorBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btn0, @NonNull MaterialButton btn1, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3, @NonNull MaterialButton btn4, @NonNull MaterialButton btn5, @NonNull MaterialButton btn6, @NonNull MaterialButton btn7, @NonNull MaterialButton btn8, @NonNull MaterialButton btn9, @NonNull MaterialButton btnCalc, @NonNull MaterialButton btnDel, @NonNull ImageView iv, @NonNull ImageView iv2, @NonNull RadioGroup rg, @NonNull ScrollView sv, @NonNull TextView tvInput, @NonNull TextView tvResult) {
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
    this.btnCalc = btnCalc;
    this.btnDel = btnDel;
    this.iv = iv;
    this.iv2 = iv2;
    this.rg = rg;
    this.sv = sv;
    this.tvInput = tvInput;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrimeFactorizationCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrimeFactorizationCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done below instead. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_prime_factorization_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrimeFactorizationCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labelled block used as a forward jump. Every break bypasses the constructor call and reaches
    // the throw, and the return is reached only when all lookups succeed.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapped as soon as app_bar is found, before any button lookup runs.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      // Order of checks: app_bar, btn0 to btn9, btn_calc, btn_del, iv, iv2, rg, sv, tv_input,
      // tv_result. Only the first miss is reported; with btn5 and tv_result both absent, the
      // message names btn5.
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

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btn_del;
      MaterialButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // iv and iv2 are separate ImageViews found by distinct IDs; each must be present.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPrimeFactorizationCalculatorBinding((LinearLayout) rootView, binding_appBar, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnCalc, btnDel, iv, iv2, rg, sv, tvInput, tvResult);
    }
    // getResourceName yields a package:type/name string, so a missing tv_input gives a message
    // ending in id/tv_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

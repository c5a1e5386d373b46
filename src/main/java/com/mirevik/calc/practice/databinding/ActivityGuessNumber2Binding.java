/*
 * Maps activity_guess_number2 onto typed fields: a nested ToolbarBinding for the app bar, hint and
 * restart buttons, the controls row, a condition TextView, and the root itself as
 * constraintLayout. inflate expands the layout and hands the root to bind. bind checks each
 * required id in turn and throws a NullPointerException naming the first one that is absent. A
 * root that is not a ConstraintLayout fails with ClassCastException instead.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Holds the views of activity_guess_number2; the board is added to constraintLayout at run time, with
 * tv_condition over its lower edge and controls under it.
 */
public final class ActivityGuessNumber2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnHint;

  @NonNull
  public final MaterialButton btnRestart;

  /**
   * Same object as getRoot(), because bind assigns it from a cast of the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView tvCondition;

  private ActivityGuessNumber2Binding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnHint, @NonNull MaterialButton btnRestart, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls, @NonNull TextView tvCondition) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnHint = btnHint;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.tvCondition = tvCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessNumber2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and leaving the root detached.
    return inflate(inflater, null, false);
  }

  /**
   * Attaches with addView rather than through the inflater. That way bind runs on the layout root,
   * not on the parent that an attaching inflate would return. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityGuessNumber2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guess_number2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessNumber2Binding bind(@NonNull View rootView) {
    // Holds the id currently being searched for. After a break it names the missing view for the
    // message below.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested toolbar binding is built as soon as app_bar is found, before the buttons are
      // checked.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_hint;
      MaterialButton btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout. By this point app_bar
      // and both buttons have already been found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so each constructor argument is non-null.
      return new ActivityGuessNumber2Binding((ConstraintLayout) rootView, binding_appBar, btnHint, btnRestart, constraintLayout, controls, tvCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

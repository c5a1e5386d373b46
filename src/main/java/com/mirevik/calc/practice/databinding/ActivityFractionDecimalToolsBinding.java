/*
 * Binds the views of activity_fraction_decimal_tools to typed fields: a nested ToolbarBinding for
 * the app bar, two MaterialButtons, two EditTexts, a RecyclerView and a result TextView. inflate
 * expands the layout without attaching it through the inflater, then passes the root to bind. bind
 * searches beneath the root in order and throws a NullPointerException naming the first absent id.
 * The root is exposed only through getRoot, as a LinearLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_fraction_decimal_tools layout. */
public final class ActivityFractionDecimalToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding for the app_bar view rather than the view itself. bind builds it with
   * ToolbarBinding.bind once the view has been found.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final MaterialButton btnShow1000;

  @NonNull
  public final EditText etDenominator;

  @NonNull
  public final EditText etNominator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvResult;

  private ActivityFractionDecimalToolsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnCalc, @NonNull MaterialButton btnShow1000, @NonNull EditText etDenominator, @NonNull EditText etNominator, @NonNull RecyclerView recyclerView, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCalc = btnCalc;
    this.btnShow1000 = btnShow1000;
    this.etDenominator = etDenominator;
    this.etNominator = etNominator;
    this.recyclerView = recyclerView;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFractionDecimalToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens through addView, and only when attachToParent is true; that case requires a
   * non-null parent. Passing false to the inflater keeps its return value the layout root, which
   * is what bind expects.
   */
  @NonNull
  public static ActivityFractionDecimalToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fraction_decimal_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFractionDecimalToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarBinding.bind is never handed null.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btn_show1000;
      MaterialButton btnShow1000 = ViewBindings.findChildViewById(rootView, id);
      if (btnShow1000 == null) {
        break missingId;
      }

      id = R.id.et_denominator;
      EditText etDenominator = ViewBindings.findChildViewById(rootView, id);
      if (etDenominator == null) {
        break missingId;
      }

      id = R.id.et_nominator;
      EditText etNominator = ViewBindings.findChildViewById(rootView, id);
      if (etNominator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup succeeded. A root of
      // another type therefore throws ClassCastException at this point rather than the missing-ID
      // exception.
      return new ActivityFractionDecimalToolsBinding((LinearLayout) rootView, binding_appBar, btnCalc, btnShow1000, etDenominator, etNominator, recyclerView, tvResult);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

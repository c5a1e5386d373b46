/*
 * Wraps the activity_factor_calc view tree in a typed holder. bind looks up the app bar, the calc
 * button, an EditText, an inner LinearLayout and a TextView, and binds the app bar through
 * ToolbarBinding. It builds the holder only when all five are found. The LinearLayout root is kept
 * privately and returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_factor_calc layout. */
public final class ActivityFactorCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnCalc;

  /**
   * The IDs et, ll and tv match these field names; ll is found by lookup, so it is a separate
   * LinearLayout and not the root.
   */
  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv;

  /**
   * Private, so only bind, after all five checks pass, can create an instance.
   */
  private ActivityFactorCalcBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnCalc, @NonNull EditText et, @NonNull LinearLayout ll, @NonNull TextView tv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCalc = btnCalc;
    this.et = et;
    this.ll = ll;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactorCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only supplies layout params to inflate; attachToParent true needs it
   * non-null because addView is called on it.
   */
  @NonNull
  public static ActivityFactorCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_factor_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactorCalcBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Kept as a plain View and handed to ToolbarBinding.bind, whose exceptions propagate
      // uncaught.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ActivityFactorCalcBinding((LinearLayout) rootView, binding_appBar, btnCalc, et, ll, tv);
    }
    // For example com.mirevik.calc.practice:id/et when the input field is missing; lookups after
    // the failed one are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_factor_many view tree, rooted in a LinearLayout, in a typed holder. bind
 * finds the included app bar, the add button, the input field and two Material ChipGroups, and
 * binds the app bar through ToolbarBinding. It returns a holder only when every lookup succeeds.
 * Both ChipGroups are exposed only as final references; this class adds no chips to them.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_factor_many layout. */
public final class ActivityFactorManyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final EditText etInput;

  /**
   * layoutFactor and layoutNumbers are separate groups, found under layout_factor and
   * layout_numbers; filling them with chips is left to the code that uses the binding.
   */
  @NonNull
  public final ChipGroup layoutFactor;

  @NonNull
  public final ChipGroup layoutNumbers;

  /**
   * Private: bind is the only caller, so no instance exists with an unset field.
   */
  private ActivityFactorManyBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnAdd, @NonNull EditText etInput, @NonNull ChipGroup layoutFactor, @NonNull ChipGroup layoutNumbers) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.etInput = etInput;
    this.layoutFactor = layoutFactor;
    this.layoutNumbers = layoutNumbers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactorManyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it; otherwise the
   * parent only supplies layout params to inflate.
   */
  @NonNull
  public static ActivityFactorManyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_factor_many, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactorManyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Found as a View and wrapped by ToolbarBinding.bind; anything that call throws passes
      // through uncaught.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layout_factor;
      ChipGroup layoutFactor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactor == null) {
        break missingId;
      }

      id = R.id.layout_numbers;
      ChipGroup layoutNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumbers == null) {
        break missingId;
      }

      // The root is cast only at construction, so a root that is not a LinearLayout throws
      // ClassCastException after all lookups pass.
      return new ActivityFactorManyBinding((LinearLayout) rootView, binding_appBar, btnAdd, etInput, layoutFactor, layoutNumbers);
    }
    // For example com.mirevik.calc.practice:id/layout_numbers when only the second ChipGroup is
    // absent, since it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

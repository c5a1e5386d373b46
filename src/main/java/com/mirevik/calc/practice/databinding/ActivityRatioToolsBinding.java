/*
 * Binds the views of the activity_ratio_tools layout to typed fields so callers need no
 * findViewById calls. Both inflate overloads inflate the layout and pass its root to bind, which
 * can also take a root inflated elsewhere. bind checks sixteen ids in a fixed order, wraps the app
 * bar in a ToolbarBinding, and takes constraintLayout from the root itself. The first id that
 * finds nothing ends binding with a NullPointerException naming it. The binding is returned only
 * when every view was found, and callers read its final fields directly.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityRatioToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested ToolbarBinding built from the view with id app_bar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnAllSize;

  @NonNull
  public final MaterialButton btnCalcRatio;

  @NonNull
  public final MaterialButton btnCalcWh;

  @NonNull
  public final MaterialButton btnPresetValue;

  @NonNull
  public final MaterialButton btnPresetValueSize;

  /**
   * Not looked up; this is the root cast to ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etH;

  @NonNull
  public final EditText etNewH;

  @NonNull
  public final EditText etNewW;

  @NonNull
  public final EditText etW;

  @NonNull
  public final Guideline guideline35;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvAllSize;

  @NonNull
  public final TextView tvNewSize;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private ActivityRatioToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnAllSize,
      @NonNull MaterialButton btnCalcRatio, @NonNull MaterialButton btnCalcWh,
      @NonNull MaterialButton btnPresetValue, @NonNull MaterialButton btnPresetValueSize,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etH, @NonNull EditText etNewH,
      @NonNull EditText etNewW, @NonNull EditText etW, @NonNull Guideline guideline35,
      @NonNull ConstraintLayout innerLayout, @NonNull NestedScrollView nsv,
      @NonNull TextView tvAllSize, @NonNull TextView tvNewSize, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAllSize = btnAllSize;
    this.btnCalcRatio = btnCalcRatio;
    this.btnCalcWh = btnCalcWh;
    this.btnPresetValue = btnPresetValue;
    this.btnPresetValueSize = btnPresetValueSize;
    this.constraintLayout = constraintLayout;
    this.etH = etH;
    this.etNewH = etNewH;
    this.etNewW = etNewW;
    this.etW = etW;
    this.guideline35 = guideline35;
    this.innerLayout = innerLayout;
    this.nsv = nsv;
    this.tvAllSize = tvAllSize;
    this.tvNewSize = tvNewSize;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityRatioToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatioToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent while leaving the decision to add it to the code below. With attachToParent true and
    // parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ratio_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatioToolsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Fetched as a plain View because only the nested binding built from it is stored.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_all_size;
      // The generic result is cast on assignment, so a view with this id but a different class
      // throws ClassCastException here, not the missing-view exception.
      MaterialButton btnAllSize = ViewBindings.findChildViewById(rootView, id);
      if (btnAllSize == null) {
        break missingId;
      }

      id = R.id.btn_calc_ratio;
      MaterialButton btnCalcRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnCalcRatio == null) {
        break missingId;
      }

      id = R.id.btn_calc_wh;
      MaterialButton btnCalcWh = ViewBindings.findChildViewById(rootView, id);
      if (btnCalcWh == null) {
        break missingId;
      }

      id = R.id.btn_preset_value;
      MaterialButton btnPresetValue = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetValue == null) {
        break missingId;
      }

      id = R.id.btn_preset_value_size;
      MaterialButton btnPresetValueSize = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetValueSize == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken by cast. If it is
      // not a ConstraintLayout, ClassCastException is thrown here before the text fields are
      // checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_h;
      EditText etH = ViewBindings.findChildViewById(rootView, id);
      if (etH == null) {
        break missingId;
      }

      id = R.id.et_new_h;
      EditText etNewH = ViewBindings.findChildViewById(rootView, id);
      if (etNewH == null) {
        break missingId;
      }

      id = R.id.et_new_w;
      EditText etNewW = ViewBindings.findChildViewById(rootView, id);
      if (etNewW == null) {
        break missingId;
      }

      id = R.id.et_w;
      EditText etW = ViewBindings.findChildViewById(rootView, id);
      if (etW == null) {
        break missingId;
      }

      id = R.id.guideline35;
      // Guideline is looked up like any other view, so leaving it out of the layout also stops
      // binding.
      Guideline guideline35 = ViewBindings.findChildViewById(rootView, id);
      if (guideline35 == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tv_all_size;
      TextView tvAllSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSize == null) {
        break missingId;
      }

      id = R.id.tv_new_size;
      TextView tvNewSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSize == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is passed twice, once as the root and
      // once as constraintLayout.
      return new ActivityRatioToolsBinding((ConstraintLayout) rootView, binding_appBar, btnAllSize,
          btnCalcRatio, btnCalcWh, btnPresetValue, btnPresetValueSize, constraintLayout, etH,
          etNewH, etNewW, etW, guideline35, innerLayout, nsv, tvAllSize, tvNewSize, tvSize);
    }
    // Reached only by a break, so id holds the first id in lookup order that was missing. For
    // example, if et_w and tv_size are both absent, the message names et_w. The label and this
    // local can share the name missingId because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

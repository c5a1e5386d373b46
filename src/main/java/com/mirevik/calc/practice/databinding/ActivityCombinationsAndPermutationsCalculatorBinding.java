/*
 * Binds the combinations-and-permutations calculator layout: an ad view, a calculate button, two
 * number inputs, two switches, a formula image, five text views and an included toolbar layout.
 * Either inflate overload passes the root to bind, which checks thirteen children by ID in a fixed
 * order. It throws a NullPointerException naming the first one missing. The included layout is
 * located as a plain View and passed to ToolbarBinding.bind, so this holder stores that nested
 * binding rather than the view.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityCombinationsAndPermutationsCalculatorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting the given view, so the root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etN;

  @NonNull
  public final EditText etR;

  /**
   * Holds the object ToolbarBinding.bind built from the included view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding include7;

  @NonNull
  public final ImageView ivFormula;

  @NonNull
  public final Switch switchOrder;

  @NonNull
  public final Switch switchRepeat;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFormula;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvN;

  @NonNull
  public final TextView tvR;

  private ActivityCombinationsAndPermutationsCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull MaterialButton btnCalc, @NonNull EditText etN,
      @NonNull EditText etR, @NonNull ToolbarBinding include7, @NonNull ImageView ivFormula,
      @NonNull Switch switchOrder, @NonNull Switch switchRepeat, @NonNull TextView tvCount,
      @NonNull TextView tvFormula, @NonNull TextView tvMode, @NonNull TextView tvN,
      @NonNull TextView tvR) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCalc = btnCalc;
    this.etN = etN;
    this.etR = etR;
    this.include7 = include7;
    this.ivFormula = ivFormula;
    this.switchOrder = switchOrder;
    this.switchRepeat = switchRepeat;
    this.tvCount = tvCount;
    this.tvFormula = tvFormula;
    this.tvMode = tvMode;
    this.tvN = tvN;
    this.tvR = tvR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCombinationsAndPermutationsCalculatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCombinationsAndPermutationsCalculatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; attaching, if requested, is done
    // just below.
    View root = inflater.inflate(R.layout.activity_combinations_and_permutations_calculator, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCombinationsAndPermutationsCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks from here to the error path below with id still set to that view's
    // ID.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et_n;
      EditText etN = ViewBindings.findChildViewById(rootView, id);
      if (etN == null) {
        break missingId;
      }

      id = R.id.et_r;
      EditText etR = ViewBindings.findChildViewById(rootView, id);
      if (etR == null) {
        break missingId;
      }

      id = R.id.include7;
      // Looked up as a plain View so the include's root can be handed to ToolbarBinding.bind
      // whatever its concrete type.
      View include7 = ViewBindings.findChildViewById(rootView, id);
      if (include7 == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws comes ahead of the checks on
      // iv_formula and later IDs.
      ToolbarBinding binding_include7 = ToolbarBinding.bind(include7);

      id = R.id.iv_formula;
      ImageView ivFormula = ViewBindings.findChildViewById(rootView, id);
      if (ivFormula == null) {
        break missingId;
      }

      id = R.id.switch_order;
      Switch switchOrder = ViewBindings.findChildViewById(rootView, id);
      if (switchOrder == null) {
        break missingId;
      }

      id = R.id.switch_repeat;
      Switch switchRepeat = ViewBindings.findChildViewById(rootView, id);
      if (switchRepeat == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_formula;
      TextView tvFormula = ViewBindings.findChildViewById(rootView, id);
      if (tvFormula == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_n;
      TextView tvN = ViewBindings.findChildViewById(rootView, id);
      if (tvN == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      // Arguments match the constructor by position, so reordering parameters of equal type, such
      // as the two EditTexts or the five TextViews, would silently swap fields.
      return new ActivityCombinationsAndPermutationsCalculatorBinding((ConstraintLayout) rootView,
          adView, btnCalc, etN, etR, binding_include7, ivFormula, switchOrder, switchRepeat,
          tvCount, tvFormula, tvMode, tvN, tvR);
    }
    // Example: if tv_mode is absent but every earlier view exists, id holds R.id.tv_mode and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

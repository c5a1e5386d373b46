/*
 * Gives typed access to the fragment_equations_trigonometric_function layout: one MaterialButton
 * (btnChoiceType), two SeekBars, five TextViews and the root ConstraintLayout. Either inflate
 * builds the tree and then calls bind, or bind is given an existing root. bind fetches each child
 * by id and creates the holder only when all are found, throwing otherwise.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentEquationsTrigonometricFunctionBinding implements ViewBinding {
  /**
   * Points at the same view as constraintLayout; getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnChoiceType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar skA;

  @NonNull
  public final SeekBar skB;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvDigitalA;

  @NonNull
  public final TextView tvDigitalB;

  @NonNull
  public final TextView tvEquation;

  /**
   * Private; bind calls it only after every child lookup has returned a view.
   */
  private FragmentEquationsTrigonometricFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnChoiceType, @NonNull ConstraintLayout constraintLayout,
      @NonNull SeekBar skA, @NonNull SeekBar skB, @NonNull TextView tvA, @NonNull TextView tvB,
      @NonNull TextView tvDigitalA, @NonNull TextView tvDigitalB, @NonNull TextView tvEquation) {
    this.rootView = rootView;
    this.btnChoiceType = btnChoiceType;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvDigitalA = tvDigitalA;
    this.tvDigitalB = tvDigitalB;
    this.tvEquation = tvEquation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root comes back detached.
   */
  @NonNull
  public static FragmentEquationsTrigonometricFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is kept from attaching, because it would otherwise return parent; the root is
   * added afterwards so that bind gets it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentEquationsTrigonometricFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equations_trigonometric_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsTrigonometricFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below skips the constructor and lands on the throw, with id set to
    // the view just searched for.
    missingId: {
      id = R.id.btn_choice_type;
      MaterialButton btnChoiceType = ViewBindings.findChildViewById(rootView, id);
      if (btnChoiceType == null) {
        break missingId;
      }

      // This cast follows the btn_choice_type lookup, so a missing button is reported before a
      // root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sk_a;
      SeekBar skA = ViewBindings.findChildViewById(rootView, id);
      if (skA == null) {
        break missingId;
      }

      id = R.id.sk_b;
      SeekBar skB = ViewBindings.findChildViewById(rootView, id);
      if (skB == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_digital_a;
      TextView tvDigitalA = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalA == null) {
        break missingId;
      }

      id = R.id.tv_digital_b;
      TextView tvDigitalB = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalB == null) {
        break missingId;
      }

      id = R.id.tv_equation;
      TextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. The root is passed both as rootView
      // and as constraintLayout.
      return new FragmentEquationsTrigonometricFunctionBinding((ConstraintLayout) rootView,
          btnChoiceType, constraintLayout, skA, skB, tvA, tvB, tvDigitalA, tvDigitalB, tvEquation);
    }
    // getResourceName turns the numeric id into a readable name, so a layout without sk_b fails
    // with a message naming sk_b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

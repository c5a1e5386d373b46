/*
 * Gives typed access to the views of the logarithmic function equations layout: two seek bars,
 * their label and value texts, and two equation text views under a ConstraintLayout root. inflate
 * creates the view tree and then hands it to bind; bind alone calls the private constructor, and
 * only after all eight children are found, so no instance holds a missing view. A layout without
 * one of them fails at bind time, naming the first one absent in lookup order.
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

import com.mirevik.calc.practice.R;

public final class FragmentEquationsLogarithmicFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from one cast.
   */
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

  @NonNull
  public final TextView tvEquationRt;

  private FragmentEquationsLogarithmicFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvDigitalA,
      @NonNull TextView tvDigitalB, @NonNull TextView tvEquation, @NonNull TextView tvEquationRt) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvDigitalA = tvDigitalA;
    this.tvDigitalB = tvDigitalB;
    this.tvEquation = tvEquation;
    this.tvEquationRt = tvEquationRt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout params from the root's XML attributes are not generated and
   * nothing is attached.
   */
  @NonNull
  public static FragmentEquationsLogarithmicFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; the view is added afterwards with addView when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentEquationsLogarithmicFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equations_logarithmic_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsLogarithmicFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, sk_a first and tv_equation_rt last, and each sets id first;
    // breaking out leaves id on the first view that was not found.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sk_a;
      // findChildViewById searches the children of rootView and skips rootView itself.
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

      // Last required view; passing this check is the only way to reach the constructor.
      id = R.id.tv_equation_rt;
      TextView tvEquationRt = ViewBindings.findChildViewById(rootView, id);
      if (tvEquationRt == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, giving the same object as constraintLayout.
      return new FragmentEquationsLogarithmicFunctionBinding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, tvA, tvB, tvDigitalA, tvDigitalB, tvEquation, tvEquationRt);
    }
    // Resolves the stored id to its full resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

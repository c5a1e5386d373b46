/*
 * Gives typed access to the views of the fragment_equations_exponential_function layout: two
 * SeekBars, six TextViews and the root ConstraintLayout. inflate builds the layout from its
 * resource and, if asked, adds it to a parent, then hands the root to bind. bind finds each
 * required child by id in a set order and constructs the binding only when all are present. The
 * root view is kept as both rootView and constraintLayout.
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

public final class FragmentEquationsExponentialFunctionBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same instance as the public constraintLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Private, so a binding exists only after bind has found every view it receives.
   */
  private FragmentEquationsExponentialFunctionBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentEquationsExponentialFunctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsExponentialFunctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. The addView below does it only for
    // attachToParent true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_equations_exponential_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsExponentialFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out to the throw below. The return at the end runs only once all
    // eight ids resolve.
    missingId: {
      // The root is taken as the ConstraintLayout directly. A root of any other type throws a
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sk_a;
      // Null means no view under rootView has sk_a. The check right after sends control to the
      // throw.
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

      id = R.id.tv_equation_rt;
      TextView tvEquationRt = ViewBindings.findChildViewById(rootView, id);
      if (tvEquationRt == null) {
        break missingId;
      }

      return new FragmentEquationsExponentialFunctionBinding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, tvA, tvB, tvDigitalA, tvDigitalB, tvEquation, tvEquationRt);
    }
    // id still holds the value from the lookup that failed. A missing tv_equation_rt, for example,
    // is the last id tried, and the message ends in id/tv_equation_rt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

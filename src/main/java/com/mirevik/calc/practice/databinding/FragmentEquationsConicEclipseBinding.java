/*
 * Gives typed access to the views of the fragment_equations_conic_eclipse layout: two SeekBars,
 * six TextViews and the root ConstraintLayout. The inflate overloads only create the layout. bind
 * does all the checking: it finds each required child by id, stops at the first one missing, and
 * otherwise builds an instance whose fields stay fixed. The root is stored twice, as rootView and
 * constraintLayout, and both name the same view.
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

public final class FragmentEquationsConicEclipseBinding implements ViewBinding {
  /**
   * The same view as constraintLayout. getRoot hands it out for callers that attach the layout to
   * a container.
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

  private FragmentEquationsConicEclipseBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEquationsConicEclipseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsConicEclipseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. That way, attaching happens only through the
    // addView below, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.fragment_equations_conic_eclipse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsConicEclipseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // When a lookup fails, control leaves this block, so the return inside is reached only after
    // all eight children are found.
    missingId: {
      // A ClassCastException is thrown here if the root is not a ConstraintLayout, before the id
      // checks start.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sk_a;
      // Yields null rather than throwing when no view under rootView carries the id.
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

      return new FragmentEquationsConicEclipseBinding((ConstraintLayout) rootView, constraintLayout,
          skA, skB, tvA, tvB, tvDigitalA, tvDigitalB, tvEquation, tvEquationRt);
    }
    // id is the last value assigned before the break. The message therefore names the first
    // missing view in lookup order, and views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the linear-points equations layout: a ConstraintLayout root and two
 * equation text views. Both inflate overloads end in bind, which finds both text views or throws,
 * so any instance holds non-null views.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentEquationsLinearPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvEquation;

  @NonNull
  public final TextView tvEquationRt;

  private FragmentEquationsLinearPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvEquation,
      @NonNull TextView tvEquationRt) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.tvEquation = tvEquation;
    this.tvEquationRt = tvEquationRt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsLinearPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsLinearPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent adds the view through addView afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_equations_linear_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsLinearPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type throws ClassCastException rather than a
      // missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Setting id before each search lets the error below name whichever view was absent:
      // tv_equation if both are missing, because it is tried first.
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

      return new FragmentEquationsLinearPointsBinding((ConstraintLayout) rootView, constraintLayout,
          tvEquation, tvEquationRt);
    }
    // Builds the exception text from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

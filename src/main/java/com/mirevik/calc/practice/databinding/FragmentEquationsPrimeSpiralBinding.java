/*
 * Binds the prime-spiral fragment layout to typed references. inflate expands
 * R.layout.fragment_equations_prime_spiral, and bind finds two MaterialButtons, a
 * LinearLayoutCompat and two TextViews under the root. bind then builds the object through the
 * private constructor. Here the root is cast to ConstraintLayout only after both buttons have been
 * found. A missing view still makes bind throw a NullPointerException that names the first absent
 * id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentEquationsPrimeSpiralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBig;

  @NonNull
  public final MaterialButton btnSmall;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayoutCompat llBtns;

  @NonNull
  public final TextView tvEquation;

  @NonNull
  public final TextView tvEquationRt;

  /**
   * Parameter order follows the field order, with the buttons before constraintLayout; rootView
   * and constraintLayout receive the same cast root.
   */
  private FragmentEquationsPrimeSpiralBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBig, @NonNull MaterialButton btnSmall,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat llBtns,
      @NonNull TextView tvEquation, @NonNull TextView tvEquationRt) {
    this.rootView = rootView;
    this.btnBig = btnBig;
    this.btnSmall = btnSmall;
    this.constraintLayout = constraintLayout;
    this.llBtns = llBtns;
    this.tvEquation = tvEquation;
    this.tvEquationRt = tvEquationRt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsPrimeSpiralBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsPrimeSpiralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_equations_prime_spiral, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsPrimeSpiralBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The buttons are looked up before the root is cast, so a missing btn_big is reported even
      // when the root is not a ConstraintLayout.
      id = R.id.btn_big;
      MaterialButton btnBig = ViewBindings.findChildViewById(rootView, id);
      if (btnBig == null) {
        break missingId;
      }

      id = R.id.btn_small;
      MaterialButton btnSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnSmall == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException at this point, after the two button
      // lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ll_btns;
      LinearLayoutCompat llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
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

      return new FragmentEquationsPrimeSpiralBinding((ConstraintLayout) rootView, btnBig, btnSmall,
          constraintLayout, llBtns, tvEquation, tvEquationRt);
    }
    // id holds the lookup that failed, so a missing ll_btns produces a message ending in
    // id/ll_btns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_equations_fibonacci_spiral layout: four
 * MaterialButtons, a LinearLayoutCompat, a TextView and the root ConstraintLayout. inflate creates
 * the layout and calls bind. bind finds each required child by id and throws a
 * NullPointerException naming the first missing one. Unlike the other lookups, the root cast
 * happens after the four button lookups, so a missing button is reported before a root of the
 * wrong type is detected.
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

public final class FragmentEquationsFibonacciSpiralBinding implements ViewBinding {
  /**
   * The same object as constraintLayout, since bind casts the root once and passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBig;

  @NonNull
  public final MaterialButton btnSmall;

  @NonNull
  public final MaterialButton btnStepBackward;

  @NonNull
  public final MaterialButton btnStepForward;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayoutCompat llBtns;

  @NonNull
  public final TextView tvEquation;

  /**
   * Reached only from bind, after each view has been found, so no field is null.
   */
  private FragmentEquationsFibonacciSpiralBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBig, @NonNull MaterialButton btnSmall,
      @NonNull MaterialButton btnStepBackward, @NonNull MaterialButton btnStepForward,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat llBtns,
      @NonNull TextView tvEquation) {
    this.rootView = rootView;
    this.btnBig = btnBig;
    this.btnSmall = btnSmall;
    this.btnStepBackward = btnStepBackward;
    this.btnStepForward = btnStepForward;
    this.constraintLayout = constraintLayout;
    this.llBtns = llBtns;
    this.tvEquation = tvEquation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsFibonacciSpiralBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsFibonacciSpiralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The addView below runs for attachToParent true and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_equations_fibonacci_spiral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsFibonacciSpiralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed check leaves this block for the throw below. The return runs only
    // when every lookup succeeds.
    missingId: {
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

      id = R.id.btn_step_backward;
      MaterialButton btnStepBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnStepBackward == null) {
        break missingId;
      }

      id = R.id.btn_step_forward;
      MaterialButton btnStepForward = ViewBindings.findChildViewById(rootView, id);
      if (btnStepForward == null) {
        break missingId;
      }

      // Placed after the button lookups, so a ClassCastException for a non-ConstraintLayout root
      // occurs only once all four buttons are found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ll_btns;
      // Looked up from rootView like the buttons. The buttons are not searched through llBtns.
      LinearLayoutCompat llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.tv_equation;
      TextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      return new FragmentEquationsFibonacciSpiralBinding((ConstraintLayout) rootView, btnBig,
          btnSmall, btnStepBackward, btnStepForward, constraintLayout, llBtns, tvEquation);
    }
    // Reports the id set last before the break. With btn_small missing, for example, only btn_big
    // has been found, and the message ends in id/btn_small.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

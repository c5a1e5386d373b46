/*
 * Holds typed references to the views of the fragment_mysterious_unique_solution layout. That
 * layout has two buttons, a text input, a close image, two text views and a guideline, all under a
 * ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind. bind
 * checks seven required children one at a time in a fixed order and stops at the first one
 * missing, turning its id into a named exception. The root itself is cast, not looked up, and it
 * fills both rootView and constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentMysteriousUniqueSolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain Button, while btnResult is a MaterialButton. findChildViewById returns
   * whatever type the assignment asks for, so a view of another class under this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final Button btnCalc;

  @NonNull
  public final MaterialButton btnResult;

  /**
   * Same instance as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final Guideline guideline68;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTip;

  private FragmentMysteriousUniqueSolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCalc, @NonNull MaterialButton btnResult,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etNumber,
      @NonNull Guideline guideline68, @NonNull ImageView ivClose, @NonNull TextView tvResult,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.btnResult = btnResult;
    this.constraintLayout = constraintLayout;
    this.etNumber = etNumber;
    this.guideline68 = guideline68;
    this.ivClose = ivClose;
    this.tvResult = tvResult;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysteriousUniqueSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root keeps only the layout
    // params the inflater can build without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMysteriousUniqueSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens in the next step, and only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_mysterious_unique_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysteriousUniqueSolutionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: btn_calc, btn_result, et_number, guideline68, iv_close,
    // tv_result, tv_tip. If several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.btn_calc;
      // Searches the root's descendants, not the root itself, so an id placed on the root would
      // count as missing.
      Button btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btn_result;
      MaterialButton btnResult = ViewBindings.findChildViewById(rootView, id);
      if (btnResult == null) {
        break missingId;
      }

      // The cast sits between lookups but cannot fail on a missing id. It throws
      // ClassCastException only if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.guideline68;
      Guideline guideline68 = ViewBindings.findChildViewById(rootView, id);
      if (guideline68 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every @NonNull field is really
      // set.
      return new FragmentMysteriousUniqueSolutionBinding((ConstraintLayout) rootView, btnCalc,
          btnResult, constraintLayout, etNumber, guideline68, ivClose, tvResult, tvTip);
    }
    // id still holds the value assigned just before the failed lookup. For example, if et_number
    // is absent, the message names et_number, and guideline68, iv_close, tv_result and tv_tip are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree of the fragment_equations_print layout: its public final fields hold the
 * layout's seven MaterialButton children, the LinearLayout llBtns and the root ConstraintLayout.
 * inflate creates the tree and hands its root to bind. bind looks up each child by id and builds
 * the object only if every lookup succeeds; otherwise it throws, naming the missing id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentEquationsPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBig;

  @NonNull
  public final MaterialButton btnNeg;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSmall;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout llBtns;

  /**
   * Private, so instances come only from bind, and only after every argument has passed its null
   * check.
   */
  private FragmentEquationsPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBig, @NonNull MaterialButton btnNeg,
      @NonNull MaterialButton btnPlus, @NonNull MaterialButton btnPrint,
      @NonNull MaterialButton btnReset, @NonNull MaterialButton btnSmall,
      @NonNull MaterialButton btnType, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout llBtns) {
    this.rootView = rootView;
    this.btnBig = btnBig;
    this.btnNeg = btnNeg;
    this.btnPlus = btnPlus;
    this.btnPrint = btnPrint;
    this.btnReset = btnReset;
    this.btnSmall = btnSmall;
    this.btnType = btnType;
    this.constraintLayout = constraintLayout;
    this.llBtns = llBtns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the root by hand, because an inflater
   * told to attach returns the parent instead of the new root that bind needs. When attachToParent
   * is true, parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentEquationsPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equations_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first missing view's id, checked in the order written here.
    missingId: {
      id = R.id.btn_big;
      MaterialButton btnBig = ViewBindings.findChildViewById(rootView, id);
      if (btnBig == null) {
        break missingId;
      }

      id = R.id.btn_neg;
      MaterialButton btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      MaterialButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_print;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_small;
      MaterialButton btnSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnSmall == null) {
        break missingId;
      }

      id = R.id.btn_type;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // The root also serves as the constraintLayout field. This cast comes after the seven button
      // lookups, so a missing button is reported before a root that is not a ConstraintLayout
      // fails with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      return new FragmentEquationsPrintBinding((ConstraintLayout) rootView, btnBig, btnNeg,
          btnPlus, btnPrint, btnReset, btnSmall, btnType, constraintLayout, llBtns);
    }
    // Maps the numeric id to its resource name for the message; for example, a layout that has
    // btn_big but not btn_neg fails here, naming btn_neg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

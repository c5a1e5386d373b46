/*
 * Wraps the converter layout's views, with a ConstraintLayout as the root. The fields are ten
 * numbered buttons btn0 to btn9, a calculate button, a button container, a spinner and four
 * TextViews. inflate builds the tree and bind finds each child by id in a fixed order. Unlike the
 * other fields, constraintLayout is not looked up at all but is the root itself, so rootView and
 * constraintLayout always refer to the same object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentDbhBaseConverterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * btn0 to btn9 are separate fields rather than an array, so code that handles them together has
   * to list all ten by hand.
   */
  public final MaterialButton btn0;

  public final MaterialButton btn1;

  public final MaterialButton btn2;

  public final MaterialButton btn3;

  public final MaterialButton btn4;

  public final MaterialButton btn5;

  public final MaterialButton btn6;

  public final MaterialButton btn7;

  public final MaterialButton btn8;

  public final MaterialButton btn9;

  public final MaterialButton btnCalc;

  /**
   * Holds the same object as rootView; the public field lets holders reach the root without
   * calling getRoot.
   */
  public final ConstraintLayout constraintLayout;

  public final LinearLayout layoutBtns;

  /**
   * An AppCompatSpinner; the binding sets no adapter and no selection, so it holds whatever
   * entries the layout declares, if any.
   */
  public final AppCompatSpinner spinnerType;

  public final TextView tvInput;

  public final TextView tvResult;

  public final TextView tvTip;

  public final TextView tvType;

  private FragmentDbhBaseConverterBinding(ConstraintLayout rootView, MaterialButton btn0,
      MaterialButton btn1, MaterialButton btn2, MaterialButton btn3, MaterialButton btn4,
      MaterialButton btn5, MaterialButton btn6, MaterialButton btn7, MaterialButton btn8,
      MaterialButton btn9, MaterialButton btnCalc, ConstraintLayout constraintLayout,
      LinearLayout layoutBtns, AppCompatSpinner spinnerType, TextView tvInput, TextView tvResult,
      TextView tvTip, TextView tvType) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnCalc = btnCalc;
    this.constraintLayout = constraintLayout;
    this.layoutBtns = layoutBtns;
    this.spinnerType = spinnerType;
    this.tvInput = tvInput;
    this.tvResult = tvResult;
    this.tvTip = tvTip;
    this.tvType = tvType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDbhBaseConverterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent throws a NullPointerException at addView; with a parent,
   * inflation uses it only for LayoutParams.
   */
  public static FragmentDbhBaseConverterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dbh_base_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout; the cast partway through enforces
   * that before the last five lookups run.
   */
  public static FragmentDbhBaseConverterBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // The first failed lookup ends the search. If btn3 is absent, id holds R.id.btn3 on exit,
      // and btn4 onward are never checked.
      id = R.id.btn0;
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      // This step needs no id and cannot break out of the block; the root is cast directly. A root
      // of another type throws ClassCastException here, after the eleven button lookups but before
      // layout_btns is searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      AppCompatSpinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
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

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast a second time here; it passes the same object as constraintLayout, so the
      // two fields stay identical.
      return new FragmentDbhBaseConverterBinding((ConstraintLayout) rootView, btn0, btn1, btn2,
          btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnCalc, constraintLayout, layoutBtns,
          spinnerType, tvInput, tvResult, tvTip, tvType);
    }
    // Reached only through a break. At that point id still holds the id that failed, which is
    // turned into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

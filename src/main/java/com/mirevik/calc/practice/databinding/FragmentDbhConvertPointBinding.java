/*
 * Gives typed, non-null access to every named view of the fragment_dbh_convert_point layout, so
 * callers never look views up by ID themselves. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up 29 child views by ID in a fixed order and stops at the
 * first one that is absent. If every lookup succeeds, the private constructor stores them in
 * public final fields. If one fails, the failing ID's resource name is thrown in an exception, so
 * no half-filled binding is ever returned.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentDbhConvertPointBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only through getRoot, while the child views
   * below are public so callers read them directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The 19 MaterialButton fields are each filled from the ID of the same name, except btnCalc,
   * which comes from btn_calc.
   */
  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnA;

  @NonNull
  public final MaterialButton btnB;

  @NonNull
  public final MaterialButton btnC;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final MaterialButton btnD;

  @NonNull
  public final MaterialButton btnDel;

  @NonNull
  public final MaterialButton btnE;

  @NonNull
  public final MaterialButton btnF;

  @NonNull
  public final MaterialButton btnPoint;

  /**
   * The two layouts, two spinners and six text views come from underscored IDs, for example
   * layoutBtns2 from layout_btns2 and tvTip from tv_tip.
   */
  @NonNull
  public final LinearLayout layoutBtns;

  @NonNull
  public final LinearLayout layoutBtns2;

  @NonNull
  public final AppCompatSpinner spinnerFrom;

  @NonNull
  public final AppCompatSpinner spinnerTo;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so an instance exists only after bind has checked every argument; it stores the
   * references as given and does no checks of its own.
   */
  private FragmentDbhConvertPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btn0, @NonNull MaterialButton btn1, @NonNull MaterialButton btn2,
      @NonNull MaterialButton btn3, @NonNull MaterialButton btn4, @NonNull MaterialButton btn5,
      @NonNull MaterialButton btn6, @NonNull MaterialButton btn7, @NonNull MaterialButton btn8,
      @NonNull MaterialButton btn9, @NonNull MaterialButton btnA, @NonNull MaterialButton btnB,
      @NonNull MaterialButton btnC, @NonNull MaterialButton btnCalc, @NonNull MaterialButton btnD,
      @NonNull MaterialButton btnDel, @NonNull MaterialButton btnE, @NonNull MaterialButton btnF,
      @NonNull MaterialButton btnPoint, @NonNull LinearLayout layoutBtns,
      @NonNull LinearLayout layoutBtns2, @NonNull AppCompatSpinner spinnerFrom,
      @NonNull AppCompatSpinner spinnerTo, @NonNull TextView tvFrom, @NonNull TextView tvInput,
      @NonNull TextView tvNumber, @NonNull TextView tvResult, @NonNull TextView tvTip,
      @NonNull TextView tvTo) {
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
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnCalc = btnCalc;
    this.btnD = btnD;
    this.btnDel = btnDel;
    this.btnE = btnE;
    this.btnF = btnF;
    this.btnPoint = btnPoint;
    this.layoutBtns = layoutBtns;
    this.layoutBtns2 = layoutBtns2;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.tvFrom = tvFrom;
    this.tvInput = tvInput;
    this.tvNumber = tvNumber;
    this.tvResult = tvResult;
    this.tvTip = tvTip;
    this.tvTo = tvTo;
  }

  /**
   * Returns the same view that was passed to bind, typed as the ConstraintLayout it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root receives no layout params from a
   * container.
   */
  @NonNull
  public static FragmentDbhConvertPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentDbhConvertPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root rather than the
    // parent, and bind then searches the right tree. A non-null parent still supplies layout
    // params for the root, and the explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_dbh_convert_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains all 29 IDs looked up below. Otherwise
   * it throws, a ClassCastException for the wrong root type or a NullPointerException for a
   * missing view.
   */
  @NonNull
  public static FragmentDbhConvertPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor, leaving id
    // set to the ID that failed. The lookup order decides which view is reported: if both btn3 and
    // tv_to are missing, the message names btn3.
    missingId: {
      id = R.id.btn0;
      // findChildViewById returns null when no view with this ID sits under rootView. The result
      // is cast to the local's type, so a view of another class with this ID throws
      // ClassCastException instead.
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

      id = R.id.btnA;
      MaterialButton btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      MaterialButton btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btnC;
      MaterialButton btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      // The only button whose field name differs from its ID, so a rename on either side must keep
      // btn_calc in step.
      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btnD;
      MaterialButton btnD = ViewBindings.findChildViewById(rootView, id);
      if (btnD == null) {
        break missingId;
      }

      id = R.id.btnDel;
      MaterialButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnE;
      MaterialButton btnE = ViewBindings.findChildViewById(rootView, id);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btnF;
      MaterialButton btnF = ViewBindings.findChildViewById(rootView, id);
      if (btnF == null) {
        break missingId;
      }

      id = R.id.btnPoint;
      MaterialButton btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      // The button rows are required like every other view here, so removing their IDs from the
      // layout makes bind throw.
      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.layout_btns2;
      LinearLayout layoutBtns2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns2 == null) {
        break missingId;
      }

      id = R.id.spinner_from;
      AppCompatSpinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinner_to;
      AppCompatSpinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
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

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null.
      return new FragmentDbhConvertPointBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnA, btnB, btnC, btnCalc, btnD, btnDel, btnE, btnF,
          btnPoint, layoutBtns, layoutBtns2, spinnerFrom, spinnerTo, tvFrom, tvInput, tvNumber,
          tvResult, tvTip, tvTo);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, ending
    // in id/btn0 when btn0 is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

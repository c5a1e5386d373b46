/*
 * Ties the fragment_arithmetic_sequence_calc2 layout to typed fields around a ScrollView root.
 * inflate produces the tree and delegates to bind. bind resolves each child by id in field order,
 * then builds the object through the private constructor. etAn, etAnRt, etSum and etSumRt are
 * EditText fields, while tvA1, tvAnalysis and tvD are TextView fields. If any lookup returns null,
 * bind throws a NullPointerException carrying that view's resource name, so all fields of a
 * returned instance are non-null.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * getRoot is declared to return ScrollView, matching the cast applied to the root in bind.
 */
public final class FragmentArithmeticSequenceCalc2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etAn;

  @NonNull
  public final EditText etAnRt;

  @NonNull
  public final EditText etSum;

  @NonNull
  public final EditText etSumRt;

  /**
   * This field is the root view itself, cast in bind, so it and getRoot always return the same
   * object.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvA1;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvD;

  /**
   * The constructor is private, so every instance comes from bind with all ten references already
   * resolved.
   */
  private FragmentArithmeticSequenceCalc2Binding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCalc, @NonNull EditText etAn, @NonNull EditText etAnRt,
      @NonNull EditText etSum, @NonNull EditText etSumRt, @NonNull ScrollView sv,
      @NonNull TextView tvA1, @NonNull TextView tvAnalysis, @NonNull TextView tvD) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.etAn = etAn;
    this.etAnRt = etAnRt;
    this.etSum = etSum;
    this.etSumRt = etSumRt;
    this.sv = sv;
    this.tvA1 = tvA1;
    this.tvAnalysis = tvAnalysis;
    this.tvD = tvD;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it has no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. With true, inflate would
    // return the parent, and the children would be searched under the wrong view.
    View root = inflater.inflate(R.layout.fragment_arithmetic_sequence_calc2, parent, false);
    if (attachToParent) {
      // This call assumes a non-null parent whenever attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress. For example, a missing et_sum_rt leaves
    // R.id.et_sum_rt in id when the break jumps past the return.
    missingId: {
      id = R.id.btn_calc;
      // Because the lookup result is assigned to a typed variable, a view with this id of a
      // different class fails with ClassCastException, not the missing-view error.
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et_an;
      EditText etAn = ViewBindings.findChildViewById(rootView, id);
      if (etAn == null) {
        break missingId;
      }

      id = R.id.et_an_rt;
      EditText etAnRt = ViewBindings.findChildViewById(rootView, id);
      if (etAnRt == null) {
        break missingId;
      }

      id = R.id.et_sum;
      EditText etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      id = R.id.et_sum_rt;
      EditText etSumRt = ViewBindings.findChildViewById(rootView, id);
      if (etSumRt == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.et_sum_rt. A root that is not a ScrollView throws
      // ClassCastException.
      ScrollView sv = (ScrollView) rootView;

      id = R.id.tv_a1;
      TextView tvA1 = ViewBindings.findChildViewById(rootView, id);
      if (tvA1 == null) {
        break missingId;
      }

      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      return new FragmentArithmeticSequenceCalc2Binding((ScrollView) rootView, btnCalc, etAn, etAnRt,
          etSum, etSumRt, sv, tvA1, tvAnalysis, tvD);
    }
    // Converts the numeric id into its package:type/entry form, such as
    // com.mirevik.calc.practice:id/et_sum_rt, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

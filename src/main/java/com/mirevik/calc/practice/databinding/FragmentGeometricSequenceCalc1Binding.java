/*
 * Binds the geometric sequence layout, whose root is a ScrollView. inflate builds
 * R.layout.fragment_geometric_sequence_calc1 and bind finds a MaterialButton, three EditTexts and
 * three TextViews by id. The object is built only once all seven are found, so no field is null;
 * otherwise a NullPointerException names the first missing id. getRoot and sv are one object.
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

public final class FragmentGeometricSequenceCalc1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etA1;

  @NonNull
  public final EditText etN;

  /**
   * Typed as TextView, not EditText like etA1, etN and etR, so any TextView under et_n_term
   * satisfies bind.
   */
  @NonNull
  public final TextView etNTerm;

  @NonNull
  public final EditText etR;

  /**
   * Also a TextView rather than an EditText, so callers get TextView's API only.
   */
  @NonNull
  public final TextView etSum;

  /**
   * The root itself, cast in bind; it is not looked up as a child.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAnalysis;

  private FragmentGeometricSequenceCalc1Binding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCalc, @NonNull EditText etA1, @NonNull EditText etN,
      @NonNull TextView etNTerm, @NonNull EditText etR, @NonNull TextView etSum,
      @NonNull ScrollView sv, @NonNull TextView tvAnalysis) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.etA1 = etA1;
    this.etN = etN;
    this.etNTerm = etNTerm;
    this.etR = etR;
    this.etSum = etSum;
    this.sv = sv;
    this.tvAnalysis = tvAnalysis;
  }

  /**
   * Returns ScrollView, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeometricSequenceCalc1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeometricSequenceCalc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent only supplies layout params. addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_geometric_sequence_calc1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeometricSequenceCalc1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et_a1;
      EditText etA1 = ViewBindings.findChildViewById(rootView, id);
      if (etA1 == null) {
        break missingId;
      }

      id = R.id.et_n;
      EditText etN = ViewBindings.findChildViewById(rootView, id);
      if (etN == null) {
        break missingId;
      }

      id = R.id.et_n_term;
      TextView etNTerm = ViewBindings.findChildViewById(rootView, id);
      if (etNTerm == null) {
        break missingId;
      }

      id = R.id.et_r;
      EditText etR = ViewBindings.findChildViewById(rootView, id);
      if (etR == null) {
        break missingId;
      }

      id = R.id.et_sum;
      TextView etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      // Cast after six lookups: a root that is not a ScrollView throws ClassCastException here,
      // and tv_analysis is checked only after that.
      ScrollView sv = (ScrollView) rootView;

      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      return new FragmentGeometricSequenceCalc1Binding((ScrollView) rootView, btnCalc, etA1, etN,
          etNTerm, etR, etSum, sv, tvAnalysis);
    }
    // Reached only by break. For example, a missing et_r gives "Missing required view with ID: "
    // followed by <package>:id/et_r.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

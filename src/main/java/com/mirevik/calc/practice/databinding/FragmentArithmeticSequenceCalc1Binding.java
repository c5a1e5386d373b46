/*
 * Binds the fragment_arithmetic_sequence_calc1 layout, whose root is a ScrollView, to typed
 * fields. inflate creates the tree, bind finds each required child by id, and the private
 * constructor stores them. etA1, etD and etN are EditText fields, while etNTerm, etSum and
 * tvAnalysis are TextView fields, so callers get only the methods of those types. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding never exists with a gap.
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
 * getRoot returns ScrollView rather than plain View, because the layout's top element is cast to
 * that type in bind.
 */
public final class FragmentArithmeticSequenceCalc1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etA1;

  @NonNull
  public final EditText etD;

  @NonNull
  public final EditText etN;

  @NonNull
  public final TextView etNTerm;

  @NonNull
  public final TextView etSum;

  /**
   * bind fills this field by casting the root, not by an id lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAnalysis;

  /**
   * Only bind calls this constructor, after all seven lookups have succeeded.
   */
  private FragmentArithmeticSequenceCalc1Binding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCalc, @NonNull EditText etA1, @NonNull EditText etD,
      @NonNull EditText etN, @NonNull TextView etNTerm, @NonNull TextView etSum,
      @NonNull ScrollView sv, @NonNull TextView tvAnalysis) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.etA1 = etA1;
    this.etD = etD;
    this.etN = etN;
    this.etNTerm = etNTerm;
    this.etSum = etSum;
    this.sv = sv;
    this.tvAnalysis = tvAnalysis;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout parameters from a container until some
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true value would make inflate return the parent, and
    // bind needs the layout's own ScrollView.
    View root = inflater.inflate(R.layout.fragment_arithmetic_sequence_calc1, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArithmeticSequenceCalc1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the same order as the fields, and each one sets id first. If both et_d
    // and et_sum are absent, only et_d is reported, because the first break ends the search.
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

      id = R.id.et_d;
      EditText etD = ViewBindings.findChildViewById(rootView, id);
      if (etD == null) {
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

      id = R.id.et_sum;
      TextView etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      // Unlike the lookups, this cast leaves id unchanged, and a non-ScrollView root fails with
      // ClassCastException instead.
      ScrollView sv = (ScrollView) rootView;

      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      return new FragmentArithmeticSequenceCalc1Binding((ScrollView) rootView, btnCalc, etA1, etD,
          etN, etNTerm, etSum, sv, tvAnalysis);
    }
    // The message ends with the full resource name, for example com.mirevik.calc.practice:id/et_d.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

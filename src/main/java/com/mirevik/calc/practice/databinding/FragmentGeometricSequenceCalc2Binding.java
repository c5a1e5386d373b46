/*
 * Binds the fragment_geometric_sequence_calc2 layout to typed fields: one button, four text
 * inputs, three text outputs and the ScrollView root. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already inflated root to bind, and every path ends
 * in bind. bind looks up each view by id and builds the holder only once all of them are found.
 * The constructor is private and reached only from bind, so a returned binding never has a null
 * field.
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

public final class FragmentGeometricSequenceCalc2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etAn1;

  @NonNull
  public final EditText etAn2;

  @NonNull
  public final EditText etAnRt1;

  @NonNull
  public final EditText etAnRt2;

  /**
   * Not a separate child: bind fills this with the root itself, cast to ScrollView, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvA1;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvR;

  private FragmentGeometricSequenceCalc2Binding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCalc, @NonNull EditText etAn1, @NonNull EditText etAn2,
      @NonNull EditText etAnRt1, @NonNull EditText etAnRt2, @NonNull ScrollView sv,
      @NonNull TextView tvA1, @NonNull TextView tvAnalysis, @NonNull TextView tvR) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.etAn1 = etAn1;
    this.etAn2 = etAn2;
    this.etAnRt1 = etAnRt1;
    this.etAnRt2 = etAnRt2;
    this.sv = sv;
    this.tvA1 = tvA1;
    this.tvAnalysis = tvAnalysis;
    this.tvR = tvR;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeometricSequenceCalc2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeometricSequenceCalc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so parent only supplies layout params and the call
    // returns the layout root. Attaching is a separate addView below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_geometric_sequence_calc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeometricSequenceCalc2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et_an1;
      EditText etAn1 = ViewBindings.findChildViewById(rootView, id);
      if (etAn1 == null) {
        break missingId;
      }

      id = R.id.et_an2;
      EditText etAn2 = ViewBindings.findChildViewById(rootView, id);
      if (etAn2 == null) {
        break missingId;
      }

      id = R.id.et_an_rt1;
      EditText etAnRt1 = ViewBindings.findChildViewById(rootView, id);
      if (etAnRt1 == null) {
        break missingId;
      }

      id = R.id.et_an_rt2;
      EditText etAnRt2 = ViewBindings.findChildViewById(rootView, id);
      if (etAnRt2 == null) {
        break missingId;
      }

      // The root is cast here, after five lookups have succeeded. If the layout root is not a
      // ScrollView, this throws ClassCastException rather than the missing-view exception.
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

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      return new FragmentGeometricSequenceCalc2Binding((ScrollView) rootView, btnCalc, etAn1, etAn2,
          etAnRt1, etAnRt2, sv, tvA1, tvAnalysis, tvR);
    }
    // id still holds the last id tried, which is the first one whose lookup returned null. For
    // example, if et_an2 and tv_r are both absent, the chain breaks at et_an2 and only that
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six buttons, two tip text views and the root LinearLayout of the
 * sequence main layout. The inflate methods inflate fragment_sequence_main and pass its root to
 * bind. bind finds each child by id and either returns a fully populated binding or throws, naming
 * the first missing view. Callers that already have the inflated root can call bind directly.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * The root type here is LinearLayout, so getRoot narrows the ViewBinding return type to
 * LinearLayout.
 */
public final class FragmentSequenceMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnArithmeticSeqCalc0;

  @NonNull
  public final Button btnArithmeticSeqCalc1;

  @NonNull
  public final Button btnGeometricSeqCalc0;

  @NonNull
  public final Button btnGeometricSeqCalc1;

  @NonNull
  public final Button btnIntro1;

  @NonNull
  public final Button btnIntro2;

  /**
   * Despite its name, this holds the root LinearLayout, the same object as rootView.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * bind is the only caller, and it passes rootView twice: once as the root and once as
   * constraintLayout.
   */
  private FragmentSequenceMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnArithmeticSeqCalc0, @NonNull Button btnArithmeticSeqCalc1,
      @NonNull Button btnGeometricSeqCalc0, @NonNull Button btnGeometricSeqCalc1,
      @NonNull Button btnIntro1, @NonNull Button btnIntro2,
      @NonNull LinearLayout constraintLayout, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnArithmeticSeqCalc0 = btnArithmeticSeqCalc0;
    this.btnArithmeticSeqCalc1 = btnArithmeticSeqCalc1;
    this.btnGeometricSeqCalc0 = btnGeometricSeqCalc0;
    this.btnGeometricSeqCalc1 = btnGeometricSeqCalc1;
    this.btnIntro1 = btnIntro1;
    this.btnIntro2 = btnIntro2;
    this.constraintLayout = constraintLayout;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSequenceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not converted into layout params. Use
    // the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSequenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the call returns the inflated layout, not the parent, and
    // that layout is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_sequence_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSequenceMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still set to the failed lookup.
    missingId: {
      // For example, if btn_intro1 is absent, the four calc buttons are found, the fifth lookup
      // returns null, and the exception names btn_intro1; tv_tip1 and tv_tip2 are never searched.
      id = R.id.btn_arithmetic_seq_calc_0;
      Button btnArithmeticSeqCalc0 = ViewBindings.findChildViewById(rootView, id);
      if (btnArithmeticSeqCalc0 == null) {
        break missingId;
      }

      id = R.id.btn_arithmetic_seq_calc_1;
      Button btnArithmeticSeqCalc1 = ViewBindings.findChildViewById(rootView, id);
      if (btnArithmeticSeqCalc1 == null) {
        break missingId;
      }

      id = R.id.btn_geometric_seq_calc_0;
      Button btnGeometricSeqCalc0 = ViewBindings.findChildViewById(rootView, id);
      if (btnGeometricSeqCalc0 == null) {
        break missingId;
      }

      id = R.id.btn_geometric_seq_calc_1;
      Button btnGeometricSeqCalc1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGeometricSeqCalc1 == null) {
        break missingId;
      }

      id = R.id.btn_intro1;
      Button btnIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro1 == null) {
        break missingId;
      }

      id = R.id.btn_intro2;
      Button btnIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro2 == null) {
        break missingId;
      }

      // This cast has no check. A root of another type throws ClassCastException here, but only
      // after all six buttons were found.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new FragmentSequenceMainBinding((LinearLayout) rootView, btnArithmeticSeqCalc0,
          btnArithmeticSeqCalc1, btnGeometricSeqCalc0, btnGeometricSeqCalc1, btnIntro1, btnIntro2,
          constraintLayout, tvTip1, tvTip2);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

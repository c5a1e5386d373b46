/*
 * Holds typed view references for fragment_mysterious_collatz: a ConstraintLayout root with a
 * button, an EditText, a guideline, an ImageView and two TextViews. Construction goes only through
 * bind, reached directly or from either inflate overload. bind checks the six children in a fixed
 * order and throws on the first absent one, so an instance never has a null field.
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

import com.mirevik.calc.practice.R;

public final class FragmentMysteriousCollatzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCalc;

  /**
   * Same object as the private rootView; bind fills both from one cast of the root.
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

  private FragmentMysteriousCollatzBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCalc, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etNumber, @NonNull Guideline guideline68, @NonNull ImageView ivClose,
      @NonNull TextView tvResult, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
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
  public static FragmentMysteriousCollatzBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no parent layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMysteriousCollatzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the returned view is the layout root, not
    // parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_mysterious_collatz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysteriousCollatzBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_calc;
      Button btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      // The cast comes after btn_calc is found, so a missing btn_calc is reported before a wrong
      // root type would surface as ClassCastException.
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

      return new FragmentMysteriousCollatzBinding((ConstraintLayout) rootView, btnCalc,
          constraintLayout, etNumber, guideline68, ivClose, tvResult, tvTip);
    }
    // Turns the int id into its full resource name. For instance, with only tv_result absent,
    // et_number, guideline68 and iv_close pass, and the message names tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

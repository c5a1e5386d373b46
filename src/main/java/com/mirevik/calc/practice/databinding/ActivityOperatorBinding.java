/*
 * Binds the activity_operator layout, which holds twenty-three required child views, to typed
 * public fields. inflate creates the view tree, bind finds every child by id in a fixed order, and
 * the private constructor stores the results. Unlike layouts whose root is also a public field,
 * this binding exposes its ConstraintLayout root only through getRoot. Any absent child stops bind
 * with a NullPointerException naming that view, so a binding exists only when all fields are
 * filled.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mirevik.calc.practice.R;

public final class ActivityOperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnDiv;

  @NonNull
  public final MaterialButton btnMul;

  @NonNull
  public final MaterialButton btnSub;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout llOperator;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvEqual;

  /**
   * Declared as MaterialTextView, not plain TextView. The view with id tv_info must therefore be
   * of that class, and the same holds for tvInfoError.
   */
  @NonNull
  public final MaterialTextView tvInfo;

  @NonNull
  public final MaterialTextView tvInfoError;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvOperator0;

  @NonNull
  public final TextView tvOperator1;

  @NonNull
  public final TextView tvResult;

  private ActivityOperatorBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnAdd, @NonNull MaterialButton btnDiv,
      @NonNull MaterialButton btnMul, @NonNull MaterialButton btnSub,
      @NonNull Guideline guideline10, @NonNull Guideline guideline12,
      @NonNull Guideline guideline9, @NonNull ImageView imageView1,
      @NonNull LinearLayout layoutQuestion, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout llOperator, @NonNull ProgressBar progressBar1, @NonNull TextView tvEqual,
      @NonNull MaterialTextView tvInfo, @NonNull MaterialTextView tvInfoError,
      @NonNull TextView tvLast, @NonNull TextView tvNum0, @NonNull TextView tvNum1,
      @NonNull TextView tvNum2, @NonNull TextView tvOperator0, @NonNull TextView tvOperator1,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAdd = btnAdd;
    this.btnDiv = btnDiv;
    this.btnMul = btnMul;
    this.btnSub = btnSub;
    this.guideline10 = guideline10;
    this.guideline12 = guideline12;
    this.guideline9 = guideline9;
    this.imageView1 = imageView1;
    this.layoutQuestion = layoutQuestion;
    this.layoutTime = layoutTime;
    this.llOperator = llOperator;
    this.progressBar1 = progressBar1;
    this.tvEqual = tvEqual;
    this.tvInfo = tvInfo;
    this.tvInfoError = tvInfoError;
    this.tvLast = tvLast;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvOperator0 = tvOperator0;
    this.tvOperator1 = tvOperator1;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The root is returned detached, and the caller is
    // responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the method still
    // returns the inflated root. Attaching, if requested, happens by hand below.
    View root = inflater.inflate(R.layout.activity_operator, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search. The first null lookup breaks out with id still holding
    // the absent view's id, and no later lookup runs. Example: if tv_num_1 is absent, every view
    // up to tv_num_0 resolves, id holds R.id.tv_num_1, and the message names tv_num_1 even if
    // views after it are absent too.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches below rootView for the id and returns the type inferred from
      // the variable.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_div;
      MaterialButton btnDiv = ViewBindings.findChildViewById(rootView, id);
      if (btnDiv == null) {
        break missingId;
      }

      id = R.id.btn_mul;
      MaterialButton btnMul = ViewBindings.findChildViewById(rootView, id);
      if (btnMul == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      MaterialButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      // The three Guidelines are looked up as 10, 12, then 9. This order decides only which one is
      // reported when several are missing.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.layout_question;
      LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      LinearLayout llOperator = ViewBindings.findChildViewById(rootView, id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tv_equal;
      TextView tvEqual = ViewBindings.findChildViewById(rootView, id);
      if (tvEqual == null) {
        break missingId;
      }

      // The result is cast to the declared type on assignment. A tv_info view of another class
      // fails with ClassCastException here, not with the missing-view message.
      id = R.id.tv_info;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_error;
      MaterialTextView tvInfoError = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoError == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tv_num_0;
      TextView tvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_operator_0;
      TextView tvOperator0 = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator0 == null) {
        break missingId;
      }

      id = R.id.tv_operator_1;
      TextView tvOperator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator1 == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the Guidelines, LinearLayouts and TextViews, so a swap would still compile and
      // bind the wrong view.
      return new ActivityOperatorBinding((ConstraintLayout) rootView, adView, btnAdd, btnDiv,
          btnMul, btnSub, guideline10, guideline12, guideline9, imageView1, layoutQuestion,
          layoutTime, llOperator, progressBar1, tvEqual, tvInfo, tvInfoError, tvLast, tvNum0, tvNum1,
          tvNum2, tvOperator0, tvOperator1, tvResult);
    }
    // Reached only through a break. getResourceName converts the numeric id into a name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

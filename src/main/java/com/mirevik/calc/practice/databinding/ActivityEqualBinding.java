/*
 * Wraps the activity_equal layout by inflating it or taking its root, looking up 19 required child
 * views by id, and keeping them in public final fields next to the ConstraintLayout root. Both
 * inflate overloads end in bind, so every instance comes out of bind's lookups. A layout lacking
 * any of those ids throws instead of giving a partly filled binding. Nothing changes after
 * construction, so an instance stays tied to the one view tree it was bound to.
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
import com.mirevik.calc.practice.R;

public final class ActivityEqualBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. bind casts the supplied root to
   * ConstraintLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Guideline guideline64;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final LinearLayout layoutScore;

  @NonNull
  public final LinearLayout llNums;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvEqual;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvOp1;

  @NonNull
  public final TextView tvOp2;

  @NonNull
  public final TextView tvOp3;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself checks nothing.
   */
  private ActivityEqualBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull Guideline guideline64, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout layoutQuestion, @NonNull LinearLayout layoutScore,
      @NonNull LinearLayout llNums, @NonNull ProgressBar progressBar1, @NonNull TextView tvEqual,
      @NonNull TextView tvInfo, @NonNull TextView tvLast, @NonNull TextView tvNum1,
      @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvNum4,
      @NonNull TextView tvOp1, @NonNull TextView tvOp2, @NonNull TextView tvOp3,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.adView = adView;
    this.guideline64 = guideline64;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.layoutQuestion = layoutQuestion;
    this.layoutScore = layoutScore;
    this.llNums = llNums;
    this.progressBar1 = progressBar1;
    this.tvEqual = tvEqual;
    this.tvInfo = tvInfo;
    this.tvLast = tvLast;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvOp1 = tvOp1;
    this.tvOp2 = tvOp2;
    this.tvOp3 = tvOp3;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEqualBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout_ attributes have no
    // parent to build layout parameters from until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEqualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters are built for it.
    // Attaching is left to the explicit addView below, so the root is never added twice.
    View root = inflater.inflate(R.layout.activity_equal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEqualBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the fixed order below and stop at the first absent id. If both tv_num_2 and
    // tv_result were absent, only tv_num_2 would be named in the exception.
    missingId: {
      id = R.id.adView;
      // Each generic result is assigned to the declared type. A view found under the right id but
      // of another class throws ClassCastException here rather than taking the missing-id path.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.guideline64;
      Guideline guideline64 = ViewBindings.findChildViewById(rootView, id);
      if (guideline64 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layout_question;
      LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_score;
      LinearLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      id = R.id.ll_nums;
      LinearLayout llNums = ViewBindings.findChildViewById(rootView, id);
      if (llNums == null) {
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

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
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

      id = R.id.tv_num_3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num_4;
      TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_op_1;
      TextView tvOp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp1 == null) {
        break missingId;
      }

      id = R.id.tv_op_2;
      TextView tvOp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp2 == null) {
        break missingId;
      }

      id = R.id.tv_op_3;
      TextView tvOp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp3 == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned non-null. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ActivityEqualBinding((ConstraintLayout) rootView, adView, guideline64, imageView1,
          imageView2, layoutQuestion, layoutScore, llNums, progressBar1, tvEqual, tvInfo, tvLast,
          tvNum1, tvNum2, tvNum3, tvNum4, tvOp1, tvOp2, tvOp3, tvResult);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a full name of
    // the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fraction test block layout. inflate builds R.layout.fragment_fraction_test_block and
 * bind finds three TextViews btn0 to btn2, a ResultView and a tip TextView by id, then casts the
 * root to ConstraintLayout. No instance exists unless every lookup succeeds. The first missing id
 * ends bind with a NullPointerException naming it.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

public final class FragmentFractionTestBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so callers get TextView's API only.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The generic return of findChildViewById is assigned to this type, so a view of another class
   * under result_view would throw ClassCastException in bind.
   */
  @NonNull
  public final ResultView resultView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; only bind calls it, after null-checking each looked-up view.
   */
  private FragmentFractionTestBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn0,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull ConstraintLayout constraintLayout,
      @NonNull ResultView resultView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.constraintLayout = constraintLayout;
    this.resultView = resultView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFractionTestBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionTestBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent only supplies layout params. Attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fraction_test_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionTestBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // Placed after the three text lookups, so a miss among those is reported before a wrong root
      // type surfaces as ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.result_view;
      ResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentFractionTestBlockBinding((ConstraintLayout) rootView, btn0, btn1, btn2,
          constraintLayout, resultView, tvTip);
    }
    // id holds the failed lookup's id, for example R.id.result_view, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

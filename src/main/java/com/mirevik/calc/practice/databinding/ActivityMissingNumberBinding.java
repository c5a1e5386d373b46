/*
 * Binds the missing-number puzzle layout, which holds an ad view, three buttons, two guidelines,
 * four text views, a tip text and thirteen CheckBoxes named tv0 to tv12. bind runs 24 id lookups
 * in a fixed sequence, and the root ConstraintLayout is taken by cast rather than by lookup. The
 * first lookup that returns null ends the sequence and raises an exception naming that id. When
 * every lookup succeeds, the views are passed positionally to the private constructor, whose field
 * set is then fixed for the binding's lifetime.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityMissingNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnGiveUp;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final TextView tip;

  /**
   * The thirteen CheckBox fields run from tv0 to tv12 and are declared in text order, so tv10,
   * tv11 and tv12 sit between tv1 and tv2.
   */
  @NonNull
  public final CheckBox tv0;

  @NonNull
  public final CheckBox tv1;

  @NonNull
  public final CheckBox tv10;

  @NonNull
  public final CheckBox tv11;

  @NonNull
  public final CheckBox tv12;

  @NonNull
  public final CheckBox tv2;

  @NonNull
  public final CheckBox tv3;

  @NonNull
  public final CheckBox tv4;

  @NonNull
  public final CheckBox tv5;

  @NonNull
  public final CheckBox tv6;

  @NonNull
  public final CheckBox tv7;

  @NonNull
  public final CheckBox tv8;

  @NonNull
  public final CheckBox tv9;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView winTip;

  /**
   * Many parameters share the type CheckBox, so the compiler cannot catch two swapped arguments.
   * The order of the call in bind must match this list exactly, or a field would hold the wrong
   * box.
   */
  private ActivityMissingNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull MaterialButton btnGiveUp, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnType, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline21, @NonNull Guideline guideline22, @NonNull TextView tip,
      @NonNull CheckBox tv0, @NonNull CheckBox tv1, @NonNull CheckBox tv10, @NonNull CheckBox tv11,
      @NonNull CheckBox tv12, @NonNull CheckBox tv2, @NonNull CheckBox tv3, @NonNull CheckBox tv4,
      @NonNull CheckBox tv5, @NonNull CheckBox tv6, @NonNull CheckBox tv7, @NonNull CheckBox tv8,
      @NonNull CheckBox tv9, @NonNull TextView tvEmpty, @NonNull TextView tvLine,
      @NonNull TextView tvOperator, @NonNull TextView winTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnGiveUp = btnGiveUp;
    this.btnNext = btnNext;
    this.btnType = btnType;
    this.constraintLayout = constraintLayout;
    this.guideline21 = guideline21;
    this.guideline22 = guideline22;
    this.tip = tip;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvEmpty = tvEmpty;
    this.tvLine = tvLine;
    this.tvOperator = tvOperator;
    this.winTip = winTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissingNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is shorthand for no parent and no attachment, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when attachToParent is true the root is added afterwards,
    // so a parent must then be supplied.
    View root = inflater.inflate(R.layout.activity_missing_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissingNumberBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check below breaks out of this block. The code after it always sees id set to
    // the lookup that failed, never a later one.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_give_up;
      MaterialButton btnGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_type;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches below rootView.
      // This cast also requires the layout's root to be a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline21;
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The CheckBox lookups follow the same text order as the fields. If tv_2 and tv_10 were both
      // missing, tv_10 is checked third among the boxes, so it is the one reported, while tv_2 is
      // never reached.
      id = R.id.tv_0;
      CheckBox tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      CheckBox tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      CheckBox tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv_11;
      CheckBox tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_12;
      CheckBox tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      CheckBox tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      CheckBox tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      CheckBox tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      CheckBox tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      CheckBox tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      CheckBox tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      CheckBox tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      CheckBox tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.win_tip;
      TextView winTip = ViewBindings.findChildViewById(rootView, id);
      if (winTip == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order one for one, including tv10 to tv12
      // before tv2. All 24 looked-up views plus the root appear here, and the root is passed
      // twice.
      return new ActivityMissingNumberBinding((ConstraintLayout) rootView, adView, btnGiveUp,
          btnNext, btnType, constraintLayout, guideline21, guideline22, tip, tv0, tv1, tv10, tv11,
          tv12, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvEmpty, tvLine, tvOperator, winTip);
    }
    // getResourceName converts the numeric id back to its resource name, so the message shows a
    // readable name such as the one for tv_operator, not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

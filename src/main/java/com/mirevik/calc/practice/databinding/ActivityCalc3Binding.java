/*
 * Holds typed references to the views of the activity_calc3 layout: an AdView, an app bar wrapped
 * in ToolbarBinding, five CheckBoxes, four RadioButtons with their RadioGroup, two MaterialButtons
 * and two TextViews. inflate inflates that layout and passes the root to bind. bind looks up each
 * id in field order and only builds the binding when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout because
 * bind casts it.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * All fields are final and set once by the private constructor, so the binding keeps the view
 * objects found when bind ran.
 */
public final class ActivityCalc3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  /**
   * btnAdd, btnSub, btnMul and btnDiv are RadioButtons here, unlike the MaterialButton fields of
   * the same names in ActivityCalc09Binding, so code handling both classes cannot treat these
   * fields as one type.
   */
  @NonNull
  public final RadioButton btnAdd;

  /**
   * btnCard0 to btnCard4 are CheckBoxes, each with its own checked state; nothing in this class
   * limits how many are checked at once.
   */
  @NonNull
  public final CheckBox btnCard0;

  @NonNull
  public final CheckBox btnCard1;

  @NonNull
  public final CheckBox btnCard2;

  @NonNull
  public final CheckBox btnCard3;

  @NonNull
  public final CheckBox btnCard4;

  @NonNull
  public final MaterialButton btnChange;

  @NonNull
  public final RadioButton btnDiv;

  @NonNull
  public final RadioButton btnMul;

  @NonNull
  public final RadioButton btnSub;

  @NonNull
  public final MaterialButton btnUndo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * rgOperator and the four RadioButtons are separate lookups; bind does not check that the
   * buttons belong to this group.
   */
  @NonNull
  public final RadioGroup rgOperator;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so only bind builds instances, after every view has passed its null check.
   */
  private ActivityCalc3Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull RadioButton btnAdd, @NonNull CheckBox btnCard0,
      @NonNull CheckBox btnCard1, @NonNull CheckBox btnCard2, @NonNull CheckBox btnCard3,
      @NonNull CheckBox btnCard4, @NonNull MaterialButton btnChange,
      @NonNull RadioButton btnDiv, @NonNull RadioButton btnMul, @NonNull RadioButton btnSub,
      @NonNull MaterialButton btnUndo, @NonNull ConstraintLayout constraintLayout,
      @NonNull RadioGroup rgOperator, @NonNull TextView tvQuestion, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.btnCard0 = btnCard0;
    this.btnCard1 = btnCard1;
    this.btnCard2 = btnCard2;
    this.btnCard3 = btnCard3;
    this.btnCard4 = btnCard4;
    this.btnChange = btnChange;
    this.btnDiv = btnDiv;
    this.btnMul = btnMul;
    this.btnSub = btnSub;
    this.btnUndo = btnUndo;
    this.constraintLayout = constraintLayout;
    this.rgOperator = rgOperator;
    this.tvQuestion = tvQuestion;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalc3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params from it; with
   * attachToParent true and a null parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityCalc3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than the parent depends on this false, since bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_calc3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field order, so if both btn_card2 and tv_tip were missing, only
   * btn_card2 would be named in the exception.
   */
  @NonNull
  public static ActivityCalc3Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Any failure while binding the toolbar's own views happens here, before btn_add and the
      // later ids are looked up.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_add;
      RadioButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_card0;
      CheckBox btnCard0 = ViewBindings.findChildViewById(rootView, id);
      if (btnCard0 == null) {
        break missingId;
      }

      id = R.id.btn_card1;
      CheckBox btnCard1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCard1 == null) {
        break missingId;
      }

      id = R.id.btn_card2;
      CheckBox btnCard2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCard2 == null) {
        break missingId;
      }

      id = R.id.btn_card3;
      CheckBox btnCard3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCard3 == null) {
        break missingId;
      }

      id = R.id.btn_card4;
      CheckBox btnCard4 = ViewBindings.findChildViewById(rootView, id);
      if (btnCard4 == null) {
        break missingId;
      }

      id = R.id.btn_change;
      MaterialButton btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_div;
      RadioButton btnDiv = ViewBindings.findChildViewById(rootView, id);
      if (btnDiv == null) {
        break missingId;
      }

      id = R.id.btn_mul;
      RadioButton btnMul = ViewBindings.findChildViewById(rootView, id);
      if (btnMul == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      RadioButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      MaterialButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      // Casting after btn_undo means a root of another class fails with ClassCastException only
      // once the earlier lookups have succeeded.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.rg_operator;
      RadioGroup rgOperator = ViewBindings.findChildViewById(rootView, id);
      if (rgOperator == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityCalc3Binding((ConstraintLayout) rootView, adView, binding_appBar, btnAdd,
          btnCard0, btnCard1, btnCard2, btnCard3, btnCard4, btnChange, btnDiv, btnMul, btnSub,
          btnUndo, constraintLayout, rgOperator, tvQuestion, tvTip);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties each view of the activity_food_price layout to a typed, non-null field, so callers reach
 * the keypad and text views without their own lookups. The usual path is inflate, which expands
 * the layout and hands its root to bind. bind can also be called alone on a root that is already
 * inflated. bind looks up every required id beneath the root in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name. constraintLayout is not looked
 * up at all; it is the root itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Holds the views of activity_food_price: the keypad row ll_input sits under the board, which is added
 * to constraintLayout at run time below tv_tip.
 */
public final class ActivityFoodPriceBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as constraintLayout, since bind fills both from one
   * cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnCls;

  @NonNull
  public final Button btnEnter;

  /**
   * Filled by casting the root rather than by an id lookup, so this field and getRoot() are one
   * instance.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which checks every argument for null before
   * reaching this.
   */
  private ActivityFoodPriceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn0, @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8, @NonNull Button btn9, @NonNull Button btnCls, @NonNull Button btnEnter, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout llInput, @NonNull TextView tvNumber, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnCls = btnCls;
    this.btnEnter = btnEnter;
    this.constraintLayout = constraintLayout;
    this.llInput = llInput;
    this.tvNumber = tvNumber;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays
   * unattached.
   */
  @NonNull
  public static ActivityFoodPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attachment is done afterwards by addView. This
   * way bind gets the layout root rather than the parent. When attachToParent is true, parent must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityFoodPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_food_price. The labeled block is the failure path: id is
   * set before each search, so a break leaves it naming the missing view. Example: if btn3 is
   * absent, btn0 to btn2 succeed, id holds R.id.btn3, and the message names btn3 even if later
   * views are also missing.
   */
  @NonNull
  public static ActivityFoodPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn0;
      // findChildViewById returns null when nothing beneath rootView has this id. Its generic
      // result is cast to Button, so a view of another class under this id throws
      // ClassCastException here instead.
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_cls;
      Button btnCls = ViewBindings.findChildViewById(rootView, id);
      if (btnCls == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before llInput and
      // the text views are searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views, which is what makes every field
      // safe to mark non-null.
      return new ActivityFoodPriceBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnCls, btnEnter, constraintLayout, llInput, tvNumber, tvTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

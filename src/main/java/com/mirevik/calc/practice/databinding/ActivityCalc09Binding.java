/*
 * Holds typed references to the views of the activity_calc09 layout, so callers can reach them
 * without repeated lookups. A caller either calls inflate, which inflates the layout and hands the
 * new root to bind, or calls bind directly on a root it already has. bind looks up every required
 * id in turn and wraps the app bar view in its own ToolbarBinding. Only when every lookup succeeds
 * does it pass the found views to the private constructor; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout, since
 * bind casts it.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.SketchView;

/**
 * All fields are final and assigned once in the private constructor, so a binding reflects the
 * view tree at the moment bind ran and keeps pointing at those same view objects even if the
 * layout is changed later.
 */
public final class ActivityCalc09Binding implements ViewBinding {
  /**
   * The inflated or supplied root; getRoot returns it, and the public constraintLayout field
   * refers to the same object because bind fills both from rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding rather than a View: bind hands the view found under app_bar to
   * ToolbarBinding.bind and stores the result, so toolbar children are reached through this field.
   */
  @NonNull
  public final ToolbarBinding appBar;

  /**
   * The toggle group and the btnAdd, btnSub, btnMul and btnDiv buttons are looked up by their own
   * ids as separate fields; bind does not check that the buttons sit inside the group.
   */
  @NonNull
  public final MaterialButtonToggleGroup btgOperators;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnDiv;

  @NonNull
  public final MaterialButton btnEqual;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnMul;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSub;

  /**
   * Not looked up by id: bind casts the root to ConstraintLayout and stores it here, so this is
   * the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SketchView sketchView;

  /**
   * space0 to space7 are eight TextViews, and bind requires each of them, so removing any one from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView space0;

  @NonNull
  public final TextView space1;

  @NonNull
  public final TextView space2;

  @NonNull
  public final TextView space3;

  @NonNull
  public final TextView space4;

  @NonNull
  public final TextView space5;

  @NonNull
  public final TextView space6;

  @NonNull
  public final TextView space7;

  /**
   * tv0 to tv9 are ten TextViews bound from ids tv_0 to tv_9; the field names drop the underscores
   * of the ids.
   */
  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * tvOp0 to tvOp8 are nine TextViews bound from ids tv_op_0 to tv_op_8.
   */
  @NonNull
  public final TextView tvOp0;

  @NonNull
  public final TextView tvOp1;

  @NonNull
  public final TextView tvOp2;

  @NonNull
  public final TextView tvOp3;

  @NonNull
  public final TextView tvOp4;

  @NonNull
  public final TextView tvOp5;

  @NonNull
  public final TextView tvOp6;

  @NonNull
  public final TextView tvOp7;

  @NonNull
  public final TextView tvOp8;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself stores each reference without any check.
   */
  private ActivityCalc09Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButtonToggleGroup btgOperators,
      @NonNull MaterialButton btnAdd, @NonNull MaterialButton btnDiv,
      @NonNull MaterialButton btnEqual, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnMul, @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnSub, @NonNull ConstraintLayout constraintLayout,
      @NonNull SketchView sketchView, @NonNull TextView space0, @NonNull TextView space1,
      @NonNull TextView space2, @NonNull TextView space3, @NonNull TextView space4,
      @NonNull TextView space5, @NonNull TextView space6, @NonNull TextView space7,
      @NonNull TextView tv0, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull TextView tv9, @NonNull TextView tvOp0,
      @NonNull TextView tvOp1, @NonNull TextView tvOp2, @NonNull TextView tvOp3,
      @NonNull TextView tvOp4, @NonNull TextView tvOp5, @NonNull TextView tvOp6,
      @NonNull TextView tvOp7, @NonNull TextView tvOp8, @NonNull TextView tvResult,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btgOperators = btgOperators;
    this.btnAdd = btnAdd;
    this.btnDiv = btnDiv;
    this.btnEqual = btnEqual;
    this.btnLevel = btnLevel;
    this.btnMul = btnMul;
    this.btnReset = btnReset;
    this.btnSub = btnSub;
    this.constraintLayout = constraintLayout;
    this.sketchView = sketchView;
    this.space0 = space0;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.space7 = space7;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvOp0 = tvOp0;
    this.tvOp1 = tvOp1;
    this.tvOp2 = tvOp2;
    this.tvOp3 = tvOp3;
    this.tvOp4 = tvOp4;
    this.tvOp5 = tvOp5;
    this.tvOp6 = tvOp6;
    this.tvOp7 = tvOp7;
    this.tvOp8 = tvOp8;
    this.tvResult = tvResult;
    this.tvTip = tvTip;
  }

  /**
   * Returns the same root on every call; the return type narrows ViewBinding's View to
   * ConstraintLayout, so callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is inflated with no layout
   * params derived from a parent and is left unattached.
   */
  @NonNull
  public static ActivityCalc09Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build the root's layout params from that parent even
   * though attaching is done separately below.
   */
  @NonNull
  public static ActivityCalc09Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, so inflate returns the layout root itself
    // rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_calc09, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException;
    // because the view is added before bind runs, a later missing-view exception still leaves the
    // root attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order the fields are declared and stops at the first one findChildViewById
   * cannot find. For example, if both tv_3 and tv_op_1 were missing, the lookup would stop at tv_3
   * and the exception would name only tv_3, so a layout with several gaps is reported one id at a
   * time.
   */
  @NonNull
  public static ActivityCalc09Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    // Every successful path ends in the return inside the block, so code after the block runs only
    // after a break, with id still set to the lookup that failed.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns its result typed by the variable it is assigned to, so a view of
      // another class under this id fails with a ClassCastException here instead of reaching the
      // missing-id exception.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the toolbar's views are checked before btg_operators
      // and every later id.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btg_operators;
      MaterialButtonToggleGroup btgOperators = ViewBindings.findChildViewById(rootView, id);
      if (btgOperators == null) {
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

      id = R.id.btn_equal;
      MaterialButton btnEqual = ViewBindings.findChildViewById(rootView, id);
      if (btnEqual == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_mul;
      MaterialButton btnMul = ViewBindings.findChildViewById(rootView, id);
      if (btnMul == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      MaterialButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after adView through btn_sub were found; a missing one of those is
      // reported first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sketchView;
      SketchView sketchView = ViewBindings.findChildViewById(rootView, id);
      if (sketchView == null) {
        break missingId;
      }

      id = R.id.space0;
      TextView space0 = ViewBindings.findChildViewById(rootView, id);
      if (space0 == null) {
        break missingId;
      }

      id = R.id.space1;
      TextView space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      TextView space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      TextView space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      TextView space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      TextView space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      TextView space6 = ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      id = R.id.space7;
      TextView space7 = ViewBindings.findChildViewById(rootView, id);
      if (space7 == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_op_0;
      TextView tvOp0 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp0 == null) {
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

      id = R.id.tv_op_4;
      TextView tvOp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp4 == null) {
        break missingId;
      }

      id = R.id.tv_op_5;
      TextView tvOp5 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp5 == null) {
        break missingId;
      }

      id = R.id.tv_op_6;
      TextView tvOp6 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp6 == null) {
        break missingId;
      }

      id = R.id.tv_op_7;
      TextView tvOp7 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp7 == null) {
        break missingId;
      }

      id = R.id.tv_op_8;
      TextView tvOp8 = ViewBindings.findChildViewById(rootView, id);
      if (tvOp8 == null) {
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

      // rootView is cast again and passed both as the root and as the constraintLayout value, so
      // both fields hold one object.
      return new ActivityCalc09Binding((ConstraintLayout) rootView, adView, binding_appBar,
          btgOperators, btnAdd, btnDiv, btnEqual, btnLevel, btnMul, btnReset, btnSub,
          constraintLayout, sketchView, space0, space1, space2, space3, space4, space5, space6,
          space7, tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvOp0, tvOp1, tvOp2, tvOp3,
          tvOp4, tvOp5, tvOp6, tvOp7, tvOp8, tvResult, tvTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as it is written in the resources rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so neither bind nor inflate declares it and callers are
    // not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

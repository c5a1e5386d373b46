/*
 * Binds the activity_equivalent_card layout: a ConstraintLayout root with 30 required children.
 * These include two rows of ten TextViews indexed 0 to 9, two tvSel views, a ResultView, an
 * ExtendedFloatingActionButton and an ad view. inflate builds the view tree and hands it to bind.
 * bind resolves every id in a fixed order and either returns a fully filled binding or throws for
 * the first absent id. Fields are public and final, so callers read the views directly, and each
 * binding stays tied to the tree it was made from.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

public final class ActivityEquivalentCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the supplied root to ConstraintLayout,
   * so another root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final ExtendedFloatingActionButton tvComplete;

  /**
   * tvLeft0 to tvLeft9 and tvRight0 to tvRight9 are separate fields, not an array, so code that
   * walks them by index must list them itself. An eleventh pair would need a new field,
   * constructor parameter, lookup and constructor argument, all kept in matching order.
   */
  @NonNull
  public final TextView tvLeft0;

  @NonNull
  public final TextView tvLeft1;

  @NonNull
  public final TextView tvLeft2;

  @NonNull
  public final TextView tvLeft3;

  @NonNull
  public final TextView tvLeft4;

  @NonNull
  public final TextView tvLeft5;

  @NonNull
  public final TextView tvLeft6;

  @NonNull
  public final TextView tvLeft7;

  @NonNull
  public final TextView tvLeft8;

  @NonNull
  public final TextView tvLeft9;

  @NonNull
  public final TextView tvRight0;

  @NonNull
  public final TextView tvRight1;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvRight3;

  @NonNull
  public final TextView tvRight4;

  @NonNull
  public final TextView tvRight5;

  @NonNull
  public final TextView tvRight6;

  @NonNull
  public final TextView tvRight7;

  @NonNull
  public final TextView tvRight8;

  @NonNull
  public final TextView tvRight9;

  @NonNull
  public final TextView tvSel0;

  @NonNull
  public final TextView tvSel1;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed as plain View, so any widget class under v_line is accepted. For the other fields, a
   * found view of a different class fails with ClassCastException at its lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Parameter order must match the argument order in bind's constructor call. Most parameters
   * share the TextView type, so swapping two still compiles but would bind, say, tvLeft3's view to
   * tvLeft4.
   */
  private ActivityEquivalentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull Guideline guideline24, @NonNull Guideline guideline27,
      @NonNull ImageView ivMedal, @NonNull ResultView resultView,
      @NonNull ExtendedFloatingActionButton tvComplete, @NonNull TextView tvLeft0,
      @NonNull TextView tvLeft1, @NonNull TextView tvLeft2, @NonNull TextView tvLeft3,
      @NonNull TextView tvLeft4, @NonNull TextView tvLeft5, @NonNull TextView tvLeft6,
      @NonNull TextView tvLeft7, @NonNull TextView tvLeft8, @NonNull TextView tvLeft9,
      @NonNull TextView tvRight0, @NonNull TextView tvRight1, @NonNull TextView tvRight2,
      @NonNull TextView tvRight3, @NonNull TextView tvRight4, @NonNull TextView tvRight5,
      @NonNull TextView tvRight6, @NonNull TextView tvRight7, @NonNull TextView tvRight8,
      @NonNull TextView tvRight9, @NonNull TextView tvSel0, @NonNull TextView tvSel1,
      @NonNull TextView tvTip, @NonNull View vLine) {
    this.rootView = rootView;
    this.adView = adView;
    this.guideline24 = guideline24;
    this.guideline27 = guideline27;
    this.ivMedal = ivMedal;
    this.resultView = resultView;
    this.tvComplete = tvComplete;
    this.tvLeft0 = tvLeft0;
    this.tvLeft1 = tvLeft1;
    this.tvLeft2 = tvLeft2;
    this.tvLeft3 = tvLeft3;
    this.tvLeft4 = tvLeft4;
    this.tvLeft5 = tvLeft5;
    this.tvLeft6 = tvLeft6;
    this.tvLeft7 = tvLeft7;
    this.tvLeft8 = tvLeft8;
    this.tvLeft9 = tvLeft9;
    this.tvRight0 = tvRight0;
    this.tvRight1 = tvRight1;
    this.tvRight2 = tvRight2;
    this.tvRight3 = tvRight3;
    this.tvRight4 = tvRight4;
    this.tvRight5 = tvRight5;
    this.tvRight6 = tvRight6;
    this.tvRight7 = tvRight7;
    this.tvRight8 = tvRight8;
    this.tvRight9 = tvRight9;
    this.tvSel0 = tvSel0;
    this.tvSel1 = tvSel1;
    this.tvTip = tvTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquivalentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // parameters from until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquivalentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. Adding is done only by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_equivalent_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquivalentCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups follow the field order, with the left row before the right row, and stop at the
    // first failure. If tv_left7 and tv_right2 were both absent, the message would name only
    // tv_left7.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = ViewBindings.findChildViewById(rootView, id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.result_view;
      // The lookup only checks that a view of class ResultView, or a subclass, sits under
      // result_view. It sets nothing on it.
      ResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      // The field type is ExtendedFloatingActionButton, so tv_complete must resolve to that class
      // or a subclass, or this assignment throws ClassCastException.
      ExtendedFloatingActionButton tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_left0;
      TextView tvLeft0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft0 == null) {
        break missingId;
      }

      id = R.id.tv_left1;
      TextView tvLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft1 == null) {
        break missingId;
      }

      id = R.id.tv_left2;
      TextView tvLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft2 == null) {
        break missingId;
      }

      id = R.id.tv_left3;
      TextView tvLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft3 == null) {
        break missingId;
      }

      id = R.id.tv_left4;
      TextView tvLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft4 == null) {
        break missingId;
      }

      id = R.id.tv_left5;
      TextView tvLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft5 == null) {
        break missingId;
      }

      id = R.id.tv_left6;
      TextView tvLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft6 == null) {
        break missingId;
      }

      id = R.id.tv_left7;
      TextView tvLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft7 == null) {
        break missingId;
      }

      id = R.id.tv_left8;
      TextView tvLeft8 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft8 == null) {
        break missingId;
      }

      id = R.id.tv_left9;
      TextView tvLeft9 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft9 == null) {
        break missingId;
      }

      id = R.id.tv_right0;
      TextView tvRight0 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight0 == null) {
        break missingId;
      }

      id = R.id.tv_right1;
      TextView tvRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight1 == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.tv_right3;
      TextView tvRight3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight3 == null) {
        break missingId;
      }

      id = R.id.tv_right4;
      TextView tvRight4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight4 == null) {
        break missingId;
      }

      id = R.id.tv_right5;
      TextView tvRight5 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight5 == null) {
        break missingId;
      }

      id = R.id.tv_right6;
      TextView tvRight6 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight6 == null) {
        break missingId;
      }

      id = R.id.tv_right7;
      TextView tvRight7 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight7 == null) {
        break missingId;
      }

      id = R.id.tv_right8;
      TextView tvRight8 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight8 == null) {
        break missingId;
      }

      id = R.id.tv_right9;
      TextView tvRight9 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight9 == null) {
        break missingId;
      }

      // tv_sel0 and tv_sel1 are the only two views with that prefix, and both are required like
      // every other id here.
      id = R.id.tv_sel0;
      TextView tvSel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSel0 == null) {
        break missingId;
      }

      id = R.id.tv_sel1;
      TextView tvSel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSel1 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all 30 lookups returned non-null. The cast then requires the layout's
      // root element to be a ConstraintLayout.
      return new ActivityEquivalentCardBinding((ConstraintLayout) rootView, adView, guideline24,
          guideline27, ivMedal, resultView, tvComplete, tvLeft0, tvLeft1, tvLeft2, tvLeft3, tvLeft4,
          tvLeft5, tvLeft6, tvLeft7, tvLeft8, tvLeft9, tvRight0, tvRight1, tvRight2, tvRight3,
          tvRight4, tvRight5, tvRight6, tvRight7, tvRight8, tvRight9, tvSel0, tvSel1, tvTip, vLine);
    }
    // id still holds the failed id, and getResourceName turns it into a full package:type/entry
    // name, so the message identifies the view without a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_calc_rob_digital_game layout, a ConstraintLayout root holding an ad view, a
 * guideline, an info container and three text views. The inflate overloads pass the inflated root
 * to bind, which looks up six children in order and stops at the first missing one, throwing with
 * its id name. The constraintLayout field is not a separate child: bind stores the root under that
 * name, so it and getRoot return the same object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityCalcRobDigitalGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Same object as rootView, stored a second time under a public name; it is not looked up as a
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline41;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvShow;

  private ActivityCalcRobDigitalGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline41, @NonNull LinearLayout llInfo, @NonNull TextView tvAnswer,
      @NonNull TextView tvScore, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.guideline41 = guideline41;
    this.llInfo = llInfo;
    this.tvAnswer = tvAnswer;
    this.tvScore = tvScore;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcRobDigitalGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout params and placement are left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcRobDigitalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root, not the parent, for bind to
    // search.
    View root = inflater.inflate(R.layout.activity_calc_rob_digital_game, parent, false);
    // When this flag is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcRobDigitalGameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in a fixed order: adView, guideline41, ll_info, tv_answer, tv_score, tv_show.
      // The thrown message names only the first absent view, even if later ones are missing too.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched among its children, so it needs no null
      // check and does not change id. A root that is not a ConstraintLayout fails here, before any
      // later lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline41;
      Guideline guideline41 = ViewBindings.findChildViewById(rootView, id);
      if (guideline41 == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as constraintLayout.
      return new ActivityCalcRobDigitalGameBinding((ConstraintLayout) rootView, adView,
          constraintLayout, guideline41, llInfo, tvAnswer, tvScore, tvShow);
    }
    // id still holds the lookup that broke out. For example, with tv_score absent, the message
    // names tv_score, because the id assignment just before its lookup was the last one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

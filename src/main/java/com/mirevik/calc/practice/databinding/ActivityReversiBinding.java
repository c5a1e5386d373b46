/*
 * Binds the views of the activity_reversi layout to typed fields. Both inflate overloads inflate
 * the layout and pass its root to bind, which can also take a root inflated elsewhere. bind checks
 * the ad view, two guidelines, two image views and a score text in order, and takes
 * constraintLayout from the root itself. The first id with no match ends binding with a
 * NullPointerException naming it, so every field of a returned binding is set.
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
import com.mirevik.calc.practice.R;

public final class ActivityReversiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Not looked up; this is the root cast to ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Guidelines are required like every other view, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline31;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final ImageView ivWhite;

  @NonNull
  public final TextView tvScore;

  /**
   * Private; bind is the only caller and supplies only views it has confirmed non-null.
   */
  private ActivityReversiBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline31, @NonNull ImageView ivBlack, @NonNull ImageView ivWhite,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.guideline31 = guideline31;
    this.ivBlack = ivBlack;
    this.ivWhite = ivWhite;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReversiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReversiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false takes layout params from parent while
    // leaving the decision to add the root to the check below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_reversi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReversiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches below the root only and returns null when the root is not a
      // ViewGroup, so that case is reported as a missing adView.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before any guideline
      // is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline31;
      Guideline guideline31 = ViewBindings.findChildViewById(rootView, id);
      if (guideline31 == null) {
        break missingId;
      }

      id = R.id.iv_black;
      ImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.iv_white;
      ImageView ivWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; rootView serves both as the root and as
      // constraintLayout.
      return new ActivityReversiBinding((ConstraintLayout) rootView, adView, constraintLayout,
          guideline, guideline31, ivBlack, ivWhite, tvScore);
    }
    // id holds the first missing id in lookup order. For example, if iv_black and tv_score are
    // both missing, iv_black is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

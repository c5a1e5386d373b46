/*
 * Binds the activity_tic_tac_toe layout, turning an ad view, two guidelines, two player image
 * views and two text views into final fields. inflate creates the tree and defers to bind. bind
 * checks the children in declaration order and throws at the first one missing. The constructor
 * only stores what bind found.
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

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTicTacToeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline36;

  @NonNull
  public final Guideline guideline53;

  @NonNull
  public final ImageView ivPlayer0;

  @NonNull
  public final ImageView ivPlayer1;

  @NonNull
  public final TextView mul;

  @NonNull
  public final TextView tvScore;

  private ActivityTicTacToeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline36,
      @NonNull Guideline guideline53, @NonNull ImageView ivPlayer0, @NonNull ImageView ivPlayer1,
      @NonNull TextView mul, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.guideline36 = guideline36;
    this.guideline53 = guideline53;
    this.ivPlayer0 = ivPlayer0;
    this.ivPlayer1 = ivPlayer1;
    this.mul = mul;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTicTacToeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to LayoutInflater.inflate only for layout parameters, since attachToRoot is
   * false. It must be non-null when attachToParent is true, because addView is then called on it.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTicTacToeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tic_tac_toe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicTacToeBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it is the id that failed; the error
    // below reads it.
    int id;
    // Seven children are checked in order: adView, guideline36, guideline53, iv_player0,
    // iv_player1, mul, tv_score. The first absent one ends the block, so later ones are never
    // looked up.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root itself is cast here, between lookups, so a root of another type throws
      // ClassCastException before any guideline is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline36;
      Guideline guideline36 = ViewBindings.findChildViewById(rootView, id);
      if (guideline36 == null) {
        break missingId;
      }

      id = R.id.guideline53;
      Guideline guideline53 = ViewBindings.findChildViewById(rootView, id);
      if (guideline53 == null) {
        break missingId;
      }

      id = R.id.iv_player0;
      ImageView ivPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer0 == null) {
        break missingId;
      }

      id = R.id.iv_player1;
      ImageView ivPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer1 == null) {
        break missingId;
      }

      id = R.id.mul;
      TextView mul = ViewBindings.findChildViewById(rootView, id);
      if (mul == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as constraintLayout, so both fields refer to one
      // view.
      return new ActivityTicTacToeBinding((ConstraintLayout) rootView, adView, constraintLayout,
          guideline36, guideline53, ivPlayer0, ivPlayer1, mul, tvScore);
    }
    // getResourceName turns the stored numeric id into its full resource name, e.g. the tv_score
    // entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

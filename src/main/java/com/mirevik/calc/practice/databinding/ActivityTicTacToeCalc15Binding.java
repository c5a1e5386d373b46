/*
 * Binds the activity_tic_tac_toe_calc15 layout, whose root is a ConstraintLayout, exposing its ad
 * view and the tv_tip text view. inflate builds the tree and passes it to bind, which looks up
 * both children and throws naming the first one absent.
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
import com.mirevik.calc.practice.R;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTicTacToeCalc15Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  private ActivityTicTacToeCalc15Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is not
   * attached anywhere; the caller places getRoot() itself.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTicTacToeCalc15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTicTacToeCalc15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tic_tac_toe_calc15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicTacToeCalc15Binding bind(@NonNull View rootView) {
    int id;
    // adView is checked first, then tv_tip; if adView is missing, tv_tip is never looked up and
    // the error names adView.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // constraintLayout is the root cast, not a lookup, and is the same object as rootView; a
      // different root type throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityTicTacToeCalc15Binding((ConstraintLayout) rootView, adView,
          constraintLayout, tvTip);
    }
    // Reached only by break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

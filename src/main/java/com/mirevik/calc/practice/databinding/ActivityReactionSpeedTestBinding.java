/*
 * Binds the views of the activity_reaction_speed_test layout to typed fields. The inflate
 * overloads inflate that layout and defer to bind, and bind can also be called on a root inflated
 * elsewhere. bind checks the ad view, app bar, image and the four text views in that order,
 * turning the app bar view into a ToolbarBinding. The first id with no matching view ends binding
 * with a NullPointerException naming it. Otherwise the root, cast to ConstraintLayout, is stored
 * together with the found views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityReactionSpeedTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested ToolbarBinding over the view with id app_bar, so toolbar children are reached through
   * it.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreList;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private ActivityReactionSpeedTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ToolbarBinding appBar, @NonNull ImageView iv,
      @NonNull TextView tvScore, @NonNull TextView tvScoreList, @NonNull TextView tvStart,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.iv = iv;
    this.tvScore = tvScore;
    this.tvScoreList = tvScoreList;
    this.tvStart = tvStart;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReactionSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReactionSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_reaction_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReactionSpeedTestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById looks only at descendants of rootView and returns null when nothing
      // matches or the root is not a ViewGroup.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Looked up as a plain View; only the ToolbarBinding wrapped around it is kept.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_list;
      TextView tvScoreList = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreList == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // lookups have passed.
      return new ActivityReactionSpeedTestBinding((ConstraintLayout) rootView, adView,
          binding_appBar, iv, tvScore, tvScoreList, tvStart, tvTip);
    }
    // id still holds the lookup that failed first. For example, if tv_start and tv_tip are both
    // missing, tv_start is named because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

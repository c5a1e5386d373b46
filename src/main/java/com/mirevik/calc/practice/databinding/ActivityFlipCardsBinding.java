/*
 * Binds the activity_flip_cards layout, including a nested binding for the app_bar child. inflate
 * builds the tree and calls bind, which checks each required id in order and throws at the first
 * one missing. The view found under app_bar is passed to ToolbarBinding.bind, and the resulting
 * object, not the raw view, is stored in appBar. The ConstraintLayout root is both getRoot() and
 * constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityFlipCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A ToolbarBinding built from the app_bar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView tvFlipCount;

  @NonNull
  public final LinearLayout viewWait;

  private ActivityFlipCardsBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout scoreLayout, @NonNull TextView tvFlipCount,
      @NonNull LinearLayout viewWait) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.scoreLayout = scoreLayout;
    this.tvFlipCount = tvFlipCount;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlipCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlipCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root's LayoutParams for parent but does not attach it. addView below
    // attaches when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_flip_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlipCardsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // Each lookup sets id first, so a break leaves it on the missing view. A tree without
    // score_layout gets past adView, app_bar, guideline and progressBar and then reports
    // R.id.score_layout.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Looked up as a plain View because it is handed to ToolbarBinding.bind below rather than
      // stored directly.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only once app_bar is found, and whatever ToolbarBinding.bind checks or throws happens
      // before guideline and the later ids are looked up.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      // The root is taken as constraintLayout by cast, and a root of another type throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_flip_count;
      TextView tvFlipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFlipCount == null) {
        break missingId;
      }

      id = R.id.view_wait;
      LinearLayout viewWait = ViewBindings.findChildViewById(rootView, id);
      if (viewWait == null) {
        break missingId;
      }

      return new ActivityFlipCardsBinding((ConstraintLayout) rootView, adView, binding_appBar,
          constraintLayout, guideline, progressBar, scoreLayout, tvFlipCount, viewWait);
    }
    // getResourceName gives the failing id's resource name for the message, throwing
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

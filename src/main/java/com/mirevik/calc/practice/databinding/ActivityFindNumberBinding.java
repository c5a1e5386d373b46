/*
 * Connects the activity_find_number layout to a holder of five views. inflate builds the tree, and
 * bind finds adView, btn_restart, tv_time and tv_tip below the root, throwing with the name of the
 * first one absent. The ConstraintLayout root serves as both getRoot() and constraintLayout.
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
import com.mirevik.calc.practice.R;

public final class ActivityFindNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  private ActivityFindNumberBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnRestart, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTime, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: null parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the root's LayoutParams, and attaching is left to the addView
    // below. That addView throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_find_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindNumberBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // A failed lookup breaks out with id still holding its id. With btn_restart absent, only
    // adView has been checked and the error names R.id.btn_restart.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityFindNumberBinding((ConstraintLayout) rootView, adView, btnRestart,
          constraintLayout, tvTime, tvTip);
    }
    // getResourceName gives the id's resource name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

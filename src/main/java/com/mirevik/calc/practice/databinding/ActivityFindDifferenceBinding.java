/*
 * Maps the activity_find_difference layout onto typed fields: inflate produces the tree, and bind
 * checks the six required ids in order. bind throws on the first absent id, or builds the holder
 * when all six are found. The root view, a ConstraintLayout, is returned by getRoot and also
 * stored as constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityFindDifferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnTheme;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressBar pbTime;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  private ActivityFindDifferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPlay, @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnTheme, @NonNull ConstraintLayout constraintLayout,
      @NonNull ProgressBar pbTime, @NonNull TextView tvScore, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnReset = btnReset;
    this.btnTheme = btnTheme;
    this.constraintLayout = constraintLayout;
    this.pbTime = pbTime;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDifferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDifferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached by the inflater. Attachment, when
    // asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_difference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDifferenceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // Breaking out leaves id on the lookup that failed. For example, a tree lacking pb_time passes
    // the three buttons and then reports R.id.pb_time.
    missingId: {
      id = R.id.btn_play;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      MaterialButton btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      // Takes the root as constraintLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here, before pb_time, tv_score and tv_time are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.pb_time;
      ProgressBar pbTime = ViewBindings.findChildViewById(rootView, id);
      if (pbTime == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityFindDifferenceBinding((ConstraintLayout) rootView, btnPlay, btnReset,
          btnTheme, constraintLayout, pbTime, tvScore, tvTime);
    }
    // The resource name of the failed id goes into the NullPointerException message;
    // getResourceName throws Resources.NotFoundException if the id isn't found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

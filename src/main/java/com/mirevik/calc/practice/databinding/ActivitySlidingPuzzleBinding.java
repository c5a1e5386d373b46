/*
 * Gives the sliding puzzle screen typed access to its ad banner, its two buttons, a chronometer,
 * the game view, two guidelines, two images and a step counter text. inflate builds
 * R.layout.activity_sliding_puzzle and passes the root to bind. bind checks each id in the order
 * the fields are declared and either constructs the binding or throws with the name of the first
 * id it could not find. Nothing is looked up again later: callers read the final fields.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.game.slidingpuzzle.GameView;
import com.mirevik.calc.practice.R;

public final class ActivitySlidingPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnDifficulty;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Chronometer chronometer;

  /**
   * A view class from the sliding puzzle game package; bind finds it like any other view, so the
   * layout must give it the game_view id.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline52;

  @NonNull
  public final ImageView ivWalk;

  @NonNull
  public final TextView tvSteps;

  /**
   * bind assigns the view found under tv_time to an ImageView variable, so changing that view's
   * class in the layout without changing this type fails with ClassCastException inside bind.
   */
  @NonNull
  public final ImageView tvTime;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivitySlidingPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull Button btnDifficulty, @NonNull Button btnStart,
      @NonNull Chronometer chronometer, @NonNull GameView gameView,
      @NonNull Guideline guideline19, @NonNull Guideline guideline52, @NonNull ImageView ivWalk,
      @NonNull TextView tvSteps, @NonNull ImageView tvTime) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnDifficulty = btnDifficulty;
    this.btnStart = btnStart;
    this.chronometer = chronometer;
    this.gameView = gameView;
    this.guideline19 = guideline19;
    this.guideline52 = guideline52;
    this.ivWalk = ivWalk;
    this.tvSteps = tvSteps;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidingPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidingPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout parameters, and
    // the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_sliding_puzzle, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidingPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id naming the missing view; falling through
    // to the return means all ten views were found.
    missingId: {
      id = R.id.adView;
      // Lookups search only the views below rootView, and each result is cast to the declared
      // variable type at assignment.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_difficulty;
      Button btnDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (btnDifficulty == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.game_view;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline52;
      Guideline guideline52 = ViewBindings.findChildViewById(rootView, id);
      if (guideline52 == null) {
        break missingId;
      }

      id = R.id.iv_walk;
      ImageView ivWalk = ViewBindings.findChildViewById(rootView, id);
      if (ivWalk == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_time;
      ImageView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivitySlidingPuzzleBinding((ConstraintLayout) rootView, adView, btnDifficulty,
          btnStart, chronometer, gameView, guideline19, guideline52, ivWalk, tvSteps, tvTime);
    }
    // Converts the id from the failed step into its resource name. For example, if chronometer and
    // tv_steps are both absent, only chronometer is reported, because the lookups stop at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

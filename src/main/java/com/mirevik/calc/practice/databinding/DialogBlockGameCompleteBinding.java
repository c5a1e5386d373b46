/*
 * Binds the views of the dialog_block_game_complete layout to final, non-null fields: a restart
 * MaterialButton, a Guideline, a title and eight TextViews numbered 0 to 3 in two sets. The
 * inflate overloads create the tree from the layout and then call bind; bind can also be called
 * directly on a tree inflated elsewhere. bind resolves all eleven children in a fixed order. It
 * either returns a complete binding or throws, naming the first ID it could not find, so a caller
 * never receives a partly filled object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class DialogBlockGameCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a Material Components button, so the view under btn_restart must actually be a
   * MaterialButton. A plain Button with that ID would pass the null check and then fail with a
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final MaterialButton btnRestart;

  /**
   * A ConstraintLayout helper that only positions other views; it is bound like any other view and
   * is just as required.
   */
  @NonNull
  public final Guideline guideline28;

  /**
   * Four score views, indexed 0 to 3 to line up with tvPlayer0 to tvPlayer3 below.
   */
  @NonNull
  public final TextView tvPlay0Score;

  @NonNull
  public final TextView tvPlay1Score;

  @NonNull
  public final TextView tvPlay2Score;

  @NonNull
  public final TextView tvPlay3Score;

  @NonNull
  public final TextView tvPlayer0;

  @NonNull
  public final TextView tvPlayer1;

  @NonNull
  public final TextView tvPlayer2;

  @NonNull
  public final TextView tvPlayer3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes views in the same order as the fields.
   */
  private DialogBlockGameCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRestart, @NonNull Guideline guideline28,
      @NonNull TextView tvPlay0Score, @NonNull TextView tvPlay1Score, @NonNull TextView tvPlay2Score,
      @NonNull TextView tvPlay3Score, @NonNull TextView tvPlayer0, @NonNull TextView tvPlayer1,
      @NonNull TextView tvPlayer2, @NonNull TextView tvPlayer3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRestart = btnRestart;
    this.guideline28 = guideline28;
    this.tvPlay0Score = tvPlay0Score;
    this.tvPlay1Score = tvPlay1Score;
    this.tvPlay2Score = tvPlay2Score;
    this.tvPlay3Score = tvPlay3Score;
    this.tvPlayer0 = tvPlayer0;
    this.tvPlayer1 = tvPlayer1;
    this.tvPlayer2 = tvPlayer2;
    this.tvPlayer3 = tvPlayer3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same instance on every call. It is the view to show as the dialog's content.
    return rootView;
  }

  @NonNull
  public static DialogBlockGameCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockGameCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root can be bound before it is added. Adding it is done
    // separately below, and only when requested.
    View root = inflater.inflate(R.layout.dialog_block_game_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockGameCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // On a break, id still holds the failed lookup's ID, and control skips to the error code after
    // the block.
    missingId: {
      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
      if (guideline28 == null) {
        break missingId;
      }

      // The four score lookups run before the player-name lookups, so a layout missing both
      // tv_play1_score and tv_player1 reports tv_play1_score.
      id = R.id.tv_play0_score;
      TextView tvPlay0Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay0Score == null) {
        break missingId;
      }

      id = R.id.tv_play1_score;
      TextView tvPlay1Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay1Score == null) {
        break missingId;
      }

      id = R.id.tv_play2_score;
      TextView tvPlay2Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay2Score == null) {
        break missingId;
      }

      id = R.id.tv_play3_score;
      TextView tvPlay3Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay3Score == null) {
        break missingId;
      }

      id = R.id.tv_player0;
      TextView tvPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer0 == null) {
        break missingId;
      }

      id = R.id.tv_player1;
      TextView tvPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1 == null) {
        break missingId;
      }

      id = R.id.tv_player2;
      TextView tvPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2 == null) {
        break missingId;
      }

      id = R.id.tv_player3;
      TextView tvPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer3 == null) {
        break missingId;
      }

      // tv_title is checked last, so it is reported only when all other ten views exist.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after eleven non-null lookups. The root must itself be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new DialogBlockGameCompleteBinding((ConstraintLayout) rootView, btnRestart,
          guideline28, tvPlay0Score, tvPlay1Score, tvPlay2Score, tvPlay3Score, tvPlayer0,
          tvPlayer1, tvPlayer2, tvPlayer3, tvTitle);
    }
    // Example: if only tv_play2_score is absent, id is R.id.tv_play2_score here, and the exception
    // text ends with a name of the form package:id/tv_play2_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

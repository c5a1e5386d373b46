/*
 * Produces a binding for the dialog_game_ready layout, holding two image views and two text views
 * under a ConstraintLayout root. inflate builds the tree and defers to bind, which fetches each
 * child by id and builds the final holder only if all four exist. Otherwise it throws a
 * NullPointerException with the resource name of the first one not found.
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

import com.mirevik.calc.practice.R;

public final class DialogGameReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView score;

  @NonNull
  public final ImageView startGame;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTip;

  private DialogGameReadyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView score,
      @NonNull ImageView startGame, @NonNull TextView tvCountdown, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.score = score;
    this.startGame = startGame;
    this.tvCountdown = tvCountdown;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a supplied parent only shapes layout params, and addView
    // below attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_game_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameReadyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The order is score, start_game, tv_countdown, tv_tip. Each step stores its id before
    // searching, so a break leaves id on the view that was not found. With both tv_countdown and
    // tv_tip absent, the error names tv_countdown.
    missingId: {
      id = R.id.score;
      ImageView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.start_game;
      ImageView startGame = ViewBindings.findChildViewById(rootView, id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Success path: all four children were found, and the root is cast to ConstraintLayout,
      // which the layout's top element must be.
      return new DialogGameReadyBinding((ConstraintLayout) rootView, score, startGame, tvCountdown,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

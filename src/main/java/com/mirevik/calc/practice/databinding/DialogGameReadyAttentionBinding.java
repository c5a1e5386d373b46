/*
 * Binds the dialog_game_ready_attention layout, which adds two image views, a button and a text
 * view to the views the plain ready dialog also has. Construction always goes inflate, then bind,
 * then the private constructor, and bind is also usable on a tree inflated elsewhere. All seven
 * children are required. The first one bind cannot find stops binding with a NullPointerException
 * that carries its resource name, and the fields are final, so a binding never changes once made.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class DialogGameReadyAttentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView intro;

  @NonNull
  public final MaterialButton level;

  @NonNull
  public final TextView print;

  @NonNull
  public final ImageView score;

  @NonNull
  public final ImageView startGame;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTip;

  private DialogGameReadyAttentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView intro, @NonNull MaterialButton level, @NonNull TextView print,
      @NonNull ImageView score, @NonNull ImageView startGame, @NonNull TextView tvCountdown,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.intro = intro;
    this.level = level;
    this.print = print;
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
  public static DialogGameReadyAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form always inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameReadyAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says; the optional attach happens afterwards
    // through addView, so bind always sees the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_game_ready_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameReadyAttentionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Seven lookups run in the order intro, level, print, score, start_game, tv_countdown, tv_tip.
    // A missing view jumps out of this block to the throw below with its id kept, so only the
    // earliest missing one in that order is reported.
    missingId: {
      id = R.id.intro;
      ImageView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.level;
      MaterialButton level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.print;
      TextView print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      // The types asked for here must match the layout: findChildViewById returns a generic result
      // that is cast to the declared local type, so a view of another class under this id fails
      // with ClassCastException rather than the missing-view error.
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

      // The root cast to ConstraintLayout holds only if the layout's top element is one; otherwise
      // ClassCastException is thrown here after all lookups have passed.
      return new DialogGameReadyAttentionBinding((ConstraintLayout) rootView, intro, level, print,
          score, startGame, tvCountdown, tvTip);
    }
    // Only reachable via break, and id then names the failed lookup, not the last id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

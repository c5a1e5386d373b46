/*
 * Binds the dialog_game_complete layout to typed fields: two Guidelines, three ImageViews and four
 * TextViews beneath a ConstraintLayout root. Both inflate overloads inflate the layout and
 * delegate to bind, which also serves roots inflated elsewhere. bind finds the nine ids in order
 * and builds the binding only when none is missing; otherwise it throws a NullPointerException
 * with the missing id's resource name.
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

import com.mirevik.calc.practice.R;

public final class DialogGameCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guidelines are exposed like any other view and are just as required: bind fails if either
   * is absent from the layout.
   */
  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView intro;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView score;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNewGame;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvTip;

  /**
   * Reachable only from bind, which supplies a non-null view for each parameter.
   */
  private DialogGameCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline13, @NonNull Guideline guideline15, @NonNull ImageView intro,
      @NonNull ImageView iv, @NonNull ImageView score, @NonNull TextView tvBack,
      @NonNull TextView tvNewGame, @NonNull TextView tvPrint, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideline13 = guideline13;
    this.guideline15 = guideline15;
    this.intro = intro;
    this.iv = iv;
    this.score = score;
    this.tvBack = tvBack;
    this.tvNewGame = tvNewGame;
    this.tvPrint = tvPrint;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, yet still uses
    // parent for layout params.
    View root = inflater.inflate(R.layout.dialog_game_complete, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block with id set to the failing id. guideline13 is checked first,
    // so a layout missing both guideline13 and tv_tip reports guideline13.
    missingId: {
      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.intro;
      ImageView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.score;
      ImageView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_new_game;
      TextView tvNewGame = ViewBindings.findChildViewById(rootView, id);
      if (tvNewGame == null) {
        break missingId;
      }

      id = R.id.tv_print;
      TextView tvPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new DialogGameCompleteBinding((ConstraintLayout) rootView, guideline13, guideline15,
          intro, iv, score, tvBack, tvNewGame, tvPrint, tvTip);
    }
    // Turns the numeric id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

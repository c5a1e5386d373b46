/*
 * Holds typed references to the views of the dialog_attention_win layout, so callers can reach
 * them without repeated findViewById calls. Either inflate overload builds the view tree from the
 * layout and hands it to bind, or a caller passes an already inflated tree straight to bind. bind
 * looks up each of the nine child views and calls the private constructor only when all of them
 * are found. The fields are final and set once, so a binding always reflects the single tree it
 * was built from.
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

public final class DialogAttentionWinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNewGame;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which passes only views it has already found. The
   * arguments are stored as given.
   */
  private DialogAttentionWinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline13, @NonNull Guideline guideline15, @NonNull ImageView intro,
      @NonNull ImageView iv, @NonNull ImageView score, @NonNull TextView tvCancel,
      @NonNull TextView tvNewGame, @NonNull TextView tvPrint, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideline13 = guideline13;
    this.guideline15 = guideline15;
    this.intro = intro;
    this.iv = iv;
    this.score = score;
    this.tvCancel = tvCancel;
    this.tvNewGame = tvNewGame;
    this.tvPrint = tvPrint;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Every public field holds a descendant of this view, so this is the view to put on screen.
    return rootView;
  }

  @NonNull
  public static DialogAttentionWinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttentionWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the parent only supplies layout params for the root. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_attention_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttentionWinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call. id still
    // holds the ID that failed, and the lookups run in field order, so only the first missing view
    // is reported.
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root given to bind is not a ConstraintLayout.
      return new DialogAttentionWinBinding((ConstraintLayout) rootView, guideline13, guideline15,
          intro, iv, score, tvCancel, tvNewGame, tvPrint, tvTip);
    }
    // Example: if guideline13 is found but guideline15 is not, id equals R.id.guideline15 here.
    // getResourceName then yields a name of the form package:id/guideline15, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_game_complete_slidingpuzzle layout to typed fields: one Guideline, two
 * ImageViews and three TextViews beneath a ConstraintLayout root. Its ids match six of the nine in
 * DialogGameCompleteBinding, but the lookups here run against this layout, which needs no
 * guideline13, intro or tv_new_game. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing id.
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

public final class DialogGameCompleteSlidingpuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView score;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvTip;

  private DialogGameCompleteSlidingpuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline15, @NonNull ImageView iv, @NonNull ImageView score,
      @NonNull TextView tvBack, @NonNull TextView tvPrint, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideline15 = guideline15;
    this.iv = iv;
    this.score = score;
    this.tvBack = tvBack;
    this.tvPrint = tvPrint;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameCompleteSlidingpuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameCompleteSlidingpuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.dialog_game_complete_slidingpuzzle, parent, false);
    // parent must be non-null when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameCompleteSlidingpuzzleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left on the failing view. Checking runs guideline15, iv,
    // score, tv_back, tv_print, tv_tip, so if iv and tv_tip are both absent, iv is reported.
    missingId: {
      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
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

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DialogGameCompleteSlidingpuzzleBinding((ConstraintLayout) rootView, guideline15,
          iv, score, tvBack, tvPrint, tvTip);
    }
    // The resource name is looked up only on failure, giving package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

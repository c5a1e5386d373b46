/*
 * Binds the dialog_attention_start layout's ImageView and two TextViews to final fields. inflate
 * creates the view tree and passes its root to bind, which checks each child in turn and builds an
 * instance only when all three exist; otherwise it throws a NullPointerException with the missing
 * resource name. The root must be a ConstraintLayout.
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

public final class DialogAttentionStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as an ImageView, not a TextView; bind casts the found view to ImageView.
   */
  @NonNull
  public final ImageView tvNewGame;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  private DialogAttentionStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tvNewGame, @NonNull TextView tvTip, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.tvNewGame = tvNewGame;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttentionStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttentionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, then adds the root by hand when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_attention_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tv_new_game, tv_tip, then tv_tip2, and stops at the first one missing.
   */
  @NonNull
  public static DialogAttentionStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_new_game;
      ImageView tvNewGame = ViewBindings.findChildViewById(rootView, id);
      if (tvNewGame == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root of another type throws
      // ClassCastException here.
      return new DialogAttentionStartBinding((ConstraintLayout) rootView, tvNewGame, tvTip, tvTip2);
    }
    // The name of the id that failed, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_game_share layout to a button and an image view under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind, which resolves both children by id before
 * building the binding. If either is absent, it throws a NullPointerException naming the first
 * missing id, so a binding is never returned with a null field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogGameShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView iv;

  private DialogGameShareBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnShare,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A non-null parent lends layout params, and attachToParent true
    // then adds the root with addView, which needs that parent.
    View root = inflater.inflate(R.layout.dialog_game_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Two lookups, btn_share then iv. If btn_share is missing, iv is never searched and the
    // message names btn_share.
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Both views exist here. The root must be a ConstraintLayout for the cast to succeed.
      return new DialogGameShareBinding((ConstraintLayout) rootView, btnShare, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_gomoku_setting layout: two buttons, a guideline, a spinner and two text views
 * under a ConstraintLayout root, all required. inflate produces the tree and passes it to bind.
 * bind finds each child by id, stops at the first one missing, and only after all six are found
 * builds the final immutable binding. A missing view causes a NullPointerException naming its
 * resource, so callers can rely on every field being non-null.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogGomokuSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Guideline guideline29;

  @NonNull
  public final Spinner spnBlack;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvTitle;

  private DialogGomokuSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnStart, @NonNull Guideline guideline29,
      @NonNull Spinner spnBlack, @NonNull TextView tvBlack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.guideline29 = guideline29;
    this.spnBlack = spnBlack;
    this.tvBlack = tvBlack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGomokuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGomokuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, addView attaches
    // the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_gomoku_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGomokuSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run btn_cancel, btn_start, guideline29, spn_black, tv_black, tv_title. Each one sets
    // id first, so a break carries the failing id to the throw below. If spn_black is missing,
    // tv_black and tv_title are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guideline29;
      Guideline guideline29 = ViewBindings.findChildViewById(rootView, id);
      if (guideline29 == null) {
        break missingId;
      }

      // The view under spn_black must be a Spinner, since the found view is assigned to a Spinner;
      // a view of another type fails here with ClassCastException, not with the missing-view
      // error.
      id = R.id.spn_black;
      Spinner spnBlack = ViewBindings.findChildViewById(rootView, id);
      if (spnBlack == null) {
        break missingId;
      }

      id = R.id.tv_black;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all six views found. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogGomokuSettingBinding((ConstraintLayout) rootView, btnCancel, btnStart,
          guideline29, spnBlack, tvBlack, tvTitle);
    }
    // getResourceName maps the int id back to its declared name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

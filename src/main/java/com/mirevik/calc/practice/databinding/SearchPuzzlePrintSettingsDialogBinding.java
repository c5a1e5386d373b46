/*
 * Holds typed references to the views of the search_puzzle_print_settings_dialog layout: the
 * ConstraintLayout root, four radio buttons, the rgOrders radio group and the two text views tvOk
 * and tvTip. Both inflate overloads inflate the layout and hand its root to bind. bind looks up
 * each child by id and builds the binding only when every lookup succeeds. If a child is missing,
 * bind throws a NullPointerException that names the first missing id, checked in field order.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class SearchPuzzlePrintSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rb0;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgOrders;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTip;

  private SearchPuzzlePrintSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rb0, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioGroup rgOrders, @NonNull TextView tvOk,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rb0 = rb0;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgOrders = rgOrders;
    this.tvOk = tvOk;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPuzzlePrintSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding inflated this way has no parent until the caller adds getRoot() to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPuzzlePrintSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater returns
    // the parent rather than the new root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.search_puzzle_print_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPuzzlePrintSettingsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw below. The id variable is set before each lookup, so after a break it
    // still holds the id that failed.
    missingId: {
      id = R.id.rb0;
      RadioButton rb0 = ViewBindings.findChildViewById(rootView, id);
      if (rb0 == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rg_orders;
      RadioGroup rgOrders = ViewBindings.findChildViewById(rootView, id);
      if (rgOrders == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new SearchPuzzlePrintSettingsDialogBinding((ConstraintLayout) rootView, rb0, rb1, rb2,
          rb3, rgOrders, tvOk, tvTip);
    }
    // For example, if rb2 is absent, id still holds R.id.rb2, so the message names that entry, and
    // rb3 and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

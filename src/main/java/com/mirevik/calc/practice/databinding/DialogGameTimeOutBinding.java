/*
 * Wraps the dialog_game_time_out layout: eight required child views, among them a RecyclerView and
 * a LinearLayout, under a ConstraintLayout root. Both inflate methods end in bind, which searches
 * for each child by id in a set order and calls the private constructor only once all eight are
 * found. A missing child ends binding with a NullPointerException naming its resource. The binding
 * only hands out view references; it sets no adapter, listener or text on any of them.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogGameTimeOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgain;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView score;

  @NonNull
  public final TextView tvCurrentInfo;

  @NonNull
  public final TextView tvTip;

  private DialogGameTimeOutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgain,
      @NonNull TextView btnBack, @NonNull TextView btnShare, @NonNull LinearLayout linearLayout11,
      @NonNull RecyclerView recyclerview, @NonNull ImageView score,
      @NonNull TextView tvCurrentInfo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.linearLayout11 = linearLayout11;
    this.recyclerview = recyclerview;
    this.score = score;
    this.tvCurrentInfo = tvCurrentInfo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still supplies layout params.
    // Attaching, if requested, is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameTimeOutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Eight lookups in this order: btn_again, btn_back, btn_share, linearLayout11, recyclerview,
    // score, tv_current_info, tv_tip. The first null breaks out with id set to that view's id. For
    // instance, a layout lacking both recyclerview and tv_tip reports recyclerview.
    missingId: {
      id = R.id.btn_again;
      // btn_again, btn_back and btn_share are typed as TextView, so the views under these ids must
      // be TextViews or subclasses of it, or the assignment fails with ClassCastException.
      TextView btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The RecyclerView is only found here; no adapter or layout manager is attached by this
      // class.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.score;
      ImageView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.tv_current_info;
      TextView tvCurrentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInfo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the layout root to be a
      // ConstraintLayout.
      return new DialogGameTimeOutBinding((ConstraintLayout) rootView, btnAgain, btnBack, btnShare,
          linearLayout11, recyclerview, score, tvCurrentInfo, tvTip);
    }
    // The thrown message carries the package:type/name form of the failed id from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

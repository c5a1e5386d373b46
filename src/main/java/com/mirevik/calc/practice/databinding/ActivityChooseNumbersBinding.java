/*
 * Binds the activity_choose_numbers layout to a ConstraintLayout root plus eleven typed
 * references: an app bar, a toolbar, a close icon, five buttons, a controls container, a tip text
 * and the root again as constraintLayout. inflate inflates the layout and delegates to bind, and
 * bind can also be called on an existing tree. bind checks ten IDs in a set order and throws an
 * exception naming the first one that is absent. As a result, the private constructor only ever
 * receives non-null views.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityChooseNumbersBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to constraintLayout, since both come from one cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppBarLayout, while toolbar is a separate lookup. Both are found by ID anywhere below
   * the root, not relative to each other.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAiOrder;

  @NonNull
  public final MaterialButton btnNumbers;

  @NonNull
  public final MaterialButton btnPlayerType;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSteps;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayoutCompat controls;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTip;

  private ActivityChooseNumbersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnAiOrder,
      @NonNull MaterialButton btnNumbers, @NonNull MaterialButton btnPlayerType,
      @NonNull MaterialButton btnReset, @NonNull MaterialButton btnSteps,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat controls,
      @NonNull ImageView ivClose, @NonNull Toolbar toolbar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAiOrder = btnAiOrder;
    this.btnNumbers = btnNumbers;
    this.btnPlayerType = btnPlayerType;
    this.btnReset = btnReset;
    this.btnSteps = btnSteps;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.ivClose = ivClose;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the new root instead of parent. parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_choose_numbers, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent set to true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseNumbersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_ai_order;
      MaterialButton btnAiOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAiOrder == null) {
        break missingId;
      }

      id = R.id.btn_numbers;
      MaterialButton btnNumbers = ViewBindings.findChildViewById(rootView, id);
      if (btnNumbers == null) {
        break missingId;
      }

      id = R.id.btn_player_type;
      MaterialButton btnPlayerType = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerType == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_steps;
      MaterialButton btnSteps = ViewBindings.findChildViewById(rootView, id);
      if (btnSteps == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById checks only the root's descendants,
      // so the root has to come from the argument itself.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayoutCompat controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityChooseNumbersBinding((ConstraintLayout) rootView, appBar, btnAiOrder,
          btnNumbers, btnPlayerType, btnReset, btnSteps, constraintLayout, controls, ivClose,
          toolbar, tvTip);
    }
    // For example, if every lookup up to btn_steps succeeds but controls is missing, id holds
    // R.id.controls and the message names it. iv_close, toolbar and tv_tip are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

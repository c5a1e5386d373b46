/*
 * Gives typed fields for the activity_find_square layout. inflate creates the views and defers to
 * bind, which looks up eight ids below the root in a fixed order. bind either throws on the first
 * absent id or passes every view to the private constructor. The root itself, which must be a
 * ConstraintLayout, is returned by getRoot and stored again as constraintLayout, while controls is
 * a different ConstraintLayout found by id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityFindSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnPlayerType;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTip;

  /**
   * Just assigns; by the time it runs, bind has confirmed every view.
   */
  private ActivityFindSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnPlayerType, @NonNull MaterialButton btnReset,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout controls,
      @NonNull ImageView ivClose, @NonNull Toolbar toolbar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLevel = btnLevel;
    this.btnPlayerType = btnPlayerType;
    this.btnReset = btnReset;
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
  public static ActivityFindSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and attachToParent false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but false passed, the inflater builds LayoutParams for parent and leaves
    // attaching to the branch below. A true flag needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_find_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindSquareBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // id is reassigned before each lookup, so the break lands at the throw with the failing id.
    // For example, when iv_close is missing, the five lookups before it succeed and R.id.iv_close
    // is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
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

      // The root is used directly as constraintLayout. If it is not a ConstraintLayout, the cast
      // throws ClassCastException and controls, iv_close, toolbar and tv_tip go unchecked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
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

      // The root goes in twice, as rootView and as constraintLayout.
      return new ActivityFindSquareBinding((ConstraintLayout) rootView, appBar, btnLevel,
          btnPlayerType, btnReset, constraintLayout, controls, ivClose, toolbar, tvTip);
    }
    // The message carries the resource name of id; getResourceName throws
    // Resources.NotFoundException instead if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

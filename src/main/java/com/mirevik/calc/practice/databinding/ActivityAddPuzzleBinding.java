/*
 * Gives typed access to the views of activity_add_puzzle: a ConstraintLayout tree with an
 * AppBarLayout, a Toolbar, two buttons, a close image, a tip text and a controls row. inflate
 * creates the tree, and bind collects each child by ID in a fixed order, building the holder only
 * when all are found. Unlike the bindings that wrap app_bar in a nested binding, this one takes
 * app_bar and toolbar directly as their own view classes.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Binding for the adding-puzzle layout; the board is added to constraintLayout at run time,
     and controls is pinned under it.
 */
public final class ActivityAddPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * Refers to the root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTip;

  private ActivityAddPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnLevel, @NonNull MaterialButton btnReset,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls,
      @NonNull ImageView ivClose, @NonNull Toolbar toolbar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLevel = btnLevel;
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
  public static ActivityAddPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. When attachToParent is true it must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPuzzleBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.app_bar;
      // The declared type drives the cast, so a child with this ID that is not an AppBarLayout
      // throws ClassCastException instead of reaching the missing-view path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // This casts the root rather than searching for a child, so a root of any other class fails
      // here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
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
      return new ActivityAddPuzzleBinding((ConstraintLayout) rootView, appBar, btnLevel, btnReset,
          constraintLayout, controls, ivClose, toolbar, tvTip);
    }
    // Only a break reaches here. For example, with iv_close and tv_tip both absent, the lookups
    // stop at iv_close and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

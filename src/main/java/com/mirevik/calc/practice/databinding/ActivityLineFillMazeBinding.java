/*
 * Binds the activity_line_fill_maze layout to typed fields. These are a framed ad container, an ad
 * banner, an app bar with its toolbar, six buttons and a LinearLayoutCompat of controls. Unlike
 * the other bindings here, the app bar and toolbar are found directly by id rather than through a
 * nested binding. inflate creates the tree and calls bind. bind resolves every id once and returns
 * a complete instance or throws for the first missing view.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityLineFillMazeBinding implements ViewBinding {
  /**
   * Returned by getRoot, and identical to constraintLayout, since bind casts the same root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The FrameLayout with id ad_view. Despite its name, this field is not the ad banner.
   */
  @NonNull
  public final FrameLayout adView;

  /**
   * The AdView with id adView. The suffix 1 keeps it apart from the adView field, which already
   * holds the ad_view view.
   */
  @NonNull
  public final AdView adView1;

  /**
   * Looked up directly as an AppBarLayout, so no nested toolbar binding is built for this layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnFill;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnMode;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSetStart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayoutCompat controls;

  /**
   * The Toolbar found by its own id, separate from appBar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityLineFillMazeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adView, @NonNull AdView adView1, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnCheck, @NonNull MaterialButton btnFill,
      @NonNull MaterialButton btnLevel, @NonNull MaterialButton btnMode,
      @NonNull MaterialButton btnReset, @NonNull MaterialButton btnSetStart,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat controls,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.adView1 = adView1;
    this.appBar = appBar;
    this.btnCheck = btnCheck;
    this.btnFill = btnFill;
    this.btnLevel = btnLevel;
    this.btnMode = btnMode;
    this.btnReset = btnReset;
    this.btnSetStart = btnSetStart;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineFillMazeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineFillMazeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false and therefore returns the layout root, which
    // bind needs. Attaching happens below by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_line_fill_maze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineFillMazeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, and the order is fixed. For example, with ad_view present
    // but adView absent, the break happens at the second check and the message names adView.
    missingId: {
      id = R.id.ad_view;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // The found view is used as an AppBarLayout, with no wrapping binding.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_check;
      MaterialButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_fill;
      MaterialButton btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_mode;
      MaterialButton btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_setStart;
      MaterialButton btnSetStart = ViewBindings.findChildViewById(rootView, id);
      if (btnSetStart == null) {
        break missingId;
      }

      // Taken straight from the root. A root that is not a ConstraintLayout throws
      // ClassCastException here, before controls and toolbar are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayoutCompat controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeeded. The root is cast a second time for the
      // private root field.
      return new ActivityLineFillMazeBinding((ConstraintLayout) rootView, adView, adView1, appBar,
          btnCheck, btnFill, btnLevel, btnMode, btnReset, btnSetStart, constraintLayout, controls,
          toolbar);
    }
    // getResourceName yields a name like com.mirevik.calc.practice:id/btn_setStart from the id
    // left in id, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

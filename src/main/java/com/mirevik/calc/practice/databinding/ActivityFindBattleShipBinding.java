/*
 * Binds the activity_find_battle_ship layout: inflate creates the view tree, and bind finds each
 * required view under its root in a fixed order. When every lookup succeeds, bind returns one
 * holder whose public final fields point at those views. A missing id aborts bind with an
 * exception naming it, so bind returns a holder only when all views are present. The root is both
 * getRoot() and constraintLayout, while controls is a separate ConstraintLayout looked up by id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityFindBattleShipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnTip;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores its arguments; all presence checks are done in bind before this runs.
   */
  private ActivityFindBattleShipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnCreate,
      @NonNull MaterialButton btnInfo, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnPrint, @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnTip, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout controls, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnCreate = btnCreate;
    this.btnInfo = btnInfo;
    this.btnLevel = btnLevel;
    this.btnPrint = btnPrint;
    this.btnReset = btnReset;
    this.btnTip = btnTip;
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
  public static ActivityFindBattleShipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the attach branch below is
    // not entered.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindBattleShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while parent still shapes its
    // LayoutParams, and the manual addView then attaches it before bind. attachToParent true with
    // a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_find_battle_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindBattleShipBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // Every lookup writes id first, so a break from this labeled block reaches the throw with id
    // naming the absent view. The order decides which view is reported: with both btn_tip and
    // toolbar missing, the walk stops at btn_tip and toolbar is not looked up.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_create;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_info;
      MaterialButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_print;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_tip;
      MaterialButton btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        break missingId;
      }

      // No search here: the root itself is taken as constraintLayout, and this cast throws
      // ClassCastException if the root is some other view type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as constraintLayout, so both refer to
      // one object.
      return new ActivityFindBattleShipBinding((ConstraintLayout) rootView, adView, appBar,
          btnCreate, btnInfo, btnLevel, btnPrint, btnReset, btnTip, constraintLayout, controls,
          toolbar);
    }
    // Converts the numeric id to its resource name for a readable message. An id these resources
    // don't know makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the color-mixing layout, giving typed access to an ad view, the app bar and its toolbar,
 * four action buttons and a controls container. bind resolves eight child ids in order and casts
 * the root to ConstraintLayout. A missing id stops the sequence with an exception naming it.
 * inflate is only a front end that creates the view tree before calling bind.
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

public final class ActivityMixColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Here app_bar is bound as a plain AppBarLayout. The measure-calculator and trajectory bindings
   * instead wrap the view found under the same id in a ToolbarBinding.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAnswer;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * controls is a separate ConstraintLayout found by id; it is not the root, which is held in
   * constraintLayout and rootView.
   */
  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind supplies all arguments after every lookup has succeeded, passing the root cast
   * twice.
   */
  private ActivityMixColorBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnAnswer,
      @NonNull MaterialButton btnCheck, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnReset, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout controls, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAnswer = btnAnswer;
    this.btnCheck = btnCheck;
    this.btnLevel = btnLevel;
    this.btnReset = btnReset;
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
  public static ActivityMixColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; a true attachToParent adds it afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mix_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixColorBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.btn_answer;
      MaterialButton btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_check;
      MaterialButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      // The root is not looked up, because findChildViewById only searches beneath it, and this
      // cast fails unless the root is a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is searched from the root like every other view. findViewById descends through
      // each child, so it is found even if nested inside app_bar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. btnAnswer, btnCheck, btnLevel and
      // btnReset share a type, so a swap there would compile but wire the wrong buttons.
      return new ActivityMixColorBinding((ConstraintLayout) rootView, adView, appBar, btnAnswer,
          btnCheck, btnLevel, btnReset, constraintLayout, controls, toolbar);
    }
    // The message names the first id, in lookup order, that was absent. For example, a missing
    // toolbar is reported only after all seven earlier lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

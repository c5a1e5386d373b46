/*
 * Binds the views of the activity_reflect_and_rotate layout to typed fields. Unlike bindings that
 * wrap an included toolbar, this one stores the AppBarLayout and the Toolbar as separate views and
 * builds no nested binding. The inflate overloads inflate the layout and then call bind, which
 * checks ten ids in a fixed order and takes constraintLayout from the root by cast. A missing id
 * ends binding with a NullPointerException naming the first one absent. Callers only ever get a
 * binding whose fields are all non-null.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityReflectAndRotateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout found under id ad_view, rather than an AdView under id adView as in the other
   * bindings.
   */
  @NonNull
  public final FrameLayout adView;

  /**
   * The AppBarLayout view itself; no ToolbarBinding is built for it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAnswer;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * The root cast to ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayoutCompat controls;

  /**
   * Looked up from the root directly, so it is found even when nested inside appBar, because
   * findChildViewById searches all descendants.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View v0;

  @NonNull
  public final View v1;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned non-null.
   */
  private ActivityReflectAndRotateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnAnswer,
      @NonNull MaterialButton btnCheck, @NonNull MaterialButton btnIntro,
      @NonNull MaterialButton btnReset, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayoutCompat controls, @NonNull Toolbar toolbar, @NonNull View v0,
      @NonNull View v1) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAnswer = btnAnswer;
    this.btnCheck = btnCheck;
    this.btnIntro = btnIntro;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.toolbar = toolbar;
    this.v0 = v0;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReflectAndRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReflectAndRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false gives the root layout params from parent;
    // adding it happens below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_reflect_and_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReflectAndRotateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_view;
      // Assignment casts the generic result, so a view with this id of another class throws
      // ClassCastException instead of being reported missing.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The cast throws ClassCastException here, before controls is looked up, if the root is not
      // a ConstraintLayout.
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

      id = R.id.v0;
      View v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // rootView is passed both as the root and as constraintLayout, so the two fields refer to
      // one view.
      return new ActivityReflectAndRotateBinding((ConstraintLayout) rootView, adView, appBar,
          btnAnswer, btnCheck, btnIntro, btnReset, constraintLayout, controls, toolbar, v0, v1);
    }
    // Only a break reaches this point, so id names the first missing view in lookup order. For
    // example, if btn_check and v1 are both absent, the message names btn_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

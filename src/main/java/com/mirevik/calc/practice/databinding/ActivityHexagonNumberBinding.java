/*
 * Gives typed access to the views of the activity_hexagon_number layout. These are an ad view, ten
 * buttons named btn0 through btn9, six more MaterialButtons, a GameView, a Guideline and three
 * containers, one of them the root. Either inflate overload inflates the layout and then calls
 * bind. bind resolves each view by id in a fixed order and fails on the first one it cannot find.
 * The root is kept privately and returned by getRoot. The other views are public final fields that
 * stay tied to the one tree they were bound against.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.game.hexagon.GameView;
import com.mirevik.calc.practice.R;

/**
 * Every field is final and set once, so one instance always refers to one view tree. Working with
 * a newly inflated tree needs a fresh call to bind or inflate.
 */
public final class ActivityHexagonNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnDifficulty;

  @NonNull
  public final MaterialButton btnLevels;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * GameView is a view class from the hexagon game package. bind only finds it and assigns it
   * without configuring it. If the view with this id were of another class, the assignment in bind
   * would throw ClassCastException.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final Guideline guideline45;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final LinearLayout layoutNums0;

  @NonNull
  public final LinearLayout layoutNums1;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked
   * against null.
   */
  private ActivityHexagonNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull MaterialButton btn0, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn2, @NonNull MaterialButton btn3, @NonNull MaterialButton btn4,
      @NonNull MaterialButton btn5, @NonNull MaterialButton btn6, @NonNull MaterialButton btn7,
      @NonNull MaterialButton btn8, @NonNull MaterialButton btn9, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnDifficulty, @NonNull MaterialButton btnLevels,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnRestart,
      @NonNull MaterialButton btnSubmit, @NonNull GameView gameView, @NonNull Guideline guideline45,
      @NonNull ConstraintLayout layoutControl, @NonNull LinearLayout layoutNums0,
      @NonNull LinearLayout layoutNums1) {
    this.rootView = rootView;
    this.adView = adView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClear = btnClear;
    this.btnDifficulty = btnDifficulty;
    this.btnLevels = btnLevels;
    this.btnNegative = btnNegative;
    this.btnRestart = btnRestart;
    this.btnSubmit = btnSubmit;
    this.gameView = gameView;
    this.guideline45 = guideline45;
    this.layoutControl = layoutControl;
    this.layoutNums0 = layoutNums0;
    this.layoutNums1 = layoutNums1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHexagonNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHexagonNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create fitting layout params while attaching is done
    // separately below. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_hexagon_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHexagonNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is assigned before every lookup, so a break leaves id holding the view that was not
    // found. For example, if btn_clear is absent, btn0 through btn9 are found first. The break
    // then fires with id equal to R.id.btn_clear, and the views after it are never looked up.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The buttons btn0 to btn9 are looked up one by one in numeric order. A missing one stops
      // the scan at that button and is the only one reported.
      id = R.id.btn0;
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_difficulty;
      MaterialButton btnDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (btnDifficulty == null) {
        break missingId;
      }

      id = R.id.btn_levels;
      MaterialButton btnLevels = ViewBindings.findChildViewById(rootView, id);
      if (btnLevels == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The lookup is generic, so its result is cast to the type of the variable it is assigned
      // to. A view of the wrong class under this id fails with ClassCastException here, not with
      // the missing-view message.
      id = R.id.game_view;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guideline45;
      Guideline guideline45 = ViewBindings.findChildViewById(rootView, id);
      if (guideline45 == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_nums0;
      LinearLayout layoutNums0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutNums0 == null) {
        break missingId;
      }

      id = R.id.layout_nums1;
      LinearLayout layoutNums1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutNums1 == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout. It is never searched for by id, so a root of
      // another class throws ClassCastException at this point.
      return new ActivityHexagonNumberBinding((ConstraintLayout) rootView, adView, btn0, btn1,
          btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnClear, btnDifficulty, btnLevels,
          btnNegative, btnRestart, btnSubmit, gameView, guideline45, layoutControl, layoutNums0,
          layoutNums1);
    }
    // The resource name gives a readable identifier for the first missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends in this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

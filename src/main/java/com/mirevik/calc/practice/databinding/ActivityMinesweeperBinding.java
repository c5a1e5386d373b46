/*
 * Binds the minesweeper layout: an ad view, a difficulty button, a toggle, two text views, a
 * guideline and the root ConstraintLayout. inflate creates the view tree and bind resolves six
 * child ids in sequence, stopping at the first one that is missing. The finished binding holds
 * every view as a non-null final field for the caller to read.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityMinesweeperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnDifficult;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final ToggleButton tbState;

  @NonNull
  public final TextView tvMines;

  @NonNull
  public final TextView tvState;

  /**
   * Private; bind is the only caller, and it passes the root twice, as rootView and as
   * constraintLayout.
   */
  private ActivityMinesweeperBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnDifficult, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline33, @NonNull ToggleButton tbState, @NonNull TextView tvMines,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnDifficult = btnDifficult;
    this.constraintLayout = constraintLayout;
    this.guideline33 = guideline33;
    this.tbState = tbState;
    this.tvMines = tvMines;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinesweeperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinesweeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_minesweeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinesweeperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById is generic, so the result is cast to AdView on assignment; a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_difficult;
      MaterialButton btnDifficult = ViewBindings.findChildViewById(rootView, id);
      if (btnDifficult == null) {
        break missingId;
      }

      // The constraintLayout field is the root itself, taken by cast with no id lookup. It is the
      // same object getRoot returns, and the cast fails unless the layout's root is a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline33;
      // A Guideline is still a View in the hierarchy, so it is looked up and null-checked like the
      // widgets.
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.tb_state;
      ToggleButton tbState = ViewBindings.findChildViewById(rootView, id);
      if (tbState == null) {
        break missingId;
      }

      id = R.id.tv_mines;
      TextView tvMines = ViewBindings.findChildViewById(rootView, id);
      if (tvMines == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ActivityMinesweeperBinding((ConstraintLayout) rootView, adView, btnDifficult,
          constraintLayout, guideline33, tbState, tvMines, tvState);
    }
    // id is the last one assigned before the break. For example, if tv_mines is missing, adView
    // through tb_state have passed, and the message names tv_mines.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

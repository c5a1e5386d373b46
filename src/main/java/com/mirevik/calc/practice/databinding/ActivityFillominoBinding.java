/*
 * Wraps the views of the activity_fillomino layout in one holder with a typed field per required
 * view. inflate builds the tree and passes its root to bind. bind looks up each id in a fixed
 * order, throws at the first one absent, and otherwise hands the root and every found view to the
 * private constructor. A tree built elsewhere can go straight to bind if its root is a
 * ConstraintLayout carrying all these ids.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;

/**
 * Every field is final and set once, and the constructor is private, so any instance comes out of
 * bind after all of its lookups succeeded.
 */
public final class ActivityFillominoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnDifficult;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton cb2;

  @NonNull
  public final MaterialButton cb3;

  @NonNull
  public final MaterialButton cb4;

  @NonNull
  public final MaterialButton cb5;

  @NonNull
  public final MaterialButton cb6;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline55;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  private ActivityFillominoBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnDifficult, @NonNull MaterialButton btnIntro,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton cb2, @NonNull MaterialButton cb3,
      @NonNull MaterialButton cb4, @NonNull MaterialButton cb5, @NonNull MaterialButton cb6,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline55,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnDifficult = btnDifficult;
    this.btnIntro = btnIntro;
    this.btnNext = btnNext;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.cb5 = cb5;
    this.cb6 = cb6;
    this.constraintLayout = constraintLayout;
    this.guideline55 = guideline55;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillominoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillominoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams that fit parent without attaching it,
    // and attaching then follows by hand. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fillomino, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillominoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // Leaving this block by break skips the return, so control falls to the error path with id
    // still set to the view just tried. For example, if btn_intro is absent, adView and
    // btn_difficult pass and the message names R.id.btn_intro.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the views below rootView, so an id set on the root itself does
      // not count.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_difficult;
      MaterialButton btnDifficult = ViewBindings.findChildViewById(rootView, id);
      if (btnDifficult == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_2;
      MaterialButton cb2 = ViewBindings.findChildViewById(rootView, id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.cb_3;
      MaterialButton cb3 = ViewBindings.findChildViewById(rootView, id);
      if (cb3 == null) {
        break missingId;
      }

      id = R.id.cb_4;
      MaterialButton cb4 = ViewBindings.findChildViewById(rootView, id);
      if (cb4 == null) {
        break missingId;
      }

      id = R.id.cb_5;
      MaterialButton cb5 = ViewBindings.findChildViewById(rootView, id);
      if (cb5 == null) {
        break missingId;
      }

      id = R.id.cb_6;
      MaterialButton cb6 = ViewBindings.findChildViewById(rootView, id);
      if (cb6 == null) {
        break missingId;
      }

      // The root doubles as constraintLayout with no lookup. A root of another type makes this
      // cast throw ClassCastException before the last two ids are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline55;
      Guideline guideline55 = ViewBindings.findChildViewById(rootView, id);
      if (guideline55 == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      return new ActivityFillominoBinding((ConstraintLayout) rootView, adView, btnDifficult,
          btnIntro, btnNext, cb2, cb3, cb4, cb5, cb6, constraintLayout, guideline55, toggleGroup);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

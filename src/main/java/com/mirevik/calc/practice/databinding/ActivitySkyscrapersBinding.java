/*
 * Gives the skyscrapers screen typed access to its ad banner, its three buttons, a guideline and
 * the layout root. inflate builds R.layout.activity_skyscrapers and passes the root to bind. bind
 * looks up each view in turn and throws at the first one that is absent, naming its id; otherwise
 * it builds one instance whose fields never change.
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
import com.mirevik.calc.practice.R;

public final class ActivitySkyscrapersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnRestart;

  /**
   * The same object as rootView: bind does not look it up but casts the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline43;

  private ActivitySkyscrapersBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnIntro, @NonNull MaterialButton btnPrint,
      @NonNull MaterialButton btnRestart, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline43) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnIntro = btnIntro;
    this.btnPrint = btnPrint;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
    this.guideline43 = guideline43;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkyscrapersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkyscrapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand below so that bind always receives the layout's root; parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_skyscrapers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkyscrapersBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id set to the lookup that failed; only the return inside the block signals
    // success.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_print;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself. A root of another type throws
      // ClassCastException here, before guideline43 is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline43;
      Guideline guideline43 = ViewBindings.findChildViewById(rootView, id);
      if (guideline43 == null) {
        break missingId;
      }

      return new ActivitySkyscrapersBinding((ConstraintLayout) rootView, adView, btnIntro, btnPrint,
          btnRestart, constraintLayout, guideline43);
    }
    // id still holds the lookup that failed. For example, a layout missing btn_print reports that
    // name even if guideline43 is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

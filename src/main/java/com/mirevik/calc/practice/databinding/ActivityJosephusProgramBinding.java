/*
 * Gives typed access to the views of activity_josephus_program: a nested ToolbarBinding, reset,
 * sequence and start buttons, two SeekBars, two TextViews, and the root as constraintLayout.
 * inflate expands the layout without letting the inflater attach it, then calls bind. bind
 * searches beneath the root in a fixed order and stops at the first absent id, throwing a
 * NullPointerException with that id's resource name. A root of the wrong type fails with
 * ClassCastException instead.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_josephus_program layout. */
public final class ActivityJosephusProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding built from the app_bar view by ToolbarBinding.bind, not the raw view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnShowSequence;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * The root itself, cast in bind; getRoot() returns this same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar sbK;

  @NonNull
  public final SeekBar sbN;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final TextView tvN;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ActivityJosephusProgramBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnReset, @NonNull MaterialButton btnShowSequence, @NonNull MaterialButton btnStart, @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar sbK, @NonNull SeekBar sbN, @NonNull TextView tvK, @NonNull TextView tvN) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnReset = btnReset;
    this.btnShowSequence = btnShowSequence;
    this.btnStart = btnStart;
    this.constraintLayout = constraintLayout;
    this.sbK = sbK;
    this.sbN = sbN;
    this.tvK = tvK;
    this.tvN = tvN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJosephusProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Always calls the inflater with false, so the value handed to bind is the layout root even when
   * a parent is given. Attaching through addView requires parent to be non-null.
   */
  @NonNull
  public static ActivityJosephusProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_josephus_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJosephusProgramBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Reached only with a non-null app_bar view, so ToolbarBinding.bind is never given null.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_show_sequence;
      MaterialButton btnShowSequence = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSequence == null) {
        break missingId;
      }

      id = R.id.btn_start;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Cast without a lookup, right after the three buttons were found. A non-ConstraintLayout
      // root throws ClassCastException here, before the SeekBars are searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sb_k;
      // The generic result is cast to SeekBar, so a view of another class under sb_k throws
      // ClassCastException.
      SeekBar sbK = ViewBindings.findChildViewById(rootView, id);
      if (sbK == null) {
        break missingId;
      }

      id = R.id.sb_n;
      SeekBar sbN = ViewBindings.findChildViewById(rootView, id);
      if (sbN == null) {
        break missingId;
      }

      id = R.id.tv_k;
      TextView tvK = ViewBindings.findChildViewById(rootView, id);
      if (tvK == null) {
        break missingId;
      }

      id = R.id.tv_n;
      TextView tvN = ViewBindings.findChildViewById(rootView, id);
      if (tvN == null) {
        break missingId;
      }

      // Ten arguments, all non-null by this point. rootView appears twice: as the private root and
      // as constraintLayout.
      return new ActivityJosephusProgramBinding((ConstraintLayout) rootView, binding_appBar, btnReset, btnShowSequence, btnStart, constraintLayout, sbK, sbN, tvK, tvN);
    }
    // Only a break leads here. id holds the id whose lookup returned null, and getResourceName
    // expands it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the spiral artist screen typed access to its ad banner, buttons, sliders, spinner,
 * switches, toggle groups, text views, a guideline and an included toolbar. inflate builds
 * R.layout.activity_spiral_artist and hands its root to bind. bind looks up each required view by
 * id in a fixed order; the toolbar include is looked up as a plain view and wrapped in its own
 * ToolbarBinding. If any lookup returns null, bind stops and throws naming that id; otherwise the
 * binding is built once and its fields are final.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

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

public final class ActivitySpiralArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnEnd;

  @NonNull
  public final MaterialButton btnRaise;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * Not a separate child: bind stores the root itself here, so this and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Held as a TextView; bind casts the view found under et_radius to this type at assignment, and
   * et_speed is handled the same way.
   */
  @NonNull
  public final TextView etRadius;

  @NonNull
  public final TextView etSpeed;

  @NonNull
  public final MaterialButtonToggleGroup groupPage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SeekBar seekBarRadius;

  @NonNull
  public final SeekBar seekBarSpeed;

  @NonNull
  public final Spinner spinnerCircleNode;

  @NonNull
  public final Switch switchCircle;

  @NonNull
  public final Switch switchLine;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroupCount;

  /**
   * Wraps the included toolbar layout, so the toolbar's children are reached through this nested
   * binding rather than through this class.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvIndex;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded; the fields are
   * assigned once and never change.
   */
  private ActivitySpiralArtistBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnEnd,
      @NonNull MaterialButton btnRaise, @NonNull MaterialButton btnReduce,
      @NonNull MaterialButton btnStart, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView etRadius, @NonNull TextView etSpeed,
      @NonNull MaterialButtonToggleGroup groupPage, @NonNull Guideline guideline,
      @NonNull SeekBar seekBarRadius, @NonNull SeekBar seekBarSpeed,
      @NonNull Spinner spinnerCircleNode, @NonNull Switch switchCircle, @NonNull Switch switchLine,
      @NonNull MaterialButtonToggleGroup toggleGroupCount, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnClear = btnClear;
    this.btnEnd = btnEnd;
    this.btnRaise = btnRaise;
    this.btnReduce = btnReduce;
    this.btnStart = btnStart;
    this.constraintLayout = constraintLayout;
    this.etRadius = etRadius;
    this.etSpeed = etSpeed;
    this.groupPage = groupPage;
    this.guideline = guideline;
    this.seekBarRadius = seekBarRadius;
    this.seekBarSpeed = seekBarSpeed;
    this.spinnerCircleNode = spinnerCircleNode;
    this.switchCircle = switchCircle;
    this.switchLine = switchLine;
    this.toggleGroupCount = toggleGroupCount;
    this.toolbarLayout = toolbarLayout;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpiralArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpiralArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only supplies layout parameters, and the root
    // is added to the parent by hand when requested.
    View root = inflater.inflate(R.layout.activity_spiral_artist, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpiralArtistBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id left at the view that was missing; only
    // the return inside means every view was found.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the views below rootView, and its result is cast to the
      // variable's declared type.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // This id is written in camel case, as is btnStart, while most ids here use underscores, so
      // the layout must use exactly these names.
      id = R.id.btnEnd;
      MaterialButton btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_raise;
      MaterialButton btnRaise = ViewBindings.findChildViewById(rootView, id);
      if (btnRaise == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MaterialButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Taken from the root without a lookup or a null check; a root of another type throws
      // ClassCastException here, before et_radius is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_radius;
      TextView etRadius = ViewBindings.findChildViewById(rootView, id);
      if (etRadius == null) {
        break missingId;
      }

      id = R.id.et_speed;
      TextView etSpeed = ViewBindings.findChildViewById(rootView, id);
      if (etSpeed == null) {
        break missingId;
      }

      id = R.id.group_page;
      MaterialButtonToggleGroup groupPage = ViewBindings.findChildViewById(rootView, id);
      if (groupPage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.seekBar_radius;
      SeekBar seekBarRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRadius == null) {
        break missingId;
      }

      id = R.id.seekBar_speed;
      SeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.spinner_circle_node;
      Spinner spinnerCircleNode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCircleNode == null) {
        break missingId;
      }

      id = R.id.switch_circle;
      // The view found under switch_circle must be a Switch; switch_line below is checked the same
      // way.
      Switch switchCircle = ViewBindings.findChildViewById(rootView, id);
      if (switchCircle == null) {
        break missingId;
      }

      id = R.id.switch_line;
      Switch switchLine = ViewBindings.findChildViewById(rootView, id);
      if (switchLine == null) {
        break missingId;
      }

      id = R.id.toggle_group_count;
      MaterialButtonToggleGroup toggleGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupCount == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it is an included layout; the next step wraps it with
      // ToolbarBinding.bind, and only that wrapper is stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root is cast again for the private root field; this cast always succeeds here, because
      // the same cast already ran for constraintLayout.
      return new ActivitySpiralArtistBinding((ConstraintLayout) rootView, adView, btnClear, btnEnd,
          btnRaise, btnReduce, btnStart, constraintLayout, etRadius, etSpeed, groupPage, guideline,
          seekBarRadius, seekBarSpeed, spinnerCircleNode, switchCircle, switchLine,
          toggleGroupCount, binding_toolbarLayout, tvIndex);
    }
    // id names the first lookup that failed in the order above. For example, if seekBar_speed and
    // tv_index are both absent, only seekBar_speed appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the resource name, so the failure
    // points at the layout rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

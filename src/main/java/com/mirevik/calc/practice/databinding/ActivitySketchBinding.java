/*
 * Holds typed references to the sketch screen's views: the toolbar include, three toggle groups,
 * eleven buttons, a tip image and the drawing view, so a screen needs no repeated id lookups.
 * inflate builds R.layout.activity_sketch and passes its root to bind. bind looks up every
 * required view by id in a fixed order and either builds the instance or throws, naming the first
 * id it could not find. The instance only stores what bind found, and getRoot hands back the root
 * for the caller to display or attach.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.draft.DrawPathView;

public final class ActivitySketchBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and reached through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view: bind finds the included app_bar view and wraps it
   * with ToolbarBinding, so the toolbar's own children are reached through this field.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButtonToggleGroup btgOptions;

  @NonNull
  public final MaterialButtonToggleGroup btgOptions2;

  @NonNull
  public final MaterialButtonToggleGroup btgOptions3;

  @NonNull
  public final MaterialButton btnAngle;

  @NonNull
  public final MaterialButton btnBig;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnColorPencil;

  @NonNull
  public final MaterialButton btnFillColor;

  @NonNull
  public final MaterialButton btnModeSel;

  @NonNull
  public final MaterialButton btnRemove;

  @NonNull
  public final MaterialButton btnSmall;

  @NonNull
  public final MaterialButton btnStrokeColor;

  @NonNull
  public final MaterialButton btnStrokeWidth;

  @NonNull
  public final MaterialButton btnUndo;

  @NonNull
  public final ImageView ivFirstTip;

  @NonNull
  public final DrawPathView pathView;

  /**
   * Private so that instances come only from bind, which has already found every argument; each
   * field is assigned once here and never changes.
   */
  private ActivitySketchBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull MaterialButtonToggleGroup btgOptions,
      @NonNull MaterialButtonToggleGroup btgOptions2,
      @NonNull MaterialButtonToggleGroup btgOptions3, @NonNull MaterialButton btnAngle,
      @NonNull MaterialButton btnBig, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnColorPencil, @NonNull MaterialButton btnFillColor,
      @NonNull MaterialButton btnModeSel, @NonNull MaterialButton btnRemove,
      @NonNull MaterialButton btnSmall, @NonNull MaterialButton btnStrokeColor,
      @NonNull MaterialButton btnStrokeWidth, @NonNull MaterialButton btnUndo,
      @NonNull ImageView ivFirstTip, @NonNull DrawPathView pathView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btgOptions = btgOptions;
    this.btgOptions2 = btgOptions2;
    this.btgOptions3 = btgOptions3;
    this.btnAngle = btnAngle;
    this.btnBig = btnBig;
    this.btnClear = btnClear;
    this.btnColorPencil = btnColorPencil;
    this.btnFillColor = btnFillColor;
    this.btnModeSel = btnModeSel;
    this.btnRemove = btnRemove;
    this.btnSmall = btnSmall;
    this.btnStrokeColor = btnStrokeColor;
    this.btnStrokeWidth = btnStrokeWidth;
    this.btnUndo = btnUndo;
    this.ivFirstTip = ivFirstTip;
    this.pathView = pathView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySketchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The parent, when given, only
    // supplies layout parameters, and the explicit addView below does the attaching, so the value
    // handed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_sketch, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySketchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the view that was
    // missing, so the code after the block can report it; reaching the return inside means every
    // view was found.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views below rootView, not rootView itself.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Reached only after the include was found; the stored field is this wrapper, not the raw
      // view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btg_options;
      MaterialButtonToggleGroup btgOptions = ViewBindings.findChildViewById(rootView, id);
      if (btgOptions == null) {
        break missingId;
      }

      id = R.id.btg_options2;
      MaterialButtonToggleGroup btgOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (btgOptions2 == null) {
        break missingId;
      }

      id = R.id.btg_options3;
      MaterialButtonToggleGroup btgOptions3 = ViewBindings.findChildViewById(rootView, id);
      if (btgOptions3 == null) {
        break missingId;
      }

      id = R.id.btn_angle;
      MaterialButton btnAngle = ViewBindings.findChildViewById(rootView, id);
      if (btnAngle == null) {
        break missingId;
      }

      id = R.id.btn_big;
      MaterialButton btnBig = ViewBindings.findChildViewById(rootView, id);
      if (btnBig == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_color_pencil;
      MaterialButton btnColorPencil = ViewBindings.findChildViewById(rootView, id);
      if (btnColorPencil == null) {
        break missingId;
      }

      id = R.id.btn_fill_color;
      MaterialButton btnFillColor = ViewBindings.findChildViewById(rootView, id);
      if (btnFillColor == null) {
        break missingId;
      }

      id = R.id.btn_mode_sel;
      MaterialButton btnModeSel = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_small;
      MaterialButton btnSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnSmall == null) {
        break missingId;
      }

      id = R.id.btn_stroke_color;
      MaterialButton btnStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (btnStrokeColor == null) {
        break missingId;
      }

      id = R.id.btn_stroke_width;
      MaterialButton btnStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnStrokeWidth == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      MaterialButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.iv_first_tip;
      ImageView ivFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstTip == null) {
        break missingId;
      }

      id = R.id.path_view;
      DrawPathView pathView = ViewBindings.findChildViewById(rootView, id);
      if (pathView == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type fails here with ClassCastException,
      // and only after all lookups have succeeded.
      return new ActivitySketchBinding((ConstraintLayout) rootView, binding_appBar, btgOptions,
          btgOptions2, btgOptions3, btnAngle, btnBig, btnClear, btnColorPencil, btnFillColor,
          btnModeSel, btnRemove, btnSmall, btnStrokeColor, btnStrokeWidth, btnUndo, ivFirstTip,
          pathView);
    }
    // Turns the numeric id from the failed step into its resource name. For example, if both
    // btn_clear and btn_undo are absent, the message names btn_clear, because the lookups stop at
    // the first miss in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

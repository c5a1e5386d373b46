/*
 * Wraps the activity_fill_tracks_map_editor view tree in a typed holder. bind looks up the app
 * bar, eight MaterialButtons and a nested ConstraintLayout named controls, then passes them with
 * the root to the private constructor. The app bar is held directly as an AppBarLayout, not
 * through ToolbarBinding, so no nested bind runs. Most button IDs are camelCase, such as
 * R.id.btnBomb, while app_bar stays snake_case.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Holds typed references to the views of R.layout.activity_fill_tracks_map_editor: the app bar,
 * the controls row with the map editor's tile buttons, and the root the editor adds its grid to.
 */
public final class ActivityFillTracksMapEditorBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, since both come from the one view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppBarLayout, so the assignment in bind throws ClassCastException if the view under
   * app_bar is some other type.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * btnBomb through btnTest are eight independent references; the binding gives them no listeners
   * and no grouping.
   */
  @NonNull
  public final MaterialButton btnBomb;

  @NonNull
  public final MaterialButton btnBrick;

  @NonNull
  public final MaterialButton btnDirection;

  @NonNull
  public final MaterialButton btnEmpty;

  @NonNull
  public final MaterialButton btnLog;

  @NonNull
  public final MaterialButton btnPassageWay;

  @NonNull
  public final MaterialButton btnStartPoint;

  @NonNull
  public final MaterialButton btnTest;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout found by lookup, so it is a separate view from constraintLayout, which is
   * the root.
   */
  @NonNull
  public final ConstraintLayout controls;
  /**
   * Private; the twelve parameters follow bind's lookup order, and only bind calls this, after
   * every check.
   */
  private ActivityFillTracksMapEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnBomb,
      @NonNull MaterialButton btnBrick, @NonNull MaterialButton btnDirection,
      @NonNull MaterialButton btnEmpty, @NonNull MaterialButton btnLog,
      @NonNull MaterialButton btnPassageWay, @NonNull MaterialButton btnStartPoint,
      @NonNull MaterialButton btnTest, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout controls) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBomb = btnBomb;
    this.btnBrick = btnBrick;
    this.btnDirection = btnDirection;
    this.btnEmpty = btnEmpty;
    this.btnLog = btnLog;
    this.btnPassageWay = btnPassageWay;
    this.btnStartPoint = btnStartPoint;
    this.btnTest = btnTest;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillTracksMapEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it; with false, the
   * parent only supplies layout params to inflate.
   */
  @NonNull
  public static ActivityFillTracksMapEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fill_tracks_map_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID in lookup order.
   */
  @NonNull
  public static ActivityFillTracksMapEditorBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Kept directly as an AppBarLayout; with no nested binding, its children are reached through
      // appBar itself.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnBomb;
      MaterialButton btnBomb = ViewBindings.findChildViewById(rootView, id);
      if (btnBomb == null) {
        break missingId;
      }

      id = R.id.btnBrick;
      MaterialButton btnBrick = ViewBindings.findChildViewById(rootView, id);
      if (btnBrick == null) {
        break missingId;
      }

      id = R.id.btnDirection;
      MaterialButton btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      MaterialButton btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btnLog;
      MaterialButton btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.btnPassageWay;
      MaterialButton btnPassageWay = ViewBindings.findChildViewById(rootView, id);
      if (btnPassageWay == null) {
        break missingId;
      }

      id = R.id.btnStartPoint;
      MaterialButton btnStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPoint == null) {
        break missingId;
      }

      // btnTest is the last button checked; a miss here means all seven buttons before it were
      // found.
      id = R.id.btnTest;
      MaterialButton btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before controls is
      // looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      return new ActivityFillTracksMapEditorBinding((ConstraintLayout) rootView, appBar, btnBomb,
          btnBrick, btnDirection, btnEmpty, btnLog, btnPassageWay, btnStartPoint, btnTest,
          constraintLayout, controls);
    }
    // For example com.mirevik.calc.practice:id/btnLog when only that button is absent; the
    // remaining lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

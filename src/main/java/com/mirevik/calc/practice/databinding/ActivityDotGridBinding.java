/*
 * Binds the activity_dot_grid layout to typed fields: an app bar, six MaterialButtons, a controls
 * container and a toolbar, all found by ID, plus the root, exposed through getRoot and as
 * constraintLayout. Both inflate overloads end in bind. bind checks each ID in a fixed order and
 * builds an instance only when all nine are present, so every public field of a returned binding
 * is non-null. A missing view raises a NullPointerException naming its resource, and a root that
 * is not a ConstraintLayout fails the cast.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ActivityDotGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnDot;

  @NonNull
  public final MaterialButton btnIsometric;

  @NonNull
  public final MaterialButton btnLine;

  @NonNull
  public final MaterialButton btnShape;

  @NonNull
  public final MaterialButton btnSquare;

  @NonNull
  public final MaterialButton btnUndo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Unlike the root, this container is a LinearLayoutCompat and is looked up by the controls ID.
   */
  @NonNull
  public final LinearLayoutCompat controls;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The six MaterialButton parameters are matched only by position, so an argument order in bind
   * that differs from this list would put the wrong button behind a field with no error raised.
   */
  private ActivityDotGridBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnDot, @NonNull MaterialButton btnIsometric,
      @NonNull MaterialButton btnLine, @NonNull MaterialButton btnShape,
      @NonNull MaterialButton btnSquare, @NonNull MaterialButton btnUndo,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat controls,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDot = btnDot;
    this.btnIsometric = btnIsometric;
    this.btnLine = btnLine;
    this.btnShape = btnShape;
    this.btnSquare = btnSquare;
    this.btnUndo = btnUndo;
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
  public static ActivityDotGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that bind gets the layout root, not the parent; addView does the
   * attaching afterward and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityDotGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dot_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run from app_bar through the six buttons to controls and toolbar; if btn_square and
   * toolbar were both missing, the message would name btn_square, since the block exits at the
   * first null.
   */
  @NonNull
  public static ActivityDotGridBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      MaterialButton btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btn_isometric;
      MaterialButton btnIsometric = ViewBindings.findChildViewById(rootView, id);
      if (btnIsometric == null) {
        break missingId;
      }

      id = R.id.btn_line;
      MaterialButton btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btn_shape;
      MaterialButton btnShape = ViewBindings.findChildViewById(rootView, id);
      if (btnShape == null) {
        break missingId;
      }

      id = R.id.btn_square;
      MaterialButton btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      MaterialButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      // This step looks up no ID and cannot take the missing-view exit; it depends on the layout
      // root being a ConstraintLayout and throws ClassCastException otherwise.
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

      // rootView is cast again for the private field, so it and constraintLayout refer to the same
      // object.
      return new ActivityDotGridBinding((ConstraintLayout) rootView, appBar, btnDot, btnIsometric,
          btnLine, btnShape, btnSquare, btnUndo, constraintLayout, controls, toolbar);
    }
    // id holds the ID of the lookup that returned null, because each step assigns it before
    // searching; getResourceName yields a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

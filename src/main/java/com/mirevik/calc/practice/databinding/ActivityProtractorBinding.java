/*
 * Binds the views of the activity_protractor layout to final typed fields. Either inflate overload
 * builds the view tree from that layout and passes its root to bind. bind looks up the three
 * rotate buttons, buttons_layout, fab_album and iv by id, in that order, and throws a
 * NullPointerException naming the first one missing. The root ConstraintLayout is kept twice, as
 * the private rootView returned by getRoot and as the public constraintLayout field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirevik.calc.practice.R;

public final class ActivityProtractorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRotateLeft;

  @NonNull
  public final ImageButton btnRotateReset;

  @NonNull
  public final ImageButton btnRotateRight;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FloatingActionButton fabAlbum;

  @NonNull
  public final ImageView iv;

  /**
   * Private, so every instance passes through bind and holds a non-null view in each field.
   */
  private ActivityProtractorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRotateLeft, @NonNull ImageButton btnRotateReset,
      @NonNull ImageButton btnRotateRight, @NonNull LinearLayout buttonsLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton fabAlbum,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.btnRotateLeft = btnRotateLeft;
    this.btnRotateReset = btnRotateReset;
    this.btnRotateRight = btnRotateRight;
    this.buttonsLayout = buttonsLayout;
    this.constraintLayout = constraintLayout;
    this.fabAlbum = fabAlbum;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtractorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; a non-null parent only supplies its
    // layout parameters at this point.
    View root = inflater.inflate(R.layout.activity_protractor, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtractorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of the lookups below decides which id is reported: only the first missing one is
    // ever named.
    missingId: {
      id = R.id.btn_rotate_left;
      // findChildViewById is generic, so a view that has this id but is not an ImageButton makes
      // the assignment throw a ClassCastException instead of reaching the named error.
      ImageButton btnRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLeft == null) {
        break missingId;
      }

      id = R.id.btn_rotate_reset;
      ImageButton btnRotateReset = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateReset == null) {
        break missingId;
      }

      id = R.id.btn_rotate_right;
      ImageButton btnRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateRight == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The root itself is reused here without an id lookup, so constraintLayout and rootView are
      // the same object. The cast throws a ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fab_album;
      FloatingActionButton fabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fabAlbum == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new ActivityProtractorBinding((ConstraintLayout) rootView, btnRotateLeft,
          btnRotateReset, btnRotateRight, buttonsLayout, constraintLayout, fabAlbum, iv);
    }
    // If btn_rotate_left and btn_rotate_reset are found but btn_rotate_right is not, id still
    // equals R.id.btn_rotate_right here, and its resource name becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

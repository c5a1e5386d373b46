/*
 * Binds the activity_turn_table2 view tree, holding its AppBarLayout and Toolbar as separate
 * fields rather than as a nested binding, plus a level button, a LinearLayout of controls and the
 * root. The inflate overloads create the tree unattached, attach it when asked, and delegate to
 * bind. bind resolves app_bar, btn_level, controls and toolbar in that order and throws naming the
 * first one that is absent.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_turn_table2 layout. */
public final class ActivityTurnTable2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnLevel;

  /**
   * Same instance as rootView, taken from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  /**
   * Found by searching from the root, not from appBar, so it resolves wherever it sits beneath the
   * root.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityTurnTable2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnLevel, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLevel = btnLevel;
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
  public static ActivityTurnTable2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTurnTable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_turn_table2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTurnTable2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from any check skips the constructor; the block completes only when all four lookups
    // return views.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      // Cast after app_bar and btn_level are found; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTurnTable2Binding((ConstraintLayout) rootView, appBar, btnLevel, constraintLayout, controls, toolbar);
    }
    // Example: if both controls and toolbar are absent, controls is checked first, so id is
    // R.id.controls and the message names controls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_hexagon_chess layout, so callers do not need
 * to look up ids themselves. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id and hands them all to the private constructor.
 * bind can also be called on a tree that is already inflated. The object keeps the root, reachable
 * through getRoot, and exposes each child as a public final field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityHexagonChessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * bind does not look this up by id: it fills it with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final TextView tvPlayerOneCount;

  @NonNull
  public final TextView tvPlayerTwoCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityHexagonChessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull MaterialButton btnBack, @NonNull MaterialButton btnReset,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout controls,
      @NonNull TextView tvPlayerOneCount, @NonNull TextView tvPlayerTwoCount) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.tvPlayerOneCount = tvPlayerOneCount;
    this.tvPlayerTwoCount = tvPlayerTwoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHexagonChessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHexagonChessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the step below. With attachToParent true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_hexagon_chess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHexagonChessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the break
    // fires, id still holds the missing view's id. Keeping that order is what makes the error text
    // name the right view.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.tv_player_one_count;
      TextView tvPlayerOneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerOneCount == null) {
        break missingId;
      }

      id = R.id.tv_player_two_count;
      TextView tvPlayerTwoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTwoCount == null) {
        break missingId;
      }

      return new ActivityHexagonChessBinding((ConstraintLayout) rootView, adView, btnBack,
          btnReset, constraintLayout, controls, tvPlayerOneCount, tvPlayerTwoCount);
    }
    // Turns the numeric id into its resource name, so the exception names the entry, such as
    // btn_reset, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

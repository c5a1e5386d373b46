/*
 * Wraps the attention-screen layout and exposes its ad banner, game view, guideline, level label
 * and included toolbar as typed final fields. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing view tree to bind. bind resolves every child by ID and
 * fails fast if any of them is absent. The resulting object only holds references to the views and
 * does not change them.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.game.attention.GameView;
import com.mirevik.calc.practice.R;

public final class ActivityAttentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final Guideline guideline50;

  /**
   * Nested binding for the toolbar include, built from the include's root view rather than stored
   * as a plain View.
   */
  @NonNull
  public final ToolbarBinding include2;

  @NonNull
  public final TextView tvLevel;

  private ActivityAttentionBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull GameView gameView, @NonNull Guideline guideline50,
      @NonNull ToolbarBinding include2, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.adView = adView;
    this.gameView = gameView;
    this.guideline50 = guideline50;
    this.include2 = include2;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttentionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the first missing view, which becomes the exception message.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.game_view;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ToolbarBinding binding_include2 = ToolbarBinding.bind(include2);

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a ConstraintLayout root; any other root
      // type throws ClassCastException here.
      return new ActivityAttentionBinding((ConstraintLayout) rootView, adView, gameView,
          guideline50, binding_include2, tvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

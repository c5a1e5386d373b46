/*
 * Binds the activity_tangent1 view tree, holding an AdView, an app bar wrapped in a nested
 * ToolbarBinding, a play button, the root layout and a LinearLayout of controls. bind checks
 * adView first, then app_bar, btn_play and controls. It builds the nested binding as soon as
 * app_bar is found and throws with the resource name of the first missing view. inflate creates
 * the tree detached, attaches it only if asked, and passes it to bind.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import com.mirevik.calc.practice.R;

/**
 * Binding for activity_tangent1.
 */
public final class ActivityTangent1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the other views; a layout without adView fails in bind before any other lookup
   * is made.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A LinearLayout, unlike the ConstraintLayout root; bind's assignment requires that type for the
   * controls id.
   */
  @NonNull
  public final LinearLayout controls;

  private ActivityTangent1Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnPlay, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnPlay = btnPlay;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTangent1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTangent1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_tangent1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTangent1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind happens before btn_play is checked, so its work is already done even when
      // a later lookup fails.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_play;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The cast comes before controls is looked up, so a root of the wrong type throws
      // ClassCastException even if controls is also missing.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      return new ActivityTangent1Binding((ConstraintLayout) rootView, adView, binding_appBar, btnPlay, constraintLayout, controls);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

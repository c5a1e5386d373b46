/*
 * Binds the activity_tents layout to typed fields for its ad view and its intro, level and restart
 * buttons. Both inflate overloads inflate the layout and pass the tree to bind. bind finds each
 * required child by id and builds the object only when all are found. bind also accepts a tree
 * inflated elsewhere.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTentsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; constraintLayout holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivityTentsBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnIntro, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnRestart, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnIntro = btnIntro;
    this.btnLevel = btnLevel;
    this.btnRestart = btnRestart;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false here, so the parent, when given, only lends its layout parameters. The
   * view is added by hand afterward, and parent is read only when attachToParent is true.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTentsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id not found, so the error
    // names the first missing view. For example, with btn_level absent the message ends in the
    // resource name of R.id.btn_level.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is cast, which throws ClassCastException if the
      // layout's root is another type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ActivityTentsBinding((ConstraintLayout) rootView, adView, btnIntro, btnLevel,
          btnRestart, constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_triangle_draw layout to its app bar, toolbar and ConstraintLayout root.
 * Unlike ActivityTimeBinding, the app bar here is taken directly as an AppBarLayout rather than
 * through ToolbarBinding, and no ad view is bound. bind checks app_bar, then toolbar, and throws
 * at the first one missing.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mirevik.calc.practice.R;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTriangleDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTriangleDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTriangleDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and does not attach; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTriangleDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_triangle_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriangleDrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root doubles as constraintLayout; the cast throws ClassCastException if the root is
      // another type, before toolbar is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // toolbar is looked up from rootView like the app bar, not from appBar itself.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTriangleDrawBinding((ConstraintLayout) rootView, appBar, constraintLayout,
          toolbar);
    }
    // id still holds app_bar or toolbar, whichever lookup failed, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

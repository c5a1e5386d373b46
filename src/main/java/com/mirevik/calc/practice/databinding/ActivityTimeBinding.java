/*
 * Binds the activity_time layout, rooted in a LinearLayout, to an ad view, a nested toolbar
 * binding and a fragment container. bind finds each child by id, builds the app bar's binding
 * through ToolbarBinding.bind, and throws naming the first missing id. inflate builds the tree and
 * defers to bind.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityTimeBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so parent only supplies layout parameters; the root is added by
   * addView only when attachToParent is true.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The app bar is found as a plain View and its own binding is made from it, so appBar
      // exposes the included layout's children. A missing app_bar breaks before
      // ToolbarBinding.bind is reached.
      id = R.id.app_bar;
      View app_bar = ViewBindings.findChildViewById(rootView, id);
      if (app_bar == null) {
        break missingId;
      }
      ToolbarBinding appBar = ToolbarBinding.bind(app_bar);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; another root type throws ClassCastException after
      // every lookup has passed.
      return new ActivityTimeBinding((LinearLayout) rootView, adView, appBar, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

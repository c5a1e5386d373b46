/*
 * Binds the views of the activity_pythagoras_tools layout to final typed fields. The root is a
 * LinearLayout rather than a ConstraintLayout, and it holds an AdView, the included app_bar
 * wrapped as a ToolbarBinding, and a FragmentContainerView. Either inflate overload builds the
 * tree and passes its root to bind. bind resolves those three children in order and throws a
 * NullPointerException naming the first one absent.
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

public final class ActivityPythagorasToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FragmentContainerView pythagorasNavHostFragment;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private ActivityPythagorasToolsBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar,
      @NonNull FragmentContainerView pythagorasNavHostFragment) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.pythagorasNavHostFragment = pythagorasNavHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPythagorasToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPythagorasToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the branch below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_pythagoras_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPythagorasToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that lookup, skipping the return and reaching the
    // throw.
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
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.pythagoras_nav_host_fragment;
      // The container is found like any other child view; this class does not touch the fragment
      // it hosts.
      FragmentContainerView pythagorasNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (pythagorasNavHostFragment == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPythagorasToolsBinding((LinearLayout) rootView, adView, binding_appBar,
          pythagorasNavHostFragment);
    }
    // With pythagoras_nav_host_fragment absent, for example, id is that resource and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

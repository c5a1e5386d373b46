/*
 * Wraps the activity_enlighten_tools view tree, whose root is a LinearLayout, and exposes only the
 * included app bar through a nested ToolbarBinding; both inflate overloads end in bind, the sole
 * source of instances.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Binding for activity_enlighten_tools.
 */
public final class ActivityEnlightenToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  private ActivityEnlightenToolsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnlightenToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView; with false, attaching is left to the
   * caller.
   */
  @NonNull
  public static ActivityEnlightenToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enlighten_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnlightenToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      // This is the only lookup, so a missing app_bar is the one way to reach the throw below; at
      // return, a root that is not a LinearLayout throws ClassCastException.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      return new ActivityEnlightenToolsBinding((LinearLayout) rootView, binding_appBar);
    }
    // Gives a name such as com.mirevik.calc.practice:id/app_bar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

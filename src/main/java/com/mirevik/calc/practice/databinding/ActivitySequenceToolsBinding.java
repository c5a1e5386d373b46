/*
 * Binds the activity_sequence_tools layout, whose root is a LinearLayout holding an ad view and an
 * included app bar. bind finds both by id, then wraps the app bar view in its own ToolbarBinding.
 * Callers therefore reach that part of the layout through appBar's fields rather than directly.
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

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivitySequenceToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding, not a view: it is built from the view found under the app_bar id.
   */
  @NonNull
  public final ToolbarBinding appBar;

  private ActivitySequenceToolsBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySequenceToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySequenceToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sequence_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySequenceToolsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Kept as a plain View and passed to ToolbarBinding.bind, which builds the nested binding
      // from it.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      // The root cast requires a LinearLayout; any other root type fails with ClassCastException.
      return new ActivitySequenceToolsBinding((LinearLayout) rootView, adView, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

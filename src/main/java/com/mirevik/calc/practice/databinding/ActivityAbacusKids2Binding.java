/*
 * Holds typed references to the views of the activity_abacus_kids2 layout, whose root must be a
 * LinearLayout. inflate builds the tree and passes it to bind. bind requires an app_bar child,
 * which it wraps in a nested ToolbarBinding, and a ConstraintLayout child with ID
 * constraintLayout. A missing one ends in an exception naming its ID.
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

import com.mirevik.calc.practice.R;

/** Binds the views of the activity_abacus_kids2 layout. */
public final class ActivityAbacusKids2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  /**
   * Here this is a separate child found by ID inside the LinearLayout root, unlike the layouts
   * whose root doubles as this field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivityAbacusKids2Binding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbacusKids2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbacusKids2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_abacus_kids2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbacusKids2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      return new ActivityAbacusKids2Binding((LinearLayout) rootView, binding_appBar, constraintLayout);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

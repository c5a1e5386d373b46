/*
 * Holds typed references to the views of the activity_abacus_kids1 layout so callers need not look
 * them up by ID. One of the inflate methods creates the view tree and hands it to bind. bind finds
 * each required child, wraps the app_bar child in a nested ToolbarBinding and builds the immutable
 * holder. Any missing child stops the process with an exception naming its ID. The root must be a
 * ConstraintLayout, and it also serves as the constraintLayout field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_abacus_kids1 layout. */
public final class ActivityAbacusKids1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * Same object as the root view, because bind casts rootView rather than looking up a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView tvNumber;

  private ActivityAbacusKids1Binding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnReset, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controls, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbacusKids1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbacusKids1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters, and it is added
    // by hand afterwards. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_abacus_kids1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbacusKids1Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, not the root itself. The result type is
      // inferred from the assignment, so a view with this ID but another class fails with a
      // ClassCastException rather than the missing-view message.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ActivityAbacusKids1Binding((ConstraintLayout) rootView, binding_appBar, btnReset, constraintLayout, controls, tvNumber);
    }
    // Reached only by a break, when id holds the first ID in lookup order that had no view. For
    // example, if both controls and tv_number are absent, only controls is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

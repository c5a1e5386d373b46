/*
 * Binds the activity_symmetry view tree: an app bar wrapped in its own ToolbarBinding, buttons for
 * color, stroke width and type, and the root layout. bind finds the app_bar child and passes it to
 * ToolbarBinding.bind, so the nested layout gets its own holder. It then finds the three buttons,
 * and if any lookup returns null it throws with that view's resource name. The inflate overloads
 * only create the tree, attach it when asked and route it through bind.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_symmetry layout. */
public final class ActivitySymmetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding that was created from the app_bar child, not the child view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnColor;

  @NonNull
  public final MaterialButton btnStrokeWidth;

  @NonNull
  public final MaterialButton btnType;

  /**
   * Same object as rootView, taken from the cast root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivitySymmetryBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnColor, @NonNull MaterialButton btnStrokeWidth, @NonNull MaterialButton btnType, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnColor = btnColor;
    this.btnStrokeWidth = btnStrokeWidth;
    this.btnType = btnType;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySymmetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySymmetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is always the layout's own root; attaching is done
    // only by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_symmetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySymmetryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Looked up as a plain View because only ToolbarBinding.bind works with it.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind always receives a found view, and
      // it runs before btn_color is checked.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_color;
      MaterialButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_stroke_width;
      MaterialButton btnStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnStrokeWidth == null) {
        break missingId;
      }

      id = R.id.btn_type;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // Taken from the root after all lookups have succeeded; a root of another type throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ActivitySymmetryBinding((ConstraintLayout) rootView, binding_appBar, btnColor, btnStrokeWidth, btnType, constraintLayout);
    }
    // Example: a layout without btn_type leaves id at R.id.btn_type, so the message ends with that
    // entry's id/btn_type name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_digital_match layout to typed fields, so callers can use them
 * without repeated ID lookups. Both inflate overloads end in bind. bind resolves each required ID,
 * wraps the app_bar view in its own ToolbarBinding and only then calls the private constructor, so
 * an instance exists only when every field is non-null. The root must be a ConstraintLayout, and
 * it serves as both getRoot's result and constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.calc.practice.R;

public final class ActivityDigitalMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the app_bar view, not the view itself, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ExtendedFloatingActionButton btnSelectSubject;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout viewWait;

  /**
   * Only bind calls this, after every lookup has succeeded, which keeps the NonNull promise on the
   * fields.
   */
  private ActivityDigitalMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull ExtendedFloatingActionButton btnSelectSubject,
      @NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTip, @NonNull LinearLayout viewWait) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSelectSubject = btnSelectSubject;
    this.constraintLayout = constraintLayout;
    this.progressBar = progressBar;
    this.tvTip = tvTip;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters and
   * addView does the attaching; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityDigitalMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_digital_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalMatchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Reached only after the null check above, so ToolbarBinding.bind never gets a null view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_select_subject;
      ExtendedFloatingActionButton btnSelectSubject = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSubject == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or missing-view exit happens here; a root
      // of another type fails with ClassCastException instead.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_wait;
      LinearLayout viewWait = ViewBindings.findChildViewById(rootView, id);
      if (viewWait == null) {
        break missingId;
      }

      return new ActivityDigitalMatchBinding((ConstraintLayout) rootView, binding_appBar,
          btnSelectSubject, constraintLayout, progressBar, tvTip, viewWait);
    }
    // id still holds the last ID tried, which is the absent one; if view_wait were missing, the
    // message would end in a name of the form package:id/view_wait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

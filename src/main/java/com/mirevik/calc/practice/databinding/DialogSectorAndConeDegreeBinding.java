/*
 * Binds the dialog_sector_and_cone_degree layout to seven MaterialButton fields and one
 * NumberPicker field. inflate creates the layout and passes its root to bind. bind resolves each
 * view by id and throws at the first one that is absent, so a returned binding holds all eight
 * views. The root is reachable only through getRoot, typed as ConstraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class DialogSectorAndConeDegreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn120;

  @NonNull
  public final MaterialButton btn135;

  @NonNull
  public final MaterialButton btn180;

  @NonNull
  public final MaterialButton btn30;

  @NonNull
  public final MaterialButton btn45;

  @NonNull
  public final MaterialButton btn60;

  @NonNull
  public final MaterialButton btn90;

  @NonNull
  public final NumberPicker np;

  /**
   * Only bind calls this, and only after every view has been checked for null.
   */
  private DialogSectorAndConeDegreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btn120, @NonNull MaterialButton btn135, @NonNull MaterialButton btn180,
      @NonNull MaterialButton btn30, @NonNull MaterialButton btn45, @NonNull MaterialButton btn60,
      @NonNull MaterialButton btn90, @NonNull NumberPicker np) {
    this.rootView = rootView;
    this.btn120 = btn120;
    this.btn135 = btn135;
    this.btn180 = btn180;
    this.btn30 = btn30;
    this.btn45 = btn45;
    this.btn60 = btn60;
    this.btn90 = btn90;
    this.np = np;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSectorAndConeDegreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSectorAndConeDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only supplies the root's layout
    // parameters, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_sector_and_cone_degree, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSectorAndConeDegreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so a break out of this labeled block leaves id pointing at
    // the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.btn_120;
      // findChildViewById searches the views under rootView; a view that has this id but is not a
      // MaterialButton makes this assignment throw ClassCastException.
      MaterialButton btn120 = ViewBindings.findChildViewById(rootView, id);
      if (btn120 == null) {
        break missingId;
      }

      id = R.id.btn_135;
      MaterialButton btn135 = ViewBindings.findChildViewById(rootView, id);
      if (btn135 == null) {
        break missingId;
      }

      id = R.id.btn_180;
      MaterialButton btn180 = ViewBindings.findChildViewById(rootView, id);
      if (btn180 == null) {
        break missingId;
      }

      id = R.id.btn_30;
      MaterialButton btn30 = ViewBindings.findChildViewById(rootView, id);
      if (btn30 == null) {
        break missingId;
      }

      id = R.id.btn_45;
      MaterialButton btn45 = ViewBindings.findChildViewById(rootView, id);
      if (btn45 == null) {
        break missingId;
      }

      id = R.id.btn_60;
      MaterialButton btn60 = ViewBindings.findChildViewById(rootView, id);
      if (btn60 == null) {
        break missingId;
      }

      id = R.id.btn_90;
      MaterialButton btn90 = ViewBindings.findChildViewById(rootView, id);
      if (btn90 == null) {
        break missingId;
      }

      id = R.id.np;
      NumberPicker np = ViewBindings.findChildViewById(rootView, id);
      if (np == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root must be a ConstraintLayout, or the cast fails.
      return new DialogSectorAndConeDegreeBinding((ConstraintLayout) rootView, btn120, btn135,
          btn180, btn30, btn45, btn60, btn90, np);
    }
    // Turns the int id into its full resource name, so the error message names the view; for
    // example, it ends in id/np when that view is the missing one.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

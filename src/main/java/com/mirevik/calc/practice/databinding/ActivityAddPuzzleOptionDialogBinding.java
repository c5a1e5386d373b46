/*
 * Wraps the views of activity_add_puzzle_option_dialog, a LinearLayout holding an OK button and
 * two spinners, so callers read them as typed fields. inflate creates the tree, then bind looks up
 * btn_ok, spn_hide_size and spn_level in that order. If any is absent, bind throws and names the
 * first missing ID.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Binding for the adding-puzzle option dialog: a level spinner,
     a hidden-count spinner and an OK button.
 */
public final class ActivityAddPuzzleOptionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final Spinner spnHideSize;

  @NonNull
  public final Spinner spnLevel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAddPuzzleOptionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOk, @NonNull Spinner spnHideSize, @NonNull Spinner spnLevel) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.spnHideSize = spnHideSize;
    this.spnLevel = spnLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPuzzleOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With this overload the parent is null and nothing is attached, so the caller must place
    // getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPuzzleOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_puzzle_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPuzzleOptionDialogBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout only after all three lookups succeed, so a missing child is
    // reported before any ClassCastException from a root of another class.
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.spn_hide_size;
      Spinner spnHideSize = ViewBindings.findChildViewById(rootView, id);
      if (spnHideSize == null) {
        break missingId;
      }

      id = R.id.spn_level;
      Spinner spnLevel = ViewBindings.findChildViewById(rootView, id);
      if (spnLevel == null) {
        break missingId;
      }
      return new ActivityAddPuzzleOptionDialogBinding((LinearLayout) rootView, btnOk, spnHideSize,
          spnLevel);
    }
    // id holds btn_ok, spn_hide_size or spn_level, whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

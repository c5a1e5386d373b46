/*
 * Gives callers typed references to the views of the dialog_reversi_setting layout: two buttons,
 * three spinners, a guideline and four text views. Both inflate overloads end in bind, and bind
 * can also be called directly on a root that was inflated elsewhere. bind looks up every required
 * child by id and builds the object only when all ten are found; otherwise it throws, so no
 * instance ever holds a missing view.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogReversiSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Guideline guideline29;

  @NonNull
  public final Spinner spnBlack;

  @NonNull
  public final Spinner spnDifficulty;

  @NonNull
  public final Spinner spnWhite;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvDiff;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWhite;

  /**
   * Private, so bind is the only way to create an instance, and it does so only with views it has
   * already checked for null.
   */
  private DialogReversiSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnStart, @NonNull Guideline guideline29, @NonNull Spinner spnBlack,
      @NonNull Spinner spnDifficulty, @NonNull Spinner spnWhite, @NonNull TextView tvBlack,
      @NonNull TextView tvDiff, @NonNull TextView tvTitle, @NonNull TextView tvWhite) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.guideline29 = guideline29;
    this.spnBlack = spnBlack;
    this.spnDifficulty = spnDifficulty;
    this.spnWhite = spnWhite;
    this.tvBlack = tvBlack;
    this.tvDiff = tvDiff;
    this.tvTitle = tvTitle;
    this.tvWhite = tvWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReversiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReversiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here, so the returned view is the layout root and not
    // parent; parent, if given, only supplies layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_reversi_setting, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReversiSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out of this labeled block with id
    // naming the missing view; the lookups run in the order below, and only the first missing view
    // is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guideline29;
      Guideline guideline29 = ViewBindings.findChildViewById(rootView, id);
      if (guideline29 == null) {
        break missingId;
      }

      id = R.id.spn_black;
      Spinner spnBlack = ViewBindings.findChildViewById(rootView, id);
      if (spnBlack == null) {
        break missingId;
      }

      id = R.id.spn_difficulty;
      Spinner spnDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (spnDifficulty == null) {
        break missingId;
      }

      id = R.id.spn_white;
      Spinner spnWhite = ViewBindings.findChildViewById(rootView, id);
      if (spnWhite == null) {
        break missingId;
      }

      id = R.id.tv_black;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tv_diff;
      TextView tvDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvDiff == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_white;
      TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvWhite == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogReversiSettingBinding((ConstraintLayout) rootView, btnCancel, btnStart,
          guideline29, spnBlack, spnDifficulty, spnWhite, tvBlack, tvDiff, tvTitle, tvWhite);
    }
    // Example: with btn_cancel present but btn_start absent, id holds the btn_start id, and the
    // message ends with its full resource name, of the form package:id/btn_start.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

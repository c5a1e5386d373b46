/*
 * Turns the dialog_game_intro layout into a typed holder: either inflate method builds the view
 * tree, then bind looks up four required child views by id and passes them, with the
 * ConstraintLayout root, to the private constructor. Callers reach the views through the public
 * final fields and the whole tree through getRoot. bind fails fast with a NullPointerException
 * naming the first absent id, so a layout change that drops a view shows up at bind time rather
 * than at first use.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.mirevik.calc.practice.R;

public final class DialogGameIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox cbNextShow;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvIntro;

  private DialogGameIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbNextShow, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvBack, @NonNull TextView tvIntro) {
    this.rootView = rootView;
    this.cbNextShow = cbNextShow;
    this.nestedScrollView = nestedScrollView;
    this.tvBack = tvBack;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the returned
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so a non-null parent only supplies layout
    // params. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call, with id still
    // holding the id that failed. Ids are checked in this fixed order, so if both tv_back and
    // tv_intro are absent, only tv_back is reported.
    missingId: {
      id = R.id.cb_next_show;
      MaterialCheckBox cbNextShow = ViewBindings.findChildViewById(rootView, id);
      if (cbNextShow == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogGameIntroBinding((ConstraintLayout) rootView, cbNextShow, nestedScrollView,
          tvBack, tvIntro);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

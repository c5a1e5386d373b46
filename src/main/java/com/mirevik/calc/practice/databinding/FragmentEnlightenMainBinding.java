/*
 * Binds the fragment_enlighten_main layout, a LinearLayout holding six buttons, to typed fields.
 * inflate builds the view tree and passes it to bind. bind looks up the six buttons in a fixed
 * order and returns a binding holding all of them together with the root. If a button is not
 * found, it throws a NullPointerException that names the first one missing. The fields are final
 * and set once in the private constructor, so a binding that bind returns holds only views that
 * were found.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Binding for fragment_enlighten_main.
 */
public final class FragmentEnlightenMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBigSmall;

  @NonNull
  public final Button btnCountingUp;

  @NonNull
  public final Button btnFindSameNumbers;

  @NonNull
  public final Button btnLeftRight;

  @NonNull
  public final Button btnLineNumber;

  @NonNull
  public final Button btnNumberPrint;

  private FragmentEnlightenMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnBigSmall, @NonNull Button btnCountingUp, @NonNull Button btnFindSameNumbers, @NonNull Button btnLeftRight, @NonNull Button btnLineNumber, @NonNull Button btnNumberPrint) {
    this.rootView = rootView;
    this.btnBigSmall = btnBigSmall;
    this.btnCountingUp = btnCountingUp;
    this.btnFindSameNumbers = btnFindSameNumbers;
    this.btnLeftRight = btnLeftRight;
    this.btnLineNumber = btnLineNumber;
    this.btnNumberPrint = btnNumberPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlightenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnlightenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout params; attaching is left to
    // the explicit addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enlighten_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlightenMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null: with btn_left_right absent, id
    // holds R.id.btn_left_right when the block is left, and btn_line_number and btn_number_print
    // are never searched.
    missingId: {
      id = R.id.btn_big_small;
      Button btnBigSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnBigSmall == null) {
        break missingId;
      }

      id = R.id.btn_counting_up;
      Button btnCountingUp = ViewBindings.findChildViewById(rootView, id);
      if (btnCountingUp == null) {
        break missingId;
      }

      id = R.id.btn_find_same_numbers;
      Button btnFindSameNumbers = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSameNumbers == null) {
        break missingId;
      }

      id = R.id.btn_left_right;
      Button btnLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftRight == null) {
        break missingId;
      }

      id = R.id.btn_line_number;
      Button btnLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnLineNumber == null) {
        break missingId;
      }

      id = R.id.btn_number_print;
      Button btnNumberPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnNumberPrint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new FragmentEnlightenMainBinding((LinearLayout) rootView, btnBigSmall, btnCountingUp, btnFindSameNumbers, btnLeftRight, btnLineNumber, btnNumberPrint);
    }
    // Converts the remembered ID into its resource name, so the exception message points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

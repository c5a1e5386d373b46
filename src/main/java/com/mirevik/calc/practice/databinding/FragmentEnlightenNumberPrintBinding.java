/*
 * Binds the fragment_enlighten_number_print layout, a ConstraintLayout with two floating action
 * buttons and an image, to typed fields. inflate creates the tree and forwards the root to bind.
 * bind checks the three children one after another and returns a binding only when every one of
 * them is found. A missing child ends in a NullPointerException naming its ID.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mirevik.calc.practice.R;

/**
 * Binding for fragment_enlighten_number_print.
 */
public final class FragmentEnlightenNumberPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final ImageView iv;

  private FragmentEnlightenNumberPrintBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fabPrint, @NonNull FloatingActionButton fabShare, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.fabPrint = fabPrint;
    this.fabShare = fabShare;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlightenNumberPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnlightenNumberPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enlighten_number_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlightenNumberPrintBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed, for
    // the error message below.
    missingId: {
      id = R.id.fab_print;
      FloatingActionButton fabPrint = ViewBindings.findChildViewById(rootView, id);
      if (fabPrint == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      // Searched last, so the error names iv only when both buttons were found.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The root is cast, not searched for; it must be a ConstraintLayout, as the field type
      // requires.
      return new FragmentEnlightenNumberPrintBinding((ConstraintLayout) rootView, fabPrint, fabShare, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_fraction_find_location layout to three buttons, a question text and the root
 * ConstraintLayout. inflate builds the tree and calls bind, which looks up each child by id. The
 * first one missing stops the search and raises an exception naming it; otherwise all are handed
 * to the private constructor.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentFractionFindLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * check, difficult and next are all MaterialButtons; this class only holds them.
   */
  @NonNull
  public final MaterialButton check;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton difficult;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView question;

  private FragmentFractionFindLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton check, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialButton difficult, @NonNull MaterialButton next, @NonNull TextView question) {
    this.rootView = rootView;
    this.check = check;
    this.constraintLayout = constraintLayout;
    this.difficult = difficult;
    this.next = next;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFractionFindLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionFindLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned; attaching happens
    // only below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fraction_find_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionFindLocationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // check is found before the root is cast, so a missing check is reported even when the root
      // has the wrong class.
      id = R.id.check;
      MaterialButton check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The root itself, cast rather than found; a non-ConstraintLayout root throws
      // ClassCastException here, after check was found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.difficult;
      MaterialButton difficult = ViewBindings.findChildViewById(rootView, id);
      if (difficult == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The cast root fills both rootView and constraintLayout, so getRoot() and constraintLayout
      // are the same view.
      return new FragmentFractionFindLocationBinding((ConstraintLayout) rootView, check,
          constraintLayout, difficult, next, question);
    }
    // Turns the id left by the break into a name, for example <package>:id/question when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

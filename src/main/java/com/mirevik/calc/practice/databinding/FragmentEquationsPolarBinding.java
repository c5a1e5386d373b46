/*
 * Binds the polar-equation fragment layout, from R.layout.fragment_equations_polar, to typed
 * references. bind casts the root to ConstraintLayout and finds a LinearLayout named
 * controls_layout and a TextView named tv_equation. If either is missing, bind throws a
 * NullPointerException naming it; otherwise it returns an object whose fields are all set.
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

import com.mirevik.calc.practice.R;

public final class FragmentEquationsPolarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView tvEquation;

  /**
   * Reached only from bind, once both lookups have succeeded.
   */
  private FragmentEquationsPolarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout controlsLayout,
      @NonNull TextView tvEquation) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.controlsLayout = controlsLayout;
    this.tvEquation = tvEquation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsPolarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsPolarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root, with LayoutParams
    // taken from the parent when one is given.
    View root = inflater.inflate(R.layout.fragment_equations_polar, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsPolarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Of the two ids, controls_layout is checked first, so it is the one reported if both are
      // missing.
      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.tv_equation;
      TextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      return new FragmentEquationsPolarBinding((ConstraintLayout) rootView, constraintLayout,
          controlsLayout, tvEquation);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_eccentricity layout, whose root is a ConstraintLayout with no named child
 * views. The binding therefore holds only that root, once under its private field and once as the
 * public constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirevik.calc.practice.R;

public final class FragmentEccentricityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private FragmentEccentricityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEccentricityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEccentricityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; attaching then happens by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_eccentricity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEccentricityBinding bind(@NonNull View rootView) {
    // The only check bind makes, because no child IDs are looked up and nothing else can be
    // missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout, since both fields are typed
    // that way.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    return new FragmentEccentricityBinding((ConstraintLayout) rootView, constraintLayout);
  }
}

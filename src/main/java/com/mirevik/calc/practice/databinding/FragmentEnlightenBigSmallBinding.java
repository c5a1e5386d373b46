/*
 * Binds the fragment_enlighten_big_small layout: six extended floating action buttons, one
 * guideline and one text view under a ConstraintLayout root. Inflation and binding follow one
 * path, from inflate to bind to the private constructor. bind requires all eight child IDs and
 * throws as soon as one is missing, so a returned binding always has every field set.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.calc.practice.R;

public final class FragmentEnlightenBigSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn1 to btn6 are ExtendedFloatingActionButton views; a view with one of these IDs but a
   * different class makes bind throw ClassCastException.
   */
  @NonNull
  public final ExtendedFloatingActionButton btn1;

  @NonNull
  public final ExtendedFloatingActionButton btn2;

  @NonNull
  public final ExtendedFloatingActionButton btn3;

  @NonNull
  public final ExtendedFloatingActionButton btn4;

  @NonNull
  public final ExtendedFloatingActionButton btn5;

  @NonNull
  public final ExtendedFloatingActionButton btn6;

  /**
   * The guideline is bound like the buttons, so it is required to be present and its ID must stay
   * guideline68.
   */
  @NonNull
  public final Guideline guideline68;

  @NonNull
  public final TextView tvTip;

  private FragmentEnlightenBigSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton btn1, @NonNull ExtendedFloatingActionButton btn2,
      @NonNull ExtendedFloatingActionButton btn3, @NonNull ExtendedFloatingActionButton btn4,
      @NonNull ExtendedFloatingActionButton btn5, @NonNull ExtendedFloatingActionButton btn6,
      @NonNull Guideline guideline68, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.guideline68 = guideline68;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlightenBigSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnlightenBigSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root for bind; a non-null parent
    // still sets its layout params and must be given when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enlighten_big_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlightenBigSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn1 to btn6, then guideline68, then tv_tip. The first miss leaves id on that
    // entry and skips the return below.
    missingId: {
      id = R.id.btn1;
      ExtendedFloatingActionButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      ExtendedFloatingActionButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      ExtendedFloatingActionButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      ExtendedFloatingActionButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      ExtendedFloatingActionButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      ExtendedFloatingActionButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.guideline68;
      // A Guideline is a View, so it is found the same way as the buttons, and a missing one stops
      // binding just as a missing button does.
      Guideline guideline68 = ViewBindings.findChildViewById(rootView, id);
      if (guideline68 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root cast throws if the layout root is
      // not a ConstraintLayout.
      return new FragmentEnlightenBigSmallBinding((ConstraintLayout) rootView, btn1, btn2, btn3,
          btn4, btn5, btn6, guideline68, tvTip);
    }
    // Resolves the last ID tried into its resource name, so a missing btn4 produces a message
    // ending in id/btn4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

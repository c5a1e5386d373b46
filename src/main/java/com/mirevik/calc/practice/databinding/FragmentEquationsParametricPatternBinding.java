/*
 * Binds the parametric-pattern fragment layout to typed references. inflate expands
 * R.layout.fragment_equations_parametric_pattern and passes the root to bind. bind resolves three
 * SeekBars and seven TextViews, then builds the object through the private constructor. Every
 * field is final and filled at construction, and the root doubles as the constraintLayout field. A
 * view that cannot be found makes bind throw instead of returning a partial object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentEquationsParametricPatternBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that constraintLayout holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar skA;

  @NonNull
  public final SeekBar skB;

  @NonNull
  public final SeekBar skC;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvDigitalA;

  @NonNull
  public final TextView tvDigitalB;

  @NonNull
  public final TextView tvDigitalC;

  @NonNull
  public final TextView tvEquation;

  /**
   * Accepts the already resolved views and only stores them, so any check on them has to happen in
   * bind.
   */
  private FragmentEquationsParametricPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull SeekBar skC, @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvC,
      @NonNull TextView tvDigitalA, @NonNull TextView tvDigitalB, @NonNull TextView tvDigitalC,
      @NonNull TextView tvEquation) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.skC = skC;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvC = tvC;
    this.tvDigitalA = tvDigitalA;
    this.tvDigitalB = tvDigitalB;
    this.tvDigitalC = tvDigitalC;
    this.tvEquation = tvEquation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsParametricPatternBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsParametricPatternBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching, when requested, happens on the
    // next lines through addView.
    View root = inflater.inflate(R.layout.fragment_equations_parametric_pattern, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsParametricPatternBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws before any lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Checks run top to bottom and stop at the first null, so only one missing id is ever
      // reported.
      id = R.id.sk_a;
      SeekBar skA = ViewBindings.findChildViewById(rootView, id);
      if (skA == null) {
        break missingId;
      }

      id = R.id.sk_b;
      SeekBar skB = ViewBindings.findChildViewById(rootView, id);
      if (skB == null) {
        break missingId;
      }

      id = R.id.sk_c;
      SeekBar skC = ViewBindings.findChildViewById(rootView, id);
      if (skC == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_c;
      TextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_digital_a;
      TextView tvDigitalA = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalA == null) {
        break missingId;
      }

      id = R.id.tv_digital_b;
      TextView tvDigitalB = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalB == null) {
        break missingId;
      }

      id = R.id.tv_digital_c;
      TextView tvDigitalC = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalC == null) {
        break missingId;
      }

      // This is the last lookup; unlike some sibling layouts, this one has no tv_equation_rt.
      id = R.id.tv_equation;
      TextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      return new FragmentEquationsParametricPatternBinding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, skC, tvA, tvB, tvC, tvDigitalA, tvDigitalB, tvDigitalC,
          tvEquation);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name such as one
    // ending in id/sk_c.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

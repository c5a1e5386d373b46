/*
 * Binds the parabola-vertex fragment layout to typed references. inflate builds the view tree from
 * R.layout.fragment_equations_parabolas_vertex and hands its root to bind. bind looks up three
 * SeekBars and eight TextViews by id and passes them, with the root, to the private constructor.
 * bind is the only way to create an instance, so every public field is filled once an object
 * exists. The root must be a ConstraintLayout, and it serves both as getRoot's result and as the
 * constraintLayout field.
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

public final class FragmentEquationsParabolasVertexBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object as constraintLayout, since bind passes
   * the one cast root to both parameters.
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

  @NonNull
  public final TextView tvEquationRt;

  /**
   * Private, so an instance exists only after bind has found every view; the arguments are stored
   * as given, with no further checks.
   */
  private FragmentEquationsParabolasVertexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull SeekBar skC, @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvC,
      @NonNull TextView tvDigitalA, @NonNull TextView tvDigitalB, @NonNull TextView tvDigitalC,
      @NonNull TextView tvEquation, @NonNull TextView tvEquationRt) {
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
    this.tvEquationRt = tvEquationRt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes that need a container are not turned into
   * LayoutParams for the root.
   */
  @NonNull
  public static FragmentEquationsParabolasVertexBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsParabolasVertexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while a given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_equations_parabolas_vertex, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsParabolasVertexBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before any
      // lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The lookups run in this fixed order, so when several views are absent the error names only
      // the earliest; if sk_b and tv_c are both missing, id still holds R.id.sk_b at the break.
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

      id = R.id.tv_equation;
      TextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      id = R.id.tv_equation_rt;
      TextView tvEquationRt = ViewBindings.findChildViewById(rootView, id);
      if (tvEquationRt == null) {
        break missingId;
      }

      return new FragmentEquationsParabolasVertexBinding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, skC, tvA, tvB, tvC, tvDigitalA, tvDigitalB, tvDigitalC,
          tvEquation, tvEquationRt);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing tv_equation_rt yields a message ending in id/tv_equation_rt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

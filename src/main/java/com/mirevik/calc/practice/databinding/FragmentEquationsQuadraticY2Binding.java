/*
 * Binds the fragment_equations_quadratic_y2 layout to typed references: three SeekBars (skA, skB
 * and skC), eight TextViews and the root ConstraintLayout. inflate builds the tree and passes its
 * root to bind, which fetches each child by id and constructs this holder only when all of them
 * are present. A missing child ends in a NullPointerException that names its id, so no half-filled
 * instance can exist.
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

public final class FragmentEquationsQuadraticY2Binding implements ViewBinding {
  /**
   * Same object as the constraintLayout field; getRoot returns it.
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
   * Only bind calls this, so every field is non-null and stays fixed for the life of the instance.
   */
  private FragmentEquationsQuadraticY2Binding(@NonNull ConstraintLayout rootView,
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
   * Passes no parent, so the returned root is detached and the caller must place it.
   */
  @NonNull
  public static FragmentEquationsQuadraticY2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root itself, since an attaching inflater would
   * return the parent instead of the root that bind needs. If attachToParent is true and parent is
   * null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentEquationsQuadraticY2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equations_quadratic_y2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsQuadraticY2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so after a break, id still names the view that was
      // not found.
      id = R.id.sk_a;
      // The result type is inferred from the variable, so a view with this id that is not a
      // SeekBar throws ClassCastException here.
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

      // Reached only after all eleven lookups have found a view. The root is passed twice, as
      // rootView and as constraintLayout.
      return new FragmentEquationsQuadraticY2Binding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, skC, tvA, tvB, tvC, tvDigitalA, tvDigitalB, tvDigitalC,
          tvEquation, tvEquationRt);
    }
    // id holds the first id, in lookup order, that had no matching view; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

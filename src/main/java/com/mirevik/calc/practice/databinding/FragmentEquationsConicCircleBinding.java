/*
 * Gives typed access to the views of the fragment_equations_conic_circle layout: three SeekBars,
 * eight TextViews and the root ConstraintLayout. Both inflate overloads create the layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order and builds an
 * instance only when every one is found. The root is stored twice, as the private rootView and as
 * the public constraintLayout, so both fields refer to the same object.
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

public final class FragmentEquationsConicCircleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as constraintLayout, because bind casts the one
   * root view for both.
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
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentEquationsConicCircleBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentEquationsConicCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsConicCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create layout params from it. Attaching is left
    // to the next step, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_equations_conic_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsConicCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the return and reaches the
    // throw below, with id still holding the view that was not found.
    missingId: {
      // The root itself is cast, not looked up. A root of another type fails here with a
      // ClassCastException before any child is searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

      return new FragmentEquationsConicCircleBinding((ConstraintLayout) rootView, constraintLayout,
          skA, skB, skC, tvA, tvB, tvC, tvDigitalA, tvDigitalB, tvDigitalC, tvEquation,
          tvEquationRt);
    }
    // Turns the numeric id into its full resource name. For example, if tv_b were absent, the
    // lookups from sk_a through tv_a would pass, id would hold R.id.tv_b, and the message would
    // end in id/tv_b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

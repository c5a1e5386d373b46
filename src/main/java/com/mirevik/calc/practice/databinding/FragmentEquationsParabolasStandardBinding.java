/*
 * Gives typed access to the views of the standard parabola equations layout: three seek bars with
 * matching label and value texts, a Material switch, and two equation text views, all under a
 * ConstraintLayout root. Callers obtain it through either inflate overload, which inflates the
 * layout and passes the result to bind, or through bind on a view already inflated. bind looks up
 * all thirteen children one by one and builds the object only when every one is found; the first
 * absent view ends the search and is named in a NullPointerException. The private constructor only
 * stores the references it receives.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mirevik.calc.practice.R;

public final class FragmentEquationsParabolasStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar skA;

  @NonNull
  public final SeekBar skB;

  @NonNull
  public final SeekBar skC;

  /**
   * Typed as the Material Components switch, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final SwitchMaterial switchLine;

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

  private FragmentEquationsParabolasStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull SeekBar skC, @NonNull SwitchMaterial switchLine, @NonNull TextView tvA,
      @NonNull TextView tvB, @NonNull TextView tvC, @NonNull TextView tvDigitalA,
      @NonNull TextView tvDigitalB, @NonNull TextView tvDigitalC, @NonNull TextView tvEquation,
      @NonNull TextView tvEquationRt) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.skC = skC;
    this.switchLine = switchLine;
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
  public static FragmentEquationsParabolasStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes get no layout params and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsParabolasStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when true, the view is added with addView
    // afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_equations_parabolas_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsParabolasStandardBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so leaving this block early leaves id on the first
    // missing view; for example, if sk_a, sk_b and sk_c are found but switch_line is not, the
    // message names switch_line.
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing-view check.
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

      id = R.id.switch_line;
      // findChildViewById returns its result as the assigned type, so a view with this id that is
      // not a SwitchMaterial throws ClassCastException here instead of counting as missing.
      SwitchMaterial switchLine = ViewBindings.findChildViewById(rootView, id);
      if (switchLine == null) {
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

      // Reached only after all thirteen checks pass; rootView is cast once more for the root
      // parameter, the same object as constraintLayout.
      return new FragmentEquationsParabolasStandardBinding((ConstraintLayout) rootView,
          constraintLayout, skA, skB, skC, switchLine, tvA, tvB, tvC, tvDigitalA, tvDigitalB,
          tvDigitalC, tvEquation, tvEquationRt);
    }
    // Converts the id left by the failed lookup into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

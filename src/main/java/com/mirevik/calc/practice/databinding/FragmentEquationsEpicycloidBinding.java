/*
 * Gives typed access to the views of the fragment_equations_epicycloid layout: three SeekBars,
 * including skTheta, eight TextViews and the root ConstraintLayout. Callers get an instance from
 * inflate, which creates the layout, or from bind, given an already-inflated root. bind searches
 * the required ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The root view backs both getRoot and the public constraintLayout field.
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

public final class FragmentEquationsEpicycloidBinding implements ViewBinding {
  /**
   * Shares its object with constraintLayout, since bind passes the same cast root for both
   * arguments.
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
  public final SeekBar skTheta;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvDigitalA;

  @NonNull
  public final TextView tvDigitalB;

  @NonNull
  public final TextView tvDigitalTheta;

  @NonNull
  public final TextView tvEquation;

  @NonNull
  public final TextView tvEquationRt;

  @NonNull
  public final TextView tvTheta;

  /**
   * Only bind calls this, after confirming each view exists, which is why every field can be
   * marked NonNull.
   */
  private FragmentEquationsEpicycloidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull SeekBar skTheta, @NonNull TextView tvA, @NonNull TextView tvB,
      @NonNull TextView tvDigitalA, @NonNull TextView tvDigitalB, @NonNull TextView tvDigitalTheta,
      @NonNull TextView tvEquation, @NonNull TextView tvEquationRt, @NonNull TextView tvTheta) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.skTheta = skTheta;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvDigitalA = tvDigitalA;
    this.tvDigitalB = tvDigitalB;
    this.tvDigitalTheta = tvDigitalTheta;
    this.tvEquation = tvEquation;
    this.tvEquationRt = tvEquationRt;
    this.tvTheta = tvTheta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsEpicycloidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout params, and nothing is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquationsEpicycloidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given. If attachToParent is true, the root
    // is added by hand below, which fails when parent is null.
    View root = inflater.inflate(R.layout.fragment_equations_epicycloid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsEpicycloidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this block jumps to the throw after it. The return is reached only
    // if all eleven child lookups succeed.
    missingId: {
      // The root must be a ConstraintLayout. Otherwise this cast throws before any child is
      // checked.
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

      id = R.id.sk_theta;
      // A null here breaks out after the sk_a and sk_b lookups have already succeeded. tv_a and
      // the later ids are then not searched.
      SeekBar skTheta = ViewBindings.findChildViewById(rootView, id);
      if (skTheta == null) {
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

      id = R.id.tv_digital_theta;
      TextView tvDigitalTheta = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalTheta == null) {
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

      id = R.id.tv_theta;
      TextView tvTheta = ViewBindings.findChildViewById(rootView, id);
      if (tvTheta == null) {
        break missingId;
      }

      return new FragmentEquationsEpicycloidBinding((ConstraintLayout) rootView, constraintLayout,
          skA, skB, skTheta, tvA, tvB, tvDigitalA, tvDigitalB, tvDigitalTheta, tvEquation,
          tvEquationRt, tvTheta);
    }
    // Uses the id that was set last, which is the failed one. For example, a missing tv_theta
    // produces a message ending in id/tv_theta, after all ten earlier lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

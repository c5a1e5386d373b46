/*
 * Binds the fraction multiply layout. inflate builds the tree from
 * R.layout.fragment_fraction_multiply and passes it to bind, which casts the root to
 * ConstraintLayout and then looks up two ImageViews, four AppCompatSeekBars and four TextViews by
 * id. The fields come in pairs suffixed 0 and 1. An instance exists only when all ten lookups
 * succeed, so no public field is null; otherwise bind throws a NullPointerException naming the
 * first missing id. The root and the constraintLayout field are one object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentFractionMultiplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view cast in bind, not a separate child, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView line0;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final AppCompatSeekBar skDenominator0;

  @NonNull
  public final AppCompatSeekBar skDenominator1;

  @NonNull
  public final AppCompatSeekBar skNumerator0;

  @NonNull
  public final AppCompatSeekBar skNumerator1;

  @NonNull
  public final TextView tvDenominator0;

  @NonNull
  public final TextView tvDenominator1;

  @NonNull
  public final TextView tvNumerator0;

  @NonNull
  public final TextView tvNumerator1;

  /**
   * Private: bind is the only caller, and it passes each view only after checking it for null.
   */
  private FragmentFractionMultiplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line0,
      @NonNull ImageView line1, @NonNull AppCompatSeekBar skDenominator0,
      @NonNull AppCompatSeekBar skDenominator1, @NonNull AppCompatSeekBar skNumerator0,
      @NonNull AppCompatSeekBar skNumerator1, @NonNull TextView tvDenominator0,
      @NonNull TextView tvDenominator1, @NonNull TextView tvNumerator0,
      @NonNull TextView tvNumerator1) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.line0 = line0;
    this.line1 = line1;
    this.skDenominator0 = skDenominator0;
    this.skDenominator1 = skDenominator1;
    this.skNumerator0 = skNumerator0;
    this.skNumerator1 = skNumerator1;
    this.tvDenominator0 = tvDenominator0;
    this.tvDenominator1 = tvDenominator1;
    this.tvNumerator0 = tvNumerator0;
    this.tvNumerator1 = tvNumerator1;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing ViewBinding's View return type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent. The root is neither attached nor given layout
   * params from a container.
   */
  @NonNull
  public static FragmentFractionMultiplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionMultiplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so attaching happens in one place below. The
    // parent still lets the inflater derive layout params. attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_fraction_multiply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionMultiplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The cast comes first here, so a root of the wrong type fails with ClassCastException
      // before any child lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.line0;
      ImageView line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Each failed check leaves id set to the view just sought. For example, a missing
      // sk_denominator1 breaks with id equal to R.id.sk_denominator1, and the lookups after it are
      // skipped.
      id = R.id.sk_denominator0;
      AppCompatSeekBar skDenominator0 = ViewBindings.findChildViewById(rootView, id);
      if (skDenominator0 == null) {
        break missingId;
      }

      id = R.id.sk_denominator1;
      AppCompatSeekBar skDenominator1 = ViewBindings.findChildViewById(rootView, id);
      if (skDenominator1 == null) {
        break missingId;
      }

      id = R.id.sk_numerator0;
      AppCompatSeekBar skNumerator0 = ViewBindings.findChildViewById(rootView, id);
      if (skNumerator0 == null) {
        break missingId;
      }

      id = R.id.sk_numerator1;
      AppCompatSeekBar skNumerator1 = ViewBindings.findChildViewById(rootView, id);
      if (skNumerator1 == null) {
        break missingId;
      }

      id = R.id.tv_denominator0;
      TextView tvDenominator0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominator0 == null) {
        break missingId;
      }

      id = R.id.tv_denominator1;
      TextView tvDenominator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominator1 == null) {
        break missingId;
      }

      id = R.id.tv_numerator0;
      TextView tvNumerator0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumerator0 == null) {
        break missingId;
      }

      id = R.id.tv_numerator1;
      TextView tvNumerator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumerator1 == null) {
        break missingId;
      }

      return new FragmentFractionMultiplyBinding((ConstraintLayout) rootView, constraintLayout,
          line0, line1, skDenominator0, skDenominator1, skNumerator0, skNumerator1, tvDenominator0,
          tvDenominator1, tvNumerator0, tvNumerator1);
    }
    // Reachable only by break. The message reads "Missing required view with ID: " followed by a
    // name such as <package>:id/sk_denominator1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_fraction_divide layout, with two sets of fraction views, to typed fields.
 * inflate builds the tree and calls bind, which casts the root, then finds twelve child views in a
 * fixed order. The first absent one ends the search and raises an exception naming it; otherwise
 * all are passed to the private constructor. getRoot and the public constraintLayout field give
 * the same root view.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Every field is final and set once in the constructor, so an instance always refers to the views
 * of the one layout tree it was bound from.
 */
public final class FragmentFractionDivideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView line0;

  @NonNull
  public final ImageView line1;

  /**
   * Four seek bars, one for each numerator and denominator of fractions 0 and 1, each paired by
   * name with a TextView further down.
   */
  @NonNull
  public final AppCompatSeekBar skDenominator0;

  @NonNull
  public final AppCompatSeekBar skDenominator1;

  @NonNull
  public final AppCompatSeekBar skNumerator0;

  @NonNull
  public final AppCompatSeekBar skNumerator1;

  /**
   * Two switches, switchMixed and switchSimplify; this class only exposes them and reads no state
   * from them.
   */
  @NonNull
  public final SwitchCompat switchMixed;

  @NonNull
  public final SwitchCompat switchSimplify;

  @NonNull
  public final TextView tvDenominator0;

  @NonNull
  public final TextView tvDenominator1;

  @NonNull
  public final TextView tvNumerator0;

  @NonNull
  public final TextView tvNumerator1;

  private FragmentFractionDivideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line0, @NonNull ImageView line1,
      @NonNull AppCompatSeekBar skDenominator0, @NonNull AppCompatSeekBar skDenominator1,
      @NonNull AppCompatSeekBar skNumerator0, @NonNull AppCompatSeekBar skNumerator1,
      @NonNull SwitchCompat switchMixed, @NonNull SwitchCompat switchSimplify,
      @NonNull TextView tvDenominator0, @NonNull TextView tvDenominator1,
      @NonNull TextView tvNumerator0, @NonNull TextView tvNumerator1) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.line0 = line0;
    this.line1 = line1;
    this.skDenominator0 = skDenominator0;
    this.skDenominator1 = skDenominator1;
    this.skNumerator0 = skNumerator0;
    this.skNumerator1 = skNumerator1;
    this.switchMixed = switchMixed;
    this.switchSimplify = switchSimplify;
    this.tvDenominator0 = tvDenominator0;
    this.tvDenominator1 = tvDenominator1;
    this.tvNumerator0 = tvNumerator0;
    this.tvNumerator1 = tvNumerator1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFractionDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent; parent only shapes the root's LayoutParams unless the branch below adds it.
    View root = inflater.inflate(R.layout.fragment_fraction_divide, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionDivideBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each id is set before its lookup so that, after a break, the code below the block reports
      // that exact view; with several views absent, only the first in this order is named.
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

      id = R.id.switch_mixed;
      SwitchCompat switchMixed = ViewBindings.findChildViewById(rootView, id);
      if (switchMixed == null) {
        break missingId;
      }

      id = R.id.switch_simplify;
      SwitchCompat switchSimplify = ViewBindings.findChildViewById(rootView, id);
      if (switchSimplify == null) {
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

      // Reached only when all twelve lookups succeed; the cast root is passed both as rootView and
      // as constraintLayout.
      return new FragmentFractionDivideBinding((ConstraintLayout) rootView, constraintLayout, line0,
          line1, skDenominator0, skDenominator1, skNumerator0, skNumerator1, switchMixed,
          switchSimplify, tvDenominator0, tvDenominator1, tvNumerator0, tvNumerator1);
    }
    // For a missing sk_numerator1 the message reads Missing required view with ID:
    // <package>:id/sk_numerator1; the unchecked exception means a bad layout shows up only at run
    // time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

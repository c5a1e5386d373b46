/*
 * Maps the fragment_fraction_addition layout onto typed fields: the ImageViews line0 and line1,
 * four AppCompatSeekBars, four TextViews and the root ConstraintLayout. inflate builds the tree
 * and passes its root to bind. bind finds each child by id and builds the holder only when every
 * one is present. A missing child ends in a NullPointerException that names its id.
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

public final class FragmentFractionAdditionBinding implements ViewBinding {
  /**
   * The same view as constraintLayout; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so the only instances are the ones bind builds after checking each child for null.
   */
  private FragmentFractionAdditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line0, @NonNull ImageView line1,
      @NonNull AppCompatSeekBar skDenominator0, @NonNull AppCompatSeekBar skDenominator1,
      @NonNull AppCompatSeekBar skNumerator0, @NonNull AppCompatSeekBar skNumerator1,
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

  /**
   * Inflates without a parent; the caller must attach the returned root.
   */
  @NonNull
  public static FragmentFractionAdditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because attaching would make it return parent
   * rather than the new root. The root is added manually instead, and a null parent with
   * attachToParent set to true throws at addView.
   */
  @NonNull
  public static FragmentFractionAdditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fraction_addition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. A root of a different type fails the cast with
   * ClassCastException, and a child whose id matches but whose type differs fails at its
   * assignment.
   */
  @NonNull
  public static FragmentFractionAdditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check sets id before searching, so a break leaves id naming the first view that was not
    // found.
    missingId: {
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

      id = R.id.sk_denominator0;
      // Typed as AppCompatSeekBar, so the view with this id must be that class or a subclass of
      // it.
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

      // Reached only when all ten lookups have found a view; rootView is passed as both the root
      // and constraintLayout.
      return new FragmentFractionAdditionBinding((ConstraintLayout) rootView, constraintLayout,
          line0, line1, skDenominator0, skDenominator1, skNumerator0, skNumerator1, tvDenominator0,
          tvDenominator1, tvNumerator0, tvNumerator1);
    }
    // For example, a layout missing tv_numerator1 passes nine checks and fails here, with a
    // message naming tv_numerator1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fraction number line layout. inflate builds R.layout.fragment_fraction_number_line and
 * hands the root to bind, which casts it to ConstraintLayout and finds two seek bars, two
 * SwitchCompat toggles and two TextViews by id. The binding is built only when all six are found,
 * so its fields are non-null. Otherwise a NullPointerException reports the first missing id, in
 * lookup order.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentFractionNumberLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatSeekBar skIntervals;

  @NonNull
  public final AppCompatSeekBar skPrecision;

  @NonNull
  public final SwitchCompat switchMixed;

  @NonNull
  public final SwitchCompat switchSimplify;

  @NonNull
  public final TextView tvIntervals;

  @NonNull
  public final TextView tvPrecision;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private FragmentFractionNumberLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatSeekBar skIntervals,
      @NonNull AppCompatSeekBar skPrecision, @NonNull SwitchCompat switchMixed,
      @NonNull SwitchCompat switchSimplify, @NonNull TextView tvIntervals,
      @NonNull TextView tvPrecision) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skIntervals = skIntervals;
    this.skPrecision = skPrecision;
    this.switchMixed = switchMixed;
    this.switchSimplify = switchSimplify;
    this.tvIntervals = tvIntervals;
    this.tvPrecision = tvPrecision;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFractionNumberLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionNumberLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent is used only for layout params, and addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fraction_number_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionNumberLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sk_intervals;
      AppCompatSeekBar skIntervals = ViewBindings.findChildViewById(rootView, id);
      if (skIntervals == null) {
        break missingId;
      }

      id = R.id.sk_precision;
      AppCompatSeekBar skPrecision = ViewBindings.findChildViewById(rootView, id);
      if (skPrecision == null) {
        break missingId;
      }

      // Order only affects which error is reported. If switch_mixed and tv_precision were both
      // missing, the break happens here and the message names switch_mixed.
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

      id = R.id.tv_intervals;
      TextView tvIntervals = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervals == null) {
        break missingId;
      }

      id = R.id.tv_precision;
      TextView tvPrecision = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecision == null) {
        break missingId;
      }

      return new FragmentFractionNumberLineBinding((ConstraintLayout) rootView, constraintLayout,
          skIntervals, skPrecision, switchMixed, switchSimplify, tvIntervals, tvPrecision);
    }
    // id still holds the id whose lookup failed, and getResourceName gives its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

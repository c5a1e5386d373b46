/*
 * Binds the fraction proper layout. inflate builds R.layout.fragment_fraction_proper and passes
 * the root to bind, which casts it to ConstraintLayout and then looks up one ImageView, three
 * AppCompatSeekBars, a SwitchCompat and three TextViews by id. A binding is created only once all
 * eight lookups return a view, so every public field is non-null. The first missing id instead
 * ends bind with a NullPointerException naming it. getRoot and constraintLayout refer to the same
 * root.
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

public final class FragmentFractionProperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root cast in bind, so it is the same object returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView line;

  @NonNull
  public final AppCompatSeekBar skCount;

  @NonNull
  public final AppCompatSeekBar skDenominator;

  @NonNull
  public final AppCompatSeekBar skNumerator;

  @NonNull
  public final SwitchCompat switchDecimalEquivalent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDenominator;

  @NonNull
  public final TextView tvNumerator;

  /**
   * Private; bind calls it only after every view argument has passed its null check.
   */
  private FragmentFractionProperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line,
      @NonNull AppCompatSeekBar skCount, @NonNull AppCompatSeekBar skDenominator,
      @NonNull AppCompatSeekBar skNumerator, @NonNull SwitchCompat switchDecimalEquivalent,
      @NonNull TextView tvCount, @NonNull TextView tvDenominator, @NonNull TextView tvNumerator) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.line = line;
    this.skCount = skCount;
    this.skDenominator = skDenominator;
    this.skNumerator = skNumerator;
    this.switchDecimalEquivalent = switchDecimalEquivalent;
    this.tvCount = tvCount;
    this.tvDenominator = tvDenominator;
    this.tvNumerator = tvNumerator;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and takes no layout params from a
   * container.
   */
  @NonNull
  public static FragmentFractionProperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionProperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only informs the root's layout params,
    // and the explicit addView below attaches it, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_fraction_proper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionProperBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // rather than a missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sk_count;
      AppCompatSeekBar skCount = ViewBindings.findChildViewById(rootView, id);
      if (skCount == null) {
        break missingId;
      }

      id = R.id.sk_denominator;
      AppCompatSeekBar skDenominator = ViewBindings.findChildViewById(rootView, id);
      if (skDenominator == null) {
        break missingId;
      }

      id = R.id.sk_numerator;
      AppCompatSeekBar skNumerator = ViewBindings.findChildViewById(rootView, id);
      if (skNumerator == null) {
        break missingId;
      }

      // As at each step, a null result leaves id at this value. For example, a missing
      // switch_decimal_equivalent skips the three TextView lookups and is the id reported.
      id = R.id.switch_decimal_equivalent;
      SwitchCompat switchDecimalEquivalent = ViewBindings.findChildViewById(rootView, id);
      if (switchDecimalEquivalent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_denominator;
      TextView tvDenominator = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominator == null) {
        break missingId;
      }

      id = R.id.tv_numerator;
      TextView tvNumerator = ViewBindings.findChildViewById(rootView, id);
      if (tvNumerator == null) {
        break missingId;
      }

      return new FragmentFractionProperBinding((ConstraintLayout) rootView, constraintLayout, line,
          skCount, skDenominator, skNumerator, switchDecimalEquivalent, tvCount, tvDenominator,
          tvNumerator);
    }
    // Reached only by break. The message is "Missing required view with ID: " followed by a name
    // like <package>:id/switch_decimal_equivalent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

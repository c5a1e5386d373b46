/*
 * Binds the fragment_fraction_improper layout, with one fraction's seek bars, text views, a mode
 * switch and a tip text, to typed fields. inflate builds the tree and calls bind, which casts the
 * root and then looks up seven children in a fixed order. The first missing child ends the search
 * and raises an exception naming it; otherwise the views go to the private constructor. getRoot
 * and the public constraintLayout field return the same root.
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

public final class FragmentFractionImproperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView line;

  @NonNull
  public final AppCompatSeekBar skDenominator;

  @NonNull
  public final AppCompatSeekBar skNumerator;

  @NonNull
  public final SwitchCompat switchMode;

  @NonNull
  public final TextView tvDenominator;

  @NonNull
  public final TextView tvNumerator;

  @NonNull
  public final TextView tvTip;

  private FragmentFractionImproperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line,
      @NonNull AppCompatSeekBar skDenominator, @NonNull AppCompatSeekBar skNumerator,
      @NonNull SwitchCompat switchMode, @NonNull TextView tvDenominator,
      @NonNull TextView tvNumerator, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.line = line;
    this.skDenominator = skDenominator;
    this.skNumerator = skNumerator;
    this.switchMode = switchMode;
    this.tvDenominator = tvDenominator;
    this.tvNumerator = tvNumerator;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFractionImproperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionImproperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned rather than parent; parent only
    // shapes the root's LayoutParams, and attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_fraction_improper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionImproperBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Casting before any lookup means a root of another class fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each id is set just before its lookup, so after a break the code below the block names
      // exactly the view that was not found.
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.switch_mode;
      SwitchCompat switchMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMode == null) {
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

      // Looked up last, so if tv_tip and an earlier view are both absent, only the earlier one is
      // named.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view, so no constructor argument is null.
      return new FragmentFractionImproperBinding((ConstraintLayout) rootView, constraintLayout,
          line, skDenominator, skNumerator, switchMode, tvDenominator, tvNumerator, tvTip);
    }
    // If the switch_mode lookup fails the message becomes Missing required view with ID:
    // <package>:id/switch_mode; being unchecked, it surfaces only when bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_fraction_comparing layout to typed, non-null fields. Either inflate method
 * builds the view tree and hands its root to bind. bind finds each required view by id in a fixed
 * order and, only if all are found, passes them to the private constructor. Any absent view stops
 * the lookups and raises an exception naming that view's resource. getRoot then returns the top
 * ConstraintLayout, which the caller adds to the screen unless inflate already attached it.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentFractionComparingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and returned by getRoot; the public constraintLayout field
   * holds this same object, because bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Sixteen buttons follow, four for each of numerator 0, numerator 1, denominator 0 and
   * denominator 1, named LessOne, LessFive, MoreOne and MoreFive; this class only holds them and
   * attaches no behaviour.
   */
  @NonNull
  public final MaterialButton btnDenominator0LessFive;

  @NonNull
  public final MaterialButton btnDenominator0LessOne;

  @NonNull
  public final MaterialButton btnDenominator0MoreFive;

  @NonNull
  public final MaterialButton btnDenominator0MoreOne;

  @NonNull
  public final MaterialButton btnDenominator1LessFive;

  @NonNull
  public final MaterialButton btnDenominator1LessOne;

  @NonNull
  public final MaterialButton btnDenominator1MoreFive;

  @NonNull
  public final MaterialButton btnDenominator1MoreOne;

  @NonNull
  public final MaterialButton btnNumerator0LessFive;

  @NonNull
  public final MaterialButton btnNumerator0LessOne;

  @NonNull
  public final MaterialButton btnNumerator0MoreFive;

  @NonNull
  public final MaterialButton btnNumerator0MoreOne;

  @NonNull
  public final MaterialButton btnNumerator1LessFive;

  @NonNull
  public final MaterialButton btnNumerator1LessOne;

  @NonNull
  public final MaterialButton btnNumerator1MoreFive;

  @NonNull
  public final MaterialButton btnNumerator1MoreOne;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView line0;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final TextView tvDenominator0;

  @NonNull
  public final TextView tvDenominator1;

  @NonNull
  public final TextView tvNumerator0;

  @NonNull
  public final TextView tvNumerator1;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view; the field annotations therefore hold for any instance.
   */
  private FragmentFractionComparingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDenominator0LessFive, @NonNull MaterialButton btnDenominator0LessOne,
      @NonNull MaterialButton btnDenominator0MoreFive, @NonNull MaterialButton btnDenominator0MoreOne,
      @NonNull MaterialButton btnDenominator1LessFive, @NonNull MaterialButton btnDenominator1LessOne,
      @NonNull MaterialButton btnDenominator1MoreFive, @NonNull MaterialButton btnDenominator1MoreOne,
      @NonNull MaterialButton btnNumerator0LessFive, @NonNull MaterialButton btnNumerator0LessOne,
      @NonNull MaterialButton btnNumerator0MoreFive, @NonNull MaterialButton btnNumerator0MoreOne,
      @NonNull MaterialButton btnNumerator1LessFive, @NonNull MaterialButton btnNumerator1LessOne,
      @NonNull MaterialButton btnNumerator1MoreFive, @NonNull MaterialButton btnNumerator1MoreOne,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView line0, @NonNull ImageView line1,
      @NonNull TextView tvDenominator0, @NonNull TextView tvDenominator1, @NonNull TextView tvNumerator0,
      @NonNull TextView tvNumerator1) {
    this.rootView = rootView;
    this.btnDenominator0LessFive = btnDenominator0LessFive;
    this.btnDenominator0LessOne = btnDenominator0LessOne;
    this.btnDenominator0MoreFive = btnDenominator0MoreFive;
    this.btnDenominator0MoreOne = btnDenominator0MoreOne;
    this.btnDenominator1LessFive = btnDenominator1LessFive;
    this.btnDenominator1LessOne = btnDenominator1LessOne;
    this.btnDenominator1MoreFive = btnDenominator1MoreFive;
    this.btnDenominator1MoreOne = btnDenominator1MoreOne;
    this.btnNumerator0LessFive = btnNumerator0LessFive;
    this.btnNumerator0LessOne = btnNumerator0LessOne;
    this.btnNumerator0MoreFive = btnNumerator0MoreFive;
    this.btnNumerator0MoreOne = btnNumerator0MoreOne;
    this.btnNumerator1LessFive = btnNumerator1LessFive;
    this.btnNumerator1LessOne = btnNumerator1LessOne;
    this.btnNumerator1MoreFive = btnNumerator1MoreFive;
    this.btnNumerator1MoreOne = btnNumerator1MoreOne;
    this.constraintLayout = constraintLayout;
    this.line0 = line0;
    this.line1 = line1;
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
  public static FragmentFractionComparingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to turn into
    // LayoutParams and nothing is attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionComparingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become LayoutParams for that parent
    // type, but attachToRoot is always false, so the inflater returns the layout root rather than
    // parent and attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_fraction_comparing, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception is
    // thrown while root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFractionComparingBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in the written order, so when several views are absent the message names only
    // the first, for example btn_denominator0_less_five ahead of every other id.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right view;
      // moving a lookup without its assignment would name the wrong id.
      id = R.id.btn_denominator0_less_five;
      // findChildViewById searches the root's descendants and returns null when none matches; a
      // view with this id but a different class throws ClassCastException on assignment instead of
      // breaking out.
      MaterialButton btnDenominator0LessFive = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator0LessFive == null) {
        break missingId;
      }

      id = R.id.btn_denominator0_less_one;
      MaterialButton btnDenominator0LessOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator0LessOne == null) {
        break missingId;
      }

      id = R.id.btn_denominator0_more_five;
      MaterialButton btnDenominator0MoreFive = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator0MoreFive == null) {
        break missingId;
      }

      id = R.id.btn_denominator0_more_one;
      MaterialButton btnDenominator0MoreOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator0MoreOne == null) {
        break missingId;
      }

      id = R.id.btn_denominator1_less_five;
      MaterialButton btnDenominator1LessFive = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator1LessFive == null) {
        break missingId;
      }

      id = R.id.btn_denominator1_less_one;
      MaterialButton btnDenominator1LessOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator1LessOne == null) {
        break missingId;
      }

      id = R.id.btn_denominator1_more_five;
      MaterialButton btnDenominator1MoreFive = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator1MoreFive == null) {
        break missingId;
      }

      id = R.id.btn_denominator1_more_one;
      MaterialButton btnDenominator1MoreOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDenominator1MoreOne == null) {
        break missingId;
      }

      id = R.id.btn_numerator0_less_five;
      MaterialButton btnNumerator0LessFive = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator0LessFive == null) {
        break missingId;
      }

      id = R.id.btn_numerator0_less_one;
      MaterialButton btnNumerator0LessOne = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator0LessOne == null) {
        break missingId;
      }

      id = R.id.btn_numerator0_more_five;
      MaterialButton btnNumerator0MoreFive = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator0MoreFive == null) {
        break missingId;
      }

      id = R.id.btn_numerator0_more_one;
      MaterialButton btnNumerator0MoreOne = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator0MoreOne == null) {
        break missingId;
      }

      id = R.id.btn_numerator1_less_five;
      MaterialButton btnNumerator1LessFive = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator1LessFive == null) {
        break missingId;
      }

      id = R.id.btn_numerator1_less_one;
      MaterialButton btnNumerator1LessOne = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator1LessOne == null) {
        break missingId;
      }

      id = R.id.btn_numerator1_more_five;
      MaterialButton btnNumerator1MoreFive = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator1MoreFive == null) {
        break missingId;
      }

      id = R.id.btn_numerator1_more_one;
      MaterialButton btnNumerator1MoreOne = ViewBindings.findChildViewById(rootView, id);
      if (btnNumerator1MoreOne == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another class throws ClassCastException only
      // after all sixteen button lookups have already succeeded.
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

      // Reached only when every lookup found its view; the root is cast again and passed twice,
      // once as rootView and once as constraintLayout.
      return new FragmentFractionComparingBinding((ConstraintLayout) rootView,
          btnDenominator0LessFive, btnDenominator0LessOne, btnDenominator0MoreFive,
          btnDenominator0MoreOne, btnDenominator1LessFive, btnDenominator1LessOne,
          btnDenominator1MoreFive, btnDenominator1MoreOne, btnNumerator0LessFive,
          btnNumerator0LessOne, btnNumerator0MoreFive, btnNumerator0MoreOne,
          btnNumerator1LessFive, btnNumerator1LessOne, btnNumerator1MoreFive,
          btnNumerator1MoreOne, constraintLayout, line0, line1, tvDenominator0, tvDenominator1,
          tvNumerator0, tvNumerator1);
    }
    // Converts the id left by the break into its resource name, so a failed line1 lookup gives a
    // message like Missing required view with ID: <package>:id/line1.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so a layout edit that drops or renames one of these ids
    // compiles fine and fails only when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

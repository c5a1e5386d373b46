/*
 * Gives typed access to the views of the hyperbola equations layout: two check boxes, two seek
 * bars and four text views under a ConstraintLayout root. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor. bind finds every required child before it
 * builds the object, so an instance never holds a missing view, and a layout that lacks one fails
 * at once with that view's name.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentEquationsHyperbolaBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbType0;

  @NonNull
  public final CheckBox cbType1;

  /**
   * Same object as rootView, because bind takes both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar skA;

  @NonNull
  public final SeekBar skB;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvDigitalA;

  @NonNull
  public final TextView tvDigitalB;

  private FragmentEquationsHyperbolaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbType0, @NonNull CheckBox cbType1,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar skA, @NonNull SeekBar skB,
      @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvDigitalA,
      @NonNull TextView tvDigitalB) {
    this.rootView = rootView;
    this.cbType0 = cbType0;
    this.cbType1 = cbType1;
    this.constraintLayout = constraintLayout;
    this.skA = skA;
    this.skB = skB;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvDigitalA = tvDigitalA;
    this.tvDigitalB = tvDigitalB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquationsHyperbolaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params;
   * attaching is done by addView, which throws if attachToParent is true and parent is null.
   */
  @NonNull
  public static FragmentEquationsHyperbolaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equations_hyperbola, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquationsHyperbolaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so leaving this block early leaves id naming the
    // first view not found; with both check boxes present and sk_a absent, the message names sk_a.
    missingId: {
      id = R.id.cb_type_0;
      CheckBox cbType0 = ViewBindings.findChildViewById(rootView, id);
      if (cbType0 == null) {
        break missingId;
      }

      id = R.id.cb_type_1;
      CheckBox cbType1 = ViewBindings.findChildViewById(rootView, id);
      if (cbType1 == null) {
        break missingId;
      }

      // This cast runs only after both check boxes are found, so a missing check box is reported
      // before a root of the wrong type.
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

      return new FragmentEquationsHyperbolaBinding((ConstraintLayout) rootView, cbType0, cbType1,
          constraintLayout, skA, skB, tvA, tvB, tvDigitalA, tvDigitalB);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

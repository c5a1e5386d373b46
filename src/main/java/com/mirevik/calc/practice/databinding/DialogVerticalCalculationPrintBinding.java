/*
 * Binds the dialog_vertical_calculation_print layout, rooted at a LinearLayout, to two
 * RadioGroups, seven RadioButtons and two text views. Either inflate overload creates the layout
 * and passes its root to bind, which can also be called on a root inflated elsewhere. bind
 * resolves all eleven views by id and throws at the first absent one, so a returned binding holds
 * every field. The groups and their buttons are bound as separate fields, so callers can reach a
 * button without going through its group.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogVerticalCalculationPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbRange100;

  @NonNull
  public final RadioButton rbRange20;

  @NonNull
  public final RadioButton rbRange50;

  @NonNull
  public final RadioButton rbRangeMixed;

  @NonNull
  public final RadioButton rbTypeAdd;

  @NonNull
  public final RadioButton rbTypeMixed;

  @NonNull
  public final RadioButton rbTypeSub;

  @NonNull
  public final RadioGroup rgRange;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Private; bind calls it only after all eleven views have been found.
   */
  private DialogVerticalCalculationPrintBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbRange100, @NonNull RadioButton rbRange20,
      @NonNull RadioButton rbRange50, @NonNull RadioButton rbRangeMixed,
      @NonNull RadioButton rbTypeAdd, @NonNull RadioButton rbTypeMixed,
      @NonNull RadioButton rbTypeSub, @NonNull RadioGroup rgRange, @NonNull RadioGroup rgType,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.rbRange100 = rbRange100;
    this.rbRange20 = rbRange20;
    this.rbRange50 = rbRange50;
    this.rbRangeMixed = rbRangeMixed;
    this.rbTypeAdd = rbTypeAdd;
    this.rbTypeMixed = rbTypeMixed;
    this.rbTypeSub = rbTypeSub;
    this.rgRange = rgRange;
    this.rgType = rgType;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerticalCalculationPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerticalCalculationPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters for the root, and
    // attaching is handled below.
    View root = inflater.inflate(R.layout.dialog_vertical_calculation_print, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerticalCalculationPrintBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a null result breaks out of this labeled block with id
    // still naming that view; the checks run over the buttons first, then the groups, then the
    // text views, and only the first missing one is reported.
    missingId: {
      id = R.id.rb_range_100;
      // findChildViewById searches below rootView, so a RadioButton nested inside a RadioGroup is
      // found directly; a view of another class under this id throws ClassCastException here.
      RadioButton rbRange100 = ViewBindings.findChildViewById(rootView, id);
      if (rbRange100 == null) {
        break missingId;
      }

      id = R.id.rb_range_20;
      RadioButton rbRange20 = ViewBindings.findChildViewById(rootView, id);
      if (rbRange20 == null) {
        break missingId;
      }

      id = R.id.rb_range_50;
      RadioButton rbRange50 = ViewBindings.findChildViewById(rootView, id);
      if (rbRange50 == null) {
        break missingId;
      }

      id = R.id.rb_range_mixed;
      RadioButton rbRangeMixed = ViewBindings.findChildViewById(rootView, id);
      if (rbRangeMixed == null) {
        break missingId;
      }

      id = R.id.rb_type_add;
      RadioButton rbTypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeAdd == null) {
        break missingId;
      }

      id = R.id.rb_type_mixed;
      RadioButton rbTypeMixed = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeMixed == null) {
        break missingId;
      }

      id = R.id.rb_type_sub;
      RadioButton rbTypeSub = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeSub == null) {
        break missingId;
      }

      id = R.id.rg_range;
      RadioGroup rgRange = ViewBindings.findChildViewById(rootView, id);
      if (rgRange == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a LinearLayout, or the cast
      // fails.
      return new DialogVerticalCalculationPrintBinding((LinearLayout) rootView, rbRange100, rbRange20,
          rbRange50, rbRangeMixed, rbTypeAdd, rbTypeMixed, rbTypeSub, rgRange, rgType, textView7,
          textView8);
    }
    // Example: if textView8 alone is missing, ten lookups succeed, id holds the textView8 id, and
    // the message ends with its full resource name.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

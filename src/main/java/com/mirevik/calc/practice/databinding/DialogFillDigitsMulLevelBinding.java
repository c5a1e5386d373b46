/*
 * Binds the dialog_fill_digits_mul_level layout to typed fields: twelve radio buttons, a
 * GridRadioGroup, a spinner and two text views beneath a ConstraintLayout root. Inflation through
 * either inflate overload ends in bind, and bind also accepts a root inflated elsewhere. bind
 * looks up all sixteen ids in turn and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name. Only when all sixteen are present does it
 * build the binding.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.GridRadioGroup;

public final class DialogFillDigitsMulLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbType0;

  @NonNull
  public final RadioButton rbType1;

  /**
   * Fields, parameters and lookups list rbType10 and rbType11 between rbType1 and rbType2,
   * following the text order of the ids rather than their numeric order.
   */
  @NonNull
  public final RadioButton rbType10;

  @NonNull
  public final RadioButton rbType11;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioButton rbType3;

  @NonNull
  public final RadioButton rbType4;

  @NonNull
  public final RadioButton rbType5;

  @NonNull
  public final RadioButton rbType6;

  @NonNull
  public final RadioButton rbType7;

  @NonNull
  public final RadioButton rbType8;

  @NonNull
  public final RadioButton rbType9;

  /**
   * Typed as GridRadioGroup, the app's custom group class, not the platform RadioGroup.
   */
  @NonNull
  public final GridRadioGroup rgType;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvBlank;

  @NonNull
  public final TextView tvType;

  /**
   * Twelve RadioButton parameters in a row mean swapped arguments still compile, so this order has
   * to stay in step with the call in bind.
   */
  private DialogFillDigitsMulLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbType0, @NonNull RadioButton rbType1, @NonNull RadioButton rbType10,
      @NonNull RadioButton rbType11, @NonNull RadioButton rbType2, @NonNull RadioButton rbType3,
      @NonNull RadioButton rbType4, @NonNull RadioButton rbType5, @NonNull RadioButton rbType6,
      @NonNull RadioButton rbType7, @NonNull RadioButton rbType8, @NonNull RadioButton rbType9,
      @NonNull GridRadioGroup rgType, @NonNull Spinner spinner, @NonNull TextView tvBlank,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.rbType0 = rbType0;
    this.rbType1 = rbType1;
    this.rbType10 = rbType10;
    this.rbType11 = rbType11;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rbType4 = rbType4;
    this.rbType5 = rbType5;
    this.rbType6 = rbType6;
    this.rbType7 = rbType7;
    this.rbType8 = rbType8;
    this.rbType9 = rbType9;
    this.rgType = rgType;
    this.spinner = spinner;
    this.tvBlank = tvBlank;
    this.tvType = tvType;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillDigitsMulLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillDigitsMulLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false takes layout params from parent but returns
    // the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_fill_digits_mul_level, parent, false);
    // addView is called on parent, so passing true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillDigitsMulLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id naming the failed lookup. Since rb_type_10
    // is checked before rb_type_2, a layout missing both reports rb_type_10.
    missingId: {
      id = R.id.rb_type_0;
      RadioButton rbType0 = ViewBindings.findChildViewById(rootView, id);
      if (rbType0 == null) {
        break missingId;
      }

      id = R.id.rb_type_1;
      RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type_10;
      RadioButton rbType10 = ViewBindings.findChildViewById(rootView, id);
      if (rbType10 == null) {
        break missingId;
      }

      id = R.id.rb_type_11;
      RadioButton rbType11 = ViewBindings.findChildViewById(rootView, id);
      if (rbType11 == null) {
        break missingId;
      }

      id = R.id.rb_type_2;
      RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rb_type_3;
      RadioButton rbType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbType3 == null) {
        break missingId;
      }

      id = R.id.rb_type_4;
      RadioButton rbType4 = ViewBindings.findChildViewById(rootView, id);
      if (rbType4 == null) {
        break missingId;
      }

      id = R.id.rb_type_5;
      RadioButton rbType5 = ViewBindings.findChildViewById(rootView, id);
      if (rbType5 == null) {
        break missingId;
      }

      id = R.id.rb_type_6;
      RadioButton rbType6 = ViewBindings.findChildViewById(rootView, id);
      if (rbType6 == null) {
        break missingId;
      }

      id = R.id.rb_type_7;
      RadioButton rbType7 = ViewBindings.findChildViewById(rootView, id);
      if (rbType7 == null) {
        break missingId;
      }

      id = R.id.rb_type_8;
      RadioButton rbType8 = ViewBindings.findChildViewById(rootView, id);
      if (rbType8 == null) {
        break missingId;
      }

      id = R.id.rb_type_9;
      RadioButton rbType9 = ViewBindings.findChildViewById(rootView, id);
      if (rbType9 == null) {
        break missingId;
      }

      id = R.id.rg_type;
      GridRadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_blank;
      TextView tvBlank = ViewBindings.findChildViewById(rootView, id);
      if (tvBlank == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogFillDigitsMulLevelBinding((ConstraintLayout) rootView, rbType0, rbType1,
          rbType10, rbType11, rbType2, rbType3, rbType4, rbType5, rbType6, rbType7, rbType8,
          rbType9, rgType, spinner, tvBlank, tvType);
    }
    // The numeric id is turned into its package:type/entry name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

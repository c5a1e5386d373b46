/*
 * Binds the dialog_fill_digits_div_level layout to typed fields: four radio buttons, a
 * GridRadioGroup, a spinner and two text views beneath a ConstraintLayout root. Both inflate
 * overloads end in bind, which can also be called on a root inflated elsewhere. bind finds all
 * eight views by id and builds the binding only when every one exists; otherwise it throws a
 * NullPointerException that names the first missing id.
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

public final class DialogFillDigitsDivLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbType0;

  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioButton rbType3;

  /**
   * Typed as the app's GridRadioGroup, unlike the platform RadioGroup fields of
   * DialogFillDigitsLevelBinding.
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
   * Private, so the only way to get an instance is bind, which passes a non-null view for every
   * parameter.
   */
  private DialogFillDigitsDivLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbType0, @NonNull RadioButton rbType1, @NonNull RadioButton rbType2,
      @NonNull RadioButton rbType3, @NonNull GridRadioGroup rgType, @NonNull Spinner spinner,
      @NonNull TextView tvBlank, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.rbType0 = rbType0;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rgType = rgType;
    this.spinner = spinner;
    this.tvBlank = tvBlank;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillDigitsDivLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillDigitsDivLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while still returning the layout's own root, which bind needs; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_fill_digits_div_level, parent, false);
    // A true flag with a null parent fails here, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillDigitsDivLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null result breaks out of this labeled block and leaves id set to the lookup that
    // failed. Views are checked in this order, so if both rg_type and tv_blank are missing the
    // message names rg_type.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogFillDigitsDivLevelBinding((ConstraintLayout) rootView, rbType0, rbType1,
          rbType2, rbType3, rgType, spinner, tvBlank, tvType);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

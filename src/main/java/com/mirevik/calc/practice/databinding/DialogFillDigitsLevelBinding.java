/*
 * Binds the dialog_fill_digits_level layout to typed fields: four radio buttons, two RadioGroups,
 * a spinner and three text views, all found beneath a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass its root to bind, and bind can also take a root inflated elsewhere.
 * bind resolves the ten ids one after another and returns a binding only if none is missing;
 * otherwise it throws a NullPointerException carrying the missing view's resource name.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogFillDigitsLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbCount0;

  @NonNull
  public final RadioButton rbCount1;

  @NonNull
  public final RadioButton rbType0;

  @NonNull
  public final RadioButton rbType1;

  /**
   * Plain android.widget.RadioGroup here, whereas the div and mul level bindings use
   * GridRadioGroup for rg_type.
   */
  @NonNull
  public final RadioGroup rgCount;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDifficult;

  @NonNull
  public final TextView tvType;

  /**
   * Several parameters share a type (four RadioButtons, two RadioGroups, three TextViews), so a
   * swapped argument would still compile; bind passes them in this exact order.
   */
  private DialogFillDigitsLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbCount0, @NonNull RadioButton rbCount1, @NonNull RadioButton rbType0,
      @NonNull RadioButton rbType1, @NonNull RadioGroup rgCount, @NonNull RadioGroup rgType,
      @NonNull Spinner spinner, @NonNull TextView tvCount, @NonNull TextView tvDifficult,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.rbCount0 = rbCount0;
    this.rbCount1 = rbCount1;
    this.rbType0 = rbType0;
    this.rbType1 = rbType1;
    this.rgCount = rgCount;
    this.rgType = rgType;
    this.spinner = spinner;
    this.tvCount = tvCount;
    this.tvDifficult = tvDifficult;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillDigitsLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillDigitsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, not the parent; the
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_fill_digits_level, parent, false);
    // Calls addView on parent, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillDigitsLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks here with id still holding the failing id. rb_count_0 is checked first,
    // so if rb_count_0 and tv_type were both absent the message would name rb_count_0.
    missingId: {
      id = R.id.rb_count_0;
      RadioButton rbCount0 = ViewBindings.findChildViewById(rootView, id);
      if (rbCount0 == null) {
        break missingId;
      }

      id = R.id.rb_count_1;
      RadioButton rbCount1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCount1 == null) {
        break missingId;
      }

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

      id = R.id.rg_count;
      RadioGroup rgCount = ViewBindings.findChildViewById(rootView, id);
      if (rgCount == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_difficult;
      TextView tvDifficult = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficult == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Only reached after all ten lookups return views; the cast fails with ClassCastException
      // unless the root is a ConstraintLayout.
      return new DialogFillDigitsLevelBinding((ConstraintLayout) rootView, rbCount0, rbCount1,
          rbType0, rbType1, rgCount, rgType, spinner, tvCount, tvDifficult, tvType);
    }
    // Resolved only on failure, to turn the numeric id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

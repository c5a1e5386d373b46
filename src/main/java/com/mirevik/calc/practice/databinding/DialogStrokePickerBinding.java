/*
 * Binds the dialog_stroke_picker layout, whose root is a LinearLayout, to a MaterialButton, an
 * ImageView, two SeekBars and a TextView. inflate creates the layout and calls bind. bind finds
 * each view by id and throws on the first absent one, so a returned binding always holds all five.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class DialogStrokePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView ivStrokeWidth;

  @NonNull
  public final SeekBar sbStrokeWidth;

  @NonNull
  public final SeekBar sbStrokeWidthFloat;

  @NonNull
  public final TextView tvStrokeWidth;

  /**
   * Private; only bind creates instances, after all five views are found.
   */
  private DialogStrokePickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOk,
      @NonNull ImageView ivStrokeWidth, @NonNull SeekBar sbStrokeWidth,
      @NonNull SeekBar sbStrokeWidthFloat, @NonNull TextView tvStrokeWidth) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivStrokeWidth = ivStrokeWidth;
    this.sbStrokeWidth = sbStrokeWidth;
    this.sbStrokeWidthFloat = sbStrokeWidthFloat;
    this.tvStrokeWidth = tvStrokeWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStrokePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStrokePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_stroke_picker, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStrokePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out of this labeled block leaves id
    // naming the missing view for the message below.
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_stroke_width;
      ImageView ivStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (ivStrokeWidth == null) {
        break missingId;
      }

      id = R.id.sb_stroke_width;
      SeekBar sbStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbStrokeWidth == null) {
        break missingId;
      }

      // This SeekBar has its own id, separate from sb_stroke_width, and bind requires both to be
      // present.
      id = R.id.sb_stroke_width_float;
      SeekBar sbStrokeWidthFloat = ViewBindings.findChildViewById(rootView, id);
      if (sbStrokeWidthFloat == null) {
        break missingId;
      }

      id = R.id.tv_stroke_width;
      TextView tvStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeWidth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogStrokePickerBinding((LinearLayout) rootView, btnOk, ivStrokeWidth,
          sbStrokeWidth, sbStrokeWidthFloat, tvStrokeWidth);
    }
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

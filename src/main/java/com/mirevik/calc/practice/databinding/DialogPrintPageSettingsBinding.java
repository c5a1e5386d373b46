/*
 * Ties the dialog_print_page_settings layout to typed fields: a ConstraintLayout root, four check
 * boxes, four IndicatorSeekBar controls from the com.warkiz widget library, two spinners, a
 * guideline, a LinearLayout, four plain dividers and eight text views. inflate creates the view
 * tree and passes it to bind, which resolves all twenty-four by id in declaration order. The first
 * id that finds no view stops the process with a NullPointerException naming that id; otherwise
 * the private constructor stores every view once. Fields are never reassigned, so a binding
 * reflects the tree it was built from for its whole life.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Holds direct references into one inflated view tree; a second inflate gives a separate binding
 * over new views rather than updating this one.
 */
public final class DialogPrintPageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final CheckBox cbDiv;

  @NonNull
  public final CheckBox cbMul;

  @NonNull
  public final CheckBox cbSub;

  /**
   * Declared as plain View, so only View methods are available on the dividers without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final LinearLayout llControls;

  /**
   * The four seek bars come from an external widget library, which must be on the classpath for
   * inflation and the lookups in bind to succeed.
   */
  @NonNull
  public final IndicatorSeekBar seekBarAddArea;

  @NonNull
  public final IndicatorSeekBar seekBarDivArea;

  @NonNull
  public final IndicatorSeekBar seekBarMulArea;

  @NonNull
  public final IndicatorSeekBar seekBarSubArea;

  @NonNull
  public final Spinner spinnerAddSub;

  @NonNull
  public final Spinner spinnerMulDiv;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvIncorrectTip;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the order used in bind's return, since parameters of the same type
   * are interchangeable to the compiler; swapping cbDiv and cbMul, for instance, would compile and
   * store each box in the other's field.
   */
  private DialogPrintPageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAdd, @NonNull CheckBox cbDiv, @NonNull CheckBox cbMul,
      @NonNull CheckBox cbSub, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull Guideline guideline13,
      @NonNull LinearLayout llControls, @NonNull IndicatorSeekBar seekBarAddArea,
      @NonNull IndicatorSeekBar seekBarDivArea, @NonNull IndicatorSeekBar seekBarMulArea,
      @NonNull IndicatorSeekBar seekBarSubArea, @NonNull Spinner spinnerAddSub,
      @NonNull Spinner spinnerMulDiv, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView tvCancel, @NonNull TextView tvCount,
      @NonNull TextView tvIncorrectTip, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.cbDiv = cbDiv;
    this.cbMul = cbMul;
    this.cbSub = cbSub;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.guideline13 = guideline13;
    this.llControls = llControls;
    this.seekBarAddArea = seekBarAddArea;
    this.seekBarDivArea = seekBarDivArea;
    this.seekBarMulArea = seekBarMulArea;
    this.seekBarSubArea = seekBarSubArea;
    this.spinnerAddSub = spinnerAddSub;
    this.spinnerMulDiv = spinnerMulDiv;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvCancel = tvCancel;
    this.tvCount = tvCount;
    this.tvIncorrectTip = tvIncorrectTip;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintPageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): nothing is attached and no parent
    // LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintPageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; returning the inflated root instead of parent keeps bind
    // working on the dialog's own ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_print_page_settings, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true, because addView is
    // invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintPageSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Twenty-four lookups follow, each guarded the same way; any break skips the return and falls
    // to the throw below.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.cb_div;
      CheckBox cbDiv = ViewBindings.findChildViewById(rootView, id);
      if (cbDiv == null) {
        break missingId;
      }

      id = R.id.cb_mul;
      CheckBox cbMul = ViewBindings.findChildViewById(rootView, id);
      if (cbMul == null) {
        break missingId;
      }

      id = R.id.cb_sub;
      CheckBox cbSub = ViewBindings.findChildViewById(rootView, id);
      if (cbSub == null) {
        break missingId;
      }

      // A plain View with this id is accepted whatever its concrete class, so these divider
      // lookups fail only when the id is absent.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.ll_controls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      // If this id exists but belongs to another view type, the assignment fails with a
      // ClassCastException rather than the missing-view exception.
      id = R.id.seekBar_add_area;
      IndicatorSeekBar seekBarAddArea = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAddArea == null) {
        break missingId;
      }

      id = R.id.seekBar_div_area;
      IndicatorSeekBar seekBarDivArea = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDivArea == null) {
        break missingId;
      }

      id = R.id.seekBar_mul_area;
      IndicatorSeekBar seekBarMulArea = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMulArea == null) {
        break missingId;
      }

      id = R.id.seekBar_sub_area;
      IndicatorSeekBar seekBarSubArea = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSubArea == null) {
        break missingId;
      }

      id = R.id.spinnerAddSub;
      Spinner spinnerAddSub = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddSub == null) {
        break missingId;
      }

      id = R.id.spinnerMulDiv;
      Spinner spinnerMulDiv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMulDiv == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // tv_cancel is checked before tv_submit, so with both absent only tv_cancel is reported.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_incorrect_tip;
      TextView tvIncorrectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIncorrectTip == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four views exist; the cast then requires the root itself to
      // be a ConstraintLayout.
      return new DialogPrintPageSettingsBinding((ConstraintLayout) rootView, cbAdd, cbDiv, cbMul,
          cbSub, divider, divider2, divider3, divider4, guideline13, llControls, seekBarAddArea,
          seekBarDivArea, seekBarMulArea, seekBarSubArea, spinnerAddSub, spinnerMulDiv, textView2,
          textView3, textView4, tvCancel, tvCount, tvIncorrectTip, tvSubmit, tvTitle);
    }
    // getResourceName throws a Resources.NotFoundException if id is unknown to these resources, in
    // which case that exception replaces the missing-view one.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full name, for example Missing required view
    // with ID: com.mirevik.calc.practice:id/tv_submit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

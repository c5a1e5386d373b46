/*
 * Binds the activity_visual_equations view tree: ten digit buttons btn0 to btn9, clear and enter
 * buttons, next and previous MaterialButtons, a SketchView and two text views. inflate builds the
 * tree detached, attaches it if asked, and calls bind. bind looks up all seventeen children in the
 * order the fields are declared and returns a holder with every reference set, or throws naming
 * the first id that had no view. No field here aliases the root, which is reached only through
 * getRoot.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.SketchView;

/**
 * Holds the views of activity_visual_equations.
 */
public final class ActivityVisualEquationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn0 through btn9 each have their own field and id; there is no array, so code that handles
   * the digits refers to each field separately.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnCls;

  @NonNull
  public final Button btnEnter;

  /**
   * btnNext and btnPrevious are MaterialButton; the assignment in bind casts to that type, so a
   * plain Button under those ids fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  /**
   * bind requires the sketch id to resolve to a SketchView; any other class there fails the cast.
   */
  @NonNull
  public final SketchView sketch;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvNumber;

  private ActivityVisualEquationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn0,
      @NonNull Button btn1,
      @NonNull Button btn2,
      @NonNull Button btn3,
      @NonNull Button btn4,
      @NonNull Button btn5,
      @NonNull Button btn6,
      @NonNull Button btn7,
      @NonNull Button btn8,
      @NonNull Button btn9,
      @NonNull Button btnCls,
      @NonNull Button btnEnter,
      @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious,
      @NonNull SketchView sketch,
      @NonNull TextView tv,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnCls = btnCls;
    this.btnEnter = btnEnter;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.sketch = sketch;
    this.tv = tv;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisualEquationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisualEquationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visual_equations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisualEquationsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that the throw can name it.
    int id;
    missingId: {
      // The order is btn0 to btn9, btn_cls, btn_enter, btn_next, btn_previous, sketch, tv,
      // tv_number; the first null result decides which id is reported.
      id = R.id.btn0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }
      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }
      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }
      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }
      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }
      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }
      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }
      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }
      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }
      id = R.id.btn_cls;
      Button btnCls = ViewBindings.findChildViewById(rootView, id);
      if (btnCls == null) {
        break missingId;
      }
      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.btn_previous;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }
      // Example: if sketch and tv are both absent, the break happens here at sketch, so tv is
      // never searched and the message names sketch.
      id = R.id.sketch;
      SketchView sketch = ViewBindings.findChildViewById(rootView, id);
      if (sketch == null) {
        break missingId;
      }
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }
      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }
      // The root is cast only here, after all seventeen lookups, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than as the missing-view error.
      return new ActivityVisualEquationsBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnCls, btnEnter, btnNext, btnPrevious, sketch, tv, tvNumber);
    }
    // getResourceName gives the package:type/entry form, so the message ends with id/ followed by
    // the missing entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_attention_level layout to final fields: eight RadioButtons for grid sizes from
 * 3x3 to 10x10, a RadioGroup and a TextView. inflate inflates the layout and hands the root to
 * bind, which looks up each child and calls the private constructor only when all ten are found;
 * otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout, or the cast in bind fails.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogAttentionLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared first because names are ordered as strings, and "10x10" sorts before "3x3"; bind
   * checks in this same order.
   */
  @NonNull
  public final RadioButton rbOrder10x10;

  @NonNull
  public final RadioButton rbOrder3x3;

  @NonNull
  public final RadioButton rbOrder4x4;

  @NonNull
  public final RadioButton rbOrder5x5;

  @NonNull
  public final RadioButton rbOrder6x6;

  @NonNull
  public final RadioButton rbOrder7x7;

  @NonNull
  public final RadioButton rbOrder8x8;

  @NonNull
  public final RadioButton rbOrder9x9;

  /**
   * Looked up after all eight radio buttons, so a missing button is reported ahead of a missing
   * group.
   */
  @NonNull
  public final RadioGroup rgOrder;

  @NonNull
  public final TextView tvTipOrder;

  /**
   * Private; bind is the only caller and passes only non-null views, in this exact positional
   * order.
   */
  private DialogAttentionLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbOrder10x10, @NonNull RadioButton rbOrder3x3,
      @NonNull RadioButton rbOrder4x4, @NonNull RadioButton rbOrder5x5,
      @NonNull RadioButton rbOrder6x6, @NonNull RadioButton rbOrder7x7,
      @NonNull RadioButton rbOrder8x8, @NonNull RadioButton rbOrder9x9,
      @NonNull RadioGroup rgOrder, @NonNull TextView tvTipOrder) {
    this.rootView = rootView;
    this.rbOrder10x10 = rbOrder10x10;
    this.rbOrder3x3 = rbOrder3x3;
    this.rbOrder4x4 = rbOrder4x4;
    this.rbOrder5x5 = rbOrder5x5;
    this.rbOrder6x6 = rbOrder6x6;
    this.rbOrder7x7 = rbOrder7x7;
    this.rbOrder8x8 = rbOrder8x8;
    this.rbOrder9x9 = rbOrder9x9;
    this.rgOrder = rgOrder;
    this.tvTipOrder = tvTipOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttentionLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand, so bind always receives the
   * layout's own top view; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogAttentionLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_attention_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if rb_order_7x7 and rg_order are both missing, the lookups for 10x10 through 6x6
   * succeed, the break happens at 7x7, and only that id appears in the exception.
   */
  @NonNull
  public static DialogAttentionLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rb_order_10x10;
      RadioButton rbOrder10x10 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder10x10 == null) {
        break missingId;
      }

      id = R.id.rb_order_3x3;
      RadioButton rbOrder3x3 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder3x3 == null) {
        break missingId;
      }

      id = R.id.rb_order_4x4;
      RadioButton rbOrder4x4 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder4x4 == null) {
        break missingId;
      }

      id = R.id.rb_order_5x5;
      RadioButton rbOrder5x5 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder5x5 == null) {
        break missingId;
      }

      id = R.id.rb_order_6x6;
      RadioButton rbOrder6x6 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder6x6 == null) {
        break missingId;
      }

      id = R.id.rb_order_7x7;
      RadioButton rbOrder7x7 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder7x7 == null) {
        break missingId;
      }

      id = R.id.rb_order_8x8;
      RadioButton rbOrder8x8 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder8x8 == null) {
        break missingId;
      }

      id = R.id.rb_order_9x9;
      RadioButton rbOrder9x9 = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder9x9 == null) {
        break missingId;
      }

      id = R.id.rg_order;
      RadioGroup rgOrder = ViewBindings.findChildViewById(rootView, id);
      if (rgOrder == null) {
        break missingId;
      }

      id = R.id.tv_tip_order;
      TextView tvTipOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOrder == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root of another type throws
      // ClassCastException here.
      return new DialogAttentionLevelBinding((ConstraintLayout) rootView, rbOrder10x10, rbOrder3x3,
          rbOrder4x4, rbOrder5x5, rbOrder6x6, rbOrder7x7, rbOrder8x8, rbOrder9x9, rgOrder,
          tvTipOrder);
    }
    // The resource name of the id that failed, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the dialog_mines_difficulty layout to typed final fields, so callers use
 * btnOk, rgArea and the rest directly instead of repeated lookups. Callers either inflate the
 * layout through inflate, which then calls bind, or call bind on a view already inflated from that
 * layout. bind looks up fourteen views by id in a fixed order and stops at the first one absent,
 * throwing an exception that names it; only when all are found does it build the binding.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Fields are final and set once by the private constructor, which only bind reaches after every
 * lookup returned a view, so a returned binding never holds null.
 */
public final class DialogMinesDifficultyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Guideline guideline32;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioButton rb6;

  @NonNull
  public final RadioGroup rgArea;

  @NonNull
  public final RadioGroup rgMinesSize;

  @NonNull
  public final TextView tvMinesSize;

  @NonNull
  public final TextView tvTipDifficult;

  @NonNull
  public final TextView tvTitle;

  private DialogMinesDifficultyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull Guideline guideline32,
      @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull RadioButton rb4, @NonNull RadioButton rb5,
      @NonNull RadioButton rb6, @NonNull RadioGroup rgArea, @NonNull RadioGroup rgMinesSize,
      @NonNull TextView tvMinesSize, @NonNull TextView tvTipDifficult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.guideline32 = guideline32;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rb6 = rb6;
    this.rgArea = rgArea;
    this.rgMinesSize = rgMinesSize;
    this.tvMinesSize = tvMinesSize;
    this.tvTipDifficult = tvTipDifficult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMinesDifficultyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams from a container, and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMinesDifficultyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true: with true, LayoutInflater would return the
    // parent instead of the inflated view, and bind would then wrap the parent as its root. The
    // parent still supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_mines_difficulty, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMinesDifficultyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block to the lines after it; the only normal
    // way out is the return at its end.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById returns null rather than throwing when no view with this id is found,
      // which the check after each lookup relies on.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.guideline32;
      Guideline guideline32 = ViewBindings.findChildViewById(rootView, id);
      if (guideline32 == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both rb6 and tv_title were missing, the exception
      // would name rb6 and tv_title would never be checked.
      id = R.id.rb6;
      RadioButton rb6 = ViewBindings.findChildViewById(rootView, id);
      if (rb6 == null) {
        break missingId;
      }

      id = R.id.rg_area;
      RadioGroup rgArea = ViewBindings.findChildViewById(rootView, id);
      if (rgArea == null) {
        break missingId;
      }

      id = R.id.rg_mines_size;
      RadioGroup rgMinesSize = ViewBindings.findChildViewById(rootView, id);
      if (rgMinesSize == null) {
        break missingId;
      }

      id = R.id.tv_mines_size;
      TextView tvMinesSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMinesSize == null) {
        break missingId;
      }

      id = R.id.tv_tip_difficult;
      TextView tvTipDifficult = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDifficult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException even after all fourteen lookups succeed.
      return new DialogMinesDifficultyBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          guideline32, radioButton, radioButton2, radioButton3, rb4, rb5, rb6, rgArea, rgMinesSize,
          tvMinesSize, tvTipDifficult, tvTitle);
    }
    // Reached only after a break, when id still holds the id that failed; getResourceName turns it
    // into a full name such as com.mirevik.calc.practice:id/btn_cancel for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

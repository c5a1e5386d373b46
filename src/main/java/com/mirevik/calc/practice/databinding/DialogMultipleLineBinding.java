/*
 * Ties the dialog_multiple_line layout's LinearLayout root and six child views to final fields.
 * inflate builds the view tree and hands it to bind, which finds each child by id in turn and
 * throws on the first one missing, so a binding exists only when all six were found.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class DialogMultipleLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final RadioButton rbAi;

  @NonNull
  public final RadioButton rbHuman;

  @NonNull
  public final RadioGroup rgPlayerType;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTitle;

  private DialogMultipleLineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStart, @NonNull RadioButton rbAi, @NonNull RadioButton rbHuman,
      @NonNull RadioGroup rgPlayerType, @NonNull TextView tvIntro, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.rbAi = rbAi;
    this.rbHuman = rbHuman;
    this.rgPlayerType = rgPlayerType;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultipleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root, not parent, which is what
    // bind must receive; attachment is done separately through addView.
    View root = inflater.inflate(R.layout.dialog_multiple_line, parent, false);
    // A true attachToParent with a null parent fails on the addView call, so callers pairing the
    // two must pass a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleLineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each missing view jumps past the return to the throw after this block.
    missingId: {
      id = R.id.btn_start;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.rb_ai;
      RadioButton rbAi = ViewBindings.findChildViewById(rootView, id);
      if (rbAi == null) {
        break missingId;
      }

      id = R.id.rb_human;
      RadioButton rbHuman = ViewBindings.findChildViewById(rootView, id);
      if (rbHuman == null) {
        break missingId;
      }

      id = R.id.rg_player_type;
      RadioGroup rgPlayerType = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayerType == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep a LinearLayout at its top.
      return new DialogMultipleLineBinding((LinearLayout) rootView, btnStart, rbAi, rbHuman,
          rgPlayerType, tvIntro, tvTitle);
    }
    // With id left at, say, R.id.rb_human, the message would end in the resource name
    // com.mirevik.calc.practice:id/rb_human.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

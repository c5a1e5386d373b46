/*
 * Gives typed access to the twenty-eight child views of the dialog_block_game_player layout: two
 * buttons, a Guideline, fifteen radio buttons, six radio groups and six text views. The inflate
 * overloads inflate the layout and pass its root to bind; bind resolves every child by ID in the
 * order the fields are declared. Only when all lookups succeed does bind call the private
 * constructor, which copies each view into a final field. A missing view stops the process with an
 * exception naming it, so every field of a returned binding refers to a real view of the same
 * tree.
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

public final class DialogBlockGamePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The dialog's two buttons, bound as plain android.widget.Button, so any Button subclass under
   * these IDs satisfies the assignment.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * R.id.guideline28 is also used by DialogBlockGameCompleteBinding. Android IDs with the same
   * name share one value across layouts, but each bind searches only its own root, so the two
   * bindings do not interfere.
   */
  @NonNull
  public final Guideline guideline28;

  /**
   * Three buttons named only by index, bound separately from the area and player buttons that
   * follow.
   */
  @NonNull
  public final RadioButton rb0;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rbArea0;

  @NonNull
  public final RadioButton rbArea1;

  /**
   * Eight buttons named rbPlayerXY, where the first digit runs 0 to 3 like rgPlayer0 to rgPlayer3
   * and the second is 0 or 1. The binding itself records no link between a button and a group;
   * that comes from the layout tree.
   */
  @NonNull
  public final RadioButton rbPlayer00;

  @NonNull
  public final RadioButton rbPlayer01;

  @NonNull
  public final RadioButton rbPlayer10;

  @NonNull
  public final RadioButton rbPlayer11;

  @NonNull
  public final RadioButton rbPlayer20;

  @NonNull
  public final RadioButton rbPlayer21;

  @NonNull
  public final RadioButton rbPlayer30;

  @NonNull
  public final RadioButton rbPlayer31;

  /**
   * RadioGroup reports its checked child by ID through getCheckedRadioButtonId, which returns -1
   * when none is checked. Those IDs can be compared with the R.id values used in bind.
   */
  @NonNull
  public final RadioGroup rgArea;

  @NonNull
  public final RadioGroup rgPlayer0;

  @NonNull
  public final RadioGroup rgPlayer1;

  @NonNull
  public final RadioGroup rgPlayer2;

  @NonNull
  public final RadioGroup rgPlayer3;

  @NonNull
  public final RadioGroup rgPlayers;

  @NonNull
  public final TextView tvArea;

  /**
   * tv_player0 to tv_player3 are the same ID names bound in DialogBlockGameCompleteBinding. They
   * resolve here to the views inside this dialog's own tree.
   */
  @NonNull
  public final TextView tvPlayer0;

  @NonNull
  public final TextView tvPlayer1;

  @NonNull
  public final TextView tvPlayer2;

  @NonNull
  public final TextView tvPlayer3;

  @NonNull
  public final TextView tvPlayers;

  /**
   * Takes twenty-nine views: the root, then the twenty-eight children in field order. Many
   * parameters share a type, so swapping two arguments, for example rbPlayer10 and rbPlayer01,
   * would still compile but leave fields pointing at the wrong buttons.
   */
  private DialogBlockGamePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull Guideline guideline28,
      @NonNull RadioButton rb0, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rbArea0, @NonNull RadioButton rbArea1, @NonNull RadioButton rbPlayer00,
      @NonNull RadioButton rbPlayer01, @NonNull RadioButton rbPlayer10,
      @NonNull RadioButton rbPlayer11, @NonNull RadioButton rbPlayer20,
      @NonNull RadioButton rbPlayer21, @NonNull RadioButton rbPlayer30,
      @NonNull RadioButton rbPlayer31, @NonNull RadioGroup rgArea, @NonNull RadioGroup rgPlayer0,
      @NonNull RadioGroup rgPlayer1, @NonNull RadioGroup rgPlayer2, @NonNull RadioGroup rgPlayer3,
      @NonNull RadioGroup rgPlayers, @NonNull TextView tvArea, @NonNull TextView tvPlayer0,
      @NonNull TextView tvPlayer1, @NonNull TextView tvPlayer2, @NonNull TextView tvPlayer3,
      @NonNull TextView tvPlayers) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.guideline28 = guideline28;
    this.rb0 = rb0;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rbArea0 = rbArea0;
    this.rbArea1 = rbArea1;
    this.rbPlayer00 = rbPlayer00;
    this.rbPlayer01 = rbPlayer01;
    this.rbPlayer10 = rbPlayer10;
    this.rbPlayer11 = rbPlayer11;
    this.rbPlayer20 = rbPlayer20;
    this.rbPlayer21 = rbPlayer21;
    this.rbPlayer30 = rbPlayer30;
    this.rbPlayer31 = rbPlayer31;
    this.rgArea = rgArea;
    this.rgPlayer0 = rgPlayer0;
    this.rgPlayer1 = rgPlayer1;
    this.rgPlayer2 = rgPlayer2;
    this.rgPlayer3 = rgPlayer3;
    this.rgPlayers = rgPlayers;
    this.tvArea = tvArea;
    this.tvPlayer0 = tvPlayer0;
    this.tvPlayer1 = tvPlayer1;
    this.tvPlayer2 = tvPlayer2;
    this.tvPlayer3 = tvPlayer3;
    this.tvPlayers = tvPlayers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Fixed at construction and never null. It is the view to hand to a dialog as its content.
    return rootView;
  }

  @NonNull
  public static DialogBlockGamePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockGamePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created for it; attaching happens
    // below, only if requested. attachToParent set to true needs a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_block_game_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockGamePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Twenty-eight lookups guard the constructor. Each failure breaks out here and leaves id
    // naming that lookup, and later lookups are not tried.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
      if (guideline28 == null) {
        break missingId;
      }

      // Because findChildViewById is generic, the declared local type decides the expected class.
      // A view under rb0 that is not a RadioButton throws ClassCastException instead of reaching
      // the null check.
      id = R.id.rb0;
      RadioButton rb0 = ViewBindings.findChildViewById(rootView, id);
      if (rb0 == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_area_0;
      RadioButton rbArea0 = ViewBindings.findChildViewById(rootView, id);
      if (rbArea0 == null) {
        break missingId;
      }

      id = R.id.rb_area_1;
      RadioButton rbArea1 = ViewBindings.findChildViewById(rootView, id);
      if (rbArea1 == null) {
        break missingId;
      }

      // The eight player buttons are checked by group index, then by position, mirroring the field
      // order.
      id = R.id.rb_player_0_0;
      RadioButton rbPlayer00 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer00 == null) {
        break missingId;
      }

      id = R.id.rb_player_0_1;
      RadioButton rbPlayer01 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer01 == null) {
        break missingId;
      }

      id = R.id.rb_player_1_0;
      RadioButton rbPlayer10 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer10 == null) {
        break missingId;
      }

      id = R.id.rb_player_1_1;
      RadioButton rbPlayer11 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer11 == null) {
        break missingId;
      }

      id = R.id.rb_player_2_0;
      RadioButton rbPlayer20 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer20 == null) {
        break missingId;
      }

      id = R.id.rb_player_2_1;
      RadioButton rbPlayer21 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer21 == null) {
        break missingId;
      }

      id = R.id.rb_player_3_0;
      RadioButton rbPlayer30 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer30 == null) {
        break missingId;
      }

      id = R.id.rb_player_3_1;
      RadioButton rbPlayer31 = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayer31 == null) {
        break missingId;
      }

      // Groups are checked only after all fifteen radio buttons, so a layout missing both
      // rb_area_1 and rg_area reports rb_area_1.
      id = R.id.rg_area;
      RadioGroup rgArea = ViewBindings.findChildViewById(rootView, id);
      if (rgArea == null) {
        break missingId;
      }

      id = R.id.rg_player0;
      RadioGroup rgPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayer0 == null) {
        break missingId;
      }

      id = R.id.rg_player1;
      RadioGroup rgPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayer1 == null) {
        break missingId;
      }

      id = R.id.rg_player2;
      RadioGroup rgPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayer2 == null) {
        break missingId;
      }

      id = R.id.rg_player3;
      RadioGroup rgPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayer3 == null) {
        break missingId;
      }

      id = R.id.rg_players;
      RadioGroup rgPlayers = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayers == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      // Example: if tv_player2 is the only missing view, the first twenty-four lookups succeed and
      // this chain stops at tv_player2, so tv_player3 and tv_players are never looked up.
      id = R.id.tv_player0;
      TextView tvPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer0 == null) {
        break missingId;
      }

      id = R.id.tv_player1;
      TextView tvPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1 == null) {
        break missingId;
      }

      id = R.id.tv_player2;
      TextView tvPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2 == null) {
        break missingId;
      }

      id = R.id.tv_player3;
      TextView tvPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer3 == null) {
        break missingId;
      }

      id = R.id.tv_players;
      TextView tvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayers == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. The cast requires the root passed to
      // bind to be a ConstraintLayout.
      return new DialogBlockGamePlayerBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          guideline28, rb0, rb1, rb2, rbArea0, rbArea1, rbPlayer00, rbPlayer01, rbPlayer10,
          rbPlayer11, rbPlayer20, rbPlayer21, rbPlayer30, rbPlayer31, rgArea, rgPlayer0, rgPlayer1,
          rgPlayer2, rgPlayer3, rgPlayers, tvArea, tvPlayer0, tvPlayer1, tvPlayer2, tvPlayer3,
          tvPlayers);
    }
    // Turns the failing numeric ID into a full resource name of the form package:id/entry. The
    // thrown message then reads like "Missing required view with ID: package:id/rb_player_2_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

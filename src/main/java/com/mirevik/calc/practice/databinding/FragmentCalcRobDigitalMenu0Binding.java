/*
 * Binds the fragment_calc_rob_digital_menu0 layout to five TextView references under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each child by id
 * and constructs the object only when all five lookups succeed. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * getRoot narrows its return type to LinearLayout, the type the root is cast to in bind.
 */
public final class FragmentCalcRobDigitalMenu0Binding implements ViewBinding {
  /**
   * This is the top of the inflated tree. Unlike the five child fields, it is private and is read
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnGame0;

  @NonNull
  public final TextView btnGame1;

  @NonNull
  public final TextView btnGame2;

  /**
   * The constructor is private; bind is the only caller, and it passes only non-null views.
   */
  private FragmentCalcRobDigitalMenu0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAbout, @NonNull TextView btnExit, @NonNull TextView btnGame0,
      @NonNull TextView btnGame1, @NonNull TextView btnGame2) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnExit = btnExit;
    this.btnGame0 = btnGame0;
    this.btnGame1 = btnGame1;
    this.btnGame2 = btnGame2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate returns the LinearLayout
    // that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.fragment_calc_rob_digital_menu0, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu0Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in field order, and only the first missing one is reported. For example,
    // if btn_exit and btn_game2 are both absent, the message names btn_exit.
    missingId: {
      id = R.id.btn_about;
      TextView btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_game0;
      TextView btnGame0 = ViewBindings.findChildViewById(rootView, id);
      if (btnGame0 == null) {
        break missingId;
      }

      id = R.id.btn_game1;
      TextView btnGame1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGame1 == null) {
        break missingId;
      }

      id = R.id.btn_game2;
      TextView btnGame2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGame2 == null) {
        break missingId;
      }

      // Casting the root happens only here, after all lookups pass. A non-LinearLayout root
      // therefore fails with ClassCastException, not the missing-view error.
      return new FragmentCalcRobDigitalMenu0Binding((LinearLayout) rootView, btnAbout, btnExit,
          btnGame0, btnGame1, btnGame2);
    }
    // The message includes the full resource name, such as com.mirevik.calc.practice:id/btn_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated activity_elevator view tree in a typed holder. inflate builds the tree from
 * the layout and passes it to bind. bind looks up three MaterialButtons and two TextViews by ID
 * and hands them, with the root cast to ConstraintLayout, to the private constructor. Callers
 * reach the views through the public final fields and use getRoot as the view to display.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Holds the views of activity_elevator.
 */
public final class ActivityElevatorBinding implements ViewBinding {
  /**
   * The exact view given to bind and returned by getRoot; bind casts it, so the layout's root must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAuto;

  @NonNull
  public final MaterialButton btnDown;

  @NonNull
  public final MaterialButton btnUp;

  @NonNull
  public final TextView tvNavigate;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so an instance comes only from bind once every lookup has returned non-null; each
   * field is final and set once here.
   */
  private ActivityElevatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuto,
      @NonNull MaterialButton btnDown,
      @NonNull MaterialButton btnUp,
      @NonNull TextView tvNavigate,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.tvNavigate = tvNavigate;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and stays unattached until
   * the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because the addView below does that; so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_elevator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElevatorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still names the view whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.btn_auto;
      MaterialButton btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }
      id = R.id.btn_down;
      MaterialButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }
      id = R.id.btn_up;
      MaterialButton btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }
      id = R.id.tv_navigate;
      TextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      return new ActivityElevatorBinding((ConstraintLayout) rootView, btnAuto, btnDown, btnUp, tvNavigate, tvSubTitle);
    }
    // getResourceName gives the full name, e.g. com.mirevik.calc.practice:id/btn_down when only
    // the down button is absent; lookups stop at the first miss, so later IDs go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fraction main screen layout. inflate builds the view tree from
 * R.layout.fragment_fraction_main and passes it to bind, which looks up nine Buttons and one
 * TextView by id and casts the root to ConstraintLayout. A binding object is created only after
 * every lookup succeeds, so its public fields are never null. The first id that finds no view ends
 * bind with a NullPointerException naming that id. getRoot and the constraintLayout field return
 * the same root object.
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

import com.mirevik.calc.practice.R;

public final class FragmentFractionMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddition;

  @NonNull
  public final Button btnCompare;

  @NonNull
  public final Button btnDividing;

  @NonNull
  public final Button btnFindLocation;

  @NonNull
  public final Button btnImproper;

  @NonNull
  public final Button btnMultiplying;

  @NonNull
  public final Button btnNumberLine;

  @NonNull
  public final Button btnProper;

  @NonNull
  public final Button btnTesting;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked each view argument for
   * null.
   */
  private FragmentFractionMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddition, @NonNull Button btnCompare, @NonNull Button btnDividing,
      @NonNull Button btnFindLocation, @NonNull Button btnImproper,
      @NonNull Button btnMultiplying, @NonNull Button btnNumberLine, @NonNull Button btnProper,
      @NonNull Button btnTesting, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAddition = btnAddition;
    this.btnCompare = btnCompare;
    this.btnDividing = btnDividing;
    this.btnFindLocation = btnFindLocation;
    this.btnImproper = btnImproper;
    this.btnMultiplying = btnMultiplying;
    this.btnNumberLine = btnNumberLine;
    this.btnProper = btnProper;
    this.btnTesting = btnTesting;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentFractionMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFractionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says. The parent is passed only so the
    // inflater can build layout params for the root, and attaching happens separately below. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fraction_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFractionMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in this fixed order and stop at the first miss. If both btn_compare and tv_tip
    // were absent, the message would name btn_compare only.
    missingId: {
      id = R.id.btn_addition;
      Button btnAddition = ViewBindings.findChildViewById(rootView, id);
      if (btnAddition == null) {
        break missingId;
      }

      id = R.id.btn_compare;
      Button btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.btn_dividing;
      Button btnDividing = ViewBindings.findChildViewById(rootView, id);
      if (btnDividing == null) {
        break missingId;
      }

      id = R.id.btn_find_location;
      Button btnFindLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFindLocation == null) {
        break missingId;
      }

      id = R.id.btn_improper;
      Button btnImproper = ViewBindings.findChildViewById(rootView, id);
      if (btnImproper == null) {
        break missingId;
      }

      id = R.id.btn_multiplying;
      Button btnMultiplying = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiplying == null) {
        break missingId;
      }

      id = R.id.btn_number_line;
      Button btnNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (btnNumberLine == null) {
        break missingId;
      }

      id = R.id.btn_proper;
      Button btnProper = ViewBindings.findChildViewById(rootView, id);
      if (btnProper == null) {
        break missingId;
      }

      id = R.id.btn_testing;
      Button btnTesting = ViewBindings.findChildViewById(rootView, id);
      if (btnTesting == null) {
        break missingId;
      }

      // This cast runs only after all nine buttons are found. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view
      // NullPointerException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentFractionMainBinding((ConstraintLayout) rootView, btnAddition, btnCompare,
          btnDividing, btnFindLocation, btnImproper, btnMultiplying, btnNumberLine, btnProper,
          btnTesting, constraintLayout, tvTip);
    }
    // Reached only through break, with id still holding the failed lookup's id. getResourceName
    // turns it into the package:type/entry form, for example <package>:id/tv_tip, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

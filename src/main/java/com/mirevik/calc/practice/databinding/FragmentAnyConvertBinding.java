/*
 * Connects the fragment_any_convert layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id and hands them, with the
 * root, to the private constructor. Every field is final, so the references are fixed once bind
 * returns and stay tied to that one inflated tree. A missing child makes bind throw a
 * NullPointerException naming its id, so no instance ever holds a null field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * getRoot narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
 */
public final class FragmentAnyConvertBinding implements ViewBinding {
  /**
   * This is the top view of the inflated tree. bind stores the same object here and in
   * constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConvert;

  /**
   * bind does not find this by id. It casts the root itself into this field, so constraintLayout
   * and getRoot return one and the same view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The field is typed as TextView, so only TextView methods are reachable through it without a
   * cast.
   */
  @NonNull
  public final TextView etNumber;

  @NonNull
  public final AppCompatSpinner spinnerFrom;

  @NonNull
  public final AppCompatSpinner spinnerTo;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTo;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already been checked against null by then.
   */
  private FragmentAnyConvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConvert, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView etNumber, @NonNull AppCompatSpinner spinnerFrom,
      @NonNull AppCompatSpinner spinnerTo, @NonNull TextView tvFrom, @NonNull TextView tvNumber,
      @NonNull TextView tvResult, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnConvert = btnConvert;
    this.constraintLayout = constraintLayout;
    this.etNumber = etNumber;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.tvFrom = tvFrom;
    this.tvNumber = tvNumber;
    this.tvResult = tvResult;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAnyConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnyConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater returns the parent
    // instead of the layout root, and bind would then look for children in the wrong tree. A
    // non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_any_convert, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this dereference throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnyConvertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching. For example, if tv_result is absent, id
    // holds R.id.tv_result when the break fires, and the message names that view.
    missingId: {
      id = R.id.btn_convert;
      // The lookup result is cast to the variable's type. A view with this id that is not a
      // MaterialButton therefore throws ClassCastException, not the missing-view error.
      MaterialButton btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so id is not updated. A root of another type throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_number;
      TextView etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.spinner_from;
      AppCompatSpinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinner_to;
      AppCompatSpinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      return new FragmentAnyConvertBinding((ConstraintLayout) rootView, btnConvert,
          constraintLayout, etNumber, spinnerFrom, spinnerTo, tvFrom, tvNumber, tvResult, tvTo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as
    // com.mirevik.calc.practice:id/tv_result, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_circle_clock layout to four MaterialButton fields and one TextView field
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind checks
 * btn_now, btn_pause, btn_print, btn_roman and tv_tip in that order, then calls the private
 * constructor. The root is stored twice, as the private rootView and the public constructorLayout
 * field, so both refer to the same view. A missing child makes bind throw a NullPointerException
 * that names the first absent id.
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
 * getRoot narrows its return type to ConstraintLayout, matching the cast in bind.
 */
public final class FragmentCircleClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNow;

  @NonNull
  public final MaterialButton btnPause;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnRoman;

  /**
   * bind fills this field by casting the root, so it holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private; bind creates the only instances, with every argument already
   * checked against null.
   */
  private FragmentCircleClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNow, @NonNull MaterialButton btnPause,
      @NonNull MaterialButton btnPrint, @NonNull MaterialButton btnRoman,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNow = btnNow;
    this.btnPause = btnPause;
    this.btnPrint = btnPrint;
    this.btnRoman = btnRoman;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircleClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's ConstraintLayout root for bind
    // instead of the parent.
    View root = inflater.inflate(R.layout.fragment_circle_clock, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleClockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first break ends the search. For example, with both btn_print and tv_tip absent, id
    // holds R.id.btn_print and only that view is reported.
    missingId: {
      id = R.id.btn_now;
      // The lookup is cast to MaterialButton on assignment, so a view with this id of another
      // class throws ClassCastException.
      MaterialButton btnNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNow == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_print;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_roman;
      MaterialButton btnRoman = ViewBindings.findChildViewById(rootView, id);
      if (btnRoman == null) {
        break missingId;
      }

      // No id is set for this cast, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentCircleClockBinding((ConstraintLayout) rootView, btnNow, btnPause, btnPrint,
          btnRoman, constraintLayout, tvTip);
    }
    // Converts the id into its package:type/entry name, such as
    // com.mirevik.calc.practice:id/btn_print, for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

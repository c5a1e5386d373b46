/*
 * Binds the fragment_circle_24_clock layout to two MaterialButton fields and one TextView field
 * under a ConstraintLayout root. inflate creates the tree and hands it to bind, which looks up
 * each child by id. The root is also exposed as constraintLayout, so two references point at the
 * same view. A failed lookup throws a NullPointerException naming the missing id.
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
 * getRoot returns ConstraintLayout, the type the root is cast to in bind.
 */
public final class FragmentCircle24ClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNow;

  @NonNull
  public final MaterialButton btnPause;

  /**
   * This is not a child: bind assigns the cast root here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private; bind calls it only after btn_now, btn_pause and tv_tip are all
   * found.
   */
  private FragmentCircle24ClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNow, @NonNull MaterialButton btnPause,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNow = btnNow;
    this.btnPause = btnPause;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircle24ClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircle24ClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the ConstraintLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_circle_24_clock, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircle24ClockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id first. If btn_pause is absent, id holds R.id.btn_pause at the
    // break.
    missingId: {
      id = R.id.btn_now;
      MaterialButton btnNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNow == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      // This cast does not touch id, so a non-ConstraintLayout root throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentCircle24ClockBinding((ConstraintLayout) rootView, btnNow, btnPause,
          constraintLayout, tvTip);
    }
    // Yields a name such as com.mirevik.calc.practice:id/btn_pause for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

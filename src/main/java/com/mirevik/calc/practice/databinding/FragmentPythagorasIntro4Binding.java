/*
 * Holds typed references to the views of the fragment_pythagoras_intro4 layout. The views are six
 * MaterialButtons, a LinearLayout named btns, a guideline, a ProgressBar, a tip TextView and a
 * second LinearLayout named viewWait, all under a ConstraintLayout root. inflate inflates the
 * layout and passes the root to bind. bind resolves each child by id in a fixed order and throws
 * with the name of the first one it cannot find. The root fills both rootView and
 * constraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentPythagorasIntro4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btnDegree30, btnLine0..btnLine3 and btnStandard buttons are found by camel-case ids,
   * unlike the snake-case tv_tip and view_wait. Each field must match its layout id exactly.
   */
  @NonNull
  public final MaterialButton btnDegree30;

  @NonNull
  public final MaterialButton btnLine0;

  @NonNull
  public final MaterialButton btnLine1;

  @NonNull
  public final MaterialButton btnLine2;

  @NonNull
  public final MaterialButton btnLine3;

  @NonNull
  public final MaterialButton btnStandard;

  /**
   * A LinearLayout found by the id btns. Whether the buttons above sit inside it is decided by the
   * layout, not by this class.
   */
  @NonNull
  public final LinearLayout btns;

  /**
   * Same object as rootView; bind casts the root once and passes it in both positions.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTip;

  /**
   * A LinearLayout distinct from btns, looked up by the id view_wait.
   */
  @NonNull
  public final LinearLayout viewWait;

  /**
   * Private, so the only way to get an instance is through bind, after every required view has
   * been found.
   */
  private FragmentPythagorasIntro4Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDegree30, @NonNull MaterialButton btnLine0,
      @NonNull MaterialButton btnLine1, @NonNull MaterialButton btnLine2,
      @NonNull MaterialButton btnLine3, @NonNull MaterialButton btnStandard,
      @NonNull LinearLayout btns, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline, @NonNull ProgressBar progressBar, @NonNull TextView tvTip,
      @NonNull LinearLayout viewWait) {
    this.rootView = rootView;
    this.btnDegree30 = btnDegree30;
    this.btnLine0 = btnLine0;
    this.btnLine1 = btnLine1;
    this.btnLine2 = btnLine2;
    this.btnLine3 = btnLine3;
    this.btnStandard = btnStandard;
    this.btns = btns;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.tvTip = tvTip;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPythagorasIntro4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPythagorasIntro4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. Attaching happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pythagoras_intro4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPythagorasIntro4Binding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the view that
    // failed. Lookups after that point are skipped.
    missingId: {
      id = R.id.btnDegree30;
      // Returns null when no descendant of rootView has this id. The generic return type makes a
      // view of another class fail here with ClassCastException rather than with the missing-view
      // error.
      MaterialButton btnDegree30 = ViewBindings.findChildViewById(rootView, id);
      if (btnDegree30 == null) {
        break missingId;
      }

      id = R.id.btnLine0;
      MaterialButton btnLine0 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine0 == null) {
        break missingId;
      }

      id = R.id.btnLine1;
      MaterialButton btnLine1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine1 == null) {
        break missingId;
      }

      id = R.id.btnLine2;
      MaterialButton btnLine2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine2 == null) {
        break missingId;
      }

      id = R.id.btnLine3;
      MaterialButton btnLine3 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine3 == null) {
        break missingId;
      }

      id = R.id.btnStandard;
      MaterialButton btnStandard = ViewBindings.findChildViewById(rootView, id);
      if (btnStandard == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      // Placed between lookups, but it uses the root itself. It fails only if the root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_wait;
      LinearLayout viewWait = ViewBindings.findChildViewById(rootView, id);
      if (viewWait == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups return non-null.
      return new FragmentPythagorasIntro4Binding((ConstraintLayout) rootView, btnDegree30, btnLine0,
          btnLine1, btnLine2, btnLine3, btnStandard, btns, constraintLayout, guideline, progressBar,
          tvTip, viewWait);
    }
    // If progressBar is absent, for example, id still holds its id. The message names progressBar,
    // and tv_tip and view_wait are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

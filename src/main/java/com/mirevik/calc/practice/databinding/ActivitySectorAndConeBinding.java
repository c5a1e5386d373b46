/*
 * Holds typed references to the views of the activity_sector_and_cone layout so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind finds every required child by id and hands them to the private constructor, and it
 * can also be called directly on a root that is already inflated. Every field is final and set
 * once, so an instance reflects the view tree it was built from and is not refreshed if that tree
 * later changes.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivitySectorAndConeBinding implements ViewBinding {
  /**
   * Root view of the bound layout, returned by getRoot; it is the view an activity would set as
   * its content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCalc0;

  @NonNull
  public final MaterialButton btnCalc1;

  @NonNull
  public final MaterialButton btnConeDegree;

  @NonNull
  public final MaterialButton btnSectorDegree;

  /**
   * The same object as rootView: bind fills it by casting the root rather than by an id lookup, so
   * it can never trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etConeCr;

  @NonNull
  public final EditText etConeH;

  @NonNull
  public final EditText etSectorL;

  @NonNull
  public final EditText etSectorR;

  @NonNull
  public final AppCompatSeekBar seekbar0;

  @NonNull
  public final AppCompatSeekBar seekbar1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConeCr;

  @NonNull
  public final TextView tvConeH;

  @NonNull
  public final TextView tvSectorL;

  @NonNull
  public final TextView tvSectorR;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySectorAndConeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnCalc0,
      @NonNull MaterialButton btnCalc1, @NonNull MaterialButton btnConeDegree,
      @NonNull MaterialButton btnSectorDegree, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etConeCr, @NonNull EditText etConeH, @NonNull EditText etSectorL,
      @NonNull EditText etSectorR, @NonNull AppCompatSeekBar seekbar0,
      @NonNull AppCompatSeekBar seekbar1, @NonNull Toolbar toolbar, @NonNull TextView tvConeCr,
      @NonNull TextView tvConeH, @NonNull TextView tvSectorL, @NonNull TextView tvSectorR) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCalc0 = btnCalc0;
    this.btnCalc1 = btnCalc1;
    this.btnConeDegree = btnConeDegree;
    this.btnSectorDegree = btnSectorDegree;
    this.constraintLayout = constraintLayout;
    this.etConeCr = etConeCr;
    this.etConeH = etConeH;
    this.etSectorL = etSectorL;
    this.etSectorR = etSectorR;
    this.seekbar0 = seekbar0;
    this.seekbar1 = seekbar1;
    this.toolbar = toolbar;
    this.tvConeCr = tvConeCr;
    this.tvConeH = tvConeH;
    this.tvSectorL = tvSectorL;
    this.tvSectorR = tvSectorR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must attach it, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivitySectorAndConeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the attach flag forced to false and then adds the root by hand. The parent still
   * supplies layout parameters during inflation, while bind always receives the layout's own root
   * rather than the parent. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static ActivitySectorAndConeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sector_and_cone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. Checks run in the order written, so
   * if both btn_calc_0 and toolbar are absent the message names btn_calc_0.
   */
  @NonNull
  public static ActivitySectorAndConeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, skipping the
    // return and falling through to the error path below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_calc_0;
      MaterialButton btnCalc0 = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc0 == null) {
        break missingId;
      }

      id = R.id.btn_calc_1;
      MaterialButton btnCalc1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc1 == null) {
        break missingId;
      }

      id = R.id.btn_cone_degree;
      MaterialButton btnConeDegree = ViewBindings.findChildViewById(rootView, id);
      if (btnConeDegree == null) {
        break missingId;
      }

      id = R.id.btn_sector_degree;
      MaterialButton btnSectorDegree = ViewBindings.findChildViewById(rootView, id);
      if (btnSectorDegree == null) {
        break missingId;
      }

      // Assigns no id, so this step cannot change which id is reported. A root that is not a
      // ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_cone_cr;
      EditText etConeCr = ViewBindings.findChildViewById(rootView, id);
      if (etConeCr == null) {
        break missingId;
      }

      id = R.id.et_cone_h;
      EditText etConeH = ViewBindings.findChildViewById(rootView, id);
      if (etConeH == null) {
        break missingId;
      }

      id = R.id.et_sector_l;
      EditText etSectorL = ViewBindings.findChildViewById(rootView, id);
      if (etSectorL == null) {
        break missingId;
      }

      id = R.id.et_sector_r;
      EditText etSectorR = ViewBindings.findChildViewById(rootView, id);
      if (etSectorR == null) {
        break missingId;
      }

      id = R.id.seekbar0;
      AppCompatSeekBar seekbar0 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar0 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      AppCompatSeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cone_cr;
      TextView tvConeCr = ViewBindings.findChildViewById(rootView, id);
      if (tvConeCr == null) {
        break missingId;
      }

      id = R.id.tv_cone_h;
      TextView tvConeH = ViewBindings.findChildViewById(rootView, id);
      if (tvConeH == null) {
        break missingId;
      }

      id = R.id.tv_sector_l;
      TextView tvSectorL = ViewBindings.findChildViewById(rootView, id);
      if (tvSectorL == null) {
        break missingId;
      }

      id = R.id.tv_sector_r;
      TextView tvSectorR = ViewBindings.findChildViewById(rootView, id);
      if (tvSectorR == null) {
        break missingId;
      }

      return new ActivitySectorAndConeBinding((ConstraintLayout) rootView, appBar, btnCalc0,
          btnCalc1, btnConeDegree, btnSectorDegree, constraintLayout, etConeCr, etConeH, etSectorL,
          etSectorR, seekbar0, seekbar1, toolbar, tvConeCr, tvConeH, tvSectorL, tvSectorR);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing seekbar0
    // yields a message ending in id/seekbar0 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_check_sum layout: a ConstraintLayout root with an ad view, a nested toolbar
 * binding, seven buttons, a button container, a guideline, a progress bar, a tip text and a second
 * container. Creation goes through inflate, which ends in bind, or through bind directly. bind
 * resolves each child under the root in a fixed order and wraps the app_bar view in its own
 * ToolbarBinding. It stops with an exception naming the first ID it cannot find. The resulting
 * object only exposes final references and keeps no listeners or other state.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityCheckSumBinding implements ViewBinding {
  /**
   * The ConstraintLayout returned by getRoot. The constraintLayout field below is the same object,
   * cast from the same root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding built from the view with ID app_bar, not a view itself, so the views inside
   * it are reached through appBar rather than through fields of this class.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnUndo;

  @NonNull
  public final LinearLayout btnsLayou1;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout viewWait;

  /**
   * Called only from bind, with every reference already checked. The parameters follow the field
   * order.
   */
  private ActivityCheckSumBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btn1, @NonNull MaterialButton btn2,
      @NonNull MaterialButton btn3, @NonNull MaterialButton btn4,
      @NonNull MaterialButton btnCheck, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnUndo, @NonNull LinearLayout btnsLayou1,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTip, @NonNull LinearLayout viewWait) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btnCheck = btnCheck;
    this.btnClear = btnClear;
    this.btnUndo = btnUndo;
    this.btnsLayou1 = btnsLayou1;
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
  public static ActivityCheckSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned View is the new root. When attachToParent is true,
    // parent must not be null, because the root is added to it directly below.
    View root = inflater.inflate(R.layout.activity_check_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckSumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Fetched as a plain View because it is only needed to build the ToolbarBinding. The null
      // check still runs first, so a missing app_bar is reported by its own ID.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // No catch surrounds this call, so anything thrown inside ToolbarBinding.bind leaves this
      // method unchanged. The message at the end covers only IDs looked up here.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      MaterialButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      MaterialButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.btnsLayou1;
      LinearLayout btnsLayou1 = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayou1 == null) {
        break missingId;
      }

      // The root itself becomes constraintLayout by a cast, since findChildViewById searches only
      // the root's descendants. A root of any other type throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // A ConstraintLayout Guideline is still a View, so it is found by ID like any other child
      // even though it is not drawn.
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

      return new ActivityCheckSumBinding((ConstraintLayout) rootView, adView, binding_appBar, btn1,
          btn2, btn3, btn4, btnCheck, btnClear, btnUndo, btnsLayou1, constraintLayout, guideline,
          progressBar, tvTip, viewWait);
    }
    // Reached only by a break. For example, if btn3 is missing, id was last set to R.id.btn3, and
    // later IDs such as btnCheck are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

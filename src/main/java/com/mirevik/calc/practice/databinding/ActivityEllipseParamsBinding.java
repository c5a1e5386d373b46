/*
 * Wraps the activity_ellipse_params view tree in a typed holder. inflate builds the tree from the
 * layout. bind then collects the included app bar, the formula button, two SeekBars and five
 * TextViews, and returns a holder only when all are found. The app bar is bound through
 * ToolbarBinding, and constraintLayout is the root itself, not a separate child.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/** Binds the views of the activity_ellipse_params layout. */
public final class ActivityEllipseParamsBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, since both come from the one view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnFormula;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * sbA and sbB hold plain references; this binding sets no listeners on them, so any change
   * handling belongs to the code that uses the binding.
   */
  @NonNull
  public final SeekBar sbA;

  @NonNull
  public final SeekBar sbB;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTipA;

  @NonNull
  public final TextView tvTipB;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded; the eleven
   * parameters follow bind's lookup order.
   */
  private ActivityEllipseParamsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnFormula, @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar sbA, @NonNull SeekBar sbB, @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvInfo, @NonNull TextView tvTipA, @NonNull TextView tvTipB) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnFormula = btnFormula;
    this.constraintLayout = constraintLayout;
    this.sbA = sbA;
    this.sbB = sbB;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvInfo = tvInfo;
    this.tvTipA = tvTipA;
    this.tvTipB = tvTipB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEllipseParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only supplies layout params to inflate; attachToParent true requires a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityEllipseParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ellipse_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEllipseParamsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Kept as a View because only ToolbarBinding.bind needs it; exceptions from that nested bind
      // pass through here uncaught.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_formula;
      MaterialButton btnFormula = ViewBindings.findChildViewById(rootView, id);
      if (btnFormula == null) {
        break missingId;
      }

      // The cast needs no ID check, but a root that is not a ConstraintLayout throws
      // ClassCastException here, before sb_a is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sb_a;
      SeekBar sbA = ViewBindings.findChildViewById(rootView, id);
      if (sbA == null) {
        break missingId;
      }

      id = R.id.sb_b;
      SeekBar sbB = ViewBindings.findChildViewById(rootView, id);
      if (sbB == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_tip_a;
      TextView tvTipA = ViewBindings.findChildViewById(rootView, id);
      if (tvTipA == null) {
        break missingId;
      }

      id = R.id.tv_tip_b;
      TextView tvTipB = ViewBindings.findChildViewById(rootView, id);
      if (tvTipB == null) {
        break missingId;
      }

      return new ActivityEllipseParamsBinding((ConstraintLayout) rootView, binding_appBar, btnFormula, constraintLayout, sbA, sbB, tvA, tvB, tvInfo, tvTipA, tvTipB);
    }
    // id still holds the failed lookup, e.g. com.mirevik.calc.practice:id/tv_tip_b if only the
    // last TextView is absent; the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

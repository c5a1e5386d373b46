/*
 * Binds the left-right brain game layout and gives typed access to its views. These are an ad
 * banner, two example buttons, four extended action buttons, a start card, three guidelines, a
 * clock icon and chronometer, score and tip text, and a nested toolbar binding. Construction goes
 * through inflate, which builds the view tree, then bind, which resolves every child by ID in a
 * fixed order and throws on the first one absent. The root also serves as the constraintLayout
 * field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.mirevik.calc.practice.R;

public final class ActivityBrainLeftRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnExample0;

  @NonNull
  public final MaterialButton btnExample1;

  @NonNull
  public final ExtendedFloatingActionButton btnRight;

  @NonNull
  public final ExtendedFloatingActionButton btnShare;

  @NonNull
  public final ExtendedFloatingActionButton btnStart;

  @NonNull
  public final ExtendedFloatingActionButton btnWrong;

  /**
   * Refers to the same view as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialCardView groupBegin;

  @NonNull
  public final Guideline guideline55;

  @NonNull
  public final Guideline guideline56;

  @NonNull
  public final Guideline guideline57;

  /**
   * Toolbar include wrapped in its own binding; the toolbar's views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding include5;

  @NonNull
  public final ImageView ivClock;

  /**
   * Typed as Chronometer, so callers can use its timer methods such as setBase, start and stop,
   * not only its text.
   */
  @NonNull
  public final Chronometer tvClock;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final MaterialTextView tvTip;

  /**
   * Private and called only from bind after every lookup has succeeded, so each field is non-null
   * for the life of the instance.
   */
  private ActivityBrainLeftRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull MaterialButton btnExample0,
      @NonNull MaterialButton btnExample1, @NonNull ExtendedFloatingActionButton btnRight,
      @NonNull ExtendedFloatingActionButton btnShare, @NonNull ExtendedFloatingActionButton btnStart,
      @NonNull ExtendedFloatingActionButton btnWrong, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialCardView groupBegin, @NonNull Guideline guideline55,
      @NonNull Guideline guideline56, @NonNull Guideline guideline57,
      @NonNull ToolbarBinding include5, @NonNull ImageView ivClock, @NonNull Chronometer tvClock,
      @NonNull TextView tvScore, @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnExample0 = btnExample0;
    this.btnExample1 = btnExample1;
    this.btnRight = btnRight;
    this.btnShare = btnShare;
    this.btnStart = btnStart;
    this.btnWrong = btnWrong;
    this.constraintLayout = constraintLayout;
    this.groupBegin = groupBegin;
    this.guideline55 = guideline55;
    this.guideline56 = guideline56;
    this.guideline57 = guideline57;
    this.include5 = include5;
    this.ivClock = ivClock;
    this.tvClock = tvClock;
    this.tvScore = tvScore;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrainLeftRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root gets no parent-derived layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrainLeftRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because the addView call below
    // does that step; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_brain_left_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrainLeftRightBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return. id is reassigned before each
    // search, so it names the first missing view in this order: if both btn_share and tv_score are
    // absent, btn_share is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_example0;
      MaterialButton btnExample0 = ViewBindings.findChildViewById(rootView, id);
      if (btnExample0 == null) {
        break missingId;
      }

      id = R.id.btn_example1;
      MaterialButton btnExample1 = ViewBindings.findChildViewById(rootView, id);
      if (btnExample1 == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ExtendedFloatingActionButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ExtendedFloatingActionButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ExtendedFloatingActionButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_wrong;
      ExtendedFloatingActionButton btnWrong = ViewBindings.findChildViewById(rootView, id);
      if (btnWrong == null) {
        break missingId;
      }

      // Cast rather than looked up, so no null check applies; a root of another type throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.group_begin;
      MaterialCardView groupBegin = ViewBindings.findChildViewById(rootView, id);
      if (groupBegin == null) {
        break missingId;
      }

      id = R.id.guideline55;
      Guideline guideline55 = ViewBindings.findChildViewById(rootView, id);
      if (guideline55 == null) {
        break missingId;
      }

      id = R.id.guideline56;
      Guideline guideline56 = ViewBindings.findChildViewById(rootView, id);
      if (guideline56 == null) {
        break missingId;
      }

      id = R.id.guideline57;
      Guideline guideline57 = ViewBindings.findChildViewById(rootView, id);
      if (guideline57 == null) {
        break missingId;
      }

      id = R.id.include5;
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarBinding.bind always receives a non-null
      // include root.
      ToolbarBinding binding_include5 = ToolbarBinding.bind(include5);

      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      Chronometer tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Adding a view means extending the
      // fields, the constructor and this call together, or values land in the wrong fields.
      return new ActivityBrainLeftRightBinding((ConstraintLayout) rootView, adView, btnExample0,
          btnExample1, btnRight, btnShare, btnStart, btnWrong, constraintLayout, groupBegin,
          guideline55, guideline56, guideline57, binding_include5, ivClock, tvClock, tvScore,
          tvTip);
    }
    // getResourceName turns the failing id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

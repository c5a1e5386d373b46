/*
 * Gives typed access to the views of the activity_hopscotch layout, which includes a nested
 * toolbar layout. The inflate overloads inflate the layout and call bind. bind resolves each child
 * by id in a fixed order and stops at the first one it cannot find. The include6 entry is first
 * found as a plain View and then wrapped by ToolbarBinding.bind. The result exposes that nested
 * binding as a field, so the toolbar's views are reached through it instead of directly here.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.calc.practice.R;

public final class ActivityHopscotchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnAdd;

  /**
   * btn_level and btn_reset are ExtendedFloatingActionButtons, while btn_add and btn_sub are
   * MaterialButtons. If the layout's classes change, the matching field types and the assignments
   * in bind must change with them.
   */
  @NonNull
  public final ExtendedFloatingActionButton btnLevel;

  @NonNull
  public final ExtendedFloatingActionButton btnReset;

  @NonNull
  public final MaterialButton btnSub;

  @NonNull
  public final Guideline guideline59;

  @NonNull
  public final Guideline guideline60;

  /**
   * Not a view but a nested binding whose root is the included layout's top view.
   */
  @NonNull
  public final ToolbarBinding include6;

  @NonNull
  public final ImageView ivArraw;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so every instance comes from bind with all views already found.
   */
  private ActivityHopscotchBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnAdd, @NonNull ExtendedFloatingActionButton btnLevel,
      @NonNull ExtendedFloatingActionButton btnReset, @NonNull MaterialButton btnSub,
      @NonNull Guideline guideline59, @NonNull Guideline guideline60,
      @NonNull ToolbarBinding include6, @NonNull ImageView ivArraw,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTarget, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAdd = btnAdd;
    this.btnLevel = btnLevel;
    this.btnReset = btnReset;
    this.btnSub = btnSub;
    this.guideline59 = guideline59;
    this.guideline60 = guideline60;
    this.include6 = include6;
    this.ivArraw = ivArraw;
    this.recyclerView = recyclerView;
    this.tvTarget = tvTarget;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHopscotchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHopscotchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hopscotch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHopscotchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Setting id before each lookup means a break leaves it on the view that was not found. For
    // example, a missing tv_target ends the block with id equal to R.id.tv_target, and tv_tip is
    // not checked.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_level;
      ExtendedFloatingActionButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ExtendedFloatingActionButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      MaterialButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.guideline59;
      Guideline guideline59 = ViewBindings.findChildViewById(rootView, id);
      if (guideline59 == null) {
        break missingId;
      }

      id = R.id.guideline60;
      Guideline guideline60 = ViewBindings.findChildViewById(rootView, id);
      if (guideline60 == null) {
        break missingId;
      }

      id = R.id.include6;
      // Kept as a plain View because only the included layout's root is needed to build the nested
      // binding.
      View include6 = ViewBindings.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      // Runs only after include6 itself was found. Any exception from ToolbarBinding.bind
      // propagates unchanged and does not go through the missing-id message below.
      ToolbarBinding binding_include6 = ToolbarBinding.bind(include6);

      id = R.id.iv_arraw;
      ImageView ivArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivArraw == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without an id lookup. A root of another class throws
      // ClassCastException here.
      return new ActivityHopscotchBinding((ConstraintLayout) rootView, adView, btnAdd, btnLevel,
          btnReset, btnSub, guideline59, guideline60, binding_include6, ivArraw, recyclerView,
          tvTarget, tvTip);
    }
    // The resource name makes the message identify the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the crop screen layout: nine Material buttons, a MaterialButtonToggleGroup and the root
 * constraint layout. Both inflate overloads lead to bind, which looks up ten children in order,
 * from btn_1_1 to group_ratio. It builds the holder only when every one is found. The first
 * missing ID is turned into its resource name and thrown in a NullPointerException.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;

public final class ActivityCropBinding implements ViewBinding {
  /**
   * Same object as constraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscores of their IDs, e.g. btn_16_9 becomes btn169, so match fields
   * to IDs by their digits in order.
   */
  @NonNull
  public final MaterialButton btn11;

  @NonNull
  public final MaterialButton btn169;

  @NonNull
  public final MaterialButton btn34;

  @NonNull
  public final MaterialButton btn43;

  @NonNull
  public final MaterialButton btn916;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnCrop;

  @NonNull
  public final MaterialButton btnNoRatio;

  @NonNull
  public final MaterialButton btnRatio;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * bind looks this group up separately, after all the buttons, and does not check which buttons
   * it contains.
   */
  @NonNull
  public final MaterialButtonToggleGroup groupRatio;

  private ActivityCropBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn11,
      @NonNull MaterialButton btn169, @NonNull MaterialButton btn34, @NonNull MaterialButton btn43,
      @NonNull MaterialButton btn916, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnCrop, @NonNull MaterialButton btnNoRatio,
      @NonNull MaterialButton btnRatio, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialButtonToggleGroup groupRatio) {
    this.rootView = rootView;
    this.btn11 = btn11;
    this.btn169 = btn169;
    this.btn34 = btn34;
    this.btn43 = btn43;
    this.btn916 = btn916;
    this.btnClose = btnClose;
    this.btnCrop = btnCrop;
    this.btnNoRatio = btnNoRatio;
    this.btnRatio = btnRatio;
    this.constraintLayout = constraintLayout;
    this.groupRatio = groupRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the returned View is this layout's root, which bind needs
    // as its starting point.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException from
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_1_1;
      MaterialButton btn11 = ViewBindings.findChildViewById(rootView, id);
      if (btn11 == null) {
        break missingId;
      }

      id = R.id.btn_16_9;
      MaterialButton btn169 = ViewBindings.findChildViewById(rootView, id);
      if (btn169 == null) {
        break missingId;
      }

      id = R.id.btn_3_4;
      MaterialButton btn34 = ViewBindings.findChildViewById(rootView, id);
      if (btn34 == null) {
        break missingId;
      }

      id = R.id.btn_4_3;
      MaterialButton btn43 = ViewBindings.findChildViewById(rootView, id);
      if (btn43 == null) {
        break missingId;
      }

      id = R.id.btn_9_16;
      MaterialButton btn916 = ViewBindings.findChildViewById(rootView, id);
      if (btn916 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      MaterialButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_no_ratio;
      MaterialButton btnNoRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnNoRatio == null) {
        break missingId;
      }

      id = R.id.btn_ratio;
      MaterialButton btnRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio == null) {
        break missingId;
      }

      // Taken from the root without a lookup and without updating id; if the root is not a
      // ConstraintLayout this throws a ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.group_ratio;
      MaterialButtonToggleGroup groupRatio = ViewBindings.findChildViewById(rootView, id);
      if (groupRatio == null) {
        break missingId;
      }

      // Eleven views besides the root, nine of them MaterialButtons, are matched by position, so
      // argument order must track the constructor exactly.
      return new ActivityCropBinding((ConstraintLayout) rootView, btn11, btn169, btn34, btn43,
          btn916, btnClose, btnCrop, btnNoRatio, btnRatio, constraintLayout, groupRatio);
    }
    // Example: with btn_close absent, the five earlier lookups succeed, id holds R.id.btn_close,
    // and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

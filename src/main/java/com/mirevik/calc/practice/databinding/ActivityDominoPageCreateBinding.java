/*
 * Binds the activity_domino_page_create layout to typed fields: sixteen views found by ID plus the
 * root, which serves both as getRoot's result and as constraintLayout. Both inflate overloads end
 * in bind, which checks each ID in a fixed order and calls the private constructor only when all
 * are present, so every public field of a returned binding is non-null. The minimum and maximum
 * inputs each come as a TextInputLayout and a TextInputEditText, and every one of the four is
 * looked up by its own ID. A missing view is reported through a NullPointerException carrying its
 * resource name.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

public final class ActivityDominoPageCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnGen;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivClose;

  /**
   * Found directly by the tie_max ID, not obtained through tilMax, so it is checked as a separate
   * required view.
   */
  @NonNull
  public final TextInputEditText tieMax;

  @NonNull
  public final TextInputEditText tieMin;

  /**
   * Paired with tieMax by layout, but it is checked on its own; if only til_max is missing,
   * binding still fails even though tie_max was found.
   */
  @NonNull
  public final TextInputLayout tilMax;

  @NonNull
  public final TextInputLayout tilMin;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvType;

  /**
   * Three MaterialButtons, two ImageViews, three TextViews and two of each text-input type are
   * matched only by position, so a reordered argument in bind's return statement would silently
   * swap views of the same type.
   */
  private ActivityDominoPageCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnGen,
      @NonNull MaterialButton btnPrint, @NonNull MaterialButton btnType,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout controls,
      @NonNull ImageView iv, @NonNull ImageView ivClose, @NonNull TextInputEditText tieMax,
      @NonNull TextInputEditText tieMin, @NonNull TextInputLayout tilMax,
      @NonNull TextInputLayout tilMin, @NonNull Toolbar toolbar, @NonNull TextView tvInfo,
      @NonNull TextView tvTip, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnGen = btnGen;
    this.btnPrint = btnPrint;
    this.btnType = btnType;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.iv = iv;
    this.ivClose = ivClose;
    this.tieMax = tieMax;
    this.tieMin = tieMin;
    this.tilMax = tilMax;
    this.tilMin = tilMin;
    this.toolbar = toolbar;
    this.tvInfo = tvInfo;
    this.tvTip = tvTip;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDominoPageCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed to false so that bind receives the inflated layout root; parent then
   * only supplies layout parameters, and addView attaches the root when asked, which needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityDominoPageCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_domino_page_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All sixteen lookups must succeed before construction; the order runs from adView to tv_type,
   * so if both tie_min and tv_info were absent, the message would name tie_min, which is checked
   * first.
   */
  @NonNull
  public static ActivityDominoPageCreateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_gen;
      MaterialButton btnGen = ViewBindings.findChildViewById(rootView, id);
      if (btnGen == null) {
        break missingId;
      }

      id = R.id.btn_print;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_type;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // The root fills this field without a lookup, so this step cannot take the missing-view
      // exit; any other root type fails here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.controls;
      // A second ConstraintLayout, distinct from the root and found by the controls ID.
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The edit texts are checked before their surrounding layouts, tie_max and tie_min first,
      // then til_max and til_min.
      id = R.id.tie_max;
      TextInputEditText tieMax = ViewBindings.findChildViewById(rootView, id);
      if (tieMax == null) {
        break missingId;
      }

      id = R.id.tie_min;
      TextInputEditText tieMin = ViewBindings.findChildViewById(rootView, id);
      if (tieMin == null) {
        break missingId;
      }

      id = R.id.til_max;
      TextInputLayout tilMax = ViewBindings.findChildViewById(rootView, id);
      if (tilMax == null) {
        break missingId;
      }

      id = R.id.til_min;
      TextInputLayout tilMin = ViewBindings.findChildViewById(rootView, id);
      if (tilMin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Casting rootView again makes the private rootView and the public constraintLayout the same
      // object.
      return new ActivityDominoPageCreateBinding((ConstraintLayout) rootView, adView, appBar,
          btnGen, btnPrint, btnType, constraintLayout, controls, iv, ivClose, tieMax, tieMin, tilMax,
          tilMin, toolbar, tvInfo, tvTip, tvType);
    }
    // id still holds the ID whose lookup returned null, because it is reassigned before each
    // lookup; getResourceName converts it to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

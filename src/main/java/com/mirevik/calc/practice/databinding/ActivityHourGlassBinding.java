/*
 * Gives typed access to the views of the activity_hour_glass layout. These include a nested
 * toolbar binding under the app_bar id. The inflate overloads create the tree and call bind, which
 * looks up each child by id in a fixed order and throws on the first one that is missing. The
 * app_bar view is wrapped by ToolbarBinding.bind. The constraintLayout field is not looked up at
 * all but is set to the root itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityHourGlassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding built over the included layout's root, not a view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * Filled with the root view itself, so it is the same object as getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSubject;

  private ActivityHourGlassBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnPlay, @NonNull MaterialButton btnReset,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iv,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvMinutes, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnLevel = btnLevel;
    this.btnPlay = btnPlay;
    this.btnReset = btnReset;
    this.constraintLayout = constraintLayout;
    this.iv = iv;
    this.recyclerView = recyclerView;
    this.tvMinutes = tvMinutes;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHourGlassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHourGlassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. attachToParent true needs a non-null parent for
    // addView below.
    View root = inflater.inflate(R.layout.activity_hour_glass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHourGlassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    // Only that first missing view is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Found as a plain View so that ToolbarBinding.bind can take it as its own root.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind escapes unchanged rather than through the
      // missing-id message.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_play;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // This layout uses the id recycler_view, while the hopscotch layout uses recyclerView.
      // Lookups cannot be copied between these binding classes unchanged.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      return new ActivityHourGlassBinding((ConstraintLayout) rootView, adView, binding_appBar,
          btnLevel, btnPlay, btnReset, constraintLayout, iv, recyclerView, tvMinutes, tvSubject);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_life_grow layout: an ad banner, a nested toolbar
 * binding, eight buttons and a step text. inflate builds the view tree and passes it to bind.
 * Callers that already hold an inflated tree can call bind directly. bind resolves every view
 * exactly once and either returns a complete instance or throws, so no public field is ever null.
 * After construction the instance only holds references and never reassigns them.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityLifeGrowBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot. bind passes the same cast root for this field
   * and for constraintLayout, so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A nested binding built from the view found under id app_bar, rather than that raw view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnAuto;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnExample;

  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnRandom;

  @NonNull
  public final MaterialButton btnSize;

  @NonNull
  public final MaterialButton btnSpeed;

  /**
   * The layout root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvStep;

  private ActivityLifeGrowBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnAuto,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnExample,
      @NonNull MaterialButton btnHelp, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnRandom, @NonNull MaterialButton btnSize,
      @NonNull MaterialButton btnSpeed, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAuto = btnAuto;
    this.btnClear = btnClear;
    this.btnExample = btnExample;
    this.btnHelp = btnHelp;
    this.btnNext = btnNext;
    this.btnRandom = btnRandom;
    this.btnSize = btnSize;
    this.btnSpeed = btnSpeed;
    this.constraintLayout = constraintLayout;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLifeGrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. With attachToRoot true, LayoutInflater
    // would return the parent instead of the layout root, and bind needs the root. Passing parent
    // with false still lets the inflater build the root's layout params from it. A true
    // attachToParent requires a non-null parent, because addView below is called on it.
    View root = inflater.inflate(R.layout.activity_life_grow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifeGrowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so that after a break it still names the view that failed.
    // Checks run in this fixed order, so if both btn_clear and btn_size are absent, the break
    // happens at btn_clear and only that name is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding as soon as it is found, before the
      // remaining lookups run.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_auto;
      MaterialButton btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_example;
      MaterialButton btnExample = ViewBindings.findChildViewById(rootView, id);
      if (btnExample == null) {
        break missingId;
      }

      id = R.id.btn_help;
      MaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_random;
      MaterialButton btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.btn_size;
      MaterialButton btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      MaterialButton btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      // The root needs no id lookup. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before tv_step is ever checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private root
      // field, so this field and constraintLayout hold the same object.
      return new ActivityLifeGrowBinding((ConstraintLayout) rootView, adView, binding_appBar,
          btnAuto, btnClear, btnExample, btnHelp, btnNext, btnRandom, btnSize, btnSpeed,
          constraintLayout, tvStep);
    }
    // getResourceName turns the numeric id into a full name such as
    // com.mirevik.calc.practice:id/btn_next, which makes the message point at the absent layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so their callers see this same unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

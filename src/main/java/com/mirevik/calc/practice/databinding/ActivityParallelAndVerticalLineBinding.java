/*
 * Provides typed references to the views of the activity_parallel_and_vertical_line layout.
 * inflate builds the tree and calls bind. bind finds the ad view, app bar, three buttons and
 * toolbar by id, in that order, and passes them with the root to the private constructor. The root
 * must be a ConstraintLayout. It is reachable both through getRoot and through the public
 * constraintLayout field, which refer to the same object. Fields are final, so a binding belongs
 * to one tree for its lifetime.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityParallelAndVerticalLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityParallelAndVerticalLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull AppBarLayout appBar, @NonNull MaterialButton btnCheck,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnType,
      @NonNull ConstraintLayout constraintLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnCheck = btnCheck;
    this.btnNext = btnNext;
    this.btnType = btnType;
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParallelAndVerticalLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned unattached. Its layout params are left for whatever
    // container the caller adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParallelAndVerticalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root. The parent, if given, only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_parallel_and_vertical_line, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParallelAndVerticalLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first absent view. Example: if
    // btn_next is absent, adView, app_bar and btn_check resolve, then id holds R.id.btn_next and
    // the search stops there.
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

      id = R.id.btn_check;
      MaterialButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_type;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // The root itself, obtained by cast rather than lookup, so it is never reported missing. A
      // root of another type throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as constraintLayout, so both fields
      // point at the same view.
      return new ActivityParallelAndVerticalLineBinding((ConstraintLayout) rootView, adView, appBar,
          btnCheck, btnNext, btnType, constraintLayout, toolbar);
    }
    // Runs only after a break. The numeric id is converted to its resource name to make the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

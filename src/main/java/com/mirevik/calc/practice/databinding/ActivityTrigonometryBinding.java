/*
 * Binds the activity_trigonometry layout, under a ConstraintLayout root, to an ad view, three text
 * views btn0 to btn2, a ResultView, a FrameLayout and one more text view. inflate builds the tree
 * and hands it to bind. bind finds each child by id in order and builds the object only if none is
 * missing; otherwise it throws naming the first missing id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

@SuppressWarnings("checkstyle:Indentation")
public final class ActivityTrigonometryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final FrameLayout space;

  @NonNull
  public final TextView tv;

  private ActivityTrigonometryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull TextView btn0, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull ConstraintLayout constraintLayout,
      @NonNull ResultView resultView, @NonNull FrameLayout space, @NonNull TextView tv) {
    this.rootView = rootView;
    this.adView = adView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.constraintLayout = constraintLayout;
    this.resultView = resultView;
    this.space = space;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTrigonometryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed with attachToRoot false, so it lends layout parameters without attaching.
   * parent.addView runs only when attachToParent is true, so parent must then be non-null.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ActivityTrigonometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trigonometry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrigonometryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run adView, btn0, btn1, btn2, result_view, space, tv. A break leaves id at the
    // failed one, e.g. R.id.btn1 if btn0 is found and btn1 is not.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // constraintLayout is the root itself, cast here between lookups; a root of another type
      // throws ClassCastException before result_view is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.result_view;
      // The lookup's result type is taken from the variable, so the view under result_view must be
      // a ResultView; any other class fails the cast on assignment.
      ResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.space;
      FrameLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ActivityTrigonometryBinding((ConstraintLayout) rootView, adView, btn0, btn1, btn2,
          constraintLayout, resultView, space, tv);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_calc51 layout: an AdView, the app bar as a
 * ToolbarBinding, a SketchView and a TextView, plus the ConstraintLayout root. inflate inflates
 * the layout and delegates to bind. bind looks up adView, app_bar, sketchView and tv_tip in that
 * order and throws a NullPointerException naming the first one that is absent.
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
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.SketchView;

public final class ActivityCalc51Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SketchView sketchView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityCalc51Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull SketchView sketchView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.sketchView = sketchView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalc51Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalc51Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, so the layout root itself is returned and
    // handed to bind; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_calc51, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalc51Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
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
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      // The root itself, so this field and getRoot give the same object; a root of another class
      // throws ClassCastException here, after adView and app_bar were found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sketchView;
      SketchView sketchView = ViewBindings.findChildViewById(rootView, id);
      if (sketchView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityCalc51Binding((ConstraintLayout) rootView, adView, binding_appBar,
          constraintLayout, sketchView, tvTip);
    }
    // id holds the first failed lookup, for example the id of sketch_view's lookup when adView and
    // app_bar were found but sketchView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_pythagoras layout to fifteen final typed fields. These include
 * an AdView, the included app_bar kept as a ToolbarBinding, six MaterialButtons, two
 * LinearLayouts, a Guideline, a ProgressBar, a TextView and the root ConstraintLayout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up thirteen
 * children by id in the listed order and throws a NullPointerException naming the first one
 * missing. Otherwise it hands them all to the private constructor together with the cast root.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ActivityPythagorasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnDegree30;

  @NonNull
  public final MaterialButton btnLine0;

  @NonNull
  public final MaterialButton btnLine1;

  @NonNull
  public final MaterialButton btnLine2;

  @NonNull
  public final MaterialButton btnLine3;

  @NonNull
  public final MaterialButton btnStandard;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout viewWait;

  /**
   * Private and fed only by bind, so each of the fifteen fields is non-null once an instance
   * exists.
   */
  private ActivityPythagorasBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnDegree30,
      @NonNull MaterialButton btnLine0, @NonNull MaterialButton btnLine1,
      @NonNull MaterialButton btnLine2, @NonNull MaterialButton btnLine3,
      @NonNull MaterialButton btnStandard, @NonNull LinearLayout btns,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTip, @NonNull LinearLayout viewWait) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnDegree30 = btnDegree30;
    this.btnLine0 = btnLine0;
    this.btnLine1 = btnLine1;
    this.btnLine2 = btnLine2;
    this.btnLine3 = btnLine3;
    this.btnStandard = btnStandard;
    this.btns = btns;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.tvTip = tvTip;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPythagorasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPythagorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment, if requested, is done by the next branch
    // with the same parent.
    View root = inflater.inflate(R.layout.activity_pythagoras, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPythagorasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup below stores its id before searching, and a break leaves the block for the throw
    // with that id.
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
      // The field holds the binding created from this view, so toolbar children are reached
      // through appBar rather than through this class.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btnDegree30;
      MaterialButton btnDegree30 = ViewBindings.findChildViewById(rootView, id);
      if (btnDegree30 == null) {
        break missingId;
      }

      id = R.id.btnLine0;
      // The four line buttons are checked in index order, so with btnLine1 and btnLine3 both
      // missing the message names btnLine1.
      MaterialButton btnLine0 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine0 == null) {
        break missingId;
      }

      id = R.id.btnLine1;
      MaterialButton btnLine1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine1 == null) {
        break missingId;
      }

      id = R.id.btnLine2;
      MaterialButton btnLine2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine2 == null) {
        break missingId;
      }

      id = R.id.btnLine3;
      MaterialButton btnLine3 = ViewBindings.findChildViewById(rootView, id);
      if (btnLine3 == null) {
        break missingId;
      }

      id = R.id.btnStandard;
      MaterialButton btnStandard = ViewBindings.findChildViewById(rootView, id);
      if (btnStandard == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      // No id lookup for the root: constraintLayout and rootView become the same object, and a
      // root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // A Guideline is a View, so it is found and null-checked the same way as the visible
      // children.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      // A view with this id that is not a TextView makes the assignment throw a
      // ClassCastException, not the named NullPointerException.
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_wait;
      LinearLayout viewWait = ViewBindings.findChildViewById(rootView, id);
      if (viewWait == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups and the ToolbarBinding wrap succeeded.
      return new ActivityPythagorasBinding((ConstraintLayout) rootView, adView, binding_appBar,
          btnDegree30, btnLine0, btnLine1, btnLine2, btnLine3, btnStandard, btns, constraintLayout,
          guideline, progressBar, tvTip, viewWait);
    }
    // If every view through progressBar is found but tv_tip is not, id equals R.id.tv_tip, and the
    // exception message ends with a name of the form package:id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

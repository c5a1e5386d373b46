/*
 * Binds the activity_challenge layout: a ConstraintLayout root with an ad view and a countdown
 * text view. inflate creates the tree and passes it to bind, which finds both children under the
 * root. If either child is absent, bind throws an exception that names the missing ID.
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

public final class ActivityChallengeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind passes the same cast object here and to the public
   * rootView field, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountDown;

  private ActivityChallengeBinding(@NonNull ConstraintLayout root, @NonNull AdView adView,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvCountDown) {
    this.root = root;
    this.adView = adView;
    this.rootView = rootView;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is simply cast a second time. The local needs a name other than the parameter's,
      // and the root is cast rather than searched because findChildViewById looks only below it.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      return new ActivityChallengeBinding((ConstraintLayout) rootView, adView, rootView2,
          tvCountDown);
    }
    // Reached only through a break. id then holds R.id.adView or R.id.tv_count_down, whichever
    // check failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_number_square_puzzle layout. inflate creates the
 * tree, and bind checks that each required child exists before building the binding through the
 * private constructor. The root must be a ConstraintLayout. It is returned by getRoot and also
 * exposed as constraintLayout, so both refer to one object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityNumberSquarePuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView cardViewTip;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline46;

  @NonNull
  public final TextView tvTip;

  private ActivityNumberSquarePuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull CardView cardViewTip,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline46,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.cardViewTip = cardViewTip;
    this.constraintLayout = constraintLayout;
    this.guideline46 = guideline46;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberSquarePuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's own layout attributes get no container to produce
    // params from until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberSquarePuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the root itself. Manual addView
    // below does the attaching only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_number_square_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberSquarePuzzleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is updated before each one. A failure breaks out with
    // id still holding the first missing view. Example: if cardView_tip is absent, adView
    // resolves, id becomes R.id.cardView_tip, and that name ends up in the exception.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cardView_tip;
      CardView cardViewTip = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTip == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it cannot be missing. A
      // non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline46;
      Guideline guideline46 = ViewBindings.findChildViewById(rootView, id);
      if (guideline46 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityNumberSquarePuzzleBinding((ConstraintLayout) rootView, adView, cardViewTip,
          constraintLayout, guideline46, tvTip);
    }
    // Only the break path reaches this line. The id is turned into its resource name so the thrown
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

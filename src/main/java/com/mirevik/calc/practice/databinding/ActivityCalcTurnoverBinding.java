/*
 * Binds the activity_calc_turnover layout, a ConstraintLayout root holding an ad view, three
 * buttons, the turncard game view, a guideline, a button row container and two text views. Both
 * inflate overloads pass the inflated root to bind. bind looks up the nine children in a fixed
 * order and returns the binding only when all are found; otherwise it throws with the resource
 * name of the first missing id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.game.turncard.GameView;
import com.mirevik.calc.practice.R;

public final class ActivityCalcTurnoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnContent;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * The play surface from the turncard game package, a different class from the GameView of the
   * same simple name in the game0 binding.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final Guideline guideline64;

  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * TextView with id tv_intro.
   */
  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLevel;

  private ActivityCalcTurnoverBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnContent, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnReset, @NonNull GameView gameView, @NonNull Guideline guideline64,
      @NonNull LinearLayout linearLayout10, @NonNull TextView tvIntro, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnContent = btnContent;
    this.btnLevel = btnLevel;
    this.btnReset = btnReset;
    this.gameView = gameView;
    this.guideline64 = guideline64;
    this.linearLayout10 = linearLayout10;
    this.tvIntro = tvIntro;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcTurnoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcTurnoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate hands back the layout root rather than the parent; passing
    // the parent still gives the root fitting layout params.
    View root = inflater.inflate(R.layout.activity_calc_turnover, parent, false);
    // Attaching needs a non-null parent, or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcTurnoverBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookup order: adView, btn_content, btn_level, btn_reset, gameView, guideline64,
      // linearLayout10, tv_intro, tv_level. Each id is stored in id before its lookup, so a
      // failure reports that exact view.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_content;
      MaterialButton btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.btn_level;
      MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // Resolves to the turncard GameView imported above; if the view under this id is of another
      // type, the assignment fails with a ClassCastException rather than returning null.
      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guideline64;
      Guideline guideline64 = ViewBindings.findChildViewById(rootView, id);
      if (guideline64 == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws here after all nine
      // lookups succeed.
      return new ActivityCalcTurnoverBinding((ConstraintLayout) rootView, adView, btnContent,
          btnLevel, btnReset, gameView, guideline64, linearLayout10, tvIntro, tvLevel);
    }
    // Reached only by a break. For example, if tv_intro is missing, id is R.id.tv_intro, and
    // tv_level is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

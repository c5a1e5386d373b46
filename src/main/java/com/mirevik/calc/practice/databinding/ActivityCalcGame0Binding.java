/*
 * Wraps the view tree of the activity_calc_game0 layout and exposes its eight required views as
 * typed final fields. Both inflate overloads end in bind, and callers holding an already inflated
 * root can call bind directly. bind looks the views up by id in a fixed order under the root and
 * builds the object only once every one of them is found; otherwise it throws, naming the first id
 * that was missing. The root must be a ConstraintLayout, because bind casts it.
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
import com.mirevik.calc.game.numadd.GameView;
import com.mirevik.calc.practice.R;

public final class ActivityCalcGame0Binding implements ViewBinding {
  /**
   * Root of the layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnIntro;

  @NonNull
  public final MaterialButton btnLevel;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * The play surface from the numadd game package, not the GameView of the same simple name that
   * the turnover binding uses.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final Guideline guideline37;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView tvLevel;

  private ActivityCalcGame0Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnIntro, @NonNull MaterialButton btnLevel,
      @NonNull MaterialButton btnReset, @NonNull GameView gameView, @NonNull Guideline guideline37,
      @NonNull LinearLayout linearLayout7, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnIntro = btnIntro;
    this.btnLevel = btnLevel;
    this.btnReset = btnReset;
    this.gameView = gameView;
    this.guideline37 = guideline37;
    this.linearLayout7 = linearLayout7;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcGame0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcGame0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind expects. The parent is still passed so the root receives
    // layout params that suit it.
    View root = inflater.inflate(R.layout.activity_calc_game0, parent, false);
    // Attaching is done by hand instead. A true flag with a null parent fails at this call, so
    // callers who attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcGame0Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      MaterialButton btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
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

      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.guideline37;
      Guideline guideline37 = ViewBindings.findChildViewById(rootView, id);
      if (guideline37 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type fails here
      // with a ClassCastException, after all lookups have succeeded.
      return new ActivityCalcGame0Binding((ConstraintLayout) rootView, adView, btnIntro, btnLevel,
          btnReset, gameView, guideline37, linearLayout7, tvLevel);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if btn_level
    // is absent, id is R.id.btn_level, and its resource name in package:type/entry form goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

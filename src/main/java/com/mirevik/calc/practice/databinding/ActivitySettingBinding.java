/*
 * Binds the activity_setting layout, exposing its button, switches, seek bar, scroll view and tip
 * text as final fields. inflate creates the layout and delegates to bind, which looks up each
 * child by id in a fixed order. bind builds the binding only when all six are present; otherwise
 * it throws with the name of the first absent id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearAllScore;

  /**
   * Found by id, unlike the root, so it is a separate view somewhere below the ConstraintLayout
   * root.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * The generic lookup result is assigned to this library widget type, so the layout must declare
   * an IndicatorSeekBar under skb_time or the assignment fails with ClassCastException.
   */
  @NonNull
  public final IndicatorSeekBar skbTime;

  @NonNull
  public final Switch switchDayNight;

  @NonNull
  public final Switch switchSound;

  @NonNull
  public final TextView tvTip2;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearAllScore, @NonNull ScrollView scrollView1,
      @NonNull IndicatorSeekBar skbTime, @NonNull Switch switchDayNight,
      @NonNull Switch switchSound, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnClearAllScore = btnClearAllScore;
    this.scrollView1 = scrollView1;
    this.skbTime = skbTime;
    this.switchDayNight = switchDayNight;
    this.switchSound = switchSound;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The attach flag given to the inflater is always false; the root is added to parent afterwards
   * only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so when a check breaks out, id names exactly the
   * view that was missing. For example, a layout without switch_sound reports switch_sound even
   * though tv_tip2 is checked later.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_clear_all_score;
      Button btnClearAllScore = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllScore == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.skb_time;
      IndicatorSeekBar skbTime = ViewBindings.findChildViewById(rootView, id);
      if (skbTime == null) {
        break missingId;
      }

      id = R.id.switch_day_night;
      Switch switchDayNight = ViewBindings.findChildViewById(rootView, id);
      if (switchDayNight == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      Switch switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; any other type fails with
      // ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnClearAllScore, scrollView1,
          skbTime, switchDayNight, switchSound, tvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

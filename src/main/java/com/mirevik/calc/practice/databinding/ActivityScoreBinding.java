/*
 * Binds the activity_score layout: a line chart, a seek bar from an external widget library and a
 * name text view, all under a ConstraintLayout root. bind finds line_chart, skb_time and tv_name
 * in that order and returns an instance only when all three exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

import com.github.mikephil.charting.charts.LineChart;
import com.mirevik.calc.practice.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart and seek bar types come from third-party libraries, so the views at these ids must
   * be instances of those classes or their subclasses for the assignments in bind to succeed.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final IndicatorSeekBar skbTime;

  @NonNull
  public final TextView tvName;

  private ActivityScoreBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart lineChart,
      @NonNull IndicatorSeekBar skbTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.skbTime = skbTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.skb_time;
      IndicatorSeekBar skbTime = ViewBindings.findChildViewById(rootView, id);
      if (skbTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All three views were found, so the root cast to ConstraintLayout is the last step that can
      // fail.
      return new ActivityScoreBinding((ConstraintLayout) rootView, lineChart, skbTime, tvName);
    }
    // id holds the lookup that broke out, for example tv_name when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

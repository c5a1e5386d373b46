/*
 * Binds the activity_score_chart_attention layout, which holds views under the same line_chart,
 * skb_time and tv_name ids used by ActivityScoreBinding, plus a spinner and a textView5 text view.
 * inflate creates the tree and hands its root to bind. bind looks up five ids in a fixed order and
 * throws a NullPointerException naming the first one missing. The resulting fields never change
 * after construction.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.mirevik.calc.practice.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityScoreChartAttentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final IndicatorSeekBar skbTime;

  /**
   * A framework Spinner; the binding sets no adapter or selection, so the spinner stays as the
   * layout inflated it.
   */
  @NonNull
  public final Spinner spinner;

  /**
   * Bound even though its name gives no role; removing or renaming that id in the layout makes
   * bind fail.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvName;

  private ActivityScoreChartAttentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart lineChart, @NonNull IndicatorSeekBar skbTime, @NonNull Spinner spinner,
      @NonNull TextView textView5, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.skbTime = skbTime;
    this.spinner = spinner;
    this.textView5 = textView5;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreChartAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreChartAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_score_chart_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreChartAttentionBinding bind(@NonNull View rootView) {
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

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Checked fourth, so if both spinner and textView5 are absent the message names spinner.
      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; textView5 and tvName share the TextView type,
      // so swapping them would compile but bind the wrong views.
      return new ActivityScoreChartAttentionBinding((ConstraintLayout) rootView, lineChart, skbTime,
          spinner, textView5, tvName);
    }
    // Reachable only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

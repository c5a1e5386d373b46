/*
 * Holds typed references to the seven buttons, the tip text view and the root LinearLayout of the
 * time layout. bind looks each child up by id and returns a binding only when all eight are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The inflate methods are
 * shortcuts that inflate fragment_time and call bind.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also published as constraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCircle24Clock;

  @NonNull
  public final Button btnCircleClock;

  @NonNull
  public final Button btnDateAdd;

  @NonNull
  public final Button btnDateCalendar;

  @NonNull
  public final Button btnDateCount;

  @NonNull
  public final Button btnLineClock;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final TextView tvTip1;

  /**
   * Stores the views as given, without checks; bind ensures they are non-null before calling.
   */
  private FragmentTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCircle24Clock,
      @NonNull Button btnCircleClock, @NonNull Button btnDateAdd, @NonNull Button btnDateCalendar,
      @NonNull Button btnDateCount, @NonNull Button btnLineClock, @NonNull Button btnPrint,
      @NonNull LinearLayout constraintLayout, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btnCircle24Clock = btnCircle24Clock;
    this.btnCircleClock = btnCircleClock;
    this.btnDateAdd = btnDateAdd;
    this.btnDateCalendar = btnDateCalendar;
    this.btnDateCount = btnDateCount;
    this.btnLineClock = btnLineClock;
    this.btnPrint = btnPrint;
    this.constraintLayout = constraintLayout;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type while still returning the inflated root.
    View root = inflater.inflate(R.layout.fragment_time, parent, false);
    // Attaching after inflation gives the same tree as attachToRoot true, but keeps root as the
    // value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a lookup returns null and breaks, id identifies exactly
    // that view.
    missingId: {
      id = R.id.btn_circle_24_clock;
      Button btnCircle24Clock = ViewBindings.findChildViewById(rootView, id);
      if (btnCircle24Clock == null) {
        break missingId;
      }

      id = R.id.btn_circle_clock;
      Button btnCircleClock = ViewBindings.findChildViewById(rootView, id);
      if (btnCircleClock == null) {
        break missingId;
      }

      id = R.id.btn_date_add;
      Button btnDateAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDateAdd == null) {
        break missingId;
      }

      id = R.id.btn_date_calendar;
      Button btnDateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnDateCalendar == null) {
        break missingId;
      }

      id = R.id.btn_date_count;
      Button btnDateCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDateCount == null) {
        break missingId;
      }

      id = R.id.btn_line_clock;
      Button btnLineClock = ViewBindings.findChildViewById(rootView, id);
      if (btnLineClock == null) {
        break missingId;
      }

      // A missing btn_print, for instance, is detected only after the six earlier buttons succeed.
      // The message then names btn_print, and tv_tip1 is never checked.
      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      // The cast comes after the buttons, so a wrong root type raises ClassCastException only once
      // all seven are present.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      return new FragmentTimeBinding((LinearLayout) rootView, btnCircle24Clock, btnCircleClock,
          btnDateAdd, btnDateCalendar, btnDateCount, btnLineClock, btnPrint, constraintLayout,
          tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

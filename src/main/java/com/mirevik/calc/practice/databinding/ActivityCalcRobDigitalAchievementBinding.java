/*
 * Binds the activity_calc_rob_digital_achievement layout, a LinearLayout root that must hold a
 * ListView with id lv. Both inflate overloads route the inflated root through bind, which returns
 * the binding or throws naming lv if that view is absent.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class ActivityCalcRobDigitalAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lv;

  private ActivityCalcRobDigitalAchievementBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lv) {
    this.rootView = rootView;
    this.lv = lv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcRobDigitalAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcRobDigitalAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root for bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_calc_rob_digital_achievement, parent, false);
    // Attaching with a null parent throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcRobDigitalAchievementBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing and reports its id.
    int id;
    missingId: {
      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ActivityCalcRobDigitalAchievementBinding((LinearLayout) rootView, lv);
    }
    // Reached only through the break, so id is R.id.lv, expanded to its resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

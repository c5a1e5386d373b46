/*
 * Maps the fragment_measure_temperature layout to fields: a ScrollView root, kept both privately
 * and as constraintLayout, and the LinearLayout with id root inside it. inflate and bind follow
 * the usual path, and that one child is the only required lookup.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentMeasureTemperatureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView constraintLayout;

  /**
   * This is a child of the ScrollView found by id, not the object getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  private FragmentMeasureTemperatureBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView constraintLayout, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.root = root;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_measure_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureTemperatureBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException before
    // any id check.
    ScrollView constraintLayout = (ScrollView) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new FragmentMeasureTemperatureBinding((ScrollView) rootView, constraintLayout, root);
    }
    // Only the root child can be missing at this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

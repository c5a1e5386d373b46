/*
 * Binds the user-protocol activity layout, whose root is a ScrollView, and exposes that scroll
 * view and one required TextView. Both inflate overloads build the view tree and pass it to bind,
 * which checks that the TextView exists before it creates the holder.
 */
package com.mirevik.protocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirevik.protocal.R;

public final class ActivityUserProtocolBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView proNestedScrollView;

  @NonNull
  public final TextView tvProAbout;

  private ActivityUserProtocolBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView proNestedScrollView, @NonNull TextView tvProAbout) {
    this.rootView = rootView;
    this.proNestedScrollView = proNestedScrollView;
    this.tvProAbout = tvProAbout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching is done below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProtocolBinding bind(@NonNull View rootView) {
    // The root view itself is the scroll view.
    ScrollView proNestedScrollView = (ScrollView) rootView;

    // If the root is not a ScrollView, the cast above has already thrown ClassCastException before
    // this lookup runs.
    int id = R.id.tv_pro_about;
    TextView tvProAbout = rootView.findViewById(id);
    if (tvProAbout == null) {
      // Gives the ID's package:id/name text for the message; an ID unknown to these resources
      // throws Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, so getRoot and proNestedScrollView return the same object.
    return new ActivityUserProtocolBinding((ScrollView) rootView, proNestedScrollView, tvProAbout);
  }
}

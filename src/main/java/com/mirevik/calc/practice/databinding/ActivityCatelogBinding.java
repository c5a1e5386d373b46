/*
 * Binds the activity_catelog layout, a ConstraintLayout root that must hold an ad view with id
 * adView and a RecyclerView with id recyclerview. The inflate overloads inflate the layout and
 * pass the root to bind. bind checks adView, then recyclerview, and either returns the binding or
 * throws naming the first id it could not find.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mirevik.calc.practice.R;

public final class ActivityCatelogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * The RecyclerView found under id recyclerview.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private ActivityCatelogBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.adView = adView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatelogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that this returns the layout root for bind; the parent is passed only for
    // layout params.
    View root = inflater.inflate(R.layout.activity_catelog, parent, false);
    // With attach set to true, a null parent makes this call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatelogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCatelogBinding((ConstraintLayout) rootView, adView, recyclerview);
    }
    // id is the view whose lookup failed. With adView absent, the message names adView and
    // recyclerview is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

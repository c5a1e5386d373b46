/*
 * Binds the fragment_calc_rob_digital_menu1 layout to four TextView references under a
 * LinearLayout root. inflate creates the tree, and bind resolves btn_back and the three level ids
 * in turn. bind returns an instance only if every lookup is non-null; otherwise it throws a
 * NullPointerException naming the absent id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * getRoot narrows the ViewBinding return type to LinearLayout.
 */
public final class FragmentCalcRobDigitalMenu1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnLevel0;

  @NonNull
  public final TextView btnLevel1;

  @NonNull
  public final TextView btnLevel2;

  /**
   * Only bind reaches this private constructor, once all four lookups have succeeded.
   */
  private FragmentCalcRobDigitalMenu1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnLevel0, @NonNull TextView btnLevel1,
      @NonNull TextView btnLevel2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLevel0 = btnLevel0;
    this.btnLevel1 = btnLevel1;
    this.btnLevel2 = btnLevel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the returned view is the layout root that bind
    // searches, not the parent.
    View root = inflater.inflate(R.layout.fragment_calc_rob_digital_menu1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalcRobDigitalMenu1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search. For example, if btn_level1 is missing, id still equals
    // R.id.btn_level1 when the break skips the return.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_level0;
      TextView btnLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel0 == null) {
        break missingId;
      }

      id = R.id.btn_level1;
      TextView btnLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel1 == null) {
        break missingId;
      }

      id = R.id.btn_level2;
      TextView btnLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel2 == null) {
        break missingId;
      }

      // The cast of the root runs after every lookup, so a root of another type throws
      // ClassCastException only when all children were found.
      return new FragmentCalcRobDigitalMenu1Binding((LinearLayout) rootView, btnBack, btnLevel0,
          btnLevel1, btnLevel2);
    }
    // The id becomes a name such as com.mirevik.calc.practice:id/btn_level1 for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

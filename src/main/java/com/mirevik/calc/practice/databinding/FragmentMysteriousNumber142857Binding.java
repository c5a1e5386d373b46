/*
 * Holds typed references to the views of the fragment_mysterious_number_142857 layout. Both
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each required
 * child by resource id and builds the object only when every lookup succeeds. If a lookup fails it
 * throws, naming the first id it could not find. The root is stored twice: once as rootView and
 * once as the public constraintLayout field.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentMysteriousNumber142857Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it twice. No child
   * lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline68;

  @NonNull
  public final TextView tvResult;

  private FragmentMysteriousNumber142857Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline68,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.guideline68 = guideline68;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysteriousNumber142857Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMysteriousNumber142857Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by hand below, so attachToParent=true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mysterious_number_142857, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysteriousNumber142857Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id holding the
    // view that was not found.
    missingId: {
      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException before
      // any child is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      id = R.id.guideline68;
      Guideline guideline68 = ViewBindings.findChildViewById(rootView, id);
      if (guideline68 == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new FragmentMysteriousNumber142857Binding((ConstraintLayout) rootView, constraintLayout,
          guideline68, tvResult);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

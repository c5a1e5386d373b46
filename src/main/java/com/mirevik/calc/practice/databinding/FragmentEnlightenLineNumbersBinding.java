/*
 * Wraps the fragment_enlighten_line_numbers layout so callers reach its two buttons and level text
 * through typed fields instead of lookups. Either inflate overload creates the view tree and hands
 * the root to bind. bind looks up each required child by ID and builds the binding only when all
 * of them are present; otherwise it throws a NullPointerException naming the first ID it could not
 * find. getRoot returns the same view that bind received.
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

import com.google.android.material.button.MaterialButton;

import com.mirevik.calc.practice.R;

/**
 * Binding for fragment_enlighten_line_numbers.
 */
public final class FragmentEnlightenLineNumbersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvLevel;

  private FragmentEnlightenLineNumbersBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPrevious, @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.constraintLayout = constraintLayout;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlightenLineNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnlightenLineNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the layout still gets
    // layout params suited to the parent; a true attachToParent requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_enlighten_line_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlightenLineNumbersBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out with id still holding the ID that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      // The root itself serves as constraintLayout, so this field and getRoot refer to the same
      // view; the cast requires the layout's top view to be a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      return new FragmentEnlightenLineNumbersBinding((ConstraintLayout) rootView, btnNext, btnPrevious, constraintLayout, tvLevel);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name, one ending in id/btn_previous when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

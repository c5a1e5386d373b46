/*
 * Binds the dialog_decimal_print layout, whose root and four option views are all LinearLayouts,
 * to typed fields. inflate builds the tree and calls bind, and bind can also wrap an existing
 * tree. bind finds option0 to option3 in order and either returns a binding holding all four or
 * throws with the name of the first one missing.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogDecimalPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each option is bound as a LinearLayout container, so reaching the views inside one requires a
   * further lookup on that container.
   */
  @NonNull
  public final LinearLayout option0;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final LinearLayout option3;

  /**
   * Private; reached only from bind, after all four options are found.
   */
  private DialogDecimalPrintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout option0,
      @NonNull LinearLayout option1, @NonNull LinearLayout option2,
      @NonNull LinearLayout option3) {
    this.rootView = rootView;
    this.option0 = option0;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDecimalPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecimalPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to the parent only below, and only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_decimal_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecimalPrintBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Example: with option0 and option1 present but option2 absent, the third check breaks out. id
    // is left as R.id.option2, and option3 is never searched for.
    missingId: {
      id = R.id.option0;
      LinearLayout option0 = ViewBindings.findChildViewById(rootView, id);
      if (option0 == null) {
        break missingId;
      }

      id = R.id.option1;
      LinearLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      LinearLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      LinearLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      // Reached only when all four lookups found a LinearLayout.
      return new DialogDecimalPrintBinding((LinearLayout) rootView, option0, option1, option2,
          option3);
    }
    // Produces a name of the form package:id/option2 for the ID where the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

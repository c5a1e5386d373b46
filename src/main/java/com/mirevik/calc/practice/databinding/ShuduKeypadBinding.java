/*
 * Gives typed access to the shudu_keypad layout: a TableLayout root and nine MaterialButtons,
 * keypad1 to keypad9. inflate builds the view tree and passes its root to bind. bind first takes
 * the root as the keypad table, then looks up the nine buttons one by one in numeric order. It
 * returns a binding only if all nine are found; otherwise it throws a NullPointerException that
 * names the first missing button id. The keypad and rootView fields always refer to the same
 * TableLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class ShuduKeypadBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout keypad;

  @NonNull
  public final MaterialButton keypad1;

  @NonNull
  public final MaterialButton keypad2;

  @NonNull
  public final MaterialButton keypad3;

  @NonNull
  public final MaterialButton keypad4;

  @NonNull
  public final MaterialButton keypad5;

  @NonNull
  public final MaterialButton keypad6;

  @NonNull
  public final MaterialButton keypad7;

  @NonNull
  public final MaterialButton keypad8;

  @NonNull
  public final MaterialButton keypad9;

  /**
   * Private; bind is the only caller, and it passes values already checked to be non-null.
   */
  private ShuduKeypadBinding(@NonNull TableLayout rootView, @NonNull TableLayout keypad,
      @NonNull MaterialButton keypad1, @NonNull MaterialButton keypad2,
      @NonNull MaterialButton keypad3, @NonNull MaterialButton keypad4,
      @NonNull MaterialButton keypad5, @NonNull MaterialButton keypad6,
      @NonNull MaterialButton keypad7, @NonNull MaterialButton keypad8,
      @NonNull MaterialButton keypad9) {
    this.rootView = rootView;
    this.keypad = keypad;
    this.keypad1 = keypad1;
    this.keypad2 = keypad2;
    this.keypad3 = keypad3;
    this.keypad4 = keypad4;
    this.keypad5 = keypad5;
    this.keypad6 = keypad6;
    this.keypad7 = keypad7;
    this.keypad8 = keypad8;
    this.keypad9 = keypad9;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuduKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached keypad: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuduKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the TableLayout root; when
    // attachToParent is true, the root is then added to parent explicitly.
    View root = inflater.inflate(R.layout.shudu_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuduKeypadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a TableLayout fails with
      // ClassCastException before any button is checked. The root is cast rather than searched
      // because findChildViewById looks only below the root.
      TableLayout keypad = (TableLayout) rootView;

      // The lookups run in numeric order, and each one overwrites id first; the throw path depends
      // on id matching the lookup that failed.
      id = R.id.keypad_1;
      MaterialButton keypad1 = ViewBindings.findChildViewById(rootView, id);
      if (keypad1 == null) {
        break missingId;
      }

      id = R.id.keypad_2;
      MaterialButton keypad2 = ViewBindings.findChildViewById(rootView, id);
      if (keypad2 == null) {
        break missingId;
      }

      id = R.id.keypad_3;
      MaterialButton keypad3 = ViewBindings.findChildViewById(rootView, id);
      if (keypad3 == null) {
        break missingId;
      }

      id = R.id.keypad_4;
      MaterialButton keypad4 = ViewBindings.findChildViewById(rootView, id);
      if (keypad4 == null) {
        break missingId;
      }

      id = R.id.keypad_5;
      MaterialButton keypad5 = ViewBindings.findChildViewById(rootView, id);
      if (keypad5 == null) {
        break missingId;
      }

      id = R.id.keypad_6;
      MaterialButton keypad6 = ViewBindings.findChildViewById(rootView, id);
      if (keypad6 == null) {
        break missingId;
      }

      id = R.id.keypad_7;
      MaterialButton keypad7 = ViewBindings.findChildViewById(rootView, id);
      if (keypad7 == null) {
        break missingId;
      }

      id = R.id.keypad_8;
      MaterialButton keypad8 = ViewBindings.findChildViewById(rootView, id);
      if (keypad8 == null) {
        break missingId;
      }

      id = R.id.keypad_9;
      MaterialButton keypad9 = ViewBindings.findChildViewById(rootView, id);
      if (keypad9 == null) {
        break missingId;
      }

      // keypad and rootView are the same object, passed once for getRoot and once for the public
      // field.
      return new ShuduKeypadBinding((TableLayout) rootView, keypad, keypad1, keypad2, keypad3,
          keypad4, keypad5, keypad6, keypad7, keypad8, keypad9);
    }
    // Trace: with buttons 1 to 3 present and keypad_4 absent, the fourth lookup returns null and
    // breaks with id equal to R.id.keypad_4. Its resource name goes into the message, and buttons
    // 5 to 9 are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

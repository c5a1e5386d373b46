/*
 * Binds dialog_game_time_out_item, whose root is itself the only view: bind casts the root to
 * TextView and exposes it both as getRoot and as tvStr. No child lookup takes place, so the only
 * failures are a null root or a root that is not a TextView.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirevik.calc.practice.R;

public final class DialogGameTimeOutItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStr;

  private DialogGameTimeOutItemBinding(@NonNull TextView rootView, @NonNull TextView tvStr) {
    this.rootView = rootView;
    this.tvStr = tvStr;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameTimeOutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameTimeOutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is the item view itself, so bind receives the very TextView that tvStr
    // will hold.
    View root = inflater.inflate(R.layout.dialog_game_time_out_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameTimeOutItemBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the per-child lookups, since there are no children to search
    // for; a null root throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvStr and the root are the same object. Changing one field's text changes what getRoot
    // shows, and a non-TextView root throws ClassCastException here.
    TextView tvStr = (TextView) rootView;

    // Both constructor arguments are the same reference, cast a second time for the root field.
    return new DialogGameTimeOutItemBinding((TextView) rootView, tvStr);
  }
}

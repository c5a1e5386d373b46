/*
 * Binds the hamiltonian level dialog layout, whose root is itself a RecyclerView. No child lookup
 * is made, and both fields hold the same view. The inflate methods inflate
 * hamiltonian_dialog_level and call bind, which only checks for null and casts.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mirevik.calc.practice.R;

public final class HamiltonianDialogLevelBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HamiltonianDialogLevelBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HamiltonianDialogLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamiltonianDialogLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hamiltonian_dialog_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamiltonianDialogLevelBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView. The annotation
    // alone does not stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView. There is no missing-id path
    // here because nothing is searched.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new HamiltonianDialogLevelBinding((RecyclerView) rootView, recyclerView);
  }
}

/*
 * Binds fragment_mysterious_main, a LinearLayout root with four buttons and one TextView, to
 * public fields. inflate builds the tree and calls bind. bind checks the five child ids in turn
 * and either constructs the holder or throws, naming the first absent id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentMysteriousMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn6174;

  @NonNull
  public final Button btnCollatz;

  @NonNull
  public final Button btnNumber142857;

  @NonNull
  public final Button btnUniqueSolution;

  /**
   * Points at the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final TextView tvTip1;

  private FragmentMysteriousMainBinding(@NonNull LinearLayout rootView, @NonNull Button btn6174,
      @NonNull Button btnCollatz, @NonNull Button btnNumber142857,
      @NonNull Button btnUniqueSolution, @NonNull LinearLayout constraintLayout,
      @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btn6174 = btn6174;
    this.btnCollatz = btnCollatz;
    this.btnNumber142857 = btnNumber142857;
    this.btnUniqueSolution = btnUniqueSolution;
    this.constraintLayout = constraintLayout;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysteriousMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params; the caller attaches the root later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMysteriousMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation followed by addView keeps the return value as the layout root. parent
    // must be supplied when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mysterious_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysteriousMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_6174;
      Button btn6174 = ViewBindings.findChildViewById(rootView, id);
      if (btn6174 == null) {
        break missingId;
      }

      id = R.id.btn_collatz;
      Button btnCollatz = ViewBindings.findChildViewById(rootView, id);
      if (btnCollatz == null) {
        break missingId;
      }

      id = R.id.btn_number_142857;
      Button btnNumber142857 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumber142857 == null) {
        break missingId;
      }

      id = R.id.btn_unique_solution;
      Button btnUniqueSolution = ViewBindings.findChildViewById(rootView, id);
      if (btnUniqueSolution == null) {
        break missingId;
      }

      // The cast comes after the four button lookups. A wrong root type throws ClassCastException
      // only once those are all present, and before tv_tip1 is checked.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      return new FragmentMysteriousMainBinding((LinearLayout) rootView, btn6174, btnCollatz,
          btnNumber142857, btnUniqueSolution, constraintLayout, tvTip1);
    }
    // For example, if only tv_tip1 is absent, the four buttons resolve, the root is cast, and the
    // break carries tv_tip1's id here, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

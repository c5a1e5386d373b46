/*
 * Binds the fragment_dbh_counter layout, which has one button, one spinner and two text views, to
 * typed fields. Inflation and binding follow one path: inflate builds the tree and passes its root
 * to bind. bind fails fast, naming the first required ID that is not found.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

public final class FragmentDbhCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPlay;

  /**
   * Holds the root view itself under a second name, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatSpinner spinnerType;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvType;

  private FragmentDbhCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPlay, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatSpinner spinnerType, @NonNull TextView tvTip, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.constraintLayout = constraintLayout;
    this.spinnerType = spinnerType;
    this.tvTip = tvTip;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbhCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbhCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root rather than the parent.
    // Attaching is done by hand when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dbh_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbhCounterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_play, spinner_type, tv_tip, then tv_type, and a miss breaks out with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.btn_play;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so this step cannot fail on a missing
      // view and leaves id unchanged. It still throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.spinner_type;
      AppCompatSpinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentDbhCounterBinding((ConstraintLayout) rootView, btnPlay, constraintLayout,
          spinnerType, tvTip, tvType);
    }
    // Turns the failing numeric ID into its resource name, so the exception message reads, for
    // example, ...:id/spinner_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

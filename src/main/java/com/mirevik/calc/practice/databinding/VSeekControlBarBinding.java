/*
 * Binds the v_seek_control_bar layout: a LinearLayout root containing a SeekBar and two text
 * views, tvName and tvNumber. inflate creates the view tree and passes the root to bind. bind
 * finds the seek bar and both text views by id in that order. Only after all three are found does
 * it cast the root, which serves as both rootView and viewSeekbar. A missing child causes a
 * NullPointerException that names its id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class VSeekControlBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final LinearLayout viewSeekbar;

  private VSeekControlBarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull LinearLayout viewSeekbar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.viewSeekbar = viewSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSeekControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSeekControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the LinearLayout root; it is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.v_seek_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSeekControlBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the failure path reports the exact view
      // that was not found.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException. The root is cast because findChildViewById never returns
      // the root itself.
      LinearLayout viewSeekbar = (LinearLayout) rootView;

      return new VSeekControlBarBinding((LinearLayout) rootView, seekBar, tvName, tvNumber,
          viewSeekbar);
    }
    // For example, if tv_number is missing, id still holds R.id.tv_number at this point, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the children-timeout dialog layout: a ConstraintLayout root with three text-view buttons,
 * a password EditText inside a LinearLayout, a tip label and a title. inflate delegates to bind,
 * which finds seven IDs in order and throws on the first one missing. When all are found, every
 * public final field refers into the tree that getRoot returns.
 */
package com.mirevik.protocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirevik.protocal.R;

public final class DialogChildrenTimeoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDelayed;

  @NonNull
  public final TextView btnQuit;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout passwordView;

  @NonNull
  public final TextView tvPasswordTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private DialogChildrenTimeoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnDelayed, @NonNull TextView btnQuit,
      @NonNull EditText etPassword, @NonNull LinearLayout passwordView,
      @NonNull TextView tvPasswordTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelayed = btnDelayed;
    this.btnQuit = btnQuit;
    this.etPassword = etPassword;
    this.passwordView = passwordView;
    this.tvPasswordTip = tvPasswordTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChildrenTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached, with layout params taken only from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChildrenTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the manual addView below means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_children_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChildrenTimeoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // id holds the ID being looked up at each step, so a break leaves it naming the absent view;
    // the return inside the block keeps the throw for failures only.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delayed;
      TextView btnDelayed = rootView.findViewById(id);
      if (btnDelayed == null) {
        break missingId;
      }

      // For example, with btn_close and btn_delayed present but btn_quit missing, the break
      // happens here and the message names btn_quit.
      id = R.id.btn_quit;
      TextView btnQuit = rootView.findViewById(id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.password_view;
      LinearLayout passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.tv_password_tip;
      TextView tvPasswordTip = rootView.findViewById(id);
      if (tvPasswordTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // seven lookups have passed.
      return new DialogChildrenTimeoutBinding((ConstraintLayout) rootView, btnClose, btnDelayed,
          btnQuit, etPassword, passwordView, tvPasswordTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by a NullPointerException carrying the resource name, never by
    // returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

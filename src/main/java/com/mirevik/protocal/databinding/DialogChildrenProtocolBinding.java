/*
 * Binds the children-protocol dialog layout: a ConstraintLayout root with two text-view buttons, a
 * password EditText in a LinearLayout, an AppCompatImageView, a NestedScrollView, several
 * TextViews and one plain View. Both inflate overloads inflate the layout and delegate to bind,
 * which looks up eleven IDs in order and fails on the first one that is missing. The resulting
 * fields are final references into the tree that getRoot returns.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.mirevik.protocal.R;

public final class DialogChildrenProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout passwordView;

  /**
   * scrollView is the androidx NestedScrollView, unlike the platform ScrollView used by the
   * user-protocol binding.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so no narrower widget API is offered on it; any view type found under its
   * ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after confirming that all eleven views exist.
   */
  private DialogChildrenProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnOpen, @NonNull EditText etPassword,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout passwordView,
      @NonNull NestedScrollView scrollView, @NonNull TextView tv, @NonNull TextView tvPassword,
      @NonNull TextView tvPasswordTip, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
    this.passwordView = passwordView;
    this.scrollView = scrollView;
    this.tv = tv;
    this.tvPassword = tvPassword;
    this.tvPasswordTip = tvPasswordTip;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChildrenProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root takes layout params from its XML alone and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChildrenProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params from that parent;
    // attaching is done next, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_children_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChildrenProtocolBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // Each step writes id before its lookup, so a break leaves the failed ID in id; the return
    // inside the block means the code after it runs only on failure.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.password_view;
      LinearLayout passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      // This ID is written in camelCase, unlike the snake_case IDs around it; the lookup uses it
      // exactly as named.
      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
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

      // This is the last lookup: if only this view were missing, ten lookups would pass and id
      // would equal R.id.view when the exception is built.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is another type,
      // even when every ID was found.
      return new DialogChildrenProtocolBinding((ConstraintLayout) rootView, btnClose, btnOpen,
          etPassword, ivLogo, passwordView, scrollView, tv, tvPassword, tvPasswordTip, tvTitle,
          view);
    }
    // Converts the ID to its package:id/name text; an ID unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

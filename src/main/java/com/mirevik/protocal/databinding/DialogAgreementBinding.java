/*
 * Holds typed references to the views of the agreement dialog layout: two buttons, a check box, a
 * guideline, image views, nested constraint layouts and text views. Callers get an instance from
 * either inflate overload, which builds the view tree and hands it to bind, or they call bind
 * directly on an existing tree. bind looks up each required ID in a fixed order, stops at the
 * first one that is absent and throws an exception that names it. Once an instance is built, every
 * field is final and points at a view inside the tree that getRoot returns.
 */
package com.mirevik.protocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mirevik.protocal.R;

public final class DialogAgreementBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it receives to ConstraintLayout, so a layout whose
   * root is another type fails with ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnRefuse;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * A ConstraintLayout Guideline is a helper view that positions its siblings; it is still looked
   * up and required like the other fields.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivInstall;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivStorage;

  @NonNull
  public final ConstraintLayout permissionCamera;

  @NonNull
  public final ConstraintLayout permissionInstall;

  @NonNull
  public final ConstraintLayout permissionRecord;

  @NonNull
  public final ConstraintLayout permissionStorage;

  /**
   * step1Layout and step2Layout are separate ConstraintLayout containers found by ID under the
   * root, and both must exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout step1Layout;

  @NonNull
  public final ConstraintLayout step2Layout;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCameraDesc;

  @NonNull
  public final TextView tvChildSafe;

  @NonNull
  public final TextView tvInstallDesc;

  @NonNull
  public final TextView tvPT0;

  @NonNull
  public final TextView tvPT2;

  @NonNull
  public final TextView tvPT4;

  @NonNull
  public final TextView tvPT5;

  @NonNull
  public final TextView tvPermissionIntro;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRecordDesc;

  @NonNull
  public final TextView tvSafe;

  @NonNull
  public final TextView tvStorageDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument is non-null.
   */
  private DialogAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAgree, @NonNull MaterialButton btnRefuse,
      @NonNull CheckBox cbAgree, @NonNull Guideline guideline, @NonNull ImageView iv,
      @NonNull ImageView ivCamera, @NonNull ImageView ivInstall, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRecord, @NonNull ImageView ivStorage,
      @NonNull ConstraintLayout permissionCamera, @NonNull ConstraintLayout permissionInstall,
      @NonNull ConstraintLayout permissionRecord, @NonNull ConstraintLayout permissionStorage,
      @NonNull ConstraintLayout step1Layout, @NonNull ConstraintLayout step2Layout,
      @NonNull TextView tvAgree, @NonNull TextView tvAgreement, @NonNull TextView tvCameraDesc,
      @NonNull TextView tvChildSafe, @NonNull TextView tvInstallDesc, @NonNull TextView tvPT0,
      @NonNull TextView tvPT2, @NonNull TextView tvPT4, @NonNull TextView tvPT5,
      @NonNull TextView tvPermissionIntro, @NonNull TextView tvPolicy,
      @NonNull TextView tvRecordDesc, @NonNull TextView tvSafe, @NonNull TextView tvStorageDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.cbAgree = cbAgree;
    this.guideline = guideline;
    this.iv = iv;
    this.ivCamera = ivCamera;
    this.ivInstall = ivInstall;
    this.ivLogo = ivLogo;
    this.ivRecord = ivRecord;
    this.ivStorage = ivStorage;
    this.permissionCamera = permissionCamera;
    this.permissionInstall = permissionInstall;
    this.permissionRecord = permissionRecord;
    this.permissionStorage = permissionStorage;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.tvAgree = tvAgree;
    this.tvAgreement = tvAgreement;
    this.tvCameraDesc = tvCameraDesc;
    this.tvChildSafe = tvChildSafe;
    this.tvInstallDesc = tvInstallDesc;
    this.tvPT0 = tvPT0;
    this.tvPT2 = tvPT2;
    this.tvPT4 = tvPT4;
    this.tvPT5 = tvPT5;
    this.tvPermissionIntro = tvPermissionIntro;
    this.tvPolicy = tvPolicy;
    this.tvRecordDesc = tvRecordDesc;
    this.tvSafe = tvSafe;
    this.tvStorageDesc = tvStorageDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view bind received, so the root and all the fields belong to one hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the XML, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent without adding it; attaching is done by hand on the next lines, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any view handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // Each step stores the ID in id before the lookup, so when a break leaves the block, id still
    // holds the ID that failed. The block ends only by a break or by the return, so the code after
    // it runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so if both btn_agree and tv_title were absent, the error
      // names btn_agree and tv_title is never searched for.
      id = R.id.btn_agree;
      MaterialButton btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      // findViewById searches the view and all its descendants, so a matching ID anywhere in the
      // tree, including the root itself, satisfies the check.
      MaterialButton btnRefuse = rootView.findViewById(id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_install;
      ImageView ivInstall = rootView.findViewById(id);
      if (ivInstall == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_storage;
      ImageView ivStorage = rootView.findViewById(id);
      if (ivStorage == null) {
        break missingId;
      }

      id = R.id.permission_camera;
      ConstraintLayout permissionCamera = rootView.findViewById(id);
      if (permissionCamera == null) {
        break missingId;
      }

      id = R.id.permission_install;
      ConstraintLayout permissionInstall = rootView.findViewById(id);
      if (permissionInstall == null) {
        break missingId;
      }

      id = R.id.permission_record;
      ConstraintLayout permissionRecord = rootView.findViewById(id);
      if (permissionRecord == null) {
        break missingId;
      }

      id = R.id.permission_storage;
      ConstraintLayout permissionStorage = rootView.findViewById(id);
      if (permissionStorage == null) {
        break missingId;
      }

      id = R.id.step1_layout;
      ConstraintLayout step1Layout = rootView.findViewById(id);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step2_layout;
      ConstraintLayout step2Layout = rootView.findViewById(id);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_camera_desc;
      TextView tvCameraDesc = rootView.findViewById(id);
      if (tvCameraDesc == null) {
        break missingId;
      }

      id = R.id.tv_child_safe;
      TextView tvChildSafe = rootView.findViewById(id);
      if (tvChildSafe == null) {
        break missingId;
      }

      id = R.id.tv_install_desc;
      TextView tvInstallDesc = rootView.findViewById(id);
      if (tvInstallDesc == null) {
        break missingId;
      }

      // Worked case: if every lookup before this one succeeds and tv_p_t0 is missing, id equals
      // R.id.tv_p_t0 at the break, and the message below names that ID.
      id = R.id.tv_p_t0;
      TextView tvPT0 = rootView.findViewById(id);
      if (tvPT0 == null) {
        break missingId;
      }

      id = R.id.tv_p_t2;
      TextView tvPT2 = rootView.findViewById(id);
      if (tvPT2 == null) {
        break missingId;
      }

      id = R.id.tv_p_t4;
      TextView tvPT4 = rootView.findViewById(id);
      if (tvPT4 == null) {
        break missingId;
      }

      id = R.id.tv_p_t5;
      TextView tvPT5 = rootView.findViewById(id);
      if (tvPT5 == null) {
        break missingId;
      }

      id = R.id.tv_permission_intro;
      TextView tvPermissionIntro = rootView.findViewById(id);
      if (tvPermissionIntro == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_record_desc;
      TextView tvRecordDesc = rootView.findViewById(id);
      if (tvRecordDesc == null) {
        break missingId;
      }

      id = R.id.tv_safe;
      TextView tvSafe = rootView.findViewById(id);
      if (tvSafe == null) {
        break missingId;
      }

      id = R.id.tv_storage_desc;
      TextView tvStorageDesc = rootView.findViewById(id);
      if (tvStorageDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All 31 lookups have passed by this point; the cast to ConstraintLayout is the last step
      // that can fail, and it fails with ClassCastException rather than the missing-view
      // exception.
      return new DialogAgreementBinding((ConstraintLayout) rootView, btnAgree, btnRefuse, cbAgree,
          guideline, iv, ivCamera, ivInstall, ivLogo, ivRecord, ivStorage, permissionCamera,
          permissionInstall, permissionRecord, permissionStorage, step1Layout, step2Layout, tvAgree,
          tvAgreement, tvCameraDesc, tvChildSafe, tvInstallDesc, tvPT0, tvPT2, tvPT4, tvPT5,
          tvPermissionIntro, tvPolicy, tvRecordDesc, tvSafe, tvStorageDesc, tvTitle);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its package:id/name
    // form, and it throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null return, so callers never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

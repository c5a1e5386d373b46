/*
 * Gives typed access to the views of the fragment_dbh_binary_bulbs layout, so callers can use them
 * without looking up ids again. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names it. If every child is found, bind hands all of them, with the
 * root, to the private constructor. The fields never change after that, so one binding stays tied
 * to the single hierarchy it was built from.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;

/**
 * A view binding class for the layout file fragment_dbh_binary_bulbs
 */
public final class FragmentDbhBinaryBulbsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, while the child views are public fields; like them
   * it is assigned once in the constructor and never reassigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight buttons and the eight tvN text views carry suffixes 1, 2, 4, 8, 16, 32, 64 and 128.
   * The shown code handles each of them exactly like every other field.
   */
  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn128;

  @NonNull
  public final MaterialButton btn16;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn32;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn64;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final ImageView ivResultLogo;

  @NonNull
  public final LinearLayout layoutNumber;

  /**
   * Like every field here it is declared as its exact widget class, so callers get the
   * MaterialButtonToggleGroup methods without a cast.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonGroup;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvN1;

  @NonNull
  public final TextView tvN128;

  @NonNull
  public final TextView tvN16;

  @NonNull
  public final TextView tvN2;

  @NonNull
  public final TextView tvN32;

  @NonNull
  public final TextView tvN4;

  @NonNull
  public final TextView tvN64;

  @NonNull
  public final TextView tvN8;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final TextView tvTip;

  private FragmentDbhBinaryBulbsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btn1, @NonNull MaterialButton btn128, @NonNull MaterialButton btn16,
      @NonNull MaterialButton btn2, @NonNull MaterialButton btn32, @NonNull MaterialButton btn4,
      @NonNull MaterialButton btn64, @NonNull MaterialButton btn8, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious, @NonNull MaterialButton btnVerify,
      @NonNull ImageView ivResultLogo, @NonNull LinearLayout layoutNumber,
      @NonNull MaterialButtonToggleGroup toggleButtonGroup, @NonNull TextView total,
      @NonNull TextView tvN1, @NonNull TextView tvN128, @NonNull TextView tvN16,
      @NonNull TextView tvN2, @NonNull TextView tvN32, @NonNull TextView tvN4,
      @NonNull TextView tvN64, @NonNull TextView tvN8, @NonNull TextView tvQuestion,
      @NonNull TextView tvSequence, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn128 = btn128;
    this.btn16 = btn16;
    this.btn2 = btn2;
    this.btn32 = btn32;
    this.btn4 = btn4;
    this.btn64 = btn64;
    this.btn8 = btn8;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnVerify = btnVerify;
    this.ivResultLogo = ivResultLogo;
    this.layoutNumber = layoutNumber;
    this.toggleButtonGroup = toggleButtonGroup;
    this.total = total;
    this.tvN1 = tvN1;
    this.tvN128 = tvN128;
    this.tvN16 = tvN16;
    this.tvN2 = tvN2;
    this.tvN32 = tvN32;
    this.tvN4 = tvN4;
    this.tvN64 = tvN64;
    this.tvN8 = tvN8;
    this.tvQuestion = tvQuestion;
    this.tvSequence = tvSequence;
    this.tvTip = tvTip;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout. It returns the same object
   * bind received, after the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to produce layout
   * params and the view is not attached; the caller must place it in a hierarchy.
   */
  @NonNull
  public static FragmentDbhBinaryBulbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbhBinaryBulbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent is still used to build the root's layout
    // params, and the optional attach is done by addView below instead.
    View root = inflater.inflate(R.layout.fragment_dbh_binary_bulbs, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly. A null
    // parent with true throws NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths and callers that already hold an inflated view go through bind, so the
    // lookups and the missing-view check live in one place.
    return bind(root);
  }

  @NonNull
  public static FragmentDbhBinaryBulbsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing leaves the block with its id.
    int id;
    // Lookups follow the field names in string order: btn1, btn128, btn16, btn2 and so on. That
    // order decides which id is reported: if btn16 and btn2 were both absent, the message would
    // name btn16. The success path returns from inside the block, so the code after it runs only
    // after a break.
    missingId: {
      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn128;
      MaterialButton btn128 = ViewBindings.findChildViewById(rootView, id);
      if (btn128 == null) {
        break missingId;
      }

      id = R.id.btn16;
      MaterialButton btn16 = ViewBindings.findChildViewById(rootView, id);
      if (btn16 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn32;
      MaterialButton btn32 = ViewBindings.findChildViewById(rootView, id);
      if (btn32 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn64;
      MaterialButton btn64 = ViewBindings.findChildViewById(rootView, id);
      if (btn64 == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.iv_result_logo;
      ImageView ivResultLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivResultLogo == null) {
        break missingId;
      }

      id = R.id.layout_number;
      LinearLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.toggle_button_group;
      MaterialButtonToggleGroup toggleButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGroup == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_n1;
      TextView tvN1 = ViewBindings.findChildViewById(rootView, id);
      if (tvN1 == null) {
        break missingId;
      }

      id = R.id.tv_n128;
      TextView tvN128 = ViewBindings.findChildViewById(rootView, id);
      if (tvN128 == null) {
        break missingId;
      }

      id = R.id.tv_n16;
      TextView tvN16 = ViewBindings.findChildViewById(rootView, id);
      if (tvN16 == null) {
        break missingId;
      }

      id = R.id.tv_n2;
      TextView tvN2 = ViewBindings.findChildViewById(rootView, id);
      if (tvN2 == null) {
        break missingId;
      }

      id = R.id.tv_n32;
      TextView tvN32 = ViewBindings.findChildViewById(rootView, id);
      if (tvN32 == null) {
        break missingId;
      }

      id = R.id.tv_n4;
      TextView tvN4 = ViewBindings.findChildViewById(rootView, id);
      if (tvN4 == null) {
        break missingId;
      }

      id = R.id.tv_n64;
      TextView tvN64 = ViewBindings.findChildViewById(rootView, id);
      if (tvN64 == null) {
        break missingId;
      }

      id = R.id.tv_n8;
      TextView tvN8 = ViewBindings.findChildViewById(rootView, id);
      if (tvN8 == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. It runs only once every
      // child has been found, so a wrong root type shows up as ClassCastException rather than as
      // the missing-view message.
      return new FragmentDbhBinaryBulbsBinding((ConstraintLayout) rootView, btn1, btn128, btn16,
          btn2, btn32, btn4, btn64, btn8, btnNext, btnPrevious, btnVerify, ivResultLogo,
          layoutNumber, toggleButtonGroup, total, tvN1, tvN128, tvN16, tvN2, tvN32, tvN4, tvN64,
          tvN8, tvQuestion, tvSequence, tvTip);
    }
    // The label and this local can share the name missingId because Java keeps labels and
    // variables in separate namespaces. id still holds the lookup that failed, and getResourceName
    // expands it to the package:type/entry form, such as a name ending in :id/btn16. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that resource name. The type is NullPointerException
    // even though no dereference failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_decbinhex_main layout, whose root is a LinearLayout holding eight buttons and
 * one text view. Each inflate overload builds the tree without attaching it and hands the root to
 * bind. bind checks each required ID in turn and either returns a binding with every field
 * non-null or throws, naming the missing ID. Callers keep the binding and read its public fields.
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

public final class FragmentDecbinhexMainBinding implements ViewBinding {
  /**
   * A LinearLayout rather than a ConstraintLayout, so getRoot and the constructor are typed to
   * match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnyConverter;

  @NonNull
  public final Button btnBaseConverter;

  @NonNull
  public final Button btnBaseDemonstration;

  @NonNull
  public final Button btnBinaryBulbs;

  @NonNull
  public final Button btnConverter;

  @NonNull
  public final Button btnConverterPoint;

  @NonNull
  public final Button btnCounter;

  @NonNull
  public final Button btnIntro;

  /**
   * Despite its name this is a LinearLayout, and it is the same object as the root, not a separate
   * child view.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final TextView tvTip1;

  private FragmentDecbinhexMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAnyConverter, @NonNull Button btnBaseConverter,
      @NonNull Button btnBaseDemonstration, @NonNull Button btnBinaryBulbs,
      @NonNull Button btnConverter, @NonNull Button btnConverterPoint,
      @NonNull Button btnCounter, @NonNull Button btnIntro,
      @NonNull LinearLayout constraintLayout, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btnAnyConverter = btnAnyConverter;
    this.btnBaseConverter = btnBaseConverter;
    this.btnBaseDemonstration = btnBaseDemonstration;
    this.btnBinaryBulbs = btnBinaryBulbs;
    this.btnConverter = btnConverter;
    this.btnConverterPoint = btnConverterPoint;
    this.btnCounter = btnCounter;
    this.btnIntro = btnIntro;
    this.constraintLayout = constraintLayout;
    this.tvTip1 = tvTip1;
  }

  /**
   * Returns the root that bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDecbinhexMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDecbinhexMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, which is what bind must
    // search. A non-null parent still supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_decbinhex_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDecbinhexMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Buttons are looked up in the order the fields are declared, and the first one absent ends
    // the block with id naming it.
    missingId: {
      id = R.id.btn_any_converter;
      Button btnAnyConverter = ViewBindings.findChildViewById(rootView, id);
      if (btnAnyConverter == null) {
        break missingId;
      }

      id = R.id.btn_base_converter;
      Button btnBaseConverter = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseConverter == null) {
        break missingId;
      }

      id = R.id.btn_base_demonstration;
      Button btnBaseDemonstration = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseDemonstration == null) {
        break missingId;
      }

      id = R.id.btn_binary_bulbs;
      Button btnBinaryBulbs = ViewBindings.findChildViewById(rootView, id);
      if (btnBinaryBulbs == null) {
        break missingId;
      }

      id = R.id.btn_converter;
      Button btnConverter = ViewBindings.findChildViewById(rootView, id);
      if (btnConverter == null) {
        break missingId;
      }

      id = R.id.btn_converter_point;
      Button btnConverterPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnConverterPoint == null) {
        break missingId;
      }

      id = R.id.btn_counter;
      Button btnCounter = ViewBindings.findChildViewById(rootView, id);
      if (btnCounter == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      Button btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no null check follows. A root that is not a
      // LinearLayout throws ClassCastException here, before tv_tip1 is checked.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      // tv_tip1 is checked last, so it is reported only when all eight buttons were found.
      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded, so every field of the new binding is non-null.
      return new FragmentDecbinhexMainBinding((LinearLayout) rootView, btnAnyConverter,
          btnBaseConverter, btnBaseDemonstration, btnBinaryBulbs, btnConverter, btnConverterPoint,
          btnCounter, btnIntro, constraintLayout, tvTip1);
    }
    // If tv_tip1 is missing, id still holds R.id.tv_tip1, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

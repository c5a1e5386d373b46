/*
 * Holds typed references to the seven buttons, the tip text and the root of the pythagoras main
 * layout. bind looks each child up by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. The two inflate methods inflate the layout and hand the root to
 * bind. constraintLayout is the root itself, cast rather than looked up.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Every field is final and set only in the private constructor, so a binding never changes which
 * views it points to after bind returns.
 */
public final class FragmentPythagorasMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCalc;

  @NonNull
  public final Button btnIntro;

  @NonNull
  public final Button btnIntro1;

  @NonNull
  public final Button btnIntro2;

  @NonNull
  public final Button btnIntro3;

  @NonNull
  public final Button btnIntro4;

  @NonNull
  public final Button btnTriples;

  /**
   * The same object as rootView, published under a public field name.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvTip;

  private FragmentPythagorasMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCalc, @NonNull Button btnIntro, @NonNull Button btnIntro1,
      @NonNull Button btnIntro2, @NonNull Button btnIntro3, @NonNull Button btnIntro4,
      @NonNull Button btnTriples, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.btnIntro = btnIntro;
    this.btnIntro1 = btnIntro1;
    this.btnIntro2 = btnIntro2;
    this.btnIntro3 = btnIntro3;
    this.btnIntro4 = btnIntro4;
    this.btnTriples = btnTriples;
    this.constraintLayout = constraintLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the view is attached nowhere.
   */
  @NonNull
  public static FragmentPythagorasMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPythagorasMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned value is the inflated root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pythagoras_main, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPythagorasMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported even if several are
      // absent.
      id = R.id.btn_calc;
      Button btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      Button btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_intro1;
      Button btnIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro1 == null) {
        break missingId;
      }

      id = R.id.btn_intro2;
      Button btnIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro2 == null) {
        break missingId;
      }

      id = R.id.btn_intro3;
      Button btnIntro3 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro3 == null) {
        break missingId;
      }

      id = R.id.btn_intro4;
      Button btnIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro4 == null) {
        break missingId;
      }

      id = R.id.btn_triples;
      Button btnTriples = ViewBindings.findChildViewById(rootView, id);
      if (btnTriples == null) {
        break missingId;
      }

      // The root is cast, not searched. This cast comes after the seven button lookups, so a
      // missing button is reported before a wrong root type shows up as ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentPythagorasMainBinding((ConstraintLayout) rootView, btnCalc, btnIntro,
          btnIntro1, btnIntro2, btnIntro3, btnIntro4, btnTriples, constraintLayout, tvTip);
    }
    // Turns the failed id into its resource name, such as package:id/btn_triples, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

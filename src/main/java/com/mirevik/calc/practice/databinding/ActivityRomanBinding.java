/*
 * Binds the views of the activity_roman layout to typed public fields, so a screen can reach its
 * keypad buttons, radio buttons, text views and result view without repeated lookups. Both inflate
 * overloads create the view tree and then pass its root to bind. bind finds every required child
 * id in a fixed order and builds the instance only when all of them are present. The first absent
 * id stops binding with a NullPointerException naming that resource, and a root that is not a
 * ConstraintLayout fails the cast with a ClassCastException. Once built, each field holds a fixed
 * view reference for the life of the binding.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

public final class ActivityRomanBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot; it is the same
   * object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton btnAnswer;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Ten buttons, num0 through num9, follow in that order; each is required, so a layout lacking
   * any one of them cannot be bound.
   */
  @NonNull
  public final MaterialButton num0;

  @NonNull
  public final MaterialButton num1;

  @NonNull
  public final MaterialButton num2;

  @NonNull
  public final MaterialButton num3;

  @NonNull
  public final MaterialButton num4;

  @NonNull
  public final MaterialButton num5;

  @NonNull
  public final MaterialButton num6;

  @NonNull
  public final MaterialButton num7;

  @NonNull
  public final MaterialButton num8;

  @NonNull
  public final MaterialButton num9;

  /**
   * Seven required buttons named by the letters C, D, I, L, M, V and X; bind looks them up in that
   * same order, after num9.
   */
  @NonNull
  public final MaterialButton numC;

  @NonNull
  public final MaterialButton numD;

  @NonNull
  public final MaterialButton numI;

  @NonNull
  public final MaterialButton numL;

  @NonNull
  public final MaterialButton numM;

  @NonNull
  public final MaterialButton numV;

  @NonNull
  public final MaterialButton numX;

  /**
   * The two LinearLayout containers nums0 and nums1 are bound as well, so removing either from the
   * layout breaks binding even if every button is still present.
   */
  @NonNull
  public final LinearLayout nums0;

  @NonNull
  public final LinearLayout nums1;

  /**
   * The radio group and its two buttons rbFromRoman and rbToRoman are bound separately; the
   * binding keeps no link between them beyond what the view tree holds.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbFromRoman;

  @NonNull
  public final RadioButton rbToRoman;

  /**
   * Declared as the app's own ResultView type, so the view found under result_view must be that
   * class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ResultView resultView;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvNum;

  /**
   * Stores each reference unchanged and does no checks of its own; bind is the only caller and has
   * already confirmed that every view is non-null. The parameter order must match the argument
   * list in bind, since many parameters share the MaterialButton type and a swap would still
   * compile.
   */
  private ActivityRomanBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton btnAnswer, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton num0, @NonNull MaterialButton num1, @NonNull MaterialButton num2,
      @NonNull MaterialButton num3, @NonNull MaterialButton num4, @NonNull MaterialButton num5,
      @NonNull MaterialButton num6, @NonNull MaterialButton num7, @NonNull MaterialButton num8,
      @NonNull MaterialButton num9, @NonNull MaterialButton numC, @NonNull MaterialButton numD,
      @NonNull MaterialButton numI, @NonNull MaterialButton numL, @NonNull MaterialButton numM,
      @NonNull MaterialButton numV, @NonNull MaterialButton numX, @NonNull LinearLayout nums0,
      @NonNull LinearLayout nums1, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbFromRoman, @NonNull RadioButton rbToRoman,
      @NonNull ResultView resultView, @NonNull TextView tvInput, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAnswer = btnAnswer;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnNext = btnNext;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numC = numC;
    this.numD = numD;
    this.numI = numI;
    this.numL = numL;
    this.numM = numM;
    this.numV = numV;
    this.numX = numX;
    this.nums0 = nums0;
    this.nums1 = nums1;
    this.radioGroup = radioGroup;
    this.rbFromRoman = rbFromRoman;
    this.rbToRoman = rbToRoman;
    this.resultView = resultView;
    this.tvInput = tvInput;
    this.tvNum = tvNum;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRomanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRomanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when a parent is given, the inflater still uses
    // it to build fitting layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_roman, parent, false);
    // With attachToParent true the parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRomanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first gap, so with both btn_back and num3
      // absent the error names btn_back, the earlier one.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_answer;
      MaterialButton btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.num0;
      MaterialButton num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      MaterialButton num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      MaterialButton num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      MaterialButton num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      MaterialButton num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      MaterialButton num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      MaterialButton num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      MaterialButton num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      MaterialButton num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      MaterialButton num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.numC;
      MaterialButton numC = ViewBindings.findChildViewById(rootView, id);
      if (numC == null) {
        break missingId;
      }

      id = R.id.numD;
      MaterialButton numD = ViewBindings.findChildViewById(rootView, id);
      if (numD == null) {
        break missingId;
      }

      id = R.id.numI;
      MaterialButton numI = ViewBindings.findChildViewById(rootView, id);
      if (numI == null) {
        break missingId;
      }

      id = R.id.numL;
      MaterialButton numL = ViewBindings.findChildViewById(rootView, id);
      if (numL == null) {
        break missingId;
      }

      id = R.id.numM;
      MaterialButton numM = ViewBindings.findChildViewById(rootView, id);
      if (numM == null) {
        break missingId;
      }

      id = R.id.numV;
      MaterialButton numV = ViewBindings.findChildViewById(rootView, id);
      if (numV == null) {
        break missingId;
      }

      id = R.id.numX;
      MaterialButton numX = ViewBindings.findChildViewById(rootView, id);
      if (numX == null) {
        break missingId;
      }

      id = R.id.nums0;
      LinearLayout nums0 = ViewBindings.findChildViewById(rootView, id);
      if (nums0 == null) {
        break missingId;
      }

      id = R.id.nums1;
      LinearLayout nums1 = ViewBindings.findChildViewById(rootView, id);
      if (nums1 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_from_roman;
      RadioButton rbFromRoman = ViewBindings.findChildViewById(rootView, id);
      if (rbFromRoman == null) {
        break missingId;
      }

      id = R.id.rb_to_roman;
      RadioButton rbToRoman = ViewBindings.findChildViewById(rootView, id);
      if (rbToRoman == null) {
        break missingId;
      }

      id = R.id.result_view;
      // findChildViewById returns whatever view has this id, and the assignment casts it to
      // ResultView; a view of another class here throws ClassCastException rather than the
      // missing-view error.
      ResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded; the root itself is cast to ConstraintLayout
      // here, so a root of any other type fails at this point.
      return new ActivityRomanBinding((ConstraintLayout) rootView, adView, btnAnswer, btnBack,
          btnClear, btnNext, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numC, numD,
          numI, numL, numM, numV, numX, nums0, nums1, radioGroup, rbFromRoman, rbToRoman, resultView,
          tvInput, tvNum);
    }
    // Reached only through a break, while id still holds the lookup that failed; getResourceName
    // turns it into a readable package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

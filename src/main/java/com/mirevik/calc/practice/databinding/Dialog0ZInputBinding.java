/*
 * Binds the children of the dialog_0_z_input layout to typed, final fields so callers reach its
 * forty MaterialButtons (btn0–btn9, btnA–btnZ, btnClear, btnDel, btnEnter, btnHide) and one
 * TextView without calling findViewById themselves. Control runs from either inflate overload into
 * bind, and bind into the private constructor; bind can also be called on a view tree that is
 * already inflated. bind either returns an instance with every field set or throws, so no
 * half-filled binding ever exists. Each field is assigned once, so an instance stays tied to the
 * one view tree it was built from.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Implements ViewBinding only through getRoot; every other member is a view reference or a static
 * factory.
 */
public final class Dialog0ZInputBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to LinearLayoutCompat in bind; kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The fields follow a case-insensitive alphabetical order of their names (btn0–btn9, then
   * letters with btnClear, btnDel, btnEnter and btnHide slotted in), and the constructor
   * parameters and bind lookups use the same order.
   */
  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnA;

  @NonNull
  public final MaterialButton btnB;

  @NonNull
  public final MaterialButton btnC;

  /**
   * btnClear sits between btnC and btnD only because of the alphabetical ordering; it is an
   * ordinary required button like the letters around it.
   */
  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnD;

  @NonNull
  public final MaterialButton btnDel;

  @NonNull
  public final MaterialButton btnE;

  @NonNull
  public final MaterialButton btnEnter;

  @NonNull
  public final MaterialButton btnF;

  @NonNull
  public final MaterialButton btnG;

  @NonNull
  public final MaterialButton btnH;

  @NonNull
  public final MaterialButton btnHide;

  @NonNull
  public final MaterialButton btnI;

  @NonNull
  public final MaterialButton btnJ;

  @NonNull
  public final MaterialButton btnK;

  @NonNull
  public final MaterialButton btnL;

  @NonNull
  public final MaterialButton btnM;

  @NonNull
  public final MaterialButton btnN;

  @NonNull
  public final MaterialButton btnO;

  @NonNull
  public final MaterialButton btnP;

  @NonNull
  public final MaterialButton btnQ;

  @NonNull
  public final MaterialButton btnR;

  @NonNull
  public final MaterialButton btnS;

  @NonNull
  public final MaterialButton btnT;

  @NonNull
  public final MaterialButton btnU;

  @NonNull
  public final MaterialButton btnV;

  @NonNull
  public final MaterialButton btnW;

  @NonNull
  public final MaterialButton btnX;

  @NonNull
  public final MaterialButton btnY;

  @NonNull
  public final MaterialButton btnZ;

  /**
   * The only child held as a plain TextView rather than a MaterialButton; bind looks it up last.
   */
  @NonNull
  public final TextView etNumber;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded. All but the first and last arguments share the MaterialButton type and are
   * matched by position, so two swapped buttons in the call would still compile; keep the call in
   * bind in step with this list.
   */
  private Dialog0ZInputBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btn0,
      @NonNull MaterialButton btn1, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3,
      @NonNull MaterialButton btn4, @NonNull MaterialButton btn5, @NonNull MaterialButton btn6,
      @NonNull MaterialButton btn7, @NonNull MaterialButton btn8, @NonNull MaterialButton btn9,
      @NonNull MaterialButton btnA, @NonNull MaterialButton btnB, @NonNull MaterialButton btnC,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnD,
      @NonNull MaterialButton btnDel, @NonNull MaterialButton btnE,
      @NonNull MaterialButton btnEnter, @NonNull MaterialButton btnF,
      @NonNull MaterialButton btnG, @NonNull MaterialButton btnH,
      @NonNull MaterialButton btnHide, @NonNull MaterialButton btnI, @NonNull MaterialButton btnJ,
      @NonNull MaterialButton btnK, @NonNull MaterialButton btnL, @NonNull MaterialButton btnM,
      @NonNull MaterialButton btnN, @NonNull MaterialButton btnO, @NonNull MaterialButton btnP,
      @NonNull MaterialButton btnQ, @NonNull MaterialButton btnR, @NonNull MaterialButton btnS,
      @NonNull MaterialButton btnT, @NonNull MaterialButton btnU, @NonNull MaterialButton btnV,
      @NonNull MaterialButton btnW, @NonNull MaterialButton btnX, @NonNull MaterialButton btnY,
      @NonNull MaterialButton btnZ, @NonNull TextView etNumber) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnClear = btnClear;
    this.btnD = btnD;
    this.btnDel = btnDel;
    this.btnE = btnE;
    this.btnEnter = btnEnter;
    this.btnF = btnF;
    this.btnG = btnG;
    this.btnH = btnH;
    this.btnHide = btnHide;
    this.btnI = btnI;
    this.btnJ = btnJ;
    this.btnK = btnK;
    this.btnL = btnL;
    this.btnM = btnM;
    this.btnN = btnN;
    this.btnO = btnO;
    this.btnP = btnP;
    this.btnQ = btnQ;
    this.btnR = btnR;
    this.btnS = btnS;
    this.btnT = btnT;
    this.btnU = btnU;
    this.btnV = btnV;
    this.btnW = btnW;
    this.btnX = btnX;
    this.btnY = btnY;
    this.btnZ = btnZ;
    this.etNumber = etNumber;
  }

  /**
   * Returns the same view that bind received, narrowed to LinearLayoutCompat; this is the view a
   * caller attaches or shows.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a parent and is not attached
   * anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static Dialog0ZInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is nullable only while attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static Dialog0ZInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so it returns the layout's own root rather than
    // parent; parent is still used by LayoutInflater to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_0_z_input, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's top view, which bind
    // needs for its cast and lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing. Example: if
   * btn_5 is absent, btn0–btn4 are found, id is left holding R.id.btn_5 at the break, and the
   * exception names that resource. A root that is not a LinearLayoutCompat fails with
   * ClassCastException at the final cast, after all lookups pass.
   */
  @NonNull
  public static Dialog0ZInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return at the end of this block, so the code after the block runs
    // only for a failed lookup.
    missingId: {
      id = R.id.btn_0;
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      // Letter buttons follow the digits; the order here decides which id is reported when more
      // than one view is missing.
      id = R.id.btn_A;
      MaterialButton btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_B;
      MaterialButton btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btn_C;
      MaterialButton btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      // btn_clear is checked between btn_C and btn_D; if both btn_clear and btn_D are missing,
      // only btn_clear is named.
      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_D;
      MaterialButton btnD = ViewBindings.findChildViewById(rootView, id);
      if (btnD == null) {
        break missingId;
      }

      id = R.id.btn_del;
      MaterialButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_E;
      MaterialButton btnE = ViewBindings.findChildViewById(rootView, id);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      MaterialButton btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_F;
      MaterialButton btnF = ViewBindings.findChildViewById(rootView, id);
      if (btnF == null) {
        break missingId;
      }

      id = R.id.btn_G;
      MaterialButton btnG = ViewBindings.findChildViewById(rootView, id);
      if (btnG == null) {
        break missingId;
      }

      id = R.id.btn_H;
      MaterialButton btnH = ViewBindings.findChildViewById(rootView, id);
      if (btnH == null) {
        break missingId;
      }

      id = R.id.btn_hide;
      MaterialButton btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btn_I;
      MaterialButton btnI = ViewBindings.findChildViewById(rootView, id);
      if (btnI == null) {
        break missingId;
      }

      id = R.id.btn_J;
      MaterialButton btnJ = ViewBindings.findChildViewById(rootView, id);
      if (btnJ == null) {
        break missingId;
      }

      id = R.id.btn_K;
      MaterialButton btnK = ViewBindings.findChildViewById(rootView, id);
      if (btnK == null) {
        break missingId;
      }

      id = R.id.btn_L;
      MaterialButton btnL = ViewBindings.findChildViewById(rootView, id);
      if (btnL == null) {
        break missingId;
      }

      id = R.id.btn_M;
      MaterialButton btnM = ViewBindings.findChildViewById(rootView, id);
      if (btnM == null) {
        break missingId;
      }

      id = R.id.btn_N;
      MaterialButton btnN = ViewBindings.findChildViewById(rootView, id);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btn_O;
      MaterialButton btnO = ViewBindings.findChildViewById(rootView, id);
      if (btnO == null) {
        break missingId;
      }

      id = R.id.btn_P;
      MaterialButton btnP = ViewBindings.findChildViewById(rootView, id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.btn_Q;
      MaterialButton btnQ = ViewBindings.findChildViewById(rootView, id);
      if (btnQ == null) {
        break missingId;
      }

      id = R.id.btn_R;
      MaterialButton btnR = ViewBindings.findChildViewById(rootView, id);
      if (btnR == null) {
        break missingId;
      }

      id = R.id.btn_S;
      MaterialButton btnS = ViewBindings.findChildViewById(rootView, id);
      if (btnS == null) {
        break missingId;
      }

      id = R.id.btn_T;
      MaterialButton btnT = ViewBindings.findChildViewById(rootView, id);
      if (btnT == null) {
        break missingId;
      }

      id = R.id.btn_U;
      MaterialButton btnU = ViewBindings.findChildViewById(rootView, id);
      if (btnU == null) {
        break missingId;
      }

      id = R.id.btn_V;
      MaterialButton btnV = ViewBindings.findChildViewById(rootView, id);
      if (btnV == null) {
        break missingId;
      }

      id = R.id.btn_W;
      MaterialButton btnW = ViewBindings.findChildViewById(rootView, id);
      if (btnW == null) {
        break missingId;
      }

      id = R.id.btn_X;
      MaterialButton btnX = ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.btn_Y;
      MaterialButton btnY = ViewBindings.findChildViewById(rootView, id);
      if (btnY == null) {
        break missingId;
      }

      id = R.id.btn_Z;
      MaterialButton btnZ = ViewBindings.findChildViewById(rootView, id);
      if (btnZ == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id that is not a TextView
      // fails here with ClassCastException rather than with the missing-view message.
      id = R.id.et_number;
      TextView etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the argument order must match the
      // constructor's parameter list exactly.
      return new Dialog0ZInputBinding((LinearLayoutCompat) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnA, btnB, btnC, btnClear, btnD, btnDel, btnE, btnEnter,
          btnF, btnG, btnH, btnHide, btnI, btnJ, btnK, btnL, btnM, btnN, btnO, btnP, btnQ, btnR,
          btnS, btnT, btnU, btnV, btnW, btnX, btnY, btnZ, etNumber);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, e.g. one ending in
    // id/btn_5, so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is the failure signal for any required
    // view that is absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_pythagoras_calc layout, whose root is a
 * ScrollView. Eight quantities share one naming pattern: a, b, c, h, angleA, angleB, area and
 * perimeter. Each has an EditText (et), a CheckBox (rb) and a TextInputLayout (til). Together with
 * a button, an image, a text view and an inner LinearLayout, that makes 28 child views. inflate
 * builds the layout and calls bind. bind looks up every child in a fixed order and throws with the
 * first missing id's name; otherwise it passes them all to the private constructor.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

public final class FragmentPythagorasCalcBinding implements ViewBinding {
  /**
   * The real layout root, returned by getRoot. It is a ScrollView, unlike the ConstraintLayout
   * roots of the sibling bindings.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final EditText etA;

  @NonNull
  public final EditText etAngleA;

  @NonNull
  public final EditText etAngleB;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etB;

  @NonNull
  public final EditText etC;

  @NonNull
  public final EditText etH;

  @NonNull
  public final EditText etPerimeter;

  @NonNull
  public final ImageView iv;

  /**
   * CheckBox fields despite the rb prefix. Their type comes from the declaration here, so a
   * different widget class under these ids throws ClassCastException in bind.
   */
  @NonNull
  public final CheckBox rbA;

  @NonNull
  public final CheckBox rbAngleA;

  @NonNull
  public final CheckBox rbAngleB;

  @NonNull
  public final CheckBox rbArea;

  @NonNull
  public final CheckBox rbB;

  @NonNull
  public final CheckBox rbC;

  @NonNull
  public final CheckBox rbH;

  @NonNull
  public final CheckBox rbPerimeter;

  /**
   * A child LinearLayout looked up by the id root. It is a different object from rootView and from
   * what getRoot returns, so the two names must not be confused.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * One TextInputLayout per quantity, matching the et and rb fields of the same suffix. Each must
   * exist in the layout or bind throws.
   */
  @NonNull
  public final TextInputLayout tilA;

  @NonNull
  public final TextInputLayout tilAngleA;

  @NonNull
  public final TextInputLayout tilAngleB;

  @NonNull
  public final TextInputLayout tilArea;

  @NonNull
  public final TextInputLayout tilB;

  @NonNull
  public final TextInputLayout tilC;

  @NonNull
  public final TextInputLayout tilH;

  @NonNull
  public final TextInputLayout tilPerimeter;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order must match the argument list in bind exactly, since many neighbouring parameters share a
   * type and a swap would still compile.
   */
  private FragmentPythagorasCalcBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCalc, @NonNull EditText etA, @NonNull EditText etAngleA,
      @NonNull EditText etAngleB, @NonNull EditText etArea, @NonNull EditText etB,
      @NonNull EditText etC, @NonNull EditText etH, @NonNull EditText etPerimeter,
      @NonNull ImageView iv, @NonNull CheckBox rbA, @NonNull CheckBox rbAngleA,
      @NonNull CheckBox rbAngleB, @NonNull CheckBox rbArea, @NonNull CheckBox rbB,
      @NonNull CheckBox rbC, @NonNull CheckBox rbH, @NonNull CheckBox rbPerimeter,
      @NonNull LinearLayout root, @NonNull TextInputLayout tilA, @NonNull TextInputLayout tilAngleA,
      @NonNull TextInputLayout tilAngleB, @NonNull TextInputLayout tilArea,
      @NonNull TextInputLayout tilB, @NonNull TextInputLayout tilC, @NonNull TextInputLayout tilH,
      @NonNull TextInputLayout tilPerimeter, @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.etA = etA;
    this.etAngleA = etAngleA;
    this.etAngleB = etAngleB;
    this.etArea = etArea;
    this.etB = etB;
    this.etC = etC;
    this.etH = etH;
    this.etPerimeter = etPerimeter;
    this.iv = iv;
    this.rbA = rbA;
    this.rbAngleA = rbAngleA;
    this.rbAngleB = rbAngleB;
    this.rbArea = rbArea;
    this.rbB = rbB;
    this.rbC = rbC;
    this.rbH = rbH;
    this.rbPerimeter = rbPerimeter;
    this.root = root;
    this.tilA = tilA;
    this.tilAngleA = tilAngleA;
    this.tilAngleB = tilAngleB;
    this.tilArea = tilArea;
    this.tilB = tilB;
    this.tilC = tilC;
    this.tilH = tilH;
    this.tilPerimeter = tilPerimeter;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPythagorasCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root is created detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPythagorasCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. The parent is used only for layout params, and adding the view
    // is done below by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pythagoras_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPythagorasCalcBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup: break leaves id set to the
    // view that was not found. Falling through to the return means all 28 lookups succeeded.
    missingId: {
      id = R.id.btn_calc;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The null is what triggers the break.
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.et_a;
      EditText etA = ViewBindings.findChildViewById(rootView, id);
      if (etA == null) {
        break missingId;
      }

      id = R.id.et_angle_a;
      EditText etAngleA = ViewBindings.findChildViewById(rootView, id);
      if (etAngleA == null) {
        break missingId;
      }

      id = R.id.et_angle_b;
      EditText etAngleB = ViewBindings.findChildViewById(rootView, id);
      if (etAngleB == null) {
        break missingId;
      }

      id = R.id.et_area;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_b;
      EditText etB = ViewBindings.findChildViewById(rootView, id);
      if (etB == null) {
        break missingId;
      }

      id = R.id.et_c;
      EditText etC = ViewBindings.findChildViewById(rootView, id);
      if (etC == null) {
        break missingId;
      }

      id = R.id.et_h;
      EditText etH = ViewBindings.findChildViewById(rootView, id);
      if (etH == null) {
        break missingId;
      }

      id = R.id.et_perimeter;
      EditText etPerimeter = ViewBindings.findChildViewById(rootView, id);
      if (etPerimeter == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rb_a;
      CheckBox rbA = ViewBindings.findChildViewById(rootView, id);
      if (rbA == null) {
        break missingId;
      }

      // This id uses an upper-case A, while the related EditText and TextInputLayout ids use lower
      // case. Renaming ids in the layout must keep each spelling in step with the id referenced
      // here.
      id = R.id.rb_angle_A;
      CheckBox rbAngleA = ViewBindings.findChildViewById(rootView, id);
      if (rbAngleA == null) {
        break missingId;
      }

      id = R.id.rb_angle_B;
      CheckBox rbAngleB = ViewBindings.findChildViewById(rootView, id);
      if (rbAngleB == null) {
        break missingId;
      }

      id = R.id.rb_area;
      CheckBox rbArea = ViewBindings.findChildViewById(rootView, id);
      if (rbArea == null) {
        break missingId;
      }

      id = R.id.rb_b;
      CheckBox rbB = ViewBindings.findChildViewById(rootView, id);
      if (rbB == null) {
        break missingId;
      }

      id = R.id.rb_c;
      CheckBox rbC = ViewBindings.findChildViewById(rootView, id);
      if (rbC == null) {
        break missingId;
      }

      id = R.id.rb_h;
      CheckBox rbH = ViewBindings.findChildViewById(rootView, id);
      if (rbH == null) {
        break missingId;
      }

      id = R.id.rb_perimeter;
      CheckBox rbPerimeter = ViewBindings.findChildViewById(rootView, id);
      if (rbPerimeter == null) {
        break missingId;
      }

      // The lookup for the inner LinearLayout. It is a child view and not the ScrollView root,
      // which is only cast at the return below.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.til_a;
      TextInputLayout tilA = ViewBindings.findChildViewById(rootView, id);
      if (tilA == null) {
        break missingId;
      }

      id = R.id.til_angle_a;
      TextInputLayout tilAngleA = ViewBindings.findChildViewById(rootView, id);
      if (tilAngleA == null) {
        break missingId;
      }

      id = R.id.til_angle_b;
      TextInputLayout tilAngleB = ViewBindings.findChildViewById(rootView, id);
      if (tilAngleB == null) {
        break missingId;
      }

      id = R.id.til_area;
      TextInputLayout tilArea = ViewBindings.findChildViewById(rootView, id);
      if (tilArea == null) {
        break missingId;
      }

      id = R.id.til_b;
      TextInputLayout tilB = ViewBindings.findChildViewById(rootView, id);
      if (tilB == null) {
        break missingId;
      }

      id = R.id.til_c;
      TextInputLayout tilC = ViewBindings.findChildViewById(rootView, id);
      if (tilC == null) {
        break missingId;
      }

      id = R.id.til_h;
      TextInputLayout tilH = ViewBindings.findChildViewById(rootView, id);
      if (tilH == null) {
        break missingId;
      }

      id = R.id.til_perimeter;
      TextInputLayout tilPerimeter = ViewBindings.findChildViewById(rootView, id);
      if (tilPerimeter == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView. The check comes only
      // after all child lookups have passed.
      return new FragmentPythagorasCalcBinding((ScrollView) rootView, btnCalc, etA, etAngleA,
          etAngleB, etArea, etB, etC, etH, etPerimeter, iv, rbA, rbAngleA, rbAngleB, rbArea, rbB,
          rbC, rbH, rbPerimeter, root, tilA, tilAngleA, tilAngleB, tilArea, tilB, tilC, tilH,
          tilPerimeter, tv);
    }
    // Only the first missing id in lookup order is reported. For example, if both et_c and tv are
    // absent, the message names et_c, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

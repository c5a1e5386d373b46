/*
 * Wraps the fragment_maze_main layout, a LinearLayout root holding ten buttons, in an object whose
 * fields point straight at those views. inflate creates the view tree and hands it to bind. bind
 * looks up each button by id in a fixed order and stops at the first one not found, reporting it
 * by resource name. Otherwise it casts the root and calls the private constructor. Because the
 * constructor is reached only from bind, every field of a returned instance is non-null.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentMazeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCircle;

  @NonNull
  public final Button btnCircleUnevenDivision;

  @NonNull
  public final Button btnHive;

  @NonNull
  public final Button btnHiveSquare;

  @NonNull
  public final Button btnIntro;

  @NonNull
  public final Button btnOctagonSquare;

  @NonNull
  public final Button btnOctagonSquare2;

  @NonNull
  public final Button btnPolygon;

  @NonNull
  public final Button btnRectangle;

  @NonNull
  public final Button btnTriangle;

  /**
   * Despite its name, this refers to the root LinearLayout itself, the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  private FragmentMazeMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnCircle,
      @NonNull Button btnCircleUnevenDivision, @NonNull Button btnHive,
      @NonNull Button btnHiveSquare, @NonNull Button btnIntro, @NonNull Button btnOctagonSquare,
      @NonNull Button btnOctagonSquare2, @NonNull Button btnPolygon, @NonNull Button btnRectangle,
      @NonNull Button btnTriangle, @NonNull LinearLayout constraintLayout) {
    this.rootView = rootView;
    this.btnCircle = btnCircle;
    this.btnCircleUnevenDivision = btnCircleUnevenDivision;
    this.btnHive = btnHive;
    this.btnHiveSquare = btnHiveSquare;
    this.btnIntro = btnIntro;
    this.btnOctagonSquare = btnOctagonSquare;
    this.btnOctagonSquare2 = btnOctagonSquare2;
    this.btnPolygon = btnPolygon;
    this.btnRectangle = btnRectangle;
    this.btnTriangle = btnTriangle;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMazeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMazeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the return value as the
    // layout root; passing true to the inflater would return the parent instead. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_maze_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMazeMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, and that order decides which
      // id is reported when several are absent. For example, with btn_hive and btn_triangle both
      // missing, the message names btn_hive.
      id = R.id.btn_circle;
      Button btnCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCircle == null) {
        break missingId;
      }

      id = R.id.btn_circle_uneven_division;
      Button btnCircleUnevenDivision = ViewBindings.findChildViewById(rootView, id);
      if (btnCircleUnevenDivision == null) {
        break missingId;
      }

      id = R.id.btn_hive;
      Button btnHive = ViewBindings.findChildViewById(rootView, id);
      if (btnHive == null) {
        break missingId;
      }

      id = R.id.btn_hive_square;
      Button btnHiveSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnHiveSquare == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      Button btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_octagon_square;
      Button btnOctagonSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnOctagonSquare == null) {
        break missingId;
      }

      id = R.id.btn_octagon_square2;
      Button btnOctagonSquare2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOctagonSquare2 == null) {
        break missingId;
      }

      id = R.id.btn_polygon;
      Button btnPolygon = ViewBindings.findChildViewById(rootView, id);
      if (btnPolygon == null) {
        break missingId;
      }

      id = R.id.btn_rectangle;
      Button btnRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnRectangle == null) {
        break missingId;
      }

      id = R.id.btn_triangle;
      Button btnTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnTriangle == null) {
        break missingId;
      }

      // The cast happens only after all ten buttons are found, so a wrong root type surfaces here
      // as ClassCastException rather than at the start of bind.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      return new FragmentMazeMainBinding((LinearLayout) rootView, btnCircle,
          btnCircleUnevenDivision, btnHive, btnHiveSquare, btnIntro, btnOctagonSquare,
          btnOctagonSquare2, btnPolygon, btnRectangle, btnTriangle, constraintLayout);
    }
    // Turns the numeric id into its resource name so the message is readable. The failure is then
    // raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

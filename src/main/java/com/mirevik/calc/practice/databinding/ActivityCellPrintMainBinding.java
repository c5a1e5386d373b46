/*
 * Holds typed references to the views of the activity_cell_print_main layout and to its
 * DrawerLayout root. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or call bind on a view tree they already have. bind looks up twenty
 * child views in a fixed order and builds the instance only when all of them are found. The first
 * absent ID stops the lookups with an exception that names it. Every field is final and set once
 * in the private constructor, so a binding never changes after it is created.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

public final class ActivityCellPrintMainBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind fills it from a cast of the very view it was
   * given, so it is never found by ID.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnGen;

  @NonNull
  public final CheckBox cbNumberLine;

  /**
   * Same object as rootView, because bind fills both from one cast of the root. It is public while
   * rootView stays private.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextInputEditText etHeightCells;

  @NonNull
  public final TextInputEditText etSquareH;

  @NonNull
  public final TextInputEditText etSquareW;

  @NonNull
  public final TextInputEditText etWidthCells;

  @NonNull
  public final ImageView ivLineColor;

  @NonNull
  public final ImageView ivLineNumberColor;

  @NonNull
  public final LinearLayout llCells;

  @NonNull
  public final LinearLayout llSquare;

  @NonNull
  public final LinearLayout navigationView;

  @NonNull
  public final RadioButton rbSquare;

  @NonNull
  public final RadioButton rbWh;

  @NonNull
  public final RadioGroup rgMode;

  @NonNull
  public final TextInputLayout tilHeight;

  @NonNull
  public final TextInputLayout tilSquareH;

  @NonNull
  public final TextInputLayout tilSquareW;

  @NonNull
  public final TextInputLayout tilWidth;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityCellPrintMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnGen,
      @NonNull CheckBox cbNumberLine, @NonNull DrawerLayout drawerLayout,
      @NonNull TextInputEditText etHeightCells, @NonNull TextInputEditText etSquareH,
      @NonNull TextInputEditText etSquareW, @NonNull TextInputEditText etWidthCells,
      @NonNull ImageView ivLineColor, @NonNull ImageView ivLineNumberColor,
      @NonNull LinearLayout llCells, @NonNull LinearLayout llSquare,
      @NonNull LinearLayout navigationView, @NonNull RadioButton rbSquare,
      @NonNull RadioButton rbWh, @NonNull RadioGroup rgMode, @NonNull TextInputLayout tilHeight,
      @NonNull TextInputLayout tilSquareH, @NonNull TextInputLayout tilSquareW,
      @NonNull TextInputLayout tilWidth, @NonNull Toolbar titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGen = btnGen;
    this.cbNumberLine = cbNumberLine;
    this.drawerLayout = drawerLayout;
    this.etHeightCells = etHeightCells;
    this.etSquareH = etSquareH;
    this.etSquareW = etSquareW;
    this.etWidthCells = etWidthCells;
    this.ivLineColor = ivLineColor;
    this.ivLineNumberColor = ivLineNumberColor;
    this.llCells = llCells;
    this.llSquare = llSquare;
    this.navigationView = navigationView;
    this.rbSquare = rbSquare;
    this.rbWh = rbWh;
    this.rgMode = rgMode;
    this.tilHeight = tilHeight;
    this.tilSquareH = tilSquareH;
    this.tilSquareW = tilSquareW;
    this.tilWidth = tilWidth;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  /**
   * ViewBinding requires this method. It returns the root whose subtree every other field points
   * into.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellPrintMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellPrintMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than parent. A
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_cell_print_main, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the return value the binding of the new root. parent must be
      // non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellPrintMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // ID that was not found. Falling through to the return means all twenty were found.
    missingId: {
      id = R.id.btn_gen;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to the declared type, so a view of another class under this ID throws ClassCastException.
      MaterialButton btnGen = ViewBindings.findChildViewById(rootView, id);
      if (btnGen == null) {
        break missingId;
      }

      id = R.id.cb_number_line;
      CheckBox cbNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (cbNumberLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookups skip the root view. A root
      // that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.et_height_cells;
      TextInputEditText etHeightCells = ViewBindings.findChildViewById(rootView, id);
      if (etHeightCells == null) {
        break missingId;
      }

      id = R.id.et_square_h;
      TextInputEditText etSquareH = ViewBindings.findChildViewById(rootView, id);
      if (etSquareH == null) {
        break missingId;
      }

      id = R.id.et_square_w;
      TextInputEditText etSquareW = ViewBindings.findChildViewById(rootView, id);
      if (etSquareW == null) {
        break missingId;
      }

      id = R.id.et_width_cells;
      TextInputEditText etWidthCells = ViewBindings.findChildViewById(rootView, id);
      if (etWidthCells == null) {
        break missingId;
      }

      id = R.id.iv_line_color;
      ImageView ivLineColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLineColor == null) {
        break missingId;
      }

      id = R.id.iv_line_number_color;
      ImageView ivLineNumberColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLineNumberColor == null) {
        break missingId;
      }

      id = R.id.ll_cells;
      LinearLayout llCells = ViewBindings.findChildViewById(rootView, id);
      if (llCells == null) {
        break missingId;
      }

      id = R.id.ll_square;
      LinearLayout llSquare = ViewBindings.findChildViewById(rootView, id);
      if (llSquare == null) {
        break missingId;
      }

      id = R.id.navigationView;
      LinearLayout navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton rbSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbSquare == null) {
        break missingId;
      }

      id = R.id.rb_wh;
      RadioButton rbWh = ViewBindings.findChildViewById(rootView, id);
      if (rbWh == null) {
        break missingId;
      }

      id = R.id.rg_mode;
      RadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMode == null) {
        break missingId;
      }

      id = R.id.til_height;
      TextInputLayout tilHeight = ViewBindings.findChildViewById(rootView, id);
      if (tilHeight == null) {
        break missingId;
      }

      id = R.id.til_square_h;
      TextInputLayout tilSquareH = ViewBindings.findChildViewById(rootView, id);
      if (tilSquareH == null) {
        break missingId;
      }

      id = R.id.til_square_w;
      TextInputLayout tilSquareW = ViewBindings.findChildViewById(rootView, id);
      if (tilSquareW == null) {
        break missingId;
      }

      id = R.id.til_width;
      TextInputLayout tilWidth = ViewBindings.findChildViewById(rootView, id);
      if (tilWidth == null) {
        break missingId;
      }

      id = R.id.title_bar;
      Toolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both the rootView and drawerLayout arguments come from the same cast, so getRoot() and
      // drawerLayout refer to one object.
      return new ActivityCellPrintMainBinding((DrawerLayout) rootView, btnGen, cbNumberLine,
          drawerLayout, etHeightCells, etSquareH, etSquareW, etWidthCells, ivLineColor,
          ivLineNumberColor, llCells, llSquare, navigationView, rbSquare, rbWh, rgMode, tilHeight,
          tilSquareH, tilSquareW, tilWidth, titleBar, tvTitle);
    }
    // getResourceName turns the integer ID into its full resource name. For example, if btn_gen is
    // found but cb_number_line is not, id still holds R.id.cb_number_line and the message names
    // that entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run top to bottom, so only the first missing ID is reported even when several are
    // absent. For example, if both et_square_h and tv_title are missing, only et_square_h appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

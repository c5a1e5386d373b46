/*
 * Gives typed access to the views of activity_cube_projection: a nested ToolbarBinding for
 * app_bar, a theme button, a ResultView and a tip text. They sit under a ConstraintLayout root
 * that also fills the constraintLayout field. inflate creates the tree and bind finds each child
 * in turn, so the holder exists only when all four are present. Otherwise the first missing ID is
 * reported by name.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

/**
 * Binding for the cube projection layout; the game view is added under tvTip at run time,
     and resultView shows the verdict above it.
 */
public final class ActivityCubeProjectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton btnTheme;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A view class from the fraction package; bind requires the result_view child to be an instance
   * of it.
   */
  @NonNull
  public final ResultView resultView;

  @NonNull
  public final TextView tvTip;

  private ActivityCubeProjectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnTheme,
      @NonNull ConstraintLayout constraintLayout, @NonNull ResultView resultView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnTheme = btnTheme;
    this.constraintLayout = constraintLayout;
    this.resultView = resultView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCubeProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCubeProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation. addView attaches it afterwards if asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cube_projection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCubeProjectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.btn_theme;
      MaterialButton btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.result_view;
      // The target type is inferred from this declaration, so a result_view child of another class
      // throws ClassCastException.
      ResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      return new ActivityCubeProjectionBinding((ConstraintLayout) rootView, binding_appBar,
          btnTheme, constraintLayout, resultView, tvTip);
    }
    // A break from any of the four lookups lands here with id set to that lookup's ID. For
    // example, missing btn_theme and tv_tip reports btn_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_pixel_drawing layout: an app bar with a
 * separate toolbar, thirteen buttons, a nested controls container and a thumbnail image. Both
 * inflate methods delegate to bind. bind looks up each view in a fixed order and builds the object
 * through the private constructor only when all of them exist. The first absent id aborts binding
 * with a NullPointerException that names that id. All fields are final, so the references stay
 * fixed for the life of the instance.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Unlike the ad-bearing screens, this binding has no ad view. The app bar is kept as an
 * AppBarLayout here, not wrapped in a nested binding.
 */
public final class ActivityPixelDrawingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the AppBarLayout container itself. The Toolbar inside it has its own field and its
     * own lookup.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialButton btnColorize;
    @NonNull
    public final MaterialButton btnLevel;
    @NonNull
    public final MaterialButton btnLine;
    @NonNull
    public final MaterialButton btnMoveCenter;
    @NonNull
    public final MaterialButton btnMoveDown;
    @NonNull
    public final MaterialButton btnMoveLeft;
    @NonNull
    public final MaterialButton btnMoveRight;
    @NonNull
    public final MaterialButton btnMoveUp;
    @NonNull
    public final MaterialButton btnPoint;
    @NonNull
    public final MaterialButton btnRect;
    @NonNull
    public final MaterialButton btnReset;
    @NonNull
    public final MaterialButton btnScaleDown;
    @NonNull
    public final MaterialButton btnScaleUp;
    /**
     * This is the root cast to ConstraintLayout, not a child. Do not confuse it with controls,
     * which is a separate nested ConstraintLayout found by id.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Found by the controls id, so it is a descendant of the root and a different object from
     * constraintLayout, even though both share a type.
     */
    @NonNull
    public final ConstraintLayout controls;
    @NonNull
    public final AppCompatImageView ivThumbnail;
    /**
     * Looked up directly from the root by its own id, rather than through appBar. The binding
     * never checks that the toolbar actually sits inside the app bar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor is private, so the only way in is bind. All nineteen arguments are already
     * checked non-null there, except the root, which is cast.
     */
    private ActivityPixelDrawingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull MaterialButton btnColorize,
            @NonNull MaterialButton btnLevel, @NonNull MaterialButton btnLine,
            @NonNull MaterialButton btnMoveCenter, @NonNull MaterialButton btnMoveDown,
            @NonNull MaterialButton btnMoveLeft, @NonNull MaterialButton btnMoveRight,
            @NonNull MaterialButton btnMoveUp, @NonNull MaterialButton btnPoint,
            @NonNull MaterialButton btnRect, @NonNull MaterialButton btnReset,
            @NonNull MaterialButton btnScaleDown, @NonNull MaterialButton btnScaleUp,
            @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout controls,
            @NonNull AppCompatImageView ivThumbnail, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnColorize = btnColorize;
        this.btnLevel = btnLevel;
        this.btnLine = btnLine;
        this.btnMoveCenter = btnMoveCenter;
        this.btnMoveDown = btnMoveDown;
        this.btnMoveLeft = btnMoveLeft;
        this.btnMoveRight = btnMoveRight;
        this.btnMoveUp = btnMoveUp;
        this.btnPoint = btnPoint;
        this.btnRect = btnRect;
        this.btnReset = btnReset;
        this.btnScaleDown = btnScaleDown;
        this.btnScaleUp = btnScaleUp;
        this.constraintLayout = constraintLayout;
        this.controls = controls;
        this.ivThumbnail = ivThumbnail;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPixelDrawingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without a container's layout
        // params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPixelDrawingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflater from attaching. The parent is used only for layout
        // params, and a true attachToParent then adds the view by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_pixel_drawing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPixelDrawingBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.app_bar;
            // The app bar is found first. If it is missing, none of the buttons are looked up.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_colorize;
            MaterialButton btnColorize = ViewBindings.findChildViewById(rootView, id);
            if (btnColorize == null) {
                break missingId;
            }

            id = R.id.btn_level;
            MaterialButton btnLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnLevel == null) {
                break missingId;
            }

            id = R.id.btn_line;
            MaterialButton btnLine = ViewBindings.findChildViewById(rootView, id);
            if (btnLine == null) {
                break missingId;
            }

            id = R.id.btn_move_center;
            MaterialButton btnMoveCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveCenter == null) {
                break missingId;
            }

            id = R.id.btn_move_down;
            MaterialButton btnMoveDown = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveDown == null) {
                break missingId;
            }

            id = R.id.btn_move_left;
            MaterialButton btnMoveLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveLeft == null) {
                break missingId;
            }

            id = R.id.btn_move_right;
            MaterialButton btnMoveRight = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveRight == null) {
                break missingId;
            }

            id = R.id.btn_move_up;
            MaterialButton btnMoveUp = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveUp == null) {
                break missingId;
            }

            id = R.id.btn_point;
            MaterialButton btnPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnPoint == null) {
                break missingId;
            }

            id = R.id.btn_rect;
            MaterialButton btnRect = ViewBindings.findChildViewById(rootView, id);
            if (btnRect == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_scale_down;
            MaterialButton btnScaleDown = ViewBindings.findChildViewById(rootView, id);
            if (btnScaleDown == null) {
                break missingId;
            }

            id = R.id.btn_scale_up;
            MaterialButton btnScaleUp = ViewBindings.findChildViewById(rootView, id);
            if (btnScaleUp == null) {
                break missingId;
            }

            // The cast sits after btnScaleUp. A root that is not a ConstraintLayout throws
            // ClassCastException only once all thirteen buttons were found.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.controls;
            // This lookup runs against the root, not against any container. If a second view with
            // the controls id appeared earlier among the descendants, it would be the one
            // returned.
            ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Last lookup. Reaching the constructor below means every earlier check passed.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast a second time here. This is the same object the constraintLayout
            // local already holds, so rootView and constraintLayout end up identical.
            return new ActivityPixelDrawingBinding((ConstraintLayout) rootView, appBar,
                    btnColorize, btnLevel, btnLine, btnMoveCenter, btnMoveDown, btnMoveLeft,
                    btnMoveRight, btnMoveUp, btnPoint, btnRect, btnReset, btnScaleDown, btnScaleUp,
                    constraintLayout, controls, ivThumbnail, toolbar);
        }
        // id keeps the value set just before the failed lookup. getResourceName turns it into a
        // readable name, such as one ending in id/btn_reset when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

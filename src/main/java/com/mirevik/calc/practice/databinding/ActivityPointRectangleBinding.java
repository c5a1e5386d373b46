/*
 * Holds typed references to the views of the activity_point_rectangle layout: an ad banner, a
 * toolbar wrapped in its own binding, a checkbox and a LinearLayout of controls. Both inflate
 * methods delegate to bind. bind resolves each view in order and calls the private constructor
 * only if all are present.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mirevik.calc.practice.R;

public final class ActivityPointRectangleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;
    @NonNull
    public final ToolbarBinding appBar;
    @NonNull
    public final MaterialCheckBox cbProvingProcess;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * This is a LinearLayout in this layout, unlike the controls field of
     * ActivityPixelDrawingBinding, which is a ConstraintLayout.
     */
    @NonNull
    public final LinearLayout controls;

    private ActivityPointRectangleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdView adView, @NonNull ToolbarBinding appBar,
            @NonNull MaterialCheckBox cbProvingProcess, @NonNull ConstraintLayout constraintLayout,
            @NonNull LinearLayout controls) {
        this.rootView = rootView;
        this.adView = adView;
        this.appBar = appBar;
        this.cbProvingProcess = cbProvingProcess;
        this.constraintLayout = constraintLayout;
        this.controls = controls;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointRectangleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointRectangleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true, the view is
        // added below with addView, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_point_rectangle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointRectangleBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // This resolves the toolbar's inner views through ToolbarBinding before the checkbox
            // is looked up. Any failure there stops binding at this point.
            ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

            id = R.id.cb_proving_process;
            MaterialCheckBox cbProvingProcess = ViewBindings.findChildViewById(rootView, id);
            if (cbProvingProcess == null) {
                break missingId;
            }

            // The root is cast rather than looked up. If the root is not a ConstraintLayout, this
            // throws ClassCastException instead of the missing-view error.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.controls;
            LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            // rootView and constraintLayout receive the same object.
            return new ActivityPointRectangleBinding((ConstraintLayout) rootView, adView,
                    binding_appBar, cbProvingProcess, constraintLayout, controls);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

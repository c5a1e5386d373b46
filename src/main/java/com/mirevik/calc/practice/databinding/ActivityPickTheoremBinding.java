/*
 * Holds typed references to the views of the activity_pick_theorem layout: the ad banner, the
 * toolbar, four buttons, a guideline, a progress bar, the tip text and a waiting panel. Both
 * inflate methods build or attach the tree and then hand it to bind. bind resolves each view once
 * and passes them all to the private constructor. No field is reassigned after construction, so
 * one instance can be kept and read for as long as the screen's views live.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Exposes the bound views as public final fields, so callers read them directly instead of calling
 * findViewById.
 */
public final class ActivityPickTheoremBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;
    @NonNull
    public final ToolbarBinding appBar;
    @NonNull
    public final MaterialButton btnClear;
    @NonNull
    public final MaterialButton btnDelete;
    @NonNull
    public final MaterialButton btnModeNext;
    @NonNull
    public final MaterialButton btnModePre;
    /**
     * This view is not looked up by id. bind casts the root itself, so this field always equals
     * what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final LinearLayout viewWait;

    /**
     * The constructor is private, so instances come only from bind, after every argument has been
     * found non-null.
     */
    private ActivityPickTheoremBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull ToolbarBinding appBar, @NonNull MaterialButton btnClear,
            @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnModeNext,
            @NonNull MaterialButton btnModePre, @NonNull ConstraintLayout constraintLayout,
            @NonNull Guideline guideline, @NonNull ProgressBar progressBar, @NonNull TextView tvTip,
            @NonNull LinearLayout viewWait) {
        this.rootView = rootView;
        this.adView = adView;
        this.appBar = appBar;
        this.btnClear = btnClear;
        this.btnDelete = btnDelete;
        this.btnModeNext = btnModeNext;
        this.btnModePre = btnModePre;
        this.constraintLayout = constraintLayout;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.tvTip = tvTip;
        this.viewWait = viewWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPickTheoremBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater gives the root no layout params from a container; the
        // caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPickTheoremBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout params;
        // attaching is done afterwards with addView. For that reason, a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_pick_theorem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPickTheoremBinding bind(@NonNull View rootView) {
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
            // The app_bar view is not stored as a plain view. It is wrapped by
            // ToolbarBinding.bind, which resolves the views inside it before the lookups below
            // continue.
            ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

            id = R.id.btn_clear;
            MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_mode_next;
            MaterialButton btnModeNext = ViewBindings.findChildViewById(rootView, id);
            if (btnModeNext == null) {
                break missingId;
            }

            id = R.id.btn_mode_pre;
            MaterialButton btnModePre = ViewBindings.findChildViewById(rootView, id);
            if (btnModePre == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException. That
            // only happens once adView through btnModePre have all been found, because those
            // lookups run first.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.view_wait;
            LinearLayout viewWait = ViewBindings.findChildViewById(rootView, id);
            if (viewWait == null) {
                break missingId;
            }

            return new ActivityPickTheoremBinding((ConstraintLayout) rootView, adView,
                    binding_appBar, btnClear, btnDelete, btnModeNext, btnModePre, constraintLayout,
                    guideline, progressBar, tvTip, viewWait);
        }
        // Reached only by a break, so id still holds the lookup that failed. For example, a
        // missing btn_delete gives the package-qualified resource name ending in id/btn_delete.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers of inflate and bind are not forced to catch
        // it. The layout file and this lookup list have to be kept in step.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_prime layout: an ad banner, eight buttons,
 * two button toggle groups, a guideline and two checkboxes. Both inflate methods funnel into bind.
 * bind finds each view in a fixed order and calls the private constructor only when all fifteen
 * lookups succeed. The first absent id ends binding with a NullPointerException naming that id.
 * There is no toolbar field, so nothing here delegates to another binding class.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.calc.practice.R;

/**
 * All fields are final and set once by the constructor. A new binding must be created whenever the
 * layout is inflated again.
 */
public final class ActivityPrimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;
    @NonNull
    public final MaterialButton btn2;
    @NonNull
    public final MaterialButton btn3;
    @NonNull
    public final MaterialButton btn5;
    @NonNull
    public final MaterialButton btn7;
    @NonNull
    public final MaterialButton btnNext;
    @NonNull
    public final MaterialButton btnPrevious;
    @NonNull
    public final MaterialButton btnReset;
    @NonNull
    public final MaterialButton btnReverse;
    /**
     * Filled by casting the root, not by an id lookup, so it always equals getRoot.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Like toggleGroup, this is a MaterialButtonToggleGroup. Each group is found by its own id,
     * and the buttons are found from the root rather than through either group.
     */
    @NonNull
    public final MaterialButtonToggleGroup groupPage;
    @NonNull
    public final Guideline guideline54;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;
    @NonNull
    public final CheckBox tvCompositeSample;
    @NonNull
    public final CheckBox tvPrimeSample;

    /**
     * The constructor is private, so instances are built only after bind has confirmed every
     * lookup.
     */
    private ActivityPrimeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull MaterialButton btn2, @NonNull MaterialButton btn3,
            @NonNull MaterialButton btn5, @NonNull MaterialButton btn7,
            @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPrevious,
            @NonNull MaterialButton btnReset, @NonNull MaterialButton btnReverse,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull MaterialButtonToggleGroup groupPage, @NonNull Guideline guideline54,
            @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull CheckBox tvCompositeSample,
            @NonNull CheckBox tvPrimeSample) {
        this.rootView = rootView;
        this.adView = adView;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn5 = btn5;
        this.btn7 = btn7;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnReset = btnReset;
        this.btnReverse = btnReverse;
        this.constraintLayout = constraintLayout;
        this.groupPage = groupPage;
        this.guideline54 = guideline54;
        this.toggleGroup = toggleGroup;
        this.tvCompositeSample = tvCompositeSample;
        this.tvPrimeSample = tvPrimeSample;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The caller gets a detached root without a
        // container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflate call. The parent lends only layout params, and a
        // true attachToParent is handled by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_prime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrimeBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.btn2;
            MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn5;
            MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn7;
            MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn_next;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_previous;
            MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_reverse;
            MaterialButton btnReverse = ViewBindings.findChildViewById(rootView, id);
            if (btnReverse == null) {
                break missingId;
            }

            // The cast sits between btnReverse and groupPage. A root of another type throws
            // ClassCastException only after adView and all eight buttons were found.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.group_page;
            MaterialButtonToggleGroup groupPage = ViewBindings.findChildViewById(rootView, id);
            if (groupPage == null) {
                break missingId;
            }

            id = R.id.guideline54;
            Guideline guideline54 = ViewBindings.findChildViewById(rootView, id);
            if (guideline54 == null) {
                break missingId;
            }

            id = R.id.toggle_group;
            MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (toggleGroup == null) {
                break missingId;
            }

            id = R.id.tv_composite_sample;
            // These fields have a tv prefix but are CheckBox views. Code that uses them gets
            // checkbox behaviour, not a plain text view.
            CheckBox tvCompositeSample = ViewBindings.findChildViewById(rootView, id);
            if (tvCompositeSample == null) {
                break missingId;
            }

            id = R.id.tv_prime_sample;
            CheckBox tvPrimeSample = ViewBindings.findChildViewById(rootView, id);
            if (tvPrimeSample == null) {
                break missingId;
            }

            // rootView is cast again here, yielding the same object as constraintLayout. The
            // resulting binding therefore holds that root under two fields.
            return new ActivityPrimeBinding((ConstraintLayout) rootView, adView, btn2, btn3, btn5,
                    btn7, btnNext, btnPrevious, btnReset, btnReverse, constraintLayout, groupPage,
                    guideline54, toggleGroup, tvCompositeSample, tvPrimeSample);
        }
        // id holds the lookup that broke out. For example, a missing toggle_group gives a resource
        // name ending in id/toggle_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

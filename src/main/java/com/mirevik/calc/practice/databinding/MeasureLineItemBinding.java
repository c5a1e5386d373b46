/*
 * Gives typed access to the parts of one measurement-entry row laid out in a ConstraintLayout: two
 * buttons, a text input layout with its edit field, and three text views. Inflation ends in bind,
 * which resolves every child by id in a fixed order. It either returns a fully populated binding
 * or throws naming the first absent id. All fields are final, so a binding points at the same
 * views for its whole life.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class MeasureLineItemBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The id.btn_calc view field
     */
    @NonNull
    public final MaterialButton btnCalc;

    /**
     * The id.btn_clear view field
     */
    @NonNull
    public final MaterialButton btnClear;

    /**
     * The id.edit view field
     */
    @NonNull
    public final TextInputEditText edit;

    /**
     * The id.inpute view field
     */
    @NonNull
    public final TextInputLayout inpute;

    /**
     * The id.tv_dw view field
     */
    @NonNull
    public final TextView tvDw;

    /**
     * The id.tv_info view field
     */
    @NonNull
    public final TextView tvInfo;

    /**
     * The id.tv_title view field
     */
    @NonNull
    public final TextView tvTitle;

    private MeasureLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCalc,
                                   @NonNull MaterialButton btnClear, @NonNull TextInputEditText edit,
                                   @NonNull TextInputLayout inpute, @NonNull TextView tvDw, @NonNull TextView tvInfo,
                                   @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCalc = btnCalc;
        this.btnClear = btnClear;
        this.edit = edit;
        this.inpute = inpute;
        this.tvDw = tvDw;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the return type from View to ConstraintLayout, so callers can use the root's own
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a view and return MeasureLineItemBinding from it
     */
    @NonNull
    public static MeasureLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container; the
        // three-argument form supplies a parent for that.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return MeasureLineItemBinding from it
     */
    @NonNull
    public static MeasureLineItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the row's own root rather than
        // the parent; attaching, when asked for, is done by hand below.
        View view = inflater.inflate(R.layout.measure_line_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MeasureLineItemBinding bind(@NonNull View rootView) {

        // Declared outside the labeled block so the error path after it can still read which
        // lookup failed.
        int id;
        missingId:
        {
            id = R.id.btn_calc;
            MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
            if (btnCalc == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.edit;
            TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.inpute;
            TextInputLayout inpute = ViewBindings.findChildViewById(rootView, id);
            if (inpute == null) {
                break missingId;
            }

            id = R.id.tv_dw;
            TextView tvDw = ViewBindings.findChildViewById(rootView, id);
            if (tvDw == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is some other view type, even though
            // every lookup has passed.
            return new MeasureLineItemBinding((ConstraintLayout) rootView, btnCalc, btnClear, edit, inpute,
                    tvDw, tvInfo, tvTitle);
        }
        // Example: if btn_calc and btn_clear exist but edit does not, id equals R.id.edit here and
        // the message ends with its resource name in package:id/edit form; inpute, tv_dw, tv_info
        // and tv_title are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

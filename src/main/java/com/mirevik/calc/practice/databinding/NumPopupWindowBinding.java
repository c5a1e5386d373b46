/*
 * Wraps a ConstraintLayout number pad with nine digit buttons, a next button and a LinearLayout,
 * exposing each as a final typed field. Both inflate overloads create the layout and pass its root
 * to bind. bind looks up the eleven children one by one and returns a binding only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. A binding never
 * looks its views up again: each field keeps the view found at bind time.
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

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class NumPopupWindowBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The id.btn_next view field
     */
    @NonNull
    public final MaterialButton btnNext;

    /**
     * The id.btn_num1 view field
     */
    @NonNull
    public final MaterialButton btnNum1;

    /**
     * The id.btn_num2 view field
     */
    @NonNull
    public final MaterialButton btnNum2;

    /**
     * The id.btn_num3 view field
     */
    @NonNull
    public final MaterialButton btnNum3;

    /**
     * The id.btn_num4 view field
     */
    @NonNull
    public final MaterialButton btnNum4;

    /**
     * The id.btn_num5 view field
     */
    @NonNull
    public final MaterialButton btnNum5;

    /**
     * The id.btn_num6 view field
     */
    @NonNull
    public final MaterialButton btnNum6;

    /**
     * The id.btn_num7 view field
     */
    @NonNull
    public final MaterialButton btnNum7;

    /**
     * The id.btn_num8 view field
     */
    @NonNull
    public final MaterialButton btnNum8;

    /**
     * The id.btn_num9 view field
     */
    @NonNull
    public final MaterialButton btnNum9;

    /**
     * The id.linearLayout5 view field
     */
    @NonNull
    public final LinearLayout linearLayout5;

    /**
     * Parameter order matches the lookup order in bind, btn_next first, then btn_num1 to btn_num9,
     * then linearLayout5; the constructor only stores them.
     */
    private NumPopupWindowBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
                                  @NonNull MaterialButton btnNum1, @NonNull MaterialButton btnNum2,
                                  @NonNull MaterialButton btnNum3, @NonNull MaterialButton btnNum4,
                                  @NonNull MaterialButton btnNum5, @NonNull MaterialButton btnNum6,
                                  @NonNull MaterialButton btnNum7, @NonNull MaterialButton btnNum8,
                                  @NonNull MaterialButton btnNum9, @NonNull LinearLayout linearLayout5) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnNum1 = btnNum1;
        this.btnNum2 = btnNum2;
        this.btnNum3 = btnNum3;
        this.btnNum4 = btnNum4;
        this.btnNum5 = btnNum5;
        this.btnNum6 = btnNum6;
        this.btnNum7 = btnNum7;
        this.btnNum8 = btnNum8;
        this.btnNum9 = btnNum9;
        this.linearLayout5 = linearLayout5;
    }

    /**
     * Returns the same ConstraintLayout passed to the constructor, typed as such rather than as a
     * plain View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a view and return NumPopupWindowBinding from it
     */
    @NonNull
    public static NumPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return NumPopupWindowBinding from it
     */
    @NonNull
    public static NumPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root; with true it would
        // return parent, which bind could not use as this layout's root.
        View view = inflater.inflate(R.layout.num_popup_window, parent, false);
        if (attachToParent) {
            // If parent is null while attachToParent is true, this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NumPopupWindowBinding bind(@NonNull View rootView) {

        // Holds the id of the lookup in progress; each step overwrites it before searching, so
        // after a break it names exactly the missing child.
        int id;
        missingId:
        {
            // btn_next is checked before any digit button, so a layout missing both it and a digit
            // reports only btn_next.
            id = R.id.btn_next;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // Digit buttons are looked up in ascending order, btn_num1 through btn_num9; a gap
            // anywhere stops the sequence at that digit.
            id = R.id.btn_num1;
            MaterialButton btnNum1 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum1 == null) {
                break missingId;
            }

            id = R.id.btn_num2;
            MaterialButton btnNum2 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum2 == null) {
                break missingId;
            }

            id = R.id.btn_num3;
            MaterialButton btnNum3 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum3 == null) {
                break missingId;
            }

            id = R.id.btn_num4;
            MaterialButton btnNum4 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum4 == null) {
                break missingId;
            }

            id = R.id.btn_num5;
            MaterialButton btnNum5 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum5 == null) {
                break missingId;
            }

            id = R.id.btn_num6;
            MaterialButton btnNum6 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum6 == null) {
                break missingId;
            }

            id = R.id.btn_num7;
            MaterialButton btnNum7 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum7 == null) {
                break missingId;
            }

            id = R.id.btn_num8;
            MaterialButton btnNum8 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum8 == null) {
                break missingId;
            }

            id = R.id.btn_num9;
            MaterialButton btnNum9 = ViewBindings.findChildViewById(rootView, id);
            if (btnNum9 == null) {
                break missingId;
            }

            // Checked last, so a layout with all ten buttons but no linearLayout5 still fails
            // here.
            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            // All eleven lookups passed; the cast still throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new NumPopupWindowBinding((ConstraintLayout) rootView, btnNext, btnNum1, btnNum2, btnNum3,
                    btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9, linearLayout5);
        }
        // Example: with btn_next and btn_num1 to btn_num3 present and btn_num4 absent, id equals
        // R.id.btn_num4 here, and getResourceName turns it into a name of the form
        // package:id/btn_num4 for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

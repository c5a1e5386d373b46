/*
 * Wraps the dialog_magicsquare_level layout, exposing its ConstraintLayout root and twelve views:
 * three rbDifficult radio buttons, five rbOrder radio buttons from 3x3 to 7x7, the radio groups
 * rgDifficult and rgOrder, and two tip TextViews. inflate builds the tree and hands it to bind.
 * bind checks every view in a fixed order and builds the binding only when none is missing, so
 * callers can read each public field without null checks.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * Buttons and groups are held as independent fields; the binding neither records nor checks which
 * group contains which button, so that relation lives only in the layout.
 */
public final class DialogMagicsquareLevelBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final RadioButton rbDifficultEasy;

    public final RadioButton rbDifficultHard;

    public final RadioButton rbDifficultNormal;

    public final RadioButton rbOrder3x3;

    public final RadioButton rbOrder4x4;

    public final RadioButton rbOrder5x5;

    public final RadioButton rbOrder6x6;

    public final RadioButton rbOrder7x7;

    public final RadioGroup rgDifficult;

    public final RadioGroup rgOrder;

    public final TextView tvTipDifficult;

    public final TextView tvTipOrder;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private DialogMagicsquareLevelBinding(ConstraintLayout rootView, RadioButton rbDifficultEasy,
            RadioButton rbDifficultHard, RadioButton rbDifficultNormal, RadioButton rbOrder3x3,
            RadioButton rbOrder4x4, RadioButton rbOrder5x5, RadioButton rbOrder6x6,
            RadioButton rbOrder7x7, RadioGroup rgDifficult, RadioGroup rgOrder,
            TextView tvTipDifficult, TextView tvTipOrder) {
        this.rootView = rootView;
        this.rbDifficultEasy = rbDifficultEasy;
        this.rbDifficultHard = rbDifficultHard;
        this.rbDifficultNormal = rbDifficultNormal;
        this.rbOrder3x3 = rbOrder3x3;
        this.rbOrder4x4 = rbOrder4x4;
        this.rbOrder5x5 = rbOrder5x5;
        this.rbOrder6x6 = rbOrder6x6;
        this.rbOrder7x7 = rbOrder7x7;
        this.rgDifficult = rgDifficult;
        this.rgOrder = rgOrder;
        this.tvTipDifficult = tvTipDifficult;
        this.tvTipOrder = tvTipOrder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMagicsquareLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMagicsquareLevelBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attach is false, parent only supplies layout params; the add below runs when
        // attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_magicsquare_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMagicsquareLevelBinding bind(View rootView) {
        // Set just before each lookup, so when a lookup breaks out of the block, id still
        // identifies the view that was not found.
        int id;
        missingId:
        {
            // The twelve lookups run in alphabetical id order: the rb_difficult buttons, the
            // rb_order buttons, the two groups, then the two tips. The first missing id stops the
            // search, so a layout lacking both rg_order and tv_tip_order reports only rg_order.
            id = R.id.rb_difficult_easy;
            RadioButton rbDifficultEasy = ViewBindings.findChildViewById(rootView, id);
            if (rbDifficultEasy == null) {
                break missingId;
            }

            id = R.id.rb_difficult_hard;
            RadioButton rbDifficultHard = ViewBindings.findChildViewById(rootView, id);
            if (rbDifficultHard == null) {
                break missingId;
            }

            id = R.id.rb_difficult_normal;
            RadioButton rbDifficultNormal = ViewBindings.findChildViewById(rootView, id);
            if (rbDifficultNormal == null) {
                break missingId;
            }

            id = R.id.rb_order_3x3;
            RadioButton rbOrder3x3 = ViewBindings.findChildViewById(rootView, id);
            if (rbOrder3x3 == null) {
                break missingId;
            }

            id = R.id.rb_order_4x4;
            RadioButton rbOrder4x4 = ViewBindings.findChildViewById(rootView, id);
            if (rbOrder4x4 == null) {
                break missingId;
            }

            id = R.id.rb_order_5x5;
            RadioButton rbOrder5x5 = ViewBindings.findChildViewById(rootView, id);
            if (rbOrder5x5 == null) {
                break missingId;
            }

            id = R.id.rb_order_6x6;
            RadioButton rbOrder6x6 = ViewBindings.findChildViewById(rootView, id);
            if (rbOrder6x6 == null) {
                break missingId;
            }

            id = R.id.rb_order_7x7;
            RadioButton rbOrder7x7 = ViewBindings.findChildViewById(rootView, id);
            if (rbOrder7x7 == null) {
                break missingId;
            }

            id = R.id.rg_difficult;
            RadioGroup rgDifficult = ViewBindings.findChildViewById(rootView, id);
            if (rgDifficult == null) {
                break missingId;
            }

            id = R.id.rg_order;
            RadioGroup rgOrder = ViewBindings.findChildViewById(rootView, id);
            if (rgOrder == null) {
                break missingId;
            }

            id = R.id.tv_tip_difficult;
            TextView tvTipDifficult = ViewBindings.findChildViewById(rootView, id);
            if (tvTipDifficult == null) {
                break missingId;
            }

            id = R.id.tv_tip_order;
            TextView tvTipOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvTipOrder == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another root type fails this cast with
            // ClassCastException.
            return new DialogMagicsquareLevelBinding((ConstraintLayout) rootView, rbDifficultEasy,
                    rbDifficultHard, rbDifficultNormal, rbOrder3x3, rbOrder4x4, rbOrder5x5,
                    rbOrder6x6, rbOrder7x7, rgDifficult, rgOrder, tvTipDifficult, tvTipOrder);
        }
        // For example, a missing tv_tip_difficult yields a message ending in a name of the form
        // package:id/tv_tip_difficult.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

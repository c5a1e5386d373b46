/*
 * Wraps the dialog_magicsquare_incorrect layout, exposing its ConstraintLayout root, an ImageView
 * and two TextViews, tvContinue and tvTip. inflate builds the tree and passes it to bind. bind
 * looks up the three views in turn and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogMagicsquareIncorrectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv;

    public final TextView tvContinue;

    public final TextView tvTip;

    private DialogMagicsquareIncorrectBinding(ConstraintLayout rootView, ImageView iv,
                                              TextView tvContinue, TextView tvTip) {
        this.rootView = rootView;
        this.iv = iv;
        this.tvContinue = tvContinue;
        this.tvTip = tvTip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMagicsquareIncorrectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMagicsquareIncorrectBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater reads parent only for layout params because attach is false; attachToParent
        // then decides the add, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_magicsquare_incorrect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMagicsquareIncorrectBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so the code after the labelled block can name
        // whichever view was missing.
        int id;
        missingId:
        {
            // Lookups run iv, tv_continue, tv_tip, and the first null ends the chain; if both text
            // views are missing, only tv_continue is reported.
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, or the cast throws
            // ClassCastException.
            return new DialogMagicsquareIncorrectBinding((ConstraintLayout) rootView, iv,
                    tvContinue, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

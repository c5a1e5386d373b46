/*
 * Wraps the dialog_magicsquare_win layout, exposing its ConstraintLayout root, the Guideline
 * guideline13, an ImageView and four TextViews: tvCancel, tvNewGame, tvTip and tvTip2. inflate
 * builds the tree and passes it to bind. bind resolves all six views in a fixed order and either
 * returns a complete binding or throws on the first one missing.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogMagicsquareWinBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout guideline is a positioning helper that draws nothing, but bind still
     * requires it, so removing it from the layout makes bind throw.
     */
    public final Guideline guideline13;

    public final ImageView iv;

    public final TextView tvCancel;

    public final TextView tvNewGame;

    public final TextView tvTip;

    public final TextView tvTip2;

    private DialogMagicsquareWinBinding(ConstraintLayout rootView, Guideline guideline13,
                                        ImageView iv, TextView tvCancel, TextView tvNewGame,
                                        TextView tvTip, TextView tvTip2) {
        this.rootView = rootView;
        this.guideline13 = guideline13;
        this.iv = iv;
        this.tvCancel = tvCancel;
        this.tvNewGame = tvNewGame;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMagicsquareWinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMagicsquareWinBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to create layout params since attach is false;
        // attachToParent then controls the add and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_magicsquare_win, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMagicsquareWinBinding bind(View rootView) {
        // Assigned before every lookup so that, after a break, id is the one that failed and can
        // be turned into a resource name for the message.
        int id;
        missingId:
        {
            // Lookup order is guideline13, iv, tv_cancel, tv_new_game, tv_tip, tv_tip2; when
            // several are missing, only the earliest in this order is reported.
            id = R.id.guideline13;
            Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
            if (guideline13 == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_new_game;
            TextView tvNewGame = ViewBindings.findChildViewById(rootView, id);
            if (tvNewGame == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            // Assumes a ConstraintLayout root; any other root view type fails this cast with
            // ClassCastException.
            return new DialogMagicsquareWinBinding((ConstraintLayout) rootView, guideline13, iv,
                    tvCancel, tvNewGame, tvTip, tvTip2);
        }
        // Reached only by a break; a missing tv_tip2, for example, gives a message ending in a
        // name of the form package:id/tv_tip2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

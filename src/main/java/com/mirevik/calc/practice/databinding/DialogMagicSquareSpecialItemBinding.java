/*
 * Wraps the dialog_magic_square_special_item layout, exposing its ConstraintLayout root, the
 * ImageView iv and the TextView tv. inflate builds the tree and defers to bind, which resolves iv
 * and then tv. It returns a binding only when both are found and otherwise throws, naming the
 * first id it could not find.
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

public final class DialogMagicSquareSpecialItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv;

    public final TextView tv;

    private DialogMagicSquareSpecialItemBinding(ConstraintLayout rootView, ImageView iv,
                                                TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMagicSquareSpecialItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMagicSquareSpecialItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater uses parent only to build layout params, and the add
        // below does the attaching; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_magic_square_special_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMagicSquareSpecialItemBinding bind(View rootView) {
        // id is reassigned before each lookup so that after a break it still holds the failed id;
        // with iv present and tv absent, the message names tv.
        int id;
        missingId:
        {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // Assumes the layout's root is a ConstraintLayout; a different root type throws
            // ClassCastException here.
            return new DialogMagicSquareSpecialItemBinding((ConstraintLayout) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

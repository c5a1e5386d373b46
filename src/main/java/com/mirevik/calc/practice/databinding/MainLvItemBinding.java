/*
 * Holds typed references to the image and two text views of a LinearLayout list row, so callers
 * reach them without repeated id lookups. Both inflate overloads load the layout and pass the new
 * view to bind, which looks up each required child by id and fails fast if any is absent. bind can
 * also wrap a row inflated elsewhere, and the binding's fields never change once it is built.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class MainLvItemBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The id.iv_logo view field
     */
    @NonNull
    public final ImageView ivLogo;

    /**
     * The id.tv_intro view field
     */
    @NonNull
    public final TextView tvIntro;

    /**
     * The id.tv_score view field
     */
    @NonNull
    public final TextView tvScore;

    /**
     * Private so that every instance comes from bind, which has already checked that all three
     * children exist.
     */
    private MainLvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
                              @NonNull TextView tvIntro, @NonNull TextView tvScore) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvIntro = tvIntro;
        this.tvScore = tvScore;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a view and return MainLvItemBinding from it
     */
    @NonNull
    public static MainLvItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return MainLvItemBinding from it
     */
    @NonNull
    public static MainLvItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while leaving the view detached.
        View view = inflater.inflate(R.layout.main_lv_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null or addView
            // throws a NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainLvItemBinding bind(@NonNull View rootView) {

        int id;
        // Any failed lookup jumps out of this labeled block to the error path below, while id
        // still holds the id being sought.
        missingId:
        {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_intro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            return new MainLvItemBinding((LinearLayout) rootView, ivLogo, tvIntro, tvScore);
        }
        // Lookups run as iv_logo, tv_intro, tv_score, so only the first missing one is reported;
        // with tv_intro absent, the message ends with its resource name in package:id/tv_intro
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a LinearLayout menu row made of an icon and a label to typed fields. inflate creates the
 * row and defers to bind, which requires both children by id, iv_logo first and then tv_name, and
 * throws on the first one that is absent. bind can also wrap a row inflated by other code.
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
public final class PomenuItemBinding implements ViewBinding {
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
     * The id.tv_name view field
     */
    @NonNull
    public final TextView tvName;

    /**
     * Private; its only caller is bind, after both lookups succeeded.
     */
    private PomenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
                              @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a view and return PomenuItemBinding from it
     */
    @NonNull
    public static PomenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the row root has no parent-derived layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return PomenuItemBinding from it
     */
    @NonNull
    public static PomenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.pomenu_item, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which then needs a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PomenuItemBinding bind(@NonNull View rootView) {

        int id;
        // Breaking out of this labeled block is the only failure route; success returns from
        // inside it.
        missingId:
        {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new PomenuItemBinding((LinearLayout) rootView, ivLogo, tvName);
        }
        // If iv_logo is missing, id still equals R.id.iv_logo and tv_name is never searched; the
        // message then ends with iv_logo's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a popup-menu layout to typed fields: a LinearLayout root holding a ListView and two plain
 * views. The inflate overloads build the layout and call bind, which looks up listView, v_center
 * and v_top in that order. bind either returns a complete binding or throws, naming the first id
 * not found.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class PopmenuBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The id.listView view field
     */
    @NonNull
    public final ListView listView;

    /**
     * The id.v_center view field
     */
    @NonNull
    public final View vCenter;

    /**
     * The id.v_top view field
     */
    @NonNull
    public final View vTop;

    /**
     * Only bind calls this, after confirming all three children exist.
     */
    private PopmenuBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
                           @NonNull View vCenter, @NonNull View vTop) {
        this.rootView = rootView;
        this.listView = listView;
        this.vCenter = vCenter;
        this.vTop = vTop;
    }

    /**
     * Hands back the LinearLayout root itself, a narrower type than the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a view and return PopmenuBinding from it
     */
    @NonNull
    public static PopmenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return PopmenuBinding from it
     */
    @NonNull
    public static PopmenuBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; attaching to parent
        // is a separate step controlled by attachToParent.
        View view = inflater.inflate(R.layout.popmenu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopmenuBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.v_center;
            // v_center and v_top are typed as View, so any widget carrying those ids satisfies the
            // lookup.
            View vCenter = ViewBindings.findChildViewById(rootView, id);
            if (vCenter == null) {
                break missingId;
            }

            id = R.id.v_top;
            View vTop = ViewBindings.findChildViewById(rootView, id);
            if (vTop == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new PopmenuBinding((LinearLayout) rootView, listView, vCenter, vTop);
        }
        // Example: a layout with listView but without v_center leaves id at R.id.v_center, so the
        // message names v_center and v_top is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

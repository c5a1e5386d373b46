/*
 * Binds the activity_2k_custom layout, whose one required child is a ListView under lv_custom, to
 * a final field. Either inflate overload builds the tree and hands it to bind. bind fails with a
 * NullPointerException naming lv_custom if that list is absent, and with a ClassCastException if
 * the root is not a ConstraintLayout.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class Activity2kCustomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView lvCustom;

    private Activity2kCustomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ListView lvCustom) {
        this.rootView = rootView;
        this.lvCustom = lvCustom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Activity2kCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Activity2kCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; a null parent together with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_2k_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Activity2kCustomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search skips rootView itself, so a ListView used as the layout root would not
            // satisfy this lookup.
            id = R.id.lv_custom;
            ListView lvCustom = ViewBindings.findChildViewById(rootView, id);
            if (lvCustom == null) {
                break missingId;
            }

            return new Activity2kCustomBinding((ConstraintLayout) rootView, lvCustom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

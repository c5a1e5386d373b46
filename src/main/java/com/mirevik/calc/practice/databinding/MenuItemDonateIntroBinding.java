package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirevik.calc.practice.R;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class MenuItemDonateIntroBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final TextView rootView;

    /**
     * The TextView view field
     */
    @NonNull
    public final TextView donateIntro;

    /**
     * Both arguments are the same TextView, because the layout consists of that one view.
     */
    private MenuItemDonateIntroBinding(@NonNull TextView rootView, @NonNull TextView donateIntro) {
        this.rootView = rootView;
        this.donateIntro = donateIntro;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        // Returns the same object as donateIntro.
        return rootView;
    }

    /**
     * Inflate a view and return MenuItemDonateIntroBinding from it
     */
    @NonNull
    public static MenuItemDonateIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no parent layout params and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return MenuItemDonateIntroBinding from it
     */
    @NonNull
    public static MenuItemDonateIntroBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView below does the attaching.
        View view = inflater.inflate(R.layout.menu_item_donate_intro, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MenuItemDonateIntroBinding bind(@NonNull View rootView) {

        // This is the only check, since no children are looked up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a TextView.
        TextView textView = (TextView) rootView;

        return new MenuItemDonateIntroBinding((TextView) rootView, textView);
    }
}

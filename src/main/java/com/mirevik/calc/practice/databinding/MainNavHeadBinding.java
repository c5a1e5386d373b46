package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.WaveView;

/**
 * A view binding for Android XML data binding framework
 */
@SuppressWarnings("ALL")
public final class MainNavHeadBinding implements ViewBinding {
    /**
     * The root view of this binding
     */
    @NonNull
    private final WaveView rootView;

    /**
     * The WaveView view field
     */
    @NonNull
    public final WaveView waveView;

    /**
     * Both arguments are the same WaveView object, because the layout's root is the only view
     * bound.
     */
    private MainNavHeadBinding(@NonNull WaveView rootView, @NonNull WaveView waveView) {
        this.rootView = rootView;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public WaveView getRoot() {
        // The same object as waveView.
        return rootView;
    }

    /**
     * Inflate a view and return MainNavHeadBinding from it
     */
    @NonNull
    public static MainNavHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no parent layout params and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a view, attach to the given parent and return MainNavHeadBinding from it
     */
    @NonNull
    public static MainNavHeadBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params; attaching is done by addView so the bound
        // view is the one added.
        View view = inflater.inflate(R.layout.main_nav_head, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainNavHeadBinding bind(@NonNull View rootView) {

        // This is the only failure path, because there are no children to look up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a WaveView.
        WaveView waveView = (WaveView) rootView;

        return new MainNavHeadBinding((WaveView) rootView, waveView);
    }
}

/*
 * Binds the activity_2k layout's child views, including a Google Mobile Ads AdView and a project
 * K2GameView, to typed final fields. Either inflate overload builds the tree and passes it to
 * bind. bind looks up each id under the root in field order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding never holds a null view.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.game.k2.K2GameView;
import com.mirevik.calc.practice.R;

public final class Activity2kBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the Google Mobile Ads AdView, so the layout must declare that class under id adView
     * or bind fails on the cast.
     */
    @NonNull
    public final AdView adView;

    @NonNull
    public final MaterialButton btnCustom;

    @NonNull
    public final MaterialButton btnNewGame;

    @NonNull
    public final Guideline guideline40;

    /**
     * The field keeps the iv_ prefix of its id, but its type is K2GameView, and bind casts the
     * view under iv_num to that class.
     */
    @NonNull
    public final K2GameView ivNum;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTarget;

    /**
     * Parameter order matches the fields and the call in bind; the two MaterialButton and the two
     * TextView parameters could be swapped without a compile error.
     */
    private Activity2kBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull MaterialButton btnCustom, @NonNull MaterialButton btnNewGame,
            @NonNull Guideline guideline40, @NonNull K2GameView ivNum,
            @NonNull LinearLayout linearLayout4, @NonNull TextView tvScore,
            @NonNull TextView tvTarget) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnCustom = btnCustom;
        this.btnNewGame = btnNewGame;
        this.guideline40 = guideline40;
        this.ivNum = ivNum;
        this.linearLayout4 = linearLayout4;
        this.tvScore = tvScore;
        this.tvTarget = tvTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Activity2kBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Activity2kBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; a non-null parent only supplies
        // layout params, and addView below attaches when asked. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.activity_2k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Activity2kBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the throw below, with id still set to the
        // view that was missing.
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.btn_custom;
            MaterialButton btnCustom = ViewBindings.findChildViewById(rootView, id);
            if (btnCustom == null) {
                break missingId;
            }

            id = R.id.btn_new_game;
            MaterialButton btnNewGame = ViewBindings.findChildViewById(rootView, id);
            if (btnNewGame == null) {
                break missingId;
            }

            id = R.id.guideline40;
            Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);
            if (guideline40 == null) {
                break missingId;
            }

            id = R.id.iv_num;
            K2GameView ivNum = ViewBindings.findChildViewById(rootView, id);
            if (ivNum == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_target;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            // Unchecked cast: the root must be a ConstraintLayout even when every child lookup
            // succeeded.
            return new Activity2kBinding((ConstraintLayout) rootView, adView, btnCustom, btnNewGame,
                    guideline40, ivNum, linearLayout4, tvScore, tvTarget);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

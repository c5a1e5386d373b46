/*
 * Gives typed access to the views of the fragment_dbh_base_demostration layout, so callers use
 * fields instead of looking each view up by ID. There are two ways in: one of the two inflate
 * methods, or passing an already inflated root to bind. Both end in bind, which looks up every
 * required child by its R.id value, checks that it exists and hands all of them to the private
 * constructor. The instance holds no other state: each field is final and set once, and getRoot
 * returns the same ConstraintLayout that the constraintLayout field exposes. If any looked-up view
 * is absent, bind throws a NullPointerException naming the missing resource, so a binding is
 * either complete or never created.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirevik.calc.practice.R;

/**
 * Implements ViewBinding, whose only required method is getRoot. Because the constructor is
 * private, an instance can only come from bind, called directly or through inflate. bind rejects
 * every null lookup, so each public field of a built instance refers to an existing view and
 * callers need no null checks on them. The class is final, so a subclass cannot change the lookup
 * rules in bind.
 */
public final class FragmentDbhBaseDemostrationBinding implements ViewBinding {
    /**
     * Eight buttons numbered 0 to 7, looked up from R.id.btn_less0 to R.id.btn_less7 in ascending
     * order at the very start of bind. If a number in that series is missing from the layout, bind
     * fails on the first missing number and the later lookups never run.
     */
    public final MaterialButton btnLess0;
    public final MaterialButton btnLess1;
    public final MaterialButton btnLess2;
    public final MaterialButton btnLess3;
    public final MaterialButton btnLess4;
    public final MaterialButton btnLess5;
    public final MaterialButton btnLess6;
    public final MaterialButton btnLess7;
    /**
     * Same pattern as the btnLess group: eight buttons from R.id.btn_more0 to R.id.btn_more7,
     * checked right after btnLess7. Each field's numeric suffix matches its ID suffix, so index n
     * in this group and index n in every other numbered group share the suffix n.
     */
    public final MaterialButton btnMore0;
    public final MaterialButton btnMore1;
    public final MaterialButton btnMore2;
    public final MaterialButton btnMore3;
    public final MaterialButton btnMore4;
    public final MaterialButton btnMore5;
    public final MaterialButton btnMore6;
    public final MaterialButton btnMore7;
    /**
     * The last button lookup in bind. Only after it is found does bind cast the root to
     * ConstraintLayout. So a root of the wrong type is detected only once all seventeen buttons
     * have been found.
     */
    public final MaterialButton btnReset;
    /**
     * Not filled by a child lookup. bind stores the root view itself here, cast to
     * ConstraintLayout, so this is the very object that rootView holds and getRoot returns. If the
     * layout's root became another view type, that cast would throw a ClassCastException rather
     * than the missing-view NullPointerException.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * Nine guidelines numbered 0 to 8, one more than the numbered button and text groups. bind
     * checks them in index order right after the root cast. Each must be present and be a
     * Guideline for the binding to be built.
     */
    public final Guideline guideline0;
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final Guideline guideline4;
    public final Guideline guideline5;
    public final Guideline guideline6;
    public final Guideline guideline7;
    public final Guideline guideline8;
    /**
     * Four LinearLayout fields found by R.id.layout, R.id.layout_base, R.id.layout_btns_less and
     * R.id.layout_btns_more. bind finds each by ID anywhere beneath the root, so the binding does
     * not depend on how these containers are nested or on which views sit inside them.
     */
    public final LinearLayout layout;
    public final LinearLayout layoutBase;
    public final LinearLayout layoutBtnsLess;
    public final LinearLayout layoutBtnsMore;
    /**
     * Private and reached only through getRoot. bind passes the same cast root here and to
     * constraintLayout, so the two fields always point to one object.
     */
    private final ConstraintLayout rootView;
    /**
     * Typed as AppCompatSpinner, so the view with ID spinner_type must be that class or a subclass
     * of it. Otherwise the cast in bind throws a ClassCastException even though the view was
     * found.
     */
    public final AppCompatSpinner spinnerType;
    /**
     * Eight TextViews from R.id.tv_b0 to R.id.tv_b7. As in the other numbered groups, the field
     * index equals the ID suffix, which keeps parallel groups aligned by number.
     */
    public final TextView tvB0;
    public final TextView tvB1;
    public final TextView tvB2;
    public final TextView tvB3;
    public final TextView tvB4;
    public final TextView tvB5;
    public final TextView tvB6;
    public final TextView tvB7;
    /**
     * Looked up between tvB7 and tvD0. So a missing tv_base is reported only after all eight tv_b
     * views have been found.
     */
    public final TextView tvBase;
    /**
     * Eight TextViews from R.id.tv_d0 to R.id.tv_d7, checked in ascending order right after
     * tvBase.
     */
    public final TextView tvD0;
    public final TextView tvD1;
    public final TextView tvD2;
    public final TextView tvD3;
    public final TextView tvD4;
    public final TextView tvD5;
    public final TextView tvD6;
    public final TextView tvD7;
    /**
     * Checked after tvD7 and before tvT0, so its absence is reported only once the whole tv_d
     * series has been found.
     */
    public final TextView tvResult;
    /**
     * Eight TextViews from R.id.tv_t0 to R.id.tv_t7. They are the last numbered group in lookup
     * order.
     */
    public final TextView tvT0;
    public final TextView tvT1;
    public final TextView tvT2;
    public final TextView tvT3;
    public final TextView tvT4;
    public final TextView tvT5;
    public final TextView tvT6;
    public final TextView tvT7;
    /**
     * The final lookup in bind. Once it is found, every field has a non-null value and the
     * constructor call runs.
     */
    public final TextView tvTip;

    /**
     * Returns the root that bind received, cast to ConstraintLayout. After either inflate method
     * this is the newly inflated view, and if attachToParent was true it is already a child of the
     * given parent. The return type narrows ViewBinding's View to ConstraintLayout, which Java
     * allows as a covariant override, so callers get the subtype without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so only bind can create instances, and bind has already null-checked every
     * argument. It stores each reference exactly as passed and does no checks of its own.
     * Parameter order must match the argument list in bind exactly: many neighbouring parameters
     * share a type, so swapping two of them would still compile but would attach a field to the
     * wrong view.
     */
    private FragmentDbhBaseDemostrationBinding(ConstraintLayout rootView, MaterialButton btnLess0, MaterialButton btnLess1, MaterialButton btnLess2, MaterialButton btnLess3, MaterialButton btnLess4, MaterialButton btnLess5, MaterialButton btnLess6, MaterialButton btnLess7, MaterialButton btnMore0, MaterialButton btnMore1, MaterialButton btnMore2, MaterialButton btnMore3, MaterialButton btnMore4, MaterialButton btnMore5, MaterialButton btnMore6, MaterialButton btnMore7, MaterialButton btnReset, ConstraintLayout constraintLayout, Guideline guideline0, Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6, Guideline guideline7, Guideline guideline8, LinearLayout layout, LinearLayout layoutBase, LinearLayout layoutBtnsLess, LinearLayout layoutBtnsMore, AppCompatSpinner spinnerType, TextView tvB0, TextView tvB1, TextView tvB2, TextView tvB3, TextView tvB4, TextView tvB5, TextView tvB6, TextView tvB7, TextView tvBase, TextView tvD0, TextView tvD1, TextView tvD2, TextView tvD3, TextView tvD4, TextView tvD5, TextView tvD6, TextView tvD7, TextView tvResult, TextView tvT0, TextView tvT1, TextView tvT2, TextView tvT3, TextView tvT4, TextView tvT5, TextView tvT6, TextView tvT7, TextView tvTip) {
        // Assignment order has no effect here. Every field is final, so each one must be assigned
        // exactly once in this constructor for the class to compile, and adding a field means
        // adding both a parameter and an assignment.
        this.rootView = rootView;
        this.btnLess0 = btnLess0;
        this.btnLess1 = btnLess1;
        this.btnLess2 = btnLess2;
        this.btnLess3 = btnLess3;
        this.btnLess4 = btnLess4;
        this.btnLess5 = btnLess5;
        this.btnLess6 = btnLess6;
        this.btnLess7 = btnLess7;
        this.btnMore0 = btnMore0;
        this.btnMore1 = btnMore1;
        this.btnMore2 = btnMore2;
        this.btnMore3 = btnMore3;
        this.btnMore4 = btnMore4;
        this.btnMore5 = btnMore5;
        this.btnMore6 = btnMore6;
        this.btnMore7 = btnMore7;
        this.btnReset = btnReset;
        // Receives the same object as rootView. bind passes constraintLayout as both the first and
        // the nineteenth argument.
        this.constraintLayout = constraintLayout;
        this.guideline0 = guideline0;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
        this.layout = layout;
        this.layoutBase = layoutBase;
        this.layoutBtnsLess = layoutBtnsLess;
        this.layoutBtnsMore = layoutBtnsMore;
        this.spinnerType = spinnerType;
        this.tvB0 = tvB0;
        this.tvB1 = tvB1;
        this.tvB2 = tvB2;
        this.tvB3 = tvB3;
        this.tvB4 = tvB4;
        this.tvB5 = tvB5;
        this.tvB6 = tvB6;
        this.tvB7 = tvB7;
        this.tvBase = tvBase;
        this.tvD0 = tvD0;
        this.tvD1 = tvD1;
        this.tvD2 = tvD2;
        this.tvD3 = tvD3;
        this.tvD4 = tvD4;
        this.tvD5 = tvD5;
        this.tvD6 = tvD6;
        this.tvD7 = tvD7;
        this.tvResult = tvResult;
        this.tvT0 = tvT0;
        this.tvT1 = tvT1;
        this.tvT2 = tvT2;
        this.tvT3 = tvT3;
        this.tvT4 = tvT4;
        this.tvT5 = tvT5;
        this.tvT6 = tvT6;
        this.tvT7 = tvT7;
        this.tvTip = tvTip;
    }

    /**
     * Convenience form with no parent. The view is inflated detached, so the layout's root gets no
     * layout parameters from a parent. If the root is to be shown, the caller must add getRoot to
     * a container itself.
     */
    public static FragmentDbhBaseDemostrationBinding inflate(LayoutInflater layoutInflater) {
        // Passing false is required with a null parent. If true were passed, the three-argument
        // form would call addView on null.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. viewGroup may be null only when attachToParent
     * is false. When viewGroup is given, it is used to build layout parameters for the inflated
     * root even if the root is not attached.
     */
    public static FragmentDbhBaseDemostrationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater's attach flag is always false here, whatever attachToParent says, so
        // inflate returns the inflated root itself rather than the parent. bind needs that root,
        // because it casts it to ConstraintLayout and searches beneath it. Attaching, when wanted,
        // is done by hand afterwards.
        View root = layoutInflater.inflate(R.layout.fragment_dbh_base_demostration, viewGroup, false);
        // Attaching after inflation ends with the same view tree as letting the inflater attach,
        // while keeping root as the layout's own root. If attachToParent is true and viewGroup is
        // null, addView throws a NullPointerException before any binding happens.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // The view is attached, if at all, before bind runs. So if bind throws, the inflated but
        // unbound view is left inside viewGroup.
        return bind(root);
    }

    /**
     * Builds the binding from a view that must be the root of this layout. For each required child
     * it looks the child up by its R.id value through ViewBindings.findChildViewById, casts it to
     * the field's type, and goes on only if it was found. The checks nest one inside another, so
     * the constructor call at the innermost level runs only when every lookup succeeded. Any null
     * falls out of all the blocks to the throw at the end. A view of the wrong type surfaces as a
     * ClassCastException at its cast, not as the missing-view error.
     */
    public static FragmentDbhBaseDemostrationBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the final exception can name it. It
        // starts at btn_less0, so a failure on the very first lookup is reported correctly. For
        // example, if btn_less0 through btn_less2 exist but btn_less3 does not, i is
        // R.id.btn_less3 when that null check fails, and the message names that resource.
        int i = R.id.btn_less0;
        // findChildViewById searches beneath the given view. So each lookup succeeds whether the
        // child sits directly under the root or inside one of the nested containers.
        MaterialButton btnLess0 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less0);
        // A null here means the layout has no view with this ID beneath the root. Control then
        // skips every later lookup, and with it the constructor call, and reaches the throw.
        if (btnLess0 != null) {
            // Every step repeats the same three parts: record the ID in i, look it up, test for
            // null. Adding a required view means adding one such step at its own nesting level,
            // plus a constructor parameter in the matching position.
            i = R.id.btn_less1;
            MaterialButton btnLess1 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less1);
            if (btnLess1 != null) {
                i = R.id.btn_less2;
                MaterialButton btnLess2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less2);
                if (btnLess2 != null) {
                    i = R.id.btn_less3;
                    MaterialButton btnLess3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less3);
                    if (btnLess3 != null) {
                        i = R.id.btn_less4;
                        MaterialButton btnLess4 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less4);
                        if (btnLess4 != null) {
                            i = R.id.btn_less5;
                            MaterialButton btnLess5 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less5);
                            if (btnLess5 != null) {
                                i = R.id.btn_less6;
                                MaterialButton btnLess6 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less6);
                                if (btnLess6 != null) {
                                    i = R.id.btn_less7;
                                    MaterialButton btnLess7 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_less7);
                                    if (btnLess7 != null) {
                                        // After btnLess7 the checks move to the btn_more series.
                                        // Lookup order only decides which missing ID is reported
                                        // first; the constructor receives every value at the end
                                        // either way.
                                        i = R.id.btn_more0;
                                        MaterialButton btnMore0 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more0);
                                        if (btnMore0 != null) {
                                            i = R.id.btn_more1;
                                            MaterialButton btnMore1 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more1);
                                            if (btnMore1 != null) {
                                                i = R.id.btn_more2;
                                                MaterialButton btnMore2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more2);
                                                if (btnMore2 != null) {
                                                    i = R.id.btn_more3;
                                                    MaterialButton btnMore3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more3);
                                                    if (btnMore3 != null) {
                                                        i = R.id.btn_more4;
                                                        MaterialButton btnMore4 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more4);
                                                        if (btnMore4 != null) {
                                                            i = R.id.btn_more5;
                                                            MaterialButton btnMore5 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more5);
                                                            if (btnMore5 != null) {
                                                                i = R.id.btn_more6;
                                                                MaterialButton btnMore6 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more6);
                                                                if (btnMore6 != null) {
                                                                    i = R.id.btn_more7;
                                                                    MaterialButton btnMore7 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_more7);
                                                                    if (btnMore7 != null) {
                                                                        // The last button lookup. It must succeed before the
                                                                        // root cast below is attempted.
                                                                        i = R.id.btn_reset;
                                                                        MaterialButton btnReset = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_reset);
                                                                        // From this point all seventeen buttons are known to
                                                                        // exist. The remaining steps cover the root, the
                                                                        // guidelines, the containers, the spinner and the
                                                                        // text views.
                                                                        if (btnReset != null) {
                                                                            // The root is cast directly rather than looked up by
                                                                            // ID, because findChildViewById only searches below
                                                                            // the view it is given. The cast throws a
                                                                            // ClassCastException if bind is handed a root of
                                                                            // another type. i is left unchanged here because
                                                                            // this step has no null check.
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                            // Guidelines come next, nine in a row from
                                                                            // guideline0 to guideline8. Each must be a
                                                                            // Guideline, the ConstraintLayout helper class, for
                                                                            // its cast to succeed.
                                                                            i = R.id.guideline0;
                                                                            Guideline guideline0 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline0);
                                                                            if (guideline0 != null) {
                                                                                i = R.id.guideline1;
                                                                                Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline1);
                                                                                if (guideline1 != null) {
                                                                                    i = R.id.guideline2;
                                                                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
                                                                                    if (guideline2 != null) {
                                                                                        i = R.id.guideline3;
                                                                                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
                                                                                        if (guideline3 != null) {
                                                                                            i = R.id.guideline4;
                                                                                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline4);
                                                                                            if (guideline4 != null) {
                                                                                                i = R.id.guideline5;
                                                                                                Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline5);
                                                                                                if (guideline5 != null) {
                                                                                                    i = R.id.guideline6;
                                                                                                    Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline6);
                                                                                                    if (guideline6 != null) {
                                                                                                        i = R.id.guideline7;
                                                                                                        Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline7);
                                                                                                        if (guideline7 != null) {
                                                                                                            i = R.id.guideline8;
                                                                                                            Guideline guideline8 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline8);
                                                                                                            // Passing this check means all nine guidelines
                                                                                                            // exist; the next lookups cover the four
                                                                                                            // LinearLayout containers.
                                                                                                            if (guideline8 != null) {
                                                                                                                // The four LinearLayout lookups are checked in the
                                                                                                                // order layout, layout_base, layout_btns_less,
                                                                                                                // layout_btns_more. A view with one of these IDs
                                                                                                                // that is not a LinearLayout or a subclass of it
                                                                                                                // makes the cast throw.
                                                                                                                i = R.id.layout;
                                                                                                                LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout);
                                                                                                                if (layout != null) {
                                                                                                                    i = R.id.layout_base;
                                                                                                                    LinearLayout layoutBase = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_base);
                                                                                                                    if (layoutBase != null) {
                                                                                                                        i = R.id.layout_btns_less;
                                                                                                                        LinearLayout layoutBtnsLess = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_btns_less);
                                                                                                                        if (layoutBtnsLess != null) {
                                                                                                                            i = R.id.layout_btns_more;
                                                                                                                            LinearLayout layoutBtnsMore = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_btns_more);
                                                                                                                            if (layoutBtnsMore != null) {
                                                                                                                                // spinner_type must be an AppCompatSpinner or a
                                                                                                                                // subclass. A view that is only an
                                                                                                                                // android.widget.Spinner would fail this cast.
                                                                                                                                i = R.id.spinner_type;
                                                                                                                                AppCompatSpinner spinnerType = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.spinner_type);
                                                                                                                                // After the spinner, only TextView lookups remain.
                                                                                                                                // Each one also accepts any TextView subclass,
                                                                                                                                // because the cast is to TextView.
                                                                                                                                if (spinnerType != null) {
                                                                                                                                    // The eight tv_b views are checked in index order
                                                                                                                                    // from 0 to 7.
                                                                                                                                    i = R.id.tv_b0;
                                                                                                                                    TextView tvB0 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b0);
                                                                                                                                    if (tvB0 != null) {
                                                                                                                                        i = R.id.tv_b1;
                                                                                                                                        TextView tvB1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b1);
                                                                                                                                        if (tvB1 != null) {
                                                                                                                                            i = R.id.tv_b2;
                                                                                                                                            TextView tvB2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b2);
                                                                                                                                            if (tvB2 != null) {
                                                                                                                                                i = R.id.tv_b3;
                                                                                                                                                TextView tvB3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b3);
                                                                                                                                                if (tvB3 != null) {
                                                                                                                                                    i = R.id.tv_b4;
                                                                                                                                                    TextView tvB4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b4);
                                                                                                                                                    if (tvB4 != null) {
                                                                                                                                                        i = R.id.tv_b5;
                                                                                                                                                        TextView tvB5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b5);
                                                                                                                                                        if (tvB5 != null) {
                                                                                                                                                            i = R.id.tv_b6;
                                                                                                                                                            TextView tvB6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b6);
                                                                                                                                                            if (tvB6 != null) {
                                                                                                                                                                i = R.id.tv_b7;
                                                                                                                                                                TextView tvB7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_b7);
                                                                                                                                                                if (tvB7 != null) {
                                                                                                                                                                    // tv_base sits between the tv_b and tv_d series in
                                                                                                                                                                    // lookup order. If both tv_b7 and tv_base were
                                                                                                                                                                    // missing, only tv_b7 would be named.
                                                                                                                                                                    i = R.id.tv_base;
                                                                                                                                                                    TextView tvBase = (TextView) ViewBindings.findChildViewById(view, R.id.tv_base);
                                                                                                                                                                    if (tvBase != null) {
                                                                                                                                                                        // The eight tv_d views are checked in index order
                                                                                                                                                                        // from 0 to 7.
                                                                                                                                                                        i = R.id.tv_d0;
                                                                                                                                                                        TextView tvD0 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d0);
                                                                                                                                                                        if (tvD0 != null) {
                                                                                                                                                                            i = R.id.tv_d1;
                                                                                                                                                                            TextView tvD1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d1);
                                                                                                                                                                            if (tvD1 != null) {
                                                                                                                                                                                i = R.id.tv_d2;
                                                                                                                                                                                TextView tvD2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d2);
                                                                                                                                                                                if (tvD2 != null) {
                                                                                                                                                                                    i = R.id.tv_d3;
                                                                                                                                                                                    TextView tvD3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d3);
                                                                                                                                                                                    if (tvD3 != null) {
                                                                                                                                                                                        i = R.id.tv_d4;
                                                                                                                                                                                        TextView tvD4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d4);
                                                                                                                                                                                        if (tvD4 != null) {
                                                                                                                                                                                            i = R.id.tv_d5;
                                                                                                                                                                                            TextView tvD5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d5);
                                                                                                                                                                                            if (tvD5 != null) {
                                                                                                                                                                                                i = R.id.tv_d6;
                                                                                                                                                                                                TextView tvD6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d6);
                                                                                                                                                                                                if (tvD6 != null) {
                                                                                                                                                                                                    i = R.id.tv_d7;
                                                                                                                                                                                                    TextView tvD7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_d7);
                                                                                                                                                                                                    if (tvD7 != null) {
                                                                                                                                                                                                        // tv_result comes after the tv_d series and before
                                                                                                                                                                                                        // the tv_t series.
                                                                                                                                                                                                        i = R.id.tv_result;
                                                                                                                                                                                                        TextView tvResult = (TextView) ViewBindings.findChildViewById(view, R.id.tv_result);
                                                                                                                                                                                                        if (tvResult != null) {
                                                                                                                                                                                                            // The eight tv_t views are checked in index order
                                                                                                                                                                                                            // from 0 to 7.
                                                                                                                                                                                                            i = R.id.tv_t0;
                                                                                                                                                                                                            TextView tvT0 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t0);
                                                                                                                                                                                                            if (tvT0 != null) {
                                                                                                                                                                                                                i = R.id.tv_t1;
                                                                                                                                                                                                                TextView tvT1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t1);
                                                                                                                                                                                                                if (tvT1 != null) {
                                                                                                                                                                                                                    i = R.id.tv_t2;
                                                                                                                                                                                                                    TextView tvT2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t2);
                                                                                                                                                                                                                    if (tvT2 != null) {
                                                                                                                                                                                                                        i = R.id.tv_t3;
                                                                                                                                                                                                                        TextView tvT3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t3);
                                                                                                                                                                                                                        if (tvT3 != null) {
                                                                                                                                                                                                                            i = R.id.tv_t4;
                                                                                                                                                                                                                            TextView tvT4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t4);
                                                                                                                                                                                                                            if (tvT4 != null) {
                                                                                                                                                                                                                                i = R.id.tv_t5;
                                                                                                                                                                                                                                TextView tvT5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t5);
                                                                                                                                                                                                                                if (tvT5 != null) {
                                                                                                                                                                                                                                    i = R.id.tv_t6;
                                                                                                                                                                                                                                    TextView tvT6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t6);
                                                                                                                                                                                                                                    if (tvT6 != null) {
                                                                                                                                                                                                                                        i = R.id.tv_t7;
                                                                                                                                                                                                                                        TextView tvT7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_t7);
                                                                                                                                                                                                                                        if (tvT7 != null) {
                                                                                                                                                                                                                                            // tv_tip is the final lookup. Its ID is the one
                                                                                                                                                                                                                                            // reported only when every earlier view was found.
                                                                                                                                                                                                                                            i = R.id.tv_tip;
                                                                                                                                                                                                                                            TextView tvTip = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tip);
                                                                                                                                                                                                                                            // Inside this block all 58 lookups and the root cast
                                                                                                                                                                                                                                            // have succeeded, so no argument passed below is
                                                                                                                                                                                                                                            // null.
                                                                                                                                                                                                                                            if (tvTip != null) {
                                                                                                                                                                                                                                                // constraintLayout is passed twice: first in the
                                                                                                                                                                                                                                                // rootView position, then in the constraintLayout
                                                                                                                                                                                                                                                // position. The other arguments follow the
                                                                                                                                                                                                                                                // constructor's parameter order exactly, so the
                                                                                                                                                                                                                                                // fields line up with their IDs.
                                                                                                                                                                                                                                                return new FragmentDbhBaseDemostrationBinding(constraintLayout, btnLess0, btnLess1, btnLess2, btnLess3, btnLess4, btnLess5, btnLess6, btnLess7, btnMore0, btnMore1, btnMore2, btnMore3, btnMore4, btnMore5, btnMore6, btnMore7, btnReset, constraintLayout, guideline0, guideline1, guideline2, guideline3, guideline4, guideline5, guideline6, guideline7, guideline8, layout, layoutBase, layoutBtnsLess, layoutBtnsMore, spinnerType, tvB0, tvB1, tvB2, tvB3, tvB4, tvB5, tvB6, tvB7, tvBase, tvD0, tvD1, tvD2, tvD3, tvD4, tvD5, tvD6, tvD7, tvResult, tvT0, tvT1, tvT2, tvT3, tvT4, tvT5, tvT6, tvT7, tvTip);
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. i still holds that lookup's ID, and
        // getResourceName turns it into the resource's full name for the message. The throw
        // follows the first failure, so a layout missing several views reports only the earliest
        // one in lookup order. NullPointerException is unchecked, so callers of bind and inflate
        // need not declare it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Wraps the dialog_maze layout, exposing its ConstraintLayout root, two Buttons, two CheckBoxes,
 * the Guideline guideline28, the Spinner spnArea and the TextView tvArea. inflate builds the view
 * tree and passes it to bind, which finds each view by id in a fixed order. bind returns a binding
 * only when all seven are present. Otherwise it throws, naming the first id it could not find.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class DialogMazeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnCancel;

    public final Button btnOk;

    public final CheckBox cbShowWall;

    public final CheckBox cbSwapStartExit;

    /**
     * Required like the other views, even though a guideline only positions siblings; if the
     * layout drops it, bind throws.
     */
    public final Guideline guideline28;

    /**
     * Only looked up here; bind sets no adapter, selection or listener on it.
     */
    public final Spinner spnArea;

    public final TextView tvArea;

    private DialogMazeBinding(ConstraintLayout rootView, Button btnCancel, Button btnOk,
            CheckBox cbShowWall, CheckBox cbSwapStartExit, Guideline guideline28, Spinner spnArea,
            TextView tvArea) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.cbShowWall = cbShowWall;
        this.cbSwapStartExit = cbSwapStartExit;
        this.guideline28 = guideline28;
        this.spnArea = spnArea;
        this.tvArea = tvArea;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMazeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMazeBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from it; the add
        // happens below only for attachToParent, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_maze, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMazeBinding bind(View rootView) {
        // Updated before each lookup so that the code after the labelled block knows which view
        // was absent.
        int id;
        missingId:
        {
            // The seven lookups run btn_cancel, btn_ok, cb_show_wall, cb_swap_start_exit,
            // guideline28, spn_area, tv_area; the first null breaks out, so later missing ids go
            // unreported.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.cb_show_wall;
            CheckBox cbShowWall = ViewBindings.findChildViewById(rootView, id);
            if (cbShowWall == null) {
                break missingId;
            }

            id = R.id.cb_swap_start_exit;
            CheckBox cbSwapStartExit = ViewBindings.findChildViewById(rootView, id);
            if (cbSwapStartExit == null) {
                break missingId;
            }

            id = R.id.guideline28;
            Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
            if (guideline28 == null) {
                break missingId;
            }

            id = R.id.spn_area;
            Spinner spnArea = ViewBindings.findChildViewById(rootView, id);
            if (spnArea == null) {
                break missingId;
            }

            id = R.id.tv_area;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new DialogMazeBinding((ConstraintLayout) rootView, btnCancel, btnOk, cbShowWall,
                    cbSwapStartExit, guideline28, spnArea, tvArea);
        }
        // For example, a missing spn_area gives a message ending in a name of the form
        // package:id/spn_area.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Shows an alert dialog of radio buttons for grid orders 3 to 10 and pre-checks the button that
 * matches the order given to the constructor. On OK it maps the checked button back to an int and
 * passes it to the listener's setNewLevel. Cancel only cancels the dialog and does not notify the
 * listener. Both the listener and the starting order come only from the two-argument constructor.
 */
package com.mirevik.calc.game.attention;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

import java.util.Objects;

public class LevelDialogFragment extends DialogFragment {

    /**
     * Called only from the OK handler; it is null when the fragment was built through the empty
     * constructor.
     */
    private LevelDialogListener levelDialogListener;
    /**
     * Only values 3 to 10 match a button; any other value leaves the group with nothing checked.
     */
    private int order;

    /**
     * The listener and order live only in fields and are not put in arguments; a fragment the
     * framework recreates through the empty constructor has neither, so it closes itself.
     */
    public LevelDialogFragment(LevelDialogListener listener, int order) {
        levelDialogListener = listener;
        this.order = order;
    }

    public LevelDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismissing here still needs a Dialog returned, so the default one from the superclass is
        // handed back instead of building the custom view.
        if (levelDialogListener == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        // Get layout inflater
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_attention_level, null);
        // Inflate and set the layout for the dialog
        builder.setView(view);

        final RadioGroup radioGroupOrder = view.findViewById(R.id.rg_order);

        // For example, order 6 checks rb_order_6x6, and order 2 or 11 falls through every case so
        // no button starts checked.
        switch (order) {
            case 3:
                radioGroupOrder.check(R.id.rb_order_3x3);
                break;
            case 4:
                radioGroupOrder.check(R.id.rb_order_4x4);
                break;
            case 5:
                radioGroupOrder.check(R.id.rb_order_5x5);
                break;
            case 6:
                radioGroupOrder.check(R.id.rb_order_6x6);
                break;
            case 7:
                radioGroupOrder.check(R.id.rb_order_7x7);
                break;
            case 8:
                radioGroupOrder.check(R.id.rb_order_8x8);
                break;
            case 9:
                radioGroupOrder.check(R.id.rb_order_9x9);
                break;
            case 10:
                radioGroupOrder.check(R.id.rb_order_10x10);
                break;
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Set Level to new Level
                int newLevel = 5;
                switch (radioGroupOrder.getCheckedRadioButtonId()) {
                    case R.id.rb_order_3x3:
                        newLevel = 3;
                        break;
                    case R.id.rb_order_4x4:
                        newLevel = 4;
                        break;
                    case R.id.rb_order_5x5:
                        newLevel = 5;
                        break;
                    case R.id.rb_order_6x6:
                        newLevel = 6;
                        break;
                    case R.id.rb_order_7x7:
                        newLevel = 7;
                        break;
                    case R.id.rb_order_8x8:
                        newLevel = 8;
                        break;
                    case R.id.rb_order_9x9:
                        newLevel = 9;
                        break;
                    case R.id.rb_order_10x10:
                        newLevel = 10;
                        break;
                }
                // The listener is told before the dialog closes, so it sees the new level while
                // the dialog is still showing.
                levelDialogListener.setNewLevel(newLevel);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancels through the fragment's own dialog, not the dialog passed to this
                // handler, and the listener is left unchanged.
                LevelDialogFragment.this.getDialog().cancel();
            }
        });
        return builder.create();
    }

    /**
     * The host implements this to receive the chosen order; it is called at most once per OK
     * press.
     */
    public interface LevelDialogListener {
        void setNewLevel(int level);
    }
}

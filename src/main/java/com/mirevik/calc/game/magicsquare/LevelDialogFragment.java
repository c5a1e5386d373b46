/*
 * Lets the player pick difficulty and grid size from two radio groups preselected with the values
 * passed in, and on OK reports the pair to LevelDialogListener.setNewLevel. Both values survive
 * recreation through the saved-instance bundle, but the listener does not, so setListener must be
 * called again after recreation or OK only closes the dialog. Cancel closes it without reporting
 * anything.
 */
package com.mirevik.calc.game.magicsquare;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

import java.util.Objects;

public class LevelDialogFragment extends DialogFragment {

    private LevelDialogListener levelDialogListener;

    /**
     * Current difficulty and order, used only to preselect the radio buttons.
     */
    private int difficult;
    private int order;

    public interface LevelDialogListener{
        void setNewLevel(int difficult, int order);
    }

    public LevelDialogFragment(LevelDialogListener listener, int difficult, int order) {
        this.levelDialogListener = listener;
        this.difficult = difficult;
        this.order = order;
    }

    public LevelDialogFragment() {
    }

    public void setListener(LevelDialogListener listener) {
        this.levelDialogListener = listener;
    }

    /**
     * Keeps the preselection for a dialog recreated through the empty constructor, which would
     * otherwise see both fields as 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("difficult", difficult);
        outState.putInt("order", order);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A saved value takes priority over the field, which is only the fallback when a key is
        // missing.
        if (savedInstanceState != null) {
            difficult = savedInstanceState.getInt("difficult", difficult);
            order = savedInstanceState.getInt("order", order);
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_magicsquare_level, null);
        builder.setView(view);

        RadioGroup radioGroupDifficult = view.findViewById(R.id.rg_difficult);
        RadioGroup radioGroupOrder = view.findViewById(R.id.rg_order);

        // A value outside the three known levels leaves the group with nothing checked.
        switch (difficult) {
            case MagicSquareTools.EASY:
                radioGroupDifficult.check(R.id.rb_difficult_easy);
                break;
            case MagicSquareTools.NORMAL:
                radioGroupDifficult.check(R.id.rb_difficult_normal);
                break;
            case MagicSquareTools.HARD:
                radioGroupDifficult.check(R.id.rb_difficult_hard);
                break;
            default:
                break;
        }
        // Only orders 3 to 7 have a button; any other value leaves the group unchecked.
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
            default:
                break;
        }

        // Add action buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // EASY is the fallback when no button is checked; these locals shadow the fields,
                // which stay unchanged.
                int difficult = MagicSquareTools.EASY;
                switch (radioGroupDifficult.getCheckedRadioButtonId()) {
                    case R.id.rb_difficult_easy:
                        difficult = MagicSquareTools.EASY;
                        break;
                    case R.id.rb_difficult_normal:
                        difficult = MagicSquareTools.NORMAL;
                        break;
                    case R.id.rb_difficult_hard:
                        difficult = MagicSquareTools.HARD;
                        break;
                    default:
                        break;
                }
                // Same fallback for size: with no checked button the order is 3.
                int order = 3;
                switch (radioGroupOrder.getCheckedRadioButtonId()) {
                    case R.id.rb_order_3x3:
                        order = 3;
                        break;
                    case R.id.rb_order_4x4:
                        order = 4;
                        break;
                    case R.id.rb_order_5x5:
                        order = 5;
                        break;
                    case R.id.rb_order_6x6:
                        order = 6;
                        break;
                    case R.id.rb_order_7x7:
                        order = 7;
                        break;
                    default:
                        break;
                }
                // Without a listener the choice is dropped and the dialog just closes.
                if (levelDialogListener != null) {
                    levelDialogListener.setNewLevel(difficult, order);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel, unlike dismiss, also runs the fragment's onCancel before closing.
                LevelDialogFragment.this.getDialog().cancel();
            }
        });

        return builder.create();
    }
}

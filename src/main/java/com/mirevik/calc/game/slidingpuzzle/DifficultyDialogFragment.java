/*
 * Lets the user pick a difficulty from a single-choice list built from a string-array resource,
 * with the current difficulty preselected. It reports the outcome through IListener: difficult
 * with the chosen index when an item is tapped, and cancel when the dialog is cancelled. The
 * listener lives only in a field, so it has to be supplied with setListener.
 */
package com.mirevik.calc.game.slidingpuzzle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

public class DifficultyDialogFragment extends DialogFragment {

    private static final String TAG = "DifficultyDialogFragment";
    private int difficulty;
    private IListener listener;

    public static DifficultyDialogFragment getInstance(int difficulty) {
        DifficultyDialogFragment dialogFragment = new DifficultyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("difficulty", difficulty);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public DifficultyDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The passed value is the index of the checked item, so it must be a position in the array
        // resource, or -1 for no selection.
        difficulty = getArguments().getInt("difficulty");
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.sliding_puzzle_difficulty, difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setListener should be called before the dialog is shown; after the fragment
                        // is recreated the activity sets the listener again.
                        if (listener != null) {
                            listener.difficult(which);
                        }
                        // One tap both reports the choice and closes the dialog; a plain dismiss
                        // does not go through onCancel, so cancel is not also reported.
                        dialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.cancel();
        }

    }

    public void setListener(IListener listener){
        this.listener = listener;
    }
   public  interface IListener{
        public void cancel();
        public void difficult(int position);
    }
}

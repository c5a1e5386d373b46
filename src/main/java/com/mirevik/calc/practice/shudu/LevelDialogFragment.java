package com.mirevik.calc.practice.shudu;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

public class LevelDialogFragment extends DialogFragment {

    private LevelDialogListener levelDialogListener;
    private String[] options;

    /**
     * Options and listener arrive only through this constructor and are not saved in the fragment
     * arguments; a fragment the framework recreates through the empty constructor has neither, so
     * it closes itself.
     */
    public LevelDialogFragment(String[] options, LevelDialogListener levelDialogListener) {
        this.levelDialogListener = levelDialogListener;
        this.options = options;
    }

    public LevelDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (levelDialogListener == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.alert_difficult_mode_title)
                .setItems(options, (dialog, which) -> levelDialogListener.setNewLevel(which));
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> getDialog().cancel());

        return builder.create();
    }

    public interface LevelDialogListener {
        void setNewLevel(int which);
    }
}

/*
 * A confirmation dialog for leaving a game: the host gets it from getInstance, sets an IListener
 * and shows it. OK calls quit, and Cancel only closes the dialog.
 */
package com.mirevik.calc.game;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

/**
 * Asks whether to leave the running game; the listener is told only when the player confirms.
 */
public class QuitDialogFragment extends DialogFragment {
    /**
     * The listener is held only in this field, not in the arguments bundle, so a dialog recreated
     * by the system has none until setListener is called again, and OK then does nothing.
     */
    private IListener listener;

    public static QuitDialogFragment getInstance() {
        return new QuitDialogFragment();
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.quit_game_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.quit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface IListener {
        void quit();
    }
}

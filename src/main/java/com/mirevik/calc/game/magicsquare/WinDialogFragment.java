/*
 * Shows the win dialog for the magic square game as an AlertDialog. The dialog's layout holds a
 * picture of the finished square and two buttons. The listener and square come in through the
 * constructor and are read only while the dialog is built. Cancel only dismisses, while new game
 * first calls the listener and then dismisses.
 */
package com.mirevik.calc.game.magicsquare;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mirevik.calc.practice.R;

public class WinDialogFragment extends DialogFragment {

    /**
     * Both fields are set once in the constructor; a fragment the framework recreates through the
     * empty constructor has neither, and the screen then deals a new grid, so it closes itself.
     */
    private WinDialogListener winDialogListener;
    private MagicSquare magicSquare;

    public WinDialogFragment(WinDialogListener listener, MagicSquare ms){
        this.winDialogListener = listener;
        this.magicSquare = ms;
    }

    public WinDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (magicSquare == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_magicsquare_win, null);
        builder.setView(dialogView);

        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvNewGame = dialogView.findViewById(R.id.tv_new_game);
        ImageView iv = dialogView.findViewById(R.id.iv);

        // A signature from the current time gives every load a new cache key, and disk caching is
        // off. Together these rebuild the square's image each time the dialog is created.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        Glide
                .with(this)
                .applyDefaultRequestOptions(options)
                .load(new ImageUtils().createImage(magicSquare))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        tvNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialogListener.newGame();
                getDialog().dismiss();
            }
        });
        return builder.create();
    }

    /**
     * The host implements this to start a new round when the player taps new game.
     */
    public interface WinDialogListener {
        void newGame();
    }
}

package com.mirevik.calc.game.magicsquare;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mirevik.calc.practice.R;

import java.util.Objects;

/**
 * Shows the player's grid with green or red sums after a wrong answer.
 */
public class InCorrectDialogFragment extends DialogFragment {

    private MagicSquare magicSquare;

    /**
     * The square lives only in this field; a fragment the framework recreates through the empty
     * constructor has none, and the screen then deals a new grid, so it closes itself.
     */
    public InCorrectDialogFragment(MagicSquare magicSquare) {
        this.magicSquare = magicSquare;
    }

    public InCorrectDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (magicSquare == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_magicsquare_incorrect, null);
        builder.setView(view);

        TextView tvContinue = view.findViewById(R.id.tv_continue);

        ImageView iv = view.findViewById(R.id.iv);
        // A signature from the current time gives each request a unique key, so an older image of
        // the grid is not reused from Glide's caches.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        Bitmap bitmap = new ImageUtils().createImage(magicSquare);

        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(bitmap)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through getDialog, because the dialog here has no action buttons of
                // its own.
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

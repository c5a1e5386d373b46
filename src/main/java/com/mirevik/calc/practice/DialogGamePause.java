/*
 * Pause dialog that reports continue, restart and close to its listener and can open the score
 * screen. getInstance stores the score name in the shared instance's arguments, onCreate copies it
 * into a field, and the score button passes it on to ScoreActivity. onDestroy clears the shared
 * field only when it still points at this instance, so the next getInstance builds a new one.
 */
package com.mirevik.calc.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Pause dialog with continue, restart, close and score buttons. One shared instance is reused
 * across calls until it is destroyed.
 */
public class DialogGamePause extends DialogFragment {
    private static volatile DialogGamePause dialog;


    public static DialogGamePause getInstance(String scoreName) {
        if (dialog == null) {
            synchronized (DialogGamePause.class) {
                if (dialog == null) {
                    dialog = new DialogGamePause();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("scoreName", scoreName);
        // Arguments are replaced on every call, so the latest score name is the one onCreate reads
        // when the dialog is next created.
        dialog.setArguments(bundle);
        return dialog;
    }

    public DialogGamePause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check leaves the shared field alone if it already refers to a different
        // instance.
        if (dialog == this) {
            dialog = null;
        }
    }

    private IListener listener;
    private String scoreName;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set when the dialog comes from getInstance, so here they are
        // expected to be non-null.
        scoreName = getArguments().getString("scoreName");
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_pause, container);
        Button btnContinue = view.findViewById(R.id.btn_continue);
        Button btnRestart = view.findViewById(R.id.btn_restart);
        Button btnClose = view.findViewById(R.id.btn_close);
        ImageView score = view.findViewById(R.id.score);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScoreActivity.class);
                intent.putExtra("scoreName", scoreName);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue and restart notify the listener and then dismiss. Close below only
                // notifies, so closing is left to the host.
                listener.onContinue();
                dismiss();
            }
        });
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.restart();
                dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close();
            }
        });
        // The back key and outside taps are ignored, so the player has to choose one of the
        // buttons.
        setCancelable(false);
        return view;
    }

    public interface IListener {
        void onContinue();

        void restart();

        void close();
    }
}

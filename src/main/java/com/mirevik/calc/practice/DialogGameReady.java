/*
 * Ready screen shown before a game. It offers a start button and a score button, and once start is
 * tapped it counts down 3, 2, 1 before telling its listener to begin. getInstance stores the score
 * name and display name in the shared instance's arguments, and onCreate copies them out.
 * Dismissing, cancelling or pausing stops the timer, and pausing also restores the start state, so
 * the countdown begins again from the start.
 */
package com.mirevik.calc.practice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

public class DialogGameReady extends DialogFragment {

    private final static String TAG = DialogGameReady.class.getSimpleName();
    private String scoreName;
    private String name;
    private static volatile DialogGameReady dialog;
    /**
     * The views are kept as fields so that onPause can reset them outside onCreateView.
     */
    private TextView tvCountDown;
    private TextView tvTip;
    private ImageView startGame;
    private CountDownTimer countDownTimer;

    public static DialogGameReady getInstance(String scoreName, String name) {
        if (dialog == null) {
            synchronized (DialogGameReady.class) {
                if (dialog == null) {
                    dialog = new DialogGameReady();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("scoreName", scoreName);
        bundle.putString("name", name);
        dialog.setArguments(bundle);
        return dialog;
    }

    public DialogGameReady() {

    }

    private IListener listener;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scoreName = getArguments().getString("scoreName");
        name = getArguments().getString("name");
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_ready, container);

        ImageView ivScore = view.findViewById(R.id.score);
        startGame = view.findViewById(R.id.start_game);
        tvCountDown = view.findViewById(R.id.tv_countdown);
        tvTip = view.findViewById(R.id.tv_tip);
        ivScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScoreActivity.class);
                intent.putExtra("scoreName", scoreName);
                intent.putExtra("name", name);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                // Swaps the tip and start button for the countdown text before the timer begins
                // ticking.
                startCountDown(tvCountDown);
            }
        });
        tvTip.setVisibility(View.VISIBLE);
        startGame.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
        setCancelable(true);
        // The dialog already exists when onCreateView runs. The back key still cancels it, but
        // outside taps do not.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }


    private void startCountDown(TextView textView) {
        // 3150 ms total with 1000 ms ticks. Ticks near 3150, 2150 and 1150 show 3, 2 and 1. The
        // extra 150 ms keeps a slightly late first tick from reading 2.
        countDownTimer = new CountDownTimer(3150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick : " + millisUntilFinished);
                textView.setText(String.format(Locale.getDefault(), "%d", (millisUntilFinished / 1000)));
                // A tick under one second would show 0 by integer division, so 1 is shown instead.
                if (millisUntilFinished < 1000) {
                    textView.setText("1");
                }
            }

            @Override
            public void onFinish() {
                // The host is told to start before the dialog closes.
                listener.countDownFinish();
                DialogGameReady.this.dismiss();
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The timer is stopped here so onFinish cannot fire after the dialog has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only a cancel, such as the back key, is reported to the host; a plain dismiss is not.
        listener.onCancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // After a pause the start button shows again, so the player must tap start for a fresh
        // countdown.
        tvTip.setVisibility(View.VISIBLE);
        startGame.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
    }

    public interface IListener {
        void countDownFinish();

        void onCancel();
    }

    /**
     * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
     * screen's listener and views; the next getInstance creates a fresh one.
     */
    public static void release() {
        // Uses the same lock as getInstance, so a clear cannot interleave with a creation.
        synchronized (DialogGameReady.class) {
            dialog = null;
        }
    }
}

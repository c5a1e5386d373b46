/*
 * A full-screen pre-round screen, kept as one shared instance. The player taps start, a countdown
 * of about three seconds runs, and when it ends the listener's countDownFinish starts the round
 * and the dialog dismisses itself. The level, intro and score buttons first stop any countdown and
 * restore the start button, then hand off to the listener; print hands off directly. Cancelling
 * notifies onCancel, and pausing resets the countdown.
 */
package com.mirevik.calc.game.attention;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

import java.util.Locale;

public class DialogGameReady extends DialogFragment {
    private static final String TAG = "DialogGameReady";
    /**
     * Created lazily with double-checked locking in getInstance; volatile so a thread reading it
     * outside the lock sees a fully constructed instance.
     */
    private static volatile DialogGameReady dialog = null;

    private String scoreName;

    private TextView tvCountDown;
    private TextView tvTip;
    private ImageView startGame;
    private CountDownTimer countDownTimer;


    private IListener listener;

    public interface IListener {
        void countDownFinish();

        void onCancel();

        void go2PrintActivity();

        void go2ScoreActivity();

        void intro();

        void level();
    }

    public static DialogGameReady getInstance(String scoreName) {
        if (dialog == null) {
            synchronized (DialogGameReady.class) {
                if (dialog == null) {
                    dialog = new DialogGameReady();
                }
            }
        }
        // Every call replaces the arguments with a fresh scoreName, even on the existing instance;
        // onCreate reads them only when the fragment is created.
        Bundle bundle = new Bundle();
        bundle.putString("scoreName", scoreName);
        dialog.setArguments(bundle);
        return dialog;
    }

    public DialogGameReady() {
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments bundle set in getInstance, which a re-created instance gets back.
        scoreName = getArguments().getString("scoreName");

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_ready_attention, container);
        ImageView ivScore = view.findViewById(R.id.score);
        Button btnLevel = view.findViewById(R.id.level);
        ImageView ivIntro = view.findViewById(R.id.intro);
        startGame = view.findViewById(R.id.start_game);

        tvCountDown = view.findViewById(R.id.tv_countdown);
        tvTip = view.findViewById(R.id.tv_tip);

        btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCountDownTime();
                listener.level();
            }
        });

        ivIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCountDownTime();
                listener.intro();
            }
        });

        ivScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCountDownTime();
                listener.go2ScoreActivity();
            }
        });

        // Unlike the other buttons, print does not call resetCountDownTime itself before handing
        // off.
        View.OnClickListener printClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.go2PrintActivity();
            }
        };

        view.findViewById(R.id.print).setOnClickListener(printClickListener);

        startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                startCountDown(tvCountDown);
            }
        });

        // Every new view starts in the waiting state: tip and start button shown, countdown
        // hidden.
        tvTip.setVisibility(View.VISIBLE);
        startGame.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);

        // The back key can cancel the dialog, which calls onCancel and so the listener's onCancel,
        // but a touch outside it cannot.
        setCancelable(true);

        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void startCountDown(final TextView textView) {
        // 3150 ms with a 1000 ms interval: ticks near 3150, 2150 and 1150 ms left show 3, 2 and 1.
        // The extra 150 ms keeps each integer division above the next second boundary.
        countDownTimer = new CountDownTimer(3150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick : " + millisUntilFinished);
                textView.setText(String.format(Locale.getDefault(), "%d", millisUntilFinished / 1000));
                // A tick with under one second left would show "0" from integer division, so "1"
                // is shown instead.
                if (millisUntilFinished < 1000) {
                    textView.setText("1");
                }
            }

            @Override
            public void onFinish() {
                // The listener runs before dismiss, so the grid is regenerated while this dialog
                // still covers it.
                listener.countDownFinish();
                dismiss();
            }
        }.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // countDownTimer stays null until start has been tapped once, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        resetCountDownTime();
        listener.onCancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        resetCountDownTime();
    }

    /**
     * Stops any running countdown and returns the screen to its waiting state. It touches views
     * assigned in onCreateView, so it is only valid after the view has been created.
     */
    private void resetCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        tvTip.setVisibility(View.VISIBLE);
        startGame.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
     * screen's listener and views; the next getInstance creates a fresh one.
     */
    public static void release() {
        synchronized (DialogGameReady.class) {
            dialog = null;
        }
    }

}

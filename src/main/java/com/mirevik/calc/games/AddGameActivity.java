/*
 * Hosts the addition game and moves AddGameView's events onto the main thread. Each IGameView
 * callback becomes a Handler message, and MyHandlerCallback uses it to update the countdown and
 * question text, play sounds and show the win or failure dialog. Pressing Start calls newGame on
 * the view and hides the button; the button reappears when a round ends. Board size lives in the
 * view: a win followed by New game adds 2 to it, and retrying after a failure resets it to 4.
 * time() and timeout() arrive from the view's Timer thread, which is why views are touched only
 * inside the handler.
 */
package com.mirevik.calc.games;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class AddGameActivity extends AdActivity {
    TextView tvTime;
    AddGameView addGameView;
    TextView tvQuestion;
    TextView btnStart;
    /**
     * Message codes for the handler; only their distinctness matters.
     */
    private final static int GET_TIME = 0x1000;
    private final static int NEXT_QUESTION = 0x1001;
    private final static int TIME_OUT = 0x1002;
    private final static int WIN = 0x1003;
    private final static int RIGHT = 0x1004;
    private final static int WRONG = 0x1005;

    /**
     * Bound to the main looper so handleMessage runs on the UI thread, even when a message is sent
     * from the Timer thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
        @Override
        public void back() {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }

        @Override
        public void newGame() {
            // The new size only takes effect at the next Start, because the board is rebuilt in
            // AddGameView.newGame. For example, a 4x4 win followed by New game makes the next
            // board 6x6.
            addGameView.size += 2;
            btnStart.setVisibility(View.VISIBLE);
        }
    };
    boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgame);
        setToolbarTitle(R.string.activity_add_game);
        tvTime = findViewById(R.id.tv_time);
        tvQuestion = findViewById(R.id.tv_question);
        btnStart = findViewById(R.id.btn_start);
        addGameView = findViewById(R.id.gameView);
        // The surface is drawn above the window and uses a translucent format, which lets doDraw
        // clear it to transparent before painting.
        addGameView.setZOrderOnTop(true);
        addGameView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        addGameView.setGameViewCallback(new AddGameView.IGameView() {
            @Override
            public void win(int time) {
                Message msg = handler.obtainMessage(WIN);
                msg.arg1 = time;
                handler.sendMessage(msg);
            }

            @Override
            public void timeout() {
                handler.sendEmptyMessage(TIME_OUT);
            }

            @Override
            public void time(int time) {
                Message msg = handler.obtainMessage(GET_TIME);
                msg.arg1 = time;
                handler.sendMessage(msg);
            }

            @Override
            public void next(int result) {
                Message msg = handler.obtainMessage(NEXT_QUESTION);
                // Only the target sum is shown; both addends stay hidden.
                msg.obj = "？ + ？ = " + result;
                handler.sendMessage(msg);
            }

            @Override
            public void right() {
                handler.sendEmptyMessage(RIGHT);
            }

            @Override
            public void wrong() {
                handler.sendEmptyMessage(WRONG);
            }

        });


        // Start is hidden while a round runs, and onResume checks that visibility to decide
        // whether to restart the timer.
        btnStart.setOnClickListener(v -> {
            addGameView.newGame();
            btnStart.setVisibility(View.GONE);
        });

        // A complete dialog restored after recreation gets its listener back.
        CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // isPause is set on the first pause and never cleared; a later resume restarts the timer
        // only while a round is in progress (Start hidden); resumeGame does nothing until a board exists.
        if (isPause && btnStart.getVisibility() != View.VISIBLE) {
            addGameView.resumeGame();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the dialog's static state is released together with
        // this activity.
        CompleteDialogFragment.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    private void showFailureDlg() {
        SoundLibrary.getInstance().play(Commons.SOUND_WIN);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.add_game_failure_dlg_title);
        dialog.setMessage(R.string.add_game_failure_dlg_msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.add_game_failure_dlg_btn1, (dialog1, which) -> {
            // The positive button resets the board to the starting 4x4 and waits for Start; the
            // negative button closes the activity.
            addGameView.size = 4;
            btnStart.setVisibility(View.VISIBLE);
        });

        dialog.setNegativeButton(R.string.add_game_failure_dlg_btn0, (dialog1, which) -> {
            dialog1.dismiss();
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    private void showWinDlg(int time) {
        SoundLibrary.getInstance().play(Commons.SOUND_WIN);
        new AlertDialog.Builder(this);

        // The two rows show the board as "NxN", using the size before any New game increase, and
        // the elapsed seconds.
        CompleteDialogFragment dialog = CompleteDialogFragment.getInstance("",
                getString(R.string.complete_dialog_tip, getString(R.string.activity_add_game)),
                new String[]{"难度", "用时(秒)"},
                new String[]{addGameView.size + "x" + addGameView.size, String.valueOf(time)},
                false,
                false);
        dialog.setListener(completeListener);

        dialog.show(getSupportFragmentManager(), "stateless");
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages queued before destruction can still arrive, so they are dropped here
            // instead of touching released views.
            if (isDestroyed()) return true;
            switch (msg.what) {
                case GET_TIME:
                    int time = msg.arg1;
                    tvTime.setText(String.valueOf(time));
                    break;
                case NEXT_QUESTION:
                    tvQuestion.setText((String) msg.obj);
                    break;
                case TIME_OUT:
                    System.out.println("time_out");
                    btnStart.setVisibility(View.VISIBLE);
                    showFailureDlg();
                    break;
                case WIN:
                    System.out.println("win");
                    time = msg.arg1;
                    btnStart.setVisibility(View.VISIBLE);
                    // The view ticks every 100 ms from SECOND_TIME (600), so the count is in
                    // tenths of a second. With 450 remaining, (600 - 450) / 10 = 15 seconds
                    // elapsed; integer division drops the fraction.
                    showWinDlg((AddGameView.SECOND_TIME - time) / 10);
                    break;
                case RIGHT:
                    SoundLibrary.getInstance().play(Commons.SOUND_RIGHT);
                    break;
                case WRONG:
                    SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                    // A wrong sum plays a sound and shakes the question text.
                    Animation animation = AnimationUtils.loadAnimation(AddGameActivity.this,
                            R.anim.vv_shake);
                    tvQuestion.startAnimation(animation);
                    break;
            }
            return true;
        }
    }
}

/*
 * Runs a timed multiple-choice practice round. A Calc subclass named in the launching intent
 * supplies each question and its four options, and TimerTool counts down the round. gameState
 * moves between intro, ready, playing, pause and time-out, and the intro, ready, pause and
 * time-out dialogs drive those moves through listener callbacks. Timer callbacks are posted to a
 * main-looper handler, so progress updates and the time-out screen run on the main thread. Pausing
 * stores the remaining time in surplusTime, and continuing restarts the timer from that value.
 */
package com.mirevik.calc.practice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.practice.data.ScoreData;
import com.mirevik.calc.support.Calc;

import java.util.Date;

public class GameActivity extends AdActivity {
    /**
     * These states are compared only for equality; 0, set in onCreate, marks the introduction
     * shown before any round.
     */
    private static final int GAME_STATE_INTRO = 1;
    private static final int GAME_STATE_READY = 2;
    private static final int GAME_STATE_PLAYING = 4;
    private static final int GAME_STATE_PAUSE = 8;
    private static final int GAME_STATE_TIME_OUT = 16;
    private static final int UPDATE_SCORE_VIEW = 0x2000;
    /**
     * TIME_OUT and PROGRESS_UPDATE are the codes MyHandlerCallback acts on.
     */
    private static final int TIME_OUT = 0x2001;
    private static final int PROGRESS_UPDATE = 0x2005;
    // Calculation instance.
    Calc calc;
    // Score type.
    String scoreName;
    // Practice name.
    String practiceName;
    // Degree of difficult.
    float degreeOfDifficult;
    private String name;
    // Intro info.
    String descFileName;
    String intro;
    // Time progress.
    ProgressBar progressBar1;
    // Control panel
    TextView tvOption0;
    TextView tvOption1;
    TextView tvOption2;
    TextView tvOption3;
    TextView tvInfo;
    TextView tvQuestion;
    // The panel for show question and answer options.
    Group group;
    /**
     * Round length is Commons.minute times 60 in the timer's units, so a value of 2 gives 120. It
     * also sets the progress bar's maximum.
     */
    int timeCount = Commons.minute * 60;
    /**
     * Written by pauseTime and read by the pause dialog's continue action to resume the timer
     * where it stopped.
     */
    int surplusTime = 0;
    // Set on the pause dialog each time it is shown, as the dialog instance is released when it is
    // destroyed.
    private DialogGamePause.IListener pauseListener;
    /**
     * Bound to the main looper, so messages sent from timer callbacks are handled where views may
     * be touched.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    /**
     * volatile, so a change made by the timeout callback on one thread is seen by reads on other
     * threads.
     */
    private volatile int gameState = GAME_STATE_READY;

    // Initialize the state of UI if start another new round.
    private void playNewRound() {
        group.setVisibility(View.VISIBLE);
        calc.reset();
        timeCount = Commons.minute * 60;
        tvInfo.setText(getString(R.string.game_score_tip, 0, 0));
        tvInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        TimerTool.getInstance().setTotalTime(timeCount);
        progressBar1.setMax(timeCount);
        progressBar1.setProgress(timeCount);
        // Replaced for each round. The timeout callback acts only while playing and switches state
        // before sending, so a second call in the same round sends no second message.
        TimerTool.getInstance().setTimeListener(new TimerTool.TimeListener() {
            @Override
            public void timeout() {
                if (gameState == GAME_STATE_PLAYING) {
                    gameState = GAME_STATE_TIME_OUT;
                    handler.sendEmptyMessage(TIME_OUT);
                }
            }

            @Override
            public void timePerTarget(int remainTime) {
                // The remaining time travels in arg1 and becomes the progress bar's value.
                Message message = handler.obtainMessage(PROGRESS_UPDATE);
                message.arg1 = remainTime;
                handler.sendMessage(message);
            }
        });
        // Undoes the disabling done at time-out, so a replayed round takes answers again.
        tvOption0.setEnabled(true);
        tvOption1.setEnabled(true);
        tvOption2.setEnabled(true);
        tvOption3.setEnabled(true);
        // The first question is on screen before the timer starts counting.
        nextQuestion();
        TimerTool.getInstance().startTime(timeCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_game, menu);
        MenuItem item = menu.findItem(R.id.action_intro);
        // Without a description file there is no introduction to open, so the menu entry is
        // hidden.
        if (TextUtils.isEmpty(descFileName)) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_intro:
                // If introduction is not empty, show introduction dialog, otherwise do nothing.
                if (!TextUtils.isEmpty(descFileName)) {
                    // The timer is paused even if no round is playing. The INTRO state makes the
                    // intro's back action show the pause dialog rather than the ready dialog.
                    pauseTime();
                    gameState = GAME_STATE_INTRO;
                    showIntroDialog();
                }
                break;
            case R.id.action_score:
                // Only a running round is paused; the PAUSE state makes onResume show the pause
                // dialog when the user returns from the score screen.
                if (gameState == GAME_STATE_PLAYING) {
                    gameState = GAME_STATE_PAUSE;
                    pauseTime();
                }
                Intent intent = new Intent(this, ScoreActivity.class);
                intent.putExtra("scoreName", scoreName);
                intent.putExtra("name", name);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


        // Reached only from the intro case, which breaks out of the switch.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        tvOption0 = findViewById(R.id.tv_option0);
        tvOption1 = findViewById(R.id.tv_option1);
        tvOption2 = findViewById(R.id.tv_option2);
        tvOption3 = findViewById(R.id.tv_option3);
        progressBar1 = findViewById(R.id.progressBar1);
        group = findViewById(R.id.group);
        group.setVisibility(View.GONE);
        tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(getString(R.string.game_score_tip, 0, 0));
        tvQuestion = findViewById(R.id.tv_question);
        tvOption0.setOnClickListener(new OnClickListener());
        tvOption1.setOnClickListener(new OnClickListener());
        tvOption2.setOnClickListener(new OnClickListener());
        tvOption3.setOnClickListener(new OnClickListener());
        ImageView ivPause = findViewById(R.id.pause);
        // Must run before the dialogs below are fetched, since they take scoreName, name and
        // descFileName.
        intData();
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while paused does nothing. From ready or intro, the state is kept
                // while the timer is paused and the pause dialog opens.
                if (gameState != GAME_STATE_PAUSE) {
                    if (gameState == GAME_STATE_PLAYING) {
                        gameState = GAME_STATE_PAUSE;
                    }
                    pauseTime();
                    showPauseDialog();
                }
            }
        });

        // Kept in a field and handed to the pause dialog on each showPauseDialog call.
        pauseListener = new DialogGamePause.IListener() {
            @Override
            public void close() {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }

            @Override
            public void restart() {
                gameState= GAME_STATE_READY;
                showReadyDialog();
            }

            @Override
            public void onContinue() {
                gameState = GAME_STATE_PLAYING;
                group.setVisibility(View.VISIBLE);
                // Continues from the time saved by pauseTime rather than the full round length.
                TimerTool.getInstance().startTime(surplusTime);
            }
        };
        DialogGameReady.IListener readyListener = new DialogGameReady.IListener() {
            @Override
            public void countDownFinish() {
                // The state must be PLAYING before playNewRound, or the new round's timeout
                // callback would ignore the time-out.
                gameState = GAME_STATE_PLAYING;
                playNewRound();
            }

            @Override
            public void onCancel() {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        };
        DialogGameReady.getInstance(scoreName, name).setListener(readyListener);
        // Dialogs restored with a recreated screen come without a listener. A restored pause
        // dialog is dropped, as its round is gone and the screen starts over; a restored ready
        // dialog is kept and gets the listener instead of a second one being shown.
        boolean readyRestored = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogGamePause) {
                ((DialogGamePause) fragment).dismiss();
            } else if (fragment instanceof DialogGameReady) {
                ((DialogGameReady) fragment).setListener(readyListener);
                readyRestored = true;
            }
        }
        DialogGameIntro.getInstance().setListener(new DialogGameIntro.IListener() {
            @Override
            public void back() {
                // State 0 means the introduction was shown before any round started.
                if (gameState == GAME_STATE_READY || gameState == 0) {
                    showReadyDialog();
                } else {
                    showPauseDialog();
                }
            }
        });

        DialogGameIntro.getInstance().setDescFileName(descFileName);

        // If the name file is empty, no introduction panel shows.
        SharedPreferences preferences = getSharedPreferences("intro_show", MODE_PRIVATE);
        boolean skipIntro = preferences.getBoolean(descFileName, false);
        // A restored ready dialog is already showing. An empty descFileName skips the introduction
        // regardless of the stored flag.
        if (readyRestored) {
            gameState = GAME_STATE_READY;
        } else if (TextUtils.isEmpty(descFileName)) {
            gameState = GAME_STATE_READY;
            showReadyDialog();
        } else if (skipIntro) {
            gameState = GAME_STATE_READY;
            showReadyDialog();
        } else {
            gameState = 0;
            showIntroDialog();
        }
    }

    /**
     * Reads the launch extras. The difficulty defaults to 1.0 when absent. Calc is created by
     * reflection, which needs a public no-argument constructor; on any of the three caught
     * exceptions, only a stack trace is printed.
     */
    private void intData() {
        Intent intent = getIntent();
        descFileName = intent.getStringExtra("descFileName");
        name = intent.getStringExtra("name");
        scoreName = intent.getStringExtra("scoreName");
        intro = intent.getStringExtra("intro");
        practiceName = intent.getStringExtra("practiceName");
        String calcClassName = intent.getStringExtra("calcClassName");
        degreeOfDifficult = intent.getFloatExtra("dod", 1.0f);

        try {
            Class calcCls = Class.forName(calcClassName);
            calc = (Calc) calcCls.newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Shows introduction dialog.
    private void showIntroDialog() {
        // The visibility check keeps the same dialog from being shown twice.
        if (!DialogGameIntro.getInstance().isVisible()) {
            group.setVisibility(View.GONE);
            DialogGameIntro.getInstance().show(getSupportFragmentManager(), "stateless");
        }
    }

    // Show readying dialog.
    private void showReadyDialog() {
        if (!DialogGameReady.getInstance(scoreName, name).isVisible()) {
            group.setVisibility(View.GONE);
            DialogGameReady.getInstance(scoreName, name).show(getSupportFragmentManager(), "stateless");
        }
    }

    // Shows the pause dialog.
    private void showPauseDialog() {
        if (!DialogGamePause.getInstance(scoreName).isVisible()) {
            group.setVisibility(View.GONE);
            // Reattaches the listener on each show, as the comment on the pauseListener field
            // explains.
            DialogGamePause.getInstance(scoreName).setListener(pauseListener);
            DialogGamePause.getInstance(scoreName).show(getSupportFragmentManager(), "stateless");
        }
    }

    private void nextQuestion() {
        calc.next();
        tvQuestion.setText(calc.getQuestion());
        // Indexes 0 to 3 map the calculator's options onto the four option views in order.
        tvOption0.setText(String.valueOf(calc.getOptions()[0]));
        tvOption1.setText(String.valueOf(calc.getOptions()[1]));
        tvOption2.setText(String.valueOf(calc.getOptions()[2]));
        tvOption3.setText(String.valueOf(calc.getOptions()[3]));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-round pauses it and hides the question panel; onResume then shows
        // the pause dialog.
        if (gameState == GAME_STATE_PLAYING) {
            pauseTime();
            gameState = GAME_STATE_PAUSE;
            group.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameState == GAME_STATE_PAUSE) {
            showPauseDialog();
        }
    }

    // Pause the game.
    private void pauseTime() {
        // The remaining time is read before pausing, so a later continue resumes from it.
        surplusTime = TimerTool.getInstance().getSurplusTime();
        TimerTool.getInstance().pauseTime();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and given the idle listener, and pending messages are dropped, so
        // no callback reaches this destroyed screen. The shared dialogs are released last.
        TimerTool.getInstance().pauseTime();
        TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
        handler.removeCallbacksAndMessages(null);
        DialogGameReady.release();
        DialogGameShare.release();
        DialogGameIntro.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Slides this screen out to the right, matching the other exits.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The chosen option's displayed text is what the calculator checks.
            String str = ((TextView) v).getText().toString();
            if (calc.verify(str)) {
                // The background colour marks the result of the last answer; playNewRound resets
                // it to transparent.
                tvInfo.setBackgroundColor(0xFF70AE4A);
                // Play the right sound.
                SoundLibrary.getInstance().play(Commons.SOUND_RIGHT);
            } else {
                tvInfo.setBackgroundColor(0xFFEB7C6E);
                // Play the wrong sound.
                SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                // Deducted 5 seconds
                TimerTool.getInstance().addTime(-5);
            }

            // Shows the running right and wrong counts, such as 7 and 2 after nine answers.
            tvInfo.setText(String.format(getString(R.string.game_score_tip),
                    calc.getRightCount(), calc.getWrongCount()));
            nextQuestion();
        }
    }

    class MyHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages still queued after destruction are consumed without touching the views.
            if (isDestroyed()) {
                return true;
            }
            switch (msg.what) {
                case TIME_OUT:
                    gameState = GAME_STATE_TIME_OUT;
                    tvOption0.setEnabled(false);
                    tvOption1.setEnabled(false);
                    tvOption2.setEnabled(false);
                    tvOption3.setEnabled(false);
                    SoundLibrary.getInstance().play(Commons.SOUND_WIN);
                    ScoreData scoreData = new ScoreData();
                    scoreData.setCorrect(calc.getRightCount());
                    scoreData.setDate(new Date());
                    scoreData.setIncorrect(calc.getWrongCount());
                    scoreData.setName(name);
                    scoreData.setScore(calc.getScore());
                    scoreData.setType(scoreName);
                    // Records the round's configured length, not the time actually spent.
                    scoreData.setUseTime(Commons.minute);
                    // A new dialog is built for each time-out, holding this round's data and a
                    // listener bound to this screen.
                    new DialogGameTimeOut(scoreData, new DialogGameTimeOut.IListener() {
                        @Override
                        public void back() {
                            finish();
                            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                        }

                        @Override
                        public void share() {
                            // The total question count is right plus wrong, so 12 right and 3
                            // wrong share as 15 questions.
                            DialogGameShare share = DialogGameShare.getInstance(scoreName, practiceName,
                                    Commons.minute, calc.rightCount + calc.wrongCount,
                                    calc.rightCount, calc.wrongCount);
                            share.show(getSupportFragmentManager(), "stateless");
                        }

                        @Override
                        public void again() {
                            // DialogGameTimeOut dismisses itself after this returns, leaving the
                            // ready dialog showing.
                            gameState = GAME_STATE_READY;
                            showReadyDialog();
                        }

                        @Override
                        public void toScoreView() {
                            Intent intent = new Intent(GameActivity.this, ScoreActivity.class);
                            intent.putExtra("scoreName", scoreName);
                            intent.putExtra("name", name);
                            startActivity(intent);
                            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                        }
                    }).show(getSupportFragmentManager(), "stateless");
                    break;
                case PROGRESS_UPDATE:
                    progressBar1.setProgress(msg.arg1);
                    break;
            }
            return true;
        }
    }
}

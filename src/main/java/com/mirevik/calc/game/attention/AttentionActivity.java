/*
 * Hosts a number-grid tapping game. GameView holds the grid, and the shared DialogGameReady screen
 * starts each round after a countdown. A finished round is shown in a win dialog and saved to the
 * database on a background thread. The grid size (level) is read from preferences on create and
 * changed through LevelDialogFragment. It is shown as "NxN" in tvLevel and written back on
 * destroy.
 */
package com.mirevik.calc.game.attention;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirevik.calc.game.GameScoreData;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.data.AppDatabase;

import java.util.Date;

public class AttentionActivity extends AdActivity {
    GameView gameView;
    /**
     * Value taken from the launching intent's "scoreName" extra; stored with each saved score and
     * passed on to the ready dialog and the score chart.
     */
    String scoreName;
    TextView tvLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        setToolbarTitle(R.string.title_activity_attention);

        tvLevel = findViewById(R.id.tv_level);

        gameView = findViewById(R.id.game_view);

        // GameView reports a finished round here; the per-tap currentNum and wrongNum callbacks
        // are left empty.
        gameView.setListener(new GameView.IListener() {
            @Override
            public void complete(long useTime, int level) {
                // useTime is the round's elapsed milliseconds from GameView, and level the grid
                // size it was played at.
                GameScoreData gameScoreData = new GameScoreData();
                gameScoreData.setDate(new Date());
                gameScoreData.setLevel(level);
                gameScoreData.setScoreName(scoreName);
                gameScoreData.setUseTime(useTime);
                // The win dialog is shown at once, while the insert runs on a separate thread so
                // the UI does not wait on it.
                showWinDialog(useTime, level);
                // save score
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the insert throws for any reason, this score is not saved and
                            // the error is logged; stored scores are kept.
                            AppDatabase.getInstance(AttentionActivity.this).gameScoreDao().insertAll(gameScoreData);
                        } catch (Exception e) {
                            Log.e("AttentionActivity", "Saving game score failed", e);
                        }
                    }
                }).start();
            }

            @Override
            public void currentNum(int num) {
            }

            @Override
            public void wrongNum() {
            }
        });

        // getInstance returns the single shared ready dialog, so this is the listener its buttons
        // and countdown call. scoreName is still null at this point. The later getInstance call
        // inside showStartDlg replaces the arguments with the value read from the intent.
        DialogGameReady.IListener readyListener = new DialogGameReady.IListener() {
            @Override
            public void countDownFinish() {
                // init must come before reset: it sizes the cells from the laid-out view and
                // creates the bitmap and paints that reset draws with, and reset then shuffles the
                // numbers and starts the clock.
                gameView.init();
                gameView.reset();
            }

            @Override
            public void onCancel() {
                AttentionActivity.this.finish();
                AttentionActivity.this.overridePendingTransition(
                        R.anim.view_move_right_show,
                        R.anim.view_move_right_hide);
            }

            @Override
            public void go2PrintActivity() {
                Intent intent = new Intent(AttentionActivity.this, PrintActivity.class);
                AttentionActivity.this.startActivity(intent);
                AttentionActivity.this.overridePendingTransition(
                        R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
            }

            @Override
            public void go2ScoreActivity() {
                Intent intent = new Intent(AttentionActivity.this, ScoreChartActivity.class);
                intent.putExtra("scoreName", scoreName);
                AttentionActivity.this.startActivity(intent);
                AttentionActivity.this.overridePendingTransition(
                        R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
            }

            @Override
            public void intro() {
                Intent intent = new Intent(AttentionActivity.this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_attention);
                AttentionActivity.this.startActivity(intent);
                AttentionActivity.this.overridePendingTransition(
                        R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
            }

            @Override
            public void level() {
                new LevelDialogFragment(
                        new LevelDialogFragment.LevelDialogListener() {
                            @Override
                            public void setNewLevel(int level) {
                                // The grid size is shown as rows by columns, e.g. level 6 gives
                                // "6x6". The ready dialog is then shown so the next round uses the
                                // new size. showStartDlg skips this when the dialog is already
                                // visible, as it is when the level was picked from it.
                                tvLevel.setText(level + "x" + level);
                                gameView.setLevel(level);
                                showStartDlg();
                            }
                        },
                        gameView.getLevel()
                ).show(getSupportFragmentManager(), "missiles");
            }

        };
        DialogGameReady.getInstance(scoreName).setListener(readyListener);

        Intent gotIntent = getIntent();
        // scoreName is read only here, after the listeners above were created; they read the field
        // at call time, so they see this value.
        scoreName = gotIntent.getStringExtra("scoreName");

        SharedPreferences prefs = getSharedPreferences("Schulte_Grid", MODE_PRIVATE);
        // Defaults to 5, giving a 5x5 grid on first launch; onDestroy writes the last used level
        // back under the same key.
        int level = prefs.getInt("level", 5);
        gameView.setLevel(level);
        tvLevel.setText(level + "x" + level);

        // No round starts until the ready dialog's countdown finishes and calls countDownFinish.
        showStartDlg();

        // A ready dialog restored after recreation gets its listener back.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogGameReady) {
                ((DialogGameReady) fragment).setListener(readyListener);
            }
        }
    }

    /**
     * Shows the result of a finished round with its elapsed milliseconds and level. Its callbacks
     * start a new round through the ready dialog, close this screen, open the score chart for a
     * level the dialog supplies, or open the intro.
     */
    private void showWinDialog(long useTime, int level) {
        new WinDialogFragment(
                new WinDialogFragment.WinDialogListener() {
                    @Override
                    public void newGame() {
                        DialogGameReady.getInstance(scoreName).show(getSupportFragmentManager(), "stateless");
                    }

                    @Override
                    public void back() {
                        AttentionActivity.this.finish();
                        AttentionActivity.this.overridePendingTransition(
                                R.anim.view_move_right_show,
                                R.anim.view_move_right_hide);
                    }

                    @Override
                    public void go2ScoreActivity(int newLevel) {
                        Intent intent = new Intent(AttentionActivity.this, ScoreChartActivity.class);
                        intent.putExtra("scoreName", scoreName);
                        intent.putExtra("level", newLevel);
                        AttentionActivity.this.startActivity(intent);
                        AttentionActivity.this.overridePendingTransition(
                                R.anim.view_move_left_show,
                                R.anim.view_move_left_hide);
                    }

                    @Override
                    public void intro() {
                        Intent intent = new Intent(AttentionActivity.this, IntroActivity.class);
                        intent.putExtra("introRawId", R.raw.game_attention);
                        AttentionActivity.this.startActivity(intent);
                        AttentionActivity.this.overridePendingTransition(
                                R.anim.view_move_left_show,
                                R.anim.view_move_left_hide);
                    }
                },
                useTime,
                level
        ).show(getSupportFragmentManager(), "stateless");
    }

    private void showStartDlg() {
        // The same instance is shared everywhere, so the isVisible check keeps it from being shown
        // while it is already on screen.
        if (!DialogGameReady.getInstance(scoreName).isVisible()) {
            DialogGameReady.getInstance(scoreName).show(getSupportFragmentManager(), "stateless");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attention, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_level: {
                // Same level-change flow as the ready dialog's level() callback: update the label,
                // set the grid size, then show the ready dialog.
                new LevelDialogFragment(
                        new LevelDialogFragment.LevelDialogListener() {
                            @Override
                            public void setNewLevel(int level) {
                                tvLevel.setText(level + "x" + level);
                                gameView.setLevel(level);
                                showStartDlg();
                            }
                        },
                        gameView.getLevel()
                ).show(getSupportFragmentManager(), "missiles");
                return true;
            }
            case R.id.action_reset: {
                // Reset does not reshuffle the grid itself; the grid is regenerated only when the
                // ready dialog's countdown finishes.
                showStartDlg();
                return true;
            }
            case R.id.action_intro: {
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_attention);
                startActivity(intent);
                overridePendingTransition(
                        R.anim.view_move_left_show,
                        R.anim.view_move_left_hide);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("Schulte_Grid", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saves the current grid size under the "Schulte_Grid" preferences so the next launch of
        // this screen starts at the same level.
        editor.putInt("level", gameView.getLevel());
        editor.apply();
        DialogGameReady.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is followed by the right-slide transition, the same exit animation used by the
        // other ways of leaving this screen.
        AttentionActivity.this.finish();
        AttentionActivity.this.overridePendingTransition(
                R.anim.view_move_right_show,
                R.anim.view_move_right_hide);
    }
}

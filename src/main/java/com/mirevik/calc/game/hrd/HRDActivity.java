/*
 * Hosts the sliding-block game. It loads the levels from MapLoader, labels each with its index, a
 * difficulty and a step count, and hands the chosen level's pieces to the GameView. The view is
 * set up after a delay. A win opens a dialog that leads either back to the level list or out of
 * the screen.
 */
package com.mirevik.calc.game.hrd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HRDActivity extends AdActivity {

    boolean isPlay = false;
    GameView gameView;
    String[] levelNames;
    List<Game> games = new ArrayList<>();
    /**
     * Index into games of the level now shown. It also marks the checked item in the level dialog.
     */
    int currentGameIndex = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hrd, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog can only be closed by picking a level. Picking one calls initData alone, since
     * the cell size, paints and listener set by init carry over.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentGameIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        currentGameIndex = which;
                        gameView.initData(games.get(currentGameIndex).getPieces());
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrd);

        setToolbarTitle(getIntent().getStringExtra("name"));
        {
            gameView = findViewById(R.id.v_game);
            games = MapLoader.read();
            levelNames = new String[games.size()];
            String[] levelDifficulties = getResources().getStringArray(R.array.hexagon_number_difficulty);
            for (int i = 0; i < levelNames.length; i++) {
                Game game = games.get(i);
                String difficulty = levelDifficulties[0];
                // Difficulty bucket from the step count: under 100 takes entry 0, 100 to 119 takes
                // entry 1, and 120 and up takes entry 2. For example, 110 steps at index 3 gives
                // "3 . " plus entry 1 plus " --- 110". The array must hold at least three entries.
                // MessageFormat applies locale number formatting, so 1200 shows as 1,200 in an
                // English locale.
                if (game.getSetpCount() < 100) {
                    difficulty = levelDifficulties[0];
                } else if (game.getSetpCount() < 120) {
                    difficulty = levelDifficulties[1];
                } else {
                    difficulty = levelDifficulties[2];
                }
                levelNames[i] = MessageFormat.format("{0} . {1} --- {2}",
                        i, difficulty, game.getSetpCount());
            }
        }
        // init reads the view's width and height, which are zero before layout, so the delayed
        // post runs it later. It must also precede initData, which uses the cell length that init
        // computes.
        gameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Piece[] pieces = games.get(currentGameIndex).getPieces();
                gameView.init(() -> HRDActivity.this.showSuccessFulDialog());
                gameView.initData(pieces);
            }
        }, 500);
    }

    /**
     * Restart reopens the level list rather than reloading the current level. Cancel closes the
     * activity with a slide transition.
     */
    protected void showSuccessFulDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.complete)
                .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLevelDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HRDActivity.this.finish();
                        HRDActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

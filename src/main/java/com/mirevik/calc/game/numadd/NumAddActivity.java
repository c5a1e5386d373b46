/*
 * Hosts the number-sum game: it passes the screen width to GameView, runs its initView after
 * layout, shows the level label, and wires the reset, help and level buttons. A win disables the
 * view; a reset or a new level choice enables it again.
 */
package com.mirevik.calc.game.numadd;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class NumAddActivity extends AdActivity {

	GameView gameView;

	TextView tvLevel;

    /**
     * Labels are indexed by levelSize - 3, so sizes 3 to 7 map to entries 0 to 4.
     */
    String[] levels = {"3x3", "4x4", "5x5", "6x6", "7x7"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calc_game0);

        setToolbarTitle(R.string.calc_game0);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

		tvLevel = findViewById(R.id.tv_level);
		gameView = findViewById(R.id.gameView);
		gameView.setScreenWidth(screenWidth);
		
		gameView.setListener(new GameView.IListener() {
			@Override
			public void win() {
				gameView.setEnabled(false);
			}
		});
		
		// Posted so that initView runs after layout, when getWidth and getHeight are no longer
		// zero.
		gameView.post(new Runnable() {
			@Override
			public void run() {
				gameView.initView(gameView.getWidth(), gameView.getHeight());
			}
		});

        // The layout's level size must be between 3 and 7, or this index falls outside levels.
        tvLevel.setText(levels[gameView.getLevelSize() - 3]);

		findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the current size and deals a new grid.
				gameView.reset();
				gameView.setEnabled(true);
			}
		});

        findViewById(R.id.btn_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NumAddActivity.this, NumAddIntroActivity.class));
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
       findViewById(R.id.btn_level).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new AlertDialog.Builder(NumAddActivity.this)
                       .setTitle(R.string.num_add_select_level)
                       .setItems(levels, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               tvLevel.setText(levels[which]);
                               // The choice 0 to 4 becomes grid size 3 to 7, matching the label
                               // just set.
                               gameView.reset(which + 3);
                               gameView.setEnabled(true);
                           }
                       }).create().show();
           }
       });
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event closes the screen, with the slide-right transition; repeated
        // key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

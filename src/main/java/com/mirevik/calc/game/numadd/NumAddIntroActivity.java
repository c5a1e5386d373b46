/*
 * Help screen for the game. Tapping the image with id iv, or pressing Back, closes it with the
 * slide-right transition, the reverse of the slide-left used when NumAddActivity opens it.
 */
package com.mirevik.calc.game.numadd;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class NumAddIntroActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_game0_intro);

        setToolbarTitle(R.string.help);

        findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held Back key closes the screen once; repeated events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

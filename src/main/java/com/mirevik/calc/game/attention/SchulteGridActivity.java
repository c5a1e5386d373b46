/*
 * Shows the Schulte grid screen and titles its toolbar from the "name" intent extra.
 */
package com.mirevik.calc.game.attention;

import android.os.Bundle;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class SchulteGridActivity extends AdActivity {

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schulte_grid);
        // A missing extra gives null, and the fallback then supplies "Schulte Grid".
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Schulte Grid";
        }
        setToolbarTitle(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Leaves the screen with the same rightward slide as the print screen.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}

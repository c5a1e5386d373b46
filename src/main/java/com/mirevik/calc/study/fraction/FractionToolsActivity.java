/*
 * Sets up a toolbar as the action bar, finds the controller of the fraction nav host, and routes
 * the toolbar icon, the up action and the back key through that controller, finishing the activity
 * only when the graph has nowhere left to go up.
 */
package com.mirevik.calc.study.fraction;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * Hosts the fraction tools' navigation graph under a toolbar, whose title follows each
 * destination's label; up and back step through the graph before closing.
 */
public class FractionToolsActivity extends AdActivity {
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_tools);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        navController = Navigation.findNavController(this, R.id.fraction_nav_host_fragment);
        // A destination with no label shows the app name instead.
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                toolbar.setTitle(destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString()));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // navigateUp returns false at the start destination; only then does the activity close,
        // sliding out to the right.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }
}

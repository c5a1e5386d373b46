/*
 * Hosts a navigation graph under a toolbar inherited from AdActivity. The toolbar title follows
 * the current destination, and the toolbar's up arrow and the back key share one rule: step back
 * within the graph, and close the activity with a right-slide transition only when no earlier
 * destination remains.
 */
package com.mirevik.calc.study.pythagoras;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * 毕达哥拉斯公式工具界面
 */
public class PythagorasToolsActivity extends AdActivity {
    private static final String TAG = "PythagorasToolsActivity";

    private int dp16, dp8, dp4;
    private NavController navController;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pythagoras_tools);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.pythagoras_nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            // Fires on every destination change, the start destination included. A destination
            // without a label shows the app name instead.
            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                    toolbar.setTitle(destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString());
                }
            });
        }
        toolbar.setNavigationOnClickListener(v -> {
            // navigateUp returns false at the graph's start destination, and only then does the
            // screen close.
            if (!navController.navigateUp()) {
                finish();
                overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }

        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // The same rule as the toolbar arrow, so both exits animate alike.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            finish();
            overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }
}

/*
 * Hosts the maze screens in a navigation host and keeps the toolbar title and back handling in
 * step with it. The title starts from the "name" intent extra and is replaced by each
 * destination's label as the user moves between screens. Up and back first pop the navigation
 * stack, and close the activity with a slide-out only when nothing is left to pop.
 */
package com.mirevik.calc.games.maze;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMazeBinding;

public class MazeActivity extends AdActivity {
    private static final String TAG = MazeActivity.class.getSimpleName();

    private ActivityMazeBinding binding;
    /**
     * Stays null if the host fragment is not found; the toolbar listener, onSupportNavigateUp and
     * onBackPressed all call it.
     */
    private NavController navController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMazeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.toolbar);

        String name = getIntent().getStringExtra("name");
        if (name == null) {
            // Fallback title used when the caller passes no name.
            name = "Math Club";
        }
        //display select title
        binding.appBar.toolbar.setTitle(name);

        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.dbh_nav_host_fragment);
        if (navHostFragment != null) {
            // Every destination change overwrites the toolbar title with that destination's label,
            // or the app name when it has none. The title from the intent is therefore replaced
            // once a destination is reported.
            navController = navHostFragment.getNavController();

            // 自定义监听器，用于在目标 fragment 变化时更新 Toolbar 标题
            NavController.OnDestinationChangedListener listener = (controller, destination, arguments) -> {
                // get destination
                String destinationLabel = destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString();
                //display select title
                binding.appBar.toolbar.setTitle(destinationLabel);
            };
            // attached NavController OnDestinationChangedListener
            navController.addOnDestinationChangedListener(listener);
        }
        // call navController.navigateUp
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            // This listener replaces the one set above. Up pops the navigation stack and finishes
            // with the slide-right animation only when there is nothing to pop.
            if (!navController.navigateUp()) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }


    @Override
    public void onBackPressed() {
        // At the start destination navigateUp returns false, so the default back handling runs and
        // the activity finishes with the slide-right transition.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }

}

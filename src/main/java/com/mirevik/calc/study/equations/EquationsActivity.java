/*
 * Hosts a navigation graph of equation screens under a toolbar and keeps the toolbar title and
 * back behaviour in step with it. The title comes from the "name" intent extra and falls back to a
 * fixed text when the extra is absent. Toolbar up, support up and the system back key all first
 * try to pop the navigation stack. They close the activity, with a slide-to-the-right transition,
 * only when nothing is left to pop.
 */
package com.mirevik.calc.study.equations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityEquationsBinding;

public class EquationsActivity extends AdActivity {

    private static final String TAG = "EquationsActivity";
    private ActivityEquationsBinding binding;

    /**
     * Set only when the nav host fragment is found in onCreate; the up and back handlers below
     * read it.
     */
    private NavController navController;

    /**
     * Kept after onCreate so the destination listener can show it again whenever the start
     * destination becomes current.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEquationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.toolbar);

        title = getIntent().getStringExtra("name");

        if (title == null) {
            title = "Math Club";
        }
        binding.appBar.toolbar.setTitle(title);

        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            // The start destination keeps the title from the intent; later destinations overwrite it.
            // A destination with no label falls back to the app name.
            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                    binding.appBar.toolbar.setTitle(controller.getPreviousBackStackEntry() == null ? title
                            : destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString());
                }
            });
        }

        // This is the listener attached when onCreate returns. A toolbar navigation tap pops one
        // destination if it can, and otherwise finishes with the same slide-right transition as
        // back.
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            if (!navController.navigateUp()) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false when the back stack has no destination to pop.
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // On a nested destination this only pops it. On the start destination the default back
        // handling runs and the activity closes with the slide-right animation.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }
}

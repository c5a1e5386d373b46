/*
 * Hosts the mysterious-number screens in a navigation host and keeps the toolbar in step with it.
 * The toolbar title starts from the launching intent's name extra and is then replaced by each
 * destination's label. The toolbar's navigation icon, the support up action and the back button
 * all try navigateUp first. The activity finishes, with a slide-right animation, only when there
 * is nothing to go back to.
 */
package com.mirevik.calc.study.mysterious;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityStudyMysteriousBinding;

public class StudyMysteriousActivity extends AdActivity {
    private static final String TAG = "StudyMysteriousActivity";
    ActivityStudyMysteriousBinding binding;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudyMysteriousBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to a fixed title when the intent carries no name extra.
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        binding.appBar.toolbar.setTitle(title);
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.mysterious_nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                    // A destination with no label shows the app name instead.
                    binding.appBar.toolbar.setTitle(destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString());
                }
            });
        }

        // Replaces the listener set above, so the toolbar icon first moves up within the
        // navigation graph and finishes only when navigateUp reports nothing to pop.
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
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
        // navigateUp returns false at the start destination. The default back handling then runs,
        // and the activity finishes with the same slide animation as the toolbar icon.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }
}

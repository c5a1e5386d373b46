/*
 * Hosts the decimal, binary and hex tools in a navigation host and keeps the toolbar and back
 * behaviour in step with it. The toolbar title starts from the launching intent's name extra. It
 * is then replaced by the label of each destination the controller shows. Back, the toolbar
 * navigation icon and up navigation all first try to pop the navigation stack. Only when nothing
 * is left to pop does the activity finish, with a slide-to-the-right transition.
 */
package com.mirevik.calc.study.decbinhex;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityDecbinhexToolsBinding;

public class DecbinhexToolsActivity extends AdActivity {
    /**
     * =================================================================================================
     * Constants
     * =================================================================================================
     */
    private static final String TAG = "DecbinhexToolsActivity";

    /**
     * =================================================================================================
     * Attributes
     * =================================================================================================
     */
    private ActivityDecbinhexToolsBinding binding;

    /**
     * Title taken from the launching intent, with a fixed default when the extra is absent.
     */
    String title;
    /**
     * Obtained from the nav host in onCreate. The back, up and toolbar handlers below all delegate
     * to it.
     */
    private NavController navController;

    /**
     * =================================================================================================
     * Setup
     * =================================================================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDecbinhexToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBar.toolbar);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        binding.appBar.toolbar.setTitle(title);

        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.dbh_nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            //setting title change with navigation change
            navController.addOnDestinationChangedListener(
                    new NavController.OnDestinationChangedListener() {
                        @Override
                        public void onDestinationChanged(
                                @NonNull NavController controller,
                                @NonNull NavDestination destination,
                                @Nullable Bundle arguments
                        ) {
                            // Destinations without a label fall back to the app name. Because the
                            // title is set whenever a destination is shown, it replaces the intent
                            // title.
                            binding.appBar.toolbar.setTitle(destination.getLabel() == null
                                    ? getString(R.string.app_name)
                                    : destination.getLabel().toString());
                        }
                    }
            );
        }

        // This listener replaces the one set above. navigateUp returns false at the start
        // destination, and only then is the activity closed.
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            if (!navController.navigateUp()) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false at the start destination, which marks the up action as unhandled.
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one tool screen. At the start destination, the default back
        // handling runs and is followed by the slide-right exit animation.
        if (!navController.navigateUp()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }
}

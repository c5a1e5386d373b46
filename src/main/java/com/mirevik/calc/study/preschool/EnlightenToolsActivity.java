/*
 * Hosts the preschool tools navigation graph under a toolbar. The toolbar first shows the intent's
 * "name" extra, or a default, and then shows each destination's label, falling back to the app
 * name. The toolbar arrow, the support up action and the back key all try navigateUp first. At the
 * graph's start destination, the arrow and back key finish the activity with a slide-right
 * transition.
 */
package com.mirevik.calc.study.preschool;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityEnlightenToolsBinding;

public class EnlightenToolsActivity extends AdActivity {
    private static final String TAG = "SequenceToolsActivity";

    private ActivityEnlightenToolsBinding binding;

    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEnlightenToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.toolbar);

        //from Intent passed
        String name = getIntent().getStringExtra("name");
        // A missing "name" extra falls back to a fixed title.
        if(name == null){
            name = "Math Club"; //default
        }

        binding.appBar.toolbar.setTitle(name);

        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
        });

        // dynamic get NavController of the nav host fragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.enlighten_nav_host_fragment);
        // If the host fragment isn't found, navController stays null.
        if(navHostFragment != null){

            navController = navHostFragment.getNavController();

            // Runs on destination changes and replaces whatever title is currently shown with the
            // label of the new destination.
            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(@NonNull NavController controller,
                                                 @NonNull NavDestination destination, @Nullable Bundle arguments) {
                    // change the action bar title to the destination label
                    binding.appBar.toolbar.setTitle(destination.getLabel() == null ?
                            getString(R.string.app_name) : destination.getLabel().toString());
                }
            });
        }

        binding.appBar.toolbar.setNavigationOnClickListener(view -> {
            // navigateUp returns false at the start destination, so only there does the arrow
            // close the activity with the slide-right animation.
            if(!navController.navigateUp()){
                finish();
                overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // try to move back from the sub fragment, if return false, indicates
        //it is main (default), directly finish current activity.
        if(!navController.navigateUp()){
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
        }
    }
}

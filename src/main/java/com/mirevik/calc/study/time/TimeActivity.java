/*
 * Shows a toolbar above a navigation host and keeps them in step: the toolbar starts with the
 * intent's "name" extra, or "Math Club" when that extra is absent, and is retitled from each
 * destination's label as navigation moves. The toolbar's navigation icon and the back key first
 * try to pop the navigation stack, and they close the activity with a right slide transition only
 * when nothing is left to pop.
 */
package com.mirevik.calc.study.time;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTimeBinding;

public class TimeActivity extends AdActivity {

    private static final String TAG = "TimeActivity";
    private ActivityTimeBinding binding;
    private String title;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimeBinding.inflate( getLayoutInflater() );
        setContentView(binding.getRoot());

        setSupportActionBar( binding.appBar.toolbar );

        title = getIntent().getStringExtra("name");

        if(title == null){
            title = "Math Club";
        }

        binding.appBar.toolbar.setTitle( title );
        // This listener is replaced by the one set further down, so only that later one runs.
        binding.appBar.toolbar.setNavigationOnClickListener( v -> {
            finish();
            overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();

            navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                @Override
                public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                        // A destination without a label falls back to the app name, so the title
                        // is never set to null.
                        binding.appBar.toolbar.setTitle(destination.getLabel() == null ? getString(R.string.app_name) : destination.getLabel().toString());
                }
            });
        }

        binding.appBar.toolbar.setNavigationOnClickListener( v -> {
            // navigateUp returns false at the start destination, which is the case where the
            // activity itself closes.
            if ( !navController.navigateUp() ) {
                finish();
                overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide );
            }
        } );
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        if ( !navController.navigateUp() ) {
            // The default back handling runs only when the stack cannot be popped, followed by the
            // same exit transition the toolbar uses.
            super.onBackPressed();
            finish();
            overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide );
        }
    }
}

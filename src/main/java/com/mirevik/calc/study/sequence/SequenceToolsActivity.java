/*
 * Hosts the sequence tools navigation graph and keeps the toolbar in step with it. The toolbar
 * title follows each destination's label, falling back to the app name when the label is null. The
 * toolbar arrow and the back key both pop the navigation back stack first, and close the activity
 * with a slide-right animation only when navigateUp has nothing to pop.
 */
package com.mirevik.calc.study.sequence;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * 常用工具
 */
public class SequenceToolsActivity extends AdActivity {

  private static final String TAG = "SequenceToolsActivity";

  private NavController navController;

  private int dp16;
  private int dp8;
  private int dp4;

  private String title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sequence_tools);

    // 使用 findFragmentById 时，得到的是 Fragment
    // 使用 findNavController 时，得到的才是 NavController
    navController = Navigation.findNavController(this, R.id.sequence_nav_host_fragment);
    navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
      @Override
      public void onDestinationChanged(@NonNull NavController controller,
          @NonNull NavDestination destination, @Nullable Bundle arguments) {
        toolbar.setTitle(destination.getLabel() == null ? getString(R.string.app_name) :
            destination.getLabel().toString());
      }
    });

    toolbar.setNavigationOnClickListener(v -> {
      // navigateUp returns false at the start destination, which is when the activity itself
      // closes.
      if (!navController.navigateUp()) {
        SequenceToolsActivity.this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
      }
    });
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Looks the controller up again from the same nav host instead of reading the field.
    NavController controller = Navigation
        .findNavController(this, R.id.sequence_nav_host_fragment);
    return controller.navigateUp();
  }

  @Override
  public void onBackPressed() {
    // Uses the same rule as the toolbar arrow; default back handling runs before finish and the
    // animation override.
    if (!navController.navigateUp()) {
      super.onBackPressed();
      SequenceToolsActivity.this.finish();
      overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
  }
}

/*
 * Menu screen for the maze games. Each shape button follows a navigation action to one maze kind,
 * and an intro button opens IntroActivity with a raw resource id.
 */
package com.mirevik.calc.games.maze;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMazeMainBinding;

public class MazeFragment extends Fragment {

    private FragmentMazeMainBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = FragmentMazeMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnIntro.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), IntroActivity.class);
            // IntroActivity receives the raw resource to show under the introRawId key.
            intent.putExtra("introRawId", R.raw.dbh);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        // Each button looks up the NavController from the clicked view and follows the action from
        // this screen to one maze shape.
        binding.btnRectangle.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_rectangle));
        binding.btnTriangle.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_triangle));
        binding.btnCircle.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_circle));
        binding.btnCircleUnevenDivision.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_circle_uneven_division));
        binding.btnPolygon.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_polygon));
        binding.btnHive.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_hive));
        binding.btnHiveSquare.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_hive_square));
        binding.btnOctagonSquare.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_octagon_square));
        binding.btnOctagonSquare2.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_octagon_square2));


        // Hidden after its listener is set, so the intro entry does not appear on this screen.
        binding.btnIntro.setVisibility(View.GONE);

        // The uneven-division circle entry is hidden too, so CircleUnevenDivisionFragment cannot
        // be reached from this menu.
        binding.btnCircleUnevenDivision.setVisibility(View.GONE);
    }


}

/*
 * Inflates its layout through view binding in onCreateView, then in onViewCreated wires each tool
 * button to a navigation action that leaves this start destination.
 */
package com.mirevik.calc.study.fraction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentFractionMainBinding;

/**
 * Start destination of the fraction tools: one button per tool of the navigation graph; addition has no screen to open.
 */
public class FractionToolsFragment extends Fragment {
    /**
     * Set in onCreateView and read in onViewCreated, which the framework calls after it, so the
     * buttons exist when their listeners are attached.
     */
    private FragmentFractionMainBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFractionMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each button finds the controller from the clicked view's hosting nav host and navigates
        // by action id; an id the graph does not define from this destination makes navigate
        // throw.
        binding.btnProper.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_proper));
        binding.btnImproper.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_improper));
        binding.btnCompare.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_compare));
        binding.btnNumberLine.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_number_line));
        binding.btnFindLocation.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_find_location));
        binding.btnMultiplying.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_multiplying));
        binding.btnDividing.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_dividing));
        binding.btnTesting.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_testing));
        // GONE takes the button out of the layout, so it leaves no empty space among the others.
        binding.btnAddition.setVisibility(View.GONE);
    }
}

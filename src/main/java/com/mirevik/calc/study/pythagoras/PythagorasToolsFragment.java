/*
 * Inflates its layout through view binding, attaches the navigation actions to the buttons once
 * the view exists, and drops the binding when the view is destroyed, so the binding lives only as
 * long as the view.
 */
package com.mirevik.calc.study.pythagoras;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentPythagorasMainBinding;

/**
 * Start destination of the Pythagoras tools: one button per screen of the navigation graph; the intro and triples buttons have no screen to open.
 */
public class PythagorasToolsFragment extends Fragment {
    private FragmentPythagorasMainBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPythagorasMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed views be collected while the fragment itself
        // stays on the back stack; a new view gets a new binding in onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each listener looks up the controller from the clicked view and follows an action of the
        // graph; navigate throws if the action is not defined from this destination.
        binding.btnCalc.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_pythagoras_calc));
        binding.btnIntro1.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_pythagoras_intro1));
        binding.btnIntro2.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_pythagoras_intro2));
        binding.btnIntro3.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_pythagoras_intro3));
        binding.btnIntro4.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_pythagoras_intro4));
        binding.btnIntro.setVisibility(View.GONE);
        binding.btnTriples.setVisibility(View.GONE);
    }
}

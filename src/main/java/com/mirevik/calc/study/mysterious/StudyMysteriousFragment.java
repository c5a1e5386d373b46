/*
 * Entry menu for the mysterious-number section. Each of four buttons navigates from this screen
 * along its own navigation action, to the 6174, 3x_1, unique-solution or 142857 destination. The
 * view binding is held only between onCreateView and onDestroyView.
 */
package com.mirevik.calc.study.mysterious;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMysteriousMainBinding;

public class StudyMysteriousFragment extends Fragment {

    private FragmentMysteriousMainBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMysteriousMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here stops the fragment from holding the destroyed view hierarchy
        // while it waits on the back stack.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Navigation.findNavController(v) finds the controller from the clicked view, so these
        // listeners need the view to sit inside the navigation host.
        binding.btn6174.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_6174));

        binding.btnCollatz.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_3x_1);
        });

        binding.btnUniqueSolution.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_unique_solution);
        });

        binding.btnNumber142857.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_number_142857);
        });
    }
}

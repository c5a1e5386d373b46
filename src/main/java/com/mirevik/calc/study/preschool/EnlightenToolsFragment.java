/*
 * Menu screen of the preschool tools: it inflates its layout through view binding and gives each
 * button a navigation action to one tool screen. The binding is dropped in onDestroyView, so it is
 * valid only between onCreateView and onDestroyView.
 */
package com.mirevik.calc.study.preschool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenMainBinding;

public class EnlightenToolsFragment extends Fragment {

    private FragmentEnlightenMainBinding binding;

    public EnlightenToolsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment里使用ViewBinding时, 用 getLayoutInflater() 而不是 inflater
        binding = FragmentEnlightenMainBinding.inflate(getLayoutInflater()); //注意inflate的参数
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view while on the back stack. Clearing the binding stops it
        // from holding the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findNavController resolves the controller from the clicked view's hierarchy. Each action
        // id must be defined from this destination in the graph, or navigate throws.
        binding.btnCountingUp.setOnClickListener(view1 -> {
            Navigation.findNavController(view1).navigate(R.id.action_main_to_counting_up);
        });
        binding.btnLeftRight.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_left_right);
        });
        binding.btnBigSmall.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_big_small);
        });
        binding.btnLineNumber.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_number_line);
        });
        binding.btnFindSameNumbers.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_line_number);
        });
        binding.btnNumberPrint.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_main_to_number_print);
        });
    }
}

/*
 * Binds its layout in onCreateView, gives each calculator button a navigation action in
 * onViewCreated, hides the two intro buttons, and releases the binding in onDestroyView.
 */
package com.mirevik.calc.study.sequence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentSequenceMainBinding;

/**
 * Start destination of the sequence tools: one button per calculator of the navigation graph; the intro buttons have no lesson to open.
 */
public class SequenceToolsFragment extends Fragment {
    private FragmentSequenceMainBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSequenceMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the fragment on the back stack would keep holding the old view tree until a
        // new view is created.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller comes from the clicked view; the calc_0 and calc_1 actions of each
        // sequence kind lead to separate destinations, and an action undefined from here makes
        // navigate throw.
        binding.btnArithmeticSeqCalc0.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_arithmetic_seq_calc_0));
        binding.btnArithmeticSeqCalc1.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_arithmetic_seq_calc_1));
        binding.btnGeometricSeqCalc0.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_geometric_seq_calc_0));
        binding.btnGeometricSeqCalc1.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_main_to_geometric_seq_calc_1));
        // GONE removes both intro buttons from the layout entirely.
        binding.btnIntro1.setVisibility(View.GONE);
        binding.btnIntro2.setVisibility(View.GONE);
    }
}

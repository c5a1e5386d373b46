/*
 * Start menu of the decimal, binary and hex section. Each button either opens the intro screen or
 * moves the surrounding navigation host to one tool screen through a named action. The navigation
 * controller is looked up from the clicked view, so these buttons work only while this view sits
 * inside the activity's navigation host.
 */
package com.mirevik.calc.study.decbinhex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDecbinhexMainBinding;

public class DecbinhexToolsFragment extends Fragment {
	/**
	 * =================================================================================================
	 * Attributes
	 * =================================================================================================
	 */
	private FragmentDecbinhexMainBinding binding;

	/**
	 * =================================================================================================
	 * Setup
	 * =================================================================================================
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		// The binding is valid only between view creation and onDestroyView.
		binding = FragmentDecbinhexMainBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.btnIntro.setOnClickListener(v -> {
			Intent i = new Intent(getActivity(), IntroActivity.class);
			// The introRawId extra tells IntroActivity which raw resource to show. The slide-left
			// animation mirrors the slide-right one the tools activity plays when it closes.
			i.putExtra("introRawId", R.raw.dbh);
			startActivity(i);
			requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		binding.btnBinaryBulbs.setOnClickListener(v -> {
			// Each action id must exist on the current destination in the navigation graph,
			// otherwise navigate throws.
			Navigation.findNavController(v).navigate(R.id.action_main_to_binary_bulbs);
		});
		binding.btnConverter.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_converter);
		});
		binding.btnCounter.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_counter);
		});
		binding.btnBaseConverter.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_base_converter);
		});
		binding.btnBaseDemonstration.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_base_demonstration);
		});
		binding.btnConverterPoint.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_converter_point);
		});
		binding.btnAnyConverter.setOnClickListener(v -> {
			Navigation.findNavController(v).navigate(R.id.action_main_to_any_converter);
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view while it sits on the back stack, so the binding is
		// dropped here to release the old view hierarchy. Nothing may use it after this point.
		binding = null;
	}
}

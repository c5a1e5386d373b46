/*
 * Lets the user build a number on sixteen digit buttons and convert it between four bases picked
 * with two spinners. Both spinners use the same item array, and the parse calls below show that
 * positions 0 to 3 stand for radix 2, 8, 10 and 16. Choosing a source base enables only the digits
 * valid in it and clears the input. Each digit button appends through BtnClick under a length cap.
 * The calculate button parses the input with the source radix and formats it with the target one.
 */
package com.mirevik.calc.study.decbinhex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDbhConvertBinding;

public class DecbinhexConvertFragment extends Fragment {
	/**
	 * =================================================================================================
	 * Constants
	 * =================================================================================================
	 */
	private static final String TAG = "DecbinhexConvertFragment";

	/**
	 * =================================================================================================
	 * Attributes
	 * =================================================================================================
	 */
	private FragmentDbhConvertBinding binding;

	/**
	 * Digit buttons, indexed by the digit value they enter: 0 to 9, then A to F at 10 to 15. The
	 * enable loops in the spinner listener and the listener loop at the end both depend on index i
	 * being the button for digit value i.
	 */
	private Button[] btns = new Button[16];

	/**
	 * =================================================================================================
	 * Setup
	 * =================================================================================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		binding = FragmentDbhConvertBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The array can only be filled once the binding exists, and it must be complete before the
		// listeners below index into it.
		btns[0] = binding.btn0;
		btns[1] = binding.btn1;
		btns[2] = binding.btn2;
		btns[3] = binding.btn3;
		btns[4] = binding.btn4;
		btns[5] = binding.btn5;
		btns[6] = binding.btn6;
		btns[7] = binding.btn7;
		btns[8] = binding.btn8;
		btns[9] = binding.btn9;
		btns[10] = binding.btnA;
		btns[11] = binding.btnB;
		btns[12] = binding.btnC;
		btns[13] = binding.btnD;
		btns[14] = binding.btnE;
		btns[15] = binding.btnF;

		// Both spinners get separate adapters over the same string array, so they list the bases
		// in the same order and their positions can be compared directly in the calculate handler.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getContext(),
				android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.dbh_items));
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.spinnerFrom.setAdapter(adapter1);


		ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(),
				android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.dbh_items));
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.spinnerTo.setAdapter(adapter2);

		binding.spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each branch enables the first radix buttons and disables the rest. Position 0
				// leaves 0 and 1, position 1 leaves 0 to 7, position 2 leaves 0 to 9, and any
				// other position enables all sixteen. This keeps the typed input valid for the
				// radix it will later be parsed with.
				if (position == 0) {
					for (int i = 0; i < 2; i++) {
						btns[i].setEnabled(true);
					}
					for (int i = 2; i < 16; i++) {
						btns[i].setEnabled(false);
					}
				} else if (position == 1) {
					for (int i = 0; i < 8; i++) {
						btns[i].setEnabled(true);
					}
					for (int i = 8; i < 16; i++) {
						btns[i].setEnabled(false);
					}
				} else if (position == 2) {
					for (int i = 0; i < 10; i++) {
						btns[i].setEnabled(true);
					}
					for (int i = 10; i < 16; i++) {
						btns[i].setEnabled(false);
					}
				} else {
					for (int i = 0; i < 16; i++) {
						btns[i].setEnabled(true);
					}
				}

				// Digits typed under the previous base may not be valid in the new one, such as an
				// 8 left over after switching to binary, so every selection clears the input.
				binding.tvInput.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		binding.btnCalc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input returns early because Long.parseLong throws on an empty string. The
				// result view keeps whatever text it had.
				if (TextUtils.isEmpty(binding.tvInput.getText().toString())) {
					return;
				}
				// Each branch parses with the source radix and prints with the target radix. For
				// example, binary to hex with input 1010 parses to 10, Long.toHexString gives a,
				// and upper-casing makes it A. The decimal branches use the one-argument
				// parseLong, which uses radix 10.
				if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 1) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 2);
					binding.tvResult.setText(Long.toOctalString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 2) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 2);
					binding.tvResult.setText(String.valueOf(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 3) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 2);
					binding.tvResult.setText(Long.toHexString(num).toUpperCase());
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 0) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 8);
					binding.tvResult.setText(Long.toBinaryString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 2) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 8);
					binding.tvResult.setText(String.valueOf(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 3) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 8);
					binding.tvResult.setText(Long.toHexString(num).toUpperCase());
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 0) {
					long num = Long.parseLong(binding.tvInput.getText().toString());
					binding.tvResult.setText(Long.toBinaryString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 1) {
					long num = Long.parseLong(binding.tvInput.getText().toString());
					binding.tvResult.setText(Long.toOctalString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 3) {
					long num = Long.parseLong(binding.tvInput.getText().toString());
					binding.tvResult.setText(Long.toHexString(num).toUpperCase());
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 0) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 16);
					binding.tvResult.setText(Long.toBinaryString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 1) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 16);
					binding.tvResult.setText(Long.toOctalString(num));
				} else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 2) {
					long num = Long.parseLong(binding.tvInput.getText().toString(), 16);
					binding.tvResult.setText(String.valueOf(num));
				} else {
					// Reached when no pair above matches, for example when both spinners show the
					// same base. The input is then copied unchanged, without parsing.
					binding.tvResult.setText(binding.tvInput.getText().toString());
				}
			}
		});

		binding.btnDel.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onClick(View v) {
				binding.tvInput.setText("");
			}
		});

		// The labels line up with the btns indices, so each listener appends the character for its
		// own digit value.
		String[] valuesRes = new String[]{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
		for (int i = 0; i < 16; i++) {
			btns[i].setOnClickListener(new BtnClick(valuesRes[i]));
		}
	}

	/**
	 * Appends one fixed digit character per click, limited by the cap for the current source base.
	 */
	class BtnClick implements View.OnClickListener {
		private String number;

		public BtnClick(String number) {
			this.number = number;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onClick(View v) {
			int maxLength;
			// The cap keeps every accepted input within a long. 32 binary digits reach at most
			// 2^32 - 1, and 10 hex digits at most 16^10 - 1 (about 1.1e12), so the parseLong calls
			// in the calculate handler cannot overflow.
			if (binding.spinnerFrom.getSelectedItemPosition() == 0) {
				maxLength = 32;
			} else {
				maxLength = 10;
			}
			// Once the input reaches the cap, further clicks are ignored without any message.
			if (binding.tvInput.getText().toString().length() < maxLength) {
				binding.tvInput.append(number);
			}

		}
	}
}

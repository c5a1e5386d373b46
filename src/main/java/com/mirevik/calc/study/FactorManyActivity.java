/*
 * Finds the factors that several numbers have in common. Each number entered becomes a checked
 * chip in layoutNumbers, and adding, removing or toggling a chip reruns calc. calc intersects the
 * divisor lists of the checked chips and shows each common factor as a chip in layoutFactor. The
 * numbers are stored only as chip text, so calc parses them back on every run.
 */
package com.mirevik.calc.study;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFactorManyBinding;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class FactorManyActivity extends AdActivity {
    private static final String TAG = "FactorManyActivity";
    ActivityFactorManyBinding binding;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFactorManyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Factor Calculator";
        }

        setSupportActionBar(binding.appBar.toolbar);
        binding.appBar.toolbar.setNavigationOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        binding.layoutNumbers.removeAllViews();
        binding.layoutFactor.removeAllViews();

        // Only digits can be typed, so entries are never negative.
        binding.etInput.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Digits only, so no sign can be typed; a very long entry that overflows
                // parseLong is ignored on Add.
                return new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });

        binding.btnAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(binding.etInput.getText().toString())) {
                long input;
                try {
                    // An entry too long for a long throws here and is dropped without adding a
                    // chip.
                    input = Long.parseLong(binding.etInput.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                Chip chip = new Chip(FactorManyActivity.this);
                // String.valueOf strips leading zeros ("007" shows as 7) and gives text that calc
                // can parse back.
                chip.setText(String.valueOf(input));
                chip.setCheckable(true);
                // New chips start checked, so they count in the result immediately.
                chip.setChecked(true);
                chip.setCheckedIconVisible(true);
                chip.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(FactorManyActivity.this, R.color.green0)));
                chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp18));
                chip.setCloseIconVisible(true);
                binding.layoutNumbers.addView(chip);

                // The listener's view is the chip itself, so this removes exactly that chip before
                // recomputing.
                chip.setOnCloseIconClickListener(view1 -> {
                    binding.layoutNumbers.removeView(view1);
                    calc();
                });
                // Unchecking a chip leaves it in place but drops it from the intersection.
                chip.setOnCheckedChangeListener((buttonView, isChecked) -> calc());
                binding.etInput.setText("");
                calc();
            }
        });
    }

    /**
     * With no checked chip the result is empty; with one it is all that number's divisors; with
     * more it is the intersection of their divisor lists.
     */
    private void calc() {
        List<Integer> chipIds = binding.layoutNumbers.getCheckedChipIds();
        List<Long> factorResult = new ArrayList<>();
        if (chipIds.size() == 1) {
            Chip chip = binding.layoutNumbers.findViewById(chipIds.get(0));
            long input = Long.parseLong( chip.getText().toString());
            factorResult = getAllFactors(input);
        } else if (chipIds.size() > 1) {
            long input = Long.parseLong(((Chip)binding.layoutNumbers.findViewById(chipIds.get(0))).getText().toString());
            factorResult = getAllFactors(input);
            for (int i = 1; i < chipIds.size(); i++) {
                long input0 = Long.parseLong(((Chip)binding.layoutNumbers.findViewById(chipIds.get(i))).getText().toString());
                List<Long> listTemp = getAllFactors(input0);
                // retainAll keeps the first list's entries that appear in each later list, in the
                // first list's order. For 12 and 18, [1, 12, 2, 6, 3, 4] against [1, 18, 2, 9, 3,
                // 6] leaves [1, 2, 6, 3]. A checked 0 yields an empty list and so empties the
                // result.
                factorResult.retainAll(listTemp);
            }
        }

        List<Long> removeDuplicateResult;
        // Removes the doubled root of a perfect square and the doubled 1 that getAllFactors(1)
        // returns. distinct keeps first-seen order, while the HashSet path has no defined order,
        // so the shown factors are never explicitly sorted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            removeDuplicateResult = factorResult.stream().distinct().collect(Collectors.toList());
        }
        else {
            removeDuplicateResult = new ArrayList<>(new HashSet<>(factorResult));
        }

        // The previous result chips are cleared so each run shows only the current intersection.
        binding.layoutFactor.removeAllViews();
        for (long i : removeDuplicateResult) {
            Chip chip = new Chip(FactorManyActivity.this);
            chip.setText(String.valueOf(i));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp16));
            binding.layoutFactor.addView(chip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Same divisor listing as in the single-number calculator: pairs i and number / i, only [1,
     * number] for a prime, and empty for 0. For 1 it returns [1, 1], because 1 is not prime and
     * the loop bound of 1 skips the loop.
     */
    private List<Long> getAllFactors(long number) {
        List<Long> factors = new ArrayList<>();
        if (number == 0) {
            return factors;
        }

        factors.add(1L);
        factors.add(number);
        // A prime has no other divisors; testing it first spares the loop below the three billion
        // steps that a prime near the long limit takes on the main thread.
        if (BigInteger.valueOf(number).isProbablePrime(100)) {
            return factors;
        }
        for (long i = 2; i <= Math.sqrt(number); i++) {
            if (number % i == 0) {
                factors.add(i);
                factors.add(number / i);
            }
        }
        return factors;
    }

}

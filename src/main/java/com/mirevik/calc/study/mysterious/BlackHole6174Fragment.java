/*
 * Runs the Kaprekar routine on a four-digit entry and lists every subtraction step until 6174 has
 * been reached twice, with each 6174 shown in red. onViewCreated wires two controls. The close
 * icon toggles a help tip between its starting layout and a shrunken constraint set. The calculate
 * button checks the entry, then repeats getMaxNumber, getMinNumber and formatNumber, and writes
 * the highlighted text to the result view. The digit helpers rebuild numbers from strings, so
 * formatNumber puts leading zeros back before each new step.
 */
package com.mirevik.calc.study.mysterious;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMysteriousBlackHole6174Binding;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlackHole6174Fragment extends Fragment {

    private static final String TAG = "BlackHole6174Fragment";
    private FragmentMysteriousBlackHole6174Binding binding;
    float translationYDistance;
    /**
     * True while the tip is hidden; the close icon reads it to choose between apply and reset,
     * then flips it.
     */
    private boolean hideTip = false;
    /**
     * Both sets are filled from the live layout in onViewCreated. Only applyConstraintSet is
     * edited, so resetConstraintSet keeps the untouched copy that reset restores.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private ConstraintSet resetConstraintSet = new ConstraintSet();

    private static boolean isNumeric(String strNum) {
        return strNum != null && strNum.matches("[0-9]+");
    }

    public BlackHole6174Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMysteriousBlackHole6174Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cloning must happen before any toggle runs, since reset depends on this snapshot of the
        // starting constraints.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.tvTip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the distance is measured once, after the first
                // layout pass, when the views have real positions.
                binding.tvTip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                translationYDistance = binding.getRoot().getTop() - binding.tvTip.getBottom();
            }
        });

        binding.tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.ivClose.setOnClickListener(
                v -> {
                    // When hidden, restore the saved layout and show the close icon again.
                    // Otherwise shrink the tip and show a downward arrow so the next tap brings it
                    // back.
                    if (hideTip) {
                        reset();
                        binding.ivClose.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_close_24));
                    } else {
                        apply();
                        binding.ivClose.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_downward_black_24dp));
                    }
                    hideTip = !hideTip;
                }
        );

        binding.btnCalc.setOnClickListener(v -> {
            String number = binding.etNumber.getText().toString();
            // Length must be exactly 4; the field is not checked for digits here.
            if (TextUtils.isEmpty(number) || number.length() != 4) {
                Snackbar.make(binding.etNumber, R.string.input_4_numbers, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // 检查是否有重复的数字
            if (MathUtils.isSame(StringToInt2Array(number))) {
                Snackbar.make(binding.etNumber, R.string.no_same_numbers, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Always 4 here after the check above, so every number formatted below has four
            // digits.
            int length = number.length();

            binding.tvResult.setText("");
            StringBuilder result = new StringBuilder();
            // For an entry of 3524 this gives max 5432 and min 2345.
            int max = getMaxNumber(number);
            int min = getMinNumber(number);
            // 重复运算，直到第二次得到6174
            int i = 0;
            // Stops on the second 6174, so the output ends with the line 7641 - 1467 = 6174 that
            // shows the value maps to itself.
            while (i < 2) {
                // Trace for 3524: 5432 - 2345 = 3087, 8730 - 0378 = 8352, 8532 - 2358 = 6174, 7641
                // - 1467 = 6174. At that point i reaches 2 and the loop ends.
                int difference = max - min;
                result.append(formatNumber(max, length))
                        .append(" - ")
                        .append(formatNumber(min, length))
                        .append(" = ")
                        .append(difference).append("\n");
                if (difference == 6174) {
                    i += 1;
                }
                // Padding to four digits keeps zeros in play. A difference of 999 (from 2111 -
                // 1112) becomes 0999, so the next max is 9990 rather than 999.
                number = formatNumber(difference, length);
                max = getMaxNumber(number);
                min = getMinNumber(number);
            }
            SpannableString spannable = new SpannableString(result.toString());
            // Every occurrence is coloured, including a 6174 that appears as an operand, as in the
            // final line.
            Matcher matcher = Pattern.compile("6174").matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.tvResult.setText(spannable);
            closeKeyboard();
        });
    }

    private void apply() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.constrainHeight(binding.tvTip.getId(), 0);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }


    /**
     * Left-pads the decimal form of number with zeros up to length, so (378, 4) gives 0378.
     * Nothing is added when it already has length digits or more.
     */
    private String formatNumber(int number, int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(number);
        int padding = length - sb.length();
        for (int i = 0; i < padding; i++) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * Splits the string into one Integer per character. Boxed values are needed because
     * Arrays.sort with a Comparator only takes object arrays.
     */
    private Integer[] StringToIntArray(String number) {
        int numberLength = number.length();
        Integer[] ret = new Integer[numberLength];
        for (int i = 0; i < numberLength; i++) {
            ret[i] = Integer.parseInt(String.valueOf(number.charAt(i)));
        }
        return ret;
    }

    /**
     * Same split into a primitive int array, the form passed to MathUtils.isSame.
     */
    private int[] StringToInt2Array(String number) {
        int numberLength = number.length();
        int[] ret = new int[numberLength];
        for (int i = 0; i < numberLength; i++) {
            ret[i] = Integer.parseInt(String.valueOf(number.charAt(i)));
        }
        return ret;
    }

    /**
     * Sorts the digits with a comparator that puts larger digits first, then reads them back as an
     * int, so 0999 gives 9990.
     */
    private int getMaxNumber(String number) {
        Integer[] integers = StringToIntArray(number);
        Comparator<Integer> comparator = (o1, o2) -> {
            if (o1 > o2) {
                return -1;
            } else {
                return 0;
            }
        };
        Arrays.sort(integers, comparator);
        return Integer.parseInt(convertObjectArrayToString(integers));
    }

    /**
     * Sorts the digits smallest first. Integer.parseInt drops leading zeros, so 8730 gives 378,
     * and formatNumber restores 0378 for display.
     */
    private int getMinNumber(String number) {
        Integer[] integers = StringToIntArray(number);
        Comparator<Integer> comparator = (o1, o2) -> {
            if (o1 < o2) {
                return -1;
            } else {
                return 0;
            }
        };
        Arrays.sort(integers, comparator);
        return Integer.parseInt(convertObjectArrayToString(integers));
    }

    //将数组中的元素拼接成字符串
    private String convertObjectArrayToString(Integer[] objArray) {
        StringBuilder sb = new StringBuilder();
        for (Integer anObjArray : objArray) {
            sb.append(anObjArray.intValue());
        }
        return sb.toString();
    }

    private void closeKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etNumber.getWindowToken(), 0);
    }
}

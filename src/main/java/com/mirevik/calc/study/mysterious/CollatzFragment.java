/*
 * Prints the Collatz sequence for a whole number the user enters: even values are halved and odd
 * ones become 3n + 1 until the value reaches 1, and the closing 4 2 1 is coloured red.
 * onViewCreated sets up a toggle that shrinks or restores a help tip through two constraint sets
 * cloned from the starting layout. It also sets up a calculate button that checks the entry,
 * builds the sequence as space-separated text, and shows it scrolled back to the top. Empty,
 * non-integer and small entries produce no output and no message.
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
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMysteriousCollatzBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollatzFragment extends Fragment {

    private static final String TAG = "CollatzFragment";
    private FragmentMysteriousCollatzBinding binding;
    /**
     * True while the tip is hidden; each tap on the close icon reads it and then flips it.
     */
    private boolean hideTip = false;
    /**
     * Only this set is changed, when the tip is hidden; resetConstraintSet keeps the starting
     * constraints for reset.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private ConstraintSet resetConstraintSet = new ConstraintSet();

    private boolean isNumeric(String strNum) {
        return strNum != null && strNum.matches("[0-9]+");
    }

    public CollatzFragment() {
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
        binding = FragmentMysteriousCollatzBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both snapshots must be taken before the first toggle, because reset restores exactly
        // this starting state.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.ivClose.setOnClickListener(
                v -> {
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
            // Empty input just returns, leaving any earlier result on screen.
            if (TextUtils.isEmpty(number)) {
                return;
            }
            StringBuilder result = new StringBuilder();
            // Text that is not a whole number in int range is ignored silently.
            long value;
            try {
                value = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                return;
            }
            // Values below 4, including zero and negatives, are ignored. For any accepted start
            // that reaches 1, the last three terms are 4 2 1, since 1 can only follow 2 and 2 only
            // 4.
            if (value < 4) {
                return;
            }
            // The starting value is the first term of the output.
            result.append(value).append(" ");
            // Long arithmetic, so 3 * value + 1 stays in range for any int starting value.
            while (value != 1) {
                // For 6 the text becomes 6 3 10 5 16 8 4 2 1; the loop stops right after 1 is
                // appended.
                if (value % 2 == 0) {
                    value /= 2;
                } else {
                    value = 3 * value + 1;
                }
                result.append(value).append(" ");
            }
            SpannableString spannable = new SpannableString(result.toString());
            // The match works on the text, so the red span covers the final three terms.
            Matcher matcher = Pattern.compile("4 2 1").matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.tvResult.setText(spannable);
            // Returns to the start, since the view may still be scrolled from a previous, longer
            // sequence.
            binding.tvResult.scrollTo(0, 0);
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

    private void closeKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etNumber.getWindowToken(), 0);
    }
}

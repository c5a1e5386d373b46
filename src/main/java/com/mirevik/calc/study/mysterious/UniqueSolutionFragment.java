/*
 * Checks a typed nine-digit number by testing each leading prefix for divisibility by its own
 * length, and shows the result as a red-marked list in a scrollable text view. A button reveals a
 * stored digit string one more digit per tap, then fills it in and runs the same check. A close
 * icon collapses or restores the tip view with an animated constraint change. calc() reads the
 * input field, builds the report, colors it, resets the scroll and hides the keyboard. The two
 * ConstraintSet fields and the tap counter are state shared between the click listeners.
 */
package com.mirevik.calc.study.mysterious;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMysteriousUniqueSolutionBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UniqueSolutionFragment extends Fragment {

    private static final String TAG = "UniqueSolutionFragment";

    private FragmentMysteriousUniqueSolutionBinding binding;

    /**
     * False while the tip is shown; each tap on the close icon flips it after choosing collapse or
     * restore.
     */
    private boolean hideTip = false;

    /**
     * Both sets are cloned from the same layout in onViewCreated; only applyConstraintSet is
     * changed, so resetConstraintSet keeps the starting layout to go back to.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private ConstraintSet resetConstraintSet = new ConstraintSet();

    private boolean isNumeric(String strings) {
        if (strings == null) {
            return false;
        }
        return strings.matches("[0-9]+");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentMysteriousUniqueSolutionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Number of reveal taps so far; it is never reset, so once it reaches 9 every later tap fills
     * the field and runs the check.
     */
    int clickNmberCount = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cloning must happen after the view exists, since the sets copy the live constraints of
        // binding.constraintLayout.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        // Needed so the multi-line report can scroll inside tvResult; calc() later scrolls back to
        // the top.
        binding.tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());

        binding.ivClose.setOnClickListener(view1 -> {
            if (hideTip) {
                reset();
                binding.ivClose.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_close_24));
            } else {
                apply();
                binding.ivClose.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_downward_black_24dp));
            }
            // Flipped after acting, so the branch above sees the state from before this tap.
            hideTip = !hideTip;

        });

        binding.btnCalc.setOnClickListener(view1 -> calc());

        binding.btnResult.setOnClickListener(view1 -> {
            // Taps one to nine each show one more digit; the tenth and later taps skip the dialog.
            if (clickNmberCount < 9) {
                clickNmberCount += 1;
                // Third tap example: substring(0, 3) gives "381", padded below to "381XXXXXX".
                String str = "381654729".substring(0, clickNmberCount);
                StringBuilder sb = new StringBuilder(str);
                // pad the revealed digits to 9 characters
                int padding = 9 - sb.length();
                for (int i = 0; i < padding; i++) {
                    sb.append("X");
                }
                new AlertDialog.Builder(getContext()).setMessage(sb).create().show();
            } else {
                // Filling the field and then calling calc() makes the report come from the same
                // path as a typed entry.
                binding.etNumber.setText("381654729");
                calc();
            }

        });
    }

    /**
     * Only runs the check for exactly nine characters; anything else shows the input_9_numbers
     * message. Nine digits always fit in an int, since 999999999 is below Integer.MAX_VALUE.
     */
    private void calc() {
        String str = binding.etNumber.getText().toString();
        if (!TextUtils.isEmpty(str) && str.length() == 9) {
            StringBuilder sb = new StringBuilder();

            // When MathUtils.allDistinct returns false, the repeat-digits message is shown and no
            // report is built.
            if (!MathUtils.allDistinct(Integer.parseInt(str))) {
                Snackbar.make(binding.etNumber, R.string.input_no_repeat_numbers, Snackbar.LENGTH_SHORT).show();
                return;
            }


            // Goes from the full nine-digit prefix down to the first digit, so the report lists
            // the longest prefix first. The i = 1 row is always a check, since any number is
            // divisible by 1.
            for (int i = 9; i > 0; i--) {
                String sub = str.substring(0, i);
                int n = Integer.parseInt(sub);
                if (n % i == 0) {
                    sb.append(n);
                    sb.append(" ÷ ");
                    sb.append(i);
                    sb.append(" = ");
                    // Integer division, so a failing row shows a truncated quotient: for prefix
                    // 1234 and i = 4, 1234 % 4 = 2, so the row reads 1234 ÷ 4 = 308 ×.
                    sb.append(n / i);
                    sb.append(" ✓\n");
                } else {
                    sb.append(n);
                    sb.append(" ÷ ");
                    sb.append(i);
                    sb.append(" = ");
                    sb.append(n / i);
                    sb.append(" ×\n");
                }
            }

            SpannableString spannableString = new SpannableString(sb.toString());
            // Each "×" marks a failed row, and each match gets its own red span over that one
            // character.
            Matcher matcher = Pattern.compile("×").matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            binding.tvResult.setText(spannableString);
            // Scrolls back to the top, since a report from an earlier check may have been scrolled
            // down.
            binding.tvResult.scrollTo(0, 0);
            closeKeyboard();
        } else {
            Snackbar.make(binding.etNumber, R.string.input_9_numbers, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void apply() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Height 0 collapses tvTip; the call to beginDelayedTransition above animates the change
        // when applyTo runs.
        applyConstraintSet.constrainHeight(binding.tvTip.getId(), 0);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Restores the constraints cloned at view creation, undoing the zero height set in apply().
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Uses the window token of etNumber, so it hides the keyboard that was opened for that field.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etNumber.getWindowToken(), 0);
    }

}

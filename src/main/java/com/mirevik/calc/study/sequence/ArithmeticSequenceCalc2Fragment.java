/*
 * Works backwards from two facts about an arithmetic sequence, the value of term n and the sum of
 * its first m terms, to find the common difference d and the first term a1 as exact fractions. The
 * button listener checks that all four fields are filled and are whole numbers, converts them to
 * BigFraction, and solves the pair of equations a_n = a1 + (n-1)d and S_m = m(2a1 + (m-1)d)/2.
 * When the pair has no single solution a Snackbar says so. Otherwise d and a1 are rendered as
 * LaTeX in their own views and a step-by-step solution is rendered below them. Markwon is built in
 * onCreate and reused by the listener set up in onViewCreated.
 */
package com.mirevik.calc.study.sequence;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentArithmeticSequenceCalc2Binding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.regex.Pattern;

import st.extreme.math.fraction.BigFraction;

public class ArithmeticSequenceCalc2Fragment extends Fragment {
    /**
     * Assigned in onCreateView; the click listener reads every input and output view through it.
     */
    private FragmentArithmeticSequenceCalc2Binding binding;
    private int dp4;
    private int dp8;
    private int dp16;
    /**
     * Built once per fragment instance; the listener renders three views with it on each
     * successful tap.
     */
    private Markwon markwon;

    public ArithmeticSequenceCalc2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inline parser and JLaTeXMath plugins turn the $$...$$ blocks built in the listener
        // into rendered formulas at the sp18 size, using the theme alignment and padding set here,
        // with inline math also enabled.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18), builder -> {
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                    builder.inlinesEnabled(true);
                }))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent; the root becomes the fragment's
        // view.
        binding = FragmentArithmeticSequenceCalc2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        //过滤四个输入框的输入
        binding.etAn.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.etAnRt.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));
        binding.etSum.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.etSumRt.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));
        binding.btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must hold text; otherwise the Snackbar in the outermost else branch
                // asks for input.
                if (!TextUtils.isEmpty(binding.etAn.getText().toString())
                        && !TextUtils.isEmpty(binding.etAnRt.getText().toString())
                        && !TextUtils.isEmpty(binding.etSum.getText().toString())
                        && !TextUtils.isEmpty(binding.etSumRt.getText().toString())) {

                    //判断四个输入是否为整数
                    if (isInteger(binding.etAn.getText().toString())
                            && isInteger(binding.etAnRt.getText().toString())
                            && isInteger(binding.etSum.getText().toString())
                            && isInteger(binding.etSumRt.getText().toString())
                    ) {
                        // The whole-number text passes through double into BigFraction, so the
                        // solving below runs in fraction arithmetic and d and a1 can come out as
                        // values such as 3/2.
                        double n = Double.parseDouble(binding.etAn.getText().toString());
                        double an = Double.parseDouble(binding.etAnRt.getText().toString());
                        double sum = Double.parseDouble(binding.etSum.getText().toString());
                        double sumRt = Double.parseDouble(binding.etSumRt.getText().toString());

                        BigFraction n1 = BigFraction.valueOf(n);
                        BigFraction an1 = BigFraction.valueOf(an);
                        BigFraction sum1 = BigFraction.valueOf(sum);
                        BigFraction sumRt1 = BigFraction.valueOf(sumRt);

                        // a is 2S/m. When m is zero the division is skipped and a is set to 0
                        // instead, because the zero-count case is reported below before a is used.
                        BigFraction a = sum1.equals(BigFraction.valueOf("0")) ? BigFraction.valueOf(0) : BigFraction.valueOf(2).multiply(sumRt1).divide(sum1);
                        // Substituting a1 = a_n - (n-1)d into the sum formula gives 2a_n - 2S/m =
                        // (2n - 1 - m)d, so b is the left side and c below is the coefficient of
                        // d.
                        BigFraction b = BigFraction.valueOf(2).multiply(an1).subtract(a);
                        BigFraction c = BigFraction.valueOf(2).multiply(n1).subtract(BigFraction.valueOf(1)).subtract(sum1);

                        //不能除0
                        if (c.equals(BigFraction.valueOf("0")) || sum1.equals(BigFraction.valueOf("0"))) {
                            Snackbar.make(binding.etAn, R.string.no_solved, Snackbar.LENGTH_SHORT).show();
                        } else {
                            // Example from the sequence 1, 3, 5, 7: n=3, a_3=5, m=4, S_4=16 gives
                            // a=8, b=10-8=2, c=6-1-4=1, so d=2 and a1=5-(3-1)*2=1.
                            BigFraction d = b.divide(c);
                            BigFraction a1 = an1.subtract(n1.subtract(BigFraction.valueOf(1)).multiply(d));
                            //过程解析，markdown渲染
                            StringBuilder stringBuilder = new StringBuilder();
                            // The worked steps echo the raw field text, with etSum's count
                            // standing in for n inside the S_n lines.
                            stringBuilder.append("$$")
                                    .append("n=").append(binding.etAn.getText().toString())
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("a_n=a_1+(n-1)d")
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("a_").append(binding.etAn.getText().toString()).append("=a_1+(").append(binding.etAn.getText().toString()).append("-1)d")
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("a_1=a_").append(binding.etAn.getText().toString()).append("-(").append(binding.etAn.getText().toString()).append("-1)d")
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("a_1=").append(binding.etAnRt.getText().toString()).append("-(").append(binding.etAn.getText().toString()).append("-1)d")
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("S_n=\\frac{n}{2}(2a_1+(n-1)d)")
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("S_n=\\frac{").append(binding.etSum.getText().toString()).append("}{2}(2(")
                                    .append(binding.etAnRt.getText().toString()).append("-(").append(binding.etAn.getText().toString()).append("-1)d)+(")
                                    .append(binding.etSum.getText().toString()).append("-1)d)")
                                    .append("$$")
                                    .append("\n\n");
                            // The sign is kept apart from the absolute value so that a fraction
                            // renders with the minus before the fraction bar; for d = -3/2 this
                            // gives "-" and "3/2".
                            String dSignStr = d.signum() == -1 ? "-" : "";
                            //分数形式转为LaTeX的\frac
                            String dStr = d.abs().toString();
                            if (dStr.contains("/")) {
                                // Replacing the single slash with "}{" turns "3/2" into
                                // \frac{3}{2}; a whole-number result has no slash and stays plain
                                // digits.
                                dStr = "\\frac{" + dStr.replace("/", "}{") + "}";
                            }
                            stringBuilder.append("$$")
                                    .append("d=").append(dSignStr).append(dStr)
                                    .append("$$")
                                    .append("\n\n")
                                    .append("$$")
                                    .append("a_1=a_").append(binding.etAn.getText().toString()).append("-(")
                                    .append(binding.etAn.getText().toString()).append("-1)d")
                                    .append("$$")
                                    .append("\n\n");
                            // a1 is formatted the same way as d, with the sign kept apart and a
                            // slash turned into \frac.
                            String a1SignStr = a1.signum() == -1 ? "-" : "";
                            String a1Str = a1.abs().toString();
                            if (a1Str.contains("/")) {
                                a1Str = "\\frac{" + a1Str.replace("/", "}{") + "}";
                            }
                            stringBuilder.append("$$")
                                    .append("a_1=").append(a1SignStr).append(a1Str)
                                    .append("$$")
                                    .append("\n\n");
                            // tvD and tvA1 show only the final values, while tvAnalysis receives
                            // the full list of steps.
                            markwon.setMarkdown(binding.tvD, "$$"+dSignStr + dStr+"$$");
                            markwon.setMarkdown(binding.tvA1, "$$"+a1SignStr + a1Str+"$$");
                            markwon.setMarkdown(binding.tvAnalysis, stringBuilder.toString());
                            // Called only after a successful solve; on any error the keyboard
                            // stays open so the input can be corrected.
                            ArithmeticSequenceCalc2Fragment.hideKeyboard(binding.etAn);
                        }
                    } else {
                        // Reached when any field is not a signed whole number.
                        Snackbar.make(binding.etAn, R.string.syntax_error, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(binding.etAn, R.string.err_not_empty, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 判断字符串是否为整数（可带正负号）
     *
     * @param pInput 输入字符串
     * @return 字符串是否为整数
     */
    public static boolean isInteger(String pInput) {
        // The input must match as a whole, with at least one digit after an optional sign.
        return Pattern.compile("^[-+]?[\\d]+$").matcher(pInput).matches();
    }
}

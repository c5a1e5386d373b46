/*
 * Computes the nth term and the sum of the first n terms of a geometric sequence from a
 * whole-number first term a1, ratio r and count n, using BigInteger so large powers are kept in
 * full. The button listener checks the fields and rejects a malformed ratio or a zero count. It
 * then computes a_n = a1*r^(n-1) and the sum, writes both into the result fields, and calls
 * fillAnalysis, which reads them back to render a LaTeX worked solution. Markwon is built in
 * onCreate and reused for every render, and the listener is set up in onViewCreated once the
 * binding from onCreateView exists.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentGeometricSequenceCalc1Binding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigInteger;

public class GeometricSequenceCalc1Fragment extends Fragment {
    /**
     * Assigned in onCreateView and read by both the click listener and fillAnalysis.
     */
    private FragmentGeometricSequenceCalc1Binding binding;
    private int dp4;
    private int dp8;
    private int dp16;
    private Markwon markwon;

    public GeometricSequenceCalc1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inline parser and JLaTeXMath plugins render the $$...$$ blocks from fillAnalysis at
        // the sp18 size, using the theme alignment and padding set here, with inline math also
        // enabled.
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
        binding = FragmentGeometricSequenceCalc1Binding.inflate(getLayoutInflater());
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
        //过滤首项、公比和项数的输入
        binding.etA1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Only the ratio may be negative; a lone "-" is refused on calculate.
        binding.etR.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        // With digits only, n is never negative; zero is caught when calculate is pressed.
        binding.etN.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must hold text; otherwise the toast in the else branch asks for
                // input.
                if (!TextUtils.isEmpty(binding.etA1.getText().toString())
                        && !TextUtils.isEmpty(binding.etR.getText().toString())
                        && !TextUtils.isEmpty(binding.etN.getText().toString())) {
                    // The ratio must be an optional minus followed by digits, so "3-" or "--2" is
                    // refused. An n of 0 is refused because the exponent n-1 would be -1, and
                    // BigInteger.pow throws for a negative exponent.
                    if (!binding.etR.getText().toString().matches("-?\\d+")
                            || new BigInteger(binding.etN.getText().toString()).signum() == 0) {
                        Toast.makeText(getContext(), R.string.syntax_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // a1 and n are non-empty and digit-only here, so these parses cannot fail.
                    BigInteger a1 = new BigInteger(binding.etA1.getText().toString());
                    BigInteger r = new BigInteger(binding.etR.getText().toString());
                    BigInteger n = new BigInteger(binding.etN.getText().toString());
                    // intValue truncates n; n is at least 1, so the exponent is never negative.
                    BigInteger an = a1.multiply(r.pow(n.intValue() - 1));
                    BigInteger sum;
                    //公比为1时求和公式分母为0
                    if (r.equals(BigInteger.ONE)) {
                        // With r = 1 every term equals a1, so the sum is a1*n; for example a1=5
                        // and n=3 give 15.
                        sum = a1.multiply(n);
                    } else {
                        // For integers, 1 - r^n is always a multiple of 1 - r, so the divide
                        // leaves no remainder before the multiply by a1. For a1=2, r=3, n=4:
                        // (1-81)/(1-3) = 40, times 2 gives 80, which is 2+6+18+54. For r=-2, n=3,
                        // a1=1: 9/3 = 3, which is 1-2+4.
                        sum = BigInteger.ONE.subtract(r.pow(n.intValue())).divide(BigInteger.ONE.subtract(r)).multiply(a1);
                    }
                    // The full values are displayed, and the analysis reads back these
                    // displayed strings.
                    binding.etNTerm.setText(an.toString());
                    // Must come before fillAnalysis, which reads the sum back from this field.
                    binding.etSum.setText(sum.toString());
                    //过程解析，markdown渲染
                    fillAnalysis();
                    // Hidden only after a successful calculation; the early return for bad input
                    // leaves the keyboard open.
                    hideKeyboard(binding.etA1);
                } else {
                    Toast.makeText(getContext(), R.string.err_not_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 根据求出的结果填充解析过程
     */
    private void fillAnalysis() {
        // The inputs and results are read as displayed text, so the analysis shows exactly what
        // the fields hold.
        String a1 = binding.etA1.getText().toString();
        String r = binding.etR.getText().toString();
        String n = binding.etN.getText().toString();
        String nTerm = binding.etNTerm.getText().toString();
        String sum = binding.etSum.getText().toString();
        // The exponent n is braced in both lines so a multi-digit n renders whole.
        String analysis = "$$a_n=a_1 * r^{n-1}$$" +
                "\n\n" +
                "$$a_n=" + a1 + " * " + r + "^{" + n + "-1}$$" +
                "\n\n" +
                "$$a_n=" + nTerm + "$$" +
                "\n\n" +
                "$$S=a_1\\frac{1-r^n}{1-r}$$" +
                "\n\n" +
                "$$S=" + a1 + "\\frac{1-" + r + "^{" + n + "}}{1-" + r + "}$$" +
                "\n\n" +
                "$$S=" + sum + "$$";
        // Renders the markdown into tvAnalysis, replacing the previous tap's steps.
        markwon.setMarkdown(binding.tvAnalysis, analysis);
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}

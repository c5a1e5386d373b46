/*
 * Computes the nth term and the sum of the first n terms of an arithmetic sequence from a
 * whole-number first term a1, common difference d and count n, using BigInteger so results of any
 * size are kept in full. The Markwon renderer is built once in onCreate, and the binding is
 * inflated in onCreateView before onViewCreated wires the calculate button. On each tap the
 * listener checks the three fields and computes both results. It writes them into the result
 * fields, then fillAnalysis reads those fields back to render a LaTeX worked solution, and the
 * keyboard is hidden.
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
import com.mirevik.calc.practice.databinding.FragmentArithmeticSequenceCalc1Binding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigInteger;

public class ArithmeticSequenceCalc1Fragment extends Fragment {
    /**
     * Holds the views only between onCreateView and onDestroyView; it is null outside that span,
     * so the click listener and fillAnalysis rely on running while the view exists.
     */
    private FragmentArithmeticSequenceCalc1Binding binding;
    private int dp4;
    private int dp8;
    private int dp16;
    /**
     * Built once per fragment instance and reused for every render of the worked solution.
     */
    private Markwon markwon;

    public ArithmeticSequenceCalc1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inline parser plugin and the JLaTeXMath plugin let the $$...$$ blocks that
        // fillAnalysis builds render as formulas at the sp18 size, with the alignment and padding
        // set on the theme here, and with inline math also enabled.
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
        binding = FragmentArithmeticSequenceCalc1Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is gone stops the fragment from keeping the old view
        // tree; any code touching binding after this point would see null.
        binding = null;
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
        //过滤首项、公差和项数的输入
        binding.etA1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.etD.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        binding.etN.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must hold text; an empty one leads to the toast in the else
                // branch and nothing is computed.
                if (!TextUtils.isEmpty(binding.etA1.getText().toString())
                        && !TextUtils.isEmpty(binding.etD.getText().toString())
                        && !TextUtils.isEmpty(binding.etN.getText().toString())) {
                    // The key listener allows only digits, so a1 and n are never negative; d may
                    // carry a minus sign, and text such as a lone "-" is ignored.
                    BigInteger a1 = new BigInteger(binding.etA1.getText().toString());
                    BigInteger d;
                    try {
                        d = new BigInteger(binding.etD.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    BigInteger n = new BigInteger(binding.etN.getText().toString());
                    // Uses a_n = a1 + (n-1)d; for a1=3, d=2, n=4 this gives 3*2+3 = 9.
                    BigInteger an = (n.subtract(new BigInteger("1"))).multiply(d).add(a1);
                    // Uses S = n(2a1 + (n-1)d)/2. The product is always even: for even n the
                    // factor n is even, and for odd n both (n-1)d and 2a1 are even, so
                    // BigInteger's truncating divide drops no remainder. For a1=3, d=2, n=4:
                    // (6+6)*4/2 = 24, the sum of 3, 5, 7 and 9.
                    BigInteger sum = (n.subtract(new BigInteger("1"))).multiply(d).add(a1.multiply(new BigInteger("2"))).multiply(n).divide(new BigInteger("2"));
                    // The full values are shown, and fillAnalysis reads these fields back.
                    binding.etNTerm.setText(an.toString());
                    binding.etSum.setText(sum.toString());
                    //过程解析，markdown渲染
                    fillAnalysis();
                    // Any view in the window supplies a usable window token; etA1 is used here.
                    ArithmeticSequenceCalc1Fragment.hideKeyboard(binding.etA1);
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
        // Field text goes into the LaTeX verbatim, so a negative d appears as typed, for example
        // a_n=3+(4-1)*-2.
        String a1 = binding.etA1.getText().toString();
        String n = binding.etN.getText().toString();
        String d = binding.etD.getText().toString();
        String an = binding.etNTerm.getText().toString();
        String sum = binding.etSum.getText().toString();
        String analysis = "$$a_n=a_1+(n–1)d$$" +
                "\n\n" +
                "$$a_n=" + a1 + "+(" + n + "-1)*" + d + "$$" +
                "\n\n" +
                "$$a_n=" + an + "$$" +
                "\n\n" +
                "$$S=\\frac{n}{2}(a_1+a_n)$$" +
                "\n\n" +
                "$$S=" + sum + "$$" +
                "\n\n";
        // Parses the markdown and renders it into tvAnalysis, replacing whatever the previous tap
        // showed.
        markwon.setMarkdown(binding.tvAnalysis, analysis);
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is simply left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

/*
 * Computes the first term a1 and the common ratio r of a geometric sequence from two given terms
 * (index and value each) and shows the result with a worked solution rendered as LaTeX. onCreate
 * builds the Markwon renderer, onCreateView inflates the binding, and onViewCreated limits the
 * inputs and wires the calculate button. The button's handler validates the four fields, derives r
 * with realRoot, then derives a1, formats both, and writes the step text. markwon must exist
 * before the button is pressed, which holds because onCreate runs before onViewCreated.
 */
package com.mirevik.calc.study.sequence;

import android.content.Context;
import android.graphics.Color;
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
import com.mirevik.calc.practice.databinding.FragmentGeometricSequenceCalc2Binding;
import com.mirevik.calc.study.fraction.Fraction;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import st.extreme.math.fraction.BigFraction;

public class GeometricSequenceCalc2Fragment extends Fragment {

  private FragmentGeometricSequenceCalc2Binding binding;

  private int dp16;
  private int dp8;
  private int dp4;

  private Markwon markwon;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The inline parser plugin lets the JLatexMath plugin render both $$ blocks and inline
    // formulas, drawn at the sp18 dimension size with 8 padding and blue text.
    markwon = Markwon.builder(requireContext())
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18),
            builder -> {
              builder.theme().blockHorizontalAlignment(0);
              builder.theme().padding(JLatexMathTheme.Padding.all(8));
              builder.theme().textColor(Color.BLUE);
              builder.inlinesEnabled(true);
            }))
        .build();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The binding is kept in a field because the click handler in onViewCreated reads every input
    // and output view through it.
    binding = FragmentGeometricSequenceCalc2Binding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
    dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
    dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);

    // Index fields accept only digits, so an index is never negative; value fields also accept a
    // minus sign and a decimal point.
    binding.etAn1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    binding.etAnRt1.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));

    binding.etAn2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    binding.etAnRt2.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));

    binding.btnCalc.setOnClickListener(v -> {
      // 检查输入是否合规
      if (!TextUtils.isEmpty(binding.etAn1.getText().toString())
          && !TextUtils.isEmpty(binding.etAn2.getText().toString())
          && !TextUtils.isEmpty(binding.etAnRt1.getText().toString())
          && !TextUtils.isEmpty(binding.etAnRt2.getText().toString())) {
        // This check ensures the text has the form parseInt accepts. The value fields also accept a decimal point,
        // so a value like "1.5" is refused here.
        if (isInteger(binding.etAn1.getText().toString())
            && isInteger(binding.etAn2.getText().toString())
            && isInteger(binding.etAnRt1.getText().toString())
            && isInteger(binding.etAnRt2.getText().toString())) {
          int n1;
          int n1v;
          int n2;
          int n2v;
          try {
            // isInteger has already matched, so a NumberFormatException here comes from a number
            // too large for int, such as 9999999999.
            n1 = Integer.parseInt(binding.etAn1.getText().toString());
            n1v = Integer.parseInt(binding.etAnRt1.getText().toString());

            n2 = Integer.parseInt(binding.etAn2.getText().toString());
            n2v = Integer.parseInt(binding.etAnRt2.getText().toString());
          } catch (NumberFormatException e) {
            Snackbar.make(binding.etAn1, R.string.syntax_error, Snackbar.LENGTH_SHORT).show();
            return;
          }

          // 比较两个数不能相等
          if (n1 == n2) {
            // Equal indices give no ratio, because the root degree n2 - n1 would be zero.
            Snackbar.make(binding.etAn1, R.string.g_seq_calc_n1_n2_diff, Snackbar.LENGTH_SHORT)
                .show();
            return;
          }
          // Zero values are refused before BigFraction.divide, where either one would be the
          // divisor in one of the two branches.
          if (n1v == 0 || n2v == 0) {
            Snackbar.make(binding.etAn1, R.string.syntax_error, Snackbar.LENGTH_SHORT).show();
            return;
          }

          BigFraction n1Big = BigFraction.valueOf(n1);
          BigFraction n1vBig = BigFraction.valueOf(n1v);
          BigFraction n2Big = BigFraction.valueOf(n2);
          BigFraction n2vBig = BigFraction.valueOf(n2v);
          BigFraction division;
          double a1;
          double r;
          // The later term over the earlier term equals r raised to the index gap. For example, a2
          // = 6 and a4 = 24 give 24/6 = 4 = r^2, so r = realRoot(4, 2) = 2.
          if (n1 < n2) {
            division = n2vBig.divide(n1vBig);
            r = realRoot(division.doubleValue(), n2 - n1);
            // When either given index is 1, its value is a1 itself; otherwise a1 = a_n2 /
            // r^(n2-1), e.g. 24 / 2^3 = 3.
            if (n1 == 1) {
              a1 = n1v;
            } else if (n2 == 1) {
              a1 = n2v;
            } else {
              a1 = n2vBig.divide(BigFraction.valueOf(r).pow(n2 - 1)).doubleValue();
            }
          } else {
            division = n1vBig.divide(n2vBig);
            r = realRoot(division.doubleValue(), n1 - n2);
            if (n2 == 1) {
              a1 = n2v;
            } else if (n1 == 1) {
              a1 = n1v;
            } else {
              // a1 is again taken from the n2 term, since a_n2 = a1 * r^(n2-1) holds whichever
              // index is larger.
              a1 = n2vBig.divide(BigFraction.valueOf(r).pow(n2 - 1)).doubleValue();
            }
          }

          // Shows up to four decimals with no trailing zeros, so 2.0 shows as 2 and 1.41421 as
          // 1.4142.
          DecimalFormat df = new DecimalFormat("#.####");
          binding.tvA1.setText(df.format(a1));
          binding.tvR.setText(df.format(r));

          // Each $$ block becomes one rendered formula line, and the user's own indices and values
          // are inserted into the general formula.
          StringBuilder sBuilder = new StringBuilder();
          sBuilder.append(getString(R.string.g_seq_calc_rt_1))
              .append("$$a_n=a_1*r^{n-1}$$\n\n")
              .append("$$a_").append(n1).append("=a_1*r^{").append(n1).append("-1}$$\n\n")
              .append("$$a_").append(n2).append("=a_1*r^{").append(n2).append("-1}$$\n\n")
              .append(getString(R.string.g_seq_calc_rt_2))
              .append("$$\\frac{a_").append(n1).append("}{a_").append(n2).append("}=\\frac{a_1*r^{")
              .append(n1)
              .append("-1}}{a_1*r^{").append(n2).append("-1}}$$\n\n")
              .append("$$\\frac{").append(n1v).append("}{").append(n2v).append("}=\\frac{r^")
              .append(n1 - 1)
              .append("}{r^")
              .append(n2 - 1)
              .append("}$$\n\n");

          // reduction() is called before the numerator and denominator are read for the ratio and
          // root lines below.
          Fraction fraction = new Fraction(n1v, n2v);
          fraction.reduction();

          // abs is the displayed root degree, and the branch puts r^abs on the side that matches
          // the ratio realRoot was given.
          int abs = Math.abs(n1 - n2);
          if (n1 < n2) {
            sBuilder.append("$$\\frac{")
                .append(fraction.getNumerator())
                .append("}{")
                .append(fraction.getDenominator())
                .append("}=\\frac{1}{r^")
                .append(abs).append("}$$\n\n");

            sBuilder.append("$$r=\\sqrt[")
                .append(abs)
                .append("]{\\frac{")
                .append(fraction.getDenominator())
                .append("}{")
                .append(fraction.getNumerator())
                .append("}}$$\n\n");

          } else {
            sBuilder.append("$$\\frac{")
                .append(fraction.getNumerator())
                .append("}{")
                .append(fraction.getDenominator())
                .append("}=r^")
                .append(abs).append("$$\n\n");

            sBuilder.append("$$r=\\sqrt[")
                .append(abs)
                .append("]{\\frac{")
                .append(fraction.getNumerator())
                .append("}{")
                .append(fraction.getDenominator())
                .append("}}$$\n\n");
          }
          // The last line reuses the formatted r shown in tvR, so both always agree.
          sBuilder.append("$$r=").append(df.format(r)).append("$$\n\n");

          markwon.setMarkdown(binding.tvAnalysis, sBuilder.toString());

          hideKeyboard(binding.etAn1);
        } else {
          Snackbar.make(binding.etAn1, R.string.syntax_error, Snackbar.LENGTH_SHORT).show();
        }
      } else {
        Snackbar.make(binding.etAn1, R.string.err_not_empty, Snackbar.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Accepts an optional sign followed by at least one digit, so "-12" and "+3" pass while "1.5"
   * and "-" fail.
   */
  public static boolean isInteger(String str) {
    Pattern pattern = Pattern.compile("^[-+]?[\\d]+$");
    return pattern.matcher(str).matches();
  }

  /**
   * Keeps the sign for odd degrees, because Math.pow returns NaN for a negative base with a
   * fractional exponent, e.g. realRoot(-8, 3) gives -2.
   */
  private static double realRoot(double value, int degree) {
    if (value < 0 && degree % 2 != 0) {
      return -Math.pow(-value, 1.0 / degree);
    }
    return Math.pow(value, 1.0 / degree);
  }

  /**
   * Uses the window token of the given view, so any view attached to the fragment's window can be
   * passed.
   */
  public static void hideKeyboard(View view) {
    InputMethodManager imm = ((InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE));
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}

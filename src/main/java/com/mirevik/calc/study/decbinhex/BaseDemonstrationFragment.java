/*
 * Lets the user build an eight-digit number in a chosen base from 2 to 16, one digit at a time,
 * and shows its decimal value with each place's weight. Each position has a minus and plus button
 * (LessClick, MoreClick) that change the digit text in tvts, keep it within 0 to base-1 and enable
 * or disable the buttons, then call calc. calc rereads all eight digits, redraws the base-power
 * labels and weights, and sums the value. Choosing a base in the spinner resets every digit to 0
 * before recalculating, while the Reset button clears digits and result without recomputing.
 */
package com.mirevik.calc.study.decbinhex;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDbhBaseDemostrationBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseDemonstrationFragment extends Fragment {
    FragmentDbhBaseDemostrationBinding binding;
    /**
     * These five arrays are parallel: index 0 is the leftmost, most significant position and index
     * 7 the units position.
     */
    Button[] btnsLess = new Button[8];
    Button[] btnsMore = new Button[8];
    TextView[] tvds = new TextView[8];
    TextView[] tvts = new TextView[8];
    TextView[] tvbs = new TextView[8];
    /**
     * Current base, set from the spinner; MoreClick uses it as the upper bound for each digit and
     * calc as the place-value base.
     */
    int base = 2;
    String[] numberNames = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
    Markwon markwon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the formula theme's block alignment and a padding of 8, and turns on inline
        // formulas; requireContext needs the fragment attached, which holds in onCreate.
        final JLatexMathPlugin.BuilderConfigure builderConfigure = new JLatexMathPlugin.BuilderConfigure() {
            @Override
            public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                final JLatexMathTheme.Builder theme = builder.theme();
                theme.blockHorizontalAlignment(0);
                theme.padding(JLatexMathTheme.Padding.all(8));
                builder.inlinesEnabled(true);
            }
        };
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20),builderConfigure))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDbhBaseDemostrationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnsLess[0] = binding.btnLess0;
        btnsLess[1] = binding.btnLess1;
        btnsLess[2] = binding.btnLess2;
        btnsLess[3] = binding.btnLess3;
        btnsLess[4] = binding.btnLess4;
        btnsLess[5] = binding.btnLess5;
        btnsLess[6] = binding.btnLess6;
        btnsLess[7] = binding.btnLess7;

        btnsMore[0] = binding.btnMore0;
        btnsMore[1] = binding.btnMore1;
        btnsMore[2] = binding.btnMore2;
        btnsMore[3] = binding.btnMore3;
        btnsMore[4] = binding.btnMore4;
        btnsMore[5] = binding.btnMore5;
        btnsMore[6] = binding.btnMore6;
        btnsMore[7] = binding.btnMore7;

        tvds[0] = binding.tvD0;
        tvds[1] = binding.tvD1;
        tvds[2] = binding.tvD2;
        tvds[3] = binding.tvD3;
        tvds[4] = binding.tvD4;
        tvds[5] = binding.tvD5;
        tvds[6] = binding.tvD6;
        tvds[7] = binding.tvD7;

        tvts[0] = binding.tvT0;
        tvts[1] = binding.tvT1;
        tvts[2] = binding.tvT2;
        tvts[3] = binding.tvT3;
        tvts[4] = binding.tvT4;
        tvts[5] = binding.tvT5;
        tvts[6] = binding.tvT6;
        tvts[7] = binding.tvT7;

        tvbs[0] = binding.tvB0;
        tvbs[1] = binding.tvB1;
        tvbs[2] = binding.tvB2;
        tvbs[3] = binding.tvB3;
        tvbs[4] = binding.tvB4;
        tvbs[5] = binding.tvB5;
        tvbs[6] = binding.tvB6;
        tvbs[7] = binding.tvB7;

        for(int i = 0; i< btnsLess.length; i++){
            btnsLess[i].setOnClickListener(new LessClick(i));
            btnsMore[i].setOnClickListener(new MoreClick(i));
            // Every digit starts at 0, which is why all minus buttons are disabled at the end of
            // this method.
            tvts[i].setText(String.valueOf(0));
        }
        String[] names = new String[15];
        for(int i=0;i<names.length;i++){
            names[i] = String.valueOf(i+2);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerType.setAdapter(adapter);
        binding.spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label at position i is i+2, so the base is read back from the label text.
                base = Integer.parseInt(names[i]);
                reset();
                calc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        // All digits are 0 here, so no minus button can lower one yet.
        for(int i = 0; i< btnsLess.length; i++)btnsLess[i].setEnabled(false);
    }

    /**
     * Restores the starting state: digits 0, all minus buttons off and all plus buttons on; the
     * result text is emptied rather than recomputed, and the weight labels keep showing the
     * current base.
     */
    private void reset() {
        binding.tvResult.setText("");
        for(int i=0;i<tvts.length;i++){
            tvts[i].setText(String.valueOf(0));
        }
        for(int i = 0; i< btnsLess.length; i++){
            btnsLess[i].setEnabled(false);
            btnsMore[i].setEnabled(true);
        }
    }

    /**
     * For position i the exponent is 7-i, so in base 2 the leftmost position shows 2 with a raised
     * 7 and "=128". The largest total, every digit 15 in base 16, is 16^8-1 = 4294967295, beyond
     * int range, hence the long sum.
     */
    private void calc() {
        long result = 0;
        for(int i=0;i<tvts.length;i++){
            long value = Long.parseLong(tvts[i].getText().toString());
            String a = String.valueOf(base);
            String b = String.valueOf(tvts.length-i-1);
            SpannableString spannableString = new SpannableString(a+b);
            // Both spans cover only the exponent characters after the base text, so "27" renders
            // as 2 with a small superscript 7.
            spannableString.setSpan(new SuperscriptSpan(),a.length(),a.length()+b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.6f),a.length(),a.length()+b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvbs[i].setText(spannableString);
            long otherValue = (long) Math.pow(base, tvts.length - i - 1);
            tvds[i].setText(MessageFormat.format("={0}",otherValue));
            // A zero digit adds nothing, so skipping it leaves the sum unchanged.
            if(value>0)result += otherValue * value;
        }
        binding.tvResult.setText(String.valueOf(result));
    }

    /**
     * Turns a decimal string into base sel by repeated division, collecting remainders and then
     * the last quotient, reversing them, and spelling each value with numberNames, which covers
     * values 0 to 15.
     */
    private String result(int sel, String decimalText) {
        int number = Integer.parseInt(decimalText);
        List<Integer> list = new ArrayList<>();
        while (number>=sel){
            list.add(number%sel);
            number = number/sel;
        }
        list.add(number);
        Collections.reverse(list);
        StringBuilder sb = new StringBuilder();
        for (int i : list){
            sb.append(numberNames[i]);
        }
        return sb.toString();
    }

    class LessClick implements View.OnClickListener{
        private int index;
        public LessClick(int index){
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            int value = Integer.parseInt(tvts[index].getText().toString());
            value = value-1;
            // At 0 the pressed minus button disables itself; the matching plus button is
            // re-enabled because the digit is now below its maximum.
            if(value<=0){value = 0;v.setEnabled(false);}
            btnsMore[index].setEnabled(true);
            tvts[index].setText(String.valueOf(value));
            calc();
        }
    }
    class MoreClick implements View.OnClickListener{
        private int index;
        public MoreClick(int index){
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            int value = Integer.parseInt(tvts[index].getText().toString());
            value = value+1;
            // Clamps at base-1, the largest digit for the base; in base 2 a single press reaches 1
            // and disables the plus button.
            if(value>=base-1){value = base-1;v.setEnabled(false);}
            btnsLess[index].setEnabled(true);
            tvts[index].setText(String.valueOf(value));
            calc();
        }
    }
}

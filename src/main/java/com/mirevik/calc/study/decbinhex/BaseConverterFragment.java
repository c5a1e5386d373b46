/*
 * Converts a decimal number of up to eight digits into a base from 2 to 26. Ten digit buttons
 * append to the input field through BtnClick. The Calc button reads the field and the spinner, and
 * result does the repeated division, spelling each digit value through baseNames.
 */
package com.mirevik.calc.study.decbinhex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.databinding.FragmentDbhBaseConverterBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseConverterFragment extends Fragment {
    FragmentDbhBaseConverterBinding binding;
    private Button[] btns = new Button[10];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDbhBaseConverterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    /**
     * One symbol per digit value: 0 to 9 are '0'..'9' and 10 to 25 are 'A'..'P', as in the other
     * number-base tools.
     */
    private String[] baseNames = new String[26];
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Spinner labels "2" to "26"; the Calc handler turns a position into a base by adding 2.
        String[] names = new String[25];
        for(int i=0;i<names.length;i++){
            names[i] = String.valueOf(i+2);
        }
        for(int i=0;i<26;i++){
            baseNames[i] = String.valueOf((char)(i < 10 ? i+'0' : i-10+'A'));
        }
        for(int i = 0; i< btns.length; i++){
            btns[i].setOnClickListener(new BtnClick(""+i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerType.setAdapter(adapter);
        binding.btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(binding.tvInput.getText().toString()))return;
                // Position 0 is base 2 and position 24 is base 26.
                int sel = binding.spinnerType.getSelectedItemPosition()+2;
                binding.tvResult.setText(result(sel,binding.tvInput.getText().toString()));
            }
        });
    }

    /**
     * Collects remainders least significant first until the quotient drops below sel, adds that
     * quotient as the leading digit, and reverses; for 13 in base 2 the values are 1,0,1, then 1,
     * reversed to 1,1,0,1, each then mapped through baseNames. Only digit buttons fill the input,
     * so parseInt sees decimal text, and the eight-digit cap keeps it within int range.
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
            sb.append(baseNames[i]);
        }
        return sb.toString();
    }

    /**
     * Appends its digit while the input is shorter than 8 characters, so the largest number that
     * can be entered is 99999999.
     */
    class BtnClick implements View.OnClickListener{
        private String number;
        public BtnClick(String number){
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            if(binding.tvInput.getText().toString().length()<8)binding.tvInput.append(number);
        }
    }
}

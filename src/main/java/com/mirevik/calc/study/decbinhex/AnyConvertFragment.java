/*
 * Converts a whole number typed in one base (2 to 35) into another base and shows the result. The
 * user fills the number through a keypad dialog, which writes its text back into the main field on
 * Enter. The Convert button then reads that text and the two spinner positions and calls
 * transRadix. transRadix parses with BigInteger and rebuilds the digits by repeated division using
 * the shared chs digit table. A parse failure comes back as a localized tip string, shown in place
 * of a result.
 */
package com.mirevik.calc.study.decbinhex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.Dialog0ZInputBinding;
import com.mirevik.calc.practice.databinding.FragmentAnyConvertBinding;

import java.math.BigDecimal;
import java.math.BigInteger;

public class AnyConvertFragment extends Fragment {
    private static final String TAG = "AnyConvertFragment";
    private FragmentAnyConvertBinding binding;

    /**
     * Holds the labels "2" through "35", filled in onViewCreated; both spinners use it, so a
     * spinner position p stands for base p+2 and is turned into a base by parsing this array's
     * entry.
     */
    String[] baseSystemNames = new String[34];
    /**
     * Parses from in fromRadix, then emits toRadix digits least significant first by remainder and
     * quotient, and reverses at the end; for example 255 from base 10 to base 16 gives remainders
     * 15 and 15, so "FF". BigInteger accepts letters in either case, so "ff" parses the same as
     * "FF" in base 16.
     */
    String transRadix(String from , int fromRadix,int toRadix){
        BigInteger b1;
        try {
            b1 = new BigInteger(from,fromRadix);
        }catch (NumberFormatException e){
            return getString(R.string.any_convert_error_tip);
        }
        BigInteger b0 = new BigInteger("0");
        BigInteger bb = new BigInteger(""+toRadix);
        StringBuilder sb = new StringBuilder();
        while (!b0.equals(b1)){
            // For a nonnegative value the remainder is in 0..toRadix-1, and toRadix is at most 35,
            // so the index stays inside the 36-entry chs table.
            sb.append(chs[(b1.remainder(bb)).intValue()]);
            b1 = b1.divide(bb);
        }
        // zero produces no digits in the loop above
        if (sb.length() == 0) return "0";
        return sb.reverse().toString();
    }
    /**
     * Digit table indexed by digit value: 0 to 9 map to '0'..'9' and 10 to 35 map to 'A'..'Z', so
     * output digits above nine are uppercase.
     */
    static char[] chs = new char[36];
    static {
        for(int i=0;i<10;i++)chs[i] = (char) (i+'0');
        // Index 10 becomes 'A' (10-10+'A') and index 35 becomes 'Z'.
        for(int i=10;i<chs.length;i++) {
            chs[i] = (char) (i - 10 + 'A');
        }
    }
    /**
     * Converts a decimal string to base target by repeated division, inserting each remainder
     * digit at the front so no reversal is needed; digits above nine come out lowercase. For "10"
     * and target 2 the remainders 0,1,0,1 build "1010", and zero or a negative input skips the
     * loop and returns an empty string.
     */
    private static String systemCovert(String input, int target){
        BigDecimal number = new BigDecimal(input);
        char[] system = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
        StringBuilder result= new StringBuilder();
        while (number.compareTo(new BigDecimal(0))==1){
            result.insert(0,system[number.divideAndRemainder(new BigDecimal(target))[1].intValue()]);
            number = number.divideAndRemainder(new BigDecimal(target))[0];
        }
        return result.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the click listeners and the keypad dialog read
        // and write its views after this method returns.
        binding = FragmentAnyConvertBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The labels are filled before the adapters below receive the array, so both spinners list
        // "2".."35".
        for(int i = 0; i< baseSystemNames.length; i++){
            baseSystemNames[i] = String.valueOf(i+2);
        }
        ArrayAdapter<String> adapterFrom = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,baseSystemNames);
        adapterFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerFrom.setAdapter(adapterFrom);
        ArrayAdapter<String> adapterTo = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,baseSystemNames);
        adapterTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerTo.setAdapter(adapterTo);
        binding.btnConvert.setOnClickListener(view12 -> {
            // An empty field does nothing, so the error tip only appears for non-empty text that
            // fails to parse.
            if(TextUtils.isEmpty(binding.etNumber.getText().toString()))return;
            binding.tvResult.setText(transRadix(binding.etNumber.getText().toString(), Integer.parseInt(baseSystemNames[binding.spinnerFrom.getSelectedItemPosition()]), Integer.parseInt(baseSystemNames[binding.spinnerTo.getSelectedItemPosition()])));
        });
        binding.etNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog();
            }
        });
        // Position 8 is base 10, so the source base starts as decimal while the target stays at
        // its first entry, base 2.
        binding.spinnerFrom.setSelection(8);
    }

    /**
     * Builds a fresh keypad dialog each time the main field is tapped. Its own field starts with
     * the main field's text, and every letter or digit button appends one character through
     * BtnClick. Only Enter copies the edited text back, so Hide discards the edits.
     */
    private void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        Dialog0ZInputBinding binding1 = Dialog0ZInputBinding.inflate(getLayoutInflater());
        builder.setView(binding1.getRoot());
        final AlertDialog dialog = builder.create();
        binding1.btn0.setOnClickListener(new BtnClick("0",binding1.etNumber));
        binding1.btn1.setOnClickListener(new BtnClick("1",binding1.etNumber));
        binding1.btn2.setOnClickListener(new BtnClick("2",binding1.etNumber));
        binding1.btn3.setOnClickListener(new BtnClick("3",binding1.etNumber));
        binding1.btn4.setOnClickListener(new BtnClick("4",binding1.etNumber));
        binding1.btn5.setOnClickListener(new BtnClick("5",binding1.etNumber));
        binding1.btn6.setOnClickListener(new BtnClick("6",binding1.etNumber));
        binding1.btn7.setOnClickListener(new BtnClick("7",binding1.etNumber));
        binding1.btn8.setOnClickListener(new BtnClick("8",binding1.etNumber));
        binding1.btn9.setOnClickListener(new BtnClick("9",binding1.etNumber));
        binding1.btnA.setOnClickListener(new BtnClick("A",binding1.etNumber));
        binding1.btnB.setOnClickListener(new BtnClick("B",binding1.etNumber));
        binding1.btnC.setOnClickListener(new BtnClick("C",binding1.etNumber));
        binding1.btnD.setOnClickListener(new BtnClick("D",binding1.etNumber));
        binding1.btnE.setOnClickListener(new BtnClick("E",binding1.etNumber));
        binding1.btnF.setOnClickListener(new BtnClick("F",binding1.etNumber));
        binding1.btnG.setOnClickListener(new BtnClick("G",binding1.etNumber));
        binding1.btnH.setOnClickListener(new BtnClick("H",binding1.etNumber));
        binding1.btnI.setOnClickListener(new BtnClick("I",binding1.etNumber));
        binding1.btnJ.setOnClickListener(new BtnClick("J",binding1.etNumber));
        binding1.btnK.setOnClickListener(new BtnClick("K",binding1.etNumber));
        binding1.btnL.setOnClickListener(new BtnClick("L",binding1.etNumber));
        binding1.btnM.setOnClickListener(new BtnClick("M",binding1.etNumber));
        binding1.btnN.setOnClickListener(new BtnClick("N",binding1.etNumber));
        binding1.btnO.setOnClickListener(new BtnClick("O",binding1.etNumber));
        binding1.btnP.setOnClickListener(new BtnClick("P",binding1.etNumber));
        binding1.btnQ.setOnClickListener(new BtnClick("Q",binding1.etNumber));
        binding1.btnR.setOnClickListener(new BtnClick("R",binding1.etNumber));
        binding1.btnS.setOnClickListener(new BtnClick("S",binding1.etNumber));
        binding1.btnT.setOnClickListener(new BtnClick("T",binding1.etNumber));
        binding1.btnU.setOnClickListener(new BtnClick("U",binding1.etNumber));
        binding1.btnV.setOnClickListener(new BtnClick("V",binding1.etNumber));
        binding1.btnW.setOnClickListener(new BtnClick("W",binding1.etNumber));
        binding1.btnX.setOnClickListener(new BtnClick("X",binding1.etNumber));
        binding1.btnY.setOnClickListener(new BtnClick("Y",binding1.etNumber));
        binding1.btnZ.setOnClickListener(new BtnClick("Z",binding1.etNumber));

        binding1.btnHide.setOnClickListener(view -> {
            dialog.dismiss();
        });
        binding1.btnEnter.setOnClickListener(view -> {
            // Conversion does not run here; the user still has to press Convert.
            binding.etNumber.setText(binding1.etNumber.getText());
            dialog.dismiss();
        });
        binding1.btnDel.setOnClickListener(view -> {
            String str = binding1.etNumber.getText().toString();
            // Stops Delete on an empty field, where substring(0, -1) would throw.
            if(str.length()<1)return;
            binding1.etNumber.setText(str.substring(0,str.length()-1));
        });
        binding1.btnClear.setOnClickListener(view -> {
            binding1.etNumber.setText("");
        });
        binding1.etNumber.setText(binding.etNumber.getText());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Appends its fixed character while the field holds fewer than 50 characters, so keypad input
     * is capped at 50 characters.
     */
    class BtnClick implements View.OnClickListener{
        private String c;
        private TextView tv;
        public BtnClick(String c,TextView tv){
            this.c = c;
            this.tv = tv;
        }

        @Override
        public void onClick(View v) {
            if(tv.getText().toString().length()<50)tv.append(c);
        }
    }
}

/*
 * Provides a screen for converting numbers with an optional fractional part between binary, octal,
 * decimal and hexadecimal, chosen by two spinners. Digit buttons and a point button build the
 * input text; the calculate button picks a converter from the pair of spinner positions and shows
 * its string result. Binary, octal and hex convert to each other by swapping 3- or 4-bit groups
 * through lookup tables, going through binary for octal and hex. Conversions to decimal sum digit
 * values times powers of the base. Conversions from decimal use repeated division for the integer
 * part and repeated multiplication for the fraction, capped at 16 digits. The lookup maps are
 * filled by init() at the end of onViewCreated, so every converter needs init() to have run first.
 */
package com.mirevik.calc.study.decbinhex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDbhConvertPointBinding;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointConvertFragment extends Fragment {

    private static final String TAG = "PointConvertFragment";

    private FragmentDbhConvertPointBinding binding;

    /**
     * Indexed by digit value (0 to 15), so a base of b is allowed by enabling the first b entries
     * and disabling the rest.
     */
    private Button[] btns = new Button[16];

    //16进制字符到数字的转换
    private final Map<String, Integer> h2d = new HashMap<>();
    //数字到16进制字符的转换
    private final Map<Integer, String> d2h = new HashMap<>();
    //2进制到8进制的转换
    private final Map<String, String> b2o = new HashMap<>();
    //8进制到2进制的转换
    private final Map<String, String> o2b = new HashMap<>();
    //2进制到16进制的转换
    private final Map<String, String> b2h = new HashMap<>();
    //16进制到2进制的转换
    private final Map<String, String> h2b = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDbhConvertPointBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        btns = new Button[16];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Array slot i gets the button for digit i; the spinner listener and the label loop below
        // both rely on this order.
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
        btns[10] = binding.btnA;
        btns[11] = binding.btnB;
        btns[12] = binding.btnC;
        btns[13] = binding.btnD;
        btns[14] = binding.btnE;
        btns[15] = binding.btnF;
        ArrayAdapter<String> adapterFrom = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.dbh_items));
        adapterFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerFrom.setAdapter(adapterFrom);
        ArrayAdapter<String> adapterTo = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.dbh_items));
        adapterTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerTo.setAdapter(adapterTo);
        // Position 0 allows only 0 and 1, 1 allows 0 to 7, 2 allows 0 to 9, and any other position
        // allows all 16 digits; this is how positions map to bases 2, 8, 10 and 16 throughout the
        // fragment.
        binding.spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    for (int i = 0; i < 2; i++) {
                        btns[i].setEnabled(true);
                    }
                    for (int i = 2; i < 16; i++) {
                        btns[i].setEnabled(false);
                    }
                } else if (position == 1) {
                    for (int i = 0; i < 8; i++) {
                        btns[i].setEnabled(true);
                    }
                    for (int i = 8; i < 16; i++) {
                        btns[i].setEnabled(false);
                    }
                } else if (position == 2) {
                    for (int i = 0; i < 10; i++) {
                        btns[i].setEnabled(true);
                    }
                    for (int i = 10; i < 16; i++) {
                        btns[i].setEnabled(false);
                    }
                } else {
                    for (int i = 0; i < 16; i++) {
                        btns[i].setEnabled(true);
                    }
                }
                // Clears the input, since digits typed for the old base may not be valid in the
                // new one.
                binding.tvInput.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.btnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A point may not come first and may appear at most once, so every input has an
                // integer part and splits on "." into at most two pieces.
                if (TextUtils.isEmpty(binding.tvInput.getText().toString())) {
                    return;
                }
                if (binding.tvInput.getText().toString().contains(".")) {
                    return;
                }
                binding.tvInput.append(".");
            }
        });
        binding.btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.tvInput.getText().toString())) {
                    return;
                }
                // Each branch matches one (from, to) pair of spinner positions, so 12 branches
                // cover every pair of different bases.
                if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 1) {
                    binding.tvResult.setText(convert2to8(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 2) {
                    binding.tvResult.setText(convert2to10(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 0 && binding.spinnerTo.getSelectedItemPosition() == 3) {
                    binding.tvResult.setText(convert2to16(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 0) {
                    binding.tvResult.setText(convert8to2(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 2) {
                    binding.tvResult.setText(convert8to10(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 1 && binding.spinnerTo.getSelectedItemPosition() == 3) {
                    // Octal to hex goes through binary and pads the fraction to whole 4-bit
                    // groups, which can leave trailing zeros; for example octal 1.04 becomes 1.10
                    // and is trimmed to 1.1.
                    binding.tvResult.setText(subZeroAndDot(convert8to16(binding.tvInput.getText().toString())));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 0) {
                    binding.tvResult.setText(convert10to2(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 1) {
                    binding.tvResult.setText(convert10to8(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 2 && binding.spinnerTo.getSelectedItemPosition() == 3) {
                    binding.tvResult.setText(convert10to16(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 0) {
                    binding.tvResult.setText(convert16to2(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 1) {
                    binding.tvResult.setText(convert16to8(binding.tvInput.getText().toString()));
                } else if (binding.spinnerFrom.getSelectedItemPosition() == 3 && binding.spinnerTo.getSelectedItemPosition() == 2) {
                    binding.tvResult.setText(convert16to10(binding.tvInput.getText().toString()));
                } else {
                    // Reached when both spinners are on the same base; the input is shown as it
                    // is.
                    binding.tvResult.setText(binding.tvInput.getText().toString());
                }
            }
        });

        binding.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvInput.setText("");
                binding.tvResult.setText("");
            }
        });

        // labels[i] is the character that btns[i] appends, matching the digit order of btns.
        String[] labels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

        for (int i = 0; i < 16; i++) {
            btns[i].setOnClickListener(new BtnClick(labels[i]));
        }

        // Runs after the listeners are set; if the view is created again, the puts just overwrite
        // the same entries.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        b2o.put("000", "0");
        b2o.put("001", "1");
        b2o.put("010", "2");
        b2o.put("011", "3");
        b2o.put("100", "4");
        b2o.put("101", "5");
        b2o.put("110", "6");
        b2o.put("111", "7");

        o2b.put("0", "000");
        o2b.put("1", "001");
        o2b.put("2", "010");
        o2b.put("3", "011");
        o2b.put("4", "100");
        o2b.put("5", "101");
        o2b.put("6", "110");
        o2b.put("7", "111");

        b2h.put("0000", "0");
        b2h.put("0001", "1");
        b2h.put("0010", "2");
        b2h.put("0011", "3");
        b2h.put("0100", "4");
        b2h.put("0101", "5");
        b2h.put("0110", "6");
        b2h.put("0111", "7");
        b2h.put("1000", "8");
        b2h.put("1001", "9");
        b2h.put("1010", "A");
        b2h.put("1011", "B");
        b2h.put("1100", "C");
        b2h.put("1101", "D");
        b2h.put("1110", "E");
        b2h.put("1111", "F");

        h2b.put("0", "0000");
        h2b.put("1", "0001");
        h2b.put("2", "0010");
        h2b.put("3", "0011");
        h2b.put("4", "0100");
        h2b.put("5", "0101");
        h2b.put("6", "0110");
        h2b.put("7", "0111");
        h2b.put("8", "1000");
        h2b.put("9", "1001");
        h2b.put("A", "1010");
        h2b.put("B", "1011");
        h2b.put("C", "1100");
        h2b.put("D", "1101");
        h2b.put("E", "1110");
        h2b.put("F", "1111");

        d2h.put(0, "0");
        d2h.put(1, "1");
        d2h.put(2, "2");
        d2h.put(3, "3");
        d2h.put(4, "4");
        d2h.put(5, "5");
        d2h.put(6, "6");
        d2h.put(7, "7");
        d2h.put(8, "8");
        d2h.put(9, "9");
        d2h.put(10, "A");
        d2h.put(11, "B");
        d2h.put(12, "C");
        d2h.put(13, "D");
        d2h.put(14, "E");
        d2h.put(15, "F");

        h2d.put("0", 0);
        h2d.put("1", 1);
        h2d.put("2", 2);
        h2d.put("3", 3);
        h2d.put("4", 4);
        h2d.put("5", 5);
        h2d.put("6", 6);
        h2d.put("7", 7);
        h2d.put("8", 8);
        h2d.put("9", 9);
        h2d.put("A", 10);
        h2d.put("B", 11);
        h2d.put("C", 12);
        h2d.put("D", 13);
        h2d.put("E", 14);
        h2d.put("F", 15);
    }

    /**
     * 十进制转二进制整数部分转换
     */
    private String d2bLeft(String left) {
        // Divides by 2 over and over, collecting remainders from least to most significant. For
        // example, 6 gives remainders 0 and 1 with quotient 1 left, so [0,1,1] reversed is "110".
        // BigDecimal keeps integer parts of any length.
        BigDecimal dec = new BigDecimal(left);
        List<Integer> res = new ArrayList<>();
        BigDecimal[] d;
        while (dec.compareTo(new BigDecimal("2")) >= 0) {
            d = dec.divideAndRemainder(new BigDecimal("2"));
            res.add(d[1].intValue());
            dec = d[0];
        }
        res.add(dec.intValue());
        Collections.reverse(res);
        StringBuilder stringBuilder = new StringBuilder();
        for (int item : res) {
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    /**
     * 十进制转二进制小数部分转换
     */
    private String d2bRight(String right) {
        // Doubles the fraction each round; the integer part that comes out is the next binary
        // digit. For 0.625: 1.25 gives 1 and leaves 0.25, 0.5 gives 0, and 1.0 gives 1 and stops,
        // so "101".
        BigDecimal dec = new BigDecimal("0." + right);
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            dec = dec.multiply(new BigDecimal("2"));
            System.out.println(dec.toString());
            if (dec.compareTo(new BigDecimal("1")) > 0) {
                stringBuilder.append("1");
                dec = dec.subtract(new BigDecimal("1"));
            } else if (dec.compareTo(new BigDecimal("1")) == 0) {
                stringBuilder.append("1");
                break;
            } else {
                stringBuilder.append("0");
            }
            // Caps the fraction at 16 digits, since most decimal fractions never end in binary.
            if (stringBuilder.length() >= 16) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    private String convert10to2(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        // An input such as "5." splits into just ["5"], because split drops trailing empty
        // strings, so no fraction is written.
        String[] oris = ori.split("\\.");
        stringBuilder.append(d2bLeft(oris[0]));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(d2bRight(oris[1]));
        }
        return stringBuilder.toString();
    }

    /**
     * 十六进制转二进制
     */
    private String convert16to2(String dex) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dex.length(); i++) {
            String s = String.valueOf(dex.charAt(i));
            if (!s.equals(".")) {
                // Each hex digit becomes exactly 4 bits, so "A.8" becomes "1010.1000", leading and
                // trailing zeros kept.
                stringBuilder.append(h2b.get(s));
            } else {
                stringBuilder.append(".");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 八进制转二进制
     */
    private String convert8to2(String oct) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < oct.length(); i++) {
            String s = String.valueOf(oct.charAt(i));
            if (!s.equals(".")) {
                // Each octal digit becomes exactly 3 bits, for example "7.4" becomes "111.100".
                stringBuilder.append(o2b.get(s));
            } else {
                stringBuilder.append(".");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Pads to a multiple of len with zeros, on the left when leftOrRight is true (integer parts)
     * and on the right otherwise (fractions), so the value does not change. For example, "101"
     * with len 4 becomes "0101" on the left or "1010" on the right.
     */
    private String addZero(String bits, boolean leftOrRight, int len) {
        if (bits.length() % len == 0) {
            return bits;
        }
        StringBuilder stringBuilder = new StringBuilder(bits);
        int count = len - bits.length() % len;
        if (leftOrRight) {
            for (int i = 0; i < count; i++) {
                stringBuilder.insert(0, "0");
            }
        } else {
            for (int i = 0; i < count; i++) {
                stringBuilder.append("0");
            }
        }
        return stringBuilder.toString();
    }

    private String convert2to16(String ori) {
        String[] oris = ori.split("\\.");
        // Integer groups are taken from the right, so padding goes on the left; fraction groups
        // are taken from the point, so padding goes on the right.
        String integerBits = addZero(oris[0], true, 4);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < integerBits.length() / 4; i++) {
            stringBuilder.append(b2h.get(integerBits.substring(i * 4, i * 4 + 4)));
        }
        if (oris.length > 1) {
            stringBuilder.append(".");
            String fractionBits = addZero(oris[1], false, 4);
            for (int i = 0; i < fractionBits.length() / 4; i++) {
                String s = fractionBits.substring(i * 4, i * 4 + 4);
                stringBuilder.append(b2h.get(s));
            }
        }
        return stringBuilder.toString();
    }

    private String convert2to8(String ori) {
        String[] oris = ori.split("\\.");
        // Same grouping as convert2to16 but with 3-bit groups; for example "1010" is padded to
        // "001010" and read as "1" and "2", giving "12".
        String integerBits = addZero(oris[0], true, 3);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < integerBits.length() / 3; i++) {
            stringBuilder.append(b2o.get(integerBits.substring(i * 3, i * 3 + 3)));
        }
        if (oris.length > 1) {
            stringBuilder.append(".");
            String fractionBits = addZero(oris[1], false, 3);
            for (int i = 0; i < fractionBits.length() / 3; i++) {
                String s = fractionBits.substring(i * 3, i * 3 + 3);
                stringBuilder.append(b2o.get(s));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 任意N进制数整数部分转换为10进制数
     */
    private String n2dLeft(String left, int n) {
        BigDecimal result = new BigDecimal("0");
        for (int i = 0; i < left.length(); i++) {
            // Reads digits from the right, so digit i is multiplied by n to the power i. For
            // example, "1A" in base 16 gives 10·1 + 1·16 = 26. Zero digits add nothing and are
            // skipped.
            String s = String.valueOf(left.charAt(left.length() - i - 1));
            if (h2d.get(s) != 0) {
                result = result.add(new BigDecimal(String.valueOf(n)).pow(i).multiply(new BigDecimal(h2d.get(s))));
            }
        }
        return result.toString();
    }

    /**
     * 任意N进制数小数部分转换为10进制数
     */
    private String n2dRight(String right, int n) {
        BigDecimal result = new BigDecimal("0");
        for (int i = 0; i < right.length(); i++) {
            String s = String.valueOf(right.charAt(i));
            if (h2d.get(s) != 0) {
                // Digit i after the point is worth (1/n) to the power i+1. For bases 2, 8 and 16
                // this value is an exact binary fraction, so the float gives no rounding. For
                // example, binary "101" gives 0.5 + 0.125 = 0.625.
                result = result.add(new BigDecimal(String.valueOf(1f / n)).pow(i + 1).multiply(new BigDecimal(h2d.get(s))));
            }
        }
        // Keeps only the digits after the point so the caller can write its own "."; a zero result
        // has no point, indexOf gives -1 and the whole "0" is returned.
        return result.toPlainString().substring(result.toPlainString().indexOf(".") + 1);
    }

    private String convert2to10(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] oris = ori.split("\\.");
        stringBuilder.append(n2dLeft(oris[0], 2));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(n2dRight(oris[1], 2));
        }
        return stringBuilder.toString();
    }

    private String convert8to10(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] oris = ori.split("\\.");
        stringBuilder.append(n2dLeft(oris[0], 8));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(n2dRight(oris[1], 8));
        }
        return stringBuilder.toString();
    }

    private String convert16to10(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] oris = ori.split("\\.");
        stringBuilder.append(n2dLeft(oris[0], 16));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(n2dRight(oris[1], 16));
        }
        return stringBuilder.toString();
    }

    private String convert10to8(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] oris = ori.split("\\.");
        stringBuilder.append(d2nLeft(oris[0], 8));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(d2nRight(oris[1], 8));
        }
        return stringBuilder.toString();
    }

    private String convert10to16(String ori) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] oris = ori.split("\\.");
        stringBuilder.append(d2nLeft(oris[0], 16));
        if (oris.length > 1) {
            stringBuilder.append(".");
            stringBuilder.append(d2nRight(oris[1], 16));
        }
        return stringBuilder.toString();
    }

    private String convert8to16(String ori) {
        // Octal and hex share no direct table, so both directions go through binary.
        return convert2to16(convert8to2(ori));
    }

    private String convert16to8(String ori) {
        return convert2to8(convert16to2(ori));
    }

    /**
     * 十进制转N进制整数部分转换
     */
    private String d2nLeft(String left, int n) {
        // Parsed as a BigInteger, so the decimal integer part may have any length.
        BigInteger a = new BigInteger(left);
        BigInteger base = BigInteger.valueOf(n);
        List<Integer> res = new ArrayList<>();
        while (a.compareTo(base) >= 0) {
            // Remainders come out least significant first and are reversed below; for example, 100
            // in base 8 gives remainders 4 and 4 with quotient 1 left, so "144".
            int r = a.mod(base).intValue();
            a = a.divide(base);
            res.add(r);
        }
        res.add(a.intValue());
        Collections.reverse(res);
        StringBuilder stringBuilder = new StringBuilder();
        for (int item : res) {
            stringBuilder.append(d2h.get(item));
        }
        return stringBuilder.toString();
    }

    /**
     * 十进制转N进制小数部分转换
     */
    private String d2nRight(String right, int n) {
        BigDecimal dec = new BigDecimal("0." + right);
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            // Each round multiplies by n and takes the integer part as the next digit through d2h,
            // then keeps only the fraction; for example, 0.5 times 16 is 8, giving "8".
            dec = dec.multiply(new BigDecimal(n));
            if (dec.intValue() > 0) {
                stringBuilder.append(d2h.get(dec.intValue()));
                dec = dec.subtract(new BigDecimal(dec.intValue()));
                if (dec.signum() == 0) {
                    break;
                }
            } else if (dec.compareTo(new BigDecimal(n)) == 0) {
                break;
            } else {
                stringBuilder.append("0");
            }
            // Same 16-digit cap as d2bRight, so endless fractions stop.
            if (stringBuilder.length() >= 16) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    public static String subZeroAndDot(String s) {
        // Only trims when a point comes after the first character. All trailing zeros go, then a
        // point left at the end, so "1.500" becomes "1.5" and "2.000" becomes "2".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * One listener per digit button, each holding the label that it appends to the input.
     */
    class BtnClick implements View.OnClickListener {

        private String number;

        public BtnClick(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            binding.spinnerFrom.getSelectedItemPosition();
            // Keeps the input under 48 characters; a press past that limit is ignored.
            if (binding.tvInput.getText().toString().length() < 48) {
                binding.tvInput.append(number);
            }
        }
    }
}

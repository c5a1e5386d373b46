/*
 * Converts a fraction of two positive ints to a decimal, writing the repeating part in
 * parentheses, and can also list a table of fractions read from an asset file. The calculate
 * button validates both fields and passes them to getResult, which does long division one digit at
 * a time. The show button fills the shared list through loadData, then notifies DataAdapter, which
 * reads that same list.
 */
package com.mirevik.calc.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityFractionDecimalToolsBinding;
import com.mirevik.calc.practice.databinding.ItemText3Binding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 根据分子、分母计算出，对应的小数结果，包括循环小数
 * 计算原理：重复余数第一次出现的位置，即是出现循环的开始点。
 * 需要注意
 * 1. 被除数和除数一定是正整数
 * 2. 被除数可以被除数整除时，输出整数
 */
public class FractionDecimalToolsActivity extends AdActivity {
    private static final String TAG = "FractionDecimalToolsActivity";
    ActivityFractionDecimalToolsBinding binding;

    DataAdapter dataAdapter;
    /**
     * Filled in place by loadData and read by DataAdapter, so a notify after loading is enough to
     * show the new rows.
     */
    List<Data> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFractionDecimalToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Fraction 2 Decimal";
        }

        setToolbarTitle(title);

        // Both fields must be non-empty. Text that fails int parsing is ignored, and zero or
        // negative values are refused, which keeps the denominator nonzero for getResult.
        binding.btnCalc.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(binding.etDenominator.getText().toString())
                    && !TextUtils.isEmpty(binding.etNominator.getText().toString())) {
                int nominator;
                int denominator;
                try {
                    nominator = Integer.parseInt(binding.etNominator.getText().toString());
                    denominator = Integer.parseInt(binding.etDenominator.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (nominator > 0 && denominator > 0) {
                    binding.tvResult.setText(getResult(nominator, denominator));
                }
            }
        });

        // dataAdapter is assigned further down in onCreate; clicks are only delivered after
        // onCreate returns, so it is set by then.
        binding.btnShow1000.setOnClickListener(view -> {
            loadData();
            dataAdapter.notifyDataSetChanged();
        });

        dataAdapter = new DataAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(dataAdapter);
    }


    /**
     * Shows one Data row per item of list, with the fraction in tv0 and its decimal in tv1.
     */
    class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            ItemText3Binding binding;
            public ViewHolder(@NonNull ItemText3Binding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public DataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemText3Binding.inflate(getLayoutInflater()));
        }

        @Override
        public void onBindViewHolder(@NonNull DataAdapter.ViewHolder holder, int position) {
            Data data = list.get(holder.getBindingAdapterPosition());
            holder.binding.tv0.setText(data.getFraction());
            holder.binding.tv1.setText(data.getDecimal());
            // The third text view is hidden on every row.
            holder.binding.tv2.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * One table row from the asset file: the fraction text, its decimal text and a repeating flag.
     */
    class Data {
        String fraction;
        String decimal;
        boolean repeating;

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public String getDecimal() {
            return decimal;
        }

        public void setDecimal(String decimal) {
            this.decimal = decimal;
        }

        public boolean isRepeating() {
            return repeating;
        }

        public void setRepeating(boolean repeating) {
            this.repeating = repeating;
        }

        public Data(String fraction, String decimal, boolean repeating) {
            this.fraction = fraction;
            this.decimal = decimal;
            this.repeating = repeating;
        }
    }

    /**
     * Long division in which each remainder times 10 gives the next digit. 1/6: remainder 1 gives
     * digit 1 and remainder 4, then remainder 4 gives digit 6 and remainder 4 again, so "16"
     * becomes "1(6)" and the result is "0.1(6)". 7/4 gives "1.75", and 6/3 gives "2".
     */
    public String getResult(int numerator, int denominator){
        int remainder = numerator % denominator;//track the remainder
        if(remainder== 0 ) return String.valueOf(numerator / denominator);
        else {
            int integerPart = numerator / denominator;
            StringBuilder result = new StringBuilder();//builder to collect the result
            // Entry i is the remainder that produced digit i of result, so a remainder seen again
            // at index i means the digits from i onward repeat.
            List<Integer> remainderChain = new LinkedList<>();//track the remainders seen so far

            while (remainder != 0) {
                // Remainders lie between 1 and denominator − 1, so a repeat or a zero remainder
                // ends the loop after at most denominator − 1 digits.
                if (remainderChain.contains(remainder)) {
                    for (int i = 0; i < remainderChain.size(); i++) {
                        if (remainderChain.get(i) == remainder) {
                            StringBuilder sb = new StringBuilder(result.substring(0, i));
                            sb.append("(").append(result.substring(i, result.length())).append(")");
                            result = sb;
                            break;
                        }
                    }
                    // Leaves the while loop once the repeating part is bracketed; the remainder
                    // there is still nonzero.
                    break;
                } else {
                    remainderChain.add(remainder);
                }
                // remainder * 10 is computed as long so it cannot overflow int when the
                // denominator is large.
                long next = (long) remainder * 10;
                result.append(next / denominator);
                remainder = (int) (next % denominator);
            }

            return integerPart + "." + result.toString();
        }
    }

    /**
     * Each asset line must hold at least three "@"-separated fields, the third an integer, where 1
     * marks a repeating decimal. On IOException the trace is printed and the list keeps the lines
     * read so far.
     */
    private void loadData() {
        list.clear();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("fraction_decimal_1000.txt"),
                StandardCharsets.UTF_8))) {
            String line = br.readLine();
            while (line != null) {
                String[] arr = line.split("@");
                list.add(new Data(arr[0], arr[1], Integer.parseInt(arr[2]) == 1 ? true : false));
                line = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Counts the ways to choose r items from n, with two switches that decide whether order matters
 * and whether repetition is allowed, giving one of four formulas. The switches update a mode label
 * and, through setFormula, a formula image. The button validates both fields, then computes the
 * count with BigInteger arithmetic, so results are not limited to the range of a long. A menu
 * entry opens an intro screen loaded with this lesson's raw resource.
 */
package com.mirevik.calc.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * 组合和排列计算器
 */
public class CombinationsAndPermutationsCalculatorActivity extends AdActivity {

    EditText etN;
    EditText etR;

    Button btnCalc;
    TextView tvCount;
    ImageView ivFormula;


    Switch switchOrder;
    Switch switchRepeat;

    TextView tvFormula;
    TextView tvMode;
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_combinations_permutations_calc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            // 课程介绍
            Intent intent = new Intent(CombinationsAndPermutationsCalculatorActivity.this, IntroActivity.class);
            // IntroActivity receives the lesson as a raw resource id under the extra key
            // introRawId.
            intent.putExtra("introRawId", R.raw.lesson_combinations_permutations);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Right-moving animations close this screen, the reverse of the left-moving pair used when
        // opening the intro.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combinations_and_permutations_calculator);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Combinations and Permutations";
        }
        this.setToolbarTitle(title);

        etN = findViewById(R.id.et_n);
        etR = findViewById(R.id.et_r);

        switchOrder = findViewById(R.id.switch_order);
        switchRepeat = findViewById(R.id.switch_repeat);

        tvCount = findViewById(R.id.tv_count);
        ivFormula = findViewById(R.id.iv_formula);
        btnCalc = findViewById(R.id.btn_calc);

        tvFormula = findViewById(R.id.tv_formula);
        tvMode = findViewById(R.id.tv_mode);

        // set listener
        switchOrder.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tvMode.setText(R.string.permutations);
            } else {
                tvMode.setText(R.string.combinations);
            }
            setFormula();
        });
        switchRepeat.setOnCheckedChangeListener((compoundButton, b) -> {
            setFormula();
        });

        btnCalc.setOnClickListener(v -> {
            // Empty or zero input is rejected, and so is text that does not fit an int.
            try {
                Integer.parseInt(etR.getText().toString());
                Integer.parseInt(etN.getText().toString());
            } catch (NumberFormatException e) {
                // If either field is empty, this branch does not report it and control falls
                // through to the empty-input check below. Only non-empty text that fails to parse,
                // such as 3.5 or a number beyond int range, stops here.
                if (!TextUtils.isEmpty(etR.getText().toString()) && !TextUtils.isEmpty(etN.getText().toString())) {
                    Snackbar.make(btnCalc,"输入无效",Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }
            // Short-circuiting matters here: the parse calls run only when both fields are
            // non-empty, and by then both are known to parse.
            if (TextUtils.isEmpty(etR.getText().toString()) || TextUtils.isEmpty(etN.getText().toString())
               || ((Integer.parseInt(etR.getText().toString())) ==0) || ((Integer.parseInt(etN.getText().toString())) ==0)) {
               Snackbar.make(btnCalc,"不能为空",Snackbar.LENGTH_SHORT).show();
               return;
            }
            // r > n is rejected only for modes without repetition, where it is not a valid count.
            if (!switchRepeat.isChecked() && (Integer.parseInt(etR.getText().toString())) > (Integer.parseInt(etN.getText().toString()))) {
                Snackbar.make(btnCalc,"r > n",Snackbar.LENGTH_SHORT).show();
                return;
            }
            int n = Integer.parseInt(etN.getText().toString());
            int r = Integer.parseInt(etR.getText().toString());

            boolean switchOrderChecked = switchOrder.isChecked();
            boolean switchRepeatChecked = switchRepeat.isChecked();

            BigDecimal bd = new BigDecimal(n);
            if (switchOrderChecked) {
                if (switchRepeatChecked) {
                    // permutation with repetition: n^r
                    BigInteger bigInteger = bd.pow(r).toBigInteger();
                    tvCount.setText(bigInteger.toString());
                } else {
                    // permutation
                    BigInteger bigInteger = factorial(n).divide(factorial(n - r));
                    tvCount.setText(bigInteger.toString());
                }
            } else {
                if (switchRepeatChecked) {
                    // combination with repetition

                    // (n+r-1)!/[r!*(n-1)!]
                    BigInteger numerator = factorial(n + r - 1);
                    BigInteger denominator = factorial(r).multiply(factorial(n - 1));
                    BigInteger bigInteger = numerator.divide(denominator);
                    tvCount.setText(bigInteger.toString());
                } else {
                    // combination

                    // nCr = n!/[r!*(n-r)!]
                    BigInteger numerator = factorial(n);
                    BigInteger denominator = factorial(r).multiply(factorial(n - r));
                    BigInteger bigInteger = numerator.divide(denominator);
                    tvCount.setText(bigInteger.toString());
                }
            }
        });
    }

    /**
     * 阶乘的计算
     */
    public synchronized BigInteger factorial(int n) {
        // The list is rebuilt on every call, so nothing carries over between calls. It holds 0!
        // through n!, and each entry is the previous one times its index: factorial(4) builds 1,
        // 1, 2, 6, 24 and returns 24. For n = 0 the loop does not run and 1 is returned.
        ArrayList<BigInteger> cache = new ArrayList();
        cache.add(BigInteger.valueOf(1)); // 0! = 1
        for (int i = cache.size(); i <= n; i++) {
            BigInteger pre = cache.get(i - 1);
            BigInteger val = pre.multiply(BigInteger.valueOf(i));
            cache.add(val);
        }
        return cache.get(n);
    }

    /**
     * 设置对应的公式
     */
    private void setFormula() {
        // Picks one of four formula images, one for each combination of the repetition and order
        // switches; only the switch listeners call it.
        if (switchRepeat.isChecked()) {
            if (switchOrder.isChecked()) {
                ivFormula.setImageResource(R.drawable.ic_pr);
            } else {
                ivFormula.setImageResource(R.drawable.ic_cr);
            }
        } else {
            if (switchOrder.isChecked()) {
                ivFormula.setImageResource(R.drawable.ic_pn);
            } else {
                ivFormula.setImageResource(R.drawable.ic_cn);
            }
        }
    }
}

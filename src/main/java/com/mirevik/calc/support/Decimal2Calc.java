/*
 * Generates a product of two one-decimal numbers from 1.0 to 10.9. It offers four answers one
 * apart around the product, in partly shuffled order.
 */
package com.mirevik.calc.support;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

/**
 * 一位小数乘一位小数
 *
 */
public class Decimal2Calc extends CalcDecimal {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        //一位小数
        num0 = new BigDecimal(String.format(Locale.US,"%.1f",(random.nextInt(100) + 10)*0.1f));
        // (10..109) × 0.1 formatted to one decimal gives exactly 1.0..10.9 as text.
        num1 = new BigDecimal(String.format(Locale.US,"%.1f",(random.nextInt(100) + 10)*0.1f));
        //小数相乘结果
        BigDecimal result = num0.multiply(num1);
        // Two scale-1 factors give a scale-2 result, for example 2.5 × 3.4 = 8.50.
        rightAnswer = String.valueOf(result);
        //生成选项偏移量
        int p = random.nextInt(3)-2;
        for (int i = 0; i < 4; i++) {
            BigDecimal bigDecimal1 = new BigDecimal(String.format("%d",p));
            BigDecimal add = bigDecimal1.add(new BigDecimal(String.valueOf(i)));
            options[i] = String.valueOf(result.add(add));
        }
        //选项乱序
        options = randomArray(options, 3);
    }

    @Override
    public String getQuestion() {
        return num0 + " × " + num1 + " = ?";
    }

    /**
     * Swaps entries within the first num positions only, modifying the array in place and
     * returning it.
     */
    public String[] randomArray(String ss[], int num) {
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            int temp = random.nextInt(num);
            String strTemp = ss[i];
            ss[i] = ss[temp];
            ss[temp] = strTemp;
        }
        return ss;
    }


}

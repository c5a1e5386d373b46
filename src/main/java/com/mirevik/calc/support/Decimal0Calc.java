/*
 * Builds a multiplication of a one-decimal number by a single digit, such as 12.5 × 4 = 50.0, with
 * four options one apart around the product, then shuffles some of them.
 */
package com.mirevik.calc.support;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

/**
 * 一位小数乘一位数
 *
 */
public class Decimal0Calc extends CalcDecimal {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        float num0_0 = random.nextInt(17) + 3 + 0.5F;
        // Locale.US forces a dot as the decimal separator, which the BigDecimal string parser
        // needs.
        num0 = new BigDecimal(String.format(Locale.US,"%.1f",num0_0));
        num1 = new BigDecimal(String.format(Locale.getDefault(),"%d",random.nextInt(5) + 3));
        BigDecimal result = num0.multiply(num1);
        rightAnswer = String.valueOf(result);
        int p = new Random().nextInt(3);
        // p is 0..2, so the options run from result+p down to result+p−3 and always include
        // result. With p 1 they are 51.0, 50.0, 49.0, 48.0.
        for (int i = 0; i < 4; i++) {
            BigDecimal bigDecimal = new BigDecimal(String.format(Locale.getDefault(),"%d",p));
            BigDecimal subtract = bigDecimal.subtract(new BigDecimal(String.valueOf(i)));
            options[i] = String.valueOf(result.add(subtract));
        }

        options = randomArray(options, 3);
    }

    @Override
    public String getQuestion() {
        return num0 + " × " + num1 + " = ?";
    }

    /**
     * Swaps each of the first num entries with a random one among them, in place; entries from
     * index num onward stay where they are.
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

/*
 * Sets num0 and num1 as the class comment describes, with tens 1 to 8 and units 1 to 9, so the
 * operands run from 11 to 99.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * Tens digits add to 10 and units are equal. For example, tens=3, units=4 gives 34 × 74 = 2516.
 */
public class MulSS7Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        int tens = rand.nextInt(8) + 1;
        int units = rand.nextInt(9) + 1;

        num0 =  10 * tens + units;
        num1 = 10 * (10 - tens) + units;
        int result = num0 * num1;
        rightAnswer = String.valueOf(result);

        // The options step by 10 around the product; for example, tens 1 and units 9 give 19 × 99
        // = 1881, and wrong -2 then gives 1861, 1871, 1881, 1891.
        int wrong = rand.nextInt(4) - 3;
        for (int i = 0 ; i < 4 ; ++i) {
            int o = result + (wrong + i) * 10;
            options[i] = String.valueOf(o);
        }
    }
    @Override
    public String getQuestion() {
        return num0 + " × " + num1+ " = ?";
    }
}

/*
 * Multiplies a two-digit number whose digits add to 10 (19, 28, and so on up to 91) by a number
 * with two equal digits from 11 to 99; for example, digits 3 and 4 give 37 × 44 = 1628. The
 * options step by 10, with the answer at index -wrong.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS3Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        int digit = rand.nextInt(9) + 1;

        num0 = 10 * digit + (10 - digit);

        digit = rand.nextInt(9) + 1;
        num1 = 10 * digit + digit;
        int result = num0 * num1;
        rightAnswer = String.valueOf(result);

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

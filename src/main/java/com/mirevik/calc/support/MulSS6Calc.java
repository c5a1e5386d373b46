/*
 * Multiplies a number from 9 to 19 by a number from 100 to 999. The four options are 10 apart, and
 * the product is at index -wrong because wrong is -3 to 0.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS6Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        num0 = rand.nextInt(11) + 9;

        num1 = rand.nextInt(900) + 100;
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

/*
 * Multiplies 11 by a four-digit number from 1000 to 9999, giving 11000 to 109989. The options step
 * by 10 around the product, and the right one is at index -wrong.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS5Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());


        num0 = 11;

        num1 = rand.nextInt(9000) + 1000;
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

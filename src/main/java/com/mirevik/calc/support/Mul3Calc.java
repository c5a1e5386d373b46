/*
 * Asks for the product of two numbers from 11 to 86. The four options step by 10 around the
 * product, and the right one is at index -wrong because wrong is -3 to 0.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mul3Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());
        num0 = rand.nextInt(76) + 11;
        num1 = rand.nextInt(76) + 11;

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
        return num0 + " × " + num1 + " = ?";
    }
}

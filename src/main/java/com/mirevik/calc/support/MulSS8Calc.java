/*
 * Multiplies a number with tens digit 2 to 8 and an even units digit of 2, 4 or 6 by one of 5, 15,
 * 25, 35 or 45; for example, 46 × 25 = 1150. The options step by 10, and the right one is at index
 * -wrong.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS8Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        num0 = (rand.nextInt(7) + 2) * 10 + (rand.nextInt(3) + 1) * 2;

        num1 = (new int[]{5,15,25,35,45})[rand.nextInt(5)];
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

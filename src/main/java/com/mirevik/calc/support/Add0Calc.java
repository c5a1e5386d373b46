/*
 * Builds an addition question whose sum is 1 to 20, with four answer options. next() fills num0,
 * num1, rightAnswer and options, and getQuestion() then reads them, so next() must run first.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 20以内加法
 *
 */
public class Add0Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(20) + 1;
        num0 = random.nextInt(20);
        // This arithmetic swap keeps num0 at or below result, so num1 is never negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        // p is -3..0, so result is always among the four values. Values above result gain 9:
        // result 12 with p -1 gives 11, 12, 22, 23.
        int p = random.nextInt(4) - 3;
        for (int i = 0; i < 4; i++) {
            int option = result + p + i;
            if (option > 30 && option < result) {
                options[i] = String.valueOf(option - 9);
            } else if (option < 70 && option > result) {
                options[i] = String.valueOf(option + 9);
            } else {
                options[i] = String.valueOf(option);
            }
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " + " + num1 + " = ?";
    }
}

/*
 * Generates an addition question with a sum from 11 to 96 and four answer options. next() sets the
 * fields that getQuestion() then reads.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 100以内口算加法
 *
 */
public class Add100Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(86) + 11;
        num0 = random.nextInt(86) + 3;
        // This arithmetic swap keeps num0 at or below result, so num1 = result − num0 is
        // non-negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        // Values below result and above 30 lose 9, and values above result and below 70 gain 9.
        // For example, result 50 with p -2 gives 39, 40, 50, 60.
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

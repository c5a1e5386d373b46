package com.mirevik.calc.support;

import java.util.Random;

/**
 * 50以内口算
 *
 */
public class Add50Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(50) + 1;
        num0 = random.nextInt(50);
        // Swaps num0 and result so that num1 = result - num0 stays non-negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        int p = random.nextInt(4) - 3;
        // p = 47 - result for results above 46 keeps the options at most 50, and p = 0 for results
        // below 4 keeps them non-negative.
        if (result > 46) {
            p = 47 - result;
        } else if (result < 4) {
            p = 0;
        }
        for (int i = 0; i < 4; i++) {
            options[i] = String.valueOf(p + i + result);
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " + " + num1 + " = ?";
    }
}

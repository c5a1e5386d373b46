package com.mirevik.calc.support;

import java.util.Random;

/**
 * 20以内口算
 *
 */
public class Add20Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(20) + 1;
        num0 = random.nextInt(20);
        // Swaps num0 and result so that num1 stays non-negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        int p = random.nextInt(4) - 3;
        // The highest option is result + p + 3, so p is capped at 17 - result to keep it at most
        // 20 when result is near 20, and p = 0 for small results keeps every option non-negative.
        if (result > 16) {
            p = Math.min(p, 17 - result);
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

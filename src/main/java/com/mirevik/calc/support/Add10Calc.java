package com.mirevik.calc.support;

import java.util.Random;

/**
 * 10以内口算加法
 *
 */
public class Add10Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(10) + 1;
        num0 = random.nextInt(10);
        // Swaps num0 and result so that num1 = result - num0 is never negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        int p = random.nextInt(4) - 3;
        // The sum is at most 10, so a large result caps p so that the top option is at most 10;
        // for example result 8 with p = 0 gives p = -1, so the options are 7, 8, 9, 10. A result below
        // 4 sets p to 0 to avoid negative options.
        if (result > 6) {
            p = Math.min(p, 7 - result);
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

/*
 * Produces an addition question with a sum from 1 to 20 and four answer options, using the same
 * generation and option rules as Add0Calc. getQuestion() builds the same "num0 + num1 = ?" text by
 * concatenation.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 20以内加法
 *
 */
public class Binary0Calc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(20) + 1;
        num0 = random.nextInt(20);
        // This three-step swap ensures num0 is at or below result, which keeps num1 non-negative.
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);

        // Because result is at most 20, only the +9 branch can apply, and only to values above
        // result.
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
        return num0 + " " +
                "+" + " " +
                num1 + " " +
                "=" + " " +
                "?"
                ;
    }
}

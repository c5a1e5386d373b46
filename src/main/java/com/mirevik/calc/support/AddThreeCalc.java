/*
 * Generates a three-term addition with a sum from 11 to 96 in which every term is at least 1. It
 * first makes a two-term split as the other adders do, then cuts the larger term in two.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 三个数字相加，要求每个数不能为零
 *
 */
public class AddThreeCalc extends CalcInteger {
    /**
     * Third addend, set only by next().
     */
    int num2;

    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int result = random.nextInt(86) + 11;
        // Sum is 11..96 and num0 is 3..88; num0 never equals the sum and the swap keeps it below,
        // so num1 is at least 1.
        num0 = random.nextInt(86) + 3;//交换两数位置，确保左数小于右数
        if (num0 == result) {
            num0 = num0 - 1;
        }
        if (num0 > result) {
            num0 = num0 - result;
            result = result + num0;
            num0 = result - num0;
        }
        num1 = result - num0;
        rightAnswer = String.valueOf(result);
        // The larger part is at least 6 because the sum is at least 11, so nextInt always gets a
        // positive bound and num2 falls in 1..larger−1. For example, 40 + 15 = 55 with num2 12
        // gives 28 + 15 + 12.
        if (num1 > num0) {
            num2 = random.nextInt(num1 - 1) + 1;
            num1 = num1 - num2;
        } else{
            num2 = random.nextInt(num0 - 1) + 1;
            num0 = num0 - num2;
        }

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
        return num0 + " + " + num1 + " + " + num2 + " =";
    }

}

/*
 * Makes division questions with an answer from 21 to 96 and a divisor from 2 to 9; the dividend is
 * their product.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Div1000Calc extends CalcInteger {

    @Override
    public void next() {
        Random r = new Random(System.currentTimeMillis());
        /**
         * 范围 21-96
         */
        num0 = 21 + r.nextInt(76);
        num1 = 2 + r.nextInt(8);
        int t = num0 * num1;
        int answer = num0;
        num0 = t;
        rightAnswer = String.valueOf(answer);

        int tmp = -3 + r.nextInt(4);
        //生产各个选项的结果
        for (int i = 0; i < 4; i++) {
            // With tmp from -3 to 0 the answer sits at index -tmp: answer 45 with tmp -2 gives 25,
            // 35, 45, 55.
            options[i] = String.valueOf((tmp + i) * 10 + answer);
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " ÷ " + num1 + " = ?";
    }
}

/*
 * Asks for the product of a number from 21 to 96 and a number from 2 to 9. The four options step
 * by 10 around the product, and the right one is at index -wrong; for example, 150 with wrong -1
 * gives 140, 150, 160, 170.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mul1000Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());
        num0 = rand.nextInt(76) + 21;
        num1 = rand.nextInt(8) + 2;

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

/*
 * Asks for the product of two numbers with the same tens digit whose units add to 10; for example,
 * a 3 and b 4 give 34 × 36 = 1224.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS1Calc extends CalcInteger {

    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());
        int a = rand.nextInt(9) + 1;
        int b = rand.nextInt(9) + 1;


        num0 = a * 10 + b;
        num1 = a * 10 + 10 - b;
        int result = num0 * num1;
        rightAnswer = String.valueOf(result);

        int wrong = rand.nextInt(4) - 3;


        for (int i = 0 ; i < 4 ; ++i) {
            // Each option steps by 100 or by 10 at random; at i = -wrong the offset is zero either
            // way, so the right answer stays at that index.
            if (rand.nextInt(2) == 0) {
                int o = result + (wrong + i) * 100;
                options[i] = String.valueOf(o);
            } else {
                int o = result + (wrong + i) * 10;
                options[i] = String.valueOf(o);
            }
        }
    }
    @Override
    public String getQuestion() {
        return num0 + " × " + num1+ " = ?" ;
    }
}

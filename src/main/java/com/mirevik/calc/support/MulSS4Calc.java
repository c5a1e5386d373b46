/*
 * Multiplies two numbers ending in 1, each from 11 to 91; for example, a 3 and b 7 give 31 × 71 =
 * 2201. The four options step by 10 around the product, and the right one is at index -wrong.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MulSS4Calc extends CalcInteger {
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());
        int a = rand.nextInt(9) + 1;
        num0 = a * 10 + 1;
        int b = rand.nextInt(9) + 1;
        num1 = b * 10 + 1;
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

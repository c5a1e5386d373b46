/*
 * Asks for the remainder when a three-digit prime is divided by a number from 2 to 8. The
 * constructor lists each prime from 100 to 999 once, in ascending order. next() picks one of them,
 * computes the remainder, and builds four consecutive options that include it.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Remainder1000Calc extends CalcInteger {

    int[] answers;
    int remainder;
    public  Remainder1000Calc() {
        List<Integer> list = new ArrayList<Integer>();

        for (int i = 100 ; i < 1000 ; ++i) {
            if (checkPrime(i)) {
                list.add(i);
            }
        }

        answers = new int[list.size()];
        int i = 0;
        for (Integer value : list) {
            answers[i] = value;
            i++;
        }
    }

    /**
     * Uses trial division by every integer from 2 up to number - 1, and any exact divisor means
     * the number is not prime.
     */
    private static boolean checkPrime(int number) {

        for(int i=2; i<number; i++){
            if(number%i==0)
                return false;
        }
        return true;
    }


    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        num0 = answers[rand.nextInt(answers.length)];
        num1 = rand.nextInt(7) + 2;

        remainder = num0 % num1;
        rightAnswer = String.valueOf(remainder);

        int wrong = rand.nextInt(4) - 3;

        // The remainder is 0 to 7. A remainder of 7 sets the window to 4..7, 0 to 3 start the
        // window at the remainder, and 4 to 6 keep the random shift, so no option goes below zero;
        // for example, remainder 2 gives 2, 3, 4, 5.
        if (remainder > 6) {
            wrong = remainder - 10;
        } else if (remainder < 4) {
            wrong = 0;
        }
        for (int i = 0 ; i < 4 ; ++i) {

            int o = remainder + (wrong + i);

            options[i] = String.valueOf(o);
        }
    }
    @Override
    public String getQuestion() {
        return num0 + " mod " + num1+ " ?";
    }
}

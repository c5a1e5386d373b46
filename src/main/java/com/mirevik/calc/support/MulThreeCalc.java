/*
 * Asks for the product of three factors, each from 2 to 8, so answers run from 8 to 512. next()
 * draws the factors, the answer and the options, and getQuestion() prints all three factors, so
 * next() must run first.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MulThreeCalc extends CalcInteger {
    /**
     * The third factor, set by next() and read by getQuestion().
     */
    int num2;
    int[] answers;
    public MulThreeCalc() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1 ; i < 10 ; ++i) {
            for (int j = 1; j < 10; ++j) {
                for (int k = 1; k < 10; ++k) {
                    int a = i * j * k;
                    if (!list.contains(a)) {
                        list.add(a);
                    }
                }
            }
        }
        Collections.sort(list,new MySort());

        answers = new int[list.size()];
        int i = 0;
        for (Integer value : list) {
            answers[i] = value;
            i++;
        }
    }
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());
        num0 = rand.nextInt(7) + 2;
        num1 = rand.nextInt(7) + 2;
        num2 = rand.nextInt(7) + 2;

        int result = num0 * num1 * num2;
        rightAnswer = String.valueOf(result);

        // wrong is -3 to 0 and the options step by 10, so the product appears once, at index
        // -wrong; for example, 3 × 4 × 5 = 60 with wrong -3 gives 30, 40, 50, 60.
        int wrong = rand.nextInt(4) - 3;
        for (int i = 0 ; i < 4 ; ++i) {
            int o = result + (wrong + i) * 10;
            options[i] = String.valueOf(o);
        }
    }
    @Override
    public String getQuestion() {
        return num0 + " × " + num1 + " × " + num2 + " = ?";
    }

    class MySort implements Comparator<Integer> {

        @Override
        public int compare(Integer lhs, Integer rhs) {
            if (lhs > rhs) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}

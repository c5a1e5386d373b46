/*
 * Asks for a times-table product of two factors from 2 to 8. Its options are four neighbouring
 * entries of a sorted table of every distinct product of 1..9, so each wrong choice is also a real
 * table value. The constructor builds the table once; next() finds where the answer sits and takes
 * a four-wide window around it, held inside the table at both ends.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class Mul100Calc extends CalcInteger {
    /**
     * Distinct products of 1..9 in ascending order: 36 entries from 1 to 81.
     */
    int[] answers;
    public  Mul100Calc() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1 ; i < 10 ; ++i) {
            for (int j = 1 ; j < 10 ; ++j) {
                int a = i * j;
                if (!list.contains(a)) {
                    list.add(a);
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
        int result = num0 * num1;
        rightAnswer = String.valueOf(result);
        int index = 0;

        int wrong = rand.nextInt(4) - 3;



        // result is a product of 2..8, so it is always in the table, and index becomes its
        // position.
        for (int i = 0 ; i < answers.length ; ++i) {
            if (answers[i] == result) {
                index = i;
                break;
            }
        }
        // The clamps keep i + wrong + index inside answers for i up to 3, starting the window at 0
        // at the low end and ending it on the last entry at the top; for example, 64 is third from
        // last, so wrong 0 becomes -1 and the options are 63, 64, 72, 81.
        for (int i = 0 ; i < 4 ; ++i) {
            if (index + wrong < 0) {
                wrong = -index;
            } else {

                if (index == answers.length - 1) {
                    if (wrong >= -2) {
                        wrong = - 3;
                    }

                } else if (index == answers.length - 2) {
                    if (wrong >= -1) {
                        wrong = - 2;
                    }
                } else if (index == answers.length - 3) {
                    if (wrong >= 0) {
                        wrong = - 1;
                    }
                }
            }

            options[i] = String.valueOf(answers[i + wrong + index]);
        }
    }
    @Override
    public String getQuestion() {
        return num0 + " × " + num1+ " = ?";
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

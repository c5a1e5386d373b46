/*
 * Builds a three-number question from additions and subtractions in one of four patterns. next()
 * stores the pattern in type, and getQuestion() reads it to print the matching signs, so next()
 * must run first. next() also sets the answer and four options made from a run of consecutive
 * numbers, with the wrong ones pushed 9 further from the answer.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MixAddSubThree100Calc extends CalcInteger {
    int num2;
    int type;
    @Override
    public void next() {
        Random rand = new Random(System.currentTimeMillis());

        // type is 0 to 3, so the default branch below is not reached for these values.
        type = rand.nextInt(4);

        int num;
        switch (type) {
            case 0:
                num0 = rand.nextInt(35) + 3;
                num1 = rand.nextInt(35) + 3;
                num2 = rand.nextInt(35) + 3;
                num = num0 + num1 + num2;
                rightAnswer = String.valueOf(num);
                break;
            case 1:
                num0 = rand.nextInt(35) + 3;
                num1 = rand.nextInt(35) + 3;
                num2 = rand.nextInt(35) + 3;
                // Replacing num0 with the sum makes num0 - num1 - num2 equal the first number
                // drawn, so the answer is 3 to 37; for example, draws 10, 20, 5 become 35 - 20 - 5
                // = 10.
                int numMax = num0 + num1 + num2;
                num0 = numMax;
                num = num0 - num1 - num2;
                rightAnswer = String.valueOf(num);
                break;

            case 2:
                num0 = rand.nextInt(30) + 20;
                num1 = rand.nextInt(30) + 20;
                // Both addends are at least 20 and num2 is at most 39, so the result is at least
                // 1.
                num2 = rand.nextInt(40);
                num = num0 + num1 - num2;
                rightAnswer = String.valueOf(num);
                break;

            case 3:
                num0 = rand.nextInt(30) + 20;
                num1 = rand.nextInt(30) + 20;
                num2 = rand.nextInt(40);
                // num2's draw moves to the front, and num0 is then made at least num1, so the
                // difference is never negative; for example, draws 30, 25, 10 become 25 - 10 + 30
                // = 45.
                int tmp = num0; num0 = num2; num2 = tmp;
                if (num0 < num1) {
                    tmp = num0; num0 = num1; num1 = tmp;
                }
                num = num0 - num1 + num2;
                rightAnswer = String.valueOf(num);
                break;
            default:
                num = 0;
                break;
        }


        // wrong is -3 to 0, so o covers four consecutive values and equals num at i = -wrong;
        // other values move 9 further from num inside 30..70, so num 50 with wrong -2 gives 39,
        // 40, 50, 60.
        int wrong = rand.nextInt(4) - 3;
        for (int i = 0 ; i < 4 ; ++i) {
            int o = num + wrong + i;

            if (o > 30 && o < num) {
                options[i] = String.valueOf(o -9);
            } else if (o < 70 && o > num) {
                options[i] = String.valueOf(o + 9);
            } else {
                options[i] = String.valueOf(o);
            }
        }
    }

    @Override
    public String getQuestion() {
        switch (type) {
            case 0:
                return num0 + " + " + num1 + " + " + num2 + " =";
            case 1:
                return num0 + " - " + num1 + " - " + num2 + " =";

            case 2:
                return num0 + " + " + num1 + " - " + num2 + " =";

            case 3:
                return num0 + " - " + num1 + " + " + num2 + " =";
        }
        return num0 + " + " + num1 + " + " + num2 + " =";
    }

    public void swap(int a,int b) {
    }
}

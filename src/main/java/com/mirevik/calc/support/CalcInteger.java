/*
 * Base class for integer questions: holds the two int operands and a helper that draws distinct
 * random integers.
 */
package com.mirevik.calc.support;

/**
 * <p>Description: 整数</p>
 */
public abstract class CalcInteger extends Calc {

    int num0;
    int num1;

    public int getNum0() {
        return num0;
    }

    public int getNum1() {
        return num1;
    }

    /**
     * Returns amount distinct values in min..max inclusive by redrawing repeats, or null if the
     * range is too small or inverted. For example, (1, 3, 3) gives a permutation of 1..3.
     */
    public int[] randomNumber(int min, int max, int amount) {
        int temp;
        //min是最小值，max是最大值，amount是所需不同数字的个数
        if (amount > (max - min) + 1 || max < min) {
            return null;
        }
        int[] result = new int[amount];
        int count = 0;
        int offset = max - min + 1;
        while (count < amount) {
            temp = (int) (Math.random() * offset) + min;
            boolean flag = true;
            for (int i = 0; i < count; i++) {
                if (temp == result[i]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = temp;
                count++;
            }
        }

        return result;
    }
}

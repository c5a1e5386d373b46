/*
 * Generates an addition with a units-digit carry and a sum below 50, plus four options. At most
 * one distractor may be replaced by the sum ±10. next() picks num0, collects every second addend
 * that carries, and chooses one of them at random.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 50以内进位加法
 *
 */
public class Add50CarryCalc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        // num0 is 12..29, so the else branch below always runs.
        num0 = random.nextInt(18) + 12;
        int gNum0 = num0;//第一个数的个位数
        if(num0 < 10){
            gNum0 = num0;
        }else {
            gNum0 = num0 % 10;
        }
        // Only num0 20 has a units digit of 0; it becomes 24 so that a carry is possible.
        if(gNum0 == 0){
            num0 +=4;
            gNum0 = 4;
        }
        List<Integer> list = new ArrayList<>();
        int gNum1;
        // Candidates run from 1 to 49−num0 so the sum stays below 50. Every num0 here yields at
        // least one candidate.
        int gTopNum = 50 - num0;
        for (int i=1;i < gTopNum;i++){
            if(i < 10){
                gNum1 = i;
            }else {
                gNum1 = i % 10;
            }
            if(gNum0 + gNum1 >= 10){
                list.add(i);
            }
        }
        System.out.println(String.valueOf(num0));
        System.out.println(Arrays.toString(list.toArray()));
        num1 = list.get(random.nextInt(list.size()));
        int result = num0 + num1;
        rightAnswer = String.valueOf(result);

        int p = random.nextInt(4) - 3;
        // Results are at least 13 here, so only the upper cap can apply; it keeps the top value at
        // 50 or less.
        if (result > 46) {
            p = Math.min(p, 47 - result);
        } else if (result < 4) {
            p = 0;
        }
        int[] array = new int[4];
        boolean flag1 = false;
        for (int i = 0; i < 4; i++) {
                array[i] =  p + i + result;
            //计算选项
            if (array[i] != result && random.nextBoolean() && !flag1) {
                if (array[i] < 20) {
                    if (random.nextBoolean()) {
                            array[i] = result + 10;
                        flag1 = true;
                    }
                } else if (array[i] > 40) {
                    if (random.nextBoolean()) {
                        array[i] = result - 10;
                        flag1 = true;
                    }
                } else {
                    if (random.nextBoolean()) {
                        flag1 = true;
                        if (random.nextBoolean()) {
                            array[i] = result + 10;
                        } else {
                            array[i] = result - 10;
                        }
                    }
                }
            }
            options[i] = String.valueOf(array[i]);
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " + " + num1 + " = ?";
    }
}

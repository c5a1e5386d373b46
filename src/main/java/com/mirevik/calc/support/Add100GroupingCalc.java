/*
 * Generates a two-digit addition whose units digits always carry, then offers the sum and three
 * distractors in shuffled order. The tens digits are bounded so that the sum stays between 41 and
 * 98.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 100以内凑十法加法
 *
 */
public class Add100GroupingCalc extends CalcInteger {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int high1 = random.nextInt(5) + 2;//计算表达式左第一个数的十位值
        // high2 is 1..8−high1, so the two tens digits add to at most 8.
        int high2 = random.nextInt(8 - high1) + 1;//计算表达式左第二个数的十位值
        int low1 = random.nextInt( 8) + 2 ; //计算表达式左第一个数的个位值 2-9
        // low1 + low2 is at least 11, which forces a carry. When low1 is 2, low2 can only be 9.
        int low2 = getRandom(11 -low1,9); //计算表达式左第二个数的个位值 (11-low1)到9
        num0 = high1*10+low1;
        num1 = high2*10+low2;

        int result = num0+num1;
        rightAnswer = String.valueOf(result);

        //随机生成错误答案
        List<String> options_temp = new ArrayList<>();
        // The distractors are sum+1 and sum±10. The smallest possible sum, 41, keeps them all
        // positive.
        options_temp.add(rightAnswer);
        options_temp.add(String.valueOf(result + 1));
        options_temp.add(String.valueOf(result + 10));
        options_temp.add(String.valueOf(result - 10));

        //打乱顺序后给选项赋值
        Collections.shuffle(options_temp);
        options[0] = String.valueOf(options_temp.get(0));
        options[1] = String.valueOf(options_temp.get(1));
        options[2] = String.valueOf(options_temp.get(2));
        options[3] = String.valueOf(options_temp.get(3));
    }

    /**
     * Both bounds are inclusive, so this returns a value in low..high.
     */
    private int getRandom(int low,int high){
        return new Random().nextInt(high-low+1)+low;
    }

    @Override
    public String getQuestion() {
        return num0 + " + " + num1 + " = ?";
    }
}

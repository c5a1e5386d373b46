/*
 * Builds two-decimal subtraction questions by picking the difference first: a and b in 0.00 to
 * 10.00 give the minuend a + b and the subtrahend a, so b is the answer. next() then sets
 * rightAnswer and options and shuffles the first three slots. getQuestion() prints the stored
 * operands.
 */
package com.mirevik.calc.support;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;

public class DecimalSub2Calc extends CalcDecimal {

    @Override
    public void next() {
        // %.2f keeps two decimal places even with trailing zeros, e.g. 6.40.
        num0 = new BigDecimal(String.format(Locale.US, "%.2f", Math.random()*10));
        num1 = new BigDecimal(String.format(Locale.US, "%.2f", Math.random()*10));

        // Example: 1.25 and 6.40 give 7.65 - 1.25 = ? with answer 6.40.
        BigDecimal minuend = num0.add(num1);
        BigDecimal subtrahend = num0;
        BigDecimal answer = num1;
        //1. 被减数
        num0 = minuend;

        //2. 减数
        num1 = subtrahend;

        rightAnswer = String.valueOf(answer);

        Log.d(TAG,"rightAnswer "+rightAnswer);
        BigDecimal o = new BigDecimal(String.format(Locale.US, "%.1f", 0.1));
        BigDecimal p = new BigDecimal(new DecimalFormat("0").format(1));

        options[0] = rightAnswer;
        // The answer keeps scale 2 and adding 0.1 does not change it: 6.40 gives 6.50 and 6.30.
        options[1] =  String.valueOf(answer.add(o));
        options[2] =  String.valueOf(answer.subtract(o));
        BigDecimal plus1 = new Random().nextBoolean()?answer.add(p):answer.subtract(p);
        plus1 = new Random().nextBoolean()?plus1.add(o):plus1;
        options[3] =  String.valueOf(plus1);

        options = randomArray(options,3);
    }

    @Override
    public String getQuestion() {
        return num0 + " - " + num1 + " = ?";
    }

    /**
     * 随机打乱数组前rightIndex个元素的顺序
     * @param bitNum 选项数组
     * @param rightIndex 参与打乱的元素个数
     * @return 打乱后的数组
     */
    public String[] randomArray(String [] bitNum,int rightIndex){
        int num=rightIndex;
        Random random = new Random();
        for(int i=0;i<num;i++){
            int index = random.nextInt(num);
            String tmp=bitNum[i];
            bitNum[i]=bitNum[index];
            bitNum[index]=tmp;
        }
        return bitNum;
    }
}

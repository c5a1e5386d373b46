package com.mirevik.calc.support;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;

public class DecimalDiv1Calc extends CalcDecimal {

    @Override
    public void next() {
        // The question is built backwards: num0 × num1 becomes the dividend, so the quotient is
        // always a whole number from 1 to 7.
        // At least 0.1, so the divisor is never 0.0.
        num0 = new BigDecimal(String.format(Locale.US, "%.1f", 0.1 + Math.random() * 9.9));
        // nextInt(7) + 1 gives 1 to 7, so answer minus 1 can reach 0 as a distractor.
        num1 = new BigDecimal(new Random().nextInt(7) + 1);

        // For example 3.4 × 5 = 17.0, which gives the question "17.0 ÷ 3.4" with answer 5.
        BigDecimal dividend = num0.multiply(num1);
        BigDecimal divisor = num0;
        BigDecimal answer = num1;
        //1. 被除数
        num0 = dividend;

        //2. 除数
        num1 = divisor;

        rightAnswer = String.valueOf(answer);

        Log.d(TAG,"rightAnswer "+rightAnswer);
        BigDecimal o = new BigDecimal(new DecimalFormat("0").format(2));
        BigDecimal p = new BigDecimal(new DecimalFormat("0").format(1));

        options[0] = rightAnswer;
        options[1] =  String.valueOf(answer.add(p));
        options[2] =  String.valueOf(answer.subtract(p));
        BigDecimal plus1 = answer.add(o);
        options[3] =  String.valueOf(plus1);

        // Only indexes 0 to 2 are shuffled, so answer + 2 always stays last.
        options = randomArray(options,3);
    }

    @Override
    public String getQuestion() {
        return num0 + " ÷ " + num1 + " = ?";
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

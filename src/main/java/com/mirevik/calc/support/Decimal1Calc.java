/*
 * Generates a multiplication of a one-decimal number by a digit from 3 to 9. The options are the
 * product and three neighbours one apart, in partly shuffled order.
 */
package com.mirevik.calc.support;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

/**
 * 一位小数乘一位数
 *
 */
public class Decimal1Calc extends CalcDecimal {
    @Override
    public void next() {
        Random random = new Random(System.currentTimeMillis());
        int base = random.nextInt(8) + 2;
        float num0_0;
        if(random.nextBoolean()){
            // base is 2..9, so base 4 gives 4.5 or 4.3. The formatting below rounds away float
            // error.
            num0_0 = base + base * 0.1F + 0.1F;
        }else{
            num0_0 = base + base * 0.1F - 0.1F;
        }
        //一位小数
        num0 = new BigDecimal(String.format(Locale.US,"%.1f",num0_0));
        //一位数
        num1 = new BigDecimal(String.format("%d",random.nextInt(7) + 3));
        // The product has scale 1, for example 4.5 × 6 = 27.0.
        BigDecimal result = num0.multiply(num1);
        rightAnswer = String.valueOf(result);
        //生成选项偏移量
        int p = new Random().nextInt(3);
        // p is 0..2, which always keeps result among the options. With p 2 they are 29.0, 28.0,
        // 27.0, 26.0.
        for (int i = 0; i < 4; i++) {
            BigDecimal bigDecimal = new BigDecimal(String.format("%d",p));
            BigDecimal subtract = bigDecimal.subtract(new BigDecimal(String.valueOf(i)));
            options[i] = String.valueOf(result.add(subtract));
        }
        //给option数组乱序
        options = randomArray(options, 3);
    }

    @Override
    public String getQuestion() {
        return num0 + " × " + num1 + " = ?";
    }

    /**
     * Shuffles in place, swapping only indexes below num; with num 3, index 3 keeps its value.
     */
    public String[] randomArray(String ss[], int num) {
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            int temp = random.nextInt(num);
            String strTemp = ss[i];
            ss[i] = ss[temp];
            ss[temp] = strTemp;
        }
        return ss;
    }
}

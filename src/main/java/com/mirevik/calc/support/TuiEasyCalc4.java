/*
 * Poses a next-term puzzle over a Fibonacci-style sequence: a first term of 0 to 4, a second 1 or
 * 2 larger, and each later term the sum of the previous two. The terms may be reversed and the
 * fifth is the answer.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * 简单的寻找规律
 * 斐波拉契数列 
 *Fn=Fn-1 +Fn-2
 */
public class TuiEasyCalc4 extends CalcInteger{

	Integer num0[]; 
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//前两项随机
		num0=new Integer[count];
		int step=random.nextInt(2)+1;
		num0[0]=random.nextInt(5);
		num0[1]=num0[0].intValue()+step; 

		for(int i=2;i<count;i++){
			num0[i]=num0[i-1]+num0[i-2];
		}
		int needSort=random.nextInt(2);
		if(needSort==1){
		//随机倒序，(正向排序~逆向排序)
			Arrays.sort(num0,Collections.reverseOrder());
		}
		
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，在(-3~0~3)中取值，选项的随机性
		step=random.nextInt(4)-3;
		for(int i=0;i<4;i++){
			// Options are four consecutive values starting 0 to 3 below the answer, so the answer
			// is always among them.
			int j=num0[count-1]+step+i;
			 this.options[i]=String.valueOf(j);
		}
	}

	@Override
	public String getQuestion() {
		StringBuffer result=new StringBuffer();
		//逗号分隔#
		for(int i=0;i<count-1;i++){
			result.append(num0[i]).append(",");
		}
		result.append("？");
		return result.toString();
	}

}

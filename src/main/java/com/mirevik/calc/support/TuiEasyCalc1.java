/*
 * Poses a next-term puzzle: five terms stepping by 2 from a start of 1 to 10, possibly reversed.
 * The fifth term is the answer, and getQuestion, valid only after next(), shows the first four.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * 简单的寻找规律，等差推算
 */
public class TuiEasyCalc1 extends CalcInteger{

	Integer num0[]; 
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		int step=2;

		//首项奇偶性随机
		int needSort=random.nextInt(2);
		//[1,3,5,7,9]
		num0=new Integer[count];
		num0[0]=(random.nextInt(5)+1)*step-needSort;
		for(int i=1;i<count;i++){
			num0[i]=num0[i-1]+step;
		}
		needSort=random.nextInt(2);
		if(needSort==1){
		//随机倒序，(正向排序~逆向排序)
			Arrays.sort(num0,Collections.reverseOrder());
		}
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，选项的随机性
		step=(random.nextInt(4)+1)*2-7;
		// step is -5, -3, -1 or 1, so the offsets run from step-1 to step+5 by 2 and always
		// include 0, keeping every option the answer's parity.
		for(int i=0;i<4;i++){
			int j=num0[count-1]+step+(2*i-1);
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

/*
 * Poses a next-term puzzle over an arithmetic sequence: five terms from an even start of 2 to 10
 * with a step of 2 to 9, possibly reversed by the descending sort. getQuestion shows the first
 * four and the fifth is the answer.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * 简单的寻找规律，等差推算
 */
public class TuiEasyCalc2 extends CalcInteger{

	Integer num0[]; //等差数列 Yn=Y0+nX
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		int step=random.nextInt(8)+2;//  2~9

		num0=new Integer[count];
		num0[0]=random.nextInt(5)*2+2;
		for(int i=1;i<count;i++){
			num0[i]=num0[i-1]+step;
		}
		int needSort=random.nextInt(2);
		if(needSort==1){
		//随机倒序，(正向排序~逆向排序)
			Arrays.sort(num0,Collections.reverseOrder());
		}
		
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，选项的随机性
		step=(random.nextInt(4)+1)*2-7;
		for(int i=0;i<4;i++){
			// With step -3 the options are the answer -4, -2, +0 and +2.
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

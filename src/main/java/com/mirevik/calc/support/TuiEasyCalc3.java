/*
 * Poses a next-term puzzle over a geometric sequence: a first term of 1 to 10 multiplied by a
 * ratio of 2 to 5 for five terms, possibly reversed. getQuestion shows four and the fifth is the
 * answer.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * 简单的寻找规律，等比推算
 */
public class TuiEasyCalc3 extends CalcInteger{

	Integer num0[]; 
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		int step=random.nextInt(4)+2;//  2~5

		//首项奇偶性随机
		int needSort=random.nextInt(2);
		num0=new Integer[count];
		num0[0]=(random.nextInt(5)+1)*2-needSort;
		for(int i=1;i<count;i++){
			// E.g. start 3 with ratio 4 gives 3, 12, 48, 192, 768; the largest case, 10 and 5,
			// reaches 6250.
			num0[i]=num0[i-1]*step;
		}
		needSort=random.nextInt(2);
		if(needSort==1){
		//随机倒序，(正向排序~逆向排序)
			Arrays.sort(num0,Collections.reverseOrder());
		}
		
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，在(-30~0~30)中取值，选项的随机性
		step=(random.nextInt(4)-3)*10;
		for(int i=0;i<4;i++){
			int j=num0[count-1]+step+i*10;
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

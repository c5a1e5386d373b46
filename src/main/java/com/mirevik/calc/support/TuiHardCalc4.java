/*
 * Poses a next-term puzzle: two starts of 1 to 8, each later term the previous two multiplied
 * minus 1, possibly reversed. The fifth term is the answer, with options in tens around it.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 *  每一项是前两项之积减1
 */
public class TuiHardCalc4 extends CalcInteger{

	Integer num0[]; 
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//前两项随机
		num0=new Integer[count];
		num0[0]=random.nextInt(8)+1;
		num0[1]=random.nextInt(8)+1; 

		for(int i=2;i<count;i++){
			// E.g. 2 and 3 give 5, 14, 69.
			num0[i]=num0[i-1]*num0[i-2]-1; //y3 = y1*y2-1
		}
		// Terms need not be monotonic, e.g. 1, 1, 0, -1, -1, so the order is reversed rather than
		// sorted.
		int needSort=random.nextInt(2);
		// Reversing the order makes the hidden answer the first starting term.
		if(needSort==1){
		//随机倒序，(正向排序~逆向排序)
			Collections.reverse(Arrays.asList(num0));
		}
		
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，在(-30~0~30)中取值，选项的随机性
		int step=(random.nextInt(4)-3)*10;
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

/*
 * Poses a next-term puzzle for x(i) = q*x(i-1) + d with q 2 to 5, d 2 to 9 and a first term 1 to
 * 10. The terms may be reversed and the fifth is the answer.
 */
package com.mirevik.calc.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * xi=qx(i-1) +d
 */
public class TuiHardCalc5 extends CalcInteger{

	Integer num0[]; 
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//比值 2~5
		//加数 2~9
		int q=random.nextInt(4)+2;
		int d=random.nextInt(8)+2;

		//首项奇偶性随机
		int needSort=random.nextInt(2);
		num0=new Integer[count];
		num0[0]=(random.nextInt(5)+1)*2-needSort;
		for(int i=1;i<count;i++){
			// E.g. 3 with q 2 and d 5 gives 3, 11, 27, 59, 123; every term grows, so the
			// descending sort reverses them.
			num0[i]=num0[i-1]*q+d;
		}
	
		if(random.nextInt(2)==1){
			Arrays.sort(num0,Collections.reverseOrder());
		}
		
		//第五个就是正确答案
		rightAnswer=String.valueOf(num0[count-1]);
		//选项取法，在(-30~0~30)中取值，选项的随机性
		int j=(random.nextInt(4)-3)*10;
		for(int i=0;i<4;i++){
			int k=num0[count-1]+j+i*10;
			 this.options[i]=String.valueOf(k);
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

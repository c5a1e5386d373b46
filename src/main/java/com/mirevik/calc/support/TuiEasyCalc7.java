/*
 * Poses a multiply puzzle: a value from zhi appears twice, then is multiplied by q, q-1 and q-2
 * for q from 6 to 9. getQuestion writes the first term as x/q, revealing q.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 简单的寻找规律
 * xi=q*x(i-1)，乘数 q 逐项减1
 */
public class TuiEasyCalc7 extends CalcInteger{

	int num0[]; 
	int num1; 
	//可以选中的质数 
	int zhi[]={1,3,5,7,11,13,17};
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//x,x,y3,y4,y5
		num0=new int[count];
		//两个x是从上面选择的
		int x=zhi[random.nextInt(zhi.length)];
		num0[0]=x;
		num0[1]=x;
		int q=random.nextInt(4)+6; // 6~9
		num1=q;
		for(int i=2;i<count;i++){
			num0[i]=num0[i-1]*q; 
			q=q-1; //乘数逐项减1
		}

		rightAnswer=String.valueOf(num0[count-1]);
		int j=(random.nextInt(4)-3)*10; //系数
		for(int i=0;i<4;i++){
			// E.g. x 3 and q 6 give 3, 3, 18, 90, 360; the options run in tens from up to 30 below
			// the answer and include it.
			int k=num0[count-1]+j+i*10; //a+k
			 this.options[i]=String.valueOf(k);
		}
	}

	@Override
	public String getQuestion() {
		StringBuffer result=new StringBuffer();
		//逗号分隔#
		result.append(num0[0]).append("/").append(num1).append(" ,");
		for(int i=1;i<count-1;i++){
			result.append(num0[i]).append(" ,");
		}
		result.append("？");
		return result.toString();
	}

}

/*
 * Poses a next-term puzzle shown as decimals: integer parts grow by gaps d, d+1, d+2, d+3, and the
 * parts after the point follow a Fibonacci rule from 1 and 1+q. The fifth pair is the answer.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 简单的寻找规律
 * 整数部分逐项增加的差值每次+1，小数部分为前两项之和
 */
public class TuiEasyCalc6 extends CalcInteger{

	int num0[]; //  x1
	int num1[]; //  y1
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//需要二维数据，第一个数取 1~5
		num0=new int[count];
		num1=new int[count];
		num0[0]=random.nextInt(5)+1;
		num1[0]=random.nextInt(1)+1;
		int d=random.nextInt(4)+1; // 1~4
		int q=random.nextInt(4)+1;
		num1[1]=q+num1[0];
		for(int i=1;i<count;i++){
			num0[i]=num0[i-1]+d;
			d=d+1; //差值逐项+1
		}
		for(int i=2;i<count;i++){
			num1[i]=num1[i-1]+num1[i-2];
		}

		// E.g. start 2, d 1, q 2 gives 2.1, 3.3, 5.4, 8.7 and answer 12.11.
		rightAnswer=num0[count-1]+"."+num1[count-1];
		int j=random.nextInt(4)-3; //系数
		for(int i=0;i<4;i++){
			int k=num0[count-1]+j+i; //a+k
			if(k>30 && k<num0[count-1]) k=k-9;
			else if(k<70 && k>num0[count-1]) k=k+9;
			int m=num1[count-1]+j+i; //c+k
			 this.options[i]=k+"."+m;
		}
	}

	@Override
	public String getQuestion() {
		StringBuffer result=new StringBuffer();
		//逗号分隔#
		for(int i=0;i<count-1;i++){
			result.append(num0[i]).append(".").append(num1[i]).append(" , ");
		}
		result.append("（？）");
		return result.toString();
	}

}

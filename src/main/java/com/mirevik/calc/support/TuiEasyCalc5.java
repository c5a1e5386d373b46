/*
 * Poses a next-fraction puzzle: numerators start at 1 to 5 and multiply by q (2 to 5), and
 * denominators start at 1 to 5 and add d (1 to 5). getQuestion shows four fractions and the fifth,
 * unreduced, is the answer.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 * 简单的寻找规律，分数推算
 * 分子 xi=q*x(i-1)，分母 yi=y(i-1)+d
 */
public class TuiEasyCalc5 extends CalcInteger{

	int num0[]; //  x1
	int num1[]; //  y1
    int count=5;
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		//2 分数为模型，需要二维数据，第一个数取 1~5
		num0=new int[count];
		num1=new int[count];
		num0[0]=random.nextInt(5)+1;
		num1[0]=random.nextInt(5)+1;
		int q=random.nextInt(4)+2; // 2~5
		int d=random.nextInt(5)+1;

		for(int i=1;i<count;i++){
			num0[i]=num0[i-1]*q;
			num1[i]=num1[i-1]+d;
		}
		rightAnswer=num0[count-1]+"/"+num1[count-1];
		int j=random.nextInt(4)-3;
		for(int i=0;i<4;i++){
			int k=num0[count-1]+j+i;
			// Only numerators vary: e.g. numerator 16 with j -1 gives 15, 16, 26, 27 over the same
			// denominator.
			if(k>30 && k<num0[count-1]) k=k-9;
			else if(k<70 && k>num0[count-1]) k=k+9;
			 this.options[i]=k+"/"+num1[count-1];
		}
	}

	@Override
	public String getQuestion() {
		StringBuffer result=new StringBuffer();
		//逗号分隔#
		for(int i=0;i<count-1;i++){
			result.append(num0[i]).append("/").append(num1[i]).append(" ,");
		}
		result.append("？");
		return result.toString();
	}

}

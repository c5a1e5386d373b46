/*
 * Generates a three-term subtraction whose answer is 3 to 32, plus four options near the answer.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class SubThreeCalc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(30)+3; //3~32
		
		num1=random.nextInt(30)+3;
		num2=random.nextInt(30)+3;
		// sum is 2a+b+c, so num0 becomes a+b+c and result is a; e.g. a=5, b=9, c=4 asks 18 - 9 -
		// 4, answer 5.
		int sum=num0+num1+num2+num0;
		num0=sum-num0;
		int result=sum-num0;
		rightAnswer=String.valueOf(result);
		int offset=random.nextInt(4)-3;
		for(int i=0;i<4;i++){
			int j=result+offset+i;
			if(j>30 && j<result) this.options[i]=String.valueOf(j-9);
			else if(j<70 && j>result) this.options[i]=String.valueOf(j+9);
			else  this.options[i]=String.valueOf(j);
		}
	}


	@Override
	public String getQuestion() {
		return num0+" - "+num1+" - "+num2+" =";
	}
	int num2;
}

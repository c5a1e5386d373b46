/*
 * Generates a subtraction question (a+b) - b for a and b from 3 to 49, so the answer is a, plus
 * four options near it.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Sub100Calc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(47)+3; //3~49
		
		num1=random.nextInt(47)+3;
		int sum=num0+num1+num0;
		num0=sum-num0;
		int result=sum-num0;
		rightAnswer=String.valueOf(result);
		int offset=random.nextInt(4)-3;
		for(int i=0;i<4;i++){
			int j=result+offset+i;
			// Options above the answer gain 9, and options below it that are over 30 lose 9:
			// answer 40 with offset 0 gives 40, 50, 51, 52.
			if(j>30 && j<result) this.options[i]=String.valueOf(j-9);
			else if(j<70 && j>result) this.options[i]=String.valueOf(j+9);
			else  this.options[i]=String.valueOf(j);
		}
	}


	@Override
	public String getQuestion() {
		return num0+" - "+num1+" = ?";
	}

}

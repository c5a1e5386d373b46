/*
 * Generates a subtraction question whose answer is 1 to 10, plus four options near the answer.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Sub0Calc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(10)+1; //1~10
		
		num1=random.nextInt(10)+1;
		// sum is 2a+b, so num0 becomes a+b and result is a; e.g. a=4, b=7 asks 11 - 7 = 4.
		int sum=num0+num1+num0;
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
		return num0+" - "+num1+" = ?";
	}

}

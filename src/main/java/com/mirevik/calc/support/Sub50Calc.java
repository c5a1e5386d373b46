/*
 * Generates a subtraction with a minuend of 11 to 50 and a smaller subtrahend, plus four
 * consecutive options that stay between 1 and 50.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Sub50Calc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(40)+11; //11~50
		
		num1=random.nextInt(num0);
		int result=num0-num1;
		rightAnswer=String.valueOf(result);
		int offset=random.nextInt(4)-3;
		// E.g. result 49 caps offset at -2 or lower, so the top option is at most 50.
		if(result>46) offset=Math.min(offset, 47-result);
		else if(result<4) offset=0; 
		for(int i=0;i<4;i++){
			this.options[i]=String.valueOf(result+offset+i);
		}
	}


	@Override
	public String getQuestion() {
		return num0+" - "+num1+" = ?";
	}

}

package com.mirevik.calc.support;

import java.util.Random;

public class Sub20Calc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(10)+11; //11~20
		
		// Subtrahend is below the minuend, so the result is 1..20.
		num1=random.nextInt(num0); //小于被减数
		int result=num0-num1;
		rightAnswer=String.valueOf(result);
		int offset=random.nextInt(4)-3;
		// Results above 16 shift the window so no option passes 20. Result 18 gives 17..20 at most.
		if(result>16) offset=Math.min(offset, 17-result);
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

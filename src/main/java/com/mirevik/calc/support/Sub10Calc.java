package com.mirevik.calc.support;

import java.util.Random;

public class Sub10Calc extends CalcInteger{
	@Override
	public void next() {
		Random random=new Random(System.currentTimeMillis());
		num0=random.nextInt(9)+2;// 2~10
		
		// Subtrahend is 0..num0-1, so the result is 1..10.
		num1=random.nextInt(num0);//小于被减数
		int result=num0-num1;
		rightAnswer=String.valueOf(result);
		// Results above 6 shift the window down so no option passes 10. Result 8 caps offset at -1,
		// so the options are 7..10 at most.
		int offset=random.nextInt(4)-3;
		if(result>6) offset=Math.min(offset, 7-result);
		else if(result<4) offset=0; //[0-9]
		for(int i=0;i<4;i++){
			this.options[i]=String.valueOf(result+offset+i);
		}
	}


	@Override
	public String getQuestion() {
		return num0+" - "+num1+" = ?";
	}

}

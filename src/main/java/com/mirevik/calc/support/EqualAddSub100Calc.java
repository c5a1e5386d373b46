/*
 * Builds questions a + b = c - ? where c lies above the sum, so the answer c - (a + b) runs from 1
 * to 99 - (a + b).
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualAddSub100Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		//	0-39
		num0 = r.nextInt(40);
		//	0-(98-num0)
		num1 = r.nextInt(99 - num0);
		
		//生产  [0,98-num0-num1]
		num2 = r.nextInt(99 - num0 - num1);
		//(num0+num1)+1+[0,98-num0-num1]
		num2 = (num0+num1) + 1 + num2;

		// Example: 12 + 30 with c 70 gives 28.
		int answer = num2 - (num0+num1);
		rightAnswer = String.valueOf(answer);

		int tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			int v = answer + tmp + i;
			// Options are consecutive around the answer; values below 0 or above 99 shift by 10.
			if(v < 0)
			{
				options[i] = String.valueOf(v+10);
			}
			else if(v > 99)
			{
				options[i] = String.valueOf(v -10);
			}
			else
			{
				options[i] = String.valueOf(v);	
			}
		}
	

	}
	
	@Override
	public String getQuestion()
	{
		return num0 + " + " + num1 + " = " + num2 + " - ?";
	}
}

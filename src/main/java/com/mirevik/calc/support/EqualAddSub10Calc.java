/*
 * One-digit form of a + b = c - ?: c is drawn from sum + 1 to 9, so the answer runs from 1 to 9 -
 * sum.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualAddSub10Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		//	0-3
		num0 = r.nextInt(4);
		//	0-(8-num0)
		num1 = r.nextInt(9 - num0);
		
		//生产  [0,8-num0-num1]
		num2 = r.nextInt(9 - num0 - num1);
		//(num0+num1)+1+[0,8-num0-num1]
		num2 = (num0+num1) + 1 + num2;

		// Example: 2 + 3 with c 8 gives 3.
		int answer = num2 - (num0+num1);
		rightAnswer = String.valueOf(answer);

		int tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			int v = answer + tmp + i;
			// Consecutive options outside 0 to 9 shift by 4, and the answer stays at index -tmp.
			if(v < 0)
			{
				options[i] = String.valueOf(v+4);
			}
			else if(v > 9)
			{
				options[i] = String.valueOf(v -4);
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

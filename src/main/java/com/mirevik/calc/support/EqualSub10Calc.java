/*
 * One-digit form of a - b = m - ?: after the swap a ≥ b, m is drawn from a - b to 8, and the
 * answer m - (a - b) runs from 0 to 8.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualSub10Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		num0 = 1 + r.nextInt(9);
		if(num0 == 9)
		{
			num1 = r.nextInt(7) + 2;
		}
		else
			num1 = r.nextInt(9) + 1;
		if(num0 < num1)
		{
			int t = num0;
			num0 = num1;
			num1 = t;
		}
		
		int tmp = num0 - num1;
		// Example: 7 - 3 = 4; m 6 gives answer 2.
		int m = (int) (tmp + Math.random()*(9 - tmp));
        num2 = m;
		int answer = m - num0 + num1;
		rightAnswer = String.valueOf(answer);
		
		tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			int v = answer + tmp + i;
			// Consecutive options below 0 or above 9 shift by 4.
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
		return num0 + " - " + num1 + " = " + num2 + " - ?";
	}
	
	public void swap(int num0,int num1)
	{
		
	}
}

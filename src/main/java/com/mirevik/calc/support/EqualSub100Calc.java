/*
 * Builds questions a - b = m - ? with a ≥ b; m runs from a - b to 98, so the answer m - (a - b) is
 * never negative.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualSub100Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		num0 = 1 + r.nextInt(99);
		if(num0 == 99)
		{
			num1 = r.nextInt(70) + 2;
		}
		else
			num1 = r.nextInt(99) + 1;
		// The swap keeps the difference non-negative.
		if(num0 < num1)
		{
			int t = num0;
			num0 = num1;
			num1 = t;
		}
		
		int tmp = num0 - num1;
		// Example: 80 - 35 = 45; m 60 gives answer 15.
		int m = (int) (tmp + Math.random()*(99 - tmp));
        num2 = m;
		int answer = m - num0 + num1;
		rightAnswer = String.valueOf(answer);

		
		tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			options[i] = String.valueOf((tmp + i)*10 + answer);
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

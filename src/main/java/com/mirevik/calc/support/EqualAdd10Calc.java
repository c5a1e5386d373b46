/*
 * One-digit balance questions a + b = c + ?: the sum is at most 10, and c, from 1 to sum - 1,
 * differs from both addends.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualAdd10Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		num0 = 1 + r.nextInt(9);
		int tmp = r.nextInt(10 - num0);
		num1 = tmp + 1;
		// 和太小时无法选出不同于两个加数的num2
		while(num0 + num1 < 4)
		{
			num1 = tmp = r.nextInt(10 - num0);
		}
		tmp = num0 + num1 - 1;
		num2 = 1 + r.nextInt(tmp);
		while (num2 == num0 ||  num2 == num1)
		{
			num2 =  + 1 + r.nextInt(tmp);
		}
		int answer = num0 + num1 - num2;
		rightAnswer = String.valueOf(answer);
		
		tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			int v = answer + tmp + i;
			// Consecutive candidates outside 1 to 9 shift by 4, so answer 2 with tmp -3 turns -1,
			// 0, 1, 2 into 3, 4, 1, 2.
			if(v <= 0)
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
		Random r = new Random(System.currentTimeMillis());
		// The layout is drawn on each call, so two calls may show different forms.
		int w = r.nextInt(2);
		if(w == 0)
		{
			return num0 + " + " + num1 + " = " + num2 + " + ?";		
		}else
		{
			return num0 + " + " + num1 + " = ? + " +num2;
		}
	}
}

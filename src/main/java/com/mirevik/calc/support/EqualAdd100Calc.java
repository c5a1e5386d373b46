/*
 * Builds balance questions a + b = c + ? with a sum of at most 100. c runs from 1 to sum - 1 and
 * differs from both addends, so the answer sum - c is at least 1; e.g. 30 + 25 with c 40 gives 15.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class EqualAdd100Calc extends Calc{
	
	int num0;
	int num1;
	int num2;
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		num0 = 1+ r.nextInt(99);
		int tmp = r.nextInt(100 - num0);
		num1 = tmp + 1;
		// 和太小时无法选出不同于两个加数的num2
		while(num0 + num1 < 4)
		{
			num1 = tmp = r.nextInt(100 - num0);
		}
		tmp = num0 + num1 - 1;
		num2 = 1 + r.nextInt(tmp);
		while (num2 == num0 ||  num2 == num1)
		{
			num2 =  1 + r.nextInt(tmp);
		}
		int answer = num0 + num1 - num2;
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
		Random r = new Random(System.currentTimeMillis());
		int w = r.nextInt(2);
		// Both layouts share one answer because addition commutes.
		if(w == 0)
		{
			return num0 + " + " + num1 + " = " + num2 + " + ?";		
		}else
		{
			return num0 + " + " + num1 + " = ? + " +num2;
		}
	}
}

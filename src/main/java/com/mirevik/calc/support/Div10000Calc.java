/*
 * Makes division questions t ÷ b = ? where the answer and the divisor are both 21 to 96 and t is
 * their product.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Div10000Calc extends CalcInteger{
	
	@Override
	public void next()
	{
		Random r = new Random(System.currentTimeMillis());
		/**
		 * 范围 21-96
		 */
		num0 = 21 + r.nextInt(76); 
		num1 = 21 + r.nextInt(76);
		int t = num0*num1;
		int answer = num0;
	    num0 = t;
		rightAnswer = String.valueOf(answer);

		int tmp = -3 + r.nextInt(4);
		//生产各个选项的结果
		for(int i=0;i<4;i++)
		{
			// Options step by 10, and the answer lands at index -tmp.
			options[i] = String.valueOf((tmp + i)*10 + answer);
		}
	}

	@Override
	public String getQuestion() {
		return num0 + " ÷ " + num1 + " = ?";
	}
}

/*
 * Generates a two-digit subtraction that always needs a borrow: the minuend's units digit is drawn
 * below the subtrahend's and its tens digit above, so the difference stays positive. The four
 * options are the answer, answer+1 and answer±10, shuffled.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 减法：减法两个两位数图形分组法
 */
public class Sub100GroupingCalc extends CalcInteger{
	
	@Override
	public void next() {
		//被减数十位
		int num0_shi = getRandom(2, 9);
		//减数 十位
		int num1_shi = getRandom(1, num0_shi - 1);
		//被减数 个位
		int num0_ge = getRandom(1, 8);
		//减数 个位
		int num1_ge = getRandom(num0_ge + 1, 9);
		// E.g. tens 5 and 2 with units 2 and 7 give 52 - 27 = 25, with options 25, 26, 35 and 15.
		num0 = num0_shi * 10 + num0_ge;
		num1 = num1_shi * 10 + num1_ge;
		//正确答案
		int result = num0 - num1;
		rightAnswer = String.valueOf(result);
		List<String> list = new ArrayList<>();
		list.add(rightAnswer);
		list.add(String.valueOf(result + 1));
		list.add(String.valueOf(result + 10));
		list.add(String.valueOf(result - 10));
		//随机打乱四选项
		Collections.shuffle(list);
		options[0] = String.valueOf(list.get(0));
		options[1] = String.valueOf(list.get(1));
		options[2] = String.valueOf(list.get(2));
		options[3] = String.valueOf(list.get(3));
	}

	/**
	 * 根据范围随机取值
	 */
	private int getRandom(int min, int max) {
		return new Random().nextInt(max - min + 1) + min;
	}
	
	@Override
	public String getQuestion() {
		return num0+" - "+num1+" = ?";
	}

}

/*
 * Builds random fraction questions as five strings: the left numerator and denominator, the right
 * numerator and denominator, then an operator. Fill-in levels put "=" last and leave one number
 * empty as the blank. Comparison levels fill all four numbers and leave the operator empty. level4
 * picks one of the first four fill-in generators at random.
 */
package com.mirevik.calc.practice.fraction;

import com.mirevik.calc.game.MathUtils;

import java.util.Random;

public class FractionUtils {

	/**
	 * 比较小
	 */
	public static String[] level10() {
		String[] str = new String[5];

		// 1/2＜2/3
		str[0] = String.valueOf(1 + new Random().nextInt(4));
		// The numerator is 1 to 4, and the denominator is 1 + numerator + nextInt(7 - numerator),
		// so it lies between numerator+1 and 7 and the fraction stays proper.
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(7 - Integer.parseInt(str[0])));

		int times = 2 + new Random().nextInt(6);
		// Scaling both parts by times gives an equal fraction, and adding or subtracting 1 on the
		// numerator makes it larger or smaller. With 1/2 and times 3, case 0 gives 4/6, which is
		// larger.
		switch (new Random().nextInt(3)) {
		case 0:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times + 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times);
			break;
		case 1:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times - 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times);
			break;
		case 2:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times);
			break;
		}

		str[4] = "";
		return str;
	}

	/**
	 * 比较大
	 */
	public static String[] level11() {
		String[] str = new String[5];

		// 1/2＜2/3
		str[0] = String.valueOf(1 + new Random().nextInt(4));
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(7 - Integer.parseInt(str[0])));

		int times = 2 + new Random().nextInt(4);
		// Here the denominator alone, or both parts, shift by one. With 1/2 and times 2, case 4
		// gives 3/5, which is larger since 1*5=5 < 2*3=6.
		switch (new Random().nextInt(5)) {
		case 0:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times + 1);
			break;
		case 1:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times - 1);
			break;
		case 2:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times);
			break;
		case 3:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times - 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times - 1);
			break;
		case 4:
			str[2] = String.valueOf(Integer.parseInt(str[0]) * times + 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) * times + 1);
			break;
		}

		str[4] = "";
		return str;
	}

	/**
	 * 约分和通分,可乘数
	 */
	public static String[] level0() {
		String[] str = new String[5];

		str[0] = String.valueOf(1 + new Random().nextInt(4));
		// The denominator runs from numerator+1 to 6, and the right denominator is it times 2 to
		// 5, with the right numerator as the blank. For 2/3 with factor 4 the answer is 8/12.
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(6 - Integer.parseInt(str[0])));

		str[3] = String.valueOf(Integer.parseInt(str[1])
				* (2 + new Random().nextInt(4)));
		str[2] = "";

		str[4] = "=";
		return str;
	}
	
	/**
	 * 约分和通分,通分考察
	 */
	public static String[] level1() {
		String[] str = new String[5];

		str[0] = String.valueOf(1 + new Random().nextInt(9));
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(20 - Integer.parseInt(str[0])));

		// Either the right numerator or the right denominator is left blank, and the other is the
		// matching left part times 2 to 6.
		switch (new Random().nextInt(2)) {
		case 0:
			str[2] = String.valueOf(Integer.parseInt(str[0])
					* (2 + new Random().nextInt(5)));
			str[3] = "";
			break;
		case 1:
			str[3] = String.valueOf(Integer.parseInt(str[1])
					* (2 + new Random().nextInt(5)));
			str[2] = "";
			break;
		}

		str[4] = "=";
		return str;
	}
	
	/**
	 * 约分和通分,约分考察
	 */
	public static String[] level2() {
		String[] str = new String[5];

		str[0] = String.valueOf(1 + new Random().nextInt(9));
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(20 - Integer.parseInt(str[0])));

		// 随机交换分子与分母
		if(new Random().nextBoolean()){
			String temp = str[0];
			str[0] = str[1];
			str[1] = temp;
		}
		// After the optional swap the left fraction may be improper, and the given part is
		// multiplied by 2 to 10.
		switch (new Random().nextInt(2)) {
		case 0:
			str[2] = String.valueOf(Integer.parseInt(str[0])
					* (2 + new Random().nextInt(9)));
			str[3] = "";
			break;
		case 1:
			str[3] = String.valueOf(Integer.parseInt(str[1])
					* (2 + new Random().nextInt(9)));
			str[2] = "";
			break;
		}

		str[4] = "=";
		return str;
	}

	/***
	 * 同时包括约分与通分
	 */
	public static String[] level3() {
		String[] str = new String[5];

		// nextInt(1) is always 0, so the numerator starts at 1 and the denominator ranges from 2
		// to 6.
		str[0] = String.valueOf(1 + new Random().nextInt(1));
		str[1] = String.valueOf(1 + Integer.parseInt(str[0]) + new Random().nextInt(6 - Integer.parseInt(str[0])));

		int a,b;
		switch (new Random().nextInt(10)) {
		case 0:
			a=2;b=3;
			break;
		case 1:
			a=3;b=2;
			break;
		case 2:
			a=3;b=4;
			break;
		case 3:
			a=4;b=3;
			break;
		case 4:
			a=2;b=5;
			break;
		case 5:
			a=5;b=2;
			break;
		case 6:
			a=3;b=5;
			break;
		case 7:
			a=5;b=3;
			break;
		case 8:
			a=4;b=5;
			break;
		case 9:
			a=5;b=4;
			break;
		default:
			a=3;b=5;
			break;
		}
		// Both parts are scaled by a, and the blank's partner is the matching part divided by a
		// then multiplied by b; the division is exact because that part is a multiple of a. For
		// 1/2 with a=3 and b=4, the left is 3/6, the right denominator is 6/3*4=8, and the answer
		// is 4.
		str[0] = String.valueOf(Integer.parseInt(str[0]) * a);
		str[1] = String.valueOf(Integer.parseInt(str[1]) * a);

		if (new Random().nextBoolean()) {
			str[3] = String.valueOf(Integer.parseInt(str[1]) / a * b);
			str[2] = "";
		} else {
			str[2] = String.valueOf(Integer.parseInt(str[0]) / a * b);
			str[3] = "";
		}
		str[4] = "=";
		return str;
	}

	/**
	 * 约分和通分,综合
	 */
	public static String[] level4() {
		switch (new Random().nextInt(4)) {
		case 0:
			return level0();
		case 1:
			return level1();
		case 2:
			return level2();
		case 3:
			return level3();
		}
		return level3();
	}

	public static String[] level12() {
		String[] str = new String[5];
		// 1/2＜2/3
		switch (new Random().nextInt(5)) {
		case 0:
			// Compares p/(p+r) against (p+1)/(p+r+1), with r from 0 to 99.
			str[0] = String.valueOf(MathUtils.getRandomPrime());
			str[1] = String.valueOf(Integer.parseInt(str[0])
					+ new Random().nextInt(100));

			str[2] = String.valueOf(Integer.parseInt(str[0]) + 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) + 1);
			break;
		case 1:
			str[0] = String.valueOf(MathUtils.getRandomPrime());
			str[1] = String.valueOf(Integer.parseInt(str[0])
					+ new Random().nextInt(100));

			str[2] = String.valueOf(Integer.parseInt(str[0]) - 1);
			str[3] = String.valueOf(Integer.parseInt(str[1]) - 1);
			break;
		case 2:
			if (new Random().nextBoolean()) {
				str[1] = String.valueOf((new Random().nextInt(9) + 1) * 111);
			} else {
				str[1] = String.valueOf((new Random().nextInt(9) + 1) * 1111);
			}
			// Drops the leading digit of a repeated-digit number. With 3*111 this gives 33/333
			// against 3/33, and since 33*33=1089 beats 333*3=999, the left fraction is larger.
			str[0] = str[1].substring(1);
			str[3] = str[0];
			str[2] = str[0].substring(1);
			break;
		case 3:
			if (new Random().nextBoolean()) {
				str[3] = String.valueOf((new Random().nextInt(9) + 1) * 111);
			} else {
				str[3] = String.valueOf((new Random().nextInt(9) + 1) * 1111);
			}
			// Mirror of case 2 with the sides swapped: 3/33 against 33/333.
			str[2] = str[3].substring(1);
			str[1] = str[2];
			str[0] = str[1].substring(1);
			break;
		case 4:
			// Both fractions fall short of 1 by the same a, over different denominators from 20 to
			// 99; for example 18/20 against 48/50.
			int a = new Random().nextInt(10) + 2;
			str[1] = String.valueOf(new Random().nextInt(80) + 20);
			str[3] = String.valueOf(new Random().nextInt(80) + 20);
			str[0] = String.valueOf(Integer.parseInt(str[1]) - a);
			str[2] = String.valueOf(Integer.parseInt(str[3]) - a);
			break;
		}
		str[4] = "";
		return str;
	}
}

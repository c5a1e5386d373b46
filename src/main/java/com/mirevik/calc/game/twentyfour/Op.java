package com.mirevik.calc.game.twentyfour;

import java.util.HashMap;
import java.util.Map;

public class Op {
	/**
	 * 定义操作符及其优先级
	 */
	private static final Map<String, Integer> ops = new HashMap<>();

	static {
		ops.put("+", 10);
		ops.put("-", 10);
		ops.put("*", 20);
		ops.put("/", 20);
		ops.put("%", 20);
		ops.put("(", 100);
		ops.put(")", 100);
	}

	/**
	 * Parentheses count as signs here, alongside the arithmetic operators.
	 */
	public static boolean isSign(String sign) {
		return ops.get(sign) != null;
	}

	/**
	 * 比较两个操作符的优先级
	 *
	 * @param op1 操作符1
	 * @param op2 操作符2
	 * @return 大于0 == op1 > op2  小于0 == op1 < op2 等于 ==0 op1 == op2
	 */
	public static int compare(String op1, String op2) {
		Integer level1 = ops.get(op1);
		Integer level2 = ops.get(op2);

		if (level1 == null) {
			throw new IllegalArgumentException("符号：" + op1 + "不存在！");
		}

		if (level2 == null) {
			throw new IllegalArgumentException("符号：" + op2 + "不存在！");
		}
		// Parentheses rank 100 and sit above every operator; equal ranks return 0, e.g. "*" vs "/"
		// gives 0 and "+" vs "*" gives -10.
		return level1 - level2;
	}

	/**
	 * @param one  数字1
	 * @param two  数字2
	 * @param sign 符号
	 * @return 参数1 符号 参数2
	 */
	public static Object cal(Object one, Object two, String sign) {
		Double num1 = 0.0d;
		Double num2 = 0.0d;

		num1 = Double.valueOf("" + one);
		num2 = Double.valueOf("" + two);

		if (sign.equals("+")) {
			return num1 + num2;
		} else if (sign.equals("-")) {
			return num1 - num2;
		} else if (sign.equals("*")) {
			return num1 * num2;
		} else if (sign.equals("/")) {
			return num1 / num2;
		} else if (sign.equals("%")) {
			return num1 % num2;
		}
		return null;
	}
}

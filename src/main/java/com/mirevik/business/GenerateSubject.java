package com.mirevik.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GenerateSubject {

	/**
	 * 开始生成题目
	 * 
	 * @param plusCount
	 * @param subCount
	 * @param mulCount
	 * @param divCount
	 * @param isPlus
	 * @param isSub
	 * @param isMul
	 * @param isDiv
	 * @param plusMin
	 * @param plusMax
	 * @param subMin
	 * @param subMax
	 * @param mulDivLevel
	 * @return
	 */
	public static ArrayList<String> gen(int plusCount, int subCount, int mulCount, int divCount,
										boolean isPlus, boolean isSub, boolean isMul, boolean isDiv, 
										int plusMin, int plusMax, int subMin, int subMax, int mulDivLevel) {
		// Each enabled type adds its count of questions; the list is then shuffled, so the types
		// come out mixed.
		ArrayList<String> list = new ArrayList<String>();
		if(isPlus) {
			list.addAll(genAdd(plusCount, plusMin, plusMax));
		}
		if(isSub) {
			list.addAll(genSub(subCount, subMin, subMax));
		}
		if(isMul) {
			list.addAll(genMul(mulCount, mulDivLevel));
		}
		if(isDiv) {
			list.addAll(genDiv(divCount, mulDivLevel));
		}
		// 打乱题目
		Collections.shuffle(list);
		
		return list;
	}
	
	/**
	 * 生成乘法
	 * @param mulCount
	 * @param mulLevel
	 * @return
	 */
	public static ArrayList<String> genMul(int mulCount, int mulLevel) {
		ArrayList<String> list = new ArrayList<String>();
		// Each generator seeds from the clock. Calls in the same millisecond get the same
		// sequence.
		Random random = new Random(System.currentTimeMillis());
		// Level 0 gives 1–9 × 1–9. Level 1 widens the left factor to 1–99. Any other level gives
		// an empty list.
		if(mulLevel == 0) {
			for(int i = 0; i < mulCount; i++) {
				list.add((random.nextInt(9) + 1) + " × " + (random.nextInt(9) + 1) + " = ___");
			}
		} else if(mulLevel == 1) {
			for(int i = 0; i < mulCount; i++) {
				list.add((random.nextInt(99) + 1) + " × " + (random.nextInt(9) + 1) + " = ___");
			}
		}
		return list;
	}
	
	/**
	 * 生成除法
	 * @param divCount
	 * @param divLevel
	 * @return
	 */
	public static ArrayList<String> genDiv(int divCount, int divLevel) {
		ArrayList<String> list = new ArrayList<String>();
		Random random = new Random(System.currentTimeMillis());
		if(divLevel == 0) {
			for(int i = 0; i < divCount; i++) {
				// The dividend is built as x*y, so every quotient is a whole number x.
				int x = random.nextInt(9) + 1;
				int y = random.nextInt(9) + 1;
				list.add((x * y) + " ÷ " + y + " = ___");
			}
		} else if(divLevel == 1) {
			for(int i = 0; i < divCount; i++) {
				int x = random.nextInt(99) + 1;
				int y = random.nextInt(9) + 1;
				list.add((x * y) + " ÷ " + y + " = ___");
			}
		}
		return list;
	}
	
	/**
	 * 加法生成
	 * @param plusCount
	 * @param firstMax
	 * @param firstMin
	 * @param lastMax
	 * @return
	 */
	public static ArrayList<String> genAdd(int plusCount, int firstMax, int firstMin, int lastMax) {
		ArrayList<String> list = new ArrayList<String>();
		Random random = new Random(System.currentTimeMillis());
		for(int i = 0; i < plusCount; i++) {
			// Requires firstMax > firstMin and lastMax > firstNumber, or nextInt throws.
			int firstNumber = random.nextInt(firstMax - firstMin) + firstMin;
			String title = (firstNumber) + " + " + random.nextInt(lastMax - firstNumber) + " = ___";
			// Only the previous question is checked for a repeat. A repeat is redrawn by stepping
			// i back.
			if(i > 0 && list.get(i-1).equals(title)) {
				i--;
			} else {
				list.add(title);
			}
		}
		return list;
	}

	/**
	 * 加法生成
	 * @param plusCount
	 * @param plusMin
	 * @param plusMax
	 * @return
	 */
	public static ArrayList<String> genAdd(int plusCount, int plusMin, int plusMax) {
		ArrayList<String> list = new ArrayList<String>();
		Random random = new Random(System.currentTimeMillis());
		for(int i = 0; i < plusCount; i++) {
			// Requires plusMax > 2 * plusMin. Both addends are at least plusMin, and their sum is at most plusMax.
			int firstNumber = random.nextInt(plusMax - 2 * plusMin) + plusMin;
			String title = firstNumber + " + " + (random.nextInt(plusMax - plusMin - firstNumber + 1) + plusMin) + " = ___";
			if(i > 0 && list.get(i-1).equals(title)) {
				i--;
			} else {
				list.add(title);
			}
		}
		return list;
	}

	/**
	 * 减法生成
	 * @param subCount
	 * @param subMin
	 * @param subMax
	 * @return
	 */
	public static ArrayList<String> genSub(int subCount, int subMin, int subMax) {
		ArrayList<String> list = new ArrayList<String>();
		Random random = new Random(System.currentTimeMillis());
		for(int i = 0; i < subCount; i++) {
			// The minuend is subMin+1..subMax and the subtrahend is subMin..subMax-1. Requires subMax > subMin.
			int firstNumber = random.nextInt(subMax - subMin) + subMin + 1;
			int nextNumber = random.nextInt(subMax - subMin) + subMin;
			// 保证被减数不小于减数
			if(firstNumber < nextNumber) {
				// Swaps the two values by sum and difference, without a temporary, so the answer
				// is never negative.
				firstNumber = firstNumber + nextNumber;
				nextNumber = firstNumber - nextNumber;
				firstNumber = firstNumber - nextNumber;
			}
			String title = (firstNumber) + " - " + nextNumber + " = ___";
			if(i > 0 && list.get(i-1).equals(title)) {
				i--;
			} else {
				list.add(title);
			}
		}
		return list;
	}
	
	/**
	 * 减法生成
	 * @param subCount
	 * @param firstSum
	 * @param firstMin
	 * @param subMax
	 * @return
	 */
	public static ArrayList<String> genSub(int subCount, int firstSum, int firstMin, int subMax) {
		ArrayList<String> list = new ArrayList<String>();
		Random random = new Random(System.currentTimeMillis());
		for(int i = 0; i < subCount; i++) {
			// The minuend is built as firstNumber+nextNumber, so the result is always firstNumber.
			// Requires subMax > firstNumber.
			int firstNumber = random.nextInt(firstSum - firstMin) + firstMin;
			int nextNumber = random.nextInt(subMax - firstNumber);
			String title = (firstNumber + nextNumber) + " - " + nextNumber + " = ___";
			if(i > 0 && list.get(i-1).equals(title)) {
				i--;
			} else {
				list.add(title);
			}
		}
		return list;
	}
}

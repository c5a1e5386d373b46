/*
 * Builds a modulo quiz: the constructor fills answers once with the primes from 10 to 99, found by
 * trial division in checkPrime. Each next() picks one as dividend, draws a divisor from 2 to 8,
 * stores the remainder as rightAnswer and sets four consecutive options; getQuestion shows that
 * latest pair.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 0~100 的质数求余
 * 首先得到10-99之间的所有质数。
 */
public class Remainder100Calc extends CalcInteger{
	private static boolean checkPrime(int k){
		for(int i=2;i<k;i++){
			if(k%i==0)  return false;
		}
		return true;
	}
	public Remainder100Calc(){
		List<Integer> list=new ArrayList<Integer>();
		for(int i=10;i<100;i++)
			if(checkPrime(i)) list.add(i);
		answers=new int[list.size()];
		
		int k=0;
		for(Iterator<Integer> iter=list.iterator();iter.hasNext();k++){
			answers[k]= iter.next();
		}
	}
	int answers[];
	int remainder;
	@Override
	public void next(){
		Random random=new Random(System.currentTimeMillis());
		num0=answers[random.nextInt(answers.length)];//现在被除数
		num1=random.nextInt(7)+2;
		remainder=num0 % num1;
		rightAnswer=String.valueOf(remainder);
		int offset=random.nextInt(4)-3;
		// The remainder tops out at 7; 7 gives offset -3, so the options are 4 to 7.
		if(remainder>6) offset=remainder-10;
		else if(remainder<4) offset=0; //[0-9]
		for(int i=0;i<4;i++){
			options[i]=String.valueOf(remainder+(offset+i));
		}
	}
	
	
	@Override
	public String getQuestion() {
		return num0+" mod "+num1+" ?";
	}

}

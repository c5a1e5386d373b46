/*
 * Wraps ReversePolishMultiCalc.calculation; calculate returns its Double unchanged, while calc
 * converts it to int.
 */
package com.mirevik.calc.game.twentyfour;

import com.mirevik.calc.game.ReversePolishMultiCalc;

public class Calculator {

    public Calculator(){

    }

    public Double calculate(String expression){
        return ReversePolishMultiCalc.calculation(expression);
    }

    public static int calc(String expression){
        Double result = ReversePolishMultiCalc.calculation(expression);
        // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return result.intValue();
    }

    public static void main(String[] args){
        System.out.println(new Calculator().calculate("(2+2)*(2+4)"));
    }
}

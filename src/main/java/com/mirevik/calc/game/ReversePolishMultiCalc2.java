package com.mirevik.calc.game;

/**
 * The same evaluation as ReversePolishMultiCalc.calculation, under the name its other callers use.
 */
public class ReversePolishMultiCalc2 {

    public static double calc(String expression) {
        return ReversePolishMultiCalc.calculation(expression);
    }
}

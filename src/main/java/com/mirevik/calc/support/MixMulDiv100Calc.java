/*
 * Chooses one of two inner calculators at random for each question and forwards every later call
 * to it. Call next() first, because selectedIndex, which is 0 until then, decides which calculator
 * answers the getters and verify. The options array is taken from the chosen calculator by
 * reference, and the right and wrong counts are kept here.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class MixMulDiv100Calc extends CalcInteger {
    CalcInteger[] calcs;
    int selectedIndex;
    public  MixMulDiv100Calc() {
        calcs = new CalcInteger[2];

        calcs[0] = new Mul100Calc();
        calcs[1] = new Div100Calc();
    }
    @Override
    public void next() {

        // nextInt(2) gives 0 or 1, one value for each slot in calcs, and it comes from a fresh
        // Random seeded from the clock.
        selectedIndex = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[selectedIndex].next();
        options = calcs[selectedIndex].options;
    }

    @Override
    public String getQuestion() {
        return calcs[selectedIndex].getQuestion();
    }

    @Override
    public int getNum0() {
        return calcs[selectedIndex].getNum0();
    }

    @Override
    public int getNum1() {
        return calcs[selectedIndex].getNum1();
    }

    @Override
    public String getRightAnswer() {
        return calcs[selectedIndex].getRightAnswer();
    }

    @Override
    public boolean verify(String answer) {
        if (calcs[selectedIndex].verify(answer)) {
            rightCount++;
            return true;
        } else {
            wrongCount++;
            return false;
        }
    }

    @Override
    public void reset() {
        rightCount = 0;
        wrongCount = 0;
    }
}

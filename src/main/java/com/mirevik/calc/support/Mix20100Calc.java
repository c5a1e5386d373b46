/*
 * Builds each question by drawing one of four inner calculators and delegating every later call to
 * it. selectedIndex is set only by next(), so next() must come before the getters and verify;
 * until then it points at slot 0. The options array is the chosen calculator's own, and right and
 * wrong counts live on this object.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mix20100Calc extends CalcInteger {
    CalcInteger[] calcs;
    int selectedIndex;
    public Mix20100Calc() {
        calcs = new CalcInteger[4];
        calcs[0] = new Add20Calc();
        calcs[1] = new Sub20Calc();
        calcs[2] = new Mul100Calc();
        calcs[3] = new Div100Calc();
    }
    @Override
    public void next() {

        // The bound 4 matches the four entries of calcs, so both must change together.
        selectedIndex = new Random(System.currentTimeMillis()).nextInt(4);

        calcs[selectedIndex].next();
        // Reference assignment, so the options shown are exactly those the chosen calculator
        // produced.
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

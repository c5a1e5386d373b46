/*
 * Poses each question by choosing one of four inner calculators at random and passing every later
 * call to it. Call next() before the getters or verify, because selectedIndex picks the calculator
 * that answers them; until then it is 0. The options array is shared with the chosen calculator,
 * while right and wrong counts are kept here.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mix1000Calc extends CalcInteger {
    CalcInteger[] calcs;
    int selectedIndex;
    public  Mix1000Calc() {
        calcs = new CalcInteger[4];
        calcs[0] = new Add100Calc();
        calcs[1] = new Sub100Calc();
        calcs[2] = new Mul1000Calc();
        calcs[3] = new Div1000Calc();
    }
    @Override
    public void next() {

        // nextInt(4) gives 0 to 3, one value for each entry of calcs, so the bound and the array
        // length must change together.
        selectedIndex = new Random(System.currentTimeMillis()).nextInt(4);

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
        // Only this object's counters change here, and reset() clears just these two fields.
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

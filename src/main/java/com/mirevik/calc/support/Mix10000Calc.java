/*
 * Poses each question by choosing one of two inner calculators at random and handing every call to
 * it. next() must run before the getters and verify, because selectedIndex decides which inner
 * calculator answers each later call; until then it is 0. The mix points at the chosen
 * calculator's options array and keeps its own right and wrong tallies.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mix10000Calc extends CalcInteger {
    CalcInteger[] calcs;
    int selectedIndex;
    public  Mix10000Calc() {
        calcs = new CalcInteger[2];

        calcs[0] = new MulThreeCalc();
        calcs[1] = new DivThreeCalc();
    }
    @Override
    public void next() {

        // A new Random seeded from the clock is built on each call, and nextInt(2) gives 0 or 1,
        // one value for each slot in calcs.
        selectedIndex = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[selectedIndex].next();
        // This assigns the same array object, so the options shown are the ones the chosen
        // calculator just filled in.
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

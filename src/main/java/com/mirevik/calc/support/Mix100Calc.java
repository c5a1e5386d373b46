/*
 * Chooses one of four inner calculators at random for each question and routes every later call to
 * it. next() has to run first, because selectedIndex picks which calculator answers the getters
 * and verify; before that it is 0. The mix takes the chosen calculator's options array by
 * reference and tallies right and wrong answers itself.
 */
package com.mirevik.calc.support;

import java.util.Random;

public class Mix100Calc extends CalcInteger {
    CalcInteger[] calcs;
    int selectedIndex;
    public  Mix100Calc() {
        calcs = new CalcInteger[4];
        calcs[0] = new Add100Calc();
        calcs[1] = new Sub100Calc();
        calcs[2] = new Mul100Calc();
        calcs[3] = new Div100Calc();
    }
    @Override
    public void next() {

        // A clock-seeded Random is created on each call, and nextInt(4) gives 0 to 3 to match the
        // four entries in calcs.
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
        // The tally here is separate from any counting the inner calculator does; reset() clears
        // only this one.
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

/*
 * Picks Add10Calc or Sub10Calc at random: next() runs the pick, and the getters and verify()
 * forward to it. Correct and wrong totals are also tallied here, and these feed the inherited
 * score.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 *  随机选取 10以内加减
 *
 */
public class AddSub10Calc extends CalcInteger {
    CalcInteger[] calcs;
    /**
     * Index of the current pick. It starts at 0, so calls made before next() go to Add10Calc.
     */
    int choice;

    public AddSub10Calc() {
        calcs = new CalcInteger[2];
        calcs[0] = new Add10Calc();
        calcs[1] = new Sub10Calc();
    }

    @Override
    public void next() {
        choice = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[choice].next();

        // Takes the pick's options array by reference.
        options = calcs[choice].options;
    }

    @Override
    public String getQuestion() {
        return calcs[choice].getQuestion();
    }

    @Override
    public int getNum0() {
        return calcs[choice].getNum0();
    }

    @Override
    public int getNum1() {
        return calcs[choice].getNum1();
    }

    @Override
    public String getRightAnswer() {
        return calcs[choice].getRightAnswer();
    }

    @Override
    public boolean verify(String key) {
        if (calcs[choice].verify(key)) {
            rightCount++;
            return true;
        }

        wrongCount++;
        return false;
    }

    @Override
    public void reset() {
        rightCount = 0;
        wrongCount = 0;
    }
}
